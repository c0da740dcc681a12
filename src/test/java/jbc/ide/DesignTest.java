/*
 * Drives the running IDE through its menus and dialogs to create, close, reopen and configure
 * designs, then checks the files written into one shared temporary directory and the state held by
 * IdeBootstrap.startupProgress. One IDE is started for the whole class and its startup dialog is
 * dismissed. Most tests open a design under a name no other test uses. The After hook closes any
 * design still loaded, so each test begins on an empty desktop while files from earlier tests stay
 * on disk. Clicks, waits and dialog answers go through the IdeFixture helpers, and Swing state is
 * read on the event thread through onEdt.
 */
package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 11, 12, 13, 21 and 22: a design is created, reopened, closed, given its application
 * properties and its code viewed; then the rules of the design files and their gates.
 */
public class DesignTest {

    /**
     * Shared by every test, so design and source names must differ between tests.
     */
    static File dir;

    @BeforeClass
    public static void start() throws Exception {
        startIde();
        skipStartupDialog();
        // Created once per class; nothing is deleted between tests.
        dir = Files.createTempDirectory("designs").toFile();
    }

    @After
    public void closeOpenDesign() throws Exception {
        // Skipped when no design is loaded, as after the refused reopen tests, so the next test
        // starts from an empty desktop.
        if (onEdt(() -> IdeBootstrap.startupProgress.hasClassName())) closeDesign();
    }

    /**
     * Decodes the file with the platform default charset and throws if it was never written.
     */
    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    @Test
    public void newApplicationShowsItsRootAndWritesItsSource() throws Exception {
        newDesign(dir, "App", "NewApplication", "JFrame");
        IdeObj root = IdeBootstrap.startupProgress.getMainObject();
        assertEquals("javax.swing.JFrame", root.getGuiClassName());
        // isShowing is read on the event thread because Swing component state belongs to that
        // thread.
        assertTrue(onEdt(() -> root.getMasterGuiComponent().isShowing()));
        String source = read("App.java");
        // The class the user edits extends the generated App_Abstract base rather than JFrame
        // directly.
        assertTrue(source, source.contains("class App extends App_Abstract"));
        assertTrue(source, source.contains("public static void main(java.lang.String[] args)"));
    }

    @Test
    public void closingGeneratesTheAbstractClassAndReportsTheRefusedSave() throws Exception {
        newDesign(dir, "Closed", "NewApplication", "JDialog");
        String report = closeDesign();
        assertTrue(read("Closed_Abstract.java"), read("Closed_Abstract.java").contains("Closed_Abstract"));
        // (?s) lets .* cross the line breaks of the multi-line report; the failures must appear in
        // this order, Save and Backup before Close.
        assertTrue(report, report.matches("(?s).*Failed.*Save and Backup.*Failed.*Close.*Demo.*"));
        // File.length also returns 0 for a file that does not exist, so this holds whether
        // Closed.odb is empty or absent.
        assertEquals("no object passes the licence gate", 0, new File(dir, "Closed.odb").length());
        // After the close the window title is the bare localized desktop title, with no design
        // name in it.
        assertEquals(onEdt(() -> IdeBootstrap.localizeBundle.getString("IdeDesktopWindowTitle")),
                onEdt(() -> IdeBootstrap.mainWindow.getTitle()));
    }

    @Test
    public void reopeningADesignIsRefusedByTheLicenceGate() throws Exception {
        newDesign(dir, "Reopened", "NewApplication", "JFrame");
        closeDesign();
        menu("OpenODB");
        chooseFile(new File(dir, "Reopened.odb"));
        JDialog refusal = waitForDialog("Unregistered Visual Must - Limited version.");
        assertTrue(answer(refusal).contains("This reloading is impossible because this is an unregistered version."));
        // The load runs behind the WAIT dialog; waiting for it to go keeps the hasClassName check
        // from racing the load.
        waitFor("the load ends", () -> dialog(WAIT) == null);
        assertFalse(IdeBootstrap.startupProgress.hasClassName());
    }

