/*
 * Shows the classes loaded in the debugged VM as a tree of packages and classes, built by
 * splitting each fully qualified name at its dots. A single click on a class leaf selects it and
 * passes a "view <name>" command to the dispatcher. The RefreshListener, registered on the session
 * for both lifecycle and VM events, fills the tree from allClasses when a session starts, adds
 * classes as they are prepared or loaded, and swaps in a new empty root and model when the session
 * ends. ClassNode edits go through the panel's treeModel so the JTree is notified, and each node
 * keeps its children sorted by label.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.VMDisconnectedException;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A class browser panel. Lists all classes loaded by the vm
 * and refreshes on class prepared.
 */
public class ClassTreePanel extends JPanel {

    /**
     * Taken from the manager in the constructor, so the manager must already have created its
     * session, frame tracker and variables panel.
     */
    private DebugManager manager;
    private jbc.ide.debugger.core.DebugContext session;
    private FrameStack frames;
    private ValueHolder eventHandler;
    private VariablesPanel variables;

    JTree tree;
    private DefaultTreeModel treeModel;
    private ClassNode root;
    private ClassPath helper;
    /**
     * Receives the "view" commands built by the click handler.
     */
    CommandDispatcher printer;

    private static String ROOT_LABEL = "CLASSES";

    public ClassTreePanel(DebugManager manager) {
        super(new BorderLayout());

        this.manager = manager;
        session = manager.getSession();
        frames = manager.getFrameTracker();
        variables = manager.getVariables();

        printer = new CommandDispatcher(manager);

        root = newNode(ROOT_LABEL);
        treeModel = new DefaultTreeModel(root);

        tree = new JTree(treeModel) {
            // Reapplied after every look-and-feel update because updateUI can reset client
            // properties; JTree's own constructor also calls this, so the style is set from the
            // start.
            public final void updateUI() {
                super.updateUI();
                putClientProperty("JTree.lineStyle", "Angled"); // "None" to suppress lines
            }
        };
        RowSelectionModel s = new RowSelectionModel();
        tree.setSelectionModel(s);

        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Clicks below the last row give -1 and a null path, so the row check also keeps
                // path from being null.
                int row = tree.getRowForLocation(e.getX(), e.getY());
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());

