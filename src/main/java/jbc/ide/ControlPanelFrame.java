/*
 * An internal palette frame holding a tree view that keeps its geometry and visibility in the
 * shared IdeOptions fields across show and hide. The constructor places it from the saved bounds,
 * adds it to the desktop's palette layer and attaches a glass-pane presenter. The component
 * callbacks then keep ControlPanelBounds and ControlPanelIsVisible current and fire a
 * ShowControlIFrame boolean change on the startup progress object, while closing only hides the
 * frame.
 */
package jbc.ide;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

class ControlPanelFrame extends JInternalFrame implements ComponentListener
    {
        GlassPaneMouseHandler  presenter;

        ControlPanelFrame()
        {
            ImageIcon icon;
            URL       url=ClassLoader.getSystemClassLoader().
                         getResource("jbc/ide/images/IdeVM.gif");

            if(url!=null)
            {
                icon=new ImageIcon(url);
                setFrameIcon(icon);
            }

            // We start up hidden and pop up later on request.
            setBounds(0,0,0,0);
            setVisible(false);
            setResizable(true);
            setClosable(true);
            setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
            setTitle(IdeBootstrap.localizeBundle.getString("IdeControlPanelTitle"));
            getContentPane().add(new TreeViewPane());
            addComponentListener(this);
            setBounds(IdeOptions.ControlPanelBounds);

            // A negative saved x or y pins the frame near the desktop's bottom-right corner: a
            // 1024x768 desktop at the origin and a 200x300 frame give (816,404).
            if( (IdeOptions.ControlPanelBounds.x<0) ||
                (IdeOptions.ControlPanelBounds.y<0))
                {
                    int deskh=IdeBootstrap.mainDesktop.getHeight()-IdeBootstrap.mainDesktop.getLocation().y;
                    int deskw=IdeBootstrap.mainDesktop.getWidth() -IdeBootstrap.mainDesktop.getLocation().x;

                    setLocation(new Point(deskw-getWidth()-8,deskh-getHeight()-64));
                }

            IdeOptions.ControlPanelBounds=getBounds();
            IdeBootstrap.mainDesktop.add(this,JLayeredPane.PALETTE_LAYER);
            presenter=new GlassPaneMouseHandler(this);
        }

        public void updateUI()
        {
            super.updateUI();
            // JInternalFrame's constructor calls updateUI before presenter is assigned, hence the
            // null check; later look-and-feel changes call removeBasicListeners again.
            if(presenter!=null)
    	        presenter.removeBasicListeners();
        }

        public final void componentResized(ComponentEvent e)
        {
            JInternalFrame i=(JInternalFrame)e.getSource();

            // Only visible, normal, non-empty geometry is saved, so the zero bounds set while
            // hidden, and iconified or maximized geometry, never overwrite the remembered
            // position.
            if(i.isVisible()&&
               !i.isIcon()&&
               !i.isMaximum()&&
               (!getBounds().equals(new Rectangle())))
                IdeOptions.ControlPanelBounds=getBounds();
        }

        public final void componentMoved(ComponentEvent e)
        {
            JInternalFrame i=(JInternalFrame)e.getSource();

            if(i.isVisible()&&
               !i.isIcon()&&
               !i.isMaximum()&&
               (!getBounds().equals(new Rectangle())))
                IdeOptions.ControlPanelBounds=getBounds();
        }

        public final void componentShown(ComponentEvent e)
        {
            IdeOptions.ControlPanelIsVisible=true;
            // Restores the saved geometry, since componentHidden shrank the frame to zero size.
            setBounds(IdeOptions.ControlPanelBounds);
            IdeBootstrap.startupProgress.fireBooleanChange("ShowControlIFrame",false,true);
        }

        public final void componentHidden(ComponentEvent e)
        {
            IdeOptions.ControlPanelIsVisible=false;
            setBounds(0,0,0,0);
            IdeBootstrap.startupProgress.fireBooleanChange("ShowControlIFrame",true,false);
        }

        /**
         * Does not call the superclass, so the frame is never disposed; hiding it runs
         * componentHidden, which records the new state.
         */
        public final void setClosed(boolean closed)
        {
            // Closing only hides the frame
            setVisible(false);
        }
    }
