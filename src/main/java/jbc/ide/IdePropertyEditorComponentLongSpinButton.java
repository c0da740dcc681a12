/*
 * Binds a long-valued spin button to a property editor. The first two editor tags, when they parse
 * as Long, give the minimum and maximum; missing or unparsable tags keep the full long range.
 * Spinner changes go to the editor as text, and editor changes set the spinner value. Both
 * directions compare texts first, so neither echoes the other.
 */
package jbc.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class IdePropertyEditorComponentLongSpinButton extends IdeLongSpinButton implements ChangeListener,PropertyChangeListener {

  PropertyEditor editor;

  IdePropertyEditorComponentLongSpinButton(PropertyEditor editor) {
    super();
    this.editor = editor;
    setOpaque(true);
    String[] tags = editor.getTags();
    Long min = new Long(Long.MIN_VALUE);
    Long max = new Long(Long.MAX_VALUE);
    if (tags != null) {
      if (tags.length > 0) {
        try {
          min = new Long(tags[0]);
        }
        catch (Exception ex) {
          // Do nothing
        }
      }
      if (tags.length > 1) {
        try {
          max = new Long(tags[1]);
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
      // A lone "-" typed at the start of a negative number counts as "-1", so if the editor does
      // not already read "-1" it is set to -1.
      if (text.equals("-")) {
        text = "-1";
      }
      if (!editor.getAsText().equals(text)) {
        // Text from the editor that is not a valid long throws NumberFormatException here.
        setValue(new Long(editor.getAsText()));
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
