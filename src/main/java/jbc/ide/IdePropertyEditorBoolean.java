/*
 * Edits a boolean bean property, storing a Boolean and showing it as "true" or "false", which also
 * serves as its Java initializer.
 */
package jbc.ide;

/** Simple boolean property editor.
 */
public class IdePropertyEditorBoolean extends IdePropertyEditorSupport {


    /** @see java.beans.PropertyEditor#setAsText(String) */
    public void setAsText( String text ) {
        // Any text other than "true" in any letter case, null included, gives false.
        Boolean newB = Boolean.FALSE;
        try { newB = new Boolean( text ); }
        catch ( Throwable ignore ) { }

        super.setValue( newB );
    }

    public String getAsText() {
        if ( super.getValue() instanceof Boolean ) {
            Boolean b = (Boolean) this.getValue();
            return b + "";
        }
        // A value that is not a Boolean, null included, reads as false.
        return "false";
    }

    public String getJavaInitializationString() throws IllegalArgumentException {
        if ( super.getValue() instanceof Boolean ) {
            Boolean b = (Boolean) this.getValue();
            return b + "";
        }
        return "false";
    }
}
