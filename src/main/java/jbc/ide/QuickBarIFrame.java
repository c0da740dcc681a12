/*
 * Builds a small, non-resizable internal frame holding a vertical column of six toggle buttons
 * that show or hide other IDE panels, and mirrors its own bounds and visibility in IdeOptions. A
 * button click reaches actionPerformed, which maps the button's action command to a call on
 * IdeBootstrap.panelManager or IdeBootstrap.startupProgress. In the other direction, property
 * changes from a DesignDocument set the button selection, and Setup or Cleanup events re-run the
 * enabling of four buttons. Component events keep IdeOptions.QuickBarWindowBounds current while
 * the frame is visible and in its normal state, and showing or hiding the frame fires
 * ShowQuickBarIFrame through startupProgress.
 */
package jbc.ide;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Acts as its own component, action and property-change listener, so the constructor registers
 * this object on itself, on startupProgress and, through actionListener, on each button.
 */
class QuickBarIFrame extends JInternalFrame implements ComponentListener, ActionListener, PropertyChangeListener {
    /**
     * Set to this in the constructor before any button is built, because each QuickBarButton reads
     * it from its owner to add it as its action listener.
     */
    ActionListener actionListener;
    JToggleButton toolBarButton;
    JToggleButton controlPanelButton;
    JToggleButton undoRedoButton;
    JToggleButton propertiesButton;
    JToggleButton eventsButton;
    JToggleButton methodsButton;
    /**
     * Created last in the constructor, so it is still null during the updateUI call the
     * constructor makes; updateUI checks for that.
     */
    GlassPaneMouseHandler quickBarHelper;


    QuickBarIFrame() {
        super();

        // set the icon
        URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
        if (url != null) {
            this.setFrameIcon(new ImageIcon(url));
        }

        actionListener = this;

        // set the look of the iframe
        this.setBounds(0, 0, 0, 0);
        this.setVisible(false);
        // Closing only hides the frame, and setClosed below does the same, so IdeWindowManager can
        // keep and show this one instance again.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        this.setTitle("");
        this.setResizable(false);
        this.setClosable(true);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        /* The buttons are kept in fields so that their selection can be updated from property changes */
        toolBarButton = new QuickBarButton(this, "IdeToolBar", "ToolBar", "ToolBar");
        panel.add(toolBarButton);

        controlPanelButton = new QuickBarButton(this, "IdeControlPanel", "ControlPanel", "Control Panel");
        panel.add(controlPanelButton);

        undoRedoButton = new QuickBarButton(this, "IdeUndoRedo", "UndoRedo", "Undo Redo");
        panel.add(undoRedoButton);

        propertiesButton = new QuickBarButton(this, "IdeSetting", "Properties", "Properties");
        panel.add(propertiesButton);

        eventsButton = new QuickBarButton(this, "IdeMethod", "Events", "Events");
        panel.add(eventsButton);

        methodsButton = new QuickBarButton(this, "IdeEditor", "Methods", "Methods");
        panel.add(methodsButton);

        this.setContentPane(panel);
        // Must follow the creation of every button, since it enables four of them by field.
        updateButtonStates();

        // -----------------------------------------
        // Restore the window settings
        // -----------------------------------------
        this.setLocation(IdeOptions.QuickBarWindowBounds.x, IdeOptions.QuickBarWindowBounds.y);

        // -----------------------------------------
        // Finish up the LnF work and make the first size adjustment
        // -----------------------------------------
        this.updateUI();

        // -----------------------------------------
        // make the window listen for movement and size change events
        // -----------------------------------------
        this.addComponentListener(this);
        // Registers for the events handled in propertyChange, which keep button selection and
        // enabling in step with the design document.
        IdeBootstrap.startupProgress.addPropertyListener(this);
        // Adding the frame to the desktop here gives it the parent whose size
        // IdeWindowManager.setQuickBarVisible reads.
        IdeBootstrap.mainDesktop.add(this, JLayeredPane.MODAL_LAYER);	// allow to move on top of other internal frames

        quickBarHelper = new GlassPaneMouseHandler(this);
    }

