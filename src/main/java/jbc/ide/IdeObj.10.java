package jbc.ide;
import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;

public class IdeObj implements PropertyChangeListener {

    // The design document owning this object
    private DesignDocument model;
    // The child objects of this object
    private AttributeGroup attributes;
    private Border border;
    /**
     * Static, so one value is shared by every IdeObj.
     */
    private static Component primaryComponent;
    private static Component secondaryComponent;
    private int state = -2;
    private Cursor cursor;

    /**
     * Checks whether an object of the given class may be dropped on
     * this object.
     *
     * @param c   the class of the object being dropped
     * @return true if the drop is accepted, otherwise false
     */
    public boolean acceptDrop(Class c) {

	// Desktop pane
	if (JDesktopPane.class.isAssignableFrom(this.getGuiClass())) {
            // Branches are tried in order and the first class that matches decides; a desktop pane
            // accepts any class, borders included.
            return true;
	}

	// JTabbedPane items - Tab
	if (JTabbedPane.class.isAssignableFrom(this.getGuiClass())) {
            return true;
	}
	
	// Normal popup menu
	if (JPopupMenu.class.isAssignableFrom(this.getGuiClass())) {
            return true;
	}

	// AWT popup menu
	if (PopupMenu.class.isAssignableFrom(this.getGuiClass())) {
            return true;
	}

	// AWT menu bar
	if (MenuBar.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// Menu bar
	if (JMenuBar.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// AWT menu
	if (Menu.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// Menu
	if (JMenu.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// ToolBar
	if (JToolBar.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// Table accepts only table columns
	if (JTable.class.isAssignableFrom(this.getGuiClass())) {
	    // Tables refuse everything else, borders included.
	    if (TableColumn.class.isAssignableFrom(c)) {
	        return true;
	    }
	    return false;
	}

	// Split pane
	if (JSplitPane.class.isAssignableFrom(this.getGuiClass())) {

	    // Count the contained objects that are not borders
	    int count = this.getChildrenCount();
	    int guiComponents = 0;
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    !AbstractBorder.class.isAssignableFrom(child.getGuiClass())) {
		    guiComponents++;
		}
	    }
	    // Only 2 components are allowed
	    if (guiComponents > 1) {
		// The dropped class is not examined, so a border is refused too once two non-border
		// children exist.
		return false;
	    }

	    return true;
	}

	// Scroll pane - can contain only 1 thing at a time
	if (JScrollPane.class.isAssignableFrom(this.getGuiClass())) {

	    // A view already set in the viewport counts as the single allowed content, even without a
	    // matching child object.
	    if (this.getMasterGuiComponent() instanceof JScrollPane
		&& ((JScrollPane)this.getMasterGuiComponent()).getViewport().getView() instanceof Component) {
		return false;
	    }

	    // Count the contained objects that are not borders
	    int count = this.getChildrenCount();
	    int guiComponents = 0;
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    !AbstractBorder.class.isAssignableFrom(child.getGuiClass())) {
		    guiComponents++;
		}
	    }
	    if (guiComponents != 0) {
		return false;
	    }

	    return true;
	}

	// Frames, dialogs, applets, internal frames and root panes can
	// contain menu bar and tool bar objects
	if (JFrame.class.isAssignableFrom(this.getGuiClass()) ||
            JDialog.class.isAssignableFrom(this.getGuiClass()) ||
            JApplet.class.isAssignableFrom(this.getGuiClass()) ||
	    JInternalFrame.class.isAssignableFrom(this.getGuiClass()) ||
	    JRootPane.class.isAssignableFrom(this.getGuiClass())) {

	    // Borders are refused before the menu bar and toolbar checks so they never count as
	    // content.
	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }

	    if (JMenuBar.class.isAssignableFrom(c)) {
		// Only one menu bar
		int count = this.getChildrenCount();
		int guiComponents = 0;
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (JMenuBar.class.isAssignableFrom(child.getGuiClass()))) {
			return false;
		    }
		}
		return true;
	    }

