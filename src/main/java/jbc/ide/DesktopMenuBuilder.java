/*
 * Fills the given component with the same desktop actions as DesktopMenu, then a separator, four
 * submenus, and the tools and file menus divided by separators. All items send commands to
 * IdeBootstrap.actionListener. Unlike DesktopMenu, the text and commands of the toggle items are
 * chosen once from IdeOptions at construction and never refreshed, so a parent built once keeps
 * showing the option state from that moment. The builder stores nothing; all of its work is the
 * items it adds to parent.
 */
package jbc.ide;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

class DesktopMenuBuilder {

    DesktopMenuBuilder ( JComponent parent ) {


        JMenuItem menuItem = new JMenuItem("Clean Desktop");
        menuItem.setActionCommand("CleanDesktop");
        menuItem.addActionListener(IdeBootstrap.actionListener);
        parent.add(menuItem);

        menuItem = new JMenuItem();
        if ( IdeOptions.DesktopShowMenuBar ) {
            menuItem.setText("Hide MenuBar");
            menuItem.setActionCommand("DesktopHideMenuBar");
        }
        else {
            menuItem.setText("Show MenuBar");
            menuItem.setActionCommand("DesktopShowMenuBar");
        }
        menuItem.addActionListener(IdeBootstrap.actionListener);
        // In full-screen mode the menu bar toggle is disabled, matching DesktopMenu.menuSelected.
        menuItem.setEnabled(!IdeOptions.DesktopFullScreenMode);
        parent.add(menuItem);

        menuItem = new JMenuItem();
        if ( IdeOptions.DesktopFullScreenMode ) {
            menuItem.setText("Windowed Mode");
            menuItem.setActionCommand("WindowMode");
        }
        else {
            menuItem.setText("FullScreen Mode");
            menuItem.setActionCommand("DesktopFullScreenMode");
        }
        menuItem.addActionListener(IdeBootstrap.actionListener);
        // Uses the same textual java.version check as DesktopMenu: versions that sort before "1.4"
        // skip this item.
        if ( System.getProperty("java.version").compareTo("1.4") >= 0 )
            parent.add(menuItem);

        menuItem = new JMenuItem("Background Desktop...");
        menuItem.setActionCommand("GoPreferencesDesktop");
        menuItem.addActionListener(IdeBootstrap.actionListener);
        parent.add(menuItem);

        menuItem = new JMenuItem("Minimize Desktop");
        menuItem.setActionCommand("MinimizeDesktop");
        menuItem.addActionListener(IdeBootstrap.actionListener);
        parent.add(menuItem);

        menuItem = new JMenuItem("Print Desktop...");
        menuItem.setActionCommand("PrintDesktop");
        menuItem.addActionListener(IdeBootstrap.actionListener);
        parent.add(menuItem);

        // Separators divide the direct desktop actions from the submenus, and the submenus from
        // the tools and file menus.
        parent.add(new JSeparator());

        parent.add(new LookAndFeelMenu());

        parent.add(new WindowsMenu());

        parent.add(new PreferencesMenu());

        parent.add(new HelpMenu());

        parent.add(new JSeparator());

        parent.add(new ToolsMenu());

        parent.add(new JSeparator());

        parent.add(new FileMenu());
    }
}
