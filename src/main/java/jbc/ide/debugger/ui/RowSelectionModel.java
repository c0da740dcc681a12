package jbc.ide.debugger.ui;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Single selection for the debugger trees that takes only leaf rows (a class, a source file, a
 * thread); a package, directory or thread group row is not selected.
 */
public class RowSelectionModel extends DefaultTreeSelectionModel {

    public RowSelectionModel() {
        super();
        setSelectionMode(SINGLE_TREE_SELECTION);
    }

    public void setSelectionPaths(TreePath[] paths) {
        if (isLeafPaths(paths))
            super.setSelectionPaths(paths);
    }

    public void addSelectionPaths(TreePath[] paths) {
        if (isLeafPaths(paths))
            super.addSelectionPaths(paths);
    }

    /**
     * No paths at all clear the selection, and are accepted.
     */
    private boolean isLeafPaths(TreePath[] paths) {
        if (paths == null)
            return true;
        for (int i = 0; i < paths.length; i++) {
            Object node = (paths[i] == null) ? null : paths[i].getLastPathComponent();
            if (node instanceof TreeNode && !((TreeNode) node).isLeaf())
                return false;
        }
        return true;
    }
}
