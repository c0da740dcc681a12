/*
 * Drives dragging an object from a palette component onto the design desktop and copying it where
 * it is released. A press resets the drag state. Each drag event finds what lies under the pointer
 * (a tree row in an internal frame, an object inside a design panel found by findDropTarget, or
 * the bare desktop), asks acceptDragOver and acceptDrop whether a drop is allowed, and sets
 * cursors through setHoverCursor. The release copies sourceObj into dropTarget only when the last
 * drag event allowed it. IdeBootstrap.restartPending marks a drag in progress and
 * IdeBootstrap.updatePending marks one cancelled by Escape; key handling acts only while the first
 * is set and the second is not.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

//--------------------------------------------------------------------------------------------------
class DragDropListener implements MouseListener, MouseMotionListener
   {
    /**
     * True while the object under the pointer accepts the drop; mouseReleased copies only when it
     * is set.
     */
    boolean     replacing   = false;
    /**
     * Set by actionFor: noAction while Ctrl or Shift is held, else moveAction; a release with
     * noAction copies nothing.
     */
    int         dragAction  = 0;
    int         noAction    = 0;
    int         copyAction  = 2;
    int         moveAction  = 3;
    /**
     * Object that will receive the copy; null means the desktop itself.
     */
    IdeObj      dropTarget  = null;
    IdeObj      sourceObj;
    Component   sourceComponent;
    /**
     * Cursor shown while a drop is allowed; actionFor and cancelDrag replace it.
     */
    Cursor      dragCursor;
    /**
     * Only one component at a time carries the drag cursor; setHoverCursor resets the previous
     * one.
     */
    Component   hoverComponent = null;
    Cursor      hoverCursor    = null;
    JDesktopPane desktop;
    JComponent glassPane;

DragDropListener(JDesktopPane desktop, JComponent glassPane, Component c, IdeObj obj)
    {
    this.desktop         = desktop;
    this.glassPane       = glassPane;
    sourceComponent      = c;
    sourceObj            = obj;
    sourceComponent.addMouseListener(this);
    sourceComponent.addMouseMotionListener(this);
    if (IdeOptions.SimpleDragDropArrowCursor)
        dragCursor = IdeBootstrap.hereCursor;
    else dragCursor = obj.createArrowCursor();
    // Key events reach the source because mousePressed and mouseDragged request focus for it.
    sourceComponent.addKeyListener(new KeyAdapter()
       {
       @Override
       public void keyPressed(KeyEvent event)
           {
           if (!IdeBootstrap.restartPending || IdeBootstrap.updatePending) return;
           if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
               {
               cancelDrag();
               return;
               }
           // Pressing a modifier changes the action at once, without waiting for mouse movement.
           if (event.isControlDown() || event.isShiftDown() || event.isAltDown())
               updateCursor(event);
           }

       @Override
       public final void keyReleased(KeyEvent event)
           {
           if (!IdeBootstrap.restartPending || IdeBootstrap.updatePending) return;
           updateCursor(event);
           }
       public final void handleKey(KeyEvent event)
          {
          if (!IdeBootstrap.restartPending || IdeBootstrap.updatePending) return;
          if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
             cancelDrag();
          else updateCursor(event);
          }
       }); 
    }
    
/**
 * Ends the drag without copying: updatePending stays true until the next press, so further drag
 * events only refresh and the release skips the copy.
 */
protected void cancelDrag()
   {
   IdeBootstrap.restartPending = false;
   IdeBootstrap.updatePending  = true;
   replacing  = false;
   dragCursor = IdeBootstrap.defaultCursor;
   if (sourceComponent != null)
      sourceComponent.setCursor(dragCursor);
   if (hoverComponent != null)
      hoverComponent.setCursor(dragCursor);
   }
    
