/*
 * Vertical AWT scrollbar bean: 22 by 100, with orientation preset to vertical.
 */
package jbc.ide;

public class IdeBeanAWTScrollBarV extends IdeBeanAWTScrollBar {
  public IdeBeanAWTScrollBarV() {
    super();
    setWidth(22);
    setHeight(100);
    setPropertyValue("orientation",new Integer(java.awt.Scrollbar.VERTICAL));
  }
}
