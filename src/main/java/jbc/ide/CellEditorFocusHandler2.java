package jbc.ide;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CellEditorFocusHandler2 extends FocusAdapter {
  private final EditorOptionsDialog dialog;

  CellEditorFocusHandler2(EditorOptionsDialog dialog) {
   this.dialog = dialog;
  }
 /**
  * Stops editing the macro table when the editor loses the focus
  * @param focEvt
  */
  public void focusLost(FocusEvent focEvt) {
   // Stopping the edit commits the typed title through the table model instead of dropping it.
   if ( dialog.getMacroTable().isEditing() )
        dialog.getMacroTable().getCellEditor().stopCellEditing();
  }
}
