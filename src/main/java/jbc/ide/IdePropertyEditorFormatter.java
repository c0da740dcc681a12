/*
 * Edits a MaskFormatter property as its mask text and uses a text field as the custom editor.
 * setAsText builds the formatter from a mask, getAsText reads the mask back, and a missing value
 * is reported as an empty string.
 */
package jbc.ide;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.text.MaskFormatter;

class IdePropertyEditorFormatter
   extends
      PropertyEditorSupport
{
   IdePropertyEditorComponentJTextField   customEditor;

   public Component getCustomEditor()
   {
      if (customEditor == null)
         customEditor = new IdePropertyEditorComponentJTextField(this);

      return customEditor;
   }

   /**
    * Stores an empty string in place of a null value.
    */
   public void setValue(Object value)
   {
      if (value == null)
         super.setValue("");
      else
         super.setValue(value);
   }

   /**
    * A mask that fails to build a formatter leaves null, and getValue and getAsText report that as
    * empty.
    */
   public void setAsText(String s)
   {
      try
      {
         if (s == null)
            super.setValue(null);
         else
            super.setValue(new MaskFormatter(s));
      } catch (Throwable ex) {
         super.setValue(null);
      }
   }

   public Object getValue()
   {
      if (super.getValue() == null)
         return "";

      return super.getValue();
   }

   public String getAsText()
   {
      if (!(super.getValue() instanceof MaskFormatter))
         return "";

      MaskFormatter     mf;

      mf = (MaskFormatter)super.getValue();

      return mf.getMask()+"";

   }

   public String getJavaInitializationString()
   {
      // The base getAsText returns null for a null value and "" for an empty one, and either case
      // emits no initializer. Otherwise a constructor call with the mask is produced, e.g. new
      // javax.swing.text.MaskFormatter("###").
      if (super.getAsText() == null || super.getAsText().length() == 0)
         return "";

      return "new javax.swing.text.MaskFormatter(\""+getAsText()+"\")";
   }

}
