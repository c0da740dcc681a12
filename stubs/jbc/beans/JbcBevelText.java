// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcBevelText extends javax.swing.JLabel {
    public JbcBevelText() { super("Bevel Text"); }
}
