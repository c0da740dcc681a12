// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcSpinButton extends javax.swing.JSpinner {
    public JbcSpinButton() { super(new javax.swing.SpinnerNumberModel(0, null, null, 1)); }
}
