/*
 * A menu listing the installed look-and-feels that can be instantiated and report themselves as
 * supported, followed by fixed "System" and "CrossPlatform" items. Every item sends its action
 * command to IdeBootstrap.actionListener, which performs the switch. Each time the menu opens,
 * menuSelected re-checks every radio item by comparing its text with the current look-and-feel
 * name.
 */
package jbc.ide;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class LookAndFeelMenu extends JMenu implements MenuListener 
{
    LookAndFeelMenu()
    {
        super("Look and Feel");

        this.addMenuListener(this);

        // create radio items for the supported look and feels

        ButtonGroup lfGroup = new ButtonGroup();

        for( int i=0; i<IdeBootstrap.installedLookAndFeels.length; i++ ) {
            String lafName = IdeBootstrap.installedLookAndFeels[i].getName();

            try {
                // Creates the look-and-feel class by reflection; any failure is ignored and simply
                // leaves that entry out of the menu.
                LookAndFeel laf = (LookAndFeel) Class.forName(IdeBootstrap.installedLookAndFeels[i].getClassName()).newInstance();

                if( laf.isSupportedLookAndFeel() ) {
                    JRadioButtonMenuItem lafsItem = new JRadioButtonMenuItem(lafName);
                    // The command carries the display name, for example "LAF-Metal".
                    lafsItem.setActionCommand("LAF-"+lafName);
                    lafsItem.addActionListener(IdeBootstrap.actionListener);
                    lafsItem.setSelected(IdeBootstrap.getCurrentLookAndFeelName().equals(lafName));
                    this.add(lafsItem);
                    lfGroup.add(lafsItem);
                }
            } catch( Exception e ) {}
        }

        this.addSeparator();

        // The System and CrossPlatform items are not in lfGroup, so the group does not keep them
        // exclusive; menuSelected sets every item explicitly.
        JRadioButtonMenuItem sysItem = new JRadioButtonMenuItem("System");
        sysItem.setActionCommand("SystemLAF");
        sysItem.addActionListener(IdeBootstrap.actionListener);
        sysItem.setSelected(IdeBootstrap.getCurrentLookAndFeelName().equals("System"));
        add(sysItem);
        
        
        JRadioButtonMenuItem crossItem = new JRadioButtonMenuItem("CrossPlatform");
        crossItem.setActionCommand("CrossPlatformLAF");
        crossItem.addActionListener(IdeBootstrap.actionListener);
        crossItem.setSelected(IdeBootstrap.getCurrentLookAndFeelName().equals("CrossPlatform"));
        add(crossItem);
    }
    public void menuCanceled(MenuEvent e) {
    }
    public void menuDeselected(MenuEvent e) {
    }
    public void menuSelected(MenuEvent e) 
    {
        // make the menuItem for the current look and feel checked

        JMenuItem item;
        JRadioButtonMenuItem rbmItem;

        // Matches on item text, so the System item is checked when the current name is exactly
        // "System".
        for( int i=0, n=this.getItemCount(); i<n; i++ ) {
            item = this.getItem(i);

            if( item instanceof JRadioButtonMenuItem ) {
                rbmItem = (JRadioButtonMenuItem) item;
                String laf = rbmItem.getText();

                rbmItem.setSelected(IdeBootstrap.getCurrentLookAndFeelName().equals(laf));
            }
        }
    }
}
