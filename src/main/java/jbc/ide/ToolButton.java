/*
 * A flat toolbar button with no content fill and no standard border. Only while the pointer is
 * over it and it is enabled does it draw a 3D frame in the background colour, shown lowered while
 * pressed. Its own mouse listener tracks the hover state, which release and enable changes reset.
 */
package jbc.ide;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

public class ToolButton extends JButton implements MouseListener, MouseMotionListener {
    boolean hovered = false;
    ImageIcon icon = null;

    public ToolButton() {
        super();
        updateUI();
        addMouseListener(this);
    }

    public ToolButton(Icon icon) {
        this();
        setIcon(icon);
    }

    public ToolButton(String imageName) {
        this();
        // The image is looked up through the system class loader; a missing resource leaves icon
        // null, so no icon is shown.
        URL url = ClassLoader.getSystemClassLoader().getResource(imageName);
        if (url != null) {
            icon = new ImageIcon(url);
        }
        setIcon(icon);
    }

    public ToolButton(String imageName, String text) {
        this(imageName);
        setText(text);
    }

    /**
     * Runs on every look-and-feel change, so these flat settings are applied after the new UI
     * delegate installs its own defaults.
     */
    public void updateUI() {
        super.updateUI();
        setRequestFocusEnabled(false);
        setMargin(new Insets(3, 3, 3, 3));
        setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));
        setContentAreaFilled(false);
        setDefaultCapable(false);
        setBorderPainted(false);
        setRolloverEnabled(true);
    }

    public void paintBorder(Graphics g) {
        if (hovered && isEnabled()) {
            g.setColor(getBackground());
            Dimension size = getSize();
            // The frame is inset one pixel at the top and drawn raised unless the model is
            // pressed.
            g.draw3DRect(0, 1, size.width - 2, size.height - 3, !getModel().isPressed());
        }
    }

    public void setEnabled(boolean b) {
        // Clears hover and pressed state so a button disabled under the pointer or mid-press does
        // not keep its frame.
        hovered = false;
        getModel().setPressed(false);
        super.setEnabled(b);
    }

    public void mouseEntered(MouseEvent e) {
        hovered = true;
        repaint();
    }

    public void mouseExited(MouseEvent e) {
        hovered = false;
        repaint();
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        hovered = false;
        repaint();
    }

    public void mouseClicked(MouseEvent e) {
        repaint();
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        if (!hovered) {
            hovered = true;
            repaint();
        }
    }
}
