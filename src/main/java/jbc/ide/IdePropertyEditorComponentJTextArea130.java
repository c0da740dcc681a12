/*
 * Edits an IdePropertyEditorSupport's text in a popup text area. On requestFocus, a five-row,
 * word-wrapping area is shown over this component at the component's width. Each document change
 * writes the text into the support, and the support's change events write text back into the area;
 * equality checks on both sides stop the two from feeding each other. When the popup closes, the
 * support's table loses its selection, and any cell edit still in progress is stopped.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

// A component that pops up a multi-line text area for editing
// a property's text value.
//
class IdePropertyEditorComponentJTextArea130 extends JComponent
        implements PropertyChangeListener, PopupMenuListener {
    IdePropertyEditorSupport support;
    JPopupMenu popupMenu;
    JTextArea textArea;

    IdePropertyEditorComponentJTextArea130(IdePropertyEditorSupport support) {
        this.support = support;
        popupMenu = new JPopupMenu();

        setOpaque(true);
        setBackground(UIManager.getColor("control"));

        textArea = new JTextArea();
        // The anonymous override routes the document's notifyChanged hook to textChanged, so each
        // edit reaches the support.
        ChangeNotifyingDocument doc = new ChangeNotifyingDocument() {
            public void notifyChanged() {
                textChanged();
            }
        };
        textArea.setDocument(doc);
        textArea.setLineWrap(true);
        textArea.setRows(5);
        textArea.setWrapStyleWord(true);
        textArea.setMargin(new Insets(2, 4, 2, 4));

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(new JScrollPane(textArea), BorderLayout.CENTER);
        textArea.setOpaque(true);

        popupMenu.add(panel);

        popupMenu.addPopupMenuListener(this);
        support.addPropertyChangeListener(this);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Clears the table selection on every close. The null check is needed because no cell edit
        // may be active.
        support.table.getSelectionModel().clearSelection();

        if (support.table.getCellEditor() != null)
            support.table.getCellEditor().stopCellEditing();
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void paint(Graphics g) {
        if (isOpaque()) {
            // Paint our own opaque background.
            //
            Rectangle clip = g.getClipBounds();
            Color colour = getBackground();

            if (colour == null)
                colour = UIManager.getColor("control");

            g.setColor(colour);
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }

        // Now paint as normal.
        //
        super.paint(g);
    }

    // JComponent method
    public final void updateUI() {
        super.updateUI();

        if (popupMenu != null) {
            // Clears the size pinned by requestFocus, so the popup is measured again under the new
            // look-and-feel.
            popupMenu.setPreferredSize(null);
            SwingUtilities.updateComponentTreeUI(popupMenu);
            popupMenu.setBackground(UIManager.getColor("control"));
        }
    }

    // Shows the text area popup over this component, as wide as it.
    //
    public void requestFocus() {
        if (!isShowing()) return;

        Dimension preferredSize = popupMenu.getPreferredSize();
        // Only the width is forced to match this component; the height stays at the measured
        // preferred height.
        preferredSize.width = getWidth();
        popupMenu.setSize(preferredSize);

        popupMenu.setPreferredSize(preferredSize);
        popupMenu.show(this, 0, 0);

        //Move focus to the textarea after it's painted
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        textArea.requestFocus();
                    }
                });
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getSource() == support) {
            String current = textArea.getText();

            // A null value empties the area. Otherwise setText fires the document hook, and
            // textChanged then finds the texts equal and does not write back.
            if (support.getValue() == null)
                textArea.setText("");
            else if (!support.getAsText().equals(current))
                textArea.setText(support.getAsText());
        }
    }

    public void textChanged() {
        String current = textArea.getText();

        // The guard skips the write when the support already holds this text, for example when the
        // change came from propertyChange.
        if (!support.getAsText().equals(current))
            support.setAsText(current);
    }
}
