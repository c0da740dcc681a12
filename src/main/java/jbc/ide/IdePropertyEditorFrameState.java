/*
 * Choice editor for a frame's state, offering Normal and Iconified.
 */
package jbc.ide;

class IdePropertyEditorFrameState
   extends
      IdePropertyEditorGenericChoice
{
   int[]    values;
   String[] tagNames;
   String[] javaNames;

   IdePropertyEditorFrameState()
   {
      super();
      // Lines up by index with the tag and Java names; 0 and 1 are the values of Frame.NORMAL and
      // Frame.ICONIFIED.
      values   = new int[]    {0,          1};
      tagNames = new String[] {"Normal",     "Iconified"};
      javaNames= new String[] {"java.awt.Frame.NORMAL", "java.awt.Frame.ICONIFIED"};
   }

   protected int[] getValues()
   {
      return values;
   }

   protected String[]   getTagNames()
   {
      return tagNames;
   }

   protected String[] getJavaNames()
   {
      return javaNames;
   }
}
