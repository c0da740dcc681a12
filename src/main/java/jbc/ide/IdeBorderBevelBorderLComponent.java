/*
 * Lowered bevel border, built by passing LOWERED to the raised component's type constructor.
 */
package jbc.ide;

import javax.swing.border.BevelBorder;

public class IdeBorderBevelBorderLComponent extends IdeBorderBevelBorderRComponent
{
	public IdeBorderBevelBorderLComponent()
	{
		super( BevelBorder.LOWERED);
	}
}
