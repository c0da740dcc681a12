/*
 * Builds on demand the Swing components of a twelve-tab preferences frame, three more editor
 * frames (close-all, find and replace, goto line) and a macros popup menu, and hands user events
 * to abstract methods of a subclass. Most widgets follow one chain: a get method tests its cache
 * field, calls a create factory, stores the result, then calls a configure or init method that
 * sets name, text, size and listeners. Containers fill themselves through their children's
 * getters, so getPreferencesFrame builds every tab at once, while the other frames appear only
 * through their own getters. Nested listeners just forward events; behaviour lives in the
 * subclass.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.border.TitledBorder;
import javax.swing.ButtonGroup;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import java.net.URL;
import javax.swing.ImageIcon;

// Builds the preferences dialog and its tabs; event handling is left to subclasses.
abstract class EditorOptionsPanel {

  /**
   * Forwards the syntax list's selection events as they come, including the ones a JList sends
   * with getValueIsAdjusting() true while a drag is still moving the selection, so loadSyntaxStyle
   * can run several times for one gesture and has to tolerate repeats.
   */
  protected class SyntaxSelectionListener implements ListSelectionListener {

    public void valueChanged(ListSelectionEvent e) {
      loadSyntaxStyle(e);
    }
  }

  /**
   * Static nested class, so it has no implicit link to a panel; configureSyntaxList hands it the
   * panel, which is kept in adaptee, and every focus gain on the syntax list then reaches
   * loadSyntaxStyleOnFocus on that panel.
   */
  protected static class SyntaxFocusListener extends FocusAdapter {

    /**
     * Final and set once in the constructor, so a listener keeps reporting to the panel that
     * created it for as long as the list holds the listener.
     */
    private final EditorOptionsPanel adaptee;

    protected SyntaxFocusListener(EditorOptionsPanel owner) {

      adaptee = owner;
    }

    /**
     * Only focus gains are handled; FocusAdapter's empty focusLost means leaving the list calls
     * nothing. Focus can also return without a click, for example when the dialog is reactivated,
     * and that gain is forwarded as well.
     */
    public void focusGained(FocusEvent event) {

      adaptee.loadSyntaxStyleOnFocus(event);
    }
  }

  /**
   * Inner (non-static) class: it calls loadSelectedColor on the enclosing panel instance, so it
   * can only be created from instance code such as configureColorList, and it passes each
   * selection event on without looking at it.
   */
  protected class ColorSelectionListener implements ListSelectionListener {

    public void valueChanged(ListSelectionEvent e) {
      loadSelectedColor(e);
    }
  }

  /**
   * Same shape as SyntaxFocusListener but attached to the color list: the panel passed in is
   * stored once and receives loadSelectedColorOnFocus for each focus gain of that list.
   */
  protected static class ColorFocusListener extends FocusAdapter {

    private final EditorOptionsPanel adaptee;

    protected ColorFocusListener(EditorOptionsPanel owner) {
      adaptee = owner;
    }

    public void focusGained(FocusEvent event) {
      adaptee.loadSelectedColorOnFocus(event);
    }
  }

  /**
   * Listener for frame-level visibility changes.  Delegates to the owning panel.
   */
  protected static class FrameVisibilityListener extends ComponentAdapter {

    /**
     * The panel to notify; final, so the listener keeps reporting to the panel whose
     * configureFrame registered it.
     */
    private final EditorOptionsPanel owner;

    protected FrameVisibilityListener(EditorOptionsPanel owner) {

      this.owner = owner;
    }

    /**
     * componentHidden fires when the frame goes from visible to hidden; since the close control
     * only hides the frame, a close and a plain setVisible(false) both arrive here and reach the
     * same handler.
     */
    public void componentHidden(ComponentEvent e) {

      owner.saveMacrosOnHidden(e);
    }

    /**
     * componentShown fires on each transition to visible, not just the first, so refreshMacroTable
     * runs every time the cached frame is reopened, not only when it is built.
     */
    public void componentShown(ComponentEvent e) {

      owner.refreshMacroTable(e);
    }
  }

  /**
   * Cached preferences frame: null until getPreferencesFrame runs, then the same frame for the
   * life of this panel.
   */
  private IdeInternalFrame dialogPreferences;
  /**
   * Tab container that configureFrame puts in the frame's content pane; configureTabbedPane fills
   * it with the twelve tabs.
   */
  private JTabbedPane tabbedPane;
  // Colors tab
  private JPanel colorPanel;
  private JPanel colorContentPanel;
  /**
   * Holds the Colors tab's option list, the component that carries ColorFocusListener and
   * ColorSelectionListener.
   */
  private JList optionList;
  private JScrollPane colorList_ScrollPane;
  private JPanel preferencesPanel;
  /**
   * Wheel of the Colors tab; the Syntax Colors tab gets its own instance in RGBWhell1, so the two
   * tabs never share a wheel object.
   */
  private IdeRGBWhell RGBWhell;
  private EtchedBorder etched;
  /**
   * Holds the Colors tab's null-layout strip that carries the two Default buttons.
   */
  private JPanel Panel3;
  private JButton ReDefault;
  private JButton ReDefault_A;
  // Syntax Colors tab
  private JPanel syntax_panel;
  /**
   * Holds the Syntax Colors tab's content panel (list, wheel panel, button strip); Panel1 holds
   * only its button strip.
   */
  private JPanel Panel;
  private JList syntaxList;
  private JScrollPane SyntaxTabMenu_ScrollPane;
  private JPanel preferencesPanel2;
  private IdeRGBWhell RGBWhell1;
  private EtchedBorder etched2;
  private JPanel Panel1;
  private JButton syntarReDefault;
  private JButton syntarReDefault_All;
  private JLabel syntaxFontTypeLabel;
  /**
   * Font type chooser placed in the Syntax Colors button strip; its ItemListener calls
   * onSyntaxFontTypeChanged.
   */
  private IdeJComboBox syntaxFontTypeBox;
  private JPanel lookAndFeelPanel;
  private JLabel lookAndFeelLabel;
  private IdeJComboBox lookAndFeelBox;
  private JLabel lookAndFeelHeaderLabel;
  private JSeparator lookAndFeelSeparator;
  private JCheckBox lookAndFeelCheckBox;
  private JLabel lookAndFeelFirstSpinLabel;
  private IdeSpinButton lookAndFeelFirstSpin;
  private JLabel lookAndFeelSecondSpinLabel;
  private IdeSpinButton lookAndFeelSecondSpin;
  private JLabel lookAndFeelThirdSpinLabel;
  private IdeSpinButton lookAndFeelThirdSpin;
  private JPanel optionsPanel;
  private JCheckBox optionsFirstCheckBox;
  private JCheckBox optionsSecondCheckBox;
  private JCheckBox optionsThirdCheckBox;
  private JLabel optionsHeaderLabel;
  private JLabel optionsFirstBoxLabel;
  private IdeJComboBox optionsFirstBox;
  private JLabel optionsSecondBoxLabel;
  private IdeJComboBox optionsSecondBox;
  private JLabel optionsFirstSpinLabel;
  private IdeSpinButton optionsFirstSpin;
  private JLabel optionsSecondSpinLabel;
  private IdeSpinButton optionsSecondSpin;
  private JLabel optionsThirdSpinLabel;
  private IdeSpinButton optionsThirdSpin;
  private JLabel optionsFourthSpinLabel;
  private IdeSpinButton optionsFourthSpin;
  private JLabel optionsFifthSpinLabel;
  private IdeSpinButton optionsFifthSpin;
  private JLabel optionsSectionLabel;
  private JSeparator optionsSeparator;
  private JLabel optionsNoteLabel;
  private JPanel sourceCodePanel;
  private JCheckBox sourceCodeTopCheckBox;
  private JLabel sourceCodeHeaderLabel;
  private JCheckBox sourceCodeFirstCheckBox;
  private JCheckBox sourceCodeSecondCheckBox;
  private JCheckBox sourceCodeThirdCheckBox;
  private JCheckBox sourceCodeFourthCheckBox;
  private JCheckBox sourceCodeFifthCheckBox;
  private JCheckBox sourceCodeSixthCheckBox;
  private JCheckBox sourceCodeSeventhCheckBox;
  private JCheckBox sourceCodeEighthCheckBox;
  private JLabel sourceCodeSectionLabel;
  private JSeparator sourceCodeSeparator;
  private JLabel sourceCodeFirstSpinLabel;
  private IdeSpinButton sourceCodeFirstSpin;
  private JLabel sourceCodeSecondSpinLabel;
  private IdeSpinButton sourceCodeSecondSpin;
  private JLabel sourceCodeThirdSpinLabel;
  private IdeSpinButton sourceCodeThirdSpin;
  private JPanel macrosPanel;
  private JSplitPane macrosSplitPane;
  private JPanel macrosTablePanel;
  private JTable macrosTable;
  private JScrollPane macrosTableScrollPane;
  private TableColumn macrosFirstColumn;
  private TableColumn macrosSecondColumn;
  private JLabel macrosLabel;
  private SoftBevelBorder macrosBevelBorder;
  private EmptyBorder macrosEmptyBorder;
  private JTextArea macrosTextArea;
  private JScrollPane macrosTextScrollPane;
  private JPanel fontsPanel;
  private JCheckBox fontsCheckBox;
  private JPanel fontsOuterPanel;
  private JPanel fontsSelectionPanel;
  private JLabel fontsFirstBoxLabel;
  private IdeJComboBox fontsFirstBox;
  private JLabel fontsSecondBoxLabel;
  private IdeJComboBox fontsSecondBox;
  private JPanel fontsLowerPanel;
  private JLabel fontsLowerLabel;
  private JPanel compilerPanel;
  private JPanel compilerUpperPanel;
  private JTextField compilerUpperField;
  private JLabel compilerFirstLabel;
  private JLabel compilerSecondLabel;
  private JLabel compilerThirdLabel;
  private JLabel compilerFourthLabel;
  private JLabel compilerFifthLabel;
  private JLabel compilerSixthLabel;
  private JLabel compilerSeventhLabel;
  private JPanel compilerLowerPanel;
  private JTextField compilerLowerField;
  private JButton compilerButton;
  private JPanel viewerPanel;
  private JPanel viewerFirstFieldPanel;
  private JTextField viewerFirstField;
  private JPanel viewerSecondFieldPanel;
  private JTextField viewerSecondField;
  private JLabel viewerFirstLabel;
  private JPanel viewerThirdFieldPanel;
  private JTextField viewerThirdField;
  private JPanel viewerFourthFieldPanel;
  private JTextField viewerFourthField;
  private JLabel viewerSecondLabel;
  private JButton viewerButton;
  private JPanel debuggerPanel;
  private JCheckBox debuggerFirstCheckBox;
  private JCheckBox debuggerSecondCheckBox;
  private JPanel debuggerFirstOptionPanel;
  private JCheckBox debuggerThirdCheckBox;
  private JTextField debuggerFirstField;
  private JPanel debuggerSecondOptionPanel;
  private JCheckBox debuggerFourthCheckBox;
  private JCheckBox debuggerFifthCheckBox;
  private JPanel debuggerThirdOptionPanel;
  private JCheckBox debuggerSixthCheckBox;
  private JTextField debuggerSecondField;
  private JPanel docPathsPanel;
  private JTextField docPathsField;
  private JButton docPathsButton;
  private JPanel recoveryPanel;
  private JPanel recoveryUpperPanel;
  private JTextField recoveryField;
  private JLabel recoveryFirstLabel;
  private JLabel recoverySecondLabel;
  private JPanel recoveryOptionsPanel;
  private JCheckBox recoveryCheckBox;
  private JLabel recoveryHeaderLabel;
  private JSeparator recoverySeparator;
  private JLabel recoveryThirdLabel;
  private JTextField recoverySecondField;
  private JLabel recoverySpinLabel;
  private IdeSpinButton recoverySpin;
  private IdeInternalFrame listFrame;
  private JPanel listFrameContentPanel;
  private JPanel listFrameSidePanel;
  private JButton listFrameFirstButton;
  private JButton listFrameSecondButton;
  private JButton listFrameThirdButton;
  private JPanel listFrameListPanel;
  private JList listFrameList;
  private JScrollPane listFrameListScrollPane;
  private JLabel listFrameLabel;
  private EmptyBorder listFrameEmptyBorder;
  private JPanel listFrameButtonPanel;
  private JButton listFrameFourthButton;
  private JButton listFrameFifthButton;
  private JPanel listFrameBottomPanel;
  private EtchedBorder listFrameEtchedBorder;
  private EmptyBorder listFrameBottomBorder;
  private IdeInternalFrame choiceFrame;
  private JPanel choiceFramePanel;
  private JLabel choiceFrameFirstBoxLabel;
  private IdeJComboBox choiceFrameFirstBox;
  private JLabel choiceFrameSecondBoxLabel;
  private IdeJComboBox choiceFrameSecondBox;
  private JPanel choiceFrameOptionsPanel;
  private JPanel choiceFrameCheckBoxPanel;
  private JCheckBox choiceFrameFirstCheckBox;
  private JCheckBox choiceFrameSecondCheckBox;
  private JCheckBox choiceFrameThirdCheckBox;
  private JPanel choiceFrameRadioPanel;
  private JRadioButton choiceFrameFirstRadio;
  private JRadioButton choiceFrameSecondRadio;
  private JPanel choiceFrameButtonPanel;
  private JButton choiceFrameFirstButton;
  private JButton choiceFrameSecondButton;
  private JButton choiceFrameThirdButton;
  private JButton choiceFrameFourthButton;
  private JLabel choiceFrameLabel;
  private EtchedBorder choiceFrameEtchedBorder;
  private EmptyBorder choiceFrameEmptyBorder;
  private IdeInternalFrame spinFrame;
  private JPanel spinFramePanel;
  private JLabel spinFrameLabel;
  private IdeSpinButton spinFrameSpin;
  private JButton spinFrameFirstButton;
  private JButton spinFrameSecondButton;
  private JPopupMenu popupMenu;
  private JMenuItem popupFirstItem;
  private JSeparator popupFirstSeparator;
  private JMenuItem popupSecondItem;
  private JMenuItem popupThirdItem;
  private JSeparator popupSecondSeparator;
  private JMenuItem popupFourthItem;
  private JMenuItem popupFifthItem;

  /**
   * Builds nothing: every component waits for its get method, so no overridable create or
   * configure method runs before a subclass constructor has finished, unless that constructor
   * itself calls a getter.
   */
  protected EditorOptionsPanel() {}

  /** Gets (lazily creating) the cached dialog frame. */
  protected IdeInternalFrame getPreferencesFrame() {

    // The null test makes this a one-time build: createFrame and configureFrame run on the first
    // call only, and later calls return the cached frame, including after the frame was closed and
    // hidden.
    if (dialogPreferences == null) {
      dialogPreferences = createFrame();
      // configureFrame runs once per panel; running it again on the same frame would add a second
      // FrameVisibilityListener, and the save and refresh handlers would then fire twice per hide
      // or show.
      configureFrame(dialogPreferences);
    }
    return dialogPreferences;
  }

  /** Configures the dialog frame properties, sub-panel, and listeners. */
  protected IdeInternalFrame configureFrame(IdeInternalFrame frame) {

    // Gives the frame a close control; what pressing it does is decided by the default close
    // operation set next.
    frame.setClosable(true);
    // Closing only hides the frame, so the instance cached in dialogPreferences stays valid and is
    // reused on the next open. Hiding also fires componentHidden, which reaches saveMacrosOnHidden
    // through FrameVisibilityListener.
    frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    // The name is not displayed; it only tags the component for lookups through getName(). The
    // same holds for the many setName calls throughout this class.
    frame.setName("DialogPreferences");
    frame.setTitle("Visual Must Editor - Preferences");
    // Fixed placement in the parent's coordinates: the frame spans x 21 to 502 and y 37 to 568.
    frame.setBounds(21, 37, 481, 531);
    // Requesting the tabbed pane here is what builds the whole dialog, because configureTabbedPane
    // calls the getter of each of the twelve tab panels, and those call the getters of their
    // children.
    frame.getContentPane().add(getTabbedPane(), BorderLayout.CENTER);
    // Registered on this first configuration only; show events reach refreshMacroTable through the
    // same listener object.
    frame.addComponentListener(new FrameVisibilityListener(this));
    return frame;
  }

  protected IdeInternalFrame createFrame() {

    // Factory hook: a subclass can return its own IdeInternalFrame subtype, and configureFrame
    // will set it up the same way.
    return new IdeInternalFrame();
  }

  /** Called when the hosting frame is hidden. */
  protected abstract void saveMacrosOnHidden(ComponentEvent e);

  /** Called when the hosting frame becomes visible. */
  protected abstract void refreshMacroTable(ComponentEvent e);

  /** Gets (lazily creating) the cached tabbed pane. */
  protected JTabbedPane getTabbedPane() {

    if (tabbedPane == null) {
      // Creation and configuration are split so a subclass can override either one:
      // createTabbedPane to supply the instance, configureTabbedPane to change which tabs it
      // holds.
      tabbedPane = createTabbedPane();
      configureTabbedPane(tabbedPane);
    }
    return tabbedPane;
  }

  /** Configures tabs and their order. */
  protected JTabbedPane configureTabbedPane(JTabbedPane pane) {

    // Double buffering paints the tab area off screen first, which avoids flicker when the user
    // switches tabs.
    pane.setDoubleBuffered(true);
    pane.setName("TabbedPane");
    // Indexes run 0 to 11 in ascending order, each equal to the tab count at that moment, so every
    // insert appends; moving a line up without renumbering would ask JTabbedPane for an index past
    // the count and throw an IndexOutOfBoundsException. The getter is called twice per line, but
    // the second call returns the cached panel, so the tooltip comes from the very component being
    // inserted.
    pane.insertTab("Colors", null, getColorPanel(), getColorPanel().getToolTipText(), 0);
    // getToolTipText returns null unless setToolTipText was called, and none of the configure
    // methods in this class set one, so these tabs show no tooltip unless a subclass adds text in
    // a configure override.
    pane.insertTab("Syntax Colors", null, getSyntaxPanel(), getSyntaxPanel().getToolTipText(), 1);
    pane.insertTab("Look And Feel", null, getLookAndFeelPanel(), getLookAndFeelPanel().getToolTipText(), 2);
    pane.insertTab("Options", null, getOptionsPanel2(), getOptionsPanel2().getToolTipText(), 3);
    pane.insertTab("Source Code", null, getSourceCodePanel(), getSourceCodePanel().getToolTipText(), 4);
    pane.insertTab("Macros", null, getMacrosPanel(), getMacrosPanel().getToolTipText(), 5);
    pane.insertTab("Fonts", null, getFontSettingsPanel(), getFontSettingsPanel().getToolTipText(), 6);
    pane.insertTab("Compiler", null, getCompilerPanel(), getCompilerPanel().getToolTipText(), 7);
    pane.insertTab("Viewer", null, getViewerPanel(), getViewerPanel().getToolTipText(), 8);
    // The Debugger tab comes from getContentPanel, which lays its panel out with
    // buildDebuggerPanel rather than a configure method.
    pane.insertTab("Debugger", null, getContentPanel(), getContentPanel().getToolTipText(), 9);
    pane.insertTab("DocPaths", null, getDocsPathPanel(), getDocsPathPanel().getToolTipText(), 10);
    // Recovery Manager is the last tab, at index 11; getRecoveryManagerPanel caches its panel in
    // bodyPanel.
    pane.insertTab("Recovery Manager", null, getRecoveryManagerPanel(), getRecoveryManagerPanel().getToolTipText(), 11);
    return pane;
  }

  protected JTabbedPane createTabbedPane() {

    return new JTabbedPane();
  }

  /* ================================================================
   *  Colors tab
   * ================================================================ */

  /** Gets (lazily creating) the cached color panel. */
  protected JPanel getColorPanel() {

    if (colorPanel == null) {
      colorPanel = createColorPanel();
      configureColorPanel(colorPanel);
    }
    return colorPanel;
  }

  /** Configures the color tab panel. */
  protected JPanel configureColorPanel(JPanel panel) {

    panel.setName("PanelColor");
    // With only a CENTER child, the 5 px gaps of this BorderLayout have nothing to separate, so
    // the content panel fills the whole tab.
    panel.setLayout(new BorderLayout(5, 5));
    panel.add(getColorContentPanel(), BorderLayout.CENTER);
    return panel;
  }

  protected JPanel createColorPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached color content panel. */
  protected JPanel getColorContentPanel() {

    if (colorContentPanel == null) {
      colorContentPanel = createColorContentPanel();
      configureContentPanel(colorContentPanel);
    }
    return colorContentPanel;
  }

  /** Configures the color content panel (list + RGB wheel + buttons). */
  protected JPanel configureContentPanel(JPanel panel) {

    panel.setDoubleBuffered(false);
    panel.setName("Panel2");
    // setBounds is only a starting value: the parent's BorderLayout overwrites it at layout time,
    // and the preferred size 463 by 434 is what feeds the tab's own preferred size.
    panel.setBounds(0, 0, 463, 434);
    panel.setPreferredSize(new Dimension(463, 434));
    panel.setLayout(new BorderLayout(5, 5));
    // BorderLayout arithmetic with the preferred 463 by 434: WEST takes the list's 146 px width,
    // SOUTH the button strip's 80 px height, and CENTER gets 463-146-5 = 312 px by 434-80-5 = 349
    // px for the wheel panel, the 5s being the layout gaps.
    panel.add(getColorListScroll(), BorderLayout.WEST);
    panel.add(getPreferencesPanel(), BorderLayout.CENTER);
    panel.add(getColorButtonPanel(), BorderLayout.SOUTH);
    return panel;
  }

  protected JPanel createColorContentPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached color list scroll pane. */
  protected JScrollPane getColorListScroll() {

    if (colorList_ScrollPane == null) {
      colorList_ScrollPane = createColorListScrollPane();
      configureColorListScrollPane(colorList_ScrollPane);
    }
    return colorList_ScrollPane;
  }

  /** Configures the color list scroll pane. */
  protected JScrollPane configureColorListScrollPane(JScrollPane pane) {

    // This name is the scroll pane's; the list inside is named ColorList by its own configure
    // method.
    pane.setName("ColorList_ScrollPane");
    // AS_NEEDED shows scroll bars only when the list outgrows the viewport, so a short list shows
    // none and the full 146 px width goes to the entries.
    pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    // The viewport view is the cached color list, so this scroll pane and getColorList refer to
    // the same JList and its listeners.
    pane.setViewportView(getColorList());
    pane.setBounds(0, -1, 146, 364);
    // Only the 146 px width counts in the WEST slot; BorderLayout stretches the height to fill the
    // space between the tab top and the button strip.
    pane.setPreferredSize(new Dimension(146, 364));
    return pane;
  }

  protected JScrollPane createColorListScrollPane() {

    return new JScrollPane();
  }

  /** Gets (lazily creating) the cached color option list with focus and selection handling. */
  protected JList getColorList() {

    if (optionList == null) {
      optionList = createColorList();
      configureColorList(optionList);
    }
    return optionList;
  }

  /** Configures the color option list with focus and selection listeners. */
  protected JList configureColorList(JList list) {

    list.setName("ColorList");
    // Focus and selection are separate events: clicking an unselected entry can produce both,
    // while tabbing into the list produces only the focus event, so both handlers may run for one
    // click.
    list.addFocusListener(new ColorFocusListener(this));
    // Selection events arrive unfiltered, including the ones marked getValueIsAdjusting() during a
    // drag.
    list.addListSelectionListener(new ColorSelectionListener());
    return list;
  }

  protected JList createColorList() {

    // Starts with an empty model; no method in this class fills it, so its entries come from
    // subclass code.
    return new JList();
  }

  /** Called when the color option list receives focus. */
  protected abstract void loadSelectedColorOnFocus(FocusEvent e);

  /** Called when the color option list selection changes. */
  protected abstract void loadSelectedColor(ListSelectionEvent e);

  /** Gets (lazily creating) the cached preferences panel (RGB wheel). */
  protected JPanel getPreferencesPanel() {

    if (preferencesPanel == null) {
      preferencesPanel = createPreferencesPanel();
      configurePreferencesPanel(preferencesPanel);
    }
    return preferencesPanel;
  }

  /** Configures the preferences panel with the RGB wheel. */
  protected JPanel configurePreferencesPanel(JPanel panel) {

    panel.setDoubleBuffered(false);
    panel.setName("PreferencesPanel");
    panel.setBounds(270, -123, 463, 434);
    panel.setPreferredSize(new Dimension(463, 434));
    // FlowLayout keeps the wheel at its preferred 298 by 349 and centres it horizontally; in the
    // 312 px centre slot worked out for the content panel that leaves about 7 px at each side.
    panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    // CompoundBorder takes (outside, inside): the panel's current border, null for a new JPanel
    // and accepted as such, stays outside and the etched line goes inside it, so a border brought
    // by an overridden createPreferencesPanel would still surround the etch.
    panel.setBorder(
        new CompoundBorder(panel.getBorder(), getColorBorder()));
    // The wheel is the only child; color changes are reported by the wheel's own listener, not by
    // this panel.
    panel.add(getColorWheel());
    return panel;
  }

  protected JPanel createPreferencesPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached RGB wheel for color selection. */
  protected IdeRGBWhell getColorWheel() {

    if (RGBWhell == null) {
      RGBWhell = createColorWheel();
      configureColorWheel(RGBWhell);
    }
    return RGBWhell;
  }

  /** Configures the RGB color wheel widget. */
  protected IdeRGBWhell configureColorWheel(IdeRGBWhell wheel) {

    wheel.setName("RGBWhell");
    wheel.setBounds(11, 5, 298, 349);
    wheel.setPreferredSize(new Dimension(298, 349));
    // Minimum equal to preferred keeps layouts that honour minimums, such as GridBagLayout when
    // space runs short, from shrinking the wheel below 298 by 349; FlowLayout above works from the
    // preferred size anyway.
    wheel.setMinimumSize(wheel.getPreferredSize());
    // Every ChangeEvent the wheel fires goes straight to storeSelectedColor without filtering;
    // which changes it reports is decided inside IdeRGBWhell.
    wheel.addChangeListener(new ColorRgbListener());
    return wheel;
  }

  protected IdeRGBWhell createColorWheel() {

    // Factory hook; configureColorWheel sets up whatever instance this returns, so a subclass can
    // supply a wheel subtype.
    return new IdeRGBWhell();
  }

  /** Called when the color wheel changes. */
  protected abstract void storeSelectedColor(ChangeEvent e);

  /** Gets (lazily creating) the cached etched border for the color preferences panel. */
  protected EtchedBorder getColorBorder() {

    if (etched == null) {
      // Created on first use and then reused, so repeated calls hand out one border instance for
      // the Colors tab.
      etched = createColorBorder();
    }
    return etched;
  }

  protected EtchedBorder createColorBorder() {

    // Null highlight and shadow colors make EtchedBorder derive both from the painted component's
    // background, brighter for the highlight and darker for the shadow, so the etch follows the
    // panel color of the current look and feel.
    return new EtchedBorder(EtchedBorder.LOWERED, null, null);
  }

  /** Gets (lazily creating) the cached color button panel (Default, Default for all). */
  protected JPanel getColorButtonPanel() {

    if (Panel3 == null) {
      Panel3 = createColorButtonPanel();
      configureColorButtonPanel(Panel3);
    }
    return Panel3;
  }

  /** Configures the color button panel. */
  protected JPanel configureColorButtonPanel(JPanel panel) {

    panel.setDoubleBuffered(false);
    panel.setName("Panel3");
    panel.setBounds(0, 0, 463, 80);
    // In the content panel's SOUTH slot only this 80 px height counts; BorderLayout stretches the
    // width to the panel's width.
    panel.setPreferredSize(new Dimension(463, 80));
    // No layout manager: the bounds set in the button configure methods are final positions,
    // Default at x 18 to 142 and Default for all at x 168 to 292, both at y 18 to 54 inside this
    // 80 px strip.
    panel.setLayout(null);
    panel.add(getColorDefaultButton());
    panel.add(getColorDefaultAllButton());
    return panel;
  }

  protected JPanel createColorButtonPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached "Default" button for colors. */
  protected JButton getColorDefaultButton() {

    if (ReDefault == null) {
      ReDefault = createColorDefaultButton();
      configureColorDefaultButton(ReDefault);
    }
    return ReDefault;
  }

  /** Configures the color default button with action handler. */
  protected JButton configureColorDefaultButton(JButton button) {

    // A button that is not default-capable cannot become the root pane's default button, so
    // pressing Enter in the dialog does not trigger a color reset.
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("ColorDefault");
    button.setText("Default");
    // Final position inside the strip, which has no layout manager to move it; the preferred size
    // below only informs callers that ask for it.
    button.setBounds(18, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
    // Each click fires one ActionEvent, which resetColor receives directly; there is no
    // confirmation step between click and handler.
    button.addActionListener(new ColorDefaultListener());
    return button;
  }

  protected JButton createColorDefaultButton() {

    return new JButton();
  }

  /** Called when the color "Default" button is pressed. */
  protected abstract void resetColor(ActionEvent e);

  /** Gets (lazily creating) the cached "Default for all" button for colors. */
  protected JButton getColorDefaultAllButton() {

    if (ReDefault_A == null) {
      ReDefault_A = createColorDefaultAllButton();
      configureColorDefaultAllButton(ReDefault_A);
    }
    return ReDefault_A;
  }

  /** Configures the "Default for all" color button. */
  protected JButton configureColorDefaultAllButton(JButton button) {

    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("ColorDefaultAll");
    button.setText("Default for all");
    // Same row as the Default button and 26 px to its right (its right edge at 142, this one's
    // left edge at 168).
    button.setBounds(168, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
    // The two buttons have distinct listener classes, so each handler learns which button was
    // pressed without inspecting the event source.
    button.addActionListener(new ColorDefaultAllListener());
    return button;
  }

  protected JButton createColorDefaultAllButton() {

    return new JButton();
  }

  /** Called when the color "Default for all" button is pressed. */
  protected abstract void resetAllColors(ActionEvent e);

  /* ================================================================
   *  Syntax Colors tab
   * ================================================================ */

  /** Gets (lazily creating) the cached syntax panel. */
  protected JPanel getSyntaxPanel() {

    if (syntax_panel == null) {
      syntax_panel = createSyntaxPanel();
      configureSyntaxPanel(syntax_panel);
    }
    return syntax_panel;
  }

  /** Configures the syntax tab panel. */
  protected JPanel configureSyntaxPanel(JPanel panel) {

    panel.setName("PanelSyntax");
    // Same single-child BorderLayout as the Colors tab, so the syntax content panel fills the
    // whole tab.
    panel.setLayout(new BorderLayout(5, 5));
    panel.add(getSyntaxContentPanel(), BorderLayout.CENTER);
    return panel;
  }

  protected JPanel createSyntaxPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached syntax content panel (list + wheel + buttons). */
  protected JPanel getSyntaxContentPanel() {

    if (Panel == null) {
      Panel = createSyntaxContentPanel();
      configureSyntaxContentPanel(Panel);
    }
    return Panel;
  }

  /** Configures the syntax content panel. */
  protected JPanel configureSyntaxContentPanel(JPanel panel) {

    panel.setDoubleBuffered(false);
    panel.setName("Panel");
    panel.setBounds(0, 0, 463, 339);
    panel.setPreferredSize(new Dimension(463, 339));
    panel.setLayout(new BorderLayout(5, 5));
    // Same three-slot arrangement as the Colors content panel: the list WEST at its preferred
    // width, the wheel panel CENTER, the button strip SOUTH at its preferred height.
    panel.add(getSyntaxListScroll(), BorderLayout.WEST);
    panel.add(getSyntaxPreferencesPanel(), BorderLayout.CENTER);
    panel.add(getSyntaxButtonPanel(), BorderLayout.SOUTH);
    return panel;
  }

  protected JPanel createSyntaxContentPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached syntax list scroll pane. */
  protected JScrollPane getSyntaxListScroll() {

    if (SyntaxTabMenu_ScrollPane == null) {
      SyntaxTabMenu_ScrollPane = createSyntaxListScrollPane();
      configureSyntaxListScrollPane(SyntaxTabMenu_ScrollPane);
    }
    return SyntaxTabMenu_ScrollPane;
  }

  /** Configures the syntax list scroll pane. */
  protected JScrollPane configureSyntaxListScrollPane(JScrollPane pane) {

    pane.setName("SyntaxColorList_ScrollPane");
    pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    // Viewport view is the cached syntax list, so the listeners added in configureSyntaxList stay
    // with the list shown here.
    pane.setViewportView(getSyntaxList());
    pane.setBounds(1, 0, 146, 356);
    pane.setPreferredSize(new Dimension(146, 356));
    return pane;
  }

  protected JScrollPane createSyntaxListScrollPane() {

    return new JScrollPane();
  }

  /** Gets (lazily creating) the cached syntax option list with focus and selection handling. */
  protected JList getSyntaxList() {

    if (syntaxList == null) {
      syntaxList = createSyntaxList();
      configureSyntaxList(syntaxList);
    }
    return syntaxList;
  }

  /** Configures the syntax option list. */
  protected JList configureSyntaxList(JList list) {

    list.setName("SyntaxColorList");
    // The static focus listener needs the panel passed explicitly; the selection listener on the
    // next line is an inner class and finds the panel on its own.
    list.addFocusListener(new SyntaxFocusListener(this));
    list.addListSelectionListener(new SyntaxSelectionListener());
    return list;
  }

  protected JList createSyntaxList() {

    return new JList();
  }

  /** Called when the syntax list receives focus. */
  protected abstract void loadSyntaxStyleOnFocus(FocusEvent e);

  /** Called when the syntax list selection changes. */
  protected abstract void loadSyntaxStyle(ListSelectionEvent e);

  /** Gets (lazily creating) the cached syntax preferences panel. */
  protected JPanel getSyntaxPreferencesPanel() {

    if (preferencesPanel2 == null) {
      preferencesPanel2 = createSyntaxPreferencesPanel();
      configureSyntaxPreferencesPanel(preferencesPanel2);
    }
    return preferencesPanel2;
  }

  /** Configures the syntax preferences panel. */
  protected JPanel configureSyntaxPreferencesPanel(JPanel panel) {

    panel.setDoubleBuffered(false);
    panel.setName("PreferencesPanel1");
    panel.setBounds(263, -94, 463, 339);
    panel.setPreferredSize(new Dimension(463, 339));
    panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    // Same nesting as the Colors tab: existing border outside, this tab's own etched border
    // (etched2, a separate instance from the Colors tab's) inside.
    panel.setBorder(
        new CompoundBorder(panel.getBorder(), getSyntaxBorder()));
    panel.add(getSyntaxWheel());
    return panel;
  }

  protected JPanel createSyntaxPreferencesPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached syntax RGB wheel for color selection. */
  protected IdeRGBWhell getSyntaxWheel() {

    if (RGBWhell1 == null) {
      RGBWhell1 = createSyntaxWheel();
      configureSyntaxWheel(RGBWhell1);
    }
    return RGBWhell1;
  }

  /** Configures the syntax RGB color wheel widget. */
  protected IdeRGBWhell configureSyntaxWheel(IdeRGBWhell wheel) {

    wheel.setName("SyntaxRGBWhell");
    wheel.setBounds(11, 5, 298, 349);
    wheel.setPreferredSize(new Dimension(298, 349));
    wheel.setMinimumSize(wheel.getPreferredSize());
    // The syntax wheel reports to storeSyntaxColor, separate from the Colors tab's
    // storeSelectedColor, so the subclass can tell the two wheels apart by which handler runs.
    wheel.addChangeListener(new SyntaxRgbListener());
    return wheel;
  }

  protected IdeRGBWhell createSyntaxWheel() {

    return new IdeRGBWhell();
  }

  /** Called when the syntax color wheel changes. */
  protected abstract void storeSyntaxColor(ChangeEvent e);

  /** Gets (lazily creating) the cached etched border for the syntax panel. */
  protected EtchedBorder getSyntaxBorder() {

    if (etched2 == null) {
      etched2 = createSyntaxBorder();
    }
    return etched2;
  }

  protected EtchedBorder createSyntaxBorder() {

    return new EtchedBorder(EtchedBorder.LOWERED, null, null);
  }

  /** Gets (lazily creating) the cached syntax button panel. */
  protected JPanel getSyntaxButtonPanel() {

    if (Panel1 == null) {
      Panel1 = createSyntaxButtonPanel();
      configureSyntaxButtonPanel(Panel1);
    }
    return Panel1;
  }

  /** Configures the syntax button panel. */
  protected JPanel configureSyntaxButtonPanel(JPanel panel) {

    panel.setDoubleBuffered(false);
    panel.setName("Panel1");
    panel.setBounds(0, 351, 463, 80);
    panel.setPreferredSize(new Dimension(463, 80));
    // No layout manager here either: the two buttons use the same coordinates as in the Colors
    // strip, the Font Type label sits at x 315 to 439, y 1 to 23, and its box right below at y 25
    // to 47, a 2 px gap between them.
    panel.setLayout(null);
    panel.add(getSyntaxDefaultButton());
    panel.add(getSyntaxDefaultAllButton());
    // Added after the buttons; with a null layout the add order only matters where components
    // overlap, and the buttons end at x 292 while these start at 315.
    panel.add(getSyntaxFontTypeLabel());
    panel.add(getSyntaxFontTypeBox());
    return panel;
  }

  protected JPanel createSyntaxButtonPanel() {

    return new JPanel();
  }

  /** Gets (lazily creating) the cached "Default" button for syntax colors. */
  protected JButton getSyntaxDefaultButton() {

    if (syntarReDefault == null) {
      syntarReDefault = createSyntaxDefaultButton();
      configureSyntaxDefaultButton(syntarReDefault);
    }
    return syntarReDefault;
  }

  /** Configures the syntax default button with action handler. */
  protected JButton configureSyntaxDefaultButton(JButton button) {

    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("SyntaxDefault");
    button.setText("Default");
    button.setBounds(18, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
    // Distinct listener and handler from the Colors Default button, so a press here reaches
    // resetSyntaxStyle and nothing else.
    button.addActionListener(new SyntaxDefaultListener());
    return button;
  }

  protected JButton createSyntaxDefaultButton() {

    return new JButton();
  }

  /** Called when the syntax "Default" button is pressed. */
  protected abstract void resetSyntaxStyle(ActionEvent e);

  /** Gets (lazily creating) the cached "Default for all" button for syntax colors. */
  protected JButton getSyntaxDefaultAllButton() {

    if (syntarReDefault_All == null) {
      syntarReDefault_All = createSyntaxDefaultAllButton();
      configureSyntaxDefaultAllButton(syntarReDefault_All);
    }
    return syntarReDefault_All;
  }

  /** Configures the "Default for all" syntax button. */
  protected JButton configureSyntaxDefaultAllButton(JButton button) {

    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("SyntaxDefaultAll");
    button.setText("Default for all");
    button.setBounds(168, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
    // Routed to resetAllSyntaxStyles; like the other reset buttons it is not default-capable, so
    // Enter cannot fire it.
    button.addActionListener(new SyntaxDefaultAllListener());
    return button;
  }

  protected JButton createSyntaxDefaultAllButton() {

    return new JButton();
  }

  /** Called when the syntax "Default for all" button is pressed. */
  protected abstract void resetAllSyntaxStyles(ActionEvent e);

  /** Gets (lazily creating) the cached label shown in the syntax button panel. */
  protected JLabel getSyntaxFontTypeLabel() {

    if (syntaxFontTypeLabel == null) {
      // The factory and configure methods for this label have no Syntax prefix
      // (createFontTypeLabel, configureFontTypeLabel); those are the ones to override for this
      // label.
      syntaxFontTypeLabel = createFontTypeLabel();
      configureFontTypeLabel(syntaxFontTypeLabel);
    }
    return syntaxFontTypeLabel;
  }

  /**
   * Forwards syntax wheel changes; an inner class, so it reaches storeSyntaxColor through the
   * enclosing panel instance.
   */
  protected class SyntaxRgbListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {
      storeSyntaxColor(e);
    }
  }

  /**
   * Counterpart for the Colors wheel, forwarding to storeSelectedColor.
   */
  protected class ColorRgbListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {
      storeSelectedColor(e);
    }
  }

  /**
   * One listener class per button fixes the routing when the button is configured: this one is
   * added by configureColorDefaultButton alone.
   */
  protected class ColorDefaultListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      resetColor(e);
    }
  }

  protected class ColorDefaultAllListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      resetAllColors(e);
    }
  }

  /**
   * Added by configureSyntaxDefaultButton alone; forwards to resetSyntaxStyle.
   */
  protected class SyntaxDefaultListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      resetSyntaxStyle(e);
    }
  }

  protected class SyntaxDefaultAllListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      resetAllSyntaxStyles(e);
    }
  }

