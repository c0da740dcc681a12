package jbc.ide.debugger.core;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.EventRequest;

/**
 * A request asked for by name (breakpoint, watchpoint, exception catch). DebugContext keeps it
 * across class loading: it stays deferred until a class of its name is prepared, and is then
 * resolved into a JDI request. toString gives the class name ("Class.field" for watches,
 * "Class:line" for breakpoints); two specs of one kind with the same text are the same spec.
 */
public abstract class RequestSpec {
    static final int SET = 0;
    static final int DEFERRED = 1;
    static final int DELETED = 2;
    static final int RESOLVED = 3;
    static final int ERROR = 4;

    String className;
    EventRequest request;

    RequestSpec(String className) {
        this.className = className;
    }

    /**
     * The JDI request, or null while the spec is deferred.
     */
    public EventRequest getEventRequest() {
        return request;
    }

    public String toString() {
        return className;
    }

    /**
     * Creates the request, still disabled, for the prepared type. Throws when the type has no
     * such line or field.
     */
    abstract EventRequest createRequest(ReferenceType rt) throws Exception;

    /**
     * Calls the listener method for this kind of spec and the given change.
     */
    abstract void notify(SpecListener l, int change, SpecEvent e);
}
