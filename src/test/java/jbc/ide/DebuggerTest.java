package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.tools.ToolProvider;

import jbc.ide.debugger.ui.DebuggerPanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 33: Tools › Run Debugger in the stand-alone editor, driven through the debugger's toolbar,
 * tabs and trees and the editor's gutter; and the limits of this unregistered program.
 */
public class DebuggerTest {

    static EditorPanel editor;

    static final String HELLO = "package demo;\n\npublic class Hello {\n    static int count;\n\n"
            + "    public static void main(String[] args) {\n        int a = 6;\n"   // line 7
            + "        int b = twice(a);\n        count = a + b;\n"                  // lines 8, 9
            + "        System.out.println(\"Hello \" + count);\n    }\n\n"
            + "    static int twice(int x) {\n        return x * 2;\n    }\n}\n";     // line 14

    /** Main.java calls Later only on line 5, so Later is loaded then. */
    static final String MAIN = "package demo;\n\npublic class Main {\n"
            + "    public static void main(String[] args) {\n        new Later().run(7);\n    }\n}\n";

    /** Later.java declares an interface too. */
    static final String LATER = "package demo;\n\nclass Later implements Task {\n    int total;\n\n"
            + "    public void run(int n) {\n        total = n * 2;\n    }\n}\n\n"   // line 7
            + "interface Task {\n    void run(int n);\n}\n";

    static final String APPLET = "package demo;\n\npublic class Show extends java.applet.Applet {\n"
            + "    public Show() {\n        System.out.println(\"made\");\n    }\n}\n";   // line 4

    @BeforeClass
    public static void start() throws Exception {
        editor = startEditor();
    }

    /** Each test leaves the editor alone, as Exit does. */
    @After
    public void exit() throws Exception {
        if (onEdt(() -> debugger() != null)) toolButton("Exit debugger");
        waitFor("the editor alone", () -> !editor.isDebugging() && debugger() == null);
        waitFor("the debuggee ended", () -> debuggees() == 0);
    }

    /** Job 33: a session stops at main, steps, shows its views, takes a breakpoint and a watch, exits. */
    @Test
    public void debugSessionStepsShowsAndExits() throws Exception {
        IdeEdtPane pane = debug(compiled("Hello", HELLO));
        waitForLine("demo.Hello main 7");

        // a breakpoint from the gutter of an executable line goes to the Break tab
        waitFor("the executable lines", () -> pane.getExecutable(8) != -1);
        gutter(pane, 8);
        assertTrue(onEdt(() -> pane.isHasBreakpoint(8)));
        waitFor("the breakpoint listed", () -> has(rows(tab("Break")), "Hello.java demo.Hello.main(java.lang.String[]) 9"));

        toolButton("Step over current line (next line)");
        waitForLine("demo.Hello main 8");
        toolButton("Step into current line");
        waitForLine("demo.Hello twice 14");
        assertEquals(2, onEdt(() -> rows(tab("Stack")).size()).intValue());
        toolButton("Step out of current method call");
        waitForLine("demo.Hello main 8");
        toolButton("Step over current line (next line)");
        waitForLine("demo.Hello main 9");
        waitFor("the locals", () -> rows(tab("Locals")).containsAll(List.of("int a 6", "int b 12")));

        // typing 12 into a's value cell, then Escape, leaves a at 6 in the target
        onEdt(() -> {
            JTable table = findAll(tab("Locals"), JTable.class, t -> true).get(0);
            table.editCellAt(rows(tab("Locals")).indexOf("int a 6"), 2);
            JTextField cell = (JTextField) table.getEditorComponent();
            cell.selectAll();
            cell.replaceSelection("1");
            cell.replaceSelection("2");
            table.getCellEditor().cancelCellEditing();
        });
        List<String> locals = onEdt(() -> rows(tab("Locals")));
        assertTrue(locals.toString(), locals.contains("int a 6"));

        // an expression in the Monitor tab, a field checked in the editor's Watchpoint tree
        onEdt(() -> {
            JTextField field = findAll(tab("Monitor"), JTextField.class, f -> true).get(0);
            field.setText("a * 10");
            field.postActionEvent();
        });
        waitFor("the monitor", () -> has(rows(tab("Monitor")), "a * 10 60"));
        onEdt(() -> {
            JTabbedPane views = findAll(SwingUtilities.getWindowAncestor(editor), JTabbedPane.class,
                    t -> t.isShowing() && t.indexOfTab("Watchpoint") >= 0).get(0);
            views.setSelectedIndex(views.indexOfTab("Watchpoint"));
            clickNode(views.getSelectedComponent(), "demo.Hello.count", MouseEvent.MOUSE_PRESSED);
        });
        waitFor("the watch", () -> has(rows(tab("Watch")), "demo.Hello count int"));

        // a click on a thread shows its stack
        onEdt(() -> {
            tab("Locals");
            clickNode(tab("Threads"), "main (", MouseEvent.MOUSE_RELEASED);
        });
        waitFor("the Stack tab", () -> "Stack".equals(selectedTab("Stack")));

        // the watched field is written on line 9
        toolButton("Step over current line (next line)");
        waitFor("the watchpoint hit", () -> status().startsWith("Watchpoint hit: \"thread=main\", demo.Hello.main(), line=9"));

        toolButton("Exit debugger");
        waitFor("the editor alone", () -> !editor.isDebugging() && debugger() == null);
        waitFor("the debuggee ended", () -> debuggees() == 0);
    }

