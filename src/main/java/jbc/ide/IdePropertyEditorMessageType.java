package jbc.ide;

import javax.swing.JOptionPane;

/**
 * Choice editor for the JOptionPane message type. The five entries in values, labels and
 * constantNames must stay in the same order.
 */
class IdePropertyEditorMessageType extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { JOptionPane.ERROR_MESSAGE, JOptionPane.INFORMATION_MESSAGE, JOptionPane.WARNING_MESSAGE,
			JOptionPane.QUESTION_MESSAGE, JOptionPane.PLAIN_MESSAGE };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Error", "Information", "Warning", "Question", "Plain" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.JOptionPane.ERROR_MESSAGE", "javax.swing.JOptionPane.INFORMATION_MESSAGE",
			"javax.swing.JOptionPane.WARNING_MESSAGE", "javax.swing.JOptionPane.QUESTION_MESSAGE",
			"javax.swing.JOptionPane.PLAIN_MESSAGE" };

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
