/*
 * LineBorder for IDE preview. It draws thickness nested rectangles, square or rounded, in its own
 * lineColor. Color, thickness and rounding are exposed as bean properties.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;

public class IdeBorderLineBorderComponent extends LineBorder 
{
	private Color lineColor = Color.gray;


	public IdeBorderLineBorderComponent() 
	{
		// LineBorder(Color) leaves thickness 1 and square corners; paintBorder draws with
		// lineColor, not with the color passed here.
		super(Color.blue);
	}

	/** Paints the border with the color, thickness, and rounding.
	If rounding is on then a round rect is drawn otherwise a rect is drawn.
	*/
	public  void paintBorder( Component c,Graphics g,int x,int y,int width,int height)
	{
		Color oldColor = g.getColor();
		g.setColor(lineColor);
		// Each pass draws one pixel further in and 2 pixels smaller, e.g. thickness 2 and width
		// 100 draw a rectangle 99 wide at x and one 97 wide at x+1. A thickness of 0 draws
		// nothing.
		for(int i = 0; i < thickness; i++) 
		{
			if(!roundedCorners) 
			{
				g.drawRect(x+i, y+i, width-i-i-1, height-i-i-1);
			} 
			else 
			{
				g.drawRoundRect(x+i, y+i, width-i-i-1, height-i-i-1, thickness, thickness);
			}
		}
		// Restores the caller's Graphics color.
		g.setColor(oldColor);
	}

	public Color getLineColor()
	{
		return lineColor;
	}

	public void setLineColor(Color val)
	{
		// A ColorUIResource is replaced by a gray ColorUIResource rather than by null, because
		// paintBorder sets lineColor on the Graphics with no fallback.
		if (val instanceof ColorUIResource)
			lineColor = new ColorUIResource(Color.gray);
		else
			lineColor = val;
	}

	public int getThickness()
	{
		return thickness;
	}

	public void setThickness(int val)
	{
		thickness = val;
	}

	public boolean getRoundedCorners() 
	{
		return roundedCorners;
	}
	
	public void setRoundedCorners(boolean rounded) 
	{
		roundedCorners = rounded;
	}

}
