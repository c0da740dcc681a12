/*
 * Vertical progress bar bean, 10 by 100, with orientation 1.
 */
package jbc.ide;

public class IdeBeanJProgressBarV extends IdeBeanJProgressBar {
	public IdeBeanJProgressBarV() {
		setWidth(10);

		setHeight(100);

		setPropertyValue("orientation", new Integer(1));
	}

}
