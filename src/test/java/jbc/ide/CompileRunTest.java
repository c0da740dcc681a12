package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 31 (compile) and 32 (run) in the IDE's editor, with a design open, and the rules they rest
 * on: the compiler's command split, its log's line numbers, the output reader, the class path
 * placeholder.
 */
public class CompileRunTest {

    static EditorPanel editor;

    static File design;

    static final String ABSTRACT = "package demo;\n\nabstract class Hello_Abstract {\n"
            + "    static int twice(int x) {\n        return x * 2;\n    }\n}\n";

    /** Line 6 calls twise, a slip the compiler reports; with twice it prints "Hello 12". */
    static final String HELLO = "package demo;\n\npublic class Hello extends Hello_Abstract {\n"
            + "    public static void main(String[] args) throws Exception {\n        int a = 6;\n"
            + "        int b = twise(a);\n        System.out.println(\"Hello \" + b);\n"
            + "        System.out.println(Class.forName(\"jbc.ide.IdeAppletViewer\").getName());\n"
            + "    }\n}\n";

    static final String APPLET = "package demo;\n\npublic class Show extends java.applet.Applet {\n"
            + "    public void init() {\n        System.out.println(\"applet init\");\n"
            + "        new java.io.File(\"shown\").mkdir();\n    }\n}\n";

    @BeforeClass
    public static void start() throws Exception {
        startIde();
        skipStartupDialog();
        design = Files.createTempDirectory("design").toFile();
        newDesign(design, "App", "NewApplication", "JFrame");
        editor = IdeBootstrap.editorWindow;
    }

    /**
     * Job 31: from the design view, Tools › Compilation shows the editor with its log and compiles
     * the design; in a file of the editor, the log lists the errors, marks the line, and a click
     * goes to it.
     */
    @Test
    public void compileListsErrorsAndGoesToTheLine() throws Exception {
        onEdt(() -> {
            editor.selectTab(0);
            IdeBootstrap.panelManager.setMethodsVisible(false);
        });
        List<String> designLog = compile(IdeBootstrap.editorPane, menuItem("RunJavaCompiler"));
        assertTrue(onEdt(() -> IdeBootstrap.mainWindow.getContentPane() == IdeBootstrap.uiRoot && IdeBootstrap.editorPane.isShowing()));
        assertTrue(designLog.toString(), designLog.contains("Process \"javac\" terminated. Return Code (0)"));
        assertTrue(new File(design, "App.class").isFile());
        assertTrue(new File(design, "App_Abstract.class").isFile());

        File hello = source(Files.createTempDirectory("compile").toFile(), HELLO);
        IdeEdtPane pane = open(hello);

        List<String> log = compile(pane);
        assertTrue(log.toString(), log.contains("Process \"javac\" terminated. Return Code (1)"));
        int error = indexOf(log, "demo/Hello.java:6: error");
        assertTrue(log.toString(), error >= 0);
        // the X_Abstract.java of the file is compiled with it, the class path placeholder replaced
        String command = log.get(log.size() - 1);
        assertTrue(command, command.endsWith(" demo/Hello_Abstract.java demo/Hello.java"));
        assertTrue(command, command.contains(System.getProperty("java.class.path")));
        assertFalse(command, command.contains("%CLASSPATH%"));
        assertTrue(onEdt(() -> ((CodeDocument) pane.getDocument()).isError(5)));

        onEdt(() -> pane.setCaretPosition(0));
        pressLogLine(pane, error);
        waitFor("the caret on line 6", () -> pane.getCaretLine() == 5);

        // mended, saved and compiled again: both classes are written
        onEdt(() -> {
            Document doc = pane.getDocument();
            int at = pane.getText().indexOf("twise");
            doc.remove(at, 5);
            doc.insertString(at, "twice", null);
            return null;
        });
        editorMenu("Save");
        waitFor("the file saved", () -> pane.getUpdatedCount() == 0);
        log = compile(pane);
        assertTrue(log.toString(), log.contains("Process \"javac\" terminated. Return Code (0)"));
        assertTrue(new File(hello.getParentFile(), "Hello.class").isFile());
        assertTrue(new File(hello.getParentFile(), "Hello_Abstract.class").isFile());
    }

    /** Job 32: Tools › Run Application starts the class in a JVM of its own and shows its output. */
    @Test
    public void runShowsTheOutputOfTheApplication() throws Exception {
        File hello = compiled(HELLO.replace("twise", "twice"));
        open(hello);
        editorMenu("JavaRun");
        String output = runDialogText();
        assertTrue(output, output.contains("Hello 12"));
        // the IDE's own class path stands for %CLASSPATH% in the options
        assertTrue(output, output.contains("jbc.ide.IdeAppletViewer"));
        assertTrue(output, output.contains("Return Code (0)"));
    }

