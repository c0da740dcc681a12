/*
 * Binds the editor-settings, find/replace, goto, close-all and macro widgets of EditorOptionsPanel
 * to an IdeProperties store. The constructor fills the models and controls from stored values. The
 * handlers below write widget changes back with properties.put, and propertyChange mirrors
 * property changes, plus look-and-feel switches from UIManager, back into the widgets. The find,
 * goto and close-all dialogs report their outcome through cancelled, findAllRequested,
 * replaceRequested and gotoValue, which the matching shown handlers reset. Macros live in the
 * shared macros table as title-newline-body strings keyed by name; macroNames holds the keys in
 * row order and is handed to MacroTableModel as its row vector.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class EditorOptionsDialog extends EditorOptionsPanel 
                                 implements PropertyChangeListener {
 /**
  * Outcome flag for the find and close-all dialogs. It starts true and only OK, Mark All, Change
  * All, Discard All or Save Selected clear it, so closing a dialog any other way reads as
  * cancelled.
  */
 boolean          cancelled         =   true;
 /**
  * Read by onGotoFrameShown as the upper bound of the line spinner each time the goto frame is
  * shown.
  */
 int              spinnerMax;
 /**
  * Line chosen in the goto frame. onGotoFrameShown sets it to 0 and only onGoto replaces it, so 0
  * after the frame closes means no line was chosen.
  */
 int              gotoValue;
 /**
  * These two flags are set by onMarkAll and onChangeAll and cleared by onFindDialogShown, so
  * together they tell which find action closed the dialog.
  */
 boolean          findAllRequested     = false;
 boolean          replaceRequested     = false;
 /**
  * Find and replace history, newest first once saveFindStrings has run. The constructor loads up
  * to 64 entries of each from the FindString.NN and ReplaceString.NN properties.
  */
 java.util.Vector findStrings          = new java.util.Vector();
 java.util.Vector replaceStrings       = new java.util.Vector();
 /**
  * Macro texts keyed by macro name, each a title, a newline, then the body. The table is the one
  * passed to the constructor, so edits here change the caller's table directly.
  */
 java.util.Hashtable macros            ;
 /**
  * Macro names in table-row order. refreshMacroTable and reloadMacros hand this same Vector to
  * MacroTableModel.setRows, which is why addMacro, removeMacro, the popup menu and MacroTextSaver
  * can index it by the selected row.
  */
 java.util.Vector    macroNames        ;
 IdeProperties    properties           = new IdeProperties();
 /**
  * Installed look-and-feel descriptors, used both to fill the look-and-feel box and to map the
  * active look and feel back to its display name.
  */
 UIManager.LookAndFeelInfo [] lookAndFeels = UIManager.getInstalledLookAndFeels();
 String []          syntaxNames        =
                        {"Default-Text",
                         "Comment /* */",
                         "Note //",
                         "Language",
                         "Meta-Language",    
                         "Basic-Language",
                         "Braces-Parenthesis",
                         "Literal",
                         "Constant-Language",
                         "Label",
                         "Operator",
                         "Numeric",
                         "Method",
                         "Class",
                         "Invalid"
                        };

/**
 * enabled only decides whether the protected-line check box can be changed; macros becomes the
 * dialog's live macro table.
 */
