/*
 * Shows the property groups of one IDE object in a floating internal frame. A TreeViewPane sits on
 * the left of a split pane, and on the right a tree of the object's IdePropertiesPanel groups sits
 * beside a detail area. TreeScrollPane.buildTree turns the object's properties vector into tree
 * nodes. PropertiesTree swaps the detail area's component when the selection changes and rebuilds
 * the tree on focus, delete, setup, cleanup and reset events, using selectedGroupName to reselect
 * the same group after each rebuild. The frame stores its bounds, visibility and divider positions
 * in IdeOptions static fields, and the expert flag in IdeBootstrap.settings.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Listens to its own move, resize, show and hide events, to the split pane's property changes and
 * to the Expert check box's actions; the nested classes reach its package fields directly.
 */
class IdePropertiesIFrame extends JInternalFrame implements ComponentListener, PropertyChangeListener, ActionListener {
    static class TreeScrollPane extends JScrollPane {
	/**
	 * Back-reference used by the nested classes to read and replace tree, detailPanel, titleLabel,
	 * componentHolder and expertCheckBox.
	 */
	private final IdePropertiesIFrame frame;

	/**
	 * Listens to selection, mouse and broadcast property events for the properties tree.
	 */
	static class PropertiesTree extends JTree implements MouseListener, MouseMotionListener, PropertyChangeListener, TreeSelectionListener {
 
	    private final TreeScrollPane scrollPane;

            /**
             * A look-and-feel change installs a fresh default renderer in super.updateUI, so the
             * custom renderer is put back afterwards to keep group names and icons.
             */
            public final void updateUI() {
                super.updateUI();
                setCellRenderer(new TreeCellRenderer(scrollPane));
            }
        
	    /**
	     * Unlike the root-node constructor, this one limits selection to a single path.
	     */
	    PropertiesTree(TreeScrollPane paramTreeScrollPane) {
		scrollPane = paramTreeScrollPane;
		// Starts as an empty string so the equals calls in propertyChange never run on null.
		selectedGroupName = "";

		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addMouseListener(this);
		addMouseMotionListener(this);
		addTreeSelectionListener(this);
		// Registers with the shared broadcaster so DesignDocument events reach propertyChange;
		// this happens before TreeScrollPane assigns frame.tree, which is why propertyChange
		// checks for a null tree.
		IdeBootstrap.startupProgress.addPropertyListener(this);
	    }

	    /**
	     * Keeps JTree's default selection mode, unlike the other constructor.
	     */
	    PropertiesTree(TreeScrollPane paramTreeScrollPane, TreeNode paramTreeNode) {
		super(paramTreeNode);
		scrollPane = paramTreeScrollPane;
		selectedGroupName = "";

		addMouseListener(this);
		addMouseMotionListener(this);
		addTreeSelectionListener(this);
		IdeBootstrap.startupProgress.addPropertyListener(this);
	    }

	    /**
	     * Replaces whatever the detail panel holds with the component of the newly selected group
	     * and announces the change through startupProgress.
	     */
	    public final void valueChanged(TreeSelectionEvent paramTreeSelectionEvent) {
		Component localObject;
		// A selection that was only cleared leaves the current detail component in place.
		if( paramTreeSelectionEvent.getNewLeadSelectionPath() == null)
		    return;

		// Empties the panel one child at a time, hiding each child before removing it.
		while(scrollPane.frame.detailPanel.getComponentCount() != 0) {
		    localObject = scrollPane.frame.detailPanel.getComponent(0);
		    localObject.setVisible(false);
		    scrollPane.frame.detailPanel.remove(localObject);
		}
	
		DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode)paramTreeSelectionEvent.getPath().getLastPathComponent();
		Object userObject = localDefaultMutableTreeNode.getUserObject();
		// Falls back to the empty componentHolder label when the node is not a panel or the root
		// is not an IdeObj.
		localObject = scrollPane.frame.componentHolder;

