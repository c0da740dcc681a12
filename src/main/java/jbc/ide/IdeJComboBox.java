package jbc.ide;

import javax.swing.JComboBox;
import javax.swing.UIManager;

/// JComboBox with correct updateUI for WindowsLookAndFeel & jbc.ide
public class IdeJComboBox extends JComboBox{
    public void updateUI(){
        super.updateUI();
        // compareTo is zero only for the exact string "1.4.0"; other versions keep the popup
        // setting left by super.updateUI.
        if (System.getProperty("java.version").compareTo("1.4.0") == 0) {
            // The Windows look and feel has the ID "Windows"; it is classic on Windows 4.0 and older.
            if ("Windows".equals(UIManager.getLookAndFeel().getID()) &&
                    Float.parseFloat(System.getProperty("os.version")) > 4.0f) {
                this.setLightWeightPopupEnabled(false);
            }
            else {
                this.setLightWeightPopupEnabled(true);
            }
        }
    }
}
