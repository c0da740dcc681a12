/*
 * Describes a titled border in the IDE. It names the component class the designer instantiates,
 * supplies its icons, builds a live border for preview, and writes Java source that recreates the
 * border. generateCode reads the title, colour, font, justification and position properties. It
 * emits statements that declare a local TitledBorder, configure it and return it, so the output is
 * meant to be the body of a method returning the border.
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

//---------------------------------------------------------------------
public class IdeBorderTitledBorder
		extends IdeBorder
{
	public IdeBorderTitledBorder()
	{
		// The component Class is looked up once and cached in a static field shared by every
		// instance.
		setGuiClass ( ( titledBorderComponentClass == null )
				? ( titledBorderComponentClass =
						classForName ( "jbc.ide.IdeBorderTitledBorderComponent" ) )
				: titledBorderComponentClass );
	}

	//---------------------------------------------------------------------
	public String getDefaultName()
	{
		return "TitledBorder";
	}

	//---------------------------------------------------------------------
	public String getGuiClassName()
	{
		return "javax.swing.border.TitledBorder";
	}

	//---------------------------------------------------------------------
	static private ImageIcon imageIcon32 = null;

	protected ImageIcon getImageIcon32()
	{
		// Loaded on first use and shared by all instances through the static field.
		if ( imageIcon32 == null )
		{
			imageIcon32 = loadImageIcon ( "jbc/ide/images/IdeBorderTitledBorder.gif" );
		}
		return imageIcon32;
	}

	//---------------------------------------------------------------------
	protected ImageIcon getImageIcon16()
	{
		// The small icon is cached in the inherited disabledIcon field rather than in a field of
		// its own.
		if ( disabledIcon == null )
		{
			disabledIcon = loadImageIcon ( "jbc/ide/images/IdeBorderTitledBorder16.gif" );
		}
		return disabledIcon;
	}

	//---------------------------------------------------------------------
	private String getTitleText()
	{
		Object o = getPropertyValue ( "title" );
		if ( o != null )
		{
			// Backslashes are escaped before quotes, so the backslashes added for quotes are not
			// doubled again. For example, He said "hi" becomes He said \"hi\", and C:\x becomes
			// C:\\x.
			return o.toString().replace ( "\\", "\\\\" ).replace ( "\"", "\\\"" );
		}
		else
		{
			// A missing title yields an empty string literal in the generated code.
			return "";
		}
	}

	//---------------------------------------------------------------------
	public void generateCode ( StringBuffer buf, boolean createLocalizeCode )
	{
		String titleJustificationString =
				getPropertyValueString ( "titleJustification", true );
		String titlePositionString =
				getPropertyValueString ( "titlePosition", true );


		String titleTextCode = "_";

		// With localization the title is fetched at run time by the key <name>_title, with the
		// escaped title as the second argument. For a border named border1 this gives
		// getLocalizeString("border1_title","Title").
		if ( createLocalizeCode )
		{
			String localizeNameStringCode = "\"" + getName() + "_title\"";
			String localizeTextStringCode = "\"" + getTitleText() + "\"";
			titleTextCode = "getLocalizeString(" + localizeNameStringCode
					+ "," + localizeTextStringCode + ")";
		}
		else
		{
			titleTextCode = "\"" + getTitleText() + "\"";
		}

		buf.append ( getGuiClassName() + " self;" );
		newLine ( buf );

		buf.append ( "self = new javax.swing.border.TitledBorder("
				+ titleTextCode + ");" );
		newLine ( buf );

		String cCode = getPropertyValueString ( "titleColor", false );
		// Colour and font setters are emitted only when the property yields code, while
		// justification and position are always emitted.
		if ( cCode != null )
		{
			buf.append ( "self.setTitleColor(" + cCode + ");" );
			newLine ( buf );
		}

		String fCode = getPropertyValueString ( "titleFont", false );
		if ( fCode != null )
		{
			buf.append ( "self.setTitleFont(" + fCode + ");" );
			newLine ( buf );
		}

		buf.append ( "self.setTitleJustification(" + titleJustificationString + ");" );
		newLine ( buf );

		buf.append ( "self.setTitlePosition(" + titlePositionString + ");" );
		newLine ( buf );

		buf.append ( "return self;" );
		newLine ( buf );
	}

	private Border border;


	//---------------------------------------------------------------------
	public Border getBorder()
	{
		// Each call makes a new component and applies the bean properties to it; the field only
		// remembers the latest one.
		border = new IdeBorderTitledBorderComponent();
		setBeanProperties ( border );
		return border;
	}

	//---------------------------------------------------------------------
	static Class titledBorderComponentClass;

	//---------------------------------------------------------------------
	static Class classForName ( String className )
	{
		try
		{
			return Class.forName ( className );
		} catch ( ClassNotFoundException e )
		{
			// A missing class is turned into an Error, so static callers need no checked-exception
			// handling.
			throw new NoClassDefFoundError ( e.getMessage() );
		}
	}
}
