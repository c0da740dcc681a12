package jbc.ide;

/**
 * Implements handling of <code>javax.swing.JToolBar</code> component. IdeObj places a toolbar in
 * a region of its window and keeps its separators in it.
 */
public class IdeBeanJToolBar extends IdeBean {

	/**
	 * Resolved on first construction and reused for later toolbars.
	 */
	static Class jToolBarClass;

	/**
	 * Create and intialize new class instance.
	 */
	public IdeBeanJToolBar() {
		setGuiClass(jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass);
		setWidth(150);
		setHeight(30);
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
