package jbc.ide.debugger.ui;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A print writer for debugger output.
 */
public class DebugWriter2 extends PrintWriter {
    /**
     * A null Writer makes the PrintWriter constructor throw NullPointerException.
     */
    DebugWriter2(Writer out) {
        super(out);
    }

    public void reset() {
    }
}
