/*
 * Startup dialog that fills a history list from numbered properties. When it closes, the user's
 * choice is left in two static fields: the file selected in the list, and a mode set from the
 * selected radio button. Both fields are reset on construction and on every close, so callers read
 * them after the dialog is disposed.
 */
package jbc.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;

import javax.swing.UIManager;

class OdbFileSelectDialog extends StartupDialog {
    static final int MODE_NONE           = 0;
    static final int MODE_EVALUATION     = 1;
    static final int MODE_REGISTRATION   = 2;
    static final int MODE_TRIAL          = 3;

    static int       selectedMode        = MODE_NONE;
    static String    selectedFile        = "";
    IdeProperties    properties          = new IdeProperties();
OdbFileSelectDialog() {
    super();
    setBackground(UIManager.getColor("control"));
    selectedFile = "";
    selectedMode = MODE_NONE;
    getOkButton().setMnemonic('O');
    getCancelButton().setMnemonic('C');
    String key = "OdbFile.";
    DecimalFormat zeroFill = new DecimalFormat("00");
    // Keys run from "OdbFile.01" to "OdbFile.64". A missing or empty entry is skipped, so a gap in
    // the numbering does not end the scan.
    for (int idx = 0;  idx < 64;  idx++) {
      key = "OdbFile." + zeroFill.format(idx + 1);
      String entry = properties.getString(key);
      if (entry == null || entry.length() == 0) {
        continue;
      }  
      getHistoryBox().addItem(entry);
    }  
    // With an empty history, setSelectedIndex(0) throws IllegalArgumentException. The catch then
    // disables the list and falls back to the new design choice.
    try {
        getHistoryBox().setSelectedIndex(0);
        getContinueButton().setSelected(true);
        getContinueButton().requestFocus();
    } catch (Exception e) {
        getHistoryBox().setEnabled(false);
        getNewDesignButton().setSelected(true);
        getNewDesignButton().requestFocus();
    }
}

protected void handleError(Throwable t) {
  t.printStackTrace(System.err);
}

protected void onCancelPressed(ActionEvent event) {
    selectedFile = "";
    selectedMode = MODE_NONE;
    dispose();
};

protected void onNewDesignSelected(ActionEvent event) {
    getHistoryBox().setEnabled(false);
};

protected void onFileChooserSelected(ActionEvent event) {
    getHistoryBox().setEnabled(false);
};

protected void onContinueSelected(ActionEvent event) {
    getHistoryBox().setEnabled(true);
};

protected void onOkPressed(ActionEvent event) {
    selectedFile = "";
    selectedMode = MODE_NONE;
    
    // The file is taken whenever the list has a selection, whichever mode ends up chosen.
    if (getHistoryBox().getSelectedIndex() != -1) {
        Object obj = getHistoryBox().getSelectedItem();
        selectedFile = obj.toString();
    }
    
    // The checks run in this order, and the first that holds sets the mode. If none holds, the
    // mode stays MODE_NONE.
    if (getNewDesignButton().isSelected()) {
        selectedMode = MODE_EVALUATION;
    } else {
    if (getFileChooserButton().isSelected()) {
        selectedMode = MODE_REGISTRATION;
    } else {
    if (getContinueButton().isEnabled()) {
        selectedMode = MODE_TRIAL;
    } }}
    
    dispose();
};

protected void onFrameShown(ComponentEvent event) {
    getRootPane().setDefaultButton(getOkButton());
    
    if (getNewDesignButton().isSelected()) {
        getNewDesignButton().requestFocus();
    } else {
    if (getFileChooserButton().isSelected()) {
        getFileChooserButton().requestFocus();
    } else {
        getContinueButton().requestFocus();
    }}
}

}
