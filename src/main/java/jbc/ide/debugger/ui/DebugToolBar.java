/*
 * Builds the debugger's toolbar row of icon buttons, each of which hands a fixed command string
 * such as next, step, step up, interrupt, cont or exit to a CommandDispatcher created from the
 * given DebugManager. Separators of 30 or 15 pixels group the buttons. When canDebug is false, the
 * suspend and continue buttons stay clickable but only beep and show a warning dialog instead of
 * dispatching.
 */
package jbc.ide.debugger.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import jbc.ide.ToolButton;

class DebugToolBar extends JPanel {
    DebugManager session;
    jbc.ide.debugger.core.DebugContext context;
    ValueHolder threads;
    FrameStack frames;
    CommandDispatcher dispatcher;

    DebugToolBar(DebugManager s, boolean canDebug) {
        super();
        setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        setOpaque(false);
        this.session = s;
        this.context = s.getSession();
        this.threads = s.getEventHandler();
        this.frames = s.getFrameTracker();
        // One dispatcher is shared by every button's listener, so all commands go through the same
        // session.
        this.dispatcher = new CommandDispatcher(s);

        add(new JToolBar.Separator(new Dimension(30, 0)));
        addStepButton("Step over current line (next line)", "Next.gif", "next");
        add(new JToolBar.Separator(new Dimension(15, 0)));
        addStepButton("Step into current line", "Step.gif", "step");
        addStepButton("Step out of current method call", "StepUp.gif", "step up");

        add(new JToolBar.Separator(new Dimension(15, 0)));
        addToolButton("Suspend execution", "Stop.gif", "interrupt", canDebug);
        addToolButton("Continue execution", "Resume.gif", "cont", canDebug);
        
        add(new JToolBar.Separator(new Dimension(15, 0)));
        addStepButton("Exit debugger", "Exit.gif", "exit");

        add(new JToolBar.Separator(new Dimension(30, 0)));
    }

    public void updateUI() {
        super.updateUI();
        // Runs after the look and feel reinstalls its defaults, removing any border it set so the
        // bar stays flat.
        setBorder(null);
    }

    private void addButton(String tooltip, String description, final String command) {
        JButton b;
        b = new JButton(description);
        b.setToolTipText(tooltip);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispatcher.execute(command);
            }
        });
        add(b);
    }

    static void showUnregisteredWarning(Component parent) {
      // Beeps, then blocks in a modal warning dialog centered on parent until it is dismissed.
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(parent,
        "With an unregistered version, this feature is disabled.\n"+
        "This version is an evalution version, you may go ahead\n"+
        "step by step only.\n",
        "Unregistered Visual Must - Limited version.", JOptionPane.WARNING_MESSAGE);
    }
    
    private ToolButton addStepButton(String tooltip, String image, final String command) {
        // Step buttons are always enabled, whatever canDebug is.
        return addToolButton(tooltip, image, command, true);
    }
    private ToolButton addToolButton(String tooltip, String image, final String command, boolean enable) {
        // Prefixes the short name, so Next.gif loads jbc/ide/images/IdeEdtDebugNext.gif.
        String imagename = "jbc/ide/images/IdeEdtDebug" +image;
        ToolButton b;
        b = new ToolButton(imagename);
        b.setToolTipText(tooltip);
        // Disabled buttons still get a listener, so a click gives feedback rather than doing
        // nothing.
        if(enable) {
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dispatcher.execute(command);
                }
            });
        } else {
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showUnregisteredWarning(DebugToolBar.this);
                }
            });
        }
        // Keeps the button from becoming a root pane default button that Enter would trigger.
        b.setDefaultCapable(false);
        add(b);
        return b;
    }
}
