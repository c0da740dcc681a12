package jbc.ide;

/**
 Markup for a JCheckBox.
 */
public class IdeBeanJCheckBox extends IdeBean {

  static Class jCheckBoxClass;

  /**
   Create a markup holder for JCheckBox
   */
  public IdeBeanJCheckBox() {
    super();
    // The constructor's setGuiClass call also creates the "margin" element defined below.
    setGuiClass(jCheckBoxClass == null ? (jCheckBoxClass = classForName("javax.swing.JCheckBox")) : jCheckBoxClass);
    setWidth(100);
    setHeight(22);
    setPropertyValue("text", "CheckBox");
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
    // Runs on every setGuiClass call, including the one made during construction.
    createNamedElement("margin");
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
