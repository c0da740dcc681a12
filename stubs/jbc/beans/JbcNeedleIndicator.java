// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

import java.awt.Dimension;
import java.awt.Graphics;

public class JbcNeedleIndicator extends javax.swing.JComponent {
    public JbcNeedleIndicator() { setPreferredSize(new Dimension(100, 60)); }

    protected void paintComponent(Graphics g) {
        int r = Math.min(getWidth() / 2, getHeight()) - 1, x = getWidth() / 2, y = getHeight() - 1;
        g.setColor(getForeground());
        g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 180);
        g.drawLine(x, y, x - r * 7 / 10, y - r * 7 / 10);
    }
}
