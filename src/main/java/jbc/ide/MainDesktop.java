/*
 * Serves as the IDE's main desktop pane. Its constructor registers itself and the shared window
 * listener, the seven-menu bar and a non-opaque BorderLayout panel around this desktop in
 * IdeBootstrap's static fields. It then places the background panel at the back of the default
 * layer and listens to its own mouse events. requestFocus sends focus to the design glass pane
 * that holds the document's focused object. getComponentsList flattens the children, swapping each
 * desktop icon for its frame, and a right-button release opens a desktop popup menu.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class MainDesktop extends JDesktopPane implements MouseListener, MouseMotionListener {
    Color backgroundColor = new Color(124, 124, 180);

    MainDesktop() {
        super();
        // Must be assigned first, because the desktop panel and startupProgress.setContainer below
        // read IdeBootstrap.mainDesktop.
        IdeBootstrap.mainDesktop = this;
        this.setBackground(backgroundColor);
        //--- Initialize Main Window ----------------------------------------------------
        IdeBootstrap.windowListener = new WindowCloseHandler();
        //-------------------------------------------------------------------------------
        //--- Initialize Menus ----------------------------------------------------------
        IdeBootstrap.menuBar = new JMenuBar();
        IdeBootstrap.menuBar.add(new FileMenu());
        IdeBootstrap.menuBar.add(new LookAndFeelMenu());
        IdeBootstrap.menuBar.add(new DesktopMenu());
        IdeBootstrap.menuBar.add(new WindowsMenu());
        IdeBootstrap.menuBar.add(new PreferencesMenu());
        IdeBootstrap.menuBar.add(new ToolsMenu());
        IdeBootstrap.menuBar.add(new HelpMenu());
        //-------------------------------------------------------------------------------
        IdeBootstrap.desktopPanel = new JPanel();
        IdeBootstrap.desktopPanel.setOpaque(false);
        IdeBootstrap.desktopPanel.setLayout(new BorderLayout());
        IdeBootstrap.desktopPanel.add(IdeBootstrap.mainDesktop, BorderLayout.CENTER);
        //-------------------------------------------------------------------------------
        IdeBootstrap.startupProgress.setContainer(IdeBootstrap.mainDesktop);
        // Swing's desktop manager matches this property against lower-case values such as outline,
        // so the option text is lower-cased first.
        this.putClientProperty("JDesktopPane.dragMode", IdeOptions.FrameDragMode.toLowerCase());
        // The instance isn't kept. The next line adds IdeBootstrap.backgroundPanel.
        new DesktopBackground();
        this.add(IdeBootstrap.backgroundPanel, JLayeredPane.DEFAULT_LAYER);
        // At the back of the default layer, internal frames added to that same layer are drawn
        // above it.
        this.moveToBack(IdeBootstrap.backgroundPanel);
        this.setDoubleBuffered(true);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    /**
     * Declares that children may overlap, so Swing repaints whatever lies beneath a frame,
     * including the background panel.
     */
    public boolean isOptimizedDrawingEnabled() {
        return false;
    }

    public boolean isOpaque() {
        return false;
    }

    /**
     * Follows the focused design object to its root object's main component and brings that
     * component's parent to the front. For an IdeObjPanel it selects the object in the panel's
     * glass pane, requests focus through invokeLater so that runs after the current event work,
     * and skips the default; every other case falls back to normal focus.
     */
    public void requestFocus() {
        IdeObj obj = IdeBootstrap.startupProgress.getFocusedObject();
        if (obj != null) {
            IdeObj containerObj = obj.getRootParent();
            if (containerObj != null) {
                Component c = containerObj.getMasterGuiComponent();
                if (c != null) {
                    Container parent = c.getParent();
                    IdeBootstrap.mainDesktop.moveToFront(parent);

                    if (parent instanceof IdeObjPanel) {
                        final DesignGlassPane mc = ((IdeObjPanel) parent).glassPane;
                        mc.selectObject(obj);
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    public void run() {
                                        mc.requestFocus();
                                    }
                                }
                        );
                        return;
                    }
                }
            }
        }
        super.requestFocus();
    }

    public JComponent[] getComponentsList() {
        //-- Collect the components, taking the internal frame of each desktop icon ----
        Vector v = new Vector(10);

        int componentsNumber = this.getComponentCount();

        Component comp;
        JComponent jco;
        JInternalFrame.JDesktopIcon di;
        JInternalFrame f;

        for (int x = 0; x < componentsNumber; ++x) {
            comp = this.getComponent(x);

            // Every JComponent child other than a desktop icon is collected as is.
            if (comp instanceof JComponent && !(comp instanceof JInternalFrame.JDesktopIcon)) {
                jco = (JComponent) comp;
                v.addElement(jco);
            } else if (comp instanceof JInternalFrame.JDesktopIcon) {
                di = (JInternalFrame.JDesktopIcon) comp;
                f = di.getInternalFrame();
                if (f != null) {
                    v.addElement(f);
                }
            }
        }

        JComponent[] arr = new JComponent[v.size()];

        v.copyInto(arr);
        return arr;
    }

    //--- MOUSE LISTENER MANAGER -----------------------------------------------
    public final void mouseClicked(MouseEvent event) {
    }

    public final void mousePressed(MouseEvent event) {
    }

    public final void mouseReleased(MouseEvent event) {
        // Every right-button release builds a fresh popup menu at the pointer, and the event is
        // consumed for all buttons.
        if (SwingUtilities.isRightMouseButton(event)) {
            DesktopPopupMenu pm = new DesktopPopupMenu();
            Point pt = event.getPoint();
            pm.show(this, pt.x, pt.y);
        }
        event.consume();
    }

    public final void mouseEntered(MouseEvent event) {
    }

    public final void mouseExited(MouseEvent event) {
    }

    //--- MOUSE MOTION LISTENER MANAGER ----------------------------------------
    public final void mouseDragged(MouseEvent e) {
    }

    public final void mouseMoved(MouseEvent e) {
    }
}
