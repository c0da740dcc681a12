package jbc.ide;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CellEditorFocusHandler extends FocusAdapter {
 private final EditorOptionsDialog dialog;

  CellEditorFocusHandler(EditorOptionsDialog dialog) {
   this.dialog = dialog;
  }
 /**
  * Stops editing the macro table when the editor loses the focus
  * @param focEvt
  */
  public void focusLost(FocusEvent focEvt) {
   // Stopping the edit commits the typed name through the table model instead of dropping it.
   if ( dialog.getMacroTable().isEditing() )
        dialog.getMacroTable().getCellEditor().stopCellEditing();
  }
}
