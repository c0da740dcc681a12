/*
 * Keeps the IDE's settings in two static hashtables that every instance shares: one holds the
 * value each key was registered with, the other the current value. The first instance built
 * registers all defaults, moves files left directly in the home folder into the application
 * folder, and reads a key=value options file, converting each line to the type of the value
 * already stored under that key. Callers read through typed getters, which fall back to the
 * default when the stored value has another type. Callers write through put, which fires a
 * property change to listeners on a shared PropertyChangeSupport. saveUserOptions writes every
 * known key back in the text form the loader reads; when the screen size differs from the stored
 * one, layout keys are reset to their defaults.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/*
 ---------------------------------------------------------------------
 -  IdeProperties
 ---------------------------------------------------------------------
 */

class IdeProperties {

    /**
     * Full screen size from the AWT toolkit. After loading it is compared with the stored
     * "ScreenSize" to decide whether window layouts are reset, then stored as the new
     * "ScreenSize".
     */
    private Dimension screenSize;
    /**
     * Screen size with 32 pixels taken off the height. initDefaults builds the
     * "DesktopWindowBounds" default from it, so it must be set before initDefaults runs. Example:
     * a 1920x1080 screen gives 1920x1048 and a default of Rectangle(0, 0, 1920, 1048).
     */
    private Dimension desktopSize;
    
    /**
     * Full path of the options file inside the application folder under the user's home. The
     * loader in the constructor and saveUserOptions both use it, so they read and write the same
     * file.
     */
    private String optionsFilePath;
    
    /**
     * When false, every parse and load failure is swallowed without output. When true, the failing
     * key or file path is printed to standard error.
     */
    private boolean verbose = false;
    
    /**
     * Registered and stored as "ResourceBundleVersion" after the file is read, so this field's
     * value replaces whatever the file held for that key.
     */
    private String resourceBundleVersion = "0.1";
    
    /**
     * Static, so listeners added through any instance hear changes made through every instance. It
     * stays null until the first addPropertyChangeListener call, and every firePropertyChange
     * overload returns early while it is null.
     */
    private static PropertyChangeSupport propertyChangeSupport;    
    

/*
 ---------------------------------------------------------------------
 -  DEFAULTS
 ---------------------------------------------------------------------
 */
    
    // HASHTABLES
    
    private static Hashtable userValues;
    /**
     * Both tables are static and shared across instances. defaultValues keeps the registered value
     * per key; userValues keeps the current value and starts as a copy of it. Keys are Strings.
     * Values keep their Java type (Boolean, Integer, Color, Rectangle, Dimension, int[], String
     * and so on), and that type decides how a line from the options file is parsed.
     */
    private static Hashtable defaultValues;
    
    // METHODS    
    
