/*
 * A JList for the close-all dialog whose background is reset to the look and feel's control color
 * after every UI update.
 */
package jbc.ide;

import javax.swing.JList;
import javax.swing.UIManager;

class CheckBoxList extends JList {
 private final EditorOptionsDialog dialog;

  CheckBoxList(EditorOptionsDialog dialog ) {
   this.dialog   = dialog    ;
  }
 /**
  * Uses the control color as background
  */
  public void updateUI() {
   super.updateUI                          (   );
   this.setBackground                      ( UIManager.getColor("control") );
  }
}
