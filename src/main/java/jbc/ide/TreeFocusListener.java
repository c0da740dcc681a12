/*
 * Clears the docs tree's selection when the tree loses focus, so selecting the same entry again
 * fires a selection event.
 */
package jbc.ide;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TreeFocusListener extends FocusAdapter
{
   private final DocsFrame.DocsTree docsTree;
   
   TreeFocusListener(DocsFrame.DocsTree Tree)
   {
      this.docsTree = Tree;
   }

   public void focusLost(FocusEvent e)
      {docsTree.clearSelection();}
}
