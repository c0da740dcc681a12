/*
 * Models a JMenuBar for the designer through a MenuBarPanel, a JMenuBar that keeps a visible
 * height when empty. Each added child goes straight onto the bar, and then the root component is
 * laid out again. dispose removes the bar from a parent internal frame or root pane before the
 * superclass cleanup runs.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**
 * Implements handling of <code>javax.swing.JMenuBar</code> component.<br>
 */
public class IdeBeanJMenuBar extends IdeBean {

	static Class jMenuBarClass;

	/**
	 * Create and intialize new class instance.
	 */
	public IdeBeanJMenuBar() {
		// Width and height of 0 are set here; the panel's preferred size decides how big the bar
		// looks.
		setGuiClass(jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass);
		setWidth(0);
		setHeight(0);
	}

	/**
	 * Red. Sets guiClass from subclass.
	 * 
	 * @param aClass
	 *            New gui class.
	 */
	public void setGuiClass(Class aClass) {
		super.setGuiClass(aClass);
        // create property
        createNamedElement("margin");
    }

    public void addGuiComponent(IdeObj child) {
        if (!child.isComponent()) {
            return;
        }

        Component guiChild = child.getMasterGuiComponent();
        JMenuBar bar = (JMenuBar) getMasterGuiComponent();
        // Children are appended in call order; the whole root is then invalidated, validated and
        // repainted so the frame makes room for the bar.
        bar.add(guiChild);
        // recompute layout
        Component root = getRootParent().getMasterGuiComponent();
        root.invalidate();
        root.validate();
        root.repaint();
    }

	/**
	 * Red. Creates JMenuBar empty component.
	 */
	public boolean createGuiComponent() {
        // A menu bar has no wrapping pane, so the panel itself is the only visual component.
        setGuiComponentPane(null);
        setGuiComponent(new MenuBarPanel(this, this));
		return super.createGuiComponent();
	}

	/**
	 * Red. Removes menu bar from the parent internal frame or root pane.
	 * 
	 */
	public void dispose() {
        if (getParent() != null) {
            // clear menubar
            JComponent root = (JComponent) getParent().getMasterGuiComponent();
            // The parent's master is a JInternalFrame for a decorated or internal frame and a
            // JRootPane for an undecorated frame, so both are cleared.
            if (root instanceof JInternalFrame) {
                ((JInternalFrame) root).setJMenuBar(null);
            } else if (root instanceof JRootPane) {
                ((JRootPane) root).setJMenuBar(null);
            }
        }
        super.dispose();
    }

	public void childPropertyChangeValue(IdeObj child) {
        // A child's property change re-lays out and repaints the bar, as changed text can alter
        // item widths.
        if (getGuiComponent() instanceof Component) {
            Component menBar = getGuiComponent();
            menBar.invalidate();
            menBar.validate();
            menBar.repaint();
        }
    }

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
    static class MenuBarPanel extends JMenuBar {

        IdeObj owner;
        private final IdeBeanJMenuBar menuBar;

        MenuBarPanel(IdeBeanJMenuBar menuBar, IdeObj owner) {
            this.menuBar = menuBar;
            this.owner = owner;
        }

        public Dimension getPreferredSize() {
            Dimension dimension = super.getPreferredSize();
            // Example: with no children the height is forced to 22 whatever the superclass
            // computed; the width is left unchanged.
            if (owner.getChildrenCount() == 0) {
                dimension.height = 22;
            }
            return dimension;
        }

    }

}
