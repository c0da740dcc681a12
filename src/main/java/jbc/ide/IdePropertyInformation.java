/*
 * Holds one named property entry: the component it belongs to, an optional PropertyEditor, and the
 * table and row where the entry is shown. When an editor is present, the value text is read from
 * and written to that editor; otherwise it lives in a plain string field.
 */
package jbc.ide;

import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

public class IdePropertyInformation {
    private String       itemName;
    private String       value;
    private JComponent   component;
    private JTable       table;
    private int          row;
    private Vector       vectorData;
    private PropertyEditor  propertyEditor;

    public
    IdePropertyInformation(
        String itemName, JComponent component, PropertyEditor propertyEditor) {
	this.itemName      = itemName;
	this.propertyEditor = propertyEditor;
	this.component     = component;
	value              = "";
	// Stays null until setVectorData is called.
	vectorData         = null;
    }
    public 
    IdePropertyInformation(String itemName, JComponent component) {
	this(itemName,component,null);
    }
    public String
    getItemName() {
	return itemName;
    }
    public String
    getValue() {
	// The stored string is ignored while an editor is present, so the editor's text always wins.
	if( propertyEditor != null )
            return propertyEditor.getAsText();
        else
	    return value;
    }
    public void
    setValue(String value) {
	// The field is updated before the editor is called, so if setAsText throws, the field already
	// holds the new text.
	this.value = value;
	if( propertyEditor != null )
            propertyEditor.setAsText(value);
    }
    public JComponent
    getComponent() {
	return component;
    }
    public PropertyEditor
    getPropertyEditor() {
	return propertyEditor;
    }
    public Vector
    getVectorData() {
        return vectorData;
    }
    public void
    setVectorData(Vector v) {
        vectorData = v;
    }
    public void
    setTable(JTable table) {
	this.table = table;
    }
    public JTable
    getTable() {
	return table;
    }
    public int
    getRow() {
	return row;
    }
    public void
    setRow(int row) {
	this.row = row;
    }
}
