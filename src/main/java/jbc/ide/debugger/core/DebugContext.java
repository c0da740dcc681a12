/*
 * Drives one JDI debugging session. launch either starts a debuggee through the default launching
 * connector or attaches to one by socket; a background thread then takes event sets off the VM
 * queue and runs handle for each on the event dispatch thread. Request specs live in specs across
 * sessions: each becomes an enabled suspend-all request when its class is prepared, or waits until
 * classPrepared sees that class. state goes to RUNNING at launch and resume, to STOPPED on a
 * locatable event or interrupt, and to ENDED on disconnect, which also drops vm and clears every
 * spec's request. Listeners are told through the fire methods, keyed by integer codes.
 */
package jbc.ide.debugger.core;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.EventQueue;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.event.ThreadStartEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.event.WatchpointEvent;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ExceptionRequest;
import com.sun.jdi.request.StepRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import jbc.ide.IdeOptions;
import jbc.ide.debugger.event.ThreadDiedEvent;
import jbc.ide.debugger.event.ThreadStartedEvent;
import jbc.ide.debugger.event.VmEventListener;

/**
 * A debugging session over JDI. It launches the debuggee, runs the JDI event loop, keeps the
 * request specs (breakpoints, watches and exception catches, deferred until their class is
 * prepared) and tells its listeners. Listeners are called on the event dispatch thread, where the
 * commands are to be called too.
 */
public class DebugContext {
    /**
     * Values of state; isStopped, isRunning and handle read it.
     */
    private static final int NONE = 0, RUNNING = 1, STOPPED = 2, ENDED = 3;

    /**
     * Codes for fireSession; any code past SESSION_CONTINUED falls to sessionEnded.
     */
    private static final int SESSION_STARTED = 0, SESSION_INTERRUPTED = 1, SESSION_CONTINUED = 2,
            SESSION_ENDED = 3;

    /**
     * Codes for fire, each mapped to one DebuggerListener method. Every code but VM_STARTED and
     * VM_DISCONNECTED casts its event to RequestEvent, and any unknown code falls to
     * onLocationChanged.
     */
    private static final int VM_STARTED = 0, VM_DISCONNECTED = 1, CLASS_PREPARED = 2,
            THREAD_STARTED = 3, THREAD_DIED = 4, BREAKPOINT_HIT = 5, METHOD_ENTERED = 6,
            STEP_COMPLETED = 7, EXCEPTION_THROWN = 8, EXCEPTION_HANDLED = 9, WATCHPOINT_ADDED = 10,
            WATCHPOINT_REMOVED = 11, WATCHPOINT_HIT = 12, LOCATION_CHANGED = 13;

    /**
     * Null before launch and again after the disconnect; commands such as resume and step check it
     * through liveVm.
     */
    private VirtualMachine vm;
    private int state = NONE;
    /**
     * Kept so a trace mode set before launch reaches the VM once it exists.
     */
    private int traceFlags = VirtualMachine.TRACE_NONE;
    private String entryClass;
    private String entryMethod;
    private boolean stopAtEntry;
    /**
     * Entry breakpoints, one per overload of the entry method that has code; all are deleted the
     * first time any of them is hit.
     */
    private List<BreakpointRequest> entryRequests = new ArrayList<BreakpointRequest>();
    /**
     * Specs outlive a session; their request field is null while deferred and after the session
     * ends.
     */
    private List<RequestSpec> specs = new ArrayList<RequestSpec>();
    /**
     * Per-thread frame caches; every resume and the session end invalidate and drop them, since a
     * running thread's frames no longer hold.
     */
    private Map<ThreadReference, FrameSet> frameSets = new HashMap<ThreadReference, FrameSet>();

    private List<SessionListener> sessionListeners = new ArrayList<SessionListener>();
    private List<VmEventListener> vmEventListeners = new ArrayList<VmEventListener>();
    private List<DebuggerListener> listeners = new ArrayList<DebuggerListener>();
    private List<SpecListener> specListeners = new ArrayList<SpecListener>();
    private List<OutputReceiver> receivers = new ArrayList<OutputReceiver>();

    public DebugContext() {
    }

    //------------------------------------------------------------------
    // Launch and end
    //------------------------------------------------------------------

    /**
     * Where a suspended launch stops: the method of the class (e.g. "main", or "<init>" for an
     * applet), once the class is prepared.
     */
    public void setEntryPoint(String className, String methodName) {
        entryClass = className;
        entryMethod = methodName;
    }

