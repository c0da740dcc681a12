/*
 * Provides an internal frame with the application icon. It can be placed in the layered pane of an
 * owner's JFrame or in a desktop pane, centred there, or run modally. showModal puts it in the
 * modal layer and then runs startModal, which on the event thread pumps events itself until the
 * frame is hidden. While no button is held, it drops mouse events that land on the main frame
 * outside this frame. dispose runs later on the event thread, returns focus to the saved owner and
 * wakes any thread waiting on this frame.
 */
package jbc.ide;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class IdeInternalFrame extends JInternalFrame {

	/**
	 * Set by show and showModal; dispose returns focus to it.
	 */
	Component owner;

	public IdeInternalFrame() {
		super();
		//アイコンを設定
		URL u = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
		// The icon is set only when the image resource exists.
		if (u != null) this.setFrameIcon(new ImageIcon(u));
	}

	public IdeInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		//アイコンを設定
		URL u = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
		if (u != null) this.setFrameIcon(new ImageIcon(u));
	}

	/**
	 * Walks up the parents to the first JFrame. Failing that it takes the first JFrame among all
	 * open frames, and returns null when none exists.
	 */
	private static JFrame findFrame(Component c) {
		Component parent = c;
		while ((parent instanceof JFrame == false) && parent != null) parent = parent.getParent();
		if (parent instanceof JFrame) return (JFrame) parent;
		else {
			Frame[] frames = Frame.getFrames();
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof JFrame) return (JFrame) frames[i];
			}
			return (JFrame) parent;
		}
	}

	/**
	 * A desktop pane is used as is. Otherwise it uses the frame's layered pane, or the content
	 * pane when that is itself a layered pane.
	 */
	private static JLayeredPane findLayeredPane(Component c) {
		if (c instanceof JDesktopPane) return (JLayeredPane) c;
		JFrame frame = findFrame(c);
		JLayeredPane palette = frame.getLayeredPane();

		if (frame.getContentPane() instanceof JLayeredPane) palette = (JLayeredPane) frame.getContentPane();
		return palette;
	}

	/**
	 * Offsets by half the size difference, so an 800x600 pane and a 300x200 frame give an offset
	 * of (250, 200) from the pane's location.
	 */
	public void centerComponent(Component c) {
		JLayeredPane palette = findLayeredPane(c);

		Dimension s = this.getSize();
		Dimension d = palette.getSize();
		Point p = palette.getLocation();
		d.width = d.width / 2;
		d.width = d.width - s.width / 2;
		d.height = d.height / 2;
		d.height = d.height - s.height / 2;
		this.setLocation(p.x + d.width, p.y + d.height);
	}

	public void showModal(Component owner) {
		this.owner = owner;
		JLayeredPane palette = findLayeredPane(owner);

		try {
			// Removing first keeps the re-add from leaving a stale entry. If using MODAL_LAYER
			// throws, the frame falls back to its own current layer.
			palette.remove(this);
			palette.add(this, JLayeredPane.MODAL_LAYER);
		} catch (Throwable t) {
			palette.add(this, getLayer());
		}
		palette.setPosition(this, palette.lowestLayer());
		show();
		setVisible(true);
		// Blocks until the frame is no longer visible.
		startModal();
	}

	public void show(Component owner) {
		this.owner = owner;
		JLayeredPane palette = findLayeredPane(owner);

		// Only desktop panes get the palette layer; other panes take the frame at its own layer
		// without a prior remove.
		if (palette instanceof JDesktopPane) {
			try {
				palette.remove(this);
				palette.add(this, JLayeredPane.PALETTE_LAYER);
			} catch (Throwable t) {
				palette.add(this, getLayer());
			}
		} else {
			palette.add(this, this.getLayer());
		}
		palette.setPosition(this, palette.lowestLayer());

		show();
	}

	public void dispose() {
		// Deferred to the event thread so the dispose happens after the current event. notifyAll
		// releases a thread blocked in startModal's wait.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				IdeInternalFrame.super.dispose();
				if (owner != null) owner.requestFocus();
				synchronized (IdeInternalFrame.this) {
					IdeInternalFrame.this.notifyAll();
				}
			}
		});
	}

	void startModal() {
		int clickCount = 0;

		//非表示の親コンテナを表示する
		if (this.isVisible() && !this.isShowing()) {
			// A frame marked visible but not on screen would block the loop unseen, so its hidden
			// ancestors are made visible.
			Container container = this.getParent();
			while (container != null) {
				if (!container.isVisible()) container.setVisible(true);
				container = container.getParent();
			}
		}

		try {
			// On the event thread, blocking would freeze the UI, so this loop takes and dispatches
			// events itself until dispose hides the frame.
			if (SwingUtilities.isEventDispatchThread()) {
				EventQueue theQueue = getToolkit().getSystemEventQueue();
				while (isVisible()) {
					AWTEvent event = theQueue.getNextEvent();
					Object source = event.getSource();

					if (event instanceof MouseEvent) {
						MouseEvent mouseEvent = (MouseEvent) event;
						// clickCount is 0 when no button is held. Presses and moves on the main
						// frame outside this frame are then swallowed unless they land inside a
						// popup menu: a press beeps and a move resets the cursor.
						if (clickCount == 0 && (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED || mouseEvent.getID() == MouseEvent.MOUSE_RELEASED
								|| mouseEvent.getID() == MouseEvent.MOUSE_CLICKED || mouseEvent.getID() == MouseEvent.MOUSE_ENTERED
								|| mouseEvent.getID() == MouseEvent.MOUSE_EXITED || mouseEvent.getID() == MouseEvent.MOUSE_DRAGGED
								|| mouseEvent.getID() == MouseEvent.MOUSE_MOVED)) {

							Point pt = mouseEvent.getPoint();
							Component component = (Component) source;
							JFrame mainFrame = findFrame(this);
							if (mainFrame == source) {
								pt = SwingUtilities.convertPoint(component, pt, this);
								if (this.contains(pt) == false) {
									pt = SwingUtilities.convertPoint(this, pt, mainFrame);
									component = SwingUtilities.getDeepestComponentAt(mainFrame, pt.x, pt.y);
									while (component != null && component instanceof JPopupMenu == false) {
										component = component.getParent();
										if (component == null) break;
									}
									if (component instanceof JPopupMenu == false) {
										if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) Toolkit.getDefaultToolkit().beep();
										if (mouseEvent.getID() == MouseEvent.MOUSE_MOVED) this.setCursor(Cursor.getDefaultCursor());
										continue;
									}
								}
							}
						}
						// A press or drag sets clickCount, so a drag that started in the frame
						// keeps being delivered outside it until release.
						if (mouseEvent.getID() == MouseEvent.MOUSE_RELEASED || mouseEvent.getID() == MouseEvent.MOUSE_CLICKED) clickCount = 0;
						if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) clickCount = 1;
						if (mouseEvent.getID() == MouseEvent.MOUSE_DRAGGED) clickCount = 1;
					}
					// Dispatches the way the event queue does: active events run themselves, and
					// other events go to their component or menu source.
					if (event instanceof ActiveEvent) {
						((ActiveEvent) event).dispatch();
					} else if (source instanceof Component) {
						((Component) source).dispatchEvent(event);
					} else if (source instanceof MenuComponent) {
						((MenuComponent) source).dispatchEvent(event);
					} else {
						System.err.println("Unable to dispatch event: " + event);
					}
				}
			} else {
				// Off the event thread it shows a warning, then waits on this frame's monitor
				// until dispose calls notifyAll.
				while (isVisible()) {
					System.err.println("Unable to EventDispatchThread");
					JOptionPane.showMessageDialog(findFrame(this), "" + "Unable to EventDispatchThread", "Ide - Modal InternalFrame.",
							JOptionPane.WARNING_MESSAGE);
					synchronized (this) {
						if (isVisible()) wait();
					}
				}
			}
		} catch (InterruptedException interruptedException) {
		}
		try {
			notifyAll();
		} catch (Exception evt) {
		}
	}
}
