/*
 * A new-class dialog that fills a base-class combo box according to the kind chosen (applet,
 * application window, bean or plain object). It also offers package names built from the trailing
 * directories of the given file path. The result of the last use is kept in static fields: Ok
 * stores the first word of the chosen base class and the chosen package, then disposes the frame.
 * The constructor resets these fields, so a new dialog clears the previous answer.
 */
package jbc.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.UIManager;

public class NewClassDialog extends BaseNewDesignDialog {
        static final int KIND_NONE = 0;
        static final int KIND_FIRST = 1;
        static final int KIND_SECOND = 1;
        static final int KIND_APPLET = 2;
        static final int KIND_WINDOW = 3;
        static final int KIND_COMPONENT = 4;
        /**
         * Set to 1 only by onOk; a cancelled or closed dialog leaves it at the 0 set by the
         * constructor.
         */
        static int okPressed = 0;
        static String selectedClassName = "";
        static String selectedPackage = "";
        static int selectedKind = KIND_NONE;
        /**
         * Cached on first use by onNewBean through loadClass.
         */
        static Class jComponentClass;

    public NewClassDialog(String classPath) {
        super();
        setBackground(UIManager.getColor("control"));
        okPressed = 0;
        selectedClassName = "";
        selectedPackage = "";
        // Alt+O and Alt+C activate Ok and Cancel.
        getOkButton().setMnemonic('O');
        getCancelButton().setMnemonic('C');
        // doClick fires that button's action listeners, just as a user click would.
        getNewApplicationButton().doClick();
        String javaClassPath = classPath.replace('\\', '/');
        int lastFileDelimPosition = javaClassPath.lastIndexOf("/");
        int startPosition = javaClassPath.indexOf(":") + 1;
        String actuallyPackagePath = javaClassPath.substring(startPosition,lastFileDelimPosition);
        StringTokenizer st = new StringTokenizer(actuallyPackagePath, "/");
        Vector vp = new Vector();
        while (st.countTokens() != 0) {
            vp.add(st.nextToken());
        }
        // Offer each trailing part of the directory path as a package name,
        // stopping at the first directory whose name contains a space
        String currentPackageName = "";
        // The empty entry comes first and stands for no package.
        getPackageNameBox().addItem(currentPackageName);
        for (int i = vp.size(); i > 0; i--){
            String sp = vp.get(i-1).toString();
            // Continuing the example, the loop adds "ui", "app.ui", "src.app.ui" and
            // "dev.src.app.ui"; a directory named "my dev" would end it before "dev.src.app.ui".
            if (sp.indexOf(" ") != -1) break;
            if (currentPackageName.length() != 0){
                currentPackageName = sp + "." + currentPackageName;
            } else {
                currentPackageName = sp;
            }
            getPackageNameBox().addItem(currentPackageName);
        }
        // Starts on the empty, no-package choice.
        getPackageNameBox().setSelectedItem("");
    }

    protected void handleError(Throwable exception) {
        exception.printStackTrace(System.err);
    }

    protected void onOk(ActionEvent e) {
        okPressed = 1;
        // getSelectedItem returns null on an empty box, and toString would then throw.
        selectedClassName = getMainClassBox().getSelectedItem().toString();
        // Keeps only the first whitespace-separated word, so "Frame <<< Basic AWT >>>" becomes
        // "Frame".
        selectedClassName = new StringTokenizer(selectedClassName ).nextToken();
        selectedPackage = getPackageNameBox().getSelectedItem().toString();
        dispose();
    }

    protected void onCancel(ActionEvent e) {
        dispose();
    }

    protected void onFrameShown(ComponentEvent e) {
        // Makes Enter trigger Ok while focus starts on the new-application button.
        getRootPane().setDefaultButton(getOkButton());
        getNewApplicationButton().requestFocus();
    }

    protected void onNewApplet(ActionEvent e) {
        getMainClassBox().removeAllItems();
        getMainClassBox().addItem("JApplet");
        if ( IdeOptions.EnabledAWT ) getMainClassBox().addItem("Applet <<< Basic AWT >>>");
        getMainClassBox().setSelectedIndex(0);
        selectedKind = KIND_APPLET;
    }

    protected void onNewApplication(ActionEvent e) {
        getMainClassBox().removeAllItems();
        getMainClassBox().addItem("JDialog");
        getMainClassBox().addItem("JFrame");
        getMainClassBox().addItem("JWindow");
        if ( IdeOptions.EnabledAWT ) getMainClassBox().addItem("Frame <<< Basic AWT >>>");
        // Index 1 preselects JFrame.
        getMainClassBox().setSelectedIndex(1);
        selectedKind = KIND_WINDOW;
    }

    protected void onNewBean(ActionEvent e) {
        getMainClassBox().removeAllItems();
        Hashtable beansTable = IdeObj.beanCache;
        Vector vecBeans = new Vector(beansTable.size());
        for (Enumeration otElements = beansTable.elements();
                otElements.hasMoreElements();) {
            BeanInfoHolder holder =
                (BeanInfoHolder)otElements.nextElement();
            // Keeps only beans whose class is JComponent or a subclass of it, loading and caching
            // JComponent's class on first use.
            if ( (jComponentClass == null ? (jComponentClass =
                            loadClass("javax.swing.JComponent") ) :
                    jComponentClass).isAssignableFrom(holder.getBeanClass())) {
                // A bean is listed if its IDE object accepts a drag-over for null; JComponent
                // itself is listed either way.
                if (holder.getIdeObject().acceptDragOver(null)) {
                    vecBeans.add(holder.getBeanName());
                } else if (holder.getBeanName().equals("JComponent")) {
                    vecBeans.add(holder.getBeanName());
                }
            }
        }
        // Ensures JComponent appears once even if the cache holds no entry for it.
        if (!vecBeans.contains("JComponent")) vecBeans.add("JComponent");
        for (Enumeration elements = (new VectorSorter()).sorted(vecBeans).elements();
                elements.hasMoreElements(); ) {
            String objectName = elements.nextElement().toString();
            getMainClassBox().addItem(objectName);
        }
        getMainClassBox().setSelectedItem("JButton");
        selectedKind = KIND_COMPONENT;

    }

    protected void onPoolObjects(ActionEvent e) {
        getMainClassBox().removeAllItems();
        getMainClassBox().addItem("Object");
        getMainClassBox().setSelectedIndex(0);
        selectedKind = KIND_WINDOW;
    }

    static Class loadClass(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows a missing class as an unchecked NoClassDefFoundError carrying the same
            // message, so callers need no try block.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }

    }
}