    // ===========================================================================
    public void updateUI() {
        // Runs on each look-and-feel change, and also from the constructor and from
        // componentShown.
        super.updateUI();
        if (quickBarHelper != null) {
            quickBarHelper.removeBasicListeners();
        }

        // The sizing is deferred to the event queue, so until it runs, the frame and IdeOptions
        // keep their earlier width and height.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // -----------------------------------------
                // Fix the window size: the width is taken from the content's preferred width, the height from
                // the packed size.
                // -----------------------------------------
                QuickBarIFrame.this.pack();  // First go ahead and force the window size to the correct length

                Dimension newSize = QuickBarIFrame.this.getSize();
                // Only the width is replaced by the content's preferred width; the packed height
                // is kept. For example, a packed 60 by 250 frame whose panel prefers 48 wide
                // becomes 48 by 250.
                newSize.width = ((JComponent) QuickBarIFrame.this.getContentPane()).getPreferredSize().width;

                // -----------------------------------------
                // Now fix the actual frame that we have to be the correct size for our content
                // -----------------------------------------
                QuickBarIFrame.this.setSize(newSize);

                // Keeps the size read by IdeWindowManager's edge test in step with the real frame.
                IdeOptions.QuickBarWindowBounds.width = newSize.width;
                IdeOptions.QuickBarWindowBounds.height = newSize.height;

                // -----------------------------------------
                // Check to see if we have a position
                // -----------------------------------------
                if ((IdeOptions.QuickBarWindowBounds.x < 0) || (IdeOptions.QuickBarWindowBounds.y < 0)) {
                    // Default the position to the upper right of the desktop
                    int frameTop = IdeBootstrap.mainDesktop.getLocation().y;
                    // Measured from the desktop's location: for a desktop at x 0 that is 800 wide
                    // and a frame 60 wide, the frame goes to x 732 at the desktop's top. This
                    // position is not written to IdeOptions here; componentMoved stores it only if
                    // the frame is visible at that time.
                    int frameRight = IdeBootstrap.mainDesktop.getWidth() - IdeBootstrap.mainDesktop.getLocation().x;
                    Point newPosition = new Point((frameRight - QuickBarIFrame.this.getWidth() - 8), frameTop);

                    QuickBarIFrame.this.setLocation(newPosition);
                }
            }
        });
    }

    // ===========================================================================
    public final void componentResized(ComponentEvent event) {
        JInternalFrame theFrame = (JInternalFrame) event.getSource();

        // Skips hidden, iconified and maximized frames, as well as the empty rectangle left by
        // componentHidden, so that collapse never replaces the remembered bounds.
        if (!theFrame.isVisible() || theFrame.isIcon() || theFrame.isMaximum() || getBounds().equals(new Rectangle())) {
            return;
        }

        // retrieve the bounds if we have been set yet
        IdeOptions.QuickBarWindowBounds = getBounds();
    }

    // ===========================================================================
    public final void componentMoved(ComponentEvent event) {
        JInternalFrame theFrame = (JInternalFrame) event.getSource();

        // we don't remember bounds for icons or for maximized windows
        if (!theFrame.isVisible() || theFrame.isIcon() || theFrame.isMaximum() || getBounds().equals(new Rectangle())) {
            return;
        }

        // retrieve the bounds
        IdeOptions.QuickBarWindowBounds = getBounds();
    }

    // ===========================================================================
    // when shown, restore the remembered bounds and notify the listeners
    public final void componentShown(ComponentEvent event) {
        // Restores the saved bounds, because componentHidden collapsed the frame to zero size.
        IdeOptions.QuickBarWindowIsVisible = true;

        // make sure our bounds are set to where they should be
        setBounds(IdeOptions.QuickBarWindowBounds);

        // make sure that even if we don't resize, repaint()
        updateUI();

        // update the window menu and quickbar if needed
        IdeBootstrap.startupProgress.fireBooleanChange("ShowQuickBarIFrame", false, true);
    }


    // ===========================================================================
    // when hidden, collapse the bounds and notify the listeners
    public final void componentHidden(ComponentEvent e) {
        // The collapse that follows reaches componentResized and componentMoved, which ignore it
        // because the frame is no longer visible and its bounds are empty.
        IdeOptions.QuickBarWindowIsVisible = false;

        // collapse the frame to an empty rectangle
        setBounds(0, 0, 0, 0);

        // update the window menu and quickbar if needed
        IdeBootstrap.startupProgress.fireBooleanChange("ShowQuickBarIFrame", true, false);
    }

    // ===========================================================================
    public final void setClosed(boolean val) {
        // Overridden so that a close request with either value only hides the frame; the frame
        // never becomes closed.
        setVisible(false);
    }

    // ===========================================================================
    private void updateButtonStates() {
        // The ToolBar and ControlPanel buttons stay enabled at all times; the other four follow
        // hasClassName.
        boolean b = IdeBootstrap.startupProgress.hasClassName();
        undoRedoButton.setEnabled(b);
        propertiesButton.setEnabled(b);
        eventsButton.setEnabled(b);
        methodsButton.setEnabled(b);
    }

    // ===========================================================================
    public final void propertyChange(PropertyChangeEvent evt) {
        // Events from any other source are ignored, even when their name matches.
        if (!(evt.getSource() instanceof DesignDocument)) {
            return;
        }

        if (evt.getPropertyName().equals("Setup")) {
            updateButtonStates();
        } else if (evt.getPropertyName().equals("Cleanup")) {
            updateButtonStates();
        } else if (evt.getPropertyName().equals("ShowToolBarIFrame")) {
            // The new value must be a Boolean. setSelected does not fire an ActionEvent, so
            // updating the selection here does not loop back through actionPerformed to show or
            // hide a frame.
            boolean visible = ((Boolean) evt.getNewValue()).booleanValue();
            toolBarButton.setSelected(visible);
        } else if (evt.getPropertyName().equals("ShowControlIFrame")) {
            boolean visible = ((Boolean) evt.getNewValue()).booleanValue();
            controlPanelButton.setSelected(visible);
        } else if (evt.getPropertyName().equals("ShowUndoRedoIFrame")) {
            boolean visible = ((Boolean) evt.getNewValue()).booleanValue();
            undoRedoButton.setSelected(visible);
        } else if (evt.getPropertyName().equals("ShowPropertiesIFrame")) {
            boolean visible = ((Boolean) evt.getNewValue()).booleanValue();
            propertiesButton.setSelected(visible);
        } else if (evt.getPropertyName().equals("ShowEventsIFrame")) {
            boolean visible = ((Boolean) evt.getNewValue()).booleanValue();
            eventsButton.setSelected(visible);
        } else if (evt.getPropertyName().equals("ShowMethodsPanel")) {
            boolean visible = ((Boolean) evt.getNewValue()).booleanValue();
            methodsButton.setSelected(visible);
        }
    }

    // ===========================================================================
    public final void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        // Only button sources are handled. The selection state after the click decides the action,
        // so a selected button shows its panel and a cleared one hides it. An unknown command does
        // nothing.
        if (obj instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) obj;
            String cmd = button.getActionCommand();
            boolean isSelected = button.isSelected();
            if (cmd.equals("ToolBar")) {
                IdeBootstrap.panelManager.setToolBarVisible(isSelected);
            } else if (cmd.equals("ControlPanel")) {
                IdeBootstrap.panelManager.setControlPanelVisible(isSelected);
            } else if (cmd.equals("UndoRedo")) {
                IdeBootstrap.startupProgress.showUndoRedoWindow(isSelected);
            } else if (cmd.equals("Events")) {
                IdeBootstrap.panelManager.setEventPanelVisible(isSelected);
            } else if (cmd.equals("Properties")) {
                IdeBootstrap.panelManager.setPropertiesVisible(isSelected);
            } else if (cmd.equals("Methods")) {
                IdeBootstrap.panelManager.setMethodsVisible(isSelected);
            }
        }
    }

    /**
     * A toggle button that fills its background with the look-and-feel control color and shows a
     * padded GIF icon, or no icon if the image is missing.
     */
    static class QuickBarButton extends JToggleButton {
        private final QuickBarIFrame owner;

        QuickBarButton(QuickBarIFrame owner, String iconName, String actionCommand, String tooltip) {
            super();

            this.owner = owner;
            ImageIcon icon = null;
            try {
                String path = "jbc/ide/images/" + iconName + ".gif";
                ClassLoader loader = ClassLoader.getSystemClassLoader();
                URL iconURL = loader.getResource(path);
                if (iconURL != null) {
                    // If the resource is missing or loading throws, icon stays null and the button
                    // is built without an icon.
                    icon = new PaddedIcon(this, iconURL);
                }
            } catch (Exception exc) {
                // consider this a non-fatal error
            }

            this.setIcon(icon);
            this.setToolTipText(tooltip);
            this.setActionCommand(actionCommand);
            this.setSelected(false);
            this.addActionListener(owner.actionListener);
        }

        public final void updateUI() {
            // Reapplied after each look-and-feel change, since super.updateUI can reset the
            // opacity, fill and background.
            super.updateUI();
            setOpaque(true);
            setContentAreaFilled(true);
            setBackground(UIManager.getColor("control")); // use the standard control color
        }

        static class PaddedIcon extends ImageIcon {
            private final QuickBarButton owner;

            PaddedIcon(QuickBarButton owner, URL url) {
                super(url);
                this.owner = owner;
            }

            public int getIconHeight() {
                // Adds 5 pixels to each dimension, so a 16 by 16 GIF reports 21 by 21 and the
                // button leaves room around it, while the image still paints at its own size.
                return super.getIconHeight() + 5;
            }

            public int getIconWidth() {
                return super.getIconWidth() + 5;
            }
        }
    }
}
