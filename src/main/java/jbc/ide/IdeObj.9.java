package jbc.ide;
import java.beans.PropertyChangeListener;

public class IdeObj implements PropertyChangeListener {

    /**
     * Lazily resolved class caches shared by all instances. A null field means the class has not
     * been looked up yet, and each use loads it once through classForName.
     */
    static Class jComponentClass, jTableClass, jRadioButtonMenuItemClass, jCheckBoxMenuItemClass;
    static Class jTabbedPaneClass, jToolBarClass, tableColumnClass, jFrameClass, jDialogClass, jAppletClass;
    static Class awtPopupMenuClass, jPopupMenuClass, awtMenuBarClass, jMenuBarClass, awtMenuClass, jMenuClass, jToolBarSeparatorClass;
    static Class jSplitPaneClass, awtWindowClass, jInternalFrameClass, jMenuItemClass, awtMenuItemClass, awtCheckboxMenuItemClass;
    static Class jRootPaneClass, awtFrameClass, jSeparatorClass;

    /**
     * childClass must not be null, since isAssignableFrom(null) throws. Returns false when this
     * gui is a JSplitPane or JMenuBar, or when the child is a Swing or AWT menu bar.
     */
    public boolean parentAuthorizePreferredSize (Class childClass) {
        /// parent that never do anything with setPreferredSize
        if ((jSplitPaneClass==null?jSplitPaneClass=classForName("javax.swing.JSplitPane"):jSplitPaneClass).isAssignableFrom(getGuiClass()))
            return false;
        /// menus that don't care about setPreferredSize
        if ((jMenuBarClass==null?jMenuBarClass=classForName("javax.swing.JMenuBar"):jMenuBarClass).isAssignableFrom(getGuiClass()))
            return false;
        /// children that are menu bars
        if ((jMenuBarClass==null?jMenuBarClass=classForName("javax.swing.JMenuBar"):jMenuBarClass).isAssignableFrom(childClass))
            return false;
        if ((awtMenuBarClass==null?awtMenuBarClass=classForName("java.awt.MenuBar"):awtMenuBarClass).isAssignableFrom(childClass))
            return false;
        return true;
    }

    public boolean isJMenuItem () {
        return isJMenuItem(getGuiClass());
    }
    /**
     * Also true for JMenu, JRadioButtonMenuItem and JCheckBoxMenuItem, which all extend JMenuItem.
     * Callers that treat menus differently must test JMenu first. cls must not be null.
     */
    public boolean isJMenuItem (Class cls) {
        if ((jMenuItemClass==null?jMenuItemClass=classForName("javax.swing.JMenuItem"):jMenuItemClass).isAssignableFrom(cls))
            return true;
        if ((jRadioButtonMenuItemClass==null?jRadioButtonMenuItemClass=classForName("javax.swing.JRadioButtonMenuItem")
                :jRadioButtonMenuItemClass).isAssignableFrom(cls))
            return true;
        if ((jCheckBoxMenuItemClass==null?jCheckBoxMenuItemClass=classForName("javax.swing.JCheckBoxMenuItem")
                :jCheckBoxMenuItemClass).isAssignableFrom(cls))
            return true;
        if ((jRadioButtonMenuItemClass==null?jRadioButtonMenuItemClass=classForName("javax.swing.JRadioButtonMenuItem")
                :jRadioButtonMenuItemClass).isAssignableFrom(cls))
            return true;
        return false;
    }

    public boolean isMenuItem () {
        return isMenuItem(getGuiClass());
    }
    /**
     * Also true for java.awt.Menu and PopupMenu, which extend MenuItem. cls must not be null.
     */
    public boolean isMenuItem (Class cls) {
        if ((awtMenuItemClass==null?awtMenuItemClass=classForName("java.awt.MenuItem"):awtMenuItemClass).isAssignableFrom(cls))
            return true;
        if ((awtCheckboxMenuItemClass==null?awtCheckboxMenuItemClass=classForName("java.awt.CheckboxMenuItem"):awtCheckboxMenuItemClass).isAssignableFrom(cls))
            return true;
        return false;
    }

    public boolean isJPopupMenu () {
        return isJPopupMenu(getGuiClass());
    }
    public boolean isJPopupMenu (Class cls) {
        if ((jPopupMenuClass==null?jPopupMenuClass=classForName("javax.swing.JPopupMenu"):jPopupMenuClass).isAssignableFrom(cls))
            return true;
        return false;
    }

