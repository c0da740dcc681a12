package jbc.ide;

import javax.swing.BoxLayout;

/**
 * Choice editor for the BoxLayout axis. X_AXIS lays children out left to right and Y_AXIS top to
 * bottom, as the labels say.
 */
class IdePropertyEditorLayoutAxis extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { BoxLayout.X_AXIS, BoxLayout.Y_AXIS };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Left to right", "Top to bottom" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.BoxLayout.X_AXIS", "javax.swing.BoxLayout.Y_AXIS" };

	protected int[] getValues() {
		return values;
	}
	protected String[] getTagNames() {
		return labels;
	}
	protected String[] getJavaNames() {
		return constantNames;
	}
}