    public void setTraceFlags(int flags) {
        traceFlags = flags;
        if (vm != null)
            vm.setDebugTraceMode(flags);
    }

    /**
     * Starts "java vmOptions -classpath classPath mainClass arguments" under the debugger. The class
     * path may be quoted. With suspended set the debuggee stops at the entry point; otherwise it
     * runs until a breakpoint. With a remoteHost "host:port" the session attaches to the VM that
     * listens there instead.
     */
    public void launch(String classPath, String vmOptions, String mainClass, String arguments,
            boolean suspended, String remoteHost) throws DebuggerException {
        // One debuggee per context; vm is null again after a disconnect, so a later launch is
        // allowed.
        if (vm != null)
            throw new DebuggerException("The debuggee is already running");
        try {
            if (remoteHost == null) {
                LaunchingConnector connector = Bootstrap.virtualMachineManager().defaultConnector();
                Map<String, Connector.Argument> args = connector.defaultArguments();
                // The class path travels in the options argument, so the debuggee uses classPath
                // rather than the debugger's own class path.
                args.get("options").setValue(vmOptions + " -classpath " + classPath);
                // Arguments follow the class name in the main argument; an empty arguments string
                // leaves only a trailing space.
                args.get("main").setValue(mainClass + " " + arguments);
                // The new VM stays suspended at start until handle resumes the set holding
                // VMStartEvent.
                args.get("suspend").setValue("true");
                vm = connector.launch(args);
            } else {
                AttachingConnector attacher = null;
                for (AttachingConnector c : Bootstrap.virtualMachineManager().attachingConnectors())
                    if (c.name().equals("com.sun.jdi.SocketAttach"))
                        attacher = c;
                Map<String, Connector.Argument> args = attacher.defaultArguments();
                // The split is at the last colon, so "localhost:8000" gives host "localhost" and
                // port "8000"; text without a colon makes substring throw, which the catch
                // reports.
                int colon = remoteHost.lastIndexOf(':');
                args.get("hostname").setValue(remoteHost.substring(0, colon));
                args.get("port").setValue(remoteHost.substring(colon + 1));
                vm = attacher.attach(args);
            }
        } catch (Exception ex) {
            // Any failure here leaves vm null, so launch may be tried again.
            throw new DebuggerException("Cannot start " + mainClass + ": " + ex.getMessage());
        }
        vm.setDebugTraceMode(traceFlags);
        stopAtEntry = suspended;
        state = RUNNING;

        // The debuggee waits at its start until the event loop has seen VMStartEvent, so these
        // requests and the specs are in place before any of its code runs.
        EventRequestManager erm = vm.eventRequestManager();
        erm.createClassPrepareRequest().enable();
        erm.createThreadStartRequest().enable();
        erm.createThreadDeathRequest().enable();
        // The loop runs over a copy because resolve removes a failing spec from specs. Specs whose
        // class is already prepared resolve now; the rest wait for classPrepared.
        for (RequestSpec spec : new ArrayList<RequestSpec>(specs)) {
            ReferenceType rt = preparedType(spec.className);
            if (rt != null)
                resolve(spec, rt, RequestSpec.RESOLVED);
        }

        // An attached VM has no process here; its output stays where it runs.
        if (vm.process() != null) {
            // Each stream gets its own reader thread, so neither waits on the other.
            readOutput(vm.process().getInputStream());
            readOutput(vm.process().getErrorStream());
        }
        final EventQueue queue = vm.eventQueue();
        // queue.remove blocks, so the loop runs on its own thread and not on the event dispatch
        // thread.
        new Thread("Debugger events") {
            public void run() {
                runEventLoop(queue);
            }
        }.start();
    }

    /**
     * Ends the session and the debuggee.
     */
    public void stop() {
        if (vm != null) {
            try {
                // exit(1) ends the debuggee with status 1; state is left alone here because
                // endSession runs when the event loop sees the disconnect. A VM already gone is
                // ignored.
                vm.exit(1);
            } catch (VMDisconnectedException ex) {
            }
        }
    }

    public VirtualMachine getVirtualMachine() {
        return vm;
    }

    public EventRequestManager getEventRequestManager() {
        return vm.eventRequestManager();
    }

    public List<ReferenceType> allClasses() throws VmStateException {
        return liveVm().allClasses();
    }

