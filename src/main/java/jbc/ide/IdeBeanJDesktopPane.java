package jbc.ide;

/**
 IDE markup for JDesktopPane.
 */
public class IdeBeanJDesktopPane extends IdeBean {

  static Class jDesktopPaneClass;

  /**
   Create a new IdeObj for JDesktopPane
   */
  public IdeBeanJDesktopPane() {
    super();
    setGuiClass(jDesktopPaneClass == null ? (jDesktopPaneClass = classForName("javax.swing.JDesktopPane")) : jDesktopPaneClass);

    setWidth(50);
    setHeight(50);
  }

  /**
   * After the superclass code, a null layout is emitted so desktop children keep their absolute
   * bounds.
   */
  public void generateCode(StringBuffer str, boolean convert) {
    super.generateCode(str, convert);
    str.append("/* set Layout */");
    newLine(str);
    str.append("self.setLayout(null);");
    newLine(str);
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
