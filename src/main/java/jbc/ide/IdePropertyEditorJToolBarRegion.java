package jbc.ide;

/**
 * Choice editor for a toolbar region. The generated code names a BorderLayout constant rather than
 * a bare number.
 */
class IdePropertyEditorJToolBarRegion extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { 2, 3, 4, 5, 1, 0 };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "North", "South", "West", "East", "Center", "Center" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "java.awt.BorderLayout.NORTH", "java.awt.BorderLayout.SOUTH", "java.awt.BorderLayout.WEST",
			"java.awt.BorderLayout.EAST", "java.awt.BorderLayout.CENTER", "java.awt.BorderLayout.CENTER" };

	/**
	 * Returns the field itself, not a copy, so a caller's edits change this editor.
	 */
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
