/*
 * Design-time bean for a Swing split pane. The live pane is a DividerSizeSplitPane with two slots:
 * the first child goes to the top or left slot, any later child to the bottom or right slot, and
 * empty slots get Drop here buttons. A listener copies live divider moves into the stored
 * dividerLocation and makes the children refresh their bounds. Code generation adds children with
 * TOP or BOTTOM, writes both divider locations from one value, and skips the default divider size.
 */
package jbc.ide;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class IdeBeanJSplitPane extends IdeBean
{
  private static ImageIcon verticalIcon32= null;
  private static ImageIcon horizontalIcon32= null;
  private static ImageIcon verticalIcon16= null;
  private static ImageIcon horizontalIcon16= null;

  static Class splitPaneClass;

  /**
   * Created once per bean and attached again to each new live pane built by createGuiComponent.
   */
  private DividerLocationListener dividerListener = null;

  public IdeBeanJSplitPane()
  {
    setGuiClass(splitPaneClass == null ? (splitPaneClass = classForName("javax.swing.JSplitPane"))
                                   : splitPaneClass);
    // -1 stands for the look and feel's default divider size; DividerSizeSplitPane and
    // generatePropertyCode both treat it that way.
    setPropertyValue("dividerSize", new Integer(-1));
  }

  public void setGuiClass(Class clazz)
  {
    super.setGuiClass(clazz);
    applyFlag("lastDividerLocation", true);
    applyFlag("dividerLocation", true);
  }

  public void setPropertyValue(String propertyName, Object value)
  {
    // resizeWeight skips the superclass path. It is recorded and stored only when the new object
    // is not the same reference as the current one, so an equal but new Double still counts as a
    // change. Nothing happens if the bean has no element of that name.
    if (propertyName.equals("resizeWeight"))
    {
      PropertyValue p = getNamedElement(propertyName);
      if (p!= null && p.getValue() != value)
      {
        genericRecording(propertyName, value);
        p.setValueFor(this, value);
      }
      return;
    }
    super.setPropertyValue(propertyName, value);
    if (propertyName.equals("orientation"))
    {  // the image swap is done later on the event thread
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          firePropertyChange("ChangeImage", false, true);
        }
      });
    }
  }

  /**
   * Unboxes the stored value, so dividerLocation must hold an Integer before this is called.
   */
  public final int getDividerLocation()
  {
    Integer i = (Integer)getPropertyValue("dividerLocation");
    return i.intValue();
  }

  public void generateAddChild(StringBuffer buffer, IdeObj child, boolean local)
  {
    String pos = null;
    // Position 0 maps to TOP and every other position to BOTTOM. For example, a second child whose
    // scroll pane component name is list writes
    // self.add(get_list(),javax.swing.JSplitPane.BOTTOM);.
    if (getChildGuiPosition(child) == 0)
      pos = "TOP";
    else pos = "BOTTOM";
    buffer.append("self.add(get_"+child.getScrollPaneComponentName()+"(),javax.swing.JSplitPane."+pos+");");
    newLine(buffer);
  }

  protected ImageIcon getImageIcon32()
  {
    if (horizontalIcon32== null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSplitPaneH.gif");
      if (imageU == null)
      {
        horizontalIcon32 = super.getImageIcon32();
      }
      else
        horizontalIcon32 = new ImageIcon(imageU);
    }
    if (verticalIcon32== null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSplitPaneV.gif");
      if (imageU == null)
      {
        verticalIcon32 = super.getImageIcon32();
      }
      else
        verticalIcon32 = new ImageIcon(imageU);
    }
    // The SwingConstants value doubles as a JSplitPane split constant. VERTICAL equals
    // HORIZONTAL_SPLIT (1), with panes side by side, so it gets the H icon. HORIZONTAL equals
    // VERTICAL_SPLIT (0) and gets the V icon.
    if (((Integer)getPropertyValue("orientation")).intValue() == SwingConstants.VERTICAL)
      return horizontalIcon32;
    return verticalIcon32;
  }


  protected ImageIcon getImageIcon16()
  {
    if (horizontalIcon16== null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSplitPaneH16.gif");
      if (imageU == null)
      {
        horizontalIcon16 = super.getImageIcon16();
      }
      else
        horizontalIcon16 = new ImageIcon(imageU);
    }
    if (verticalIcon16== null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSplitPaneV16.gif");
      if (imageU == null)
      {
        verticalIcon16 = super.getImageIcon16();
      }
      else
        verticalIcon16 = new ImageIcon(imageU);
    }
    if (((Integer)getPropertyValue("orientation")).intValue() == SwingConstants.VERTICAL)
      return horizontalIcon16;
    return verticalIcon16;
  }

   public void removeChild(IdeObj child)
   {
     super.removeChild(child);
     // Rebuilds both slots, so the remaining child can move up and the freed slot gets a
     // placeholder.
     relayoutChildren2();
   }

  public void addGuiComponent(IdeObj child)
  {
    if (child.isComponent() == false) return;
    // The new child's component is not inserted on its own; the whole pane is rebuilt from the
    // child list.
    relayoutChildren2();
  }

  //
  // need to remove the existing components, then add the
  // child components in the right spots.
  //
  private void relayoutChildren2()
  {
    if (getMasterGuiComponent() == null)
      return;

    // first remove the existing child components.
    JSplitPane pane = (JSplitPane)getMasterGuiComponent();

    // Captured first because removing and setting components can move the live divider, and the
    // listener would copy that move into the stored property; restoring oldDL at the end undoes
    // it.
    int oldDL = getDividerLocation(); // must be reset later on.

    Component comp = pane.getTopComponent();
    if (comp != null)
    {
      pane.remove(comp);
    }
    comp = pane.getBottomComponent();
    if (comp != null)
    {
      pane.remove(comp);
    }

    int children = getChildrenCount();
    // Child 0 goes on top and each later child overwrites the bottom slot, so with three children
    // the last one that has a component wins. A child with no component is skipped.
    for (int i = 0; i < children; i++)
    {
      IdeObj ch = getChild(i);
      comp = ch.getMasterGuiComponent();
      if (comp != null)
      {
        if (i == 0)
          pane.setTopComponent(comp);
        else pane.setBottomComponent(comp);
      }
    }
    // empty slots get placeholder buttons.
    if (children == 0)
    {
      pane.setTopComponent(new JButton("Drop here"));
      pane.setBottomComponent(new JButton("Drop here"));
    }
    if (children == 1)
    {
      pane.setBottomComponent(new JButton("Drop here"));
    }
    // setDividerLocation fires a dividerLocation event, so the listener stores oldDL again and
    // refreshes the child bounds.
    pane.setDividerLocation(oldDL);
    pane.setLastDividerLocation(oldDL);
  }



  public boolean createGuiComponent()
  {
    setGuiComponentPane(null);
    setGuiComponent(new DividerSizeSplitPane(this));

    // If the superclass setup fails, no listener is attached and no placeholders are added.
    if (super.createGuiComponent() == false) return false;

    JSplitPane pane = (JSplitPane)getGuiComponent();
    // when resizing the gui component and children, we need to work out
    // the divider location.
    if (dividerListener == null)
      dividerListener = new DividerLocationListener(this);
    pane.addPropertyChangeListener(dividerListener);

    // A new pane starts with both slots as placeholders, which relayoutChildren2 replaces once
    // there are children.
    pane.setTopComponent(new JButton("Drop here"));
    pane.setBottomComponent(new JButton("Drop here"));
    // The stored value is passed straight through, so VERTICAL (1) gives HORIZONTAL_SPLIT and
    // HORIZONTAL (0) gives VERTICAL_SPLIT.
    if (((Integer)getPropertyValue("orientation")).intValue() == SwingConstants.VERTICAL)
      pane.setOrientation(SwingConstants.VERTICAL);
    else
      pane.setOrientation(SwingConstants.HORIZONTAL);
    return true;
  }

  public boolean generatePropertyCode(PropertyValue pv, final StringBuffer buff, boolean namedProperty)
  {
     String val;
     if (pv.getPropertyName().equals("dividerSize"))
     {
        // Only the -1 default is suppressed; any other size falls through to the superclass.
        if (pv.getValue().equals(new Integer(-1)))
          return false; // do not write the divider size
     }
     else if (pv.getPropertyName().equals("dividerLocation"))
     {
       // Both location entries are written from dividerLocation's value, so the current and last
       // locations get the same number. For example, 75 gives self.setDividerLocation(75); and
       // self.setLastDividerLocation(75);. Nothing is written when the value string is null.
       val = getPropertyValueString("dividerLocation", true);
       if (val != null)
       {
         buff.append("self.setDividerLocation("+val+");");
         newLine(buff);
       }
       return false;
     }
     else if (pv.getPropertyName().equals("lastDividerLocation"))
     {
       val = getPropertyValueString("dividerLocation", true);
       if (val != null)
       {
         buff.append("self.setLastDividerLocation("+val+");");
         newLine(buff);
       }
       return false;
     }
     return super.generatePropertyCode(pv, buff, namedProperty);
   }

  static Class classForName(String className)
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

  /**
   * Non-static inner class: the constructor's addPropertyChangeListener call goes to the enclosing
   * bean. The listener therefore hears dividerLocation events from the bean as well as from each
   * live pane it is added to.
   */
  class DividerLocationListener implements PropertyChangeListener
  {
    IdeBeanJSplitPane pane;
    DividerLocationListener(IdeBeanJSplitPane pane)
    {
      this.pane = pane;
      addPropertyChangeListener(this); // listen to self.
    }
    public void propertyChange(PropertyChangeEvent e)
    {
      e.getSource();
      if (e.getPropertyName().equals("dividerLocation"))
      {
        // The bean's rcv flag is switched off while the update runs and then restored to its
        // earlier value, not simply turned back on.
        boolean oldRvc = isRcvEnable();
        setRcvEnable(false);
        // store the new divider location, then update the children.
        PropertyValue np = pane.getNamedElement(e.getPropertyName());
        if (np != null)
          np.setValueFor(pane, e.getNewValue());

        // Every child is sent PositionSize first. Only after all have been notified does the
        // second loop read each child's bounds back from its component.
        int children = pane.getChildrenCount();
        for (int i=0; i<children; i++)
        {
           pane.getChild(i).firePropertyChange("PositionSize", false, true);
        }
        for (int i=0; i<children; i++)
        {
           pane.getChild(i).setBoundsFromGuiComponent();
        }
        setRcvEnable(oldRvc);
      }
    }
  }

  /**
   * A split pane that keeps its own divider size.
   * A negative size means the look and feel default.
   */
  static class DividerSizeSplitPane extends JSplitPane
  {
    /**
     * Last requested size, which may be negative; the size in effect is read from the superclass.
     */
    private int dividerSize;
    private final IdeBeanJSplitPane pane;
    DividerSizeSplitPane(IdeBeanJSplitPane pane)
    {
      super();
      this.pane = pane;
      dividerSize = -1;
    }

    public void setDividerSize(int size)
    {
      dividerSize = size;
      if (size < 0)
      {
        // A negative request uses the current look and feel's SplitPane.dividerSize, while
        // dividerSize still remembers the negative value.
        super.setDividerSize(((Integer)UIManager.get("SplitPane.dividerSize")).intValue());
        return;
      }
      super.setDividerSize(dividerSize);
    }

    public int getDividerSize()
    {
      return super.getDividerSize();
    }
    // Restores the divider size and location after the UI is updated,
    // hidden while it happens.
    public void updateUI()
    {
      int l = getDividerLocation();
      int s = dividerSize;
      setVisible(false);
      super.updateUI();
      // Reapplying s keeps an explicit size, or picks up the new look and feel's default when s is
      // negative.
      this.setDividerSize(s);
      this.setDividerLocation(l);
      setVisible(true);
    }
  }
}
