package jbc.ide;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Macro menu items and their separators, icon loading, and the nested listeners
// that forward events to the panel's handlers.
abstract class EditorOptionsPanel {

    /**
     * The menu item and separator fields below start null and are filled only by their lazy
     * getters; read them through the getters rather than directly.
     */
    private JList optionList;
    private JScrollPane colorListScroll;
    private IdeRGBWhell colorWheel2;
    private JLabel caretOptionsLabel;
    private JLabel hintLabel;
    private JLabel findWhatLabel;
    private JLabel browseLabel;
    private JLabel showPopupMenuXLabel;
    private JLabel bottomDividerLabel;
    private JCheckBox autoTryCatchBox;
    private JCheckBox autoIndentBox2;
    private JLabel captionLabel;
    private JLabel footerLabel2;
    private JLabel fieldLabel;
    private JLabel footerLabel;
    private JLabel fileLabel;
    private JLabel countLabel;
    private JLabel hintLabel2;
    private JLabel messageLabel;
    private JLabel commentLabel;
    private JLabel bottomLabelTwo;
    private JCheckBox loadSourceCheckBox;
    private JTextField valueField;
    private JCheckBox checkBox;
    private JLabel docsPathHintLabel;
    private JLabel caretLabel;
    private JPanel bodyPanel;
    private JTextField backupsDirField;
    private JLabel descriptionLabel;
    private JPanel actionPanel;
    private JPanel bottomPanel2;
    private JButton applyButton3;
    private JButton cancelButton5;
    private JMenuItem sortMenuItem;
    private JSeparator lineSeparator;
    private JMenuItem menuItem2;
    private JMenuItem changeTitleMenuItem;
    private JSeparator separator1;
    private JMenuItem addMenuItem;
    private JMenuItem menuItem;

    /**
     * Lazily builds the item once per panel. The field is assigned before configuring, so a call
     * back into this getter during configuration sees the same instance. Configuring only once
     * matters because configureSortMenuItem adds a new listener on every call; calling it again on
     * the same item would run onSortMacros twice per click.
     */
    protected JMenuItem getSortMenuItem() {
        if (sortMenuItem == null) {
            sortMenuItem = createSortMenuItem();
            configureSortMenuItem(sortMenuItem);
        }
        return sortMenuItem;
    }

    /**
     * Sets the component name, label and listener, and returns the same item so overrides can
     * chain. Subclasses can override this to change the text without touching creation.
     */
    protected JMenuItem configureSortMenuItem(JMenuItem item) {
        item.setName("MacrosMenuItemSort");
        item.setText("Sort by name");
        item.addActionListener(new SortMacrosListener());
        return item;
    }

    /**
     * Creation is separate from configuration so a subclass can return its own JMenuItem subclass
     * and still get the standard name, text and listener.
     */
    protected JMenuItem createSortMenuItem() {
        return new JMenuItem();
    }

    /**
     * Called for each action on the sort item. Swing delivers menu actions on the event dispatch
     * thread, so implementations run there.
     */
    protected abstract void onSortMacros(ActionEvent event);


    /**
     * Same create-then-configure pattern as the menu items. The separator only gets a component
     * name, so configuring it more than once is harmless.
     */
    protected JSeparator getSeparator3() {
        if (lineSeparator == null) {
            lineSeparator = createSeparator4();
            configureSeparator4(lineSeparator);
        }
        return lineSeparator;
    }

    protected JSeparator configureSeparator4(JSeparator separator) {
        separator.setName("JSeparator");
        return separator;
    }

    protected JSeparator createSeparator4() {
        return new JSeparator();
    }

    /**
     * Built once; configureRenameMenuItem attaches a listener each time it runs, so it must not be
     * applied twice to the same item.
     */
    protected JMenuItem getRenameMenuItem() {
        if (menuItem2 == null) {
            menuItem2 = createRenameMenuItem();
            configureRenameMenuItem(menuItem2);
        }
        return menuItem2;
    }

