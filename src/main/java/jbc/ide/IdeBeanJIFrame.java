/*
 * Models a JInternalFrame for the designer, with a real JInternalFrame as its visual component and
 * a default "Title". Children are placed the same way in both the generated code and the live
 * frame: a JMenuBar becomes the frame's menu bar, a JToolBar goes into the content pane at its
 * region, and anything else goes to CENTER. Menu bar and tool bar classes are loaded lazily into
 * static fields shared by all instances.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;

/**
 * Implements handling of <code>javax.swing.JInternalFrame</code> component.<br>
 * <br>
 * <code>Title</code> property controls frame's title.<br>
 *
 */
public class IdeBeanJIFrame extends IdeBean {

	/**
	 * Cached JInternalFrame class, loaded on the first constructor call.
	 */
	static Class jInternalFrameClass;

	static Class jMenuBarClass;

	static Class jToolBarClass;

	public IdeBeanJIFrame() {
		setGuiClass(jInternalFrameClass == null ? (jInternalFrameClass = classForName("javax.swing.JInternalFrame")) : jInternalFrameClass);
		setWidth(250);
		setHeight(180);
		setPropertyValue("title", "Title");
	}

	public void setGuiClass(Class guiClass) {
		super.setGuiClass(guiClass);
	}

	public void generateCode(StringBuffer code, boolean local) {
		super.generateCode(code, local);
	}

	public void generateAddChild(StringBuffer code, IdeObj child, boolean local) {
    	// Unlike the JFrame bean, the region comes from getPropertyString with a single argument.
    	final String region = child.getPropertyString("Ide-Region");
        if (jMenuBarClass == null) {
            jMenuBarClass = classForName("javax.swing.JMenuBar");
        }
        if (jToolBarClass == null) {
            jToolBarClass = classForName("javax.swing.JToolBar");
        }
    
        // The menu bar test comes first, so a class that matched both tests would be treated as a
        // menu bar.
        if (jMenuBarClass.isAssignableFrom(child.getGuiClass())) {
            code.append("self.setJMenuBar(get_" + child.getScrollPaneComponentName() + "());");
        } else if (jToolBarClass.isAssignableFrom(child.getGuiClass())) {
            code.append("self.getContentPane().add(get_" + child.getScrollPaneComponentName() + "()," + region + ");");
        } else {
            code.append("self.getContentPane().add(get_" + child.getScrollPaneComponentName() + "(),java.awt.BorderLayout.CENTER);");
        }
        newLine(code);
        
    }

	public void addGuiComponent(IdeObj child) {
        if (!child.isComponent()) {
            return;
        }

        Component guiChild = child.getMasterGuiComponent();
        // This assumes the master component is the JInternalFrame built by createGuiComponent; any
        // other type throws ClassCastException.
        JInternalFrame internalFrame = (JInternalFrame) getMasterGuiComponent();
        if (jMenuBarClass == null) {
            jMenuBarClass = classForName("javax.swing.JMenuBar");
        }
        if (jToolBarClass == null) {
            jToolBarClass = classForName("javax.swing.JToolBar");
        }
        if (jMenuBarClass.isAssignableFrom(child.getGuiClass())) {
            boolean ow = isRcvEnable();
            // The rcv flag is off only while the menu is moved to position 0, and its earlier
            // value is put back.
            setRcvEnable(false);
            if (getChildPosition(child) != 0) {
                moveChild(child, 0); // menu should always be first
            }
            setRcvEnable(ow);
            internalFrame.setJMenuBar((JMenuBar) guiChild);
        } else if (jToolBarClass.isAssignableFrom(child.getGuiClass())) {
            // The tool bar's own region string picks the side of the content pane.
            internalFrame.getContentPane().add(guiChild, child.getRegionString());
        } else {
            internalFrame.getContentPane().add(guiChild, BorderLayout.CENTER);
        }
    }

	public boolean createGuiComponent() {
        // first, clear guiComponentPane
        setGuiComponentPane(null);
        // A fresh frame with a new content pane replaces any earlier one; the pane is cleared
        // first so only the frame stays.
        JInternalFrame internalFrame = new JInternalFrame();
        internalFrame.setContentPane(createContentPane());
        setGuiComponent(internalFrame);
        return super.createGuiComponent();
    }

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
