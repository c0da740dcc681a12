package jbc.ide.debugger.event;

/**
 * Told about classes and threads of the debuggee (DebugContext.addVmEventListener).
 */
public interface VmEventListener {

    public void classPrepared(ClassPrepareEvent e);

    public void onThreadStart(ThreadStartedEvent e);

    public void onThreadDeath(ThreadDiedEvent e);
}
