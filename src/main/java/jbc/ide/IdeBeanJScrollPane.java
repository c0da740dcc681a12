/*
 * Designer bean for a Swing scroll pane that holds a single child as its viewport view, both in
 * the live designer and in the generated code.
 */
package jbc.ide;

import java.awt.Component;

import javax.swing.JScrollPane;

public class IdeBeanJScrollPane extends IdeBean {
	static Class scrollPaneClass;

	public IdeBeanJScrollPane() {
		Class guiClass; // resolved once and cached
		IdeBean localIdeBean;

		if (scrollPaneClass == null)
			guiClass = scrollPaneClass = loadClass("javax.swing.JScrollPane");
		else
			guiClass = scrollPaneClass;
		localIdeBean = this;
		localIdeBean.setGuiClass(guiClass);
		setWidth(50);

		setHeight(50);
	}

	/**
	 * Both scroll bar policies are set each time the GUI class is set, overwriting any earlier
	 * values.
	 */
	public void setGuiClass(Class scrollPaneClass1) {
		super.setGuiClass(scrollPaneClass1);

		setPropertyValue("horizontalScrollBarPolicy", (new Integer(32)));
		setPropertyValue("verticalScrollBarPolicy", (new Integer(22)));
	}

	public void generateAddChild(StringBuffer miCodePStr, IdeObj miChild,
			boolean includesChild) {
		// Example: a child named list emits self.setViewportView(get_list()); after which the
		// child writes the add code for its own children.
		miCodePStr.append((new StringBuffer()).append(
				"self.setViewportView(get_").append(
				miChild.getScrollPaneComponentName()).append("());")
				.toString());
		miChild.generateChildrenAdded(miCodePStr, this, includesChild);
	}

	public void addGuiComponent(IdeObj childObj) {
		if (!childObj.isComponent())
			return;
		Component childGui = childObj.getMasterGuiComponent();
		JScrollPane scrollPaneObjAsScrollPane = (JScrollPane) getMasterGuiComponent();
		getChildGuiPosition(childObj);
		// Setting a new view replaces the previous one, so only the most recently added component
		// child is shown.
		scrollPaneObjAsScrollPane.setViewportView(childGui);
		return;
	}
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());}
}
}
