package jbc.ide.debugger.core;

import com.sun.jdi.request.EventRequest;

import java.util.EventObject;

/**
 * A change of a request spec; the source is the DebugContext.
 */
public class SpecEvent extends EventObject {
    private RequestSpec spec;

    public SpecEvent(Object source, RequestSpec spec) {
        super(source);
        this.spec = spec;
    }

    public RequestSpec getSpec() {
        return spec;
    }

    /**
     * The JDI request of the spec, or null while it is deferred.
     */
    public EventRequest getRequest() {
        return spec.getEventRequest();
    }
}
