// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcCircularSlider extends javax.swing.JSlider {
    public JbcCircularSlider() { super(0, 100, 0); }
}
