package jbc.ide;

/**
 * Implements handling of <code>javax.swing.JLabel</code> component.<br>
 * <br>
 * <code>Text</code> property containts label's text.<br>
 *
 */
public class IdeBeanJLabel extends IdeBean {

	/**
	 * Resolved on first construction and reused for later labels.
	 */
	static Class jLabelClass;

	/**
	 * Creates and intialize new class instance.
	 */
	public IdeBeanJLabel() {
		setGuiClass(jLabelClass == null ? (jLabelClass = classForName("javax.swing.JLabel")) : jLabelClass);
		// Default design size is 100 x 22, with the placeholder text "Label".
		setWidth(100);
		setHeight(22);
		setPropertyValue("text", "Label");
	}

	/**
	 * Red. Sets guiClass from subclass.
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
