/*
 * Drives a desktop preferences window in which choosing a background type swaps in the matching
 * options panel. Each control writes its value through the shared IdeProperties object under an
 * option name, while current values are read back from the static IdeOptions fields. A
 * property-change listener on that same IdeProperties keeps the window-mode buttons and the
 * menu-bar check box in step with changes. A nested chooser, hosted inside the image panel, stores
 * a picked image path. The initialized flag keeps background-type events from acting until the
 * constructor has filled the combo box.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class DesktopSettingsPanel extends DesktopPreferenceFrame
    implements PropertyChangeListener
{

    public DesktopSettingsPanel()
    {
        initialized = false;
        properties = new IdeProperties();
        imageChooser = new WallpaperChooser(this);
        imagePath = null;
        getOptionsPanel().remove(getWallpaperLabel());
        getFrame().setSize(getFrame().getPreferredSize());
        Dimension d = getWallpaperLabel().getSize();
        getWallpaperLabel().setIcon(new SplashImage(d));
        properties.addPropertyChangeListener(this);
        // This is a lexical string comparison: runtimes reporting a version below "1.4" get the
        // full-screen button disabled.
        if(System.getProperty("java.version").compareTo("1.4") < 0)
            getFullScreenModeButton().setEnabled(false);
        // Row order matters because the selected index itself is stored as DesktopBackgroundType.
        // The rows are 0 default, 1 single color, 2 gradient, and 3 and 4 images.
        DefaultComboBoxModel m = new DefaultComboBoxModel();
        m.addElement("Default");
        m.addElement("Background Color");
        m.addElement("Gradient Colors");
        m.addElement("Fullscreen Image");
        m.addElement("Wallpaper Image");
        getBackgroundTypeCombo().setModel(m);
        getShowMenuBarCheckBox().setEnabled(!IdeOptions.DesktopFullScreenMode);
        getShowMenuBarCheckBox().setSelected(IdeOptions.DesktopShowMenuBar);
        // Types above 4 fall back to 0, Default.
        if(IdeOptions.DesktopBackgroundType > 4)
            IdeOptions.DesktopBackgroundType = 0;
        // Adding elements already selected row 0. Clearing the selection while initialized is
        // false makes the next selection a real change, so an item event still arrives even when
        // the stored type is 0.
        getBackgroundTypeCombo().setSelectedIndex(-1);
        initialized = true;
        getBackgroundTypeCombo().setSelectedIndex(IdeOptions.DesktopBackgroundType);
    }

    protected void handleError(Throwable t)
    {
        t.printStackTrace(System.err);
    }

    /**
     * Reacts only to events whose source is an IdeProperties. A full-screen change updates both
     * mode buttons and disables the menu-bar check box while full screen is on.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        Object src = e.getSource();
        String cls = src.getClass().getName();
        String property = e.getPropertyName();
        if(src instanceof IdeProperties)
            if(property.equals("DesktopFullScreenMode"))
            {
                getFullScreenModeButton().setSelected(IdeOptions.DesktopFullScreenMode);
                getWindowModeButton().setSelected(!IdeOptions.DesktopFullScreenMode);
                getShowMenuBarCheckBox().setEnabled(!IdeOptions.DesktopFullScreenMode);
            } else
            if(property.startsWith("DesktopShowMenuBar"))
                getShowMenuBarCheckBox().setSelected(IdeOptions.DesktopShowMenuBar);
    }

    protected void onWindowModeAction(ActionEvent e)
    {
        // Full-screen mode is stored as the opposite of the window-mode button, and the check box
        // then follows IdeOptions.DesktopFullScreenMode.
        properties.put("DesktopFullScreenMode", !getWindowModeButton().isSelected());
        getShowMenuBarCheckBox().setEnabled(!IdeOptions.DesktopFullScreenMode);
    }

    protected void onFullScreenModeAction(ActionEvent e)
    {
        properties.put("DesktopFullScreenMode", getFullScreenModeButton().isSelected());
        getShowMenuBarCheckBox().setEnabled(!IdeOptions.DesktopFullScreenMode);
    }

    protected void onBackgroundTypeChanged(ItemEvent e)
    {
        if(!initialized)
            return;
        // 1 is ItemEvent.SELECTED. The deselect event of the previous row is ignored, so the panel
        // is rebuilt once per change.
        if(e.getStateChange() != 1)
            return;
        int selectedIndex = getBackgroundTypeCombo().getSelectedIndex();
        if(selectedIndex < 0)
            return;
        // All three option panels are removed before exactly one is added back, so switching types
        // never stacks panels.
        getOptionsPanel().remove(getWallpaperLabel());
        getOptionsPanel().remove(getColorsPanel());
        getOptionsPanel().remove(getImagesChooserPanel());
        if(selectedIndex == 0)
        {
            properties.put("DesktopBackgroundType", selectedIndex);
            getOptionsPanel().add(getWallpaperLabel());
        } else
        if(selectedIndex < 3)
        {
            int defaultOrientation = 1;
            // Orientations 0 to 2 map to their own buttons; any other value selects the
            // bottom-left button.
            if(IdeOptions.DesktopBackgroundGradientOrientation == 0)
                getTopToBottomButton().setSelected(true);
            else
            if(IdeOptions.DesktopBackgroundGradientOrientation == 1)
                getTopLeftButton().setSelected(true);
            else
            if(IdeOptions.DesktopBackgroundGradientOrientation == 2)
                getLeftRightButton().setSelected(true);
            else
                getBottomLeftButton().setSelected(true);
            boolean enable = false;
            DefaultListModel m = new DefaultListModel();
            // A plain color gets one list row and disabled orientation buttons. A gradient gets
            // two rows, left then right, and enables the four orientation buttons.
            if(selectedIndex == 1)
            {
                enable = false;
                m.addElement("Background color");
            } else
            {
                enable = true;
                m.addElement("Gradient Left color");
                m.addElement("Gradient Right color");
            }
            getTopToBottomButton().setEnabled(enable);
            getTopLeftButton().setEnabled(enable);
            getLeftRightButton().setEnabled(enable);
            getBottomLeftButton().setEnabled(enable);
            getColorList().setModel(m);
            // The type is stored before row 0 is selected, and the color handlers branch on
            // IdeOptions.DesktopBackgroundType.
            properties.put("DesktopBackgroundType", selectedIndex);
            getColorList().setSelectedIndex(0);
            SwingUtilities.updateComponentTreeUI(getColorsPanel());
            getOptionsPanel().add(getColorsPanel());
        } else
        {
            properties.put("DesktopBackgroundType", selectedIndex);
            // Both image types open the chooser at the currently stored image path.
            imageChooser.browseTo(IdeOptions.DesktopBackgroundImage);
            SwingUtilities.updateComponentTreeUI(getImagesChooserPanel());
            getOptionsPanel().add(getImagesChooserPanel());
        }
    }

    protected void onFrameHidden(ComponentEvent e)
    {
        // The frame is collapsed to zero size while hidden; onFrameShown restores the preferred
        // size and resyncs the mode buttons.
        getFrame().setSize(new Dimension(0, 0));
    }

    protected void onFrameShown(ComponentEvent e)
    {
        getFrame().setSize(getFrame().getPreferredSize());
        getFullScreenModeButton().setSelected(IdeOptions.DesktopFullScreenMode);
        getWindowModeButton().setSelected(!IdeOptions.DesktopFullScreenMode);
        getFrame().requestFocus();
    }

    protected void onColorSelectionChanged(ListSelectionEvent e)
    {
        // Uses the same mapping as onColorWheelChanged, so the wheel shows the color it will
        // write. Type 1 has a single color; otherwise row 0 is the gradient's left color and any
        // other row the right one.
        if(IdeOptions.DesktopBackgroundType == 1)
            getColorWheel().setColor(IdeOptions.DesktopBackgroundColor);
        else
        if(getColorList().getSelectedIndex() == 0)
            getColorWheel().setColor(IdeOptions.DesktopBackgroundGradientLeft);
        else
            getColorWheel().setColor(IdeOptions.DesktopBackgroundGradientRight);
    }

    protected void onTopToBottomAction(ActionEvent e)
    {
        properties.put("DesktopBackgroundGradientOrientation", 0);
    }

    protected void onTopLeftAction(ActionEvent e)
    {
        properties.put("DesktopBackgroundGradientOrientation", 1);
    }

    protected void onLeftRightAction(ActionEvent e)
    {
        properties.put("DesktopBackgroundGradientOrientation", 2);
    }

    protected void onBottomLeftAction(ActionEvent e)
    {
        properties.put("DesktopBackgroundGradientOrientation", 3);
    }

    protected void onColorWheelChanged(ChangeEvent e)
    {
        if(IdeOptions.DesktopBackgroundType == 1)
            properties.put("DesktopBackgroundColor", getColorWheel().getColor());
        else
        if(getColorList().getSelectedIndex() == 0)
            properties.put("DesktopBackgroundGradientLeft", getColorWheel().getColor());
        else
            properties.put("DesktopBackgroundGradientRight", getColorWheel().getColor());
    }

    protected void onDefaultButtonAction(ActionEvent e)
    {
        // Restores fixed defaults. Type 1 resets only the plain color; any other type resets
        // orientation to top-left (1) and both gradient colors, then refreshes the wheel for the
        // selected row.
        if(IdeOptions.DesktopBackgroundType == 1)
        {
            properties.put("DesktopBackgroundColor", new Color(124, 124, 180));
            getColorWheel().setColor(IdeOptions.DesktopBackgroundColor);
        } else
        {
            properties.put("DesktopBackgroundGradientOrientation", 1);
            properties.put("DesktopBackgroundGradientLeft", new Color(204, 204, 255));
            properties.put("DesktopBackgroundGradientRight", new Color(86, 86, 125));
            getTopLeftButton().setSelected(true);
            if(getColorList().getSelectedIndex() == 0)
                getColorWheel().setColor(IdeOptions.DesktopBackgroundGradientLeft);
            else
                getColorWheel().setColor(IdeOptions.DesktopBackgroundGradientRight);
        }
    }

    protected void onShowMenuBarAction(ActionEvent e)
    {
        properties.put("DesktopShowMenuBar", getShowMenuBarCheckBox().isSelected());
    }

    IdeProperties properties;
    WallpaperChooser imageChooser;
    private String imagePath;
    /**
     * Stays false until the constructor has set up the combo box, and onBackgroundTypeChanged does
     * nothing before then.
     */
    boolean initialized;

    /**
     * A file chooser whose directory panel is placed inside the owner's image panel. Its OK
     * button, relabeled "Apply", stores the chosen path as DesktopBackgroundImage, and no cancel
     * button or hard-path label is shown.
     */
    static class WallpaperChooser extends ImageFileChooser
    {

        protected void onFileDirectoryOkClicked(ActionEvent e)
        {
            super.onFileDirectoryOkClicked(e);
            owner.imagePath = getSelectedPath();
            // A null path, meaning nothing was selected, leaves the stored image unchanged.
            if(owner.imagePath != null)
                owner.properties.put("DesktopBackgroundImage", owner.imagePath);
        }

        private final DesktopSettingsPanel owner;

        WallpaperChooser(DesktopSettingsPanel parent)
        {
            owner = parent;
            owner.getImagesChooserPanel().add(getFileDirectoryPanel());
            getFileDirectoryHardPathLabel().setVisible(false);
            getFileDirectoryCancelButton().setVisible(false);
            getFileDirectoryOkButton().setText("Apply");
        }
    }

}
