/*
 * Describes a Swing SoftBevelBorder to the IDE: a display name, the target class name, raised or
 * lowered icons, generated source and preview instances. The "raised" property chooses the icon,
 * the bevel constant written into the code and the component class getBorder builds.
 * setPropertyValue stores values through the superclass, passes changed ones with the last built
 * border to updateValue, and schedules a ChangeImage event when "raised" changes.
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class IdeBorderSoftBevelBorder extends IdeBorder
{
	/**
	 * Static icons are shared by every instance; the first request loads both variants, so later
	 * toggles only choose between them.
	 */
	private static ImageIcon loweredIcon = null;
	private static ImageIcon raisedIcon = null;
	private static ImageIcon loweredIcon16 = null;
	private static ImageIcon raisedIcon16 = null;

	/**
	 * Border most recently built by getBorder, null until its first call; it is passed to
	 * updateValue on changes.
	 */
	private Border border;

	public IdeBorderSoftBevelBorder()
	{
		super();
	}

	public String getDefaultName()
	{
		return "SoftBevelBorder"; //$NON-NLS-1$
	}

	// return a string containing the classname of the component displayed in
	// this gui component
	public String getGuiClassName()
	{
		return "javax.swing.border.SoftBevelBorder"; //$NON-NLS-1$
	}

	protected ImageIcon getImageIcon32()
	{
		if ( loweredIcon == null )
			loweredIcon = loadImageIcon( "jbc/ide/images/IdeBorderSoftBevelBorderLowered.gif" ); //$NON-NLS-1$
		if ( raisedIcon == null )
			raisedIcon = loadImageIcon( "jbc/ide/images/IdeBorderSoftBevelBorderRaised.gif" ); //$NON-NLS-1$

		// The cast and unboxing need "raised" to hold a Boolean; null would throw
		// NullPointerException.
		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
			return raisedIcon;
		else
			return loweredIcon;
	} // protected ImageIcon getImageIcon32()

	protected ImageIcon getImageIcon16()
	{
		if ( loweredIcon16 == null )
			loweredIcon16 = loadImageIcon( "jbc/ide/images/IdeBorderSoftBevelBorderLowered16.gif" ); //$NON-NLS-1$
		if ( raisedIcon16 == null )
			raisedIcon16 = loadImageIcon( "jbc/ide/images/IdeBorderSoftBevelBorderRaised16.gif" ); //$NON-NLS-1$

		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
			return raisedIcon16;
		else
			return loweredIcon16;
	}

	public void generateCode( StringBuffer sb, boolean is_local )
	{
		sb.append( getGuiClassName() + " self;" ); //$NON-NLS-1$
		newLine( sb );
		// generateColorDeclarations is written first, because the constructor line reads the four highlight
		// and shadow color variables by name.
		generateColorDeclarations( sb );
		// Defaults to LOWERED and switches only when "raised" is true, e.g. raised=true emits "int
		// bevelType = javax.swing.border.SoftBevelBorder.RAISED;".
		String bevelType = "javax.swing.border.SoftBevelBorder.LOWERED"; //$NON-NLS-1$

		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
			bevelType = "javax.swing.border.SoftBevelBorder.RAISED"; //$NON-NLS-1$
		sb.append( "int bevelType = " + bevelType + ";" ); //$NON-NLS-1$ //$NON-NLS-2$
		newLine( sb );
		sb.append( "self = new javax.swing.border.SoftBevelBorder(bevelType,highlightOuterColor,highlightInnerColor,shadowOuterColor,shadowInnerColor);" ); //$NON-NLS-1$
		newLine( sb );
		sb.append( "return self;" ); //$NON-NLS-1$
		newLine( sb );

	}

	public void setPropertyValue( String name, Object cvalue )
	{
		PropertyValue prop = getNamedElement( name );
		// Identity comparison: an equal but distinct value object still counts as changed and
		// reaches updateValue. super.setPropertyValue runs first in both branches, so updateValue
		// sees the stored value.
		if ( prop == null || prop.getValue() == cvalue )
		{
			super.setPropertyValue( name, cvalue );
		}
		else
		{
			super.setPropertyValue( name, cvalue );
			prop.updateValue( this, border, cvalue );
		}
		// The icon depends on "raised"; invokeLater runs the ChangeImage event on the event
		// dispatch thread after this call returns.
		if ( name.equals( "raised" ) ) //$NON-NLS-1$
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					IdeBorderSoftBevelBorder.this.firePropertyChange( "ChangeImage",
							false, true );
				}
			} );
	}

	public Border getBorder()
	{
		// A new component is built on each call so the preview follows the current direction.
		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
		{
			border = new IdeBorderSoftBevelBorderRComponent();
		}
		else
		{
			border = new IdeBorderSoftBevelBorderLComponent();
		}
		setBeanProperties( border );
		return border;
	}

}