private void updateCursor(InputEvent event)
    {
    // actionFor also resets dragCursor, so the no-drop cursor must override it below when the
    // current target refuses.
    dragAction = actionFor(event);
    Cursor cursor = dragCursor;
    if (!replacing) cursor = IdeBootstrap.dropNoCursor;
    if (sourceComponent != null)
        sourceComponent.setCursor(cursor);
    if (hoverComponent != null)
        hoverComponent.setCursor(cursor);
    }
    
private int actionFor(InputEvent event)
    {    
    // Ctrl or Shift turn the drag into no action with the no-drop cursor; otherwise the arrow
    // cursor is restored.
    if (event.isControlDown() || event.isShiftDown())
        {
        dragCursor = IdeBootstrap.dropNoCursor;
        return noAction;
        }
    else
        {
        if (IdeOptions.SimpleDragDropArrowCursor)
            dragCursor = IdeBootstrap.hereCursor;
        else dragCursor = sourceObj.createArrowCursor();
        return moveAction;
        }
    }
    
/**
 * Walks up the parent chain; returns null when c has no Frame ancestor.
 */
private Frame frameOf(Component c)
    {
    while (!(c instanceof Frame) && c != null)
        c = c.getParent();
    return (Frame)c;
    }
    
private boolean containsXY(Component comp, int x, int y)
    {
    // Coordinates are in comp's own space with a half-open range: for width 100, x from 0 to 99 is
    // inside.
    int w = comp.getWidth();
    int h = comp.getHeight();
    return x >= 0 && x < w && y >= 0 && y < h;
    }

private boolean containsPoint(Component comp, Point p)
    {
    return containsXY(comp, p.x, p.y);
    }
    
/**
 * Recursive hit test with p in the coordinates of obj's master component; returns the deepest
 * object containing p, or null when obj or its component is missing or p lies outside.
 */
private IdeObj findDropTarget(IdeObj obj, Point p)
    {
    if (obj == null)
        return null;
    Component objComp = obj.getMasterGuiComponent();
    if (objComp == null)
       return null;
    // Menu bar items are tested before the bar, so a point on an item picks the item.
    if (obj instanceof IdeBeanJMenuBar)
       {
       int n = obj.getChildrenCount();
       for (int i = 0; i < n; i++)
          {
          IdeObj child = obj.getChild(i);
          Point p2 = SwingUtilities.convertPoint(objComp, p, child.getMasterGuiComponent());
          IdeObj result = findDropTarget(child, p2);
          if (result != null)
             return result;
          }
       if (containsPoint(objComp, p))
          return obj; // the menu bar itself
       }
    // An open menu's popup lies outside the menu component, so children are tested through the
    // popup's coordinates first, then the menu's own area.
    if (objComp instanceof JMenu)
       {
       JMenu comp = (JMenu)obj.getMasterGuiComponent();
       Component popupComp = obj.getGuiComponent();
       if (popupComp.isVisible())
          {
          Point p2 = SwingUtilities.convertPoint(objComp, p, popupComp);
          int n = obj.getChildrenCount();
          for (int i = 0; i < n; i++)
             {
             IdeObj child = obj.getChild(i);
             Point p3 = SwingUtilities.convertPoint(popupComp, p2, child.getMasterGuiComponent());
             IdeObj result = findDropTarget(child, p3);
             if (result != null)
                return result;
             }
          }
       if (containsPoint(comp, p))
          return obj;
       }
    boolean result = containsPoint(objComp, p);
    if (result)
       {
       int childrenCount = obj.getChildrenCount();
       int firstIndex    = 0;
       int lastIndex     = childrenCount;
       // Only the child at the selected tab's index is tested: with tab 1 selected the loop runs
       // just i = 1.
       if (childrenCount > 0)
          {
          if (objComp instanceof JTabbedPane)
             {
             firstIndex = ((JTabbedPane)objComp).getSelectedIndex();
             lastIndex  = firstIndex + 1;
             }
          }
       for (int i = firstIndex; i < lastIndex; i++)
          {
          IdeObj child = obj.getChild(i);
          Point p2 = SwingUtilities.convertPoint(objComp, p, child.getMasterGuiComponent());
          IdeObj result2 = findDropTarget(child, p2);
          if (result2 != null)
             return result2;
          }
       // No child contains p, so obj itself is the target.
       return obj;
       }
    else
       return null;
    }
    
