/*
 * Implements a modal image picker with four tabs (project folder, classpath jars, local file
 * system and a URL) and returns the chosen image location as a string. chooseFile classifies the
 * current value through ResourceImageIcon, opens the matching tab positioned on that value, and
 * reads selectedPath once showModal returns. The project, jar and file list selection handlers and
 * the URL download handler all write one shared currentPath; the OK handlers copy it into
 * selectedPath, the reset handler empties it, and cancel leaves the value passed in. Extension
 * filters come from IdeOptions.ImageFilters and become combo entries whose parenthesised part
 * every list refresh parses again. The nested renderers and labels call back into the chooser for
 * icons that follow the current look and feel.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * Fills the inherited dialog components with data and handles their events; as a UIManager
 * property listener it reloads its icons whenever the look and feel changes.
 */
public class ImageFileChooser extends ImageChooserDialog implements PropertyChangeListener {

    /**
     * Icons cached by refreshIcons; each of these ten has a Metal fallback there, so none is null
     * once refreshIcons has run.
     */
    Icon directoryIcon = null;
    Icon fileIcon = null;
    Icon computerIcon = null;
    Icon driveIcon = null;
    Icon floppyIcon = null;
    Icon newFolderIcon = null;
    Icon upFolderIcon = null;
    Icon homeFolderIcon = null;
    Icon detailsViewIcon = null;
    Icon listViewIcon = null;
    /**
     * Icon shown for image files in lists and combos, loaded once in the constructor and not
     * touched by refreshIcons.
     */
    Icon imageIcon = null;
    /**
     * Re-entrancy guard shared by refreshFileList and refreshProjectList: their own combo changes
     * can fire item events that call back into a refresh, and this flag makes those nested calls
     * return at once.
     */
    boolean refreshing = false;
    /**
     * Lower-case extensions without dots, parsed from IdeOptions.ImageFilters by loadFilters in
     * reverse order; isImageName reads it, so it must be set before any icon is rendered.
     */
    private String filters[] = null;
    /**
     * Value chooseFile returns; set to the caller's value on entry, replaced only by an OK or
     * reset handler.
     */
    private String selectedPath = null;
    /**
     * Location of the image last selected or downloaded in any tab; null after a directory is
     * selected in the project or file list.
     */
    private String currentPath = null;

    public ImageFileChooser() {

        // The UIManager keeps this chooser in its listener list, so look-and-feel switches reach
        // propertyChange for as long as that registration lasts.
        UIManager.addPropertyChangeListener(this);
        getImageFiltersField().setText(IdeOptions.ImageFilters);

        // Must run before the refresh calls below: they read each filter combo's selected item,
        // which exists only after loadFilters has filled the combos and selected index 1.
        loadFilters();
        refreshIcons();

        imageIcon = loadIcon2("jbc/ide/images/IdeEdtImage.gif");

        getJarsComboBox().setRenderer(new FileComboRenderer(this));
        getJarsList().setCellRenderer(new JarAwareRenderer(this));
        getJarsList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getJarsList().setModel(getJarsList().getModel());
        // Only the jar combo is filled here; the jar list gets entries when a jar is selected and
        // onJarsComboChanged or showJarChooser's selection fills it.
        loadClasspathJars();

        getProjectComboBox().setRenderer(new IndentedFileRenderer(this));
        getProjectList().setCellRenderer(new JarAwareRenderer(this));
        getProjectList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getProjectList().setModel(getProjectList().getModel());

        getFileDirectoryComboBox().setRenderer(new IndentedFileRenderer(this));
        getFileDirectoryList().setCellRenderer(new JarAwareRenderer(this));
        getFileDirectoryList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getFileDirectoryList().setModel(getFileDirectoryList().getModel());
        String filter = getProjectFilterComboBox().getSelectedItem().toString();
        // The project tab starts at the project root itself; refreshProjectList then lists that
        // directory.
        refreshProjectList(IdeOptions.ProjectPath, getProjectComboBox(), getProjectList(), filter);
        // The file tab starts in the process working directory.
        String path = System.getProperty("user.dir");
        filter = getFileDirectoryFilterComboBox().getSelectedItem().toString();
        refreshFileList(path, getFileDirectoryComboBox(), getFileDirectoryList(), filter);

    }

    /**
     * Only the lookAndFeel property matters; other UIManager property changes are ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("lookAndFeel")) {
            refreshIcons();
        }
    }

    /**
     * Rebuilds every cached icon for the current look and feel: first the FileView and FileChooser
     * keys, then tree keys for files and folders, then the Metal factory, so each field ends
     * non-null.
     */
    private void refreshIcons() {
        directoryIcon = null;
        fileIcon = null;
        computerIcon = null;
        driveIcon = null;
        floppyIcon = null;
        newFolderIcon = null;
        upFolderIcon = null;
        homeFolderIcon = null;
        detailsViewIcon = null;
        listViewIcon = null;

        // Shown again on every call so that switching to a look and feel that does have a home
        // icon restores the button hidden by an earlier one.
        getFileDirectoryHomeButton().setVisible(true);
        // Under CDE/Motif the FileView and FileChooser keys are skipped entirely, so the tree
        // icons or Metal icons below are used and the home button stays visible with Metal's home
        // icon.
        if (!UIManager.getLookAndFeel().getName().equals("CDE/Motif")) {
            directoryIcon = UIManager.getIcon("FileView.directoryIcon");
            fileIcon = UIManager.getIcon("FileView.fileIcon");
            computerIcon = UIManager.getIcon("FileView.computerIcon");
            driveIcon = UIManager.getIcon("FileView.hardDriveIcon");
            floppyIcon = UIManager.getIcon("FileView.floppyDriveIcon");
            newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");
            upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");
            homeFolderIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
            detailsViewIcon = UIManager.getIcon("FileChooser.detailsViewIcon");
            listViewIcon = UIManager.getIcon("FileChooser.listViewIcon");
            // Hides the home button only for a look and feel that defines the other keys but no
            // home folder icon.
            if (homeFolderIcon == null) {
                getFileDirectoryHomeButton().setVisible(false);
            }
        }

        // Folder and leaf icons try the look and feel's tree icons before falling back to Metal;
        // the other icons go straight to Metal.
        if (directoryIcon == null) {
            directoryIcon = UIManager.getIcon("Tree.closedIcon");
        }
        if (directoryIcon == null) {
            directoryIcon = MetalIconFactory.getTreeFolderIcon();
        }

        if (fileIcon == null) {
            fileIcon = UIManager.getIcon("Tree.leafIcon");
        }
        if (fileIcon == null) {
            fileIcon = MetalIconFactory.getTreeLeafIcon();
        }

        if (computerIcon == null) {
            computerIcon = MetalIconFactory.getTreeComputerIcon();
        }
        if (driveIcon == null) {
            driveIcon = MetalIconFactory.getTreeHardDriveIcon();
        }
        if (floppyIcon == null) {
            floppyIcon = MetalIconFactory.getTreeFloppyDriveIcon();
        }

        if (newFolderIcon == null) {
            newFolderIcon = MetalIconFactory.getFileChooserNewFolderIcon();
        }
        if (upFolderIcon == null) {
            upFolderIcon = MetalIconFactory.getFileChooserUpFolderIcon();
        }
        if (homeFolderIcon == null) {
            homeFolderIcon = MetalIconFactory.getFileChooserHomeFolderIcon();
        }

        if (detailsViewIcon == null) {
            detailsViewIcon = MetalIconFactory.getFileChooserDetailViewIcon();
        }
        if (listViewIcon == null) {
            listViewIcon = MetalIconFactory.getFileChooserListViewIcon();
        }

        // Only these three buttons carry icons from here; the remaining fields feed getFileIcon.
        getProjectBackButton().setIcon(upFolderIcon);
        getFileDirectoryBackButton().setIcon(upFolderIcon);
        getFileDirectoryHomeButton().setIcon(homeFolderIcon);
    }

