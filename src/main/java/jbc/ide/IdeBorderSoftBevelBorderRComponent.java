/*
 * Soft bevel border whose style can be switched after construction. A local bevel type, set by the
 * constructor and by setRaised, decides whether paintBorder draws the raised or the lowered bevel,
 * and isRaised reads it back through getBevelType. Four colour fields hold explicitly chosen
 * highlight and shadow colours. A look-and-feel ColorUIResource passed to a setter clears the
 * field to null instead of being stored.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.ColorUIResource;

public class IdeBorderSoftBevelBorderRComponent
		extends SoftBevelBorder
{
	/**
	 * Hides the inherited bevel type so setRaised can change it; the parent's own copy keeps the
	 * constructor value.
	 */
	private int bevelType = RAISED;

	private Color highlightOuter;
	private Color highlightInner;
	private Color shadowOuter;
	private Color shadowInner;


	public IdeBorderSoftBevelBorderRComponent()
	{
		this ( RAISED );
	}

	public IdeBorderSoftBevelBorderRComponent ( int bevelType )
	{
		super ( bevelType );
		this.bevelType = bevelType;
	}

	//------------------------------------------------------------------------
	public void paintBorder ( Component c, Graphics g,
	                          int x, int y, int width, int height )
	{
		// A bevel type other than RAISED or LOWERED paints nothing.
		if ( bevelType == RAISED )
		{
			paintRaisedBevel ( c, g, x, y, width, height );
		}
		else if ( bevelType == LOWERED )
		{
			paintLoweredBevel ( c, g, x, y, width, height );
		}
	}

	public boolean isRaised()
	{
		return getBevelType() == RAISED;
	}

	public void setRaised ( boolean newVal )
	{
		// Only this class's field changes, and false selects LOWERED.
		bevelType = newVal ? RAISED : LOWERED;
	}

	//---------------------------------------------------------------------
	public int getBevelType()
	{
		return bevelType;
	}

	//---------------------------------------------------------------------
	public Color getHighlightOuterColor()
	{
		return highlightOuter;
	}

	//---------------------------------------------------------------------
	public Color getHighlightInnerColor()
	{
		return highlightInner;
	}

	//---------------------------------------------------------------------
	public Color getShadowOuterColor()
	{
		return shadowOuter;
	}

	//---------------------------------------------------------------------
	public Color getShadowInnerColor()
	{
		return shadowInner;
	}

	//---------------------------------------------------------------------
	public void setHighlightOuterColor ( Color newVal )
	{
		// A ColorUIResource comes from the look and feel, so it is dropped and the field reset to
		// null; any other colour, including null, is kept as given.
		if ( newVal instanceof ColorUIResource )
		{
			this.highlightOuter = null;
		}
		else
		{
			this.highlightOuter = newVal;
		}
	}

	//---------------------------------------------------------------------
	public void setHighlightInnerColor ( Color newVal )
	{
		// Same rule as the outer highlight: a look-and-feel resource clears the field.
		if ( newVal instanceof ColorUIResource )
		{
			this.highlightInner = null;
		}
		else
		{
			this.highlightInner = newVal;
		}
	}

	//---------------------------------------------------------------------
	public void setShadowOuterColor ( Color newVal )
	{
		// Same rule: a ColorUIResource resets the outer shadow to null.
		if ( newVal instanceof ColorUIResource )
		{
			this.shadowOuter = null;
		}
		else
		{
			this.shadowOuter = newVal;
		}
	}

	//---------------------------------------------------------------------
	public void setShadowInnerColor ( Color newVal )
	{
		// Same rule: a ColorUIResource resets the inner shadow to null.
		if ( newVal instanceof ColorUIResource )
		{
			this.shadowInner = null;
		}
		else
		{
			this.shadowInner = newVal;
		}
	}


}
