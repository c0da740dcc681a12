/*
 * Shows the properties of a designer object as a two-column table of names and values inside a
 * scroll pane. Each row is backed by a wrapper held in the table model's vector, and the
 * document's property-change events swap that vector and the owner whose values fill it. Outside
 * expert mode, wrappers marked expert are hidden: the row count, the row numbering in setVector
 * and getWrapperAt all skip them. Selecting a row starts editing its value cell, where the
 * wrapper's own custom editor is shown and given focus.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class IdePropertyEditorSupportContainer extends JScrollPane implements PropertyChangeListener, ListSelectionListener
{
	protected JTable table;
	protected IdeObj owner;
	private IdePropertiesPanel propertiesPanel;
	/**
	 * Read by the nested model to decide whether expert wrappers get rows; the constructor sets it
	 * to true.
	 */
	private boolean expertMode;
	
	public IdePropertyEditorSupportContainer()
	{
		expertMode	= true;
		table		= new PropertyTable(this);
		// With automatic column creation off, the two columns added below survive the
		// tableChanged(null) calls made elsewhere, which would otherwise rebuild default columns
		// from the model.
		table.setAutoCreateColumnsFromModel(false);	
		PropertyTableModel m = new PropertyTableModel(this);
		table.setModel(m);
		table.setRowHeight(21);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	        
		ValueRenderer rend = new ValueRenderer(this);
		ValueCellEditor edit = new ValueCellEditor(this, new JTextField());
		// Model column 0 holds the names and has a renderer but no editor; column 1 holds the
		// values, shares the renderer and uses the custom value editor.
		TableColumn col1 = new TableColumn(0, 0, rend, null);
		table.addColumn(col1);
		TableColumn col2 = new TableColumn(1, 0, rend, edit);
		table.addColumn(col2);

		JTableHeader hdr = table.getTableHeader();
		hdr.setUpdateTableInRealTime(true);
		hdr.setReorderingAllowed(false);
        // The container reacts to row selection by starting an edit; see valueChanged.
        table.getSelectionModel().addListSelectionListener(this);
		setViewportView(table);
	}

/**
	The following PropertyChangeEvents from the document are used to drive this.
	<ul>
	<li>setPropertiesPanelOwner: sets the object whose property values are shown
	<li>activePropertiesPanel: loads the items of the new PropertiesPanel, or clears the owner
	when that panel does not show this component
	<li>setExpertMode: shows or hides the expert properties
*/
public void propertyChange(PropertyChangeEvent event)
{
	Object src = event.getSource();
	if (src instanceof DesignDocument)
	{
		if (event.getPropertyName().equals("setPropertiesPanelOwner"))
		{
            // Detaches the current wrappers before the new owner is stored; the table stays empty
            // until an activePropertiesPanel event supplies items.
            resetVector();
			owner = (IdeObj)event.getNewValue();
			return;
		}

		if (event.getPropertyName().equals("activePropertiesPanel"))
		{
			resetVector();
			propertiesPanel = (IdePropertiesPanel)event.getNewValue();
			// A panel shown in another component leaves this table empty and without an owner.
			if (propertiesPanel.getComponent() != this)
			{
				owner = null;
				return;
			}
			// Loads the panel's wrappers, filling their values from the owner set by the earlier
			// setPropertiesPanelOwner event.
			setVector(propertiesPanel.getItems());
			return;
		}
		
		if (event.getPropertyName().equals("setExpertMode"))
		{
			expertMode = ((Boolean)event.getNewValue()).booleanValue();
			// Reloads the same wrappers so their row numbers are recomputed for the new mode.
			setVector(((PropertyTableModel)table.getModel()).wrappers);
			return;
		}
	}

	if (src instanceof IdePropertyEditorSupportWrapper)
	{
	}
}

public final void resetVector()
{
	// An open edit is ended first, on the wrapper and then on the table's cell editor, so no
	// editor stays bound to a row that is about to disappear.
	if (table.isEditing())
	{
		int row = table.getEditingRow();
		((PropertyTableModel)table.getModel()).getWrapperAt(row).stopCellEditing();
		table.getCellEditor().stopCellEditing();
	}

	PropertyTableModel model = (PropertyTableModel)table.getModel();

	IdePropertyEditorSupportWrapper wrapper = null;
	for (Enumeration e = model.wrappers.elements(); e.hasMoreElements();)
	{
		wrapper = (IdePropertyEditorSupportWrapper)e.nextElement();
		wrapper.setOwner(null);
	}
	// The reference is replaced by a fresh empty vector. The old vector keeps its elements, which
	// have just lost their owner.
	model.wrappers = new Vector();
	// A null event makes JTable treat the whole model as changed, clearing the selection and
	// recounting rows; the fixed columns stay because automatic column creation is off.
	table.tableChanged(null);
}

