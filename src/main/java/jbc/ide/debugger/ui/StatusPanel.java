/*
 * A status bar with a state icon on the left and a message area filling the rest, both sized once
 * in the constructor. The three icons come from the system class loader, and any icon whose image
 * resource is missing stays null. Each setMessage call sets the text and then picks the icon again
 * from the DebugContext: stopped, running (which also calls the display's onRunning), or otherwise
 * the compiler icon.
 */
package jbc.ide.debugger.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import jbc.ide.debugger.core.DebugContext;

public class StatusPanel extends JPanel
{
    private DebugManager session;
    private JLabel messageLabel;
    private JLabel iconLabel;
    private ImageIcon runningIcon = null;
    private ImageIcon compilerIcon = null;
    private ImageIcon stoppedIcon = null;
    private DebugContext state;

    public StatusPanel(DebugManager session)
    {
        super(new BorderLayout(0, 0));

        this.state = session.getSession();
        this.session = session;
        // A missing image leaves its icon null, and the label then shows no icon instead of
        // failing.
        ClassLoader l = ClassLoader.getSystemClassLoader();
        URL u = l.getResource("jbc/ide/images/IdeEdtApplRunning.gif");
        if (u != null)
            this.runningIcon = new ImageIcon(u);
        u = l.getResource("jbc/ide/images/IdeEdtCompiler.gif");
        if (u != null)
            this.compilerIcon = new ImageIcon(u);
        u = l.getResource("jbc/ide/images/IdeEdtApplStopped.gif");
        if (u != null)
            this.stoppedIcon = new ImageIcon(u);
        iconLabel = new JLabel();

        EmptyBorder border = new EmptyBorder(new Insets(0, 5, 0, 5));
        iconLabel.setBorder(border);

        iconLabel.setIcon(compilerIcon);

        // The icon label is sized from the compiler icon plus its 5-pixel side borders, and that
        // becomes its preferred and minimum size, so later icon swaps keep the same width.
        iconLabel.setSize(iconLabel.getPreferredSize());
        iconLabel.setPreferredSize(iconLabel.getSize());
        iconLabel.setMinimumSize(iconLabel.getSize());

        // A single space gives the label a text height, so the bar keeps one line's height while
        // no message is set.
        messageLabel = new JLabel(" ");

        SoftBevelBorder sbb = new SoftBevelBorder(SoftBevelBorder.LOWERED, null,
                null, null, null);

        messageLabel.setBorder(new CompoundBorder(sbb, new EmptyBorder(new
                Insets(0, 5, 0, 0))));

        // Pinning preferred and minimum size keeps the bar's height fixed, while BorderLayout's
        // centre still stretches the width.
        messageLabel.setSize(messageLabel.getPreferredSize());
        messageLabel.setPreferredSize(messageLabel.getSize());
        messageLabel.setMinimumSize(messageLabel.getSize());

        setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));

        add(iconLabel, BorderLayout.WEST);
        add(messageLabel, BorderLayout.CENTER);
    }

    public void setMessage(String message)
    {
        messageLabel.setText(message);
        updateIcon();
    }

    private Frame findFrame(Component component)
    {
        for (; !(component instanceof Frame) && component != null;
                 component = component.getParent()) ;
        return (Frame) component;
    }

    public void updateIcon()
    {
        // Stopped is tested before running, so a context that reports both shows the stopped icon
        // and does not call onRunning.
        if (this.state.isStopped())
        {
            this.iconLabel.setIcon(this.stoppedIcon);
        }
		else
		if (this.state.isRunning())
		{
			this.session.getDisplay().onRunning();
			this.iconLabel.setIcon(this.runningIcon);
		}
		else
            this.iconLabel.setIcon(this.compilerIcon);
    }
}