    private void initDefaults() {

        // Fresh tables discard anything stored before. The constructor reaches initDefaults only
        // while userValues is still null, so this runs once per loaded class.
        userValues = new Hashtable();
        defaultValues = new Hashtable();
        
        // TEXT EDITOR
        registerDefault("Expert", new Boolean(true));
        registerDefault("LineNumbering", new Boolean(true));
        registerDefault("CurrentLineHighlighted", new String("3D-Lowered"));
        registerDefault("FillReplaceModeCaret", new Boolean(false));
        registerDefault("BlinkRateCaret", new Integer(500));
        registerDefault("ScrollMode", new String("Simple"));
        registerDefault("EnabledProtectedLine", new Boolean(true));     
        registerDefault("AutoComment", new Boolean(false));            
        registerDefault("AutoTryCatch", new Boolean(true));
        registerDefault("AutoSwitchCaseDefault", new Boolean(true));
        registerDefault("AutoDefaultBreak", new Boolean(true));
        registerDefault("AutoCaseBreak", new Boolean(true));
        registerDefault("AutoDoWhile", new Boolean(true));
        registerDefault("AutoEndParenthesis", new Boolean(true));
        registerDefault("AutoEndBraces", new Boolean(true));
        registerDefault("AutoEndBrackets", new Boolean(true));
        registerDefault("IndentationStep", new Integer(3));               
        registerDefault("IndentationBraces", new Integer(1));
        registerDefault("TabSize", new Integer(3));
        registerDefault("TextEditorUndoLimit", new Integer(1000));
        registerDefault("InsertModeCaretThickness", new Integer(2));
        registerDefault("ReplaceModeCaretThickness", new Integer(2));           
        registerDefault("PrinterAddress", new String("lpt1:"));
        registerDefault("PrintOrientation", new Integer(0));
        registerDefault("PrintCopies", new Integer(1));
        
        // WINDOWS
       
        registerDefault("ScreenSize", new Dimension(0, 0));
        registerDefault("EditorFrameBounds", new Rectangle(40, 20, 830, 590));
        registerDefault("FileChooserSize", new Dimension(500, 400));
        registerDefault("CloseSaveFrameSize", new Dimension(460, 300));
        registerDefault("HistoryFrameSize", new Dimension(620, 350));
        // Goes through the int[] overload, so the value stays an int[]. It is saved as
        // "50,190,350" and read back by parseIntArray.
        registerDefault("HistoryColumnsWidth", new int[] { 50, 190, 350 });
        
        // FONT
        
        registerDefault("TextEditorFontName", new String(""));
        registerDefault("TextEditorFontSize", new Integer(17));
        
        // COLORS
        
        registerDefault("BackgroundColor", new Color(229, 229, 255));
        registerDefault("SelectionColor", new Color(204, 204, 224));                        
        registerDefault("CurrentLineColor", new Color(209, 209, 255));        
        registerDefault("DebuggerCurrentLineColor", new Color(255, 192, 192));
        registerDefault("LinesGroupColor", new Color(167, 167, 204));
        registerDefault("ProtectedLineColor", new Color(204, 230, 242));
        registerDefault("InsertModeCaretColor", new Color(0, 0, 0));
        registerDefault("ReplaceModeCaretColor", new Color(255, 0, 0));
        registerDefault("EmbeddedBraceColor", new Color(125, 125, 180));
        
        // LOOK AND FEEL
        
        registerDefault("LookAndFeel", new String("System"));
        
        // TOOLTIPS
        
        registerDefault("ToolTipEnabled", new Boolean(true));
        registerDefault("ToolTipInitialDelay", new Integer(750));
        registerDefault("ToolTipDismissDelay", new Integer(4000));
        registerDefault("ToolTipReshowDelay", new Integer(500));
        
        // TAB LAYOUT POLICY
        
        registerDefault("EditorTabLayoutPolicy", new String("Scroll"));
        registerDefault("ToolBarTabLayoutPolicy", new String("Scroll"));
        
        // IMAGE FILTERS BY EXTENSION
        
        registerDefault("ImageFilters", new String("jpeg,jpg,png,gif"));
        registerDefault("EnabledAnimatedImage", new Boolean(false));
        
        
        // DEBUGGER OPTIONS
        
        registerDefault("DebuggerStopAtEntryPoint", new Boolean(true));
        registerDefault("DebuggerLoadSourceWhenLoadingClass", new Boolean(true));
        registerDefault("DebuggerUseAdditionalSourcePath", new Boolean(false));
        registerDefault("DebuggerUseClassExclusionFilter", new Boolean(true));
        registerDefault("DebuggerUseExceptionInterceptCaught", new Boolean(false));
        registerDefault("DebuggerUseExceptionInterceptUncaught", new Boolean(true));
        // The overload chosen follows the declared type of each IdeOptions field, and so do the
        // stored type and the parser used on load. If a field is null, registerDefault prints an
        // error and the key gets neither a default nor a user value.
        registerDefault("DebuggerAdditionalSourcePath", IdeOptions.DebuggerAdditionalSourcePath);
        registerDefault("DebuggerClassPath", IdeOptions.DebuggerClassPath);
        registerDefault("DebuggerClassExclusionFilter", new String("java.*, javax.*, sun.*, com.sun.*"));
        
        
        // RECOVERY OPTIONS
        
        registerDefault("RecoveryAlwaysSync", new Boolean(false));
        registerDefault("BackupsDirectory", new String("Backups"));
        registerDefault("BackupsMaxPerFile", new Integer(3));
        
        
        // GUEST BEANS GROUPS AND SETS
        
        registerDefault("GuestBeanGroups", new String("JBC Beans;"));
        
        // isKnownKey accepts "GuestBeanPage.N" only for N from 1 up to the number of ';'-separated
        // tokens in "GuestBeanGroups". The default group string has one token, so only page 1
        // passes unless more groups are stored.
        registerDefault("GuestBeanPage.1", new String(
            "jbc.beans.JbcBevelText;*;"
           +"jbc.beans.JbcSpinButton;jbc.beans.JbcStringSpinButton;jbc.beans.JbcLongSpinButton;jbc.beans.JbcDoubleSpinButton;*;"
           +"jbc.beans.JbcMetallicPushButton;jbc.beans.JbcMetallicToggleButton;jbc.beans.JbcEllipticPushButton;jbc.beans.JbcEllipticToggleButton;*;"
           +"jbc.beans.JbcProgressBar;jbc.beans.JbcCircularSlider;jbc.beans.JbcClock;jbc.beans.JbcDateTimeChooser;*;"
           +"jbc.beans.JbcNeedleIndicator;jbc.beans.JbcNeedleGauge;*;"
           +"jbc.beans.JbcMenuLookAndFeelChooser;"
         ));
        

        // FILE HISTORY

        DecimalFormat decimalFormat;
        
        // The "00" pattern pads to two digits: i = 0 gives "EdtFile.01", i = 8 gives "EdtFile.09"
        // and i = 63 gives "EdtFile.64". Each list gets 64 empty slots whose keys also sort in
        // numeric order as text.
        decimalFormat = new DecimalFormat("00");
        for (int i = 0; i < 64; i++) {
            registerDefault("EdtFile." + decimalFormat.format(i + 1), new String(""));
        }
        
        // Same 64-slot scheme, keyed "OdbFile.01" to "OdbFile.64".
        decimalFormat = new DecimalFormat("00");
        for (int i = 0; i < 64; i++) {
            registerDefault("OdbFile." + decimalFormat.format(i + 1), new String(""));
        }
        
        // Same 64-slot scheme, keyed "JOdbFile.01" to "JOdbFile.64".
        decimalFormat = new DecimalFormat("00");
        for (int i = 0; i < 64; i++) {
            registerDefault("JOdbFile." + decimalFormat.format(i + 1), new String(""));
        }

        
        // FIND
        
        registerDefault("FindIgnoreCase", new Boolean(true));
        
        registerDefault("FindSearchBackward", new Boolean(false));
        registerDefault("FindFromPosition", new Boolean(true));
        registerDefault("FindWrapAllDocuments", new Boolean(false));
        registerDefault("FindSelectedDocuments", new Boolean(true));
        
        // 64 empty slots for search strings, keyed "FindString.01" to "FindString.64"; replacement
        // strings below use the same scheme.
        decimalFormat = new DecimalFormat("00");
        for (int i = 0; i < 64; i++) {
            registerDefault("FindString." + decimalFormat.format(i + 1), new String(""));
        }        
        
        decimalFormat = new DecimalFormat("00");
        for (int i = 0; i < 64; i++) {
            registerDefault("ReplaceString." + decimalFormat.format(i + 1), new String(""));
        }
        
        
        // SYNTAX HIGHLIGHT
        
        registerDefault("SyntaxColor.00", new Color(0, 0, 0));
        registerDefault("SyntaxColor.01", new Color(0, 153, 102));
        registerDefault("SyntaxColor.02", new Color(0, 191, 127));
        registerDefault("SyntaxColor.03", new Color(0, 0, 255));
        registerDefault("SyntaxColor.04", new Color(255, 153, 0));
        registerDefault("SyntaxColor.05", new Color(255, 0, 0));
        registerDefault("SyntaxColor.06", new Color(255, 0, 0));
        registerDefault("SyntaxColor.07", new Color(153, 153, 255));
        registerDefault("SyntaxColor.08", new Color(102, 0, 153));
        registerDefault("SyntaxColor.09", new Color(204, 0, 204));
        registerDefault("SyntaxColor.10", new Color(143, 143, 191));
        registerDefault("SyntaxColor.11", new Color(153, 153, 0));
        registerDefault("SyntaxColor.12", new Color(0, 0, 153));
        registerDefault("SyntaxColor.13", new Color(255, 0, 0));
        registerDefault("SyntaxColor.14", new Color(255, 0, 0));
        
        // Font.PLAIN, Font.ITALIC and Font.BOLD are int constants, so these take the int overload
        // and are stored as Integer. On load they go through parseInteger, not parseFont.
        registerDefault("SyntaxFont.00", Font.PLAIN);
        registerDefault("SyntaxFont.01", Font.ITALIC);
        registerDefault("SyntaxFont.02", Font.ITALIC);
        registerDefault("SyntaxFont.03", Font.PLAIN);
        registerDefault("SyntaxFont.04", Font.PLAIN);
        registerDefault("SyntaxFont.05", Font.PLAIN);
        registerDefault("SyntaxFont.06", Font.PLAIN);
        registerDefault("SyntaxFont.07", Font.PLAIN);
        registerDefault("SyntaxFont.08", Font.PLAIN);
        registerDefault("SyntaxFont.09", Font.PLAIN);
        registerDefault("SyntaxFont.10", Font.BOLD);
        registerDefault("SyntaxFont.11", Font.PLAIN);
        registerDefault("SyntaxFont.12", Font.PLAIN);
        registerDefault("SyntaxFont.13", Font.PLAIN);
        registerDefault("SyntaxFont.14", Font.BOLD);
        
        
/*
  -----------------------------------------------------------------------------------------
  IDE
  -----------------------------------------------------------------------------------------
*/
        
        registerDefault("ToolTipEnabled", new Boolean(true));
        registerDefault("ToolTipInitialDelay", IdeOptions.ToolTipInitialDelay);
        registerDefault("ToolTipDismissDelay", IdeOptions.ToolTipDismissDelay);
        registerDefault("ToolTipReshowDelay", IdeOptions.ToolTipReshowDelay);
        
        registerDefault("GridX", IdeOptions.GridX);
        registerDefault("GridY", IdeOptions.GridY);
        registerDefault("EmphasisType", IdeOptions.EmphasisType);
        registerDefault("TrackingMarker", IdeOptions.TrackingMarker);
        registerDefault("TrackingBorder", IdeOptions.TrackingBorder);
        registerDefault("TrackingBorder3D", IdeOptions.TrackingBorder3D);
        registerDefault("TrackingGroup3D", IdeOptions.TrackingGroup3D);
        registerDefault("TrackingSizeMarker", IdeOptions.TrackingSizeMarker);
        registerDefault("TrackingSizeBorder", IdeOptions.TrackingSizeBorder);
        registerDefault("TrackingSizeGroup", IdeOptions.TrackingSizeGroup);
        registerDefault("TrackingColorMarker", IdeOptions.TrackingColorMarker);
        registerDefault("TrackingColorBorder", IdeOptions.TrackingColorBorder);
        registerDefault("TrackingColorGroup", IdeOptions.TrackingColorGroup);
        
        registerDefault("TreeviewLargeIcon", IdeOptions.TreeviewLargeIcon);
        registerDefault("ToolBarLargeIcon", IdeOptions.ToolBarLargeIcon);
        
        // Depends on the desktopSize the constructor computed before calling initDefaults.
        registerDefault("DesktopWindowBounds", new Rectangle(desktopSize));
        registerDefault("ControlPanelBounds", IdeOptions.ControlPanelBounds);
        registerDefault("ControlPanelIsVisible", IdeOptions.ControlPanelIsVisible);
        registerDefault("EventPanelBounds", IdeOptions.EventPanelBounds);
        registerDefault("EventPanelIsVisible", IdeOptions.EventPanelIsVisible);
        registerDefault("ToolBarCustomizerPanelBounds", IdeOptions.ToolBarCustomizerPanelBounds);
        registerDefault("ToolBarCustomizerPanelIsVisible", IdeOptions.ToolBarCustomizerPanelIsVisible);
        registerDefault("PropertiesPanelBounds", IdeOptions.PropertiesPanelBounds);
        registerDefault("PropertiesPanelIsVisible", IdeOptions.PropertiesPanelIsVisible);
        registerDefault("ToolBarWindowBounds", IdeOptions.ToolBarWindowBounds);
        registerDefault("ToolBarWindowIsVisible", IdeOptions.ToolBarWindowIsVisible);
        registerDefault("QuickBarWindowBounds", IdeOptions.QuickBarWindowBounds);
        registerDefault("QuickBarWindowIsVisible", IdeOptions.QuickBarWindowIsVisible);
        registerDefault("UndoRedoWindowBounds", IdeOptions.UndoRedoWindowBounds);
        registerDefault("ImageChooserBounds", IdeOptions.ImageChooserBounds);        
        registerDefault("HelpBounds", IdeOptions.HelpBounds);
        registerDefault("DocsBounds", IdeOptions.DocsBounds);
        
        registerDefault("PropertiesPanelDiviserLocation", IdeOptions.PropertiesPanelDiviserLocation);
        registerDefault("EventPanelDiviserLocation", IdeOptions.EventPanelDiviserLocation);
        registerDefault("ToolBarCustomizerPanelDiviserLocation", IdeOptions.ToolBarCustomizerPanelDiviserLocation);
        
        registerDefault("MacroSplitPaneDiviserLocation", IdeOptions.MacroSplitPaneDiviserLocation);
        registerDefault("MacroSplitPaneLastDiviserLocation", IdeOptions.MacroSplitPaneLastDiviserLocation);        
        registerDefault("PropertiesPanelLastDiviserLocation", IdeOptions.PropertiesPanelLastDiviserLocation);
        registerDefault("EventPanelLastDiviserLocation", IdeOptions.EventPanelLastDiviserLocation);
        registerDefault("ToolBarCustomizerPanelLastDiviserLocation", IdeOptions.ToolBarCustomizerPanelLastDiviserLocation);
        
        registerDefault("ShowPopupMenuX", IdeOptions.ShowPopupMenuX);
        registerDefault("ShowPopupMenuY", IdeOptions.ShowPopupMenuY);        
        
        // Replaces the "System" default registered earlier for the same key.
        registerDefault("LookAndFeel", IdeOptions.LookAndFeel);
        registerDefault("FrameDragMode", IdeOptions.FrameDragMode);
        registerDefault("TreeLineStyle", IdeOptions.TreeLineStyle);
        registerDefault("EventPaneExpanding", IdeOptions.EventPaneExpanding);

        registerDefault("OpeningBracesBeginNewline", IdeOptions.OpeningBracesBeginNewline);
        registerDefault("AbstractAttribute", IdeOptions.AbstractAttribute);
        registerDefault("EnabledAWT", IdeOptions.EnabledAWT);
        registerDefault("BlendingSwingAWTAllowed", IdeOptions.BlendingSwingAWTAllowed);
        registerDefault("TryCatch", IdeOptions.TryCatch);
        registerDefault("AddMethodAtBottom", IdeOptions.AddMethodAtBottom);
        registerDefault("ExternalizeString", IdeOptions.ExternalizeString);        
        registerDefault("AutoRename", IdeOptions.AutoRename);
        registerDefault("GenDefaultOptions", IdeOptions.GenDefaultOptions);
        registerDefault("IgnoreAllBeanInfo", IdeOptions.IgnoreAllBeanInfo);
        registerDefault("IndentationStep", IdeOptions.IndentationStep);
        registerDefault("IndentationBraces", IdeOptions.IndentationBraces);
        registerDefault("EventAbbreviation", IdeOptions.EventAbbreviation);
        registerDefault("ExceptionAbbreviation", IdeOptions.ExceptionAbbreviation);
        registerDefault("TabSize", IdeOptions.TabSize);
        registerDefault("TextEditorFontSize", IdeOptions.TextEditorFontSize);
        registerDefault("TextEditorFontName", IdeOptions.TextEditorFontName);
        registerDefault("LastFileName", IdeOptions.LastFileName);
        registerDefault("LastPackageName", IdeOptions.LastPackageName);
        registerDefault("ProjectPath", IdeOptions.ProjectPath);
        registerDefault("DocsPath", IdeOptions.DocsPath);
        registerDefault("JavaCompiler", IdeOptions.JavaCompiler);
        registerDefault("JavaCompilerOptions", IdeOptions.JavaCompilerOptions);
        registerDefault("JavaViewer", IdeOptions.JavaViewer);
        registerDefault("JavaViewerOptions", IdeOptions.JavaViewerOptions);
        registerDefault("AppletViewer", IdeOptions.AppletViewer);
        registerDefault("AppletViewerOptions", IdeOptions.AppletViewerOptions);
        registerDefault("LicenseTo", IdeOptions.LicenseTo);
        registerDefault("SerialNumber", IdeOptions.SerialNumber);
        registerDefault("LicenseKey", IdeOptions.LicenseKey);
        registerDefault("DesktopShowMenuBar", IdeOptions.DesktopShowMenuBar);
        
        registerDefault("DesktopFullScreenMode", IdeOptions.DesktopFullScreenMode);
        registerDefault("DesktopBackgroundType", IdeOptions.DesktopBackgroundType);
        registerDefault("DesktopBackgroundImage", IdeOptions.DesktopBackgroundImage);
        registerDefault("DesktopBackgroundColor", IdeOptions.DesktopBackgroundColor);
        registerDefault("DesktopBackgroundGradientOrientation", IdeOptions.DesktopBackgroundGradientOrientation);
        registerDefault("DesktopBackgroundGradientLeft", IdeOptions.DesktopBackgroundGradientLeft);
        registerDefault("DesktopBackgroundGradientRight", IdeOptions.DesktopBackgroundGradientRight);
        
        registerDefault("ShowMethodWhenCreating", IdeOptions.ShowMethodWhenCreating);        
        registerDefault("DrawGridBagLayoutMap", IdeOptions.DrawGridBagLayoutMap);
        registerDefault("SimpleDragDropArrowCursor", IdeOptions.SimpleDragDropArrowCursor);
        registerDefault("FocusOnMouseMove", IdeOptions.FocusOnMouseMove);
        registerDefault("FocusOnClickOnly", IdeOptions.FocusOnClickOnly);
        
        // Replaces the recovery and backup defaults registered earlier with the IdeOptions values.
        registerDefault("RecoveryAlwaysSync", IdeOptions.RecoveryAlwaysSync);        
        registerDefault("BackupsDirectory", IdeOptions.BackupsDirectory);
        registerDefault("BackupsMaxPerFile", IdeOptions.BackupsMaxPerFile);
    }

    
/*
 ---------------------------------------------------------------------
 * registerDefault(Object key, Object value)
 *
 * THIS ONE ENROLS KEYS AND VALUES IN DEFAULTS HASHTABLE
 * AND ALSO STORES THEM AS USER VALUES
 *
 ---------------------------------------------------------------------
 */