                if (row != -1) {
                    if (e.getClickCount() == 1) {
                        ClassNode node = (ClassNode) path.getLastPathComponent();
                        // Package nodes are skipped so that only real classes are viewed, and
                        // double clicks are left to the JTree's default handling.
                        if (node.isLeaf()) {
                            tree.setSelectionPath(path);
                            // For example, clicking the String leaf under java and lang sends
                            // "view java.lang.String".
                            printer.execute("view " + node.getName());
                        }
                    }
                }
            }
        });

        JScrollPane scrollpane = new JScrollPane(tree);
        add(scrollpane);

        // ---------------------------------------------------------------------
        // Setup class node update wrt. class loading
        // ---------------------------------------------------------------------

        RefreshListener refreshListener = new RefreshListener();

        session.addSessionListener(refreshListener);
        session.addVmEventListener(refreshListener);
    }

    /**
     * A null type makes the node a package, so the root always reports itself as a non-leaf.
     */
    ClassNode newNode(String name) {
        return new ClassNode(this, name, null);
    }

    //------------------------------------------------------------------
    // Internal node class representing a one directory or a single class
    //------------------------------------------------------------------

    static class ClassNode extends DefaultMutableTreeNode {
        private String label;
        /**
         * Null for package nodes and set for class leaves; this alone decides isPackage and
         * isLeaf.
         */
        private ReferenceType type;
        /**
         * Needed to reach the panel's current treeModel, so inserts and removals fire model
         * events.
         */
        private final ClassTreePanel panel;

        ClassNode(ClassTreePanel panel, String label, ReferenceType type) {
            this.panel = panel;
            this.label = label;
            this.type = type;
        }

        /**
         * Used both as the JTree display text and as the sort key in getOrInsertChild and
         * findChild.
         */
        public String toString() {
            return label; // the display text
        }

        public ReferenceType getType() {
            return type;
        }

        /**
         * Only valid on class leaves; on package nodes type is null.
         */
        public String getName() {
            return type.name(); // the fully qualified class name
        }

        private boolean isPackage() {
            return type == null;
        }

        /**
         * Overrides the child-count test, so an empty package still draws as a folder and a class
         * always draws as a leaf.
         */
        public boolean isLeaf() {
            return !isPackage();
        }

        public void addType(ReferenceType type) {
            addPath(type.name(), type);
        }

        /**
         * Consumes one dotted segment per level of recursion. For "java.util.Map$Entry": "java"
         * and "util" become package nodes and "Map$Entry" becomes a leaf, because only '.' splits
         * and nested classes stay beside their outer class.
         */
        private void addPath(String path, ReferenceType rt) {
            // An empty remainder, such as after a trailing dot, ends the recursion without
            // creating a node.
            if (path.equals("")) {
                return;
            }
            // The whole name is checked on the first call, so "java.lang.String[]" is rejected
            // before any package node is created.
            if (path.endsWith("[]")) {
                return;
            } // skip array classes

            int loc = path.indexOf('.');
            if (loc < 0) {
                // If a node with this label already exists it is returned unchanged, so a class
                // reported twice adds nothing.
                getOrInsertChild(path, rt);
            } else {
                String qname = path.substring(0, loc);
                String rest = path.substring(loc + 1);
                // Intermediate segments are created with a null type, which makes them package
                // nodes.
                ClassNode node = getOrInsertChild(qname, null);
                node.addPath(rest, rt);
            }
        }

        // Children are kept sorted by label
        private ClassNode getOrInsertChild(String qname, ReferenceType rt) {
            // Linear scan of the sorted children: an equal label returns the existing node, and
            // the first larger label marks the insert position. With children [io, util], "lang"
            // compares greater than "io" and less than "util", so it is inserted at index 1.
            // String.compareTo is case-sensitive, so uppercase labels sort before lowercase ones.
            for (int i = 0; i < getChildCount(); i++) {
                ClassNode node = (ClassNode) getChildAt(i);
                int c = qname.compareTo(node.toString());
                if (c == 0) {
                    return node;
                } else if (c < 0) {
                    ClassNode newNode = new ClassNode(panel, qname, rt);
                    panel.treeModel.insertNodeInto(newNode, this, i);
                    return newNode;
                }
            }
            ClassNode newNode = new ClassNode(panel, qname, rt);
            // No larger label was found, or there are no children, so the node is appended.
            panel.treeModel.insertNodeInto(newNode, this, getChildCount());
            return newNode;
        }

        /**
         * Follows the same segments as addPath. Removing "a.b.C" removes leaf C from b, then b is
         * dropped from a once it is empty, then a is dropped from the root, because every node
         * above a leaf is a package.
         */
        public void removeType(String path) {
            if (path.equals("")) {
                return;
            }
            int loc = path.indexOf('.');
            if (loc < 0) {
                ClassNode node = findChild(path);
                if (node != null) {
                    // A package node that shares the label is left in place; only class leaves are
                    // removed.
                    if (!node.isPackage()) {
                        panel.treeModel.removeNodeFromParent(node);
                    }
                }
            } else {
                String qname = path.substring(0, loc);
                String rest = path.substring(loc + 1);
                ClassNode node = findChild(qname);
                if (node != null) {
                    node.removeType(rest);
                    // Remove path if empty
                    if (isPackage() && node.getChildCount() < 1) {
                        panel.treeModel.removeNodeFromParent(node);
                    }
                }
            }
        }

        // findChild - support both leaf and path
        private ClassNode findChild(String qname) {
            // Relies on the sorted order: the search stops with null as soon as it passes the
            // position where the label would be.
            for (int i = 0; i < getChildCount(); i++) {
                ClassNode node = (ClassNode) getChildAt(i);
                int c = qname.compareTo(node.toString());
                if (c == 0) {
                    return node;
                } else if (c < 0) {
                    return null;
                }
            }
            return null;
        }
    }

    //-----------------------------------------------------------------------
    // Handler: Update class tree on classes loaded in remote vm:
    //-----------------------------------------------------------------------

    private class RefreshListener extends jbc.ide.debugger.event.VmEventAdapter implements jbc.ide.debugger.event.VmEventListener, jbc.ide.debugger.core.SessionListener {

        public void sessionStarted(EventObject e) {
            try {
                // Anything added before a disconnect or VM-state exception stays in the tree; the
                // rest is skipped without an error.
                for (ReferenceType rt : (List<ReferenceType>) session.allClasses()) {
                    root.addType(rt);
                }
            } catch (VMDisconnectedException ve) {
                /* connection disconnected */
            } catch (jbc.ide.debugger.core.VmStateException se) { /* methods require vm to be running */ }
        }

        public void vmStarted(EventObject e) {
        }

        public void vmSuspended(EventObject e) {
        }

        public void vmResumed(EventObject e) {
        }

        /**
         * A class reported here and also by classLoaded is inserted only once, because
         * getOrInsertChild returns the existing node.
         */
        public void classPrepared(jbc.ide.debugger.event.ClassPrepareEvent e) {
            root.addType(e.referenceType());
        }

        public void classLoaded(jbc.ide.debugger.event.ClassPrepareEvent e) {
            root.addType(e.referenceType());
        }

        public void sessionEnded(EventObject e) {
            // Both the root and treeModel fields are replaced, so later addType calls and
            // ClassNode edits, which read panel.treeModel, act on the new empty tree.
            root = newNode(ROOT_LABEL);
            treeModel = new DefaultTreeModel(root);
            tree.setModel(treeModel);
        }
    }

}
