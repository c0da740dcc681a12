package jbc.ide;

public class IdeBeanJFormattedTextField extends IdeBean {

  static Class jFormattedTextFieldClass;

  /**
   Create a new IdeObj for JFormattedTextField
   */
  public IdeBeanJFormattedTextField() {
    super();
    // Resolved by name on first construction and then reused from the static field.
    setGuiClass(jFormattedTextFieldClass == null ? (jFormattedTextFieldClass = classForName("javax.swing.JFormattedTextField")) : jFormattedTextFieldClass);

    setWidth(100);
    setHeight(22);
  }

  /** From a string return a Class object. */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      // Lookup failure is rethrown as an unchecked NoClassDefFoundError.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
