/*
 * Designs an AWT Applet, shown on the canvas as a bordered JRootPane with a default size of
 * 250x180. At design time a JMenuBar child becomes the root pane's menu bar and other components
 * go to the content pane's centre. Generated code instead calls self.setMenuBar for a
 * java.awt.MenuBar child and self.add for the rest.
 */
package jbc.ide;

public class IdeBeanAWTApplet extends IdeBean {
	static Class appletClass;
	static Class menuBarClass;
	static Class jMenuBarClass;

public IdeBeanAWTApplet() {
	setGuiClass(appletClass == null ? appletClass = classForName("java.applet.Applet"): appletClass);
	// Set after setGuiClass, so these replace whatever size it measured.
	setWidth(250);
	setHeight(180);
}
public String getDefaultName() {
	return "AwtApplet";
}

public boolean isJComponent() {
	return false;
}
public javax.swing.ImageIcon getImageIcon32() {
	if (icon == null)
		icon = loadImageIcon("jbc/ide/images/IdeBeanJApplet.gif");
	return icon;
}
public javax.swing.ImageIcon getImageIcon16() {
	if (disabledIcon == null)
		disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJApplet16.gif");
	return disabledIcon;
}
public void setPropertyValue(String propName, Object newVal) {
	if (propName.equals("title")) {
	}
	super.setPropertyValue(propName, newVal);
}
public boolean generatePropertyCode(PropertyValue pv, StringBuffer code, boolean preview) {
	return super.generatePropertyCode(pv, code, preview);
}
public void generateCode(StringBuffer code, boolean preview) {
	super.generateCode(code, preview);
}
/**
 * Emits one statement per child, calling get_ plus the child's scroll-pane component name, then a
 * new line.
 */
public void generateAddChild(StringBuffer code, IdeObj child, boolean preview) {
	if (  (menuBarClass == null ? menuBarClass = classForName("java.awt.MenuBar")  : menuBarClass)
		.isAssignableFrom(child.getGuiClass())
	) {
		code.append("self.setMenuBar(")
			.append("get_").append( child.getScrollPaneComponentName() )
			.append("());");
	} else {
		code.append("self.add(")
			.append("get_").append( child.getScrollPaneComponentName() )
			.append("());");
	}
	newLine(code);
}
public void addGuiComponent(IdeObj child) {
	if (! child.isComponent())
		return;
	
	java.awt.Component c1 = child.getMasterGuiComponent();
	javax.swing.JRootPane rp = (javax.swing.JRootPane)getMasterGuiComponent();
	
	if (  (jMenuBarClass == null ? jMenuBarClass = classForName("javax.swing.JMenuBar")  : jMenuBarClass)
		.isAssignableFrom(child.getGuiClass())
	) {
		// The rcv-enable flag is switched off while the menu bar moves to the first child
		// position, then restored to its earlier value.
		boolean bk = isRcvEnable();
		setRcvEnable(false);
		if (getChildPosition(child) != 0)
			moveChild(child, 0);
		setRcvEnable(bk);
		rp.setJMenuBar((javax.swing.JMenuBar)c1);
	} else {
		rp.getContentPane().add(c1, "Center");
	}
}
/**
 * The root pane's border stacks, from outside in, its original border, a 1-pixel white line and a
 * 14-pixel blue-grey band around the content pane.
 */
public boolean createGuiComponent() {
	setGuiComponentPane(null);
	javax.swing.JRootPane rp = new javax.swing.JRootPane();
	
	javax.swing.border.LineBorder lb;
	lb = new javax.swing.border.LineBorder(java.awt.Color.white, 1, false);
	rp.setBorder(new javax.swing.border.CompoundBorder(rp.getBorder(), lb));
	
	java.awt.Color c = new java.awt.Color(124,124,180);
	lb = new javax.swing.border.LineBorder(c, 14, false);
	rp.setBorder(new javax.swing.border.CompoundBorder(rp.getBorder(), lb));
	
	rp.setContentPane(createContentPane());
	setGuiComponent(rp);

	return super.createGuiComponent();
}

	/**
	 * Hides IdeBean.classForName with identical behaviour.
	 */
	static Class classForName(String root) {
		Class c = null;
		try {
			c = Class.forName(root);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
}
