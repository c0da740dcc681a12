/*
 * Horizontal AWT scrollbar bean: 100 by 22 by default, with orientation preset to horizontal.
 */
package jbc.ide;

public class IdeBeanAWTScrollBarH extends IdeBeanAWTScrollBar {
   public IdeBeanAWTScrollBarH() {
    super();
    setWidth(100);
    setHeight(22);
    setPropertyValue("orientation",new Integer(java.awt.Scrollbar.HORIZONTAL));
  }
  
}
