/*
 * Swing panel that edits the color-valued properties of one target IdeObj through an RGB wheel, a
 * list of system colors and a list of named colors, shown in three tabs under a combo box of the
 * panel's color properties. The combo's entries come from a Vector of
 * IdePropertyEditorSupportWrapper objects passed to setVector, and the combo's selected index
 * picks the wrapper being edited. Widget events (wheel changes, list selections) write a
 * ColorValue string into the selected wrapper. Changes from that wrapper or its PropertyEditor
 * come back through propertyChange into setComponents, which re-syncs the widgets. The target
 * field gates this flow: events that arrive while it is null are dropped, and setComponents clears
 * it while it moves the widgets. The nested renderers and icons paint color swatches by reading
 * the container's wrappers and target.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This component allows the user to set the color properties of a selected
 * object from an RGB wheel, the system colors or a list of named colors.
 */
public class IdePropertyEditorColorContainer
        extends JPanel
        implements PropertyChangeListener, ItemListener, ListSelectionListener, ChangeListener {

    /**
     * The wheel both feeds edits through stateChanged and is moved by setComponents to show the
     * current value.
     */
    private IdeRGBWhell colorWheel;
    /**
     * Object whose properties are edited; the listeners only write to wrappers while it is
     * non-null, and setComponents nulls it for a moment so its own widget updates are not written
     * back.
     */
    private IdeObj target;
    private IdePropertiesPanel propertiesPanel;
    /**
     * Holds the wrappers' display names in the same order as wrappers, so its selected index is
     * used directly as an index into wrappers.
     */
    private JComboBox modeCombo;
    private JList systemList;
    private JList paletteList;
    private JTabbedPane tabs;
    private JLabel statusLabel;
    private JLabel previewLabel;
    /**
     * Swatch shown to the right of the preview text, painting the selected property's default
     * value.
     */
    private Icon defaultIcon;
    /**
     * Wrappers for the panel's properties; replaced by setVector and resetVector, and read by the
     * renderers while painting.
     */
    private Vector wrappers = new Vector();
    private static String[] modeNames = {"Default color", "RGB color", "System color"};

    public IdePropertyEditorColorContainer() {
        super();

        modeCombo = new IdeJComboBox();
        // Each combo row gets a swatch of that property's current color.
        modeCombo.setRenderer(new ComboColorRenderer(this));
        modeCombo.addItemListener(this);
        JPanel modU = new JPanel();
        modU.setLayout(new FlowLayout(FlowLayout.CENTER));
        modU.add(modeCombo);
        statusLabel = new JLabel();
        modU.add(statusLabel);

        /**
         * creates the RGB color wheel
         */
        JPanel innerMain = new JPanel();
        innerMain.setLayout(new BorderLayout());
        colorWheel = new IdeRGBWhell();
        colorWheel.addChangeListener(this);
        innerMain.add(colorWheel, BorderLayout.CENTER);
        previewLabel = new JLabel("");
        // The text sits left of the icon, so the preview reads as the default-color sentence
        // followed by the swatch.
        previewLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        defaultIcon = new ColorSwatchIcon();
        previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        Font f = previewLabel.getFont();

        // Same face and size as the label's font, without bold or italic.
        Font f1 = new Font(f.getName(), Font.PLAIN, f.getSize());
        previewLabel.setFont(f1);
        previewLabel.setForeground(Color.black);
        innerMain.add(previewLabel, BorderLayout.SOUTH);
        JPanel innerWheel = new JPanel();
        innerWheel.setLayout(new FlowLayout(FlowLayout.CENTER));
        innerWheel.add(innerMain);

        /**
         * creates the tabbedPane and get the system color and palette
         */
        tabs = new JTabbedPane();
        tabs.setOpaque(true);
        // Tab indexes 0, 1 and 2 are the ones setComponents selects for RGB, system and named
        // values.
        tabs.insertTab("RGB", null, innerWheel, null, 0);
        // A row's position here is the index stored in a type '1' ColorValue, and the index into
        // ColorValue.SYSTEM_COLORS that SystemColorRenderer paints.
        systemList = new JList(ColorValue.SYSTEM_COLOR_NAMES);
        systemList.setCellRenderer(new SystemColorRenderer(this));
        systemList.setName("SystemList");
        systemList.getSelectionModel().addListSelectionListener(this);
        JScrollPane systemScroller = new JScrollPane(systemList);
        tabs.insertTab("System", null, systemScroller, null, 1);
        // The list items are Color objects; valueChanged and ColorSwatchRenderer cast them back to
        // Color.
        paletteList = new JList(ColorValue.NAMED_COLORS);
        paletteList.setCellRenderer(new ColorSwatchRenderer(this));
        paletteList.setName("PalleteList");
        paletteList.getSelectionModel().addListSelectionListener(this);
        JScrollPane paletteScroller = new JScrollPane(paletteList);
        tabs.insertTab("RGB by Name", null, paletteScroller, null, 2);

        this.setName("PanelMain");
        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(tabs), BorderLayout.CENTER);
        this.add(modU, BorderLayout.NORTH);
    }

    /**
     * Prints to standard output rather than standard error.
     */
    protected void logException(Throwable ex) {
        ex.printStackTrace(System.out);
    }

    //========== Methods ===================
    /**
     * sets the status text and icon depending on the value and
     * the component that is supposed to be using that value
     */
    public void setOpaqueWarning(IdeObj nT, ColorValue colorV) {
        // Without a target there is nothing to check, so the label is left as it is.
        if (nT == null) {
            return;
        }
        String text = "";
        Color color = Color.black;
        if (nT != null) {
            // The transparency warnings apply only when the combo shows the property named
            // Background.
            if (modeCombo.getSelectedItem().equals("Background")) {
                Boolean filled = (Boolean) nT.getPropertyValue("contentAreaFilled");
                boolean defaultVal = nT.isDefaultValue("contentAreaFilled");
                // A contentAreaFilled value explicitly set to false wins, and opaque is consulted
                // only when the target has no contentAreaFilled value at all. Example:
                // contentAreaFilled explicitly true with opaque explicitly false gives no warning.
                if (filled != null && !defaultVal && filled.booleanValue() == false) {
                    text = "Warning this component is not contentAreaFilled";
                    color = Color.red;
                    previewLabel.setIcon(null);
                } else if (filled == null) {
                    Boolean opaque = (Boolean) nT.getPropertyValue("opaque");
                    boolean opaDef = nT.isDefaultValue("opaque");
                    if (opaque != null && !opaDef && opaque.booleanValue() == false) {
                        text = "Warning this component is not opaque";
                        color = Color.red;
                        previewLabel.setIcon(null);
                    }
                }
            }
        }

        //If colorV is the default color the status
        // text reflects that
        if (colorV != null) {
            // A default value overrides any warning chosen above.
            if (colorV.getType() == '0') {
                text = "This is the default (LookAndFeel) color";
                color = Color.black;
                previewLabel.setIcon(null);
            }
        }

        // checks the status text length and sets the icon
        // with the RGB value
        if (text.length() == 0) {
            text = "The default color is : ";
            previewLabel.setIcon(defaultIcon);
        }
        previewLabel.setForeground(color);
        previewLabel.setText(text);
    }

    /**
     * updates the system list, the color wheel and the selected tab
     * to match the new color value.
     */
    public void setComponents(ColorValue newV) {
        // The target is nulled while the widgets are moved, so list and wheel events fired by
        // these changes return early instead of writing the value back into the wrapper; it is
        // restored once the wheel is set.
        IdeObj nT = target;
        target = null;
        setOpaqueWarning(nT, newV);
        int index = 0;
        ColorValue cv = newV;
        // Type '1' values carry a system-list index, so that row is selected and the System tab is
        // shown.
        if (cv.getType() == '1') {
            systemList.setSelectedIndex(cv.getIndex());
            index = 1;
            systemList.ensureIndexIsVisible(cv.getIndex());
        } else if (cv.getType() == '3') {
            systemList.getSelectionModel().clearSelection();
            // A color picked from the named list keeps that tab; any other RGB value shows the wheel.
            index = tabs.getSelectedIndex() == 2 ? 2 : 0;
            systemList.ensureIndexIsVisible(0);
        } else if (cv.getType() == '0') {

            // For the default type, the wheel is set from the property's effective default color
            // rather than from the value itself.
            previewLabel.setText("This is the default (LookAndFeel) color");
            previewLabel.setIcon(null);
            systemList.getSelectionModel().clearSelection();
            index = 0;
            systemList.ensureIndexIsVisible(0);
            int i = modeCombo.getSelectedIndex();
            // The bean property is re-read from the target, and the stored default value is used
            // when the target has no GUI component. A Color result becomes a type '0' value with
            // that color; anything else is parsed from its string form.
            if (i != -1 && i < wrappers.size() && nT != null) {
                IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
                nT.setBeanProperty(wrap.getName());
                Object obj = nT.getBeanProperty(wrap.getName());
                if (nT.getGuiComponent() == null) {
                    obj = nT.getDefaultPropertyValue(wrap.getName());
                }

                if (obj instanceof Color) {
                    Color c = (Color) obj;
                    cv = new ColorValue('0', c);
                } else {
                    cv = new ColorValue(obj + "");
                }
            }
        } else {
            systemList.getSelectionModel().clearSelection();
            index = 0;
            systemList.ensureIndexIsVisible(0);
        }
        // The wheel always shows the resolved color, so a default value displays its look-and-feel
        // color.
        colorWheel.setColor(cv.getColor());

        target = nT;

        // Repaint so the combo swatches pick up the new value.
        modeCombo.repaint();

        final int tabbedSelectedIndex = index;
        // The tab change is queued on the event thread and runs after the current event has been
        // handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tabbedSelectedIndex);
            }
        });
    }

    /**
     * When a property is selected in the combo box, its current value is
     * read from the target and the components are updated to show it.
     */
    public void itemStateChanged(ItemEvent ie) {
        // A deselection event also arrives on every change; only the newly selected item is
        // processed.
        if (ie.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        if (target == null) {
            return;
        }
        int i = modeCombo.getSelectedIndex();
        if (i < 0 || i >= wrappers.size()) {
            return;
        }
        IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
        Object obj = target.getPropertyValue(wrap.getName());

        // where we make the important connection to update the wrap property
        // for the currently selected target and set the components
        wrap.setValue(obj);
        setComponents(new ColorValue(wrap.getAsText()));
        // Only the selected wrapper and its editor stay connected, so edits to other properties
        // are not reported here. The value was loaded into the wrapper before this attach, so that
        // load did not come back as a change event.
        detachWrappers();
        wrap.addPropertyChangeListener(this);
        wrap.getEditor().addPropertyChangeListener(this);
        wrap.setOwner(target);
    }

    /**
     * This where the color value from the system list or palette is
     * set to the property value and setOpaqueWarning() updates the
     * text and sets the preview icon for the selected component.
     */
    public final void valueChanged(ListSelectionEvent lse) {
        // Without a target, the selection change came from setComponents or no object is being
        // edited, so nothing is written.
        if (target == null) {
            return;
        }
        if (lse.getSource() == systemList.getSelectionModel()) {
            int i;
            ListSelectionModel l = systemList.getSelectionModel();
            // The event only reports the changed range, and whichever end is now selected is the
            // new row. Example: moving from row 2 to row 5 gives first 2 and last 5; row 2 is no
            // longer selected, so 5 is used. If neither end is selected, the event was a
            // deselection and is ignored.
            i = lse.getFirstIndex();
            if (!l.isSelectedIndex(i)) {
                i = lse.getLastIndex();
                if (!l.isSelectedIndex(i)) {
                    return;
                }
            }
            if (i == -1) {
                return;
            }
            int selected = modeCombo.getSelectedIndex();
            if (selected < 0 || selected >= wrappers.size()) {
                return;
            }

            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(selected);
            // Type '1' stores the system-list row, and its string form is what the wrapper
            // receives.
            ColorValue cv = new ColorValue('1', i);
            wrap.setValue(cv.toString());
            setOpaqueWarning(target, cv);
        } else if (lse.getSource() == paletteList.getSelectionModel()) {
            int i;
            ListSelectionModel l = paletteList.getSelectionModel();
            i = lse.getFirstIndex();
            if (!l.isSelectedIndex(i)) {
                i = lse.getLastIndex();
                if (!l.isSelectedIndex(i)) {
                    return;
                }
            }
            if (i == -1) {
                return;
            }

            // Palette items are Color objects, stored as a type '3' value.
            Color color = (Color) paletteList.getSelectedValue();
            i = modeCombo.getSelectedIndex();
            if (i < 0 || i >= wrappers.size()) {
                return;
            }
            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
            ColorValue cv = new ColorValue('3', color);
            wrap.setValue(cv.toString());
            setOpaqueWarning(target, cv);
        }
    }

    /**
     * Constantly updates the value, text, and preview for the
     * selected component when there is a change from the colorWheel
     * and the color is retrieved.
     */
    public void stateChanged(ChangeEvent ce) {
        Object o = ce.getSource();
        // Wheel drags write straight through to the selected wrapper, and the warning text is
        // refreshed for the new color.
        if (o instanceof IdeRGBWhell && target != null) {
            int i;
            i = modeCombo.getSelectedIndex();
            if (i < 0 || i >= wrappers.size()) {
                return;
            }
            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
            Color c = colorWheel.getColor();
            ColorValue cv = new ColorValue(c);
            wrap.setValue(cv.toString());
            setOpaqueWarning(target, cv);
        }
    }

    /**
     * removes all listeners from each object in the wrappers
     * vector and creates a new vector
     */
    final public void resetVector() {
        // Listeners and owners are removed before the Vector is dropped, so the old wrappers no
        // longer report to this panel.
        detachWrappers();
        wrappers = new Vector();
    }

    private void detachWrappers() {
        // Undoes what itemStateChanged attaches (the wrapper listener, the editor listener and the
        // owner link) for every wrapper in the current Vector.
        Enumeration e = wrappers.elements();
        while (e.hasMoreElements()) {
            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) e.nextElement();
            wrap.removePropertyChangeListener(this);
            wrap.getEditor().removePropertyChangeListener(this);
            wrap.setOwner(null);
        }
    }

    /**
     * Uses the given Vector of IdePropertyEditorSupportWrappers belonging
     * to the current IdePropertiesPanel and fills the combo box with it.
     */
    final public void setVector(Vector vec) {
        wrappers = vec;
        // The previously selected display name is kept so the same property stays selected when
        // the new set contains it. Example: Foreground was selected and the new Vector has
        // Foreground third, so selectIndex becomes 2; otherwise the first entry is chosen.
        String selectedItem = "";
        if (modeCombo.getSelectedItem() != null) {
            selectedItem = modeCombo.getSelectedItem().toString();
        }
        int selectIndex = 0;
        modeCombo.setSelectedIndex(-1);
        modeCombo.removeAllItems();
        int i = 0;
        Enumeration e = vec.elements();
        while (e.hasMoreElements()) {
            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) e.nextElement();
            // Each wrapper is detached as it is listed, so none stays connected until a selection
            // attaches one.
            wrap.removePropertyChangeListener(this);
            wrap.getEditor().removePropertyChangeListener(this);
            wrap.setOwner(null);
            modeCombo.addItem(wrap.getDisplayName());
            if (selectedItem.equals(wrap.getDisplayName())) {
                selectIndex = i;
            }
            i++;
        }
        modeCombo.setSelectedIndex(selectIndex);
    }

    /**
     * sets the new vector for the wrapper if the IdePropertiesPanel
     * has changed, listens for changes for the IdeRGBWhell and the
     * target and updates each component with setComponents() to update
     * how the preview and any other necessary values have changed
     */
    public void propertyChange(PropertyChangeEvent pce) {
        Object o = pce.getSource();
        if (o instanceof IdeRGBWhell) {
            // The wheel's ChangeColor event writes the new color to the selected wrapper as
            // stateChanged does, but leaves the warning text alone.
            if (pce.getPropertyName().equals("ChangeColor")) {
                if (target != null) {
                    Color c = (Color) pce.getNewValue();
                    int i = modeCombo.getSelectedIndex();
                    IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
                    ColorValue cV = new ColorValue(c);
                    wrap.setValue(cV.toString());
                }
                return;
            }
        }

        // When another component becomes the active properties panel, this container stops
        // tracking the target; when it is this one, the panel's wrappers are loaded.
        if (pce.getPropertyName().equals("activePropertiesPanel")) {
            propertiesPanel = (IdePropertiesPanel) pce.getNewValue();
            if (propertiesPanel.getComponent() != this) {
                if (target != null) {
                    target.removePropertyChangeListener(this);
                }
                target = null;
                return;
            }
            setVector(propertiesPanel.getItems());
            return;
        }
        // A new owner object: the old wrappers are detached and the listener moves from the old
        // target to the new one.
        if (pce.getPropertyName().equals("setPropertiesPanelOwner")) {
            resetVector();

            if (target != null) {
                target.removePropertyChangeListener(this);
            }
            target = (IdeObj) pce.getNewValue();
            if (target != null) {
                target.addPropertyChangeListener(this);
            }
            return;
        }
        if (o instanceof IdeObj) {
            // Dispose is acted on only for the current target, and it drops both the wrappers and
            // the target.
            if (pce.getPropertyName().equals("Dispose")) {
                if (o != target) {
                    return;
                }
                resetVector();
                if (target != null) {
                    target.removePropertyChangeListener(this);
                }
                target = null;
                return;
            } else if (pce.getPropertyName().equals("opaque")
                    || pce.getPropertyName().equals("contentAreaFilled")) {
                modeCombo.repaint();
                if (target != null) {
                    Color c = colorWheel.getColor();
                    ColorValue cV = new ColorValue(c);
                    setOpaqueWarning(target, cV);
                }
            }
        }

        // A new value from the selected wrapper or its editor is parsed from its text and shown in
        // the widgets.
        if (o instanceof IdePropertyEditorSupportWrapper) {
            modeCombo.repaint();
            if (target == null) {
                return;
            }
            setComponents(new ColorValue(pce.getNewValue().toString()));
            return;
        }
        if (o instanceof PropertyEditor) {
            modeCombo.repaint();
            if (target == null) {
                return;
            }
            setComponents(new ColorValue(pce.getNewValue().toString()));
            return;
        }
        // After a look-and-feel change, the selected property's value is re-applied so default
        // colors show in the new look.
        if (pce.getPropertyName().equals("LookAndFeel")) {
            modeCombo.repaint();
            if (target == null) {
                return;
            }
            int i = modeCombo.getSelectedIndex();
            if (i != -1 && i < wrappers.size()) {
                IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
                setComponents(new ColorValue(wrap.getValue().toString()));
            }
            return;
        }
    }
    //==================================================
    //============ Color Swatch Renderer ===============
    //==================================================

    /** Swatch renderer for named colors list. */
    static class ColorSwatchRenderer extends DefaultListCellRenderer {

        /**
         * The image is used to size the swatch; the label draws it and paint covers its area.
         */
        ImageIcon icon;
        /**
         * Color of the row most recently configured; one renderer paints every row, so each
         * getListCellRendererComponent call sets it just before that row is painted.
         */
        Color color;

        ColorSwatchRenderer(IdePropertyEditorColorContainer conTain) {
            super();
            icon = null;
            ClassLoader c = ClassLoader.getSystemClassLoader();
            // Loaded through the system class loader. If the image is missing, icon stays null and
            // the drawing in paint throws; the catch prints this and leaves a plain text row.
            URL url = c.getResource("jbc/ide/images/IdeEdtNoLineError.gif");
            if (url != null) {
                icon = new ImageIcon(url);
            }
        }

        public Component getListCellRendererComponent(
                JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel sup = (JLabel) super.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
            sup.setIcon(icon);
            sup.setText(value + "");
            ColorSwatchRenderer.this.color = (Color) value;
            return sup;
        }

        public void paint(Graphics g) {

            super.paint(g);
            try {
                int offsetH = 6;
                // The swatch is centred vertically and inset 6 pixels from each side of the icon.
                // Example: a 20-pixel-high cell with a 16-pixel-high icon gives offsetV 2, and a
                // 40-pixel-wide icon gives a 28-pixel-wide swatch.
                int offsetV = getHeight() / 2 - icon.getIconHeight() / 2;
                g.setColor(ColorSwatchRenderer.this.color);
                int width = icon.getIconWidth() - offsetH * 2;
                int height = icon.getIconHeight();
                g.fillRect(offsetH, offsetV, width, height);
                g.setColor(Color.lightGray);
                g.drawRect(offsetH, offsetV,
                        width - 1, height - 1);
                g.draw3DRect(offsetH + 1, offsetV + 1,
                        width - 3, height - 3, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // paint()
    } // inner class ColorSwatchRenderer

    //==================================================
    //============ System Color Renderer ===============
    //==================================================

    /** Renderer for system color list. */
    static class SystemColorRenderer extends DefaultListCellRenderer {
        // Instance Variables

        ImageIcon icon;
        /**
         * Needed to reach the combo, wrappers and target when painting row 0.
         */
        private final IdePropertyEditorColorContainer container;

        SystemColorRenderer(IdePropertyEditorColorContainer conTain) {
            super();
            container = conTain;
            icon = null;
            ClassLoader c = ClassLoader.getSystemClassLoader();
            URL url = c.getResource("jbc/ide/images/IdeEdtNoLineError.gif");
            if (url != null) {
                icon = new ImageIcon(url);
            }
        }

        public Component getListCellRendererComponent(
                JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel sup = (JLabel) super.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
            sup.setIcon(icon);
            // The row index is kept in the component name because paint runs later without it;
            // paint parses it back.
            sup.setName(index + "");
            // Row 0 is bold and is painted as the property's default color.
            if (index == 0) {
                sup.setFont(new Font(sup.getFont().getName(), Font.BOLD, sup.getFont().getSize()));

            }
            return sup;
        }

        public void paint(Graphics g) {
            super.paint(g);
            try {
                int selectIndex = new Integer(SystemColorRenderer.this.getName()).intValue();
                int offsetH = 6;
                int offsetV = getHeight() / 2 - icon.getIconHeight() / 2;
                g.setColor(ColorValue.SYSTEM_COLORS[selectIndex]);
                if (selectIndex == 0) {
                    try {

                        // Row 0 shows the default value the target reports for the selected
                        // property; any failure here is swallowed, and the row keeps
                        // SYSTEM_COLORS[0].
                        int i = container.modeCombo.getSelectedIndex();
                        if (i != -1) {
                            IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) container.wrappers.get(i);

                            if (container.target != null) {
                                Object obj = null;

                                obj = container.target.getDefaultPropertyValue(wrap.getName());
                                ColorValue cv = null;
                                if (obj instanceof Color) {
                                    Color c = (Color) obj;
                                    cv = new ColorValue('0', c);
                                } else {
                                    cv = new ColorValue(obj + "");
                                }

                                g.setColor(cv.getColor());
                            }
                        }
                    } catch (Throwable t) {
                    }
                }
                int width = icon.getIconWidth() - offsetH * 2;
                int height = icon.getIconHeight();
                g.fillRect(offsetH, offsetV, width, height);
                g.setColor(Color.lightGray);
                g.drawRect(offsetH, offsetV,
                        width - 1, height - 1);
                g.draw3DRect(offsetH + 1, offsetV + 1,
                        width - 3, height - 3, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // paint()
    } // inner class SystemColorRenderer

//==================================================
//======== Color Swatch with Name Renderer =========
//==================================================
    /** Renderer for combo box to show color swatches with names. */
    static class ComboColorRenderer extends DefaultListCellRenderer {

        private final IdePropertyEditorColorContainer container;

        ComboColorRenderer(IdePropertyEditorColorContainer conTain) {
            super();
            container = conTain;
        }

        public Component getListCellRendererComponent(
                JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected,
                    cellHasFocus);
            setText(value + "");
            // Each row gets a fresh icon, which finds its color later from the text of the label
            // it is painted on.
            ComboSwatchIcon i = new ComboSwatchIcon();
            setIcon(i);
            return this;
        }

        class ComboSwatchIcon implements Icon {

            public void paintIcon(Component c, Graphics g, int x, int y) {
                String selectedItem = "";
                // The label text is a wrapper display name and is matched below to find the
                // wrapper; with no match the swatch uses the look-and-feel control color.
                selectedItem = ((JLabel) c).getText();
                Color defaultColor = UIManager.getColor("control");
                Color underlyingColor = defaultColor;
                Enumeration e = container.wrappers.elements();
                while (e.hasMoreElements()) {
                    IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) e.nextElement();
                    if (!selectedItem.equals(wrap.getDisplayName())) {
                        continue;
                    }
                    ColorValue cv = new ColorValue(wrap.getAsText());
                    if (container.target != null) {
                        Object obj = container.target.getPropertyValue(wrap.getName());
                        // The target's current value overrides the wrapper text; only a
                        // default-type value on a target without a GUI component uses the stored
                        // default value instead.
                        if (cv.getType() == '0' && container.target.getGuiComponent() == null) {
                            obj = container.target.getDefaultPropertyValue(wrap.getName());
                        }

                        if (obj instanceof Color) {
                            Color c1 = (Color) obj;
                            cv = new ColorValue('0', c1);
                        } else {
                            cv = new ColorValue(obj + "");
                        }
                    }
                    underlyingColor = cv.getColor();
                    break;
                }
                g.setColor(underlyingColor);
                int w = getIconWidth();
                int h = getIconHeight();
                g.fillRect(x, y, w, h);
                g.setColor(Color.lightGray);
                g.drawRect(x, y, w - 1, h - 1);
                g.draw3DRect(x + 1, y + 1, w - 3, h - 3, true);
            }

            /**
             * 24 by 12 pixels, the same size as ColorSwatchIcon.
             */
            public int getIconWidth() {
                return 24;
            }

            public int getIconHeight() {
                return 12;
            }
        }
    }

    /**
     * Non-static, so it reads the container's combo, wrappers and target directly; it serves as
     * the preview label's icon.
     */
    class ColorSwatchIcon implements Icon {

        public void paintIcon(Component c, Graphics g, int x, int y) {
            ((JLabel) c).getText();
            // Falls back to the look-and-feel control color when no valid property is selected.
            Color defaultColor = UIManager.getColor("control");
            Color underlyingColor = defaultColor;
            int i = modeCombo.getSelectedIndex();
            if (i != -1 && i < wrappers.size()) {
                IdePropertyEditorSupportWrapper wrap = (IdePropertyEditorSupportWrapper) wrappers.get(i);
                // Whenever a target is set, the wrapper's value is replaced by the target's
                // default value, so the swatch shows the default color that the preview text
                // announces.
                ColorValue cv = new ColorValue(wrap.getValue().toString());
                if (target != null) {
                    Object obj = null;
                    obj = target.getDefaultPropertyValue(wrap.getName());
                    if (obj instanceof Color) {
                        Color c1 = (Color) obj;
                        cv = new ColorValue('0', c1);
                    } else {
                        cv = new ColorValue(obj + "");
                    }
                }
                underlyingColor = cv.getColor();
            }
            g.setColor(underlyingColor);
            int w = getIconWidth();
            int h = getIconHeight();
            g.fillRect(x, y, w, h);
            g.setColor(Color.lightGray);
            g.drawRect(x, y, w - 1, h - 1);
            g.draw3DRect(x + 1, y + 1, w - 3, h - 3, true);
        }

        public int getIconWidth() {
            return 24;
        }

        public int getIconHeight() {
            return 12;
        }
    }
}
