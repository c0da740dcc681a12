/*
 * Builds a "Desktop" menu whose items all send action commands to the shared
 * IdeBootstrap.actionListener. Two items change with the IdeOptions flags: the menu bar toggle and
 * the full-screen toggle swap both their text and their command. The constructor gives them a
 * starting state, and the menu registers itself as its own MenuListener, so menuSelected refreshes
 * both items every time the menu opens. This keeps them in step with option changes made
 * elsewhere.
 */
package jbc.ide;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class DesktopMenu extends JMenu implements MenuListener {

    /**
     * These two items are kept as fields because menuSelected rewrites their text, command and
     * enabled state.
     */
    JMenuItem newBarToggleItem, fullScreenItem;

    DesktopMenu () {
        super("Desktop");
        addMenuListener(this);

        JMenuItem mi = new JMenuItem("Clean Desktop");
        mi.setActionCommand("CleanDesktop");
        mi.addActionListener(IdeBootstrap.actionListener);
        add(mi);

        // This starting text may be wrong, because the constructor does not read
        // DesktopShowMenuBar. menuSelected corrects the text before the menu is shown.
        newBarToggleItem = new JMenuItem();
        newBarToggleItem.setText("Hide MenuBar");
        newBarToggleItem.setActionCommand("DesktopHideMenuBar");
        newBarToggleItem.addActionListener(IdeBootstrap.actionListener);
        add(newBarToggleItem);

        fullScreenItem = new JMenuItem();
        if ( IdeOptions.DesktopFullScreenMode ) {
            fullScreenItem.setText("Windowed Mode");
            fullScreenItem.setActionCommand("WindowMode");
        }
        else {
            fullScreenItem.setText("FullScreen Mode");
            fullScreenItem.setActionCommand("DesktopFullScreenMode");
        }
        fullScreenItem.addActionListener(IdeBootstrap.actionListener);

        // Compares the version strings as text, character by character. "1.3.1" sorts before
        // "1.4", so the item is left out; "1.4.2" and "10" sort at or after it, so the item is
        // added. When the item is left out, menuSelected still updates it, but it never appears.
        if ( System.getProperty("java.version").compareTo("1.4") >= 0 )
            add(fullScreenItem);

        mi = new JMenuItem("Background Desktop...");
        mi.setActionCommand("GoPreferencesDesktop");
        mi.addActionListener(IdeBootstrap.actionListener);
        add(mi);

        mi = new JMenuItem("Minimize Desktop");
        mi.setActionCommand("MinimizeDesktop");
        mi.addActionListener(IdeBootstrap.actionListener);
        add(mi);

        mi = new JMenuItem( "Print Desktop...");
        mi.setActionCommand("PrintDesktop");
        mi.addActionListener(IdeBootstrap.actionListener);
        add(mi);
    }

    public void menuCanceled(MenuEvent e) {
    }

    public void menuDeselected(MenuEvent e) {
    }

    /**
     * Runs each time the menu opens and reads the current IdeOptions flags again.
     */
    public void menuSelected(MenuEvent e) {
        if ( IdeOptions.DesktopShowMenuBar ) {
            newBarToggleItem.setText("Hide MenuBar");
            newBarToggleItem.setActionCommand("DesktopHideMenuBar");
        }
        else {
            newBarToggleItem.setText("Show MenuBar");
            newBarToggleItem.setActionCommand("DesktopShowMenuBar");
        }
        // The menu bar toggle is disabled while in full-screen mode.
        newBarToggleItem.setEnabled(!IdeOptions.DesktopFullScreenMode);

        if ( IdeOptions.DesktopFullScreenMode ) {
            fullScreenItem.setText("Windowed Mode");
            fullScreenItem.setActionCommand("WindowMode");
        }
        else {
            fullScreenItem.setText("FullScreen Mode");
            fullScreenItem.setActionCommand("DesktopFullScreenMode");
        }
    }
}
