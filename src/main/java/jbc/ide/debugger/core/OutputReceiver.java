package jbc.ide.debugger.core;

/**
 * Receives the text the debuggee writes to its standard output and error streams.
 */
public interface OutputReceiver {

    public void write(String s);
}
