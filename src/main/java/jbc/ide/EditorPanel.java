/*
 * Builds the editor window's main panel: a menu bar with gradient-painted menus and an embedded
 * tool strip, a tab set whose tabs are made by createEditorTab (an editor pane above a log list),
 * and a status bar with a message area, a progress bar and a memory meter. Every menu item and
 * tool button reports to actionPerformed, which runs file, search, print, compile, run and debug
 * commands itself and forwards any other command to the selected editor pane. Recent files are
 * kept in IdeProperties under keys EdtFile.01 to EdtFile.64 and saved each time a file is
 * recorded. A background thread polls every five seconds, on the event thread, to expire status
 * messages, update the memory meter and offer to reload files changed on disk. Starting the
 * debugger moves the tab set into a vertical split above a debugger view, and
 * setDebuggerMode(false) moves it back.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.AccessControlException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;

public class EditorPanel extends JPanel
    implements PropertyChangeListener, ChangeListener, ActionListener
{
  /**
   * User options store; this panel listens to it through propertyChange and reads and writes
   * recent files, dialog sizes and find settings through it.
   */
  IdeProperties properties = new IdeProperties();
  /**
   * Created on the first History command and reused by later ones, so its size and state persist
   * between openings.
   */
  RecentFilesDialog historyFrame;
  /**
   * Created by the first addPropertyChangeListener call; until then firePropertyChange does
   * nothing.
   */
  private PropertyChangeSupport changeSupport;

  /**
   * When true, tab 0 is pinned: Close is disabled on it, Close All keeps it, closeEditor leaves it
   * in place, and the File menu's last item returns to the Interface Builder desktop instead of
   * quitting.
   */
  boolean interfaceBuilderMode = false;

  /**
   * Creates a new instance of EditorPanel
   */
  public EditorPanel(boolean paramIB)
  {
    // Order matters below: macros and recent files are loaded before the menus are built, because
    // the options dialog receives the macro table and the File menu lists recent files; the menu
    // and button fields must all exist before the enable calls at the end.
    interfaceBuilderMode = paramIB;

    properties.addPropertyChangeListener(this);
    macros = new Hashtable();

    // The macro file path is built as user.home, then .VisualMust, then
    // VisualMustEdtMacros.properties, joined with the platform file separator.
    String homepath = System.getProperty("user.home");
    String path = homepath + System.getProperty("file.separator");
    String vMust_path = path + ".VisualMust";
    String helpName = vMust_path + System.getProperty("file.separator");
    String shortcutsFile = helpName + "VisualMustEdtMacros.properties";
    File fichier = new File(shortcutsFile);
    try
    {
      // Copy the bundled default macros to the user's file on first use
      if (!fichier.exists())
      {
        // A relative resource name resolves against this class's package, so the defaults come
        // from the resources folder beside the class.
        InputStream defaultStream = getClass().getResourceAsStream(
            "resources/IdeEdtMacros.properties");
        InputStreamReader defaultFileReader = new InputStreamReader(
            defaultStream);
        BufferedReader bufferedReader = new BufferedReader(defaultFileReader);
        try
        {
        FileWriter defaultCopy = new FileWriter(shortcutsFile);
        PrintWriter writer = new PrintWriter(defaultCopy);
        try
        {
        String messageFromReader = "";
        // Copies the defaults one line at a time; readLine returns null at end of stream, which
        // stops the loop without writing that null.
        do
        {
          String temp = bufferedReader.readLine();
          messageFromReader = temp;
          if (temp != null) writer.println(messageFromReader);
        }
        while (messageFromReader != null);
        }
        finally
        {
          // Closing the writer flushes the copy before the same path is opened for reading below.
          writer.close();
        }
        }
        finally
        {
          bufferedReader.close();
        }
      }
      // The bundle is always read from the user's copy, so once it exists the user's edits replace
      // the bundled defaults.
      FileInputStream in = new FileInputStream(shortcutsFile);
      ResourceBundle rb;
      try
      {
        rb = new PropertyResourceBundle(in);
      }
      finally
      {
        in.close();
      }
      // Each key and its string value go into the macros table; a null value is skipped because
      // Hashtable rejects null.
      Enumeration keys = rb.getKeys();
      String key;
      while (keys.hasMoreElements())
      {
        key = keys.nextElement().toString();
        String value = null;
        value = rb.getString(key);

        if (value != null) macros.put(key, value);
      }

    }
    catch (Throwable e)
    {
    }

    // Any failure above, such as a missing folder or resource, is swallowed, so the options dialog
    // may receive a partial or empty macro table.
    dialogs = new EditorOptionsDialog(macros, isInterfaceBuilder());

    // The class table comes only from the bundled resource; a missing resource makes the stream
    // null, the close throws, and the catch leaves the table empty.
    allClasses = new Hashtable();
    try
    {
      InputStream allClassesStream = getClass().getResourceAsStream("resources/IdeAllClasses.properties");
      ResourceBundle rb;
      try
      {
        rb = new PropertyResourceBundle(allClassesStream);
      }
      finally
      {
        allClassesStream.close();
      }
      Enumeration keys = rb.getKeys();
      String key;
      while (keys.hasMoreElements())
      {
        key = keys.nextElement().toString();
        String value = null;
        value = rb.getString(key);

        if (value != null) allClasses.put(key, value);
      }
    }
    catch (Throwable e) {}

    // Recent files use keys EdtFile.01 to EdtFile.64 (DecimalFormat "00" pads the index). The
    // first loop collects the non-empty entries in key order, e.g. 01 empty and 02 = a.java makes
    // a.java item 0.
    final int Count = 64;
    recentFiles = new Vector(Count);
    DecimalFormat itemFmt = new DecimalFormat("00");
    StringBuffer keyBuffer;
    String item;
    for (int i = 0; i < Count; ++i)
    {
      keyBuffer = new StringBuffer("EdtFile.");
      item = itemFmt.format(i + 1);
      keyBuffer.append(item);
      String file = properties.getString(keyBuffer.toString());
      if (file == null || file.length() == 0) continue;
      recentFiles.add(recentFiles.size(), file);
    }
    // The second loop rewrites all 64 keys from the compacted list and blanks the rest, so stored
    // key numbers match recentFiles positions; recordRecentFile uses the same numbering.
    for (int i = 0; i < Count; ++i)
    {
      keyBuffer = new StringBuffer("EdtFile.");
      item = itemFmt.format(i + 1);
      keyBuffer.append(item);
      String value = "";
      if (i < recentFiles.size())
      {
        value = recentFiles.get(i).toString();
      }
      properties.put(keyBuffer.toString(), value);
    }

    setLayout(new BorderLayout(1, 1));

    // Status bar layout: the message panel fills the centre, and the right side holds the memory
    // meter next to three info labels in a three-column grid.
    statusPanel = new JPanel();
    statusPanel.setPreferredSize(new Dimension(332, 25));
    statusPanel.setLayout(new BorderLayout(1, 1));

    JPanel infoPanel = new JPanel();
    infoPanel.setPreferredSize(new Dimension(280, 25));
    infoPanel.setLayout(new GridLayout(0, 3, 1, 1));

    Insets spaceInsets = new Insets(2, 2, 2, 2);
    EmptyBorder spaceBorder = new EmptyBorder(spaceInsets);

    Insets infoInsets = new Insets(0, 5, 0, 5);
    EmptyBorder infoBorder = new EmptyBorder(infoInsets);

    SoftBevelBorder bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
    CompoundBorder compoundBorder = new CompoundBorder(spaceBorder, bevelBorder);
    // Each status cell gets 2 pixels of outer space, a lowered bevel, then 5 pixels of left and
    // right padding inside the bevel.
    CompoundBorder borderStatus = new CompoundBorder(compoundBorder, infoBorder);

    memoryPanel = new JPanel();
    memoryPanel.setLayout(new BorderLayout(1, 1));
    memoryPanel.setPreferredSize(new Dimension(250, 25));
    memoryPanel.setBorder(borderStatus);

    // The label is sized once with its widest expected text, that size is fixed as the preferred
    // size, and only then is the short text set, so its width stays constant while the watcher
    // thread rewrites the figures. It stays hidden until a tab exists.
    memoryLabel = new JLabel("Memory 000.00 MB ");
    memoryLabel.setVisible(false);
    memoryLabel.setSize(memoryLabel.getPreferredSize());
    memoryLabel.setPreferredSize(memoryLabel.getSize());
    memoryLabel.setText("Memory");

    // Same widest-text sizing as the memory label, using a three-digit percentage, right aligned
    // against the bar.
    percentLabel = new JLabel("000%");
    percentLabel.setVisible(false);
    percentLabel.setSize(percentLabel.getPreferredSize());
    percentLabel.setPreferredSize(percentLabel.getSize());
    percentLabel.setText("0%");
    percentLabel.setHorizontalAlignment(SwingConstants.RIGHT);

    memoryPanel.add(memoryLabel, BorderLayout.WEST);
    memoryPanel.add(percentLabel, BorderLayout.EAST);
    // The watcher thread sets this bar's maximum to total heap and its value to used heap; it is
    // shown together with the two labels.
    memoryBar = new IdeProgressBar();
    memoryBar.setVisible(false);
    memoryPanel.add(memoryBar, BorderLayout.CENTER);

    infoLabel1 = new JLabel();
    // Preferred width 1 lets the three-column grid, not the text, decide each label's width.
    infoLabel1.setPreferredSize(new Dimension(1, 25));
    infoLabel1.setBorder(borderStatus);

    infoLabel2 = new JLabel();
    infoLabel2.setPreferredSize(new Dimension(1, 25));
    infoLabel2.setBorder(borderStatus);

    infoLabel3 = new JLabel();
    infoLabel3.setPreferredSize(new Dimension(1, 25));
    infoLabel3.setBorder(borderStatus);

    // Normally holds messageLabel; setProgressMode replaces its contents with a text label plus
    // progressBar, and switches back when called with a maximum of 0.
    messagePanel = new JPanel();
    messagePanel.setPreferredSize(new Dimension(1, 25));
    messagePanel.setBorder(borderStatus);
    messagePanel.setLayout(new BorderLayout());

    messageLabel = new JLabel(" ");
    messagePanel.add(messageLabel, BorderLayout.CENTER);

    infoPanel.add(infoLabel1);
    infoPanel.add(infoLabel2);
    infoPanel.add(infoLabel3);

    JPanel progressPanel = new JPanel();
    progressPanel.setLayout(new BorderLayout(1, 1));
    progressPanel.add(memoryPanel, BorderLayout.CENTER);
    progressPanel.add(infoPanel, BorderLayout.EAST);

    statusPanel.add(progressPanel, BorderLayout.EAST);
    statusPanel.add(messagePanel, BorderLayout.CENTER);

    topPanel = new JPanel();
    topPanel.setLayout(new BorderLayout(1, 1));

    // Paints a diagonal gradient from the look-and-feel control colour to light grey over the
    // whole bar; the menus and the tool strip are painted on top of it.
    JMenuBar menubar = new JMenuBar()
        {
          public void paintComponent(Graphics g)
          {
            Color start = UIManager.getColor("control");
            Color end = new Color(204, 204, 204);

            Rectangle r = getBounds();
            Graphics2D g2d = (Graphics2D)g;
            GradientPaint gp
                = new GradientPaint(0, 0, start, r.width, r.height, end);
            g2d.setColor(Color.white);
            g2d.setPaint(gp);
            g2d.fillRect(r.x, r.y, r.width, r.height);
            g2d.setPaint(null);
          }
        };
    menubar.setBackground(UIManager.getColor("control"));

    JMenuItem menuItem = null;
    // Fills the menu title with a yellow-to-orange gradient, red-to-orange while the menu is open,
    // then lets the superclass draw the text over it; the Edit, Search and Tools menus repeat this
    // painting.
    JMenu menu = new JMenu("File")
        {
          public void paintComponent(Graphics g)
          {
            Rectangle r = getBounds();
            Graphics2D g2d = (Graphics2D)g;
            GradientPaint gp = new GradientPaint(0,
                0,
                isSelected() ? Color.red : Color.yellow,
                r.width,
                r.height,
                isSelected() ? Color.orange : Color.orange,
                false);
            g2d.setPaint(gp);
            g2d.fillRect(r.x, r.y, r.width, r.height);
            g2d.setPaint(null);
            g2d.setColor(getForeground()); // setPaint(null) leaves the gradient set
            super.paintComponent(g); // the label, over the gradient
          }
        };
    menu.setMnemonic(KeyEvent.VK_F);

    // The last argument is the command string that actionPerformed compares against; the character
    // is the menu mnemonic.
    addMenuItem(menu, "New...", KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), 'N', "New");

    JMenu openMenu = new JMenu("Open...");
    menu.add(openMenu);
    addMenuItem(openMenu, "File chooser...", KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK), 'O', "Open");
    addMenuItem(openMenu, "File history...", KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK), 'H', "History");

    menu.add(new JSeparator());
    saveItem = addMenuItem(menu, "Save", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), 'S', "Save");
    // No accelerator here; addMenuItem skips setAccelerator when the key stroke is null.
    saveAsItem = addMenuItem(menu, "Save As...", null, 'A', "SaveAs");
    saveAllItem = addMenuItem(menu, "Save All...", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'V', "SaveAll");
    closeItem = addMenuItem(menu, "Close", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK), 'C', "Close");

    closeAllItem = addMenuItem(menu, "Close All...", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'L', "CloseAll");
    printItem = addMenuItem(menu, "Print...", KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), 'P', "Print");

    // In normal mode Exit quits the application through exitApplication; in Interface Builder mode
    // the item instead returns to the desktop and uses F2.
    if (!isInterfaceBuilder())
    {
      menu.add(new JSeparator());
      final String exitText = "Exit";
      addMenuItem(menu, exitText, KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.ALT_MASK), 'X', "Exit");
    }
    else
    {
      menu.add(new JSeparator());
      final String exitText = "Exit - Return to Interface Builder Desktop";
      addMenuItem(menu, exitText, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), 'E', "ShowInterfaceBuilderDesktop");
    }

    // The first ten recent files are listed as "0 path" to "9 path", each digit also the mnemonic
    // and the command "Open-" plus the path. Example: item 3 = /src/A.java gives the label "3
    // /src/A.java" and command Open-/src/A.java, which actionPerformed strips back to the path.
    if (recentFiles.size() != 0)
    {
      // Add a divider between recent items and the rest of menu
      menu.add(new JSeparator());

      for (int i = 0; i < 10; ++i)
      {
        if (i < recentFiles.size())
        {
          Object oItem = recentFiles.get(i);
          // A null slot ends the listing early.
          if (oItem == null) break;
          item = oItem.toString();

          String mnemonic = new String("" + i);
          addMenuItem(menu,
              "" + (i) + " " + item,
              null,
              mnemonic.charAt(0),
              "Open-"
              + item);
        }
        else break;
      }
    }
    // Shares the History command with the Ctrl+H item above, so both open the same dialog.
    addMenuItem(menu, "More...", null, 'M', "History");

    menubar.add(menu);
    menu = new JMenu("Edit")
        {
          public void paintComponent(Graphics g)
          {
            Rectangle r = getBounds();
            Graphics2D g2d = (Graphics2D)g;
            GradientPaint gp = new GradientPaint(r.x,
                r.y,
                isSelected() ? Color.red : Color.yellow,
                r.width,
                r.height,
                isSelected() ? Color.orange : Color.orange,
                false);
            g2d.setPaint(gp);
            g2d.fillRect(r.x, r.y, r.width, r.height);
            g2d.setPaint(null);
            g2d.setColor(getForeground()); // setPaint(null) leaves the gradient set
            super.paintComponent(g); // the label, over the gradient
          }
        };
    menu.setMnemonic(KeyEvent.VK_E);
    // Kept so updateMenuEnabled can disable the whole Edit menu when no tab is open or while
    // debugging.
    editMenu = menu;

    undoItem = addMenuItem(menu, "Undo", KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), 'U', "Undo");
    redoItem = addMenuItem(menu, "Redo", KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), 'R', "Redo");

    menu.add(new JSeparator());

    // On Windows the clipboard keys are Ctrl+Delete, Ctrl+Insert and Shift+Insert and Select All
    // is Ctrl+A; on other systems they are Ctrl+X, Ctrl+C, Ctrl+V and Ctrl+Slash.
    String os = System.getProperty("os.name");
    boolean isWin = os != null && os.indexOf("Windows") != -1;

    KeyStroke cutKey;
    if (!isWin) cutKey = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK);
    else cutKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK);
    cutItem = addMenuItem(menu, "Cut", cutKey, 'T', "Cut");

    KeyStroke copyKey;
    if (!isWin) copyKey = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
    else copyKey = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK);
    copyItem = addMenuItem(menu, "Copy", copyKey, 'C', "Copy");

    KeyStroke pasteKey;
    if (!isWin) pasteKey = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
    else pasteKey = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK);
    addMenuItem(menu, "Paste", pasteKey, 'P', "Paste");
    // Commands such as delete-next, caret-begin or select-all match no branch in actionPerformed,
    // so they fall through to the selected editor pane, which receives the original event.
    deleteItem = addMenuItem(menu, "Delete", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), 'D', "delete-next");

    menu.add(new JSeparator());
    JMenu linesGroupMenu = new JMenu("Lines Group");
    linesGroupMenu.setMnemonic(KeyEvent.VK_G);
    addMenuItem(linesGroupMenu, "Select LinesGroup", KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK), 'L', "SelectedLinesGroup");
    addMenuItem(linesGroupMenu, "Copy Selected LinesGroup", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK), 'C', "CopySelectedLinesGroup");
    addMenuItem(linesGroupMenu, "Move Selected LinesGroup", KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK), 'M', "MoveSelectedLinesGroup");
    addMenuItem(linesGroupMenu, "Delete Selected LinesGroup", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_MASK), 'D', "DeleteSelectedLinesGroup");
    addMenuItem(linesGroupMenu, "Shift Right Selected LinesGroup", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK), 'R', "ShiftRightSelectedLinesGroup");
    addMenuItem(linesGroupMenu, "Shift Left Selected LinesGroup", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), 'T', "ShiftLeftSelectedLinesGroup");
    addMenuItem(linesGroupMenu, "UnSelected LinesGroup", KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK), 'U', "UnSelectedLinesGroup");
    menu.add(linesGroupMenu);

    menu.add(new JSeparator());
    JMenu skipMenu = new JMenu("Skip");
    skipMenu.setMnemonic(KeyEvent.VK_K);
    addMenuItem(skipMenu, "Begining of the document", KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK), 'B', "caret-begin");
    addMenuItem(skipMenu, "End of the document", KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK), 'E', "caret-end");
    addMenuItem(skipMenu, "Previous Word", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK), 'P', "caret-previous-word");
    addMenuItem(skipMenu, "Next Word", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK), 'N', "caret-next-word");
    addMenuItem(skipMenu, "Begin Word", KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK), '\0', "caret-begin-word");
    addMenuItem(skipMenu, "End Word", KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK), '\0', "caret-end-word");
    menu.add(skipMenu);

    menu.add(new JSeparator());
    JMenu selectMenu = new JMenu("Selection");
    selectMenu.setMnemonic(KeyEvent.VK_S);

    KeyStroke slashKey;
    if (!isWin) slashKey = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, InputEvent.CTRL_MASK);
    else slashKey = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
    addMenuItem(selectMenu, "Select All", slashKey, 'A', "select-all");
    addMenuItem(selectMenu, "Selection Line", KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK), 'L', "select-line");
    addMenuItem(selectMenu, "Selection Begin Line", KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK), 'G', "selection-begin-line");
    addMenuItem(selectMenu, "Selection End Line", KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK), 'N', "selection-end-line");
    addMenuItem(selectMenu, "Selection Backward", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK), 'K', "selection-backward");
    addMenuItem(selectMenu, "Selection Forward", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK), 'F', "selection-forward");
    addMenuItem(selectMenu, "Selection Previous Word", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'D', "selection-previous-word");
    addMenuItem(selectMenu, "Selection Next Word", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'W', "selection-next-word");

    selectMenu.add(new JSeparator());
    // These two items reuse the Lines Group commands and Alt+arrow keys, so either menu triggers
    // the same action in the editor pane.
    addMenuItem(selectMenu, "Shift Right Selected Lines", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK), 'R', "ShiftRightSelectedLinesGroup");
    addMenuItem(selectMenu, "Shift Left Selected Lines", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), 'T', "ShiftLeftSelectedLinesGroup");

    selectMenu.add(new JSeparator());
    addMenuItem(selectMenu, "Lowercase Selected Words", KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), 'L', "LowercaseSelectedWords");
    addMenuItem(selectMenu, "Uppercase Selected Words", KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'U', "UppercaseSelectedWords");
    menu.add(selectMenu);

    menubar.add(menu);
    // Kept in a field so updateMenuEnabled can turn the whole Search menu on or off.
    searchMenu = menu = new JMenu("Search")
        {
          public void paintComponent(Graphics g)
          {
            Rectangle r = getBounds();
            Graphics2D g2d = (Graphics2D)g;
            GradientPaint gp = new GradientPaint(r.x,
                r.y,
                isSelected() ? Color.red : Color.yellow,
                r.width,
                r.height,
                isSelected() ? Color.orange : Color.orange,
                false);
            g2d.setPaint(gp);
            g2d.fillRect(r.x, r.y, r.width, r.height);
            g2d.setPaint(null);
            g2d.setColor(getForeground()); // setPaint(null) leaves the gradient set
            super.paintComponent(g); // the label, over the gradient
          }
        };

    menu.setMnemonic(KeyEvent.VK_S);
    addMenuItem(menu, "Find...", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), 'F', "Find");
    addMenuItem(menu, "Find next", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), 'N', "FindNext");
    addMenuItem(menu, "Replace Selection", KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), 'R', "Replace");
    addMenuItem(menu, "Replace Selection and Find next", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), 'E', "ReplaceFindNext");
    menu.add(new JSeparator());
    addMenuItem(menu, "Goto line...", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), 'G', "GotoLine");
    addMenuItem(menu, "Tree View...", KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK), 'T', "TreeView");
    menu.add(new JSeparator());
    addMenuItem(menu, "Next line Mark", KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), 'M', "NextLineMark");
    addMenuItem(menu, "Previous line Mark", KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK), 'P', "PreviousLineMark");
    addMenuItem(menu, "Toggle line Mark", KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_MASK), 'T', "ToggleLineMark");
    addMenuItem(menu, "Clear all line Marks", KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'C', "ClearLineMarks");

    menu.add(new JSeparator());
    // Compiler marks use F9 with the same modifier pattern that line marks use with F10: plain for
    // next, Shift for previous, Ctrl+Shift to clear.
    addMenuItem(menu, "Next Compiler line Mark", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), 'X', "NextCompilerLineMark");
    addMenuItem(menu, "Previous Compiler line Mark", KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK), 'V', "PreviousCompilerLineMark");
    addMenuItem(menu, "Clear all Compiler line Marks", KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'L', "ClearCompilerLineMarks");

    menubar.add(menu);

    // Kept in a field so updateMenuEnabled can disable the Tools menu with no open tab or while
    // debugging.
    this.toolsMenu = menu = new JMenu("Tools")
        {
          public void paintComponent(Graphics g)
          {
            Rectangle r = getBounds();
            Graphics2D g2d = (Graphics2D)g;
            GradientPaint gp = new GradientPaint(r.x,
                r.y,
                isSelected() ? Color.red : Color.yellow,
                r.width,
                r.height,
                isSelected() ? Color.orange : Color.orange,
                false);
            g2d.setPaint(gp);
            g2d.fillRect(r.x, r.y, r.width, r.height);
            g2d.setPaint(null);
            g2d.setColor(getForeground()); // setPaint(null) leaves the gradient set
            super.paintComponent(g); // the label, over the gradient
          }
        };

    menu.setMnemonic(KeyEvent.VK_T);
    addMenuItem(menu, "Java Compiler...", KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK), 'J', "JavaCompiler");
    addMenuItem(menu, "Run Application/Applet...", KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK), 'R', "JavaRun");
    menu.add(new JSeparator());
    addMenuItem(menu, "Run Debugger", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK), 'D', "DebuggerRun");
    menubar.add(menu);

    // Tool strip placed inside the menu bar; its gradient ends at height 1, so the colour varies
    // only from left to right.
    JPanel toolBar = new JPanel()
        {
          public void paintComponent(Graphics g)
          {
            Color start = UIManager.getColor("control");
            Color end = new Color(204, 204, 204);

            Rectangle r = getBounds();
            Graphics2D g2d = (Graphics2D)g;
            GradientPaint gp
                = new GradientPaint(0, 0, start, r.width, 1, end);
            g2d.setColor(Color.white);
            g2d.setPaint(gp);
            g2d.fillRect(r.x, r.y, r.width, r.height);
            g2d.setPaint(null);
          }
        };
    toolBar.setBackground(UIManager.getColor("control"));
    toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
    toolBar.setOpaque(false);
    // A JToolBar.Separator with an explicit width acts as a fixed horizontal gap between button
    // groups in the FlowLayout.
    toolBar.add(new JToolBar.Separator(new Dimension(30, 0)));

    // Buttons kept in fields are the ones updateMenuEnabled, setEditEnabled and the undo/redo
    // setters switch on and off; Open, Preferences and Help stay enabled.
    addToolButton(toolBar, "Open.gif", "Open a file", "Open");
    closeButton = addToolButton(toolBar, "Close.gif", "Close active file", "Close");
    saveButton = addToolButton(toolBar, "Save.gif", "Save to a file", "Save");
    saveAsButton = addToolButton(toolBar, "SaveAs.gif", "SaveAs to a file", "SaveAs");

    toolBar.add(new JToolBar.Separator(new Dimension(20, 0)));
    copyButton = addToolButton(toolBar, "Copy.gif", "Copy selection to clipboard", "Copy");
    cutButton = addToolButton(toolBar, "Cut.gif", "Move selection to clipboard", "Cut");
    pasteButton = addToolButton(toolBar, "Paste.gif", "Paste clipboard to selection", "Paste");

    toolBar.add(new JToolBar.Separator(new Dimension(15, 0)));
    findButton = addToolButton(toolBar, "Find.gif", "Find / Replace", "Find");

    toolBar.add(new JToolBar.Separator(new Dimension(15, 0)));
    undoButton = addToolButton(toolBar, "Undo.gif", "Undo", "Undo");
    redoButton = addToolButton(toolBar, "Redo.gif", "Redo", "Redo");

    toolBar.add(new JToolBar.Separator(new Dimension(15, 0)));
    addToolButton(toolBar, "Setting.gif", "Preferences / Settings", "Preferences");
    printButton = addToolButton(toolBar, "Print.gif", "Print", "Print");

    toolBar.add(new JToolBar.Separator(new Dimension(15, 0)));
    compilerButton = addToolButton(toolBar, "Compiler.gif", "Java Compiler", "JavaCompiler");
    runButton = addToolButton(toolBar, "Run.gif", "Run Application/Applet", "JavaRun");
    debuggerButton = addToolButton(toolBar, "Debugger.gif", "Run Debugger", "DebuggerRun");

    toolBar.add(new JToolBar.Separator(new Dimension(15, 0)));
    addToolButton(toolBar, "Help.gif", "Help", "Help");

    menubar.add(toolBar);

    // Horizontal glue pushes the two Interface Builder buttons to the right end of the menu bar,
    // after the tool strip.
    if (isInterfaceBuilder())
    {
      menubar.add(Box.createHorizontalGlue());
      addToolButton(menubar, "Minimize.gif", "Minimize Desktop", "MinimizeDesktop");
      addToolButton(menubar,
          "ReturnToIB.gif",
          "Return to Interface Builder Desktop",
          "ShowInterfaceBuilderDesktop");
    }

    topPanel.add(menubar, BorderLayout.CENTER);

    // After a look-and-feel change, registers the whole EditorPanel again with the shared
    // ToolTipManager.
    tabbedPane = new JTabbedPane()
        {
          public void updateUI()
          {
            super.updateUI();
            ToolTipManager.sharedInstance()
                .registerComponent(EditorPanel.this);
          }
        };
    // Every tab switch calls stateChanged, which refreshes the frame title, menu states and undo
    // state for the newly selected editor.
    tabbedPane.addChangeListener(this);

    centerPanel = new JPanel()
        {
          public void updateUI()
          {
            super.updateUI();
            ToolTipManager.sharedInstance().registerComponent(this);
          }
        };
    centerPanel.setLayout(new BorderLayout(1, 1));

    centerPanel.add(topPanel, BorderLayout.NORTH);
    centerPanel.add(statusPanel, BorderLayout.SOUTH);
    centerPanel.add(tabbedPane, BorderLayout.CENTER);

    // Holds the tab set and the debugger view only while debugging; launchDebugger calls updateUI
    // on it while it is detached, and this override then also refreshes the tab set's look and
    // feel.
    splitPane = new JSplitPane()
        {
          public void updateUI()
          {
            super.updateUI();
            if (tabbedPane != null)
              SwingUtilities.updateComponentTreeUI(tabbedPane);
          }
        };
    splitPane.setContinuousLayout(true);
    splitPane.setOneTouchExpandable(true);
    splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // Weight 0 gives any extra height to the bottom (debugger) component when the split is
    // resized.
    splitPane.setResizeWeight(0.0);

    // Only centerPanel is added; splitPane stays out of the component tree until launchDebugger
    // swaps it in.
    add(centerPanel, BorderLayout.CENTER);
    progressBar = new IdeProgressBar();

    // With no tab open yet, all editing, undo and redo controls start disabled.
    setEditEnabled(false);
    setUndoEnabled(false);
    setRedoEnabled(false);
    updateMenuEnabled(false);
    // Writes the static IdeEdtPane.insertMode, so the value applies to every editor pane.
    setSharedFlag(true);

    // Loaded through the system class loader; the icon stays null when the image is not on the
    // classpath.
    URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeEdtBullBlink.gif");
    if (url != null) bulletBlinkIcon = new ImageIcon(url);

    // The watcher thread starts in its own constructor, so polling begins as soon as this panel is
    // built.
    reloadWatcher = new SourceReloadWatcher(this, this);
    if (recentFiles.size() > 0)
    {
      Object oItem = recentFiles.get(0);
      if (oItem != null)
      {
        String lastOpenetdFileName = oItem.toString();
      }
    }

  }

  protected boolean isInterfaceBuilder()
  {
    return interfaceBuilderMode;
  }

  /**
   * Swing calls updateUI during JPanel construction, before memoryLabel exists, hence the null
   * check; afterwards it refits the memory label to the new look and feel's width for its widest
   * text.
   */
  public void updateUI()
  {
    super.updateUI();
    if (memoryLabel != null)
    {
      JLabel tmpLabel = new JLabel("Memory 000.00 MB ");
      memoryLabel.setSize(tmpLabel.getPreferredSize());
      memoryLabel.setPreferredSize(memoryLabel.getSize());
      memoryPanel.invalidate();
      memoryPanel.validate();
    }
  }

  public void refreshState()
  {
  }

  /**
   * Replaces any bracketed suffix on the enclosing internal frame's title. Example: "Editor [
   * A.java ]" with B.java becomes "Editor [ B.java ]"; an empty argument gives "Editor [  ]". Does
   * nothing outside an internal frame.
   */
  public void setInternalTitleSuffix(String title)
  {
    JInternalFrame frame = getParentInternalFrame(this);
    if (frame == null) return;

    String title1 = frame.getTitle();
    int brackIndex = title1.indexOf("[");
    if (brackIndex != -1) title1 = title1.substring(0, brackIndex);
    title1 = title1.trim();
    frame.setTitle(title1 + " [ " + title + " ]");
    frame.repaint();

  }

  /**
   * Same suffix rule as setInternalTitleSuffix, applied to the enclosing top-level Frame; does
   * nothing when there is none.
   */
  public void setFrameTitleSuffix(String title)
  {
    Frame frame = getParentFrame(this);
    if (frame == null) return;

    String title1 = frame.getTitle();
    int brackIndex = title1.indexOf("[");
    if (brackIndex != -1) title1 = title1.substring(0, brackIndex);
    title1 = title1.trim();
    frame.setTitle(title1 + " [ " + title + " ]");
  }

  /**
   * Also called with null from several methods as a plain refresh, so the event argument is never
   * read.
   */
  public void stateChanged(ChangeEvent e)
  {
    final IdeEdtPane edtPane = getSelectedEditor();
    if (tabbedPane.getTabCount() == 0 || edtPane == null)
    {
      setFrameTitleSuffix("");
      setEditEnabled(false);
      setUndoEnabled(false);
      setRedoEnabled(false);
      updateMenuEnabled(false);
      return;
    }
    setFrameTitleSuffix(edtPane.getTitleFileName());
    updateMenuEnabled(true);
    // The cast assumes every editor pane holds a CodeDocument.
    final CodeDocument doc = (CodeDocument)edtPane.getDocument();
    doc.fireEditChanged();
    edtPane.setUndoRedo();

    // Focus and caret update are queued so they run after the current event has been processed.
    SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            edtPane.requestFocus();
            edtPane.caretUpdate(null);
          }
        });
  }

  /**
   * Only menu items and buttons supply a command; other sources are ignored. Matching is exact
   * except for the "Open-" prefix. Commands that show dialogs or search are queued with
   * invokeLater so they run after this event; unmatched commands go to the selected editor.
   */
  public final void actionPerformed(final ActionEvent e)
  {
    Object source = e.getSource();
    String Cmd = "";
    if (source instanceof JMenuItem) Cmd = ((JMenuItem)source)
                                           .getActionCommand();
    else if (source instanceof JButton) Cmd = ((JButton)source)
                                              .getActionCommand();
    else return;

    if (Cmd.equals("New"))
    {
      newFile();
    }
    else if (Cmd.equals("Open"))
    {
      openFiles();
    }
    else if (Cmd.equals("History"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              if (historyFrame == null)
                historyFrame = new RecentFilesDialog();

              historyFrame.keyPrefix = "EdtFile.";
              SwingUtilities.updateComponentTreeUI(historyFrame);
              // Centres the dialog on the parent: half the parent size minus half the stored
              // dialog size, added to the parent's location. Example: parent 800 wide, dialog 300
              // wide gives an x offset of 400 - 150 = 250.
              Dimension frameSize = properties.getDimension("HistoryFrameSize");
              Dimension paneSize = getParent().getSize();
              Point paneLocation = getParent().getLocation();
              paneSize.width /= 2;
              paneSize.width -= (frameSize.width / 2);
              paneSize.height /= 2;
              paneSize.height -= (frameSize.height / 2);
              historyFrame.setLocation(paneLocation.x + paneSize.width, paneLocation.y + paneSize.height);
              historyFrame.setSize(frameSize);
              historyFrame.showModal(getParent());
              // The size the user left is stored back, so the next opening reuses it.
              properties.put("HistoryFrameSize", historyFrame.getSize());
              // When the dialog reports no approval, the file stored under LastFileName is opened.
              if (!historyFrame.approved)
              {
                String FileName;
                FileName = properties.getString("LastFileName");
                openFile(FileName);
              }
            }
          });
    }
    else if (Cmd.startsWith("Open-"))
    {
      // "Open-" is five characters, so substring(5) is the stored path.
      openFile(Cmd.substring(5));
    }
    else if (Cmd.equals("SaveAs"))
    {
      // chooseSaveAsFile returns null on cancel or when overwrite is refused, and nothing is saved
      // then.
      String from = (String)chooseSaveAsFile();
      if (from != null) saveAsFile(from);
    }
    else if (Cmd.equals("SaveAll"))
    {
      // Save All is the close-confirmation dialog run without closing any tab.
      confirmCloseEditors(false);
    }
    else if (Cmd.equals("Close"))
    {
      closeCurrentEditor();
    }
    else if (Cmd.equals("CloseAll"))
    {
      confirmCloseEditors(true);
    }
    else if (Cmd.equals("Find"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              showFindDialog();
            }
          });
    }
    else if (Cmd.equals("FindNext"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              boolean done = findNext();
              if (!done)
              {
                Toolkit.getDefaultToolkit().beep();
                // The not-found message quotes the FindString.01 option.
                String isLogged = properties.getString("FindString.01");
                showStatusMessage("'" + isLogged + "' Not found.");
              }
            }
          });
    }
    else if (Cmd.equals("Replace"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              replaceSelection();
            }
          });
    }
    else if (Cmd.equals("ReplaceFindNext"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              replaceAndFindNext();
            }
          });
    }
    else if (Cmd.equals("GotoLine"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              gotoLine();
            }
          });
    }
    else if (Cmd.equals("TreeView"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              showTreeView();
            }
          });
    }
    else if (Cmd.equals("Print"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              printEditor();
            }
          });
    }
    else if (Cmd.equals("Exit"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              // The JVM exits only when exitApplication returns true, i.e. the save dialog was not
              // cancelled and every checked file saved.
              if (exitApplication())
              System.exit(0);
            }
          });
    }
    else if (Cmd.equals("MinimizeDesktop"))
    {
      // Assumes the panel sits inside a Frame; getParentFrame returns null otherwise.
      getParentFrame(this).setState(Frame.ICONIFIED);
    }
    else if (Cmd.equals("ShowInterfaceBuilderDesktop"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              showInterfaceBuilderDesktop();
            }
          });
    }
    else if (Cmd.equals("Save"))
    {
      saveFile();
    }
    else if (Cmd.equals("JavaCompiler"))
    {
      compileSource();
    }
    else if (Cmd.equals("JavaRun"))
    {
      runApplication();
    }
    else if (Cmd.equals("DebuggerRun"))
    {
      runDebugger();
    }
    else if (Cmd.equals("Help"))
    {
      // Help opens Welcome.html in a DocsFrame with the same bounds as this panel.
      DocsFrame docs = new DocsFrame("Welcome.html");
      docs.setBounds(this.getBounds());
      docs.show(this);
    }
    else if (Cmd.equals("Preferences"))
    {
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              showPreferences(EditorPanel.this);
            }
          });
    }
    else
    {
      // Hands the original event to the editor pane later on the event queue, so the pane sees the
      // same command string.
      final IdeEdtPane edtPane = getSelectedEditor();
      if (edtPane != null)
      {
        SwingUtilities.invokeLater(new ActionForwarder(edtPane, e));
      }
    }
  }

  public void stopDebugging()
  {
    // Leaving debug mode fires StopDebugger and DebuggerStopped and restores the normal layout;
    // nothing happens when not debugging.
    if (isDebugging())
    {
      setDebuggerMode(false);
    }
  }

  /**
   * Stops any debug session, then signals through the document of the tab 0 editor; nothing
   * happens outside Interface Builder mode or when tab 0 holds no editor pane.
   */
  protected void showInterfaceBuilderDesktop()
  {
    if (this.isInterfaceBuilder())
    {
      stopDebugging();
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              final IdeEdtPane firstPane = getEditorAt(0);
              if (firstPane != null)
                ((CodeDocument)firstPane.getDocument()).fireProperty("ShowInterfaceBuilderDesktop",
                    null,
                    firstPane);
            }
          });
    }
  }

  /**
   * Walks up the parent chain to the first Frame; returns null when the component is not inside
   * one.
   */
  private static Frame getParentFrame(Component c)
  {
    while (!(c instanceof Frame) && c != null)
    {
      c = c.getParent();
    }
    return (Frame)c;
  }

  /**
   * Same walk as getParentFrame, stopping at the first JInternalFrame.
   */
  private static JInternalFrame getParentInternalFrame(Component c)
  {
    while (!(c instanceof JInternalFrame) && c != null)
    {
      c = c.getParent();
    }
    return (JInternalFrame)c;
  }

  /**
   * The path is recorded as recent before opening, so it heads the history even if the load later
   * fails.
   */
  protected final void newFile()
  {
    String openedFile = chooseNewFile();
    if (openedFile == null) return;
    recordRecentFile(openedFile);
    openFile(openedFile);
  }

  /**
   * Each chosen file is turned into a canonical path, or an absolute one if that throws, with
   * backslashes changed to slashes so findOpenEditor compares one form. Missing files are offered
   * for creation. A single file loads asynchronously; several load one after another
   * synchronously.
   */
  protected final void openFiles()
  {

    File[] files = chooseOpenFiles();
    if (files == null) return;
    for (int i = 0; i < files.length; ++i)
    {
      files[i].getName();
      String absPath;
      try
      {
        absPath = files[i].getCanonicalPath();
      }
      catch (Throwable e)
      {
        absPath = files[i].getAbsolutePath();
      }
      absPath = absPath.replace('\\', '/');
      File srcFile = new File(absPath);
      if (!srcFile.exists())
      {
        String msg = "Do you want to create this file?";
        if (JOptionPane.showConfirmDialog(getParent(),
            absPath + "\n" + msg,
            "Visual Must - New file",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) absPath = null;
      }
      if (absPath != null)
      {
        recordRecentFile(absPath);
        openFileInto(absPath, files.length == 1);
      }
    }

  }

  protected void gotoLine()
  {
    final IdeEdtPane edtPane = getSelectedEditor();
    if (edtPane == null)
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // The spinner's upper bound is the pane's line count.
    dialogs.spinnerMax = edtPane.getLineCount();
    IdeInternalFrame frame = dialogs.getGotoFrame();
    SwingUtilities.updateComponentTreeUI(frame);

    Dimension frameSize = frame.getSize();
    Dimension paneSize = getParent().getSize();
    Point paneLocation = getParent().getLocation();
    paneSize.width /= 2;
    paneSize.width -= (frameSize.width / 2);

    paneSize.height /= 2;
    paneSize.height -= (frameSize.height / 2);

    frame.setLocation(paneLocation.x + paneSize.width, paneLocation.y + paneSize.height);
    frame.setSize(frameSize);
    frame.showModal(edtPane);
    // The dialog value is 1-based and 0 means nothing chosen; entering 10 calls gotoLine(9).
    if (dialogs.gotoValue != 0) edtPane.gotoLine(dialogs.gotoValue - 1);
  }

  protected void showTreeView()
  {

    final IdeEdtPane edtPane = getSelectedEditor();
    if (edtPane == null)
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    // The tree view window is one third of the parent's width and 90 percent of its height, 6
    // pixels from the right edge and centred vertically. Example: parent 900x600 gives 300x540 at
    // x offset 594 and y offset 30.
    IdeInternalFrame treeframe = new IdeInternalFrame("Visual Must - TreeView", true, true, false, false);

    Dimension paneSize = getParent().getSize();
    Dimension frameSize = getParent().getSize();
    Point paneLocation = getParent().getLocation();

    frameSize.width /= 3;
    frameSize.height -= frameSize.height / 10;

    int x = paneLocation.x + paneSize.width - frameSize.width - 6;
    int y = paneLocation.y + paneSize.height / 2 - frameSize.height / 2;
    treeframe.setLocation(x, y);
    treeframe.setSize(frameSize);
    // A new ParseTreePane is built for each call and the window is disposed on close.
    treeframe.setContentPane(new ParseTreePane(edtPane, false));
    treeframe.setTitle("Visual Must - TreeView ");
    treeframe.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    treeframe.showModal(edtPane);
  }

  protected final void showFindDialog()
  {
    final IdeEdtPane edtPane = getSelectedEditor();
    if (edtPane == null)
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // A non-empty selection is copied into the find combo box so it becomes the default search
    // text.
    if (edtPane.getSelectionStart() != edtPane.getSelectionEnd())
    {
      try
      {
        int length = edtPane.getSelectionEnd() - edtPane.getSelectionStart();
        String tmpStr = ((CodeDocument)edtPane.getDocument()).getText(edtPane.getSelectionStart(), length);
        dialogs.getFindComboBox().setSelectedItem(tmpStr);
      }
      catch (Throwable t)
      {
        t.printStackTrace();
      }
    }
    IdeInternalFrame frame = dialogs.getFindDialog();
    SwingUtilities.updateComponentTreeUI(frame);

    Dimension frameSize = frame.getSize();
    Dimension paneSize = getParent().getSize();
    Point paneLocation = getParent().getLocation();
    paneSize.width /= 2;
    paneSize.width -= (frameSize.width / 2);

    paneSize.height /= 2;
    paneSize.height -= (frameSize.height / 2);

    frame.setLocation(paneLocation.x + paneSize.width, paneLocation.y + paneSize.height);
    frame.setSize(frameSize);
    frame.showModal(edtPane);
    // After the modal dialog closes, its flags choose the action: cancel does nothing, find-all
    // searches every tab, replace goes to findAllDocumentsBackward, and otherwise a plain search
    // runs from the caret.
    if (dialogs.cancelled) return;

    boolean done;
    if (dialogs.findAllRequested) done = findAllDocumentsForward();
    else if (dialogs.replaceRequested) done = findAllDocumentsBackward();
    else
    {
      boolean fromPos = properties.getBoolean("FindFromPosition");
      // Without the FindFromPosition option the search restarts at offset 0 of the current
      // document.
      if (!fromPos) edtPane.gotoPosition(0);
      done = findNext();
    }
    if (!done)
    {
      Toolkit.getDefaultToolkit().beep();
      String isLogged = properties.getString("FindString.01");
      showStatusMessage("'" + isLogged + "' Not found.");
    }
  }

  /**
   * With FindWrapAllDocuments and at least two tabs, selects each tab in turn (each selection
   * fires stateChanged), runs findFromStart, then reselects the starting tab. A non-zero offset
   * counts as a hit; with one tab only the current pane is searched.
   */
  protected final boolean findAllDocumentsForward()
  {
    boolean found = false;
    boolean parseFiles = properties.getBoolean("FindWrapAllDocuments");
    final IdeEdtPane pane = getSelectedEditor();
    if (pane == null) return false;
    else
    {
      if (parseFiles && tabbedPane.getTabCount() >= 2)
      { // Search all documents
        // from top to bottom
        int pos = indexOfEditor(pane);
        for (int i = 0; i < tabbedPane.getTabCount(); i++)
        {
          tabbedPane.setSelectedIndex(i);
          IdeEdtPane tmpPane = getSelectedEditor();
          if (tmpPane == null) return false;
          else
          {

            int offset = tmpPane.findFromStart();
            if (offset != 0) found = true;
          }
        }
        tabbedPane.setSelectedIndex(pos);
        return found;
      }
      else
      {
        int offset = pane.findFromStart();
        if (offset == 0) return false;
        return true;
      }
    }
  }

  /**
   * Same traversal as findAllDocumentsForward but calls replaceAll in each pane; a non-zero result
   * counts as a hit.
   */
  protected final boolean findAllDocumentsBackward()
  {
    boolean found = false;
    boolean parseFiles = properties.getBoolean("FindWrapAllDocuments");
    final IdeEdtPane pane = getSelectedEditor();
    if (pane == null) return false;
    else
    {
      if (parseFiles && tabbedPane.getTabCount() >= 2)
      { // Search all documents
        // from top to bottom
        int pos = indexOfEditor(pane);
        for (int i = 0; i < tabbedPane.getTabCount(); i++)
        {
          tabbedPane.setSelectedIndex(i);
          IdeEdtPane tmpPane = getSelectedEditor();
          if (tmpPane == null) return false;
          else
          {

            int offset = tmpPane.replaceAll();
            if (offset != 0) found = true;
          }
        }
        tabbedPane.setSelectedIndex(pos);
        return found;
      }
      else
      {
        int offset = pane.replaceAll();
        if (offset == 0) return false;
        return true;
      }
    }
  }

  /**
   * Searches on from the caret; -1 means no match. If wrapping over documents is on, the doubled
   * index table lets the loop run past the last tab. Example: 3 tabs, current index 1, gives pos 2
   * and visits tabs 2, 0, 1, each from offset 0, stopping at the first hit.
   */
  protected final boolean findNext()
  {
    final IdeEdtPane pane = getSelectedEditor();

    if (pane == null) return false;
    int offset = pane.findFromCaret();
    if (offset != -1) return true;
    boolean parseFiles = properties.getBoolean("FindWrapAllDocuments");
    if (parseFiles && tabbedPane.getTabCount() >= 2)
    { // Search the following documents,
      // wrapping around
      int[] indices = new int[tabbedPane.getTabCount() * 2];
      for (int i = 0; i < tabbedPane.getTabCount(); i++)
      {
        indices[i] = i;
        indices[i + tabbedPane.getTabCount()] = i;
      }
      int pos = 1 + indexOfEditor(pane);
      for (int index = pos; index < pos + tabbedPane.getTabCount(); index++)
      {
        tabbedPane.setSelectedIndex(indices[index]);
        IdeEdtPane tmpPane = getSelectedEditor();
        if (tmpPane == null) return false;
        else
        {
          tmpPane.gotoPosition(0);
          offset = tmpPane.findFromCaret();
          if (offset != -1) return true;
        }
      }
      return false;
    }
    else return false;
  }

  /**
   * A -1 result from replaceSelected means nothing was replaced, which is signalled with a beep;
   * replaceAndFindNext passes true instead of false.
   */
  protected final void replaceSelection()
  {
    final IdeEdtPane pane = getSelectedEditor();
    if (pane == null) return;
    if (pane.replaceSelected(false) == -1)
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  protected final void replaceAndFindNext()
  {
    final IdeEdtPane pane = getSelectedEditor();
    if (pane == null) return;
    if (pane.replaceSelected(true) == -1)
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * The panel takes focus first and the pane's focus request is queued, so the pane ends up
   * focused after the panel.
   */
  public void focusEditor()
  {
    final IdeEdtPane edtPane = getSelectedEditor();
    if (edtPane == null) return;
    this.requestFocus();
    setFrameTitleSuffix(edtPane.getTitleFileName());
    SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            edtPane.requestFocus();
          }
        });
  }

  /**
   * Creates an icon button from jbc/ide/images/IdeEdt plus the image name, wires it to
   * actionPerformed and rounds its preferred height up to an even number: (h + 1) & ~1 turns 23
   * into 24 and keeps 24 as 24.
   */
  private ToolButton addToolButton(JComponent parent, String imageName, String toolTip, String action)
  {
    ToolButton button = new ToolButton("jbc/ide/images/IdeEdt" + imageName);
    button.setToolTipText(toolTip);
    button.setActionCommand(action);
    button.addActionListener(this);
    parent.add(button);
    Dimension size = (Dimension)button.getPreferredSize();
    size.height = size.height + 1 & ~1;
    button.setPreferredSize(size);
    return button;
  }

  /**
   * Every menu item goes through here, so each one reports to actionPerformed; a mnemonic of '\0'
   * leaves the item without one.
   */
  private JMenuItem addMenuItem(JMenu parent, String text,
      KeyStroke accel, char mnemonic, String action)
  {
    JMenuItem mi = new JMenuItem(text);
    if (accel != null) mi.setAccelerator(accel);
    mi.setMnemonic(mnemonic);
    mi.setActionCommand(action);
    mi.addActionListener(this);
    parent.add(mi);
    return mi;
  }

  /**
   * Saves the macro table, then closes the preferences window if it is showing.
   */
  public void closeInternalFrame()
  {
    IdeInternalFrame frame = dialogs.getPreferencesFrame();
    dialogs.saveMacros();
    if (frame.isVisible()) frame.doDefaultCloseAction();
  }

  /**
   * Centres the preferences window on the enclosing frame's size, or the screen size when there is
   * none, measured from point (0,0) rather than the frame's location. An unsized window falls back
   * to its preferred size. Example: frame 1000 wide, window 400 wide gives x = 300.
   */
  public void showPreferences(Component parent)
  {
    IdeInternalFrame frame = dialogs.getPreferencesFrame();
    SwingUtilities.updateComponentTreeUI(frame);
    Component parentFrame = getParentFrame(this);
    Dimension parentSize;
    if (parentFrame == null) parentSize = getToolkit().getScreenSize();
    else parentSize = parentFrame.getSize();
    Dimension frameSize = frame.getSize();
    if (frameSize.width == 0 || frameSize.height == 0)
      frameSize = frame.getPreferredSize();
    Point location = new Point(0, 0);
    parentSize.width /= 2;
    parentSize.width -= (frameSize.width / 2);
    parentSize.height /= 2;
    parentSize.height -= (frameSize.height / 2);
    frame.setLocation(location.x + parentSize.width, location.y + parentSize.height);
    getSharedFlag();
    frame.setBackground(UIManager.getColor("control"));
    frame.show(parent);
  }


  /**
   * Enables or disables the file, search, edit and tools controls.
   *
   * @param    enabled             a boolean
   *
   */
  public void updateMenuEnabled(boolean enabled)
  {
    // The enabled flag applies to file, search, print and tool controls, with two Interface
    // Builder rules: Close is off while tab 0 is selected, and Close All is off with fewer than
    // two tabs.
    int index = tabbedPane.getSelectedIndex();
    if (isInterfaceBuilder() && index == 0)
    {
      closeButton.setEnabled(false);
      closeItem.setEnabled(false);
    }
    else
    {
      closeButton.setEnabled(enabled);
      closeItem.setEnabled(enabled);
    }
    if (isInterfaceBuilder() && tabbedPane.getTabCount() < 2)
    {
      closeAllItem.setEnabled(false);
    }
    else closeAllItem.setEnabled(enabled);

    pasteButton.setEnabled(enabled);
    printButton.setEnabled(enabled);
    saveButton.setEnabled(enabled);
    saveAsButton.setEnabled(enabled);
    findButton.setEnabled(enabled);
    compilerButton.setEnabled(enabled);
    runButton.setEnabled(enabled);
    debuggerButton.setEnabled(enabled);
    saveItem.setEnabled(enabled);
    saveAsItem.setEnabled(enabled);
    saveAllItem.setEnabled(enabled);
    printItem.setEnabled(enabled);
    searchMenu.setEnabled(enabled);
    editMenu.setEnabled(enabled);
    toolsMenu.setEnabled(enabled);

    // While debugging, compile, run, debug, Tools, Edit, paste, undo and redo stay off whatever
    // the flag says.
    if (this.isDebugging())
    {
      compilerButton.setEnabled(false);
      runButton.setEnabled(false);
      debuggerButton.setEnabled(false);
      toolsMenu.setEnabled(false);
      editMenu.setEnabled(false);
      pasteButton.setEnabled(false);
      undoButton.setEnabled(false);
      redoButton.setEnabled(false);
    }
  }

  /**
   * Controls that need a selection: copy, cut and delete.
   */
  public void setEditEnabled(boolean b)
  {
    copyButton.setEnabled(b);
    cutButton.setEnabled(b);
    copyItem.setEnabled(b);
    cutItem.setEnabled(b);
    deleteItem.setEnabled(b);
  }

  public void setUndoEnabled(boolean b)
  {
    // While debugging only the button is turned off; the Undo menu item keeps its state.
    if (isDebugging()) undoButton.setEnabled(false);
    else
    {
      undoButton.setEnabled(b);
      undoItem.setEnabled(b);
    }
  }

  public void setRedoEnabled(boolean b)
  {
    // Same rule as setUndoEnabled, for the redo button and item.
    if (isDebugging()) redoButton.setEnabled(false);
    else
    {
      redoButton.setEnabled(b);
      redoItem.setEnabled(b);
    }
  }

  public int getProgress()
  {
    return progressBar.getValue();
  }

  /**
   * Any exception from the bar is swallowed.
   */
  public void setProgress(int value)
  {
    try
    {
      progressBar.setValue(value);
    }
    catch (Throwable t)
    {
    }
  }

  /**
   * Switches the message area to progress mode with an empty label and maximum n; n of 0 restores
   * the message label instead.
   */
  public void startProgress(int n)
  {
    try
    {
      setProgressMode(n, "");
    }
    catch (Throwable t)
    {
    }
  }

  public void startColoredProgress(int n, Color c, String s)
  {
    try
    {
      setProgressMode(n, s);
      // Set after setProgressMode so this colour replaces the default one chosen there.
      progressBar.setForeground(c);
    }
    catch (Throwable t)
    {
    }
  }

  /**
   * Time in milliseconds when the current status text expires; 0 means no expiry. Written under
   * this panel's lock and read by the watcher thread under the same lock.
   */
  private long statusExpiry = 0L;

  /**
   * Red text that the watcher clears after about five seconds; with the five-second poll it can
   * stay up to about ten.
   */
  public synchronized void showStatusMessage(String msg)
  {
    showStatus(msg, Color.red, 5000);
  }

  public synchronized void showStatusMessageFor(String msg, int timeout)
  {
    showStatus(msg, Color.red, timeout);
  }

  /**
   * An empty or null message clears the expiry; otherwise it expires timeout milliseconds from
   * now. Example: timeout 5000 at time T expires at T + 5000, cleared on the first poll after
   * that.
   */
  public synchronized void showStatus(String msg, Color c, int timeout)
  {
    messageLabel.setForeground(c);
    messageLabel.setText(msg);
    if (msg == null || msg.length() == 0) statusExpiry = 0L;
    else statusExpiry = System.currentTimeMillis() + timeout;
  }

  /**
   * The panel is hidden while its contents are swapped and shown again after layout. A non-zero
   * max resets the bar to 0 of max, picks the look-and-feel bar colour with blue as the last
   * fallback, and shows the label left of the bar.
   */
  public void setProgressMode(int max, String label)
  {
    messagePanel.setVisible(false);
    messagePanel.removeAll();
    progressBar.updateUI();
    try
    {
      if (max != 0)
      {
        progressBar.setValue(0);
        progressBar.setMaximum(max);
        Color c = UIManager.getColor("ProgressBar.foreground");
        if (c == null) c = UIManager.getColor("ProgressBar.selectionForeground");
        if (c == null) c = Color.blue;
        progressBar.setForeground(c);
        JLabel statusLabel = new JLabel(label);
        messagePanel.add(statusLabel, BorderLayout.WEST);
        messagePanel.add(progressBar, BorderLayout.CENTER);
      }
      else
      {
        messageLabel.setText("");
        messagePanel.add(messageLabel, BorderLayout.CENTER);
      }
    }
    catch (Throwable t)
    {
    }
    messagePanel.doLayout();
    messagePanel.invalidate();
    messagePanel.validate();
    messagePanel.setVisible(true);
  }

  public IdeEdtPane getActiveEditor()
  {
    return getSelectedEditor();
  }

  /**
   * Reads the static insert mode shared by all editor panes.
   */
  public boolean getSharedFlag()
  {
    return IdeEdtPane.insertMode;
  }

  public void setSharedFlag(boolean flag)
  {
    IdeEdtPane.insertMode = flag;
  }

  /**
   * Resets the debugger line and shows or hides the debug tab area in every tab that holds an
   * editor pane.
   */
  public void setDebuggerViewsVisible(boolean flag)
  {
    for (int i = 0; i < tabbedPane.getTabCount(); i++)
    {
      IdeEdtPane pane = getEditorAt(i);
      if (pane == null) continue;
      pane.resetDebuggerCurrentLine();
      pane.showDebugTabbedPane(flag);
    }
  }

  /**
   * Turning on only shows the per-tab debug views. Turning off fires StopDebugger and
   * DebuggerStopped, clears IdeEdtPane.debuggerPane, and moves the tab set from the split pane
   * back into centerPanel while the panel is hidden; stateChanged then refreshes the controls.
   */
  public void setDebuggerMode(boolean flag)
  {
    debugging = flag;
    if (isDebugging()) setDebuggerViewsVisible(true);
    else
    {
      firePropertyChange("StopDebugger", Boolean.FALSE, Boolean.TRUE);
      firePropertyChange("DebuggerStopped", Boolean.FALSE, Boolean.TRUE);
      IdeEdtPane.debuggerPane = null;
      setVisible(false);
      centerPanel.remove(splitPane);

      splitPane.setTopComponent(tabbedPane);
      splitPane.setBottomComponent(null);
      centerPanel.add(tabbedPane, BorderLayout.CENTER);
      setVisible(true);

      setDebuggerViewsVisible(false);
      focusEditor();
    }
    stateChanged(null);
  }

  public boolean isDebugging()
  {
    return debugging;
  }

  /**
   * While locked, the documents drop every insert and removal that is not part of a load.
   */
  public boolean isEditLocked()
  {
    return editLocked;
  }

  /**
   * Only stores the flag; isEditLocked is the reader.
   */
  public void setLocked(boolean flag)
  {
    editLocked = flag;
  }

  public IdeEdtPane newEditor()
  {
    // An empty name gives a tab with an empty title.
    return newEditor("");
  }

  public IdeEdtPane newEditor(String fileName)
  {
    IdeEdtPane pane = createEditorTab(fileName,
        tabbedPane.getTabCount());
    return pane;
  }

  /**
   * Builds one tab: a split with the editor's scroll pane on top and a log list below, horizontal
   * while debugging and vertical otherwise. The editor pane is given the list, scroll pane, split
   * and tab set, but is not yet the scroll pane's view.
   */
  public IdeEdtPane createEditorTab(String fileName, int tabIndex)
  {
    JSplitPane sp = new JSplitPane()
        {
          public void updateUI()
          {
            super.updateUI();
            if (getTopComponent() != null)
              SwingUtilities.updateComponentTreeUI(getTopComponent());
            if (getBottomComponent() != null)
              SwingUtilities.updateComponentTreeUI(getBottomComponent());
            ToolTipManager.sharedInstance().registerComponent(this);
          }
        };
    sp.setContinuousLayout(true);
    sp.setOneTouchExpandable(true);
    if (isDebugging()) sp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    else sp.setOrientation(JSplitPane.VERTICAL_SPLIT);

    JList listPane = new JList();
    listPane.setBackground(UIManager.getColor("control"));
    JScrollPane scrollList = new JScrollPane();
    scrollList.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollList.setMinimumSize(new Dimension(0, 0));
    scrollList.setViewportView(listPane);

    sp.setBottomComponent(scrollList);
    JScrollPane scrollPane = new JScrollPane();
    sp.setTopComponent(scrollPane);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // Weight 1.0 gives extra space to the editor, and the large fixed divider location leaves the
    // log list at the bottom.
    sp.setResizeWeight(1.0);
    sp.setLastDividerLocation(4096);
    sp.setDividerLocation(sp.getLastDividerLocation());

    IdeEdtPane pane = new IdeEdtPane(this);

    // Starts hidden; until attachEditorView makes it the viewport's view, getEditorAt returns null
    // for this tab.
    pane.setVisible(false);
    pane.setLogList(listPane);
    pane.setScrollPane(scrollPane);
    pane.setSplitPane(sp);
    pane.setTabbedPane(tabbedPane);
    String value;
    JViewport viewport = scrollPane.getViewport();
    // "Simple" and "Blit" pick those viewport scroll modes; any other value selects backing-store
    // mode.
    value = properties.getString("ScrollMode");
    if (value.equals("Simple"))
    {
      viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    }
    else if (value.equals("Blit"))
    {
      viewport.setScrollMode(JViewport.BLIT_SCROLL_MODE);
    }
    else viewport.setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
    // The tab title is the text after the last slash, or backslash, or colon. Example:
    // C:/src/A.java gives A.java; a name with none of these stays whole.
    int pos = fileName.lastIndexOf("/");
    if (pos == -1)
    {
      pos = fileName.lastIndexOf("\\");
      if (pos == -1) pos = fileName.lastIndexOf(":");
    }
    String tabName = fileName.substring(pos + 1);
    tabbedPane.insertTab(tabName, null, sp, null, tabIndex);
    // While debugging, a new tab is added without being selected.
    if (!isDebugging()) selectTab(tabIndex);
    pane.addPropertyChangeListener(this);
    return pane;
  }

  /**
   * Looks up the tab holding the pane's split; -1 when the pane is not in a tab.
   */
  public int indexOfEditor(IdeEdtPane pane)
  {
    return tabbedPane.indexOfComponent(pane.getSplitPane());
  }

  /**
   * Out-of-range indexes, including -1 from indexOfEditor, are ignored.
   */
  public void selectTab(int index)
  {
    if (index < 0 || index >= tabbedPane.getTabCount()) return;
    tabbedPane.setSelectedIndex(index);
  }


  public void selectEditor(IdeEdtPane pane)
  {
    selectTab(indexOfEditor(pane));
  }

  /**
   * Null with no tabs, no selection, or when the selected tab holds no attached editor pane.
   */
  public IdeEdtPane getSelectedEditor()
  {
    if (tabbedPane.getTabCount() == 0) return null;
    int index = tabbedPane.getSelectedIndex();
    if (index < 0) return null;
    return getEditorAt(index);
  }

  /**
   * Makes the pane the scroll pane's view and hooks scrolling to it; clone views get a grey bullet
   * icon on their tab. The tab is selected unless debugging.
   */
  public IdeEdtPane attachEditorView(IdeEdtPane pane)
  {
    pane.getSplitPane()
        .setLastDividerLocation(4096);
    pane.getSplitPane().setDividerLocation(4096);

    int index = indexOfEditor(pane);
    if (pane.isClone())
    {
      URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeEdtBulletGray.gif");
      if (url != null) tabbedPane.setIconAt(index, new ImageIcon(url));
    }
    JScrollPane scrollPane = pane.getScrollPane();

    scrollPane.setViewportView(pane);
    scrollPane.getVerticalScrollBar()
        .addAdjustmentListener(pane);
    if (!isDebugging()) tabbedPane.setSelectedIndex(index);
    updateMenuEnabled(true);
    return pane;

  }

  /**
   * Uses the same last-separator rule as createEditorTab; a pane not in a tab is ignored.
   */
  public void setEditorTitle(IdeEdtPane pane, String fileName)
  {

    int pos = fileName.lastIndexOf("/");
    if (pos == -1)
    {
      pos = fileName.lastIndexOf("\\");
      if (pos == -1) pos = fileName.lastIndexOf(":");
    }
    String tabName = fileName.substring(pos + 1);
    int index = this.indexOfEditor(pane);
    if (index != -1) tabbedPane.setTitleAt(index, tabName);
  }

  public Component getEditorComponent(IdeEdtPane pane)
  {
    int index = indexOfEditor(pane);
    return tabbedPane.getComponentAt(index);
  }

  /**
   * A tab may hold a split (editor scroll pane on top) or a bare scroll pane; anything else, or a
   * view that is not an IdeEdtPane, yields null.
   */
  public IdeEdtPane getEditorAt(int index)
  {
    if (index >= tabbedPane.getTabCount()) return null;
    JScrollPane scrollPane;
    JComponent component = (JComponent)tabbedPane.getComponentAt(index);
    if (component instanceof JSplitPane)
      scrollPane = (JScrollPane)((JSplitPane)component).getTopComponent();
    else if (component instanceof JScrollPane)
      scrollPane = (JScrollPane)component;
    else return null;
    if (scrollPane == null) return null;

    JViewport viewport = scrollPane.getViewport();

    if (!(viewport.getView() instanceof IdeEdtPane)) return null;

    IdeEdtPane pane = (IdeEdtPane)viewport.getView();
    return pane;
  }

  /**
   * Line -1 clears the debugger marker in the selected editor.
   */
  public synchronized void clearDebuggerLine()
  {
    IdeEdtPane pane = getSelectedEditor();
    if (pane != null) pane.setDebuggerCurrentLine(-1);
  }

  /**
   * Case-insensitive match on the pane's file name; returns the first match in tab order. Clones
   * are inserted right after their source, so the source tab is normally found first.
   */
  public IdeEdtPane findOpenEditor(String fileName)
  {
    for (int i = 0; i < tabbedPane.getTabCount(); i++)
    {
      IdeEdtPane pane = getEditorAt(i);
      if (pane == null) continue;
      if (fileName.equalsIgnoreCase(pane.getFileName()))
      {
        return pane;
      }
    }
    return null;
  }

  public void loadEditor(IdeEdtPane pane)
  {
    reloadEditor(pane, true);
  }

  /**
   * Closes the pane's clones and file tracker while keeping the tab, then reloads the file into
   * the same pane, asynchronously or not.
   */
  public void reloadEditor(IdeEdtPane pane, boolean asynch)
  {
    revertEditor(pane, true);
    if (asynch) pane.asyncLoadFile(pane.getFileName());
    else pane.loadFile(pane.getFileName());
  }

  public void openFile(String fileName)
  {
    openFileInto(fileName, true);
  }

  /**
   * A file already open can get a second view: the new tab is inserted right after the existing
   * one, shares its document and keyword set, and is marked as a clone. Caret restoring and making
   * the pane visible are queued to run after the tab is attached.
   */
  public void openFileInto(String fileName, boolean asynch)
  {
    IdeEdtPane oldPane = findOpenEditor(fileName);
    if (oldPane != null)
    {
      int index = indexOfEditor(oldPane);
      String msg = "This file is already open!\n"
          + "Do you want to create a new view with the same buffer?";
      if (JOptionPane.showConfirmDialog(this, fileName + "\n" + msg, "Visual Must Editor - Open file",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
      {
        tabbedPane.setSelectedIndex(index);
        return;
      }
      IdeEdtPane pane = createEditorTab(fileName, index + 1);
      pane.setDocument(oldPane.getDocument());
      ((CodeEditorKit)pane.getEditorKit()).keywords = ((CodeEditorKit)oldPane.getEditorKit()).keywords;
      pane.setFileName(fileName);
      pane.setClone(true);
      setFrameTitleSuffix(pane.getTitleFileName());
      attachEditorView(pane);
      tabbedPane.setSelectedIndex(indexOfEditor(pane));
      SwingUtilities.invokeLater(new CaretRestorer(pane, oldPane.getCaretPosition()));

      SwingUtilities.invokeLater(new EditorRevealer(pane));
      return;
    }
    IdeEdtPane pane = newEditor(fileName);
    if (asynch) pane.asyncLoadFile(fileName);
    else pane.loadFile(fileName);
    return;
  }

  /**
   * Refuses a target that is already open in a tab; otherwise the selected editor writes to the
   * new name, which is then recorded as recent.
   */
  public void saveAsFile(String fileName)
  {
    IdeEdtPane oldPane = findOpenEditor(fileName);
    if (oldPane != null)
    {
      Toolkit.getDefaultToolkit().beep();
      String msg = "This file is already open. :  ";
      JOptionPane.showMessageDialog(this, msg + fileName, "Visual Must Editor - SaveAs file", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    final IdeEdtPane pane = getSelectedEditor();
    if (pane != null)
    {
      pane.saveToBackup(fileName);
      recordRecentFile(fileName);
    }
  }

  /**
   * An unmodified file is saved only after confirmation; the file is recorded as recent before
   * saving.
   */
  public void saveFile()
  {
    final IdeEdtPane pane = getSelectedEditor();
    if (pane != null)
    {
      if (pane.getUpdatedCount() == 0)
      {
        String msg = "File has not been modified!\n"
            + "Do you want to save this file anyway?";
        if (JOptionPane.showConfirmDialog(this, pane.getFileName() + "\n" + msg, "Visual Must - Save file",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) return;
      }
      recordRecentFile(pane.getFileName());
      pane.saveFile(true);
    }
  }

  /**
   * A closeFile result of -1 aborts and returns 0. Clones of the pane are removed first; in
   * Interface Builder mode tab 0 is then kept in place. Closing the last tab moves its caret to 0
   * before removal.
   */
  public int closeEditor(IdeEdtPane pane)
  {
    recordRecentFile(pane.getFileName());
    int value = pane.closeFile();
    if (value == -1) return 0;
    closeClones(pane);
    if (isInterfaceBuilder() && indexOfEditor(pane) == 0) return 0;

    if (tabbedPane.getTabCount() == 1) pane.setCaretPosition(0);
    pane.removePropertyChangeListener(this);
    tabbedPane.remove(pane.getSplitPane());
    this.stateChanged(null);

    updateMenuEnabled(tabbedPane.getTabCount() != 0);
    refreshState();
    return value;
  }

  public int closeCurrentEditor()
  {
    final IdeEdtPane pane = getSelectedEditor();
    if (pane == null) return 0;
    return closeEditor(pane);
  }

  /**
   * Clones have no clones of their own, so nothing is done for one. Matching clones share the same
   * document object.
   */
  public void closeClones(IdeEdtPane pane)
  {
    if (pane.isClone()) return;
    CodeDocument document = (CodeDocument)pane.getDocument();
    for (int i = 0; i < tabbedPane.getTabCount(); i++)
    {
      IdeEdtPane other = getEditorAt(i);
      if (other == null) continue;
      if (other.isClone() && other.getDocument() == document)
      {
        other.removePropertyChangeListener(this);
        tabbedPane.remove(other.getSplitPane());
        stateChanged(null);
        // Removing a tab shifts later tabs left, so the index is stepped back to check the tab
        // that moved into this slot.
        i--;
      }
    }
  }

  public void discardEditor(IdeEdtPane pane)
  {
    revertEditor(pane, false);
  }

  /**
   * Closes the pane's clones and records the file. An unmodified document saves a tracker snapshot
   * with the source timestamp; a modified one resets recovery instead. The tab is removed only
   * when asynch is false, which is how reloadEditor keeps the tab.
   */
  public void revertEditor(IdeEdtPane pane, boolean asynch)
  {
    closeClones(pane);
    recordRecentFile(pane.getFileName());
    CodeDocument document = (CodeDocument)pane.getDocument();
    if (pane.getUpdatedCount() == 0)
    {
      document.fileTracker.saveSnapshot(pane, pane.getSrcLastModified());
    }
    else document.fileTracker.resetRecovery();
    document.fileTracker.close();

    if (tabbedPane.getTabCount() == 1) pane.setCaretPosition(0);
    if (!asynch)
    {
      pane.removePropertyChangeListener(this);
      tabbedPane.remove(pane.getSplitPane());
    }

    stateChanged(null);
    updateMenuEnabled(tabbedPane.getTabCount() != 0);
    refreshState();
  }

  /**
   * Ends any debug session, runs the save-and-close dialog, and on success stores the frame bounds
   * and saves the options.
   */
  public boolean exitApplication()
  {
    stopDebugging();
    if (!confirmCloseEditors(true)) return false;
    properties.put("EditorFrameBounds", getParentFrame(this).getBounds());
    properties.saveUserOptions();
    return true;
  }

  /**
   * Lists modified, non-clone editors as pre-checked boxes. With none modified it returns true at
   * once, discarding tabs first when allFiles is set. Otherwise a modal dialog lets the user pick
   * what to save. Cancel or a failed save returns false and keeps all tabs.
   */
  public boolean confirmCloseEditors(boolean allFiles)
  {
    Vector vector = new Vector();
    for (int i = 0; i < tabbedPane.getTabCount(); i++)
    {
      IdeEdtPane edtPane = getEditorAt(i);
      if (edtPane == null || edtPane.isClone()) continue;
      if (edtPane.getUpdatedCount() == 0) continue;
      JCheckBox checkBox = new JCheckBox(edtPane.getFileName());
      checkBox.setSelected(true);
      vector.add(checkBox);
    }
    if (vector.size() == 0)
    {
      if (allFiles)
      {
        // Discarding removes the tab, so repeatedly taking index start empties the tab set; start
        // 1 keeps the Interface Builder tab.
        int start = 0;
        if (isInterfaceBuilder()) start = 1;
        while (tabbedPane.getTabCount() > start)
        {
          discardEditor(getEditorAt(start));
        }
        return true;
      }
      return true;
    }
    IdeInternalFrame frame = dialogs.getCloseAllDialog();
    SwingUtilities.updateComponentTreeUI(frame);
    dialogs.getCloseAllList().setListData(vector);
    Dimension frameSize = properties.getDimension("CloseSaveFrameSize");
    Dimension paneSize = getParent().getSize();
    Point paneLocation = getParent().getLocation();
    paneSize.width /= 2;
    paneSize.width -= (frameSize.width / 2);
    paneSize.height /= 2;
    paneSize.height -= (frameSize.height / 2);
    frame.setLocation(paneLocation.x + paneSize.width, paneLocation.y + paneSize.height);
    frame.setSize(frameSize);
    frame.setBackground(UIManager.getColor("control"));
    if (allFiles) frame.setTitle("Visual Must Editor - CloseAll");
    else frame.setTitle("Visual Must Editot - SaveAll");
    frame.showModal(this);
    properties.put("CloseSaveFrameSize", frame.getSize());
    if (dialogs.cancelled) return false;
    for (Enumeration e = vector.elements(); e.hasMoreElements();)
    {
      JCheckBox checkBox = (JCheckBox)e.nextElement();
      if (!checkBox.isSelected()) continue;
      String fileName = checkBox.getText();
      IdeEdtPane pane = findOpenEditor(fileName);
      if (pane != null)
      {
        pane.saveFile(false);
        // A save that leaves the update count non-zero is treated as failed, and the loop stops
        // before any tab is closed.
        if (pane.getUpdatedCount() != 0) // Not saved, keep the edits
        {
          JOptionPane.showMessageDialog(this, "Unable to save file:\n" + fileName, frame.getTitle(), JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
    }
    if (allFiles)
    {
      int start = 0;
      if (isInterfaceBuilder()) start = 1;
      while (tabbedPane.getTabCount() > start)
      {
        discardEditor(getEditorAt(start));
      }
      return true;
    }
    return true;
  }

  public void compileSource()
  {
    final IdeEdtPane edtPane = getSelectedEditor();
    if (edtPane == null) return;
    // Modified files must be saved or left as they are through the dialog before compiling; cancel
    // stops the compile.
    if (!confirmCloseEditors(false)) return;
    SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            new CompilerRunner(edtPane);
          }
        });
  }

  /**
   * Starts the application without debugging, synchronously, then refocuses the editor and scrolls
   * to its caret.
   */
  public void runApplication()
  {
    final IdeEdtPane edtPane = getSelectedEditor();
    if (edtPane == null) return;
    Frame master = JOptionPane.getFrameForComponent(this);
    startDebugger(master, edtPane, false);
    edtPane.requestFocus();
    edtPane.caretUpdate(null);
    edtPane.gotoPosition(edtPane.getCaretPosition());
  }

  /**
   * Starts the debugger later on the event queue, with the frame owning this panel as owner.
   */
  public void runDebugger()
  {
    final IdeEdtPane edtPane = getSelectedEditor();
    if (edtPane == null) return;
    final Frame master = JOptionPane.getFrameForComponent(this);
    SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            startDebugger(master, edtPane, true);
          }
        });
  }

  public void startDebugger(Frame master, IdeEdtPane edtPane, boolean debug)
  {
    if (edtPane == null) return;
    new AppLoader(master, edtPane, debug);
  }

  /**
   * Daemon-like poller started from its constructor: every five seconds it runs one pass on the
   * event thread through invokeAndWait, so the next sleep starts only after any reload prompt has
   * been answered. Any exception, including an interrupt, ends the thread.
   */
  static class SourceReloadWatcher extends Thread
  {
    SourceReloadWatcher(EditorPanel editorPanel, EditorPanel parentComponent)
    {
      super("ReloadSrc");
      this.editorPanel = editorPanel;
      reloadSrcMessage = "\nThis document has been modified by another program.\n"
          + "Reload document to see changes?";
      owner = parentComponent;
      start();
    }

    public void run()
    {
      try
      {
        Thread gcThread = Thread.currentThread();
        final Runtime rt = Runtime.getRuntime();

        while (true)
        {
          Thread.sleep(5000);
          SwingUtilities.invokeAndWait(new Runnable()
          {
          public void run()
          {
          long expiry;
          // The expiry is read under the panel's lock, the same lock showStatus writes under.
          synchronized (editorPanel)
          {
            expiry = editorPanel.statusExpiry;
          }
          if (expiry != 0 && expiry < System.currentTimeMillis())
          {
            editorPanel.showStatusMessage("");
          }
          ColorUIResource ucolor;

          float total = rt.totalMemory();
          float free = rt.freeMemory();
          float used = total - free;
          // Percentage of the current heap in use. Example: total 64 MB with 16 MB free gives used
          // 48 MB and 75; above 98 the bar turns red.
          int percent = (int)((used * 100) / total);
          ucolor = null;
          Color c = UIManager.getColor("ProgressBar.foreground");
          if (c == null) c = UIManager.getColor("ProgressBar.selectionForeground");
          if (c == null) c = Color.blue;
          if (percent > 98) editorPanel.memoryBar.setForeground(ucolor = new ColorUIResource(Color.red));
          else editorPanel.memoryBar.setForeground(c);
          editorPanel.memoryBar.setMaximum((int)total);
          editorPanel.memoryBar.setValue((int)used);
          DecimalFormat decimalFormat = new DecimalFormat("0.00");
          // Total heap in megabytes with two decimals, e.g. 67108864 bytes shows "Memory 64.00
          // MB".
          String memorylabel = decimalFormat.format((total / (1024 * 1024)));
          editorPanel.memoryLabel.setText("Memory " + memorylabel + " MB");
          editorPanel.percentLabel.setText("" + percent + "%");

          // The meter appears the first time a tab exists and then stays visible.
          if (!editorPanel.memoryLabel.isVisible() && editorPanel.tabbedPane.getTabCount() != 0)
          {
            editorPanel.memoryLabel.setVisible(true);
            editorPanel.percentLabel.setVisible(true);
            editorPanel.memoryBar.setVisible(true);
            editorPanel.memoryPanel.doLayout();
          }
          checkExternalModifications();
          }
          });
        }
      }
      catch (Throwable t)
      {
      }
    }

    /**
     * For each editor with a known source timestamp, compares it with the file on disk; on a
     * difference it restores an iconified frame and asks whether to reload. The stored timestamp
     * is updated before reloading, so the same change is not asked about again.
     */
    public synchronized void checkExternalModifications()
    {
      try
      {
        EditorPanel editor = editorPanel;
        for (int i = 0; i < editor.tabbedPane.getTabCount(); i++)
        {
          IdeEdtPane pane = editor.getEditorAt(i);

          if (pane == null) continue;

          if (pane.getSrcLastModified() == 0) continue;
          File file = new File(pane.getFileName());
          if (!file.exists()) continue;

          if (pane.getSrcLastModified() == 0) continue;
          if (pane.getSrcLastModified() != file.lastModified())
          {
            Frame frame = getParentFrame(owner);
            if (frame.getState() == Frame.ICONIFIED) try
            {
              frame.setState(Frame.NORMAL);
            }
              catch (Throwable t)
              {
              }
            int decision = JOptionPane.showConfirmDialog(owner,
                pane.getFileName() + reloadSrcMessage,
                "Visual Must Editor - Loader",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

            pane.setSrcLastModified(file.lastModified());
            if (decision == JOptionPane.YES_OPTION)
            {
              editor.reloadEditor(pane, false);
            }
          }
        }
      }
      catch (Throwable t)
      {
      }
    }

    EditorPanel editorPanel;

    String reloadSrcMessage;

    EditorPanel owner;
  }

  /**
   * Queued to move a new clone view's caret to the position the source view had.
   */
  class CaretRestorer implements Runnable
  {
    IdeEdtPane pane;
    int position = 0;

    public CaretRestorer(IdeEdtPane pane, int position)
    {
      this.pane = pane;
      this.position = position;
    }

    public void run()
    {
      pane.gotoPosition(position);
    }
  }

  /**
   * Queued to show a pane and refresh its caret state after it has been attached.
   */
  class EditorRevealer implements Runnable
  {
    IdeEdtPane pane;
    boolean visible = true;

    public EditorRevealer(IdeEdtPane pane)
    {
      this.pane = pane;
    }

    public EditorRevealer(IdeEdtPane pane, boolean visible)
    {
      this(pane);
      this.visible = visible;
    }

    public void run()
    {
      pane.setVisible(visible);
      pane.caretUpdate(null);
    }
  }

  /**
   * Carries a menu or button event to an editor pane on a later event-queue pass.
   */
  class ActionForwarder implements Runnable
  {
    IdeEdtPane pane;
    ActionEvent event;

    public ActionForwarder(IdeEdtPane pane, ActionEvent event)
    {
      this.pane = pane;
      this.event = event;
    }

    public void run()
    {
      pane.actionPerformed(event);
    }
  }

  /**
   * Prints the selected editor on its own thread, one priority below the thread that created it.
   * The printer job and page format live on the panel and are created on first use. When no editor
   * is selected the thread is never started.
   */
  static class PrintJobThread extends Thread
  {
    IdeEdtPane editor;
    int priority;

    PrintJobThread(EditorPanel editorPanel)
    {
      master = editorPanel;
      editor = editorPanel.getSelectedEditor();
      if (editor == null) return;
      priority = Thread.currentThread().getPriority();
      start();
    }

    public void run()
    {
      Thread.currentThread().setPriority(priority - 1);
      try
      {
        if (master.printerJob == null) master.printerJob = PrinterJob.getPrinterJob();
        if (master.pageFormat == null) master.pageFormat = master.printerJob.defaultPage();
        master.printerJob.setJobName("Visual Must Editor - " + editor.getFileName());
        master.printerJob.setPrintable(editor, master.pageFormat);

        boolean doPrint = master.printerJob.printDialog();
        if (doPrint)
        {
          // The page dialog follows the print dialog; the format chosen there is stored on the
          // panel and used for this job.
          master.pageFormat = master.printerJob.pageDialog(master.pageFormat);
          master.printerJob.setPrintable(editor, master.pageFormat);
          master.printerJob.print();
        }
      }
      catch (AccessControlException e)
      {
        String title = "Printer Access Error";
        String msg = "Application access control exception; to allow access to printer, run policytool and set\n"
            + "permission for \"queuePrintJob\" in RuntimePermission.";
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(editor, msg, title, JOptionPane.ERROR_MESSAGE);
      }
      catch (Throwable t)
      {
        t.printStackTrace();
      }
      // The job is dropped after each attempt, so the next print creates a fresh one while the
      // page format is kept.
      master.printerJob = null;
    }

    EditorPanel master;
  }

  /**
   * Shares the printerJob and pageFormat fields with PrintJobThread, so a format set here is the
   * default for the next print.
   */
  public void pageSetup()
  {
    if (printerJob == null) printerJob = PrinterJob.getPrinterJob();
    if (pageFormat == null) pageFormat = printerJob.defaultPage();

    pageFormat = printerJob.pageDialog(pageFormat);
  }

  public void printEditor()
  {
    new PrintJobThread(this);
  }

  /**
   * Editor panes pass on only SourceLoaded, re-fired to this panel's own listeners. Changes from
   * IdeProperties apply tooltip settings to the shared ToolTipManager. An event named
   * removePropertyChangeListener whose source is a PropertyChangeSupport unhooks this panel from
   * it.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    Object source = e.getSource();
    String component = source.getClass().getName();
    String property = e.getPropertyName();
    if (property.equals("removePropertyChangeListener") && source instanceof PropertyChangeSupport)
    {
      ((PropertyChangeSupport)source).removePropertyChangeListener(this);
      return;
    }
    if (source instanceof IdeEdtPane)
    {
      if (property.equals("SourceLoaded"))
      {
        this.firePropertyChange(property, e.getOldValue(), e.getNewValue());
      }
      return;
    }
    if (source instanceof IdeProperties)
    {
      if (property.equals("ToolTipEnabled"))
      {
        boolean tem = properties.getBoolean(property);
        ToolTipManager.sharedInstance().setEnabled(tem);
      }
      else if (property.equals("ToolTipInitialDelay"))
      {
        int itm = properties.getInt(property);
        ToolTipManager.sharedInstance().setInitialDelay(itm);
      }
      else if (property.equals("ToolTipDismissDelay"))
      {
        int idm = properties.getInt(property);
        ToolTipManager.sharedInstance().setDismissDelay(idm);
      }
      else if (property.equals("ToolTipReshowDelay"))
      {
        int irm = properties.getInt(property);
        ToolTipManager.sharedInstance().setReshowDelay(irm);
      }
      else if (property.equals("LookAndFeel"))
      {
        SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
              }
            });
      }
    }
  }

  /**
   * Overrides the Component method of the same signature; events reach only listeners added
   * through the override below.
   */
  public final void firePropertyChange(String property, Object oldValue, Object newValue)
  {
    if (changeSupport != null) changeSupport.firePropertyChange(property, oldValue, newValue);
  }

  public final synchronized void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (changeSupport == null) changeSupport = new PropertyChangeSupport(this);
    changeSupport.addPropertyChangeListener(l);
  }

  public final synchronized void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (changeSupport != null) changeSupport.removePropertyChangeListener(l);
  }

  /**
   * Moves the file to the front without duplicates and pads or truncates the list to 64. Example:
   * [a, b, c] with b gives [b, a, c] and keys 01=b, 02=a, 03=c; null padding slots are not
   * written. The File menu's entries were built once and are not rebuilt here.
   */
  protected void recordRecentFile(String file)
  {
    StringBuffer keyBuffer;
    properties.put("LastFileName", file);
    recentFiles.remove(file);
    recentFiles.add(0, file);
    recentFiles.setSize(64);
    DecimalFormat itemFmt = new DecimalFormat("00");
    String item;
    for (int i = 0; i < recentFiles.size(); ++i)
    {
      keyBuffer = new StringBuffer("EdtFile.");
      item = itemFmt.format(i + 1);
      keyBuffer.append(item);
      Object oItem = recentFiles.get(i);
      if (oItem != null)
      {
        properties.put(keyBuffer.toString(), oItem.toString());
      }
    }
    properties.saveUserOptions();
  }

  /**
   * Requires JDI (com.sun.jdi.Bootstrap); without it a warning is shown and nothing starts. The
   * IdeRMCB is handed to IdeRecoveryManager.setupJda through reflection, ignoring any failure. The
   * tab set then moves into the split pane above a reflectively created IdeDebugger, whose
   * startDebugger is called on a later event-queue pass.
   */
  protected void launchDebugger(IdeEdtPane edtPane, Frame master, String dir, String cpath, Class clswin32)
  {
    try
    {
      Class.forName("com.sun.jdi.Bootstrap");
    }
    catch (ClassNotFoundException e)
    {
      Toolkit.getDefaultToolkit().beep();
      String title = "Visual Must - Debugger Application.";
      String message = "Visual Must Debugger Application requires Java Debug Interface (JDI)"
          + "\nof Java Platform Debugger Architecture (JPDA) package."
          + "\nThis component is usually packaged in 'jdk/lib/tools.jar' library."
          + "\n\nPlease verify that the 'tools.jar' library is in your classpath.";
      JOptionPane.showMessageDialog(master, message, title, JOptionPane.WARNING_MESSAGE);
      return;
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
      return;
    }

    IdeRMCB rmcb = new IdeRMCB((short)0);
    try
    {
      LicenseClassLoader loader = new LicenseClassLoader();

      Class rmClass = loader.findClass("jbc.ide.IdeRecoveryManager");

      Object mgr = rmClass.newInstance();
      Method method = rmClass.getMethod("setupJda", new Class[] { IdeRMCB.class });
      method.invoke(mgr, new Object[] { rmcb });

    }
    catch (Throwable ex)
    {
    }
    // Works on the editor's own panel, which may differ from this one.
    EditorPanel editorPanel = edtPane.editorPanel;

    // The divider goes at 60 percent of the panel height, e.g. 700 pixels gives 420.
    int height = (editorPanel.getHeight() * 60) / 100;
    editorPanel.splitPane.updateUI();

    // Hidden while the tab set moves from centerPanel into the split pane, then validated and
    // shown.
    editorPanel.setVisible(false);
    editorPanel.setDebuggerMode(true);
    try
    {
      Class editClass = Class.forName("jbc.ide.IdeDebugger");
      final Object ds = editClass.newInstance();
      editorPanel.centerPanel.remove(editorPanel.tabbedPane);

      editorPanel.splitPane.setTopComponent(editorPanel.tabbedPane);
      editorPanel.splitPane.setBottomComponent((JComponent)ds);

      editorPanel.splitPane.setDividerLocation(height);
      editorPanel.splitPane.setLastDividerLocation(height);
      editorPanel.centerPanel.add(editorPanel.splitPane, BorderLayout.CENTER);
      editorPanel.revalidate();
      editorPanel.setVisible(true);
      editorPanel.repaint();

      final Method startMethod = editClass.getMethod("startDebugger", new Class[] { IdeEdtPane.class,
          String.class,
          String.class,
          Class.class,
          IdeRMCB.class });
      final Object[] args = new Object[] { edtPane, dir, cpath, clswin32, rmcb };
      SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              try
              {
                startMethod.invoke(ds, args);
              }
              catch (Throwable t)
              {
                t.printStackTrace();
              }
            }
          });
    }
    catch (Throwable tx)
    {
      tx.printStackTrace(System.out);
    }
    edtPane.requestFocus();
    edtPane.caretUpdate(null);
    edtPane.gotoPosition(edtPane.getCaretPosition());
  }

  /**
   * Offers a save-style chooser starting at the last used file; the all-files filter is re-added
   * first so it lists ahead of the C, C++ and Java filters, with Java preselected. If the chosen
   * file exists and overwrite is confirmed, it and an entry named rcv under its path are deleted
   * before the path is returned.
   */
  protected final String chooseNewFile()
  {
    ExtensionFileFilter javaFilter = new ExtensionFileFilter("java", "Java Files");
    ExtensionFileFilter cppFilter = new ExtensionFileFilter("cpp", "c++ Files");
    cppFilter.addExtension("hpp");
    ExtensionFileFilter cFilter = new ExtensionFileFilter("c", "c Files");
    cFilter.addExtension("h");

    javax.swing.filechooser.FileFilter fileFilter;

    String lastFileName = properties.getString("LastFileName");

    lastFileName = lastFileName.replace('\\', '/');

    JFileChooser fileChooser = null;

    try
    {
      // Falls back to a default chooser if the last file name cannot be used as a starting point.
      fileChooser = new IdeFileChooser(lastFileName);

    }
    catch (Throwable ex)
    {
      fileChooser = new IdeFileChooser();
    }

    fileChooser.setBackground(UIManager.getColor("control"));

    fileFilter = fileChooser.getAcceptAllFileFilter();
    fileChooser.removeChoosableFileFilter(fileFilter);
    fileChooser.setAcceptAllFileFilterUsed(false);

    fileChooser.addChoosableFileFilter(fileFilter);
    fileChooser.addChoosableFileFilter(cFilter);
    fileChooser.addChoosableFileFilter(cppFilter);
    fileChooser.addChoosableFileFilter(javaFilter);

    fileChooser.setFileFilter(javaFilter);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setDialogTitle("New");

    int returnVal;
    Container parentFrame = getParent();
    Dimension szM;

    // A stored chooser size is applied and written back only when both sides are non-zero, so a
    // zero size keeps the chooser at its default.
    szM = properties.getDimension("FileChooserSize");
    if (szM.width != 0 && szM.height != 0)
    {
      fileChooser.setPreferredSize(szM);
    }
    returnVal = fileChooser.showDialog(parentFrame, null);

    if (szM.width != 0 && szM.height != 0)
    {
      properties.put("FileChooserSize", fileChooser.getSize());
    }

    File file;
    String fileName;
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      file = fileChooser.getSelectedFile();
      if (file == null) return null;

      fileName = file.getName();
      try
      {
        fileName = fileChooser.getSelectedFile().getCanonicalPath();
      }
      catch (Throwable t)
      {
        fileName = fileChooser.getSelectedFile().getAbsolutePath();
      }

      // Backslashes become slashes so the result matches the form used by findOpenEditor and the
      // recent-files list.
      fileName = fileName.replace('\\', '/');
      file = new File(fileName);
      if (file.exists())
      {
        String msg = "File exists!\nDo you want to overwrite this file?";
        if (JOptionPane.showConfirmDialog(parentFrame,
            fileName + "\n" + msg,
            "Visual Must - New file",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
        {
          fileName = null;
        }
        else
        {
          file.delete();
          file = new File(fileName + '/' + "rcv");
          if (file.exists()) file.delete();
        }
      }

      return fileName;
    }
    return null;
  }


  /**
   * Same chooser setup as chooseNewFile with multi-selection on; returns the selected files, or
   * null on cancel.
   */
  protected final File[] chooseOpenFiles()
  {

    ExtensionFileFilter javaFilter = new ExtensionFileFilter("java", "Java Files");
    ExtensionFileFilter cppFilter = new ExtensionFileFilter("cpp", "c++ Files");
    cppFilter.addExtension("hpp");
    ExtensionFileFilter cFilter = new ExtensionFileFilter("c", "c Files");
    cFilter.addExtension("h");

    javax.swing.filechooser.FileFilter fileFilter;

    String lastFileName = properties.getString("LastFileName");
    lastFileName = lastFileName.replace('\\', '/');

    JFileChooser fileChooser = null;

    try
    {
      fileChooser = new IdeFileChooser(lastFileName);

    }
    catch (Throwable ex)
    {
      fileChooser = new IdeFileChooser();
    }

    fileChooser.setBackground(UIManager.getColor("control"));

    fileFilter = fileChooser.getAcceptAllFileFilter();
    fileChooser.removeChoosableFileFilter(fileFilter);
    fileChooser.setAcceptAllFileFilterUsed(false);

    fileChooser.addChoosableFileFilter(fileFilter);
    fileChooser.addChoosableFileFilter(cFilter);
    fileChooser.addChoosableFileFilter(cppFilter);
    fileChooser.addChoosableFileFilter(javaFilter);

    fileChooser.setFileFilter(javaFilter);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(true);
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setDialogTitle("Open");

    int returnVal;
    Container parentFrame = getParent();
    Dimension szM;

    szM = properties.getDimension("FileChooserSize");
    if (szM.width != 0 && szM.height != 0)
    {
      fileChooser.setPreferredSize(szM);
    }
    returnVal = fileChooser.showDialog(parentFrame, null);

    if (szM.width != 0 && szM.height != 0)
    {
      properties.put("FileChooserSize", fileChooser.getSize());
    }

    if (returnVal != JFileChooser.APPROVE_OPTION) return null;
    return fileChooser.getSelectedFiles();
  }


  /**
   * Same chooser setup in save mode; returns a canonical or absolute path with forward slashes, or
   * null on cancel or when overwriting an existing file is refused.
   */
  protected final String chooseSaveAsFile()
  {
    ExtensionFileFilter javaFilter = new ExtensionFileFilter("java", "Java Files");
    ExtensionFileFilter cppFilter = new ExtensionFileFilter("cpp", "c++ Files");
    cppFilter.addExtension("hpp");
    ExtensionFileFilter cFilter = new ExtensionFileFilter("c", "c Files");
    cFilter.addExtension("h");

    javax.swing.filechooser.FileFilter fileFilter;


    String lastFileName = properties.getString("LastFileName");
    lastFileName = lastFileName.replace('\\', '/');

    JFileChooser fileChooser = null;
    try
    {
      fileChooser = new IdeFileChooser(lastFileName);
    }
    catch (Throwable ex)
    {
      fileChooser = new IdeFileChooser();
    }

    fileChooser.setBackground(UIManager.getColor("control"));

    fileFilter = fileChooser.getAcceptAllFileFilter();
    fileChooser.removeChoosableFileFilter(fileFilter);
    fileChooser.setAcceptAllFileFilterUsed(false);

    fileChooser.addChoosableFileFilter(fileFilter);
    fileChooser.addChoosableFileFilter(cFilter);
    fileChooser.addChoosableFileFilter(cppFilter);
    fileChooser.addChoosableFileFilter(javaFilter);

    fileChooser.setFileFilter(javaFilter);

    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setDialogTitle("SaveAs");

    int returnVal;
    Container parentFrame = getParent();
    Dimension szM;

    szM = properties.getDimension("FileChooserSize");
    if (szM.width != 0 && szM.height != 0)
    {
      fileChooser.setPreferredSize(szM);
    }
    returnVal = fileChooser.showDialog(parentFrame, null);

    if (szM.width != 0 && szM.height != 0)
    {
      properties.put("FileChooserSize", fileChooser.getSize());
    }

    File file;
    String absPath;
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      file = fileChooser.getSelectedFile();
      if (file == null) return null;
      file.getName();
      try
      {
        absPath = fileChooser.getSelectedFile().getCanonicalPath();
      }
      catch (Throwable t)
      {
        absPath = fileChooser.getSelectedFile().getAbsolutePath();
      }
      absPath = absPath.replace('\\', '/');
      File srcFile = new File(absPath);
      if (srcFile.exists())
      {
        String msg = "File exists!\nDo you want to overwrite this file?";
        if (JOptionPane.showConfirmDialog(parentFrame,
            absPath + "\n" + msg,
            "Visual Must - SaveAs file",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
        {
          return null;
        }
      }

      return absPath;
    }
    return null;
  }

  /**
   * The polling thread for memory, status expiry and external file changes.
   */
  SourceReloadWatcher reloadWatcher;

  /**
   * Owns the find, go-to-line, close-all and preferences windows, and passes results back through
   * its public fields.
   */
  EditorOptionsDialog dialogs;

  /**
   * Read by updateMenuEnabled, the undo and redo setters and createEditorTab.
   */
  boolean debugging = false;

  boolean editLocked = false;

  /**
   * Filled from the bundled class list in the constructor.
   */
  Hashtable allClasses;

  Hashtable macros;

  JSplitPane splitPane;

  JPanel centerPanel;

  JPanel topPanel;

  /**
   * Lives in centerPanel normally and inside splitPane while debugging.
   */
  JTabbedPane tabbedPane;

  JPanel statusPanel;

  PrinterJob printerJob;

  PageFormat pageFormat;

  ImageIcon bulletBlinkIcon;

  JLabel infoLabel1;

  JLabel infoLabel2;

  JLabel infoLabel3;

  JLabel messageLabel;

  JPanel messagePanel;

  JPanel memoryPanel;

  JLabel memoryLabel;

  JLabel percentLabel;

  private JProgressBar memoryBar, progressBar;

  JButton

  cutButton,

  copyButton,

  pasteButton,

  undoButton,

  redoButton,

  closeButton,

  saveButton,

  saveAsButton,

  printButton,

  findButton,

  compilerButton,

  runButton,

  debuggerButton;

  JMenuItem

  cutItem,

  copyItem,

  deleteItem,

  undoItem,

  redoItem,

  closeItem,

  closeAllItem,

  saveItem,

  saveAsItem,

  saveAllItem,

  printItem;

  JMenu

  searchMenu,

  editMenu,

  toolsMenu,

  fileMenu;

  /**
   * Recent file paths, most recent first; after recordRecentFile it is padded with nulls to 64
   * entries.
   */
  Vector recentFiles;
}
