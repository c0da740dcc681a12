package jbc.ide;

import java.awt.Component;

class IdePropertyEditorMultilines extends IdePropertyEditorSupport {
	Component customEditor;

	// ###################################################################
	// Implementation of PropertyEditor methods
	/**
	 * Gets the custom editor.
	 */
	@Override
	public Component getCustomEditor() {

		if (customEditor == null) {
			// Pick the text area implementation by Java version
			if ((System.getProperty("java.version")).compareTo("1.4.2") >= 0)	
				customEditor =  new jbc.ide.IdePropertyEditorComponentJTextArea130(this);
			else if ((System.getProperty("java.version")).compareTo("1.4") >= 0)	
				customEditor =  new jbc.ide.IdePropertyEditorComponentJTextArea140(this);
			else
				customEditor =  new jbc.ide.IdePropertyEditorComponentJTextArea130(this);
		}

		return customEditor;
	}

	/**
	 * Set the value.
	 * Sets the editor value from the given object.
	 */
	@Override
	public void setValue(Object object) {
		// null is stored as an empty string, so the value read back is never null after this
		// setter.
		if (object == null)
			super.setValue("");
		else
			super.setValue(object);
	}

	/**
	 * Set the string value.
	 * Sets the editor value from the given string.
	 */
	@Override
	public void setAsText(String str) {
		if (str == null)
			super.setValue("");
		else
			super.setValue(str);
	}

	/**
	 * Get the value.
	 * Gets the current value, or an empty string if none is set.
	 */
	@Override
	public Object getValue() {
		// Reports an empty string instead of null when nothing has been set.
		if (super.getValue() == null)
			return "";
		else
			return super.getValue();
	}

	/**
	 * Get the string value.
	 * Gets the String version of the current value.
	 */
	@Override
	public String getAsText() {
		if (super.getAsText() == null)
			return "";
		else
			return "" + super.getValue();
	}

	/**
	 * Gets the java initialization string.
	 */
	@Override
	public String getJavaInitializationString() {
		// Empty or missing text yields null rather than a quoted empty string.
		String str = null;

		// Escape backslashes, quotes and newlines and strip carriage return chars
		if ((super.getAsText() == null) || (super.getAsText().length() == 0))
			return null;
		else
			str = getAsText();
		if (str != null) {

			int pos;
			str = str.replace("\\", "\\\\").replace("\"", "\\\"");
			// Each newline becomes the two characters backslash and n. For example, "a\r\nb" ends
			// as a\nb inside the literal once carriage returns are dropped below.
			while ((pos = str.indexOf('\n')) != -1) {
				str = str.substring(0, pos) + "\\n" + str.substring(pos + 1);
			}

			// Carriage returns are removed, so a CR LF line end becomes a single escaped newline.
			while ((pos = str.indexOf('\r')) != -1) {
				str = str.substring(0, pos) + str.substring(pos + 1);
			}
		}

		// Wraps the escaped text in double quotes to form a Java string literal.
		str = "\"" + str + "\"";
		return str;
	}
}
