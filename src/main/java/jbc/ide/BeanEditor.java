package jbc.ide;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>BeanEditor</code> holds the property values of one ide object: one PropertyValue for each
 * PropertyBinding of the bean data it is built from. With no bean data it holds nothing.
 *
 */
class BeanEditor {
    private BeanInfoHolder holder;
    private Hashtable values = new Hashtable();
    private int newCount = 0;

    // ===========================================================================
    BeanEditor(BeanInfoHolder holder) {
        this.holder = holder;
        for (Enumeration e = getBindings(); e.hasMoreElements();) {
            PropertyBinding binding = (PropertyBinding) e.nextElement();
            values.put(binding.getPropertyName(), new PropertyValue(binding));
        }
    }

    // ===========================================================================
    protected Enumeration getBindings() {
        // The bindings in the order of the bean data's property table.
        if (holder == null || holder.getPropertyHolder() == null)
            return new Vector().elements();
        return holder.getPropertyHolder().elements();
    }

    // ===========================================================================
    protected PropertyValue findValue(String name) {
        return (PropertyValue) values.get(name);
    }

    // ===========================================================================
    protected PropertyValue getOrCreateProperty(String name) {
        // A value is created only for a name the bean data has a binding for; otherwise null.
        PropertyValue value = findValue(name);
        if (value == null && holder != null && holder.getPropertyHolder() != null) {
            PropertyBinding binding = (PropertyBinding) holder.getPropertyHolder().get(name);
            if (binding != null) {
                value = new PropertyValue(binding);
                values.put(name, value);
                newCount++;
            }
        }
        return value;
    }

    // ===========================================================================
    protected boolean setFlag(String name, boolean hidden) {
        // Hides or shows the value; false when there is no value of that name.
        PropertyValue value = findValue(name);
        if (value == null)
            return false;
        value.setHidden(hidden);
        return true;
    }

    // ===========================================================================
    protected int getNewCount() {
        return newCount;
    }

    // ===========================================================================
    protected boolean hasColorProperties() {
        return hasEditorName("Colors");
    }

    // ===========================================================================
    protected boolean hasFontProperties() {
        return hasEditorName("Fonts");
    }

    // ===========================================================================
    protected boolean hasImageProperties() {
        return hasEditorName("Images");
    }

    // ===========================================================================
    protected boolean supportsLayout() {
        // The bean data's flag is set only for panels with a layout-manager property.
        return holder != null && holder.isFlagSet();
    }

    // ===========================================================================
    private boolean hasEditorName(String editorName) {
        for (Enumeration e = getBindings(); e.hasMoreElements();) {
            if (editorName.equals(((PropertyBinding) e.nextElement()).getEditorName()))
                return true;
        }
        return false;
    }
}
