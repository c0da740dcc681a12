/*
 * Binds a wrapping spin button to an int-valued property editor. The first two editor tags, when
 * they parse as Integer, give the minimum and maximum; missing or unparsable tags keep the full
 * int range. Spinner changes reach the editor through setAsText, and editor changes set the
 * spinner value. Both directions skip the write when the texts already match.
 */
package jbc.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class IdePropertyEditorComponentSpinButton extends IdeSpinButton implements ChangeListener,PropertyChangeListener {

  PropertyEditor editor;

  IdePropertyEditorComponentSpinButton(PropertyEditor editor) {
    super();
    this.editor = editor;
    setWrapped(true);
    setOpaque(true);
    String[] tags = editor.getTags();
    Integer min = new Integer(Integer.MIN_VALUE);
    Integer max = new Integer(Integer.MAX_VALUE);
    if (tags != null) {
      if (tags.length > 0) {
        try {
          min = new Integer(tags[0]);
        }
        catch (Exception ex) {
          // Do nothing
        }
      }
      if (tags.length > 1) {
        try {
          max = new Integer(tags[1]);
        }
        catch (Exception ex) {
          // Do nothing
        }
      }
    }
    setMinimum(min);
    setMaximum(max);
    editor.addPropertyChangeListener(this);
    addChangeListener(this);
  }

  public void propertyChange(PropertyChangeEvent e) {
    if (e.getSource() == editor) {
      String text = getTextField().getText();
      // A lone "-" counts as "-1" here and in stateChanged.
      if (text.equals("-")) {
        text = "-1";
      }
      if (!editor.getAsText().equals(text)) {
        // Non-integer editor text throws NumberFormatException.
        setValue(new Integer(editor.getAsText()));
      }
    }
  }

  public void stateChanged(ChangeEvent e) {
    String text = getTextField().getText();
    if (text.equals("-")) {
      text = "-1";
    }
    if (!editor.getAsText().equals(text)) {
      editor.setAsText(text);
    }
  }

}
