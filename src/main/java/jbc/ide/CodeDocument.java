package jbc.ide;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

/**
 * Registers itself as its own document, undoable-edit and settings listener in the constructor, so
 * every change to its text passes back through the handlers below.
 */
class CodeDocument extends PlainDocument implements DocumentListener, PropertyChangeListener, UndoableEditListener {
     int gotoOffset = 0;
     boolean modified;
     int updatedCount;
     /**
      * When true, the insert and remove notifications move the caret to the edit offset, scrolling
      * if it is off screen; clearHistory turns it off.
      */
     boolean followCaret;
     /**
      * Set by beginLoad and cleared at the end of loadFile; while true, the edit methods skip
      * locking and protection checks, and the listeners record nothing.
      */
     boolean loading;
     IdeEdtPane editor;
     UndoManager undoManager;
     /**
      * Non-null only between the outermost beginCompoundEdit and its matching endCompoundEdit;
      * while set, undoable edits are gathered here instead of going to the undo manager.
      */
     CompoundEdit compoundEdit;
     /**
      * Nesting count of beginCompoundEdit calls; the compound edit is committed only when this
      * returns to zero.
      */
     int compoundDepth;
     long timestamp;
     int indentStep;
     int braceIndent;
     boolean autoDoWhile;
     boolean autoComment;
     boolean autoTryCatch;
     boolean autoEndParenthesis;
     boolean autoEndBrackets;
     boolean autoEndBraces;

     boolean autoSwitchCaseDefault;

     boolean autoDefaultBreak;

     boolean autoCaseBreak;
     /**
      * Set by loadFile from the file extension; a file with no extension counts as Java.
      */
     boolean javaFile;
     boolean cFamilyFile;
     /**
      * Static, so one keymap installer is shared by every document; the first constructor creates
      * it.
      */
     static EditorKeymap styler;
     /**
      * Maps a keyword or brace to the indentation change it causes; rebuilt by
      * rebuildIndentKeywords.
      */
     Hashtable indentKeywords;
     /**
      * Set to the block-comment opener in the static initializer; the multiline scans look for
      * tokens starting with it.
      */
     static String commentMarker;
     IdeProperties settings;
     EditHandler editHandler;
     RecoveryManager fileTracker;

     /**
      * Order matters here: the settings listener is attached before the values are read,
      * rebuildIndentKeywords runs only after indentStep and braceIndent are loaded, and
      * applyStyles comes after the editor field is set because it installs the keymap on that
      * pane.
      */
     public CodeDocument(IdeEdtPane editor) {
          settings = new IdeProperties();
          indentKeywords = new Hashtable();
          editHandler = new EditHandler(this);
          compoundEdit = null;
          compoundDepth = 0;
          undoManager = new UndoManager();
          // Created only when still null, so later documents reuse the first one's keymap.
          if (styler == null)
               styler = new EditorKeymap();
          fileTracker = new RecoveryManager(this);
          settings.addPropertyChangeListener(this);
          indentStep = settings.getInt("IndentationStep");
          braceIndent = settings.getInt("IndentationBraces");
          autoComment = settings.getBoolean("AutoComment");
          autoTryCatch = settings.getBoolean("AutoTryCatch");
          autoSwitchCaseDefault = settings.getBoolean("AutoSwitchCaseDefault");
          autoDefaultBreak = settings.getBoolean("AutoDefaultBreak");
          autoCaseBreak = settings.getBoolean("AutoCaseBreak");
          autoDoWhile = settings.getBoolean("AutoDoWhile");
          autoEndParenthesis = settings.getBoolean("AutoEndParenthesis");
          autoEndBrackets = settings.getBoolean("AutoEndBrackets");
          autoEndBraces = settings.getBoolean("AutoEndBraces");
          this.editor = editor;
          addDocumentListener(this);
          addUndoableEditListener(this);
          // The undo manager keeps at most this many edits, as read from the settings.
          int limit = settings.getInt("TextEditorUndoLimit");
          undoManager.setLimit(limit);
          rebuildIndentKeywords();
          applyStyles();
     }

     /**
      * Static, so all documents share one listener list; it is created lazily by the first
      * addPropertyChangeListener with that document as the event source, and fireProperty does
      * nothing before then.
      */
     private static PropertyChangeSupport propertySupport;

     public final void fireProperty(String name, Object oldVal, Object newVal) {
          if  (propertySupport != null)
               propertySupport.firePropertyChange(name, oldVal, newVal);
     }