	    // containment of toolbars
	    if (JToolBar.class.isAssignableFrom(c)) {
		// Count the number of contained object that are toolbars
		int count = this.getChildrenCount();
		int guiComponents = 0;
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (JToolBar.class.isAssignableFrom(child.getGuiClass()))) {
			guiComponents++;
		    }
		}
		// Refuses only at four or more, so a drop with three toolbars already present is accepted,
		// giving at most four.
		if (guiComponents > 3) {
		    return false;
		}
		return true;
	    }

	    // containment of toolbars and a menu bar
	    int count = this.getChildrenCount();
	    // Any other class is accepted only if every existing child is a toolbar or menu bar; with
	    // no children it is always accepted.
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    (!(JToolBar.class.isAssignableFrom(child.getGuiClass())) &&
		     !(JMenuBar.class.isAssignableFrom(child.getGuiClass())))) {
		    return false;
		}
	    }
	    return true;
	}

	// Window can contain tool bars but no menu bar
	if (JWindow.class.isAssignableFrom(this.getGuiClass())) {

	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }

	    if (JMenuBar.class.isAssignableFrom(c)) {
		return false;
	    }

	    // containment of toolbars
	    if (JToolBar.class.isAssignableFrom(c)) {
		// Count the number of contained object that are toolbars
		int count = this.getChildrenCount();
		int guiComponents = 0;
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (JToolBar.class.isAssignableFrom(child.getGuiClass()))) {
			guiComponents++;
		    }
		}
		if (guiComponents > 3) {
		    return false;
		}
		return true;
	    }

	    // containment of toolbars and a menu bar
	    int count = this.getChildrenCount();
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    (!(JToolBar.class.isAssignableFrom(child.getGuiClass())) &&
		     !(JMenuBar.class.isAssignableFrom(child.getGuiClass())))) {
		    return false;
		}
	    }
	    return true;
	}

	// JFrame extends Frame, so Swing frames are handled by the earlier branch and only AWT frames
	// reach this one; the earlier check must stay first.
	if (Frame.class.isAssignableFrom(this.getGuiClass())) {

	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }

	    if (MenuBar.class.isAssignableFrom(c)) {
		// Only one menu bar
		int count = this.getChildrenCount();
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (MenuBar.class.isAssignableFrom(child.getGuiClass()))) {
			return false;
		    }
		}
		return true;
	    }

	    // containment of a menu bar only
	    int count = this.getChildrenCount();
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    (!(MenuBar.class.isAssignableFrom(child.getGuiClass())))) {
		    return false;
		}
	    }
	    return true;
	}

	// Applet accepts a single child and no borders
	if (Applet.class.isAssignableFrom(this.getGuiClass())) {
	    // JApplet extends Applet and was handled by the frame branch above, so only AWT applets
	    // get here.
	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }
	    // Any existing child, including a border object, blocks a further drop.
	    if (this.getChildrenCount() != 0) {
		return false;
	    }
	    return true;
	}

	if (this.isLayoutSupported()) {
	    // Always allow borders
	    if (AbstractBorder.class.isAssignableFrom(c)) {
		return true;
	    }

	    // With layout 1, a drop is refused once more than four component children exist, so at
	    // most five remain after a drop.
	    if (getLayout() == 1
		&& getChildrenGuiCount() > 4) {
		return false;
	    }
	    return true;
	} else if (c == null) {
	    return true;
	} else if (AbstractBorder.class.isAssignableFrom(c)) {
	    // borders are no problem also
	    return true;
	}
	// not supported
	return false;
    }

    /**
     * Notification that this object was dropped on another object.
     *
     * @param moved   true if the object was moved
     * @see #acceptDrop(Class)
     */
    public void dropped(boolean moved) {
    }

    /**
     * Notification that an object was dropped on this object.
     *
     * @param child   the child that was dropped
     * @param moved   true if the child was moved
     * @see #acceptDrop(Class)
     */
    public void childDropped(IdeObj child, boolean moved) {
    }

    /**
     * Arranges grid cells for this parent with GridBagLayout.
     *
     * Algorithm:
     *     Unset rows and columns continue from the previous child
     *     If the width is 0 (zero) then start a new row and expand
     *     the child to the max existing column
     *     First object for a row is at position 0/row#
     */
    protected void arrangeGridCells() {

        if (!isLayoutSupported()) {
            return;
        }

        if (getLayout() != 6) {
            return;
        }

	// Rcv is turned off while grid values are assigned, and the earlier state is restored at the
	// end rather than forced on.
	boolean oldRcvState = isRcvEnable();
	setRcvEnable(false);

	// Example: three unset children where the second has gridWidth 0. They get (0,0), (1,0) and
	// (0,1), maxColumn ends at 2, and the second pass gives the second child width 1.
	int row = 0;
	int column = 0;
	int maxColumn = 0;

	int count = getChildrenCount();
	for (int i = 0; i < count; i++) {
	    IdeObj child = getChild(i);
	    // Non-component children get no cell and do not move row or column.
	    if (child.isComponent()) {
		if (child.getGridY() < 0) {
		    // Not set, use row
		    child.applyGridY(row, false);
		} else {
		    // Already set, use it.
		    row = child.getGridY();
		}

		// An explicit gridX makes the next unset child continue at gridX + 1.
		if (child.getGridX() < 0) {
		    // If not set then use column position
		    child.applyGridX(column++, false);
		} else {
		    // Already set, use it.
		    column = child.getGridX() + 1;
		}

		if (maxColumn < column) {
		    maxColumn = column;
		}

		if (child.getGridWidth() == 0) {
		    // Line feed...
		    column = 0;
		    row++;
		}
	    }
	}

 	for (int i = 0; i < count; i++) {
	    IdeObj child = getChild(i);
	    if (child.isComponent()) {
		// Force the width.
	        if (child.getGridWidth() == 0) {
		    // maxColumn is one past the highest column used, so the width runs from gridX to the
		    // last column. Example: gridX 1 with maxColumn 3 gives width 2.
		    child.setGridWidth(maxColumn - child.getGridX());
	        }

	        if (child.getGridHeight() == 0) {
	        }
	    }
	}

	setRcvEnable(oldRcvState);
    }

    private void printGridDimensions() {

        if (!isLayoutSupported()) {
            return;
        }

	Component comp = this.getGuiComponent();
	if (!(comp instanceof JComponent)) {
	    return;
	}
	JComponent container = (JComponent)comp;

	if (!(container.getLayout() instanceof GridBagLayout)) {
	    return;
	}
	GridBagLayout layout = (GridBagLayout)container.getLayout();

	// Calling preferredLayoutSize first makes the layout compute its grid, so the dimensions read
	// next reflect the current children.
	layout.preferredLayoutSize(container);
	layout.getLayoutOrigin();
	// Row 0 holds the column widths and row 1 the row heights.
	int dims[][] = layout.getLayoutDimensions();
	layout.getLayoutWeights();

	System.out.println("");
	System.out.print("Col");
	for (int i = 0; i < dims[0].length; i++) {
	    System.out.print("\t" + i);
	}
	System.out.println("");

	System.out.print("Width");
	for (int i = 0; i < dims[0].length; i++) {
	    System.out.print("\t" + dims[0][i]);
	}
	System.out.println("");

	System.out.print("Row");
	for (int i = 0; i < dims[1].length; i++) {
	    System.out.print("\t" + i);
	}
	System.out.println("");

	System.out.print("Height");
	for (int i = 0; i < dims[1].length; i++) {
	    System.out.print("\t" + dims[1][i]);
	}
	System.out.println("");
    }

    /**
     * Creates the content pane that holds the GUI components of the
     * children of this object.
     *
     * @return the new content pane
     */
    protected Container createContentPane() {

	JPanel panel =
	    new JPanel() {
	      // Returning false tells Swing that children may overlap, so it paints every child rather
	      // than assuming only one covers a point.
	      public boolean isOptimizedDrawingEnabled() {
		return false;
	      }
	    };
	panel.setName( ".contentPane" );
	panel.setLayout(new LayoutManager() {
	      public void addLayoutComponent(String name, Component comp) {
	      }

	      public void removeLayoutComponent(Component comp) {
	      }

	      public Dimension preferredLayoutSize(Container parent) {
		// Preferred and minimum size equal the current size, so the panel never asks its parent to
		// resize it.
		return parent.getSize();
	      }

	      public Dimension minimumLayoutSize(Container parent) {
		return parent.getSize();
	      }

	      // Children keep the bounds they were given
	      public void layoutContainer(Container parent) {
	      }
	    });
	
	return panel;
    }

    public void setPopupMenu(JPopupMenu menu) {
    }

    /** Remove the GUI component of the given child from this object's GUI component. */
    protected void removeGuiChild(IdeObj child)
    {
        if (!child.isComponent())
        {
            return;
        }

        Component comp = child.getMasterGuiComponent();

        try
        {
            // Nothing is removed unless both components exist, but the layout is still reset
            // afterwards.
            if ((getMasterGuiComponent() != null) && (comp != null))
            {
                // Remove the child's component from this container's gui component.
                ((Container) getMasterGuiComponent()).remove(comp);
            }
        }
        catch (Throwable dpe)
        {
            // Failures are printed and not rethrown, so setGuiLayout below still runs.
            dpe.printStackTrace();
        }

        setGuiLayout();
    }

    /**
     * Add the GUI component of the given child to this object's GUI component.
     *
     * @param child the new child
     */
    public void addGuiComponent(IdeObj child) {
        if (!child.isComponent()) {
            return;
        }

        Component comp = child.getMasterGuiComponent();

        // The index counts only component siblings before the child, which matches the order in
        // the Swing container. Example: with children [border, A, B], B goes to index 1.
        int compIndex = getChildGuiPosition(child);
        try {
            if ((getMasterGuiComponent() != null) && (comp != null)) {
                // Add the guiComponent to this containers gui component as the next component.
                ((Container) getMasterGuiComponent()).add(comp, compIndex);
            }
        } catch (Throwable dpe) {
            dpe.printStackTrace();
        }

        //
        // Set the layout.
        //
        setGuiLayout();
    }

    /**
     * Copies the bounds of the GUI component into this object. A top
     * level object takes the bounds of the component's parent.
     */
    public void setBoundsFromGuiComponent() {
        Component comp = getMasterGuiComponent();
        if (comp == null) {
            return;
        }

        boolean rcvState = isRcvEnable();
        setRcvEnable(false);

        Rectangle bounds = comp.getBounds();
        // An object with no parent takes its component's parent bounds, so that component must
        // already be inside a container.
        if (getParent() == null) {
            bounds = comp.getParent().getBounds();
        }
        setX(bounds.x);
        setY(bounds.y);
        setWidth(bounds.width);
        setHeight(bounds.height);

        setRcvEnable(rcvState);
    }

    /**
     * Return the GUI component pane if there is one, otherwise the GUI component.
     */
    public final Component getMasterGuiComponent() {
        // When a component pane exists it takes precedence, so children are added to and removed
        // from the pane.
        if (getGuiComponentPane() != null) {
            return getGuiComponentPane();
        }
        return getGuiComponent();
    }

