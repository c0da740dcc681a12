package jbc.ide;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * One check box per exclusive sibling of the current object (radio buttons and the like); a
 * ticked box starts a new ButtonGroup or CheckboxGroup at that sibling.
 */
public class IdePropertyEditorStartGroupContainer extends JPanel implements PropertyChangeListener, ActionListener {

	protected IdeObj currentBean;
	private IdePropertiesPanel activePanel;

	/**
	 * The siblings shown, in the same order as the check boxes.
	 */
	private Vector items = new Vector();
	private JPanel boxPanel;

	public IdePropertyEditorStartGroupContainer() {
		super();
		setLayout(new BorderLayout());
		add(new JLabel("Start a new group at", SwingConstants.CENTER), BorderLayout.NORTH);
		boxPanel = new JPanel(new GridLayout(0, 1));
		JPanel top = new JPanel(new BorderLayout());
		top.add(boxPanel, BorderLayout.NORTH);
		add(new JScrollPane(top), BorderLayout.CENTER);
	}

	/**
	 * Shows a box for each item, ticked when that item starts a group.
	 */
	private void setItems(Vector newItems) {
		items = newItems;
		boxPanel.removeAll();
		for (int i = 0; i < items.size(); i++) {
			IdeObj item = (IdeObj)items.get(i);
			IdePropertyEditorStartGroupContainer$1 box = new IdePropertyEditorStartGroupContainer$1(this);
			box.setText(item.getName());
			box.setSelected(item.isStartGroup());
			box.addActionListener(this);
			boxPanel.add(box);
		}
		boxPanel.revalidate();
		boxPanel.repaint();
	}

	public final void actionPerformed(ActionEvent ae) {
		int i = java.util.Arrays.asList(boxPanel.getComponents()).indexOf(ae.getSource());
		if (i < 0 || i >= items.size()) { return; }
		((IdeObj)items.get(i)).setStartGroup(((IdePropertyEditorStartGroupContainer$1)ae.getSource()).isSelected());
	}

	public void propertyChange(PropertyChangeEvent e) {

		Object source = e.getSource();

		if (source instanceof DesignDocument) {
			if ( e.getPropertyName().equals("setPropertiesPanelOwner") ) {
				currentBean = (IdeObj)e.getNewValue();
				setItems(new Vector());
				return;
			}
			else if ( e.getPropertyName().equals("activePropertiesPanel") ) {
				activePanel = (IdePropertiesPanel)e.getNewValue();
				if (activePanel.getComponent() != this) {
					return;
				}
				// the user selected the Group tag in the properties panel
				// that owns this component
				setItems(activePanel.getItems());
			}
		}
	}
}
