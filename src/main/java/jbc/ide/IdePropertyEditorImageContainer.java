package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The Images panel: a property chooser on top, and below it the custom editor of the chosen
 * image property (IdePropertyEditorImageComponent), which shows the image type and path and
 * opens the image chooser.
 */
public class IdePropertyEditorImageContainer
        extends JPanel
        implements PropertyChangeListener, ItemListener {

    private IdeObj target;
    private IdePropertiesPanel propertiesPanel;
    private JComboBox propertyCombo;
    private JPanel editorPanel;
    private Vector wrappers = new Vector();

    public IdePropertyEditorImageContainer() {
        super();

        propertyCombo = new IdeJComboBox();
        propertyCombo.addItemListener(this);
        JPanel modU = new JPanel();
        modU.setLayout(new FlowLayout(FlowLayout.CENTER));
        modU.add(propertyCombo);

        editorPanel = new JPanel();
        editorPanel.setLayout(new BorderLayout());

        this.setName("PanelMain");
        this.setLayout(new BorderLayout());
        this.add(editorPanel, BorderLayout.CENTER);
        this.add(modU, BorderLayout.NORTH);
    }

    /**
     * Loads the chosen property of the target into its wrapper, shows the wrapper's custom
     * editor, and only then gives the wrapper its owner, so loading writes nothing back.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (ie.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        if (target == null) {
            return;
        }
        int i = propertyCombo.getSelectedIndex();
        if (i < 0 || i >= wrappers.size()) {
            return;
        }
        IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
        wrap.setValue(target.getPropertyValue(wrap.getName()));
        showEditor(wrap.getCustomEditor());
        wrap.setOwner(target);
    }

    private void showEditor(Component editor) {
        editorPanel.removeAll();
        if (editor != null) {
            editorPanel.add(editor, BorderLayout.CENTER);
        }
        editorPanel.revalidate();
        editorPanel.repaint();
    }

    /**
     * Detaches every wrapper from its owner and creates a new vector.
     */
    final public void resetVector() {
        Enumeration e = wrappers.elements();
        while (e.hasMoreElements()) {
            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) e.nextElement();
            wrap.setOwner(null);
        }
        wrappers = new Vector();
        showEditor(null);
    }

    /**
     * Fills the combo box with the image properties of the current IdePropertiesPanel.
     */
    final public void setVector(Vector vec) {
        wrappers = vec;
        propertyCombo.setSelectedIndex(-1);
        propertyCombo.removeAllItems();
        Enumeration e = vec.elements();
        while (e.hasMoreElements()) {
            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) e.nextElement();
            wrap.setOwner(null);
            propertyCombo.addItem(wrap.getDisplayName());
        }
        if (propertyCombo.getItemCount() > 0) {
            propertyCombo.setSelectedIndex(0);
        }
    }

    public void propertyChange(PropertyChangeEvent pce) {
        Object o = pce.getSource();

        if (pce.getPropertyName().equals("activePropertiesPanel")) {
            propertiesPanel = (IdePropertiesPanel) pce.getNewValue();
            // When another panel becomes active, this container lets go of its target.
            if (propertiesPanel.getComponent() != this) {
                if (target != null) {
                    target.removePropertyChangeListener(this);
                }
                target = null;
                return;
            }
            setVector(propertiesPanel.getItems());
            return;
        }
        if (pce.getPropertyName().equals("setPropertiesPanelOwner")) {
            resetVector();

            if (target != null) {
                target.removePropertyChangeListener(this);
            }
            target = (IdeObj) pce.getNewValue();
            if (target != null) {
                target.addPropertyChangeListener(this);
            }
            return;
        }
        if (o instanceof IdeObj) {
            if (pce.getPropertyName().equals("Dispose")) {
                // Dispose events from objects other than the current target are ignored.
                if (o != target) {
                    return;
                }
                resetVector();
                target.removePropertyChangeListener(this);
                target = null;
            }
        }
    }
}