    @Test
    public void historyAndToDoDialogReachTheSameGate() throws Exception {
        newDesign(dir, "Recent", "NewApplication", "JFrame");
        closeDesign();
        menu("OpenHistory");
        RecentFilesDialog history = waitForShowing(RecentFilesDialog.class);
        // Column 1 of the first row holds the most recently closed design, Recent.odb from the
        // step above.
        assertEquals("Recent.odb", onEdt(() -> history.getHistoryTable().getValueAt(0, 1)));
        click(button(history, "HistoryOpen"));
        assertTrue(answer(waitForDialog("Unregistered Visual Must - Limited version.")).contains("unregistered version"));
        waitFor("the load ends", () -> dialog(WAIT) == null);

        menu("OpenToDo");
        OdbFileSelectDialog todo = waitForFrame(OdbFileSelectDialog.class);
        click(button(todo, "ButtonOk")); // continue with the last design
        assertTrue(answer(waitForDialog("Unregistered Visual Must - Limited version.")).contains("unregistered version"));
        waitFor("the load ends", () -> dialog(WAIT) == null);
        assertFalse(IdeBootstrap.startupProgress.hasClassName());
    }

    @Test
    public void applicationPropertiesSetThePackageAndExternalizeTheStrings() throws Exception {
        newDesign(dir, "Props", "NewApplication", "JFrame");
        menu("GoApplProperties");
        PackageSelectDialog dialog = waitForFrame(PackageSelectDialog.class);
        onEdt(() -> {
            // The package is named after the temporary directory, so the generated package line
            // can be checked against dir.getName().
            dialog.getPackageNameBox().setSelectedItem(dir.getName());
            dialog.getExternalizeCheckBox().setSelected(true);
        });
        click(dialog.getOkButton());
        // The properties file appears only after OK is processed, so the test polls for it before
        // reading.
        waitFor("the properties file", () -> new File(dir, "Props.properties").exists());
        assertEquals(dir.getName(), IdeBootstrap.startupProgress.getPackageName());
        assertTrue(read("Props_Abstract.java").contains("package " + dir.getName() + ";"));
        assertTrue(read("Props.properties"), read("Props.properties").contains("=Title"));
    }

    /** A multi-line option pane message with a backslash reads back whole from the externalized strings. */
    @Test
    public void anExternalizedOptionPaneMessageKeepsItsLinesAndBackslashes() throws Exception {
        newDesign(dir, "Pane", "NewApplication", "JFrame");
        // dropNew places a new option pane at 60,60 inside the root frame.
        IdeObj pane = DesignSurfaceTest.dropNew("IdeBeanJOptionPane", IdeBootstrap.startupProgress.getMainObject(), 60, 60);
        // The message holds a newline and a literal backslash, the two characters a properties
        // file must escape.
        onEdt(() -> pane.setPropertyValue("message", "one\ntwo \\ x"));
        menu("GoApplProperties");
        PackageSelectDialog dialog = waitForFrame(PackageSelectDialog.class);
        onEdt(() -> dialog.getExternalizeCheckBox().setSelected(true));
        click(dialog.getOkButton());
        waitFor("the properties file", () -> new File(dir, "Pane.properties").exists());
        PropertiesTest.code();
        Properties strings = new Properties();
        try (FileInputStream in = new FileInputStream(new File(dir, "Pane.properties"))) {
            // Properties.load undoes the escapes, so an exact match shows both the newline and the
            // backslash were written escaped.
            strings.load(in);
        }
        // The key is the object's name followed by _message.
        assertEquals("one\ntwo \\ x", strings.getProperty(pane.getName() + "_message"));
    }

    /** Two moves in a row of an object with a non-ASCII name merge into one journal record that undoes both. */
    @Test
    public void mergedMovesOfANonAsciiNamedObjectUndoToTheirStart() throws Exception {
        newDesign(dir, "Journal", "NewBean", "JPanel");
        IdeObj root = IdeBootstrap.startupProgress.getMainObject();
        // Drags the root's bottom-right corner, 2 pixels in, by 300 by 200 so the panel has room
        // for the button's moves.
        drag(root, root.getWidth() - 2, root.getHeight() - 2, 300, 200, 0);
        IdeObj button = DesignSurfaceTest.dropNew("IdeBeanJButton", root, 60, 80);
        onEdt(() -> button.setPropertyValue("Ide-Name", "Knopf_\u00e4"));
        assertEquals("Knopf_\u00e4", button.getName());
        Rectangle start = onEdt(() -> button.getMasterGuiComponent().getBounds());
        clickOn(button, 0);
        DesignDocument.UndoRedoFrame undo = waitForFrame(DesignDocument.UndoRedoFrame.class);
        // The list size before the moves is kept so that the merge shows as a growth of exactly
        // one.
        int changes = onEdt(() -> undo.undoModel.getSize());
        drag(button, 10, 10, 30, 20, 0);
        drag(button, 10, 10, 30, 20, 0);
        // Two drags of 30 by 20 would add two records if they were not merged; one record means
        // they were.
        assertEquals("the moves are one change", changes + 1, (int) onEdt(() -> undo.undoModel.getSize()));
        // Executing the record at index 0 must undo both drags at once, 60 by 40 in all.
        onEdt(() -> undo.undoList.setSelectedIndex(0));
        click(button(undo, "Execute"));
        // Waits on x alone, then compares the whole rectangle so that y and size are checked too.
        waitFor("the undo", () -> button.getX() == start.x);
        assertEquals(start, onEdt(() -> button.getMasterGuiComponent().getBounds()));
    }

