/*
 * Keeps a label's text equal to a PropertyEditor's text, refreshing it on each change event from
 * that editor; the label stays empty until the first event arrives.
 */
package jbc.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JLabel;

// A JLabel that updates itself to reflect a PropertyEditor's
// text value.
//
class IdePropertyEditorComponentJLabel extends JLabel
        implements PropertyChangeListener {
    PropertyEditor editor;

    IdePropertyEditorComponentJLabel(PropertyEditor editor) {
        this.editor = editor;
        editor.addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getSource() == editor) {
            String current = getText();

            // A null value blanks the label without calling getAsText.
            if (editor.getValue() == null)
                setText("");
            else if (!editor.getAsText().equals(current))
                setText(editor.getAsText());
        }
    }

}
