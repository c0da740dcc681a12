/*
 * Hosts a single button that instantiates the current bean's customizer class and shows it in a
 * modal dialog centered over this panel. DesignDocument events set the current bean, take the
 * customizer class from the active properties panel's first item, and enable or disable the
 * button. The button stays disabled until an activePropertiesPanel event names this component.
 * While the dialog is open, property changes fired by that customizer make the bean re-read its
 * properties, and the bean reads them once more after the dialog closes.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * One button that opens the current bean's customizer in a modal dialog. The bean and the
 * customizer class arrive through DesignDocument property events.
 */
public class IdePropertyEditorCustomizerContainer extends JPanel implements PropertyChangeListener, ActionListener {

	protected IdeObj currentBean;
	private IdePropertiesPanel activePanel;
	private boolean expertMode = false;

	private Class customizerClass;
	private Component customizer;
    private JButton customizeButton;
	
	public IdePropertyEditorCustomizerContainer() {
		super();
		// The 50-pixel vertical gap moves the button down from the top edge; FlowLayout places the
		// button at its preferred size during layout, replacing the bounds set below.
		setLayout(new FlowLayout(FlowLayout.CENTER,0,50));
		customizeButton = new JButton("Show Customizer Dialog ...");
		customizeButton.addActionListener(this);
		customizeButton.setActionCommand("Show");
		customizeButton.setEnabled(false);
		customizeButton.setBounds(40,40,210,40);
		this.add(customizeButton);
	}
	
	/**
	 * Walks up the parent chain to the first Frame and returns null if none is found; JDialog
	 * accepts a null owner.
	 */
	private Frame findFrame(Component leaf) {
		Frame res;
		Component c = leaf;
		while ( !(c instanceof Frame) && c!=null) {
			c = c.getParent();
		}
		res = (Frame)c;
		return res;
	}

	/**
	 * For a target of 400x300 and a dialog of 200x100, the offsets are 200-100=100 and 150-50=100,
	 * added to the target's screen origin; s2 is reused to hold those offsets.
	 */
	private void centerOver(Component moved, Component target) {
		Dimension s1 = moved.getSize();
		Dimension s2 = target.getSize();
		// convert upper-left point to screen coordinates
		Point p = new Point(0, 0);
		SwingUtilities.convertPointToScreen(p, target);
		// find the new left and top
		s2.width = s2.width / 2;
		s2.width -= (s1.width/2);
		s2.height = s2.height / 2;
		s2.height -= (s1.height/2);
		// change position to new center point
		moved.setLocation(p.x + s2.width,p.y + s2.height);
	}

	public final void actionPerformed(ActionEvent ae) {
		Object arg = ae.getSource();
		if(!(arg instanceof JButton)) { return; }
		// Nothing happens unless a bean with a GUI component is selected, since that component is
		// the object handed to the customizer.
		if(currentBean == null || currentBean.getGuiComponent() == null) { return; }
		String command = ((JButton)arg).getActionCommand();
		if(command.equals("Show")) {
			// The class must be a Component, so it can be added to the dialog, and a Customizer,
			// so it can receive the bean; otherwise the click is ignored.
			if(customizerClass != null && Component.class.isAssignableFrom(customizerClass) && Customizer.class.isAssignableFrom(customizerClass)) {
				try {
					JDialog cd = new JDialog(findFrame(this));
					// A new customizer is created on each click and is kept in the field only
					// while the dialog is open, so propertyChange can recognise its events.
					customizer = (Component)customizerClass.newInstance();
					cd.getContentPane().add(customizer, BorderLayout.CENTER);
					SwingUtilities.updateComponentTreeUI(cd);
					cd.getRootPane().setOpaque(true);
					cd.getRootPane().setBackground(customizer.getBackground());
					cd.pack();
					centerOver(cd, this);
					cd.setModal(true);
					cd.setTitle("Customizer Dialog");
					cd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					// set the customizee
					((Customizer)customizer).setObject(currentBean.getGuiComponent());
					customizer.addPropertyChangeListener(this);
					// show() on a modal dialog blocks until the dialog closes, so the final
					// property sync and listener removal run only after the user is done.
					cd.show();
					// tell customizee to sync properties
					currentBean.getBeanProperties(true);
					customizer.removePropertyChangeListener(this);
					customizer = null;
				} catch(Exception e) {
					// Failures from instantiation or dialog setup are printed, and the click has
					// no further effect.
					e.printStackTrace();
				}
			}
		}
	}

	public void propertyChange(PropertyChangeEvent e) {

		Object source = e.getSource();
		
		if (source instanceof DesignDocument) {
			if ( e.getPropertyName().equals("setPropertiesPanelOwner") ) {
				currentBean = (IdeObj)e.getNewValue();
				// A new owner clears the customizer class and disables the button until a matching
				// activePropertiesPanel event arrives.
				customizerClass = null;
				customizeButton.setEnabled(false);
				return;
			}
			else if ( e.getPropertyName().equals("activePropertiesPanel") ) {
				activePanel = (IdePropertiesPanel)e.getNewValue();
				if (activePanel.getComponent() != this) {
					currentBean = null;
					customizerClass = null;
					customizeButton.setEnabled(false);
					return;
				} 
				// the user selected the property tag in the properties panel 
				// that owns this component
				customizerClass = (Class)activePanel.getItems().get(0);
                customizeButton.setEnabled(true);
				return;
			}
			else if ( e.getPropertyName().equals("setExpertMode") ) {
				expertMode = ((Boolean)e.getNewValue()).booleanValue();
				return;
			}
		}
		if (source instanceof Customizer) {
		    // only react to changes from the customizer currently shown
		    if ( currentBean != null && customizer != null && source == customizer) {
    			currentBean.getBeanProperties(true);
		    }
		}
	}
}
