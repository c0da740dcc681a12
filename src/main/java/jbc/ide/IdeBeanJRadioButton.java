/*
 * Designer bean for a Swing radio button, sized 100 by 22 with the text "RadioButton"; the
 * JRadioButton class is loaded by name once and cached in a static field.
 */
package jbc.ide;

public class IdeBeanJRadioButton extends IdeBean {
	public IdeBeanJRadioButton() {
		Class guiClass; // resolved once and cached
		IdeBean localIdeBean;
		
		if (radioButtonClass == null) guiClass = radioButtonClass = loadClass("javax.swing.JRadioButton");
		else guiClass = radioButtonClass;
		localIdeBean = this;
		localIdeBean.setGuiClass(guiClass);
		setWidth(100);

		setHeight(22);

		setPropertyValue("text", "RadioButton");
	}

	/**
	 * A named "margin" element is created every time the GUI class is set.
	 */
	public void setGuiClass(Class vectorClass) {
		super.setGuiClass(vectorClass);
		createNamedElement("margin");
	}

	static Class radioButtonClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());}
}
}
