/*
 * Models a bare JComponent. The preview uses IdeBeanJComponentComponent as its GUI class, while
 * getGuiClassName reports javax.swing.JComponent, so generated code names the Swing type.
 */
package jbc.ide;

/**
 IDE element for JComponent.
 */
public class IdeBeanJComponent extends IdeBean {

  static Class ideBeanJComponentComponentClass;
  static Class jComponentClass;

  public IdeBeanJComponent() {
    super();
    setGuiClass(ideBeanJComponentComponentClass == null ? (ideBeanJComponentComponentClass = classForName("jbc.ide.IdeBeanJComponentComponent")) : ideBeanJComponentComponentClass);
    setWidth(50);
    setHeight(50);
    setPropertyValue("opaque", new Boolean(true));
    // A plain JComponent offers no layout manager, so the layout flag stays off.
    guiBeanData().setFlag(false);
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
  }

  public String getGuiClassName() {
    return (jComponentClass == null ? (jComponentClass = classForName("javax.swing.JComponent")) : jComponentClass).getName();
  }

  /**
   * Drag-over is accepted only when no class is given, while acceptDrop accepts any class.
   */
  public boolean acceptDragOver(Class guiClass) {
    if( guiClass == null ) {
      return true;
    }
    return false;
  }

  public boolean acceptDrop(Class guiClass) {
    return true;
  }

  public void generateCreateInstanceCode(StringBuffer str) {
    str.append("return new ");
    str.append(getGuiClassName());
    // JComponent is abstract, so the emitted line builds an empty anonymous subclass, giving
    // "return new javax.swing.JComponent(){};".
    str.append("(){};");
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
