package jbc.ide;

import java.awt.Dimension;
import java.awt.Point;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * Creates the IDE's internal frames and panels on demand and shows or hides them on the desktop.
 */
class IdeWindowManager {
    /**
     * Counts the startup steps, including the guest beans to load, for the progress bar.
     */
    IdeWindowManager() {
        // fixed number of startup steps
        IdeBootstrap.progressBase = 52;

        /* further fixed startup steps */
        IdeBootstrap.progressBase += 19;
        /*
         * walk through each of the guest bean pages to count its beans - this way we know how many beans there will
         * be to load
         */
        String groups = IdeBootstrap.settings.getString("GuestBeanGroups");

        // The tokenizer is only used for counting; no token is taken, so countTokens() stays the
        // same on every pass. Pages are looked up by number from 1, not by group name.
        StringTokenizer tok = new StringTokenizer(groups, ";");
        for (int i = 1; i <= tok.countTokens(); i++) {
            String pageBeans = IdeBootstrap.settings.getString("GuestBeanPage." + i);
            // A group without a GuestBeanPage entry adds nothing. Example: groups "A;B", page 1
            // "x;y;z" and no page 2 give 52 + 19 + 3 = 74 steps.
            if (pageBeans != null) {
                StringTokenizer tok2 = new StringTokenizer(pageBeans, ";");
                IdeBootstrap.progressBase += tok2.countTokens();
            }
        }
    }

    /*========================================*/
    //  DESKTOP METHODS
    /*========================================*/

