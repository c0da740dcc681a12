package jbc.ide;

import static jbc.ide.EditorFixture.*;
import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-alone editor's macros, typing aids, source tree and marks (jobs 27 to 30). */
public class EditorAidsTest {

    @BeforeClass
    public static void start() throws Exception {
        EditorFixture.start("");
    }

    @After
    public void closeFiles() throws Exception {
        closeAll();
    }

    /** Job 27: a macro inserted into the source; macros added, renamed, retitled, sorted and removed. */
    @Test
    public void macrosAreInsertedAndEditedInThePreferences() throws Exception {
        IdeEdtPane p = open("M.java", "\n");
        type(p, "sout");
        key(p, KeyEvent.VK_M, InputEvent.CTRL_MASK);
        assertTrue(text(p), text(p).startsWith("System.out.println(#);"));
        assertEquals("#", onEdt(() -> p.getSelectedText()));

        press("Preferences");
        EditorOptionsDialog d = editor.dialogs;
        waitFor("the preferences", () -> d.getPreferencesFrame().isShowing());
        JTable table = d.getMacroTable();
        onEdt(() -> table.clearSelection());
        click(d.getAddMenuItem());
        waitFor("the new macro", () -> "newMacro0".equals(d.macroNames.lastElement()) && table.getSelectedRow() == d.macroNames.size() - 1);
        click(d.getRenameMenuItem());
        waitFor("the name editor", () -> table.isEditing());
        onEdt(() -> {
            ((JTextField) table.getEditorComponent()).setText("sout");
            table.getCellEditor().stopCellEditing();
        });
        click(d.getChangeTitleMenuItem());
        waitFor("the title editor", () -> table.isEditing());
        onEdt(() -> {
            ((JTextField) table.getEditorComponent()).setText("Duplicate");
            table.getCellEditor().stopCellEditing();
            d.getMacroTextArea().setText("x = y;\\n");
        });
        assertEquals("Duplicate\nx = y;\\n", d.macros.get("sout0"));
        click(d.getSortMenuItem());
        waitFor("sorted", () -> d.macroNames.indexOf("sout0") == 10);
        // a macro written by hand with no title line shows its body
        onEdt(() -> d.macros.put("bare", "x = 1;"));
        click(d.getSortMenuItem());
        waitFor("bare listed", () -> d.macroNames.contains("bare"));
        int bare = onEdt(() -> d.macroNames.indexOf("bare"));
        onEdt(() -> table.setRowSelectionInterval(bare, bare));
        assertEquals("x = 1;", onEdt(() -> d.getMacroTextArea().getText()));
        int tryc = onEdt(() -> d.macroNames.indexOf("tryc"));
        onEdt(() -> table.setRowSelectionInterval(tryc, tryc));
        click(d.getRemoveMenuItem());
        waitFor("tryc removed", () -> !d.macros.containsKey("tryc"));
        onEdt(() -> d.getPreferencesFrame().doDefaultCloseAction());

        // saved for the next start, and at hand in the editor now
        File macroFile = new File(home, ".VisualMust/VisualMustEdtMacros.properties");
        waitFor("the macros saved", () -> read(macroFile).contains("sout0=Duplicate\\nx = y;\\\\n"));
        String saved = read(macroFile);
        assertFalse(saved, saved.contains("tryc="));
        onEdt(() -> p.setCaretPosition(p.getDocument().getLength()));
        type(p, "sout0");
        key(p, KeyEvent.VK_M, InputEvent.CTRL_MASK);
        assertTrue(text(p), text(p).endsWith("x = y;\\n"));

        // the next start reads them back as they were, backslashes and all
        java.util.Hashtable reloaded = onEdt(() -> {
            EditorPanel next = new EditorPanel(false);
            // only its macros are wanted; it leaves the running editor's settings alone
            UIManager.removePropertyChangeListener(next.dialogs);
            next.properties.removePropertyChangeListener(next.dialogs);
            next.properties.removePropertyChangeListener(next);
            return next.macros;
        });
        assertEquals("Duplicate\nx = y;\\n", reloaded.get("sout0"));
        assertEquals(d.macros.get("later"), reloaded.get("later"));
    }