		if( userObject instanceof IdePropertiesPanel) {
		    IdePropertiesPanel panel = (IdePropertiesPanel)userObject;
		    // The group name is remembered before the root check, so later rebuilds can reselect
		    // it.
		    selectedGroupName = panel.getGroupName();
		    DefaultTreeModel treeModel = (DefaultTreeModel)scrollPane.frame.tree.getModel();
		    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
		    Object rootObject = rootNode.getUserObject();
		    if(rootObject instanceof IdeObj) {
                        IdeObj obj = (IdeObj)rootObject;
                        localObject = panel.getComponent();
	                // The three events go out in this order: owner, expert mode (old value is the
	                // negation of the new one), then the active panel.
	                IdeBootstrap.startupProgress.fireChange("setPropertiesPanelOwner", null, obj);
	                IdeBootstrap.startupProgress.fireBooleanChange("setExpertMode", !scrollPane.frame.expertCheckBox.isSelected(), scrollPane.frame.expertCheckBox.isSelected());
	                IdeBootstrap.startupProgress.fireChange("activePropertiesPanel", null, panel);
		    }

		}

		// Uses BorderLayout's Center, so the component fills the whole detail area.
		scrollPane.frame.detailPanel.add(localObject, "Center");
		// The panel stays hidden while its look-and-feel is refreshed and its layout is redone,
		// and is shown again only afterwards.
		scrollPane.frame.detailPanel.setVisible(false);

		SwingUtilities.updateComponentTreeUI(scrollPane.frame.detailPanel);
		scrollPane.frame.detailPanel.invalidate();
		scrollPane.frame.detailPanel.validate();
		scrollPane.frame.detailPanel.updateUI();
		scrollPane.frame.detailPanel.repaint();
		scrollPane.frame.detailPanel.setVisible(true);

		// The removal loop may have hidden this same component when the same group is reselected,
		// so it is made visible again here.
		localObject.setVisible(true);
	    }

