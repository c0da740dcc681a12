package jbc.ide;

import java.awt.Component;

/**
 * Editor for a name property. stopCellEditing pushes the text typed in the custom editor back into
 * the value.
 */
public class IdePropertyEditorName extends IdePropertyEditorSupport {
	IdePropertyEditorComponentName customEditor;

	IdePropertyEditorName() {
	}

	/**
	 * Gets the custom editor.
	 */
	@Override
	public Component getCustomEditor() {

		if (customEditor == null)
			customEditor = new IdePropertyEditorComponentName(this);

		return customEditor;
	}

	// ###################################################################
	// Implementation of PropertyEditor methods

	/**
	 * Gets the java initialization string.
	 */
	@Override
	public String getJavaInitializationString() {
		// Wraps the name in double quotes to form a string literal for the generated code.
		return "\"" + getAsText() + "\"";
	}

	/**
	 * Stop cell editing.
	 */
	@Override
	public void stopCellEditing() {

		// Update the editor with typed text.
		if (customEditor != null)
			setAsText(customEditor.getText());
	}
}
