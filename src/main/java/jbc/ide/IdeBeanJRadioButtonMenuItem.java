/*
 * Designer bean for a Swing radio button menu item with the text "RadioButton"; the
 * JRadioButtonMenuItem class is loaded by name once and cached in a static field.
 */
package jbc.ide;

public class IdeBeanJRadioButtonMenuItem extends IdeBean {
	public IdeBeanJRadioButtonMenuItem() {
		Class guiClass; // resolved once and cached
		IdeBean localIdeBean;
		
		if (radioButtonMenuItemClass == null) guiClass = radioButtonMenuItemClass = loadClass("javax.swing.JRadioButtonMenuItem");
		else guiClass = radioButtonMenuItemClass;
		localIdeBean = this;
		localIdeBean.setGuiClass(guiClass);

		
		// It starts with zero width and height, unlike the plain radio button's 100 by 22.
		setWidth(0);

		setHeight(0);

		setPropertyValue("text", "RadioButton");
	}

	public void setGuiClass(Class vectorClass) {
		super.setGuiClass(vectorClass);
	}
	static Class radioButtonMenuItemClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());}
}
}
