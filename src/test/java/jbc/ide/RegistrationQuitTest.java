package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JEditorPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 6 and 10, in name order: the registration intro (asked for with -reg) stores a made-up
 * licence; the licence gates still refuse to save and reopen a design and reset the licence; then
 * Quit writes the options, closes the design, shows the log and ends the program (its System.exit
 * is trapped).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegistrationQuitTest {

    static final String UNREGISTERED = "*** UNREGISTERED VERSION ***";

    static RegistrationDialog intro;
    static File dir;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("designs").toFile();
        home();
        Class.forName("VisualMust").getMethod("main", String[].class).invoke(null, (Object) new String[] {"-reg"});
        intro = waitForFrame(RegistrationDialog.class);
    }

    @AfterClass
    public static void untrap() {
        System.setSecurityManager(null);
    }

    /** The design's close report, answered with Delete (Keep is off: no backup was saved); returns its text. */
    static String closeReport() throws Exception {
        InfoDialog report = waitForShowing(InfoDialog.class);
        String text = onEdt(() -> findAll(report, JEditorPane.class, p -> true).get(0).getText()).replaceAll("\\s+", " ");
        assertFalse("no backup to keep", button(report, "Keep").isEnabled());
        click(button(report, "Delete"));
        waitFor("the report closed", () -> !report.isShowing());
        return text;
    }

    /** Job 6: evaluation fills the placeholder, registration the stored values; Ok stores name (blanks folded), serial and key. */
    @Test
    public void registrationStoresTheLicence() throws Exception {
        onEdt(() -> {
            intro.getEvaluationButton().doClick();
            assertEquals(UNREGISTERED, intro.getLicenseToField().getText());
            assertFalse(intro.getSerialNumberField().isEnabled() || intro.getLicenseKeyField().isEnabled());
            intro.getRegistrationButton().doClick();
            assertTrue(intro.getSerialNumberField().isEnabled() && intro.getLicenseKeyField().isEnabled());
            intro.getLicenseToField().setText("  Jane   Q  Doe ");
            intro.getSerialNumberField().setText(" 1234-5678 ");
            intro.getLicenseKeyField().setText("0000-1111-2222-3333-4444-5555-6666-7777");
        });
        click(intro.getOkButton());
        waitFor("the intro closes", () -> !intro.isVisible());
        assertEquals("Jane Q Doe", IdeOptions.LicenseTo);
        assertEquals("1234-5678", IdeOptions.SerialNumber);
        String stored = options();
        assertTrue(stored, stored.contains("\nLicenseTo=Jane Q Doe\n") && stored.contains("\nSerialNumber=1234-5678\n")
                && stored.contains("\nLicenseKey=0000-1111-2222-3333-4444-5555-6666-7777\n"));
        skipStartupDialog();
    }

    /** Job 6: with the made-up licence a new design is still not saved (the gate resets the licence), its close reports the failure, reopening it is refused. */
    @Test
    public void savedDesignsStayRefusedWithAMadeUpLicence() throws Exception {
        File odb = new File(dir, "Demo.odb");
        newDesign(odb);
        assertEquals(UNREGISTERED, IdeOptions.LicenseTo);
        assertEquals("", IdeOptions.SerialNumber + IdeOptions.LicenseKey);
        assertTrue(options().contains("\nLicenseTo=" + UNREGISTERED + "\n"));

        click(menuItem("CloseODB"));
        String report = closeReport();
        assertTrue(report, report.matches(".*<b>Failed</b></font> </td> <td align=\"right\"> [0-9.]+ sec. </td> <td align=\"left\"> <b>Save and Backup</b> - "
                + Pattern.quote(odb.getPath()) + " .*"));
        assertTrue(report, report.contains(UNREGISTERED) && report.contains("Serial Number : Demo"));
        assertTrue(new File(dir, "Demo_Abstract.java").exists());

        click(menuItem("OpenODB"));
        chooseFile(odb);
        assertTrue(answer(waitForDialog("Unregistered Visual Must - Limited version."))
                .contains("This reloading is impossible because this is an unregistered version."));
        assertEquals(UNREGISTERED, IdeOptions.LicenseTo);
        assertFalse(IdeBootstrap.startupProgress.hasClassName());
    }

    /** Job 10: File › Quit with a design open and an error logged. */
    @Test
    public void thenQuitWritesOptionsClosesTheDesignShowsTheLogAndEnds() throws Exception {
        newDesign(new File(dir, "Last.odb"));
        click(menuItem("ShowToolBar"));
        waitFor("the palette hidden", () -> !IdeBootstrap.methodsFrame.isShowing());
        assertTrue(options().contains("\nToolBarWindowIsVisible=true\n"));
        System.err.println("java.io.IOException: an error logged before quitting");

        AtomicInteger status = new AtomicInteger(-1);
        CountDownLatch exited = new CountDownLatch(1);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int code) {
                status.set(code);
                exited.countDown();
                throw new SecurityException("exit " + code);
            }
        });
        click(menuItem("QuitIde"));
        String report = closeReport();
        assertTrue(report, report.contains("Last.odb"));
        LogFileViewer viewer = waitForFrame(LogFileViewer.class);
        String shown = onEdt(() -> viewer.getTextArea().getText());
        assertTrue(shown, shown.contains("LogFile: " + new File(home, ".VisualMust/VisualMust.log"))
                && shown.contains("an error logged before quitting") && shown.contains("Shutdown."));
        click(viewer.getOkButton());
        assertTrue("the program ends", exited.await(20, TimeUnit.SECONDS));
        System.setSecurityManager(null);
        assertEquals(0, status.get());
        assertNull(IdeBootstrap.startupProgress);
        assertFalse(onEdt(() -> IdeBootstrap.mainWindow.isDisplayable()));
        assertTrue(new File(dir, "Last_Abstract.java").exists());
        assertTrue(options().contains("\nToolBarWindowIsVisible=false\n"));

        File log = new File(home, ".VisualMust/VisualMust.log");
        Files.write(log.toPath(), new byte[0]); // an empty log still shows its header
        String empty = onEdt(() -> new LogFileViewer(log.getPath()).getTextArea().getText());
        assertTrue(empty, empty.startsWith("LogFile: " + log));
    }
}
