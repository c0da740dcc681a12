/*
 * Resolves a "watch" spec into a modification watchpoint on the named field, using WatchSpec for
 * the field lookup and listener calls.
 */
package jbc.ide.debugger.core;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.EventRequest;

/**
 * Stops when the field is written ("watch Class.field").
 */
public class ModificationWatchSpec extends WatchSpec {

    ModificationWatchSpec(String className, String fieldName) {
        super(className, fieldName);
    }

    EventRequest createRequest(ReferenceType rt) throws Exception {
        return rt.virtualMachine().eventRequestManager().createModificationWatchpointRequest(field(rt));
    }
}
