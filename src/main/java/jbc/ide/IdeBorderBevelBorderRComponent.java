/*
 * Bevel border for IDE preview that paints raised or lowered according to its own bevelType field.
 * It exposes raised, bevel type and four colors as bean properties. Each color setter turns a
 * look-and-feel ColorUIResource into null.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.BevelBorder;
import javax.swing.plaf.ColorUIResource;

public class IdeBorderBevelBorderRComponent extends BevelBorder 
{
	/**
	 * This field hides BevelBorder's bevelType: the type constructor sets both, setRaised sets
	 * only this one, and paintBorder and getBevelType read this one.
	 */
	private int bevelType = RAISED;
	/**
	 * These four fields hide BevelBorder's fields of the same names; the getters and setters below
	 * read and write only these.
	 */
	private Color highlightOuter;
	private Color highlightInner;
	private Color shadowOuter;
	private Color shadowInner;


	public IdeBorderBevelBorderRComponent() 
	{
		super(RAISED);
	}
	
	public IdeBorderBevelBorderRComponent(int type) 
	{
		super(type);
		bevelType = type;
	}

	
	/** Paints the border
	*/
	public  void paintBorder( Component c,Graphics g,int x,int y,int width,int height)
	{
		
		// A type other than RAISED or LOWERED paints nothing.
		if (bevelType==RAISED)
				paintRaisedBevel(c,g,x,y,width,height);
		else
		if (bevelType==LOWERED)
				paintLoweredBevel(c,g,x,y,width,height);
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
	}

	public int getBevelType()
	{
		return bevelType;
	}

	public Color getHighlightOuterColor()
	{
		return highlightOuter;
	}

	public Color getHighlightInnerColor()
	{
		return highlightInner;
	}
	
	public Color getShadowOuterColor()
	{
		return shadowOuter;
	}

	public Color getShadowInnerColor()
	{
		return shadowInner;
	}


	public void setHighlightOuterColor(Color val)
	{
		// A ColorUIResource is stored as null, so a look-and-feel default is not kept as an
		// explicit color; any other value, null included, is kept as given. The other three
		// setters follow the same rule.
		if (val instanceof ColorUIResource)
			highlightOuter = null;
		else
			highlightOuter = val;
	}

	public void setHighlightInnerColor(Color val)
	{
		if (val instanceof ColorUIResource)
			highlightInner = null;
		else
			highlightInner = val;
	}

	public void setShadowOuterColor(Color val)
	{
		if (val instanceof ColorUIResource)
			shadowOuter = null;
		else
			shadowOuter = val;
	}

	public void setShadowInnerColor(Color val)
	{
		if (val instanceof ColorUIResource)
			shadowInner = null;
		else
			shadowInner = val;
	}

}
