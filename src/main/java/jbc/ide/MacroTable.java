/*
 * A JTable for the macros that, on each UI update, also refreshes its header and calls
 * tableChanged(null), which JTable treats as a change to the whole table.
 */
package jbc.ide;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

class MacroTable extends JTable {
  private final EditorOptionsDialog dialog;

  MacroTable(EditorOptionsDialog dialog) {
   this.dialog   = dialog    ;
  }
 /**
  * Updates the header too and refreshes the table
  */
  public final void updateUI() {
   super.updateUI                          (   );
   JTableHeader clh  = this.getTableHeader ();
   if  ( clh != null ) {
         clh.updateUI                      (   );
   }
    tableChanged     (   null  );
  }
}