    /**
     * The Source tree opens a file whose class is not loaded yet; its gutter breakpoint waits for
     * the class and stops the step over the call; the Classes tree goes back to the caller's file.
     */
    @Test
    public void breakpointInAClassNotYetLoaded() throws Exception {
        File later = compiled("Later", LATER);
        File main = compiled("Main", MAIN, later);
        debug(main);
        waitForLine("demo.Main main 5");
        onEdt(() -> clickNode(tab("Source"), "Later.java", MouseEvent.MOUSE_CLICKED));
        waitFor("Later.java in the editor", () -> editor.getSelectedEditor().getFileName().endsWith("Later.java"));
        IdeEdtPane pane = onEdt(() -> editor.getSelectedEditor());
        gutter(pane, 6);
        assertTrue(onEdt(() -> pane.isHasBreakpoint(6) && rows(tab("Break")).isEmpty()));

        toolButton("Step over current line (next line)");
        waitForLine("demo.Later run 7");
        String status = onEdt(() -> status());
        assertTrue(status, status.startsWith("Breakpoint hit"));
        assertTrue(onEdt(() -> has(rows(tab("Break")), "Later.java demo.Later.run(int) 7")));

        onEdt(() -> clickNode(tab("Classes"), "Main", MouseEvent.MOUSE_CLICKED));
        waitFor("Main.java in the editor", () -> editor.getSelectedEditor().getFileName().endsWith("Main.java"));
    }

    /** A step into a class whose file is not open opens it at the line, its code lines marked. */
    @Test
    public void stepIntoAFileNotOpen() throws Exception {
        File main = compiled("Main", MAIN, compiled("Later", LATER));
        debug(main);
        waitForLine("demo.Main main 5");
        toolButton("Step into current line");
        waitForLine("demo.Later <init> 3");
        IdeEdtPane pane = onEdt(() -> editor.getSelectedEditor());
        assertTrue(pane.getFileName(), pane.getFileName().endsWith("Later.java"));
        assertEquals(2, onEdt(() -> pane.getCaretLine()).intValue());
        assertTrue(onEdt(() -> pane.getExecutable(6) != -1));
    }

    /**
     * Unregistered: a session (here an applet's, under the applet viewer) starts suspended even
     * with stop-at-entry off, Suspend and Continue only warn, and there is no Command tab.
     */
    @Test
    public void unregisteredDebuggerStepsOnly() throws Exception {
        IdeOptions.DebuggerStopAtEntryPoint = false;
        try {
            debug(compiled("Show", APPLET));
            waitForLine("demo.Show <init> 4");
        } finally {
            IdeOptions.DebuggerStopAtEntryPoint = true;
        }
        assertTrue(onEdt(() -> rows(tab("Stack")).stream().anyMatch(r -> r.contains(" jbc.ide.IdeAppletViewer main "))));
        assertNull(onEdt(() -> tabs("Command")));
        for (String button : new String[] { "Suspend execution", "Continue execution" }) {
            toolButton(button);
            assertTrue(warning().contains("step by step only"));
        }
        Thread.sleep(500);
        assertEquals("1 demo.Show <init> 4", onEdt(() -> rows(tab("Stack")).get(0)));
    }

    /**
     * Unregistered, a serial with the command prefix shows the Command tab; its console refuses
     * run, interrupt and cont as the tool bar does, and still steps.
     */
    @Test
    public void theCommandConsoleKeepsTheGate() throws Exception {
        String serial = IdeOptions.SerialNumber;
        IdeOptions.SerialNumber = "0-0-45727-1";
        try {
            debug(compiled("Hello", HELLO));
            waitForLine("demo.Hello main 7");
        } finally {
            IdeOptions.SerialNumber = serial;
        }
        for (String command : new String[] { "cont", "interrupt", "run" }) {
            console(command);
            assertTrue(command, warning().contains("step by step only"));
        }
        Thread.sleep(500);
        assertEquals("1 demo.Hello main 7", onEdt(() -> rows(tab("Stack")).get(0)));
        assertEquals("no second debuggee", 1, debuggees());
        console("next");
        waitForLine("demo.Hello main 8");
    }

    //------------------------------------------------------------------

