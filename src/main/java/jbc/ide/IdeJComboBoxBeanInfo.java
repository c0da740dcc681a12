/*
 * Supplies bean metadata for IdeJComboBox: the display name ComboBox, a 32 or 16 pixel icon, and
 * the bean's introspected info as additional info.
 */
package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class IdeJComboBoxBeanInfo extends SimpleBeanInfo {
    private static final Class beanClass  = IdeJComboBox.class;

    public IdeJComboBoxBeanInfo() {
    }
    public BeanInfo[] getAdditionalBeanInfo(){
        try{
            BeanInfo[] bs = new BeanInfo[1];
            // IGNORE_IMMEDIATE_BEANINFO makes the Introspector skip this class, so the lookup
            // cannot loop back here.
            bs[0] = Introspector.getBeanInfo(beanClass,Introspector.IGNORE_IMMEDIATE_BEANINFO);
            return bs;
        }catch(Exception e){
            // On any failure, no additional info is reported.
            return null;
        }
    }
    public BeanDescriptor getBeanDescriptor(){
        BeanDescriptor bd = new  BeanDescriptor(beanClass);
        bd.setName("ComboBox");
        return bd;
    }

    public Image getIcon(int iconKind) {
        if ( iconKind == BeanInfo.ICON_COLOR_32x32
                || iconKind == BeanInfo.ICON_MONO_32x32 )
            return (loadImage("images/IdeBeanJComboBox.gif"));
        else if ( iconKind == BeanInfo.ICON_MONO_16x16
                || iconKind == BeanInfo.ICON_COLOR_16x16 )
            return (loadImage("images/IdeBeanJComboBox16.gif"));
        // Null is returned for any other icon kind.
        return(null);
    }
}
