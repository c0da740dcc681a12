/*
 * Builds the File menu, whose items send action commands to the shared
 * IdeBootstrap.actionListener. The Close ODB item is enabled from startupProgress.hasClassName()
 * once at build time. menuSelected checks it again each time the menu opens, so the item follows
 * later changes.
 */
package jbc.ide;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class FileMenu extends JMenu implements MenuListener
{
	/**
	 * This is set in the constructor; menuSelected needs it to be non-null.
	 */
	JMenuItem closeItem = null;

	public void menuCanceled(MenuEvent e)
	{
	}

	public void menuDeselected(MenuEvent e)
	{
	}

	public void menuSelected(MenuEvent e)
	{
		// This runs each time the menu opens, so the item reflects the current state rather than
		// the state at build time.
		closeItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());
	}

	FileMenu()
	{
		super("File");
		addMenuListener(this);

		
		// The three Open ODB entries share one listener and differ only in their action command.
		JMenu tmpMenu;
		this.add(tmpMenu = new JMenu("Open ODB"));
			
			JMenuItem tmpMI;
			tmpMenu.add(tmpMI = new JMenuItem("Todo dialog"));
			tmpMI.setActionCommand("OpenToDo");
			tmpMI.addActionListener(IdeBootstrap.actionListener);

			tmpMenu.add(tmpMI = new JMenuItem("File chooser"));
			tmpMI.setActionCommand("OpenODB");
			tmpMI.addActionListener(IdeBootstrap.actionListener);

			tmpMenu.add(tmpMI = new JMenuItem("File history"));
			tmpMI.setActionCommand("OpenHistory");
			tmpMI.addActionListener(IdeBootstrap.actionListener);

		this.add(tmpMI = new JMenuItem("New ODB"));
		tmpMI.setActionCommand("NewODB");
		tmpMI.addActionListener(IdeBootstrap.actionListener);

		this.add(closeItem = new JMenuItem("Close ODB"));
		closeItem.setActionCommand("CloseODB");
		closeItem.addActionListener(IdeBootstrap.actionListener);
		closeItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());
		// The separator sets Quit apart from the ODB actions.
		this.add(new JSeparator());

		this.add(tmpMI = new JMenuItem("Quit VisualMust"));
		tmpMI.setActionCommand("QuitIde");
		tmpMI.addActionListener(IdeBootstrap.actionListener);
	}
}
