/*
 * Designs a java.awt.Checkbox with a 100x22 default size, a label and an unchecked state. It
 * exposes the multiple-exclusion and group-start elements so IdeBean can emit CheckboxGroup code.
 * The canvas shows a JCheckBox subclass whose getState and setState map onto its selection.
 */
package jbc.ide;

public class IdeBeanAWTCheckBox extends IdeBean {
	static Class checkboxClass;

	public IdeBeanAWTCheckBox() {
		setGuiClass(checkboxClass == null ? checkboxClass = classForName("java.awt.Checkbox") : checkboxClass);
		setWidth(100);
		setHeight(22);
		setPropertyValue("label",getDefaultName());
		setPropertyValue("state", Boolean.FALSE);

		createNamedElement("Ide-MultipleExclusion");
		createNamedElement("Ide-StartGroup");
	}
	public String getDefaultName() {
		return "AwtCheckBox";
	}
	
	public javax.swing.ImageIcon getImageIcon32() {
		if (icon == null)
			icon = loadImageIcon("jbc/ide/images/IdeBeanJCheckBox.gif");
		return icon;
	}
	public javax.swing.ImageIcon getImageIcon16() {
		if (disabledIcon == null)
			disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJCheckBox16.gif");
		return disabledIcon;
	}
	public boolean createGuiComponent() {
		setGuiComponentPane(null);
		// Attached before the superclass call, so IdeBean does not instantiate the AWT class.
		setGuiComponent(new CheckBoxComponent(this));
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
	//CheckBoxComponent
	//------
	static class CheckBoxComponent extends javax.swing.JCheckBox {
		private final IdeBeanAWTCheckBox me;

		CheckBoxComponent(IdeBeanAWTCheckBox tmp) {
			me = tmp;
			setOpaque(true);
		}
		/**
		 * Ignores its argument so the box always stays opaque, including on the constructor's
		 * call.
		 */
		public void setOpaque(boolean isOpaque) {
			super.setOpaque(true);
		}

		public boolean getState() {
			return this.isSelected();
		}
		public void setState(boolean newVal) {
			this.setSelected(newVal);
		}
	}
}