    /** demo/Name.java in a temp folder (or beside the other), compiled with its line and local tables. */
    static File compiled(String name, String text, File... beside) throws Exception {
        File dir = beside.length > 0 ? beside[0].getParentFile()
                : new File(Files.createTempDirectory("debug").toFile(), "demo");
        dir.mkdirs();
        File source = new File(dir, name + ".java");
        Files.write(source.toPath(), text.getBytes());
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-sourcepath",
                dir.getParent(), source.getPath()));
        return source;
    }

    /** Opens the file and presses Tools › Run Debugger. */
    static IdeEdtPane debug(File file) throws Exception {
        String name = file.getCanonicalPath();
        onEdt(() -> editor.openFileInto(name, false));
        waitFor("the file in the editor", () -> editor.getSelectedEditor() != null
                && name.equals(editor.getSelectedEditor().getFileName()));
        IdeEdtPane pane = onEdt(() -> editor.getSelectedEditor());
        AbstractButton item = onEdt(() -> findAll(SwingUtilities.getWindowAncestor(editor), AbstractButton.class,
                i -> "DebuggerRun".equals(i.getActionCommand()) && i instanceof javax.swing.JMenuItem).get(0));
        click(item);
        waitFor("the debugger", () -> debugger() != null);
        return pane;
    }

    /** The limited version's warning, once it shows; its text, after it is closed. */
    static String warning() throws Exception {
        JDialog d = waitForDialog("Unregistered Visual Must - Limited version.");
        return onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (JLabel l : findAll(d, JLabel.class, l -> l.getText() != null)) sb.append(l.getText());
            d.dispose();
            return sb.toString();
        });
    }

    /** Types the command into the Command tab's console; later, since a warning is modal. */
    static void console(String command) throws Exception {
        JTextField field = onEdt(() -> findAll(tab("Command"), JTextField.class, f -> true).get(0));
        SwingUtilities.invokeLater(() -> {
            field.setText(command);
            field.postActionEvent();
        });
    }

    static DebuggerPanel debugger() {
        return showing(DebuggerPanel.class);
    }

    /** Waits until the top of the Stack tab reads "class method line". */
    static void waitForLine(String where) throws Exception {
        waitFor(where, () -> {
            List<String> stack = rows(tab("Stack"));
            return !stack.isEmpty() && stack.get(0).equals("1 " + where);
        });
    }

    /** A press in the gutter of the (0-based) line. */
    static void gutter(IdeEdtPane pane, int line) throws Exception {
        onEdt(() -> {
            Rectangle r = pane.modelToView(pane.getLineStartOffset(line));
            mouse(pane, MouseEvent.MOUSE_PRESSED, 2, r.y + r.height / 2);
            return null;
        });
    }

    static String status() {
        return findAll(debugger(), JLabel.class, l -> l.getText() != null && l.getText().contains("thread="))
                .stream().map(JLabel::getText).findFirst().orElse("");
    }

    static void toolButton(String tooltip) throws Exception {
        click(onEdt(() -> findAll(debugger(), AbstractButton.class, b -> tooltip.equals(b.getToolTipText())).get(0)));
    }

    static JTabbedPane tabs(String title) {
        List<JTabbedPane> found = findAll(debugger(), JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Selects the debugger's tab, as a click on it does, and gives its view. */
    static Component tab(String title) {
        JTabbedPane tabs = tabs(title);
        tabs.setSelectedIndex(tabs.indexOfTab(title));
        return tabs.getSelectedComponent();
    }

    static String selectedTab(String title) {
        JTabbedPane tabs = tabs(title);
        return tabs.getTitleAt(tabs.getSelectedIndex());
    }

    /** The rows of the view's table, each its cells joined by blanks. */
    static List<String> rows(Component view) {
        JTable table = findAll(view, JTable.class, t -> true).get(0);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < table.getColumnCount(); c++)
                row.append(c == 0 ? "" : " ").append(String.valueOf(table.getValueAt(r, c)).trim());
            rows.add(row.toString());
        }
        return rows;
    }

    /** Clicks the tree's node whose text starts so, its parents expanded. */
    static void clickNode(Component view, String start, int id) {
        JTree tree = findAll(view, JTree.class, t -> true).get(0);
        for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
        Rectangle r = tree.getPathBounds(pathTo(tree, start));
        mouse(tree, id, r.x + 5, r.y + 2);
    }

    static boolean has(List<String> rows, String start) {
        return rows.stream().anyMatch(r -> r.startsWith(start));
    }

    static TreePath pathTo(JTree tree, String start) {
        for (int i = 0; i < tree.getRowCount(); i++)
            if (tree.getPathForRow(i).getLastPathComponent().toString().startsWith(start)) return tree.getPathForRow(i);
        throw new AssertionError("no row " + start);
    }

    static void mouse(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** The debuggee JVMs still running. */
    static long debuggees() {
        return ProcessHandle.current().descendants().filter(p -> p.isAlive()
                && p.info().commandLine().orElse("").contains(" demo.")).count();
    }
}
