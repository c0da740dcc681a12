/*
 * Builds a debugger panel inside the editor and starts a debug session from a command-line style
 * argument list. startDebugger first calls buildLayout, which creates a DebugManager, stores it in
 * both a static field and an instance field, and lays out a toolbar, an inspector and two tab
 * groups split side by side. It then parses options into VM options, a main class, program
 * arguments and trace flags. It hands these to the session and the stepper, and finally creates a
 * CommandDispatcher that issues "load" or "run". Afterwards, property events from the editor panel
 * feed text commands to that dispatcher or stop the session.
 */
package jbc.ide.debugger.ui;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import jbc.ide.EditorPanel;
import jbc.ide.debugger.core.DebugContext;

/**
 * It presents the integrated debugger panel for VisualMustDebug.
 * The <I>DebuggerPanel</I> class builds the debugger views and starts
 * the debugging process from the given arguments.
 *
*/
public class DebuggerPanel extends JPanel
        implements PropertyChangeListener {

    /** JavaVM debugger context
    */
    private static DebugManager context;

    /**
     * The editor panel passed to startDebugger; it fires the property events handled in
     * propertyChange, and this panel stops listening to it once the debugger stops.
     */
    private EditorPanel debugger;
    /**
     * Created only at the end of startDebugger, after argument parsing succeeds; it executes the
     * initial load or run and the text of each CommandInterpreter event.
     */
    private CommandDispatcher runner;
    /**
     * Keeps this panel's own DebugManager, because the static context is replaced whenever any
     * panel runs buildLayout; stopping uses this one so that this panel's session is the one
     * ended.
     */
    private DebugManager ownContext;

    /**
     * Printed in the usage text and in the reply to -version.
     */
    public static final String PROGRAM_NAME = "VisualMustDebug";

    public static final String VERSION = "1.0Beta";

    public static final String TITLE =
            "Java(tm) platform Debug Tool";

    /**
     * Returns the DebugManager from the most recent buildLayout call of any panel, or null before
     * the first one.
     */
    static DebugManager getContext () {
        return context;
    }

    /**
     * Only the layout is set here; the views are added later by startDebugger through buildLayout.
     */
    public DebuggerPanel () {
        super();
        setLayout(new BorderLayout());
    }

    /**
     * Three property names are acted on and all others are ignored: CommandInterpreter runs the
     * new value's text as a command, DebuggerStopped detaches from the editor, and StopDebugger
     * detaches and then stops this panel's session.
     */
    public void propertyChange(PropertyChangeEvent event) {
        Object source = event.getSource();
        String s = source.getClass().getName();
        String property = event.getPropertyName();
        if (property.equals("CommandInterpreter")) {
            runner.execute(event.getNewValue().toString());
        } else if (property.equals("DebuggerStopped")) {
            debugger.removePropertyChangeListener(this);
        } else if (property.equals("StopDebugger")) {
            debugger.removePropertyChangeListener(this);
            // Any Throwable from stopping is swallowed, so a failure does not propagate back to
            // whoever fired the event.
            try {
                ownContext.getSession().stop();
            } catch (Throwable ex) {
            }
        }
    }

    private void buildLayout (EditorPanel parent, boolean isRun, boolean isCommand) {
        debugger = parent;
        // Registers before the views exist, so property events from the editor reach this panel
        // from this point on.
        debugger.addPropertyChangeListener (this);
        context = new DebugManager(parent);
        ownContext = context;
        // canDebug mirrors isRun; the toolbar also receives isRun directly.
        context.canDebug = isRun;

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        panel.add(new DebugToolBar(context, isRun), BorderLayout.WEST);
        panel.add(context.getInspector(), BorderLayout.CENTER);
        add(panel, BorderLayout.NORTH);

        JTabbedPane leftPanel = new JTabbedPane(JTabbedPane.TOP);
      // The version property is compared as a string; when it sorts at or after "1.4", the tabs
      // scroll instead of wrapping into extra rows.
      if (System.getProperty("java.version").compareTo("1.4") >= 0  ) {
                leftPanel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      }

        leftPanel.addTab("Stack", null, context.getController());
        leftPanel.addTab("Locals", null, context.getRunner());
        leftPanel.addTab("Break", null, context.getState());
        leftPanel.addTab("Watch", null, context.getCache());
        leftPanel.addTab("Monitor", null, context.getWatcher());

        leftPanel.addTab("Application", null, context.getWatches());

        // The Command tab is added only when isCommand is true, so the left group has six or seven
        // tabs.
        if (isCommand) {
            leftPanel.addTab("Command", null, context.getBreakpoints());
        }
        JTabbedPane rightPanel = new JTabbedPane(JTabbedPane.TOP);

        if (System.getProperty("java.version").compareTo("1.4") >= 0  ) {
                rightPanel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        }

        rightPanel.addTab("Source", null, context.getThreads());
        rightPanel.addTab("Classes", null, context.getClassTree());
        rightPanel.addTab("Threads", null, context.getEvents());

        // The first pane goes on the left, so rightPanel's tabs appear to the left of leftPanel's
        // tabs.
        JSplitPane splitPane = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT,
                rightPanel,
                leftPanel);

        add(splitPane, BorderLayout.CENTER);

        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(true);
        // Recording 300 as the last location and then applying it puts the divider 300 pixels from
        // the left edge and gives one-touch expansion a position to restore.
        splitPane.setLastDividerLocation(300);
        splitPane.setDividerLocation(splitPane.getLastDividerLocation());
    }


    /**
     * Path lists in the options are shown with the platform path separator, for example ":" on
     * Unix and ";" on Windows.
     */
    private static void printUsage() {
        String ps = File.pathSeparator;

        System.out.println("Usage: " + PROGRAM_NAME + " <options> <class> <arguments>");
        System.out.println();
        System.out.println("where options include:");
        System.out.println("    -help             print out this message and exit");
        System.out.println("    -sourcepath <directories separated by \"" + ps + "\">");
        System.out.println("                      list directories in which to look for source files");
        System.out.println("    -remote <hostname>:<port-number>");
        System.out.println("                      host machine and port number of interpreter to attach to");
        System.out.println("    -dbgtrace [flags] print info for debugging " + PROGRAM_NAME);

        System.out.println();
        System.out.println("options forwarded to debuggee process:");
        System.out.println("    -v -verbose[:class|gc|jni]");
        System.out.println("                      turn on verbose mode");
        System.out.println("    -D<name>=<value>  set a system property");
        System.out.println("    -classpath <directories separated by \"" + ps + "\">");
        System.out.println("                      list directories in which to look for classes");
        System.out.println("    -X<option>        non-standard debuggee VM option");

        System.out.println();
        System.out.println("<class> is the name of the class to begin debugging");
        System.out.println("<arguments> are the arguments passed to the main() method of <class>");

        System.out.println();
        System.out.println("For command help type 'help' at " + PROGRAM_NAME + " prompt");

    }

    /**
     * The layout is built before any argument is read, so the views are in place even when parsing
     * ends early with usage text; only a successful parse creates the dispatcher and issues load
     * or run.
     */
    public void startDebugger(EditorPanel parent, boolean isRun, boolean isCommand,
                                String[] args, String sourcePathString, String classPathString) {

        boolean forceLoading = false;
        int suspended = 0;
        String appletString = null;
        String remoteHost = null;

        String mainclass = "";
        String arguments = "";
        String vmOptions = "";

        int cnt = 0;

        buildLayout(parent, isRun, isCommand);
        parent.requestFocus();
        DebugController controller = context.getStepper();
        DebugContext launcher = context.getSession();

        // source and class paths
        ClassPath sourcePath = new ClassPath(sourcePathString);
        context.getFrameTracker().setSourcePath(sourcePath);
        ClassPath classPath = new ClassPath(classPathString);
        context.getEventHandler().setValue(classPath);

        // Options are consumed until the first argument not starting with "-", which becomes the
        // main class; everything after it is passed through to the program.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.equals("-dbgtrace")) {
                // A following argument that starts with a digit is taken as the flag value and
                // decoded, so "0x10" gives 16 and "010" gives 8; otherwise the low 24 bits are all
                // set.
                if ((i < args.length - 1) && Character.isDigit(args[i+1].charAt(0))) {
                    launcher.setTraceFlags(Integer.decode(args[++i]).intValue());
                } else {
                    launcher.setTraceFlags(0x00ffffff);
                }
            } else if (arg.equals("-X")) {
                System.out.println("Use 'java -X' to see the available non-standard options");
                System.out.println();
                printUsage();
                // Only this debug start is abandoned; the editor keeps running.
                return;
            } else if (arg.equals("-v") ||
                       arg.startsWith("-v:") ||  // -v:[class|gc|jni]
                       arg.startsWith("-verbose") ||
                       arg.startsWith("-D") ||
                       arg.startsWith("-X") ||
                       arg.equals("-noasyncgc") ||
                       arg.equals("-prof") ||
                       arg.equals("-verify") ||
                       arg.equals("-noverify") ||
                       arg.equals("-verifyremote") ||
                       arg.equals("-verbosegc") ||
                       arg.startsWith("-ms") ||
                       arg.startsWith("-mx") ||
                       arg.startsWith("-ss") ||
                       arg.startsWith("-oss")) {

                // Each forwarded option is appended with a trailing space, so {"-v", "-Dk=1"}
                // yields "-v -Dk=1 ".
                vmOptions += arg + " ";
            } else if (arg.equals("-applet")) {
                if (i == args.length - 1) {
                    System.out.println("No applet specified.");
                    printUsage();
                    return;
                }
                // The token after -applet is consumed here, and the loop's i++ then moves past it.
                appletString = args[++i];
            } else if (arg.equals("-suspended")) {
                // load without running
                suspended = 1;
            } else if (arg.equalsIgnoreCase("-forceLoading")) {
                forceLoading = true;
            } else if (arg.equals("-remote")) {
                // Like -applet, -remote needs a following value; if the option is the last
                // argument, usage is printed and this start is abandoned.
                if (i == args.length - 1) {
                    System.out.println("No remote specified.");
                    printUsage();
                    return;
                }

                DebugController remoteController = context.getStepper();
                remoteController.setRemoteHost(args[++i]);
            } else if (arg.equals("-help")) {
                printUsage();
                return;
            } else if (arg.equals("-version")) {
                System.out.println(PROGRAM_NAME + " version " + VERSION);
                return;
            } else if (arg.startsWith("-")) {                 // Unrecognized option
                System.out.println("invalid option: " + arg);
                printUsage();
                return;
            } else {                        // Not an option, this is the class name
                mainclass = arg;
                // All remaining arguments, including dash-prefixed ones, become program arguments:
                // {"Foo", "-a", "b"} gives mainclass "Foo" and arguments "-a b ".
                for (i++; i < args.length; i++) {
                    arguments += args[i] + " ";
                }
                break;
            }
        }

        context.setEnabled(forceLoading);
        // With an applet, its class is entered at "<init>" instead of main, though the controller
        // below still receives mainclass, which stays "" if no class name was given.
        if (appletString == null) {
            launcher.setEntryPoint(mainclass, "main");
        } else {
            launcher.setEntryPoint(appletString, "<init>");
        }

        controller.setMainClass(mainclass);
        controller.setArguments(arguments);
        controller.setVmOptions(vmOptions);

        runner = new CommandDispatcher(context);

        // A load is issued when -suspended was given or isRun is false; otherwise the program is
        // run.
        if (suspended == 1 || !isRun) {
            runner.execute("load");
        } else {
            runner.execute("run");
        }
    }
}
