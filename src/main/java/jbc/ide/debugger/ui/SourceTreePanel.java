package jbc.ide.debugger.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import jbc.ide.debugger.core.DebugContext;

/**
 * A panel displaying the tree of available source files.<br/>
 * Clicking on a source file name issues the "view" command for that file.
 */
public class SourceTreePanel
        extends JPanel
{
    /**
     * The session supplies the context, the frame tracker and the command dispatcher below.
     */
    private DebugManager session;

    private DebugContext debugContext;

    private FrameStack projectModel;

    private ValueHolder settings;

    /**
     * The actual tree component
     */
    JTree tree;

    /**
     * The root node of the source tree.
     */
    private SourceNode rootNode;

    /**
     * The source paths that are scanned for files. Refreshed whenever the tree is
     * reloaded.
     */
    private ClassPath classPath;

    /**
     * A command handler used to issue the "view" command.
     */
    CommandDispatcher commandHandler;

    /**
     * Display name of the root node.
     */
    private static String sourcesPath = "SOURCES";

    /**
     * Accepts java source files and directories.
     */
    private static FilenameFilter sourceFilter = new SourceFileFilter();

    /**
     * Initialise the component.
     */
    public SourceTreePanel(final DebugManager session)
    {
        super(new BorderLayout());

        this.session = session;
        this.debugContext = session.getSession();
        this.projectModel = session.getFrameTracker();
        this.commandHandler = new CommandDispatcher(session);

        // The class path is read once here and replaced only when the ReloadListener fires.
        this.classPath = projectModel.getClassPath();
        rootNode = this.createRootNode(SourceTreePanel.sourcesPath);

        tree = new SourceTree(this, new DefaultTreeModel(rootNode));
        tree.setSelectionModel(new RowSelectionModel());

        SourceTreeMouseListener mouseListener = new SourceTreeMouseListener(this);

        tree.addMouseListener(mouseListener);
        this.add(new JScrollPane(tree));

        final ReloadListener reloadListener = new ReloadListener();
        // The tree is rebuilt whenever the frame tracker notifies this listener.
        projectModel.addListener(reloadListener);
    }

    /**
     * Creates the root node of the source tree, or returns null if the sources cannot be
     * accessed.
     *
     * @param pathName
     *            The display name of the root node
     */
    SourceNode createRootNode(String pathName)
    {
        SourceNode node = null;
        try
        {
            // The root uses an empty relative path, so its children are the top-level entries of
            // every class path root. It always allows children so it can be expanded.
            node = new SourceNode(pathName, null, "", "", true);
        }
        catch (SecurityException se)
        {
            session.logLine("Cannot access source file or directory");
        }
        return node;
    }

    /**
     * An object representing an individual node in a source-file tree.
     */
    class SourceNode implements TreeNode
    {
        /**
         * The directory or file name of this node (text for display).
         */
        private String name;

        /**
         * True if this object has subnodes (i.e. it is a directory)
         */
        private boolean allowsChildren;

        /**
         * The parent of this node, null if this is a root node.
         */
        private SourceNode parent;

        /**
         * The child nodes of this object.
         */
        private SourceNode[] children = new SourceNode[0];

        /**
         * Full relative pathname of this object
         */
        private String path;

        /**
         * Full absolute (canonical) pathname of this object
         */
        private String canonicalPath;

        /**
         * True once the child nodes have been loaded.
         */
        private boolean loaded;

        /**
         * Only stores the fields. Child nodes are not listed until a TreeNode query calls
         * loadChildren.
         */
        private SourceNode(String name, SourceNode parent, String path, String canonicalPath, boolean allowsChildren)
        {
            super();
            this.name = name;
            this.path = path;
            this.canonicalPath = canonicalPath;
            this.parent = parent;
            this.allowsChildren = allowsChildren;
        }

        public String toString()
        {
            return name;
        }

        public String getPath()
        {
            return path;
        }

        public String getCanonicalPath()
        {
            return canonicalPath;
        }

        private void loadChildren()
        {
            try
            {
                if (!loaded && allowsChildren)
                {
                    // Listing is done lazily and at most once per node. listMatching merges all
                    // class path roots, sorted and without duplicates, so a package split across
                    // two roots appears as one node.
                    String[] subPathNames = classPath.listMatching(path, SourceTreePanel.sourceFilter);
                    children = new SourceNode[subPathNames.length];
                    for (int i = 0; i < subPathNames.length; i++)
                    {
                        // The root's path is empty, so its children get the bare name. Deeper
                        // names are joined with the platform separator, e.g. "com" and "Foo.java"
                        // give "com\Foo.java" on Windows.
                        String subpath = path.equals("") ? subPathNames[i]
                                : path + File.separator + subPathNames[i];
                        // findFile returns the first root in which the relative path exists, so a
                        // name present in two roots resolves to the earlier root.
                        File file = classPath.findFile(subpath);
                        String apath = "" + file.getAbsolutePath();
                        try
                        {
                            // If canonical resolution throws, the absolute path is kept.
                            apath = "" + file.getCanonicalPath();
                        }
                        catch (Throwable ex)
                        {
                            ex.printStackTrace();
                        }
                        // Stored paths always use '/', e.g. "com\Foo.java" becomes "com/Foo.java".
                        // The canonical form is what the "view" command receives.
                        String path2 = subpath.replace('\\', '/');
                        String apath2 = apath.replace('\\', '/');
                        // A node is a directory only if the resolved file is a directory.
                        // Everything else becomes a leaf.
                        boolean newAllowsChildren = (file != null) && file.isDirectory();
                        children[i] = new SourceNode(subPathNames[i], this, path2, apath2, newAllowsChildren);
                    }
                }
                // This is also set for file nodes, whose children stay unlisted, so a node is
                // never listed twice. A reload builds new nodes instead.
                loaded=true;
            }
            catch (SecurityException se)
            {
                // loaded stays false here, so the next query retries the listing.
                children = new SourceNode[0];
                session.logLine("Cannot access source file or directory");
            }
        }

        public TreeNode getChildAt(int childIndex)
        {
            loadChildren();
            return children[childIndex];
        }

        public int getChildCount()
        {
            loadChildren();
            return children.length;
        }

        public TreeNode getParent()
        {
            return parent;
        }

        /**
         * Nodes are compared by identity. The result is -1 if the node is not a child of this one.
         */
        public int getIndex(TreeNode node)
        {
            loadChildren();
            for (int i = 0; i < children.length; i++)
            {
                if (children[i] == node)
                {
                    return i;
                }
            }
            return -1;
        }

        /**
         * True if this object has subnodes (i.e. it is a directory).
         */
        public boolean getAllowsChildren()
        {
            return allowsChildren;
        }

        /**
         * True if this object is a terminal node (a file rather than a directory).
         */
        public boolean isLeaf()
        {
            // The answer depends only on allowsChildren, so an empty directory still shows as an
            // expandable folder.
            loadChildren();
            return !allowsChildren;
        }

        /**
         * Enumerates the child nodes of this object.
         */
        public Enumeration children()
        {
            loadChildren();
            return new Enumeration()
            {
                int index = 0;

                public boolean hasMoreElements()
                {
                    // The enumeration reads the children field live rather than a snapshot taken
                    // when it was created.
                    return index < children.length;
                }

                public Object nextElement() throws NoSuchElementException
                {
                    if (index < children.length)
                    {
                        return children[index++];
                    }
                    throw new NoSuchElementException();
                }
            };
        }
    }

    /**
     * A filename filter to display java source directories.
     */
    private static class SourceFileFilter
            implements FilenameFilter
    {
        public boolean accept(File dir, String name)
        {
            // Directories are accepted whatever they contain, so directories without java files
            // are shown too.
            return name.endsWith(".java") || (new File(dir, name).isDirectory());
        }
    }

    /**
     * Rebuilds the source tree from the current class path when notified.
     */
    private class ReloadListener
            implements StepListener
    {
        public void onEvent(SimpleEvent event)
        {
            // Takes the current class path and builds a fresh root and model. Expansion state is
            // lost and every node is listed lazily again.
            classPath = projectModel.getClassPath();
            rootNode = SourceTreePanel.this.createRootNode(SourceTreePanel.sourcesPath);
            tree.setModel(new DefaultTreeModel(rootNode));
        }
    }
}
