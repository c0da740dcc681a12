/*
 * Edits a Dimension as width and height text such as "640,480" and offers a spin editor with Width
 * and Height fields. A value that is not a Dimension reads as 0,0, both as text and in generated
 * code.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Dimension;
import java.util.StringTokenizer;

/**
 * Dimension editor.
 *
 */
public class IdePropertyEditorDimension extends IdePropertyEditorSupport {

    IdePropertyEditorComponentSpinButtons spinEditor;
    
    public Component getCustomEditor() {
    	String fields[] = {
            "Width", "Height",
        };
    	if (spinEditor == null) {
    	    spinEditor = new IdePropertyEditorComponentSpinButtons(this,fields);
    	}
    	return spinEditor;
    }

    public void setAsText(String text) {
        StringTokenizer st = new StringTokenizer(text, ", ");
        // Exactly two tokens split on comma or space are required: "640, 480" works, while "640"
        // or "1,2,3" throw IllegalArgumentException; a non-numeric token throws
        // NumberFormatException, which is also an IllegalArgumentException.
        if(st.countTokens() == 2) {
            Integer v1 = new Integer(st.nextToken().trim());
            Integer v2 = new Integer(st.nextToken().trim());
            setValue(new Dimension(v1.intValue(), v2.intValue()));
        } else {
            throw new IllegalArgumentException(text);
        }
    }
    public String getAsText() {
	    if (super.getValue() instanceof Dimension) {
		    Dimension arg = (Dimension)getValue();
		    return "" + arg.width + "," + arg.height;
        } 
        else {
            return "0,0";
        }
    }
	public String getJavaInitializationString() throws IllegalArgumentException {
		if ( super.getValue() instanceof Dimension) {
			Dimension obj = (Dimension)getValue();
			return "new java.awt.Dimension("+obj.width+","+obj.height+")";
		}
		else {
			return "new java.awt.Dimension(0,0)";
		}
	}
}
