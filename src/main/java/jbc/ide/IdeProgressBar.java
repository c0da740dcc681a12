/*
 * Progress bar that installs IdeProgressBarUI in its constructor and on every updateUI, and keeps
 * a fixed bar colour.
 */
package jbc.ide;

import java.awt.Color;

import javax.swing.JProgressBar;
import javax.swing.plaf.ColorUIResource;

public class IdeProgressBar extends JProgressBar {
    private static Color barColor = new Color(89, 89, 179);

    public IdeProgressBar() {
        setUI(new IdeProgressBarUI());
    }

    public void updateUI() {
        super.updateUI();
        setUI(new IdeProgressBarUI());
    }

    /**
     * Null or UI-resource colours are replaced by the fixed bar colour, so only colours set by the
     * application take effect.
     */
    public void setForeground(Color c) {
        if(c == null || c instanceof ColorUIResource)
            c = new ColorUIResource(barColor);
        super.setForeground(c);
    }
}
