/*
 * Models a JFrame for the designer. When the undecorated property is Boolean true,
 * createGuiComponent shows it as a bare JRootPane; otherwise it shows it as a JInternalFrame,
 * because a JFrame can't be placed inside another container. setPropertyValue copies title and
 * iconImage onto a live internal frame, then stores them so a later rebuild can read them back.
 * addGuiComponent and generateAddChild use the same three-way split: a menu bar becomes the
 * JMenuBar, a tool bar goes into the content pane at its region, and anything else goes to CENTER.
 * The static Class fields are loaded lazily through classForName.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 * Implements handling of <code>javax.swing.JFrame</code> component.
 *
 */
public class IdeBeanJFrame extends IdeBean {

	/**
	 * Cached JFrame class, shared by every instance and loaded on the first constructor call.
	 */
	static Class jFrameClass;

	/**
	 * Cached JMenuBar class, filled the first time either child-placement method needs it.
	 */
	static Class jMenuBarClass;

	static Class jToolBarClass;

	/**
	 * Create and intialize new class instance.
	 */
	public IdeBeanJFrame() {
		setGuiClass(jFrameClass == null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass);
		setWidth(250);
		setHeight(180);
		// Goes through the override below. With no JInternalFrame present, its instanceof checks
		// fail, so the title is only stored by super.
		setPropertyValue("title", "Title");
	}

	/**
	 * Red. Sets guiClass from subclass.
	 */
	public void setGuiClass(Class guiClass) {
		super.setGuiClass(guiClass);
	}

	@Override
	public boolean isJComponent() {
		// A JFrame is a top-level window and not a javax.swing.JComponent subclass.
		return false;
	}

	/**
	 * Red. For <code>title</code> property we sets frame title text,
	 * for <code>iconImage</code> the frame icon. Changing
	 * <code>undecorated</code> rebuilds the visual component.
	 */
	public void setPropertyValue(String propertyName, Object value) {
        if (propertyName.equals("title") && value != null) {
            // instanceof is false for a null component, so an undecorated or not-yet-built frame
            // only stores the value.
            if (getMasterGuiComponent() instanceof JInternalFrame) {
                JInternalFrame frame = (JInternalFrame) getMasterGuiComponent();
                if (frame != null) {
                    frame.setTitle(value.toString());
                }
            }
        }
        if (propertyName.equals("iconImage")) {
            if (getMasterGuiComponent() instanceof JInternalFrame) {
                JInternalFrame frame = (JInternalFrame) getMasterGuiComponent();
                ResourceImageIcon icon = new ResourceImageIcon(value + "");
                if (frame != null) {
                    // A source kind of 0 falls back to the look-and-feel's default internal-frame
                    // icon instead of loading one.
                    if (icon.getSourceKind() == 0) {
                        frame.setFrameIcon(UIManager.getIcon("InternalFrame.icon"));
                    } else {
                        frame.setFrameIcon(icon.loadIcon());
                    }
                }
            }
        }

		// The value is stored before the undecorated branch below, since createGuiComponent reads
		// "undecorated" from the stored properties.
		super.setPropertyValue(propertyName, value);
		
		if (propertyName.equals("undecorated")) {
			// Only after a visual component exists does the owner get onObjectAdded and then
			// onObjectRemoved for this bean.
			if (getMasterGuiComponent() != null) {
				getOwner().onObjectAdded(this);
				getOwner().onObjectRemoved(this);
			}
		}
	}

	/**
	 * Red. This method creates self.setJMenuBar(...) code when adds menu bar;
	 * self.getContentPane().add(...) code otherwise.
	 */
	public void generateAddChild(StringBuffer code, IdeObj child, boolean local) {
    	// The region string is pasted verbatim into the generated add call for tool bars.
    	final String region = child.getPropertyValueString("Ide-Region", true);
    	if ((jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass).isAssignableFrom(child.getGuiClass())) {
            // Example: if getScrollPaneComponentName returns "bar", this appends
            // self.setJMenuBar(get_bar());.
            code.append("self.setJMenuBar(get_" + child.getScrollPaneComponentName() + "());");
        } else if ((jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).isAssignableFrom(child.getGuiClass())) {
            code.append("self.getContentPane().add(get_" + child.getScrollPaneComponentName() + "()," + region + ");");
        } else {
            code.append("self.getContentPane().add(get_" + child.getScrollPaneComponentName() + "(),java.awt.BorderLayout.CENTER);");
        }
        // Ends each generated statement on its own line.
        newLine(code);
    }