    /** An applet runs under the applet viewer; once its window is closed (here: its JVM ended) the output shows. */
    @Test
    public void runShowsAnApplet() throws Exception {
        File show = new File(compiled(HELLO.replace("twise", "twice")).getParentFile(), "Show.java");
        Files.write(show.toPath(), APPLET.getBytes());
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, show.getPath()));
        open(show);
        editorMenu("JavaRun");
        File shown = new File(show.getParentFile().getParentFile(), "shown");
        waitFor("the applet shown", shown::exists);
        ProcessHandle.current().descendants().filter(p -> p.info().commandLine().orElse("")
                .contains("jbc.ide.IdeAppletViewer demo.Show")).forEach(ProcessHandle::destroy);
        String output = runDialogText();
        assertTrue(output, output.contains("applet init"));
        assertTrue(output, output.endsWith("jbc.ide.IdeAppletViewer demo.Show"));
    }

    /** A compiler or a JVM that cannot be started is reported, and the editor is free again. */
    @Test
    public void missingToolsAreReported() throws Exception {
        open(source(Files.createTempDirectory("tools").toFile(), HELLO));
        new IdeProperties().put("JavaCompiler", "nosuchjavac");
        IdeOptions.JavaViewer = "nosuchjava";
        try {
            editorMenu("JavaCompiler");
            onEdt(waitForDialog("Visual Must Editor - Java Compiler")::dispose);
            waitFor("the wait dialog gone", () -> dialog(WAIT) == null);

            File hello = compiled(HELLO.replace("twise", "twice"));
            open(hello);
            editorMenu("JavaRun");
            String text = runDialogText();
            assertTrue(text, text.startsWith("java.io.IOException: Cannot run program \"nosuchjava\""));
        } finally {
            new IdeProperties().put("JavaCompiler", "javac");
            IdeOptions.JavaViewer = "java";
        }
    }

    /** A class that is not compiled, or has no main, is refused with the reason. */
    @Test
    public void runRefusesWhatItCannotStart() throws Exception {
        File dir = Files.createTempDirectory("norun").toFile();
        open(source(dir, HELLO));
        editorMenu("JavaRun");
        String text = runDialogText();
        assertTrue(text, text.contains("Loading ERROR - Class: demo.Hello"));

        File noMain = compiled("package demo;\n\npublic class Hello extends Hello_Abstract {\n}\n");
        open(noMain);
        editorMenu("JavaRun");
        text = runDialogText();
        assertTrue(text, text.contains("Method main(java.lang.String[]) not found."));
    }

    /** Quoted arguments keep their blanks and lose their quotes; runs of blanks part arguments. */
    @Test
    public void commandLineSplitsOutsideQuotes() {
        assertArrayEquals(new String[] { "javac", "-classpath", ".:a b.jar:c.jar", "-g", "X.java" },
                CompilerRunner.splitCommandLine("javac  -classpath \".:a b.jar:c.jar\" -g X.java "));
        assertArrayEquals(new String[] { "java", "-Dx=a b", "Main" },
                CompilerRunner.splitCommandLine("java -Dx=\"a b\" Main"));
    }

    /**
     * "file:line:" and "n. ERROR" lines name a line, other files' and summary lines don't; the
     * line is gone to from the line below too, and after lines are added above it.
     */
    @Test
    public void logLinesNameTheirSourceLine() throws Exception {
        File hello = source(Files.createTempDirectory("lines").toFile(), HELLO);
        IdeEdtPane pane = open(hello);
        compile(pane);
        compile(pane);
        CompilerRunner runner = onEdt(() -> runners(pane).get(0));
        assertEquals(6, runner.parseLineNumber("demo/Hello.java:6: error: cannot find symbol"));
        assertEquals(3, runner.parseLineNumber("3. ERROR in demo/Hello.java"));
        assertEquals(0, runner.parseLineNumber("demo/Other.java:4: error: x"));
        assertEquals(0, runner.parseLineNumber("Process \"javac\" terminated. Return Code (1)"));

        // a selected error line is gone to from the line below it (lines count from 1 there)
        int error = indexOf(compileLog(pane), "demo/Hello.java:6: error");
        onEdt(() -> {
            pane.getLogList().clearSelection();
            pane.gotoLine(6);
        });
        onEdt(() -> pane.getLogList().setSelectedIndex(error));
        waitFor("the caret on line 6", () -> pane.getCaretLine() == 5);
        // after two compiles a click on a line is handled once
        assertEquals(1, onEdt(() -> runners(pane)).size());
        // with a line added above it, the error is on line 7 now
        onEdt(() -> {
            pane.getDocument().insertString(0, "// added\n", null);
            pane.setCaretPosition(0);
            return null;
        });
        pressLogLine(pane, error);
        waitFor("the caret on line 7", () -> pane.getCaretLine() == 6);
        editorMenu("Save");
        waitFor("the file saved", () -> pane.getUpdatedCount() == 0);
    }

    /** The output of a stream that fails is what was read before the failure. */
    @Test(timeout = 10000)
    public void outputReaderEndsAfterAFailedRead() {
        InputStream failing = new InputStream() {
            InputStream start = new ByteArrayInputStream("partial\n".getBytes());

            public int read() throws IOException {
                int b = start.read();
                if (b == -1) throw new IOException("broken pipe");
                return b;
            }
        };
        assertEquals("partial\n", new ProcessOutputReader(failing).toString());
    }

    //------------------------------------------------------------------

    static File source(File root, String text) throws Exception {
        File dir = new File(root, "demo");
        dir.mkdirs();
        Files.write(new File(dir, "Hello_Abstract.java").toPath(), ABSTRACT.getBytes());
        File hello = new File(dir, "Hello.java");
        Files.write(hello.toPath(), text.getBytes());
        return hello;
    }

    static File compiled(String text) throws Exception {
        File hello = source(Files.createTempDirectory("run").toFile(), text);
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                hello.getPath(), new File(hello.getParentFile(), "Hello_Abstract.java").getPath()));
        return hello;
    }

    /** The file in a tab of the editor, which the code view shows. */
    static IdeEdtPane open(File file) throws Exception {
        menu("ShowMethods");
        waitFor("the code view", () -> IdeBootstrap.mainWindow.getContentPane() == IdeBootstrap.uiRoot);
        String name = file.getCanonicalPath();
        onEdt(() -> editor.openFileInto(name, false));
        waitFor("the file in the editor", () -> editor.getSelectedEditor() != null
                && name.equals(editor.getSelectedEditor().getFileName())
                && editor.getSelectedEditor().getText().contains("class "));
        return onEdt(() -> editor.getSelectedEditor());
    }

    /** The editor's menu item with that action command, pressed as the user does. */
    static void editorMenu(String command) throws Exception {
        click(editorItem(command));
    }

    static JMenuItem editorItem(String command) throws Exception {
        return onEdt(() -> findAll(SwingUtilities.getWindowAncestor(editor), JMenuItem.class,
                i -> command.equals(i.getActionCommand())).get(0));
    }

    /** Tools › Java Compiler, and the log once the compiler has ended. */
    static List<String> compile(IdeEdtPane pane) throws Exception {
        return compile(pane, editorItem("JavaCompiler"));
    }

    /** The compile menu item pressed, and the pane's log once the compiler has ended. */
    static List<String> compile(IdeEdtPane pane, JMenuItem item) throws Exception {
        onEdt(() -> pane.getLogList().setModel(new javax.swing.DefaultListModel()));
        click(item);
        waitFor("the compiler log", () -> indexOf(compileLog(pane), "Process \"javac\" terminated") >= 0
                && dialog(WAIT) == null);
        return onEdt(() -> compileLog(pane));
    }

    static List<String> compileLog(IdeEdtPane pane) {
        ListModel model = pane.getLogList().getModel();
        List<String> lines = new java.util.ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) lines.add(model.getElementAt(i).toString());
        return lines;
    }

    static int indexOf(List<String> lines, String start) {
        for (int i = 0; i < lines.size(); i++) if (lines.get(i).startsWith(start)) return i;
        return -1;
    }

    static List<CompilerRunner> runners(IdeEdtPane pane) {
        List<CompilerRunner> runners = new java.util.ArrayList<>();
        for (Object l : pane.getLogList().getListSelectionListeners())
            if (l instanceof CompilerRunner) runners.add((CompilerRunner) l);
        return runners;
    }

    static void pressLogLine(IdeEdtPane pane, int index) throws Exception {
        onEdt(() -> {
            JList list = pane.getLogList();
            Point p = list.indexToLocation(index);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, p.x + 5, p.y + 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** The text of the run dialog that comes up, which is then closed with OK. */
    static String runDialogText() throws Exception {
        JDialog dialog = waitForDialog("Visual Must - Run Application.");
        return onEdt(() -> {
            StringBuilder text = new StringBuilder();
            for (JTextArea area : findAll(dialog, JTextArea.class, a -> true)) text.append(area.getText());
            for (javax.swing.JLabel label : findAll(dialog, javax.swing.JLabel.class, l -> l.getText() != null))
                text.append(label.getText()).append('\n');
            dialog.dispose();
            return text.toString();
        });
    }
}
