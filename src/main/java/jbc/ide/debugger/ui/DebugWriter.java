/*
 * A Writer that passes each written character range to a ConsolePanel as one String. Both flush
 * and close call the panel's reset and release nothing.
 */
package jbc.ide.debugger.ui;

import java.io.IOException;
import java.io.Writer;

public class DebugWriter
    extends Writer
{
    ConsolePanel sink;

    public DebugWriter(ConsolePanel panel)
    {
        sink = panel;
    }

    public void write(char[] chars, int off, int len) throws IOException
    {
        sink.print(String.valueOf(chars, off, len));
    }

    public void flush()
    {
        sink.reset();
    }

    public void close()
    {
        sink.reset();
    }
}
