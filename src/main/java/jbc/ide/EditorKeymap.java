/*
 * Builds the editor's keyboard handling: a table binds keystrokes to action names, and
 * installKeymap loads that table, together with one instance of each action class here, into a
 * text component's keymap, with a typed-key action as the fallback for unbound keys. Each action
 * looks up the component that fired the event, does nothing unless it is an IdeEdtPane, and most
 * then hand the work to the pane or its editorPanel. The editing actions (typing, Enter, Tab,
 * Shift+Tab, brace completion) apply code-aware indentation only when the CodeDocument is flagged
 * as a Java or C-family file, and they wrap their inserts in a compound edit. The first keymap
 * built is kept in a static field and reused for every later component.
 */
package jbc.ide;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

/**
 * Owns the action-name strings, the keystroke strings, one instance of each action and the binding
 * table; every action is handed this object, and Undo and Redo read their fallback names back
 * through it.
 */
class EditorKeymap {
	/**
	 * Each name does two jobs: it becomes the action's Action.NAME and it is the key a binding
	 * below refers to, so loadKeymap can pair a keystroke with an action only when both use the
	 * same string.
	 */
	String showInterfaceBuilderName = "ShowInterfaceBuilderDesktop";
  String macroName = "macro";
  String javaCompilerName = "JavaCompiler";
  String javaRunName = "JavaRun";
  String gotoLineName = "GotoLineDialog";
  String treeViewName = "TreeViewDialog";
  String saveName = "Save";
  String selectLinesName = "SelectedLinesGroup";
  String copyLinesName = "CopySelectedLinesGroup";
  String moveLinesName = "MoveSelectedLinesGroup";
  String deleteLinesName = "DeleteSelectedLinesGroup";
  String shiftRightName = "ShiftRightSelectedLinesGroup";
  String shiftLeftName = "ShiftLeftSelectedLinesGroup";
  String unselectLinesName = "UnSelectedLinesGroup";
  String findName = "Find";
  String findNextName = "FindNext";
  String replaceName = "Replace";
  String replaceFindNextName = "ReplaceFindNext";
  String undoName = "Undo";
  String redoName = "Redo";
  String enterName = "Enter";
  String tabName = "Tab";
  String tabBackName = "TabBack";
  String openBraceName = "OpenBrace";
  String pageUpName = "pageUp";
  String pageDownName = "pageDown";
  String selectionPageUpName = "selectionPageUp";
  String selectionPageDownName = "selectionPageDown";
  String insertKeyName = "InsertKey";
  String nextCompilerLineMarkName = "NextCompilerLineMark";
  String previousCompilerLineMarkName = "PreviousCompilerLineMark";
  String clearCompilerLineMarksName = "ClearCompilerLineMarks";
  String nextLineMarkName = "NextLineMark";
  String previousLineMarkName = "PreviousLineMark";
  String toggleLineMarkName = "ToggleLineMark";
  String clearLineMarksName = "ClearLineMarks";
  /**
   * Keystroke strings in the "modifiers key" form read by KeyStroke.getKeyStroke(String); a string
   * that form cannot parse gives a null keystroke.
   */
  String controlMKey = "control M";
  String controlJKey = "control J";
  String controlRKey = "control R";
  String controlGKey = "control G";
  String controlTKey = "control T";
  String altLKey = "alt L";
  String altCKey = "alt C";
  String altMKey = "alt M";
  String altDKey = "alt D";
  String altRightKey = "alt RIGHT";
  String altLeftKey = "alt LEFT";
  String altUKey = "alt U";
  String f9Key = "F9";
  String shiftF9Key = "shift F9";
  String controlShiftF9Key = "control shift F9";
  String f10Key = "F10";
  String shiftF10Key = "shift F10";
  String controlF10Key = "control F10";
  String controlShiftF10Key = "control shift F10";
  String f2Key = "F2";

  /**
   * These initializers read the name fields declared above them; Java runs instance initializers
   * in textual order, so moving the name fields below this point would hand null names to the
   * actions.
   */
  protected FindAction findAction = new FindAction(this, findName);
  protected FindNextAction findNextAction = new FindNextAction(this, findNextName);
  protected ReplaceAction replaceAction = new ReplaceAction(this, replaceName);
  protected ReplaceFindNextAction replaceFindNextAction = new ReplaceFindNextAction(this, replaceFindNextName);
  protected UndoAction undoAction = new UndoAction(this, undoName);
  protected RedoAction redoAction = new RedoAction(this, redoName);
  private SaveAction saveAction = new SaveAction(this, saveName);
  private MacroExpandAction macroAction = new MacroExpandAction(this, macroName);
  private CompileAction compileAction = new CompileAction(this, javaCompilerName);
  private RunAction runAction = new RunAction(this, javaRunName);
  private GotoLineAction gotoLineAction = new GotoLineAction(this, gotoLineName);
  private TreeViewAction treeViewAction = new TreeViewAction(this, treeViewName);
  private SelectLinesAction selectLinesAction = new SelectLinesAction(this, selectLinesName);
  private CopyLinesAction copyLinesAction = new CopyLinesAction(this, copyLinesName);
  private MoveLinesAction moveLinesAction = new MoveLinesAction(this, moveLinesName);
  private DeleteLinesAction deleteLinesAction = new DeleteLinesAction(this, deleteLinesName);
  private ShiftRightAction shiftRightAction = new ShiftRightAction(this, shiftRightName);
  private ShiftLeftAction shiftLeftAction = new ShiftLeftAction(this, shiftLeftName);
  private UnselectLinesAction unselectLinesAction = new UnselectLinesAction(this, unselectLinesName);
  private NewLineAction enterAction = new NewLineAction(this, enterName);
  private IndentAction indentAction = new IndentAction(this, tabName);
  private UnindentAction unindentAction = new UnindentAction(this, tabBackName);
  /**
   * The page actions come in pairs: the flag decides whether the caret is moved while keeping the
   * selection anchor (Shift variants) or simply placed.
   */
  private PageUpAction pageUpAction = new PageUpAction(this, pageUpName, false);
  private PageDownAction pageDownAction = new PageDownAction(this, pageDownName, false);
  private PageUpAction selectionPageUpAction = new PageUpAction(this, selectionPageUpName, true);
  private PageDownAction selectionPageDownAction = new PageDownAction(this, selectionPageDownName, true);
  private ToggleOverwriteAction insertKeyAction = new ToggleOverwriteAction(this, insertKeyName);
  private NextCompilerLineMarkAction nextCompilerLineMarkAction = new NextCompilerLineMarkAction(this, nextCompilerLineMarkName);
  private PreviousCompilerLineMarkAction previousCompilerLineMarkAction = new PreviousCompilerLineMarkAction(this, previousCompilerLineMarkName);
  private ClearCompilerLineMarksAction clearCompilerLineMarksAction = new ClearCompilerLineMarksAction(this, clearCompilerLineMarksName);
  private NextLineMarkAction nextLineMarkAction = new NextLineMarkAction(this, nextLineMarkName);
  private PreviousLineMarkAction previousLineMarkAction = new PreviousLineMarkAction(this, previousLineMarkName);
  private ToggleLineMarkAction toggleLineMarkAction = new ToggleLineMarkAction(this, toggleLineMarkName);
  private ClearLineMarksAction clearLineMarksAction = new ClearLineMarksAction(this, clearLineMarksName);
  /**
   * Absent from getActions and from the binding table; installKeymap makes it the keymap's default
   * action, so it receives every typed key that has no binding of its own.
   */
  private TypedKeyAction typedKeyAction = new TypedKeyAction(this);
  private ShowInterfaceBuilderAction showInterfaceBuilderAction = new ShowInterfaceBuilderAction(this,showInterfaceBuilderName);

