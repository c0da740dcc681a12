package jbc.ide.debugger.core;

/**
 * Thrown by a session query or command that needs a live virtual machine when there is none.
 */
public class VmStateException extends DebuggerException {

    public VmStateException(String message) {
        super(message);
    }
}
