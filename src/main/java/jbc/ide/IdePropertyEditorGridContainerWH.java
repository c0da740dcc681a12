package jbc.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/**
 * Panel using a IdePropertyEditorGridJComponentWH to set the properties under control.
 *
 */
class IdePropertyEditorGridContainerWH extends DropDownField implements PropertyChangeListener {
	/**
	 * The property editor reported.
	 */
	PropertyEditor editor;
	
	/**
	 * Initialize the internal variables and create the component.
	 */
	IdePropertyEditorGridContainerWH(PropertyEditor editor) {
		this.editor = editor;
		setOpaque(true);
		IdePropertyEditorGridJComponentWH c = new IdePropertyEditorGridJComponentWH(editor);
		setFocusTarget(c);

		// Registered for this panel's lifetime, so every value change in the editor reaches
		// propertyChange and refreshes the shown text.
		editor.addPropertyChangeListener(this);
	}
	
	/**
	 * When a property changes to the editor
	 * @param event the activation event.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Only events from this panel's own editor update the text; events from any other source
		// are ignored.
		if(event.getSource() == editor) {
			setText(editor.getAsText());
		}
	}
	
}
