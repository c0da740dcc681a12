/*
 * Describes an AWT menu separator bean. Like the menu item bean, it declares java.awt.MenuItem as
 * the GUI class, but the editor shows a Swing JSeparator, and text and label are both set to "-".
 */
package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;

public class IdeBeanAWTMenuSeparator extends IdeBeanJMenuItem  {
  public String getDefaultName() {
    return "AwtMenuSeparator";
  }

  // return the images appropriate for you.
  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJMenuSeparator.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJMenuSeparator16.gif");
    return disabledIcon;
  }

  public IdeBeanAWTMenuSeparator() {
    // Set the GUI class.
    setGuiClass(menuItemClass == null ? menuItemClass = classForName("java.awt.MenuItem") : menuItemClass);
    setPropertyValue("text","-");
    setPropertyValue("label","-");
  }

 /**
  * Runs each time the GUI class is set, including from this constructor. Right after the
  * superclass records the class, it calls applyFlag with true for text, label, actionCommand and
  * enabled.
  */
 public void setGuiClass(Class nClass) {
    super.setGuiClass(nClass);
    applyFlag("text",true);
    applyFlag("label",true);
    applyFlag("actionCommand",true);
    applyFlag("enabled",true);
  }

  public boolean createGuiComponent() {
    // Now create the gui component.
    JSeparator gc = new JSeparator();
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
