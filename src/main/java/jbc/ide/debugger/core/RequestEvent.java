package jbc.ide.debugger.core;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.request.EventRequest;

/**
 * An event that belongs to a JDI request, with the thread it happened in (null when none).
 */
public class RequestEvent extends VmEvent {
    private EventRequest request;
    private ThreadReference thread;

    public RequestEvent(Object source, EventRequest request, ThreadReference thread) {
        super(source);
        this.request = request;
        this.thread = thread;
    }

    public EventRequest getRequest() {
        return request;
    }

    public ThreadReference getThread() {
        return thread;
    }
}