    private void registerDefault(Object key, Object value) {
        // The try stops one bad entry from ending initDefaults. Hashtable rejects a null value
        // with a NullPointerException, and put casts the key to String.
        try {
            // The default is stored first. If the value is null this throws before anything is
            // stored, leaving the key in neither table.
            defaultValues.put(key, value);
            // put also fires a property change, but that reaches listeners only if the shared
            // PropertyChangeSupport already exists.
            put(key, value);
        } catch (Exception e) {
            // Printed whatever verbose is set to.
            System.err.println(key + "=" + value + " ERROR.");
        }
    }

    /**
     * The primitive overloads box their argument, so the stored default has a wrapper type that
     * later picks the matching parser on load. Example: registerDefault(key, 3) stores Integer 3.
     */
    private void registerDefault(Object key, double value) {
        registerDefault(key, new Double(value));
    }
    
    private void registerDefault(Object key, long value) {
        registerDefault(key, new Long(value));
    }
    
    private void registerDefault(Object key, int value) {
        registerDefault(key, new Integer(value));
    }

    private void registerDefault(Object key, int value[]) {
        // The cast to Object is needed. Without it the call resolves to this same int[] overload
        // and recurses until the stack overflows.
        registerDefault(key, (Object) value);
    }
    
    private void registerDefault(Object key, boolean value) {
        registerDefault(key, new Boolean(value));
    }
    
    
/*
 ---------------------------------------------------------------------
 * FILE COPY AND CONSTRUCTOR
 ---------------------------------------------------------------------
 */
    
