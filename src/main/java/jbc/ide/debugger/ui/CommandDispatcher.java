package jbc.ide.debugger.ui;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.request.StepRequest;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.DebuggerException;

/**
 * Runs the commands of the debugger views on the session:
 * <pre>
 *   load | run                        launch the main class, suspended at its entry point or not
 *   view &lt;class&gt; | view &lt;file&gt;          show the source in the editor
 *   stop &lt;class&gt;:&lt;line&gt;, clear &lt;class&gt;:&lt;line&gt;
 *   watch [access|all] &lt;class&gt;.&lt;field&gt;, unwatch [access|all] &lt;class&gt;.&lt;field&gt;
 *   catch &lt;class&gt; [caught uncaught], ignore &lt;class&gt;
 *   monitor &lt;expression&gt;              add the expression to the Monitor tab
 *   thread &lt;hex id&gt;                    make the thread current
 *   next, step, step up, interrupt, cont, exit
 * </pre>
 * Failures and unknown commands are shown as messages.
 */
public class CommandDispatcher {

    private DebugManager manager;

    public CommandDispatcher(DebugManager manager) {
        this.manager = manager;
    }

    /**
     * Runs one command. A VMDisconnectedException is left to the caller.
     */
    public void execute(String command) {
        StringTokenizer st = new StringTokenizer(command.trim());
        if (!st.hasMoreTokens())
            return;
        String cmd = st.nextToken();
        String arg = st.hasMoreTokens() ? st.nextToken("").trim() : "";
        DebugContext session = manager.getSession();
        DebugController controller = manager.getStepper();
        // Unlicensed, the console keeps the tool bar's gate: the session steps only.
        if (!manager.canDebug && (cmd.equals("run") || cmd.equals("interrupt") || cmd.equals("cont"))) {
            DebugToolBar.showUnregisteredWarning(manager.getIde());
            return;
        }
        try {
            if (cmd.equals("load") || cmd.equals("run")) {
                manager.getDisplay().showMessage("Loading " + controller.getMainClass(), false);
                session.launch(manager.getEventHandler().getValue().getClassPathString(),
                        controller.getVmOptions(), controller.getMainClass(),
                        controller.getArguments(), cmd.equals("load"), controller.getRemoteHost());
            } else if (cmd.equals("view")) {
                FrameStack frames = manager.getFrameTracker();
                File file = arg.endsWith(".java") ? new File(arg) : frames.findSource(arg);
                if (file == null || !file.isFile())
                    manager.showMessage("No source for " + arg);
                else
                    frames.openSource(file).refresh();
            } else if (cmd.equals("stop") || cmd.equals("clear")) {
                int i = arg.lastIndexOf(':');
                int line = Integer.parseInt(arg.substring(i + 1));
                if (cmd.equals("stop"))
                    session.stopAt(arg.substring(0, i), line);
                else
                    session.clearAt(arg.substring(0, i), line);
            } else if (cmd.equals("watch") || cmd.equals("unwatch")) {
                // "watch C.f" watches changes, "watch access C.f" reads, "watch all C.f" both.
                boolean access = false;
                boolean modification = true;
                if (arg.startsWith("access ")) {
                    access = true;
                    modification = false;
                    arg = arg.substring(7).trim();
                } else if (arg.startsWith("all ")) {
                    access = true;
                    arg = arg.substring(4).trim();
                }
                int i = arg.lastIndexOf('.');
                if (cmd.equals("watch"))
                    session.watch(arg.substring(0, i), arg.substring(i + 1), access, modification);
                else
                    session.unwatch(arg.substring(0, i), arg.substring(i + 1), access, modification);
            } else if (cmd.equals("catch")) {
                StringTokenizer at = new StringTokenizer(arg);
                String cls = at.nextToken();
                boolean caught = !at.hasMoreTokens() || Boolean.valueOf(at.nextToken()).booleanValue();
                boolean uncaught = !at.hasMoreTokens() || Boolean.valueOf(at.nextToken()).booleanValue();
                session.catchException(cls, caught, uncaught);
            } else if (cmd.equals("ignore")) {
                session.ignoreException(arg);
            } else if (cmd.equals("monitor")) {
                manager.getWatcher().addExpression(arg);
            } else if (cmd.equals("thread")) {
                // "thread <hex id> ("name")": only the id counts.
                long id = Long.parseLong(new StringTokenizer(arg).nextToken(), 16);
                for (Iterator iter = session.getThreads().iterator(); iter.hasNext();) {
                    ThreadReference thread = (ThreadReference) iter.next();
                    if (thread.uniqueID() == id) {
                        controller.setCurrentThread(thread);
                        return;
                    }
                }
                manager.showMessage("No thread " + arg);
            } else if (cmd.equals("next")) {
                step(StepRequest.STEP_OVER);
            } else if (cmd.equals("step")) {
                step(arg.equals("up") ? StepRequest.STEP_OUT : StepRequest.STEP_INTO);
            } else if (cmd.equals("interrupt")) {
                session.interrupt();
            } else if (cmd.equals("cont")) {
                session.resume();
            } else if (cmd.equals("exit")) {
                manager.resume();
            } else {
                manager.showMessage("Unknown command: " + command);
            }
        } catch (DebuggerException ex) {
            manager.showMessage(ex.getMessage());
        } catch (NumberFormatException ex) {
            manager.showMessage("Bad command: " + command);
        } catch (IndexOutOfBoundsException ex) {
            manager.showMessage("Bad command: " + command);
        } catch (NoSuchElementException ex) {
            manager.showMessage("Bad command: " + command);
        }
    }

    /**
     * Steps the current thread one line; depth is a StepRequest depth.
     */
    private void step(int depth) throws DebuggerException {
        ThreadReference thread = manager.getStepper().getCurrentThread();
        if (thread == null) {
            manager.showMessage("No current thread");
            return;
        }
        manager.getSession().step(thread, depth);
    }
}
