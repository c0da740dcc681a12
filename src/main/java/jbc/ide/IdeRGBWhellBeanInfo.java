package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for the {@link IdeRGBWhell}.
 */
public class IdeRGBWhellBeanInfo extends SimpleBeanInfo {

static Class ideRgbWhellClass;

/**
 * Resolved when this class is initialised; a missing bean class raises NoClassDefFoundError.
 */
private final static Class beanClass = (ideRgbWhellClass == null ?
        (ideRgbWhellClass = loadClass("jbc.ide.IdeRGBWhell")) : ideRgbWhellClass);
/**
 * Returns the introspected bean info of the bean class, ignoring this BeanInfo.
 *
 * @return A beans' BeanInfo list, or null if introspection fails.
 */
public BeanInfo[] getAdditionalBeanInfo() {
    try {
        BeanInfo additional[] = new BeanInfo[1];
        // IGNORE_IMMEDIATE_BEANINFO stops the Introspector from consulting this BeanInfo again,
        // which would otherwise recurse.
        additional[0] = Introspector.getBeanInfo(beanClass, Introspector.IGNORE_IMMEDIATE_BEANINFO);
        return additional;
    } catch (Exception e) {
        return null;
    }
}

public BeanDescriptor getBeanDescriptor(){
    BeanDescriptor retVal = new BeanDescriptor(beanClass);
    retVal.setName("RGBWhell");
    return retVal;
}

/**
 * Returns only the "layout" property, marked as hidden.
 * We don't use the autointrospected properties.
 *
 * @return A beans' properties list.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
    try {
        // Any failure building this descriptor is rethrown as an Error.
        PropertyDescriptor labelPD = new PropertyDescriptor("layout", beanClass);
        labelPD.setHidden(true);

        PropertyDescriptor[] result = new PropertyDescriptor[1];
        result[0] = labelPD;

        return result;
    } catch (Exception e) {
        throw new Error(e.toString());
    }
}

/**
 * Returns null for icon types other than 16x16 and 32x32. loadImage resolves paths relative to
 * this class.
 */
public Image getIcon(int iconType) {
    if ((iconType == BeanInfo.ICON_MONO_32x32) ||
		(iconType == BeanInfo.ICON_COLOR_32x32)){
	return loadImage("images/IdeRGB.gif");
    }else{
	if ((iconType == BeanInfo.ICON_MONO_16x16) ||
			(iconType == BeanInfo.ICON_COLOR_16x16)){
	    return loadImage("images/IdeRGB16.gif");
	}
    }
    return null;
}

static Class loadClass(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
}
}
