package jbc.ide.debugger.ui;

import com.sun.jdi.VirtualMachine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The application console: shows what the debuggee writes to its output and error streams, and
 * sends each typed line to its input.
 */
public class WatchesPanel extends ConsolePanel {

    private DebugManager manager;

    public WatchesPanel(DebugManager manager) {
        super("Input");
        this.manager = manager;
        manager.getSession().addOutputReceiver(new MessageForwarder(this));
        addInputListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendInput(readInput());
            }
        });
    }

    private void sendInput(String s) {
        VirtualMachine vm = manager.getSession().getVirtualMachine();
        // An attached VM has no process here to take the input.
        if (vm == null || vm.process() == null)
            return;
        try {
            OutputStream out = vm.process().getOutputStream();
            out.write((s + System.getProperty("line.separator")).getBytes());
            out.flush();
        } catch (IOException ex) {
            manager.showMessage("Cannot write to the application: " + ex.getMessage());
        }
    }
}