public EditorOptionsDialog (java.util.Hashtable macros, boolean enabled)  {
 super();

 this.macros = macros;

 // The dialog listens to its own property store, to mirror changes into the widgets, and to
 // UIManager, to follow look-and-feel switches; both kinds of event arrive in propertyChange.
 properties.addPropertyChangeListener( this );
 UIManager.addPropertyChangeListener( this );

 // Keys are zero-padded and start at 01, so i = 0 reads FindString.01 and i = 63 reads
 // FindString.64.
 DecimalFormat     format = new DecimalFormat("00");
 for (int i = 0; i < 64; i++) {
  String key    = new StringBuffer().append("FindString.").
                                     append(format.format(i + 1)).toString();
  String value  = properties.getString( key ).trim();
  if ( value == null || value.length() == 0 ) continue;

  // Removing before adding keeps one copy of each string, at the position of its last occurrence:
  // stored values a, b, a give the list b, a.
  findStrings.remove( value );
  findStrings.add   ( value );
 }
 for (int i = 0; i < 64; i++) {
  String key    = new StringBuffer().append("ReplaceString.").
                                     append(format.format(i + 1)).toString();
  String value  = properties.getString( key ).trim();
  if ( value == null || value.length() == 0 ) continue;

  replaceStrings.remove( value );
  replaceStrings.add   ( value );
 }
 // Records the frame's current size as its preferred size; refreshMacroTable sets the frame back
 // to this size after saveMacros has shrunk it to zero.
 this.getPreferencesFrame().setPreferredSize( 
               this.getPreferencesFrame().getSize() );

 // The order of these entries is the index used by the switch statements in loadSelectedColor,
 // storeSelectedColor and resetColor, so the list and those switches must change together.
 DefaultListModel         colorModel      = 
  new DefaultListModel();
   colorModel.addElement( "Background"         );
   colorModel.addElement( "Selection"          );
   colorModel.addElement( "CurrentLine"        );
   colorModel.addElement( "LinesGroup"         );
   colorModel.addElement( "ProtectedLine"      );
   colorModel.addElement( "InsertModeCaret"    );
   colorModel.addElement( "ReplaceModeCaret"   );
   colorModel.addElement( "EmbeddedBrace"      );
   colorModel.addElement( "DebuggerCurrentLine" );
 this.getColorList().setModel( colorModel );
   this.getColorList().setSelectedIndex( 0 );

 DefaultComboBoxModel     lookAndFeelModel      
   = new DefaultComboBoxModel();
 Vector                   installedNames  
   = new Vector( lookAndFeels.length );
 // A name already seen is skipped, and a look and feel that cannot be created or reports itself
 // unsupported is left out, its exception swallowed.
 for (int i = 0; i < lookAndFeels.length; i++) {
  if ( installedNames.contains
         (lookAndFeels[i].getName()) ) continue;

  installedNames.add
   (lookAndFeels[i].getName());

  try {
   LookAndFeel laf = UIManager.createLookAndFeel
       (lookAndFeels[i].getName());
   if ( laf.isSupportedLookAndFeel() )
    lookAndFeelModel.addElement
        (lookAndFeels[i].getName());
  } catch (Exception exc ) { }
 }

 // Two fixed choices follow the installed names; onLookAndFeelChanged stores whichever item is
 // picked as a plain string.
 lookAndFeelModel.addElement("CrossPlatform");
 lookAndFeelModel.addElement("System");

 this.getLookAndFeelBox().setModel(lookAndFeelModel);

 DefaultComboBoxModel     highlightModel     
   = new DefaultComboBoxModel();
   highlightModel.addElement("3D-Lowered");
   highlightModel.addElement("3D-Raised");
   highlightModel.addElement("Yes");
   highlightModel.addElement("No");
   
 this.getCurrentLineHighlightedBox()
     .setModel( highlightModel );
 // On a non-editable combo box setSelectedItem ignores a value that is not in the model, so an
 // unknown stored value leaves the box on its first entry.
 this.getCurrentLineHighlightedBox()
     .setSelectedItem( properties.getString("CurrentLineHighlighted") );

 DefaultComboBoxModel     scrollModel      
   = new DefaultComboBoxModel();
   scrollModel.addElement("Simple");
   scrollModel.addElement("Blit");
   scrollModel.addElement("Backingstore");
   
 this.getScrollModeBox()
     .setModel( scrollModel );
 this.getScrollModeBox()
     .setSelectedItem( properties.getString("ScrollMode") );

 String[] availableFontFamilyNames = 
 GraphicsEnvironment.getLocalGraphicsEnvironment()
                     .getAvailableFontFamilyNames();
  // serifFont becomes the stored editor font when that family is installed, and monoFont becomes
  // Courier New if present, otherwise Nimbus Mono L, otherwise DialogInput; the stored font falls
  // back to monoFont.
  String  serifFont         = null;
  String  monoFont          = null;
  String  currentFontName   = properties.getString("TextEditorFontName");
 DefaultComboBoxModel  fontModel  
   = new DefaultComboBoxModel();

 for (int i = 0; i < availableFontFamilyNames.length; i++) {
  if ( currentFontName.equals( availableFontFamilyNames[i]) )
       serifFont = currentFontName;

  // Courier New takes precedence even when Nimbus Mono L came earlier in the list, because this
  // branch does not check whether monoFont is already set.
  if ( availableFontFamilyNames[i].equals("Courier New"    ) )
       monoFont = availableFontFamilyNames[i];
  else
  if ( monoFont == null &&
       availableFontFamilyNames[i].equals("Nimbus Mono L"  ) )
       monoFont = availableFontFamilyNames[i];

  fontModel.addElement(availableFontFamilyNames[i]);
 }
 if ( monoFont   == null ) monoFont   = "DialogInput";
 if ( serifFont  == null ) serifFont  = monoFont;
 
 this.getFontNameBox().setModel(fontModel);
 this.getFontNameBox().setSelectedItem( serifFont );

 DefaultComboBoxModel  sizeModel  
   = new DefaultComboBoxModel();
 // Offers sizes 7 through 32, 26 entries, as strings so they compare equal to the string built
 // from the stored size below.
 for(int i = 7; i < 33; i++ ) {
  sizeModel.addElement(new StringBuffer().append("").append(i).toString());
 }
 this.getFontSizeBox().setModel(sizeModel);
 String storedFontSize = new StringBuffer().append("").
           append(properties.getInt("TextEditorFontSize")).toString();
 this.getFontSizeBox().setSelectedItem( storedFontSize );
 // If the stored size did not become the selection, as with 40 which is not offered, the default
 // TextEditorFontSize is selected instead.
 if ( !storedFontSize.equals( this.getFontSizeBox().getSelectedItem() ) )
      this.getFontSizeBox().setSelectedItem( 
             new StringBuffer().append("").
             append(properties.getDefaultInt("TextEditorFontSize")).toString() );

 // ShowPopupMenuXSpinner
 this.getShowPopupMenuXSpinner().setMinimum( -200 );
 // Each spinner gets its bounds before its stored value. The popup offsets range from -200 to 200
 // pixels and are added to the mouse point in onMacroTableMouseReleased.
 this.getShowPopupMenuXSpinner().setMaximum(  200 );

 this.getShowPopupMenuXSpinner().setValue( properties.getInt("ShowPopupMenuX") );
 // ShowPopupMenuYSpinner
 this.getShowPopupMenuYSpinner().setMinimum( -200 );
 this.getShowPopupMenuYSpinner().setMaximum(  200 );

 this.getShowPopupMenuYSpinner().setValue( properties.getInt("ShowPopupMenuY") );

 this.getToolTipEnabledBox().setSelected(properties.getBoolean("ToolTipEnabled"));
 // ToolTipInitialDelaySpinner
 this.getToolTipInitialDelaySpinner().setMinimum( 1 );
 // The three tool-tip delays share the range 1 to 10000, in the milliseconds ToolTipManager uses
 // when the change handlers apply them.
 this.getToolTipInitialDelaySpinner().setMaximum( 10000 );

 this.getToolTipInitialDelaySpinner().setValue( properties.getInt("ToolTipInitialDelay") );
 // ToolTipDismissDelaySpinner
 this.getToolTipDismissDelaySpinner().setMinimum( 1 );
 this.getToolTipDismissDelaySpinner().setMaximum( 10000 );

 this.getToolTipDismissDelaySpinner().setValue( properties.getInt("ToolTipDismissDelay") );
 // ToolTipReshowDelaySpinner
 this.getToolTipReshowDelaySpinner().setMinimum( 1 );
 this.getToolTipReshowDelaySpinner().setMaximum( 10000 );

 this.getToolTipReshowDelaySpinner().setValue( properties.getInt("ToolTipReshowDelay") );

 // IndentStepSpinner
 this.getIndentStepSpinner().setMinimum( 0 );
 // Indentation step and brace indentation range 0 to 16; propertyChange mirrors changes to either
 // back here and re-renders the macro preview.
 this.getIndentStepSpinner().setMaximum( 16 );

 this.getIndentStepSpinner().setValue( properties.getInt("IndentationStep") );
 // IndentBracesSpinner
 this.getIndentBracesSpinner().setMinimum( 0 );
 this.getIndentBracesSpinner().setMaximum( 16 );
 this.getIndentBracesSpinner().setValue( properties.getInt("IndentationBraces") );

 this.getOpeningBracesBox().setSelected
   (properties.getBoolean("OpeningBracesBeginNewline"));
 // TabSizeSpinner
 this.getTabSizeSpinner().setMinimum( 1 );
 this.getTabSizeSpinner().setMaximum( 16 );

 this.getTabSizeSpinner().setValue( properties.getInt("TabSize") );
 // InsertModeCaretThicknessSpinner
 this.getInsertModeCaretThicknessSpinner().setMinimum( 1 );
 // Caret thickness bounds differ by mode: 1 to 4 in insert mode, 1 to 3 in replace mode.
 this.getInsertModeCaretThicknessSpinner().setMaximum( 4 );

 this.getInsertModeCaretThicknessSpinner().setValue( properties.getInt("InsertModeCaretThickness") );
 // ReplaceModeCaretThicknessSpinner
 this.getReplaceModeCaretThicknessSpinner().setMinimum( 1 );
 this.getReplaceModeCaretThicknessSpinner().setMaximum( 3 );

 this.getReplaceModeCaretThicknessSpinner().setValue( properties.getInt("ReplaceModeCaretThickness" ));
 // BlinkRateCaretSpinner
 this.getBlinkRateCaretSpinner().setMinimum( 0 );
 this.getBlinkRateCaretSpinner().setMaximum( 1000 );

 this.getBlinkRateCaretSpinner().setValue( properties.getInt("BlinkRateCaret") );
 
 this.getFillReplaceModeCaretBox().setSelected(
   properties.getBoolean("FillReplaceModeCaret"));
 this.getLineNumberingBox().setSelected(
   properties.getBoolean("LineNumbering"));
 this.getEnabledProtectedLineBox().setSelected(
   properties.getBoolean("EnabledProtectedLine"));
 this.getAutoCommentBox().setSelected(
   properties.getBoolean("AutoComment"));
 this.getAutoTryCatchBox().setSelected(
   properties.getBoolean("AutoTryCatch"));
 this.getAutoDoWhileBox().setSelected(
   properties.getBoolean("AutoDoWhile"));
 this.getAutoEndParenthesisBox().setSelected(
   properties.getBoolean("AutoEndParenthesis"));
 // The auto-indent box shows and edits the AutoEndBrackets property; onAutoEndBracketsAction
 // writes it back from the same box.
 this.getAutoIndentBox().setSelected(
   properties.getBoolean("AutoEndBrackets"));
 this.getAutoEndBracesBox().setSelected(
   properties.getBoolean("AutoEndBraces"));
 this.getAutoSwitchCaseDefaultBox().setSelected(
   properties.getBoolean("AutoSwitchCaseDefault"));
 this.getAutoCaseBreakBox().setSelected(
   properties.getBoolean("AutoCaseBreak"));
 this.getAutoDefaultBreakBox().setSelected(
   properties.getBoolean("AutoDefaultBreak"));

 this.getJavacField().setText( properties.getString("JavaCompiler") );
 this.getJavacOptionsField()
     .setText( properties.getString("JavaCompilerOptions") );

 this.getJavaViewerField().setText(properties.getString("JavaViewer"));
 this.getJavaViewerOptionsField()
     .setText( properties.getString("JavaViewerOptions") );

 this.getAppletViewerField().setText(properties.getString("AppletViewer"));
 this.getAppletViewerOptionsField()
     .setText( properties.getString("AppletViewerOptions") );

 this.getRecoveryAlwaysSyncBox()
     .setSelected(properties.getBoolean("RecoveryAlwaysSync"));
 this.getBackupsDirField()
     .setText( properties.getString("BackupsDirectory") );
 // Backups kept per file are limited to 0 through 10.
 this.getMaxBackupsSpinner()
     .setMinimum( 0 );
 this.getMaxBackupsSpinner()
     .setMaximum( 10 );
 this.getMaxBackupsSpinner()
     .setValue( properties.getInt("BackupsMaxPerFile") );
 
 // The docs path is read from the IdeOptions field rather than from properties, as is its refresh
 // in propertyChange; onDocsPathFocusLost writes it through properties.
 this.getDocsPathField().setText(IdeOptions.DocsPath);

 this.getMacroTable()
     .getSelectionModel()
     .addListSelectionListener( new MacroSelectionListener() );

 // MacroTextSaver becomes the text area's document, so edits of the macro body are written back
 // into macros for the selected row.
 MacroTextSaver  macroSaver 
   = new MacroTextSaver(this);   
 this.getMacroTextArea()
     .setDocument( macroSaver );

 // The name column edits through a ChangeNotifyingDocument. Both column editors stop cell editing
 // when their field loses focus, which commits the typed value through MacroTableModel.setValueAt.
 JTextField          tf      = new JTextField();
 tf.setDocument( new ChangeNotifyingDocument( 10 ) );
 tf.addFocusListener
     (new CellEditorFocusHandler( this ));

 DefaultCellEditor dce = new DefaultCellEditor( tf );
 this.getNameColumn().setCellEditor( dce );

 // The title column uses a plain text field with the same commit-on-focus-loss handler.
 tf = new JTextField();
 tf.addFocusListener
     (new CellEditorFocusHandler2( this ));

 dce = new DefaultCellEditor( tf );
 this.getTitleColumn().setCellEditor( dce );

 // Divider positions are restored from IdeOptions, which onSplitterPropertyChanged keeps up to
 // date while the pane is resized.
 this.getMacroSplitPane()
     .setDividerLocation( IdeOptions.MacroSplitPaneDiviserLocation );
 this.getMacroSplitPane()
     .setLastDividerLocation( IdeOptions.MacroSplitPaneLastDiviserLocation );

 // The try/catch, do/while, switch and break boxes are enabled only while AutoEndBraces is on, the
 // same rule onAutoEndBracesAction applies when it changes.
 boolean b    = properties.getBoolean("AutoEndBraces");

 this.getAutoTryCatchBox()
   .setEnabled     ( b );
 this.getAutoDoWhileBox()
   .setEnabled     ( b );
 this.getAutoSwitchCaseDefaultBox()
   .setEnabled     ( b );
 this.getAutoCaseBreakBox()
   .setEnabled     ( b );
 this.getAutoDefaultBreakBox()
   .setEnabled     ( b );

 // Init syntaxFontTypeBox
 DefaultComboBoxModel  fontTypeModel  
   = new DefaultComboBoxModel();
   // Entry order matches the java.awt.Font styles PLAIN 0, BOLD 1, ITALIC 2 and 3 for BOLD|ITALIC,
   // so a stored SyntaxFont.NN value is used directly as the selected index.
   fontTypeModel.addElement("Plain");
   fontTypeModel.addElement("Bold");
   fontTypeModel.addElement("Italic");
   fontTypeModel.addElement("Bold-Italic");    
 this.getSyntaxFontTypeBox().setModel(fontTypeModel);

 DefaultListModel         syntaxModel      = 
  new DefaultListModel();
 for (int i = 0; i < syntaxNames.length; i++) {
  syntaxModel.addElement( syntaxNames[i] );
 }
 // Selecting index 0 gives the syntax color wheel and font-type box an entry to show from the
 // start.
 this.getSyntaxList().setModel( syntaxModel );
 this.getSyntaxList().setSelectedIndex( 0 );


 this.getIgnoreCaseBox        ().setSelected(
   properties.getBoolean("FindIgnoreCase"));
 this.getFindFromPositionBox  ().setSelected(
   properties.getBoolean("FindFromPosition"));
 this.getSearchBackwardBox    ().setSelected(
   properties.getBoolean("FindSearchBackward"));
 this.getWrapAllButton        ().setSelected(
   properties.getBoolean("FindWrapAllDocuments"));
 this.getSelectedDocumentButton().setSelected(
   properties.getBoolean("FindSelectedDocuments"));

 DefaultComboBoxModel     findModel       
   = new DefaultComboBoxModel();
 // The boxes list the history in stored order and select its first entry when there is one.
 for (int i = 0; i < findStrings.size(); i++) {
  findModel.addElement( findStrings.get(i)    );
 }
 this.getFindComboBox().setModel( findModel );
 if ( findStrings.size() != 0 )
  this.getFindComboBox().setSelectedIndex( 0 );

 DefaultComboBoxModel     replaceModel    
   = new DefaultComboBoxModel();
 for (int i = 0; i < replaceStrings.size(); i++) {
  replaceModel.addElement( replaceStrings.get(i) );
 }
 this.getReplaceBox().setModel( replaceModel );
 if ( replaceStrings.size() != 0 )
  this.getReplaceBox().setSelectedIndex( 0 );

 this.getOkButton()                    .setMnemonic('O');
 this.getCancelButton2()               .setMnemonic('C');
 this.getMarkAllButton()               .setMnemonic('M');
 this.getChangeAllButton()             .setMnemonic('A');
 this.getSaveSelectedButton()          .setMnemonic('S');
 this.getDiscardAllButton()            .setMnemonic('D');
 this.getCancelButton()                .setMnemonic('C');
 this.getSelectAllButton()             .setMnemonic('A');
 this.getDeselectAllButton()           .setMnemonic('T');
 this.getSyntaxDefaultButton()         .setMnemonic('D');
 this.getSyntaxDefaultAllButton()      .setMnemonic('A');
 this.getColorDefaultButton()          .setMnemonic('D');
 this.getColorDefaultAllButton()       .setMnemonic('A');
 this.getGotoButton()                  .setMnemonic('G');
 this.getGotoCancelButton()            .setMnemonic('C');

 // The delay labels and spinners follow IdeOptions.ToolTipEnabled; propertyChange toggles them
 // again whenever ToolTipEnabled changes.
 this.getToolTipInitialDelayLabel()    .setEnabled(IdeOptions.ToolTipEnabled);
 this.getToolTipInitialDelaySpinner()  .setEnabled(IdeOptions.ToolTipEnabled);
 this.getToolTipDismissDelayLabel()    .setEnabled(IdeOptions.ToolTipEnabled);
 this.getToolTipDismissDelaySpinner()  .setEnabled(IdeOptions.ToolTipEnabled);
 this.getToolTipReshowDelayLabel()     .setEnabled(IdeOptions.ToolTipEnabled);
 this.getToolTipReshowDelaySpinner()   .setEnabled(IdeOptions.ToolTipEnabled);
 
 // Remote debugger
 boolean checked  = properties.getBoolean("DebuggerUseAdditionalSourcePath");
 this.getUseAdditionalSourceCheckBox().setSelected( checked  );
 this.getAdditionalSourcePathField   ().setEnabled ( checked  );
 this.getAdditionalSourcePathField   ().setText   (
   properties.getString ( "DebuggerAdditionalSourcePath" ) ); 
 this.getClassPathField              ().setText   (
   properties.getString ( "DebuggerClassPath" ) ); 
 checked  = properties.getBoolean("DebuggerUseClassExclusionFilter");
 this.getUseExclusionFilterCheckBox  ().setSelected( checked  );
 this.getExclusionFilterField        ().setEnabled ( checked  );
 this.getExclusionFilterField        ().setText   (
   properties.getString ( "DebuggerClassExclusionFilter" ) ); 
 checked  = properties.getBoolean("DebuggerLoadSourceWhenLoadingClass");
 this.getLoadSourceCheckBox          ().setSelected( checked  );
 checked  = properties.getBoolean("DebuggerStopAtEntryPoint");
 this.getStopAtEntryCheckBox         ().setSelected( checked  );

 checked  = properties.getBoolean("DebuggerUseExceptionInterceptCaught");
 this.getNotifyCaughtCheckBox      ().setSelected( checked  );
 
 checked  = properties.getBoolean("DebuggerUseExceptionInterceptUncaught");
 this.getNotifyUncaughtCheckBox      ().setSelected( checked  );
 
 // The caller decides whether the protected-line option can be edited at all.
 this.getEnabledProtectedLineBox().setEnabled(enabled);

 // Deferred to the event queue, so the current look-and-feel name is selected after construction
 // has finished.
 SwingUtilities.invokeLater( new Runnable() {
  public void run() {
   getLookAndFeelBox().setSelectedItem( currentLookAndFeelName() );
  }
 });
}
/**
* @return the name of the installed look and feel currently in use
*/
protected String currentLookAndFeelName() {
 // Matching by class name maps the active look and feel to its installed display name, the same
 // string the look-and-feel box holds. When nothing matches, the look and feel's own getName is
 // returned, which the box may not contain.
 for(int i=0;i<lookAndFeels.length;i++) {
  if ( UIManager.getLookAndFeel().
         getClass().getName().equals( lookAndFeels[i].getClassName() )
     ) return lookAndFeels[i].getName();
 }
 return UIManager.getLookAndFeel().getName();
}
/**
* @return a table to be used as the table for macros
*/
protected JTable createMacroTable() {
 // Both the table and its model keep this dialog; the model reads column indices and macro texts
 // from it.
 javax.swing.JTable  table  = new MacroTable( this );
  table.setModel          ( new MacroTableModel(this) );
 return table;
}
/**
* Saves all macros to the macros properties file in the user's home
*/
protected void saveMacros() {
  // Taking focus first makes an open cell editor lose focus, and its focus handler stops editing,
  // so a pending name or title is already in macros before the file is written.
  this.getPreferencesFrame().requestFocus();
 
 // The target path is the user's home, a separator, a dot-prefixed directory, a separator and the
 // macros file name. FileWriter does not create that directory, so if it is missing the write
 // fails and is reported through logError.
 String  home     = System.getProperty("user.home");
 
 String  filename = 
 new StringBuffer().append(home)
                   .append
                   (System.getProperty("file.separator"))
                   .toString();
 String  dirname  = new StringBuffer().append(filename)
                                      .append("." + "VisualMust").toString();
 String  selected = new StringBuffer().append(dirname).
                   append(System.getProperty("file.separator")).toString();

 filename = new StringBuffer().append(selected).
                   append("VisualMustEdtMacros.properties"  ).toString();

 // Any failure, including an I/O error or a non-String macro value, is reported through logError,
 // and the frame is still shrunk afterwards.
 try {
  FileWriter  fileWriter = new FileWriter(filename);
  PrintWriter propWriter = new PrintWriter(fileWriter);
  
  // Keys are written in the order VectorSorter.sortedKeys returns them; macroNames is replaced
  // here without being passed to the table model.
  macroNames = new VectorSorter().sortedKeys(macros);
  
  for(int i = 0; i < macroNames.size(); i++) {
   String key   = macroNames.get(i).toString();
   // A value that is not a String throws ClassCastException here, which the catch below reports
   // and which ends the loop.
   String value = (String)macros.get(key);
   String temp  = "";
   char   c;
   
   // Each newline becomes the two characters backslash and n, so "Title\nbody" is written on one
   // line as key=Title\nbody. Each backslash is doubled, since the properties format reads it
   // back as an escape; other characters, including '=', pass through unchanged.
   for(int j = 0; j < value.length(); j++) {
    c  = value.charAt(j);
    if ( c == '\n' ) {
     temp = new StringBuffer().append(temp).append("\\n").toString();
    } else if ( c == '\\' ) {
     temp = new StringBuffer().append(temp).append("\\\\").toString();
    } else {
     temp = new StringBuffer().append(temp).append(c).toString();
    }
   }
   
   propWriter.println
     (new StringBuffer().append(key).append("=").append(temp).toString()
     );
  }
  
  // Closing flushes the PrintWriter and the FileWriter beneath it.
  propWriter.close();
  
 } catch (Throwable tr ) {
  logError(tr);
 }
 // The frame is shrunk to zero size whether or not the write succeeded; refreshMacroTable sets it
 // back to its preferred size.
 this.getPreferencesFrame().setSize( new Dimension( 0, 0) );
}
/**
* Captures changes to the IdeProperties at run-time
*/
public void propertyChange(PropertyChangeEvent evt) {
 Object   source       = evt.getSource();
 String   className    = source.getClass().getName();
 String   propertyName = evt.getPropertyName();
 int      index        = 0; 
 
 // Only changes coming from IdeProperties update widgets. Each branch copies the new value into
 // its control, so a put made by one of the handlers here also lands back in the control it came
 // from.
 if ( (source instanceof IdeProperties) ) {
  if ( propertyName.equals("IndentationStep") ) {
    this.getIndentStepSpinner().setValue
        ( properties.getInt("IndentationStep"));
    
    // Clearing and re-selecting the same macro row fires MacroSelectionListener again, which runs
    // BraceFormatter on the macro body once more, so the preview follows the new indentation
    // setting.
    index     = this.getMacroTable().getSelectedRow();
    if ( index != -1 ) {
      this.getMacroTable().clearSelection();
      this.getMacroTable().setRowSelectionInterval( index, index );
    }
  }
  else
  if ( propertyName.equals("IndentationBraces") ) {
    this.getIndentBracesSpinner().setValue
        ( properties.getInt("IndentationBraces"));
    
    index     = this.getMacroTable().getSelectedRow();
    if ( index != -1 ) {
      this.getMacroTable().clearSelection();
      this.getMacroTable().setRowSelectionInterval( index, index );
    }

  }
  else 
  if ( propertyName.equals("OpeningBracesBeginNewline") ) {
     this.getOpeningBracesBox().setSelected
         (properties.getBoolean("OpeningBracesBeginNewline"));
    
   index     = this.getMacroTable().getSelectedRow();
   if ( index != -1 ) {
    this.getMacroTable().clearSelection();
    this.getMacroTable().setRowSelectionInterval( index, index );
   }
  }
  else 
  if ( propertyName.equals("DocsPath") ) {
    // This branch and the ones below read IdeOptions fields rather than the event's new value.
    this.getDocsPathField().setText(IdeOptions.DocsPath);
  }
  else
  if ( propertyName.equals("ToolTipEnabled") ) {
    this.getToolTipEnabledBox().setSelected(IdeOptions.ToolTipEnabled);
    // Beyond the widgets, this switches tool tips on or off for the whole application through the
    // shared ToolTipManager.
    ToolTipManager.sharedInstance().setEnabled( IdeOptions.ToolTipEnabled );
   this.getToolTipInitialDelayLabel()    .setEnabled(IdeOptions.ToolTipEnabled);
   this.getToolTipInitialDelaySpinner()  .setEnabled(IdeOptions.ToolTipEnabled);
   this.getToolTipDismissDelayLabel()    .setEnabled(IdeOptions.ToolTipEnabled);
   this.getToolTipDismissDelaySpinner()  .setEnabled(IdeOptions.ToolTipEnabled);
   this.getToolTipReshowDelayLabel()     .setEnabled(IdeOptions.ToolTipEnabled);
   this.getToolTipReshowDelaySpinner()   .setEnabled(IdeOptions.ToolTipEnabled);
  } else
  if ( propertyName.equals("ToolTipInitialDelay") )
        this.getToolTipInitialDelaySpinner()
            .setValue( IdeOptions.ToolTipInitialDelay);
  else
  if ( propertyName.equals("ToolTipDismissDelay") )
        this.getToolTipDismissDelaySpinner()
            .setValue( IdeOptions.ToolTipDismissDelay);
  else
  if ( propertyName.equals("ToolTipReshowDelay") )
        this.getToolTipReshowDelaySpinner()
            .setValue( IdeOptions.ToolTipReshowDelay);
  else 
  if ( propertyName.equals("RecoveryAlwaysSync") ) {
   this.getRecoveryAlwaysSyncBox().setSelected(IdeOptions.RecoveryAlwaysSync);
  } else 
  if ( propertyName.equals("BackupsDirectory") ) {
   this.getBackupsDirField().setText(IdeOptions.BackupsDirectory);
  } else 
  if ( propertyName.equals("BackupsMaxPerFile") ) {
   this.getMaxBackupsSpinner().setValue(IdeOptions.BackupsMaxPerFile);
  }

 }

 // Checked for every source, since UIManager fires lookAndFeel when the look and feel changes; the
 // box is re-synced and the preferences frame is redrawn with the new UI delegates on the event
 // queue.
 if ( propertyName.equals("lookAndFeel") ) {
  this.getLookAndFeelBox().setSelectedItem( currentLookAndFeelName() );
  SwingUtilities.invokeLater( new Runnable() {
   public void run() {
    SwingUtilities.updateComponentTreeUI( getPreferencesFrame() );
   }
  });
 }
}
/**
* Dumps the Throwable to the System.err
*/
protected void logError(Throwable tr) {
 tr.printStackTrace(System.err);
}
/**
* @return the check box list of the CloseAll dialog
*/
protected JList createCloseAllList() {
 // The list draws its model's JCheckBox elements through CheckListRenderer, which also toggles
 // them on mouse press; single selection keeps at most one row highlighted.
 javax.swing.JList   list         = new CheckBoxList(this);

 list.setCellRenderer   (new CheckListRenderer(list));
 list.setSelectionMode  ( javax.swing.ListSelectionModel.SINGLE_SELECTION );

 return list;
}
/**
* Installs the selected color (the item of colorList) to the colorWheel
* @param evt unused
*/
protected void loadSelectedColor(ListSelectionEvent evt) {
 // Does nothing without a selection; otherwise maps the list index to its color key in the order
 // the constructor filled colorList.
 int      index    = this.getColorList().getSelectedIndex();
 if ( index == -1 ) return;
 
 Color    color    = null;
 switch (index) {
  case 0: color = 
           this.properties.getColor("BackgroundColor");
         break;
  case 1: color = 
           this.properties.getColor("SelectionColor");
         break;
  case 2: color = 
           this.properties.getColor("CurrentLineColor");
         break;
  case 3: color = 
           this.properties.getColor("LinesGroupColor");
         break;
  case 4: color = 
           this.properties.getColor("ProtectedLineColor");
         break;
  // For the insert caret, replace caret and embedded brace entries, the color just read is also
  // put back under the same key.
  case 5: color = 
           this.properties.getColor("InsertModeCaretColor" );
           this.properties.put("InsertModeCaretColor" , color);
         break;
  case 6: color = 
           this.properties.getColor("ReplaceModeCaretColor" );
           this.properties.put("ReplaceModeCaretColor" , color);
         break;
  case 7: color = 
           this.properties.getColor("EmbeddedBraceColor" );
           this.properties.put("EmbeddedBraceColor" , color);
         break;
  case 8: color = 
           this.properties.getColor("DebuggerCurrentLineColor");
         break;
 }
 // A null stored color leaves the wheel on its previous color.
 if ( color != null )
 this.getColorWheel().setColor( color );
}
/**
* Store the colorWheel to the index 
* (index = the ListIndex selection of colorList)
* @param evt only so as to be called under JColorChooser
*/
protected void storeSelectedColor(ChangeEvent evt) {
 // With no selection the index is -1, which matches no case, so nothing is stored.
 int      index    = this.getColorList().getSelectedIndex();
 
 Color    color    = this.getColorWheel().getColor();
 
 switch (index) {
  case 0: this.properties.put
           ( "BackgroundColor", color );
         break;
  case 1: this.properties.put
           ("SelectionColor", color );
         break;
  case 2: this.properties.put
           ("CurrentLineColor", color );
         break;
  case 3: this.properties.put
           ("LinesGroupColor", color );
         break;
  case 4: this.properties.put
           ("ProtectedLineColor", color );
         break;
  case 5: this.properties.put
           ("InsertModeCaretColor", color );
         break;
  case 6: this.properties.put
           ("ReplaceModeCaretColor", color );
         break;
  case 7: this.properties.put
           ("EmbeddedBraceColor", color );
         break;
  case 8: this.properties.put
           ("DebuggerCurrentLineColor", color );
         break;
 }
}
/**
* Installs the selected syntax color (the item of syntaxList) to the colorWheel
* and the selected syntax font type to the syntaxFontTypeBox
* 
* @param evt unused
*/
protected void loadSyntaxStyle(ListSelectionEvent evt) {
 int        index    = this.getSyntaxList().getSelectedIndex();
 if ( index == -1 ) return;
 
 DecimalFormat
            format    = new DecimalFormat("00");
 // Index 3 (Language) reads SyntaxColor.03 and SyntaxFont.03; the font value becomes the font-type
 // box index, 0 for Plain up to 3 for Bold-Italic.
 String     key       = new StringBuffer().append("SyntaxColor.").
                                     append(format.format(index)).toString();
 
 Color      color     = properties.getColor(key);

 this.getSyntaxWheel().setColor( color );
 
 key            = new StringBuffer().append("SyntaxFont.").
                                     append(format.format(index)).toString();
 // The index variable is reused here to hold the stored font style.
 index          = properties.getInt(key);

 this.getSyntaxFontTypeBox().setSelectedIndex(index);
}
/**
* @param focusEvent only so as to be called under loadSyntaxStyle method
*/
protected void loadSyntaxStyleOnFocus(FocusEvent focusEvent) {
 // Passes a null event, which loadSyntaxStyle does not read.
 this.loadSyntaxStyle( null );
}
/**
* Store the syntaxWheel color to the index 
* (index = the ListIndex selection of syntaxList)
* @param evt only so as to be called under JColorChooser
*/
protected void storeSyntaxColor(ChangeEvent evt) {
 int        index    = this.getSyntaxList().getSelectedIndex();
 if ( index == -1 ) return;
 
 DecimalFormat
            format    = new DecimalFormat("00");
 // Writes the wheel color under the same SyntaxColor.NN key that loadSyntaxStyle read; with no
 // selection nothing is stored.
 String     key       = new StringBuffer().append("SyntaxColor.").
                                     append(format.format(index)).toString();
 
 Color      color     = this.getSyntaxWheel().getColor();
 
 this.properties.put
           ( key, color );
}
/**
* Reset the default font type and color for the particular selected item of 
* syntaxList box
* 
* @param evt for future handling
*/
protected void resetSyntaxStyle(java.awt.event.ActionEvent evt) {
 DecimalFormat format  = new DecimalFormat("00");
 int           index   = this.getSyntaxList().getSelectedIndex();
 if ( index    ==  -1  ) return;

 String        key     = new StringBuffer().append("SyntaxColor.").
                                     append(format.format(index)).toString();
 
 // Both the color key and the font key of the selected style are reset to their defaults.
 this.properties.setDefault( key );

 key                   = new StringBuffer().append("SyntaxFont.").
                                     append(format.format(index)).toString();
 this.properties.setDefault( key );

 // Clearing and then re-selecting the same row produces a fresh selection event, so a listener
 // such as loadSyntaxStyle reloads the reset values into the controls.
 this.getSyntaxList().getSelectionModel().clearSelection();
 this.getSyntaxList().setSelectedIndex(index);
}
/**
* Reset the default color for a particular selected item of the colorList box
* 
* @param evt for future handling
*/
protected void resetColor(java.awt.event.ActionEvent evt) {
 int           index    = this.getColorList().getSelectedIndex();
 if ( index == -1 ) return;
 
 switch (index) {
  case 0: this.properties.setDefault( "BackgroundColor" );
         break;
  case 1: this.properties.setDefault( "SelectionColor"  );
         break;
  case 2: this.properties.setDefault( "CurrentLineColor");
         break;
  case 3: this.properties.setDefault( "LinesGroupColor" );
         break;
  case 4: this.properties.setDefault( "ProtectedLineColor" );
         break;
  case 5: this.properties.setDefault( "InsertModeCaretColor" );
         break;
  case 6: this.properties.setDefault( "ReplaceModeCaretColor" );
         break;
  case 7: this.properties.setDefault( "EmbeddedBraceColor" );
         break;
  case 8: this.properties.setDefault( "DebuggerCurrentLineColor" );
         break;
 }

 this.getColorList().getSelectionModel().clearSelection();
 this.getColorList().setSelectedIndex(index);
}
/**
* Change the font type for the particular syntax item
* @param itemEvt
*/
protected void onSyntaxFontTypeChanged(ItemEvent itemEvt) {
 int                index   = this.getSyntaxList().getSelectedIndex();
 if ( index    ==  -1 ) return;

 DecimalFormat      format  = new DecimalFormat("00");
 String             key     = new StringBuffer().append("SyntaxFont.").
                                     append(format.format(index)).toString();
 
 int                fontType   = 
       this.getSyntaxFontTypeBox().getSelectedIndex();
 
 // A font-type index of -1, meaning no choice, is not stored; otherwise the index 0 to 3 is the
 // java.awt.Font style value.
 if  ( fontType == -1 ) return;
 this.properties.put( key , fontType );
}
/**
* Resets the default color and syntax font type for all the entries
* 
* @param evt for future handling
*/
protected void resetAllSyntaxStyles(java.awt.event.ActionEvent evt) {
 DecimalFormat format  = 
           new DecimalFormat("00");
 String        key1;
 String        key;

 // Resets SyntaxColor.00 through SyntaxColor.14 and the matching SyntaxFont keys, one pair per
 // syntaxNames entry, then re-selects the first entry so its values are reloaded.
 for(int i=0;i<syntaxNames.length;i++) {
  key1          = new StringBuffer().append("SyntaxColor.").
                                     append(format.format(i)).toString();
  this.properties.setDefault(key1);
 }
 for(int i=0;i<syntaxNames.length;i++) {
  key            = new StringBuffer().append("SyntaxFont.").
                                     append(format.format(i)).toString();
  this.properties.setDefault(key);
 }
 
 this.getSyntaxList().getSelectionModel().clearSelection();
 this.getSyntaxList().setSelectedIndex(0);
}
/**
* Resets the default color for all the colorList entries
* @param evt for future handling
*/
protected void resetAllColors(java.awt.event.ActionEvent evt) {
 // Resets the same nine keys resetColor covers, in a different order, then re-selects entry 0 so
 // its color is reloaded into the wheel.
 this.properties.setDefault( "EmbeddedBraceColor" );
 this.properties.setDefault( "ReplaceModeCaretColor" );
 this.properties.setDefault( "InsertModeCaretColor" );
 this.properties.setDefault( "ProtectedLineColor" );
 this.properties.setDefault( "LinesGroupColor" );
 this.properties.setDefault( "CurrentLineColor");
 this.properties.setDefault( "SelectionColor"  );
 this.properties.setDefault( "BackgroundColor" );
 this.properties.setDefault( "DebuggerCurrentLineColor" );
 
 this.getColorList().getSelectionModel().clearSelection();
 this.getColorList().setSelectedIndex(0);
}
/**
* FocusLost event handler for the backupsDirField
* @param focEvt
*/
protected void onBackupsDirFocusLost(FocusEvent focEvt) {
 // Backslashes become slashes, so C:\backups is stored as C:/backups; unlike the compiler and
 // viewer fields, the text field keeps what was typed.
 String   value            = this.getBackupsDirField().getText().replace('\\','/');
 this.properties.put("BackupsDirectory", value);
}
/**
* Change the recoveryAlwaysSync property
* @param evt the source of this event is the reconvery checkbox
*/
protected void onRecoveryAlwaysSync(java.awt.event.ActionEvent evt) {
 boolean  value      = this.getRecoveryAlwaysSyncBox().isSelected();
 this.properties.put( "RecoveryAlwaysSync", value );
}
/**
* Restores the default compiler and compiler options
* @param ae
*/
protected void onDefaultCompilerAction(java.awt.event.ActionEvent ae) {
 // Fills both fields from the defaults, then stores what the fields now hold, so widget and
 // property agree.
 this.getJavacField().setText(
   properties.getDefaultString("JavaCompiler"));
 this.getJavacOptionsField().setText(
   properties.getDefaultString("JavaCompilerOptions"));

 String value = this.getJavacField().getText();
 properties.put("JavaCompiler", value);

 value = this.getJavacOptionsField().getText();
 properties.put("JavaCompilerOptions", value);
}
/**
* FocusLost event handler for the javacField
* @param evt
*/
protected void onJavacFocusLost(FocusEvent evt) {
 // The field is rewritten only when the slash conversion changed the text, so an unchanged value
 // causes no setText.
 String   value            = this.getJavacField().getText().replace('\\','/');
 this.properties.put("JavaCompiler", value);
 if ( !value.equals(this.getJavacField      ().getText()) )
  this.getJavacField().setText(value);
}
/**
* FocusLost event handler for the javacOptionsField
* @param focEvt
*/
protected void onJavacOptionsFocusLost(FocusEvent focEvt) {
 String   value            = this.getJavacOptionsField().getText().replace('\\','/');
 this.properties.put("JavaCompilerOptions", value);
 if ( !value.equals(this.getJavacOptionsField      ().getText()) )
  this.getJavacOptionsField().setText(value);
}
/**
* Change the toolTipEnabled property
* @param evt the source of this event is the toolTipEnabledBox
*/
protected void onToolTipEnabledChanged(java.awt.event.ActionEvent evt) {
 // Applying the setting to ToolTipManager and to the delay controls is done in propertyChange's
 // ToolTipEnabled branch, not here.
 boolean   value          = this.getToolTipEnabledBox().isSelected();
 this.properties.put( "ToolTipEnabled", value );
}
/**
* Change the lineNumbering property
* @param evt the source of this event is the lineNumberingBox
*/
protected void onLineNumberingChanged(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getLineNumberingBox().isSelected();
 this.properties.put( "LineNumbering", value );
}
/**
* Change the fillReplaceModeCaret property
* @param evt the source of this event is the fillReplaceModeCaretBox
*/
protected void onFillReplaceModeCaretChanged(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getFillReplaceModeCaretBox().isSelected();
 this.properties.put( "FillReplaceModeCaret", value );
}
/**
* Change the enabledProtectedLine property
* @param evt the source of this event is the enabledProtectedLineBox
*/
protected void onEnabledProtectedLineChanged(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getEnabledProtectedLineBox().isSelected();
 this.properties.put( "EnabledProtectedLine", value );
}
/**
* Change the currentLineHighlighted property
* @param itemEvt
*/
protected void onCurrentLineHighlightedChanged(ItemEvent itemEvt) {
 String    value;
 // A combo box selection change delivers a DESELECTED event for the old item and a SELECTED event
 // for the new one; only the latter is stored.
 if    ( itemEvt.getStateChange() != ItemEvent.SELECTED ) return;

 value                    = itemEvt.getItem().toString();
 this.properties.put("CurrentLineHighlighted", value);
}
/**
* Change the scrollMode property
* @param itemEvt
*/
protected void onScrollModeChanged(ItemEvent itemEvt) {
 String    value;
 if    ( itemEvt.getStateChange() != ItemEvent.SELECTED ) return;

 value                    = itemEvt.getItem().toString();
 this.properties.put("ScrollMode", value);
}
/**
* Change the autoComment property
* @param evt the source of this event is the autoCommentBox
*/
protected void onAutoCommentAction(java.awt.event.ActionEvent evt) {
 boolean     value        = this.getAutoCommentBox().isSelected();
 this.properties.put( "AutoComment", value );
}
/**
* Change the autoTryCatch property
* @param evt the source of this event is the autoTryCatchBox
*/
protected void onAutoTryCatchAction(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getAutoTryCatchBox().isSelected();
 this.properties.put( "AutoTryCatch", value );
}
/**
* Change the  autoDoWhile property
* @param evt the source of this event is the autoDoWhileBox
*/
protected void onAutoDoWhileAction(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getAutoDoWhileBox().isSelected();
 this.properties.put( "AutoDoWhile", value );
}
/**
* Change the  autoSwitchCaseDefault property
* @param evt the source of this event is the autoSwitchCaseDefaultBox
*/
protected void onAutoSwitchCaseDefaultAction(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getAutoSwitchCaseDefaultBox().isSelected();
 this.properties.put( "AutoSwitchCaseDefault", value );
}
/**
* Change the  autoCaseBreak property
* @param evt the source of this event is the autoCaseBreakBox
*/
protected void onAutoCaseBreakAction(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getAutoCaseBreakBox().isSelected();
 this.properties.put( "AutoCaseBreak", value );
}
/**
* Change the  autoDefaultBreak property
* @param evt the source of this event is the autoDefaultBreakBox
*/
protected void onAutoDefaultBreakAction(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getAutoDefaultBreakBox().isSelected();
 this.properties.put( "AutoDefaultBreak", value );
}
/**
* Change the autoEndParenthesis property
* @param evt the source of this event is the autoEndParenthesisBox
*/
protected void onAutoEndParenthesisAction(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getAutoEndParenthesisBox().isSelected();
 this.properties.put( "AutoEndParenthesis", value );
}
/**
* Change the autoEndBrackets property
* @param evt the source of this event is the autoEndBracketsBox
*/
protected void onAutoEndBracketsAction(java.awt.event.ActionEvent evt) {
 boolean   value          = this.getAutoIndentBox().isSelected();
 this.properties.put( "AutoEndBrackets", value );
}
/**
* Change the autoEndBraces property
* @param evt the source of this event is the autoEndBracesBox
*/
protected void onAutoEndBracesAction(java.awt.event.ActionEvent evt) {
 // Besides storing the property, enables or disables the five dependent statement boxes, matching
 // the rule the constructor set up.
 boolean   value          = this.getAutoEndBracesBox().isSelected();
 this.properties.put( "AutoEndBraces", value );

 this.getAutoTryCatchBox()
     .setEnabled     ( value );
 this.getAutoDoWhileBox()
     .setEnabled     ( value );
 this.getAutoSwitchCaseDefaultBox()
     .setEnabled     ( value );
 this.getAutoCaseBreakBox()
     .setEnabled     ( value );
 this.getAutoDefaultBreakBox()
     .setEnabled     ( value );

}
/**
* Change Look&Feel
* @param itemEvt
*/
protected void onLookAndFeelChanged(ItemEvent itemEvt) {
 String    value;
 if    ( itemEvt.getStateChange() != ItemEvent.SELECTED ) return;

 // Only the chosen name is stored; this handler does not call UIManager itself.
 value                    = itemEvt.getItem().toString();

 properties.put
        ("LookAndFeel", value);
}
/**
* Change the selectedFontName for the main system font
* @param itemEvt
*/
protected void onFontNameChanged(ItemEvent itemEvt) {
 String    value;
 if    ( itemEvt.getStateChange() != ItemEvent.SELECTED ) return;

 // Stores the family, then previews it at the stored size: size 12 gives the example label a
 // 12.1-point font through deriveFont(float).
 value                    = itemEvt.getItem().toString();

 this.properties.put
        ("TextEditorFontName", value );
 
 int   size         = this.properties.getInt("TextEditorFontSize");

 java.awt.Font   font   = new java.awt.Font(value, java.awt.Font.PLAIN, size);
 this.getFontExampleLabel().setFont(font.deriveFont(0.1f + size));
}
/**
* @param focEvt only so as to be called under loadSelectedColor method
*/
protected void loadSelectedColorOnFocus(FocusEvent focEvt) {
 // Reloading on focus puts the selected entry's current stored color back into the wheel.
 this.loadSelectedColor( null );
}
/**
* Cancels the CloseAllDialog
* @param evt
*/
protected void onCancel2(java.awt.event.ActionEvent evt) {
  // Marks the close-all dialog as cancelled before disposing it, the same state
  // onCloseAllDialogShown set when it opened.
  cancelled        = true;
  this.getCloseAllDialog().dispose();
}
/**
* Unselects all checkbox marks and the disposes the CloseAllDialog
* @param evt
*/
protected void onDiscardAll(java.awt.event.ActionEvent evt) {
 javax.swing.ListModel    
           model   = this.getCloseAllList().getModel();
 int        num     = model.getSize();
 // Each element is cast to JCheckBox, so the close-all list model must hold check boxes only; all
 // are unticked before the confirmed close, leaving no entry chosen.
 for(int i=0;i<num;i++) {
  ((javax.swing.JCheckBox)model.getElementAt(i)).setSelected(false);
 }
 cancelled        = false;
 this.getCloseAllDialog().dispose();
}
/**
* Unselects all marked checkboxes of CloseAllDialog
* @param evt
*/
protected void onDeselectAll(java.awt.event.ActionEvent evt) {
 javax.swing.ListModel    
          model    = this.getCloseAllList().getModel();
 int      itemnum  = model.getSize();
 for(int i=0;i < itemnum;i++) {
  ((javax.swing.JCheckBox)model.getElementAt(i)).setSelected(false);
 }
 // The check boxes are also the rendered components, so the list is repainted to show their new
 // state; focus goes back to Save Selected.
 this.getCloseAllList().repaint();
 this.getSaveSelectedButton().requestFocus();
}
/**
* Selects all checkboxes of CloseAllDialog
* @param evt
*/
protected void onSelectAll(java.awt.event.ActionEvent evt) {
 javax.swing.ListModel    
          model    = this.getCloseAllList().getModel();
 int      itemnum  = model.getSize();
 for(int i=0;i < itemnum;i++) {
  ((javax.swing.JCheckBox)model.getElementAt(i)).setSelected(true);
 }
 this.getCloseAllList().repaint();
 // Same as onDeselectAll but ticks every box.
 this.getSaveSelectedButton().requestFocus();
}
/**
* Disposes the CloseAll dialog
* @param evt
*/
protected void onSaveSelected(java.awt.event.ActionEvent evt) {
 // Keeps the ticks as the user left them; clearing cancelled is what marks this as a confirmed
 // close.
 cancelled        = false;
 this.getCloseAllDialog().dispose();
}
/**
* Stores the find and replace strings in the properties and refreshes
* the find and replace boxes
*/
private void saveFindStrings()  {
 String   text;

 text   = ((JTextField)this.getFindComboBox().getEditor()
                           .getEditorComponent()).getText();
 // Non-empty text moves to the front: with history a, b, c and b typed, the list becomes b, a, c.
 if    ( text.length() != 0 ) {
  findStrings.remove( text );
  findStrings.add   ( 0, text);

 }

 text   = ((JTextField)this.getReplaceBox().getEditor()
                           .getEditorComponent()).getText();
 
 if    ( text.length() != 0 ) {
  replaceStrings.remove( text );
  replaceStrings.add   ( 0, text);
 }

 DecimalFormat     format = new DecimalFormat("00");
 
 // Writes exactly 64 keys, FindString.01 to FindString.64, padding unused slots with empty strings
 // so older stored entries are overwritten; entries beyond the 64th stay in the list but are not
 // stored.
 for(int i=0;i < 64;i++) {
  String key          = new StringBuffer().append("FindString.").
                                     append(format.format(i + 1)).toString();
  String value        = "";
  if   ( i < findStrings.size() ) {
   value        = findStrings.get(i).toString();
  }
  properties.put( key, value );
 }
 for(int i=0;i < 64;i++) {
  String key          = new StringBuffer().append("ReplaceString.").
                                     append(format.format(i + 1)).toString();
  String value        = "";
  if   ( i < replaceStrings.size() ) {
   value        = replaceStrings.get(i).toString();
  }
  properties.put( key, value );
 }

 // clean-up empty entries
  findStrings.remove( "" );
 replaceStrings.remove( "" );

 // The combo models are rebuilt so the boxes show the reordered history with the newest entry
 // selected.
 DefaultComboBoxModel 
          findModel    = new DefaultComboBoxModel();
 for (int i = 0; i < findStrings.size(); i++) {
  findModel    .addElement( findStrings.get(i)    );
 }
 this.getFindComboBox().setModel( findModel );
 if ( findStrings.size() != 0 )
  this.getFindComboBox().setSelectedIndex( 0 );
  
 DefaultComboBoxModel
          replaceModel    = new DefaultComboBoxModel();
 for (int i = 0; i < replaceStrings.size(); i++) {
  replaceModel .addElement( replaceStrings.get(i) );
 }
 this.getReplaceBox().setModel( replaceModel );
 if ( replaceStrings.size() != 0 )
  this.getReplaceBox().setSelectedIndex( 0 );
}
/**
* Disposes FindReplace dialog for the permamnet MarkAll action
* @param evt
*/
protected void onMarkAll(java.awt.event.ActionEvent evt) {
 cancelled        = false;
 // The history is saved and the request flag set before the dialog is disposed.
 saveFindStrings();
 findAllRequested = true;
 this.getFindDialog().dispose();
}
/**
* Disposes FindReplace dialog for the permamnet ChangeAll action
* @param evt
*/
protected void onChangeAll(java.awt.event.ActionEvent evt) {
 cancelled        = false;
 saveFindStrings();
 replaceRequested = true;
 this.getFindDialog().dispose();
}
/**
* Cancels the FindReplace dialog
* @param evt
*/
protected void onCancel(java.awt.event.ActionEvent evt) {
 cancelled        = true;
 this.getFindDialog().dispose();
}
/**
* Change the IgnoreCase property
* @param evt
*/
protected void onIgnoreCase(java.awt.event.ActionEvent evt) {
 this.properties.put(
  "FindIgnoreCase", this.getIgnoreCaseBox().isSelected() );
}
/**
* Change the FindFromPosition property
* @param evt
*/
protected void onFindFromPosition(java.awt.event.ActionEvent evt) {
 this.properties.put
   ("FindFromPosition", this.getFindFromPositionBox().isSelected() );
}
/**
* Change the SearchBackward property
* @param evt
*/
protected void onSearchBackward(java.awt.event.ActionEvent evt) {
 this.properties.put
   ("FindSearchBackward", this.getSearchBackwardBox().isSelected() );
}
/**
* Change the WrapAllDocuments property
* @param evt
*/
protected void onWrapAllDocuments(java.awt.event.ActionEvent evt) {

 // The two search-scope options are kept mutually exclusive in the properties: turning this one on
 // turns FindSelectedDocuments off, while turning it off leaves the other unchanged.
 if ( this.getWrapAllButton().isSelected() ) {
  this.properties.put
    ("FindWrapAllDocuments", true );
  this.properties.put
    ("FindSelectedDocuments", false );
 } else {
  this.properties.put
    ("FindWrapAllDocuments", false );
 }
}
/**
* Change the SelectedDocuments property
* @param evt
*/
protected void onSelectedDocument(java.awt.event.ActionEvent evt) {
 // Mirror of onWrapAllDocuments: selecting this scope clears FindWrapAllDocuments, deselecting it
 // touches only its own property.
 if ( this.getSelectedDocumentButton().isSelected() ) {
  this.properties.put
    ( "FindWrapAllDocuments", false );
  this.properties.put
    ("FindSelectedDocuments", true  );
 } else {
  this.properties.put("FindSelectedDocuments", false);
 }
}
/**
* Disposes the Goto text edit dialog and sets the int value of the
* spinner at the gotoValue field;
* @param evt
*/
 protected void onGoto(java.awt.event.ActionEvent evt) {
  // The spinner value is copied before dispose; if the frame is closed another way, gotoValue
  // keeps the 0 set when it was shown.
  gotoValue     =  this.getLineSpinner().getValue();
  getGotoFrame().dispose();
 }
