/*
 * Side-by-side split pane preset, 150 by 50, with the divider at 75 (half the width); VERTICAL
 * equals HORIZONTAL_SPLIT.
 */
package jbc.ide;

import javax.swing.SwingConstants;

public class IdeBeanJSplitPaneH extends IdeBeanJSplitPane
{
  public IdeBeanJSplitPaneH()
  {
    setWidth(150);
    setHeight(50);
    int dividerSize = 75;
    setPropertyValue("dividerLocation", new Integer(dividerSize));
    setPropertyValue("lastDividerLocation", new Integer(dividerSize));
    setPropertyValue("orientation", new Integer(SwingConstants.VERTICAL));
  }
}
