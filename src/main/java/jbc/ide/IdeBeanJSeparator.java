/*
 * Designer bean for a Swing separator; its class is loaded by name once and cached, and it starts
 * with a height of 10.
 */
package jbc.ide;

public class IdeBeanJSeparator extends IdeBean {
	static Class separatorClass;

	public IdeBeanJSeparator() {
		Class guiClass; // resolved once and cached
		IdeBean localIdeBean;

		if (separatorClass == null)
			guiClass = separatorClass = loadClass("javax.swing.JSeparator");
		else
			guiClass = separatorClass;
		localIdeBean = this;
		localIdeBean.setGuiClass(guiClass);

		// Only the height is set here; the width keeps the bean's starting value.
		setHeight(10);
	}
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());}
}
}
