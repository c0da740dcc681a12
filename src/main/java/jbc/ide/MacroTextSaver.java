/*
 * A document for the macro text area: on each change notification it writes the area's text as the
 * selected row's macro body, keeping the title before the first newline, or an empty title when
 * there is none.
 */
package jbc.ide;

class MacroTextSaver extends ChangeNotifyingDocument {
	private final EditorOptionsDialog dialog;
	MacroTextSaver(EditorOptionsDialog dialog) {
		this.dialog = dialog;
	}
	public void notifyChanged() {
		int row       = dialog.getMacroTable().getSelectedRow(); 
		if ( row != -1 ) {
			String  value       = dialog.getMacroTextArea().getText();
			String  key         =
			dialog.macroNames.get(row).toString    ();
			String  oldTempValue        =
			dialog.macros.get(key).toString();
			String  macroTitle  =
			oldTempValue.substring( 0, Math.max( 0, oldTempValue.indexOf("\n") ) );

			dialog.macros.put(key, macroTitle + "\n" + value);
		}
	}
}