/**
* Cancels the Goto text edit dialog
* @param evt
*/
protected void onGotoCancel(java.awt.event.ActionEvent evt) {
 this.getGotoFrame().dispose();
}
/**
* Installs the default button to the GotoFrame ans installs the min-max
* properties of the lineSpinner
*/
protected void onGotoFrameShown(java.awt.event.ComponentEvent evt) {
 this.getGotoFrame().getRootPane().setDefaultButton( getGotoButton() );
 gotoValue    = 0;

 this.getLineSpinner().setMinimum(1);
 this.getLineSpinner().setMaximum(spinnerMax);
 this.getLineSpinner().setValue(1);

 // Placing the caret at the end and then moving it to 0 selects the whole text, so typing a number
 // replaces the 1.
 JTextField textField = this.getLineSpinner().getTextField();
 String     temp      = textField.getText();
 
 textField.requestFocus();
 textField.setCaretPosition( temp.length() );
 textField.moveCaretPosition(0);
}
/**
* Installs the default ok, button to the FindReplaceDialog
* @param componentEvt
*/
protected void onFindDialogShown(java.awt.event.ComponentEvent componentEvt) {
 // Each showing starts as cancelled with no action requested; only OK, Mark All or Change All
 // change that.
 cancelled        = true;
 findAllRequested = false;
 replaceRequested = false;
 
 this.getFindDialog().getRootPane().setDefaultButton( getOkButton() );
 
 // When a history entry is selected, the editor text is selected the same way, so typing replaces
 // it.
 if ( this.getFindComboBox().getSelectedItem() != null ) {
  String  temp      = this.getFindComboBox().getSelectedItem().toString();
  JTextField editor = (JTextField)this.getFindComboBox()
                                      .getEditor().getEditorComponent();
  editor.requestFocus();
  editor.setCaretPosition( temp.length() );
  editor.moveCaretPosition(0);
 }

}
/**
* Disposes the FindReplaceDialog
* @param evt 
*/
protected void onOk(java.awt.event.ActionEvent evt) {
 cancelled        = false;
 saveFindStrings();
 getFindDialog().dispose();
}
/**
* Installs the default button to the SaveAll dialog
* @param evt
*/
protected void onCloseAllDialogShown(java.awt.event.ComponentEvent evt) {
 // Starts as cancelled; only Discard All or Save Selected clear it, and Enter triggers Save
 // Selected.
 cancelled        = true;
 this.getCloseAllDialog().getRootPane().setDefaultButton( getSaveSelectedButton() );
 this.getSaveSelectedButton().requestFocus();
}
/**
* String handler for the appletViewerField
* @param focEvt 
*/
protected void onAppletViewerFocusLost(FocusEvent focEvt) {
 String   value            = this.getAppletViewerField().getText().replace('\\','/');
 this.properties.put("AppletViewer", value);
 if ( !value.equals(this.getAppletViewerField      ().getText()) )
  this.getAppletViewerField().setText(value);
}
/**
* String handler for appletViewerOptionsField
* @param focEvt 
*/
protected void onAppletViewerOptionsFocusLost(FocusEvent focEvt) {
 String   value            = this.getAppletViewerOptionsField().getText().replace('\\','/');
 this.properties.put("AppletViewerOptions", value);
 if ( !value.equals(this.getAppletViewerOptionsField      ().getText()) )
  this.getAppletViewerOptionsField().setText(value);
}
 /**
  * Installs the default appletViewer based on the default property for
  * each field
  */
