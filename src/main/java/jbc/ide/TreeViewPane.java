package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Scroll pane showing the design objects as a tree; it listens for property events and keeps the
 * tree in step with the objects.
 */
class TreeViewPane extends JScrollPane
	implements PropertyChangeListener
{

	// jtree -- The Tree of Run Time and Design Time Objects
	private JTree tree;

/*******************************************************************************
 * CONSTRUCTORS
*******************************************************************************/

// TreeViewPane -- Constructor
	TreeViewPane()
	{
		// Both registrations come before the tree exists, so events arriving this early meet a
		// null tree.
		IdeBootstrap.startupProgress.addPropertyListener(this);
		IdeBootstrap.settings.addPropertyChangeListener(this);

		DefaultMutableTreeNode r = buildRootNode();
		tree = new ObjectTree(this, r);

		DragDropHandler ddh = new DragDropHandler(IdeBootstrap.mainDesktop, IdeBootstrap.backgroundPanel, tree); // used to create objects

		// Runs only after the tree is built, because the events this can trigger are handled
		// against the tree.
		IdeBootstrap.startupProgress.setFocusedObject(IdeBootstrap.startupProgress.getFocusedObject());

		tree.putClientProperty("JTree.lineStyle", IdeOptions.TreeLineStyle);
		tree.setCellRenderer(new TreeNodeRenderer(this));

		// Expand all tree nodes
		for (int i=0; i< tree.getRowCount(); i++){
			// getRowCount() is read again on every pass, so rows uncovered by expanding row i are
			// expanded later in the same loop and the whole tree opens.
			tree.expandRow(i);
		}

		setViewportView(tree);
	}

/*******************************************************************************
 * PRIVATE METHODS
*******************************************************************************/

// findNode -- Finds the node holding the given user object
	private DefaultMutableTreeNode findNode(DefaultMutableTreeNode theNode, Object theObject)
	{
		// Found the node
		if (theObject == null || theNode.getUserObject() == theObject){
			return theNode;
		}

		// Search children
		int count = theNode.getChildCount();
		for (int i=0; i< count; i++){
			DefaultMutableTreeNode found = findNode((DefaultMutableTreeNode)theNode.getChildAt(i), theObject);
			if (found!=null)
				return found;
		}

		// Nothing found
		return null;

	}

/*******************************************************************************
 * LISTENER METHODS
*******************************************************************************/

// propertyChange --
	public final void propertyChange(PropertyChangeEvent evt)
	{
		Object source = evt.getSource();

		// Desktop Change Event
		if (source instanceof DesignDocument){

			// setPropertiesTo -  Properties panel tabbedpane & choicepanel changed
			if (evt.getPropertyName().equals("setPropertiesPanelOwner")){
				// NULL Properties Tabbedpane means object got deleted
				if (evt.getNewValue() == null){
					// Make DesignDocument node the current selection
					tree.scrollRowToVisible(0);
					// Row 0 is the root node, so the desktop entry becomes the selection.
					tree.setSelectionRow(0);

					if (IdeBootstrap.lafListener!=null){
						IdeBootstrap.lafListener.clearSelection();
					}
				}
			}

			// New
			else if (evt.getPropertyName().equals("New")){

				// Add me to the heirarchy
				IdeObj obj = (IdeObj) evt.getNewValue();
				// Listening to the new object lets its own Rename, Delete and attach events reach
				// this pane.
				obj.addPropertyChangeListener(this);
			}

			// FocusGained
			else if (evt.getPropertyName().equals("FocusGained")){

				IdeObj obj = (IdeObj) evt.getNewValue();

				// When the selection path crosses tabbed panes, the tab on the path is brought
				// forward so the focused object can be seen.
				TreePath path = tree.getSelectionPath();
				if (path != null){

					// Iterate selected path and put all tabbedpanes where they belong
					Object[] nodes = path.getPath();
					int end = path.getPathCount();
					for (int i=0; i<end; i++) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[i];
						Object userObject = node.getUserObject();

						// On first tabbedpane
						if (userObject instanceof IdeBeanJTabbedPane && (i+1) < end){
							IdeObj panel = (IdeObj) userObject;
							userObject = ((DefaultMutableTreeNode) nodes[i+1]).getUserObject();
							IdeObj tab = (IdeObj) userObject;
							Component tabComponent = tab.getMasterGuiComponent();
							JTabbedPane tabbedpane = (JTabbedPane) panel.getMasterGuiComponent();
							if (tabbedpane != null && tabComponent != null){
								tabbedpane.setSelectedComponent(tabComponent);
							}
						}
					}
					// No Change to selected treeNode
					DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) path.getLastPathComponent();
					// The selected node already holds the focused object, so the selection is left
					// as it is.
					if (obj == newNode.getUserObject()){
						return;
					}
				}

				// Find the correct node & make it the selection point
				Object theObject = obj;
				DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
				DefaultMutableTreeNode theNode = findNode(root, theObject);

				// An object that is not in the tree leaves the selection unchanged.
				if (theNode != null) {	// Not found then nothing to click
			        TreePath treePath = new TreePath(theNode.getPath());
			        tree.setSelectionPath(treePath);
			        tree.scrollPathToVisible(treePath);
				}
			}

			// Setup
			else if (evt.getPropertyName().equals("Setup")){

				// Rebuild the Tree
				DefaultMutableTreeNode rootNode = buildRootNode();
				DefaultTreeModel model = new DefaultTreeModel(rootNode);
				// Replacing the model drops every old node; this pane's listeners stay on the
				// objects.
				tree.setModel(model);

				// Always expand all tree nodes
				for (int i=0; i< tree.getRowCount(); i++){
					tree.expandRow(i);
				}
				tree.scrollRowToVisible(0);
				tree.setSelectionRow(0);

			}

			// Cleanup
			else if (evt.getPropertyName().equals("Cleanup")){

				// Rebuild the Tree
				DefaultMutableTreeNode rootNode = buildRootNode();
				// Unlike Setup, the rebuilt tree is not expanded.
				DefaultTreeModel model = new DefaultTreeModel(rootNode);
				tree.setModel(model);

				tree.scrollRowToVisible(0);
				tree.setSelectionRow(0);
			}

			// ChangeLineStyle
			else if (evt.getPropertyName().equals("ChangeLineStyle")){
				tree.putClientProperty("JTree.lineStyle", IdeOptions.TreeLineStyle);
				tree.repaint();
			}
		}

		// Options Change Event - Large/Small icons
		if (source instanceof IdeProperties){
			if (evt.getPropertyName().equals("TreeviewLargeIcon")){
				tree.treeDidChange();	// Change Large/Small icon
			}
		}

		// Object housekeeping may add & delete them
		if (source instanceof IdeObj){

			// Possibility that the system is not loaded yet
			if (IdeBootstrap.startupProgress.hasClassName() == false){
				return;
			}
			if (tree == null) {
				return;
			}

			IdeObj obj = (IdeObj) source;
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();

			// Rename
			if (evt.getPropertyName().equals("Rename")){
				DefaultMutableTreeNode theNode = findNode(root, obj);
				// nodeChanged makes the renderer read the object's name again.
				model.nodeChanged(theNode);
			}

			// Delete from Properties Tabbedpane
			else if (evt.getPropertyName().equals("Delete")){
				DefaultMutableTreeNode theNode = findNode(root, obj);
				if (theNode != null){	// may not be found if it was never added
					model.removeNodeFromParent(theNode);
				}
			}

			// Dispose
			else if (evt.getPropertyName().equals("Dispose")){

				// Remove me from the heirarchy
				obj.removePropertyChangeListener(this);

				DefaultMutableTreeNode theNode = findNode(root, obj);
				if (theNode != null){	// may not be found if it was never added
					model.removeNodeFromParent(theNode);
				}
			}

			// Detach Bean from parent
			else if (evt.getPropertyName().equals("DetachFromParent")){
				DefaultMutableTreeNode theNode = findNode(root, obj);
				if (theNode != null){	// may not be found if it was never added
					model.removeNodeFromParent(theNode);
				}
			}

			// Attach Bean to Parent
			else if (evt.getPropertyName().equals("AttachToParent")){

				// Remove any node that is already in tree
				DefaultMutableTreeNode theNode = findNode(root, obj);
				if (theNode != null){	// may not be found if it was never added
					model.removeNodeFromParent(theNode);
				}

				// Find the parent node
				DefaultMutableTreeNode parent = findNode(root, obj.getParent());
				// If the parent is not in the tree, it is added as the first root child with no
				// children of its own.
				if (parent == null){
					parent = new DefaultMutableTreeNode(obj.getParent().getName());
					parent.setUserObject(obj.getParent());
					model.insertNodeInto(parent, root, 0);
				}

				// Add this object at index position
				DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(obj.getName());
				newNode.setUserObject(obj);
				// The new value carries the child index and must be between 0 and the parent's
				// child count, or the insert throws.
				Integer index = (Integer) evt.getNewValue();
				model.insertNodeInto(newNode, parent, index.intValue());

				// Add my Child to node, then their children
				for (int i=0; obj.getChild(i) != null; i++){
					addNodeRecursive(newNode, obj.getChild(i));
				}

				// Returning here keeps the event from being handled any further.
				return;
			}

			// AddToRoot
			else if (evt.getPropertyName().equals("AddToRoot")){

				// Remove any node that is already in tree
				DefaultMutableTreeNode theNode = findNode(root, obj);
				if (theNode != null){	// may not be found if it was never added
					model.removeNodeFromParent(theNode);
				}

				// Add this node at the root level
				DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(obj.getName());
				newNode.setUserObject(obj);

				model.insertNodeInto(newNode, root, 0);

				// Add my Child to node, then their children
				for (int i=0, end=obj.getChildrenCount(); i< end; i++){
					addNodeRecursive(newNode, obj.getChild(i));
				}

				return;
			}

			// ChangeImage
			else if (evt.getPropertyName().equals("ChangeImage")){
				tree.treeDidChange();	// Change Large/Small icon
			}
		}

	}

