/*
 * Describes the spin button bean to builder tools: its display name, its icons and three
 * properties, with layout and value hidden and horizontalAlignment edited through the alignment
 * choice editor. The bean and editor classes are loaded by name and cached in static fields.
 */
package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class IdeStringSpinButtonBeanInfo extends SimpleBeanInfo {
    /**
     * This initialiser runs before the field below is ever set, so it always loads the class by
     * name. A missing class ends class initialisation with NoClassDefFoundError.
     */
    private static final Class beanClass = IdeStringSpinButtonBeanInfo.ideStringSpinButtonClass == null ?
        (IdeStringSpinButtonBeanInfo.ideStringSpinButtonClass = loadClass ("jbc.ide.IdeStringSpinButton"))
        : IdeStringSpinButtonBeanInfo.ideStringSpinButtonClass;
    static Class ideStringSpinButtonClass;
    static Class propertyEditorClass;

      public BeanInfo[] getAdditionalBeanInfo () {
        try {
	    BeanInfo[] result = new BeanInfo[1];
	    // IGNORE_IMMEDIATE_BEANINFO skips this class, so the bean's reflected features are merged
	    // in; any failure returns null.
	    result [0] = Introspector.getBeanInfo (beanClass, Introspector.IGNORE_IMMEDIATE_BEANINFO);
	    return result;
        } catch (Exception e) {
            return null;
        }
    }
    public BeanDescriptor getBeanDescriptor () {
        BeanDescriptor result = new BeanDescriptor (beanClass);
        result.setName ("StringSpinButton");
        return result;
    }
    public PropertyDescriptor[] getPropertyDescriptors () {
	try {
            // Each constructor needs a matching getter and setter on the bean; an
            // IntrospectionException is rethrown as an Error.
            PropertyDescriptor horizontalAlignment = new PropertyDescriptor ("horizontalAlignment", beanClass);
            PropertyDescriptor layout = new PropertyDescriptor ("layout", beanClass);
            PropertyDescriptor value = new PropertyDescriptor ("value", beanClass);

	    layout.setHidden (true);
	    value.setHidden (true);

	    horizontalAlignment.setPropertyEditorClass (propertyEditorClass == null ?
		(propertyEditorClass = loadClass ("jbc.ide.IdeStringSpinButtonPropertyEditorHorizontalAlignment")) 
		: propertyEditorClass);

            return new PropertyDescriptor[] {layout, horizontalAlignment, value};

	} catch (Exception e) {
	    throw new Error (e.toString());
	}
    }
    /**
     * loadImage resolves the name relative to this class; any other icon kind gets null.
     */
    public java.awt.Image getIcon (int type) {
        if (type == BeanInfo.ICON_COLOR_32x32 || type == BeanInfo.ICON_MONO_32x32) {
            return loadImage ("images/IdeStringSpinButton.gif");
        } else if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
            return loadImage ("images/IdeStringSpinButton16.gif");
        } else {
            return null;
        }
    }
    static Class loadClass (String className) {
        try {
	    return Class.forName (className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }

}
