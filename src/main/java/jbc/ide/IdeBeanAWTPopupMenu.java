/*
 * Describes an AWT popup menu bean. It extends the Swing popup menu bean, declares
 * java.awt.PopupMenu as the GUI class, and supplies its own default name and icons.
 */
package jbc.ide;

import javax.swing.ImageIcon;

public class IdeBeanAWTPopupMenu extends IdeBeanJPopupMenu {
  public IdeBeanAWTPopupMenu() {
    /* Set the GUI class. */
    setGuiClass(popupMenuClass == null ? popupMenuClass = classForName("java.awt.PopupMenu") : popupMenuClass);
  }

  public String getDefaultName() {
    return "AwtPopupMenu";
  }

   /* return the images appropriate for you. */
  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJPopupMenu.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJPopupMenu16.gif");
    return disabledIcon;
  }

  /* package */ static Class popupMenuClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      // A missing class is turned into a NoClassDefFoundError that carries the same message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