    protected JMenuItem configureRenameMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemRename");
        item.setText("Rename");
        item.addActionListener(new RenameMacroListener());
        return item;
    }

    protected JMenuItem createRenameMenuItem() {
        return new JMenuItem();
    }

    protected abstract void onRenameMacro(ActionEvent event);


    /**
     * Built once; a repeated configure would register a second ChangeTitleListener on the item.
     */
    protected JMenuItem getChangeTitleMenuItem() {
        if (changeTitleMenuItem == null) {
            changeTitleMenuItem = createChangeTitleMenuItem();
            configureChangeTitleMenuItem(changeTitleMenuItem);
        }
        return changeTitleMenuItem;
    }

    protected JMenuItem configureChangeTitleMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemChangeTitle");
        item.setText("Change title");
        item.addActionListener(new ChangeTitleListener());
        return item;
    }

    protected JMenuItem createChangeTitleMenuItem() {
        return new JMenuItem();
    }

    protected abstract void onChangeTitle(ActionEvent event);


    /**
     * Lazily created like getSeparator3, with its own component name.
     */
    protected JSeparator getSeparator1() {
        if (separator1 == null) {
            separator1 = createSeparator1();
            configureSeparator1(separator1);
        }
        return separator1;
    }

    protected JSeparator configureSeparator1(JSeparator separator) {
        separator.setName("JSeparator1");
        return separator;
    }

    protected JSeparator createSeparator1() {
        return new JSeparator();
    }

    /**
     * Built once; configureAddMenuItem adds a listener per call, so only this guarded path should
     * apply it.
     */
    protected JMenuItem getAddMenuItem() {
        if (addMenuItem == null) {
            addMenuItem = createAddMenuItem();
            configureAddMenuItem(addMenuItem);
        }
        return addMenuItem;
    }

    protected JMenuItem configureAddMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemAdd");
        item.setText("Add new macro");
        item.addActionListener(new AddMacroListener());
        return item;
    }

    protected JMenuItem createAddMenuItem() {
        return new JMenuItem();
    }

    protected abstract void onAddMacro(ActionEvent event);


    /**
     * Built once and stored in the field named menuItem; configureRemoveMenuItem adds a listener
     * per call.
     */
    protected JMenuItem getRemoveMenuItem() {
        if (menuItem == null) {
            menuItem = createRemoveMenuItem();
            configureRemoveMenuItem(menuItem);
        }
        return menuItem;
    }

    protected JMenuItem configureRemoveMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemRemove");
        item.setText("Remove");
        item.addActionListener(new RemoveMacroListener());
        return item;
    }

    protected JMenuItem createRemoveMenuItem() {
        return new JMenuItem();
    }

    protected abstract void onRemoveMacro(ActionEvent event);

    /**
     * Looks up an icon in three steps and returns the first that gives a URL: relative to this
     * class, then from the system class loader, then the path read as a URL. Only the last step
     * can return null; the first two fail silently.
     */
    protected ImageIcon loadIcon(String path) {
        URL url = null;
        try {
            // Class.getResource resolves a path without a leading slash against this class's
            // package. A null result, or any failure building the icon, is swallowed here and
            // falls through to the next lookup.
            ImageIcon icon = new ImageIcon(getClass().getResource(path));
            if (icon != null) {
                return icon;
            }
        } catch (Throwable exc) {
        }
        // The system class loader treats the path as relative to the classpath root, so a leading
        // slash here will not match. Failures are ignored and leave url null.
        try {
            url = ClassLoader.getSystemResource(path);
        } catch (Throwable exc) {
        }
        // Only reached when neither class-based lookup found the resource.
        if (url == null) {
            try {
                // A plain path with no protocol makes the URL constructor throw. This is the one
                // failure that is reported through logError, after which null is returned to the
                // caller.
                url = new URL(path);
            } catch (Throwable exc) {
                logError(exc);
                return null;
            }
        }
        // Nothing here checks that the image behind the URL actually loaded, so a reachable but
        // non-image or missing target still gives a non-null icon.
        return new ImageIcon(url);
    }

    /**
     * Hook for loadIcon's final failure; the default does nothing, so an icon that cannot be found
     * leaves no trace unless a subclass overrides this.
     */
    protected void logError(Throwable th) {
    }


    /**
     * The listeners below hold no state of their own; each forwards its event unchanged to one
     * handler on the enclosing panel. Inner classes reach the panel implicitly, so they can only
     * be created from an instance of it.
     */
    protected class RemoveMacroListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onRemoveMacro(event);
        }
    }


    protected class AddMacroListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAddMacro(event);
        }
    }


    protected class ChangeTitleListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onChangeTitle(event);
        }
    }


    protected class RenameMacroListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onRenameMacro(event);
        }
    }


    protected class SortMacrosListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onSortMacros(event);
        }
    }


    protected class GotoCancelListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onGotoCancel(event);
        }
    }


    protected class GotoListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onGoto(event);
        }
    }


    /**
     * The static adapters take the panel explicitly instead of capturing it. They can be built
     * outside an instance context, but a null panel passed in only fails later, when the first
     * event arrives.
     */
    protected static class DialogShownListener extends ComponentAdapter {

        private final EditorOptionsPanel outer;

        protected DialogShownListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        /**
         * Runs each time the component becomes visible, not just the first time, so the handler
         * should cope with repeated showings.
         */
        public void componentShown(ComponentEvent event) {
            outer.onGotoFrameShown(event);
        }
    }


    protected class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onCancel(event);
        }
    }


    protected class ChangeAllListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onChangeAll(event);
        }
    }


    protected class MarkAllListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onMarkAll(event);
        }
    }


    protected class OkListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onOk(event);
        }
    }


    protected class WrapAllDocumentsListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onWrapAllDocuments(event);
        }
    }


    protected class SelectedDocumentListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onSelectedDocument(event);
        }
    }


    protected class FindFromPositionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onFindFromPosition(event);
        }
    }


    protected class IgnoreCaseListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onIgnoreCase(event);
        }
    }


    protected class SearchBackwardListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onSearchBackward(event);
        }
    }


    protected static class FindDialogShownAdapter extends ComponentAdapter {

        private final EditorOptionsPanel outer;

        protected FindDialogShownAdapter(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void componentShown(ComponentEvent event) {
            outer.onFindDialogShown(event);
        }
    }


    protected class DeselectAllListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onDeselectAll(event);
        }
    }


    protected class SelectAllListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onSelectAll(event);
        }
    }


    protected class CancelListener2 implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onCancel2(event);
        }
    }


    protected class DiscardAllListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onDiscardAll(event);
        }
    }


    protected class SaveSelectedListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onSaveSelected(event);
        }
    }


    protected static class CloseAllDialogShownAdapter extends ComponentAdapter {

        private final EditorOptionsPanel outer;

        protected CloseAllDialogShownAdapter(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void componentShown(ComponentEvent event) {
            outer.onCloseAllDialogShown(event);
        }
    }


    /**
     * A ChangeListener can fire many times for one user gesture, such as dragging a slider or
     * holding a spinner arrow. The handler receives every intermediate value.
     */
    protected class MaxBackupsChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onMaxBackupsChanged(event);
        }
    }


    /**
     * Forwards only on focus loss, so the handler sees the field's text once the user leaves it,
     * not after each keystroke. Text typed before the window closes without a focus change is not
     * delivered by this listener.
     */
    protected static class BackupsDirFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected BackupsDirFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onBackupsDirFocusLost(event);
        }
    }


    protected class RecoveryAlwaysSyncListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onRecoveryAlwaysSync(event);
        }
    }


    protected static class DocsPathFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected DocsPathFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onDocsPathFocusLost(event);
        }
    }


    protected class DefaultButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onDefaultButtonClicked(event);
        }
    }


    protected static class ClassPathFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected ClassPathFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onClassPathFocusLost(event);
        }
    }


    protected static class AdditionalSourcePathFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected AdditionalSourcePathFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onAdditionalSourcePathFocusLost(event);
        }
    }


    protected class UseAdditionalSourcePathListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onUseAdditionalSourceChanged(event);
        }
    }


    protected class NotifyUncaughtListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onNotifyUncaughtChanged(event);
        }
    }


    protected class NotifyCaughtListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onNotifyCaughtChanged(event);
        }
    }


    protected static class ClassExclusionFilterFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected ClassExclusionFilterFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onExclusionFilterFocusLost(event);
        }
    }


    protected class UseClassExclusionFilterListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onUseExclusionFilterChanged(event);
        }
    }


    protected class StopAtEntryPointListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onStopAtEntryChanged(event);
        }
    }


    protected class LoadSourceWhenLoadingListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onLoadSourceChanged(event);
        }
    }


    protected class DefaultViewerButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onDefaultViewerAction(event);
        }
    }


    protected static class AppletViewerOptionsFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected AppletViewerOptionsFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onAppletViewerOptionsFocusLost(event);
        }
    }


    protected static class AppletViewerFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected AppletViewerFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onAppletViewerFocusLost(event);
        }
    }


    protected static class JavaViewerOptionsFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected JavaViewerOptionsFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onJavaViewerOptionsFocusLost(event);
        }
    }


    protected static class JavaViewerFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected JavaViewerFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onJavaViewerFocusLost(event);
        }
    }


    protected class DefaultCompilerButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onDefaultCompilerAction(event);
        }
    }


    protected static class JavaCompilerOptionsFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected JavaCompilerOptionsFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onJavacOptionsFocusLost(event);
        }
    }


    protected static class JavaCompilerFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected JavaCompilerFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusLost(FocusEvent event) {
            outer.onJavacFocusLost(event);
        }
    }


    /**
     * For a combo box source, one selection change delivers a DESELECTED event for the old item
     * and a SELECTED event for the new one. The handler is called for both and must check
     * getStateChange to act only once.
     */
    protected class FontSizeItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            onFontSizeChanged(event);
        }
    }


    protected class FontNameItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            onFontNameChanged(event);
        }
    }


    protected class OpeningBracesChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onOpeningBracesChanged(event);
        }
    }


    /**
     * Only mouse releases are forwarded. Presses, clicks and drags on the table reach no handler
     * through this adapter.
     */
    protected static class MacroTableMouseListener extends MouseAdapter {

        private final EditorOptionsPanel outer;

        protected MacroTableMouseListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void mouseReleased(MouseEvent event) {
            outer.onMacroTableMouseReleased(event);
        }
    }


    /**
     * Receives every property change from its source, whatever the property name. The handler has
     * to filter on getPropertyName if it cares about only one.
     */
    protected class SplitterPropertyListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent event) {
            onSplitterPropertyChanged(event);
        }
    }


    protected class IndentationBracesChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onIndentBracesChanged(event);
        }
    }


    protected class IndentationStepChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onIndentStepChanged(event);
        }
    }


    protected class TabSizeChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onTabSizeChanged(event);
        }
    }


    protected class AutoCommentActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoCommentAction(event);
        }
    }


    protected class AutoEndBracketsActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoEndBracketsAction(event);
        }
    }


    protected class AutoEndParenthesisListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoEndParenthesisAction(event);
        }
    }


    protected class AutoDefaultBreakListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoDefaultBreakAction(event);
        }
    }


    protected class AutoCaseBreakListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoCaseBreakAction(event);
        }
    }


    protected class AutoSwitchCaseDefaultListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoSwitchCaseDefaultAction(event);
        }
    }


    protected class AutoDoWhileListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoDoWhileAction(event);
        }
    }


    protected class AutoTryCatchListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoTryCatchAction(event);
        }
    }


    protected class AutoEndBracesListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onAutoEndBracesAction(event);
        }
    }


    protected class ShowPopupMenuYListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onShowPopupMenuYChanged(event);
        }
    }


    protected class ShowPopupMenuXListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onShowPopupMenuXChanged(event);
        }
    }


    protected class BlinkRateCaretListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onBlinkRateCaretChanged(event);
        }
    }


    protected class ReplaceModeCaretThicknessListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onReplaceModeCaretThicknessChanged(event);
        }
    }


    protected class InsertModeCaretThicknessListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onInsertModeCaretThicknessChanged(event);
        }
    }


    protected class ScrollModeListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            onScrollModeChanged(event);
        }
    }


    protected class CurrentLineHighlightedListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            onCurrentLineHighlightedChanged(event);
        }
    }


    protected class EnabledProtectedLineListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onEnabledProtectedLineChanged(event);
        }
    }


    protected class FillReplaceModeCaretListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onFillReplaceModeCaretChanged(event);
        }
    }


    protected class LineNumberingListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onLineNumberingChanged(event);
        }
    }


    protected class EditorOptionChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onEditorOptionChanged(event);
        }
    }


    protected class DisplayOptionChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onDisplayOptionChanged(event);
        }
    }


    protected class ViewOptionChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onViewOptionChanged(event);
        }
    }


    protected class EditorOptionActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onEditorOptionAction(event);
        }
    }


    protected class LookAndFeelListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            onLookAndFeelChanged(event);
        }
    }


    protected class SyntaxFontTypeListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            onSyntaxFontTypeChanged(event);
        }
    }


    protected class SyntaxDefaultAllListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onSyntaxDefaultAll(event);
        }
    }


    protected class SyntaxDefaultListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onSyntaxDefault(event);
        }
    }


    protected class SyntaxRgbListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onSyntaxRgbChanged(event);
        }
    }


    /**
     * Selection listeners fire repeatedly while a selection is being dragged, with
     * getValueIsAdjusting true. The handler gets all of these events, not only the final one.
     */
    protected class SyntaxSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent event) {
            onSyntaxSelectionChanged(event);
        }
    }


    /**
     * Forwards focus gain, unlike the path-field adapters, which forward focus loss.
     */
    protected static class SyntaxFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected SyntaxFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusGained(FocusEvent event) {
            outer.onSyntaxFocusGained(event);
        }
    }


    protected class ColorDefaultAllListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onColorDefaultAll(event);
        }
    }


    protected class ColorDefaultListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            onColorDefault(event);
        }
    }


    protected class ColorRgbListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            onColorRgbChanged(event);
        }
    }


    protected class ColorSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent event) {
            onColorSelectionChanged(event);
        }
    }


    protected static class ColorFocusListener extends FocusAdapter {

        private final EditorOptionsPanel outer;

        protected ColorFocusListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void focusGained(FocusEvent event) {
            outer.onColorFocusGained(event);
        }
    }


    /**
     * Handles both visibility transitions for one component, forwarding hide and show to separate
     * handlers.
     */
    protected static class FrameVisibilityListener extends ComponentAdapter {

        private final EditorOptionsPanel outer;

        protected FrameVisibilityListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        /**
         * Fires when the component is hidden, for example by setVisible(false). Disposing of a
         * window is not the same event as hiding it.
         */
        public void componentHidden(ComponentEvent event) {
            outer.onComponentHidden(event);
        }

        public void componentShown(ComponentEvent event) {
            outer.onComponentShown(event);
        }
    }
}