/**
 * Sets the layout of the GUI component for this object, if it exists.
 *
 * @return true if the GUI component exists, otherwise false
 */

   public boolean createGuiComponent()
    {
       if (getGuiComponent() != null)
       {
           setGuiLayout();

           return true;
       }
        return false;
    }

    /** Get the kind.
     *
     * @return the kind
     *
     */
    protected final short getKind() {
        return 2;
    }

    /** Get the layout id of the data from the owner.
     */
    protected final short getLayoutId()
    {
        return model.getOdbLevel();
    }

    /**
     * Return 0 based position of this object in the model.
     * @see #getChildPosition
     */
    public final int getObjectPosition() {
        return model.indexOf(this);
    }

    /**
     * Return 0 based position of the given object in the model.
     * @see #getChildPosition
     */
    public final int getObjectPosition(IdeObj obj) {
        return model.indexOf(obj);
    }

    /**
     * Return 0 based position in the list of children.
     */
     public final int getChildPosition(IdeObj obj) {
        return attributes.indexOf(obj);
    }

    /**
     * Return 0 based position in parents MasterGuiComponent child list.
     */
    public final int getChildGuiPosition(IdeObj obj) {

        int ret = 0;

        // iterate over parent's children
        int count = getChildrenCount();
        for (int i = 0; i < count; i++) {
            IdeObj child = getChild(i);
            if (child == obj) {
		// If obj is not a child, the loop ends and the total component count is returned, which
		// means the end of the list.
		return ret;
	    }
            if (child.isComponent()) {
                ret++; // Positions in swing do not count non-component objects
	    }
        }
	return ret;
    }

    /**
     * Get the number of children to this object.
     */
    public final int getChildrenCount()
    {
        if (null==attributes)
            return 0;

        return attributes.getSize();
    }

	/**
     * Get the number of children to this object that is a gui component to this object.
     */
    public final int getChildrenGuiCount()
    {
        if (null==attributes) {
            return 0;
        }

	int objects = getChildrenCount();

	// Count backwards to collect objects
	int ret = 0;
	while (objects-- > 0) {
	    IdeObj child = getChild(objects);
	    if (child.isComponent()) {
		ret++;
	    }
	}

	return ret;
    }

    /**
     * Get a child at the specified position. The object children of
     * this group are numbered from 0 and newly inserted at the end.
     *
     * @return the children object at the specified position,
     *              or null if no such child exists
     */
    public final IdeObj getChild(int pos)
    {
        // Only positions greater than the size return null here; a position equal to the size, or
        // a negative one, goes on to attributes.get.
        if (pos> attributes.getSize())
            return null;

        return (IdeObj) attributes.get(pos);
    }

    /**
     * Attach child to the tree. Remember to call this method
     * anytime a new child is attached to the parent.
     *
     * @param child     the child object
     */
    protected final void attachChild(IdeObj child) {
        // The model index is refreshed before the child is given this object as its parent.
        model.refreshObjectIndex(child);
        // Set this object as the child's parent
        child.setParent(this);
    }

    /** Get the design document object (owner)
     */
    protected final DesignDocument getOwner() {
        return model;
    }

    /** Set the design document object (owner)
     */
    protected final void setOwner(DesignDocument owner) {
        model = owner;
    }

    /**
     * Send reset properties later.
     */
    protected final void resetPropertiesPanelLater()
    {
        // This runs later on the event thread, so the model is read when the task runs, not when
        // it is queued.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

		// Model may have been closed/destroyed meanwhile?
		if (model == null) {
                    return;
		}
                IdeObj ideObj = model.getFocusedObject();
                if (null != ideObj) {
                    ideObj.firePropertyChange("ResetPropertiesPanel", false, true);
		}
            }
        });
    }

   /**
     * Restores the child order saved for undo.
   */
    public final void reorderChildrenUndo(String title, String undoOrRedo)
    {
        boolean rcvState = isRcvEnable();
        setRcvEnable(false);

    // The record holds model object indices; entry i is the object that belongs at child position
    // i.
    int[] newObjectIndex = (int[]) RcvReadObject();

      for(int i = 0; i< newObjectIndex.length ; i++)
      {
       // Positions are filled in ascending order, so each object is placed after the ones already
       // put into earlier positions.
       moveChild(model.getObject(newObjectIndex[i]),
             i); //position

      }
      setRcvEnable(rcvState);
      return;
 }

   /**
     * Restores the child order saved for redo.
   */
    public final void reorderChildrenRedo(String title, String undoOrRedo)
    {
        boolean rcvState = isRcvEnable();
        setRcvEnable(false);

        // Skip the order saved for undo
        RcvReadObject();
    // The second record is the redo order, so records must be read in the order they were written.
    int[] newObjectIndex = (int[]) RcvReadObject();

      for(int i = 0; i< newObjectIndex.length ; i++)
      {
       moveChild(model.getObject(newObjectIndex[i]),
             i); //position

      }
      setRcvEnable(rcvState);
 }

}