    @Test
    public void codeViewShowsTheDesignSourceAndGoesBackToTheDesktop() throws Exception {
        newDesign(dir, "Code", "NewApplication", "JFrame");
        menu("ShowMethods");
        // The content pane switching to uiRoot marks that the code view is shown.
        waitFor("the methods panel", () -> IdeBootstrap.mainWindow.getContentPane() == IdeBootstrap.uiRoot);
        assertTrue(onEdt(() -> IdeBootstrap.editorPane.getText()).contains("class Code extends Code_Abstract"));
        JMenuItem back = find(JMenuItem.class, i -> "ShowInterfaceBuilderDesktop".equals(i.getActionCommand()));
        click(back);
        waitFor("the desktop", () -> IdeBootstrap.mainWindow.getContentPane() == IdeBootstrap.desktopPanel);
        // Back on the desktop the title ends with the design's file name in brackets.
        assertTrue(IdeBootstrap.mainWindow.getTitle().endsWith("Code.odb ]"));
    }

    @Test
    public void badNamesDuplicatesAndMissingFilesAreRefused() throws Exception {
        menu("NewODB");
        // A space in the name is refused before any design is made.
        chooseFile(new File(dir, "My App.odb"));
        assertTrue(answer(waitForDialog("Message")).startsWith("Invalid file name: My App.odb"));
        menu("NewODB");
        // A second dot in the base name is refused as well.
        chooseFile(new File(dir, "a.b.odb"));
        assertTrue(answer(waitForDialog("Message")).startsWith("Invalid file name: a.b.odb"));
        newDesign(dir, "Twice", "NewApplication", "JFrame");
        closeDesign();
        menu("NewODB");
        // Twice.odb is still on disk from the close above, so the new design is refused as a
        // duplicate.
        chooseFile(new File(dir, "Twice.odb"));
        assertTrue(answer(waitForDialog("Message")).startsWith("Duplicate file name"));
        menu("OpenODB");
        chooseFile(new File(dir, "Missing.odb"));
        assertTrue(answer(waitForDialog("Message")).startsWith("File not found"));
        assertFalse(IdeBootstrap.startupProgress.hasClassName());
    }

    @Test
    public void aDesignOverAnExistingSourceIsRefused() throws Exception {
        // A hand-written source is placed first; the refusal must leave it byte for byte as it
        // was.
        Files.write(new File(dir, "Taken.java").toPath(), "class Taken {}".getBytes());
        menu("NewODB");
        chooseFile(new File(dir, "Taken.odb"));
        click(button(waitForFrame(NewClassDialog.class), "ButtonOk"));
        // The dialog title carries the canonical path, so the expected title is built with
        // getCanonicalPath.
        assertTrue(answer(waitForDialog("Visual Must - " + new File(dir, "Taken").getCanonicalPath() + ".java already exists."))
                .contains("This creation is impossible because a Java source code is already existing."));
        waitFor("the load ends", () -> dialog(WAIT) == null);
        assertEquals("class Taken {}", read("Taken.java"));
    }

