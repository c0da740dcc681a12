package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts the program the way its users do, behind the expiry check: the test JVM (each test class
 * runs in a JVM of its own) reports a supported java.version and a fresh home folder before the
 * program's classes start. Then it drives the program through its own windows and menus.
 */
class IdeFixture {

    static File home;

    /** The home folder of the program started in this JVM, made once. */
    static File home() throws Exception {
        if (home == null) {
            home = Files.createTempDirectory("visualmust").toFile();
            System.setProperty("user.home", home.getPath());
            System.setProperty("java.version", "1.6.0_45");
        }
        return home;
    }

    /** VisualMust → Launcher → IdeBootstrap; the registration intro is answered with Ok. */
    static void startIde(String... args) throws Exception {
        home();
        Class.forName("VisualMust").getMethod("main", String[].class).invoke(null, (Object) args);
        RegistrationDialog intro = waitForFrame(RegistrationDialog.class);
        click(intro.getOkButton());
        waitFor("the intro closes", () -> !intro.isVisible());
    }

    /** The startup dialog that follows the intro, answered with Cancel. */
    static void skipStartupDialog() throws Exception {
        OdbFileSelectDialog startup = waitForFrame(OdbFileSelectDialog.class);
        click(button(startup, "ButtonCancel"));
        waitFor("the startup dialog closes", () -> !startup.isVisible());
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Presses a button as the user does; later, since it may open a modal frame. */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    static <T extends Component> List<T> findAll(Component root, Class<T> type, Predicate<T> which) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && which.test(type.cast(root))) found.add(type.cast(root));
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component c : children) found.addAll(findAll(c, type, which));
        return found;
    }

    /** The first component of that type and test in any window, or null. */
    static <T extends Component> T find(Class<T> type, Predicate<T> which) throws Exception {
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                List<T> found = findAll(w, type, which);
                if (!found.isEmpty()) return found.get(0);
            }
            return null;
        });
    }

    static <T extends JInternalFrame> T waitForFrame(Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), () -> frameOf(type) != null);
        return onEdt(() -> frameOf(type));
    }

    static <T extends JInternalFrame> T frameOf(Class<T> type) {
        if (IdeBootstrap.mainDesktop == null) return null;
        for (JInternalFrame f : IdeBootstrap.mainDesktop.getAllFrames()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    static AbstractButton button(Component root, String name) throws Exception {
        return onEdt(() -> findAll(root, AbstractButton.class, b -> name.equals(b.getName())
                || name.equals(b.getText())).get(0));
    }

    /** The menu bar's item with that action command, pressed as the user does. */
    static void menu(String command) throws Exception {
        JMenuItem item = onEdt(() -> findAll(IdeBootstrap.menuBar, JMenuItem.class,
                i -> command.equals(i.getActionCommand())).get(0));
        click(item);
    }

    static String log() throws Exception {
        return new String(Files.readAllBytes(new File(home, ".VisualMust/VisualMust.log").toPath()));
    }

    /** The options file as the program last wrote it. */
    static String options() throws Exception {
        return new String(Files.readAllBytes(new File(home, ".VisualMust/VisualMustOptions.properties").toPath()));
    }

    /** VisualMustEdt → IdeMainFrame, the stand-alone editor, behind the check; its EditorPanel once shown. */
    static EditorPanel startEditor(String... args) throws Exception {
        home();
        java.lang.reflect.Method main = Class.forName("VisualMustEdt").getMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, (Object) args);
        return waitForShowing(EditorPanel.class);
    }

    /** The first showing component of that type in any window, or null; call it on the EDT. */
    static <T extends Component> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            List<T> found = findAll(w, type, Component::isShowing);
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
    }

    /** The menu bar's item with that action command, after each menu was opened as the user does (the menus' listeners set their items' states and check marks). */
    static JMenuItem menuItem(String command) throws Exception {
        return onEdt(() -> {
            for (javax.swing.MenuElement m : IdeBootstrap.menuBar.getSubElements()) {
                ((JMenu) m).setSelected(true);
                ((JMenu) m).setSelected(false);
            }
            return findAll(IdeBootstrap.menuBar, JMenuItem.class, i -> command.equals(i.getActionCommand())).get(0);
        });
    }

    /** File › New ODB: the chooser takes odb, the new-class dialog its defaults (application, JFrame); returns once the design is open. */
    static void newDesign(File odb) throws Exception {
        click(menuItem("NewODB"));
        chooseFile(odb);
        NewClassDialog kind = waitForFrame(NewClassDialog.class);
        click(kind.getOkButton());
        waitFor("the design", () -> IdeBootstrap.startupProgress.hasClassName() && showing(javax.swing.JDialog.class) == null);
    }

    /** The showing dialog with that title (such as a message box's), or null; call it on the EDT. */
    static javax.swing.JDialog dialog(String title) {
        for (Window w : Window.getWindows())
            if (w instanceof javax.swing.JDialog && w.isShowing() && title.equals(((javax.swing.JDialog) w).getTitle()))
                return (javax.swing.JDialog) w;
        return null;
    }

    /** The program's file chooser (an IdeFileChooser in a modal frame) approves that file. */
    static void chooseFile(File file) throws Exception {
        IdeFileChooser chooser = waitForShowing(IdeFileChooser.class);
        onEdt(() -> chooser.setSelectedFile(file));
        SwingUtilities.invokeLater(chooser::approveSelection);
    }

    /**
     * File › New ODB as the user does it: name.odb in dir, then the new-design dialog's kind
     * (NewApplication, NewApplet, NewBean, NewPoolObjects) and main class; waits until it is open.
     */
    static void newDesign(File dir, String name, String kind, String mainClass) throws Exception {
        menu("NewODB");
        chooseFile(new File(dir, name + ".odb"));
        NewClassDialog kinds = waitForFrame(NewClassDialog.class);
        click(button(kinds, kind));
        onEdt(() -> kinds.getMainClassBox().setSelectedItem(mainClass));
        click(button(kinds, "ButtonOk"));
        waitFor("the design " + name, () -> IdeBootstrap.mainWindow.getTitle().contains(name) && dialog(WAIT) == null);
    }

    /** The title of the program's wait dialog while a design loads or closes. */
    static final String WAIT = "Visual Must - Please wait...";

    /** File › Close ODB; the report is dismissed with its Delete button and returned as HTML. */
    static String closeDesign() throws Exception {
        click(menuItem("CloseODB"));
        JDialog report = waitForDialog("Visual Must - Information");
        String html = onEdt(() -> findAll(report, JEditorPane.class, p -> true).get(0).getText());
        click(button(report, IdeBootstrap.localizeBundle.getString("Delete")));
        waitFor("the design closes", () -> !IdeBootstrap.startupProgress.hasClassName() && dialog(WAIT) == null);
        return html;
    }

    /** The showing dialog with that title, once it shows. */
    static JDialog waitForDialog(String title) throws Exception {
        waitFor("the dialog " + title, () -> dialog(title) != null);
        return onEdt(() -> dialog(title));
    }

    /** The message of a JOptionPane dialog, after which it is closed with its OK button. */
    static String answer(JDialog dialog) throws Exception {
        String message = onEdt(() -> String.valueOf(findAll(dialog, JOptionPane.class, p -> true).get(0).getMessage()));
        click(button(dialog, "OK"));
        waitFor("the message closes", () -> !dialog.isVisible());
        return message;
    }

    static <T extends Component> T waitForShowing(Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), () -> showing(type) != null);
        return onEdt(() -> showing(type));
    }

    /** The palette's label for that bean class (simple name), on its tab, selected as the user does. */
    static JLabel paletteLabel(String bean) throws Exception {
        JLabel label = find(JLabel.class, l -> paletteBean(l) != null && paletteBean(l).getClass().getSimpleName().equals(bean));
        onEdt(() -> {
            ToolBarContent tabs = (ToolBarContent) SwingUtilities.getAncestorOfClass(ToolBarContent.class, label);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (SwingUtilities.isDescendingFrom(label, tabs.getComponentAt(i))) tabs.setSelectedIndex(i);
            }
        });
        return label;
    }

    /** The prototype a palette label drops, or null for any other label. */
    static IdeObj paletteBean(JLabel label) {
        for (MouseListener l : label.getMouseListeners()) {
            if (l instanceof DragDropListener) return ((DragDropListener) l).sourceObj;
        }
        return null;
    }

    /** Drags a palette label and lets go at point p of target (a design component or the desktop). */
    static void drop(JLabel label, Component target, Point p) throws Exception {
        onEdt(() -> {
            Point at = SwingUtilities.convertPoint(target, p, label);
            label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, 1));
            label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false, 1));
            label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_RELEASED, 0, 0, at.x, at.y, 1, false, 1));
        });
    }

    /** A mouse event at x, y of c; modifiers are InputEvent's *_DOWN_MASK bits (BUTTON3 for the right button). */
    static void mouse(Component c, int id, int x, int y, int modifiers) throws Exception {
        int button = (modifiers & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1,
                id == MouseEvent.MOUSE_RELEASED && button == MouseEvent.BUTTON3, id == MouseEvent.MOUSE_MOVED ? 0 : button)));
    }

    /** The glass pane laid over the design form that holds the object. */
    static DesignGlassPane glass(IdeObj o) {
        return ((IdeObjPanel) o.getRootParent().getMasterGuiComponent().getParent()).glassPane;
    }

    /**
     * Presses at x, y of the object, drags by dx, dy in one step and lets go, on the design's glass
     * pane; without a move it is a click. BUTTON3_DOWN_MASK in the modifiers makes it the right button.
     */
    static void drag(IdeObj o, int x, int y, int dx, int dy, int modifiers) throws Exception {
        DesignGlassPane glass = onEdt(() -> glass(o));
        Point p = onEdt(() -> SwingUtilities.convertPoint(o.getMasterGuiComponent(), x, y, glass));
        int button = (modifiers & InputEvent.BUTTON3_DOWN_MASK) != 0 ? modifiers : modifiers | InputEvent.BUTTON1_DOWN_MASK;
        mouse(glass, MouseEvent.MOUSE_MOVED, p.x, p.y, modifiers & ~InputEvent.BUTTON3_DOWN_MASK);
        mouse(glass, MouseEvent.MOUSE_PRESSED, p.x, p.y, button);
        if (dx != 0 || dy != 0) mouse(glass, MouseEvent.MOUSE_DRAGGED, p.x + dx, p.y + dy, button);
        mouse(glass, MouseEvent.MOUSE_RELEASED, p.x + dx, p.y + dy, modifiers);
    }

    /** Clicks the middle of the object as it shows on its design. */
    static void clickOn(IdeObj o, int modifiers) throws Exception {
        Component c = onEdt(() -> o.getMasterGuiComponent());
        drag(o, c.getWidth() / 2, c.getHeight() / 2, 0, 0, modifiers);
    }

    /** The object tree of the control panel. */
    static JTree tree() throws Exception {
        return onEdt(() -> findAll(frameOf(ControlPanelFrame.class), JTree.class, t -> true).get(0));
    }

    /** The middle of the object's row in the object tree, scrolled into view as the user does. */
    static Point row(JTree tree, IdeObj o) throws Exception {
        return onEdt(() -> {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() == o) {
                    TreePath path = new TreePath(node.getPath());
                    tree.scrollPathToVisible(path);
                    Rectangle b = tree.getPathBounds(path);
                    return new Point(b.x + b.width / 2, b.y + b.height / 2);
                }
            }
            throw new AssertionError(o + " is not in the tree");
        });
    }
}
