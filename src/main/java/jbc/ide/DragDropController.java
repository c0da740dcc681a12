/*
 * Runs mouse-driven drag and drop of design objects in the editor, from press through hover
 * feedback to the final copy or move on release. mousePressed decides whether a drag starts
 * (startDrag records the source and palette flag), mouseDragged calls updateDropTarget to hit-test
 * the desktop, a tree row or a design panel and set dropTarget, validDrop and the cursor, and
 * mouseReleased places the object. The drag-active and cancelled flags live in IdeBootstrap, so
 * Escape (through reset) and the mouse handlers share them. Modifier keys choose the mode through
 * modeForEvent, both while hovering and again at release.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class DragDropController{
  boolean validDrop=false;

  /**
   * modeNone, modeCopy and modeMove are the only values dropMode takes; modeForEvent returns one
   * of them.
   */
  int dropMode=0;
  int modeNone=0;
  int modeCopy=2,modeMove=3;

  IdeObj dropTarget=null;
  IdeObj dragSource;

  DesignGlassPane canvas;
  JDesktopPane desktop = IdeBootstrap.mainDesktop;
  JComponent defaultTarget = IdeBootstrap.backgroundPanel;

  /**
   * Cursor for the current mode; applyModifierCursor and updateDropTarget show it when the drop is
   * valid and replace it with the no-drop cursor otherwise.
   */
  Cursor oldCursor;
  /**
   * Component whose cursor was last changed by setHoverTarget, so the cursor can be restored when
   * the pointer moves elsewhere.
   */
  Component dragTarget=null;
  Cursor dragCursor=null;
  boolean paletteDrag;

  DragDropController(DesignGlassPane c){
    canvas=c;
    // The listener only acts while a drag is active and not cancelled, which is why mousePressed
    // requests focus for the canvas.
    canvas.addKeyListener(new KeyAdapter(){
        public void keyPressed(KeyEvent evt){
          if(IdeBootstrap.restartPending && !IdeBootstrap.updatePending){
            if(evt.getKeyCode() == KeyEvent.VK_ESCAPE){
              reset();
            }
            else if((evt.isControlDown() || evt.isShiftDown() || evt.isAltDown())){
              applyModifierCursor(evt);
            }
          }
        }
        public final void keyReleased(KeyEvent evt){
            if(IdeBootstrap.restartPending && !IdeBootstrap.updatePending){
              applyModifierCursor(evt);
            }
        }
        public final void handleKeyEvent(KeyEvent evt){
            if(IdeBootstrap.restartPending && !IdeBootstrap.updatePending){
              if(evt.getKeyCode() == KeyEvent.VK_ESCAPE){
                reset();
              }else{
                applyModifierCursor(evt);
              }
            }
        }
      });
  }   
  
  /**
   * Cancels the drag: clears the drag-active flag and sets the cancelled flag, so mouseDragged and
   * mouseReleased ignore the rest of this gesture until the next press clears it.
   */
  protected void reset(){
    IdeBootstrap.restartPending=false;
    IdeBootstrap.updatePending=true;

    oldCursor=IdeBootstrap.defaultCursor;
    validDrop=false;
    if(canvas != null)canvas.setCursor(oldCursor);
    if(dragTarget != null)dragTarget.setCursor(oldCursor);
  }

  /**
   * Refreshes the cursor when modifier keys change mid-drag; the mode is recomputed, but an
   * invalid drop keeps the no-drop cursor whatever keys are held.
   */
  private void applyModifierCursor(InputEvent evt){
    dropMode = modeForEvent(evt);

    Cursor cursor = oldCursor;

    // "no-dropping" takes priority
    if(!validDrop)cursor=IdeBootstrap.dropNoCursor;  
    if(canvas != null)canvas.setCursor(cursor);
    if(dragTarget != null)dragTarget.setCursor(cursor);
  }  

    /**
     * Ctrl+Shift gives no mode, Ctrl alone copies, and Shift or no modifier moves. As a side
     * effect it sets oldCursor: the palette cursors when paletteDrag is set, otherwise cursors
     * supplied by the drag source.
     */
    private int modeForEvent(InputEvent evt){
	if(evt.isControlDown() && evt.isShiftDown()){
	    oldCursor=IdeBootstrap.dropNoCursor;
	    return modeNone;
	}
	else if(evt.isControlDown()){
	    if(paletteDrag)
		oldCursor=IdeBootstrap.hereCopyCursor;
	    else
		oldCursor=dragSource.getArrowCursor();
	    return modeCopy;
	}
	else if(evt.isShiftDown()){
	    // note: move instead of copy
            if(paletteDrag)
		oldCursor=IdeBootstrap.hereCursor;
            else
		oldCursor=dragSource.createArrowCursor();
	    return modeMove;
	}
	else{
            if(paletteDrag)
        	oldCursor=IdeBootstrap.hereCursor;
            else
		oldCursor=dragSource.createArrowCursor();
	    return modeMove;
	}
    }

  /**
   * With no source the drag can drop nothing, so the mode is none and the no-drop cursor is used;
   * otherwise a drag starts as a move.
   */
  private void setDragSource(IdeObj source){
    dragSource = source;
    if(dragSource==null){
      oldCursor=IdeBootstrap.dropNoCursor;
      dropMode=modeNone;
      return;
    }
    if(paletteDrag)
      oldCursor=IdeBootstrap.hereCursor;
    else
      oldCursor=dragSource.createArrowCursor();
    dropMode=modeMove;
  }

  /**
   * Tests in the component's own coordinates with half-open ranges: for a width of 100, x from 0
   * to 99 is inside and x = 100 is outside.
   */
  private boolean containsPoint(Component comp,int x,int y){
    int width=comp.getWidth();
    int height=comp.getHeight();
    return (x>=0 && x<width && y>=0 && y<height);
  }

  private boolean containsPoint(Component comp,Point p){
    return containsPoint(comp,p.x,p.y);
  }

  /**
   * Recursive hit test that returns the deepest object under p (given in comp's coordinates), or
   * null. Children are tried first, each with p converted into the child's coordinates, so a
   * nested object wins over its container.
   */
  private IdeObj findTargetAt(IdeObj ideObj,Point p){
    if(ideObj==null)return null;
    Component comp=ideObj.getMasterGuiComponent();
    if(comp==null)return null;

    // Menu bar items are checked even if the point lies outside the bar itself; if nothing
    // matches, the tests below run as well.
    if(ideObj instanceof IdeBeanJMenuBar){
      int kidCount = ideObj.getChildrenCount();
      for(int i=0;i<kidCount;i++){
        IdeObj kid = ideObj.getChild(i);
        Point p2=SwingUtilities.convertPoint(comp,p,kid.getMasterGuiComponent());
        IdeObj guiKid=findTargetAt(kid,p2);
        if(guiKid!=null)return guiKid;
      }
      if(containsPoint(comp,p))
        return ideObj;
    }
    
    // An open menu's popup lies outside the menu item's bounds, so children are hit-tested through
    // the popup's coordinates when it is showing.
    if(comp instanceof JMenu){
      JMenu jmenu=(JMenu)ideObj.getMasterGuiComponent();
      Component jmenuPopup=ideObj.getGuiComponent();
      if(jmenuPopup.isVisible()){
        Point p2=SwingUtilities.convertPoint(comp,p,jmenuPopup);
        int kidCount = ideObj.getChildrenCount();
        for(int i=0;i<kidCount;i++){
          IdeObj kid=ideObj.getChild(i);
          Point p3=SwingUtilities.convertPoint(jmenuPopup,p2,kid.getMasterGuiComponent());
          IdeObj guiKid=findTargetAt(kid,p3);
          if(guiKid!=null)return guiKid;
        }
      }
      if(containsPoint(jmenu,p))		
        return ideObj;
    }

    if(containsPoint(comp,p)){
      int lowKid=0;
      int kidCount = ideObj.getChildrenCount();
      // Only the visible tab is searched: with 3 tabs and tab 1 selected, the loop runs for i = 1
      // only.
      if(kidCount>0 && comp instanceof JTabbedPane){
        lowKid=((JTabbedPane)comp).getSelectedIndex();
        kidCount=lowKid+1;
      }
      for(int i=lowKid;i<kidCount;i++){
        IdeObj kid=ideObj.getChild(i);
        Point p2=SwingUtilities.convertPoint(comp,p,kid.getMasterGuiComponent());
        IdeObj guiKid=findTargetAt(kid,p2);
        if(guiKid!=null)return guiKid;
      }
      return ideObj;
    }

    return null;
  }

  // reset upon drag-target change
  public final void setHoverTarget(Component comp,Cursor hoverCursor){
    // replacing old target
    if(dragTarget instanceof Component){
      // same target: only the cursor changes
      if(comp==dragTarget){
        comp.setCursor(hoverCursor);
        canvas.setCursor(hoverCursor);
        dragCursor=hoverCursor;
      }
      else{
        dragTarget.setCursor(IdeBootstrap.defaultCursor);
        canvas.setCursor(IdeBootstrap.defaultCursor);
        dragTarget=comp;
        if(dragTarget instanceof Component){
          comp.setCursor(hoverCursor);
          canvas.setCursor(hoverCursor);
        }
        dragCursor=hoverCursor;
      }       
    }
    else{
      dragTarget=comp;
      if(dragTarget instanceof Component){
        if(hoverCursor!=null){
          comp.setCursor(hoverCursor);
          canvas.setCursor(hoverCursor);
        }
        else{
          comp.setCursor(IdeBootstrap.defaultCursor);
          canvas.setCursor(IdeBootstrap.defaultCursor);
        }
      }
      dragCursor=hoverCursor;
    }
  }

  /**
   * Group selection is cleared so that only the pending object is dragged.
   */
  public void startDrag(boolean isPalette){
    canvas.clearGroupSelection();
    paletteDrag=isPalette;    	
    setDragSource(IdeBootstrap.pendingObject);
    IdeBootstrap.restartPending=true;
  }
  
  /**
   * A drag begins only with the right button or a held Ctrl, Shift or Alt key, and only when an
   * object is pending. The option value decides whether palette cursors are used.
   */
  public boolean shouldStartDrag(MouseEvent evt){
    if(IdeBootstrap.updatePending) return false;

    if(IdeBootstrap.pendingObject==null) return false;

    if(SwingUtilities.isRightMouseButton(evt) || evt.isControlDown() || evt.isShiftDown() || evt.isAltDown()){
      boolean isPalette=IdeOptions.SimpleDragDropArrowCursor; 
      startDrag(isPalette);
      return true;
    }
    return false;
  }
  
  public final void mouseClicked(MouseEvent evt){
  }
  
  /**
   * The cancelled flag is cleared before shouldStartDrag runs, so its cancelled check always
   * passes here; the drop state from the previous gesture is also cleared.
   */
  public final void mousePressed(MouseEvent evt){
    IdeBootstrap.updatePending=false;

    canvas.requestFocus();
    IdeBootstrap.restartPending=shouldStartDrag(evt);
    validDrop=false;
    dropMode=modeNone;
    dropTarget=null;
  }
  
  public final void mouseReleased(MouseEvent evt){
    IdeBootstrap.restartPending=false;
    // The hover component is read before setHoverTarget clears it; it is needed below to tell a
    // glass-pane drop from a tree drop.
    Component hovering=dragTarget;
    setHoverTarget(null,null);

    if(validDrop && !IdeBootstrap.updatePending){
      Point p=evt.getPoint();
      dragSource.setBoundsFromGuiComponent();
      // Raises the point by the object's height so its bottom edge sits at the pointer.
      p.y-=dragSource.getHeight();
      
      p.x=IdeBootstrap.snapX(p.x);
      p.y=IdeBootstrap.snapY(p.y);

      Component comp;
      // No target means the drop goes onto the desktop, so the desktop's coordinates are used.
      if(dropTarget==null) comp=desktop;
      else comp=dropTarget.getMasterGuiComponent();
      try{  
        SwingUtilities.convertPointToScreen(p,canvas);  
        SwingUtilities.convertPointFromScreen(p,comp);
      }
      catch(Throwable e){
        p.x=0;
        p.y=0;
      }
      // drops not released over the glass pane go to the target's origin
      if(!(hovering instanceof DesignGlassPane) && dropTarget!=null){
        p.x=0;
        p.y=0;
      }
      
      // The keys held at release decide copy or move; with Ctrl+Shift the mode is none, neither
      // branch runs, and nothing is placed.
      dropMode=modeForEvent(evt);      
 
      if(dropMode==modeCopy){
        // A copy is created under dropTarget at the snapped point, and the original stays where it
        // was.
        IdeObj clone=IdeBootstrap.startupProgress.copyObject(dragSource,dropTarget,p.x,p.y);
        // receive Oncreateevents, IF applicable, without a screen refresh
        clone.dropped(false);
        if(dropTarget!=null) dropTarget.childDropped(clone,false);
        // When the root ancestor lacks flag 1 the object is reported through onObjectRemoved; the
        // same check follows a move.
        if(!clone.getRootParent().hasFlag(1L))
          IdeBootstrap.startupProgress.onObjectRemoved(clone);
      }
      if(dropMode==modeMove){
        dragSource.setParentAndPosition(dropTarget,p.x,p.y);
        // receive OnDropevents, IF applicable, without a screen refresh
        dragSource.dropped(false);
        if(dropTarget!=null) dropTarget.childDropped(dragSource,false);
        if(!dragSource.getRootParent().hasFlag(1L))
          IdeBootstrap.startupProgress.onObjectRemoved(dragSource);
      }

      JDesktopPane dpane=desktop;
      Point dpanePoint=evt.getPoint();
      try{
        SwingUtilities.convertPointToScreen(dpanePoint,canvas);
        SwingUtilities.convertPointFromScreen(dpanePoint,desktop);
      }
      catch(Throwable e){
	e.printStackTrace();
      }
      // After the drop, the design panel under the release point reopens its current menu.
      Component dpaneComp=desktop.getComponentAt(dpanePoint);
      if(dpaneComp instanceof IdeObjPanel){
        IdeObjPanel ideObjPanel=(IdeObjPanel)dpaneComp;
        DesignGlassPane glassPane=ideObjPanel.glassPane;
        glassPane.openCurrentMenu();
      }
      
      validDrop=false;
      dropMode=modeNone;
      dropTarget=null;
    }
  }
  
  public final void mouseEntered(MouseEvent evt){
  }

  public final void mouseExited(MouseEvent evt){
  }

  public final void mouseDragged(MouseEvent evt){
    // Ignored unless a drag is active, not cancelled, and has a source.
    if(!IdeBootstrap.restartPending || IdeBootstrap.updatePending || dragSource==null) return;
    canvas.requestFocus();

    Point canvasPoint=evt.getPoint();
    updateDropTarget(desktop,evt);
  }

  /**
   * Works out dropTarget, validDrop, dropMode and the cursor for the pointer position. The point
   * is converted from canvas to desktop coordinates through screen coordinates, because the canvas
   * overlays the desktop. Every path either sets a valid target or marks the drop invalid with the
   * no-drop cursor.
   */
  private void updateDropTarget(JDesktopPane dpane,MouseEvent evt){
    Point dpanePoint=evt.getPoint();
    SwingUtilities.convertPointToScreen(dpanePoint,canvas);
    SwingUtilities.convertPointFromScreen(dpanePoint,dpane);
    Component dpaneComp=dpane.getComponentAt(dpanePoint);
    // The background panel counts as the empty desktop.
    if(dpaneComp==defaultTarget)
      dpaneComp=dpane;  
    dropMode=modeNone;
    // Without a class name in the startup state no drop is possible anywhere.
    if(IdeBootstrap.startupProgress.hasClassName()){
      if(dpaneComp instanceof JInternalFrame){
        Point internalFramePoint=evt.getPoint();
        JInternalFrame internalFrame=(JInternalFrame)dpaneComp;
        try{
          // Selection can be vetoed, and a refusal is ignored so the hit test still runs.
          internalFrame.setSelected(true);
        }
        catch(Throwable e){
        }
        Container internalFramePane=internalFrame.getContentPane();
        SwingUtilities.convertPointToScreen(internalFramePoint,canvas);
        SwingUtilities.convertPointFromScreen(internalFramePoint,internalFramePane);
        Component treeComp=SwingUtilities.getDeepestComponentAt(internalFramePane,internalFramePoint.x,internalFramePoint.y);
        if(treeComp instanceof JTree){
          JTree tree=(JTree)treeComp;
          Point treePoint=evt.getPoint();
          SwingUtilities.convertPointToScreen(treePoint,canvas);
          SwingUtilities.convertPointFromScreen(treePoint,tree);
          TreePath treePath=null;
          Rectangle treeBounds=null;
          DefaultMutableTreeNode treeNode=null;
          int row=-1;
          for(int i=0;i<tree.getRowCount();i++){
            treeBounds=tree.getRowBounds(i);
            // Widens each row to the full tree width so the indent area left of a node also
            // selects that row; for example, a row at y = 32 with height 16 matches y values 32 to
            // 47.
            treeBounds.x=0;
            treeBounds.width=tree.getWidth();
            if(treeBounds.contains(treePoint)){
              row=i;
              treePath=tree.getPathForRow(row);
              break;
            }
          }
          if(row!=-1){
            if(treePath.getLastPathComponent() instanceof DefaultMutableTreeNode){
              treeNode=(DefaultMutableTreeNode)treePath.getLastPathComponent();
              tree.setSelectionPath(treePath);
              tree.scrollPathToVisible(treePath);
              Object obj=treeNode.getUserObject();    		
              if(obj instanceof IdeObj){            		
                dropTarget=(IdeObj)obj;          	
                // Valid only if the source accepts the target's class and the target accepts the
                // source's class.
                if(dragSource.acceptDragOver(dropTarget.getGuiClass()))
                  validDrop=dropTarget.acceptDrop(dragSource.getGuiClass());
                else
                  validDrop=false;

                // An object cannot be dropped into itself or one of its own descendants.
                if(dropTarget.isDescendingFrom(dragSource)) validDrop=false;

                dropMode=modeForEvent(evt);
                if(!validDrop) oldCursor=IdeBootstrap.dropNoCursor;
                setHoverTarget(tree,oldCursor);

                  Rectangle rowBounds=tree.getRowBounds(row);                
                  // Grows the row rectangle to include one row above and one below: y = 32 and
                  // height 16 become y = 16 and height 48, so scrolling keeps neighbouring rows in
                  // view.
                  rowBounds.y-=rowBounds.height;
                  rowBounds.height+=rowBounds.height*2; 
  		  boolean treeClipped=tree.getParent() instanceof JViewport && !((JViewport)tree.getParent()).getViewRect().contains(rowBounds);
                  // pause briefly before scrolling a clipped row into view
                  if(treeClipped){
                    try{
                      // This blocks the event thread, which slows automatic scrolling while the
                      // pointer rests near a clipped edge.
                      Thread.sleep(333);
                    }catch(InterruptedException dummy){;}
                  }       
                  tree.scrollRectToVisible(rowBounds);			
                return;
              }
            }                 		
          }            	
        }
      }
      
      // inner gui
      if(dpaneComp instanceof IdeObjPanel){
        IdeObjPanel ideObjPanel=(IdeObjPanel)dpaneComp;
        DesignGlassPane glassPane=ideObjPanel.glassPane;
        
        Point glassPanePoint=SwingUtilities.convertPoint(dpane,dpanePoint,glassPane);
        // Hit-tests the panel's object tree from its root in glass-pane coordinates.
        dropTarget=findTargetAt(glassPane.rootObject,glassPanePoint);
        if(dropTarget==null){
          validDrop=false;
          oldCursor=IdeBootstrap.dropNoCursor;
          setHoverTarget(glassPane,oldCursor);
          return;
        }
            
        if(dragSource.acceptDragOver(dropTarget.getGuiClass()))
          validDrop=dropTarget.acceptDrop(dragSource.getGuiClass());
        else
          validDrop=false;

        // fall back to the nearest laid-out ancestor that accepts the drop
        if(!validDrop){
          // Climbs from the hit object and stops at the first ancestor whose getLayout() is
          // non-zero and which accepts the drop; that ancestor becomes the target.
          IdeObj parent=dropTarget.getParent();

          while(parent!=null && !validDrop){
            if(parent.getLayout() != 0){
              if(dragSource.acceptDragOver(parent.getGuiClass())){
                validDrop=parent.acceptDrop(dragSource.getGuiClass());
                if(validDrop) dropTarget=parent;
              }
            }   
            parent=parent.getParent();
          }
        }        
        if(dropTarget.isDescendingFrom(dragSource)){
          validDrop=false;
        }   

        // Highlights the chosen target on the panel even when the drop is invalid.
        glassPane.selectObject(dropTarget);
        dropMode=modeForEvent(evt);      
        if(!validDrop) oldCursor=IdeBootstrap.dropNoCursor;
        setHoverTarget(glassPane,oldCursor);
      }
      else{
        
        if(IdeBootstrap.lafListener!=null){
          IdeBootstrap.lafListener.clearSelection();
        }
          
        // Any component on the desktop other than a design panel or the desktop itself rejects the
        // drop; both branches below do the same.
        if(dpaneComp!=dpane){    
        Point internalFrame2Point=evt.getPoint();
        
        Point p2=SwingUtilities.convertPoint(canvas,internalFrame2Point,dpaneComp);
        Component comp2=dpaneComp==null?null:SwingUtilities.getDeepestComponentAt(dpaneComp,p2.x,p2.y);
        if(comp2!=null && canvas==comp2 && dragSource.getParent()!=null){     
          validDrop=false;
          dropTarget=null;          
          oldCursor=IdeBootstrap.dropNoCursor;
          setHoverTarget(comp2,oldCursor);
        }
        else{
          validDrop=false;
          dropTarget=null;
          oldCursor=IdeBootstrap.dropNoCursor;
          setHoverTarget(comp2,oldCursor);
        }
        return;
        }
        else{
          // over the empty desktop
          dropTarget=null;
          // Over the empty desktop the source alone decides, and dropTarget stays null so that
          // release uses desktop coordinates.
          if(dragSource.acceptDragOver(null)){
            validDrop=true;          
            dropMode=modeForEvent(evt);
            setHoverTarget(dpaneComp,oldCursor);
          }
          else{
            validDrop=false;          
            oldCursor=IdeBootstrap.dropNoCursor;
            setHoverTarget(dpaneComp,oldCursor);
          }          
        }
      }
    }
    else{
      validDrop=false;
      dropTarget=null;
      setHoverTarget(dpaneComp,IdeBootstrap.dropNoCursor);
    }
  }
  
  public final void mouseMoved(MouseEvent evt){
  }
}
