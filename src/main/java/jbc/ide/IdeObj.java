package jbc.ide;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * A design-time object that belongs to a DesignDocument. It holds attribute and event-binding
 * lists, child objects and layout-constraint values, and it listens for property changes. The
 * property editors and descriptors are static tables shared by every instance.
 */
public class IdeObj implements PropertyChangeListener {

    private static Toolkit toolkit;

    private static final short SHORT_VALUE = 2;

    protected ImageIcon icon = null;

    protected ImageIcon smallIcon = null;

    private DesignDocument model;

    private IdeObj parent;

    private ObjectList attributes;

    private ObjectList eventBindings;

    private String name;

    private Component guiComponent;

    private Component component;

    private PropertyChangeSupport changeSupport;

    private long timestamp;

    private Vector children;

    private Border border;

    private Class guiClass;

    private BeanEditor editor;

    private long flags;

    /**
     * REGION_* values are also indices into layoutNames, so their order must match that array.
     */
    public static final int REGION_NOTSET = 0;

    public static final int REGION_CENTER = 1;

    public static final int REGION_NORTH = 2;

    public static final int REGION_SOUTH = 3;

    public static final int REGION_WEST = 4;

    public static final int REGION_EAST = 5;

    public static final int NO_LAYOUT = 0;

    public static final int BORDER_LAYOUT = 1;

    public static final int BOX_LAYOUT = 2;

    public static final int BOX_Y_AXIS_LAYOUT = 3;

    public static final int CARD_LAYOUT = 4;

    public static final int FLOW_LAYOUT = 5;

    public static final int GRIDBAG_LAYOUT = 6;

    public static final int GRID_LAYOUT = 7;

    public static final int OVERYAY_LAYOUT = 8;

    /**
     * PROPERTY_* values are slot indices into propertyDescriptors. Any index of 45 or more needs
     * that vector's size raised too.
     */
    public static final int PROPERTY_NAME = 0;

    public static final int PROPERTY_STARTGROUP = 1;

    public static final int PROPERTY_MULTIPLEEXCLUSION = 2;

    public static final int PROPERTY_TABBEDTITLE = 3;

    public static final int PROPERTY_TABBEDIMAGE = 4;

    public static final int PROPERTY_TABBEDDISABLEDIMAGE = 5;

    public static final int PROPERTY_TABBEDBACKGROUND = 6;

    public static final int PROPERTY_TABBEDFOREGROUND = 7;

    public static final int PROPERTY_TABBEDENABLED = 8;

    public static final int PROPERTY_PALETTE = 9;

    public static final int PROPERTY_FILLED = 10;

    public static final int PROPERTY_ROLLOVER = 11;

    public static final int PROPERTY_DRAGMODE = 12;

    public static final int PROPERTY_LINESTYLE = 13;

    public static final int PROPERTY_REGION = 14;

    public static final int PROPERTY_GRIDANCHOR = 15;

    public static final int PROPERTY_GRIDFILL = 16;

    public static final int PROPERTY_GRIDWIDTH = 17;

    public static final int PROPERTY_GRIDHEIGHT = 18;

    public static final int PROPERTY_GRIDX = 19;

    public static final int PROPERTY_GRIDY = 20;

    public static final int PROPERTY_GRIDWEIGHTX = 21;

    public static final int PROPERTY_GRIDWEIGHTY = 22;

    public static final int PROPERTY_LAYOUTCOLUMNS = 23;

    public static final int PROPERTY_LAYOUTROWS = 24;

    public static final int PROPERTY_LAYOUTALIGNMENT = 25;

    public static final int PROPERTY_LAYOUTHORIZONTALGAP = 26;

    public static final int PROPERTY_LAYOUTVERTICALGAP = 27;

    public static final int PROPERTY_LAYOUTINSETS = 28;

    public static final int PROPERTY_LAYOUT = 29;

    public static final int PROPERTY_LAYOUTAXIS = 30;

    public static final int PROPERTY_X = 31;

    public static final int PROPERTY_Y = 32;

    public static final int PROPERTY_CX = 33;

    public static final int PROPERTY_CY = 34;

    public static final int PROPERTY_HORIZONTALSCROLLBARPOLICY = 35;

    public static final int PROPERTY_VERTICALSCROLLBARPOLICY = 36;

    public static final int PROPERTY_COLUMNREORDERINGALLOWED = 37;

    public static final int PROPERTY_COLUMNRESIZINGALLOWED = 38;

    public static final int PROPERTY_EMBEDDEDWITHINSCROLLPANE = 39;

    public static final int PROPERTY_SCROLLMODE = 40;

