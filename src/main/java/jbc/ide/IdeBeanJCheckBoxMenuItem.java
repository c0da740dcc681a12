package jbc.ide;

/**
 Markup for a JCheckBoxMenuItem.
 */
public class IdeBeanJCheckBoxMenuItem extends IdeBean {

  static Class jCheckBoxMenuItemClass;

  /**
   Create a markup holder for JCheckBoxMenuItem
   */
  public IdeBeanJCheckBoxMenuItem() {
    super();
    // The class is resolved by name once and cached in the static field.
    setGuiClass(jCheckBoxMenuItemClass == null ? (jCheckBoxMenuItemClass = classForName("javax.swing.JCheckBoxMenuItem")) : jCheckBoxMenuItemClass);
    // Width and height of zero, so no default design size is given.
    setWidth(0);
    setHeight(0);
    setPropertyValue("text", "CheckBox");
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
  }

  /** From a string return a Class object */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
