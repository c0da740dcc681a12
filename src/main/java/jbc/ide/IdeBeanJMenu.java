package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Implements handling of <code>javax.swing.JMenu</code> component.<br>
 * <br>
 * <code>Text</code> property containts menu text.<br>
 */
public class IdeBeanJMenu extends IdeBean {

	static Class jMenuClass;

	/**
	 * Create and intialize new class instance.
	 */
	public IdeBeanJMenu() {
		setGuiClass(jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
		setWidth(0);
		setHeight(0);
		setPropertyValue("text", "Menu");
	}

	/**
	 * Red. Sets guiClass from subclass.
	 *
	 * @param aClass New gui class.
	 */
	public void setGuiClass(Class aClass) {
		super.setGuiClass(aClass);
	}

	/**
	 * Red. Sets property value and refreshes the menu display.
	 */
	public void setPropertyValue(String propertyName, Object value) {
		// Every property change also refreshes this menu and, through prepareShow, all of its
		// ancestors.
		super.setPropertyValue(propertyName, value);
		prepareShow();
	}
    
	/**
	 * Red. Places component to MenuPopup component.
	 */
	public void addGuiComponent(IdeObj child) {
        if (!child.isComponent()) {
            return;
        }

        Component guiChild = child.getMasterGuiComponent();      
        // Items go into the MenuPopup, not the JMenu, at the index given by getChildGuiPosition.
        MenuPopup pane = (MenuPopup)getGuiComponent();
        pane.add(guiChild, getChildGuiPosition(child));
    }

	private String getMenuText() {
        Object value = getPropertyValue("text");
        if (value != null) {
            return value.toString();
        } else {
            return null;
        }
	}

	/**
	 * Red. Creates JMenu as visual component and MenuPopup component for children.
	 */
	public boolean createGuiComponent() {

        // The JMenu is only the pane shown in the parent bar or menu. The MenuPopup created next
        // holds the items.
        JMenu menu = new JMenu();
        menu.setText(getMenuText());
        setGuiComponentPane(menu);

        // create container for placing menu items
        MenuPopup pane = new MenuPopup(this, this);
        setGuiComponent(pane);
        // Starts hidden. refreshLayout shows it again only if it was already visible and still has
        // items.
        pane.setVisible(false);
        // add popup to the parent of the root component
        getRootParent().getMasterGuiComponent().getParent().add(pane, 1);

		return super.createGuiComponent();
	}

	public void childPropertyChangeValue(IdeObj child) {
        prepareShow();
    }

	public void prepareShow() {
        // Parents are refreshed first, then this popup.
        if (getParent() != null) {
            getParent().prepareShow();
        }
        // Before createGuiComponent the gui component may be of another type, so only a MenuPopup
        // is updated.
        if (getGuiComponent() instanceof MenuPopup) {
            MenuPopup pane = (MenuPopup)getGuiComponent();
            if (pane != null) {
                pane.updateUI();
            }
        }
    }

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Container for menu items in the design view. It uses a vertical BoxLayout and resizes and
     * repositions itself next to its menu whenever items are added or removed.
     */
    static class MenuPopup extends JComponent implements ContainerListener {

        IdeObj target;
        Dimension preferredSize;
        private final IdeBeanJMenu menu;

        MenuPopup(IdeBeanJMenu menu, IdeObj target) {
            this.menu = menu;
            // Starts at 0 x 0, so paint draws no border until a layout has run.
            preferredSize = new Dimension(0, 0);
            this.target = target;
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            addContainerListener(this);
        }

        public void setMenuText(String text) {
            JMenu aMenu = (JMenu) this.menu.getGuiComponentPane();
            aMenu.setText(text);
        }

        public void componentAdded(ContainerEvent e) {
            refreshLayout();
        }

        public void componentRemoved(ContainerEvent e) {
            refreshLayout();
        }

        final void refreshLayout() {
            // Does nothing without a target or with no items.
            if (target == null) {
                return;
            }
            // no refresh if component has no children
            if (getComponentCount() == 0) {
                return;
            }
            try {
                // firstly update current layout, otherwise componment would receive wrong size for correct layout
                int count = getComponentCount();
                for (int i = 0; i < count; i++) {
                    ((JComponent) getComponent(i)).updateUI();
                }

                doLayout();

                // use preferored size for menu popup
                preferredSize = getPreferredSize();
                setSize(preferredSize);

                // locate popup component
                Component aMenu = target.getMasterGuiComponent();
                // The menu's location is taken to screen coordinates and then into the popup
                // parent's coordinates.
                Point location = aMenu.getLocation();
                if (aMenu.getParent() instanceof Component) {
                    // locate popup
                    SwingUtilities.convertPointToScreen(location, aMenu.getParent());

                    // check for menubar
                    Dimension sz = aMenu.getSize();

                    // Under a menu bar the popup opens below the menu, overlapping by 2 px; a
                    // submenu opens to the right, overlapping by 1 px. Example: a 60 x 20 bar menu
                    // at (10, 0) puts the popup at (10, 0 + 20 - 2) = (10, 18).
                    if (target.getParent() instanceof IdeBeanJMenuBar) {
                        location.y += sz.height - 2;
                    } else {
                        location.x += sz.width - 1;
                    }

                    // convert to parent coordinates
                    SwingUtilities.convertPointFromScreen(location, getParent());
                    // prepare visible point
                    setLocation(location);
                }
            } catch (Exception ex) {
            }
            // A hidden popup stays hidden. A visible one is revalidated and shown again only if it
            // still has items.
            if (isVisible()) {
                // hides component , rearrange it and show
                setVisible(false);
                invalidate();
                validate();
                repaint();
                // shows only if contains items
                if (getComponentCount() != 0) {
                    setVisible(true);
                }
            }
        }

        public void updateUI() {
            super.updateUI();

            // check font
            Font f = getFont();
            // Replaces only a missing font or a look-and-feel font, so an explicitly set font
            // survives updateUI.
            if (f == null || f instanceof FontUIResource) {
                setFont(UIManager.getFont("Menu.font"));
            }

            // Deferred with invokeLater, so the layout runs after the current UI update has
            // finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MenuPopup.this.refreshLayout();
                }
            });

        }

        public void paint(Graphics g) {
            // no visual change if component has no children
            if (getComponentCount() == 0) {
                // With no items the border shrinks to 0 x 0, while the background still fills the
                // current size.
                preferredSize = new Dimension(0, 0);
            }

            // draw background
            g.setColor(UIManager.getColor("control"));
            g.fillRect(0, 0, getSize().width - 1, getSize().height - 1);

            super.paint(g);

            // draw border around
            g.setColor(Color.darkGray);
            // The border follows preferredSize from the last refresh, not the current bounds.
            g.draw3DRect(0, 0, preferredSize.width - 1, preferredSize.height - 1, true);
            g.setColor(Color.white);
            g.drawLine(1, 1, preferredSize.width - 2, 1);
        }

    }

}