	    /**
	     * DesignDocument events drive the check box and full rebuilds of the tree; IdeObj events
	     * act only when their source is the object at the tree's root.
	     */
	    public final void propertyChange(PropertyChangeEvent paramPropertyChangeEvent) {
		Object localObject1 = paramPropertyChangeEvent.getSource();
		DefaultMutableTreeNode localDefaultMutableTreeNode;
		DefaultTreeModel localDefaultTreeModel;

		// update the expert mode check box
		if((localObject1 instanceof DesignDocument)&&
		    paramPropertyChangeEvent.getPropertyName().equals("setExpertMode")){
		    Boolean bool = (Boolean)paramPropertyChangeEvent.getNewValue();
		    // Only an actual difference changes the box, so an event that matches the current
		    // state does nothing.
		    if(scrollPane.frame.expertCheckBox.isSelected()!=bool.booleanValue())
			scrollPane.frame.expertCheckBox.setSelected(bool.booleanValue());
		    return;
		}

		// Events can arrive during construction, before TreeScrollPane has stored the tree.
		if(scrollPane.frame.tree == null)
		    return;

		if(localObject1 instanceof DesignDocument) {
		    IdeObj localObject2;
		    if(paramPropertyChangeEvent.getPropertyName().equals("setPropertiesPanelOwner")) {
			// A null owner resets the view; buildTree(null) returns a root holding the "Unselected
			// Object" string and no children.
			if(paramPropertyChangeEvent.getNewValue() == null) {
        	                    scrollPane.frame.tree.setModel(new DefaultTreeModel(scrollPane.buildTree(null)));
        	                    scrollPane.frame.tree.scrollRowToVisible(0);
        	                    scrollPane.frame.tree.setSelectionRow(0);
        	                    scrollPane.frame.detailPanel.setVisible(false);
        	                    scrollPane.frame.titleLabel.setIcon(null);
        	                    scrollPane.frame.titleLabel.setText("Unselected Object");
			}
		    } else if(paramPropertyChangeEvent.getPropertyName().equals("FocusGained")) {
			// Removing the listener before adding it keeps a single registration when the same
			// object gains focus repeatedly.
			localObject2 = (IdeObj)paramPropertyChangeEvent.getNewValue();
			((IdeObj)localObject2).removePropertyChangeListener(this);
			((IdeObj)localObject2).addPropertyChangeListener(this);
                        localDefaultMutableTreeNode = (DefaultMutableTreeNode)treeModel.getRoot();
                        Object rootObject = localDefaultMutableTreeNode.getUserObject();
                        if(paramPropertyChangeEvent.getNewValue() == rootObject)
                            return;

        	                // buildTree also sets the title label's icon and text from the object.
        	                scrollPane.frame.tree.setModel(new DefaultTreeModel(scrollPane.buildTree((IdeObj)localObject2)));
  			        // Row 0 is the default when no group matches; if several match, the last
  			        // matching row wins.
  			        int i=0;
                        // getRowCount is read again on every pass, so rows revealed by expandRow
                        // are visited too. Because the root is hidden, row k is the k-th panel;
                        // for example, a remembered "Events" group in second place gives i = 1.
                        for(int k=0; k<scrollPane.frame.tree.getRowCount(); k++) {
                            scrollPane.frame.tree.expandRow(k);
                            localDefaultMutableTreeNode = (DefaultMutableTreeNode)scrollPane.frame.tree.getPathForRow(k).getLastPathComponent();
                            Object object = localDefaultMutableTreeNode.getUserObject();
                            if(object instanceof IdePropertiesPanel) {
                                IdePropertiesPanel panel = (IdePropertiesPanel)object;
                                if(selectedGroupName.equals(panel.getGroupName()))
                                    i = k;
                            }
                        }
                        scrollPane.frame.tree.scrollRowToVisible(i);
                        scrollPane.frame.tree.setSelectionRow(i);
		    } else if(paramPropertyChangeEvent.getPropertyName().equals("FocusLost")) {
			localObject2 = (IdeObj)paramPropertyChangeEvent.getNewValue();
			 ((IdeObj)localObject2).removePropertyChangeListener(this);
		    } else if(paramPropertyChangeEvent.getPropertyName().equals("Delete")) {
                        localDefaultTreeModel = (DefaultTreeModel)scrollPane.frame.tree.getModel();
			localDefaultMutableTreeNode = (DefaultMutableTreeNode)localDefaultTreeModel.getRoot();
                        Object rootObject = localDefaultMutableTreeNode.getUserObject();
                        if (!(rootObject instanceof IdeObj)) return;
			// Resets when the deleted object is the shown one or one of its ancestors. For
			// example, deleting a container clears the panel of a child shown inside it.
			if(paramPropertyChangeEvent.getNewValue() == rootObject ||
			   ((IdeObj)rootObject).isDescendingFrom((IdeObj)paramPropertyChangeEvent.getNewValue())) {
                            	scrollPane.frame.tree.setModel(new DefaultTreeModel(scrollPane.buildTree(null)));
                            	scrollPane.frame.tree.scrollRowToVisible(0);
                            	scrollPane.frame.tree.setSelectionRow(0);
                            	scrollPane.frame.detailPanel.setVisible(false);
                            	scrollPane.frame.titleLabel.setIcon(null);
                            	scrollPane.frame.titleLabel.setText("Unselected Object");
			}
		    } else if(paramPropertyChangeEvent.getPropertyName().equals("Setup")) {
                            	scrollPane.frame.tree.setModel(new DefaultTreeModel(scrollPane.buildTree(null)));
                            	scrollPane.frame.tree.scrollRowToVisible(0);
                            	scrollPane.frame.tree.setSelectionRow(0);
                            	scrollPane.frame.detailPanel.setVisible(false);
                            	scrollPane.frame.titleLabel.setIcon(null);
                            	scrollPane.frame.titleLabel.setText("Unselected Object");
		    } else if(paramPropertyChangeEvent.getPropertyName().equals("Cleanup")) {
                            	scrollPane.frame.tree.setModel(new DefaultTreeModel(scrollPane.buildTree(null)));
                            	scrollPane.frame.tree.scrollRowToVisible(0);
                            	scrollPane.frame.tree.setSelectionRow(0);
                            	scrollPane.frame.detailPanel.setVisible(false);
                            	scrollPane.frame.titleLabel.setIcon(null);
                            	scrollPane.frame.titleLabel.setText("Unselected Object");
		    }
		    // Any other DesignDocument property is ignored.
		    return;
		}
		if(!(localObject1 instanceof IdeObj))
		    return;

		if(!IdeBootstrap.startupProgress.hasClassName())
		    return;

		Object localObject2 = (IdeObj)localObject1;
                localDefaultTreeModel = (DefaultTreeModel)scrollPane.frame.tree.getModel();
                localDefaultMutableTreeNode = (DefaultMutableTreeNode)(DefaultMutableTreeNode)localDefaultTreeModel.getRoot();
                localObject1 = localDefaultMutableTreeNode.getUserObject();
                if (!(localObject1 instanceof IdeObj)) return;
                // Identity check: only events from the object currently at the root are handled.
                if (localObject2 != localObject1) return;
	
		if(paramPropertyChangeEvent.getPropertyName().equals("Rename")) {
		    scrollPane.frame.titleLabel.setText(((IdeObj)localObject2).getName());
		    // Forces the tree to redraw so the renderer picks up the new name from getName.
		    scrollPane.frame.tree.treeDidChange();
		    scrollPane.frame.tree.setVisible(false);
		    scrollPane.frame.tree.invalidate();
		    scrollPane.frame.tree.validate();
		    scrollPane.frame.tree.repaint();
		    scrollPane.frame.tree.setVisible(true);
		} else if(paramPropertyChangeEvent.getPropertyName().equals("Dispose")) {
		    ((IdeObj)localObject2).removePropertyChangeListener(this);
		} else if(paramPropertyChangeEvent.getPropertyName().equals("ChangeImage")) {
		    scrollPane.frame.titleLabel.setIcon(((IdeObj)localObject2).getImageIcon32());
		} else if(paramPropertyChangeEvent.getPropertyName().equals("ResetPropertiesPanel")) {
                        // Rebuilds the tree from the same object and then reselects the remembered
                        // group with the same scan that the FocusGained branch uses.
                        scrollPane.frame.tree.setModel(new DefaultTreeModel(scrollPane.buildTree((IdeObj)localObject2))); // recreate the tree model
			int i=0;
			for(int k=0; k<scrollPane.frame.tree.getRowCount(); k++) { // reselect the last selected group
    			    scrollPane.frame.tree.expandRow(k);
			    localDefaultMutableTreeNode = (DefaultMutableTreeNode)scrollPane.frame.tree.getPathForRow(k).getLastPathComponent();
			    Object object = localDefaultMutableTreeNode.getUserObject();
			    if(object instanceof IdePropertiesPanel) {
        			IdePropertiesPanel panel = (IdePropertiesPanel)object;
    				if(selectedGroupName.equals(panel.getGroupName()))
	    			    i=k;
			    }
			}
			scrollPane.frame.tree.scrollRowToVisible(i);
        	        scrollPane.frame.tree.setSelectionRow(i);
			
		}
	    }

