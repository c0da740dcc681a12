package jbc.ide;

import static jbc.ide.EditorFixture.*;
import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-alone editor started as VisualMustEdt starts it (job 2), and its files, display and
 * find jobs (24 to 26) with the rules under them.
 */
public class EditorTest {

    @BeforeClass
    public static void start() throws Exception {
        // the look and feel the editor takes from the stored settings
        EditorFixture.start("LookAndFeel=CDE/Motif\n");
    }

    @After
    public void closeFiles() throws Exception {
        closeAll();
    }

    /** Job 2: VisualMustEdt → IdeMainFrame: the editor window, its log, its look and feel from the settings. */
    @Test
    public void standaloneEditorStartsWithItsLogAndStoredLook() throws Exception {
        assertTrue(onEdt(() -> ((java.awt.Frame) SwingUtilities.getWindowAncestor(editor)).getTitle()).startsWith("Visual Must - Editor"));
        assertEquals("CDE/Motif", onEdt(() -> UIManager.getLookAndFeel().getName()));
        String log = read(new File(home, ".VisualMust/VisualMustEdt.log"));
        assertTrue(log, log.contains("LicenseTo: *** UNREGISTERED VERSION ***"));

        // another look chosen in the editor's preferences takes effect at once
        press("Preferences");
        waitFor("the preferences", () -> editor.dialogs.getPreferencesFrame().isShowing());
        assertEquals("CDE/Motif", onEdt(() -> editor.dialogs.getLookAndFeelBox().getSelectedItem()));
        onEdt(() -> editor.dialogs.getLookAndFeelBox().setSelectedItem("Metal"));
        waitEquals("Metal MetalTabbedPaneUI", () -> UIManager.getLookAndFeel().getName() + " "
                + editor.tabbedPane.getUI().getClass().getSimpleName());
        onEdt(() -> editor.dialogs.getPreferencesFrame().doDefaultCloseAction());
    }

    /** Job 24: new, save, save as, open, close, save all, close all, file history. */
    @Test
    public void filesAreCreatedSavedOpenedClosedAndRemembered() throws Exception {
        File a = new File(dir, "A.java"), b = new File(dir, "B.java"), c = new File(dir, "C.java");
        Files.write(c.toPath(), "class C {}\n".getBytes());

        press("New");
        choose(a);
        IdeEdtPane pa = waitForFile(a);
        type(pa, "class A ");
        assertTrue(onEdt(() -> pa.getUpdatedCount()) > 0);
        press("Save");
        waitFor("A.java written", () -> read(a).startsWith("class A "));
        assertEquals(0, (int) onEdt(() -> pa.getUpdatedCount()));

        press("SaveAs");
        choose(b);
        waitFor("B.java written", () -> read(b).startsWith("class A "));

        IdeEdtPane pc = open("C.java", null);
        assertEquals("class C {}", text(pc).trim());
        assertEquals(2, (int) onEdt(() -> editor.tabbedPane.getTabCount()));

        // closing a changed file asks; No keeps the file as it was
        type(pc, "//");
        press("Close");
        answer("No");
        waitFor("C closed", () -> editor.tabbedPane.getTabCount() == 1);
        assertEquals("class C {}\n", read(c));

        // save all lists the changed files and saves the ticked ones
        onEdt(() -> pa.setCaretPosition(0));
        type(pa, "//");
        press("SaveAll");
        waitFor("the save-all dialog", () -> editor.dialogs.getCloseAllDialog().isShowing());
        assertEquals(1, (int) onEdt(() -> editor.dialogs.getCloseAllList().getModel().getSize()));
        click(editor.dialogs.getSaveSelectedButton());
        waitFor("A.java saved", () -> read(a).startsWith("//class A "));
        // the version before is kept as a backup
        String backups = editor.properties.getString("BackupsDirectory");
        assertTrue(read(new File(dir, backups + "/A.java.0")).startsWith("class A "));
        assertEquals(1, (int) onEdt(() -> editor.tabbedPane.getTabCount()));
        press("CloseAll");
        waitFor("all closed", () -> editor.tabbedPane.getTabCount() == 0);

        // the history lists the latest first; OK opens the chosen one
        press("History");
        RecentFilesDialog history = waitForShowing(RecentFilesDialog.class);
        JTable table = history.getHistoryTable();
        waitFor("the history rows", () -> table.getRowCount() >= 3 && table.getSelectedRow() == 0);
        assertEquals("A.java C.java B.java", onEdt(() -> table.getValueAt(0, 1) + " " + table.getValueAt(1, 1) + " " + table.getValueAt(2, 1)));
        onEdt(() -> table.setRowSelectionInterval(2, 2));
        click(history.getOkButton());
        waitForFile(b);
    }

