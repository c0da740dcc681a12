/*
 * Describes a Swing LineBorder to the IDE: names, icons, generated source and a preview instance.
 * Generated code builds the border from the lineColor, thickness and roundedCorners properties.
 * The constructor sets the line component as gui class, and getBorder builds that component afresh
 * on each call. setPropertyValue stores each value and passes changed ones with the last built
 * border to updateValue.
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

public class IdeBorderLineBorder extends IdeBorder
{
	/**
	 * Static icon shared by all instances and loaded on the first request.
	 */
	private static ImageIcon icon = null;

	/**
	 * Last border built by getBorder, null before its first call.
	 */
	private Border border;

	public IdeBorderLineBorder()
	{
		super();
		// The component class is loaded by name once and cached in a static field that all
		// instances share.
		setGuiClass( lineBorderComponentClass == null
				? ( lineBorderComponentClass = loadClass( "jbc.ide.IdeBorderLineBorderComponent" ) ) //$NON-NLS-1$
				: lineBorderComponentClass );
	}

	public String getDefaultName()
	{
		return "LineBorder"; //$NON-NLS-1$
	}

	// return a string containing the classname of the component displayed in
	// this gui component
	public String getGuiClassName()
	{
		return "javax.swing.border.LineBorder"; //$NON-NLS-1$
	}

	protected ImageIcon getImageIcon32()
	{
		if ( icon == null )
			icon = loadImageIcon( "jbc/ide/images/IdeBorderLineBorder.gif" ); //$NON-NLS-1$
		return icon;
	}

	protected ImageIcon getImageIcon16()
	{
		if ( disabledIcon == null )
			disabledIcon = loadImageIcon( "jbc/ide/images/IdeBorderLineBorder16.gif" ); //$NON-NLS-1$
		return disabledIcon;
	}

	public void generateCode( StringBuffer sb, boolean is_local )
	{
		sb.append( getGuiClassName() + " self;" ); //$NON-NLS-1$
		newLine( sb );
		// If the text of lineColor starts with '0', the generated code declares lineColor as gray
		// itself instead of calling generateColorDeclarations.
		ColorValue lc = new ColorValue( "" + getPropertyValue( "lineColor" ) ); //$NON-NLS-1$ //$NON-NLS-2$

		if ( lc.getType() == '0' )
		{
			sb.append( "java.awt.Color lineColor = java.awt.Color.gray;" ); //$NON-NLS-1$
			newLine( sb );
		}
		else
		{
			generateColorDeclarations( sb );
		}
		// Both values are concatenated as text, e.g. thickness 2 and roundedCorners false emit
		// "self = new javax.swing.border.LineBorder(lineColor,2,false);".
		Integer thickness = (Integer) getPropertyValue( "thickness" ); //$NON-NLS-1$
		Boolean roundedCorners = (Boolean) getPropertyValue( "roundedCorners" ); //$NON-NLS-1$
		sb.append( "self = new javax.swing.border.LineBorder(lineColor,"
				+ thickness + "," + roundedCorners + ");" ); //$NON-NLS-1$ //$NON-NLS-2$
		newLine( sb );
		sb.append( "return self;" ); //$NON-NLS-1$
		newLine( sb );
	}

	public void setPropertyValue( String name, Object cvalue )
	{
		PropertyValue prop = getNamedElement( name );
		// Identity comparison: only a different object reaches updateValue, and the value is
		// stored before that call.
		if ( prop == null || prop.getValue() == cvalue )
		{
			super.setPropertyValue( name, cvalue );
		}
		else
		{
			super.setPropertyValue( name, cvalue );
			prop.updateValue( this, border, cvalue );
		}
	}

	public Border getBorder()
	{
		// A new component is built on each call and stored for later updateValue calls.
		border = new IdeBorderLineBorderComponent();
		setBeanProperties( border );
		return border;
	}

	static Class lineBorderComponentClass;

	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
