package jbc.ide;

import javax.swing.JList;

/**
 * Choice editor for JList layout orientation. Only these three JList constants are offered, and
 * labels and constantNames must follow the order of values.
 */
class IdePropertyEditorLayoutOrientation extends IdePropertyEditorGenericChoice {
	// These are the values required by JList.

	int[] values = { JList.VERTICAL, JList.HORIZONTAL_WRAP, JList.VERTICAL_WRAP };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Vertical", "Horizontal Wrap", "Vertical Wrap" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.JList.VERTICAL", "javax.swing.JList.HORIZONTAL_WRAP",
			"javax.swing.JList.VERTICAL_WRAP" };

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
