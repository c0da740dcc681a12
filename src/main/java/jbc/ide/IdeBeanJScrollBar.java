/*
 * Designer bean for a Swing scroll bar. Orientation 0 means horizontal and any other value means
 * vertical; this rule picks both the palette icon and the orientation of the JScrollBar built in
 * createGuiComponent. Setting orientation queues a "ChangeImage" property change on the event
 * thread so the icon can be fetched again. The constructor sets no size, unlike the H and V
 * subclasses.
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

public class IdeBeanJScrollBar extends IdeBean {
	static Class scrollBarClass;

	public IdeBeanJScrollBar() {
		Class guiClass; // resolved once and cached
		IdeBean localIdeBean;

		if (scrollBarClass == null)
			guiClass = scrollBarClass = loadClass("javax.swing.JScrollBar");
		else
			guiClass = scrollBarClass;
		localIdeBean = this;
		localIdeBean.setGuiClass(guiClass);

	}

	/**
	 * All instances share these icons, which are loaded lazily through the system class loader; a
	 * missing resource falls back to the superclass icon, and the result is cached either way.
	 */
	private static ImageIcon verticalIcon32 = null;
	private static ImageIcon horizontalIcon32 = null;
	private static ImageIcon verticalIcon16 = null;
	private static ImageIcon horizontalIcon16 = null;

	public ImageIcon getImageIcon32() {
		if (verticalIcon32 == null) {
			java.net.URL url = ClassLoader.getSystemClassLoader().getResource(
					"jbc/ide/images/IdeBeanJScrollBarV.gif");
			if (url == null)
				verticalIcon32 = super.getImageIcon32();
			else
				verticalIcon32 = new ImageIcon(url);
		}
		if (horizontalIcon32 == null) {
			java.net.URL url = ClassLoader.getSystemClassLoader().getResource(
					"jbc/ide/images/IdeBeanJScrollBarH.gif");
			if (url == null)
				horizontalIcon32 = super.getImageIcon32();
			else
				horizontalIcon32 = new ImageIcon(url);
		}
		// The orientation property must hold an Integer, or the cast fails.
		if (((Integer) getPropertyValue("orientation")).intValue() == 0)
			return horizontalIcon32;
		return verticalIcon32;
	}

	public ImageIcon getImageIcon16() {
		if (verticalIcon16 == null) {
			java.net.URL url = ClassLoader.getSystemClassLoader().getResource(
					"jbc/ide/images/IdeBeanJScrollBarV16.gif");
			if (url == null)
				verticalIcon16 = super.getImageIcon16();
			else
				verticalIcon16 = new ImageIcon(url);
		}
		if (horizontalIcon16 == null) {
			java.net.URL url = ClassLoader.getSystemClassLoader().getResource(
					"jbc/ide/images/IdeBeanJScrollBarH16.gif");
			if (url == null)
				horizontalIcon16 = super.getImageIcon16();
			else
				horizontalIcon16 = new ImageIcon(url);
		}
		if (((Integer) getPropertyValue("orientation")).intValue() == 0)
			return horizontalIcon16;
		return verticalIcon16;
	}

	/**
	 * Only the orientation property fires "ChangeImage", and only after the current event has
	 * finished.
	 */
	public void setPropertyValue(String ePropertyName,
			Object ePropertyValue) {
		super.setPropertyValue(ePropertyName,
				ePropertyValue);
		if (ePropertyName.equals("orientation")) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					IdeBeanJScrollBar.this.firePropertyChange("ChangeImage",
							false, true);
				}
			});
		}
	}

	/**
	 * The scroll bar is built directly and its orientation is applied before the superclass
	 * completes creation.
	 */
	public boolean createGuiComponent() {
		setGuiComponentPane(null);
		JScrollBar scrollBar = new JScrollBar();
		setGuiComponent(scrollBar);
		if (((Integer) getPropertyValue("orientation")).intValue() == 0) {
			scrollBar.setOrientation(JScrollBar.HORIZONTAL);
		} else
			scrollBar.setOrientation(JScrollBar.VERTICAL);
		return super.createGuiComponent();
	}
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());}
}
}