    public static final int PROPERTY_GRIDINSETS = 41;

    public static final int PROPERTY_TABLEHEADERBACKGROUND = 42;

    public static final int PROPERTY_TABLEHEADERFOREGROUND = 43;

    public static final int PROPERTY_TABLEHEADERFONT = 44;

    public static final int PROPERTY_TTL = 45;

    private static Vector propertyDescriptors;

    private static Hashtable editors;

    protected static Hashtable beanCache;

    /**
     * Single-bit masks (1, 2, 4) held in the flags field. They can be combined with OR, e.g.
     * IBHide | IBTempUpdate = 5.
     */
    public static final long IBHide = 0x0000000000000001;

    public static final long IBServ = 0x0000000000000002;

    public static final long IBTempUpdate = 0x0000000000000004;

    private static Component sharedComponent;

    private static Component cachedComponent;

    private static Component sampleComponent;

    private static Component templateComponent;

    private static Component prototypeComponent;

    private static Component referenceComponent;

    private static Component probeComponent;

    private static Component scratchComponent;

    private static Component defaultComponent;

    private static Component placeholderComponent;

    private static Component previewComponent;

    private static Component measureComponent;

    private static Component dummyComponent;

    /**
     * Every constraint cache starts at -2. That value lies outside the ranges the grid editors
     * accept (0..511, 1..512, 0..100).
     */
    private int constraintGridX = -2;

    private int constraintGridY = -2;

    private int constraintGridWidth = -2;

    private int constraintGridHeight = -2;

    private int constraintWeightX = -2;

    private int cachedLayoutValue = -2;

    private int cachedValue = -2;

    private int constraintFill = -2;

    private boolean constraintsPending = false;

    private Cursor customCursor;

    private Cursor cursor;

    private Cursor caseCursor;

    private Cursor defaultCursor;

    static String[] layoutNames;

    static {

        // Register various property editors
        PropertyEditorManager.registerEditor(String.class, IdePropertyEditorString.class);
        // These registrations go into the application-wide PropertyEditorManager. They run once,
        // when this class is first loaded, before any instance exists.
        PropertyEditorManager.registerEditor(boolean.class, IdePropertyEditorBoolean.class);
        PropertyEditorManager.registerEditor(Date.class, IdePropertyEditorDate.class);
        PropertyEditorManager.registerEditor(Dimension.class, IdePropertyEditorDimension.class);
        PropertyEditorManager.registerEditor(Point.class, IdePropertyEditorPoint.class);
        PropertyEditorManager.registerEditor(Insets.class, IdePropertyEditorInsets.class);
        PropertyEditorManager.registerEditor(Rectangle.class, IdePropertyEditorRectangle.class);
        PropertyEditorManager.registerEditor(Locale.class, IdePropertyEditorLocale.class);
        // A Frame is built here only to get a Toolkit. Loading this class therefore needs a
        // non-headless AWT; in a headless environment the Frame constructor throws
        // HeadlessException.
        IdeObj.toolkit = new Frame().getToolkit();

        // Left null so that the first constructor call fills the editor and descriptor tables in
        // initEditors.
        IdeObj.editors = null;

        IdeObj.beanCache = new Hashtable(100);

        // Indexed by the REGION_* constants, 0 (Not Set) through 5 (East).
        IdeObj.layoutNames = new String[] { "Not Set", "Center", "North", "South", "West", "East" };
    }

    /**
     * Every instance calls initEditors, but only the first call builds the tables.
     */
    public IdeObj() {
        initEditors();
        this.model = null;
        this.guiClass = null;
        this.attributes = new ObjectList();
        this.eventBindings = new ObjectList();
        this.name = null;
    }

    /**
     * Sets the owning document after the default setup has run.
     */
    IdeObj(DesignDocument model) {
        this();
        setOwner(model);
    }

    /**
     * Example: name "button1" with a null guiClass gives "IdeObj=button1,jbc.ide.IdeObj,Guinull".
     * There is no separator after "Gui".
     */
    public String toString() {
        return new StringBuffer().append("IdeObj=").append(this.name).append(",")
                .append(getClass().getName()).append(",Gui").append(this.guiClass).toString();
    }

    /**
     * Needs an owner document; with a null model this throws NullPointerException.
     */
    protected boolean isModelExternalized() {
        return this.model.isExternalizeStrings();
    }

