package jbc.ide.debugger.core;

/**
 * Told about the events of the virtual machine. Every stop (breakpoint, step, exception, watchpoint
 * hit, entry point) is followed by onLocationChanged; the entry point set with
 * DebugContext.setEntryPoint gives onMethodEntered. onVmEventRemoved is not sent by DebugContext.
 */
public interface DebuggerListener {

    public void onVmStarted(VmEvent e);

    public void onVmDisconnected(VmEvent e);

    public void onVmEventRemoved(VmEvent e);

    public void onClassPrepared(RequestEvent e);

    public void onThreadStarted(RequestEvent e);

    public void onThreadDied(RequestEvent e);

    public void onBreakpointHit(RequestEvent e);

    public void onMethodEntered(RequestEvent e);

    public void onStepCompleted(RequestEvent e);

    public void onExceptionThrown(RequestEvent e);

    public void onExceptionHandled(RequestEvent e);

    public void onWatchpointAdded(RequestEvent e);

    public void onWatchpointRemoved(RequestEvent e);

    public void onWatchpointHit(RequestEvent e);

    public void onLocationChanged(RequestEvent e);
}