protected void onDefaultViewerAction(ActionEvent ae) {
 // Viewer defaults go into all four fields, which are then read back and stored, as
 // onDefaultCompilerAction does for the compiler.
 this.getAppletViewerField().setText(
   properties.getDefaultString("AppletViewer"));
 this.getAppletViewerOptionsField().setText(
   properties.getDefaultString("AppletViewerOptions"));
 this.getJavaViewerField().setText(
   properties.getDefaultString("JavaViewer"));
 this.getJavaViewerOptionsField().setText(
   properties.getDefaultString("JavaViewerOptions"));

 String value = this.getAppletViewerField().getText();
 properties.put("AppletViewer", value);

 value = this.getAppletViewerOptionsField().getText();
 properties.put("AppletViewerOptions", value);

 value = this.getJavaViewerField().getText();
 properties.put("JavaViewer", value);

 value = this.getJavaViewerOptionsField().getText();
 properties.put("JavaViewerOptions", value);
}
/**
* The non-applet viewer FocusLost listener
* @param evt 
*/
protected void onJavaViewerFocusLost(FocusEvent evt) {
 String   value            = this.getJavaViewerField().getText().replace('\\','/');
 this.properties.put("JavaViewer", value);
 if ( !value.equals(this.getJavaViewerField      ().getText()) )
  this.getJavaViewerField().setText(value);
}
/**
* The non-applet viewer options FocusLost listener
* @param evt 
*/
protected void onJavaViewerOptionsFocusLost(FocusEvent evt) {
 String   value            = this.getJavaViewerOptionsField().getText().replace('\\','/');
 this.properties.put("JavaViewerOptions", value);
 if ( !value.equals(this.getJavaViewerOptionsField      ().getText()) )
  this.getJavaViewerOptionsField().setText(value);
}
/**
* Reloads the macro table and restores the preferences frame size
* @param compEvent 
*/
protected void refreshMacroTable(java.awt.event.ComponentEvent compEvent) {
 // Rebuilds the rows from macros and passes the same Vector to the model, restoring the link that
 // addMacro and removeMacro rely on, then selects row 0 and restores the frame size that
 // saveMacros zeroed.
 macroNames = new VectorSorter().sortedKeys(macros);
 ((MacroTableModel)this.getMacroTable().getModel()).setRows(macroNames);
 if ( macroNames.size() != 0 )
 this.getMacroTable().setRowSelectionInterval(0,0);
 this.getPreferencesFrame().setSize( 
   this.getPreferencesFrame().getPreferredSize() );
}
/**
* 
*Saves all macros
* @param compEvent 
*/
protected void saveMacrosOnHidden(java.awt.event.ComponentEvent compEvent) {
 // Delegates to saveMacros, which also shrinks the preferences frame to zero size.
 saveMacros();
}
/**
* Change the toolTipInitialDelay property
* @param chEvt the source of the event is the toolTipInitialDelaySpinner
*/
protected void onToolTipInitialDelayChanged(ChangeEvent chEvt) {
 // The delay applied to ToolTipManager is read from IdeOptions.ToolTipInitialDelay after the put,
 // not from the spinner value directly; the two handlers below do the same.
 int   value   = this.getToolTipInitialDelaySpinner().getValue();
 this.properties.put( "ToolTipInitialDelay",  value );
 ToolTipManager.sharedInstance().setInitialDelay( 
   IdeOptions.ToolTipInitialDelay );
}
/**
* Change the toolTipDismissDelay property
* @param chEvt the source of the event is the toolTipDismissDelaySpinner
*/
protected void onToolTipDismissDelayChanged(ChangeEvent chEvt) {
 int   value   = this.getToolTipDismissDelaySpinner().getValue();
 this.properties.put( "ToolTipDismissDelay",  value );
 ToolTipManager.sharedInstance().setDismissDelay( 
   IdeOptions.ToolTipDismissDelay );
}
/**
* Change the toolTipReshowDelay property
* @param chEvt the source of this event is the toolTipReshowDelaySpinner
*/
protected void onToolTipReshowDelayChanged(ChangeEvent chEvt) {
 int   value   = this.getToolTipReshowDelaySpinner().getValue();
 this.properties.put( "ToolTipReshowDelay",  value );
 ToolTipManager.sharedInstance().setReshowDelay ( 
   IdeOptions.ToolTipReshowDelay );
}
/**
* Change the insertModeCaretThickness property
* @param chEvt the source of the event is the insertModeCaretThicknessSpinner
*/
protected void onInsertModeCaretThicknessChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getInsertModeCaretThicknessSpinner().getValue();
 this.properties.put( "InsertModeCaretThickness",  value );
}
/**
* Change the replaceModeCaretThickness property
* @param chEvt the source of the event is the replaceModeCaretThicknessSpinner
*/
protected void onReplaceModeCaretThicknessChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getReplaceModeCaretThicknessSpinner().getValue();
 this.properties.put( "ReplaceModeCaretThickness",  value );
}
/**
* Change the blinkRateCaret property
* @param chEvt the source of the event is the blinkRateCaretSpinner
*/
protected void onBlinkRateCaretChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getBlinkRateCaretSpinner().getValue();
 this.properties.put( "BlinkRateCaret", value );
}
/**
* Change the showPopupMenuX property
* @param chEvt the source of the event is the showPopupMenuXSpinner
*/
protected void onShowPopupMenuXChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getShowPopupMenuXSpinner().getValue();
 this.properties.put( "ShowPopupMenuX", value );
}
/**
* 
* Change the showPopupMenuY property
* @param chEvt 
*/
protected void onShowPopupMenuYChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getShowPopupMenuYSpinner().getValue();
 this.properties.put( "ShowPopupMenuY", value );
}
/**
* 
*Change the tabSize property
* @param chEvt 
*/
protected void onTabSizeChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getTabSizeSpinner().getValue();
 this.properties.put( "TabSize", value );
}
/**
* 
* Change the indentStep property
* @param chEvt 
*/
protected void onIndentStepChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getIndentStepSpinner().getValue();
 this.properties.put( "IndentationStep", value );
}
/**
* 
* Change the indentBraces property
* @param chEvt 
*/
protected void onIndentBracesChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getIndentBracesSpinner().getValue();
 this.properties.put( "IndentationBraces", value );
}
/**
* 
* Change the backupsMaxPerFile property
* @param chEvt 
*/
protected void onMaxBackupsChanged(ChangeEvent chEvt) {
 int        value   = 
 this.getMaxBackupsSpinner().getValue();
 this.properties.put( "BackupsMaxPerFile", value );
}
/**
* FocusLost event handler for the additionalSourcePathField
* @param evt 
*/
protected void onAdditionalSourcePathFocusLost(FocusEvent evt) {
  // Stores the slash-converted path but leaves the field text as typed.
  String   value            = this.getAdditionalSourcePathField().getText().replace('\\','/');
 this.properties.put("DebuggerAdditionalSourcePath", value);
}
/**
* FocusLost event handler for the classPathField
* @param evt 
*/
protected void onClassPathFocusLost(FocusEvent evt) {
  String   value            = this.getClassPathField().getText().replace('\\','/');
 this.properties.put("DebuggerClassPath", value);
}
/**
* Restores the default debugger settings
* @param evt 
*/
protected void onDefaultButtonClicked(ActionEvent evt) {
  // Resets the debugger widgets to their defaults, then stores the two paths and the two
  // use-switches from the widgets and re-applies the enable rule for the path fields; load-source,
  // stop-at-entry and the exclusion filter text are only set in the widgets here.
  this.getLoadSourceCheckBox()           .setSelected (
    this.properties.getDefaultBoolean  ("DebuggerLoadSourceWhenLoadingClass"));
  this.getStopAtEntryCheckBox()           .setSelected (
    this.properties.getDefaultBoolean  ("DebuggerStopAtEntryPoint"));
  this.getUseAdditionalSourceCheckBox()           .setSelected (
    this.properties.getDefaultBoolean  ("DebuggerUseAdditionalSourcePath"));
  this.getAdditionalSourcePathField()           .setText (
    this.properties.getDefaultString  ("DebuggerAdditionalSourcePath"));
  this.getClassPathField()           .setText (
    this.properties.getDefaultString  ("DebuggerClassPath"));
  this.getUseExclusionFilterCheckBox()           .setSelected (
    this.properties.getDefaultBoolean  ("DebuggerUseClassExclusionFilter"));
  this.getExclusionFilterField()           .setText (
    this.properties.getDefaultString  ("DebuggerClassExclusionFilter"));
 
  String   value            = this.getAdditionalSourcePathField().getText().replace('\\','/');
 this.properties.put("DebuggerAdditionalSourcePath", value);
  value            = this.getClassPathField().getText().replace('\\','/');
 this.properties.put("DebuggerClassPath", value);
 boolean chValue          = this.getUseAdditionalSourceCheckBox().isSelected();
 this.properties.put( "DebuggerUseAdditionalSourcePath", chValue );
 this.getAdditionalSourcePathField()
          .setEnabled(chValue);
 chValue          = this.getUseExclusionFilterCheckBox().isSelected();
 this.properties.put( "DebuggerUseClassExclusionFilter", chValue );
 this.getExclusionFilterField()
          .setEnabled(chValue);
}
/**
* @param focusEvent the source of this event is the exclusionFilterField
*/
protected void onExclusionFilterFocusLost(FocusEvent focusEvent) {
 // The exclusion filter is stored as typed, without the slash conversion the path fields get.
 String  value            = this.getExclusionFilterField().getText();
 this.properties.put( "DebuggerClassExclusionFilter", value);
}
/**
* @param chEvt The source of this event is the useAdditionalSourceCheckBox
*/
protected void onUseAdditionalSourceChanged(ChangeEvent chEvt) {
 // Runs on every button-model change, including rollover and press, so the same value can be
 // stored several times for one click.
 boolean  chValue          = this.getUseAdditionalSourceCheckBox().isSelected();
 this.properties.put( "DebuggerUseAdditionalSourcePath", chValue );
 this.getAdditionalSourcePathField()
          .setEnabled(chValue);
}
/**
* @param chEvt The source of this event is the useExclusionFilterCheckBox
*/
protected void onUseExclusionFilterChanged(ChangeEvent chEvt) {
 boolean  chValue          = this.getUseExclusionFilterCheckBox().isSelected();
 this.properties.put( "DebuggerUseClassExclusionFilter", chValue );
 this.getExclusionFilterField()
          .setEnabled(chValue);
}
/**
* @param chEvt The source of this event is the loadSourceCheckBox
*/
protected void onLoadSourceChanged(ChangeEvent chEvt) {
 boolean  chValue          = this.getLoadSourceCheckBox().isSelected();
 this.properties.put( "DebuggerLoadSourceWhenLoadingClass", chValue );
}
/**
* @param chEvt The source of this event is the stopAtEntryCheckBox
*/
protected void onStopAtEntryChanged(ChangeEvent chEvt) {
 boolean  chValue          = this.getStopAtEntryCheckBox().isSelected();
 this.properties.put( "DebuggerStopAtEntryPoint", chValue );
}
/**
* String handler for docsPathField
* @param focEvt
*/
protected void onDocsPathFocusLost(FocusEvent focEvt) {
 String   value            = this.getDocsPathField().getText().replace('\\','/');
 this.properties.put("DocsPath", value);
 if ( !value.equals(this.getDocsPathField      ().getText()) )
  this.getDocsPathField().setText(value);
}
 /**
  * 
  * Change the OpeningBracesBeginNewline property
  * @param chEvt
  */
