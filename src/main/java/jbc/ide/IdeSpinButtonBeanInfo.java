/*
 * Describes the spin-button bean to bean builders: a descriptor that names it "SpinButton", icons
 * at 16 and 32 pixels, and the bean's reflected info returned as additional info. The component
 * class is looked up by name when this class initializes, and a missing class surfaces as
 * NoClassDefFoundError.
 */
package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class IdeSpinButtonBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = (IdeSpinButtonBeanInfo.ideSpinButtonClass != null) ?
	IdeSpinButtonBeanInfo.ideSpinButtonClass : (IdeSpinButtonBeanInfo.ideSpinButtonClass = classForName("jbc.ide.IdeSpinButton"));
    static Class ideSpinButtonClass;

    public BeanInfo[] getAdditionalBeanInfo() {
	try {
	    BeanInfo[] bi = new BeanInfo[1];
	    // IGNORE_IMMEDIATE_BEANINFO makes the introspector skip this class and describe the bean
	    // by reflection; any failure returns null.
	    bi[0] = Introspector.getBeanInfo(beanClass, Introspector.IGNORE_IMMEDIATE_BEANINFO);
	    return bi;
	} catch(Exception e) {
	    return null;
	}
    }

    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bd = new BeanDescriptor(beanClass);
	bd.setName("SpinButton");
	return bd;
    }

    public Image getIcon(int iconType) {

	if(iconType == ICON_COLOR_32x32 || iconType == ICON_MONO_32x32) {
	    return loadImage("images/IdeSpin.gif");
	}
	if(iconType == ICON_COLOR_16x16 || iconType == ICON_MONO_16x16) {
	    return loadImage("images/IdeSpin16.gif");
	}
	// Other icon kinds have no image.
	return null;
    }

    static Class classForName(String n) {
	try {
	    return Class.forName(n);
	} catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