/**
 * comp may be null; the source always mirrors the hover cursor, and a previous, different hover
 * component is reset to the default cursor first. mouseReleased passes null for both to restore
 * defaults.
 */
public final void setHoverCursor(Component comp, Cursor cursor)
   {
   if (hoverComponent instanceof Component)
      {
      if (comp == hoverComponent)
         { // keep component, change cursor
         comp.setCursor(cursor);
         sourceComponent.setCursor(cursor);
         hoverCursor = cursor;
         return;
         }
      hoverComponent.setCursor(IdeBootstrap.defaultCursor);
      sourceComponent.setCursor(IdeBootstrap.defaultCursor);
      hoverComponent = comp;
      if (comp instanceof Component)
         {
         comp.setCursor(cursor);
         sourceComponent.setCursor(cursor);
         }
      hoverCursor = cursor;
      return;
      }
   // No previous hover component; a null cursor falls back to the default.
   hoverComponent = comp;
   
   if (comp instanceof Component)
      {
      if (cursor != null)
         comp.setCursor(cursor);
      else comp.setCursor(IdeBootstrap.defaultCursor);
      }
   if (sourceComponent instanceof Component)
      {
      if (cursor != null)
         sourceComponent.setCursor(cursor);
      else sourceComponent.setCursor(IdeBootstrap.defaultCursor);
      }
   hoverCursor = cursor;
   }
  
@Override
public final void mouseClicked(MouseEvent event)
    {
    event.consume();
    }
  
@Override
public final void mousePressed(MouseEvent event)
    {
    // Clears a previous Escape cancel so this drag can complete.
    IdeBootstrap.updatePending =  false;
    replacing  = false;
    // Focus lets the key listener see Escape and modifiers.
    sourceComponent.requestFocus();
    if (IdeOptions.SimpleDragDropArrowCursor)
        dragCursor = IdeBootstrap.hereCursor;
    else dragCursor = sourceObj.createArrowCursor();
    dropTarget = null;
    // Plain string comparison of the version; on runtimes reporting below "1.4" the enclosing
    // frame is selected here.
    if (System.getProperty("java.version").compareTo("1.4") < 0)
       IdeBootstrap.selectEnclosingFrame(sourceComponent.getParent());
    // The drag starts with the no-drop cursor until a drag event finds an accepting target.
    setHoverCursor(sourceComponent, IdeBootstrap.dropNoCursor);
    event.consume();
    }
    