  /**
   * Keystrokes are given either as strings or as key codes plus masks. The DefaultEditorKit names
   * (copy, paste, cut, select all) point at the component's built-in actions, which become
   * available through the merge in installKeymap. Several keys share an action, for example Ctrl+C
   * and Ctrl+Insert both copy, and Ctrl+A and Ctrl+Slash both select all.
   */
  JTextComponent.KeyBinding[] keyBindings = {
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlMKey), macroName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlJKey), javaCompilerName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlRKey), javaRunName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlGKey), gotoLineName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlTKey), treeViewName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK),
				findName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
				findNextName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0),
				replaceName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_F5,0),
				replaceFindNextName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK),
				saveName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				enterName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
				tabName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_MASK),
				tabBackName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				pageUpName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				pageDownName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.SHIFT_MASK),
				selectionPageUpName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.SHIFT_MASK),
				selectionPageDownName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(f9Key),
				nextCompilerLineMarkName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(shiftF9Key),
				previousCompilerLineMarkName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlShiftF9Key),
				clearCompilerLineMarksName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(f10Key),
				nextLineMarkName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(shiftF10Key),
				previousLineMarkName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlF10Key),
				toggleLineMarkName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(controlShiftF10Key),
				clearLineMarksName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(f2Key),
				showInterfaceBuilderName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
				insertKeyName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK),
				undoName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK),
				redoName),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK),
				DefaultEditorKit.copyAction),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK),
				DefaultEditorKit.pasteAction),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK),
				DefaultEditorKit.cutAction),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK),
				DefaultEditorKit.copyAction),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK),
				DefaultEditorKit.pasteAction),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK),
				DefaultEditorKit.cutAction),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK),
				DefaultEditorKit.selectAllAction),
	    new JTextComponent.KeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_SLASH,InputEvent.CTRL_MASK),
				DefaultEditorKit.selectAllAction),
      new JTextComponent.KeyBinding(
  				KeyStroke.getKeyStroke(altLKey),
  				selectLinesName),
      new JTextComponent.KeyBinding(
          KeyStroke.getKeyStroke(altCKey),
          copyLinesName),
      new JTextComponent.KeyBinding(
          KeyStroke.getKeyStroke(altMKey),
          moveLinesName),
      new JTextComponent.KeyBinding(
          KeyStroke.getKeyStroke(altDKey),
          deleteLinesName),
      new JTextComponent.KeyBinding(
          KeyStroke.getKeyStroke(altRightKey),
          shiftRightName),
      new JTextComponent.KeyBinding(
          KeyStroke.getKeyStroke(altLeftKey),
          shiftLeftName),
      new JTextComponent.KeyBinding(
          KeyStroke.getKeyStroke(altUKey),
          unselectLinesName)
     };

  /**
   * Static, so one keymap is shared by all EditorKeymap instances and all editors; it stays null
   * until the first installKeymap call fills it.
   */
  static Keymap savedKeymap;
  
  /**
   * Returns a new array on each call, but the same action objects each time. Every custom name
   * used in keyBindings needs its action listed here, because loadKeymap only binds keystrokes
   * whose name it can find among the actions passed to it.
   */
  public Action[] getActions(){
    return new Action[]{
      undoAction,
      redoAction,
      enterAction,
      indentAction,
      unindentAction,
      pageUpAction,
      pageDownAction,
      selectionPageUpAction,
      selectionPageDownAction,
      insertKeyAction,
      nextLineMarkAction,
      previousLineMarkAction,
      toggleLineMarkAction,
      clearLineMarksAction,
      nextCompilerLineMarkAction,
      previousCompilerLineMarkAction,
      clearCompilerLineMarksAction,
      findAction,
      findNextAction,
      replaceAction,
      replaceFindNextAction,
      selectLinesAction,
      copyLinesAction,
      moveLinesAction,
      deleteLinesAction,
      shiftRightAction,
      shiftLeftAction,
      unselectLinesAction,
      macroAction,
      compileAction,
      runAction,
      saveAction,
      showInterfaceBuilderAction,
      gotoLineAction,
      treeViewAction,
    };
  }

  /**
   * The first call configures the component's own keymap and records it; later calls skip all
   * setup and attach that recorded keymap. Sharing works because each action finds its target
   * through the event's source rather than through the component that was used for setup.
   */
  public void installKeymap(JTextComponent textComponent){
    if (savedKeymap == null){
      Action[] actions = getActions();
      // augmentList gives the second list precedence, so an action here whose name equals one of
      // the component's built-in actions replaces that built-in in the merged list.
      actions = TextAction.augmentList(textComponent.getActions(),actions);
      Keymap editorKeymap = textComponent.getKeymap();
      // Adds the bindings to the keymap the component already holds, changing that keymap in place
      // rather than creating a new one.
      JTextComponent.loadKeymap(editorKeymap,keyBindings,actions);
      // Without a default action, keys with no binding here would fall through to whatever the
      // keymap's parent provides; this routes them through TypedKeyAction's auto-closing logic.
      editorKeymap.setDefaultAction(this.typedKeyAction);
      savedKeymap = textComponent.getKeymap();
    }
    else {
      // The component receives the keymap built during the first call; bindings loaded then apply
      // unchanged.
      textComponent.setKeymap(savedKeymap);
    }
  }

  /**
   * Redo for the CodeDocument's undo history; beeps when there is nothing to redo.
   */
  static class RedoAction extends TextAction {
    private final EditorKeymap keymap;

    /**
     * Constructor
     */
    public RedoAction (EditorKeymap keymap, String name) {
      super(name);
      this.keymap = keymap;
    }

    /**
     * Executes action
     */
    public void actionPerformed (java.awt.event.ActionEvent evt) {
      JTextComponent c = getTextComponent(evt);
      // The same guard opens every action here: instanceof is false for null as well as for other
      // component types, so events from plain text components or with no component are ignored.
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane e = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)e.getDocument();
      try {
        // followCaret is raised just for the duration of the redo and lowered again after it.
        doc.followCaret = true;
        if (doc.undoManager.canRedo()){
          doc.undoManager.redo();
          // Redo passes +1 and Undo passes -1, so the pane's update counter moves in step with the
          // history; the group selection is cleared because the redone text may no longer match
          // it.
          e.setUpdatedCount(1);
          e.clearGroupSelection();
        }
        else{
          Toolkit.getDefaultToolkit().beep();
        }
        doc.followCaret = false;
      }
      catch (Exception e2) {
        e2.printStackTrace();
      }
    }

    /**
     * Updates the Redo action state
     */
    protected void updateRedoState (CodeDocument doc) {
      // When redo is possible the action's displayed name becomes the manager's redo presentation
      // name; otherwise it is disabled and falls back to redoName read from the owning
      // EditorKeymap.
      if (doc.undoManager.canRedo()) {
          setEnabled(true);
          putValue(Action.NAME, doc.undoManager.getRedoPresentationName());
      }
      else {
          setEnabled(false);
          putValue(Action.NAME, keymap.redoName);
      }
    }
  }

  /**
   * Undo counterpart of RedoAction: same followCaret handling, beep when the history is empty, and
   * the same pattern for refreshing its enabled state and name.
   */
  static class UndoAction extends TextAction {
    private final EditorKeymap keymap;

    /**
     * Constructor
     */
    public UndoAction (EditorKeymap keymap, String name) {
      super(name);
      this.keymap = keymap;
    }

    /**
     * Executes action
     */
    public void actionPerformed (java.awt.event.ActionEvent evt) {
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane e = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)e.getDocument();
      try {
        doc.followCaret = true;
        if (doc.undoManager.canUndo()){
          doc.undoManager.undo();
          // -1 undoes the +1 that Redo applies to the same counter.
          e.setUpdatedCount(-1);
          e.clearGroupSelection();
        }
        else{
          Toolkit.getDefaultToolkit().beep();
        }
        doc.followCaret = false;
      }
      catch (Exception e2) {
        e2.printStackTrace();
      }
    }

    /**
     * Updates the Undo action state
     */
    protected void updateUndoState (CodeDocument doc) {
      // Mirrors updateRedoState, using the undo side of the manager and undoName as the fallback
      // name.
      if (doc.undoManager.canUndo()) {
          setEnabled(true);
          putValue(Action.NAME, doc.undoManager.getUndoPresentationName());
      }
      else {
          setEnabled(false);
          putValue(Action.NAME, keymap.undoName);
      }
    }
  }

  /**
   * Fallback action for unbound keys. For code files it completes brackets; other input goes to
   * the standard key-typed insertion inherited from DefaultKeyTypedAction.
   */
  static class TypedKeyAction extends DefaultEditorKit.DefaultKeyTypedAction{
    SmartEnterAction enterAction;
    private final EditorKeymap keymap;

    public TypedKeyAction(EditorKeymap keymap){
      this.keymap = keymap;
      // Created with an empty name, so no binding refers to it; it is reached only through the "{"
      // branch below.
      enterAction = new SmartEnterAction(this.keymap,"");
      setEnabled(true);
    }


    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      String command = evt.getActionCommand();
      int mod = evt.getModifiers();
      CodeDocument doc = (CodeDocument)edt.getDocument();
      // Documents flagged as neither Java nor C-family get plain character insertion with no
      // auto-closing.
      if (!doc.javaFile && !doc.cFamilyFile){
        super.actionPerformed(evt);
        return;
      }
      try{
        // With autoEndBraces set, typing "{" builds a whole block through SmartEnterAction instead
        // of inserting a single brace.
        if (doc.autoEndBraces && evt.getActionCommand().equals("{")){
          enterAction.actionPerformed(evt);
        }
        else if (doc.autoEndParenthesis && evt.getActionCommand().equals("(")){
          // Example: typing "(" at offset 10 inserts it, records caret 11, inserts ")" at 11 and
          // puts the caret back at 11, leaving the caret between the pair; the compound edit lets
          // one undo remove both characters.
          doc.beginCompoundEdit();
          super.actionPerformed(evt);
          int caretPosition = edt.getCaretPosition();
          // The synthetic event carries no modifier bits, so the inherited insert treats it as a
          // plain typed ")".
          super.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),")"));
          edt.setCaretPosition(caretPosition);
          doc.endCompoundEdit();
        }
        else if (doc.autoEndBrackets && evt.getActionCommand().equals("[")){
          // Same pattern as parentheses, inserting "]" after "[" and returning the caret between
          // them.
          doc.beginCompoundEdit();
          super.actionPerformed(evt);
          int caretPosition = edt.getCaretPosition();
          super.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"]"));
          edt.setCaretPosition(caretPosition);
          doc.endCompoundEdit();
        }
        else{
          super.actionPerformed(evt);
        }
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
  }

  /**
   * Bound to the Insert key; flips between insert and overwrite typing.
   */
  static class ToggleOverwriteAction extends TextAction {
    private final EditorKeymap keymap;

    /**
     * Constructor
     */
    public ToggleOverwriteAction (EditorKeymap keymap, String name) {
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    /**
     * Executes action
     */
    public void actionPerformed (java.awt.event.ActionEvent evt) {
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane e = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)e.getDocument();
      String command = evt.getActionCommand();
      int mod = evt.getModifiers();
      // With Alt held the action does nothing.
      if ((mod & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK){
      }
      else{
        // The caret is hidden before the flip and shown again after it, so it is redrawn only once
        // the mode has changed.
        e.getCaret().setVisible(false);
        // insertMode is static on IdeEdtPane, so the toggle applies to every editor pane at once.
        IdeEdtPane.insertMode = !IdeEdtPane.insertMode;
        e.getCaret().setVisible(true);
        // caretUpdate is called here with null instead of a CaretEvent, followed by a status-line
        // refresh.
        e.caretUpdate(null);
        e.updateStatusLine();
      }
    }
  }


  /**
   * Scrolls the view up one page, keeping two lines of overlap, then moves the caret the same
   * pixel distance so it stays at the same spot on the screen.
   */
  static class PageUpAction extends TextAction {
    int offset = 0;
    private boolean extendSelection = false;
    private final EditorKeymap keymap;

    /**
     * Constructor
     */
    public PageUpAction (EditorKeymap keymap, String name, boolean extendSelection ) {
      super(name);
      this.keymap = keymap;
      setEnabled(true);
      this.extendSelection = extendSelection;
    }
    /**
     * The no-name constructor leaves extendSelection false and gives an empty name that no binding
     * refers to.
     */
    public PageUpAction (EditorKeymap keymap) {
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    /**
     * Executes action
     */
    public void actionPerformed (java.awt.event.ActionEvent evt) {
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane e = (IdeEdtPane)c;
      if (e != null) {
        Rectangle visRect = new Rectangle();
        e.computeVisibleRect(visRect);
        int oldY = visRect.y;
        // Example: view top 1000, view height 400, line height 20: 1000 - 400 + 40 = 640, so the
        // two lines at the old top stay visible at the bottom of the new view.
        visRect.y -= visRect.height;
        int h = e.getFontMetrics(e.getFont()).getHeight();
        visRect.y += h*2;
        // Clamping at 0 means a page-up near the start scrolls only as far as the top of the
        // document.
        if (visRect.y < 0)
          visRect.y = 0;
        // The distance actually scrolled (360 in the example); the caret is moved up by the same
        // amount.
        int deltaY = oldY - visRect.y;
        e.scrollRectToVisible (visRect);
        int pos = e.getCaretPosition();
        try {
          if (pos != -1) {
            Rectangle caretRect = e.modelToView(pos);
            // When the view is already at the top and cannot scroll, the caret jumps to the first
            // line instead of staying put; otherwise it moves up by deltaY, for example from pixel
            // 1100 to 740.
            if ((deltaY == 0) && (visRect.y == 0) && (caretRect.y > 0))
              caretRect.y = 0;
            else
              caretRect.y -= deltaY;
            // Converts the shifted pixel point back to a document offset on the target line.
            pos = e.viewToModel(new Point(caretRect.x, caretRect.y));
            Document doc = e.getDocument();
            // Keeps the offset within 0 to length-1; a result of exactly 0 skips the upper clamp,
            // so an empty document still yields 0.
            if (pos != 0 && pos > doc.getLength() -1)
              pos = doc.getLength() - 1;
            if (pos < 0)
              pos = 0;
            Rectangle caretRect2 = e.modelToView(pos);
            if (caretRect2 != null) {
              visRect = e.getVisibleRect();
              // A rectangle starting half a view above the caret and one view tall asks
              // scrollRectToVisible to centre the caret vertically where the document allows.
              caretRect2.y -= (visRect.height / 2);
              caretRect2.height = visRect.height;
              e.scrollRectToVisible (caretRect2);
            }
            // moveCaretPosition keeps the selection's existing mark and extends the selection;
            // setCaretPosition drops the selection.
            if (extendSelection)
              e.moveCaretPosition(pos);
            else
              e.setCaretPosition(pos);
          }
        } catch (BadLocationException ble) {
          // A position the text model rejects ends the page move with a beep and no caret change.
          Toolkit.getDefaultToolkit().beep();
        }
      }
    }
  }

  /**
   * Scrolls down one page keeping one line of overlap, clamped so the view never runs past the
   * component's height, then moves the caret by the same distance.
   */
  static class PageDownAction extends TextAction {
    int offset = 0;
    private boolean extendSelection = false;
    private final EditorKeymap keymap;

    /**
     * Constructor
     */
    public PageDownAction (EditorKeymap keymap, String name, boolean  extendSelection) {
      super(name);
      this.keymap = keymap;
      setEnabled(true);
      this.extendSelection = extendSelection;
    }
    public PageDownAction (EditorKeymap keymap) {
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    /**
     * Executes action
     */
    public void actionPerformed (java.awt.event.ActionEvent evt) {
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane e = (IdeEdtPane)c;
      if (e != null) {
        Rectangle visRect = new Rectangle();
        e.computeVisibleRect(visRect);
        int oldY = visRect.y;
        visRect.y += visRect.height;
        int h = e.getFontMetrics(e.getFont()).getHeight();
        // Example: view top 0, view height 400, line height 20: the new top is 400 - 20 = 380.
        visRect.y -= h*1;
        int height = e.getHeight();
        // Example: component height 2000, view top 1500: 1500 + 400 - 20 = 1880, and 1880 + 400
        // exceeds 2000, so the top is clamped to 1600 and deltaY becomes 100.
        if ( visRect.y+visRect.height>height )
          visRect.y = height-visRect.height;
        int deltaY = visRect.y - oldY;
        e.scrollRectToVisible (visRect);
        int pos = e.getCaretPosition();
        try {
          if (pos != -1) {
            Rectangle caretRect = e.modelToView(pos);
            caretRect.y += deltaY;
            // When the view already rests at the bottom (deltaY 0), the caret goes to the bottom
            // edge of the view, landing on the last visible line rather than staying put.
            if ((deltaY == 0) && (visRect.y+visRect.height == height)){
              caretRect.y = visRect.y+visRect.height;
            }
            pos = e.viewToModel(new Point(caretRect.x, caretRect.y));
            Document doc = e.getDocument();
            if (pos != 0 && pos > doc.getLength() -1)
              pos = doc.getLength() - 1;
            if (pos < 0)
              pos = 0;
            Rectangle caretRect2 = e.modelToView(pos);
            if (caretRect2 != null) {
              visRect = e.getVisibleRect();
              caretRect2.y -= (visRect.height / 2);
              caretRect2.height = visRect.height;
              e.scrollRectToVisible (caretRect2);
            }
            if (extendSelection)
              e.moveCaretPosition(pos);
            else
              e.setCaretPosition(pos);
          }
        } catch (BadLocationException ble) {
          Toolkit.getDefaultToolkit().beep();
        }
      }
    }
  }


  /**
   * Moves the caret to the end of the document, optionally extending the selection.
   */
  static class DocumentEndAction extends TextAction {
    private boolean extendSelection = false;
    private final EditorKeymap keymap;

    /**
     * Constructor
     */
    DocumentEndAction (EditorKeymap keymap, String name, boolean extendSelection) {
      super(name);
      this.keymap = keymap;
      this.extendSelection = extendSelection;
    }

    /**
     * Executes action
     */
    public void actionPerformed (java.awt.event.ActionEvent evt) {
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane e = (IdeEdtPane)c;
      if (e != null) {
       // getLength is the offset just after the last character, which is a valid caret position.
       int pos = e.getDocument().getLength();
       if (extendSelection)
         e.moveCaretPosition(pos);
       else
         e.setCaretPosition(pos);
      }
    }
  }

  

  /**
   * Clears the pane's group line selection (Alt+U).
   */
  static class UnselectLinesAction extends TextAction{
    private final EditorKeymap keymap;

    public UnselectLinesAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public UnselectLinesAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.clearGroupSelection();
    }
  }

  /**
   * Delegates to the pane's shiftLeftLinesGroup (Alt+Left).
   */
  static class ShiftLeftAction extends TextAction{
    private final EditorKeymap keymap;

    public ShiftLeftAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ShiftLeftAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      int mod = evt.getModifiers();
      edt.shiftLeftLinesGroup();
    }
  }


  /**
   * Delegates to the pane's shiftRightLinesGroup (Alt+Right).
   */
  static class ShiftRightAction extends TextAction{ 
    private final EditorKeymap keymap;

    public ShiftRightAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ShiftRightAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      int mod = evt.getModifiers();
      edt.shiftRightLinesGroup();
    }
  }


  /**
   * Delegates to the pane's deleteLinesGroup (Alt+D).
   */
  static class DeleteLinesAction extends TextAction{
    private final EditorKeymap keymap;

    public DeleteLinesAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public DeleteLinesAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.deleteLinesGroup();
    }
  }


  /**
   * Delegates to the pane's moveLinesGroup (Alt+M).
   */
  static class MoveLinesAction extends TextAction{
    private final EditorKeymap keymap;

    public MoveLinesAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public MoveLinesAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.moveLinesGroup();
    }
  }

  /**
   * Delegates to the pane's copyLinesGroup (Alt+C).
   */
  static class CopyLinesAction extends TextAction{
    private final EditorKeymap keymap;

    public CopyLinesAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public CopyLinesAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.copyLinesGroup();
    }
  }

  /**
   * Delegates to the pane's selectLinesGroup (Alt+L), which starts or changes the group used by
   * the copy, move, delete and shift actions above.
   */
  static class SelectLinesAction extends TextAction{
    private final EditorKeymap keymap;

    public SelectLinesAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public SelectLinesAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)edt.getDocument();
      edt.selectLinesGroup();
    }
  }

  /**
   * Shift+F9: asks the pane for the previous compiler line mark.
   */
  static class PreviousCompilerLineMarkAction extends TextAction{
    private final EditorKeymap keymap;

    public PreviousCompilerLineMarkAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public PreviousCompilerLineMarkAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.previousCompilerLineMark();
    }
  }

  /**
   * F9: asks the pane for the next compiler line mark.
   */
  static class NextCompilerLineMarkAction extends TextAction{
    private final EditorKeymap keymap;

    public NextCompilerLineMarkAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public NextCompilerLineMarkAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.nextCompilerLineMark();
    }
  }


  /**
   * Ctrl+Shift+F9: asks the pane to clear its compiler line marks.
   */
  static class ClearCompilerLineMarksAction extends TextAction{
    private final EditorKeymap keymap;

    public ClearCompilerLineMarksAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ClearCompilerLineMarksAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.clearCompilerLineMarks();
    }
  }

  /**
   * Shift+F10: asks the pane for the previous user line mark.
   */
  static class PreviousLineMarkAction extends TextAction{
    private final EditorKeymap keymap;

    public PreviousLineMarkAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public PreviousLineMarkAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.previousLineMark();
    }
  }

  /**
   * F10: asks the pane for the next user line mark.
   */
  static class NextLineMarkAction extends TextAction{
    private final EditorKeymap keymap;

    public NextLineMarkAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public NextLineMarkAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.nextLineMark();
    }
  }

  /**
   * Ctrl+F10: asks the pane to toggle a user line mark.
   */
  static class ToggleLineMarkAction extends TextAction{
    private final EditorKeymap keymap;

    public ToggleLineMarkAction(EditorKeymap keymap, String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ToggleLineMarkAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.toggleLineMark();
    }
  }

  /**
   * Ctrl+Shift+F10: asks the pane to clear every user line mark.
   */
  static class ClearLineMarksAction extends TextAction{
    private final EditorKeymap keymap;

    public ClearLineMarksAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ClearLineMarksAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.clearLineMarks();
    }
  }


  /**
   * F5: the editor panel replaces the current match and searches for the next one in a single
   * call.
   */
  static class ReplaceFindNextAction extends TextAction{
    private final EditorKeymap keymap;

    public ReplaceFindNextAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ReplaceFindNextAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.replaceAndFindNext();
    }

  }



  /**
   * F4: the editor panel replaces the current selection.
   */
  static class ReplaceAction extends TextAction{
    private final EditorKeymap keymap;

    public ReplaceAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ReplaceAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.replaceSelection();
    }
  }


  /**
   * F3: repeats the last search through the editor panel.
   */
  static class FindNextAction extends TextAction{
    private final EditorKeymap keymap;

    public FindNextAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public FindNextAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      boolean res = edt.editorPanel.findNext();
      // A false result means no further match; the user gets a beep and an error whose text comes
      // from the panel's properties under key FindString.01, wrapped in quotes.
      if (!res){
        Toolkit.getDefaultToolkit().beep();
        String s0 = edt.editorPanel.properties.getString("FindString.01");
        edt.showError("'"+s0+"' Not found.");
      }
    }

  }

  /**
   * Ctrl+F: opens the editor panel's find dialog.
   */
  static class FindAction extends TextAction{
    private final EditorKeymap keymap;

    public FindAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public FindAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.showFindDialog();
    }
  }



  /**
   * Ctrl+M: expands the word just before the caret into the matching macro text from the editor
   * panel's macro table.
   */
  static class MacroExpandAction extends TextAction{
    private final EditorKeymap keymap;

    public MacroExpandAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public MacroExpandAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)edt.getDocument();
      try{
        int lineStart = edt.getLineStartOffset(edt.getCaretLine());
        int caretPosition = edt.getCaretPosition();
        // Only the text from the line start up to the caret is examined, so characters after the
        // caret never affect the lookup.
        String line = doc.getText(lineStart,caretPosition - lineStart);
        int startIndent = 0;
        // Counts leading whitespace characters; for "    fori" the count is 4, which is passed on
        // as the indent for the expansion.
        for(; startIndent < line.length(); startIndent++){
          if (!Character.isWhitespace(line.charAt(startIndent)))
            break;
        }
        String prevWord = "";
        // Walks back from the caret while characters are letters or digits, so for "    x = fori"
        // the word is "fori"; punctuation or a space directly before the caret gives an empty
        // word.
        for (int i = line.length() - 1; i >= 0; i--){
          char c2 = line.charAt(i);
          if (!Character.isLetterOrDigit(c2)){
            break;
          }
          prevWord = "" + c2 + prevWord;
        }
        // An empty word or a word with no table entry ends with a beep and an error message,
        // leaving the document unchanged.
        if (prevWord.length() == 0){
          Toolkit.getDefaultToolkit().beep();
          edt.showError("Macro not found.");
          return;
        }
        // Lookup is by exact, case-sensitive word.
        String macro = (String)edt.editorPanel.macros.get(prevWord);
        if (macro == null){
          Toolkit.getDefaultToolkit().beep();
          edt.showError("Macro '"+prevWord+"' not found.");
          return;
        }
        // Drops everything up to and including the macro's first line break; if the text has none,
        // indexOf gives -1 and the whole text is kept.
        macro = macro.substring(macro.indexOf("\n")+1);
        // Start offset of the word; the word is removed so the expansion takes its place there.
        int tmpOffset = caretPosition - prevWord.length();
        doc.remove(tmpOffset,caretPosition - tmpOffset);
        // The formatter receives the editor, the macro body, the start offset and the
        // leading-indent count; nothing further is done with it here.
        BraceFormatter formatter = new BraceFormatter(edt,macro,tmpOffset,startIndent);
      }
      catch(Throwable e){
      }
    }
  }



  /**
   * Ctrl+R: asks the editor panel to run the application.
   */
  static class RunAction extends TextAction{
    private final EditorKeymap keymap;

    public RunAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public RunAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.runApplication();
    }
  }

  /**
   * Ctrl+J: asks the editor panel to compile the source.
   */
  static class CompileAction extends TextAction{
    private final EditorKeymap keymap;


    public CompileAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public CompileAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.compileSource();
    }
  }


  /**
   * Ctrl+T: asks the editor panel to show its tree view.
   */
  static class TreeViewAction extends TextAction{
    private final EditorKeymap keymap;

    public TreeViewAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public TreeViewAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.showTreeView();
    }
  }

  /**
   * Ctrl+G: asks the editor panel for the go-to-line step.
   */
  static class GotoLineAction extends TextAction{
    private final EditorKeymap keymap;

    public GotoLineAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public GotoLineAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.gotoLine();
    }
  }


  /**
   * Ctrl+S: asks the editor panel to save the file.
   */
  static class SaveAction extends TextAction{
    private final EditorKeymap keymap;

    public SaveAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public SaveAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.saveFile();
    }
  }
  
  /**
   * F2: asks the editor panel to show the interface builder desktop.
   */
  static class ShowInterfaceBuilderAction extends TextAction{
    private final EditorKeymap keymap;

    public ShowInterfaceBuilderAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      setEnabled(true);
    }

    public ShowInterfaceBuilderAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      edt.editorPanel.showInterfaceBuilderDesktop();
    }
  }
  


  /**
   * Tab: in code files inserts spaces up to the next tab stop; in other files inserts the event's
   * own text.
   */
  static class IndentAction extends TextAction{

    /**
     * InsertContentAction inserts the ActionEvent's command string at the caret, so a custom event
     * text decides what is typed.
     */
    DefaultEditorKit.InsertContentAction insertContentAction;
    private final EditorKeymap keymap;

    public IndentAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      setEnabled(true);
    }

    public IndentAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)edt.getDocument();

      // Non-code documents get the key's own text inserted unchanged.
      if (!doc.javaFile && !doc.cFamilyFile){
        insertContentAction.actionPerformed(evt);
        return;
      }
      try{
        doc.beginCompoundEdit();
        int caretLineOffset = edt.getCaretLineOffset();
        int tabSize = edt.getTabSize();
        // Column within the tab stop; a tab size of 0 gives level 0 and indent 0, so nothing
        // visible is inserted.
        int tabLevel = tabSize == 0 ? 0 : caretLineOffset % tabSize;
        int indent;
        // Example with tab size 4: column 6 gives level 2 and 2 spaces, reaching column 8; column
        // 8 gives level 0 and a full 4 spaces, reaching column 12.
        if(tabLevel == 0)
          indent = tabSize;
        else
          indent = tabSize - tabLevel;
        String spaces = "";
        for (int cnt = 0; cnt < indent; cnt++){
          spaces+=" ";
        }
        ActionEvent evt2 = new ActionEvent(evt.getSource(),evt.getID(),spaces);
        insertContentAction.actionPerformed(evt2);
        doc.endCompoundEdit();
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
  }


  /**
   * Shift+Tab: in code files removes text back to the previous tab stop before the caret.
   */
  static class UnindentAction extends TextAction{

    DefaultEditorKit.InsertContentAction insertContentAction;
    private final EditorKeymap keymap;

    public UnindentAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      setEnabled(true);
    }

    public UnindentAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)edt.getDocument();
      // Non-code documents insert the event's own text instead of removing anything.
      if (!doc.javaFile && !doc.cFamilyFile){
        insertContentAction.actionPerformed(evt);
        return;
      }
      try{
        doc.beginCompoundEdit();
        // Line start plus a column gives the document offset for the removal below.
        int lineStart = edt.getLineStartOffset(edt.getCaretLine());
        int caretPosition = edt.getCaretLineOffset();
        int tabSize = edt.getTabSize();
        if (tabSize != 0){
          // Rounds the column down to a tab stop; example with tab size 4: column 6 gives 4, so 2
          // characters are removed.
          int tmpOffset = caretPosition/tabSize*tabSize;
          // A column already on a stop goes back a full stop: column 8 gives 4, removing 4
          // characters.
          if (tmpOffset == caretPosition)
            tmpOffset-=tabSize;
          // At column 0 the target would be -4; clamping makes the length 0, so nothing is
          // removed.
          if (tmpOffset<0)
            tmpOffset = 0;
          int len = caretPosition - tmpOffset;
          // Removes whatever characters lie in that range, not only spaces.
          doc.remove(lineStart+tmpOffset, len);
        }
        doc.endCompoundEdit();
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
  }


  /**
   * Inserts the closing "}" of a block created by SmartEnterAction, shifted left by the header
   * line's indent step.
   */
  static class CloseBraceAction extends TextAction{

    NewLineAction newLineAction;
    DefaultEditorKit.InsertContentAction insertContentAction;
    DefaultEditorKit.DefaultKeyTypedAction typedKeyAction;
    private final EditorKeymap keymap;

    public CloseBraceAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      newLineAction = new NewLineAction(this.keymap);
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      typedKeyAction = new DefaultEditorKit.DefaultKeyTypedAction();
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)edt.getDocument();

      if (!doc.javaFile && !doc.cFamilyFile){
        insertContentAction.actionPerformed(evt);
        return;
      }
      try{
        doc.beginCompoundEdit();
        int caretLine = edt.getCaretLine() - 2;
        if (caretLine<0)
          caretLine = 0;
        int lineStart = edt.getLineStartOffset(caretLine);
        // The length drops the line's final character, which is the line break for any line
        // followed by another.
        String line = doc.getText(lineStart,edt.getLineEndOffset(caretLine)-(lineStart + 1));
        char[] buf = line.toCharArray();
        SourceScanner scanner = new SourceScanner(buf);
        int lineLen = buf.length;
        char lastChar = ' ';
        // Finds the last non-whitespace character of the header line; an all-blank line leaves it
        // as a space.
        for (int cnt = buf.length; cnt > 0; cnt--){
          if (scanner.isWhitespace(buf[cnt-1]))
            continue;
          lastChar = buf[cnt-1];
          break;
        }
        int linePos = scanner.skipWhitespace(0,lineLen);
        int indent = 0;
        int tokenLen = scanner.tokenLength(linePos, lineLen);
        int realTokenLen = tokenLen;
        // A negative token length is replaced by the rest of the line after the first
        // non-whitespace character.
        if (tokenLen < 0){
          tokenLen = buf.length - linePos;
        }
        if (tokenLen != 0){
          String keyword = new String(buf,linePos,tokenLen);
          Integer intObj = (Integer)doc.indentKeywords.get(keyword);
          // Follows the same doc.modified rule that NewLineAction applies to tokens starting with
          // "}".
          if (!doc.modified && keyword.startsWith("}"))
            intObj = null;
          // A header ending in ")" or "{" with no keyword entry falls back to the document's
          // indent step.
          if (intObj == null && (lastChar == ')' || lastChar == '{')){
            intObj = new Integer(doc.indentStep);
          }
          if (intObj != null){
            indent = intObj.intValue();
          }
        }
        // The preceding line break already indented the caret; stepping back by the same amount
        // puts the brace under the header's indentation. Example: with an indent step of 4, the
        // caret moves 4 columns left before "}" is inserted, and the spaces it steps over remain
        // after the brace.
        int caretPosition = edt.getCaretPosition() - indent;
        if (caretPosition<0)
          caretPosition = 0;
        edt.setCaretPosition(caretPosition);
        ActionEvent evt2 = new ActionEvent(evt.getSource(),evt.getID(),"}");
        // The brace is inserted at the adjusted caret, so those stepped-over spaces stay to its
        // right.
        insertContentAction.actionPerformed(evt2);
        doc.endCompoundEdit();
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
  }


  /**
   * Reached when "{" is typed with autoEndBraces: inserts the brace, an indented empty body line
   * and the closing brace, and for try, do, case, default and switch headers adds their usual
   * companion code.
   */
  static class SmartEnterAction extends TextAction{

    NewLineAction newLineAction;
    DefaultEditorKit.InsertContentAction insertContentAction;
    DefaultEditorKit.DefaultKeyTypedAction typedKeyAction;
    CloseBraceAction closeBraceAction;
    private final EditorKeymap keymap;

    public SmartEnterAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      newLineAction = new NewLineAction(this.keymap);
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      typedKeyAction = new DefaultEditorKit.DefaultKeyTypedAction();
      closeBraceAction = new CloseBraceAction(this.keymap, "");
      setEnabled(true);
    }


    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)edt.getDocument();

      if (!doc.javaFile && !doc.cFamilyFile){
        insertContentAction.actionPerformed(evt);
        return;
      }
      try{
        // Reusable events; their command strings are the text the insert actions type.
        ActionEvent evt2 = new ActionEvent(evt.getSource(),evt.getID(),"\n");
        ActionEvent evt4 = new ActionEvent(evt.getSource(),evt.getID(),"{");
        ActionEvent evt5 = new ActionEvent(evt.getSource(),evt.getID(),"}");
        doc.beginCompoundEdit();
        // The header keyword is taken from the first token of the caret line.
        int caretLine = edt.getCaretLine();
        int lineStart = edt.getLineStartOffset(caretLine);
        String line = doc.getText(lineStart,edt.getLineEndOffset(caretLine)-(lineStart + 1));
        char[] buf = line.toCharArray();
        SourceScanner scanner = new SourceScanner(buf);
        int lineLen = buf.length;
        int linePos = scanner.skipWhitespace(0,lineLen);
        int tokenLen = scanner.tokenLength(linePos, lineLen);
        int realTokenLen = tokenLen;
        if (tokenLen < 0){
          tokenLen = buf.length - linePos;
        }
        // A line with no token means the brace is going onto its own line, so the header is read
        // from the line above and doc.modified is set to true; CloseBraceAction and NewLineAction
        // read this flag later.
        if (tokenLen == 0){
          caretLine--;
          if (caretLine < 0)
            caretLine = 0;
          doc.modified = true;
          lineStart = edt.getLineStartOffset(caretLine);
          line = doc.getText(lineStart,edt.getLineEndOffset(caretLine)-(lineStart + 1));
          buf = line.toCharArray();
          lineLen = buf.length;
          scanner = new SourceScanner(buf);
          linePos = scanner.skipWhitespace(0,lineLen);
          tokenLen = scanner.tokenLength(linePos, lineLen);
          realTokenLen = tokenLen;
          if (tokenLen < 0){
            tokenLen = buf.length - linePos;
          }
        }
        else
          doc.modified = false;
        // Insert {
        insertContentAction.actionPerformed(evt4);
        // Insert new line
        newLineAction.actionPerformed(evt2);
        // Offset of the empty body line between the braces; it stays valid because every later
        // insert in this method lands after it or exactly at it.
        int caretPosition = edt.getCaretPosition();
        // Insert new line
        newLineAction.actionPerformed(evt2);
        // Insert }
        closeBraceAction.actionPerformed(evt5);
        // Keyword branches run only when a header token was found.
        if (tokenLen != 0){
          String keyword = new String(buf,linePos,tokenLen);
          // try gets a catch clause: Java files catch java.lang.Throwable and print its stack
          // trace, others get "catch ( ... ) " with an empty body.
          if (keyword.equals("try") && doc.autoTryCatch){
            newLineAction.actionPerformed(evt2);
            if (doc.javaFile)
              insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"catch (java.lang.Throwable exc) "));
            else
              insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"catch ( ... ) "));
            // When the brace went on its own line (doc.modified true), the catch's brace gets the
            // same layout through an extra line break.
            if (doc.modified)
              newLineAction.actionPerformed(evt2);
            insertContentAction.actionPerformed(evt4);
            newLineAction.actionPerformed(evt2);
            // Body offset of the catch block, used to place the Java printStackTrace call inside
            // it before the caret returns to the try body.
            int caretPosition2 = edt.getCaretPosition();
            newLineAction.actionPerformed(evt2);
            closeBraceAction.actionPerformed(evt5);
            edt.setCaretPosition(caretPosition2);
            if (doc.javaFile)
              insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"exc.printStackTrace();"));
          }
          else if (keyword.equals("do") && doc.autoDoWhile){
            // do gets a "while (); " line after the closing brace.
            newLineAction.actionPerformed(evt2);
            insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"while (); "));
            if (doc.modified)
              newLineAction.actionPerformed(evt2);
          }
          else if (keyword.equals("case") && doc.autoCaseBreak){
            // Inserting "break; " at the body offset and then returning there puts the caret in
            // front of it; the line break that follows pushes "break; " down a line, leaving the
            // empty body line above it.
            edt.setCaretPosition(caretPosition);
            insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"break; "));
            edt.setCaretPosition(caretPosition);
            newLineAction.actionPerformed(evt2);
          }
          else if (keyword.equals("default") && doc.autoDefaultBreak){
            edt.setCaretPosition(caretPosition);
            insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"break; "));
            edt.setCaretPosition(caretPosition);
            newLineAction.actionPerformed(evt2);
          }
          else if (keyword.equals("switch") && doc.autoSwitchCaseDefault){
            // switch: a default: block is added below the body line, then a case : block is
            // inserted at the body line, each built by calling this action again with a "{" event.
            edt.setCaretPosition(caretPosition);
            newLineAction.actionPerformed(evt2);
            insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"default:"));
            if (doc.modified)
              newLineAction.actionPerformed(evt2);
            // The nested call reads the line that now starts with "default:" and builds that
            // label's braces, together with anything its own keyword branch adds.
            actionPerformed(evt4);
            edt.setCaretPosition(caretPosition);
            // "case :" goes on the body line, above the default block that was just added.
            insertContentAction.actionPerformed(new ActionEvent(evt.getSource(),evt.getID(),"case :"));
            if (doc.modified)
              newLineAction.actionPerformed(evt2);
            actionPerformed(evt4);
            // "case " is 5 characters, so the final caret lands between "case " and ":", ready for
            // the label value.
            caretPosition+=5;
          }
        }
        // The caret ends on the block's body line (or inside the case label for switch) whatever
        // was inserted later.
        edt.setCaretPosition(caretPosition);
        doc.endCompoundEdit();
        return;
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
  }



  /**
   * Enter: in code files starts the new line with an indentation computed from the text before the
   * caret.
   */
  static class NewLineAction extends TextAction{

    DefaultEditorKit.InsertBreakAction insertBreakAction;
    DefaultEditorKit.InsertContentAction insertContentAction;
    private final EditorKeymap keymap;

    public NewLineAction(EditorKeymap keymap,String name){
      super(name);
      this.keymap = keymap;
      insertBreakAction = new DefaultEditorKit.InsertBreakAction();
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      setEnabled(true);
    }

    public NewLineAction(EditorKeymap keymap){
      super("");
      this.keymap = keymap;
      insertBreakAction = new DefaultEditorKit.InsertBreakAction();
      insertContentAction = new DefaultEditorKit.InsertContentAction();
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt){
      JTextComponent c = getTextComponent(evt);
      if (!(c instanceof IdeEdtPane))
        return;
      IdeEdtPane edt = (IdeEdtPane)c;
      CodeDocument doc = (CodeDocument)edt.getDocument();
      // Non-code documents get a plain line break with no indentation added.
      if (!doc.javaFile && !doc.cFamilyFile){
        insertBreakAction.actionPerformed(evt);
        return;
      }
      try{
        doc.beginCompoundEdit();
        int caretLine = edt.getCaretLine();
        int lineStart = edt.getLineStartOffset(caretLine);
        // Reads from the line start to the caret only, so text after the caret does not affect the
        // new indentation.
        String line = edt.getText(lineStart,lineStart + edt.getCaretLineOffset() - lineStart);
        char[] buf = line.toCharArray();
        SourceScanner scanner = new SourceScanner(buf);
        int lineLen = buf.length;
        char lastChar = ' ';
        // Last non-whitespace character before the caret; a ";" there stops the keyword-based
        // indent below.
        for (int cnt = buf.length; cnt > 0; cnt--){
          if (scanner.isWhitespace(buf[cnt-1]))
            continue;
          lastChar = buf[cnt-1];
          break;
        }
        // Column of the first non-whitespace character; for an all-blank prefix this is where the
        // scan stopped, and it is the base indentation kept for the new line.
        int linePos = scanner.skipWhitespace(0,lineLen);
        int indent = 0;
        int tokenLen = scanner.tokenLength(linePos, lineLen);
        // A negative token length is replaced by the rest of the text after the first
        // non-whitespace character.
        if (tokenLen < 0){
          tokenLen = buf.length - linePos;
        }
        String word = "";
        // The result is treated as whether the caret line is inside a comment; if so, keyword
        // indentation is skipped and the comment-continuation prefix may be added.
        boolean isComment = doc.isMultiline(caretLine);
        if (tokenLen != 0 && lastChar != ';'){
          word = new String(buf,linePos,tokenLen);
          if (!isComment){
            // An access modifier followed by "class" is looked up as "class", so "public class A
            // {" takes the class entry rather than the "public" entry.
            if (word.equals("public") || word.equals("protected") || word.equals("private")){
              int offset = linePos + tokenLen;
              int nextPos = scanner.skipWhitespace(offset,lineLen);
              int nextLen = scanner.tokenLength(nextPos, lineLen);
              if (nextLen < 0){
                nextLen = buf.length - nextPos;
              }
              if (nextLen != 0){
                String nextWord = new String(buf,nextPos,nextLen);
                if (nextWord.equals("class"))
                  word = nextWord;
              }
            }
            // Any token beginning with "{" is looked up as a bare "{".
            if (word.startsWith("{"))
              word = "{";
            Integer intObj = (Integer)doc.indentKeywords.get(word);
            // When the brace was typed on the header line itself (doc.modified false), a token
            // starting with "}" gets no keyword entry.
            if (!doc.modified && word.startsWith("}"))
              intObj = null;
            // With no keyword entry, a line ending in ")" or "{" still indents by the document's
            // step, e.g. "    if (a) {" with step 4 starts the next line at column 8.
            if (intObj == null && (lastChar == ')' || lastChar == '{')){
              intObj = new Integer(doc.indentStep);
            }
            if (intObj != null)
              indent = intObj.intValue();
            // Entries may be negative and pull the new line left; clamping stops the indentation
            // below column 0.
            linePos += indent;
            if (linePos < 0)
              linePos = 0;
          }
        }
        // The new line's indentation is built from spaces only.
        String saveLine = "";
        for (int cnt = 0; cnt < linePos; cnt++)
          saveLine += " ";
        // With autoComment on, comment lines continue with "* "; one extra space is added when the
        // line starts with the comment marker, so the star of the next line sits one column
        // further right.
        if (isComment && doc.autoComment){
          if (word.startsWith(CodeDocument.commentMarker))
            saveLine += " ";
          saveLine += "* ";
        }
        // The break is inserted first and the indentation afterwards, so the spaces land at the
        // start of the new line.
        insertBreakAction.actionPerformed(evt);
        ActionEvent evt2 = new ActionEvent(evt.getSource(),evt.getID(),saveLine);
        insertContentAction.actionPerformed(evt2);
        doc.endCompoundEdit();
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
  }


}
