package jbc.ide.debugger.core;

/**
 * Thrown when the frames of a thread are asked for while the thread is not suspended, or for an
 * index the stack does not have.
 */
public class FrameUnavailableException extends DebuggerException {

    public FrameUnavailableException(String message) {
        super(message);
    }
}
