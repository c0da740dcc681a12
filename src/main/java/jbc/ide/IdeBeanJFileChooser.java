package jbc.ide;

public class IdeBeanJFileChooser extends IdeBean {

  static Class jFileChooserClass;

  /**
   Create a new IdeBean for JFileChooser
   */
  public IdeBeanJFileChooser() {
    super();
    // The class is resolved by name once and cached in the static field.
    setGuiClass(jFileChooserClass == null ? (jFileChooserClass = classForName("javax.swing.JFileChooser")) : jFileChooserClass);

    setWidth(460);
    setHeight(340);
  }

  /** From a string return a Class object. */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      // Lookup failure is rethrown as an unchecked error.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
