/*
 * Runs the lifecycle of a design document in the IDE. It covers choosing or creating a design
 * file, loading the design and its Java source behind a modal progress dialog, generating starter
 * sources, and saving with an HTML report. Most state is shared through static fields of
 * IdeBootstrap, such as startupProgress (the current document), ideState (the parsed source),
 * editorPane, mainDesktop and settings, and through IdeOptions. A load runs from openDesignFile,
 * showStartupDialog or showHistory into a LoadThread. The LoadThread constructor blocks in its
 * modal dialog while windowOpened starts the worker, which calls loadOdbFile. loadOdbFile ends by
 * firing "EndLoading", which disposes the dialog and lets the constructor finish. A backup follows
 * the same pattern: startBackup, then BackupThread, then generateReport, which fires
 * "EndUnLoading".
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Supplies the GUI and file-handling side of DesignDocument. The document calls these overrides
 * when objects are built or torn down, renamed, loaded or saved, and almost every step works on
 * the global IdeBootstrap state rather than on fields of this instance.
 */
class DesignManager extends DesignDocument {

    /**
     * Created on the first showHistory call and reused afterwards, so its position and size are
     * set again each time it is shown.
     */
    RecentFilesDialog historyDialog;
    /**
     * The package chosen in NewClassDialog when a new design is created. openDesignFile resets it
     * to empty, and createFile passes it to setPackageName.
     */
    String newPackageName;
    /**
     * Class name chosen for the new design's root object. An empty value or "Object" creates no
     * root, "JComponent" creates a generic IdeBeanJComponent root, and any other value is matched
     * against the bean names in IdeObj.beanCache.
     */
    String componentType;
    /**
     * Copied from NewClassDialog.selectedKind and reset to 0 by openDesignFile. generateBeanInfo
     * writes a file only when this equals 4.
     */
    int generateKind;

    /**
     * Lazily filled by loadClass the first time an applet, window or JComponent check runs, then
     * reused. Each stays null until its first check.
     */
    static Class appletClass;
    static Class windowClass;
    static Class jComponentClass;

    /**
     * Only forwards the resource bundle. Every other piece of state this class relies on lives in
     * IdeBootstrap and IdeOptions.
     */
    DesignManager(ResourceBundle rb) {
        super(rb);
    }

    /**
     * Returns whichever component is currently registered as focused. The load and backup threads
     * swap this to their progress dialog while it is modal, so dialogs raised in that window get
     * the dialog as parent.
     */
    protected Component getParentFrame() {
        return IdeBootstrap.focusedComponent;
    }

    /**
     * Looks up the document's class name in the current parse state. If the class is absent it
     * beeps twice, shows a warning naming the class, and returns false.
     */
    protected boolean verifyClassExists() {
        String src = null;
        src = IdeBootstrap.startupProgress.getClassName();
        if (IdeBootstrap.ideState.findClass(src) == null) {
            Toolkit.getDefaultToolkit().beep();
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent, src + ":\n" + "Class not found.\n",
                    "Visual Must - " + src + ".java - ERROR.", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Reparses the entire editor text and replaces IdeBootstrap.ideState with the result. It fires
     * "SrcCleanup" before and "SrcSetup" after. On a parse error it makes the main window content
     * visible, moves the editor caret to the error position and shows the error code, line and
     * token. Any exception is printed and swallowed, so callers get no failure signal.
     */
    protected final void parseSource() {
        try {
            // Fired before the old parse state is replaced, so listeners can still act on it.
            fireBooleanChange("SrcCleanup", false, true);
            String s = IdeBootstrap.editorDocument.getText(0, IdeBootstrap.editorDocument.getLength());
            IdeBootstrap.ideState = IdeBootstrap.documentHelper.parseSource(s, false);
            if (IdeBootstrap.ideState.hasError()) {
                IdeBootstrap.mainWindow.getContentPane().setVisible(true);
                IdeBootstrap.editorPane.gotoPosition(IdeBootstrap.ideState.getPosition());
                int errorCode = IdeBootstrap.ideState.getErrorCode();
                int errorLine = IdeBootstrap.ideState.getLineNumber();
                String filename = IdeBootstrap.startupProgress.getFilePath() + ".java";
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent, "Parsing ERROR("
                        + errorCode + ") at line " + errorLine
                        + " , Token \"" + IdeBootstrap.ideState.getLabel() + "\""
                        + "\nFilename : " + filename,
                        "Visual Must - Parser.", JOptionPane.WARNING_MESSAGE);
            }
            // Runs even after a parse error, so the rest of the IDE works on whatever partial
            // result the parser returned.
            IdeBootstrap.ideState.setAsCurrent();
            fireBooleanChange("SrcSetup", false, true);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Handles an object rename in three steps. It replaces the old name with the new one in the
     * editor text, announces "RenameSrcCode" with both names, then reparses so ideState matches
     * the edited source. Without a parse state it only logs the pair and leaves the source
     * untouched.
     */
    protected final void onPropertySet(String oldName, String newName) {
        if (IdeBootstrap.ideState == null) {
            System.out.println("Invalid RenameObj " + oldName + " -> " + newName);
            return;
        }
        IdeBootstrap.editorPane.replaceWord(oldName, newName);
        IdeBootstrap.startupProgress.fireChange("RenameSrcCode", oldName, newName);
        // The reparse comes last, so the new parse state reflects the replaced text.
        parseSource();
    }

    /**
     * Tears down an object's on-screen presence. It removes the object from frameList, detaches
     * its master component from the desktop, disposes the component and schedules a
     * properties-panel reset. closeAllWindows and hideAllGuis call it for every root object that
     * has a component.
     */
    protected final void onObjectAdded(final IdeObj ideObject) {
        IdeBootstrap.frameList.remove(ideObject);
        Component component = ideObject.getMasterGuiComponent();
        if (component != null) {
            if (IdeBootstrap.lafListener != null) {
                IdeBootstrap.lafListener.clearSelection();
            }
            // When the object being torn down is the one just created, its open menu is closed as
            // well.
            if (IdeBootstrap.newObject == ideObject) {
                IdeBootstrap.lafListener.closeCurrentMenu();
            }
            // When the component sits directly in an IdeObjPanel, the whole host is removed from the
            // desktop instead of only the component.
            Container container = component.getParent();
            if (container instanceof IdeObjPanel) {
                container.remove(component);
                component = container;
                container = container.getParent();
            }
            // A component with no parent is only disposed below. There is no container to detach
            // it from or refresh.
            if (container != null) {
                container.remove(component);
                // Hiding the container, revalidating and repainting, then showing it again forces
                // a full relayout of a container that is on screen, so the gap left by the removal
                // disappears at once.
                if (container.isShowing()) {
                    container.setVisible(false);
                    container.invalidate();
                    container.validate();
                    container.repaint();
                    container.setVisible(true);
                }
            }
        } else {
            // Without a master component there is nothing to detach, so only the pending object
            // and the focused object are cleared.
            IdeBootstrap.pendingObject = null;
            IdeBootstrap.startupProgress.setFocusedObject(null);
        }
        // Disposal comes after detaching, so the component is no longer in any container when it
        // is released.
        ideObject.disposeGuiComponent();
        ideObject.resetPropertiesPanelLater();
    }

    /**
     * Builds the on-screen form of an object and, recursively, of all its children. onObjectAdded
     * is the matching teardown. bringToFront calls this for root objects that have no component
     * yet. The children are built depth-first after their parent, so each child finds its parent's
     * component ready to receive it.
     */
    protected final void onObjectRemoved(final IdeObj ideObject) {
        // Grid cells are arranged before any component is created, so the components are built
        // from the updated layout.
        ideObject.arrangeGridCells();
        ideObject.getRootParent();
        Component cmp = null;
        IdeObjPanel container = null;
        IdeObj object = ideObject.getParent();
        // A root object gets its own IdeObjPanel. A child gets its component created and added to
        // its parent's component.
        if (object == null) {
            container = new IdeObjPanel(ideObject);
        } else {
            // addGuiComponent on the parent is called whether or not a component was created.
            // Bounds are only updated when one exists.
            ideObject.createGuiComponent();
            if (ideObject.getMasterGuiComponent() != null) {
                ideObject.updateComponentBounds();
                object.addGuiComponent(ideObject);
            } else {
                object.addGuiComponent(ideObject);
            }
        }

        // Recursing after this object's component exists lets each child attach to it. A leaf
        // object has a count of zero and ends the recursion.
        int chdCount = ideObject.getChildrenCount();
        for (int i = 0; i < chdCount; i++) {
            onObjectRemoved(ideObject.getChild(i));
        }

        // Only a child triggers a relayout of its parent, and only when that parent is on screen.
        // A root shows its new IdeObjPanel instead.
        if (object != null) {
            cmp = object.getMasterGuiComponent();
            if ((cmp != null) && (cmp.isShowing())) {
                // Layout failures are printed and ignored, so one faulty component does not stop
                // the rest of the tree from being built.
                try {
                    cmp.invalidate();
                    cmp.validate();
                    cmp.repaint();
                } catch (Throwable thrw) {
                    thrw.printStackTrace();
                }
            }
        }
        if (container != null) {
            container.setVisible(true);
        }

        // The properties panel is reset only for objects that have both a component and a bean
        // customizer class.
        if ((ideObject.getGuiComponent() != null)
                && (ideObject.guiBeanData().getCustomizerClass() != null)) {
            ideObject.resetPropertiesPanelLater();
        }
    }

    /**
     * Prepares a new design before DesignDocument.createFile writes it. It sets the path, handles
     * an existing recovery file, applies the package name chosen in chooseOdbFile, and creates a
     * root object according to componentType.
     */
    protected final boolean createFile(final String docPath) {
        super.setFilePath(docPath);
        String path = this.getRecoveryFilePath();
        File rfile = new File(this.getRecoveryFilePath());
        // When a recovery file already exists, answering Yes leaves it in place. Any other answer,
        // including closing the prompt, deletes it before the design is created.
        if (rfile.exists()) {
            Toolkit.getDefaultToolkit().beep();
            int choice = JOptionPane.YES_OPTION;
            choice = JOptionPane.showConfirmDialog(IdeBootstrap.focusedComponent,
                    "You are attempting to create a new application design.\n"
                    + "A Recovery file is already existing : " + path + "\n"
                    + "\nDo you want it to be used to recover this new design. ",
                    "Visual Must Recovery Manager - " + path + " already exists.",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.YES_OPTION) {
                rfile.delete();
            }
        }
        this.setPackageName(newPackageName);
// Create a new object
        if (componentType.equals("JComponent") && (0 != componentType.length())) {
            IdeObj rootObject = this.createObject("jbc.ide.IdeBeanJComponent", null, 0, 0);
            rootObject.setX(100);
            rootObject.setY(100);
            rootObject.setPropertyValue("Ide-EmbeddedWithinScrollPane", Boolean.FALSE);
            super.setMainObject(rootObject);
        } else {
            // Scans beanCache in enumeration order and copies the template object of the first
            // holder whose bean name equals componentType. When no holder matches, no main object
            // is set.
            if (!componentType.equals("Object") && (0 != componentType.length())) {
                Enumeration enumeration = IdeObj.beanCache.elements();
                while (enumeration.hasMoreElements()) {
                    BeanInfoHolder beanholder = (BeanInfoHolder) enumeration.nextElement();
                    String beanName = beanholder.getBeanName();
                    if (beanName.equals(componentType)) {
                        IdeObj rootObject = this.copyObject(beanholder.getIdeObject(), null, 0, 0);
                        rootObject.setX(100);
                        rootObject.setY(100);
                        rootObject.setPropertyValue("Ide-EmbeddedWithinScrollPane", Boolean.FALSE);
                        super.setMainObject(rootObject);
                        break;
                    }
                }
            }
        }
        return super.createFile(docPath);
    }

    /**
     * Entry point for opening an existing design or creating a new one from the file chooser. If
     * the chooser is cancelled or rejects the name, it only refreshes the desktop. Otherwise it
     * backs up the current design and then queues the load of the chosen file.
     */
    protected final void openDesignFile(boolean newDesign) {
        // Resetting these fields keeps a previous NewClassDialog choice from carrying into an open
        // of an existing file, where chooseOdbFile does not set them.
        this.newPackageName = "";
        this.componentType = "";
        this.generateKind = 0;
        IdeBootstrap.refreshDesktop();
        if (!chooseOdbFile(newDesign)) {
            IdeBootstrap.refreshDesktop();
            return;
        }
        // The path is captured now because IdeOptions.LastFileName is shared and can change before
        // the queued load runs.
        final String fileName = new String(IdeOptions.LastFileName);
        // startBackup does nothing without a current class name. Otherwise the BackupThread
        // constructor blocks in its modal dialog, so the old design is saved and cleaned up before
        // this line returns.
        IdeBootstrap.startupProgress.startBackup();
        // The LoadThread, whose constructor shows its own modal dialog, is created in a later
        // event-queue task after the backup has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new LoadThread(DesignManager.this, fileName);
            }
        });
    }

