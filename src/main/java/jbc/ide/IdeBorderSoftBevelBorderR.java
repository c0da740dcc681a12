/*
 * Describes a raised soft bevel border. The constructor points the GUI class at the raised
 * component class, caching the Class object in a static field, and sets the isRaised property to
 * true.
 */
package jbc.ide;

//---------------------------------------------------------------------
public class IdeBorderSoftBevelBorderR
		extends IdeBorderSoftBevelBorder
{
	public IdeBorderSoftBevelBorderR()
	{
		setGuiClass ( ( borderRComponentClass == null )
				? ( borderRComponentClass =
				classForName ( "jbc.ide.IdeBorderSoftBevelBorderRComponent" ) )
				: borderRComponentClass );
		setPropertyValue ( "isRaised", Boolean.TRUE );
	}

	//---------------------------------------------------------------------
	static Class borderRComponentClass;

	//---------------------------------------------------------------------
	static Class classForName ( String className )
	{
		try
		{
			return Class.forName ( className );
		} catch ( ClassNotFoundException e )
		{
			// A missing class is rethrown as an Error, so the constructor that calls this needs no
			// checked-exception handling.
			throw new NoClassDefFoundError ( e.getMessage() );
		}
	}
}
