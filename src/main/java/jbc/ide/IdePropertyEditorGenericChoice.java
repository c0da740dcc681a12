/*
 * Base editor for int properties chosen from a fixed list, with a combo box as the custom editor.
 * Subclasses supply three parallel arrays of values, display tags and Java constant names.
 * Position i in each array describes the same choice, so the arrays need equal length.
 */
package jbc.ide;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

abstract class IdePropertyEditorGenericChoice
   extends
      PropertyEditorSupport
{
   IdePropertyEditorComponentJComboBox customEditor;

   public Component getCustomEditor()
   {
      if (customEditor == null)
         customEditor = new IdePropertyEditorComponentJComboBox(this);

      return customEditor;
   }

   abstract protected int[] getValues();
   abstract protected String[]   getTagNames();
   abstract protected String[]   getJavaNames();

   public String[]   getTags()
   {
      return getTagNames();
   }

   public void setAsText(String text)
      throws
         IllegalArgumentException
   {
      String[] strings;
      int[] ints;
      int i;

      strings= getTagNames();
      ints = getValues();

      // Linear search by exact tag text; an unknown tag throws IllegalArgumentException and leaves
      // the value unchanged.
      for (i = 0; i < strings.length; i++) 
      {
          if (text.equals(strings[i])) 
          {
              setValue(new Integer(ints[i]));
              return;
          }
      }

      throw new java.lang.IllegalArgumentException(text);
   }

   public String getAsText()
   {
      String[] strings = getTagNames();
      int[] ints = getValues();

      if (getValue() instanceof Integer) 
      {
          int which = ((Integer) getValue()).intValue();
          for (int i = 0; i < ints.length; i++) 
          {
              if (ints[i] == which)
                  return strings[i];
          }
      }

      // A value that is not an Integer, or is not in the list, shows as the first tag.
      return strings[0];
   }

   public String getJavaInitializationString()
   {
      String[] strings = getJavaNames();
      int[] ints = getValues();
      
      if (getValue() instanceof Integer) 
      {
          int which = ((Integer) getValue()).intValue();
          for (int i = 0; i < ints.length; i++) 
          {
              if (ints[i] == which)
                  return strings[i];
          }
      }
      
      // A value that is not in the list yields ??? instead of a constant name.
      return "???";
   }
}
