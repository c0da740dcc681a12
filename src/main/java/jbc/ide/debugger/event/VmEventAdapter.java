package jbc.ide.debugger.event;

import java.util.EventObject;

import jbc.ide.debugger.core.SessionListener;

/**
 * Empty bodies for the VM and session events, for listeners that need only some of them.
 */
public class VmEventAdapter implements VmEventListener, SessionListener {

    public void classPrepared(ClassPrepareEvent e) {
    }

    public void onThreadStart(ThreadStartedEvent e) {
    }

    public void onThreadDeath(ThreadDiedEvent e) {
    }

    public void sessionStarted(EventObject e) {
    }

    public void sessionInterrupted(EventObject e) {
    }

    public void sessionContinued(EventObject e) {
    }

    public void sessionEnded(EventObject e) {
    }
}
