/*
 * Builds a combo-box-like control from a read-only label and an arrow button placed side by side,
 * with a popup menu that holds one caller-supplied component. A left press on either child, or
 * releasing Enter or Space while one has focus, goes through the shared toggle listeners to
 * setPopupVisible. That method sizes the popup to at least this component's width and queues its
 * display under the right edge, and the listeners then queue a focus request for the popup's
 * component. Layout is done by hand in setSize and setBounds, and colour, font, tooltip and
 * enabled state are passed on to the children.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DropDownField extends JComponent implements SwingConstants {
	private JLabel label;
	private JButton arrowButton;
	private JPopupMenu popupMenu;
	/**
	 * Component placed inside the popup and given focus once the popup opens; replacing it through
	 * setFocusTarget builds a new popup around it.
	 */
	private JComponent focusTarget;

	public DropDownField() {
		// Without a target, the popup holds a placeholder label showing an asterisk.
		this(new JLabel( "*" ));
	}

	public DropDownField( JComponent focusTarget) {
		// With a null layout, children are positioned only by the setSize and setBounds overrides
		// below.
		setLayout(null);
		this.focusTarget = focusTarget;
		// Must come after the field assignment, since initPopup adds focusTarget to the new popup.
		initPopup();
		
		// The anonymous subclass keeps the label out of focus traversal, so keyboard focus goes to
		// the arrow button instead.
		label = new JLabel() {
			public boolean isFocusTraversable() {
				return false;
			}
		};
		label.setForeground(Color.black);
		label.addMouseListener(new MousePressToggleListener(this));
		label.addKeyListener(new KeyToggleListener(this));
		label.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		// Wraps the bevel in 3 pixels of left and right padding so the text does not touch the
		// border.
		label.setBorder(new CompoundBorder(label.getBorder(), new EmptyBorder(new Insets(0, 3, 0, 3))));
		label.setOpaque(false);
		add(label);

		arrowButton = new JButton();
		arrowButton.addMouseListener(new MousePressToggleListener(this));

		arrowButton.addKeyListener(new KeyToggleListener(this));
		arrowButton.setContentAreaFilled(false);
		arrowButton.setDefaultCapable(false);
		arrowButton.setMargin(new Insets(0, 0, 0, 0));
		arrowButton.setIcon(new ArrowIcon()); 
		add(arrowButton);

		Dimension prefLabelSize = label.getPreferredSize();
			// Height is fixed at 21 whatever the font; only the width comes from the label's
			// preferred size.
			prefLabelSize.height = 21;
		prefLabelSize.width += getInsets().right + getInsets().left;
		prefLabelSize.height += getInsets().bottom + getInsets().top;
		prefLabelSize.height += 0;
		// Reserves a square of the field's height plus a 1-pixel gap for the arrow, matching
		// setSize; a label 60 wide with no insets gives a preferred size of 82 by 21.
		prefLabelSize.width += 1 + prefLabelSize.height;
		setPreferredSize(prefLabelSize);
		setMinimumSize(prefLabelSize);
		setVisible(true);
		setOpaque(false);
	}

	private void initPopup() {

		popupMenu = new JPopupMenu();
		popupMenu.add(getFocusTarget());
	}

	protected JComponent getFocusTarget() {
		return focusTarget;
	}

	protected void setFocusTarget(JComponent focusTarget) {
		this.focusTarget = focusTarget;
		initPopup();
	}

	public String getText() {
		return label.getText();
	}

	protected void setText(String text) {
		label.setText(text);
	}

	public void showPopup() {
		setPopupVisible(true);
	}

	public void hidePopup() {
		setPopupVisible(false);
	}

	public void setPopupVisible(boolean show) {
		if (!show) {
			popupMenu.setVisible(false);
			return;
		}

		// If the popup is already showing the call does nothing, so repeated opens keep the
		// current size and position.
		if (!popupMenu.isVisible()) {
			// Clearing the forced size first lets getPreferredSize measure the content again,
			// instead of returning the width stretched on an earlier opening.
			popupMenu.setPreferredSize(null);
			Dimension popupSize = popupMenu.getPreferredSize();
			int popupWidth = getWidth();
			if (popupSize.width < popupWidth)
				popupSize.width = popupWidth;
			popupMenu.setPreferredSize(popupSize);
			// align the popup's right edge with this component's right edge
			int x = getWidth() - popupSize.width;
			// The popup is at least as wide as the field, so x is zero or negative and the popup
			// extends to the left; a 120-pixel field with a 200-pixel popup gives x = -80.
			final int finalx = x;
			// Display is deferred to the event queue, and the toggle listeners queue their focus
			// request after this, so the focus change runs once the popup is shown.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						popupMenu.show(DropDownField.this, finalx, DropDownField.this.getHeight() + 2);
					}
					catch (Exception ise) {
					}
				}
			});
		}
	}

	public boolean isPopupVisible() {
		return popupMenu.isVisible();
	}

	private ImageIcon loadIcon(String name) {
		URL url = ClassLoader.getSystemResource(name);
		if (url == null) {
			try {
				url = new URL(name);
			}
			catch (Throwable throwable) {
				return null;
			}
		}
		return new ImageIcon(url);
	}

	public void paint(Graphics g) {
		// The constructor makes the field non-opaque, so by default no background is filled and
		// the parent shows through.
		if (isOpaque()) {
			g.setColor(UIManager.getColor("control"));
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paint(g);
	}

	public void updateUI() {
		super.updateUI();
		// The null checks cover calls that arrive before the constructor has created the children.
		if (label != null) {
			label.updateUI();
			label.setForeground(Color.black);
		}
		if (arrowButton != null) {
			arrowButton.updateUI();
		}
		if (popupMenu != null) {
			setLocale(getLocale());
			// Dropping the forced popup size lets the new look and feel's metrics decide it on the
			// next opening.
			popupMenu.setPreferredSize(null);
			SwingUtilities.updateComponentTreeUI(popupMenu);
		}
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		if (label != null)
			label.setToolTipText(text);
		if (arrowButton != null)
			arrowButton.setToolTipText(text);
	}

	public void setBackground(Color color) {
		super.setBackground(color);
		if (label != null) label.setBackground(color);
	}

	public void setForeground(Color color) {
		super.setForeground(color);
		if (label != null) label.setForeground(color);
	}

	/**
	 * Colours are reported from the label rather than from this component, and are null until the
	 * label exists.
	 */
	public Color getBackground() {
		if (label != null) return label.getBackground();
		return null;
	}

	public Color getForeground() {
		if (label != null) return label.getForeground();
		return null;
	}

	public void setFont(Font font) {
		super.setFont(font);
		if (label != null)
			label.setFont(font);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (label != null)
			label.setEnabled(enabled);
		if (arrowButton != null)
			arrowButton.setEnabled(enabled);
	}

	public void setBounds(int x, int y, int width, int height) {
		Insets insets = this.getInsets();
		// The arrow's preferred size is recorded from a square reduced by the insets, but its
		// actual size is then reset below to the full height.
		arrowButton.setSize(height - insets.top - insets.bottom,
			height - insets.top - insets.bottom);
		arrowButton.setPreferredSize(arrowButton.getSize());
		super.setBounds(x, y, width, height);
		label.setLocation(0, 0);
		// The label gets the width left after a square arrow of the field's height and a 1-pixel
		// gap: at 100 by 21 the label is 78 wide from x = 0, and the arrow sits at x = 79, 21 by
		// 21, ending at the right edge.
		label.setSize(width - height - 1, height);
		arrowButton.setLocation(width - height + 0, 0);
		arrowButton.setSize(height - 0, height - 0);
	}

	public void setBounds(Rectangle bounds) {
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public void setSize(int width, int height) {
		Insets insets = this.getInsets();
		arrowButton.setSize(height - insets.top - insets.bottom,
			height - insets.top - insets.bottom);
		arrowButton.setPreferredSize(arrowButton.getSize());
		super.setSize(width, height);
		label.setLocation(0, 0);
		label.setSize(width - height - 1, height);
		arrowButton.setLocation(width - height + 0, 0);
		arrowButton.setSize(height - 0, height - 0);
	}

	public void setSize(Dimension size) {
		setSize(size.width, size.height);
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	protected void fireStateChanged() {
		ChangeEvent changeEvent = null;
		Object listeners[] = listenerList.getListenerList();
		// The listener list stores class and listener in alternating slots, so stepping back by
		// two from the end visits listeners from last added to first; one event is created lazily
		// and shared among them.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
			}
		}
	}

	public void setHorizontalAlignment(int align) {
		label.setHorizontalAlignment(align);
	}

	public int getHorizontalAlignment() {
		return label.getHorizontalAlignment();
	}

	/**
	 * Arrow drawn in the button, 11 by 11, with a bevelled shape when the look and feel is named
	 * CDE/Motif and a solid triangle otherwise.
	 */
	private class ArrowIcon implements Icon {
		public void paintIcon(Component component, Graphics g, int x, int y) {
			String lafName = UIManager.getLookAndFeel().getName();
			if (lafName.equals("CDE/Motif")) {
				paintMotifIcon(component, g, x, y);
			} else {
				paintDefaultIcon(component, g, x, y);
			}
		}
	
		private void paintMotifIcon(Component component, Graphics g, int x, int y) {
			Color darkShadow = UIManager.getColor("controlShadow");
			Color lightShadow = UIManager.getColor("controlHighlight");
			Color arrowColor = UIManager.getColor("control");
	
			int width = this.getIconWidth();
			int height = this.getIconHeight();
	
			g.setColor(lightShadow);
			g.drawLine(x, y, x + width - 1, y);
			g.drawLine(x, y + 1, x + width - 3, y + 1);
	
			g.setColor(darkShadow);
			g.drawLine(x + width - 2, y + 1,
				x + width - 1, y + 1);
	
			int rowX = x + 1;
			// With an 11-pixel icon the loop draws row pairs at y+2, y+4, y+6 and y+8 with fill
			// widths 5, 3, 1 and -1; the last pair has only its edges, and the single pixel drawn
			// afterwards at y+10 forms the tip.
			int fillWidth = width - 6;
	
			// draw the arrow two rows at a time, narrowing towards the tip
			for (int rowY = y + 2; rowY + 1 < y + height; rowY += 2) {
				g.setColor(lightShadow);
				g.drawLine(rowX, rowY, rowX + 1, rowY);
				g.drawLine(rowX, rowY + 1, rowX + 1, rowY + 1);
	
				if (fillWidth > 0) {
					g.setColor(arrowColor);
					g.drawLine(rowX + 2, rowY, rowX + 1 + fillWidth, rowY);
					g.drawLine(rowX + 2, rowY + 1, rowX + 1 + fillWidth, rowY + 1);
				}
	
				g.setColor(darkShadow);
				g.drawLine(rowX + fillWidth + 2, rowY, rowX + fillWidth + 3, rowY);
				g.drawLine(rowX + fillWidth + 2, rowY + 1, rowX + fillWidth + 3, rowY + 1);
	
				rowX = rowX + 1;
				fillWidth = fillWidth - 2;
			}
	
			g.setColor(darkShadow);
			g.drawLine(x + width / 2, y + height - 1, x + width / 2, y + height - 1);
		}
	
		public int getIconWidth() {
			return 11;
		}
	
		public int getIconHeight() {
			return 11;
		}

		private void paintDefaultIcon(Component component, Graphics g, int x, int y) {
			JComponent c = (JComponent)component;
			Color control = UIManager.getColor("control");
			Color shadow;
			// A lighter shadow colour is used when the field is disabled, so the arrow looks
			// greyed out.
			if (DropDownField.this.isEnabled())
					shadow = UIManager.getColor("controlDkShadow");
			else
					shadow = UIManager.getColor("controlShadow");

			// Translating lets the rows use coordinates local to the icon; the translation is
			// undone at the end so later painting with the same Graphics is not shifted.
			g.translate(x, y);
			g.setColor(shadow);
			int h = 10;
			int w = h;
			int d = 3;
			int startY2 = d;

			// Five rows from y = 3 narrow by two pixels each (10, 8, 6, 4 and 2 wide), each inset
			// one more pixel, forming a downward triangle.
			g.drawLine(0, startY2, 0 + (w-1), startY2);
			g.drawLine(1, startY2+1, 1 + (w-3), startY2+1);
			g.drawLine(2, startY2+2, 2 + (w-5), startY2+2);
			g.drawLine(3, startY2+3, 3 + (w-7), startY2+3);
			g.drawLine(4, startY2+4, 4 + (w-9), startY2+4);
			g.translate(-x, -y);
		}
	}

	static class KeyToggleListener extends KeyAdapter {
		private final DropDownField dropDown;

		KeyToggleListener(DropDownField dropDown) {
			this.dropDown = dropDown;
		}

		/**
		 * Acts on key release: Enter or Space opens the popup and moves focus into it, or, if the
		 * popup is open, closes it and returns focus to the arrow button.
		 */
		public void keyReleased(KeyEvent keyEvent) {
			if (!dropDown.isEnabled()) return;
			int keyCode = keyEvent.getKeyCode();
			if ((keyCode == KeyEvent.VK_ENTER) || (keyCode == KeyEvent.VK_SPACE)) {
				if (!dropDown.popupMenu.isVisible()) {
					dropDown.setPopupVisible(true);
					// Queued after the popup's own deferred show, so focus moves once the popup is
					// on screen.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							dropDown.focusTarget.requestFocus();
						}
					});
				}
				else {
					dropDown.setPopupVisible(false);
					dropDown.arrowButton.requestFocus();
				}
			}
		}

	}

	protected static class MousePressToggleListener extends MouseAdapter {
		private final DropDownField dropDown;

		protected MousePressToggleListener(DropDownField dropDown) {
			this.dropDown = dropDown;
		}

		/**
		 * Only a left press on an enabled field acts; a press while the popup is open does not
		 * hide it here and only moves focus back to the arrow button.
		 */
		public void mousePressed(MouseEvent me) {
			if (!SwingUtilities.isLeftMouseButton(me)) return;
			if (!dropDown.isEnabled()) return;
			if (!dropDown.popupMenu.isVisible()) {
				dropDown.setPopupVisible(true);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						dropDown.focusTarget.requestFocus();
					}
				});
			}
			else {
				dropDown.arrowButton.requestFocus();
			}
		}
	}

}