    public boolean isPopupMenu () {
        return isPopupMenu(getGuiClass());
    }
    public boolean isPopupMenu (Class cls) {
        if ((awtPopupMenuClass==null?awtPopupMenuClass=classForName("java.awt.PopupMenu"):awtPopupMenuClass).isAssignableFrom(cls))
            return true;
        return false;
    }

    /// indique si la gui de this peut accepter un drag and drop dans cls
    public boolean acceptDragOver (Class cls) {

        /// NOTE : we cancel everyting that is not done elsewhere to prevent strange design
        if (isBorder() && cls == null)
            return false;
		// Reached only with a non-null cls, because the null case returns just above. The null
		// check must stay first, since Class.isAssignableFrom(null) throws NullPointerException. A
		// border only goes into a JComponent.
		if (isBorder() && ! (jComponentClass==null?jComponentClass=classForName("javax.swing.JComponent") : jComponentClass).isAssignableFrom(cls))
			return false;
        /// no mixing of Swing and AWT unless the options allow it
		if (cls != null && ! IdeOptions.BlendingSwingAWTAllowed && isSwingClass() != isSwingClass(cls))
			return false;

        /// un window ne se dépose jamais dans un parent : il reste en haut
        if ((awtWindowClass==null?awtWindowClass=classForName("java.awt.Window"):awtWindowClass).isAssignableFrom(getGuiClass())) {
            // JFrame, JDialog and JWindow all extend Window, so every top-level window takes this
            // branch. JApplet is not a Window and falls through to later checks.
            if (cls == null)
                return true;
            else
                return false;
        }
        /// une internal frame ne se dépose jamais dans un parent : elle reste en haut
        if ((jInternalFrameClass==null?jInternalFrameClass=classForName("javax.swing.JInternalFrame"):jInternalFrameClass).isAssignableFrom(getGuiClass())) {
            if (cls == null)
                return true;
            else
                return false;
        }
        /// le root pane ne se dépose jamais dans un parent
        if ((jRootPaneClass==null?jRootPaneClass=classForName("javax.swing.JRootPane"):jRootPaneClass).isAssignableFrom(getGuiClass())) {
            if (cls == null)
                return true;
            else
                return false;
        }
        /// jPopups et popups
        if ((jPopupMenuClass==null?jPopupMenuClass=classForName("javax.swing.JPopupMenu"):jPopupMenuClass).isAssignableFrom(getGuiClass())) {
            if (cls == null)
                return true;
            else
                return false;
        } else if ((awtPopupMenuClass==null?awtPopupMenuClass=classForName("java.awt.PopupMenu"):awtPopupMenuClass).isAssignableFrom(getGuiClass())) {
            if (cls == null)
                return true;
            else
                return false;

        /// JMenu
        } else if ((jMenuClass==null?jMenuClass=classForName("javax.swing.JMenu"):jMenuClass).isAssignableFrom(getGuiClass())) {
            // This branch must stay ahead of the isJMenuItem() branch. JMenu extends JMenuItem, so
            // moving it later would stop a JMenu from being dropped into a JMenuBar or another
            // JMenu.
            if (cls == null)
                return false;
            /// dépot dans un popup
            if ((jPopupMenuClass==null?jPopupMenuClass=classForName("javax.swing.JPopupMenu"):jPopupMenuClass).isAssignableFrom(cls))
                return true;
            /// dépot dans une autre jmenu
            if ((jMenuClass==null?jMenuClass=classForName("javax.swing.JMenu"):jMenuClass).isAssignableFrom(cls))
                return true;
            if ((jMenuBarClass==null?jMenuBarClass=classForName("javax.swing.JMenuBar"):jMenuBarClass).isAssignableFrom(cls))
                return true;
            return false;

        /// AWT Menu
        } else if ((awtMenuClass==null?awtMenuClass=classForName("java.awt.Menu"):awtMenuClass).isAssignableFrom(getGuiClass())) {
            // PopupMenu extends Menu, so the PopupMenu branch above must stay first. Menu also
            // extends MenuItem, so this branch must come before isMenuItem() or a Menu could never
            // go into a MenuBar.
            if (cls == null)
                return false;
            /// dépot dans un popup
            if ((awtPopupMenuClass==null?awtPopupMenuClass=classForName("java.awt.PopupMenu"):awtPopupMenuClass).isAssignableFrom(cls))
                return true;
            /// dépot dans une autre menu
            if ((awtMenuClass==null?awtMenuClass=classForName("java.awt.Menu"):awtMenuClass).isAssignableFrom(cls))
                return true;
            if ((awtMenuBarClass==null?awtMenuBarClass=classForName("java.awt.MenuBar"):awtMenuBarClass).isAssignableFrom(cls))
                return true;
            return false;

        /// MENUBAR
        } else if ((awtMenuBarClass==null?awtMenuBarClass=classForName("java.awt.MenuBar"):awtMenuBarClass).isAssignableFrom(getGuiClass())) {
            // JFrame extends java.awt.Frame, so the JFrame exclusion is what keeps an AWT MenuBar
            // out of Swing frames.
            if (cls == null)
                return false;
            // un MenuBar AWT ne se dépose que dans un Frame AWT, pas dans un JFrame
            if ((awtFrameClass==null?awtFrameClass=classForName("java.awt.Frame"):awtFrameClass).isAssignableFrom(cls)
                        && ! (jFrameClass==null?jFrameClass=classForName("javax.swing.JFrame"):jFrameClass).isAssignableFrom(cls))
                return true;
            else
                return false;

        /// JMENUBAR
        } else if ((jMenuBarClass==null?jMenuBarClass=classForName("javax.swing.JMenuBar"):jMenuBarClass).isAssignableFrom(getGuiClass())) {
            if (cls == null)
                return false;
            // These are the Swing containers that offer setJMenuBar. A JMenuBar is refused
            // everywhere else, including at top level (null cls).
            if ((jFrameClass==null?jFrameClass=classForName("javax.swing.JFrame"):jFrameClass).isAssignableFrom(cls))
                return true;
            if ((jDialogClass==null?jDialogClass=classForName("javax.swing.JDialog"):jDialogClass).isAssignableFrom(cls))
                return true;
            if ((jInternalFrameClass==null?jInternalFrameClass=classForName("javax.swing.JInternalFrame"):jInternalFrameClass).isAssignableFrom(cls))
                return true;
            if ((jAppletClass==null?jAppletClass=classForName("javax.swing.JApplet"):jAppletClass).isAssignableFrom(cls))
                return true;
            if ((jRootPaneClass==null?jRootPaneClass=classForName("javax.swing.JRootPane"):jRootPaneClass).isAssignableFrom(cls))
                return true;
            return false;

        /// une colonne ne se dépose que dans une JTable
        } else if ((tableColumnClass==null?tableColumnClass=classForName("javax.swing.table.TableColumn"):tableColumnClass).isAssignableFrom(getGuiClass())) {
            // TableColumn is not a Component, so the only valid target is a JTable.
            if (cls == null)
                return false;
            if ((jTableClass==null?jTableClass=classForName("javax.swing.JTable"):jTableClass).isAssignableFrom(cls))
                return true;
            return false;

        /// un toolbar ne se dépose que dans les conteneurs de haut niveau
        } else if ((jToolBarClass==null?jToolBarClass=classForName("javax.swing.JToolBar"):jToolBarClass).isAssignableFrom(getGuiClass())) {
            // Unlike menus, a toolbar may also stand alone when cls is null.
            if (cls == null)
                return true;
            if ((jFrameClass==null?jFrameClass=classForName("javax.swing.JFrame"):jFrameClass).isAssignableFrom(cls))
                return true;
            if ((jDialogClass==null?jDialogClass=classForName("javax.swing.JDialog"):jDialogClass).isAssignableFrom(cls))
                return true;
            if ((jInternalFrameClass==null?jInternalFrameClass=classForName("javax.swing.JInternalFrame"):jInternalFrameClass).isAssignableFrom(cls))
                return true;
            if ((jAppletClass==null?jAppletClass=classForName("javax.swing.JApplet"):jAppletClass).isAssignableFrom(cls))
                return true;
            if ((jRootPaneClass==null?jRootPaneClass=classForName("javax.swing.JRootPane"):jRootPaneClass).isAssignableFrom(cls))
                return true;
            return false;
        /// un séparateur de toolbar ne se dépose que dans un toolbar
        } else if ((jToolBarSeparatorClass==null?jToolBarSeparatorClass=classForName("javax.swing.JToolBar$Separator"):jToolBarSeparatorClass).isAssignableFrom(getGuiClass())) {
            // JToolBar.Separator extends JSeparator, so this branch must stay ahead of the
            // JSeparator one. Otherwise a toolbar separator would be refused by the very toolbars
            // it belongs in.
            if (cls == null)
                return false;
            if ((jToolBarClass==null?jToolBarClass=classForName("javax.swing.JToolBar"):jToolBarClass).isAssignableFrom(cls))
                return true;
            return false;

        /// JSEPARATOR
        } else if ((jSeparatorClass==null?jSeparatorClass=classForName("javax.swing.JSeparator"):jSeparatorClass).isAssignableFrom(getGuiClass())) {
            if (cls == null)
                return false;
            /// into popups and menus
            if ( (jPopupMenuClass==null?jPopupMenuClass=classForName("javax.swing.JPopupMenu"):jPopupMenuClass).isAssignableFrom(cls)
                    ||(jMenuClass==null?jMenuClass=classForName("javax.swing.JMenu"):jMenuClass).isAssignableFrom(cls))
                return true;
            /// not into toolbars or tabbed panes
            if ( (jToolBarClass==null?jToolBarClass=classForName("javax.swing.JToolBar"):jToolBarClass).isAssignableFrom(cls)
                    || (jTabbedPaneClass==null?jTabbedPaneClass=classForName("javax.swing.JTabbedPane"):jTabbedPaneClass).isAssignableFrom(cls))
                return false;
            // Any other target, such as an ordinary panel, accepts a JSeparator.
            return true;

        /// LES ITEMS NE DEPOSENT QUE DANS LES POPUP ET LES MENUS
        } else if (isJMenuItem()) { // mm raisonneme pour swing et awt
            // Reached only for plain Swing items, because JMenu and JSeparator were handled above.
            // A Swing item never goes into an AWT menu.
            if (cls == null)
                return false;
            if ( (jPopupMenuClass==null?jPopupMenuClass=classForName("javax.swing.JPopupMenu"):jPopupMenuClass).isAssignableFrom(cls)
                            ||(jMenuClass==null?jMenuClass=classForName("javax.swing.JMenu"):jMenuClass).isAssignableFrom(cls))
                return true;
            else
                return false;
        } else if (isMenuItem()) { // mm raisonneme pour swing et awt
            // Reached only for AWT items that are not Menu or PopupMenu, which were handled above.
            if (cls == null)
                return false;
            if ( (awtPopupMenuClass==null?awtPopupMenuClass=classForName("java.awt.PopupMenu"):awtPopupMenuClass).isAssignableFrom(cls)
                            ||(awtMenuClass==null?awtMenuClass=classForName("java.awt.Menu"):awtMenuClass).isAssignableFrom(cls))
                return true;
            else
                return false;

        /// AWT AND SWING BORDERS
        } else if (isBorder()) {
            // The checks at the top have already refused a null or non-JComponent target for a
            // border, so any target left here is accepted.
            if (cls == null)
                return false;
            return true;
        /// NOTHING CAN DROP ON POPUP MENU
        } else if (cls == null)
            return true;
        else if ((awtPopupMenuClass==null?awtPopupMenuClass=classForName("java.awt.PopupMenu"):awtPopupMenuClass).isAssignableFrom(cls))
            return false;
        else if ((jPopupMenuClass==null?jPopupMenuClass=classForName("javax.swing.JPopupMenu"):jPopupMenuClass).isAssignableFrom(cls))
            return false;
        /// NOTHING CAN DROP ON MENU BAR
        else if ((awtMenuBarClass==null?awtMenuBarClass=classForName("java.awt.MenuBar"):awtMenuBarClass).isAssignableFrom(cls))
            return false;
        else if ((jMenuBarClass==null?jMenuBarClass=classForName("javax.swing.JMenuBar"):jMenuBarClass).isAssignableFrom(cls))
            return false;
        /// NOTHING CAN DROP ON MENU
        else if ((awtMenuClass==null?awtMenuClass=classForName("java.awt.Menu"):awtMenuClass).isAssignableFrom(cls))
            return false;
        else if ((jMenuClass==null?jMenuClass=classForName("javax.swing.JMenu"):jMenuClass).isAssignableFrom(cls))
            return false;

        /// ANYTHING else vers ANYTHING else
        return true;

    }

}
