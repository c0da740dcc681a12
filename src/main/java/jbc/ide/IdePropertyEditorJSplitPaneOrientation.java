package jbc.ide;

import javax.swing.JSplitPane;

/**
 * Choice editor for the JSplitPane split direction. values, labels and constantNames are parallel
 * arrays, so an entry added to one needs a matching entry in the others.
 */
class IdePropertyEditorJSplitPaneOrientation extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { JSplitPane.HORIZONTAL_SPLIT, JSplitPane.VERTICAL_SPLIT };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Horizontal", "Vertical" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.JSplitPane.HORIZONTAL_SPLIT", "javax.swing.JSplitPane.VERTICAL_SPLIT" };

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
