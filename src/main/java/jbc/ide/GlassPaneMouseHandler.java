package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/** 
 * Routes the mouse events received by an internal frame's glass pane
 * to the lightweight component underneath them.
 */ 
class GlassPaneMouseHandler implements MouseInputListener {
    JInternalFrame frame;
    
    MouseInputAdapter borderListener = null;
    
    boolean dragging = false;
    
    Component lastComponent = null;

    // Component currently receiving the routed mouse events.
    private Component currentTarget = null;

    
    static Class mouseListenerClass;
    static Class mouseMotionListenerClass;
    
    /**
     * From Java 1.4.1 on nothing is installed and every field stays null, so the routing below
     * only runs on older runtimes.
     */
    GlassPaneMouseHandler(JInternalFrame frame) {
        // Nothing to do from Java 1.4.1 on
        if (isModernJava())
            return;
            
        this.frame = frame; 
        removeBasicListeners();
	frame.getGlassPane().addMouseListener ( this );
	frame.getGlassPane().addMouseMotionListener ( this );
    }
    
    // True when running on Java 1.4.1 or later.
    private boolean isModernJava() {
        // Plain string comparison: "1.4.0_02" sorts below "1.4.1", while "1.4.2" and "1.5.0" sort
        // above.
        if (System.getProperty("java.version").compareTo("1.4.1") >= 0) 
            return true;
        return false;    
    }

