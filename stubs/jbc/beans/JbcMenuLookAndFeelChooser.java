// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcMenuLookAndFeelChooser extends javax.swing.JMenu {
    public JbcMenuLookAndFeelChooser() { super("Look and Feel"); }
}
