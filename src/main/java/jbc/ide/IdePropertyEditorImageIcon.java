package jbc.ide;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Create a mechanism to link images on the diskette, on Jars or through the Web and load them.
 * @see ResourceImageIcon
 */
class IdePropertyEditorImageIcon extends IdePropertyEditorSupport {
	JComponent customEditor;

	/**
	 * Get the custom editor of the property.
	 * @return the component to support the custom edition of the property.
	 */
	public Component getCustomEditor() {
		// Created once and reused, so every caller shares one panel bound to this editor.
		if(customEditor == null) {
			customEditor = new IdePropertyEditorImageComponent(this);
		}
		return customEditor;
	}

	/**
	 * Assign a string value to this property.
	 * @param text the value set to this property.
	 */
	public void setAsText(String text) {
		// The text is stored unchanged, without resolving it into a path.
		super.setValue(text);
	}
	
	/**
	 * Get a string value representing this property set. 
	 * @return the value get to this property.
	 */
	public String getAsText() {
		// A null value becomes the string "null" before it is resolved.
		ResourceImageIcon icon = new ResourceImageIcon("" + getValue());
		return icon.getRelativePath();
	}

	/**
	 * Assign an object value to this property.
	 * @param value the value set to this property.
	 */
	public void setValue(Object value) {
		super.setValue(value);
	}

	/**
	 * Get an object value representing this property set. 
	 * @return the value get to this property.
	 */
	public Object getValue() {
		return super.getValue();
	}

	/**
	 * Return a string to initialize this property set.
	 */
	public String getJavaInitializationString() {
		// Uses the display path, not the relative path from getAsText; source kind 0 yields "???".
		ResourceImageIcon icon = new ResourceImageIcon("" + getValue());
		// source kind 0 means no image
		if(icon.getSourceKind() != 0)
			return "getImageIcon(\"" + icon.getDisplayPath() + "\")";
		return "???";
	}

}
