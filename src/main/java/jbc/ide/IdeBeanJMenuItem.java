package jbc.ide;

/**
 * Implements handling of <code>javax.swing.JMenuItem</code> component.<br>
 * <br>
 * <code>Text</code> property containts menu item text.<br>
 */
public class IdeBeanJMenuItem extends IdeBean {

	/**
	 * Resolved on first construction and reused for later items.
	 */
	static Class jMenuItemClass;

	/**
	 * Creates and intialize new class instance.
	 */
	public IdeBeanJMenuItem() {
		setGuiClass(jMenuItemClass == null ? (jMenuItemClass = classForName("javax.swing.JMenuItem")) : jMenuItemClass);
		// No design size, 0 x 0, with the placeholder text "MenuItem".
		setWidth(0);
		setHeight(0);
		setPropertyValue("text", "MenuItem");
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
	 * Turns a missing class into an unchecked NoClassDefFoundError, so the lookup fits inside an
	 * expression.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
