/*
 * Keeps one GUI design as a slot list of IdeObj components and turns it into three kinds of file:
 * generated Java source for a <class>_Abstract class with a matching .properties file, a binary
 * .odb design file, and an .odb.rcv recovery log that records each edit. Code generation walks
 * every root object and its children recursively, and all emitters share indentLevel through
 * appendLines, openBlock and closeBlock. An edit is recorded by logChange, then optional payload
 * writes such as writeObjectRecord, then commitChange, while inTransaction is on. The nested
 * UndoRedoFrame reads that log back to list, undo and redo edits. loadFile rebuilds the list from
 * .odb records before it opens the log.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One instance per open design. Listeners added through addPropertyListener receive its named
 * events, among them "New", "Delete", "FocusGained", "FocusLost", "Setup", "Cleanup", "Dispose"
 * and "setProgressBarValue" during long loops.
 */
class DesignDocument {
   

  /**
   * Positional list of every IdeObj, children included. An object's index here is the id that
   * writeObject, logChange and mainObjPosition store, and the one getObject resolves when a record
   * is read back.
   */
  private BoundedSlotList objects ;
  
  /**
   * Design path without extension, normalized by setFilePath to forward slashes. ".odb",
   * ".properties" and "_Abstract.java" are appended to it to name the files this class writes.
   */
  protected String filePath ;

  /**
   * Last component of filePath. It is the base name of the generated class, its resource bundle
   * and its properties file.
   */
  private String className ;

  /**
   * An empty value means the generated source gets no package line and the bundle name has no
   * folder part.
   */
  private String packageName ;

  /**
   * When true, generated constructors load a ResourceBundle, a getLocalizeString method is emitted
   * and writePropertiesFile writes the default .properties file.
   */
  private boolean externalizeStrings ;

  /**
   * Slot index of the component the generated class extends, or -1 when there is none. With -1 the
   * class has no extends clause.
   */
  private int mainObjPosition = -1 ;

  
  /**
   * Format level passed to the writer in saveFile. On load, a file whose stored level is lower
   * marks the document dirty and collects alias method entries.
   */
  private static final short ODB_LEVEL = 5 ;
  
  /**
   * Level of the file last read by loadFile. It stays 0 for a document that was never loaded.
   */
  private short odbLevel ;




  /**
   * Only open inside saveFile and loadFile, which close it before returning on their normal paths.
   */
  private RandomAccessFile odbFile ;

  /**
   * Change log opened by initRecoveryFile. While it is null, logging is off, setInTransaction
   * forces false, and every read and write helper below returns a default value or does nothing.
   */
  private RandomAccessFile recoveryFile ;

  /**
   * Start of the last committed record. logChange seeks relative to it when a repeated change is
   * merged into that record.
   */
  private long committedPosition;

  /**
   * Start of the record currently being written. commitChange writes the record's length there.
   */
  private long pendingPosition ;

  /**
   * End of committed data, where the next record begins. undo moves it back to the oldest undone
   * record, and redo moves it past the last redone one.
   */
  private long currentPosition ;

  /**
   * Only true while a recovery log is open. addObject and the undo window check it before writing
   * records.
   */
  private boolean inTransaction = false ;

  /**
   * Read from and written back with the .odb file. The undo window compares record timestamps with
   * it: older records are listed as undoable, and newer ones before the restart position are
   * replayed when the window opens.
   */
  private long recoveryManagerRestart ;

  /**
   * Set by logChange when the change reused the previous record, so commitChange adds no second
   * undo entry for it.
   */
  private boolean mergedLastChange ;

  /**
   * Key of the last logged record, together with the four strings below. -1 means no merge is
   * possible. logChange tests it first, before calling equals on the strings, which may still be
   * null after initRecoveryFile.
   */
  private int lastObjIndex ;

  // third long of the recovery file header, identifies a valid file
  private long headerMarker = -4294967294L ;
  /**
   * Event name and the three strings after it from the last logged record. logChange merges only
   * when all four and the object index match exactly.
   */
  private String lastEventName ;
      
  private String lastValueOne ;

  private String lastValueTwo ;

  private String lastValueThree ;

  // recovery file header: committed position, committed position, marker
  private long headerSize = 24     ;

  /**
   * Created on demand by showUndoRedoWindow, and dropped by cleanup and initRecoveryFile. setDirty
   * and commitChange update it only while it exists.
   */
  private UndoRedoFrame undoRedoWindow ;

  /**
   * Desktop that the undo window is added to, in its palette layer. setContainer must run before
   * the window is first created, and initRecoveryFile only recreates the window while this is set.
   */
  private Container container ;

  /**
   * Supplies the undo window title. Without it the window skips its setup.
   */
  private ResourceBundle resourceBundle ;

  /**
   * Created lazily by addPropertyListener or getChangeSupport. While it is null, every fire method
   * returns without doing anything.
   */
  private PropertyChangeSupport changeSupport ;

  /**
   * Current selection. It is changed only through setFocusedObject, so listeners see the matching
   * focus events.
   */
  private IdeObj focusedObject ;

  /**
   * Set to 1 by initRecoveryFile. The undo window overwrites it with the timestamp of each record
   * it scans, so loadFile returns the last one.
   */
  private long lastSequence ;

  /**
   * Committed changes since the last save. pushRecord and redo add one per record, and undo
   * subtracts one. writeSourceFile, cleanup and the undo window's constructor reset it. Any
   * non-zero value makes isDirty true.
   */
  private int changeCount = 0 ;

  /**
   * Marks changes that are not counted in the log, such as option edits, a main object change or
   * loading an older file format.
   */
  private boolean dirty = false ;

  

  /**
   * Current indentation in spaces for generated text. openBlockFull and closeBlockFull change it
   * by the same amounts in reverse order, so each opened block must be closed to get back to the
   * earlier level.
   */
  int indentLevel = 0 ;
  /**
   * Prefix of generated field names: a component named "button1" is stored in a field "_button1".
   */
  String fieldPrefix = "_" ;
  
  /**
   * Cache of spaces, grown in 16-space steps by appendLines and sliced to indentLevel.
   */
  String indentString = "" ;

  /**
   * Pairs of {old method name, new method name}, each starting with a space, collected by
   * readObject2 while it reads a file of an older format level.
   */
  protected Vector aliasMethods = null ;

  /**
   * Map from name to object, kept by updateNameIndex, removeObject and removeObjectAt.
   * findObjectByName scans the list instead of using it.
   */
  private Hashtable objectsByName = null;

  private Hashtable auxTable = null ;

  /**
   * Tag bytes that writeValue puts in front of each value and readValue switches on. They are part
   * of the stored format, so their numbers must stay as they are.
   */
  private static final byte TYPE_NULL = 0 ;
  private static final byte TYPE_SERIALIZED = 1 ;
  private static final byte TYPE_INTEGER = 2 ;
  private static final byte TYPE_BYTE = 3 ;
  private static final byte TYPE_LONG = 4 ;
  private static final byte TYPE_FLOAT = 5 ;
  private static final byte TYPE_DOUBLE = 6 ;
  private static final byte TYPE_SHORT = 7 ;
  private static final byte TYPE_CHAR = 8 ;
  private static final byte TYPE_BOOLEAN = 9 ;
  private static final byte TYPE_STRING = 10 ;


  /**
   * cleanup runs here before the tables exist. There is no window, recovery file, object or
   * listener yet, so it only resets fields and no "Cleanup" event reaches anyone.
   */
  DesignDocument (ResourceBundle resBundle) {
     resourceBundle = resBundle ;
     
     packageName = "";
     externalizeStrings = false; 
     mainObjPosition = -1 ;

     // The list must exist before cleanup, which counts and disposes its entries.
     objects = new BoundedSlotList(); 
     cleanup() ; 

     aliasMethods = new Vector () ;
     objectsByName = new Hashtable() ;
     auxTable = new Hashtable() ;
     
  }

  /**
   * Resolves the stored slot index, so the result is whatever object now sits at that slot.
   */
  protected IdeObj getMainObject () {
     if (mainObjPosition < 0) return null ;
     return getObject(mainObjPosition) ;
  }

  /**
   * Both early returns keep a repeated call from dirtying the document. A null value stores -1;
   * any other value stores its current slot index.
   */
  protected void setMainObject (IdeObj value) {
     if (value == null && mainObjPosition == -1) return ;
     if (mainObjPosition == indexOf(value)) return ;

     if (value == null) mainObjPosition = -1 ;
     else               mainObjPosition = indexOf(value) ;
     setDirty (true) ;
  }

  protected int getMainObjectPosition () {
     return mainObjPosition ;
  }

  protected final Hashtable getObjectsByName() {
     return objectsByName;
  }


  protected final ResourceBundle getResourceBundle() {
     return resourceBundle;
  }

  protected final short getOdbLevel() {
     return odbLevel;
  }
  

  
  protected final void setDirty(boolean newDirty) {
    dirty = newDirty;
    if (undoRedoWindow != null) undoRedoWindow.updateTitle();
    }

  /**
   * Dirty when logged changes are pending or the flag is set. The single | evaluates both sides,
   * which here are plain field reads.
   */
  protected boolean isDirty() {
     return changeCount != 0 | dirty ;
  } 


  protected boolean isExternalizeStrings() {
     return externalizeStrings;
  }


  /**
   * Only a real change sets the dirty flag.
   */
  protected void setExternalizeStrings(boolean value) {
     if (externalizeStrings != value) {
        setDirty(true);
        externalizeStrings = value;
     }
  }


  /**
   * Trims on every read, so surrounding spaces in the stored value never reach callers.
   */
  protected final String getPackageName() {
     return packageName.trim();
  }


  /**
   * LastPackageName is updated even when the value is unchanged, so it always holds the latest
   * entry. Values are compared and stored trimmed: "  app.ui " stores "app.ui" and counts as equal
   * to a stored "app.ui".
   */
  protected final void setPackageName( String value ) {
     IdeOptions.LastPackageName = value.trim();
     if (packageName.trim().equals(value.trim())) return;
    
     packageName = value.trim();
     setDirty(true);
  }


  protected final IdeObj getFocusedObject() {
     return focusedObject;
  }


  /**
   * FocusLost carries null as its old value, so fireChange skips it when nothing was focused
   * before. Clearing the focus makes the document itself the owner of the properties panel.
   */
  protected final void setFocusedObject(IdeObj obj) {
     fireChange("FocusLost", null, focusedObject);

     focusedObject = obj ;

     if (focusedObject != null) {
        fireChange("FocusGained", null, focusedObject);
     } else {
        fireChange("setPropertiesPanelOwner", this, null);
     }
  }


  /**
   * Adds one newline plus the current indentation, after trimming trailing blanks.
   */
  protected final StringBuffer appendNewLine(
    StringBuffer code) {
     return appendLines(code, 1) ;
  }



  /**
   * Generation starts every file from column 0 through this.
   */
  protected final void resetIndent() {
    indentLevel = 0;
  }


  
  /**
   * Applies the same net change as one openBlockFull. With IndentationStep 3, IndentationBraces 2
   * and braces on their own line, level 0 becomes 5; with braces on the same line it becomes 3.
   */
  protected final void increaseIndent() {
    indentLevel += IdeOptions.IndentationStep;
    if (IdeOptions.OpeningBracesBeginNewline) {
      indentLevel += IdeOptions.IndentationBraces;
    } 
  }


  
  /**
   * Mirror of increaseIndent. It is clamped at 0 so extra calls cannot produce a negative level.
   */
  protected final void decreaseIndent() {
    indentLevel -= IdeOptions.IndentationStep;
    if (IdeOptions.OpeningBracesBeginNewline) {
      indentLevel -= IdeOptions.IndentationBraces;
    }

    if (indentLevel < 0) indentLevel = 0;
  }



  /**
   * Every emitter ends its lines with this. Characters up to ' ' are trimmed first, so earlier
   * newlines and indentation are removed, and two calls in a row still yield exactly blockCount
   * newlines. Example: "x();   " at level 6 with blockCount 2 becomes "x();", then two newlines,
   * then 6 spaces.
   */
  protected final StringBuffer appendLines(
    StringBuffer code,
    int blockCount) {

     int codeLength = code.length(); 

     // trailing white space is dropped before the new lines are added
     while (codeLength > 0 && code.charAt(codeLength - 1) <= ' ') codeLength--;
     code.setLength(codeLength);

     for (int index = 0 ; index < blockCount ; index++) {
        code.append ("\n") ;
     }

     // Example: an empty cache at level 20 grows to 32 spaces, and the line gets the first 20.
     while (indentString.length() < indentLevel) {
        indentString = indentString + "                " ;
     } 
     if (indentLevel < 0) indentLevel = 0 ;
     
     code.append (indentString.substring(0, indentLevel)) ;

     return code ;
  } 



  /**
   * Opens a block that ends with one newline. Callers write the statement head before it, for
   * example "if (x == null)".
   */
  protected final StringBuffer openBlock(StringBuffer code) {
    return openBlockFull(code, 1, null);
  }


  
  protected final StringBuffer openBlockLines(StringBuffer code, int blockCount) {
    return openBlockFull(code, blockCount, null);
  }


  
  protected final StringBuffer openBlockText(StringBuffer code, String userText) {
    return openBlockFull(code, 1, userText);
  }


  
  /**
   * Two layouts, chosen by OpeningBracesBeginNewline. On a new line, with step 3 and braces 2 from
   * level 0: a newline, 3 spaces and "{", then the body at 5. On the same line: " {" after the
   * head, then the body at 3. userText is written right after the brace, as a trailing comment for
   * example.
   */
  protected final StringBuffer openBlockFull(
    StringBuffer code, 
    int blockCount,
    String userText) {
    
    if (IdeOptions.OpeningBracesBeginNewline) {
      indentLevel += IdeOptions.IndentationStep;
      this.appendNewLine(code);
      
      if (userText == null) {
         code.append("{");
      } else {
         code.append("{" + userText);
      }

      indentLevel += IdeOptions.IndentationBraces;
      this.appendLines(code, blockCount);
    } else {
      if (userText == null) {
         code.append(" {");
      } else {
         code.append(" {" + userText);
      }

      indentLevel += IdeOptions.IndentationStep;
      this.appendLines(code, blockCount);
    }

    return code;
  }


  protected final StringBuffer closeBlock(StringBuffer code) {
    return closeBlockFull(code, 1, null);
  }


  
  protected final StringBuffer closeBlockLines(StringBuffer code, int blockCount) {
    return closeBlockFull(code, blockCount, null);
  }


  
  protected final StringBuffer closeBlockText(StringBuffer code, String userText) {
    return closeBlockFull(code, 1, userText);
  }


  
  /**
   * Reverses openBlockFull's indentation steps in the opposite order, so indentLevel ends where it
   * was before the block. Same-line example from level 3: level 0, newline, "}" plus userText,
   * newline. New-line example from level 5: level 3, newline, 3 spaces and "}", then level 0 and a
   * newline.
   */
  protected final StringBuffer closeBlockFull(
    StringBuffer code, 
    int blockCount, 
    String userText) {
    
    if (IdeOptions.OpeningBracesBeginNewline) {
      indentLevel -= IdeOptions.IndentationBraces;
      this.appendLines(code, blockCount);
      
      if (userText == null) {
         code.append("}");
      } else {
         code.append("}" + userText);
      }

      indentLevel -= IdeOptions.IndentationStep;
      this.appendLines(code, blockCount);
    } else {
      indentLevel -= IdeOptions.IndentationStep;
      this.appendLines(code, blockCount);
      
      if (userText == null) {
         code.append("}");
      } else {
         code.append("}" + userText);
      }

      this.appendLines(code, blockCount);
    }

    return code;
  }



  /**
   * Depth-first over the object tree. Every descendant gets its field, and a second field for its
   * scroll pane when it is embedded in one.
   */
  private void appendFieldDeclarations (
    IdeObj obj, 
    StringBuffer code) {

     // Example with fieldPrefix "_": a JButton named "ok" gives "private javax.swing.JButton
     // _ok;".
     code.append (
       "private "       + obj.getGuiClassName() + " " +
        fieldPrefix     + obj.getName() + ";") ;
     appendNewLine(code) ;
     
     if (obj.getEmbeddedWithinScrollPane()) {
       code.append (
         "private "       + obj.getGuiPaneClassName() + " " +
          fieldPrefix     + obj.getName() + "_ScrollPane;") ;
       appendNewLine(code) ;
     }
       
     int childCount = obj.getChildrenCount() ;
     IdeObj childObj ;
     
     for (int childIndex = 0 ; childIndex < childCount ; childIndex++) {
        childObj = obj.getChild(childIndex);
        if (childObj != null) {
           appendFieldDeclarations (childObj, code) ;
        } 
     }
     
  }



  /**
   * Emits createInstance_<name>, which only constructs the component. It is skipped for a main
   * object outside a scroll pane: the generated class is that component itself, so no separate
   * instance is created.
   */
  private void appendCreateInstanceMethod (
    IdeObj obj, 
    StringBuffer code) {

     if (obj.getEmbeddedWithinScrollPane() == false && getMainObject() == obj) 
        return ;

     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: createInstance_" + obj.getName() + "") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param None") ;
       appendNewLine      (code) ;
       code.append    (" * @return Instance of " + obj.getGuiClassName()) ;
       appendNewLine      (code) ;
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append ("protected "       + obj.getGuiClassName() + " " +
                  "createInstance_"  + obj.getName()        + "()");
     openBlock(code) ;

     // With the TryCatch option the body is wrapped. The generated catch passes the throwable to
     // generalHandleException and returns null, so the generated getter receives null.
     if (IdeOptions.TryCatch) {
        code.append   ("try") ;
        openBlock     (code) ;  
     } 

     // Borders get no init_ method, so their complete setup code goes into createInstance instead.
     if (obj.isBorder() == false) {
        obj.generateCreateInstanceCode (code) ;
     } else {
        obj.generateCode (code, this.isExternalizeStrings()) ;
     }


     if (IdeOptions.TryCatch) {
		  closeBlockText(code, " /* End try */") ;  

        code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
        openBlock      (code) ;
        code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
        appendNewLine      (code) ;
        code.append    ("return null;") ;
        closeBlockText  (code, " /* End catch */") ;  
     } 

     closeBlockText(code, " /* End of Method: createInstance_" + obj.getName() + " */") ;