protected void onOpeningBracesChanged(ChangeEvent chEvt)  {
 // The put is skipped when IdeOptions already holds the value, since change events fire on
 // rollover and press as well as on a real toggle.
 boolean value     = getOpeningBracesBox().isSelected();
 if ( IdeOptions.OpeningBracesBeginNewline != value )
      this.properties.put
        (   "OpeningBracesBeginNewline", value);
}
/**
* Sets up the Remove,Rename,Retitle choices of the macrosPopup menu and 
* shows it over the macroTable at the mouse position, shifted by the
* ShowPopupMenuX/Y offsets
* @param mouseEvt 
*/
protected void onMacroTableMouseReleased(MouseEvent mouseEvt) {
 // Only the right button opens the menu; the row under the pointer is selected first so the menu
 // acts on that macro.
 if ( !SwingUtilities.isRightMouseButton(mouseEvt) ) return;

 int    row;
 int    col;
 String name;
 
 Point  point      = new Point( mouseEvt.getPoint()  );

 row               = this.getMacroTable().rowAtPoint( point );
 if ( row != -1 ) 
      this.getMacroTable().setRowSelectionInterval( row, row );
 
 col               = this.getMacroTable().columnAtPoint( point );

 // Clicking outside any cell disables the three items and gives them plain labels; inside a cell
 // each label names the macro, for example Remove (foo macro), taken from macroNames at the
 // clicked row.
 boolean    enabled         = row    !=    -1    &&
                              col    !=    -1;
 this.getRemoveMenuItem()   .setEnabled( enabled );
 this.getRenameMenuItem()   .setEnabled( enabled );
 this.getChangeTitleMenuItem() .setEnabled( enabled );
 
 if ( enabled ) {
  name  = macroNames.get(row).toString();
  this.getRemoveMenuItem()
      .setText(new StringBuffer().append("Remove (").
                                  append(name).append(" macro)").toString());
  this.getRenameMenuItem()
      .setText(new StringBuffer().append("Rename (").
                                  append(name).append(" macro)").toString());
  this.getChangeTitleMenuItem()
      .setText(new StringBuffer().append("Change title (").
                                  append(name).append(" macro)").toString());

 } else {
  this.getRemoveMenuItem()
      .setText("Remove");
  this.getRenameMenuItem()
      .setText("Rename");
  this.getChangeTitleMenuItem()
      .setText("Change title");
 }

 // The menu appears at the click point shifted by the configured offsets: a click at (50, 20) with
 // offsets (10, -5) opens it at (60, 15) in table coordinates.
 int    x     = mouseEvt.getX() + IdeOptions.ShowPopupMenuX; 
 int    y     = mouseEvt.getY() + IdeOptions.ShowPopupMenuY; 
 
 // Refreshes the popup's UI delegates for the current look and feel before each showing.
 SwingUtilities.updateComponentTreeUI( this.getMacrosPopupMenu() );
 
 this.getMacrosPopupMenu().show( this.getMacroTable(), x, y );
}
/**
* Reloads the macro names and keeps the selected row
*/
protected void reloadMacros(java.awt.event.ActionEvent actEvt) {
 // Keeps the previous row index, not the previous macro, so after a rename or re-sort the
 // selection can land on a different name.
 int                index     = this.getMacroTable().getSelectedRow( );
 
 macroNames = new VectorSorter().sortedKeys(macros);
 ((MacroTableModel)this.getMacroTable().getModel()).setRows(macroNames);

 if ( index != -1 && macroNames.size() != 0 )
 this.getMacroTable().setRowSelectionInterval(index, index);
}
/**
* Adds a macro to Table, if the focus is on a row element, otherwise
* it adds a macro at the end
* @param actEvt 
*/
protected void addMacro(java.awt.event.ActionEvent actEvt) {
 int       row           = this.getMacroTable().getSelectedRow();
 
 // With no selection the new macro goes to the end.
 if ( row         == -1 )  row = macroNames.size();
 int       counter;
 String    macroName    = "newMacro";
 
 // Finds the first free name in newMacro0, newMacro1 and so on: if newMacro0 and newMacro1 exist,
 // the new one is newMacro2.
 for(  counter = 0; 
      (macros.get(new StringBuffer().append(macroName).append(counter).toString())) != null;
        counter++ );

 macroName             = new StringBuffer().append(macroName).append(counter).toString();

 // A lone newline is an empty title and an empty body. The name is inserted into macroNames, the
 // model's row vector, at the selected row, so it sits out of sort order until the rows are
 // rebuilt.
 macros.put( macroName, "\n");
 macroNames.add(row, macroName);
 ((MacroTableModel)
   this.getMacroTable().getModel())
   .fireTableDataChanged();
 this.getMacroTable().setRowSelectionInterval(row, row);
}
/**
* Remove the macro if the focus is on a row element
* @param actEvt 
*/
protected void removeMacro(java.awt.event.ActionEvent actEvt) {
 String     key;
 int        row      = this.getMacroTable().getSelectedRow();
 if    ( row   == -1 ) return;
 
 key    = macroNames.get(row).toString();

 macros .remove(key);
 macroNames.remove(row);
 ((MacroTableModel)this.getMacroTable().getModel()).fireTableDataChanged();

 // After removal the selection stays at the same index, or moves up when the last row went:
 // removing row 2 of 3 selects row 1, and an empty table gets no selection.
 if ( row     >= macroNames.size() ) row--;
 if ( row     <  0               ) row  = 0;
 if ( macroNames.size() > 0  )
 this.getMacroTable().setRowSelectionInterval(row,row);
}
/**
* 
* Start editing the name of a selected macro
* @param actEvt 
*/
protected void editMacroName(java.awt.event.ActionEvent actEvt) {
 int    row         = this.getMacroTable().getSelectedRow();
 if   ( row == -1 )  return;
 // The name column's model index is converted to a view index, since editCellAt takes view
 // coordinates and columns can be moved.
 int    col         = this.getNameColumn().getModelIndex  ();
 col                = this.getMacroTable().convertColumnIndexToView( col );
 
 this.getMacroTable().editCellAt(row,col);
 // Once editCellAt has installed the editor, the queued task hides, revalidates and re-shows it
 // and gives it focus, so typing goes into the cell.
 SwingUtilities.invokeLater( new Runnable() {
  public void run() {
   Component component = getMacroTable().getEditorComponent();
   if ( component != null ) {
    component.setVisible   ( false );
    component.invalidate   (       );
    component.validate     (       );
    component.setVisible   ( true  );
    component.requestFocus (       );
   }
  }
 });
}
/**
* 
* Start editing the title of a selected macro
* @param actEvt 
*/
protected void editMacroText(java.awt.event.ActionEvent actEvt) {
 int    row     = this.getMacroTable().getSelectedRow();
 if   ( row == -1 ) return;
 // Same sequence as editMacroName, for the title column.
 int    col     = this.getTitleColumn().getModelIndex  ();
  col                = this.getMacroTable().convertColumnIndexToView( col );
 this.getMacroTable().editCellAt(row,col);

 SwingUtilities.invokeLater( new Runnable() {
  public void run() {
   Component component = getMacroTable().getEditorComponent();
   if ( component != null ) {
    component.setVisible   ( false );
    component.invalidate   (       );
    component.validate     (       );
    component.setVisible   ( true  );
    component.requestFocus (       );
   }
  }
 });
}
 /**
  * Change the TextEditorFontSize property and the font of the example label
  */
