package jbc.ide;

public class IdeBeanJColorChooser extends IdeBean {

  static Class jColorChooserClass;

  /**
   Create a new IdeBean for JColorChooser
   */
  public IdeBeanJColorChooser() {
    super();
    // Resolved by name once, then reused from the static field.
    setGuiClass(jColorChooserClass == null ? (jColorChooserClass = classForName("javax.swing.JColorChooser")) : jColorChooserClass);

    setWidth(460);
    setHeight(340);
  }

  /** From a string return a Class object. */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      // The lookup failure surfaces as an unchecked error.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
