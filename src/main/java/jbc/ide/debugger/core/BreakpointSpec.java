/*
 * A line breakpoint spec that DebugContext resolves into a JDI breakpoint request once the class
 * is prepared. It reports its state changes through the breakpoint callbacks of a SpecListener.
 */
package jbc.ide.debugger.core;

import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.EventRequest;

import java.util.List;

/**
 * A breakpoint at a source line of a class ("stop Class:line").
 */
public class BreakpointSpec extends RequestSpec {
    private int line;

    BreakpointSpec(String className, int line) {
        super(className);
        this.line = line;
    }

    /**
     * This text is the identity DebugContext.findSpec compares, so a new spec for "Foo:12" finds
     * the stored one for clearAt.
     */
    public String toString() {
        return className + ":" + line;
    }

    EventRequest createRequest(ReferenceType rt) throws Exception {
        List<Location> locations = rt.locationsOfLine(line);
        if (locations.isEmpty())
            throw new Exception("No code at line " + line + " in " + className);
        // A line may map to several locations; only the first gets the breakpoint.
        return rt.virtualMachine().eventRequestManager().createBreakpointRequest(locations.get(0));
    }

    /**
     * Any change code not listed, that is ERROR, goes to breakpointError, which relies on fireSpec
     * passing a SpecErrorEvent for that code.
     */
    void notify(SpecListener l, int change, SpecEvent e) {
        switch (change) {
            case SET: l.breakpointSet(e); break;
            case DEFERRED: l.breakpointDeferred(e); break;
            case DELETED: l.breakpointDeleted(e); break;
            case RESOLVED: l.breakpointResolved(e); break;
            default: l.breakpointError((SpecErrorEvent) e);
        }
    }
}
