/*
 * Sets up a text field bean with a default size of 100 by 22; the JTextField class is loaded on
 * first construction and cached.
 */
package jbc.ide;

public class IdeBeanJTextField extends IdeBean
{

    /**
     * setup a new JTextField instance
     */
    public IdeBeanJTextField()
    {
        super();

        setGuiClass(textFieldClass == null ? textFieldClass = classForName("javax.swing.JTextField") : textFieldClass);
        setWidth(100);
        setHeight(22);
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, which needs no catch at the call site.
     */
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

    static Class textFieldClass;
}