    protected final boolean copyFile(String fileName, String newFileName) {
        // Returns true when the copy succeeded or there was nothing to copy. Returns false on any
        // Throwable, including I/O errors and running out of memory for the buffer.
        try {
            File file = new File(fileName);
            
            // A missing source counts as success, so callers can pass files that may not exist.
            if (!file.exists()) {
                return true;
            }
            
            // Read before copying so the copy can be given the same timestamp afterwards.
            long modified = file.lastModified();
            
            File newFile = new File(newFileName);
 
            FileInputStream iStream = new FileInputStream(file);
            // The whole file goes through one byte array sized by the file length cast to int.
            int l = (int)(file.length());
            // Both buffered streams reject a buffer size of zero. Math.max keeps an empty file
            // working: l = 0 gives a buffer size of 1 and a zero-length array.
            BufferedInputStream bIStream = new BufferedInputStream(iStream, Math.max(l, 1));
            byte[] buffer = new byte[l];
            try {
                bIStream.read(buffer);
            } finally {
                // Closing in finally releases the source file even when the read throws.
                bIStream.close();
            }

            FileOutputStream oStream = new FileOutputStream(newFile);
            BufferedOutputStream bOStream = new BufferedOutputStream(oStream, Math.max(l, 1));
            try {
                bOStream.write(buffer);
            } finally {
                bOStream.close();
            }
            // Gives the new file the source's modification time.
            newFile.setLastModified(modified);
            return true;
        } catch (Throwable t) {
            return false;
        }           
    } 
    
