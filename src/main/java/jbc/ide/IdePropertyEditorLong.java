package jbc.ide;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

class IdePropertyEditorLong extends PropertyEditorSupport {
	IdePropertyEditorComponentLongSpinButton customEditor;

	// Default range is the full range of long.
	private long minimum = Long.MIN_VALUE;
	/**
	 * Bounds are only reported through getTags(); setAsText does not check them.
	 */
	private long maximum = Long.MAX_VALUE;

	IdePropertyEditorLong() {
	}

	/**
	 * Constructs the editor with the given range.
	 */
	IdePropertyEditorLong(long minimum, long maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Gets the minimum and maximum as tags.
	 */
	@Override
	public String[] getTags() {
		// The tags hold the bounds as text. For example, a range of 0 to 100 gives {"0", "100"}.
		String[] tags = new String[2];
		tags[0] = "" + minimum;
		tags[1] = "" + maximum;
		return tags;
	}

	/**
	 * Gets the custom editor.
	 */
	@Override
	public Component getCustomEditor() {

		if (customEditor == null)
			customEditor = new IdePropertyEditorComponentLongSpinButton(this);

		return customEditor;
	}

	// ###################################################################
	// Implementation of PropertyEditor methods

	/**
	 * Set the string value.
	 * Sets the long from the given string.
	 * @exception IllegalArgumentException thrown if the string is not a number.
	 */
	@Override
	public void setAsText(String str) throws IllegalArgumentException {

		// Check if the user is just entering the negative sign and defer display
		if (str.equals("-"))
			return;

		// Any text other than a number makes new Long throw NumberFormatException, which is a
		// subtype of IllegalArgumentException.
		super.setValue(new Long(str));
	}

	/**
	 * Get the string value.
	 * Gets the String version of the long.
	 */
	@Override
	public String getAsText() {
		// When no value is set, this returns the text "null".
		return "" + super.getValue();
	}

	/**
	 * Gets the java initialization string.
	 */
	@Override
	public String getJavaInitializationString() {
		Object value = super.getValue();
		if (value == null)
			return "???";
		return value + "L";
	}
}
