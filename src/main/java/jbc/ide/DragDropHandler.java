/*
 * Turns mouse drags on an owner component, such as a JTree of design objects, into move, copy or
 * reorder operations on IdeObj objects dropped into the design panels of a desktop pane.
 * mousePressed picks the dragged object, mouseDragged hit-tests every move to choose dropTarget,
 * decide whether a drop is allowed and set the cursor, and mouseReleased carries out the operation
 * that dragState names. Control and Shift choose copy or move through modeForEvent, and a key
 * listener re-reads them or cancels with Escape during a drag. The static flags
 * IdeBootstrap.restartPending and updatePending gate this: mousePressed clears updatePending,
 * dragging sets restartPending, and resetState sets updatePending so the rest of a cancelled drag
 * is ignored.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class DragDropHandler implements MouseListener, MouseMotionListener {
  /**
   * True only while the last mouseDragged found a place where the dragged object may be dropped;
   * mouseReleased drops only when it is set.
   */
  boolean dragging = false;
  /**
   * Holds one of the four state fields below: MOVE_INTO reorders tree siblings, CTRL copies, SHIFT
   * moves, IDLE does nothing.
   */
  int dragState = 0;
  int STATE_IDLE = 0;
  int STATE_MOVE_INTO = 1;
  int STATE_CTRL = 2;
  int STATE_SHIFT = 3;
  /**
   * Deepest object under the pointer at the last drag event; null stands for the desktop itself or
   * for no target.
   */
  IdeObj dropTarget = null;
  IdeObj draggedObj;
  /**
   * Component whose mouse and key events drive the drag; event points are in its coordinates.
   */
  Component owner;
  JDesktopPane desktop;
  JComponent rootComponent;
  Cursor currentCursor;
  /**
   * Component showing the drag cursor besides the owner; setHoverComponent resets it to the
   * default cursor when the hover moves on.
   */
  Component hoverComponent = null;
  Cursor hoverCursor = null;

  DragDropHandler(JDesktopPane desktop, JComponent rootComponent,
                  Component owner) {
    this.desktop = desktop;
    this.rootComponent = rootComponent;
    this.owner = owner;
    owner.addMouseListener(this);
    owner.addMouseMotionListener(this);
    // Keys count only between the first drag event and release, unless the drag was cancelled; key
    // code 27 is Escape, which cancels through resetState, while a pressed or released modifier
    // re-derives the cursor.
    owner.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent event) {
        if (IdeBootstrap.restartPending && !IdeBootstrap.updatePending) {
          if (event.getKeyCode() == 27)
            resetState();
          else if (event.isControlDown() || event.isShiftDown()
              || event.isAltDown())
            updateCursor(event);
        }
      }

      public final void keyReleased(KeyEvent event) {
        if (IdeBootstrap.restartPending && !IdeBootstrap.updatePending)
          updateCursor(event);
      }

      public final void handleKeyEvent(KeyEvent event) {
        if (IdeBootstrap.restartPending && !IdeBootstrap.updatePending) {
          if (event.getKeyCode() == 27)
            resetState();
          else
            updateCursor(event);
        }
      }
    });
  }

  /**
   * Setting updatePending makes mouseDragged and mouseReleased ignore the rest of this gesture
   * until the next press clears it; both cursors return to the default.
   */
  protected void resetState() {
    IdeBootstrap.restartPending = false;
    IdeBootstrap.updatePending = true;
    dragging = false;
    currentCursor = IdeBootstrap.defaultCursor;
    if (owner != null)
      owner.setCursor(currentCursor);
    if (hoverComponent != null)
      hoverComponent.setCursor(currentCursor);
  }

  /**
   * Returns the first Frame up the parent chain, or null when there is none.
   */
  private Frame findFrame(Component component) {
    Component current;
    for (current = component;
         (!(current instanceof Frame) && current != null);
         current = current.getParent()) {
      /* empty */
    }
    return (Frame) current;
  }

  /**
   * A tree reorder keeps MOVE_INTO whatever the modifiers; otherwise the mode follows the keys
   * held, and the no-drop cursor shows whenever the position is not a valid drop.
   */
  private void updateCursor(InputEvent event) {
    Cursor cursor;
    if (dragState != STATE_MOVE_INTO)
      dragState = modeForEvent(event);
    cursor = currentCursor;
    if (!dragging)
      cursor = IdeBootstrap.dropNoCursor;
    if (owner != null)
      owner.setCursor(cursor);
    if (hoverComponent != null)
      hoverComponent.setCursor(cursor);
  }

  /**
   * Control with Shift refuses the drop, Control alone copies, and Shift or no modifier moves, so
   * a plain drag is a move; each case sets currentCursor, from IdeBootstrap when the simple arrow
   * option is on and from the dragged object otherwise.
   */
  private int modeForEvent(InputEvent event) {
    if (event.isControlDown() && event.isShiftDown()) {
      currentCursor = IdeBootstrap.dropNoCursor;
      return STATE_IDLE;
    }
    if (event.isControlDown()) {
      if (IdeOptions.SimpleDragDropArrowCursor)
        currentCursor = IdeBootstrap.hereCopyCursor;
      else
        currentCursor = draggedObj.getArrowCursor();
      return STATE_CTRL;
    }
    if (event.isShiftDown()) {
      if (IdeOptions.SimpleDragDropArrowCursor)
        currentCursor = IdeBootstrap.hereCursor;
      else
        currentCursor = draggedObj.createArrowCursor();
      return STATE_SHIFT;
    }
    if (IdeOptions.SimpleDragDropArrowCursor)
      currentCursor = IdeBootstrap.hereCursor;
    else
      currentCursor = draggedObj.createArrowCursor();
    return STATE_SHIFT;
  }

  /**
   * A null object means nothing is dragged; a real one starts in MOVE_INTO, which each later drag
   * event re-decides.
   */
  private void setDraggedObject(IdeObj object) {
    draggedObj = object;
    if (object == null) {
      currentCursor = IdeBootstrap.dropNoCursor;
      dragState = STATE_IDLE;
    } else {
      if (IdeOptions.SimpleDragDropArrowCursor)
        currentCursor = IdeBootstrap.hereCursor;
      else
        currentCursor = object.getMoveHereCursor();
      dragState = STATE_MOVE_INTO;
    }
  }

  /**
   * The point is in the component's own coordinates with right and bottom edges excluded, so a 100
   * by 20 component holds x 0 to 99 and y 0 to 19.
   */
  private boolean containsPoint(Component component, int x, int y) {
    int width = component.getWidth();
    int height = component.getHeight();
    if (x >= 0 && x < width && y >= 0 && y < height)
      return true;
    return false;
  }

  private boolean containsPoint(Component component, Point point) {
    return containsPoint(component, point.x, point.y);
  }

  /**
   * Recursive hit test with point in the coordinates of object's master component: children are
   * tried before their parent so the deepest object containing the point wins, and null means the
   * point lies outside this subtree.
   */
  private IdeObj findDropTarget(IdeObj object, Point point) {
    if (object == null)
      return null;
    Component component = object.getMasterGuiComponent();
    if (component == null)
      return null;
    // A menu bar's children are searched before the bar's own bounds are tested, so a child hit
    // outside the bar still wins.
    if (object instanceof IdeBeanJMenuBar) {
      int childCount = object.getChildrenCount();
      for (int i = 0; i < childCount; i++) {
        IdeObj child = object.getChild(i);
        IdeObj found
            = findDropTarget(child, SwingUtilities.convertPoint(component,
            point,
            child
                .getMasterGuiComponent()));
        if (found != null)
          return found;
      }
      if (containsPoint(component, point))
        return object;
    }
    // A menu's children are tested in the coordinates of its getGuiComponent, and only while that
    // component is visible; the menu itself is hit only inside its master component.
    if (component instanceof JMenu) {
      JMenu jmenu = (JMenu) object.getMasterGuiComponent();
      Component guiComponent = object.getGuiComponent();
      if (guiComponent.isVisible()) {
        Point menuPoint
            = SwingUtilities.convertPoint(component, point, guiComponent);
        int childCount = object.getChildrenCount();
        for (int i = 0; i < childCount; i++) {
          IdeObj child = object.getChild(i);
          IdeObj found
              = findDropTarget(child,
              SwingUtilities.convertPoint(guiComponent,
                  menuPoint,
                  child
                      .getMasterGuiComponent()));
          if (found != null)
            return found;
        }
      }
      if (containsPoint(jmenu, point))
        return object;
    }
    // Any other object is hit only inside its bounds, and then a child containing the point is
    // preferred over it.
    if (containsPoint(component, point)) {
      int end = object.getChildrenCount();
      int start = 0;
      // a tabbed pane only offers its visible tab as drop target
      if (end > 0 && component instanceof JTabbedPane) {
        start = ((JTabbedPane) component).getSelectedIndex();
        end = start + 1;
      }
      for (int i = start; i < end; i++) {
        IdeObj child = object.getChild(i);
        IdeObj found
            = findDropTarget(child, SwingUtilities
            .convertPoint(component, point,
                child.getMasterGuiComponent()));
        if (found != null)
          return found;
      }
      return object;
    }
    return null;
  }

  /**
   * Keeps the drag cursor on one hover component plus the owner: hovering the same component only
   * updates the cursor, moving to another first resets the old one and the owner to the default,
   * and a null component only clears; the instanceof tests serve as null checks.
   */
  public final void setHoverComponent(Component component, Cursor cursor) {
    if (hoverComponent instanceof Component) {
      if (component == hoverComponent) {
        component.setCursor(cursor);
        owner.setCursor(cursor);
        hoverCursor = cursor;
      } else {
        hoverComponent.setCursor(IdeBootstrap.defaultCursor);
        owner.setCursor(IdeBootstrap.defaultCursor);
        hoverComponent = component;
        if (component instanceof Component) {
          component.setCursor(cursor);
          owner.setCursor(cursor);
        }
        hoverCursor = cursor;
      }
    } else {
      hoverComponent = component;
      if (component instanceof Component) {
        // With no previous hover, a null cursor means the default cursor.
        if (cursor != null) {
          component.setCursor(cursor);
          owner.setCursor(cursor);
        } else {
          component.setCursor(IdeBootstrap.defaultCursor);
          owner.setCursor(IdeBootstrap.defaultCursor);
        }
      }
      hoverCursor = cursor;
    }
  }

  public final void mouseClicked(MouseEvent event) {
    /* empty */
  }

  /**
   * Clearing updatePending re-enables drag handling after an earlier Escape, and all drag state is
   * reset before a new object is picked.
   */
  public final void mousePressed(MouseEvent event) {
    IdeBootstrap.updatePending = false;
    owner.requestFocus();
    dragging = false;
    dragState = STATE_IDLE;
    dropTarget = null;
    setDraggedObject(null);
    // java.version is compared as text, so this runs only where that text sorts before "1.4".
    if (System.getProperty("java.version").compareTo("1.4") < 0)
      IdeBootstrap.selectEnclosingFrame(owner.getParent());
    if (owner instanceof JTree) {
      JTree jtree = (JTree) owner;
      int row = jtree.getRowForLocation(event.getX(), event.getY());
      TreePath treepath
          = jtree.getPathForLocation(event.getX(), event.getY());
      Object object = null;
      // row is -1 when the press misses every row; otherwise the node becomes the dragged object
      // only if its user object is an IdeObj.
      if (row != -1) {
        DefaultMutableTreeNode node
            = (DefaultMutableTreeNode) treepath.getLastPathComponent();
        Object userObject = node.getUserObject();
        if (userObject instanceof IdeObj)
          setDraggedObject((IdeObj) userObject);
      }
    }
  }

  /**
   * Clearing restartPending stops the key listener once the button is up.
   */
  public final void mouseReleased(MouseEvent event) {
    IdeBootstrap.restartPending = false;
    setHoverComponent((Component) null, (Cursor) null);
    // The drop happens only if the last drag position was valid and Escape was not pressed;
    // otherwise any pending component refresh runs instead.
    if (dragging && !IdeBootstrap.updatePending) {
      Point point = event.getPoint();
      // Bounds are refreshed so getHeight is current; the point is then raised by that height,
      // e.g. y 200 with height 30 gives 170, and both coordinates are snapped.
      draggedObj.setBoundsFromGuiComponent();
      point.y -= draggedObj.getHeight();
      point.x = IdeBootstrap.snapX(point.x);
      point.y = IdeBootstrap.snapY(point.y);
      Object object;
      if (dropTarget == null)
        object = desktop;
      else
        object = dropTarget.getMasterGuiComponent();
      // dropTarget is not null here, because MOVE_INTO survives to release only through the
      // tree-row branch of mouseDragged, which sets it; a JTable parent has its columns moved by
      // position in the column model.
      if (dragState == STATE_MOVE_INTO) {
        int targetPosition = dropTarget.getParent().getChildPosition(dropTarget);
        Component component = dropTarget.getParent().getGuiComponent();
        if (component instanceof JTable) {
          TableColumnModel tablecolumnmodel
              = ((JTable) component).getColumnModel();
          int draggedPosition = draggedObj.getParent().getChildPosition(draggedObj);
          tablecolumnmodel.moveColumn(draggedPosition, targetPosition);
        } else
          draggedObj.getParent().moveChild(draggedObj, targetPosition);
      }
      // object is a Component unless the target has no master GUI component; then the state is
      // only reset.
      if (!(object instanceof Component)) {
        dragging = false;
        dragState = STATE_IDLE;
        dropTarget = null;
      } else {
        // The point goes from owner coordinates to the destination's by way of screen coordinates,
        // since the two components need not share a parent.
        SwingUtilities.convertPointToScreen(point, owner);
        SwingUtilities.convertPointFromScreen(point, (Component) object);
        // Control copies: the copy is placed at the point under dropTarget, and both it and the
        // target are told about the drop.
        if (dragState == STATE_CTRL) {
          IdeObj copy
              = IdeBootstrap.startupProgress.copyObject(draggedObj, dropTarget, point.x, point.y);
          copy.dropped(false);
          if (dropTarget != null)
            dropTarget.childDropped(copy, false);
          IdeBootstrap.startupProgress.onObjectRemoved(copy);
        }
        // A move reparents the dragged object; onObjectRemoved is called unless its root parent
        // has flag 1L set.
        if (dragState == STATE_SHIFT) {
          draggedObj.setParentAndPosition(dropTarget, point.x, point.y);
          draggedObj.dropped(false);
          if (dropTarget != null)
            dropTarget.childDropped(draggedObj, false);
          if (!draggedObj.getRootParent().hasFlag(1L))
            IdeBootstrap.startupProgress.onObjectRemoved(draggedObj);
        }
        // A design panel under the release point then has its glass pane reopen its current menu.
        JDesktopPane desktopPane = desktop;
        Point desktopPoint = event.getPoint();
        SwingUtilities.convertPointToScreen(desktopPoint, owner);
        SwingUtilities.convertPointFromScreen(desktopPoint, desktop);
        Component component = desktop.getComponentAt(desktopPoint);
        if (component instanceof IdeObjPanel)
          ((IdeObjPanel) component).glassPane.openCurrentMenu();
        dragging = false;
        dragState = STATE_IDLE;
        dropTarget = null;
      }
    } else
      IdeBootstrap.refreshPendingComponent();
  }

  public final void mouseEntered(MouseEvent event) {
    /* empty */
  }

  public final void mouseExited(MouseEvent event) {
    /* empty */
  }

  /**
   * Runs only with a dragged object and no Escape cancel; setting restartPending lets the key
   * listener act until release. Each branch below sets dropTarget, dragging and the hover cursor
   * anew.
   */
  public final void mouseDragged(MouseEvent event) {
    if (draggedObj != null && !IdeBootstrap.updatePending) {
      owner.requestFocus();
      IdeBootstrap.restartPending = true;
      Point point = event.getPoint();
      SwingUtilities.convertPointToScreen(point, owner);
      // The pointer is located within the frame holding the desktop; anywhere outside the desktop
      // refuses the drop.
      Frame frame = findFrame(desktop);
      SwingUtilities.convertPointFromScreen(point, frame);
      Component component
          = SwingUtilities.getDeepestComponentAt(frame, point.x, point.y);
      if (component != null
          && !SwingUtilities.isDescendingFrom(component, desktop)) {
        dragging = false;
        dropTarget = null;
        setHoverComponent(component, IdeBootstrap.dropNoCursor);
        dragState = STATE_IDLE;
      } else {
        event.getPoint();
        JDesktopPane desktopPane = desktop;
        Point desktopPoint = event.getPoint();
        SwingUtilities.convertPointToScreen(desktopPoint, owner);
        SwingUtilities.convertPointFromScreen(desktopPoint, desktop);
        Component desktopChild = desktop.getComponentAt(desktopPoint);
        // rootComponent is treated as empty desktop space.
        if (desktopChild == rootComponent)
          desktopChild = desktop;
        dragState = STATE_IDLE;
        // While startupProgress reports no class name, no drop is allowed anywhere on the desktop.
        if (!IdeBootstrap.startupProgress.hasClassName()) {
          dragging = false;
          dropTarget = null;
          setHoverComponent(desktopChild, IdeBootstrap.dropNoCursor);
          dragState = STATE_IDLE;
        } else if (desktopChild instanceof IdeObjPanel) {
          DesignGlassPane designglasspane
              = ((IdeObjPanel) desktopChild).glassPane;
          Point panePoint = SwingUtilities.convertPoint(desktop,
              desktopPoint,
              designglasspane);
          dropTarget
              = findDropTarget(designglasspane.rootObject, panePoint);
          if (dropTarget == null) {
            dragging = false;
            setHoverComponent(designglasspane, IdeBootstrap.dropNoCursor);
            dragState = STATE_IDLE;
            return;
          }
          // Both sides must agree: the dragged object must accept being over the target's GUI
          // class and the target must accept the dragged class; a target descending from the
          // dragged object is refused too, as the drop would put the object inside itself.
          if (!draggedObj.acceptDragOver(dropTarget.getGuiClass()))
            dragging = false;
          else {
            boolean accepted = dropTarget.acceptDrop(draggedObj.getGuiClass());
            dragging = accepted;
          }
          if (dropTarget.isDescendingFrom(draggedObj))
            dragging = false;
          // The target is selected in the panel whether or not the drop is allowed, and the mode
          // and cursor follow the held modifiers.
          designglasspane.selectObject(dropTarget);
          dragState = modeForEvent(event);
          if (dragging)
            setHoverComponent(designglasspane, currentCursor);
          else
            setHoverComponent(designglasspane, IdeBootstrap.dropNoCursor);
        } else {
          // The selection of IdeBootstrap.lafListener is cleared when that listener is set.
          if (IdeBootstrap.lafListener != null)
            IdeBootstrap.lafListener.clearSelection();
          if (desktopChild != desktop) {
            Point ownerPoint = event.getPoint();
            Point childPoint = SwingUtilities.convertPoint(owner,
                ownerPoint, desktopChild);
            Component deepestChild
                = SwingUtilities.getDeepestComponentAt(desktopChild,
                childPoint.x,
                childPoint.y);
            // Over any other desktop child, only a drag still over the owner itself, for an object
            // with a parent, continues, and then only as a tree reorder.
            if (owner != deepestChild
                || draggedObj.getParent() == null) {
              dragging = false;
              dropTarget = null;
              setHoverComponent(deepestChild, IdeBootstrap.dropNoCursor);
              dragState = STATE_IDLE;
            } else if (owner instanceof JTree) {
              // reordering among siblings inside the tree
              JTree jtree = (JTree) owner;
              Object selected = null;
              int row = -1;
              TreePath treepath = null;
              // Rows match by vertical band only: each row's bounds are widened to the tree's
              // width, so a pointer right of a short label still finds its row.
              for (int i = 0; i < jtree.getRowCount();
                   i++) {
                Rectangle rectangle = jtree.getRowBounds(i);
                rectangle.x = 0;
                rectangle.width = jtree.getWidth();
                if (rectangle.contains(event.getPoint())) {
                  row = i;
                  treepath = jtree.getPathForRow(i);
                  break;
                }
              }
              if (row != -1) {
                DefaultMutableTreeNode node
                    = (DefaultMutableTreeNode) treepath
                    .getLastPathComponent();
                Object object = node.getUserObject();
                if (object instanceof IdeObj) {
                  IdeObj rowObj = (IdeObj) object;
                  // A different row with the same parent becomes the reorder target, and the drag
                  // stays in MOVE_INTO until release.
                  if (draggedObj != rowObj
                      && draggedObj.getParent()
                      == rowObj.getParent()) {
                    dropTarget = rowObj;
                    dragging = true;
                    dragState = STATE_MOVE_INTO;
                    currentCursor = draggedObj.getMoveHereCursor();
                    setHoverComponent(owner, currentCursor);
                    Object[] objects = treepath.getPath();
                    int pathCount = treepath.getPathCount();
                    // bring the tabs along the path to the front
                    for (int i = 0; i < pathCount; i++) {
                      DefaultMutableTreeNode pathNode
                          = (DefaultMutableTreeNode) objects[i];
                      object
                          = pathNode.getUserObject();
                      // The i + 1 < pathCount test guards objects[i + 1]; a tabbed pane at the end
                      // of the path has no tab to select.
                      if (object instanceof IdeBeanJTabbedPane
                          && i + 1 < pathCount) {
                        IdeObj tabbedObj = (IdeObj) object;
                        pathNode
                            = ((DefaultMutableTreeNode)
                            objects[i + 1]);
                        Object childUserObject
                            = pathNode
                            .getUserObject();
                        IdeObj childObj = (IdeObj) childUserObject;
                        Component childComponent
                            = childObj.getMasterGuiComponent();
                        if (childComponent instanceof Component)
                          ((JTabbedPane) tabbedObj
                              .getMasterGuiComponent())
                              .setSelectedComponent(childComponent);
                      }
                    }
                    jtree.setSelectionPath(treepath);
                    jtree.setSelectionPath(treepath);
                    // The scroll rectangle spans the row plus one row above and below: a row at y
                    // 40 with height 20 gives y 20 and height 60.
                    Rectangle rectangle
                        = jtree.getRowBounds(row);
                    rectangle.y -= rectangle.height;
                    rectangle.height += rectangle.height * 2;
                    if (jtree.getParent() instanceof JViewport) {
                      JViewport jviewport
                          = (JViewport) jtree.getParent();
                      Rectangle viewRect
                          = jviewport.getViewRect();
                      // When scrolling is needed the event thread sleeps 333 ms first, which slows
                      // auto-scrolling to about one step per third of a second.
                      if (!viewRect.contains(rectangle)) {
                        try {
                          Thread.sleep(333L);
                        } catch (InterruptedException interruptedexception) {
                          /* empty */
                        }
                      }
                    }
                    jtree.scrollRectToVisible(rectangle);
                    return;
                  } else {
                    jtree.setSelectionPath(treepath);
                    jtree.setSelectionPath(treepath);
                    Rectangle rectangle
                        = jtree.getRowBounds(row);
                    rectangle.y -= rectangle.height;
                    rectangle.height += rectangle.height * 2;
                    if (jtree.getParent() instanceof JViewport) {
                      JViewport jviewport
                          = (JViewport) jtree.getParent();
                      Rectangle viewRect
                          = jviewport.getViewRect();
                      if (!viewRect.contains(rectangle)) {
                        try {
                          Thread.sleep(333L);
                        } catch (InterruptedException interruptedexception) {
                          /* empty */
                        }
                      }
                    }
                    jtree.scrollRectToVisible(rectangle);
                  }
                }
              }
              dragging = false;
              dropTarget = null;
              setHoverComponent(deepestChild, IdeBootstrap.dropNoCursor);
              dragState = STATE_IDLE;
            } else {
              dragging = false;
              dropTarget = null;
              setHoverComponent(deepestChild, IdeBootstrap.dropNoCursor);
              dragState = STATE_IDLE;
            }
          } else {
            // Over empty desktop space there is no target, and acceptDragOver(null) decides
            // whether the dragged object may be dropped there.
            dropTarget = null;
            if (!draggedObj.acceptDragOver(null)) {
              dragging = false;
              setHoverComponent(desktopChild, IdeBootstrap.dropNoCursor);
              dragState = STATE_IDLE;
            } else {
              dragging = true;
              dragState = modeForEvent(event);
              setHoverComponent(desktopChild, currentCursor);
            }
          }
        }
      }
    }
  }

  public final void mouseMoved(MouseEvent event) {
    /* empty */
  }
}
