/*
 * Base designer object for bean-backed GUI classes. Setting the GUI class picks which property
 * elements and flags exist from the AWT and Swing types the class extends. It also measures a
 * default size when none is set. The design-time component is built reflectively and gets bean
 * properties on attach, and in generated code radio-style siblings share a ButtonGroup or
 * CheckboxGroup.
 */
package jbc.ide;

public class IdeBean extends IdeObj implements java.beans.PropertyChangeListener {
	/**
	 * Each of these is filled on first use by the null-check ternaries below and then reused
	 * across instances.
	 */
	static Class componentClass;
	static Class internalFrameClass;
	static Class windowClass;
	static Class appletClass;
	static Class radioButtonClass;
	static Class radioButtonMenuItemClass;
	static Class labelClass;
	static Class abstractButtonClass;
	static Class stringClass;

	public void setGuiClass(Class dataType) {
		super.setGuiClass(dataType);
		Object params[] = null;
		Class paramTypes[] = null;
	
		applyFlag("name", true);
		applyFlag("Name", true);
		createNamedElement("displayedMnemonicIndex");
		createNamedElement("bounds");
		createNamedElement("Bounds");
		createNamedElement("location");
		createNamedElement("size");

		// Computed before the radio-button check below sets Ide-MultipleExclusion, so it reflects
		// the state on entry.
		applyFlag("Ide-StartGroup", !isMultipleExclusion());

		if ((componentClass == null ? componentClass = classForName("javax.swing.JComponent"): componentClass)
			.isAssignableFrom(getGuiClass()) ) {
			createNamedElement("preferredSize");
			createNamedElement("maximumSize");
			createNamedElement("minimumSize");
		}
		
		if ((internalFrameClass == null ? internalFrameClass = classForName("javax.swing.JInternalFrame"): internalFrameClass)
			.isAssignableFrom(getGuiClass()) ) {
			createNamedElement("closed");
			createNamedElement("maximum");
			createNamedElement("icon");
			createNamedElement("selected");
		}

		if ((windowClass == null ? windowClass = classForName("java.awt.Window") : windowClass)
			.isAssignableFrom(getGuiClass())
		|| (appletClass == null ? appletClass = classForName("java.applet.Applet") : appletClass)
			.isAssignableFrom(getGuiClass())
		) {
			createNamedElement("font");
			createNamedElement("background");
			createNamedElement("foreground");
		}
		
		if ((radioButtonClass == null ? radioButtonClass = classForName("javax.swing.JRadioButton"): radioButtonClass)
			.isAssignableFrom(getGuiClass())
		|| (radioButtonMenuItemClass == null ? radioButtonMenuItemClass = classForName("javax.swing.JRadioButtonMenuItem"): radioButtonMenuItemClass)
			.isAssignableFrom(getGuiClass())
		) {
			// Multiple exclusion
			setPropertyValue("Ide-MultipleExclusion", new Boolean(true));
			applyFlag("Ide-MultipleExclusion", true);
		}

		if (getNamedElement("label") != null) {
			if ((labelClass == null ? labelClass = classForName("javax.swing.JLabel"): labelClass)
				.isAssignableFrom(getGuiClass())
			|| (abstractButtonClass == null ? abstractButtonClass = classForName("javax.swing.AbstractButton"): abstractButtonClass)
				.isAssignableFrom(getGuiClass())
			) {
				createNamedElement("label");
				removeIntEntry("label");
			}
		}

		// Width, Height
		if (getWidth() == 0 || getHeight() == 0) {
			try {
				java.awt.Component comp = (java.awt.Component)getGuiClass().newInstance();
				try {
					paramTypes = new Class[]{stringClass == null ? stringClass = classForName("java.lang.String"): stringClass};
					java.lang.reflect.Method method = getGuiClass().getMethod("setText",paramTypes);
					params = new Object[1];
					params[0]="text";
					method.invoke(comp, params);
				} catch (Exception e) {
				}
			
				java.awt.Dimension size = comp.getSize();
				if (size == null || size.width == 0 || size.height == 0) {
					size = comp.getPreferredSize();
					if (size == null)
						size = new java.awt.Dimension(40,40);
					if (size.width == 0)
						size.width = 40;
					if (size.height == 0)
						size.height = 40;
				}
				setWidth(size.width);
				setHeight(size.height);
			} catch (Exception e) {	
			}
			// Reached with a zero side when instantiation or the cast fails, for example with no
			// public no-argument constructor; the fallback is 40.
			if (getWidth() == 0)
				setWidth(40);
			if (getHeight() == 0)
				setHeight(40);
			setIntEntryValue("Ide-CX", new Integer(getWidth()));
			setIntEntryValue("Ide-CY", new Integer(getHeight()));
		}
	}

