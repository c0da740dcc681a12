/*
 * An internal frame on the main desktop's palette layer that holds the toolbar content. Its bounds
 * come from IdeOptions.ToolBarWindowBounds and are written back whenever it is moved or resized
 * while visible. Showing or hiding it updates IdeOptions.ToolBarWindowIsVisible, switches the
 * bounds between the stored value and zero, and fires a "ShowToolBarIFrame" change. Closing only
 * hides the frame, so it can be shown again.
 */
package jbc.ide;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

class ToolBarWindow extends JInternalFrame implements ComponentListener
{
	GlassPaneMouseHandler toolBarController;
	
    ToolBarWindow()
    {
        // set the icon

        URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");

        if(url != null) {
            setFrameIcon(new ImageIcon(url));
        }

        // Starts hidden at zero size until it is shown.
        setBounds(0,0,0,0);
        setVisible(false);
        setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        setTitle(IdeBootstrap.localizeBundle.getString("IdeToolBarWindowTitle"));
        setResizable(true);
        setClosable(true);
		ToolBarContent content = new ToolBarContent();
        JPanel content2 = new JPanel();
        content2.setLayout(new GridLayout());
        getContentPane().add(content2);
        content2.add(content);


        // set position and size of the ToolBar window
        
        if( IdeOptions.ToolBarWindowBounds.x>=0 && IdeOptions.ToolBarWindowBounds.y>=0 ) {
            setBounds(IdeOptions.ToolBarWindowBounds);
        }
        else {
            // defaults (if no last-used bounds are available)

            setBounds(IdeOptions.ToolBarWindowBounds);

            // With no stored position, the stored size is kept and the frame is placed at the
            // desktop's x, 64 px above the bottom: a desktop 800 high at y 0 with a 100-high frame
            // gives y = 636.
            int centerX = IdeBootstrap.mainDesktop.getLocation().x;
            int sizeY = IdeBootstrap.mainDesktop.getSize().height - IdeBootstrap.mainDesktop.getLocation().y;
            setLocation(new Point(centerX, (sizeY-getSize().height)-64));
        }
        // Records the bounds that were applied, whichever branch ran.
        IdeOptions.ToolBarWindowBounds = getBounds();

        addComponentListener(this);
        IdeBootstrap.mainDesktop.add(this,JLayeredPane.PALETTE_LAYER);
		toolBarController = new GlassPaneMouseHandler(this);
    }

    public void updateUI()
    {
        super.updateUI();
        if (toolBarController != null){
			// updateUI also runs from the superclass constructor before toolBarController is
			// assigned, so the null check is needed.
			toolBarController.removeBasicListeners();
        }
	}

    public final void componentResized(ComponentEvent e)
    {
        JInternalFrame src = (JInternalFrame)e.getSource();
        // Skips the zero rectangle set by componentHidden, so hiding never overwrites the saved
        // bounds.
        if( src.isVisible() && !src.isIcon() && !src.isMaximum() && !getBounds().equals(new Rectangle()) ) {
            // store position and size for later use

            IdeOptions.ToolBarWindowBounds = getBounds();
        }
    }
    public final void componentMoved(ComponentEvent e)
    {
        JInternalFrame src = (JInternalFrame)e.getSource();
        if( src.isVisible() && !src.isIcon() && !src.isMaximum() && !getBounds().equals(new Rectangle()) ) {
            // store position and size for later use

            IdeOptions.ToolBarWindowBounds = getBounds();
        }
    }
    public final void componentShown(ComponentEvent e)
    {
        IdeOptions.ToolBarWindowIsVisible = true;
        // Restores the last saved bounds, which replace the zero size used while hidden.
        setBounds(IdeOptions.ToolBarWindowBounds);
        IdeBootstrap.startupProgress.fireBooleanChange("ShowToolBarIFrame",false,true);
    }
    public final void componentHidden(ComponentEvent e)
    {
        IdeOptions.ToolBarWindowIsVisible = false;
        setBounds(0,0,0,0);
        IdeBootstrap.startupProgress.fireBooleanChange("ShowToolBarIFrame",true,false);
    }

    public final void setClosed(boolean isClosed)
    {
        // Ignores the argument and only hides the frame, so it is never actually closed.
        setVisible(false);
    }
}