    /** Job 28: closing braces, parentheses and brackets, comments, indentation, brace formatting. */
    @Test
    public void typingAidsCloseBlocksIndentAndFormatBraces() throws Exception {
        IdeEdtPane p = open("T.java", "\n");
        type(p, "void f(");
        type(p, "int[");
        assertEquals("void f(int[])", text(p).trim());
        assertEquals("0:11", caretAt(p));
        caret(p, 0, 13);
        type(p, " {");
        assertEquals("void f(int[]) {\n   \n}", text(p).trim());
        assertEquals("1:3", caretAt(p));
        type(p, "do {");
        assertEquals("void f(int[]) {\n   do {\n      \n   }\n   while ();    \n}", text(p).trim());
        assertEquals("2:6", caretAt(p));
        key(p, KeyEvent.VK_TAB, 0);
        assertEquals("2:9", caretAt(p));
        key(p, KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        assertEquals("2:6", caretAt(p));

        // comments continue on the next line once the preferences say so
        preference(editor.dialogs.getAutoCommentBox());
        type(p, "/* a\nb");
        assertTrue(text(p), text(p).contains("\n      /* a\n       * b\n   }"));

        // a macro's braces take the style set in the preferences
        caret(p, 0, 0);
        type(p, "ifs");
        key(p, KeyEvent.VK_M, InputEvent.CTRL_MASK);
        assertTrue(text(p), text(p).startsWith("if (#)\n   {\n   }\nvoid f"));
        preference(editor.dialogs.getOpeningBracesBox());
        caret(p, 0, 0);
        type(p, "ife");
        key(p, KeyEvent.VK_M, InputEvent.CTRL_MASK);
        assertTrue(text(p), text(p).startsWith("if (#) {\n}\nelse {\n}\nif (#)\n"));
        preference(editor.dialogs.getOpeningBracesBox());
        preference(editor.dialogs.getAutoCommentBox());

        // a brace typed after "} else" indents the new body and lines "}" up with the header
        onEdt(() -> p.setCaretPosition(p.getDocument().getLength()));
        type(p, "\n   } else {");
        assertTrue(text(p), text(p).contains("\n   } else {\n      \n   }"));
        assertTrue(caretAt(p), caretAt(p).endsWith(":6"));
    }

    /** Job 29: the tree of classes and methods; a click moves the caret. */
    @Test
    public void sourceTreeShowsClassesAndMethods() throws Exception {
        String src = "class S {\n  void one() {\n    a();\n  }\n  int two(int x) {\n    return x;\n  }\n}\n";
        IdeEdtPane p = open("S.java", src);
        key(p, KeyEvent.VK_T, InputEvent.CTRL_MASK);
        JTree tree = waitForShowing(ParseTreePane.class).tree;
        assertEquals(4, (int) onEdt(() -> tree.getRowCount()));
        assertEquals("Class: S", onEdt(() -> label(tree, 1)));
        assertEquals("two(int x)", onEdt(() -> label(tree, 3)));
        onEdt(() -> tree.setSelectionRow(3));
        waitEquals(src.indexOf("return"), () -> p.getCaretPosition());
        onEdt(() -> ((javax.swing.JInternalFrame) SwingUtilities.getAncestorOfClass(javax.swing.JInternalFrame.class, tree)).doDefaultCloseAction());
    }

    static String label(JTree tree, int row) {
        Object node = tree.getPathForRow(row).getLastPathComponent();
        return ((javax.swing.JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, false, row, false)).getText();
    }

    /** Job 30: line marks, breakpoints, watchpoints; unsaved edits replayed after a crash. */
    @Test
    public void marksAndUnsavedEditsComeBackAfterACrash() throws Exception {
        File f = new File(dir, "R.java");
        IdeEdtPane p = open("R.java", "class R {\n  int a;\n  int b;\n  int c;\n}\n");
        CodeDocument doc = (CodeDocument) p.getDocument();

        // a click in the gutter marks a line, Ctrl+F10 too; F10 and Shift+F10 go from mark to mark
        DebuggerTest.gutter(p, 1);
        assertTrue(doc.isMarked(1));
        caret(p, 3, 0);
        key(p, KeyEvent.VK_F10, InputEvent.CTRL_MASK);
        assertTrue(doc.isMarked(3));
        caret(p, 0, 0);
        key(p, KeyEvent.VK_F10, 0);
        assertEquals("1:0", caretAt(p));
        key(p, KeyEvent.VK_F10, 0);
        assertEquals("3:0", caretAt(p));
        key(p, KeyEvent.VK_F10, InputEvent.SHIFT_MASK);
        assertEquals("1:0", caretAt(p));

        // while the debugger runs (the mode launchDebugger sets), a gutter click sets a breakpoint
        // and the Watchpoint tab ticks the watchpoints the debugger lists
        java.util.List<String> events = new java.util.Vector<>();
        onEdt(() -> {
            p.addPropertyChangeListener(e -> events.add(e.getPropertyName() + " " + e.getNewValue()));
            editor.setDebuggerMode(true);
            p.addWatchpoint("R.a");
        });
        DebuggerTest.gutter(p, 2);
        assertTrue(doc.isFolded(2));
        JTree tree = onEdt(() -> findAll(p.getSplitPane(), ClassTreePane.class, x -> true).get(0).tree);
        Rectangle row = onEdt(() -> tree.getRowBounds(tree.getRowCount() - 1));
        mouse(tree, MouseEvent.MOUSE_PRESSED, row.x + 4, row.y + row.height / 2, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("[SetBreakpoint 2, SetWatchpoint R.a]", events.toString());
        onEdt(() -> editor.setDebuggerMode(false));

        // unsaved edits; then the editor is gone without closing the file, as in a crash, and
        // the file opened again replays its recovery journal
        caret(p, 4, 0);
        type(p, "  int d;\n");
        onEdt(() -> editor.tabbedPane.remove(p.getSplitPane()));
        IdeEdtPane q = open("R.java", null);
        CodeDocument doc2 = (CodeDocument) q.getDocument();
        assertTrue(text(q), text(q).startsWith("class R {\n  int a;\n  int b;\n  int c;\n  int d;\n  }"));
        assertFalse(read(f).contains("int d;"));
        // still unsaved, so closing asks before they could be lost
        assertTrue(onEdt(() -> q.getUpdatedCount()) > 0);
        assertTrue(doc2.isMarked(1));
        assertTrue(doc2.isFolded(2));
        assertEquals("[R.a] [true]", q.watchpoints + " " + q.watchpointValues);
    }
}
