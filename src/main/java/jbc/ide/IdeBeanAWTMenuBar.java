/*
 * Describes an AWT menu bar bean. It reuses the Swing menu bar bean it extends, but declares
 * java.awt.MenuBar as the GUI class and has its own default name and icons.
 */
package jbc.ide;

import javax.swing.ImageIcon;

public class IdeBeanAWTMenuBar extends IdeBeanJMenuBar {
  public IdeBeanAWTMenuBar() {
    // Set the GUI class.
    setGuiClass(menuBarClass == null ? menuBarClass = classForName("java.awt.MenuBar") : menuBarClass);
    setWidth(0);
    setHeight(0);
  }

  public String getDefaultName() {
    return "AwtMenuBar";
  }

  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJMenuBar.gif");
    return icon;
  }


  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJMenuBar16.gif");
    return disabledIcon;
  }

  /* package */ static Class menuBarClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