    /**
     * *********************************************************************
     * Show startup dialog.
     *
     ************************************************************************
     */
    protected final void showStartupDialog() {
        // Shows the mode dialog modally and acts on OdbFileSelectDialog.selectedMode. Mode 3 with
        // a non-empty selected file loads that file directly after a backup. Mode 2 goes through
        // openDesignFile(false) and mode 1 through openDesignFile(true). Any other mode does
        // nothing.
        OdbFileSelectDialog modeDialog = null;
        modeDialog = new OdbFileSelectDialog();
        modeDialog.centerComponent(IdeBootstrap.mainDesktop);
        modeDialog.showModal(IdeBootstrap.mainDesktop);
        // The direct-load path checks that the file exists first. A missing file shows a message
        // and nothing is backed up or loaded.
        if ((OdbFileSelectDialog.selectedMode == 3)
                && OdbFileSelectDialog.selectedFile.length() != 0) {
            final String fileName1 = new String(OdbFileSelectDialog.selectedFile);
            File file1 = new File(fileName1);
            if (!file1.exists()) {
                IdeBootstrap.refreshDesktop();
                JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent,
                        "File not found : " + fileName1);
                return;
            }
            IdeBootstrap.startupProgress.startBackup();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    new LoadThread(DesignManager.this, fileName1);
                }
            });
        } else if (OdbFileSelectDialog.selectedMode == 2) {
            openDesignFile(false);
        } else if (OdbFileSelectDialog.selectedMode == 1) {
            openDesignFile(true);
        }
    }

    /**
     * Shows the recent-files dialog centered on the main window at its stored size, then saves the
     * size it had when closed. Loading from IdeOptions.LastFileName then follows when
     * historyDialog.approved is false.
     */
    protected final void showHistory() {
        if (historyDialog == null) {
            historyDialog = new RecentFilesDialog();
        }
        // The dialog reads its entries from the settings keys with this prefix, the same keys that
        // addRecentFile writes.
        historyDialog.keyPrefix = "OdbFile.";
        SwingUtilities.updateComponentTreeUI(historyDialog);
        Dimension dialogDays = IdeBootstrap.settings.getDimension("HistoryFrameSize");
        Dimension parentSize = IdeBootstrap.mainWindow.getSize();
        Point parentLoc = IdeBootstrap.mainWindow.getLocation();
        // parentSize is reused to hold the centering offset. For a 1000x800 main window at (50,40)
        // and a 400x300 dialog, the offset is 300x250 and the dialog lands at (350,290).
        parentSize.width = parentSize.width / 2;
        parentSize.width -= dialogDays.width / 2;
        parentSize.height = parentSize.height / 2;
        parentSize.height -= dialogDays.height / 2;
        historyDialog.setLocation(parentLoc.x + parentSize.width, parentLoc.y + parentSize.height);
        historyDialog.setSize(dialogDays);
        historyDialog.showModal(IdeBootstrap.mainWindow);
        IdeBootstrap.settings.put("HistoryFrameSize", historyDialog.getSize());
        IdeBootstrap.refreshDesktop();
        // The file must still exist on disk. Otherwise a message is shown and no backup or load
        // starts.
        if (historyDialog.approved == false) {
            String fileName = new String(IdeOptions.LastFileName);
            File file1 = new File(fileName);
            if (!file1.exists()) {
                IdeBootstrap.refreshDesktop();
                JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent,
                        "File not found : " + fileName);
                return;
            }
            IdeBootstrap.startupProgress.startBackup();
            final String fileName1 = fileName;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    new LoadThread(DesignManager.this, fileName1);
                }
            });
        }
    }

    /**
     * Runs the file chooser and validates the choice. It returns false on cancel, a null
     * selection, a name that breaks the identifier rule, a missing file when opening, an existing
     * file when creating, or a cancelled NewClassDialog. On success IdeOptions.LastFileName holds
     * the canonical path with forward slashes, and a new design also has its package, type and
     * kind recorded.
     */
    protected final boolean chooseOdbFile(final boolean newDesign) {
        String canonicalPath = null;
        final ExtensionFileFilter fileFilter = new ExtensionFileFilter("odb", "Visual Must ODB Files");
        String path = null;
        JFileChooser jfc = null;
        try {
            // Starts from the most recent entry, "OdbFile.01". If that lookup or the replace
            // throws, for example when no entry is stored, the chooser opens without a start file.
            IdeOptions.LastFileName = IdeBootstrap.settings.getString("OdbFile.01");
            IdeOptions.LastFileName = IdeOptions.LastFileName.replace('\\', '/');
            jfc = new IdeFileChooser(IdeOptions.LastFileName);
        } catch (Exception exce) {
            jfc = new IdeFileChooser();
        }
        jfc.setBackground(UIManager.getColor("control"));
        jfc.removeChoosableFileFilter(jfc.getAcceptAllFileFilter());
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.addChoosableFileFilter(fileFilter);
        jfc.setFileFilter(fileFilter);
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jfc.setDialogType(JFileChooser.OPEN_DIALOG);
        jfc.setDialogTitle("Open or Create");
        Dimension d = IdeOptions.FileChooserSize;
        // The stored chooser size is applied, and updated from the closed chooser, only when it is
        // already non-zero. A zero size is never replaced here.
        if (d.width != 0 && d.height != 0) {
            jfc.setPreferredSize(d);
        }
        int returnVal = jfc.showDialog(IdeBootstrap.focusedComponent, null);
        if (d.width != 0 && d.height != 0) {
            IdeOptions.FileChooserSize = jfc.getSize();
        }
        // Any result other than approval, such as cancel or an error, ends the choice with false.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        File file2 = jfc.getSelectedFile();
        if (file2 == null) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent, "null file ");
            return false;
        }
        String fileName = file2.getName();
        try {
            path = jfc.getSelectedFile().getCanonicalPath();
        } catch (Exception ex) {
            path = jfc.getSelectedFile().getAbsolutePath();
        }
        // The ".odb" check ignores case. A typed name "Demo" becomes path "/work/Demo.odb" and
        // file name "Demo.odb". A selection ending in ".ODB" is kept unchanged.
        if (!path.toLowerCase().endsWith(".odb")) {
            try {
                canonicalPath = jfc.getSelectedFile().getCanonicalPath();
            } catch (Exception ex) {
                canonicalPath = jfc.getSelectedFile().getAbsolutePath();
            }
            path = canonicalPath + ".odb";
            fileName += ".odb";
        } else {
            try {
                path = jfc.getSelectedFile().getCanonicalPath();
            } catch (Exception ex) {
                path = jfc.getSelectedFile().getAbsolutePath();
            }
        }

        // The file name must start with a Java identifier start character, and every later
        // character must be an identifier part or '.'. With exactly one dot allowed overall,
        // "Demo.odb" passes, while "My Demo.odb" (space), "1Demo.odb" (digit first) and "a.b.odb"
        // (two dots) are rejected.
        boolean illegal = true;
        char chars[] = fileName.toCharArray();
        if (0 != chars.length && Character.isJavaIdentifierStart(chars[0])) {
            illegal = false;
            for (int i = 1; i < chars.length; i++) {
                if (chars[i] == '.' || Character.isJavaIdentifierPart(chars[i])) {
                    continue;
                }
                illegal = true;
            }
        }
        // indexOf and lastIndexOf differ only when the name holds more than one dot.
        if (illegal || fileName.indexOf(".") != fileName.lastIndexOf(".")) {
            Toolkit.getDefaultToolkit().beep();
            String mgs = "Invalid file name: " + fileName + "\n\n";
            mgs += "See Java identifier specification.";
            JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent, mgs);
            return false;
        }
        File file = new File(path);
        // Opening requires an existing file and creating requires a missing one. The last branch
        // is therefore reached only when creating, and an existing file being opened falls through
        // to success.
        if (!file.exists() && !newDesign) {
            JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent,
                    "File not found :\n" + path);
            return false;
        } else if (file.exists() && newDesign) {
            JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent,
                    "Duplicate file name :\n" + path);
            return false;
        } else if (!file.exists()) {
            // For a new design, the modal NewClassDialog supplies the package, root class name and
            // kind. Only okPressed equal to 1 accepts them.
            NewClassDialog newClassDialog = new NewClassDialog(path);
            newClassDialog.centerComponent(IdeBootstrap.mainDesktop);
            newClassDialog.showModal(IdeBootstrap.mainDesktop);
            IdeBootstrap.refreshDesktop();
            if (NewClassDialog.okPressed != 1) {
                return false;
            }
            newPackageName = NewClassDialog.selectedPackage;
            componentType = NewClassDialog.selectedClassName;
            generateKind = NewClassDialog.selectedKind;
        }

        IdeOptions.LastFileName = path.replace('\\', '/');
        return true;
    }

    /**
     * Writes the user-editable class "<Name> extends <Name>_Abstract" to javaName.java, replacing
     * any existing file. loadOdbFile calls it only when no source existed. The text is built with
     * the document's indentation helpers and includes a constructor and generalHandleException,
     * plus getAppletInfo and init for an applet, main for a window, or paint for a plain
     * JComponent. The applet HTML and BeanInfo generators run afterwards and each decides for
     * itself whether to write.
     */
    private void generateApplicationSource(String javaName) {
        DesignDocument ideclient = IdeBootstrap.startupProgress;
        StringBuffer buffa = new StringBuffer(4096);
// write Java source code into buffer
        ideclient.resetIndent();
        ideclient.appendNewLine(buffa);
        // The package clause is emitted only for a non-empty package, so a design in the default
        // package gets none.
        if (ideclient.getPackageName().length() != 0) {
            buffa.append("package ");
            buffa.append(ideclient.getPackageName());
            buffa.append(";");
            ideclient.appendLines(buffa, 2);
        }
        buffa.append("/**");
        ideclient.appendNewLine(buffa);
        buffa.append(" * " + ideclient.getClassName() + ".java");
        ideclient.appendNewLine(buffa);
        buffa.append(" */");
        ideclient.appendNewLine(buffa);

        buffa.append("import java.lang.*;");
        ideclient.appendNewLine(buffa);
        buffa.append("import java.awt.*;");
        ideclient.appendNewLine(buffa);
        buffa.append("import java.awt.event.*;");
        ideclient.appendNewLine(buffa);
        buffa.append("import javax.swing.*;");
        ideclient.appendNewLine(buffa);
        buffa.append("import javax.swing.event.*;");
        ideclient.appendNewLine(buffa);
        ideclient.appendLines(buffa, 2);

        buffa.append("/**");
        ideclient.appendNewLine(buffa);
        buffa.append(" * Class:   ");
        buffa.append(ideclient.getClassName());
        ideclient.appendNewLine(buffa);
        buffa.append(" */");
        ideclient.appendNewLine(buffa);
        buffa.append("public ");
        // For a class named Demo these appends yield "public class Demo extends Demo_Abstract".
        String className = "class " + ideclient.getClassName();
        buffa.append(className);
        className = " extends " + ideclient.getClassName();
        buffa.append(className);
        className = "_Abstract";
        buffa.append(className);
        ideclient.openBlock(buffa);

// Constructor
        buffa.append("/**");
        ideclient.appendNewLine(buffa);
        buffa.append(" * Constructor: ");
        buffa.append(ideclient.getClassName());
        ideclient.appendNewLine(buffa);
        buffa.append(" * @return instance of ");
        buffa.append(ideclient.getClassName());
        ideclient.appendNewLine(buffa);
        buffa.append(" */");
        ideclient.appendNewLine(buffa);

        buffa.append("public ");
        buffa.append(ideclient.getClassName());
        buffa.append("()");
        ideclient.openBlock(buffa);
        buffa.append("super();");
        ideclient.appendNewLine(buffa);
        buffa.append("/* Remove this comment and specialize processing here. */");
        ideclient.appendNewLine(buffa);
        // With IdeOptions.TryCatch set, the constructor gets an empty try block followed by a
        // catch that passes the throwable, named by ExceptionAbbreviation, to
        // generalHandleException.
        if (IdeOptions.TryCatch) {
            buffa.append("try");
            ideclient.openBlock(buffa);
        }
        if (IdeOptions.TryCatch) {
            ideclient.closeBlockText(buffa, " /* End try */");
            buffa.append("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")");
            ideclient.openBlock(buffa);
            buffa.append("/* Remove this comment and specialize processing here. */");
            ideclient.appendNewLine(buffa);
            buffa.append("generalHandleException(" + IdeOptions.ExceptionAbbreviation + ");");
            ideclient.closeBlockText(buffa, " /* End catch */");
        }
        ideclient.closeBlockText(buffa, " /* End of Constructor: " + ideclient.getClassName() + " */");

// generalHandleException
        ideclient.appendLines(buffa, 2);
        buffa.append("/**");
        ideclient.appendNewLine(buffa);
        buffa.append(" * Method: generalHandleException <br>");
        ideclient.appendNewLine(buffa);
        buffa.append(" * @param java.lang.Throwable exception");
        ideclient.appendNewLine(buffa);
        buffa.append(" * @return void");
        ideclient.appendNewLine(buffa);
        buffa.append(" */");
        ideclient.appendNewLine(buffa);

        buffa.append("protected void generalHandleException(java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")");
        ideclient.openBlock(buffa);
        buffa.append("/* Remove this comment and specialize processing here. */");
        ideclient.appendNewLine(buffa);
        buffa.append("" + IdeOptions.ExceptionAbbreviation + ".printStackTrace(System.err);");
        ideclient.closeBlockText(buffa, " /* End of Method: generalHandleException */");

        // Applet is checked before Window, and both use isAssignableFrom, so any subclass of the
        // main object's GUI class matches. Each Class object is loaded once and cached in its
        // static field.
        if (ideclient.getMainObject() != null && (appletClass == null ? (appletClass = loadClass("java.applet.Applet")) : appletClass).isAssignableFrom(ideclient.getMainObject().getGuiClass())) {
// getAppletInfo
            ideclient.appendLines(buffa, 2);
            buffa.append("/**");
            ideclient.appendNewLine(buffa);
            buffa.append(" * Method: getAppletInfo (Gets the applet information.) <br>");
            ideclient.appendNewLine(buffa);
            buffa.append(" * @param none");
            ideclient.appendNewLine(buffa);
            buffa.append(" * @return java.lang.String");
            ideclient.appendNewLine(buffa);
            buffa.append(" */");
            ideclient.appendNewLine(buffa);

            buffa.append("public java.lang.String getAppletInfo()");
            ideclient.openBlock(buffa);
            ideclient.appendNewLine(buffa);

            if (IdeOptions.TryCatch) {
                buffa.append("try");
                ideclient.openBlock(buffa);
            }

            buffa.append("/* Remove this comment and specialize processing here. */");
            ideclient.appendNewLine(buffa);
            // The generated method returns the class name followed by a fixed credit text as its
            // applet information.
            buffa.append("return \"" + ideclient.getClassName());
            buffa.append(" created using VisualMust - www.ide-vendor.example\";");

            if (IdeOptions.TryCatch) {
                ideclient.closeBlockText(buffa, " /* End try */");

                buffa.append("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")");
                ideclient.openBlock(buffa);
                buffa.append("/* Remove this comment and specialize processing here. */");
                ideclient.appendNewLine(buffa);
                buffa.append("" + IdeOptions.ExceptionAbbreviation + ".printStackTrace(System.err);");
                ideclient.appendNewLine(buffa);
                buffa.append("return null;");
                ideclient.closeBlockText(buffa, " /* End catch */");
            }
            ideclient.closeBlockText(buffa, " /* End of Method: getAppletInfo */");

// init
            ideclient.appendLines(buffa, 2);
            buffa.append("/**");
            ideclient.appendNewLine(buffa);
            buffa.append(" * Method: init <br>");
            ideclient.appendNewLine(buffa);
            buffa.append(" * Note: Called by the browser or applet viewer. <br>");
            ideclient.appendNewLine(buffa);
            buffa.append(" * @param none");
            ideclient.appendNewLine(buffa);
            buffa.append(" * @return void");
            ideclient.appendNewLine(buffa);
            buffa.append(" */");
            ideclient.appendNewLine(buffa);
            buffa.append("public void init()");
            ideclient.openBlock(buffa);
            ideclient.appendNewLine(buffa);
            if (IdeOptions.TryCatch) {
                buffa.append("try");
                ideclient.openBlock(buffa);
            }
            buffa.append("/* Remove this comment and specialize processing here. */");
            ideclient.appendNewLine(buffa);
            if (IdeOptions.TryCatch) {
                ideclient.closeBlockText(buffa, " /* End try */");
                buffa.append("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")");
                ideclient.openBlock(buffa);
                buffa.append("/* Remove this comment and specialize processing here. */");
                ideclient.appendNewLine(buffa);
                buffa.append("" + IdeOptions.ExceptionAbbreviation + ".printStackTrace(System.err);");
                ideclient.closeBlockText(buffa, " /* End catch */");
            }
            ideclient.closeBlockText(buffa, " /* End of Method: init */");
        } else if (ideclient.getMainObject() != null && (windowClass == null ? (windowClass = loadClass("java.awt.Window")) : windowClass).isAssignableFrom(ideclient.getMainObject().getGuiClass())) {
            ideclient.appendLines(buffa, 2);
            buffa.append("/**");
            ideclient.appendNewLine(buffa);
            buffa.append(" * Method: main <br>");
            ideclient.appendNewLine(buffa);
            buffa.append(" * Note: Called only if we're an application. <br>");
            ideclient.appendNewLine(buffa);
            buffa.append(" * @param java.lang.String[] args the command line arguments");
            ideclient.appendNewLine(buffa);
            buffa.append(" * @return void");
            ideclient.appendNewLine(buffa);
            buffa.append(" */");
            ideclient.appendNewLine(buffa);

            buffa.append("public static void main(java.lang.String[] args)");
            ideclient.openBlock(buffa);
            ideclient.appendNewLine(buffa);
            buffa.append("try");
            ideclient.openBlock(buffa);
            buffa.append("/* Set native look and feel */");
            ideclient.appendNewLine(buffa);
            buffa.append("javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());");
            ideclient.appendLines(buffa, 2);

            buffa.append("/* Creates new MainObject */");
            ideclient.appendNewLine(buffa);
            buffa.append(ideclient.getClassName());
            buffa.append(" self = new ");
            buffa.append(ideclient.getClassName());
            buffa.append("();");
            ideclient.appendNewLine(buffa);
            buffa.append("/* Remove this comment and specialize processing here. */");
            ideclient.appendNewLine(buffa);
            buffa.append("self.setVisible(true);");
            ideclient.appendNewLine(buffa);

            ideclient.closeBlockText(buffa, " /* End try */");
            buffa.append("catch (java.lang.Throwable " + IdeOptions.ExceptionAbbreviation + ")");
            ideclient.openBlock(buffa);
            buffa.append("/* Remove this comment and specialize processing here. */");
            ideclient.appendNewLine(buffa);
            buffa.append("" + IdeOptions.ExceptionAbbreviation + ".printStackTrace(System.err);");
            ideclient.closeBlockText(buffa, " /* End catch */");
            ideclient.closeBlockText(buffa, " /* End of Method: main */");
        } else if (ideclient.getMainObject() != null && ideclient.getMainObject().getGuiClassName().equals((jComponentClass == null ? (jComponentClass = loadClass("javax.swing.JComponent")) : jComponentClass).getName())) {
            // Unlike the two checks above, this one compares the GUI class name for equality with
            // javax.swing.JComponent, so subclasses of JComponent get no paint method.
            generatePaintMethod(buffa);
        }

        // Closes the class block opened after the class declaration.
        ideclient.closeBlockFull(buffa, 2, " /* End of Class: " + ideclient.getClassName() + " */");
// Write Java code to disk as ClassName+".java"
        String sourceCode = buffa.substring(0);
        try {
            // Any failure while writing is printed and ignored. The HTML and BeanInfo generation
            // below still runs.
            File jFile = new File(javaName + ".java");
            FileOutputStream fos = new FileOutputStream(jFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos, sourceCode.length());
            PrintStream ps = new PrintStream(bos, false);
            ps.println(sourceCode);
            ps.close();
        } catch (Exception exce) {
            exce.printStackTrace();
        }
        generateAppletViewerHtml();
        generateBeanInfo();
    }

    /**
     * Appends a paint method for a plain JComponent. When the component is opaque, it fills the
     * clip rectangle with the background color, or light gray when that is null, then calls
     * super.paint. It uses this object's indentation helpers, while its caller uses those of
     * IdeBootstrap.startupProgress.
     */
    private void generatePaintMethod(StringBuffer buffa) {
// paint
        appendLines(buffa, 2);
        buffa.append("/**");
        appendNewLine(buffa);
        buffa.append(" * Method: paint <br>");
        appendNewLine(buffa);
        buffa.append(" * Note  : Paints this JComponent within the specified graphics context. <br>");
        appendNewLine(buffa);
        buffa.append(" * @param the Graphics context within which to paint");
        appendNewLine(buffa);
        buffa.append(" * @return void");
        appendNewLine(buffa);
        buffa.append(" */");
        appendNewLine(buffa);

        buffa.append("public void paint(java.awt.Graphics graphics)");
        openBlock(buffa);
        buffa.append("if (isOpaque())");
        openBlock(buffa);
        buffa.append("java.awt.Rectangle r= graphics.getClipBounds();");
        appendNewLine(buffa);
        buffa.append("java.awt.Color bgColor = getBackground();");
        appendNewLine(buffa);
        buffa.append("if (bgColor == null)");
        openBlock(buffa);
        buffa.append("bgColor = java.awt.Color.lightGray;");
        closeBlockText(buffa, " /* End if */");
        buffa.append("graphics.setColor(bgColor);");
        appendNewLine(buffa);
        buffa.append("graphics.fillRect(r.x, r.y, r.width, r.height);");
        closeBlockText(buffa, " /* End if */");
        buffa.append("super.paint(graphics);");
        closeBlockText(buffa, " /* End of Method: paint */");
        appendLines(buffa, 2);

    }

    /**
     * Writes a <Name>BeanInfo.java extending SimpleBeanInfo, only when generateKind is 4 and the
     * file does not exist yet, so an edited BeanInfo is never overwritten. It declares a beanClass
     * constant and four methods: additional bean info, property descriptors hiding "layout", a
     * named bean descriptor, and icons that return null for every kind.
     */
    protected void generateBeanInfo() {
        DesignDocument ideclient = IdeBootstrap.startupProgress;
        if (generateKind != 4) {
            return;
        }
        try {
            File jFile = new File(ideclient.getFilePath() + "BeanInfo.java");
            if (jFile.exists()) {
                return;
            }
            StringBuffer buffer = new StringBuffer(4096);

// header
            appendLines(buffer, 2);
            // pkg gets a trailing dot so it can be placed directly before the class name. In the
            // default package it stays empty.
            String pkg = "";
            if (ideclient.getPackageName().length() != 0) {
                buffer.append("package " + ideclient.getPackageName() + ";");
                appendLines(buffer, 2);
                pkg = ideclient.getPackageName() + ".";
            }

// body
            buffer.append("import java.beans.*;");
            appendLines(buffer, 2);
            buffer.append("public class " + ideclient.getClassName() + "BeanInfo extends SimpleBeanInfo");
            openBlock(buffer);
            // With package "app.ui" and class Demo this emits "private final static Class
            // beanClass = app.ui.Demo.class;".
            buffer.append("private final static Class beanClass = " + pkg + ideclient.getClassName() + ".class;");
            appendLines(buffer, 2);

// getAdditionalBeanInfo
            buffer.append("/**");
            ideclient.appendNewLine(buffer);
            buffer.append(" * Method: getAdditionalBeanInfo <br>");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @param None");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @return BeanInfo[]");
            ideclient.appendNewLine(buffer);
            buffer.append(" */");
            ideclient.appendNewLine(buffer);

            buffer.append("public BeanInfo[] getAdditionalBeanInfo()");
            openBlock(buffer);
            buffer.append("try");
            openBlock(buffer);
            buffer.append("BeanInfo[] beanInfo = new BeanInfo[1];");
            appendNewLine(buffer);
            // IGNORE_IMMEDIATE_BEANINFO makes the Introspector skip this BeanInfo class itself
            // while still using superclass information, so getAdditionalBeanInfo does not recurse
            // into its own class.
            buffer.append("beanInfo[0] = Introspector.getBeanInfo(beanClass,Introspector.IGNORE_IMMEDIATE_BEANINFO);");
            appendNewLine(buffer);
            buffer.append("return beanInfo;");

            closeBlockText(buffer, " /* End try */");
            buffer.append("catch (java.lang.Throwable exc)");
            openBlock(buffer);
            closeBlockText(buffer, " /* End catch */");
            buffer.append("return null;");
            closeBlockText(buffer, " /* End method getAdditionalBeanInfo */");

// getPropertyDescriptors
            appendLines(buffer, 2);
            buffer.append("/**");
            ideclient.appendNewLine(buffer);
            buffer.append(" * Method: getPropertyDescriptors <br>");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @param None");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @return PropertyDescriptor[]");
            ideclient.appendNewLine(buffer);
            buffer.append(" */");
            ideclient.appendNewLine(buffer);

            buffer.append("public PropertyDescriptor[] getPropertyDescriptors()");
            openBlock(buffer);
            buffer.append("try");
            openBlock(buffer);
            buffer.append("PropertyDescriptor layout = new PropertyDescriptor(\"layout\", beanClass);");
            appendNewLine(buffer);
            // The block helpers emit the braces of the array initializer, and closeBlockText with
            // ";" ends the statement, giving "PropertyDescriptor rv[] = { layout };" with layout
            // as the only entry.
            buffer.append("PropertyDescriptor rv[] =");
            openBlock(buffer);
            buffer.append("layout");
            closeBlockText(buffer, ";");
            appendNewLine(buffer);
            buffer.append("layout.setHidden(true);");
            appendNewLine(buffer);
            buffer.append("return rv;");
            closeBlockText(buffer, " /* End try */");
            buffer.append("catch (java.lang.Throwable exc)");
            openBlock(buffer);
            buffer.append("throw new Error(exc.toString());");
            closeBlockText(buffer, " /* End catch */");
            closeBlockText(buffer, " /* End method getPropertyDescriptors */");

