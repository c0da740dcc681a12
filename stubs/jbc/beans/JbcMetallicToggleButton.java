// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcMetallicToggleButton extends javax.swing.JToggleButton {
    public JbcMetallicToggleButton() { super("Toggle"); }
}