    /** Job 25: syntax colours, line numbers, caret modes, current-line highlight, protected lines. */
    @Test
    public void sourceIsShownColouredNumberedWithCaretModesAndProtectedLines() throws Exception {
        String src = "class D {\n  int n = 42; // note\n  String s = \"txt\";\n  /* one\n  two */\n}\n";
        IdeEdtPane p = open("D.java", src);
        CodeEditorKit kit = (CodeEditorKit) p.getEditorKit();
        BufferedImage img = paint(p);
        assertTrue("keyword", drawnIn(img, p, src.indexOf("int"), 3, kit.syntaxStyles[kit.TYPE_KEYWORD].color));
        assertTrue("number", drawnIn(img, p, src.indexOf("42"), 2, kit.syntaxStyles[kit.NUMBER].color));
        assertTrue("line comment", drawnIn(img, p, src.indexOf("// note"), 7, kit.syntaxStyles[kit.LINE_COMMENT].color));
        assertTrue("string", drawnIn(img, p, src.indexOf("\"txt\""), 5, kit.syntaxStyles[kit.STRING_LITERAL].color));
        assertTrue("comment", drawnIn(img, p, src.indexOf("one"), 3, kit.syntaxStyles[kit.COMMENT].color));
        assertTrue("comment's second line", drawnIn(img, p, src.indexOf("two"), 3, kit.syntaxStyles[kit.COMMENT].color));
        assertFalse("comment's second line", drawnIn(img, p, src.indexOf("two"), 3, kit.syntaxStyles[kit.PLAIN].color));

        // line numbers and the current-line highlight follow the Options tab
        press("Preferences");
        waitFor("the preferences", () -> editor.dialogs.getPreferencesFrame().isShowing());
        int numbered = onEdt(() -> p.getMargin().left);
        click(editor.dialogs.getLineNumberingBox());
        waitFor("no line numbers", () -> p.getMargin().left == numbered - p.lineNumberWidth);
        click(editor.dialogs.getLineNumberingBox());
        waitFor("line numbers", () -> p.getMargin().left == numbered);
        onEdt(() -> editor.dialogs.getCurrentLineHighlightedBox().setSelectedItem("No"));
        assertFalse(onEdt(() -> lineHighlighted(p)));
        onEdt(() -> editor.dialogs.getCurrentLineHighlightedBox().setSelectedItem("3D-Raised"));
        assertTrue(onEdt(() -> lineHighlighted(p)));
        onEdt(() -> editor.dialogs.getPreferencesFrame().doDefaultCloseAction());

        // Insert switches to overwrite and back
        onEdt(() -> p.setCaretPosition(0));
        key(p, KeyEvent.VK_INSERT, 0);
        assertEquals("Mode OVR", onEdt(() -> editor.infoLabel3.getText()));
        type(p, "K");
        assertTrue(text(p).startsWith("Klass D {"));
        key(p, KeyEvent.VK_INSERT, 0);
        assertEquals("Mode INS", onEdt(() -> editor.infoLabel3.getText()));
        type(p, "c");
        assertTrue(text(p).startsWith("Kclass D {"));

        // a protected line (the generated code of a design) takes no typing and is drawn banded
        onEdt(() -> {
            p.setReadOnlyline(p.getLineStartOffset(1), p.getLineEndOffset(1), true);
            p.setCaretPosition(p.getLineStartOffset(1));
            return null;
        });
        type(p, "x");
        caret(p, 2, 0);
        type(p, "y");
        assertTrue(text(p).contains("\n  int n = 42;"));
        assertTrue(text(p).contains("\ny  String s"));
        assertTrue(drawnIn(paint(p), p, onEdt(() -> p.getLineEndOffset(1)) - 2, 1, kit.protectedLineColor));
    }