    public List<ThreadReference> getThreads() throws VmStateException {
        return liveVm().allThreads();
    }

    /**
     * Suspended (or ended) sessions are stopped; no session yet is neither stopped nor running.
     */
    public boolean isStopped() {
        return state == STOPPED || state == ENDED;
    }

    public boolean isRunning() {
        return state == RUNNING;
    }

    /**
     * Returns vm for commands that need a debuggee, and throws both before launch and after the
     * session has ended.
     */
    private VirtualMachine liveVm() throws VmStateException {
        if (vm == null)
            throw new VmStateException("No debuggee is running");
        return vm;
    }

    //------------------------------------------------------------------
    // Running, stepping and frames
    //------------------------------------------------------------------

    public void resume() throws VmStateException {
        // Called only for its check; the lines after it read vm directly.
        liveVm();
        // Cached frames go stale once threads run, so each FrameSet is invalidated before the VM
        // resumes; getFrameSet builds fresh ones at the next stop.
        for (FrameSet f : frameSets.values())
            f.invalidate();
        frameSets.clear();
        state = RUNNING;
        vm.resume();
        fireSession(SESSION_CONTINUED, new VmEvent(this));
    }

    public void interrupt() throws VmStateException {
        // suspend holds every thread; listeners then see an interrupted session, and isStopped is
        // true.
        liveVm().suspend();
        state = STOPPED;
        fireSession(SESSION_INTERRUPTED, new VmEvent(this));
    }

    /**
     * Steps the thread one line: depth is StepRequest.STEP_OVER ("next"), STEP_INTO ("step") or
     * STEP_OUT ("step up"). Classes of the exclusion filter are stepped over.
     */
    public void step(ThreadReference thread, int depth) throws VmStateException {
        EventRequestManager erm = liveVm().eventRequestManager();
        // JDI allows one pending step request per thread, so any earlier step requests are deleted
        // first.
        erm.deleteEventRequests(erm.stepRequests());
        StepRequest request = erm.createStepRequest(thread, StepRequest.STEP_LINE, depth);
        // A count filter of 1 makes the request fire once and then expire.
        request.addCountFilter(1);
        // Filters must be added before enable, since JDI refuses filters on an enabled request.
        prepareRequest(request);
        request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
        request.enable();
        // resume fires SESSION_CONTINUED; the StepEvent later comes back through handle as a stop.
        resume();
    }

    /**
     * The frames of a suspended thread, valid until the session resumes.
     */
    public FrameSet getFrameSet(ThreadReference thread) {
        // Repeated calls during one stop return the same FrameSet; resume empties the map.
        FrameSet f = frameSets.get(thread);
        if (f == null) {
            f = new FrameSet(thread);
            frameSets.put(thread, f);
        }
        return f;
    }

    /**
     * Adds the class exclusion filter of the options (such as "java.*, javax.*") to an exception
     * or step request, which must still be disabled.
     */
    public void prepareRequest(EventRequest request) {
        // With the filter switched off, nothing is added; other request types are left alone even
        // when it is on.
        if (!IdeOptions.DebuggerUseClassExclusionFilter)
            return;
        // Comma and space both split, so "java.*, javax.*" gives the patterns "java.*" and
        // "javax.*" with no empty token between them.
        StringTokenizer st = new StringTokenizer(IdeOptions.DebuggerClassExclusionFilter, ", ");
        while (st.hasMoreTokens()) {
            String pattern = st.nextToken();
            if (request instanceof ExceptionRequest)
                ((ExceptionRequest) request).addClassExclusionFilter(pattern);
            else if (request instanceof StepRequest)
                ((StepRequest) request).addClassExclusionFilter(pattern);
        }
    }

    //------------------------------------------------------------------
    // Request specs
    //------------------------------------------------------------------

    public Collection<RequestSpec> getSpecs() {
        // The live list is returned, so callers see later additions and removals.
        return specs;
    }

    public RequestSpec stopAt(String className, int line) {
        // A breakpoint already present gives back the stored spec and no new one.
        return addSpec(new BreakpointSpec(className, line));
    }

    public boolean clearAt(String className, int line) {
        // The new spec only serves as a search key; removal goes by class and toString.
        return removeSpec(new BreakpointSpec(className, line));
    }

