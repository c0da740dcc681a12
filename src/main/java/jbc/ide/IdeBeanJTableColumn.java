/*
 * Represents one table column as an IdeBean whose live counterpart is a BoundTableColumn placed in
 * the parent table. Setting preferredWidth clamps the value and widens minWidth or maxWidth to
 * fit. It then pushes the width to the TableColumn and writes every sibling's width to the parent
 * for undo. The BoundTableColumn sends widths resized in the table back through the same path.
 * Recording is switched off around each push into the TableColumn, so its own change events are
 * ignored by the listener and do not loop. Code generation emits the header value and a model
 * index equal to the column's position among its siblings.
 */
package jbc.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JTable;

public class IdeBeanJTableColumn extends IdeBean
{
    /**
     * Set by createGuiComponent and cleared by disposeGuiComponent; while it is null, the width
     * branch skips the live column.
     */
    BoundTableColumn tableColumn = null;
    String preferredWidthName = "preferredWidth";
    String widthName = "width";


    public IdeBeanJTableColumn()
    {
        super();

        // The bean's GUI class is IdeBeanJTableColumnComponent, while getGuiClassName reports
        // TableColumn for generated code.
        setGuiClass(columnComponentClass == null ? columnComponentClass = classForName("jbc.ide.IdeBeanJTableColumnComponent") : columnComponentClass);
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

        applyFlag(widthName, true);
        createNamedElement("modelIndex");
    }

    /**
     * check if this object represent an real java component
     *
     * @retrun component flag
     */
    public boolean isComponent()
    {
        // A column is added to the parent's JTable rather than laid out itself, so it reports that
        // it is not a component.
        return false;
    }

    /**
     * get name of java class of the visible component mapped
     *
     * @return class name of the mapped component
     */
    public String getGuiClassName()
    {
        return (tableColumnClass == null ? tableColumnClass = classForName("javax.swing.table.TableColumn") : tableColumnClass).getName();
    }

    /*
     * records the widths of all the parent's columns, with this column's new value
     */
    public final void columnsWidthRecording(Object value)
    {
        Object oldvalues[], newvalues[];


        // Nothing is written when recording is off or there is no parent.
        if (!isRcvEnable())
            return;

        if (getParent() == null)
            return;

        int maxChildren = getParent().getChildrenCount();
        oldvalues = new Object[maxChildren];
        newvalues = new Object[maxChildren];


        // Builds two arrays indexed like the parent's children: the old widths, and a copy in
        // which only this column gets the new value. For example, widths 50,80 with the second
        // column set to 120 give old 50,80 and new 50,120.
        for (int i = 0; i < maxChildren; i++)
        {
            IdeObj child = getParent().getChild(i);
            oldvalues[i] = child.getPropertyValue(preferredWidthName);
            if (child == this)
                newvalues[i] = value;
            else
                newvalues[i] = oldvalues[i];
        }

        // When the start call returns true, the first object is read instead of written; otherwise
        // the old array is written first. In both cases the new array follows, which is the order
        // IdeBeanJTable's undo and redo read.
        if (getParent().RcvStartUnitOfWork("Change", "columnsWidth", "Columns Width", "Columns Width", true))
            getParent().RcvReadObject();
        else
            getParent().RcvWriteObject(oldvalues);

        getParent().RcvWriteObject(newvalues);
        getParent().RcvEndUnitOfWork();
    }


