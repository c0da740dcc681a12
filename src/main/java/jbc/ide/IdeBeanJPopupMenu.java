package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.FontUIResource;

public class IdeBeanJPopupMenu
  extends IdeBean
{
  static Class popupMenuClass;
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public IdeBeanJPopupMenu()
  {
    Class guiClass = null; // resolved once and cached
    IdeBean bean = this;
    if (popupMenuClass == null) {
      guiClass = popupMenuClass = loadClass("javax.swing.JPopupMenu");
    }
    else {
      guiClass = popupMenuClass;
    }
    bean.setGuiClass(guiClass);
    // This is only the starting size; PopupPane.setSize grows it to fit the stacked children plus
    // 40 pixels each way.
    setWidth(100);
    setHeight(40);
  }
  
  public void generateBoundsCode(StringBuffer buffer) {}
  
  public void addGuiComponent(IdeObj child)
  {
    // Children that are not components are ignored. A component is added to the pane at
    // getChildGuiPosition, and that add fires componentAdded, which relays out the pane.
    if (!child.isComponent()) {
      return;
    }
    Component childComponent = child.getMasterGuiComponent();
    ((PopupPane)getMasterGuiComponent()).add(childComponent, getChildGuiPosition(child));
  }
  
  public boolean createGuiComponent()
  {
    // addGuiComponent and prepareShow depend on a PopupPane being installed here before the
    // superclass finishes creation.
    setGuiComponentPane(null);
    setGuiComponent(new PopupPane(this, this));
    return super.createGuiComponent();
  }
  
  public void childPropertyChangeValue(IdeObj child)
  {
    prepareShow();
  }
  
  public void prepareShow()
  {
    if ((getGuiComponent() instanceof PopupPane)) {
      ((PopupPane)getGuiComponent()).updateUI();
    }
  }
  
  static class PopupPane
    extends JComponent
    implements ContainerListener
  {
    private final IdeBeanJPopupMenu popupMenu;
    
    PopupPane(IdeBeanJPopupMenu menu, IdeObj owner)
    {
      popupMenu = menu;
      
      // preferredSize has to be non-null before paint or layoutChildren reads it.
      preferredSize = new Dimension(0, 0);
      target = owner;
      setLayout(null);
      setBorder(new LineBorder(Color.darkGray));
      addContainerListener(this);
    }
    
    public void componentAdded(ContainerEvent event)
    {
      refreshLayout();
    }
    
    public void componentRemoved(ContainerEvent event)
    {
      refreshLayout();
    }
    
    final void refreshLayout()
    {
      // Passing the current size back goes through AWT's Dimension overload into the overridden
      // setSize(int, int), so the children are restacked and the size is recomputed.
      setSize(getSize());
      setVisible(false);
      invalidate();
      validate();
      repaint();
      setVisible(true);
    }
    
    public void updateUI()
    {
      super.updateUI();
      Font font = getFont();
      // Only a missing font or a look-and-feel font is replaced, so a font set explicitly on the
      // pane survives a UI change.
      if ((font == null) || ((font instanceof FontUIResource))) {
        setFont(UIManager.getFont("PopupMenu.font"));
      }
      // The relayout is deferred to the event thread, so it runs after the current UI update.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          IdeBeanJPopupMenu.PopupPane.this.refreshLayout();
        }
      });
    }

    public void setSize(int width, int height)
    {
      // Example: two children with preferred sizes 80x20 and 60x20 give 82x43 from layoutChildren,
      // and 122x83 after the 40-pixel margin. A request of 100x100 then yields 122x100, because
      // the request can only enlarge the result.
      Dimension size = layoutChildren();
      size.width += 40;
      size.height += 40;
      if (size.height < height) {
        size.height = height;
      }
      if (size.width < width) {
        size.width = width;
      }
      super.setSize(size.width, size.height);
      if (getParent() != null)
      {
        Component parent = getParent();
        parent.setSize(size.width, size.height);
        parent.invalidate();
        parent.validate();
        parent.repaint();
      }
    }
    
    // Stacks the children vertically, gives them a common width and returns the needed size
    private Dimension layoutChildren()
    {
      if (target == null) {
        return new Dimension(0, 0);
      }
      int count = getComponentCount();
      int maxWidth = 0;
      int inset = 1;
      int y = inset + 1;
      // rcv-enable on the target is switched off while the children are updated and moved, and its
      // earlier value is restored afterwards.
      boolean wasRcvEnabled = target.isRcvEnable();
      target.setRcvEnable(false);
      JComponent child;
      for (int n = 0; n < count; n++)
      {
        child = (JComponent)getComponent(n);
        child.updateUI();
        child.setLocation(inset, y);
        // y starts at 2 and grows by each preferred height, so every child sits directly below the
        // one before it.
        preferredSize = child.getPreferredSize();
        y += preferredSize.height;
        if (maxWidth < preferredSize.width) {
          maxWidth = preferredSize.width;
        }
      }
      // In the second pass each child keeps its preferred height but gets the widest preferred
      // width, so all rows line up.
      for (int n = 0; n < count; n++)
      {
        Component component = getComponent(n);
        component.getLocation();
        preferredSize = component.getPreferredSize();
        preferredSize.width = maxWidth;
        component.setSize(preferredSize);
      }
      target.setRcvEnable(wasRcvEnabled);
      // The width adds the one-pixel inset on both sides, and the height is the stacked bottom
      // plus the inset; with no children the result is 2 by 3.
      preferredSize.width = (maxWidth + inset * 2);
      preferredSize.height = (y + inset);
      return new Dimension(preferredSize);
    }
    
    public void paint(Graphics g)
    {
      // With no children the fill and the 3D frame shrink to nothing, while the outline and the
      // dotted border still use the full size.
      if (getComponentCount() == 0) {
        preferredSize = new Dimension(0, 0);
      }
      g.setColor(UIManager.getColor("control"));
      g.fillRect(0, 0, preferredSize.width, preferredSize.height);
      g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
      g.setColor(Color.white);
      paintDotBorder(g, 1, 1, getSize().width - 2, getSize().height - 2);
      super.paint(g);
      g.setColor(Color.darkGray);
      g.draw3DRect(0, 0, preferredSize.width, preferredSize.height, true);
      g.setColor(Color.white);
      g.drawLine(1, 1, preferredSize.width - 2, 1);
    }
    
    private void paintDotBorder(Graphics g, int x, int y, int width, int height)
    {
      // Every second pixel is drawn along each edge; for example, x = 1 and width 6 put dots at 1,
      // 3 and 5 on the top and bottom rows.
      int step = 2;
      int start = x;
      int end = x + width;
      for (int pos = start; pos < end; pos += step)
      {
        g.drawLine(pos, y, pos, y);
        g.drawLine(pos, y + height - 1, pos, y + height - 1);
      }
      start = y;
      end = y + height;
      for (int pos = start; pos < end; pos += step)
      {
        g.drawLine(x, pos, x, pos);
        g.drawLine(x + width - 1, pos, x + width - 1, pos);
      }
    }
    
    /**
     * This value is set in the constructor and in paint and overwritten by layoutChildren; paint
     * reads it as the area to fill.
     */
    Dimension preferredSize;
    IdeObj target;
  }
}
