/*
 * Lays a transparent pane over a designed form so that mouse and keyboard input selects, groups,
 * moves, resizes and deletes the form's IdeObj objects instead of operating the live widgets. Each
 * mouse event is resolved by findObjectAt to the deepest object under the pointer; the selection
 * is then stored in the shared static fields of IdeBootstrap (pendingObject, lafListener,
 * frameList, newObject). On a press, mousePressed records activeComponent and origin and calls
 * mouseMoved, whose cursorFor picks a cursor. Its type then decides whether dragByCursor moves or
 * resizes a child, or moveHost moves or resizes the host for the root object. mouseReleased ends
 * the drag, resets the shared drag flags or shows a popup, and paint draws the selection, group or
 * grid overlay. While IdeBootstrap.restartPending is set, most mouse events go to a
 * DragDropController instead.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * One instance exists per root object, and it acts as its own key, mouse and motion listener.
 * Selection state lives in static IdeBootstrap fields rather than here, so several panes share one
 * selection, and only the pane held in IdeBootstrap.lafListener paints it.
 */
class DesignGlassPane extends JComponent implements KeyListener, MouseListener, MouseMotionListener
{
	/**
	 * host is the panel that moveHost moves and resizes when the root object itself is dragged;
	 * object is the root of the tree that every hit test starts from.
	 */
	DesignGlassPane(IdeObjPanel host, IdeObj object)
	{
		super();

		this.host = host;
		rootObject = object;

		// The controller gets this pane so it can take over presses, drags and releases while
		// IdeBootstrap.restartPending is set or when it accepts a drag.
		dragHandler = new DragDropController(this);

		// With a null layout the pane arranges nothing; it only listens and paints overlays.
		setLayout(null);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		// The name is what keyPressed, keyReleased and keyTyped print in their debug lines.
		setName("MC_" + object.getName());
		setVisible(true);
		// The bounds are copied once from the root's master component; nothing in this class sets
		// this pane's bounds again.
		setBounds(object.getMasterGuiComponent().getBounds());
	}
	/**
	 * Tests a point given in the component's own coordinates against its size alone, as the
	 * half-open ranges 0..width-1 and 0..height-1. For example, with a width of 100, x = 99 is
	 * inside and x = 100 is outside.
	 */
	private boolean containsPoint(Component component, int x, int y)
	{
		int w = component.getWidth();
		int h = component.getHeight();

		if((x < 0) || (x >= w) || (y < 0) || (y >= h)) {
			return false;
		}

		return true;
	}
	private boolean containsPoint(Component component, Point point)
	{
		return containsPoint(component, point.x, point.y);
	}
	/**
	 * Returns the deepest object whose component contains the point, or null. point is in the
	 * coordinates of object's master component and is converted for each child. The border band of
	 * IdeBootstrap.pendingObject is checked first, so its resize handles stay reachable over its
	 * children.
	 */
	private IdeObj findObjectAt(IdeObj object, Point point)
	{
		if(object == null) {
			return null;
		}

		Component objComponent = object.getMasterGuiComponent();

		if(objComponent == null) {
			return null;
		}

		// Only the outermost call, the one made for rootObject, looks at the selected object's
		// border band, so the check runs once per search and is not repeated at every level.
		if(object == rootObject && IdeBootstrap.pendingObject != null) {
			Component newObject = IdeBootstrap.pendingObject.getMasterGuiComponent();
			Point newPointer = SwingUtilities.convertPoint(objComponent,
														   point,
														   newObject);

			if(containsPoint(newObject, newPointer) == true) {
				// The band is at least 4 pixels wide whatever TrackingSizeBorder says. For
				// example, with TrackingSizeBorder 2 and a 100x50 component, border is 4 and the
				// inner rectangle is (4,4,92,42); a pointer at (2,10) lies outside it, so the
				// selected object is returned even when a child sits beneath that point.
				int border = (IdeOptions.TrackingSizeBorder >= 4)?IdeOptions.TrackingSizeBorder:4;
				int bx = border, by = border;
				int bw = newObject.getSize().width - border * 2;
				int bh = newObject.getSize().height - border * 2;
				Rectangle p = new Rectangle(bx, by, bw, bh);

				// the border band of the selected object keeps it selected
				if(p.contains(newPointer) == false) {
					return IdeBootstrap.pendingObject;
				}
			}
		}

		// The children of a menu bar are searched before the bar's own bounds are tested, so a
		// menu whose popup hangs outside the bar can still be hit. If nothing matches, control
		// falls on to the general test below, which returns null when the point is outside the
		// bar.
		if(object instanceof IdeBeanJMenuBar) {
			int count = object.getChildrenCount();

			for(int i = 0; i < count; i++) {
				IdeObj child = object.getChild(i);
				Point childPoint = SwingUtilities.convertPoint(objComponent,
															   point,
															   child.getMasterGuiComponent());
				IdeObj item = findObjectAt(child, childPoint);

				if(item != null) {
					return item;
				}
			}

			if(containsPoint(objComponent, point) == true) {
				return object;
			}
		}

		// For a menu, the master component is the menu entry itself and getGuiComponent is its
		// popup. Children are searched only while that popup is visible: the point is converted
		// first into popup coordinates and then into each child's.
		if((objComponent instanceof JMenu) == true) {
			JMenu menu = (JMenu)object.getMasterGuiComponent();
			Component primaryMenu = object.getGuiComponent();

			if(primaryMenu.isVisible())
			{
				Point primaryPoint = SwingUtilities.convertPoint(objComponent,
																 point,
																 primaryMenu);
				int count = object.getChildrenCount();

				for(int i = 0; i < count; i++) {
					IdeObj child = object.getChild(i);
					Point childPoint = SwingUtilities.convertPoint(primaryMenu,
																   primaryPoint,
																   child.getMasterGuiComponent());
					IdeObj item = findObjectAt(child, childPoint);

					if(item != null) {
						return item;
					}
				}
			}

			// When no child matches, the menu entry itself is tested with the original point, in
			// master coordinates.
			if((containsPoint(menu, point)) == true) {
				return object;
			}
		}

		// Children are searched only when the point falls inside this object, and in index order,
		// so the first child that reports a hit wins and later siblings are not tried.
		if(containsPoint(objComponent, point) == true) {
			int count = object.getChildrenCount();
			int start = 0;

			// only the selected tab of a tabbed pane is searched
			if(count > 0 && objComponent instanceof JTabbedPane) {
				JTabbedPane p = (JTabbedPane)objComponent;

				start = p.getSelectedIndex();
				count = start + 1;
			}

			for(int i = start; i < count; i++) {
				IdeObj child = object.getChild(i);
				Point childPoint = SwingUtilities.convertPoint(objComponent,
															   point,
															   child.getMasterGuiComponent());
				IdeObj item = findObjectAt(child, childPoint);

				if(item != null) {
					return item;
				}
			}

			// The point is inside the object but no child claims it, so the object itself is the
			// deepest hit.
			return object;
		}

		// null tells the caller to try the next sibling.
		return null;
	}
	/**
	 * Shows the menu held in IdeBootstrap.newObject. An empty menu is prepared but not shown.
	 */
	protected final void openCurrentMenu()
	{
		if(IdeBootstrap.newObject == null) {
			return;
		}

		IdeObj obj = IdeBootstrap.newObject;

		if(obj instanceof IdeBeanJMenu) {
			// prepareShow runs even for a menu without items; only a menu with at least one child
			// is made visible.
			obj.prepareShow();

			if(obj.getChildrenCount() != 0) {
				obj.getGuiComponent().setVisible(true);
			}
		}
	}
	/**
	 * Opens object and, before it, every menu ancestor, so a nested item shows the whole chain.
	 * IdeBootstrap.newObject is set last. After the recursive call it therefore names the parent, and
	 * the chain is not closed again.
	 */
	protected final void openMenuFor(IdeObj object)
	{
		if(object == null) {
			return;
		}

		// Re-opening the menu that is already current does nothing, so repeated hovers over one
		// item cause no flicker.
		if(IdeBootstrap.newObject == object) {
			return;
		}

		IdeObj parent = object.getParent();

		// Any open chain is closed unless the open menu is this object's parent, in which case the
		// new menu simply extends that chain.
		if(IdeBootstrap.newObject != parent) {
			closeCurrentMenu();
		}

		// The recursion runs before this object is shown, so the chain opens from the outermost
		// menu inward. For an item C in menu B in menu A, openMenuFor(C) opens A, then B, and then
		// records C.
		if(parent instanceof IdeBeanJMenu) {
			openMenuFor(parent);
		}
		if(object instanceof IdeBeanJMenu) {
			object.prepareShow();

			if(object.getChildrenCount() != 0) {
				object.getGuiComponent().setVisible(true);
			}
		}

		IdeBootstrap.newObject = object;
	}
	protected final void closeCurrentMenu()
	{
		closeMenu(IdeBootstrap.newObject);
	}
	/**
	 * Hides object's menu and each menu ancestor. It always clears IdeBootstrap.newObject, even when
	 * object is not a menu.
	 */
	protected final void closeMenu(IdeObj object)
	{
		if(object == null) {
			return;
		}

		if(object instanceof IdeBeanJMenu) {
			// For a menu, getGuiComponent is its popup, and that popup is what gets hidden.
			Component primaryMenu = object.getGuiComponent();

			if(primaryMenu != null) {
				primaryMenu.setVisible(false);
			}
		}

		IdeObj parent = object.getParent();

		// The recursion climbs through menu parents only, so hiding a nested menu also hides every
		// menu above it up to the first ancestor that is not a menu.
		if(parent != null && parent instanceof IdeBeanJMenu) {
			closeMenu(parent);
		}

		// Each recursion level clears the field again; the result is the same, because nothing is
		// reopened on the way back up.
		IdeBootstrap.newObject = null;
	}
	/**
	 * Makes this pane the owner of the selection. Selecting the current object again only
	 * refreshes the selected object in IdeBootstrap.startupProgress.
	 */
	protected final void selectObject(IdeObj object)
	{
		if(object == IdeBootstrap.pendingObject) {
			// Re-selecting the current object skips the ownership hand-over, the menu handling and
			// the repaint below.
			IdeBootstrap.startupProgress.setFocusedObject(object);

			return;
		}

		// Relies on IdeBootstrap.lafListener being set whenever IdeBootstrap.pendingObject is. The previous
		// owner erases its own selection.
		if(IdeBootstrap.pendingObject != null) {
			IdeBootstrap.lafListener.clearSelection();
		}

		// When another pane owned the selection, its group selection is also erased so that only
		// one pane shows group borders.
		if(IdeBootstrap.lafListener != null && IdeBootstrap.lafListener != this) {
			IdeBootstrap.lafListener.clearGroupSelection();
		}

		// From here on, this pane is the only one that paints the selection (see paint) and the
		// one whose clearSelection runs on the next hand-over.
		IdeBootstrap.lafListener = this;

		setSelection(object);
	}
	/**
	 * Records newSelection, or its parent when it has no component, as IdeBootstrap.pendingObject,
	 * keeps the menu chain matching the selection, repaints the component and raises it. The
	 * focused object reported to IdeBootstrap.startupProgress is newSelection even when its parent
	 * became the selection.
	 */
	protected final void setSelection(IdeObj newSelection)
	{
		if(newSelection == null) {
			return;
		}

		Component guiComponent = newSelection.getMasterGuiComponent();

		// An object without a component and without a parent cannot be shown, so the selection is
		// simply cleared.
		if(guiComponent == null && newSelection.getParent() == null) {
			IdeBootstrap.pendingObject = null;

			return;
		}

		// An object without a component of its own is represented by its parent's component, and
		// the parent becomes pendingObject so that borders and drags act on something visible.
		if(guiComponent == null) {
			guiComponent = newSelection.getParent().getMasterGuiComponent();
			IdeBootstrap.pendingObject = newSelection.getParent();
		}
		else{
			IdeBootstrap.pendingObject = newSelection;
		}

		if(guiComponent == null) {
			IdeBootstrap.pendingObject = null;

			return;
		}

		// For a plain item outside any menu, open menus are closed. For an item inside a menu, the
		// chain is rebuilt up to that menu unless that menu is already the open one, so the
		// selected item stays visible.
		if(newSelection instanceof IdeBeanJMenu != true) {
			IdeObj parent = newSelection.getParent();

			if(parent instanceof IdeBeanJMenu != true) {
				closeCurrentMenu();
			}
			else{
				if(IdeBootstrap.newObject != parent) {
					closeCurrentMenu();
					openMenuFor(parent);
				}
			}
		}
		else{// JMenu-s
			// Selecting a menu closes the open chain unless that chain ends at the menu's parent,
			// and then opens the menu itself on top.
			IdeObj parent = newSelection.getParent();

			if(IdeBootstrap.newObject != parent) {
				closeCurrentMenu();
			}

			openMenuFor(newSelection);
		}

		// The hide, repaint, show cycle refreshes the area of the newly selected component so the
		// border is redrawn; it is skipped while the desktop is not on screen.
		if(IdeBootstrap.mainDesktop.isShowing() == true && IdeBootstrap.mainDesktop.isVisible() == true) {
			guiComponent.setVisible(false);
			guiComponent.repaint();
			guiComponent.setVisible(true);
		}

		IdeBootstrap.startupProgress.setFocusedObject(newSelection);
		// The component is raised after the focus update, so it is brought forward once the
		// inspector already names the new selection.
		IdeBootstrap.raiseComponent(guiComponent);
	}
	/**
	 * Drops the single selection and repaints the component that was selected. It does nothing
	 * when nothing is selected, or when the selected object belongs to the group.
	 */
	protected final void clearSelection()
	{
		if(IdeBootstrap.pendingObject == null) {
			return;
		}
		// Members of a group selection keep IdeBootstrap.pendingObject.
		if(IdeBootstrap.frameList.contains(IdeBootstrap.pendingObject) == true) {
			return;
		}

		Component oldSelection = IdeBootstrap.pendingObject.getMasterGuiComponent();

		// The field is cleared before the repaint so that paint no longer finds a selection and
		// draws no border.
		IdeBootstrap.pendingObject = null;

		if(IdeBootstrap.mainDesktop.isShowing() == true && IdeBootstrap.mainDesktop.isVisible() == true) {
			if(oldSelection != null) {
				oldSelection.setVisible(false);
				oldSelection.repaint();
				oldSelection.setVisible(true);
			}
		}
	}
	/**
	 * Precondition: IdeBootstrap.pendingObject is not null. position is snapped in place, so the
	 * caller's Point changes too. Component and object are kept at the same position.
	 */
	protected final void moveSelectedTo(Point position)
	{
		IdeObj object = IdeBootstrap.pendingObject;
		Component guiComponent = IdeBootstrap.pendingObject.getMasterGuiComponent();
		position.x = IdeBootstrap.snapX(position.x);
		position.y = IdeBootstrap.snapY(position.y);

		// The component is moved first and the object then receives the same snapped values, so
		// the saved model matches what is on screen.
		guiComponent.setLocation(position);

		object.setX(position.x);
		object.setY(position.y);
	}
	/**
	 * Sets the selected component's size, after snapping it to the grid, clamping it from below to
	 * the component's minimum size and from above to one pixel less than its parent, and stores
	 * the result in the object. newSize is changed in place. For example, with a parent of
	 * 300x200, a minimum of 20x30 and a request of 350x10, the result is 299x30.
	 */
	protected final void resizeSelected(Dimension newSize)
	{
		IdeObj object = IdeBootstrap.pendingObject;
		Component guiComponent = IdeBootstrap.pendingObject.getMasterGuiComponent();
		newSize.width = IdeBootstrap.snapX(newSize.width);
		newSize.height = IdeBootstrap.snapY(newSize.height);

		if(guiComponent instanceof JComponent) {
			JComponent jobj = (JComponent)guiComponent;
			Dimension currentMinimumSize = jobj.getMinimumSize();
			Dimension currentPreferredtSize = jobj.getPreferredSize();

			// With both hints cleared, getMinimumSize no longer returns a value set on the
			// component earlier and instead computes one from its UI and layout; that computed
			// value becomes the lower bound.
			jobj.setMinimumSize(null);
			jobj.setPreferredSize(null);

			Dimension info = jobj.getMinimumSize();
			// The parent's size, not its insets, is the upper bound, so the component can reach
			// the parent's width minus one but never the full width.
			Dimension insets = jobj.getParent().getSize();

			if(newSize.width < info.width) {
				newSize.width = info.width;
			}
			if(newSize.height < info.height) {
				newSize.height = info.height;
			}
			if(newSize.width >= insets.width) {
				newSize.width = insets.width - 1;
			}
			if(newSize.height >= insets.height) {
				newSize.height = insets.height - 1;
			}

			// The computed minimum is pinned and the preferred size is set to the new size, so a
			// later validation of the parent keeps the size chosen here.
			jobj.setMinimumSize(info);
			jobj.setPreferredSize(newSize);
		}

		guiComponent.setSize(newSize);
		guiComponent.invalidate();
		guiComponent.validate();
		guiComponent.repaint();

		object.setWidth(newSize.width);
		object.setHeight(newSize.height);

		// Panels also get their minimum set to the new size, and their parent is revalidated.
		// After this step guiComponent names that parent, so the split-pane check below looks one
		// level higher for panels than for other components.
		if(guiComponent instanceof JPanel) {
			JPanel jpanel = (JPanel)guiComponent;
			Dimension info = new Dimension(newSize.width, newSize.height);

			jpanel.setPreferredSize(info);
			jpanel.setMinimumSize(info);

			guiComponent = guiComponent.getParent();

			guiComponent.invalidate();
			guiComponent.validate();
			guiComponent.repaint();
		}

		Component parent = guiComponent.getParent();

		// A split pane is revalidated as well, so its divider adjusts to the new size of its
		// child.
		if(parent instanceof JSplitPane) {
			parent.invalidate();
			parent.validate();
			parent.repaint();
		}
	}
	/**
	 * Empties IdeBootstrap.frameList after refreshing each member's area, and then repaints this
	 * pane so that the group borders disappear.
	 */
	protected final void clearGroupSelection()
	{
		if(IdeBootstrap.frameList.isEmpty() == true) {
			return;
		}

		Enumeration e = IdeBootstrap.frameList.elements();

		while(e.hasMoreElements() == true) {
			IdeObj obj = (IdeObj)e.nextElement();
			Component component = obj.getMasterGuiComponent();

			if(component != null) {
				// A member whose master component is null is removed from the list without a
				// repaint.
				component.setVisible(false);
				component.repaint();
				component.setVisible(true);
			}
		}

		IdeBootstrap.frameList.removeAllElements();

		setVisible(false);
		repaint();
		setVisible(true);
	}
	/**
	 * Control-click on a resizable object adds it to IdeBootstrap.frameList or removes it. A right
	 * click never removes, so a popup can act on the whole group. Without Control, a left click,
	 * or a click outside the group, clears it.
	 */
	protected final void updateGroupSelection(MouseEvent event, IdeObj object)
	{
		if(object == null) {
			return;
		}

		if(event.isControlDown() == true && object.isResizable() == true) {
			// Adding a member first removes any group member that contains the candidate or lies
			// inside it. clearGroupSelection empties the whole group, the enumeration of the
			// now-empty vector stops, and the candidate then starts a new group of one.
			if(IdeBootstrap.frameList.contains(object) == false) {
				Component candidate = object.getMasterGuiComponent();
				Enumeration   gE = IdeBootstrap.frameList.elements();

				while(gE.hasMoreElements() == true) {
					IdeObj member = (IdeObj)gE.nextElement();
					Component   comp = member.getMasterGuiComponent();

					// nested components cannot share a group
					if(	SwingUtilities.isDescendingFrom(candidate, comp) == true ||
						SwingUtilities.isDescendingFrom(comp, candidate) == true) {

						clearGroupSelection();
					}
				}

				IdeBootstrap.frameList.addElement(object);
			}
			else{
				if(SwingUtilities.isRightMouseButton(event) == false) {
					// Control-left-click on a member removes it; Control-right-click keeps the
					// group unchanged for the popup.
					IdeBootstrap.frameList.remove(object);
				}
			}

			// The pane is repainted so that group borders are redrawn for the new membership.
			setVisible(false);
			repaint();
			setVisible(true);
		}
		else{
			// Without Control, a click on a non-member clears the group; a click on a member
			// clears it only when it is not a right click, so the group survives a popup request.
			if(IdeBootstrap.frameList.contains(object) == false) {
				clearGroupSelection();
			}
			else{
				if(SwingUtilities.isRightMouseButton(event) == false) {
					clearGroupSelection();
				}
			}
		}
	}
	public final void keyPressed(KeyEvent event)
	{
		IdeBootstrap.debugPrint("keyPressed " + getName());

		// Consuming the event stops any later listener from acting on it while the form is in
		// design mode.
		event.consume();
	}
	public final void keyReleased(KeyEvent event)
	{
		IdeBootstrap.debugPrint("keyReleased " + getName());

		// Only a bare Delete key acts, and only on release; Delete with Control, Shift or Alt is
		// swallowed without effect.
		if(event.getKeyCode() == KeyEvent.VK_DELETE &&
		   event.isControlDown() == false &&
		   event.isShiftDown() == false &&
		   event.isAltDown() == false) {

			if(IdeBootstrap.frameList.isEmpty() == false) {
				// A non-empty group takes priority: "DeleteGroup" is sent with this pane as
				// source, otherwise "Delete" is sent with the selected object as source, and with
				// no selection nothing is sent.
				IdeBootstrap.actionListener.actionPerformed(new ActionEvent(this, 0, "DeleteGroup"));
			}
			else{
				if(IdeBootstrap.pendingObject != null) {
					IdeBootstrap.actionListener.actionPerformed(new ActionEvent(IdeBootstrap.pendingObject, 0, "Delete"));
				}
			}
		}

		event.consume();
	}
	public final void keyTyped(KeyEvent event)
	{
		IdeBootstrap.debugPrint("keyTyped " + getName());

		event.consume();
	}
	public final void mouseClicked(MouseEvent event)
	{
		// updatePending is cleared only by mousePressed, so while it is set clicks are ignored
		// until the next press.
		if(IdeBootstrap.updatePending == true) {
			return;
		}

		if(IdeBootstrap.restartPending == true) {
			dragHandler.mouseClicked(event);

			return;
		}

		// Right clicks are handled in mouseReleased, which shows the popup, so they are ignored
		// here.
		if(SwingUtilities.isRightMouseButton(event) == false) {
			// When FocusOnClickOnly is false, mousePressed has already selected the object, so a
			// click only has to report double clicks. A middle double click goes to its own
			// handler.
			if(IdeOptions.FocusOnClickOnly == false) {
				if(event.getClickCount() == 2) {
					if(SwingUtilities.isMiddleMouseButton(event) == false) {
						IdeBootstrap.panelManager.handleDoubleClick(true);
					}
					else{
						IdeBootstrap.panelManager.handleMiddleDoubleClick(true);
					}
				}
			}
			else{
				Point pt = event.getPoint();
				IdeObj object = null;
				IdeObj focusObject = null;

				if((object = findObjectAt(rootObject, pt)) == null) {
					return;
				}
				// A click on a table's header focuses the child whose index equals the header
				// column; columnAtPoint returns -1 when no column lies under the point, and then
				// the table keeps focus.
				if(object.getGuiComponent() instanceof JTable) {
					Component master = object.getMasterGuiComponent();
					Point local = SwingUtilities.convertPoint(this, pt, master);

					Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																					   local.x,
																					   local.y);
					if(targetComponent instanceof JTableHeader) {
						int column = ((JTableHeader)targetComponent).columnAtPoint(local);

						if(column != -1) {
							IdeObj targetChild = object.getChild(column);

							if(targetChild != null) {
								focusObject = targetChild;
							}
						}
					}
				}

				// The enclosing frame is selected before the object, so the object's frame is
				// active when selectObject repaints and raises it.
				IdeBootstrap.selectEnclosingFrame(object.getRootParent().getMasterGuiComponent());
				selectObject(object);

				// selectObject reports the table to startupProgress, so the column child is
				// reported afterwards to replace it.
				if(focusObject != null) {
					IdeBootstrap.startupProgress.setFocusedObject(focusObject);
				}

				if(object.getGuiComponent() instanceof JTabbedPane) {
					Component master = object.getMasterGuiComponent();
					Point local = SwingUtilities.convertPoint(this, pt, master);

					Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																					   local.x,
																					   local.y);

					// The old-style modifier bits are combined with the extended bits when the
					// java.version string compares at or above "1.4.1" as text, so the forwarded
					// events carry both forms.
					int ems = event.getModifiers();

					if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
						ems |= event.getModifiersEx();
					}

					// forward a press and a release so the tab switches
					MouseEvent md = new MouseEvent((Component)event.getSource(),
												   MouseEvent.MOUSE_PRESSED,
												   event.getWhen(),
												   ems,
												   event.getX(),
												   event.getY(),
												   event.getClickCount(),
												   event.isPopupTrigger());

					md = SwingUtilities.convertMouseEvent(this,
														  md,
														  targetComponent);

					targetComponent.dispatchEvent(md);

					MouseEvent mr = new MouseEvent((Component)event.getSource(),
												   MouseEvent.MOUSE_RELEASED,
												   event.getWhen(),
												   ems,
												   event.getX(),
												   event.getY(),
												   event.getClickCount(),
												   event.isPopupTrigger());

					mr = SwingUtilities.convertMouseEvent(this,
														  mr,
														  targetComponent);

					targetComponent.dispatchEvent(mr);

					// Focus is requested back for this pane, so its key listener keeps receiving
					// keys such as Delete after the tabbed pane has handled the forwarded events.
					requestFocus();
				}