/*******************************************************************************
 * HELPER METHODS
*******************************************************************************/

// addNodeRecursive --
	private void addNodeRecursive(DefaultMutableTreeNode parent, IdeObj child)
	{
		// Add me to the heirarchy
		child.removePropertyChangeListener(this);
		child.addPropertyChangeListener(this);

		// Add me next to the parent
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(child.getName());
		newNode.setUserObject(child);
		// Added straight to the node, not through the model, so no model event is fired for these
		// nodes.
		parent.add(newNode);

		// Add my Child to node, then their children
		for (int i=0; child.getChild(i) != null; i++){
			addNodeRecursive(newNode, child.getChild(i));
		}
	}

//-----------------------------------------------------------------------------
// BuildRootNode
	private DefaultMutableTreeNode buildRootNode()
	{
		// The root holds a String, not an IdeObj, so it renders as a plain folder. Example: with
		// no class name the label is "Desktop - Unopened file".
		DefaultMutableTreeNode node = new DefaultMutableTreeNode("Root");

		// Title the root with the open file name
		String text = IdeBootstrap.startupProgress.getClassName();
		if (text == null || text.length() == 0){
			text = "Unopened file";
		}
		node.setUserObject("Desktop - "+text);

		// Build each sub-tree
		for (int i=0; i<IdeBootstrap.startupProgress.getObjectCount(); i++){
			IdeObj theObj = IdeBootstrap.startupProgress.getObject(i);
			// Only root GUI objects start a subtree; their descendants come in through
			// addNodeRecursive.
			if (theObj != null && theObj.isRootGUI() == true){
				addNodeRecursive(node, theObj);
			}
		}

		return node;
	}