/**
 * Preferences widgets: each one is created lazily by its get method and set up
 * by its configure method; its events go to the abstract handlers.
 */
    private JList list;
    private JScrollPane listScrollPane;
    private JButton firstButton;
    /**
     * Holds the Look And Feel tab panel.
     */
    private JPanel fontPanel;
    /**
     * Holds the Look And Feel caption label.
     */
    private JLabel caretOptionsLabel;
    /**
     * Holds the Look and Feel chooser combo box.
     */
    private IdeJComboBox findComboBox2;
    /**
     * Holds the text-free 4 px spacer of the Look And Feel tab.
     */
    private JLabel searchLabel;
    /**
     * Holds the separator of the Look And Feel tab.
     */
    private JSeparator separator;
    /**
     * Holds the ToolTip Enabled check box.
     */
    private JCheckBox additionalPathCheckBox;
    /**
     * Holds the ToolTip Initial Delay caption.
     */
    private JLabel hintLabel;
    private IdeSpinButton toolTipInitialDelaySpinner;
    private JLabel toolTipDismissDelayLabel;
    private IdeSpinButton toolTipDismissDelaySpinner;
    /**
     * Holds the ToolTip Reshow Delay caption.
     */
    private JLabel noteLabel;
    /**
     * Holds the ToolTip Reshow Delay spinner.
     */
    private IdeSpinButton findSpinner;
    /**
     * Holds the Options tab panel.
     */
    private JPanel additionalPathRow;
    private JCheckBox lineNumberingBox;
    private JCheckBox fillReplaceModeCaretBox;
    /**
     * Holds the Enabled ProtectedLine check box.
     */
    private JCheckBox autoQuoteBox;
    /**
     * Holds the star icon label beside the protected-line box.
     */
    private JLabel findWhatLabel;
    /**
     * Holds the CurrentLine Highlighted caption.
     */
    private JLabel caretHeaderLabel;
    private IdeJComboBox currentLineHighlightedBox;
    /**
     * Holds the ScrollMode caption.
     */
    private JLabel exclusionHintLabel;
    /**
     * Holds the ScrollMode combo box.
     */
    private IdeJComboBox findBox;
    private IdeSpinButton firstSpinButton;
    private IdeSpinButton secondSpinButton;
    private JLabel firstLabel;
    private JPanel firstPanel;
    private JCheckBox firstCheckBox;
    private JCheckBox secondCheckBox;
    private JLabel secondLabel;
    private JPanel secondPanel;
    /**
     * Holds the outer 5 px empty border of the close-all list area.
     */
    private EmptyBorder emptyBorder;
    private JPanel thirdPanel;
    private JLabel thirdLabel;
    private JPanel fourthPanel;
    private JTextField firstTextField;
    private JLabel fourthLabel;
    private JLabel fifthLabel;
    private JTextField secondTextField;
    private JLabel sixthLabel;
    private JCheckBox thirdCheckBox;
    private JPanel fifthPanel;
    private JTextField thirdTextField;
    private JTextField fourthTextField;
    private JButton secondButton;
    private JPanel sixthPanel;
    private JLabel seventhLabel;
    private JLabel eighthLabel;
    private JPanel seventhPanel;
    private JPanel eighthPanel;
    private JCheckBox fourthCheckBox;
    private JButton thirdButton;
    private JLabel ninthLabel;
    private IdeSpinButton thirdSpinButton;
    private JButton fourthButton;
    private JSeparator secondSeparator;
    private JMenuItem menuItem;

    /**
     * Centres the text within its 124 px width, which matches the box below, so the caption sits
     * centred over the combo box.
     */
    protected JLabel configureFontTypeLabel(JLabel fontTypeLabel)
    {
        fontTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fontTypeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        fontTypeLabel.setName("Label3");
        fontTypeLabel.setText("Font Type");
        // Top row of the strip, directly above the box at the same x of 315.
        fontTypeLabel.setBounds(315, 1, 124, 22);
        fontTypeLabel.setPreferredSize(new Dimension(124, 22));
        return fontTypeLabel;
    }

    protected JLabel createFontTypeLabel()
    {
        return new JLabel();
    }

    protected IdeJComboBox getSyntaxFontTypeBox()
    {
        if (syntaxFontTypeBox == null)
        {
            syntaxFontTypeBox = createSyntaxFontTypeBox();
            configureSyntaxFontTypeBox(syntaxFontTypeBox);
        }
        return syntaxFontTypeBox;
    }

    /**
     * The parameter shares the field's name and shadows it, so every call here acts on the
     * argument; the field itself is assigned only by getSyntaxFontTypeBox.
     */
    protected IdeJComboBox configureSyntaxFontTypeBox(IdeJComboBox syntaxFontTypeBox)
    {
        syntaxFontTypeBox.setName("SyntaxFontType");
        syntaxFontTypeBox.setBounds(315, 25, 124, 22);
        syntaxFontTypeBox.setPreferredSize(new Dimension(124, 22));
        // ItemEvent carries getStateChange(), SELECTED or DESELECTED; the listener forwards both
        // kinds without checking, so any filtering falls to onSyntaxFontTypeChanged.
        syntaxFontTypeBox.addItemListener(new SyntaxFontTypeListener());
        return syntaxFontTypeBox;
    }

    protected IdeJComboBox createSyntaxFontTypeBox()
    {
        return new IdeJComboBox();
    }

    protected abstract void onSyntaxFontTypeChanged(ItemEvent e);

    protected class SyntaxFontTypeListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onSyntaxFontTypeChanged(e);
        }
    }

    protected JPanel getLookAndFeelPanel()
    {
        if (fontPanel == null)
        {
            // Built by createLookAndFeelPanel and laid out by configureLookAndFeelPanel, which
            // also pulls in every widget of the tab.
            fontPanel = createLookAndFeelPanel();
            configureLookAndFeelPanel(fontPanel);
        }
        return fontPanel;
    }

    protected JPanel configureLookAndFeelPanel(JPanel fontPanel)
    {
        fontPanel.setName("PanelLookandFeel");

        // One GridBagConstraints object is mutated and reused for every child;
        // GridBagLayout.setConstraints stores a copy, so each child keeps the values set at its
        // own call and later edits do not reach it.
        GridBagLayout layout = new GridBagLayout();
        fontPanel.setLayout(layout);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // All weights stay 0, so no cell receives extra space and GridBagLayout centres the whole
        // grid inside the tab.
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        // Left-aligned within each cell unless a later row changes the anchor.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;

        // Row 0: caption in column 0, Look and Feel chooser in column 1.
        layout.setConstraints(getLookAndFeelLabel(), gbc);
        fontPanel.add(getLookAndFeelLabel());
        gbc.gridx = 1;
        layout.setConstraints(getLookAndFeelBox(), gbc);
        fontPanel.add(getLookAndFeelBox());

        // Rows 1 to 3 span both columns; gridwidth stays 2 until it is set back to 1 before row 4.
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 1;
        // The spacer label has no text and a 100 by 4 size, so with the 5 px insets it opens a 14
        // px vertical gap before the separator.
        layout.setConstraints(getSpacerLabel(), gbc);
        fontPanel.add(getSpacerLabel());

        gbc.gridy = 2;
        // Horizontal fill stretches the separator across both columns instead of its preferred 50
        // px; fill goes back to NONE right after so the check box keeps its own size.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(getSeparator(), gbc);
        fontPanel.add(getSeparator());

        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.NONE;
        // Row 3 still spans two columns, so the check box can extend under both the caption and
        // the chooser.
        layout.setConstraints(getToolTipEnabledBox(), gbc);
        fontPanel.add(getToolTipEnabledBox());

        // From here each row pairs a label in column 0 with a spinner in column 1.
        gbc.gridwidth = 1;
        gbc.gridy = 4;
        // Labels are centred in column 0 while spinners are anchored WEST in column 1; both
        // anchors are set again in each pair because the reused constraints keep the last value.
        gbc.anchor = GridBagConstraints.CENTER; 
        layout.setConstraints(getToolTipInitialDelayLabel(), gbc);
        fontPanel.add(getToolTipInitialDelayLabel());
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        layout.setConstraints(getToolTipInitialDelaySpinner(), gbc);
        fontPanel.add(getToolTipInitialDelaySpinner());

        // gridx has to go back to 0 at each new row; left at 1, the label would land in the
        // spinner's column.
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.CENTER; 
        layout.setConstraints(getToolTipDismissDelayLabel(), gbc);
        fontPanel.add(getToolTipDismissDelayLabel());
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        layout.setConstraints(getToolTipDismissDelaySpinner(), gbc);
        fontPanel.add(getToolTipDismissDelaySpinner());

        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(getToolTipReshowDelayLabel(), gbc);
        fontPanel.add(getToolTipReshowDelayLabel());
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        layout.setConstraints(getToolTipReshowDelaySpinner(), gbc);
        fontPanel.add(getToolTipReshowDelaySpinner());
        return fontPanel;
    }

    protected JPanel createLookAndFeelPanel()
    {
        return new JPanel();
    }

    protected JLabel getLookAndFeelLabel()
    {
        if (caretOptionsLabel == null)
        {
            // Created by createLookAndFeelLabel and set up by configureLookAndFeelLabel; a
            // subclass overrides either to change this caption.
            caretOptionsLabel = createLookAndFeelLabel();
            configureLookAndFeelLabel(caretOptionsLabel);
        }
        return caretOptionsLabel;
    }

    /**
     * The parameter shadows the field of the same name; every call inside acts on the label passed
     * in.
     */
    protected JLabel configureLookAndFeelLabel(
        JLabel caretOptionsLabel)
    {
        caretOptionsLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        caretOptionsLabel.setName("PreferencesLabel7");
        caretOptionsLabel.setText("Look And Feel :");
        caretOptionsLabel.setBounds(20, 30, 180, 22);
        caretOptionsLabel.setPreferredSize(new Dimension(180, 22));
        // When the tab is smaller than the preferred layout, GridBagLayout falls back to minimum
        // sizes; pinning the minimum to 180 by 22 keeps the caption from being squeezed.
        caretOptionsLabel.setMinimumSize(caretOptionsLabel.getPreferredSize());
        return caretOptionsLabel;
    }

    protected JLabel createLookAndFeelLabel()
    {
        return new JLabel();
    }

    protected IdeJComboBox getLookAndFeelBox()
    {
        if (findComboBox2 == null)
        {
            findComboBox2 = createLookAndFeelBox();
            configureLookAndFeelBox(findComboBox2);
        }
        return findComboBox2;
    }

    protected IdeJComboBox configureLookAndFeelBox(
        IdeJComboBox findComboBox2)
    {
        findComboBox2.setName("LookandFeel");
        findComboBox2.setBounds(252, 30, 148, 22);
        findComboBox2.setPreferredSize(new Dimension(148, 22));
        findComboBox2.setMinimumSize(findComboBox2.getPreferredSize());
        // Selection changes go to onLookAndFeelChanged; as with every ItemListener in this class,
        // SELECTED and DESELECTED events both pass through.
        findComboBox2.addItemListener(new LookAndFeelListener());
        return findComboBox2;
    }

    protected IdeJComboBox createLookAndFeelBox()
    {
        return new IdeJComboBox();
    }

    protected abstract void onLookAndFeelChanged(ItemEvent e);

    protected class LookAndFeelListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onLookAndFeelChanged(e);
        }
    }

    protected JLabel getSpacerLabel()
    {
        if (searchLabel == null)
        {
            // Built with createSpacerLabel and configured with configureSpacerLabel2, while
            // getSpacerLabel2 uses createSpacerLabel2 with configureSpacerLabel; the numbered
            // names cross over between the two spacers, which matters when overriding.
            searchLabel = createSpacerLabel();
            configureSpacerLabel2(searchLabel);
        }
        return searchLabel;
    }

    protected JLabel configureSpacerLabel2(JLabel searchLabel)
    {
        searchLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        searchLabel.setName("PreferencesLabel9");
        // A text-free label used only for height: 4 px tall and 100 px wide, with the minimum
        // pinned to the same size below.
        searchLabel.setBounds(62, 175, 100, 4);
        searchLabel.setPreferredSize(new Dimension(100, 4));
        searchLabel.setMinimumSize(searchLabel.getPreferredSize());
        return searchLabel;
    }

    protected JLabel createSpacerLabel()
    {
        return new JLabel();
    }

    protected JSeparator getSeparator()
    {
        if (separator == null)
        {
            // Created by createSeparator2 and configured by configureSeparator3, so overrides of
            // those two methods affect this separator.
            separator = createSeparator2();
            configureSeparator3(separator);
        }
        return separator;
    }

    protected JSeparator configureSeparator3(JSeparator separator)
    {
        separator.setName("Separator1");
        // The 50 px width is replaced by the horizontal fill in the grid; the 10 px height is what
        // the row uses.
        separator.setBounds(46, 203, 50, 10);
        separator.setPreferredSize(new Dimension(50, 10));
        separator.setMinimumSize(separator.getPreferredSize());
        return separator;
    }

    protected JSeparator createSeparator2()
    {
        return new JSeparator();
    }

    protected JCheckBox getToolTipEnabledBox()
    {
        if (additionalPathCheckBox == null)
        {
            additionalPathCheckBox = createToolTipEnabledBox();
            configureToolTipEnabledBox(additionalPathCheckBox);
        }
        return additionalPathCheckBox;
    }

    protected JCheckBox configureToolTipEnabledBox(
        JCheckBox additionalPathCheckBox)
    {
        additionalPathCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        additionalPathCheckBox.setName("ToolTipEnabled");
        // Not opaque, so the check box paints no background and the tab's background shows around
        // the box and its text.
        additionalPathCheckBox.setOpaque(false);
        additionalPathCheckBox.setText("ToolTip Enabled");
        additionalPathCheckBox.setBounds(20, 60, 180, 22);
        additionalPathCheckBox.setPreferredSize(new Dimension(180, 22));
        additionalPathCheckBox.setMinimumSize(additionalPathCheckBox.getPreferredSize());
        // ActionEvents fire on user toggles (and doClick) but not on setSelected, so loading a
        // saved value into the box does not call onToolTipEnabledChanged.
        additionalPathCheckBox.addActionListener(new ToolTipEnabledListener());
        return additionalPathCheckBox;
    }

    protected JCheckBox createToolTipEnabledBox()
    {
        return new JCheckBox();
    }

    protected abstract void onToolTipEnabledChanged(ActionEvent e);

    protected class ToolTipEnabledListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            onToolTipEnabledChanged(e);
        }
    }

    protected JLabel getToolTipInitialDelayLabel()
    {
        if (hintLabel == null)
        {
            hintLabel = createToolTipInitialDelayLabel();
            configureToolTipInitialDelayLabel(hintLabel);
        }
        return hintLabel;
    }

    protected JLabel configureToolTipInitialDelayLabel(JLabel hintLabel)
    {
        // Double buffering only affects how the caption paints, not its size or position in the
        // grid.
        hintLabel.setDoubleBuffered(true);
        hintLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        hintLabel.setName("PreferencesLabelToolTipInitialDelay");
        hintLabel.setText("ToolTip Initial Delay :");
        hintLabel.setBounds(20, 89, 180, 22);
        hintLabel.setPreferredSize(new Dimension(180, 22));
        hintLabel.setMinimumSize(hintLabel.getPreferredSize());
        return hintLabel;
    }

    protected JLabel createToolTipInitialDelayLabel()
    {
        return new JLabel();
    }

    protected IdeSpinButton getToolTipInitialDelaySpinner()
    {
        if (toolTipInitialDelaySpinner == null)
        {
            toolTipInitialDelaySpinner = createToolTipInitialDelaySpinner();
            configureToolTipInitialDelaySpinner(toolTipInitialDelaySpinner);
        }
        return toolTipInitialDelaySpinner;
    }

    protected IdeSpinButton configureToolTipInitialDelaySpinner(
        IdeSpinButton toolTipInitialDelaySpinner)
    {
        toolTipInitialDelaySpinner.setDoubleBuffered(true);
        toolTipInitialDelaySpinner.setName("ToolTipInitialDelay");
        // The x of 252 matches the chooser above, but in the grid the position comes from column 1
        // and the WEST anchor, not from these bounds.
        toolTipInitialDelaySpinner.setBounds(252, 90, 88, 22);
        toolTipInitialDelaySpinner.setPreferredSize(new Dimension(88, 22));
        toolTipInitialDelaySpinner.setMinimumSize(toolTipInitialDelaySpinner.getPreferredSize());
        // Each ChangeEvent of the spinner reaches onToolTipInitialDelayChanged unfiltered; which
        // edits fire one depends on IdeSpinButton.
        toolTipInitialDelaySpinner.addChangeListener(new ToolTipInitialDelayListener());
        return toolTipInitialDelaySpinner;
    }

    protected IdeSpinButton createToolTipInitialDelaySpinner()
    {
        return new IdeSpinButton();
    }

    protected class ToolTipInitialDelayListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            onToolTipInitialDelayChanged(e);
        }
    }

    protected abstract void onToolTipInitialDelayChanged(ChangeEvent e);

    protected JLabel getToolTipDismissDelayLabel()
    {
        if (toolTipDismissDelayLabel == null)
        {
            toolTipDismissDelayLabel = createToolTipDismissDelayLabel();
            configureToolTipDismissDelayLabel(toolTipDismissDelayLabel);
        }
        return toolTipDismissDelayLabel;
    }

    protected JLabel configureToolTipDismissDelayLabel(
        JLabel toolTipDismissDelayLabel)
    {
        toolTipDismissDelayLabel.setDoubleBuffered(true);
        toolTipDismissDelayLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        toolTipDismissDelayLabel.setName(
            "PreferencesLabelToolTipDismissDelay");
        toolTipDismissDelayLabel.setText("ToolTip Dismiss Delay :");
        toolTipDismissDelayLabel.setBounds(20, 120, 180, 22);
        toolTipDismissDelayLabel.setPreferredSize(new Dimension(180, 22));
        toolTipDismissDelayLabel.setMinimumSize(toolTipDismissDelayLabel.getPreferredSize());
        return toolTipDismissDelayLabel;
    }

    protected JLabel createToolTipDismissDelayLabel()
    {
        return new JLabel();
    }

    protected IdeSpinButton getToolTipDismissDelaySpinner()
    {
        if (toolTipDismissDelaySpinner == null)
        {
            toolTipDismissDelaySpinner = createToolTipDismissDelaySpinner();
            configureToolTipDismissDelaySpinner(toolTipDismissDelaySpinner);
        }
        return toolTipDismissDelaySpinner;
    }

    protected IdeSpinButton configureToolTipDismissDelaySpinner(
        IdeSpinButton toolTipDismissDelaySpinner)
    {
        toolTipDismissDelaySpinner.setDoubleBuffered(true);
        toolTipDismissDelaySpinner.setName("ToolTipDismissDelay");
        toolTipDismissDelaySpinner.setBounds(252, 262, 88, 22);
        toolTipDismissDelaySpinner.setPreferredSize(new Dimension(88, 22));
        toolTipDismissDelaySpinner.setMinimumSize(toolTipDismissDelaySpinner.getPreferredSize());
        // Same forwarding for the dismiss delay; each spinner has its own listener class, so the
        // three delay handlers stay separate.
        toolTipDismissDelaySpinner.addChangeListener(
            new ToolTipDismissDelayListener());
        return toolTipDismissDelaySpinner;
    }

    protected IdeSpinButton createToolTipDismissDelaySpinner()
    {
        return new IdeSpinButton();
    }

    protected class ToolTipDismissDelayListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            onToolTipDismissDelayChanged(e);
        }
    }

    protected abstract void onToolTipDismissDelayChanged(ChangeEvent e);

    protected JLabel getToolTipReshowDelayLabel()
    {
        if (noteLabel == null)
        {
            noteLabel = createToolTipReshowDelayLabel();
            configureToolTipReshowDelayLabel(noteLabel);
        }
        return noteLabel;
    }

    protected JLabel configureToolTipReshowDelayLabel(JLabel noteLabel)
    {
        noteLabel.setDoubleBuffered(true);
        noteLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        noteLabel.setName("PreferencesLabelToolTipReshowDelay");
        noteLabel.setText("ToolTip Reshow Delay :");
        noteLabel.setBounds(20, 150, 180, 22);
        noteLabel.setPreferredSize(new Dimension(180, 22));
        noteLabel.setMinimumSize(noteLabel.getPreferredSize());
        return noteLabel;
    }

    protected JLabel createToolTipReshowDelayLabel()
    {
        return new JLabel();
    }

    protected IdeSpinButton getToolTipReshowDelaySpinner()
    {
        if (findSpinner == null)
        {
            findSpinner = createToolTipReshowDelaySpinner();
            configureToolTipReshowDelaySpinner(findSpinner);
        }
        return findSpinner;
    }

    protected IdeSpinButton configureToolTipReshowDelaySpinner(
        IdeSpinButton findSpinner)
    {
        findSpinner.setDoubleBuffered(true);
        findSpinner.setName("ToolTipReshowDelay");
        findSpinner.setBounds(277, 284, 88, 22);
        findSpinner.setPreferredSize(new Dimension(88, 22));
        findSpinner.setMinimumSize(findSpinner.getPreferredSize());
        // Reshow delay changes go to onToolTipReshowDelayChanged through their own listener.
        findSpinner.addChangeListener(new ToolTipReshowDelayListener());
        return findSpinner;
    }

    protected IdeSpinButton createToolTipReshowDelaySpinner()
    {
        return new IdeSpinButton();
    }

    protected class ToolTipReshowDelayListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            onToolTipReshowDelayChanged(e);
        }
    }

    protected abstract void onToolTipReshowDelayChanged(ChangeEvent e);

    protected JPanel getOptionsPanel2()
    {
        if (additionalPathRow == null)
        {
            additionalPathRow = createOptionsPanel();
            // Configured by configureOptionsPanel2; configureOptionsPanel belongs to the Compiler
            // tab's Options box and initOptionsPanel to the find dialog's Options box.
            configureOptionsPanel2(additionalPathRow);
        }
        return additionalPathRow;
    }

    protected JPanel configureOptionsPanel2(JPanel additionalPathRow)
    {
        additionalPathRow.setName("PanelOptions");
        
        GridBagLayout layout = new GridBagLayout();
        additionalPathRow.setLayout(layout);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        // Rows 0 and 1 span both columns so the two check boxes can be wider than the caption
        // column alone.
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;

        layout.setConstraints(getLineNumberingBox(), gbc);
        additionalPathRow.add(getLineNumberingBox());

        gbc.gridy = 1;
        layout.setConstraints(getFillReplaceModeCaretBox(), gbc);
        additionalPathRow.add(getFillReplaceModeCaretBox());

        // From row 2 on, items occupy single cells: the protected-line box with the star icon
        // beside it, then caption and control pairs.
        gbc.gridwidth = 1;
        gbc.gridy = 2;
        layout.setConstraints(getEnabledProtectedLineBox(), gbc);
        additionalPathRow.add(getEnabledProtectedLineBox());
        gbc.gridx = 1;
        // The star label marks this row; the same image appears again in the note at row 12.
        layout.setConstraints(getStarIconLabel(), gbc);
        additionalPathRow.add(getStarIconLabel());

        // gridx returns to 0 at the start of every pair row; only gridy advances between rows, so
        // forgetting the reset would stack captions in column 1.
        gbc.gridx = 0;
        gbc.gridy = 3;
        layout.setConstraints(getCurrentLineHighlightedLabel(), gbc);
        additionalPathRow.add(getCurrentLineHighlightedLabel());
        gbc.gridx = 1;
        layout.setConstraints(getCurrentLineHighlightedBox(), gbc);
        additionalPathRow.add(getCurrentLineHighlightedBox());

        gbc.gridx = 0;
        gbc.gridy = 4;
        layout.setConstraints(getScrollModeLabel(), gbc);
        additionalPathRow.add(getScrollModeLabel());
        gbc.gridx = 1;
        layout.setConstraints(getScrollModeBox(), gbc);
        additionalPathRow.add(getScrollModeBox());

        gbc.gridx = 0;
        gbc.gridy = 5;
        layout.setConstraints(getInsertModeCaretThicknessLabel(), gbc);
        additionalPathRow.add(getInsertModeCaretThicknessLabel());
        gbc.gridx = 1;
        layout.setConstraints(getInsertModeCaretThicknessSpinner(), gbc);
        additionalPathRow.add(getInsertModeCaretThicknessSpinner());

        gbc.gridx = 0;
        gbc.gridy = 6;
        layout.setConstraints(getReplaceModeCaretThicknessLabel(), gbc);
        additionalPathRow.add(getReplaceModeCaretThicknessLabel());
        gbc.gridx = 1;
        layout.setConstraints(getReplaceModeCaretThicknessSpinner(), gbc);
        additionalPathRow.add(getReplaceModeCaretThicknessSpinner());

        gbc.gridx = 0;
        gbc.gridy = 7;
        layout.setConstraints(getBlinkRateCaretLabel(), gbc);
        additionalPathRow.add(getBlinkRateCaretLabel());
        gbc.gridx = 1;
        layout.setConstraints(getBlinkRateCaretSpinner(), gbc);
        additionalPathRow.add(getBlinkRateCaretSpinner());

        gbc.gridx = 0;
        gbc.gridy = 8;
        layout.setConstraints(getShowPopupMenuXLabel(), gbc);
        additionalPathRow.add(getShowPopupMenuXLabel());
        gbc.gridx = 1;
        layout.setConstraints(getShowPopupMenuXSpinner(), gbc);
        additionalPathRow.add(getShowPopupMenuXSpinner());

        gbc.gridx = 0;
        gbc.gridy = 9;
        layout.setConstraints(getShowPopupMenuYLabel(), gbc);
        additionalPathRow.add(getShowPopupMenuYLabel());
        gbc.gridx = 1;
        layout.setConstraints(getShowPopupMenuYSpinner(), gbc);
        additionalPathRow.add(getShowPopupMenuYSpinner());

        // Rows 10 to 12 span both columns again: a 4 px spacer, a separator stretched by the
        // horizontal fill, and the note label with its star.
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 10;
        layout.setConstraints(getSeparatorWithHorizontalLineLabel(), gbc);
        additionalPathRow.add(getSeparatorWithHorizontalLineLabel());

        gbc.gridy = 11;
        // Fill is HORIZONTAL only for the separator; it is reset before the note so the label
        // keeps its 375 px width.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(getOptionsSeparator(), gbc);
        additionalPathRow.add(getOptionsSeparator());

        gbc.gridy = 12;
        gbc.fill = GridBagConstraints.NONE;
        layout.setConstraints(getIdePrefsBuilderdeLabel(), gbc);
        additionalPathRow.add(getIdePrefsBuilderdeLabel());
        return additionalPathRow;
    }

    protected JPanel createOptionsPanel()
    {
        return new JPanel();
    }

    protected JCheckBox getLineNumberingBox()
    {
        if (lineNumberingBox == null)
        {
            lineNumberingBox = createLineNumberingBox();
            configureLineNumberingBox(lineNumberingBox);
        }
        return lineNumberingBox;
    }

    protected JCheckBox configureLineNumberingBox(JCheckBox lineNumberingBox)
    {
        lineNumberingBox.setDoubleBuffered(true);
        // No focus indicator is painted around the text when the box has keyboard focus.
        lineNumberingBox.setFocusPainted(false);
        lineNumberingBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        lineNumberingBox.setName("LineNumbering");
        lineNumberingBox.setOpaque(false);
        lineNumberingBox.setText("Line Numbering");
        lineNumberingBox.setBounds(20, 30, 235, 22);
        lineNumberingBox.setPreferredSize(new Dimension(235, 22));
        lineNumberingBox.setMinimumSize(lineNumberingBox.getPreferredSize());
        // Toggles reach onLineNumberingChanged as ActionEvents, so setSelected in code does not
        // call the handler.
        lineNumberingBox.addActionListener(new LineNumberingListener());
        return lineNumberingBox;
    }

    protected JCheckBox createLineNumberingBox()
    {
        return new JCheckBox();
    }

    protected abstract void onLineNumberingChanged(ActionEvent e);

    protected class LineNumberingListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            onLineNumberingChanged(e);
        }
    }

    protected JCheckBox getFillReplaceModeCaretBox()
    {
        if (fillReplaceModeCaretBox == null)
        {
            fillReplaceModeCaretBox = createFillReplaceModeCaretBox();
            configureFillReplaceModeCaretBox(fillReplaceModeCaretBox);
        }
        return fillReplaceModeCaretBox;
    }

    protected JCheckBox configureFillReplaceModeCaretBox(
        JCheckBox fillReplaceModeCaretBox)
    {
        fillReplaceModeCaretBox.setDoubleBuffered(true);
        fillReplaceModeCaretBox.setFocusPainted(false);
        fillReplaceModeCaretBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        fillReplaceModeCaretBox.setName("FillReplaceModeCaret");
        fillReplaceModeCaretBox.setOpaque(false);
        fillReplaceModeCaretBox.setText("Fill ReplaceModeCaret");
        fillReplaceModeCaretBox.setBounds(20, 90, 235, 22);
        fillReplaceModeCaretBox.setPreferredSize(new Dimension(235, 22));
        fillReplaceModeCaretBox.setMinimumSize(fillReplaceModeCaretBox.getPreferredSize());
        // Same ActionEvent rule: only user toggles or doClick call onFillReplaceModeCaretChanged.
        fillReplaceModeCaretBox.addActionListener(new FillReplaceModeCaretListener());
        return fillReplaceModeCaretBox;
    }

    protected JCheckBox createFillReplaceModeCaretBox()
    {
        return new JCheckBox();
    }

    protected abstract void onFillReplaceModeCaretChanged(ActionEvent e);

    protected class FillReplaceModeCaretListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            onFillReplaceModeCaretChanged(e);
        }
    }

    protected JCheckBox getEnabledProtectedLineBox()
    {
        if (autoQuoteBox == null)
        {
            autoQuoteBox = createEnabledProtectedLineBox();
            configureEnabledProtectedLineBox(autoQuoteBox);
        }
        return autoQuoteBox;
    }

    protected JCheckBox configureEnabledProtectedLineBox(JCheckBox autoQuoteBox)
    {
        autoQuoteBox.setDoubleBuffered(true);
        autoQuoteBox.setFocusPainted(false);
        autoQuoteBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        autoQuoteBox.setName("EnabledProtectedLine");
        autoQuoteBox.setOpaque(false);
        autoQuoteBox.setText("Enabled ProtectedLine");
        autoQuoteBox.setBounds(78, 146, 235, 22);
        autoQuoteBox.setPreferredSize(new Dimension(235, 22));
        autoQuoteBox.setMinimumSize(autoQuoteBox.getPreferredSize());
        // Forwards toggles of the protected-line box to onEnabledProtectedLineChanged.
        autoQuoteBox.addActionListener(new EnabledProtectedLineListener());
        return autoQuoteBox;
    }

    protected JCheckBox createEnabledProtectedLineBox()
    {
        return new JCheckBox();
    }

    protected abstract void onEnabledProtectedLineChanged(ActionEvent e);

    protected class EnabledProtectedLineListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            onEnabledProtectedLineChanged(e);
        }
    }

    protected JLabel getStarIconLabel()
    {
        if (findWhatLabel == null)
        {
            findWhatLabel = createStarIconLabel();
            configureStarIconLabel(findWhatLabel);
        }
        return findWhatLabel;
    }

    protected JLabel configureStarIconLabel(JLabel findWhatLabel)
    {
        // loadIcon can return null when every lookup fails; setIcon(null) just leaves the label
        // without an icon, and the cell keeps its 100 by 22 size either way.
        findWhatLabel.setIcon(loadIcon("images/IdeStar.gif"));
        findWhatLabel.setName("Label11");
        findWhatLabel.setBounds(207, 165, 100, 22);
        findWhatLabel.setPreferredSize(new Dimension(100, 22));
        findWhatLabel.setMinimumSize(findWhatLabel.getPreferredSize());
        return findWhatLabel;
    }

    protected JLabel createStarIconLabel()
    {
        return new JLabel();
    }

    protected JLabel getCurrentLineHighlightedLabel()
    {
        if (caretHeaderLabel == null)
        {
            caretHeaderLabel = createCurrentLineHighlightedLabel();
            configureCurrentLineHighlightedLabel(caretHeaderLabel);
        }
        return caretHeaderLabel;
    }

    protected JLabel configureCurrentLineHighlightedLabel(
        JLabel caretHeaderLabel)
    {
        caretHeaderLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        caretHeaderLabel.setName("PreferencesLabel12");
        caretHeaderLabel.setText("CurrentLine Highlighted :");
        // Position here is overridden by the grid, which places the caption in column 0 of row 3.
        caretHeaderLabel.setBounds(84, 274, 199, 22);
        caretHeaderLabel.setPreferredSize(new Dimension(199, 22));
        caretHeaderLabel.setMinimumSize(caretHeaderLabel.getPreferredSize());
        return caretHeaderLabel;
    }

    protected JLabel createCurrentLineHighlightedLabel()
    {
        return new JLabel();
    }

    protected IdeJComboBox getCurrentLineHighlightedBox()
    {
        if (currentLineHighlightedBox == null)
        {
            currentLineHighlightedBox = createCurrentLineHighlightedBox();
            configureCurrentLineHighlightedBox(currentLineHighlightedBox);
        }
        return currentLineHighlightedBox;
    }

    protected IdeJComboBox configureCurrentLineHighlightedBox(
        IdeJComboBox currentLineHighlightedBox)
    {
        currentLineHighlightedBox.setName("CurrentLineHighlighted");
        currentLineHighlightedBox.setBounds(1, 274, 148, 22);
        currentLineHighlightedBox.setPreferredSize(new Dimension(148, 22));
        currentLineHighlightedBox.setMinimumSize(currentLineHighlightedBox.getPreferredSize());
        // The highlight chooser's item events go to onCurrentLineHighlightedChanged, both SELECTED
        // and DESELECTED.
        currentLineHighlightedBox.addItemListener(new CurrentLineHighlightedListener());
        return currentLineHighlightedBox;
    }

    protected IdeJComboBox createCurrentLineHighlightedBox()
    {
        return new IdeJComboBox();
    }

    protected abstract void onCurrentLineHighlightedChanged(ItemEvent e);

    protected class CurrentLineHighlightedListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onCurrentLineHighlightedChanged(e);
        }
    }

    protected JLabel getScrollModeLabel()
    {
        if (exclusionHintLabel == null)
        {
            exclusionHintLabel = createScrollModeLabel();
            configureScrollModeLabel(exclusionHintLabel);
        }
        return exclusionHintLabel;
    }

    protected JLabel configureScrollModeLabel(JLabel exclusionHintLabel)
    {
        exclusionHintLabel.setDoubleBuffered(true);
        exclusionHintLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        exclusionHintLabel.setName("PreferencesLabel13");
        exclusionHintLabel.setText("ScrollMode:");
        exclusionHintLabel.setBounds(191, 178, 199, 22);
        exclusionHintLabel.setPreferredSize(new Dimension(199, 22));
        exclusionHintLabel.setMinimumSize(exclusionHintLabel.getPreferredSize());
        return exclusionHintLabel;
    }

    protected JLabel createScrollModeLabel()
    {
        return new JLabel();
    }

    protected IdeJComboBox getScrollModeBox()
    {
        if (findBox == null)
        {
            findBox = createScrollModeBox();
            configureScrollModeBox(findBox);
        }
        return findBox;
    }


	private JButton applyButton;
	private JLabel titleLabel;
	private JCheckBox autoScrollBox;
	private JLabel scrollModeLabel;
	private JLabel insertModeCaretThicknessLabel;
	private IdeSpinButton insertModeCaretThicknessSpinner;
	private JLabel replaceModeCaretThicknessLabel;
	private IdeSpinButton replaceModeCaretThicknessSpinner;
	private JLabel blinkRateCaretLabel;
	private IdeSpinButton blinkRateCaretSpinner;
	private JLabel showPopupMenuXLabel;
	private IdeSpinButton showPopupMenuXSpinner;
	private JLabel showPopupMenuYLabel;
	private IdeSpinButton showPopupMenuYSpinner;
	private JLabel separatorWithHorizontalLineLabel;
	private JSeparator separator3;
	private JLabel idePrefsBuilderdeLabel;
	private JCheckBox autoEndBracesBox;
	private JLabel verticalDividerLabel;
	private JCheckBox autoTryCatchBox;
	private JCheckBox autoDoWhileBox;
	private JCheckBox autoSwitchCaseDefaultBox;
	private JCheckBox autoCaseBreakBox;
	private JCheckBox autoDefaultBreakBox;
	private JCheckBox autoEndParenthesisBox;
	private JCheckBox autoIndentBox;
	private JCheckBox autoCommentBox;
	private JLabel spacerLabel2;
	private JSeparator separator2;
	private JLabel tabSizeLabel;
	private TableColumn nameColumn;
	private TableColumn valueColumn;
	private JLabel fontLabel;
	private JScrollPane tableScrollPane;
	private JCheckBox antialiasingBox;
	private JLabel fontSizeLabel;
	private JLabel fontStyleLabel;
	private JLabel colorLabel;
	private JLabel pathLabel;
	private JTextField pathField;
	private JLabel extensionsLabel;
	private JTextField extensionsField;
	private JPanel buttonPanel;
	private JPanel contentPanel;
	private JLabel undoLimitLabel;
	private IdeSpinButton undoLimitSpinner;
	private JPanel editorPanel;
	private JButton cancelButton;
	private JPanel generalPanel;
	private JLabel messageLabel;
	private JLabel iconLabel;
	private IdeJComboBox scrollModeCombo;
	private JPanel colorsPanel;
	private JButton okButton;
	private JPanel mainPanel;
	private JButton defaultsButton;
	private JMenuItem resetMenuItem;

	/**
	 * Uses the qualified EditorOptionsPanel.this to name the enclosing instance; the listener has
	 * no method of that name, so it behaves like an unqualified call.
	 */
	protected class AutoEndParenthesisListener
		implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			EditorOptionsPanel.this.onAutoEndParenthesisAction(e);

		}
	}

	protected class AutoDefaultBreakListener
		implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			EditorOptionsPanel.this.onAutoDefaultBreakAction(e);

		}
	}

	protected class AutoCaseBreakListener
		implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			EditorOptionsPanel.this.onAutoCaseBreakAction(e);

		}
	}

	protected class AutoSwitchCaseDefaultListener
		implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			EditorOptionsPanel.this.onAutoSwitchCaseDefaultAction(e);

		}
	}

	protected class AutoDoWhileListener
		implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			EditorOptionsPanel.this.onAutoDoWhileAction(e);

		}
	}

	protected class AutoTryCatchListener
		implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			EditorOptionsPanel.this.onAutoTryCatchAction(e);

		}
	}

	protected class AutoEndBracesListener
		implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			EditorOptionsPanel.this.onAutoEndBracesAction(e);

		}
	}

	/**
	 * Change listener for the insert-mode caret thickness spinner; forwards to
	 * onInsertModeCaretThicknessChanged.
	 */
	protected class InsertModeCaretThicknessListener
		implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			EditorOptionsPanel.this.onInsertModeCaretThicknessChanged(e);

		}
	}

	protected class BlinkRateCaretListener
		implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			EditorOptionsPanel.this.onBlinkRateCaretChanged(e);

		}
	}

	protected class ShowPopupMenuYListener
		implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			EditorOptionsPanel.this.onShowPopupMenuYChanged(e);

		}
	}

	protected class ShowPopupMenuXListener
		implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			EditorOptionsPanel.this.onShowPopupMenuXChanged(e);

		}
	}

	protected class ReplaceModeCaretThicknessListener
		implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			EditorOptionsPanel.this.onReplaceModeCaretThicknessChanged(e);

		}
	}

	/**
	 * Item listener of the ScrollMode box; it is added once by configureScrollModeBox.
	 */
	protected class ScrollModeListener
		implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			EditorOptionsPanel.this.onScrollModeChanged(e);

		}
	}

	/**
	 * The parameter is final only to forbid reassignment; the caller's box is configured in place
	 * and returned for chaining.
	 */
	protected IdeJComboBox configureScrollModeBox(final IdeJComboBox box) {
		box.setDoubleBuffered(true);
		box.setName("ScrollMode");
		box.setOpaque(false);
		box.setBounds(370, 178, 148, 22);
		box.setPreferredSize(new Dimension(148, 22));
		box.setMinimumSize(box.getPreferredSize());

		// Added here, guarded by getScrollModeBox's null check, so the box carries a single
		// ScrollModeListener.
		box.addItemListener(new ScrollModeListener());
		return box;
	}
	protected IdeJComboBox createScrollModeBox() {
		return new IdeJComboBox();
	}
	protected abstract void onScrollModeChanged(final ItemEvent e);

	protected JLabel getInsertModeCaretThicknessLabel() {
		if (this.insertModeCaretThicknessLabel == null) {
			this.insertModeCaretThicknessLabel = this.createInsertModeCaretThicknessLabel();
			this.configureInsertModeCaretThicknessLabel(this.insertModeCaretThicknessLabel);
		}
		return this.insertModeCaretThicknessLabel;
	}

	protected JLabel configureInsertModeCaretThicknessLabel(final JLabel label) {
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setName("PreferencesLabel14");
		label.setText("InsertModeCaret Thickness");
		label.setBounds(75, 178, 199, 22);
		label.setPreferredSize(new Dimension(199, 22));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createInsertModeCaretThicknessLabel() {
		return new JLabel();
	}
	protected IdeSpinButton getInsertModeCaretThicknessSpinner() {
		if (this.insertModeCaretThicknessSpinner == null) {
			this.insertModeCaretThicknessSpinner = this.createInsertModeCaretThicknessSpinner();
			this.configureInsertModeCaretThicknessSpinner(this.insertModeCaretThicknessSpinner);
		}
		return this.insertModeCaretThicknessSpinner;
	}

	protected IdeSpinButton configureInsertModeCaretThicknessSpinner(final IdeSpinButton component) {
		component.setDoubleBuffered(true);
		component.setLinear(true);
		component.setName("InsertModeCaretThickness");
		component.setBounds(260, 169, 78, 22);
		component.setPreferredSize(new Dimension(78, 22));
		component.setMinimumSize(component.getPreferredSize());

		// Thickness changes reach onInsertModeCaretThicknessChanged through a dedicated listener
		// class.
		component.addChangeListener(new InsertModeCaretThicknessListener());
		return component;
	}
	protected IdeSpinButton createInsertModeCaretThicknessSpinner() {
		return new IdeSpinButton();
	}
	protected abstract void onInsertModeCaretThicknessChanged(final ChangeEvent e);

	protected JLabel getReplaceModeCaretThicknessLabel() {
		if (this.replaceModeCaretThicknessLabel == null) {
			this.replaceModeCaretThicknessLabel = this.createReplaceModeCaretThicknessLabel();
			this.configureReplaceModeCaretThicknessLabel(this.replaceModeCaretThicknessLabel);
		}
		return this.replaceModeCaretThicknessLabel;
	}

	protected JLabel configureReplaceModeCaretThicknessLabel(final JLabel label) {
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setName("PreferencesLabel141");
		label.setText("ReplaceModeCaret Thickness");
		label.setBounds(1, 178, 199, 22);
		label.setPreferredSize(new Dimension(199, 22));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createReplaceModeCaretThicknessLabel() {
		return new JLabel();
	}
	protected IdeSpinButton getReplaceModeCaretThicknessSpinner() {
		if (this.replaceModeCaretThicknessSpinner == null) {
			this.replaceModeCaretThicknessSpinner = this.createReplaceModeCaretThicknessSpinner();
			this.configureReplaceModeCaretThicknessSpinner(this.replaceModeCaretThicknessSpinner);
		}
		return this.replaceModeCaretThicknessSpinner;
	}

	protected IdeSpinButton configureReplaceModeCaretThicknessSpinner(final IdeSpinButton component) {
		component.setDoubleBuffered(true);
		component.setLinear(true);
		component.setName("ReplaceModeCaretThickness");
		component.setBounds(1, 210, 78, 22);
		component.setPreferredSize(new Dimension(78, 22));
		component.setMinimumSize(component.getPreferredSize());

		// The replace-mode spinner has its own listener, so the two thickness handlers never
		// receive each other's events.
		component.addChangeListener(new ReplaceModeCaretThicknessListener());
		return component;
	}
	protected IdeSpinButton createReplaceModeCaretThicknessSpinner() {
		return new IdeSpinButton();
	}
	protected abstract void onReplaceModeCaretThicknessChanged(final ChangeEvent e);

	protected JLabel getBlinkRateCaretLabel() {
		if (this.blinkRateCaretLabel == null) {
			this.blinkRateCaretLabel = this.createBlinkRateCaretLabel();
			this.configureBlinkRateCaretLabel(this.blinkRateCaretLabel);
		}
		return this.blinkRateCaretLabel;
	}

	protected JLabel configureBlinkRateCaretLabel(final JLabel label) {
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setName("PreferencesLabel8");
		label.setText("BlinkRate Caret");
		label.setBounds(20, 150, 199, 22);
		label.setPreferredSize(new Dimension(199, 22));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createBlinkRateCaretLabel() {
		return new JLabel();
	}
	protected IdeSpinButton getBlinkRateCaretSpinner() {
		if (this.blinkRateCaretSpinner == null) {
			this.blinkRateCaretSpinner = this.createBlinkRateCaretSpinner();
			this.configureBlinkRateCaretSpinner(this.blinkRateCaretSpinner);
		}
		return this.blinkRateCaretSpinner;
	}

	protected IdeSpinButton configureBlinkRateCaretSpinner(final IdeSpinButton component) {
		component.setDoubleBuffered(true);
		component.setName("BlinkRateCaret");
		component.setBounds(266, 150, 78, 22);
		component.setPreferredSize(new Dimension(78, 22));
		component.setMinimumSize(component.getPreferredSize());

		// Blink rate changes go to onBlinkRateCaretChanged.
		component.addChangeListener(new BlinkRateCaretListener());
		return component;
	}
	protected IdeSpinButton createBlinkRateCaretSpinner() {
		return new IdeSpinButton();
	}
	protected abstract void onBlinkRateCaretChanged(final ChangeEvent e);

	protected JLabel getShowPopupMenuXLabel() {
		if (this.showPopupMenuXLabel == null) {
			this.showPopupMenuXLabel = this.createShowPopupMenuXLabel();
			this.configureShowPopupMenuXLabel(this.showPopupMenuXLabel);
		}
		return this.showPopupMenuXLabel;
	}

	protected JLabel configureShowPopupMenuXLabel(final JLabel label) {
		label.setDoubleBuffered(true);
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setName("PreferencesLabel5");
		label.setText("ShowPopupMenuX :");
		label.setBounds(1, 242, 199, 22);
		label.setPreferredSize(new Dimension(199, 22));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createShowPopupMenuXLabel() {
		return new JLabel();
	}
	protected IdeSpinButton getShowPopupMenuXSpinner() {
		if (this.showPopupMenuXSpinner == null) {
			this.showPopupMenuXSpinner = this.createShowPopupMenuXSpinner();
			this.configureShowPopupMenuXSpinner(this.showPopupMenuXSpinner);
		}
		return this.showPopupMenuXSpinner;
	}

	protected IdeSpinButton configureShowPopupMenuXSpinner(final IdeSpinButton component) {
		component.setDoubleBuffered(true);
		component.setLinear(true);
		component.setName("ShowPopupMenuX");
		component.setBounds(266, 180, 78, 22);
		component.setPreferredSize(new Dimension(78, 22));
		component.setMinimumSize(component.getPreferredSize());

		// X and Y of the popup position are separate spinners with separate handlers,
		// onShowPopupMenuXChanged and onShowPopupMenuYChanged.
		component.addChangeListener(new ShowPopupMenuXListener());
		return component;
	}
	protected IdeSpinButton createShowPopupMenuXSpinner() {
		return new IdeSpinButton();
	}
	protected abstract void onShowPopupMenuXChanged(final ChangeEvent e);

	protected JLabel getShowPopupMenuYLabel() {
		if (this.showPopupMenuYLabel == null) {
			this.showPopupMenuYLabel = this.createShowPopupMenuYLabel();
			this.configureShowPopupMenuYLabel(this.showPopupMenuYLabel);
		}
		return this.showPopupMenuYLabel;
	}

	protected JLabel configureShowPopupMenuYLabel(final JLabel label) {
		label.setDoubleBuffered(true);
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setName("PreferencesLabel6");
		label.setText("ShowPopupMenuY :");
		label.setBounds(20, 210, 199, 22);
		label.setPreferredSize(new Dimension(199, 22));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createShowPopupMenuYLabel() {
		return new JLabel();
	}
	protected IdeSpinButton getShowPopupMenuYSpinner() {
		if (this.showPopupMenuYSpinner == null) {
			this.showPopupMenuYSpinner = this.createShowPopupMenuYSpinner();
			this.configureShowPopupMenuYSpinner(this.showPopupMenuYSpinner);
		}
		return this.showPopupMenuYSpinner;
	}

	protected IdeSpinButton configureShowPopupMenuYSpinner(final IdeSpinButton component) {
		component.setDoubleBuffered(true);
		component.setLinear(true);
		component.setName("ShowPopupMenuY");
		component.setBounds(275, 258, 78, 22);
		component.setPreferredSize(new Dimension(78, 22));
		component.setMinimumSize(component.getPreferredSize());

		component.addChangeListener(new ShowPopupMenuYListener());
		return component;
	}
	protected IdeSpinButton createShowPopupMenuYSpinner() {
		return new IdeSpinButton();
	}
	protected abstract void onShowPopupMenuYChanged(final ChangeEvent e);

	protected JLabel getSeparatorWithHorizontalLineLabel() {
		if (this.separatorWithHorizontalLineLabel == null) {
			this.separatorWithHorizontalLineLabel = this.createSeparatorWithHorizontalLineLabel();
			this.configureSeparatorWithHorizontalLineLabel(this.separatorWithHorizontalLineLabel);
		}
		return this.separatorWithHorizontalLineLabel;
	}

	protected JLabel configureSeparatorWithHorizontalLineLabel(final JLabel label) {
		label.setName("Label12");
		// No text and only 4 px tall, so this label serves as vertical space in row 10 of the
		// Options tab.
		label.setBounds(35, 399, 100, 4);
		label.setPreferredSize(new Dimension(100, 4));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createSeparatorWithHorizontalLineLabel() {
		return new JLabel();
	}
	protected JSeparator getOptionsSeparator() {
		if (this.separator3 == null) {
			// Created with createSeparator3, the same factory getSeparator4 uses for the Recovery
			// Manager separator; overriding createSeparator3 changes both.
			this.separator3 = this.createSeparator3();
			this.configureOptionsSeparator(this.separator3);
		}
		return this.separator3;
	}

	protected JSeparator configureOptionsSeparator(final JSeparator component) {
		component.setName("Separator3");
		// Width 40 is replaced by the horizontal fill in the grid; the 10 px height stands.
		component.setBounds(35, 362, 40, 10);
		component.setPreferredSize(new Dimension(40, 10));
		component.setMinimumSize(component.getPreferredSize());

		return component;
	}
	protected JSeparator createSeparator3() {
		return new JSeparator();
	}
	protected JLabel getIdePrefsBuilderdeLabel() {
		if (this.idePrefsBuilderdeLabel == null) {
			this.idePrefsBuilderdeLabel = this.createIdePrefsBuilderdeLabel();
			this.configureIdePrefsBuilderdeLabel(this.idePrefsBuilderdeLabel);
		}
		return this.idePrefsBuilderdeLabel;
	}

	protected JLabel configureIdePrefsBuilderdeLabel(final JLabel label) {
		// Same star image as the label beside the protected-line box; each configure call loads
		// its own ImageIcon through loadIcon.
		label.setIcon(this.loadIcon("images/IdeStar.gif"));
		label.setName("LabelMsgIB");
		label.setText("Available with Visual Must Interface Builder only.");
		// At 375 px plus 10 px of insets it is wider than any caption and control pair
		// (199+10+148+10 = 367), so it decides the Options tab's preferred width.
		label.setBounds(35, 363, 375, 22);
		label.setPreferredSize(new Dimension(375, 22));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createIdePrefsBuilderdeLabel() {
		return new JLabel();
	}
	protected JPanel getSourceCodePanel() {
		if (this.sourceCodePanel == null) {
			this.sourceCodePanel = this.createSourceCodePanel();
			this.configureSourceCodePanel(this.sourceCodePanel);
		}
		return this.sourceCodePanel;
	}

	protected JPanel configureSourceCodePanel(final JPanel panel) {
		panel.setName("PanelSourceCode");
		// Four grid columns: column 0 holds only the narrow divider beside the indented group,
		// columns 1 to 3 hold the indented boxes, and rows that start at the left edge span all
		// four.
		GridBagLayout gr2 = new GridBagLayout();
		panel.setLayout(gr2);
		GridBagConstraints gc2 = new GridBagConstraints();
		// Insets of 3 px above and below put rows 6 px apart, tighter than the 10 px of most other
		// tabs.
		gc2.insets = new Insets(3,5,3,5);

		// Row 0: AutoEndBraces spans all four columns from the left edge.
		gc2.gridwidth = 4;
		gc2.gridheight = 1;
		gc2.gridx = 0;
		gc2.gridy = 0;
		gc2.weightx = 0;
		gc2.weighty = 0;
		gc2.anchor = GridBagConstraints.WEST;
		gc2.fill = GridBagConstraints.NONE;
		gr2.setConstraints(getAutoEndBracesBox(), gc2);
		panel.add(this.getAutoEndBracesBox());

			// the divider spans the five indented options next to it
			gc2.gridwidth = 1;
			gc2.gridheight = 5;
			gc2.gridy = 1;
			gr2.setConstraints(this.getVerticalDividerLabel(), gc2);
			panel.add(this.getVerticalDividerLabel());
			gc2.gridwidth = 3;
			// Back to one-row cells from column 1, three columns wide; only gridy changes for the
			// next four boxes, so all five share column 1 and line up beside the divider.
			gc2.gridheight = 1;
			gc2.gridx = 1;
			gr2.setConstraints(getAutoTryCatchBox(), gc2);
			panel.add(this.getAutoTryCatchBox());
			gc2.gridy = 2;
			gr2.setConstraints(this.getAutoDoWhileBox(), gc2);
			panel.add(this.getAutoDoWhileBox());
			gc2.gridy = 3;
			gr2.setConstraints(this.getAutoSwitchCaseDefaultBox(), gc2);
			panel.add(this.getAutoSwitchCaseDefaultBox());
			gc2.gridy = 4;
			gr2.setConstraints(this.getAutoCaseBreakBox(), gc2);
			panel.add(this.getAutoCaseBreakBox());
			gc2.gridy = 5;
			gr2.setConstraints(this.getAutoDefaultBreakBox(), gc2);
			panel.add(this.getAutoDefaultBreakBox());

		// Left edge again for rows 6 to 8. The indented group sits one divider column further
		// right: the 8 px label plus 5 px insets on each side, about 18 px.
		gc2.gridwidth = 4;
		gc2.gridx = 0;
		gc2.gridy = 6;
		gr2.setConstraints(getAutoEndParenthesisBox(), gc2);
		panel.add(this.getAutoEndParenthesisBox());
		gc2.gridy = 7;
		gr2.setConstraints(this.getAutoIndentBox(), gc2);
		panel.add(this.getAutoIndentBox());
		gc2.gridy = 8;
		gr2.setConstraints(getAutoCommentBox(), gc2);
		panel.add(this.getAutoCommentBox());

		gc2.gridy = 9;
		// Row 9 holds the 2 px spacer built by getSpacerLabel2.
		gr2.setConstraints(this.getSpacerLabel2(), gc2);
		panel.add(this.getSpacerLabel2());

		gc2.gridy = 10;
		// The separator alone gets horizontal fill, across all four columns; fill returns to NONE
		// on the next row.
		gc2.fill = GridBagConstraints.HORIZONTAL;
		gr2.setConstraints(this.getSeparator2(), gc2);
		panel.add(this.getSeparator2());

		// Rows 11 to 13: caption across columns 0 and 1, spinner alone in column 2, centred there.
		gc2.gridwidth = 2;
		gc2.gridy = 11;
		gc2.fill = GridBagConstraints.NONE;
		gr2.setConstraints(this.getTabSizeLabel(), gc2);
		panel.add(this.getTabSizeLabel());
			gc2.gridwidth = 1;
			gc2.gridx = 2;
			gc2.anchor = GridBagConstraints.CENTER;
			gr2.setConstraints(this.getTabSizeSpinner(), gc2);
			panel.add(this.getTabSizeSpinner());

		gc2.gridwidth = 2;
		gc2.gridx = 0;
		gc2.gridy = 12;
		// Anchor back to WEST for the caption; it was CENTER from the spinner above and the reused
		// constraints would keep it.
		gc2.anchor = GridBagConstraints.WEST;
		gr2.setConstraints(this.getIndentStepLabel(), gc2);
		panel.add(this.getIndentStepLabel());
			gc2.gridwidth = 1;
			gc2.gridx = 2;
			gc2.anchor = GridBagConstraints.CENTER;
			gr2.setConstraints(this.getIndentStepSpinner(), gc2);
			panel.add(this.getIndentStepSpinner());

		gc2.gridwidth = 2;
		gc2.gridx = 0;
		gc2.gridy = 13;
		gc2.anchor = GridBagConstraints.WEST;
		gr2.setConstraints(this.getIndentBracesLabel(), gc2);
		panel.add(this.getIndentBracesLabel());
			gc2.gridwidth = 1;
			gc2.gridx = 2;
			gc2.anchor = GridBagConstraints.CENTER;
			gr2.setConstraints(this.getIndentBracesSpinner(), gc2);
			panel.add(this.getIndentBracesSpinner());

		return panel;
	}

	protected JPanel createSourceCodePanel() {
		return new JPanel();
	}
	protected JCheckBox getAutoEndBracesBox() {
		if (this.autoEndBracesBox == null) {
			this.autoEndBracesBox = this.createAutoEndBracesBox();
			this.configureAutoEndBracesBox(this.autoEndBracesBox);
		}
		return this.autoEndBracesBox;
	}

	protected JCheckBox configureAutoEndBracesBox(final JCheckBox component) {
		component.setDoubleBuffered(true);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoEndBraces");
		component.setOpaque(false);
		component.setText("AutoEndBraces");
		component.setBounds(66, 54, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		// Toggles of AutoEndBraces go to onAutoEndBracesAction as ActionEvents.
		component.addActionListener(new AutoEndBracesListener());
		return component;
	}
	protected JCheckBox createAutoEndBracesBox() {
		return new JCheckBox();
	}
	protected abstract void onAutoEndBracesAction(final ActionEvent e);

	protected JLabel getVerticalDividerLabel() {
		if (this.verticalDividerLabel == null) {
			this.verticalDividerLabel = this.createVerticalDividerLabel();
			this.configureVerticalDividerLabel(this.verticalDividerLabel);
		}
		return this.verticalDividerLabel;
	}

	protected JLabel configureVerticalDividerLabel(final JLabel label) {
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setName("Label6");
		// 8 by 54 with no text or icon, and JLabel is not opaque by default, so it paints nothing;
		// its role in the grid is the 8 px column and the five-row span.
		label.setBounds(86, 117, 8, 54);
		label.setPreferredSize(new Dimension(8, 54));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createVerticalDividerLabel() {
		return new JLabel();
	}
	protected JCheckBox getAutoTryCatchBox() {
		if (this.autoTryCatchBox == null) {
			this.autoTryCatchBox = this.createAutoTryCatchBox();
			this.configureAutoTryCatchBox(this.autoTryCatchBox);
		}
		return this.autoTryCatchBox;
	}

	protected JCheckBox configureAutoTryCatchBox(final JCheckBox component) {
		component.setDoubleBuffered(true);
		component.setFocusPainted(false);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoTryCatch");
		component.setOpaque(false);
		component.setText("AutoTryCatch");
		component.setBounds(91, 85, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		// AutoTryCatch toggles reach onAutoTryCatchAction.
		component.addActionListener(new AutoTryCatchListener());
		return component;
	}
	protected JCheckBox createAutoTryCatchBox() {
		return new JCheckBox();
	}
	protected abstract void onAutoTryCatchAction(final ActionEvent e);

	protected JCheckBox getAutoDoWhileBox() {
		if (this.autoDoWhileBox == null) {
			this.autoDoWhileBox = this.createAutoDoWhileBox();
			this.configureAutoDoWhileBox(this.autoDoWhileBox);
		}
		return this.autoDoWhileBox;
	}

	protected JCheckBox configureAutoDoWhileBox(final JCheckBox component) {
		component.setDoubleBuffered(true);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoDoWhile");
		component.setOpaque(false);
		component.setText("AutoDoWhile");
		component.setBounds(91, 118, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		component.addActionListener(new AutoDoWhileListener());
		return component;
	}
	protected JCheckBox createAutoDoWhileBox() {
		return new JCheckBox();
	}
	protected abstract void onAutoDoWhileAction(final ActionEvent e);

	protected JCheckBox getAutoSwitchCaseDefaultBox() {
		if (this.autoSwitchCaseDefaultBox == null) {
			this.autoSwitchCaseDefaultBox = this.createAutoSwitchCaseDefaultBox();
			this.configureAutoSwitchCaseDefaultBox(this.autoSwitchCaseDefaultBox);
		}
		return this.autoSwitchCaseDefaultBox;
	}

	protected JCheckBox configureAutoSwitchCaseDefaultBox(final JCheckBox component) {
		component.setDoubleBuffered(true);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoSwitchCaseDefault");
		component.setOpaque(false);
		component.setText("AutoSwitchCaseDefault");
		component.setBounds(91, 147, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		component.addActionListener(new AutoSwitchCaseDefaultListener());
		return component;
	}
	protected JCheckBox createAutoSwitchCaseDefaultBox() {
		return new JCheckBox();
	}
	protected abstract void onAutoSwitchCaseDefaultAction(final ActionEvent e);

	protected JCheckBox getAutoCaseBreakBox() {
		if (this.autoCaseBreakBox == null) {
			this.autoCaseBreakBox = this.createAutoCaseBreakBox();
			this.configureAutoCaseBreakBox(this.autoCaseBreakBox);
		}
		return this.autoCaseBreakBox;
	}

	protected JCheckBox configureAutoCaseBreakBox(final JCheckBox component) {
		component.setDoubleBuffered(true);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoCaseBreak");
		component.setOpaque(false);
		component.setText("AutoCaseBreak");
		component.setBounds(91, 180, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		component.addActionListener(new AutoCaseBreakListener());
		return component;
	}
	protected JCheckBox createAutoCaseBreakBox() {
		return new JCheckBox();
	}
	protected abstract void onAutoCaseBreakAction(final ActionEvent e);

	protected JCheckBox getAutoDefaultBreakBox() {
		if (this.autoDefaultBreakBox == null) {
			this.autoDefaultBreakBox = this.createAutoDefaultBreakBox();
			this.configureAutoDefaultBreakBox(this.autoDefaultBreakBox);
		}
		return this.autoDefaultBreakBox;
	}

	protected JCheckBox configureAutoDefaultBreakBox(final JCheckBox component) {
		component.setDoubleBuffered(true);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoDefaultBreak");
		component.setOpaque(false);
		component.setText("AutoDefaultBreak");
		component.setBounds(151, 213, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		// AutoDefaultBreak toggles reach onAutoDefaultBreakAction, the last of the five indented
		// boxes.
		component.addActionListener(new AutoDefaultBreakListener());
		return component;
	}
	protected JCheckBox createAutoDefaultBreakBox() {
		return new JCheckBox();
	}
	protected abstract void onAutoDefaultBreakAction(final ActionEvent e);

	protected JCheckBox getAutoEndParenthesisBox() {
		if (this.autoEndParenthesisBox == null) {
			this.autoEndParenthesisBox = this.createAutoEndParenthesisBox();
			this.configureAutoEndParenthesisBox(this.autoEndParenthesisBox);
		}
		return this.autoEndParenthesisBox;
	}

	protected JCheckBox configureAutoEndParenthesisBox(final JCheckBox component) {
		component.setDoubleBuffered(true);
		component.setFocusPainted(false);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoEndParenthesis");
		component.setOpaque(false);
		component.setText("AutoEndParenthesis");
		component.setBounds(66, 244, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		component.addActionListener(new AutoEndParenthesisListener());
		return component;
	}
	protected JCheckBox createAutoEndParenthesisBox() {
		return new JCheckBox();
	}
	protected abstract void onAutoEndParenthesisAction(final ActionEvent e);

	protected JCheckBox getAutoIndentBox() {
		if (this.autoIndentBox == null) {
			// Built with createAutoEndBracketsBox and configureAutoEndBracketsBox, so the box
			// cached in autoIndentBox carries the AutoEndBrackets name and text and reports to
			// onAutoEndBracketsAction.
			this.autoIndentBox = this.createAutoEndBracketsBox();
			this.configureAutoEndBracketsBox(this.autoIndentBox);
		}
		return this.autoIndentBox;
	}

 /**
  * Generic JPanel factory; getFontExamplePanel builds its panel with it, so an override here
  * changes the font example panel.
  */
 protected JPanel createPanel()
  {return new JPanel();
  }

  protected JLabel getFontExampleLabel()
  {if (fontExampleLabel2 == null)
   {fontExampleLabel2 = createFontExampleLabel();
    configureFontExampleLabel(fontExampleLabel2);
   }
   return fontExampleLabel2;
  }
  protected JLabel configureFontExampleLabel(JLabel label)
  {label.setDoubleBuffered(true);
   // Text centred in a 314 by 73 area; placed at x 7 in the 328 px wide example panel, it leaves 7
   // px on both sides (7 + 314 + 7 = 328).
   label.setHorizontalAlignment(SwingConstants.CENTER);
   label.setHorizontalTextPosition(SwingConstants.RIGHT);
   label.setName("FontExample");
   label.setText("Font Example");
   label.setBounds(7, 18, 314, 73);
   label.setPreferredSize(new Dimension(314, 73));
   return label;
  }
  protected JLabel createFontExampleLabel()
  {return new JLabel();
  }

 protected JPanel getCompilerPanel()
  {if (compilerPanel == null)
   {compilerPanel = createCompilerPanel();
    configureCompilerPanel(compilerPanel);
   }
   return compilerPanel;
  }
  protected JPanel configureCompilerPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PanelCompiler");
   GridBagLayout layout = new GridBagLayout();
   panel.setLayout(layout);
   GridBagConstraints constraints = new GridBagConstraints();
   // Insets of 15 px above and below separate the three blocks of the Compiler tab by 30 px.
   constraints.insets = new Insets(15, 5, 15, 5);
   constraints.gridwidth = 1;
   constraints.gridheight = 1;
   constraints.gridx = 0;
   constraints.gridy = 0;
   constraints.weightx = 0;
   constraints.weighty = 0;
   // Each block is centred in its row; with zero weights the single column is itself centred in
   // the tab.
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getProgramPanel(), constraints);
   panel.add(getProgramPanel());
   constraints.gridy = 1;
   layout.setConstraints(getOptionsPanel3(), constraints);
   panel.add(getOptionsPanel3());
   constraints.gridy = 2;
   layout.setConstraints(getDefaultCompilerButton(), constraints);
   panel.add(getDefaultCompilerButton());
   return panel;
  }
  protected JPanel createCompilerPanel()
  {return new JPanel();
  }

  protected JPanel getProgramPanel()
  {if (programPanel == null)
   {programPanel = createProgramPanel();
    configureProgramPanel(programPanel);
   }
   return programPanel;
  }
  protected JPanel configureProgramPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PreferencesTitledBorder2");
   panel.setBorder(new TitledBorder("Program"));
   panel.setBounds(29, 52, 412, 244);
   panel.setPreferredSize(new Dimension(412, 244));
   panel.setMinimumSize(panel.getPreferredSize());
   GridBagLayout layout = new GridBagLayout();
   panel.setLayout(layout);
   GridBagConstraints constraints = new GridBagConstraints();
   constraints.insets = new Insets(2, 5, 2, 5);
   constraints.gridwidth = 1;
   constraints.gridheight = 1;
   constraints.gridx = 0;
   // The first row used is 2; GridBagLayout gives rows without components no height, so rows 0 and
   // 1 take no space.
   constraints.gridy = 2;
   constraints.weightx = 0;
   constraints.weighty = 0;
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getJavacField(), constraints);
   panel.add(getJavacField());
   
   constraints.gridy = 3;
   // The field keeps the CENTER anchor; from row 3 the labels switch to WEST so they line up at
   // the left edge of the column.
   constraints.anchor = GridBagConstraints.WEST;
   layout.setConstraints(getJavacLabel(), constraints);
   panel.add(getJavacLabel());
   
   constraints.gridy = 4;
   layout.setConstraints(getOrLabelOne(), constraints);
   panel.add(getOrLabelOne());
   
   constraints.gridy = 5;
   layout.setConstraints(getJavacPathLabel(), constraints);
   panel.add(getJavacPathLabel());
   
   constraints.gridy = 6;
   layout.setConstraints(getOrLabelTwo(), constraints);
   panel.add(getOrLabelTwo());
   
   constraints.gridy = 7;
   layout.setConstraints(getJavaMainLabel(), constraints);
   panel.add(getJavaMainLabel());
   
   constraints.gridy = 8;
   layout.setConstraints(getOrLabelThree(), constraints);
   panel.add(getOrLabelThree());
   
   constraints.gridy = 9;
   layout.setConstraints(getJavawMainLabel(), constraints);
   panel.add(getJavawMainLabel());
   
   return panel;
  }
  protected JPanel createProgramPanel()
  {return new JPanel();
  }
  
  protected JTextField getJavacField()
  {if (javacField == null)
   {javacField = createJavacField();
    configureJavacField(javacField);
   }
   return javacField;
  }
  protected JTextField configureJavacField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaCompiler");
   field.setBounds(20, 27, 372, 20);
   field.setPreferredSize(new Dimension(372, 20));
   field.setMinimumSize(field.getPreferredSize());
   // Typing alone does not notify the subclass: onJavacFocusLost runs only when the field loses
   // focus, and that includes temporary losses such as the window being deactivated
   // (FocusEvent.isTemporary()).
   field.addFocusListener(new JavaCompilerFocusListener(this));
   return field;
  }
  protected JTextField createJavacField()
  {return new JTextField();
  }
  /**
   * Static listener that carries its panel explicitly, the same pattern as the other focus
   * listeners in this class.
   */
  protected static class JavaCompilerFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaCompilerFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavacFocusLost(e);
   }
  }
  protected abstract void onJavacFocusLost(FocusEvent e);
  
  protected JLabel getJavacLabel()
  {if (javacLabel == null)
   {javacLabel = createJavacLabel();
    configureJavacLabel(javacLabel);
   }
   return javacLabel;
  }
  protected JLabel configureJavacLabel(JLabel label)
  {label.setName("JLabel");
   // Static caption; the labels that follow list alternative ways to name the compiler, separated
   // by labels reading or.
   label.setText("javac");
   label.setBounds(13, 51, 100, 22);
   label.setPreferredSize(new Dimension(100, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavacLabel()
  {return new JLabel();
  }
  
  protected JLabel getOrLabelOne()
  {if (orLabelOne == null)
   {orLabelOne = createOrLabelOne();
    configureOrLabelOne(orLabelOne);
   }
   return orLabelOne;
  }
  protected JLabel configureOrLabelOne(JLabel label)
  {label.setName("JLabel1");
   // The three or labels have separate fields, getters and configure methods, so each can be
   // overridden on its own.
   label.setText("or");
   label.setBounds(23, 82, 51, 22);
   label.setPreferredSize(new Dimension(51, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createOrLabelOne()
  {return new JLabel();
  }
  
  protected JLabel getJavacPathLabel()
  {if (javacPathLabel == null)
   {javacPathLabel = createJavacPathLabel();
    configureJavacPathLabel(javacPathLabel);
   }
   return javacPathLabel;
  }
  protected JLabel configureJavacPathLabel(JLabel label)
  {label.setName("JLabel2");
   label.setText("/j2sdk1.4.2/bin/javac");
   label.setBounds(31, 111, 283, 22);
   label.setPreferredSize(new Dimension(283, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavacPathLabel()
  {return new JLabel();
  }
  
  protected JLabel getOrLabelTwo()
  {if (orLabelTwo == null)
   {orLabelTwo = createOrLabelTwo();
    configureOrLabelTwo(orLabelTwo);
   }
   return orLabelTwo;
  }
  protected JLabel configureOrLabelTwo(JLabel label)
  {label.setName("JLabel6");
   label.setText("or");
   label.setBounds(12, 157, 51, 22);
   label.setPreferredSize(new Dimension(51, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createOrLabelTwo()
  {return new JLabel();
  }
  
  protected JLabel getJavaMainLabel()
  {if (javaMainLabel == null)
   {javaMainLabel = createJavaMainLabel();
    configureJavaMainLabel(javaMainLabel);
   }
   return javaMainLabel;
  }
  protected JLabel configureJavaMainLabel(JLabel label)
  {label.setName("JLabel7");
   label.setText("java com.sun.tools.javac.Main");
   label.setBounds(210, 201, 283, 22);
   label.setPreferredSize(new Dimension(283, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavaMainLabel()
  {return new JLabel();
  }
  
  protected JLabel getOrLabelThree()
  {if (orLabelThree == null)
   {orLabelThree = createOrLabelThree();
    configureOrLabelThree(orLabelThree);
   }
   return orLabelThree;
  }
  protected JLabel configureOrLabelThree(JLabel label)
  {label.setName("JLabel8");
   label.setText("or");
   label.setBounds(159, 214, 51, 22);
   label.setPreferredSize(new Dimension(51, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createOrLabelThree()
  {return new JLabel();
  }
  
  protected JLabel getJavawMainLabel()
  {if (javawMainLabel == null)
   {javawMainLabel = createJavawMainLabel();
    configureJavawMainLabel(javawMainLabel);
   }
   return javawMainLabel;
  }
  protected JLabel configureJavawMainLabel(JLabel label)
  {label.setName("JLabel9");
   label.setText("javaw com.sun.tools.javac.Main");
   label.setBounds(109, 223, 283, 22);
   label.setPreferredSize(new Dimension(283, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavawMainLabel()
  {return new JLabel();
  }
  
  protected JPanel getOptionsPanel3()
  {if (findPanel2 == null)
   {findPanel2 = createOptionsPanel3();
    configureOptionsPanel(findPanel2);
   }
   return findPanel2;
  }
  protected JPanel configureOptionsPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PreferencesTitledBorder3");
   panel.setBorder(new TitledBorder("Options"));
   panel.setBounds(15, 107, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   // Null layout: the options field keeps its own bounds, x 12 to 394 and y 22 to 44 inside the
   // 412 by 60 box, below the titled border's caption.
   panel.setLayout(null);
   panel.add(getJavacOptionsField());
   return panel;
  }
  protected JPanel createOptionsPanel3()
  {return new JPanel();
  }
  protected JTextField getJavacOptionsField()
  {if (findField == null)
   {findField = createJavacOptionsField();
    configureJavacOptionsField(findField);
   }
   return findField;
  }
  protected JTextField configureJavacOptionsField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaCompilerOptions");
   field.setBounds(12, 22, 382, 22);
   field.setPreferredSize(new Dimension(382, 22));
   // Same focus-lost rule as the compiler field: edits reach onJavacOptionsFocusLost only when
   // focus leaves the field.
   field.addFocusListener(new JavaCompilerOptionsFocusListener(this));
   return field;
  }
  protected JTextField createJavacOptionsField()
  {return new JTextField();
  }
  protected static class JavaCompilerOptionsFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaCompilerOptionsFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavacOptionsFocusLost(e);
   }
  }
  protected abstract void onJavacOptionsFocusLost(FocusEvent e);

  protected JButton getDefaultCompilerButton()
  {if (closeButton == null)
   {closeButton = createDefaultCompilerButton();
    configureDefaultCompilerButton(closeButton);
   }
   return closeButton;
  }
  protected JButton configureDefaultCompilerButton(JButton button)
  {button.setDefaultCapable(false);
   button.setHorizontalTextPosition(SwingConstants.RIGHT);
   button.setName("DefaultCompiler");
   button.setText("Default");
   button.setBounds(391, 253, 100, 36);
   button.setPreferredSize(new Dimension(100, 36));
   button.setMinimumSize(button.getPreferredSize());
   // this.new names the enclosing instance explicitly; inside an instance method it is equivalent
   // to new DefaultCompilerButtonListener().
   button.addActionListener(this.new DefaultCompilerButtonListener());
   return button;
  }
  protected JButton createDefaultCompilerButton()
  {return new JButton();
  }
  protected class DefaultCompilerButtonListener implements ActionListener
  {public void actionPerformed(ActionEvent actionEvent)
   {onDefaultCompilerAction(actionEvent);
   }
  }
  protected abstract void onDefaultCompilerAction(ActionEvent actionEvent);

  protected JPanel getViewerPanel()
  {if (bottomPanel == null)
   {bottomPanel = createViewerPanel();
    configureViewerPanel(bottomPanel);
   }
   return bottomPanel;
  }
  protected JPanel configureViewerPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PanelViewer");
   
   GridBagLayout layout = new GridBagLayout();
   panel.setLayout(layout);
   GridBagConstraints constraints = new GridBagConstraints();
   constraints.insets = new Insets(5, 5, 5, 5);
   constraints.gridwidth = 1;
   constraints.gridheight = 1;
   constraints.gridx = 0;
   constraints.gridy = 0;
   constraints.weightx = 0;
   constraints.weighty = 0;
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   // Rows: 0 and 1 the JavaViewer program and options boxes, 2 a spacer, 3 and 4 the AppletViewer
   // boxes, 5 a spacer, 6 the Default button.
   layout.setConstraints(getJavaViewerProgramPanel(), constraints);
   panel.add(getJavaViewerProgramPanel());

   constraints.gridy = 1;
   layout.setConstraints(getJavaViewerOptionsPanel(), constraints);
   panel.add(getJavaViewerOptionsPanel());
   
   constraints.gridy = 2;
   constraints.anchor = GridBagConstraints.WEST;
   // The text-free spacer is stretched across the column; its 22 px height plus 10 px of insets
   // opens a 32 px gap between the two groups.
   constraints.fill = GridBagConstraints.HORIZONTAL;  
   layout.setConstraints(getBottomLabel(), constraints);
   panel.add(getBottomLabel());

   constraints.gridy = 3;
   // Anchor and fill go back to CENTER and NONE so the next boxes keep their preferred 412 px
   // width and stay centred.
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getAppletViewerProgramPanel(), constraints);
   panel.add(getAppletViewerProgramPanel());

   constraints.gridy = 4;
   layout.setConstraints(getAppletViewerOptionsPanel(), constraints);
   panel.add(getAppletViewerOptionsPanel());

   constraints.gridy = 5;
   constraints.anchor = GridBagConstraints.WEST;
   constraints.fill = GridBagConstraints.HORIZONTAL;
   layout.setConstraints(getBottomLabelTwo(), constraints);
   panel.add(getBottomLabelTwo());

   constraints.gridy = 6;
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getDefaultViewerButton(), constraints);
   panel.add(getDefaultViewerButton());

   return panel;
  }
  protected JPanel createViewerPanel()
  {return new JPanel();
  }
  
  protected JPanel getJavaViewerProgramPanel()
  {if (javaViewerProgramPanel == null)
   {javaViewerProgramPanel = createJavaViewerProgramPanel();
    configureJavaViewerProgramPanel(javaViewerProgramPanel);
   }
   return javaViewerProgramPanel;
  }
  protected JPanel configureJavaViewerProgramPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder5");
   panel.setBorder(new TitledBorder("JavaViewer Program"));
   panel.setBounds(25, 116, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getJavaViewerField());
   return panel;
  }
  protected JPanel createJavaViewerProgramPanel()
  {return new JPanel();
  }
  protected JTextField getJavaViewerField()
  {if (findTextField == null)
   {findTextField = createJavaViewerField();
    configureJavaViewerField(findTextField);
   }
   return findTextField;
  }
  protected JTextField configureJavaViewerField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaViewer");
   // Inside the 412 px box the field runs from x 12 to 400, leaving 12 px on each side.
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   field.addFocusListener(new JavaViewerFocusListener(this));
   return field;
  }
  protected JTextField createJavaViewerField()
  {return new JTextField();
  }
  protected static class JavaViewerFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaViewerFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavaViewerFocusLost(e);
   }
  }
  protected abstract void onJavaViewerFocusLost(FocusEvent e);

 protected JPanel getJavaViewerOptionsPanel()
  {if (buttonRow == null)
   {buttonRow = createJavaViewerOptionsPanel();
    configureJavaViewerOptionsPanel(buttonRow);
   }
   return buttonRow;
  }
  protected JPanel configureJavaViewerOptionsPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder6");
   panel.setBorder(new TitledBorder("JavaViewer  Options"));
   panel.setBounds(25, 26, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getJavaViewerOptionsField());
   return panel;
  }
  protected JPanel createJavaViewerOptionsPanel()
  {return new JPanel();
  }
  protected JTextField getJavaViewerOptionsField()
  {if (javaViewerOptionsField == null)
   {javaViewerOptionsField = createJavaViewerOptionsField();
    configureJavaViewerOptionsField(javaViewerOptionsField);
   }
   return javaViewerOptionsField;
  }
  protected JTextField configureJavaViewerOptionsField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaViewerOptions");
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   field.addFocusListener(new JavaViewerOptionsFocusListener(this));
   return field;
  }
  protected JTextField createJavaViewerOptionsField()
  {return new JTextField();
  }
  protected static class JavaViewerOptionsFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaViewerOptionsFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavaViewerOptionsFocusLost(e);
   }
  }
  protected abstract void onJavaViewerOptionsFocusLost(FocusEvent e);

  protected JLabel getBottomLabel()
  {if (bottomLabel2 == null)
   {bottomLabel2 = createBottomLabel();
    // Cached in bottomLabel2; a text-free spacer for row 2 of the Viewer tab.
    configureBottomLabel(bottomLabel2);
   }
   return bottomLabel2;
  }
  protected JLabel configureBottomLabel(JLabel label)
  {label.setName("Label9");
   label.setBounds(25, 190, 100, 22);
   label.setPreferredSize(new Dimension(100, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createBottomLabel()
  {return new JLabel();
  }

  protected JPanel getAppletViewerProgramPanel()
  {if (appletViewerProgramPanel == null)
   {appletViewerProgramPanel = createAppletViewerProgramPanel();
    configureAppletViewerProgramPanel(appletViewerProgramPanel);
   }
   return appletViewerProgramPanel;
  }
  protected JPanel configureAppletViewerProgramPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder3");
   panel.setBorder(new TitledBorder("AppletViewer Program"));
   panel.setBounds(25, 206, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getAppletViewerField());
   return panel;
  }
  protected JPanel createAppletViewerProgramPanel()
  {return new JPanel();
  }
  protected JTextField getAppletViewerField()
  {if (pathField == null)
   {pathField = createAppletViewerField();
    configureAppletViewerField(pathField);
   }
   return pathField;
  }
  protected JTextField configureAppletViewerField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("AppletViewer");
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   // Focus-lost events of the applet viewer field go to onAppletViewerFocusLost; typing alone does
   // not reach it.
   field.addFocusListener(new AppletViewerFocusListener(this));
   return field;
  }
  protected JTextField createAppletViewerField()
  {return new JTextField();
  }
  protected static class AppletViewerFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected AppletViewerFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onAppletViewerFocusLost(e);
   }
  }
  protected abstract void onAppletViewerFocusLost(FocusEvent e);

  protected JPanel getAppletViewerOptionsPanel()
  {if (appletViewerOptionsPanel == null)
   {appletViewerOptionsPanel = createAppletViewerOptionsPanel();
    configureAppletViewerOptionsPanel(appletViewerOptionsPanel);
   }
   return appletViewerOptionsPanel;
  }
  protected JPanel configureAppletViewerOptionsPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder4");
   panel.setBorder(new TitledBorder("AppletViewer  Options"));
   panel.setBounds(25, 206, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getAppletViewerOptionsField());
   return panel;
  }
  protected JPanel createAppletViewerOptionsPanel()
  {return new JPanel();
  }
  protected JTextField getAppletViewerOptionsField()
  {if (appletViewerOptionsField == null)
   {appletViewerOptionsField = createAppletViewerOptionsField();
    configureAppletViewerOptionsField(appletViewerOptionsField);
   }
   return appletViewerOptionsField;
  }
  protected JTextField configureAppletViewerOptionsField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("AppletViewerOptions");
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   field.addFocusListener(new AppletViewerOptionsFocusListener(this));
   return field;
  }
  protected JTextField createAppletViewerOptionsField()
  {return new JTextField();
  }
  protected static class AppletViewerOptionsFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected AppletViewerOptionsFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onAppletViewerOptionsFocusLost(e);
   }
  }
  protected abstract void onAppletViewerOptionsFocusLost(FocusEvent e);
 
  protected JLabel getBottomLabelTwo()
  {if (bottomLabelTwo == null)
   {bottomLabelTwo = createBottomLabelTwo();
    // The second spacer of the Viewer tab, for row 5; it has its own field, bottomLabelTwo.
    configureBottomLabelTwo(bottomLabelTwo);
   }
   return bottomLabelTwo;
  }
  protected JLabel configureBottomLabelTwo(JLabel label)
  {label.setName("Label10");
   label.setBounds(25, 392, 100, 22);
   label.setPreferredSize(new Dimension(100, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createBottomLabelTwo()
  {return new JLabel();
  }

  protected JButton getDefaultViewerButton()
  {if (defaultViewerButton == null)
   {defaultViewerButton = createDefaultViewerButton();
    configureDefaultViewerButton(defaultViewerButton);
   }
   return defaultViewerButton;
  }
  protected JButton configureDefaultViewerButton(JButton button)
  {button.setDefaultCapable(false);
   button.setHorizontalTextPosition(SwingConstants.RIGHT);
   button.setName("DefaultViewer");
   button.setText("Default");
   button.setBounds(181, 206, 100, 36);
   button.setPreferredSize(new Dimension(100, 36));
   button.setMinimumSize(button.getPreferredSize());
   // Its own listener routes presses to onDefaultViewerAction, separate from the Compiler and
   // Debugger Default buttons.
   button.addActionListener(this.new DefaultViewerButtonListener());
   return button;
  }
  protected JButton createDefaultViewerButton()
  {return new JButton();
  }
  protected class DefaultViewerButtonListener implements ActionListener
  {public void actionPerformed(ActionEvent actionEvent)
   {onDefaultViewerAction(actionEvent);
   }
  }
  protected abstract void onDefaultViewerAction(ActionEvent actionEvent);

 protected JPanel getContentPanel()
  {if (contentPanel == null)
   {contentPanel = createContentPanel();
    buildDebuggerPanel(contentPanel);
   }
   return contentPanel;
  }
 private IdeRGBWhell colorWheel;
 private javax.swing.JButton colorDefaultButton;
 private javax.swing.JPanel javaViewerField;
 private javax.swing.JLabel fontExampleLabel;
 private javax.swing.JLabel browseLabel;
 private IdeSpinButton fontSizeSpinner;
 private javax.swing.JSeparator separatorLine;
 private IdeSpinButton indentStepSpinner;
 private javax.swing.JScrollPane scrollPane;
 private javax.swing.JLabel fieldLabel;
 private IdeJComboBox fontComboBox;
 private javax.swing.JLabel fontExampleLabel2;
 private JPanel programPanel;
 private javax.swing.JTextField javacField;
 private javax.swing.JLabel javacLabel;
 private javax.swing.JLabel orLabelOne;
 private javax.swing.JLabel javacPathLabel;
 private javax.swing.JLabel orLabelTwo;
 private javax.swing.JLabel javaMainLabel;
 private javax.swing.JLabel orLabelThree;
 private javax.swing.JLabel javawMainLabel;
 private JPanel findPanel2;
 private javax.swing.JTextField findField;
 private javax.swing.JButton closeButton;
 private JPanel bottomPanel;
 private JPanel javaViewerProgramPanel;
 private javax.swing.JTextField findTextField;
 private JPanel buttonRow;
 private javax.swing.JTextField javaViewerOptionsField;
 private javax.swing.JLabel bottomLabel2;
 private JPanel appletViewerProgramPanel;
 private JPanel appletViewerOptionsPanel;
 private javax.swing.JTextField appletViewerOptionsField;
 private javax.swing.JLabel bottomLabelTwo;
 private javax.swing.JButton defaultViewerButton;
 private javax.swing.JCheckBox notifyCaughtCheckBox;
 private javax.swing.JCheckBox checkBox;
 private javax.swing.JPanel classPathPanel;
 private javax.swing.JCheckBox bottomCheckBox;
 private javax.swing.JSeparator middleSeparator;
 private javax.swing.JLabel descriptionLabel;
 private jbc.ide.IdeInternalFrame closeAllDialog;
 private jbc.ide.IdeInternalFrame findDialog;
 private javax.swing.JPanel javaViewerOptionsPanelTwo;
 private javax.swing.JRadioButton radioButton;
 private javax.swing.JButton closeButton3;
 private javax.swing.JButton applyButton3;
 private javax.swing.JLabel hintLabelFour;
 private javax.swing.JButton cancelButton5;
 private javax.swing.JSeparator lineSeparator;
 private javax.swing.JMenuItem menuItem2;

    private IdeInternalFrame internalFrame;
    private JPanel topHintPanel;
    private JPanel caretPanel;
    private JLabel topHintLabel;
    private JCheckBox syncCheckBox;
    private IdeSpinButton indentSpinButton;
    private JLabel indentPathLabel;
    private JLabel internalOptionsLabel;
    private JLabel previewLabel;
    private JCheckBox autoIndentCheckBox;
    private IdeSpinButton tabSizeSpinButton;
    private JPanel recoveryHintPanel;
    private JLabel sizeLabel;
    private JLabel styleLabel;
    private JLabel statusLabel;
    private JCheckBox backupCheckBox;
    private JButton discardAllButton;
    private JButton resetButton;
    private JSeparator bottomSeparator;

    /**
     * Stacks the Debugger tab in one column: two check boxes at rows 0 and 1 anchored WEST, then
     * four titled boxes and the Default button centred in rows 2 to 6; it returns the panel for
     * chaining like the configure methods.
     */
    protected JPanel buildDebuggerPanel(final JPanel debuggerPanel)
    {
        debuggerPanel.setDoubleBuffered(false);
        debuggerPanel.setName("PanelDebugger");
        final GridBagLayout gbl = new GridBagLayout();
        debuggerPanel.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(this.getLoadSourceCheckBox(), gbc);
        debuggerPanel.add(this.getLoadSourceCheckBox());
        gbc.gridy = 1;
        gbl.setConstraints(this.getStopAtEntryCheckBox(), gbc);
        debuggerPanel.add(this.getStopAtEntryCheckBox());
        gbc.gridy = 2;
        // From row 2 the anchor switches to CENTER and stays there, so the titled boxes and the
        // button are centred in the column.
        gbc.anchor = GridBagConstraints.CENTER;
        gbl.setConstraints(this.getExclusionFilterPanel(), gbc);
        debuggerPanel.add(this.getExclusionFilterPanel());
        gbc.gridy = 3;
        gbl.setConstraints(this.getExceptionInterceptPanel(), gbc);
        debuggerPanel.add(this.getExceptionInterceptPanel());
        gbc.gridy = 4;
        gbl.setConstraints(this.getAdditionalSourcePathPanel(), gbc);
        debuggerPanel.add(this.getAdditionalSourcePathPanel());
        gbc.gridy = 5;
        gbl.setConstraints(this.getClassPathPanel(), gbc);
        debuggerPanel.add(this.getClassPathPanel());
        gbc.gridy = 6;
        gbl.setConstraints(this.getDefaultButton(), gbc);
        debuggerPanel.add(this.getDefaultButton());
        return debuggerPanel;
    }

    protected JPanel createContentPanel()
    {
        return new JPanel();
    }

    protected JCheckBox getLoadSourceCheckBox()
    {
        if (this.loadSourceCheckBox == null)
        {
            this.loadSourceCheckBox = this.createLoadSourceCheckBox();
            this.configureLoadSourceCheckBox(this.loadSourceCheckBox);
        }
        return this.loadSourceCheckBox;
    }

    protected JCheckBox configureLoadSourceCheckBox(final JCheckBox optionCheckBox)
    {
        optionCheckBox.setName("DebuggerLoadSourceWhenLoadingClass");
        optionCheckBox.setText("Always load source when loading class");
        optionCheckBox.setBounds(29, 62, 309, 22);
        optionCheckBox.setPreferredSize(new Dimension(309, 22));
        optionCheckBox.setMinimumSize(optionCheckBox.getPreferredSize());
        // A ChangeListener on a check box hears every change of its button model, including
        // rollover, press and arm, and also setSelected calls, not only user toggles;
        // onLoadSourceChanged can therefore run several times per click and on hover, and should
        // read isSelected() rather than count events.
        optionCheckBox.addChangeListener(new EditorOptionsPanel.LoadSourceWhenLoadingListener());
        return optionCheckBox;
    }

    protected JCheckBox createLoadSourceCheckBox()
    {
        return new JCheckBox();
    }

    protected abstract void onLoadSourceChanged(final ChangeEvent evt);

    protected JCheckBox getStopAtEntryCheckBox()
    {
        if (this.stopAtEntryCheckBox == null)
        {
            this.stopAtEntryCheckBox = this.createStopAtEntryCheckBox();
            this.configureStopAtEntryCheckBox(this.stopAtEntryCheckBox);
        }
        return this.stopAtEntryCheckBox;
    }

    protected JCheckBox configureStopAtEntryCheckBox(final JCheckBox optionCheckBox)
    {
        optionCheckBox.setName("DebuggerStopAtEntryPoint");
        optionCheckBox.setText("Always stop at entry point program");
        optionCheckBox.setBounds(29, 380, 309, 22);
        optionCheckBox.setPreferredSize(new Dimension(309, 22));
        optionCheckBox.setMinimumSize(optionCheckBox.getPreferredSize());
        // Same ChangeListener pattern as the load-source box, so onStopAtEntryChanged also sees
        // hover and press changes and programmatic setSelected calls.
        optionCheckBox.addChangeListener(new EditorOptionsPanel.StopAtEntryPointListener());
        return optionCheckBox;
    }

    protected JCheckBox createStopAtEntryCheckBox()
    {
        return new JCheckBox();
    }

    protected abstract void onStopAtEntryChanged(final ChangeEvent evt);

    protected JPanel getExclusionFilterPanel()
    {
        if (this.exclusionFilterPanel == null)
        {
            this.exclusionFilterPanel = this.createExclusionFilterPanel();
            this.configureExclusionFilterPanel(this.exclusionFilterPanel);
        }
        return this.exclusionFilterPanel;
    }

    protected JPanel configureExclusionFilterPanel(final JPanel newPanel)
    {
        newPanel.setDoubleBuffered(false);
        newPanel.setName("JPanelTitledBorder2");
        newPanel.setBorder(new TitledBorder("Class Exclusion Filter"));
        newPanel.setBounds(27, 111, 412, 83);
        newPanel.setPreferredSize(new Dimension(412, 83));
        newPanel.setMinimumSize(newPanel.getPreferredSize());
        final GridBagLayout gbl = new GridBagLayout();
        newPanel.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();
        // No top inset and 2 px below keep the check box and the field tight under the titled
        // border.
        gbc.insets = new Insets(0, 5, 2, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(this.getUseExclusionFilterCheckBox(), gbc);
        newPanel.add(this.getUseExclusionFilterCheckBox());
        gbc.gridy = 1;
        // The field row is centred while the check box above stays at the left.
        gbc.anchor = GridBagConstraints.CENTER;
        gbl.setConstraints(this.getExclusionFilterField(), gbc);
        newPanel.add(this.getExclusionFilterField());
        return newPanel;
    }

    protected JPanel createExclusionFilterPanel()
    {
        return new JPanel();
    }

    protected JCheckBox getUseExclusionFilterCheckBox()
    {
        if (this.useExclusionFilterCheckBox == null)
        {
            this.useExclusionFilterCheckBox = this.createUseExclusionFilterCheckBox();
            this.configureUseExclusionFilterCheckBox(this.useExclusionFilterCheckBox);
        }
        return this.useExclusionFilterCheckBox;
    }

    protected JCheckBox configureUseExclusionFilterCheckBox(final JCheckBox optionCheckBox)
    {
        optionCheckBox.setName("DebuggerUseClassExclusionFilter");
        optionCheckBox.setText("Use Class Exclusion Filter");
        optionCheckBox.setBounds(12, 76, 251, 22);
        optionCheckBox.setPreferredSize(new Dimension(251, 22));
        optionCheckBox.setMinimumSize(optionCheckBox.getPreferredSize());
        optionCheckBox.addChangeListener(new EditorOptionsPanel.UseClassExclusionFilterListener());
        return optionCheckBox;
    }

    protected JCheckBox createUseExclusionFilterCheckBox()
    {
        return new JCheckBox();
    }

    protected abstract void onUseExclusionFilterChanged(final ChangeEvent evt);

    protected JTextField getExclusionFilterField()
    {
        // Cached in valueField, which holds the class exclusion filter field.
        if (this.valueField == null)
        {
            this.valueField = this.createExclusionFilterField();
            this.configureExclusionFilterField(this.valueField);
        }
        return this.valueField;
    }

    protected JTextField configureExclusionFilterField(final JTextField optionTextField)
    {
        optionTextField.setHorizontalAlignment(JTextField.LEFT);
        optionTextField.setName("DebuggerClassExclusionFilter");
        optionTextField.setBounds(18, 50, 375, 22);
        optionTextField.setPreferredSize(new Dimension(375, 22));
        optionTextField.setMinimumSize(optionTextField.getPreferredSize());
        optionTextField.addFocusListener(new EditorOptionsPanel.ClassExclusionFilterFocusListener(this));
        return optionTextField;
    }

    protected JTextField createExclusionFilterField()
    {
        return new JTextField();
    }

    protected abstract void onExclusionFilterFocusLost(final FocusEvent evt);

    protected JPanel getExceptionInterceptPanel()
    {
        if (this.exceptionInterceptPanel == null)
        {
            this.exceptionInterceptPanel = this.createExceptionInterceptPanel();
            this.configureExceptionInterceptPanel(this.exceptionInterceptPanel);
        }
        return this.exceptionInterceptPanel;
    }

    protected JPanel configureExceptionInterceptPanel(final JPanel newPanel)
    {
        newPanel.setDoubleBuffered(false);
        newPanel.setName("JPanelTitledBorder4");
        newPanel.setBorder(new TitledBorder("Exception Intercept"));
        newPanel.setBounds(27, 176, 412, 61);
        newPanel.setPreferredSize(new Dimension(412, 61));
        newPanel.setMinimumSize(newPanel.getPreferredSize());
        final GridBagLayout gbl = new GridBagLayout();
        newPanel.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();
        // 8 px below the two boxes and none above; they sit side by side in columns 0 and 1 of one
        // row.
        gbc.insets = new Insets(0, 5, 8, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(this.getNotifyCaughtCheckBox(), gbc);
        newPanel.add(this.getNotifyCaughtCheckBox());
        gbc.gridx = 1;
        gbl.setConstraints(this.getNotifyUncaughtCheckBox(), gbc);
        newPanel.add(this.getNotifyUncaughtCheckBox());
        return newPanel;
    }

    protected JPanel createExceptionInterceptPanel()
    {
        return new JPanel();
    }

    protected JCheckBox getNotifyCaughtCheckBox()
    {
        if (this.notifyCaughtCheckBox == null)
        {
            this.notifyCaughtCheckBox = this.createNotifyCaughtCheckBox();
            this.configureNotifyCaughtCheckBox(this.notifyCaughtCheckBox);
        }
        return this.notifyCaughtCheckBox;
    }

    protected JCheckBox configureNotifyCaughtCheckBox(final JCheckBox optionCheckBox)
    {
        optionCheckBox.setName("DebuggerUseExceptionInterceptCaught");
        optionCheckBox.setText("Notify Caught");
        optionCheckBox.setBounds(102, 16, 121, 22);
        optionCheckBox.setPreferredSize(new Dimension(121, 22));
        optionCheckBox.setMinimumSize(optionCheckBox.getPreferredSize());
        optionCheckBox.addChangeListener(new EditorOptionsPanel.NotifyCaughtListener());
        return optionCheckBox;
    }

    protected JCheckBox createNotifyCaughtCheckBox()
    {
        return new JCheckBox();
    }

    protected abstract void onNotifyCaughtChanged(final ChangeEvent evt);

    protected JCheckBox getNotifyUncaughtCheckBox()
    {
        if (this.checkBox == null)
        {
            // Cached in checkBox, which holds the Notify Uncaught box.
            this.checkBox = this.createNotifyUncaughtCheckBox();
            this.configureNotifyUncaughtCheckBox(this.checkBox);
        }
        return this.checkBox;
    }

    protected JCheckBox configureNotifyUncaughtCheckBox(final JCheckBox optionCheckBox)
    {
        optionCheckBox.setName("DebuggerUseExceptionInterceptUncaught");
        optionCheckBox.setText("Notify Uncaught");
        optionCheckBox.setBounds(207, 21, 135, 22);
        optionCheckBox.setPreferredSize(new Dimension(135, 22));
        optionCheckBox.setMinimumSize(optionCheckBox.getPreferredSize());
        // Change events again, so onNotifyUncaughtChanged hears rollover and press changes as well
        // as toggles.
        optionCheckBox.addChangeListener(new EditorOptionsPanel.NotifyUncaughtListener());
        return optionCheckBox;
    }

    protected JCheckBox createNotifyUncaughtCheckBox()
    {
        return new JCheckBox();
    }

    protected abstract void onNotifyUncaughtChanged(final ChangeEvent evt);

    protected JPanel getAdditionalSourcePathPanel()
    {
        if (this.additionalSourcePathPanel == null)
        {
            this.additionalSourcePathPanel = this.createAdditionalSourcePathPanel();
            this.configureAdditionalSourcePathPanel(this.additionalSourcePathPanel);
        }
        return this.additionalSourcePathPanel;
    }

    protected JPanel configureAdditionalSourcePathPanel(final JPanel newPanel)
    {
        newPanel.setDoubleBuffered(false);
        newPanel.setName("JPanelTitledBorder");
        newPanel.setBorder(new TitledBorder("Additional SourcePath"));
        newPanel.setBounds(30, 154, 412, 83);
        newPanel.setPreferredSize(new Dimension(412, 83));
        newPanel.setMinimumSize(newPanel.getPreferredSize());
        final GridBagLayout gbl = new GridBagLayout();
        newPanel.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 5, 2, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(this.getUseAdditionalSourceCheckBox(), gbc);
        newPanel.add(this.getUseAdditionalSourceCheckBox());
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbl.setConstraints(this.getAdditionalSourcePathField(), gbc);
        newPanel.add(this.getAdditionalSourcePathField());
        return newPanel;
    }

    protected JPanel createAdditionalSourcePathPanel()
    {
        return new JPanel();
    }

    protected JCheckBox getUseAdditionalSourceCheckBox()
    {
        if (this.selectionOnlyBox == null)
        {
            // Cached in selectionOnlyBox, which holds the Use additional SourcePath box.
            this.selectionOnlyBox = this.createUseAdditionalSourceCheckBox();
            this.configureUseAdditionalSourceCheckBox(this.selectionOnlyBox);
        }
        return this.selectionOnlyBox;
    }

    protected JCheckBox configureUseAdditionalSourceCheckBox(final JCheckBox optionCheckBox)
    {
        optionCheckBox.setName("DebuggerUseAdditionalSourcePath");
        optionCheckBox.setText("Use additional SourcePath");
        optionCheckBox.setBounds(12, 76, 251, 22);
        optionCheckBox.setPreferredSize(new Dimension(251, 22));
        optionCheckBox.setMinimumSize(optionCheckBox.getPreferredSize());
        optionCheckBox.addChangeListener(new EditorOptionsPanel.UseAdditionalSourcePathListener());
        return optionCheckBox;
    }

    protected JCheckBox createUseAdditionalSourceCheckBox()
    {
        return new JCheckBox();
    }

    protected abstract void onUseAdditionalSourceChanged(final ChangeEvent evt);

    protected JTextField getAdditionalSourcePathField()
    {
        if (this.additionalSourcePathField == null)
        {
            this.additionalSourcePathField = this.createAdditionalSourcePathField();
            this.configureAdditionalSourcePathField(this.additionalSourcePathField);
        }
        return this.additionalSourcePathField;
    }

    protected JTextField configureAdditionalSourcePathField(final JTextField optionTextField)
    {
        optionTextField.setHorizontalAlignment(JTextField.LEFT);
        optionTextField.setName("DebuggerAdditionalSourcePath");
        // A starting value set at configuration; setText fires no focus events, so
        // onAdditionalSourcePathFocusLost does not see it, and whatever loads saved settings has
        // to overwrite it.
        optionTextField.setText("/j2sdk1.4.2/src");
        optionTextField.setBounds(12, 22, 375, 22);
        optionTextField.setPreferredSize(new Dimension(375, 22));
        optionTextField.setMinimumSize(optionTextField.getPreferredSize());
        optionTextField.addFocusListener(new EditorOptionsPanel.AdditionalSourcePathFocusListener(this));
        return optionTextField;
    }

    protected JTextField createAdditionalSourcePathField()
    {
        return new JTextField();
    }

    protected abstract void onAdditionalSourcePathFocusLost(final FocusEvent evt);

    protected JPanel getClassPathPanel()
    {
        if (this.classPathPanel == null)
        {
            this.classPathPanel = this.createClassPathPanel();
            this.configureClassPathPanel(this.classPathPanel);
        }
        return this.classPathPanel;
    }

    protected JPanel configureClassPathPanel(final JPanel newPanel)
    {
        newPanel.setDoubleBuffered(false);
        newPanel.setName("JPanelTitledBorder1");
        newPanel.setBorder(new TitledBorder("ClassPath"));
        newPanel.setBounds(15, 107, 412, 60);
        newPanel.setPreferredSize(new Dimension(412, 60));
        newPanel.setMinimumSize(newPanel.getPreferredSize());
        // FlowLayout with a 2 px vertical gap centres the 375 px field in the 412 px box after the
        // titled border's insets are taken off.
        newPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
        newPanel.add(this.getClassPathField());
        return newPanel;
    }

    protected JPanel createClassPathPanel()
    {
        return new JPanel();
    }

    protected JTextField getClassPathField()
    {
        if (this.classPathField == null)
        {
            this.classPathField = this.createClassPathField();
            this.configureClassPathField(this.classPathField);
        }
        return this.classPathField;
    }

    protected JTextField configureClassPathField(final JTextField optionTextField)
    {
        optionTextField.setHorizontalAlignment(JTextField.LEFT);
        optionTextField.setName("DebuggerClassPath");
        optionTextField.setBounds(12, 20, 375, 22);
        optionTextField.setPreferredSize(new Dimension(375, 22));
        optionTextField.setMinimumSize(optionTextField.getPreferredSize());
        optionTextField.addFocusListener(new EditorOptionsPanel.ClassPathFocusListener(this));
        return optionTextField;
    }

    protected JTextField createClassPathField()
    {
        return new JTextField();
    }

    protected abstract void onClassPathFocusLost(final FocusEvent evt);

    protected JButton getDefaultButton()
    {
        // Cached in applyButton2, which holds the Debugger tab's Default button.
        if (this.applyButton2 == null)
        {
            this.applyButton2 = this.createDefaultButton();
            this.configureDefaultButton(this.applyButton2);
        }
        return this.applyButton2;
    }

    protected JButton configureDefaultButton(final JButton optionButton)
    {
        optionButton.setDefaultCapable(false);
        optionButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        optionButton.setName("DebuggerButtonDefault");
        optionButton.setText("Default");
        optionButton.setBounds(185, 251, 100, 36);
        optionButton.setPreferredSize(new Dimension(100, 36));
        optionButton.setMinimumSize(optionButton.getPreferredSize());
        optionButton.addActionListener(new EditorOptionsPanel.DefaultButtonListener());
        return optionButton;
    }

    protected JButton createDefaultButton()
    {
        return new JButton();
    }

    protected abstract void onDefaultButtonClicked(final ActionEvent evt);

    protected JPanel getDocsPathPanel()
    {
        if (this.docsPathPanel == null)
        {
            this.docsPathPanel = this.createDocsPathPanel();
            this.configureDocsPathPanel(this.docsPathPanel);
        }
        return this.docsPathPanel;
    }

    protected JPanel configureDocsPathPanel(final JPanel docsPathPanel)
    {
        docsPathPanel.setName("PanelDocsPath");
        final GridBagLayout gbl = new GridBagLayout();
        docsPathPanel.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        // The tab holds a single titled box in row 0; with one cell and zero weights the grid is
        // centred, so the WEST anchor has no visible effect.
        gbl.setConstraints(this.getDocumentationPathsPanel(), gbc);
        docsPathPanel.add(this.getDocumentationPathsPanel());
        return docsPathPanel;
    }

    protected JPanel createDocsPathPanel()
    {
        return new JPanel();
    }

    protected JPanel getDocumentationPathsPanel()
    {
        // Cached in centerPanel, which holds the Documentation Paths box.
        if (this.centerPanel == null)
        {
            this.centerPanel = this.createDocumentationPathsPanel();
            this.configureDocumentationPathsPanel(this.centerPanel);
        }
        return this.centerPanel;
    }

    protected JPanel configureDocumentationPathsPanel(final JPanel newPanel)
    {
        newPanel.setName("JPanelTitledBorder3");
        newPanel.setBorder(new TitledBorder("Documentation Paths"));
        newPanel.setBounds(20, 158, 431, 133);
        newPanel.setPreferredSize(new Dimension(431, 133));
        newPanel.setMinimumSize(newPanel.getPreferredSize());
        final GridBagLayout gbl = new GridBagLayout();
        newPanel.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // Horizontal fill for all three rows: the 385 px field sets the column width and the two
        // 356 px hint labels stretch to match.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(this.getDocsPathField(), gbc);
        newPanel.add(this.getDocsPathField());
        gbc.gridy = 1;
        gbl.setConstraints(this.getDocsPathHintLabel(), gbc);
        newPanel.add(this.getDocsPathHintLabel());
        gbc.gridy = 2;
        gbl.setConstraints(this.getUnixPathHintLabel(), gbc);
        newPanel.add(this.getUnixPathHintLabel());
        return newPanel;
    }

    protected JPanel createDocumentationPathsPanel()
    {
        return new JPanel();
    }

    protected JTextField getDocsPathField()
    {
        if (this.docsPathField == null)
        {
            this.docsPathField = this.createDocsPathField();
            this.configureDocsPathField(this.docsPathField);
        }
        return this.docsPathField;
    }

    protected JTextField configureDocsPathField(final JTextField newTextField)
    {
        newTextField.setName("DocsPath");
        newTextField.setBounds(22, 31, 385, 22);
        newTextField.setPreferredSize(new Dimension(385, 22));
        newTextField.setMinimumSize(newTextField.getPreferredSize());
        // Focus-lost events of the documentation path field go to onDocsPathFocusLost.
        newTextField.addFocusListener(new EditorOptionsPanel.DocsPathFocusListener(this));
        return newTextField;
    }

    protected JTextField createDocsPathField()
    {
        return new JTextField();
    }

    protected abstract void onDocsPathFocusLost(final FocusEvent evt);

    protected JLabel getDocsPathHintLabel()
    {
        if (this.docsPathHintLabel == null)
        {
            this.docsPathHintLabel = this.createDocsPathHintLabel();
            this.configureDocsPathHintLabel(this.docsPathHintLabel);
        }
        return this.docsPathHintLabel;
    }

    protected JLabel configureDocsPathHintLabel(final JLabel newLabel)
    {
        newLabel.setName("JLabel3");
        // The two hints show one list separated by semicolons and one separated by colons, the
        // path-list separators of Windows and of Unix-like systems (File.pathSeparator).
        newLabel.setText("e. g. c:/j2sdk1.4.2/docs/api;c:/JbcBeans/docs/api");
        newLabel.setBounds(17, 67, 356, 22);
        newLabel.setPreferredSize(new Dimension(356, 22));
        newLabel.setMinimumSize(newLabel.getPreferredSize());
        return newLabel;
    }

    protected JLabel createDocsPathHintLabel()
    {
        return new JLabel();
    }

    protected JLabel getUnixPathHintLabel()
    {
        // Cached in caretLabel, which holds the colon-separated path hint.
        if (this.caretLabel == null)
        {
            this.caretLabel = this.createUnixPathHintLabel();
            this.configureUnixPathHintLabel(this.caretLabel);
        }
        return this.caretLabel;
    }

    protected JLabel configureUnixPathHintLabel(final JLabel newLabel)
    {
        newLabel.setName("JLabel4");
        newLabel.setText("e. g. /usr/java/j2sdk1.4.2/docs/api:/usr/JbcBeans/docs/api");
        newLabel.setBounds(57, 70, 356, 22);
        newLabel.setPreferredSize(new Dimension(356, 22));
        newLabel.setMinimumSize(newLabel.getPreferredSize());
        return newLabel;
    }

    protected JLabel createUnixPathHintLabel()
    {
        return new JLabel();
    }

    protected JPanel getRecoveryManagerPanel()
    {
        // Cached in bodyPanel, which holds the Recovery Manager tab.
        if (this.bodyPanel == null)
        {
            this.bodyPanel = this.createRecoveryManagerPanel();
            this.configureRecoveryManagerPanel(this.bodyPanel);
        }
        return this.bodyPanel;
    }

    protected JPanel configureRecoveryManagerPanel(final JPanel newPanel)
    {
        newPanel.setDoubleBuffered(false);
        newPanel.setName("PanelRecoveryManager");

        final GridBagLayout rootContainerLayout = new GridBagLayout();
        newPanel.setLayout(rootContainerLayout);
        final GridBagConstraints rootConstraints = new GridBagConstraints();
        rootConstraints.insets = new Insets(5, 5, 5, 5);
        // The first three rows span both columns: the sync box, a 4 px spacer, and the separator
        // stretched by the fill.
        rootConstraints.gridwidth = 2;
        rootConstraints.gridheight = 1;
        rootConstraints.gridx = 0;
        rootConstraints.gridy = 0;
        rootConstraints.weightx = 0.0;
        rootConstraints.weighty = 0.0;
        rootConstraints.anchor = GridBagConstraints.WEST;
        rootConstraints.fill = GridBagConstraints.NONE;
        rootContainerLayout.setConstraints(this.getRecoveryAlwaysSyncBox(), rootConstraints);
        newPanel.add(this.getRecoveryAlwaysSyncBox());

        rootConstraints.gridy = 1;
        rootContainerLayout.setConstraints(this.getGenericLabel(), rootConstraints);
        newPanel.add(this.getGenericLabel());

        rootConstraints.gridy = 2;
        rootConstraints.fill = GridBagConstraints.HORIZONTAL;
        rootContainerLayout.setConstraints(this.getSeparator4(), rootConstraints);
        newPanel.add(this.getSeparator4());

        // Single columns from here: caption in column 0, control in column 1, for the backups
        // directory and the backups limit.
        rootConstraints.gridwidth = 1;

        rootConstraints.gridy = 3;
        rootConstraints.fill = GridBagConstraints.NONE;
        rootContainerLayout.setConstraints(this.getBackupsDirLabel(), rootConstraints);
        newPanel.add(this.getBackupsDirLabel());

        rootConstraints.gridx = 1;
        rootContainerLayout.setConstraints(this.getBackupsDirField(), rootConstraints);
        newPanel.add(this.getBackupsDirField());

        rootConstraints.gridx = 0;
        rootConstraints.gridy = 4;
        rootContainerLayout.setConstraints(this.getMaxBackupsLabel(), rootConstraints);
        newPanel.add(this.getMaxBackupsLabel());

        rootConstraints.gridx = 1;
        rootContainerLayout.setConstraints(this.getMaxBackupsSpinner(), rootConstraints);
        newPanel.add(this.getMaxBackupsSpinner());

        return newPanel;
    }

    protected JPanel createRecoveryManagerPanel()
    {
        return new JPanel();
    }

    /**
     * Forwards only focus losses of the class path field; focus gains fall to FocusAdapter's empty
     * method.
     */
    protected static class ClassPathFocusListener extends FocusAdapter
    {
        private final EditorOptionsPanel owner;

        protected ClassPathFocusListener(final EditorOptionsPanel newOwner)
        {
            super();
            this.owner = newOwner;
        }

        @Override
        public void focusLost(final FocusEvent evt)
        {
            this.owner.onClassPathFocusLost(evt);
        }
    }

    /**
     * Inner class reaching onDefaultButtonClicked through the enclosing panel; added by
     * configureDefaultButton of the Debugger tab.
     */
    protected class DefaultButtonListener implements ActionListener
    {
        public void actionPerformed(final ActionEvent evt)
        {
            EditorOptionsPanel.this.onDefaultButtonClicked(evt);
        }
    }

    protected static class AdditionalSourcePathFocusListener extends FocusAdapter
    {
        private final EditorOptionsPanel owner;

        protected AdditionalSourcePathFocusListener(final EditorOptionsPanel newOwner)
        {
            super();
            this.owner = newOwner;
        }

        @Override
        public void focusLost(final FocusEvent evt)
        {
            this.owner.onAdditionalSourcePathFocusLost(evt);
        }
    }

    /**
     * Inner class; each configure call creates a new instance bound to the enclosing panel.
     */
    protected class UseAdditionalSourcePathListener implements ChangeListener
    {
        public void stateChanged(final ChangeEvent evt)
        {
            EditorOptionsPanel.this.onUseAdditionalSourceChanged(evt);
        }
    }

    protected class NotifyUncaughtListener implements ChangeListener
    {
        public void stateChanged(final ChangeEvent evt)
        {
            EditorOptionsPanel.this.onNotifyUncaughtChanged(evt);
        }
    }

    protected class NotifyCaughtListener implements ChangeListener
    {
        public void stateChanged(final ChangeEvent evt)
        {
            EditorOptionsPanel.this.onNotifyCaughtChanged(evt);
        }
    }

    /**
     * Static counterpart holding its panel explicitly; forwards focus losses of the exclusion
     * filter field.
     */
    protected static class ClassExclusionFilterFocusListener extends FocusAdapter
    {
        private final EditorOptionsPanel owner;

        protected ClassExclusionFilterFocusListener(final EditorOptionsPanel newOwner)
        {
            super();
            this.owner = newOwner;
        }

        @Override
        public void focusLost(final FocusEvent evt)
        {
            this.owner.onExclusionFilterFocusLost(evt);
        }
    }

    protected class UseClassExclusionFilterListener implements ChangeListener
    {
        public void stateChanged(final ChangeEvent evt)
        {
            EditorOptionsPanel.this.onUseExclusionFilterChanged(evt);
        }
    }

    protected class StopAtEntryPointListener implements ChangeListener
    {
        public void stateChanged(final ChangeEvent evt)
        {
            EditorOptionsPanel.this.onStopAtEntryChanged(evt);
        }
    }

    protected class LoadSourceWhenLoadingListener implements ChangeListener
    {
        public void stateChanged(final ChangeEvent evt)
        {
            EditorOptionsPanel.this.onLoadSourceChanged(evt);
        }
    }

    protected static class DocsPathFocusListener extends FocusAdapter
    {
        private final EditorOptionsPanel owner;

        protected DocsPathFocusListener(final EditorOptionsPanel newOwner)
        {
            super();
            this.owner = newOwner;
        }

        @Override
        public void focusLost(final FocusEvent evt)
        {
            this.owner.onDocsPathFocusLost(evt);
        }
    }

    private JButton browseButton;
    private JPanel documentsPanel;
    private JCheckBox loadSourceCheckBox;
    private JCheckBox stopAtEntryCheckBox;
    private JPanel exclusionFilterPanel;
    private JCheckBox useExclusionFilterCheckBox;
    private JTextField valueField;
    private JPanel exceptionInterceptPanel;
    private JPanel additionalSourcePathPanel;
    private JCheckBox selectionOnlyBox;
    private JTextField additionalSourcePathField;
    private JTextField classPathField;
    private JButton applyButton2;
    private JPanel docsPathPanel;
    private JPanel centerPanel;
    private JTextField docsPathField;
    private JLabel docsPathHintLabel;
    private JLabel caretLabel;
    private JPanel bodyPanel;

// Lazily built Swing components of the editor's dialogs; subclasses handle their events.

  private JList entryList;

  private JLabel infoLabel;

  private IdeJComboBox optionComboBox;

  private JCheckBox optionCheckBox;

  private JCheckBox settingCheckBox;

  private JLabel captionLabel;

  private JPanel settingsPanel;

  private JLabel nameLabel;

  private JLabel valueLabel;

  private JPanel controlPanel;

  private JPanel pathPanel;

  private JTextField nameField;

  private JPanel fieldsPanel;

  private JLabel detailLabel;

  private JCheckBox enableCheckBox;

  private JLabel summaryLabel;

  private JPanel innerPanel;

  private JLabel descriptionLabel2;

  private JLabel backupsDirLabel;

  private JTextField backupsDirField;

  private IdeSpinButton maxBackupsSpinner;

  private JPanel closeAllContentPanel;

  private JPanel closeSaveActionPanel;

  private JButton closeButton2;

  private JButton cancelButton4;

  private JPanel actionPanel;

  private JList closeAllList;

  private JScrollPane closeAllScrollPane;

  private JLabel filesModifiedLabel;

  private JPanel bottomPanel2;

  private JButton cancelButton2;

  private JPanel buttonsPanel2;

  private EtchedBorder etchedBorder2;

  private EmptyBorder paddingBorder;

  private JPanel findPanel;

  private JLabel findLabel;

  private IdeJComboBox findComboBox;

  private JButton cancelButton3;

  /**
   * Tells the subclass each time the find frame becomes visible; configureFindDialog registers it
   * once.
   */
  protected static class FindDialogShownAdapter
  extends ComponentAdapter
  {
    private final EditorOptionsPanel outer;
    
    protected FindDialogShownAdapter(EditorOptionsPanel outer)
    {
      super();
      
      this.outer = outer;
    }
    
    public void componentShown(ComponentEvent evt)
    {
      outer.onFindDialogShown(evt);
    }
  }
  
  protected class DeselectAllListener
  implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      onDeselectAll(evt);
    }
  }
  
  protected class SelectAllListener
  implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      onSelectAll(evt);
    }
  }
  
  /**
   * Serves the close-all dialog's Cancel button; onCancel2 is distinct from onCancel, which serves
   * the find dialog's Cancel.
   */
  protected class CancelListener2
  implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      onCancel2(evt);
    }
  }
  
  protected class DiscardAllListener
  implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      onDiscardAll(evt);
    }
  }
  
  protected class SaveSelectedListener
  implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      onSaveSelected(evt);
    }
  }
  
  /**
   * Forwards each show of the close-all frame to onCloseAllDialogShown.
   */
  protected static class CloseAllDialogShownAdapter
  extends ComponentAdapter
  {
    private final EditorOptionsPanel outer;
    
    protected CloseAllDialogShownAdapter(EditorOptionsPanel outer)
    {
      super();
      
      this.outer = outer;
    }
    
    public void componentShown(ComponentEvent evt)
    {
      outer.onCloseAllDialogShown(evt);
    }
  }
  
  protected class MaxBackupsChangeListener
  implements ChangeListener
  {
    public void stateChanged(ChangeEvent evt)
    {
      onMaxBackupsChanged(evt);
    }
  }
  
  /**
   * Forwards focus losses of the backups directory field to onBackupsDirFocusLost.
   */
  protected static class BackupsDirFocusListener
  extends FocusAdapter
  {
    private final EditorOptionsPanel outer;
    
    protected BackupsDirFocusListener(EditorOptionsPanel outer)
    {
      super();
      
      this.outer = outer;
    }
    
    public void focusLost(FocusEvent evt)
    {
      outer.onBackupsDirFocusLost(evt);
    }
  }
  
  protected class RecoveryAlwaysSyncListener
  implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      onRecoveryAlwaysSync(evt);
    }
  }
  
  protected JCheckBox getRecoveryAlwaysSyncBox()
  {
    // Cached in bottomCheckBox, which holds the RecoveryAlwaysSync box.
    if (bottomCheckBox == null)
    {
      bottomCheckBox = createRecoveryAlwaysSyncBox();
      configureRecoveryAlwaysSyncBox(bottomCheckBox);
    }
    return bottomCheckBox;
  }
  
  protected JCheckBox configureRecoveryAlwaysSyncBox(JCheckBox box)
  {
    box.setHorizontalTextPosition(SwingConstants.RIGHT);
    box.setName("RecoveryAlwaysSync");
    box.setOpaque(false);
    box.setText("RecoveryAlwaysSync");
    box.setBounds(131, 47, 191, 22);
    box.setPreferredSize(new Dimension(191, 22));
    box.setMinimumSize(box.getPreferredSize());
    // An ActionListener, unlike the Debugger boxes: onRecoveryAlwaysSync runs on user toggles
    // only, not on setSelected or hover.
    box.addActionListener(new RecoveryAlwaysSyncListener());
    return box;
  }
  
  protected JCheckBox createRecoveryAlwaysSyncBox()
  {
    return new JCheckBox();
  }
  
  protected abstract void onRecoveryAlwaysSync(ActionEvent evt);
  
  protected JLabel getGenericLabel()
  {
    // Cached in descriptionLabel2; a text-free 100 by 4 spacer for row 1 of the Recovery Manager
    // tab.
    if (descriptionLabel2 == null)
    {
      descriptionLabel2 = createGenericLabel();
      configureGenericLabel(descriptionLabel2);
    }
    return descriptionLabel2;
  }
  
  protected JLabel configureGenericLabel(JLabel label)
  {
    label.setHorizontalTextPosition(SwingConstants.RIGHT);
    label.setName("Label");
    label.setBounds(47, 201, 100, 4);
    label.setPreferredSize(new Dimension(100, 4));
    label.setMinimumSize(label.getPreferredSize());
    return label;
  }
  
  protected JLabel createGenericLabel()
  {
    return new JLabel();
  }
  
  protected JSeparator getSeparator4()
  {
    if (middleSeparator == null)
    {
      // Built with createSeparator3, the factory the Options tab's separator also uses, then named
      // Separator2 by configureSeparator.
      middleSeparator = createSeparator3();
      configureSeparator(middleSeparator);
    }
    return middleSeparator;
  }
  
  protected JSeparator configureSeparator(JSeparator separator)
  {
    separator.setName("Separator2");
    // The width is replaced by the horizontal fill in its row; the 10 px height remains.
    separator.setBounds(49, 278, 50, 10);
    separator.setPreferredSize(new Dimension(50, 10));
    separator.setMinimumSize(separator.getPreferredSize());
    return separator;
  }
  
  protected JLabel getBackupsDirLabel()
  {
    if (backupsDirLabel == null)
    {
      backupsDirLabel = createBackupsDirLabel();
      configureBackupsDirLabel(backupsDirLabel);
    }
    return backupsDirLabel;
  }
  
  protected JLabel configureBackupsDirLabel(JLabel label)
  {
    label.setHorizontalTextPosition(SwingConstants.RIGHT);
    label.setName("Label2");
    label.setText("Backups Directory :");
    label.setBounds(134, 169, 158, 22);
    label.setPreferredSize(new Dimension(158, 22));
    label.setMinimumSize(label.getPreferredSize());
    return label;
  }
  
  protected JLabel createBackupsDirLabel()
  {
    return new JLabel();
  }
  
  protected JTextField getBackupsDirField()
  {
    if (backupsDirField == null)
    {
      backupsDirField = createBackupsDirField();
      configureBackupsDirField(backupsDirField);
    }
    return backupsDirField;
  }
  
  protected JTextField configureBackupsDirField(JTextField field)
  {
    field.setHorizontalAlignment(SwingConstants.LEFT);
    field.setName("BackupsDirectory");
    field.setBounds(235, 169, 197, 22);
    field.setPreferredSize(new Dimension(197, 22));
    field.setMinimumSize(field.getPreferredSize());
    // Edits to the backups directory reach onBackupsDirFocusLost only when focus leaves the field.
    field.addFocusListener(new BackupsDirFocusListener(this));
    return field;
  }
  
  protected JTextField createBackupsDirField()
  {
    return new JTextField();
  }
  
  protected abstract void onBackupsDirFocusLost(FocusEvent evt);
  
  protected JLabel getMaxBackupsLabel()
  {
    // Cached in descriptionLabel, which holds the Max. Backups caption.
    if (descriptionLabel == null)
    {
      descriptionLabel = createMaxBackupsLabel();
      configureMaxBackupsLabel(descriptionLabel);
    }
    return descriptionLabel;
  }
  
  protected JLabel configureMaxBackupsLabel(JLabel label)
  {
    label.setHorizontalTextPosition(SwingConstants.RIGHT);
    label.setName("Label1");
    label.setText("Max. Backups per file :");
    label.setBounds(125, 185, 158, 22);
    label.setPreferredSize(new Dimension(158, 22));
    label.setMinimumSize(label.getPreferredSize());
    return label;
  }
  
  protected JLabel createMaxBackupsLabel()
  {
    return new JLabel();
  }
  
  protected IdeSpinButton getMaxBackupsSpinner()
  {
    if (maxBackupsSpinner == null)
    {
      maxBackupsSpinner = createMaxBackupsSpinner();
      configureMaxBackupsSpinner(maxBackupsSpinner);
    }
    return maxBackupsSpinner;
  }
  
  protected IdeSpinButton configureMaxBackupsSpinner(IdeSpinButton button)
  {
    button.setDoubleBuffered(true);
    button.setLinear(true);
    button.setName("BackupsMaxPerFile");
    button.setBounds(215, 235, 78, 22);
    button.setPreferredSize(new Dimension(78, 22));
    button.setMinimumSize(button.getPreferredSize());
    // Changes of the backups limit go to onMaxBackupsChanged as ChangeEvents.
    button.addChangeListener(new MaxBackupsChangeListener());
    return button;
  }
  
  protected IdeSpinButton createMaxBackupsSpinner()
  {
    return new IdeSpinButton();
  }
  
  protected abstract void onMaxBackupsChanged(ChangeEvent evt);
  
  protected IdeInternalFrame getCloseAllDialog()
  {
    // Built only on demand through this getter; getPreferencesFrame does not reach it.
    if (closeAllDialog == null)
    {
      closeAllDialog = createCloseAllDialog();
      configureCloseAllDialog(closeAllDialog);
    }
    return closeAllDialog;
  }
  
  protected IdeInternalFrame configureCloseAllDialog(IdeInternalFrame frame)
  {
    frame.setName("DialogCloseSaveAll");
    // Resizable, and its content sits in BorderLayout CENTER, so resizing the frame resizes the
    // list area.
    frame.setResizable(true);
    frame.setTitle("Visual Must Editor - CloseAll");
    frame.setBounds(35, 313, 462, 284);
    frame.getContentPane().add(getCloseAllContentPanel(), BorderLayout.CENTER);
    // Show events reach onCloseAllDialogShown; no listener here reports hiding for this frame.
    frame.addComponentListener(new CloseAllDialogShownAdapter(this));
    return frame;
  }
  
  protected IdeInternalFrame createCloseAllDialog()
  {
    return new IdeInternalFrame();
  }
  
  protected abstract void onCloseAllDialogShown(ComponentEvent evt);
  
  protected JPanel getCloseAllContentPanel()
  {
    if (closeAllContentPanel == null)
    {
      closeAllContentPanel = createCloseAllContentPanel();
      configureCloseAllContentPanel(closeAllContentPanel);
    }
    return closeAllContentPanel;
  }
  
  protected JPanel configureCloseAllContentPanel(JPanel panel)
  {
    panel.setDoubleBuffered(false);
    panel.setName("Panel8");
    // BorderLayout with 5 px gaps: the action strip SOUTH at its 46 px preferred height, the list
    // area CENTER taking the rest.
    panel.setLayout(new BorderLayout(5, 5));
    panel.add(getCloseSaveActionPanel(), BorderLayout.SOUTH);
    panel.add(getCloseAllPanel(), BorderLayout.CENTER);
    return panel;
  }
  
  protected JPanel createCloseAllContentPanel()
  {
    return new JPanel();
  }
  
  protected JPanel getCloseSaveActionPanel()
  {
    if (closeSaveActionPanel == null)
    {
      closeSaveActionPanel = createCloseSaveActionPanel();
      configureCloseSaveActionPanel(closeSaveActionPanel);
    }
    return closeSaveActionPanel;
  }
  
  protected JPanel configureCloseSaveActionPanel(JPanel panel)
  {
    panel.setDoubleBuffered(false);
    panel.setName("CloseSaveActionPanel");
    panel.setBounds(0, 214, 454, 46);
    panel.setPreferredSize(new Dimension(454, 46));
    GridBagLayout layout = new GridBagLayout();
    panel.setLayout(layout);
    GridBagConstraints constraints = new GridBagConstraints();
    // No top inset and 5 px on the other sides, so neighbouring buttons end up 10 px apart.
    constraints.insets = new Insets(0, 5, 5, 5);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.fill = GridBagConstraints.NONE;
    layout.setConstraints(getSaveSelectedButton(), constraints);
    panel.add(getSaveSelectedButton());
    constraints.gridx = 1;
    layout.setConstraints(getDiscardAllButton(), constraints);
    panel.add(getDiscardAllButton());
    constraints.gridx = 2;
    layout.setConstraints(getCancelButton(), constraints);
    panel.add(getCancelButton());
    return panel;
  }
  
  protected JPanel createCloseSaveActionPanel()
  {
    return new JPanel();
  }
  
  protected JButton getSaveSelectedButton()
  {
    // Cached in closeButton2, which holds the Save Selected button.
    if (closeButton2 == null)
    {
      closeButton2 = createSaveSelectedButton();
      configureSaveSelectedButton(closeButton2);
    }
    return closeButton2;
  }
  
  protected JButton configureSaveSelectedButton(JButton button)
  {
    // Unlike Discard All and Cancel it keeps default-capable on, so it is the only one of the
    // three a root pane may use as its default button.
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("CloseSaveAllButtonSaveSelected");
    button.setText("Save Selected");
    button.setBounds(1, 11, 122, 36);
    button.setPreferredSize(new Dimension(122, 36));
    button.setMinimumSize(button.getPreferredSize());
    button.addActionListener(new SaveSelectedListener());
    return button;
  }
  
  protected JButton createSaveSelectedButton()
  {
    return new JButton();
  }
  
  protected abstract void onSaveSelected(ActionEvent evt);
  
  protected JButton getDiscardAllButton()
  {
    if (discardAllButton == null)
    {
      discardAllButton = createDiscardAllButton();
      configureDiscardAllButton(discardAllButton);
    }
    return discardAllButton;
  }
  
  protected JButton configureDiscardAllButton(JButton button)
  {
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("CloseSaveAllButtonDiscardAll");
    button.setText("Discard All");
    button.setBounds(140, 9, 122, 36);
    button.setPreferredSize(new Dimension(122, 36));
    button.setMinimumSize(button.getPreferredSize());
    button.addActionListener(new DiscardAllListener());
    return button;
  }
  
  protected JButton createDiscardAllButton()
  {
    return new JButton();
  }
  
  protected abstract void onDiscardAll(ActionEvent evt);
  
  protected JButton getCancelButton()
  {
    // Cached in cancelButton4; getCancelButton2 returns a different button, the find dialog's
    // Cancel.
    if (cancelButton4 == null)
    {
      cancelButton4 = createCancelButton();
      configureCancelButton(cancelButton4);
    }
    return cancelButton4;
  }
  
  protected JButton configureCancelButton(JButton button)
  {
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("CloseSaveAllButtonCancel");
    button.setText("Cancel");
    button.setBounds(319, -1, 122, 36);
    button.setPreferredSize(new Dimension(122, 36));
    button.setMinimumSize(button.getPreferredSize());
    button.addActionListener(new CancelListener2());
    return button;
  }
  
  protected JButton createCancelButton()
  {
    return new JButton();
  }
  
  protected abstract void onCancel2(ActionEvent evt);
  
  protected JPanel getCloseAllPanel()
  {
    // Cached in actionPanel, which holds the list area of the close-all frame.
    if (actionPanel == null)
    {
      actionPanel = createCloseAllPanel();
      configureCloseAllPanel(actionPanel);
    }
    return actionPanel;
  }
  
  protected JPanel configureCloseAllPanel(JPanel panel)
  {
    panel.setDoubleBuffered(false);
    panel.setName("PanelCloseSaveAll");
    panel.setBounds(70, -145, 454, 276);
    panel.setPreferredSize(new Dimension(454, 276));
    panel.setLayout(new BorderLayout(5, 5));
    // Three nested borders from outside in: a 5 px empty gap, the 2 px etched line, then 5 px
    // padding, so content starts 12 px from the panel edge. Each CompoundBorder wraps the previous
    // result, so reordering these lines reorders the layers.
    panel.setBorder(new CompoundBorder(panel.getBorder(), getEmptyBorder()));
    panel.setBorder(new CompoundBorder(panel.getBorder(), getEtchedBorder()));
    panel.setBorder(new CompoundBorder(panel.getBorder(), getPaddingBorder()));
    // CENTER list, NORTH caption, EAST select buttons at the select panel's 144 px preferred
    // width.
    panel.add(getCloseAllScrollPane(), BorderLayout.CENTER);
    panel.add(getFilesModifiedLabel(), BorderLayout.NORTH);
    panel.add(getSelectPanel(), BorderLayout.EAST);
    return panel;
  }
  
  protected JPanel createCloseAllPanel()
  {
    return new JPanel();
  }
  
  protected JScrollPane getCloseAllScrollPane()
  {
    if (closeAllScrollPane == null)
    {
      closeAllScrollPane = createCloseAllScrollPane();
      configureCloseAllScrollPane(closeAllScrollPane);
    }
    return closeAllScrollPane;
  }
  
  protected JScrollPane configureCloseAllScrollPane(JScrollPane pane)
  {
    pane.setName("ListCloseAll_ScrollPane");
    pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The vertical bar is always shown, so the list's width stays the same whether the file list
    // is short or long.
    pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    pane.setViewportView(getCloseAllList());
    pane.setBounds(0, 0, 271, 340);
    pane.setPreferredSize(new Dimension(271, 340));
    return pane;
  }
  
  protected JScrollPane createCloseAllScrollPane()
  {
    return new JScrollPane();
  }
  
  protected JList getCloseAllList()
  {
    if (closeAllList == null)
    {
      closeAllList = createCloseAllList();
      configureCloseAllList(closeAllList);
    }
    return closeAllList;
  }
  
  protected JList configureCloseAllList(JList list)
  {
    // Only the name is set: the list keeps JList's default multiple-interval selection, which lets
    // several files be selected at once.
    list.setName("ListCloseAll");
    return list;
  }
  
  protected JList createCloseAllList()
  {
    return new JList<Object>();
  }
  
  protected JLabel getFilesModifiedLabel()
  {
    if (filesModifiedLabel == null)
    {
      filesModifiedLabel = createFilesModifiedLabel();
      configureFilesModifiedLabel(filesModifiedLabel);
    }
    return filesModifiedLabel;
  }
  
  protected JLabel configureFilesModifiedLabel(JLabel label)
  {
    label.setHorizontalTextPosition(SwingConstants.RIGHT);
    label.setName("CloseSaveAllLabel18");
    label.setText("Files modified but not saved :");
    label.setBounds(0, 0, 476, 22);
    label.setPreferredSize(new Dimension(476, 22));
    return label;
  }
  
  protected JLabel createFilesModifiedLabel()
  {
    return new JLabel();
  }
  
  protected EmptyBorder getEmptyBorder()
  {
    // Cached in emptyBorder; getPaddingBorder builds an equal 5 px border as a separate instance,
    // so overriding createEmptyBorder changes only the outer gap.
    if (emptyBorder == null)
      emptyBorder = createEmptyBorder();
    return emptyBorder;
  }
  
  protected EmptyBorder createEmptyBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }
  
  protected JPanel getSelectPanel()
  {
    if (bottomPanel2 == null)
    {
      // Cached in bottomPanel2, which holds the column of select buttons.
      bottomPanel2 = createSelectPanel();
      configureSelectPanel(bottomPanel2);
    }
    return bottomPanel2;
  }
  
  protected JPanel configureSelectPanel(JPanel panel)
  {
    panel.setDoubleBuffered(false);
    panel.setName("CloseSaveSelectPanel");
    panel.setBounds(368, 0, 144, 186);
    panel.setPreferredSize(new Dimension(144, 186));
    GridBagLayout layout = new GridBagLayout();
    panel.setLayout(layout);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.fill = GridBagConstraints.NONE;
    layout.setConstraints(getSelectAllButton(), constraints);
    panel.add(getSelectAllButton());
    constraints.gridy = 1;
    layout.setConstraints(getDeselectAllButton(), constraints);
    panel.add(getDeselectAllButton());
    constraints.gridy = 2;
    // Only row 2 has vertical weight, so all spare height in the column goes there and the two
    // buttons stay at the top; with a single nonzero weight, 0.7 acts the same as 1.0.
    constraints.weighty = 0.7;
    // The WEST anchor places the empty 119 by 38 filler at the left of its tall cell, vertically
    // centred.
    constraints.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getButtonsPanel2(), constraints);
    panel.add(getButtonsPanel2());
    return panel;
  }
  
  protected JPanel createSelectPanel()
  {
    return new JPanel();
  }
  
  protected JButton getSelectAllButton()
  {
    if (cancelButton2 == null)
    {
      // Cached in cancelButton2, which holds the Select All button.
      cancelButton2 = createSelectAllButton();
      configureSelectAllButton(cancelButton2);
    }
    return cancelButton2;
  }
  
  protected JButton configureSelectAllButton(JButton button)
  {
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("CloseSaveAllButtonSelectAll");
    // A mouse click on this button does not take focus, so focus stays where it was, for example
    // on the file list.
    button.setRequestFocusEnabled(false);
    button.setText("Select All");
    button.setBounds(11, 41, 122, 36);
    button.setPreferredSize(new Dimension(122, 36));
    button.setMinimumSize(button.getPreferredSize());
    button.addActionListener(new SelectAllListener());
    return button;
  }
  
  protected JButton createSelectAllButton()
  {
    return new JButton();
  }
  
  protected abstract void onSelectAll(ActionEvent evt);
  
  protected JButton getDeselectAllButton()
  {
    if (cancelButton3 == null)
    {
      // Cached in cancelButton3, which holds the Deselect All button.
      cancelButton3 = createDeselectAllButton();
      configureDeselectAllButton(cancelButton3);
    }
    return cancelButton3;
  }
  
  protected JButton configureDeselectAllButton(JButton button)
  {
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("CloseSaveAllButtonDeselectAll");
    button.setRequestFocusEnabled(false);
    button.setText("Deselect All");
    button.setBounds(40, 69, 122, 36);
    button.setPreferredSize(new Dimension(122, 36));
    button.setMinimumSize(button.getPreferredSize());
    button.addActionListener(new DeselectAllListener());
    return button;
  }
  
  protected JButton createDeselectAllButton()
  {
    return new JButton();
  }
  
  protected abstract void onDeselectAll(ActionEvent evt);
  
  protected JPanel getButtonsPanel2()
  {
    if (buttonsPanel2 == null)
    {
      buttonsPanel2 = createButtonsPanel2();
      // Configured by configureButtonsPanel; the find dialog's button row uses getButtonsPanel and
      // initButtonsPanel instead.
      configureButtonsPanel(buttonsPanel2);
    }
    return buttonsPanel2;
  }
  
  protected JPanel configureButtonsPanel(JPanel panel)
  {
    panel.setDoubleBuffered(false);
    panel.setName("Panel6");
    panel.setBounds(11, 103, 119, 38);
    panel.setPreferredSize(new Dimension(119, 38));
    panel.setMinimumSize(panel.getPreferredSize());
    // Null layout and no children: the panel only occupies space below the two buttons.
    panel.setLayout(null);
    return panel;
  }
  
  protected JPanel createButtonsPanel2()
  {
    return new JPanel();
  }
  
  protected EtchedBorder getEtchedBorder()
  {
    // Cached in etchedBorder2; the find dialog's help label uses a separate etched border from
    // getEtchedBorder3.
    if (etchedBorder2 == null)
      etchedBorder2 = createEtchedBorder2();
    return etchedBorder2;
  }
  
  protected EtchedBorder createEtchedBorder2()
  {
    return new EtchedBorder(EtchedBorder.LOWERED, null, null);
  }
  
  protected EmptyBorder getPaddingBorder()
  {
    if (paddingBorder == null)
      paddingBorder = createPaddingBorder();
    return paddingBorder;
  }
  
  protected EmptyBorder createPaddingBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }
  
  protected IdeInternalFrame getFindDialog()
  {
    // Like the close-all frame, this frame exists only once this getter has been called.
    if (findDialog == null)
    {
      findDialog = createFindDialog();
      configureFindDialog(findDialog);
    }
    return findDialog;
  }
  
  protected IdeInternalFrame configureFindDialog(IdeInternalFrame frame)
  {
    frame.setName("DialogFind");
    frame.setTitle("Visual Must Editor - Find / Replacement");
    frame.setBounds(23, 218, 488, 277);
    frame.getContentPane().add(getFindPanel(), BorderLayout.CENTER);
    // Each show of the find frame is forwarded to onFindDialogShown.
    frame.addComponentListener(new FindDialogShownAdapter(this));
    return frame;
  }
  
  protected IdeInternalFrame createFindDialog()
  {
    return new IdeInternalFrame();
  }
  
  protected abstract void onFindDialogShown(ComponentEvent evt);
  
  protected JPanel getFindPanel()
  {
    if (findPanel == null)
    {
      findPanel = createFindPanel();
      configureFindPanel(findPanel);
    }
    return findPanel;
  }
  
  protected JPanel configureFindPanel(JPanel panel)
  {
    panel.setDoubleBuffered(false);
    panel.setName("Panel4");
    GridBagLayout layout = new GridBagLayout();
    panel.setLayout(layout);
    GridBagConstraints constraints = new GridBagConstraints();
    // 2 px insets keep the find form compact.
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    // Captions anchor EAST so their right edges meet the inputs: column 0 is as wide as the 100 px
    // Replacement caption plus insets, and the 70 px Find caption is pushed right to end at the
    // same x.
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;
    layout.setConstraints(getFindLabel(), constraints);
    panel.add(getFindLabel());
    constraints.gridx = 1;
    constraints.anchor = GridBagConstraints.CENTER;
    // The input fills its column horizontally; with zero weights the column is as wide as the
    // widest input, the 334 px replace box, so the 319 px find box stretches to match.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(getFindComboBox(), constraints);
    panel.add(getFindComboBox());
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;
    layout.setConstraints(getReplacementLabel(), constraints);
    panel.add(getReplacementLabel());
    constraints.gridx = 1;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(getReplaceBox(), constraints);
    panel.add(getReplaceBox());
    // Rows 2 to 4 span both columns: the options and documents boxes, the button row, then the
    // help line.
    constraints.gridwidth = 2;
    constraints.gridx = 0;
    constraints.gridy = 2;
    layout.setConstraints(getScopePanel(), constraints);
    panel.add(getScopePanel());
    constraints.gridy = 3;
    layout.setConstraints(getButtonsPanel(), constraints);
    panel.add(getButtonsPanel());
    constraints.gridy = 4;
    layout.setConstraints(getHelpLabel(), constraints);
    panel.add(getHelpLabel());
    return panel;
  }
  
  protected JPanel createFindPanel()
  {
    return new JPanel();
  }
  
  protected JLabel getFindLabel()
  {
    if (findLabel == null)
    {
      findLabel = createFindLabel();
      configureFindLabel(findLabel);
    }
    return findLabel;
  }
  
  protected JLabel configureFindLabel(JLabel label)
  {
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    label.setHorizontalTextPosition(SwingConstants.RIGHT);
    label.setName("Label4");
    label.setText("Find :");
    label.setBounds(14, 9, 70, 22);
    label.setPreferredSize(new Dimension(70, 22));
    label.setMinimumSize(label.getPreferredSize());
    return label;
  }
  
  protected JLabel createFindLabel()
  {
    return new JLabel();
  }
  
  protected IdeJComboBox getFindComboBox()
  {
    if (findComboBox == null)
    {
      findComboBox = createFindComboBox();
      // Configured by initFindComboBox; through the rest of the find and goto code the configure
      // step is named init.
      initFindComboBox(findComboBox);
    }
    return findComboBox;
  }

     private JLabel label1 ;
     private IdeJComboBox comboBox1 ;
     private JLabel label2 ;
     private IdeSpinButton spinButton1 ;
     private JCheckBox checkBox1 ;
     private JLabel label3 ;
     private IdeJComboBox comboBox2 ;
     private IdeSpinButton spinButton2 ;
     private JLabel label4 ;
     private JLabel label5 ;
     private JCheckBox checkBox2 ;
     private JCheckBox checkBox3 ;
     private JCheckBox checkBox4 ;
     private JLabel label6 ;
     private IdeSpinButton spinButton3 ;
     private JSplitPane splitPane ;
     private JLabel label7 ;
     private JLabel label8 ;
     private JLabel label9 ;
     private JLabel label10 ;
     private JPanel panel1 ;
     private JTextField textField ;
     private JPanel panel2 ;
     private JCheckBox checkBox5 ;
     private JCheckBox checkBox6 ;
     private JCheckBox checkBox7 ;
     private JLabel label11 ;
     private JPanel panel3 ;
     private JLabel label12 ;
     private JButton button1 ;
     private IdeJComboBox comboBox3 ;
     private JLabel replacementLabel ;
     private IdeJComboBox replaceBox ;
     private JPanel scopePanel ;
     private JCheckBox searchBackwardBox ;
     private JCheckBox ignoreCaseBox ;
     private JCheckBox findFromPositionBox ;
     private JRadioButton selectedDocumentButton ;
     private JRadioButton wrapAllButton ;
     private JPanel buttonsPanel ;
     private JButton markAllButton ;
     private JButton changeAllButton ;
     private JLabel helpLabel ;
     private EtchedBorder etchedBorder ;
     private EmptyBorder emptyBorder3 ;
     private IdeInternalFrame gotoFrame ;
     private JPanel gotoPanel ;
     private JLabel lineLabel ;
     private IdeSpinButton lineSpinner ;
     private JButton gotoButton ;
     private JButton gotoCancelButton ;

     /** Listener for Cancel button in Goto panel. */
     protected class GotoCancelListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onGotoCancel( event );
           }
     }

     /** Listener for Goto button in Goto panel. */
     protected class GotoListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onGoto( event );
           }
     }

     /** Listener for Cancel button in Find and Replace frame. */
     protected class CancelListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onCancel( event );
           }
     }

     /** Listener for Change All button in Find and Replace frame. */
     protected class ChangeAllListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onChangeAll( event );
           }
     }

     /** Listener for Mark All button in Find and Replace frame. */
     protected class MarkAllListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onMarkAll( event );
           }
     }

     /** Listener for Ok button in Find and Replace frame. */
     protected class OkListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onOk( event );
           }
     }

     /** Listener for Wrap All Documents radio button in Find and Replace frame. */
     protected class WrapAllDocumentsListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onWrapAllDocuments( event );
           }
     }

     /** Listener for Selected Document radio button in Find and Replace frame. */
     protected class SelectedDocumentListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onSelectedDocument( event );
           }
     }

     /** Listener for "Find from Position" box in Find and Replace frame. */
     protected class FindFromPositionListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onFindFromPosition( event );
           }
     }

     /** Listener for "Ignore Case" box in Find and Replace frame. */
     protected class IgnoreCaseListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onIgnoreCase( event );
           }
     }

     /** Listener for "Search Backward" box in Find and Replace frame. */
     protected class SearchBackwardListener implements ActionListener
     {
           public void actionPerformed(ActionEvent event)
           {
                  onSearchBackward( event );
           }
     }

     protected IdeJComboBox initFindComboBox( IdeJComboBox findComboBox )
     {
           // Editable, so the user can type a search string that is not among the list items.
           findComboBox.setEditable(
                  true );
           findComboBox.setName(
                  "FindComboBox" );
           findComboBox.setBounds( 134,
                  8,
                  319,
                  22 );
           findComboBox.setPreferredSize( new Dimension( 319,
                  22 ) );
           findComboBox.setMinimumSize( findComboBox.getPreferredSize() );
           return findComboBox;
     }

     protected IdeJComboBox createFindComboBox()
     {
           return new IdeJComboBox();
     }

     protected JLabel getReplacementLabel()
     {
           if ( replacementLabel == null )
           {
                  replacementLabel = createReplacementLabel();
                  initReplacementLabel( replacementLabel );
           }
           return replacementLabel;
     }

     protected JLabel initReplacementLabel( JLabel replacementLabel )
     {
           // Right-aligned text within its 100 px, so the caption ends next to the replace box.
           replacementLabel.setHorizontalAlignment(
                  SwingConstants.RIGHT );
           replacementLabel.setHorizontalTextPosition(
                  SwingConstants.RIGHT );
           replacementLabel.setName(
                  "Label5" );
           replacementLabel.setText(
                  "Replacement :" );
           replacementLabel.setBounds( 1,
                  218,
                  100,
                  22 );
           replacementLabel.setPreferredSize( new Dimension( 100,
                  22 ) );
           replacementLabel.setMinimumSize( replacementLabel.getPreferredSize() );
           return replacementLabel;
     }

     protected JLabel createReplacementLabel()
     {
           return new JLabel();
     }

    protected IdeJComboBox getReplaceBox()
    {
        if ( replaceBox == null )
        {
            replaceBox = createReplaceBox();
            initReplaceBox( replaceBox );
        }
        return replaceBox;
    }

    protected IdeJComboBox initReplaceBox( IdeJComboBox replaceBox )
    {
        // Editable like the find box, for typed replacement text.
        replaceBox.setEditable( true );
        replaceBox.setName( "ReplaceComboBox" );
        replaceBox.setBounds( 119, 40, 334, 22 );
        replaceBox.setPreferredSize( new Dimension( 334, 22 ) );
        replaceBox.setMinimumSize( replaceBox.getPreferredSize() );
        return replaceBox;
    }

    protected IdeJComboBox createReplaceBox()
    {
        return new IdeJComboBox();
    }

    protected JPanel getScopePanel()
    {
        if ( scopePanel == null )
        {
            scopePanel = createScopePanel();
            initScopePanel( scopePanel );
        }
        return scopePanel;
    }

    protected JPanel initScopePanel( JPanel findOptionsPanel )
    {
        findOptionsPanel.setDoubleBuffered( false );
        findOptionsPanel.setName( "Panel5" );
        findOptionsPanel.setBounds( 6, 58, 462, 108 );
        findOptionsPanel.setPreferredSize( new Dimension( 462, 108 ) );
        findOptionsPanel.setMinimumSize( findOptionsPanel.getPreferredSize() );

        GridBagLayout gb = new GridBagLayout();
        findOptionsPanel.setLayout( gb );
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets( 5, 5, 5, 5 );
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // Both boxes share the bottom edge of the row, options SOUTHWEST and documents SOUTHEAST,
        // and the horizontal fill stretches each to its cell width.
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints( this.getOptionsPanel(), c );
        findOptionsPanel.add( this.getOptionsPanel() );

        c.gridx = 1;
        c.anchor = GridBagConstraints.SOUTHEAST;
        gb.setConstraints( this.getDocumentsPanel(), c );
        findOptionsPanel.add( this.getDocumentsPanel() );
        return findOptionsPanel;
    }

    protected JPanel createScopePanel()
    {
        return new JPanel();
    }

    protected JPanel getOptionsPanel()
    {
        // Cached in optionsPanel, which holds the find dialog's Options box; the Options tab
        // itself lives in additionalPathRow.
        if ( optionsPanel == null )
        {
            // Built by createOptionsPanel2; createOptionsPanel without a suffix builds the Options
            // tab and createOptionsPanel3 the Compiler tab's Options box.
            optionsPanel = createOptionsPanel2();
            initOptionsPanel( optionsPanel );
        }
        return optionsPanel;
    }

    /**
     * The parameter shadows the optionsPanel field; everything here acts on the argument.
     */
    protected JPanel initOptionsPanel( JPanel optionsPanel )
    {
        optionsPanel.setDoubleBuffered( false );
        optionsPanel.setName( "TitledBorder1" );
        optionsPanel.setBorder( new TitledBorder( "Options" ) );
        optionsPanel.setBounds( 9, 5, 216, 98 );
        optionsPanel.setPreferredSize( new Dimension( 216, 98 ) );
        optionsPanel.setMinimumSize( optionsPanel.getPreferredSize() );

        GridBagLayout gb = new GridBagLayout();
        optionsPanel.setLayout( gb );
        GridBagConstraints c = new GridBagConstraints();
        // Zero insets stack the three boxes directly on top of each other, left-aligned.
        c.insets = new Insets( 0, 0, 0, 0 );
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        gb.setConstraints( this.getSearchBackwardBox(), c );
        optionsPanel.add( this.getSearchBackwardBox() );
        c.gridy = 1;
        gb.setConstraints( this.getIgnoreCaseBox(), c );
        optionsPanel.add( this.getIgnoreCaseBox() );
        c.gridy = 2;
        gb.setConstraints( this.getFindFromPositionBox(), c );
        optionsPanel.add( this.getFindFromPositionBox() );
        return optionsPanel;
    }

    protected JPanel createOptionsPanel2()
    {
        return new JPanel();
    }

    protected JCheckBox getSearchBackwardBox()
    {
        if ( searchBackwardBox == null )
        {
            searchBackwardBox = createSearchBackwardBox();
            initSearchBackwardBox( searchBackwardBox );
        }
        return searchBackwardBox;
    }

    protected JCheckBox initSearchBackwardBox( JCheckBox searchBackwardBox )
    {
        searchBackwardBox.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        searchBackwardBox.setName(
               "SearchBackward" );
        searchBackwardBox.setOpaque( false );
        searchBackwardBox.setText(
               "Search Backward" );
        searchBackwardBox.setBounds(
               12,
               24,
               162,
               22 );
        searchBackwardBox.setPreferredSize( new Dimension( 162,
               22 ) );
        searchBackwardBox.setMinimumSize( searchBackwardBox.getPreferredSize() );
        // Search Backward toggles go to onSearchBackward as ActionEvents, so setSelected in code
        // does not call it.
        searchBackwardBox.addActionListener( new SearchBackwardListener() );
        return searchBackwardBox;
    }

    protected JCheckBox createSearchBackwardBox()
    {
        return new JCheckBox();
    }

    /** Invoked when user toggles "Search Backward" box. */
    protected abstract void onSearchBackward( ActionEvent e );

    protected JCheckBox getIgnoreCaseBox()
    {
        if ( ignoreCaseBox == null )
        {
            ignoreCaseBox = createIgnoreCaseBox();
            initIgnoreCaseBox( ignoreCaseBox );
        }
        return ignoreCaseBox;
    }

    protected JCheckBox initIgnoreCaseBox( JCheckBox ignoreCaseBox )
    {
        ignoreCaseBox.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        ignoreCaseBox.setName(
               "IgnoreCase" );
        ignoreCaseBox.setOpaque( false );
        ignoreCaseBox.setText(
               "Ignore Case" );
        ignoreCaseBox.setBounds(
               12,
               48,
               164,
               22 );
        ignoreCaseBox.setPreferredSize( new Dimension( 164,
               22 ) );
        ignoreCaseBox.setMinimumSize( ignoreCaseBox.getPreferredSize() );
        // Ignore Case toggles go to onIgnoreCase.
        ignoreCaseBox.addActionListener( new IgnoreCaseListener() );
        return ignoreCaseBox;
    }

    protected JCheckBox createIgnoreCaseBox()
    {
        return new JCheckBox();
    }

    /** Invoked when user toggles "Ignore Case" box. */
    protected abstract void onIgnoreCase( ActionEvent e );

    protected JCheckBox getFindFromPositionBox()
    {
        if ( findFromPositionBox == null )
        {
            findFromPositionBox = createFindFromPositionBox();
            initFindFromPositionBox( findFromPositionBox );
        }
        return findFromPositionBox;
    }

    protected JCheckBox initFindFromPositionBox( JCheckBox findFromPositionBox )
    {
        findFromPositionBox.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        findFromPositionBox.setName(
               "FindFromPosition" );
        findFromPositionBox.setOpaque( false );
        findFromPositionBox.setText(
               "Find from position" );
        findFromPositionBox.setBounds( 28,
               64,
               162,
               22 );
        findFromPositionBox.setPreferredSize( new Dimension( 162,
               22 ) );
        findFromPositionBox.setMinimumSize( findFromPositionBox.getPreferredSize() );
        // Find from position toggles go to onFindFromPosition.
        findFromPositionBox.addActionListener( new FindFromPositionListener() );
        return findFromPositionBox;
    }

    protected JCheckBox createFindFromPositionBox()
    {
        return new JCheckBox();
    }

    /** Invoked when user toggles "Find from Position" box. */
    protected abstract void onFindFromPosition( ActionEvent e );

    protected JPanel getDocumentsPanel()
    {
        if ( documentsPanel == null )
        {
            documentsPanel = createDocumentsPanel();
            initDocumentsPanel( documentsPanel );
        }
        return documentsPanel;
    }

    protected JPanel initDocumentsPanel( JPanel documentsPanel )
    {
        documentsPanel.setDoubleBuffered( false );
        documentsPanel.setName( "TitledBorder2" );
        documentsPanel.setBorder( new TitledBorder( "Documents" ) );
        documentsPanel.setBounds( 234, 5, 216, 98 );
        documentsPanel.setPreferredSize( new Dimension( 216, 98 ) );
        documentsPanel.setMinimumSize( documentsPanel.getPreferredSize() );

        GridBagLayout gb = new GridBagLayout();
        documentsPanel.setLayout( gb );
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets( 0, 0, 0, 0 );
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        gb.setConstraints( this.getSelectedDocumentButton(), c );
        documentsPanel.add( this.getSelectedDocumentButton() );

        // ButtonGroup.add stores the group in each button's model, so the group lives on through
        // the buttons after this local variable goes out of scope, and it keeps the two radios
        // mutually exclusive. Neither starts selected, and clicking the chosen one does not
        // unselect it.
        ButtonGroup taskGroup = new ButtonGroup();
        taskGroup.add( this.getSelectedDocumentButton() );
        c.gridy = 1;
        gb.setConstraints( this.getWrapAllButton(), c );
        documentsPanel.add( this.getWrapAllButton() );
        taskGroup.add( this.getWrapAllButton() );
        return documentsPanel;
    }

    protected JPanel createDocumentsPanel()
    {
        return new JPanel();
    }

    protected JRadioButton getSelectedDocumentButton()
    {
        if ( selectedDocumentButton == null )
        {
            selectedDocumentButton = createSelectedDocumentButton();
            initSelectedDocumentButton( selectedDocumentButton );
        }
        return selectedDocumentButton;
    }

    protected JRadioButton initSelectedDocumentButton( JRadioButton selectedDocumentButton )
    {
        selectedDocumentButton.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        selectedDocumentButton.setName(
               "SelectedDocument" );
        selectedDocumentButton.setOpaque( false );
        selectedDocumentButton.setText(
               "Selected Document" );
        selectedDocumentButton.setBounds( 12,
               20,
               162,
               22 );
        selectedDocumentButton.setPreferredSize( new Dimension( 162,
               22 ) );
        selectedDocumentButton.setMinimumSize( selectedDocumentButton.getPreferredSize() );
        // A click fires the action whether or not the selection changed, so onSelectedDocument
        // learns of the click, not necessarily of a change.
        selectedDocumentButton.addActionListener( new SelectedDocumentListener() );
        return selectedDocumentButton;
    }

    protected JRadioButton createSelectedDocumentButton()
    {
        return new JRadioButton();
    }

    /** Invoked when user selects "Selected Document" button. */
    protected abstract void onSelectedDocument( ActionEvent e );

    protected JRadioButton getWrapAllButton()
    {
        if ( wrapAllButton == null )
        {
            wrapAllButton = createWrapAllButton();
            initWrapAllButton( wrapAllButton );
        }
        return wrapAllButton;
    }

    protected JRadioButton initWrapAllButton( JRadioButton wrapAllButton )
    {
        wrapAllButton.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        wrapAllButton.setName(
               "WrapAllDocuments" );
        wrapAllButton.setOpaque( false );
        wrapAllButton.setText(
               "Wrap All Documents" );
        wrapAllButton.setBounds( 28,
               57,
               162,
               22 );
        wrapAllButton.setPreferredSize( new Dimension( 162,
               22 ) );
        wrapAllButton.setMinimumSize( wrapAllButton.getPreferredSize() );
        // Clicks on Wrap All Documents go to onWrapAllDocuments under the same click rule.
        wrapAllButton.addActionListener( new WrapAllDocumentsListener() );
        return wrapAllButton;
    }

    protected JRadioButton createWrapAllButton()
    {
        return new JRadioButton();
    }

    /** Invoked when user selects "Wrap All Documents" button. */
    protected abstract void onWrapAllDocuments( ActionEvent e );

    protected JPanel getButtonsPanel()
    {
        if ( buttonsPanel == null )
        {
            buttonsPanel = createButtonsPanel();
            initButtonsPanel( buttonsPanel );
        }
        return buttonsPanel;
    }

    protected JPanel initButtonsPanel( JPanel buttonsPanel )
    {
        buttonsPanel.setDoubleBuffered( false );
        buttonsPanel.setName( "Panel7" );
        buttonsPanel.setBounds( 8, 200, 455, 44 );
        buttonsPanel.setPreferredSize( new Dimension( 455, 44 ) );
        buttonsPanel.setMinimumSize( buttonsPanel.getPreferredSize() );

        GridBagLayout gb = new GridBagLayout();
        buttonsPanel.setLayout( gb );
        GridBagConstraints c = new GridBagConstraints();
        // 5 px on each side of every button, so neighbours sit 10 px apart.
        c.insets = new Insets( 0, 5, 0, 5 );
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        // Ok, Mark all, Change all and Cancel fill columns 0 to 3 in that order.
        gb.setConstraints( this.getOkButton(), c );
        buttonsPanel.add( this.getOkButton() );
        c.gridx = 1;
        gb.setConstraints( this.getMarkAllButton(), c );
        buttonsPanel.add( this.getMarkAllButton() );
        c.gridx = 2;
        gb.setConstraints( this.getChangeAllButton(), c );
        buttonsPanel.add( this.getChangeAllButton() );
        c.gridx = 3;
        gb.setConstraints( this.getCancelButton2(), c );
        buttonsPanel.add( this.getCancelButton2() );
        return buttonsPanel;
    }

    protected JPanel createButtonsPanel()
    {
        return new JPanel();
    }

    protected JButton getOkButton()
    {
        if ( okButton == null )
        {
            okButton = createOkButton();
            initOkButton( okButton );
        }
        return okButton;
    }

    protected JButton initOkButton( JButton okButton )
    {
        // Ok keeps the default defaultCapable of true, unlike the other three buttons in this row,
        // so of the four it alone can become a root pane's default button.
        okButton.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        okButton.setName(
               "ButtonOk" );
        okButton.setText(
               "Ok" );
        okButton.setBounds( 17, 4, 104, 36 );
        okButton.setPreferredSize( new Dimension( 104, 36 ) );
        okButton.setMinimumSize( okButton.getPreferredSize() );
        okButton.addActionListener( new OkListener() );
        return okButton;
    }

    protected JButton createOkButton()
    {
        return new JButton();
    }

    /** Invoked when user clicks the Ok button. */
    protected abstract void onOk( ActionEvent e );

    protected JButton getMarkAllButton()
    {
        if ( markAllButton == null )
        {
            markAllButton = createMarkAllButton();
            initMarkAllButton( markAllButton );
        }
        return markAllButton;
    }

    protected JButton initMarkAllButton( JButton markAllButton )
    {
        markAllButton.setDefaultCapable( false );
        markAllButton.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        markAllButton.setName(
               "ButtonMarkAll" );
        markAllButton.setText(
               "Mark all" );
        markAllButton.setBounds( 118, 4, 104, 36 );
        markAllButton.setPreferredSize( new Dimension( 104, 36 ) );
        markAllButton.setMinimumSize( markAllButton.getPreferredSize() );
        // Mark all presses go to onMarkAll.
        markAllButton.addActionListener( new MarkAllListener() );
        return markAllButton;
    }

    protected JButton createMarkAllButton()
    {
        return new JButton();
    }

    /** Invoked when user clicks the Mark All button. */
    protected abstract void onMarkAll( ActionEvent e );

    protected JButton getChangeAllButton()
    {
        if ( changeAllButton == null )
        {
            changeAllButton = createChangeAllButton();
            initChangeAllButton( changeAllButton );
        }
        return changeAllButton;
    }

    protected JButton initChangeAllButton( JButton changeAllButton )
    {
        changeAllButton.setDefaultCapable( false );
        changeAllButton.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        changeAllButton.setName(
               "ButtonChangeAll" );
        changeAllButton.setText(
               "Change all" );
        changeAllButton.setBounds( 380, 1, 104, 36 );
        changeAllButton.setPreferredSize( new Dimension( 104, 36 ) );
        changeAllButton.setMinimumSize( changeAllButton.getPreferredSize() );
        // Change all presses go to onChangeAll.
        changeAllButton.addActionListener( new ChangeAllListener() );
        return changeAllButton;
    }

    protected JButton createChangeAllButton()
    {
        return new JButton();
    }

    /** Invoked when user clicks the Change All button. */
    protected abstract void onChangeAll( ActionEvent e );

    protected JButton getCancelButton2()
    {
        // Cached in cancelButton, which holds the find dialog's Cancel; the close-all Cancel is
        // cancelButton4 through getCancelButton.
        if ( cancelButton == null )
        {
            cancelButton = createCancelButton2();
            initCancelButton( cancelButton );
        }
        return cancelButton;
    }

    protected JButton initCancelButton( JButton cancelButton )
    {
        cancelButton.setDefaultCapable( false );
        cancelButton.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        cancelButton.setName(
               "ButtonCancel" );
        cancelButton.setText(
               "Cancel" );
        cancelButton.setBounds( 436, -3, 104, 36 );
        cancelButton.setPreferredSize( new Dimension( 104, 36 ) );
        cancelButton.setMinimumSize( cancelButton.getPreferredSize() );
        cancelButton.addActionListener( new CancelListener() );
        return cancelButton;
    }

    protected JButton createCancelButton2()
    {
        return new JButton();
    }

    /** Invoked when user clicks the Cancel button. */
    protected abstract void onCancel( ActionEvent e );

    protected JLabel getHelpLabel()
    {
        if ( helpLabel == null )
        {
            helpLabel = createHelpLabel();
            initHelpLabel( helpLabel );
        }
        return helpLabel;
    }

    protected JLabel initHelpLabel( JLabel helpLabel )
    {
        helpLabel.setHorizontalAlignment(
               SwingConstants.CENTER );
        helpLabel.setHorizontalTextPosition(
               SwingConstants.RIGHT );
        helpLabel.setName(
               "Label7" );
        helpLabel.setText(
               "Find Next = F3    -    Change = F4    -    Change and Find Next = F5" );
        helpLabel.setBounds( 12,
               244,
               456,
               22 );
        helpLabel.setPreferredSize( new Dimension( 456,
               22 ) );
        helpLabel.setMinimumSize( helpLabel.getPreferredSize() );
        // The etched line wraps the label's existing border (none to start with, which
        // CompoundBorder accepts), then the 5 px empty border goes inside the etch, so the text
        // sits 5 px inside the line.
        helpLabel.setBorder( new CompoundBorder( helpLabel.getBorder(),
               getEtchedBorder3() ) );
        helpLabel.setBorder( new CompoundBorder( helpLabel.getBorder(),
               getEmptyBorder3() ) );
        return helpLabel;
    }

    protected JLabel createHelpLabel()
    {
        return new JLabel();
    }

     protected EtchedBorder getEtchedBorder3()
     {
           // Cached in etchedBorder, a separate instance from the close-all frame's etchedBorder2.
           if ( etchedBorder == null )
           {
                  etchedBorder = createEtchedBorder();
           }
           return etchedBorder;
     }

     protected EtchedBorder createEtchedBorder()
     {
           return new EtchedBorder( EtchedBorder.LOWERED,
                                  null,
                                  null );
     }

     protected EmptyBorder getEmptyBorder3()
     {
           if ( emptyBorder3 == null )
           {
                  emptyBorder3 = createEmptyBorder3();
           }
           return emptyBorder3;
     }

     protected EmptyBorder createEmptyBorder3()
     {
           return new EmptyBorder( new Insets(
                                                 5,
                                                 5,
                                                 5,
                                                 5 ) );
     }

     protected IdeInternalFrame getGotoFrame()
     {
           // Built only through this getter, like the close-all and find frames.
           if ( gotoFrame == null )
           {
                  gotoFrame = createGotoFrame();
                  initGotoFrame( gotoFrame );
           }
           return gotoFrame;
     }

     protected IdeInternalFrame initGotoFrame( IdeInternalFrame gotoFrame )
     {
           gotoFrame.setName(
                  "DialogGotoLine" );
           gotoFrame.setTitle(
                  "Visual Must Editor - Goto Line" );
           gotoFrame.setBounds(
                  79,
                  360,
                  234,
                  147 );
           gotoFrame.getContentPane().add( getGotoPanel(),
                  BorderLayout.CENTER );
           // DialogShownListener is attached to this frame and calls onGotoFrameShown on each
           // show.
           gotoFrame.addComponentListener(
                  new DialogShownListener( this ) );
           return gotoFrame;
     }

     protected IdeInternalFrame createGotoFrame()
     {
           return new IdeInternalFrame();
     }

     /** Invoked when frame "Goto Line" becomes visible. */
     protected abstract void onGotoFrameShown( ComponentEvent e );

     protected JPanel getGotoPanel()
     {
           if ( gotoPanel == null )
           {
                  gotoPanel = createGotoPanel();
                  initGotoPanel( gotoPanel );
           }
           return gotoPanel;
     }

     protected JPanel initGotoPanel( JPanel gotoPanel )
     {
           gotoPanel.setDoubleBuffered( false );
           gotoPanel.setName(
                  "PanelGotoLine" );
           // Null layout: label x 4 to 65 and spinner x 73 to 168 on the top line, Goto at x 11 to
           // 105 and Cancel at x 125 to 219 below, inside the 234 px wide frame.
           gotoPanel.setLayout( null );
           gotoPanel.add( getLineLabel() );
           gotoPanel.add( getLineSpinner() );
           gotoPanel.add( getGotoButton() );
           gotoPanel.add( getGotoCancelButton() );
           return gotoPanel;
     }

     protected JPanel createGotoPanel()
     {
           return new JPanel();
     }

     protected JLabel getLineLabel()
     {
           if ( lineLabel == null )
           {
                  lineLabel = createLineLabel();
                  initLineLabel( lineLabel );
           }
           return lineLabel;
     }

     protected JLabel initLineLabel( JLabel lineLabel )
     {
           lineLabel.setHorizontalAlignment(
                  SwingConstants.RIGHT );
           lineLabel.setHorizontalTextPosition(
                  SwingConstants.RIGHT );
           lineLabel.setName(
                  "LabelLine" );
           lineLabel.setText(
                  "Line :" );
           lineLabel.setBounds( 4,
                  27,
                  61,
                  22 );
           lineLabel.setPreferredSize( new Dimension( 61,
                  22 ) );
           return lineLabel;
     }

     protected JLabel createLineLabel()
     {
           return new JLabel();
     }

     protected IdeSpinButton getLineSpinner()
     {
           if ( lineSpinner == null )
           {
                  lineSpinner = createLineSpinner();
                  initLineSpinner( lineSpinner );
           }
           return lineSpinner;
     }

     /**
      * No change listener here, unlike the preference spinners, so moving the line spinner calls
      * no handler.
      */
     protected IdeSpinButton initLineSpinner( IdeSpinButton lineSpinner )
     {
           lineSpinner.setDoubleBuffered( true );
           lineSpinner.setName(
                  "SpinButtonLine" );
           lineSpinner.setBounds( 73,
                  28,
                  95,
                  22 );
           lineSpinner.setPreferredSize( new Dimension( 95,
                  22 ) );
           return lineSpinner;
     }

     protected IdeSpinButton createLineSpinner()
     {
           return new IdeSpinButton();
     }

     protected JButton getGotoButton()
     {
           if ( gotoButton == null )
           {
                  gotoButton = createGotoButton();
                  initGotoButton( gotoButton );
           }
           return gotoButton;
     }

     protected JButton initGotoButton( JButton gotoButton )
     {
           gotoButton.setHorizontalTextPosition(
                  SwingConstants.RIGHT );
           gotoButton.setName(
                  "ButtonGoto" );
           gotoButton.setText(
                  "Goto" );
           gotoButton.setBounds( 11,
                  74,
                  94,
                  36 );
           gotoButton.setPreferredSize( new Dimension( 94,
                  36 ) );
           // Goto stays default-capable while the goto Cancel is not, so of the two only Goto can
           // serve as the frame's default button.
           gotoButton.addActionListener( new GotoListener() );
           return gotoButton;
     }

     protected JButton createGotoButton()
     {
           return new JButton();
     }

     /** Invoked when user clicks the Goto button. */
     protected abstract void onGoto( ActionEvent e );

     protected JButton getGotoCancelButton()
     {
           if ( gotoCancelButton == null )
           {
                  gotoCancelButton = createGotoCancelButton();
                  initGotoCancelButton( gotoCancelButton );
           }
           return gotoCancelButton;
     }

     protected JButton initGotoCancelButton( JButton gotoCancelButton )
     {
           gotoCancelButton.setDefaultCapable( false );
           gotoCancelButton.setHorizontalTextPosition(
                  SwingConstants.RIGHT );
           gotoCancelButton.setName(
                  "ButtonGotoCancel" );
           gotoCancelButton.setText(
                  "Cancel" );
           gotoCancelButton.setBounds( 125,
                  74,
                  94,
                  36 );
           gotoCancelButton.setPreferredSize( new Dimension( 94,
                  36 ) );
           // Cancel presses in the goto frame go to onGotoCancel.
           gotoCancelButton.addActionListener( new GotoCancelListener() );
           return gotoCancelButton;
     }

     protected JButton createGotoCancelButton()
     {
           return new JButton();
     }

     /** Invoked when user clicks the Cancel button in Goto panel. */
     protected abstract void onGotoCancel( ActionEvent e );

     protected JPopupMenu getMacrosPopupMenu()
     {
           if ( popupMenu == null )
           {
                  popupMenu = createMacrosPopupMenu();
                  initMacrosPopupMenu( popupMenu );
           }
           return popupMenu;
     }

     protected JPopupMenu initMacrosPopupMenu( JPopupMenu macrosPopupMenu )
     {
           macrosPopupMenu.setName(
                  "MacrosPopupMenu" );
           // Add order is menu order: Sort by name, a separator, Rename, Change title, a
           // separator, Add new macro, Remove.
           macrosPopupMenu.add( getSortMenuItem() );
           // getSeparator3 here is a menu separator built by createSeparator4; it is unrelated to
           // createSeparator3, which the Options and Recovery Manager tabs use.
           macrosPopupMenu.add( getSeparator3() );
           macrosPopupMenu.add( getRenameMenuItem() );
           macrosPopupMenu.add( getChangeTitleMenuItem() );
           macrosPopupMenu.add( getSeparator1() );
           macrosPopupMenu.add( getAddMenuItem() );
           macrosPopupMenu.add( getRemoveMenuItem() );
           return macrosPopupMenu;
     }

     protected JPopupMenu createMacrosPopupMenu()
     {
           return new JPopupMenu();
     }


	private JCheckBox autoEndBracketsBox;

	private JButton mainButton;
	private JPanel tabPanel;
	private JLabel optionLabel1;
	private JLabel optionLabel2;
	private JLabel optionLabel3;
	private JLabel optionLabel4;
	private JLabel optionLabel5;
	private JLabel optionLabel6;
	private JCheckBox optionBox;
	private JPanel extraPanel;
	private JLabel extraLabel1;
	private JLabel extraLabel2;
	private JLabel extraLabel3;
	private JLabel extraLabel4;
	private JPanel lowerPanel;
	private JPanel buttonRowPanel;
	private JLabel infoLabel1;
	private JLabel infoLabel2;
	private JLabel infoLabel3;
	private JButton frameButton;
	private IdeJComboBox selectionComboBox;
	private JButton actionButton1;
	private JButton actionButton2;

	/**
	 * getAutoIndentBox is its caller; the box it sets up reports to onAutoEndBracketsAction
	 * through AutoEndBracketsActionListener.
	 */
	protected JCheckBox configureAutoEndBracketsBox(JCheckBox pAutoEndBracketsBox) {
		// AutoEndBrackets
		pAutoEndBracketsBox.setDoubleBuffered(true);
		pAutoEndBracketsBox.setFocusPainted(false);
		pAutoEndBracketsBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		pAutoEndBracketsBox.setName("AutoEndBrackets");
		pAutoEndBracketsBox.setOpaque(false);
		pAutoEndBracketsBox.setText("AutoEndBrackets");
		pAutoEndBracketsBox.setBounds(118, 256, 178, 22);
		pAutoEndBracketsBox.setPreferredSize(new Dimension(178, 22));
		pAutoEndBracketsBox.setMinimumSize(pAutoEndBracketsBox.getPreferredSize());
		pAutoEndBracketsBox.addActionListener(new AutoEndBracketsActionListener());
		return pAutoEndBracketsBox;
	}

	protected JCheckBox createAutoEndBracketsBox() {
		return new JCheckBox();
	}

	/**
	 * Called when the AutoEndBrackets check box fires an action.
	 */
	protected abstract void onAutoEndBracketsAction(ActionEvent e);

	protected JCheckBox getAutoCommentBox() {
		if (autoCommentBox == null) {
			autoCommentBox = createAutoCommentBox();
			configureAutoCommentBox(autoCommentBox);
		}
		return autoCommentBox;
	}

	protected JCheckBox configureAutoCommentBox(JCheckBox pAutoCommentBox) {
		// AutoComment
		pAutoCommentBox.setDoubleBuffered(true);
		pAutoCommentBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		pAutoCommentBox.setName("AutoComment");
		pAutoCommentBox.setOpaque(false);
		pAutoCommentBox.setText("AutoComment");
		pAutoCommentBox.setBounds(118, 380, 178, 22);
		pAutoCommentBox.setPreferredSize(new Dimension(178, 22));
		pAutoCommentBox.setMinimumSize(pAutoCommentBox.getPreferredSize());
		// AutoComment toggles go to onAutoCommentAction as ActionEvents.
		pAutoCommentBox.addActionListener(new AutoCommentActionListener());
		return pAutoCommentBox;
	}

	protected JCheckBox createAutoCommentBox() {
		return new JCheckBox();
	}
	
	protected abstract void onAutoCommentAction(ActionEvent e);

	private JLabel dialogLabel;
	
	protected JLabel getSpacerLabel2() {
		if (dialogLabel == null) {
			// Cached in dialogLabel; created by createSpacerLabel2 but configured by
			// configureSpacerLabel, the reverse pairing of getSpacerLabel.
			dialogLabel = createSpacerLabel2();
			configureSpacerLabel(dialogLabel);
		}
		return dialogLabel;
	}
	
	protected JLabel configureSpacerLabel(JLabel pSpacerLabel) {
		pSpacerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		pSpacerLabel.setName("Label8");
		pSpacerLabel.setBounds(118, 374, 100, 2);
		// 2 px tall with no text: with the 3 px insets of the Source Code grid it adds an 8 px gap
		// before the separator.
		pSpacerLabel.setPreferredSize(new Dimension(100, 2));
		pSpacerLabel.setMinimumSize(pSpacerLabel.getPreferredSize());
		return pSpacerLabel;
	}
	
	protected JLabel createSpacerLabel2() {
		return new JLabel();
	}

	private JSeparator autoCaseBreakHelperLabel;
	
	protected JSeparator getSeparator2() {
		if (autoCaseBreakHelperLabel == null) {
			// Cached in autoCaseBreakHelperLabel, a JSeparator. Separator factories pair
			// differently per getter: createSeparator with configureSeparator2 here,
			// createSeparator2 with configureSeparator3 for Look And Feel, createSeparator3 with
			// configureOptionsSeparator or configureSeparator for Options and Recovery Manager.
			autoCaseBreakHelperLabel = createSeparator();
			configureSeparator2(autoCaseBreakHelperLabel);
		}
		return autoCaseBreakHelperLabel;
	}
	
	protected JSeparator configureSeparator2(JSeparator pSeparator) {
		pSeparator.setName("Separator");
		pSeparator.setBounds(118, 373, 227, 12);
		pSeparator.setPreferredSize(new Dimension(227, 12));
		pSeparator.setMinimumSize(pSeparator.getPreferredSize());
		return pSeparator;
	}
	
	protected JSeparator createSeparator() {
		return new JSeparator();
	}

	protected JLabel getTabSizeLabel() {
		if (tabSizeLabel == null) {
			tabSizeLabel = createTabSizeLabel();
			configureTabSizeLabel(tabSizeLabel);
		}
		return tabSizeLabel;
	}
	
	protected JLabel configureTabSizeLabel(JLabel pTabSizeLabel) {
		pTabSizeLabel.setDoubleBuffered(true);
		pTabSizeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		pTabSizeLabel.setName("PreferencesLabel2");
		pTabSizeLabel.setText("TabSize :");
		pTabSizeLabel.setBounds(66, 310, 139, 22);
		pTabSizeLabel.setPreferredSize(new Dimension(139, 22));
		pTabSizeLabel.setMinimumSize(pTabSizeLabel.getPreferredSize());
		return pTabSizeLabel;
	}
	
	protected JLabel createTabSizeLabel() {
		return new JLabel();
	}

	private IdeSpinButton exceptionSpinner;

	protected IdeSpinButton getTabSizeSpinner() {
		if (exceptionSpinner == null) {
			// Cached in exceptionSpinner, which holds the TabSize spinner.
			exceptionSpinner = createTabSizeSpinner();
			configureTabSizeSpinner(exceptionSpinner);
		}
		return exceptionSpinner;
	}

	protected IdeSpinButton configureTabSizeSpinner(IdeSpinButton pTabSizeSpinner) {
		pTabSizeSpinner.setDoubleBuffered(true);
		pTabSizeSpinner.setLinear(true);
		pTabSizeSpinner.setName("TabSize");
		pTabSizeSpinner.setBounds(268, 310, 78, 22);
		pTabSizeSpinner.setPreferredSize(new Dimension(78, 22));
		pTabSizeSpinner.setMinimumSize(pTabSizeSpinner.getPreferredSize());
		// TabSize changes go to onTabSizeChanged as ChangeEvents.
		pTabSizeSpinner.addChangeListener(new TabSizeChangeListener());
		return pTabSizeSpinner;
	}

	protected IdeSpinButton createTabSizeSpinner() {
		return new IdeSpinButton();
	}

	protected abstract void onTabSizeChanged(ChangeEvent e);

	private JLabel indentStepLabel;

	protected JLabel getIndentStepLabel() {
		if (indentStepLabel == null) {
			indentStepLabel = createIndentStepLabel();
			configureIndentStepLabel(indentStepLabel);
		}
		return indentStepLabel;
	}

	protected JLabel configureIndentStepLabel(JLabel pIndentStepLabel) {
		pIndentStepLabel.setDoubleBuffered(true);
		pIndentStepLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		pIndentStepLabel.setName("PreferencesLabel3");
		pIndentStepLabel.setText("Indentation Step :");
		pIndentStepLabel.setBounds(66, 342, 139, 22);
		pIndentStepLabel.setPreferredSize(new Dimension(139, 22));
		pIndentStepLabel.setMinimumSize(pIndentStepLabel.getPreferredSize());
		return pIndentStepLabel;
	}

	protected JLabel createIndentStepLabel() {
		return new JLabel();
	}

	protected IdeSpinButton getIndentStepSpinner() {
		if (indentStepSpinner == null) {
			indentStepSpinner = createIndentStepSpinner();
			configureIndentStepSpinner(indentStepSpinner);
		}
		return indentStepSpinner;
	}

	protected IdeSpinButton configureIndentStepSpinner(IdeSpinButton pIndentStepSpinner) {
		pIndentStepSpinner.setDoubleBuffered(true);
		pIndentStepSpinner.setLinear(true);
		pIndentStepSpinner.setName("IndentationStep");
		pIndentStepSpinner.setBounds(268, 341, 78, 22);
		pIndentStepSpinner.setPreferredSize(new Dimension(78, 22));
		pIndentStepSpinner.setMinimumSize(pIndentStepSpinner.getPreferredSize());
		// Indentation step changes go to onIndentStepChanged.
		pIndentStepSpinner.addChangeListener(new IndentationStepChangeListener());
		return pIndentStepSpinner;
	}

	protected IdeSpinButton createIndentStepSpinner() {
		return new IdeSpinButton();
	}

	protected abstract void onIndentStepChanged(ChangeEvent e);

	protected JLabel getIndentBracesLabel() {
		if (captionLabel == null) {
			// Cached in captionLabel, which holds the Indentation Braces caption.
			captionLabel = createIndentBracesLabel();
			configureIndentBracesLabel(captionLabel);
		}
		return captionLabel;
	}

	protected JLabel configureIndentBracesLabel(JLabel pIndentBracesLabel) {
		pIndentBracesLabel.setDoubleBuffered(true);
		pIndentBracesLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		pIndentBracesLabel.setName("PreferencesLabel4");
		pIndentBracesLabel.setText("Indentation Braces :");
		pIndentBracesLabel.setBounds(66, 375, 139, 22);
		pIndentBracesLabel.setPreferredSize(new Dimension(139, 22));
		pIndentBracesLabel.setMinimumSize(pIndentBracesLabel.getPreferredSize());
		return pIndentBracesLabel;
	}

	protected JLabel createIndentBracesLabel() {
		return new JLabel();
	}

	private IdeSpinButton indentBracesSpinner;

	protected IdeSpinButton getIndentBracesSpinner() {
		if (indentBracesSpinner == null) {
			indentBracesSpinner = createIndentBracesSpinner();
			configureIndentBracesSpinner(indentBracesSpinner);
		}
		return indentBracesSpinner;
	}

	protected IdeSpinButton configureIndentBracesSpinner(IdeSpinButton pIndentBracesSpinner) {
		pIndentBracesSpinner.setDoubleBuffered(true);
		pIndentBracesSpinner.setLinear(true);
		pIndentBracesSpinner.setName("IndentationBraces");
		pIndentBracesSpinner.setBounds(268, 374, 78, 22);
		pIndentBracesSpinner.setPreferredSize(new Dimension(78, 22));
		pIndentBracesSpinner.setMinimumSize(pIndentBracesSpinner.getPreferredSize());
		pIndentBracesSpinner.addChangeListener(new IndentationBracesChangeListener());
		return pIndentBracesSpinner;
	}

	protected IdeSpinButton createIndentBracesSpinner() {
		return new IdeSpinButton();
	}

	protected abstract void onIndentBracesChanged(ChangeEvent e);

	/**
	 * Return the Macros panel
	 */
	protected JPanel getMacrosPanel() {
		if (macrosPanel == null) {
			macrosPanel = createMacrosPanel();
			configureMacrosPanel(macrosPanel);
		}
		return macrosPanel;
	}

	protected JPanel configureMacrosPanel(JPanel macrosPanel) {
		macrosPanel.setName("PanelMacros");
		// Gap-free BorderLayout: the split pane takes the centre and the 35 px button strip sits
		// below it.
		macrosPanel.setLayout(new BorderLayout(0, 0));
		macrosPanel.add(getMacroSplitPane(), BorderLayout.CENTER);
		macrosPanel.add(getButtonPanel(), BorderLayout.SOUTH);
		return macrosPanel;
	}

	protected JPanel createMacrosPanel() {
		return new JPanel();
	}

	private JSplitPane macroSplitPane;

	protected JSplitPane getMacroSplitPane() {
		if (macroSplitPane == null) {
			macroSplitPane = createMacroSplitPane();
			configureMacroSplitPane(macroSplitPane);
		}
		return macroSplitPane;
	}

	protected JSplitPane configureMacroSplitPane(JSplitPane splitter) {
		// Continuous layout re-lays out both halves while the divider is dragged, not only after
		// release.
		splitter.setContinuousLayout(true);
		// The divider starts 231 px from the top, just below the 229 px table panel placed at y 1.
		splitter.setDividerLocation(231);
		// lastDividerLocation is where one-touch expand restores to; setting it to 231 makes a
		// restore return to the starting position.
		splitter.setLastDividerLocation(231);
		splitter.setName("MacroSplitPane");
		splitter.setOneTouchExpandable(true);
		// VERTICAL_SPLIT stacks the halves top and bottom; the JSplitPane.TOP and BOTTOM
		// constraints below then name the upper and lower part.
		splitter.setOrientation(JSplitPane.VERTICAL_SPLIT);

		// Sets the position and diementions of the splitter in the panel
		splitter.setBounds(0, 0, 467, 397);

		// Sets the prefferd size of the panel
		splitter.setPreferredSize(new Dimension(467, 397));

		// Add the top panel to the top of the splitter
		splitter.add(getTopPanel(), JSplitPane.TOP);

		// Add the text panel to the bottom
		splitter.add(getMacroTextScrollPane(), JSplitPane.BOTTOM);

		// Add listener to react to property changes of the splitter
		splitter.addPropertyChangeListener(new SplitterPropertyListener());

		return splitter;
	}

	protected JSplitPane createMacroSplitPane() {
		return new JSplitPane();
	}

	/**
	 * Receives every bound property change of the split pane, dividerLocation during drags among
	 * them, so the handler has to check getPropertyName() for the ones it wants.
	 */
	protected abstract void onSplitterPropertyChanged(java.beans.PropertyChangeEvent evt);

	private JPanel sourcePanelBody;

	protected JPanel getTopPanel() {
		if (sourcePanelBody == null) {
			// Cached in sourcePanelBody, which holds the upper half of the split.
			sourcePanelBody = createTopPanel();
			configureTopPanel(sourcePanelBody);
		}
		return sourcePanelBody;
	}

	protected JPanel configureTopPanel(JPanel pTopPanel) {
		pTopPanel.setName("JPanel1");
		pTopPanel.setBounds(1, 1, 468, 229);
		pTopPanel.setLayout(new BorderLayout(5, 5));

		// Add the list of macros to top part of the splitter
		pTopPanel.add(getTableScrollPane(), BorderLayout.CENTER);

		// Add the footer label below the list
		pTopPanel.add(getFooterLabel(), BorderLayout.SOUTH);
		return pTopPanel;
	}

	protected JPanel createTopPanel() {
		return new JPanel();
	}

	/**
	 * Get the JScrollPane containing the macro list
	 * @return JScrollPane
	 */
	protected JScrollPane getTableScrollPane() {
		if (scrollPane == null) {
			// Cached in scrollPane, which holds the macro table's scroll pane.
			scrollPane = createTableScrollPane();
			configureTableScrollPane(scrollPane);
		}
		return scrollPane;
	}

	protected JScrollPane configureTableScrollPane(JScrollPane macrosTableScrollPane) {
		macrosTableScrollPane.setName("TableMacros_ScrollPane");

		// Set the scroll 'policy'
		macrosTableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		macrosTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Set the view for the scroll pane
		macrosTableScrollPane.setViewportView(getMacroTable());

		// Set the placement of the scroll pane in the panel
		macrosTableScrollPane.setBounds(262, -139, 465, 204);

		// Set the preferred size of the pane
		macrosTableScrollPane.setPreferredSize(new Dimension(465, 204));

		return macrosTableScrollPane;
	}

	protected JScrollPane createTableScrollPane() {
		return new JScrollPane();
	}

	private JTable macroTable;

	protected JTable getMacroTable() {
		if (macroTable == null) {
			macroTable = createMacroTable();
			configureMacroTable(macroTable);
		}
		return macroTable;
	}

	protected JTable configureMacroTable(JTable macroTable) {
		// Turned off before columns are added: with it on, any table structure change, including
		// the model's own addColumn calls below, would rebuild the columns from the model and drop
		// the widths configured here.
		macroTable.setAutoCreateColumnsFromModel(false);
		macroTable.setName("TableMacros");
		// At most one row is selected at a time.
		macroTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		macroTable.setShowGrid(true);
		// View columns first, then matching model columns; the view columns point at model indexes
		// 0 and 1.
		macroTable.addColumn(getNameColumn());
		macroTable.addColumn(getTitleColumn());
		// new JTable() comes with a DefaultTableModel, but createMacroTable may be overridden to
		// supply another model, and the check then skips adding model columns. The header values
		// become the model's column names, giving it columns 0 and 1 to match.
		if (macroTable.getModel() instanceof DefaultTableModel) {
			DefaultTableModel tableModel = (DefaultTableModel) macroTable.getModel();
			tableModel.addColumn(getNameColumn().getHeaderValue());
			tableModel.addColumn(getTitleColumn().getHeaderValue());
		}
		// Mouse releases over the table go to onMacroTableMouseReleased; presses and clicks are
		// not forwarded.
		macroTable.addMouseListener(new MacroTableMouseListener(this));
		return macroTable;
	}

	protected JTable createMacroTable() {
		return new JTable();
	}

	/**
	 * Called when a mouse button is released over the macro table.
	 */
	protected abstract void onMacroTableMouseReleased(java.awt.event.MouseEvent e);

	protected TableColumn getNameColumn() {
		if (nameColumn == null) {
			// Cached in nameColumn.
			nameColumn = createNameColumn();
			configureNameColumn(nameColumn);
		}
		return nameColumn;
	}

	protected TableColumn configureNameColumn(TableColumn nameColumn) {
		nameColumn.setHeaderValue("Name");
		// 20 px preferred and initial width; the table's resize mode can still redistribute widths
		// to fill the viewport.
		nameColumn.setPreferredWidth(20);
		nameColumn.setWidth(20);
		// Model index 0 ties this view column to the model's first column; the view keeps its own
		// column order independent of the model.
		nameColumn.setModelIndex(0);
		return nameColumn;
	}

	protected TableColumn createNameColumn() {
		return new TableColumn();
	}

	private TableColumn titleColumn;

	protected TableColumn getTitleColumn() {
		if (titleColumn == null) {
			titleColumn = createTitleColumn();
			configureTitleColumn(titleColumn);
		}
		return titleColumn;
	}

	protected TableColumn configureTitleColumn(TableColumn pTitleColumn) {
		pTitleColumn.setHeaderValue("Title");
		pTitleColumn.setPreferredWidth(192);
		pTitleColumn.setWidth(192);
		// Model index 1 ties this view column to the model's second column, the titles.
		pTitleColumn.setModelIndex(1);
		return pTitleColumn;
	}

	protected TableColumn createTitleColumn() {
		return new TableColumn();
	}

	private JLabel footerLabel2;

	/**
	 * Return the footer label, displayed below the macro list
	 */
	protected JLabel getFooterLabel() {
		if (footerLabel2 == null) {
			footerLabel2 = createFooterLabel();
			configureFooterLabel(footerLabel2);
		}
		return footerLabel2;
	}

	protected JLabel configureFooterLabel(JLabel topLabel) {
		// Sets the image
		topLabel.setIcon(loadIcon("images/IdeStar.gif"));

		topLabel.setName("JLabel5");
		topLabel.setText("Use right mouse button for more information.");
		topLabel.setBounds(0, 140, 465, 22);

		// Set the prefered size
		topLabel.setPreferredSize(new Dimension(465, 22));

		// Set the borders
		topLabel.setBorder(new CompoundBorder(topLabel.getBorder(), getSoftBevelBorder()));
		// An inner empty border of 5 px left and right keeps the icon and text off the bevel's
		// sides; top and bottom get none.
		topLabel.setBorder(new CompoundBorder(topLabel.getBorder(), getEmptyBorder2()));
		return topLabel;
	}

	/**
	 * Create the footer label, displayed below the macro list
	 */
	protected JLabel createFooterLabel() {
		return new JLabel();
	}

	private SoftBevelBorder softBorder;

	protected SoftBevelBorder getSoftBevelBorder() {
		if (softBorder == null) {
			// Cached so the footer label's border uses one instance on every call.
			softBorder = createSoftBevelBorder();
		}
		return softBorder;
	}

	protected SoftBevelBorder createSoftBevelBorder() {
		// Lowered soft bevel with all four colors null, so they are derived from the label's
		// background when painted.
		return new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null);
	}

	private EmptyBorder emptyBorder2;
	private JScrollPane macroTextScrollPane;

	protected EmptyBorder getEmptyBorder2() {
		if (emptyBorder2 == null) {
			emptyBorder2 = createEmptyBorder2();
		}
		return emptyBorder2;
	}

	protected EmptyBorder createEmptyBorder2() {
		return new EmptyBorder(new Insets(0, 5, 0, 5));
	}

	protected JScrollPane getMacroTextScrollPane() {
		if (macroTextScrollPane == null) {
			macroTextScrollPane = createMacroTextScrollPane();
			configureMacroTextScrollPane(macroTextScrollPane);
		}
		return macroTextScrollPane;
	}

	protected JScrollPane configureMacroTextScrollPane(JScrollPane macrosTextScrollPane) {
		macrosTextScrollPane.setName("MacroTextArea_ScrollPane");

		// Set the scroll 'policy'
		macrosTextScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		macrosTextScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Set the view for the scroll pane
		macrosTextScrollPane.setViewportView(getMacroTextArea());

		// Set the bounds of the pane
		macrosTextScrollPane.setBounds(1, 236, 468, 186);

		return macrosTextScrollPane;
	}

	protected JScrollPane createMacroTextScrollPane() {
		return new JScrollPane();
	}

	private JTextArea macroTextArea;

	protected JTextArea getMacroTextArea() {
		if (macroTextArea == null) {
			macroTextArea = createMacroTextArea();
			configureMacroTextArea(macroTextArea);
		}
		return macroTextArea;
	}

	protected JTextArea configureMacroTextArea(JTextArea macroContentArea) {
		// Font.decode reads name-style-size: the logical font DialogInput, plain, 12 points, a
		// fixed-width face for macro text.
		macroContentArea.setFont(Font.decode("DialogInput-Plain-12"));

		// Margin of 5 px at the top and 10 px at the left between the text and the area's edge.
		macroContentArea.setMargin(new Insets(5, 10, 0, 0));
		macroContentArea.setName("MacroTextArea");

		return macroContentArea;
	}

	protected JTextArea createMacroTextArea() {
		return new JTextArea();
	}

	private JPanel buttonPanel2;

	protected JPanel getButtonPanel() {
		if (buttonPanel2 == null) {
			buttonPanel2 = createButtonPanel();
			configureButtonPanel(buttonPanel2);
		}
		return buttonPanel2;
	}

	protected JPanel configureButtonPanel(JPanel p) {
		p.setName("JPanel");
		p.setBounds(0, 414, 470, 35);
		p.setPreferredSize(new Dimension(470, 35));
		// Null layout: the single box sits at x 14 to 254 and y 6 to 28 in the 35 px strip.
		p.setLayout(null);
		p.add(getOpeningBracesBox());
		return p;
	}

	protected JPanel createButtonPanel() {
		return new JPanel();
	}

	private JCheckBox openingBracesBox;

	protected JCheckBox getOpeningBracesBox() {
		if (openingBracesBox == null) {
			openingBracesBox = createOpeningBracesBox();
			configureOpeningBracesBox(openingBracesBox);
		}
		return openingBracesBox;
	}

	protected JCheckBox configureOpeningBracesBox(JCheckBox cb) {
		cb.setName("OpeningBracesBeginNewline");
		cb.setText("Opening Braces Begin NewLine");
		cb.setBounds(14, 6, 240, 22);
		cb.setPreferredSize(new Dimension(240, 22));
		// Another ChangeListener on a check box: onOpeningBracesChanged hears rollover, press and
		// programmatic setSelected changes as well as toggles.
		cb.addChangeListener(new OpeningBracesChangeListener());
		return cb;
	}

	protected JCheckBox createOpeningBracesBox() {
		return new JCheckBox();
	}

	protected abstract void onOpeningBracesChanged(ChangeEvent e);

	private JPanel documentationHintRow;

	protected JPanel getFontSettingsPanel() {
		if (documentationHintRow == null) {
			// Cached in documentationHintRow, which holds the Fonts tab.
			documentationHintRow = createFontSettingsPanel();
			configureFontSettingsPanel(documentationHintRow);
		}
		return documentationHintRow;
	}

	protected JPanel configureFontSettingsPanel(JPanel panel) {
		panel.setName("PanelFont");

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();

		// The Font Panel
		c.insets = new Insets(50, 5, 50, 5);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0d;
		c.weighty = 0d;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		// Row 0 holds the titled Font box, centred, with 50 px insets above and below.
		layout.setConstraints(getFontTitledPanel(), c);
		panel.add(getFontTitledPanel());

		// Font Example
		c.gridwidth = 512;
		// Only gridwidth and gridy change for the example, so it keeps the 50 px insets, CENTER
		// anchor and NONE fill from the row above.
		c.gridy = 1;
		layout.setConstraints(getFontExamplePanel(), c);
		panel.add(getFontExamplePanel());

		return panel;
	}

	protected JPanel createFontSettingsPanel() {
		return new JPanel();
	}

	protected JPanel getFontTitledPanel() {
		// Cached in buttonPanel, which holds the titled Font box.
		if (buttonPanel == null) {
			buttonPanel = createFontTitledPanel();
			configureFontTitledPanel(buttonPanel);
		}
		return buttonPanel;
	}

	protected JPanel configureFontTitledPanel(JPanel fontTitledPanel) {
		fontTitledPanel.setName("TitledBorder");
		fontTitledPanel.setBorder(new TitledBorder("Font"));
		fontTitledPanel.setBounds(20, 22, 328, 106);

		fontTitledPanel.setPreferredSize(new Dimension(328, 106));

		fontTitledPanel.setMinimumSize(fontTitledPanel.getPreferredSize());
		// Null layout: the Name caption and name box share y 28, the Size caption and size box
		// share y 60, captions at x 20 and boxes from x 120; the name box ends at x 297 of the 328
		// px box.
		fontTitledPanel.setLayout(null);
		fontTitledPanel.add(getNameLabel());
		fontTitledPanel.add(getFontNameBox());
		fontTitledPanel.add(getSizeLabel());
		fontTitledPanel.add(getFontSizeBox());

		return fontTitledPanel;
	}

	protected JPanel createFontTitledPanel() {
		return new JPanel();
	}

	protected JLabel getNameLabel() {
		if (fieldLabel == null) {
			// Cached in fieldLabel, which holds the Name caption.
			fieldLabel = createNameLabel();
			configureNameLabel(fieldLabel);
		}
		return fieldLabel;
	}

	protected JLabel configureNameLabel(JLabel nameLabel) {
		nameLabel.setDoubleBuffered(true);
		nameLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		nameLabel.setName("PreferencesLabel");
		nameLabel.setText("Name :");
		nameLabel.setBounds(20, 28, 78, 22);
		nameLabel.setPreferredSize(new Dimension(78, 22));

		return nameLabel;
	}

	protected JLabel createNameLabel() {
		return new JLabel();
	}

	protected IdeJComboBox getFontNameBox() {
		// Cached in comboBox2, which holds the font name box.
		if (comboBox2 == null) {
			comboBox2 = createFontNameBox();
			configureFontNameBox(comboBox2);
		}
		return comboBox2;
	}

	protected IdeJComboBox configureFontNameBox(IdeJComboBox combo) {
		combo.setDoubleBuffered(true);
		combo.setName("FontName");
		combo.setOpaque(false);
		combo.setBounds(120, 28, 177, 22);
		combo.setPreferredSize(new Dimension(177, 22));
		// Font name changes go to onFontNameChanged, SELECTED and DESELECTED events alike.
		combo.addItemListener(new FontNameItemListener());
		return combo;
	}

	protected IdeJComboBox createFontNameBox() {
		return new IdeJComboBox();
	}

	protected abstract void onFontNameChanged(ItemEvent e);

	protected JLabel getSizeLabel() {
		if (sizeLabel == null) {
			sizeLabel = createSizeLabel();
			configureSizeLabel(sizeLabel);
		}
		return sizeLabel;
	}

	protected JLabel configureSizeLabel(JLabel fontSizeLabel) {
		fontSizeLabel.setDoubleBuffered(true);
		fontSizeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		fontSizeLabel.setName("PreferencesLabel1");
		fontSizeLabel.setText("Size :");
		fontSizeLabel.setBounds(20, 60, 72, 22);
		fontSizeLabel.setPreferredSize(new Dimension(72, 22));
		return fontSizeLabel;
	}

	protected JLabel createSizeLabel() {
		return new JLabel();
	}

	protected IdeJComboBox getFontSizeBox() {
		// Cached in fontComboBox, which holds the font size box.
		if (fontComboBox == null) {
			fontComboBox = createFontSizeBox();
			configureFontSizeBox(fontComboBox);
		}
		return fontComboBox;
	}

	protected IdeJComboBox configureFontSizeBox(IdeJComboBox fontSizeCombo) {
		fontSizeCombo.setName("FontSize");
		fontSizeCombo.setBounds(120, 60, 72, 22);
		fontSizeCombo.setPreferredSize(new Dimension(72, 22));
		fontSizeCombo.addItemListener(new FontSizeItemListener());

		return fontSizeCombo;
	}

	protected IdeJComboBox createFontSizeBox() {
		return new IdeJComboBox();
	}

	protected abstract void onFontSizeChanged(ItemEvent e);

	private JPanel fontExamplePanel;

	protected JPanel getFontExamplePanel() {
		if (fontExamplePanel == null) {
			// Built by the generic createPanel rather than a dedicated factory.
			fontExamplePanel = createPanel();
			configureFontExamplePanel(fontExamplePanel);
		}
		return fontExamplePanel;
	}

	protected JPanel configureFontExamplePanel(JPanel examplePanel) {
		examplePanel.setDoubleBuffered(false);
		examplePanel.setName("PreferencesTitledBorderExample");
		examplePanel.setBorder(new TitledBorder("Font Example"));
		examplePanel.setBounds(67, 242, 328, 100);
		examplePanel.setPreferredSize(new Dimension(328, 100));
		examplePanel.setMinimumSize(examplePanel.getPreferredSize());
		// Null layout keeps the example label at the bounds its configure method gives it.
		examplePanel.setLayout(null);
		examplePanel.add(getFontExampleLabel());
		return examplePanel;
	}

	protected class AutoEndBracketsActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			onAutoEndBracketsAction(e);
		}
	}

	protected class AutoCommentActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			onAutoCommentAction(e);
		}
	}

	protected class TabSizeChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			onTabSizeChanged(e);
		}
	}

	protected class IndentationStepChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			onIndentStepChanged(e);
		}
	}

	protected class IndentationBracesChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			onIndentBracesChanged(e);
		}
	}

	/**
	 * Property changes of every name on the split pane pass through here unfiltered.
	 */
	protected class SplitterPropertyListener implements PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			onSplitterPropertyChanged(evt);
		}
	}

	/**
	 * Static listener holding its panel; only mouseReleased is overridden, so other mouse events
	 * fall to MouseAdapter's empty methods.
	 */
	protected static class MacroTableMouseListener extends MouseAdapter {
		private final EditorOptionsPanel outer;

		protected MacroTableMouseListener(EditorOptionsPanel outer) {
			this.outer = outer;
		}

		public void mouseReleased(java.awt.event.MouseEvent e) {
			outer.onMacroTableMouseReleased(e);
		}
	}

	protected class OpeningBracesChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			onOpeningBracesChanged(e);
		}
	}

	protected class FontNameItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			onFontNameChanged(e);
		}
	}

	protected class FontSizeItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			onFontSizeChanged(e);
		}
	}

