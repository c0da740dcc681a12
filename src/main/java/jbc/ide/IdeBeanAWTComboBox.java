/*
 * Designs a java.awt.Choice with a 100x22 default size, drawn on the canvas as a JComboBox.
 */
package jbc.ide;

public class IdeBeanAWTComboBox extends IdeBean {
	static Class choiceClass;

public IdeBeanAWTComboBox() {
	setGuiClass(choiceClass == null ? choiceClass = classForName("java.awt.Choice"): choiceClass);
	setWidth(100);
	setHeight(22);
}
public String getDefaultName() {
	return "AwtComboBox";
}

public javax.swing.ImageIcon getImageIcon32() {
	if (icon == null)
		icon = loadImageIcon("jbc/ide/images/IdeBeanJComboBox.gif");
	return icon;
}
public javax.swing.ImageIcon getImageIcon16() {
	if (disabledIcon == null)
		disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJComboBox16.gif");
	return disabledIcon;
}
/**
 * The sample entry and the 10-row popup limit are set after attaching, so bean properties applied
 * on attach come first. Attaching before the superclass call also stops IdeBean from instantiating
 * Choice.
 */
public boolean createGuiComponent() {
	setGuiComponentPane(null);
	javax.swing.JComboBox c = new javax.swing.JComboBox();
	setGuiComponent(c);
	c.addItem("Item");
	c.setMaximumRowCount(10);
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
