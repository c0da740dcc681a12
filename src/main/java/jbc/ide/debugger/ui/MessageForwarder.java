/*
 * Passes each string written to it on to a ConsolePanel, and when built with flush set, also ends
 * the line after every write.
 */
package jbc.ide.debugger.ui;

import jbc.ide.debugger.core.OutputReceiver;

/**
 * A stream receiver which forwards the output.
 */
public class MessageForwarder implements OutputReceiver {
    private ConsolePanel target;
    private boolean flush;


    /**
     * Defaults flush to false, so writes stay on the current line.
     */
    public MessageForwarder(ConsolePanel target) {
        this(target, false);
    }


    public MessageForwarder(ConsolePanel target, boolean flush) {
        this.target = target;
        this.flush = flush;
    }


    public void write(String s) {
        target.print(s);
        if (flush)
            target.println();
    }


}
