// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcLongSpinButton extends javax.swing.JSpinner {
    public JbcLongSpinButton() { super(new javax.swing.SpinnerNumberModel(Long.valueOf(0), null, null, Long.valueOf(1))); }
}
