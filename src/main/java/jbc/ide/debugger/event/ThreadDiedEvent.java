package jbc.ide.debugger.event;

import com.sun.jdi.ThreadReference;

import java.util.EventObject;

/**
 * A thread of the debuggee ended; the source is the DebugContext.
 */
public class ThreadDiedEvent extends EventObject {
    private ThreadReference thread;

    public ThreadDiedEvent(Object source, ThreadReference thread) {
        super(source);
        this.thread = thread;
    }

    public ThreadReference getThread() {
        return thread;
    }
}
