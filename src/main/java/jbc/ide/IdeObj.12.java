package jbc.ide;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.OverlayLayout;

// Layout handling of IdeObj: applies the layout manager, its gaps, insets and alignment
// to the GUI component, and handles grid constraints and the region (slot) that each
// child occupies within its parent.
public class IdeObj implements PropertyChangeListener
{
  private long stamp;
  private static Component sharedComponent;
  private static Component otherSharedComponent;
  /**
   * Indexed by region number. Region 0 means no region and maps to index 1, and toolbars take
   * slots from index 2 up, so the order of names is part of every stored region value.
   */
  static String[] layoutNames;
 
  public void setGuiLayout ()
    {
      // Only panel-like containers are laid out. Applets are left alone even though they are
      // panels, and every other GUI class keeps its own layout.
      if (!isLayoutSupported ()) return;
      if (getMasterGuiComponent () == null) return;
      if (java.applet.Applet.class.isAssignableFrom (getGuiClass ())) return;
      if (!javax.swing.JPanel.class.isAssignableFrom (getGuiClass ()) &&
          !java.awt.Panel.class.isAssignableFrom (getGuiClass ()))
        return;

      JComponent gui_comp;

      gui_comp = (JComponent)getMasterGuiComponent ();

      IdeObj ob;

      // Layout codes: 1 border, 2 box, 4 card, 5 flow, 6 gridbag, 7 grid, 8 overlay. Any other
      // value, including the default 0 from getLayout, means absolute positioning.
      switch (getLayout ())
        {
          case 1: // border
            {
              gui_comp.setLayout (new java.awt.BorderLayout (getLayoutHorizontalGap (),
                                                             getLayoutVerticalGap ()));

              int count = getChildrenCount ();
              // Border layout needs each child re-added with its region name, so a change of
              // region only takes effect after this method runs again.
              for (int num = 0; num < count; ++num)
                {
                  ob = getChild (num);
                  java.awt.Component comp = ob.getMasterGuiComponent ();
                  if (comp != null)
                    gui_comp.add (comp,
                                  ob.getRegionString ());
                }

              break;
            }

          case 4: // card
            {
              java.awt.CardLayout layout = 
                                  new java.awt.CardLayout (getLayoutHorizontalGap (),
                                                           getLayoutVerticalGap ());
              gui_comp.setLayout (layout);

              int count = getChildrenCount ();
              for (int num = 0; num < count; ++num)
                {
                  java.awt.Component comp = getChild (num).getMasterGuiComponent ();
                  if (comp != null)
                    {
                      // Each card is named by its child index, so reordering children renames the
                      // cards. Calling show on every add leaves the last added card visible.
                      gui_comp.add (comp, "Card" + num);
                      layout.show (gui_comp, "Card" + num);
                    }
                }

              break;
            }

          case 5: // flow
            {
              gui_comp.setLayout (new java.awt.FlowLayout (getLayoutAlignment (),
                                                           getLayoutHorizontalGap (),
                                                           getLayoutVerticalGap ()));
              break;
            }

          case 7: // grid
            {
              // With the default of 0 rows and 2 columns, GridLayout derives the row count from
              // the child count, so 5 children give 3 rows.
              gui_comp.setLayout (new java.awt.GridLayout (getLayoutRows (),
                                                           getLayoutColumns (),
                                                           getLayoutHorizontalGap (),
                                                           getLayoutVerticalGap ()));
              break;
            }

          case 6: // gridbag
            {
              java.awt.GridBagLayout layout = new java.awt.GridBagLayout ();
              gui_comp.setLayout (layout);

              java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints ();
              java.awt.Insets regular_insets = getLayoutInsets ();

              int count = getChildrenCount ();
              for (int num = 0; num < count; ++num)
                {
                  ob = getChild (num);
                  java.awt.Component comp = ob.getMasterGuiComponent ();
                  if (comp != null)
                    {
                      java.awt.Insets insets = ob.getGridInsets ();
                      // The insets are copied into a new object because the += below would
                      // otherwise change the parent's stored layout insets. With layout insets of
                      // 5 on each side and grid insets (2,0,0,0), top becomes 7 and the other
                      // sides stay 5.
                      gbc.insets = new java.awt.Insets (regular_insets.top,
                                                        regular_insets.left,
                                                        regular_insets.bottom,
                                                        regular_insets.right);
                      gbc.insets.bottom += insets.bottom;
                      gbc.insets.left += insets.left;
                      gbc.insets.right += insets.right;
                      gbc.insets.top += insets.top;

                      gbc.anchor = ob.getGridAnchor ();
                      gbc.fill = ob.getGridFill ();
                      gbc.gridwidth = ob.getGridWidth ();
                      gbc.gridheight = ob.getGridHeight ();
                      gbc.gridx = ob.getGridX ();
                      gbc.gridy = ob.getGridY ();
                      // Weights are stored as integer percentages, so 50 becomes 0.5. gbc is
                      // reused for every child, which works because setConstraints stores a copy.
                      gbc.weightx = ob.getGridWeightX () / 100.0;
                      gbc.weighty = ob.getGridWeightY () / 100.0;

                      layout.setConstraints (comp, gbc);
                    }
                }

              break;
            }

          case 8: // overlay
            {
              gui_comp.setLayout (new OverlayLayout (gui_comp));

              break;
            }

          case 2: // box
            {
              if (getLayoutAxis () == BoxLayout.X_AXIS)
                gui_comp.setLayout (new BoxLayout (gui_comp, BoxLayout.X_AXIS));
              else
                gui_comp.setLayout (new BoxLayout (gui_comp, BoxLayout.Y_AXIS));

              break;
            }

          default:
            {
              // free (absolute) positioning
              gui_comp.setLayout (null);
              // With a null layout, children keep whatever bounds relayoutChildren gives them.
              relayoutChildren ();

              break;
            }
        }

      // These calls run after every layout change, even when no property changed, so the new
      // layout and re-added children are applied and painted at once.
      gui_comp.doLayout ();
      gui_comp.invalidate ();
      gui_comp.validate ();
      gui_comp.repaint ();
    }