/*******************************************************************************
 * INNER CLASSES
*******************************************************************************/

/*******************************************************************************
 * class TreeNodeRenderer - DefaultTreeCellRenderer
*******************************************************************************/

static class TreeNodeRenderer
	extends DefaultTreeCellRenderer
{
	// Images
	private ImageIcon openFileIcon;
	private ImageIcon folderIcon;
	private ImageIcon openFileSmallIcon;
	private ImageIcon folderSmallIcon;

	// Back pointer to the TreeViewPane
	private final TreeViewPane treeViewPane;

// TreeNodeRenderer - Constructor
	TreeNodeRenderer(TreeViewPane tvp)
	{
		treeViewPane = tvp;
		String iconPath = "jbc/ide/images/IdeOpenFile.gif";
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		// The system class loader is used; a missing resource leaves that icon null.
		URL url = cl.getResource(iconPath);
		if (url != null)
			openFileIcon = new ImageIcon(url);

		url = cl.getResource("jbc/ide/images/IdeFolder.gif");
		if (url != null)
			folderIcon = new ImageIcon(url);

		url = cl.getResource("jbc/ide/images/IdeOpenFile16.gif");
		if (url != null)
			openFileSmallIcon = new ImageIcon(url);

		url = cl.getResource("jbc/ide/images/IdeFolder16.gif");
		if (url != null)
			folderSmallIcon = new ImageIcon(url);

	}

// getTreeCellRendererComponent --
	public final Component getTreeCellRendererComponent(JTree tree, Object value,
		boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{

		// The default text is taken first; IdeObj nodes replace it with getName().
		String s = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		JLabel label = (JLabel) super.getTreeCellRendererComponent
			(tree, value, selected, expanded, leaf, row, hasFocus);

		// Optionally show the user object as a bean -- overrides default rendering
		ImageIcon icon = null;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object userObject = node.getUserObject();
		if (userObject instanceof IdeObj){
			IdeObj theObj = (IdeObj) userObject;
			s = theObj.getName();
			icon = theObj.getImageIcon(IdeOptions.TreeviewLargeIcon);
		}

		label.setText(s);
		label.setToolTipText(s);

		// Nodes without an icon of their own show an open-file icon when expanded and a folder
		// icon when collapsed.
		if (icon == null){
			TreePath path = new TreePath(node.getPath());
			boolean isExpanded = tree.isExpanded(path);

			if (isExpanded){
				icon = IdeOptions.TreeviewLargeIcon ? openFileIcon : openFileSmallIcon;
			}
			else{
				icon = IdeOptions.TreeviewLargeIcon ? folderIcon : folderSmallIcon;
			}
		}

		label.setIcon(icon);

		// Tree Line Height follows the icon height
		Dimension d = this.getSize();
		// Example: a 16-pixel icon gives a 20-pixel row. The height applies to the whole tree, so
		// the last cell painted sets it.
		d.height = label.getIcon().getIconHeight()+4;
		label.setSize(d);
		tree.setRowHeight(d.height);
		return label;
	}

}	// End: TreeNodeRenderer class

/*******************************************************************************
 * class ObjectTree - JTree
*******************************************************************************/

static class ObjectTree
	extends JTree
	implements MouseListener, MouseMotionListener, TreeSelectionListener
{

	// Back pointer to the TreeViewPane
	private final TreeViewPane treeViewPane;

// updateUI -
	public final void updateUI()
	{
		// A look-and-feel change resets the renderer, so the custom one is installed again.
		// JTree's constructor also calls this before treeViewPane is assigned.
		super.updateUI();
		this.setCellRenderer(new TreeNodeRenderer(treeViewPane));
	}

// ObjectTree - Constructor
	ObjectTree(TreeViewPane tvp, TreeNode rootNode)
	{
		super(rootNode);

		treeViewPane = tvp;

		this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addTreeSelectionListener(this);
	}

// valueChanged - Called when any row is clicked on
	public final void valueChanged(TreeSelectionEvent tse)
	{
		// A cleared selection has no lead path and is ignored.
		if(tse.getNewLeadSelectionPath() == null)
			return;

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tse.getPath().getLastPathComponent();
		Object userObject = node.getUserObject();
		if (userObject instanceof IdeObj){
			IdeObj theObj = (IdeObj) userObject;

			// Pending Object is empty, so just set focus on component and properties panels
			if (theObj == IdeBootstrap.pendingObject){
				IdeBootstrap.startupProgress.setFocusedObject(theObj);
			}
			else{
				IdeObj theFrame = theObj.getRootParent();
				// Frames with flag 1L only get focus; other frames are brought to the front and
				// the object is selected in their design panel.
				if (theFrame.hasFlag(1L)){
					IdeBootstrap.startupProgress.setFocusedObject(theObj);
				}
				else{
					Container cont = theFrame.getMasterGuiComponent().getParent();
					IdeBootstrap.mainDesktop.moveToFront(cont);
					// The frame's GUI parent must be an IdeObjPanel for this cast.
					IdeObjPanel host = (IdeObjPanel) cont;
					host.glassPane.selectObject(theObj);
				}
			}
		}

	}

// mouseExited -
	public final void mouseExited(MouseEvent me)
	{}

// mouseReleased -
	public final void mouseReleased(MouseEvent me)
	{
		// Base Class Draws Selection Path
		if (IdeBootstrap.restartPending == true){
			return;
		}

		// Iterate
		int row = treeViewPane.tree.getRowForLocation(me.getX(), me.getY());
		// Off any row the row is -1 and the path is null, so the path is only read when row != -1.
		TreePath path = treeViewPane.tree.getPathForLocation(me.getX(), me.getY());

		// Right click shows a popup menu
		if(SwingUtilities.isRightMouseButton(me))
		{
			IdeObj theObj = null;
			if (row != -1){
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof IdeObj){
					theObj = (IdeObj) userObject;
				}
			}
			if (theObj != null){
				ObjectPopupMenu objPopupMenu = new ObjectPopupMenu(theObj);
				Point p = me.getPoint();
				objPopupMenu.show(this, p.x, p.y);
			}
			else{
				DesktopPopupMenu emptyTreePopupMenu = new DesktopPopupMenu();
				Point p = me.getPoint();
				emptyTreePopupMenu.show(this, p.x, p.y);
			}

		}

	}

// mousePressed -- When tree node clicked -> ClickedOn and ZoomedOn != null
	public final void mousePressed(MouseEvent me)
	{
		// The enclosing frame is selected before anything else.
		IdeBootstrap.selectEnclosingFrame(getParent());

		// Iterate
		int row = treeViewPane.tree.getRowForLocation(me.getX(), me.getY());
		TreePath path = treeViewPane.tree.getPathForLocation(me.getX(), me.getY());

		// On any of the Tabbedpanes
		IdeObj zoomObj = null;
		IdeObj clickObj = null;
		if (row != -1){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			Object userObject = node.getUserObject();
			if (userObject instanceof IdeObj){
				zoomObj = (IdeObj) userObject;
			}

			// Fake ClickedOn - really just select the tabbedpane
			if (zoomObj != null && (zoomObj instanceof IdeBeanJTableColumn || zoomObj.isBorder() == true)){
				clickObj = zoomObj;
			}

			// An object with no GUI component can only be focused, not zoomed.
			if (zoomObj != null && zoomObj.getMasterGuiComponent() == null){
				IdeBootstrap.startupProgress.setFocusedObject(zoomObj);
				zoomObj = null;
			}
		}

		// Zoom, but dont select any objects yet
		if (zoomObj != null){

			// Iterate selected path and put all tabbedpanes where they belong
			Object[] nodes = path.getPath();
			int end = path.getPathCount();
			for (int i=0; i<end; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[i];
				Object fubar = node.getUserObject();

				// On first tabbedpane
				if (fubar instanceof IdeBeanJTabbedPane && (i+1) < end){
					IdeObj panel = (IdeObj) fubar;
					node = (DefaultMutableTreeNode) nodes[i+1];
					fubar = node.getUserObject();
					IdeObj tab = (IdeObj) fubar;
					Component tabComponent = tab.getMasterGuiComponent();
					JTabbedPane tabbedpane = (JTabbedPane) panel.getMasterGuiComponent();
					// As in the FocusGained handling, a missing pane or tab component is skipped.
					if (tabbedpane != null && tabComponent != null){
						tabbedpane.setSelectedComponent(tabComponent);
					}
				}
			}

			// Moves Node to front following the TabbedPanes
			Container cont = zoomObj.getRootParent().getMasterGuiComponent().getParent();
			IdeBootstrap.mainDesktop.moveToFront(cont);

			// Put Zoom Object in on the top after all the Parents are on top
			IdeObjPanel host = (IdeObjPanel) cont;
			host.glassPane.selectObject(zoomObj);
		}

		// Do after frame is on the top
		if (clickObj != null){
			IdeBootstrap.startupProgress.setFocusedObject(clickObj);
		}

	}

// mouseEntered --
	public final void mouseEntered(MouseEvent me)
	{}

// mouseMoved --
	public final void mouseMoved(MouseEvent me)
	{}

// mouseDragged --
	public final void mouseDragged(MouseEvent me)
	{}

// mouseClicked --
	public final void mouseClicked(MouseEvent me)
	{
			int row = treeViewPane.tree.getRowForLocation(me.getX(), me.getY());
			TreePath path = treeViewPane.tree.getPathForLocation(me.getX(), me.getY());

			if (row != -1){
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof IdeObj){
					IdeObj theObj = (IdeObj) userObject;
				}
			}
	}

}	// End: ObjectTree class
}
