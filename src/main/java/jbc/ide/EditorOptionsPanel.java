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

// Builds the preferences dialog and its tabs; event handling is left to subclasses.
abstract class EditorOptionsPanel {

  protected class SyntaxSelectionListener implements ListSelectionListener {

    /**
     * Forwards every selection event, including the intermediate ones where getValueIsAdjusting()
     * is true during a mouse drag. loadSyntaxStyle must tolerate repeated calls for one gesture.
     */
    public void valueChanged(ListSelectionEvent e) {
      loadSyntaxStyle(e);
    }
  }

  /**
   * Static, so it holds the owner only through the explicit reference passed in, unlike the inner
   * listener classes that capture the enclosing instance.
   */
  protected static class SyntaxFocusListener extends FocusAdapter {

    private final EditorOptionsPanel adaptee;

    protected SyntaxFocusListener(EditorOptionsPanel owner) {

      adaptee = owner;
    }

    /**
     * Focus gain reloads the style even when the selection is unchanged, since valueChanged fires
     * only on a change.
     */
    public void focusGained(FocusEvent event) {

      adaptee.loadSyntaxStyleOnFocus(event);
    }
  }

  protected class ColorSelectionListener implements ListSelectionListener {

    /**
     * Forwards every selection event, adjusting ones included, so loadSelectedColor may run
     * several times per gesture.
     */
    public void valueChanged(ListSelectionEvent e) {
      loadSelectedColor(e);
    }
  }

  protected static class ColorFocusListener extends FocusAdapter {

    private final EditorOptionsPanel adaptee;

    protected ColorFocusListener(EditorOptionsPanel owner) {
      adaptee = owner;
    }

    /**
     * Lets the subclass reload the wheel when focus returns to the list without a new selection.
     */
    public void focusGained(FocusEvent event) {
      adaptee.loadSelectedColorOnFocus(event);
    }
  }

  /**
   * Listener for frame-level visibility changes.  Delegates to the owning panel.
   */
  protected static class FrameVisibilityListener extends ComponentAdapter {

    private final EditorOptionsPanel owner;

    protected FrameVisibilityListener(EditorOptionsPanel owner) {

      this.owner = owner;
    }

    public void componentHidden(ComponentEvent e) {

      owner.onComponentHidden(e);
    }

    public void componentShown(ComponentEvent e) {

      owner.onComponentShown(e);
    }
  }

  private IdeInternalFrame dialogPreferences;
  private JTabbedPane tabbedPane;
  // Colors tab
  private JPanel colorPanel;
  private JPanel colorContentPanel;
  private JList optionList;
  private JScrollPane colorList_ScrollPane;
  private JPanel preferencesPanel;
  private IdeRGBWhell RGBWhell;
  private EtchedBorder etched;
  private JPanel Panel3;
  private JButton ReDefault;
  private JButton ReDefault_A;
  // Syntax Colors tab
  private JPanel syntax_panel;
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
   * Builds nothing. All components are created on demand, starting from getPreferencesFrame.
   */
  protected EditorOptionsPanel() {}

  /** Gets (lazily creating) the cached dialog frame. */
  protected IdeInternalFrame getPreferencesFrame() {

    // The field is assigned before configureFrame runs, so any configure step that calls back into
    // this getter gets the cached frame rather than building a second one. Every other lazy getter
    // in this class follows the same create-then-configure order for the same reason.
    if (dialogPreferences == null) {
      dialogPreferences = createFrame();
      configureFrame(dialogPreferences);
    }
    return dialogPreferences;
  }

  /** Configures the dialog frame properties, sub-panel, and listeners. */
  protected IdeInternalFrame configureFrame(IdeInternalFrame frame) {

    frame.setClosable(true);
    // Closing only hides the frame, so the instance cached in dialogPreferences stays valid and is
    // reused on the next open. Hiding also fires componentHidden, which reaches onComponentHidden
    // through FrameVisibilityListener.
    frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    frame.setName("DialogPreferences");
    frame.setTitle("Visual Must Editor - Preferences");
    frame.setBounds(21, 37, 481, 531);
    frame.getContentPane().add(getTabbedPane(), BorderLayout.CENTER);
    frame.addComponentListener(new FrameVisibilityListener(this));
    return frame;
  }

