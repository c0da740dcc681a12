package jbc.ide.debugger.ui;

import com.sun.jdi.Location;

import java.io.File;

/**
 * Shows the debugger's locations in the editor and its messages in the status line.
 */
public class DisplayPanel {

    private DebugManager manager;

    public DisplayPanel(DebugManager manager) {
        this.manager = manager;
    }

    /**
     * Opens the source of the location from the source path and marks its line as the current
     * one. JDI lines count from 1, the editor's from 0.
     */
    public void showLocation(Location loc) {
        FrameStack frames = manager.getFrameTracker();
        File file = frames.findSource(loc.declaringType());
        if (file == null) {
            showMessage("No source for " + loc.declaringType().name(), false);
            return;
        }
        frames.openSource(file).showLine(loc.lineNumber() - 1, true);
    }

    /**
     * Sets the status line; with log set the message also goes to the log.
     */
    public void showMessage(String message, boolean log) {
        manager.getInspector().setMessage(message);
        if (log)
            manager.log(message);
    }

    /**
     * While the debuggee runs no line is current.
     */
    public void onRunning() {
        manager.getIde().clearDebuggerLine();
    }
}
