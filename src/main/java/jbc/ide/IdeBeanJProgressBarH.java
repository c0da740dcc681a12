/*
 * Horizontal progress bar bean, 100 by 10, with orientation 0.
 */
package jbc.ide;

public class IdeBeanJProgressBarH extends IdeBeanJProgressBar {
	public IdeBeanJProgressBarH() {
		setWidth(100);

		setHeight(10);

		setPropertyValue("orientation", new Integer(0));
	}

}
