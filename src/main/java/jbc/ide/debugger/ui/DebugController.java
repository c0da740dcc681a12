/*
 * Tracks which thread and frame the debugger views show, and sends DebugEvents to the
 * RefreshListeners. The specific stop callbacks only record a reason. onLocationChanged, which
 * follows each of them, makes the stopped thread current at frame 0, refreshes, shows the location
 * and status, then resets the reason. Frame indexes are kept per thread while stopped and cleared
 * when the session continues or ends. The launch settings are plain fields that the command
 * dispatcher reads.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.Location;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.DebuggerListener;
import jbc.ide.debugger.core.FrameSet;
import jbc.ide.debugger.core.FrameUnavailableException;
import jbc.ide.debugger.core.RequestEvent;
import jbc.ide.debugger.core.SessionListener;
import jbc.ide.debugger.core.VmEvent;

/**
 * Keeps the current thread and, per thread, the current frame, and tells the refresh listeners
 * when they change: at every stop (with the stopped thread, the location shown in the editor and
 * in the status line), and with no frames when the session starts, goes on or ends. Also holds
 * the launch settings of the session.
 */
public class DebugController implements DebuggerListener, SessionListener {

    private DebugManager manager;
    private DebugContext session;
    private List listeners = new ArrayList();

    private ThreadReference currentThread;
    /**
     * Maps a ThreadReference to the Integer index of its selected frame; a thread with no entry is
     * at frame 0.
     */
    private HashMap frameIndexes = new HashMap();
    /**
     * Set by a specific stop callback just before onLocationChanged shows it; a stop with no such
     * callback shows "Stopped".
     */
    private String reason = "Stopped";

    private String mainClass = "";
    private String arguments = "";
    private String vmOptions = "";
    private String remoteHost;
    private boolean stepping = false;

    public DebugController(DebugManager manager) {
        this.manager = manager;
        session = manager.getSession();
        session.addListener(this);
        session.addSessionListener(this);
    }

    public void addRefreshListener(RefreshListener l) {
        listeners.add(l);
    }

    /**
     * invalidate is true for stops and session changes, and false when only the selection changes
     * within the same stop.
     */
    private void fireRefresh(FrameSet frames, int index, boolean invalidate) {
        DebugEvent e = new DebugEvent(this, frames, index, invalidate);
        // Loops over a copy, so a listener added during a refresh does not disturb this loop.
        for (Iterator iter = new ArrayList(listeners).iterator(); iter.hasNext();)
            ((RefreshListener) iter.next()).onRefresh(e);
    }

    //------------------------------------------------------------------
    // Current thread and frame
    //------------------------------------------------------------------

    ThreadReference getCurrentThread() {
        return currentThread;
    }

    private int currentIndex() {
        Integer index = (Integer) frameIndexes.get(currentThread);
        // Defaults to the top frame, for example for a thread made current before any selectFrame.
        return (index == null) ? 0 : index.intValue();
    }

    public StackFrame getCurrentFrame() throws FrameUnavailableException {
        if (currentThread == null)
            throw new FrameUnavailableException("No current thread");
        // Throws through FrameSet when the thread is not suspended or the stored index is past its
        // stack.
        return session.getFrameSet(currentThread).getFrame(currentIndex());
    }

    /**
     * Makes the frame of the current thread current.
     */
    public void selectFrame(int index) throws FrameUnavailableException {
        if (currentThread == null)
            throw new FrameUnavailableException("No current thread");
        FrameSet frames = session.getFrameSet(currentThread);
        // Called only to check the index: a bad index throws here before anything is stored or
        // fired.
        frames.getFrame(index);
        frameIndexes.put(currentThread, new Integer(index));
        fireRefresh(frames, index, false);
    }

    /**
     * Makes the thread current, at the frame it had.
     */
    void setCurrentThread(ThreadReference thread) {
        currentThread = thread;
        // currentThread is assigned first, so currentIndex reads this thread's stored entry and
        // returns to the frame chosen earlier.
        fireRefresh(session.getFrameSet(thread), currentIndex(), false);
    }

    //------------------------------------------------------------------
    // Launch settings
    //------------------------------------------------------------------