	/**
	 * Red. Sets menu bar, or adds tool bar or other component to the content pane.
	 */
	public void addGuiComponent(IdeObj child) {
        if (!child.isComponent()) {
            return;
        }

        Component guiChild = child.getMasterGuiComponent();
        // findRootPane hides the decorated/undecorated difference; it gives null when no visual
        // component exists yet.
        JRootPane root = findRootPane();
        if (root == null) {
            return;
        }
        if ((jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass).isAssignableFrom(child.getGuiClass())) {
            boolean ow = isRcvEnable();
            // The rcv flag is turned off while the menu is moved to child position 0, then
            // restored to its previous value.
            setRcvEnable(false);
            if (getChildPosition(child) != 0) {
                moveChild(child, 0); // menu should always be first
            }
            setRcvEnable(ow);
            root.setJMenuBar((JMenuBar) guiChild);
        } else if ((jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).isAssignableFrom(child.getGuiClass())) {
            root.getContentPane().add(guiChild, child.getRegionString());
        } else {
            root.getContentPane().add(guiChild, BorderLayout.CENTER);
        }
    }

	/**
	 * Red. Returns root pane for this container.
	 */
	private JRootPane findRootPane() {
        JRootPane root = null;
        if (getMasterGuiComponent() instanceof JInternalFrame) {
            root = ((JInternalFrame) getMasterGuiComponent()).getRootPane();
        } else {
            // Undecorated frames use the JRootPane built by createUndecoratedComponent; any other
            // non-null type would throw ClassCastException here.
            root = ((JRootPane) getMasterGuiComponent());
        }
        return root;
    }

    /**
     * Builds a JRootPane with a fresh content pane as the visual component, then lets the
     * superclass finish creation.
     */
    private boolean createUndecoratedComponent() {
        JRootPane rootPane = new JRootPane();
        rootPane.setContentPane(createContentPane());
        setGuiComponent(rootPane);
        return super.createGuiComponent();
    }
    
    private boolean createDecoratedComponent() {
        // first, remove guiComponentPane
        setGuiComponentPane(null);
        // since JFrame can't be embedded into another container,
        // JInternalFrame is used for visual representation
        JInternalFrame internalFrame = new JInternalFrame();

        // Title and icon are read back from stored properties, so they survive a switch between
        // undecorated and decorated.
        Object titleValue = getPropertyValue("title");
        if (titleValue != null) {
            internalFrame.setTitle(titleValue.toString());
        }
        Object iconValue = getPropertyValue("iconImage");
        if (iconValue != null) {
            ResourceImageIcon icon = new ResourceImageIcon(iconValue.toString());
            if (icon.getSourceKind() == 0) {
                internalFrame.setFrameIcon(UIManager.getIcon("InternalFrame.icon"));
            } else {
                internalFrame.setFrameIcon(icon.loadIcon());
            }
        }
        // make the frame resizable, iconifiable, maximizable and closable
        internalFrame.setResizable(true);
        internalFrame.setIconifiable(true);
        internalFrame.setMaximizable(true);
        internalFrame.setClosable(true);

        internalFrame.setContentPane(createContentPane());
        setGuiComponent(internalFrame);
        // super.createGuiComponent runs after setGuiComponent, so it works on the frame chosen
        // here.
        return super.createGuiComponent();
    }
    
	/**
	 * Red. Creation of <code>JRootPane</code> for an undecorated frame,
	 * <code>JInternalFrame</code> otherwise, as visual representation.
	 */
	public boolean createGuiComponent() {
        Object value = getPropertyValue("undecorated");
        // Only a Boolean true selects the undecorated form; null or any other type produces the
        // decorated internal frame.
        if (value instanceof Boolean && ((Boolean) value)) {
            return createUndecoratedComponent();
        } else {
            return createDecoratedComponent();
        }
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so callers such as the field initializers
			// need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
