/*
 * Builds a scrollable tree of the editor document's structure. It parses the whole text with
 * SourceStructureParser and, on a parse error, moves the caret to the error, beeps and shows a
 * warning. It then mirrors the Segment2 hierarchy into tree nodes that carry the segments as user
 * objects. With markReadOnly set, building the tree also locks the header and trailer lines of
 * every segment below the top one. The nested renderer labels nodes by segment flags, and the
 * nested tree moves the editor to a segment's body when its node is selected.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

class ParseTreePane extends JScrollPane {
    JTree tree;
    IdeEdtPane editor;
    SourceStructureParser parser;
    Segment2 root;
    boolean markReadOnly;

    ParseTreePane(IdeEdtPane ed, boolean markReadOnly) {
        super();
        this.editor = ed;
        this.markReadOnly = markReadOnly;
        parser = new SourceStructureParser(ed.getDocument());
        String src = "";
        try {
            // If reading fails, the stack trace is printed and src keeps its initial value for
            // parsing.
            src = ed.getDocument().getText(0, ed.getDocument().getLength());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        root = parser.parseSource(src, true);
        // On a parse error the warning reports code, line, token and file name, and the tree is
        // still built from what the parser returned.
        if (root.hasError()) {
            ed.gotoPosition(root.getPosition());
            int errCode = root.getErrorCode();
            int l = root.getLineNumber();
            String spec = ed.getFileName();
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this,
                    "Parsing ERROR(" + errCode + ") at line " + l + " , Token " + "\"" + root.getLabel() + "\""
                            + "\nFilename : " + spec,
                    "Visual Must - Parser.", JOptionPane.WARNING_MESSAGE);
        }
        root.setAsCurrent();
        DefaultMutableTreeNode rootNode = buildTree(root);
        tree = new ParseTree(this, rootNode);
        tree.setCellRenderer(new ParseTreeRenderer(this));
        // getRowCount grows as rows expand, so the loop also reaches rows opened by earlier passes
        // and the whole tree ends up expanded.
        for (int y = 0; y < tree.getRowCount(); ++y) tree.expandRow(y);
        this.setViewportView(tree);
    }

    private void addNode(DefaultMutableTreeNode node, Segment2 seg) {
        DefaultMutableTreeNode n2 = new DefaultMutableTreeNode(seg.name);
        // The name passed to the constructor is replaced by the segment itself, which the renderer
        // and the selection listener both read.
        n2.setUserObject(seg);
        node.add(n2);
    }

    /**
     * Copies a segment and all its descendants depth-first. With markReadOnly set, the lines from
     * startSrc to startBody and from endBody to endSrc are locked, so only the body stays
     * editable.
     */
    private void addNodeRecursive(DefaultMutableTreeNode node, Segment2 seg) {
        if (markReadOnly) {
            editor.setReadOnlyline(seg.startSrc, seg.startBody, true);
            editor.setReadOnlyline(seg.endBody, seg.endSrc, true);
        }

        DefaultMutableTreeNode n2 = new DefaultMutableTreeNode(seg.name);
        n2.setUserObject(seg);
        node.add(n2);

        Enumeration elements = seg.getChildren().elements();
        while (elements.hasMoreElements()) {
            addNodeRecursive(n2, (Segment2) elements.nextElement());
        }
    }

    /**
     * A null segment yields a placeholder node with a string user object, which the renderer
     * labels with the file name. Otherwise the segment is renamed to the file name plus .java, and
     * its children are read from the root field, which is the same object in the one call shown.
     */
    private DefaultMutableTreeNode buildTree(Segment2 seg) {
        if (seg == null) {
            DefaultMutableTreeNode root2 = new DefaultMutableTreeNode("Root");
            root2.setUserObject("Undefined Object");
            return root2;
        }
        seg.name = editor.getFileName();
        seg.name += ".java";
        DefaultMutableTreeNode root2 = new DefaultMutableTreeNode(seg.name);
        root2.setUserObject(seg);
        Enumeration elements = root.getChildren().elements();
        while (elements.hasMoreElements()) {
            addNodeRecursive(root2, (Segment2) elements.nextElement());
        }
        return root2;
    }

    //--- RENDERER --------------------------------------------------------------
    static class ParseTreeRenderer extends DefaultTreeCellRenderer {
        private final ParseTreePane pane;

        ParseTreeRenderer(ParseTreePane pane) {
            this.pane = pane;
        }

        /**
         * The class bit is tested first, so a segment with both bits shows as a class; a method
         * shows its description in parentheses, and any other segment or a non-segment node is
         * labelled as a file. The default renderer receives the label string, not the node.
         */
        public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            String label = "";
            if (userObject instanceof Segment2) {
                Segment2 seg = (Segment2) userObject;
                // bit 1 marks a class, bit 2 a method
                if ((seg.flags & 1) != 0) {
                    label = "Class: " + seg.name;
                } else if ((seg.flags & 2) != 0) {
                    label = seg.name;
                    label += "(" + seg.description + ")";
                } else {
                    label = "File: " + seg.name;
                }
            } else {
                label = "File: " + pane.editor.getFileName();
                label += ".java";
            }
            return super.getTreeCellRendererComponent(tree, label, sel, expanded, leaf, row, hasFocus);
        }
    }

    //--- TREE ----------------------------------------------------------------
    static class ParseTree extends JTree implements TreeSelectionListener {
        private final ParseTreePane pane;

        /**
         * JTree's constructor calls this before pane is assigned, so the first renderer holds a
         * null pane until ParseTreePane installs its own; later look-and-feel changes get a
         * renderer bound to the pane again.
         */
        public final void updateUI() {
            super.updateUI();
            setCellRenderer(new ParseTreeRenderer(pane));
        }

        ParseTree(ParseTreePane pane) {
            super();
            this.pane = pane;
            this.addTreeSelectionListener(this);
        }

        ParseTree(ParseTreePane pane, TreeNode node) {
            super(node);
            this.pane = pane;
            this.addTreeSelectionListener(this);
        }

        public final void valueChanged(TreeSelectionEvent e) {
            // A cleared selection has no new lead path and is ignored.
            if (e.getNewLeadSelectionPath() == null) return;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
            Object userObject = node.getUserObject();
            if (userObject instanceof Segment2) {
                Segment2 seg = (Segment2) userObject;
                // The editor turns startBody into a source position before moving there;
                // placeholder nodes do nothing.
                int src_pos = pane.editor.getTokenIndex(seg.startBody);
                pane.editor.gotoPosition(src_pos);
            }
        }

        /**
         * Searches depth-first by identity of the user object; null data returns the starting
         * node, and no match returns null.
         */
        private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parent, Object data) {
            if (data == null) return parent;
            if (parent.getUserObject() == data) return parent;

            int childCount = parent.getChildCount();
            DefaultMutableTreeNode found;
            for (int x = 0; x < childCount; ++x) {
                found = findNode((DefaultMutableTreeNode) parent.getChildAt(x), data);
                if (found != null) return found;
            }
            return null;
        }

        /**
         * Matches segment names with equals; nodes without a segment are searched through but
         * never matched.
         */
        private DefaultMutableTreeNode findNodeByName(DefaultMutableTreeNode parent, String name) {
            if (parent.getUserObject() instanceof Segment2) {
                Segment2 seg = (Segment2) parent.getUserObject();
                if (seg.name.equals(name)) return parent;
            }

            int childCount = parent.getChildCount();
            DefaultMutableTreeNode found;
            for (int x = 0; x < childCount; ++x) {
                found = findNodeByName((DefaultMutableTreeNode) parent.getChildAt(x), name);
                if (found != null) return found;
            }
            return null;
        }
    }
}