public final void setVector(Vector wrappers)
{
	if (table.isEditing())
		table.getCellEditor().stopCellEditing();

	PropertyTableModel model = (PropertyTableModel)table.getModel();

	// The caller's vector is used directly, not copied.
	model.wrappers = wrappers;
	
	int idx = 0;

	IdePropertyEditorSupportWrapper wrapper = null;
	for (Enumeration e = model.wrappers.elements(); e.hasMoreElements();)
	{
		wrapper = (IdePropertyEditorSupportWrapper)e.nextElement();

		// Values are read from the owner by property name before the owner is attached; with no
		// owner, each wrapper keeps its current value.
		if (owner != null)
			wrapper.setValue(owner.getPropertyValue(wrapper.getName()));

		wrapper.setOwner(owner);
		wrapper.setTable(table);
		// idx counts the rows shown: outside expert mode, expert wrappers have no row of their own.
		wrapper.setRow(idx);
		// For example, wrappers A, B (expert) and C outside expert mode get rows 0, 1 and 1: B
		// takes the number of the next visible row.
		if (expertMode || !wrapper.isExpert())
			idx++;
	}
	table.tableChanged(null);
}

public final void updateUI()
{
	super.updateUI();

	// JScrollPane's constructor calls updateUI before this class's constructor has created the
	// table, hence the null check.
	if (table == null)
		return;

	PropertyTableModel mod = (PropertyTableModel)table.getModel();
	// Custom editors are refreshed explicitly so that any not currently installed in the table
	// also pick up the new look and feel.
	mod.refreshAllEditors();

	JTableHeader hdr = table.getTableHeader();
	if (hdr != null)
		hdr.updateUI();

	table.tableChanged(null);
}

public final void valueChanged(ListSelectionEvent e)
{
	if (table == null)
		return;
		
	ListSelectionModel sel = table.getSelectionModel();
	// The event's first and last indices bound the changed range, and whichever end is now
	// selected is the newly chosen row. Moving from row 2 to row 5 gives 2 and 5, and only 5 is
	// selected.
	int min = e.getFirstIndex();
	int max = e.getLastIndex();
	if (sel.isSelectedIndex(min))
	{
		// While another edit is open, the selection is cleared instead of starting a second edit;
		// the focus request below still goes to this row's editor.
		if (table.isEditing())
		{
			sel.clearSelection();
		}
		else
			table.editCellAt(min,1);
			
		PropertyTableModel mdl = (PropertyTableModel)table.getModel();
		IdePropertyEditorSupportWrapper wrapper = mdl.getWrapperAt(min);
		final JComponent component = (JComponent)wrapper.getCustomEditor();

		// Focus is requested later on the event thread, after editCellAt has installed the editor
		// component.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				component.requestFocus();
			}
		});
		return;
	}
	// Same handling when the selected row is the upper end of the range.
	if (sel.isSelectedIndex(max))
	{
		if (table.isEditing())
		{
			sel.clearSelection();
		}
		else
			table.editCellAt(max,1);
			
		PropertyTableModel mdl = (PropertyTableModel)table.getModel();

		IdePropertyEditorSupportWrapper wrapper = mdl.getWrapperAt(max);
		final JComponent component = (JComponent)wrapper.getCustomEditor();
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				component.requestFocus();
			}
		});
		return;
	}
}

/**
 * Renders both columns as plain text, and a null value shows as ???.
 */
static class ValueRenderer extends DefaultTableCellRenderer
{
	private final IdePropertyEditorSupportContainer container;
    
    ValueRenderer(final IdePropertyEditorSupportContainer container) {
		super();
		
		this.container = container;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
	{
		// Every cell gets the look-and-feel's control colour whether or not it is selected, so
		// selection and focus are not shown.
		Color col = UIManager.getColor("control");
		if (value == null)
			setText("???");
		else
			setText(value.toString());
		setBackground(col);
		return this;
	}
}


static class PropertyTableModel extends AbstractTableModel
{
	private final IdePropertyEditorSupportContainer container;
    	protected Vector wrappers;

