/*
 * Describes a Swing BevelBorder to the IDE: a display name, the target class name, raised or
 * lowered palette icons, Java source that builds the border, and live border instances for
 * preview. The "raised" property drives all three choices: which icon is returned, which bevel
 * constant the generated code uses and which component class getBorder builds. setPropertyValue
 * stores each value through the superclass, passes changed ones with the last built border to the
 * property's updateValue, and signals an icon refresh when "raised" changes.
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class IdeBorderBevelBorder extends IdeBorder
{
	/**
	 * Static icons are shared by every instance and loaded on the first request; both variants
	 * load together, so later toggles of "raised" need no loading.
	 */
	private static ImageIcon loweredIcon = null;
	private static ImageIcon raisedIcon = null;
	private static ImageIcon loweredIcon16 = null;
	private static ImageIcon raisedIcon16 = null;

	/**
	 * Border most recently built by getBorder; it stays null until getBorder first runs and is
	 * handed to updateValue on property changes.
	 */
	private Border border;

	public IdeBorderBevelBorder()
	{
		super();
	}

	public String getDefaultName()
	{
		return "BevelBorder"; //$NON-NLS-1$
	}

	// return a string containing the classname of the component displayed in
	// this gui component
	public String getGuiClassName()
	{
		return "javax.swing.border.BevelBorder"; //$NON-NLS-1$
	}

	protected ImageIcon getImageIcon16()
	{
		if ( loweredIcon16 == null )
			loweredIcon16 = loadImageIcon( "jbc/ide/images/IdeBorderBevelBorderLowered16.gif" ); //$NON-NLS-1$
		if ( raisedIcon16 == null )
			raisedIcon16 = loadImageIcon( "jbc/ide/images/IdeBorderBevelBorderRaised16.gif" ); //$NON-NLS-1$

		// The cast and unboxing need "raised" to hold a Boolean; a null value would throw
		// NullPointerException.
		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
			return raisedIcon16;
		else
			return loweredIcon16;
	}

	protected ImageIcon getImageIcon32()
	{
		if ( loweredIcon == null )
			loweredIcon = loadImageIcon( "jbc/ide/images/IdeBorderBevelBorderLowered.gif" ); //$NON-NLS-1$
		if ( raisedIcon == null )
			raisedIcon = loadImageIcon( "jbc/ide/images/IdeBorderBevelBorderRaised.gif" ); //$NON-NLS-1$

		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
			return raisedIcon;
		else
			return loweredIcon;
	}

	/**
	 * generateColorDeclarations is written before the constructor line, because that line reads
	 * highlightOuterColor, highlightInnerColor, shadowOuterColor and shadowInnerColor by name.
	 */
	public void generateCode( StringBuffer sb, boolean is_local )
	{
		sb.append( getGuiClassName() + " self;" ); //$NON-NLS-1$
		newLine( sb );
		generateColorDeclarations( sb );
		// Defaults to LOWERED and switches only when "raised" is true, e.g. raised=true emits "int
		// bevelType = javax.swing.border.BevelBorder.RAISED;".
		String bevelType = "javax.swing.border.BevelBorder.LOWERED"; //$NON-NLS-1$

		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
			bevelType = "javax.swing.border.BevelBorder.RAISED"; //$NON-NLS-1$
		sb.append( "int bevelType = " + bevelType + ";" ); //$NON-NLS-1$ //$NON-NLS-2$
		newLine( sb );
		sb.append( "self = new javax.swing.border.BevelBorder(bevelType,highlightOuterColor,highlightInnerColor,shadowOuterColor,shadowInnerColor);" ); //$NON-NLS-1$
		newLine( sb );
		sb.append( "return self;" ); //$NON-NLS-1$
		newLine( sb );

	}

	public void setPropertyValue( String name, Object cvalue )
	{
		PropertyValue prop = getNamedElement( name );
		// The comparison is by identity, so an equal but distinct value object still counts as a
		// change and reaches updateValue. In both branches super.setPropertyValue runs first, so
		// the stored value is current before updateValue is called.
		if ( prop == null || prop.getValue() == cvalue )
		{
			super.setPropertyValue( name, cvalue );
		}
		else
		{
			super.setPropertyValue( name, cvalue );
			prop.updateValue( this, border, cvalue );
		}
		// The icon depends on "raised", so a ChangeImage event is sent; invokeLater runs it later
		// on the event dispatch thread, after this call has returned.
		if ( name.equals( "raised" ) ) //$NON-NLS-1$
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					IdeBorderBevelBorder.this.firePropertyChange(
							"ChangeImage", false, true );
				}
			} );
	}

	public Border getBorder()
	{
		// A new border is built on each call so the preview follows the current direction; the
		// field keeps it for later updateValue calls.
		if ( ( (Boolean) getPropertyValue( "raised" ) ).booleanValue() ) //$NON-NLS-1$
			border = new IdeBorderBevelBorderRComponent();
		else
			border = new IdeBorderBevelBorderLComponent();
		setBeanProperties( border );
		return border;
	}
}
