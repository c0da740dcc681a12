package jbc.ide;

import javax.swing.JSlider;

/**
 * Choice editor for JSlider orientation. values, labels and constantNames are read in parallel, so
 * each index must name the same choice in all three.
 */
class IdePropertyEditorJSliderOrientation extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { JSlider.HORIZONTAL, JSlider.VERTICAL };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Horizontal", "Vertical" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.JSlider.HORIZONTAL", "javax.swing.JSlider.VERTICAL" };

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
