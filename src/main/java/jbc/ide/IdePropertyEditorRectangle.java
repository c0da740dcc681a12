/*
 * Edits a java.awt.Rectangle property in three ways: as text of the form "x,y,width,height",
 * through a four-field spin-button editor built on first request, and as a Java constructor
 * expression. setAsText parses the text and stores a Rectangle with setValue. getAsText and
 * getJavaInitializationString read it back, using an all-zero rectangle when no Rectangle is held.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class IdePropertyEditorRectangle extends IdePropertyEditorSupport {
	IdePropertyEditorComponentSpinButtons customEditor;

	/**
	 * Gets custom editor.
	 */
	@Override
	public Component getCustomEditor() {

		String fspins[] = { "X", "Y", "Width", "Height" };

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
		Integer sx, sy, sw, sh;

		toks = new StringTokenizer(str, ", ");
		// Both comma and space act as delimiters, so "1, 2, 30, 40" gives four tokens and
		// Rectangle(1,2,30,40). Three or five tokens throw IllegalArgumentException, and a
		// non-numeric token makes Integer throw NumberFormatException.
		if (toks.countTokens() == 4) {

			sx = new Integer(toks.nextToken().trim());
			sy = new Integer(toks.nextToken().trim());
			sw = new Integer(toks.nextToken().trim());
			sh = new Integer(toks.nextToken().trim());
			setValue(new Rectangle(sx.intValue(), sy.intValue(), sw.intValue(), sh.intValue()));
		} else {
			throw new IllegalArgumentException(str);
		}
	}

	/**
	 * Get the string value.
	 */
	@Override
	public String getAsText() {
		// A null or non-Rectangle value, as before any setValue, reads as "0,0,0,0", which matches
		// the fallback in getJavaInitializationString.
		if (super.getValue() instanceof Rectangle) {
			Rectangle r = (Rectangle) getValue();

			return "" + r.x + "," + r.y + "," + r.width + "," + r.height;
		} else {
			return "0,0,0,0";
		}
	}

	/**
	 * Get the java initialization string.
	 */
	@Override
	public String getJavaInitializationString() throws IllegalArgumentException {
		String str = null;
		if (super.getValue() instanceof Rectangle) {
			Rectangle r = (Rectangle) getValue();
			str = "new java.awt.Rectangle(" + r.x + "," + r.y + "," + r.width + "," + r.height + ")";
		} else {
			str = "new java.awt.Rectangle(0,0,0,0)";
		}
		return str;
	}
}
