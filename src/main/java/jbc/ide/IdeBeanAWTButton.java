/*
 * Designs a java.awt.Button with an 80x36 default size and a label equal to its default name,
 * drawn on the canvas as a Swing JButton.
 */
package jbc.ide;

public class IdeBeanAWTButton extends IdeBean {
	static Class buttonClass;

public IdeBeanAWTButton() {
	setGuiClass(buttonClass == null ? buttonClass = classForName("java.awt.Button"): buttonClass);
	setWidth(80);
	setHeight(36);
	setPropertyValue("label",getDefaultName());
}
public String getDefaultName() {
	return "AwtButton";
}

public javax.swing.ImageIcon getImageIcon32() {
	if (icon == null)
		icon = loadImageIcon("jbc/ide/images/IdeBeanJButton.gif");
	return icon;
}
public javax.swing.ImageIcon getImageIcon16() {
	if (disabledIcon == null)
		disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJButton16.gif");
	return disabledIcon;
}
/**
 * The component is attached before calling the superclass, so IdeBean skips its reflective
 * instantiation.
 */
public boolean createGuiComponent() {
	setGuiComponentPane(null);
	setGuiComponent(new javax.swing.JButton());
	return super.createGuiComponent();
}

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
