package jbc.ide.debugger.core;

import java.util.EventObject;

/**
 * Told when a session starts, stops (breakpoint, step, exception, watchpoint or interrupt), goes on
 * running, and ends.
 */
public interface SessionListener {

    public void sessionStarted(EventObject e);

    public void sessionInterrupted(EventObject e);

    public void sessionContinued(EventObject e);

    public void sessionEnded(EventObject e);
}
