// Plain stand-in for a bean of the absent jbc.beans library, named by the default tool-bar page.
package jbc.beans;

public class JbcProgressBar extends javax.swing.JProgressBar {
    public JbcProgressBar() { super(0, 100); }
}
