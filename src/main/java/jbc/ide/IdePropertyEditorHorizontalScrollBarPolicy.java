package jbc.ide;

/**
 * A generic choice control to manage the horizontal scroll bar policy of a scroll pane.
 */
class IdePropertyEditorHorizontalScrollBarPolicy extends IdePropertyEditorGenericChoice {
	/**
	 * A set of codes to report to the property.
	 */
	int[] valueCodes = new int[] {32,30,31};
	/**
	 * A set of labels in the property pull down.
	 */
	String[] labels = new String[] {"Always", "As_Needed", "Never"};
	/**
	 * The Java names of the codes.
	 */
	String[] constantNames = new String[]
		{"javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS",
		 "javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED",
		 "javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER"};
	/**
	 * Get the possible values.
	 * @return the property editor choices.
	 */
	protected int[] getValues() {
		// Codes pair with labels and Java names by position, so 32, 30, 31 go with Always,
		// As_Needed, Never. Reordering one array requires reordering all three.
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
