/*
 * Edits an object's name in a text field backed by IdePropertyNameDocument. The name is committed
 * to the support on Enter and on focus loss, not on each keystroke. Support changes are shown when
 * the value's toString differs from the field text.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;

class IdePropertyEditorComponentName extends JTextField implements PropertyChangeListener,FocusListener,ActionListener {

  IdePropertyEditorSupport support;

  IdePropertyEditorComponentName(IdePropertyEditorSupport support) {
    super();
    this.support = support;
    setDocument(new IdePropertyNameDocument(this));
    support.addPropertyChangeListener(this);
    addFocusListener(this);
    addActionListener(this);
  }

  /**
   * Throws ClassCastException when the support's owner is not an IdeObj.
   */
  protected IdeObj getObj() {
    return (IdeObj)support.owner;
  }

  public void propertyChange(PropertyChangeEvent e) { // From editor
    if (e.getSource() == support) {
      String text = getText();
      if (support.getValue() == null) {
        setText("");
      }
      else if (!support.getValue().toString().equals(text)) {
        setText(support.getAsText());
      }
    }
  }

  /**
   * Every text update, including those from propertyChange, resets the foreground to black.
   */
  public void setText(String text) {
    setForeground(Color.black);
    super.setText(text);
  }

  public void actionPerformed(ActionEvent e) {
    support.setAsText(getText());
  }

  public final void focusGained(FocusEvent e) {
  }

  public final void focusLost(FocusEvent e) {
    support.setAsText(getText());
  }

}