    /** On a frame the content pane places its children by region, as the generated program does. */
    @Test
    public void aFramesContentIsLaidOutByRegionAsInTheProgram() throws Exception {
        newDesign(dir, "Framed", "NewApplication", "JFrame");
        IdeObj frame = IdeBootstrap.startupProgress.getMainObject();
        IdeObj panel = DesignSurfaceTest.dropNew("IdeBeanJPanel", frame, 60, 60);
        // content is the panel's parent, the frame's content pane.
        Component gui = panel.getMasterGuiComponent(), content = gui.getParent();
        // A lone panel dropped on the frame fills the whole content pane, as a center region does.
        assertEquals(onEdt(() -> content.getBounds()), onEdt(() -> gui.getBounds()));
        int width = gui.getWidth();
        drag(frame, frame.getWidth() - 2, frame.getHeight() - 2, 100, 50, 0);
        // Widening the frame by 100 widens the panel by exactly 100, since the center takes all
        // the free width.
        assertEquals(width + 100, gui.getWidth());
        assertEquals(onEdt(() -> content.getBounds()), onEdt(() -> gui.getBounds()));

        Component bar = DesignSurfaceTest.dropNew("IdeBeanJToolBar", frame, 5, 5).getMasterGuiComponent();
        // The toolbar takes the top region at full width and its own height; e.g. with a 400 by
        // 300 content pane and a 25 pixel bar, the panel becomes 0,25,400,275.
        assertEquals(new Rectangle(0, 0, content.getWidth(), bar.getHeight()), onEdt(() -> bar.getBounds()));
        assertEquals(new Rectangle(0, bar.getHeight(), content.getWidth(), content.getHeight() - bar.getHeight()), onEdt(() -> gui.getBounds()));
        IdeObj button = DesignSurfaceTest.dropNew("IdeBeanJButton", panel, 10, 60);
        Point at = onEdt(() -> button.getMasterGuiComponent().getLocation());
        // Inside the panel the button is placed freely, so its location moves by exactly the 30 by
        // 20 drag.
        drag(button, 10, 10, 30, 20, 0);
        assertEquals(new Point(at.x + 30, at.y + 20), onEdt(() -> button.getMasterGuiComponent().getLocation()));

        closeDesign();
        String code = read("Framed_Abstract.java");
        // The generated code adds both children with the same regions the designer showed.
        assertTrue(code, code.contains("self.getContentPane().add(get_JPanel(),java.awt.BorderLayout.CENTER);"));
        assertTrue(code, code.contains("self.getContentPane().add(get_JToolBar(),java.awt.BorderLayout.NORTH);"));
    }

    @Test
    public void appletBeanAndPoolDesignsWriteWhatTheirKindNeeds() throws Exception {
        newDesign(dir, "Applet1", "NewApplet", "JApplet");
        // An applet design also writes a viewer page that loads Applet1.class.
        assertTrue(read("Applet1.java").contains("public java.lang.String getAppletInfo()"));
        assertTrue(read("Applet1_AppletViewer.html").contains("Code=\"Applet1.class\""));
        closeDesign();

        newDesign(dir, "Bean1", "NewBean", "JComponent");
        assertEquals("javax.swing.JComponent", IdeBootstrap.startupProgress.getMainObject().getGuiClassName());
        assertTrue(read("Bean1.java").contains("public void paint(java.awt.Graphics graphics)"));
        assertTrue(read("Bean1BeanInfo.java").contains("public class Bean1BeanInfo extends SimpleBeanInfo"));
        closeDesign();

        newDesign(dir, "Pool1", "NewPoolObjects", "Object");
        // A pool design has no main object, no BeanInfo source and no main method.
        assertNull(IdeBootstrap.startupProgress.getMainObject());
        assertFalse(new File(dir, "Pool1BeanInfo.java").exists());
        assertFalse(read("Pool1.java").contains("main("));
    }

    /** With try/catch generation on, every path of the applet's generated methods returns, so its sources compile. */
    @Test
    public void anAppletDesignWithTryCatchCompiles() throws Exception {
        // The setting is changed on the event thread and reset in finally, so later tests generate
        // without try/catch even if this one fails.
        onEdt(() -> IdeBootstrap.settings.put("TryCatch", true));
        try {
            newDesign(dir, "TryApplet", "NewApplet", "JApplet");
            closeDesign();
        } finally {
            onEdt(() -> IdeBootstrap.settings.put("TryCatch", false));
        }
        assertTrue(read("TryApplet.java"), read("TryApplet.java").contains("catch (java.lang.Throwable"));
        File out = Files.createTempDirectory("classes").toFile();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Compiles both sources into a fresh directory; -Xlint:-removal hides the applet API's
        // removal warnings, and the captured errors become the failure message if the result is
        // not 0.
        int result = ToolProvider.getSystemJavaCompiler().run(null, null, errors, "-Xlint:-removal", "-d", out.getPath(),
                new File(dir, "TryApplet.java").getPath(), new File(dir, "TryApplet_Abstract.java").getPath());
        assertEquals(errors.toString(), 0, result);
    }
}