protected void onFontSizeChanged(ItemEvent itemEvt) {
 try { 
  String      value;
  Integer     iValue;

  // A size string that is not a number throws in the Integer constructor and the catch drops it,
  // leaving the property unchanged.
  if ( this.getFontSizeBox().getSelectedItem() != null ) {

   value                    = this.getFontSizeBox().getSelectedItem().toString();
   iValue                   = new Integer( value );

   this.properties.put
      ("TextEditorFontSize", iValue.intValue() );

   value                    = this.properties.getString("TextEditorFontName");

   java.awt.Font   font      = new java.awt.Font(value, java.awt.Font.PLAIN, iValue.intValue());
   // Size 14 gives the example label a 14.1-point font in the stored family.
   this.getFontExampleLabel().setFont(font.deriveFont(0.1f + iValue.intValue()));
  }
 } catch (Throwable tr) {
 }
}
 /**
  * Remembers the divider locations of the macro split pane
  */
protected void onSplitterPropertyChanged(PropertyChangeEvent propEvt) {
 String propertyName  = propEvt.getPropertyName();
 if ( propertyName.equals("dividerLocation") ) {
   // Both split-pane properties carry an Integer; it goes straight into IdeOptions, which the
   // constructor reads on the next build.
   IdeOptions.MacroSplitPaneDiviserLocation = ((Integer)propEvt.getNewValue()).intValue();

 } else if ( propertyName.equals("lastDividerLocation") )
   IdeOptions.MacroSplitPaneLastDiviserLocation = ((Integer)propEvt.getNewValue()).intValue();
}
 /**
  * Installs the caught property
  */
 protected void onNotifyCaughtChanged(ChangeEvent chEvt) {
  boolean           value       = this.getNotifyCaughtCheckBox().isSelected();
  this.properties.put("DebuggerUseExceptionInterceptCaught", value);
 }
 /**
  * Instals the uncaught property
  */
 protected void onNotifyUncaughtChanged(ChangeEvent chEvt) {
  boolean           value       = this.getNotifyUncaughtCheckBox().isSelected();
  this.properties.put("DebuggerUseExceptionInterceptUncaught", value);
 }

