/*
 * Popup menu for the desktop: a centered title label and a separator, then the items that
 * DesktopMenuBuilder adds to this menu. Showing it clears IdeBootstrap.lastObject and shifts the
 * requested position by the offsets in IdeOptions.
 */
package jbc.ide;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

//--------------------------------------------------------------------------------------------------
class DesktopPopupMenu
extends
  JPopupMenu 
{ // ------------------------------------ Constructors
  DesktopPopupMenu()
  { super();
    JLabel title          = new JLabel(" Desktop");
    title.setHorizontalAlignment(JLabel.CENTER);
    title.setFont(UIManager.getFont("Menu.font"));
    add(title);
    addSeparator();
    new DesktopMenuBuilder(this);
  }
  // ------------------------------------ Override show
  public final void show(Component invoker, int x, int y)
  { IdeBootstrap.lastObject = null;
    super.show(invoker, x + IdeOptions.ShowPopupMenuX, y + IdeOptions.ShowPopupMenuY);
  }
}
//--------------------------------------------------------------------------------------------------
