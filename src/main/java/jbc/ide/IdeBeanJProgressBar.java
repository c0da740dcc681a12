/*
 * Designer bean for a Swing progress bar with a default value of 33. Orientation 0 means
 * horizontal and any other value means vertical; this rule picks both the palette icon and the
 * orientation of the JProgressBar built in createGuiComponent. Setting orientation queues a
 * "ChangeImage" property change on the event thread so the icon can be fetched again.
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class IdeBeanJProgressBar extends IdeBean {
	static Class progressBarClass;

	public IdeBeanJProgressBar() {
		Class guiClass; // resolved once and cached
		IdeBean localIdeBean;

		if (progressBarClass == null)
			guiClass = progressBarClass = loadClass("javax.swing.JProgressBar");
		else
			guiClass = progressBarClass;
		localIdeBean = this;
		localIdeBean.setGuiClass(guiClass);

		setPropertyValue("value", new Integer(33));
	}

	public void setGuiClass(Class vectorClass) {
		super.setGuiClass(vectorClass);
	}

	/**
	 * Only the orientation property fires "ChangeImage", and only after the current event has
	 * finished.
	 */
	public void setPropertyValue(String ePropertyName,
			Object ePropertyValue) {
		super.setPropertyValue(ePropertyName,
				ePropertyValue);
		if (ePropertyName.equals("orientation"))
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					IdeBeanJProgressBar.this.firePropertyChange("ChangeImage",
							false, true);
				}
			});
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
					"jbc/ide/images/IdeBeanJProgressBarV.gif");
			if (url == null)
				verticalIcon32 = super.getImageIcon32();
			else
				verticalIcon32 = new ImageIcon(url);
		}
		if (horizontalIcon32 == null) {
			java.net.URL url = ClassLoader.getSystemClassLoader().getResource(
					"jbc/ide/images/IdeBeanJProgressBarH.gif");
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
					"jbc/ide/images/IdeBeanJProgressBarV16.gif");
			if (url == null)
				verticalIcon16 = super.getImageIcon16();
			else
				verticalIcon16 = new ImageIcon(url);
		}
		if (horizontalIcon16 == null) {
			java.net.URL url = ClassLoader.getSystemClassLoader().getResource(
					"jbc/ide/images/IdeBeanJProgressBarH16.gif");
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
	 * The bar is built directly and its orientation is applied before the superclass completes
	 * creation.
	 */
	public boolean createGuiComponent() {
		setGuiComponentPane(null);
		JProgressBar progressBar = new JProgressBar();
		setGuiComponent(progressBar);
		if (((Integer) getPropertyValue("orientation")).intValue() == 0) {
			progressBar.setOrientation(JProgressBar.HORIZONTAL);
		} else
			progressBar.setOrientation(JProgressBar.VERTICAL);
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
