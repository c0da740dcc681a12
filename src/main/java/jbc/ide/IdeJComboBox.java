package jbc.ide;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.JComboBox;
import javax.swing.UIManager;

/// JComboBox with correct updateUI for WindowsLookAndFeel & jbc.ide
public class IdeJComboBox extends JComboBox{
    public void updateUI(){
        super.updateUI();
        // compareTo is zero only for the exact string "1.4.0"; other versions keep the popup
        // setting left by super.updateUI.
        if (System.getProperty("java.version").compareTo("1.4.0") == 0) {
            if ((UIManager.getLookAndFeel() instanceof WindowsLookAndFeel) &&
                    !((WindowsLookAndFeel)UIManager.getLookAndFeel()).isClassicWindows()) {
                this.setLightWeightPopupEnabled(false);
            }
            else {
                this.setLightWeightPopupEnabled(true);
            }
        }
    }
}
