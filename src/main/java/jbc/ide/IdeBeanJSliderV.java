/*
 * Vertical slider preset: a 50 by 150 bean with VERTICAL orientation.
 */
package jbc.ide;

import javax.swing.SwingConstants;

public class IdeBeanJSliderV extends IdeBeanJSlider
{
  public IdeBeanJSliderV()
  {
    setWidth(50);
    setHeight(150);
    setPropertyValue("orientation", new Integer(SwingConstants.VERTICAL)); // vert
  }
}
