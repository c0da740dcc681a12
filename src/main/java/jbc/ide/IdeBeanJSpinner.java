/*
 * Design-time bean for a Swing spinner that caches the JSpinner class on first construction and
 * sizes the bean at 100 by 22.
 */
package jbc.ide;

public class IdeBeanJSpinner extends IdeBean
{
  static Class spinnerClass;

  public IdeBeanJSpinner()
  {
    setGuiClass(spinnerClass == null ? (spinnerClass = classForName("javax.swing.JSpinner"))
                                   : spinnerClass);
    setWidth(100);
    setHeight(22);
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
