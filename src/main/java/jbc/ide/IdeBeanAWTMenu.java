/*
 * Describes an AWT menu bean on top of the Swing menu bean it extends. It declares java.awt.Menu
 * as the GUI class, with a 22 by 22 default size and its own default name and icons.
 */
package jbc.ide;

import javax.swing.ImageIcon;

public class IdeBeanAWTMenu extends IdeBeanJMenu  {
  public IdeBeanAWTMenu() {
    // Set the GUI class.
    setGuiClass(menuClass == null ? menuClass = classForName("java.awt.Menu") : menuClass);
    setWidth(22);
    setHeight(22);
    // The text and label properties both start with the same value, "Menu".
    setPropertyValue("text","Menu");
    setPropertyValue("label","Menu");
  }

  public String getDefaultName() {
    return "AwtMenu";
  }

  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJMenu.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJMenu16.gif");
    return disabledIcon;
  }

  /* package */ static Class menuClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