  /**
   * Factory hook. Overriding it supplies a different frame instance, and configureFrame still runs
   * on the result.
   */
  protected IdeInternalFrame createFrame() {

    return new IdeInternalFrame();
  }

  /** Called when the hosting frame is hidden. */
  protected abstract void onComponentHidden(ComponentEvent e);

  /** Called when the hosting frame becomes visible. */
  protected abstract void onComponentShown(ComponentEvent e);

  /** Gets (lazily creating) the cached tabbed pane. */
  protected JTabbedPane getTabbedPane() {

    if (tabbedPane == null) {
      tabbedPane = createTabbedPane();
      configureTabbedPane(tabbedPane);
    }
    return tabbedPane;
  }

  /** Configures tabs and their order. */
  protected JTabbedPane configureTabbedPane(JTabbedPane pane) {

    pane.setDoubleBuffered(true);
    pane.setName("TabbedPane");
    // Tab indices must be inserted in this order: insertTab accepts an index from 0 up to the
    // current tab count, so inserting index 11 before 0 to 10 exist would throw
    // IndexOutOfBoundsException. Each panel getter is called twice per line, and the second call
    // returns the cached instance, so the tab and its tooltip refer to the same panel.
    pane.insertTab("Colors", null, getColorPanel(), getColorPanel().getToolTipText(), 0);
    pane.insertTab("Syntax Colors", null, getSyntaxPanel(), getSyntaxPanel().getToolTipText(), 1);
    pane.insertTab("Look And Feel", null, getLookAndFeelPanel(), getLookAndFeelPanel().getToolTipText(), 2);
    pane.insertTab("Options", null, getOptionsPanel(), getOptionsPanel().getToolTipText(), 3);
    pane.insertTab("Source Code", null, getSourceCodePanel(), getSourceCodePanel().getToolTipText(), 4);
    pane.insertTab("Macros", null, getMacrosPanel(), getMacrosPanel().getToolTipText(), 5);
    pane.insertTab("Fonts", null, getFontSettingsPanel(), getFontSettingsPanel().getToolTipText(), 6);
    pane.insertTab("Compiler", null, getCompilerPanel(), getCompilerPanel().getToolTipText(), 7);
    pane.insertTab("Viewer", null, getViewerPanel(), getViewerPanel().getToolTipText(), 8);
    pane.insertTab("Debugger", null, getDebuggerPanel(), getDebuggerPanel().getToolTipText(), 9);
    pane.insertTab("DocPaths", null, getDocsPathPanel(), getDocsPathPanel().getToolTipText(), 10);
    pane.insertTab("Recovery Manager", null, getRecoveryManagerPanel(), getRecoveryManagerPanel().getToolTipText(), 11);
    return pane;
  }

  /**
   * Factory hook. Configuration is applied to whatever instance it returns.
   */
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

    // Double buffering is turned off on the inner panels. Painting still goes through the frame
    // and the double-buffered tabbed pane.
    panel.setDoubleBuffered(false);
    panel.setName("Panel2");
    // This panel is placed CENTER in a BorderLayout parent, so the layout replaces these bounds.
    // The preferred size carries the intended 463 x 434.
    panel.setBounds(0, 0, 463, 434);
    panel.setPreferredSize(new Dimension(463, 434));
    panel.setLayout(new BorderLayout(5, 5));
    // The list goes WEST, the wheel CENTER and the buttons SOUTH. The CENTER region absorbs any
    // extra space when the frame is resized.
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

