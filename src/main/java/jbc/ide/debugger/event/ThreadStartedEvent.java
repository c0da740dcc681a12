package jbc.ide.debugger.event;

import com.sun.jdi.ThreadReference;

import java.util.EventObject;

/**
 * A thread started in the debuggee; the source is the DebugContext.
 */
public class ThreadStartedEvent extends EventObject {
    private ThreadReference thread;

    public ThreadStartedEvent(Object source, ThreadReference thread) {
        super(source);
        this.thread = thread;
    }

    public ThreadReference getThread() {
        return thread;
    }
}
