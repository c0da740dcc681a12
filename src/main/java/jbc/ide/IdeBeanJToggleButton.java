package jbc.ide;

/**
 Markup for JToggleButton.
 */
public class IdeBeanJToggleButton extends IdeBean {

  static Class jToggleButtonClass;

  /**
   Create Markup for JToggleButton
   */
  public IdeBeanJToggleButton() {
    super();
    // The class is looked up once by name and cached for later instances.
    setGuiClass(jToggleButtonClass == null ? (jToggleButtonClass = classForName("javax.swing.JToggleButton")) : jToggleButtonClass);
    setWidth(80);
    setHeight(36);
    // New toggle buttons start with the label "Toggle".
    setPropertyValue("text", "Toggle");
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
