/*
 * Drives the desktop of one running IDE with a single design opened once for the class: the
 * look-and-feel menu, the desktop menu and its right-click popup, the Setting Windows menu and the
 * quick bar. The tests share that IDE's state, and they run in name order. The first expects the
 * look the IDE started with, the second leaves Metal set, and the desktop test runs last because
 * it ends by hiding the design. Most checks wait for the Swing change on the event thread, and two
 * tests end by scanning the log for exceptions.
 */
package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 3, 4 and 5 on a desktop with a design open: the look-and-feel menu, the desktop menu and
 * its popup, the Setting Windows menu and the quick bar. Run in name order: the desktop menu's
 * Clean Desktop, which hides the design, comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopTest {

    /**
     * The design's object 1; its GUI component is the JInternalFrame that shows the design on the
     * desktop.
     */
    static IdeObj root;

    @BeforeClass
    public static void start() throws Exception {
        startIde();
        skipStartupDialog();
        newDesign(new File(Files.createTempDirectory("desktop").toFile(), "Demo.odb"));
        root = onEdt(() -> IdeBootstrap.startupProgress.getObject(1));
    }

    static String ui(JComponent c) throws Exception {
        // The simple name of the UI delegate tells which look painted the component, e.g.
        // MetalInternalFrameUI.
        return onEdt(() -> c.getUI().getClass().getSimpleName());
    }

    static void pickLook(String command, String actualName) throws Exception {
        click(menuItem(command));
        // Both the active look and the stored setting must show the new name, so the wait covers
        // the switch and its saving.
        waitFor(actualName, () -> IdeBootstrap.getCurrentLookAndFeelName().equals(actualName)
                && actualName.equals(IdeBootstrap.settings.getString("LookAndFeel")));
    }

    /** Job 3: a look from the menu restyles the panels, the menu bar and the design's window; the menu checks it. */
    @Test
    public void lookAndFeelMenuRestylesTheDesktopPanelsAndDesign() throws Exception {
        // First in name order, so the look is still the one the IDE started with.
        assertEquals("CDE/Motif", IdeBootstrap.getCurrentLookAndFeelName());
        JInternalFrame design = (JInternalFrame) root.getGuiComponent();
        pickLook("LAF-Metal", "Metal");
        // The design's frame is restyled after the menu action returns, so it is waited for rather
        // than asserted at once.
        waitFor("the design restyled", () -> design.getUI().getClass().getSimpleName().startsWith("Metal"));
        assertEquals("MetalInternalFrameUI", ui(IdeBootstrap.methodsFrame));
        assertEquals("MetalInternalFrameUI", ui(IdeBootstrap.controlFrame));
        assertEquals("MetalInternalFrameUI", ui(IdeBootstrap.paletteFrame));
        assertEquals("MetalMenuBarUI", ui(IdeBootstrap.menuBar));
        assertEquals("Metal", IdeOptions.LookAndFeel);
        assertTrue("the menu checks the new look", menuItem("LAF-Metal").isSelected());
        assertFalse(menuItem("LAF-Nimbus").isSelected());
    }

    /** Job 3: System is the platform's look (CDE/Motif on Linux), an unknown stored name falls back to the system class, CrossPlatform is Metal; each is stored under its real name. */
    @Test
    public void lookAndFeelNamesResolveToRealLooks() throws Exception {
        pickLook("SystemLAF", "CDE/Motif");
        assertEquals("CDE/Motif", IdeOptions.LookAndFeel);
        // Storing an unknown name in the settings must switch to the platform's system look class,
        // and IdeOptions must then record that look's real name.
        onEdt(() -> IdeBootstrap.settings.put("LookAndFeel", "Aqua"));
        waitFor("the system class", () -> UIManager.getLookAndFeel().getClass().getName().equals(UIManager.getSystemLookAndFeelClassName())
                && IdeBootstrap.getCurrentLookAndFeelName().equals(IdeOptions.LookAndFeel));
        // Picking System again after the fallback stores CDE/Motif back in place of the unknown
        // name.
        pickLook("SystemLAF", "CDE/Motif");
        pickLook("CrossPlatformLAF", "Metal");
        assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
        assertEquals("Metal", IdeOptions.LookAndFeel);
    }

    static void toggle(String command, Supplier<JInternalFrame> frame, AbstractButton quickBarButton) throws Exception {
        // A Supplier is used because the frame can be null, as an undo/redo window not yet made,
        // and is fetched again on each check.
        boolean shown = onEdt(() -> frame.get() != null && frame.get().isShowing());
        // Two rounds: the first flips the panel's state, the second restores it, so each panel
        // ends as it began; e.g. shown true gives want false, then true.
        for (boolean want : new boolean[] {!shown, shown}) {
            // Hiding goes through the quick bar button when there is one and showing always
            // through the menu, so both paths are covered.
            if (quickBarButton != null && !want) click(quickBarButton); else click(menuItem(command));
            waitFor(command + " " + want, () -> (frame.get() != null && frame.get().isShowing()) == want);
            assertEquals(command, want, menuItem(command).isSelected());
            if (quickBarButton != null) waitFor("quick bar " + command, () -> quickBarButton.isSelected() == want);
        }
    }

    /** Job 5: each panel toggles from its menu item (the quick bar's button hides it); the check marks and buttons follow. */
    @Test
    public void settingWindowsMenuAndQuickBarTogglePanels() throws Exception {
        QuickBarIFrame quickBar = (QuickBarIFrame) IdeBootstrap.paletteFrame;
        toggle("ShowToolBar", () -> IdeBootstrap.methodsFrame, quickBar.toolBarButton);
        toggle("ShowControl", () -> IdeBootstrap.controlFrame, quickBar.controlPanelButton);
        toggle("ShowProperties", () -> IdeBootstrap.propertiesFrame, quickBar.propertiesButton);
        toggle("ShowEvents", () -> IdeBootstrap.eventPanelFrame, quickBar.eventsButton);
        toggle("ShowUndoRedo", () -> IdeBootstrap.startupProgress.getUndoRedoWindow(), quickBar.undoRedoButton);
        // The quick bar is toggled last and only from its menu, since it holds the other panels'
        // buttons.
        toggle("ShowQuickBar", () -> IdeBootstrap.paletteFrame, null);
        assertFalse(log(), log().contains("Exception"));
    }

    static JMenuItem popupItem(String command) throws Exception {
        // A right-button release flagged as a popup trigger at 300,300 on the desktop opens its
        // popup menu.
        onEdt(() -> IdeBootstrap.mainDesktop.dispatchEvent(new MouseEvent(IdeBootstrap.mainDesktop, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 300, 300, 1, true, MouseEvent.BUTTON3)));
        waitFor("the desktop popup", () -> showing(DesktopPopupMenu.class) != null);
        return onEdt(() -> {
            DesktopPopupMenu popup = showing(DesktopPopupMenu.class);
            JMenuItem item = findAll(popup, JMenuItem.class, i -> command.equals(i.getActionCommand())).get(0);
            // The popup is hidden before the item is returned; the caller then clicks the item
            // alone.
            popup.setVisible(false);
            return item;
        });
    }

    /** Job 4: menu bar hidden and back from the desktop popup, full screen and back, minimize, print, clean desktop. */
    @Test
    public void theDesktopMenuActsOnTheDesktop() throws Exception {
        click(menuItem("DesktopHideMenuBar"));
        waitFor("the menu bar hidden", () -> !IdeBootstrap.menuBar.isShowing());
        // Hiding the menu bar is also saved in the settings.
        assertFalse(IdeBootstrap.settings.getBoolean("DesktopShowMenuBar"));
        click(popupItem("DesktopShowMenuBar"));
        waitFor("the menu bar back", () -> IdeBootstrap.menuBar.isShowing());
        assertTrue(IdeBootstrap.settings.getBoolean("DesktopShowMenuBar"));

        Frame windowed = IdeBootstrap.mainWindow;
        click(menuItem("DesktopFullScreenMode"));
        // Full screen replaces the main window with another Frame, so the wait compares identity,
        // not state.
        waitFor("the full-screen desktop", () -> IdeBootstrap.mainWindow != windowed && IdeBootstrap.mainWindow.isShowing());
        Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // The full-screen window is expected one pixel shorter than the screen.
        screen.height--;
        assertTrue(onEdt(() -> IdeBootstrap.mainWindow.isUndecorated()));
        assertEquals(screen, onEdt(() -> IdeBootstrap.mainWindow.getBounds()));
        assertFalse(onEdt(() -> windowed.isShowing() || IdeBootstrap.menuBar.isShowing()));
        // With no menu bar in full screen, the popup's hide item is disabled.
        assertFalse("no menu bar to hide in full screen", popupItem("DesktopHideMenuBar").isEnabled());
        Frame full = IdeBootstrap.mainWindow;
        click(popupItem("WindowMode"));
        waitFor("the windowed desktop", () -> IdeBootstrap.mainWindow != full && IdeBootstrap.mainWindow.isShowing());
        assertFalse(onEdt(() -> IdeBootstrap.mainWindow.isUndecorated()));
        waitFor("the menu bar back", () -> IdeBootstrap.menuBar.isShowing());

        click(menuItem("MinimizeDesktop"));
        waitFor("iconified", () -> IdeBootstrap.mainWindow.getState() == Frame.ICONIFIED);
        // Restores the window so that the print and preferences steps work on a visible desktop.
        onEdt(() -> IdeBootstrap.mainWindow.setState(Frame.NORMAL));

        // A test print service is registered so the print dialog can open.
        PrintServiceLookup.registerService(DesignSurfaceTest.testPrinter());
        click(menuItem("PrintDesktop"));
        JDialog print = waitForDialog("Print");
        ComponentPrinter printer = DesignSurfaceTest.printer();
        // The printed snapshot is the size of the main window, so the whole desktop is printed.
        assertEquals(onEdt(() -> IdeBootstrap.mainWindow.getSize()),
                new Dimension(printer.snapshot.getIconWidth(), printer.snapshot.getIconHeight()));
        click(button(print, "Cancel"));
        // After Cancel the printing thread must end within 20 seconds.
        printer.join(20000);
        assertFalse(printer.isAlive());
        click(menuItem("GoPreferencesDesktop"));
        waitForFrame(DesktopSettingsPanel.class);

        assertTrue(onEdt(() -> root.getGuiComponent().isShowing()));
        // Clean Desktop comes last because it hides the design the earlier steps use.
        click(menuItem("CleanDesktop"));
        waitFor("the design hidden", () -> root.getGuiComponent() == null || !root.getGuiComponent().isShowing());
        assertFalse(log(), log().contains("Exception"));
    }
}
