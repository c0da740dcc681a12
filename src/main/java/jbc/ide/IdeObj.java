/*
 * Models one designed bean as a node in a design document's tree: it keeps the bean's GUI class,
 * its child objects, its event bindings and a live Swing or AWT component that mirrors its values.
 * setGuiClass introspects the class once into a holder cached by class name, and getEditor wraps
 * that holder, so every property read and write goes through the same bindings. Names starting
 * with "Ide-" are served by this object's own getters and setters; the others go to the GUI
 * component. Changes are logged through the owning document as units of work, and each matching
 * ...Undo or ...Redo method reads the values back in the order they were written. Other methods
 * rule on drag and drop and emit the Java source for the bean, its layout, its children and its
 * event adapters.
 */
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
import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import javax.swing.Icon;
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.beans.PropertyEditor;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import java.util.StringTokenizer;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.net.URL;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.RandomAccessFile;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;
import java.awt.GridBagLayout;
import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import java.text.DecimalFormat;
import javax.swing.BoxLayout;
import javax.swing.OverlayLayout;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * propertyChange applies only events whose source is an IdePropertyEditorSupportWrapper, the
 * wrapper type that addPropertyWithEditor builds around each binding's editor widget.
 */
public class IdeObj implements PropertyChangeListener {

    /**
     * Toolkit of a throwaway Frame, set in the static block. The cursor builders ask it for the
     * best cursor size and call its createCustomCursor by reflection.
     */
    private static Toolkit toolkit;

    private static final short SHORT_VALUE = 2;

    /**
     * 32x32 icon cached by getImageIcon32; it stays null until the first request.
     */
    protected ImageIcon icon = null;

    protected ImageIcon smallIcon = null;

    // * Stores the data model
    // The design document owning this object
    private DesignDocument model;

    // * References the parent
    private IdeObj parent;

    // The child objects of this object
    private ObjectList attributes;

    // * List of event bindings (StringHolders)
    private ObjectList eventBindings;

    /**
     * Name that setName keeps unique within the document. It prefixes the generated accessor
     * get_<name>, the event methods <name>_<method> and the adapter classes <name>_<Set>Adapter.
     */
    private String name;

    /**
     * Despite its name, this holds the pane set by setGuiComponentPane, not the component.
     * getMasterGuiComponent prefers it when non-null, so an embedding scroll pane is what gets
     * added to and removed from the parent container.
     */
    private Component guiComponent;

    /**
     * Live component set by setGuiComponent and returned by getGuiComponent; property writes whose
     * names do not start with "Ide-" usually land on it.
     */
    private Component component;

    // * Change support
    private PropertyChangeSupport changeSupport;

    /**
     * Option bit set, despite its name. setIBOptions, resetIBOptions, hasFlag and isRootGUI read
     * and write it with the IB masks below; for example bit 2 (IBServ) makes loadBeanData return
     * null and isRootGUI return false.
     */
    private long timestamp;

    // * Tree hierarchy
    private Vector children;

    /**
     * Border the component had when setGuiComponent received it; resetBorder starts from it and
     * wraps each child border around it.
     */
    private Border border;

    /**
     * Bean class being designed; setGuiClass loads its introspection data and rebuilds the editor,
     * and most type tests in this class run against it.
     */
    private Class guiClass;

    /**
     * Editor over the class-wide bean data, built lazily by getEditor and dropped by resetEditor;
     * getNamedElement and the property sheet go through it.
     */
    private BeanEditor editor;

    private long flags;

    /**
     * Region ids index layoutNames, so REGION_NORTH (2) maps to "North"; 0 means unset, which
     * getRegionString treats as Center and setParentAt replaces with a free region.
     */
    public static final int REGION_NOTSET = 0;

    public static final int REGION_CENTER = 1;

    public static final int REGION_NORTH = 2;

    public static final int REGION_SOUTH = 3;

    public static final int REGION_WEST = 4;

    public static final int REGION_EAST = 5;

    /**
     * Layout ids stored in the Ide-Layout property and switched on by setGuiLayout and
     * generateLayoutCode. BOX_Y_AXIS_LAYOUT (3) is only met when reading saved files, where
     * readProperties turns it into box layout 2 with axis 1.
     */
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
     * Slot numbers into propertyDescriptors. introspectProperties fetches the IDE-defined
     * descriptors by these numbers written as literals, so a renumbering here must be mirrored
     * there.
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

    /**
     * Equals the slot count: initEditors sizes propertyDescriptors to 45 entries, so the valid
     * indexes run from 0 to 44.
     */
    public static final int PROPERTY_TTL = 45;

    /**
     * Descriptors for the IDE-defined "Ide-" properties, each bound to a getter and setter on
     * IdeObj itself; built once and shared by every object.
     */
    private static Vector propertyDescriptors;

    /**
     * Shared table from key to property editor instance. A key is either a property name or
     * "BeanName.property"; addPropertyWithEditor tries the bean-qualified key first. Built once,
     * guarded by the null test in initEditors.
     */
    private static Hashtable editors;

    // bean data per gui class name, shared by all ide objects
   // to avoid recomputation.
    protected static Hashtable beanCache;

    /**
     * IB masks for the option bits kept in timestamp. The code here tests 2L for IBServ and, on
     * the root ancestor after a parent change is undone or redone, 1L for IBHide.
     */
    public static final long IBHide = 0x0000000000000001;

    public static final long IBServ = 0x0000000000000002;

    public static final long IBTempUpdate = 0x0000000000000004;

    // * Static handle for AWT/Swing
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
    // * Last emitted Grid Bag Constraints (-2 when none emitted yet)
    private int constraintGridX = -2;

    private int constraintGridY = -2;

    private int constraintGridWidth = -2;

    private int constraintGridHeight = -2;

    private int constraintWeightX = -2;

    /**
     * Last weighty value written by generateAddChildLayout, despite the name; -2 forces the first
     * child to write it.
     */
    private int cachedLayoutValue = -2;

    /**
     * Last anchor value written by generateAddChildLayout.
     */
    private int cachedValue = -2;

    /**
     * Last fill value written by generateAddChildLayout.
     */
    private int constraintFill = -2;

    /**
     * True while "constraints.insets = defaultInsets;" is the last insets statement emitted, so a
     * run of children with zero insets writes it only once.
     */
    private boolean constraintsPending = false;

    /**
     * Cursor cached by createCustomCursor.
     */
    private Cursor customCursor;

    /**
     * Cursor cached by createArrowCursor.
     */
    private Cursor cursor;

    private Cursor caseCursor;

    private Cursor defaultCursor;

    /**
     * Region names indexed by region id. Entries 1 to 5 equal the BorderLayout constraint strings,
     * which lets setGuiLayout pass getRegionString() straight to Container.add.
     */
    static String[] layoutNames;

    static {

        // Register various property editors
        PropertyEditorManager.registerEditor(String.class, IdePropertyEditorString.class);
        // These registrations set the editor PropertyEditorManager returns for each type, so
        // findEditor in addPropertyWithEditor yields them for any bean property of these types
        // that has no more specific editor.
        PropertyEditorManager.registerEditor(boolean.class, IdePropertyEditorBoolean.class);
        PropertyEditorManager.registerEditor(Date.class, IdePropertyEditorDate.class);
        PropertyEditorManager.registerEditor(Dimension.class, IdePropertyEditorDimension.class);
        PropertyEditorManager.registerEditor(Point.class, IdePropertyEditorPoint.class);
        PropertyEditorManager.registerEditor(Insets.class, IdePropertyEditorInsets.class);
        PropertyEditorManager.registerEditor(Rectangle.class, IdePropertyEditorRectangle.class);
        PropertyEditorManager.registerEditor(Locale.class, IdePropertyEditorLocale.class);
        // A Frame is created only to reach the toolkit used by the cursor methods.
        IdeObj.toolkit = new Frame().getToolkit();

        IdeObj.editors = null;

        // One BeanInfoHolder per GUI class name, with room for 100 before the table grows.
        IdeObj.beanCache = new Hashtable(100);

        // Index 0 is the unset region; the rest follow the REGION_ constants.
        IdeObj.layoutNames = new String[] { "Not Set", "Center", "North", "South", "West", "East" };
    }

    /**
     * Builds the shared editor tables on the first construction and gives the object empty child
     * and event lists; the document and the GUI class are set later by their setters.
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
     * Also attaches the document, which setName needs before it can check for duplicate names.
     */
    IdeObj(DesignDocument model) {
        this();
        setOwner(model);
    }

    /**
     * Debug text such as "IdeObj=ok,jbc.ide.IdeObj,Guiclass javax.swing.JButton"; the GUI class
     * prints through Class.toString, hence the "class" word after "Gui".
     */
    public String toString() {
        return new StringBuffer().append("IdeObj=").append(this.name).append(",")
                .append(getClass().getName()).append(",Gui").append(this.guiClass).toString();
    }

    /**
     * Needs the document to be set; generateCode passes the result as the localisation switch to
     * each property.
     */
    protected boolean isModelExternalized() {
        return this.model.isExternalizeStrings();
    }

    /**
     * Makes this object a copy of obj. The name is assigned directly, bypassing setName's
     * uniqueness rule, and setGuiClass rebuilds the editor before values are copied, so only
     * properties that this object's editor binds are taken over.
     */
    protected synchronized void copyFrom(IdeObj obj) {
        // Copy properties
        this.model = obj.model;
        this.name = obj.name;
        setWidth(obj.getWidth());
        setHeight(obj.getHeight());
        setGuiClass(obj.guiClass);
        // A property is copied only when this editor has a value holder for it; each copy goes
        // through setPropertyValue, so recording, bounds updates and the parent notice all apply.
        if (obj.getEditor() != null) {
            BeanEditor editor = getEditor();
            for (Enumeration e = editor.getBindings(); e.hasMoreElements();) {
                String propName = ((PropertyBinding) e.nextElement()).getPropertyName();
                if (editor.findValue(propName) != null)
                    setPropertyValue(propName, obj.getPropertyValue(propName));
            }
        }

        // Copy events
        for (int i = 0, iSize = obj.getEventCount(); i < iSize; i++)
            setEvent(obj.getEventEntry(i).text, null);

        // Copy children
        for (int i = 0, size = obj.getChildrenCount(); i < size; i++) {
            // Each child is copied by the document at the source child's coordinates and then
            // attached at the end of this object's child list.
            IdeObj child = obj.getChild(i);
            int cx = child.getX();
            int cy = child.getY();
            attachChild(this.model.copyObject(child, this, cx, cy));
        }
    }