     appendLines(code, 2) ;
     
  }






  /**
   * Emits init_<name>(self), which configures an existing instance and returns it. It sets the
   * object's own values, then its borders, its children and its listeners, in that order.
   */
  private void appendInitMethod (
    IdeObj obj, 
    StringBuffer code,
    EventSetInfo[] eventSets) {


     // A border is set up entirely in createInstance and installed by its parent through
     // generateBorder, so no init_ is emitted for it.
     if (obj.isBorder()) return ;
  
     
     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: init_" + obj.getName() + "") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param Instance of " + obj.getGuiClassName()) ;
       appendNewLine      (code) ;
       code.append    (" * @return " + obj.getGuiClassName()) ;
       appendNewLine      (code) ;
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append ("protected "       + obj.getGuiClassName() + " " +
                  "init_"  + obj.getName()        + "(" +
                  obj.getGuiClassName() + " self)");
     openBlock(code) ;

     if (IdeOptions.TryCatch) {
        code.append   ("try") ;
        openBlock     (code) ;  
     } 

     obj.generateCode (code, this.isExternalizeStrings()) ;
     

	 // Border children are emitted before GUI children, under a single "sets Border(s)" heading
	 // that is written for the first one only.
	 int childCount = obj.getChildrenCount()   ;
	 boolean childIsBorder ;
     boolean sayBorder = false ;
	 for (int childIndex = 0  ; childIndex < childCount ; childIndex++ )
	 {
		childIsBorder =  obj.getChild(childIndex).isBorder() ;

	 	if ( childIsBorder ) 
	 	{ 
           appendNewLine(code) ;
           if (sayBorder == false) {
              code.append ("/* sets Border(s) */") ;
              appendNewLine(code) ;
              sayBorder = true ;
           }
         
		   // The parent writes the code that installs the border child on itself.
		   obj.generateBorder (code, obj.getChild(childIndex), this.isExternalizeStrings()) ;

       }        
     } 
    
     
	 // The GUI child count only chooses the singular or plural heading. The loop below still tests
	 // every child and skips borders.
	 int childrenGUICount = obj.getChildrenGuiCount();
     if (childrenGUICount != 0 ) { 

        if (childrenGUICount > 1) {
           code.append ("/* Adds Children */") ;
        } else { 
           code.append ("/* Adds Child */") ;
        }

        appendNewLine (code) ;
    
   
        childCount = obj.getChildrenCount();
        for (int childIndex = 0 ; childIndex < childCount ; childIndex++ ) 
        {
  		  if ( obj.getChild(childIndex).isBorder() == false)
  		  {
             obj.generateAddChild (
               code, 
               obj.getChild (childIndex), 
               this.isExternalizeStrings()) ;

          }
			        
        }

        appendNewLine (code) ;
     }



     // eventSets may be null when the object has no events. It is passed on unchanged.
     obj.generateAddListeners(eventSets, code);


     // This generated catch has no return, unlike the one in createInstance, so init_ still
     // returns self after a failure.
     if (IdeOptions.TryCatch) {
		  closeBlockText(code, " /* End try */") ;  

        code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
        openBlock      (code) ;
        code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
        closeBlockText  (code, " /* End catch */") ;  
     } 

     code.append ("return self;") ;

     closeBlockText(code, " /* End of Method: init_" + obj.getName() + " */") ;

     appendLines(code, 2) ;
     
  }
  


  /**
   * Emits the getter for a root object, followed by its init_, createInstance, event methods and
   * adapter classes.
   */
  private void appendGetterMethod (
    IdeObj obj, 
    StringBuffer code) {

     EventSetInfo[] eventSets = null ;
     // markUsedEvents is called only for objects that have events. Its result is shared by init_,
     // the event methods and the adapter classes.
     if (obj.getEventCount() != 0) eventSets = obj.markUsedEvents() ;

     // The generated class extends the main object's GUI class, so its getter just returns this.
     if ( getMainObject() == obj && getMainObject().getEmbeddedWithinScrollPane() == false) 
     {
          appendLines(code, 2) ;
          
          code.append    ("/**") ;
            appendNewLine      (code) ;
            code.append    (" * Method: get_" + obj.getName() + "") ;
            code.append    (" <br>") ;
            appendNewLine      (code) ;
            code.append    (" * Note  : This method is implemented for compatibility between") ;
            appendNewLine      (code) ;
            code.append    (" *         the main component and the other components.") ;
            code.append    (" <br>") ;
            appendNewLine      (code) ;
            code.append    (" * @param None") ;
            appendNewLine      (code) ;
            code.append    (" * @return Instance of " + obj.getGuiClassName()) ;
            appendNewLine      (code) ;
          code.append    (" */") ;
          appendNewLine      (code) ;

          code.append ("protected "       + obj.getGuiClassName() + " " +
                       "get_"  + obj.getName()        + "()");
          openBlock(code) ;

          code.append ("return this;") ;

          closeBlockText(code, " /* End of Method: get_" + obj.getName() + " */") ;

     } else {

        // Other roots get a lazy getter: the first call creates the instance and runs init_ on it,
        // and later calls return the stored field.
        appendLines(code, 2) ;
        
        code.append    ("/**") ;
          appendNewLine      (code) ;
          code.append    (" * Method: get_" + obj.getName() + "") ;
          code.append    (" <br>") ;
          appendNewLine      (code) ;
          code.append    (" * @param None") ;
          appendNewLine      (code) ;
          code.append    (" * @return Instance of " + obj.getGuiClassName()) ;
          appendNewLine      (code) ;
        code.append    (" */") ;
        appendNewLine      (code) ;

        code.append ("protected "       + obj.getGuiClassName() + " " +
                     "get_"  + obj.getName()        + "()");
        openBlock(code) ;

        code.append    ("if (" + this.fieldPrefix + obj.getName() + " == null)") ;
        openBlock            (code) ;

        if (IdeOptions.TryCatch) {
           code.append   ("try") ;
           openBlock     (code) ;
        } 

        String prefix = "_" ;
        

        code.append    (prefix + obj.getName() + " = createInstance_" + obj.getName() + "();") ;
        appendNewLine  (code) ;
        
        
        code.append    ("init_" + obj.getName() + "(" + prefix + obj.getName() + ");") ;
        appendNewLine  (code) ;
        
        if (IdeOptions.TryCatch) {
           closeBlockText(code, " /* End try */") ;  

           code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
           openBlock      (code) ;
           code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
           closeBlockText  (code, " /* End catch */") ;  
        } 

        closeBlockText(code, " /* End if */") ;

        code.append ("return "           + prefix + obj.getName() + ";");


        closeBlockText(code, " /* End of Method: get_" + obj.getName() + " */") ;
     }


     // These run for both branches. appendCreateInstanceMethod itself returns early for a main
     // object outside a scroll pane.
     appendInitMethod                  (obj, code, eventSets) ;
     appendCreateInstanceMethod        (obj, code) ;
     obj.generateEventMethods          (eventSets, code); 
     
     appendLines(code, 2) ;
 
     
     obj.generateAdapterClasses        (eventSets, code); 


     appendLines(code, 2) ;
     
  }


    


  /**
   * Emits createInstance_<name>_ScrollPane. It is skipped for objects outside a scroll pane and
   * for the main object, whose pane is the generated class itself.
   */
  private void appendCreateScrollPaneMethod (
    IdeObj obj, 
    StringBuffer code) {

     if (obj.getEmbeddedWithinScrollPane() == false) return ;

     if (getMainObject() == obj) return ;
     
     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: createInstance_" + obj.getName() + "_ScrollPane") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param None") ;
       appendNewLine      (code) ;
       code.append    (" * @return Instance of " + obj.getGuiPaneClassName()) ;
       appendNewLine      (code) ;
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append ("protected "       + obj.getGuiPaneClassName() + " " +
                  "createInstance_"  + obj.getName()             + "_ScrollPane()");
     openBlock(code) ;

     if (IdeOptions.TryCatch) {
        code.append   ("try") ;
        openBlock     (code) ;  
     } 


     obj.generateCreatePaneInstanceCode (code) ;


     if (IdeOptions.TryCatch) {
		  closeBlockText(code, " /* End try */") ;  

        code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
        openBlock      (code) ;
        code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
        appendNewLine      (code) ;
        code.append    ("return null;") ;
        closeBlockText  (code, " /* End catch */") ;  
     } 

     closeBlockText(code, " /* End of Method: createInstance_" + obj.getName() + "_ScrollPane */") ;

     appendLines(code, 2) ;
     
  }



  /**
   * Callers check the scroll pane flag first. This emitter writes its method unconditionally.
   */
  private void appendInitScrollPaneMethod (
    IdeObj obj, 
    StringBuffer code) {

     
     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: init_" + obj.getName() + "_ScrollPane") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param Instance of " + obj.getGuiPaneClassName()) ;
       appendNewLine      (code) ;
       code.append    (" * @return " + obj.getGuiPaneClassName()) ;
       appendNewLine      (code) ;
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append("protected "       + obj.getGuiPaneClassName() + " " +
                 "init_"  + obj.getName()        + "_ScrollPane" + 
                 "("      + obj.getGuiPaneClassName() + " self)" );
     openBlock(code) ;

     if (IdeOptions.TryCatch) {
        code.append   ("try") ;
        openBlock     (code) ;  
     } 

     obj.generatePaneCode (code) ;
     
     if (IdeOptions.TryCatch) {
		  closeBlockText(code, " /* End try */") ;  

        code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
        openBlock      (code) ;
        code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
        closeBlockText  (code, " /* End catch */") ;  
     } 

     code.append ("return self;") ;

     closeBlockText(code, " /* End of Method: init_" + obj.getName() + "_ScrollPane */") ;

     appendLines(code, 2) ;
     
  }



  /**
   * Root-object counterpart of appendScrollPaneAccessor. Its extra branch returns this for the
   * main object, because the generated class extends that object's pane class.
   */
  private void appendScrollPaneGetter (
    IdeObj obj, 
    StringBuffer code) {

     if (obj.getEmbeddedWithinScrollPane() == false) return ;
     

     if (getMainObject() == obj) 
     {
          appendLines(code, 2) ;
          
          code.append    ("/**") ;
            appendNewLine      (code) ;
            code.append    (" * Method: get_" + obj.getName() + "_ScrollPane") ;
            code.append    (" <br>") ;
            appendNewLine      (code) ;
            code.append    (" * Note  : This method is implemented for compatibility between") ;
            appendNewLine      (code) ;
            code.append    (" *         the main component and the other components.") ;
            code.append    (" <br>") ;
            appendNewLine      (code) ;
            code.append    (" * @param None") ;
            appendNewLine      (code) ;
            code.append    (" * @return Instance of " + obj.getGuiPaneClassName()) ;
            appendNewLine      (code) ;
          code.append    (" */") ;
          appendNewLine      (code) ;

          code.append ("protected "       + obj.getGuiPaneClassName() + " " +
                       "get_"  + obj.getName()        + "_ScrollPane()");
          openBlock(code) ;

          code.append ("return this;") ;

          closeBlockText(code, " /* End of Method: get_" + obj.getName() + "_ScrollPane */") ;
          
     } else {
          appendLines(code, 2) ;
          
          code.append    ("/**") ;
            appendNewLine      (code) ;
            code.append    (" * Method: get_" + obj.getName() + "_ScrollPane") ;
            code.append    (" <br>") ;
            appendNewLine      (code) ;
            code.append    (" * @param None") ;
            appendNewLine      (code) ;
            code.append    (" * @return Instance of " + obj.getGuiPaneClassName()) ;
            appendNewLine      (code) ;
          code.append    (" */") ;
          appendNewLine      (code) ;

          code.append("protected "       + obj.getGuiPaneClassName() + " " +
                      "get_"  + obj.getName()        + "_ScrollPane" + 
                      "()");
          
          openBlock      (code) ;

          code.append    ("if (" + this.fieldPrefix + obj.getName() + "_ScrollPane == null)") ;
          openBlock      (code) ;

          if (IdeOptions.TryCatch) {
             code.append   ("try") ;
             openBlock     (code) ;
          } 

          code.append    (this.fieldPrefix + obj.getName() + "_ScrollPane = createInstance_" + obj.getName() + "_ScrollPane();") ;
          appendNewLine  (code) ;
          
          code.append    ("init_" + obj.getName() + "_ScrollPane(" + this.fieldPrefix + obj.getName() + "_ScrollPane);") ;
          appendNewLine  (code) ;


          if (IdeOptions.TryCatch) {
			    closeBlockText(code, " /* End try */") ;  

             code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
             openBlock      (code) ;
             code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
             closeBlockText  (code, " /* End catch */") ;  
          } 

          closeBlockText(code, " /* End if */") ;

          code.append ("return "           + this.fieldPrefix + obj.getName() + "_ScrollPane;");

          closeBlockText(code, " /* End of Method: get_" + obj.getName() + "_ScrollPane */") ;
     }
        
     // For the main object, appendCreateScrollPaneMethod still returns without emitting anything.
     appendInitScrollPaneMethod        (obj, code) ;
     appendCreateScrollPaneMethod      (obj, code) ;
     
  }

    

  /**
   * Getter emitter for child objects. Unlike appendGetterMethod it has no branch for the main
   * object, so the generated getter always takes the lazy form.
   */
  private void appendComponentGetter (
    IdeObj obj, 
    StringBuffer code) {

     EventSetInfo[] eventSets = null ;
     if (obj.getEventCount() != 0) eventSets = obj.markUsedEvents() ;

     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: get_" + obj.getName() + "") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param None") ;
       appendNewLine      (code) ;
       code.append    (" * @return Instance of " + obj.getGuiClassName()) ;
       appendNewLine      (code) ;
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append ("protected "       + obj.getGuiClassName() + " " +
                  "get_"  + obj.getName()        + "()");
     openBlock(code) ;

     code.append    ("if (" + this.fieldPrefix + obj.getName() + " == null)") ;
     openBlock            (code) ;

     if (IdeOptions.TryCatch) {
        code.append   ("try") ;
        openBlock     (code) ;
     } 

     code.append    (this.fieldPrefix + obj.getName() + " = createInstance_" + obj.getName() + "();") ;
     appendNewLine  (code) ;
     


     // Border objects have no init_ method to call; see appendInitMethod.
     if (obj.isBorder() == false) {
        code.append    ("init_" + obj.getName() + "(" + this.fieldPrefix + obj.getName() + ");") ;
        appendNewLine  (code) ;
     }


     if (IdeOptions.TryCatch) {
		  closeBlockText(code, " /* End try */") ;  

        code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
        openBlock      (code) ;
        code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
        closeBlockText  (code, " /* End catch */") ;  
     } 

     closeBlockText(code, " /* End if */") ;

     code.append ("return "           + this.fieldPrefix + obj.getName() + ";");


     closeBlockText(code, " /* End of Method: get_" + obj.getName() + " */") ;


     appendInitMethod                  (obj, code, eventSets) ;
     appendCreateInstanceMethod        (obj, code) ;
     obj.generateEventMethods          (eventSets, code); 
     
     appendLines(code, 2) ;
     
     obj.generateAdapterClasses        (eventSets, code); 

     appendLines(code, 2) ;
     
  }
  

  /**
   * Child counterpart of appendScrollPaneGetter, without the main-object branch.
   */
  private void appendScrollPaneAccessor   (
    IdeObj obj, 
    StringBuffer code) {

     if (obj.getEmbeddedWithinScrollPane() == false) return ;
     
     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: get_" + obj.getName() + "_ScrollPane") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param None") ;
       appendNewLine      (code) ;
       code.append    (" * @return Instance of " + obj.getGuiPaneClassName()) ;
       appendNewLine      (code) ;
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append ("protected "       + obj.getGuiPaneClassName() + " " +
                  "get_"  + obj.getName()        + "_ScrollPane()");

     openBlock            (code) ;

     code.append    ("if (" + this.fieldPrefix + obj.getName() + "_ScrollPane == null)") ;
     openBlock            (code) ;

     if (IdeOptions.TryCatch) {
        code.append   ("try") ;
        openBlock     (code) ;
     } 

     code.append    (this.fieldPrefix + obj.getName() + "_ScrollPane = createInstance_" + obj.getName() + "_ScrollPane();") ;
     appendNewLine  (code) ;
     
     code.append    ("init_" + obj.getName() + "_ScrollPane(" + this.fieldPrefix + obj.getName() + "_ScrollPane);") ;
     appendNewLine  (code) ;


     if (IdeOptions.TryCatch) {
		  closeBlockText(code, " /* End try */") ;  

        code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
        openBlock      (code) ;
        code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
        closeBlockText  (code, " /* End catch */") ;  
     } 

     closeBlockText(code, " /* End if */") ;

     code.append ("return "           + this.fieldPrefix + obj.getName() + "_ScrollPane;");


     closeBlockText(code, " /* End of Method: get_" + obj.getName() + "_ScrollPane */") ;


     appendInitScrollPaneMethod        (obj, code) ;
     appendCreateScrollPaneMethod      (obj, code) ;
     
  }

  

  
  /**
   * Depth-first. For each child it emits the scroll pane accessor, then the getter group, then the
   * child's own descendants, so a child's methods come before those of its children.
   */
  private void appendChildMethods (
    IdeObj obj, 
    StringBuffer code) {

     int childCount = obj.getChildrenCount() ;
     IdeObj childObj ;
     
     for (int childIndex = 0 ; childIndex < childCount ; childIndex++) {
        childObj = obj.getChild(childIndex);
        if (childObj != null) {
           
           appendScrollPaneAccessor   (childObj, code) ;
           
           appendComponentGetter (childObj, code) ;

           appendChildMethods (childObj, code) ;
        } 
     }
     
  }


  



  /**
   * Emits getImageIcon, which tries the path as a class resource, then as a system resource, then
   * as a URL, and returns the first icon it can build.
   */
  private void appendImageIconMethod (StringBuffer code) {
     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: getImageIcon") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param java.lang.String (imagePath)") ;
       appendNewLine      (code) ;
       code.append    (" * @return javax.swing.ImageIcon") ;
       appendNewLine      (code) ;
       
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append ("protected javax.swing.ImageIcon getImageIcon(java.lang.String imagePath)");
     openBlock                       (code) ;

     code.append ("java.net.URL url = null;") ;
     appendLines(code, 2) ;
     
     code.append ("/* Try - ImagePath is a Class.Resource */");
     appendNewLine      (code) ;
     code.append ("try") ;
     openBlock                      (code) ;
     code.append ("javax.swing.ImageIcon imageIcon = new javax.swing.ImageIcon(getClass().getResource(imagePath));") ;
     appendNewLine      (code) ;
     code.append ("if (imageIcon != null)") ;
     openBlock                      (code) ;
     code.append ("return imageIcon;") ;
     closeBlockText     (code, " /* End if */") ;
     closeBlockText     (code, " /* End try */") ;
     code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
     openBlock      (code) ;
     closeBlockText  (code, " /* End catch */") ;  

     appendLines(code, 2) ;
     
     code.append ("/* Try - ImagePath is a System.Resource */") ;
     appendNewLine      (code) ;
     code.append ("try") ;
     openBlock                       (code) ;
     code.append ("url = java.lang.ClassLoader.getSystemResource(imagePath);") ;
     appendNewLine      (code) ;

     closeBlockText     (code, " /* End try */") ;

     code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
     openBlock      (code) ;
     closeBlockText  (code, " /* End catch */") ;  

     appendLines(code, 2) ;
     
     // The URL form is tried only when the system resource lookup found nothing. A malformed URL
     // goes to generalHandleException and the method returns null.
     code.append ("if (url == null)") ;
     openBlock                       (code) ;
     code.append ("/* Try - ImagePath is an URL */") ;
     appendNewLine      (code) ;
     code.append ("try") ;
     openBlock                       (code) ;
     code.append ("url = new java.net.URL(imagePath);") ;
     closeBlockText     (code, " /* End try */") ;

     code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
     openBlock      (code) ;
     code.append    ("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");") ;
     appendNewLine      (code) ;
     code.append    ("return null;") ;
     closeBlockText  (code, " /* End catch */") ;  

     closeBlockText     (code, " /* End if */") ;



     code.append    ("return new javax.swing.ImageIcon(url);") ;

     closeBlockText(code, " /* End of Method: getImageIcon */") ;

     appendLines(code, 2) ;
     
      
  }
  
  

  
  /**
   * Only emitted with externalized strings, which is also when the constructors assign this field.
   */
  private void appendResourceBundleField (StringBuffer code) {
     if (isExternalizeStrings() == false) return ;
     appendLines(code, 2) ;
     code.append ("/* ResourceBundle variable declaration */")  ;
     appendNewLine      (code) ;
     code.append ("protected java.util.ResourceBundle localizeResourceBundle;")  ;
     appendLines(code, 2) ;
  }
  


  
  /**
   * The generated method returns defaultString when no bundle was loaded or when getString throws,
   * as it does for a missing key.
   */
  private void appendLocalizeStringMethod (StringBuffer code) {

     if (isExternalizeStrings() == false) return ;

     appendLines(code, 2) ;
     
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: getLocalizeString") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param java.lang.String (Key,Default)") ;
       appendNewLine      (code) ;
       code.append    (" * @return java.lang.String") ;
       appendNewLine      (code) ;
       
     code.append    (" */") ;
     appendNewLine      (code) ;

     code.append ("protected java.lang.String getLocalizeString(java.lang.String key,java.lang.String defaultString)");
     openBlock                       (code) ;

     code.append ("if (localizeResourceBundle != null)") ;
     openBlock                       (code) ; 

     code.append ("try") ;
     openBlock                       (code) ;
     code.append ("return localizeResourceBundle.getString(key);") ;
     closeBlockText     (code, " /* End try */") ;

     code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
     openBlock      (code) ;
     closeBlockText  (code, " /* End catch */") ;  

     closeBlockText  (code, " /* End if */") ;  

     code.append ("return defaultString;") ;
      
     closeBlockText(code, " /* End of Method: getLocalizeString */") ;

     appendLines(code, 2) ;
     
  }
  

  /**
   * Example: package "app.ui" and class "MainPanel" give "app/ui/MainPanel"; an empty package
   * gives "MainPanel".
   */
  private String getResourceBundleName () {
     String resourceBundleName = getPackageName () ;
     
     if (resourceBundleName.length() != 0) {
        resourceBundleName = resourceBundleName.replace('.', '/') ;

        resourceBundleName += "/" ;
     } 

     resourceBundleName += getClassName() ;

     return resourceBundleName ;
  }
  


  /**
   * Emits the no-argument constructor. For window, frame and dialog main classes it also emits the
   * constructors of their super class.
   */
  private void appendConstructor (StringBuffer code) {
     appendLines(code, 2) ;
     code.append    ("/**") ;
       appendNewLine      (code) ;
       code.append    (" * Method: Constructor") ;
       code.append    (" <br>") ;
       appendNewLine      (code) ;
       code.append    (" * @param None") ;
       appendNewLine      (code) ;
       code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
       appendNewLine      (code) ;
     code.append    (" */") ;
     appendNewLine      (code) ;


     code.append ("protected " + getClassName() + "_Abstract" + "()");
     openBlock ( code ) ;


     code.append ("super();") ;
     appendNewLine(code) ;

     // A bundle that cannot be loaded is ignored in the generated code. localizeResourceBundle
     // stays null, so getLocalizeString returns its defaults.
     if (isExternalizeStrings()) {
        code.append ("try") ;
        openBlock         (code) ;

        String resourceBundleName = getResourceBundleName() ;

        code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
        code.append ("\"" + resourceBundleName + "\");") ;

        closeBlockText     (code, " /* End try */") ;

        code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
        openBlock         (code) ;
        closeBlockText     (code, " /* End catch */") ;

     }

    
     // The main component is initialized on this. Inside a scroll pane the pane's init_ runs
     // instead, since the class then extends the pane.
     if (getMainObject() != null) {
        if (getMainObject().getEmbeddedWithinScrollPane() == false) {
           code.append ("_" + getMainObject().getName() + " = ") ;
                 code.append ("init_" + getMainObject().getName() + "(this);") ;
           appendNewLine(code) ;
        } else {
           code.append ("_" + getMainObject().getName() + "_ScrollPane = ") ;
                 code.append ("init_" + getMainObject().getName() + "_ScrollPane(this);") ;
           appendNewLine(code) ;
        }
     }

     closeBlockText(code, " /* End of Method: Constructor */") ;

     appendLines(code, 2) ;
    



    // windows, frames and dialogs also get the constructors of their super class
    if (getMainObject() != null) {
       if ( getMainObject().getEmbeddedWithinScrollPane() == false)
       {
        // Subclasses are tested before their super classes: JFrame before Frame, JDialog before
        // Dialog, JWindow before Window. Window comes last because frames and dialogs are windows
        // too, so a different order would give a frame the window constructors.
        if (javax.swing.JFrame.class.isAssignableFrom(getMainObject().getGuiClass())) {
           appendGraphicsConstructorAlt (code) ;
        } else if (javax.swing.JDialog.class.isAssignableFrom(getMainObject().getGuiClass())) {
           appendFrameOwnerConstructor  (code) ;
           appendDialogConstructor (code) ;
        } else if (javax.swing.JWindow.class.isAssignableFrom(getMainObject().getGuiClass())) {

           appendGraphicsConstructor     (code) ;
           appendWindowConstructor       (code) ;
           appendWindowOwnerConstructor  (code) ;
           appendFrameConstructor        (code) ;
        } else if (java.awt.Frame.class.isAssignableFrom(getMainObject().getGuiClass())) {
           appendGraphicsConstructorAlt (code) ;
        } else if (java.awt.Dialog.class.isAssignableFrom(getMainObject().getGuiClass())) {
           appendFrameOwnerConstructor  (code) ;
           appendDialogConstructor (code) ;
        } else if (java.awt.Window.class.isAssignableFrom(getMainObject().getGuiClass())) {

           appendGraphicsConstructor     (code) ;
           appendWindowConstructor       (code) ;
           appendWindowOwnerConstructor  (code) ;
           appendFrameConstructor        (code) ;
        } 
       }
    }
    
  }


  /**
   * Each extra constructor repeats the no-argument one with a different super call: bundle
   * loading, then init_ of the main object on this. It is only called from appendConstructor,
   * after a non-null main object outside a scroll pane has been checked.
   */
  private void appendGraphicsConstructor (StringBuffer code) {
    appendLines(code, 2) ;
    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: Constructor") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param GraphicsConfiguration gc") ;
      appendNewLine      (code) ;
      code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


    code.append ("protected " + getClassName() + "_Abstract" + "(java.awt.GraphicsConfiguration gc)");
    openBlock ( code ) ;


    code.append ("super(gc);") ;
    appendNewLine(code) ;

  if (isExternalizeStrings()) {
       code.append ("try") ;
       openBlock         (code) ;

       String resourceBundleName = getResourceBundleName() ;

       code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
       code.append ("\"" + resourceBundleName + "\");") ;

       closeBlockText     (code, " /* End try */") ;

       code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
       openBlock         (code) ;
       closeBlockText     (code, " /* End catch */") ;

    }

   
    code.append ("_" + getMainObject().getName() + " = ") ;
    code.append ("init_" + getMainObject().getName() + "(this);") ;
    appendNewLine(code) ;

    closeBlockText(code, " /* End of Method: Constructor */") ;

    appendLines(code, 2) ;
    
  }


  /**
   * super(owner, gc) variant, emitted for window main classes.
   */
  private void appendWindowConstructor (StringBuffer code) {
    appendLines(code, 2) ;
    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: Constructor") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param Window owner,GraphicsConfiguration gc") ;
      appendNewLine      (code) ;
      code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


    code.append ("protected " + getClassName() + "_Abstract" + "" +
                 "(java.awt.Window owner,java.awt.GraphicsConfiguration gc)");
    openBlock ( code ) ;


    code.append ("super(owner,gc);") ;
    appendNewLine(code) ;

    if (isExternalizeStrings()) {
       code.append ("try") ;
       openBlock         (code) ;

       String resourceBundleName = getResourceBundleName() ;

       code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
       code.append ("\"" + resourceBundleName + "\");") ;

       closeBlockText     (code, " /* End try */") ;

       code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
       openBlock         (code) ;
       closeBlockText     (code, " /* End catch */") ;

    }

   
    code.append ("_" + getMainObject().getName() + " = ") ;
    code.append ("init_" + getMainObject().getName() + "(this);") ;
    appendNewLine(code) ;

    closeBlockText(code, " /* End of Method: Constructor */") ;

    appendLines(code, 2) ;
    
  }


  /**
   * super(owner) with a Window owner, emitted for window main classes.
   */
  private void appendWindowOwnerConstructor (StringBuffer code) {
    appendLines(code, 2) ;
    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: Constructor") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param Window owner") ;
      appendNewLine      (code) ;
      code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


    code.append ("protected " + getClassName() + "_Abstract" + "(java.awt.Window owner)");
    openBlock ( code ) ;


    code.append ("super(owner);") ;
    appendNewLine(code) ;

    if (isExternalizeStrings()) {
       code.append ("try") ;
       openBlock         (code) ;

       String resourceBundleName = getResourceBundleName() ;

       code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
       code.append ("\"" + resourceBundleName + "\");") ;

       closeBlockText     (code, " /* End try */") ;

       code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
       openBlock         (code) ;
       closeBlockText     (code, " /* End catch */") ;

    }

   
    code.append ("_" + getMainObject().getName() + " = ") ;
    code.append ("init_" + getMainObject().getName() + "(this);") ;
    appendNewLine(code) ;

    closeBlockText(code, " /* End of Method: Constructor */") ;

    appendLines(code, 2) ;
    
  }


  /**
   * super(owner) with a Frame owner, emitted for window main classes.
   */
  private void appendFrameConstructor (StringBuffer code) {
    appendLines(code, 2) ;
    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: Constructor") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param Frame owner") ;
      appendNewLine      (code) ;
      code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


    code.append ("protected " + getClassName() + "_Abstract" + "(java.awt.Frame owner)");
    openBlock ( code ) ;


    code.append ("super(owner);") ;
    appendNewLine(code) ;

    if (isExternalizeStrings()) {
       code.append ("try") ;
       openBlock         (code) ;

       String resourceBundleName = getResourceBundleName() ;

       code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
       code.append ("\"" + resourceBundleName + "\");") ;

       closeBlockText     (code, " /* End try */") ;

       code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
       openBlock         (code) ;
       closeBlockText     (code, " /* End catch */") ;

    }

   
    code.append ("_" + getMainObject().getName() + " = ") ;
    code.append ("init_" + getMainObject().getName() + "(this);") ;
    appendNewLine(code) ;

    closeBlockText(code, " /* End of Method: Constructor */") ;

    appendLines(code, 2) ;
    
  }


  /**
   * super(owner) with a Frame owner, emitted for dialog main classes.
   */
  private void appendFrameOwnerConstructor (StringBuffer code) {
    appendLines(code, 2) ;
    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: Constructor") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param Frame owner") ;
      appendNewLine      (code) ;
      code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


    code.append ("protected " + getClassName() + "_Abstract" + "(java.awt.Frame owner)");
    openBlock ( code ) ;


    code.append ("super(owner);") ;
    appendNewLine(code) ;

    if (isExternalizeStrings()) {
       code.append ("try") ;
       openBlock         (code) ;

       String resourceBundleName = getResourceBundleName() ;

       code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
       code.append ("\"" + resourceBundleName + "\");") ;

       closeBlockText     (code, " /* End try */") ;

       code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
       openBlock         (code) ;
       closeBlockText     (code, " /* End catch */") ;

    }

   
    code.append ("_" + getMainObject().getName() + " = ") ;
    code.append ("init_" + getMainObject().getName() + "(this);") ;
    appendNewLine(code) ;

    closeBlockText(code, " /* End of Method: Constructor */") ;

    appendLines(code, 2) ;
    
  }


  /**
   * super(owner) with a Dialog owner, emitted for dialog main classes.
   */
  private void appendDialogConstructor (StringBuffer code) {
    appendLines(code, 2) ;
    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: Constructor") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param Dialog owner") ;
      appendNewLine      (code) ;
      code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


    code.append ("protected " + getClassName() + "_Abstract" + "(java.awt.Dialog owner)");
    openBlock ( code ) ;


    code.append ("super(owner);") ;
    appendNewLine(code) ;

    if (isExternalizeStrings()) {
       code.append ("try") ;
       openBlock         (code) ;

       String resourceBundleName = getResourceBundleName() ;

       code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
       code.append ("\"" + resourceBundleName + "\");") ;

       closeBlockText     (code, " /* End try */") ;

       code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
       openBlock         (code) ;
       closeBlockText     (code, " /* End catch */") ;

    }

   
    code.append ("_" + getMainObject().getName() + " = ") ;
    code.append ("init_" + getMainObject().getName() + "(this);") ;
    appendNewLine(code) ;

    closeBlockText(code, " /* End of Method: Constructor */") ;

    appendLines(code, 2) ;
    
  }



  /**
   * GraphicsConfiguration constructor emitted for frame main classes.
   */
  private void appendGraphicsConstructorAlt (StringBuffer code) {
    appendLines(code, 2) ;
    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: Constructor") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param GraphicsConfiguration gc") ;
      appendNewLine      (code) ;
      code.append    (" * @return Instance of " + getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


    code.append ("protected " + getClassName() + "_Abstract" + "(java.awt.GraphicsConfiguration gc)");
    openBlock ( code ) ;


    code.append ("super(gc);") ;
    appendNewLine(code) ;

  if (isExternalizeStrings()) {
       code.append ("try") ;
       openBlock         (code) ;

       String resourceBundleName = getResourceBundleName() ;

       code.append ("localizeResourceBundle = java.util.ResourceBundle.getBundle(") ;
       code.append ("\"" + resourceBundleName + "\");") ;

       closeBlockText     (code, " /* End try */") ;

       code.append    ("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;
       openBlock         (code) ;
       closeBlockText     (code, " /* End catch */") ;

    }

   
    code.append ("_" + getMainObject().getName() + " = ") ;
    code.append ("init_" + getMainObject().getName() + "(this);") ;
    appendNewLine(code) ;

    closeBlockText(code, " /* End of Method: Constructor */") ;

    appendLines(code, 2) ;
    
  }






  /**
   * Builds <filePath>_Abstract.java in memory, writes the properties file, then writes the source.
   * Returns the existing file's length when nothing changed, the generated length after writing,
   * or 0 when writing fails.
   */
  protected final int writeSourceFile() {
    // Initial buffer of 10 * 10 * 1024 = 102400 characters. For an existing file it becomes that
    // file's length plus 40960.
    int newLength = 10 * 10 * 1024;

    File existingFile = new File(getFilePath() + "_Abstract.java");
    if (existingFile.exists()) {
      newLength = (int) existingFile.length();

      // An unchanged design keeps its existing source file and nothing is regenerated.
      if (isDirty() == false) {
        return newLength;
      }

      newLength += 40 * 1024;
    }

    // The change counter and dirty flag are cleared before the text is built. setDirty also
    // refreshes the undo window title.
    changeCount = 0;
    setDirty(false);

    // The document takes over the properties panel while the code is generated. The focus events
    // are fired again further down.
    fireChange("setPropertiesPanelOwner", this, null);

    StringBuffer code = new StringBuffer(newLength);
    code.ensureCapacity(10 * 1024);
    
    // Generation must start at column 0, whatever an earlier run left in indentLevel.
    resetIndent();


    appendNewLine(code) ;

    // The field is used directly here. setPackageName and loadFile both store it already trimmed.
    if (packageName.length() != 0) {
       code.append("package ");
       code.append(this.packageName);
       code.append(";") ;
       appendLines(code, 2) ;
    }


    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * " + getClassName() + "_Abstract.java") ;
      appendNewLine      (code) ;
      code.append    (" * ") ;
      appendNewLine      (code) ;
      code.append    (" * All modification should be made in code named \"") ;
      code.append    (getClassName() + ".java\".") ;
      appendNewLine      (code) ;
      code.append    (" * WARNING: THIS CODE WILL BE REGENERATED.") ;
      appendNewLine      (code) ;
      code.append    (" * Do NOT modify this code. (i. e. \"") ;
      code.append    (getClassName() + "_Abstract.java") ;
      code.append    ("\").") ;
      appendNewLine      (code) ;
      code.append    (" * The content of this source code is always regenerated by VisualMust.") ;
      appendNewLine      (code) ;
      code.append    (" *") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendLines      (code, 2) ;

    code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Class:   ") ;

      // The AbstractAttribute option puts "abstract" both in the class comment and in the
      // declaration below.
      if (IdeOptions.AbstractAttribute) {
          code.append    ("abstract ") ;
      } 

      code.append    (getClassName() + "_Abstract") ;
      appendNewLine      (code) ;
    code.append    (" */") ;
    appendNewLine      (code) ;


      if (IdeOptions.AbstractAttribute) {
          code.append    ("abstract ") ;
      } 


    code.append ("class " + getClassName() + "_Abstract") ;

    if (this.getMainObject() != null) {
        code.append ("" + " extends ") ;
        
        if (this.getMainObject().getEmbeddedWithinScrollPane() == false )
        {
            code.append (this.getMainObject().getGuiClassName()) ;
        } else { 
            code.append (this.getMainObject().getGuiPaneClassName()) ;
        }
               
    }


    openBlock (code) ;

    // Only root GUI objects start a section. appendFieldDeclarations reaches their children.
    int objectCount_ = getObjectCount()   ;
    IdeObj newObject    ;
    for (int objectIndex = 0 ; objectIndex < objectCount_ ; objectIndex++) 
    {
      newObject = getObject(objectIndex) ;
      if (newObject != null && newObject.isRootGUI()) {

          code.append ("/* Variables declaration - " + newObject.getName() + " */") ;
          appendNewLine(code) ;
          appendFieldDeclarations (newObject, code) ;
          appendNewLine(code) ;

          code.append ("/* End of variables declaration - " + newObject.getName() + " */") ;
          appendLines(code, 2) ;
      }
    }




    // Fixed order of class members: bundle field, constructors, localize method, then one getter
    // group per root object.
    appendResourceBundleField        (code) ;

    appendConstructor                (code) ;


     appendLocalizeStringMethod       (code) ;

    for (int objectIndex = 0 ; objectIndex < objectCount_ ; objectIndex++) {
      // Reports the object index as progress.
      fireChange("setProgressBarValue", new Integer(0), new Integer(objectIndex));
      
      newObject    = getObject  (objectIndex);
      if (newObject != null && newObject.isRootGUI()) {
         appendScrollPaneGetter   (newObject, code);
         appendGetterMethod       (newObject, code);
         appendChildMethods       (newObject, code);
      }
    }

    appendImageIconMethod (code) ;


    appendLines(code, 2) ;

        code.append    ("/**") ;
      appendNewLine      (code) ;
      code.append    (" * Method: generalHandleException") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * {@link " + getClassName()) ;
      code.append    ("#generalHandleException") ;
      appendNewLine      (code) ;
      code.append    (" * This primitive method is overloaded by the \"") ;
      code.append    (getClassName()) ;
      code.append    (".java\" source code.}") ;
      code.append    (" <br>") ;
      appendNewLine      (code) ;
      code.append    (" * @param java.lang.Throwable exception") ;
      appendNewLine      (code) ;
      code.append    (" * @return void") ;
      appendNewLine      (code) ;
      
    code.append    (" */") ;
    appendNewLine      (code) ;
    
    // Empty handler that every generated catch block calls.
    code.append ("protected void generalHandleException(java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")") ;

    String comment = " /* This primitive method is overloaded by the \"" ;
    comment += getClassName() ;    
    comment += ".java\" source code. */" ;

    openBlockText       (code, comment) ;
    closeBlockText           (code, " /* End of Method: generalHandleException */") ;

    // Closes the class body with the class name in a trailing comment, followed by two newlines.
    closeBlockFull (code, 2 , " /* End of Class: " + getClassName() + "_Abstract   */") ;

    appendLines(code, 2) ;
    
    
    // The properties file is written before the source file, and its result is not used.
    writePropertiesFile   () ;
    
    // Fires the focus events again for the current object, after setPropertiesPanelOwner handed
    // the panel to the document above.
    setFocusedObject (getFocusedObject()) ;

    
    try {
          if ( true ) {
             // The old file is deleted and written anew. Its content is not kept.
             if ( existingFile.exists()) existingFile.delete() ;

             FileOutputStream dataFile = new FileOutputStream(existingFile);
             int dataFileLength        = code.length() ;
             // The buffer is sized to the whole text. PrintStream.println writes the
             // StringBuffer's text plus a line separator.
             BufferedOutputStream buff = new BufferedOutputStream(dataFile, dataFileLength);
             PrintStream stream        = new PrintStream(buff, false);
             stream.println(code);
             stream.close();
          }

          // The result is the character count of the generated text.
          newLength = code.length() ;
     } catch (Throwable e55)
     {
        return 0 ;
     }   

     return newLength ;     
     
  }

  









  /**
   * Writes <filePath>.properties with one key per String property of each object, as
   * name_property=value, and then lets each object add its own entries. Returns false when strings
   * are not externalized or when writing fails.
   */
  protected final boolean writePropertiesFile () {

     if (isExternalizeStrings() == false) return false ;

     StringBuffer code = new StringBuffer(10 * 10 * 1024);
     code.ensureCapacity(10 * 1024);
     int codeLength ;

     
     
     appendNewLine(code)  ;
     code.append ("#") ;
     appendNewLine(code)  ;
     code.append ("# Default Localize resources : " + getClassName() + ".properties") ;
     appendNewLine(code)  ;
     code.append ("# ") ;
     appendNewLine(code)  ;
     code.append ("# All modification should be made in files named :") ; 
     appendNewLine(code)  ;
     code.append ("# ") ;
     code.append ("\"" + getClassName() + "_en.properties\" or ") ;
     code.append ("\"" + getClassName() + "_fr.properties\" etc...") ;

      appendNewLine      (code) ;
      code.append    ("# WARNING: THIS CODE WILL BE REGENERATED.") ;
      appendNewLine      (code) ;
      code.append    ("# Do NOT modify this code. (i. e. \"") ;
      code.append    (getClassName() + ".properties") ;
      code.append    ("\").") ;
      appendNewLine      (code) ;
      code.append    ("# The content of this source code is always regenerated by VisualMust.") ;
      appendNewLine      (code) ;
    code.append ("#") ;
    appendLines      (code, 2) ;


    IdeObj newObject    ;
    int objectCount_ = getObjectCount()   ;
    for (int objectIndex = 0 ; objectIndex < objectCount_ ; objectIndex++) 
    {
      newObject = getObject(objectIndex) ;
      // Objects with flag 2L set are left out, both their properties and their generateLocalize
      // output.
      if ( (newObject == null) || newObject.hasFlag(2L)) continue ;

      BeanEditor chronos = newObject.getEditor() ;
      Enumeration enumeration = chronos.getBindings() ; 
      PropertyBinding binding ;
      PropertyValue pv    ;
       
      Class pt ;
      String value ;
      while (enumeration.hasMoreElements()) {
         binding = (PropertyBinding) enumeration.nextElement() ;
     
         pv = chronos.findValue(binding.getPropertyName()) ;
         if (pv != null) {
            
            pt  = binding.getDescriptor().getPropertyType() ;
            
            // Only String-typed properties are written. Other types stay in the generated code.
            if (String.class.isAssignableFrom(pt)) {
                  value = newObject.formatPropertyValue (pv, true) ;
                  // Any non-null formatted value passes this test.
                  if ( (value instanceof String)) {
                     
                     String propertyName = pv.getPropertyName() ;
                     
                     if ( newObject.shouldGenerateProperty (pt, propertyName, value)) {

                        boolean okToGenerate = true ;
                        
                        // The tabbed title is written under the key "tabbedTitle".
                        if (propertyName.equals("Ide-TabbedTitle")) {
                           propertyName = "tabbedTitle" ;
                           
                           // a tabbed title only counts inside a tabbed pane
                           if ((newObject.getParent() == null) || 
                               (JTabbedPane.class.isAssignableFrom( newObject.getParent().getGuiClass()) == false)) {
                              okToGenerate = false ;
                           }
                        }
                        
                        if (okToGenerate) {
                           code.append (newObject.getName() + "_" + propertyName) ;
                           code.append ("=") ;
                           // The first and last characters of the formatted value are dropped.
                           // Example: component "ok", property "label" and a formatted value
                           // "[Go]" give the line "ok_label=Go".
                           code.append (value.substring(1, value.length()-1)) ;
                           appendNewLine      (code) ;
                        }
                        
                     }
                     
                  }
            }
            
         }
         

      }


      // Runs for each object not skipped above, after its bindings have been written.
      newObject.generateLocalize (code) ;
      
    }

    appendLines(code, 2) ;

    
    try {
          // The file is overwritten without a backup.
          String file = getFilePath() + ".properties" ;

          File existingFile = new File(file) ;
          FileOutputStream fileOut  = new FileOutputStream(existingFile);


          codeLength = code.length() ;

          BufferedOutputStream buff = new BufferedOutputStream(fileOut, codeLength);
          PrintStream stream        = new PrintStream(buff, false);

          stream.println(code.substring(0, codeLength)) ;
          stream.close()  ;
          
     } catch (Throwable e55)
     {
       return false ;
     }   
     
  
     
     
     return true ;
  
  }


  /**
   * Must be set before showUndoRedoWindow or initRecoveryFile creates the undo window, which adds
   * itself to this container.
   */
  protected final void setContainer (Container container) {
     this.container = container ;
  }


  
  /**
   * Creates the undo window on first use, and its constructor adds it to the container; an
   * existing window is de-iconified instead. The window is then moved back into view if needed,
   * shown or hidden, and the choice is stored in IdeOptions.
   */
  protected final void showUndoRedoWindow(boolean show) {
     if (  this.undoRedoWindow == null) this.undoRedoWindow = new UndoRedoFrame(this, this) ;
     else {
        try {
           this.undoRedoWindow.setIcon(false) ;
        } catch (Throwable e) {
        }
     }

     // Example: desktop width 800 and a window at x 700 with width 300. Its middle at 850 is past
     // 800, so it moves to 0,0. A negative x or y also moves it.
     Dimension desktopSize  = this.undoRedoWindow.getParent().getSize() ;
     Dimension componentSize = this.undoRedoWindow.getSize()   ;
     Point point = this.undoRedoWindow.getLocation() ;

     // bring the window back if it is mostly outside of the desktop
     if ((((point.x + (componentSize.width / 2)) > desktopSize.width) ||
         (point.y + (componentSize.height / 2)) > desktopSize.height) ||
         (point.x < 0) ||
         (point.y < 0)) {

        this.undoRedoWindow.setLocation (0,0) ;
     }

     IdeOptions.UndoRedoWindowIsVisible = show ;
     
     // setSelected can be vetoed with an exception, and any failure here is ignored.
     try {
        this.undoRedoWindow.moveToFront() ;
        this.undoRedoWindow.setVisible(show) ;
        this.undoRedoWindow.setSelected(show) ;
     } catch (Throwable e55)
     {
     }

  }


  
  protected final String getFilePath () { return filePath ; }
  protected final String getClassName () { return className ; }


  /**
   * False for both a null and an empty name.
   */
  protected final boolean hasClassName () {
     if (className == null || className.length() == 0) return false ;
     return true ;
  }



  protected final UndoRedoFrame getUndoRedoWindow () { return undoRedoWindow ; }




  /**
   * Returns the document to its empty state. It closes the undo window and the recovery log,
   * clears settings and paths, disposes every object and starts a new list. Listeners get a
   * "Cleanup" event.
   */
  protected final void cleanup() {

     if (this.undoRedoWindow != null) {
        this.undoRedoWindow.setVisible(false) ;
        this.container.remove(this.undoRedoWindow) ;
        try  {
           this.undoRedoWindow.dispose() ;
        } catch (Throwable e) {
        }
        this.undoRedoWindow = null ;
     }

     // The log is closed first, then copied into the numbered recovery backups.
     if (recoveryFile != null) 
     {
        try  {
           recoveryFile.close() ;
           String source = getRecoveryFilePath() ;
           backupRecoveryFile(source) ;
        } catch (Throwable e) {
        }
     }
  
     // Logging stays off until initRecoveryFile opens a new log.
     odbFile = null ;
     recoveryFile = null ;
     inTransaction = false ;

     packageName = "";
     externalizeStrings = false; 
     mainObjPosition = -1 ;

     filePath = null ;
     className = null ;

     changeCount = 0 ;

     setDirty (false) ;
     

     indentLevel = 0 ;

     // Each non-null object is disposed before the list is replaced.
     int itemCount = getObjectCount() ;

     IdeObj obj    ;
     for (int index = 0 ; index < itemCount ; index++) {
        obj = getObject (index) ;
        if (obj != null) obj.dispose() ;
     }

     objects = new BoundedSlotList  () ;

     fireBooleanChange("Cleanup", false, true);

  }
  


  /**
   * Runs cleanup and fires "Dispose", then drops the object list, container, bundle and listener
   * support. objects is null afterwards, so the object-list methods cannot be called on this
   * document.
   */
  protected final void dispose () {
     cleanup() ;

     fireBooleanChange("Dispose", false, true);
     
     objects = null ;

     odbFile = null ;
     recoveryFile = null ;

     mainObjPosition = -1 ;
     container = null ;
     resourceBundle = null ;
     changeSupport = null ;
     indentString = null ;
     aliasMethods = new java.util.Vector() ;

     objectsByName = new Hashtable () ;
     auxTable = new Hashtable() ;

  }





  /**
   * Number of slots, which can include empty ones. Callers check what getObject returns for null.
   */
  protected final int getObjectCount() {
     return objects.getSize();
  }


  
  protected final void addObjectAt (IdeObj obj, int position) {
     objects.insert(obj, position);
  }


  
  /**
   * Puts the object at the given slot. placeObject makes the same call.
   */
  protected final void moveObject (IdeObj obj, int position) {
     objects.set(obj, position);
  }


  
  /**
   * Stores the object at its own index. addObject calls this with new objects, so indexOf's -1 for
   * an unlisted object is passed through as the position.
   */
  protected final void refreshObjectIndex (IdeObj obj) {
     objects.set(obj, objects.indexOf(obj));
  }


  
  protected final void placeObject (IdeObj obj, int position) {
     objects.set(obj, position);
  }


  
  /**
   * Removes the slot when the object is found. The name index entry is removed even when the
   * object was not in the list.
   */
  protected final void removeObject(IdeObj obj) {
    int index = objects.indexOf(obj) ;
    
    if ( index != -1)
    {
       objects.removeAt (index);
    }

    if (obj != null) {
       if (obj.getName() != null) {
          objectsByName.remove(obj.getName());
       }
    }
    
  }


  
  /**
   * Reads the object before its slot is removed, so its name can still be taken out of the index.
   */
  protected final void removeObjectAt(int position) {
    IdeObj obj = getObject (position);
    objects.removeAt (position);
    
    if (obj != null) {
       if (obj.getName() != null) {
          objectsByName.remove(obj.getName());
       }
    }
    
  }







  /**
   * Called after a rename: drops the old key and indexes the object under its current name. Each
   * step is skipped for a null name.
   */
  protected void updateNameIndex (IdeObj obj, String oldName) {
    if (oldName != null) {
      objectsByName.remove(new String("") + oldName);
    }

    if (obj != null) {
      if (obj.getName() != null) {
        objectsByName.put(obj.getName(), obj);
      }
    }

  }



  protected final int indexOf(IdeObj obj) {
     return objects.indexOf(obj);
  }


  protected final IdeObj getObject(int position) {
     return  (IdeObj) objects.get(position);
  }


  /**
   * Linear scan in slot order that returns the first object whose name equals the given one. name
   * must not be null.
   */
  protected final IdeObj findObjectByName(String name) {
     IdeObj resultValue ;
     for (int index = 0 ; index < getObjectCount() ; index++) {
        resultValue = getObject (index);
        if (resultValue != null) {
           if (name.equals(resultValue.getName())) {
              return resultValue;
           }
        }
     }

     return null ;
  }


  // record layout: length, kind, options, positions, names, bounds, events, properties, children
  private boolean writeObject (
    RandomAccessFile file, 
    IdeObj obj,
    boolean wheatherWriteSourceCode) {

     // Writes one object record and then, recursively, one record per child, each with its own
     // length. Returns false on the first failure.
     StringHolder eventSetInfo ;
     String eventMethodName ;
     Segment2 root, methodBranch ;
     

     long firstPos, lastPos ;


     try {
       // The record starts with an int placeholder, which is replaced by the record length once
       // the whole record is written.
       firstPos = file.getFilePointer() ;
       file.writeInt(0) ;



       file.writeShort(obj.getKind()) ;


       file.writeLong(obj.getFlags()) ;

       file.writeInt(obj.getObjectPosition()) ;

       // Parent slot and position among the parent's children, or -1 and -1 for a root.
       // readObject2 reattaches objects with these values.
       if (obj.getParent() != null) {
          file.writeInt(obj.getParent().getObjectPosition()) ;
          file.writeInt(obj.getParent().getChildPosition(obj)) ;
       } else {
          file.writeInt(-1) ;
          file.writeInt(-1) ;
       }


       file.writeUTF(obj.getName()           ) ;
       file.writeUTF(obj.getIdeClassName()       ) ;
       // An empty name marks an object without a GUI class. readObject2 then skips setGuiClass.
       if (obj.getGuiClass()    != null) {
          file.writeUTF(obj.getGuiClass().getName()) ;
       } else {
          file.writeUTF("") ;
       }

       file.writeInt(obj.getX())  ;
       file.writeInt(obj.getY())  ;

       file.writeInt(obj.getWidth())  ;
       file.writeInt(obj.getHeight())  ;


       int eventCount_ = obj.getEventCount() ;
       file.writeInt(eventCount_) ;
       
       for (int eventIndex = 0 ; eventIndex < eventCount_ ; eventIndex++) {
           eventSetInfo = obj.getEventEntry(eventIndex) ;

           file.writeUTF(eventSetInfo.text) ;
           
           String value = "" ;
           // The method source is included only on request, and only when the current Segment2
           // root has a method with the event's method name. Otherwise length 0 is stored.
           if (wheatherWriteSourceCode) {
              eventMethodName = obj.getEventMethodName(eventSetInfo.text) ;
              if (eventMethodName != null) {
                 root = Segment2.getCurrentRoot() ;
                 if (root != null) {
                    methodBranch = root.findMethod ( eventMethodName ) ;
                    if (methodBranch != null) {
                       value = methodBranch.getText() ;
                    }
                 }
               }
           }

           // writeBytes keeps only the low 8 bits of each char. readObject2 decodes them as
           // ISO-8859-1, which round-trips characters up to 0xFF.
           file.writeInt(value.length()) ;
           file.writeBytes(value) ;
       }


     } catch (Throwable e)   {
        System.out.println(obj.getName()) ;
        printError  (e);
        return false ;
     }
    
     
     // These failures return without writing back the length, so the placeholder stays 0.
     if (obj.writeProperties(file) == false) return false ;


     if (obj.save(file) == false) return false ;
     
     

     try {
       // The pointer is restored afterwards, so children are written behind this record.
       lastPos = file.getFilePointer() ;
    
       // the record length is written back into the first int
       file.seek(firstPos);
       file.writeInt((int) (lastPos - firstPos));
       
       file.seek(lastPos);
     } catch (Throwable e)   {
       printError(e);
       return false ;
     }
       
    // Children are written after this record's length is set, so each one is a separate record
    // following its parent.
    IdeObj childObj;
    int i =0;
    int childCount_ = obj.getChildrenCount()              ; 
    for (i = 0 ; i < childCount_ ; i++) 
    {
      childObj = obj.getChild(i)                           ;
      
      if (writeObject(file, childObj, wheatherWriteSourceCode) == false)
      {
         return false ;
      }

    }
    
    return true ;

  }


  /**
   * Example: "src/ui/MainPanel" keeps that path and gives the class name "MainPanel". Backslashes
   * are turned into slashes after the platform has split off the name.
   */
  protected final void setFilePath( String filePath ) {
     File tempFile = new File(filePath);
     this.filePath = tempFile.getPath() ;
     
     this.filePath = this.filePath.replace (  '\\', '/') ;

     className = tempFile.getName() ;

  }

 

  /**
   * Copies a file and keeps its last-modified time. A missing source counts as success, and any
   * error returns false.
   */
  protected final boolean copyFile (String filePathFrom, String filePathTo) {
     try {
        File fileFrom = new File (filePathFrom) ;
        
        if (fileFrom.exists() == false) return true ;

        long lastModifiedTime = fileFrom.lastModified() ;
        
        File fileTo = new File (filePathTo) ;

        FileInputStream fileIn = new FileInputStream(fileFrom)                  ; 
        int dataFileLength     = (int) (fileFrom.length()) ;
        // BufferedInputStream and BufferedOutputStream reject a size of 0, so an empty file still
        // gets a 1-byte buffer.
        BufferedInputStream buff = new BufferedInputStream(fileIn, Math.max(dataFileLength, 1)) ;

        byte[] buffer = new byte[dataFileLength] ;

        try {
           // One read call is made for the whole buffer, which is sized to the file length.
           buff.read(buffer) ;
        } finally {
           buff.close() ;
        }

        FileOutputStream fileOut  = new FileOutputStream(fileTo);
        BufferedOutputStream buffOut = new BufferedOutputStream(fileOut, Math.max(dataFileLength, 1));
        
        try {
           buffOut.write(buffer);
        } finally {
           buffOut.close()  ;
        }
        
        fileTo.setLastModified(lastModifiedTime) ;
        
     } catch  (Throwable e) {
        return false ;
     }

     return true ;
     
  }
  


  // keeps up to BackupsMaxPerFile numbered copies in the backups directory
  protected final boolean backupFile (String filePath) {
     try {
        File existingFile  = new File (filePath) ;
        
        if (existingFile.exists() == false) return true ;
        
        String backupsDirectory = IdeOptions.BackupsDirectory ;
        
        int  maxBackups = IdeOptions.BackupsMaxPerFile ;

        // A maximum of 0 turns backups off.
        if (maxBackups == 0) return true ;
        
        existingFile.lastModified() ;

        // Separators are searched as "/", then "\", then ":". A path with none leaves -1,
        // substring throws, and the method returns false.
        int slashPosition = filePath.lastIndexOf("/") ;
        if (slashPosition == -1) {
           slashPosition = filePath.lastIndexOf("\\") ;
           if (slashPosition == -1) {
              slashPosition = filePath.lastIndexOf(":") ;
           }
        }


        String zooPath  = filePath.substring(0, slashPosition) ;
        String aimPath  = zooPath + "/" + backupsDirectory ;
        
        File aimFolder = new File (aimPath) ;
        // mkdir has no effect when the folder already exists.
        aimFolder.mkdir() ;
        
        String aimFilePath = aimPath + "/" + filePath.substring( slashPosition + 1 ) ;
        
        // Example with BackupsMaxPerFile 3: name.1 becomes name.2, name.0 becomes name.1, and then
        // the current file is copied to name.0. An existing target is deleted first so renameTo
        // can succeed.
        for (int i=maxBackups-1; i>0 ; i--) {
           String filePathAim  = aimFilePath + "." + (i - 0         ) ;
           String filePathFrom = aimFilePath + "." + (i - 1          ) ;
           
           File fileFrom        = new File (filePathFrom) ;
           File fileTo          = new File (filePathAim ) ;
     
           if (fileTo.exists()) fileTo.delete() ;
           fileFrom.renameTo(fileTo) ;
           
        }

        boolean itWorked = copyFile (filePath, aimFilePath + "." + 0) ;
        
        if (itWorked == false) return false ;


     } catch  (Throwable e) {
        e.printStackTrace();
        return false ;
     }

     return true ;

  }
  
  /**
   * Same rotation as backupFile, but the numbered copies sit next to the given file, which already
   * lives in the backups folder.
   */
  protected final boolean backupRecoveryFile(String originalPath) {
     try {
        File aimFile  = new File (originalPath) ;
        
        if (aimFile.exists() == false) return true ;
        
        String backupsDirectory = IdeOptions.BackupsDirectory ;
        
        int maxBackups = IdeOptions.BackupsMaxPerFile ;

        if (maxBackups == 0) return true ;
        
        for (int i=maxBackups-1; i>0 ; i--) {
           String filePathTo   = originalPath + "." + (i - 0         ) ;
           String filePathFrom = originalPath + "." + (i - 1          ) ;
           
           File fileFrom        = new File (filePathFrom) ;
           File fileTo          = new File (filePathTo ) ;

           if (fileTo.exists()) fileTo.delete() ;
           fileFrom.renameTo(fileTo) ;
        }

        String aimFileName = originalPath + "." + 0 ;

        boolean itWorked = copyFile (originalPath, aimFileName) ;
        if (itWorked == false) return false ;
        
     } catch  (Throwable e) {
        e.printStackTrace();
        return false ;
     }

     return true ;

  }


  /**
   * Uses the first frame the application created as the parent for dialogs.
   */
  protected Component getParentFrame() {
     return Frame.getFrames()[0];
  }



  /**
   * Binds the document to a new path and writes the current design there, returning saveFile's
   * result.
   */
  protected final long openFile( String filePath ) {
     setFilePath (filePath) ;
     return saveFile() ;

  }



  /**
   * Writes the design to <filePath>.odb after backing up the old file. Returns the file length, 0
   * when writing fails, or -1 when the reflective writer cannot be called.
   */
  protected final long saveFile(  ) {

     // Focus is cleared first, so no object owns the properties panel while the design is written.
     setFocusedObject(null) ;

     backupFile(filePath + ".odb") ;
     
     
     long filePosition = 0 ;

     File existingFile = new File(filePath + ".odb");
     
     try {

        odbFile = new RandomAccessFile(existingFile, "rw");
        
        // Carries the document settings and the format level to the writer that is called
        // reflectively.
        IdeRMCB recoveryManager = new IdeRMCB((short) ODB_LEVEL) ;
  
        recoveryManager.OdbPackage        = this.packageName        ;
        recoveryManager.externalizeString = this.externalizeStrings ;
        recoveryManager.mainObjPosition   = this.mainObjPosition   ;
  
        recoveryManager.RecoveryManagerRestart = this.recoveryManagerRestart ;

 		  // setdownOdb is found by name through LicenseClassLoader and invoked reflectively. A
 		  // false rc aborts with 0; any exception aborts with -1 after the license fields in
 		  // IdeOptions are cleared. Both paths also empty the recovery log.
 		  try {  

           Class recoveryManagerClass = new LicenseClassLoader().findClass("jbc.ide.IdeRecoveryManager")  ;
           Object objToReflect = recoveryManagerClass.newInstance() ;

           Method methodToReflect = recoveryManagerClass.getMethod(
                                       "setdownOdb", 
                                       new Class[] {RandomAccessFile.class, IdeRMCB.class}) ;

           Object[] params = new Object[] {odbFile, recoveryManager} ;

		     methodToReflect.invoke(objToReflect, params) ;

           if (recoveryManager.rc == false) {
               odbFile.close() ;
               recoveryFile.setLength(0) ;
               return 0 ;
           }

        } catch (Throwable e) {

           odbFile.close() ;

           IdeOptions.LicenseTo      = "*** UNREGISTERED VERSION ***"  ;
           IdeOptions.SerialNumber   = ""                           ;
           IdeOptions.LicenseKey     = ""                           ;

           recoveryFile.setLength(0) ;

           return -1 ;
        
        }
        
        
        

        // The slot count goes first. loadFile reads it to claim slot count - 1 before placing
        // records.
        odbFile.writeInt(this.getObjectCount()) ; 

        IdeObj oggetto ;

        for (int n = 0 ; n < this.getObjectCount() ; n ++) {
           fireChange("setProgressBarValue", new Integer(0), new Integer(n));

           oggetto = getObject(n) ;

           // Only roots are passed in here. writeObject writes each child's record after its
           // parent's.
           if (oggetto != null && oggetto.getParent() == null) {
              if (writeObject(odbFile, oggetto, true) == false) {
                 odbFile.close() ;
                 return 0 ;
              }
           }

        }

        // A zero int where a record length would be ends the list, and loadFile stops there.
        odbFile.writeInt(0) ;



         // Truncating at the current position removes the tail of a longer earlier file.
         filePosition = odbFile.getFilePointer() ;
         odbFile.setLength(filePosition) ;
         
         odbFile.close() ;

     } catch (Throwable e)   {
        System.out.println(filePath + " " + e.getMessage()) ;
        printError  (e);
        try {
           odbFile.close() ;
        } catch (Throwable e55) {
        }
        return 0 ;
     }


     return filePosition ;

  }




  /**
   * Puts a new object into the list, names it and attaches it to its parent. When a transaction is
   * active, it logs the object as one "New" record that contains the object's serialized form.
   */
  private void addObject (IdeObj obj, IdeObj parent, int x, int y) {

     // Logging is switched off while the object is set up, and the caller's state is restored
     // afterwards, so only the single record below is written.
     boolean enableTransactionHandler = isInTransaction() ;
     setInTransaction(false) ;
     
     refreshObjectIndex(obj) ;

     obj.setX(x) ;
     obj.setY(y) ;
     obj.setOwner(this) ;
     // Every new object starts with its default name.
     obj.setName(obj.getDefaultName()) ;
     
     fireChange("New", null, obj) ;

     obj.setParent (parent) ;

     if (parent != null)
     {
       // For a child, the GridLayoutEditor gets the object's x and its bottom y.
       new GridLayoutEditor(parent, obj, x, (y + obj.getHeight()));
     }

     setInTransaction(enableTransactionHandler) ;
     
     // logChange, then writeObjectRecord, then commitChange. In this order, redo can rebuild the
     // object from the chain stored right behind the record header.
     if (isInTransaction()) {
        logChange(obj, "New", "", "Component", "Component", false) ;

        writeObjectRecord(obj) ;

        commitChange() ;
     }


     // A root object tells its listeners that it was added to the root.
     if (parent == null) {
        obj.firePropertyChange("AddToRoot", null, obj) ;
     }

  }





  /**
   * Copies through a fresh instance of the source's class and copyFrom, then adds the copy like a
   * new object. Returns null, with the transaction flag restored, when copying fails.
   */
  protected final IdeObj copyObject (IdeObj source, IdeObj parent, int x, int y) {

     boolean enableTransactionHandler = isInTransaction() ;
     setInTransaction(false) ;

     IdeObj copy ;
     try {
        copy = (IdeObj)source.getClass().newInstance() ;
        copy.copyFrom(source) ;
     } catch (Throwable e) {
        printError(e);
        setInTransaction(enableTransactionHandler) ;
        return null ;
     }

     setInTransaction(enableTransactionHandler) ;
     
     addObject(copy, parent, x, y) ;
     
     return copy ;

  }




  /**
   * Creates an object by class name with its no-argument constructor and adds it. An unknown class
   * returns null.
   */
  protected final IdeObj createObject (String type, IdeObj parent, int x, int y) {
     IdeObj newObj ;
     try {
        newObj = (IdeObj)Class.forName(type).newInstance() ;
     } catch (Throwable e) {
        printError(e);
        return null ;
     }

     addObject (newObj, parent, x, y) ;
        
     return newObj ;

  }



  /**
   * Reads one record in writeObject's layout, creates and places the object, and leaves the file
   * pointer at the record's end. Returns null when the record cannot be read or when the user
   * stops after a class error.
   */
  private IdeObj readObject2 (RandomAccessFile file) {

     long firstPos = 0 ;
     int length = 0 ;

     int objectPosition = 0 ;
     int parentPosition = 0 ;
     int childPosition = 0 ;
     
     String ideClassName = null ;
     String name = null ;
     String guiClassName = null ;
     long ibOptions = 0 ;
     

     try {
        
        firstPos = file.getFilePointer() ;
        // length counts from firstPos, so the final seek to firstPos + length lands on the next
        // record.
        length   = file.readInt() ;

        // The stored kind is read past and not used.
        file.readShort() ;
        

        ibOptions = file.readLong() ;


        objectPosition = file.readInt() ;

        parentPosition = file.readInt() ;
        childPosition  = file.readInt() ;
        
        name           = file.readUTF() ;
        ideClassName   = file.readUTF() ;
        guiClassName   = file.readUTF() ;

        // class names of older design files are mapped to the current ones
        if (ideClassName.startsWith("jbc.jade.Jade")) {
           // The prefix is 13 characters long: "jbc.jade.JadeBeanJButton" becomes
           // "jbc.ide.IdeBeanJButton".
           ideClassName = "jbc.ide.Ide" + ideClassName.substring(13) ;
        }
        if (guiClassName.startsWith("jbc.jade.Jade")) {
           guiClassName = "jbc.ide.Ide" + guiClassName.substring(13) ;
        }
        
        // GUI classes stored as wrapper component names are replaced by their plain Swing classes.
        if (guiClassName.startsWith("jbc.ide.IdeBeanJTableComponent"))        guiClassName = "javax.swing.JTable"      ;
        if (guiClassName.startsWith("jbc.ide.IdeBeanJTextAreaComponent"))     guiClassName = "javax.swing.JTextArea"   ;
        if (guiClassName.startsWith("jbc.ide.IdeBeanJTreeComponent"))         guiClassName = "javax.swing.JTree"       ;
        if (guiClassName.startsWith("jbc.ide.IdeBeanJListComponent"))         guiClassName = "javax.swing.JList"       ;

        if (guiClassName.startsWith("jbc.ide.IdeBeanJSliderComponent"))       guiClassName = "javax.swing.JSlider"     ;
        if (guiClassName.startsWith("jbc.ide.IdeBeanJSplitPaneComponent"))    guiClassName = "javax.swing.JSplitPane"  ;


        // Both older names of the internal frame bean map to the same current pair.
        if (ideClassName.equals("jbc.ide.IdeInternalFrameDesingTime")) {
           ideClassName = new String("jbc.ide.IdeInternalFrameIdeBean") ;
           guiClassName = new String("jbc.ide.IdeInternalFrame") ;
        }

        if (ideClassName.equals("jbc.ide.IdeInternalFrameJadeBean")) {
           ideClassName = new String("jbc.ide.IdeInternalFrameIdeBean") ;
           guiClassName = new String("jbc.ide.IdeInternalFrame") ;
        }
      
     } catch (Throwable e)   {
        printError  (e);
        return null ;
     }

     Class guiClass  = null ;

     IdeObj newObj ;
     
     try {

        // Instantiation needs a no-argument constructor. An empty GUI class name leaves the GUI
        // class unset.
        newObj = (IdeObj)Class.forName(ideClassName).newInstance() ;
        if (guiClassName.length() != 0) {
           guiClass  = Class.forName(guiClassName) ;
           newObj.setGuiClass(guiClass);
        }

     } catch (Throwable e)   {
        try {
           System.out.println("Class ERROR " + ideClassName + " " + guiClassName ) ;
           int response = JOptionPane.showConfirmDialog(
                            getParentFrame (), 
                            "You are attempting to reload an application design.\n" + 
                            "The \"" + guiClassName + "\" class is in error for the \"" + 
                            name + "\" component.\n" +
                            "\nDo you want to continue? " , 
                            "Class ERROR : " + guiClassName, 
                            JOptionPane.YES_NO_OPTION, 
                            JOptionPane.QUESTION_MESSAGE) ;  

           // Only Yes (0) continues. The object is then replaced by a label bean so the rest of
           // the design can load.
           if ( response != 0 ) {
              return null ;
           }


           newObj = (IdeObj)Class.forName("jbc.ide.IdeBeanJLabel").newInstance() ;
        } catch (Throwable e2)   {
           printError(e2);
           return null ;
        }
     }
    
     newObj.setIBOptions(ibOptions) ;

     // When the stored slot is already taken, -1 is used as the position instead.
     IdeObj userDev = getObject (objectPosition) ;
     if (userDev != null) {
        System.out.println(name + " overload " + userDev.getName()) ;
        objectPosition = -1 ;
     }

     placeObject(newObj, objectPosition) ;

     newObj.setOwner(this) ;

     newObj.setName(name) ;

     // A file of an older level marks the document dirty and maps the old creation method name to
     // the new one, for example " ok_CreateInstance" to " createInstance_ok".
     if (this.getOdbLevel () < ODB_LEVEL) {
        dirty = true  ;
        aliasMethods.addElement (
          new String[] {
            " " + newObj.getName() + "_CreateInstance", 
            " createInstance_" + newObj.getName() 
          });
     }
     
     fireChange("New", null, newObj) ;

     // Parent and child position are passed on as stored. A parent position of -1 marks a root,
     // which then gets "AddToRoot".
     newObj.setParentFromIdAt (parentPosition, childPosition) ;

     if (parentPosition == -1) {
        newObj.firePropertyChange("AddToRoot", null, newObj) ;
     }

     
     try {
        newObj.setX(file.readInt()) ;
        newObj.setY(file.readInt()) ;

        newObj.setWidth(file.readInt())  ;
        newObj.setHeight(file.readInt())  ;
        

        int eventCount_ = file.readInt() ;
        // One entry per event: its name, then the source length and bytes, decoded as ISO-8859-1.
        while (eventCount_ != 0) {
           String eventName = file.readUTF()    ;

           byte[] buffer = new byte[file.readInt()]    ;
           file.read(buffer) ;
           
           String methodSource = new String(buffer, "ISO-8859-1") ;
           if (eventName != null) newObj.setEvent (eventName, methodSource) ;

           eventCount_ -- ;
        }


     } catch (Throwable e)   {
       System.out.println(newObj.getName()) ;
       printError(e);
       return null ;
     }

     
     // Property and restore failures are only logged, and the object is still returned.
     if (newObj.readProperties(file) == false) 
     {
         System.out.println("RESTORE-OBJECT ERROR " + newObj.getName()) ;
     }

     if (newObj.restore(file) == false) 
     {
         System.out.println("RESTORE-ERROR " + newObj.getName()) ;
     }

     try {
        // However much the property readers consumed, the pointer is moved to the record's end.
        file.seek (firstPos + length);        


     } catch (Throwable e)   {
        printError(e);
        return null ;
     }

     return newObj ;
     
  }
  

  /**
   * Reads <filePath>.odb into the list and opens the recovery log. Returns 0 when the file is
   * missing or unreadable, -1 when the reflective reader cannot be called, and otherwise
   * lastSequence.
   */
  protected final long loadFile( String filePath ) {
     setFilePath (filePath) ;
     

     // The alias and lookup tables start empty for every load.
     aliasMethods = new Vector() ;

     objectsByName = new Hashtable () ;
     auxTable = new Hashtable() ;
     
   try {
        File existingFile = new File(this.filePath + ".odb");

        if ( existingFile.exists() == false) return 0 ;    

        odbFile = new RandomAccessFile(existingFile, "r");
        
        
        IdeRMCB cc = null ;
  		  // setupOdb is invoked by name through LicenseClassLoader. A null or failed result ends
  		  // the load with 0; an exception ends it with -1 after the license fields in IdeOptions
  		  // are cleared.
  		  try {  


           Class recoveryManagerClass = new LicenseClassLoader().findClass("jbc.ide.IdeRecoveryManager")  ;
           Object objToReflect = recoveryManagerClass.newInstance() ;

           Method methodToReflect = recoveryManagerClass.getMethod(
                                       "setupOdb", 
                                       new Class[] {RandomAccessFile.class}) ;
                  
           Object[] params = new Object[] {odbFile} ;

           cc = (IdeRMCB)methodToReflect.invoke(objToReflect, params) ;

           if ( cc == null || cc.rc == false) {
              odbFile.close() ;
              return 0 ;
           }

        } catch (Throwable e) {
           IdeOptions.LicenseTo      = "*** UNREGISTERED VERSION ***"  ;
           IdeOptions.SerialNumber   = ""                           ;
           IdeOptions.LicenseKey     = ""                           ;

           return -1 ;
        }

        // The settings come from the IdeRMCB that setupOdb returned. A stored package "jbc.jade"
        // is mapped to "jbc.ide" only after LastPackageName has taken the stored value.
        odbLevel                 = cc.FileOdbLevel                ;
        packageName              = cc.OdbPackage.trim()           ;
        IdeOptions.LastPackageName  = packageName.trim()             ;

        externalizeStrings       = cc.externalizeString           ;
        mainObjPosition          = cc.mainObjPosition             ;
        recoveryManagerRestart   = cc.RecoveryManagerRestart      ;
        if (packageName.equals("jbc.jade")) packageName = "jbc.ide" ;

        // Setting slot count - 1 first claims the highest stored position before records are
        // placed at their positions.
        int guiObjectsCount = odbFile.readInt() ;
        if (guiObjectsCount > 0) {
           this.objects.set (null, guiObjectsCount - 1) ;
        }

        while ( true ) {

           long lastPosition = 0 ;
           lastPosition = odbFile.getFilePointer() ;
           
           fireChange("setProgressBarValue", new Integer(0), 
              new Integer(
                (int) lastPosition * 4
                )
              );
          
           // a zero length closes the list of records
           if (odbFile.readInt() == 0) {
              break ;
           }

           // The length was only peeked at, and readObject2 reads it again.
           odbFile.seek (lastPosition) ;
           
           if (readObject2( odbFile) == null) {
              System.out.println("ERROR - " + existingFile.getPath()) ;
              odbFile.close() ;
              return 0 ;
           }


        }
        

        odbFile.close(  ) ;
        

     } catch (Throwable e)   {
        try {
           odbFile.close() ;
        } catch (Throwable e55) {
        }
        System.out.println(this.filePath + " " + e.getMessage()) ;
        printError(e);
        return 0 ;
     }


    // The recovery log is opened only after the whole design is in place.
    initRecoveryFile () ;

    fireBooleanChange("Setup", false, true);

    // Stays 1 unless the undo window was recreated and scanned the log.
    return lastSequence ;
  }


  /**
   * Starts a new design at a path. No .odb is read; only the recovery log is opened.
   */
  protected boolean createFile( String filePath ) {
    
     setFilePath (filePath) ;

     initRecoveryFile () ;

     fireBooleanChange("Setup", false, true);
     
     return true ;

  }
   






  /**
   * Writes one tagged value: a tag byte, then the value in DataOutput form. Other classes are
   * Java-serialized and stored as an int length plus the bytes. Example: Integer 7 gives tag 2 and
   * four bytes, while an int[] takes the serialized path. Errors are only logged.
   */
  protected final void writeValue(RandomAccessFile file, Object value) {
    if (file == null) return ;

    try {

      Class voidClass = null ;
      
      if ( value != null ) {
          voidClass = value.getClass();
      }



      // Classes are compared exactly, so only the listed wrapper classes and String get compact
      // forms.
      if (voidClass == null) {
         file.writeByte(TYPE_NULL) ;
      } else if (voidClass == Integer.class) {
         file.writeByte(TYPE_INTEGER) ;
         file.writeInt((Integer)value) ;
      } else if (voidClass == Boolean.class) {
         file.writeByte(TYPE_BOOLEAN) ;
         file.writeBoolean((Boolean)value) ;
      } else if (voidClass == Byte.class) {
         file.writeByte(TYPE_BYTE) ;
         file.writeByte(((Byte)value).byteValue()) ;
      } else if (voidClass == Long.class) {
         file.writeByte(TYPE_LONG) ;
         file.writeLong((Long)value) ;
      } else if (voidClass == Float.class) {
         file.writeByte(TYPE_FLOAT) ;
         file.writeFloat((Float)value) ;
      } else if (voidClass == Double.class) {
         file.writeByte(TYPE_DOUBLE) ;
         file.writeDouble((Double)value) ;
      } else if (voidClass == Short.class) {
         file.writeByte(TYPE_SHORT) ;
         file.writeShort(((Short)value).shortValue()) ;
      } else if (voidClass == Character.class) {
         file.writeByte(TYPE_CHAR) ;
         file.writeChar(((Character)value).charValue()) ;
      } else if (voidClass == String.class) {
         file.writeByte(TYPE_STRING) ;
         file.writeUTF((String)value) ;

      } else {

         // The length prefix lets readValue read exactly the serialized bytes.
         file.writeByte(TYPE_SERIALIZED) ;

         ByteArrayOutputStream byteStream = new ByteArrayOutputStream(1024) ;
         ObjectOutputStream stream = new ObjectOutputStream(byteStream) ;

         stream.writeObject(value) ;
         stream.flush() ;

         file.writeInt(byteStream.size()) ;
         
         file.write(byteStream.toByteArray()) ;

         byteStream.close() ;

      }


     } catch (Throwable e) {
        printError(e);
     }

  }



  /**
   * Reads a value written by writeValue. A null file, a null tag, an unknown tag or a read error
   * all give null. An unknown tag consumes only its tag byte.
   */
  protected final Object readValue(RandomAccessFile file) {
    Object value = null ;

    if (file == null) return null ;

    try {

      switch (file.readByte()) {
         case TYPE_NULL:
            value = null ;
            break ;
            
         case TYPE_SERIALIZED:
            byte[] buffer = new byte[file.readInt()] ;
            file.readFully(buffer) ;

            ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer) ;

            value = new ObjectInputStream(byteStream).readObject() ;

            byteStream.close() ;

            break ;

         case TYPE_INTEGER:
            int data = file.readInt() ;
            value = new Integer(data) ;
            break ;
         case TYPE_BYTE:
            byte byteData = file.readByte() ;
            value = new Byte(byteData) ;
            break ;

         case TYPE_LONG:
            long longData = file.readLong() ;
            value = new Long(longData) ;
            break ;
         case TYPE_FLOAT:
            float floatData = file.readFloat() ;
            value = new Float(floatData) ;
            break ;
         case TYPE_DOUBLE:
            double doubleData = file.readDouble() ;
            value = new Double(doubleData) ;
            break ;
         case TYPE_SHORT:
            short shortData = file.readShort() ;
            value = new Short(shortData) ;
            break ;
         case TYPE_CHAR:
            char charData = file.readChar() ;
            value = new Character(charData) ;
            break ;
         case TYPE_BOOLEAN:
            boolean booleanData = file.readBoolean() ;
            value = new Boolean(booleanData) ;
            break ;
         case TYPE_STRING:
            value = file.readUTF() ;
            break ;
         default:
            break ;
      }


     } catch (Throwable e) {
        printError(e);
     }

     return value ;

  }



  protected final long getHeaderSize() {
     return headerSize ;
  }




   
  /**
   * Log path derived from filePath; see buildRecoveryPath.
   */
  protected final String getRecoveryFilePath() {
     return buildRecoveryPath (filePath) ;
  }


  
  /**
   * Example with BackupsDirectory "bak": "src/ui/MainPanel" gives "src/ui/bak/MainPanel.odb.rcv",
   * and the folder is created when it is missing. A path with no separator makes substring throw.
   */
  protected final String buildRecoveryPath (String filePath) {
     int slashPosition = filePath.lastIndexOf("/");
     if (slashPosition == -1) {
        slashPosition = filePath.lastIndexOf("\\");
        if (slashPosition == -1) {
           slashPosition = filePath.lastIndexOf(":");
        }
     }

     String slcDirectory = IdeOptions.BackupsDirectory ;

     String zooPath  = filePath.substring(0, slashPosition)  ;
     String aimPath  = zooPath + "/" + slcDirectory         ;
     File aimFolder = new File (aimPath) ;
     aimFolder.mkdir() ;

     aimPath = aimPath + "/" + filePath.substring( slashPosition + 1 ) + ".odb.rcv" ;
     return aimPath ;
  }




  /**
   * Opens or creates the recovery log. It writes a 24-byte header when the file is new, too short
   * or lacks the marker, then moves the pointer behind the last committed record and resets the
   * merge state and positions. Finally it recreates the undo window when the options say the
   * window is shown.
   */
  protected final void initRecoveryFile() {

     lastSequence = 1 ;
     lastObjIndex = -1 ;
     lastEventName = null ;
     lastValueOne = null ; 
     lastValueTwo = null ; 
     lastValueThree = null ;
     
     
     // Default used when the file cannot be opened at all.
     currentPosition = headerSize ;

     try {
           File existingFile = new File(getRecoveryFilePath()) ;
           
           recoveryFile = new RandomAccessFile(existingFile, "rw");
  
           // Header: the committed end twice, then the marker.
           if (recoveryFile.length() < headerSize)
           {
              recoveryFile.seek(0) ;

              recoveryFile.writeLong (headerSize) ;
              recoveryFile.writeLong (headerSize) ;
              recoveryFile.writeLong (headerMarker) ;
        
           } else 
           {
             recoveryFile.readLong() ;
             recoveryFile.readLong() ;
              
             // A wrong marker resets the header, which discards the end position of the old
             // records.
             if (recoveryFile.readLong() != headerMarker) 
             {
                recoveryFile.seek(0) ;
  
                recoveryFile.writeLong (headerSize) ;
                recoveryFile.writeLong (headerSize) ;
                recoveryFile.writeLong (headerMarker) ;

             }
  
             
             // continue behind the last committed record
             recoveryFile.seek(0) ;
             // Example: a header starting with 130 puts the pointer at 130; after a reset the
             // pointer is at 24.
             recoveryFile.seek(recoveryFile.readLong()) ;
  
           }
           
           currentPosition = recoveryFile.getFilePointer() ;

    } catch (Throwable e) 
    {
        // On any error the header is written again. If even that fails, logging is switched off by
        // dropping the file.
        try {
           recoveryFile.seek(0) ;
  
           recoveryFile.writeLong (headerSize) ;
           recoveryFile.writeLong (headerSize) ;
           recoveryFile.writeLong (headerMarker) ;

           currentPosition = recoveryFile.getFilePointer() ;

        } catch (Throwable e44) {
           recoveryFile = null ;
        }
        
    }
           
    // No record is pending, so the committed, pending and current positions all start at the end.
    committedPosition = currentPosition ;
    pendingPosition   = currentPosition ;


    // A recreated window rescans the newly opened log.
    if (container != null) {
       
        if (this.undoRedoWindow != null) {
           this.undoRedoWindow.setVisible(false) ;
           this.container.remove(this.undoRedoWindow) ;
           this.undoRedoWindow.dispose() ;
           this.undoRedoWindow = null ;
        }
       
       if (IdeOptions.UndoRedoWindowIsVisible) this.showUndoRedoWindow (true) ;
    }

  }




  /**
   * Errors are ignored, and a null file does nothing.
   */
  protected final void seekTo(long position) {
     try {
        if (recoveryFile != null) recoveryFile.seek(position) ;
     } catch (Throwable e2) {
     }
  }


  
  /**
   * Returns 0 both without a log and on errors. Callers treat 0 as "nothing to update".
   */
  protected final long getFilePosition () {
     if (recoveryFile == null) return 0 ;

     try {
        return recoveryFile.getFilePointer() ;
     } catch (Throwable e) {
        return 0 ;
     }

  }



  protected final boolean isInTransaction () {
      return this.inTransaction ;
  }
  

  /**
   * Without a log a transaction cannot start. The return value tells the caller whether logging is
   * on.
   */
  protected final boolean  setInTransaction (boolean value) {
        if (recoveryFile == null) this.inTransaction = false ;
        else                      this.inTransaction = value ;
        return this.inTransaction ;
  }


  /**
   * Appends the serialized object and its children to the current record, then a zero terminator
   * and the grid X and Y values of all siblings. Returns false without a log or on error.
   */
  protected final boolean writeObjectRecord (IdeObj obj) {
     if (recoveryFile == null) return false ;
     
     IdeObj childObject   ;
     int childCount ;

     // Logging is held off while the object is written and restored on every exit path.
     boolean recordRecoveryTransaction = this.inTransaction ;
     this.inTransaction = false ;
     
     if (writeObject (recoveryFile, obj, true) == false) 
     {
        this.inTransaction = recordRecoveryTransaction ;
        return false ;
     }

     try {
        // The zero int ends the record chain for readObjectChain.
        recoveryFile.writeInt(0) ;

        // the grid positions of all siblings follow the object records
        IdeObj parent = obj.getParent();
        if (parent != null) {
           childCount = parent.getChildrenCount();
        } else {
           childCount = 0;
        }

        // A root has no siblings, so both arrays are empty.
        int[] gridX = new int[childCount];
        int[] gridY = new int[childCount];

        for (int n = 0; n < gridX.length; n++) {
           childObject  = parent.getChild(n);
           gridX[n] = childObject.getGridX();
           gridY[n] = childObject.getGridY();
        }

        writeRecoveryValue(gridX);
        writeRecoveryValue(gridY);

     } catch (Throwable e) 
     {
        printError(e) ;
        this.inTransaction = recordRecoveryTransaction ;
        return false ;
     }


     this.inTransaction = recordRecoveryTransaction ;


     return true ;

  }



  /**
   * Reads the records that writeObjectRecord wrote, starting at the current pointer: objects until
   * a zero int, then the grid arrays, which are applied to the children of the first object's
   * parent. Returns that first object, or null when a record fails.
   */
  protected final IdeObj readObjectChain() {

     boolean recordRecoveryTransaction = this.inTransaction ;
     this.inTransaction = false ;

     IdeObj root = null ;
     
     try {

        while ( true ) {

           long recordPosition = recoveryFile.getFilePointer() ;

           // Peeks at the length; zero ends the chain.
           if (recoveryFile.readInt() == 0) break ;

           recoveryFile.seek(recordPosition) ;

           IdeObj tempObj = this.readObject2(recoveryFile) ;

           // The first record read is the logged object itself; the rest are its descendants.
           if (root == null) root = tempObj ;

           if (tempObj == null) {
              System.out.println("ERROR") ;

              this.inTransaction = recordRecoveryTransaction ;
              return null ;
           }
        }


        int[] gridX, gridY ;


        gridX = (int[])readRecoveryValue() ;

        gridY = (int[])readRecoveryValue() ;

        IdeObj parent = root.getParent() ;
        if (parent != null) {
           IdeObj childObject   ;
           for (int index = 0 ; index < gridX.length ; index ++) 
           {
              childObject = parent.getChild(index) ;
              childObject.applyGridX (gridX[index], false) ;
              childObject.applyGridY (gridY[index], false) ;
           }
        }


     } catch (Throwable e) 
     {
        printError (e) ;
     }
     
     this.inTransaction = recordRecoveryTransaction ;

     return root ;

  }



  /**
   * Clears the merge key so the next change always starts its own record. The empty strings keep
   * the equals calls in logChange from meeting null.
   */
  protected final void resetUndoState() {
     if (recoveryFile == null) return ;
     lastObjIndex = -1 ;
     lastEventName = new String("") ;
     lastValueOne  = new String("") ;
     lastValueTwo  = new String("") ;
     lastValueThree = new String("") ;
  }



  /**
   * Starts a change record: length placeholder, timestamp, object index, then the object name and
   * four strings. Returns true only when the change was merged into the previous record. In that
   * case the pointer is left behind that record's header, so the caller's data overwrites it.
   */
  protected final boolean logChange(
    IdeObj obj,
    String eventName,
    String oldName,
    String eventValue,
    String eventCode,
    boolean allowToMergeRecord) {
      
     if (recoveryFile == null) return false ;
    
     int objIndex  ; 

     String objName ; 

     mergedLastChange = false ;


     objIndex  = indexOf(obj);
     objName   = obj.getName()  ; 

     
     // A merge needs permission, a previous record, the same object and all four strings equal.
     // The -1 test comes before the equals calls.
     if (allowToMergeRecord == false || 
        lastObjIndex == -1             ||
        lastObjIndex != objIndex       ||
        !lastEventName.equals(eventName)        ||
        !lastValueOne.equals(oldName)        ||
        !lastValueTwo.equals(eventValue)        ||
        !lastValueThree.equals(eventCode)) {

       mergedLastChange = false ;

    } else {

         mergedLastChange = true ;

         // same change as the last record: go behind its header so its data is overwritten
         long cameraPosition = 4 + 2 + 2 + 4 + 2 +
                               utfLength (objName   ) + 
                               utfLength (eventName ) + 
                               utfLength (oldName   ) + 
                               utfLength (eventValue) + 
                               utfLength (eventCode ) + 
                               8 + 4 ;
                               
         
         try {
   
            // committedPosition is the start of the last committed record. The offset matches the
            // header written below: 4 + 8 + 4 bytes for length, timestamp and index, plus 2 length
            // bytes for each of the five strings, is 26. That is the same total as 4 + 2 + 2 + 4 +
            // 2 + 8 + 4, plus the strings' UTF lengths.
            recoveryFile.seek (committedPosition + cameraPosition) ;
            return true ;
         } catch (Throwable e)   {
          printError(e);
          
          lastObjIndex = -1 ;
          return false ;
         }
      }

      
      try {

         recoveryFile.seek(currentPosition);

         // Placeholder for the record length, which commitChange fills in.
         recoveryFile.writeInt(0);

         recoveryFile.writeLong(System.currentTimeMillis());

         recoveryFile.writeInt(objIndex);

         recoveryFile.writeUTF(objName);

         recoveryFile.writeUTF(eventName);

         recoveryFile.writeUTF(oldName);

         recoveryFile.writeUTF(eventValue);

         recoveryFile.writeUTF(eventCode);

      } catch (Throwable e)   {
        printError(e);
        
        lastObjIndex = -1 ;
        return false ;
      }

      // The record's start, where commitChange writes the length.
      pendingPosition = currentPosition ;

      lastObjIndex    = objIndex  ;
      lastEventName   = new String(eventName);
      lastValueOne    = new String(oldName);
      lastValueTwo    = new String(eventValue);
      lastValueThree  = new String(eventCode) ;

      // A new record also returns false; only a merge returns true.
      return false ;

  }



  
  /**
   * Byte count of a string in the modified UTF-8 that writeUTF uses, without the 2-byte prefix.
   * U+0001..U+007F count 1 byte, characters above U+07FF count 3, and all others count 2, so
   * U+0000 counts 2. Example: "aé€" gives 1 + 2 + 3 = 6.
   */
  private static int utfLength(String value) {
     int count = 0 ;
     for (int i = 0 ; i < value.length() ; i++) {
        char c = value.charAt(i) ;
        if (c >= 0x0001 && c <= 0x007F) count += 1 ;
        else if (c > 0x07FF)            count += 3 ;
        else                            count += 2 ;
     }
     return count ;
  }


  /**
   * Closes the pending record. It writes the length at the record's start, writes the new end
   * twice into the header, moves the pointer to the end, grows or syncs the file, and adds an undo
   * entry unless the change was merged. Example: a record started at 24 with the pointer at 130
   * stores 106 at 24, and 130, 130 in the header.
   */
  protected final boolean commitChange() {
      
     if (recoveryFile == null) return false ;
    
      try {
         // Nothing to commit when changes exist, no record was started and the pointer has not
         // moved since the last commit.
         if (changeCount != 0 && committedPosition == pendingPosition && 
                                 currentPosition == recoveryFile.getFilePointer()) return true ;

         committedPosition = pendingPosition  ;
         currentPosition   = recoveryFile.getFilePointer() ;

         recoveryFile.seek(pendingPosition);

         int deltaSeek = (int) (currentPosition - pendingPosition) ;

         recoveryFile.writeInt(deltaSeek);

         recoveryFile.seek(0);
         recoveryFile.writeLong (currentPosition) ;
         recoveryFile.writeLong (currentPosition) ;

         recoveryFile.seek(currentPosition);

         syncFile() ;

         // With no changes counted, the record always gets its own undo entry.
         if (changeCount == 0) mergedLastChange = false ;

         if (undoRedoWindow != null && mergedLastChange == false) 
         {
            // pushRecord only changes the lists; the seek keeps the pointer at the end.
            undoRedoWindow.pushRecord (pendingPosition);
            recoveryFile.seek(currentPosition)     ;
         }

      } catch (Throwable e)   {
       printError(e);
       return false ;
      }
      
      
      return true ;

  }



  
  /**
   * true forces an immediate sync of the file descriptor. false applies the growth and sync rules
   * of syncFile.
   */
  protected final void flushFile(boolean sure) {
      
     if (recoveryFile == null) return ;
    
     if (sure == false) {
         syncFile() ;
     } else {
        try {
           recoveryFile.getFD().sync();
        } catch (Throwable e) {
           e.printStackTrace();
        }
     }

  }



  
  /**
   * Keeps the log file more than 512 bytes longer than the write position, and syncs it: after
   * growth when RecoveryAlwaysSync is off, on every call when it is on.
   */
  protected final void syncFile() {
     if (recoveryFile == null) return ;
     
     try {

        long recoveryFileLength = recoveryFile.length() ;
        
        // grow the file ahead of the write position
        if ((currentPosition + 512) >= recoveryFileLength) 
        {
           // Example: currentPosition 1000 and length 1400. 1512 >= 1400, so an int at 3048 makes
           // the file 3052 bytes long, and the pointer goes back to 1000.
           recoveryFile.seek(currentPosition + 2048);
           recoveryFile.writeInt(0);

           recoveryFile.seek(currentPosition);

           if (IdeOptions.RecoveryAlwaysSync == false) 
           {
                recoveryFile.getFD().sync();
           }
        }
        
     
        if (IdeOptions.RecoveryAlwaysSync) 
        {
             recoveryFile.getFD().sync();
        }
        
     } catch (Throwable e)   {
       printError(e);
     }
     
  }




 
  /**
   * Same tagged format as the .odb values; here it stores the grid arrays.
   */
  protected final void writeRecoveryValue(Object value) {
     writeValue(recoveryFile, value)  ;
  }



  /**
   * Like the other typed write helpers below, it does nothing without a log and only logs errors.
   */
  protected final void writeShort(short value) {
     if (recoveryFile == null) return ;
     
     try {
        recoveryFile.writeShort(value);
     } catch (Throwable e)   {
        printError(e);
     }
  }


  
  protected final void writeInt(int value) {
     if (recoveryFile == null) return ;
     
     try {
        recoveryFile.writeInt(value);
     } catch (Throwable e)   {
      printError(e);
     }
  }



  
  protected final void writeLong(long value) {
     if (recoveryFile == null) return ;
     
     try {
        recoveryFile.writeLong(value);
     } catch (Throwable e)   {
      printError(e);
     }
  }



  
  protected final void writeDouble(double value) {
     if (recoveryFile == null) return ;
     
     try {
        recoveryFile.writeDouble(value);
     } catch (Throwable e)   {
      printError(e);
     }
  }



  
  protected final void writeFloat(float value) {
     if (recoveryFile == null) return ;
     
     try {
        recoveryFile.writeFloat(value);
     } catch (Throwable e)   {
      printError(e);
     }
  }



  
  protected final void writeBoolean(boolean value) {
     if (recoveryFile == null) return ;
     
     try {
        recoveryFile.writeBoolean(value);
     } catch (Throwable e)   {
      printError(e);
     }
  }



  
  protected final void writeUTF(String value) {
     if (recoveryFile == null) return ;
     
     try {
        recoveryFile.writeUTF(value);
     } catch (Throwable e)   {
      printError(e);
     }
  }

  


  /**
   * Writes an int length plus the low byte of each char, read back by readString.
   */
  protected final void writeString(String value) { 
     if (recoveryFile == null) return ;

     try {
         recoveryFile.writeInt(value.length())     ;
         recoveryFile.writeBytes(value) ;
     } catch (Throwable e)   {
      printError(e);
     }
  }



  protected final Object readRecoveryValue() {
     return readValue(recoveryFile) ;
  }



  /**
   * Like the other typed read helpers below, it returns 0, false or "" without a log and on
   * errors, so a short file yields defaults instead of an exception.
   */
  protected final short readShort () {
     if (recoveryFile == null) return 0 ;
     
     try {
        return recoveryFile.readShort() ;
     } catch (Throwable e)   {
      printError(e);
      return 0 ;
     }
  }


  
  protected final int readInt () {
     if (recoveryFile == null) return 0 ;
     
     try {
        return recoveryFile.readInt()   ;
     } catch (Throwable e)   {
      printError(e);
      return 0 ;
     }
  }


  
  protected final long readLong () {
     if (recoveryFile == null) return 0 ;
     
     try {
        return recoveryFile.readLong()  ;
     } catch (Throwable e)   {
      printError(e);
      return 0 ;
     }
  }



  
  protected final double readDouble()  {
     if (recoveryFile == null) return 0 ;
     
     try {
        return recoveryFile.readDouble()  ;
     } catch (Throwable e)   {
      printError(e);
      return 0 ;
     }
  }


  
  protected final float readFloat ()  {
     if (recoveryFile == null) return 0 ;
     
     try {
        return recoveryFile.readFloat()  ;
     } catch (Throwable e)   {
      printError(e);
      return 0 ;
     }
  }


  
  protected final boolean readBoolean()  {
     if (recoveryFile == null) return false ;
     
     try {
        return recoveryFile.readBoolean()  ;
     } catch (Throwable e)   {
      printError(e);
      return false ;
     }
  }


   
   
  protected final String readUTF()  {
     if (recoveryFile == null) return "" ;
     
     try {
        return recoveryFile.readUTF()  ;
     } catch (Throwable e)   {
      printError(e);
      return "" ;
     }
  }



  
  /**
   * A length below 1 yields "". The bytes are decoded as ISO-8859-1, matching writeString.
   */
  protected final String readString()  {
     if (recoveryFile == null) return "" ;
     int lunghezza  ;
     
     try {

        lunghezza  = recoveryFile.readInt()         ;
        if (lunghezza < 1) return "" ;

        byte[] personality = new byte[lunghezza] ;
        recoveryFile.read(personality)           ;
        return new String (personality, "ISO-8859-1") ;

     }catch (Throwable e)    { 
        printError(e) ;
        return ""     ;
     }

   }





  /**
   * This hook and the three below have empty bodies here: no component is matched, and the
   * callbacks from undo and redo do nothing.
   */
  protected IdeObj findObjectByComponent(Component source)    {
     return null ;
  }
  
  
  protected void onObjectAdded(IdeObj obj)     {
  }



  protected void onObjectRemoved(IdeObj obj)   {
  }




  protected void onPropertySet(String propertyName, String value) {
  }






  
  /**
   * Skipped when nobody has registered or when both values are the same reference.
   * PropertyChangeSupport itself also skips equal non-null values.
   */
  protected final void fireChange(String propertyName, Object oldValue, Object newValue) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, oldValue, newValue) ;
  }



  /**
   * The primitive variants compare values before wrapping them.
   */
  protected final void fireByteChange(String propertyName, byte oldValue, byte newValue) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Byte( oldValue ), new Byte( newValue ) ) ;
  }


  
  protected final void fireCharChange(String propertyName, char oldValue, char newValue) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Character( oldValue ), new Character( newValue ) ) ;
  }


  
  protected final void fireShortChange(String propertyName, short oldValue, short newValue) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Short( oldValue ), new Short( newValue )) ;
  }


  
  protected final void fireIntChange(String propertyName, int oldValue, int newValue) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Integer( oldValue ), new Integer( newValue ) ) ;
  }


  
  protected final void fireLongChange(String propertyName, long oldValue, long newValue ) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Long( oldValue ), new Long( newValue ) ) ;
  }


  
  protected final void fireFloatChange(String propertyName, float oldValue, float newValue) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Float ( oldValue ), new Float ( newValue ) ) ;
  }


  
  protected final void fireDoubleChange(String propertyName, double oldValue, double newValue) {
     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Double ( oldValue ), new Double ( newValue ) ) ;
  }


  
  protected final void fireBooleanChange(String propertyName, boolean oldValue, boolean newValue) {

     if (changeSupport == null || (oldValue == newValue)) return ;

     changeSupport.firePropertyChange(propertyName, new Boolean ( oldValue ), new Boolean ( newValue ) ) ;
  }




  /**
   * Creates the support on first registration. The method is synchronized so the lazy creation
   * happens once.
   */
  protected final synchronized void addPropertyListener (PropertyChangeListener newListener) {

     if (changeSupport == null) changeSupport = new PropertyChangeSupport(this) ;

     changeSupport.addPropertyChangeListener (newListener) ;

  }


  protected final synchronized PropertyChangeSupport getChangeSupport() {

     if (changeSupport == null) changeSupport = new PropertyChangeSupport(this) ;

     return changeSupport ;
     
  }



  protected final synchronized void removePropertyListener (PropertyChangeListener newListerner) {

     if (changeSupport != null) changeSupport.removePropertyChangeListener (newListerner) ;

  }






  /**
   * Stack traces go to standard output.
   */
  private void printError(Throwable e) {

     e.printStackTrace(System.out) ;

     
  }









  /**
   * Internal frame listing the recovery log. The Undo tab holds applied records, newest first; the
   * Redo tab holds records that can be applied again. Execute undoes or redoes from the top of the
   * current list through the selected entry.
   */
  static class UndoRedoFrame extends JInternalFrame implements ActionListener, ComponentListener, ChangeListener, MouseListener {
    
    /**
     * Set last in the constructor. updateUI already runs during construction, before this is
     * assigned, hence its null check.
     */
    GlassPaneMouseHandler decorator;

    /**
     * Check icons for the entries up to the selection: checkedOn2Icon for records older than the
     * restart time, checkedOn0Icon for newer ones, and checkedOffIcon after the selection.
     */
    ImageIcon checkedOn0Icon;
    ImageIcon checkedOn2Icon;
    ImageIcon checkedOffIcon;

    /**
     * showUndoRedoWindow passes the same document as designDocument and owner.
     */
    private final DesignDocument designDocument;
    
    DesignDocument owner   ;


    /**
     * Padding in pixels added to each measured label width.
     */
    int baseWidth ;

    /**
     * Name of the selected tab, "Undo" or "Redo". It chooses what Execute does and is shown in
     * front of every entry.
     */
    String currentTab ;


    JTabbedPane tabbedPane ;



    JList undoList, redoList ;

    
    
    DefaultListModel undoModel, redoModel ;


    /**
     * Widest entry so far. Both lists use it as their fixed cell width, so it only grows.
     */
    int maxCellWidth = 0 ;


    String title = "";



    /**
     * Builds the lists by scanning every record of the recovery log and replays the records of a
     * later session. It then adds the tabs and the Execute button and places itself in the palette
     * layer of the container.
     */
    UndoRedoFrame (DesignDocument designDocument, DesignDocument owner) {

       this.designDocument = designDocument ;
       baseWidth = 32 ;
       currentTab = "Undo" ;

       URL frameIconUrl = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif") ;
       if (frameIconUrl != null) setFrameIcon(new ImageIcon(frameIconUrl)) ;

       // Without a bundle the frame stops after setting its icon, before it builds its lists or
       // adds itself to the container.
       if (designDocument.resourceBundle == null) return ;

       setVisible(false) ;
       this.owner = owner ;

       String checkedOffPath = "jbc/ide/images/IdeCheckedOff.gif" ;
       ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader() ;
       URL checkedOffUrl = systemClassLoader.getResource(checkedOffPath) ;
       if (checkedOffUrl != null) checkedOffIcon = new ImageIcon(checkedOffUrl) ;

       URL checkedOn0Url = systemClassLoader.getResource("jbc/ide/images/IdeCheckedOn0.gif") ;
       if (checkedOn0Url != null) checkedOn0Icon = new ImageIcon(checkedOn0Url) ;

       URL checkedOn2Url = systemClassLoader.getResource("jbc/ide/images/IdeCheckedOn2.gif") ;
       if (checkedOn2Url != null) checkedOn2Icon = new ImageIcon(checkedOn2Url) ;

       // The document refers to this frame from here on, before the lists are filled.
       designDocument.undoRedoWindow = this ;

       long restartPosition = 0 ;
       long endPosition = 0 ;

       addComponentListener(this) ;
       setResizable(true) ;
       setClosable(true) ;
       // Closing only hides the frame; setClosed likewise only hides it.
       setDefaultCloseOperation(HIDE_ON_CLOSE) ;

       title = designDocument.resourceBundle.getString("IdeUndoRedoWindowTitle") ;
       setTitle(title) ;

       getContentPane().setLayout(new BorderLayout()) ;

       tabbedPane = new JTabbedPane() ;
       tabbedPane.setTabPlacement(JTabbedPane.BOTTOM) ;

       undoModel = new DefaultListModel() ;
       undoList  = new JList(undoModel) ;
       redoModel = new DefaultListModel() ;
       redoList  = new JList(redoModel) ;

       // The scan moves the log pointer, so it is restored afterwards.
       long savedPosition = designDocument.getFilePosition() ;

       // setupRcv is called by name through LicenseClassLoader and returns the restart and end
       // positions. On any failure both stay 0 and no records are listed.
       try {
          Class recoveryManagerClass = new LicenseClassLoader().findClass("jbc.ide.IdeRecoveryManager") ;
          Object objToReflect = recoveryManagerClass.newInstance() ;

          Method methodToReflect = recoveryManagerClass.getMethod(
                                      "setupRcv",
                                      new Class[] {RandomAccessFile.class}) ;

          Object[] params = new Object[] {designDocument.recoveryFile} ;

          long[] positions = (long[]) methodToReflect.invoke(objToReflect, params) ;
          restartPosition = positions[0] ;
          endPosition     = positions[1] ;
       } catch (Throwable e) {
       }

       // records before the restart position are undoable, later ones can be redone
       long recordPosition = designDocument.getHeaderSize() ;
       boolean restartMarked = false ;
       int recordLength ;
       // Each record starts with its length, so the loop jumps from record to record. The
       // timestamp behind the length decides which list the record joins.
       for ( ; recordPosition < endPosition ; recordPosition += recordLength) {
          designDocument.seekTo(recordPosition) ;
          recordLength = designDocument.readInt() ;
          designDocument.lastSequence = designDocument.readLong() ;

          // Before the restart position, records older than recoveryManagerRestart are undoable,
          // with the newest ending up first. Newer ones go to the redo list behind one marker
          // entry, and the last of them is selected.
          if (recordPosition < restartPosition) {
             if (designDocument.lastSequence < designDocument.recoveryManagerRestart) {
                undoModel.insertElementAt(new HistoryEntry(recordPosition), 0) ;
             } else {
                if (restartMarked == false) {
                   HistoryEntry marker = new HistoryEntry(0) ;
                   marker.label = marker.label + "<< Start Recovery Manager >>" ;
                   redoModel.addElement(marker) ;
                   restartMarked = true ;
                }

                HistoryEntry entry = new HistoryEntry(recordPosition) ;
                redoModel.addElement(entry) ;
                redoList.setSelectedValue(entry, true) ;
             }
          } else {
             // Records at or after the restart position can be redone later.
             redoModel.addElement(new HistoryEntry(recordPosition)) ;
          }
       }

       designDocument.seekTo(savedPosition) ;

       // Replays the later-session records, from the marker through the last one selected above.
       if (restartMarked) redo() ;

       // The replayed changes are not counted as unsaved.
       owner.changeCount = 0 ;
       updateTitle() ;

       // Marker entry with position 0, inserted at index 0 above the records of earlier sessions;
       // later changes are inserted above it. undo and redo skip the file work for it.
       HistoryEntry sessionStart = new HistoryEntry(0) ;
       sessionStart.label = sessionStart.label + "<< Start of Session >>" ;
       undoModel.insertElementAt(sessionStart, 0) ;

       undoList.setCellRenderer(new UndoRedoCellRenderer(this, undoList)) ;
       // A list with entries starts with its first one selected.
       if (undoModel.getSize() != 0 && undoList.getSelectedIndex() == -1) undoList.setSelectedIndex(0) ;

       tabbedPane.addTab("Undo", new JScrollPane(undoList)) ;
       tabbedPane.getComponentAt(0).setName("Undo") ;

       redoList.setCellRenderer(new UndoRedoCellRenderer(this, redoList)) ;
       if (redoModel.getSize() != 0 && redoList.getSelectedIndex() == -1) redoList.setSelectedIndex(0) ;

       tabbedPane.addTab("Redo", new JScrollPane(redoList)) ;
       tabbedPane.getComponentAt(1).setName("Redo") ;

       JPanel listPanel = new JPanel() ;
       listPanel.setLayout(new GridLayout()) ;
       listPanel.add(tabbedPane) ;
       getContentPane().add(listPanel) ;

       JPanel buttonPanel = new JPanel() ;
       buttonPanel.setLayout(new FlowLayout()) ;
       JButton executeButton = new JButton("Execute") ;
       executeButton.setActionCommand("execute") ;
       executeButton.addActionListener(this) ;
       buttonPanel.add(executeButton) ;
       getContentPane().add(buttonPanel, "South") ;

       tabbedPane.addChangeListener(this) ;

       // Stored bounds are clamped to non-negative coordinates and written back after setBounds.
       if (IdeOptions.UndoRedoWindowBounds.x < 0) IdeOptions.UndoRedoWindowBounds.x = 0 ;
       if (IdeOptions.UndoRedoWindowBounds.y < 0) IdeOptions.UndoRedoWindowBounds.y = 0 ;

       setBounds(IdeOptions.UndoRedoWindowBounds) ;
       IdeOptions.UndoRedoWindowBounds = getBounds() ;

       designDocument.container.add(this, JLayeredPane.PALETTE_LAYER) ;

       // The handler is bound to this frame; see updateUI.
       decorator = new GlassPaneMouseHandler(this) ;
    }



    /**
     * A look-and-feel change installs the basic listeners again, so they are removed again here.
     */
    public void updateUI () {
        super.updateUI () ;
        if (decorator != null) {
            decorator.removeBasicListeners();
        }
    }



    /**
     * The title is followed by "(changes : dirty)", for example "(3 : 1)" for three counted
     * changes with the dirty flag set.
     */
    protected void updateTitle () {
       boolean statusOfDocument = false ;
       if (this.owner.dirty) statusOfDocument = true ;
       setTitle (
            title + 
            " (" + 
            this.owner.changeCount + " : " + 
            ( statusOfDocument ? "1" : "0") + 
            ")");
            
    }



    /**
     * Keeps the counters in the title current on each repaint.
     */
    public void paint(Graphics g) {
       super.paint (g) ;
       updateTitle() ;
    }

    
    

    /**
     * Tab components are named "Undo" and "Redo" when they are added, so the name identifies the
     * tab. A tab with entries but no selection gets its first entry selected.
     */
    public final void stateChanged(ChangeEvent evt) {
       JTabbedPane tabbedPane = (JTabbedPane) evt.getSource();
       this.currentTab = tabbedPane.getSelectedComponent().getName () ;
       
       if (this.currentTab.equals ("Undo")) {
          if (undoList.getSelectedIndex() == -1 && undoModel.getSize() != 0) {
             undoList.setSelectedIndex(0);
          }
       } else {
          if (redoList.getSelectedIndex() == -1 && redoModel.getSize() != 0) {
             redoList.setSelectedIndex(0);
          }
       }
    }



    /**
     * Only the Execute button's command is handled.
     */
    public final void actionPerformed (ActionEvent evt)  {
       Object obj = evt.getSource() ;
       if (obj instanceof javax.swing.JButton) {
          JButton btn = (JButton) obj ;

          if (btn.getActionCommand().equals("execute") ) {
             
             if (this.currentTab.equals ("Undo")) undo() ;
             else                                 redo() ;
          }
       }

    }


    /**
     * Undoes the entries from index 0 through the selection, newest first. Each entry moves to the
     * front of the redo list, so the oldest undone one ends on top there. The log end then stays
     * at the oldest undone record, so the next change overwrites it and everything after it.
     */
    private void undo() {
       int selectedIndex = undoList.getSelectedIndex() ;
       if (selectedIndex == -1) return ;

       this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       int n = 0 ;
       IdeObj object          = null;
       HistoryEntry timeMarker ;
       
       String objectName = "" ;
       String propertyName = "" ;
       String oldValue = "" ;
       String newValue = "" ;
       String methodSource = "" ;


       // If only marker entries move, the pointer stays at 0 and the header update below is
       // skipped.
       this.designDocument.seekTo (0) ;

       while (n <= selectedIndex) {

          timeMarker = (HistoryEntry) undoModel.getElementAt  (n);
          redoModel.insertElementAt (timeMarker, 0);
          n++               ;

          
          // Markers carry position 0 and have no record to read.
          if (timeMarker.position  != 0) {
          
             owner.changeCount --;
             this.updateTitle () ;
             this.designDocument.currentPosition = timeMarker.position ;
             
             // The length and timestamp are read past. The five strings are object name, event
             // name, old name, event value and event code, in the order logChange wrote them.
             this.designDocument.seekTo (this.designDocument.currentPosition) ;
             this.designDocument.readInt ()   ;
             this.designDocument.readLong ()  ;

             int integerObjectIndex = this.designDocument.readInt () ;
             objectName     = this.designDocument.readUTF () ;
             propertyName   = this.designDocument.readUTF () ;
             oldValue       = this.designDocument.readUTF () ;
             newValue       = this.designDocument.readUTF () ;
             methodSource   =  this.designDocument.readUTF () ;
             
             try {
                // A "Delete" record carries the deleted objects right behind its strings, where
                // the pointer now is, so readObjectChain rebuilds them.
                if (propertyName.equals("Delete")) {

                   object = this.designDocument.readObjectChain () ;  

                   this.designDocument.onObjectRemoved (object) ;



        
                } else if (propertyName.equals("New")) {

                   // Undoing "New" removes the object: focus moves to the next object, listeners
                   // get "Delete", and the object is disposed.
                   object = this.designDocument.getObject (integerObjectIndex) ;
                   
                   this.designDocument.setFocusedObject(object.findNextObject()) ;
                   owner.fireChange("Delete", null, object);
                   
                   this.designDocument.onObjectAdded (object) ;
                   object.firePropertyChange ("Delete", false, true) ;

                   object.dispose() ;
                   
           
                } else {
                    // For other records the old name field names the method: "Foo" calls
                    // FooUndo(objectName, eventValue) on the object. Failures are printed and the
                    // loop continues.
                    object = this.designDocument.getObject (integerObjectIndex) ;

                    // the object undoes the change through its method named after the record
                    Method undoMethod = object.getClass().getMethod (oldValue + "Undo",  new Class [] { 
                                        String.class, String.class}) ;

                    String params[] =  new String[] { objectName, newValue } ;
                    undoMethod.invoke (object, params) ;
                    
                }
             }
               catch (Throwable e) {
                  System.out.println(objectName + ";" + propertyName + ";" + oldValue + ";" + newValue + ";" + methodSource) ;
                 
                  printError (e) ;
               }
          }
       }

       (undoModel).removeRange(0, selectedIndex);

       // Clearing the merge key keeps the next change from being merged into a record at a
       // position the log no longer ends at.
       this.designDocument.lastObjIndex      = -1 ;
       this.designDocument.lastEventName     = "" ;
       this.designDocument.lastValueOne      = "" ;
       this.designDocument.lastValueTwo      = "" ;
       this.designDocument.lastValueThree    = "" ;

       // The first header long is set to the new end, so a reopened log continues from there. The
       // second long is left as it was.
       if (this.designDocument.getFilePosition () != 0 ) {

          this.designDocument.pendingPosition = this.designDocument.currentPosition ;
          this.designDocument.seekTo         (this.designDocument.currentPosition) ;
         
          this.designDocument.seekTo (0) ;

          this.designDocument.writeLong(this.designDocument.currentPosition)    ;
          this.designDocument.syncFile()                                        ;

          this.designDocument.seekTo (this.designDocument.currentPosition) ;
       }

       if (undoModel.getSize() != 0) undoList.setSelectedIndex(0) ;
       if (redoModel.getSize() != 0) redoList.setSelectedIndex(0) ;
       
       this.setCursor(Cursor.getDefaultCursor());
       this.repaint() ;

    }


    /**
     * Mirror of undo for the redo list. Entries 0 through the selection are applied oldest first
     * and move to the top of the undo list, and the log end then moves past the last redone
     * record.
     */
    private void redo() {

       int selectedIndex = redoList.getSelectedIndex() ;
       if (selectedIndex == -1) return ;

       this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       int n = 0 ;
       IdeObj object          = null;
       HistoryEntry timeMarker ;
       
       String objectName = "" ;
       String propertyName = "" ;
       String oldValue = "" ;
       String newValue = "" ;
       String methodSource = "" ;

       this.designDocument.seekTo (0) ;

       while (n <= selectedIndex) {

          timeMarker = (HistoryEntry) redoModel.getElementAt  (n);
          undoModel.insertElementAt (timeMarker, 0);
          n++               ;

          if (timeMarker.position != 0) {
             owner.changeCount ++;
             this.updateTitle () ;
             this.designDocument.currentPosition = timeMarker.position ;

             this.designDocument.seekTo (this.designDocument.currentPosition) ;
             this.designDocument.readInt()    ;
             this.designDocument.readLong ()  ;

             int integerObjectIndex =  this.designDocument.readInt () ;
             objectName     = this.designDocument.readUTF () ;

             propertyName   = this.designDocument.readUTF () ;
             oldValue       = this.designDocument.readUTF () ;
             newValue       = this.designDocument.readUTF () ;
             methodSource   =  this.designDocument.readUTF () ;


             try {

                // Redoing "New" rebuilds the object from the chain stored behind the record.
                // Redoing "Delete" removes the object again.
                if (propertyName.equals("New")) {
                   object = this.designDocument.readObjectChain () ;  
                   
                   this.designDocument.onObjectRemoved (object) ;


        
                } else if (propertyName.equals("Delete")) {

                   object = this.designDocument.getObject (integerObjectIndex) ;
                   
                   this.designDocument.setFocusedObject(object.findNextObject()) ;
                   owner.fireChange("Delete", null, object);
                   
                   this.designDocument.onObjectAdded (object) ;
                   object.firePropertyChange ("Delete", false, true) ;

                   object.dispose() ;
           
                } else {

                    object = this.designDocument.getObject (integerObjectIndex) ;

                    // Redo looks up the method with the suffix "Redo" instead.
                    Method redoMethod = object.getClass().getMethod (oldValue + "Redo",  new Class [] { 
                                        String.class, String.class}) ;

                    String params[] =  new String[] { objectName, newValue } ;
                    redoMethod.invoke (object, params) ;
                    
                }
             }
               catch (Throwable e) {
                  System.out.println(objectName + ";" + propertyName + ";" + oldValue + ";" + newValue + ";" + methodSource) ;
                 
                  printError (e) ;
               }

          }
       }

       (redoModel).removeRange(0, selectedIndex);


       this.designDocument.lastObjIndex      = -1 ;
       this.designDocument.lastEventName     = "" ;
       this.designDocument.lastValueOne      = "" ;
       this.designDocument.lastValueTwo      = "" ;
       this.designDocument.lastValueThree    = "" ;



       if (this.designDocument.getFilePosition () != 0 ) {

          // Reads the length of the last redone record so the end can move behind it.
          this.designDocument.seekTo (this.designDocument.currentPosition)     ;

          // skip the redone record by its stored length
          this.designDocument.currentPosition += this.designDocument.readInt ()  ;

          this.designDocument.pendingPosition = this.designDocument.currentPosition ;

          this.designDocument.seekTo (0) ;

          this.designDocument.writeLong (this.designDocument.currentPosition);
          this.designDocument.syncFile()                                     ;
       }

       this.designDocument.seekTo (this.designDocument.currentPosition);

       if (undoModel.getSize() != 0) undoList.setSelectedIndex(0) ;
       if (redoModel.getSize() != 0) redoList.setSelectedIndex(0) ;
       
       this.setCursor(Cursor.getDefaultCursor());
       this.repaint() ;


       
    }

    
    
    /**
     * Adds a committed record at the top of the undo list, counts it, selects it and empties the
     * redo list, because a new change ends the redo history.
     */
    protected final void pushRecord (long recordPosition) {

       undoList.getSelectedIndex() ;
       int selectedIndex = -1 ;
       
       undoModel.insertElementAt (
         new HistoryEntry( recordPosition), 
          0);


       // A count below 0, which is possible after undoing past the last save, is reset to 0 and
       // marks the document dirty instead.
       if (owner.changeCount < 0) {
          owner.changeCount = 0 ;
          owner.dirty       = true ;
       }



       owner.changeCount ++ ;

       
       this.updateTitle () ;
       
       // selectedIndex is -1 here, so index 0, the new entry, is selected.
       undoList.setSelectedIndex (selectedIndex + 1) ;
       
       redoModel.removeAllElements () ;
       // Switches to the Undo tab.
       this.tabbedPane.setSelectedIndex            (0) ;

       this.repaint() ;

    }



    /**
     * Bounds are stored only for a visible frame in normal state, so iconified and maximized sizes
     * are never saved.
     */
    public final void componentResized(ComponentEvent evt) {

       JInternalFrame iframe = (JInternalFrame) evt.getSource() ;
       if (iframe.isVisible() == false) return ;
       if (iframe.isIcon () || iframe.isMaximum()) return ;

       IdeOptions.UndoRedoWindowBounds = this.getBounds() ;
    }




    public final void componentMoved(ComponentEvent evt) {

       JInternalFrame iframe = (JInternalFrame) evt.getSource() ;
       if (iframe.isVisible() == false) return ;
       if (iframe.isIcon () || iframe.isMaximum()) return ;

       IdeOptions.UndoRedoWindowBounds = this.getBounds() ;
    }




    /**
     * Restores the stored bounds, because hiding shrank the frame to zero.
     */
    public final void componentShown(ComponentEvent evt) {
       IdeOptions.UndoRedoWindowIsVisible = true ;
       this.setBounds (IdeOptions.UndoRedoWindowBounds) ;
       owner.fireBooleanChange("ShowUndoRedoIFrame", false, true);
    }


    /**
     * The zero bounds never reach IdeOptions, because componentResized and componentMoved ignore a
     * hidden frame.
     */
    public final void componentHidden(ComponentEvent evt) {
       IdeOptions.UndoRedoWindowIsVisible = false  ;
       this.setBounds(0, 0, 0, 0) ;
       owner.fireBooleanChange("ShowUndoRedoIFrame", true, false);
    }






    final public void mouseClicked    (MouseEvent e) {}

    final public void mousePressed    (MouseEvent e) {

    }


    final public void mouseEntered    (MouseEvent e) {
    }


    final public void mouseExited     (MouseEvent e) {
    }


    final public void mouseReleased   (MouseEvent e) {
    }




    /**
     * Closing is turned into hiding, so the frame and its lists stay alive.
     */
    public final void setClosed (boolean value) {
       this.setVisible (false) ;
    }



    private void printError(Throwable e) {
       e.printStackTrace(System.out) ;
    }





    /**
     * Renders each entry as "<tab> - <label>" with a check icon.
     */
    static class UndoRedoCellRenderer extends DefaultListCellRenderer {

       private final UndoRedoFrame frame ;
       
       UndoRedoCellRenderer (UndoRedoFrame owner, javax.swing.JList entity) {

          frame = owner ;
          


       // Fixed row height: one text line plus 3 pixels.
       entity.setFixedCellHeight (
              entity.getFontMetrics (entity.getFont()).getHeight() + 3
            ) ;

       }




       public final Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         

         HistoryEntry record = (HistoryEntry) value ;
         // The tab prefix is added at render time, so both lists show the name of the selected
         // tab.
         Component component = super.getListCellRendererComponent(list, (frame.currentTab + " - ") + record.label, index, isSelected, cellHasFocus);
         if ((component instanceof javax.swing.JLabel) == false) return component ;

         JLabel txt = (JLabel) component ;

         // entries up to the selection are checked, older sessions get their own icon
         if (index <= list.getSelectedIndex( )) 
         {
            // recoveryManagerRestart is the boundary between records of earlier sessions and newer
            // ones.
            if (record.timestamp < frame.designDocument.recoveryManagerRestart )  
            {
                txt.setIcon(frame.checkedOn2Icon) ;
            } else 
            {
                txt.setIcon(frame.checkedOn0Icon) ;
            }
         } else {
            txt.setIcon(frame.checkedOffIcon) ;
         }

         return txt; 

       }

   }




    /**
     * One list entry: its record position in the log (0 for a marker), the record's timestamp and
     * the label shown.
     */
    class  HistoryEntry {

      long position ;
      long timestamp ;

      String label ;


      HistoryEntry (long recordPosition) {

         // Every new entry may widen both lists, to the label width plus room for the tab prefix
         // plus baseWidth.
         position = recordPosition ;

         // position 0 is a marker entry, its text is completed by the caller
         if (position == 0) {

           // Markers use the current time, and their label gets only the time stamp; the caller
           // appends the marker text. The width is measured with the recovery marker text
           // appended, so either marker fits.
           timestamp = System.currentTimeMillis() ;

           String timeStampString = 
            (new SimpleDateFormat ("MMM dd  HH:mm:ss")).format(new Date(timestamp)) ;


           label = new String (timeStampString + "   ") ;
           String widestLabel = label + "<< Start Recovery Manager >>" ; 

           int position_ = 
            UndoRedoFrame.this.baseWidth + 
            SwingUtilities.computeStringWidth (
                  UndoRedoFrame.this.undoList.getFontMetrics (UndoRedoFrame.this.undoList.getFont()), 
                  "wwww" + " - " +   widestLabel ) ;

           if (UndoRedoFrame.this.maxCellWidth < position_) 
           {
              UndoRedoFrame.this.maxCellWidth = position_ ;
              UndoRedoFrame.this.undoList.setFixedCellWidth( UndoRedoFrame.this.maxCellWidth) ;
              UndoRedoFrame.this.redoList.setFixedCellWidth( UndoRedoFrame.this.maxCellWidth) ;
           }


            return ;
         }


         // Reading the record moves the log pointer, so it is restored before the width is
         // measured.
         long zooPosition = UndoRedoFrame.this.designDocument.getFilePosition() ;

         UndoRedoFrame.this.designDocument.seekTo (position) ;

         String objectName  ;
         String timeStampString ;
         String propertyName ;

         // The length and object index are skipped. The label shows the time stamp, event name,
         // object name and event code, for example "<time>   New   ok - Component".
         UndoRedoFrame.this.designDocument.readInt()  ;
         
         this.timestamp = UndoRedoFrame.this.designDocument.readLong ()  ;
         
         UndoRedoFrame.this.designDocument.readInt()  ;

         objectName            = UndoRedoFrame.this.designDocument.readUTF ()   ;
         propertyName          = UndoRedoFrame.this.designDocument.readUTF ()   ;
         UndoRedoFrame.this.designDocument.readUTF ()   ;
         UndoRedoFrame.this.designDocument.readUTF ()   ;
         String eventCode      = UndoRedoFrame.this.designDocument.readUTF ()   ;

         timeStampString = 
              (new SimpleDateFormat ("MMM dd  HH:mm:ss")).format(new Date(this.timestamp)) ;

         label = new String (timeStampString + "   ") ;
         label += propertyName + "   "  ;
         label += objectName + " - " + eventCode ; 

         UndoRedoFrame.this.designDocument.seekTo (zooPosition) ;

         // "wwww - " reserves room for the tab prefix of up to four wide characters that the
         // renderer adds.
         int position_ = 
            UndoRedoFrame.this.baseWidth + 
            SwingUtilities.computeStringWidth (
                  UndoRedoFrame.this.undoList.getFontMetrics (UndoRedoFrame.this.undoList.getFont()), 
                  "wwww" + " - " +   label ) ;

         if (UndoRedoFrame.this.maxCellWidth < position_) 
         {
            UndoRedoFrame.this.maxCellWidth = position_ ;
            UndoRedoFrame.this.undoList.setFixedCellWidth( UndoRedoFrame.this.maxCellWidth) ;
            UndoRedoFrame.this.redoList.setFixedCellWidth( UndoRedoFrame.this.maxCellWidth) ;
         }

      }

   }



  }

}