/**
* Renders check boxes in a list and toggles them on mouse press
*/
class CheckListRenderer implements ListCellRenderer, MouseListener {
 /**
  * The two icons replace the check box's normal and ticked images; border pads each row by 2
  * pixels on every side.
  */
 ImageIcon   checkOnIcon;
 ImageIcon   checkOffIcon;
 Border      border;
 JList       list;
 
 CheckListRenderer(JList list) {
  // Rows get a fixed height of the font height plus 3 pixels.
  list.setFixedCellHeight
    ( list.getFontMetrics(list.getFont()).getHeight() + 3 );

  // Icons are looked up on the classpath through the system class loader; a missing image leaves
  // its icon null, and the check box then uses the look and feel's own check mark.
  ClassLoader      classLoader = ClassLoader.getSystemClassLoader();
  java.net.URL     url         = classLoader.getResource("jbc/ide/images/IdeEdtCheckOn.gif");
                   if ( url != null )
                        checkOnIcon  = new ImageIcon( url );
                    url            = classLoader.getResource("jbc/ide/images/IdeEdtCheckOff.gif");
                   if ( url != null )
                        checkOffIcon  = new ImageIcon( url );
   border = new EmptyBorder( 2, 2, 2, 2 );

  // The renderer also listens for presses on the list, since rendered components receive no mouse
  // events of their own.
  list.addMouseListener( this );
  this.list = list;
 }
/**
* Prepares the renderer component
*/
public final Component getListCellRendererComponent
     (JList list, Object obj, int index, boolean iss, boolean chf) {

 // List elements are the JCheckBox objects themselves; the renderer restyles and returns the
 // element, so its selected state is what the row shows.
 JCheckBox    co      = (JCheckBox)obj;

 co.setBackground  ( list.getBackground() );
 co.setForeground  ( list.getForeground()  );
 co.setFont        ( list.getFont()  );
 co.setBorder      ( border );
 co.setIcon        ( checkOffIcon  );
 co.setSelectedIcon( checkOnIcon );
 co.setOpaque      ( false );
 co.setBorder      ( border );
 
 return co;
}
public void mouseClicked(MouseEvent mouseEvt) {
}
/**
* Toggles the check box under the mouse
* @param mouseEvt
*/
public void mousePressed(MouseEvent mouseEvt) {
 // locationToIndex gives the nearest row, so a press below the last row toggles the last box; the
 // index is negative only for an empty list.
 int      index   = list.locationToIndex( mouseEvt.getPoint() );
 if     ( index  < 0 ) return;
 
 JCheckBox
          cb      = (JCheckBox)list.getModel().getElementAt( index );
          // Toggling the element and repainting is all a press does; the list's own selection is
          // separate from the ticks.
          cb.setSelected( !cb.isSelected() );
          list.repaint();
 }
public void mouseReleased(MouseEvent mouseEvt) {
}
public void mouseEntered(MouseEvent mouseEvt) {
}
public void mouseExited(MouseEvent mouseEvt) {
}
}
/**
* Shows the text of the selected macro in the macro text area
*/
class MacroSelectionListener implements ListSelectionListener {
  public final void valueChanged(final ListSelectionEvent listEvt) {
   String     key;
   String     value;
   String     temp;
   int        index;

   // Stops any cell edit first, so a pending name or title is committed before the text area
   // switches to another macro.
   if ( EditorOptionsDialog.this.getMacroTable().isEditing() )
        EditorOptionsDialog.this.getMacroTable().getCellEditor().stopCellEditing();

  javax.swing.ListSelectionModel   
        model   = EditorOptionsDialog.this.getMacroTable().getSelectionModel();
  MacroTableModel
        tm      = (MacroTableModel)EditorOptionsDialog.this.getMacroTable().getModel();
  Vector
        keys    = tm.getRows();
        // The event's first and last indices only bound the changed range, so each is checked for
        // being selected: moving from row 2 to row 5 gives first 2, not selected, and last 5,
        // which is shown.
        index   = listEvt.getFirstIndex();

  if     ( model.isSelectedIndex( index ) )
   if   ( index >= 0 && index < tm.getRowCount() ) {
    key     = keys.get(index).toString();
    value   = EditorOptionsDialog.this.macros.get( key ).toString();
    // The body is everything after the first newline; a value without one has pos -1 and is shown
    // whole.
    int     pos     = value.indexOf("\n");
    temp            = value.substring( pos + 1);

    // The area is cleared and the body is passed to BraceFormatter together with the text area.
    EditorOptionsDialog.this.getMacroTextArea().setText("");
    JTextArea  textArea = EditorOptionsDialog.this.getMacroTextArea();
    new BraceFormatter( textArea, temp, 0, 0 );
    return;
  } else return;

  index             = listEvt.getLastIndex();
  if     ( model.isSelectedIndex( index ) )
   if   ( index >= 0 && index < tm.getRowCount() ) {
    key     = keys.get(index).toString();
    value   = EditorOptionsDialog.this.macros.get( key ).toString();
    int     pos     = value.indexOf("\n");
    temp            = value.substring( pos + 1);

    EditorOptionsDialog.this.getMacroTextArea().setText("");
    JTextArea  textArea = EditorOptionsDialog.this.getMacroTextArea();
    new BraceFormatter( textArea, temp, 0, 0 );

   } else return;
  }
 }
