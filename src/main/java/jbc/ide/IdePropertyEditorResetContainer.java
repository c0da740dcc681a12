/*
 * Lists one check box for each property of the target object that is not at its default value, and
 * resets the ticked ones to their defaults. Events drive it: "setPropertiesPanelOwner" sets a new
 * target, "activePropertiesPanel" loads the wrappers when this panel is the active one, and
 * "Dispose" of the target clears it. The boxes and names vectors are rebuilt together, so the same
 * index refers to the same property.
 */
package jbc.ide;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;

// Reset container
class IdePropertyEditorResetContainer
   extends
      IdePropertyEditorResetContainer_Abstract
   implements
      PropertyChangeListener
{
   /**
    * The object whose properties are listed; null while this panel is not the active one.
    */
   private IdeObj          target;
   private IdePropertiesPanel activePanel;
   /**
    * The last vector given to setVector; onReset lists it again after resetting.
    */
   private Vector          wrappers;
   /**
    * One check box per listed property, in the same order as names.
    */
   private Vector          boxes;
   private Vector          names;

   IdePropertyEditorResetContainer()
   {
      super();
      wrappers = new Vector();
      boxes    = new Vector();
      names    = new Vector();
      // One column with as many rows as there are boxes.
      getPropertiesPanel().setLayout(new GridLayout(0, 1));
   }

   protected void handleError(Throwable  e)
   {
      e.printStackTrace(System.err);
   }

   /**
    * Lists a check box for every wrapper whose property is not at its default value, or the
    * "no properties" label when there is none.
    */
   public final void setVector(Vector  newVector)
   {
      Enumeration   es;
      IdePropertyEditorSupportWrapper  w;
      JCheckBox     box;

      wrappers = newVector;
      // New vectors each call keep boxes and names index-aligned with the boxes now shown.
      boxes    = new Vector();
      names    = new Vector();
      getPropertiesPanel().removeAll();

      // With no target nothing is listed, so the label shows and Reset is disabled.
      if (target != null)
      {
         es = newVector.elements();
         while (es.hasMoreElements())
         {
            w = (IdePropertyEditorSupportWrapper)es.nextElement();
            if (target.isValueDefault(w.getName()))
               continue;
            box = new JCheckBox(w.getDisplayName());
            boxes.addElement(box);
            names.addElement(w.getName());
            getPropertiesPanel().add(box);
         }
      }

      if (boxes.size() == 0)
         getPropertiesPanel().add(getNoPropertiesLabel());

      getResetButton().setEnabled(boxes.size() > 0);
      getPropertiesPanel().revalidate();
      getPropertiesPanel().repaint();
   }

   public void propertyChange(PropertyChangeEvent  e) 
   {
      Object   source;

      source = e.getSource();

      if (e.getPropertyName().equals("activePropertiesPanel"))
      {
         this.activePanel = (IdePropertiesPanel)e.getNewValue();
         if (this.activePanel.getComponent() != this)
         {
            // With no target, onReset does nothing until this panel is active again.
            target = null;
            return;
         }
         setVector(this.activePanel.getItems());
         return;
      }

      if (e.getPropertyName().equals("setPropertiesPanelOwner"))
      {
         target = (IdeObj)e.getNewValue();
         // The new owner starts with an empty list; its boxes come when this panel next becomes
         // active.
         setVector(new Vector());
         return;
      }

      if (source instanceof IdeObj)
      {
         if (e.getPropertyName().equals("Dispose"))
         {
            // A "Dispose" from any other object is ignored.
            if (source != target)
               return;

            target = null;
            setVector(new Vector());
            return;
         }
      }
   }

   protected void onSelectAll(ActionEvent event)
   {
      for (int i = 0; i < boxes.size(); i++)
         ((JCheckBox)boxes.get(i)).setSelected(true);
   }

   protected void onDeselectAll(ActionEvent event)
   {
      for (int i = 0; i < boxes.size(); i++)
         ((JCheckBox)boxes.get(i)).setSelected(false);
   }

   /**
    * Sends every ticked property back to its default value, then lists what is left.
    */
   protected void onReset(ActionEvent event)
   {
      if (target == null)
         return;

      for (int i = 0; i < boxes.size(); i++)
      {
         if (((JCheckBox)boxes.get(i)).isSelected())
            target.resetProperty((String)names.get(i));
      }

      // The properties just reset are now at their defaults, so they drop out of the list.
      setVector(wrappers);
   }
}
