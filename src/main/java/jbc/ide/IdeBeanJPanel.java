package jbc.ide;

/**
 * Implements handling of <code>javax.swing.JPanel</code> component.
 */
public class IdeBeanJPanel extends IdeBean {

	/**
	 * Resolved on first construction and reused for later panels.
	 */
	static Class jPanelClass;

	/**
	 * Create and intialize new class instance.
	 */
	public IdeBeanJPanel() {
		setGuiClass(jPanelClass == null ? (jPanelClass = classForName("javax.swing.JPanel")) : jPanelClass);
		// Default design size is 50 x 50, the same as the list bean.
		setWidth(50);
		setHeight(50);
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