/**
* Table model listing the macro names and titles
*/
static class MacroTableModel extends DefaultTableModel {
 /**
  * After setRows this is the dialog's macroNames Vector itself, so a rename in setValueAt also
  * changes macroNames.
  */
 protected  Vector      rows;
 private final EditorOptionsDialog dialog;

  public MacroTableModel(EditorOptionsDialog editor) {
   this.dialog   = editor    ;
  }
 /**
  * @param data the macro names shown as rows
  */
  public void setRows(Vector data) {
   rows      = data;
   fireTableDataChanged();
  }
 /**
  * Returns the rows, if rows is null, instances a new vector
  * 
  * @return Vector
  */
  public Vector getRows() {
   // Created lazily so the model reports 0 rows before setRows is called.
   if ( rows == null ) rows = new Vector();
   return rows;
  }
 /**
  * Returns the row count, if rows is null, instances a new vector
  * 
  * @return int
  */
  public int getRowCount() {
   return getRows().size();
  }
 /**
  * @param row 
  * @param column 
  * @return boolean
  */
 public boolean isCellEditable(int row, int column) {
  // Every cell is editable; setValueAt decides what an edit does.
  return true;
 }
 /**
  * @param rowIndex 
  * @param colIndex 
  * @return the macro name or title, or null outside the rows
  */
 public Object getValueAt(int rowIndex, int colIndex) {
  // Columns are identified by the dialog's name and title columns: the name column shows the key,
  // the title column the text before the first newline.
  if ( (rowIndex      < 0) || 
       (rowIndex      >= getRowCount() ) ) return null;
  String key     =   getRows().get(rowIndex).toString();
  int    nameIndex     = dialog.getNameColumn().getModelIndex();
  int    textIndex     = dialog.getTitleColumn().getModelIndex();
  if     ( colIndex     == nameIndex ) return key;
  if     ( colIndex     == textIndex ) {
   String  value  = dialog.macros.get( key ).toString();
   // A value without a newline has no title and shows eight question marks; any other column shows
   // three.
   if ( value.indexOf("\n") == -1 ) return "????????";

   return value.substring(0,value.indexOf("\n"));
  }

  return "???";
 }
/**
* Beeps without any text and warning
*/
private void beep2() {
 Toolkit.getDefaultToolkit().beep();
}
/**
* Renames the macro or changes its title at the given row;
* beeps if the value is not a String
* 
* @param value 
* @param rowIndex the selection of the macro
* @param colIndex the name or title column
*/
  public void setValueAt(Object value, int rowIndex, int colIndex) {
   // Edits outside the rows are ignored, and a value that is not a String only beeps.
   if ( (rowIndex      < 0) || 
        (rowIndex      >= getRowCount() ) ) return;

 if ( !(value instanceof String )  ) {
  beep2();
  return;
 }

 String key     =   getRows().get(rowIndex).toString();
 String data, newKey, oldKey;
 char   c;
 int    nameIndex     = dialog.getNameColumn().getModelIndex();
 int    textIndex     = dialog.getTitleColumn().getModelIndex();
 String title;

 data   = value.toString().trim();
 if     ( colIndex     == nameIndex ) {
  if ( !key.equals(data) ) {
 
   newKey    = "";

   // The new name keeps letters and digits only, so "my macro-2" becomes mymacro2; if nothing is
   // left it becomes newName.
   for (int i = 0; i < data.length(); i++) {
    c      = data.charAt(i);
    if   ( !Character.isLetterOrDigit(c) ) continue;

    newKey      += c;
   }

   oldKey    = key;
   if ( newKey.length() == 0 ) newKey = "newName";

   // A taken name gets the first free numeric suffix, foo0, foo1 and so on. Renaming ab to a-b
   // yields ab, which is taken by the macro itself, so it becomes ab0.
   if ( dialog.macros.get( newKey ) != null ) {
    int counter;
    for (counter = 0; 
      (dialog.macros.get( newKey + counter ) ) != null;
      counter++);

    newKey = newKey + counter;
   }

   // The text moves to the new key and the row entry is replaced in place; no table event is fired
   // here.
   value = dialog.macros.get( oldKey );
   
   dialog.macros.remove( oldKey );
   dialog.macros.put   ( newKey, value );

   getRows().set( rowIndex, newKey );
  } else return;
 } else
 if     ( colIndex     == textIndex ) {
   // Keeps the old body and replaces the title: Old, newline, body edited to New becomes New,
   // newline, body. With no newline in the old value, indexOf gives -1, so the whole old value
   // becomes the body.
   value  = dialog.macros.get( key );
   title  = value.toString();
   value  = data + "\n" +
            title.substring( title.indexOf("\n") + 1);

   dialog.macros.put( key, value );
 }
 }
}
}
