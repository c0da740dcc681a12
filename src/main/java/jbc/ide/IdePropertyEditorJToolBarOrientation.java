package jbc.ide;

import javax.swing.JToolBar;

/**
 * Choice editor for JToolBar orientation. Keep values, labels and constantNames in step, index for
 * index, or text and generated code will disagree.
 */
class IdePropertyEditorJToolBarOrientation extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { JToolBar.HORIZONTAL, JToolBar.VERTICAL };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Horizontal", "Vertical" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.JToolBar.HORIZONTAL", "javax.swing.JToolBar.VERTICAL" };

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