    /** Keywords follow the kind of file: Java, C and C++, or none; a second view of a file keeps its kind. */
    @Test
    public void keywordsFollowTheKindOfFileAlsoInASecondView() throws Exception {
        IdeEdtPane c = open("X.c", "#include <a.h>\nstruct s;\n");
        CodeEditorKit kit = (CodeEditorKit) c.getEditorKit();
        Color type = kit.syntaxStyles[kit.TYPE_KEYWORD].color, pre = kit.syntaxStyles[kit.PREPROCESSOR].color;
        BufferedImage img = paint(c);
        assertTrue(drawnIn(img, c, 0, 8, pre));
        assertTrue(drawnIn(img, c, 15, 6, type));
        IdeEdtPane j = open("X.java", "struct s;\n");
        assertFalse(drawnIn(paint(j), j, 0, 6, type));
        IdeEdtPane t = open("X.txt", "int x;\n");
        assertFalse(drawnIn(paint(t), t, 0, 3, type));

        // X.c opened again: a second view on the same text, coloured as C
        press("Open");
        choose(new File(dir, "X.c"));
        answer("Yes");
        waitFor("the second view", () -> editor.getSelectedEditor() != c && editor.getSelectedEditor().isClone() && editor.getSelectedEditor().isVisible());
        IdeEdtPane view = pane();
        assertSame(c.getDocument(), view.getDocument());
        assertTrue(drawnIn(paint(view), view, 15, 6, type));
    }

    static boolean lineHighlighted(IdeEdtPane p) {
        for (javax.swing.text.Highlighter.Highlight h : p.getHighlighter().getHighlights()) {
            if (h.getPainter() instanceof IdeEdtPane.CurrentLineHighlightPainter) return true;
        }
        return false;
    }

    /** Opens the find dialog with Ctrl+F. */
    static void findDialog(IdeEdtPane p) throws Exception {
        key(p, KeyEvent.VK_F, InputEvent.CTRL_MASK);
        waitFor("the find dialog", () -> editor.dialogs.getFindDialog().isShowing());
    }

    static void waitSelected(IdeEdtPane p, int from) throws Exception {
        waitEquals(from + "-" + (from + 4), () -> p.getSelectionStart() + "-" + p.getSelectionEnd());
    }

    /** Job 26: find with ignore case, backward and wrap; mark all; change all; goto line. */
    @Test
    public void findReplaceMarkAllAndGotoLine() throws Exception {
        IdeEdtPane other = open("G.java", "beta in G\n");
        IdeEdtPane p = open("F.java", "alpha beta\nBeta gamma\nbeta delta\n");
        EditorOptionsDialog d = editor.dialogs;

        // ignore case is on at first; F3 finds the next match
        findDialog(p);
        onEdt(() -> field(d.getFindComboBox()).setText("beta"));
        click(d.getOkButton());
        waitSelected(p, 6);
        key(p, KeyEvent.VK_F3, 0);
        waitSelected(p, 11);

        // backward, minding case
        findDialog(p);
        assertEquals("Beta", onEdt(() -> field(d.getFindComboBox()).getText()));
        onEdt(() -> field(d.getFindComboBox()).setText("beta"));
        click(d.getIgnoreCaseBox());
        click(d.getSearchBackwardBox());
        click(d.getOkButton());
        waitSelected(p, 6);
        key(p, KeyEvent.VK_F3, 0);
        waitSelected(p, 6);

        // backward, ignoring case, from just after a match at the start of a line
        findDialog(p);
        click(d.getIgnoreCaseBox());
        click(d.getCancelButton2());
        onEdt(() -> p.setCaretPosition(15));
        key(p, KeyEvent.VK_F3, 0);
        waitSelected(p, 11);

        // forward again, wrapping into the other file
        findDialog(p);
        click(d.getSearchBackwardBox());
        click(d.getWrapAllButton());
        onEdt(() -> p.setCaretPosition(23));
        click(d.getOkButton());
        waitFor("the match in G", () -> editor.getSelectedEditor() == other);
        waitSelected(other, 0);
        onEdt(() -> editor.selectEditor(p));

        // mark all marks every line that holds it, in this file only
        findDialog(p);
        click(d.getSelectedDocumentButton());
        click(d.getMarkAllButton());
        CodeDocument doc = (CodeDocument) p.getDocument();
        waitFor("lines marked", () -> doc.isMarked(0) && doc.isMarked(1) && doc.isMarked(2) && !doc.isMarked(3));
        assertFalse(((CodeDocument) other.getDocument()).isMarked(0));

        // change all replaces every match, as one undo step
        findDialog(p);
        onEdt(() -> field(d.getReplaceBox()).setText("B"));
        click(d.getChangeAllButton());
        waitEquals("alpha B\nB gamma\nB delta\n", () -> p.getText().trim() + "\n");
        assertEquals("beta in G", text(other).trim());
        key(p, KeyEvent.VK_Z, InputEvent.CTRL_MASK);
        assertEquals("alpha beta\nBeta gamma\nbeta delta", text(p).trim());

        // goto line
        key(p, KeyEvent.VK_G, InputEvent.CTRL_MASK);
        waitFor("the goto dialog", () -> d.getGotoFrame().isShowing());
        onEdt(() -> d.getLineSpinner().setValue(3));
        click(d.getGotoButton());
        waitEquals(2, () -> p.getCaretLine());
        caret(p, 0, 0);
        key(p, KeyEvent.VK_G, InputEvent.CTRL_MASK);
        waitFor("the goto dialog", () -> d.getGotoFrame().isShowing());
        click(d.getGotoCancelButton());
        waitFor("the goto dialog closed", () -> !d.getGotoFrame().isShowing());
        assertEquals("0:0", caretAt(p));
    }