  /**
   * Revalidates the parent's GUI component and then the AWT container that holds it, so a child's
   * size change reaches one level above the parent as well.
   */
  public void invalidateParent ()
    {
      if (getParent () != null)
        {
          java.awt.Component comp = getParent ().getMasterGuiComponent ();
          if (comp instanceof java.awt.Component)
            {
              ((java.awt.Component)comp).invalidate ();
              ((java.awt.Component)comp).validate ();
              ((java.awt.Component)comp).repaint ();
            }

          comp = (comp != null) ? comp.getParent () : null;
          if (comp instanceof java.awt.Component)
            {
              ((java.awt.Component)comp).invalidate ();
              ((java.awt.Component)comp).validate ();
              ((java.awt.Component)comp).repaint ();
            }
        }
    }

  public int getLayout ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-Layout");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  /**
   * Switching to gridbag (6) first rearranges the grid cells, so children get usable gridx/gridy
   * values before the new layout is built.
   */
  public void setLayout (int ly)
    {
      Integer nv = new Integer (ly);

      IdeProperty prop;
      prop = getNamedElement ("Ide-Layout");
      // The change is recorded only when the property exists and the value differs. The properties
      // panel is refreshed and the GUI layout rebuilt in every case.
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-Layout", nv);
          prop.setValueFor (this, nv);

          if (ly == 6)
            arrangeGridCells (); // relayout gridbag if it is necessary
        }

      resetPropertiesPanelLater ();

