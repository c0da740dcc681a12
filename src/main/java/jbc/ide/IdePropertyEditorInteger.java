package jbc.ide;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

/**
 * Editor for integers.
 */
class IdePropertyEditorInteger extends PropertyEditorSupport {
	IdePropertyEditorComponentSpinButton customEditor;
	/**
	 * The full int range unless the two-argument constructor narrows it; setAsText does not
	 * enforce the bounds.
	 */
	private int minValue = Integer.MIN_VALUE;
	private int maxValue = Integer.MAX_VALUE;
	
	/**
	 * Default constructor.
	 */
	IdePropertyEditorInteger() {
		super();
	}

	/**
	 * Constructor specifying min and max values.
	 * @param minValue the minimum value associated to the integer.
	 * @param maxValue the maximum value associated to the integer.
	 */
	IdePropertyEditorInteger(int minValue, int maxValue) {
		super();
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Get the tags of this property.
	 * @return a list containing the min and max values.
	 */
	public String[] getTags() {
		// The tags carry the bounds as text, minimum first.
		String[] tags = new String[2];
		tags[0] = "" + minValue;
		tags[1] = "" + maxValue;
		return tags;
	}

	/**
	 * Get the customized editor.
	 * @return the component to support the edition of the property.
	 */
	public Component getCustomEditor() {
		if(customEditor == null) {
			customEditor = new IdePropertyEditorComponentSpinButton(this);
		}
		return customEditor;
	}
	
	/**
	 * Assign a string value to this property. A lone "-" is ignored.
	 * @param text the value set to this property.
	 * @exception IllegalArgumentException the text is not an integer.
	 */
	public void setAsText(String text) throws IllegalArgumentException {
		// Lets a user type a minus sign before the digits without an exception; the value stays
		// unchanged.
		if(text.equals("-")) return;
		super.setValue(new Integer(text));
	}
    
	/**
	 * Get a string value representing this property set. 
	 * @return the value get to this property.
	 */
	public String getAsText() {
		// A null value gives the text "null".
		return "" + super.getValue();
	}

	/**
	 * Return a string to initialize this property set.
	 * @return a Java initialization string. Not null.
	 */
	public String getJavaInitializationString() {
		// An int's decimal text is already a valid Java expression.
		return getAsText();
	}

}