    /**
     * Fills the static editors table and propertyDescriptors the first time any IdeObj is built;
     * later calls return at once because editors is no longer null.
     */
    private synchronized void initEditors() {
        if (editors != null)
            return;
        editors = new Hashtable(128);
        // Integer editors carry the range they accept; location and size allow -1024 to 1024.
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
        // Bean-qualified key: for a bean named JToolBar, addPropertyWithEditor finds this entry
        // before the plain "Ide-Region" one.
        editors.put("JToolBar.Ide-Region", new IdePropertyEditorJToolBarRegion());

        editors.put("Ide-GridAnchor", new IdePropertyEditorGridAnchor());
        editors.put("Ide-GridFill", new IdePropertyEditorGridFill());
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
        // Ranges can be per bean: JTree.toggleClickCount takes 1 or 2, JSplitPane.dividerSize -1
        // to 40.
        editors.put("JTree.toggleClickCount", new IdePropertyEditorInteger(1, 2));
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
        // Tool tips and option pane messages get the multi-line editor rather than the registered
        // String editor, because table entries are tried before PropertyEditorManager.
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
        // Text positions reuse the alignment editors.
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

        try {

            // Loaded by name, so failing to load or build it only prints a trace and leaves
            // Ide-Name without a table entry.
            Class cls = Class.forName("jbc.ide.IdePropertyEditorName");
            editors.put("Ide-Name", cls.newInstance());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Sized and filled to 45 slots so that set() can address any PROPERTY_ index directly, in
        // any order.
        propertyDescriptors = new Vector(45);
        propertyDescriptors.setSize(45);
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
     * Binds the "Ide-Name" property to setName and getName on IdeObj; any reflection failure
     * prints a trace and the method returns null.
     */
    private PropertyDescriptor createNameDescriptor() {
        PropertyDescriptor pd = null;
        try {
            Class argClasses[] = { String.class, };
            Method setter = IdeObj.class.getMethod("setName", argClasses);
            Method getter = IdeObj.class.getMethod("getName", null);
            pd = new PropertyDescriptor("Ide-Name", getter, setter);
            pd.setDisplayName("Bean Name");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return pd;

    }



   private static final short DEFAULT_MODE = 2;
   protected ImageIcon disabledIcon = null;
   private Class objectClass;
   private static Component firstSharedComponent;
   private static Component secondSharedComponent;
   private static Component thirdSharedComponent;
   private static Component fourthSharedComponent;
   private static Component fifthSharedComponent;
   private static Component sixthSharedComponent;
   private static Component seventhSharedComponent;
   private int currentState = -2;
   private Cursor activeCursor;
   private Cursor savedCursor;

   // cached class lookups
   static Class insetsClass;
   /**
    * Class objects for the reflective descriptor lookups, resolved on first use through
    * classForName and then reused.
    */
   static Class ideObjClass;

   // Bean Properties
   // Create the x descriptor 
   private PropertyDescriptor createXDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         // ideObjClass is resolved once and cached in the static field; the same lazy pattern
         // repeats in each create...Descriptor method below.
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setX", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getX", null);
         // The key "Ide-X" is also the key of its editor in the editors table and of its value in
         // this object's editor.
         pd = new PropertyDescriptor("Ide-X", g, s);
         pd.setDisplayName("Location X");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the y descriptor 
   private PropertyDescriptor createYDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setY", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getY", null);
         pd = new PropertyDescriptor("Ide-Y", g, s);
         pd.setDisplayName("Location Y");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   
   // Create the width descriptor 
   private PropertyDescriptor createWidthDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setWidth", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getWidth", null);
         // Width and height use the keys "Ide-CX" and "Ide-CY", which setPropertyValue and
         // getPropertyValue handle through getWidth and getHeight.
         pd = new PropertyDescriptor("Ide-CX", g, s);
         pd.setDisplayName("Size Width");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the filled descriptor 
   private PropertyDescriptor createFilledDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setFilled", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("isFilled", null);
         // Ide-Filled is added only for JSlider beans, and generatePropertyCode emits it as a
         // client property, not a bean setter.
         pd = new PropertyDescriptor("Ide-Filled", g, s);
         pd.setDisplayName("Filled");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the embeddedWithinScrollpane descriptor 
   private PropertyDescriptor createEmbeddedWithinScrollPaneDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setEmbeddedWithinScrollPane", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getEmbeddedWithinScrollPane", null);
         // Only beans that can live in a scroll pane (tables, lists, text areas, editor panes,
         // trees) get this property.
         pd = new PropertyDescriptor("Ide-EmbeddedWithinScrollPane", g, s);
         pd.setDisplayName("Embedded Within ScrollPane");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the columnResizingAllowed descriptor 
   private PropertyDescriptor createColumnResizingAllowedDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setColumnResizingAllowed", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getColumnResizingAllowed", null);
         // Column resizing and reordering are added only for JTable beans.
         pd = new PropertyDescriptor("Ide-ColumnResizingAllowed", g, s);
         pd.setDisplayName("Column Resizing Allowed");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }
   
   // Create the columnReorderingAllowed descriptor 
   private PropertyDescriptor createColumnReorderingAllowedDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setColumnReorderingAllowed", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getColumnReorderingAllowed", null);
         pd = new PropertyDescriptor("Ide-ColumnReorderingAllowed", g, s);
         pd.setDisplayName("Column Reordering Allowed");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the scrollMode descriptor 
   private PropertyDescriptor createScrollModeDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setScrollMode", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getScrollMode", null);
         // Scroll mode is emitted by generatePaneCode as a viewport setting guarded by a Java
         // version test.
         pd = new PropertyDescriptor("Ide-ScrollMode", g, s);
         pd.setDisplayName("Scroll Mode");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the verticalScrollBarPolicy descriptor 
   private PropertyDescriptor createVerticalScrollBarPolicyDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setVerticalScrollBarPolicy", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getVerticalScrollBarPolicy", null);
         pd = new PropertyDescriptor("Ide-VerticalScrollBarPolicy", g, s);
         pd.setDisplayName("Vertical ScrollBar Policy");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the horizontalScrollBarPolicy descriptor 
   private PropertyDescriptor createHorizontalScrollBarPolicyDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setHorizontalScrollBarPolicy", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getHorizontalScrollBarPolicy", null);
         pd = new PropertyDescriptor("Ide-HorizontalScrollBarPolicy", g, s);
         pd.setDisplayName("Horizontal ScrollBar Policy");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the height descriptor 
   private PropertyDescriptor createHeightDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setHeight", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getHeight", null);
         pd = new PropertyDescriptor("Ide-CY", g, s);
         pd.setDisplayName("Size Height");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the startGroup descriptor 
   private PropertyDescriptor createStartGroupDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setStartGroup", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("isStartGroup", null);
         pd = new PropertyDescriptor("Ide-StartGroup", g, s);
         pd.setDisplayName("Start Group");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layout descriptor 
   private PropertyDescriptor createLayoutDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         // Layout properties are added only for panels that are not applets.
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayout", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayout", null);
         pd = new PropertyDescriptor("Ide-Layout", g, s);
         pd.setDisplayName("Layout");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutAxis descriptor 
   private PropertyDescriptor createLayoutAxisDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutAxis", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutAxis", null);
         pd = new PropertyDescriptor("Ide-LayoutAxis", g, s);
         pd.setDisplayName("Axis");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutInsets descriptor 
   private PropertyDescriptor createLayoutInsetsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            insetsClass==null? insetsClass = classForName("java.awt.Insets") : insetsClass
         };
         // java.awt.Insets is resolved and cached the same way as ideObjClass.
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutInsets", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutInsets", null);
         pd = new PropertyDescriptor("Ide-LayoutInsets", g, s);
         pd.setDisplayName("Global External Padding");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutColumns descriptor 
   private PropertyDescriptor createLayoutColumnsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutColumns", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutColumns", null);
         pd = new PropertyDescriptor("Ide-LayoutColumns", g, s);
         pd.setDisplayName("Columns");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutRows descriptor 
   private PropertyDescriptor createLayoutRowsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutRows", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutRows", null);
         pd = new PropertyDescriptor("Ide-LayoutRows", g, s);
         pd.setDisplayName("Rows");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutAlignment descriptor 
   private PropertyDescriptor createLayoutAlignmentDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutAlignment", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutAlignment", null);
         pd = new PropertyDescriptor("Ide-LayoutAlignment", g, s);
         pd.setDisplayName("Alignment");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutHorizontalGap descriptor 
   private PropertyDescriptor createLayoutHorizontalGapDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutHorizontalGap", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutHorizontalGap", null);
         pd = new PropertyDescriptor("Ide-LayoutHorizontalGap", g, s);
         pd.setDisplayName("Horizontal Gap");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutVerticalGap descriptor 
   private PropertyDescriptor createLayoutVerticalGapDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutVerticalGap", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutVerticalGap", null);
         pd = new PropertyDescriptor("Ide-LayoutVerticalGap", g, s);
         pd.setDisplayName("Vertical Gap");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the multipleExclusion descriptor 
   private PropertyDescriptor createMultipleExclusionDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setMultipleExclusion", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("isMultipleExclusion", null);
         // Added for radio buttons, AWT check boxes and plain toggle buttons;
         // createPropertiesPanels uses it to build the Group panel.
         pd = new PropertyDescriptor("Ide-MultipleExclusion", g, s);
         pd.setDisplayName("Multiple Exclusion");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridAnchor descriptor 
   private PropertyDescriptor createGridAnchorDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridAnchor", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridAnchor", null);
         pd = new PropertyDescriptor("Ide-GridAnchor", g, s);
         pd.setDisplayName("Anchor");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridInsets descriptor 
   private PropertyDescriptor createGridInsetsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            insetsClass==null? insetsClass = classForName("java.awt.Insets") : insetsClass
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridInsets", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridInsets", null);
         pd = new PropertyDescriptor("Ide-GridInsets", g, s);
         pd.setDisplayName("External Padding");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridFill descriptor 
   private PropertyDescriptor createGridFillDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridFill", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridFill", null);
         pd = new PropertyDescriptor("Ide-GridFill", g, s);
         pd.setDisplayName("Fill");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridWidth descriptor 
   private PropertyDescriptor createGridWidthDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridWidth", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridWidth", null);
         // The editor accepts 1 to 512; a stored width of 0 is what arrangeGridCells treats as the
         // end of a row.
         pd = new PropertyDescriptor("Ide-GridWidth", g, s);
         pd.setDisplayName("Grid Width - Cell(s)");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridHeight descriptor 
   private PropertyDescriptor createGridHeightDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridHeight", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridHeight", null);
         pd = new PropertyDescriptor("Ide-GridHeight", g, s);
         pd.setDisplayName("Grid Height - Cell(s)");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }




   protected ImageIcon imageIcon=null;
   private String fieldName;
   /**
    * Panels shared by every IdeObj; createPropertiesPanels builds each one once by class name.
    */
   private static java.awt.Component resetPanel=null;
   private static java.awt.Component boundsPanel=null;
   private static java.awt.Component beanDocsPanel=null;

   private int constraintX=-2;
   private int constraintY=-2;
   static String[] strings;

   // bean property to return the grid.
   private PropertyDescriptor gridXProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         // Same pattern as the create...Descriptor methods, using IdeObj.class directly instead of
         // the cached lookup.
         Method m=IdeObj.class.getMethod("setGridX", parms);
         Method mget=IdeObj.class.getMethod("getGridX", null);
         pd = new PropertyDescriptor("Ide-GridX", mget, m);
         pd.setDisplayName("Grid X - Column");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor gridYProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setGridY", parms);
         Method mget=IdeObj.class.getMethod("getGridY", null);
         pd = new PropertyDescriptor("Ide-GridY", mget, m);
         pd.setDisplayName("Grid Y - Row");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor gridWeightXProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setGridWeightX", parms);
         Method mget=IdeObj.class.getMethod("getGridWeightX", null);
         pd = new PropertyDescriptor("Ide-GridWeightX", mget, m);
         pd.setDisplayName("Weight X - Percent");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor gridWeightYProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setGridWeightY", parms);
         Method mget=IdeObj.class.getMethod("getGridWeightY", null);
         pd = new PropertyDescriptor("Ide-GridWeightY", mget, m);
         pd.setDisplayName("Weight Y - Percent");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor regionProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setRegion", parms);
         Method mget=IdeObj.class.getMethod("getRegion", null);
         // Region is added for every bean, under the Regions category.
         pd = new PropertyDescriptor("Ide-Region", mget, m);
         pd.setDisplayName("Region");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor tabbedEnabledProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ boolean.class };
         // The six tab settings are added to every JComponent bean; createPropertiesPanels sets
         // their flag unless the parent is a JTabbedPane.
         Method m=IdeObj.class.getMethod("setTabbedEnabled", parms);
         Method mget=IdeObj.class.getMethod("isTabbedEnabled", null);
         pd = new PropertyDescriptor("Ide-TabbedEnabled", mget, m);
         pd.setDisplayName("Tabbed Enabled");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tabbedImageProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Icon.class };
         Method m=IdeObj.class.getMethod("setTabbedImage", parms);
         Method mget=IdeObj.class.getMethod("getTabbedImage", null);
         pd = new PropertyDescriptor("Ide-TabbedImage", mget, m);
         pd.setDisplayName("Tabbed Icon");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }

   private PropertyDescriptor tabbedDisabledImageProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Icon.class };
         Method m=IdeObj.class.getMethod("setTabbedDisabledImage", parms);
         Method mget=IdeObj.class.getMethod("getTabbedDisabledImage", null);
         pd = new PropertyDescriptor("Ide-TabbedDisabledImage", mget, m);
         pd.setDisplayName("Tabbed Disabled Icon");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }

   private PropertyDescriptor tabbedTitleProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ String.class };
         Method m=IdeObj.class.getMethod("setTabbedTitle", parms);
         Method mget=IdeObj.class.getMethod("getTabbedTitle", null);
         pd = new PropertyDescriptor("Ide-TabbedTitle", mget, m);
         pd.setDisplayName("Tabbed Text");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tabbedBackgroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTabbedBackground", parms);
         Method mget=IdeObj.class.getMethod("getTabbedBackground", null);
         pd = new PropertyDescriptor("Ide-TabbedBackground", mget, m);
         pd.setDisplayName("Tabbed Background");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tabbedForegroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTabbedForeground", parms);
         Method mget=IdeObj.class.getMethod("getTabbedForeground", null);
         pd = new PropertyDescriptor("Ide-TabbedForeground", mget, m);
         pd.setDisplayName("Tabbed Foreground");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }

   private PropertyDescriptor tableHeaderBackgroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTableHeaderBackground", parms);
         Method mget=IdeObj.class.getMethod("getTableHeaderBackground", null);
         pd = new PropertyDescriptor("Ide-TableHeaderBackground", mget, m);
         pd.setDisplayName("Header Background");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor tableHeaderForegroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTableHeaderForeground", parms);
         Method mget=IdeObj.class.getMethod("getTableHeaderForeground", null);
         pd = new PropertyDescriptor("Ide-TableHeaderForeground", mget, m);
         pd.setDisplayName("Header Foreground");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tableHeaderFontProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Font.class };
         Method m=IdeObj.class.getMethod("setTableHeaderFont", parms);
         Method mget=IdeObj.class.getMethod("getTableHeaderFont", null);
         pd = new PropertyDescriptor("Ide-TableHeaderFont", mget, m);
         pd.setDisplayName("Header Font");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   
   // placeholder bean properties; they hold no value.
   public String getDummyString()
      { return("");  }
   public void setDummyString(String whatevre)
      { }
   public boolean getDummyBoolean()
      { return(false);  }
   public void setDummyBoolean(boolean whatevre)
      { }
   public Icon getDummyImage()
      { return(null);  }
   public void setDummyImage(Icon whatevre)
      { }
   public Color getDummyColor()
      { return(null);  }
   public void setDummyColor(Color whatevre)
      { }
   
   public BeanInfo getBeanInfo()
      {
      // Needs a GUI class and the IBServ bit clear, since guiBeanData returns null otherwise.
      return(guiBeanData().getBeanInfo());
      }
   
   // return the bean table
   private Hashtable beanCacheTable()
      {
      return(beanCache);
      }
   protected BeanInfoHolder guiBeanData()
      {
      // Returns the holder for the current GUI class; every object of the same class receives the
      // same instance from beanCache.
      return(loadBeanData(this.getGuiClass()));
      }
  
   // load bean data from a fully qualified class name.
   protected BeanInfoHolder beanDataForName(String className)
      {
      Class cl=null;
      // A class that fails to load is reported, and the null class then yields null from
      // loadBeanData.
      try { cl=Class.forName(className); }
      catch(Throwable t) { t.printStackTrace(); }
      return(this.loadBeanData(cl));
      }
   
   // load bean data from the class object.
   private BeanInfoHolder loadBeanData(Class cl)
      {
      if ( cl == null ) return(null);

      // Objects with the IBServ bit (2) get no bean data, so their editor is built over null.
      if ( this.hasFlag(2L) )
         return(null);
      
      // Cache hit by class name; the holder is shared by all objects of that class, whichever
      // object first built it.
      BeanInfoHolder biholder=(BeanInfoHolder )this.beanCacheTable().get(cl.getName());
      if ( biholder != null ) return(biholder);
      biholder=new BeanInfoHolder();
      biholder.setBeanClass(cl);
      biholder.setIdeObject(this);
      // Stored before introspection: introspectProperties calls getEditor, which calls
      // guiBeanData, and for the GUI class that call now gets this holder from the cache instead
      // of introspecting again.
      beanCacheTable().put(cl.getName(), biholder);

      try{
         // Standard introspection, which honours explicit BeanInfo classes. When
         // IdeOptions.IgnoreAllBeanInfo is set, a second, reflection-only BeanInfo is kept as
         // additional info, and introspectProperties adds its properties first.
         BeanInfo info=(Introspector.getBeanInfo(biholder.getBeanClass()));
         BeanInfo ignoreinfo=null;
         if ( IdeOptions.IgnoreAllBeanInfo )
            ignoreinfo=(Introspector.getBeanInfo(biholder.getBeanClass(), Introspector.IGNORE_ALL_BEANINFO));
         biholder.setBeanInfo(info);
         biholder.setAdditionalBeanInfo(ignoreinfo);
         // Builds the property bindings; it needs the BeanInfo and additional info set on the two
         // lines above.
         this.introspectProperties(biholder);
         
         //
         // introspect other data for this class
         //
         // description
         info.getBeanDescriptor();
         
         // now, the events
         EventSetDescriptor []descArray=info.getEventSetDescriptors();
         // Event sets are wrapped in EventSetInfo in the order VectorSorter.sortFeatures returns;
         // getEventDescriptors and the code generators read this array.
         Vector vt=new VectorSorter().sortFeatures(descArray);         
         EventSetInfo []actionArray=new EventSetInfo[descArray.length];
         int i=0;
         for(Enumeration e=vt.elements(); e.hasMoreElements();)
            {
            EventSetDescriptor desc=(EventSetDescriptor )e.nextElement();
            actionArray[i++]=new EventSetInfo(desc);
           }
         
         // Properties were introspected before the events, so an exception in the event step
         // leaves a holder with properties and an empty action array.
         biholder.setActionArray(actionArray);
         return(biholder);
         }
      catch(Throwable tx)
         {
         tx.printStackTrace();
         // we eat the bean information
         if ( biholder.getActionArray() == null )
            biholder.setActionArray(new EventSetInfo[0]);
         }
      // Reached only after an exception; returns the same cached holder, which may lack its
      // properties or more, and whose action array is at least empty.
      return(biholder);
      }

      
   // return the editor for our gui bean data, created on first use
   protected BeanEditor getEditor()
      {
      // Built on first use over the current class data; resetEditor makes the next call rebuild
      // it, which setGuiClass and introspectProperties rely on.
      if ( editor == null )
         {
         editor=new BeanEditor(this.guiBeanData());
         }
      return(editor);
      }
   protected void resetEditor() { editor=null; }
   
   // return the holder for a property
   protected PropertyValue getNamedElement(String name)
      {
      // Null when the editor has no binding of that name; callers treat null as a property this
      // bean does not have.
      return(getEditor().findValue(name));
      }
   // return the holder for a property
   protected PropertyValue createNamedElement(String name)
      {
      return(getEditor().getOrCreateProperty(name));
      }
   // set/unset a flag on our property.
   protected boolean applyFlag(String symbolicReference, boolean onOrOff)
      {
      // Toggles a named per-property flag in this object's editor; createPropertiesPanels uses it
      // to mark which tab, bounds, scroll, group and layout settings apply to the current context.
      return(getEditor().setFlag(symbolicReference, onOrOff));
      }
   
   // any one of our entries.
   protected PropertyBinding getIntEntry(String name)
      {
      // Reads the binding straight from the class-wide holder, bypassing this object's editor.
      return((PropertyBinding)guiBeanData().getPropertyHolder().get(name));
      }
   // any one of our entries.
   protected PropertyBinding removeIntEntry(String name)
      {
      // Removing from the shared holder affects every object of the same GUI class.
      return((PropertyBinding)guiBeanData().getPropertyHolder().remove(name));
      }
   // any one of our entries. might be null.
   // simply replace the value in the entry
   protected PropertyBinding setIntEntryValue(String name, Object value)
      {
      // Changes the binding's value in the shared holder, so every object of the class sees it;
      // the table header getters store look-and-feel defaults this way. Unknown names change
      // nothing and return null.
      PropertyBinding fdn=(PropertyBinding)guiBeanData().getPropertyHolder().get(name);
      if ( fdn != null )
         fdn.setValue(value);
      return(fdn);
      }

   protected Enumeration enumerateIntEntries()
      {
      return(guiBeanData().getPropertyHolder().elements());
      }

   // number of new entries
   protected int getNewCount()
      {
      return(getEditor().getNewCount());
      }
   protected int getIntEntryCount()
      {
      // Zero when there is no bean data, which makes writeProperties write an empty list.
      BeanInfoHolder bh=guiBeanData();
      if ( bh == null ) return(0);
      return(bh.getPropertyHolder().size());
      }




    /**
     * Builds the holder's property table: bean properties from introspection first, then the
     * IDE-defined "Ide-" properties chosen by the bean's class, each wrapped in a PropertyBinding
     * with its editor widget.
     */
    private void introspectProperties(BeanInfoHolder info) {
        BeanInfo beanInfo = info.getBeanInfo();
        BeanInfo additionalBeanInfo = info.getAdditionalBeanInfo();
        beanInfo.getBeanDescriptor();
        PropertyDescriptor[] ppd = beanInfo.getPropertyDescriptors();
        Class beanClass = info.getBeanClass();
        Object jBean = null;
        // Sized for the bean's properties plus the IDE-defined ones added below.
        info.setPropertyHolder(new OrderedHashtable(ppd.length + 64));
        // A fresh editor exists before the IDE-defined getters run as initial-value readers below,
        // since those getters look values up through getEditor.
        resetEditor();
        getEditor();
        try {
            // A throwaway instance supplies initial values through the getters. If construction
            // fails, a message goes to standard output and the bean properties get null initial
            // values.
            jBean = info.getBeanClass().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            System.out.println(new StringBuffer().append("<<<<<< ERROR >>>>>> Introspector: ").append(getName()).append(" ").append(getDefaultName()).append(new StringBuffer().append(" ").append(info.getBeanClass().getName()).append("\n").toString()).toString());
        }
        if (additionalBeanInfo != null) {
            PropertyDescriptor[] additionalPPD = additionalBeanInfo.getPropertyDescriptors();
            for (int pCtr = 0; pCtr < additionalPPD.length; pCtr++) {
                // Reflection-only properties go in first; the regular ones follow, so where names
                // overlap the regular descriptor is the last one put.
                addProperty(additionalPPD[pCtr], jBean, info);
            }
        }
        // Cleared here; addPropertyWithEditor sets it when a non-applet panel exposes a visible
        // LayoutManager property.
        info.setFlag(false);
        for (int i = 0; i < ppd.length; i++) {
            addProperty(ppd[i], jBean, info);
        }
        // From here on the bean passed is this object, so initial values come from IdeObj's own
        // getters; offset 1 is passed for the name and the grouped categories, 0 for the rest.
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(0), this, info, "Properties", 1);
        // Every JComponent gets the six tab settings, slots 3 to 8.
        if (JComponent.class.isAssignableFrom(beanClass)) {
            addProperty((PropertyDescriptor) propertyDescriptors.get(3), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(4), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(5), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(6), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(7), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(8), this, info);
        }
        // JSlider gets Ide-Filled (slot 10).
        if (JSlider.class.isAssignableFrom(beanClass)) {
            addProperty((PropertyDescriptor) propertyDescriptors.get(10), this, info);
        }
        // JTable gets column reordering and resizing and the header background, foreground and
        // font.
        if (JTable.class.isAssignableFrom(beanClass)) {
            addProperty((PropertyDescriptor) propertyDescriptors.get(37), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(38), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(42), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(43), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(44), this, info);
        }
        // Beans that can sit in a scroll pane get its two bar policies, the scroll mode and the
        // embedding switch, all in the ScrollPane category.
        if (JTable.class.isAssignableFrom(beanClass) || JList.class.isAssignableFrom(beanClass) || JTextArea.class.isAssignableFrom(beanClass) || JEditorPane.class.isAssignableFrom(beanClass) || JTree.class.isAssignableFrom(beanClass)) {
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(35), this, info, "ScrollPane", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(36), this, info, "ScrollPane", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(40), this, info, "ScrollPane", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(39), this, info, "ScrollPane", 1);
        }
        // Every bean gets bounds, region and the gridbag constraints; createPropertiesPanels later
        // decides which of these panels to show.
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(31), this, info, "Bounds", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(32), this, info, "Bounds", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(33), this, info, "Bounds", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(34), this, info, "Bounds", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(14), this, info, "Regions", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(15), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(16), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(17), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(18), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(19), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(20), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(21), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(22), this, info, "Constraints", 1);
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(41), this, info, "Constraints", 1);
        // Layout properties only for plain panels, not applets
        if (!Applet.class.isAssignableFrom(beanClass) && (JPanel.class.isAssignableFrom(beanClass) || Panel.class.isAssignableFrom(beanClass))) {
            // Layout id, axis, insets, columns, rows, alignment and the two gaps, in that order.
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(29), this, info, "Layouts", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(30), this, info, "Layouts", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(28), this, info, "Layouts", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(23), this, info, "Layouts", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(24), this, info, "Layouts", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(25), this, info, "Layouts", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(26), this, info, "Layouts", 1);
            addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(27), this, info, "Layouts", 1);
        }
        // Radio buttons, radio menu items and AWT Checkbox always get the exclusion and
        // start-group properties; other toggle buttons get them unless they are check boxes or
        // check box menu items.
        if (!JRadioButtonMenuItem.class.isAssignableFrom(beanClass) && !JRadioButton.class.isAssignableFrom(beanClass) && !Checkbox.class.isAssignableFrom(beanClass)) {
            if (!JCheckBoxMenuItem.class.isAssignableFrom(beanClass) && !JCheckBox.class.isAssignableFrom(beanClass) && JToggleButton.class.isAssignableFrom(info.getBeanClass())) {
                addProperty((PropertyDescriptor) propertyDescriptors.get(2), this, info);
                addProperty((PropertyDescriptor) propertyDescriptors.get(1), this, info);
            }
        } else {
            addProperty((PropertyDescriptor) propertyDescriptors.get(2), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(1), this, info);
        }
        // showGrid's shared default is forced to false; beans without such a property are
        // unaffected.
        setIntEntryValue("showGrid", Boolean.FALSE);
        // The editor built above predates the last bindings, so it is dropped and rebuilt on next
        // use.
        resetEditor();
    }

    // Turns a camel-case property name into a spaced, capitalized display name
    private void humanizeDisplayName(PropertyDescriptor pd) {
        // Only names without a separate display name change. For "toolTipText" each upper-case
        // letter or digit gets a space before it, giving "tool Tip Text", and the first letter is
        // then capitalised to "Tool Tip Text"; "gap2" becomes "Gap 2".
        if (!pd.getName().equals(pd.getDisplayName())) {
            return;
        }
        String nm = "";
        char[] nmc = pd.getName().toCharArray();
        // Lowering the first letter keeps a leading capital from gaining a leading space.
        nmc[0] = Character.toLowerCase(nmc[0]);
        for (int i = 0; i < nmc.length; i++) {
            if (Character.isUpperCase(nmc[i])) {
                nm = new StringBuffer().append(nm).append(" ").append(Character.toUpperCase(nmc[i])).toString();
            } else if (Character.isDigit(nmc[i])) {
                nm = new StringBuffer().append(nm).append(" ").append(nmc[i]).toString();
            } else {
                nm = new StringBuffer().append(nm).append(nmc[i]).toString();
            }
        }
        char[] nmc2 = nm.toCharArray();
        nmc2[0] = Character.toUpperCase(nmc2[0]);
        pd.setDisplayName(new String(nmc2));
    }

    private void addProperty(PropertyDescriptor pd, Object bean, BeanInfoHolder info) {
        // Default category "Properties" with offset 0.
        addPropertyInCategory(pd, bean, info, "Properties");
    }

    private void addPropertyInCategory(PropertyDescriptor pd, Object bean, BeanInfoHolder info, String category) {
        addPropertyWithEditor(pd, bean, info, category, 0);
    }

    /**
     * Read-only properties (no setter) and properties with no type, such as indexed ones, get no
     * binding at all.
     */
    private void addPropertyWithEditor(PropertyDescriptor pd, Object bean, BeanInfoHolder info, String category, int offset) {
        PropertyEditor ed = null;
        Object initialValue = null;
        Method getter = pd.getReadMethod();
        Method setter = pd.getWriteMethod();
        Class editorClass = pd.getPropertyType();
        humanizeDisplayName(pd);
        if (setter != null) {
            if (pd.getName().equals("visible")) {
            }
            if (editorClass != null) {
                try {
                    // The initial value comes from the getter on the given bean; any exception
                    // leaves it null.
                    if (!(bean == null || getter == null)) {
                        initialValue = getter.invoke(bean, null);
                    }
                } catch (Throwable e) {
                }
                // Editor choice, first match wins: the descriptor's own editor class, then the
                // editors table by "BeanName.property", then by property name, then
                // PropertyEditorManager by type.
                Class pdCl = pd.getPropertyEditorClass();
                if (pdCl != null) {
                    try {
                        ed = (PropertyEditor) pdCl.newInstance();
                    } catch (Throwable e2) {
                    }
                } else {
                    ed = (PropertyEditor) editors.get(new StringBuffer().append(info.getBeanName()).append(".").append(pd.getName()).toString());
                    if (ed == null) {
                        ed = (PropertyEditor) editors.get(pd.getName());
                    }
                }
                if (ed == null) {
                    ed = PropertyEditorManager.findEditor(editorClass);
                }
                if (ed == null && getter != null && getter.getDeclaringClass() != null && getter.getDeclaringClass().getName().indexOf("java.") != 0 && !Icon.class.isAssignableFrom(editorClass) && !Image.class.isAssignableFrom(editorClass)) {
                }
                // A LayoutManager property marks a non-applet panel's holder as layout-capable
                // when visible, and records the bean's initial layout manager, which
                // setDefaultLayout maps to a layout id.
                if (!(editorClass == null || !LayoutManager.class.isAssignableFrom(editorClass))) {
                    if (!Applet.class.isAssignableFrom(info.getBeanClass())) {
                        if (JPanel.class.isAssignableFrom(info.getBeanClass()) || Panel.class.isAssignableFrom(info.getBeanClass())) {
                            info.setFlag(!pd.isHidden());
                        }
                    }
                    info.setLayoutManager((LayoutManager) initialValue);
                }
                // Icons, images, colors and fonts always get the IDE's own editors and a fixed
                // category, whatever editor was found above and whatever category was passed.
                if (!(editorClass == null || !Icon.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd = new IdePropertyEditorImageIcon();
                    JComponent selectedEditor = (JComponent) ddEd.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw = new IdePropertyEditorSupportWrapper(pd, ddEd, selectedEditor);
                    PropertyBinding pb = new PropertyBinding(pd, initialValue, offset);
                    pb.setEditor(psw);
                    pb.setEditorName("Images");
                    info.getPropertyHolder().put(pd.getName(), pb);
                } else if (!(editorClass == null || !Image.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd2 = new IdePropertyEditorImage();
                    JComponent selectedEditor2 = (JComponent) ddEd2.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw2 = new IdePropertyEditorSupportWrapper(pd, ddEd2, selectedEditor2);
                    PropertyBinding pb2 = new PropertyBinding(pd, initialValue, offset);
                    pb2.setEditor(psw2);
                    pb2.setEditorName("Images");
                    info.getPropertyHolder().put(pd.getName(), pb2);
                } else if (!(editorClass == null || !Color.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd3 = new IdePropertyEditorColor();
                    JComponent selectedEditor3 = (JComponent) ddEd3.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw3 = new IdePropertyEditorSupportWrapper(pd, ddEd3, selectedEditor3);
                    PropertyBinding pb3 = new PropertyBinding(pd, initialValue, offset);
                    pb3.setEditor(psw3);
                    pb3.setEditorName("Colors");
                    info.getPropertyHolder().put(pd.getName(), pb3);
                } else if (!(editorClass == null || !Font.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd4 = new IdePropertyEditorFont();
                    JComponent selectedEditor4 = (JComponent) ddEd4.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw4 = new IdePropertyEditorSupportWrapper(pd, ddEd4, selectedEditor4);
                    PropertyBinding pb4 = new PropertyBinding(pd, initialValue, offset);
                    pb4.setEditor(psw4);
                    pb4.setEditorName("Fonts");
                    info.getPropertyHolder().put(pd.getName(), pb4);
                } else if (ed != null) {
                    Object presetValue = null;
                    JComponent selectedEditor5 = null;
                    // Widget choice: a panel or non-Swing custom editor opens in a dialog, a Swing
                    // one is used in place, any other custom editor shows as a label; otherwise
                    // the type picks a checkbox, combo box, text field or spin button, with a
                    // label as the last resort.
                    if (ed.getCustomEditor() instanceof JPanel) {
                        selectedEditor5 = new IdePropertyEditorComponentJDialog(ed);
                    } else if (ed.getCustomEditor() instanceof JComponent) {
                        selectedEditor5 = (JComponent) ed.getCustomEditor();
                    } else if (ed.getCustomEditor() instanceof Component) {
                        selectedEditor5 = new IdePropertyEditorComponentJDialog(ed);
                    } else if (ed.getCustomEditor() != null) {
                        selectedEditor5 = new IdePropertyEditorComponentJLabel(ed);
                    } else if (editorClass == Boolean.TYPE && pdCl != null && ed.getTags() != null) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Boolean.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentJCheckBox(ed);
                    } else if (presetValue == null && ed.getTags() != null) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == String.class) {
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed);
                    } else if (editorClass == String[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Long.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentLongSpinButton(ed);
                    } else if (editorClass == long[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Integer.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentSpinButton(ed);
                    } else if (editorClass == int[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Short.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentShortSpinButton(ed);
                    } else if (editorClass == short[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Character.TYPE) {
                        // char values get a text field built with the extra argument 1.
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed, 1);
                    } else if (editorClass == char[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Float.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed);
                    } else if (editorClass == Double.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed);
                    } else {
                        selectedEditor5 = new IdePropertyEditorComponentJLabel(ed);
                    }
                    // A label reaches this point with a custom editor only through the branch for
                    // custom editors that are not Components.
                    if ((selectedEditor5 instanceof JLabel) && ed.getCustomEditor() != null) {
                        ((JLabel) selectedEditor5).setText("Editor not Component");
                    }
                    // A checkbox carries its own caption, the property's display name.
                    if (selectedEditor5 instanceof JCheckBox) {
                        ((JCheckBox) selectedEditor5).setText(pd.getDisplayName());
                    }
                    if (selectedEditor5 != null) {
                        IdePropertyEditorSupportWrapper psw5 = new IdePropertyEditorSupportWrapper(pd, ed, selectedEditor5);
                        PropertyBinding pb5 = new PropertyBinding(pd, initialValue, offset);
                        pb5.setEditor(psw5);
                        pb5.setEditorName(category);
                        // Stored under the property name, the key that getNamedElement and the
                        // editors table use.
                        info.getPropertyHolder().put(pd.getName(), pb5);
                    }
                }
            }
        }
    }

    /**
     * True when up is this object or any ancestor; walks the parent links recursively.
     */
    public final boolean isDescendingFrom(IdeObj up) {
        if (up == null) {
            return false;
        }
        if (up == this) {
            return true;
        }
        if (getParent() == null) {
            return false;
        }
        return getParent().isDescendingFrom(up);
    }

    public void prepareShow() {
    }

    public final IdeObj getActiveObj() {
        // Needs an attached document.
        return this.model.getFocusedObject();
    }

    public Object getBeanProperty(String prop) {
        return getBeanProperty(prop, getGuiComponent());
    }

    /**
     * Ide- properties are read from this object, the rest from the given bean; null when the
     * editor has no such binding.
     */
    public Object getBeanProperty(String prop, Object bean) {
        PropertyValue pv = getNamedElement(prop);
        if (pv == null) {
            return null;
        }
        if (prop.startsWith("Ide-")) {
            return pv.readValue(this);
        }
        return pv.readValue(bean);
    }

    public void getBeanProperties(boolean undo) {
        Component cp = getGuiComponent();
        if (cp != null) {
            getBeanProperties(cp, undo);
        }
    }

    /**
     * Refreshes every bound value from the bean through readValue. With undo set, each value whose
     * earlier holder value is non-null and not equal to the new one is logged as a
     * genericRecording unit, old value then new, which genericRecordingUndo and
     * genericRecordingRedo read back.
     */
    public void getBeanProperties(Object cps, boolean undo) {
        BeanEditor be = getEditor();
        Enumeration enum2 = be.getBindings();
        while (enum2.hasMoreElements()) {
            PropertyBinding pb = (PropertyBinding) enum2.nextElement();
            PropertyValue pv = be.findValue(pb.getPropertyName());
            if (pv != null) {
                Object oldValue = pv.getValue();
                Object newValue = getBeanProperty(pv.getPropertyName(), cps);
                if (undo && oldValue != newValue && oldValue != null && !oldValue.equals(newValue)) {
                    if (RcvStartUnitOfWork("Change", "genericRecording", pv.getPropertyName(), pv.getDisplayName(), true)) {
                        RcvReadObject();
                    } else {
                        RcvWriteObject(oldValue);
                    }
                    RcvWriteObject(newValue);
                    RcvEndUnitOfWork();
                }
            }
        }
    }

    public void setBeanProperties() {
        Component cp = getGuiComponent();
        if (cp != null) {
            setBeanProperties(cp);
        }
    }

    /**
     * Pushes every bound value out: Ide- values to this object's setters, the rest to cps.
     */
    public void setBeanProperties(Object cps) {
        BeanEditor be = getEditor();
        Enumeration enum2 = be.getBindings();
        while (enum2.hasMoreElements()) {
            PropertyBinding pb = (PropertyBinding) enum2.nextElement();
            PropertyValue pv = be.findValue(pb.getPropertyName());
            if (pv != null) {
                if (pv.getPropertyName().startsWith("Ide-")) {
                    setBeanProperty(pv, this);
                } else {
                    setBeanProperty(pv, cps);
                }
            }
        }
    }

    public void setBeanProperty(String prop) {
        setBeanProperty(prop, getGuiComponent());
    }

    public void setBeanProperty(String prop, Object bean) {
        setBeanProperty(getNamedElement(prop), bean);
    }

    /**
     * A null property or bean does nothing.
     */
    public void setBeanProperty(PropertyValue pv, Object bean) {
        if (pv != null && bean != null) {
            pv.writeTo(bean);
        }
    }


    
    
    private static java.awt.Component nodeComponent;
    private static java.awt.Component scrollPanel;
    private static java.awt.Component regionsPanel;
    private static java.awt.Component constraintsPanel;
    private static java.awt.Component colorsPanel;
    private static java.awt.Component fontsPanel;
    private static java.awt.Component imagePanel;
    private static java.awt.Component groupPanel;
    private static java.awt.Component layoutsPanel;
    private static java.awt.Component customizerPanel;

    /**
     * Applies edits coming from the binding wrappers; events from any other source are ignored.
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
        if(evt.getSource() instanceof IdePropertyEditorSupportWrapper)
            setPropertyValue(evt.getPropertyName(), evt.getNewValue());
    }

    protected boolean isDefaultValue(String p)
    {
       // A property the bean does not have counts as default.
       PropertyValue element = getNamedElement(p);
       if(element == null)
           return true;
       return isValueDefault(p);
    }
    protected void resetProperty(String p)
    {
        // Calls RcvResetUnitOfWork first, then writes the bound value back through
        // setPropertyValue, which records it as a normal change.
        PropertyValue element = getNamedElement(p);
        if(element != null)
        {
            RcvResetUnitOfWork();
            setPropertyValue(p, element.getBoundValue());
        }
    }
    protected boolean isPropertyEditable(String p)
    {
        PropertyValue element = getNamedElement(p);
        if(element != null)
        {
            // Editable when bit 0 of the binding's index is clear; unknown properties are not
            // editable.
            return (element.getBinding().index & 1) == 0;
        }
        return false;
    }

    protected boolean isValueDefault(String p)
    {
       PropertyValue element = getNamedElement(p);
       if(element != null)
       {
           java.beans.PropertyDescriptor d = element.getBinding().getDescriptor();
           if(java.awt.Font.class.isAssignableFrom(d.getPropertyType()))
           {
               // A font whose spec parses to style '0', or a color whose value parses to type '0',
               // counts as default whatever the comparison below says.
               FontSpec spec = new FontSpec(element.getValue() + "");
               if(spec.getStyle() == '0')
                   return true;
           }
           if(java.awt.Color.class.isAssignableFrom(d.getPropertyType()))
           {
               ColorValue value = new ColorValue(element.getValue() + "");
               if(value.getType() == '0')
                   return true;
           }
           // Otherwise values are compared as text; with a null default, an empty String is
           // rewritten to "null" so it matches ""+null. Value "" with default null is default;
           // value "a" is not.
           String st = element.getValue()+"";
           String boundvalue = element.getBoundValue()+"";
           if(element.getBoundValue() == null && element.getValue() instanceof String && st.length()==0)
           {
               st = "null";
           }
           return st.equals(boundvalue);
       }
       return false;
    }

    /**
     * Central write path for edits: name, region, bounds and layout go to dedicated setters; any
     * other property is skipped when unchanged, otherwise recorded for undo and written to this
     * object (Ide-) or to a GUI object. The parent is told afterwards so a border child can
     * rebuild its border.
     */
    public void setPropertyValue(String p, Object value)
    {
        if(p.equals("Ide-Name"))
        {
            if(value == null)
                setName(null);
            else                                
                setName(value.toString());
        }
        else if(p.equals("Ide-Region"))
            setRegion((Integer)value);
        else if(p.equals("Ide-X"))
        {
            // Bounds values are parsed from their text, so an Integer or a numeric String such as
            // "12" both work; the component moves only when the value changes.
            Integer v = new Integer(value.toString());
            if(getX() != v.intValue())
            {
                setX(v);
                updateComponentBounds();
            }
        }
        else if(p.equals("Ide-Y"))
        {
            Integer v = new Integer(value.toString());
            if(getY() != v.intValue())
            {
                setY(v);
                updateComponentBounds();
            }
        }
        else if(p.equals("Ide-CX"))
        {
            Integer v = new Integer(value.toString());
            if(getWidth() != v.intValue())
            {
                setWidth(v);
                updateComponentBounds();
            }
        }
        else if(p.equals("Ide-CY"))
        {
            Integer v = new Integer(value.toString());
            if(getHeight() != v.intValue())
            {
                setHeight(v);
                updateComponentBounds();
            }
            
        }
        else if(p.equals("Ide-Layout"))
        {
            Integer v = new Integer(value.toString());
            if(getLayout() != v.intValue())
                setLayout(v);
        }
        else
        {
            PropertyValue element = getNamedElement(p);
            // The same reference means no change; equal non-null values also return early, which
            // skips the parent notice at the end.
            if(element != null && element.getValue() != value)
            {
                if(value != null && element.getValue() != null && element.getValue().equals(value))
                {
                    return;
                }
                genericRecording(p, value);
                // Ide- values belong to this object; others go to the component when it is an
                // instance of the GUI class, else to the pane when that is, else to the component
                // anyway.
                if(p.startsWith("Ide-"))
                    element.updateValue(this, this, value);
                else
                    if(getGuiComponent() != null && getGuiClass().isAssignableFrom(getGuiComponent().getClass()))
                	    element.updateValue(this, getGuiComponent(), value);
                	else if(getGuiComponentPane() != null && getGuiClass().isAssignableFrom(getGuiComponentPane().getClass()))
                		element.updateValue(this, getGuiComponentPane(), value);                	
                    else
                		element.updateValue(this, getGuiComponent(), value);
            }
        }
        // Runs after every branch except the unchanged-value return above.
        if(getParent() != null)
            getParent().childPropertyChangeValue(this);
    }
    public void childPropertyChangeValue(IdeObj child)
    {
        // A border child's change rebuilds this object's compound border.
        if(child.isBorder()) resetBorder();
    }
    public Object getPropertyValue(String p)
    {
        // Name and bounds come from their getters, boxed; anything else is the editor's value, or
        // null for unknown names.
        if(p.equals("Ide-Name"))
            return getName();

        if(p.equals("Ide-X"))
            return new Integer(getX());
        if(p.equals("Ide-Y"))
            return new Integer(getY());
        if(p.equals("Ide-CX"))
            return new Integer(getWidth());
        if(p.equals("Ide-CY"))
            return new Integer(getHeight());

        PropertyValue element = getNamedElement(p);
        if(element != null)
            return element.getValue();
        else
            return null;
    }
    public Object getDefaultPropertyValue(String p)
    {
        // The binding's bound value, which isValueDefault and resetProperty treat as the default.
        PropertyValue element = getNamedElement(p);
        if(element != null)
            return element.getBoundValue();
        else
            return null;
    }

    protected final Vector getPropertiesVector()
    {
        // Each call starts a fresh list; the panel and item objects are constructed with it in the
        // order createPropertiesPanels creates them.
        children = new Vector();
        createPropertiesPanels();
        return children;
    }
    public final IdePropertiesPanel addPropertiesPanel(String name, javax.swing.ImageIcon image, java.awt.Component panel)
    {
        return new IdePropertiesPanel(children, name, image, panel);
    }
    public final IdePropertiesPanel addPropertiesPanel(String name, String image, java.awt.Component panel)
    {
        return new IdePropertiesPanel(children, name, image, panel);
    }
    public final IdePropertiesPanel addPropertiesPanel(String name, String image, java.awt.Component panel, java.util.Vector data)
    {
        IdePropertiesPanel panel2 = new IdePropertiesPanel(children, name, image, panel);
        panel2.setVectorData(data);
        return panel2;
    }

    public final java.awt.Component getPropertiesPanel(String className)
    {
        java.awt.Component result = null;
        try                                                   
        {                                                     
            // Panels are built by class name; a panel that listens for property changes is
            // registered with the document's change support. Failures print a trace and return
            // null.
            Class propertyClass = Class.forName(className);
            result = (java.awt.Component)propertyClass.newInstance(); 
            if(result instanceof java.beans.PropertyChangeListener)
                model.getChangeSupport().addPropertyChangeListener((java.beans.PropertyChangeListener)result);

        }                                                     
        catch(Throwable ex)                                       
        {                                                     
            ex.printStackTrace();
        }
        return result;
    }
    public final IdePropertyItem addPropertyItem(String name, Object editor)
    {
        return new IdePropertyItem(children, name, editor);
    }
    protected final IdePropertyInformation createPropertyInformation(String className, Object editor)
    {
        IdePropertyInformation result = null;
        try                                                   
        {                                                     
            Class propertyClass = Class.forName(className);
            Object obj = propertyClass.newInstance();
            // The class must offer getPropertyItem(PropertyChangeSupport, Object), called
            // reflectively with the document's change support and the given editor.
            java.lang.reflect.Method method = propertyClass.getMethod("getPropertyItem", new Class[] { java.beans.PropertyChangeSupport.class, Object.class });
            result = (IdePropertyInformation)method.invoke(obj, new Object[] { model.getChangeSupport(), editor });
        }                                                     
        catch(Throwable ex)                                  
        {                                                     
            ex.printStackTrace(System.out);
        }
        return result;
    }

    /**
     * Builds the property sheet: one panel per category that applies to this object, then one item
     * per visible binding in both its own category and Reset. The panel components are static and
     * built once, so all objects share them.
     */
    public void createPropertiesPanels()
    {
        if(nodeComponent == null)
            nodeComponent = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        addPropertiesPanel("Properties", "jbc/ide/images/IdeSetting.gif", nodeComponent);

        // The six tab settings are flagged when the parent is not a JTabbedPane and cleared when
        // it is.
        boolean TabbedFlag = true;
        if(getParent() != null)
        {
            if(javax.swing.JTabbedPane.class.isAssignableFrom(getParent().getGuiClass()))
                TabbedFlag = false;
        }
        applyFlag("Ide-TabbedTitle", TabbedFlag);
        applyFlag("Ide-TabbedImage", TabbedFlag);
        applyFlag("Ide-TabbedDisabledImage", TabbedFlag);
        applyFlag("Ide-TabbedBackground", TabbedFlag);
        applyFlag("Ide-TabbedForeground", TabbedFlag);
        applyFlag("Ide-TabbedEnabled", TabbedFlag);

        if(colorsPanel == null)
            colorsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorColorContainer");
        // Colors, Fonts and Images panels appear only when the editor holds bindings of that kind.
        if(getEditor().hasColorProperties())
            addPropertiesPanel("Colors", "jbc/ide/images/IdeRGB.gif", colorsPanel, null);
       
        if(fontsPanel == null)
            fontsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorFontContainer");
        if(getEditor().hasFontProperties())
            addPropertiesPanel("Fonts", "jbc/ide/images/IdeFont.gif", fontsPanel, null);

        if(boundsPanel == null)
            boundsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        // Bounds shows for resizable objects unless they fill the center of a BorderLayout parent:
        // a child with region 1 under a parent with layout 1 gets no Bounds panel.
        if(isResizable())
        {
            boolean flag = false;
            flag |= getParent() == null;
            if(getParent() != null)
            {
                flag |= getParent().getLayout() != 1;
                if(getParent().getLayout() == 1 && getRegion() != 1)
                    flag |= true;
            }
            
            if(flag)
            {                
                addPropertiesPanel("Bounds", "jbc/ide/images/IdeSize.gif", boundsPanel);
                applyFlag("Ide-X", true);
                applyFlag("Ide-Y", true);
                // X and Y have their flag cleared only for top-level objects and for movable
                // children of a null-layout parent (layout 0); otherwise both stay flagged.
                if(getParent() == null) 
                {
                    applyFlag("Ide-X", false);
                    applyFlag("Ide-Y", false);
                }
                else if(isMovable() && getParent().getLayout() == 0) 
                {
                    applyFlag("Ide-X", false);
                    applyFlag("Ide-Y", false);
                }
            }
        }

        if(scrollPanel == null)
            scrollPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        // Only objects whose getGuiPaneClassName names a class get the ScrollPane panel; the base
        // version returns null.
        if(getGuiPaneClassName() != null)
            addPropertiesPanel("ScrollPane", "jbc/ide/images/IdeScrollPane.gif", scrollPanel);

        // The scroll settings are flagged unless the bean is embedded in its pane.
        if(getEmbeddedWithinScrollPane()) 
        {
            applyFlag("Ide-ScrollMode", false);
            applyFlag("Ide-VerticalScrollBarPolicy", false);
            applyFlag("Ide-HorizontalScrollBarPolicy", false);
        }
        else
        {
            applyFlag("Ide-ScrollMode", true);
            applyFlag("Ide-VerticalScrollBarPolicy", true);
            applyFlag("Ide-HorizontalScrollBarPolicy", true);
        }


        if(groupPanel == null)
            groupPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorStartGroupContainer");
        // A member of an exclusion group sees a Group panel listing every sibling, itself
        // included, that is also in an exclusion group.
        if(isMultipleExclusion())
            if(getParent() != null)
            {
                addPropertiesPanel("Group", "jbc/ide/images/IdeGroup.gif", groupPanel, null);
                for(int i = 0, max = getParent().getChildrenCount();i < max;i++)
                {
                    IdeObj item = getParent().getChild(i);
                    if(item.isMultipleExclusion())
                        addPropertyItem("Group", item);
                }
            }

        if(imagePanel == null)
            imagePanel = getPropertiesPanel("jbc.ide.IdePropertyEditorImageContainer");
        if(getEditor().hasImageProperties())
            addPropertiesPanel("Images", "jbc/ide/images/IdeDiapo.gif", imagePanel, null);

        if(regionsPanel == null)
            regionsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        if(constraintsPanel == null)
            constraintsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        // Placement panel for a child component: toolbars get Regions plus their orientation
        // editor; others get Regions under a BorderLayout parent (1) or Constraints under a
        // GridBagLayout parent (6).
        if(isComponent())
        {
            if(getParent() != null)
            {
                if(javax.swing.JToolBar.class.isAssignableFrom(getGuiClass())) 
                {
                    addPropertiesPanel("Regions", "jbc/ide/images/IdeRegions.gif", regionsPanel, null);
                    
                    PropertyValue item = getNamedElement("orientation");                    
                    PropertyBinding bind = item.getBinding();
                    if(!item.isHidden())                        
                        addPropertyItem("Regions", bind.getEditor());
                }
                else
            	    if(getParent().getLayout() == 1) 
            		    addPropertiesPanel("Regions", "jbc/ide/images/IdeRegions.gif", regionsPanel, null);
            	    else if(getParent().getLayout() == 6) 
            		    addPropertiesPanel("Constraints", "jbc/ide/images/IdeConstraints.gif", constraintsPanel, null);
            }
        }

        if(layoutsPanel == null)
            layoutsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        // Every layout setting is flagged, then the flag is cleared on exactly those that
        // generateLayoutCode uses for the current layout: insets for gridbag, axis for box, rows,
        // columns and gaps for grid, alignment and gaps for flow, gaps for border and card.
        if(isLayoutSupported())
        {
            addPropertiesPanel("Layouts", 
            				   "jbc/ide/images/IdeLayout.gif", layoutsPanel);
            	
            applyFlag("Ide-LayoutInsets", true);
            applyFlag("Ide-LayoutColumns", true);
            applyFlag("Ide-LayoutRows", true);
            applyFlag("Ide-LayoutHorizontalGap", true);
            applyFlag("Ide-LayoutVerticalGap", true);
            applyFlag("Ide-LayoutAlignment", true);
            applyFlag("Ide-LayoutInsets", true);
            applyFlag("Ide-LayoutAxis", true);

            int layout = getLayout();
            if(layout == 6) 
            {
                applyFlag("Ide-LayoutInsets", false);
            }
            else if(layout == 2) 
            {
               	applyFlag("Ide-LayoutAxis", false);
            }
            else if(layout == 7)
            {
                applyFlag("Ide-LayoutColumns", false);
                applyFlag("Ide-LayoutRows", false);
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
            else if(layout == 5) 
            {
                applyFlag("Ide-LayoutAlignment", false);
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
            else if(layout == 1)
            {
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
            else if(layout == 4)
            {
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
        }
        if(resetPanel == null)
            resetPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorResetContainer");
        // Reset is always shown; each visible binding is added to it in the loop at the end.
        addPropertiesPanel("Reset", "jbc/ide/images/IdeReset.gif", resetPanel);

        if(beanDocsPanel == null)
            beanDocsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorBeanDocContainer");
        if(getGuiClass() != null)
        {   
            addPropertiesPanel("BeanDocs", "jbc/ide/images/IdeInfo.gif", beanDocsPanel);
            addPropertyItem("BeanDocs", getGuiClass());
        }
        if(customizerPanel == null)
            customizerPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorCustomizerContainer");
                    
        // Customizer shows only when a component exists and the bean data names a customizer
        // class.
        if(getGuiComponent() != null && guiBeanData().getCustomizerClass() != null)
        {
            addPropertiesPanel("Customizer", getImageIcon32(), customizerPanel);
    		addPropertyItem("Customizer", guiBeanData().getCustomizerClass());
        }
        // Lets the parent add panels that depend on this child.
        if(getParent() != null)
            getParent().addChildPropertiesPanels(this);

        BeanEditor editor = getEditor();
        java.util.Enumeration enumx = editor.getBindings();
        while(enumx.hasMoreElements()) 
        {
            PropertyBinding element = (PropertyBinding)enumx.nextElement();
            PropertyValue pe = editor.findValue(element.getPropertyName());
            // Bindings whose value is hidden are left out of every panel.
            if(!(pe == null || pe.isHidden()))
            {
                addPropertyItem(element.getEditorName(), element.getEditor());
                addPropertyItem("Reset", element.getEditor());
            }
        }         
    }
    public void addChildPropertiesPanels(IdeObj child)
    {
    }
    /**
     * Records one property change as old value then new value, which genericRecordingUndo and
     * genericRecordingRedo read back in that order; the subject string names that pair. Nothing is
     * recorded when recording is off, the property is unknown or the value equals the current one.
     */
    public void genericRecording(String p, Object obj)
    {
        if(!isRcvEnable())
            return;
        PropertyValue element = getNamedElement(p);
        if(element == null)
            return;
        if(obj != null && element.getValue() != null && element.getValue().equals(obj))
            return;
        // When the start call returns true, the stored old value is read back and kept instead of
        // a new one being written.
        if(RcvStartUnitOfWork("Change", "genericRecording", p, element.getDisplayName(), true)) 
        {
            RcvReadObject();
        }
        else
        {
            RcvWriteObject(getPropertyValue(p));
        }        
        RcvWriteObject(obj);
        RcvEndUnitOfWork();
    }
    /**
     * Recording is off while the old value is reapplied, so the undo itself is not logged;
     * listeners hear a change from the current value to the old one.
     */
    public void genericRecordingUndo(String method, String p)
    {
        boolean flag = isRcvEnable();
        setRcvEnable(false);
        
        Object old = RcvReadObject();
        Object cur = RcvReadObject();
        setPropertyValue(p, old);
        firePropertyChange(p, cur, old);
        setRcvEnable(flag);
    }
    public void genericRecordingRedo(String method, String p)
    {
        // Reads the same two values as undo and applies the second, newer one.
        boolean flag = isRcvEnable();
        setRcvEnable(false);
        
        Object old = RcvReadObject();
        Object cur = RcvReadObject();
        setPropertyValue(p, cur);
        firePropertyChange(p, old, cur);
        setRcvEnable(flag);
    }

    public void resetBorder()
    {
        // Rebuilds the component's border from the default border captured in setGuiComponent,
        // wrapped in one CompoundBorder per child border in child order: default D and children A
        // then B give Compound(Compound(D, A), B). Non-Swing components are left alone.
        if(!(getGuiComponent() instanceof javax.swing.JComponent)) 
            return;
        javax.swing.JComponent content = (javax.swing.JComponent)getGuiComponent();
        javax.swing.border.Border border = getDefaultBorder();
        for(int k = 0, max = getChildrenCount();k < max;k++)
        {
            IdeObj child = getChild(k);
            javax.swing.border.Border subborder = child.getBorder();
            if(subborder != null)
            {
                border = new javax.swing.border.CompoundBorder(border,subborder);                    
            }
        }
        content.setBorder(border);
    }
    public boolean isBorder()
    {
        return isBorder(getGuiClass());
    }
    public boolean isBorder(Class guiClass)
    {
        return javax.swing.border.Border.class.isAssignableFrom(guiClass);
    }
    public javax.swing.border.Border getBorder()
    {
        // Returns null here, so only objects whose class overrides this contribute a border in
        // resetBorder.
        return null;
    }
    
    public boolean isLayoutSupported()
    {
        return getEditor().supportsLayout();
    }
    public boolean isComponent()
    {
        return isComponent(getGuiClass());
    }
    public boolean isComponent(Class guiClass)
    {
        // AWT components and menu components both count; borders and table columns do not.
        if(java.awt.Component.class.isAssignableFrom(guiClass))
            return true;
        if(java.awt.MenuComponent.class.isAssignableFrom(guiClass))
            return true;
        return false;
    }
    public boolean isJComponent()
    {
        return isJComponent(getGuiClass());
    }
    public boolean isJComponent(Class guiClass)
    {
        return javax.swing.JComponent.class.isAssignableFrom(guiClass);
    }
    public boolean isSwingClass()
    {
        return isSwingClass(getGuiClass());
    }
    /**
     * Swing here means a border, JComponent, JApplet, TableColumn, JFrame, JDialog or JWindow;
     * acceptDragOver uses it to keep AWT and Swing apart.
     */
    public boolean isSwingClass(Class guiClass)
    {
        if(isBorder(guiClass))
            return true;
        if(isJComponent(guiClass))
            return true;
        if(isJApplet(guiClass))
            return true;
        if(javax.swing.table.TableColumn.class.isAssignableFrom(guiClass))
            return true;
        if(javax.swing.JFrame.class.isAssignableFrom(guiClass))
            return true;
        if(javax.swing.JDialog.class.isAssignableFrom(guiClass))
            return true;
        if(javax.swing.JWindow.class.isAssignableFrom(guiClass))
            return true;
        return false;
    }
    public boolean isJApplet()
    {
        return isJApplet(getGuiClass());
    }
    public boolean isJApplet(Class guiClass)
    {
        return javax.swing.JApplet.class.isAssignableFrom(guiClass);
    }

    protected final int getEventCount()
    {
        // A disposed object, whose list is null, reports no events.
        return eventBindings == null ? 0 : eventBindings.getSize();
    }
    
    protected final StringHolder getEventEntry(int index)
    {
        return (StringHolder)eventBindings.get(index);
    }

    // Removes the event binding at the given index together with its handler method
    // and returns the text of that method.
    protected final String getEventValue(int index)
    {
        String result = "";
        // Without a class name there is no source to edit: the binding is dropped and "" returned,
        // with no recording and no change notice.
        if(!model.hasClassName()) 
        {
            eventBindings.removeAt(index);
            return result;
        }

        // Recording is off while the method is cut out of the source.
        boolean RcvEnable = isRcvEnable();
        setRcvEnable(false);
        StringHolder holder = getEventEntry(index);
        if(holder != null) 
        {
            String eventname = getEventMethodName(holder.text);
            if(eventname != null)
            {
                // Finds the generated method <name>_<full method name> in the current source tree
                // and removes it, keeping its text as the result.
                Segment2 root = Segment2.getCurrentRoot();
                if(root != null)
                {
                    Segment2 segment = root.findMethod(eventname);                
                    if(segment != null)   
                    {
                        result = segment.getText();
                        segment.remove();
                    }                                            
                }
            }
            eventBindings.removeAt(index);
        }            
        setRcvEnable(RcvEnable);

        // Listeners hear ChangeEvent even when no method text was found.
        model.fireChange("ChangeEvent", null, this);

        return result;
    }
    /**
     * Index of the first binding with exactly that text, or -1.
     */
    protected final int indexOfEvent(String text)
    {
        for(int k = 0, max = getEventCount();k < max;k++)
        {
            if(getEventEntry(k).text.equals(text))
                return k;
        }
        return -1;
    }
    protected final String getEventMethodName(String event) 
    {
        MethodInfo method = getEventMethodDescriptor(event);
        if(method == null)
            return null;
        // Object "ok" and a method whose full name is F give "ok_F"; null when the descriptor
        // names no known listener method.
        return new StringBuffer().append(getName()).append("_").append(method.getFullName()).toString();
    }
    /**
     * Records the binding text and the removed method body, so removeEventUndo can rebuild both;
     * an unknown event records nothing.
     */
    protected final void removeEventAndRecord(String event)
    {
        int index = indexOfEvent(event);
        if(index != -1)
        {
            StringHolder holder = getEventEntry(index);

            RcvStartUnitOfWork("Remove event", "removeEvent", event, false);
            RcvWriteString(holder.text);
            String value = getEventValue(index);
            RcvWriteLongString(value);
            RcvEndUnitOfWork();
        }
    }
    /**
     * Reads text and body in the order removeEventAndRecord wrote them and restores both through
     * setEvent, with recording off.
     */
    public final void removeEventUndo(String arg, String method)
    {
        boolean RcvEnable = isRcvEnable();
        setRcvEnable(false);

        String event = RcvReadString();
        String value = RcvReadLongString();
        setEvent(event, value);

        setRcvEnable(RcvEnable);
    }
    private StringHolder findEvent(String text)
    {
        for(int k = 0, max = getEventCount();k < max;k++)
        {
            StringHolder holder = getEventEntry(k);
            if(holder.text.equals(text))
                return holder;
        }
        return null;
    }





	/** Redoes the removal of an event */
	public final void removeEventRedo(String inMethod, String inLabel) {
		// Disable recording
		boolean recorderIsEnabled = isRcvEnable();
		// With recording off, the writes inside removeEventAndRecord are dropped, so only the
		// removal happens.
		setRcvEnable(false);

		// Remove event
		removeEventAndRecord(RcvReadString());

		// Re-enable recording
		setRcvEnable(recorderIsEnabled);
	}

	/**
	 * Looks up the MethodInfo for a descriptor of the form
	 * eventSetName_methodName.
	 */
	public final MethodInfo getEventMethodDescriptor(String eventDescriptor) {
		// The descriptor has the form eventSet_method; one without two tokens makes nextToken
		// throw NoSuchElementException, and text after a second "_" is ignored.
		StringTokenizer tokenizer = new StringTokenizer(eventDescriptor, "_");
		String eventSetName = tokenizer.nextToken();
		String methodName = tokenizer.nextToken();

		EventSetInfo[] eventSetInfoList = getEventDescriptors();
		for (int i = 0; i < eventSetInfoList.length; i++) {
			// Find event set / adapter
			if (eventSetName.equals(eventSetInfoList[i].getName2())) {
				// Event sets and their listener methods are both matched through getName2; null
				// when nothing matches.
				MethodInfo[] methodInfoList = (MethodInfo[]) eventSetInfoList[i]
						.getListenerMethods();

				// Find the method being invoked
				for (int k = 0; k < methodInfoList.length; k++) {
					if (methodName.equals(methodInfoList[k].getName2())) {
						return methodInfoList[k];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Records a method body with an event descriptor
	 * 
	 * @param aMethod
	 *            The event method
	 * @param aMethodBody
	 *            The method body
	 */
	public final void setEvent(MethodInfo aMethod, String aMethodBody) {
		setEvent(aMethod.getFullName(), aMethodBody);
	}

	/**
	 * Records a method body with an event descriptor
	 * 
	 * @param aName
	 *            The MethodInfo name
	 * @param methodBody
	 *            The method body
	 */
	public final void setEvent(String aName, String methodBody) {

		// Find if already exists
		int offset = indexOfEvent(aName);
		// Reuses the existing binding for this descriptor, or makes a new holder that is only
		// added to the list further down.
		StringHolder holder;
		if (offset == -1) {
			holder = new StringHolder(aName);
		} else {
			holder = getEventEntry(offset);
		}

		// default the method body
		if (methodBody == null || methodBody.length() == 0) {
			// An empty body is defaulted: the method text already in the source is reused,
			// otherwise a fresh method with a body is generated, indented to the class depth.
			// Without a current source tree the body stays empty.
			methodBody = "";
			Segment2 segment = Segment2.getCurrentRoot();
			if (segment != null) {
				String method = getEventMethodName(holder.text);
				Segment2 classSegment = segment.findClass(model.getClassName());
				Segment2 methodSegment = segment.findMethod(method);
				if (methodSegment == null) {
					StringBuffer buffer = new StringBuffer(1024);
					buffer.ensureCapacity(1024);
					// The indent level is reset and then raised once per class nesting level
					// before the first newline and the generated method.
					openCodeBlock();
					for (int i = 0; classSegment != null && i < classSegment.depth; i++) {
						addIndentation();
					}
					newLine(buffer);
					generateEventMethodByName(aName, buffer, true);
					methodBody = buffer.substring(0);
				} else {
					methodBody = methodSegment.getText();
				}
			}
		}

		// Extract and remove the old method
		String method = getEventMethodName(holder.text);
		// The old method text is removed and the body inserted into the class segment, at the
		// bottom when IdeOptions.AddMethodAtBottom says so; nothing is inserted when the class
		// segment is missing.
		if (method != null) {
			Segment2 segment = Segment2.getCurrentRoot();
			if (segment != null) {
				Segment2 classSegment = segment.findClass(model.getClassName());
				Segment2 methodSegment = segment.findMethod(method);
				if (methodSegment != null) {
					methodSegment.remove();
				}

				// Place in the root manager
				if (classSegment != null) {
					classSegment.insertSegment(methodBody,
							IdeOptions.AddMethodAtBottom);
				}
			}
		}

		// Assign to the variable
		eventBindings.set(holder, offset);

		// Only a new binding is recorded, as the descriptor then the body, the order setEventRedo
		// reads them; a changed body for an existing binding is not recorded.
		if (offset == -1) {
			RcvStartUnitOfWork("Set event", "setEvent", aName, false);
			RcvWriteString(aName);
			RcvWriteLongString(methodBody);
			RcvEndUnitOfWork();
		}

		model.fireChange("ChangeEvent", null, this);
	}

	/** The principle method, which undoes adding a new event to a key */
	public final void setEventUndo(String inMethod, String inLabel) {
		// Disable recording
		boolean recorderIsEnabled = isRcvEnable();
		// With recording off, removeEventAndRecord only removes the event and leaves no record.
		setRcvEnable(false);

		// Set event undo
		removeEventAndRecord(RcvReadString());

		// Re-enable recording
		setRcvEnable(recorderIsEnabled);
	}

	/** The principle method, which redoes adding a new event to a key */
	public final void setEventRedo(String inMethod, String inLabel) {
		// Disable recording
		boolean recorderIsEnabled = isRcvEnable();
		// Reapplies the descriptor and body in the order setEvent recorded them.
		setRcvEnable(false);

		// Set event redo
		setEvent(RcvReadString(), RcvReadLongString());

		// Re-enable recording
		setRcvEnable(recorderIsEnabled);
	}

	/** Resets the indentation level for the code synthesis */
	protected final void openCodeBlock() {
		// Every indentation and bracket helper below forwards to the document, so all objects
		// generating for one document work against its indent level.
		model.resetIndent();
	}

	/** Adds one level of indentation for the code synthesis */
	public final void addIndentation() {
		model.increaseIndent();
	}

	/** Removes one level of indentation for the code synthesis */
	public final void subIndentation() {
		model.decreaseIndent();
	}

	/** Inserts a newline at the current indentation level. */
	public final StringBuffer newLine(StringBuffer buffer) {
		return model.appendNewLine(buffer);
	}

	/**
	 * Inserts a newline for a defined number of lines with the current
	 * indentation level
	 */
	public final StringBuffer newLine(StringBuffer buffer, int lines) {
		return model.appendLines(buffer, lines);
	}

	/**
	 * Starts a bracket block, assumes the string is already accounted for the
	 * indentation level and issues a carriage return
	 */
	public final StringBuffer startBracket(StringBuffer buffer) {
		return model.openBlock(buffer);
	}

	/**
	 * Starts a bracket block, assumes the string has indentation, issues a
	 * carriage return (and optionally inserts a string beside the bracket)
	 */
	public final StringBuffer startBracket(StringBuffer buffer, String suffix) {
		return model.openBlockText(buffer, suffix);
	}

	/**
	 * Starts a bracket block, assumes the string is already accounted for the
	 * indentation level and issues a defined number of carriage return's
	 */
	public final StringBuffer startBracket(StringBuffer buffer, int lines) {
		return model.openBlockLines(buffer, lines);
	}

	/**
	 * Starts a bracket block, assumes the string is already accounted for the
	 * indentation level and issues a defined number of carriage return's (and
	 * optionally inserts a string beside the bracket)
	 */
	public final StringBuffer startBracket(StringBuffer buffer, int lines,
			String suffix) {
		return model.openBlockFull(buffer, lines, suffix);
	}

	/**
	 * Closes a bracket block, assumes a carriage return and indentation before
	 * the block is finally closed
	 */
	public final StringBuffer endBracket(StringBuffer buffer) {
		return model.closeBlock(buffer);
	}

	/**
	 * Closes a bracket block, assumes the end bracket is indented given the
	 * block contents and a defined number of carriage returns
	 */
	public final StringBuffer endBracket(StringBuffer buffer, int lines) {
		return model.closeBlockLines(buffer, lines);
	}

	/**
	 * Closes a bracket block, assumes a carriage return and indentation before
	 * the block is finally closed (and optionally inserts a string beside the
	 * bracket)
	 */
	public final StringBuffer endBracket(StringBuffer buffer, String suffix) {
		return model.closeBlockText(buffer, suffix);
	}

	/**
	 * Closes a bracket block, assumes the end bracket is indented given the
	 * block contents and a defined number of carriage returns and indentation
	 * before the block is finally closed (and optionally inserts a string beside
	 * the bracket)
	 */
	public final StringBuffer endBracket(StringBuffer buffer, int lines,
			String suffix) {
		return model.closeBlockFull(buffer, lines, suffix);
	}

	/** Hook for code generated after this object was added; empty by default */
	public void generateChildrenAdded(StringBuffer buffer, IdeObj added,
			boolean addThis) {
	}

	/**
	 * Emits the code that adds child added to self. Under GridBagLayout it writes only the
	 * constraint fields that changed since the previous child, using the caches reset by
	 * generateLayoutCode; two children with gridwidth 1 produce a single "constraints.gridwidth =
	 * 1;" line.
	 */
	public void generateAddChildLayout(StringBuffer buffer, IdeObj added,
			boolean addThis) {
		Object constraints = null;
		Insets insets = null;

		// Specialize proportions for the gridbag layout
		if (getLayout() == 6) {
			// Default layout properties
			insets = added.getGridInsets();

			// Manage space constraints
			if (insets.bottom == 0 && insets.right == 0 && insets.left == 0
					&& insets.top == 0) {
				// Match defaults
				if (!constraintsPending) {
					// All-zero child insets reuse defaultInsets, written once until a child with
					// its own insets breaks the run.
					buffer.append("constraints.insets = defaultInsets;");
					newLine(buffer);
					constraintsPending = true;
				}
			} else {
				// Child insets are added to the parent's layout insets: layout (5,5,5,5) and child
				// (0,2,0,0) give new java.awt.Insets(5,7,5,5).
				Insets pInsets = getLayoutInsets();
				buffer.append("constraints.insets = new java.awt.Insets("
						+ (pInsets.top + insets.top) + ","
						+ (pInsets.left + insets.left) + ","
						+ (pInsets.bottom + insets.bottom) + ","
						+ (pInsets.right + insets.right) + ");");
				newLine(buffer);
				constraintsPending = false;
			}

			// Extract internal values from the data object
			int gridWidth = added.getGridWidth();
			// Values are emitted as their editor's Java text but compared with the caches as ints.
			String widthText = added.getPropertyValueString("Ide-GridWidth",
					true);

			// Create and assign the grid width value
			if (constraintGridWidth != gridWidth) {
				constraintGridWidth = gridWidth;
				buffer.append("constraints.gridwidth = " + widthText + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			int gridHeight = added.getGridHeight();
			String heightText = added.getPropertyValueString("Ide-GridHeight",
					true);

			// Create and assign the grid height value
			if (constraintGridHeight != gridHeight) {
				constraintGridHeight = gridHeight;
				buffer.append("constraints.gridheight = " + heightText + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			int gridx = added.getGridX();
			String gridxText = added.getPropertyValueString("Ide-GridX", true);

			// Create and assign the grid x value
			if (constraintGridX != gridx) {
				constraintGridX = gridx;
				buffer.append("constraints.gridx = " + gridxText + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			int gridy = added.getGridY();
			String gridyText = added.getPropertyValueString("Ide-GridY", true);

			// Create and assign the grid y value
			if (constraintGridY != gridy) {
				constraintGridY = gridy;
				buffer.append("constraints.gridy = " + gridyText + ";");
				newLine(buffer);
			}

			// Create and assign the grid weight x value
			if (constraintWeightX != added.getGridWeightX()) {
				constraintWeightX = added.getGridWeightX();
				// Weights are stored as percents and emitted as fractions: 50 becomes 0.5.
				buffer.append("constraints.weightx = "
						+ (added.getGridWeightX() / 100.0) + ";");
				newLine(buffer);
			}

			// Create and assign the grid weight y value
			if (cachedLayoutValue != added.getGridWeightY()) {
				cachedLayoutValue = added.getGridWeightY();
				buffer.append("constraints.weighty = "
						+ (added.getGridWeightY() / 100.0) + ";");
				newLine(buffer);
			}

			String anchor = added.getPropertyValueString("Ide-GridAnchor", true);

			// Create and assign the anchor value
			if (cachedValue != added.getGridAnchor()) {
				cachedValue = added.getGridAnchor();
				buffer.append("constraints.anchor = " + anchor + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			String fillText = added
					.getPropertyValueString("Ide-GridFill", true);

			// Create and assign the grid fill value
			if (constraintFill != added.getGridFill()) {
				constraintFill = added.getGridFill();
				String[] constants = { "None", "Both", "Horizontal", "Vertical" };
				buffer.append("constraints.fill = " + fillText + ";");
				newLine(buffer);
			}

			// Assign Constraints
			buffer.append("gridBagLayout.setConstraints(get_"
					+ added.getScrollPaneComponentName()
					+ "(), constraints);");
			// setConstraints and add refer to the get_<name> accessor, or get_<name>_ScrollPane
			// when embedded, and to the gridBagLayout and constraints locals declared by
			// generateLayoutCode.
			newLine(buffer);

			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "());");

		} else if (getLayout() == 1) {
			// Extract internal values from the data object
			String region = added.getPropertyValueString("Ide-Region", true);

			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "()," + region + ");");
		} else {
			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "());");
		}
		newLine(buffer);
	}

	/** Method that passes the layout to the parent */
	public void generateAddChild(StringBuffer buffer, IdeObj added,
			boolean addThis) {
		// Create add code with layout
		if (isLayoutSupported()) {
			// Layout-capable containers go through generateAddChildLayout; others emit a plain
			// add. The child's own hook runs in both cases.
			generateAddChildLayout(buffer, added, addThis);
		} else {
			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "());");
			newLine(buffer);
		}

		// Handle children
		added.generateChildrenAdded(buffer, this, addThis);
	}

	public void generateBorder(StringBuffer buffer, IdeObj border,
			boolean addThis) {
		// A border child is composed with whatever border self already has, as resetBorder does in
		// the designer.
		buffer.append("self.setBorder(new javax.swing.border.CompoundBorder(self.getBorder(),"
				+ "get_" + border.getScrollPaneComponentName() + "()));");
		newLine(buffer);
	}

	/**
	 * Get a list of supported event descriptors for this object type
	 */
	protected final EventSetInfo[] getEventDescriptors() {
		// The array built by loadBeanData and shared by all objects of the class; markUsedEvents
		// writes its marks into it.
		return guiBeanData().getActionArray();
	}

	/**
	 * Gets a list of EventSetInfo objects who have been marked as used.
	 */
	protected final EventSetInfo[] markUsedEvents() {
		// Gets the event data optimized for the GUI
		EventSetInfo[] events = getEventDescriptors();

		// Inspect each event to determine use
		for (int i = 0; i < events.length; i++) {
			// Initialize the callbacks to be unused
			events[i].setConstrained(false);

			// Get the callback methods
			MethodInfo[] methods = (MethodInfo[]) events[i].getListenerMethods();

			// Marks each of the needed methods in the listeners
			for (int k = 0; k < methods.length; k++) {
				// Init as not constrained
				methods[k].setConstrained(false);

				// find if used
				if (findEvent(methods[k].getFullName()) != null) {
					// A method is marked when this object has a binding with its full name, and
					// its event set is marked with it. The array is shared per class, so the marks
					// reflect the last object marked, and generation must follow markUsedEvents
					// for the same object.
					methods[k].setConstrained(true);

					// Mark the listener as used
					events[i].setConstrained(true);
				}
			}
		}

		// Return the data
		return events;
	}

	/**
	 * Generates the statements which add the used listeners (if any) to the
	 * object in question.
	 */
	protected final void generateAddListeners(EventSetInfo[] events,
			StringBuffer buffer) {

		// Do not create anything, if nothing to add
		if (getEventCount() == 0) {
			return;
		}

		// Header comment
		newLine(buffer);
		buffer.append("/* Adds Listener(s) */");
		newLine(buffer);
		for (int i = 0; i < events.length; i++) {
			// Ensure the listener is used
			if (events[i].isConstrained()) {
				// Append the 'add' method
				buffer.append("self.");
				// Object "ok" and event set "action" give self.<add method>(new
				// ok_ActionAdapter()); the set name gets its first letter upper-cased.
				buffer.append(events[i].getAddMethodName());
				buffer.append("(new ");
				buffer.append(getName() + "_");
				String header = events[i].getName2().substring(0, 1)
						.toUpperCase();
				buffer.append(header + events[i].getName2().substring(1));
				buffer.append("Adapter());");
				newLine(buffer);
			}
		}
	}

	/**
	 * Generates adapter classes based upon the events bound to the class
	 */
	protected final void generateAdapterClasses(EventSetInfo[] events,
			StringBuffer buffer) {

		// Do not create adapter class, if nothing to add
		if (getEventCount() == 0) {
			return;
		}

		// Processes each entry and records the adapter class
		for (int i = 0; i < events.length; i++) {
			// Ensure the listener is used
			if (events[i].isConstrained()) {
				// Adapter Class Header
				buffer.append("/**");
				newLine(buffer);
				buffer.append(" * Class:   ");
				buffer.append(getName() + "_");
				String header = events[i].getName2().substring(0, 1)
						.toUpperCase();
				// Adapter name: capitalised event set name plus "Adapter"; the class itself is
				// prefixed with the object name and "_", matching generateAddListeners.
				String adapterName = header
						+ events[i].getName2().substring(1) + "Adapter";
				buffer.append(adapterName);
				buffer.append(" <br>");
				newLine(buffer);
				buffer.append(" * Adapter: ");
				// Event adapter
				buffer.append(adapterName);
				buffer.append(" <br>");
				newLine(buffer);
				buffer.append(" * Interface: ");
				buffer.append(events[i].getListenerType().getName());
				buffer.append(" <br>");
				newLine(buffer);
				generateNote(events[i].getName2(), events[i]
						.getShortDescription(), buffer);
				buffer.append(" */");
				newLine(buffer);

				// Adapter Class Declaration
				buffer.append("protected class ");
				buffer.append(getName() + "_");
				buffer.append(adapterName);

				// Extends an adapter class from the listener's package if one
				// exists, else implements the listener interface.
				boolean isBase = false;

				// If the listener's package has a class named like the adapter, the generated
				// class extends it and writes only marked methods; otherwise it implements the
				// listener and writes every method. Set "mouse" with listener
				// java.awt.event.MouseListener tries java.awt.event.MouseAdapter, which exists, so
				// the class extends it.
				try {
					// Get the event listener name
					String listenerName = events[i].getListenerType().getName();

					// Get the package of the listener
					int index = listenerName.lastIndexOf(".");

					// Ensure a valid package exists
					if (index != -1) {
						// Extract the package
						String listenerPackage = listenerName.substring(0,
								index + 1);

						// Build the adapter class name
						String comparisonName = listenerPackage + adapterName;

						// Test if the adapter class exists
						Class.forName(comparisonName);

						// Class exists, then inherit from it
						isBase = true;
						buffer.append(" extends ");
						buffer.append(comparisonName);
					}
				} catch (Throwable exception) {
					// No adapter class found
				}

				// Appends the interface if no base class found
				if (!isBase) {
					// Adapter Class Declaration
					buffer.append(" implements ");
					buffer.append(events[i].getListenerType().getName());
				}

				// Starts the body and assigns tabbing
				startBracket(buffer);

				// Generates the methods
				generateAdapterMethods(events[i], isBase, buffer);

				// Generates the end body and reduces tabbing
				endBracket(buffer, 2, " /* End of Class: " + getName() + "_"
						+ adapterName + " */");

				// Adds two lines
				newLine(buffer, 2);

			}
		}
	}

	/**
	 * Generates the methods for the adapter classes
	 */
	protected final void generateAdapterMethods(EventSetInfo events,
			boolean isBase, StringBuffer buffer) {

		// Set the event
		MethodInfo[] methods = (MethodInfo[]) events.getListenerMethods();

		// Get the number of methods
		for (int i = 0; i < methods.length; i++) {

			// Only emit constrained methods (all of them for an interface)
			if (methods[i].isConstrained() || !isBase) {
				// Generates the method header
				buffer.append("/**");
				newLine(buffer);
				buffer.append(" * Method: ");
				buffer.append(methods[i].getName2());
				buffer.append(" <br>");
				newLine(buffer);
				generateNote(methods[i].getName2(), methods[i]
						.getShortDescription(), buffer);
				buffer.append(" * @param ");
				// Only the first parameter type is written, named by IdeOptions.EventAbbreviation.
				buffer.append(methods[i].getParameterTypes2()[0].getName());
				buffer.append(" " + IdeOptions.EventAbbreviation);
				newLine(buffer);
				buffer.append(" * @return " + methods[i].getReturnType2()
						.getName());
				newLine(buffer);
				// Marked methods forward to <name>_<full name>(event) in the outer class; unmarked
				// ones, written only when implementing the interface, get an empty body with a
				// note.
				if (methods[i].isConstrained()) {
					buffer.append(" * @see #");
					buffer.append(getName() + "_");
					buffer.append(methods[i].getFullName());
					newLine(buffer);
				}
				buffer.append(" */");
				newLine(buffer);

				// Prototype
				buffer.append("public " + methods[i].getReturnType2().getName()
						+ " ");
				buffer.append(methods[i].getName2());
				buffer.append("(");
				buffer.append(methods[i].getParameterTypes2()[0].getName());
				buffer.append(" " + IdeOptions.EventAbbreviation + ")");

				// Empty the method contents for convenience
				if (methods[i].isConstrained()) {
					// Bracket the method
					startBracket(buffer);

					// Callback to abstracted implementation (in base class)
					buffer.append(getName() + "_");
					buffer.append(methods[i].getFullName());
					buffer.append("(" + IdeOptions.EventAbbreviation + ");");
				} else {
					// Bracket the method
					String note = " /* This empty method is required by "
							+ events.getListenerType().getName();
					startBracket(buffer, note + " implementation */");
				}

				// Close the method
				endBracket(buffer, " /* End of Method: " + methods[i].getName2()
						+ " */");

				// Additional spacing
				newLine(buffer, 2);
			}
		}

	}

	/**
	 * Attempts to generate a short comment based on the string definition found
	 * in the shortNote.
	 * 
	 * @param key
	 *            The related key for the resource bundle
	 * @param shortNote
	 *            The string (which may be a key or a user-defined
	 *            note/description)
	 * @param buffer
	 *            The target buffer to append the output
	 */
	protected final void generateNote(String key, String shortNote,
			StringBuffer buffer) {
		// The result string (if set as a properties key)
		String result = shortNote;
		// Note resolution: when shortNote equals key, the bundle is tried with key+"Event", then
		// with key; a text still equal to key, or an empty one, writes nothing.
		try {
			// Attempt to get the value from the resource bundle
			if (result.equals(key)) {
				result = model.getResourceBundle().getString(key + "Event");
			}
		} catch (Throwable exception) {
			try {
				// Attempt to get the value from the resource bundle
				if (result.equals(key)) {
					result = model.getResourceBundle().getString(key);
				}
			} catch (Throwable exception2) {
				// Nonfatal error
			}
		}

		// No string
		if (result == null || result.length() == 0) {
			return;
		}

		// Don't add event default description (which is actually missing)
		if (result.equals(key)) {
			return;
		}

		// Tokenizes the word via spaces
		StringTokenizer reader = new StringTokenizer(result, " ");

		// Start each line
		String line = "Note  : ";

		// Create each line
		while (reader.hasMoreTokens()) {
			// Add the current token
			line += reader.nextToken() + " ";

			// Force carriage return
			if (line.length() > 60) {
				// Lines wrap once longer than 60 characters; continuation lines start with eight
				// spaces to align under the text after "Note  : ".
				buffer.append(" * " + line);
				line = "";
				line = "        ";
				newLine(buffer);
			}
		}

		// Adds the last line, if required
		if (line.length() > 0) {
			buffer.append(" * " + line);
		}

		// Ensure a break
		buffer.append(" <br>");
		newLine(buffer);
	}

	/**
	 * Generates the method based on the event.
	 */
	protected final void generateEventMethodByName(String eventName,
			StringBuffer buffer, boolean addBody) {
		// Acquire the method signature
		MethodInfo methodInfo = getEventMethodDescriptor(eventName);
		// The descriptor is resolved to its MethodInfo before generation.
		generateEventMethod(methodInfo, buffer, addBody);
	}

	/**
	 * Generates the method based on the MethodInfo. Without a method body
	 * generates an abstract or an empty placeholder method.
	 */
	protected final void generateEventMethod(MethodInfo methodInfo,
			StringBuffer buffer, boolean addBody) {
		// Acquire the event set of the method
		EventSetInfo eventSetInfo = methodInfo.getParent();

		// Generates the method header
		buffer.append("/**");
		newLine(buffer);
		buffer.append(" * Method: ");
		buffer.append(getName());
		buffer.append("_");
		buffer.append(methodInfo.getFullName());
		buffer.append(" <br>");
		newLine(buffer);
		buffer.append(" * Adapter: ");
		// Adapter shown as the capitalised set name plus "Adapter", e.g. set "mouse" gives
		// MouseAdapter.
		String header = eventSetInfo.getName2().substring(0, 1).toUpperCase();
		String adapterMethod = header + eventSetInfo.getName2().substring(1);
		buffer.append(adapterMethod);
		buffer.append("Adapter");
		buffer.append(" <br>");
		newLine(buffer);
		buffer.append(" * Interface: ");
		buffer.append(eventSetInfo.getListenerType().getName());
		buffer.append(" <br>");
		newLine(buffer);
		generateNote(methodInfo.getName2(), methodInfo.getShortDescription(),
				buffer);
		newLine(buffer);
		// Without a body the Javadoc also links the overriding method in the document's class.
		if (!addBody) {
			buffer.append(" * {@link " + model.getClassName());
			buffer.append("#");
			buffer.append(getName());
			buffer.append("_");
			buffer.append(methodInfo.getFullName());
			newLine(buffer);
			buffer.append(" * This abstract method is overloaded by the \"");
			buffer.append(model.getClassName());
			buffer.append(".java\" source code.}");
			buffer.append(" <br>");
			newLine(buffer);
		}
		buffer.append(" * @param ");
		buffer.append(methodInfo.getParameterTypes2()[0].getName());
		buffer.append(" " + IdeOptions.EventAbbreviation);
		newLine(buffer);
		buffer.append(" * @return " + methodInfo.getReturnType2().getName());
		newLine(buffer);
		if (!addBody) {
			buffer.append(" * @see ");
			buffer.append(model.getClassName());
			buffer.append("#");
			buffer.append(getName());
			buffer.append("_");
			buffer.append(methodInfo.getFullName());
			newLine(buffer);
			buffer.append(" * @see ");
			buffer.append(model.getClassName());
			buffer.append("_Abstract.");
			buffer.append(getName() + "_");
			buffer.append(adapterMethod);
			buffer.append("Adapter");
			newLine(buffer);
		}
		buffer.append(" */");
		newLine(buffer);

		// Prototype
		buffer.append("protected ");
		// With no body the method is declared abstract when IdeOptions.AbstractAttribute is set
		// and ends in a semicolon; otherwise it gets an empty block with a note.
		if (!addBody && IdeOptions.AbstractAttribute) {
			buffer.append("abstract ");
		}
		buffer.append(methodInfo.getReturnType2().getName() + " ");
		buffer.append(getName());
		buffer.append("_");
		buffer.append(methodInfo.getFullName());
		buffer.append("(");
		buffer.append(methodInfo.getParameterTypes2()[0].getName());
		buffer.append(" " + IdeOptions.EventAbbreviation + ")");

		// Abstract methods end with a semicolon
		if (!addBody && IdeOptions.AbstractAttribute) {
			buffer.append(";");
		}

		// Use the default code block if required
		if (addBody) {
			// Starts the bracket
			startBracket(buffer);

			// Start try block, if desired
			if (IdeOptions.TryCatch) {
				// IdeOptions.TryCatch wraps the placeholder in a try and a catch that passes the
				// exception to generalHandleException.
				buffer.append("try");
				startBracket(buffer);
			}

			buffer.append("/* Remove this comment and specialize processing here. */");
			newLine(buffer);

			// End try block, if desired
			if (IdeOptions.TryCatch) {
				endBracket(buffer, " /* End try */");
				buffer.append("catch (java.lang.Throwable "
						+ IdeOptions.ExceptionAbbreviation + ")");
				startBracket(buffer);

				// Body
				buffer.append("/* Remove this comment and specialize processing here. */");
				newLine(buffer);
				buffer.append("generalHandleException("
						+ IdeOptions.ExceptionAbbreviation + ");");

				// End catch block
				endBracket(buffer, " /* End catch */");
			}

			// Ends the body
			endBracket(buffer, " /* End of Method: " + getName() + "_"
					+ methodInfo.getFullName() + " */");
		}
		// Virtual implementation
		else if (!IdeOptions.AbstractAttribute) {
			// Bracket the method
			String note = " /* This primitive method is overloaded by the \""
					+ model.getClassName();
			startBracket(buffer, note + ".java\" source code. */");

			// Close the method
			endBracket(buffer, " /* End of Method: " + getName() + "_"
					+ methodInfo.getFullName() + " */");
		}
		// Abstract implementation
		else {
			// Bracket the method
			newLine(buffer);
			String note = "/* This abstract method is overloaded by the \""
					+ model.getClassName();
			buffer.append(note + ".java\" source code. */");
			newLine(buffer);
		}

		// Strips out any trailing space from the buffer
		if (addBody) {
			// When a body was written, trailing spaces at the end of the buffer are trimmed.
			while (buffer.charAt(buffer.length() - 1) == ' ') {
				buffer.setLength(buffer.length() - 1);
			}
		}

	}

	/**
	 * Generates the methods associated with the actions: for each used event
	 * method, the method that the adapter classes call back.
	 */
	protected final void generateEventMethods(EventSetInfo[] events,
			StringBuffer buffer) {

		// Do not create method, if nothing to add
		if (getEventCount() == 0) {
			return;
		}

		// Set the event listener class name
		for (int i = 0; i < events.length; i++) {
			// Emits the no-body callbacks for every marked method, two lines apart; markUsedEvents
			// must run first so the marks belong to this object.
			if (events[i].isConstrained()) {
				// Set the event
				MethodInfo[] methods = (MethodInfo[]) events[i]
						.getListenerMethods();

				// Get the number of methods
				for (int k = 0; k < methods.length; k++) {
					// Only emit constrained methods
					if (methods[k].isConstrained()) {
						// Generates the method
						generateEventMethod(methods[k], buffer, false);

						// Provide spacing
						newLine(buffer, 2);
					}
				}
			}
		}
	}

	/** Creates the instance method */
	public void generateCreateInstanceCode(StringBuffer buffer) {
		// Default implementation
		buffer.append("return new " + getGuiClassName() + "();");
		// The generated code calls the GUI class's no-argument constructor.
		newLine(buffer);
	}



    /*
 * 
 * Base class for the Ide visual objects.
 * 
 */


  /**
   * Generate code for bounds on an object in the main container.
   */
  public void generateBoundsCode(StringBuffer sb)
   {
        Class guiClass = getGuiClass();
        // Only AWT components get bounds code.
        if (!Component.class.isAssignableFrom(guiClass)) return;

 
        IdeObj parent = getParent();
        int x = getX();
        int y = getY();
        int width = getWidth();
        int height = getHeight();

        // Applets and JWindows emit only setSize, 30 pixels smaller each way than the designed
        // size: 430x330 becomes setSize(400,300).
        if (Applet.class.isAssignableFrom(guiClass) ||
            JWindow.class.isAssignableFrom(guiClass))
        {
            width = width - 30;
            height = height - 30;

            sb.append("/* sets Size */");
            newLine(sb);
            sb.append("self.setSize(" + width + "," + height + ");");
            newLine(sb);

            return;
        }


     
        if (parent != null)
        {
            // A child gets setBounds only when its parent allows resizing. Swing children also get
            // setPreferredSize when the parent allows it, plus a minimum size under gridbag,
            // toolbar, box or flow parents and a maximum size under toolbar or box parents.
            if (parent.parentAuthorizeResizing(guiClass))
            { 
              sb.append("/* sets Bounds */");
              newLine(sb);
              sb.append("self.setBounds("+x+","+y+","+width+","+height+");");
              newLine(sb);
            
              if ((isJComponent() || isJApplet()) && parent.parentAuthorizePreferredSize(guiClass))
              { sb.append("self.setPreferredSize(new java.awt.Dimension("+width+","+height+"));");
                newLine(sb);
                
                if (parent.getLayout() == 6 || 
                    JToolBar.class.isAssignableFrom(parent.getGuiClass()) ||
                    parent.getLayout() == 2 || 
                    parent.getLayout() == 5 )
                { 
                  sb.append("self.setMinimumSize(self.getPreferredSize());");
                  newLine(sb);
                  if (JToolBar.class.isAssignableFrom(parent.getGuiClass()) ||
                      parent.getLayout() == 2)
                  {  
                      sb.append("self.setMaximumSize(self.getPreferredSize());");
                      newLine(sb);
                  }
                }
              }
            }
        }
        else
        { // JComponent objects without a parent get a preferred size
          // besides their bounds.
    
          sb.append("/* sets Bounds */");
          newLine(sb);
          sb.append("self.setBounds(" + x+","+y+","+width+","+height +");");
          newLine(sb);
         
            // A parentless JComponent other than the document's main object also gets a preferred
            // size, but only when it is a JPanel with null layout (0).
            if (isJComponent() && model.getMainObject()!=this)
            {
                if (JPanel.class.isAssignableFrom(getGuiClass())) 
                { 
                  int layoutType = getLayout();
                  if (layoutType == 0)
                  {  
                      sb.append("self.setPreferredSize(new java.awt.Dimension("+width+","+height+"));");
                      newLine(sb);
                  }
                }
            }
        }
 } // end generateBoundsCode


  
  /**
   * Generate the color declarations.
   */
  protected final void generateColorDeclarations(StringBuffer sb)
  { 
        // Declares one java.awt.Color local per color binding, named after the property with
        // "Color" appended unless already present: background gives backgroundColor,
        // selectionColor stays as is.
        BeanEditor bi = getEditor();
        Enumeration en  = bi.getBindings();

        while (en.hasMoreElements())
        { 
            PropertyBinding prop = (PropertyBinding) en.nextElement();
            PropertyValue pv = bi.findValue(prop.getPropertyName());
            if (pv != null) 
            { 
              Class type = prop.getDescriptor().getPropertyType();
              if (Color.class.isAssignableFrom(type))
              { 
                String colorTransform = null;
                colorTransform = formatPropertyValue(pv, false);
                sb.append("java.awt.Color " +pv.getPropertyName());
                if (!pv.getPropertyName().endsWith("Color")) sb.append("Color");
                sb.append(" = "+colorTransform+";");
                newLine(sb);
              }
            } 
        }
  
  } // generate color declarations.

  /**
   * Generate code for the bean properties. Returns true when the
   * standard property code still has to be generated.
   */
  public boolean generatePropertyCode( PropertyValue pv, StringBuffer sb, boolean useLocalization)
  {
     // Returns false when the property was handled or must be skipped: name becomes setName with
     // the object's name, Ide-Filled becomes the JSlider.isFilled client property, other Ide-
     // properties emit nothing; true lets generateCode emit the standard setter.
     if (pv.getPropertyName().equals("name"))
     {// A special case, the objects must have a name property.
      sb.append("self.setName(\"" + getName() + "\");");
      newLine( sb);
      return false;
     }

   if (pv.getPropertyName().equals("Ide-Filled"))
   { /* special code for JSlider filled which is a client property of the GUI object,
      * not a bean property.
      */
       String filledProp = getPropertyString(pv.getPropertyName());
       // No code when formatPropertyValue yields null, such as a value equal to its default.
       if (filledProp != null)
       {
        sb.append("self.putClientProperty(\"JSlider.isFilled\",new Boolean("+filledProp+"));");
        newLine(sb);
       }
       return false; // ignore remaining selector logic.
       
    }
    
    if (pv.getPropertyName().startsWith("Ide-"))
    {
         return false; // Ignore all properties which start with the letters Ide-
    }
    
    return true;
  }
  
  
  /**
   * Return true if a property string is generated.
   */
  public final boolean generateBeanPropertyStandardCode( String beanProperty, StringBuffer sb)
  { 
      PropertyValue pv = getNamedElement(beanProperty);
      if (pv != null)
        return generatePropertyStandardCode(pv, sb, false);
      return false;
  }
  

  /**
   * Return true if a property string is generated. The argument
   * useLocalization indicates whether localization code is generated.
   */
  public final boolean generateBeanPropertyStandardCode( String beanProperty, StringBuffer sb, boolean useLocalization)
  { 
      PropertyValue pv = getNamedElement(beanProperty);
      if (pv != null) 
        return generatePropertyStandardCode(pv, sb, useLocalization);

      return false;
  }
  
  protected String getPropertyString(String beanProperty)
  {
    // Java initialiser text without localisation.
    return getPropertyValueString( beanProperty,false);
  }
  
  protected String getPropertyValueString( String beanProperty,boolean useLocalization)
  {
    PropertyValue pv = getNamedElement(beanProperty);
    if (pv != null)
    { 
      String str= formatPropertyValue( pv, useLocalization);
      return str;
    }
    return null;
  }
  
  /**
   * Turns a value into Java initialiser text through the binding's editor. Null values give null;
   * so do values equal to the default, unless localising or IdeOptions.GenDefaultOptions is set;
   * with a null default an empty String counts as "null".
   */
  protected String formatPropertyValue( PropertyValue pv, boolean useLocalization)
  {
      PropertyBinding prop = pv.getBinding();

      String propValueStr = null;
      Object concreteProp = pv.getValue();
      if (concreteProp != null) 
      {
          // Optimized dont generate code if property is same as the usual default.
          String pstr =  "" + concreteProp;
          String pstrDefault = "" + prop.getValue();

          if ((prop.getValue() == null) && 
              (pv.getValue() instanceof String) &&
              (pstr.length() == 0))
          {
            pstr = "null";
          }


          if (useLocalization || 
              IdeOptions.GenDefaultOptions ||
              !pstr.equals(pstrDefault))
          {
            prop.getDescriptor();
            IdePropertyEditorSupportWrapper editor = prop.getEditor();
            // The editor's owner is cleared while it formats and restored afterwards, even when
            // formatting throws.
            Object owner = editor.getOwner();

            editor.setOwner(null);

            editor.setValue( pv.getValue());
            try
            {
              propValueStr= editor.getJavaInitializationString();

              // For properties with a null value a property editor may return a null string.
              // Or a property editor may return the string "???".
              if (propValueStr==null || propValueStr.equals("???") || propValueStr.length()==0)
              {
                propValueStr=null;
              }
            }
            catch (Throwable enull)
            {
              enull.printStackTrace();
            }
            
            editor.setOwner(owner);
          }
      }

      return propValueStr;
  }


  /**
   * Return true if a property string is generated. The argument
   * useLocalization indicates whether localization code is generated.
   */
  private boolean generatePropertyStandardCode( PropertyValue pv, StringBuffer sb, boolean useLocalization)
  { 
      // Emits self.<setter>(<value>); with localisation, String properties other than name,
      // Ide-Name, actionCommand and Ide-TabbedTitle are wrapped as
      // getLocalizeString("<object>_<property>", <value>).
      PropertyDescriptor d = pv.getBinding().getDescriptor();
      String propValueStr= formatPropertyValue( pv, false);
      Class propValueClass = d.getPropertyType();
      String propertyName = pv.getPropertyName(); 
      
      if (useLocalization &&
          shouldGenerateProperty(propValueClass, propertyName, propValueStr))
      {
        String keyName;
        // toolTipText is wrapped only when it has a value; other localised strings are wrapped
        // with "" when empty, so they are always emitted.
        if (propertyName.equals("toolTipText"))
        {
          keyName = "\""+getName()+"_"+propertyName+"\"";
          propValueStr=formatPropertyValue( pv, true);

          if (propValueStr != null)
          {
            propValueStr = "getLocalizeString("+keyName+","+propValueStr+")";
          }
        }
        else if ( ! propertyName.equals("Ide-TabbedTitle"))
        {
          keyName = "\""+getName()+"_"+propertyName+"\"";
          propValueStr=formatPropertyValue( pv, true);
          if (propValueStr == null) propValueStr="\"\"";
          propValueStr = "getLocalizeString("+keyName+","+propValueStr+")";
        }
      } 

      if (propValueStr!=null)
      {
            // Uses the descriptor's write method name, e.g. setText for the text property.
            sb.append( "self." + d.getWriteMethod().getName() + "(" + propValueStr + ");");
            newLine( sb);
            return true;
      }
      
      return false;
      
  }


  /**
   *
   * Generate localization code for a visual bean object.
   */
  public void generateLocalize(StringBuffer sb)
  {
  }

  /**
   * Return true if the property should be localized: only string
   * properties other than name, Ide-Name and actionCommand are.
   */
  protected boolean shouldGenerateProperty(Class propValueClass, String propertyName,Object bean)
  { 
      // Only String-typed properties are localised.
      if (!String.class.isAssignableFrom(propValueClass)) return false;

      if (propertyName.equals("name")) return false;
      if (propertyName.equals("Ide-Name")) return false;
      if (propertyName.equals("actionCommand")) return false;

      return true;
  }
  
  
  
  /**
   * Generate bean property code.
   */
  private boolean generateBeanPropertyCode( PropertyValue pv, StringBuffer sb, boolean useLocalization)
  {
      return generatePropertyStandardCode(pv, sb, useLocalization);
  }

  /**
   * Emits the bean body: each bound property through generatePropertyCode and then the standard
   * setter, bounds unless embedded in a scroll pane, and the layout when supported. The document's
   * externalize flag, not useLocalization, drives property localisation; useLocalization only
   * reaches generateLayoutCode.
   */
  public void generateCode(StringBuffer sb, boolean useLocalization)
  {
      
      boolean updatePending = false;
      
      sb.append("/* Bean Properties */");
      newLine(sb);
     
      BeanEditor bi = getEditor();
      Enumeration en  = bi.getBindings();

      
      while (en.hasMoreElements())
      { 
          PropertyBinding prop = (PropertyBinding) en.nextElement();
          PropertyValue pv = bi.findValue(prop.getPropertyName());
          if (pv != null)
          {
            boolean useProperty = generatePropertyCode( pv, sb, isModelExternalized());
            if (useProperty)
            generateBeanPropertyCode( pv, sb, isModelExternalized());
          }
      }
    
      newLine(sb);

      if (!getEmbeddedWithinScrollPane())
      {// When a window is embedded within a scroll pane, dont
       // emit code to set its bounds.
        generateBoundsCode( sb);
      }

      
      if (isLayoutSupported())
        generateLayoutCode(sb, useLocalization);

      if (updatePending)
      {
        sb.append("self.updateUI();");
        newLine(sb);
      }

      newLine(sb);
      
  }


  /**
  * Generate code which sets layouts for the form
  * (Not its children, each child should generate this code
  * by itself.)
  */
  public void generateLayoutCode(StringBuffer sb, boolean useLocalization)
  {
     /* Layout tab */
     sb.append("/* set Layout */");
     newLine(sb);
     
     // Mirrors setGuiLayout: the same layout ids, gaps, alignment, rows, columns and axis.
     int layout=getLayout();

     // Generate initializations based on layoutMode.
     if (layout==0)
     {
        sb.append("self.setLayout(null);");
        newLine(sb);
     }
     else if (layout==1)
     {
        sb.append("self.setLayout(new java.awt.BorderLayout("+
            getLayoutHorizontalGap()+","+getLayoutVerticalGap()+"));");
        newLine(sb);
     }
     else if (layout==4)
     { 
        sb.append("self.setLayout(new java.awt.CardLayout("+
             getLayoutHorizontalGap()+","+getLayoutVerticalGap()+"));");
        newLine(sb);
     }
     else if (layout==5)
     {  
        String hAlignStr;
        
        hAlignStr = getPropertyValueString("Ide-LayoutAlignment", true);
        
         sb.append("self.setLayout(new java.awt.FlowLayout("+ 
              hAlignStr+","+getLayoutHorizontalGap()+","+getLayoutVerticalGap()+"));");
              newLine(sb);
      }
      else if ( layout==7)
      {  
         sb.append("self.setLayout(new java.awt.GridLayout("+
             getLayoutRows()+","+
             getLayoutColumns()+","+
             getLayoutHorizontalGap()+","+
             getLayoutVerticalGap()+"));");
         newLine(sb);
      }
      else if (layout==6)
      {
        // GridBag declares gridBagLayout, constraints and defaultInsets for the child add code,
        // and resets the constraint caches so the first child writes all its fields.
        sb.append("java.awt.GridBagLayout gridBagLayout = new java.awt.GridBagLayout();");
        newLine(sb);
        sb.append("self.setLayout(gridBagLayout);");
        newLine(sb);
        sb.append("java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();");
        newLine(sb);

        String insets = getPropertyValueString( "Ide-LayoutInsets", true);

         sb.append( "java.awt.Insets defaultInsets = "+insets+";");  
         newLine(sb);

         /* Reset the cached constraint values.
         */
         constraintGridX=-2;
         constraintGridY=-2;
         constraintGridWidth=-2; 
         constraintGridHeight=-2; 
         constraintWeightX=-2; 
         cachedLayoutValue=-2;
         cachedValue=-2;
         constraintFill=-2;
         constraintsPending = false;

      }
      else if ( layout==8)
      {
        sb.append("self.setLayout(new javax.swing.OverlayLayout(self));");
        newLine(sb);
      }
      else if (layout==2)
      {
          int axis = getLayoutAxis();
          // Axis 0 is BoxLayout.X_AXIS; any other value gives Y_AXIS.
          if (axis == 0)
          {
            sb.append("self.setLayout(new javax.swing.BoxLayout(self, javax.swing.BoxLayout.X_AXIS));");
            newLine(sb);
          }
          else
          {
            sb.append("self.setLayout(new javax.swing.BoxLayout(self, javax.swing.BoxLayout.Y_AXIS));");
            newLine(sb);
          }
      }
 }
  

  /**
   *
   * Generate the code to obtain an instance of the embedded Panel
   * or the scroll window. When a bean is embedded in a pane, the
   * scroll pane is returned rather than the pane itself.
   * 
   */
  public void generateCreatePaneInstanceCode(StringBuffer sb)
  {
        // Only embedded beans get a scroll pane, built from getGuiPaneClassName.
        if (!getEmbeddedWithinScrollPane()) return;
        
        sb.append("return new "+ getGuiPaneClassName()+"();");
        newLine(sb);
  }
  
  
  /**
   *
   * Generate the code of the scroll pane which embeds this object.
   * Does nothing when the object is not embedded within a scroll pane.
   * 
   */
  public void generatePaneCode(StringBuffer sb)
  {
        if (!getEmbeddedWithinScrollPane()) return;
          
        /* Bean Properties */
        sb.append("/* Bean Properties */");
        newLine(sb);

        sb.append("self.setName(\"" + getName()+"_ScrollPane" + "\");");
        newLine( sb);

        generateBeanPropertyStandardCode("Ide-HorizontalScrollBarPolicy", sb);
        generateBeanPropertyStandardCode("Ide-VerticalScrollBarPolicy", sb);
           
        // The scroll mode call is guarded at run time by a java.version string test in the
        // generated code.
        String scrollMode = getPropertyString("Ide-ScrollMode");
        if (scrollMode != null)
        {
          sb.append("if (System.getProperty(\"java.version\").compareTo(\"1.3\") >= 0)");
          startBracket(sb);
          sb.append("self.getViewport().setScrollMode("+scrollMode+");");
          endBracket(sb);
        }

        // The viewport shows the bean through its own get_<name> accessor.
        sb.append("self.setViewportView(get_"+getName()+"());");
        newLine(sb);
        
        generateBoundsCode(sb);
        newLine(sb);
  }
  

 
  /**
   * Return the name of the component, or of its scroll pane
   * when it is embedded within one.
   */
  protected final String getScrollPaneComponentName()
  { 
      // "table1" embedded gives "table1_ScrollPane", the name generatePaneCode gives the pane.
      String componentName = getName();

      if (getEmbeddedWithinScrollPane())
          componentName = componentName + "_ScrollPane";

      return componentName;
  }
  
  
   
  /**
   * Return the icon scaled to sz x sz.
   */
  public ImageIcon getScaledImageIcon(ImageIcon icon, int sz)
  {
    // A null icon fails the instanceof test and is returned as null.
    if ( !(icon instanceof ImageIcon)) return icon;
    
    ImageIcon icon2 = icon;
    // Scaled whenever either side differs from sz, so a 16x24 icon asked at 16 is stretched to
    // 16x16.
    if (icon2.getIconWidth() != sz || icon2.getIconHeight() != sz)
    {// scale the icon into a sz x sz icon if necessary    
      icon2 = new ImageIcon( icon2.getImage().getScaledInstance(sz,sz,         
                                    Image.SCALE_DEFAULT));
    }

    return icon2;
  }
  
  
  /**
   * Return an ImageIcon either 32x32 or 16x16 depending
   * on IdeOptions.TreeviewLargeIcon
   */
  public ImageIcon getImageIcon()
  {
      return getImageIcon(IdeOptions.TreeviewLargeIcon);
  }

  public ImageIcon getImageIcon(boolean isLarge)
  {
      if (isLarge)
         return getImageIcon32();
      else
         return getImageIcon16();
  }

  
  /**
   * Return an ImageIcon for the object
   */
  protected ImageIcon getImageIcon32()
  {
    // Cached in icon. Sources in order: the bean's 32x32 BeanInfo icon (kind 2, the value of
    // BeanInfo.ICON_COLOR_32x32), a resource named after this class when its simple name starts
    // with IdeBean (IdeBeanJButton gives jbc/ide/images/IdeBeanJButton.gif), then IdeBeanNull.gif.
    if (icon == null)
    { 
      BeanInfoHolder beaninfoData = guiBeanData();
         if (beaninfoData != null)
         { 
             Image image = beaninfoData.getBeanIcon(2);
             if (image != null)
             { 
                 icon = new ImageIcon(image);
                 icon = getScaledImageIcon( icon, 32);
                 if (icon != null) return icon;
             }
         }

         {  
           String className = getClass().getName();
           int i = className.lastIndexOf( ".");
           if (i != -1)
           {
             // The substring keeps the leading dot, so the prefix test matches only a simple name
             // that starts with IdeBean.
             String shortClassName = className.substring( i, className.length());
             if (shortClassName.startsWith(".IdeBean"))
             { 
                shortClassName = className.substring( i+1, className.length());
               icon = loadImageIcon( "jbc/ide/images/"+shortClassName+".gif"); 
               icon = getScaledImageIcon( icon, 32);
               if (icon != null) return icon;
             }
           } 
        }


       if (icon == null)
       {
         icon = loadImageIcon( "jbc/ide/images/IdeBeanNull.gif");
         icon = getScaledImageIcon( icon, 32);
       }
    }
    return icon;
  }


  /**
  * Return an ImageIcon for the 16x16 object.
  */
  protected ImageIcon getImageIcon16()
  {
    // Same search at 16x16 (BeanInfo kind 1), with "16" added to the resource name, cached in
    // disabledIcon.
    if (disabledIcon == null)
    { 
      BeanInfoHolder beaninfoData = guiBeanData();
       if (beaninfoData != null)
       { 
           Image image = beaninfoData.getBeanIcon(1);
           if (image != null)
           { 
               disabledIcon = new ImageIcon( image);
               disabledIcon = getScaledImageIcon( disabledIcon, 16);
               if (disabledIcon != null) return disabledIcon;
           }
         }

         {  
           String className = getClass().getName();
           int i = className.lastIndexOf( ".");
           if (i != -1)
           {
             String shortClassName = className.substring( i, className.length());
             if (shortClassName.startsWith(".IdeBean"))
             { 
               shortClassName = className.substring( i+1, className.length());
               disabledIcon = loadImageIcon( "jbc/ide/images/"+shortClassName+"16.gif"); 
               disabledIcon= getScaledImageIcon( disabledIcon, 16);
               if (disabledIcon != null) return disabledIcon;
             }
           } 
       }


       if (disabledIcon == null)
       {
           disabledIcon = loadImageIcon( "jbc/ide/images/IdeBeanNull16.gif");
           disabledIcon = getScaledImageIcon( disabledIcon, 16);
       }
    }

    return disabledIcon;
  }


 

/**
 * Load an icon image with the specified location string.
 */
protected ImageIcon loadImageIcon( String location)
{
    String tmp;
    URL url=null;

    // Tried first as a resource on the system class path; otherwise the location, with backslashes
    // turned into slashes, is parsed as a URL, and one without a protocol, such as "jbc/x.gif",
    // fails and returns null.
    url = ClassLoader.getSystemResource( location);
    if (url == null)
    {
        try
        {
            tmp = location.replace('\\', '/');
            url = new URL(tmp);
        }
        catch (Throwable e)
        {
          return null;
        }
    }

    ImageIcon icon =  new ImageIcon(url);
    return icon;
}


  
  /**
   * Return an Image for the object.
   */
  public Image getImage32()
  {
       ImageIcon icon = getImageIcon32(); 

       // Falls back to an icon built from a file path when no icon was found.
       if (icon == null)
          icon = new ImageIcon( "jbc/ide/images/IdeBeanJPanel.gif");
       
       return icon.getImage();
  }

  /**
   * Return an Image for the object.
   */
  public Image getImage16()
  {
       ImageIcon icon = getImageIcon16(); 

       if (icon == null)
          icon = new ImageIcon( "jbc/ide/images/IdeBeanJPanel16.gif");
       
       return icon.getImage();
  }

 
  /**
  * Creates a cursor from the bean image. Falls back to the
  * crosshair cursor when a custom cursor can't be created.
  */
  protected final Cursor createCustomCursor()
  {
    // Cached after the first call. The 32x32 image is drawn into a transparent image of the
    // toolkit's best cursor size, scaled to its own size when it fits and drawn unscaled, cut off,
    // when the cursor is smaller.
    if (customCursor != null) return customCursor;

    Image image = getImage32();
    int iconWidth = image.getWidth(null);
    int iconHeight = image.getHeight(null);

    Dimension size = toolkit.getBestCursorSize(iconWidth,iconHeight);
    int cutoutWidth = size.width;
    int cutoutHeight = size.height;

    java.awt.image.BufferedImage bi2 =
    new java.awt.image.BufferedImage(cutoutWidth, cutoutHeight,
          java.awt.image.BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = bi2.createGraphics();

    // Set graphics mode for alpha transparency
    g2d.setComposite(AlphaComposite.SrcOver);

    if (cutoutWidth >= iconWidth && cutoutHeight >= iconHeight)
    {
      g2d.drawImage(image,0,0,iconWidth,iconHeight,null);
    }
    else
    {
      g2d.drawImage(image,0,0,null);
    }

    ImageIcon icon = new ImageIcon();
    icon.setImage(bi2);
    Image scaledImage = icon.getImage();

    try
    {
      /* use reflection to access createCustomCursor */

      Object params[] = new Object[3];
      params[0] = scaledImage; 
      params[1] = new Point(17,17);
      params[2] = getName();
      // createCustomCursor is called by reflection with hotspot (17,17); any failure gives the
      // crosshair cursor.
      Method m = toolkit.getClass().getMethod("createCustomCursor", 
                                              new Class[] {Image.class,
                                                    Point.class, 
                                                    String.class});
      customCursor = (Cursor) m.invoke(toolkit, params);                  
    }
    catch (Throwable ex)
    {
       customCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
     }
    return customCursor;
  } //createCustomCursor
  

  /*
   * Return the bean image overlaid with an arrow as a cursor.
   */
  protected final Cursor createArrowCursor()
  {
    // Same as createCustomCursor with IdeArrow1.gif drawn over the bean image, cached separately.
    if (cursor != null) return cursor;

    Image image = getImage32();
    ImageIcon iconStatic = null;
    URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeArrow1.gif"); 
    if (url != null)
        iconStatic =  new ImageIcon(url);

    Image imageStatic =iconStatic.getImage();

    int iconWidth = image.getWidth(null);
    int iconHeight = image.getHeight(null);

    Dimension size = toolkit.getBestCursorSize(iconWidth,iconHeight);
    int cutoutWidth = size.width;
    int cutoutHeight = size.height;

    java.awt.image.BufferedImage bi2 =
    new java.awt.image.BufferedImage(cutoutWidth, cutoutHeight,
          java.awt.image.BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = bi2.createGraphics();

    // Set graphics mode for alpha transparency
    g2d.setComposite(AlphaComposite.SrcOver);

    if (cutoutWidth >= iconWidth && cutoutHeight >= iconHeight)
    {
      g2d.drawImage(image,0,0,iconWidth,iconHeight,null);
      g2d.drawImage(imageStatic,0,0, iconWidth,iconHeight,null);
    }
    else
    {
      g2d.drawImage(image,0,0,null);
      g2d.drawImage(imageStatic,0,0, null);
    }

    ImageIcon icon = new ImageIcon();
    icon.setImage(bi2);
    Image scaledImage = icon.getImage();
    

    try
    {
      /* use reflection to access method createCustomCursor, as in
       * createCustomCursor.
       */

      Object params[] = new Object[3];
      params[0] = scaledImage;
      params[1] = new Point(17,17);
      params[2] = getName();
      Method m = toolkit.getClass().getMethod("createCustomCursor", 
                                   new Class[] {Image.class,
                                                    Point.class, 
                                                    String.class});
      cursor = (Cursor) m.invoke(toolkit, params);                  
    }
    catch (Throwable ex)
    {
      cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }
  
    return cursor;
  }
  


    /*
 * Base class for the objects edited in the IDE. Each instance is a node in a tree of objects
 * and holds the GUI component that presents it.
 */


    private Cursor arrowCursor;

    private Cursor moveHereCursor;

    /**
     * Builds (once) a cursor made of the 32x32 image of this object with an arrow drawn over it.
     */
    protected final Cursor getArrowCursor() {
        // Same construction with IdeArrow0.gif as the overlay, cached in arrowCursor.
        if (arrowCursor != null) return arrowCursor;

        Image image32 = getImage32();
        ImageIcon icon = null;
        URL resource = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeArrow0.gif");
        if (resource != null) icon = new ImageIcon(resource);
        Image arrow = icon.getImage();

        int width = image32.getWidth(null);
        int height = image32.getHeight(null);
        Dimension size = toolkit.getBestCursorSize(width, height);
        int cursorWidth = size.width;
        int cursorHeight = size.height;

        // Type 2 is BufferedImage.TYPE_INT_ARGB, giving a transparent background.
        BufferedImage buffer = new BufferedImage(cursorWidth, cursorHeight, 2);
        Graphics2D graphics = buffer.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        if (cursorWidth >= width && cursorHeight >= height) {
            graphics.drawImage(image32, 0, 0, width, height, null);
            graphics.drawImage(arrow, 0, 0, width, height, null);
        } else {
            graphics.drawImage(image32, 0, 0, null);
            graphics.drawImage(arrow, 0, 0, null);
        }

        ImageIcon cursorIcon = new ImageIcon();
        cursorIcon.setImage(buffer);
        Image cursorImage = cursorIcon.getImage();

        // createCustomCursor is looked up by reflection; fall back to a predefined cursor
        try {
            // Any Throwable, from the lookup, the call or the cast, leads to the crosshair cursor.
            Method method = toolkit.getClass().getMethod("createCustomCursor", Image.class, Point.class, String.class);
            Object[] args = new Object[3];
            args[0] = cursorImage;
            args[1] = new Point(17, 17);
            args[2] = getName();
            arrowCursor = (Cursor) method.invoke(toolkit, args);
        } catch (Throwable e) {
            arrowCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
        }
        return arrowCursor;
    }

    /**
     * Builds (once) a "move here" cursor made of the 16x16 image of this object and the move marker.
     */
    protected final Cursor getMoveHereCursor() {
        if (moveHereCursor != null) return moveHereCursor;

        // Here the cursor size follows the marker image, not the bean image.
        Image image16 = getImage16();
        ImageIcon icon = null;
        URL resource = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeMoveHere.gif");
        if (resource != null) icon = new ImageIcon(resource);
        Image marker = icon.getImage();

        int width = marker.getWidth(null);
        int height = marker.getHeight(null);
        Dimension size = toolkit.getBestCursorSize(width, height);
        int cursorWidth = size.width;
        int cursorHeight = size.height;

        BufferedImage buffer = new BufferedImage(cursorWidth, cursorHeight, 2);
        Graphics2D graphics = buffer.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        if (cursorWidth >= width && cursorHeight >= height) {
            // The 16x16 bean image starts at half the cursor width; the marker is stretched over
            // the whole cursor when it fits.
            graphics.drawImage(image16, cursorWidth / 2, 0, null);
            graphics.drawImage(marker, 0, 0, cursorWidth, cursorHeight, null);
        } else {
            graphics.drawImage(image16, cursorWidth / 2, 0, null);
            graphics.drawImage(marker, 0, 0, null);
        }

        ImageIcon cursorIcon = new ImageIcon();
        cursorIcon.setImage(buffer);
        Image cursorImage = cursorIcon.getImage();

        // createCustomCursor is looked up by reflection; fall back to a predefined cursor
        try {
            Method method = toolkit.getClass().getMethod("createCustomCursor", Image.class, Point.class, String.class);
            Object[] args = new Object[3];
            args[0] = cursorImage;
            // Hotspot at two thirds of each side, dividing first: a 32x32 cursor gives 32/3*2 =
            // 20.
            args[1] = new Point(cursorWidth / 3 * 2, cursorHeight / 3 * 2);
            args[2] = getName();
            moveHereCursor = (Cursor) method.invoke(toolkit, args);
        } catch (Throwable e) {
            moveHereCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
        }
        return moveHereCursor;
    }

    protected final void writeValue(RandomAccessFile file, Object value) {
        // The value encoding is the document's.
        model.writeValue(file, value);
    }
    protected final Object readValue(RandomAccessFile file) {
        return model.readValue(file);
    }

    /**
     * Determines whether the reception of Undo/Redo events is enabled for this Object.
     */
    public final boolean isRcvEnable() {
        // Recording means a document exists and reports a transaction; without a document nothing
        // is recorded.
        if (model == null) return false;
        return model.isInTransaction();
    }
    /**
     * Enables or disables the reception of Undo/Redo events for this Object.
     */
    public final boolean setRcvEnable(boolean enable) {
        if (model == null) return false;
        // Returns the document's result; callers here save isRcvEnable first and restore it
        // afterwards.
        return model.setInTransaction(enable);
    }

    public final void RcvResetUnitOfWork() {
        if (isRcvEnable()) model.resetUndoState();;
    }
    
    
     /**
      * Write helpers do nothing while recording is off, so code run with recording disabled can
      * call them freely.
      */
     public final void RcvWriteObject(Object value) {
        if (!isRcvEnable()) return;
        model.writeRecoveryValue(value);
    }
    
    public final void RcvWriteInt(int value) {
        if (!isRcvEnable()) return;
        model.writeInt(value);
    }
    
    public final void RcvWriteLong(long value) {
        if (!isRcvEnable()) return;
        model.writeLong(value);
    }
    
    public final void RcvWriteDouble(double value) {
        if (!isRcvEnable()) return;
        model.writeDouble(value);
    }
    
    public final void RcvWriteFloat(float value) {
        if (!isRcvEnable()) return;
        model.writeFloat(value);
    }
    
    public final void RcvWriteBoolean(boolean value) {
        if (!isRcvEnable()) return;
        model.writeBoolean(value);
    }
    public final void RcvWriteString(String value) {
        if (!isRcvEnable()) return;
        model.writeUTF(value);
    }

    public final void RcvWriteLongString(String value) {
        if (!isRcvEnable()) return;
        model.writeString(value);
    }


    public final Object RcvReadObject() {
        // Read helpers always read from the document; undo and redo call them with recording off.
        return model.readRecoveryValue();
    }
    public final int RcvReadShort() {
        return model.readShort();
    }
    
    public final int RcvReadInt() {
        return model.readInt();
    }
    
    public final long RcvReadLong() {
        return model.readLong();
    }
    
    public final double RcvReadDouble() {
        return model.readDouble();
    }
    
    public final float RcvReadFloat() {
        return model.readFloat();
    }
    
    public final boolean RcvReadBoolean() {
        return model.readBoolean();
    }
    
    public final String RcvReadString() {
        return model.readUTF();
    }

    public final String RcvReadLongString() {
        return model.readString();
    }

    /**
     * A true result makes the callers here read the stored old values back instead of writing new
     * ones.
     */
    public final boolean RcvStartUnitOfWork(String topic, String subject, String undoLabel, String redoLabel, boolean xor) {
        if (!isRcvEnable()) return false;
        return model.logChange(this, topic, subject, undoLabel, redoLabel, xor);
    }
    /**
     * Uses one label for both undo and redo.
     */
    public final boolean RcvStartUnitOfWork(String topic, String subject, String undoLabel, boolean xor) {
        if (!isRcvEnable()) return false;
        return model.logChange(this, topic, subject, undoLabel, undoLabel, xor);
    }
    public final boolean RcvEndUnitOfWork() {
        if (!isRcvEnable()) return false;
        return model.commitChange();
    }

     protected IdeObj findNextObject() {
        return findNextObject(this);
    }
    
    
    protected IdeObj findNextObject(IdeObj comp) {
        // Picks what to focus once comp goes away: another active object stays; else the next
        // sibling, or the previous one when comp is last; else the parent; else the last root GUI
        // object before comp in document order, or null.
        IdeObj new_vObj = null;

        // Another object is active: it stays active
        if (getActiveObj() != comp) return getActiveObj();

        if (getActiveObj() != null && !getActiveObj().isDescendingFrom(comp)) return getActiveObj();
        
        // Otherwise take the next (or previous) sibling, the parent,
        // or the last root object listed before this one
        IdeObj liveParent = comp.getParent();

        if (liveParent != null && liveParent.getChildrenCount() > 1) {
            int count = liveParent.getChildrenCount();
            // With three siblings, comp at 2 (last) gives sibling 1, and comp at 0 gives sibling
            // 1.
            int pos = liveParent.getChildPosition(comp);
            if (pos != count - 1) {
                new_vObj = liveParent.getChild(pos + 1);
            } else {
                new_vObj = liveParent.getChild(pos - 1);
            }

            return new_vObj;

        }

        if (liveParent != null) return liveParent;

        IdeObj topRay = null;
        for (int indx = 0; indx < model.getObjectCount(); indx++) {
            IdeObj child = model.getObject(indx);

            if (child == comp) break;
            if (child == null) continue;
            if (child.isRootGUI()) {
                topRay = child;
                continue;
            }

        }

        return topRay;

    }
    
    
    
    /**
     * Order matters: focus moves away and listeners hear Delete while the object is whole, the
     * document writes its record for undo, and only then does dispose tear it down.
     */
    protected final void deleteObject() {

        // Deleting the main object clears the document's main object.
        if (model.indexOf(this) == model.getMainObjectPosition()) {
            model.setMainObject(null);
        }

        {
            model.setFocusedObject(findNextObject());;
        }

        firePropertyChange("Delete", false, true);
        model.fireChange("Delete", null, this);

        // Notify the undo/redo controller
        RcvStartUnitOfWork("Delete", "", "Component", false);
        model.writeObjectRecord(this);
        RcvEndUnitOfWork();

        dispose();

    }

    /**
     * Destructor for the object. It disposes the children and the GUI components,
     * detaches the object from its parent and from the document.
     */
    protected void dispose() {

        // Removes every event binding along with its source method, then each child; a child's
        // dispose detaches it, which shrinks the count until the loop ends.
        while (getEventCount() > 0) {
            getEventValue(0);
        }

        while (getChildrenCount() > 0) {
            ((IdeObj)getChild(0)).dispose();
        }

        
        // GUI components go before the parent link; listeners then hear Dispose and the fields are
        // cleared.
        disposeGuiComponent();
        setParent((IdeObj)null);
        
        // Fire "Dispose' to all property change listeners.
        firePropertyChange("Dispose", false, true);

        attributes = null;
        eventBindings = null;
        name = null;

        // Detach the object from the document
        if (model != null) {
            // Leaving the document comes last, once, since model is null afterwards.
            model.removeObject(this);
            model = null;
        }

    }

    /**
     * This method is used to release the GUI components associated with this object when it is deleted.
     * This method may be overriden by the children to release any hidden components managed by thei
     * parent nodes.
     */
    protected void disposeGuiComponent() {

        // Remove the instance from child tree
        int count = getChildrenCount();
        // Children are released first; then the master component, pane or component, is removed
        // from its AWT container.
        for (int indx = 0; indx < count; indx++) {
            IdeObj child = (IdeObj)getChild(indx);
            child.disposeGuiComponent();
        }

        Component masterComponent = getMasterGuiComponent();
        if ((masterComponent  instanceof Component)) {
            Container parent = masterComponent.getParent();

            if ((parent  instanceof Component)) {
                parent.remove(masterComponent);
            }

        }

        guiComponent = null;
        component = null;

        return;
    }

    /**
     * This method is used to release (clear) option flags in the object.
     * Optionally, they may be cleared for all children of the object.
     */
    public final void resetIBOptions(long flags) {
        resetIBOptions(flags, false);
    }
    /**
     * This method is used to release (clear) option flags in the object.
     * Optionally, they may be cleared for all children of the object.
     */
    public final void resetIBOptions(long flags, boolean includeChildren) {
        // Clears the given bits; IBHide|IBServ (3) clears bits 1 and 2, and includeChildren
        // repeats it over the whole subtree.
        timestamp &= ~flags;
        if (!includeChildren) return;

        int count = getChildrenCount();
        for (int indx = 0; indx < count; indx++) {
            IdeObj  child = (IdeObj)getChild(indx);
            if (child != null) child.resetIBOptions(flags, includeChildren);
        }
    }

    /**
     * This method is used to set option flags in the object.
     * Optionally, they may be set for all children of the object.
     */
    public final void setIBOptions(long flags) {
        setIBOptions(flags, false);
    }
    /**
     * This method is used to set option flags in the object.
     * Optionally, they may be set for all children of the object.
     */
    public final void setIBOptions(long flags, boolean includeChildren) {
        // Sets the given bits, recursing the same way.
        timestamp |= flags;

        if (!includeChildren) return;

        int count = getChildrenCount();
        for (int indx = 0; indx < count; indx++) {
            IdeObj child = (IdeObj)getChild(indx);
            if (child != null) child.setIBOptions(flags, includeChildren);

        }
    }

    /**
     * This method is used to clear all the option flags in the object.
     */
    protected final void clearFlags() {
        timestamp = (0);
    }

    /**
     * This method returns the option flags of the object.
     */
    protected final long getFlags() {
        return timestamp;
    }

    /**
     * This method is used to determine if an option is set in the object.
     */
    protected final boolean hasFlag(long flag) {
        // Any overlap counts: hasFlag(3) is true when either bit is set.
        return (timestamp & flag) != 0L;
    }

    /**
     *   This method is used to determine if the object is a Root GUI object: it has no parent
     *   and option flag 2 is not set.
     */
    public final boolean isRootGUI() {
        // Service objects (bit 2) are never roots; any other parentless object is.
        if ((timestamp & 2L) != 0L)
            return false;
        
        
        if (getParent() != null)
            return false;
        

        return true;
    }

    /**
     * This method is used to return the absolute IdeObj.
     */
    public final IdeObj getRootParent() {
        // Top ancestor, or this object when it has no parent.
        IdeObj parent = getParent();
        if (parent != null)
            return parent.getRootParent();

        return this;

    }

    /**
     * This method determines if the object can be resized relative to its parent element
     * --  based on the constraints common to all GUI elements with the parent container.
     */
    public boolean isResizable() {
        // Rules in order: borders no; popup menus yes; menu bars, menus and menu items no; table
        // columns no; toolbars only at top level; toolbar separators no; then the parent must
        // allow resizing, a JSplitPane parent says yes, a JMenu parent no, and a parent (or JFrame
        // or JInternalFrame content pane) using GridLayout no.
        if (isBorder())  return false;

        if (PopupMenu.class.isAssignableFrom(getGuiClass()))
            return true;

        if (JPopupMenu.class.isAssignableFrom(getGuiClass()))
            return true;

        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (isMenuItem()) return false;

        if (isJMenuItem()) return false;

        if (TableColumn.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JToolBar.class.isAssignableFrom(getGuiClass()))
            if (getParent() == null) return true; else return false;

        if (JToolBar.Separator.class.isAssignableFrom(getGuiClass()))
            return false;

        IdeObj parent = getParent();


        if (parent != null && !parent.parentAuthorizeResizing(getGuiClass()))
                return false;





        if (parent != null)
                if (parent.getMasterGuiComponent() instanceof JSplitPane)
                    return true;
                else
                    if (parent.getMasterGuiComponent() instanceof JMenu)
                        return false;
                    else
            // If the parent component uses a GridLayout, then disable the
            // setting of its size.
            if (parent.getMasterGuiComponent() != null) {
                Container container;
                if (parent.getMasterGuiComponent() instanceof JFrame) { 
                    container = ((JFrame)(parent.getMasterGuiComponent())).getContentPane();
                } else if (parent.getMasterGuiComponent() instanceof JInternalFrame)  {
                    container = ((JInternalFrame)(parent.getMasterGuiComponent())).getContentPane();
                } else {
                    container = (Container)(parent.getMasterGuiComponent());

                }


                if (container.getLayout() != null) {

                    if (container.getLayout() instanceof GridLayout) return false;

                }

            }

        return true;
                         
    }

        /**
     * This method determines if the object can be relocated relative to its parent element
     * -- based on the constraints common to all GUI elements with the parent container.
     */
    public boolean isMovable() {

        // Menus and menu items never move; toolbars only at top level; parentless objects always;
        // others when the parent allows moving.
        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (isMenuItem()) return false;

        if (isJMenuItem()) return false;

        if (JToolBar.class.isAssignableFrom(getGuiClass()))
            if (getParent() == null) return true; else return false;

        IdeObj parent = getParent();
        if (parent == null) {
            return true;
        }

        if (!parent.parentAuthorizeMoving(getGuiClass()))
                    return false;

        return true;
    }

    /**
     * This method determines if the parent Component is suitable for Moving components.
     */
    public boolean parentAuthorizeMoving(Class childClass) {

        // Children of split panes, windows, internal frames, menus, menu items, tabbed panes,
        // toolbars and scroll panes cannot be placed freely; the child's class is not examined.
        if (JSplitPane.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Window.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JInternalFrame.class.isAssignableFrom(getGuiClass()))
            return false;

        if (PopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JPopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (isMenuItem()) return false;

        if (isJMenuItem()) return false;

        if (JTabbedPane.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JToolBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JScrollPane.class.isAssignableFrom(getGuiClass()))
            return false;

        return true;
    }

    /**
     * This method determines if the parent Component is suitable for Resizing components.
     */
    public boolean parentAuthorizeResizing(Class childClass) {

        // Menu bars are never resized, whatever the parent; other children are refused by window,
        // internal frame, popup, menu, tabbed pane and scroll pane parents.
        if (JMenuBar.class.isAssignableFrom(childClass))
            return false;

        if (Window.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JInternalFrame.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JPopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (PopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JTabbedPane.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JScrollPane.class.isAssignableFrom(getGuiClass()))
            return false;

        return true;
    }


    /**
     * Resolved lazily through classForName and cached for the menu and drag checks.
     */
    static Class jComponentClass, jTableClass, jRadioButtonMenuItemClass, jCheckBoxMenuItemClass;
    static Class jTabbedPaneClass, jToolBarClass, tableColumnClass, jFrameClass, jDialogClass, jAppletClass;
    static Class awtPopupMenuClass, jPopupMenuClass, awtMenuBarClass, jMenuBarClass, awtMenuClass, jMenuClass, jToolBarSeparatorClass;
    static Class jSplitPaneClass, awtWindowClass, jInternalFrameClass, jMenuItemClass, awtMenuItemClass, awtCheckboxMenuItemClass;
    static Class jRootPaneClass, awtFrameClass, jSeparatorClass;

    static Class classForName(String name) {
        // Class loading goes through IdeBootstrap.
        return IdeBootstrap.loadClassForName(name);
    }

    /**
     * Decides whether generateBoundsCode may emit setPreferredSize for a child of childClass in
     * this parent: split panes, menu bars and menu bar children are refused.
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
    public boolean isJMenuItem (Class cls) {
        // Swing menu items, radio and check box menu items included.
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
    public boolean isMenuItem (Class cls) {
        // AWT menu items and check box menu items.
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
		// cls is the class of the prospective parent, null for the top level. A border needs a
		// Swing parent, and with IdeOptions.BlendingSwingAWTAllowed off, Swing and AWT objects are
		// never mixed.
		if (isBorder() && ! (jComponentClass==null?jComponentClass=classForName("javax.swing.JComponent") : jComponentClass).isAssignableFrom(cls))
			return false;
        /// no mixing of Swing and AWT unless the options allow it
		if (cls != null && ! IdeOptions.BlendingSwingAWTAllowed && isSwingClass() != isSwingClass(cls))
			return false;

        /// un window ne se dépose jamais dans un parent : il reste en haut
        if ((awtWindowClass==null?awtWindowClass=classForName("java.awt.Window"):awtWindowClass).isAssignableFrom(getGuiClass())) {
            // Windows, internal frames, root panes and popup menus only stay at the top level.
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
            // A JMenu goes into a popup, another JMenu or a JMenuBar; an AWT Menu likewise into
            // AWT popups, menus and menu bars.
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
            // An AWT MenuBar goes only into an AWT Frame that is not a JFrame.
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
            // A JMenuBar goes into JFrame, JDialog, JInternalFrame, JApplet or JRootPane, never to
            // the top level.
            if (cls == null)
                return false;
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
            // A table column goes only into a JTable.
            if (cls == null)
                return false;
            if ((jTableClass==null?jTableClass=classForName("javax.swing.JTable"):jTableClass).isAssignableFrom(cls))
                return true;
            return false;

        /// un toolbar ne se dépose que dans les conteneurs de haut niveau
        } else if ((jToolBarClass==null?jToolBarClass=classForName("javax.swing.JToolBar"):jToolBarClass).isAssignableFrom(getGuiClass())) {
            // A toolbar may stay at the top level or go into the same top-level containers as a
            // JMenuBar.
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
            // A toolbar separator goes only into a toolbar.
            if (cls == null)
                return false;
            if ((jToolBarClass==null?jToolBarClass=classForName("javax.swing.JToolBar"):jToolBarClass).isAssignableFrom(cls))
                return true;
            return false;

        /// JSEPARATOR
        } else if ((jSeparatorClass==null?jSeparatorClass=classForName("javax.swing.JSeparator"):jSeparatorClass).isAssignableFrom(getGuiClass())) {
            // A JSeparator goes into popups, menus and any other parent except toolbars and tabbed
            // panes.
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
            return true;

        /// LES ITEMS NE DEPOSENT QUE DANS LES POPUP ET LES MENUS
        } else if (isJMenuItem()) { // mm raisonneme pour swing et awt
            // Menu items go only into menus and popups of their own toolkit.
            if (cls == null)
                return false;
            if ( (jPopupMenuClass==null?jPopupMenuClass=classForName("javax.swing.JPopupMenu"):jPopupMenuClass).isAssignableFrom(cls)
                            ||(jMenuClass==null?jMenuClass=classForName("javax.swing.JMenu"):jMenuClass).isAssignableFrom(cls))
                return true;
            else
                return false;
        } else if (isMenuItem()) { // mm raisonneme pour swing et awt
            if (cls == null)
                return false;
            if ( (awtPopupMenuClass==null?awtPopupMenuClass=classForName("java.awt.PopupMenu"):awtPopupMenuClass).isAssignableFrom(cls)
                            ||(awtMenuClass==null?awtMenuClass=classForName("java.awt.Menu"):awtMenuClass).isAssignableFrom(cls))
                return true;
            else
                return false;

        /// AWT AND SWING BORDERS
        } else if (isBorder()) {
            // Borders go into any parent that passed the checks above; all other objects may be
            // top level or go anywhere except popups, menu bars and menus.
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


    private static Component primaryComponent;
    private static Component secondaryComponent;
    private int state = -2;

    /**
     * Checks whether an object of the given class may be dropped on
     * this object.
     *
     * @param c   the class of the object being dropped
     * @return true if the drop is accepted, otherwise false
     */
    public boolean acceptDrop(Class c) {

	// Desktop pane
	if (JDesktopPane.class.isAssignableFrom(this.getGuiClass())) {
            // c is the class of the object being dropped. Desktop panes, tabbed panes, popups,
            // menu bars, menus and toolbars accept anything.
            return true;
	}

	// JTabbedPane items - Tab
	if (JTabbedPane.class.isAssignableFrom(this.getGuiClass())) {
            return true;
	}
	
	// Normal popup menu
	if (JPopupMenu.class.isAssignableFrom(this.getGuiClass())) {
            return true;
	}

	// AWT popup menu
	if (PopupMenu.class.isAssignableFrom(this.getGuiClass())) {
            return true;
	}

	// AWT menu bar
	if (MenuBar.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// Menu bar
	if (JMenuBar.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// AWT menu
	if (Menu.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// Menu
	if (JMenu.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// ToolBar
	if (JToolBar.class.isAssignableFrom(this.getGuiClass())) {
	    return true;
	}

	// Table accepts only table columns
	if (JTable.class.isAssignableFrom(this.getGuiClass())) {
	    // A table accepts only table columns.
	    if (TableColumn.class.isAssignableFrom(c)) {
	        return true;
	    }
	    return false;
	}

	// Split pane
	if (JSplitPane.class.isAssignableFrom(this.getGuiClass())) {

	    // Count the contained objects that are not borders
	    int count = this.getChildrenCount();
	    int guiComponents = 0;
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    !AbstractBorder.class.isAssignableFrom(child.getGuiClass())) {
		    // A split pane refuses once it holds two non-border children: with 2 counted, 2 > 1
		    // refuses a third.
		    guiComponents++;
		}
	    }
	    // Only 2 components are allowed
	    if (guiComponents > 1) {
		return false;
	    }

	    return true;
	}

	// Scroll pane - can contain only 1 thing at a time
	if (JScrollPane.class.isAssignableFrom(this.getGuiClass())) {

	    // A scroll pane refuses when its viewport already shows a component or it has any
	    // non-border child.
	    if (this.getMasterGuiComponent() instanceof JScrollPane
		&& ((JScrollPane)this.getMasterGuiComponent()).getViewport().getView() instanceof Component) {
		return false;
	    }

	    // Count the contained objects that are not borders
	    int count = this.getChildrenCount();
	    int guiComponents = 0;
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    !AbstractBorder.class.isAssignableFrom(child.getGuiClass())) {
		    guiComponents++;
		}
	    }
	    if (guiComponents != 0) {
		return false;
	    }

	    return true;
	}

	// Frames, dialogs, applets, internal frames and root panes can
	// contain menu bar and tool bar objects
	if (JFrame.class.isAssignableFrom(this.getGuiClass()) ||
            JDialog.class.isAssignableFrom(this.getGuiClass()) ||
            JApplet.class.isAssignableFrom(this.getGuiClass()) ||
	    JInternalFrame.class.isAssignableFrom(this.getGuiClass()) ||
	    JRootPane.class.isAssignableFrom(this.getGuiClass())) {

	    // Swing top-level containers refuse borders, take one JMenuBar, take toolbars until four
	    // exist (at most 3 before the drop), and take any other child only while every existing
	    // child is a toolbar or menu bar.
	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }

	    if (JMenuBar.class.isAssignableFrom(c)) {
		// Only one menu bar
		int count = this.getChildrenCount();
		int guiComponents = 0;
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (JMenuBar.class.isAssignableFrom(child.getGuiClass()))) {
			return false;
		    }
		}
		return true;
	    }

	    // containment of toolbars
	    if (JToolBar.class.isAssignableFrom(c)) {
		// Count the number of contained object that are toolbars
		int count = this.getChildrenCount();
		int guiComponents = 0;
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (JToolBar.class.isAssignableFrom(child.getGuiClass()))) {
			guiComponents++;
		    }
		}
		if (guiComponents > 3) {
		    return false;
		}
		return true;
	    }

	    // containment of toolbars and a menu bar
	    int count = this.getChildrenCount();
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    (!(JToolBar.class.isAssignableFrom(child.getGuiClass())) &&
		     !(JMenuBar.class.isAssignableFrom(child.getGuiClass())))) {
		    return false;
		}
	    }
	    return true;
	}

	// Window can contain tool bars but no menu bar
	if (JWindow.class.isAssignableFrom(this.getGuiClass())) {

	    // A JWindow follows the same rules with no menu bar.
	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }

	    if (JMenuBar.class.isAssignableFrom(c)) {
		return false;
	    }

	    // containment of toolbars
	    if (JToolBar.class.isAssignableFrom(c)) {
		// Count the number of contained object that are toolbars
		int count = this.getChildrenCount();
		int guiComponents = 0;
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (JToolBar.class.isAssignableFrom(child.getGuiClass()))) {
			guiComponents++;
		    }
		}
		if (guiComponents > 3) {
		    return false;
		}
		return true;
	    }

	    // containment of toolbars and a menu bar
	    int count = this.getChildrenCount();
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    (!(JToolBar.class.isAssignableFrom(child.getGuiClass())) &&
		     !(JMenuBar.class.isAssignableFrom(child.getGuiClass())))) {
		    return false;
		}
	    }
	    return true;
	}

	if (Frame.class.isAssignableFrom(this.getGuiClass())) {

	    // An AWT Frame refuses borders, takes one MenuBar, and takes any other child only while
	    // every child is a menu bar.
	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }

	    if (MenuBar.class.isAssignableFrom(c)) {
		// Only one menu bar
		int count = this.getChildrenCount();
		while (count-- > 0) {
		    IdeObj child = getChild(count);
		    if (child != null && (MenuBar.class.isAssignableFrom(child.getGuiClass()))) {
			return false;
		    }
		}
		return true;
	    }

	    // containment of a menu bar only
	    int count = this.getChildrenCount();
	    while (count-- > 0) {
		IdeObj child = getChild(count);
		if (child != null &&
		    (!(MenuBar.class.isAssignableFrom(child.getGuiClass())))) {
		    return false;
		}
	    }
	    return true;
	}

	// Applet accepts a single child and no borders
	if (Applet.class.isAssignableFrom(this.getGuiClass())) {
	    // An applet takes exactly one non-border child.
	    if (Border.class.isAssignableFrom(c)) {
		return false;
	    }
	    if (this.getChildrenCount() != 0) {
		return false;
	    }
	    return true;
	}

	// Layout containers always take borders; under BorderLayout they refuse once five component
	// children exist, one per region.
	if (this.isLayoutSupported()) {
	    // Always allow borders
	    if (AbstractBorder.class.isAssignableFrom(c)) {
		return true;
	    }

	    if (getLayout() == 1
		&& getChildrenGuiCount() > 4) {
		return false;
	    }
	    return true;
	} else if (c == null) {
	    // Other objects accept only a null class or borders.
	    return true;
	} else if (AbstractBorder.class.isAssignableFrom(c)) {
	    // borders are no problem also
	    return true;
	}
	// not supported
	return false;
    }

    /**
     * Notification that this object was dropped on another object.
     *
     * @param moved   true if the object was moved
     * @see #acceptDrop(Class)
     */
    public void dropped(boolean moved) {
    }

    /**
     * Notification that an object was dropped on this object.
     *
     * @param child   the child that was dropped
     * @param moved   true if the child was moved
     * @see #acceptDrop(Class)
     */
    public void childDropped(IdeObj child, boolean moved) {
    }

    /**
     * Arranges grid cells for this parent with GridBagLayout.
     *
     * Algorithm:
     *     Unset rows and columns continue from the previous child
     *     If the width is 0 (zero) then start a new row and expand
     *     the child to the max existing column
     *     First object for a row is at position 0/row#
     */
    protected void arrangeGridCells() {

        if (!isLayoutSupported()) {
            return;
        }

        if (getLayout() != 6) {
            return;
        }

	// Assignments are not recorded, and applyGridX and applyGridY with false avoid relaying out
	// the parent for each child.
	boolean oldRcvState = isRcvEnable();
	setRcvEnable(false);

	int row = 0;
	int column = 0;
	int maxColumn = 0;

	int count = getChildrenCount();
	// Three unset children with widths 1, 0, 1: the first gets (0,0); the second gets (1,0) and
	// its width 0 starts row 1; the third gets (0,1). maxColumn ends at 2, so the second pass
	// gives the second child width 2 - 1 = 1.
	for (int i = 0; i < count; i++) {
	    IdeObj child = getChild(i);
	    if (child.isComponent()) {
		if (child.getGridY() < 0) {
		    // Not set, use row
		    child.applyGridY(row, false);
		} else {
		    // Already set, use it.
		    row = child.getGridY();
		}

		// An explicit x continues the row after it: x 3 makes the next unset child column 4.
		if (child.getGridX() < 0) {
		    // If not set then use column position
		    child.applyGridX(column++, false);
		} else {
		    // Already set, use it.
		    column = child.getGridX() + 1;
		}

		if (maxColumn < column) {
		    maxColumn = column;
		}

		if (child.getGridWidth() == 0) {
		    // Line feed...
		    column = 0;
		    row++;
		}
	    }
	}

 	for (int i = 0; i < count; i++) {
	    IdeObj child = getChild(i);
	    if (child.isComponent()) {
		// Force the width.
	        if (child.getGridWidth() == 0) {
		    // Width 0 children are stretched to the rightmost column reached in the first pass.
		    child.setGridWidth(maxColumn - child.getGridX());
	        }

	        if (child.getGridHeight() == 0) {
	        }
	    }
	}

	setRcvEnable(oldRcvState);
    }

    private void printGridDimensions() {

        if (!isLayoutSupported()) {
            return;
        }

	Component comp = this.getGuiComponent();
	if (!(comp instanceof JComponent)) {
	    return;
	}
	JComponent container = (JComponent)comp;

	if (!(container.getLayout() instanceof GridBagLayout)) {
	    return;
	}
	GridBagLayout layout = (GridBagLayout)container.getLayout();

	// preferredLayoutSize runs first so GridBagLayout has dimensions to report; column widths and
	// row heights print as tab-separated rows on standard output.
	layout.preferredLayoutSize(container);
	layout.getLayoutOrigin();
	int dims[][] = layout.getLayoutDimensions();
	layout.getLayoutWeights();

	System.out.println("");
	System.out.print("Col");
	for (int i = 0; i < dims[0].length; i++) {
	    System.out.print("\t" + i);
	}
	System.out.println("");

	System.out.print("Width");
	for (int i = 0; i < dims[0].length; i++) {
	    System.out.print("\t" + dims[0][i]);
	}
	System.out.println("");

	System.out.print("Row");
	for (int i = 0; i < dims[1].length; i++) {
	    System.out.print("\t" + i);
	}
	System.out.println("");

	System.out.print("Height");
	for (int i = 0; i < dims[1].length; i++) {
	    System.out.print("\t" + dims[1][i]);
	}
	System.out.println("");
    }

    /**
     * Creates the content pane that holds the GUI components of the
     * children of this object.
     *
     * @return the new content pane
     */
    protected Container createContentPane() {

	JPanel panel =
	    new JPanel() {
	      // Returning false tells Swing the children may overlap, so they are painted in the right
	      // order.
	      public boolean isOptimizedDrawingEnabled() {
		return false;
	      }
	    };
	panel.setName( ".contentPane" );
	// Children are placed by their BorderLayout constraints, as in the generated program.
	panel.setLayout(new BorderLayout() {
	      // The layout reports the panel's current size as both preferred and minimum size.
	      public Dimension preferredLayoutSize(Container parent) {
		return parent.getSize();
	      }

	      public Dimension minimumLayoutSize(Container parent) {
		return parent.getSize();
	      }
	    });
	
	return panel;
    }

    public void setPopupMenu(JPopupMenu menu) {
    }

    /** Remove the GUI component of the given child from this object's GUI component. */
    protected void removeGuiChild(IdeObj child)
    {
        // Non-components have no GUI to remove; a failure is printed, and the layout is reapplied
        // either way.
        if (!child.isComponent())
        {
            return;
        }

        Component comp = child.getMasterGuiComponent();

        try
        {
            if ((getMasterGuiComponent() != null) && (comp != null))
            {
                // Remove the child's component from this container's gui component.
                ((Container) getMasterGuiComponent()).remove(comp);
            }
        }
        catch (Throwable dpe)
        {
            dpe.printStackTrace();
        }

        setGuiLayout();
    }

    /**
     * Add the GUI component of the given child to this object's GUI component.
     *
     * @param child the new child
     */
    public void addGuiComponent(IdeObj child) {
        if (!child.isComponent()) {
            return;
        }

        Component comp = child.getMasterGuiComponent();

        // The index counts only component siblings before the child, matching the AWT container's
        // child order.
        int compIndex = getChildGuiPosition(child);
        try {
            if ((getMasterGuiComponent() != null) && (comp != null)) {
                // Add the guiComponent to this containers gui component as the next component.
                ((Container) getMasterGuiComponent()).add(comp, compIndex);
            }
        } catch (Throwable dpe) {
            dpe.printStackTrace();
        }

        //
        // Set the layout.
        //
        setGuiLayout();
    }

    /**
     * Copies the bounds of the GUI component into this object. A top
     * level object takes the bounds of the component's parent.
     */
    public void setBoundsFromGuiComponent() {
        Component comp = getMasterGuiComponent();
        if (comp == null) {
            return;
        }

        boolean rcvState = isRcvEnable();
        setRcvEnable(false);

        // A top-level object takes the bounds of the component's container; the values are stored
        // with recording off.
        Rectangle bounds = comp.getBounds();
        if (getParent() == null) {
            bounds = comp.getParent().getBounds();
        }
        setX(bounds.x);
        setY(bounds.y);
        setWidth(bounds.width);
        setHeight(bounds.height);

        setRcvEnable(rcvState);
    }

    /**
     * Return the GUI component pane if there is one, otherwise the GUI component.
     */
    public final Component getMasterGuiComponent() {
        if (getGuiComponentPane() != null) {
            return getGuiComponentPane();
        }
        return getGuiComponent();
    }

/**
 * Sets the layout of the GUI component for this object, if it exists.
 *
 * @return true if the GUI component exists, otherwise false
 */

   public boolean createGuiComponent()
    {
       // The base version builds nothing; it only reapplies the layout when a component already
       // exists.
       if (getGuiComponent() != null)
       {
           setGuiLayout();

           return true;
       }
        return false;
    }

    /** Get the kind.
     *
     * @return the kind
     *
     */
    protected final short getKind() {
        return 2;
    }

    /** Get the layout id of the data from the owner.
     */
    protected final short getLayoutId()
    {
        return model.getOdbLevel();
    }

    /**
     * Return 0 based position of this object in the model.
     * @see #getChildPosition
     */
    public final int getObjectPosition() {
        return model.indexOf(this);
    }

    /**
     * Return 0 based position of the given object in the model.
     * @see #getChildPosition
     */
    public final int getObjectPosition(IdeObj obj) {
        return model.indexOf(obj);
    }

    /**
     * Return 0 based position in the list of children.
     */
     public final int getChildPosition(IdeObj obj) {
        return attributes.indexOf(obj);
    }

    /**
     * Return 0 based position in parents MasterGuiComponent child list.
     */
    public final int getChildGuiPosition(IdeObj obj) {

        // Children [border, button, label] give label position 1, since the border is not a
        // component; an object not found gives the count of component children.
        int ret = 0;

        // iterate over parent's children
        int count = getChildrenCount();
        for (int i = 0; i < count; i++) {
            IdeObj child = getChild(i);
            if (child == obj) {
		return ret;
	    }
            if (child.isComponent()) {
                ret++; // Positions in swing do not count non-component objects
	    }
        }
	return ret;
    }

    /**
     * Get the number of children to this object.
     */
    public final int getChildrenCount()
    {
        if (null==attributes)
            return 0;

        return attributes.getSize();
    }

	/**
     * Get the number of children to this object that is a gui component to this object.
     */
    public final int getChildrenGuiCount()
    {
        if (null==attributes) {
            return 0;
        }

	int objects = getChildrenCount();

	// Count backwards to collect objects
	int ret = 0;
	while (objects-- > 0) {
	    IdeObj child = getChild(objects);
	    if (child.isComponent()) {
		ret++;
	    }
	}

	return ret;
    }

    /**
     * Get a child at the specified position. The object children of
     * this group are numbered from 0 and newly inserted at the end.
     *
     * @return the children object at the specified position,
     *              or null if no such child exists
     */
    public final IdeObj getChild(int pos)
    {
        // Positions greater than the child count return null.
        if (pos> attributes.getSize())
            return null;

        return (IdeObj) attributes.get(pos);
    }

    /**
     * Attach child to the tree. Remember to call this method
     * anytime a new child is attached to the parent.
     *
     * @param child     the child object
     */
    protected final void attachChild(IdeObj child) {
        // The document index is refreshed before setParent adds the child to this object.
        model.refreshObjectIndex(child);
        // Set this object as the child's parent
        child.setParent(this);
    }

    /** Get the design document object (owner)
     */
    protected final DesignDocument getOwner() {
        return model;
    }

    /** Set the design document object (owner)
     */
    protected final void setOwner(DesignDocument owner) {
        model = owner;
    }

    /**
     * Send reset properties later.
     */
    protected final void resetPropertiesPanelLater()
    {
        // Deferred to the Swing event thread; by then the document may be closed, and the reset
        // goes to whichever object is focused, not necessarily this one.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

		// Model may have been closed/destroyed meanwhile?
		if (model == null) {
                    return;
		}
                IdeObj ideObj = model.getFocusedObject();
                if (null != ideObj) {
                    ideObj.firePropertyChange("ResetPropertiesPanel", false, true);
		}
            }
        });
    }

   /**
     * Restores the child order saved for undo.
   */
    public final void reorderChildrenUndo(String title, String undoOrRedo)
    {
        boolean rcvState = isRcvEnable();
        setRcvEnable(false);

    // Reads the document indexes saved before the reorder and moves each object back to its old
    // position, unrecorded since recording is off.
    int[] newObjectIndex = (int[]) RcvReadObject();

      for(int i = 0; i< newObjectIndex.length ; i++)
      {
       moveChild(model.getObject(newObjectIndex[i]),
             i); //position

      }
      setRcvEnable(rcvState);
      return;
 }

   /**
     * Restores the child order saved for redo.
   */
    public final void reorderChildrenRedo(String title, String undoOrRedo)
    {
        boolean rcvState = isRcvEnable();
        setRcvEnable(false);

        // Skip the order saved for undo
        RcvReadObject();
    // Skips the undo array; the second array holds the sorted order.
    int[] newObjectIndex = (int[]) RcvReadObject();

      for(int i = 0; i< newObjectIndex.length ; i++)
      {
       moveChild(model.getObject(newObjectIndex[i]),
             i); //position

      }
      setRcvEnable(rcvState);
 }



    /**
     * Reorders the children by their position (grid position for layout 6, coordinates otherwise)
     */

    public final void reorderChildren() {
        boolean oldRcvEnable = isRcvEnable();

        // Writes the document indexes of the children in their current order, or reads back the
        // stored array when the start call returns true.
        if (!RcvStartUnitOfWork("Change", "reorderChildren", "Reorder Children", true)) {
            int[] movements_undo = new int[getChildrenCount()];
            for (int nChange = 0; nChange < movements_undo.length; nChange++) {
                IdeObj child = getChild(nChange);
                movements_undo[nChange] = model.indexOf(child);
            }
            RcvWriteObject(movements_undo);
        } else {
            RcvReadObject();
        }

        int childCount = getChildrenCount();
        String strings[] = new String[childCount];
        DecimalFormat df = new DecimalFormat("0000");
        for (int nIndex = 0; nIndex < strings.length; nIndex++) {
            IdeObj child = getChild(nIndex);
            String key = "";

            // Sort keys: gridbag parents use gridY:gridX, others y:x, each padded to four digits,
            // then "/" and the document index; non-components use -001 and their child position. y
            // 20, x 5 and index 7 give "0020:0005/0007".
            if (getLayout() == 6) {
                if (child.isComponent())
                    key += df.format(child.getGridY()) + ":" + df.format(child.getGridX());
                else
                    key += "-001" + ":" + df.format(getChildPosition(child));

                key += "/" + df.format(model.indexOf(child));
            } else {
                if (child.isComponent())
                    key += df.format(child.getY()) + ":" + df.format(child.getX());
                else
                    key += "-001" + ":" + df.format(getChildPosition(child));

                key += "/" + df.format(model.indexOf(child));
            }

            strings[nIndex] = key;
        }

        // The order is whatever VectorSorter.sortObjects returns for the keys; the padding makes
        // text order equal numeric order for values from 0 to 9999.
        Vector movements = new VectorSorter().sortObjects(strings);

        // This next operation must not fire messages... so disable rcv across this
        setRcvEnable(false);
        int[] movements_redo = new int[childCount];
        for (int nIndex = 0; nIndex < movements_redo.length; nIndex++) {
            String string = movements.get(nIndex).toString();

            // the document index follows the "/" in the sort key
            String k = string.substring(string.indexOf("/") + 1);
            // The document index after "/" picks the object: "0020:0005/0007" gives 7.
            int pos = new Integer(k).intValue();
            IdeObj child = model.getObject(pos);
            movements_redo[nIndex] = pos;

            moveChild(child, nIndex);
        }
        setRcvEnable(oldRcvEnable);
        // The new order is written after the undo array, where reorderChildrenRedo looks for it.
        RcvWriteObject(movements_redo);

        RcvEndUnitOfWork();
    }

    /**
     * Undo operation for change of parent and position
     */

    public final void changeParentAndPositionUndo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);

        int oldTypeId;
        int newTypeId;
        int oldX;
        int oldY;
        int[] newGridX_undo;
        int[] newGridY_undo;
        IdeObj newParent;

        // Reads the first half written by changeParentAndPosition: old parent's document index,
        // old child position, old x and y, then the old siblings' grid x and y arrays.
        oldTypeId = RcvReadInt();
        newTypeId = RcvReadInt();

        // old coordinates of the object
        oldX = RcvReadInt();
        oldY = RcvReadInt();
        newGridX_undo = (int[]) RcvReadObject();
        newGridY_undo = (int[]) RcvReadObject();

        newParent = model.getObject(oldTypeId);
        model.onObjectAdded(this);
        // The object goes back under the old parent at its old position.
        setParentAt(newParent, newTypeId);

        // Set the position of our object
        setX(oldX);
        setY(oldY);

        // restore the grid parameters
        for (int nIndex = 0; nIndex < newGridX_undo.length; nIndex++) {
            // Grid cells are restored by index on the parent's current children.
            IdeObj newChild = newParent.getChild(nIndex);
            newChild.applyGridX(newGridX_undo[nIndex], false);
            newChild.applyGridY(newGridY_undo[nIndex], false);
        }

        // Unless the root ancestor has the IBHide bit, the document is told of a removal right
        // after the addition above.
        if (!getRootParent().hasFlag(1L)) {
            model.onObjectRemoved(this);
        }

        updateComponentBounds(); // This new position needs to be updated in the visual component
        setRcvEnable(oldRcvEnable);
    }

    /**
     * Redo operation for change of parent and position
     */

    public final void changeParentAndPositionRedo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);

        int newParent_redo;
        int newPos_redo;
        int newX;
        int newY;
        int[] newGridX_redo;
        int[] newGridY_redo;
        IdeObj newParent;

        // Skips the six undo values to reach the redo half.
        RcvReadInt(); // dump Undo
        RcvReadInt();
        RcvReadInt();
        RcvReadInt();
        RcvReadObject();
        RcvReadObject();

        newParent_redo = RcvReadInt();
        newPos_redo = RcvReadInt();

        // The new values
        newX = RcvReadInt();
        newY = RcvReadInt();
        newGridX_redo = (int[]) RcvReadObject();
        newGridY_redo = (int[]) RcvReadObject();

        newParent = model.getObject(newParent_redo);
        model.onObjectAdded(this);
        setParentAt(newParent, newPos_redo);

        // Set the position of our object
        setX(newX);
        setY(newY);

        // restore the grid parameters
        for (int nIndex = 0; nIndex < newGridX_redo.length; nIndex++) {
            IdeObj newChild = newParent.getChild(nIndex);
            newChild.applyGridX(newGridX_redo[nIndex], false);
            newChild.applyGridY(newGridY_redo[nIndex], false);
        }

        if (!getRootParent().hasFlag(1L)) {
            model.onObjectRemoved(this);
        }

        updateComponentBounds();
        setRcvEnable(oldRcvEnable);
    }

    /**
     * Moves this object to a new parent and position, recording undo and redo data
     */
    public final void changeParentAndPosition(IdeObj newParent, int region, int newX, int newY) {
        boolean oldRcvEnable = isRcvEnable();

        int[] newGridX_undo;
        int[] newGridY_undo;
        int[] newGridX_redo;
        int[] newGridY_redo;

        // Unit layout: old parent index, old position, old x, old y, old grid x and y arrays, then
        // new parent index, this object's position in the new parent at call time, new x, new y,
        // new grid x and y arrays; -1 stands for no parent.
        if (!RcvStartUnitOfWork("Change", "changeParentAndPosition", "Parent And Position", true)) {
            if (getParent() != null) {
                RcvWriteInt(getParent().getObjectPosition()); // old parent
                RcvWriteInt(getParent().getChildPosition(this));// old position
            } else {
                RcvWriteInt(-1);
                RcvWriteInt(-1);
            }
            // Record the old position
            RcvWriteInt(getX());
            RcvWriteInt(getY());

            // Record the grid positions of the old siblings
            int nKids = 0;
            if (getParent() != null)
                nKids = getParent().getChildrenCount();
            newGridX_undo = new int[nKids];
            newGridY_undo = new int[nKids];
            for (int nIndex = 0; nIndex < newGridX_undo.length; nIndex++) {
                IdeObj newChild = getParent().getChild(nIndex);
                newGridX_undo[nIndex] = newChild.getGridX();
                newGridY_undo[nIndex] = newChild.getGridY();
            }
            RcvWriteObject(newGridX_undo);
            RcvWriteObject(newGridY_undo);
        } else {
            RcvReadInt();
            RcvReadInt();
            RcvReadInt();
            RcvReadInt();
            RcvReadObject();
            RcvReadObject();
        }

        if (newParent != null) {
            RcvWriteInt(newParent.getObjectPosition());
            // Taken before the move, so it is -1 unless this object already belongs to newParent.
            RcvWriteInt(newParent.getChildPosition(this));
        } else {
            RcvWriteInt(-1);
            RcvWriteInt(-1);
        }
        RcvWriteInt(newX);
        RcvWriteInt(newY);

        setRcvEnable(false);
        // A GridLayoutEditor is built with the new parent, this object and the drop point below
        // the object (y plus its height), before the move.
        new GridLayoutEditor(newParent, this, newX, newY + getHeight());
        model.onObjectAdded(this);
        // Moves with recording off, so setParent and setX and setY add nothing to this unit.
        setParent(newParent);

        // Set the position of our object
        setX(newX);
        setY(newY);
        setRcvEnable(oldRcvEnable);

        int nKids = 0;
        if (newParent != null)
            nKids = newParent.getChildrenCount();
        newGridX_redo = new int[nKids];
        newGridY_redo = new int[nKids];
        for (int nIndex = 0; nIndex < newGridX_redo.length; nIndex++) {
            IdeObj newChild = newParent.getChild(nIndex);
            newGridX_redo[nIndex] = newChild.getGridX();
            newGridY_redo[nIndex] = newChild.getGridY();
        }
        RcvWriteObject(newGridX_redo);
        RcvWriteObject(newGridY_redo);

        RcvEndUnitOfWork();

        // notify when the object ends up without a parent
        if (parent == null)
            firePropertyChange("AddToRoot", null, this);
    }

    /**
     * Moves this object to a new parent, keeping its current position
     */
    protected final void changeParentKeepPosition(IdeObj newParent) {
        // Keeps the current coordinates.
        changeParentAndPosition(newParent, -1, getX(), getY());
    }

    protected final void setParentAndPosition(IdeObj parent, int x, int y) {
        changeParentAndPosition(parent, -1, x, y);
    }

    protected final void setParentAt(IdeObj newParent, int index) {
        // Same parent: nothing to do.
        if (parent == newParent)
            return;
        if (parent != null)
            parent.removeChild(this);
        parent = newParent;
        if (newParent != null) {
            int newRegion = getRegion();
            // danger! the region may be in use
            if (!isFreeRegion(newRegion)) {
                // An unset or occupied region is replaced by a free one; a negative result,
                // meaning none free, becomes its magnitude, 1 (Center) or 2 (North) for toolbars.
                // With Center and North taken, the result is South (3).
                newRegion = getFreeRegion();
                if (newRegion < 0)
                    newRegion = -newRegion;
            }

            boolean oldRcvEnable = isRcvEnable();
            setRcvEnable(false);
            // Set with recording off, so the region change is not a separate undo step.
            setRegion(newRegion);
            setRcvEnable(oldRcvEnable);

            // The list check decides between inserting the child and moving it within the list.
            if (newParent.attributes.indexOf(this) == -1) {
                newParent.attachChild(this, index);
            } else
                newParent.moveChild(this, index);
        }
    }

    protected final void setParent(IdeObj newParent) {
        setParentAt(newParent, -1);
    }

    /**
     * To set the parent by unique ID
     */
    protected final void setParentFromIdAt(int nId, int index) {
        // -1 means no parent and leaves the parent as it is.
        if (nId != -1)
            setParentAt(model.getObject(nId), index);
    }

    protected final void setParentFromId(int nId) {
        if (nId != -1)
            setParent(model.getObject(nId));
    }

    protected final void relayoutChildren() {
        // Each child re-applies its stored bounds; setGuiLayout calls this for null layouts.
        for (int nix = 0, Last = getChildrenCount(); nix < Last; ++nix) {
            IdeObj child = getChild(nix);
            child.updateComponentBounds();
        }
    }

    /**
     * Pushes stored bounds to the live component. A child of a JSplitPane is sized through the
     * divider instead; others get size, location and Swing size hints, then their container is
     * revalidated.
     */
    protected void updateComponentBounds() {
        Component cmpVisual = getMasterGuiComponent();
        if (cmpVisual instanceof Component) {

            Container con = cmpVisual.getParent();

            if (con instanceof JSplitPane) {
                JSplitPane splitPane = (JSplitPane) con;

                Insets insets = splitPane.getInsets();

                int iOrient = splitPane.getOrientation();

                int oldDivLocation = splitPane.getDividerLocation();
                // Minimize both sides first, so only the divider location decides the sizes
                JComponent topComponent = (JComponent) splitPane.getTopComponent();
                // Zero preferred and minimum sizes on both sides leave the divider location as the
                // only size control.
                topComponent.setPreferredSize(new Dimension(0, 0));
                topComponent.setMinimumSize(new Dimension(0, 0));

                JComponent bottomComponent = (JComponent) splitPane.getBottomComponent();
                bottomComponent.setPreferredSize(new Dimension(0, 0));
                bottomComponent.setMinimumSize(new Dimension(0, 0));

                if (cmpVisual == splitPane.getTopComponent()) {
                    if (iOrient == JSplitPane.HORIZONTAL_SPLIT) {
                        int nBound = insets != null ? insets.left : 0;
                        // Top child: the divider goes at its width (or height) plus the leading
                        // inset.
                        splitPane.setDividerLocation(getWidth() + nBound);
                    } else {
                        int nBound = insets != null ? insets.top : 0;
                        splitPane.setDividerLocation(getHeight() + nBound);
                    }

                } else {

                    if (iOrient == JSplitPane.HORIZONTAL_SPLIT) {
                        int nBound = insets != null ? insets.right : 0;
                        // Bottom child: a 400-wide horizontal pane with divider 10, child width
                        // 150 and right inset 2 puts the divider at 400 - 10 - 150 - 2 = 238.
                        splitPane.setDividerLocation(splitPane.getWidth() - splitPane.getDividerSize() - getWidth() - nBound);
                    } else {
                        int nBound = insets != null ? insets.bottom : 0;
                        splitPane.setDividerLocation(splitPane.getHeight() - splitPane.getDividerSize() - getHeight() - nBound);
                    }
                }

                int newDivPos = splitPane.getDividerLocation();
                // The parent hears the move as DividerLocation, old to new.
                getParent().firePropertyChange("DividerLocation", oldDivLocation, newDivPos);
                return;
            }

            cmpVisual.setSize(getWidth(), getHeight());

            // A root object is placed through its container, so location and size go to that
            // container.
            if (isRootGUI())
                cmpVisual = cmpVisual.getParent(); // the root GUI is placed through its parent

            if (cmpVisual instanceof Component) {
                cmpVisual.setLocation(getX(), getY());
                cmpVisual.setSize(getWidth(), getHeight());

                // We have to override the settings that have changed
                if (cmpVisual instanceof JComponent) {
                    JComponent cmp = (JComponent) cmpVisual;
                    Dimension dim = new Dimension(getWidth(), getHeight());

                    // Size hints: gridbag children get only a preferred size; other resizable
                    // objects with a size are pinned (preferred = minimum = maximum) and the
                    // parent revalidated; zero sizes or fixed objects have their hints cleared.
                    if ((getParent() != null) && getParent().isLayoutSupported() && (getParent().getLayout() == 6) && ((getWidth() > 0) && (getHeight() > 0))) {
                        cmp.setPreferredSize(dim);
                        cmp.setMinimumSize(null);
                        cmp.setMaximumSize(null);
                    } else if (isResizable() && (getWidth() > 0) && (getHeight() > 0)) {
                        cmp.setPreferredSize(dim);
                        cmp.setMinimumSize(dim);
                        cmp.setMaximumSize(dim);
                        invalidateParent();
                    } else {
                        cmp.setPreferredSize(null);
                        cmp.setMinimumSize(null);
                        cmp.setMaximumSize(null);
                    }
                }
            }

            // Either way the component's container is revalidated next, the root's container
            // having been reached above.
            if (!isRootGUI())
                cmpVisual = cmpVisual.getParent(); // revalidate the container of the component

            if (cmpVisual instanceof Component) {
                cmpVisual.invalidate();
                cmpVisual.validate();
                cmpVisual.repaint();
            }
        }
    }

    public final void PositionSizeUndo(String operation, String description) {
        // Set the old position and size
        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);

        int oldX;
        int oldY;
        int oldCX;
        int oldCY;

        // Reads the old x, y, width and height that ChangePositionSize wrote first.
        oldX = RcvReadInt();
        oldY = RcvReadInt();
        oldCX = RcvReadInt();
        oldCY = RcvReadInt();

        setX(oldX);
        setY(oldY);
        setWidth(oldCX);
        setHeight(oldCY);
        updateComponentBounds(); // EXPENSIVE
        firePropertyChange("PositionSize", false, true);

        setRcvEnable(oldRcvEnable);
    }

    public final void PositionSizeRedo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);

        int oldX;
        int oldY;
        int oldCX;
        int oldCY;

        // Skips the old four values.
        RcvReadInt(); // dump undo
        RcvReadInt();
        RcvReadInt();
        RcvReadInt();

        oldX = RcvReadInt();
        oldY = RcvReadInt();
        oldCX = RcvReadInt();
        oldCY = RcvReadInt();

        setX(oldX);
        setY(oldY);
        setWidth(oldCX);
        setHeight(oldCY);

        updateComponentBounds(); // EXPENSIVE
        firePropertyChange("PositionSize", false, true);
        setRcvEnable(oldRcvEnable);
    }

    public final void ChangePositionSize(int newX, int newY, int newCX, int newCY) {
        // Unit layout: old x, y, width, height, then the new four; with a true start the stored
        // old values are read back instead.
        if (!RcvStartUnitOfWork("Change", "PositionSize", "Position and Size", true)) {
            // Record the old position and size
            RcvWriteInt(getX());
            RcvWriteInt(getY());
            RcvWriteInt(getWidth());
            RcvWriteInt(getHeight());
        } else {
            RcvReadInt(); // dump
            RcvReadInt();
            RcvReadInt();
            RcvReadInt();
        }

        boolean oldRcvEnable = isRcvEnable();
        // The setters run with recording off; otherwise each would call ChangePositionSize again.
        setRcvEnable(false);
        setX(newX);
        setY(newY);
        setWidth(newCX);
        setHeight(newCY);
        setRcvEnable(oldRcvEnable);

        // Record the new position and size
        RcvWriteInt(newX);
        RcvWriteInt(newY);
        RcvWriteInt(newCX);
        RcvWriteInt(newCY);

        RcvEndUnitOfWork();

        // A root object's bounds are not pushed here.
        if (!isRootGUI())
            updateComponentBounds(); // EXPENSIVE

        // Listeners hear PositionSize only while recording.
        if (isRcvEnable()) // only if they can be delivered
            firePropertyChange("PositionSize", false, true);
    }

    public final void setX(int nValue) {
        PropertyValue property = getNamedElement("Ide-X");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            if ((origValue != null) && (origValue.equals(val)))
                return;

            // With recording on, the change goes through ChangePositionSize, which sets all four
            // values with recording off and records them; the value is then stored once more here.
            if (isRcvEnable())
                ChangePositionSize(nValue, getY(), getWidth(), getHeight());

            property.setValueFor(this, val);
        }
    }

    public final void setY(int nValue) {
        PropertyValue property = getNamedElement("Ide-Y");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            if ((origValue != null) && (origValue.equals(val)))
                return;

            if (isRcvEnable())
                ChangePositionSize(getX(), nValue, getWidth(), getHeight());

            property.setValueFor(this, val);
        }
    }

    public final void setWidth(int nValue) {
        PropertyValue property = getNamedElement("Ide-CX");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            if ((origValue != null) && (origValue.equals(val)))
                return;

            if (isRcvEnable())
                ChangePositionSize(getX(), getY(), nValue, getHeight());

            property.setValueFor(this, val);
        }
    }

    public final void setHeight(int nValue) {
        PropertyValue property = getNamedElement("Ide-CY");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            if ((origValue != null) && (origValue.equals(val)))
                return;

            if (isRcvEnable())
                ChangePositionSize(getX(), getY(), getWidth(), nValue);

            property.setValueFor(this, val);
        }
    }

    public final int getX() {
        PropertyValue property = getNamedElement("Ide-X");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            // A missing property or null value reads as 0.
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    public final int getY() {
        PropertyValue property = getNamedElement("Ide-Y");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    public final int getWidth() {
        PropertyValue property = getNamedElement("Ide-CX");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    public final int getHeight() {
        PropertyValue property = getNamedElement("Ide-CY");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    public final void RenameUndo(String operation, String description) {
        // Restore the old name
        String oldValue = name;
        // The name restored on undo arrives as the operation argument.
        String newValue = operation;

        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);
        setName(newValue);
        setRcvEnable(oldRcvEnable);

        firePropertyChange("Rename", oldValue, newValue);
    }

    public final void RenameRedo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        String oldValue = name;
        // Redo applies the name passed as description.
        String newValue = description;

        setRcvEnable(false);
        setName(newValue);
        setRcvEnable(oldRcvEnable);

        firePropertyChange("Rename", oldValue, newValue);
    }

    private boolean isAlphanumeric(char ch) {
        // ASCII letters and digits only.
        if ((ch >= 'A') && (ch <= 'Z'))
            return true;
        if ((ch >= 'a') && (ch <= 'z'))
            return true;
        if ((ch >= '0') && (ch <= '9'))
            return true;
        return false;
    }

    /**
     * Java identifier rules: "ok_1" passes; "1ok", "a b" and " a" fail, since trimming is only
     * used for the emptiness test.
     */
    public final boolean isValidCharactersForName(String name) {
        if (name == null)
            return false;
        if (name.trim().length() == 0)
            return false;

        char[] characters = name.toCharArray();
        if (characters.length == 0)
            return false;
        if (!Character.isJavaIdentifierStart(characters[0]))
            return false;
        for (int nIndex = 1; nIndex < characters.length; nIndex++) {
            // a single bad character makes the proposed name invalid
            if (Character.isJavaIdentifierPart(characters[nIndex]) == false)
                return false;
        }

        return true;
    }

    /**
     * Returns the default name for this object, taken from its bean information.
     */
    public String getDefaultName() {
        // Bean name from the class data; null or empty gives "InvalidName".
        String defClassPrefix = guiBeanData().getBeanName();
        if (defClassPrefix == null) return "InvalidName";
        if (defClassPrefix.length() == 0) return "InvalidName";
        return defClassPrefix;
    }

    /**
     * This method determines if we are already using a name for another object within the document
     */
    public final boolean duplicateName(String proposedName) {
        // Case-insensitive against every other named object: "Button1" clashes with "button1".
        if (model == null) return false;
        if (proposedName == null) return false;
        if (proposedName.trim().length() == 0) return false;

        int totalObjects = model.getObjectCount();
        for (int nIndex = 0; nIndex < totalObjects; nIndex++) {
            IdeObj obj = model.getObject(nIndex);
            if (obj != null) {
                if (obj != this) {
                    if (obj.getName() != null) {
                        if (proposedName.equalsIgnoreCase(obj.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * This method is here to assure that the object maintains a unique name
     */
    public final void setName(String newName) {
        // if we aren't attached to the model - we can set the name to anything we want
        if ((this instanceof ServicesObject) || (model == null) || (newName == null)) {
            // Service objects, detached objects and null names skip every check.
            this.name = newName;
            return;
        }

        // Evaluated before anything changes; only a valid, unique old name is reported to the
        // document as renamed.
        boolean oldName_OK = this.isValidCharactersForName(name) && !duplicateName(name); // valid and unique
        newName = newName.trim();
        String strName = newName;

        // An invalid new name is ignored when the current name is valid; otherwise the bean's
        // default name is used, or "InvalidName".
        if (!this.isValidCharactersForName(newName)) {
            if (this.isValidCharactersForName(name))
                return;

            newName = getDefaultName();
            if (!this.isValidCharactersForName(newName))
                newName = "InvalidName";
            strName = newName;
        }

        int nDupNames = 0;
        // Duplicates get a counter appended to the base: with "label" and "label1" taken, the
        // result is "label2".
        while (duplicateName(newName)) {
            nDupNames++;
            newName = strName + nDupNames;
        }

        String oldValue = name;
        if ((name != null) && (name.equals(newName)))
            return; // no op

        if (oldName_OK) { // only when the old name was valid and unique
            // we don't want this to get to the recorder
            boolean oldRcvEnable = isRcvEnable();
            setRcvEnable(false);
            // Reported to the document with recording off.
            model.onPropertySet(oldValue, newName);
            setRcvEnable(oldRcvEnable);
        }

        if ((name != null) && (name.trim().length() != 0) && (name.equals(newName))) {
            // no need to do anything - nothing changed
        } else {
            // The Rename unit holds no data; it is started and ended at once, with xor set only
            // when a non-empty old name exists.
            RcvStartUnitOfWork("Rename", "Rename", newName, ((name != null) && (name.trim().length() != 0)));
            RcvEndUnitOfWork();
            name = newName;

            // Keep the name property in sync with the name
            PropertyValue property = getNamedElement("Ide-Name");
            // The Ide-Name binding follows the field.
            if (property != null)
                property.setValueFor(this, name);

            if (isRcvEnable())// only if rcv enabled...
                firePropertyChange("Rename", oldValue, name);

            // The document's name index is updated, given the old name.
            model.updateNameIndex(this, oldValue);
        }
    }


  private long stamp;
  private static Component otherSharedComponent;
 
  public void setGuiLayout ()
    {
      // Only non-applet panels with layout support and a live component are laid out.
      if (!isLayoutSupported ()) return;
      if (getMasterGuiComponent () == null) return;
      if (java.applet.Applet.class.isAssignableFrom (getGuiClass ())) return;
      if (!javax.swing.JPanel.class.isAssignableFrom (getGuiClass ()) &&
          !java.awt.Panel.class.isAssignableFrom (getGuiClass ()))
        return;

      Container gui_comp;

      gui_comp = (Container)getMasterGuiComponent ();

      IdeObj ob;

      switch (getLayout ())
        {
          case 1: // border
            {
              // Border: children are added again with their region strings, which puts each into
              // its region.
              gui_comp.setLayout (new java.awt.BorderLayout (getLayoutHorizontalGap (),
                                                             getLayoutVerticalGap ()));

              int count = getChildrenCount ();
              for (int num = 0; num < count; ++num)
                {
                  ob = getChild (num);
                  java.awt.Component comp = ob.getMasterGuiComponent ();
                  if (comp != null)
                    gui_comp.add (comp,
                                  ob.getRegionString ());
                }

              break;
            }

          case 4: // card
            {
              java.awt.CardLayout layout = 
                                  new java.awt.CardLayout (getLayoutHorizontalGap (),
                                                           getLayoutVerticalGap ());
              gui_comp.setLayout (layout);

              int count = getChildrenCount ();
              for (int num = 0; num < count; ++num)
                {
                  java.awt.Component comp = getChild (num).getMasterGuiComponent ();
                  if (comp != null)
                    {
                      // Card: each child is added as "Card<index>" and shown in turn, so the last
                      // child with a component ends up visible; three children end on Card2.
                      gui_comp.add (comp, "Card" + num);
                      layout.show (gui_comp, "Card" + num);
                    }
                }

              break;
            }

          case 5: // flow
            {
              // Flow, grid, overlay and box only replace the layout manager; children keep their
              // container order.
              gui_comp.setLayout (new java.awt.FlowLayout (getLayoutAlignment (),
                                                           getLayoutHorizontalGap (),
                                                           getLayoutVerticalGap ()));
              break;
            }

          case 7: // grid
            {
              gui_comp.setLayout (new java.awt.GridLayout (getLayoutRows (),
                                                           getLayoutColumns (),
                                                           getLayoutHorizontalGap (),
                                                           getLayoutVerticalGap ()));
              break;
            }

          case 6: // gridbag
            {
              java.awt.GridBagLayout layout = new java.awt.GridBagLayout ();
              gui_comp.setLayout (layout);

              java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints ();
              java.awt.Insets regular_insets = getLayoutInsets ();

              int count = getChildrenCount ();
              for (int num = 0; num < count; ++num)
                {
                  ob = getChild (num);
                  java.awt.Component comp = ob.getMasterGuiComponent ();
                  if (comp != null)
                    {
                      // Each child's insets are the layout insets plus its own grid insets, as in
                      // the generated code; weights convert from percent, 25 giving 0.25.
                      java.awt.Insets insets = ob.getGridInsets ();
                      gbc.insets = new java.awt.Insets (regular_insets.top,
                                                        regular_insets.left,
                                                        regular_insets.bottom,
                                                        regular_insets.right);
                      gbc.insets.bottom += insets.bottom;
                      gbc.insets.left += insets.left;
                      gbc.insets.right += insets.right;
                      gbc.insets.top += insets.top;

                      gbc.anchor = ob.getGridAnchor ();
                      gbc.fill = ob.getGridFill ();
                      gbc.gridwidth = ob.getGridWidth ();
                      gbc.gridheight = ob.getGridHeight ();
                      gbc.gridx = ob.getGridX ();
                      gbc.gridy = ob.getGridY ();
                      gbc.weightx = ob.getGridWeightX () / 100.0;
                      gbc.weighty = ob.getGridWeightY () / 100.0;

                      layout.setConstraints (comp, gbc);
                    }
                }

              break;
            }

          case 8: // overlay
            {
              gui_comp.setLayout (new OverlayLayout (gui_comp));

              break;
            }

          case 2: // box
            {
              if (getLayoutAxis () == BoxLayout.X_AXIS)
                gui_comp.setLayout (new BoxLayout (gui_comp, BoxLayout.X_AXIS));
              else
                gui_comp.setLayout (new BoxLayout (gui_comp, BoxLayout.Y_AXIS));

              break;
            }

          default:
            {
              // free (absolute) positioning
              gui_comp.setLayout (null);
              // Null layout: children are placed by their stored bounds.
              relayoutChildren ();

              break;
            }
        }

      // The container is laid out, then invalidated, validated and repainted in place.
      gui_comp.doLayout ();
      gui_comp.invalidate ();
      gui_comp.validate ();
      gui_comp.repaint ();
    }

  public void invalidateParent ()
    {
      if (getParent () != null)
        {
          // Revalidates the parent's component and that component's own container.
          java.awt.Component comp = getParent ().getMasterGuiComponent ();
          if (comp instanceof java.awt.Component)
            {
              ((java.awt.Component)comp).invalidate ();
              ((java.awt.Component)comp).validate ();
              ((java.awt.Component)comp).repaint ();
            }

          comp = (comp != null) ? comp.getParent () : null;
          if (comp instanceof java.awt.Component)
            {
              ((java.awt.Component)comp).invalidate ();
              ((java.awt.Component)comp).validate ();
              ((java.awt.Component)comp).repaint ();
            }
        }
    }

  public int getLayout ()
    {
      // A missing layout reads as 0, absolute positioning.
      Integer ret = (Integer)getPropertyValue ("Ide-Layout");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  public void setLayout (int ly)
    {
      Integer nv = new Integer (ly);

      PropertyValue prop;
      prop = getNamedElement ("Ide-Layout");
      // Unchanged values skip recording; switching to gridbag (6) fills in unset grid cells.
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-Layout", nv);
          prop.setValueFor (this, nv);

          if (ly == 6)
            arrangeGridCells (); // relayout gridbag if it is necessary
        }

      // The property sheet is reset later and the live layout reapplied even when nothing changed.
      resetPropertiesPanelLater ();

      setGuiLayout ();
    }

  public Insets getLayoutInsets ()
    {
      // Layout insets default to 5 on each side.
      Insets insets = (Insets)getPropertyValue ("Ide-LayoutInsets");
      if (insets != null)
        return insets;
      else
        return new Insets (5, 5, 5, 5);
    }

  public void setLayoutInsets (Insets insets)
    {
      PropertyValue prop;
      prop = getNamedElement ("Ide-LayoutInsets");
      if ((prop != null) && !prop.getValue ().equals (insets))
        {
          genericRecording ("Ide-LayoutInsets", insets);
          prop.setValueFor (this, insets);
        }

      setGuiLayout ();
    }

  public int getLayoutVerticalGap ()
    {
      // Gaps default to 5 pixels.
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutVerticalGap");
      if (ret != null)
        return ret.intValue ();
      else
        return 5;
    }

  public void setLayoutVerticalGap (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-LayoutVerticalGap");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutVerticalGap", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutHorizontalGap ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutHorizontalGap");
      if (ret != null)
        return ret.intValue ();
      else
        return 5;
    }

  public void setLayoutHorizontalGap (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-LayoutHorizontalGap");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutHorizontalGap", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutAlignment ()
    {
      // Alignment defaults to FlowLayout.CENTER.
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutAlignment");
      if (ret != null)
        return ret.intValue ();
      else
        return java.awt.FlowLayout.CENTER;
    }

  public void setLayoutAlignment (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-LayoutAlignment");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutAlignment", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutAxis ()
    {
      // Axis defaults to BoxLayout.X_AXIS.
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutAxis");
      if (ret != null)
        return ret.intValue ();
      else
        return BoxLayout.X_AXIS;
    }

  public void setLayoutAxis (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-LayoutAxis");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutAxis", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutRows ()
    {
      // Rows default to 0, which GridLayout reads as "as many rows as needed" given the default of
      // 2 columns.
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutRows");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  public void setLayoutRows (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-LayoutRows");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutRows", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public int getLayoutColumns ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-LayoutColumns");
      if (ret != null)
        return ret.intValue ();
      else
        return 2;
    }

  public void setLayoutColumns (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-LayoutColumns");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-LayoutColumns", nv);
          prop.setValueFor (this, nv);
        }

      setGuiLayout ();
    }

  public Insets getGridInsets ()
    {
      // A child's grid insets default to zero.
      Insets insets = (Insets)getPropertyValue ("Ide-GridInsets");
      if (insets != null)
        return insets;
      else
        return new Insets (0, 0, 0, 0);
    }

  public void setGridInsets (Insets insets)
    {
      PropertyValue prop;
      prop = getNamedElement ("Ide-GridInsets");
      if ((prop != null) && !prop.getValue ().equals (insets))
        {
          genericRecording ("Ide-GridInsets", insets);
          prop.setValueFor (this, insets);
        }

      // Constraint changes re-lay out the parent, which owns the GridBagLayout.
      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridWeightY ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-GridWeightY");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  public void setGridWeightY (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridWeightY");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridWeightY", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridWeightX ()
    {
      Integer ret = (Integer)getPropertyValue ("Ide-GridWeightX");
      if (ret != null)
        return ret.intValue ();
      else
        return 0;
    }

  public void setGridWeightX (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridWeightX");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridWeightX", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridY ()
    {
      // An unset grid cell reads as -1, which arrangeGridCells fills in.
      Integer nv = (Integer)getPropertyValue ("Ide-GridY");
      if (nv != null)
        return nv.intValue ();
      else
        return -1;
    }

  public void setGridY (int value)
    {
      applyGridY (value, true);
    }

  /**
   * lay_out false lets batch updates skip relaying out the parent; the change is still recorded
   * when recording is on.
   */
  protected void applyGridY (int value, boolean lay_out)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridY");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridY", nv);
          prop.setValueFor (this, nv);
        }

      if (lay_out && (getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridX ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridX");
      if (nv != null)
        return nv.intValue ();
      else
        return -1;
    }

  public void setGridX (int value)
    {
      applyGridX (value, true);
    }

  protected void applyGridX (int value, boolean lay_out)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridX");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridX", nv);
          prop.setValueFor (this, nv);
        }

      if (lay_out && (getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridHeight ()
    {
      // Grid width and height default to 1 cell.
      Integer nv = (Integer)getPropertyValue ("Ide-GridHeight");
      if (nv != null)
        return nv.intValue ();
      else
        return 1;
    }

  public void setGridHeight (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridHeight");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridHeight", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridWidth ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-GridWidth");
      if (nv != null)
        return nv.intValue ();
      else
        return 1;
    }

  public void setGridWidth (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridWidth");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridWidth", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridFill ()
    {
      // Fill defaults to GridBagConstraints.NONE.
      Integer nv = (Integer)getPropertyValue ("Ide-GridFill");
      if (nv != null)
        return nv.intValue ();
      else
        return java.awt.GridBagConstraints.NONE;
    }

  public void setGridFill (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridFill");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridFill", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public int getGridAnchor ()
    {
      // Anchor defaults to GridBagConstraints.WEST.
      Integer nv = (Integer)getPropertyValue ("Ide-GridAnchor");
      if (nv != null)
        return nv.intValue ();
      else
        return java.awt.GridBagConstraints.WEST;
    }

  public void setGridAnchor (int value)
    {
      Integer nv = new Integer (value);

      PropertyValue prop;
      prop = getNamedElement ("Ide-GridAnchor");
      if ((prop != null) && !prop.getValue ().equals (nv))
        {
          genericRecording ("Ide-GridAnchor", nv);
          prop.setValueFor (this, nv);
        }

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  // region 0 means "not assigned"; it falls back to the name at index 1
  public String getRegionString ()
    {
      if (getRegion () == 0)
        return layoutNames [1];
      else
        return layoutNames [getRegion ()];
    }

  public String getRegionString (int region)
    {
      if (region == 0)
        return layoutNames [1];
      else
        return layoutNames [region];
    }

  public boolean isFreeRegion (int region)
    {
      // No parent or region 0 is never free. Toolbars compete only with sibling toolbars; other
      // objects with every sibling, toolbars included.
      if ((getParent () == null) || (region == 0))
        return false;

      boolean is_tool_bar =
              javax.swing.JToolBar.class.isAssignableFrom (getGuiClass ());
      
      int count = getParent ().getChildrenCount ();

      IdeObj child;
      for (int num = 0; num < count; ++num)
        {
          child = getParent ().getChild (num);
            
          if (is_tool_bar &&
              javax.swing.JToolBar.class.isAssignableFrom (child.getGuiClass ()))
            {
              if ((child != this) && (child.getRegion () == region))
                return false;
            }
          else
            {
              if (!is_tool_bar && (child != this) && 
                   (child.getRegion () == region))
                return false;
            }
        }

      return true;
    }

  public int getFreeRegion ()
    {
      // Non-components get 0.
      if (!isComponent ())
        return 0;

      boolean is_tool_bar =
              javax.swing.JToolBar.class.isAssignableFrom (getGuiClass ());
      
      // Candidates start at Center (offset 1) or, for toolbars, at North (offset 2).
      int offset = 1;

      if (is_tool_bar)
        offset++;

      // Negative results mean nothing is free; the magnitude is the first candidate, which callers
      // use as a fallback.
      if (getParent () == null)
        return - offset;

      Vector names = new Vector (layoutNames.length - offset);
      int num;
      for (num = offset; num < layoutNames.length; ++num)
        names.add (layoutNames [num]);

      int count = getParent ().getChildrenCount ();

      IdeObj child;
      for (num = 0; num < count; ++num)
        {
          child = getParent ().getChild (num);
          if (child == null)
            continue;

          // Occupied region names are removed; with Center and West taken, North, South and East
          // remain, so North (2) is returned.
          if (is_tool_bar && 
              javax.swing.JToolBar.class.isAssignableFrom (child.getGuiClass ()))
            names.remove (layoutNames [child.getRegion ()]);
          else 
            if (!is_tool_bar)
              names.remove (layoutNames [child.getRegion ()]);
        }

      if (names.isEmpty ())
        return - offset;
        
      String name = names.firstElement ().toString ();
      for (num = offset; num < layoutNames.length; ++num)
        if (name.equals (layoutNames [num]))
          return num;

      return - offset;
    }

  public IdeObj getRegionOwner (int region)
    {
      // First sibling, this one included, holding the region; needs a parent.
      int count = getParent ().getChildrenCount ();

      IdeObj child;
      for (int num = 0; num < count; ++num)
        {
          child = getParent ().getChild (num);
          if (child.getRegion () == region)
            return child;
        }

      return null;
    }

  public void setRegionRecordingUndo (String description, String property)
    {
      boolean save_rec = isRcvEnable ();

      setRcvEnable (false);

      // Applies the first map read, the one written before the change.
      Object new_val = RcvReadObject ();
      Object old_val = RcvReadObject ();

      int[] region_map = (int[])new_val;

      for (int num = 0; num < region_map.length; ++num)
        getParent ().getChild (num).setRegion 
                                (region_map [num]);

      firePropertyChange (property, old_val, new_val);

      setRcvEnable (save_rec);

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public void setRegionRecordingRedo (String description, String property)
    {
      boolean save_rec = isRcvEnable ();

      setRcvEnable (false);

      Object new_val = RcvReadObject ();
      Object old_val = RcvReadObject ();

      // Redo applies the second map.
      int[] region_map = (int[])old_val;

      for (int num = 0; num < region_map.length; ++num)
        getParent ().getChild (num).setRegion 
                                (region_map [num]);

      firePropertyChange (property, old_val, new_val);

      setRcvEnable (save_rec);

      if ((getGuiComponent () != null) && (getParent () != null))
        getParent ().setGuiLayout ();
    }

  public void setRegionRecording (int new_val)
    {
      int count = getParent ().getChildrenCount ();
      // Snapshot of every sibling's region by child index.
      int[] region_map = new int[count];

      for (int num = 0; num < count; ++num)
        region_map [num] = getParent ().getChild (num).getRegion ();

      // With a true start the stored map is read and kept; either way the current map is written
      // after it.
      if (RcvStartUnitOfWork ("Change", "setRegionRecording",
              "region", "Region", true))
          RcvReadObject ();
      else
        RcvWriteObject (region_map);

      RcvWriteObject (region_map);
    
      RcvEndUnitOfWork ();
    }
  
  public int getRegion ()
    {
      Integer nv = (Integer)getPropertyValue ("Ide-Region");
      if (nv != null)
        return nv.intValue ();
      else
        return 0;
    }

  public void setRegion (int value)
    {
      // Only components have regions.
      if (!isComponent ())
        return;

      boolean rec = isRcvEnable ();

      PropertyValue prop;
      prop = getNamedElement ("Ide-Region");

      if (prop != null)
        {
          Integer old_val = (Integer)prop.getValue ();

          IdeObj rep_o;

          // Region 0 always goes through (it asks for a free region); other values only when they
          // differ.
          if ((value == 0) || (value != old_val.intValue ()))
            {
              Integer nv = new Integer (value);
              // With recording off the value is stored as is, with no conflict checks.
              if (!rec)
                {
                  prop.setValueFor (this, nv);
                  return;
                }

              int free_region = getFreeRegion ();

              if (value == 0)
                {
                  // Region 0 with a free region: that region is taken, recorded, and the parent
                  // laid out again.
                  if (free_region > 0)
                    {
                      // just set free region for component
                      nv = new Integer (free_region);

                      setRegionRecording (nv);

                      prop.setValueFor (this, nv);
                      setRegionRecording (nv);

                      if ((getGuiComponent () instanceof JComponent) &&
                          (getParent () != null))
                        {
                          getParent ().setGuiLayout ();
                          setRegionRecording (nv);
                        }

                      return;
                    }

                  // try to get free not returned region
                  nv = new Integer (-free_region);
                }

              // A free target, or the fallback when nothing is free, is simply taken.
              if (isFreeRegion (nv))
                {
                  // just set free region for component
                  if (value == 0)
                    prop.setValueFor (this, nv);

                  setRegionRecording (nv);

                  prop.setValueFor (this, nv);
                  setRegionRecording (nv);

                  if ((getGuiComponent () instanceof JComponent) &&
                      (getParent () != null))
                    {
                      getParent ().setGuiLayout ();
                      setRegionRecording (nv);
                    }

                  return;
                }

              // all exchange will be recorded for current region owner
              // reverse exchange will be recorded for new region owner

              rep_o = getRegionOwner (value);

              // Taken region: this object takes it and its owner moves to a free region or the
              // fallback, with recording off for the inner calls.
              setRegionRecording (value);

              setRcvEnable (false);

              setRegion (value);

              // change also location into gui
              free_region = getFreeRegion ();

              if (free_region < 0)
                free_region = - free_region;

              rep_o.setRegion (free_region);

              setRcvEnable (rec);

              setRegionRecording (value);

              // some swaps
              if ((getGuiComponent () instanceof JComponent) &&
                  (rep_o.getGuiComponent () instanceof JComponent))
                {
                  // The two components swap sizes, and their size hints are cleared before the
                  // parent lays them out again.
                  JComponent gc = (JComponent)getGuiComponent ();
                  JComponent gr = (JComponent)rep_o.getGuiComponent ();
                  Dimension sc = gc.getSize ();
                  Dimension sr = gr.getSize ();
                  gc.setSize (sr);
                  gr.setSize (sc);
                }

              if (rep_o.getGuiComponent () instanceof JComponent)
                {
                  ((JComponent)(rep_o.getGuiComponent ()))
                    .setPreferredSize (null);
                  ((JComponent)(rep_o.getGuiComponent ()))
                    .setMinimumSize (null);
                }

              if ((getGuiComponent () instanceof JComponent) &&
                  (getParent () != null))
                {
                  ((JComponent)getGuiComponent ()).setPreferredSize (null);
                  ((JComponent)getGuiComponent ()).setMinimumSize (null);
                  getParent ().setGuiLayout ();
                }
            }
        }
    }


	private int status = -2;

	public void setMultipleExclusion(boolean inAction) {
		Boolean newVal = new Boolean(inAction);
		PropertyValue pv = getNamedElement("Ide-MultipleExclusion");

		if (pv != null && !pv.getValue().equals(newVal)) {
			genericRecording("Ide-MultipleExclusion", newVal);
			pv.setValueFor(this, newVal);
		}
		// The start-group flag is set exactly when exclusion is off.
		applyFlag("Ide-StartGroup", !inAction);
		resetPropertiesPanelLater();
	}

	public boolean isMultipleExclusion() {
		// Radio buttons and radio menu items are always exclusive; others follow
		// Ide-MultipleExclusion, false by default.
		if (getGuiClass() != null && (
			JRadioButtonMenuItem.class.isAssignableFrom(getGuiClass()) ||
			JRadioButton.class.isAssignableFrom(getGuiClass()))) {
			return true;
		}

		Boolean val = (Boolean) getPropertyValue("Ide-MultipleExclusion");

		if (val != null) {
			return val.booleanValue();
		}
		return false;
	}

	public void setStartGroup(boolean inGroup) {
		Boolean newVal = new Boolean(inGroup);
		PropertyValue pv = getNamedElement("Ide-StartGroup");

		if (pv != null && !pv.getValue().equals(newVal)) {
			genericRecording("Ide-StartGroup", newVal);
			pv.setValueFor(this, newVal);
		}
		resetPropertiesPanelLater();
	}

	public boolean isStartGroup() {
		Boolean val = (Boolean) getPropertyValue("Ide-StartGroup");

		if (val != null) {
			return val.booleanValue();
		}
		return false;
	}

	public final boolean isTabbedEnabled() {
		// Tabs are enabled by default.
		Object result = getPropertyValue("Ide-TabbedEnabled");

		if (result == null) {
			return true;
		}
		return ((Boolean) result).booleanValue();
	}

	public final void setTabbedEnabled(boolean inPropertyValue) {
		// The tab setters act on the parent's JTabbedPane at this child's position, and do nothing
		// without a component, a parent or a tabbed parent.
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setEnabledAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final boolean getColumnReorderingAllowed() {
		// Defaults to true when unset.
		Object result = getPropertyValue("Ide-ColumnReorderingAllowed");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return true;
	}

	public final void setColumnReorderingAllowed(boolean inPropertyValue) {}

	public final boolean getColumnResizingAllowed() {
		Object result = getPropertyValue("Ide-ColumnResizingAllowed");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return true;
	}

	public final void setColumnResizingAllowed(boolean inPropertyValue) {}

	public final boolean getEmbeddedWithinScrollPane() {
		// False for classes without a pane class; otherwise defaults to true.
		if (getGuiPaneClassName() == null) {
			return false;
		}
		Object result = getPropertyValue("Ide-EmbeddedWithinScrollPane");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return true;
	}

	public final void setEmbeddedWithinScrollPane(
		boolean inPropertyValue) {
		resetPropertiesPanelLater();
		boolean embed = inPropertyValue;

		// Embedding restores the stored bar policies; unembedding hides both scroll bars.
		if (getGuiComponentPane() instanceof JScrollPane) {
			JScrollPane pane = (JScrollPane) getGuiComponentPane();

			if (embed) {
				pane.setHorizontalScrollBarPolicy(
					getHorizontalScrollBarPolicy());
				pane.setVerticalScrollBarPolicy(
					getVerticalScrollBarPolicy());
			} else {
				pane.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				pane.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			}
			pane.invalidate();
			pane.validate();
			pane.repaint();
		}
	}

	public final boolean isFilled() {
		Object result = getPropertyValue("Ide-Filled");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return false;
	}

	public void setFilled(boolean inPropertyValue) {
		// Stored as the JSlider.isFilled client property, the form generatePropertyCode emits.
		if (getGuiComponent() instanceof JComponent) {
			JComponent c = (JComponent) getGuiComponent();

			c.putClientProperty(
				"JSlider.isFilled",
				new Boolean(inPropertyValue));
			c.repaint();
		}
	}

	public final int getScrollMode() {
		Object result = getPropertyValue("Ide-ScrollMode");

		if (result instanceof Integer) {
			return ((Integer) result).intValue();
		}
		return 0;
	}

	public final void setScrollMode(int inPropertyValue) {}

	public final int getVerticalScrollBarPolicy() {
		Object result = getPropertyValue("Ide-VerticalScrollBarPolicy");

		if (result instanceof Integer) {
			return ((Integer) result).intValue();
		}
		// Scroll bar policies read -1 when unset.
		return -1;
	}

	public final void setVerticalScrollBarPolicy(int inPropertyValue) {

		if (getGuiComponentPane() instanceof JScrollPane) {
			JScrollPane pane = (JScrollPane) getGuiComponentPane();

			// The policy applies only while embedded; otherwise the bar stays hidden.
			if (getEmbeddedWithinScrollPane()) {
				pane.setVerticalScrollBarPolicy(inPropertyValue);
			} else {
				pane.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			}
			pane.invalidate();
			pane.validate();
			pane.repaint();
		}
	}

	public final int getHorizontalScrollBarPolicy() {
		Object result = getPropertyValue("Ide-HorizontalScrollBarPolicy");

		if (result instanceof Integer) {
			return ((Integer) result).intValue();
		}
		return -1;
	}

	public final void setHorizontalScrollBarPolicy(int inPropertyValue) {

		if (getGuiComponentPane() instanceof JScrollPane) {
			JScrollPane pane = (JScrollPane) getGuiComponentPane();

			if (getEmbeddedWithinScrollPane()) {
				pane.setHorizontalScrollBarPolicy(inPropertyValue);
			} else {
				pane.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			}
			pane.invalidate();
			pane.validate();
			pane.repaint();
		}
	}

	public final String getTabbedTitle() {
		Object result = getPropertyValue("Ide-TabbedTitle");

		if (result == null) {
			// Default tab text.
			return "TabbedTitle";
		}
		return result.toString();
	}

	public final void setTabbedTitle(String inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setTitleAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Icon getTabbedImage() {
		Object result = getPropertyValue("Ide-TabbedImage");

		// The icon is loaded from the value's text by ResourceImageIcon.
		return new ResourceImageIcon("" + result).loadIcon();
	}

	public final void setTabbedImage(Icon inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setIconAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Icon getTabbedDisabledImage() {
		Object result = getPropertyValue("Ide-TabbedDisabledImage");

		return new ResourceImageIcon("" + result).loadIcon();
	}

	public final void setTabbedDisabledImage(Icon inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setDisabledIconAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Color getTabbedBackground() {
		Object result = getPropertyValue("Ide-TabbedBackground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		// An unset color (type '0') falls back to the look-and-feel control color.
		if (cv.getType() == '0') {
			cv = new ColorValue(
				'0',
				UIManager.getColor("control")
			);
		}
		return cv.getColor();
	}

	public final void setTabbedBackground(Color inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setBackgroundAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Color getTabbedForeground() {
		Object result = getPropertyValue("Ide-TabbedForeground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		if (cv.getType() == '0') {
			// An unset foreground falls back to black.
			cv = new ColorValue('0', Color.black);
		}
		return cv.getColor();
	}

	public final void setTabbedForeground(Color inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setForegroundAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public void setGuiComponentPane(Component component) {
		// Stores the pane in the guiComponent field, read back by getGuiComponentPane.
		this.guiComponent = component;
	}

	public void setGuiComponent(Component component) {
		// Stores the component and captures its current border as the default for resetBorder.
		this.component = component;

		if (component instanceof JComponent) {
			this.border = ((JComponent) component).getBorder();
		} else {
			this.border = null;
		}
	}

	public final Color getTableHeaderBackground() {
		Object result = getPropertyValue("Ide-TableHeaderBackground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		// The look-and-feel default is also written into the shared binding, so every table object
		// sees it.
		if (cv.getType() == '0') {
			cv = new ColorValue(
				'0',
				UIManager.getColor("TableHeader.background")
			);
			setIntEntryValue("Ide-TableHeaderBackground", cv.getColor());
		}
		return cv.getColor();
	}

	public final void setTableHeaderBackground(Color color) {
		Component c = getGuiComponent();

		if (c instanceof JTable) {
			JTable table = (JTable) c;
			table.getTableHeader().setBackground(color);
			// A default color refreshes the header's UI so the look-and-feel value returns.
			if (new ColorValue(color).getType() == '0') {
				table.getTableHeader().updateUI();
			}
		}
	}

	public final Color getTableHeaderForeground() {
		Object result = getPropertyValue("Ide-TableHeaderForeground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		if (cv.getType() == '0') {
			cv = new ColorValue(
				'0',
				UIManager.getColor("TableHeader.foreground")
			);
			setIntEntryValue("Ide-TableHeaderForeground", cv.getColor());
		}
		return cv.getColor();
	}

	public final void setTableHeaderForeground(Color color) {
		Component c = getGuiComponent();

		if (c instanceof JTable) {
			JTable table = (JTable) c;
			table.getTableHeader().setForeground(color);
			if (new ColorValue(color).getType() == '0') {
				table.getTableHeader().updateUI();
			}
		}
	}

	public final Font getTableHeaderFont() {
		Object result = getPropertyValue("Ide-TableHeaderFont");
		String spec = "" + result;
		FontSpec fs = new FontSpec(spec);

		// An unset font falls back to the look-and-feel header font and is stored in the shared
		// binding.
		if (fs.getStyle() == '0') {
			fs = new FontSpec('0', UIManager.getFont("TableHeader.font"));
			setIntEntryValue("Ide-TableHeaderFont", fs.getFont());
		}
		return fs.getFont();
	}

	public final void setTableHeaderFont(Font font) {
		Component c = getGuiComponent();

		if (c instanceof JTable) {
			JTable table = (JTable) c;
			table.getTableHeader().setFont(font);
			if (new FontSpec(font).getStyle() == '0') {
				table.getTableHeader().updateUI();
			}
		}
	}

	public final Border getDefaultBorder() {
		return this.border;
	}

	public final void setDefaultBorder(Border border) {
		this.border = border;
	}

	public final IdeObj getParent() {
		return this.parent;
	}

	public final String getName() {
		return this.name;
	}

	public final Component getGuiComponentPane() {
		return this.guiComponent;
	}

	public final Component getGuiComponent() {
		return this.component;
	}

	/**
	 * Maps the layout manager found on the introspection instance to a layout id; a JPanel
	 * starting with FlowLayout gives 5, and null or unknown managers give 0.
	 */
	public void setDefaultLayout(Class guiClass) {
		if (!isLayoutSupported()) {
			return;
		} else {
			int layout = 0;
			LayoutManager manager = guiBeanData().getLayoutManager();

			if (manager == null) {
				layout = 0;
			} else if (manager instanceof BorderLayout) {
				layout = 1;
			} else if (manager instanceof BoxLayout) {
				layout = 2;
			} else if (manager instanceof CardLayout) {
				layout = 4;
			} else if (manager instanceof FlowLayout) {
				layout = 5;
			} else if (manager instanceof GridLayout) {
				layout = 7;
			} else if (manager instanceof GridBagLayout) {
				layout = 6;
			} else if (manager instanceof OverlayLayout) {
				layout = 8;
			}
			setLayout(layout);
		}
	}

	public void setGuiClass(Class guiClass) {
		this.guiClass = guiClass;
		// Loads or reuses the class data, then rebuilds the editor over it.
		guiBeanData();

		resetEditor();

		getEditor();
	}

	public Class getGuiClass() {
		return this.guiClass;
	}

	public String getGuiClassName() {
		return (getGuiClass() == null ? null : getGuiClass().getName());
	}

	public String getGuiPaneClassName() {
		// Base objects have no pane class, which turns off embedding and the ScrollPane panel.
		return null;
	}

	public String getIdeClassName() {
		return this.getClass().getName();
	}

	protected final void attachChild(IdeObj child, int position) {
		// Inserts into the child list, adds the component at its component index when both sides
		// have one, fires AttachToParent (index - 1 to index) on the child and to the document,
		// and rebuilds the border for a border child.
		attributes.insert(child, position);

		int childIndex = attributes.indexOf(child);
		Object o = getMasterGuiComponent();

		if (o instanceof Component && child.getMasterGuiComponent()
			instanceof Component) {
			addGuiComponent(child);
			(
				(Component) o).invalidate();
			(
				(Component) o).validate();
			(
				(Component) o).repaint();
		}
		child.firePropertyChange(
			"AttachToParent",
			childIndex - 1,
			childIndex
		);

		model.fireChange(
			"AttachToParent",
			new Integer(childIndex),
			child
		);
		if (child.isBorder()) {
			resetBorder();
		}
	}

	public void removeChild(IdeObj child) {
		int size = getChildrenCount();

		if (size == 0) {
			return;
		}
		// An unknown child changes nothing, except that a border child still triggers a border
		// rebuild.
		int found = attributes.indexOf(child);

		if (found != -1) {
			attributes.removeAt(found);
			Object o = getMasterGuiComponent();

			if (o instanceof Component && child.getMasterGuiComponent()
				instanceof Component) {
				removeGuiChild(child);
			}
			child.firePropertyChange(
				"DetachFromParent",
				false,
				true
			);

			model.fireChange(
				"DetachFromParent",
				new Integer(found),
				child
			);
		}
		if (child.isBorder()) {
			resetBorder();
		}
	}

	public void moveChildUndo(String what, String value) {
		// moveChild wrote the original index then the target; undo reads them as pos and the
		// current index, moving the child now at the target back.
		int oldRcvEnable = this.isRcvEnable() ? 1 : 0;

		setRcvEnable(false);
		int pos = RcvReadInt();
		IdeObj obj = getChild(RcvReadInt());

		moveChild(obj, pos);
		setRcvEnable(oldRcvEnable == 1 ? true : false);
	}

	public void moveChildRedo(String what, String value) {
		int oldRcvEnable = this.isRcvEnable() ? 1 : 0;

		setRcvEnable(false);
		// Redo moves the child at the original index to the target.
		int orig = RcvReadInt();
		int pos = RcvReadInt();
		IdeObj obj = getChild(orig);

		moveChild(obj, pos);
		setRcvEnable(oldRcvEnable == 1 ? true : false);
	}

	public final void moveChild(IdeObj child, int position) {
		// Records orig and target, then removes and reinserts; the target indexes the list after
		// removal.
		int orig = getChildPosition(child);

		if (orig == position) {
			return;
		}

		if (RcvStartUnitOfWork(
			"Reorder",
			"moveChild",
			child.getName(),
			true)) {
			RcvReadInt();
		} else {
			RcvWriteInt(orig);
		}
		RcvWriteInt(position);
		RcvEndUnitOfWork();
		removeChild(child);
		attachChild(child, position);
	}

	protected final void detachFromParent() {

		// Only parented objects are removed from the document here.
		if (parent != null) {
			parent.removeChild(IdeObj.this);
			model.removeObject(IdeObj.this);
		}
	}

	protected final boolean readProperties(RandomAccessFile cursor1) {
		try {
			// Format: an int count, then that many pairs of UTF key and value read by the
			// document.
			int count = cursor1.readInt();

			for (int index = 0; index < count; index++) {
				String key = cursor1.readUTF();

				// Rename "Jade-" keys and the former scroll pane key
				if (key.startsWith("Jade-")) {
					// Keys with the old "Jade-" prefix are renamed: "Jade-GridX" reads as
					// "Ide-GridX".
					key = "Ide-" + key.substring(5);
				}

				if (key.equals("Ide-ScrollPaneEnabled")) {
					key = "Ide-EmbeddedWithinScrollPane";
				}
				Object value = readValue(cursor1);
				// Unknown keys are read and dropped, keeping the stream in step.
				PropertyValue pv = getNamedElement(key);

				if (pv != null) {
					// Layout 3 is stored as layout 2 with layout axis 1
					if (key.equals("Ide-Layout") && ((Integer) value).intValue() == 3) {
						// Layout 3 is stored as box layout 2 with axis 1, BoxLayout.Y_AXIS.
						pv.setValueFor(this, new Integer(2));
						value = new Integer(1);
						pv = getNamedElement("Ide-LayoutAxis");
					}
					pv.setValueFor(this, value);
				}
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	protected final boolean writeProperties(RandomAccessFile cursor1) {
		try {
			// The count is written as 0 first and patched by seeking back once the entries are
			// written; with no bindings it stays 0.
			long countPosition = cursor1.getFilePointer();

			// Placeholder for the count, patched once the entries are written
			cursor1.writeInt(0);
			int count = 0;

			if (getIntEntryCount() != 0) {
				BeanEditor editor = getEditor();
				Enumeration entries = editor.getBindings();

				while (entries.hasMoreElements()) {
					PropertyBinding entry = (PropertyBinding) entries.nextElement();
					PropertyValue pv = editor.findValue(entry.getPropertyName());

					if (pv != null) {
						Object value = pv.getValue();
						PropertyDescriptor descriptor = entry.getDescriptor();

						// Fonts and colors still at their default are not written
						if (Font.class.isAssignableFrom(descriptor.getPropertyType())
							? new FontSpec("" + value).getStyle() == '0'
							: Color.class.isAssignableFrom(descriptor.getPropertyType())
								&& new ColorValue("" + value).getType() == '0') {
							continue;
						}
						String spec = "" + value;
						String defaultSpec = "" + pv.getBoundValue();

						if (pv.getBoundValue() == null && value instanceof String
							&& spec.length() == 0) {
							spec = "null";
						}

						// Values equal to their default, by the same text rule as isValueDefault,
						// are skipped, except "text", which is always written.
						if (spec.equals(defaultSpec) && !pv.getPropertyName().equals("text")) {
							continue;
						}
						cursor1.writeUTF(pv.getPropertyName());
						writeValue(cursor1, value);
						count++;
					}
				}
				long endPosition = cursor1.getFilePointer();

				cursor1.seek(countPosition);
				cursor1.writeInt(count);
				cursor1.seek(endPosition);
				return true;
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean restore(RandomAccessFile cursor1) {
		return true;
	}

	public boolean save(RandomAccessFile cursor1) {
		return true;
	}

	public final void firePropertyChange(
		String k,
		int ov,
		int nv) {
		// Fires only when a listener was added and the values differ; each overload boxes its
		// primitives.
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Integer(ov),
					new Integer(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		Object ov,
		Object nv) {
		if (changeSupport != null) {
			// A reference comparison here; PropertyChangeSupport also drops events whose old and
			// new values are equal and non-null.
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(propertyName, ov, nv);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		boolean ov,
		boolean nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Boolean(ov),
					new Boolean(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		byte ov,
		byte nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Byte(ov),
					new Byte(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		char ov,
		char nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Character(ov),
					new Character(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		short ov,
		short nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Short(ov),
					new Short(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		long ov,
		long nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Long(ov),
					new Long(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		float ov,
		float nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Float(ov),
					new Float(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		double ov,
		double nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Double(ov),
					new Double(nv)
				);
			}
		}
	}

	public final synchronized void addPropertyChangeListener(
		PropertyChangeListener listener) {
		// The support object is made on the first listener, so fires before that do nothing.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(IdeObj.this);
		}
		changeSupport.addPropertyChangeListener(listener);
	}

	public final synchronized void removePropertyChangeListener(
		PropertyChangeListener listener) {
		if (changeSupport != null) {
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	private void reportError(Throwable t) {
		t.printStackTrace(System.out);
	}
}
