/*
 * Holds a font property as a plain String. setValue keeps only String arguments and stores an
 * empty string for anything else, and getValue turns a stored null into an empty string, so
 * getAsText always has text. The Java initializer is built from a FontSpec parsed from that text.
 */
package jbc.ide;

import java.awt.Component;

import javax.swing.JComponent;

class IdePropertyEditorFont extends IdePropertyEditorSupport {
    
    JComponent customEditor = null;

    public Component getCustomEditor() {
    	return customEditor;
    }

    public void setAsText(String text) {
    	setValue(text);
    }

    public String getAsText() {
    	return getValue().toString();
    }

    public void setValue(Object arg) {
        if(arg != null && (arg instanceof String)) {
            super.setValue(arg);
        } else {
            super.setValue("");
        }
    }

    public Object getValue() {
    	if (super.getValue() == null) {
    		return "";
    	} else {
            return super.getValue();
        }
    }

    /**
	 * @return the Java initialization String for this property
	 */
    public String getJavaInitializationString() {
    	FontSpec fs = new FontSpec(getValue().toString());
        // A Font.decode call is emitted only when FontSpec reports style '1'; the spec's
        // describe() text is placed inside the quoted argument.
        if(fs.getStyle() == '1') {
            return "java.awt.Font.decode(\"" + fs.describe() + "\")";
        } else {
            return "???";
        }
    }
}