// getBeanDescriptor
            appendLines(buffer, 2);
            buffer.append("/**");
            ideclient.appendNewLine(buffer);
            buffer.append(" * Method: getBeanDescriptor <br>");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @param None");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @return BeanDescriptor");
            ideclient.appendNewLine(buffer);
            buffer.append(" */");
            ideclient.appendNewLine(buffer);

            buffer.append("public BeanDescriptor getBeanDescriptor()");
            openBlock(buffer);
            buffer.append("BeanDescriptor bd = new BeanDescriptor(beanClass);");
            appendNewLine(buffer);
            buffer.append("bd.setName(\"" + ideclient.getClassName() + "\");");
            appendNewLine(buffer);
            buffer.append("return bd;");
            closeBlockText(buffer, " /* End method getBeanDescriptor */");
// getIcon
            appendLines(buffer, 2);
            buffer.append("/**");
            ideclient.appendNewLine(buffer);
            buffer.append(" * Method: getIcon <br>");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @param int iconKind");
            ideclient.appendNewLine(buffer);
            buffer.append(" * @return java.awt.Image");
            ideclient.appendNewLine(buffer);
            buffer.append(" */");
            ideclient.appendNewLine(buffer);

            buffer.append("public java.awt.Image getIcon(int iconKind)");
            openBlock(buffer);
            // Both icon branches return null. The loadImage calls appear only as trailing comments
            // in the generated code.
            buffer.append("if (iconKind == BeanInfo.ICON_MONO_32x32 || iconKind == BeanInfo.ICON_COLOR_32x32)");
            openBlock(buffer);
            buffer.append("return null; // loadImage(\"images/" + ideclient.getClassName() + "32.gif\");");
            closeBlockText(buffer, " /* End if */");

            buffer.append("if (iconKind == BeanInfo.ICON_MONO_16x16 || iconKind == BeanInfo.ICON_COLOR_16x16)");
            openBlock(buffer);
            buffer.append("return null; // loadImage(\"images/" + ideclient.getClassName() + "16.gif\");");
            closeBlockText(buffer, " /* End if */");

            buffer.append("return null;");
            closeBlockText(buffer, " /* End method getIcon */");

            closeBlockFull(buffer, 2, " /* End Class " + ideclient.getClassName() + "BeanInfo */");
            appendLines(buffer, 2);
            String sourceCode = buffer.toString();
            FileOutputStream fos = new FileOutputStream(jFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos, sourceCode.length());
            PrintStream ps = new PrintStream(bos, false);
            ps.println(sourceCode);
            ps.close();
        } catch (Exception exce) {
            exce.printStackTrace();
        }
    }

    /**
     * Writes <path>_AppletViewer.html with a 640x480 applet tag, only when the main object is an
     * applet and the file does not exist yet. generateApplicationSource and generateReport both
     * call it, and the existence check keeps the second call from rewriting the file.
     */
    protected void generateAppletViewerHtml() {
        DesignDocument ideclient = IdeBootstrap.startupProgress;
        if (ideclient.getMainObject() == null || !(appletClass == null ? (appletClass = loadClass("java.applet.Applet")) : appletClass).isAssignableFrom(ideclient.getMainObject().getGuiClass())) {
            return;
        }
        try {
            String fileName = ideclient.getFilePath() + "_AppletViewer.html";
            File file = new File(fileName);
            if (file.exists()) {
                return;
            }
            StringBuffer buffa = new StringBuffer(4096);
            String prepath = "";
            String path = "";
            if (ideclient.getPackageName().length() != 0) {
                prepath = ideclient.getPackageName() + ".";
            }
            // One "../" is added per package segment, and the tokenizer's count stays fixed
            // because no token is consumed. For package "app.ui" prepath is "app.ui.", the
            // codebase is "../../" and Code is "app.ui.Demo.class". With no package the codebase
            // is "./".
            StringTokenizer st = new StringTokenizer(prepath, ".");
            if (st.countTokens() != 0) {
                for (int i = 0; i < st.countTokens(); i++) {
                    path += "../";
                }
            } else {
                path = "./";
            }
            buffa.append("<Html>" + "\n");
            buffa.append("   <Head>" + "\n");
            buffa.append("      <Meta Name=\"Generator\" Content=\"Visual Must - www.ide-vendor.example\">" + "\n");
            buffa.append("      <Title>" + ideclient.getClassName() + " AppletViewer</Title>" + "\n");
            buffa.append("   </Head>" + "\n");
            buffa.append("   <Body>" + "\n");
            buffa.append("      <BaseFont Size=3>" + "\n");
            buffa.append("      <Applet Width=640 Height=480 Codebase=\"" + path + "\" " + "Code=\"" + prepath + ideclient.getClassName() + ".class\">" + "\n");
            buffa.append("      </Applet>" + "\n");
            buffa.append("   </Body>" + "\n");
            buffa.append("</Html>" + "\n");
            String sourceCode = buffa.substring(0);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos, sourceCode.length());
            PrintStream ps = new PrintStream(bos, false);
            ps.println(sourceCode);
            ps.close();
        } catch (Exception exce) {
            exce.printStackTrace();
        }
    }

    /**
     * Loads docPath.java into the editor and returns the file's last-modified time. It returns 0,
     * after logging, when the file does not exist. Each alias pair is applied as a replace-all,
     * and the text is then reparsed so ideState matches the edited source.
     */
    protected long loadSourceFiles(String docPath) {
        try {
            String fileName = null;
            fileName = docPath + ".java";
            File aSourceFile = new File(fileName);
            if (!aSourceFile.exists()) {
                System.out.println("New SourceFile " + fileName);
                return 0;
            }
            long result = aSourceFile.lastModified();
            IdeBootstrap.editorPane.loadFile(fileName);
            // Each pair is stored under the first find and replace settings keys before replaceAll
            // runs. pair[0] is the text searched for and pair[1] its replacement.
            Enumeration enume = IdeBootstrap.startupProgress.aliasMethods.elements();
            while (enume.hasMoreElements()) {
                String pair[] = (String[]) enume.nextElement();
                IdeBootstrap.settings.put("FindString.01", pair[0]);
                IdeBootstrap.settings.put("ReplaceString.01", pair[1]);
                IdeBootstrap.editorPane.replaceAll();
            }
            IdeBootstrap.startupProgress.parseSource();
            return result;

        } catch (Exception exce) {
            // Any exception during loading prints the trace to standard output and terminates the
            // whole process with exit status 0.
            System.out.println("----------- LOAD SRC EXCEPTION -----------");
            printError2(exce);
            System.exit(0);
        }
        return 0;
    }

    /**
     * Finds or creates the single object named "Source code". A new one is registered in the
     * document's object index and owned by the current document. An existing one is cast to
     * IdeSCServices.
     */
    protected final IdeSCServices getSourceCodeServices() {
        IdeObj ideObject = null;
        IdeSCServices scServices = null;
        String sourceName = "Source code";
        ideObject = IdeBootstrap.startupProgress.findObjectByName(sourceName);
        if (ideObject == null) {
            // Create a new object
            scServices = new IdeSCServices();
            scServices.setName(sourceName);
            IdeBootstrap.startupProgress.refreshObjectIndex(scServices);
            scServices.setOwner(IdeBootstrap.startupProgress);
        } else {
            scServices = (IdeSCServices) ideObject;
        }
        return scServices;
    }

    /**
     * Moves newEntry to the front of the recent list and mirrors the list into settings keys
     * "OdbFile.01" through "OdbFile.64". Removing before inserting keeps each path once. For list
     * [B, A], adding A gives [A, B], written as OdbFile.01=A and OdbFile.02=B.
     */
    protected void addRecentFile(final String newEntry) {
        IdeBootstrap.settings.put("LastFileName", newEntry);
        IdeBootstrap.odbFileList.remove(newEntry);
        IdeBootstrap.odbFileList.add(0, newEntry);
        // The list is held at exactly 64 slots. A shorter list is padded with null slots, which
        // the loop below skips.
        IdeBootstrap.odbFileList.setSize(64);
        DecimalFormat formatter = new DecimalFormat("00");
        String recentKey = "";
        for (int i = 0; i < IdeBootstrap.odbFileList.size(); i++) {
            recentKey = "OdbFile." + formatter.format(i + 1);
            Object object = IdeBootstrap.odbFileList.get(i);
            if (object != null) {
                IdeBootstrap.settings.put(recentKey, object.toString());
            }
        }
    }

    /**
     * Loads or creates the design whose path is given, and runs on the LoadThread worker. Every
     * exit fires "EndLoading": false when a load fails or a new design is refused, and true at the
     * end, which closes the progress dialog. Both successful paths, loading an existing .odb or
     * creating one, then show the undo/redo window, generate starter source when none existed,
     * load the source, and save the options.
     */
    protected final void loadOdbFile(final String odbPath) {
        long length = 0;
        long odbLength = 0;
        // The ".odb" test ignores case, so "Demo.ODB" is kept as given while "Demo" becomes
        // "Demo.odb".
        String iv = new String(odbPath).toLowerCase();
        IdeOptions.LastFileName = odbPath;
        if (!iv.endsWith(".odb")) {
            IdeOptions.LastFileName += ".odb";
        }
        this.addRecentFile(IdeOptions.LastFileName);
        // For "/work/app/Demo.odb", fileName becomes "/work/app/Demo" and ProjectPath
        // "/work/app/". A path with no '/' gives an empty project path.
        int i = IdeOptions.LastFileName.lastIndexOf(".");
        String fileName = IdeOptions.LastFileName.substring(0, i);
        i = IdeOptions.LastFileName.lastIndexOf("/");
        IdeOptions.ProjectPath = IdeOptions.LastFileName.substring(0, i + 1);
        String fileName2 = null;
        int totalLoading = 0;
        File aSourceFile = null;
        // length keeps the .java last-modified time and stays 0 when no source exists, which later
        // decides both refusal of a new design and source generation.
        fileName2 = fileName + ".java";
        aSourceFile = new File(fileName2);
        if (aSourceFile.exists()) {
            length = aSourceFile.lastModified();
            totalLoading += aSourceFile.length() * 1;
        }
        fileName2 = fileName + ".odb";
        aSourceFile = new File(fileName2);
        if (aSourceFile.exists()) {
            odbLength = aSourceFile.length();
            totalLoading += odbLength * 4;
            // The progress maximum weights the .java bytes once and the .odb bytes four times. A
            // 1000-byte source with a 2000-byte design gives 9000.
            IdeBootstrap.startupProgress.fireChange("setProgressBarMaximumValue", new Integer(0), new Integer(totalLoading));
            long ivFlag = IdeBootstrap.startupProgress.loadFile(fileName);
            // Fired after the design is read, so LoadThread records the bar's current value as the
            // offset for progress reported while the source loads.
            IdeBootstrap.startupProgress.fireBooleanChange("EndOdbLoading", false, true);
            // A result below 1 counts as failure, and the document is cleaned up. Zero shows the
            // unreadable-file warning, and a negative value shows the limited-version warning.
            if (ivFlag < 1) {
                IdeBootstrap.startupProgress.cleanup();
                if (ivFlag == 0) {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent,
                            "You are attempting to restore an application design.\n"
                            + "This reloading is impossible because this file is unreadable.\n"
                            + fileName + ".odb",
                            "Visual Must - " + fileName + ".odb - ERROR.", JOptionPane.WARNING_MESSAGE);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent,
                            "You are attempting to restore an application design.\n"
                            + "This reloading is impossible because this is an unregistered version.\n"
                            + fileName + ".odb",
                            "Unregistered Visual Must - Limited version.", JOptionPane.WARNING_MESSAGE);
                }
                IdeBootstrap.startupProgress.fireBooleanChange("EndLoading", true, false);
                return;
            }
            // The "Source code" services object is looked up or created after a successful load.
            this.getSourceCodeServices();
        } else {
            // A new design is refused when a .java file with the same base name already exists, so
            // existing source is never paired with a fresh design.
            if (length != 0) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(IdeBootstrap.focusedComponent,
                        "You are attempting to create a new application design.\n"
                        + "This creation is impossible because a Java source code is already existing.\n"
                        + fileName + ".java",
                        "Visual Must - " + fileName + ".java already exists.", JOptionPane.WARNING_MESSAGE);
                IdeBootstrap.startupProgress.fireBooleanChange("EndLoading", true, false);
                return;
            }
            // For a new design the services object exists before createFile runs, and the design
            // is saved at once, so an .odb file is present on disk.
            this.getSourceCodeServices();
            IdeBootstrap.startupProgress.createFile(fileName);
            IdeBootstrap.startupProgress.saveFile();
        }
        IdeBootstrap.startupProgress.showUndoRedoWindow(true);
        // Source is generated only when no .java existed before this load, so existing user source
        // is never overwritten here.
        if (length == 0) {
            generateApplicationSource(fileName);
        }
        // The source is loaded after any generation, so a new design opens with its starter class
        // in the editor.
        this.loadSourceFiles(fileName);
        IdeBootstrap.startupProgress.fireBooleanChange("EndLoading", false, true);
        IdeOptions.writeOptions();
    }

    /**
     * Shows the GUIs of all root component objects after a load and activates the first of them.
     * Objects without the 1L flag that have no component are built through onObjectRemoved.
     * Internal frames lying mostly outside their parent are moved to the origin. Windows become
     * IdeBootstrap.ownerWindow and are shown.
     */
    protected final void bringToFront() {
        IdeObj ideObject = null;
        IdeObj firsObject = null;
        Component component = null;
        for (int o = 0; o < IdeBootstrap.startupProgress.getObjectCount(); o++) {
            ideObject = IdeBootstrap.startupProgress.getObject(o);
            if ((ideObject != null)
                    && ideObject.isRootGUI()
                    && ideObject.isComponent()) {
                // An object that has the 1L flag is not built here, even when it has no component.
                if (!ideObject.hasFlag(1L)) {
                    if (ideObject.getMasterGuiComponent() == null) {
                        IdeBootstrap.startupProgress.onObjectRemoved(ideObject);
                    }
                }
                component = ideObject.getMasterGuiComponent();
                if (component instanceof JInternalFrame) {
                    JInternalFrame jintfr = (JInternalFrame) component;
                    Dimension dm = jintfr.getParent().getSize();
                    Dimension df = jintfr.getSize();
                    Point pt = jintfr.getLocation();
                    // A frame is reset to (0,0) when its center lies past the parent's right or
                    // bottom edge. In an 800x600 desktop, a 400x300 frame at (700,100) has its
                    // center at x=900 and is moved.
                    if (pt.x + df.width / 2 > dm.width
                            || pt.y + df.height / 2 > dm.height) {
                        jintfr.setLocation(0, 0);
                    }
                    jintfr.setVisible(true);
                }
                if (component instanceof Window) {
                    IdeBootstrap.ownerWindow = (Window) component;
                    IdeBootstrap.ownerWindow.setVisible(true);
                }
                // The first object in index order that has a component is remembered. Its root's
                // host is brought to front below and selected through the host's glass pane.
                if (firsObject == null) {
                    component = ideObject.getMasterGuiComponent();
                    if (component != null) {
                        firsObject = ideObject;
                    }
                }
            }
        }
        if (firsObject != null) {
            ideObject = firsObject.getRootParent();
            component = ideObject.getMasterGuiComponent().getParent();
            if (component != null) {
                IdeBootstrap.mainDesktop.moveToFront(component);
                if (component instanceof IdeObjPanel) {
                    IdeObjPanel container = (IdeObjPanel) component;
                    container.glassPane.selectObject(ideObject);
                }
            }
        }
    }

    /**
     * Tears down the GUI of every root object that has a component, through onObjectAdded.
     * BackupThread does this before saving so nothing stays on the desktop.
     */
    protected final void closeAllWindows() {
        IdeObj ideObject = null;
        for (int o = 0; o < IdeBootstrap.startupProgress.getObjectCount(); o++) {
            ideObject = IdeBootstrap.startupProgress.getObject(o);
            if ((ideObject != null)
                    && ideObject.isRootGUI()
                    && ideObject.getMasterGuiComponent() != null) {
                onObjectAdded(ideObject);
            }
        }
    }

    /**
     * Does the same teardown as closeAllWindows, but first sets option 1L on each object's root
     * parent.
     */
    protected final void hideAllGuis() {
        IdeObj ideObject = null;
        for (int o = 0; o < IdeBootstrap.startupProgress.getObjectCount(); o++) {
            ideObject = IdeBootstrap.startupProgress.getObject(o);
            if ((ideObject != null)
                    && ideObject.isRootGUI()
                    && ideObject.getMasterGuiComponent() != null) {
                ideObject.getRootParent().setIBOptions(1L);
                onObjectAdded(ideObject);
            }
        }
    }

    /**
     * Sets the current focused object again, so anything setFocusedObject updates is refreshed
     * without changing the focus.
     */
    protected final void updateStatus() {
        setFocusedObject(getFocusedObject());
    }

    /**
     * Saves the editor file through saveFile(false) and returns its int result. BackupThread calls
     * this before closing the editor file.
     */
    protected final int countCodeBlocks() {
        return IdeBootstrap.editorPane.saveFile(false);
    }

    /**
     * Without a class name there is no open design to back up. Otherwise the BackupThread
     * constructor performs the backup and returns only after its dialog closes.
     */
    protected final void startBackup() {
        if (!hasClassName()) {
            return;
        }
        new BackupThread(this);
    }

    /***************************************************************************
     * * Generates a backup and displays the result.
     **************************************************************************
     */
    private final void generateReport(JDialog dialog) {
        // Runs on the BackupThread worker once its dialog is showing. It writes the source, saves
        // the design, flushes the file and builds an HTML table of the results. It then clears the
        // document and parse state, resets the title, shows the report, and fires "EndUnLoading"
        // to close the progress dialog. It returns at once without a class name.
        if (!hasClassName()) {
            return;
        }
        // Elapsed times are printed in seconds with three decimals. 1234 ms becomes "1.234".
        DecimalFormat formatter = new DecimalFormat("0.000");
        StringBuffer buffa = new StringBuffer(1024);
        buffa.ensureCapacity(1024);
        String fileName = IdeBootstrap.startupProgress.getFilePath();
        long length = 0;
        long elapse = 0;

        boolean backupStatus = false;
        int objectCount = 0;
        int totalSaving = 0;

        // The progress maximum is one unit per object, doubled when the document has unsaved
        // changes. 30 objects in a dirty document give 60.
        objectCount = IdeBootstrap.startupProgress.getObjectCount();
        totalSaving = objectCount;
        if (IdeBootstrap.startupProgress.isDirty()) {
            totalSaving *= 2;
        }
        IdeBootstrap.startupProgress.fireChange("setProgressBarMaximumValue", new Integer(0), new Integer(totalSaving));
        // Writes the applet HTML page only for an applet whose page does not exist yet.
        generateAppletViewerHtml();
        Color col = UIManager.getColor("control");
        String color = "";
        // Each color channel becomes a two-digit lowercase hex value. A control color of
        // (238,238,238) gives "eeeeee", and (8,16,255) gives "0810ff".
        String microColor = Integer.toHexString(col.getRed() & 0xFF);
        int i2 = microColor.length();
        if (i2 == 0) {
            color += "00";
        } else if (i2 == 1) {
            color = color + "0" + microColor;
        } else {
            color += microColor;
        }
        microColor = Integer.toHexString(col.getGreen() & 0xFF);
        i2 = microColor.length();
        if (i2 == 0) {
            color += "00";
        } else if (i2 == 1) {
            color = color + "0" + microColor;
        } else {
            color += microColor;
        }
        microColor = Integer.toHexString(col.getBlue() & 0xFF);
        i2 = microColor.length();
        if (i2 == 0) {
            color += "00";
        } else if (i2 == 1) {
            color = color + "0" + microColor;
        } else {
            color += microColor;
        }

        buffa.append("<html>");
        buffa.append("<body bgcolor=#'" + color + "'>");
        buffa.append("<h2 align=center>");
        buffa.append("Application: ");
        buffa.append(IdeBootstrap.startupProgress.getClassName());
        buffa.append("</h2>");

        buffa.append("<table border=1 align=center width=100%>");
        buffa.append("<tr><th align=center>Status</th>");
        buffa.append("<th align=center>Elapse</th>");
        buffa.append("<th align=center>Action</th>");
        buffa.append("</tr>");

// Write source file
        buffa.append("<tr>");
        // Each row times only its own step, from this start time to the end of the call.
        length = System.currentTimeMillis();
        if (IdeBootstrap.startupProgress.writeSourceFile() != 0) {
            buffa.append("<td align=center><b><font color='blue'>Successful</font></b></td>");
        } else {
            buffa.append("<td align=center><font color='red'><b>Failed</b></font></td>");
        }
        elapse = System.currentTimeMillis() - length;
        float time = elapse / 1000.0F;
        buffa.append("<td align=right>");
        buffa.append(formatter.format(time));
        buffa.append(" sec.</td>");
        buffa.append("<td align=left><b>Generation</b> - ");
        buffa.append(IdeBootstrap.startupProgress.getFilePath());
        buffa.append("_Abstract.java</td>");
        buffa.append("</tr>");

// Save file
        buffa.append("<tr>");
        length = System.currentTimeMillis();
        // Fired before the save, so BackupThread records the bar's value as an offset for progress
        // reported during saving.
        IdeBootstrap.startupProgress.fireBooleanChange("EndOdbUnLoading", false, true);
        long ivFlag = IdeBootstrap.startupProgress.saveFile();
        // Save results of 1 or more mark success. 0 is reported as Failed but still counts as a
        // usable backup, and a negative result is Failed with no backup. InfoDialog receives that
        // backupStatus.
        if (ivFlag < 1) {
            buffa.append("<td align=center><font color='red'><b>Failed</b></font>");
            if (ivFlag == 0) {
                backupStatus = true;
            } else {
                backupStatus = false;
            }
        } else {
            buffa.append("<td align=center><b><font color='blue'>Successful</font></b>");
            backupStatus = true;
        }
        buffa.append("</td>");
        elapse = System.currentTimeMillis() - length;
        time = elapse / 1000.0F;
        buffa.append("<td align=right>");
        buffa.append(formatter.format(time));
        buffa.append(" sec.</td>");
        buffa.append("<td align=left><b>Save and Backup</b> - ");
        buffa.append(IdeBootstrap.startupProgress.getFilePath());
        buffa.append(".odb</td>");
        buffa.append("</tr>");

// Close file
        buffa.append("<tr>");
        // The transaction that a successful LoadThread opened is ended before the file is flushed.
        IdeBootstrap.startupProgress.setInTransaction(false);
        // A LicenseTo value starting with "***" makes the Close row read Failed and shows "Demo"
        // instead of the serial number.
        boolean unRegistered = IdeOptions.LicenseTo.startsWith("***");
        IdeBootstrap.startupProgress.flushFile(true);
        long volumeSize = IdeBootstrap.startupProgress.getFilePosition();
        if (unRegistered) {
            buffa.append("<td align=center><font color='red'><b>Failed</b></font></td>");
        } else {
            buffa.append("<td align=center><b><font color='blue'>Successful</b></font></td>");
        }
        // The Close row's time is fixed rather than measured and always prints "0.001 sec.".
        time = 1 / 1000.0F;
        buffa.append("<td align=right>");
        buffa.append(formatter.format(time));
        buffa.append(" sec.</td>");
        buffa.append("<td align=left><b>Close</b> - RecoveryManager");
        // Integer division by 1000, so a file position of 15360 is shown as "15 k".
        buffa.append(" (" + volumeSize / 1000 + " k)</td>");
        buffa.append("</tr>");
// footer
        boolean warning = false;
        buffa.append("<tr><td colspan=3 align=center>");
        buffa.append("<b>LicenseTo : ");
        // "Evaluation:" anywhere in LicenseTo also colors the license line red.
        if (IdeOptions.LicenseTo.lastIndexOf("Evaluation:") != -1) {
            warning = true;
        }
        if (unRegistered || warning) {
            buffa.append("<font color='red'>");
        }
        buffa.append(IdeOptions.LicenseTo);
        if (unRegistered || warning) {
            buffa.append("</font>");
        }
        buffa.append("</b>");
        buffa.append("<br>");
        buffa.append("Serial Number : ");
        if (unRegistered) {
            buffa.append("Demo");
        } else {
            buffa.append(IdeOptions.SerialNumber);
        }
        buffa.append("</td></tr>");

        buffa.append("</table><br>");
        buffa.append("</body>");
        buffa.append("</html>");
        // After the report the design is closed: the document is cleaned up, the parse state is
        // cleared and the title loses its file name.
        IdeBootstrap.startupProgress.cleanup();
        IdeBootstrap.ideState.setCurrentRoot(null);
        IdeBootstrap.ideState = null;
        String title = IdeBootstrap.localizeBundle.getString("IdeDesktopWindowTitle");
        IdeBootstrap.mainWindow.setTitle(title);
        InfoDialog infoDialog = new InfoDialog(dialog, buffa.substring(0), fileName, backupStatus);
        infoDialog.setBackground(UIManager.getColor("control"));
        // The bar is moved to the full saving total, to which BackupThread adds its recorded
        // offset.
        fireChange("setProgressBarValue", new Integer(0), new Integer(totalSaving));
        IdeBootstrap.refreshDesktop();
        infoDialog.setVisible(true);
        IdeBootstrap.startupProgress.fireBooleanChange("EndUnLoading", false, true);
    }

    private void printError2(Throwable thrw) {
        thrw.printStackTrace(System.out);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
     * Class caches can be filled inside conditional expressions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Runs a backup behind a modal progress dialog. The constructor works on the calling thread.
     * It tears down the design's GUIs, saves and closes the editor file, then blocks in the modal
     * dialog. windowOpened starts the worker, which runs generateReport. The "EndUnLoading" event
     * disposes the dialog, ends the block, and lets the constructor unregister and return.
     */
    static class BackupThread extends Thread implements PropertyChangeListener {

        /**
         * Set to null when "EndUnLoading" arrives, after which property events are ignored.
         */
        JDialog dialog;
        JProgressBar progressBar;
        /**
         * The progress offset recorded at "EndOdbUnLoading" and added to every later value. With
         * the bar at 40 at that point, a reported value of 10 shows as 50.
         */
        int accumulated;

        BackupThread(DesignManager manager) {
            this.manager = manager;
            // The properties panel owner is handed to this thread before the windows are torn
            // down.
            manager.fireChange("setPropertiesPanelOwner", this, null);
            IdeBootstrap.startupProgress.setFocusedObject(null);
            // The GUIs are removed and frameList emptied before the dialog opens, so no design
            // window remains during the save.
            manager.closeAllWindows();
            IdeBootstrap.mainDesktop.requestFocus();
            IdeBootstrap.frameList.removeAllElements();
            IdeBootstrap.refreshDesktop();
            IdeBootstrap.startupProgress.addPropertyListener(this);
            IdeBootstrap.editorDocument.addPropertyChangeListener(this);
            accumulated = 0;
            dialog = new JDialog(IdeBootstrap.mainWindow);
            dialog.addWindowListener(new BackupDialogListener(this));
            dialog.setTitle("Visual Must - Please wait...");
            IdeBevelText label = new IdeBevelText();
            label.setText("Backup is in progress...");
            Border b1 = label.getBorder();
            EmptyBorder eb1 = new EmptyBorder(6, 6, 6, 6);
            CompoundBorder cb1 = new CompoundBorder(b1, eb1);
            b1 = BorderFactory.createLoweredBevelBorder();
            cb1 = new CompoundBorder(cb1, b1);
            eb1 = new EmptyBorder(10, 10, 10, 10);
            cb1 = new CompoundBorder(cb1, eb1);
            label.setBorder(cb1);
            label.setFont(new Font("Default", Font.BOLD, 32));
            JPanel p = new JPanel();
            p.setLayout(new BorderLayout());
            p.add(label, "Center");
            progressBar = new IdeProgressBar();
            p.add(progressBar, "South");
            dialog.getContentPane().add(p);
            dialog.pack();
            Dimension screenSize = new Dimension(dialog.getToolkit().getScreenSize());
            Dimension size = dialog.getSize();
            Point loc = new Point((screenSize.width / 2) - (size.width / 2),
                    (screenSize.height / 2) - (size.height / 2));
            dialog.setLocation(loc);
            dialog.setBackground(UIManager.getColor("control"));
            dialog.setResizable(false);
            dialog.setModal(true);
            // The editor text is saved before the editor file is closed and the editor window is
            // locked for the duration of the backup.
            manager.countCodeBlocks();
            IdeBootstrap.editorPane.closeFile();
            IdeBootstrap.editorWindow.setLocked(true);
            // IdeBootstrap.focusedComponent points at the dialog while it is up, so message
            // dialogs raised during the backup get it as parent. The previous value is restored
            // afterwards.
            Component component = IdeBootstrap.focusedComponent;
            IdeBootstrap.focusedComponent = dialog;
            // On a modal dialog this call blocks until "EndUnLoading" disposes the dialog.
            // Meanwhile windowOpened starts the worker thread.
            dialog.setVisible(true);
            IdeBootstrap.focusedComponent = component;
            // Listeners are removed only after the dialog closes, so the final progress events
            // still reach this object.
            IdeBootstrap.startupProgress.removePropertyListener(this);
            IdeBootstrap.editorDocument.removePropertyChangeListener(this);
            if (dialog != null) {
                dialog.dispose();
            }
        }

        public void run() {
            // The worker runs one priority step below IdeBootstrap.savedPriority.
            Thread.currentThread().setPriority(IdeBootstrap.savedPriority - 1);
            // Polls every 333 ms until the dialog is visible, then starts the report. Because the
            // thread starts from windowOpened, this usually ends after the first sleep.
            while (true) {
                try {
                    Thread.sleep(333);
                } catch (Exception exc) {
                }
                if ((dialog.isVisible()) || (dialog.isShowing())) {
                    break;
                }
            }
            manager.generateReport(dialog);
        }

        /**
         * Reacts to progress events fired by the document and the editor document. Each value
         * event is shown plus the recorded offset, a maximum event resizes the bar, and the end
         * event closes the dialog.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            String senderName = evt.getSource().getClass().getName();
            String propertyName = evt.getPropertyName();
            // Events that arrive after the dialog has been cleared are ignored.
            if (dialog == null) {
                return;
            }
            if (propertyName.equals("setProgressBarValue")) {
                int progressBarValue = ((Integer) evt.getNewValue()).intValue();
                progressBarValue += accumulated;
                progressBar.setValue(progressBarValue);
            } else if (propertyName.equals("setProgressBarMaximumValue")) {
                int progressBarMaximumValue = ((Integer) evt.getNewValue()).intValue();
                progressBar.setMaximum(progressBarMaximumValue);
            } else if (propertyName.equals("EndOdbUnLoading")) {
                accumulated = progressBar.getValue();
            } else if (propertyName.equals("EndUnLoading")) {
                // Completes the bar and clears the dialog field before disposing it. The dispose
                // ends the modal block in the constructor.
                progressBar.setValue(progressBar.getMaximum());
                JDialog dialog1 = dialog;
                dialog = null;
                dialog1.dispose();
            }
        }

        private final DesignManager manager;

        /**
         * Starts the worker once the dialog has opened, so the report never runs before the dialog
         * is on screen.
         */
        static class BackupDialogListener extends WindowAdapter {

            private final BackupThread thread;

            BackupDialogListener(BackupThread th) {
                thread = th;
            }

            /**
             * windowOpened is delivered only the first time the window is shown, so start is
             * called once per thread.
             */
            public void windowOpened(WindowEvent e) {
                thread.start();
            }
        }
    }

    /**
     * Loads a design behind a modal progress dialog. It hides the side panels during the load and
     * restores them afterwards. The constructor blocks in the dialog while the worker runs
     * loadOdbFile, and the "EndLoading" event disposes it and carries the success flag. On success
     * it opens a transaction, puts the file name in the title and shows the design's GUIs.
     */
    static class LoadThread extends Thread implements PropertyChangeListener {

        /**
         * Set from the value of "EndLoading" and read by the constructor after the modal dialog
         * returns.
         */
        boolean loadSucceeded;
        String fileName;
        JDialog dialog;
        JProgressBar progressBar;
        int accumulated;
        /**
         * Remembered so that exactly the panels that were visible before the load are shown again
         * afterwards.
         */
        boolean controlPanelWasVisible,
                propertiesPanelWasVisible,
                eventPanelWasVisible,
                undoRedoWasVisible;

        LoadThread(DesignManager manager, String fileName) {
            this.manager = manager;
            loadSucceeded = false;
            accumulated = 0;
            controlPanelWasVisible = false;
            propertiesPanelWasVisible = false;
            eventPanelWasVisible = false;
            undoRedoWasVisible = false;
            this.fileName = fileName;
            // The undo/redo window is hidden here but not reshown by this constructor. loadOdbFile
            // shows it on both of its successful paths.
            controlPanelWasVisible = IdeOptions.ControlPanelIsVisible;
            propertiesPanelWasVisible = IdeOptions.PropertiesPanelIsVisible;
            eventPanelWasVisible = IdeOptions.EventPanelIsVisible;
            undoRedoWasVisible = IdeOptions.UndoRedoWindowIsVisible;

            if (controlPanelWasVisible) {
                IdeBootstrap.panelManager.setControlPanelVisible(false);
            }
            if (propertiesPanelWasVisible) {
                IdeBootstrap.panelManager.setPropertiesVisible(false);
            }
            if (eventPanelWasVisible) {
                IdeBootstrap.panelManager.setEventPanelVisible(false);
            }
            if (undoRedoWasVisible) {
                IdeBootstrap.startupProgress.showUndoRedoWindow(false);
            }
            IdeBootstrap.refreshDesktop();
            // Listeners are registered before the dialog opens, so every progress event from the
            // load is seen.
            IdeBootstrap.startupProgress.addPropertyListener(this);
            IdeBootstrap.editorDocument.addPropertyChangeListener(this);
            dialog = new JDialog(IdeBootstrap.mainWindow);
            dialog.addWindowListener(new LoadDialogListener(this));
            dialog.setTitle("Visual Must - Please wait...");
            IdeBevelText label = new IdeBevelText();
            label.setText("Loading is in progress...");
            Border b1 = label.getBorder();
            EmptyBorder eb1 = new EmptyBorder(6, 6, 6, 6);
            CompoundBorder cb1 = new CompoundBorder(b1, eb1);
            b1 = BorderFactory.createLoweredBevelBorder();
            cb1 = new CompoundBorder(cb1, b1);
            eb1 = new EmptyBorder(10, 10, 10, 10);
            cb1 = new CompoundBorder(cb1, eb1);
            label.setBorder(cb1);
            label.setFont(new Font("Default", Font.BOLD, 32));
            JPanel p = new JPanel();
            p.setLayout(new BorderLayout());
            p.add(label, "Center");
            progressBar = new IdeProgressBar();
            p.add(progressBar, "South");
            dialog.getContentPane().add(p);
            dialog.pack();

            Dimension screenSize = new Dimension(dialog.getToolkit().getScreenSize());
            Dimension size = dialog.getSize();
            Point loc = new Point((screenSize.width / 2) - (size.width / 2),
                    (screenSize.height / 2) - (size.height / 2));
            dialog.setLocation(loc);
            dialog.setBackground(UIManager.getColor("control"));
            dialog.setResizable(false);
            dialog.setModal(true);
            Component component = IdeBootstrap.focusedComponent;
            IdeBootstrap.focusedComponent = dialog;
            // Blocks until "EndLoading" disposes the dialog. The worker starts from windowOpened
            // in the meantime.
            dialog.setVisible(true);
            IdeBootstrap.focusedComponent = component;
            IdeBootstrap.startupProgress.removePropertyListener(this);
            IdeBootstrap.editorDocument.removePropertyChangeListener(this);
            if (dialog != null) {
                dialog.dispose();
            }
            // The editor window, which BackupThread locks, is unlocked whether or not the load
            // succeeded.
            IdeBootstrap.editorWindow.setLocked(false);
            IdeBootstrap.repaintDesktop();
            // Only a successful load opens a transaction and puts the file name in the window
            // title, as " - [ path ]" after the base title.
            if (loadSucceeded) {
                IdeBootstrap.startupProgress.setInTransaction(true);
                String title = IdeBootstrap.localizeBundle.getString("IdeDesktopWindowTitle");
                String title2 = title + " - [ " + IdeOptions.LastFileName + " ]";
                IdeBootstrap.mainWindow.setTitle(title2);
            }
            if (loadSucceeded) {
                manager.bringToFront();
            }
            // Only the control, properties and event panels are restored here, each only if it was
            // visible before.
            if (controlPanelWasVisible) {
                IdeBootstrap.panelManager.setControlPanelVisible(true);
            }
            if (propertiesPanelWasVisible) {
                IdeBootstrap.panelManager.setPropertiesVisible(true);
            }
            if (eventPanelWasVisible) {
                IdeBootstrap.panelManager.setEventPanelVisible(true);
            }
            IdeBootstrap.refreshDesktop();
            // Focus is requested in a later event-queue task, after the dialog and the panel
            // changes have been processed.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    IdeBootstrap.mainDesktop.requestFocus();
                }
            });
        }

        /**
         * The worker lowers its priority one step below IdeBootstrap.savedPriority, then waits for
         * the dialog and runs the load.
         */
        public void run() {
            Thread.currentThread().setPriority(IdeBootstrap.savedPriority - 1);
            // The do-while always sleeps at least once, then repeats until the dialog is visible
            // or showing.
            do {
                try {
                    Thread.sleep(333);
                } catch (Exception exc) {
                }
            } while ((dialog.isVisible() == false)
                    && (dialog.isShowing() == false));
            // loadOdbFile runs on this worker thread, not on the event thread.
            manager.loadOdbFile(fileName);
        }

        /**
         * Handles the same progress events as the backup listener, with load-specific names.
         * "EndOdbLoading" records the offset, and "EndLoading" closes the dialog and records
         * success.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            String senderName = evt.getSource().getClass().getName();
            String propertyName = evt.getPropertyName();
            if (dialog == null) {
                return;
            }
            if (propertyName.equals("setProgressBarValue")) {
                int progressBarValue = ((Integer) evt.getNewValue()).intValue();
                progressBarValue += accumulated;
                progressBar.setValue(progressBarValue);
            } else if (propertyName.equals("setProgressBarMaximumValue")) {
                int progressBarMaximumValue = ((Integer) evt.getNewValue()).intValue();
                progressBar.setMaximum(progressBarMaximumValue);
            } else if (propertyName.equals("EndOdbLoading")) {
                // The value reached while reading the design becomes the offset, so progress
                // reported while loading the source continues from there.
                accumulated = progressBar.getValue();
            } else if (propertyName.equals("EndLoading")) {
                // The bar is completed and the success flag read from the event before the dialog
                // field is cleared and the dialog disposed.
                progressBar.setValue(progressBar.getMaximum());
                loadSucceeded = ((Boolean) evt.getNewValue()).booleanValue();
                JDialog dialog1 = dialog;
                dialog = null;
                dialog1.dispose();
            }
        }

        private final DesignManager manager;

        /**
         * Starts the load worker on the dialog's first opening, so loadOdbFile never runs before
         * the dialog is displayed.
         */
        static class LoadDialogListener extends WindowAdapter {

            private final LoadThread thread;

            LoadDialogListener(LoadThread th) {
                thread = th;
            }

            public void windowOpened(WindowEvent e) {
                thread.start();
            }
        }
    }

    /**
     * Loads only the source file for a document on its own thread, one priority step below the
     * thread that created it.
     */
    static class SourceLoadThread extends Thread {

        String fileName;
        int priority;

        /**
         * Both fields are set before start, so the new thread sees them. The thread starts before
         * the constructor returns.
         */
        SourceLoadThread(DesignManager manager, String fileName) {
            this.manager = manager;
            this.fileName = fileName;
            // The creating thread's priority is captured here, and run lowers its own priority one
            // step below it.
            priority = Thread.currentThread().getPriority();
            start();
        }

        public void run() {
            Thread.currentThread().setPriority(priority - 1);
            manager.loadSourceFiles(fileName);
        }
        private final DesignManager manager;
    }
}