    /**
     * Runs in a fixed order: measure the screen, build the options path, and stop early if the
     * shared tables already exist. Otherwise it creates the folder, moves files left in the home
     * folder, registers defaults, reads the options file, and resets layout keys if the screen
     * size changed. A later instance only sets its own sizes and path and uses the shared tables
     * as they are.
     */
    protected IdeProperties() {
       
        // A new Frame supplies the Toolkit for the screen size. This needs a display: in headless
        // mode AWT throws HeadlessException.
        Toolkit tool = new Frame().getToolkit();
        screenSize = tool.getScreenSize();
        desktopSize = tool.getScreenSize(); // WE WANT DIFERENTE OBJECTS NOT JUST REFERENCES
        desktopSize.height -= 32;
        
        // CREATE THE USER DIRECTORY
        String homeDir = System.getProperty("user.home");
        String buffer = homeDir + System.getProperty("file.separator");
        // The application folder is the hidden folder directly under the user's home.
        String appName = buffer + ".VisualMust";
        
        // WE DEFINE OUR OPTIONS FILE
        optionsFilePath = appName;
        optionsFilePath += System.getProperty("file.separator");
        optionsFilePath += "VisualMustOptions.properties";

        // IF INITIALIZATED EXIT
        
        if (userValues != null) {
            // Returning here skips folder creation, migration and loading, which already ran when
            // the tables were first built.
            return;

        // NOT INITIALIZATED
        } else {
        
            File file = new File(appName);
            // mkdir creates only the last folder level, and its result is ignored.
            if (!file.exists()) file.mkdir();
        }
        
        // MOVE THE OLD FILES FROM $HOME TO $HOME/.VisualMust/
        
        String oldHomeDir = System.getProperty("user.home");
        // oldBuffer is the home folder with a trailing separator, where files from the earlier
        // layout are looked for.
        String oldBuffer = oldHomeDir + System.getProperty("file.separator");
        
        // MOVE THE OLD OPTIONS FILE AND DELETE IT
        
        File oldOptionsFile = new File(oldBuffer + "VisualMustOptions.properties");
        // Migration runs only when an options file sits directly in the home folder. The macros
        // and log files are handled only inside this branch.
        if (oldOptionsFile.exists() && oldOptionsFile.isFile()) {
            // Copies the options file to the new path inside the application folder, then removes
            // it from home.
            copyFile(oldOptionsFile.toString(), optionsFilePath);
            oldOptionsFile.delete();
            
            // COPY THE OLD MACROS FILE AND DELETE IT
            
            String oldAppName = oldBuffer + ".VisualMust";
            // oldAppName plus a separator names the same folder as appName, so the macros file
            // lands in the application folder.
            String oldBufferPe = oldAppName + System.getProperty("file.separator");
            
            String newEdtMacrosFilePath = oldBufferPe;
            newEdtMacrosFilePath += "VisualMustEdtMacros.properties";

            File oldEdtMacrosFile = new File(oldBuffer + "VisualMustEdtMacros.properties");
            if (oldEdtMacrosFile.exists() && oldEdtMacrosFile.isFile()) {
                copyFile(oldEdtMacrosFile.toString(), newEdtMacrosFilePath);
                oldEdtMacrosFile.delete();
            }
            
            // DELETE THE OLD LOG FILES
            
            File oldVisualMustLogFile = new File(oldBuffer + "VisualMust.log");
            if (oldVisualMustLogFile.exists() && oldVisualMustLogFile.isFile()) {
                oldVisualMustLogFile.delete();
            }
            
            File oldVisualMustEdtLogFile = new File(oldBuffer + "VisualMustEdt.log");
            if (oldVisualMustEdtLogFile.exists() && oldVisualMustEdtLogFile.isFile()) {
                oldVisualMustEdtLogFile.delete();
            }
        }

        // REGISTER DEFAULTS, THEN TRY TO READ USER OPTIONS FILE
        
        initDefaults();       
              
        // Defaults must be registered before reading, since each line's parser is chosen from the
        // type of the value already stored under its key.
        BufferedReader reader = null;
        try {

            // A missing or unreadable file throws here and is caught below, leaving every value at
            // its default.
            reader = new BufferedReader(new FileReader(optionsFilePath));
            
            // Of the helpers called here, only parseInteger catches its own errors, and
            // parseBoolean never throws. A bad token in an array, rectangle, dimension or color
            // line throws, and that entry keeps its stored value. So does a color part outside
            // 0 to 255. Reading then goes on with the next line.
            while (true) { 

                String lineBuffer = reader.readLine();
                if (lineBuffer == null) break; // EOF
                // The split is at the first '=', so a value may itself contain '='. Lines with no
                // '=', such as the "#" header and blank lines, are skipped. Example: "TabSize=4"
                // gives key "TabSize" and value "4".
                int splitPoint = lineBuffer.indexOf("=");
                if (splitPoint == -1) continue;
                String key = lineBuffer.substring(0, splitPoint);
                String value = lineBuffer.substring(splitPoint + 1);
                // The current value's type picks the parser. A key with no stored value gives
                // null, matches no branch, and is stored as plain text.
                Object comparator = get(key);
                
                try {
                if (comparator instanceof int[]) {
                    parseIntArray(key, value);
                    
                } else if (comparator instanceof double[]) {
                    parseDoubleArray(key, value);
                    
                } else if (comparator instanceof Rectangle) {
                    parseRectangle(key, value);
                    
                } else if (comparator instanceof Dimension) {
                    parseDimension(key, value);
                    
                } else if (comparator instanceof Color) {
                    parseColor(key, value);
                    
                } else if (comparator instanceof Font) {
                    parseFont(key, value);
                    
                } else if (comparator instanceof Integer) {
                    // Example: "TabSize=4" over a stored Integer becomes Integer 4. "TabSize=x"
                    // makes parseInteger fail and keeps the old value.
                    parseInteger(key, value);
                    
                } else if (comparator instanceof Boolean) {
                    // new Boolean(String) is true only for "true", ignoring case. Any other text,
                    // "yes" for example, stores false.
                    parseBoolean(key, value);
                    
                } else {
                    // Strings, and any type with no branch here such as Long or Double, are stored
                    // as raw text. A Long value read from the file is then a String, and getLong
                    // falls back to the default.
                    put(key, value);
                }
                } catch (Exception e) {
                    if (verbose) System.err.println(key + " ERROR.");
                }
            }
            reader.close();
            
        } catch (Exception e) { // NO ESXISTE ARCHIVO
            // This catch also takes I/O errors while reading, not only a missing file. Values read
            // before the error stay in place.
            if (verbose) System.err.println(optionsFilePath + " not found.");
        } finally {
            try { if (reader != null) reader.close(); } catch (Exception e) {}
        }

        // FINALLY... SOME CLEANUP
        
        registerDefault("ResourceBundleVersion", resourceBundleVersion);
        // The value equals the one registerDefault just stored, so the string comparison in
        // firePropertyChange fires no event.
        put("ResourceBundleVersion", resourceBundleVersion);


        // IF CHANGED SCREEN RESOLUTION, RESET SOME OPTIONS
        
        Dimension oldSize = getDimension("ScreenSize");
        // Any change in width or height resets the desktop background keys and every window bound,
        // size, column width and divider location to its default. This includes a first run, where
        // the stored size is the 0x0 default.
        if (screenSize.height != oldSize.height || screenSize.width != oldSize.width) {
            setDefault("DesktopFullScreenMode");
            setDefault("DesktopBackgroundType");
            setDefault("DesktopBackgroundImage");
            setDefault("DesktopBackgroundColor");
            setDefault("DesktopBackgroundGradientOrientation");
            setDefault("DesktopBackgroundGradientLeft");
            setDefault("DesktopBackgroundGradientRight");
            
            setDefault("EditorFrameBounds");
            setDefault("FileChooserSize");
            setDefault("CloseSaveFrameSize");
            setDefault("HistoryFrameSize");

            setDefault("HistoryColumnsWidth");

            setDefault("DesktopWindowBounds");
            setDefault("QuickBarWindowBounds");
            setDefault("ToolBarWindowBounds");
            setDefault("ControlPanelBounds");
            setDefault("EventPanelBounds");
            setDefault("ToolBarCustomizerPanelBounds");
            setDefault("PropertiesPanelBounds");
            setDefault("UndoRedoWindowBounds");
            setDefault("ImageChooserBounds");
            setDefault("HelpBounds");
            setDefault("DocsBounds");
            

            setDefault("MacroSplitPaneDiviserLocation");
            setDefault("MacroSplitPaneLastDiviserLocation");
            setDefault("PropertiesPanelDiviserLocation");
            setDefault("PropertiesPanelLastDiviserLocation");
            setDefault("EventPanelDiviserLocation");
            setDefault("EventPanelLastDiviserLocation");
            setDefault("ToolBarCustomizerPanelDiviserLocation");
            setDefault("ToolBarCustomizerPanelLastDiviserLocation");
            
        }

        // SYNC CURRENT SCREEN SIZE
        
        put("ScreenSize", screenSize);
    }


/*
 ---------------------------------------------------------------------
 * ENABLE FUNCTIONS
 ---------------------------------------------------------------------
 */

