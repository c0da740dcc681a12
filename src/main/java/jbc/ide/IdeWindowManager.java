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
        IdeContext.progressBase = 52;

        /* further fixed startup steps */
        IdeContext.progressBase += 19;
        /*
         * walk through each of the guest bean pages to count its beans - this way we know how many beans there will
         * be to load
         */
        String groups = IdeContext.settings.getString("GuestBeanGroups");

        // The tokenizer is only used for counting; no token is taken, so countTokens() stays the
        // same on every pass. Pages are looked up by number from 1, not by group name.
        StringTokenizer tok = new StringTokenizer(groups, ";");
        for (int i = 1; i <= tok.countTokens(); i++) {
            String pageBeans = IdeContext.settings.getString("GuestBeanPage." + i);
            // A group without a GuestBeanPage entry adds nothing. Example: groups "A;B", page 1
            // "x;y;z" and no page 2 give 52 + 19 + 3 = 74 steps.
            if (pageBeans != null) {
                StringTokenizer tok2 = new StringTokenizer(pageBeans, ";");
                IdeContext.progressBase += tok2.countTokens();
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

        IdeContext.editorWindow.selectDesktop(0);

        // delay the actual manifestation of the window until later
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Deferred so it runs after the events already queued by the switch have been
                // handled.
                IdeContext.editorWindow.showSelectedDesktop();
            }
        });
    }

    /**
     * Repaints the editor window at once and lays out its desktops later on the event thread
     */
    protected final void repaintDesktop() {
        // paintImmediately paints at once on the calling thread, before the deferred arrange below
        // runs.
        IdeContext.editorWindow.paintImmediately(IdeContext.editorWindow.getBounds());

        // delay the actual manifestation of the window until later
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DesktopFrame theFrame = IdeContext.mainWindow;
                // Only the last argument differs from refreshDesktop, which passes true.
                IdeContext.editorWindow.arrangeDesktops(theFrame, IdeContext.editorPane, false);
            }
        });
    }

    /**
     * Shows the methods panel, repaints the editor window and refreshes its desktops later on the event thread
     */
    protected final void refreshDesktop() {
        setMethodsVisible(true);

        IdeContext.editorWindow.paintImmediately(IdeContext.editorWindow.getBounds());

        // delay the actual manifestation of the window until later
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DesktopFrame theFrame = IdeContext.mainWindow;
                IdeContext.editorWindow.arrangeDesktops(theFrame, IdeContext.editorPane, true);
            }
        });
    }

    /*========================================*/
    //  WINDOW METHODS
    /*========================================*/

    protected final JInternalFrame getQuickBarFrame() {
        // Created on first use and kept in IdeContext; every later call returns the same frame.
        // The getters below follow the same rule.
        if (IdeContext.paletteFrame == null) {
            IdeContext.paletteFrame = new QuickBarIFrame();
        }
        return IdeContext.paletteFrame;
    }

    protected final JInternalFrame getToolBarFrame() {
        if (IdeContext.methodsFrame == null) {
            IdeContext.methodsFrame = new ToolBarWindow();
        }
        return IdeContext.methodsFrame;
    }

    protected final JInternalFrame getControlPanelFrame() {
        if (IdeContext.controlFrame == null) {
            IdeContext.controlFrame = new ControlPanelFrame();
        }
        return IdeContext.controlFrame;
    }

    protected final JInternalFrame getEventPanelFrame() {
        if (IdeContext.eventPanelFrame == null) {
            IdeContext.eventPanelFrame = new EventPanelFrame();
        }
        return IdeContext.eventPanelFrame;
    }

    protected final JInternalFrame getPropertiesFrame() {
        if (IdeContext.propertiesFrame == null) {
            IdeContext.propertiesFrame = new IdePropertiesIFrame();
        }
        return IdeContext.propertiesFrame;
    }

    protected final JComponent getDesktopPanel() {
        if (IdeContext.methodsPanel == null) {
            IdeContext.methodsPanel = new SourceSyncPanel();
        }
        return IdeContext.methodsPanel;
    }

    protected final JInternalFrame getUndoRedoFrame() {
        if (IdeContext.undoRedoFrame == null) {
            // Added to the palette layer only when created, so the frame is never added to the
            // desktop twice.
            DesktopSettingsPanel frame = new DesktopSettingsPanel();
            IdeContext.undoRedoFrame = frame;
            IdeContext.desktopPane.add(frame, JLayeredPane.PALETTE_LAYER);
        }
        return IdeContext.undoRedoFrame;
    }

    protected final JInternalFrame getEditorFrame() {
        if (IdeContext.editorFrame == null) {
            // Created and added to the palette layer once, like the frame above.
            OptionsFrame frame = new OptionsFrame();
            IdeContext.editorFrame = frame;
            IdeContext.desktopPane.add(frame, JLayeredPane.PALETTE_LAYER);
        }
        return IdeContext.editorFrame;
    }

    protected final JInternalFrame getMethodsFrame() {
        if (IdeContext.customizerFrame == null) {
            // Created and added to the palette layer once, like the frames above.
            ToolBarCustomizer frame = new ToolBarCustomizer();
            IdeContext.customizerFrame = frame;
            IdeContext.desktopPane.add(frame, JLayeredPane.PALETTE_LAYER);
        }
        return IdeContext.customizerFrame;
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
            IdeContext.paletteFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeContext.paletteFrame.getParent().getSize();

        // The stored size is used, not the frame's own: while hidden the frame is collapsed to an
        // empty rectangle, so its size would be zero.
        Dimension theSize = new Dimension();
        theSize.width = IdeOptions.QuickBarWindowBounds.width;
        theSize.height = IdeOptions.QuickBarWindowBounds.height;

        Point location = IdeContext.paletteFrame.getLocation();
        // Resets when more than half the frame would lie past the right or bottom edge, or when it
        // starts left of or above the origin. Example: desktop 800 wide, frame 200 wide at x 750
        // gives 850 > 800, so it resets; at x 690 it gives 790 and stays.
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.QuickBarWindowBounds.x = 0;
            IdeOptions.QuickBarWindowBounds.y = 0;
            IdeContext.paletteFrame.setLocation(0, 0);
        }
        // Brought to the front before becoming visible, so it does not appear behind other frames
        // in its layer.
        IdeContext.paletteFrame.moveToFront();
        IdeContext.paletteFrame.setVisible(showFrames);
        IdeOptions.QuickBarWindowIsVisible = showFrames;
        try {
            // A vetoed selection is ignored; the visibility already set stands.
            IdeContext.paletteFrame.setSelected(showFrames);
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
            IdeContext.methodsFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeContext.methodsFrame.getParent().getSize();

        Dimension theSize = IdeContext.methodsFrame.getSize();

        Point location = IdeContext.methodsFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.ToolBarWindowBounds.x = 0;
            IdeOptions.ToolBarWindowBounds.y = 0;
            IdeContext.methodsFrame.setLocation(0, 0);
        }
        IdeContext.methodsFrame.moveToFront();
        IdeContext.methodsFrame.setVisible(showFrames);
        IdeOptions.ToolBarWindowIsVisible = showFrames;
        try {
            IdeContext.methodsFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Same steps as the tool bar, using the control panel entries in IdeOptions.
     */
    protected final void setControlPanelVisible(boolean showFrames) {

        getControlPanelFrame();

        try {
            IdeContext.controlFrame.setIcon(false);
        } catch (Exception exc) {
        }

        Dimension designDeskSize = IdeContext.controlFrame.getParent().getSize();

        Dimension theSize = IdeContext.controlFrame.getSize();

        Point location = IdeContext.controlFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.ControlPanelBounds.x = 0;
            IdeOptions.ControlPanelBounds.y = 0;
            IdeContext.controlFrame.setLocation(0, 0);
        }
        IdeContext.controlFrame.moveToFront();
        IdeContext.controlFrame.setVisible(showFrames);
        IdeOptions.ControlPanelIsVisible = showFrames;
        try {
            IdeContext.controlFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Same steps as the tool bar, using the event panel entries in IdeOptions.
     */
    protected final void setEventPanelVisible(boolean showFrames) {

        getEventPanelFrame();

        try {
            IdeContext.eventPanelFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeContext.eventPanelFrame.getParent().getSize();

        Dimension theSize = IdeContext.eventPanelFrame.getSize();

        Point location = IdeContext.eventPanelFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.EventPanelBounds.x = 0;
            IdeOptions.EventPanelBounds.y = 0;
            IdeContext.eventPanelFrame.setLocation(0, 0);
        }
        IdeContext.eventPanelFrame.moveToFront();
        IdeContext.eventPanelFrame.setVisible(showFrames);
        IdeOptions.EventPanelIsVisible = showFrames;
        try {
            IdeContext.eventPanelFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Same steps as the tool bar, using the properties panel entries in IdeOptions.
     */
    protected final void setPropertiesVisible(boolean showFrames) {

        getPropertiesFrame();

        try {
            IdeContext.propertiesFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeContext.propertiesFrame.getParent().getSize();

        Dimension theSize = IdeContext.propertiesFrame.getSize();

        Point location = IdeContext.propertiesFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeOptions.PropertiesPanelBounds.x = 0;
            IdeOptions.PropertiesPanelBounds.y = 0;
            IdeContext.propertiesFrame.setLocation(0, 0);
        }
        IdeContext.propertiesFrame.moveToFront();
        IdeContext.propertiesFrame.setVisible(showFrames);
        IdeOptions.PropertiesPanelIsVisible = showFrames;
        try {
            IdeContext.propertiesFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Swaps the root content pane between the methods panel and the desktop content. Showing
     * always redoes the swap; hiding returns early when the desktop content is already shown.
     */
    protected final void setMethodsVisible(boolean showFrames) {

        getDesktopPanel();

        // nothing to do when hiding while the desktop content is already shown
        if (!showFrames) {
            if (IdeContext.desktopContent.isVisible()) {
                return;
            }
        }

        IdeContext.editorWindow.prepareViewSwitch();

        // hide the content pane while it is being switched
        IdeContext.mainWindow.getContentPane().setVisible(false);

        if (showFrames) {
            // swap in the methods panel as the content pane
            IdeContext.desktopContent.setVisible(false);
            IdeContext.mainWindow.getLayeredPane().remove(IdeContext.desktopContent);
            IdeContext.mainWindow.setContentPane(IdeContext.methodsPanel);
            IdeContext.methodsPanel.setVisible(true);

            // Both the editor pane and the editor window are revalidated so the new content pane
            // is laid out before the methods view is activated.
            IdeContext.editorPane.invalidate();
            IdeContext.editorPane.validate();
            IdeContext.editorWindow.invalidate();
            IdeContext.editorWindow.validate();
            IdeContext.editorWindow.repaint();

            IdeContext.editorWindow.activateMethodsView();
        } else // replace the methods panel with the desktop content
            try {
                // A failure anywhere in this branch is printed and the rest of it skipped, but the
                // content pane is still made visible again below.
                IdeContext.methodsPanel.setVisible(false);
                IdeContext.mainWindow.getLayeredPane().remove(IdeContext.methodsPanel);
                IdeContext.mainWindow.setContentPane(IdeContext.desktopContent);
                IdeContext.desktopContent.setVisible(true);
                IdeContext.desktopContent.invalidate();
                IdeContext.desktopContent.validate();
                IdeContext.mainWindow.repaint();

                // rebuild the window title
                String wTitle = IdeContext.resources.getString("IdeDesktopWindowTitle");

                String filePath = IdeContext.designDocument.getFilePath();
                // The extension is always appended: a path "work/Demo" shows as "... - [
                // work/Demo.odb ]".
                wTitle += " - [ " + filePath + ".odb ]";
                IdeContext.mainWindow.setTitle(wTitle);

                // show the status
                IdeContext.designDocument.updateStatus();

                // Focus goes to the desktop pane so keystrokes reach the desktop rather than the
                // removed methods panel.
                IdeContext.desktopPane.requestFocus();
            } catch (Exception thr) {
                thr.printStackTrace();
            }

        // show the content pane again now that it has been switched
        IdeContext.mainWindow.getContentPane().setVisible(true);
    }

    /**
     * Shows or hides the frame held in IdeContext.customizerFrame. Only its position is reset;
     * unlike the frames above, no bounds or visibility are written to IdeOptions.
     */
    protected final void setEditorVisible(boolean showFrames) {

        getMethodsFrame();

        try {
            IdeContext.customizerFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeContext.customizerFrame.getParent().getSize();

        Dimension theSize = IdeContext.customizerFrame.getSize();

        Point location = IdeContext.customizerFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeContext.customizerFrame.setLocation(0, 0);
        }
        IdeContext.customizerFrame.moveToFront();
        IdeContext.customizerFrame.setVisible(showFrames);
        try {
            IdeContext.customizerFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }

    /**
     * Works on IdeContext.undoRedoFrame, with the same position rule and no IdeOptions update.
     */
    protected final void setPaletteFrameVisible(boolean showFrames) {
        getUndoRedoFrame();

        try {
            IdeContext.undoRedoFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeContext.undoRedoFrame.getParent().getSize();
        Dimension theSize = IdeContext.undoRedoFrame.getSize();

        Point location = IdeContext.undoRedoFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeContext.undoRedoFrame.setLocation(0, 0);
        }
        IdeContext.undoRedoFrame.moveToFront();
        IdeContext.undoRedoFrame.setVisible(showFrames);

        try {
            IdeContext.undoRedoFrame.setSelected(showFrames);
        } catch (Exception e) {
        }
    }

    /**
     * Works on IdeContext.editorFrame, with the same position rule and no IdeOptions update.
     */
    protected final void setUndoRedoVisible(boolean showFrames) {
        getEditorFrame();

        try {
            IdeContext.editorFrame.setIcon(false);
        } catch (Exception exc) {
        }

        // make sure we are using the correct bounds
        Dimension designDeskSize = IdeContext.editorFrame.getParent().getSize();
        Dimension theSize = IdeContext.editorFrame.getSize();

        Point location = IdeContext.editorFrame.getLocation();
        if (((location.x + (theSize.width / 2)) > designDeskSize.width) || ((location.y + (theSize.height / 2)) > designDeskSize.height) || (location.x < 0) || (location.y < 0)) {
            // too close to the edge so default to the upper left
            IdeContext.editorFrame.setLocation(0, 0);
        }
        IdeContext.editorFrame.moveToFront();
        IdeContext.editorFrame.setVisible(showFrames);

        try {
            IdeContext.editorFrame.setSelected(showFrames);
        } catch (Exception exc) {
        }
    }
}
