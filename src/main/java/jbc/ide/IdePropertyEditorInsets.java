package jbc.ide;

import java.awt.Component;
import java.awt.Insets;
import java.util.StringTokenizer;

/**
 * Manage properties with four values.
 */
public class IdePropertyEditorInsets extends IdePropertyEditorSupport {
   /**
    * A way to enter property values
    */
	IdePropertyEditorComponentSpinButtons spinButtons;
	
	/**
	 * Get the customized editor.
	 * @return the component to support the edition of the property.
	 */
	public Component getCustomEditor() {
		// Order matches the Insets constructor: top, left, bottom, right.
		String[] names = new String[]{"Top", "Left", "Bottom", "Right"};
		if(spinButtons == null) {
		    spinButtons = new IdePropertyEditorComponentSpinButtons(this, names);
		}
		return spinButtons;
	}

	/**
	 * Assign a string value to this property.
	 * @param text the value set to this property.
	 * @exception IllegalArgumentException the text doesn't hold four numbers.
	 */
	public void setAsText(String text) {
		// Commas and spaces both separate, so "1,2,3,4" and "1, 2, 3, 4" parse alike; empty tokens
		// are skipped.
		StringTokenizer parser = new StringTokenizer(text,", ");
		if(parser.countTokens() == 4) {
			// A non-numeric token throws NumberFormatException, which is itself an
			// IllegalArgumentException.
			Integer top = new Integer(parser.nextToken().trim());
			Integer left = new Integer(parser.nextToken().trim());
			Integer bottom = new Integer(parser.nextToken().trim());
			Integer right = new Integer(parser.nextToken().trim());
			setValue(new Insets(top,left,bottom,right));
			return;    // terminated correctly. return
		}
		// Any token count other than four is rejected, with the text as the message.
		throw new IllegalArgumentException(text);				
	}

	/**
	 * Get a string value representing this property set. 
	 * @return the value get to this property.
	 */
	public String getAsText() {
		// A null or non-Insets value is shown as all zeros.
		if(super.getValue() instanceof Insets) {
			Insets v = (Insets) getValue();
			return "" + v.top + "," + v.left + "," + v.bottom + "," + v.right;
		}
		else 
			return "0,0,0,0";
	}
		
	/**
	 * Return a string to initialize this property set.
	 * @return a Java initialization string. Not null.
	 * @exception IllegalArgumentException means the property can't be valued.
	 */
	public String getJavaInitializationString() throws IllegalArgumentException {
		if(super.getValue() instanceof Insets) {
			Insets v = (Insets) getValue();
			return "new java.awt.Insets("
				+ v.top + "," 
				+ v.left + "," 
				+ v.bottom + "," 
				+ v.right + ")";
		}
		else 
			return "new java.awt.Insets(0,0,0,0)";
	}

}
