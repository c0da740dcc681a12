package jbc.ide.debugger.core;

/**
 * A debugger request that could not be carried out, such as a debuggee that does not start.
 */
public class DebuggerException extends Exception {

    public DebuggerException(String message) {
        super(message);
    }
}