    pane.setName("ColorList_ScrollPane");
    pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    pane.setViewportView(getColorList());
    // Under the parent BorderLayout, WEST keeps the preferred width of 146 and stretches the
    // height. The bounds and the 364 height are replaced on layout.
    pane.setBounds(0, -1, 146, 364);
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
    list.addFocusListener(new ColorFocusListener(this));
    list.addListSelectionListener(new ColorSelectionListener());
    return list;
  }

  protected JList createColorList() {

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
    // The parent uses BorderLayout, which overwrites these bounds at the next validation,
    // including the negative y. Only the 463 x 434 preferred size affects how the CENTER region is
    // sized.
    panel.setBounds(270, -123, 463, 434);
    panel.setPreferredSize(new Dimension(463, 434));
    // FlowLayout keeps the wheel at its preferred size and centres it horizontally, so the wheel
    // does not stretch with the panel.
    panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    panel.setBorder(
        new CompoundBorder(panel.getBorder(), getColorBorder()));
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
    // Pins the minimum to the preferred 298 x 349, so layouts that honour minimum size will not
    // shrink the wheel below it.
    wheel.setMinimumSize(wheel.getPreferredSize());
    // Each wheel change reaches storeSelectedColor, including changes made while the subclass
    // loads a color into the wheel.
    wheel.addChangeListener(new ColorRgbListener());
    return wheel;
  }

  protected IdeRGBWhell createColorWheel() {

    return new IdeRGBWhell();
  }

  /** Called when the color wheel changes. */
  protected abstract void storeSelectedColor(ChangeEvent e);

  /** Gets (lazily creating) the cached etched border for the color preferences panel. */
  protected EtchedBorder getColorBorder() {

    if (etched == null) {
      etched = createColorBorder();
    }
    return etched;
  }

  protected EtchedBorder createColorBorder() {

    // Null highlight and shadow colors make the etched line derive its shades from the component's
    // background when painted, so it follows the look and feel. The instance is cached and could
    // be shared.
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
    // In the SOUTH region the preferred height of 80 is kept. The buttons occupy y 18 to 54 within
    // it.
    panel.setPreferredSize(new Dimension(463, 80));
    // With a null layout, setBounds on each child alone decides placement, and preferred sizes are
    // ignored. Any child added here without bounds is zero-sized and invisible. The buttons sit at
    // x 18 and x 168, each 124 wide, leaving a 26 px gap (18 + 124 = 142, then 168 − 142 = 26).
    panel.setLayout(null);
    panel.add(getColorDefaultButton());
    panel.add(getColorDefaultAllButton());
    return panel;
  }

  /**
   * Factory hook. The returned panel is switched to a null layout by configureColorButtonPanel.
   */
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

    // The button cannot become the root pane's default button, so pressing Enter in the dialog
    // never triggers a reset.
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("ColorDefault");
    button.setText("Default");
    button.setBounds(18, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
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

    // Not default-capable, so Enter does not reset every color.
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("ColorDefaultAll");
    button.setText("Default for all");
    button.setBounds(168, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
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
    // Same arrangement as the color tab: list WEST, wheel CENTER and buttons SOUTH.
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
    pane.setViewportView(getSyntaxList());
    // In the WEST region only the preferred width of 146 holds. The height follows the panel, and
    // these bounds are replaced on layout.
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
    // The bounds are replaced by the parent BorderLayout on layout. The 463 x 339 preferred size
    // is what the layout uses.
    panel.setBounds(263, -94, 463, 339);
    panel.setPreferredSize(new Dimension(463, 339));
    panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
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
    // Same as the color wheel: the minimum is pinned to the preferred 298 x 349.
    wheel.setMinimumSize(wheel.getPreferredSize());
    // Wheel changes on this tab reach storeSyntaxColor, kept apart from the color tab's
    // storeSelectedColor.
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
    // Null layout, as in the color button panel, so the font type label and combo box added below
    // need their own bounds to show. The two buttons reuse the same coordinates as the color tab,
    // so both tabs line up.
    panel.setLayout(null);
    panel.add(getSyntaxDefaultButton());
    panel.add(getSyntaxDefaultAllButton());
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

    // Not default-capable, so Enter does not reset the selected syntax style.
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("SyntaxDefault");
    button.setText("Default");
    button.setBounds(18, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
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

    // Not default-capable, so Enter does not reset all syntax styles.
    button.setDefaultCapable(false);
    button.setHorizontalTextPosition(SwingConstants.RIGHT);
    button.setName("SyntaxDefaultAll");
    button.setText("Default for all");
    button.setBounds(168, 18, 124, 36);
    button.setPreferredSize(new Dimension(124, 36));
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
      syntaxFontTypeLabel = createFontTypeLabel();
      configureFontTypeLabel(syntaxFontTypeLabel);
    }
    return syntaxFontTypeLabel;
  }

  /**
   * This inner class captures the enclosing panel, and the call below goes to the subclass's
   * storeSyntaxColor.
   */
  protected class SyntaxRgbListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {
      storeSyntaxColor(e);
    }
  }

  protected class ColorRgbListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {
      storeSelectedColor(e);
    }
  }

  /**
   * One instance is created per button in its configure method, so each press calls resetColor
   * exactly once.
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
}