    /**
     * Copies state from obj into this object. The model is assigned first because the child loop
     * below calls this.model.copyObject. Only this object's monitor is held, not obj's.
     */
    protected synchronized void copyFrom(IdeObj obj) {
        // Copy properties
        this.model = obj.model;
        this.name = obj.name;
        setWidth(obj.getWidth());
        setHeight(obj.getHeight());
        setGuiClass(obj.guiClass);
        if (obj.getEditor() != null) {
            BeanEditor editor = getEditor();
            for (Enumeration e = editor.propertyEntries(); e.hasMoreElements();) {
                String propName = ((PropertyEntry) e.nextElement()).getName();
                // Only names the editor can resolve are copied, so entries it does not know are
                // skipped.
                if (editor.findProperty(propName) != null)
                    setPropertyValue(propName, obj.getPropertyValue(propName));
            }
        }

        // Copy events
        for (int i = 0, iSize = obj.getEventCount(); i < iSize; i++)
            setEvent(obj.getEventEntry(i).text, null);

        // Copy children
        for (int i = 0, size = obj.getChildrenCount(); i < size; i++) {
            // Each child is copied by the document at the child's own x/y and then attached here.
            // Grandchildren depend on copyObject.
            IdeObj child = obj.getChild(i);
            int cx = child.getX();
            int cy = child.getY();
            attachChild(this.model.copyObject(child, this, cx, cy));
        }
    }

