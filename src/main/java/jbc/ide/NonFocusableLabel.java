/*
 * Label that is not focus traversable, so keyboard focus skips the display text.
 */
package jbc.ide;

import javax.swing.JLabel;

class NonFocusableLabel extends JLabel
{
	private final SpinPanelBase spinPanel;
	NonFocusableLabel(SpinPanelBase thisBase, String text)
	{
		super(text);
		spinPanel = thisBase;
	}
	public boolean isFocusTraversable()
	{
		return false;
	}
}