				if(event.getClickCount() == 2) {
					if(SwingUtilities.isMiddleMouseButton(event) == false) {
						IdeBootstrap.panelManager.handleDoubleClick(true);
					}
					else{
						IdeBootstrap.panelManager.handleMiddleDoubleClick(true);
					}
				}
			}
		}
	}
	/**
	 * Starts a selection, move or resize. Clearing IdeBootstrap.updatePending lets clicks and moves be
	 * handled again.
	 */
	public final void mousePressed(MouseEvent event)
	{
		// This is the only place the flag is cleared, so a press is needed before clicks, drags
		// and moves are processed again.
		IdeBootstrap.updatePending = false;

		// Focus is taken on every press so that the Delete handling in keyReleased reaches this
		// pane.
		requestFocus();

		Point pt = event.getPoint();
		IdeObj object = null;
		IdeObj focusObject = null;

		// A press outside every object returns early, leaving activeComponent and origin
		// unchanged.
		if((object = findObjectAt(rootObject, pt)) == null) {
			return;
		}

		// When FocusOnClickOnly is set, selecting is left to the click and release handlers, and
		// the press only prepares the drag.
		if(IdeOptions.FocusOnClickOnly == false) {
			updateGroupSelection(event, object);
			selectObject(object);
		}

		if(object.getGuiComponent() instanceof JTabbedPane) {
			Component master = object.getMasterGuiComponent();
			Point local = SwingUtilities.convertPoint(this, pt, master);

			Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																			   local.x,
																			   local.y);
			// When the java.version string compares at or above "1.5" as text, a press that lands
			// on a JPanel inside the tabbed pane is sent to the tabbed pane's master component
			// instead of that panel.
			if(	System.getProperty("java.version").compareTo("1.5") >= 0) {
				if(targetComponent instanceof JPanel) {
					targetComponent = master;
				}
			}

			int ems = event.getModifiers();

			if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
				ems |= event.getModifiersEx();
			}

			// A press and a release are forwarded, converted to the target's coordinates, so the
			// tabbed pane switches tabs while the glass pane keeps the real event.
			MouseEvent md = new MouseEvent((Component)event.getSource(),
										   MouseEvent.MOUSE_PRESSED,
										   event.getWhen(),
										   ems,
										   event.getX(),
										   event.getY(),
										   event.getClickCount(),
										   event.isPopupTrigger());

			md = SwingUtilities.convertMouseEvent(this,
												  md,
												  targetComponent);

			targetComponent.dispatchEvent(md);

			MouseEvent mr = new MouseEvent((Component)event.getSource(),
										   MouseEvent.MOUSE_RELEASED,
										   event.getWhen(),
										   ems,
										   event.getX(),
										   event.getY(),
										   event.getClickCount(),
										   event.isPopupTrigger());

			mr = SwingUtilities.convertMouseEvent(this,
												  mr,
												  targetComponent);

			targetComponent.dispatchEvent(mr);

			requestFocus();
		}

		if(object.getGuiComponent() instanceof JTable) {
			Component master = object.getMasterGuiComponent();
			Point local = SwingUtilities.convertPoint(this, pt, master);

			Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																			   local.x,
																			   local.y);
			// Here resizable is true when the cursor for the object is not one of the eight resize
			// cursors. It means the press is not on a resize handle and may go to the table
			// header.
			int type = cursorFor(object, event).getType();
			boolean resizable = (type != Cursor.N_RESIZE_CURSOR &&
								 type != Cursor.S_RESIZE_CURSOR &&
								 type != Cursor.E_RESIZE_CURSOR &&
								 type != Cursor.W_RESIZE_CURSOR &&
								 type != Cursor.NW_RESIZE_CURSOR &&
								 type != Cursor.NE_RESIZE_CURSOR &&
								 type != Cursor.SW_RESIZE_CURSOR &&
								 type != Cursor.SE_RESIZE_CURSOR)?true:false;

			if(resizable == true && (targetComponent instanceof JTableHeader) == true) {
				int column = ((JTableHeader)targetComponent).columnAtPoint(local);

				// With auto-resize on, the last column ignores presses in its rightmost 4 pixels.
				// For example, a header rectangle at x 200 with width 80 shrinks to 76 pixels, so
				// a press at local x 278 is not forwarded. y is fixed at 0 because header
				// rectangles start at the header's top.
				if(((JTableHeader)targetComponent).getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF &&
				   column == object.getChildrenCount() - 1) {

					Rectangle rect = ((JTableHeader)targetComponent).getHeaderRect(column);

					rect.width -= 4;

					Point relative = new Point(local.x, 0);

					if(rect.contains(relative) == false) {
						resizable = false;
					}
				}

				if(SwingUtilities.isRightMouseButton(event) == true) {
					resizable = false;
				}

				if(resizable == true) {
					// The pointer goes through screen coordinates so that it lands in the header's
					// own coordinates; the forwarded event keeps the original event type, so the
					// header sees a real press.
					Point onScreen = event.getPoint();

					SwingUtilities.convertPointToScreen(onScreen, this);
					SwingUtilities.convertPointFromScreen(onScreen, targetComponent);

					MouseEvent candidate = event;

					int ems = candidate.getModifiers();

					if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
						ems |= candidate.getModifiersEx();
					}

					candidate = new MouseEvent(targetComponent,
											   candidate.getID(),
											   candidate.getWhen(),
											   ems,
											   onScreen.x,
											   onScreen.y,
											   candidate.getClickCount(),
											   candidate.isPopupTrigger());

					targetComponent.dispatchEvent(candidate);

					// From now on the drag handlers forward to the header, and the release shows
					// no popup.
					headerDragged = true;
				}

				// The column child is remembered and reported to startupProgress after the frame
				// selection, in the same way as in mouseClicked.
				if(column != -1) {
					IdeObj targetChild = object.getChild(column);

					if(targetChild != null) {
						focusObject = targetChild;
					}
				}
			}
		}

		IdeBootstrap.selectEnclosingFrame(object.getRootParent().getMasterGuiComponent());

		requestFocus();

		if(IdeOptions.FocusOnClickOnly == true) {
			// In click-to-focus mode, a press on anything other than the current selection clears
			// the selection and returns before the drag target is recorded, so no move or resize
			// can start from it.
			if(IdeBootstrap.pendingObject != object) {
				clearSelection();

				return;
			}
		}

		// IdeBootstrap.activeComponent marks the drag target. A child uses a snapped origin in pane
		// coordinates.
		IdeBootstrap.activeComponent = object.getMasterGuiComponent();

		// For a child, origin is the press point in this pane's coordinates, snapped to the grid
		// so that dragByCursor's deltas are whole grid steps.
		IdeBootstrap.origin.x = pt.x;
		IdeBootstrap.origin.y = pt.y;

		if(IdeBootstrap.activeComponent != this.rootObject.getMasterGuiComponent()) {
			IdeBootstrap.origin.x = IdeBootstrap.snapX(IdeBootstrap.origin.x);
			IdeBootstrap.origin.y = IdeBootstrap.snapY(IdeBootstrap.origin.y);
		}
		else{
			// the root component moves its host window, tracked in screen coordinates
			Point source = event.getPoint();
			SwingUtilities.convertPointToScreen(source, this);

			IdeBootstrap.origin.x = source.x;
			IdeBootstrap.origin.y = source.y;
		}

		// Reported after selection and frame activation, so the column child wins over the table.
		if(focusObject != null) {
			IdeBootstrap.startupProgress.setFocusedObject(focusObject);
		}

		// mouseMoved runs now, with activeComponent already set, so cursorFor can return the move
		// cursor or a resize cursor. That cursor type is what mouseDragged uses to choose between
		// moving and resizing; a right press skips it.
		if(SwingUtilities.isRightMouseButton(event) == false) {
			mouseMoved(event);
		}
	}
	public final void mouseReleased(MouseEvent event)
	{
		// While restartPending is set, the drag-and-drop controller finishes the operation, and
		// all shared drag flags and the drag target are reset here because the code below is
		// skipped.
		if(IdeBootstrap.restartPending == true) {
			dragHandler.mouseReleased(event);
			IdeBootstrap.refreshPendingComponent();

			IdeBootstrap.startupComplete = false;
			IdeBootstrap.disposing = false;
			IdeBootstrap.busy = false;
			IdeBootstrap.activeComponent = null;

			return;
		}

		// A right-button release pops a menu unless it ends a header drag, a completed drag step
		// (startupComplete), or a host operation still flagged by disposing or busy.
		boolean someMenuPopped = SwingUtilities.isRightMouseButton(event);

		if(	headerDragged == true ||
			IdeBootstrap.startupComplete == true ||
			IdeBootstrap.disposing == true ||
			IdeBootstrap.busy == true)
		{
			someMenuPopped = false;
		}

		// The header drag ends with this release whatever the button.
		headerDragged = false;

		Point pt = event.getPoint();
		IdeObj object = findObjectAt(rootObject, pt);

		if(someMenuPopped == true) {
			// The drag state is reset before the popup is built, so no move continues while the
			// menu is open.
			IdeBootstrap.startupComplete = false;
			IdeBootstrap.disposing = false;
			IdeBootstrap.busy = false;
			IdeBootstrap.activeComponent = null;

			if(object == null) {
				return;
			}

			if(IdeOptions.FocusOnClickOnly == true) {
				// In click-to-focus mode a right click also selects, and a tabbed pane receives a
				// forwarded press so the clicked tab is shown under the popup.
				selectObject(object);

				if(object.getGuiComponent() instanceof JTabbedPane) {
					Component master = object.getMasterGuiComponent();
					Point local = SwingUtilities.convertPoint(this, pt, master);

					Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																					   local.x,
																					   local.y);
					int ems = event.getModifiers();

					if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
						ems |= event.getModifiersEx();
					}

					MouseEvent md = new MouseEvent((Component)event.getSource(),
												   MouseEvent.MOUSE_PRESSED,
												   event.getWhen(),
												   ems,
												   event.getX(),
												   event.getY(),
												   event.getClickCount(),
												   event.isPopupTrigger());

					md = SwingUtilities.convertMouseEvent(this,
														  md,
														  targetComponent);

					targetComponent.dispatchEvent(md);

					requestFocus();
				}
			}

			// A right click on a table header opens the popup for the column child rather than for
			// the table.
			if(object.getGuiComponent() instanceof JTable) {
				Component master = object.getMasterGuiComponent();
				Point local = SwingUtilities.convertPoint(this, pt, master);

				Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																				   local.x,
																				   local.y);
				if((targetComponent instanceof JTableHeader) == true) {
					int column = ((JTableHeader)targetComponent).columnAtPoint(local);

					if(column != -1) {
						IdeObj targetChild = object.getChild(column);

						if(targetChild != null) {
							object = targetChild;

							if(IdeOptions.FocusOnClickOnly == true) {
								IdeBootstrap.startupProgress.setFocusedObject(object);
							}
						}
					}
				}
			}

			// The popup appears at the pointer in this pane's coordinates.
			new ObjectPopupMenu(object).show(this, pt.x, pt.y);

			return;
		}

		if(IdeOptions.FocusOnClickOnly == true) {
			// In click-to-focus mode group membership and selection are decided on release, and
			// mouseClicked is called directly so that selection happens even when the toolkit
			// sends no click event.
			updateGroupSelection(event, object);
			mouseClicked(event);
		}

		// busy marks a move of the host window: the desktop manager is told the frame drag ended,
		// and the root object stores the parent's new location. disposing marks a resize, and the
		// size is stored in the same way.
		if(IdeBootstrap.busy == true) {
			JComponent pane = (JComponent)getParent();

			IdeBootstrap.mainDesktop.getDesktopManager().endDraggingFrame(pane);

			rootObject.setX(pane.getLocation().x);
			rootObject.setY(pane.getLocation().y);

			setCursor(IdeBootstrap.defaultCursor);
		}
		else{
			if(IdeBootstrap.disposing == true) {
				JComponent pane = (JComponent)getParent();

				IdeBootstrap.mainDesktop.getDesktopManager().endResizingFrame(pane);

				rootObject.setWidth(pane.getSize().width);
				rootObject.setHeight(pane.getSize().height);

				setCursor(IdeBootstrap.defaultCursor);
			}
		}

		// Resetting every flag ends the operation, so the next press starts from a clean state.
		IdeBootstrap.startupComplete = false;
		IdeBootstrap.disposing = false;
		IdeBootstrap.busy = false;
		IdeBootstrap.activeComponent = null;

		if(object == null) {
			return;
		}

		// The cursor is recomputed for where the pointer now rests, now that activeComponent is
		// null.
		mouseMoved(event);
	}
	public final void mouseEntered(MouseEvent event)
	{
		if(IdeBootstrap.restartPending == true) {
			// Outside restartPending, entering and leaving the pane has no effect.
			dragHandler.mouseEntered(event);

			return;
		}
	}
	public final void mouseExited(MouseEvent event)
	{
		if(IdeBootstrap.restartPending == true) {
			dragHandler.mouseExited(event);

			return;
		}
	}
	/**
	 * The drag-and-drop handler takes over when no move is underway and either
	 * IdeBootstrap.restartPending is set or shouldStartDrag accepts the event.
	 */
	public final void mouseDragged(MouseEvent event)
	{
		if(IdeBootstrap.updatePending == true) {
			return;
		}

		// startupComplete is set after the first drag step, so once a move or resize has begun,
		// shouldStartDrag is no longer asked and the drag stays with this pane.
		if(IdeBootstrap.startupComplete != true && (IdeBootstrap.restartPending == true || dragHandler.shouldStartDrag(event) == true)) {
			dragHandler.mouseDragged(event);

			return;
		}

		// A drag that began on a table header is forwarded to the header in its own coordinates,
		// and the header's cursor is shown, so columns can be resized while in design mode.
		if(headerDragged == true) {
			Point pt = event.getPoint();
			IdeObj object = findObjectAt(rootObject, pt);

			if(object == null) {
				return;
			}

			Component master = object.getMasterGuiComponent();
			pt = SwingUtilities.convertPoint(this, pt, master);

			Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																			   pt.x,
																			   pt.y);
			if((targetComponent instanceof JTableHeader) == true) {
				Point onScreen = event.getPoint();

				SwingUtilities.convertPointToScreen(onScreen, this);
				SwingUtilities.convertPointFromScreen(onScreen, targetComponent);

				MouseEvent candidate = event;

				int ems = candidate.getModifiers();

				if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
					ems |= candidate.getModifiersEx();
				}

				candidate = new MouseEvent(targetComponent,
										   candidate.getID(),
										   candidate.getWhen(),
										   ems,
										   onScreen.x,
										   onScreen.y,
										   candidate.getClickCount(),
										   candidate.isPopupTrigger());

				targetComponent.dispatchEvent(candidate);

				setCursor(targetComponent.getCursor());
			}

			return;
		}

		// Without a target recorded by mousePressed there is nothing to move.
		if(IdeBootstrap.activeComponent == null) {
			return;
		}

		// The movable and layout checks run only on the first drag step; the cursor chosen by
		// cursorFor at press time decides whether this is a resize.
		if(IdeBootstrap.startupComplete == false) {
			int type = getCursor().getType();
			boolean resizable = (type == Cursor.N_RESIZE_CURSOR ||
								 type == Cursor.S_RESIZE_CURSOR ||
								 type == Cursor.E_RESIZE_CURSOR ||
								 type == Cursor.W_RESIZE_CURSOR ||
								 type == Cursor.NW_RESIZE_CURSOR ||
								 type == Cursor.NE_RESIZE_CURSOR ||
								 type == Cursor.SW_RESIZE_CURSOR ||
								 type == Cursor.SE_RESIZE_CURSOR)?true:false;

			if(resizable == false) {
				// Precondition: IdeBootstrap.pendingObject is not null while activeComponent is set.
				IdeObj parent = IdeBootstrap.pendingObject.getParent();

				// children of a parent with layout type 6 are moved by drag and drop
				if(parent != null && parent.getLayout() == 6) {
					dragHandler.startDrag(true);
					dragHandler.mouseDragged(event);

					return;
				}
				else{
					// An object that cannot be moved may still be resized, because the check only
					// runs when the cursor is not a resize cursor.
					if(IdeBootstrap.pendingObject.isMovable() == false) {
						return;
					}
				}
			}
		}

		// Dragging the root component moves or resizes the host panel in screen coordinates, while
		// every other object is moved or resized inside its parent in this pane's coordinates.
		if(IdeBootstrap.activeComponent == this.rootObject.getMasterGuiComponent()) {
			moveHost(event);
		}
		else{
			dragByCursor(event);
		}

		// Marks that a drag step happened, so later steps skip the checks above and the release
		// shows no popup.
		IdeBootstrap.startupComplete = true;
	}
	public final void mouseMoved(MouseEvent event)
	{
		if(IdeBootstrap.updatePending == true) {
			return;
		}

		if(IdeBootstrap.restartPending == true) {
			dragHandler.mouseMoved(event);

			return;
		}

		Point pt = event.getPoint();
		// With no object under the pointer the cursor is left as it is.
		IdeObj object = findObjectAt(rootObject, pt);

		if(object == null) {
			return;
		}

		// When hover-to-select is on and no drag is running, the hovered object is selected;
		// activeComponent is cleared first so the newly selected object gets no move cursor until
		// it is pressed.
		if(IdeOptions.FocusOnMouseMove == true && IdeBootstrap.startupComplete == false && IdeBootstrap.pendingObject != object) {
			IdeBootstrap.activeComponent = null;

			selectObject(object);
		}

		Component master = object.getMasterGuiComponent();
		Cursor      candidate = cursorFor(object, event);

		// For a table, when the pointer is not on a resize handle but over the header, the motion
		// is forwarded to the header and the cursor it sets is shown, so column edges show the
		// header's own cursor.
		if(object.getGuiComponent() instanceof JTable) {
			int type = candidate.getType();
			boolean resizable = (type == Cursor.N_RESIZE_CURSOR ||
								 type == Cursor.S_RESIZE_CURSOR ||
								 type == Cursor.E_RESIZE_CURSOR ||
								 type == Cursor.W_RESIZE_CURSOR ||
								 type == Cursor.NW_RESIZE_CURSOR ||
								 type == Cursor.NE_RESIZE_CURSOR ||
								 type == Cursor.SW_RESIZE_CURSOR ||
								 type == Cursor.SE_RESIZE_CURSOR)?true:false;

			if(resizable == false) {
				pt = event.getPoint();
				pt = SwingUtilities.convertPoint(this, pt, master);

				Component targetComponent = SwingUtilities.getDeepestComponentAt(master,
																				   pt.x,
																				   pt.y);
				if((targetComponent instanceof JTableHeader) == true) {
					// Within this block resizable means that the motion may be forwarded to the
					// header, and it is turned off only near the right edge of the last column
					// when auto-resize is on, in the same way as in mousePressed.
					resizable = true;

					if(((JTableHeader)targetComponent).getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF) {
						int column = ((JTableHeader)targetComponent).columnAtPoint(pt);

						if(column == object.getChildrenCount() - 1) {
							Rectangle rect = ((JTableHeader)targetComponent).getHeaderRect(column);

							rect.width -= 4;

							Point relative = new Point(pt.x, 0);

							if(rect.contains(relative) == false) {
								resizable = false;
							}
						}
					}

					if(resizable == true) {
						Point onScreen = event.getPoint();

						SwingUtilities.convertPointToScreen(onScreen, this);
						SwingUtilities.convertPointFromScreen(onScreen, targetComponent);

						MouseEvent candidate_ = event;

						int ems = candidate_.getModifiers();

						if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
							ems |= candidate_.getModifiersEx();
						}

						candidate_ = new MouseEvent(targetComponent,
												   candidate_.getID(),
												   candidate_.getWhen(),
												   ems,
												   onScreen.x,
												   onScreen.y,
												   candidate_.getClickCount(),
												   candidate_.isPopupTrigger());

						targetComponent.dispatchEvent(candidate_);

						candidate = targetComponent.getCursor();
					}
				}
			}
		}

		// setCursor stores the type that the next mouseDragged, dragByCursor and moveHost read
		// back through getCursor.
		setCursor(candidate);
	}
	/**
	 * Picks the cursor from where the pointer sits on the selected object. The cursor type then
	 * decides what a drag does in dragByCursor and moveHost. Objects other than
	 * IdeBootstrap.pendingObject always get the hand cursor, and only resizable objects get resize
	 * zones.
	 */
	private Cursor cursorFor(IdeObj object, MouseEvent event)
	{
		// Decides the resize, move, default or hand cursor for object from where the pointer sits,
		// and that cursor's type later selects the branch in dragByCursor or moveHost.
		Component objComponent = null;

		if(IdeBootstrap.pendingObject != object) {
			return IdeBootstrap.handCursor;
		}

		Cursor candidate = IdeBootstrap.defaultCursor;

		objComponent = object.getMasterGuiComponent();

		// The move cursor appears only once mousePressed has made this object the drag target and
		// the object is movable.
		if(IdeBootstrap.activeComponent == objComponent && object.isMovable() == true) {
			candidate = IdeBootstrap.moveCursor;
		}

		if(object.isResizable() != true) {
			return candidate;
		}

		// The zones are built from getLocation, which is in parent coordinates, so the pointer is
		// converted into the parent's coordinates by way of the screen.
		Point source = event.getPoint();
		SwingUtilities.convertPointToScreen(source, this);
		SwingUtilities.convertPointFromScreen(source, objComponent.getParent());

		Point pt = objComponent.getLocation();
		Dimension size = objComponent.getSize();
		int w = size.width;
		int h = size.height;
		Rectangle r = new Rectangle(0, 0, 0, 0);

		r.x = pt.x;
		r.y = pt.y;

		// Edges are thickness pixels deep and corner zones extend twice that far along each edge.
		// Later tests overwrite earlier ones, so corners win over edges. For example, for 100x60
		// at (10,10) with thickness 4, the point (12,12) matches W, N and NW and ends as NW, and
		// (108,12) ends as NE.
		int thickness = IdeOptions.TrackingSizeBorder;

		if(thickness < 4) {
			thickness = 4;
		}

		int _thickness = thickness * 2;

		r.width = thickness;
		r.height = h;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.wResizeCursor;
		}

		r.width = w;
		r.height = thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.nResizeCursor;
		}

		r.width = _thickness;
		r.height = thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.nwResizeCursor;
		}

		r.width = thickness;
		r.height = _thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.nwResizeCursor;
		}

		r.x = pt.x;
		r.y = pt.y;
		// The bottom zones start thickness pixels above the bottom edge.
		r.y += h - thickness;

		r.width = w;
		r.height = thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.sResizeCursor;
		}

		r.width = _thickness;
		r.height = thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.swResizeCursor;
		}

		// The vertical arm of the SW corner starts twice the thickness above the bottom.
		r.y = pt.y + h - _thickness;
		r.width = thickness;
		r.height = _thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.swResizeCursor;
		}

		r.x = pt.x;
		r.y = pt.y;
		// The right-hand zones start thickness pixels left of the right edge; the SE and NE
		// horizontal arms start twice that far in.
		r.x += w - thickness;

		r.width = thickness;
		r.height = h;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.eResizeCursor;
		}

		r.x = pt.x;
		r.y = pt.y;
		r.x += w - _thickness;
		r.y += h - thickness;

		r.width = _thickness;
		r.height = thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.seResizeCursor;
		}

		r.x = pt.x;
		r.y = pt.y;
		r.x += w - thickness;
		r.y += h - _thickness;

		r.width = thickness;
		r.height = _thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.seResizeCursor;
		}

		r.x = pt.x;
		r.y = pt.y;
		r.x += w - _thickness;
		r.width = _thickness;
		r.height = thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.neResizeCursor;
		}

		r.x = pt.x;
		r.y = pt.y;
		r.x += w - thickness;

		r.width = thickness;
		r.height = _thickness;

		if(r.contains(source) == true) {
			candidate = IdeBootstrap.neResizeCursor;
		}

		if(IdeBootstrap.pendingObject != object) {
			candidate = IdeBootstrap.handCursor;
		}

		return candidate;
	}
	/**
	 * Moves or resizes the selected child by the pointer's travel since IdeBootstrap.origin, chosen by
	 * the current cursor type. Pointer, origin and location are all snapped to the grid. Origin
	 * advances on each step, so every call applies only the latest increment.
	 */
	private void dragByCursor(MouseEvent event)
	{
		// The delta between the pointer and IdeBootstrap.origin is applied to the component's
		// location or size according to the current cursor type.
		if(IdeBootstrap.activeComponent == null) {
			return;
		}

		Point initialPoint = event.getPoint();

		// The raw pointer is compared before snapping, so a step that has not moved at all does
		// nothing.
		if(initialPoint.x == IdeBootstrap.origin.x && initialPoint.y == IdeBootstrap.origin.y) {
			return;
		}

		// initialPoint and pt hold the same snapped pointer; initialPoint becomes the new origin
		// after a plain move.
		initialPoint.x = IdeBootstrap.snapX(initialPoint.x);
		initialPoint.y = IdeBootstrap.snapY(initialPoint.y);

		Point pt = event.getPoint();

		pt.x = IdeBootstrap.snapX(pt.x);
		pt.y = IdeBootstrap.snapY(pt.y);

		Component activeComponent = IdeBootstrap.activeComponent;
		Point   guiComponentLocation = activeComponent.getLocation();
		Dimension   guiComponentSize = null;

		// The location is snapped too, so a component that was off the grid jumps onto it at the
		// first drag step.
		guiComponentLocation.x = IdeBootstrap.snapX(guiComponentLocation.x);
		guiComponentLocation.y = IdeBootstrap.snapY(guiComponentLocation.y);

		// While a header drag is running for a table, the step goes to the header and the
		// component is neither moved nor resized.
		if(IdeBootstrap.pendingObject.getGuiComponent() instanceof JTable) {
			Point local = SwingUtilities.convertPoint(this, initialPoint, activeComponent);

			Component targetComponent = SwingUtilities.getDeepestComponentAt(activeComponent,
																			   local.x,
																			   local.y);
			if(headerDragged == true && (targetComponent instanceof JTableHeader) == true) {
				Point onScreen = event.getPoint();

				SwingUtilities.convertPointToScreen(onScreen, this);
				SwingUtilities.convertPointFromScreen(onScreen, targetComponent);

				MouseEvent candidate = event;

				int ems = candidate.getModifiers();

				if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
					ems |= candidate.getModifiersEx();
				}

				candidate = new MouseEvent(targetComponent,
										   candidate.getID(),
										   candidate.getWhen(),
										   ems,
										   onScreen.x,
										   onScreen.y,
										   candidate.getClickCount(),
										   candidate.isPopupTrigger());

				targetComponent.dispatchEvent(candidate);

				setCursor(targetComponent.getCursor());

				return;
			}
		}

		switch(getCursor().getType())
		{
			// SW shifts the left edge and the bottom edge. For example, with origin (50,80),
			// pointer (40,90), location (30,20) and size 100x60, x becomes 20, width 110 and
			// height 70; the top stays put.
			case Cursor.SW_RESIZE_CURSOR:
			{
				guiComponentLocation.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;

				moveSelectedTo(guiComponentLocation);

				guiComponentSize = activeComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width += IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width -= pt.x - IdeBootstrap.origin.x;
				}
				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height -= IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height += pt.y - IdeBootstrap.origin.y;
				}

				// The origin advances before resizeSelected runs, so the next step measures only
				// new travel even if the size was clamped.
				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				resizeSelected(guiComponentSize);

				// The pointer is warped only when a robot exists and the grid is 1x1 on both axes;
				// with a coarser grid the snapped deltas alone keep the pointer and the corner
				// together.
				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				// keep the pointer on the dragged corner
				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul.y += comps.height;

				// The origin is set to the same point the pointer is sent to, so the next delta is
				// measured from the component's actual corner and not from where the pointer was
				// before clamping.
				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);
				IdeBootstrap.origin.x = pbul.x;
				IdeBootstrap.origin.y = pbul.y;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			// SE keeps the location and grows width and height by the pointer's travel; for
			// example, a move from (50,50) to (58,46) turns 100x60 into 108x56.
			case Cursor.SE_RESIZE_CURSOR:
			{
				guiComponentSize = activeComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width -= IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width += pt.x - IdeBootstrap.origin.x;
				}
				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height -= IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height += pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				resizeSelected(guiComponentSize);

				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul.x += comps.width;
				pbul.y += comps.height;
				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);
				IdeBootstrap.origin.x = pbul.x;
				IdeBootstrap.origin.y = pbul.y;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			// NW moves both the left and the top edge, so the location follows the pointer and the
			// size changes by the opposite amount.
			case Cursor.NW_RESIZE_CURSOR:
			{
				guiComponentLocation.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;
				guiComponentLocation.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				moveSelectedTo(guiComponentLocation);

				guiComponentSize = activeComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width += IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width -= pt.x - IdeBootstrap.origin.x;
				}
				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height += IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height -= pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				resizeSelected(guiComponentSize);

				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);
				IdeBootstrap.origin.x = pbul.x;
				IdeBootstrap.origin.y = pbul.y;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			// NE moves the top edge and the right edge: the location changes only in y, while the
			// width grows with rightward travel and the height grows with upward travel.
			case Cursor.NE_RESIZE_CURSOR:
			{
				guiComponentLocation.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				moveSelectedTo(guiComponentLocation);

				guiComponentSize = activeComponent.getSize();

				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height += IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height -= pt.y - IdeBootstrap.origin.y;
				}
				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width -= IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width += pt.x - IdeBootstrap.origin.x;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				resizeSelected(guiComponentSize);

				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul.x += comps.width;
				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);
				IdeBootstrap.origin.x = pbul.x;
				IdeBootstrap.origin.y = pbul.y;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			case Cursor.N_RESIZE_CURSOR:
			{
				// N moves only the top edge: the location shifts by the vertical travel and the
				// height changes by the opposite amount.
				guiComponentLocation.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				moveSelectedTo(guiComponentLocation);

				int dwidth = 0;
				int dheight = 0;

				if(pt.y < IdeBootstrap.origin.y) {
					dheight += IdeBootstrap.origin.y - pt.y;
				}
				else{
					dheight -= pt.y - IdeBootstrap.origin.y;
				}

				int m = rootObject.getChildrenCount();

				guiComponentSize = activeComponent.getSize();

				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height += IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height -= pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.y = pt.y;
				IdeBootstrap.origin.x = pt.x;

				resizeSelected(guiComponentSize);

				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);

				// After the warp, the pointer's x is kept within the component's horizontal span.
				// For example, a component at pane x 30 with width 100 and an origin x of 150
				// sends the pointer to x 130.
				if(pbul.x > IdeBootstrap.origin.x) {
					IdeBootstrap.origin.x = pbul.x;
				}
				else{
					if(pbul.x + comps.width < IdeBootstrap.origin.x) {
						IdeBootstrap.origin.x = pbul.x + comps.width;
					}
				}

				pbul.x = IdeBootstrap.origin.x;
				IdeBootstrap.origin.y = pbul.y;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			// S keeps the location and changes only the height.
			case Cursor.S_RESIZE_CURSOR:
			{
				guiComponentSize = activeComponent.getSize();

				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height -= IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height += pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				resizeSelected(guiComponentSize);

				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul.y += comps.height;

				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);

				// As for N, the warped pointer's x is clamped into the component's span along the
				// bottom edge.
				if(pbul.x > IdeBootstrap.origin.x) {
					IdeBootstrap.origin.x = pbul.x;
				}
				else{
					if(pbul.x + comps.width < IdeBootstrap.origin.x) {
						IdeBootstrap.origin.x = pbul.x + comps.width;
					}
				}

				pbul.x = IdeBootstrap.origin.x;
				IdeBootstrap.origin.y = pbul.y;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			// W moves the left edge: x shifts by the travel and the width changes by the opposite
			// amount.
			case Cursor.W_RESIZE_CURSOR:
			{
				guiComponentLocation.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;

				moveSelectedTo(guiComponentLocation);

				guiComponentSize = activeComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width += IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width -= pt.x - IdeBootstrap.origin.x;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				resizeSelected(guiComponentSize);

				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);

				// For vertical edges the warped pointer's y is clamped into the component's
				// height, in the same way as the x clamp of the horizontal edges.
				if(pbul.y > IdeBootstrap.origin.y) {
					IdeBootstrap.origin.y = pbul.y;
				}
				else{
					if(pbul.y + comps.height < IdeBootstrap.origin.y) {
						IdeBootstrap.origin.y = pbul.y + comps.height;
					}
				}

				pbul.y = IdeBootstrap.origin.y;
				IdeBootstrap.origin.x = pbul.x;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			// E keeps the location and changes only the width.
			case Cursor.E_RESIZE_CURSOR:
			{
				guiComponentSize = activeComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width -= IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width += pt.x - IdeBootstrap.origin.x;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				resizeSelected(guiComponentSize);

				if(IdeBootstrap.robot == null || IdeOptions.GridX > 1 || IdeOptions.GridY > 1) {
					break;
				}

				Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
				Point   pbul = comp.getLocation();
				Dimension   comps = comp.getSize();

				pbul.x += comps.width;
				pbul = SwingUtilities.convertPoint(comp.getParent(), pbul, this);

				if(pbul.y > IdeBootstrap.origin.y) {
					IdeBootstrap.origin.y = pbul.y;
				}
				else{
					if(pbul.y + comps.height < IdeBootstrap.origin.y) {
						IdeBootstrap.origin.y = pbul.y + comps.height;
					}
				}

				pbul.y = IdeBootstrap.origin.y;
				IdeBootstrap.origin.x = pbul.x;

				SwingUtilities.convertPointToScreen(pbul, this);
				IdeBootstrap.robot.mouseMove(pbul.x, pbul.y);

				break;
			}
			default:
			{
				// Any other cursor type is treated as a move, and the cursor is switched to the
				// move cursor for the steps that follow.
				setCursor(IdeBootstrap.moveCursor);
			}
			// falls through to a plain move
			case Cursor.MOVE_CURSOR:
			{
				// The new location is the old one plus the pointer's travel. For example, location
				// (30,20), origin (50,50) and pointer (58,46) give (38,16), which moveSelectedTo
				// snaps again.
				pt.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;
				pt.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				moveSelectedTo(pt);

				IdeBootstrap.origin.x = initialPoint.x;
				IdeBootstrap.origin.y = initialPoint.y;

				break;
			}
		}
	}
	/**
	 * Moves or resizes the host panel when the root component is dragged. The deltas are taken in
	 * screen coordinates and are not snapped, and the pointer is never warped.
	 */
	private void moveHost(MouseEvent event)
	{
		if(IdeBootstrap.activeComponent == null) {
			return;
		}

		Point pt = event.getPoint();
		Component activeComponent = IdeBootstrap.activeComponent;

		// As in dragByCursor, a header drag on a table goes to the header instead of moving the
		// host.
		if(IdeBootstrap.pendingObject.getGuiComponent() instanceof JTable) {
			Point local = SwingUtilities.convertPoint(this, pt, activeComponent);

			Component targetComponent = SwingUtilities.getDeepestComponentAt(activeComponent,
																			   local.x,
																			   local.y);
			if(headerDragged == true && (targetComponent instanceof JTableHeader) == true) {
				Point onScreen = event.getPoint();

				SwingUtilities.convertPointToScreen(onScreen, this);
				SwingUtilities.convertPointFromScreen(onScreen, targetComponent);

				MouseEvent candidate = event;

				int ems = candidate.getModifiers();

				if(System.getProperty("java.version").compareTo("1.4.1") >= 0) {
					ems |= candidate.getModifiersEx();
				}

				candidate = new MouseEvent(targetComponent,
										   candidate.getID(),
										   candidate.getWhen(),
										   ems,
										   onScreen.x,
										   onScreen.y,
										   candidate.getClickCount(),
										   candidate.isPopupTrigger());

				targetComponent.dispatchEvent(candidate);

				setCursor(targetComponent.getCursor());

				return;
			}
		}

		Component guiComponent = this.host;
		Dimension   guiComponentSize = null;

		// The pointer is converted to screen coordinates to match the origin that mousePressed
		// records in screen coordinates for the root; screen positions stay stable while the host
		// moves.
		SwingUtilities.convertPointToScreen(pt, this);

		// The location is in the host's parent coordinates; only the deltas come from screen
		// coordinates, so the two mix only through differences.
		Point guiComponentLocation = guiComponent.getLocation();

		switch(getCursor().getType())
		{
			// The cases mirror dragByCursor but act on the host directly through setLocation and
			// setSize, without grid snapping or minimum and parent limits.
			case Cursor.SW_RESIZE_CURSOR:
			{
				guiComponentLocation.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;

				guiComponent.setLocation(guiComponentLocation);

				guiComponentSize = guiComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width += IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width -= pt.x - IdeBootstrap.origin.x;
				}
				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height -= IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height += pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			case Cursor.SE_RESIZE_CURSOR:
			{
				guiComponentSize = guiComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width -= IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width += pt.x - IdeBootstrap.origin.x;
				}
				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height -= IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height += pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			case Cursor.NW_RESIZE_CURSOR:
			{
				guiComponentLocation.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;
				guiComponentLocation.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				guiComponent.setLocation(guiComponentLocation);

				guiComponentSize = guiComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width += IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width -= pt.x - IdeBootstrap.origin.x;
				}
				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height += IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height -= pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			case Cursor.NE_RESIZE_CURSOR:
			{
				guiComponentLocation.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				guiComponent.setLocation(guiComponentLocation);

				guiComponentSize = guiComponent.getSize();

				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height += IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height -= pt.y - IdeBootstrap.origin.y;
				}
				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width -= IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width += pt.x - IdeBootstrap.origin.x;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			case Cursor.N_RESIZE_CURSOR:
			{
				guiComponentLocation.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				guiComponent.setLocation(guiComponentLocation);

				int dwidth = 0;
				int dheight = 0;

				if(pt.y < IdeBootstrap.origin.y) {
					dheight += IdeBootstrap.origin.y - pt.y;
				}
				else{
					dheight -= pt.y - IdeBootstrap.origin.y;
				}

				int m = rootObject.getChildrenCount();

				guiComponentSize = guiComponent.getSize();

				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height += IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height -= pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.y = pt.y;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			case Cursor.S_RESIZE_CURSOR:
			{
				guiComponentSize = guiComponent.getSize();

				if(pt.y < IdeBootstrap.origin.y) {
					guiComponentSize.height -= IdeBootstrap.origin.y - pt.y;
				}
				else{
					guiComponentSize.height += pt.y - IdeBootstrap.origin.y;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			case Cursor.W_RESIZE_CURSOR:
			{
				guiComponentLocation.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;

				guiComponent.setLocation(guiComponentLocation);

				guiComponentSize = guiComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width += IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width -= pt.x - IdeBootstrap.origin.x;
				}

				IdeBootstrap.origin.x = pt.x;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			case Cursor.E_RESIZE_CURSOR:
			{
				guiComponentSize = guiComponent.getSize();

				if(pt.x < IdeBootstrap.origin.x) {
					guiComponentSize.width -= IdeBootstrap.origin.x - pt.x;
				}
				else{
					guiComponentSize.width += pt.x - IdeBootstrap.origin.x;
				}

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				guiComponent.setSize(guiComponentSize);

				break;
			}
			default:
			{
				setCursor(IdeBootstrap.moveCursor);
			}
			// falls through to a plain move
			case Cursor.MOVE_CURSOR:
			{
				// For example, a host at (100,80) dragged from screen (400,300) to (410,295) moves
				// to (110,75).
				guiComponentLocation.x = guiComponentLocation.x - IdeBootstrap.origin.x + pt.x;
				guiComponentLocation.y = guiComponentLocation.y - IdeBootstrap.origin.y + pt.y;

				guiComponent.setLocation(guiComponentLocation);

				IdeBootstrap.origin.x = pt.x;
				IdeBootstrap.origin.y = pt.y;

				break;
			}
		}
	}
	/**
	 * Draws the border and handle markers of IdeBootstrap.pendingObject in this pane's coordinates.
	 * With enabled false, a dimmed version is drawn. Border rings go inward, each one pixel in and
	 * two pixels smaller.
	 */
	private void drawTrackingBorder(Graphics grp, boolean enabled)
	{
		Component guiComponent = IdeBootstrap.pendingObject.getMasterGuiComponent();
		Dimension   guiComponentSize = guiComponent.getSize();
		Point   pointInPane = SwingUtilities.convertPoint(guiComponent, 0, 0, this);

		// When enabled is false, neither border style runs, and only the markers are drawn, in
		// light gray.
		if(IdeOptions.TrackingBorder3D == true && enabled == true) {
			int border = IdeOptions.TrackingSizeBorder;
			int x = pointInPane.x;
			int y = pointInPane.y;
			// One pixel is added here and two are removed per ring, and drawRect covers width+1
			// pixels. For example, a 100-pixel-wide component gives a first ring of width 99,
			// which spans exactly its 100 pixels.
			int w = guiComponentSize.width + 1;
			int h = guiComponentSize.height + 1;

			if(enabled == true) {
				grp.setColor(IdeOptions.TrackingColorBorder);
			}
			else{
				grp.setColor(Color.lightGray);
			}

			if(border == 1) {
				grp.drawRect(x, y, w - 2, h - 2);
			}
			else{
				int ww = w;
				int hh = h;

				// The rings run from outside to inside: a raised 3D ring, then border-2 flat
				// rings, then a sunken 3D ring. With a border of 4 that makes raised, two flat and
				// sunken.
				grp.draw3DRect(x++, y++, ww -= 2, hh -= 2, true);

				for(int i = 1; i < border - 1; i++) {
					grp.drawRect(x++, y++, ww -= 2, hh -= 2);
				}
				if(border > 1) {
					grp.draw3DRect(x++, y++, ww -= 2, hh -= 2, false);
				}
			}
		}
		else
		{
			if(IdeOptions.TrackingBorder == true && enabled == true) {
				int border = IdeOptions.TrackingSizeBorder;
				int x = pointInPane.x;
				int y = pointInPane.y;
				int w = guiComponentSize.width + 1;
				int h = guiComponentSize.height + 1;

				if(border == 1) {
					grp.drawRect(x, y, w - 2, h - 2);
				}
				else{
					// The flat style draws the outermost and innermost rings in a darker shade of
					// the border color and the rings between them in the plain color.
					grp.setColor(IdeOptions.TrackingColorBorder.darker());

					int ww = w;
					int hh = h;

					grp.drawRect(x++, y++, ww -= 2, hh -= 2);

					grp.setColor(IdeOptions.TrackingColorBorder);

					for(int i = 1; i < border - 1; i++) {
						grp.drawRect(x++, y++, ww -= 2, hh -= 2);
					}

					grp.setColor(IdeOptions.TrackingColorBorder.darker());

					if(border > 1) {
						grp.drawRect(x++, y++, ww -= 2, hh -= 2);
					}
				}
			}
		}

		// Eight filled squares mark the four corners and the four edge midpoints, each outlined as
		// a raised square. For example, with h 60 and marker 6, the side markers start at y + 27.
		if(IdeOptions.TrackingMarker == true) {
			int marker = IdeOptions.TrackingSizeMarker;
			int x = pointInPane.x;
			int y = pointInPane.y;
			int w = guiComponentSize.width;
			int h = guiComponentSize.height;

			if(enabled == true) {
				grp.setColor(IdeOptions.TrackingColorMarker);
			}
			else{
				grp.setColor(Color.lightGray);
			}

			grp.fillRect(x, y, marker, marker);
			grp.fillRect(x + w - marker, y, marker, marker);
			grp.fillRect(x + w - marker, y + h - marker, marker, marker);
			grp.fillRect(x, y + h - marker, marker, marker);
			grp.fillRect(x, y + (h - marker) / 2, marker, marker);
			grp.fillRect(x + w - marker, y + (h - marker) / 2, marker, marker);
			grp.fillRect(x + (w - marker) / 2, y, marker, marker);
			grp.fillRect(x + (w - marker) / 2, y + h - marker, marker, marker);

			grp.draw3DRect(x, y, marker - 1, marker - 1, true);
			grp.draw3DRect(x + w - marker, y, marker - 1, marker - 1, true);
			grp.draw3DRect(x + w - marker, y + h - marker, marker - 1, marker - 1, true);
			grp.draw3DRect(x, y + h - marker, marker - 1, marker - 1, true);
			grp.draw3DRect(x, y + (h - marker) / 2, marker - 1, marker - 1, true);
			grp.draw3DRect(x + w - marker, y + (h - marker) / 2, marker - 1, marker - 1, true);
			grp.draw3DRect(x + (w - marker) / 2, y, marker - 1, marker - 1, true);
			grp.draw3DRect(x + (w - marker) / 2, y + h - marker, marker - 1, marker - 1, true);
		}
	}
	/**
	 * Draws a ring border around each group member using the group's color, size and 3D setting,
	 * with the same ring arithmetic as drawTrackingBorder.
	 */
	private void drawGroupBorders(Graphics grp)
	{
		Enumeration e = IdeBootstrap.frameList.elements();

		while(e.hasMoreElements() == true) {
			IdeObj object = (IdeObj)e.nextElement();
			Component comp = null;
			Dimension   size = null;
			Point   pbul = null;

			comp = object.getMasterGuiComponent();
			size = comp.getSize();
			// Each member's origin is converted into this pane's coordinates, so members in
			// different containers are all drawn on the one pane.
			pbul = SwingUtilities.convertPoint(comp, 0, 0, this);

			if(IdeOptions.TrackingGroup3D == true) {
				int border = IdeOptions.TrackingSizeGroup;
				int x = pbul.x;
				int y = pbul.y;
				int w = size.width + 1;
				int h = size.height + 1;

				grp.setColor(IdeOptions.TrackingColorGroup);

				if(border == 1) {
					grp.drawRect(x, y, w - 2, h - 2);
				}
				else{
					int ww = w;
					int hh = h;

					grp.draw3DRect(x++, y++, ww -= 2, hh -= 2, true);

					for(int i = 1; i < border - 1; i++) {
						grp.drawRect(x++, y++, ww -= 2, hh -= 2);
					}
					if(border > 1) {
						grp.draw3DRect(x++, y++, ww -= 2, hh -= 2, false);
					}
				}
			}
			else{
				int border = IdeOptions.TrackingSizeGroup;
				int x = pbul.x;
				int y = pbul.y;
				int w = size.width + 1;
				int h = size.height + 1;

				if(border == 1) {
					grp.drawRect(x, y, w - 2, h - 2);
				}
				else{
					grp.setColor(IdeOptions.TrackingColorGroup.darker());

					int ww = w;
					int hh = h;

					grp.drawRect(x++, y++, ww -= 2, hh -= 2);

					grp.setColor(IdeOptions.TrackingColorGroup);

					for(int i = 1; i < border - 1; i++) {
						grp.drawRect(x++, y++, ww -= 2, hh -= 2);
					}

					grp.setColor(IdeOptions.TrackingColorGroup.darker());

					if(border > 1) {
						grp.drawRect(x++, y++, ww -= 2, hh -= 2);
					}
				}
			}
		}
	}
	/**
	 * Clips drawing to the part of the component left visible by its ancestors, so the full
	 * selection border is drawn only where the component can be seen.
	 */
	private void drawSelectionFor(Graphics grp, Component component)
	{
		Rectangle r = boundsInOwner(component);
		grp.setClip(r.x, r.y, r.width, r.height);
		drawTrackingBorder(grp, true);
	}
	/**
	 * drawBorderOnly and drawBorderOver both leave out areas covered by earlier siblings; only
	 * drawBorderOver also draws the dotted marks over the covered areas.
	 */
	private void drawBorderOnly(Graphics grp, Component component)
	{
		drawBorderClipped(grp, component, false);
	}
	private void drawBorderOver(Graphics grp, Component component)
	{
		drawBorderClipped(grp, component, true);
	}
	/**
	 * Draws three dotted rings alternating red and white, each one pixel inside the last, and then
	 * overlays the GridBagLayout cells of the component.
	 */
	private void drawRedWhiteFrame(Graphics grp, Component component)
	{
		Dimension d = component.getSize();
		Point   pbul = SwingUtilities.convertPoint(component, 0, 0, this);
		int border = 3;
		int x = pbul.x;
		int y = pbul.y;
		int w = d.width + 2;
		int h = d.height + 2;

		for(int i = 0; i < border; i++) {
			if(i % 2 == 0) {
				grp.setColor(Color.red);
			}
			else{
				grp.setColor(Color.white);
			}

			IdeBootstrap.drawDottedRect(grp, x++, y++, w -= 2, h -= 2);
		}

		drawGridCells(grp, component);
	}
	/**
	 * Returns rows of cells in this pane's coordinates for a container with a GridBagLayout, and
	 * null for anything else. Cell sizes come from getLayoutDimensions, whose index 0 holds the
	 * column widths and index 1 the row heights, and the cells are offset by the layout origin.
	 */
	private Vector buildGridCells(Component component)
	{
		Vector cells = null;

		if((component instanceof Container ) == true) {
			Container container = (Container)component;

			if((container.getLayout() instanceof GridBagLayout) == true) {
				Dimension   d = component.getSize();
				Point   pbul = SwingUtilities.convertPoint(component, 0, 0, this);
				int ox = pbul.x;
				int oy = pbul.y;
				GridBagLayout layout = (GridBagLayout)container.getLayout();

				layout.preferredLayoutSize(container);

				int[][] topology = layout.getLayoutDimensions();
				Point   min = layout.getLayoutOrigin();

				cells = new Vector();

				// For example, with a layout origin of (5,5), column widths [40,60] and one row of
				// 20, the cells are (ox+5, oy+5, 40, 20) and (ox+45, oy+5, 60, 20).
				int y = min.y + pbul.y;

				for(int r = 0; r < topology[1].length; r++) {
					int x = min.x + pbul.x;
					Vector row = new Vector();

					cells.add(row);

					for(int c = 0; c < topology[0].length; c++) {
						GridCell cell = new GridCell(x, y, topology[0][c], topology[1][r]);

						row.add(cell);

						x += topology[0][c];
					}

					y += topology[1][r];
				}

				Component[] components =
					container.getComponents();

				for(int i = 0; i < components.length; i++) {
					GridBagConstraints refraction =
						layout.getConstraints(components[i]);

					// A component whose gridx or gridy is negative or past the grid is left out of
					// the cell map.
					if(refraction.gridy < 0 || refraction.gridy >= cells.size()) {
						continue;
					}

					Vector row = (Vector)cells.get(refraction.gridy);

					if(refraction.gridx < 0 || refraction.gridx >= row.size()) {
						continue;
					}

					GridCell cell = (GridCell)row.get(refraction.gridx);

					cell.setComponent(components[i]);
					cell.setConstraints(refraction);
				}

				// merge spanned cells into their origin cell
				for(int r = 0; r < cells.size(); r++) {
					Vector row = (Vector)cells.get(r);

					for(int c = 0; c < row.size(); c++) {
						GridCell cell =	(GridCell)row.get(c);
						GridBagConstraints refraction =
							cell.getConstraints();

						if(refraction != null) {
							// A gridwidth or gridheight of 1 or less leaves the cell alone; larger
							// spans add the covered cells' sizes to the origin cell and give those
							// cells zero size, so drawGridCells skips them.
							for(int cc = 1; cc < refraction.gridwidth; cc++) {
								GridCell other = (GridCell)row.get(c + cc);

								cell.setWidth(cell.getWidth() +	other.getWidth());
								other.setWidth(0);
							}

							for(int rr = 1; rr < refraction.gridheight; rr++) {
								GridCell other = (GridCell)((Vector)cells.get(r + rr)).get(c);

								cell.setHeight(cell.getHeight() + other.getHeight());
								other.setHeight(0);
							}
						}
					}
				}
			}
		}

		return cells;
	}
	/**
	 * One cell of a GridBagLayout map: its bounds in pane coordinates, and the component and
	 * constraints placed at that cell, if any. The setters change the bounds in place, which is
	 * how spanned cells are merged.
	 */
	class GridCell
	{
		GridCell(int x, int y, int w, int h)
		{
			bounds = new Rectangle(x, y, w, h);
		}
		protected Rectangle getBounds2()
		{
			return bounds;
		}
		protected Component getComponent2()
		{
			return component;
		}
		protected void setComponent(Component component)
		{
			this.component = component;
		}
		protected GridBagConstraints getConstraints()
		{
			return constraints;
		}
		protected void setConstraints(GridBagConstraints constraints)
		{
			this.constraints = constraints;
		}
		protected int getX()
		{
			return bounds.x;
		}
		protected void setX(int x)
		{
			bounds.x = x;
		}
		protected int getY()
		{
			return bounds.y;
		}
		protected void setY(int y)
		{
			bounds.y = y;
		}
		protected int getWidth()
		{
			return bounds.width;
		}
		protected void setWidth(int w)
		{
			bounds.width = w;
		}
		protected int getHeight()
		{
			return bounds.height;
		}
		protected void setHeight(int h)
		{
			bounds.height = h;
		}
		Rectangle bounds;
		GridBagConstraints constraints;
		Component component;
	}
	/**
	 * Returns the end points of the edge of r nearest to at, using regions. The left and right
	 * quarters select the side edges; across the middle half, the upper half selects the top edge
	 * and the lower half the bottom edge. For example, with r (0,0,100,40), (10,20) gives the left
	 * edge, (50,10) the top and (50,30) the bottom. When no region contains the point, both
	 * entries stay null.
	 */
	protected Point[] edgeEndpoints(Point at, Rectangle r)
	{
		int x = r.x, y = r.y, w = r.width, h = r.height;
		Point[] line = new Point[2];

		if(new Rectangle(x, y, w / 4, h).contains(at) == true) {
			line[0] = new Point(r.x, r.y);
			line[1] = new Point(r.x, r.y + r.height);

			return line;
		}
		if(new Rectangle(x + w - w / 4, y, w / 4, h).contains(at) == true) {
			line[0] = new Point(r.x + r.width, r.y);
			line[1] = new Point(r.x + r.width, r.y + r.height);

			return line;
		}

		x += w / 4;
		w /= 2;
		h /= 2;

		if(new Rectangle(x, y, w, h).contains(at) == true) {
			line[0] = new Point(r.x, r.y);
			line[1] = new Point(r.x + r.width, r.y);

			return line;
		}
		if(new Rectangle(x, y + h, w, h).contains(at) == true) {
			line[0] = new Point(r.x, r.y + r.height);
			line[1] = new Point(r.x + r.width, r.y + r.height);

			return line;
		}

		return line;
	}
	/**
	 * Outlines every cell that still has a width and a height after merging, in the tracking
	 * border color; a component without a GridBagLayout draws nothing.
	 */
	protected void drawGridCells(Graphics grp, Component component)
	{
		Vector cells = buildGridCells(component);

		if(cells != null) {
			grp.setColor(IdeOptions.TrackingColorBorder);

			for(int r = 0; r < cells.size(); r++) {
				Vector row = (Vector)cells.get(r);

				for(int c = 0; c < row.size(); c++) {
					GridCell cell =	(GridCell)row.get(c);

					if(cell.getWidth() == 0 || cell.getHeight() == 0) {
						continue;
					}

					grp.drawRect(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight());
				}
			}

			return;
		}
	}
	/**
	 * Draws the selection border only where the component is not covered by siblings before it in
	 * its parent. The visible area is kept as a list of rectangles from which each overlap is cut
	 * out, and the border is then drawn clipped to each rectangle that remains.
	 */
	private void drawBorderClipped(Graphics grp, Component component, boolean enabled)
	{
		Rectangle r = boundsInOwner(component);

		if(component.getParent() == null) {
			return;
		}

		Vector region = new Vector();

		region.addElement(r);

		// cut out the parts covered by siblings painted above the component
		for(int i = 0, count = component.getParent().getComponentCount();
				i < count; i++) {

			Component peer = component.getParent().getComponent(i);

			if(peer == component) {
				// The siblings are checked only up to the component itself, so those after it are
				// never cut out.
				break;
			}
			if(peer.isShowing() != true || peer == this) {
				continue;
			}

			Dimension   size = peer.getSize();
			Point   pbul = SwingUtilities.convertPoint(peer, 0, 0, this);
			Rectangle R = new Rectangle(pbul.x, pbul.y, size.width, size.height);

			// A sibling that covers the whole visible area empties the region, and the later loop
			// draws nothing for it.
			if(SwingUtilities.isRectangleContainingRectangle(R, r) == true) {
				region = new Vector();
			}
			// A sibling lying wholly inside the component's bounds is not cut out.
			if(SwingUtilities.isRectangleContainingRectangle(r, R) != true) {
				Rectangle i_ = SwingUtilities.computeIntersection(r.x, r.y, r.width, r.height, R);

				if(i_.x == i_.y && i_.width == i_.height && i_.x == 0 && i_.width == 0) {
					continue;
				}
				// Overlaps thinner than 2 pixels are ignored, so touching edges do not split the
				// region.
				if(i_.width < 2 || i_.height < 2) {
					continue;
				}

				// With enabled true, the covered overlap gets black and white dotted rings and the
				// dimmed border, clipped to the overlap alone.
				if(enabled == true) {
					grp.setClip(i_.x, i_.y, i_.width, i_.height);
					grp.setColor(Color.black);

					int border = IdeOptions.TrackingSizeBorder;
					int x = r.x + 1;
					int y = r.y + 1;
					int w = r.width + 1;
					int h = r.height + 1;

					if(IdeOptions.TrackingBorder3D == true || IdeOptions.TrackingBorder == true) {
						for(int b = 0; b < border; b++) {
							if(b % 2 == 0) {
								grp.setColor(Color.black);
							}
							else{
								grp.setColor(Color.white);
							}

							IdeBootstrap.drawDottedRect(grp, x++, y++, w -= 2, h -= 2);
						}
					}

					drawTrackingBorder(grp, false);
				}

				Vector old = (Vector)region.clone();

				region = new Vector();

				Enumeration e = old.elements();

				while(e.hasMoreElements() == true) {
					Rectangle c = (Rectangle)e.nextElement();
					// Each remaining rectangle is replaced by its difference with the overlap. A
					// rectangle without a difference is kept whole, and so is one whose difference
					// piece has zero size at the origin.
					Rectangle[] d = SwingUtilities.computeDifference(c, i_);

					if(d.length > 0) {
						for(int q = 0; q < d.length; q++) {
							if(d[q].x == d[q].y && d[q].width == d[q].height && d[q].x == 0 && d[q].width == 0) {
								region.addElement(c);
							}
							else{
								region.addElement(d[q]);
							}
						}
					}
					else{
						region.addElement(c);
					}
				}
			}
		}

		Enumeration e = region.elements();

		while(e.hasMoreElements() == true) {
			Rectangle R = (Rectangle)e.nextElement();

			grp.setClip(R.x, R.y, R.width, R.height);

			drawTrackingBorder(grp, true);
		}
	}
	/**
	 * Returns the component's rectangle in this pane's coordinates, intersected with each
	 * ancestor's bounds up to this pane's parent, so any part cut off by an ancestor is excluded.
	 * For example, a 200-pixel-wide child inside a 120-pixel-wide panel yields a width of at most
	 * 120.
	 */
	private Rectangle boundsInOwner(Component component)
	{
		Dimension d = component.getSize();
		Point   pbul = SwingUtilities.convertPoint(component, 0, 0, this);
		Rectangle r = new Rectangle(pbul.x, pbul.y, d.width, d.height);

		for(Component c = component; c != this.getParent() && c.getParent() != null; ) {
			c = c.getParent();

			d = c.getSize();
			pbul = SwingUtilities.convertPoint(c, 0, 0, this);

			Rectangle R = new Rectangle(pbul.x, pbul.y, d.width, d.height);

			r = SwingUtilities.computeIntersection(r.x, r.y, r.width, r.height, R);
		}

		return r;
	}
	/**
	 * Only the pane held in IdeBootstrap.lafListener draws. With IdeBootstrap.restartPending set, the group
	 * is dropped and the red and white frame is drawn. Otherwise EmphasisType picks the border
	 * style, or group borders are drawn when a group exists.
	 */
	public final void paint(Graphics g)
	{
		// super.paint is not called, so this pane shows nothing but these overlays.
		if(IdeBootstrap.pendingObject != null && IdeBootstrap.lafListener == this) {
			Component component = IdeBootstrap.pendingObject.getMasterGuiComponent();

			if(IdeBootstrap.restartPending == true) {
				if(IdeBootstrap.frameList.isEmpty() != true) {
					// With restartPending set, painting also clears the group, so the frame around
					// the selected component is the only marking shown.
					IdeBootstrap.frameList.removeAllElements();
				}

				drawRedWhiteFrame(g, component);
			}
			else{
				if(IdeBootstrap.frameList.isEmpty() == true) {
					if(IdeOptions.EmphasisType == 1) {
						drawBorderOver(g, component);
					}
					else if(IdeOptions.EmphasisType == 2) {
						drawBorderOnly(g, component);
					}
					else{
						drawSelectionFor(g, component);
					}
					// The grid-cell map is drawn in addition to the chosen border, and only when
					// there is no group.
					if(IdeOptions.DrawGridBagLayoutMap == true) {
						drawGridCells(g, component);
					}
				}
				else{
					drawGroupBorders(g);
				}
			}
		}
	}
	private void printError(Throwable error) { error.printStackTrace(System.out); }
	/**
	 * Set when mousePressed forwards a press to a table header; until the next release it sends
	 * drags to the header and stops the right-button popup.
	 */
	private boolean headerDragged = false;
	/**
	 * The root of the hit-test tree; dragging its own component moves the host instead of an
	 * object within it.
	 */
	IdeObj rootObject = null;
	DragDropController dragHandler = null;
	Dimension sizeCache;
	/**
	 * The panel that moveHost moves and resizes in its parent's coordinates.
	 */
	IdeObjPanel host = null;
}
