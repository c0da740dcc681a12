/*
 * Options panel of the IDE. The constructor copies each static IdeOptions value into its widget,
 * and the on* handlers write user edits back, some straight into IdeOptions and others through
 * IdeProperties.put. The frame listens to its own IdeProperties instance and to UIManager.
 * propertyChange copies a reported property back into its widget, and restyles the whole frame
 * after a look-and-feel switch. Tracking-style edits repaint the pending object or every frame in
 * IdeBootstrap.frameList, plus three PreviewLabel samples that paint borders, markers and group
 * outlines from IdeOptions at paint time. The initialized flag keeps most combo handlers from
 * writing anything while the constructor fills the combos.
 */
package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;

/**
 * Every widget getter used here is inherited rather than declared in this class. The class is also
 * the PropertyChangeListener for both its IdeProperties instance and UIManager.
 */
class OptionsFrame extends PreferencesFrame
 implements PropertyChangeListener
{
    /**
     * Per-frame IdeProperties instance. Shared settings are stored through its put, and the
     * constructor registers this frame as its listener.
     */
    IdeProperties properties = new IdeProperties();
    /**
     * Static, so every OptionsFrame shares one pair, built once by loadIcons. Either icon stays
     * null when its image resource is not found, which onSimpleDragArrowAction checks before
     * swapping the sample icon.
     */
    static ImageIcon hereIcon, arrowIcon;
    /**
     * Stays false until the constructor's last statement. Each combo ItemEvent handler except
     * onLookChanged returns early while it is false, so the items added and selected during setup
     * are not written back to IdeOptions or properties.
     */
    boolean initialized;

    /**
     * Read once, as the field is initialised, so the look combo is built from the looks installed
     * at construction time. currentLookAndFeelName uses IdeBootstrap.installedLookAndFeels instead
     * of this array.
     */
    UIManager.LookAndFeelInfo [] lookAndFeels = UIManager.getInstalledLookAndFeels();

    // ========================================================================

    public OptionsFrame()
    {
        // Both listeners are registered before any widget is filled, so events fired while filling
        // already reach propertyChange.
        properties.addPropertyChangeListener(this);
        // UIManager reports a change of look and feel under the property name "lookAndFeel".
        // propertyChange uses it to reselect the combo entry and restyle this frame.
        UIManager.addPropertyChangeListener(this);

        // Center Frame on desktop
        getFrame().setBackground(UIManager.getColor("control"));
        // Centring halves the screen and frame sizes. For example, a 1024x768 screen and a 400x300
        // frame give (512-200, 384-150) = (312, 234). A frame larger than the screen gets a
        // negative coordinate.
        Dimension dsize = new Dimension(getFrame().getToolkit().getScreenSize());
        Dimension fsize = getFrame().getSize();
        Point fpos = new Point((dsize.width/2)-(fsize.width/2),(dsize.height/2)-(fsize.height/2));
        getFrame().setLocation(fpos);
        getFrame().setClosable(true);

        // The icons must exist before the sample pointer label is set. If loading failed, the
        // label simply receives a null icon and shows no image.
        loadIcons();
        // The HERE icon stands for the simple drag-and-drop cursor and the composed arrow icon for
        // the other style. onSimpleDragArrowAction keeps the same mapping.
        if (IdeOptions.SimpleDragDropArrowCursor)
            getSamplePointerLabel().setIcon(hereIcon);
        else
            getSamplePointerLabel().setIcon(arrowIcon);
            
        // The first emphasis label gets a fixed image. The second one is set by
        // onEmphasisType1/2/3Changed when their button becomes selected.
        getEmphasisIcon1Label().setIcon(loadIcon("images/IdeEmphasis0.gif"));
        // Any EmphasisType other than 1 or 2, including 0 or out-of-range values, selects the
        // third button.
        if (IdeOptions.EmphasisType == 1)
            getEmphasisType1Button().setSelected(true);
        else if (IdeOptions.EmphasisType == 2)
            getEmphasisType2Button().setSelected(true);
        else
            getEmphasisType3Button().setSelected(true);

        getAwtBasicCheck().setSelected(IdeOptions.EnabledAWT);
        getBlendingCheck().setSelected(IdeOptions.BlendingSwingAWTAllowed);
        getTreeviewLargeIconsCheck().setSelected(IdeOptions.TreeviewLargeIcon);
        getDocsPathField().setText(IdeOptions.DocsPath);

        getToolTipEnabledCheck().setSelected(IdeOptions.ToolTipEnabled);

        // The tooltip delays feed ToolTipManager's millisecond delays, limited here to 1 through
        // 10000. The range is set before the stored value.
        getToolTipInitialSpin().setMinimum(1);
        getToolTipInitialSpin().setMaximum(10000);
        getToolTipInitialSpin().setValue(IdeOptions.ToolTipInitialDelay);

        getDismissDelaySpin().setMinimum(1);
        getDismissDelaySpin().setMaximum(10000);
        getDismissDelaySpin().setValue(IdeOptions.ToolTipDismissDelay);

        getReshowDelaySpin().setMinimum(1);
        getReshowDelaySpin().setMaximum(10000);
        getReshowDelaySpin().setValue(IdeOptions.ToolTipReshowDelay);

        // Grid steps run from 1 to 12. onGridXChanged and onGridYChanged copy the spinner value
        // straight into IdeOptions.
        getGridXSpin().setMinimum(1);   // No 0 or negatives
        getGridXSpin().setMaximum(12); 
        getGridXSpin().setValue(IdeOptions.GridX);

        getGridYSpin().setMinimum(1);   // No 0 or negatives
        getGridYSpin().setMaximum(12); 
        getGridYSpin().setValue(IdeOptions.GridY);

        // Indentation spinners go through properties when changed. propertyChange reads them back
        // with properties.getInt to refresh the spinner.
        getIndentationStepSpin().setMinimum(1);   // No 0 or negatives
        getIndentationStepSpin().setMaximum(12); 
        getIndentationStepSpin().setValue(IdeOptions.IndentationStep);

        getIndentationBracesSpin().setMinimum(1);   // No 0 or negatives
        getIndentationBracesSpin().setMaximum(12); 
        getIndentationBracesSpin().setValue(IdeOptions.IndentationBraces);

        // Tracking sizes start at 2. A value picked here therefore never reaches the size-1 branch
        // in PreviewLabel, where a single plain rectangle is drawn.
        getMarkerSizeSpin().setMinimum(2);   // No 0 or negatives
        getMarkerSizeSpin().setMaximum(12);
        getMarkerSizeSpin().setValue(IdeOptions.TrackingSizeMarker);

        getBorderSizeSpin().setMinimum(2);   // No 0 or negatives
        getBorderSizeSpin().setMaximum(12); 
        getBorderSizeSpin().setValue(IdeOptions.TrackingSizeBorder);

        getGroupSizeSpin().setMinimum(2);   // No 0 or negatives
        getGroupSizeSpin().setMaximum(12); 
        getGroupSizeSpin().setValue(IdeOptions.TrackingSizeGroup);

        // Popup menu offsets are the only spinners that accept negative values, from -200 to 200.
        getShowPopupXSpin().setMinimum(-200);
        getShowPopupXSpin().setMaximum(200); 
        getShowPopupXSpin().setValue(IdeOptions.ShowPopupMenuX);

        getShowPopupYSpin().setMinimum(-200);
        getShowPopupYSpin().setMaximum(200); 
        getShowPopupYSpin().setValue(IdeOptions.ShowPopupMenuY);

        // Adding the first item to an empty combo selects it, and setSelectedItem selects again.
        // The initialized check in onEventAbbrevChanged keeps these setup selections from being
        // written back.
        getEventAbbrevCombo().addItem("e");
        getEventAbbrevCombo().addItem("evt");
        getEventAbbrevCombo().addItem("event");
        // If the stored abbreviation is not one of the three items, a non-editable JComboBox keeps
        // its current selection, here the first item "e".
        getEventAbbrevCombo().setSelectedItem(IdeOptions.EventAbbreviation);

        getExceptionAbbrevCombo().addItem("e");
        getExceptionAbbrevCombo().addItem("exc");
        getExceptionAbbrevCombo().addItem("exception");
        getExceptionAbbrevCombo().setSelectedItem(IdeOptions.ExceptionAbbreviation);

        // These display strings are lowercased by onDragModeChanged before they reach the
        // desktop's JDesktopPane.dragMode client property.
        getDragModeCombo().addItem("Default");
        getDragModeCombo().addItem("Outline");
        getDragModeCombo().addItem("Faster");
        getDragModeCombo().setSelectedItem(IdeOptions.FrameDragMode);

        getTreeStyleCombo().addItem("Angled");
        getTreeStyleCombo().addItem("Horizontal");
        getTreeStyleCombo().addItem("None");
        getTreeStyleCombo().setSelectedItem(IdeOptions.TreeLineStyle);

        getEventPaneCombo().addItem("All");
        getEventPaneCombo().addItem("Active");
        getEventPaneCombo().addItem("None");
        getEventPaneCombo().setSelectedItem(IdeOptions.EventPaneExpanding);

        getOpeningBracesCheck().setSelected(IdeOptions.OpeningBracesBeginNewline);
        getTryCatchCheck().setSelected(IdeOptions.TryCatch);
        getRecoveryAlwaysSyncCheck().setSelected(IdeOptions.RecoveryAlwaysSync);
        getAddMethodBottomCheck().setSelected(IdeOptions.AddMethodAtBottom);
        getShowMethodCheck().setSelected(IdeOptions.ShowMethodWhenCreating);
        getAutoRenameCheck().setSelected(IdeOptions.AutoRename);
        getGenDefaultOptionsCheck().setSelected(IdeOptions.GenDefaultOptions);
        getSimpleDragArrowCheck().setSelected(IdeOptions.SimpleDragDropArrowCursor);
        getFocusOnClickCheck().setSelected(IdeOptions.FocusOnClickOnly);
        getMarkerCheck().setSelected(IdeOptions.TrackingMarker);

        // When both border flags are set, the 3D button wins over 2D. With neither flag set, No is
        // selected. Each branch also requests focus for the button it selected.
        if (IdeOptions.TrackingBorder3D)
        {
            getBorder3DButton().setSelected(true);
            getBorder3DButton().requestFocus();
        }
        else if (IdeOptions.TrackingBorder)
        {
            getBorder2DButton().setSelected(true);
            getBorder2DButton().requestFocus();
        }
        else
        {
            getBorderNoButton().setSelected(true);
            getBorderNoButton().requestFocus();
        }

        // The group style has only two states, so anything but TrackingGroup3D selects the 2D
        // button.
        if (IdeOptions.TrackingGroup3D)
        {
            getGroup3DButton().setSelected(true);
            getGroup3DButton().requestFocus();
        }
        else
        {
            getGroup2DButton().setSelected(true);
            getGroup2DButton().requestFocus();
        }

        // The colour wheels start at the stored colours. Their change handlers store the chosen
        // colour back into IdeOptions.
        getMarkerWheel().setColor(IdeOptions.TrackingColorMarker);
        getBorderWheel().setColor(IdeOptions.TrackingColorBorder);
        getGroupWheel().setColor(IdeOptions.TrackingColorGroup);

        getRecoveryAlwaysSyncCheck().setSelected(IdeOptions.RecoveryAlwaysSync);

        getBackupsDirField().setText(IdeOptions.BackupsDirectory);

        // The backups count may be 0, unlike the other counts, and is capped at 10.
        getBackupsMaxSpin().setMinimum(0);
        getBackupsMaxSpin().setMaximum(10);
        getBackupsMaxSpin().setValue(IdeOptions.BackupsMaxPerFile);

        getImageFiltersField().setText(IdeOptions.ImageFilters);
        getAnimatedImageCheck().setSelected(IdeOptions.EnabledAnimatedImage);

        // ---------- Enable/Disable based on other options

        getToolTipDelayLabel().setEnabled(IdeOptions.ToolTipEnabled);
        // The three tooltip delay rows are enabled only while tooltips are on. propertyChange
        // repeats this when ToolTipEnabled changes.
        getToolTipInitialSpin().setEnabled(IdeOptions.ToolTipEnabled);

        getDismissDelayLabel().setEnabled(IdeOptions.ToolTipEnabled);
        getDismissDelaySpin().setEnabled(IdeOptions.ToolTipEnabled);

        getReshowDelayLabel().setEnabled(IdeOptions.ToolTipEnabled);
        getReshowDelaySpin().setEnabled(IdeOptions.ToolTipEnabled);

        getMarkerSizeLabel().setEnabled(IdeOptions.TrackingMarker);
        getMarkerSizeSpin().setEnabled(IdeOptions.TrackingMarker);

        // The border size row is editable when either border flag is set. The bitwise | on
        // booleans evaluates both sides and gives the same result as ||.
        boolean tf = IdeOptions.TrackingBorder | IdeOptions.TrackingBorder3D;
        getBorderSizeLabel().setEnabled(tf);
        getBorderSizeSpin().setEnabled(tf);

        // ---------- Fill combo of Look & Feel

        // The look & feels may have duplicate names, so they must be
        // checked and purged.  Also we must only add those that are
        // actually implemented on the current platform.
        DefaultComboBoxModel cbm = new DefaultComboBoxModel();
        // found_once holds the names already seen, so a name that UIManager lists twice enters the
        // combo once. Only the first class listed under that name is tried, even if it later fails
        // the support test.
        Vector found_once = new Vector(lookAndFeels.length);
        for (int i = 0; i < lookAndFeels.length; i++)
        {
            String atName = lookAndFeels[i].getName();
            String atClassName = lookAndFeels[i].getClassName();
            if (found_once.contains(atName))
                continue;
            else
                found_once.add(atName);

            try {
                // Each look and feel is created by reflection only to ask isSupportedLookAndFeel.
                // newInstance needs an accessible no-argument constructor. Any exception skips
                // that entry without a message.
                Class atClass = Class.forName(atClassName);
                LookAndFeel oneLook = (LookAndFeel) atClass.newInstance();
                if (oneLook.isSupportedLookAndFeel())
                    cbm.addElement(lookAndFeels[i].getName());
            } catch (Exception ex) {
                // class not there or instantiation denied
            }
        }
        // Two fixed entries follow the detected ones. onLookChanged stores whichever item text is
        // selected, these two included, under the property "LookAndFeel".
        cbm.addElement("CrossPlatform");
        cbm.addElement("System");
        getLookCombo().setModel(cbm);

        // Delay this after combos all filled
        SwingUtilities.invokeLater(new Runnable()
        {
            // The selection is posted to the event queue, so it runs after the constructor has
            // finished and initialized is already true.
            public void run()
                { getLookCombo().setSelectedItem(currentLookAndFeelName()); }
        });

        // This is set last, so any combo events fired during the setup above were ignored by the
        // guarded handlers.
        initialized = true;
    }

    /**
     * Maps the active look-and-feel class back to its display name through
     * IdeBootstrap.installedLookAndFeels, so the result matches the names placed in the combo. The
     * first matching class wins, just as the constructor keeps the first of duplicate names. With
     * no match, it falls back to the look and feel's own getName(). If that name is not a combo
     * item, setSelectedItem leaves the selection unchanged.
     */
    protected String currentLookAndFeelName()
    {
        // Identify current L&F
        for (int i = 0; i < IdeBootstrap.installedLookAndFeels.length; i++)
        {
            if (UIManager.getLookAndFeel().getClass().getName().equals(
                IdeBootstrap.installedLookAndFeels[i].getClassName()) )
                    return IdeBootstrap.installedLookAndFeels[i].getName();
        }
        return UIManager.getLookAndFeel().getName();
    }

    /**
     * The border and marker samples both use group false. PreviewLabel.paint then draws the border
     * rings and markers from IdeOptions.
     */
    protected JLabel createBorderExampleLabel()
    {
        return new PreviewLabel(this, false);
    }

    protected JLabel createMarkerExampleLabel()
    {
        return new PreviewLabel(this, false);
    }

    protected JLabel createGroupExampleLabel()
    {
        // group true makes this sample draw the group outline instead of the border and markers.
        return new PreviewLabel(this, true);
    }

    /**
     * Called for events from both IdeProperties and UIManager. For an IdeProperties source, the
     * named property is copied back into its widget. Some values are read through
     * properties.getInt or getBoolean, others straight from IdeOptions. Names without a branch,
     * such as TreeLineStyle or EmphasisType, cause no widget update.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        Object source = evt.getSource();
        String sourceClass = source.getClass().getName();   // debug
        String property = evt.getPropertyName();

        if (source instanceof IdeProperties)
        {
            if (property.equals("IndentationStep"))
                getIndentationStepSpin().setValue(
                    properties.getInt("IndentationStep"));
            else if (property.equals("IndentationBraces"))
                getIndentationBracesSpin().setValue(
                    properties.getInt("IndentationBraces"));
            else if (property.equals("OpeningBracesBeginNewline"))
                getOpeningBracesCheck().setSelected(
                    properties.getBoolean("OpeningBracesBeginNewline"));
            else if (property.equals("DocsPath"))
                getDocsPathField().setText(IdeOptions.DocsPath);
            else if (property.equals("ToolTipEnabled"))
            {
                getToolTipEnabledCheck().setSelected(IdeOptions.ToolTipEnabled);
                // Besides syncing the checkbox, this branch applies the flag to the shared
                // ToolTipManager. That switches tooltips on or off for the whole application, and
                // the three delay rows are enabled or disabled with it.
                ToolTipManager.sharedInstance().setEnabled(IdeOptions.ToolTipEnabled);

                getToolTipDelayLabel().setEnabled(IdeOptions.ToolTipEnabled);
                getToolTipInitialSpin().setEnabled(IdeOptions.ToolTipEnabled);

                getDismissDelayLabel().setEnabled(IdeOptions.ToolTipEnabled);
                getDismissDelaySpin().setEnabled(IdeOptions.ToolTipEnabled);

                getReshowDelayLabel().setEnabled(IdeOptions.ToolTipEnabled);
                getReshowDelaySpin().setEnabled(IdeOptions.ToolTipEnabled);
            }
            else if (property.equals("ToolTipInitialDelay"))
                getToolTipInitialSpin().setValue(IdeOptions.ToolTipInitialDelay);
            else if (property.equals("ToolTipDismissDelay"))
                getDismissDelaySpin().setValue(IdeOptions.ToolTipDismissDelay);
            else if (property.equals("ToolTipReshowDelay"))
                getReshowDelaySpin().setValue(IdeOptions.ToolTipReshowDelay);
            else if (property.equals("RecoveryAlwaysSync"))
                getRecoveryAlwaysSyncCheck().setSelected(
                    IdeOptions.RecoveryAlwaysSync);
            else if (property.equals("BackupsDirectory"))
                getBackupsDirField().setText(IdeOptions.BackupsDirectory);
            else if (property.equals("BackupsMaxPerFile"))
                getBackupsMaxSpin().setValue(IdeOptions.BackupsMaxPerFile);
        }
        // Checked for any event source, not only IdeProperties. UIManager reports a look-and-feel
        // switch under this name.
        if (property.equals("lookAndFeel"))
        {
            getLookCombo().setSelectedItem(currentLookAndFeelName());
            // updateComponentTreeUI is posted to the event queue, so this frame is restyled after
            // the current event has been handled rather than inside the listener call.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                { SwingUtilities.updateComponentTreeUI(OptionsFrame.this); }
            });
        }
    }

    /**
     * Builds the shared cursor-sample icons once per run. arrowIcon is a 32x32 ARGB image with
     * IdeArrow1.gif drawn over IdeBeanJComboBox.gif, and hereIcon is IdeHERE.gif as loaded. All
     * three images are looked up as resources of the system class loader.
     */
    protected void loadIcons()
    {
        // Both icons being set means an earlier instance has already built them.
        if (hereIcon != null && arrowIcon != null)
            return;

        ImageIcon image1 = null;
        URL url = null;

        // This is the imageIcon we want to end up with.
        String path = "jbc/ide/images/IdeBeanJComboBox.gif";
        ClassLoader cloader = ClassLoader.getSystemClassLoader();
        url = cloader.getResource(path);
        if (url != null)
            image1 = new ImageIcon(url);

        // Without the base image the method returns before building either icon, leaving both as
        // they were.
        if (image1 == null)
            return;
        Image image = image1.getImage();

        // This is an ImageIcon that needs to be applied on top of the above.
        path = "jbc/ide/images/IdeArrow1.gif";
        cloader = ClassLoader.getSystemClassLoader();
        url = cloader.getResource(path);
        // If IdeArrow1.gif is not found, image1 still holds the base image, so the base is drawn a
        // second time over itself.
        if (url != null)
            image1 = new ImageIcon(url);

        // Now draw the arrow icon over the other one just loaded.
        Image arrowImage = image1.getImage();
        Rectangle src = new Rectangle(0, 0, 32, 32);
        // The canvas is fixed at 32x32. Larger source images are clipped and smaller ones leave
        // transparent pixels around them.
        BufferedImage dst = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2D = dst.createGraphics();
        // SRC_OVER lets the transparent pixels of the arrow show the base image underneath.
        Composite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
        g2D.setComposite(alpha);
        // The base is drawn first and the arrow second, both at the origin, so the arrow ends up
        // on top. The null observer works because ImageIcon has already waited for each image to
        // load.
        g2D.drawImage(image, 0, 0, null);
        g2D.drawImage(arrowImage, 0, 0, null);

        // Now convert it back to an ImageIcon
        arrowIcon = new ImageIcon();
        // hereIcon is loaded after arrowIcon is built, so a missing IdeHERE.gif leaves arrowIcon
        // set and hereIcon null.
        arrowIcon.setImage(dst);

        // Load IdeHERE.gif
        path = "jbc/ide/images/IdeHERE.gif";
        cloader = ClassLoader.getSystemClassLoader();
        url = cloader.getResource(path);
        if (url != null)
            hereIcon = new ImageIcon(url);
    }

    // ----------------------------------------------------------------------

    protected void logError(Throwable t)
    {
        // Just print a message.
        t.printStackTrace(System.out);
    }

    // ========================================================================

    protected void onTreeStyleChanged(ItemEvent evt)
    {
        // Each combo handler ignores events during setup and also the DESELECTED half of a
        // selection change, so one pick by the user acts once.
        if (!initialized)
            return;

        if (evt.getStateChange() != evt.SELECTED)
            return;

        String style = "" + getTreeStyleCombo().getSelectedItem().toString();

        // The style is stored through properties. IdeBootstrap.startupProgress is then sent a
        // ChangeLineStyle change with the new style as its new value.
        properties.put("TreeLineStyle", style);

        IdeBootstrap.startupProgress.fireChange("ChangeLineStyle", null, style);
    }

    protected void onFocusOnClickAction(ActionEvent evt)
    {
        // Written straight into IdeOptions, with no IdeProperties put and no widget resync. The
        // same holds for the other direct IdeOptions assignments below.
        IdeOptions.FocusOnClickOnly = getFocusOnClickCheck().isSelected();
    }

    protected void onSimpleDragArrowAction(ActionEvent evt)
    {
        // The option is stored even when the icons are missing. Only the swap of the sample icon
        // is skipped.
        IdeOptions.SimpleDragDropArrowCursor = getSimpleDragArrowCheck().isSelected();

        if (hereIcon == null || arrowIcon == null)
            return;

        if (IdeOptions.SimpleDragDropArrowCursor)
            getSamplePointerLabel().setIcon(hereIcon);
        else
            getSamplePointerLabel().setIcon(arrowIcon);
    }

    protected void onToolTipEnabledAction(ActionEvent evt)
    {
        boolean tf = getToolTipEnabledCheck().isSelected();

        // Only the flag is stored here. The ToolTipManager and the delay rows are updated in
        // propertyChange's ToolTipEnabled branch.
        properties.put("ToolTipEnabled", tf);
    }

    protected void onTryCatchAction(ActionEvent evt)
    {
        IdeOptions.TryCatch = getTryCatchCheck().isSelected();
    }

    protected void onAddMethodBottomAction(ActionEvent evt)
    {
        IdeOptions.AddMethodAtBottom = getAddMethodBottomCheck().isSelected();
    }

    protected void onOpeningBracesAction(ActionEvent evt)
    {
        // Only record the value when it actually changes.
        boolean tf_new = getOpeningBracesCheck().isSelected();
        // Compared against IdeOptions, not against the previous checkbox state. A click that
        // leaves the box matching the stored value therefore puts nothing.
        boolean tf_old = IdeOptions.OpeningBracesBeginNewline;

        if (tf_old != tf_new)
            properties.put("OpeningBracesBeginNewline", tf_new);
    }

    protected void onEventAbbrevChanged(ItemEvent evt)
    {
        if (!initialized)
            return;

        if (evt.getStateChange() != evt.SELECTED)
            return;

        String style = "" + getEventAbbrevCombo().getSelectedItem().toString();
        // The abbreviation is one of the three combo strings, stored directly in IdeOptions.
        IdeOptions.EventAbbreviation = style;
    }

    protected void onDragModeChanged(ItemEvent evt)
    {
        if (!initialized)
            return;

        if (evt.getStateChange() != evt.SELECTED)
            return;

        String style = "" + getDragModeCombo().getSelectedItem().toString();
        IdeOptions.FrameDragMode = style;

        // Lowercasing turns "Outline" and "Faster" into the values Swing's default desktop manager
        // recognises for the JDesktopPane.dragMode client property. "default" matches neither, so
        // it falls back to normal dragging.
        IdeBootstrap.mainDesktop.putClientProperty(
            "JDesktopPane.dragMode", IdeOptions.FrameDragMode.toLowerCase());
    }

    /**
     * The three border radio actions share one pattern. If their own button is now selected, they
     * set both flags: No gives false/false, 2D true/false, 3D true/true. Then each refreshes the
     * size row and repaints.
     */
    protected void onBorderNoAction(ActionEvent evt)
    {
        if (getBorderNoButton().isSelected())
        {
            IdeOptions.TrackingBorder = false;
            IdeOptions.TrackingBorder3D = false;
        }

        // Recomputed from IdeOptions rather than from the button, so the size row reflects the
        // stored border style.
        boolean tf = IdeOptions.TrackingBorder | IdeOptions.TrackingBorder3D;
        getBorderSizeLabel().setEnabled(tf);
        getBorderSizeSpin().setEnabled(tf);

        // Only IdeBootstrap.pendingObject's GUI component is repainted, and only when both exist,
        // so the new border shows at once. The three samples follow.
        if (IdeBootstrap.pendingObject != null)
        {
            Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }

    protected void onBorder2DAction(ActionEvent evt)
    {
        // The flags change only when this button ends up selected. An event that leaves it
        // unselected still refreshes the size row and repaints.
        if (getBorder2DButton().isSelected())
        {
            IdeOptions.TrackingBorder = true;
            IdeOptions.TrackingBorder3D = false;
        }

        boolean tf = IdeOptions.TrackingBorder | IdeOptions.TrackingBorder3D;
        getBorderSizeLabel().setEnabled(tf);
        getBorderSizeSpin().setEnabled(tf);

        if (IdeBootstrap.pendingObject != null)
        {
            Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }

    protected void onBorder3DAction(ActionEvent evt)
    {
        // The 3D style sets TrackingBorder as well, so code that tests only TrackingBorder still
        // sees a border as active.
        if (getBorder3DButton().isSelected())
        {
            IdeOptions.TrackingBorder = true;
            IdeOptions.TrackingBorder3D = true;
        }

        boolean tf = IdeOptions.TrackingBorder | IdeOptions.TrackingBorder3D;
        getBorderSizeLabel().setEnabled(tf);
        getBorderSizeSpin().setEnabled(tf);

        if (IdeBootstrap.pendingObject != null)
        {
            Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }

    protected void onShowMethodAction(ActionEvent evt)
    {
        IdeOptions.ShowMethodWhenCreating = getShowMethodCheck().isSelected();
    }

    protected void onEventPaneChanged(ItemEvent evt)
    {
        if (!initialized)
            return;

        if (evt.getStateChange() != evt.SELECTED)
            return;

        String style = "" + getEventPaneCombo().getSelectedItem().toString();
        IdeOptions.EventPaneExpanding = style;
        IdeBootstrap.startupProgress.fireChange("ChangeExpandStyle", false, true);
    }

    protected void onExceptionAbbrevChanged(ItemEvent evt)
    {
        if (!initialized)
            return;

        if (evt.getStateChange() != evt.SELECTED)
            return;

        String style = "" + getExceptionAbbrevCombo().getSelectedItem().toString();
        IdeOptions.ExceptionAbbreviation = style;
    }

    protected void onAutoRenameAction(ActionEvent evt)
    {
        IdeOptions.AutoRename = getAutoRenameCheck().isSelected();
    }

    /**
     * Both group buttons run the same body. TrackingGroup3D follows the 3D button whichever button
     * fired, so selecting 2D turns it off. Group changes repaint every IdeObj in
     * IdeBootstrap.frameList, unlike border changes, which repaint only the pending object.
     */
    protected void onGroup2DAction(ActionEvent evt)
    {
        IdeOptions.TrackingGroup3D = getGroup3DButton().isSelected();

        Enumeration all = IdeBootstrap.frameList.elements();
        while (all.hasMoreElements())
        {
            IdeObj obj = (IdeObj) all.nextElement();
            Component comp = obj.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }

    protected void onGroup3DAction(ActionEvent evt)
    {
        IdeOptions.TrackingGroup3D = getGroup3DButton().isSelected();

        Enumeration all = IdeBootstrap.frameList.elements();
        while (all.hasMoreElements())
        {
            IdeObj obj = (IdeObj) all.nextElement();
            Component comp = obj.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }

    protected void onGenDefaultOptionsAction(ActionEvent evt)
    {
        IdeOptions.GenDefaultOptions = getGenDefaultOptionsCheck().isSelected();
        // Besides storing the flag, this marks IdeBootstrap.startupProgress dirty through
        // setDirty(true).
        IdeBootstrap.startupProgress.setDirty(true);
    }

    protected void onBorderWheelChanged(ChangeEvent evt)
        { 
          // The colour is stored, and the pending object repainted, only when the event comes from
          // an IdeRGBWhell. The three samples are repainted for any source.
          if (evt.getSource() instanceof IdeRGBWhell)
          {
            IdeOptions.TrackingColorBorder = getBorderWheel().getColor();
    
            if (IdeBootstrap.pendingObject != null)
            {
                Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
                if (comp != null)
                    comp.repaint();
            }
          }

          getBorderExampleLabel().repaint();
          getMarkerExampleLabel().repaint();
          getGroupExampleLabel().repaint();
        }

    protected void onMarkerWheelChanged(ChangeEvent evt)
        { 
          if (evt.getSource() instanceof IdeRGBWhell)
          {
            IdeOptions.TrackingColorMarker = getMarkerWheel().getColor();
    
            if (IdeBootstrap.pendingObject != null)
            {
                Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
                if (comp != null)
                    comp.repaint();
            }
          }

          getBorderExampleLabel().repaint();
          getMarkerExampleLabel().repaint();
          getGroupExampleLabel().repaint();
        }

    protected void onGroupWheelChanged(ChangeEvent evt)
        {
          if (evt.getSource() instanceof IdeRGBWhell)
          {
            // The group colour repaints every frame in frameList, as the group size does.
            IdeOptions.TrackingColorGroup = getGroupWheel().getColor();
    
            Enumeration all = IdeBootstrap.frameList.elements();
            while (all.hasMoreElements())
            {
                IdeObj frame = (IdeObj) all.nextElement();
                Component comp = frame.getMasterGuiComponent();
                if (comp != null)
                    comp.repaint();
            }
          }

          getBorderExampleLabel().repaint();
          getMarkerExampleLabel().repaint();
          getGroupExampleLabel().repaint();
        }

    protected void onBackupsDirFocusLost(FocusEvent evt)
    {
        String field = getBackupsDirField().getText();
        // Only the separators change: C:\bak\ide is stored as C:/bak/ide, and whitespace stays as
        // typed. Unlike onDocsPathFocusLost, the field keeps showing the raw text.
        String trimmed = field.replace('\\', '/');

        // Use the normalized string, not the raw string!
        properties.put("BackupsDirectory", trimmed);
    }

    protected void onRecoveryAlwaysSyncAction(ActionEvent evt)
    {
        boolean tf = getRecoveryAlwaysSyncCheck().isSelected();
        // Stored through properties, so propertyChange resyncs the checkbox from IdeOptions.
        properties.put("RecoveryAlwaysSync", tf);
    }

    protected void onImageFiltersFocusLost(FocusEvent evt)
    {
        // Stored exactly as typed when focus leaves the field, with no separator normalisation.
        IdeOptions.ImageFilters = getImageFiltersField().getText();
    }

    protected void onAnimatedImageAction(ActionEvent evt)
    {
        IdeOptions.EnabledAnimatedImage = getAnimatedImageCheck().isSelected();
    }

    protected void onMarkerAction(ActionEvent evt)
    {
        // The marker size row is enabled or disabled together with the marker checkbox, just as
        // the constructor set it up.
        IdeOptions.TrackingMarker = getMarkerCheck().isSelected();
        getMarkerSizeLabel().setEnabled(IdeOptions.TrackingMarker);
        getMarkerSizeSpin().setEnabled(IdeOptions.TrackingMarker);

        if (IdeBootstrap.pendingObject != null)
        {
            Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }


    protected void onComponentHidden(ComponentEvent evt)
    {
        // Hiding gives focus to the frame and shrinks it to 0x0. onComponentShown restores the
        // preferred size.
        getFrame().requestFocus();
        getFrame().setSize(new Dimension(0,0));
    }

    protected void onComponentShown(ComponentEvent evt)
    {
        getFrame().setSize(getFrame().getPreferredSize());
        // The look combo is resynced with the active look and feel each time the frame is shown.
        getLookCombo().setSelectedItem(currentLookAndFeelName());
    }

    // ----------

    protected void onInternalFrameDeactivated(InternalFrameEvent evt)
    {
        // The parent is cast to JDesktopPane. Any other parent throws ClassCastException, and a
        // null parent throws NullPointerException on the next line.
        JDesktopPane desktop = (JDesktopPane) getParent();
        DesktopManager manager = desktop.getDesktopManager();

        // Make sure the desktop stops dragging this frame.
        manager.endDraggingFrame(getFrame());
    }

    protected void onLookChanged(ItemEvent evt)
    {
        if (evt.getStateChange() != evt.SELECTED)
            return;

        // The item text is the display name from the combo model, such as "System" or
        // "CrossPlatform", not a class name. There is no initialized guard here.
        String lafClassName = evt.getItem().toString();
        properties.put("LookAndFeel", lafClassName);
    }

    // Repaint so the user sees the change right away.

    protected void onBorderSizeChanged(ChangeEvent evt)
    {
        // Border and marker sizes are copied straight into IdeOptions and repaint only the pending
        // object. The group size repaints every frame.
        IdeOptions.TrackingSizeBorder = getBorderSizeSpin().getValue();

        if (IdeBootstrap.pendingObject != null)
        {
            Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }

    protected void onMarkerSizeChanged(ChangeEvent evt)
    {
        IdeOptions.TrackingSizeMarker = getMarkerSizeSpin().getValue();

        if (IdeBootstrap.pendingObject != null)
        {
            Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }

    protected void onGroupSizeChanged(ChangeEvent evt)
    {
        // The group size is read from its own spinner, which is clamped to 2 through 12.
        IdeOptions.TrackingSizeGroup = getGroupSizeSpin().getValue();

        Enumeration all = IdeBootstrap.frameList.elements();
        while (all.hasMoreElements())
        {
            IdeObj frame = (IdeObj) all.nextElement();
            Component comp = frame.getMasterGuiComponent();
            if (comp != null)
                comp.repaint();
        }

        getBorderExampleLabel().repaint();
        getMarkerExampleLabel().repaint();
        getGroupExampleLabel().repaint();
    }


    protected void onGridXChanged(ChangeEvent evt)
    {
        // Grid steps are stored directly, with no repaint and no properties event.
        IdeOptions.GridX = getGridXSpin().getValue();
    }

    protected void onGridYChanged(ChangeEvent evt)
    {
        IdeOptions.GridY = getGridYSpin().getValue();
    }


    protected void onToolTipInitialChanged(ChangeEvent evt)
    {
        int value = getToolTipInitialSpin().getValue();
        properties.put("ToolTipInitialDelay", value);
        // ToolTipManager is set from IdeOptions, not from value. It gets the new delay only if
        // properties.put has already updated that field, so this line must stay after the put.
        ToolTipManager.sharedInstance().setInitialDelay(IdeOptions.ToolTipInitialDelay);
    }

    protected void onDismissDelayChanged(ChangeEvent evt)
    {
        int value = getDismissDelaySpin().getValue();
        properties.put("ToolTipDismissDelay", value);
        // Same order as the initial delay: put first, then ToolTipManager from IdeOptions.
        ToolTipManager.sharedInstance().setDismissDelay(IdeOptions.ToolTipDismissDelay);
    }

    protected void onReshowDelayChanged(ChangeEvent evt)
    {
        int value = getReshowDelaySpin().getValue();
        properties.put("ToolTipReshowDelay", value);
        // The reshow delay follows the same put-then-apply order.
        ToolTipManager.sharedInstance().setReshowDelay(IdeOptions.ToolTipReshowDelay);
    }


    protected void onShowPopupXChanged(ChangeEvent evt)
    {
        // Popup offsets can be negative and are stored directly in IdeOptions.
        IdeOptions.ShowPopupMenuX = getShowPopupXSpin().getValue();
    }

    protected void onShowPopupYChanged(ChangeEvent evt)
    {
        IdeOptions.ShowPopupMenuY = getShowPopupYSpin().getValue();
    }

    protected void onBackupsMaxChanged(ChangeEvent evt)
    {
        int value = getBackupsMaxSpin().getValue();
        // Stored through properties. propertyChange writes IdeOptions.BackupsMaxPerFile back into
        // this spinner.
        properties.put("BackupsMaxPerFile", value);
    }

    protected void onIndentationStepChanged(ChangeEvent evt)
    {
        int value = getIndentationStepSpin().getValue();
        // propertyChange reads this back with properties.getInt("IndentationStep") to refresh the
        // spinner.
        properties.put("IndentationStep", value);
    }

    protected void onIndentationBracesChanged(ChangeEvent evt)
    {
        int value = getIndentationBracesSpin().getValue();
        properties.put("IndentationBraces", value);
    }

    protected void onTreeviewLargeIconsAction(ActionEvent evt)
    {
        boolean tf = getTreeviewLargeIconsCheck().isSelected();
        // Stored through properties. propertyChange has no branch for this name, so nothing is
        // resynced here.
        properties.put("TreeviewLargeIcon", tf);
    }

    // ----------------------------------------------------------------------

    protected void onAwtBasicAction(ActionEvent evt)
    {
        boolean tf = getAwtBasicCheck().isSelected();
        // Like the blending flag below, this only puts the checkbox state into properties.
        properties.put("EnabledAWT", tf);
    }

    protected void onBlendingAction(ActionEvent evt)
    {
        boolean tf = getBlendingCheck().isSelected();
        properties.put("BlendingSwingAWTAllowed", tf);
    }

    protected void onDocsPathFocusLost(FocusEvent evt)
    {
        String field = getDocsPathField().getText();

        // Normalize path separators
        String trimmed = field.replace('\\', '/');
        // The stored value and the field both end in slash form: docs\api becomes docs/api. The
        // field is rewritten only when the text differs, so an unchanged path causes no setText.
        properties.put("DocsPath", trimmed);

        // Show the normalized path in the field
        if (!trimmed.equals(getDocsPathField().getText()))
            getDocsPathField().setText(trimmed);
    }

    protected void onEmphasisType1Changed(ChangeEvent evt)
    {
        // ChangeEvents arrive for rollover, arming and pressing as well as selection. The body
        // therefore acts only while this button is selected, and may run more than once for a
        // single choice.
        if (getEmphasisType1Button().isSelected())
        {
            getEmphasisIcon2Label().setIcon(loadIcon("images/IdeEmphasis1.gif"));
            // The type is stored as 1, 2 or 3, matching the constructor's button choice. The
            // pending object is then repainted to show it.
            properties.put("EmphasisType", 1);

            if (IdeBootstrap.pendingObject != null)
            {
                Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
                if (comp != null)
                    comp.repaint();
            }
        }
    }

    protected void onEmphasisType2Changed(ChangeEvent evt)
    {
        if (getEmphasisType2Button().isSelected())
        {
            getEmphasisIcon2Label().setIcon(loadIcon("images/IdeEmphasis2.gif"));
            properties.put("EmphasisType", 2);

            if (IdeBootstrap.pendingObject != null)
            {
                Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
                if (comp != null)
                    comp.repaint();
            }
        }
    }

    protected void onEmphasisType3Changed(ChangeEvent evt)
    {
        if (getEmphasisType3Button().isSelected())
        {
            getEmphasisIcon2Label().setIcon(loadIcon("images/IdeEmphasis3.gif"));
            properties.put("EmphasisType", 3);

            if (IdeBootstrap.pendingObject != null)
            {
                Component comp = IdeBootstrap.pendingObject.getMasterGuiComponent();
                if (comp != null)
                    comp.repaint();
            }
        }
    }

    // ========================================================================

    static class PreviewLabel extends JLabel
    {
        /**
         * true draws the group outline. false draws the border rings and the eight markers.
         */
        boolean group;

        PreviewLabel(OptionsFrame optionsFrame, boolean group)
        {
            super();
            this.owner = optionsFrame;
            this.group = group;
        }

        /**
         * Paints over the label's normal content using the current IdeOptions, so calling
         * repaint() after any option change is enough to refresh the sample.
         */
        public void paint(Graphics g)
        {
            super.paint(g);
            if (group)
                drawGroupPreview(g);
            else
                drawBorderPreview(g, true);
        }

        // =====

        private void drawBorderPreview(Graphics g, boolean tf)
        {
            // The rings are concentric. Each one moves x and y in by 1 and shrinks width and
            // height by 2. Width and height start at the label size plus 1, because drawRect
            // covers width+1 pixels. The first ring, drawn at width dim.width-1, therefore lines
            // the label edge exactly.
            Dimension dim = getSize();
            Point point = new Point(0,0);

            if (IdeOptions.TrackingBorder3D && tf)
            {
                int size    = IdeOptions.TrackingSizeBorder;
                int x       = point.x;
                int y       = point.y;
                int width   = dim.width+1;
                int height  = dim.height+1;

                if (tf)
                    g.setColor(IdeOptions.TrackingColorBorder);
                else
                    g.setColor(Color.lightGray);

                // For size 3 on a 100x50 label: a raised draw3DRect at (0,0,99,49), then one plain
                // ring at (1,1,97,47), then a sunken draw3DRect at (2,2,95,45). The loop runs
                // size-2 times, so size 2 gives just the raised and sunken rings.
                if (size != 1)
                {
                    g.draw3DRect(x++, y++, width -= 2, height -= 2, true);
                    for (int i = 1; i < size - 1; ++i)
                        g.drawRect(x++, y++, width -= 2, height -= 2);

                    if (size > 1)
                        g.draw3DRect(x++, y++, width -= 2, height -= 2, false);
                }
                else
                    g.drawRect(x, y, width -= 2, height -= 2);
            }
            else if (IdeOptions.TrackingBorder && tf)
            {
                int size    = IdeOptions.TrackingSizeBorder;
                int x       = point.x;
                int y       = point.y;
                int width   = dim.width+1;
                int height  = dim.height+1;

                // In 2D the outer and inner rings use darker() of the border colour and the middle
                // rings the base colour, giving an edged look without draw3DRect.
                if (size != 1)
                {
                    g.setColor(IdeOptions.TrackingColorBorder.darker());
                    g.drawRect(x++, y++, width -= 2, height -= 2);
                    g.setColor(IdeOptions.TrackingColorBorder);
                    for (int i = 1; i < size - 1; ++i)
                        g.drawRect(x++, y++, width -= 2, height -= 2);
                    g.setColor(IdeOptions.TrackingColorBorder.darker());

                    if (size > 1)
                        g.drawRect(x++, y++, width -= 2, height -= 2);
                }
                else
                    g.drawRect(x, y, width -= 2, height -= 2);
            }

            // Eight size-by-size squares sit at the corners and edge midpoints, each kept inside
            // the label. For 100x50 with size 6: xend=94, yend=44, xmiddle=(100-6)/2=47 and
            // ymiddle=(50-6)/2=22.
            if (IdeOptions.TrackingMarker)
            {
                int size            = IdeOptions.TrackingSizeMarker;
                int x               = point.x;
                int y               = point.y;
                int width           = dim.width;
                int height          = dim.height;

                int xend            = x + width - size;
                int yend            = y + height - size;
                int xmiddle         = x + ((width  - size) / 2);
                int ymiddle         = y + ((height - size) / 2);

                if (tf)
                    g.setColor(IdeOptions.TrackingColorMarker);
                else
                    g.setColor(Color.lightGray);

                // west side
                g.fillRect(x,      y,          size, size);
                g.fillRect(x,      ymiddle,    size, size);
                g.fillRect(x,      yend,       size, size);

                // east side
                g.fillRect(xend,   y,          size, size);
                g.fillRect(xend,   ymiddle,    size, size);
                g.fillRect(xend,   yend,       size, size);

                // north/south sides
                g.fillRect(xmiddle, y,          size, size);
                g.fillRect(xmiddle, yend,       size, size);

                // 3D effect on every marker
                g.draw3DRect(x,      y,          size-1, size-1, true);
                g.draw3DRect(xend,   y,          size-1, size-1, true);
                g.draw3DRect(xend,   yend,       size-1, size-1, true);

                g.draw3DRect(x,      yend,       size-1, size-1, true);
                g.draw3DRect(x,      ymiddle,    size-1, size-1, true);
                g.draw3DRect(xend,   ymiddle,    size-1, size-1, true);

                g.draw3DRect(xmiddle, y,          size-1, size-1, true);
                g.draw3DRect(xmiddle, yend,       size-1, size-1, true);
            }
        }

        /**
         * Uses the same ring layout as the border preview, driven by the group flag, size and
         * colour. It always draws, since the group style has no "none" option.
         */
        private void drawGroupPreview(Graphics g)
        {
            Dimension dim = getSize();
            Point point = new Point(0,0);

            if (IdeOptions.TrackingGroup3D)
            {
                int size    = IdeOptions.TrackingSizeGroup;
                int x       = point.x;
                int y       = point.y;
                int width   = dim.width+1;
                int height  = dim.height+1;

                g.setColor(IdeOptions.TrackingColorGroup);

                if (size != 1)
                {
                    g.draw3DRect(x++, y++, width -= 2, height -= 2, true);
                    for (int i = 1; i < size - 1; ++i)
                        g.drawRect(x++, y++, width -= 2, height -= 2);

                    if (size > 1)
                        g.draw3DRect(x++, y++, width -= 2, height -= 2, false);
                }
                else
                    g.drawRect(x, y, width -= 2, height -= 2);
            }
            else
            {
                int size    = IdeOptions.TrackingSizeGroup;
                int x       = point.x;
                int y       = point.y;
                int width   = dim.width+1;
                int height  = dim.height+1;

                if (size != 1)
                {
                    g.setColor(IdeOptions.TrackingColorGroup.darker());
                    g.drawRect(x++, y++, width -= 2, height -= 2);

                    g.setColor(IdeOptions.TrackingColorGroup);
                    for (int i = 1; i < size - 1; ++i)
                        g.drawRect(x++, y++, width -= 2, height -= 2);

                    g.setColor(IdeOptions.TrackingColorGroup.darker());

                    if (size > 1)
                        g.drawRect(x++, y++, width -= 2, height -= 2);
                }
                else
                    g.drawRect(x, y, width -= 2, height -= 2);
            }

        }

        /**
         * The frame that created this label, set in the constructor.
         */
        OptionsFrame owner;
    };
}
