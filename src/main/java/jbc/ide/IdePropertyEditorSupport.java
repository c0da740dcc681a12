/*
 * Base property editor that also records the edited object with its property descriptor, the table
 * showing it and its row there. stopCellEditing is an empty hook for subclasses.
 */
package jbc.ide;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;

import javax.swing.JTable;

class IdePropertyEditorSupport extends PropertyEditorSupport
{
	PropertyDescriptor propertyDescriptor;
	Object owner;
	JTable table;
	int row;

	public void setOwner(Object owner, PropertyDescriptor pd)
	{
		this.owner = owner;
		propertyDescriptor = pd;
	}

	public void setTable(JTable table)
	{
		this.table = table;
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public void stopCellEditing()
	{
	}
}
