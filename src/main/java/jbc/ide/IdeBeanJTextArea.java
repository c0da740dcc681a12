package jbc.ide;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Designer bean for a JTextArea inside a JScrollPane, 50 by 50 by default.
 */
public class IdeBeanJTextArea extends IdeBean
{

    /**
     * setup a new JTextArea instance
     */
    public IdeBeanJTextArea()
    {
        super();

        setGuiClass(textAreaClass == null ? textAreaClass = classForName("javax.swing.JTextArea") : textAreaClass);
        setWidth(50);
        setHeight(50);
    }

    /**
     * setup property mapping
     *
     * @parm guiClass[in] - class to bind these property setting to
     */
    public void setGuiClass(Class guiClass)
    {
        super.setGuiClass(guiClass);

        // Both scroll bars are always shown, unlike the table, which shows them only as needed.
        setPropertyValue("Ide-HorizontalScrollBarPolicy", new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS));
        setPropertyValue("Ide-VerticalScrollBarPolicy", new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS));
    }

    /**
     * return the class of scrollpane to be added for layout manager
     *
     * @return class name of scroll pane
     */
    public String getGuiPaneClassName()
    {
        return (scrollPaneClass == null ? scrollPaneClass = classForName("javax.swing.JScrollPane") : scrollPaneClass).getName();
    }

    /**
     * construct the GuiComponent of the widget
     *
     * @return result for creating component
     */
    public boolean createGuiComponent()
    {
        /* call parent creation */
        if (!super.createGuiComponent())
            return false;

        /* create pane */
        JScrollPane pane = new JScrollPane();
        setGuiComponentPane(pane);

        JTextArea component = (JTextArea)getGuiComponent();

        // The area becomes the pane's viewport view, so it scrolls inside the pane.
        pane.setViewportView(component);
        setGuiComponent(component);

        return true;
    }

    // loads a class by name
    static Class classForName(String className)
    {
        // Converts ClassNotFoundException into NoClassDefFoundError, so the lookups in the
        // constructor and getGuiPaneClassName need no try block.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each of these stays null until its first lookup, and is then reused.
     */
    static Class textAreaClass;
    static Class scrollPaneClass;
}
