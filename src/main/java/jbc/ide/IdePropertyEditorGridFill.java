package jbc.ide;

import java.awt.GridBagConstraints;

/**
 * A generic choice control to manage the fill of a GridBagConstraints.
 */
class IdePropertyEditorGridFill extends IdePropertyEditorGenericChoice {
	/**
	 * A set of codes to report to the property.
	 */
	int[] valueCodes = new int[] {
		GridBagConstraints.NONE,
	 	GridBagConstraints.BOTH,
	 	GridBagConstraints.HORIZONTAL,
	 	GridBagConstraints.VERTICAL};
	/**
	 * A set of labels in the property pull down.
	 */
	String[] labels = new String[] {"None", "Both", "Horizontal", "Vertical"};

	/**
	 * The Java names of the codes.
	 */
	String[] constantNames = new String[] {
		"java.awt.GridBagConstraints.NONE",
		"java.awt.GridBagConstraints.BOTH",
		"java.awt.GridBagConstraints.HORIZONTAL",
		"java.awt.GridBagConstraints.VERTICAL"};
		
	/**
	 * Get the property choices.
	 */
	protected int[] getValues() {
		// Index i of the codes, labels and Java names arrays describes one choice, so all three
		// must keep the same length and order.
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
		// The names are fully qualified, so they need no import where they are used.
		return constantNames;
	}
}
