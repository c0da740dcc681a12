/*
 * Shows a PropertyEditor as a one-line field: a label with the editor's text and a small arrow
 * button. Pressing the button, or left-clicking the label, opens a JDialog that holds the editor's
 * custom editor component. The dialog's right edge is aligned with this component's right edge,
 * and it is hidden again once the window is deactivated. The label text is set only through
 * requestFocus. Null backgrounds and look-and-feel backgrounds are replaced with the "control"
 * colour. The arrow icon is drawn by hand, in a Motif style or a default style.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyEditor;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.ColorUIResource;

// A component that looks like Swing's popup 'combo-box', except it can
// be used like a one-line and can contain any component as it's popup.
//
class IdePropertyEditorComponentJDialog extends JComponent
        implements ActionListener {
    PropertyEditor editor;
    /**
     * Created once in the constructor and reused each time it is shown.
     */
    JDialog dialog;
    JButton button;
    JLabel label;

    IdePropertyEditorComponentJDialog(PropertyEditor editor) {
        setOpaque(true);
        setBackground(UIManager.getColor("control"));

        setLayout(new BorderLayout());
        this.editor = editor;

        dialog = new JDialog();

        // Undecorated dialogs are only available from Java 1.4 on.
        //
        if (System.getProperty("java.version").compareTo("1.4") >= 0) {
            dialog.setUndecorated(true);

            // A 3-D looking border around the undecorated dialog.
            //
            Border outerBorder = new EtchedBorder(EtchedBorder.LOWERED);

            // A one-pixel gap between two lowered etched borders gives a double-line frame; the
            // first CompoundBorder puts the outer border outside the gap, and the second adds the
            // inner one.
            Border middleBorder = new EmptyBorder(new Insets(1, 1, 1, 1));

            Border innerBorder = new EtchedBorder(EtchedBorder.LOWERED);

            Border border = new CompoundBorder(outerBorder, middleBorder);

            border = new CompoundBorder(border, innerBorder);

            dialog.getRootPane().setBorder(border);
        }

        dialog.getRootPane().setOpaque(true);

        // The custom editor component becomes the dialog's content, so its size drives
        // dialog.pack() in setDialogVisible.
        dialog.getContentPane().add(editor.getCustomEditor(),
                BorderLayout.CENTER);
        // The listener hides the dialog whenever it loses activation, so it behaves like a popup.
        dialog.addWindowListener(new DialogWindowListener());

        button = new JButton();
        button.addActionListener(this);
        button.setDefaultCapable(false);
        button.setFocusPainted(false);
        button.setContentAreaFilled(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIcon(new DialogArrowIcon());
        button.setSize(20, 20);
        // The preferred size is copied from the 20x20 size, so BorderLayout gives the button 20
        // pixels in the EAST slot.
        button.setPreferredSize(button.getSize());
        add(button, BorderLayout.EAST);

        label = new JLabel();
        label.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        // Wraps the lowered bevel around 3 pixels of left and right padding, so the text does not
        // touch the bevel.
        label.setBorder(new CompoundBorder(label.getBorder(), new EmptyBorder(new Insets(0, 3, 0, 3))));
        label.setForeground(Color.black);
        label.addMouseListener(new DialogClickListener(this));
        add(label, BorderLayout.CENTER);
    }

    public void paint(Graphics g) {
        // Fills the clip rectangle with the background before the children paint, so any area the
        // label and button leave uncovered is still painted.
        if (isOpaque()) {
            // Paint our own opaque background.
            //
            Rectangle clip = g.getClipBounds();
            Color colour = getBackground();

            if (colour == null)
                colour = UIManager.getColor("control");

            g.setColor(colour);
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }

        // Now paint as normal.
        //
        super.paint(g);
    }

    // JComponent method
    public void updateUI() {
        super.updateUI();
        // Re-applying the colour after a look-and-feel change swaps a ColorUIResource for the new
        // "control" colour, while a colour that was set explicitly is kept.
        setBackground(getBackground());

        // The null check skips the dialog work if updateUI runs before the constructor has created
        // the dialog.
        if (dialog != null) {
            SwingUtilities.updateComponentTreeUI(dialog);
            // The root pane takes the custom editor's background, so the area around the editor
            // matches it.
            dialog.getRootPane().setBackground(editor.getCustomEditor().getBackground());
        }
    }

    public Color getBackground() {
        return super.getBackground();
    }

    // Null and look-and-feel colours fall back to the "control" colour.
    public void setBackground(Color colour) {
        if (colour == null || colour instanceof ColorUIResource)
            super.setBackground(UIManager.getColor("control"));
        else
            super.setBackground(colour);
    }

    /**
     * False always hides the dialog. True shows it only if it is not already visible, so repeated
     * clicks do not move it.
     */
    public void setDialogVisible(boolean visible) {
        if (visible == false) {
            dialog.setVisible(false);
        } else if (dialog.isVisible() == false) {
            // Locate a good place to position the popup - on top of this component.
            //
            dialog.pack();
            Dimension dialogSize = dialog.getPreferredSize();
            dialog.setSize(dialogSize);

            Point where = getLocation();
            // getLocation is relative to the parent, so it is converted with the parent as the
            // reference to get screen coordinates.
            SwingUtilities.convertPointToScreen(where, getParent());

            Dimension screenSize = dialog.getToolkit().getScreenSize();

            where.x = where.x + getWidth() - dialogSize.width;

            if (where.x < 0) where.x = 0;

            if (where.y + dialogSize.height > screenSize.height)
                where.y = screenSize.height - dialogSize.height;

            dialog.setLocation(where.x, where.y);
            dialog.setBackground(UIManager.getColor("control"));

            // The title carries the property name only when the editor is an
            // IdePropertyEditorSupport.
            if (editor instanceof IdePropertyEditorSupport)
                dialog.setTitle("Property : " + ((IdePropertyEditorSupport) editor).propertyDescriptor.getName());

            dialog.show();
        }
    }

    // Refreshes the label from the editor's text while showing.
    //
    public void requestFocus() {
        if (isShowing())
            label.setText(editor.getAsText());
    }

    public void actionPerformed(ActionEvent e) {
        setDialogVisible(true);
    }

    /**
     * Only windowDeactivated acts: activating another window hides the dialog. All other events
     * are ignored.
     */
    protected class DialogWindowListener implements WindowListener {
        public void windowActivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
        }

        public void windowClosing(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
            dialog.setVisible(false);
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowIconified(WindowEvent e) {
        }

        public void windowOpened(WindowEvent e) {
        }
    }

    /**
     * Static, so it holds the outer component explicitly; its field named dialog is that
     * component, and dialog.dialog is the JDialog.
     */
    protected static class DialogClickListener extends MouseAdapter {
        private final IdePropertyEditorComponentJDialog dialog;

        protected DialogClickListener(IdePropertyEditorComponentJDialog d) {
            dialog = d;
        }

        public void mousePressed(MouseEvent e) {
            // Make sure this was a click of the main button, and
            // the Component was enabled.
            //
            if (!SwingUtilities.isLeftMouseButton(e)) return;

            // Clicks on a disabled component are ignored.
            if (dialog.isEnabled() == false) return;

            if (dialog.dialog.isVisible() == false)
                dialog.setDialogVisible(true);
        }
    }

    /**
     * An 11x11 down arrow. The Motif style is chosen when the look-and-feel name is "CDE/Motif";
     * the default style is used otherwise.
     */
    private class DialogArrowIcon implements Icon {
        // Icon methods
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (UIManager.getLookAndFeel().getName().equals("CDE/Motif")) {
                paintMotifIcon(c, g, x, y);
            } else
                paintDefaultIcon(c, g, x, y);
        }

        // A Motif style arrow icon
        //
        public void paintMotifIcon(Component c, Graphics g, int x, int y) {
            Color controlHighlight = UIManager.getColor("controlHighlight");
            Color controlShadow = UIManager.getColor("controlShadow");
            Color controlMain = UIManager.getColor("control");

            int w = getIconWidth();
            int h = getIconHeight();

            g.setColor(controlHighlight);
            g.drawLine(x, y, x + w - 1, y);
            g.drawLine(x, y + 1, x + w - 3, y + 1);
            g.setColor(controlShadow);
            g.drawLine(x + w - 2, y + 1, x + w - 1, y + 1);

            int startX = x + 1;
            // With an 11x11 icon, the loop runs for rows y+2, y+4, y+6 and y+8. endX goes 5, 3, 1,
            // -1, and the middle fill is skipped on the last pass; each pass steps the left edge
            // in by 1.
            int endX = w - 6;

            for (int Y = (y + 2);
                 (Y + 1) < (y + h); Y += 2) {
                g.setColor(controlHighlight);
                g.drawLine(startX, Y, startX + 1, Y);
                g.drawLine(startX, Y + 1, startX + 1, Y + 1);

                if (endX > 0) {
                    g.setColor(controlMain);
                    g.drawLine(startX + 2, Y, startX + 1 + endX, Y);
                    g.drawLine(startX + 2, Y + 1, startX + 1 + endX, Y + 1);
                }
                g.setColor(controlShadow);
                g.drawLine(startX + endX + 2, Y, startX + endX + 3, Y);
                g.drawLine(startX + endX + 2, Y + 1, startX + endX + 3, Y + 1);

                startX += 1;
                endX -= 2;
            }

            g.setColor(controlShadow);
            // A single shadow pixel at the bottom centre, (x+5, y+10), closes the tip.
            g.drawLine(x + w / 2, y + h - 1, x + w / 2, y + h - 1);
        }

        public int getIconWidth() {
            return 11;
        }

        public int getIconHeight() {
            return 11;
        }

        public void paintDefaultIcon(Component c, Graphics g, int x, int y) {
            JComponent component = (JComponent) c;
            int controlSize = 10;

            // Draw the little down arrow.
            //
            Color buttonColor = UIManager.getColor("control");
            Color buttonHighColor;

            boolean buttonEnabled = IdePropertyEditorComponentJDialog.this.isEnabled();

            // The arrow is drawn in the darker shadow colour when enabled and in the lighter
            // shadow colour when disabled.
            if (buttonEnabled)
                buttonHighColor = UIManager.getColor("controlDkShadow");
            else
                buttonHighColor = UIManager.getColor("controlShadow");

            int bsize = controlSize;
            int h = bsize;
            x += 0;
            y += 3;
            int hh = h;

            // Down arrow
            g.translate(x, y);
            g.setColor(buttonHighColor);
            // Five rows, 10, 8, 6, 4 and 2 pixels wide, each indented by one more pixel, drawn 3
            // pixels below the icon's top.
            g.drawLine(0, 0, h - 1, 0);
            g.drawLine(1, 1, 1 + (hh - 3), 1);
            g.drawLine(2, 2, 2 + (hh - 5), 2);
            g.drawLine(3, 3, 3 + (hh - 7), 3);
            g.drawLine(4, 4, 4 + (hh - 9), 4);
            // Translates back, so the Graphics is left with the origin it arrived with.
            g.translate(-x, -y);
        }
    }
}
