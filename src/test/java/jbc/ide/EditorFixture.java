package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the stand-alone editor started by IdeFixture.startEditor through its own menus, toolbar,
 * key bindings and dialogs, on files in a temporary folder.
 */
class EditorFixture {

    static EditorPanel editor;
    static File dir;

    /** VisualMustEdt started with these stored settings lines, and a folder for its files. */
    static void start(String settings) throws Exception {
        File folder = new File(home(), ".VisualMust");
        folder.mkdirs();
        Files.write(new File(folder, "VisualMustOptions.properties").toPath(), settings.getBytes());
        editor = startEditor();
        dir = Files.createTempDirectory("edt").toFile();
        new File(dir, "sub").mkdir();
    }

    /** Discards every open file, through Close All. */
    static void closeAll() throws Exception {
        if (onEdt(() -> editor.tabbedPane.getTabCount()) == 0) return;
        press("CloseAll");
        waitFor("all files closed or the close-all dialog",
                () -> editor.tabbedPane.getTabCount() == 0 || editor.dialogs.getCloseAllDialog().isShowing());
        if (onEdt(() -> editor.dialogs.getCloseAllDialog().isShowing())) click(editor.dialogs.getDiscardAllButton());
        waitFor("all files closed", () -> editor.tabbedPane.getTabCount() == 0);
    }

    /** The editor's menu item or toolbar button with that command, pressed as the user does. */
    static void press(String command) throws Exception {
        click(onEdt(() -> findAll(editor, AbstractButton.class, i -> command.equals(i.getActionCommand())).get(0)));
    }

    /** A key pressed in the editor pane, through its key bindings. */
    static void key(IdeEdtPane p, int code, int modifiers) throws Exception {
        SwingUtilities.invokeLater(() -> {
            long t = System.currentTimeMillis();
            p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, t, modifiers, code, KeyEvent.CHAR_UNDEFINED));
            p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_RELEASED, t, modifiers, code, KeyEvent.CHAR_UNDEFINED));
        });
        onEdt(() -> { });
    }

    /** Characters typed in the editor pane, through its typed-key action. */
    static void type(IdeEdtPane p, String chars) throws Exception {
        for (char c : chars.toCharArray()) {
            if (c == '\n') {
                key(p, KeyEvent.VK_ENTER, 0);
                continue;
            }
            onEdt(() -> p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c)));
        }
    }

    /** In the editor's file chooser: the folder typed and listed, then the file typed and approved. */
    static void choose(File f) throws Exception {
        waitFor("the file chooser", () -> showing(IdeFileChooser.class) != null);
        approve(dir);
        File sub = new File(dir, "sub");
        waitFor("the folder listed", () -> !findAll(showing(IdeFileChooser.class), javax.swing.JList.class, l -> {
            for (int i = 0; i < l.getModel().getSize(); i++) if (sub.equals(l.getModel().getElementAt(i))) return true;
            return false;
        }).isEmpty());
        approve(f);
    }

    static void approve(File f) throws Exception {
        onEdt(() -> {
            javax.swing.plaf.basic.BasicFileChooserUI ui = (javax.swing.plaf.basic.BasicFileChooserUI) showing(IdeFileChooser.class).getUI();
            ui.setFileName(f.getPath());
            ui.getApproveSelectionAction().actionPerformed(null);
        });
    }

    /** Answers the program's message box with the button of that text. */
    static void answer(String text) throws Exception {
        JOptionPane box = waitForShowing(JOptionPane.class);
        click(onEdt(() -> findAll(box, AbstractButton.class, b -> text.equals(b.getText())).get(0)));
        waitFor("the message box closes", () -> showing(JOptionPane.class) == null);
    }

    static IdeEdtPane pane() throws Exception {
        return onEdt(() -> editor.getSelectedEditor());
    }

    static IdeEdtPane waitForFile(File f) throws Exception {
        waitFor(f.getName() + " in the editor", () -> {
            IdeEdtPane p = editor.getSelectedEditor();
            return p != null && p.isVisible() && f.getPath().equals(p.getFileName());
        });
        return pane();
    }

    /** Opens the file through File › Open. */
    static IdeEdtPane open(String name, String text) throws Exception {
        File f = new File(dir, name);
        if (text != null) Files.write(f.toPath(), text.getBytes());
        press("Open");
        choose(f);
        return waitForFile(f);
    }

    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    static String text(IdeEdtPane p) throws Exception {
        return onEdt(() -> p.getText());
    }

    /** Waits until the value, read on the event thread, equals the expected one. */
    static void waitEquals(Object expected, java.util.concurrent.Callable<Object> value) throws Exception {
        try {
            waitFor(String.valueOf(expected), () -> {
                try {
                    return expected.equals(value.call());
                } catch (Exception e) {
                    return false;
                }
            });
        } catch (AssertionError e) {
            assertEquals(expected, onEdt(value));
        }
    }

    /** The pane drawn into an image, as the screen shows it. */
    static BufferedImage paint(IdeEdtPane p) throws Exception {
        return onEdt(() -> {
            BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            p.paint(g);
            g.dispose();
            return img;
        });
    }

    /** Whether the text at offset..offset+length is drawn, in part, in that colour. */
    static boolean drawnIn(BufferedImage img, IdeEdtPane p, int offset, int length, Color c) throws Exception {
        Rectangle r = onEdt(() -> p.modelToView(offset).union(p.modelToView(offset + length)));
        for (int x = r.x; x < r.x + r.width; x++) {
            for (int y = r.y; y < r.y + r.height; y++) {
                if (img.getRGB(x, y) == c.getRGB()) return true;
            }
        }
        return false;
    }

    /** The text field of an editable combo box, as its look and feel has it now. */
    static JTextField field(javax.swing.JComboBox box) {
        return (JTextField) box.getEditor().getEditorComponent();
    }

    static void caret(IdeEdtPane p, int line, int column) throws Exception {
        onEdt(() -> {
            p.setCaretPosition(p.getLineStartOffset(line) + column);
            return null;
        });
    }

    static String caretAt(IdeEdtPane p) throws Exception {
        return onEdt(() -> p.getCaretLine() + ":" + p.getCaretLineOffset());
    }

    /** Clicks a check box in the editor's preferences. */
    static void preference(AbstractButton box) throws Exception {
        press("Preferences");
        waitFor("the preferences", () -> editor.dialogs.getPreferencesFrame().isShowing());
        click(box);
        onEdt(() -> editor.dialogs.getPreferencesFrame().doDefaultCloseAction());
        waitFor("the preferences closed", () -> !editor.dialogs.getPreferencesFrame().isShowing());
    }
}
