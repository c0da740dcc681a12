package jbc.ide;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * A generic choice control to manage the default close operation of a frame.
 */
class IdePropertyEditorJFrameDefaultCloseOperation  extends IdePropertyEditorGenericChoice {
	/**
	 * A set of codes to report to the property.
	 */
   int[] valueCodes = new int[]{
	   WindowConstants.DO_NOTHING_ON_CLOSE,
		WindowConstants.HIDE_ON_CLOSE, 
		WindowConstants.DISPOSE_ON_CLOSE,
		JFrame.EXIT_ON_CLOSE}; 
	/**
	 * A set of labels in the property pull down.
	 */
	String[] labels = new String[] {
		"Do Nothing on close",
		"Hide on close",
		"Dispose on close",
		"Exit on close"};
	/**
	 * The Java names of the codes.
	 */
	String[] constantNames = new String[]
		{"javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE",
		 "javax.swing.WindowConstants.HIDE_ON_CLOSE",
		 "javax.swing.WindowConstants.DISPOSE_ON_CLOSE",
		 "javax.swing.JFrame.EXIT_ON_CLOSE"};
	/**
	 * Get the possible values.
	 * @return the property editor choices.
	 */
	protected int[] getValues() {
		// Codes, labels and Java names are parallel by index. EXIT_ON_CLOSE is taken from JFrame
		// here, so its Java name uses JFrame as well.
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
