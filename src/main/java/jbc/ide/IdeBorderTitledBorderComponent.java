/*
 * Titled border used for design-time preview, starting with the title "Title". Its colour and font
 * setters replace any look-and-feel resource value with a fresh resource built from the current
 * UIManager defaults for titled borders. Explicit values pass straight through.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

//---------------------------------------------------------------------
public class IdeBorderTitledBorderComponent
		extends TitledBorder
{
	public IdeBorderTitledBorderComponent()
	{
		super ( "Title" );
	}

	private Color defaultColor = Color.gray;

	public void setTitleColor ( Color newVal )
	{
		// A look-and-feel resource is replaced by the current UIManager default
		if ( newVal instanceof ColorUIResource )
		{
			super.setTitleColor ( new ColorUIResource ( UIManager.getColor ( "TitledBorder.titleColor" ) ) );
		}
		else
		{
			super.setTitleColor ( newVal );
		}
	}

	public void setTitleFont ( Font newVal )
	{
		// A look-and-feel resource is replaced by the current UIManager default
		if ( newVal instanceof FontUIResource )
		{
			super.setTitleFont ( new FontUIResource ( UIManager.getFont ( "TitledBorder.font" ) ) );
		}
		else
		{
			super.setTitleFont ( newVal );
		}
	}

}
