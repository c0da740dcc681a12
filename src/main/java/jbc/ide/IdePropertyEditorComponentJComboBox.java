/*
 * Binds a combo box to a PropertyEditor in both directions. When the editor fires a change, the
 * matching item is selected; when the user selects an item, its text is written into the editor.
 * Each side compares the editor's text with the selected item before writing, so a change echoed
 * back from the other side does nothing. When the popup opens, it is scrolled afterwards so that
 * up to two items above the selection are visible.
 */
package jbc.ide;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

class IdePropertyEditorComponentJComboBox extends IdeJComboBox
        implements ItemListener, PropertyChangeListener {
    PropertyEditor editor;

    IdePropertyEditorComponentJComboBox(PropertyEditor editor) {
        this.editor = editor;

        String[] tags = editor.getTags();
        // With no tags, the model is left unchanged and no initial selection is made.
        if (tags != null) {
            setModel(new DefaultComboBoxModel(tags));
            // The item listener is added only after this line, so selecting tag 0 here does not
            // write that tag into the editor.
            setSelectedIndex(0);
        }
        editor.addPropertyChangeListener(this);
        addItemListener(this);
    }

    public void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();

        // Runnable means this is run AFTER the popup has been fully
        // created, shown and scrolled to the correct current position - at which
        // time we scroll it to show up to two items above the selected item.

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int maxIdx = getSelectedIndex();
                int minIdx;

                // For a selected index of 5, cells 3..5 are scrolled into view; for index 1, cells
                // 0..1. For index 0, or -1 when nothing is selected, the method returns without
                // scrolling.
                if (maxIdx > 1)
                    minIdx = maxIdx - 2;
                else if (maxIdx == 1)
                    minIdx = maxIdx - 1;
                else
                    return;

                AccessibleContext ac = getAccessibleContext();

                // If the first accessible child is not a BasicComboPopup, no scrolling is done.
                if (ac.getAccessibleChild(0) instanceof BasicComboPopup) {
                    BasicComboPopup basicComboPopup =
                            (BasicComboPopup) ac.getAccessibleChild(0);
                    JList listPopup = basicComboPopup.getList();

                    listPopup.scrollRectToVisible(
                            listPopup.getCellBounds(minIdx, maxIdx));
                }
            }
        });
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getSource() == editor) {

            String current = getSelectedItem().toString();

            // setSelectedItem fires itemStateChanged, which then finds the texts equal and does
            // not write back, so the two listeners do not loop.
            if (!editor.getAsText().equals(current))
                setSelectedItem(editor.getAsText());
        }
    }

    // ItemListener Method
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED is handled; the DESELECTED event for the old item is ignored, so each
        // change writes to the editor at most once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            String current = getSelectedItem().toString();

            if (!editor.getAsText().equals(current))
                editor.setAsText(current);
        }
    }
}
