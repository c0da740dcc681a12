/*
 * Builds an internal preferences window with six top-level tabs, the first of which holds five
 * more tabs, and turns every user edit into a call to an abstract hook that a subclass must
 * supply. Each widget has three methods: a create method makes the bare component, a configure
 * method sets its look and places its children, and a getter caches the result in a private field,
 * so a widget is built once however often it is asked for. Construction calls configureFrame,
 * which asks for the main tab pane and through it builds the whole tree of getters. The listener
 * classes at the end forward component, frame, action, change, item and focus events to the
 * matching on... hooks. Closing only hides the frame, so the cached widgets keep their state until
 * it is shown again.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Abstract because every on... hook is left to a subclass, which reads and presets the widgets
 * through the protected getters. The create and configure methods are protected as well, so a
 * subclass can swap a component type or change its setup without touching the layout code that
 * places it.
 */
abstract class PreferencesFrame extends JInternalFrame {

  /**
   * Holds the same object as this, because configureFrame returns the frame it was given.
   */
  private JInternalFrame frame;

  /**
   * Null until getMainTabs first runs, which happens during construction through configureFrame.
   */
  private JTabbedPane mainTabs;
  /**
   * Nested tab pane that becomes main tab 0 and carries the Border, Marker, Group, Emphasis and
   * Grid pages.
   */
  private JTabbedPane trackingTabs;
  /**
   * Border page: a three-way radio choice, a size spinner, an example label and a wheel, each
   * wired to its own hook.
   */
  private JPanel borderPanel;
  private JPanel borderTypePanel;
  private JRadioButton borderNoButton;
  private JRadioButton border2DButton;
  private JRadioButton border3DButton;
  private JPanel borderSizePanel;
  private JLabel borderSizeLabel;
  private IdeSpinButton borderSizeSpin;
  private JLabel borderExampleLabel;
  private IdeRGBWhell borderWheel;

  /**
   * Marker page: the same layout as the Border page, with a single check box in place of the radio
   * choice.
   */
  private JPanel markerPanel;
  private JCheckBox markerCheck;
  private JPanel markerSizePanel;
  private JLabel markerSizeLabel;
  private IdeSpinButton markerSizeSpin;
  private JLabel markerExampleLabel;
  private IdeRGBWhell markerWheel;

  /**
   * Group page: like the Border page, but its radio choice offers only 2D and 3D.
   */
  private JPanel groupPanel;
  private JPanel groupTypePanel;
  private JRadioButton group2DButton;
  private JRadioButton group3DButton;
  private JPanel groupSizePanel;
  private JLabel groupSizeLabel;
  private IdeSpinButton groupSizeSpin;
  private JLabel groupExampleLabel;
  private IdeRGBWhell groupWheel;

  /**
   * Emphasis page: two picture labels above a bordered row of three radio buttons.
   */
  private JPanel emphasisPanel;
  private JLabel emphasisIcon1Label;
  private JLabel emphasisIcon2Label;
  private JPanel emphasisTypePanel;
  private JRadioButton emphasisType1Button;
  private JRadioButton emphasisType2Button;
  private JRadioButton emphasisType3Button;
  /**
   * Titled border drawn around the emphasis radio buttons; it is cached so getEmphasisBorder hands
   * out one instance.
   */
  private TitledBorder emphasisBorder;

  /**
   * Grid page: an outer panel that only adds spacing, and an inner panel that places the X and Y
   * spinners at absolute positions.
   */
  private JPanel gridPanel;
  private JPanel gridInnerPanel;
  private JLabel gridXLabel;
  private IdeSpinButton gridXSpin;
  private JLabel gridYLabel;
  private IdeSpinButton gridYSpin;

  /**
   * Look and Feel page, including three tooltip delay spinners and note labels that show only the
   * star icon.
   */
  private JPanel lookPanel;
  private JLabel lookLabel;
  private IdeJComboBox lookCombo;
  private JLabel dragModeLabel;
  private JLabel dragModeNoteLabel;
  private IdeJComboBox dragModeCombo;
  private JLabel treeStyleLabel;
  private JLabel treeStyleNoteLabel;
  private IdeJComboBox treeStyleCombo;
  private JCheckBox treeviewLargeIconsCheck;
  private JSeparator separator2;
  private JCheckBox toolTipEnabledCheck;
  private JLabel toolTipDelayLabel;
  private IdeSpinButton toolTipInitialSpin;
  private JLabel dismissDelayLabel;
  private IdeSpinButton dismissDelaySpin;
  private JLabel reshowDelayLabel;
  private IdeSpinButton reshowDelaySpin;
  private JSeparator separator;
  private JLabel lookNoteLabel;

  /**
   * Options page, laid out as two columns where each label's span also covers its control's cell.
   */
  private JPanel optionsPanel;
  private JCheckBox focusOnClickCheck;
  private JCheckBox simpleDragArrowCheck;
  private JLabel samplePointerLabel;
  private JCheckBox showMethodCheck;
  private JLabel eventPaneLabel;
  private IdeJComboBox eventPaneCombo;
  private JLabel showPopupXLabel;
  private IdeSpinButton showPopupXSpin;
  private JLabel showPopupYLabel;
  private IdeSpinButton showPopupYSpin;
  private JLabel imageFiltersLabel;
  private JTextField imageFiltersField;
  private JCheckBox animatedImageCheck;
  private JLabel animatedNoteLabel;
  private JCheckBox awtBasicCheck;
  private JCheckBox blendingCheck;
  private JSeparator separator1;
  private JLabel optionNoteLabel;

  /**
   * Source Code page: five check boxes followed by four label and control pairs.
   */
  private JPanel sourcePanel;
  private JCheckBox addMethodBottomCheck;
  private JCheckBox openingBracesCheck;
  private JCheckBox autoRenameCheck;
  private JCheckBox tryCatchCheck;
  private JCheckBox genDefaultOptionsCheck;
  private JLabel indentationStepLabel;
  private IdeSpinButton indentationStepSpin;
  private JLabel indentationBracesLabel;
  private IdeSpinButton indentationBracesSpin;
  private JLabel eventAbbrevLabel;
  private IdeJComboBox eventAbbrevCombo;
  private JLabel exceptionAbbrevLabel;
  private IdeJComboBox exceptionAbbrevCombo;

  /**
   * DocPaths page: one path field and two hint labels inside a titled panel.
   */
  private JPanel docPathsPanel;
  private JPanel docPathsTitledPanel;
  /**
   * Padding placed inside the Documentation Paths titled border; getEmptyBorder builds it on first
   * use.
   */
  private EmptyBorder emptyBorder;
  private JTextField docsPathField;
  private JLabel docsHintLabel1;
  private JLabel docsHintLabel2;

  /**
   * Recovery Manager page: one check box, a directory field and a spinner.
   */
  private JPanel recoveryPanel;
  private JCheckBox recoveryAlwaysSyncCheck;
  private JLabel backupDirLabel;
  private JTextField backupsDirField;
  private JLabel backupsMaxLabel;
  private IdeSpinButton backupsMaxSpin;


  /**
   * The whole widget tree is built here. Java runs this constructor before the subclass's field
   * initializers and constructor body, so any subclass override of a create or configure method,
   * or of loadIcon, runs before the subclass's own fields are set.
   */
  protected PreferencesFrame() {
    frame = configureFrame(this);
    return;
  }


  /**
   * Returns this instance as its JInternalFrame type, the same object the frame field holds.
   */
  protected JInternalFrame getFrame() {
    return this;
  }


  /**
   * Sets up the frame and fills its content pane; the constructor passes this, and the same object
   * comes back. The getMainTabs call is what builds every page, so the full widget tree exists
   * before the constructor returns.
   */
  protected JInternalFrame configureFrame(JInternalFrame f) {
    f.setClosable(true);
    // HIDE_ON_CLOSE makes the close button call setVisible(false) instead of disposing the frame,
    // so componentHidden fires and the frame can be shown again with the same widget state.
    f.setDefaultCloseOperation(HIDE_ON_CLOSE);
    f.setDoubleBuffered(true);
    // loadIcon returns null when every lookup fails, and that null goes straight to setFrameIcon.
    f.setFrameIcon(loadIcon("images/IdeVM.gif"));
    f.setName("PreferencesIFrame");
    f.setTitle("Visual Must - Preferences");
    f.setVisible(true);
    // 18 px right and 32 px down, 448 wide and 569 high, in the coordinates of the container that
    // holds the frame.
    f.setBounds(18, 32, 448, 569);
    // CENTER gives the tab pane the whole content area; the getter call here triggers the lazy
    // build of all six pages.
    f.getContentPane().add(getMainTabs(), BorderLayout.CENTER);

    // Both listeners are static classes, so they receive the frame explicitly and call its hooks
    // through that reference.
    f.addComponentListener(new FrameVisibilityListener(this));
    f.addInternalFrameListener(new FrameDeactivatedListener(this));

    return f;
  }


  /**
   * Hooks for showing, hiding and deactivation of the frame; they are the points where a subclass
   * can act on the frame as a whole rather than on one widget.
   */
  protected abstract void onComponentHidden(ComponentEvent e);
  protected abstract void onComponentShown(ComponentEvent e);
  protected abstract void onInternalFrameDeactivated(InternalFrameEvent e);


  /**
   * Lazy getter. The field is assigned before configure runs, so a configure method that asks for
   * this pane again gets the half-built instance instead of recursing. Every widget getter below
   * follows the same order: create, store in the field, then configure.
   */
  protected JTabbedPane getMainTabs() {
    if (mainTabs == null) {
      mainTabs = createMainTabs();
      configureMainTabs(mainTabs);
    }
    return mainTabs;
  }


  /**
   * Each tab's tooltip is read from its page, and no configure method in this class sets one, so
   * these tooltips stay null unless an override sets them. Every line calls its page getter twice,
   * which yields one component only because the getters cache.
   */
  protected JTabbedPane configureMainTabs(JTabbedPane p) {
    p.setDoubleBuffered(true);
    p.setName("TabbedPane");
    // insertTab requires the index to be no greater than the current tab count, so these lines
    // must stay in ascending order. For example, inserting at index 3 while only two tabs exist
    // throws IndexOutOfBoundsException.
    p.insertTab("Tracking", null, getTrackingTabs(), getTrackingTabs().getToolTipText(), 0);
    p.insertTab("Look and Feel", null, getLookPanel(), getLookPanel().getToolTipText(), 1);
    p.insertTab("Options", null, getOptionsPanel(), getOptionsPanel().getToolTipText(), 2);
    p.insertTab("Source Code", null, getSourcePanel(), getSourcePanel().getToolTipText(), 3);
    p.insertTab("DocPaths", null, getDocPathsPanel(), getDocPathsPanel().getToolTipText(), 4);
    p.insertTab("Recovery Manager", null, getRecoveryPanel(), getRecoveryPanel().getToolTipText(), 5);

    return p;
  }


  /**
   * Factory hook: an override can return a JTabbedPane subclass and still get the six tabs
   * inserted by configureMainTabs.
   */
  protected JTabbedPane createMainTabs() {
    return new JTabbedPane();
  }


  /**
   * Built when configureMainTabs asks for main tab 0; building it in turn builds the five tracking
   * pages.
   */
  protected JTabbedPane getTrackingTabs() {
    if (trackingTabs == null) {
      trackingTabs = createTrackingTabs();
      configureTrackingTabs(trackingTabs);
    }
    return trackingTabs;
  }


  /**
   * The same ordering rule as the main tabs applies: indices 0 to 4 go in ascending order, so each
   * one stays within the count.
   */
  protected JTabbedPane configureTrackingTabs(JTabbedPane p) {
    p.setDoubleBuffered(true);
    p.setName("TabbedPaneTracking");
    p.insertTab("Border", null, getBorderPanel(), getBorderPanel().getToolTipText(), 0);
    p.insertTab("Marker", null, getMarkerPanel(), getMarkerPanel().getToolTipText(), 1);
    p.insertTab("Group", null, getGroupPanel(), getGroupPanel().getToolTipText(), 2);
    p.insertTab("Emphasis", null, getEmphasisPanel(), getEmphasisPanel().getToolTipText(), 3);
    p.insertTab("Grid", null, getGridPanel(), getGridPanel().getToolTipText(), 4);

    return p;
  }


  protected JTabbedPane createTrackingTabs() {
    return new JTabbedPane();
  }


  /**
   * First tracking page; configureTrackingTabs asks for it twice, once for the tab content and
   * once for its tooltip.
   */
  protected JPanel getBorderPanel() {
    if (borderPanel == null) {
      borderPanel = createBorderPanel();
      configureBorderPanel(borderPanel);
    }
    return borderPanel;
  }


  /**
   * Builds a two-column grid: the type choice and the size panel share row 0, and the example
   * label and the wheel each span both columns in rows 1 and 2. Every weight is zero, so
   * GridBagLayout keeps each cell at its preferred size and centres the whole block in the page.
   */
  protected JPanel configureBorderPanel(JPanel p) {
    p.setName("PanelBorder");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    // One GridBagConstraints object serves every child. setConstraints stores a copy, so each
    // field changed afterwards affects only the children placed after that change.
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getBorderTypePanel(), c);
    p.add(getBorderTypePanel());
    c.gridx = 1;
    layout.setConstraints(getBorderSizePanel(), c);
    p.add(getBorderSizePanel());
    // gridwidth 2 from gridx 0 makes the next children span both columns, and the CENTER anchor
    // puts them in the middle of that span.
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(getBorderExampleLabel(), c);
    p.add(getBorderExampleLabel());
    c.gridy = 2;
    layout.setConstraints(getBorderWheel(), c);
    p.add(getBorderWheel());

