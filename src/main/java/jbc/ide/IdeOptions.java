/*
 * Keeps the IDE's settings as public static fields that start at built-in defaults and are
 * mirrored into a shared properties store under keys spelled exactly like the field names. The
 * first constructed instance creates that store, registers itself as its change listener, and then
 * copies every stored value over the defaults through readOptions. After that, propertyChange
 * refreshes the one field whose key the store reports as changed, and writeOptions copies every
 * field back into the store and asks it to save. Every method works through the static store
 * field, so an instance must have been constructed before writeOptions or any event can run.
 * Adding an option means adding a field plus matching lines in readOptions, writeOptions and
 * propertyChange, all using the same key.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class IdeOptions implements PropertyChangeListener {

    /**
     * properties store
     */
    public static jbc.ide.IdeProperties IdeProperties;

    /**
     * java properties of system
     */
    public static char pathSeparator = System.getProperty("path.separator").charAt(0);
    /**
     * First character of the platform's file separator, for example '/' on Unix-like systems and
     * '\\' on Windows; only the first character is kept.
     */
    public static char fileSeparator = System.getProperty("file.separator").charAt(0);
    /**
     * Classpath and Java home of the running JVM, captured once during class initialization and
     * never reloaded or saved.
     */
    public static String javaClasspath = System.getProperty("java.class.path");
    public static String javaHome = System.getProperty("java.home");


    /**
     * miscellaneous
     */
    public static String ResourceBundleVersion = "0.0";

    /**
     * build options
     */
    public static boolean OpeningBracesBeginNewline = true;
    /**
     * Code-generation switches; each default holds only until readOptions replaces it with the
     * stored value of the same key.
     */
    public static boolean AbstractAttribute = true;
    public static boolean EnabledAWT = false;
    public static boolean BlendingSwingAWTAllowed = false;
    public static boolean TryCatch = false;
    public static boolean AddMethodAtBottom = true;
    public static boolean ExternalizeString = false;
    public static boolean AutoRename = true;
    public static boolean GenDefaultOptions = false;
    public static boolean IgnoreAllBeanInfo = false;
    /**
     * Integer indentation settings; IndentationStep defaults to 3 and IndentationBraces to 1, both
     * overwritten by readOptions.
     */
    public static int IndentationStep = 3;
    public static int IndentationBraces = 1;
    /**
     * Short identifiers used for generated event and exception variables, defaulting to "evt" and
     * "exc".
     */
    public static String EventAbbreviation = "evt";
    public static String ExceptionAbbreviation = "exc";
    
    public static boolean ShowMethodWhenCreating = true;
    public static boolean DrawGridBagLayoutMap = true;

    /**
     * Editor tab width and font size as plain ints, defaulting to 3 and 17.
     */
    public static int TabSize = 3;
    public static int TextEditorFontSize = 17;
    public static String TextEditorFontName = "";
    
    public static String LastFileName = "";
    public static String LastPackageName = "";
    /**
     * Defaults to the JVM's working directory at class-load time, then replaced by the stored
     * ProjectPath in readOptions.
     */
    public static String ProjectPath = java.lang.System.getProperty("user.dir");
    
    /**
     * Tab layout policies kept as text, both defaulting to "Scroll"; they are read, written and
     * refreshed as strings.
     */
    public static String EditorTabLayoutPolicy = "Scroll";
    public static String ToolBarTabLayoutPolicy = "Scroll";

    /**
     * Comma-separated list of image file extensions, defaulting to jpeg, jpg and png.
     */
    public static String ImageFilters = "jpeg,jpg,png";
    public static boolean EnabledAnimatedImage = false;

    /**
     * debugger options
     */
    public static boolean DebuggerStopAtEntryPoint = true;
    public static boolean DebuggerLoadSourceWhenLoadingClass = true;
    public static boolean DebuggerUseAdditionalSourcePath = false;
    public static boolean DebuggerUseClassExclusionFilter = true;
    public static boolean DebuggerUseExceptionInterceptCaught = false;
    public static boolean DebuggerUseExceptionInterceptUncaught = true;
    public static String DebuggerAdditionalSourcePath = "/j2sdk/source/";
    /**
     * Built from the platform path separator, so on Unix-like systems the default is
     * ".:%CLASSPATH%" and on Windows ".;%CLASSPATH%"; the %CLASSPATH% text is kept literally and
     * is not expanded anywhere in this class.
     */
    public static String DebuggerClassPath = "."+pathSeparator+"%CLASSPATH%";
    /**
     * Comma-and-space separated package patterns, four in the default.
     */
    public static String DebuggerClassExclusionFilter = "java.*, javax.*, sun.*, com.sun.*";

    /**
     * compiler, viewer
     */
    public static String DocsPath = "";
    public static String JavaCompiler = "javac";
    /**
     * Assembled at class initialization; on Windows it reads -deprecation -g -sourcepath . -d .
     * -classpath ".;%CLASSPATH%", with the double quotes kept as part of the string around the
     * classpath value.
     */
    public static String JavaCompilerOptions = "-deprecation -g -sourcepath . -d . -classpath \"."+pathSeparator+"%CLASSPATH%"+"\"";
    public static String JavaViewer = "java";
    /**
     * Same quoted classpath construction as the compiler options, preceded by -showversion.
     */
    public static String JavaViewerOptions = "-showversion -classpath \"."+pathSeparator+"%CLASSPATH%"+"\"";
    public static String AppletViewer = "appletviewer";
    public static String AppletViewerOptions = "-J-showversion";
    
    /**
     * Default licence text shown until readOptions loads the stored values; the licence fields are
     * read, written and refreshed like any other string option.
     */
    public static String LicenseTo = "*** UNREGISTERED VERSION ***";
    public static String SerialNumber = "";
    public static String LicenseKey = "";

    /**
     * window options
     */
    public static boolean EnabledMethodsInternalFrame = false;
    public static boolean DesktopShowMenuBar = true;
    public static boolean DesktopFullScreenMode = false;
    public static int DesktopBackgroundType = 0;
    public static String DesktopBackgroundImage = "";
    /**
     * RGB colours with components from 0 to 255; the desktop colour defaults to (124,124,180) and
     * the gradient runs between (204,204,255) and (86,86,125) unless the store holds other values.
     */
    public static Color DesktopBackgroundColor = new Color(124,124,180);
    public static int DesktopBackgroundGradientOrientation = 1;
    public static Color DesktopBackgroundGradientLeft = new Color(204,204,255);
    public static Color DesktopBackgroundGradientRight = new Color(86,86,125);
    public static boolean SimpleDragDropArrowCursor = false;
    public static boolean FocusOnMouseMove = false;
    public static boolean FocusOnClickOnly = false;

    /**
     * print options
     */
    public static int PrintOrientation = 0;
    /**
     * Print settings as ints; PrintCopies defaults to 1.
     */
    public static int PrintCopies = 1;

    /**
     * grid bag layout map options
     */
    public static int GridX = 1;
    /**
     * Grid settings read and written as ints, each defaulting to 1.
     */
    public static int GridY = 1;

    /**
     * tool tips options
     */
    public static boolean ToolTipEnabled = true;
    /**
     * Tooltip timing values as ints, defaulting to 750, 4000 and 500.
     */
    public static int ToolTipInitialDelay = 750;
    public static int ToolTipDismissDelay = 4000;
    public static int ToolTipReshowDelay = 500;

    /**
     * ui options
     */
    public static int EmphasisType = 1;
    /**
     * Tracking sizes and switches loaded by readOptions; the three colours below are replaced
     * whole by getColor results rather than modified.
     */
    public static int TrackingSizeMarker = 6;
    public static int TrackingSizeBorder = 4;
    public static int TrackingSizeGroup = 4;
    public static boolean TrackingMarker = true;
    public static boolean TrackingBorder = true;
    public static boolean TrackingBorder3D = true;
    public static boolean TrackingGroup3D = true;
    public static java.awt.Color TrackingColorGroup = new java.awt.Color(204,153,204);
    public static java.awt.Color TrackingColorMarker = new java.awt.Color(255,204,153);
    public static java.awt.Color TrackingColorBorder = new java.awt.Color(153,153,204);

    /**
     * show popup menu
     */
    public static int ShowPopupMenuX = 5;
    /**
     * Popup menu offset pair, defaulting to 5 horizontally and -12 vertically.
     */
    public static int ShowPopupMenuY = -12;

    /**
     * user options
     */
    public static String LookAndFeel = "System";
    /**
     * User interface choices kept as strings and compared only by the code that consumes them.
     */
    public static String FrameDragMode = "Default";
    public static String TreeLineStyle = "Angled";
    public static String EventPaneExpanding = "All";

    /**
     * Width 500 and height 400 until replaced by the stored Dimension.
     */
    public static Dimension FileChooserSize = new Dimension(500,400);
    /* windows positions & size */
    public static Rectangle DesktopWindowBounds = new Rectangle(0,0,0,0);
    public static Rectangle QuickBarWindowBounds = new Rectangle(-1,-1,-1,-1);
    public static Rectangle ToolBarWindowBounds = new Rectangle(-1,-1,842,105);
    public static Rectangle ControlPanelBounds = new Rectangle(-1,-1,256,374);
    public static Rectangle EventPanelBounds = new Rectangle(183,154,740,468);
    public static Rectangle ToolBarCustomizerPanelBounds = new Rectangle(10,46,600,577);
    public static Rectangle PropertiesPanelBounds = new Rectangle(32,20,700,552);
    public static Rectangle UndoRedoWindowBounds = new Rectangle(500,0,430,276);
    public static Rectangle ImageChooserBounds = new Rectangle(50,50,530,390);
    public static Rectangle HelpBounds = new Rectangle(200,20,580,480);
    public static Rectangle DocsBounds = new Rectangle(200,20,580,480);
    /* windows visibility */
    public static boolean ControlPanelIsVisible = true;
    /**
     * Visibility flags for the panels and windows; each is saved beside its bounds under its own
     * key.
     */
    public static boolean EventPanelIsVisible = false;
    public static boolean ToolBarCustomizerPanelIsVisible = false;
    public static boolean PropertiesPanelIsVisible = false;
    public static boolean UndoRedoWindowIsVisible = true;
    public static boolean ToolBarWindowIsVisible = true;
    public static boolean QuickBarWindowIsVisible = true;
    /* split panes diviser */
    public static int MacroSplitPaneDiviserLocation = 246;
    public static int MacroSplitPaneLastDiviserLocation = 246;
    public static int PropertiesPanelDiviserLocation = 248;
    public static int PropertiesPanelLastDiviserLocation = 248;
    public static int EventPanelDiviserLocation = 210;
    public static int EventPanelLastDiviserLocation = 210;
    public static int ToolBarCustomizerPanelDiviserLocation = 172;
    public static int ToolBarCustomizerPanelLastDiviserLocation = 172;

    /**
     * Icon-size switches, both defaulting to true.
     */
    public static boolean TreeviewLargeIcon = true;
    public static boolean ToolBarLargeIcon = true;

    /**
     * recovery options
     */
    public static boolean RecoveryAlwaysSync = false;
    public static String BackupsDirectory = "Backups";
    /**
     * Backup settings: a directory name defaulting to "Backups" and an int defaulting to 3.
     */
    public static int BackupsMaxPerFile   = 3;

    /**
     * Only the first instance does any work: while the store is null it creates it, registers
     * itself as listener and loads all options; later instances see a non-null store and leave
     * everything alone, so change events reach only the first instance. The listener is registered
     * before readOptions so any change made after construction is delivered.
     */
    public IdeOptions() {
        if (IdeProperties == null) {
            IdeProperties = new IdeProperties();
            IdeProperties.addPropertyChangeListener(this);
            readOptions();
        }
    }

    /**
     * Copies every stored option into its static field, overwriting the declared defaults; each
     * assignment is independent, so the group order does not matter. It needs the store to exist
     * and can be called again to reload all values from it.
     */
    public void readOptions() {
        // miscellaneous
        ResourceBundleVersion = IdeProperties.getString("ResourceBundleVersion");
                
        // tips
        ToolTipEnabled = IdeProperties.getBoolean("ToolTipEnabled");
        ToolTipInitialDelay = IdeProperties.getInt("ToolTipInitialDelay");
        ToolTipDismissDelay = IdeProperties.getInt("ToolTipDismissDelay");
        ToolTipReshowDelay = IdeProperties.getInt("ToolTipReshowDelay");
        
        // print
        PrintOrientation = IdeProperties.getInt("PrintOrientation");
        PrintCopies = IdeProperties.getInt("PrintCopies");

        // grid bag layout
        GridX = IdeProperties.getInt("GridX");
        GridY = IdeProperties.getInt("GridY");

        // ui
        EmphasisType = IdeProperties.getInt("EmphasisType");
        TrackingMarker = IdeProperties.getBoolean("TrackingMarker");
        TrackingBorder = IdeProperties.getBoolean("TrackingBorder");
        TrackingBorder3D = IdeProperties.getBoolean("TrackingBorder3D");
        TrackingGroup3D = IdeProperties.getBoolean("TrackingGroup3D");
        TrackingSizeMarker = IdeProperties.getInt("TrackingSizeMarker");
        TrackingSizeBorder = IdeProperties.getInt("TrackingSizeBorder");
        TrackingSizeGroup = IdeProperties.getInt("TrackingSizeGroup");
        // Colours come back from the store as Color objects and replace the default instances
        // outright.
        TrackingColorMarker = IdeProperties.getColor("TrackingColorMarker");
        TrackingColorBorder = IdeProperties.getColor("TrackingColorBorder");
        TrackingColorGroup = IdeProperties.getColor("TrackingColorGroup");


        // window position
        FileChooserSize = IdeProperties.getDimension("FileChooserSize");
        DesktopWindowBounds = IdeProperties.getRectangle("DesktopWindowBounds");
        ControlPanelBounds = IdeProperties.getRectangle("ControlPanelBounds");
        ControlPanelIsVisible = IdeProperties.getBoolean("ControlPanelIsVisible");
        EventPanelBounds = IdeProperties.getRectangle("EventPanelBounds");
        EventPanelIsVisible = IdeProperties.getBoolean("EventPanelIsVisible");
        ToolBarCustomizerPanelBounds = IdeProperties.getRectangle("ToolBarCustomizerPanelBounds");
        ToolBarCustomizerPanelIsVisible = IdeProperties.getBoolean("ToolBarCustomizerPanelIsVisible");
        PropertiesPanelBounds = IdeProperties.getRectangle("PropertiesPanelBounds");
        PropertiesPanelIsVisible = IdeProperties.getBoolean("PropertiesPanelIsVisible");
        ToolBarWindowBounds = IdeProperties.getRectangle("ToolBarWindowBounds");
        ToolBarWindowIsVisible = IdeProperties.getBoolean("ToolBarWindowIsVisible");
        QuickBarWindowBounds = IdeProperties.getRectangle("QuickBarWindowBounds");
        QuickBarWindowIsVisible = IdeProperties.getBoolean("QuickBarWindowIsVisible");
        UndoRedoWindowBounds = IdeProperties.getRectangle("UndoRedoWindowBounds");
        ImageChooserBounds = IdeProperties.getRectangle("ImageChooserBounds");
        HelpBounds = IdeProperties.getRectangle("HelpBounds");
        DocsBounds = IdeProperties.getRectangle("DocsBounds");
        // Both the current and the last divider locations are restored, so a pane can return to
        // its previous divider position after it is moved.
        PropertiesPanelDiviserLocation = IdeProperties.getInt("PropertiesPanelDiviserLocation");
        EventPanelDiviserLocation = IdeProperties.getInt("EventPanelDiviserLocation");
        ToolBarCustomizerPanelDiviserLocation = IdeProperties.getInt("ToolBarCustomizerPanelDiviserLocation");
        MacroSplitPaneDiviserLocation = IdeProperties.getInt("MacroSplitPaneDiviserLocation");
        MacroSplitPaneLastDiviserLocation = IdeProperties.getInt("MacroSplitPaneLastDiviserLocation");
        PropertiesPanelLastDiviserLocation = IdeProperties.getInt("PropertiesPanelLastDiviserLocation");
        EventPanelLastDiviserLocation = IdeProperties.getInt("EventPanelLastDiviserLocation");
        ToolBarCustomizerPanelLastDiviserLocation = IdeProperties.getInt("ToolBarCustomizerPanelLastDiviserLocation");

        // show Popup menu offset
        ShowPopupMenuX = IdeProperties.getInt("ShowPopupMenuX");
        ShowPopupMenuY = IdeProperties.getInt("ShowPopupMenuY");

        // user
        LookAndFeel = IdeProperties.getString("LookAndFeel");
        FrameDragMode = IdeProperties.getString("FrameDragMode");
        TreeLineStyle = IdeProperties.getString("TreeLineStyle");
        EventPaneExpanding = IdeProperties.getString("EventPaneExpanding");

        // build
        OpeningBracesBeginNewline = IdeProperties.getBoolean("OpeningBracesBeginNewline");
        AbstractAttribute = IdeProperties.getBoolean("AbstractAttribute");
        EnabledAWT = IdeProperties.getBoolean("EnabledAWT");
        BlendingSwingAWTAllowed = IdeProperties.getBoolean("BlendingSwingAWTAllowed");
        TryCatch = IdeProperties.getBoolean("TryCatch");
        AddMethodAtBottom = IdeProperties.getBoolean("AddMethodAtBottom");
        ExternalizeString = IdeProperties.getBoolean("ExternalizeString");
        AutoRename = IdeProperties.getBoolean("AutoRename");
        GenDefaultOptions = IdeProperties.getBoolean("GenDefaultOptions");
        IgnoreAllBeanInfo = IdeProperties.getBoolean("IgnoreAllBeanInfo");
        IndentationStep = IdeProperties.getInt("IndentationStep");
        IndentationBraces = IdeProperties.getInt("IndentationBraces");
        EventAbbreviation = IdeProperties.getString("EventAbbreviation");
        ExceptionAbbreviation = IdeProperties.getString("ExceptionAbbreviation");

        // misc
        TabSize = IdeProperties.getInt("TabSize");
        TextEditorFontSize = IdeProperties.getInt("TextEditorFontSize");
        TextEditorFontName = IdeProperties.getString("TextEditorFontName");
        LastFileName = IdeProperties.getString("LastFileName");
        LastPackageName = IdeProperties.getString("LastPackageName");
        // ProjectPath from the store replaces the working-directory default chosen at class load.
        ProjectPath = IdeProperties.getString("ProjectPath");
        DocsPath = IdeProperties.getString("DocsPath");

        // compiler, viewer
        JavaCompiler = IdeProperties.getString("JavaCompiler");
        // The compiler and viewer option strings from the store replace the class-initialization
        // defaults, including any %CLASSPATH% text they contain.
        JavaCompilerOptions = IdeProperties.getString("JavaCompilerOptions");
        JavaViewer = IdeProperties.getString("JavaViewer");
        JavaViewerOptions = IdeProperties.getString("JavaViewerOptions");
        AppletViewer = IdeProperties.getString("AppletViewer");
        AppletViewerOptions = IdeProperties.getString("AppletViewerOptions");
        
        // licensed
        LicenseTo = IdeProperties.getString("LicenseTo");
        SerialNumber = IdeProperties.getString("SerialNumber");
        LicenseKey = IdeProperties.getString("LicenseKey");

        // window options
        DesktopShowMenuBar = IdeProperties.getBoolean("DesktopShowMenuBar");
        DesktopFullScreenMode = IdeProperties.getBoolean("DesktopFullScreenMode");
        DesktopBackgroundType = IdeProperties.getInt("DesktopBackgroundType");
        DesktopBackgroundImage = IdeProperties.getString("DesktopBackgroundImage");
        DesktopBackgroundColor = IdeProperties.getColor("DesktopBackgroundColor");
        DesktopBackgroundGradientOrientation = IdeProperties.getInt("DesktopBackgroundGradientOrientation");
        DesktopBackgroundGradientLeft = IdeProperties.getColor("DesktopBackgroundGradientLeft");
        DesktopBackgroundGradientRight = IdeProperties.getColor("DesktopBackgroundGradientRight");

        // advanced
        ShowMethodWhenCreating = IdeProperties.getBoolean("ShowMethodWhenCreating");
        DrawGridBagLayoutMap = IdeProperties.getBoolean("DrawGridBagLayoutMap");
        SimpleDragDropArrowCursor = IdeProperties.getBoolean("SimpleDragDropArrowCursor");
        FocusOnMouseMove = IdeProperties.getBoolean("FocusOnMouseMove");
        FocusOnClickOnly = IdeProperties.getBoolean("FocusOnClickOnly");
        
        TreeviewLargeIcon = IdeProperties.getBoolean("TreeviewLargeIcon");
        ToolBarLargeIcon = IdeProperties.getBoolean("ToolBarLargeIcon");
        
        EditorTabLayoutPolicy = IdeProperties.getString("EditorTabLayoutPolicy");
        ToolBarTabLayoutPolicy = IdeProperties.getString("ToolBarTabLayoutPolicy");
        
        // recovery
        RecoveryAlwaysSync      = IdeProperties.getBoolean("RecoveryAlwaysSync");
        BackupsDirectory        = IdeProperties.getString("BackupsDirectory");
        BackupsMaxPerFile       = IdeProperties.getInt("BackupsMaxPerFile");
        
        ImageFilters      = IdeProperties.getString("ImageFilters");
        EnabledAnimatedImage      = IdeProperties.getBoolean("EnabledAnimatedImage");

        // debugger
        DebuggerStopAtEntryPoint = IdeProperties.getBoolean("DebuggerStopAtEntryPoint");
        DebuggerLoadSourceWhenLoadingClass = IdeProperties.getBoolean("DebuggerLoadSourceWhenLoadingClass");
        DebuggerUseAdditionalSourcePath = IdeProperties.getBoolean("DebuggerUseAdditionalSourcePath");
        DebuggerUseClassExclusionFilter = IdeProperties.getBoolean("DebuggerUseClassExclusionFilter");
        DebuggerUseExceptionInterceptCaught = IdeProperties.getBoolean("DebuggerUseExceptionInterceptCaught");
        DebuggerUseExceptionInterceptUncaught = IdeProperties.getBoolean("DebuggerUseExceptionInterceptUncaught");
        DebuggerAdditionalSourcePath = IdeProperties.getString("DebuggerAdditionalSourcePath");
        DebuggerClassPath = IdeProperties.getString("DebuggerClassPath");
        DebuggerClassExclusionFilter = IdeProperties.getString("DebuggerClassExclusionFilter");

    }

    /**
     * Static counterpart of readOptions: pushes every option field, except ResourceBundleVersion,
     * into the store and then saves it. The store must already exist, because a null field makes
     * the first put throw NullPointerException. The put calls pass booleans, ints, strings,
     * colours, dimensions and rectangles, so the store offers a put for each of those types.
     */
    public static void writeOptions() {

        // Groups are written in a different order from readOptions; only the key names tie the two
        // together, so order is free.
        IdeProperties.put("EditorTabLayoutPolicy",EditorTabLayoutPolicy);
        IdeProperties.put("ToolBarTabLayoutPolicy",ToolBarTabLayoutPolicy);
        IdeProperties.put("ImageFilters",ImageFilters);
        IdeProperties.put("EnabledAnimatedImage",EnabledAnimatedImage);
        
        // tips
        IdeProperties.put("ToolTipEnabled",ToolTipEnabled);
        IdeProperties.put("ToolTipInitialDelay",ToolTipInitialDelay);
        IdeProperties.put("ToolTipDismissDelay",ToolTipDismissDelay);
        IdeProperties.put("ToolTipReshowDelay",ToolTipReshowDelay);
 
        // print
        IdeProperties.put("PrintOrientation",PrintOrientation);
        IdeProperties.put("PrintCopies",PrintCopies);
       
        // grid bag layout
        IdeProperties.put("GridX",GridX);
        IdeProperties.put("GridY",GridY);
        
        // ui
        IdeProperties.put("EmphasisType",EmphasisType);
        IdeProperties.put("TrackingMarker",TrackingMarker);
        IdeProperties.put("TrackingBorder",TrackingBorder);
        IdeProperties.put("TrackingBorder3D",TrackingBorder3D);
        IdeProperties.put("TrackingGroup3D",TrackingGroup3D);
        IdeProperties.put("TrackingSizeMarker",TrackingSizeMarker);
        IdeProperties.put("TrackingSizeBorder",TrackingSizeBorder);
        IdeProperties.put("TrackingSizeGroup",TrackingSizeGroup);
        IdeProperties.put("TrackingColorMarker",TrackingColorMarker);
        IdeProperties.put("TrackingColorBorder",TrackingColorBorder);
        IdeProperties.put("TrackingColorGroup",TrackingColorGroup);
        
        // window position
        IdeProperties.put("FileChooserSize",FileChooserSize);
        // Bounds and visibility flags are saved together so a window comes back at the same place
        // and with the same shown state.
        IdeProperties.put("DesktopWindowBounds",DesktopWindowBounds);
        IdeProperties.put("ControlPanelBounds",ControlPanelBounds);
        IdeProperties.put("ControlPanelIsVisible",ControlPanelIsVisible);
        IdeProperties.put("EventPanelBounds",EventPanelBounds);
        IdeProperties.put("EventPanelIsVisible",EventPanelIsVisible);
        IdeProperties.put("ToolBarCustomizerPanelBounds",ToolBarCustomizerPanelBounds);
        IdeProperties.put("ToolBarCustomizerPanelIsVisible",ToolBarCustomizerPanelIsVisible);
        IdeProperties.put("PropertiesPanelBounds",PropertiesPanelBounds);
        IdeProperties.put("PropertiesPanelIsVisible",PropertiesPanelIsVisible);
        IdeProperties.put("ToolBarWindowBounds",ToolBarWindowBounds);
        IdeProperties.put("ToolBarWindowIsVisible",ToolBarWindowIsVisible);
        IdeProperties.put("QuickBarWindowBounds",QuickBarWindowBounds);
        IdeProperties.put("QuickBarWindowIsVisible",QuickBarWindowIsVisible);
        IdeProperties.put("UndoRedoWindowBounds",UndoRedoWindowBounds);
        IdeProperties.put("ImageChooserBounds",ImageChooserBounds);
        IdeProperties.put("HelpBounds",HelpBounds);
        IdeProperties.put("DocsBounds",DocsBounds);
        // Both divider values for each pane are saved so the current and last positions survive a
        // restart.
        IdeProperties.put("PropertiesPanelDiviserLocation",PropertiesPanelDiviserLocation);
        IdeProperties.put("EventPanelDiviserLocation",EventPanelDiviserLocation);
        IdeProperties.put("ToolBarCustomizerPanelDiviserLocation",ToolBarCustomizerPanelDiviserLocation);
        IdeProperties.put("MacroSplitPaneDiviserLocation",MacroSplitPaneDiviserLocation);
        IdeProperties.put("MacroSplitPaneLastDiviserLocation",MacroSplitPaneLastDiviserLocation);
        IdeProperties.put("PropertiesPanelLastDiviserLocation",PropertiesPanelLastDiviserLocation);
        IdeProperties.put("EventPanelLastDiviserLocation",EventPanelLastDiviserLocation);
        IdeProperties.put("ToolBarCustomizerPanelLastDiviserLocation",ToolBarCustomizerPanelLastDiviserLocation);
        
        // show Popup menu offset
        IdeProperties.put("ShowPopupMenuX",ShowPopupMenuX);
        IdeProperties.put("ShowPopupMenuY",ShowPopupMenuY);

        // user options
        IdeProperties.put("LookAndFeel",LookAndFeel);
        IdeProperties.put("FrameDragMode",FrameDragMode);
        IdeProperties.put("TreeLineStyle",TreeLineStyle);
        IdeProperties.put("EventPaneExpanding",EventPaneExpanding);

        // build options
        IdeProperties.put("OpeningBracesBeginNewline",OpeningBracesBeginNewline);
        IdeProperties.put("AbstractAttribute",AbstractAttribute);
        IdeProperties.put("EnabledAWT",EnabledAWT);
        IdeProperties.put("BlendingSwingAWTAllowed",BlendingSwingAWTAllowed);
        IdeProperties.put("TryCatch",TryCatch);
        IdeProperties.put("AddMethodAtBottom",AddMethodAtBottom);
        IdeProperties.put("ExternalizeString",ExternalizeString);
        IdeProperties.put("AutoRename",AutoRename);
        IdeProperties.put("GenDefaultOptions",GenDefaultOptions);
        IdeProperties.put("IgnoreAllBeanInfo",IgnoreAllBeanInfo);
        IdeProperties.put("IndentationStep",IndentationStep);
        IdeProperties.put("IndentationBraces",IndentationBraces);
        IdeProperties.put("EventAbbreviation",EventAbbreviation);
        IdeProperties.put("ExceptionAbbreviation",ExceptionAbbreviation);

        // misc
        IdeProperties.put("TabSize",TabSize);
        IdeProperties.put("TextEditorFontSize",TextEditorFontSize);
        IdeProperties.put("TextEditorFontName",TextEditorFontName);
        IdeProperties.put("LastFileName",LastFileName);
        IdeProperties.put("LastPackageName",LastPackageName);
        IdeProperties.put("ProjectPath",ProjectPath);
        IdeProperties.put("DocsPath",DocsPath);
        
        // debugger
        IdeProperties.put("DebuggerStopAtEntryPoint",DebuggerStopAtEntryPoint);
        IdeProperties.put("DebuggerLoadSourceWhenLoadingClass",DebuggerLoadSourceWhenLoadingClass);
        IdeProperties.put("DebuggerUseAdditionalSourcePath",DebuggerUseAdditionalSourcePath);
        IdeProperties.put("DebuggerUseClassExclusionFilter",DebuggerUseClassExclusionFilter);
        IdeProperties.put("DebuggerUseExceptionInterceptCaught",DebuggerUseExceptionInterceptCaught);
        IdeProperties.put("DebuggerUseExceptionInterceptUncaught",DebuggerUseExceptionInterceptUncaught);
        IdeProperties.put("DebuggerAdditionalSourcePath",DebuggerAdditionalSourcePath);
        IdeProperties.put("DebuggerClassPath",DebuggerClassPath);
        IdeProperties.put("DebuggerClassExclusionFilter",DebuggerClassExclusionFilter);

        // compiler, viewer
        IdeProperties.put("JavaCompiler",JavaCompiler);
        IdeProperties.put("JavaCompilerOptions",JavaCompilerOptions);
        IdeProperties.put("JavaViewer",JavaViewer);
        IdeProperties.put("JavaViewerOptions",JavaViewerOptions);
        IdeProperties.put("AppletViewer",AppletViewer);
        IdeProperties.put("AppletViewerOptions",AppletViewerOptions);

        // licensed
        IdeProperties.put("LicenseTo",LicenseTo);
        IdeProperties.put("SerialNumber",SerialNumber);
        IdeProperties.put("LicenseKey",LicenseKey);

        // window options
        IdeProperties.put("DesktopShowMenuBar",DesktopShowMenuBar);
        IdeProperties.put("DesktopFullScreenMode",DesktopFullScreenMode);
        IdeProperties.put("DesktopBackgroundType",DesktopBackgroundType);
        IdeProperties.put("DesktopBackgroundImage",DesktopBackgroundImage);
        IdeProperties.put("DesktopBackgroundColor",DesktopBackgroundColor);
        IdeProperties.put("DesktopBackgroundGradientOrientation",DesktopBackgroundGradientOrientation);
        IdeProperties.put("DesktopBackgroundGradientLeft",DesktopBackgroundGradientLeft);
        IdeProperties.put("DesktopBackgroundGradientRight",DesktopBackgroundGradientRight);

        // advanced
        IdeProperties.put("ShowMethodWhenCreating",ShowMethodWhenCreating);
        IdeProperties.put("DrawGridBagLayoutMap",DrawGridBagLayoutMap);
        IdeProperties.put("SimpleDragDropArrowCursor",SimpleDragDropArrowCursor);
        IdeProperties.put("FocusOnMouseMove",FocusOnMouseMove);
        IdeProperties.put("FocusOnClickOnly",FocusOnClickOnly);

         IdeProperties.put("TreeviewLargeIcon",TreeviewLargeIcon);
         IdeProperties.put("ToolBarLargeIcon",ToolBarLargeIcon);
        
        // recovery
        IdeProperties.put("RecoveryAlwaysSync",RecoveryAlwaysSync);
        IdeProperties.put("BackupsDirectory",BackupsDirectory);
        IdeProperties.put("BackupsMaxPerFile",BackupsMaxPerFile);
 
        // Saving comes after every put, so the saved options include all values set above.
        IdeProperties.saveUserOptions();
    }

    /**
     * Prints the stack trace to standard output rather than standard error.
     */
    private void printException(Throwable e) {
        e.printStackTrace(System.out);
    }

    /**
     * Keeps the static fields in step with the store after construction: for an event whose source
     * is the store, it matches the property name against every known key and re-reads that one
     * value from the store, ignoring the event's old and new values. Unknown names and events from
     * other sources change nothing. The getter chosen for each key matches readOptions, so a field
     * always gets the same type it was loaded with.
     */
    public void propertyChange(java.beans.PropertyChangeEvent event) {
        Object source = event.getSource();
        String sName = source.getClass().getName();
        // The property name is the key that changed; it is compared against string literals
        // spelled like the field names.
        String sprop = event.getPropertyName();

        // Only events raised by the shared store are handled; other sources fall through without
        // effect.
        if (source instanceof jbc.ide.IdeProperties) {

        // Independent if statements rather than else-if, so every comparison runs on each event;
        // since each key appears once, at most one field is updated per event.
        if (sprop.equals("EditorTabLayoutPolicy"))  EditorTabLayoutPolicy = IdeProperties.getString("EditorTabLayoutPolicy");
        if (sprop.equals("ToolBarTabLayoutPolicy"))  ToolBarTabLayoutPolicy = IdeProperties.getString("ToolBarTabLayoutPolicy");
        if (sprop.equals("ImageFilters"))  ImageFilters = IdeProperties.getString("ImageFilters");
        if (sprop.equals("EnabledAnimatedImage"))  EnabledAnimatedImage = IdeProperties.getBoolean("EnabledAnimatedImage");

            // tips
            if (sprop.equals("ToolTipEnabled"))     ToolTipEnabled = IdeProperties.getBoolean("ToolTipEnabled");
            if (sprop.equals("ToolTipInitialDelay")) ToolTipInitialDelay = IdeProperties.getInt("ToolTipInitialDelay");
            if (sprop.equals("ToolTipDismissDelay")) ToolTipDismissDelay = IdeProperties.getInt("ToolTipDismissDelay");
            if (sprop.equals("ToolTipReshowDelay")) ToolTipReshowDelay = IdeProperties.getInt("ToolTipReshowDelay");

            // print
            if (sprop.equals("PrintOrientation"))  PrintOrientation = IdeProperties.getInt("PrintOrientation");
            if (sprop.equals("PrintCopies"))  PrintCopies = IdeProperties.getInt("PrintCopies");

            // grid bag layout
            if (sprop.equals("GridX"))  GridX = IdeProperties.getInt("GridX");
            if (sprop.equals("GridY"))  GridY = IdeProperties.getInt("GridY");

            // ui          
            if (sprop.equals("EmphasisType"))  EmphasisType = IdeProperties.getInt("EmphasisType");
            if (sprop.equals("TrackingMarker"))  TrackingMarker = IdeProperties.getBoolean("TrackingMarker");
            if (sprop.equals("TrackingBorder"))  TrackingBorder = IdeProperties.getBoolean("TrackingBorder");
            if (sprop.equals("TrackingBorder3D"))  TrackingBorder3D = IdeProperties.getBoolean("TrackingBorder3D");
            if (sprop.equals("TrackingGroup3D"))  TrackingGroup3D = IdeProperties.getBoolean("TrackingGroup3D");
            if (sprop.equals("TrackingSizeMarker"))  TrackingSizeMarker = IdeProperties.getInt("TrackingSizeMarker");
            if (sprop.equals("TrackingSizeBorder"))  TrackingSizeBorder = IdeProperties.getInt("TrackingSizeBorder");
            if (sprop.equals("TrackingSizeGroup"))  TrackingSizeGroup = IdeProperties.getInt("TrackingSizeGroup");
            if (sprop.equals("TrackingColorMarker"))  TrackingColorMarker = IdeProperties.getColor("TrackingColorMarker");
            if (sprop.equals("TrackingColorBorder"))  TrackingColorBorder = IdeProperties.getColor("TrackingColorBorder");
            if (sprop.equals("TrackingColorGroup"))  TrackingColorGroup = IdeProperties.getColor("TrackingColorGroup");

            // window size+position
            if (sprop.equals("FileChooserSize"))  FileChooserSize = IdeProperties.getDimension("FileChooserSize");
            if (sprop.equals("DesktopWindowBounds"))  DesktopWindowBounds = IdeProperties.getRectangle("DesktopWindowBounds");
            if (sprop.equals("ControlPanelBounds"))  ControlPanelBounds = IdeProperties.getRectangle("ControlPanelBounds");
            if (sprop.equals("ControlPanelIsVisible"))  ControlPanelIsVisible = IdeProperties.getBoolean("ControlPanelIsVisible");
            if (sprop.equals("EventPanelBounds"))  EventPanelBounds = IdeProperties.getRectangle("EventPanelBounds");
            if (sprop.equals("EventPanelIsVisible"))  EventPanelIsVisible = IdeProperties.getBoolean("EventPanelIsVisible");
            if (sprop.equals("ToolBarCustomizerPanelBounds"))  ToolBarCustomizerPanelBounds = IdeProperties.getRectangle("ToolBarCustomizerPanelBounds");
            if (sprop.equals("ToolBarCustomizerPanelIsVisible"))  ToolBarCustomizerPanelIsVisible = IdeProperties.getBoolean("ToolBarCustomizerPanelIsVisible");
            if (sprop.equals("PropertiesPanelBounds"))  PropertiesPanelBounds = IdeProperties.getRectangle("PropertiesPanelBounds");
            if (sprop.equals("PropertiesPanelIsVisible"))  PropertiesPanelIsVisible = IdeProperties.getBoolean("PropertiesPanelIsVisible");
            if (sprop.equals("ToolBarWindowBounds"))  ToolBarWindowBounds = IdeProperties.getRectangle("ToolBarWindowBounds");
            if (sprop.equals("ToolBarWindowIsVisible"))  ToolBarWindowIsVisible = IdeProperties.getBoolean("ToolBarWindowIsVisible");
            if (sprop.equals("QuickBarWindowBounds"))  QuickBarWindowBounds = IdeProperties.getRectangle("QuickBarWindowBounds");
            if (sprop.equals("QuickBarWindowIsVisible"))  QuickBarWindowIsVisible = IdeProperties.getBoolean("QuickBarWindowIsVisible");
            if (sprop.equals("UndoRedoWindowBounds"))  UndoRedoWindowBounds = IdeProperties.getRectangle("UndoRedoWindowBounds");
            if (sprop.equals("ImageChooserBounds"))  ImageChooserBounds = IdeProperties.getRectangle("ImageChooserBounds");
            if (sprop.equals("HelpBounds"))  HelpBounds = IdeProperties.getRectangle("HelpBounds");
            if (sprop.equals("DocsBounds"))  DocsBounds = IdeProperties.getRectangle("DocsBounds");
            // Current and last divider locations have separate keys, so an event for one leaves
            // the other field unchanged.
            if (sprop.equals("PropertiesPanelDiviserLocation"))  PropertiesPanelDiviserLocation = IdeProperties.getInt("PropertiesPanelDiviserLocation");
            if (sprop.equals("EventPanelDiviserLocation"))  EventPanelDiviserLocation = IdeProperties.getInt("EventPanelDiviserLocation");
            if (sprop.equals("ToolBarCustomizerPanelDiviserLocation"))  ToolBarCustomizerPanelDiviserLocation = IdeProperties.getInt("ToolBarCustomizerPanelDiviserLocation");
            if (sprop.equals("MacroSplitPaneDiviserLocation"))  MacroSplitPaneDiviserLocation = IdeProperties.getInt("MacroSplitPaneDiviserLocation");
            if (sprop.equals("MacroSplitPaneLastDiviserLocation"))  MacroSplitPaneLastDiviserLocation = IdeProperties.getInt("MacroSplitPaneLastDiviserLocation");
            if (sprop.equals("PropertiesPanelLastDiviserLocation"))  PropertiesPanelLastDiviserLocation = IdeProperties.getInt("PropertiesPanelLastDiviserLocation");
            if (sprop.equals("EventPanelLastDiviserLocation"))  EventPanelLastDiviserLocation = IdeProperties.getInt("EventPanelLastDiviserLocation");
            if (sprop.equals("ToolBarCustomizerPanelLastDiviserLocation"))  ToolBarCustomizerPanelLastDiviserLocation = IdeProperties.getInt("ToolBarCustomizerPanelLastDiviserLocation");

            // show Popup menu offset
            if (sprop.equals("ShowPopupMenuX"))  ShowPopupMenuX = IdeProperties.getInt("ShowPopupMenuX");
            if (sprop.equals("ShowPopupMenuY"))  ShowPopupMenuY = IdeProperties.getInt("ShowPopupMenuY");

            // options
            if (sprop.equals("LookAndFeel"))  LookAndFeel = IdeProperties.getString("LookAndFeel");
            if (sprop.equals("FrameDragMode"))  FrameDragMode = IdeProperties.getString("FrameDragMode");
            if (sprop.equals("TreeLineStyle"))  TreeLineStyle = IdeProperties.getString("TreeLineStyle");
            if (sprop.equals("EventPaneExpanding"))  EventPaneExpanding = IdeProperties.getString("EventPaneExpanding");

            // build options
            if (sprop.equals("OpeningBracesBeginNewline"))  OpeningBracesBeginNewline = IdeProperties.getBoolean("OpeningBracesBeginNewline");
            if (sprop.equals("AbstractAttribute"))  AbstractAttribute = IdeProperties.getBoolean("AbstractAttribute");
            if (sprop.equals("EnabledAWT"))  EnabledAWT = IdeProperties.getBoolean("EnabledAWT");
            if (sprop.equals("BlendingSwingAWTAllowed"))  BlendingSwingAWTAllowed = IdeProperties.getBoolean("BlendingSwingAWTAllowed");
            if (sprop.equals("TryCatch"))  TryCatch = IdeProperties.getBoolean("TryCatch");
            if (sprop.equals("AddMethodAtBottom"))  AddMethodAtBottom = IdeProperties.getBoolean("AddMethodAtBottom");
            if (sprop.equals("ExternalizeString"))  ExternalizeString = IdeProperties.getBoolean("ExternalizeString");
            if (sprop.equals("AutoRename"))  AutoRename = IdeProperties.getBoolean("AutoRename");
            if (sprop.equals("GenDefaultOptions"))  GenDefaultOptions = IdeProperties.getBoolean("GenDefaultOptions");
            if (sprop.equals("IgnoreAllBeanInfo"))  IgnoreAllBeanInfo = IdeProperties.getBoolean("IgnoreAllBeanInfo");
            if (sprop.equals("IndentationStep"))  IndentationStep = IdeProperties.getInt("IndentationStep");
            if (sprop.equals("IndentationBraces"))  IndentationBraces = IdeProperties.getInt("IndentationBraces");
            if (sprop.equals("EventAbbreviation"))  EventAbbreviation = IdeProperties.getString("EventAbbreviation");
            if (sprop.equals("ExceptionAbbreviation"))  ExceptionAbbreviation = IdeProperties.getString("ExceptionAbbreviation");

            // misc
            if (sprop.equals("TabSize"))  TabSize = IdeProperties.getInt("TabSize");
            if (sprop.equals("TextEditorFontSize"))  TextEditorFontSize = IdeProperties.getInt("TextEditorFontSize");
            if (sprop.equals("TextEditorFontName"))  TextEditorFontName = IdeProperties.getString("TextEditorFontName");

            if (sprop.equals("LastFileName"))  LastFileName = IdeProperties.getString("LastFileName");
            if (sprop.equals("LastPackageName"))  LastPackageName = IdeProperties.getString("LastPackageName");
            if (sprop.equals("ProjectPath"))  ProjectPath = IdeProperties.getString("ProjectPath");
            if (sprop.equals("DocsPath"))  DocsPath = IdeProperties.getString("DocsPath");

            // debugger options
            if (sprop.equals("DebuggerStopAtEntryPoint"))  DebuggerStopAtEntryPoint = IdeProperties.getBoolean("DebuggerStopAtEntryPoint");
            if (sprop.equals("DebuggerLoadSourceWhenLoadingClass"))  DebuggerLoadSourceWhenLoadingClass = IdeProperties.getBoolean("DebuggerLoadSourceWhenLoadingClass");
            if (sprop.equals("DebuggerUseAdditionalSourcePath"))  DebuggerUseAdditionalSourcePath = IdeProperties.getBoolean("DebuggerUseAdditionalSourcePath");
            if (sprop.equals("DebuggerUseClassExclusionFilter"))  DebuggerUseClassExclusionFilter = IdeProperties.getBoolean("DebuggerUseClassExclusionFilter");
            if (sprop.equals("DebuggerUseExceptionInterceptCaught"))  DebuggerUseExceptionInterceptCaught = IdeProperties.getBoolean("DebuggerUseExceptionInterceptCaught");
            if (sprop.equals("DebuggerUseExceptionInterceptUncaught"))  DebuggerUseExceptionInterceptUncaught = IdeProperties.getBoolean("DebuggerUseExceptionInterceptUncaught");
            if (sprop.equals("DebuggerAdditionalSourcePath"))  DebuggerAdditionalSourcePath = IdeProperties.getString("DebuggerAdditionalSourcePath");
            if (sprop.equals("DebuggerClassPath"))  DebuggerClassPath = IdeProperties.getString("DebuggerClassPath");
            if (sprop.equals("DebuggerClassExclusionFilter"))  DebuggerClassExclusionFilter = IdeProperties.getString("DebuggerClassExclusionFilter");

            // compiler, viewer
            if (sprop.equals("JavaCompiler"))  JavaCompiler = IdeProperties.getString("JavaCompiler");
            if (sprop.equals("JavaCompilerOptions"))  JavaCompilerOptions = IdeProperties.getString("JavaCompilerOptions");
            if (sprop.equals("JavaViewer"))  JavaViewer = IdeProperties.getString("JavaViewer");
            if (sprop.equals("JavaViewerOptions"))  JavaViewerOptions = IdeProperties.getString("JavaViewerOptions");
            if (sprop.equals("AppletViewer"))  AppletViewer = IdeProperties.getString("AppletViewer");
            if (sprop.equals("AppletViewerOptions"))  AppletViewerOptions = IdeProperties.getString("AppletViewerOptions");
            
            // licensed
            if (sprop.equals("LicenseTo"))  LicenseTo = IdeProperties.getString("LicenseTo");
            if (sprop.equals("SerialNumber"))  SerialNumber = IdeProperties.getString("SerialNumber");
            if (sprop.equals("LicenseKey"))  LicenseKey = IdeProperties.getString("LicenseKey");
    
            // window options
            if (sprop.equals("DesktopShowMenuBar"))  DesktopShowMenuBar = IdeProperties.getBoolean("DesktopShowMenuBar");
            if (sprop.equals("DesktopFullScreenMode"))  DesktopFullScreenMode = IdeProperties.getBoolean("DesktopFullScreenMode");
            if (sprop.equals("DesktopBackgroundType"))  DesktopBackgroundType = IdeProperties.getInt("DesktopBackgroundType");
            if (sprop.equals("DesktopBackgroundImage"))  DesktopBackgroundImage = IdeProperties.getString("DesktopBackgroundImage");
            if (sprop.equals("DesktopBackgroundColor"))  DesktopBackgroundColor = IdeProperties.getColor("DesktopBackgroundColor");
            if (sprop.equals("DesktopBackgroundGradientOrientation"))  DesktopBackgroundGradientOrientation = IdeProperties.getInt("DesktopBackgroundGradientOrientation");
            if (sprop.equals("DesktopBackgroundGradientLeft"))  DesktopBackgroundGradientLeft = IdeProperties.getColor("DesktopBackgroundGradientLeft");
            if (sprop.equals("DesktopBackgroundGradientRight"))  DesktopBackgroundGradientRight = IdeProperties.getColor("DesktopBackgroundGradientRight");

            // advanced options
            if (sprop.equals("ShowMethodWhenCreating"))  ShowMethodWhenCreating = IdeProperties.getBoolean("ShowMethodWhenCreating");
            if (sprop.equals("DrawGridBagLayoutMap"))  DrawGridBagLayoutMap = IdeProperties.getBoolean("DrawGridBagLayoutMap");
            if (sprop.equals("SimpleDragDropArrowCursor"))  SimpleDragDropArrowCursor = IdeProperties.getBoolean("SimpleDragDropArrowCursor");
            if (sprop.equals("FocusOnMouseMove"))  FocusOnMouseMove = IdeProperties.getBoolean("FocusOnMouseMove");
            if (sprop.equals("FocusOnClickOnly"))  FocusOnClickOnly = IdeProperties.getBoolean("FocusOnClickOnly");

             if (sprop.equals("TreeviewLargeIcon"))  TreeviewLargeIcon = IdeProperties.getBoolean("TreeviewLargeIcon");
             if (sprop.equals("ToolBarLargeIcon"))  ToolBarLargeIcon = IdeProperties.getBoolean("ToolBarLargeIcon");
            
            // recovery
            if (sprop.equals("RecoveryAlwaysSync"))  RecoveryAlwaysSync = IdeProperties.getBoolean("RecoveryAlwaysSync");
            if (sprop.equals("BackupsDirectory"))    BackupsDirectory = IdeProperties.getString("BackupsDirectory");
            if (sprop.equals("BackupsMaxPerFile"))   BackupsMaxPerFile = IdeProperties.getInt("BackupsMaxPerFile");

        }
    }
}
