/*
 * Lowered etched border, built by passing LOWERED to the raised component's type constructor.
 */
package jbc.ide;

import javax.swing.border.EtchedBorder;

public class IdeBorderEtchedBorderLComponent extends IdeBorderEtchedBorderRComponent
{
	public IdeBorderEtchedBorderLComponent()
	{
		super( EtchedBorder.LOWERED);
	}
}
