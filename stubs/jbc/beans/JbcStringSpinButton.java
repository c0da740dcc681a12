// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcStringSpinButton extends javax.swing.JSpinner {
    public JbcStringSpinButton() { super(new javax.swing.SpinnerListModel(new String[] {"One", "Two", "Three"})); }
}
