/*
 * Designs a java.awt.CheckboxMenuItem on top of the Swing check-box menu item designer. It
 * replaces the GUI class, zeroes the size and sets text and label to "CheckBox". The canvas shows
 * a non-opaque JCheckBoxMenuItem subclass with getState and setState over its selection.
 */
package jbc.ide;

public class IdeBeanAWTCheckBoxMenuItem extends IdeBeanJCheckBoxMenuItem {
	static Class checkboxMenuItemClass;

	public IdeBeanAWTCheckBoxMenuItem() {
		setGuiClass(checkboxMenuItemClass == null ? checkboxMenuItemClass = classForName("java.awt.CheckboxMenuItem") : checkboxMenuItemClass);
		// Zeroed after setGuiClass, discarding whatever size that call left.
		setWidth(0);
		setHeight(0);
		setPropertyValue("text", "CheckBox");
		setPropertyValue("label", "CheckBox");
	}
	public void setGuiClass(Class tClass) {
		super.setGuiClass(tClass);
	}
	public String getDefaultName() {
		return "AwtCheckboxMenuItem";
	}

	public javax.swing.ImageIcon getImageIcon32() {
		if (icon == null)
			icon = loadImageIcon("jbc/ide/images/IdeBeanJCheckBoxMenuItem.gif");
		return icon;
	}
	public javax.swing.ImageIcon getImageIcon16() {
		if (disabledIcon == null)
			disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJCheckBoxMenuItem16.gif");
		return disabledIcon;
	}

	/**
	 * The component exists before the pane is cleared and is attached before the superclass call,
	 * so IdeBean skips reflective creation.
	 */
	public boolean createGuiComponent() {
		CheckBoxMenuItemComponent comp;
		comp = new CheckBoxMenuItemComponent(this);
		setGuiComponentPane(null);
		setGuiComponent(comp);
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
	//------
	//CheckBoxMenuItemComponent
	//------
	static class CheckBoxMenuItemComponent extends javax.swing.JCheckBoxMenuItem {
		private final IdeBeanAWTCheckBoxMenuItem me;

		CheckBoxMenuItemComponent(IdeBeanAWTCheckBoxMenuItem tmp) {
			me = tmp;
			setOpaque(false);
		}
		/**
		 * Forces transparency whatever the argument.
		 */
		public void setOpaque(boolean isOpaque) {
			super.setOpaque(false);
		}
	
		public boolean getState() {
			return isSelected();
		}
		public void setState(boolean newVal) {
			setSelected(newVal);
		}
	}

}
