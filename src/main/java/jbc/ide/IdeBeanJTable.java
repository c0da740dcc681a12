/*
 * Represents a JTable as an IdeBean whose children are column beans, and keeps the live table, its
 * model and the children list in step. Adding a column child puts its TableColumn into the JTable
 * and, for a DefaultTableModel, rebuilds twenty sample rows. Dragging a column in the table
 * reaches ColumnMoveListener, which reorders the children to match. Column width and move changes
 * are undone and redone by reading back, in write order, the values written through the Rcv calls,
 * with recording switched off meanwhile. Code generation emits the header settings, then addColumn
 * calls for the table and for its default model.
 */
package jbc.ide;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class IdeBeanJTable extends IdeBean
{
    /**
     * Property key used by the width undo and redo below; it matches the key IdeBeanJTableColumn
     * writes its widths under.
     */
    String preferredWidthName = "preferredWidth";
    String widthName = "width";

    /**
     * setup a new JTable instance
     */
    public IdeBeanJTable()
    {
        super();

        // The JTable class is looked up on first construction and cached in the static field
        // shared by all instances.
        setGuiClass(jTableClass == null ? jTableClass = classForName("javax.swing.JTable") : jTableClass);
        setWidth(200);
        setHeight(150);
    }

    /**
     * setup property mapping
     *
     * @parm guiClass[in] - class to bind these property setting to
     */
    public void setGuiClass(Class guiClass)
    {
        super.setGuiClass(guiClass);
        // This call runs the override below, so value 0 also asks for the single-cell sample
        // selection.
        setPropertyValue("selectionMode", new Integer(0));
        setPropertyValue("Ide-HorizontalScrollBarPolicy", new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        setPropertyValue("Ide-VerticalScrollBarPolicy", new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED));
        // The flag starts as the Boolean.FALSE instance, which dropped checks before attaching
        // starter columns.
        setPropertyValue("autoCreateColumnsFromModel", Boolean.FALSE);
        applyFlag("autoCreateColumnsFromModel", true);
    }

    /**
     * called when dropped into the tree
     *
     * @param inTree[in] - attaching to a parent
     */
    public void dropped(boolean inTree)
    {
        Boolean autoCreateColumnsFromModelValue = (Boolean)getPropertyValue("autoCreateColumnsFromModel");
        // The == test compares identity, so it matches the Boolean.FALSE constant stored by
        // setGuiClass.
        if ((inTree) && (autoCreateColumnsFromModelValue == Boolean.FALSE))
        {
            /* attach the initial column twice */
            IdeObj child = new IdeBeanJTableColumn();
            // One template column is passed to copyObject for each attach, so a new table starts
            // with two column children.
            attachChild(getOwner().copyObject(child, this, 0, 0));
            attachChild(getOwner().copyObject(child, this, 0, 0));
        }
    }

    /**
     * Undoes a columns width unit: reads the two arrays written by
     * IdeBeanJTableColumn.columnsWidthRecording and puts each old width back on the child at the
     * same index.
     */
    public void columnsWidthUndo(String description, String presentationName)
    {
        boolean recordingFlag = isRcvEnable();
        // Recording is off while the widths are applied, so these changes do not start a new unit;
        // the saved flag is restored at the end.
        setRcvEnable(false);
        // The reads follow the write order: the old array first, then the new one.
        Object oldvalue = RcvReadObject();
        Object newvalue = RcvReadObject();
        Object[] oldvalues = (Object[])oldvalue;
        // The array length drives the loop, so getChild(i) relies on the table still having at
        // least that many children in the recorded order.
        int maxColumns = oldvalues.length;
        for (int i = 0; i < maxColumns; i++)
        {
            IdeObj column = getChild(i);
            column.setPropertyValue(preferredWidthName, oldvalues[i]);
        }
        // The arguments are swapped, new as old and old as new, because undo moves back to the old
        // widths.
        firePropertyChange(presentationName, newvalue, oldvalue);
        setRcvEnable(recordingFlag);
    }

    /**
     * Mirror of columnsWidthUndo: it applies the second, new array and fires from old to new.
     */
    public void columnsWidthRedo(String description, String presentationName)
    {
        boolean recordingFlag = isRcvEnable();
        setRcvEnable(false);
        Object oldvalue = RcvReadObject();
        Object newvalue = RcvReadObject();
        Object[] newvalues = (Object[])newvalue;
        int maxColumns = newvalues.length;
        for (int i = 0; i < maxColumns; i++)
        {
            IdeObj column = getChild(i);
            column.setPropertyValue(preferredWidthName, newvalues[i]);
        }
        firePropertyChange(presentationName, oldvalue, newvalue);
        setRcvEnable(recordingFlag);
    }


    public void setPropertyValue(String propertyname, Object propertyvalue)
    {
        // Every property goes to the super call first; only selectionMode then also changes the
        // live table.
        super.setPropertyValue(propertyname, propertyvalue);

        if (propertyname.equals("selectionMode"))
        {
            // Any Throwable is discarded, for example when there is no component yet or there are
            // too few rows or columns for the interval.
            try {
                int i = ((Integer)propertyvalue).intValue();
                JTable component = (JTable)getGuiComponent();
                switch (i)
                {
                    // Example: value 0 selects the single cell at row 1, column 1; 1 and any other
                    // value select rows 1 to 2 in column 1.
                    case 0:
                        component.setRowSelectionInterval(1, 1);
                        component.setColumnSelectionInterval(1, 1);
                        break;
                    case 1:
                        component.setRowSelectionInterval(1, 2);
                        component.setColumnSelectionInterval(1, 1);
                        break;
                    default:
                        component.setRowSelectionInterval(1, 2);
                        component.setColumnSelectionInterval(1, 1);
                }
            } catch (Throwable ignore)
            {
            }
        }
    }


    /*
     * generates lines of code for the table specific properties
     */
    public boolean generatePropertyCode(PropertyValue property_library, StringBuffer buffer, boolean inset)
    {
        if (property_library.getPropertyName().equals("autoCreateColumnsFromModel"))
        {
            // Emits true only when the table has no column children. For example, zero children
            // gives self.setAutoCreateColumnsFromModel(true); and any child gives false.
            buffer.append("self.setAutoCreateColumnsFromModel(" + ((getChildrenCount() == 0) ? true : false) + ");");
            newLine(buffer);
        } else if (property_library.getPropertyName().equals("Ide-ColumnReorderingAllowed"))
        {
            // The Ide- header settings are emitted through getTableHeader(), and a null value
            // string emits nothing.
            String code = getPropertyValueString("Ide-ColumnReorderingAllowed", false);
            if (code != null)
            {
                buffer.append("self.getTableHeader().setReorderingAllowed(" + code + ");");
                newLine(buffer);
            }
        } else if (property_library.getPropertyName().equals("Ide-ColumnResizingAllowed"))
        {
            String code = getPropertyValueString("Ide-ColumnResizingAllowed", false);
            if (code != null)
            {
                buffer.append("self.getTableHeader().setResizingAllowed(" + code + ");");
                newLine(buffer);
            }
        } else if (property_library.getPropertyName().equals("Ide-TableHeaderBackground"))
        {
            String code = getPropertyValueString("Ide-TableHeaderBackground", false);
            if (code != null)
            {
                buffer.append("self.getTableHeader().setBackground(" + code + ");");
                newLine(buffer);
            }
        } else if (property_library.getPropertyName().equals("Ide-TableHeaderForeground"))
        {
            String code = getPropertyValueString("Ide-TableHeaderForeground", false);
            if (code != null)
            {
                buffer.append("self.getTableHeader().setForeground(" + code + ");");
                newLine(buffer);
            }
        } else if (property_library.getPropertyName().equals("Ide-TableHeaderFont"))
        {
            String code = getPropertyValueString("Ide-TableHeaderFont", false);
            if (code != null)
            {
                buffer.append("self.getTableHeader().setFont(" + code + ");");
                newLine(buffer);
            }
        } else
            return super.generatePropertyCode(property_library, buffer, inset);

        // Returns false after handling any of these names; other names return whatever the super
        // call returns.
        return false;
    }

    /*
     * generates the code adding the columns to the table and to its model
     */
    public void generateCode(StringBuffer buffer, boolean defineVariable)
    {
        super.generateCode(buffer, defineVariable);

        int maxChildren = getChildrenCount();
        for (int i = 0; i < maxChildren; i++)
        {
            // The heading comment is written once, before the first child, so a table without
            // children gets none.
            if (i == 0)
            {
                buffer.append("/* Adds Column(s) */");
                newLine(buffer);
            }

            IdeObj child = getChild(i);
            // Only children whose GUI class is TableColumn or a subclass get a line. For example,
            // a child named col1 emits self.addColumn(get_col1());.
            if ((tableColumnClass == null ? tableColumnClass = classForName("javax.swing.table.TableColumn") : tableColumnClass).isAssignableFrom(child.getGuiClass()))
            {
                buffer.append("self.addColumn(get_" + child.getName() + "());");
                newLine(buffer);
            }
        }

        // The model block is emitted only when there are children, and it is guarded at run time
        // by an instanceof test on the model.
        if (maxChildren != 0)
        {
            buffer.append("if (self.getModel() instanceof javax.swing.table.DefaultTableModel)");
            startBracket(buffer);
            buffer.append(("javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel)self.getModel();"));
            newLine(buffer);
            for (int i = 0; i < maxChildren; i++)
            {
                if (i == 0)
                {
                    buffer.append("/* Adds Column(s) */");
                    newLine(buffer);
                }

                IdeObj child = getChild(i);
                if ((tableColumnClass == null ? tableColumnClass = classForName("javax.swing.table.TableColumn") : tableColumnClass).isAssignableFrom(child.getGuiClass()))
                {
                    // Each column adds one model column named by that column's header value.
                    buffer.append("model.addColumn(get_" + child.getName() + "().getHeaderValue());");
                    newLine(buffer);
                }
            }
            endBracket(buffer);
        }
    }


    /**
     * return the class of scrollpane to be added for layout manager
     *
     * @return class name of scroll pane
     */
    public String getGuiPaneClassName()
    {
        // Reports JScrollPane, matching the pane built in createGuiComponent.
        return (scrollPaneClass == null ? scrollPaneClass = classForName("javax.swing.JScrollPane") : scrollPaneClass).getName();
    }

    /*
     * generates the code adding a column to the table
     */
    public void generateAddChild(StringBuffer buffer, IdeObj child, boolean defineVariable)
    {
        /* add column to control */
        buffer.append("self.addColumn(get_" + child.getScrollPaneComponentName() + "());");
        // After the addColumn line, the child emits its own children code with this table as the
        // parent.
        child.generateChildrenAdded(buffer, this, defineVariable);
    }


    /**
     * Undoes a column move on the live table by moving the column from the recorded destination
     * back to the source; without a component the super call handles it.
     */
    public void moveChildUndo(String description, String presentationName)
    {
        TableColumnModel cm;

        if (getGuiComponent() != null)
        {
            boolean recordingFlag = isRcvEnable();
            setRcvEnable(false);
            cm = ((JTable)getGuiComponent()).getColumnModel();
            // The two ints are read in their recorded order, source then destination.
            int indexFrom = RcvReadInt();
            int indexTo = RcvReadInt();
            // moveColumn fires columnMoved, so ColumnMoveListener also reorders the children list.
            cm.moveColumn(indexTo, indexFrom);
            setRcvEnable(recordingFlag);
        } else
        {
            super.moveChildUndo(description, presentationName);
        }
    }

    public void moveChildRedo(String description, String presentationName)
    {
        TableColumnModel cm;

        if (getGuiComponent() != null)
        {
            boolean recordingFlag = isRcvEnable();
            setRcvEnable(false);
            cm = ((JTable)getGuiComponent()).getColumnModel();
            int indexFrom = RcvReadInt();
            int indexTo = RcvReadInt();
            // Redo replays the move in its original direction.
            cm.moveColumn(indexFrom, indexTo);
            setRcvEnable(recordingFlag);
        } else
        {
            super.moveChildRedo(description, presentationName);
        }
    }

    /*
     * adds the column to the table and, for a default table model,
     * refills the model with sample rows
     */
    public void addGuiComponent(IdeObj child)
    {
        // Children that are not TableColumn types are ignored; the cast below expects every
        // TableColumn child to be an IdeBeanJTableColumn.
        if (!(tableColumnClass == null ? tableColumnClass = classForName("javax.swing.table.TableColumn") : tableColumnClass).isAssignableFrom(child.getGuiClass()))
            return;

        IdeBeanJTableColumn mChild = (IdeBeanJTableColumn)child;
        JTable component = (JTable)getGuiComponent();
        /* when set, every cell of a sample row gets its own value */
        boolean setDefaultValueForTextComponent = false;
        boolean hasDefaultTableModel = false;

        // Only a DefaultTableModel is widened and refilled; other models just get the column.
        if (component.getModel() instanceof DefaultTableModel)
            hasDefaultTableModel = true;

        if (hasDefaultTableModel)
        {
            component.addColumn(mChild.tableColumn);
            DefaultTableModel model = (DefaultTableModel)component.getModel();
            // The model is first sized to the number of columns the table now shows, then one more
            // column is appended with the TableColumn object as its name.
            model.setColumnCount(component.getColumnCount());
            model.addColumn(mChild.tableColumn);

            int maxCol = getChildrenCount();
            int maxRow = model.getRowCount();
            // Each pass deletes row 0, because the remaining rows shift up after every removal.
            for (int row = 0; row < maxRow; row++)
                model.removeRow(0);

            // Twenty sample rows are added. With the flag false each row holds one value in its
            // first cell, so row 3 is "Item 3"; with it true, row 3 column 1 would be "Item 3-1".
            maxRow = 20;
            for (int row = 0; row < maxRow; row++)
            {
                Vector data = new Vector(maxCol);
                if (setDefaultValueForTextComponent)
                {
                    for (int col = 0; col < maxCol; col++)
                        data.add("Item " + row + "-" + col);
                } else
                    data.add("Item " + row);
                model.addRow(data);
            }

            // Twenty rows guarantee that row 1 exists, but column 1 may not exist with a single
            // column, so the column interval sits in a try.
            component.setRowSelectionInterval(1, 1);
            try
            {
                component.setColumnSelectionInterval(1, 1);
            } catch (Throwable ingore)
            {
            }
        } else
        {
            // For other models the column is added, then the size is nudged by one and restored,
            // with revalidation, repaint and a visibility toggle, so the table lays out again.
            component.addColumn(mChild.tableColumn);
            component.setVisible(false);
            component.setSize(getWidth() + 1, getHeight() + 1);
            component.setSize(getWidth(), getHeight());
            component.invalidate();
            component.validate();
            component.repaint();
            component.setVisible(true);
        }
    }

    /* keeps the children order in step with the moved columns */
    class ColumnMoveListener implements TableColumnModelListener
    {
        public void columnAdded(TableColumnModelEvent e)
        {
        }

        public void columnMarginChanged(ChangeEvent e)
        {
        }

        /**
         * Turns a drag in the table into a tree change: the child at the source index moves to the
         * destination index, so the children order follows the view order.
         */
        public void columnMoved(TableColumnModelEvent e)
        {
            /* reorganize hierarchy list */
            int columnFrom = e.getFromIndex();
            int columnTo = e.getToIndex();

            /* get moved column */
            IdeObj child = getChild(columnFrom);

            /* move the column */
            moveChild(child, columnTo);
        }

        public void columnRemoved(TableColumnModelEvent e)
        {
        }

        public void columnSelectionChanged(ListSelectionEvent e)
        {
        }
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

        JTable component = (JTable)getGuiComponent();

        // The table becomes the pane's viewport view, and the listener registered next on its
        // column model reorders the children when columns are dragged.
        pane.setViewportView(component);
        /* provide change listener */
        component.getColumnModel().addColumnModelListener(new ColumnMoveListener());

        return true;
    }


    // loads a class by name
    static Class classForName(String className)
    {
        try
        {
            // A missing class becomes NoClassDefFoundError, an unchecked error, so callers of the
            // lookups need no catch.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled class caches, shared by all instances and read through the ternary lookups
     * above.
     */
    static Class jTableClass;
    static Class tableColumnClass;
    static Class scrollPaneClass;
}
