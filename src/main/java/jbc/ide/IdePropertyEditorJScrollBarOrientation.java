/*
 * Gives the two JScrollBar orientation codes to the generic choice editor, together with the
 * labels and Java constant names at matching indexes.
 */
package jbc.ide;

import javax.swing.JScrollBar;

class IdePropertyEditorJScrollBarOrientation extends IdePropertyEditorGenericChoice {
	
	/**
	 * The three arrays are read by index, so they must keep the same order and length.
	 */
	int[] valueCodes = new int[] {
		JScrollBar.HORIZONTAL,
		JScrollBar.VERTICAL};
	
	String[] labels = new String[] {"Horizontal", "Vertical"};

	String[] constantNames = new String[] {
		"javax.swing.JScrollBar.HORIZONTAL",
		"javax.swing.JScrollBar.VERTICAL"
	};

	protected int[] getValues(){
		return valueCodes;
	}
	
	protected String[] getTagNames(){
		return labels;
	}

	protected String[] getJavaNames(){
		return constantNames;
	}
}