	public PropertyTableModel(final IdePropertyEditorSupportContainer container)
	{
		super();
		
		this.container = container;
		wrappers = new Vector();
	}

	public final void refreshAllEditors()
	{
		for (Enumeration e = wrappers.elements(); e.hasMoreElements();)
		{
			JComponent comp = (JComponent)((IdePropertyEditorSupportWrapper)e.nextElement()).getCustomEditor();
			SwingUtilities.updateComponentTreeUI(comp);
		}

		fireTableDataChanged();
	}

	public int getRowCount()
	{
		int rows = 0;
		if (wrappers == null)
			return rows;

		// In expert mode all wrappers count; otherwise only non-expert ones, matching
		// getWrapperAt.
		if (container.expertMode)
			return wrappers.size();

		for (Enumeration e = wrappers.elements(); e.hasMoreElements();)
		{
			IdePropertyEditorSupportWrapper wrapper = (IdePropertyEditorSupportWrapper)e.nextElement();
			if (!wrapper.isExpert())
				rows++;
		}
		return rows;
	}
	
	public int getColumnCount()
	{
		return 2;
	}
	
	public String getColumnName(int c)
	{
		if (c == 0)
			return "Properties";
		else
			return "Values";
	}

	public boolean isCellEditable(int row, int col)
	{
		if (col == 0)
			return false;
		else
			return true;
	}

    public IdePropertyEditorSupportWrapper getWrapperAt(int row)
    {
        IdePropertyEditorSupportWrapper wrapper = null;
        
        // Walks the wrappers, counting only non-expert ones until the count reaches row; with A, B
        // (expert) and C, row 1 yields C.
        if (container.expertMode == false)
        {
            int r = 0;
            for (Enumeration e = wrappers.elements(); e.hasMoreElements();)
            {
                wrapper = (IdePropertyEditorSupportWrapper)e.nextElement();
                if (!wrapper.isExpert())
                {
                    if (r == row)
                        break;
                    r++;
                }
                // Cleared after each element that does not match, so a row past the last visible
                // one returns null.
                wrapper = null;
            }
            
        }
        else
            wrapper = (IdePropertyEditorSupportWrapper)wrappers.elementAt(row);
        
        return wrapper;
            
    }
    
     
	public Object getValueAt(int row, int col)
	{
		// Out-of-range rows show an empty string rather than reaching getWrapperAt.
		if (row < 0 || row >= getRowCount())
			return "";
    	    
        IdePropertyEditorSupportWrapper wrapper = getWrapperAt(row);

		if (col == 0)
		{
			return wrapper.getDisplayName();
		}
		else
		{
			String s = wrapper.getAsText();
			// Line breaks are flattened to spaces so multi-line values fit a single-line cell.
			if (s != null)
				s = s.replace('\n', ' ').replace('\r', ' ');
			return s;
		}
	}

	/**
	 * Values handed back by the table are ignored; the model never stores them.
	 */
	public void setValueAt(Object o, int row, int col) {}
}


/**
	That guy is responsible for editing the data values in the second column of the table. 
*/
static class ValueCellEditor extends DefaultCellEditor
{
	private final IdePropertyEditorSupportContainer container;
    	ValueCellEditor(final IdePropertyEditorSupportContainer container, JTextField r)
	{
		super(r);
		
		this.container = container;
	}


	/**
	 * Returns the row wrapper's custom editor instead of the text field given to the constructor,
	 * so each property is edited with its own component.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
	{
		PropertyTableModel m = (PropertyTableModel)table.getModel();
		IdePropertyEditorSupportWrapper wrapper = m.getWrapperAt(row);

		JComponent comp = (JComponent)wrapper.getCustomEditor();
		// Made visible before it is handed to the table.
		comp.setVisible(true);
		
        	return comp;
	}

}

static class PropertyTable extends JTable
{
	private final IdePropertyEditorSupportContainer container;
    	PropertyTable(final IdePropertyEditorSupportContainer container)
	{
		super();
		
		this.container = container;
	}
        

	public String getToolTipText(MouseEvent event)
	{
		int row = rowAtPoint(event.getPoint());
		if (row < 0)
			return super.getToolTipText(event);
		int col = columnAtPoint(event.getPoint());
		if (col < 0)
			return super.getToolTipText(event);
		// Shows "name = value" for the hovered row, read from columns 0 and 1, e.g. "text =
		// Hello".
		return getValueAt(row, 0).toString() + " = " + getValueAt(row, 1).toString();
	}

}

}
