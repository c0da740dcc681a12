// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Calendar;

public class JbcClock extends javax.swing.JComponent {
    public JbcClock() { setPreferredSize(new Dimension(100, 100)); }

    protected void paintComponent(Graphics g) {
        int r = Math.min(getWidth(), getHeight()) / 2 - 1, x = getWidth() / 2, y = getHeight() / 2;
        Calendar now = Calendar.getInstance();
        double m = now.get(Calendar.MINUTE) * Math.PI / 30, h = (now.get(Calendar.HOUR) + now.get(Calendar.MINUTE) / 60.0) * Math.PI / 6;
        g.setColor(getForeground());
        g.drawOval(x - r, y - r, 2 * r, 2 * r);
        g.drawLine(x, y, x + (int) (r * 0.9 * Math.sin(m)), y - (int) (r * 0.9 * Math.cos(m)));
        g.drawLine(x, y, x + (int) (r * 0.6 * Math.sin(h)), y - (int) (r * 0.6 * Math.cos(h)));
    }
}