    /**
     * Shows the methods panel, selects the first desktop and displays it later on the event thread
     */
    protected final void activateDesktop() {
        // The methods panel must be the content pane before a desktop is selected in it.
        setMethodsVisible(true);

        IdeBootstrap.editorWindow.selectTab(0);

        // delay the actual manifestation of the window until later
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Deferred so it runs after the events already queued by the switch have been
                // handled.
                IdeBootstrap.editorWindow.focusEditor();
            }
        });
    }

    /**
     * Repaints the editor window at once and lays out its desktops later on the event thread
     */
    protected final void repaintDesktop() {
        // paintImmediately paints at once on the calling thread, before the deferred arrange below
        // runs.
        IdeBootstrap.editorWindow.paintImmediately(IdeBootstrap.editorWindow.getBounds());

        // delay the actual manifestation of the window until later
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // refreshDesktop refreshes the desktop here instead of repainting it at once.
                IdeBootstrap.repaintDesktop();
            }
        });
    }

    /**
     * Shows the methods panel, repaints the editor window and refreshes its desktops later on the event thread
     */
    protected final void refreshDesktop() {
        setMethodsVisible(true);

        IdeBootstrap.editorWindow.paintImmediately(IdeBootstrap.editorWindow.getBounds());

        // delay the actual manifestation of the window until later
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                IdeBootstrap.refreshDesktop();
            }
        });
    }

    /*========================================*/
    //  WINDOW METHODS
    /*========================================*/

    protected final JInternalFrame getQuickBarFrame() {
        // Created on first use and kept in IdeBootstrap; every later call returns the same frame.
        // The getters below follow the same rule.
        if (IdeBootstrap.paletteFrame == null) {
            IdeBootstrap.paletteFrame = new QuickBarIFrame();
        }
        return IdeBootstrap.paletteFrame;
    }

    protected final JInternalFrame getToolBarFrame() {
        if (IdeBootstrap.methodsFrame == null) {
            IdeBootstrap.methodsFrame = new ToolBarWindow();
        }
        return IdeBootstrap.methodsFrame;
    }

    protected final JInternalFrame getControlPanelFrame() {
        if (IdeBootstrap.controlFrame == null) {
            IdeBootstrap.controlFrame = new ControlPanelFrame();
        }
        return IdeBootstrap.controlFrame;
    }

    protected final JInternalFrame getEventPanelFrame() {
        if (IdeBootstrap.eventPanelFrame == null) {
            IdeBootstrap.eventPanelFrame = new EventPanelFrame();
        }
        return IdeBootstrap.eventPanelFrame;
    }

    protected final JInternalFrame getPropertiesFrame() {
        if (IdeBootstrap.propertiesFrame == null) {
            IdeBootstrap.propertiesFrame = new IdePropertiesIFrame();
        }
        return IdeBootstrap.propertiesFrame;
    }

    protected final JComponent getDesktopPanel() {
        if (IdeBootstrap.uiRoot == null) {
            IdeBootstrap.uiRoot = new SourceSyncPanel();
        }
        return IdeBootstrap.uiRoot;
    }

    protected final JInternalFrame getUndoRedoFrame() {
        if (IdeBootstrap.undoRedoFrame == null) {
            // Added to the palette layer only when created, so the frame is never added to the
            // desktop twice.
            DesktopSettingsPanel frame = new DesktopSettingsPanel();
            IdeBootstrap.undoRedoFrame = frame;
            IdeBootstrap.mainDesktop.add(frame, JLayeredPane.PALETTE_LAYER);
        }
        return IdeBootstrap.undoRedoFrame;
    }

    protected final JInternalFrame getEditorFrame() {
        if (IdeBootstrap.editorFrame == null) {
            // Created and added to the palette layer once, like the frame above.
            OptionsFrame frame = new OptionsFrame();
            IdeBootstrap.editorFrame = frame;
            IdeBootstrap.mainDesktop.add(frame, JLayeredPane.PALETTE_LAYER);
        }
        return IdeBootstrap.editorFrame;
    }

    protected final JInternalFrame getMethodsFrame() {
        if (IdeBootstrap.customizerFrame == null) {
            // Created and added to the palette layer once, like the frames above.
            ToolBarCustomizer frame = new ToolBarCustomizer();
            IdeBootstrap.customizerFrame = frame;
            IdeBootstrap.mainDesktop.add(frame, JLayeredPane.PALETTE_LAYER);
        }
        return IdeBootstrap.customizerFrame;
    }

    /**
     * Shows or hides the quick bar frame, first moving it to the top left if its position lies too
     * far outside the desktop, and records the visibility in IdeOptions.
     */
    protected final void setQuickBarVisible(boolean showFrames) {

        // Called for its side effect: it creates the frame if needed, so the field used below is
        // set.
        getQuickBarFrame();

        try {
            // Deiconify before the position check; a vetoed change is ignored.
            IdeBootstrap.paletteFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeBootstrap.paletteFrame.getParent().getSize();

        // The stored size is used, not the frame's own: while hidden the frame is collapsed to an
        // empty rectangle, so its size would be zero.
        Dimension theSize = new Dimension();
        theSize.width = IdeOptions.QuickBarWindowBounds.width;
        theSize.height = IdeOptions.QuickBarWindowBounds.height;

        Point location = IdeBootstrap.paletteFrame.getLocation();
        // Resets when more than half the frame would lie past the right or bottom edge, or when it
        // starts left of or above the origin. Example: desktop 800 wide, frame 200 wide at x 750
        // gives 850 > 800, so it resets; at x 690 it gives 790 and stays.
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.QuickBarWindowBounds.x = 0;
            IdeOptions.QuickBarWindowBounds.y = 0;
            IdeBootstrap.paletteFrame.setLocation(0, 0);
        }
        // Brought to the front before becoming visible, so it does not appear behind other frames
        // in its layer.
        IdeBootstrap.paletteFrame.moveToFront();
        IdeBootstrap.paletteFrame.setVisible(showFrames);
        IdeOptions.QuickBarWindowIsVisible = showFrames;
        try {
            // A vetoed selection is ignored; the visibility already set stands.
            IdeBootstrap.paletteFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Same steps as the quick bar, but using the frame's current size and the tool bar entries in
     * IdeOptions.
     */
    protected final void setToolBarVisible(boolean showFrames) {

        getToolBarFrame();

        try {
            IdeBootstrap.methodsFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeBootstrap.methodsFrame.getParent().getSize();

        Dimension theSize = IdeBootstrap.methodsFrame.getSize();

        Point location = IdeBootstrap.methodsFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.ToolBarWindowBounds.x = 0;
            IdeOptions.ToolBarWindowBounds.y = 0;
            IdeBootstrap.methodsFrame.setLocation(0, 0);
        }
        IdeBootstrap.methodsFrame.moveToFront();
        IdeBootstrap.methodsFrame.setVisible(showFrames);
        IdeOptions.ToolBarWindowIsVisible = showFrames;
        try {
            IdeBootstrap.methodsFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Same steps as the tool bar, using the control panel entries in IdeOptions.
     */
    protected final void setControlPanelVisible(boolean showFrames) {

        getControlPanelFrame();

        try {
            IdeBootstrap.controlFrame.setIcon(false);
        } catch (Exception exc) {
        }

        Dimension designDeskSize = IdeBootstrap.controlFrame.getParent().getSize();

        Dimension theSize = IdeBootstrap.controlFrame.getSize();

        Point location = IdeBootstrap.controlFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.ControlPanelBounds.x = 0;
            IdeOptions.ControlPanelBounds.y = 0;
            IdeBootstrap.controlFrame.setLocation(0, 0);
        }
        IdeBootstrap.controlFrame.moveToFront();
        IdeBootstrap.controlFrame.setVisible(showFrames);
        IdeOptions.ControlPanelIsVisible = showFrames;
        try {
            IdeBootstrap.controlFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Same steps as the tool bar, using the event panel entries in IdeOptions.
     */
    protected final void setEventPanelVisible(boolean showFrames) {

        getEventPanelFrame();

        try {
            IdeBootstrap.eventPanelFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeBootstrap.eventPanelFrame.getParent().getSize();

        Dimension theSize = IdeBootstrap.eventPanelFrame.getSize();

        Point location = IdeBootstrap.eventPanelFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.EventPanelBounds.x = 0;
            IdeOptions.EventPanelBounds.y = 0;
            IdeBootstrap.eventPanelFrame.setLocation(0, 0);
        }
        IdeBootstrap.eventPanelFrame.moveToFront();
        IdeBootstrap.eventPanelFrame.setVisible(showFrames);
        IdeOptions.EventPanelIsVisible = showFrames;
        try {
            IdeBootstrap.eventPanelFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Same steps as the tool bar, using the properties panel entries in IdeOptions.
     */
    protected final void setPropertiesVisible(boolean showFrames) {

        getPropertiesFrame();

        try {
            IdeBootstrap.propertiesFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeBootstrap.propertiesFrame.getParent().getSize();

        Dimension theSize = IdeBootstrap.propertiesFrame.getSize();

        Point location = IdeBootstrap.propertiesFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.PropertiesPanelBounds.x = 0;
            IdeOptions.PropertiesPanelBounds.y = 0;
            IdeBootstrap.propertiesFrame.setLocation(0, 0);
        }
        IdeBootstrap.propertiesFrame.moveToFront();
        IdeBootstrap.propertiesFrame.setVisible(showFrames);
        IdeOptions.PropertiesPanelIsVisible = showFrames;
        try {
            IdeBootstrap.propertiesFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * A double-click on a design object shows the events panel.
     */
    protected final void handleDoubleClick(boolean showFrames) {
        setEventPanelVisible(showFrames);
    }

    /**
     * A middle-button double-click on a design object shows the properties panel.
     */
    protected final void handleMiddleDoubleClick(boolean showFrames) {
        setPropertiesVisible(showFrames);
    }

    /**
     * Swaps the root content pane between the methods panel and the desktop content. Showing
     * always redoes the swap; hiding returns early when the desktop content is already shown.
     */
    protected final void setMethodsVisible(boolean showFrames) {

        getDesktopPanel();

        // nothing to do when hiding while the desktop content is already shown
        if (!showFrames) {
            if (IdeBootstrap.desktopPanel.isVisible()) {
                return;
            }
        }

        IdeBootstrap.editorWindow.closeInternalFrame();

        // hide the content pane while it is being switched
        IdeBootstrap.mainWindow.getContentPane().setVisible(false);

        if (showFrames) {
            // swap in the methods panel as the content pane
            IdeBootstrap.desktopPanel.setVisible(false);
            IdeBootstrap.mainWindow.getLayeredPane().remove(IdeBootstrap.desktopPanel);
            IdeBootstrap.mainWindow.setContentPane(IdeBootstrap.uiRoot);
            IdeBootstrap.uiRoot.setVisible(true);

            // Both the editor pane and the editor window are revalidated so the new content pane
            // is laid out before the methods view is activated.
            IdeBootstrap.editorPane.invalidate();
            IdeBootstrap.editorPane.validate();
            IdeBootstrap.editorWindow.invalidate();
            IdeBootstrap.editorWindow.validate();
            IdeBootstrap.editorWindow.repaint();

            IdeBootstrap.editorWindow.focusEditor();
        } else // replace the methods panel with the desktop content
            try {
                // A failure anywhere in this branch is printed and the rest of it skipped, but the
                // content pane is still made visible again below.
                IdeBootstrap.uiRoot.setVisible(false);
                IdeBootstrap.mainWindow.getLayeredPane().remove(IdeBootstrap.uiRoot);
                IdeBootstrap.mainWindow.setContentPane(IdeBootstrap.desktopPanel);
                IdeBootstrap.desktopPanel.setVisible(true);
                IdeBootstrap.desktopPanel.invalidate();
                IdeBootstrap.desktopPanel.validate();
                IdeBootstrap.mainWindow.repaint();

                // rebuild the window title
                String wTitle = IdeBootstrap.localizeBundle.getString("IdeDesktopWindowTitle");

                String filePath = IdeBootstrap.startupProgress.getFilePath();
                // The extension is always appended: a path "work/Demo" shows as "... - [
                // work/Demo.odb ]".
                wTitle += " - [ " + filePath + ".odb ]";
                IdeBootstrap.mainWindow.setTitle(wTitle);

                // show the status
                IdeBootstrap.startupProgress.updateStatus();

                // Focus goes to the desktop pane so keystrokes reach the desktop rather than the
                // removed methods panel.
                IdeBootstrap.mainDesktop.requestFocus();
            } catch (Exception thr) {
                thr.printStackTrace();
            }

        // show the content pane again now that it has been switched
        IdeBootstrap.mainWindow.getContentPane().setVisible(true);
    }

    /**
     * Shows the methods panel and compiles the editor's selected source.
     */
    protected final void runJavaCompiler() {
        setMethodsVisible(true);
        IdeBootstrap.editorWindow.compileSource();
    }

    /**
     * Shows the methods panel and runs the editor's selected class.
     */
    protected final void runApplication() {
        setMethodsVisible(true);
        IdeBootstrap.editorWindow.runApplication();
    }

    /**
     * Shows the methods panel and starts the debugger on the editor's selected class.
     */
    protected final void runDebugger() {
        setMethodsVisible(true);
        IdeBootstrap.editorWindow.runDebugger();
    }

    /**
     * Shows or hides the frame held in IdeBootstrap.customizerFrame. Only its position is reset;
     * unlike the frames above, no bounds or visibility are written to IdeOptions.
     */
    protected final void setEditorVisible(boolean showFrames) {

        getMethodsFrame();

        try {
            IdeBootstrap.customizerFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeBootstrap.customizerFrame.getParent().getSize();

        Dimension theSize = IdeBootstrap.customizerFrame.getSize();

        Point location = IdeBootstrap.customizerFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeBootstrap.customizerFrame.setLocation(0, 0);
        }
        IdeBootstrap.customizerFrame.moveToFront();
        IdeBootstrap.customizerFrame.setVisible(showFrames);
        try {
            IdeBootstrap.customizerFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Works on IdeBootstrap.undoRedoFrame, with the same position rule and no IdeOptions update.
     */
    protected final void setPaletteFrameVisible(boolean showFrames) {
        getUndoRedoFrame();

        try {
            IdeBootstrap.undoRedoFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeBootstrap.undoRedoFrame.getParent().getSize();
        Dimension theSize = IdeBootstrap.undoRedoFrame.getSize();

        Point location = IdeBootstrap.undoRedoFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeBootstrap.undoRedoFrame.setLocation(0, 0);
        }
        IdeBootstrap.undoRedoFrame.moveToFront();
        IdeBootstrap.undoRedoFrame.setVisible(showFrames);

        try {
            IdeBootstrap.undoRedoFrame.setSelected(showFrames);
        } catch (Exception e) {
        }
    }

    /**
     * Works on IdeBootstrap.editorFrame, with the same position rule and no IdeOptions update.
     */
    protected final void setUndoRedoVisible(boolean showFrames) {
        getEditorFrame();

        try {
            IdeBootstrap.editorFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeBootstrap.editorFrame.getParent().getSize();
        Dimension theSize = IdeBootstrap.editorFrame.getSize();

        Point location = IdeBootstrap.editorFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeBootstrap.editorFrame.setLocation(0, 0);
        }
        IdeBootstrap.editorFrame.moveToFront();
        IdeBootstrap.editorFrame.setVisible(showFrames);

        try {
            IdeBootstrap.editorFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }
}
