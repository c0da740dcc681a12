package jbc.ide;

import javax.swing.JProgressBar;

class IdePropertyEditorJProgressBarOrientation  extends IdePropertyEditorGenericChoice {
	/**
	 * The codes and Java names use JProgressBar's orientation constants; the three arrays pair by
	 * index.
	 */
	int[] valueCodes = new int[] {
		JProgressBar.HORIZONTAL,
		JProgressBar.VERTICAL};
	
	String[] labels = new String[] {"Horizontal", "Vertical"};

	String[] constantNames = new String[] {
		"javax.swing.JProgressBar.HORIZONTAL",
		"javax.swing.JProgressBar.VERTICAL"
	};

	/**
	 * Get the possible values.
	 */
	protected int[] getValues() {
		return valueCodes;
	}

	/**
	 * Get the property choices.
	 */
	protected String[] getTagNames() {
		return labels;
	}

	/**
	 * Get the Java names of the choices.
	 */
	protected String[] getJavaNames() {
		return constantNames;
	}
}
