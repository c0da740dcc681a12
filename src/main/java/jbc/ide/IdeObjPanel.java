package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.UIManager;

// Design-time host for the GUI component of an IdeObj. The hosted component
// cannot take focus; a glass pane laid over it receives the input instead.
 class IdeObjPanel extends JComponent implements ComponentListener,
		VetoableChangeListener
{

	IdeObj ideObj = null;
	Component guiComponent = null;
	DesignGlassPane glassPane = null;

	/**
	 * Reports no focus cycle root ancestor for the host, so focus traversal does not treat any
	 * enclosing window or frame as the host's cycle root.
	 */
	public Container getFocusCycleRootAncestor() { return null; }

	/**
	 * Returns false because the glass pane overlaps the hosted component, and Swing must then
	 * paint the children as overlapping.
	 */
	public boolean isOptimizedDrawingEnabled() 
	{
		return false;
	}

	/**
	 * Order matters: join the desktop, create the GUI component, strip its focus, add it, then add
	 * the glass pane on top. On either early return the host stays without children and
	 * guiComponent and glassPane stay null.
	 */
	IdeObjPanel(IdeObj c)
	{

		if (System.getProperty("java.version").compareTo("1.4") >= 0) // java v 1.4 or higher
		{
			new FocusRootBinder(this);

		}
		setBackground(UIManager.getColor("control")); // use java Look&Feel

		ideObj = c;
		String id = c.getName();
		int x = c.getX();
		int y = c.getY();
		int w = c.getWidth();
		int h = c.getHeight();

		try
		{
			// the host joins the main desktop pane before its GUI component is created
			IdeBootstrap.mainDesktop.add(this, JLayeredPane.DEFAULT_LAYER);
			IdeBootstrap.mainDesktop.moveToFront(this);
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		
			return;
		} // end try
		
		setLocation(x, y);
		setLayout(null);
		setName("MT_" + id);

		if (!c.createGuiComponent())
		{
			System.out.println("<<<<<< ERROR >>>>>> "+c.getName() + "\n");
			return;
		}

		guiComponent = c.getMasterGuiComponent();
		// Sized from the width and height stored in the IdeObj; the host takes the same size
		// further down.
		guiComponent.setBounds(0, 0, w, h);

		// Done before the component is added, so nothing inside the hosted component can take
		// focus from the glass pane.
		disableFocusRecursively( guiComponent);
	
		
		if (guiComponent instanceof JInternalFrame)
		{
			((JInternalFrame)guiComponent).addVetoableChangeListener(this);
		} // end if
		
		setVisible(false);
		// Added at index 0 first; adding the glass pane at index 0 afterwards moves this component
		// to index 1, and Swing paints index 0 on top.
		add(guiComponent, id, 0);

		glassPane = new DesignGlassPane(this, c);
		add(glassPane, 0);
		// Registered only after both children exist, because componentResized and componentMoved
		// use guiComponent, glassPane and the parent.
		addComponentListener(this);
		
		// This size change is reported to componentResized, since the listener is already
		// registered.
		setSize(guiComponent.getSize());

		if(System.getProperty("java.version").compareTo("1.4") >= 0)
			glassPane.setFocusable(true); // 1.4 or higher
		
	} // end method


	/**
	 * Depth-first; a component that is not a Container ends the recursion.
	 */
	private void disableFocusRecursively(Component cmp)
	{
		if(System.getProperty("java.version").compareTo("1.4") >= 0)
			cmp.setFocusable(false);
		if (cmp instanceof JComponent)
			((JComponent)cmp).setRequestFocusEnabled(false);
		if (! (cmp instanceof Container))
			return;
		Container cont = (Container)cmp;
		final int  num = cont.getComponentCount();
		for (int n = 0; n < num; n++)
			disableFocusRecursively(cont.getComponent(n));
	}  // end method
	

	public final String toString() // overridden
	{
		return "";
	} // end method


	/**
	 * Only the "selected" property of a hosted JInternalFrame is vetoed: always while a restart is
	 * pending, and on runtimes reporting a version below 1.4. Other properties pass.
	 */
	public void vetoableChange(PropertyChangeEvent pce)
			throws PropertyVetoException
	{
		String propertyName = pce.getPropertyName();
			Object obj = pce.getSource();
		
			if (propertyName.equals("selected"))
		
		{
			if (IdeBootstrap.restartPending || System.getProperty("java.version").compareTo("1.4") < 0 ) {
				throw new PropertyVetoException("current selected", pce);
			} // enf if
		} // end if selected

		
	} // end method


	public final void componentResized(ComponentEvent ce)
	{
		// Hiding, resizing and revalidating before showing again forces the hosted component to
		// lay out its children at the new size.
		guiComponent.setVisible(false);
		guiComponent.setSize(getSize());
		guiComponent.invalidate();
		guiComponent.validate();
		guiComponent.repaint();
		guiComponent.setVisible(true);

		// Keeps the glass pane covering the whole host, so it keeps catching input after a resize.
		glassPane.setSize(getSize());

		Container parent = getParent();
		Container theContainer;

		// For a JFrame or JInternalFrame parent, the layout that counts is the content pane's.
		if (parent instanceof JFrame)
		{
			theContainer = ((JFrame)parent).getContentPane();
		}
		else if (parent instanceof JInternalFrame)
		{
			theContainer = ((JInternalFrame)parent).getContentPane();
		}
		else
		{
			theContainer = parent;
		} // end if

		if (ideObj.isResizable() && !ideObj.isJPopupMenu() && !ideObj.isPopupMenu())
		{ // user can resize this component
			if (theContainer.getLayout() == null)
			{
				ideObj.setWidth(getSize().width); // reset only width and height
				ideObj.setHeight(getSize().height);
			}
			else
			{
				// A stored size of 0 means a layout manager decides the size.
				ideObj.setWidth(0); // the layout manager determines the size
				ideObj.setHeight(0);
			} // end if
		}
		else
		{ // no current means of resizing
			// Undo recording is switched off for the write-back and restored to its
			// previous state afterwards, whatever that state was.
			boolean saved = IdeBootstrap.startupProgress.isInTransaction();
			IdeBootstrap.startupProgress.setInTransaction(false);

			ideObj.setWidth(getSize().width); // reset only width and height
			ideObj.setHeight(getSize().height);

			IdeBootstrap.startupProgress.setInTransaction(saved);
		} // end if

	} // end method

	public final void componentMoved(ComponentEvent ce)
	{
		Container parent = getParent();
		Container theContainer;
		if (parent instanceof JFrame)
		{
			theContainer = ((JFrame)parent).getContentPane();
		}
		else if (parent instanceof JInternalFrame)
		{
			theContainer = ((JInternalFrame)parent).getContentPane();
		}
		else
		{
			theContainer = parent;
		} // end if

		// Under a layout manager the stored position is 0,0, because the layout places the
		// component.
		if (theContainer.getLayout() == null)
		{
			ideObj.setX(getLocation().x);
			ideObj.setY(getLocation().y);
		}
		else
		{
			ideObj.setX(0);
			ideObj.setY(0);
		} // end if
		
	} // end method

	public final void componentShown(ComponentEvent ce)
	{
	}

	public final void componentHidden(ComponentEvent ce)
	{
	}

	/**
	 * report the exception stack trace to STD OUT
	 * @param e	the exception to report
	 */
	private void printError(Throwable e)
	{
		// Writes to standard output rather than standard error.
		e.printStackTrace(System.out);
	} // end method



} // end class
