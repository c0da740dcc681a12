/*
 * Horizontal slider preset: a 150 by 50 bean with HORIZONTAL orientation.
 */
package jbc.ide;

import javax.swing.SwingConstants;

public class IdeBeanJSliderH extends IdeBeanJSlider
{
  public IdeBeanJSliderH()
  {
    setWidth(150);
    setHeight(50);
    setPropertyValue("orientation", new Integer(SwingConstants.HORIZONTAL)); // horiz
  }
}