	/**
	 * Bean properties are copied only when the pane is an instance of the GUI class; null or
	 * unrelated panes go straight to the superclass.
	 */
	public final void setGuiComponentPane(java.awt.Component comp) {
		if (comp != null && getGuiClass().isAssignableFrom(comp.getClass()))
			setBeanProperties(comp);
		super.setGuiComponentPane(comp);
	}

	public final void setGuiComponent(java.awt.Component newValue) {
		setBeanProperties(newValue);
		super.setGuiComponent(newValue);
	}

	/**
	 * Creates a component only when none exists; a failed instantiation prints its stack trace and
	 * attaches null after the pane is cleared.
	 */
	public boolean createGuiComponent() {
		if (getGuiComponent() == null) {
			java.awt.Component comp = null;
			try {
				comp = (java.awt.Component)getGuiClass().newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			setGuiComponentPane(null);
			setGuiComponent(comp);
			
			// Component.setFocusable exists only from Java 1.4, hence the version guard; the
			// design-time component is then kept from taking focus.
			if (System.getProperty("java.version").compareTo("1.4") >= 0) {		// 1.4 support
				if (comp != null)  {
					if (comp instanceof javax.swing.JComponent)
						((javax.swing.JComponent)comp).setRequestFocusEnabled(false);
					comp.setFocusable(false);
				}
			}
		}

		return super.createGuiComponent();
	}

	public void generateChildrenAdded(StringBuffer code, IdeObj parent, boolean preview) {
		if (isJComponent())
			generateButtonGroupCode(code, parent, preview);
		else
			generateCheckboxGroupCode(code, parent, preview);
	}

	/**
	 * Only the first multiple-exclusion Swing child of the parent declares the local buttonGroup;
	 * a later child marked as a group start assigns a fresh group. For A, B, C with B starting a
	 * group, A and the first group, then B and C share a second.
	 */
	private void generateButtonGroupCode(StringBuffer code, IdeObj parent, boolean preview) {
		if (!isMultipleExclusion())
			return;

		IdeObj c = null;
		boolean foundButtonGroup = false;
		int n = parent.getChildrenCount();
		for (int i = 0; i < n; i++) {
			c = parent.getChild(i);
			if (c.isMultipleExclusion() && c.isJComponent()) {
				if (c == this) {
					newLine(code);
					code.append("javax.swing.ButtonGroup buttonGroup = new javax.swing.ButtonGroup();");
					foundButtonGroup = true;
				}
				break;
			}
		}
	
		if (isStartGroup() && ! foundButtonGroup) {
			newLine(code);
			code.append ("buttonGroup = new javax.swing.ButtonGroup();");
		}

		newLine(code);
		code.append("buttonGroup.add(get_").append(getScrollPaneComponentName()).append("());");
		newLine(code);
	}

	/**
	 * Same scheme for AWT checkboxes with a CheckboxGroup; afterwards each checkbox's state is
	 * written back to itself via setState(getState()).
	 */
	private void generateCheckboxGroupCode(StringBuffer code, IdeObj parent, boolean preview) {
		if (!isMultipleExclusion())
			return;

		IdeObj c = null;
		boolean foundCheckboxGroup = false;
		int n = parent.getChildrenCount();
		for (int i = 0; i < n; i++) {
			c = parent.getChild(i);
			if (c.isMultipleExclusion() && !c.isJComponent()) {
				if (c == this) {
					newLine(code);
					code.append("java.awt.CheckboxGroup checkboxGroup = new java.awt.CheckboxGroup();");
					foundCheckboxGroup = true;
				}
				break;
			}
		}
	
		if (isStartGroup() && !foundCheckboxGroup) {
			newLine(code);
			code.append ("checkboxGroup = new java.awt.CheckboxGroup();");
		}
		
		newLine(code);
		code.append("get_").append(getScrollPaneComponentName()).append("().setCheckboxGroup(checkboxGroup);");
		newLine(code);
		code.append("get_").append(getScrollPaneComponentName()).append("().setState(")
			.append("get_").append(getScrollPaneComponentName()).append("().getState());");
		newLine(code);
	}

	/**
	 * ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError so lookups can sit
	 * inside expressions without try blocks.
	 */
	static Class classForName(String root) {
		Class c = null;
		try {
			c = Class.forName(root);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
}
