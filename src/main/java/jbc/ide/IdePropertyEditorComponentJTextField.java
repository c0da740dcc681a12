/*
 * Edits a property editor's value as single-line text, using a document capped at cols characters
 * (unbounded when cols is 0 or less) that reports every change. Float and Double values are parsed
 * directly, and the text turns red while parsing fails. Other types pass through setAsText. Editor
 * changes are copied into the field only when the texts differ.
 */
package jbc.ide;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JTextField;

class IdePropertyEditorComponentJTextField extends JTextField implements PropertyChangeListener {

  PropertyEditor editor;

  IdePropertyEditorComponentJTextField(PropertyEditor editor, int cols) {
    super();
    this.editor = editor;
    setDocument(
      new ChangeNotifyingDocument(ChangeNotifyingDocument.NONE, cols > 0 ? cols : Integer.MAX_VALUE) {
        public void notifyChanged() {
          textChanged();
        }
      }
    );
    editor.addPropertyChangeListener(this);
  }

  IdePropertyEditorComponentJTextField(PropertyEditor editor) {
    this(editor,0);
  }

  public void propertyChange(PropertyChangeEvent e) { // From editor
    if (e.getSource() == editor) {
      String text = getText();
      if (editor.getValue() == null) {
        setText("");
      }
      else if (!editor.getAsText().equals(text)) {
        setText(editor.getAsText());
      }
    }
  }

  /**
   * The type is taken from the current value. A Float returns after parsing, but a parsed Double
   * falls through to the setAsText comparison below. A failed parse leaves the editor value
   * unchanged.
   */
  public void textChanged() { // text from this document changed
    String text = getText();
    if (editor.getValue() instanceof Float) {
      try {
        editor.setValue(new Float(text));
        setForeground(Color.black);
        return;
      }
      catch (Exception ex) {
        setForeground(Color.red);
        return;
      }
    }
    if (editor.getValue() instanceof Double) {
      try {
        editor.setValue(new Double(text));
        setForeground(Color.black);
      }
      catch (Exception ex) {
        setForeground(Color.red);
        return;
      }
    }
    setForeground(Color.black);
    if (!editor.getAsText().equals(text)) {
      editor.setAsText(text);
    }
  }

}