    /** Change All to a longer text replaces every match, also those near the end. */
    @Test
    public void changeAllToALongerTextReplacesEveryMatch() throws Exception {
        IdeEdtPane p = open("L.java", "a a a a a\n");
        EditorOptionsDialog d = editor.dialogs;
        findDialog(p);
        onEdt(() -> field(d.getFindComboBox()).setText("a"));
        onEdt(() -> field(d.getReplaceBox()).setText("xyz"));
        click(d.getChangeAllButton());
        waitEquals("xyz xyz xyz xyz xyz", () -> p.getText().trim());
    }

    /** A file that cannot be written: Close and Close All with saving show an error and keep the tab and its edits. */
    @Test
    public void closingWhenSavingFailsKeepsTheEdits() throws Exception {
        File f = new File(dir, "S.java");
        IdeEdtPane p = open("S.java", "class S {}\n");
        type(p, "//");
        f.delete();
        f.mkdir(); // a folder in the file's place: writing it fails
        press("Close");
        click(button(waitForShowing(JOptionPane.class), "Yes"));
        waitFor("the save error", () -> saveError());
        answer("OK");
        assertEquals(1, (int) onEdt(() -> editor.tabbedPane.getTabCount()));
        assertEquals("//class S {}", text(p).trim());

        press("CloseAll");
        waitFor("the close-all dialog", () -> editor.dialogs.getCloseAllDialog().isShowing());
        click(editor.dialogs.getSaveSelectedButton());
        waitFor("the save error", () -> saveError());
        answer("OK");
        assertEquals(1, (int) onEdt(() -> editor.tabbedPane.getTabCount()));
        assertEquals("//class S {}", text(p).trim());
        f.delete();
    }

    /** A line mark saved with the file stays in its recovery journal past the next edit, and comes back after a crash. */
    @Test
    public void lineMarkSavedWithTheFileSurvivesTheNextEdit() throws Exception {
        File f = new File(dir, "M.java");
        IdeEdtPane p = open("M.java", "class M {\n  int a;\n}\n");
        DebuggerTest.gutter(p, 1);
        type(p, "x");
        press("Save");
        waitFor("M.java saved", () -> read(f).contains("x  int a;"));
        type(p, "y");
        // the editor is gone without closing the file, as in a crash; the file opened again replays its journal
        onEdt(() -> editor.tabbedPane.remove(p.getSplitPane()));
        IdeEdtPane q = open("M.java", null);
        assertTrue(text(q), text(q).contains("xy  int a;"));
        assertTrue(((CodeDocument) q.getDocument()).isMarked(1));
    }

    static boolean saveError() {
        JOptionPane box = showing(JOptionPane.class);
        return box != null && String.valueOf(box.getMessage()).startsWith("Unable to save file:\n");
    }

    /** Mark All marks the lines of the matches, also after the text was last edited at its start. */
    @Test
    public void markAllMarksTheMatchingLinesAfterAnEditAtTheStart() throws Exception {
        IdeEdtPane p = open("K.java", "x beta\ny\nbeta\n");
        CodeDocument doc = (CodeDocument) p.getDocument();
        onEdt(() -> {
            doc.remove(0, 1);
            return p.markAllMatches(false, 0, doc.getLength() + 1, "beta");
        });
        assertEquals("true false true false", onEdt(() -> doc.isMarked(0) + " " + doc.isMarked(1) + " " + doc.isMarked(2) + " " + doc.isMarked(3)));
    }
}
