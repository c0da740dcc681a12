/*
 * Shows the editor's watchpoints, named "Type.field", as a tree with one node per type and a
 * check-box leaf per field. The checked state is never stored here: isChecked reads it from the
 * editor's parallel watchpoints and watchpointValues lists, and the renderer calls isChecked on
 * every paint. A mouse press on a leaf passes the flipped state to the editor, then setChecked
 * repaints the leaf.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Scroll pane of the "Watchpoint" tab: the watchpoints of the editor, "Type.field", as a tree of
 * types with a check box per field. Clicking a field toggles its watchpoint through the editor.
 */
class ClassTreePane extends JScrollPane {
    IdeEdtPane editor;
    JTree tree;
    DefaultMutableTreeNode rootNode;
    DefaultTreeModel model;
    // watchpoint name -> its leaf; the check state is the editor's
    Hashtable nodes = new Hashtable();

    ClassTreePane(IdeEdtPane ed) {
        super();
        this.editor = ed;
        rootNode = new DefaultMutableTreeNode("Watchpoint");
        model = new DefaultTreeModel(rootNode);
        tree = new JTree(model);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new WatchpointRenderer(this));
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path == null) return;
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                Object name = node.getUserObject();
                // Only leaves registered in nodes toggle; a type node's user object is the type
                // name, which has no leaf in the map, so presses on it are ignored.
                if (nodes.get(name) != node) return;
                // The new value comes from the editor's stored state, not from the painted box.
                boolean value = !isChecked((String) name);
                editor.notifyWatchpoint((String) name, value);
                setChecked((String) name, value);
            }
        });
        this.setViewportView(tree);
    }

    /**
     * Adds the field under the node of its type, creating that node first.
     */
    void createNode(String name) {
        // A name already in the map is ignored, so each name has exactly one leaf.
        if (nodes.containsKey(name)) return;
        // For "Foo.bar", dot is 3 and the type is "Foo"; a name with no dot goes under a type node
        // with empty text.
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? "" : name.substring(0, dot);
        DefaultMutableTreeNode typeNode = null;
        for (int i = 0; i < rootNode.getChildCount(); i++) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) rootNode.getChildAt(i);
            if (n.getUserObject().equals(type)) typeNode = n;
        }
        if (typeNode == null) {
            typeNode = new DefaultMutableTreeNode(type);
            model.insertNodeInto(typeNode, rootNode, rootNode.getChildCount());
        }
        // Passing false makes the node refuse children, so it stays a leaf.
        DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(name, false);
        model.insertNodeInto(leaf, typeNode, typeNode.getChildCount());
        nodes.put(name, leaf);
        tree.expandPath(new TreePath(typeNode.getPath()));
    }

    boolean isChecked(String name) {
        int i = editor.watchpoints.indexOf(name);
        // The index into watchpoints selects the matching entry of watchpointValues; an unknown
        // name, or any value other than Boolean.TRUE, reads as unchecked.
        return i >= 0 && Boolean.TRUE.equals(editor.watchpointValues.get(i));
    }

    /**
     * Repaints the field's check box; the editor has already stored the value.
     */
    void setChecked(String name, boolean value) {
        DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) nodes.get(name);
        if (leaf == null) return;
        model.nodeChanged(leaf);
    }

    void reset() {
        nodes.clear();
        // Children are removed without model events, so reload is needed for the tree to see the
        // change.
        rootNode.removeAllChildren();
        model.reload();
    }

    //--- RENDERER --------------------------------------------------------------
    static class WatchpointRenderer extends DefaultTreeCellRenderer {
        private final ClassTreePane pane;
        /**
         * One check box serves every row and is refilled on each call, since a renderer component
         * is only used to paint.
         */
        private final JCheckBox checkBox = new JCheckBox();

        WatchpointRenderer(ClassTreePane pane) {
            this.pane = pane;
            checkBox.setOpaque(false);
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            Object name = ((DefaultMutableTreeNode) value).getUserObject();
            if (pane.nodes.get(name) != value)
                return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            String s = (String) name;
            // Only the field part shows: "Foo.bar" becomes "bar"; with no dot, lastIndexOf gives
            // -1 and the whole name shows.
            checkBox.setText(s.substring(s.lastIndexOf('.') + 1));
            checkBox.setSelected(pane.isChecked(s));
            checkBox.setFont(tree.getFont());
            checkBox.setForeground(UIManager.getColor("Tree.textForeground"));
            return checkBox;
        }
    }
}
