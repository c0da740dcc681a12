/*
 * Edits a grid-bag width or height as one of three kinds: relative, remainder, or an absolute cell
 * count taken from a spinner. The three radio buttons share a ButtonGroup, and each button's
 * listener writes its code into the shared PropertyEditor. The spinner's listener does the same
 * for counts. propertyChange goes the other way, selecting the matching button whenever the
 * editor's value changes.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel to change width or height of a grid-bag constraint.
 *  
 */
class IdePropertyEditorGridJComponentWH extends JComponent implements ChangeListener,PropertyChangeListener {
	final PropertyEditor editor;
	IdeSpinButton spinner;
	/**
	 * Selecting one button clears the others through the group, and only the absolute button
	 * enables the spinner.
	 */
	JRadioButton relativeButton, remainderButton, absoluteButton;
	IdePropertyEditorGridJComponentWH(PropertyEditor editor) {
		this.editor = editor;
		setOpaque(true);
		setBackground(UIManager.getColor("control"));
		// Any number of rows in one column with a 1-pixel gap, so four rows of height 18 give a
		// preferred height of 4*18 + 3 = 75 pixels plus insets.
		setLayout(new GridLayout(0, 1, 0, 1));

		ButtonGroup group = new ButtonGroup();
		relativeButton = new JRadioButton("Relative - next-to-last");
		Dimension q = relativeButton.getPreferredSize();
		// Only the height is forced, and the width keeps the label's preferred width.
		q.height = 18;
		relativeButton.setSize(q);
		relativeButton.setPreferredSize(q);
		
		relativeButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				// consider only selections
				if(!((JRadioButton) event.getSource()).isSelected()) return;

				Integer g = new Integer(GridBagConstraints.RELATIVE);	 
				// PropertyEditorSupport.setValue fires a change event on every call, so checking
				// first avoids calling back into propertyChange for an unchanged value.
				if (!((Integer) editor.getValue()).equals(g)) {
					editor.setValue(g);
				}
			}
		});
		
		group.add(relativeButton);
		add(relativeButton);

		remainderButton = new JRadioButton("Remainder - Last in row");
		Dimension r = remainderButton.getPreferredSize();
		r.height = 18;
		remainderButton.setSize(r);
		remainderButton.setPreferredSize(r);
		remainderButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				// consider only selections
				if(!((JRadioButton) event.getSource()).isSelected()) return;

				// 0 is GridBagConstraints.REMAINDER, the code that propertyChange maps back to
				// this button.
				Integer g = new Integer(0);	 
				if (!((Integer) editor.getValue()).equals(g)) {
					editor.setValue(g);
				}
			}
		});
		
		group.add(remainderButton);
		add(remainderButton);	

		absoluteButton = new JRadioButton("Absolute - Cell(s)");
		Dimension s = absoluteButton.getPreferredSize();
		s.height = 18;
		absoluteButton.setSize(s);
		absoluteButton.setPreferredSize(s);
		
		absoluteButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				// consider only selections
				if(!((JRadioButton) event.getSource()).isSelected()) {
					// Leaving the absolute kind makes the cell count read-only until it is chosen
					// again.
					spinner.setEnabled(false);
					return;
				}

				// Choosing absolute adopts the count already shown in the spinner.
				Integer s = new Integer(spinner.getValue());	 
				if (!((Integer) editor.getValue()).equals(s)) {
					editor.setValue(s);
				}
				spinner.setEnabled(true);
			}
		});
		
		group.add(absoluteButton);
		add(absoluteButton);	

		spinner = new IdeSpinButton();
		spinner.setWrapped(true);
		spinner.setValue(1);
		// Bounds of 1 to 256 keep an absolute span at least one cell wide.
		spinner.setMinimum(1);
		spinner.setMaximum(256);
		Dimension d = spinner.getPreferredSize();
		d.height = 18;
		spinner.setSize(d);
		spinner.setPreferredSize(d);
		spinner.setMaximumSize(d);
		spinner.setOpaque(true);
		spinner.addChangeListener(this);
		add(spinner);
		
		// Registered last, so every button and the spinner exist before the first event arrives.
		editor.addPropertyChangeListener(this);
	}

	/**
	 * A change on the property editor reported.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if(event.getSource() == editor) {
			// Any value that is not an Integer is shown as remainder.
			if(!(editor.getValue() instanceof Integer)) {
				remainderButton.setSelected(true);
				spinner.setEnabled(false);
				return;
			}
			Integer g = (Integer) editor.getValue();
			// For example, -1 (RELATIVE) selects the relative button and 0 selects remainder,
			// while 3 selects absolute and shows 3 in the spinner.
			if(g.intValue() == GridBagConstraints.RELATIVE) {
				relativeButton.setSelected(true);
				spinner.setEnabled(false);
			}
			else if(g.intValue() == GridBagConstraints.REMAINDER) {
				remainderButton.setSelected(true);
				spinner.setEnabled(false);
			}
			else {
				absoluteButton.setSelected(true);
				spinner.setEnabled(true);
				spinner.setValue(g);
			}
			
		}
	}

	/**
	 * A change on the spinner.
	 */
	public void stateChanged(ChangeEvent event) {
		Integer g = new Integer(spinner.getValue());	 
		// Called for each spinner change, and only a different count is written.
		if (!editor.getValue().equals(g)) {
			editor.setValue(g);
		}
	}

	/**
	 * Fill the opaque background with the default control color.
	 */
	public void paint(Graphics graphics) {
		// A plain JComponent does not fill its own background, so the clip area is filled here
		// before the children paint.
		if (isOpaque()) {
			Rectangle clipBounds = graphics.getClipBounds();
			Color background = getBackground();
			if (background == null) {
				background = UIManager.getColor("control");
			}
			graphics.setColor(background);
			graphics.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
		}
		super.paint(graphics);
	}
}
