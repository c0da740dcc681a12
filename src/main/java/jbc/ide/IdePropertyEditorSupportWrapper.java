/*
 * Wraps one PropertyEditor together with its PropertyDescriptor and a ready-made custom editor
 * component, and forwards most PropertyEditor calls to the wrapped editor. The constructor
 * registers the wrapper as a listener on that editor. When the editor reports a change,
 * propertyChange re-fires it to the owner and to this wrapper's own listeners, then asks the table
 * to repaint column 1 of the stored row. Owner, table and row are kept here and, when the editor
 * is an IdePropertyEditorSupport, are also pushed down to it.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class IdePropertyEditorSupportWrapper implements PropertyEditor, PropertyChangeListener {
    /**
     * Created lazily on the first add; every access is synchronized on this wrapper.
     */
    private Vector             listeners;
    private PropertyEditor     editor;
    private Component          customEditor;
    private PropertyDescriptor descriptor;
    private Object             owner;
    private JTable             table;
    private int                row;

    protected
    IdePropertyEditorSupportWrapper(
    	PropertyDescriptor descriptor,PropertyEditor editor,Component customEditor) {
	this.descriptor   = descriptor;
	this.editor       = editor;
	this.customEditor = customEditor;
        // Needs a non-null editor, or construction fails here; from now on each change the editor
        // fires reaches propertyChange below.
        this.editor.addPropertyChangeListener(this);
    }

    public String
    getName() {
        return descriptor.getName();
    }

    public String
    getDisplayName() {
        return descriptor.getDisplayName();
    }

    public Object
    getOwner() {
        return owner;
    }

    public void
    setOwner(Object owner) {
        this.owner = owner;
        // The descriptor is passed along with the owner, so the support editor knows which
        // property of the owner it edits.
        if( editor instanceof IdePropertyEditorSupport ) {
            IdePropertyEditorSupport ids = (IdePropertyEditorSupport)editor;
            ids.setOwner(owner,descriptor);
	}
    }

    public void
    stopCellEditing() {
        if( editor instanceof IdePropertyEditorSupport ) {
            IdePropertyEditorSupport ids = (IdePropertyEditorSupport)editor;
            ids.stopCellEditing();
        }
    }
    public boolean
    isExpert()
    {
	return descriptor.isExpert();
    }
    public void
    setTable(JTable table) {
        this.table = table;
        if( editor instanceof IdePropertyEditorSupport ) {
            IdePropertyEditorSupport ids = (IdePropertyEditorSupport)editor;
            ids.setTable(table);
        }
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
        if( editor instanceof IdePropertyEditorSupport ) {
            IdePropertyEditorSupport ids = (IdePropertyEditorSupport)editor;
            ids.setRow(row);
	}
    }

    public void
    setValue(Object o) {
    	// Any exception thrown by the editor is discarded, so the caller gets no signal that the
    	// value was not taken.
    	try {
            editor.setValue(o);
        }
        catch( Exception ex ) {
        }
    }

    public Object
    getValue() {
        return editor.getValue();
    }
    protected PropertyEditor
    getEditor() {
        return editor;
    }

    public boolean
    isPaintable() {
	return editor.isPaintable();
    }
    public void
    paintValue(Graphics gfx, Rectangle box) {
	editor.paintValue(gfx,box);
    }
    public String
    getJavaInitializationString() {
	return editor.getJavaInitializationString();
    }
    public String
    getAsText() {
    	try {
            return editor.getAsText();
        } catch( Exception ex) {
            // Print the property name and the trace, then return an empty string.
            System.out.println("Property = " + getName());
            ex.printStackTrace();
            return "";
        }
    }

    public void
    setAsText(String s) throws IllegalArgumentException {
        // Unlike setValue, an IllegalArgumentException from the editor reaches the caller.
        editor.setAsText(s);
    }

    public String[]
    getTags() {
	return editor.getTags();
    }

    public Component
    getCustomEditor() {
	return customEditor;
    }

    public boolean
    supportsCustomEditor() {
	return editor.supportsCustomEditor();
    }

    public synchronized void
    addPropertyChangeListener(PropertyChangeListener listener) {
	if( listeners == null )
            listeners = new Vector();
        // Removing before adding keeps a listener registered at most once and moves a repeated one
        // to the end of the firing order.
        listeners.removeElement(listener);
        listeners.addElement(listener);
    }

    public synchronized void
    removePropertyChangeListener(PropertyChangeListener listener) {
        if( listeners == null )
            return;
        listeners.removeElement(listener);
    }
    public void
    firePropertyChange() {
    	// The owner is told first, and even when no listeners were ever added; the old value is
    	// the editor's text and the new value its object.
    	if( owner instanceof PropertyChangeListener ) {
            PropertyChangeEvent evt
                = new PropertyChangeEvent(this,descriptor.getName(), editor.getAsText(), editor.getValue() );
            PropertyChangeListener pcl = (PropertyChangeListener)owner;
            pcl.propertyChange(evt);
    	}
        Vector targets;
        synchronized(this) {
            if( listeners == null )
                return;
            // Copying under the lock lets listeners add or remove themselves during dispatch
            // without disturbing this loop, which runs unlocked.
            targets = (Vector)listeners.clone();
        }
        PropertyChangeEvent evt
            = new PropertyChangeEvent(this,descriptor.getName(), editor.getAsText(), editor.getValue() );            
        for( int i = 0; i < targets.size(); i++ ) {
            PropertyChangeListener target = (PropertyChangeListener)targets.elementAt(i);
            target.propertyChange(evt);
        }
    }

    public void
    propertyChange(PropertyChangeEvent evt) {
        // Events from other sources are ignored; with no owner set, added listeners are not
        // notified either, though the table is still refreshed.
        if( evt.getSource() == editor ) {
	    if( owner != null )
            	firePropertyChange();
            if( table != null ) {
            	TableModel model = table.getModel();
                // Refresh column 1 of this row
                TableModelEvent event
                    = new TableModelEvent(model,row,row,1);
                table.tableChanged(event);
            }
        }
    }
}