    public void setMainClass(String s) {
        mainClass = s;
    }

    String getMainClass() {
        return mainClass;
    }

    public void setArguments(String s) {
        arguments = s;
    }

    String getArguments() {
        return arguments;
    }

    public void setVmOptions(String s) {
        vmOptions = s;
    }

    String getVmOptions() {
        return vmOptions;
    }

    public void setRemoteHost(String s) {
        remoteHost = s;
    }

    String getRemoteHost() {
        return remoteHost;
    }

    public boolean isStepping() {
        return stepping;
    }

    public void setStepping(boolean onOff) {
        stepping = onOff;
    }

    //------------------------------------------------------------------
    // Session events
    //------------------------------------------------------------------

    public void onBreakpointHit(RequestEvent e) {
        reason = "Breakpoint hit";
    }

    public void onMethodEntered(RequestEvent e) {
        reason = "Method entered";
    }

    public void onStepCompleted(RequestEvent e) {
        reason = "Step completed";
    }

    public void onExceptionThrown(RequestEvent e) {
        reason = "Exception thrown";
    }

    public void onExceptionHandled(RequestEvent e) {
        reason = "Exception caught";
    }

    public void onWatchpointHit(RequestEvent e) {
        reason = "Watchpoint hit";
    }

    /**
     * Every stop: the stopped thread becomes current at its top frame, its location is shown in
     * the editor and the reason in the status line.
     */
    public void onLocationChanged(RequestEvent e) {
        currentThread = e.getThread();
        // Back to the top frame, since the stack changed with the stop.
        frameIndexes.put(currentThread, new Integer(0));
        FrameSet frames = session.getFrameSet(currentThread);
        fireRefresh(frames, 0, true);
        String where = "";
        // If the frame cannot be read, where stays empty and the editor is not moved, but the
        // status message still appears.
        try {
            Location loc = frames.getFrame(0).location();
            manager.showLocation(loc);
            where = ", " + loc.declaringType().name() + "." + loc.method().name() + "(), line=" + loc.lineNumber();
        } catch (FrameUnavailableException ex) {
        }
        // Example: Breakpoint hit: "thread=main", pkg.C.run(), line=12
        manager.getDisplay().showMessage(reason + ": \"thread=" + currentThread.name() + "\"" + where, false);
        // Reset so that a later stop with no specific callback does not repeat this reason.
        reason = "Stopped";
    }

    public void onVmStarted(VmEvent e) {
    }

    public void onVmDisconnected(VmEvent e) {
    }

    public void onVmEventRemoved(VmEvent e) {
    }

    public void onClassPrepared(RequestEvent e) {
    }

    public void onThreadStarted(RequestEvent e) {
    }

    public void onThreadDied(RequestEvent e) {
    }

    public void onWatchpointAdded(RequestEvent e) {
    }

    public void onWatchpointRemoved(RequestEvent e) {
    }

    public void sessionStarted(EventObject e) {
        // Null frames with index -1 clear the views, since no thread is stopped yet.
        fireRefresh(null, -1, true);
        manager.getDisplay().showMessage("VM started", false);
    }

    /**
     * A stop has been handled by onLocationChanged; a suspension has no thread of its own and
     * shows the current one again.
     */
    public void sessionInterrupted(EventObject e) {
        // Without this return, a stop would be refreshed twice and also reported as "Suspended".
        if (e instanceof RequestEvent)
            return;
        // With no stop seen yet there is no current thread, and only the status line changes.
        if (currentThread != null)
            fireRefresh(session.getFrameSet(currentThread), currentIndex(), true);
        manager.getDisplay().showMessage("Suspended", false);
    }

    public void sessionContinued(EventObject e) {
        // Frame choices are dropped, since each thread's stack will differ at the next stop.
        frameIndexes.clear();
        fireRefresh(null, -1, true);
        manager.getDisplay().showMessage("Running", false);
    }

    public void sessionEnded(EventObject e) {
        // Unlike sessionContinued, this also drops the current thread, so getCurrentFrame and
        // selectFrame throw until the next stop.
        currentThread = null;
        frameIndexes.clear();
        fireRefresh(null, -1, true);
        manager.getDisplay().showMessage("The application exited", false);
    }
}
