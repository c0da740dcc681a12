/*
 * Designer bean for a Swing root pane that routes each child by type. A menu bar becomes the
 * pane's JMenuBar and is moved to child position 0, a toolbar goes into the content pane at its
 * region, and anything else goes to the content pane's center. generateAddChild writes the
 * matching code, and createGuiComponent frames the pane with a white border and a thick gray
 * border and installs a fresh content pane. The JMenuBar and JToolBar classes are loaded by name
 * once and cached in static fields.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class IdeBeanJRootPane extends IdeBean {
	static Class rootPaneClass;

	public IdeBeanJRootPane() {
		Class guiClass; // resolved once and cached
		IdeBean localIdeBean;

		if (rootPaneClass == null)
			guiClass = rootPaneClass = loadClass("javax.swing.JRootPane");
		else
			guiClass = rootPaneClass;
		localIdeBean = this;
		localIdeBean.setGuiClass(guiClass);
		setWidth(250);

		setHeight(180);
	}
    static Class toolBarClass;
	/**
	 * A toolbar class or any of its subclasses is refused; every other class is left to the
	 * superclass.
	 */
	public boolean parentAuthorizePreferredSize(Class toolBarClass1) {
		Class toolBarType;

		if (toolBarClass == null)
			toolBarType = toolBarClass = loadClass("javax.swing.JToolBar");
		else
			toolBarType = toolBarClass;
		if (toolBarType.isAssignableFrom(toolBarClass1)) {
			return false;
		}
		return super.parentAuthorizePreferredSize(toolBarClass1);
	}

	public void setPropertyValue(String ePropertyName, Object ePropertyValue) {
		super.setPropertyValue(ePropertyName, ePropertyValue);
	}

	public boolean generatePropertyCode(PropertyValue ePropertyValue,
			StringBuffer codeStringBuffer, boolean includeNameAndTab) {
		return super.generatePropertyCode(ePropertyValue, codeStringBuffer,
				includeNameAndTab);
	}

	public void generateCode(StringBuffer codeStringBuffer,
			boolean onlyThis222) {
		super.generateCode(codeStringBuffer, onlyThis222);
	}

	public void generateAddChild(StringBuffer miCodePStr, IdeObj miChild,
			boolean includesChild) {
		Class menuBarType;
		Class toolBarType;
		// The region text is used only for toolbars. For example, a toolbar named tb with region
		// text R emits self.getContentPane().add(get_tb(),R);
		String region = miChild.getPropertyValueString("Ide-Region", true);
		if (menuBarClass == null)
			menuBarType = menuBarClass = loadClass("javax.swing.JMenuBar");
		else
			menuBarType = menuBarClass;
		// The menu bar case is checked first; a menu bar named mb emits
		// self.setJMenuBar(get_mb());
		if (menuBarType.isAssignableFrom(miChild.getGuiClass())) {
			miCodePStr.append((new StringBuffer()).append("self.setJMenuBar(get_")
					.append(miChild.getScrollPaneComponentName())
					.append("());").toString());
		} else {
			if (toolBarClass == null)
				toolBarType = toolBarClass = loadClass("javax.swing.JToolBar");
			else
				toolBarType = toolBarClass;
			if (toolBarType.isAssignableFrom(miChild.getGuiClass())) {
				miCodePStr
						.append((new StringBuffer()).append("self.getContentPane().add(get_")
								.append(miChild.getScrollPaneComponentName())
								.append("(),").append(region).append(");").toString());
			} else {
				// Every other child is emitted into the center using java.awt.BorderLayout.CENTER.
				miCodePStr
						.append((new StringBuffer()).append("self.getContentPane().add(get_")
								.append(miChild.getScrollPaneComponentName())
								.append("(),java.awt.BorderLayout.CENTER);").toString());
			}
		}
		newLine(miCodePStr);
	}

	public void addGuiComponent(IdeObj childObj) {
		Class menuBarType;
		Class toolBarType;
		if (!childObj.isComponent())
			return;
		Component childGui = childObj.getMasterGuiComponent();
		JRootPane rootPaneObjAsRootPane = (JRootPane) getMasterGuiComponent();
		if (menuBarClass == null)
			menuBarType = menuBarClass = loadClass("javax.swing.JMenuBar");
		else
			menuBarType = menuBarClass;
		if (menuBarType.isAssignableFrom(childObj.getGuiClass())) {
			// the menu bar is kept as the first child
			boolean enableChildren = isRcvEnable();
			// rcv-enable is off during the move and is then restored to its earlier value.
			setRcvEnable(false);
			if (getChildPosition(childObj) != 0)
				moveChild(childObj, 0);
			setRcvEnable(enableChildren);
			// setJMenuBar places the bar on the root pane itself, outside the content pane.
			rootPaneObjAsRootPane.setJMenuBar((JMenuBar) childGui);
			return;
		}
		if (toolBarClass == null)
			toolBarType = toolBarClass = loadClass("javax.swing.JToolBar");
		else
			toolBarType = toolBarClass;
		if (toolBarType.isAssignableFrom(childObj.getGuiClass())) {
			// Here the live region comes from getRegionString, whereas generateAddChild uses the
			// text of the Ide-Region property.
			rootPaneObjAsRootPane.getContentPane().add(childGui,
					childObj.getRegionString());
			return;
		}
		// Any other component goes to the content pane with the "Center" constraint.
		rootPaneObjAsRootPane.getContentPane().add(childGui, "Center");
	}

	public boolean createGuiComponent() {
		boolean miCreate = super.createGuiComponent();
		JRootPane miRootPane = (JRootPane) getGuiComponent();
		LineBorder miLineBorder = new LineBorder(Color.white, 1, false);
		// Each CompoundBorder keeps the existing border outside and adds the new one inside. From
		// the outside in, the result is the original border, a 1-pixel white line, then a 14-pixel
		// gray line.
		miRootPane.setBorder(new CompoundBorder(miRootPane.getBorder(),
				miLineBorder));
		Color miGray = new Color(128, 128, 128);
		LineBorder miLineBorder2 = new LineBorder(miGray, 14, false);
		miRootPane.setBorder(new CompoundBorder(miRootPane.getBorder(),
				miLineBorder2));
		// The content pane is replaced after the superclass creates the root pane, so children
		// added later land in this new pane.
		miRootPane.setContentPane(createContentPane());
		return miCreate;
	}
	static Class menuBarClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());}
}
}
