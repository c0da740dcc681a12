package jbc.ide.debugger.core;

import java.util.EventObject;

/**
 * An event of the virtual machine as a whole; the source is the DebugContext.
 */
public class VmEvent extends EventObject {

    public VmEvent(Object source) {
        super(source);
    }
}
