/*
 * Etched border for IDE preview. It paints a two-colour frame whose direction comes from
 * EtchedBorder's etchType. It exposes raised, bevel type and both colors as bean properties.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.EtchedBorder;
import javax.swing.plaf.ColorUIResource;

public class IdeBorderEtchedBorderRComponent extends EtchedBorder 
{
	/**
	 * Mirror of etchType that getBevelType and isRaised read; both constructors and setRaised keep
	 * the two fields equal.
	 */
	private int bevelType = RAISED;


	public IdeBorderEtchedBorderRComponent() 
	{
		super(RAISED);
	}
	
	public IdeBorderEtchedBorderRComponent(int type) 
	{
		super(type);
		bevelType = type;
	}
	
	/** Paints the border
	*/
	public  void paintBorder( Component c,Graphics g,int x,int y,int width,int height)
	{
		int w = width;
		int h = height;

	    // Translating to the border origin lets the drawing use 0-based coordinates; the matching
	    // translate at the end restores the Graphics.
	    g.translate(x, y);

	    // The outer rectangle uses the shadow color when lowered and the highlight when raised,
	    // and the lines then use the other color. E.g. width 100 and height 50 draw the rectangle
	    // from (0,0) to (98,48), lines along column 1 and row 1, and the last row 49 and column
	    // 99.
	    g.setColor(etchType == LOWERED ? getShadowColor(c) : getHighlightColor(c));
	    g.drawRect(0, 0, w - 2, h - 2);
	    g.setColor(etchType == LOWERED ? getHighlightColor(c) : getShadowColor(c));
	    g.drawLine(1, h - 3, 1, 1);
	    g.drawLine(1, 1, w - 3, 1);
	    g.drawLine(0, h - 1, w - 1, h - 1);
	    g.drawLine(w - 1, h - 1, w - 1, 0);
	    g.translate(-x, -y);
	}
	
	public boolean isRaised()
		{
		return getBevelType()==RAISED ? true : false;
	}
	
	/** set RAISED or LOWERED depending on if Raised is true or false
	*/	
	public void setRaised(boolean raised)
	{
		if (raised==true)
			bevelType =RAISED;
		else
			bevelType =LOWERED;
		// etchType is the field paintBorder reads, so it has to follow the new direction.
		etchType = bevelType;
	}
	
	public int getBevelType()
	{
		return bevelType;
	}
	
	public Color getHighlightColor()
	{
		return highlight;
	}

	public Color getShadowColor()
	{
		return shadow;
	}
	
	public void setHighlightColor(Color val)
	{
		// A ColorUIResource becomes null, so EtchedBorder's getHighlightColor(Component) derives
		// the color from the component background instead; setShadowColor works the same way.
		if (val instanceof ColorUIResource)
			highlight = null;
		else
			highlight = val;
	}
	
	public void setShadowColor(Color val)
	{
		if (val instanceof ColorUIResource)
			shadow = null;
		else
			shadow = val;
	}

}