    public void setPropertyValue(String propertyname, Object propertyvalue)
    {
        /* the preferred width applies only to this column */
        if (propertyname.equals(preferredWidthName))
        {
            // The value is parsed from its string form, so an Integer or a numeric String both
            // work; negatives are clamped to 0.
            Integer v2value = new Integer(propertyvalue.toString());

            int value = v2value.intValue();

            if (value < 0)
            {
                value = 0;
                v2value = new Integer(value);
            }

            int maxValue = new Integer(getPropertyValue("maxWidth").toString()).intValue();
            int minValue = new Integer(getPropertyValue("minWidth").toString()).intValue();


            // Widens the limits to fit the width. For example, 30 with minWidth 40 lowers minWidth
            // to 30, and 500 with maxWidth 300 raises maxWidth to 500.
            if (value < minValue)
                setPropertyValue("minWidth", v2value);
            else if (value > maxValue)
                setPropertyValue("maxWidth", v2value);


            boolean recordingFlag = isRcvEnable();
            // Recording is off while the TableColumn changes, so the change event it fires is
            // dropped by BoundTableColumn.propertyChange instead of calling back here.
            setRcvEnable(false);


            // This is skipped when the column already has this width, which also ends the path
            // started by a resize in the table.
            if ((tableColumn != null) && (tableColumn.getPreferredWidth() != value))
            {
                tableColumn.setPreferredWidth(value);
                tableColumn.setWidth(value);
            }

            /* update default table column */
            PropertyValue preferredValue = this.getNamedElement(preferredWidthName);
            if (preferredValue != null)
            {
                // A width change is written only when the stored value differs. Recording is
                // turned back on just for columnsWidthRecording, then off again while the
                // preferredWidth and width elements take the value.
                if ((propertyvalue == null) || !preferredValue.getValue().equals(v2value))
                {
                    setRcvEnable(recordingFlag);
                    columnsWidthRecording(propertyvalue);
                    setRcvEnable(false);
                    preferredValue.setValueFor(this, v2value);
                    PropertyValue widthValue = this.getNamedElement(widthName);
                    widthValue.setValueFor(this, v2value);
                }
            }
            // Restores the caller's recording state on every path through this branch.
            setRcvEnable(recordingFlag);
        } else
        {
            super.setPropertyValue(propertyname, propertyvalue);

            if (propertyname.equals("maxWidth"))
            {
                int maxValue = new Integer(getPropertyValue(preferredWidthName).toString()).intValue();
                int minValue = new Integer(getPropertyValue("minWidth").toString()).intValue();
                int value = new Integer(propertyvalue.toString()).intValue();

                setBeanProperty(propertyname, tableColumn);
            }

            if (propertyname.equals("minWidth"))
            {
                int maxValue = new Integer(getPropertyValue(preferredWidthName).toString()).intValue();
                int minValue = new Integer(getPropertyValue("maxWidth").toString()).intValue();
                int value = new Integer(propertyvalue.toString()).intValue();

                setBeanProperty(propertyname, tableColumn);
            }

            if (propertyname.equals("resizable"))
            {
                setBeanProperty(propertyname, tableColumn);
            }

            // A header change redraws the parent table by hiding it, nudging its size by one and
            // back, revalidating and showing it. It stops early when there is no parent or no
            // parent component.
            if (propertyname.equals("header"))
            {
                setBeanProperty(propertyname, tableColumn);

                if (this.getParent() == null)
                    return;

                /* force updating of the parent's GUI */
                JTable component = (JTable)getParent().getGuiComponent();
                if (component == null)
                    return;

                component.setVisible(false);
                component.setSize(getParent().getWidth() + 1, getParent().getHeight() + 1);
                component.setSize(getParent().getWidth(), getParent().getHeight());
                component.invalidate();
                component.validate();
                component.repaint();
                component.setVisible(true);
            }

        }

    }

    /**
     * set all the properties on the table column
     */
    public void setAllProperties()
    {
        if (tableColumn != null)
        {
            boolean recordingFlag = isRcvEnable();
            setRcvEnable(false);

            // Pushes header, resizable, maxWidth and minWidth, then preferred width and width from
            // the stored preferredWidth. Recording is off, so the change events these fire are
            // ignored.
            setBeanProperty("header", tableColumn);
            setBeanProperty("resizable", tableColumn);
            setBeanProperty("maxWidth", tableColumn);
            setBeanProperty("minWidth", tableColumn);
            Integer v2value = new Integer(getPropertyValue(preferredWidthName).toString());
            tableColumn.setPreferredWidth(v2value.intValue());
            tableColumn.setWidth(v2value.intValue());

            setRcvEnable(recordingFlag);
        }
    }

