/*
 * Describes an AWT menu item bean. Its declared GUI class is java.awt.MenuItem, while
 * createGuiComponent shows a Swing JMenuItem in the editor. The text and label properties both
 * start as "MenuItem".
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class IdeBeanAWTMenuItem extends IdeBeanJMenuItem {
  public String getDefaultName() {
    return "AwtMenuItem";
  }

  // return the images appropriate for you.
  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJMenuItem.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJMenuItem16.gif");
    return disabledIcon;
  }

  public IdeBeanAWTMenuItem() {
    // Set the GUI class.
    setGuiClass(menuItemClass == null ? menuItemClass = classForName("java.awt.MenuItem") : menuItemClass);
    setPropertyValue("text","MenuItem");
    setPropertyValue("label","MenuItem");
  }

   public boolean createGuiComponent() {
    // Now create the gui component.
    JMenuItem gc = new javax.swing.JMenuItem();
    // No pane wraps the item. The pane is cleared, the JMenuItem is set as the GUI component, and
    // the superclass result becomes this method's result.
    setGuiComponentPane(null);
    setGuiComponent(gc);
    return super.createGuiComponent();
  }

  /* package */ static Class menuItemClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
