/*
 * Starts the design environment and holds its shared state in static fields. The constructor reads
 * JVM properties, loads two resource bundles (exiting if either is missing), compacts the
 * recent-file keys in the settings, and applies the saved look-and-feel. It then builds the
 * cursors and creates the progress manager, window manager, desktop, main frame, editor and
 * panels, reporting each stage as Init-* events before showing the main window. As a property
 * listener it reacts to IdeProperties changes and to the UIManager "lookAndFeel" change by
 * refreshing the component trees. Static helpers cover grid snapping, look-and-feel fallback
 * chains, frame raising and closing, cursor and icon loading, dotted outlines and shutdown.
 */
package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Module              : IdeBootstrap.java
 *
 * Description         : Starts the IDE: loads the resources, sets the
 *                       look-and-feel, creates the cursors and the main
 *                       desktop with its panels.
 *
 */

class IdeBootstrap
implements PropertyChangeListener {

    /**
     * Shared option store. The constructor reads and rewrites the OdbFile.NN keys here, and
     * registers itself as a listener on it only once startup is finished.
     */
    static IdeProperties
        settings = new IdeProperties();

    static String
        javaVersion,
        classPath;

    static ResourceBundle
        localizeBundle,
        resourceBundle;

    static SourceStructureParser
        documentHelper;

    static Segment2
        ideState;

    static IdeWindowManager
        panelManager;

    /**
     * The constructor adds 9 to this value to get the startup progress-bar maximum.
     */
    static int
        progressBase;

    /**
     * Design manager that drives the startup progress events and supplies the design object list
     * walked in refreshLookAndFeel. shutdown sets it to null, and refreshLookAndFeel checks for
     * that before using it.
     */
    static DesignManager
        startupProgress;

    static Runtime
        runtime = Runtime.getRuntime();

    static long
        startTime = 0;

    static Cursor
        waitCursor,
        defaultCursor,
        dropNoCursor,
        handCursor,
        hereCursor,
        hereCopyCursor,
        moveCursor,
        crosshairCursor,
        neResizeCursor,
        seResizeCursor,
        swResizeCursor,
        nwResizeCursor,
        nResizeCursor,
        sResizeCursor,
        eResizeCursor,
        wResizeCursor;

    /**
     * Cleared each time refreshLookAndFeel runs.
     */
    static Vector
        frameList = new Vector(10);

    /**
     * Glass pane whose open menus and selection applyLookAndFeel clears before switching
     * look-and-feel. refreshPendingComponent toggles its visibility.
     */
    static DesignGlassPane
        lafListener;

    /**
     * refreshPendingComponent does nothing while pendingObject is null.
     */
    static IdeObj
        newObject = null,
        pendingObject = null;

    static Component
        activeComponent = null;

    static boolean
        restartPending = false,
        updatePending = false,
        startupComplete = false,
        disposing = false,
        busy = false;

    static Point
        origin = new Point(0, 0);

    static WindowAdapter
        windowListener;

    //
    //----   AWT || Swing components ...
    //

    static JPanel
        desktopPanel;

    static MainDesktop
        mainDesktop;

    static JMenuBar
        menuBar;

    static DesktopFrame
        mainWindow;

    static DesktopBackground
        backgroundPanel;

    static Component
        focusedComponent;

    //
    //----   The document panels ...
    //

    static JInternalFrame
        paletteFrame,
        propertiesFrame,
        methodsFrame,
        controlFrame,
        quickBarFrame,
        toolBarFrame,
        recoveryFrame,
        documentFrame,
        eventPanelFrame,
        undoRedoFrame,
        editorFrame,
        customizerFrame;

    static EditorPanel
        editorWindow;

    static IdeEdtPane
        editorPane;

    static CodeDocument
        editorDocument;

    static JComponent
        uiRoot;

    /**
     * Toolkit taken from a Frame created during class initialisation. loadCursor uses it both for
     * the best cursor size and as the target of the reflective createCustomCursor call.
     */
    static Toolkit
        toolkit  = new Frame().getToolkit();

    /**
     * Read once when the class loads, so later changes to the display are not reflected here.
     */
    static Dimension
        screenSize = toolkit.getScreenSize();

    static int
        screenResolution = toolkit.getScreenResolution();

    static ActionListener
        actionListener = new MenuActionHandler();

    static Window
        ownerWindow = null;

    static IdeObj
        lastObject = null;

    static boolean
        debugOutput = false,
        logEnabled = false;

    //
    //----   The look-and-feel classes ...
    //

    static UIManager.LookAndFeelInfo
        installedLookAndFeels[] = UIManager.getInstalledLookAndFeels();

    /**
     * Class names of the platform and cross-platform look-and-feels, used by applyLookAndFeel as
     * its final fallbacks.
     */
    static String
        systemLafClass = UIManager.getSystemLookAndFeelClassName(),
        crossPlatformLafClass = UIManager.getCrossPlatformLookAndFeelClassName();

    //
    //----   The IDE main environment ...
    //

    static int
        savedPriority;

    static Vector
        odbFileList;

    static Robot
        robot;

    static int
        startupFlags;

        /**
         * Bit masks tested against startupFlags. 0x01 makes the constructor show the registration
         * dialog, and 0x02 makes refreshLookAndFeel paint the main window red instead of using the
         * desktop colour.
         */
        static int
            flagShowIntro = 0x01,
            flagRedBackground = 0x02;

    //
    //----   Parameter classes for looking up createCustomCursor ...
    //

    static Class
        imageClass,
        pointClass,
        stringClass;


// -------------------------------------------------------------------------------


    IdeBootstrap(

        int
            libFlags)
    {
        //
        //----   Store the flags ...
        //

        startupFlags = libFlags;

        //
        //----   Get the executive environment ...
        //

        javaVersion = System.getProperty("java.version");
        // The version string is compared further down to decide whether full-screen mode is
        // allowed.
        classPath = System.getProperty("java.class.path");
        savedPriority = Thread.currentThread().getPriority();

        // Puts the JavaBeans runtime into design-time mode with a GUI available, so beans created
        // in the builder can tell they are being edited rather than run.
        Beans.setDesignTime(true);
        Beans.setGuiAvailable(true);

        //
        //----   Get the default localized string resources ...
        //

        try {
            // Locale-dependent lookup on the class path. If it fails, the default locale and the
            // stack trace are printed and the JVM exits with status 0 before any window exists.
            localizeBundle = ResourceBundle.getBundle("jbc/ide/resources/IdeLocalize");
        } catch (Exception err) {
            System.err.println("IdeLocalize.properties not found.");
            System.err.println("Locale.Default=" + Locale.getDefault());
            logException(err);
            System.exit(0);
        }

        //
        //----   Get the design-environment resources ...
        //

        try {
            // Same handling as the localized bundle: a missing resource file ends the program.
            resourceBundle = ResourceBundle.getBundle("jbc/ide/resources/IdeResources");
        } catch (Exception err) {
            System.err.println("IdeResources.properties not found.");
            System.err.println("Locale.Default=" + Locale.getDefault());
            logException(err);
            System.exit(0);
        }

        //
        //----   Create a Robot instance ...
        //

        try {
            // Robot construction can fail on a headless or unsupported display. In that case only
            // the trace is printed and robot stays null.
            robot = new Robot();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //
        //----   Get the recently oppened ODB file-names ...
        //

        odbFileList = new Vector(64);
        // The two-digit pattern produces the keys OdbFile.01 through OdbFile.64.
        DecimalFormat format = new DecimalFormat("00");
        int i;

        // First pass collects the non-empty names in key order. For example, if only OdbFile.01
        // and OdbFile.05 hold names, the list ends up with two entries.
        for (i = 0; i < 64; i++) {

            String
                key = "OdbFile." + format.format(i + 1),
                name = settings.getString(key);

            if ((name != null) && (name.length() != 0)) {
                // Adds at index size(), which appends and keeps the original key order.
                odbFileList.add(odbFileList.size(), name);
            }
        }

        //
        //----   Rewrite the keys without gaps, clearing the rest ...
        //

        for (i = 0; i < 64; i++) {

            // Second pass writes the list back without gaps. Continuing the example, OdbFile.01
            // and OdbFile.02 get the two names, and OdbFile.03 through OdbFile.64 are set to the
            // empty string.
            String
                key = "OdbFile." + format.format(i + 1),
                name = "";

            if (i < odbFileList.size()) {
                name = odbFileList.get(i).toString();
            }

            // All 64 keys are written on every start, including the cleared ones.
            settings.put(key, name);
        }

        //
        //----   Can only set full-screen mode if JRE is 1.4 or more ...
        //

        if ( (javaVersion.compareTo("1.4") < 0) ) {
            // Plain string comparison: "1.3.1" sorts before "1.4", so on such a runtime
            // full-screen mode is switched off before the main frame is built.
            IdeOptions.DesktopFullScreenMode = false;
        }

        //
        //----   Set the look-and-feel ...
        //

        String
            lookAndFeel = IdeOptions.LookAndFeel;

        // --   Add the property listener to the L&F ...

        UIManager.addPropertyChangeListener(this);

        // --   Set the look-and-feel ...

        applyLookAndFeel(lookAndFeel);

        //
        //----   Configure the tool-tip manager ...
        //

        ToolTipManager.sharedInstance().setEnabled(true);
        // The three delays are in milliseconds and come from the saved options. Later edits reach
        // ToolTipManager through propertyChange.
        ToolTipManager.sharedInstance().setInitialDelay(IdeOptions.ToolTipInitialDelay);
        ToolTipManager.sharedInstance().setDismissDelay(IdeOptions.ToolTipDismissDelay);
        ToolTipManager.sharedInstance().setReshowDelay(IdeOptions.ToolTipReshowDelay);

        //
        //----   Create the default-cursors ...
        //

        waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        // The drag-and-drop cursor falls back to the predefined wait cursor when its image cannot
        // be turned into a custom cursor.
        defaultCursor = Cursor.getDefaultCursor();
        dropNoCursor = loadCursor("IdeDnDNoNo", Cursor.WAIT_CURSOR);
        // The two placement cursors get an explicit hot spot of (17, 17) instead of the image
        // centre that loadCursor would otherwise compute.
        hereCursor = loadCursor("IdeHERE", Cursor.CROSSHAIR_CURSOR, new Point(17, 17));
        hereCopyCursor = loadCursor("IdeHEREcopy", Cursor.CROSSHAIR_CURSOR, new Point(17, 17));

        // Standard platform cursors, fetched through the private helper, need no image loading.
        handCursor = predefinedCursor(java.awt.Cursor.HAND_CURSOR);
        moveCursor = predefinedCursor(java.awt.Cursor.MOVE_CURSOR);
        nwResizeCursor = predefinedCursor(java.awt.Cursor.NW_RESIZE_CURSOR);
        neResizeCursor = predefinedCursor(java.awt.Cursor.NE_RESIZE_CURSOR);
        seResizeCursor = predefinedCursor(java.awt.Cursor.SE_RESIZE_CURSOR);
        swResizeCursor = predefinedCursor(java.awt.Cursor.SW_RESIZE_CURSOR);
        nwResizeCursor = predefinedCursor(java.awt.Cursor.NW_RESIZE_CURSOR);
        nResizeCursor = predefinedCursor(java.awt.Cursor.N_RESIZE_CURSOR);
        sResizeCursor = predefinedCursor(java.awt.Cursor.S_RESIZE_CURSOR);
        eResizeCursor = predefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR);
        wResizeCursor = predefinedCursor(java.awt.Cursor.W_RESIZE_CURSOR);

        //
        //----   Create the startup-progress dialog ...
        //

        startupProgress = new DesignManager(localizeBundle);

        // The window manager is created before the desktop and frame. The desktop and frame
        // objects are not kept in locals; the splash window on the next line reads the static
        // mainWindow.
        panelManager = new IdeWindowManager();
        new MainDesktop();
        new DesktopFrame();

        // The splash window receives the design manager's change support, through which the Init-*
        // progress events below are delivered.
        new SplashWindow(mainWindow, startupProgress.getChangeSupport());

        //
        //----   Display other possible dialogs and reset the stream ...
        //

        if (System.err instanceof ErrorPrintStream) {
            ((ErrorPrintStream) System.err).showOutOfMemoryDialog();
            ((ErrorPrintStream) System.err).setPrinted(false);
        }

        //
        //----   Load the design-panels ...
        //

        startupProgress.fireIntChange("Init-ProgressBarMaxi", 0, progressBase + 9);

        // Each stage fires Init-ProgressBarValue with the value 3 and old value 0, together with
        // an Init-MSG text. There are three stages against a maximum of progressBase + 9.
        startupProgress.fireIntChange("Init-ProgressBarValue", 0, 3);
        startupProgress.fireChange("Init-MSG", null, "Loading... IDE Interface Builder and Syntactical Editor");

        // The editor panel and its first pane must exist before the document parser below, which
        // is built on that pane's document.
        editorWindow = new EditorPanel(true);
        editorPane = editorWindow.newEditor();

        startupProgress.fireIntChange("Init-ProgressBarValue", 0, 3);
        startupProgress.fireChange("Init-MSG", null, "Loading... Methods and Properties Panels");

        //
        //----   Setup the document logic ...
        //

        editorDocument = (CodeDocument) editorPane.getDocument();
        // The parser and editorDocument share the editor pane's document, so structure parsing
        // sees the text being edited. The cast above requires that document to be a CodeDocument.
        documentHelper = new SourceStructureParser(editorPane.getDocument());

        //
        //----   Setup the quick-bar and tool-bar ...
        //

        panelManager.getDesktopPanel();

        // Snapshot of the user's visibility choices, taken before the panels are forced visible,
        // so the checks further down use the saved values.
        boolean
            quickBar = IdeOptions.QuickBarWindowIsVisible,
            toolBar = IdeOptions.ToolBarWindowIsVisible,
            controlPanel = IdeOptions.ControlPanelIsVisible;

        // Both bars are shown unconditionally here and hidden again below when the saved option
        // was false.
        panelManager.setQuickBarVisible(true);
        panelManager.setToolBarVisible(true);

        //
        //----   Report the progress ...
        //

        startupProgress.fireIntChange("Init-ProgressBarValue", 0, 3);
        // Third and last progress stage before the main window appears.
        startupProgress.fireChange("Init-MSG", null, "Loading... Control Panel and Recovery-Manager");

        //
        //----   Show the control panel ...
        //

        panelManager.setControlPanelVisible(true);

        //
        //----   Make visible the components as set by user ...
        //

        if (quickBar == false) {
            // Restores the saved choice after the forced showing above; the control panel follows
            // the same pattern.
            panelManager.setQuickBarVisible(false);
        }

        if (toolBar == false) {
            panelManager.setToolBarVisible(false);
        }

        if (controlPanel == false) {
            panelManager.setControlPanelVisible(false);
        }

        //
        //----   All done start design ...
        //

        mainWindow.setVisible(true);

        // Init-End is fired only after the main window is visible.
        startupProgress.fireBooleanChange("Init-End", false, true);
        // Registered only after startup, so settings changes made before this point never reach
        // propertyChange.
        settings.addPropertyChangeListener(this);

        //
        //----   Display the registration panel ...
        //

        SwingUtilities.invokeLater(
            new Runnable() {

                // Runs on the event thread after the events already queued during startup. The
                // startup dialog is shown after the modal registration dialog returns, or straight
                // away when bit 0x01 is clear.
                public void run() {
                    if (0 != (startupFlags & flagShowIntro)) {
                        RegistrationDialog
                            introDialog = new RegistrationDialog();

                        introDialog.centerComponent(mainDesktop);
                        introDialog.showModal(mainDesktop);
                    }

                    startupProgress.showStartupDialog();
                }
            }
        );
    }

    /**
     * Handles two event sources. IdeProperties changes are dispatched by property name. The
     * UIManager's "lookAndFeel" change, which is case-sensitive and distinct from the option key
     * "LookAndFeel", triggers a full UI refresh.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        Object
            party = evt.getSource();

        String
            className = party.getClass().getName(),
            name = evt.getPropertyName();

        // Only option-store events are matched by the chain below. Any other source falls through
        // to the look-and-feel check at the end.
        if (party instanceof IdeProperties) {
            if (name.equals("DesktopFullScreenMode")) {
                // A full-screen switch builds a new main frame. Showing it is deferred to the
                // event thread so the frame is ready before it becomes visible.
                new DesktopFrame();

                SwingUtilities.invokeLater(
                    new Runnable() {

                        public void run() {
                            mainWindow.setVisible(true);
                        }
                    }
                );
            }
            else if (name.startsWith("DesktopShowMenuBar")) {
                // Prefix match, so any key starting with DesktopShowMenuBar re-applies the current
                // option value.
                mainWindow.setMenuBarVisible(IdeOptions.DesktopShowMenuBar);
            }
            else if (name.startsWith("DesktopBackground")) {
                backgroundPanel.refresh();
            }
            else if (name.equals("ToolTipEnabled")) {
                // The new value is read back from the settings by name rather than taken from the
                // event; the three delay branches below work the same way.
                ToolTipManager.sharedInstance().setEnabled(settings.getBoolean(name));
            }
            else if (name.equals("ToolTipInitialDelay")) {
                ToolTipManager.sharedInstance().setInitialDelay(settings.getInt(name));
            }
            else if (name.equals("ToolTipDismissDelay")) {
                ToolTipManager.sharedInstance().setDismissDelay(settings.getInt(name));
            }
            else if (name.equals("ToolTipReshowDelay")) {
                ToolTipManager.sharedInstance().setReshowDelay(settings.getInt(name));
            }
            else if (name.equals("LookAndFeel")) {
                // Deferred to the event thread. isCurrentLookAndFeel re-applies the look-and-feel
                // only when the active name differs from IdeOptions.LookAndFeel.
                SwingUtilities.invokeLater(
                    new Runnable() {

                        public void run() {
                            isCurrentLookAndFeel();
                        }
                    }
                );
            }
        }

        // Fired by UIManager.setLookAndFeel, including the calls made inside applyLookAndFeel. Any
        // throwable raised during the deferred refresh is discarded.
        if ( (name.equals("lookAndFeel")) ) {
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {

                        try {
                            refreshLookAndFeel();
                        } catch (Throwable e) {}

                    }
                }
            );
        }
    }

    /**
     * All work happens in the ComponentPrinter constructor; the created instance is not kept.
     */
    protected static final void openComponentWindow(

        Component
            parent)
    {
        ComponentPrinter
            printer = new ComponentPrinter(parent);
    }

    /**
     * Re-lays out the desktop and queues a repaint, so it returns before anything is painted.
     */
    protected static final void refreshDesktop()
    {
        mainDesktop.invalidate();
        mainDesktop.validate();
        mainDesktop.repaint();
    }

    /**
     * Same layout pass as refreshDesktop, but paints the whole desktop synchronously, so it must
     * be called on the event thread.
     */
    protected static final void repaintDesktop()
    {
        mainDesktop.invalidate();
        mainDesktop.validate();
        mainDesktop.paintImmediately(mainDesktop.getBounds());
    }

    /**
     * Ends the program in a fixed order: design backup, options write, release of the design
     * manager, removal of the restart file, check of the error stream, closing of both standard
     * streams, an optional log viewer, then disposal of the main window and exit with status 0.
     */
    protected static final void shutdown()
    {
        startupProgress.startBackup();
        IdeOptions.writeOptions();
        startupProgress.dispose();
        // From here on, refreshLookAndFeel returns early because the design manager is null.
        startupProgress = null;

        // Builds the home directory path with a trailing separator; the restart file name is
        // appended to it.
        String
            home = System.getProperty("user.home"),
            file = home + System.getProperty("file.separator");

        String
            restartFile = file + "VisualMust.restart";

        try {
            File
                restartName = new File(restartFile);

            // delete simply returns false when the file is absent; the result is not checked.
            restartName.delete();

            if (false) {
                FileOutputStream
                    restartStream = new FileOutputStream(restartFile);

                ObjectOutputStream
                    restartOut = new ObjectOutputStream(restartStream);

                Date
                    timeStamp = new Date();

                restartOut.writeInt(1);
                restartOut.writeObject(timeStamp);
                restartOut.writeObject(IdeObj.beanCache);
                restartOut.flush();
                restartStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean
            logPrinted = false;

        // Whether anything was logged is read before System.err is closed below, since the stream
        // cannot be queried usefully afterwards.
        if (System.err instanceof ErrorPrintStream) {
            logPrinted = ((ErrorPrintStream) System.err).isPrinted();
            ((ErrorPrintStream) System.err).isOutOfMemory();
        }

        System.out.println("Shutdown.");

        // After this point, console output from either stream is lost, so the log viewer below is
        // the only remaining error report.
        System.err.close();
        System.out.close();

        //
        //----   Display the log-file if an error occured ...
        //

        if (logPrinted) {
            // The log path is the user's home, a hidden work folder, then the log file. Any
            // failure while showing the viewer is ignored, and the beep still sounds.
            try {
                String
                        userHome = System.getProperty("user.home"),
                        userDir = userHome + System.getProperty("file.separator"),
                        hidden = userDir + ".VisualMust",
                        work = hidden + System.getProperty("file.separator"),
                        log = work + "VisualMust.log";

                LogFileViewer
                        viewer = new LogFileViewer(log);

                viewer.centerComponent(mainDesktop);
                viewer.showModal(mainDesktop);
            }
            catch (Throwable e) {}

            Toolkit
                toolkit = Toolkit.getDefaultToolkit();

            toolkit.beep();
        }

        // The frame is hidden and disposed before System.exit, which also runs any registered
        // shutdown hooks.
        mainWindow.setVisible(false);
        mainWindow.dispose();
        System.exit(0);
    }

    /**
     * Returns the current local time as a three-letter month, the day, two spaces and a 24-hour
     * time, followed by a trailing space. Month names follow the default locale.
     */
    protected static final String timestamp()
    {
        //
        //----   Create a timestamp ...
        //

        long
            timeStamp = System.currentTimeMillis();

        Date
            stamp = new Date(timeStamp);

        SimpleDateFormat
            format = new SimpleDateFormat("MMM dd  HH:mm:ss");

        String
            s = format.format(stamp);

        return (s + " ");
    }

    /**
     * Both coordinates are rounded up to the grid independently through snapX and snapY.
     */
    protected static final Point snapPoint(

        Point
            point)
    {
        return new Point(snapX(point.x), snapY(point.y));
    }

    /**
     * Width and height are rounded up to the grid in the same way as a point's coordinates.
     */
    protected static final Dimension snapDimension(

        Dimension
            bounds)
    {
        return new Dimension(snapX(bounds.width), snapY(bounds.height));
    }

    protected static final int snapX(

        int
            x)
    {
        // Rounds up to the next multiple of GridX, which must be non-zero or the division throws.
        // With GridX = 8, x = 13 gives (13 + 7) / 8 = 2, then 2 * 8 = 16; x = 16 stays 16; and x =
        // 0 stays 0.
        return (((x + IdeOptions.GridX - 1) / IdeOptions.GridX) * IdeOptions.GridX);
    }

    protected static final int snapY(

        int
            y)
    {
        // Same round-up as snapX, using GridY; for example, with GridY = 10, y = 21 becomes 30.
        return (((y + IdeOptions.GridY - 1) / IdeOptions.GridY) * IdeOptions.GridY);
    }

    protected static final void debugPrint(

        String
            message)
    {
        // Console tracing that is active only when debugOutput is true.
        if (debugOutput) System.out.println(message);
    }

    /**
     * Tries the current Metal class name first, then the older package name.
     * IdeOptions.LookAndFeel is set to "Metal" only when one of them succeeds, and false is
     * returned otherwise.
     */
    protected static final boolean setMetalLookAndFeel()
    {
        try {
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        catch (Throwable err) {
            try {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.metal.MetalLookAndFeel");
            }
            catch (Throwable err2) {
                return false;
            }
        }
        IdeOptions.LookAndFeel = "Metal";
        return true;
    }

    /**
     * If both Motif class names fail, it falls back to Metal and returns false. IdeOptions then
     * reads "Metal" if that fallback worked.
     */
    protected static final boolean setMotifLookAndFeel()
    {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        }
        catch (Throwable err) {
            try {
                UIManager.setLookAndFeel("javax.swing.plaf.motif.MotifLookAndFeel");
            }
            catch (Throwable err2) {
                setMetalLookAndFeel();
                return false;
            }
        }
        IdeOptions.LookAndFeel = "Motif";
        return true;
    }

    /**
     * Same two-name attempt as Motif. On failure it falls back to Metal and returns false, leaving
     * IdeOptions set by the Metal setter.
     */
    protected static final boolean setWindowsLookAndFeel()
    {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch (Throwable err) {
            try {
                UIManager.setLookAndFeel("javax.swing.plaf.windows.WindowsLookAndFeel");
            }
            catch (Throwable err2) {
                try {
                    setMetalLookAndFeel();
                    return false;
                }
                catch (Throwable err3) {
                    setMetalLookAndFeel();
                    return false;
                }
            }
        }
        IdeOptions.LookAndFeel = "Windows";
        return true;
    }

    /**
     * A failed Mac attempt also falls back to Metal and returns false.
     */
    protected static final boolean setMacLookAndFeel()
    {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
        }
        catch (Throwable err) {
            try {
                UIManager.setLookAndFeel("javax.swing.plaf.mac.MacLookAndFeel");
            }
            catch (Throwable err2)
            {
                setMetalLookAndFeel();
                return false;
            }
        }
        IdeOptions.LookAndFeel = "Macintosh";
        return true;
    }

    /**
     * Maps the active look-and-feel class to its display name in the installed list; for example,
     * the Metal class yields "Metal". A look-and-feel that is not in that list is reported by its
     * own getName.
     */
    protected static final String getCurrentLookAndFeelName()
    {
        String
            name;

        UIManager.LookAndFeelInfo[]
            info = installedLookAndFeels;

        for (int i = 0; i < info.length; i++) {
            name = UIManager.getLookAndFeel().getClass().getName();

            if (name.equals(info[i].getClassName())) {
                return info[i].getName();
            }
        }
        return UIManager.getLookAndFeel().getName();
    }

    /**
     * Returns true without changes when the active name already matches the option. Otherwise it
     * returns the result of applyLookAndFeel, which is always true.
     */
    protected static final boolean isCurrentLookAndFeel()
    {
        String
            currentLaf = getCurrentLookAndFeelName();

        if (currentLaf.equals(IdeOptions.LookAndFeel)) {
            return true;
        } else {
            return applyLookAndFeel(IdeOptions.LookAndFeel);
        }
    }

    /**
     * Resolves a requested display name to a class and installs it. Open menus are closed first,
     * an unknown name falls back to System or CrossPlatform, and a failing class falls through to
     * the platform and then the cross-platform look-and-feel. IdeOptions.LookAndFeel always ends
     * with the name that was last attempted.
     */
    protected static final boolean applyLookAndFeel(

        String
            requestedLookAndFeel)
    {
        //
        //----   Make sure all menus are closed ...
        //

        if (lafListener != null) {
            lafListener.clearSelection();
            lafListener.closeCurrentMenu();
        }

        //
        //----   Apply the desired look-and-feel ...
        //

        String
            lookAndFeel = requestedLookAndFeel;

        // On Linux, "System" is mapped to the installed display name "CDE/Motif" instead of the
        // platform default.
        if (lookAndFeel.equals("System")) {
            String
                osName = System.getProperty("os.name");

            if (osName.startsWith("Linux")) lookAndFeel = "CDE/Motif";
        }

        // Stored before resolution, and overwritten below if the name turns out to be unknown or
        // the install fails.
        IdeOptions.LookAndFeel = lookAndFeel;

        String
            nativeLaf = null;

        // Matches against display names, not class names; the first installed match wins.
        for (int i = 0; i < installedLookAndFeels.length; i++) {
            if (lookAndFeel.equals(installedLookAndFeels[i].getName())) {
                nativeLaf = installedLookAndFeels[i].getClassName();
                break;
            }
        }

        // An unknown name falls back to a built-in class. For example, "Aqua" when it is not
        // installed becomes "System", while "CrossPlatform" keeps its own meaning.
        if (nativeLaf == null) {
            if (lookAndFeel.equals("CrossPlatform")) {
                nativeLaf = crossPlatformLafClass;
                lookAndFeel = "CrossPlatform";
            } else {
                nativeLaf = systemLafClass;
                lookAndFeel = "System";
            }

            IdeOptions.LookAndFeel = lookAndFeel;
        }

        // Windows goes through its dedicated setter, which tries two class names and falls back to
        // Metal.
        if (lookAndFeel.equals("Windows")) {
            setWindowsLookAndFeel();
        }
        else {
            // The two built-in names always map to their fixed classes, even when an installed
            // look-and-feel shares the name.
            if (lookAndFeel.equals("System")) {
                nativeLaf = systemLafClass;
            }
            else if (lookAndFeel.equals("CrossPlatform")) {
                nativeLaf = crossPlatformLafClass;
            }

            // Fallback chain: requested class, then the platform class, then the cross-platform
            // class. Each step records its name in IdeOptions, and a final failure is ignored.
            try {
                UIManager.setLookAndFeel(nativeLaf);
            } catch (Throwable err) {
                try {
                    IdeOptions.LookAndFeel = "System";
                    UIManager.setLookAndFeel(systemLafClass);
                } catch (Throwable err3) {
                    IdeOptions.LookAndFeel = "CrossPlatform";
                    try {
                        UIManager.setLookAndFeel(crossPlatformLafClass);
                    } catch (Throwable err2) {}
                }
            }
        }
        // Returns true whichever branch ran, so callers cannot detect a fallback from the result.
        return true;
    }

    /**
     * Runs on the event thread after a look-and-feel change. It records the active name, adjusts
     * look-and-feel defaults, updates each known component tree, sets the frame background, and
     * re-applies per-object properties in the design model.
     */
    protected final void refreshLookAndFeel()
    {
        String
            actual = getCurrentLookAndFeelName();

        // Stores the name that is actually active, which may differ from the one requested after a
        // fallback.
        settings.put("LookAndFeel", actual);

        // --   Set any special look-and-feel properties ...

        if (actual.equals("Metal")) {
            MetalLookAndFeel
                laf =(MetalLookAndFeel) UIManager.getLookAndFeel();
        }

        // The two colour defaults are placed into UIManager before the trees are updated below, so
        // the refreshed components pick them up.
        if (actual.equals("CDE/Motif")) {
            UIManager.put(
                "activeCaptionBorder",
                new ColorUIResource(143, 143, 204)
            );

            UIManager.put(
                "InternalFrame.activeTitleBackground",
                new ColorUIResource(143, 143, 204)
            );
        }

        // --   Clear the frame list ...

        frameList.removeAllElements();

        // --   Update the UI-component trees ...

        if (desktopPanel != null) {
            // Each root is refreshed only if it has already been created, since this can run
            // before startup has built the windows.
            SwingUtilities.updateComponentTreeUI(desktopPanel);
        }

        if (menuBar != null) {
            // The menu bar tree is updated here only when the menu bar is hidden or full-screen
            // mode is on.
            if ((IdeOptions.DesktopShowMenuBar == false)
                || (IdeOptions.DesktopFullScreenMode == true))
            {
                SwingUtilities.updateComponentTreeUI(menuBar);
            }
        }

        // The editor window is refreshed on its own only when there is no uiRoot.
        if (uiRoot != null) {
            SwingUtilities.updateComponentTreeUI(uiRoot);
        } else {
            if (editorWindow != null) {
                SwingUtilities.updateComponentTreeUI(editorWindow);
            }
        }

        // --   Refresh the main desktop ...

        if (desktopPanel != null) {
            SwingUtilities.updateComponentTreeUI(desktopPanel);
        }

        // --   Refresh the transparent backgrounds ...

        if (0 != (startupFlags & flagRedBackground)) {
            // Bit 0x02 of the startup flags overrides the background colour; otherwise the frame
            // takes the desktop's background when the desktop exists.
            mainWindow.setBackground(Color.red);
        } else {
            if (mainDesktop != null) {
                mainWindow.setBackground(mainDesktop.getBackground());
            }
        }

        // --   Nothing more to refresh without the design manager ...

        if (startupProgress == null) return;

        // --   Refresh all design editor components ...

        startupProgress.fireChange("LookAndFeel", "", IdeOptions.LookAndFeel);

        IdeObj
            idx, par;

        Component
            cmp;

        // Walks every design object held by the manager, skipping null slots. The loop bound is
        // re-read on each pass.
        for (int i = 0; i < startupProgress.getObjectCount(); i++) {
            idx = startupProgress.getObject(i);

            if (idx != null) {
                cmp = idx.getGuiComponent();

                // For buttons, the component is passed to setBeanProperty for both opaque and
                // contentAreaFilled after the UI update.
                if (cmp instanceof AbstractButton) {
                    idx.setBeanProperty("opaque", cmp);
                    idx.setBeanProperty("contentAreaFilled", cmp);
                }

                if (idx.getParent() != null) {
                    par = idx.getParent();

                    // Children of a tabbed pane get their tab colours re-set to their own stored
                    // values, so the new look-and-feel does not replace them.
                    if (par.getGuiComponent() instanceof JTabbedPane) {
                        idx.setTabbedBackground(idx.getTabbedBackground());
                        idx.setTabbedForeground(idx.getTabbedForeground());
                    }
                }
            }
        }
    }

    /**
     * Climbs the parent chain until the next parent would be mainDesktop, then moves that direct
     * child to the front. For example, a button inside an internal frame raises the frame. If
     * mainDesktop is never reached, the topmost ancestor is passed instead.
     */
    protected static final void raiseComponent(

        Component
            component)
    {
        Component
            src = component,
            oldPos = src;

        do {
            while (src != null) {
                if (src == mainDesktop) {
                    break;
                }

                oldPos = src;
                src = src.getParent();
            }

            if (oldPos != null) {
                mainDesktop.moveToFront(oldPos);
            }
        } while (false);
    }

    /**
     * Climbs from the component until it hits the first internal frame and selects it; a vetoed
     * selection is ignored. The walk stops with no change at a top-level Window or when the chain
     * ends.
     */
    protected static final void selectEnclosingFrame(

        Component
            component)
    {
        JInternalFrame
            jif;

        Component
            src = component,
            oldPos = src;

        do {
            while (src != null) {
                if (src instanceof JInternalFrame) {
                    jif = (JInternalFrame) src;
                    try {
                        if (!jif.isSelected()) {
                            jif.setSelected(true);
                        }
                    } catch (Exception pve) {}

                    return;
                }

                if (src instanceof Window) {
                    return;
                }

                oldPos = src;
                src = src.getParent();
            }

        } while (false);
    }

    /**
     * Returns false for a null, hidden or iconified frame. Otherwise it tries, in this order,
     * hide-on-close, closing, iconifying and plain hiding, and returns true even when a close or
     * iconify was vetoed.
     */
    protected static final boolean closeFrame(

        JInternalFrame
            frame)
    {
        JInternalFrame
            targetFrame = frame;

        if (targetFrame == null) return false;
        if (targetFrame.isShowing() == false) return false;
        if (targetFrame.isIcon() == true) return false;

        do {
            int
                op = targetFrame.getDefaultCloseOperation();

            if (op == javax.swing.WindowConstants.HIDE_ON_CLOSE) {
                targetFrame.setVisible(false);
                break;
            }

            if (targetFrame.isClosable()) {
                try {
                    targetFrame.setClosed(true);
                } catch (Exception pve) {}

                break;
            }

            if (targetFrame.isIconifiable()) {
                try {
                    targetFrame.setIcon(true);
                } catch (Exception pve) {}

                break;
            }

            targetFrame.setVisible(false);
            break;

        } while (false);
        return true;
    }

    /**
     * Hides and re-shows the glass pane, and only when both a pending object and the glass pane
     * exist.
     */
    protected static void refreshPendingComponent()
    {
        if (pendingObject == null) return;
        if (lafListener == null) return;

        Component
            win = IdeBootstrap.lafListener;

        win.setVisible(false);
        win.setVisible(true);
    }


    /**
     * Thin wrapper around the predefined cursor lookup.
     */
    private Cursor predefinedCursor(

        int
            cursorType)
    {
        Cursor
            c = Cursor.getPredefinedCursor(cursorType);

        return c;
    }

    /**
     * Without a hot spot, the loader below places it at the image centre.
     */
    private Cursor loadCursor(

        String
            shortName,
        int
            defaultCursor)
    {
        return loadCursor(shortName, defaultCursor, null);
    }

    /**
     * Loads jbc/ide/images/<name>.gif through the system class loader, copies it onto a
     * transparent buffer of the platform's best cursor size, and builds the custom cursor
     * reflectively. A missing image or any exception returns the predefined fallback cursor.
     */
    private Cursor loadCursor(

        String
            shortName,
        int
            defaultCursor,

        Point
            hotSpot)
    {
        Cursor
            customCursor;

        try {

            String
                cursorName = "jbc/ide/images/" + shortName + ".gif";

            URL
                cursorURL =
                    ClassLoader.getSystemClassLoader().getResource(cursorName);

            if (cursorURL == null) {
                customCursor = Cursor.getPredefinedCursor(defaultCursor);
                return customCursor;
            }

            ImageIcon
                cursorImageIcon = new ImageIcon(cursorURL);

            //
            //----   Check the requested cursor size ...
            //

            Image
                cursorImage = cursorImageIcon.getImage();

            int
                cursorWidth = cursorImage.getWidth(null),
                cursorHeight = cursorImage.getHeight(null),
                desiredWidth,
                desiredHeight;

            // The platform may return a size different from the image. If it returns 0 by 0
            // because custom cursors are unsupported, creating the buffer throws, and the catch
            // returns the fallback cursor.
            Dimension
                bestCustomSize = toolkit.getBestCursorSize(cursorWidth, cursorHeight);

            desiredWidth = bestCustomSize.width;
            desiredHeight = bestCustomSize.height;

            //
            //---  Plot the custom cursor on a transparent background ...
            //

            BufferedImage
                imageBuffer = new java.awt.image.BufferedImage(
                    desiredWidth,
                    desiredHeight,
                    BufferedImage.TYPE_INT_ARGB
                );

            Graphics2D
                g2d = imageBuffer.createGraphics();

            // Source-over compositing keeps the buffer's transparent pixels wherever the image has
            // none.
            g2d.setComposite(AlphaComposite.SrcOver);

            // Both branches draw at the origin at natural size. An image larger than the buffer is
            // clipped to its bounds.
            if ( desiredWidth >= cursorWidth  &&
                 desiredHeight >= cursorHeight )
            {
                //  Fits in the buffer .. draw at its own size ...

                g2d.drawImage(
                    cursorImage,
                    0,
                    0,
                    cursorWidth,
                    cursorHeight,
                    null
                );
            } else {
                //  Big as it is .. copy without scaling ...

                g2d.drawImage(cursorImage, 0, 0, null);
            }

            //
            //----  Now convert the buffer into a cursor image ...
            //

            ImageIcon
                bufferIcon = new ImageIcon();

            bufferIcon.setImage(imageBuffer);
            // The cursor is built from the padded buffer, not from the original image.
            cursorImage = bufferIcon.getImage();

            //
            //----   Create the cursor from the transparent image ...
            //

            if (hotSpot == null) {
                // The default hot spot is the centre of the original image; a 32 by 32 icon gives
                // (16, 16).
                hotSpot = new Point(cursorImageIcon.getIconWidth() / 2, cursorImageIcon.getIconHeight() / 2);
            }

            // Looks up createCustomCursor(Image, Point, String) on the actual toolkit class. The
            // three parameter classes are cached in static fields on first use, and a missing
            // method lands in the catch.
            Method
                createCustomMethod = toolkit.getClass().getMethod(
                    "createCustomCursor",
                    new Class[] {
                        imageClass == null ? (imageClass = loadClassForName("java.awt.Image")) : imageClass,
                        pointClass == null ? (pointClass = loadClassForName("java.awt.Point")) : pointClass,
                        stringClass == null ? (stringClass = loadClassForName("java.lang.String")) : stringClass
                    }
                );

            // The short name is passed as the cursor's accessible name.
            customCursor = (Cursor) createCustomMethod.invoke(
                toolkit,
                new Object[] {cursorImage, hotSpot, shortName});

            return customCursor;

        } catch (Exception exc) {
            customCursor = Cursor.getPredefinedCursor(defaultCursor);
            return customCursor;
        }

    }

    /**
     * Looks for the image under jbc/ide/images on the class path first, and otherwise treats the
     * name as a file path. For a missing file, ImageIcon does not throw; it returns an icon whose
     * width and height are -1.
     */
    protected static final ImageIcon loadIcon(

        String
            imageName)
    {
        //
        //---  Load the icon from the images folder, else from the file ...
        //

        ImageIcon
            imageIcon = null;

        try {
            URL
                imageURL = null;

            String
                imageFile = "jbc/ide/images/" + imageName;

            imageURL = ClassLoader.getSystemClassLoader().getResource(imageFile);

            if (imageURL == null) {
                imageIcon = new ImageIcon(imageName);
            } else {
                imageIcon = new ImageIcon(imageURL);
            }
        }
        catch (Exception exc) {
            imageIcon = new ImageIcon(imageName);
        }
        return imageIcon;
    }

    /**
     * Plots every second pixel along the four edges, with each one-pixel line acting as a dot.
     * With xPos 0 and xLen 5, dots fall at x = 0, 2 and 4 on the top and bottom rows, and the
     * right edge is at x = 4. A zero length draws nothing.
     */
    protected static final void drawDottedRect(

        Graphics
            graphics,

        int
            xPos,
        int
            yPos,
        int
            xLen,
        int
            yLen)
    {
        Graphics
            g = graphics;

        int
            x, y;

        for (x = xPos; x < (xPos + xLen); x += 2) {
            g.drawLine(x, yPos, x, yPos);
            g.drawLine(x, yPos+yLen-1, x, yPos+yLen-1);
        }

        for (y = yPos; y < (yPos + yLen); y += 2) {
            g.drawLine(xPos, y, xPos, y);
            g.drawLine(xPos+xLen-1, y, xPos+xLen-1, y);
        }
    }

    private void logException(

        Throwable
            thrown)
    {
        // The trace goes to standard output rather than System.err.
        thrown.printStackTrace( System.out );
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, which
     * keeps the inline lookups in loadCursor's expression free of try blocks. Being an Error, it
     * is not caught by loadCursor's catch.
     */
    static Class loadClassForName(

        String
            name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

// -------------------------------------------------------------------------------


    static class AquaMetalTheme
    extends DefaultMetalTheme
    {
        /**
         * Metal theme named "Aqua" that replaces the four primary palette colours, ordered from
         * darkest (primary 0) to lightest (primary 3).
         */
        private final ColorUIResource
            darkColor,
            mediumDarkColor,
            mediumColor,
            lightColor;

        private final IdeBootstrap
            outer;


// -------------------------------------------------------------------------------


        AquaMetalTheme(IdeBootstrap outerClass)
        {
            outer = outerClass;
            darkColor = new ColorUIResource(51, 102, 102);
            mediumDarkColor = new ColorUIResource(102, 153, 153);
            mediumColor = new ColorUIResource(153, 204, 204);
            lightColor = new ColorUIResource(204, 255, 255);
        }

        public String getName()
        {
            return "Aqua";
        }

        protected ColorUIResource getPrimary0() {
            return darkColor;
        }

        protected ColorUIResource getPrimary1() {
            return mediumDarkColor;
        }

        protected ColorUIResource getPrimary2() {
            return mediumColor;
        }

        protected ColorUIResource getPrimary3() {
            return lightColor;
        }
    }

    /**
     * Its run method prints a message and halts the JVM with status 0. halt skips any remaining
     * shutdown hooks and finalisation.
     */
    static class ShutdownThread
    extends Thread
    {
        private final IdeBootstrap
            outer;

        ShutdownThread(IdeBootstrap outerClass)
        {
            outer = outerClass;
        }

        public void run() {
            System.out.println("Virtual-Machine shutdown.");
            Runtime.getRuntime().halt(0);
        }
    }
}