    /**
     * A maximized internal frame is set back to normal size before disposal; a veto of that change
     * is ignored and disposal goes ahead.
     */
    public final void dispose() {
        if (isMaximum()) {
            try {
                setMaximum(false);
            } catch (Exception ex) {
            }
        }
        super.dispose();
    }

    /**
     * Rebuilds all three filter combos from IdeOptions.ImageFilters. Example: "*.gif;*.png" yields
     * the entries "All Files (*)", "Image Files (gif,png)", "jpeg and jpg Files (jpeg,jpg)", "png
     * Files (png)" and "gif Files (gif)", with the image entry selected.
     */
    private void loadFilters() {

        getProjectFilterComboBox().removeAllItems();
        getFileDirectoryFilterComboBox().removeAllItems();
        getJarsFilterComboBox().removeAllItems();

        // Dots, stars, commas, semicolons and spaces all separate tokens, so "*.gif; *.png" and
        // "gif,png" both yield the tokens gif and png.
        final String delim = ";.,* ";
        final String temp = IdeOptions.ImageFilters;
        final StringTokenizer filt = new StringTokenizer(temp, delim);
        // Sized from the token count before any token is consumed, so every slot is filled by the
        // loop below.
        filters = new String[filt.countTokens()];
        String allImageFiles = "Image Files (";
        while (filt.countTokens() > 0) {
            String s = filt.nextToken().trim().toLowerCase();
            // countTokens is read after nextToken, so the first token lands in the last slot: for
            // gif then png, gif goes to index 1 and png to index 0, and the per-extension entries
            // appear in reverse order.
            filters[filt.countTokens()] = s;
            allImageFiles = allImageFiles + s + ",";
        }
        // With no filters the entry is "Image Files ( )": its blank extension list matches no file.
        allImageFiles = (filters.length == 0 ? allImageFiles + " " : allImageFiles.substring(0, allImageFiles.length() - 1)) + ")";
        // The first three entries of each combo are fixed: index 0 matches everything, index 1 all
        // configured extensions, index 2 jpeg and jpg; per-extension entries follow from index 3.
        getProjectFilterComboBox().addItem("All Files (*)");
        getFileDirectoryFilterComboBox().addItem("All Files (*)");
        getJarsFilterComboBox().addItem("All Files (*)");
        getProjectFilterComboBox().addItem(allImageFiles);
        getFileDirectoryFilterComboBox().addItem(allImageFiles);
        getJarsFilterComboBox().addItem(allImageFiles);
        getProjectFilterComboBox().addItem("jpeg and jpg Files (jpeg,jpg)");
        getFileDirectoryFilterComboBox().addItem("jpeg and jpg Files (jpeg,jpg)");
        getJarsFilterComboBox().addItem("jpeg and jpg Files (jpeg,jpg)");
        for (int i = 0; i < filters.length; i++) {
            getProjectFilterComboBox().addItem(filters[i] + " Files (" + filters[i] + ")");
            getFileDirectoryFilterComboBox().addItem(filters[i] + " Files (" + filters[i] + ")");
            getJarsFilterComboBox().addItem(filters[i] + " Files (" + filters[i] + ")");
        }

        // Index 1, the combined image entry, is the default filter on every tab and always exists
        // because the three fixed entries are added first.
        getProjectFilterComboBox().setSelectedIndex(1);
        getFileDirectoryFilterComboBox().setSelectedIndex(1);
        getJarsFilterComboBox().setSelectedIndex(1);
    }

