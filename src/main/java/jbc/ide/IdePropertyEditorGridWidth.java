package jbc.ide;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.beans.PropertyEditorSupport;

/**
 * A grid width constraint: relative (next-to-last), remainder (last in row) or a number of cells.
 */
class IdePropertyEditorGridWidth extends PropertyEditorSupport {
	IdePropertyEditorGridContainerWH customEditor;

	/**
	 * Get the customized editor.
	 * @return the drop-down panel with the three choices.
	 */
	public Component getCustomEditor() {
		if(customEditor == null) {
			customEditor = new IdePropertyEditorGridContainerWH(this);
		}
		return customEditor;
	}

	public String getAsText() {
		if(!(getValue() instanceof Integer)) return "Remainder";
		int g = ((Integer) getValue()).intValue();
		if(g == GridBagConstraints.RELATIVE) return "Relative";
		if(g == GridBagConstraints.REMAINDER) return "Remainder";
		return "" + g;
	}

	/**
	 * Return a string to initialize this property set.
	 * @return a Java initialization string. Not null.
	 */
	public String getJavaInitializationString() {
		if(!(getValue() instanceof Integer)) return "java.awt.GridBagConstraints.REMAINDER";
		int g = ((Integer) getValue()).intValue();
		if(g == GridBagConstraints.RELATIVE) return "java.awt.GridBagConstraints.RELATIVE";
		if(g == GridBagConstraints.REMAINDER) return "java.awt.GridBagConstraints.REMAINDER";
		return "" + g;
	}
}
