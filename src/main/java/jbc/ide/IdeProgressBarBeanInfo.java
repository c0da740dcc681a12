/*
 * Supplies JavaBeans design-time metadata for IdeProgressBar: a descriptor naming the bean
 * "ProgressBar", one hidden "layout" property, 16- and 32-pixel icons, and extra info got by
 * introspecting the class while skipping this BeanInfo.
 */
package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class IdeProgressBarBeanInfo extends SimpleBeanInfo {
    private final static Class progressBarClass = IdeProgressBar.class;

    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            BeanInfo[] result = new BeanInfo[1];
            // IGNORE_IMMEDIATE_BEANINFO stops the Introspector from picking this class up again,
            // which would make the lookup recurse.
            result[0] = Introspector.getBeanInfo (progressBarClass, Introspector.IGNORE_IMMEDIATE_BEANINFO);
            return result;
        } catch (Exception e) {
            }
        // Reached only when introspection threw, so builder tools get no additional bean info.
        return null;
    }

    public BeanDescriptor getBeanDescriptor () {
        BeanDescriptor bd = new BeanDescriptor (progressBarClass);
        bd.setName ("ProgressBar");
        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors () {
        try {
            // hide the layout property
            PropertyDescriptor pd1 =
                new PropertyDescriptor ("layout", progressBarClass);
            pd1.setHidden (true);
            return new PropertyDescriptor[] { pd1 };
        } catch (Exception e) {
            // Thrown if the class lacks usable layout accessors.
            throw new Error (e.toString ());
        }
    }

    public Image getIcon (int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind==BeanInfo.ICON_MONO_32x32) {
            return loadImage("images/IdeProgressBar.gif");
            }
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind==BeanInfo.ICON_MONO_16x16) {
            return loadImage("images/IdeProgressBar16.gif");
            }
        // Any other icon kind yields null, meaning no icon.
        return null;
    }
}
