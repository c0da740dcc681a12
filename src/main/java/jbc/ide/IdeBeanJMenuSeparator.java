/*
 * Models a JSeparator for the designer, loading its class lazily and starting with zero width and
 * height.
 */
package jbc.ide;

/**
 * Implements handling of <code>javax.swing.JSeparator</code> component.
 *
 */
public class IdeBeanJMenuSeparator extends IdeBean {

	static Class jSeparatorClass;

	/**
	 * Create and intialize new class instance.
	 */
	public IdeBeanJMenuSeparator() {
		// The class is loaded once and then reused by later instances.
		setGuiClass(jSeparatorClass == null ? (jSeparatorClass = classForName("javax.swing.JSeparator")) : jSeparatorClass);
		setWidth(0);
		setHeight(0);
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
