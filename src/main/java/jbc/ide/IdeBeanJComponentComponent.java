package jbc.ide;

import java.awt.Graphics;
import javax.swing.JComponent;

/**
 * The design-time JComponent: JComponent itself is abstract and has no UI delegate, so this
 * plain subclass fills its background when it is opaque.
 */
public class IdeBeanJComponentComponent extends JComponent
{
    public IdeBeanJComponentComponent()
    {
    }

    protected void paintComponent(Graphics g)
    {
        if (isOpaque())
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