@Override
public final void mouseReleased(MouseEvent event)
   {
   // Modifiers held at release decide once more whether anything is copied.
   dragAction = actionFor(event);
   boolean doItem = (dragAction != noAction);
   IdeBootstrap.restartPending = false;
   // Saved before setHoverCursor clears hoverComponent, to learn below whether the pointer was
   // over a design glass pane.
   Component temp = hoverComponent;
   setHoverCursor(null, null);
   if (doItem && replacing && !IdeBootstrap.updatePending)
      {
      Point location = event.getPoint();
      // The event point is relative to the source; it is moved up by the object height, snapped,
      // then converted to the parent's coordinates, falling back to the origin if conversion
      // fails.
      location.y    -= sourceObj.getHeight();
      location.x     = IdeBootstrap.snapX(location.x);
      location.y     = IdeBootstrap.snapY(location.y);
      Component parent;
      if (dropTarget == null)
         parent = desktop;
      else parent = dropTarget.getMasterGuiComponent();
      try
         {
         SwingUtilities.convertPointToScreen(location, sourceComponent);
         SwingUtilities.convertPointFromScreen(location, parent);
         }
      catch (Throwable t)
         {
         location.x =  0;
         location.y =  0;
         }
      // A target found other than through the glass pane, such as a tree row, gets the copy at its
      // origin.
      if (!(temp instanceof DesignGlassPane) && dropTarget != null)
         {
         location.x =  0;
         location.y =  0;
         }
         {
         IdeObj copied = IdeBootstrap.startupProgress.copyObject(sourceObj, dropTarget, location.x, location.y);
         copied.dropped(true);
         if (dropTarget != null)
            dropTarget.childDropped(copied, true);
         if (!copied.getRootParent().hasFlag(1L))
            {
               IdeBootstrap.startupProgress.onObjectRemoved(copied);
            }
       		JDesktopPane desktop2 = desktop;
       		Point pos = event.getPoint();
       		try
       			{
        		SwingUtilities.convertPointToScreen(pos, sourceComponent);
        		SwingUtilities.convertPointFromScreen(pos, desktop);
        		}
        	catch (Throwable t) {}
       		// Opens the current menu of the design panel under the release point, if any.
       		Component comp = desktop.getComponentAt(pos);
       		if (comp instanceof IdeObjPanel)
       		   {
       		   DesignGlassPane glass = ((IdeObjPanel)comp).glassPane;
       		   glass.openCurrentMenu();
       		   }
   				 
         // Reads the copy's bounds back from its GUI component once it has been placed.
         copied.setBoundsFromGuiComponent();
         replacing = false;
         dropTarget = null;
         event.consume();
         return;
         }
      }
   // Reached when nothing was copied.
   IdeBootstrap.refreshPendingComponent();
   event.consume();
   }
  
@Override
public final void mouseEntered(MouseEvent event)
    {
    event.consume();
    }
  
@Override
public final void mouseExited(MouseEvent event)
    {
    event.consume();
    }

