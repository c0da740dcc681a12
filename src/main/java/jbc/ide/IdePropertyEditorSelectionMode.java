/*
 * Supplies the three ListSelectionModel selection modes to the generic choice editor as parallel
 * arrays. The same index picks the constant value, its display label and its fully qualified Java
 * name.
 */
package jbc.ide;

import javax.swing.ListSelectionModel;

class IdePropertyEditorSelectionMode extends IdePropertyEditorGenericChoice {
	int values[] = {
		ListSelectionModel.SINGLE_SELECTION,
		ListSelectionModel.SINGLE_INTERVAL_SELECTION,
		ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
	};

	String labels[] = {
		"Single selection",
		"Single Interval",
		"Multiple Interval"
	};

	String names[] = {
		"javax.swing.ListSelectionModel.SINGLE_SELECTION",
		"javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION",
		"javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION"
	};

	protected int[] getValues()
	{
		return values;
	}

	protected String[] getTagNames()
	{
		return labels;
	}

	protected String[] getJavaNames()
	{
		return names;
	}

}
