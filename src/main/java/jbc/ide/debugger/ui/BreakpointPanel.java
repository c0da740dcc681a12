package jbc.ide.debugger.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;

/**
 * The command console: typed commands go to the dispatcher, and the debugger's log is written
 * here.
 */
public class BreakpointPanel extends ConsolePanel {

    private CommandDispatcher dispatcher;

    public BreakpointPanel(DebugManager manager) {
        super("Command");
        dispatcher = new CommandDispatcher(manager);
        manager.setWriter(new PrintWriter(new DebugWriter(this)));
        addInputListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispatcher.execute(readInput());
            }
        });
    }
}