@Override 
public final void mouseDragged(MouseEvent event)
    {
    // After an Escape cancel, drag events only refresh until the next press.
    if (IdeBootstrap.updatePending)
        {
        IdeBootstrap.refreshPendingComponent();
        event.consume();
        return;
        }
    sourceComponent.requestFocus();
    // Marks the drag active, which enables the key listener.
    IdeBootstrap.restartPending = true;
    Point location = event.getPoint();
    SwingUtilities.convertPointToScreen(location, sourceComponent);
    // Frame coordinates let any component in the window be found; a pointer outside the desktop
    // means no drop.
    Frame frame = frameOf(desktop);
    SwingUtilities.convertPointFromScreen(location, frame);

    Component deepestComp = SwingUtilities.getDeepestComponentAt(frame, location.x, location.y);
    if (deepestComp == null || !SwingUtilities.isDescendingFrom(deepestComp, desktop))
        {
        replacing = false;
        dropTarget = null;
        setHoverCursor(deepestComp, IdeBootstrap.dropNoCursor);
        event.consume();
        return;
        }
        
    JDesktopPane desktop2 = desktop;
    Point pos = event.getPoint();
    SwingUtilities.convertPointToScreen(pos, sourceComponent);
    SwingUtilities.convertPointFromScreen(pos, desktop);
    Component comp = desktop.getComponentAt(pos);
    // The glass pane counts as the bare desktop.
    if (comp == glassPane)
    	 comp = desktop;
    // Without a class name nothing can be dropped anywhere.
    if (!IdeBootstrap.startupProgress.hasClassName())
    	 {
       replacing  = false;
       dropTarget = null;
       setHoverCursor(SwingUtilities.getDeepestComponentAt(desktop, pos.x, pos.y), IdeBootstrap.dropNoCursor);
       event.consume();
       return;
       }
    // Over an internal frame, a tree row whose node holds an IdeObj becomes the target, selected
    // and scrolled into view; any other case falls through to the checks below.
    if (comp instanceof JInternalFrame)
       {
       Point pos2 = event.getPoint();
       JInternalFrame jif = (JInternalFrame)comp;
       Container contentPane = jif.getContentPane();
       try { jif.setSelected(true); } catch(Throwable t) {}
       SwingUtilities.convertPointToScreen(pos2, sourceComponent);
       SwingUtilities.convertPointFromScreen(pos2, contentPane);
       Component contentComp = SwingUtilities.getDeepestComponentAt(contentPane, pos2.x, pos2.y);
       if (contentComp instanceof JTree)
          {
          JTree tree = ((JTree)contentComp);
          Point pos3 = event.getPoint();
          SwingUtilities.convertPointToScreen(pos3, sourceComponent);
          SwingUtilities.convertPointFromScreen(pos3, tree);
          int rowNum = tree.getRowForLocation(pos3.x, pos3.y);
          TreePath path = tree.getPathForLocation(pos3.x, pos3.y);
          IdeObj obj = null;
          if (rowNum != -1 && (path.getLastPathComponent()) instanceof DefaultMutableTreeNode)
             {
             tree.setSelectionPath(path);
             tree.scrollPathToVisible(path);
             DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
             Object userObject = node.getUserObject();
             if (userObject instanceof IdeObj)
                {
                dropTarget = (IdeObj)userObject;
                // A drop needs both sides: the source must accept dragging over the target's class
                // and the target must accept the source's class.
                if (sourceObj.acceptDragOver(dropTarget.getGuiClass()))
                   replacing = dropTarget.acceptDrop(sourceObj.getGuiClass());
                else replacing = false;
                dragAction = actionFor(event);
                if (!replacing) dragCursor = IdeBootstrap.dropNoCursor;
                setHoverCursor(tree, dragCursor);
                event.consume();
                return;
                }
             }
          }
     }
    if (comp instanceof IdeObjPanel)
       {
    	  DesignGlassPane glass = ((IdeObjPanel)comp).glassPane;
       Point pos2 = SwingUtilities.convertPoint(desktop, pos, glass);
       dropTarget = findDropTarget(glass.rootObject, pos2);
       if (dropTarget == null)
          {
          replacing = false;
          setHoverCursor(glass, IdeBootstrap.dropNoCursor);
          event.consume();
          return;
          }
       if (sourceObj.acceptDragOver(dropTarget.getGuiClass()))
          replacing = dropTarget.acceptDrop(sourceObj.getGuiClass());
       else replacing = false;
       // If the hit object refuses, ancestors whose layout is not 0 are tried outward and the
       // first that accepts becomes the target; a refusing button inside such a panel lets the
       // panel take the drop.
       if (!replacing)
          {
          IdeObj parent = dropTarget.getParent();
          while (parent != null && !replacing)
             {
             if (parent.getLayout() != 0)
                { 
                if (sourceObj.acceptDragOver(parent.getGuiClass()))
                   {
                   replacing = parent.acceptDrop(sourceObj.getGuiClass());
                   if (replacing) dropTarget = parent;
                   }
                }
             parent = parent.getParent();
             }
          }
       dragAction = actionFor(event);
       if (!replacing) dragCursor = IdeBootstrap.dropNoCursor;
       setHoverCursor(glass, dragCursor);
       // Highlights the target in the design panel.
       glass.selectObject(dropTarget);
       }
    else
       { 
       if (IdeBootstrap.lafListener != null)
          IdeBootstrap.lafListener.clearSelection();
       // Any component on the desktop other than a design panel refuses; the bare desktop takes a
       // top-level drop when acceptDragOver(null) allows it.
       if (comp != desktop)
          {
          replacing  = false;
          dropTarget = null;
          comp = SwingUtilities.getDeepestComponentAt(desktop, pos.x, pos.y);
          }
       else
          {
          dropTarget = null;
          if (sourceObj.acceptDragOver(null))
             replacing = true;
          else replacing = false;
          }
       dragAction = actionFor(event);
       if (!replacing) dragCursor = IdeBootstrap.dropNoCursor;
       setHoverCursor(comp, dragCursor);
       }
    event.consume();
    }
  
@Override
public final void mouseMoved(MouseEvent e)
    {
    e.consume();
    }
   }
