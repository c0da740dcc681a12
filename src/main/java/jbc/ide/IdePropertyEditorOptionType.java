package jbc.ide;

import javax.swing.JOptionPane;

/**
 * Choice editor for the JOptionPane option type. values, labels and constantNames are parallel,
 * four entries each, and must stay in the same order.
 */
class IdePropertyEditorOptionType extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { JOptionPane.DEFAULT_OPTION, JOptionPane.YES_NO_OPTION, JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.OK_CANCEL_OPTION };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Default", "Yes No", "Yes No Cancel", "Ok Cancel" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.JOptionPane.DEFAULT_OPTION", "javax.swing.JOptionPane.YES_NO_OPTION",
			"javax.swing.JOptionPane.YES_NO_CANCEL_OPTION", "javax.swing.JOptionPane.OK_CANCEL_OPTION" };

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
