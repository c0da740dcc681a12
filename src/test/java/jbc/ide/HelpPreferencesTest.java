package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 7, 8 and 9: the help and docs viewer, the three preference frames, the bean installer. */
public class HelpPreferencesTest {

    @BeforeClass
    public static void start() throws Exception {
        startIde();
        skipStartupDialog();
        waitFor("the start-up splash gone", () -> showing(SplashWindow.class) == null);
    }

    static int logMark;

    @Before
    public void markLog() throws Exception {
        logMark = log().length();
    }

    /** What the program logged during this test. */
    static String newLog() throws Exception {
        return log().substring(logMark);
    }

    static DocsFrame openDocs(String command) throws Exception {
        click(menuItem(command));
        return waitForFrame(DocsFrame.class);
    }

    static void waitForPage(DocsFrame docs, String text) throws Exception {
        waitFor(text, () -> !docs.htmlPane.editor.loading && docs.htmlPane.editor.getText().contains(text));
    }

    static void close(DocsFrame docs) throws Exception {
        onEdt(() -> docs.doDefaultCloseAction());
        waitFor("the docs closed", () -> frameOf(DocsFrame.class) == null);
    }

    /** Job 7. */
    @Test
    public void helpMenuOpensTheDocsAndAbout() throws Exception {
        DocsFrame docs = openDocs("GeneralHelp");
        waitForPage(docs, "Welcome to Visual Must");
        assertEquals(JLayeredPane.MODAL_LAYER.intValue(), docs.getLayer());
        assertEquals(onEdt(() -> IdeBootstrap.mainDesktop.getSize()), docs.getSize());
        TreeNode root = (TreeNode) docs.tree.getModel().getRoot();
        assertEquals("Welcome", root.toString());
        assertEquals("License", root.getChildAt(0).toString());
        assertEquals("Trademarks", root.getChildAt(1).toString());

        onEdt(() -> docs.tree.setSelectionPath(new TreePath(new Object[] {root, root.getChildAt(1)})));
        waitForPage(docs, "Trademarks");
        assertTrue(docs.backButton.isEnabled());
        assertFalse(docs.forwardButton.isEnabled());
        click(docs.backButton);
        waitForPage(docs, "Welcome to Visual Must");
        assertFalse(docs.backButton.isEnabled());
        assertTrue(docs.forwardButton.isEnabled());
        click(docs.forwardButton);
        waitForPage(docs, "Trademarks");
        assertFalse(docs.forwardButton.isEnabled());
        close(docs);

        DocsFrame license = openDocs("LicenseHelp");
        waitForPage(license, "registration dialog");
        close(license);
        DocsFrame trademarks = openDocs("AckTMHelp");
        waitForPage(trademarks, "Trademarks");
        close(trademarks);

        click(menuItem("About"));
        SplashWindow.SplashPanel panel = waitForShowing(SplashWindow.SplashPanel.class);
        SplashWindow about = (SplashWindow) SwingUtilities.getWindowAncestor(panel);
        assertTrue("no progress bar on the about splash", onEdt(() -> findAll(about, JProgressBar.class, b -> true).isEmpty()));
        onEdt(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 10, 10, 1, false)));
        waitFor("the splash closed by a click", () -> !about.isShowing());
        assertTrue(onEdt(() -> IdeBootstrap.mainWindow.isShowing()));
        assertFalse(newLog(), newLog().contains("Exception"));
    }

    /** Job 7: a link to a missing page shows NotFound.html as one step of the history; back and forward stop at its ends. */
    @Test
    public void docsLinkToAMissingPageFallsBackToNotFound() throws Exception {
        DocsFrame docs = openDocs("GeneralHelp");
        waitForPage(docs, "Welcome to Visual Must");
        assertFalse(docs.backButton.isEnabled() || docs.forwardButton.isEnabled());
        URL missing = new File(home(), "Missing.html").toURI().toURL();
        onEdt(() -> docs.htmlPane.editor.fireHyperlinkUpdate(new HyperlinkEvent(docs.htmlPane.editor, HyperlinkEvent.EventType.ACTIVATED, missing)));
        waitForPage(docs, "Page not found");
        assertEquals(2, docs.historyIndex);
        click(docs.backButton);
        waitForPage(docs, "Welcome to Visual Must");
        assertEquals(1, docs.historyIndex);
        assertFalse("no back from the first page", docs.backButton.isEnabled());
        click(docs.forwardButton);
        waitForPage(docs, "Page not found");
        assertEquals(2, docs.historyIndex);
        assertFalse("no forward from the last page", docs.forwardButton.isEnabled());
        close(docs);
        assertFalse(newLog(), newLog().contains("Exception"));
    }

    static String storedOptions() throws Exception {
        IdeOptions.writeOptions();
        return options();
    }

    /** Job 8: Preferences › Interface Builder. */
    @Test
    public void interfaceBuilderOptionsAreStoredAndTakeEffect() throws Exception {
        click(menuItem("GoPreferencesIB"));
        OptionsFrame ib = waitForFrame(OptionsFrame.class);
        onEdt(() -> {
            ib.getDragModeCombo().setSelectedItem("Outline");
            ib.getGridXSpin().setValue(5);
            ib.getToolTipInitialSpin().setValue(1234);
        });
        assertEquals("outline", onEdt(() -> IdeBootstrap.mainDesktop.getClientProperty("JDesktopPane.dragMode")));
        assertEquals("snaps to the new grid", 15, IdeBootstrap.snapX(13));
        assertEquals(1234, ToolTipManager.sharedInstance().getInitialDelay());
        String stored = storedOptions();
        for (String line : List.of("FrameDragMode=Outline", "GridX=5", "ToolTipInitialDelay=1234")) {
            assertTrue(line, stored.contains("\n" + line + "\n"));
        }
        onEdt(() -> ib.doDefaultCloseAction());
    }

    /** Job 8: Preferences › Desktop: the background types, and the wallpaper's Apply with and without a file; a missing image shows the default picture. */
    @Test
    public void desktopBackgroundAndWallpaper() throws Exception {
        click(menuItem("GoPreferencesDesktop"));
        DesktopSettingsPanel desk = waitForFrame(DesktopSettingsPanel.class);
        DesktopBackground background = IdeBootstrap.backgroundPanel;
        onEdt(() -> desk.getBackgroundTypeCombo().setSelectedIndex(1));
        assertEquals(1, IdeOptions.DesktopBackgroundType);
        assertTrue(onEdt(() -> background.getIcon() == null && background.isOpaque()
                && background.getBackground().equals(IdeOptions.DesktopBackgroundColor)));

        onEdt(() -> desk.getBackgroundTypeCombo().setSelectedIndex(4));
        assertEquals(4, IdeOptions.DesktopBackgroundType);
        assertSame("no wallpaper chosen yet: the default picture", background.defaultIcon, background.getIcon());
        click(desk.imageChooser.getFileDirectoryOkButton());
        Thread.sleep(300);
        assertEquals("Apply without a file keeps the setting", "", IdeBootstrap.settings.getString("DesktopBackgroundImage"));

        File tile = new File(home(), "tile.png");
        BufferedImage image = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", tile);
        click(desk.imageChooser.getFileDirectoryHomeButton());
        waitFor("the home folder listed", () -> desk.imageChooser.getFileDirectoryList().getModel().getSize() > 0);
        onEdt(() -> desk.imageChooser.getFileDirectoryList().setSelectedValue(tile, false));
        click(desk.imageChooser.getFileDirectoryOkButton());
        String url = tile.toURI().toURL().toString();
        waitFor("the wallpaper applied", () -> url.equals(IdeOptions.DesktopBackgroundImage));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        assertTrue(onEdt(() -> background.getIcon() != background.defaultIcon
                && background.getIcon().getIconWidth() == screen.width && !background.isOpaque()));

        tile.delete();
        onEdt(() -> desk.getBackgroundTypeCombo().setSelectedIndex(3));
        assertEquals(3, IdeOptions.DesktopBackgroundType);
        assertSame("the image is gone: the default picture", background.defaultIcon, background.getIcon());
        assertTrue(storedOptions().contains("\nDesktopBackgroundType=3\n"));
        assertFalse(newLog(), newLog().contains("Exception"));
        onEdt(() -> desk.doDefaultCloseAction());
    }

    /** Job 8: Preferences › Text Editor and Debugger: twelve tabs; line numbering and tab size reach the editor. */
    @Test
    public void editorPreferencesAreStoredAndTakeEffect() throws Exception {
        boolean numbered = IdeBootstrap.editorPane.lineNumbering;
        click(menuItem("GoPreferencesEDT"));
        IdeInternalFrame prefs = IdeBootstrap.editorWindow.dialogs.getPreferencesFrame();
        waitFor("the editor preferences", () -> prefs.isShowing());
        assertEquals(12, (int) onEdt(() -> findAll(prefs, JTabbedPane.class, t -> true).get(0).getTabCount()));
        AbstractButton lines = onEdt(() -> findAll(prefs, AbstractButton.class, b -> "LineNumbering".equals(b.getName())).get(0));
        IdeSpinButton tabs = onEdt(() -> findAll(prefs, IdeSpinButton.class, b -> "TabSize".equals(b.getName())).get(0));
        click(lines);
        waitFor("line numbering switched", () -> IdeBootstrap.editorPane.lineNumbering != numbered);
        onEdt(() -> tabs.setValue(6));
        assertEquals(6, IdeBootstrap.editorPane.getTabSize());
        assertEquals(!numbered, IdeBootstrap.settings.getBoolean("LineNumbering"));
        String stored = storedOptions();
        assertTrue(stored.contains("\nLineNumbering=" + !numbered + "\n") && stored.contains("\nTabSize=6\n"));
        onEdt(() -> prefs.doDefaultCloseAction());
    }

    static List<String> paletteTabs() throws Exception {
        return onEdt(() -> {
            ToolBarContent palette = findAll(IdeBootstrap.methodsFrame, ToolBarContent.class, c -> true).get(0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < palette.getTabCount(); i++) titles.add(palette.getTitleAt(i));
            return titles;
        });
    }

    /** The palette page of that title: its bean labels, with "*" for each spacer. */
    static List<String> palettePage(String title) throws Exception {
        return onEdt(() -> {
            ToolBarContent palette = findAll(IdeBootstrap.methodsFrame, ToolBarContent.class, c -> true).get(0);
            List<String> beans = new ArrayList<>();
            for (JLabel label : findAll(palette.getComponentAt(palette.indexOfTab(title)), JLabel.class, l -> true)) {
                beans.add(label instanceof ToolBarContent.SpacerLabel ? "*" : label.getToolTipText());
            }
            return beans;
        });
    }

    static void mouse(Component c, int id, Point p, int modifiers) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK | modifiers, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /** Presses on the source at from, drags onto the tree's row and releases there, with those modifiers at the release. */
    static void drag(Component source, Point from, JTree tree, int row, int releaseModifiers) throws Exception {
        onEdt(() -> {
            tree.scrollRowToVisible(row);
            Rectangle r = tree.getRowBounds(row);
            Point to = SwingUtilities.convertPoint(tree, r.x + 5, r.y + r.height / 2, source);
            mouse(source, MouseEvent.MOUSE_PRESSED, from, 0);
            mouse(source, MouseEvent.MOUSE_DRAGGED, to, 0);
            mouse(source, MouseEvent.MOUSE_RELEASED, to, releaseModifiers);
        });
    }

    /**
     * Job 9: Tools › Install new Beans finds a bean jar on the class path, its tree and table set on the
     * event thread; a new, renamed group gets the bean and a spacer, the palette following each edit;
     * Ctrl cancels a drop; of a bean in two groups, the copy dragged is the one moved; a triple click
     * edits no spacer; removing the copies and their group leaves the bean not installed.
     */
    @Test
    public void beanInstallerScansTheClassPathAndEditsThePaletteGroups() throws Exception {
        File jar = new File(home(), "beans.jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getEntries().put("javax/swing/JSlider.class", new Attributes());
        manifest.getAttributes("javax/swing/JSlider.class").putValue("Java-Bean", "True");
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        System.setProperty("java.class.path", System.getProperty("java.class.path") + File.pathSeparator + jar);

        click(menuItem("GoToolBarCustomizer"));
        ToolBarCustomizer installer = waitForFrame(ToolBarCustomizer.class);
        JTree tree = installer.getActiveTree();
        List<String> setOffTheEventThread = new CopyOnWriteArrayList<>();
        PropertyChangeListener modelSet = e -> { if (!SwingUtilities.isEventDispatchThread()) setOffTheEventThread.add(((Component) e.getSource()).getName()); };
        onEdt(() -> { tree.addPropertyChangeListener("model", modelSet); installer.getBeansTable().addPropertyChangeListener("model", modelSet); });
        click(installer.getSearchButton());
        waitFor("the beans found", () -> "2/2".equals(installer.getPageLabel().getText()) && installer.getBeansTable().getRowCount() > 0
                && tree.getRowCount() > 0);
        int sliderRow = onEdt(() -> {
            for (int i = 0; i < installer.beans.size(); i++) {
                if (((ToolBarCustomizer.BeanEntry) installer.beans.get(i)).getClassName().equals("javax.swing.JSlider")) return i;
            }
            return -1;
        });
        assertTrue(sliderRow >= 0);
        assertEquals(List.of(), setOffTheEventThread);
        assertEquals("JBC Beans", onEdt(() -> tree.getPathForRow(0).getLastPathComponent().toString()));

        onEdt(() -> tree.setSelectionRow(0));
        click(installer.getCreateButton());
        waitFor("the new group on the palette", () -> IdeBootstrap.settings.getString("GuestBeanGroups").equals("JBC Beans;New Folder;"));
        List<String> tabs = paletteTabs();
        assertEquals("New Folder", tabs.get(tabs.size() - 1));
        click(installer.getRenameButton());
        waitFor("editing", () -> tree.isEditing());
        onEdt(() -> {
            ((JTextField) findAll(tree, JTextField.class, f -> true).get(0)).setText("Sliders");
            tree.stopEditing();
        });
        assertEquals("JBC Beans;Sliders;", IdeBootstrap.settings.getString("GuestBeanGroups"));
        assertTrue(paletteTabs().contains("Sliders"));

        JTable table = installer.getBeansTable();
        Point slider = onEdt(() -> { Rectangle r = table.getCellRect(sliderRow, 2, true); return new Point(r.x + 2, r.y + 2); });
        drag(table, slider, tree, onEdt(() -> tree.getRowCount() - 1), 0);
        waitFor("the bean in its group", () -> "javax.swing.JSlider;".equals(IdeBootstrap.settings.getString("GuestBeanPage.2")));
        onEdt(() -> tree.setSelectionRow(tree.getRowCount() - 1));
        click(installer.getSeparatorButton());
        waitFor("the spacer after it", () -> "javax.swing.JSlider;*;".equals(IdeBootstrap.settings.getString("GuestBeanPage.2")));
        List<String> sliders = palettePage("Sliders");
        assertEquals(2, sliders.size());
        assertEquals("*", sliders.get(1));
        Rectangle spacer = onEdt(() -> tree.getRowBounds(tree.getRowCount() - 1));
        onEdt(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, spacer.x + 5, spacer.y + spacer.height / 2, 3, false, MouseEvent.BUTTON1)));
        onEdt(() -> tree.stopEditing());
        assertEquals("a triple click edits no spacer", "JBC Beans;Sliders;", IdeBootstrap.settings.getString("GuestBeanGroups"));

        drag(table, slider, tree, onEdt(() -> tree.getRowCount() - 1), InputEvent.CTRL_DOWN_MASK);
        Thread.sleep(300);
        assertEquals("Ctrl at the drop cancels it", "javax.swing.JSlider;*;", IdeBootstrap.settings.getString("GuestBeanPage.2"));

        drag(table, slider, tree, 0, 0);
        waitFor("the bean in the first group too", () -> IdeBootstrap.settings.getString("GuestBeanPage.1").startsWith("javax.swing.JSlider;jbc.beans."));
        int copy = onEdt(() -> tree.getRowCount() - 2);
        Point press = onEdt(() -> { Rectangle r = tree.getRowBounds(copy); return new Point(r.x + 5, r.y + r.height / 2); });
        drag(tree, press, tree, copy + 1, 0);
        waitFor("the second copy moved after the spacer", () -> "*;javax.swing.JSlider;".equals(IdeBootstrap.settings.getString("GuestBeanPage.2")));
        assertTrue("the first copy stays", IdeBootstrap.settings.getString("GuestBeanPage.1").startsWith("javax.swing.JSlider;jbc.beans."));
        assertEquals("*", palettePage("Sliders").get(0));

        for (int row : new int[] {onEdt(() -> tree.getRowCount() - 3), 1}) {
            onEdt(() -> tree.setSelectionRow(row));
            click(installer.getRemoveButton());
        }
        waitFor("the group removed", () -> IdeBootstrap.settings.getString("GuestBeanGroups").equals("JBC Beans;"));
        assertNull("no copy left installed", onEdt(() -> table.getModel().getValueAt(sliderRow, installer.getInstalledColumn().getModelIndex())));
        assertFalse(newLog(), newLog().contains("Exception"));
    }

    /** Job 9: the palette's reading of the groups: " * " is a spacer, an unknown class and an empty entry are left out, a group without a page gets an empty one. */
    @Test
    public void paletteReadsGuestBeanPages() throws Exception {
        String groups = IdeBootstrap.settings.getString("GuestBeanGroups");
        int mine = new StringTokenizer(groups, ";").countTokens() + 1;
        onEdt(() -> {
            IdeBootstrap.settings.put("GuestBeanPage." + mine, "javax.swing.JButton; * ;no.such.Bean;;javax.swing.JTree");
            IdeBootstrap.settings.put("GuestBeanGroups", groups + "Mine;Empty;");
        });
        List<String> tabs = paletteTabs();
        assertEquals(List.of("Mine", "Empty"), tabs.subList(tabs.size() - 2, tabs.size()));
        List<String> page = palettePage("Mine");
        assertEquals(3, page.size());
        assertEquals("*", page.get(1));
        assertFalse(page.get(0).equals("*") || page.get(2).equals("*"));
        assertEquals(List.of(), palettePage("Empty"));
        assertEquals("", IdeBootstrap.settings.getString("GuestBeanPage." + (mine + 1)));
        assertTrue(newLog(), newLog().contains("ClassNotFoundException: no.such.Bean"));
        onEdt(() -> IdeBootstrap.settings.put("GuestBeanGroups", groups));
        assertFalse(paletteTabs().contains("Mine"));
    }
}
