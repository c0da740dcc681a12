/*
 * Holds a font together with a one-character style tag, and converts both to and from a text form
 * such as "0 Dialog-Bold-14". In that form the first character is the tag and the rest is a font
 * description that Font.decode accepts. Constructors fall back to the shared 12-point default
 * font, with the resource tag, on a null font or a malformed spec.
 */
package jbc.ide;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

public class FontSpec
{
    public final static char STYLE_RESOURCE = '0';
    public final static char STYLE_PLAIN = '1';
    public final static char STYLE_OTHER = '2';

    /**
     * Wrapped as a FontUIResource so Swing look-and-feel code treats it as a replaceable default.
     */
    private static Font DEFAULT_FONT = new FontUIResource(Font.decode("Default-Plain-12"));
    private char style = STYLE_RESOURCE;
    private Font font = DEFAULT_FONT;


    public FontSpec()
    {
    }


    public FontSpec(String spec)
    {
	// A spec needs at least the tag, a space and one description character; anything shorter keeps
	// the default. A tag other than '0' or '1' also keeps the default font and the resource tag.
	if (spec == null || spec.length() < 3)
	    return;

	char [] tokens = spec.toCharArray();

	if (tokens[1] != ' ')
	    return;
	
	if (tokens[0] == STYLE_RESOURCE) {
	    style = STYLE_RESOURCE;
	    font = Font.decode(spec.substring(2));
	}
	else if (tokens[0] == STYLE_PLAIN) {
	    style = STYLE_PLAIN;
	    font = Font.decode(spec.substring(2));
	}
	if (font == null) {
	    style = STYLE_RESOURCE;
	    font = DEFAULT_FONT;
	}
    }

    public FontSpec(char style,String fontName)
    {
	this.style = style;
	this.font = Font.decode(fontName);
	if (font == null) {
	    this.style = STYLE_RESOURCE;
	    font = DEFAULT_FONT;
	}
    }

    public FontSpec(Font font)
    {
	this.style = STYLE_RESOURCE;
	this.font = font;
	if (this.font == null)
	    this.font = DEFAULT_FONT;
    }

    public FontSpec(char style,Font font)
    {
	this.style = style;
	this.font = font;
	if (this.font == null) {
	    this.style = STYLE_RESOURCE;
	    this.font = DEFAULT_FONT;
	}
    }

    public char getStyle()
    {
	return style;
    }

    public Font getFont()
    {
	// Resource-tagged fonts are returned in a fresh FontUIResource wrapper on each call, so a
	// look-and-feel change may replace them; other tags return the stored Font itself.
	if (getStyle() == STYLE_RESOURCE)
	    return new FontUIResource(font);
	else
	    return font;
    }

    public String toString()
    {
	String sfont = describe();
	// Only the two known tags round-trip: "1 Serif-Italic-10" parses back to the same spec, but
	// any other tag makes this return null.
	if (style == STYLE_RESOURCE)
	    return ""+STYLE_RESOURCE+" "+sfont;
	else if (style == STYLE_PLAIN)
	    return ""+STYLE_PLAIN+" "+sfont;
	else
	    return null;
    }

    public String describe()
    {
	// Builds name-style-size, so a bold italic 14-point Dialog font gives "Dialog-BoldItalic-14",
	// which the string constructor passes back to Font.decode.
	String fontName = font.getName();
	String sSize = ""+font.getSize();
	String sType = "Plain";
	if (font.isBold() && font.isItalic())
	    sType = "BoldItalic";
	else if (font.isBold())
	    sType = "Bold";
	else if (font.isItalic())
	    sType = "Italic";
	return fontName+"-"+sType+"-"+sSize;
    }
}
