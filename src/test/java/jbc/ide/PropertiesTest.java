/*
 * Drives the running IDE through its properties frame, events panel and undo/redo window on one
 * design that start() builds once, and checks each edit on the Swing component, on the design
 * object and in the written source. The tests share the static root, so the objects each test
 * drops stay on the design for the tests after it. group() selects an object and a group of the
 * properties frame and returns that group's panel, which edit() and set() then search for the
 * property table. event() opens the events panel on a method row, assertCaretIn() waits for the
 * methods panel and returns to the desktop, and code() writes and rereads the source. Swing state
 * is read and changed inside onEdt calls.
 */
package jbc.ide;

import static jbc.ide.DesignSurfaceTest.dropNew;
import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 18, 19 and 20 on one bean design: the properties frame and its typed editors, the events
 * panel and the undo/redo window, each followed into the design view and the generated code.
 */
public class PropertiesTest {

    /**
     * Main object of the design, set by start() and used as the drop target by every test.
     */
    static IdeObj root;

    @BeforeClass
    public static void start() throws Exception {
        startIde();
        skipStartupDialog();
        newDesign(Files.createTempDirectory("designs").toFile(), "Props", "NewBean", "JPanel");
        // Must run after newDesign, since only then does the startup progress hold the new
        // design's main object.
        root = IdeBootstrap.startupProgress.getMainObject();
        // Grabs the main object two pixels inside its bottom-right corner and drags that point by
        // 350 and 250.
        drag(root, root.getWidth() - 2, root.getHeight() - 2, 350, 250, 0);
        menu("ShowProperties");
        IdePropertiesIFrame frame = waitForFrame(IdePropertiesIFrame.class);
        // Must be inside onEdt because setLocation changes a Swing component.
        onEdt(() -> frame.setLocation(560, 0)); // beside the design
    }

    static String code() throws Exception {
        // Writes the source before reading it, so the text read reflects every edit made so far.
        onEdt(() -> IdeBootstrap.startupProgress.writeSourceFile());
        // The file read is the one named by the design's path plus "_Abstract.java".
        return new String(Files.readAllBytes(new File(IdeBootstrap.startupProgress.getFilePath() + "_Abstract.java").toPath()));
    }

    /** Selects the object on its design and the group of the properties frame; returns the group's panel. */
    static Component group(IdeObj o, String name) throws Exception {
        // Objects with a master GUI component are selected by a click on the design; the rest are
        // selected by a press and release on their row of the object tree.
        if (o.getMasterGuiComponent() != null) clickOn(o, 0);
        else { // a border shows only in the object tree
            JTree tree = tree();
            Point p = row(tree, o);
            mouse(tree, MouseEvent.MOUSE_PRESSED, p.x, p.y, InputEvent.BUTTON1_DOWN_MASK);
            mouse(tree, MouseEvent.MOUSE_RELEASED, p.x, p.y, 0);
        }
        IdePropertiesIFrame frame = waitForFrame(IdePropertiesIFrame.class);
        JTree groups = frame.tree;
        // Rows are matched on the group name held by their IdePropertiesPanel; if no row matches,
        // the AssertionError names the focused object and the group it lacks.
        onEdt(() -> {
            for (int r = 0; r < groups.getRowCount(); r++) {
                Object panel = ((DefaultMutableTreeNode) groups.getPathForRow(r).getLastPathComponent()).getUserObject();
                if (panel instanceof IdePropertiesPanel && name.equals(((IdePropertiesPanel) panel).getGroupName())) {
                    groups.setSelectionRow(r);
                    return;
                }
            }
            throw new AssertionError(IdeBootstrap.startupProgress.getFocusedObject() + " has no group " + name);
        });
        // Selecting the row fills the detail panel, so its first child is the panel of the chosen
        // group.
        return onEdt(() -> frame.detailPanel.getComponent(0));
    }

