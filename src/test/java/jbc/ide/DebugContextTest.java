package jbc.ide;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import javax.swing.SwingUtilities;

import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.DebuggerListener;
import jbc.ide.debugger.core.RequestEvent;
import jbc.ide.debugger.core.SpecEvent;
import jbc.ide.debugger.core.SpecListener;
import jbc.ide.debugger.expr.ExpressionException;
import jbc.ide.debugger.expr.ExpressionParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The debugger's session core, driven directly against a tiny debuggee: requests asked for before
 * their class exists, requests that cannot be resolved, and expressions evaluated in a frame.
 */
public class DebugContextTest {

    DebugContext session = new DebugContext();
    /** "listenerMethod spec" or "listenerMethod line" of every event, in order. */
    List<String> events = Collections.synchronizedList(new ArrayList<>());
    volatile ThreadReference stopped;

    @Before
    public void listen() {
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { DebuggerListener.class, SpecListener.class }, (proxy, method, args) -> {
                    EventObject e = (EventObject) args[0];
                    if (e instanceof SpecEvent) {
                        events.add(method.getName() + " " + ((SpecEvent) e).getSpec());
                    } else if (method.getName().equals("onLocationChanged")) {
                        stopped = ((RequestEvent) e).getThread();
                        events.add(method.getName() + " " + stopped.frame(0).location().lineNumber());
                    } else {
                        events.add(method.getName());
                    }
                    return null;
                });
        session.addListener((DebuggerListener) recorder);
        session.addSpecListener((SpecListener) recorder);
    }

    @After
    public void end() throws Exception {
        SwingUtilities.invokeAndWait(session::stop);
    }

    /** A breakpoint in a class not yet loaded waits for it, then stops the program there. */
    @Test
    public void breakpointWaitsForItsClass() throws Exception {
        startAtLaterLine7();
        assertEquals(List.of("breakpointDeferred demo.Later:7", "breakpointResolved demo.Later:7"),
                events.stream().filter(e -> e.startsWith("breakpoint")).toList());
        assertTrue(events.toString(), events.contains("onBreakpointHit"));
    }

    /** A line without code or a field that is not there gives the error event and is dropped. */
    @Test
    public void unresolvableRequestsGiveTheErrorEvent() throws Exception {
        onEdt(() -> session.watch("demo.Later", "nosuch", false, true));
        startAtLaterLine7();
        assertTrue(events.toString(), events.contains("watchpointError demo.Later.nosuch"));
        onEdt(() -> {
            session.watch("demo.Later", "missing", true, false);
            session.stopAt("demo.Later", 2);
            session.watch("demo.Later", "total", true, true);
        });
        assertTrue(events.toString(), events.containsAll(List.of("watchpointError demo.Later.missing",
                "breakpointError demo.Later:2", "watchpointSet demo.Later.total", "onWatchpointAdded")));
        assertEquals("[demo.Later:7, demo.Later.total, demo.Later.total]", session.getSpecs().toString());
    }

    /** Expressions and assignments are evaluated in the stopped frame; a slip is an ExpressionException. */
    @Test
    public void expressionsAreEvaluatedInTheFrame() throws Exception {
        startAtLaterLine7();
        StackFrame frame = session.getFrameSet(stopped).getFrame(0);
        ExpressionParser.ExpressionContext context = () -> frame;
        assertEquals("70", evaluate("n * 10", context));
        assertEquals("0", evaluate("this.total", context));
        evaluate("n = 42", context);
        assertEquals("42", String.valueOf(frame.getValue(frame.visibleVariableByName("n"))));
        for (String slip : new String[] { "n +", "n # 2", "nosuch * 2" }) {
            try {
                evaluate(slip, context);
                fail(slip);
            } catch (ExpressionException expected) {
                assertNotNull(expected.getMessage());
            }
        }
    }

    /** With a remote "host:port" the session attaches to the VM listening there instead of starting one. */
    @Test
    public void aRemoteHostAttachesToTheVmListeningThere() throws Exception {
        Process vm = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=localhost:0",
                "-cp", debuggee().getPath(), "demo.Main").start();
        try {
            String listening = new BufferedReader(new InputStreamReader(vm.getInputStream())).readLine();
            onEdt(() -> {
                session.stopAt("demo.Later", 7);
                session.launch("", "", "demo.Main", "", false, "localhost:" + listening.substring(listening.lastIndexOf(' ') + 1));
            });
            waitForLine7();
        } finally {
            vm.destroyForcibly();
        }
    }

    //------------------------------------------------------------------

    /** Compiles the debuggee, sets demo.Later:7 and runs it (not suspended) until it stops there. */
    void startAtLaterLine7() throws Exception {
        File root = debuggee();
        onEdt(() -> {
            session.stopAt("demo.Later", 7);
            session.launch("\"" + root.getPath() + "\"", "", "demo.Main", "", false, null);
        });
        waitForLine7();
    }

    /** The compiled demo.Main and demo.Later; gives their class path. */
    File debuggee() throws Exception {
        File later = DebuggerTest.compiled("Later", DebuggerTest.LATER);
        DebuggerTest.compiled("Main", DebuggerTest.MAIN, later);
        return later.getParentFile().getParentFile();
    }

    void waitForLine7() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!events.contains("onLocationChanged 7")) {
            if (System.currentTimeMillis() > end) fail("no stop at line 7: " + events);
            Thread.sleep(50);
        }
    }

    interface Action {
        void run() throws Exception;
    }

    /** The session is used on the event thread, as the program's views use it. */
    static void onEdt(Action action) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    String evaluate(String expression, ExpressionParser.ExpressionContext context) throws Exception {
        String[] value = new String[1];
        onEdt(() -> value[0] = String.valueOf(ExpressionParser.evaluate(expression,
                session.getVirtualMachine(), context)));
        return value[0];
    }
}