	    /**
	     * On a double-click on a constrained MethodInfo node, builds the key root name + "_" +
	     * full method name (for example "button1" and "X" give "button1_X") and shows the methods
	     * panel when ideState knows that key.
	     */
	    public final void mouseClicked(MouseEvent paramMouseEvent) {
                int i = scrollPane.frame.tree.getRowForLocation(paramMouseEvent.getX(), paramMouseEvent.getY());
                TreePath localTreePath = scrollPane.frame.tree.getPathForLocation(paramMouseEvent.getX(), paramMouseEvent.getY());
                if(paramMouseEvent.getClickCount() == 2) {   // double click
                	// Row -1 means the click missed every row, in which case the path is null.
                	if(i != -1)	{
				DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode)localTreePath.getLastPathComponent();
				Object localObject;
				if(localDefaultMutableTreeNode.getUserObject() instanceof MethodInfo) {
					MethodInfo mi = (MethodInfo)localDefaultMutableTreeNode.getUserObject();
					if(mi.isConstrained()) {
		                        	DefaultTreeModel localDefaultTreeModel = (DefaultTreeModel)scrollPane.frame.tree.getModel();
		                        	DefaultMutableTreeNode localTreeNode = (DefaultMutableTreeNode)localDefaultTreeModel.getRoot();
						if((localObject = localTreeNode.getUserObject()) instanceof IdeObj) {
							IdeObj ideObj = (IdeObj)localObject;
							String elementId = new String(ideObj.getName() + "_"+mi.getFullName());
		                    	                if(IdeBootstrap.ideState.findMethod(elementId) != null)
	                                                IdeBootstrap.panelManager.setMethodsVisible(true);
						
						}
					}

				}

			}
                }
            }