      setGuiLayout ();
    }

  public Insets getLayoutInsets ()
    {
      Insets insets = (Insets)getPropertyValue ("Ide-LayoutInsets");
      if (insets != null)
        return insets;
      else
        return new Insets (5, 5, 5, 5);
    }

  public void setLayoutInsets (Insets insets)
    {
      IdeProperty prop;
      prop = getNamedElement ("Ide-LayoutInsets");
      if ((prop != null) && !prop.getValue ().equals (insets))
        {
          genericRecording ("Ide-LayoutInsets", insets);
          prop.setValueFor (this, insets);
        }

      setGuiLayout ();
    }

  public int getLayoutVerticalGap ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutVerticalGap");
      if (ret != null)
        return ret.intValue ();
      else
        return 5;
    }

  public void setLayoutVerticalGap (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-LayoutVerticalGap");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutVerticalGap", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutHorizontalGap ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutHorizontalGap");
      if (ret != null)
        return ret.intValue ();
      else
        return 5;
    }

  public void setLayoutHorizontalGap (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-LayoutHorizontalGap");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutHorizontalGap", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutAlignment ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutAlignment");
      if (ret != null)
        return ret.intValue ();
      else
        return java.awt.FlowLayout.CENTER;
    }

  public void setLayoutAlignment (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-LayoutAlignment");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutAlignment", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutAxis ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutAxis");
      if (ret != null)
        return ret.intValue ();
      else
        return BoxLayout.X_AXIS;
    }

  public void setLayoutAxis (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-LayoutAxis");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutAxis", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutRows ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutRows");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  public void setLayoutRows (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-LayoutRows");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutRows", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutColumns ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutColumns");
      if (ret != null)
        return ret.intValue ();
      else
        return 2;
    }

  public void setLayoutColumns (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-LayoutColumns");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutColumns", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public Insets getGridInsets ()
    {
      Insets insets = (Insets)getPropertyValue ("Ide-GridInsets");
      if (insets != null)
        return insets;
      else
        return new Insets (0, 0, 0, 0);
    }

  /**
   * Grid properties belong to the parent's GridBagLayout, so changing them re-lays out the parent
   * rather than this object. That only happens once this object has a GUI component.
   */
  public void setGridInsets (Insets insets)
    {
      IdeProperty prop;
      prop = getNamedElement ("Ide-GridInsets");
      if ((prop != null) && !prop.getValue ().equals (insets))
        {
          genericRecording ("Ide-GridInsets", insets);
          prop.setValueFor (this, insets);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridWeightY ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-GridWeightY");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  public void setGridWeightY (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridWeightY");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridWeightY", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridWeightX ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-GridWeightX");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  public void setGridWeightX (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridWeightX");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridWeightX", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridY ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridY");
      if (nv != null)
        return nv.intValue ();
      else
        return -1;
    }

  public void setGridY (int value)
    {
      applyGridY (value, true);
    }

  /**
   * Passing lay_out false lets a caller set several grid values and re-lay out the parent only
   * once.
   */
  protected void applyGridY (int value, boolean lay_out)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridY");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridY", nv);
          prop.setValueFor (this, nv);
        }

      if (lay_out && (getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridX ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridX");
      if (nv != null)
        return nv.intValue ();
      else
        return -1;
    }

  public void setGridX (int value)
    {
      applyGridX (value, true);
    }

  protected void applyGridX (int value, boolean lay_out)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridX");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridX", nv);
          prop.setValueFor (this, nv);
        }

      if (lay_out && (getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridHeight ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridHeight");
      if (nv != null)
        return nv.intValue ();
      else
        return 1;
    }

  public void setGridHeight (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridHeight");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridHeight", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridWidth ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridWidth");
      if (nv != null)
        return nv.intValue ();
      else
        return 1;
    }

  public void setGridWidth (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridWidth");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridWidth", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridFill ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridFill");
      if (nv != null)
        return nv.intValue ();
      else
        return java.awt.GridBagConstraints.NONE;
    }

  public void setGridFill (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridFill");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridFill", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridAnchor ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridAnchor");
      if (nv != null)
        return nv.intValue ();
      else
        return java.awt.GridBagConstraints.WEST;
    }

  public void setGridAnchor (int value)
    {
      Integer nv = new Integer (value);

      IdeProperty prop;
      prop = getNamedElement ("Ide-GridAnchor");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridAnchor", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  // region 0 means "not assigned"; it falls back to the name at index 1
  public String getRegionString ()
    {
      if (getRegion () == 0)
        return layoutNames [1];
      else
        return layoutNames [getRegion ()];
    }

  public String getRegionString (int region)
    {
      if (getRegion () == 0)
        return layoutNames [1];
      else
        return layoutNames [region];
    }

  /**
   * Region 0 and a parentless object are never free. A toolbar competes only with toolbar
   * siblings, and any other object competes with every sibling.
   */
  public boolean isFreeRegion (int region)
    {
      if ((getParent () == null) || (region == 0))
        return false;

      boolean is_tool_bar =
              javax.swing.JToolBar.class.isAssignableFrom (getGuiClass ());
      
      int count = getParent ().getChildrenCount ();

      IdeObj child;
      for (int num = 0; num < count; ++num)
        {
          child = getParent ().getChild (num);
            
          if (is_tool_bar &&
              javax.swing.JToolBar.class.isAssignableFrom (child.getGuiClass ()))
            {
              if ((child != this) && (child.getRegion () == region))
                return false;
            }
          else
            {
              if (!is_tool_bar && (child != this) && 
                   (child.getRegion () == region))
                return false;
            }
        }

      return true;
    }

  /**
   * Returns the first region index that no competing sibling uses, starting at index 1, or index 2
   * for toolbars. When there is no parent or nothing is free, it returns -1 or -2. Callers negate
   * that to get the first candidate slot anyway. Non-components get 0.
   */
  public int getFreeRegion ()
    {
      if (!isComponent ())
        return 0;

      boolean is_tool_bar =
              javax.swing.JToolBar.class.isAssignableFrom (getGuiClass ());
      
      int offset = 1;

      if (is_tool_bar)
        offset++;

      if (getParent () == null)
        return - offset;

      Vector names = new Vector (layoutNames.length - offset);
      int num;
      for (num = offset; num < layoutNames.length; ++num)
        names.add (layoutNames [num]);

      int count = getParent ().getChildrenCount ();

      IdeObj child;
      // This object is among the siblings, so its own current region counts as taken.
      for (num = 0; num < count; ++num)
        {
          child = getParent ().getChild (num);
          if (child == null)
            continue;

          if (is_tool_bar && 
              javax.swing.JToolBar.class.isAssignableFrom (child.getGuiClass ()))
            names.remove (layoutNames [child.getRegion ()]);
          else 
            if (!is_tool_bar)
              names.remove (layoutNames [child.getRegion ()]);
        }

      if (names.isEmpty ())
        return - offset;
        
      String name = names.firstElement ().toString ();
      for (num = offset; num < layoutNames.length; ++num)
        if (name.equals (layoutNames [num]))
          return num;

      return - offset;
    }

  /**
   * Returns the first sibling holding the region, which may be this object itself, or null when
   * none does. A parent is required.
   */
  public IdeObj getRegionOwner (int region)
    {
      int count = getParent ().getChildrenCount ();

      IdeObj child;
      for (int num = 0; num < count; ++num)
        {
          child = getParent ().getChild (num);
          if (child.getRegion () == region)
            return child;
        }

      return null;
    }

  public void setRegionRecordingUndo (String description, String property)
    {
      boolean save_rec = isRcvEnable ();

      // Recording is switched off while the snapshot is replayed, so the setRegion calls below do
      // not start a nested unit. The previous state is restored afterward.
      setRcvEnable (false);

      // The unit holds two region snapshots. Undo applies the first one read, redo the second.
      Object new_val = RcvReadObject ();
      Object old_val = RcvReadObject ();

      int[] region_map = (int[])new_val;

      // Map entries follow the parent's child order, so children must not have been reordered
      // since the snapshot was taken.
      for (int num = 0; num < region_map.length; ++num)
        getParent ().getChild (num).setRegion 
                                (region_map [num]);

      firePropertyChange (property, old_val, new_val);

      setRcvEnable (save_rec);

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public void setRegionRecordingRedo (String description, String property)
    {
      boolean save_rec = isRcvEnable ();

      setRcvEnable (false);

      Object new_val = RcvReadObject ();
      Object old_val = RcvReadObject ();

      int[] region_map = (int[])old_val;

      for (int num = 0; num < region_map.length; ++num)
        getParent ().getChild (num).setRegion 
                                (region_map [num]);

      firePropertyChange (property, old_val, new_val);

      setRcvEnable (save_rec);

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  /**
   * Snapshots the region of every sibling by child index. If RcvStartUnitOfWork returns true, one
   * pending object is read instead of writing the first copy, and the snapshot is always written
   * once more as the second copy.
   */
  public void setRegionRecording (int new_val)
    {
      int count = getParent ().getChildrenCount ();
      int[] region_map = new int[count];

      for (int num = 0; num < count; ++num)
        region_map [num] = getParent ().getChild (num).getRegion ();

      if (RcvStartUnitOfWork ("Change", "setRegionRecording",
              "region", "Region", true))
          RcvReadObject ();
      else
        RcvWriteObject (region_map);

      RcvWriteObject (region_map);
    
      RcvEndUnitOfWork ();
    }
  
  public int getRegion ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-Region");
      if (nv != null)
        return nv.intValue ();
      else
        return 0;
    }

  public void setRegion (int value)
    {
      // Only components have regions. For anything else the call is ignored.
      if (!isComponent ())
        return;

      boolean rec = isRcvEnable ();

      IdeProperty prop;
      prop = getNamedElement ("Ide-Region");

      if (prop != null)
        {
          Integer old_val = (Integer)prop.getValue ();

          IdeObj rep_o;

          // Value 0 is always handled, even when already 0, because it asks for the next free
          // region. Any other value is handled only when it differs from the current region.
          if ((value == 0) || (value != old_val.intValue ()))
            {
              Integer nv = new Integer (value);
              // With recording off, the value is stored as given, including 0, with no free-slot
              // search or swap. Undo and redo replay rely on this.
              if (!rec)
                {
                  prop.setValueFor (this, nv);
                  return;
                }

              int free_region = getFreeRegion ();

              // A positive free region is taken directly. A negative one means every slot is used,
              // so the first candidate slot (1, or 2 for a toolbar) is tried instead.
              if (value == 0)
                {
                  if (free_region > 0)
                    {
                      // just set free region for component
                      nv = new Integer (free_region);

                      // The region snapshots are written before and after the value is stored. The
                      // one after setGuiLayout captures the state once the layout has been
                      // rebuilt.
                      setRegionRecording (nv);

                      prop.setValueFor (this, nv);
                      setRegionRecording (nv);

                      if ((getGuiComponent () instanceof JComponent) &&
                          (getParent () != null))
                        {
                          getParent ().setGuiLayout ();
                          setRegionRecording (nv);
                        }

                      return;
                    }

                  // try to get free not returned region
                  nv = new Integer (-free_region);
                }

              if (isFreeRegion (nv))
                {
                  // just set free region for component
                  if (value == 0)
                    prop.setValueFor (this, nv);

                  setRegionRecording (nv);

                  prop.setValueFor (this, nv);
                  setRegionRecording (nv);

                  if ((getGuiComponent () instanceof JComponent) &&
                      (getParent () != null))
                    {
                      getParent ().setGuiLayout ();
                      setRegionRecording (nv);
                    }

                  return;
                }

              // all exchange will be recorded for current region owner
              // reverse exchange will be recorded for new region owner

              rep_o = getRegionOwner (value);

              setRegionRecording (value);

              // The recursive setRegion runs with recording off, so it only stores the value, and
              // the exchange is recorded once by the snapshots around it.
              setRcvEnable (false);

              setRegion (value);

              // change also location into gui
              free_region = getFreeRegion ();

              // A negative result means no slot is free, and its absolute value is used as a
              // fallback slot for the displaced sibling.
              if (free_region < 0)
                free_region = - free_region;

              rep_o.setRegion (free_region);

              setRcvEnable (rec);

              setRegionRecording (value);

              // some swaps
              if ((getGuiComponent () instanceof JComponent) &&
                  (rep_o.getGuiComponent () instanceof JComponent))
                {
                  JComponent gc = (JComponent)getGuiComponent ();
                  JComponent gr = (JComponent)rep_o.getGuiComponent ();
                  // The sizes are swapped so each component fills the other's old slot until the
                  // layout is rebuilt.
                  Dimension sc = gc.getSize ();
                  Dimension sr = gr.getSize ();
                  gc.setSize (sr);
                  gr.setSize (sc);
                }

              // Preferred and minimum sizes are cleared so the rebuilt layout sizes both
              // components from their content and not from values fixed for the old slot.
              if (rep_o.getGuiComponent () instanceof JComponent)
                {
                  ((JComponent)(rep_o.getGuiComponent ()))
                    .setPreferredSize (null);
                  ((JComponent)(rep_o.getGuiComponent ()))
                    .setMinimumSize (null);
                }

              if ((getGuiComponent () instanceof JComponent) &&
                  (getParent () != null))
                {
                  ((JComponent)getGuiComponent ()).setPreferredSize (null);
                  ((JComponent)getGuiComponent ()).setMinimumSize (null);
                  getParent ().setGuiLayout ();
                }
            }
        }
    }

}
