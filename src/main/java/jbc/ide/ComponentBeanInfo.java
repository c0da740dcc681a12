/*
 * A JavaBeans BeanInfo that finds its bean class by removing "BeanInfo" from its own class name.
 * It offers that bean's normally introspected information as additional bean info.
 */
package jbc.ide;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class ComponentBeanInfo extends SimpleBeanInfo {
     public BeanInfo[] getAdditionalBeanInfo() {
          try {
               BeanInfo beanInfo[] = new BeanInfo[1];
               // IGNORE_IMMEDIATE_BEANINFO skips the bean class's own BeanInfo, which would lead
               // back here, but still uses any BeanInfo of its superclasses.
               beanInfo[0] = Introspector.getBeanInfo(getBeanClass(),
                                                      Introspector.IGNORE_IMMEDIATE_BEANINFO);
               return beanInfo;
          } catch (Exception e) {
               e.printStackTrace();
          }
          // Reached only after an exception, whose stack trace has already been printed.
          return null;
     }

     // Bean class name is this BeanInfo's class name without the "BeanInfo" suffix
     public Class getBeanClass() {
          Class beanClass = null;
          String beanClassName = getClass().getName();
          // For example, this class itself gives "jbc.ide.ComponentBeanInfo" minus 8 characters,
          // which is "jbc.ide.Component".
          beanClassName = beanClassName.substring( 0,
               beanClassName.length() - "BeanInfo".length() );
          try {
               beanClass = Class.forName( beanClassName );
          } catch ( Exception ex ) {
               ex.printStackTrace();
          }
          // Stays null if the named class cannot be loaded.
          return beanClass;
     }
}
