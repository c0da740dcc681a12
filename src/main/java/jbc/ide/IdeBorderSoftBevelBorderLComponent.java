/*
 * Fixes the soft bevel border component to the lowered style by passing LOWERED to the parent
 * constructor.
 */
package jbc.ide;

//---------------------------------------------------------------------
public class IdeBorderSoftBevelBorderLComponent
		extends IdeBorderSoftBevelBorderRComponent
{
	public IdeBorderSoftBevelBorderLComponent()
	{
		super ( IdeBorderSoftBevelBorderRComponent.LOWERED );
	}
}
