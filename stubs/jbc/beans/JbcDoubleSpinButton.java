// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcDoubleSpinButton extends javax.swing.JSpinner {
    public JbcDoubleSpinButton() { super(new javax.swing.SpinnerNumberModel(0.0, null, null, 0.1)); }
}
