/*
 * Vertical scroll bar bean, 22 by 100, with orientation 1.
 */
package jbc.ide;

public class IdeBeanJScrollBarV extends IdeBeanJScrollBar {
	public IdeBeanJScrollBarV() {
		setWidth(22);

		setHeight(100);

		setPropertyValue("orientation", new Integer(1));
	}

}
