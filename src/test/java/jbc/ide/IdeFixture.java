package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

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

    /** VisualMustEdt → IdeMainFrame, the stand-alone editor, behind the check; its EditorPanel once shown. */
    static EditorPanel startEditor(String... args) throws Exception {
        home();
        java.lang.reflect.Method main = Class.forName("VisualMustEdt").getMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, (Object) args);
        waitFor("the editor window", () -> {
            EditorPanel p = findEditorPanel();
            return p != null && p.isShowing();
        });
        return onEdt(IdeFixture::findEditorPanel);
    }

    static EditorPanel findEditorPanel() {
        for (Window w : Window.getWindows()) {
            List<EditorPanel> found = findAll(w, EditorPanel.class, p -> true);
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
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
        waitFor("the file chooser", () -> showing(javax.swing.JFileChooser.class) != null);
        javax.swing.JFileChooser chooser = onEdt(() -> showing(javax.swing.JFileChooser.class));
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(odb);
            chooser.approveSelection();
        });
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
}
