/*
 * A watch spec that becomes an access watchpoint request on the field the inherited field(rt)
 * returns, so reads of that field stop the debuggee.
 */
package jbc.ide.debugger.core;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.EventRequest;

/**
 * Stops when the field is read ("watch access Class.field").
 */
public class AccessWatchSpec extends WatchSpec {

    AccessWatchSpec(String className, String fieldName) {
        super(className, fieldName);
    }

    EventRequest createRequest(ReferenceType rt) throws Exception {
        return rt.virtualMachine().eventRequestManager().createAccessWatchpointRequest(field(rt));
    }
}