    protected boolean isKnownKey(String key) {
        
        // Page keys are checked against the group list, not the defaults, since only page 1 has a
        // default.
        if (key.startsWith("GuestBeanPage.")) {
            
            String groups = getString("GuestBeanGroups");
            // With no group list stored, no page key is known.
            if (groups == null) {
                return false;
            } else {
                
                // Example: "A;B;" gives 2 tokens, so pages 1 and 2 are known and page 3 is not.
                // StringTokenizer does not count the empty text between ";;".
                int numPages = new StringTokenizer(groups, ";").countTokens();
                if (numPages == 0) {
                    return false;
                } else {
                    try {
                        // The text after the prefix must parse as an integer, otherwise the catch
                        // returns false. "GuestBeanPage.01" parses to 1.
                        Integer pageNo = new Integer(key.substring("GuestBeanPage.".length()));
                        if (pageNo.intValue() > numPages || pageNo.intValue() == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            
        } else if (getDefault(key) == null) {
            // Any other key is known only if it has a default. Values put under new keys stay in
            // memory but are never saved.
            return false;
        } else {
            return true;
        }
    }   
    
    
/*
 ---------------------------------------------------------------------
 * saveUserOptions()
 *
 * THIS ONE STORE THE VALUES FOR THE HASHTABLE IN DISK
 *
 ---------------------------------------------------------------------
 */
    
    protected void saveUserOptions() {
    
        // CREATE A FILE STREAM FOR OUR WORK
        FileWriter        buffer = null;
        PrintWriter       optionsFile = null;
        
        Enumeration  keys;
    
        try {

            // FileWriter truncates any existing file. If the file cannot be opened, the method
            // returns without writing and without reporting.
            buffer = new FileWriter(optionsFilePath);
            optionsFile = new PrintWriter(buffer);

        } catch (Exception e) {
            return;
        }

        // The header line has no '=', so the loader skips it on the next start.
        optionsFile.println("# VisualMustUserOptions");
        optionsFile.println("");
    
       
        // SAVE INTERFACE VALUES
        keys = new VectorSorter().sortedKeys(userValues).elements();
        // Walks the key list that VectorSorter.sortedKeys returns for userValues. Only keys that
        // pass isKnownKey are written.
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            if (isKnownKey(key)) {
                // Each value is written in the text its parser reads back: int[], Rectangle,
                // Dimension and Color as comma lists, and Font as name-style-size.
                Object value = get(key);
                if (value instanceof int[]) {
                    optionsFile.println(key + "=" + toString((int[])value));
                } else if (value instanceof Rectangle) {
                    optionsFile.println(key + "=" + toString((Rectangle)value));
                } else if (value instanceof Dimension) {
                    optionsFile.println(key + "=" + toString((Dimension)value));
                } else if (value instanceof Color) {
                    optionsFile.println(key + "=" + toString((Color)value));
                } else if (value instanceof Font) {
                    optionsFile.println(key + "=" + toString((Font)value));
                } else {
                    // Other values go through toString(Object). Booleans and Integers print as
                    // "true" or "3", which parseBoolean and parseInteger accept.
                    optionsFile.println(key + "=" + toString(value));
                }
            }
        }
        optionsFile.println("");        
        
        // Closing the FileWriter flushes the text and releases the file. Errors on close are
        // ignored.
        try{buffer.close();} catch (Exception e) {}
    } 
    
   
/*
 ---------------------------------------------------------------------
 * ACCESSOR FUNCTIONS (FOR PUBLIC)
 ---------------------------------------------------------------------
 */

    public void remove(Object key){
        // Removes the key from both tables without firing a property change. Afterwards isKnownKey
        // rejects it, except for page keys, so it is no longer saved.
        userValues.remove(key);
        defaultValues.remove(key); // BORRAMOS TODO RASTRO
    }
    
    public void setDefault(Object key){ // USER PUT = DEFAULT PUT
        // Fires a change when the string form differs. If the key has no default, null reaches
        // Hashtable.put, which throws NullPointerException.
        put(key, defaultValues.get(key));      
    }


/*
 ---------------------------------------------------------------------
 * GET DEFAULT VALUES
 ---------------------------------------------------------------------
 */
 
    public Object getDefault(Object key) {
        // Returns null for a key that was never registered or was removed.
        return defaultValues.get(key);
    }


    public boolean getDefaultBoolean(Object key) {
        // The primitive default getters unbox. An unregistered key throws NullPointerException,
        // and a default of another type throws ClassCastException.
        return ((Boolean)defaultValues.get(key)).booleanValue();
    }
    
    public double getDefaultDouble(Object key) {
        return ((Double)defaultValues.get(key)).doubleValue();
    }
    
    public long getDefaultLong(Object key) {
        return ((Long)defaultValues.get(key)).longValue();
    }
    
    public int getDefaultInt(Object key) {
        return ((Integer)defaultValues.get(key)).intValue();
    }
    
    public int[] getDefaultArrayInt(Object key) {
        // The object default getters return null for unknown keys and throw ClassCastException for
        // a default of another type.
        return ((int[])defaultValues.get(key));
    }
    
    public double[] getDefaultArrayDouble(Object key) {
        return ((double[])defaultValues.get(key));
    }    

    public String getDefaultString(Object key) {
        return ((String)defaultValues.get(key));
    }

    public Font getDefaultFont(Object key) {
        return ((Font)defaultValues.get(key));
    }

    public Color getDefaultColor(Object key) {
        return ((Color)defaultValues.get(key));
    }

    public Rectangle getDefaultRectangle(Object key) {
        return ((Rectangle)defaultValues.get(key));
    }

    public Dimension getDefaultDimension(Object key) {
        return ((Dimension)defaultValues.get(key));
    }

/*
 ---------------------------------------------------------------------
 * GET USER VALUES
 ---------------------------------------------------------------------
 */

    public Object get(Object key) {
        // Raw current value, or null if the key is absent.
        return userValues.get(key);
    }

    
    public boolean getBoolean(Object key) {
        // Falls back to the default when the stored value is missing (unboxing null throws) or has
        // another type. If the default is missing too, the exception from getDefaultBoolean
        // propagates.
        Object value = get(key);
        try {
            return ((Boolean)value).booleanValue();
        } catch (Exception e) {
            return getDefaultBoolean(key);
        }
    }
    
    public double getDouble(Object key) {
        Object value = get(key); 
        try {
            return ((Double)value).doubleValue();
        } catch (Exception e) {
            return getDefaultDouble(key);
        }
    }
    
    public long getLong(Object key) {
        Object value = get(key);
        try {
            return ((Long)value).longValue();
        } catch (Exception e) {
            return getDefaultLong(key);
        }        
    }
    
    /**
     * Example: if "TabSize" was stored as the String "4", the cast throws and the registered
     * Integer default is returned instead.
     */
    public int getInt(Object key) {
        Object value = get(key);
        try {
            return ((Integer)value).intValue();
        } catch (Exception e) {
            return getDefaultInt(key);
        }
    }
    
    /**
     * A missing key returns null here, because casting null never throws. Only a value of another
     * type falls back to the default.
     */
    public int[] getArrayInt(Object key) {
        try {
           return ((int[])get(key));
        } catch (Exception e) {
            return getDefaultArrayInt(key);
        }
    }

    public double[] getArrayDouble(Object key) {
        try {
            return ((double[])get(key));
        } catch (Exception e) {
            return getDefaultArrayDouble(key);
        }
    }
 
    public String getString(Object key) {
        try {
            // Example: for a key holding Integer 3 the cast throws, and the default is returned,
            // itself cast to String.
            return ((String)get(key));
        } catch (Exception e) {
            return getDefaultString(key);
        }
    }    

    public Font getFont(Object key) {
        try {
            return ((Font)get(key));
        } catch (Exception e) {
            return getDefaultFont(key);
        }
    }

    public Color getColor(Object key) {
        try {
            return ((Color)get(key));
        } catch (Exception e) {
            return getDefaultColor(key);
        }
    }

    public Rectangle getRectangle(Object key) {
        try {
            return ((Rectangle)get(key));
        } catch (Exception e) {
            return getDefaultRectangle(key);
        }
    }

    public Dimension getDimension(Object key) {
        try {
            return ((Dimension)get(key));
        } catch (Exception e) {
            return getDefaultDimension(key);
        }
    }    


/*
 ---------------------------------------------------------------------
 * PUT USER VALUES
 ---------------------------------------------------------------------
 */
 
    public void put(Object key, Object value) {
        // The old value is read before the store so the event can carry it.
        Object oldValue = userValues.get(key);       
        userValues.put(key, value);
        // The key must be a String. The cast runs after the value is stored, so any other key type
        // is stored and then throws ClassCastException. A null value makes Hashtable.put throw
        // before anything changes.
        firePropertyChange((String)key, oldValue, value);
    }


    public void put(Object key, boolean value) {
        // The primitive overloads box the value so getters such as getBoolean and getInt find the
        // matching wrapper type.
        put(key, new Boolean(value));
    }        
   
     public void put(Object key, double value) {
        put(key, new Double(value));
    }
    
    public void put(Object key, long value) {
        put(key, new Long(value));
    }
    
    public void put(Object key, int value) {
        put(key, new Integer(value));
    }
   
    public void put(Object key, int value[]) {
        // The cast to Object sends this to the general put. Without it the call would resolve to
        // this overload and recurse.
        put(key, (Object)value);
    }
    
/*
 ---------------------------------------------------------------------
 * DATA CONVERTER
 *
 * CONVIERTE SEGUN TIPO DE DATO Y COLOCA EN LA HASHTABLE

 ---------------------------------------------------------------------
 */
    
    private void parseDouble(String key, String value) {
        try {
            // A malformed number throws NumberFormatException, which is caught, so the old value
            // stays.
            put(key, new Double(value));
        } catch (Exception e) {
            if (verbose) System.err.println(key + " ERROR.");
        }
    } 
   
    private void parseLong(String key, String value) {
        try {
            put(key, new Long(value));
        } catch (Exception e) {
            if (verbose) System.err.println(key + " ERROR.");
        }
    }      
   
    private void parseInteger(String key, String value) {
        try {
            // Same pattern as parseDouble: on bad text the entry keeps its current value.
            put(key, new Integer(value));
        } catch (Exception e) {
            if (verbose) System.err.println(key + " ERROR.");
        }
    }     
   
    private void parseBoolean(String key, String value) {
        try {
            put(key, new Boolean(value));
        } catch (Exception e) {
            if (verbose) System.err.println(key + " ERROR.");
        }
    }  
    
    private void parseFont(String key, String value) {
        // Font.decode reads the name-style-size text that toString(Font) writes, such as
        // "Monospaced-Bold-14".
        put(key, Font.decode(value));
    }
    
    private void parseIntArray(String key, String value) {
        int[] data = new int[0];
        // Splits on spaces and commas, so "50, 190, 350" gives {50, 190, 350} and an empty value
        // stores an empty array. A token that is not a number throws to the caller, and nothing is
        // stored.
        StringTokenizer token = new StringTokenizer(value, " ,");
        if (token.countTokens() > 0) {
            data = new int[token.countTokens()];
            int i = 0;
            while (token.hasMoreTokens()) {
                data[i++] = (new Integer(token.nextToken())).intValue();
            }
        }
        put(key, data);
    }
    
    private void parseDoubleArray(String key, String value) {
        double[] data = new double[0];
        // Same splitting as parseIntArray, but each token is parsed as a double.
        StringTokenizer token = new StringTokenizer(value, " ,");
        if (token.countTokens() > 0) {
            data = new double[token.countTokens()];
            int i = 0;
            while (token.hasMoreTokens()) {
                data[i++] = (new Double(token.nextToken())).doubleValue();
            }
        }
        put(key, data);
    }
    
    
    private void parseRectangle(String key, String value) {
        int[] data = new int[] { 0, 0, 0, 0 };
        StringTokenizer token = new StringTokenizer(value, " ,");
        // Needs exactly four numbers in x, y, width, height order. "40,20,830,590" gives
        // Rectangle(40, 20, 830, 590); any other count stores Rectangle(0, 0, 0, 0).
        if (token.countTokens() == 4) {
            int i = 0;
            while (token.hasMoreTokens()) {
                data[i++] = (new Integer(token.nextToken())).intValue();
            }
        }
        put(key, new Rectangle(data[0], data[1], data[2], data[3]));
    }
    
    private void parseDimension(String key, String value) {
        int[] data = new int[] { 0, 0 };
        StringTokenizer token = new StringTokenizer(value, " ,");
        // Needs exactly two numbers, width then height; any other count stores 0x0.
        if (token.countTokens() == 2) {
            int i = 0;
            while (token.hasMoreTokens()) {
                data[i++] = (new Integer(token.nextToken())).intValue();
            }
        }
        put(key, new Dimension(data[0], data[1]));
    }
    
    private void parseColor(String key, String value) {
        int[] data = new int[] { 0, 0, 0 };
        StringTokenizer token = new StringTokenizer(value, " ,");
        // Needs exactly three numbers, red, green and blue; any other count stores black.
        if (token.countTokens() == 3) {
            int i = 0;
            while (token.hasMoreTokens()) {
                data[i++] = (new Integer(token.nextToken())).intValue();
            }
        }
        put(key, new Color(data[0], data[1], data[2]));
    }
    
/*
 ---------------------------------------------------------------------
 * toString METHODS
 ---------------------------------------------------------------------
 */    
     
    public String toString(Color color) {
        // Alpha is not written, so a translucent color comes back opaque from parseColor.
        String s = "";
        s += color.getRed();
        s += ",";
        s += color.getGreen();
        s += ",";
        s += color.getBlue();
        return s;
    } 
    
    public String toString(int[] value) {
        String s = "";
        // Example: {50, 190, 350} gives "50,190,350", and an empty array gives an empty string.
        for (int i = 0; i < value.length; i++) {
            if (i != 0) s += ",";
            s += value[i];
        }
        return s;
    }
    
    public String toString(double[] value) {
        String s = "";
        for (int i = 0; i < value.length; i++) {
            if (i != 0) s += ",";
            // Doubles use Java's default text form, so 1.5 gives "1.5" and 2 gives "2.0".
            s += value[i];
        }
        return s;
    }
    
    public String toString(Rectangle r) {
        String s = "";
        s += r.x;
        s += ",";
        s += r.y;
        s += ",";
        s += r.width;
        s += ",";
        s += r.height;
        return s;
    }
    
    public String toString(Dimension r) {
        String s = "";
        s += r.width;
        s += ",";
        s += r.height;
        return s;
    }    
   
    public String toString(Font i) {
        String s = "";
        String m = "Plain";
        // Example: a bold 14-point Monospaced font gives "Monospaced-Bold-14". Bold with italic
        // gives "BoldItalic", which Font.decode also reads.
        if (i.isBold() && i.isItalic()) m = "BoldItalic"; 
        else if (i.isBold()) m = "Bold";
        else if (i.isItalic()) m = "Italic";
        s += i.getName();
        s += "-";
        s += m;
        s += "-";
        s += i.getSize();
        return s;
    }

    public String toString(Object value) {
        // For a String this returns the text itself, which the loader stores back unchanged.
        return value.toString();
    }
    
/*
 ---------------------------------------------------------------------
 * EVENT HANDLER
 ---------------------------------------------------------------------
 */

    public final void firePropertyChange(String propertyName, Object oldObject, Object newObject) {
        // Nothing fires until a listener is registered.
        if (propertyChangeSupport == null) return;        
        // Compares string forms, not equals. Integer 3 replaced by the String "3" fires nothing,
        // and two int[] arrays with the same contents still fire, since arrays print their
        // identity. A null old value prints as "null".
        if ((oldObject + "").equals(newObject + "")) return;
        propertyChangeSupport.firePropertyChange(propertyName, oldObject, newObject);
    }
    
    public final void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
        if (propertyChangeSupport == null) return;
        // The primitive overloads skip equal values, then box both values for
        // PropertyChangeSupport.
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Byte(oldValue), new Byte(newValue));
    }    
    
    public final void firePropertyChange(String propertyName, char oldValue, char newValue) {
        if (propertyChangeSupport == null) return;
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Character(oldValue), new Character(newValue));
    }  
   