    /**
     * Builds the shared static editor map and descriptor vector. Once editors is non-null, later
     * calls return at once.
     */
    private synchronized void initEditors() {
        if (editors != null)
            return;
        editors = new Hashtable(128);
        // Integer editors take an inclusive minimum and maximum. Position and size accept
        // -1024..1024.
        editors.put("Ide-X", new IdePropertyEditorInteger(-1024, 1024));
        editors.put("Ide-Y", new IdePropertyEditorInteger(-1024, 1024));
        editors.put("Ide-CX", new IdePropertyEditorInteger(-1024, 1024));
        editors.put("Ide-CY", new IdePropertyEditorInteger(-1024, 1024));
        editors.put("Ide-Layout", new IdePropertyEditorLayout());
        editors.put("Ide-LayoutAxis", new IdePropertyEditorLayoutAxis());
        editors.put("Ide-LayoutInsets", new IdePropertyEditorInsets());
        editors.put("Ide-LayoutColumns", new IdePropertyEditorInteger(0, 1024));
        editors.put("Ide-LayoutRows", new IdePropertyEditorInteger(0, 1024));
        editors.put("Ide-LayoutHorizontalGap", new IdePropertyEditorInteger(0, 256));
        editors.put("Ide-LayoutVerticalGap", new IdePropertyEditorInteger(0, 256));
        editors.put("Ide-LayoutAlignment", new IdePropertyEditorFlowAlignment());
        editors.put("Ide-Region", new IdePropertyEditorRegion());
        // Keys are either a bare property name or a class name, a dot, and the property name. Here
        // the JToolBar-qualified key has its own editor, separate from "Ide-Region".
        editors.put("JToolBar.Ide-Region", new IdePropertyEditorJToolBarRegion());

        editors.put("Ide-GridAnchor", new IdePropertyEditorGridAnchor());
        editors.put("Ide-GridFill", new IdePropertyEditorGridFill());
        // Grid width and height accept 1..512, while grid x and y accept 0..511.
        editors.put("Ide-GridWidth", new IdePropertyEditorInteger(1, 512));
        editors.put("Ide-GridHeight", new IdePropertyEditorInteger(1, 512));
        editors.put("Ide-GridX", new IdePropertyEditorInteger(0, 511));
        editors.put("Ide-GridY", new IdePropertyEditorInteger(0, 511));
        editors.put("Ide-GridWeightX", new IdePropertyEditorInteger(0, 100));
        editors.put("Ide-GridWeightY", new IdePropertyEditorInteger(0, 100));
        editors.put("Ide-GridInsets", new IdePropertyEditorInsets());

        editors.put("dragMode", new IdePropertyEditorDragMode());
        editors.put("focusLostBehavior", new IdePropertyEditorFocusLostBehavior());

        editors.put("defaultLocale", new IdePropertyEditorLocale());
        // Only 1 or 2 clicks can be chosen.
        editors.put("JTree.toggleClickCount", new IdePropertyEditorInteger(1, 2));
        // The range starts at -1, so -1 can be chosen as well as 0..40.
        editors.put("JSplitPane.dividerSize", new IdePropertyEditorInteger(-1, 40));

        editors.put("cursor", new IdePropertyEditorCursor());

        // ListSelectable
        editors.put("selectionMode", new IdePropertyEditorSelectionMode());

        editors.put("layer", new IdePropertyEditorLayer());

        // JTabbedPane
        editors.put("tabPlacement", new IdePropertyEditorTabPlacement());
        editors.put("tabLayoutPolicy", new IdePropertyEditorTabLayoutPolicy());

        // JList
        editors.put("layoutOrientation", new IdePropertyEditorLayoutOrientation());

        // JFileChooser
        editors.put("JFileChooser.dialogType", new IdePropertyEditorDialogType());
        editors.put("JFileChooser.fileSelectionMode", new IdePropertyEditorFileSelectionMode());

        // JOptionPane
        editors.put("JOptionPane.messageType", new IdePropertyEditorMessageType());
        editors.put("JOptionPane.optionType", new IdePropertyEditorOptionType());

        // Multi-Line String Editor
        editors.put("toolTipText", new IdePropertyEditorMultilines());
        editors.put("JOptionPane.message", new IdePropertyEditorMultilines());

        // Orientations
        editors.put("Scrollbar.orientation", new IdePropertyEditorAWTScrollBarOrientation());
        editors.put("JSeparator.orientation", new IdePropertyEditorJSeparatorOrientation());
        editors.put("JToolBar.orientation", new IdePropertyEditorJToolBarOrientation());
        editors.put("JProgressBar.orientation", new IdePropertyEditorJProgressBarOrientation());
        editors.put("JScrollBar.orientation", new IdePropertyEditorJScrollBarOrientation());

        // JSplitPane
        editors.put("JSplitPane.orientation", new IdePropertyEditorJSplitPaneOrientation());

        // JSlider
        editors.put("JSlider.orientation", new IdePropertyEditorJSliderOrientation());

        // JFrame
        editors.put("JFrame.defaultCloseOperation", new IdePropertyEditorJFrameDefaultCloseOperation());
        editors.put("defaultCloseOperation", new IdePropertyEditorDefaultCloseOperation());
        editors.put("JFrame.state", new IdePropertyEditorFrameState());
        editors.put("Frame.state", new IdePropertyEditorFrameState());
        editors.put("JFrame.extendedState", new IdePropertyEditorFrameExtendedState());
        editors.put("Frame.extendedState", new IdePropertyEditorFrameExtendedState());
        editors.put("windowDecorationStyle", new IdePropertyEditorWindowDecorationStyle());

        // Various
        editors.put("alignment", new IdePropertyEditorAWTAlignment());
        editors.put("debugGraphicsOptions", new IdePropertyEditorDebugGraphicsOptions());
        editors.put("horizontalAlignment", new IdePropertyEditorHorizontalAlignment());
        editors.put("verticalAlignment", new IdePropertyEditorVerticalAlignment());
        editors.put("horizontalTextPosition", new IdePropertyEditorHorizontalAlignment());
        editors.put("verticalTextPosition", new IdePropertyEditorVerticalAlignment());
        editors.put("horizontalScrollBarPolicy", new IdePropertyEditorHorizontalScrollBarPolicy());
        editors.put("verticalScrollBarPolicy", new IdePropertyEditorVerticalScrollBarPolicy());

        editors.put("Ide-HorizontalScrollBarPolicy", new IdePropertyEditorHorizontalScrollBarPolicy());
        editors.put("Ide-VerticalScrollBarPolicy", new IdePropertyEditorVerticalScrollBarPolicy());
        editors.put("Ide-ScrollMode", new IdePropertyEditorScrollMode());
        editors.put("autoResizeMode", new IdePropertyEditorAutoResizeMode());

        // TitledBorder
        editors.put("titlePosition", new IdePropertyEditorTitlePosition());
        editors.put("titleJustification", new IdePropertyEditorTitleJustification());

        // The name editor is created by reflection. If that fails, the trace is printed and
        // "Ide-Name" has no entry, but the rest of the setup still runs.
        try {

            Class cls = Class.forName("jbc.ide.IdePropertyEditorName");
            editors.put("Ide-Name", cls.newInstance());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // setSize fills all 45 slots with null so that set() can target any index from 0 to 44.
        // Slots 9, 11, 12 and 13 (PALETTE, ROLLOVER, DRAGMODE, LINESTYLE) are never set here and
        // stay null.
        propertyDescriptors = new Vector(45);
        propertyDescriptors.setSize(45);
        // The descriptor builders are instance methods. They run on whichever instance first
        // reaches initEditors.
        propertyDescriptors.set(PROPERTY_X, createXDescriptor());
        propertyDescriptors.set(PROPERTY_Y, createYDescriptor());

        propertyDescriptors.set(PROPERTY_CX, createWidthDescriptor());
        propertyDescriptors.set(PROPERTY_CY, createHeightDescriptor());

        propertyDescriptors.set(PROPERTY_NAME, createNameDescriptor());
        propertyDescriptors.set(PROPERTY_MULTIPLEEXCLUSION, createMultipleExclusionDescriptor());
        propertyDescriptors.set(PROPERTY_STARTGROUP, createStartGroupDescriptor());

        // JTabbedPane

        propertyDescriptors.set(PROPERTY_TABBEDTITLE, tabbedTitleProperty());
        propertyDescriptors.set(PROPERTY_TABBEDIMAGE, tabbedImageProperty());
        propertyDescriptors.set(PROPERTY_TABBEDDISABLEDIMAGE, tabbedDisabledImageProperty());
        propertyDescriptors.set(PROPERTY_TABBEDBACKGROUND, tabbedBackgroundProperty());
        propertyDescriptors.set(PROPERTY_TABBEDFOREGROUND, tabbedForegroundProperty());
        propertyDescriptors.set(PROPERTY_TABBEDENABLED, tabbedEnabledProperty());

        // Region

        propertyDescriptors.set(PROPERTY_REGION, regionProperty());

        // Grid Bag Prop

        propertyDescriptors.set(PROPERTY_GRIDANCHOR, createGridAnchorDescriptor());
        propertyDescriptors.set(PROPERTY_GRIDFILL, createGridFillDescriptor());
        propertyDescriptors.set(PROPERTY_GRIDWIDTH, createGridWidthDescriptor());
        propertyDescriptors.set(PROPERTY_GRIDHEIGHT, createGridHeightDescriptor());

        propertyDescriptors.set(PROPERTY_GRIDX, gridXProperty());
        propertyDescriptors.set(PROPERTY_GRIDY, gridYProperty());
        propertyDescriptors.set(PROPERTY_GRIDWEIGHTX, gridWeightXProperty());
        propertyDescriptors.set(PROPERTY_GRIDWEIGHTY, gridWeightYProperty());
        propertyDescriptors.set(PROPERTY_GRIDINSETS, createGridInsetsDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUT, createLayoutDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUTAXIS, createLayoutAxisDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUTINSETS, createLayoutInsetsDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUTCOLUMNS, createLayoutColumnsDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUTROWS, createLayoutRowsDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUTALIGNMENT, createLayoutAlignmentDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUTHORIZONTALGAP, createLayoutHorizontalGapDescriptor());
        propertyDescriptors.set(PROPERTY_LAYOUTVERTICALGAP, createLayoutVerticalGapDescriptor());

        propertyDescriptors.set(PROPERTY_HORIZONTALSCROLLBARPOLICY,
                createHorizontalScrollBarPolicyDescriptor());
        propertyDescriptors.set(PROPERTY_VERTICALSCROLLBARPOLICY, createVerticalScrollBarPolicyDescriptor());
        propertyDescriptors.set(PROPERTY_SCROLLMODE, createScrollModeDescriptor());

        propertyDescriptors.set(PROPERTY_COLUMNREORDERINGALLOWED,
                createColumnReorderingAllowedDescriptor());
        propertyDescriptors.set(PROPERTY_COLUMNRESIZINGALLOWED, createColumnResizingAllowedDescriptor());
        propertyDescriptors.set(PROPERTY_EMBEDDEDWITHINSCROLLPANE,
                createEmbeddedWithinScrollPaneDescriptor());

        propertyDescriptors.set(PROPERTY_TABLEHEADERBACKGROUND, tableHeaderBackgroundProperty());
        propertyDescriptors.set(PROPERTY_TABLEHEADERFOREGROUND, tableHeaderForegroundProperty());
        propertyDescriptors.set(PROPERTY_TABLEHEADERFONT, tableHeaderFontProperty());
        propertyDescriptors.set(PROPERTY_FILLED, createFilledDescriptor());

    }

    /**
     * Builds the descriptor for the bean name. Its key, "Ide-Name", matches the editor key used in
     * initEditors. The getter and setter are looked up on IdeObj.class by reflection; any failure
     * prints a trace and returns null, which leaves the PROPERTY_NAME slot null.
     */
    private PropertyDescriptor createNameDescriptor() {
        PropertyDescriptor pd = null;
        try {
            Class argClasses[] = { String.class, };
            Method setter = IdeObj.class.getMethod("setName", argClasses);
            // A null parameter-type array here means the no-argument getName.
            Method getter = IdeObj.class.getMethod("getName", null);
            pd = new PropertyDescriptor("Ide-Name", getter, setter);
            pd.setDisplayName("Bean Name");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return pd;

    }
}
