/*
 * Tree over the given model that, each time its look and feel is reinstalled, requests angled
 * lines between nodes.
 */
package jbc.ide.debugger.ui;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The tree component of the source panel.
 */
class SourceTree extends JTree
{
    SourceTree(final SourceTreePanel st, final TreeModel model)
    {
        super(model);
    }
    
    public final void updateUI()
    {
        super.updateUI();
        this.putClientProperty("JTree.lineStyle", "Angled");
    }

}
