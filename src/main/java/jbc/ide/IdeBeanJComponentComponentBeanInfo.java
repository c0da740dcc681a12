/*
 * Describes the preview component to the JavaBeans introspector under the display name JComponent,
 * with its designer icons.
 */
package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * BeanInfo that gives this component the name JComponent and its icons.
 */
public class IdeBeanJComponentComponentBeanInfo extends ComponentBeanInfo {

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor rc = new BeanDescriptor(getBeanClass());
    rc.setName("JComponent");
    return rc;
  }

  public Image getIcon(int iconType) {
    Image rc;
    // Both 16x16 kinds share one image and both 32x32 kinds share another; any other icon type
    // yields null.
    switch( iconType ) {
      case BeanInfo.ICON_COLOR_16x16 :
      case BeanInfo.ICON_MONO_16x16 :
        rc = loadImage("images/IdeBeanJComponent16.gif");
        break;
      case BeanInfo.ICON_COLOR_32x32 :
      case BeanInfo.ICON_MONO_32x32 :
        rc = loadImage("images/IdeBeanJComponent.gif");
        break;
      default :
        rc = null;
        break;
    }
    return rc;
  }

}
