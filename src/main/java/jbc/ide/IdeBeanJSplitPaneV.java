/*
 * Stacked split pane preset, 100 by 100, with the divider at 50 (half the height); HORIZONTAL
 * equals JSplitPane's VERTICAL_SPLIT.
 */
package jbc.ide;

import javax.swing.SwingConstants;

public class IdeBeanJSplitPaneV extends IdeBeanJSplitPane
{
  public IdeBeanJSplitPaneV()
  {
    setWidth(100);
    setHeight(100);
    int dividerSize = 50;
    setPropertyValue("dividerLocation", new Integer(dividerSize));
    setPropertyValue("lastDividerLocation", new Integer(dividerSize));
    setPropertyValue("orientation", new Integer(SwingConstants.HORIZONTAL)); // vert
  }
}
