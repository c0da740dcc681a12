package jbc.ide;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Implements handling of <code>javax.swing.JList</code> component.<br>
 */
public class IdeBeanJList extends IdeBean {

    static Class jListClass;
    static Class jScrollPaneClass;

    /**
     * Creates and intialize new class instance.
     */
    public IdeBeanJList() {
        setGuiClass(jListClass == null ? (jListClass = classForName("javax.swing.JList")) : jListClass);
        setWidth(50);
        setHeight(50);
    }

    /**
     * Red. Sets guiClass from subclass. Defines
     * <code>Ide-HorizontalScrollBarPolicy</code> and
     * <code>Ide-VerticalScrollBarPolicy</code> properties.
     *
     * @param aClass New gui class.
     */
    public void setGuiClass(Class aClass) {
        super.setGuiClass(aClass);
        // Stored each time the gui class is set: the horizontal scroll bar appears as needed, and
        // the vertical one always.
        setPropertyValue("Ide-HorizontalScrollBarPolicy",
                new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        setPropertyValue("Ide-VerticalScrollBarPolicy",
                new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS));
    }

    /**
     * Red. Returns classname of pane component for control this script
     * container.
     *
     * @return Always javax.swing.JScrollPane.
     */
    public String getGuiPaneClassName() {
        if (jScrollPaneClass == null) {
            jScrollPaneClass = classForName("javax.swing.JScrollPane");
        }
        // The list is shown inside this scroll pane, created in createGuiComponent.
        return jScrollPaneClass.getName();
    }

    /**
     * Red. To skip output any selectedIndex... properties.
     *
     * @param prop Property value, which is a subject of generation.
     * @param sb Generation output stream.
     * @param local Whether localizable code is generated.
     * @return false for selectedIndex... properties; the default generation result otherwise.
     */
    public boolean generatePropertyCode(PropertyValue prop, StringBuffer sb, boolean local) {
        String propName = prop.getPropertyName();
        // Any property whose name begins with selectedIndex is left out of generated code.
        if (propName.startsWith("selectedIndex")) {
            return false;
        } else {
            return super.generatePropertyCode(prop, sb, local);
        }
    }

    public boolean createGuiComponent() {
        // The base class creates the JList first. The steps below only fill it and wrap it in the
        // scroll pane.
        if (!super.createGuiComponent()) {
            return false;
        }

        JScrollPane pane = new JScrollPane();
        setGuiComponentPane(pane);

        // Placeholder model for the design view: 20 items, "Item 0" to "Item 19", with index 1
        // selected.
        DefaultListModel model = new DefaultListModel();

        for (int i = 0; i < 20; i++) {
            model.addElement("Item " + i);
        }

        JList list = (JList) getGuiComponent();
        list.setModel(model);
        list.setSelectedIndex(1);
        pane.setViewportView(list);
        setGuiComponent(list);
        return true;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
