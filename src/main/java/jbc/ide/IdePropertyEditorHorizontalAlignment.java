package jbc.ide;

import javax.swing.SwingConstants;

/**
 * Chooses a Swing horizontal alignment; LEADING and TRAILING follow the component orientation,
 * unlike LEFT and RIGHT.
 */
class IdePropertyEditorHorizontalAlignment extends IdePropertyEditorGenericChoice{
	/**
	 * Codes, labels and Java names are parallel by index.
	 */
	int[] valueCodes = new int[] {
		SwingConstants.LEFT,
	 	SwingConstants.CENTER,
	 	SwingConstants.RIGHT,
	 	SwingConstants.LEADING,
	 	SwingConstants.TRAILING};

	String[] labels = new String[] {"Left", "Center", "Right", "Leading", "Trailing"};
	
	String[] constantNames = new String[] {
		"javax.swing.SwingConstants.LEFT",
		"javax.swing.SwingConstants.CENTER",
		"javax.swing.SwingConstants.RIGHT",
		"javax.swing.SwingConstants.LEADING",
		"javax.swing.SwingConstants.TRAILING"};

	/**
	 * Get the possible values.
	 * @return the property editor choices.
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