    /*
     * Keeps the BasicInternalFrameUI.BorderListener, so that mouse presses
     * can be forwarded to it, and removes the GlassPaneDispatcher installed
     * by the UI from the glass pane.
     */
    protected void removeBasicListeners() {
        if (isModernJava())
            return;

        // Keep the BorderListener to forward mouse presses to it
        MouseListener listeners[] = (MouseListener[]) frame.getListeners(mouseListenerClass == null ?
            (mouseListenerClass = loadClass ("java.awt.event.MouseListener")) : mouseListenerClass);
	for (int i=0; i<listeners.length; i++) {
	    MouseListener listener = listeners[i];
	    // Kept so mousePressed can still hand presses to the frame UI once the glass pane takes
	    // over.
	    if (loadClass ("javax.swing.plaf.basic.BasicInternalFrameUI$BorderListener").isInstance(listener))
                borderListener = (MouseInputAdapter) listener;
        }
        
        // We need to remove the GlassPaneDispatcher installed by the UI
        listeners = (MouseListener[]) frame.getGlassPane().getListeners(mouseListenerClass == null ?
	    (mouseListenerClass = loadClass ("java.awt.event.MouseListener")) : mouseListenerClass);
        for (int i=0; i<listeners.length; i++) {
            MouseListener listener = listeners[i];
            // The dispatcher is removed from both the mouse and the motion lists; left in place,
            // it would route the same events as this handler.
            if (loadClass ("javax.swing.plaf.basic.BasicInternalFrameUI$GlassPaneDispatcher").isInstance(listener))
                frame.getGlassPane().removeMouseListener ((MouseListener) listener);
	}
        MouseMotionListener motionListeners[] = 
            (MouseMotionListener[]) frame.getGlassPane().getListeners(mouseMotionListenerClass == null ?
                (mouseMotionListenerClass = loadClass ("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass);
	for (int i=0; i<motionListeners.length; i++) {
	    MouseMotionListener listener = motionListeners [i];
	    if (loadClass ("javax.swing.plaf.basic.BasicInternalFrameUI$GlassPaneDispatcher").isInstance(listener))
                frame.getGlassPane().removeMouseMotionListener ((MouseMotionListener) listener);
        }
    }

    public void mousePressed (MouseEvent e) {
	// borderListener is null when the UI had no BorderListener; the press is then only routed.
	if (borderListener != null)
	    borderListener.mousePressed (e);
	routeEvent (e);
    }
    
    public void mouseEntered (MouseEvent e) {
	routeEvent (e);
    }
    
    public void mouseMoved (MouseEvent e) {
	routeEvent (e);
    }
    
    public void mouseExited (MouseEvent e) {
	routeEvent (e);
    }
    
    public void mouseClicked (MouseEvent e) {
	routeEvent (e);
    }
    
    public void mouseReleased (MouseEvent e) {
	routeEvent (e);
    }
    
    public void mouseDragged (MouseEvent e) {
	routeEvent (e);
    }
    
    private void routeEvent(MouseEvent e) {
        // Glass pane coordinates are used unchanged as layered pane coordinates; sendEvent also
        // converts from the layered pane.
        Component component = findComponentAt (frame.getRootPane().getLayeredPane(), e.getX(), e.getY()); 
        
        // Follow the btnDown and dragging event model
        if (e.getID() == MouseEvent.MOUSE_PRESSED){
            dragging = false;
            // Get the last component to set it to null in case of an event wthout
            // btnUp. It should be a robust model.
            lastComponent = component;
        } else if (e.getID()== MouseEvent.MOUSE_DRAGGED) {
            // A drag stays on the pressed component even after the pointer leaves it. Without an
            // earlier press lastComponent is null and becomes the target.
            dragging = true;
            // Keep the event on the last component with clicked mouse button
            // and dragging on
            component = lastComponent;
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            // Send the event to the dragged component if dragging is already
            // started.
            if (dragging) {
                // A release after a drag goes to the pressed component; a release without a drag
                // goes to whatever lies under the pointer.
                dragging = false;
                // Keep the event on the last component after btnDown
                component = lastComponent;
            }
            // Just set the last component to null to clean the mess
            lastComponent = null;
        }
        // End of MouseDragged Tracking MOUSE_PRESSED, MOUSE_RELEASED and MOUSE_DRAGGED

	if (component != currentTarget)
	    setTarget (component, e);
	else
	    sendEvent (e.getID(), e);
    }
    
    /*
     * Here we try to find component underneath the mouse event at arbitrary position ( x, y )
     * We don't modify MouseEvent's e coordinates. That could create some side effects.
     * This method is called in routeEvent( MouseEvent e ). Needed to route the events
     * to the correct component.
     * If no visible lightweight component is under the point, the container itself
     * is returned, i.e. we ignore everything other than lightweight components.
     * Containers are searched recursively.
     */
    private Component findComponentAt (Container c, int x, int y) {
	// Outside the container the container itself is returned, so the result is never null.
	if (!c.contains(x, y)) {
	    return c;
	}
	
	int ncomponents = c.getComponentCount();
        Component component[] = c.getComponents();
        Point comPt;
        // In AWT a lower index is painted above a higher one, so the first hit is the topmost
        // child. Heavyweight and hidden children are skipped.
        for (int i=0; i<ncomponents; i++) {
	    Component comp = component[i];
            comPt = comp.getLocation();
            if (comp != null && comp.contains(x- comPt.x, y- comPt.y)) {
                if (comp.isLightweight() && comp.isVisible() == true) {
                    if (comp instanceof Container) {
                        Container child = (Container) comp;
                        // When no descendant contains the point, the child container itself comes
                        // back.
                        Component deep = findComponentAt (child,x-comPt.x, y-comPt.y);
                        if (deep != null)
                            return deep;
                    } else {
                        // We got a component using the familly of our lightweight component
                        // not a simple container. we return the reference.
                        Component deep = comp;
			return deep;
                    }
                }
            }
        }
        return c;
    }
    
    /*
     * Changes the component receiving the events: the previous target gets
     * MOUSE_EXITED, the new one MOUSE_ENTERED and then the event itself.
     */
    private void setTarget(Component c, MouseEvent e) {
        // The old target's exit carries the new event's position, converted to the old target.
        if (currentTarget != null) 
	    sendEvent (MouseEvent.MOUSE_EXITED, e);
        currentTarget = c;
        if (currentTarget != null) 
	    sendEvent (MouseEvent.MOUSE_ENTERED, e);
        // Entered and exited events are not sent again, since the generated ones stand for them. A
        // null target receives only the exit.
        if (e.getID() != MouseEvent.MOUSE_EXITED && e.getID() != MouseEvent.MOUSE_ENTERED && currentTarget != null)
	    sendEvent (e.getID(), e);
    }
    
    void sendEvent(int id, MouseEvent e) {
        // The original event is left untouched; a copy with the target as source and
        // target-relative coordinates is dispatched.
        Point pt = SwingUtilities.convertPoint ( frame.getLayeredPane(), e.getX(), e.getY(), currentTarget);
        MouseEvent newMouseEvent = new MouseEvent ( currentTarget, id, e.getWhen(),
            e.getModifiers(), pt.x, pt.y, e.getClickCount(), e.isPopupTrigger() );
            currentTarget.dispatchEvent ( newMouseEvent );
        
    }
    static Class loadClass (String className) {
        try {
	    return Class.forName (className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
