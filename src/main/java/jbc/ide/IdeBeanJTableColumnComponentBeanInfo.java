/*
 * Describes the table column component to bean tools under the name JTableColumn, with icons
 * loaded from the images folder.
 */
package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

public class IdeBeanJTableColumnComponentBeanInfo extends ComponentBeanInfo
{
    public IdeBeanJTableColumnComponentBeanInfo()
    {
        super();
    }

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor beanDescriptor = new BeanDescriptor(getBeanClass());
        beanDescriptor.setName("JTableColumn");
        return beanDescriptor;
    }



    /**
     * Both 16-pixel kinds share one image and both 32-pixel kinds share another; any other kind
     * yields null.
     */
    public Image getIcon(int iconKind)
    {
        Image icon = null;
        if ((iconKind == BeanInfo.ICON_COLOR_16x16) || (iconKind == BeanInfo.ICON_MONO_16x16))
        {
            icon = loadImage("images/IdeBeanJTableColumn16.gif");
        } else if ((iconKind == BeanInfo.ICON_COLOR_32x32) || (iconKind == BeanInfo.ICON_MONO_32x32))
        {
            icon = loadImage("images/IdeBeanJTableColumn.gif");
        }
        return icon;
    }

}
