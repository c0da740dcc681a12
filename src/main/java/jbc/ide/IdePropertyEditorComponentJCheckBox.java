package jbc.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JCheckBox;

/* *
class IdePropertyEditorComponentJCheckBox : a check box that edits a
* boolean property through the given PropertyEditor and follows its changes
* */
class IdePropertyEditorComponentJCheckBox
        extends JCheckBox
        implements ActionListener, PropertyChangeListener {

    //Instance Variables
    PropertyEditor editor;

    /**
     * The editor must not be null, because a listener is attached to it right away.
     */
    IdePropertyEditorComponentJCheckBox(PropertyEditor ed) {

        super();
        editor = ed;

        //Setup listeners
        editor.addPropertyChangeListener(this);
        addActionListener(this);
    }

    //PropertyChangeListener
    public void propertyChange(PropertyChangeEvent pce) {
        //Update state if changed by another component
        if (pce.getSource() == editor) {

            // The text is compared first, so setting the state from the editor does not write the
            // same value back.
            String text = this.isSelected() + "";
            if (!editor.getAsText().equals(text)) {
                // Only "true", in any case, selects the box.
                setSelected((new Boolean(editor.getAsText())));
            }

        }
    }

    //ActionListener
    public void actionPerformed(ActionEvent a) {
        //Update editor value
        if (editor != null) {

            // The editor is left alone when it already holds this state, which stops an update
            // loop with propertyChange.
            String text = this.isSelected() + "";
            if (!editor.getAsText().equals(text)) {
                editor.setAsText(text);
            }
        }
    }
}