// Macro menu items and their separators, icon loading, and the nested listeners
// that forward events to the panel's handlers.

    private JScrollPane colorListScroll;
    private IdeRGBWhell colorWheel2;
    private JLabel bottomDividerLabel;
    private JCheckBox autoIndentBox2;
    private JLabel footerLabel;
    private JLabel fileLabel;
    private JLabel countLabel;
    private JLabel hintLabel2;
    private JLabel commentLabel;
    private JMenuItem sortMenuItem;
    private JMenuItem changeTitleMenuItem;
    private JSeparator separator1;
    private JMenuItem addMenuItem;

    /**
     * Lazily builds the item once per panel. The field is assigned before configuring, so a call
     * back into this getter during configuration sees the same instance. Configuring only once
     * matters because configureSortMenuItem adds a new listener on every call; calling it again on
     * the same item would run reloadMacros twice per click.
     */
    protected JMenuItem getSortMenuItem() {
        if (sortMenuItem == null) {
            sortMenuItem = createSortMenuItem();
            configureSortMenuItem(sortMenuItem);
        }
        return sortMenuItem;
    }

    protected JMenuItem configureSortMenuItem(JMenuItem item) {
        item.setName("MacrosMenuItemSort");
        item.setText("Sort by name");
        item.addActionListener(new SortMacrosListener());
        return item;
    }

    protected JMenuItem createSortMenuItem() {
        return new JMenuItem();
    }

    /**
     * Called by the Sort by name menu item through SortMacrosListener.
     */
    protected abstract void reloadMacros(ActionEvent event);

    protected JSeparator getSeparator3() {
        if (lineSeparator == null) {
            // Cached in lineSeparator; built by createSeparator4 and named JSeparator.
            lineSeparator = createSeparator4();
            configureSeparator4(lineSeparator);
        }
        return lineSeparator;
    }

    protected JSeparator configureSeparator4(JSeparator separator) {
        separator.setName("JSeparator");
        return separator;
    }

    protected JSeparator createSeparator4() {
        return new JSeparator();
    }

    protected JMenuItem getRenameMenuItem() {
        if (menuItem2 == null) {
            // Cached in menuItem2, which holds the Rename item.
            menuItem2 = createRenameMenuItem();
            configureRenameMenuItem(menuItem2);
        }
        return menuItem2;
    }

    protected JMenuItem configureRenameMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemRename");
        item.setText("Rename");
        // Rename calls editMacroName, while the Change title item calls editMacroText.
        item.addActionListener(new RenameMacroListener());
        return item;
    }

    protected JMenuItem createRenameMenuItem() {
        return new JMenuItem();
    }

    protected abstract void editMacroName(ActionEvent event);

    protected JMenuItem getChangeTitleMenuItem() {
        if (changeTitleMenuItem == null) {
            changeTitleMenuItem = createChangeTitleMenuItem();
            configureChangeTitleMenuItem(changeTitleMenuItem);
        }
        return changeTitleMenuItem;
    }

    protected JMenuItem configureChangeTitleMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemChangeTitle");
        item.setText("Change title");
        item.addActionListener(new ChangeTitleListener());
        return item;
    }

    protected JMenuItem createChangeTitleMenuItem() {
        return new JMenuItem();
    }

    protected abstract void editMacroText(ActionEvent event);

    protected JSeparator getSeparator1() {
        if (separator1 == null) {
            // The second menu separator, between Change title and Add new macro.
            separator1 = createSeparator1();
            configureSeparator1(separator1);
        }
        return separator1;
    }

    protected JSeparator configureSeparator1(JSeparator separator) {
        separator.setName("JSeparator1");
        return separator;
    }

    protected JSeparator createSeparator1() {
        return new JSeparator();
    }

    protected JMenuItem getAddMenuItem() {
        if (addMenuItem == null) {
            addMenuItem = createAddMenuItem();
            configureAddMenuItem(addMenuItem);
        }
        return addMenuItem;
    }

    protected JMenuItem configureAddMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemAdd");
        item.setText("Add new macro");
        item.addActionListener(new AddMacroListener());
        return item;
    }

    protected JMenuItem createAddMenuItem() {
        return new JMenuItem();
    }

    protected abstract void addMacro(ActionEvent event);

    protected JMenuItem getRemoveMenuItem() {
        if (menuItem == null) {
            // Cached in menuItem, which holds the Remove item.
            menuItem = createRemoveMenuItem();
            configureRemoveMenuItem(menuItem);
        }
        return menuItem;
    }

    protected JMenuItem configureRemoveMenuItem(JMenuItem item) {
        item.setName("MacroMenuItemRemove");
        item.setText("Remove");
        item.addActionListener(new RemoveMacroListener());
        return item;
    }

    protected JMenuItem createRemoveMenuItem() {
        return new JMenuItem();
    }

    protected abstract void removeMacro(ActionEvent event);

    /**
     * Tries three lookups in order and returns the first icon found, or null. With
     * images/IdeStar.gif: first relative to the runtime class's package, then from the root of the
     * system class path, then as a URL, which fails for this path because it has no protocol.
     */
    protected ImageIcon loadIcon(String path) {
        URL url = null;
        try {
            // getClass() is the runtime subclass, so a relative path resolves against the
            // subclass's package; a missing resource gives a null URL, the ImageIcon constructor
            // throws on it, and the catch falls through to the next lookup.
            ImageIcon icon = new ImageIcon(getClass().getResource(path));
            if (icon != null) {
                return icon;
            }
        } catch (Throwable exc) {
        }
        try {
            // Resolves from the root of the system class path, ignoring packages.
            url = ClassLoader.getSystemResource(path);
        } catch (Throwable exc) {
        }
        if (url == null) {
            try {
                // Last resort: the path as a complete URL, for example with file: or http:; a bare
                // relative path has no protocol and throws MalformedURLException.
                url = new URL(path);
            } catch (Throwable exc) {
                // Reported through logError, then null goes back to the caller; the callers here
                // pass it straight to setIcon.
                logError(exc);
                return null;
            }
        }
        // A URL that was found but holds no readable image still yields an ImageIcon; its
        // getImageLoadStatus reports the failure.
        return new ImageIcon(url);
    }

    /**
     * Empty by default, so failed icon loads are silent unless a subclass overrides this.
     */
    protected void logError(Throwable th) {
    }

    protected class RemoveMacroListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            removeMacro(event);
        }
    }

    protected class AddMacroListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            addMacro(event);
        }
    }

    protected class ChangeTitleListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            editMacroText(event);
        }
    }

    protected class RenameMacroListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            editMacroName(event);
        }
    }

    protected class SortMacrosListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            reloadMacros(event);
        }
    }

    /**
     * Static show listener attached to the goto frame; it calls onGotoFrameShown.
     */
    protected static class DialogShownListener extends ComponentAdapter {

        private final EditorOptionsPanel outer;

        protected DialogShownListener(EditorOptionsPanel outer) {
            this.outer = outer;
        }

        public void componentShown(ComponentEvent event) {
            outer.onGotoFrameShown(event);
        }
    }
}
