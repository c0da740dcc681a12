/*
 * Shows a PropertyEditor as a one-line field: a label with the editor's text and a small arrow
 * button. Pressing the button, or left-clicking the label, opens a JPopupMenu that holds the
 * editor's custom editor component. The popup is anchored at this component's top, with its right
 * edge aligned to the component's right edge. The label text is set only through requestFocus.
 * Null backgrounds and look-and-feel backgrounds are replaced with the "control" colour. The arrow
 * icon is drawn by hand, in a Motif style or a default style.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.ColorUIResource;

// A component that looks like Swing's popup 'combo-box', except it can
// be used like a one-line and can contain any component as it's popup.
//
class IdePropertyEditorComponentJPopupMenu extends JComponent
        implements ActionListener {
    PropertyEditor editor;
    /**
     * Created once in the constructor and reused each time it is shown.
     */
    JPopupMenu popupMenu;
    JButton button;
    JLabel label;

    IdePropertyEditorComponentJPopupMenu(PropertyEditor editor) {
        setOpaque(true);
        setBackground(UIManager.getColor("control"));

        setLayout(new BorderLayout());
        this.editor = editor;

        popupMenu = new JPopupMenu();

        // With null colours, the etched border derives its highlight and shadow from the
        // background of the component it is painted on.
        EtchedBorder border = new EtchedBorder(
                EtchedBorder.LOWERED, null, null);
        // The popup's existing border stays on the outside, with the etched line inside it.
        popupMenu.setBorder(new CompoundBorder(popupMenu.getBorder(), border));

        // The custom editor component is the popup's only content, so its size drives the popup's
        // preferred size.
        popupMenu.add(editor.getCustomEditor());

        button = new JButton();
        button.addActionListener(this);
        button.setDefaultCapable(false);
        button.setFocusPainted(false);
        button.setContentAreaFilled(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIcon(new PopupArrowIcon());
        button.setSize(20, 20);
        // The preferred size is copied from the 20x20 size, so BorderLayout gives the button 20
        // pixels in the EAST slot.
        button.setPreferredSize(button.getSize());
        add(button, BorderLayout.EAST);

        label = new JLabel();
        label.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        label.setBorder(new CompoundBorder(label.getBorder(), new EmptyBorder(new Insets(0, 3, 0, 3))));
        label.setForeground(Color.black);
        label.addMouseListener(new PopupClickListener(this));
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

        if (popupMenu != null) {
            // setPopupVisible pins the preferred size. Clearing it lets the popup be measured
            // again under the new look-and-feel.
            popupMenu.setPreferredSize(null);
            SwingUtilities.updateComponentTreeUI(popupMenu);
            popupMenu.setBackground(UIManager.getColor("control"));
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
     * False always hides the popup. True shows it only if it is not already visible.
     */
    public void setPopupVisible(boolean visible) {
        if (visible == false) {
            popupMenu.setVisible(false);
        } else if (popupMenu.isVisible() == false) {
            // Locate a good place to position the popup - on top of this component.
            //
            Dimension popupSize = popupMenu.getPreferredSize();
            popupMenu.setSize(popupSize);

            // The measured size is pinned, so later shows reuse it until updateUI clears it.
            popupMenu.setPreferredSize(popupSize);

            // Coordinates are relative to this component. For example, with a component 150 wide
            // and a popup 300 wide, x = 150-300 = -50, so the popup extends leftward with right
            // edges aligned; y = 0 puts it over the component's top.
            popupMenu.show(this, 0 + getWidth() - popupSize.width, 0);
        }
    }

    // Refreshes the label from the editor's text while showing.
    //
    public void requestFocus() {
        if (isShowing())
            label.setText(editor.getAsText());
    }

    public void actionPerformed(ActionEvent e) {
        setPopupVisible(true);
    }

    protected static class PopupClickListener extends MouseAdapter {
        private final IdePropertyEditorComponentJPopupMenu menu;

        protected PopupClickListener(IdePropertyEditorComponentJPopupMenu menu) {
            this.menu = menu;
        }

        public void mousePressed(MouseEvent e) {
            // Make sure this was a click of the main button, and
            // the Component was enabled.
            //
            if (!SwingUtilities.isLeftMouseButton(e)) return;

            if (menu.isEnabled() == false) return;

            // Clicks on a disabled component are ignored, and a popup that is already visible is
            // not shown again.
            if (menu.popupMenu.isVisible() == false)
                menu.setPopupVisible(true);
        }
    }

    /**
     * An 11x11 down arrow. The Motif style is chosen when the look-and-feel name is "CDE/Motif";
     * the default style is used otherwise.
     */
    private class PopupArrowIcon implements Icon {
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
            // -1, and the middle fill is skipped on the last pass.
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

            boolean buttonEnabled = IdePropertyEditorComponentJPopupMenu.this.isEnabled();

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
            // pixels below the icon's top; the translate afterwards restores the origin.
            g.drawLine(0, 0, h - 1, 0);
            g.drawLine(1, 1, 1 + (hh - 3), 1);
            g.drawLine(2, 2, 2 + (hh - 5), 2);
            g.drawLine(3, 3, 3 + (hh - 7), 3);
            g.drawLine(4, 4, 4 + (hh - 9), 4);
            g.translate(-x, -y);
        }
    }
}
