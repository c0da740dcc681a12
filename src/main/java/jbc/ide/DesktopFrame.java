/*
 * Builds the IDE's top-level window and makes it the new IdeBootstrap.mainWindow, taking over the
 * title of any previous main window and detaching that window. The frame hosts the shared
 * desktopPanel as its content pane and takes its bounds from IdeOptions.DesktopWindowBounds, which
 * full-screen mode overwrites with the screen size. Its component listener writes every move or
 * resize back into those options and keeps mainDesktop sized to the frame. detach undoes the
 * listener wiring so a later DesktopFrame can take over.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

class DesktopFrame extends JFrame implements ComponentListener
{
	DesktopFrame()
	{
		String title = IdeBootstrap.localizeBundle.getString("IdeDesktopWindowTitle");

		// The old window's title is read before detach, so the replacement keeps the same title.
		if (IdeBootstrap.mainWindow!=null) {
			title = IdeBootstrap.mainWindow.getTitle();
			IdeBootstrap.mainWindow.detach();
		}

		// full screen mode
		if (System.getProperty("java.version").compareTo("1.4")>=0) {
			// setUndecorated only works before the frame becomes displayable, so it runs here in
			// the constructor, before the frame is shown.
			setUndecorated(IdeOptions.DesktopFullScreenMode);
			if (IdeOptions.DesktopFullScreenMode) {
				IdeOptions.DesktopWindowBounds.x = 0;
				IdeOptions.DesktopWindowBounds.y = 0;
				Dimension screenSize = getToolkit().getScreenSize();
				IdeOptions.DesktopWindowBounds.width = screenSize.width;
				// The height is one pixel short of the screen: a 1024x768 screen gives bounds
				// 0,0,1024,767.
				IdeOptions.DesktopWindowBounds.height = screenSize.height - 1;
			}
		}

		IdeBootstrap.mainWindow = this;
		IdeBootstrap.focusedComponent = this;
		URL imageURL;
		if ((imageURL=ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif"))!=null) setIconImage(new ImageIcon(imageURL).getImage());
		setBounds(IdeOptions.DesktopWindowBounds);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(IdeBootstrap.windowListener);
		setTitle(title);

		// The menu bar is removed first so it is never added twice; it goes back only when it is
		// enabled and the frame is not full screen.
		IdeBootstrap.desktopPanel.remove(IdeBootstrap.menuBar);
		if (IdeOptions.DesktopShowMenuBar && !IdeOptions.DesktopFullScreenMode) IdeBootstrap.desktopPanel.add(IdeBootstrap.menuBar, BorderLayout.NORTH);
		setContentPane(IdeBootstrap.desktopPanel);

		// This is true only when every bit of flagRedBackground is set in startupFlags.
		if ((IdeBootstrap.startupFlags & IdeBootstrap.flagRedBackground)==IdeBootstrap.flagRedBackground) {
			setBackground(Color.red);
		} else {
			setBackground(IdeBootstrap.mainDesktop.getBackground());
		}

		IdeBootstrap.mainDesktop.setSize(getSize());

		// Olay dinlenlikleri
		addComponentListener(this);
	}

	/**
	 * Hides the frame, stores its last size in mainDesktop and drops both listeners, so this frame
	 * stops writing IdeOptions.DesktopWindowBounds.
	 */
	public void detach()
	{
		setVisible(false);
		IdeBootstrap.mainDesktop.setSize(getSize());
		this.removeWindowListener(IdeBootstrap.windowListener);
		this.removeComponentListener(this);
	}

	// Menu bar gorunumunu degistiriyoruz
	final public void setMenuBarVisible(boolean show)
	{
		// invalidate, validate and doLayout re-lay out the panel so the NORTH region grows or
		// shrinks; a repaint is needed only when the bar is shown.
		IdeBootstrap.menuBar.doLayout();
		if (show!=true) {
			IdeBootstrap.desktopPanel.remove(IdeBootstrap.menuBar);
		} else {
			IdeBootstrap.desktopPanel.add(IdeBootstrap.menuBar, BorderLayout.NORTH);
		}
		IdeBootstrap.desktopPanel.invalidate();
		IdeBootstrap.desktopPanel.validate();
		IdeBootstrap.desktopPanel.doLayout();

		if (show) IdeBootstrap.desktopPanel.repaint();
	}

	// frame boyutunu degistirdiginde bu event calisir
	final public void componentResized(ComponentEvent e) {IdeOptions.DesktopWindowBounds = this.getBounds();} // frame pozisyonunu bu event ile guncelliyoruz
	/**
	 * getBounds returns a new Rectangle each time, so the options field is replaced rather than
	 * edited in place.
	 */
	final public void componentMoved(ComponentEvent e) {IdeOptions.DesktopWindowBounds = this.getBounds();} // frame pozisyonunu bu event ile guncelliyoruz
	final public void componentShown(ComponentEvent e) {IdeBootstrap.mainDesktop.setSize(getSize());} // ekrana yeniden cizildiginde
	final public void componentHidden(ComponentEvent e) {}
}
