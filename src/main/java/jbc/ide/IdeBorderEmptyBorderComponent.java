/*
 * EmptyBorder with an insets bean property; the default of 5 on each side is held both in the
 * Insets field and in EmptyBorder's own four side fields.
 */
package jbc.ide;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class IdeBorderEmptyBorderComponent extends EmptyBorder 
{
	private Insets insets = new Insets( 5,5,5,5);


	public IdeBorderEmptyBorderComponent() 
	{
		super(5,5,5,5);
	}

	public Insets getBorderInsets()
	{
		return insets;
	}

	public void setBorderInsets(Insets val)
	{
		// E.g. Insets(1,2,3,4) sets top 1, left 2, bottom 3, right 4; a null argument throws
		// NullPointerException.
		insets = val;
		top = val.top; left = val.left; bottom = val.bottom; right = val.right;
	}

}
