/*
 * Describes a Swing EmptyBorder to the IDE: names, icons, generated constructor code and a preview
 * instance. The constructor sets the empty-border component as gui class. getBorder builds that
 * component afresh on each call and passes it to setBeanProperties. The generated constructor
 * takes its arguments from the "borderInsets" property text.
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

public class IdeBorderEmptyBorder extends IdeBorder
{
	private Border border;

	public IdeBorderEmptyBorder()
	{
		super();
		// The component class is loaded by name once and cached in a static field that all
		// instances share.
		setGuiClass( emptyBorderComponentClass == null
				? ( emptyBorderComponentClass = loadClass( "jbc.ide.IdeBorderEmptyBorderComponent" ) ) //$NON-NLS-1$
				: emptyBorderComponentClass );
	}

	public String getDefaultName()
	{
		return "EmptyBorder"; //$NON-NLS-1$
	}

	// return a string containing the classname of the component displayed in
	// this gui component
	public String getGuiClassName()
	{
		return "javax.swing.border.EmptyBorder"; //$NON-NLS-1$
	}

	protected ImageIcon getImageIcon32()
	{
		// icon and disabledIcon are inherited fields; this getter fills icon and the 16 getter
		// fills disabledIcon, each only while it is null.
		if ( icon == null )
			icon = loadImageIcon( "jbc/ide/images/IdeBorderEmptyBorder.gif" ); //$NON-NLS-1$
		return icon;
	}

	protected ImageIcon getImageIcon16()
	{
		if ( disabledIcon == null )
			disabledIcon = loadImageIcon( "jbc/ide/images/IdeBorderEmptyBorder16.gif" ); //$NON-NLS-1$
		return disabledIcon;
	}

	public void generateCode( StringBuffer sb, boolean is_local )
	{
		sb.append( getGuiClassName() + " self;" ); //$NON-NLS-1$
		newLine( sb );
		// The text is spliced between the parentheses unchanged, so it must already be valid
		// argument source for the EmptyBorder constructor.
		String insets = getPropertyValueString( "borderInsets", true ); //$NON-NLS-1$

		sb.append( "self = new javax.swing.border.EmptyBorder(" + insets + ");" ); //$NON-NLS-1$ //$NON-NLS-2$
		newLine( sb );
		sb.append( "return self;" ); //$NON-NLS-1$
		newLine( sb );

	}

	public Border getBorder()
	{
		border = new IdeBorderEmptyBorderComponent();
		setBeanProperties( border );
		return border;
	}

	static Class emptyBorderComponentClass;

	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch ( ClassNotFoundException e )
		{
			// Rethrows as an Error so that callers such as the constructor need not declare a
			// checked exception.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
