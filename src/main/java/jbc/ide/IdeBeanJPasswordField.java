/*
 * Designer bean for a Swing password field, built on the text-field bean; the JPasswordField class
 * is loaded by name once and cached in a static field.
 */
package jbc.ide;

public class IdeBeanJPasswordField extends IdeBeanJTextField {
  static Class passwordFieldClass;

  public IdeBeanJPasswordField() {
    Class guiClass; // resolved once and cached
    IdeBean localIdeBean;
    
    if (passwordFieldClass == null) guiClass = passwordFieldClass = loadClass("javax.swing.JPasswordField");
    else guiClass = passwordFieldClass;
    localIdeBean = this;
    localIdeBean.setGuiClass(guiClass);
    
    setPropertyValue("text", "Password");
  }

  public void setGuiClass(Class guiClass) {
    super.setGuiClass(guiClass);
  }
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch(ClassNotFoundException e) {
      // A missing class becomes an unchecked NoClassDefFoundError carrying the same message.
      throw new NoClassDefFoundError(e.getMessage());}
}
}
