/*
 * Edits a color property held as a text value, replacing null with an empty string on every set
 * and get. The Java initializer parses that text with ColorValue and emits either an RGB
 * constructor call or a SystemColor field reference.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;

/** Color property editor.
 */
class IdePropertyEditorColor extends IdePropertyEditorSupport {

    JComponent  customEditor = null;

    public Component getCustomEditor() {
        return this.customEditor;
    }
    /**
     * Text is stored as given, and null becomes "" so that getAsText and the initializer never see
     * null.
     */
    public void setAsText( String text ) {
        if ( text == null )
            super.setValue( "" );
        else
            super.setValue( text );
    }
    public String getAsText() { 
        if ( super.getValue() == null )
            return "";
        return getValue().toString();
    }
    public void setValue( Object value) {
        if ( value == null )
            super.setValue( "" );
        else
            super.setValue( value );
    }
    public Object getValue() {
        if ( super.getValue() == null )
            return "";
        return super.getValue();
    }

    /** Something like <code>new java.awt.Color(255,0,0)</code>
     *     or <code>java.awt.SystemColor.textText</code>
     *     ??? (unknown value)
     */
    public String getJavaInitializationString() {
        // getValue returns "" in place of null, so the length check is what catches an unset
        // color.
        if ( getValue() == null  ||  getValue().toString().length() == 0 )
            return "???";
        ColorValue  cv = new ColorValue( getValue().toString() );
        // ColorValue parses the stored text; an RGB value of pure red gives "new
        // java.awt.Color(255,0,0)", and any type other than the two below gives "???".
        Color       col = cv.getColor();

        // '3' : RGB color, '1' : system color
        if ( cv.getType() == '3' )
            return "new java.awt.Color("+col.getRed()+","+col.getGreen()+","+col.getBlue()+")";
        else if ( cv.getType() == '1' )
            return "java.awt.SystemColor."+cv.getSystemColorName();
        else
            return "???";
    }
}