    public final void firePropertyChange(String propertyName, short oldValue, short newValue) {
        if (propertyChangeSupport == null) return;
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Short(oldValue), new Short(newValue));
    }    
  
    public final void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (propertyChangeSupport == null) return;
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Integer(oldValue), new Integer(newValue));
    }
    
    public final void firePropertyChange(String propertyName, long oldValue, long newValue) {
        if (propertyChangeSupport == null) return;
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Long(oldValue), new Long(newValue));
    }   
    
    public final void firePropertyChange(String propertyName, float oldValue, float newValue) {
        if (propertyChangeSupport == null) return;
        // For floats and doubles, 0.0 and -0.0 compare equal with ==, so no event is fired.
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Float(oldValue), new Float(newValue));
    }   
    
    public final void firePropertyChange(String propertyName, double oldValue, double newValue) {
        if (propertyChangeSupport == null) return;
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Double(oldValue), new Double(newValue));
    }
   
    public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (propertyChangeSupport == null) return;
        if (oldValue == newValue) return;
        propertyChangeSupport.firePropertyChange(propertyName, new Boolean(oldValue), new Boolean(newValue));
    }
    
    public final synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport == null) {
            // Created on the first listener with this instance as the event source. The static
            // field then shares it with every instance.
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }   
    
    public final synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        // When no listener was ever added there is nothing to remove.
        if (propertyChangeSupport == null) return;        
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
