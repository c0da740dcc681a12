/*
 * Shared base of field watches. It looks up the field by name in the prepared type and sends
 * changes to the watchpoint methods of a SpecListener, while subclasses choose the request kind.
 */
package jbc.ide.debugger.core;

import com.sun.jdi.Field;
import com.sun.jdi.ReferenceType;

/**
 * A watch on a field of a class; toString gives "Class.field".
 */
public abstract class WatchSpec extends RequestSpec {
    String fieldName;

    WatchSpec(String className, String fieldName) {
        super(className);
        this.fieldName = fieldName;
    }

    public String toString() {
        return className + "." + fieldName;
    }

    Field field(ReferenceType rt) throws Exception {
        // fieldByName gives null when the type has no such field; throwing makes resolution fail
        // rather than create a request on null.
        Field f = rt.fieldByName(fieldName);
        if (f == null)
            throw new Exception("No field " + fieldName + " in " + className);
        return f;
    }

    void notify(SpecListener l, int change, SpecEvent e) {
        switch (change) {
            case SET: l.watchpointSet(e); break;
            case DEFERRED: l.watchpointDeferred(e); break;
            case DELETED: l.watchpointDeleted(e); break;
            case RESOLVED: l.watchpointResolved(e); break;
            default: l.watchpointError((SpecErrorEvent) e);
        }
    }
}
