package jbc.ide;

/**
 * Implements handling of <code>javax.swing.JToolBar.Separator</code> component. It is dropped only
 * into a toolbar, and takes the size its class reports.
 */
public class IdeBeanJToolBarSeparator extends IdeBean {

	/**
	 * Resolved on first construction and reused for later separators.
	 */
	static Class jToolBarSeparatorClass;

	/**
	 * Create and intialize new class instance.
	 */
	public IdeBeanJToolBarSeparator() {
		setGuiClass(jToolBarSeparatorClass == null ? (jToolBarSeparatorClass = classForName("javax.swing.JToolBar$Separator")) : jToolBarSeparatorClass);
	}

	/**
	 * The nested class is written with a dot in the generated source.
	 */
	public String getGuiClassName() {
		return "javax.swing.JToolBar.Separator";
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
