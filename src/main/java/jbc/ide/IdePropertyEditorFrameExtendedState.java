package jbc.ide;

class IdePropertyEditorFrameExtendedState
   extends
      IdePropertyEditorGenericChoice
{
   int[]    values;
   String[] tagNames;
   String[] javaNames;

   IdePropertyEditorFrameExtendedState()
   {
      super();
      // Parallel arrays: the values are the java.awt.Frame state bits, matching the tag and Java
      // name at the same index.
      values   = new int[]    {0,          1,           2,                       4,                     6};
      tagNames = new String[] {"Normal",     "Iconified",  "Maximized horizontally", "Maximized vertically", "Maximized"};
      javaNames= new String[] {"java.awt.Frame.NORMAL", "java.awt.Frame.ICONIFIED", "java.awt.Frame.MAXIMIZED_HORIZ", "java.awt.Frame.MAXIMIZED_VERT", "java.awt.Frame.MAXIMIZED_BOTH"};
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