            public final void mousePressed(MouseEvent paramMouseEvent) {
            }

            /**
             * A right-click pops up a menu at the mouse point; nothing happens while a restart is
             * pending.
             */
            public final void mouseReleased(MouseEvent paramMouseEvent) {
                if(IdeBootstrap.restartPending)
                    return;
                DesktopPopupMenu localDesktopPopupMenu;
                int i = scrollPane.frame.tree.getRowForLocation(paramMouseEvent.getX(), paramMouseEvent.getY());
                TreePath localTreePath = scrollPane.frame.tree.getPathForLocation(paramMouseEvent.getX(), paramMouseEvent.getY());
                DefaultMutableTreeNode localDefaultMutableTreeNode = null;
                Object localObject2 = null;
                if(i != -1) {
                    localDefaultMutableTreeNode = (DefaultMutableTreeNode)localTreePath.getLastPathComponent();
                    // Path component 0 is the root, so the object menu always targets the
                    // displayed object, whichever row was clicked.
                    localObject2 = ((DefaultMutableTreeNode)localTreePath.getPathComponent(0)).getUserObject();
                }
                if(SwingUtilities.isRightMouseButton(paramMouseEvent)) {
                    // A click on empty space, or a root without a user object, gets the desktop
                    // menu instead of the object menu.
                    if(localObject2 == null || i == -1) {
		        localDesktopPopupMenu = new DesktopPopupMenu();
		        Point localObject3 = paramMouseEvent.getPoint();
		        localDesktopPopupMenu.show(this, ((Point) (localObject3)).x, ((Point) (localObject3)).y);
        	    } else {
        	        ObjectPopupMenu localObjectPopupMenu = new ObjectPopupMenu((IdeObj)localObject2);
        	        Point object3 = paramMouseEvent.getPoint();
        	        localObjectPopupMenu.show(this, ((Point) (object3)).x, ((Point) (object3)).y);
                    }
                }
            }

            public final void mouseEntered(MouseEvent paramMouseEvent) {
            }

            public final void mouseExited(MouseEvent paramMouseEvent) {
            }

            public final void mouseDragged(MouseEvent paramMouseEvent) {
            }

            public final void mouseMoved(MouseEvent paramMouseEvent) {
            }

