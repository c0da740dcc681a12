/*
 * Builds the IDE's palette of bean icons as a tabbed pane, with fixed tabs of built-in bean
 * classes followed by user-configured guest tabs. Each entry is created by class name through
 * loadBeanComponent. An IdeObj instance goes on to buildBeanLabel, which makes an icon label
 * handed to a DragDropListener; any other result becomes a plain text label. Every entry also
 * advances the startup progress reporter. The palette listens to the settings: a "GuestBeanGroups"
 * change rebuilds only the guest tabs, which are tracked in pageContainers, and an "EnabledAWT"
 * change enables or disables the Basic AWT tab.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

class ToolBarContent extends JTabbedPane implements PropertyChangeListener {

  /**
   * Holds only the guest tab components, whether scroll pane or bare panel, exactly as passed to
   * addTab. This lets reloadGuestPages remove them without touching the fixed tabs built in the
   * constructor.
   */
  Vector pageContainers = new Vector();
  /**
   * When true, each tab's panel is wrapped in a JScrollPane. The value is read while tabs are
   * built, so changing it later affects only tabs built afterwards. The initializer runs before
   * the constructor body, so the constructor sees true.
   */
  boolean useScrollPanes = true;
  
  /**
   * Sets the scrolling tab layout before delegating to super.updateUI(). The version test is a
   * plain String compareTo: "1.4.2" and "1.5" pass, "1.3.1" fails.
   */
  public void updateUI() {
    if (System.getProperty("java.version").compareTo("1.4") >= 0 ) {
      setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
    }
    super.updateUI();
  }

  /**
   * Instantiates the class through its no-arg constructor. Any Throwable, such as a missing class
   * or a failing constructor, is printed to System.out and leaves bean null, which falls into the
   * else branch. The palette then shows a text label with the class name instead of dropping the
   * entry.
   */
  private Component loadBeanComponent(String beanClassName) {
    Object bean = null;
    try {
      bean = Class.forName(beanClassName).newInstance();
    } catch (Throwable t) {
      t.printStackTrace(System.out);
    }
    if (bean instanceof IdeObj) {
      return buildBeanLabel((IdeObj)bean);
    } else {
      // Reports the same message and progress step as buildBeanLabel, so every palette entry
      // counts once toward startup progress whichever branch builds it.
      IdeBootstrap.startupProgress.fireChange("Init-MSG", null, ("Loading... Beans : " + beanClassName));
      IdeBootstrap.startupProgress.fireIntChange("Init-ProgressBarValue", 0, 1);
      JLabel componentLabel = new JLabel(beanClassName);
      javax.swing.border.EtchedBorder border = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
      componentLabel.setBorder(border);
      return componentLabel;
    }
  }

  /**
   * Makes the startup progress object the bean's owner. It shows the bean's icon, with its size
   * chosen by IdeOptions.ToolBarLargeIcon, and uses the bean's default name as the tooltip.
   */
  private Component buildBeanLabel(IdeObj ideBean) {      
    IdeBootstrap.startupProgress.fireChange("Init-MSG", null, ("Loading... Beans : " + ideBean.getGuiClassName()));
    IdeBootstrap.startupProgress.fireIntChange("Init-ProgressBarValue", 0, 1);
    ideBean.setOwner(IdeBootstrap.startupProgress);
    JLabel beanLabel = new JLabel(ideBean.getImageIcon(IdeOptions.ToolBarLargeIcon));
    javax.swing.border.EtchedBorder border = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
    beanLabel.setBorder(border);
    beanLabel.setToolTipText(ideBean.getDefaultName());
    // The listener is given the desktop, the background panel, this label and the bean. The local
    // reference is not read again, and the label is returned either way.
    DragDropListener dragdropListener = new DragDropListener(IdeBootstrap.mainDesktop, IdeBootstrap.backgroundPanel, beanLabel, ideBean);
    return beanLabel;
  }
  
  /**
   * Only events whose source is an IdeProperties are handled. Exceptions from a reload are printed
   * so they do not propagate back into the code that fired the change.
   */
  public void propertyChange(PropertyChangeEvent e) {

    Object obj = e.getSource();
    String className = obj.getClass().getName();
    String property = e.getPropertyName();
    if (obj instanceof IdeProperties) {
      if (property.equals("GuestBeanGroups")) {
        try {
          reloadGuestPages();
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      } else if ((basicAwtTabIndex != -1) && (property.equals("EnabledAWT"))) {
        setEnabledAt(basicAwtTabIndex, IdeOptions.EnabledAWT);
        // On disable, selection moves to a neighbour whichever tab was selected before: the
        // previous tab if AWT is not first (AWT at 6 selects 5), otherwise the next one.
        if (!IdeOptions.EnabledAWT) {
          if (basicAwtTabIndex != 0) {
            setSelectedIndex(basicAwtTabIndex - 1);
          } else {
            setSelectedIndex(basicAwtTabIndex + 1);
          }
        }
      }
    }
  }

  /**
   * Rebuilds the guest tabs from the settings. "GuestBeanGroups" is a ';'-separated list of tab
   * titles, and for the g-th title (counting from 1) "GuestBeanPage.g" lists class names separated
   * by ';', where "*" means a spacer. Example: groups "Mine;Tables" with page 1 "a.B;*;c.D" gives
   * a tab "Mine" holding B, a spacer and D. If page 2 is absent, it is stored as "" and "Tables"
   * is added empty.
   */
  private void reloadGuestPages() {
    int restoreSelection = getSelectedIndex();
    Enumeration enumPageContainers = pageContainers.elements();
    while (enumPageContainers.hasMoreElements()) {
      remove((Component)enumPageContainers.nextElement());
    }
    // Clearing the Vector after removal keeps it in step with the tabs actually present, so the
    // next reload removes nothing twice.
    pageContainers.removeAllElements();
    String groupList = IdeBootstrap.settings.getString("GuestBeanGroups");
    if (groupList != null) {
      StringTokenizer beanGrpTokenizer = new StringTokenizer(groupList, ";");
      int g = 0;
      // Each pass consumes exactly one title token, and only at addTab below, after the page is
      // built. Adding another nextToken call in this loop would misalign titles with page numbers.
      while (beanGrpTokenizer.hasMoreTokens()) {
        g++;
        JPanel guestComponents = new JPanel();
        guestComponents.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        String beanList = IdeBootstrap.settings.getString("GuestBeanPage." + g);
        if (beanList != null) {
          StringTokenizer beanTokenizer = new StringTokenizer(beanList, ";");
          while (beanTokenizer.hasMoreTokens()) {
            try {
              String guestClassName = beanTokenizer.nextToken().trim();
              // After trimming, " * " also counts as a spacer.
              if (guestClassName.equals("*")) {
                  guestComponents.add(new SpacerLabel());
              } else {
                Class guestClass = Class.forName(guestClassName);
                IdeObj ideBean;
                // The checks run in this order and the first match wins, so a class that extends
                // several listed types is wrapped by the earliest. IdeObj subclasses are built by
                // name again in loadBeanComponent, not wrapped. The static Class fields are filled
                // on first use and reused afterwards.
                if ((ideObjClass == null ? (ideObjClass = ToolBarContent.loadClass("jbc.ide.IdeObj")) : ideObjClass).isAssignableFrom(guestClass)) {
                  guestComponents.add(loadBeanComponent(guestClassName));
                } else if ((jTableClass == null ? (jTableClass = ToolBarContent.loadClass("javax.swing.JTable")) : jTableClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJTable();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((tableColumnClass == null ? (tableColumnClass = ToolBarContent.loadClass("javax.swing.table.TableColumn")) : tableColumnClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJTableColumn();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((jListClass == null ? (jListClass = ToolBarContent.loadClass("javax.swing.JList")) : jListClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJList();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((jTextAreaClass == null ? (jTextAreaClass = ToolBarContent.loadClass("javax.swing.JTextArea")) : jTextAreaClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJTextArea();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((jTreeClass == null ? (jTreeClass = ToolBarContent.loadClass("javax.swing.JTree")) : jTreeClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJTree();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((jEditorPaneClass == null ? (jEditorPaneClass = ToolBarContent.loadClass("javax.swing.JEditorPane")) : jEditorPaneClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJEditorPane();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((jSplitPaneClass == null ? (jSplitPaneClass = ToolBarContent.loadClass("javax.swing.JSplitPane")) : jSplitPaneClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJSplitPane();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((jTabbedPaneClass == null ? (jTabbedPaneClass = ToolBarContent.loadClass("javax.swing.JTabbedPane")) : jTabbedPaneClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJTabbedPane();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else if ((jRootPaneClass == null ? (jRootPaneClass = ToolBarContent.loadClass("javax.swing.JRootPane")) : jRootPaneClass).isAssignableFrom(guestClass)) {
                  ideBean = new IdeBeanJRootPane();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                } else {  // Generic Bean
                  ideBean = new IdeBean();
                  ideBean.setGuiClass(guestClass);
                  guestComponents.add(buildBeanLabel((IdeObj)ideBean));
                }
              }
            } catch (Exception cfe) {
              cfe.printStackTrace();
            }
          }
        } else {
          // A missing page key is written back as an empty string, and the tab is still added with
          // no entries.
          IdeBootstrap.settings.put("GuestBeanPage." + g, "");
        }
        if (useScrollPanes) {
          // Only a horizontal scrollbar is allowed, so a long row of icons scrolls sideways inside
          // its tab.
          JScrollPane guestScrolls = new JScrollPane(guestComponents, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          addTab(beanGrpTokenizer.nextToken().trim(), guestScrolls);
          pageContainers.add(guestScrolls);
        } else {
          addTab(beanGrpTokenizer.nextToken().trim(), guestComponents);
          pageContainers.add(guestComponents);
        }
      }
    }
    // The tab selected before the rebuild stays selected if its index still exists. Otherwise the
    // last tab is chosen: a previous index 9 with 8 tabs now selects 7.
    if ((restoreSelection < 0) || (restoreSelection >= getTabCount())) {
      restoreSelection = getTabCount()-1;
    }
    setSelectedIndex(restoreSelection);
  }

  /**
   * Shared across all instances and filled lazily by the type checks in reloadGuestPages.
   */
  static Class ideObjClass = null;
  static Class jTableClass = null;
  static Class tableColumnClass = null;
  static Class jListClass = null;
  static Class jTextAreaClass = null;
  static Class jTreeClass = null;
  static Class jEditorPaneClass = null;
  static Class jSplitPaneClass = null;
  static Class jTabbedPaneClass = null;
  static Class jRootPaneClass = null;
  
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, so the inline
   * ternaries in reloadGuestPages can call this without a try block.
   */
  static Class loadClass(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  /**
   * The constructor registers for settings changes first. It then adds the fixed tabs in order:
   * Components, Sliders/Bars, Containers, Windows, Menus, Border, Basic AWT. Guest tabs come last,
   * so they always follow the fixed ones.
   */
  ToolBarContent() {
     IdeBootstrap.settings.addPropertyChangeListener(this);

     JPanel jbcComponents = new JPanel();
     // Left-aligned flow with 1-pixel gaps; the same layout is used for every palette page.
     jbcComponents.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJCheckBox"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJRadioButton"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJButton"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJToggleButton"));
     
     jbcComponents.add(new SpacerLabel());
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJTitledBorder"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJLabel"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJTextArea"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJTextField"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJPasswordField"));
     // Same String version test as updateUI. On older runtimes this entry and JSpinner are
     // skipped, which shifts the positions of the icons that follow in the row.
     if (System.getProperty("java.version").compareTo("1.4") >= 0 ) {
       jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJFormattedTextField"));
     }
     
     jbcComponents.add(new SpacerLabel());
     if (System.getProperty("java.version").compareTo("1.4") >= 0 ) {
       jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJSpinner"));
     }   
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJComboBox"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJList"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJTree"));

     jbcComponents.add(new SpacerLabel());
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJTable"));
     jbcComponents.add(loadBeanComponent("jbc.ide.IdeBeanJTableColumn"));
     // Each fixed tab follows the same pattern: wrap the panel when useScrollPanes is set, then
     // add it under its title.
     if (useScrollPanes) {
       addTab("Components", new JScrollPane(jbcComponents, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
     } else {
       addTab("Components", jbcComponents);
     }

     JPanel jbcSlidersBars = new JPanel();
     jbcSlidersBars.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJSliderH"));
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJSliderV"));

     jbcSlidersBars.add(new SpacerLabel());
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJScrollBarH"));
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJScrollBarV"));

     jbcSlidersBars.add(new SpacerLabel());
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJProgressBarH"));
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJProgressBarV"));

     jbcSlidersBars.add(new SpacerLabel());
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJSeparator"));

     jbcSlidersBars.add(new SpacerLabel());
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJOptionPane"));

     jbcSlidersBars.add(new SpacerLabel());
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJColorChooser"));
     jbcSlidersBars.add(loadBeanComponent("jbc.ide.IdeBeanJFileChooser"));

     if (useScrollPanes) {
       addTab("Sliders/Bars", new JScrollPane(jbcSlidersBars, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
     } else {
       addTab("Sliders/Bars", jbcSlidersBars);
     }

     JPanel jbcContainers = new JPanel();
     jbcContainers.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

     jbcContainers.add(loadBeanComponent("jbc.ide.IdeBeanJPanel"));
     jbcContainers.add(loadBeanComponent("jbc.ide.IdeBeanJTabbedPane"));

     jbcContainers.add(loadBeanComponent("jbc.ide.IdeBeanJScrollPane"));
     jbcContainers.add(loadBeanComponent("jbc.ide.IdeBeanJEditorPane"));

     jbcContainers.add(new SpacerLabel());
     jbcContainers.add(loadBeanComponent("jbc.ide.IdeBeanJSplitPaneH"));
     jbcContainers.add(loadBeanComponent("jbc.ide.IdeBeanJSplitPaneV"));

     jbcContainers.add(new SpacerLabel());
     jbcContainers.add(loadBeanComponent("jbc.ide.IdeBeanJDesktopPane"));
     if (useScrollPanes) {
       addTab("Containers", new JScrollPane(jbcContainers, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
     } else {
       addTab("Containers", jbcContainers);
     }

     JPanel jbcWindows = new JPanel();
     jbcWindows.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJFrame"));
     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJDialog"));
     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJIFrame"));
     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJWindow"));

     jbcWindows.add(new SpacerLabel());
     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJApplet"));

     jbcWindows.add(new SpacerLabel());
     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJRootPane"));

     jbcWindows.add(new SpacerLabel());
     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJToolBar"));
     jbcWindows.add(loadBeanComponent("jbc.ide.IdeBeanJToolBarSeparator"));

     if (useScrollPanes) {
       addTab("Windows", new JScrollPane(jbcWindows, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
     } else {
       addTab("Windows", jbcWindows);
     }

     JPanel jbcMenus = new JPanel();
     jbcMenus.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

     jbcMenus.add(loadBeanComponent("jbc.ide.IdeBeanJMenuBar"));
     jbcMenus.add(loadBeanComponent("jbc.ide.IdeBeanJMenu"));
     jbcMenus.add(loadBeanComponent("jbc.ide.IdeBeanJMenuItem"));
     jbcMenus.add(loadBeanComponent("jbc.ide.IdeBeanJCheckBoxMenuItem"));
     jbcMenus.add(loadBeanComponent("jbc.ide.IdeBeanJRadioButtonMenuItem"));
     jbcMenus.add(loadBeanComponent("jbc.ide.IdeBeanJMenuSeparator"));

     jbcMenus.add(new SpacerLabel());
     jbcMenus.add(loadBeanComponent("jbc.ide.IdeBeanJPopupMenu"));

     if (useScrollPanes) {
       addTab("Menus", new JScrollPane(jbcMenus, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
     } else {
       addTab("Menus", jbcMenus);
     }

     JPanel jbcBorder = new JPanel();
     jbcBorder.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderEmptyBorder"));
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderTitledBorder"));
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderLineBorder"));

     jbcBorder.add(new SpacerLabel());
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderBevelBorderL"));
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderBevelBorderR"));

     jbcBorder.add(new SpacerLabel());
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderSoftBevelBorderL"));
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderSoftBevelBorderR"));

     jbcBorder.add(new SpacerLabel());
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderEtchedBorderL"));
     jbcBorder.add(loadBeanComponent("jbc.ide.IdeBorderEtchedBorderR"));

     if (useScrollPanes) {
       addTab("Border", new JScrollPane(jbcBorder, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
     } else {
       addTab("Border", jbcBorder);
     }

     JPanel jbcAWT = new JPanel();
     jbcAWT.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTCheckBox"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTRadioButton"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTButton"));
     
     jbcAWT.add(new SpacerLabel());
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTLabel"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTTextArea"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTTextField"));
     
     jbcAWT.add(new SpacerLabel());
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTComboBox"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTList"));

     jbcAWT.add(new SpacerLabel());
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTScrollBarH"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTScrollBarV"));

     jbcAWT.add(new SpacerLabel());
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTPanel"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTFrame"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTApplet"));

     jbcAWT.add(new SpacerLabel());
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTMenuBar"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTMenu"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTMenuItem"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTCheckBoxMenuItem"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTMenuSeparator"));
     jbcAWT.add(loadBeanComponent("jbc.ide.IdeBeanAWTPopupMenu"));

     // The component actually passed to addTab is kept so that indexOfComponent finds the tab,
     // whether it is the scroll pane or the bare panel.
     Component awtTabComponent = jbcAWT;
     if (useScrollPanes) {
       awtTabComponent = new JScrollPane(jbcAWT, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
     }
     addTab("Basic AWT", awtTabComponent);
     // Storing the index lets propertyChange toggle this tab later. Its initial enabled state
     // comes from IdeOptions.EnabledAWT.
     basicAwtTabIndex = indexOfComponent(awtTabComponent);
     setEnabledAt(basicAwtTabIndex, IdeOptions.EnabledAWT);
     // Starts on the first tab, "Components".
     setSelectedIndex(0);
     
     // Guest tabs are loaded after all fixed tabs, so pageContainers holds only guest pages and
     // they are appended at the end. A failure here is printed and does not abort construction.
     try {
       reloadGuestPages();
     } catch (Exception e) {
       e.printStackTrace();
     }
  }

  /**
   * Index of the Basic AWT tab, or -1 before the constructor sets it. propertyChange checks for -1
   * before using it.
   */
  int basicAwtTabIndex = -1;
  
  /**
   * A label of three spaces used as a visual gap between icon groups in a palette row; "*" entries
   * on guest pages produce it too.
   */
  static class SpacerLabel extends JLabel {

     SpacerLabel() { super("   "); }
  }
}
