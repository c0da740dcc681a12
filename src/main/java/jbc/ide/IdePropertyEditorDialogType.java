/*
 * Offers the file chooser's open, save and custom dialog types as a choice list, keeping the int
 * constants, display names and Java source text in parallel arrays aligned by index.
 */
package jbc.ide;

import javax.swing.JFileChooser;

class IdePropertyEditorDialogType extends IdePropertyEditorGenericChoice {
	int values[] = {
		JFileChooser.OPEN_DIALOG,
		JFileChooser.SAVE_DIALOG,
        JFileChooser.CUSTOM_DIALOG,
	};
	String names[] = {
            "Open",
            "Save",
            "Custom",            
	};
    protected int[] getValues() { return values; }
    protected String[] getTagNames() { return names; }
	String javaConstants[] = {
		"javax.swing.JFileChooser.OPEN_DIALOG",
		"javax.swing.JFileChooser.SAVE_DIALOG",
		"javax.swing.JFileChooser.CUSTOM_DIALOG",
	};
	protected String[] getJavaNames() { return javaConstants; }
}
