// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcDateTimeChooser extends javax.swing.JSpinner {
    public JbcDateTimeChooser() { super(new javax.swing.SpinnerDateModel()); }
}
