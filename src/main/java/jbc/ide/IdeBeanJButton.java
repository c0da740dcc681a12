package jbc.ide;

/**
 Markup for JButton.
 */
public class IdeBeanJButton extends IdeBean {

  static Class jButtonClass;

  /**
   Create Markup for JButton
   */
  public IdeBeanJButton() {
    super();
    // The class is looked up once by name and cached for later instances.
    setGuiClass(jButtonClass == null ? (jButtonClass = classForName("javax.swing.JButton")) : jButtonClass);
    setWidth(80);
    setHeight(36);
    // New buttons start with the label "Push".
    setPropertyValue("text", "Push");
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