	    /**
	     * Last group the user selected; it outlives model rebuilds so the same group can be
	     * reselected.
	     */
	    String selectedGroupName;
	}
	
	/**
	 * Builds the first tree from IdeBootstrap.pendingObject (null gives the placeholder root),
	 * stores it in frame.tree, hides the root and expands all rows.
	 */
	TreeScrollPane(IdePropertiesIFrame paramIdePropertiesIFrame) {

	    frame = paramIdePropertiesIFrame;

	    DefaultMutableTreeNode localDefaultMutableTreeNode = buildTree(IdeBootstrap.pendingObject);
	    // The frame constructor relies on this assignment when it later calls
	    // tree.scrollRowToVisible.
	    frame.tree = new PropertiesTree(this, localDefaultMutableTreeNode);
	    frame.tree.setCellRenderer(new TreeCellRenderer(this));
	    frame.tree.setRootVisible(false);
        for(int i=0; i<frame.tree.getRowCount(); i++)
	        frame.tree.expandRow(i);

	    setViewportView(frame.tree);
	}

	/**
	 * The node's user object is replaced by the panel itself, so the renderer and valueChanged get
	 * the panel rather than its group name.
	 */
	private void addPanelNode(DefaultMutableTreeNode paramDefaultMutableTreeNode, IdePropertiesPanel paramIdePropertiesPanel) {
	    DefaultMutableTreeNode localDefaultMutableTreeNode = new DefaultMutableTreeNode(paramIdePropertiesPanel.getGroupName());
	    localDefaultMutableTreeNode.setUserObject(paramIdePropertiesPanel);
	    paramDefaultMutableTreeNode.add(localDefaultMutableTreeNode);
	}

	/**
	 * Has a side effect: for a non-null object it also writes the title label. Children follow the
	 * order of the object's properties vector.
	 */
	private DefaultMutableTreeNode buildTree(IdeObj paramIdeObj) {

	    DefaultMutableTreeNode localDefaultMutableTreeNode = new DefaultMutableTreeNode("Root");
	    if(paramIdeObj == null) {
		localDefaultMutableTreeNode.setUserObject("Unselected Object");
		return localDefaultMutableTreeNode;
	    }
	    frame.titleLabel.setIcon(paramIdeObj.getImageIcon32());
	    frame.titleLabel.setText(paramIdeObj.getName());
	    localDefaultMutableTreeNode.setUserObject(paramIdeObj);

	    for(Enumeration localEnumeration = paramIdeObj.getPropertiesVector().elements(); localEnumeration.hasMoreElements(); ) {
		IdePropertiesPanel localIdePropertiesPanel = (IdePropertiesPanel)localEnumeration.nextElement();
		addPanelNode(localDefaultMutableTreeNode, localIdePropertiesPanel);
	    }
	    return localDefaultMutableTreeNode;
	}

	static class TreeCellRenderer extends DefaultTreeCellRenderer {
	    private final TreeScrollPane scrollPane;

	    TreeCellRenderer(TreeScrollPane paramTreeScrollPane) {
		scrollPane = paramTreeScrollPane;
	    }

	    /**
	     * The text is the object name for an IdeObj, the group name for a panel, and otherwise the
	     * tree's default conversion (such as "Unselected Object"). Only panels get an icon; null
	     * clears the default leaf and folder icons.
	     */
	    public final Component getTreeCellRendererComponent(JTree paramJTree, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, int i, boolean paramBoolean4) {
		String s = paramJTree.convertValueToText(paramObject, paramBoolean1, paramBoolean2, paramBoolean3, i, paramBoolean4);
		JLabel localJLabel = (JLabel)super.getTreeCellRendererComponent(paramJTree, paramObject, paramBoolean1, paramBoolean2, paramBoolean3, i, paramBoolean4);
		DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode)paramObject;
		Object localObject1 = localDefaultMutableTreeNode.getUserObject();
		ImageIcon icon = null;
		if(localObject1 instanceof IdeObj) {
		    s = ((IdeObj)localObject1).getName();
		} else if(localObject1 instanceof IdePropertiesPanel) {
		    IdePropertiesPanel propertiesPanel = (IdePropertiesPanel)localObject1;
		    s = propertiesPanel.getGroupName();
		    icon = propertiesPanel.getImageIcon();
		}

		localJLabel.setText(s);
		localJLabel.setToolTipText(s);
		localJLabel.setIcon(icon);
		// Sets the row height of the whole tree to the icon height plus 4 (a 16-pixel icon gives
		// 20-pixel rows), so the last rendered panel icon decides it.
		if(icon != null) {
                    Dimension size = localJLabel.getSize();
                    size.height = localJLabel.getIcon().getIconHeight() + 4;
                    localJLabel.setSize(size);
		    paramJTree.setRowHeight(size.height);
		}
		return localJLabel;
	    }
	}

    }

    static class PropertiesSplitPane extends JSplitPane {
        private final IdePropertiesIFrame frame;

        PropertiesSplitPane(IdePropertiesIFrame paramIdePropertiesIFrame) {
            frame = paramIdePropertiesIFrame;

        }

        public final void updateUI() {
            // Saves the divider position before super.updateUI and restores it afterwards, so a
            // look-and-feel switch keeps the user's split.
            int i = getDividerLocation();
            super.updateUI();
            setDividerLocation(i);
        }
    }

    IdePropertiesIFrame()
    {
	// The frame icon is optional; if the resource is missing, the default icon stays.
	URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
	if(url != null)
	    setFrameIcon(new ImageIcon(url));
   	// Starts hidden and with zero size; real bounds are applied further down.
   	setBounds(0,0,0,0);
	setVisible(false);

	expertCheckBox = new JCheckBox("Expert");
	expertCheckBox.setSelected(IdeBootstrap.settings.getBoolean("Expert"));
	expertCheckBox.setActionCommand("Expert");
	expertCheckBox.addActionListener(this);

	JPanel jpanel1 = new JPanel();
	jpanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
	jpanel1.add(expertCheckBox, "South");

	// Layout numbers: i = 10 horizontal margin, j = 5 vertical margin, k = 330 content width. The
	// detail panel becomes 5+330+5 = 340 wide and 330 high.
	int i = 10;
	int j = 5;
	int k = 330;

	detailPanel = new JPanel();
	detailPanel.setLayout(new BorderLayout());
	detailPanel.setSize(j+k+j,k);
	detailPanel.setMinimumSize(detailPanel.getSize());
	detailPanel.setPreferredSize(detailPanel.getSize());

	componentHolder = new JLabel();

	rightPanel = new JPanel();
	rightPanel.setLayout(new BorderLayout());
	JPanel jpanel3 = new JPanel();
	jpanel3.setLayout(new BorderLayout());
	titleLabel = new JLabel();
	Insets insets = new Insets(0, 5, 0, 5);
	titleLabel.setBorder(new EmptyBorder(insets));
	titleLabel.setText("Unselected Object");
	titleLabel.setBounds(i,j,k,32);
	jpanel3.add(titleLabel, "Center");
	// l = 5 + 5 + 32 = 42 puts the separator under the 32-pixel title; adding its 2-pixel height
	// gives a 44-high header of width 10+330+10 = 350.
	int l = j+j+titleLabel.getSize().height;
	JSeparator jseparator = new JSeparator();
	jseparator.setBounds(0,l,i+k+i,2);
	l += jseparator.getSize().height;
	jpanel3.add(jseparator, "South");
	jpanel3.setSize(i+k+i,l);
	jpanel3.setPreferredSize(jpanel3.getSize());
	rightPanel.add(jpanel3, "North");
	rightPanel.add(detailPanel, "Center");
	rightPanel.add(jpanel1, "South");
	rightPanel.setMinimumSize(new Dimension(330, 0));

	// Must come after titleLabel is created, because buildTree writes the title for a pending
	// object.
	TreeScrollPane localTreeScrollPane = new TreeScrollPane(this);
	localTreeScrollPane.setMinimumSize(new Dimension(100, 0));

	JPanel jpanel4 = new JPanel();
	jpanel4.setLayout(new BorderLayout());
	jpanel4.add(localTreeScrollPane, "West");
	jpanel4.add(rightPanel, "Center");

	splitPane = new PropertiesSplitPane(this);
	splitPane.setOneTouchExpandable(true);
	splitPane.setContinuousLayout(true);
	// A weight of 1.0 gives all extra width to the left component when the frame grows.
	splitPane.setResizeWeight(1.0D);
        leftPanel = new TreeViewPane();
	leftPanel.setMinimumSize(new Dimension(0, 0));

	splitPane.add(leftPanel, "left");
	splitPane.add(jpanel4, "right");

	// Divider positions are restored before the listener is added, so setting them here does not
	// write back to IdeOptions.
	splitPane.setDividerLocation(IdeOptions.PropertiesPanelDiviserLocation);
	splitPane.setLastDividerLocation(IdeOptions.PropertiesPanelLastDiviserLocation);
	splitPane.addPropertyChangeListener(this);

    	getContentPane().add(splitPane);
    	setResizable(true);
    	setClosable(true);
    	// Together with the setClosed override, closing the frame only hides it.
    	setDefaultCloseOperation(HIDE_ON_CLOSE);

	setTitle(IdeBootstrap.localizeBundle.getString("IdePropertiesPanelTitle"));
	addComponentListener(this);
	setBounds(IdeOptions.PropertiesPanelBounds);

	// Records the bounds actually applied; the resize and move handlers skip this because the
	// frame is not visible yet.
	IdeOptions.PropertiesPanelBounds = getBounds();

	// The palette layer keeps the frame above ordinary internal frames on the desktop.
	IdeBootstrap.mainDesktop.add(this, JLayeredPane.PALETTE_LAYER);
	// Selecting row 0 triggers valueChanged, which fills the detail panel with the first group.
	tree.scrollRowToVisible(0);
        tree.setSelectionRow(0);

        // Created last; updateUI checks for null because JInternalFrame's constructor calls
        // updateUI before this field is set.
        uiListener = new GlassPaneMouseHandler(this);

    }

    public void updateUI() {
        super.updateUI();
        if (uiListener != null) uiListener.removeBasicListeners();
    }

    /**
     * Saves the Expert choice in settings first, then broadcasts setExpertMode with the previous
     * state as the old value.
     */
    public final void actionPerformed(ActionEvent paramActionEvent) {
	Object localObject = paramActionEvent.getSource();
        if(localObject instanceof JCheckBox) {
            JCheckBox jcheckbox = (JCheckBox)localObject;
	    if(jcheckbox.getActionCommand().equals("Expert")) {
		IdeBootstrap.settings.put("Expert", jcheckbox.isSelected());
		IdeBootstrap.startupProgress.fireBooleanChange("setExpertMode", !expertCheckBox.isSelected(), expertCheckBox.isSelected());
	    }
        }
    }

    public final void componentResized(ComponentEvent paramComponentEvent) {
	JInternalFrame jinternalframe = (JInternalFrame)paramComponentEvent.getSource();
        // Bounds are saved only while the frame is visible, not iconified, not maximized and not
        // zero-sized, so the hidden 0,0,0,0 state and maximized sizes never overwrite the saved
        // bounds.
        if(jinternalframe.isVisible() && !jinternalframe.isIcon() && !jinternalframe.isMaximum() && !getBounds().equals(new Rectangle()))
	    IdeOptions.PropertiesPanelBounds = getBounds();
    }

    public final void componentMoved(ComponentEvent paramComponentEvent) {
	JInternalFrame jinternalframe = (JInternalFrame)paramComponentEvent.getSource();
        if(jinternalframe.isVisible() && !jinternalframe.isIcon() && !jinternalframe.isMaximum() && !getBounds().equals(new Rectangle()))
	    IdeOptions.PropertiesPanelBounds = getBounds();
    }

    public final void componentShown(ComponentEvent paramComponentEvent) {
        IdeOptions.PropertiesPanelIsVisible = true;
	// Showing restores the saved bounds, and hiding collapses the frame to zero size; both record
	// the visibility and broadcast it.
	setBounds(IdeOptions.PropertiesPanelBounds);
	IdeBootstrap.startupProgress.fireBooleanChange("ShowPropertiesIFrame", false, true);
    }

    public final void componentHidden(ComponentEvent paramComponentEvent) {
        IdeOptions.PropertiesPanelIsVisible = false;
        setBounds(0,0,0,0);
	IdeBootstrap.startupProgress.fireBooleanChange("ShowPropertiesIFrame", true, false);
    }

    /**
     * Ignores the argument: any close request only hides the frame.
     */
    public final void setClosed(boolean paramBoolean) {
	setVisible(false);
    }
    
    /**
     * Triggered by the split pane; when the last divider location changes, both that value and the
     * current location are saved to IdeOptions.
     */
    public final void propertyChange(PropertyChangeEvent paramPropertyChangeEvent) {
	Object localObject = paramPropertyChangeEvent.getSource();
	if(paramPropertyChangeEvent.getPropertyName().equals("lastDividerLocation")) {
	    IdeOptions.PropertiesPanelLastDiviserLocation = ((Integer)paramPropertyChangeEvent.getNewValue()).intValue();
	    IdeOptions.PropertiesPanelDiviserLocation = splitPane.getDividerLocation();
	}
    }

    /**
     * Assigned by the TreeScrollPane constructor, not by the frame itself.
     */
    JTree tree;
    JLabel titleLabel;
    JPanel detailPanel;
    /**
     * Empty label shown in the detail area when no properties group applies.
     */
    JLabel componentHolder;
    JPanel rightPanel;
    JSplitPane splitPane;
    TreeViewPane leftPanel;
    JCheckBox expertCheckBox;
    GlassPaneMouseHandler uiListener;
}
