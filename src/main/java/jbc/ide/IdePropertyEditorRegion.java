package jbc.ide;

/**
 * Choice editor for a BorderLayout region. Generated code names the constant, for example
 * java.awt.BorderLayout.NORTH for "North".
 */
class IdePropertyEditorRegion extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { 1, 2, 3, 4, 5, 0 };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Center", "North", "South", "West", "East", "Center" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "java.awt.BorderLayout.CENTER", "java.awt.BorderLayout.NORTH", "java.awt.BorderLayout.SOUTH",
			"java.awt.BorderLayout.WEST", "java.awt.BorderLayout.EAST", "java.awt.BorderLayout.CENTER" };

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
