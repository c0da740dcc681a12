/*
 * Builds the Preferences menu with three items that share IdeBootstrap.actionListener, so that one
 * listener handles every item and tells them apart only by the action command strings set here.
 */
package jbc.ide;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The preferences menu
 */
class PreferencesMenu extends JMenu
{
	
	PreferencesMenu()
	{
		super("Preferences");
		
		JMenuItem jmi;
		
		jmi = new JMenuItem("Interface Builder...");
			jmi.setActionCommand("GoPreferencesIB");
			jmi.addActionListener(IdeBootstrap.actionListener);
		add(jmi);
		
		jmi = new JMenuItem("Text Editor and Debugger...");
			jmi.setActionCommand("GoPreferencesEDT");
			jmi.addActionListener(IdeBootstrap.actionListener);
		add(jmi);
		
		jmi = new JMenuItem("Desktop...");
			jmi.setActionCommand("GoPreferencesDesktop");
			jmi.addActionListener(IdeBootstrap.actionListener);
		add(jmi);

	}
	
}