    /**
     * "watch access C.f" watches reads, "watch C.f" writes, "watch all C.f" both.
     */
    public void watch(String className, String fieldName, boolean access, boolean modification) {
        // Access and modification are separate specs, so both flags together give two specs, each
        // removable on its own.
        if (access)
            addSpec(new AccessWatchSpec(className, fieldName));
        if (modification)
            addSpec(new ModificationWatchSpec(className, fieldName));
    }

    public void unwatch(String className, String fieldName, boolean access, boolean modification) {
        if (access)
            removeSpec(new AccessWatchSpec(className, fieldName));
        if (modification)
            removeSpec(new ModificationWatchSpec(className, fieldName));
    }

    /**
     * Replaces any catch of the class by one with the given flags.
     */
    public void catchException(String className, boolean caught, boolean uncaught) {
        // addSpec leaves a matching spec as it is, so the old catch is removed first for the new
        // flags to take effect.
        ignoreException(className);
        addSpec(new ExceptionSpec(className, caught, uncaught));
    }

    public boolean ignoreException(String className) {
        // True only when a stored spec matched and was removed.
        return removeSpec(new ExceptionSpec(className, false, false));
    }

    private RequestSpec findSpec(RequestSpec spec) {
        // Specs match when their exact classes are the same and their toString texts are equal;
        // two BreakpointSpecs for "A:12" match, while an AccessWatchSpec never matches a
        // ModificationWatchSpec.
        for (RequestSpec s : specs) {
            if (s.getClass() == spec.getClass() && s.toString().equals(spec.toString()))
                return s;
        }
        return null;
    }

    private RequestSpec addSpec(RequestSpec spec) {
        RequestSpec old = findSpec(spec);
        if (old != null)
            return old;
        specs.add(spec);
        // With no session the spec is deferred; with one it resolves at once if its class is
        // already prepared.
        ReferenceType rt = (vm == null) ? null : preparedType(spec.className);
        if (rt == null)
            fireSpec(spec, RequestSpec.DEFERRED);
        else
            resolve(spec, rt, RequestSpec.SET);
        return spec;
    }

    private boolean removeSpec(RequestSpec spec) {
        RequestSpec old = findSpec(spec);
        if (old == null)
            return false;
        specs.remove(old);
        // A deferred spec, or one left from an ended session, has no request to delete.
        if (old.request != null && vm != null)
            vm.eventRequestManager().deleteEventRequest(old.request);
        fireSpec(old, RequestSpec.DELETED);
        if (old instanceof WatchSpec)
            fire(WATCHPOINT_REMOVED, new RequestEvent(this, old.request, null));
        return true;
    }

    private ReferenceType preparedType(String className) {
        // classesByName may give one type per class loader; the first prepared one is used, since
        // a request needs a prepared type.
        for (ReferenceType rt : vm.classesByName(className)) {
            if (rt.isPrepared())
                return rt;
        }
        return null;
    }

    /**
     * Turns the spec into an enabled request that suspends the whole VM. A spec that does not fit
     * the type is dropped with an error event.
     */
    private void resolve(RequestSpec spec, ReferenceType rt, int change) {
        try {
            // createRequest may throw, for example BreakpointSpec on a line without code.
            EventRequest request = spec.createRequest(rt);
            prepareRequest(request);
            request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
            request.enable();
            // request is assigned last, so it stays null on any failure.
            spec.request = request;
        } catch (Exception ex) {
            // A failed spec is dropped for good and is not tried again on a later class prepare.
            specs.remove(spec);
            fireSpec(spec, RequestSpec.ERROR);
            return;
        }
        fireSpec(spec, change);
        if (spec instanceof WatchSpec)
            fire(WATCHPOINT_ADDED, new RequestEvent(this, spec.request, null));
    }

    //------------------------------------------------------------------
    // Event loop
    //------------------------------------------------------------------