    /** Starts editing the named row of the property table and returns its editor. */
    static Component edit(Component panel, String property) throws Exception {
        // Takes the first JTable in the panel, which is the property table.
        JTable table = onEdt(() -> findAll(panel, JTable.class, t -> true).get(0));
        return onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                // Column 0 holds the property names, and editCellAt(r, 1) starts editing the value
                // beside the matching name.
                if (property.equals(table.getValueAt(r, 0))) {
                    table.editCellAt(r, 1);
                    return table.getEditorComponent();
                }
            }
            throw new AssertionError("no property " + property);
        });
    }

    @Test
    public void typedEditorsChangeTheDesignAndTheGeneratedCode() throws Exception {
        // The new button is dropped at 10,60 on the main object.
        IdeObj button = dropNew("IdeBeanJButton", root, 10, 60);
        JButton gui = (JButton) button.getGuiComponent();
        Component properties = group(button, "Properties");
        JTextField text = (JTextField) edit(properties, "Text");
        onEdt(() -> text.setText("Press"));
        JCheckBox enabled = (JCheckBox) edit(properties, "Enabled");
        // The button starts enabled, so one click of the editor's box turns it off, and the code
        // is expected to contain setEnabled(false).
        onEdt(() -> enabled.doClick());
        JComboBox<?> alignment = (JComboBox<?>) edit(properties, "Horizontal Alignment");
        onEdt(() -> alignment.setSelectedItem("Left"));
        // The three values are checked first on the live JButton and then as calls in the written
        // source.
        assertEquals("Press", gui.getText());
        assertFalse(gui.isEnabled());
        assertEquals(SwingConstants.LEFT, gui.getHorizontalAlignment());
        String code = code();
        assertTrue(code, code.contains("setText(\"Press\")"));
        assertTrue(code, code.contains("setEnabled(false)"));
        assertTrue(code, code.contains("setHorizontalAlignment(javax.swing.SwingConstants.LEFT)"));
    }

    /** Selects the object, then the named method of its events panel tree. */
    static EventPanelFrame event(IdeObj o, String fullName) throws Exception {
        clickOn(o, 0);
        Component c = onEdt(() -> o.getMasterGuiComponent()); // a double click shows the events panel
        // The centre of the master component is converted into glass pane coordinates, because the
        // click is sent to the glass pane rather than to the component.
        Point p = onEdt(() -> SwingUtilities.convertPoint(c, c.getWidth() / 2, c.getHeight() / 2, glass(o)));
        // A MOUSE_CLICKED event with a click count of 2 is the double click that opens the events
        // panel.
        onEdt(() -> glass(o).dispatchEvent(new MouseEvent(glass(o), MouseEvent.MOUSE_CLICKED,
                0, 0, p.x, p.y, 2, false, MouseEvent.BUTTON1)));
        EventPanelFrame events = waitForFrame(EventPanelFrame.class);
        onEdt(() -> {
            events.setLocation(560, 300);
            TreePath path = null;
            // Walks the whole tree breadth first with no break, so if several nodes carry the same
            // full name, the last one found is selected.
            Enumeration<?> nodes = ((DefaultMutableTreeNode) events.tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() instanceof MethodInfo && ((MethodInfo) node.getUserObject()).getFullName().equals(fullName)) {
                    path = new TreePath(node.getPath());
                }
            }
            events.tree.setSelectionPath(path);
            events.tree.scrollPathToVisible(path);
        });
        return events;
    }

    static boolean methodsShown() {
        // The methods panel counts as shown while uiRoot is the main window's content pane.
        return IdeBootstrap.mainWindow.getContentPane() == IdeBootstrap.uiRoot;
    }

    /** The caret sits in the body of the handler, shown in the methods panel; then F2 goes back to the desktop. */
    static void assertCaretIn(String handler) throws Exception {
        waitFor("the methods panel", PropertiesTest::methodsShown);
        waitFor("the caret in " + handler, () -> {
            String source = IdeBootstrap.editorPane.getText();
            int caret = IdeBootstrap.editorPane.getCaretPosition(), start = source.indexOf("void " + handler + "(");
            return start != -1 && caret > start && caret < source.indexOf("/* End of Method", start);
        });
        // The menu item with the ShowInterfaceBuilderDesktop command is clicked to leave the
        // methods panel.
        click(find(JMenuItem.class, i -> "ShowInterfaceBuilderDesktop".equals(i.getActionCommand())));
        waitFor("the desktop", () -> !methodsShown());
    }

    @After
    public void backToTheDesktop() throws Exception {
        // Hides the methods panel if a test ended while it was shown, so the next test starts on
        // the desktop.
        if (onEdt(PropertiesTest::methodsShown)) onEdt(() -> IdeBootstrap.panelManager.setMethodsVisible(false));
    }

    @Test
    public void anEventHandlerIsCreatedOpenedDocumentedAndDeleted() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 100, 60);
        // The handler name is the bean name followed by the event's full name.
        String handler = button.getName() + "_action_actionPerformed";
        EventPanelFrame events = event(button, "action_actionPerformed");
        // The button reads Create before the handler exists and Update after it has been made.
        assertEquals("Create", onEdt(() -> events.createButton.getText()));
        click(events.createButton);
        assertCaretIn(handler); // shown when created, as the options ask
        int header = onEdt(() -> IdeBootstrap.editorPane.getText().indexOf("void " + handler + "("));
        // Tries to insert an x right before the handler's header; the check after it expects that
        // generated line to stay unchanged.
        onEdt(() -> { IdeBootstrap.editorDocument.insertString(header, "x", null); return null; });
        assertFalse("generated lines are read-only", onEdt(() -> IdeBootstrap.editorPane.getText()).contains("xvoid " + handler));
        // indexOfEvent returns -1 when no handler exists, so a value other than -1 shows that the
        // event was stored on the object.
        assertNotEquals(-1, button.indexOfEvent("action_actionPerformed"));
        assertTrue(code().contains(button.getName() + "_ActionAdapter()"));

        event(button, "action_actionPerformed");
        assertEquals("Update", onEdt(() -> events.createButton.getText()));
        click(events.createButton);
        assertCaretIn(handler);
        event(button, "action_actionPerformed"); // a double click on it jumps to its code
        Rectangle row = onEdt(() -> events.tree.getPathBounds(events.tree.getSelectionPath()));
        // Sends a double click five pixels inside the bounds of the selected row.
        onEdt(() -> events.tree.dispatchEvent(new MouseEvent(events.tree, MouseEvent.MOUSE_CLICKED,
                0, 0, row.x + 5, row.y + 5, 2, false, MouseEvent.BUTTON1)));
        assertCaretIn(handler);

        File docs = Files.createTempDirectory("docs").toFile();
        // The help page is laid out by package path under the docs folder, here
        // java/awt/event/ActionListener.html.
        new File(docs, "java/awt/event").mkdirs();
        Files.write(new File(docs, "java/awt/event/ActionListener.html").toPath(), "<html>ActionListener</html>".getBytes());
        event(button, "action_actionPerformed");
        // With DocsPath pointing to the folder, the doc button is expected to open a HelpFrame on
        // that page.
        IdeOptions.DocsPath = docs.getPath();
        click(events.docButton);
        HelpFrame help = waitForShowing(HelpFrame.class);
        onEdt(() -> help.dispose());
        // With DocsPath empty, the same button is expected to show the "Documentation file not
        // found." dialog instead.
        IdeOptions.DocsPath = "";
        click(events.docButton);
        assertTrue(answer(waitForDialog("Visual Must - Bean's documentation")).contains("Documentation file not found."));

        click(events.deleteButton);
        // Deleting removes the stored event, restores the Create label and takes the adapter out
        // of the source.
        waitFor("the handler is gone", () -> button.indexOfEvent("action_actionPerformed") == -1);
        assertEquals("Create", onEdt(() -> events.createButton.getText()));
        assertFalse(code().contains(button.getName() + "_ActionAdapter()"));
    }

    @Test
    public void aCtrlClickedSecondMethodRowIsTheOneCreated() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 200, 130);
        EventPanelFrame events = event(button, "mouse_mouseClicked");
        // Records the bounds of the mouse_mouseClicked row while it is still the selected row.
        Rectangle second = onEdt(() -> events.tree.getPathBounds(events.tree.getSelectionPath()));
        event(button, "action_actionPerformed");
        // A ctrl-click on that row adds it to the selection after action_actionPerformed was
        // selected, so two rows are selected and mouse_mouseClicked was clicked last.
        mouse(events.tree, MouseEvent.MOUSE_PRESSED, second.x + 5, second.y + 5, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
        mouse(events.tree, MouseEvent.MOUSE_RELEASED, second.x + 5, second.y + 5, InputEvent.CTRL_DOWN_MASK);
        click(events.createButton);
        // Waits until either handler exists, so the assertion after it does not run before
        // creation.
        waitFor("a handler", () -> button.indexOfEvent("mouse_mouseClicked") != -1 || button.indexOfEvent("action_actionPerformed") != -1);
        assertEquals("the row shown, clicked last, gets the handler", -1, button.indexOfEvent("action_actionPerformed"));
        assertCaretIn(button.getName() + "_mouse_mouseClicked");
    }

    @Test
    public void aRenameKeepsNamesValidAndUniqueAndFollowsInTheSource() throws Exception {
        IdeObj first = dropNew("IdeBeanJLabel", root, 10, 200), second = dropNew("IdeBeanJLabel", root, 10, 240);
        event(first, "mouse_mouseClicked");
        click(onEdt(() -> frameOf(EventPanelFrame.class).createButton));
        assertCaretIn(first.getName() + "_mouse_mouseClicked");
        Component properties = group(first, "Properties");
        JTextField name = (JTextField) edit(properties, "Bean Name");
        String old = first.getName();
        // A name starting with a digit is posted as if Enter were pressed; the test expects the
        // old name to be kept.
        onEdt(() -> { name.setText("9 lives"); name.postActionEvent(); });
        assertEquals("an invalid name is refused", old, first.getName());
        onEdt(() -> { name.setText(second.getName()); name.postActionEvent(); });
        // Asking for the second label's name makes the first label take that name plus "1".
        assertEquals("a taken name gets a number", second.getName() + "1", first.getName());
        onEdt(() -> { name.setText("Title"); name.postActionEvent(); });
        assertEquals("Title", first.getName());
        String source = onEdt(() -> IdeBootstrap.editorPane.getText());
        // The rename must also rewrite the handler made above, in the editor text and in the
        // adapter of the written source.
        assertTrue(source.contains("Title_mouse_mouseClicked("));
        assertFalse(source.contains(old + "_mouse_mouseClicked("));
        assertTrue(code().contains("Title_MouseAdapter()"));
    }

    @Test
    public void theUndoRedoWindowUndoesAndRedoesAMove() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 200, 200);
        clickOn(button, 0);
        DesignDocument.UndoRedoFrame undo = waitForFrame(DesignDocument.UndoRedoFrame.class);
        // The list size is taken before the drag, so the drag must add exactly one entry.
        int changes = onEdt(() -> undo.undoModel.getSize());
        drag(button, 40, 18, 30, 20, 0);
        // The drag moves the button by 30 and 20, so x goes from 200 to 230.
        assertEquals(230, button.getX());
        assertEquals("the move is listed", changes + 1, (int) onEdt(() -> undo.undoModel.getSize()));
        // Index 0 of the undo list is the newest entry, here the move.
        onEdt(() -> undo.undoList.setSelectedIndex(0));
        click(button(undo, "Execute"));
        waitFor("the undo", () -> button.getX() == 200);
        // After the undo, the master component is back at x 200 with y 164, which the redo below
        // moves down by 20 to 184.
        assertEquals(new Point(200, 164), button.getMasterGuiComponent().getLocation());
        // Tab 1 holds the redo list, whose first entry is the undone move.
        onEdt(() -> undo.tabbedPane.setSelectedIndex(1));
        onEdt(() -> undo.redoList.setSelectedIndex(0));
        click(button(undo, "Execute"));
        waitFor("the redo", () -> button.getX() == 230);
        assertEquals(184, button.getY());

        JTextField text = (JTextField) edit(group(button, "Properties"), "Text");
        onEdt(() -> text.setText("Gone"));
        String name = button.getName();
        clickOn(button, 0);
        // A released Delete key on the main object's glass pane deletes the selected button.
        onEdt(() -> glass(root).dispatchEvent(new KeyEvent(glass(root), KeyEvent.KEY_RELEASED,
                0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        assertNull(IdeBootstrap.startupProgress.findObjectByName(name));
        onEdt(() -> undo.tabbedPane.setSelectedIndex(0));
        // Executing index 1 undoes both the delete and the text change, so the restored button is
        // expected to show its text from before "Gone" and to keep x 230.
        onEdt(() -> undo.undoList.setSelectedIndex(1)); // the delete and the text, newest first
        click(button(undo, "Execute"));
        waitFor("the object is back", () -> IdeBootstrap.startupProgress.findObjectByName(name) != null);
        IdeObj back = IdeBootstrap.startupProgress.findObjectByName(name);
        assertEquals("Push", ((JButton) back.getGuiComponent()).getText());
        assertEquals(230, back.getX());
    }

    @Test
    public void boundsLayoutsFontsResetAndDocsPanelsActOnTheObject() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 300, 60);
        JButton gui = (JButton) button.getGuiComponent();
        IdeSpinButton x = (IdeSpinButton) edit(group(button, "Bounds"), "Location X");
        // Setting the spin value moves both the design object and the JButton to x 320.
        onEdt(() -> x.setValue(320));
        assertEquals(320, button.getX());
        assertEquals(320, gui.getX());

        Component colors = group(button, "Colors");
        // Takes the second JList of the Colors panel, the named colour list.
        JList<?> named = onEdt(() -> findAll(colors, JList.class, l -> true).get(1));
        JTabbedPane tabs = onEdt(() -> findAll(colors, JTabbedPane.class, t -> true).get(0));
        onEdt(() -> tabs.setSelectedIndex(2)); // "RGB by Name", where the named list shows
        onEdt(() -> named.setSelectedIndex(10));
        Color picked = (Color) named.getSelectedValue();
        // The picked colour is checked on the button's background and as a Color built from its
        // red, green and blue parts in the source.
        assertEquals(picked.getRGB(), gui.getBackground().getRGB());
        assertTrue(code().contains("self.setBackground(new java.awt.Color(" + picked.getRed() + "," + picked.getGreen() + "," + picked.getBlue()));
        assertEquals("a named pick keeps its tab", 2, (int) onEdt(() -> tabs.getSelectedIndex()));
        onEdt(() -> tabs.setSelectedIndex(0));
        IdeSpinButton red = onEdt(() -> findAll(colors, IdeSpinButton.class, s -> "RH".equals(s.getName())).get(0));
        // XOR with 0x80 flips the top bit of red, so the value always changes and stays in 0 to
        // 255; for example, 200 becomes 72.
        onEdt(() -> red.setValue(picked.getRed() ^ 0x80));
        assertEquals(picked.getRed() ^ 0x80, gui.getBackground().getRed());
        // Editing a wheel value is expected to keep tab 0 selected, just as a named pick kept tab
        // 2.
        assertEquals("a wheel value shows the wheel", 0, (int) onEdt(() -> tabs.getSelectedIndex()));

        Component fonts = group(button, "Fonts");
        // The style box is found by its component name FontType, not by its position in the panel.
        JComboBox<?> style = onEdt(() -> findAll(fonts, JComboBox.class, c -> "FontType".equals(c.getName())).get(0));
        onEdt(() -> style.setSelectedItem("Bold"));
        assertTrue(gui.getFont().isBold());
        // The written font is decoded from the font name followed by -Bold-.
        assertTrue(code().contains("self.setFont(java.awt.Font.decode(\"" + gui.getFont().getName() + "-Bold-"));

        JTextField text = (JTextField) edit(group(button, "Properties"), "Text");
        onEdt(() -> text.setText("Changed"));
        Component reset = group(button, "Reset");
        // Checking the Text box and pressing the reset button gives the button its own default
        // text, which is empty here, and removes Text from the list of values to reset.
        click(onEdt(() -> findAll(reset, JCheckBox.class, c -> "Text".equals(c.getText())).get(0)));
        click(button(reset, "ResetButton"));
        waitFor("the bean's own default text", () -> "".equals(gui.getText()));
        assertTrue(onEdt(() -> findAll(reset, JCheckBox.class, c -> "Text".equals(c.getText())).isEmpty()));

        File docs = Files.createTempDirectory("docs").toFile();
        new File(docs, "javax/swing").mkdirs();
        // Only an AbstractButton page is written, so the help frame that opens must come from that
        // superclass of JButton.
        Files.write(new File(docs, "javax/swing/AbstractButton.html").toPath(), "<html>AbstractButton</html>".getBytes());
        IdeOptions.DocsPath = docs.getPath();
        click(button(group(button, "BeanDocs"), "Show Bean's documentation"));
        HelpFrame help = waitForShowing(HelpFrame.class); // found on the superclass's page
        onEdt(() -> help.dispose());
        IdeOptions.DocsPath = "";

        // The label is dropped inside the new panel, which makes it that panel's child once the
        // layout changes.
        IdeObj panel = dropNew("IdeBeanJPanel", root, 250, 290), label = dropNew("IdeBeanJLabel", panel, 1, 49);
        JComboBox<?> layout = (JComboBox<?>) edit(group(panel, "Layouts"), "Layout");
        onEdt(() -> layout.setSelectedItem("Border Layout"));
        assertTrue(((JComponent) panel.getGuiComponent()).getLayout() instanceof BorderLayout);
        // group() throws if the Regions group is missing, so reaching the check proves that the
        // label received that group.
        assertNotNull("a child of a border layout gets its region", group(label, "Regions"));
        assertTrue(code().contains("setLayout(new java.awt.BorderLayout("));
    }

    @Test
    public void aPastedNumberBeyondIntIsRefusedBySpinButtons() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 10, 130);
        IdeSpinButton x = (IdeSpinButton) edit(group(button, "Bounds"), "Location X");
        String before = onEdt(() -> x.getTextField().getText());
        onEdt(() -> { // pasted after the digits shown
            // The caret is set to the end of the text, and replaceSelection then appends the
            // digits as a paste would.
            x.getTextField().setCaretPosition(before.length());
            x.getTextField().replaceSelection("99999999999");
        });
        // 99999999999 with the digits before it is beyond Integer.MAX_VALUE, 2147483647, so the
        // text and the value must both stay unchanged.
        assertEquals(before, onEdt(() -> x.getTextField().getText()));
        assertEquals(button.getX(), (int) onEdt(() -> x.getValue()));
    }

    static int count(String text, String part) {
        // Pattern.quote makes the parentheses literal, and the limit of -1 keeps trailing empty
        // pieces; for example, "aXbX" split on X gives three pieces, so the count is 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void theGroupPanelStartsANewButtonGroup() throws Exception {
        dropNew("IdeBeanJRadioButton", root, 150, 290);
        dropNew("IdeBeanJRadioButton", root, 150, 265);
        IdeObj c = dropNew("IdeBeanJRadioButton", root, 150, 240);
        // Counts the button groups in the source before the change, so exactly one more must
        // appear after it.
        int groups = count(code(), "ButtonGroup()");
        Component panel = group(c, "Group");
        // The group panel has one check box per radio button, labelled with the button's name.
        click(onEdt(() -> findAll(panel, JCheckBox.class, x -> c.getName().equals(x.getText())).get(0)));
        waitFor("a new group at " + c.getName(), c::isStartGroup);
        assertEquals(groups + 1, count(code(), "ButtonGroup()"));
    }

    /** Sets the named property's value as its table editor does when the edit ends. */
    static void set(Component panel, String property, String value) throws Exception {
        // edit() first puts the row into editing, so getEditingRow() below finds the right
        // wrapper.
        edit(panel, property);
        JTable table = onEdt(() -> findAll(panel, JTable.class, t -> true).get(0));
        onEdt(() -> {
            IdePropertyEditorSupportWrapper w = ((IdePropertyEditorSupportContainer.PropertyTableModel) table.getModel())
                    .getWrapperAt(table.getEditingRow());
            w.setAsText(value);
            // stopCellEditing commits the value that setAsText has just placed in the wrapper.
            table.getCellEditor().stopCellEditing();
        });
    }

    @Test
    public void aBorderEditShowsOnItsComponent() throws Exception {
        IdeObj spaced = dropNew("IdeBeanJLabel", root, 320, 110), etched = dropNew("IdeBeanJLabel", root, 320, 140);
        IdeObj empty = dropNew("IdeBorderEmptyBorder", spaced, 2, 2), raised = dropNew("IdeBorderEtchedBorderR", etched, 2, 2);
        set(group(empty, "Properties"), "Border Insets", "20,21,22,23");
        // The Insets parts are top, left, bottom and right, and the label's insets must equal them
        // once the empty border is applied.
        assertTrue(code().contains("new javax.swing.border.EmptyBorder(new java.awt.Insets(20,21,22,23))"));
        assertEquals(new Insets(20, 21, 22, 23), ((JComponent) spaced.getGuiComponent()).getInsets());

        Component colors = group(raised, "Colors");
        JComboBox<?> which = onEdt(() -> findAll(colors, JComboBox.class, c -> true).get(0));
        // The combo box picks which of the etched border's colours the named list below will set.
        onEdt(() -> which.setSelectedItem("Highlight Color"));
        JList<?> named = onEdt(() -> findAll(colors, JList.class, l -> true).get(1));
        onEdt(() -> named.setSelectedIndex(20));
        Color picked = (Color) named.getSelectedValue();
        JComponent gui = (JComponent) etched.getGuiComponent();
        // Paints the label into an image, so that the top-left pixel shows the first colour the
        // raised etch draws.
        BufferedImage image = new BufferedImage(gui.getWidth(), gui.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> gui.paint(image.createGraphics()));
        assertEquals("the raised etch starts with its highlight", picked.getRGB(), image.getRGB(0, 0));
    }
}
