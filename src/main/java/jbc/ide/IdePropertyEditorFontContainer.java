/*
 * Drives a font-editing panel for the font properties of one IdeObj. A combo lists the property
 * wrappers, and the name, style and size controls both show and edit the selected property's
 * value. propertyChange receives panel, owner, dispose and look-and-feel events, and these set the
 * target and the wrapper list. Selecting a property makes this panel a listener on that one
 * wrapper and its editor. Edits from the controls are written to the wrapper as a FontSpec string,
 * and applyFont redraws the controls. A null target makes every control handler do nothing, and
 * applyFont relies on this while it updates the controls.
 */
package jbc.ide;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;

// Font container
class IdePropertyEditorFontContainer
   extends
      IdePropertyEditorFontContainer_Abstract
   implements
      PropertyChangeListener
{
   /**
    * Object whose font properties are edited; while it is null, every control handler and wrapper
    * event is ignored.
    */
   private IdeObj          target;
   /**
    * Last panel announced as active; its items are loaded only when its component is this panel.
    */
   private IdePropertiesPanel activePanel;
   /**
    * Property wrappers in the same order as the entries of the properties-name combo, so a combo
    * index picks a wrapper.
    */
   private Vector          wrappers;
   /**
    * These four strings fill the style combo, and applyFont compares against them, so what is
    * displayed and what is matched stay the same text.
    */
   private String          plainStyle;
   private String          boldStyle;
   private String          italicStyle;
   private String          boldItalicStyle;

   IdePropertyEditorFontContainer()
   {
      super();
      wrappers       = new Vector();
      plainStyle     = "Plain";
      boldStyle      = "Bold";
      italicStyle    = "Italic";
      boldItalicStyle= "Bold-Italic";
      
      GraphicsEnvironment ge;
      String[]            fonts;
      int                 i;

      // Lists every font family installed in the local graphics environment; applyFont appends any
      // other name it meets.
      ge    = GraphicsEnvironment.getLocalGraphicsEnvironment();
      fonts = ge.getAvailableFontFamilyNames();
      for (i = 0; i<fonts.length; i++)
      {
         getFontNameCombo().addItem(fonts[i]);
      }

      getFontTypeCombo().addItem(plainStyle);
      getFontTypeCombo().addItem(boldStyle);
      getFontTypeCombo().addItem(italicStyle);
      getFontTypeCombo().addItem(boldItalicStyle);

      // Font sizes are held between 1 and 128 points.
      getSizeSpinner().setMinimum(1);
      getSizeSpinner().setMaximum(128);
   }
   
   /**
    * Prints errors to standard error, where the base class handles them silently.
    */
   protected void handleError(Throwable  e)
   {
      e.printStackTrace(System.err);
   }

   protected void applyFont(FontSpec spec)
   {
      IdeObj   saved;

      // Target is cleared while the controls change, so the events they fire hit the null-target
      // guards and are not written back to the wrapper. The saved target is restored at the end.
      saved = target;
      target= null;

      int   i;
      Object obj;
      Font  font;
      String   name;
      String   style;
      int      size;
      
      font = spec.getFont();
      if (saved != null)
      {
         // For a default spec, the bean's actual value for the selected property is shown instead
         // of the spec's own font. A value that is not a Font is rebuilt as a spec from its text.
         if (spec.getStyle() == '0')
         {
            i = getPropertiesNameCombo().getSelectedIndex();
            if (i >= 0 && i < wrappers.size())
            {
               obj = saved.getBeanProperty(((IdePropertyEditorSupportWrapper)wrappers.get(i)).getName());
               if (obj instanceof Font)
                  spec = new FontSpec('0',(Font)obj);
               else
                  spec = new FontSpec(""+obj);
               font = spec.getFont();
            }
         }
      }

      name = font.getName();
      size = font.getSize();

      // Maps the bold and italic flags onto one of the four style strings, e.g. a font that is
      // both bold and italic gives Bold-Italic.
      style = plainStyle;
 
      if (font.isBold())
      {
         if (font.isItalic())
         {
            style = boldItalicStyle;
         } else {
            style = boldStyle;
         }
      } else {
         if (font.isItalic())
         {
            style = italicStyle;
         }
      }

      // A family the combo does not list is appended first, so setSelectedItem has an entry to
      // select.
      if (!name.equals(getFontNameCombo().getSelectedItem().toString()))
      {
         boolean    found;
         ListModel  model = getFontNameCombo().getModel();
         int        count;

         found = false;
         for (i=0, count=model.getSize(); i<count; i++)
         {
            if (name.equals(model.getElementAt(i).toString()))
            {
               found = true;
               break;
            }
         }

         if (!found)
            getFontNameCombo().addItem(name);

         getFontNameCombo().setSelectedItem(name);
      }

      if (!style.equals(getFontTypeCombo().getSelectedItem().toString()))
         getFontTypeCombo().setSelectedItem(style);

      if (size != getSizeSpinner().getValue())
         getSizeSpinner().setValue(size);

      // Style '0' marks the default look-and-feel font, so the reset button is disabled because
      // there is nothing to reset.
      if (spec.getStyle() == '0')
      {
         getDefaultLabel().setText("This is the default (LookAndFeel) font");
         getResetButton().setEnabled(false);
      } else {
         getDefaultLabel().setText("");
         getResetButton().setEnabled(true);
      }

      // Adding 0.1f makes the argument a float, so deriveFont changes the size rather than the
      // style; size 12 gives a 12.1-point preview.
      getExampleLabel().setFont(font.deriveFont(0.1f+size));

      target = saved;
   }

   /**
    * Detaches from the current wrappers before dropping them, so they stop calling back into this
    * panel.
    */
   public final void resetVector()
   {
      detachWrappers();

      wrappers = new Vector();
   }

   /**
    * Removes this panel's listeners and owner from every wrapper.
    */
   private void detachWrappers()
   {
      Enumeration   es;
      IdePropertyEditorSupportWrapper  w;

      es = wrappers.elements();

      while (es.hasMoreElements())
      {
         w = (IdePropertyEditorSupportWrapper)es.nextElement();
         w.removePropertyChangeListener(this);
         w.getEditor().removePropertyChangeListener(this);         
         w.setOwner(null);
      }
   }

   public final void setVector(Vector  newVector)
   {
      Enumeration   es;
      IdePropertyEditorSupportWrapper  w;

      // Listeners and owner are removed from every new wrapper; onPropertiesNameChanged attaches
      // them again only for the selected one.
      wrappers = newVector;

      // The selection is cleared before the combo is emptied, and index 0 is selected once the
      // combo is filled, so the item listener loads the first property.
      getPropertiesNameCombo().setSelectedIndex(-1);
      getPropertiesNameCombo().removeAllItems();

      es = newVector.elements();
      while (es.hasMoreElements())
      {
         w = (IdePropertyEditorSupportWrapper)es.nextElement();
         w.removePropertyChangeListener(this);
         w.getEditor().removePropertyChangeListener(this);         
         w.setOwner(null);
         getPropertiesNameCombo().addItem(w.getDisplayName());
      }

      getPropertiesNameCombo().setSelectedIndex(0);
   }

   public void propertyChange(PropertyChangeEvent  e) 
   {
      Object   source;

      source = e.getSource();
      
      // Event kinds are tested in order: panel activation and owner changes by name, then dispose,
      // wrapper and editor events by source, and last look-and-feel changes.
      if (e.getPropertyName().equals("activePropertiesPanel"))
      {
         this.activePanel = (IdePropertiesPanel)e.getNewValue();
         // Another panel became active, so this one stops editing until it is activated again.
         if (this.activePanel.getComponent() != this)
         {
            target = null;
            return;
         }
         setVector(this.activePanel.getItems());
         return;
      }

      if (e.getPropertyName().equals("setPropertiesPanelOwner"))
      {
         resetVector();
         target = (IdeObj)e.getNewValue();
         return;
      }

      if (source instanceof IdeObj)
      {
         if (e.getPropertyName().equals("Dispose"))
         {
            // Dispose events from any object other than the current target are ignored.
            if (source != target)
               return;

            resetVector();

            target.removePropertyChangeListener(this);

            target = null;
            return;
         }
      }

      // A wrapper or its editor changed value, so the controls are redrawn from the new text.
      if (source instanceof IdePropertyEditorSupportWrapper)
      {
         if (target == null)
            return;

         applyFont(new FontSpec(e.getNewValue().toString()));

         return;
      }

      if (source instanceof PropertyEditor)
      {
         if (target == null)
            return;

         applyFont(new FontSpec(e.getNewValue().toString()));

         return;
      }

      // After a look-and-feel switch the selected property is redrawn from its wrapper text, so a
      // default spec is looked up again from the bean.
      if (e.getPropertyName().equals("LookAndFeel"))
      {
         if (target == null)
            return;

         IdePropertyEditorSupportWrapper  w;
         int                              i;

         i = getPropertiesNameCombo().getSelectedIndex();
         if (i != -1 && i < wrappers.size())
         {
            w = (IdePropertyEditorSupportWrapper)wrappers.get(i);
            applyFont(new FontSpec(w.getAsText()));
         }

         return;
      }
   }

   protected void onFontTypeChanged(ItemEvent e)
   {
      if (target == null)
         return;

      IdePropertyEditorSupportWrapper  w;
      int                              i;
      String                           name;
      String                           type;
      int                              size;

      // Combines the three controls into one name-style-size string and stores it in the selected
      // wrapper with style '1'. For example, Serif, Bold and 14 give Serif-Bold-14.
      i = getPropertiesNameCombo().getSelectedIndex();

      if (i >= 0 && i < wrappers.size())
      {
         w     = (IdePropertyEditorSupportWrapper)wrappers.get(i);
         name  = getFontNameCombo().getSelectedItem().toString();
         type  = getFontTypeCombo().getSelectedItem().toString();
         size  = getSizeSpinner().getValue();
         name  = name + "-" + type + "-" + size;

         w.setValue(new FontSpec('1', name).toString());

         return;
      }
   }

   protected void onFontNameChanged(ItemEvent e)
   {
      if (target == null)
         return;

      // Only the selection half of an item change is handled, so one pick writes the value once.
      if (e.getStateChange() != ItemEvent.SELECTED)
         return;

      IdePropertyEditorSupportWrapper  w;
      int                              i;
      String                           name;
      String                           type;
      int                              size;

      i = getPropertiesNameCombo().getSelectedIndex();

      if (i >= 0 && i < wrappers.size())
      {
         w     = (IdePropertyEditorSupportWrapper)wrappers.get(i);
         name  = getFontNameCombo().getSelectedItem().toString();
         type  = getFontTypeCombo().getSelectedItem().toString();
         size  = getSizeSpinner().getValue();
         name  = name + "-" + type + "-" + size;

         w.setValue(new FontSpec('1', name).toString());

         return;
      }
   }

   protected void onPropertiesNameChanged(ItemEvent e)
   {
      if (e.getStateChange() != ItemEvent.SELECTED)
         return;

      if (target == null)
         return;

      IdePropertyEditorSupportWrapper  w;
      FontSpec   spec;
      int        i;
      Object     obj;

      i = getPropertiesNameCombo().getSelectedIndex();
      if (i >= 0 && i < wrappers.size())
      {
         // Detaches every wrapper first, so only the newly selected one reports to this panel.
         detachWrappers();

         w = (IdePropertyEditorSupportWrapper)wrappers.get(i);

         // The target's stored value is loaded before listeners are attached, so this setValue
         // cannot call back into the panel.
         w.setValue(target.getPropertyValue(w.getName()));

         spec = new FontSpec(w.getAsText());
         // A default spec is replaced by the bean's current Font, or by an empty spec when the
         // bean holds no Font.
         if (spec.getStyle() == '0')
         {
            obj = target.getBeanProperty(w.getName());
            if (obj instanceof Font)
               spec = new FontSpec('0', (Font)obj);
            else
               spec = new FontSpec();
         }

         applyFont(spec);

         // Attached last, so later edits made in this wrapper or its editor reach propertyChange.
         w.addPropertyChangeListener(this);
         w.getEditor().addPropertyChangeListener(this);
         w.setOwner(target);

         return;
      }
   }

   protected void onResetDefault(ActionEvent e)
   {
      if (target == null)
         return;

      IdePropertyEditorSupportWrapper  w;
      FontSpec   spec;
      int        i;
      Object     obj;

      i = getPropertiesNameCombo().getSelectedIndex();
      if (i >= 0 && i < wrappers.size())
      {
         w = (IdePropertyEditorSupportWrapper)wrappers.get(i);

         // Stores a default spec in the wrapper, then shows the bean's current Font with style
         // '0', which also disables the reset button.
         w.setValue(new FontSpec().toString());

         obj = target.getBeanProperty(w.getName());
         if (obj instanceof Font)
            spec = new FontSpec('0', (Font)obj);
         else
            spec = new FontSpec();

         applyFont(spec);

         return;
      }
   }

   protected void onSizeChanged(ChangeEvent e)
   {
      if (target == null)
         return;

      IdePropertyEditorSupportWrapper  w;
      int                              i;
      String                           name;
      String                           type;
      int                              size;

      i = getPropertiesNameCombo().getSelectedIndex();

      if (i >= 0 && i < wrappers.size())
      {
         w     = (IdePropertyEditorSupportWrapper)wrappers.get(i);
         name  = getFontNameCombo().getSelectedItem().toString();
         type  = getFontTypeCombo().getSelectedItem().toString();
         // Size edits follow the same path as name and style edits.
         size  = getSizeSpinner().getValue();
         name  = name + "-" + type + "-" + size;

         w.setValue(new FontSpec('1', name).toString());

         return;
      }
   }
}