    /**
     * Takes the event sets off the queue and handles each on the event dispatch thread, until the
     * debuggee is gone.
     */
    private void runEventLoop(EventQueue queue) {
        while (true) {
            try {
                final EventSet set = queue.remove();
                // invokeAndWait keeps the sets in order and lets handle finish before the next set
                // is taken.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        handle(set);
                    }
                });
            } catch (VMDisconnectedException ex) {
                // The queue throws this once the VM is gone, which ends the thread.
                return;
            } catch (InterruptedException ex) {
            } catch (Exception ex) {
                // Other failures, including a listener exception that invokeAndWait wraps, are
                // printed and the loop goes on.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles the events of one set. The debuggee stays suspended after a breakpoint, step,
     * exception or watchpoint; otherwise it goes on.
     */
    private void handle(EventSet set) {
        // Set by every locatable event in the set, so the last one wins; when it is non-null the
        // set stays suspended.
        RequestEvent stop = null;
        try {
            for (EventIterator it = set.eventIterator(); it.hasNext();) {
                Event event = it.nextEvent();
                if (event instanceof VMStartEvent) {
                    fire(VM_STARTED, new VmEvent(this));
                    fireSession(SESSION_STARTED, new VmEvent(this));
                } else if (event instanceof VMDisconnectEvent) {
                    // vm is null after endSession, so the rest of the set is skipped, and the
                    // finally sees ENDED and does not resume.
                    endSession();
                    return;
                } else if (event instanceof ClassPrepareEvent) {
                    // Deferred specs resolve before listeners hear of the class.
                    classPrepared(((ClassPrepareEvent) event).referenceType());
                    fire(CLASS_PREPARED, new RequestEvent(this, event.request(), null));
                } else if (event instanceof ThreadStartEvent) {
                    ThreadReference thread = ((ThreadStartEvent) event).thread();
                    for (VmEventListener l : vmEventListeners)
                        l.onThreadStart(new ThreadStartedEvent(this, thread));
                    fire(THREAD_STARTED, new RequestEvent(this, event.request(), thread));
                } else if (event instanceof ThreadDeathEvent) {
                    ThreadReference thread = ((ThreadDeathEvent) event).thread();
                    for (VmEventListener l : vmEventListeners)
                        l.onThreadDeath(new ThreadDiedEvent(this, thread));
                    fire(THREAD_DIED, new RequestEvent(this, event.request(), thread));
                } else if (event instanceof LocatableEvent) {
                    stop = new RequestEvent(this, event.request(), ((LocatableEvent) event).thread());
                    state = STOPPED;
                    // Entry requests are checked first, so the entry stop is reported as
                    // METHOD_ENTERED, not BREAKPOINT_HIT, and every entry breakpoint goes at once.
                    if (entryRequests.contains(event.request())) {
                        vm.eventRequestManager().deleteEventRequests(entryRequests);
                        entryRequests.clear();
                        fire(METHOD_ENTERED, stop);
                    } else if (event instanceof BreakpointEvent) {
                        fire(BREAKPOINT_HIT, stop);
                    } else if (event instanceof StepEvent) {
                        fire(STEP_COMPLETED, stop);
                    } else if (event instanceof ExceptionEvent) {
                        // JDI gives a null catch location for an uncaught exception.
                        boolean caught = ((ExceptionEvent) event).catchLocation() != null;
                        fire(caught ? EXCEPTION_HANDLED : EXCEPTION_THROWN, stop);
                    } else if (event instanceof WatchpointEvent) {
                        fire(WATCHPOINT_HIT, stop);
                    }
                }
            }
        } finally {
            // A failing listener must not leave the debuggee suspended on a passing event.
            if (stop == null && state != ENDED)
                set.resume();
        }
        // stop is set only by a locatable event; the finally has resumed every other set,
        // including the VMStartEvent set that releases a launched debuggee.
        if (stop != null) {
            // A pending step would end at some later, unexpected place.
            EventRequestManager erm = vm.eventRequestManager();
            erm.deleteEventRequests(erm.stepRequests());
            // LOCATION_CHANGED reaches the debugger listeners before the session listeners hear of
            // the interruption.
            fire(LOCATION_CHANGED, stop);
            fireSession(SESSION_INTERRUPTED, stop);
        }
    }

    /**
     * Resolves the deferred specs of the class, tells the listeners and sets the entry point
     * breakpoint (after the listeners, so the editor does not mark it as one of the user's).
     */
    private void classPrepared(ReferenceType rt) {
        String name = rt.name();
        // A copy is used because resolve removes a failing spec; the null request check keeps
        // already resolved specs of the same class as they are.
        for (RequestSpec spec : new ArrayList<RequestSpec>(specs)) {
            if (spec.request == null && spec.className.equals(name))
                resolve(spec, rt, RequestSpec.RESOLVED);
        }
        for (VmEventListener l : vmEventListeners)
            l.classPrepared(new jbc.ide.debugger.event.ClassPrepareEvent(this, rt));
        // The isEmpty check means a second prepare of the same class name adds no more entry
        // breakpoints.
        if (stopAtEntry && entryRequests.isEmpty() && name.equals(entryClass)) {
            for (Method m : rt.methodsByName(entryMethod)) {
                // Abstract and native methods have no location and are skipped, so two main
                // overloads with code give two requests.
                if (m.location() == null)
                    continue;
                BreakpointRequest request = vm.eventRequestManager().createBreakpointRequest(m.location());
                request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
                request.enable();
                entryRequests.add(request);
            }
        }
    }

    private void endSession() {
        // Dropping vm makes addSpec defer new specs and liveVm refuse commands from now on.
        state = ENDED;
        vm = null;
        entryRequests.clear();
        for (FrameSet f : frameSets.values())
            f.invalidate();
        frameSets.clear();
        // Requests die with the VM; clearing them lets launch and classPrepared resolve every spec
        // again next session.
        for (RequestSpec spec : specs)
            spec.request = null;
        fire(VM_DISCONNECTED, new VmEvent(this));
        fireSession(SESSION_ENDED, new VmEvent(this));
    }

    /**
     * Hands the debuggee's output to the receivers, in the order it comes.
     */
    private void readOutput(final InputStream in) {
        // Reads until end of stream; an IOException, such as a closed pipe, ends the thread
        // quietly.
        new Thread("Debuggee output") {
            public void run() {
                Reader reader = new InputStreamReader(in);
                char[] buffer = new char[1024];
                try {
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        // Each chunk of up to 1024 chars goes to every receiver on the event
                        // dispatch thread, and invokeAndWait keeps the chunks in order.
                        final String s = new String(buffer, 0, n);
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                for (OutputReceiver r : receivers)
                                    r.write(s);
                            }
                        });
                    }
                } catch (IOException ex) {
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    //------------------------------------------------------------------
    // Listeners
    //------------------------------------------------------------------

    public void addSessionListener(SessionListener l) {
        sessionListeners.add(l);
    }

    public void addVmEventListener(VmEventListener l) {
        vmEventListeners.add(l);
    }

    public void addListener(DebuggerListener l) {
        listeners.add(l);
    }

    public void addSpecListener(SpecListener l) {
        specListeners.add(l);
    }

    public void addOutputReceiver(OutputReceiver r) {
        receivers.add(r);
    }

    private void fireSession(int what, EventObject e) {
        // Listeners are called in the order they were added.
        for (SessionListener l : sessionListeners) {
            switch (what) {
                case SESSION_STARTED: l.sessionStarted(e); break;
                case SESSION_INTERRUPTED: l.sessionInterrupted(e); break;
                case SESSION_CONTINUED: l.sessionContinued(e); break;
                default: l.sessionEnded(e);
            }
        }
    }

    private void fireSpec(RequestSpec spec, int change) {
        // Only ERROR gets a SpecErrorEvent, which a spec's notify casts for its error callback.
        SpecEvent e = (change == RequestSpec.ERROR) ? new SpecErrorEvent(this, spec) : new SpecEvent(this, spec);
        for (SpecListener l : specListeners)
            spec.notify(l, change, e);
    }

    private void fire(int what, VmEvent e) {
        // A failing listener stops the rest of this loop, and the exception goes to the caller.
        for (DebuggerListener l : listeners) {
            switch (what) {
                case VM_STARTED: l.onVmStarted(e); break;
                case VM_DISCONNECTED: l.onVmDisconnected(e); break;
                case CLASS_PREPARED: l.onClassPrepared((RequestEvent) e); break;
                case THREAD_STARTED: l.onThreadStarted((RequestEvent) e); break;
                case THREAD_DIED: l.onThreadDied((RequestEvent) e); break;
                case BREAKPOINT_HIT: l.onBreakpointHit((RequestEvent) e); break;
                case METHOD_ENTERED: l.onMethodEntered((RequestEvent) e); break;
                case STEP_COMPLETED: l.onStepCompleted((RequestEvent) e); break;
                case EXCEPTION_THROWN: l.onExceptionThrown((RequestEvent) e); break;
                case EXCEPTION_HANDLED: l.onExceptionHandled((RequestEvent) e); break;
                case WATCHPOINT_ADDED: l.onWatchpointAdded((RequestEvent) e); break;
                case WATCHPOINT_REMOVED: l.onWatchpointRemoved((RequestEvent) e); break;
                case WATCHPOINT_HIT: l.onWatchpointHit((RequestEvent) e); break;
                default: l.onLocationChanged((RequestEvent) e);
            }
        }
    }
}
