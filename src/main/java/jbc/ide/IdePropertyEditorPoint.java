/*
 * Edits a java.awt.Point property in three ways: as text of the form "x,y", through a spin-button
 * editor labelled x and y that is built on first request, and as a Java constructor expression.
 * setAsText parses text into a Point and stores it with setValue. getAsText and
 * getJavaInitializationString read the Point back, falling back to the origin when no Point is
 * held.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Point;
import java.util.StringTokenizer;

public class IdePropertyEditorPoint extends IdePropertyEditorSupport {
	IdePropertyEditorComponentSpinButtons customEditor;

	/**
	 * Gets custom editor.
	 */
	@Override
	public Component getCustomEditor() {

		String fspins[] = { "x ", "y " };

		// Create custom editor with the spin labels
		if (customEditor == null) {
			customEditor = new IdePropertyEditorComponentSpinButtons(this, fspins);
		}

		return customEditor;
	}

	// ###################################################################
	// Implementation of PropertyEditor methods

	/**
	 * Set the string value.
	 */
	@Override
	public void setAsText(String str) {
		StringTokenizer toks;
		Integer sx, sy;

		toks = new StringTokenizer(str, ", ");
		// Both comma and space act as delimiters, so "3, 4" yields tokens 3 and 4 and gives
		// Point(3,4); any other token count is rejected.
		if (toks.countTokens() == 2) {

			// A non-numeric token makes Integer throw NumberFormatException.
			sx = new Integer(toks.nextToken().trim());
			sy = new Integer(toks.nextToken().trim());
			setValue(new Point(sx.intValue(), sy.intValue()));
		} else {
			throw new IllegalArgumentException(str);
		}
	}

	/**
	 * Get the string value.
	 */
	@Override
	public String getAsText() {
		if (super.getValue() instanceof Point) {
			Point r = (Point) getValue();
			return "" + r.x + "," + r.y;
		} else {
			return "0,0";
		}
	}

	/**
	 * Get the java initialization string.
	 */
	@Override
	public String getJavaInitializationString() throws IllegalArgumentException {
		String str = null;
		if (super.getValue() instanceof Point) {
			Point r = (Point) getValue();
			str = "new java.awt.Point(" + r.x + "," + r.y + ")";
		} else {
			str = "new java.awt.Point(0,0)";
		}
		return str;
	}
}
