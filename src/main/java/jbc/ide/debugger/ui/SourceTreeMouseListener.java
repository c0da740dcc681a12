/*
 * Turns a single click on a file row of the panel's tree into selecting that row and sending a
 * "view" command with the file's canonical path.
 */
package jbc.ide.debugger.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * A mouse listener for the source tree.
 */
class SourceTreeMouseListener
        extends MouseAdapter
{
    private final SourceTreePanel panel;

    SourceTreeMouseListener(final SourceTreePanel st)
    {
        super();
        this.panel = st;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        final int row = panel.tree.getRowForLocation(e.getX(), e.getY());
        final TreePath path = panel.tree.getPathForLocation(e.getX(), e.getY());
        // A row of -1 means the click missed every row, so path is only used once a row was hit;
        // double clicks do nothing.
        if (row != -1 && e.getClickCount() == 1)
        {
            final SourceTreePanel.SourceNode node = (SourceTreePanel.SourceNode) path.getLastPathComponent();
            if (node.isLeaf())
            {
                panel.tree.setSelectionPath(path);
                panel.commandHandler.execute("view " + node.getCanonicalPath());
            }
        }
    }
}