    /**
     * Shows the file tab listing the directory of path (a file URL or a plain path), with the
     * named file selected when it passes the current filter.
     */
    protected void browseTo(String path) {
        if (path == null || path.length() == 0) {
            // A missing path falls back to the working directory, written as a file URL so
            // refreshFileList takes its URL branch.
            path = "file:" + System.getProperty("user.dir");
        }
        String filter = getFileDirectoryFilterComboBox().getSelectedItem().toString();
        refreshFileList(path, getFileDirectoryComboBox(), getFileDirectoryList(), filter);
        // Deferred to the event queue so that the tab switch and the list update are done before
        // the selected cell's location is measured.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getTabbedPane().setSelectedIndex(2);
                int index = getFileDirectoryList().getSelectedIndex();
                if (index != -1) {
                    Point point = getFileDirectoryList().indexToLocation(index);
                    Rectangle newRect = new Rectangle(point);
                    // A rectangle half the viewport's size, anchored at the selected cell, scrolls
                    // the cell away from the bottom edge instead of just barely into view.
                    newRect.width = getFileDirectoryList().getParent().getWidth() / 2;
                    newRect.height = getFileDirectoryList().getParent().getHeight() / 2;
                    getFileDirectoryList().scrollRectToVisible(newRect);
                }
            }
        });
    }

    /**
     * Only the file tab's helper; the project, jar and URL tabs each have their own below.
     */
    private void showBrowser(Component parentComponent, String path) {
        browseTo(path);
        getFrame().showModal(parentComponent);
    }

    private void showProjectChooser(Component parentComponent, String path) {
        String filter = getProjectFilterComboBox().getSelectedItem().toString();
        // An empty path, as passed for kind 0 in chooseFile, goes through refreshProjectList,
        // which falls back to the project root for anything outside it.
        refreshProjectList(path, getProjectComboBox(), getProjectList(), filter);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getTabbedPane().setSelectedIndex(0);
                int index = getProjectList().getSelectedIndex();
                if (index != -1) {
                    Point point = getProjectList().indexToLocation(index);
                    Rectangle newRect = new Rectangle(point);
                    newRect.width = getProjectList().getParent().getWidth() / 2;
                    newRect.height = getProjectList().getParent().getHeight() / 2;
                    getProjectList().scrollRectToVisible(newRect);
                }
            }
        });
        getFrame().showModal(parentComponent);
    }

    /**
     * Selects the jar and entry named by a URL of the form jar:file:<jar>!/<entry>, then shows the
     * jar tab; a path without "!/" just shows the tab as it stands.
     */
    private void showJarChooser(Component parentComponent, String path) {
        // Nine, the length of the "jar:file:" prefix that starts the jar's file path.
        final int endS = "jar:file:".length();
        int endJar = path.indexOf("!/");
        if (endJar != -1) {
            // For "jar:file:C:\lib\img.jar!/a/b.gif", goal becomes "c:/lib/img.jar" and goalDir
            // the whole path lower-cased with slashes, so matching ignores case and separator
            // style.
            final String goal = path.substring(endS, endJar).toLowerCase().replace('\\', '/');
            final String goalDir = path.toLowerCase().replace('\\', '/');
            int count = getJarsComboBox().getItemCount();
            for (int i = 0; i < count; i++) {
                // Combo items are the File objects added by loadClasspathJars, compared through
                // the same lower-case, forward-slash form as goal.
                if (((File) getJarsComboBox().getItemAt(i)).toString().toLowerCase().replace('\\', '/').toString().equals(goal)) {
                    getJarsComboBox().setSelectedIndex(i);
                    // Searches the jar list as it stands right after the combo selection change,
                    // so the entry is found only if that change has refilled the list for this
                    // jar.
                    int count2 = getJarsList().getModel().getSize();
                    for (int j = 0; j < count2; j++) {
                        if (((File) getJarsList().getModel().getElementAt(j)).toString().toLowerCase().replace('\\', '/').toString().equals(goalDir)) {
                            getJarsList().setSelectedIndex(j);
                            break;
                        }
                    }
                    // Stops at the first jar whose path matches, even when no entry in it matched.
                    break;
                }
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getTabbedPane().setSelectedIndex(1);
                int index = getJarsList().getSelectedIndex();
                if (index != -1) {
                    Point point = getJarsList().indexToLocation(index);
                    Rectangle newRect = new Rectangle(point);
                    newRect.width = getJarsList().getParent().getWidth() / 2;
                    newRect.height = getJarsList().getParent().getHeight() / 2;
                    getJarsList().scrollRectToVisible(newRect);
                }
            }
        });
        getFrame().showModal(parentComponent);
    }

    /**
     * The URL tab opens with the preview cleared and the field holding the URL; nothing is
     * downloaded until the download button is pressed.
     */
    private void showUrlPreview(Component parentComponent, final String filename) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getTabbedPane().setSelectedIndex(3);
                getUrlDiapoLabel().setIcon(null);
                getUrlTextField().setText(filename);

            }
        });
        getFrame().showModal(parentComponent);
    }

    /**
     * Returns the location chosen in the dialog, the empty string after reset, or currentValue
     * after cancel, with backslashes turned into slashes; the OK button of the URL tab stays
     * disabled until a download succeeds.
     */
    public String chooseFile(Component parentComponent, String currentValue) {
        getUrlOkButton().setEnabled(false);
        selectedPath = currentValue;
        currentPath = currentValue;
        ResourceImageIcon rii = new ResourceImageIcon(currentValue);
        // Kinds 1, 2 and 4 open the file, jar and URL tabs at the resource path; 0 and 3 open the
        // project tab, 0 at the project root. A kind outside 0 to 4 opens nothing and returns
        // currentValue.
        switch (rii.getSourceKind()) {
            case 1: {
                showBrowser(parentComponent, rii.getResourcePath());
                break;
            }
            case 0: {
                showProjectChooser(parentComponent, "");
                break;
            }
            case 2: {
                showJarChooser(parentComponent, rii.getResourcePath());
                break;
            }
            case 3: {
                showProjectChooser(parentComponent, rii.getResourcePath());
                break;
            }
            case 4: {
                showUrlPreview(parentComponent, rii.getResourcePath());
                break;
            }

        }
        // Null survives, for example when OK is pressed after a directory was selected, because
        // that selection sets currentPath to null.
        if (selectedPath != null) {
            selectedPath = selectedPath.replace('\\', '/');
        }
        return selectedPath;
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    // --- JarPane stuff
    private void loadClasspathJars() {
        // Fills the jar combo with the .jar and .zip entries of the class path, sorted by path,
        // each listed once.
        getJarsComboBox().removeAllItems();
        String temp = System.getProperty("path.separator");
        String value = null;
        // value is always null here, so the list always comes from java.class.path.
        if (value == null) {
            value = System.getProperty("java.class.path");
        }
        StringTokenizer st = new StringTokenizer(value, temp);
        // Keyed by the path string, so a jar named twice in the class path gives one combo item.
        Hashtable<String, File> files = new Hashtable<String, File>();
        while (st.countTokens() > 0) {
            File file = new File(st.nextToken().trim());
            String filename = file.toString();
            String lower = filename.toLowerCase();
            if (lower.endsWith(".jar") || lower.endsWith(".zip")) {
                if (!files.containsKey(filename)) {
                    files.put(filename, file);
                }
            }
        }
        // VectorSorter orders the keys; each key is looked up again to get its File.
        Enumeration<Object> sortedKeys = new VectorSorter().sortedKeys(files).elements();
        while (sortedKeys.hasMoreElements()) {
            File file = (File) files.get(sortedKeys.nextElement().toString());
            // An entry ending in .jar or .zip may still be a directory; such entries are skipped.
            if (file.isDirectory()) {
                continue;
            }
            // Jars whose file name starts with this prefix are listed only when
            // IdeOptions.SerialNumber starts with the given value; every other jar is listed
            // unconditionally.
            if (file.getName().startsWith("VisualMust")) {
                if (IdeOptions.SerialNumber.startsWith("0-0-4572")) {
                    getJarsComboBox().addItem(file);
                }
            } else {
                getJarsComboBox().addItem(file);
            }
        }
    }

    /**
     * Returns the sorted non-directory entries of a jar that pass the jar tab's filter, each as a
     * File built from a jar:file:<jar>!/<entry> URL string with forward slashes.
     */
    private Vector listJarEntries(File file) {
        Vector<File> v = new Vector<File>(100);
        String filter = getJarsFilterComboBox().getSelectedItem().toString();
        // The filter text is split on parentheses and the second piece taken: "Image Files
        // (gif,png)" gives "gif,png", then the tokens gif and png, stored in reverse order; "All
        // Files (*)" gives the single token "*", which matches any entry.
        StringTokenizer ft = new StringTokenizer(filter, "()");
        ft.nextToken();
        String temp = ft.nextToken().trim().toLowerCase();
        ft = new StringTokenizer(temp, ",) ");
        String filters[] = new String[ft.countTokens()];
        while (ft.countTokens() > 0) {
            filters[ft.countTokens() - 1] = ft.nextToken().trim();
        }
        JarFile jar = null;
        try {
            String path = file.getPath();
            // A failure to open or read the jar ends the scan silently and returns whatever
            // entries were collected before it; the finally block closes the jar in every case.
            jar = new JarFile(file);
            Enumeration<JarEntry> ent = jar.entries();
            while (ent.hasMoreElements()) {
                JarEntry entry = ent.nextElement();
                if (!entry.isDirectory()) {
                    // Only the lower-cased name is tested against the filters; the URL keeps the
                    // entry's original case.
                    String name = entry.getName().toLowerCase();
                    for (int i = 0; i < filters.length; i++) {
                        if (filters[i].equals("*") || name.endsWith("." + filters[i])) {
                            String url = "jar:file:" + path + "!/" + entry.getName();
                            url = url.replace('\\', '/');
                            v.add(new File(url));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (Exception e) {
                }
            }
        }
        // Sorted so that entry order does not depend on the order inside the jar.
        return new VectorSorter().sorted(v);
    }

    /**
     * Lists the directory named by path, or the parent of a file path, in list, and fills combo
     * with the file-system roots and the chain of directories down to it; the named file is
     * preselected if it passes the filter.
     */
    protected void refreshFileList(String path, JComboBox combo, JList list, String filter) {
        // A nested call made while a refresh is running returns without doing anything.
        if (refreshing) {
            return;
        }
        refreshing = true;
        String lk = path;
        try {
            // A file URL is reduced to its path, so "file:/home/u/a.gif" becomes "/home/u/a.gif";
            // a string that is not a URL is used as a plain path.
            URL url = new URL(path);
            lk = url.getPath();
        } catch (Exception e) {
        }
        File root = null;
        File linkedFile = new File(lk);
        String linked = linkedFile.getPath();
        String linkedAbsolute = linkedFile.toString().toLowerCase();
        // For a file the listing is of its parent directory, while linkedAbsolute keeps the file
        // itself for preselection below.
        if (!linkedFile.isDirectory()) {
            if (linkedFile.getParent() != null) {
                linked = linkedFile.getParent();
            }
        }
        root = new File(linked);
        String rootAbsolute = root.toString().toLowerCase();
        int parentLevel = 0;
        combo.removeAllItems();
        File roots[] = File.listRoots();
        // Each root is added in turn; under the root whose name prefixes the listed directory, its
        // ancestors are inserted right after it. For /home/u: insert /home/u, then /home before
        // it, giving "/", "/home", "/home/u".
        for (int i = 0; i < roots.length; i++) {
            combo.addItem(roots[i]);
            if (rootAbsolute.startsWith(roots[i].toString().toLowerCase().toString())) {
                while (root.getParent() != null) {
                    combo.insertItemAt(root, i + 1);
                    root = new File(root.getParent());
                }
                // Index of the deepest inserted directory, the one being listed, taken right after
                // the inserts so roots added later do not shift it.
                parentLevel = combo.getItemCount() - 1;
            }
        }
        File rootFile = new File(linked);
        // Directories come first in the list, in sorted order, and are never filtered.
        Vector<File> temp = new VectorSorter().sortObjects(rootFile.listFiles());
        Vector<File> dirs = new Vector<File>(temp.size());
        for (Enumeration<File> e = temp.elements(); e.hasMoreElements();) {
            File f = e.nextElement();
            if (f.isDirectory()) {
                dirs.add(f);
            }
        }
        // Same parsing as in listJarEntries: the part in parentheses, split on commas and spaces,
        // in reverse order; "*" matches every file.
        StringTokenizer ft = new StringTokenizer(filter, "()");
        ft.nextToken();
        String temp2 = ft.nextToken().trim().toLowerCase();
        ft = new StringTokenizer(temp2, ",) ");
        String filters[] = new String[ft.countTokens()];
        while (ft.countTokens() > 0) {
            filters[ft.countTokens() - 1] = ft.nextToken().trim();
        }
        int linkedIndex = 0;
        // Files follow the directories, so a file's list index starts at the directory count; when
        // the named file is not found, linkedIndex stays 0 and the first entry is selected.
        int currentIndex = dirs.size();
        for (Enumeration<File> e = temp.elements(); e.hasMoreElements();) {
            File f = e.nextElement();
            if (f.isDirectory()) {
                continue;
            }
            String fileAbsolute = f.toString().toLowerCase();
            for (int i = 0; i < filters.length; i++) {
                if (filters[i].equals("*") || fileAbsolute.endsWith("." + filters[i])) {
                    dirs.add(f);
                    if (linkedAbsolute.equals(fileAbsolute)) {
                        linkedIndex = currentIndex;
                    }
                    currentIndex++;
                    break;
                }
            }
        }
        list.setListData(dirs);
        // The programmatic selection fires the combo's item events while refreshing is true, so
        // the handlers that would refresh again return at once.
        combo.setSelectedIndex(parentLevel);
        // Scrolls the list back to its top for the new directory listing.
        list.scrollRectToVisible(new Rectangle());
        // Selecting an index in an empty list would select nothing, so the call is skipped.
        if (dirs.size() != 0) {
            list.setSelectedIndex(linkedIndex);
        }
        // Cleared only on a normal exit; the listing is complete at this point.
        refreshing = false;
    }

    /**
     * Like refreshFileList, but confined to the project directory: the combo holds the project
     * root at index 0 and then each directory between it and the listed one, and any path outside
     * the project lists the project root.
     */
    protected void refreshProjectList(String path, JComboBox combo, JList list, String filter) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        String lk = path;
        try {
            URL url = new URL(path);
            lk = url.getPath();
        } catch (Exception e) {
        }
        File root = null;
        File linkedFile = new File(lk);
        String linked = linkedFile.getPath();
        String linkedAbsolute = linkedFile.toString().toLowerCase();
        if (!linkedFile.isDirectory()) {
            if (linkedFile.getParent() != null) {
                linked = linkedFile.getParent();
            }
        }
        root = new File(linked);
        combo.removeAllItems();
        // The project root is always combo item 0, whatever path is requested.
        File projectFile = new File(IdeOptions.ProjectPath);
        combo.addItem(projectFile);
        String projectAbsolute = projectFile.getPath().toLowerCase().replace('\\', '/');
        File parent = root;
        while (parent.getParent() != null) {
            String parentAbsolute = parent.toString().toLowerCase().replace('\\', '/');

            // Paths are compared lower-cased with forward slashes, and a trailing slash is
            // required, so /proj2 is not taken as inside /proj.
            if (parentAbsolute.equals(projectAbsolute) || parentAbsolute.startsWith(projectAbsolute.endsWith("/") ? projectAbsolute : projectAbsolute + "/")) {
                if (!parentAbsolute.equals(projectAbsolute)) {
                    // Each ancestor is inserted at index 1 while walking upward, so for /p/a/b
                    // under /p the combo becomes /p, /p/a, /p/a/b; the root itself is never
                    // inserted twice.
                    combo.insertItemAt(parent, 1);
                }
            } else {
                // The walk stops at the first directory outside the project, so ancestors above
                // the project root never reach the combo.
                break;
            }
            parent = new File(parent.getParent());
        }
        // With no directory inserted the index is 0, and the listing falls back to the project
        // root; this is how an empty or foreign path ends up on the project root.
        int parentLevel = combo.getItemCount() - 1;
        File rootFile = parentLevel == 0 ? projectFile : new File(linked);
        Vector<File> temp = new VectorSorter().sortObjects(rootFile.listFiles());
        Vector<File> dirs = new Vector<File>(temp.size());
        for (Enumeration<File> e = temp.elements(); e.hasMoreElements();) {
            File f = e.nextElement();
            if (f.isDirectory()) {
                dirs.add(f);
            }
        }
        StringTokenizer ft = new StringTokenizer(filter, "()");
        ft.nextToken();
        String temp2 = ft.nextToken().trim().toLowerCase();
        ft = new StringTokenizer(temp2, ",) ");
        String filters[] = new String[ft.countTokens()];
        while (ft.countTokens() > 0) {
            filters[ft.countTokens() - 1] = ft.nextToken().trim();
        }
        // Filtering and preselection work exactly as in refreshFileList.
        int linkedIndex = 0;
        int currentIndex = dirs.size();
        for (Enumeration<File> e = temp.elements(); e.hasMoreElements();) {
            File f = e.nextElement();
            if (f.isDirectory()) {
                continue;
            }
            String fileAbsolute = f.toString().toLowerCase();
            for (int i = 0; i < filters.length; i++) {
                if (filters[i].equals("*") || fileAbsolute.endsWith("." + filters[i])) {
                    dirs.add(f);
                    if (linkedAbsolute.equals(fileAbsolute)) {
                        linkedIndex = currentIndex;
                    }
                    currentIndex++;
                    break;
                }
            }
        }
        list.setListData(dirs);
        combo.setSelectedIndex(parentLevel);
        list.scrollRectToVisible(new Rectangle());
        if (dirs.size() != 0) {
            list.setSelectedIndex(linkedIndex);
        }
        refreshing = false;
    }

    /**
     * Looks name up as a system class-path resource first and, failing that, as a URL after
     * turning backslashes into slashes, so both "jbc/ide/images/x.gif" and "jar:file:/..." strings
     * load.
     */
    protected ImageIcon loadIcon2(String name) {
        URL u = ClassLoader.getSystemResource(name);
        if (u == null) {
            try {
                name = name.replace('\\', '/');
                u = new URL(name);
            } catch (Exception ex) {
                // Names that are neither a resource nor a valid URL get a placeholder icon.
                return new ImageIcon(ClassLoader.getSystemResource("jbc/ide/images/IdeBeanNull.gif"));
            }
        }
        return (new ImageIcon(u));
    }

    // --- Factory to make components
    protected JLabel createProjectImagePathLabel() {
        // These factory hooks replace the dialog's path labels with EllipsisLabel, so long paths
        // are shortened in the middle and shown in full in the tooltip.
        return new EllipsisLabel(this);
    }

    protected JLabel createJarsImagePathLabel() {
        return new EllipsisLabel(this);
    }

    protected JLabel createFileDirectoryImagePathLabel() {
        return new EllipsisLabel(this);
    }

    protected JLabel createUrlImagePathLabel() {
        return new EllipsisLabel(this);
    }

    /**
     * The preview hooks return PreviewLabel, which scales each image to a thumbnail.
     */
    protected JLabel createFileDirectoryDiapoLabel() {
        return new PreviewLabel(this);
    }

    protected JLabel createJarsDiapoLabel() {
        return new PreviewLabel(this);
    }

    protected JLabel createProjectDiapoLabel() {
        return new PreviewLabel(this);
    }

    protected JLabel createUrlDiapoLabel() {
        return new PreviewLabel(this);
    }
    /**
     * True for names ending in one of the configured extensions and for gif, jpg, jpeg or png in
     * any case, even when those four are absent from the options.
     */
    protected boolean isImageName(String filename) {
        String lower = filename.toLowerCase();
        for (int i = 0; i < filters.length; i++) {
            if (lower.endsWith("." + filters[i])) {
                return true;
            }
        }
        if (lower.endsWith(".gif")) {
            return true;
        }
        if (lower.endsWith(".jpg")) {
            return true;
        }
        if (lower.endsWith(".jpeg")) {
            return true;
        }
        if (lower.endsWith(".png")) {
            return true;
        }
        return false;
    }

    /**
     * A directory is never an image, whatever its name ends with.
     */
    protected boolean isImageFile(File file) {
        if (!file.isDirectory()) {
            return isImageName(file.toString());
        }
        return false;
    }

    /**
     * Decides from content rather than name: up to 64 leading bytes go to
     * URLConnection.guessContentTypeFromStream, and any image/ type counts; directories,
     * unreadable files and unrecognised data give false.
     */
    protected boolean hasImageContent(File file) {
        try {
            if (!file.isDirectory()) {
                InputStream inp = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // 64 bytes is enough for the signatures guessContentTypeFromStream checks; a
                // shorter file leaves the rest of the buffer zeroed.
                byte[] b = new byte[64];
                try {
                    inp.read(b);
                } finally {
                    inp.close();
                }
                String content = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
                if (content != null && content.startsWith("image/")) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Chooses the icon from refreshIcons for a file: roots such as "/" or "C:\" have an empty name
     * and get the drive icon, directories the folder icon, image names imageIcon, everything else
     * the plain file icon.
     */
    public Icon getFileIcon(File file) {
        Icon retVal = null;
        if (file != null && file.getName().length() == 0) {
            retVal = driveIcon;
        } else if (file != null && file.isDirectory()) {
            retVal = directoryIcon;
        } else if (this.isImageFile(file)) {
            retVal = imageIcon;
        } else {
            retVal = fileIcon;
        }
        return retVal;
    }

    /**
     * Prints the throwable's stack trace to standard error and does nothing else.
     */
    protected void handleLoadError(Throwable t) {
        t.printStackTrace(System.err);
    }

    // Label that shortens its text in the middle when it does not fit
    static class EllipsisLabel extends JLabel {

        /**
         * The unshortened text; the displayed text is derived from it on every setText or resize.
         */
        String fullText;
        private final ImageFileChooser chooser;

        EllipsisLabel(ImageFileChooser chooser) {
            this.chooser = chooser;
            fullText = "";
            // Registering with the tooltip manager is needed because getToolTipText is overridden
            // rather than set, so the full path shows on hover.
            ToolTipManager.sharedInstance().registerComponent(EllipsisLabel.this);
        }

        @Override
        public void setBounds(Rectangle r) {
            // Re-applies the full text after every resize so the elision matches the new width.
            super.setBounds(r);
            setText(getFullText());
        }

        @Override
        public void setBounds(int x, int y, int width, int height) {
            super.setBounds(x, y, width, height);
            setText(getFullText());
        }

        private String getFullText() {
            return fullText;
        }

        @Override
        public void setText(String text) {
            // The full text is kept so a later, wider layout can show more of it.
            fullText = text;
            super.setText(elide(fullText));
        }

        @Override
        public String getToolTipText() {
            // An empty label has no tooltip.
            if ((getFullText() != null) && (getFullText().length() != 0)) {
                return getFullText();
            } else {
                return null;
            }
        }

        /**
         * Returns the text unchanged when it fits or is under four characters; otherwise splits it
         * in half and lets elideMiddle cut the halves. With an odd length the middle character is
         * dropped: 11 characters give two halves of 5.
         */
        private String elide(String text) {
            Font font = getFont();
            if (font == null) {
                return text;
            }
            FontMetrics metrics = getFontMetrics(font);
            // Three M's act as a margin, so text that only barely fits is still shortened.
            String testString = "MMM" + text;
            if (metrics.stringWidth(testString) < getWidth()) {
                return text;
            }

            int length = text.length();
            if (length < 4) {
                return text;
            }

            String begin = text.substring(0, length / 2);
            String end = text.substring(length - length / 2);
            return elideMiddle(begin, end);
        }

        /**
         * Recursively trims begin by two characters from its end and end by one from its start
         * until "...." joined with them fits. For "abcde"/"fghij": "abc"/"ghij", then "abc"/"hij",
         * "abc"/"ij", "abc"/"", ending as "abc....".
         */
        private String elideMiddle(String begin, String end) {
            FontMetrics metrics = getFontMetrics(getFont());
            String testString = "MMMM" + begin + end;
            if (metrics.stringWidth(testString) < getWidth()) {
                return begin + "...." + end;
            } else {
                String newBegin = begin;
                // begin stops shrinking at three characters.
                if (begin.length() > 3) {
                    newBegin = begin.substring(0, begin.length() - 2);
                }
                String newEnd = "";
                // Once end is down to two characters or fewer it is dropped entirely in one step.
                if (end.length() > 2) {
                    newEnd = end.substring(1);
                }
                // Both are the same objects only when begin is already at most three characters
                // and end was already emptied, so the recursion ends with that shortest form even
                // if it is still too wide.
                if ((begin == newBegin) && (end == newEnd)) { // cannot reduce further
                    return begin + "...." + end;
                }
                return elideMiddle(newBegin, newEnd);
            }
        }
    } // EllipsisLabel

    // Extends DefaultListCellRenderer, shows the file name (or the entry inside a jar) and its icon
    protected static class JarAwareRenderer extends DefaultListCellRenderer {

        /**
         * Used only to ask the chooser for icons.
         */
        private final ImageFileChooser chooser;

        protected JarAwareRenderer(ImageFileChooser chooser) {
            this.chooser = chooser;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // The base call supplies selection colours and the font; text and icon are then
            // replaced.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            File file = (File) value;
            String text = file.getName();
            String full = file.getPath().replace('\\', '/');
            // For a jar entry URL the text is the path inside the jar after "!/", for example
            // "images/a.gif"; other files show just their name.
            int endJar = full.indexOf("!/");
            if (endJar != -1) {
                text = full.substring(endJar + 2);
            }
            this.setText(text);
            this.setIcon(chooser.getFileIcon(file));
            return (this);
        }
    } // JarAwareRenderer

    // Extends DefaultListCellRenderer, Return icon of item in ComboBox
    static class FileComboRenderer extends DefaultListCellRenderer {

        private final ImageFileChooser chooser;

        FileComboRenderer(ImageFileChooser chooser) {
            this.chooser = chooser;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A combo can render a null value, for example when it is empty; that draws an empty
            // cell with no icon.
            File item = (File) value;
            if (item == null) {
                this.setText("");
                return (this);
            }
            // Both branches show the full path; the icon is what tells files and directories
            // apart.
            if (!item.isDirectory()) {
                setText(item.toString());
            } else {
                setText(item.toString());
            }
            this.setIcon(chooser.getFileIcon(item));
            return (this);
        }
    } // FileComboRenderer

    // Extends DefaultListCellRenderer, Return icon of item in ComboBox
    static class IndentedFileRenderer extends DefaultListCellRenderer {

        /**
         * One icon wrapper reused for every cell, its depth and icon reset on each call before the
         * cell is painted.
         */
        IndentedIcon iconWrapper;
        private final ImageFileChooser chooser;

        IndentedFileRenderer(ImageFileChooser chooser) {
            this.chooser = chooser;
            iconWrapper = new IndentedIcon();
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            File item = (File) value;
            if (item == null) {
                this.setText("");
                return (this);
            }
            // Roots have an empty name, so their full path, such as "/" or "C:\", is shown
            // instead.
            if (item.getName().length() != 0) {
                setText(item.getName());
            } else {
                setText(item.toString());
            }
            // Set Icon
            iconWrapper.depth = 0;
            // Index -1 is the closed combo's own display, which stays unindented; popup rows are
            // indented by their count of ancestors, so /home/u with parents /home and / has depth
            // 2.
            if (index != -1) {
                File parent = item;
                while (parent.getParent() != null) {
                    parent = new File(parent.getParent());
                    iconWrapper.depth++;
                }
            }
            iconWrapper.icon = chooser.getFileIcon(item);
            this.setIcon(iconWrapper);
            return (this);
        }

        /**
         * Wraps another icon and shifts it right by indentStep pixels per level, widening itself
         * by the same amount so the text moves too.
         */
        class IndentedIcon implements Icon {

            /**
             * Pixels per level: depth 2 gives a 20-pixel indent.
             */
            static final int indentStep = 10;
            Icon icon;
            int depth;

            IndentedIcon() {
                icon = null;
                depth = 0;
            }

            public void paintIcon(Component c, Graphics g, int x, int y) {
                icon.paintIcon(c, g, depth * indentStep + x, y);
            }

            public int getIconWidth() {
                return icon.getIconWidth() + depth * indentStep;
            }

            public int getIconHeight() {
                return icon.getIconHeight();
            }
        } // IndentedIcon
    } // IndentedFileRenderer

    // Label that shows a thumbnail of the image over a background picture
    static class PreviewLabel extends JLabel {

        /**
         * Background picture painted behind every preview, taken from IdeDiaporama.defaultIcon;
         * its size is fixed when the label is built.
         */
        ImageIcon image;
        private int maxWidth;
        private int maxHeight;
        int imageWidth;
        int imageHeight;
        private final ImageFileChooser chooser;

        PreviewLabel(ImageFileChooser chooser) {
            this.chooser = chooser;
            image = IdeDiaporama.defaultIcon();
            // Previews larger than 56 by 56 pixels are scaled down.
            maxWidth = 56;
            maxHeight = 56;
            imageWidth = image.getIconWidth();
            imageHeight = image.getIconHeight();
        }

        public void setIcon(Icon icon) {
            // Null and non-ImageIcon icons are passed on unscaled.
            if (!(icon instanceof ImageIcon)) {
                super.setIcon(icon);
                return;
            }
            ImageIcon imageIcon = (ImageIcon) icon;
            // Width is reduced first with -1 for the height, which keeps the aspect ratio; a
            // 112x56 image becomes 56x28 and then needs no height step. A 40x100 image skips this
            // step and becomes about 22x56 below.
            if (imageIcon.getIconWidth() > maxWidth) {
                imageIcon = new ImageIcon(imageIcon.getImage().getScaledInstance(
                        maxWidth, -1, Image.SCALE_DEFAULT));
            }
            if (imageIcon.getIconHeight() > maxHeight) {
                imageIcon = new ImageIcon(imageIcon.getImage().getScaledInstance(
                        -1, maxHeight, Image.SCALE_DEFAULT));
            }
            super.setIcon(imageIcon);
        }

        /**
         * Replaces JLabel painting entirely, so only the centred background and the centred icon
         * are drawn and any label text is not.
         */
        public void paint(Graphics g) {
            int imageX = this.getWidth() / 2 - imageWidth / 2;
            int imageY = this.getHeight() / 2 - imageHeight / 2;
            image.paintIcon(this, g, imageX, imageY);
            if (this.getIcon() != null) {
                int iconX = this.getWidth() / 2 - this.getIcon().getIconWidth() / 2;
                int iconY = this.getHeight() / 2 - this.getIcon().getIconHeight() / 2;
                // The icon is kept at least 5 pixels from the left and never above the top when it
                // is larger than the label.
                if (iconY < 0) {
                    iconY = 0;
                }
                if (iconX < 5) {
                    iconX = 5;
                }
                this.getIcon().paintIcon(this, g, iconX, iconY);
            }
        }
    } // PreviewLabel

    // Event handlers
    protected void onFileDirectoryBackClicked(ActionEvent ae) {
        // Goes to the parent of the directory selected in the path combo; at a root getParentFile
        // is null and nothing happens.
        int backIndex = getFileDirectoryComboBox().getSelectedIndex();
        File current = (File) getFileDirectoryComboBox().getItemAt(backIndex);
        File parent = current.getParentFile();
        if (parent != null) {
            String filter = getFileDirectoryFilterComboBox().getSelectedItem().toString();
            refreshFileList(parent.toString(), getFileDirectoryComboBox(), getFileDirectoryList(), filter);
        }
    }

    protected void onFileDirectoryOkClicked(ActionEvent ae) {
        // Returns whatever any tab selected last, not only the file tab.
        selectedPath = currentPath;
        getFrame().dispose();
    }

    protected void onFileDirectoryCancelClicked(ActionEvent ae) {
        getFrame().dispose();
    }

    protected void onFileDirectoryComboChanged(ItemEvent ie) {
        // A selection change fires a DESELECTED and a SELECTED event; only the second one triggers
        // the refresh.
        if (ie.getStateChange() != ie.SELECTED) {
            return;
        }
        int selIndex = getFileDirectoryComboBox().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currDir = (File) getFileDirectoryComboBox().getItemAt(selIndex);
        String filter;
        if (currDir != null) {
            filter = getFileDirectoryFilterComboBox().getSelectedItem().toString();
            refreshFileList(currDir.toString(), getFileDirectoryComboBox(), getFileDirectoryList(), filter);
        }
    }

    /**
     * Re-lists the directory selected in the path combo with the newly selected filter.
     */
    protected void onFileDirectoryFilterChanged(ItemEvent ie) {
        if (ie.getStateChange() != ie.SELECTED) {
            return;
        }
        int selIndex = getFileDirectoryComboBox().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currDir = (File) getFileDirectoryComboBox().getItemAt(selIndex);
        String filter;
        if (currDir != null) {
            filter = getFileDirectoryFilterComboBox().getSelectedItem().toString();
            refreshFileList(currDir.toString(), getFileDirectoryComboBox(), getFileDirectoryList(), filter);
        }
    }

    protected void onFileDirectoryListClicked(MouseEvent me) {
        // A single click only selects; a double click opens a directory. Double-clicking a file
        // does nothing here.
        if (me.getClickCount() != 2) {
            return;
        }
        int selIndex = getFileDirectoryList().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currDir = (File) getFileDirectoryList().getSelectedValue();
        String filter;
        if (currDir != null) {
            if (currDir.isDirectory()) {
                filter = getFileDirectoryFilterComboBox().getSelectedItem().toString();
                refreshFileList(currDir.toString(), getFileDirectoryComboBox(), getFileDirectoryList(), filter);
            }
        }
    }

    /**
     * Lists the chosen jar's entries with the current filter; a directory item is ignored.
     */
    protected void onJarsComboChanged(ItemEvent ie) {
        if (ie.getStateChange() != ie.SELECTED) {
            return;
        }
        int selIndex = getJarsComboBox().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currFile = (File) getJarsComboBox().getItemAt(selIndex);
        if (currFile == null) {
            return;
        }
        if (!currFile.isDirectory()) {
            getJarsList().setListData(listJarEntries(currFile));
        }
    }

    /**
     * Loads a preview straight from the entry's jar URL and makes it the current path; a load
     * failure leaves the preview empty and currentPath unchanged or already updated, depending on
     * where it failed.
     */
    protected void onJarsListSelected(ListSelectionEvent lse) {
        if (getJarsList().getSelectedIndex() < 0) {
            return;
        }
        File currFile = (File) getJarsList().getSelectedValue();
        ImageIcon imageIcon = null;
        String filename = "";
        try {
            String util = currFile.toString().replace('\\', '/');
            imageIcon = loadIcon2(util);
            currentPath = util;
            filename = new ResourceImageIcon(currentPath).getRelativePath();
        } catch (Exception ex) {
        }
        getJarsImagePathLabel().setText(filename);
        getJarsDiapoLabel().setIcon(imageIcon);
    }

    /**
     * Re-lists the selected jar with the new filter; unlike onJarsComboChanged it does not check
     * for directories.
     */
    protected void onJarsFilterChanged(ItemEvent ie) {
        if (ie.getStateChange() != ie.SELECTED) {
            return;
        }
        int selIndex = getJarsComboBox().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currFile = (File) getJarsComboBox().getItemAt(selIndex);
        if (currFile != null) {
            getJarsList().setListData(listJarEntries(currFile));
        }
    }

    protected void onJarsOkClicked(ActionEvent ae) {
        selectedPath = currentPath;
        getFrame().dispose();
    }

    protected void onJarsCancelClicked(ActionEvent ae) {
        getFrame().dispose();
    }

    /**
     * Only a double-clicked directory would be listed again; files do nothing.
     */
    protected void onJarsListClicked(MouseEvent me) {
        if (me.getClickCount() != 2) {
            return;
        }
        int selIndex = getJarsList().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currFile = (File) getJarsList().getSelectedValue();
        if (currFile != null) {
            if (currFile.isDirectory()) {
                getJarsList().setListData(listJarEntries(currFile));
            }
        }
    }

    /**
     * Lists the user's home directory with the current filter.
     */
    protected void onFileDirectoryHomeClicked(ActionEvent ae) {
        String home = System.getProperty("user.home");
        String filter = getFileDirectoryFilterComboBox().getSelectedItem().toString();
        refreshFileList(home, getFileDirectoryComboBox(), getFileDirectoryList(), filter);
    }

    /**
     * For a file, previews it and sets currentPath to its file URL; for a directory, clears both,
     * so OK then returns null.
     */
    protected void onFileDirectoryListSelected(ListSelectionEvent lse) {
        if (getFileDirectoryList().getSelectedIndex() < 0) {
            return;
        }
        File item = (File) getFileDirectoryList().getSelectedValue();
        ImageIcon imageIcon = null;
        String filename = "";
        if (!item.isDirectory()) {
            try {
                imageIcon = new ImageIcon(item.toURL());
                currentPath = item.toURL().toString();
                filename = new ResourceImageIcon(currentPath).getResourcePath();
            } catch (Exception ex) {
            }
        } else {
            imageIcon = null;
            currentPath = null;
        }
        getFileDirectoryImagePathLabel().setText(filename);
        getFileDirectoryDiapoLabel().setIcon(imageIcon);
    }

    /**
     * The empty string returned by chooseFile after this handler means no image.
     */
    protected void onResetDefaultClicked(ActionEvent ae) {
        selectedPath = "";
        getFrame().dispose();
    }

    protected void onUrlOkClicked(ActionEvent ae) {
        selectedPath = currentPath;
        getFrame().dispose();
    }

    protected void onUrlCancelClicked(ActionEvent ae) {
        getFrame().dispose();
    }

    /**
     * Loads the typed URL with ImageIcon, which waits for the download; only a complete load sets
     * the preview and currentPath and enables OK. An exception shows its message, an incomplete
     * load a fixed error.
     */
    protected void onUrlDownloadClicked(ActionEvent ae) {
        getUrlDownloadErrorLabel().setText("");
        String temp = getUrlTextField().getText();
        if (temp.length() == 0) {
            return;
        }
        ImageIcon imageIcon = null;
        String filename = "";
        try {
            URL url = new URL(temp);
            imageIcon = new ImageIcon(url);
            if (imageIcon.getImageLoadStatus() != MediaTracker.COMPLETE) {
                imageIcon = null;
            }
        } catch (Throwable t) {
            // The html prefix lets the label wrap a long error message.
            getUrlDownloadErrorLabel().setText("<html>" + t.getMessage());
            return;
        }
        if (imageIcon != null) {
            getUrlDiapoLabel().setIcon(imageIcon);
            currentPath = temp;
            filename = new ResourceImageIcon(currentPath).getRelativePath();
            getUrlOkButton().setEnabled(true);
        } else {
            getUrlDownloadErrorLabel().setText("<html>Download ERROR!");
        }
        getUrlImagePathLabel().setText(filename);
    }

    /**
     * Restores a maximized frame to normal size before it closes; a veto is ignored.
     */
    protected void onInternalFrameClosing(InternalFrameEvent ie) {
        JInternalFrame frame = (JInternalFrame) ie.getSource();
        if (frame.isMaximum()) {
            try {
                frame.setMaximum(false);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Index 0 is the project root, so back never leaves the project; the combo's previous item is
     * re-listed through its parent.
     */
    protected void onProjectBackClicked(ActionEvent ae) {
        int backIndex = getProjectComboBox().getSelectedIndex();
        if (backIndex < 1) {
            return;
        }
        File current = (File) getProjectComboBox().getItemAt(backIndex);
        File parent = current.getParentFile();
        if (parent != null) {
            String filter = getProjectFilterComboBox().getSelectedItem().toString();
            refreshProjectList(parent.toString(), getProjectComboBox(), getProjectList(), filter);
        }
    }

    /**
     * Double-clicking a project directory opens it; files are ignored.
     */
    protected void onProjectListClicked(MouseEvent me) {
        if (me.getClickCount() != 2) {
            return;
        }
        int selIndex = getProjectList().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File item = (File) getProjectList().getSelectedValue();
        if (item != null) {
            if (item.isDirectory()) {
                String filter = getProjectFilterComboBox().getSelectedItem().toString();
                refreshProjectList(item.toString(), getProjectComboBox(), getProjectList(), filter);
            }
        }
    }

    /**
     * Same as the file tab's selection handler, except the path label shows the relative path
     * instead of the resource path.
     */
    protected void onProjectListSelected(ListSelectionEvent lse) {
        if (getProjectList().getSelectedIndex() < 0) {
            return;
        }
        File item = (File) getProjectList().getSelectedValue();
        ImageIcon imageIcon = null;
        String filename = "";
        if (!item.isDirectory()) {
            try {
                imageIcon = new ImageIcon(item.toURL());
                currentPath = item.toURL().toString();
                filename = new ResourceImageIcon(currentPath).getRelativePath();
            } catch (Exception ex) {
            }
        } else {
            imageIcon = null;
            currentPath = null;
        }
        getProjectImagePathLabel().setText(filename);
        getProjectDiapoLabel().setIcon(imageIcon);
    }

    protected void onProjectOkClicked(ActionEvent ae) {
        selectedPath = currentPath;
        getFrame().dispose();
    }

    protected void onProjectCancelClicked(ActionEvent ae) {
        getFrame().dispose();
    }

    /**
     * Re-lists the selected project directory with the new filter.
     */
    protected void onProjectFilterChanged(ItemEvent ie) {
        if (ie.getStateChange() != ie.SELECTED) {
            return;
        }
        int selIndex = getProjectComboBox().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currDir = (File) getProjectComboBox().getItemAt(selIndex);
        String filter;
        if (currDir != null) {
            filter = getProjectFilterComboBox().getSelectedItem().toString();
            refreshProjectList(currDir.toString(), getProjectComboBox(), getProjectList(), filter);
        }
    }

    /**
     * Jumping to any combo level re-lists that directory; refreshProjectList then rebuilds the
     * combo for it.
     */
    protected void onProjectComboChanged(ItemEvent ie) {
        if (ie.getStateChange() != ie.SELECTED) {
            return;
        }
        int selIndex = getProjectComboBox().getSelectedIndex();
        if (selIndex < 0) {
            return;
        }
        File currDir = (File) getProjectComboBox().getItemAt(selIndex);
        String filter;
        if (currDir != null) {
            filter = getProjectFilterComboBox().getSelectedItem().toString();
            refreshProjectList(currDir.toString(), getProjectComboBox(), getProjectList(), filter);
        }
    }

    /**
     * Saves the typed filter text into IdeOptions.ImageFilters and rebuilds all three filter
     * combos from it, resetting each to the combined image entry.
     */
    protected void onImageFiltersFocusLost(FocusEvent fe) {
        IdeOptions.ImageFilters = getImageFiltersField().getText();
        loadFilters();
    }
}