    /*
     * generates the code setting the column header
     */
    public boolean generatePropertyCode(PropertyValue property, StringBuffer buffer, boolean defineVariable)
    {
        if (property.getPropertyName().equals("header"))
        {
            String propertyValue = getPropertyValue("header").toString();
            /* escape the header for the generated string literal */
            propertyValue = propertyValue.replace("\\", "\\\\").replace("\"", "\\\"");
            if (defineVariable)
            {
                // With defineVariable, the header goes through getLocalizeString with the key
                // <name>_header and the escaped text as the second argument.
                String iname = "\"" + getName() + "_header" + "\"";
                String ivalue = "\"" + propertyValue + "\"";
                buffer.append("self.setHeaderValue(getLocalizeString(" + iname + "," + ivalue + "));");
            } else
                buffer.append("self.setHeaderValue(\"" + propertyValue + "\");");

            newLine(buffer);
        } else
            return super.generatePropertyCode(property, buffer, defineVariable);

        return false;
    }

    /*
     * generates the code of the column and its model index
     */
    public void generateCode(StringBuffer buffer, boolean defineVariable)
    {
        // After the inherited code, the model index is the column's position among the parent's
        // children; for example, the third child emits self.setModelIndex(2);.
        super.generateCode(buffer, defineVariable);

        /* set model index */
        buffer.append("self.setModelIndex(" + getParent().getChildPosition(this) + ");");
        newLine(buffer);
    }

    /*
     * removes the TableColumn from the parent table
     */
    public void disposeGuiComponent()
    {
        // Removes the live column from the parent JTable and nudges the parent's size so the table
        // lays out again. The reference is then dropped before the super call.
        if ((tableColumn != null) && (getParent().getGuiComponent() instanceof JTable))
        {
            JTable parentComponent = (JTable)getParent().getGuiComponent();

            if (parentComponent != null)
            {
                parentComponent.removeColumn(tableColumn);

                /* force updating of the parent's GUI */
                IdeObj parent = getParent();

                parentComponent.setSize(parent.getWidth() + 1, parent.getHeight() + 1);
                parentComponent.setSize(parent.getWidth(), parent.getHeight());
            }

            tableColumn = null;
        }

        super.disposeGuiComponent(); 
    }

    /**
     * construct the GuiComponent of the widget
     *
     * @return result for creating component
     */
    public boolean createGuiComponent()
    {
        /* create JTableColumn instance */
        tableColumn = new BoundTableColumn(this, this);

        // The new column is filled with all stored properties; creation does not call the super
        // version and always reports success.
        setAllProperties();
        return true;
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

    /**
     * Lazy class caches shared by all instances.
     */
    static Class columnComponentClass;
    static Class tableColumnClass;


    /*
     * table column passing its preferred width changes to the bean
     */
    static class BoundTableColumn extends IdeBeanJTableColumnComponent implements PropertyChangeListener
    {
        IdeBeanJTableColumn column;
        /**
         * createGuiComponent passes this bean for both: couple supplies the recording flag and the
         * key name, and column receives the width changes.
         */
        private final IdeBeanJTableColumn couple;

        BoundTableColumn(IdeBeanJTableColumn couple, IdeBeanJTableColumn this_column)
        {
            super();

            this.couple = couple;
            column = this_column;
            // The column listens to its own property changes, so widths resized in the table reach
            // the bean.
            addPropertyChangeListener(this);
        }

        /**
         * Returns the modelIndex
         *
         * @return the modelIndex of this column, which is an index into
         *         the model
         * @see #setModelIndex
         */
        public int getModelIndex()
        {
            // The model index follows the column's current position in the parent table's column
            // model; for example, third place gives 2.
            JTable component = (JTable)column.getParent().getGuiComponent();

            if (component != null)
            {
                int counter = 0;

                for (Enumeration enumeration = component.getColumnModel().getColumns(); enumeration.hasMoreElements(); counter++)
                {

                    if (enumeration.nextElement() == this)
                        return counter;
                }

            }

            /* return this value when the parent has no GUI component or the column is not in it */
            return super.getModelIndex();
        }

        /**
         * Acts only on preferredWidth changes made while the bean is recording, and sends them on
         * as a bean property change, which goes through columnsWidthRecording.
         */
        public void propertyChange(PropertyChangeEvent event)
        {

            if (column == null)
                return;

            if (!couple.isRcvEnable())
                return;

            String propertyName = event.getPropertyName();

            if (propertyName.equals(couple.preferredWidthName))
            {
                int oldvalue = ((Integer)event.getOldValue()).intValue();
                int newvalue = ((Integer)event.getNewValue()).intValue();

                column.setPropertyValue(couple.preferredWidthName, event.getNewValue());
            }
        }
    }
}
