/*
 * Turns a "catch" spec into a JDI exception request once its class is prepared, and sends its
 * changes to the exception-intercept methods of a SpecListener.
 */
package jbc.ide.debugger.core;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.EventRequest;

/**
 * Stops when an exception of the class (or a subclass) is thrown, caught and/or uncaught
 * ("catch Class caught uncaught").
 */
public class ExceptionSpec extends RequestSpec {
    private boolean caught;
    private boolean uncaught;

    ExceptionSpec(String className, boolean caught, boolean uncaught) {
        super(className);
        this.caught = caught;
        this.uncaught = uncaught;
    }

    public boolean notifyCaught() {
        return caught;
    }

    public boolean notifyUncaught() {
        return uncaught;
    }

    /**
     * The two flags go to JDI as given, so "catch C true false" reports only exceptions that are
     * caught somewhere.
     */
    EventRequest createRequest(ReferenceType rt) {
        return rt.virtualMachine().eventRequestManager().createExceptionRequest(rt, caught, uncaught);
    }

    void notify(SpecListener l, int change, SpecEvent e) {
        switch (change) {
            case SET: l.exceptionInterceptSet(e); break;
            case DEFERRED: l.exceptionInterceptDeferred(e); break;
            case DELETED: l.exceptionInterceptDeleted(e); break;
            case RESOLVED: l.exceptionInterceptResolved(e); break;
            // ERROR, and any code not listed above, lands here; the caller must then pass a
            // SpecErrorEvent, or the cast throws ClassCastException.
            default: l.exceptionInterceptError((SpecErrorEvent) e);
        }
    }
}
