/*
 * Horizontal scroll bar bean, 100 by 22, with orientation 0.
 */
package jbc.ide;

public class IdeBeanJScrollBarH extends IdeBeanJScrollBar {
	public IdeBeanJScrollBarH() {
		setWidth(100);

		setHeight(22);

		setPropertyValue("orientation", new Integer(0));
	}

}