    return p;
  }


  /**
   * Returns a plain JPanel, whose default FlowLayout configureBorderPanel then replaces with a
   * GridBagLayout.
   */
  protected JPanel createBorderPanel() {
    return new JPanel();
  }


  protected JPanel getBorderTypePanel() {
    if (borderTypePanel == null) {
      borderTypePanel = createBorderTypePanel();
      configureBorderTypePanel(borderTypePanel);
    }
    return borderTypePanel;
  }


  /**
   * Puts the No, 2D and 3D radio buttons in columns 0 to 2 of one row and joins them in a
   * ButtonGroup, so selecting one clears the others.
   */
  protected JPanel configureBorderTypePanel(JPanel p) {
    p.setName("Panel4");
    // The parent's GridBagLayout overwrites these bounds at layout time. The preferred and minimum
    // sizes are what it honours, and the minimum copies the preferred so the panel keeps 184 by 34
    // when space runs short.
    p.setBounds(36, 28, 184, 34);
    p.setPreferredSize(new Dimension(184, 34));
    p.setMinimumSize(p.getPreferredSize());
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getBorderNoButton(), c);
    p.add(getBorderNoButton());
    // The group lives only in this local variable. ButtonGroup.add registers it with each button's
    // model, which keeps it reachable and enforces the single selection. No button is selected
    // here, so the group starts empty until a subclass selects one.
    ButtonGroup bg = new ButtonGroup();
    bg.add(getBorderNoButton());
    c.gridx = 1;
    layout.setConstraints(getBorder2DButton(), c);
    p.add(getBorder2DButton());
    bg.add(getBorder2DButton());
    c.gridx = 2;
    layout.setConstraints(getBorder3DButton(), c);
    p.add(getBorder3DButton());
    bg.add(getBorder3DButton());

    return p;
  }


  protected JPanel createBorderTypePanel() {
    return new JPanel();
  }


  /**
   * configureBorderTypePanel asks for this button three times: for its constraints, to add it and
   * to join the group. Caching makes all three the same button.
   */
  protected JRadioButton getBorderNoButton() {
    if (borderNoButton == null) {
      borderNoButton = createBorderNoButton();
      configureBorderNoButton(borderNoButton);
    }
    return borderNoButton;
  }


  /**
   * setOpaque(false) lets the panel background show through. The action listener fires on a user
   * click or doClick, but not when setSelected changes the state in code, so a subclass that
   * presets the choice does not trigger onBorderNoAction.
   */
  protected JRadioButton configureBorderNoButton(JRadioButton b) {
    b.setDoubleBuffered(true);
    b.setHorizontalTextPosition(SwingConstants.RIGHT);
    b.setName("TrackingBorderNO");
    b.setOpaque(false);
    b.setText("No");
    b.setBounds(4, 6, 52, 22);
    b.setPreferredSize(new Dimension(52, 22));
    b.setMinimumSize(b.getPreferredSize());
    b.addActionListener(new BorderNoActionListener());

    return b;
  }


  protected JRadioButton createBorderNoButton() {
    return new JRadioButton();
  }


  /**
   * Runs on the event dispatch thread after the group has already made No the selection. It also
   * runs when No was already selected, so the hook can see the same choice twice in a row.
   */
  protected abstract void onBorderNoAction(ActionEvent e);


  protected JRadioButton getBorder2DButton() {
    if (border2DButton == null) {
      border2DButton = createBorder2DButton();
      configureBorder2DButton(border2DButton);
    }
    return border2DButton;
  }


  /**
   * Identical to the No button apart from text, name and listener; all three use a 52 by 22
   * preferred size, so the three grid columns come out equal.
   */
  protected JRadioButton configureBorder2DButton(JRadioButton b) {
    b.setDoubleBuffered(true);
    b.setHorizontalTextPosition(SwingConstants.RIGHT);
    b.setName("TrackingBorder2D");
    b.setOpaque(false);
    b.setText("2D");
    b.setBounds(67, 1, 52, 22);
    b.setPreferredSize(new Dimension(52, 22));
    b.setMinimumSize(b.getPreferredSize());
    b.addActionListener(new Border2DActionListener());

    return b;
  }


  protected JRadioButton createBorder2DButton() {
    return new JRadioButton();
  }


  protected abstract void onBorder2DAction(ActionEvent e);


  protected JRadioButton getBorder3DButton() {
    if (border3DButton == null) {
      border3DButton = createBorder3DButton();
      configureBorder3DButton(border3DButton);
    }
    return border3DButton;
  }


  /**
   * The x 187 and y -2 here lie outside the 184 px panel, but GridBagLayout replaces them and
   * places the button in column 2.
   */
  protected JRadioButton configureBorder3DButton(JRadioButton b) {
    b.setDoubleBuffered(true);
    b.setHorizontalTextPosition(SwingConstants.RIGHT);
    b.setName("TrackingBorder3D");
    b.setOpaque(false);
    b.setText("3D");
    b.setBounds(187, -2, 52, 22);
    b.setPreferredSize(new Dimension(52, 22));
    b.setMinimumSize(b.getPreferredSize());
    b.addActionListener(new Border3DActionListener());

    return b;
  }


  protected JRadioButton createBorder3DButton() {
    return new JRadioButton();
  }


  protected abstract void onBorder3DAction(ActionEvent e);


  protected JPanel getBorderSizePanel() {
    if (borderSizePanel == null) {
      borderSizePanel = createBorderSizePanel();
      configureBorderSizePanel(borderSizePanel);
    }
    return borderSizePanel;
  }


  /**
   * Puts the Size label in column 0 and the spinner in column 1 of a 130 by 34 panel, both
   * anchored EAST, so the pair sits at the right of their cells.
   */
  protected JPanel configureBorderSizePanel(JPanel p) {
    p.setName("Panel");
    p.setBounds(226, 28, 130, 34);
    p.setPreferredSize(new Dimension(130, 34));
    p.setMinimumSize(p.getPreferredSize());
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getBorderSizeLabel(), c);
    p.add(getBorderSizeLabel());
    c.gridheight = 512;
    c.gridx = 1;
    layout.setConstraints(getBorderSizeSpin(), c);
    p.add(getBorderSizeSpin());

    return p;
  }


  protected JPanel createBorderSizePanel() {
    return new JPanel();
  }


  protected JLabel getBorderSizeLabel() {
    if (borderSizeLabel == null) {
      borderSizeLabel = createBorderSizeLabel();
      configureBorderSizeLabel(borderSizeLabel);
    }
    return borderSizeLabel;
  }


  /**
   * Right alignment puts the text against the spinner in the next column.
   */
  protected JLabel configureBorderSizeLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalAlignment(SwingConstants.RIGHT);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("LabelTrackingSizeBorder");
    l.setText("Size :");
    l.setBounds(16, 6, 50, 22);
    l.setPreferredSize(new Dimension(50, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createBorderSizeLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getBorderSizeSpin() {
    if (borderSizeSpin == null) {
      borderSizeSpin = createBorderSizeSpin();
      configureBorderSizeSpin(borderSizeSpin);
    }
    return borderSizeSpin;
  }


  /**
   * Only this method attaches the change listener, so an override that does not call it leaves
   * onBorderSizeChanged unreachable.
   */
  protected IdeSpinButton configureBorderSizeSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("TrackingSizeBorder");
    s.setBounds(243, 6, 66, 22);
    s.setPreferredSize(new Dimension(66, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new BorderSizeChangeListener());

    return s;
  }


  protected IdeSpinButton createBorderSizeSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onBorderSizeChanged(ChangeEvent e);


  protected JLabel getBorderExampleLabel() {
    if (borderExampleLabel == null) {
      borderExampleLabel = createBorderExampleLabel();
      configureBorderExampleLabel(borderExampleLabel);
    }
    return borderExampleLabel;
  }


  /**
   * A 100 by 40 label centred on both axes. Nothing in this class changes it after the text is
   * set, so any sample styling is left to the hooks.
   */
  protected JLabel configureBorderExampleLabel(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.CENTER);
    l.setHorizontalTextPosition(SwingConstants.CENTER);
    l.setName("ExampleBorder1");
    l.setText("Example");
    l.setBounds(152, 64, 100, 40);
    l.setPreferredSize(new Dimension(100, 40));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createBorderExampleLabel() {
    return new JLabel();
  }


  /**
   * Row 2 of the Border page. Subclasses reach the wheel through this getter, since the field is
   * private.
   */
  protected IdeRGBWhell getBorderWheel() {
    if (borderWheel == null) {
      borderWheel = createBorderWheel();
      configureBorderWheel(borderWheel);
    }
    return borderWheel;
  }


  /**
   * Width worked out with the 5 px insets: row 0 needs 184 + 10 plus 130 + 10 = 334 px, while this
   * wheel across both columns needs 300 + 10 = 310, so row 0 sets the grid width and the wheel is
   * centred in the spare 24 px. The height adds up to 44 + 50 + 350 = 444 px.
   */
  protected IdeRGBWhell configureBorderWheel(IdeRGBWhell w) {
    w.setName("RGBWhellBorder");
    w.setBounds(30, 40, 300, 340);
    w.setPreferredSize(new Dimension(300, 340));
    w.setMinimumSize(w.getPreferredSize());
    w.addChangeListener(new BorderWheelChangeListener());

    return w;
  }


  protected IdeRGBWhell createBorderWheel() {
    return new IdeRGBWhell();
  }


  protected abstract void onBorderWheelChanged(ChangeEvent e);


  /**
   * Second tracking page, built when configureTrackingTabs inserts index 1.
   */
  protected JPanel getMarkerPanel() {
    if (markerPanel == null) {
      markerPanel = createMarkerPanel();
      configureMarkerPanel(markerPanel);
    }
    return markerPanel;
  }


  /**
   * The same three-row grid as the Border page. Only the size panel is anchored EAST here; the
   * check box in column 0 stays CENTER.
   */
  protected JPanel configureMarkerPanel(JPanel p) {
    p.setName("PanelMarker");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getMarkerCheck(), c);
    p.add(getMarkerCheck());
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getMarkerSizePanel(), c);
    p.add(getMarkerSizePanel());
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(getMarkerExampleLabel(), c);
    p.add(getMarkerExampleLabel());
    c.gridy = 2;
    layout.setConstraints(getMarkerWheel(), c);
    p.add(getMarkerWheel());

    return p;
  }


  protected JPanel createMarkerPanel() {
    return new JPanel();
  }


  protected JCheckBox getMarkerCheck() {
    if (markerCheck == null) {
      markerCheck = createMarkerCheck();
      configureMarkerCheck(markerCheck);
    }
    return markerCheck;
  }


  /**
   * At 184 px wide the check box matches the Border type panel, so this page's top row also needs
   * 184 + 10 + 130 + 10 = 334 px.
   */
  protected JCheckBox configureMarkerCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("TrackingMarker");
    c.setOpaque(false);
    c.setText("Tracking Marker");
    c.setBounds(26, 10, 184, 22);
    c.setPreferredSize(new Dimension(184, 22));
    c.setMinimumSize(c.getPreferredSize());
    // The listener fires after the check box has flipped its state, so the hook reads the new
    // value.
    c.addActionListener(new MarkerActionListener());

    return c;
  }


  protected JCheckBox createMarkerCheck() {
    return new JCheckBox();
  }


  /**
   * Called once per click; isSelected on getMarkerCheck already gives the state the user just
   * chose.
   */
  protected abstract void onMarkerAction(ActionEvent e);


  protected JPanel getMarkerSizePanel() {
    if (markerSizePanel == null) {
      markerSizePanel = createMarkerSizePanel();
      configureMarkerSizePanel(markerSizePanel);
    }
    return markerSizePanel;
  }


  /**
   * A copy of the border size panel's grid: label in column 0, spinner in column 1, both anchored
   * EAST.
   */
  protected JPanel configureMarkerSizePanel(JPanel p) {
    p.setName("Panel1");
    p.setBounds(-36, 378, 130, 34);
    p.setPreferredSize(new Dimension(130, 34));
    p.setMinimumSize(p.getPreferredSize());
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getMarkerSizeLabel(), c);
    p.add(getMarkerSizeLabel());
    c.gridx = 1;
    layout.setConstraints(getMarkerSizeSpin(), c);
    p.add(getMarkerSizeSpin());

    return p;
  }


  protected JPanel createMarkerSizePanel() {
    return new JPanel();
  }


  protected JLabel getMarkerSizeLabel() {
    if (markerSizeLabel == null) {
      markerSizeLabel = createMarkerSizeLabel();
      configureMarkerSizeLabel(markerSizeLabel);
    }
    return markerSizeLabel;
  }


  protected JLabel configureMarkerSizeLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalAlignment(SwingConstants.RIGHT);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("LabelTrackingSizeMarker");
    l.setText("Size :");
    l.setBounds(36, 1, 50, 22);
    l.setPreferredSize(new Dimension(50, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createMarkerSizeLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getMarkerSizeSpin() {
    if (markerSizeSpin == null) {
      markerSizeSpin = createMarkerSizeSpin();
      configureMarkerSizeSpin(markerSizeSpin);
    }
    return markerSizeSpin;
  }


  /**
   * Configured like the border spinner, including setLinear(true), but it forwards to its own
   * hook, onMarkerSizeChanged.
   */
  protected IdeSpinButton configureMarkerSizeSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("TrackingSizeMarker");
    s.setBounds(91, -1, 66, 22);
    s.setPreferredSize(new Dimension(66, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new MarkerSizeChangeListener());

    return s;
  }


  protected IdeSpinButton createMarkerSizeSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onMarkerSizeChanged(ChangeEvent e);


  protected JLabel getMarkerExampleLabel() {
    if (markerExampleLabel == null) {
      markerExampleLabel = createMarkerExampleLabel();
      configureMarkerExampleLabel(markerExampleLabel);
    }
    return markerExampleLabel;
  }


  /**
   * Same size and centring as the Border page's example label.
   */
  protected JLabel configureMarkerExampleLabel(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.CENTER);
    l.setHorizontalTextPosition(SwingConstants.CENTER);
    l.setName("ExampleBorder2");
    l.setText("Example");
    l.setBounds(152, 414, 100, 40);
    l.setPreferredSize(new Dimension(100, 40));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createMarkerExampleLabel() {
    return new JLabel();
  }


  protected IdeRGBWhell getMarkerWheel() {
    if (markerWheel == null) {
      markerWheel = createMarkerWheel();
      configureMarkerWheel(markerWheel);
    }
    return markerWheel;
  }


  /**
   * Same 300 by 340 size as the border wheel, so the Marker page's row 2 is laid out the same way.
   */
  protected IdeRGBWhell configureMarkerWheel(IdeRGBWhell w) {
    w.setName("RGBWhellMarker");
    w.setBounds(30, 40, 300, 340);
    w.setPreferredSize(new Dimension(300, 340));
    w.setMinimumSize(w.getPreferredSize());
    w.addChangeListener(new MarkerWheelChangeListener());

    return w;
  }


  protected IdeRGBWhell createMarkerWheel() {
    return new IdeRGBWhell();
  }


  protected abstract void onMarkerWheelChanged(ChangeEvent e);


  /**
   * Third tracking page, built when configureTrackingTabs inserts index 2.
   */
  protected JPanel getGroupPanel() {
    if (groupPanel == null) {
      groupPanel = createGroupPanel();
      configureGroupPanel(groupPanel);
    }
    return groupPanel;
  }


  /**
   * This page and its wheel turn double buffering off, while most other widgets turn it on. A
   * JComponent without its own buffer still paints into an ancestor's buffer when that ancestor is
   * double-buffered.
   */
  protected JPanel configureGroupPanel(JPanel p) {
    p.setDoubleBuffered(false);
    p.setName("PanelGroup");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getGroupTypePanel(), c);
    p.add(getGroupTypePanel());
    c.gridx = 1;
    layout.setConstraints(getGroupSizePanel(), c);
    p.add(getGroupSizePanel());
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(getGroupExampleLabel(), c);
    p.add(getGroupExampleLabel());
    c.gridy = 2;
    layout.setConstraints(getGroupWheel(), c);
    p.add(getGroupWheel());

    return p;
  }


  protected JPanel createGroupPanel() {
    return new JPanel();
  }


  protected JPanel getGroupTypePanel() {
    if (groupTypePanel == null) {
      groupTypePanel = createGroupTypePanel();
      configureGroupTypePanel(groupTypePanel);
    }
    return groupTypePanel;
  }


  /**
   * Two buttons in a 184 px wide panel. With zero weights the grid does not stretch, so the unused
   * width is split evenly to the left and right of the pair.
   */
  protected JPanel configureGroupTypePanel(JPanel p) {
    p.setName("Panel3");
    p.setBounds(164, 400, 184, 34);
    p.setPreferredSize(new Dimension(184, 34));
    p.setMinimumSize(p.getPreferredSize());
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getGroup2DButton(), c);
    p.add(getGroup2DButton());
    // A separate ButtonGroup from the Border page's, so the group choice and the border choice are
    // independent selections.
    ButtonGroup bg = new ButtonGroup();
    bg.add(getGroup2DButton());
    c.gridx = 1;
    layout.setConstraints(getGroup3DButton(), c);
    p.add(getGroup3DButton());
    bg.add(getGroup3DButton());

    return p;
  }


  protected JPanel createGroupTypePanel() {
    return new JPanel();
  }


  protected JRadioButton getGroup2DButton() {
    if (group2DButton == null) {
      group2DButton = createGroup2DButton();
      configureGroup2DButton(group2DButton);
    }
    return group2DButton;
  }


  /**
   * 44 px wide, while the 3D button is 52. Unlike the border radio buttons, neither group button
   * sets double buffering.
   */
  protected JRadioButton configureGroup2DButton(JRadioButton b) {
    b.setHorizontalTextPosition(SwingConstants.RIGHT);
    b.setName("TrackingGroup2D");
    b.setOpaque(false);
    b.setText("2D");
    b.setBounds(29, -1, 44, 22);
    b.setPreferredSize(new Dimension(44, 22));
    b.setMinimumSize(b.getPreferredSize());
    b.addActionListener(new Group2DActionListener());

    return b;
  }


  protected JRadioButton createGroup2DButton() {
    return new JRadioButton();
  }


  /**
   * Runs after the group has made 2D the only selected group type; it also runs on a repeat click
   * of an already selected 2D.
   */
  protected abstract void onGroup2DAction(ActionEvent e);


  protected JRadioButton getGroup3DButton() {
    if (group3DButton == null) {
      group3DButton = createGroup3DButton();
      configureGroup3DButton(group3DButton);
    }
    return group3DButton;
  }


  protected JRadioButton configureGroup3DButton(JRadioButton b) {
    b.setHorizontalTextPosition(SwingConstants.RIGHT);
    b.setName("TrackingGroup3D");
    b.setOpaque(false);
    b.setText("3D");
    b.setBounds(133, -1, 52, 22);
    b.setPreferredSize(new Dimension(52, 22));
    b.setMinimumSize(b.getPreferredSize());
    b.addActionListener(new Group3DActionListener());

    return b;
  }


  protected JRadioButton createGroup3DButton() {
    return new JRadioButton();
  }


  protected abstract void onGroup3DAction(ActionEvent e);


  protected JPanel getGroupSizePanel() {
    if (groupSizePanel == null) {
      groupSizePanel = createGroupSizePanel();
      configureGroupSizePanel(groupSizePanel);
    }
    return groupSizePanel;
  }


  /**
   * The same label-and-spinner grid as the other size panels. The bounds set here are replaced by
   * the Group page's layout.
   */
  protected JPanel configureGroupSizePanel(JPanel p) {
    p.setName("Panel2");
    p.setBounds(-52, 378, 130, 34);
    p.setPreferredSize(new Dimension(130, 34));
    p.setMinimumSize(p.getPreferredSize());
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getGroupSizeLabel(), c);
    p.add(getGroupSizeLabel());
    c.gridx = 1;
    layout.setConstraints(getGroupSizeSpin(), c);
    p.add(getGroupSizeSpin());

    return p;
  }


  protected JPanel createGroupSizePanel() {
    return new JPanel();
  }


  protected JLabel getGroupSizeLabel() {
    if (groupSizeLabel == null) {
      groupSizeLabel = createGroupSizeLabel();
      configureGroupSizeLabel(groupSizeLabel);
    }
    return groupSizeLabel;
  }


  protected JLabel configureGroupSizeLabel(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.RIGHT);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label16");
    l.setText("Size :");
    l.setBounds(2, 6, 50, 22);
    l.setPreferredSize(new Dimension(50, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createGroupSizeLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getGroupSizeSpin() {
    if (groupSizeSpin == null) {
      groupSizeSpin = createGroupSizeSpin();
      configureGroupSizeSpin(groupSizeSpin);
    }
    return groupSizeSpin;
  }


  /**
   * Unlike the other size spinners, this one does not set double buffering, but it calls
   * setLinear(true) like them.
   */
  protected IdeSpinButton configureGroupSizeSpin(IdeSpinButton s) {
    s.setLinear(true);
    s.setName("TrackingSizeGroup");
    s.setBounds(62, 5, 66, 22);
    s.setPreferredSize(new Dimension(66, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new GroupSizeChangeListener());

    return s;
  }


  protected IdeSpinButton createGroupSizeSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onGroupSizeChanged(ChangeEvent e);


  protected JLabel getGroupExampleLabel() {
    if (groupExampleLabel == null) {
      groupExampleLabel = createGroupExampleLabel();
      configureGroupExampleLabel(groupExampleLabel);
    }
    return groupExampleLabel;
  }


  protected JLabel configureGroupExampleLabel(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.CENTER);
    l.setHorizontalTextPosition(SwingConstants.CENTER);
    l.setName("ExampleBorder3");
    l.setText("Example");
    l.setBounds(152, 414, 100, 40);
    l.setPreferredSize(new Dimension(100, 40));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createGroupExampleLabel() {
    return new JLabel();
  }


  protected IdeRGBWhell getGroupWheel() {
    if (groupWheel == null) {
      groupWheel = createGroupWheel();
      configureGroupWheel(groupWheel);
    }
    return groupWheel;
  }


  /**
   * setOpaque(true) tells Swing the wheel paints every pixel of its 300 by 340 area, so Swing
   * skips painting the panel behind it. The wheel's own painting must therefore fill that area.
   */
  protected IdeRGBWhell configureGroupWheel(IdeRGBWhell w) {
    w.setDoubleBuffered(false);
    w.setName("RGBWhellGroup");
    w.setOpaque(true);
    w.setBounds(30, 40, 300, 340);
    w.setPreferredSize(new Dimension(300, 340));
    w.setMinimumSize(w.getPreferredSize());
    w.addChangeListener(new GroupWheelChangeListener());

    return w;
  }


  protected IdeRGBWhell createGroupWheel() {
    return new IdeRGBWhell();
  }


  protected abstract void onGroupWheelChanged(ChangeEvent e);


  /**
   * Fourth tracking page, built when configureTrackingTabs inserts index 3.
   */
  protected JPanel getEmphasisPanel() {
    if (emphasisPanel == null) {
      emphasisPanel = createEmphasisPanel();
      configureEmphasisPanel(emphasisPanel);
    }
    return emphasisPanel;
  }


  /**
   * A single-column grid: two picture labels in rows 0 and 1 and the type panel in row 3. Row 2
   * holds nothing, and GridBagLayout gives an empty row no height, so the type panel sits right
   * below the second picture. Heights with insets: 108 + 108 + 77 = 293 px.
   */
  protected JPanel configureEmphasisPanel(JPanel p) {
    p.setName("PanelEmphasis");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getEmphasisIcon1Label(), c);
    p.add(getEmphasisIcon1Label());
    c.gridy = 1;
    layout.setConstraints(getEmphasisIcon2Label(), c);
    p.add(getEmphasisIcon2Label());
    c.gridy = 3;
    layout.setConstraints(getEmphasisTypePanel(), c);
    p.add(getEmphasisTypePanel());

    return p;
  }


  protected JPanel createEmphasisPanel() {
    return new JPanel();
  }


  protected JLabel getEmphasisIcon1Label() {
    if (emphasisIcon1Label == null) {
      emphasisIcon1Label = createEmphasisIcon1Label();
      configureEmphasisIcon1Label(emphasisIcon1Label);
    }
    return emphasisIcon1Label;
  }


  protected JLabel configureEmphasisIcon1Label(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.CENTER);
    l.setHorizontalTextPosition(SwingConstants.CENTER);
    // The label has no text, so the zero gap only matters if an override adds text next to the
    // picture.
    l.setIconTextGap(0);
    // A relative name, looked up as a bundled resource like the other icons in this class.
    l.setIcon(loadIcon("images/IdeEmphasis0.gif"));
    l.setName("EmphasisIcon1");
    l.setBounds(73, 141, 270, 98);
    l.setPreferredSize(new Dimension(270, 98));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createEmphasisIcon1Label() {
    return new JLabel();
  }


  protected JLabel getEmphasisIcon2Label() {
    if (emphasisIcon2Label == null) {
      emphasisIcon2Label = createEmphasisIcon2Label();
      configureEmphasisIcon2Label(emphasisIcon2Label);
    }
    return emphasisIcon2Label;
  }


  /**
   * Same size and centring as the first picture label; only the image and name differ.
   */
  protected JLabel configureEmphasisIcon2Label(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.CENTER);
    l.setHorizontalTextPosition(SwingConstants.CENTER);
    l.setIconTextGap(0);
    l.setIcon(loadIcon("images/IdeEmphasis2.gif"));
    l.setName("EmphasisIcon2");
    l.setBounds(73, 199, 270, 98);
    l.setPreferredSize(new Dimension(270, 98));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createEmphasisIcon2Label() {
    return new JLabel();
  }


  protected JPanel getEmphasisTypePanel() {
    if (emphasisTypePanel == null) {
      emphasisTypePanel = createEmphasisTypePanel();
      configureEmphasisTypePanel(emphasisTypePanel);
    }
    return emphasisTypePanel;
  }


  /**
   * FlowLayout lays the three 79 px buttons in a centred row with 5 px gaps before, between and
   * after them: 5 + 79 + 5 + 79 + 5 + 79 + 5 = 257 px. That fits the 285 px panel only while the
   * border's left and right insets total less than 28 px; otherwise FlowLayout moves the last
   * button to a second line.
   */
  protected JPanel configureEmphasisTypePanel(JPanel p) {
    p.setName("PanelEmphasisType");
    p.setBounds(73, 323, 285, 67);
    p.setPreferredSize(new Dimension(285, 67));
    p.setMinimumSize(p.getPreferredSize());
    p.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    // The panel's existing border becomes the outer part and the cached titled border the inner
    // part; one border instance can be shared by several components.
    p.setBorder(new CompoundBorder(p.getBorder(), getEmphasisBorder()));
    p.add(getEmphasisType1Button());
    // Same local-group pattern as the tracking radio buttons: the button models keep the group
    // alive.
    ButtonGroup bg = new ButtonGroup();
    bg.add(getEmphasisType1Button());
    p.add(getEmphasisType2Button());
    bg.add(getEmphasisType2Button());
    p.add(getEmphasisType3Button());
    bg.add(getEmphasisType3Button());

    return p;
  }


  protected JPanel createEmphasisTypePanel() {
    return new JPanel();
  }


  protected JRadioButton getEmphasisType1Button() {
    if (emphasisType1Button == null) {
      emphasisType1Button = createEmphasisType1Button();
      configureEmphasisType1Button(emphasisType1Button);
    }
    return emphasisType1Button;
  }


  /**
   * This button and the other two emphasis buttons leave opacity at the look-and-feel default,
   * unlike the tracking radio buttons.
   */
  protected JRadioButton configureEmphasisType1Button(JRadioButton b) {
    b.setHorizontalAlignment(SwingConstants.CENTER);
    b.setName("EmphasisType1");
    b.setText("Type 1");
    b.setBounds(88, 5, 79, 22);
    b.setPreferredSize(new Dimension(79, 22));
    b.setMinimumSize(b.getPreferredSize());
    // A ChangeListener on a button hears every model change, including arming, pressing and
    // selection. It also fires when the button loses its selection because another one in the
    // group was picked. The hook must therefore check isSelected rather than treat each call as a
    // new choice.
    b.addChangeListener(new EmphasisType1ChangeListener());

    return b;
  }


  protected JRadioButton createEmphasisType1Button() {
    return new JRadioButton();
  }


  /**
   * Can run several times for one click on any of the three emphasis buttons, because each
   * button's model change is reported.
   */
  protected abstract void onEmphasisType1Changed(ChangeEvent e);


  protected JRadioButton getEmphasisType2Button() {
    if (emphasisType2Button == null) {
      emphasisType2Button = createEmphasisType2Button();
      configureEmphasisType2Button(emphasisType2Button);
    }
    return emphasisType2Button;
  }


  protected JRadioButton configureEmphasisType2Button(JRadioButton b) {
    b.setHorizontalAlignment(SwingConstants.CENTER);
    b.setName("EmphasisType2");
    b.setText("Type 2");
    b.setBounds(112, 27, 79, 22);
    b.setPreferredSize(new Dimension(79, 22));
    b.setMinimumSize(b.getPreferredSize());
    b.addChangeListener(new EmphasisType2ChangeListener());

    return b;
  }


  protected JRadioButton createEmphasisType2Button() {
    return new JRadioButton();
  }


  protected abstract void onEmphasisType2Changed(ChangeEvent e);


  protected JRadioButton getEmphasisType3Button() {
    if (emphasisType3Button == null) {
      emphasisType3Button = createEmphasisType3Button();
      configureEmphasisType3Button(emphasisType3Button);
    }
    return emphasisType3Button;
  }


  /**
   * Same settings as the other two emphasis buttons. FlowLayout ignores these bounds and places
   * the button third in the row.
   */
  protected JRadioButton configureEmphasisType3Button(JRadioButton b) {
    b.setHorizontalAlignment(SwingConstants.CENTER);
    b.setName("EmphasisType3");
    b.setText("Type 3");
    b.setBounds(203, -5, 79, 22);
    b.setPreferredSize(new Dimension(79, 22));
    b.setMinimumSize(b.getPreferredSize());
    b.addChangeListener(new EmphasisType3ChangeListener());

    return b;
  }


  protected JRadioButton createEmphasisType3Button() {
    return new JRadioButton();
  }


  protected abstract void onEmphasisType3Changed(ChangeEvent e);


  /**
   * There is no configure step, because createEmphasisBorder sets the title position and
   * justification itself.
   */
  protected TitledBorder getEmphasisBorder() {
    if (emphasisBorder == null) {
      emphasisBorder = createEmphasisBorder();
    }
    return emphasisBorder;
  }


  /**
   * LEADING puts the title at the left for left-to-right orientation and at the right for
   * right-to-left; TOP places it on the border's top line.
   */
  protected TitledBorder createEmphasisBorder() {
    TitledBorder b = new TitledBorder("Emphasis");
    b.setTitleJustification(TitledBorder.LEADING);
    b.setTitlePosition(TitledBorder.TOP);
    return b;
  }


  /**
   * Fifth tracking page, built when configureTrackingTabs inserts index 4.
   */
  protected JPanel getGridPanel() {
    if (gridPanel == null) {
      gridPanel = createGridPanel();
      configureGridPanel(gridPanel);
    }
    return gridPanel;
  }


  /**
   * A vertical gap of 50 puts the inner panel 50 px below the page top, centred horizontally. The
   * page has only this one child.
   */
  protected JPanel configureGridPanel(JPanel p) {
    p.setName("PanelGrid");
    p.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 50));
    p.add(getGridInnerPanel());

    return p;
  }


  protected JPanel createGridPanel() {
    return new JPanel();
  }


  protected JPanel getGridInnerPanel() {
    if (gridInnerPanel == null) {
      gridInnerPanel = createGridInnerPanel();
      configureGridInnerPanel(gridInnerPanel);
    }
    return gridInnerPanel;
  }


  /**
   * With a null layout, the children keep exactly the bounds their configure methods give them:
   * labels at x 24, spinners at x 74, rows at y 28 and y 64, inside a 321 by 108 box. The explicit
   * preferred size is what the outer FlowLayout uses, since a container without a layout manager
   * takes no size from its children.
   */
  protected JPanel configureGridInnerPanel(JPanel p) {
    p.setName("TitledBorder12");
    p.setBorder(new TitledBorder("Grid"));
    p.setBounds(22, 14, 321, 108);
    p.setPreferredSize(new Dimension(321, 108));
    p.setMinimumSize(p.getPreferredSize());
    p.setLayout(null);
    p.add(getGridXLabel());
    p.add(getGridXSpin());
    p.add(getGridYLabel());
    p.add(getGridYSpin());

    return p;
  }


  protected JPanel createGridInnerPanel() {
    return new JPanel();
  }


  protected JLabel getGridXLabel() {
    if (gridXLabel == null) {
      gridXLabel = createGridXLabel();
      configureGridXLabel(gridXLabel);
    }
    return gridXLabel;
  }


  /**
   * These bounds are the real position because the parent has no layout manager; changing them
   * moves the label directly, and the preferred size does not affect placement.
   */
  protected JLabel configureGridXLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label26");
    l.setText("X :");
    l.setBounds(24, 28, 44, 22);
    l.setPreferredSize(new Dimension(44, 22));

    return l;
  }


  protected JLabel createGridXLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getGridXSpin() {
    if (gridXSpin == null) {
      gridXSpin = createGridXSpin();
      configureGridXSpin(gridXSpin);
    }
    return gridXSpin;
  }


  /**
   * x 74 leaves a 6 px gap after the 44 px label that starts at x 24 (24 + 44 = 68).
   */
  protected IdeSpinButton configureGridXSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("GridX");
    s.setBounds(74, 28, 60, 22);
    s.setPreferredSize(new Dimension(60, 22));
    s.addChangeListener(new GridXChangeListener());

    return s;
  }


  protected IdeSpinButton createGridXSpin() {
    return new IdeSpinButton();
  }


  /**
   * Fires for the X spinner only; the Y value arrives through onGridYChanged, so a hook that needs
   * both reads the other spinner through its getter.
   */
  protected abstract void onGridXChanged(ChangeEvent e);


  protected JLabel getGridYLabel() {
    if (gridYLabel == null) {
      gridYLabel = createGridYLabel();
      configureGridYLabel(gridYLabel);
    }
    return gridYLabel;
  }


  protected JLabel configureGridYLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label27");
    l.setText("Y :");
    l.setBounds(24, 64, 44, 22);
    l.setPreferredSize(new Dimension(44, 22));

    return l;
  }


  protected JLabel createGridYLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getGridYSpin() {
    if (gridYSpin == null) {
      gridYSpin = createGridYSpin();
      configureGridYSpin(gridYSpin);
    }
    return gridYSpin;
  }


  /**
   * Same column as the X spinner and 36 px lower (64 - 28), the spacing of the two rows.
   */
  protected IdeSpinButton configureGridYSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("GridY");
    s.setBounds(74, 64, 60, 22);
    s.setPreferredSize(new Dimension(60, 22));
    s.addChangeListener(new GridYChangeListener());

    return s;
  }


  protected IdeSpinButton createGridYSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onGridYChanged(ChangeEvent e);


  /**
   * Second main tab, built when configureMainTabs inserts index 1.
   */
  protected JPanel getLookPanel() {
    if (lookPanel == null) {
      lookPanel = createLookPanel();
      configureLookPanel(lookPanel);
    }
    return lookPanel;
  }


  /**
   * Builds a three-column grid of eleven rows: labels in column 0, star icons in column 1, and
   * combos or spinners in column 2, plus full-width rows for the check boxes, separators and note.
   * The shared constraints carry every field from one child to the next, so a new row must set
   * gridx, gridwidth, anchor and fill explicitly.
   */
  protected JPanel configureLookPanel(JPanel p) {
    p.setName("PanelLookandFeel");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getLookLabel(), c);
    p.add(getLookLabel());
    c.gridwidth = 2;
    c.gridx = 1;
    // The combo spans columns 1 and 2 and fills them horizontally. Column 1 is 25 + 10 px wide and
    // column 2 is 118 + 10, so the combo gets 35 + 128 - 10 = 153 px after its own insets.
    c.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(getLookCombo(), c);
    p.add(getLookCombo());
    c.gridwidth = 1;
    c.gridx = 0;
    c.gridy = 1;
    // fill returns to NONE so the drag-mode row and everything after it keep their preferred
    // sizes.
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getDragModeLabel(), c);
    p.add(getDragModeLabel());
    c.gridx = 1;
    layout.setConstraints(getDragModeNoteLabel(), c);
    p.add(getDragModeNoteLabel());
    c.gridx = 2;
    layout.setConstraints(getDragModeCombo(), c);
    p.add(getDragModeCombo());
    c.gridx = 0;
    c.gridy = 2;
    layout.setConstraints(getTreeStyleLabel(), c);
    p.add(getTreeStyleLabel());
    c.gridx = 1;
    layout.setConstraints(getTreeStyleNoteLabel(), c);
    p.add(getTreeStyleNoteLabel());
    c.gridx = 2;
    layout.setConstraints(getTreeStyleCombo(), c);
    p.add(getTreeStyleCombo());
    // The check box spans all three columns; the anchor stays WEST from the first row, so it lines
    // up with the labels.
    c.gridwidth = 3;
    c.gridx = 0;
    c.gridy = 3;
    layout.setConstraints(getTreeviewLargeIconsCheck(), c);
    p.add(getTreeviewLargeIconsCheck());
    c.gridy = 4;
    c.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(getSeparator2(), c);
    p.add(getSeparator2());
    c.gridy = 5;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getToolTipEnabledCheck(), c);
    p.add(getToolTipEnabledCheck());
    // From here, gridwidth 2 lets each delay label cover columns 0 and 1, leaving column 2 for its
    // spinner. It stays 2 for the dismiss and reshow rows too, until the separator row sets 3.
    c.gridwidth = 2;
    c.gridy = 6;
    layout.setConstraints(getToolTipDelayLabel(), c);
    p.add(getToolTipDelayLabel());
    c.gridx = 2;
    // EAST puts the 88 px spinners against the right edge of column 2, the same edge as the 118 px
    // combos above them.
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getToolTipInitialSpin(), c);
    p.add(getToolTipInitialSpin());
    c.gridx = 0;
    c.gridy = 7;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getDismissDelayLabel(), c);
    p.add(getDismissDelayLabel());
    c.gridx = 2;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getDismissDelaySpin(), c);
    p.add(getDismissDelaySpin());
    c.gridx = 0;
    c.gridy = 8;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getReshowDelayLabel(), c);
    p.add(getReshowDelayLabel());
    c.gridx = 2;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getReshowDelaySpin(), c);
    p.add(getReshowDelaySpin());
    c.gridwidth = 3;
    c.gridx = 0;
    c.gridy = 9;
    c.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(getSeparator(), c);
    p.add(getSeparator());
    c.gridy = 10;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getLookNoteLabel(), c);
    p.add(getLookNoteLabel());

    return p;
  }


  protected JPanel createLookPanel() {
    return new JPanel();
  }


  protected JLabel getLookLabel() {
    if (lookLabel == null) {
      lookLabel = createLookLabel();
      configureLookLabel(lookLabel);
    }
    return lookLabel;
  }


  protected JLabel configureLookLabel(JLabel l) {
    l.setName("Label");
    l.setText("Look and Feel :");
    l.setBounds(165, 168, 100, 22);
    l.setPreferredSize(new Dimension(100, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createLookLabel() {
    return new JLabel();
  }


  protected IdeJComboBox getLookCombo() {
    if (lookCombo == null) {
      lookCombo = createLookCombo();
      configureLookCombo(lookCombo);
    }
    return lookCombo;
  }


  /**
   * No items are added here, so the list must be filled elsewhere. A JComboBox ItemListener hears
   * two events per change, DESELECTED for the old item and SELECTED for the new, so onLookChanged
   * should test getStateChange.
   */
  protected IdeJComboBox configureLookCombo(IdeJComboBox c) {
    c.setName("LookandFeel");
    c.setBounds(274, 168, 118, 22);
    c.setPreferredSize(new Dimension(118, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addItemListener(new LookItemListener());

    return c;
  }


  protected IdeJComboBox createLookCombo() {
    return new IdeJComboBox();
  }


  /**
   * Also runs when code calls setSelectedItem or setSelectedIndex, so presetting the combo from
   * saved values triggers this hook too.
   */
  protected abstract void onLookChanged(ItemEvent e);


  protected JLabel getDragModeLabel() {
    if (dragModeLabel == null) {
      dragModeLabel = createDragModeLabel();
      configureDragModeLabel(dragModeLabel);
    }
    return dragModeLabel;
  }


  protected JLabel configureDragModeLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label7");
    l.setText("Frame Drag Mode :");
    l.setBounds(20, 30, 174, 22);
    l.setPreferredSize(new Dimension(174, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createDragModeLabel() {
    return new JLabel();
  }


  protected JLabel getDragModeNoteLabel() {
    if (dragModeNoteLabel == null) {
      dragModeNoteLabel = createDragModeNoteLabel();
      configureDragModeNoteLabel(dragModeNoteLabel);
    }
    return dragModeNoteLabel;
  }


  /**
   * The icon has no text; the star in column 1 ties this row to the starred note at the foot of
   * the page. RIGHT alignment pushes it against the combo in column 2.
   */
  protected JLabel configureDragModeNoteLabel(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.RIGHT);
    l.setHorizontalTextPosition(SwingConstants.LEFT);
    // If loadIcon returns null, the label shows nothing, but its 25 by 22 sizes still hold column
    // 1 open, so the combos do not shift.
    l.setIcon(loadIcon("images/IdeStar.gif"));
    l.setName("LabelNote2");
    l.setBounds(-51, 303, 25, 22);
    l.setPreferredSize(new Dimension(25, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createDragModeNoteLabel() {
    return new JLabel();
  }


  protected IdeJComboBox getDragModeCombo() {
    if (dragModeCombo == null) {
      dragModeCombo = createDragModeCombo();
      configureDragModeCombo(dragModeCombo);
    }
    return dragModeCombo;
  }


  /**
   * With JComboBox's default model, adding the first item to an empty list selects it and fires
   * onDragModeChanged with SELECTED before any user action.
   */
  protected IdeJComboBox configureDragModeCombo(IdeJComboBox c) {
    c.setDoubleBuffered(true);
    c.setName("FrameDragMode");
    c.setOpaque(false);
    c.setBounds(254, 136, 118, 22);
    c.setPreferredSize(new Dimension(118, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addItemListener(new DragModeItemListener());

    return c;
  }


  protected IdeJComboBox createDragModeCombo() {
    return new IdeJComboBox();
  }


  protected abstract void onDragModeChanged(ItemEvent e);


  protected JLabel getTreeStyleLabel() {
    if (treeStyleLabel == null) {
      treeStyleLabel = createTreeStyleLabel();
      configureTreeStyleLabel(treeStyleLabel);
    }
    return treeStyleLabel;
  }


  protected JLabel configureTreeStyleLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label8");
    l.setText("TreeLine Style :");
    l.setBounds(20, 60, 174, 22);
    l.setPreferredSize(new Dimension(174, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createTreeStyleLabel() {
    return new JLabel();
  }


  protected JLabel getTreeStyleNoteLabel() {
    if (treeStyleNoteLabel == null) {
      treeStyleNoteLabel = createTreeStyleNoteLabel();
      configureTreeStyleNoteLabel(treeStyleNoteLabel);
    }
    return treeStyleNoteLabel;
  }


  /**
   * A second bare star for the tree-style row, sized like the drag-mode star so column 1 stays 25
   * px plus insets.
   */
  protected JLabel configureTreeStyleNoteLabel(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.RIGHT);
    l.setHorizontalTextPosition(SwingConstants.LEFT);
    l.setIcon(loadIcon("images/IdeStar.gif"));
    l.setName("LabelNote1");
    l.setBounds(-69, 303, 25, 22);
    l.setPreferredSize(new Dimension(25, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createTreeStyleNoteLabel() {
    return new JLabel();
  }


  protected IdeJComboBox getTreeStyleCombo() {
    if (treeStyleCombo == null) {
      treeStyleCombo = createTreeStyleCombo();
      configureTreeStyleCombo(treeStyleCombo);
    }
    return treeStyleCombo;
  }


  protected IdeJComboBox configureTreeStyleCombo(IdeJComboBox c) {
    c.setDoubleBuffered(true);
    c.setName("TreeLineStyle");
    c.setOpaque(false);
    c.setBounds(222, 60, 118, 22);
    c.setPreferredSize(new Dimension(118, 22));
    c.setMinimumSize(c.getPreferredSize());
    // Same two-event rule as the other combos: one change delivers a DESELECTED and a SELECTED
    // call to onTreeStyleChanged.
    c.addItemListener(new TreeStyleItemListener());

    return c;
  }


  protected IdeJComboBox createTreeStyleCombo() {
    return new IdeJComboBox();
  }


  protected abstract void onTreeStyleChanged(ItemEvent e);


  protected JCheckBox getTreeviewLargeIconsCheck() {
    if (treeviewLargeIconsCheck == null) {
      treeviewLargeIconsCheck = createTreeviewLargeIconsCheck();
      configureTreeviewLargeIconsCheck(treeviewLargeIconsCheck);
    }
    return treeviewLargeIconsCheck;
  }


  /**
   * Row 3 spans all three columns. At 216 px it is narrower than the three columns together, so
   * the WEST anchor keeps it flush with the labels.
   */
  protected JCheckBox configureTreeviewLargeIconsCheck(JCheckBox c) {
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("TreeviewLargeIcon");
    c.setOpaque(false);
    c.setText("Treeview Large Icons");
    c.setBounds(35, 380, 216, 22);
    c.setPreferredSize(new Dimension(216, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new TreeviewLargeIconsActionListener());

    return c;
  }


  protected JCheckBox createTreeviewLargeIconsCheck() {
    return new JCheckBox();
  }


  protected abstract void onTreeviewLargeIconsAction(ActionEvent e);


  protected JSeparator getSeparator2() {
    if (separator2 == null) {
      separator2 = createSeparator2();
      configureSeparator2(separator2);
    }
    return separator2;
  }


  /**
   * Without an explicit width, a horizontal JSeparator prefers almost no width, and fill is NONE
   * in its row, so the 300 px set here is the length of the line shown.
   */
  protected JSeparator configureSeparator2(JSeparator s2) {
    s2.setName("Separator2");
    s2.setBounds(53, 402, 300, 10);
    s2.setPreferredSize(new Dimension(300, 10));
    s2.setMinimumSize(s2.getPreferredSize());

    return s2;
  }


  protected JSeparator createSeparator2() {
    return new JSeparator();
  }


  protected JCheckBox getToolTipEnabledCheck() {
    if (toolTipEnabledCheck == null) {
      toolTipEnabledCheck = createToolTipEnabledCheck();
      configureToolTipEnabledCheck(toolTipEnabledCheck);
    }
    return toolTipEnabledCheck;
  }


  /**
   * Its action fires after the box flips, so onToolTipEnabledAction sees the new state; the three
   * delay spinners below are not enabled or disabled by anything in this class.
   */
  protected JCheckBox configureToolTipEnabledCheck(JCheckBox c) {
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("ToolTipEnabled");
    c.setOpaque(false);
    c.setText("ToolTip Enabled");
    c.setBounds(35, 216, 195, 22);
    c.setPreferredSize(new Dimension(195, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new ToolTipEnabledActionListener());

    return c;
  }


  protected JCheckBox createToolTipEnabledCheck() {
    return new JCheckBox();
  }


  protected abstract void onToolTipEnabledAction(ActionEvent e);


  protected JLabel getToolTipDelayLabel() {
    if (toolTipDelayLabel == null) {
      toolTipDelayLabel = createToolTipDelayLabel();
      configureToolTipDelayLabel(toolTipDelayLabel);
    }
    return toolTipDelayLabel;
  }


  protected JLabel configureToolTipDelayLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("LabelToolTipInitialDelay");
    l.setText("ToolTip Initial Delay :");
    l.setBounds(20, 140, 195, 22);
    l.setPreferredSize(new Dimension(195, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createToolTipDelayLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getToolTipInitialSpin() {
    if (toolTipInitialSpin == null) {
      toolTipInitialSpin = createToolTipInitialSpin();
      configureToolTipInitialSpin(toolTipInitialSpin);
    }
    return toolTipInitialSpin;
  }


  /**
   * 88 px wide, 22 wider than the size spinners. setLinear is never called on it, so it keeps
   * IdeSpinButton's own default for that setting.
   */
  protected IdeSpinButton configureToolTipInitialSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setName("ToolTipInitialDelay");
    s.setBounds(252, 140, 88, 22);
    s.setPreferredSize(new Dimension(88, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new ToolTipInitialChangeListener());

    return s;
  }


  protected IdeSpinButton createToolTipInitialSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onToolTipInitialChanged(ChangeEvent e);


  protected JLabel getDismissDelayLabel() {
    if (dismissDelayLabel == null) {
      dismissDelayLabel = createDismissDelayLabel();
      configureDismissDelayLabel(dismissDelayLabel);
    }
    return dismissDelayLabel;
  }


  protected JLabel configureDismissDelayLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("LabelToolTipDismissDelay");
    l.setText("ToolTip Dismiss Delay :");
    l.setBounds(20, 170, 195, 22);
    l.setPreferredSize(new Dimension(195, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createDismissDelayLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getDismissDelaySpin() {
    if (dismissDelaySpin == null) {
      dismissDelaySpin = createDismissDelaySpin();
      configureDismissDelaySpin(dismissDelaySpin);
    }
    return dismissDelaySpin;
  }


  /**
   * Same width and settings as the initial-delay spinner; the layout places it in row 7, column 2,
   * whatever these bounds say.
   */
  protected IdeSpinButton configureDismissDelaySpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setName("ToolTipDismissDelay");
    s.setBounds(254, 264, 88, 22);
    s.setPreferredSize(new Dimension(88, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new DismissDelayChangeListener());

    return s;
  }


  protected IdeSpinButton createDismissDelaySpin() {
    return new IdeSpinButton();
  }


  protected abstract void onDismissDelayChanged(ChangeEvent e);


  protected JLabel getReshowDelayLabel() {
    if (reshowDelayLabel == null) {
      reshowDelayLabel = createReshowDelayLabel();
      configureReshowDelayLabel(reshowDelayLabel);
    }
    return reshowDelayLabel;
  }


  protected JLabel configureReshowDelayLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("LabelToolTipReshowDelay");
    l.setText("ToolTip Reshow Delay :");
    l.setBounds(20, 200, 195, 22);
    l.setPreferredSize(new Dimension(195, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createReshowDelayLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getReshowDelaySpin() {
    if (reshowDelaySpin == null) {
      reshowDelaySpin = createReshowDelaySpin();
      configureReshowDelaySpin(reshowDelaySpin);
    }
    return reshowDelaySpin;
  }


  protected IdeSpinButton configureReshowDelaySpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setName("ToolTipReshowDelay");
    s.setBounds(252, 200, 88, 22);
    s.setPreferredSize(new Dimension(88, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new ReshowDelayChangeListener());

    return s;
  }


  protected IdeSpinButton createReshowDelaySpin() {
    return new IdeSpinButton();
  }


  protected abstract void onReshowDelayChanged(ChangeEvent e);


  protected JSeparator getSeparator() {
    if (separator == null) {
      separator = createSeparator();
      configureSeparator(separator);
    }
    return separator;
  }


  /**
   * A second 300 by 10 separator, in row 9, between the tooltip delays and the note.
   */
  protected JSeparator configureSeparator(JSeparator s) {
    s.setName("Separator");
    s.setBounds(53, 360, 300, 10);
    s.setPreferredSize(new Dimension(300, 10));
    s.setMinimumSize(s.getPreferredSize());

    return s;
  }


  protected JSeparator createSeparator() {
    return new JSeparator();
  }


  protected JLabel getLookNoteLabel() {
    if (lookNoteLabel == null) {
      lookNoteLabel = createLookNoteLabel();
      configureLookNoteLabel(lookNoteLabel);
    }
    return lookNoteLabel;
  }


  /**
   * With the text position RIGHT, the star is drawn left of the text, so this note shows the same
   * star that marks the drag-mode and tree-style rows. At 329 px it spans all three columns.
   */
  protected JLabel configureLookNoteLabel(JLabel l) {
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setIcon(loadIcon("images/IdeStar.gif"));
    l.setName("LabelNote");
    l.setText("Look and Feel dependence.");
    l.setBounds(35, 283, 329, 22);
    l.setPreferredSize(new Dimension(329, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createLookNoteLabel() {
    return new JLabel();
  }


  /**
   * Third main tab, built when configureMainTabs inserts index 2.
   */
  protected JPanel getOptionsPanel() {
    if (optionsPanel == null) {
      optionsPanel = createOptionsPanel();
      configureOptionsPanel(optionsPanel);
    }
    return optionsPanel;
  }


  /**
   * Builds a two-column grid of twelve rows. Most labels sit at gridx 0 with gridwidth 2, and
   * their control at gridx 1 with gridwidth 1, so the label's span also covers the control's cell.
   * The WEST anchor on labels and EAST on controls keeps them at opposite ends, so a label's text
   * must stay short enough to end before its control starts.
   */
  protected JPanel configureOptionsPanel(JPanel p) {
    p.setName("PanelOptions");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 2;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getFocusOnClickCheck(), c);
    p.add(getFocusOnClickCheck());
    c.gridy = 1;
    layout.setConstraints(getSimpleDragArrowCheck(), c);
    p.add(getSimpleDragArrowCheck());
    // Narrowing to one column for the sample pointer puts it on the same row as the drag-arrow
    // check box, at the right end of column 1.
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getSamplePointerLabel(), c);
    p.add(getSamplePointerLabel());
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 2;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getShowMethodCheck(), c);
    p.add(getShowMethodCheck());
    c.gridy = 3;
    layout.setConstraints(getEventPaneLabel(), c);
    p.add(getEventPaneLabel());
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getEventPaneCombo(), c);
    p.add(getEventPaneCombo());
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 4;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getShowPopupXLabel(), c);
    p.add(getShowPopupXLabel());
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getShowPopupXSpin(), c);
    p.add(getShowPopupXSpin());
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 5;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getShowPopupYLabel(), c);
    p.add(getShowPopupYLabel());
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getShowPopupYSpin(), c);
    p.add(getShowPopupYSpin());
    // gridwidth is still 1, left over from the Y spinner, so the Image Filters label takes column
    // 0 alone. It is the only label on this page that does, and its 152 px plus insets makes
    // column 0 at least 162 px. The field beside it, 183 + 10 px, likewise makes column 1 at least
    // 193.
    c.gridx = 0;
    c.gridy = 6;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getImageFiltersLabel(), c);
    p.add(getImageFiltersLabel());
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getImageFiltersField(), c);
    p.add(getImageFiltersField());
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 7;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getAnimatedImageCheck(), c);
    p.add(getAnimatedImageCheck());
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getAnimatedNoteLabel(), c);
    p.add(getAnimatedNoteLabel());
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 8;
    c.anchor = GridBagConstraints.WEST;
    // HORIZONTAL fill stretches these two check boxes across both columns; fill goes back to NONE
    // for the separator row.
    c.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(getAwtBasicCheck(), c);
    p.add(getAwtBasicCheck());
    c.gridy = 9;
    layout.setConstraints(getBlendingCheck(), c);
    p.add(getBlendingCheck());
    c.gridy = 10;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getSeparator1(), c);
    p.add(getSeparator1());
    c.gridy = 11;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getOptionNoteLabel(), c);
    p.add(getOptionNoteLabel());

    return p;
  }


  protected JPanel createOptionsPanel() {
    return new JPanel();
  }


  protected JCheckBox getFocusOnClickCheck() {
    if (focusOnClickCheck == null) {
      focusOnClickCheck = createFocusOnClickCheck();
      configureFocusOnClickCheck(focusOnClickCheck);
    }
    return focusOnClickCheck;
  }


  /**
   * Like every check box here, its listener fires after the box flips, so onFocusOnClickAction
   * reads the new state.
   */
  protected JCheckBox configureFocusOnClickCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("FocusOnClickOnly");
    c.setOpaque(false);
    c.setText("Focus On Click Only");
    c.setBounds(20, 51, 188, 22);
    c.setPreferredSize(new Dimension(188, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new FocusOnClickActionListener());

    return c;
  }


  protected JCheckBox createFocusOnClickCheck() {
    return new JCheckBox();
  }


  protected abstract void onFocusOnClickAction(ActionEvent e);


  protected JCheckBox getSimpleDragArrowCheck() {
    if (simpleDragArrowCheck == null) {
      simpleDragArrowCheck = createSimpleDragArrowCheck();
      configureSimpleDragArrowCheck(simpleDragArrowCheck);
    }
    return simpleDragArrowCheck;
  }


  protected JCheckBox configureSimpleDragArrowCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("SimpleDragDropArrowCursor");
    c.setOpaque(false);
    c.setText("Simple DragDrop Arrow Cursor");
    c.setBounds(15, 136, 250, 22);
    c.setPreferredSize(new Dimension(250, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new SimpleDragArrowActionListener());

    return c;
  }


  protected JCheckBox createSimpleDragArrowCheck() {
    return new JCheckBox();
  }


  protected abstract void onSimpleDragArrowAction(ActionEvent e);


  protected JLabel getSamplePointerLabel() {
    if (samplePointerLabel == null) {
      samplePointerLabel = createSamplePointerLabel();
      configureSamplePointerLabel(samplePointerLabel);
    }
    return samplePointerLabel;
  }


  /**
   * A 32 by 32 label with neither text nor icon set here; any image it shows comes from a
   * subclass.
   */
  protected JLabel configureSamplePointerLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("SamplePointer");
    l.setBounds(279, 130, 32, 32);
    l.setPreferredSize(new Dimension(32, 32));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createSamplePointerLabel() {
    return new JLabel();
  }


  protected JCheckBox getShowMethodCheck() {
    if (showMethodCheck == null) {
      showMethodCheck = createShowMethodCheck();
      configureShowMethodCheck(showMethodCheck);
    }
    return showMethodCheck;
  }


  protected JCheckBox configureShowMethodCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("ShowMethodWhenCreating");
    c.setOpaque(false);
    c.setText("ShowMethod When Creating");
    c.setBounds(20, 90, 250, 22);
    c.setPreferredSize(new Dimension(250, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new ShowMethodActionListener());

    return c;
  }


  protected JCheckBox createShowMethodCheck() {
    return new JCheckBox();
  }


  protected abstract void onShowMethodAction(ActionEvent e);


  protected JLabel getEventPaneLabel() {
    if (eventPaneLabel == null) {
      eventPaneLabel = createEventPaneLabel();
      configureEventPaneLabel(eventPaneLabel);
    }
    return eventPaneLabel;
  }


  protected JLabel configureEventPaneLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label13");
    l.setText("EventPane Expanding :");
    l.setBounds(17, 205, 250, 22);
    l.setPreferredSize(new Dimension(250, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createEventPaneLabel() {
    return new JLabel();
  }


  protected IdeJComboBox getEventPaneCombo() {
    if (eventPaneCombo == null) {
      eventPaneCombo = createEventPaneCombo();
      configureEventPaneCombo(eventPaneCombo);
    }
    return eventPaneCombo;
  }


  /**
   * No items are added here. Like the other combos, every change delivers both a DESELECTED and a
   * SELECTED event to onEventPaneChanged.
   */
  protected IdeJComboBox configureEventPaneCombo(IdeJComboBox c) {
    c.setDoubleBuffered(true);
    c.setName("EventPaneExpanding");
    c.setOpaque(false);
    c.setBounds(279, 195, 110, 22);
    c.setPreferredSize(new Dimension(110, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addItemListener(new EventPaneItemListener());

    return c;
  }


  protected IdeJComboBox createEventPaneCombo() {
    return new IdeJComboBox();
  }


  protected abstract void onEventPaneChanged(ItemEvent e);


  protected JLabel getShowPopupXLabel() {
    if (showPopupXLabel == null) {
      showPopupXLabel = createShowPopupXLabel();
      configureShowPopupXLabel(showPopupXLabel);
    }
    return showPopupXLabel;
  }


  protected JLabel configureShowPopupXLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label5");
    l.setText("Show PopupMenu X :");
    l.setBounds(20, 150, 250, 22);
    l.setPreferredSize(new Dimension(250, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createShowPopupXLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getShowPopupXSpin() {
    if (showPopupXSpin == null) {
      showPopupXSpin = createShowPopupXSpin();
      configureShowPopupXSpin(showPopupXSpin);
    }
    return showPopupXSpin;
  }


  /**
   * Both popup spinners call setLinear(true), like the size spinners and unlike the tooltip delay
   * spinners.
   */
  protected IdeSpinButton configureShowPopupXSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("ShowPopupMenuX");
    s.setBounds(266, 150, 72, 22);
    s.setPreferredSize(new Dimension(72, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new ShowPopupXChangeListener());

    return s;
  }


  protected IdeSpinButton createShowPopupXSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onShowPopupXChanged(ChangeEvent e);


  protected JLabel getShowPopupYLabel() {
    if (showPopupYLabel == null) {
      showPopupYLabel = createShowPopupYLabel();
      configureShowPopupYLabel(showPopupYLabel);
    }
    return showPopupYLabel;
  }


  protected JLabel configureShowPopupYLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label6");
    l.setText("Show PopupMenu Y :");
    l.setBounds(20, 180, 250, 22);
    l.setPreferredSize(new Dimension(250, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createShowPopupYLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getShowPopupYSpin() {
    if (showPopupYSpin == null) {
      showPopupYSpin = createShowPopupYSpin();
      configureShowPopupYSpin(showPopupYSpin);
    }
    return showPopupYSpin;
  }


  protected IdeSpinButton configureShowPopupYSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("ShowPopupMenuY");
    s.setBounds(266, 180, 72, 22);
    s.setPreferredSize(new Dimension(72, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new ShowPopupYChangeListener());

    return s;
  }


  protected IdeSpinButton createShowPopupYSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onShowPopupYChanged(ChangeEvent e);


  protected JLabel getImageFiltersLabel() {
    if (imageFiltersLabel == null) {
      imageFiltersLabel = createImageFiltersLabel();
      configureImageFiltersLabel(imageFiltersLabel);
    }
    return imageFiltersLabel;
  }


  protected JLabel configureImageFiltersLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label61");
    l.setText("Image Filters :");
    l.setBounds(144, 254, 152, 22);
    l.setPreferredSize(new Dimension(152, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createImageFiltersLabel() {
    return new JLabel();
  }


  protected JTextField getImageFiltersField() {
    if (imageFiltersField == null) {
      imageFiltersField = createImageFiltersField();
      configureImageFiltersField(imageFiltersField);
    }
    return imageFiltersField;
  }


  /**
   * The focus listener is the only hook on this field, so a subclass learns of an edit only when
   * focus leaves. Pressing Enter fires an ActionEvent that nothing here listens for.
   */
  protected JTextField configureImageFiltersField(JTextField f) {
    f.setHorizontalAlignment(SwingConstants.LEFT);
    f.setName("ImageFilters");
    f.setBounds(207, 301, 183, 22);
    f.setPreferredSize(new Dimension(183, 22));
    f.setMinimumSize(f.getPreferredSize());
    // The listener is a static class, so it receives this frame explicitly.
    f.addFocusListener(new ImageFiltersFocusListener(this));

    return f;
  }


  protected JTextField createImageFiltersField() {
    return new JTextField();
  }


  /**
   * Also fires for temporary focus loss, such as switching to another window;
   * FocusEvent.isTemporary tells the two cases apart.
   */
  protected abstract void onImageFiltersFocusLost(FocusEvent e);


  protected JCheckBox getAnimatedImageCheck() {
    if (animatedImageCheck == null) {
      animatedImageCheck = createAnimatedImageCheck();
      configureAnimatedImageCheck(animatedImageCheck);
    }
    return animatedImageCheck;
  }


  protected JCheckBox configureAnimatedImageCheck(JCheckBox c) {
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("EnabledAnimatedImage");
    c.setOpaque(false);
    c.setText("Enabled Animated Image");
    c.setBounds(20, 338, 250, 22);
    c.setPreferredSize(new Dimension(250, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new AnimatedImageActionListener());

    return c;
  }


  protected JCheckBox createAnimatedImageCheck() {
    return new JCheckBox();
  }


  protected abstract void onAnimatedImageAction(ActionEvent e);


  protected JLabel getAnimatedNoteLabel() {
    if (animatedNoteLabel == null) {
      animatedNoteLabel = createAnimatedNoteLabel();
      configureAnimatedNoteLabel(animatedNoteLabel);
    }
    return animatedNoteLabel;
  }


  /**
   * The third bare star, placed at the right of column 1 beside the animated-image check box in
   * row 7.
   */
  protected JLabel configureAnimatedNoteLabel(JLabel l) {
    l.setHorizontalAlignment(SwingConstants.RIGHT);
    l.setHorizontalTextPosition(SwingConstants.LEFT);
    l.setIcon(loadIcon("images/IdeStar.gif"));
    l.setName("LabelNote3");
    l.setBounds(461, 332, 25, 22);
    l.setPreferredSize(new Dimension(25, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createAnimatedNoteLabel() {
    return new JLabel();
  }


  protected JCheckBox getAwtBasicCheck() {
    if (awtBasicCheck == null) {
      awtBasicCheck = createAwtBasicCheck();
      configureAwtBasicCheck(awtBasicCheck);
    }
    return awtBasicCheck;
  }


  protected JCheckBox configureAwtBasicCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("EnabledAWT");
    c.setOpaque(false);
    c.setText("Enabled AWT Basic Component");
    c.setBounds(20, 301, 319, 22);
    c.setPreferredSize(new Dimension(319, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new AwtBasicActionListener());

    return c;
  }


  protected JCheckBox createAwtBasicCheck() {
    return new JCheckBox();
  }


  protected abstract void onAwtBasicAction(ActionEvent e);


  protected JCheckBox getBlendingCheck() {
    if (blendingCheck == null) {
      blendingCheck = createBlendingCheck();
      configureBlendingCheck(blendingCheck);
    }
    return blendingCheck;
  }


  /**
   * The longest check box text here; at 266 px plus HORIZONTAL fill, its row takes the full
   * two-column width.
   */
  protected JCheckBox configureBlendingCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("BlendingSwingAWTAllowed");
    c.setOpaque(false);
    c.setText("Blending Swing / AWT allowed. (not recommended)");
    c.setBounds(20, 285, 266, 22);
    c.setPreferredSize(new Dimension(266, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new BlendingActionListener());

    return c;
  }


  protected JCheckBox createBlendingCheck() {
    return new JCheckBox();
  }


  protected abstract void onBlendingAction(ActionEvent e);


  protected JSeparator getSeparator1() {
    if (separator1 == null) {
      separator1 = createSeparator1();
      configureSeparator1(separator1);
    }
    return separator1;
  }


  protected JSeparator configureSeparator1(JSeparator s1) {
    s1.setName("Separator1");
    s1.setBounds(8, 378, 300, 10);
    s1.setPreferredSize(new Dimension(300, 10));
    s1.setMinimumSize(s1.getPreferredSize());

    return s1;
  }


  protected JSeparator createSeparator1() {
    return new JSeparator();
  }


  protected JLabel getOptionNoteLabel() {
    if (optionNoteLabel == null) {
      optionNoteLabel = createOptionNoteLabel();
      configureOptionNoteLabel(optionNoteLabel);
    }
    return optionNoteLabel;
  }


  /**
   * This text is the widest child at 370 px, so together with the star icon it makes the two
   * columns wider than the controls alone need.
   */
  protected JLabel configureOptionNoteLabel(JLabel l) {
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setIcon(loadIcon("images/IdeStar.gif"));
    l.setName("LabelNote4");
    l.setText("Option taking effect after hidding / showing component");
    l.setBounds(20, 316, 370, 22);
    l.setPreferredSize(new Dimension(370, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createOptionNoteLabel() {
    return new JLabel();
  }


  /**
   * Fourth main tab, built when configureMainTabs inserts index 3.
   */
  protected JPanel getSourcePanel() {
    if (sourcePanel == null) {
      sourcePanel = createSourcePanel();
      configureSourcePanel(sourcePanel);
    }
    return sourcePanel;
  }


  /**
   * Column 0 holds five check boxes spanning both columns in rows 0 to 4. Rows 5 to 8 each pair a
   * label at gridx 0 with a spinner or combo at gridx 1, anchored EAST. Each pair sets gridwidth
   * again before and after its control because the shared constraints carry the value over.
   */
  protected JPanel configureSourcePanel(JPanel p) {
    p.setName("PanelSourceCode");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 2;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getAddMethodBottomCheck(), c);
    p.add(getAddMethodBottomCheck());
    c.gridy = 1;
    layout.setConstraints(getOpeningBracesCheck(), c);
    p.add(getOpeningBracesCheck());
    c.gridy = 2;
    layout.setConstraints(getAutoRenameCheck(), c);
    p.add(getAutoRenameCheck());
    c.gridy = 3;
    layout.setConstraints(getTryCatchCheck(), c);
    p.add(getTryCatchCheck());
    c.gridy = 4;
    layout.setConstraints(getGenDefaultOptionsCheck(), c);
    p.add(getGenDefaultOptionsCheck());
    c.gridwidth = 512;
    c.gridy = 5;
    layout.setConstraints(getIndentationStepLabel(), c);
    p.add(getIndentationStepLabel());
    // The control drops to one column at gridx 1 and anchors EAST, so it sits at the right end of
    // the row, beside its label's text.
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getIndentationStepSpin(), c);
    p.add(getIndentationStepSpin());
    c.gridwidth = 512;
    c.gridx = 0;
    c.gridy = 6;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getIndentationBracesLabel(), c);
    p.add(getIndentationBracesLabel());
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getIndentationBracesSpin(), c);
    p.add(getIndentationBracesSpin());
    c.gridwidth = 512;
    c.gridx = 0;
    c.gridy = 7;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getEventAbbrevLabel(), c);
    p.add(getEventAbbrevLabel());
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getEventAbbrevCombo(), c);
    p.add(getEventAbbrevCombo());
    c.gridwidth = 512;
    c.gridx = 0;
    c.gridy = 8;
    c.anchor = GridBagConstraints.WEST;
    layout.setConstraints(getExceptionAbbrevLabel(), c);
    p.add(getExceptionAbbrevLabel());
    c.gridwidth = 1;
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    layout.setConstraints(getExceptionAbbrevCombo(), c);
    p.add(getExceptionAbbrevCombo());

    return p;
  }


  protected JPanel createSourcePanel() {
    return new JPanel();
  }


  protected JCheckBox getAddMethodBottomCheck() {
    if (addMethodBottomCheck == null) {
      addMethodBottomCheck = createAddMethodBottomCheck();
      configureAddMethodBottomCheck(addMethodBottomCheck);
    }
    return addMethodBottomCheck;
  }


  /**
   * Action fires after the box flips; the hook is the only place the new value is reported.
   */
  protected JCheckBox configureAddMethodBottomCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("AddMethodAtBottom");
    c.setOpaque(false);
    c.setText("Add Method At Bottom");
    c.setBounds(20, 60, 270, 22);
    c.setPreferredSize(new Dimension(270, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new AddMethodBottomActionListener());

    return c;
  }


  protected JCheckBox createAddMethodBottomCheck() {
    return new JCheckBox();
  }


  protected abstract void onAddMethodBottomAction(ActionEvent e);


  protected JCheckBox getOpeningBracesCheck() {
    if (openingBracesCheck == null) {
      openingBracesCheck = createOpeningBracesCheck();
      configureOpeningBracesCheck(openingBracesCheck);
    }
    return openingBracesCheck;
  }


  /**
   * Same pattern: the check box state when onOpeningBracesAction runs is the one the user just
   * chose.
   */
  protected JCheckBox configureOpeningBracesCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("OpeningBracesBeginNewline");
    c.setOpaque(false);
    c.setText("Opening Braces Begin Newline");
    c.setBounds(20, 90, 270, 22);
    c.setPreferredSize(new Dimension(270, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new OpeningBracesActionListener());

    return c;
  }


  protected JCheckBox createOpeningBracesCheck() {
    return new JCheckBox();
  }


  protected abstract void onOpeningBracesAction(ActionEvent e);


  protected JCheckBox getAutoRenameCheck() {
    if (autoRenameCheck == null) {
      autoRenameCheck = createAutoRenameCheck();
      configureAutoRenameCheck(autoRenameCheck);
    }
    return autoRenameCheck;
  }


  protected JCheckBox configureAutoRenameCheck(JCheckBox c) {
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("AutoRename");
    c.setOpaque(false);
    c.setText("Auto Rename");
    c.setBounds(20, 150, 270, 22);
    c.setPreferredSize(new Dimension(270, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new AutoRenameActionListener());

    return c;
  }


  protected JCheckBox createAutoRenameCheck() {
    return new JCheckBox();
  }


  protected abstract void onAutoRenameAction(ActionEvent e);


  protected JCheckBox getTryCatchCheck() {
    if (tryCatchCheck == null) {
      tryCatchCheck = createTryCatchCheck();
      configureTryCatchCheck(tryCatchCheck);
    }
    return tryCatchCheck;
  }


  protected JCheckBox configureTryCatchCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("TryCatch");
    c.setOpaque(false);
    c.setText("Generate Try Catch");
    c.setBounds(33, 224, 270, 22);
    c.setPreferredSize(new Dimension(270, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new TryCatchActionListener());

    return c;
  }


  protected JCheckBox createTryCatchCheck() {
    return new JCheckBox();
  }


  protected abstract void onTryCatchAction(ActionEvent e);


  protected JCheckBox getGenDefaultOptionsCheck() {
    if (genDefaultOptionsCheck == null) {
      genDefaultOptionsCheck = createGenDefaultOptionsCheck();
      configureGenDefaultOptionsCheck(genDefaultOptionsCheck);
    }
    return genDefaultOptionsCheck;
  }


  protected JCheckBox configureGenDefaultOptionsCheck(JCheckBox c) {
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("GenDefaultOptions");
    c.setOpaque(false);
    c.setText("Generate Default Options");
    c.setBounds(20, 180, 270, 22);
    c.setPreferredSize(new Dimension(270, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addActionListener(new GenDefaultOptionsActionListener());

    return c;
  }


  protected JCheckBox createGenDefaultOptionsCheck() {
    return new JCheckBox();
  }


  protected abstract void onGenDefaultOptionsAction(ActionEvent e);


  protected JLabel getIndentationStepLabel() {
    if (indentationStepLabel == null) {
      indentationStepLabel = createIndentationStepLabel();
      configureIndentationStepLabel(indentationStepLabel);
    }
    return indentationStepLabel;
  }


  protected JLabel configureIndentationStepLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label3");
    l.setText("Indentation Step :");
    l.setBounds(34, 278, 162, 22);
    l.setPreferredSize(new Dimension(162, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createIndentationStepLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getIndentationStepSpin() {
    if (indentationStepSpin == null) {
      indentationStepSpin = createIndentationStepSpin();
      configureIndentationStepSpin(indentationStepSpin);
    }
    return indentationStepSpin;
  }


  /**
   * Forwards every change through IndentationStepChangeListener; the braces spinner below has a
   * separate hook.
   */
  protected IdeSpinButton configureIndentationStepSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("IndentationStep");
    s.setBounds(261, 262, 77, 22);
    s.setPreferredSize(new Dimension(77, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new IndentationStepChangeListener());

    return s;
  }


  protected IdeSpinButton createIndentationStepSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onIndentationStepChanged(ChangeEvent e);


  protected JLabel getIndentationBracesLabel() {
    if (indentationBracesLabel == null) {
      indentationBracesLabel = createIndentationBracesLabel();
      configureIndentationBracesLabel(indentationBracesLabel);
    }
    return indentationBracesLabel;
  }


  protected JLabel configureIndentationBracesLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label31");
    l.setText("Indentation Braces :");
    l.setBounds(7, 294, 162, 22);
    l.setPreferredSize(new Dimension(162, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createIndentationBracesLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getIndentationBracesSpin() {
    if (indentationBracesSpin == null) {
      indentationBracesSpin = createIndentationBracesSpin();
      configureIndentationBracesSpin(indentationBracesSpin);
    }
    return indentationBracesSpin;
  }


  protected IdeSpinButton configureIndentationBracesSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("IndentationBraces");
    s.setBounds(288, 358, 77, 22);
    s.setPreferredSize(new Dimension(77, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new IndentationBracesChangeListener());

    return s;
  }


  protected IdeSpinButton createIndentationBracesSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onIndentationBracesChanged(ChangeEvent e);


  protected JLabel getEventAbbrevLabel() {
    if (eventAbbrevLabel == null) {
      eventAbbrevLabel = createEventAbbrevLabel();
      configureEventAbbrevLabel(eventAbbrevLabel);
    }
    return eventAbbrevLabel;
  }


  protected JLabel configureEventAbbrevLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label4");
    l.setText("Event Abbreviation :");
    l.setBounds(7, 294, 162, 22);
    l.setPreferredSize(new Dimension(162, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createEventAbbrevLabel() {
    return new JLabel();
  }


  protected IdeJComboBox getEventAbbrevCombo() {
    if (eventAbbrevCombo == null) {
      eventAbbrevCombo = createEventAbbrevCombo();
      configureEventAbbrevCombo(eventAbbrevCombo);
    }
    return eventAbbrevCombo;
  }


  /**
   * Starts empty like every combo here; both combos on this page report item changes through their
   * own hooks.
   */
  protected IdeJComboBox configureEventAbbrevCombo(IdeJComboBox c) {
    c.setDoubleBuffered(true);
    c.setName("EventAbbreviation");
    c.setOpaque(false);
    c.setBounds(235, 240, 108, 22);
    c.setPreferredSize(new Dimension(108, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addItemListener(new EventAbbrevItemListener());

    return c;
  }


  protected IdeJComboBox createEventAbbrevCombo() {
    return new IdeJComboBox();
  }


  protected abstract void onEventAbbrevChanged(ItemEvent e);


  protected JLabel getExceptionAbbrevLabel() {
    if (exceptionAbbrevLabel == null) {
      exceptionAbbrevLabel = createExceptionAbbrevLabel();
      configureExceptionAbbrevLabel(exceptionAbbrevLabel);
    }
    return exceptionAbbrevLabel;
  }


  protected JLabel configureExceptionAbbrevLabel(JLabel l) {
    l.setDoubleBuffered(true);
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label14");
    l.setText("Exception Abbreviation :");
    l.setBounds(20, 270, 186, 22);
    l.setPreferredSize(new Dimension(186, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createExceptionAbbrevLabel() {
    return new JLabel();
  }


  protected IdeJComboBox getExceptionAbbrevCombo() {
    if (exceptionAbbrevCombo == null) {
      exceptionAbbrevCombo = createExceptionAbbrevCombo();
      configureExceptionAbbrevCombo(exceptionAbbrevCombo);
    }
    return exceptionAbbrevCombo;
  }


  protected IdeJComboBox configureExceptionAbbrevCombo(IdeJComboBox c) {
    c.setDoubleBuffered(true);
    c.setName("ExceptionAbbreviation");
    c.setOpaque(false);
    c.setBounds(235, 270, 108, 22);
    c.setPreferredSize(new Dimension(108, 22));
    c.setMinimumSize(c.getPreferredSize());
    c.addItemListener(new ExceptionAbbrevItemListener());

    return c;
  }


  protected IdeJComboBox createExceptionAbbrevCombo() {
    return new IdeJComboBox();
  }


  protected abstract void onExceptionAbbrevChanged(ItemEvent e);


  /**
   * Fifth main tab, built when configureMainTabs inserts index 4.
   */
  protected JPanel getDocPathsPanel() {
    if (docPathsPanel == null) {
      docPathsPanel = createDocPathsPanel();
      configureDocPathsPanel(docPathsPanel);
    }
    return docPathsPanel;
  }


  /**
   * One child only, at WEST with HORIZONTAL fill. With zero weights the grid does not grow, so the
   * fill stretches the titled panel only to its own column width, and the block stays centred on
   * the page.
   */
  protected JPanel configureDocPathsPanel(JPanel p) {
    p.setName("PanelDocPaths");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(getDocPathsTitledPanel(), c);
    p.add(getDocPathsTitledPanel());

    return p;
  }


  protected JPanel createDocPathsPanel() {
    return new JPanel();
  }


  protected JPanel getDocPathsTitledPanel() {
    if (docPathsTitledPanel == null) {
      docPathsTitledPanel = createDocPathsTitledPanel();
      configureDocPathsTitledPanel(docPathsTitledPanel);
    }
    return docPathsTitledPanel;
  }


  /**
   * The border is set twice: first a TitledBorder, then that border becomes the outer part of a
   * CompoundBorder whose inner part is the shared EmptyBorder. That adds 5 px at left, right and
   * bottom but none at top, where the title already takes room.
   */
  protected JPanel configureDocPathsTitledPanel(JPanel p) {
    p.setName("JPanelTitledBorder");
    p.setBorder(new TitledBorder("Documentation Paths"));
    p.setBounds(21, 170, 404, 150);
    p.setPreferredSize(new Dimension(404, 150));
    p.setMinimumSize(p.getPreferredSize());
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    Insets i1 = new Insets(5, 5, 5, 5);
    p.setBorder(new CompoundBorder(p.getBorder(), getEmptyBorder()));
    c.insets = i1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    // The path field keeps fill NONE and its 369 px. The hint labels below use HORIZONTAL and
    // stretch to the column width that the field sets: 369 + 10 px of cell, so each 333 px label
    // grows to 369.
    layout.setConstraints(getDocsPathField(), c);
    p.add(getDocsPathField());
    c.gridy = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(getDocsHintLabel1(), c);
    p.add(getDocsHintLabel1());
    c.gridy = 2;
    layout.setConstraints(getDocsHintLabel2(), c);
    p.add(getDocsHintLabel2());

    return p;
  }


  protected JPanel createDocPathsTitledPanel() {
    return new JPanel();
  }


  /**
   * Cached like the widgets, so every call returns one EmptyBorder instance.
   */
  protected EmptyBorder getEmptyBorder() {
    if (emptyBorder == null) {
      emptyBorder = createEmptyBorder();
    }
    return emptyBorder;
  }


  /**
   * Top inset 0, left, bottom and right 5.
   */
  protected EmptyBorder createEmptyBorder() {
    return new EmptyBorder(new Insets(0, 5, 5, 5));
  }


  protected JTextField getDocsPathField() {
    if (docsPathField == null) {
      docsPathField = createDocsPathField();
      configureDocsPathField(docsPathField);
    }
    return docsPathField;
  }


  /**
   * Like the image-filter field, edits reach the subclass only through the focus-lost hook.
   */
  protected JTextField configureDocsPathField(JTextField f) {
    f.setName("DocsPath");
    f.setBounds(11, 44, 369, 22);
    f.setPreferredSize(new Dimension(369, 22));
    f.setMinimumSize(f.getPreferredSize());
    f.addFocusListener(new DocsPathFocusListener(this));

    return f;
  }


  protected JTextField createDocsPathField() {
    return new JTextField();
  }


  /**
   * The only notice of edits to the path field. The field holds the whole list as one string, and
   * this class never splits it, so the separators the hints show are handled in the subclass.
   */
  protected abstract void onDocsPathFocusLost(FocusEvent e);


  protected JLabel getDocsHintLabel1() {
    if (docsHintLabel1 == null) {
      docsHintLabel1 = createDocsHintLabel1();
      configureDocsHintLabel1(docsHintLabel1);
    }
    return docsHintLabel1;
  }


  /**
   * Shows a path list joined by semicolons; the second hint shows the same idea joined by colons.
   */
  protected JLabel configureDocsHintLabel1(JLabel l) {
    l.setName("JLabel6");
    l.setText("e. g.  c:/j2sdk1.4.2/docs/api;c:/JbcBeans/docs/api");
    l.setBounds(16, 69, 333, 22);
    l.setPreferredSize(new Dimension(333, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createDocsHintLabel1() {
    return new JLabel();
  }


  protected JLabel getDocsHintLabel2() {
    if (docsHintLabel2 == null) {
      docsHintLabel2 = createDocsHintLabel2();
      configureDocsHintLabel2(docsHintLabel2);
    }
    return docsHintLabel2;
  }


  protected JLabel configureDocsHintLabel2(JLabel l) {
    l.setName("JLabel7");
    l.setText("e. g.  /usr/java/j2sdk1.4.2/docs/api:/usr/JbcBeans/docs/api");
    l.setBounds(16, 101, 333, 22);
    l.setPreferredSize(new Dimension(333, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createDocsHintLabel2() {
    return new JLabel();
  }


  /**
   * Sixth main tab, built when configureMainTabs inserts index 5.
   */
  protected JPanel getRecoveryPanel() {
    if (recoveryPanel == null) {
      recoveryPanel = createRecoveryPanel();
      configureRecoveryPanel(recoveryPanel);
    }
    return recoveryPanel;
  }


  /**
   * The sync check box spans both columns in row 0. Rows 1 and 2 pair a label in column 0 with a
   * control in column 1, all anchored WEST, so the controls start at the same x. Column 0 is 143 +
   * 10 px, from the two labels.
   */
  protected JPanel configureRecoveryPanel(JPanel p) {
    p.setName("PanelRecoveryManager");
    GridBagLayout layout = new GridBagLayout();
    p.setLayout(layout);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.gridwidth = 2;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    layout.setConstraints(getRecoveryAlwaysSyncCheck(), c);
    p.add(getRecoveryAlwaysSyncCheck());
    c.gridwidth = 1;
    c.gridy = 1;
    layout.setConstraints(getBackupDirLabel(), c);
    p.add(getBackupDirLabel());
    c.gridx = 1;
    layout.setConstraints(getBackupsDirField(), c);
    p.add(getBackupsDirField());
    c.gridx = 0;
    c.gridy = 2;
    layout.setConstraints(getBackupsMaxLabel(), c);
    p.add(getBackupsMaxLabel());
    c.gridx = 1;
    layout.setConstraints(getBackupsMaxSpin(), c);
    p.add(getBackupsMaxSpin());

    return p;
  }


  protected JPanel createRecoveryPanel() {
    return new JPanel();
  }


  protected JCheckBox getRecoveryAlwaysSyncCheck() {
    if (recoveryAlwaysSyncCheck == null) {
      recoveryAlwaysSyncCheck = createRecoveryAlwaysSyncCheck();
      configureRecoveryAlwaysSyncCheck(recoveryAlwaysSyncCheck);
    }
    return recoveryAlwaysSyncCheck;
  }


  protected JCheckBox configureRecoveryAlwaysSyncCheck(JCheckBox c) {
    c.setDoubleBuffered(true);
    c.setHorizontalTextPosition(SwingConstants.RIGHT);
    c.setName("RecoveryAlwaysSync");
    c.setOpaque(false);
    c.setText("Recovery Always Sync");
    c.setBounds(67, 190, 266, 22);
    c.setPreferredSize(new Dimension(266, 22));
    c.setMinimumSize(c.getPreferredSize());
    // The action fires after the box flips, so onRecoveryAlwaysSyncAction reads the new state.
    c.addActionListener(new RecoveryAlwaysSyncActionListener());

    return c;
  }


  protected JCheckBox createRecoveryAlwaysSyncCheck() {
    return new JCheckBox();
  }


  protected abstract void onRecoveryAlwaysSyncAction(ActionEvent e);


  protected JLabel getBackupDirLabel() {
    if (backupDirLabel == null) {
      backupDirLabel = createBackupDirLabel();
      configureBackupDirLabel(backupDirLabel);
    }
    return backupDirLabel;
  }


  protected JLabel configureBackupDirLabel(JLabel l) {
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label17");
    l.setText("Backup Directory :");
    l.setBounds(20, 93, 143, 22);
    l.setPreferredSize(new Dimension(143, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createBackupDirLabel() {
    return new JLabel();
  }


  protected JTextField getBackupsDirField() {
    if (backupsDirField == null) {
      backupsDirField = createBackupsDirField();
      configureBackupsDirField(backupsDirField);
    }
    return backupsDirField;
  }


  /**
   * Focus loss is the only signal for this directory field, as with the other text fields in this
   * class.
   */
  protected JTextField configureBackupsDirField(JTextField f) {
    f.setHorizontalAlignment(SwingConstants.LEFT);
    f.setName("BackupsDirectory");
    f.setBounds(164, 94, 186, 22);
    f.setPreferredSize(new Dimension(186, 22));
    f.setMinimumSize(f.getPreferredSize());
    f.addFocusListener(new BackupsDirFocusListener(this));

    return f;
  }


  protected JTextField createBackupsDirField() {
    return new JTextField();
  }


  /**
   * Also fires on temporary focus loss; use e.isTemporary if only real edits should count.
   */
  protected abstract void onBackupsDirFocusLost(FocusEvent e);


  protected JLabel getBackupsMaxLabel() {
    if (backupsMaxLabel == null) {
      backupsMaxLabel = createBackupsMaxLabel();
      configureBackupsMaxLabel(backupsMaxLabel);
    }
    return backupsMaxLabel;
  }


  protected JLabel configureBackupsMaxLabel(JLabel l) {
    l.setHorizontalTextPosition(SwingConstants.RIGHT);
    l.setName("Label18");
    l.setText("Max. backups per file :");
    l.setBounds(20, 128, 143, 22);
    l.setPreferredSize(new Dimension(143, 22));
    l.setMinimumSize(l.getPreferredSize());

    return l;
  }


  protected JLabel createBackupsMaxLabel() {
    return new JLabel();
  }


  protected IdeSpinButton getBackupsMaxSpin() {
    if (backupsMaxSpin == null) {
      backupsMaxSpin = createBackupsMaxSpin();
      configureBackupsMaxSpin(backupsMaxSpin);
    }
    return backupsMaxSpin;
  }


  /**
   * 88 px wide and linear. Its changes go to onBackupsMaxChanged, the last hook in this class.
   */
  protected IdeSpinButton configureBackupsMaxSpin(IdeSpinButton s) {
    s.setDoubleBuffered(true);
    s.setLinear(true);
    s.setName("BackupsMaxPerFile");
    s.setBounds(164, 128, 88, 22);
    s.setPreferredSize(new Dimension(88, 22));
    s.setMinimumSize(s.getPreferredSize());
    s.addChangeListener(new BackupsMaxChangeListener());

    return s;
  }


  protected IdeSpinButton createBackupsMaxSpin() {
    return new IdeSpinButton();
  }


  protected abstract void onBackupsMaxChanged(ChangeEvent e);


  // Tries the class resource, then the system class loader, then the name as a URL.
  protected ImageIcon loadIcon(String name) {
    URL url = null;
    try {
      // getClass() is the runtime subclass, and a relative name is resolved against that class's
      // package. If the subclass lives in another package, the images folder is looked for there.
      // When the resource is missing, getResource returns null and the ImageIcon constructor
      // throws, which the catch swallows so the next lookup runs. A resource that exists but does
      // not decode still yields an icon, whose getImageLoadStatus reports the error.
      ImageIcon icon = new ImageIcon(getClass().getResource(name));
      if (icon != null) {
        return icon;
      }
    } catch (Throwable t) {
      ;
    }
    try {
      // The system class loader treats the name as a path from the class-path root, with no
      // package prefix, so images/IdeVM.gif is found here only at the top level of the class path.
      url = ClassLoader.getSystemResource(name);
    } catch (Throwable t) {
      ;
    }
    if (url == null) {
      try {
        // A name with no protocol, as all names passed in this class have, makes this constructor
        // throw MalformedURLException, so for them this branch ends in null.
        url = new URL(name);
      } catch (Throwable t) {
        // logError does nothing here; an override decides whether the failure is reported.
        logError(t);
        // Callers pass the null to setIcon or setFrameIcon; a JLabel with a null icon and no text
        // shows nothing.
        return null;
      }
    }
    return new ImageIcon(url);
  }


  /**
   * Extension point for icon load failures. The body returns at once, so failures go unreported
   * unless a subclass overrides it.
   */
  protected void logError(Throwable t) {
    return;
  }


  /**
   * Static, so it holds the frame through an explicit owner field rather than an outer reference.
   * componentShown and componentHidden fire on visibility changes, including the hide that
   * HIDE_ON_CLOSE performs.
   */
  protected static class FrameVisibilityListener extends ComponentAdapter {
    private final PreferencesFrame owner;
    protected FrameVisibilityListener(PreferencesFrame o) {owner = o;}
    public void componentHidden(ComponentEvent e) {owner.onComponentHidden(e);}
    public void componentShown(ComponentEvent e) {owner.onComponentShown(e);}
  }

  /**
   * A JInternalFrame is deactivated when it loses selection, for example when another internal
   * frame is selected, so this hook can run while the frame is still visible.
   */
  protected static class FrameDeactivatedListener extends InternalFrameAdapter {
    private final PreferencesFrame owner;
    protected FrameDeactivatedListener(PreferencesFrame o) {owner = o;}
    public void internalFrameDeactivated(InternalFrameEvent e) {owner.onInternalFrameDeactivated(e);}
  }


  /**
   * Inner, not static, so it reaches onBorderNoAction through the enclosing frame it was created
   * in. The other inner listener classes forward to their own hook the same way.
   */
  protected class BorderNoActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onBorderNoAction(e);}
  }


  protected class Border2DActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onBorder2DAction(e);}
  }


  protected class Border3DActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onBorder3DAction(e);}
  }


  /**
   * Passes each ChangeEvent on unchanged; any filtering of repeated or intermediate values is up
   * to onBorderSizeChanged.
   */
  protected class BorderSizeChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onBorderSizeChanged(e);}
  }


  protected class BorderWheelChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onBorderWheelChanged(e);}
  }


  protected class MarkerActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onMarkerAction(e);}
  }


  protected class MarkerSizeChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onMarkerSizeChanged(e);}
  }


  protected class MarkerWheelChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onMarkerWheelChanged(e);}
  }


  protected class Group2DActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onGroup2DAction(e);}
  }


  protected class Group3DActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onGroup3DAction(e);}
  }


  protected class GroupSizeChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onGroupSizeChanged(e);}
  }


  protected class GroupWheelChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onGroupWheelChanged(e);}
  }


  /**
   * Registered as a ChangeListener on a radio button, so it passes on pressed, armed and selected
   * changes alike, not only user choices.
   */
  protected class EmphasisType1ChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onEmphasisType1Changed(e);}
  }


  protected class EmphasisType2ChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onEmphasisType2Changed(e);}
  }


  protected class EmphasisType3ChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onEmphasisType3Changed(e);}
  }


  protected class GridXChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onGridXChanged(e);}
  }


  protected class GridYChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onGridYChanged(e);}
  }


  /**
   * Passes both the DESELECTED and the SELECTED event of one combo change.
   */
  protected class LookItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {onLookChanged(e);}
  }


  protected class DragModeItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {onDragModeChanged(e);}
  }


  protected class TreeStyleItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {onTreeStyleChanged(e);}
  }


  protected class TreeviewLargeIconsActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onTreeviewLargeIconsAction(e);}
  }


  protected class ToolTipEnabledActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onToolTipEnabledAction(e);}
  }


  protected class ToolTipInitialChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onToolTipInitialChanged(e);}
  }


  protected class DismissDelayChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onDismissDelayChanged(e);}
  }


  protected class ReshowDelayChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onReshowDelayChanged(e);}
  }


  protected class FocusOnClickActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onFocusOnClickAction(e);}
  }


  protected class SimpleDragArrowActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onSimpleDragArrowAction(e);}
  }


  protected class ShowMethodActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onShowMethodAction(e);}
  }


  protected class EventPaneItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {onEventPaneChanged(e);}
  }


  protected class ShowPopupXChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onShowPopupXChanged(e);}
  }


  protected class ShowPopupYChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onShowPopupYChanged(e);}
  }


  /**
   * Only focusLost is overridden; FocusAdapter's empty focusGained means gaining focus reaches no
   * hook.
   */
  protected static class ImageFiltersFocusListener extends FocusAdapter {
    private final PreferencesFrame owner;
    protected ImageFiltersFocusListener(PreferencesFrame o) {owner = o;}
    public void focusLost(FocusEvent e) {owner.onImageFiltersFocusLost(e);}
  }


  protected class AnimatedImageActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onAnimatedImageAction(e);}
  }


  protected class AwtBasicActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onAwtBasicAction(e);}
  }


  protected class BlendingActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onBlendingAction(e);}
  }


  protected class AddMethodBottomActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onAddMethodBottomAction(e);}
  }


  protected class OpeningBracesActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onOpeningBracesAction(e);}
  }


  protected class AutoRenameActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onAutoRenameAction(e);}
  }


  protected class TryCatchActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onTryCatchAction(e);}
  }


  protected class GenDefaultOptionsActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onGenDefaultOptionsAction(e);}
  }


  protected class IndentationStepChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onIndentationStepChanged(e);}
  }


  protected class IndentationBracesChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onIndentationBracesChanged(e);}
  }


  protected class EventAbbrevItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {onEventAbbrevChanged(e);}
  }


  protected class ExceptionAbbrevItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {onExceptionAbbrevChanged(e);}
  }


  /**
   * Same shape as the image-filter listener, bound to the documentation path field's hook.
   */
  protected static class DocsPathFocusListener extends FocusAdapter {
    private final PreferencesFrame owner;
    protected DocsPathFocusListener(PreferencesFrame o) {owner = o;}
    public void focusLost(FocusEvent e) {owner.onDocsPathFocusLost(e);}
  }


  protected class RecoveryAlwaysSyncActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {onRecoveryAlwaysSyncAction(e);}
  }


  /**
   * Same shape again, for the backups directory field.
   */
  protected static class BackupsDirFocusListener extends FocusAdapter {
    private final PreferencesFrame owner;
    protected BackupsDirFocusListener(PreferencesFrame o) {owner = o;}
    public void focusLost(FocusEvent e) {owner.onBackupsDirFocusLost(e);}
  }


  /**
   * Each listener object is created once, in its widget's configure method, because those methods
   * run only from the caching getters.
   */
  protected class BackupsMaxChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {onBackupsMaxChanged(e);}
  }

}
