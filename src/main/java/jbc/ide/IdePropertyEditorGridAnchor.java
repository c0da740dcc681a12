/*
 * Choice editor for a GridBagConstraints anchor, covering the center and the eight compass
 * directions.
 */
package jbc.ide;

class IdePropertyEditorGridAnchor
   extends
      IdePropertyEditorGenericChoice
{
   int[]    values;
   String[] tagNames;
   String[] javaNames;

   IdePropertyEditorGridAnchor()
   {
      super();
      // Values 10 to 18 are the GridBagConstraints constants in the same order as the names. For
      // example, 12 pairs with NorthEast and java.awt.GridBagConstraints.NORTHEAST.
      values   = new int[]    {10, 11, 12, 13, 14, 15, 16, 17, 18 };
      tagNames = new String[] {"Center", "North", "NorthEast", "East", "SouthEast", "South", "SouthWest", "West", "NorthWest" };
      javaNames= new String[] {"java.awt.GridBagConstraints.CENTER",
                               "java.awt.GridBagConstraints.NORTH", 
                               "java.awt.GridBagConstraints.NORTHEAST", 
                               "java.awt.GridBagConstraints.EAST",
                               "java.awt.GridBagConstraints.SOUTHEAST", 
                               "java.awt.GridBagConstraints.SOUTH", 
                               "java.awt.GridBagConstraints.SOUTHWEST", 
                               "java.awt.GridBagConstraints.WEST",
                               "java.awt.GridBagConstraints.NORTHWEST", 
                              };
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