     /**
      * Creates the shared support object on first use, then registers the listener with it.
      */
     public final synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
          if (propertySupport == null) {
                 propertySupport = new PropertyChangeSupport(this);
          };
          propertySupport.addPropertyChangeListener(listener);
     }

     public final synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
          if (propertySupport != null)
                 propertySupport.removePropertyChangeListener(listener);
     }

     /**
      * Handles only events whose source is an IdeProperties object; each known key re-reads its
      * value from this document's own settings rather than from the event, and unknown keys are
      * ignored.
      */
     public void propertyChange(PropertyChangeEvent e) {
          Object o = e.getSource();
          String prop = e.getPropertyName();
          if (o instanceof IdeProperties) {
               if (prop.equals("IndentationStep")) {
                    indentStep = settings.getInt(prop);
                    // Either indentation value feeds the keyword table, so the table is rebuilt to
                    // carry the new amount.
                    rebuildIndentKeywords();
               } else
               if (prop.equals("IndentationBraces")) {
                    braceIndent = settings.getInt(prop);
                    rebuildIndentKeywords();
               } else
               if (prop.equals("AutoComment"))
                    autoComment = settings.getBoolean(prop);
               else
               if (prop.equals("AutoTryCatch"))
                    autoTryCatch = settings.getBoolean(prop);
               else
               if (prop.equals("AutoSwitchCaseDefault"))
                    autoSwitchCaseDefault = settings.getBoolean(prop);
               else
               if (prop.equals("AutoDefaultBreak"))
                    autoDefaultBreak = settings.getBoolean(prop);
               else
               if (prop.equals("AutoCaseBreak"))
                    autoCaseBreak = settings.getBoolean(prop);
               else
               if (prop.equals("AutoDoWhile"))
                    autoDoWhile = settings.getBoolean(prop);
               else
               if (prop.equals("AutoEndParenthesis"))
                    autoEndParenthesis = settings.getBoolean(prop);
               else
               if (prop.equals("AutoEndBrackets"))
                    autoEndBrackets = settings.getBoolean(prop);
               else
               if (prop.equals("AutoEndBraces"))
                    autoEndBraces = settings.getBoolean(prop);
          }
     }

     public void applyStyles() {
          styler.installKeymap(editor);
     }

     /**
      * Delegates to the pane; this class calls it with 0 after clearing history and with 1 for
      * each edit committed to the undo manager.
      */
     public void setUpdatedCount(int delta) {
          editor.setUpdatedCount(delta);
     }

     public void setProgressValue(int percent) {
          // The old value is read from the pane before it is updated, so listeners see both the
          // previous and the new percentage.
          fireProperty("setProgressBarValue", new Integer(getProgressValue()), new Integer(percent));
          editor.setProgressBarValue(percent);
     }

     public int getProgressValue() {
          return editor.getProgressBarValue();
     }

     /**
      * Must run before the file text is inserted so those insertions skip protection and
      * recording; loadFile is expected to follow and clear the flag.
      */
     public void beginLoad() {
          loading = true;
          clearHistory();
          setUpdatedCount(0);
     }

     /**
      * Chooses a keyword set from the text after the last dot, compared ignoring case: no dot or
      * .java gives Java keywords, .c, .h, .cpp and .hpp give C keywords, anything else clears
      * them. For example "Main.JAVA" gives ".JAVA" and Java mode, while "a.tar.gz" gives ".gz" and
      * no keywords. Returns the line reported by the recovery replay, or -1 when no session is
      * opened.
      */
     public int loadFile() {
          CodeEditorKit kit = (CodeEditorKit) editor.getEditorKit();
          String fileName = editor.getFileName();
          String ext;
          int lastDot = fileName.lastIndexOf(".");
          if (lastDot == -1) {
               kit.loadKeywords();
               javaFile = true;
               cFamilyFile = false;
          } else {
               // The substring starts at the dot, so the comparisons include it.
               ext = fileName.substring(lastDot);
               if (ext.equalsIgnoreCase(".java")) {
                    kit.loadKeywords();
                    javaFile = true;
                    cFamilyFile = false;
               } else
               if (ext.equalsIgnoreCase(".cpp")  ||  ext.equalsIgnoreCase(".hpp") ||
                   ext.equalsIgnoreCase(".c")    ||  ext.equalsIgnoreCase(".h")) {
                    kit.loadCKeywords();
                    javaFile = false;
                    cFamilyFile = true;
               } else {
                    kit.clearKeywords();
                    javaFile = false;
                    cFamilyFile = false;
               }
          }
          clearHistory();
          setUpdatedCount(0);
          // Stays -1 unless the recovery manager opens a session matching this file name and
          // source timestamp.
          int reconstructedLine = -1;
          if (fileTracker.open(editor.getFileName(), editor.getSrcLastModified()))
               reconstructedLine = fileTracker.replay(editor);
          // Recomputes every comment flag once the text and any replayed edits are in place.
          updateMultilineRange(0, getLineCount()-1);
          // Cleared only after the replay; until here the listeners skip recording and the edit
          // methods skip protection checks.
          loading = false;
          editor.setUndoRedo();
          return reconstructedLine;
     }

     /**
      * Gives each line a compiler number equal to its current one-based position and clears its
      * error flag, so gotoCompilerLine matches the text as it stands now; elements that are not
      * LineElement are skipped.
      */
     public void renumberLines() {
          Element lines = getDefaultRootElement();
          for (int i=0; i<getLineCount(); i++) {
               Element lineElement = lines.getElement(i);
               if (!(lineElement instanceof LineElement))
                    continue;
               LineElement line = (LineElement) lineElement;
               line.compilerLine = i + 1;
               line.setError(false);
          }
          editor.repaint();
     }

     /**
      * Moves to the first line whose stored compiler number matches; lines shifted by edits since
      * the last renumbering keep their old numbers, so compiler messages still map to the right
      * text. If no line matches nothing happens, and any exception is printed.
      */
     public void gotoCompilerLine(int compilerLine) {
          try {
               Element lines = getDefaultRootElement();
               for (int i=0; i<getLineCount(); i++) {
                    LineElement line = (LineElement) lines.getElement(i);
                    if (line.compilerLine == compilerLine) {
                         // When the caret is already on that line only focus is requested.
                         if (i != editor.getCaretLine())
                              editor.gotoLine(i);
                         else
                              editor.requestFocus();
                         return;
                    }
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Overriding this hook makes every line element the document creates a LineElement, which the
      * per-line accessors below depend on.
      */
     protected Element createLeafElement(Element parent, AttributeSet attributes, int startOffset, int endOffset) {
          return new LineElement(this, parent, attributes, startOffset, endOffset);
     }

     /**
      * Returns 0 for an index out of range or a foreign element, the same value a never-numbered
      * line holds.
      */
     public int getCompilerLine(int line) {
          if (line < 0  ||  line >= getLineCount())
               return 0;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return 0;
          LineElement element = (LineElement) e.getElement(line);
          return element.compilerLine;
     }

     /**
      * Like the other per-line accessors below, an index out of range or a foreign element reads
      * as false, and writes to it are ignored; the multiline scans rely on this when they ask
      * about line -1 for the first line.
      */
     public boolean isMultiline(int line) {
          if (line < 0  ||  line >= getLineCount())
               return false;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return false;
          LineElement element = (LineElement) e.getElement(line);
          return element.isMultiline();
     }

     public void setMultiline(int line, boolean status) {
          if (line < 0  ||  line >= getLineCount())
               return;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return;
          LineElement element = (LineElement) e.getElement(line);
          element.setMultiline(status);
     }

     /**
      * Returns -1 when the line is invalid, matching the default a LineElement starts with.
      */
     public int getErrorLine(int line) {
          if (line < 0  ||  line >= getLineCount())
               return -1;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return -1;
          LineElement element = (LineElement) e.getElement(line);
          return element.getErrorLine();
     }

     public void setErrorLine(int line, int errorLine) {
          if (line < 0  ||  line >= getLineCount())
               return;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return;
          LineElement element = (LineElement) e.getElement(line);
          element.setErrorLine(errorLine);
     }

     public boolean isFolded(int line) {
          if (line < 0  ||  line >= getLineCount())
               return false;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return false;
          LineElement element = (LineElement) e.getElement(line);
          return element.isFolded();
     }

     public void setFolded(int line, boolean status) {
          if (line < 0  ||  line >= getLineCount())
               return;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return;
          LineElement element = (LineElement) e.getElement(line);
          element.setFolded(status);
     }

     public boolean isMarked(int line) {
          if (line < 0  ||  line >= getLineCount())
               return false;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return false;
          LineElement element = (LineElement) e.getElement(line);
          return element.isMarked();
     }

     public void setMarked(int line, boolean status) {
          if (line < 0  ||  line >= getLineCount())
               return;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return;
          LineElement element = (LineElement) e.getElement(line);
          element.setMarked(status);
     }

     public boolean isError(int line) {
          if (line < 0  ||  line >= getLineCount())
               return false;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return false;
          LineElement element = (LineElement) e.getElement(line);
          return element.isError();
     }

     public void setError(int line, boolean status) {
          if (line < 0  ||  line >= getLineCount())
               return;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return;
          LineElement element = (LineElement) e.getElement(line);
          element.setError(status);
     }

     public boolean isReadOnly(int line) {
          if (line < 0  ||  line >= getLineCount())
               return false;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return false;
          LineElement element = (LineElement) e.getElement(line);
          return element.isReadOnly();
     }

     public void setReadOnly(int line, boolean status) {
          if (line < 0  ||  line >= getLineCount())
               return;
          Element e = getDefaultRootElement();
          if (!(e.getElement(line) instanceof LineElement))
               return;
          LineElement element = (LineElement) e.getElement(line);
          element.setReadOnly(status);
     }

     /**
      * The last line's length is measured, but the element count is returned either way, so an
      * empty trailing line still counts; PlainDocument keeps at least one line, so cnt-1 is a
      * valid index.
      */
     public int getLineCount() {
          Element e = getDefaultRootElement();
          int cnt = e.getElementCount();
          int start = e.getElement(cnt-1).getStartOffset();
          int end = e.getElement(cnt-1).getEndOffset();
          if (end - start > 1)
               return cnt;
          return cnt;
     }

     /**
      * On top of the base removal this keeps the pane's group range in step, refuses removals that
      * touch protected lines, and keeps a line boxed in by protected lines from disappearing.
      */
     public void remove(int offset, int length) throws BadLocationException {
          // Loading bypasses every check and hook below.
          if (loading) {
               super.remove(offset, length);
               return;
          }
          // A locked editor drops the removal silently.
          if (editor.editorPanel.isEditLocked()) {
               return;
          }

          // Offsets before the range shrink both ends; a removal that crosses the end clips it.
          // With a range of 10 to 20, removing 5 characters at 2 gives 5 to 15, while removing 10
          // at 15 leaves the start and cuts the end by 10 - (20 - 15) = 5, to 15.
          if (offset < editor.groupStart)
               editor.groupStart -= length;
          if (offset+length < editor.groupEnd)
               editor.groupEnd -= length;
          else
          if (offset < editor.groupEnd)
               editor.groupEnd -= length - (editor.groupEnd - offset);

          // elem1 is the line holding the first removed character and elem2 the line holding the
          // offset just past the removal.
          Element lines = getDefaultRootElement();
          int elem1 = lines.getElementIndex(offset);
          Element line1 = lines.getElement(elem1);
          int start1 = line1.getStartOffset();
          int end1 = line1.getEndOffset();
          int elem2 = lines.getElementIndex(offset + length);
          // Unless a replace is running, one read-only line anywhere in the span aborts the whole
          // removal while protection is enabled.
          if (!editor.replacing) {
               for (int i=elem1; i<=elem2; i++) {
                    if (isReadOnly(i)  &&  editor.protectedLinesEnabled)
                         return;
               }
          }
          // Worked out before the removal changes the line structure: the line is boxed in when it
          // is first or follows a read-only line and is last or precedes one.
          boolean startIsolated = elem1 == 0  ||  isReadOnly(elem1-1);
          boolean endIsolated = elem1 == getLineCount()-1  ||  isReadOnly(elem1+1);
          try {
               super.remove(offset, length);
          } catch (Exception e) {
               System.out.println("" + e + " Offset=" + offset + " Length=" + length);
               Toolkit.getDefaultToolkit().beep();
               e.printStackTrace();
          }
          notifyOffsetChanged(offset);
          if (!editor.replacing) {
               // If the removal began at the start of a boxed-in line and covered all of it, a
               // newline is inserted back so an editable line stays between the protected
               // neighbours; for a line spanning 40 to 51, removing 11 characters at 40 triggers
               // this.
               if (startIsolated  &&  endIsolated) {
                    if (offset == start1  &&  length >= end1 - start1)
                         insertString(offset, "\n", null);
               }
          }
          // Rescans comment flags from the first affected line and repaints only when a flag
          // changed.
          if (updateMultilineFrom(elem1))
               editor.repaint();
     }

     public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
          // A null string goes straight to the base class, which treats it as no insertion.
          if (loading  ||  str == null) {
               super.insertString(offset, str, attr);
               return;
          }
          if (editor.editorPanel.isEditLocked()) {
               return;
          }

          // Mirrors remove: with a range of 10 to 20, inserting "abc" at 5 gives 13 to 23, and at
          // 15 the end moves to 23, but at 18 the sum 21 is not below 20, so the end grows by 3 -
          // (20 - 18) = 1, to 21.
          if (offset < editor.groupStart)
               editor.groupStart += str.length();
          if (offset+str.length() < editor.groupEnd)
               editor.groupEnd += str.length();
          else
          if (offset < editor.groupEnd)
               editor.groupEnd += str.length() - (editor.groupEnd - offset);

          Element lines = getDefaultRootElement();
          int elem1 = lines.getElementIndex(offset);
          // Only the line at the insertion point is checked for protection.
          if (!editor.replacing  &&  isReadOnly(elem1)  &&  editor.protectedLinesEnabled)
               return;
          try {
               // A failed base insertion is logged with the text and a beep, and the method
               // continues.
               super.insertString(offset, str, attr);
          } catch (Exception e) {
               System.out.println("" + e + " Offset=" + offset);
               System.out.println(str);
               Toolkit.getDefaultToolkit().beep();
               e.printStackTrace();
          }
          notifyOffsetChanged(offset + str.length());
          // During a replace every line the new text spans is rescanned and the pane always
          // repaints; otherwise the incremental scan decides whether to repaint.
          if (editor.replacing) {
               int elem2 = lines.getElementIndex(offset + str.length());
               updateMultilineRange(elem1, elem2);
               editor.repaint();
          } else {
               if (updateMultilineFrom(elem1))
                    editor.repaint();
          }
     }

     // Hook called with the offset following an edit; currently does nothing.
     private void notifyOffsetChanged(int offset) {
     }

     /**
      * While loading, each insertion advances the progress value by its length, so the bar counts
      * characters loaded.
      */
     protected void insertUpdate(DefaultDocumentEvent event, AttributeSet attributes) {
          if (loading) {
               super.insertUpdate(event, attributes);
               setProgressValue(getProgressValue() + event.getLength());
               return;
          }

          super.insertUpdate(event, attributes);
     }

     protected void removeUpdate(DefaultDocumentEvent event) {
          if (loading) {
               super.removeUpdate(event);
               return;
          }

          super.removeUpdate(event);
     }

     /**
      * Runs after each insertion because the constructor registered this document as its own
      * listener; during loading nothing is recorded or adjusted.
      */
     public void insertUpdate(DocumentEvent event) {
          // Dispatch an edit event for normal editing operations and for
          // edits which are from the undo/redo manager, but not for edits that
          // are from the actual replay of the editing session.
          if (loading)
               return;

          // Record this edit if we are an editing session and for any edit which is
          // not part of the actual replay of the editing session;
          String change;
          try {
               // Reads the inserted text back for the recovery manager and property listeners; any
               // exception here is ignored so the caret and line-state steps still run.
               change = getText(event.getOffset(), event.getLength());
               fileTracker.recordInsert(event.getOffset(), change);
               fireProperty("insertUpdate", new Integer(event.getOffset()), change);
          } catch (Exception e) {
          }

          try {
               // Make sure the {newOffset} is visible after the edit - try by first scrolling the edit
               // point visible.
               if (followCaret) {
                    // Scrolls to the edit when its location is off screen, otherwise just places
                    // the caret there.
                    Rectangle location = editor.modelToView(event.getOffset());
                    if (!editor.getVisibleRect().contains(location))
                         editor.gotoPosition(event.getOffset());
                    else {
                         editor.setCaretPosition(event.getOffset());
                    }
                    // Update caret coordinates readout and selection block count.
                    editor.caretUpdate(null);
               }
          } catch (Exception badLocationException) {
          }

          // Null when the insertion did not change the set of lines, so no line state needs
          // carrying over.
          DocumentEvent.ElementChange lineChanges = event.getChange(getDefaultRootElement());
          if (lineChanges == null)
               return;
          int deltaLines = lineChanges.getChildrenAdded().length - lineChanges.getChildrenRemoved().length;
          int linePosition = lineChanges.getIndex();
          Element[] elementsAdded = lineChanges.getChildrenAdded();
          Element[] elementsRemoved = lineChanges.getChildrenRemoved();
          // Pairs new and old lines only up to the shorter array; a new line first copies from an
          // old line with identical bounds, else from the old line at the same index. Pressing
          // Enter inside a line replaces one element with two, so the first new line inherits the
          // old flags and the second starts at defaults.
          for (int i=0; i<elementsAdded.length  &&  i<elementsRemoved.length; i++) {
               if (!(elementsAdded[i] instanceof LineElement))
                    continue;
               LineElement line = (LineElement) elementsAdded[i];
               if (line.copyStateFromMatch(elementsRemoved))
                    continue;
               if (i >= elementsRemoved.length)
                    continue;
               line.copyStateFrom(elementsRemoved[i]);
          }
     }

     /**
      * Counterpart of insertUpdate for removals: records the removed span, fires a property event,
      * follows the caret, and carries line state to the rebuilt lines.
      */
     public void removeUpdate(DocumentEvent event) {
          if (loading)
               return;

          // Record this edit if we are an editing session and for any edit which is
          // not part of the actual replay of the editing session;
          try {
               // Exceptions from recording or firing are ignored so the remaining steps still run.
               fileTracker.recordRemove(event.getOffset(), event.getLength());
               fireProperty("removeUpdate", new Integer(event.getOffset()), new Integer(event.getLength()));
          } catch (Exception e) {
          }

          try {
               // Make sure the {newOffset} is visible after the edit - try by first scrolling the edit
               // point visible.
               if (followCaret) {
                    Rectangle location = editor.modelToView(event.getOffset());
                    if (!editor.getVisibleRect().contains(location))
                         editor.gotoPosition(event.getOffset());
                    else {
                         editor.setCaretPosition(event.getOffset());
                    }
                    // Update caret coordinates readout and selection block count.
                    editor.caretUpdate(null);
               }
          } catch (Exception badLocationException) {
          }

          DocumentEvent.ElementChange lineChanges = event.getChange(getDefaultRootElement());
          if (lineChanges == null)
               return;
          int deltaLines = lineChanges.getChildrenRemoved().length - lineChanges.getChildrenAdded().length;
          int linePosition = lineChanges.getIndex();
          Element[] elementsAdded = lineChanges.getChildrenAdded();
          Element[] elementsRemoved = lineChanges.getChildrenRemoved();
          // Unlike insertUpdate, every new line is visited; one with no same-bounds match and no
          // old line at its index keeps default state.
          for (int i=0; i<elementsAdded.length; i++) {
               if (!(elementsAdded[i] instanceof LineElement))
                    continue;
               LineElement line = (LineElement) elementsAdded[i];
               if (line.copyStateFromMatch(elementsRemoved))
                    continue;
               if (i >= elementsRemoved.length)
                    continue;
               line.copyStateFrom(elementsRemoved[i]);
          }
     }

     /**
      * Attribute changes carry no line state to update.
      */
     public void changedUpdate(DocumentEvent event) {
     }

     /**
      * Re-derives multiline flags from startLine down, stopping at the first line whose flag is
      * already right, so an edit outside comments usually costs a single line. When a flag flips,
      * the following lines that shared its old value are flipped too without rescanning. Returns
      * whether any flag changed; the loop stops before the last line, so that line is not
      * rescanned here.
      */
     public boolean updateMultilineFrom(int startLine) {
          Element lines = getDefaultRootElement();
          int lastLine = getLineCount() - 1;
          if (startLine < 0)
               startLine = 0;
          boolean updated = false;
          try {
               for (int i=startLine; i<lastLine; i++) {
                    Element line = lines.getElement(i);
                    if (line == null)
                         return updated;
                    boolean isMultiline = isMultiline(i);
                    int start = line.getStartOffset();
                    int end = line.getEndOffset();
                    boolean prevLineInComment = isMultiline(i-1);
                    String fullText = getText(start, end - start).trim();
                    // A line inside an open comment is scanned as if it began with the marker, so
                    // its tokens are read as comment text; a line that already starts with the
                    // marker is scanned as is.
                    boolean inComment = prevLineInComment;
                    if (inComment  &&  fullText.startsWith(commentMarker))
                         inComment = false;
                    else
                    if (inComment)
                         fullText = commentMarker + fullText;
                    int at = 0;
                    char text[] = fullText.toCharArray();
                    SourceScanner scanner = new SourceScanner(text);
                    int slen = text.length;
                    // The at >= 0 guard ends the scan if the scanner returns a negative position.
                    while (at < slen  &&  at >= 0) {
                         // Reset for each token, so the flag ends true only when the scan stops on
                         // an opening marker.
                         inComment = false;
                         at = scanner.skipWhitespace(at, text.length);

                         int tokenLength = scanner.tokenLength(at, text.length);
                         int originalTokenLength = tokenLength;
                         // A negative length is taken as running to the end of the line.
                         if (tokenLength < 0)
                              tokenLength = text.length - at;
                         if (tokenLength == 0)
                              break;
                         String token = new String(text, at, tokenLength);

                         if (token.startsWith(commentMarker)  &&  originalTokenLength < 4) {
                              inComment = true;
                              break;
                         } else
                         if (token.startsWith("{")) {
                              // Braces and brackets advance by one character so the next token is
                              // read right after them.
                              tokenLength = 1;
                         } else
                         if (token.startsWith("[")) {
                              tokenLength = 1;
                         }
                         at = at + tokenLength;
                    }
                    // Stopping here is what keeps rescans short: lines below are assumed correct
                    // once one agrees.
                    if (isMultiline == inComment)
                         return updated;
                    // Flags this line, then flips the run below that held the same old value.
                    setMultiline(i, inComment);
                    i++;
                    while (i < lastLine  &&  isMultiline(i) == isMultiline)
                         setMultiline(i++, inComment);
                    updated = true;
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
          return updated;
     }

     public void updateMultilineRange(int startLine, int endLine) {
          Element lines = getDefaultRootElement();
          if (endLine >= getLineCount())
               endLine = getLineCount()-1;
          if (startLine < 0)
               startLine = 0;
          if (endLine <= startLine)
               endLine = startLine + 1;
          try {
               for (int i=startLine; i<endLine; i++) {
                    Element line = lines.getElement(i);
                    if (line == null)
                         return;
                    int start = line.getStartOffset();
                    int end = line.getEndOffset();
                    boolean prevLineInComment = isMultiline(i-1);
                    String fullText = getText(start, end - start).trim();
                    boolean inComment = prevLineInComment;
                    if (inComment  &&  fullText.startsWith(commentMarker))
                         inComment = false;
                    else
                    if (inComment)
                         fullText = commentMarker + fullText;
                    int at = 0;
                    char text[] = fullText.toCharArray();
                    SourceScanner scanner = new SourceScanner(text);
                    int slen = text.length;
                    while (at < slen  &&  at >= 0) {
                         inComment = false;
                         at = scanner.skipWhitespace(at, text.length);

                         int tokenLength = scanner.tokenLength(at, text.length);
                         int originalTokenLength = tokenLength;
                         if (tokenLength < 0)
                              tokenLength = text.length - at;
                         if (tokenLength == 0)
                              break;
                         String token = new String(text, at, tokenLength);

                         if (token.startsWith(commentMarker)  &&  originalTokenLength < 4) {
                              inComment = true;
                              break;
                         } else
                         if (token.startsWith("{")) {
                              tokenLength = 1;
                         } else
                         if (token.startsWith("[")) {
                              tokenLength = 1;
                         }
                         at = at + tokenLength;
                    }
                    setMultiline(i, inComment);
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Takes the document from the event source; while a compound edit is open the edit joins it
      * and the updated count is left alone, otherwise it goes straight to the undo manager and
      * counts as one update.
      */
     public void undoableEditHappened(UndoableEditEvent e) {
          CodeDocument document = (CodeDocument) e.getSource();
          if (document.compoundEdit == null) {
               document.undoManager.addEdit(e.getEdit());
               setUpdatedCount(1);
          } else
               document.compoundEdit.addEdit(e.getEdit());
          fireEditChanged();
     }

     /**
      * Records a recovery checkpoint only when not loading, so beginLoad adds none; also turns off
      * caret following and empties the undo history.
      */
     public void clearHistory() {
          if (!loading)
               fileTracker.recordCheckpoint();
          followCaret = false;
          undoManager.discardAllEdits();
          fireEditChanged();
          editor.setUndoRedo();
     }

     /**
      * Hook called after each change to the undo history; it does nothing here.
      */
     public void fireEditChanged() {
     }

     /**
      * Calls may nest; only the outermost one creates the compound edit, and each must be matched
      * by endCompoundEdit.
      */
     public void beginCompoundEdit() {
          compoundDepth++;
          if (compoundEdit == null)
               compoundEdit = new CompoundEdit();
     }
     
     /**
      * Commits when the depth returns to zero, adding the compound edit as a single undo step only
      * if it holds anything; a call with no open compound edit is ignored. For begin, begin, end,
      * end only the second end commits.
      */
     public void endCompoundEdit() {
          if (compoundEdit != null) {
               compoundDepth--;
               if (compoundDepth == 0) {
                    compoundEdit.end();
                    if (compoundEdit.canUndo()) {
                         undoManager.addEdit(compoundEdit);
                         setUpdatedCount(1);
                    }
                    compoundEdit = null;
                    fireEditChanged();
               }
          }
     }
     
     /**
      * Rebuilt whole so both indentation amounts take effect: block keywords map to indentStep, an
      * opening brace to braceIndent, and a closing brace to minus indentStep; with a step of 4,
      * "}" maps to -4.
      */
     public void rebuildIndentKeywords() {
          indentKeywords = new Hashtable();
          indentKeywords.put("synchronized", new Integer(indentStep));
          indentKeywords.put("if", new Integer(indentStep));
          indentKeywords.put("else", new Integer(indentStep));
          indentKeywords.put("for", new Integer(indentStep));
          indentKeywords.put("try", new Integer(indentStep));
          indentKeywords.put("catch", new Integer(indentStep));
          indentKeywords.put("finally", new Integer(indentStep));
          indentKeywords.put("do", new Integer(indentStep));
          indentKeywords.put("while", new Integer(indentStep));
          indentKeywords.put("class", new Integer(indentStep));
          indentKeywords.put("switch", new Integer(indentStep));
          indentKeywords.put("case", new Integer(indentStep));
          indentKeywords.put("default", new Integer(indentStep));
          indentKeywords.put("{", new Integer(braceIndent));
          indentKeywords.put("}", new Integer(0 - indentStep));
     }

     static {
          // styler starts null so the first constructor creates it; commentMarker is the opener
          // the multiline scans search for.
          styler = null;
          commentMarker = "/*";
     }

     /**
      * Per-line state kept alongside the base leaf element; every flag starts false, errorLine at
      * -1 and compilerLine at 0.
      */
     static class LineElement extends LeafElement {
          int errorLine;
          boolean folded;
          boolean multiline;
          boolean marked;
          boolean error;
          boolean readOnly;

          int compilerLine;

          /**
           * Kept so toString can look up this line's current index.
           */
          private final CodeDocument document;

          public LineElement(CodeDocument document, Element parent, AttributeSet attributes, int start, int end) {
               // The qualified super call is required because LeafElement is an inner class of
               // AbstractDocument and needs an enclosing document instance.
               document.super(parent, attributes, start, end);
               this.document = document;
               errorLine = -1;
               folded = false;
               multiline = false;
               marked = false;
               error = false;
               readOnly = false;
               compilerLine = 0;
          }

          public int getErrorLine() {
               return errorLine;
          }

          public void setErrorLine(int errorLine) {
               this.errorLine = errorLine;
          }

          public boolean isFolded() {
               return folded;
          }

          public void setFolded(boolean folded) {
               this.folded = folded;
          }

          public boolean isMultiline() {
               return multiline;
          }

          public void setMultiline(boolean multiline) {
               this.multiline = multiline;
          }

          public boolean isMarked() {
               return marked;
          }
     
          public void setMarked(boolean marked) {
               this.marked = marked;
          }

          public boolean isError() {
               return error;
          }

          public void setError(boolean error) {
               this.error = error;
          }

          public boolean isReadOnly() {
               return readOnly;
          }

          public void setReadOnly(boolean readOnly) {
               this.readOnly = readOnly;
          }

          /**
           * Copies multiline, marked, error, read-only and compiler line; folded and errorLine are
           * not copied, so they reset on a line rebuilt by an edit. A source that is not a
           * LineElement is ignored.
           */
          public void copyStateFrom(Element source) {
               if (!(source instanceof LineElement))
                    return;
               LineElement from = (LineElement) source;
               multiline = from.multiline;
               marked = from.marked;
               error = from.error;
               readOnly = from.readOnly;
               compilerLine = from.compilerLine;
          }

          /**
           * Copies from the first removed element whose start and end offsets equal this line's
           * and returns true; returns false when none matches, leaving the caller to fall back on
           * index order.
           */
          public boolean copyStateFromMatch(Element[] elements) {
               int start = getStartOffset();
               int end = getEndOffset();
               for (int i=0; i<elements.length; i++) {
                    if (!(elements[i] instanceof LineElement))
                         continue;
                    LineElement from = (LineElement) elements[i];
                    int startThat = from.getStartOffset();
                    int endThat = from.getEndOffset();
                    if (start == startThat  &&  end == endThat) {
                         copyStateFrom(from);
                         return true;
                    }
               }
               return false;
          }

          /**
           * Builds a debug string of the flags, the line's current index found from its start
           * offset, and the base element's description.
           */
          public String toString() {
               String out = "";
               int begin = getStartOffset();
               Element lines = document.getDefaultRootElement();
               int linePosition = lines.getElementIndex(begin);
               out += "Multiline=" + multiline;
               out += ",Mark=" + marked;
               out += ",Error=" + error;
               out += ",ReadOnly=" + readOnly;
               out += ",CompilerLine=" + compilerLine;
               out += ",line=" + linePosition;
               out += ",";
               out += super.toString();
               return out;
          }
     }
}
