package jbc.ide.debugger.event;

import com.sun.jdi.ReferenceType;

import java.util.EventObject;

/**
 * A class was prepared in the debuggee; the source is the DebugContext.
 */
public class ClassPrepareEvent extends EventObject {
    private ReferenceType type;

    public ClassPrepareEvent(Object source, ReferenceType type) {
        super(source);
        this.type = type;
    }

    public ReferenceType referenceType() {
        return type;
    }
}
