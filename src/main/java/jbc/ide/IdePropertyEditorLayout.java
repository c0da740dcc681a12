package jbc.ide;

/**
 * Choice editor for a container's layout manager. The first entry, "Free - No Layout", stands for
 * having no layout manager at all.
 */
class IdePropertyEditorLayout extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { 0, 1, 2, 5, 6, 7, 8 };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Free - No Layout", "Border Layout", "Box Layout", "Flow Layout", "GridBag Layout",
			"Grid Layout","Overlay Layout" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "null", "java.awt.BorderLayout", "javax.swing.BoxLayout", "javax.swing.???",
			"java.awt.CardLayout", "java.awt.FlowLayout", "java.awt.GridBagLayout", "java.awt.GridLayout",
			"javax.swing.OverlayLayout" };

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
