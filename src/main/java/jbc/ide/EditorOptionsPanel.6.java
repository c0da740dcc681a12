package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Lazily built Swing components of the editor's dialogs; subclasses handle their events.
abstract class EditorOptionsPanel {

  private JPanel optionsPanel;

  private JPanel generalPanel;

  private JList entryList;

  private JButton applyButton;

  private JLabel titleLabel;

  private JLabel infoLabel;

  private IdeJComboBox optionComboBox;

  private JLabel hintLabel;

  private JCheckBox optionCheckBox;

  private JCheckBox settingCheckBox;

  private JLabel captionLabel;

  private JLabel statusLabel;

  private JPanel settingsPanel;

  private JLabel nameLabel;

  private JLabel valueLabel;

  private JLabel messageLabel;

  private JPanel controlPanel;

  private JTextField pathField;

  private JButton browseButton;

  private JPanel pathPanel;

  private JTextField nameField;

  private JPanel fieldsPanel;

  private JLabel detailLabel;

  private JTextField valueField;

  private JCheckBox enableCheckBox;

  private JPanel editorPanel;

  private JLabel summaryLabel;

  private JPanel innerPanel;

  private JCheckBox bottomCheckBox;

  private JLabel descriptionLabel2;

  private JSeparator middleSeparator;

  private JLabel backupsDirLabel;

  private JTextField backupsDirField;

  private JLabel descriptionLabel;

  private IdeSpinButton maxBackupsSpinner;

  private IdeInternalFrame closeAllDialog;

  private JPanel closeAllContentPanel;

  private JPanel closeSaveActionPanel;

  private JButton closeButton2;

  private JButton discardAllButton;

  private JButton cancelButton4;

  private JPanel actionPanel;

  private JList closeAllList;

  private JScrollPane closeAllScrollPane;

  private JLabel filesModifiedLabel;

  private EmptyBorder emptyBorder;

  private JPanel bottomPanel2;

  private JButton cancelButton2;

  private JButton cancelButton;

  private JPanel buttonsPanel2;

  private EtchedBorder etchedBorder2;

  private EmptyBorder paddingBorder;

  private IdeInternalFrame findDialog;

  private JPanel findPanel;

  private JLabel findLabel;

  private IdeJComboBox findComboBox;

  private JPanel recoveryHintPanel;

  private JButton cancelButton3;

  private JPopupMenu popupMenu;
  
  
  /**
   * Static adapters hold the panel in an explicit field, while the inner listener classes use the
   * enclosing instance. Each adapter forwards to exactly one abstract hook.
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
    
    /**
     * componentShown fires each time the frame becomes visible, not only the first time, so
     * onFindDialogShown must tolerate repeated calls.
     */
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
  
  protected static class CloseAllDialogShownAdapter
  extends ComponentAdapter
  {
    private final EditorOptionsPanel outer;
    
    protected CloseAllDialogShownAdapter(EditorOptionsPanel outer)
    {
      super();
      
      this.outer = outer;
    }
    
    /**
     * As with the find dialog, this fires on every showing of the close-all frame.
     */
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
  
  protected static class BackupsDirFocusListener
  extends FocusAdapter
  {
    private final EditorOptionsPanel outer;
    
    protected BackupsDirFocusListener(EditorOptionsPanel outer)
    {
      super();
      
      this.outer = outer;
    }
    
    /**
     * This fires on every focus departure, including temporary ones such as switching windows. The
     * handler can tell these apart with evt.isTemporary().
     */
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
  
  /**
   * Every getter here builds its component on first call and caches it. The field is assigned
   * before the configure step runs, so if a configure method reaches back through the same getter
   * it gets the half-built instance instead of recursing. Configure runs once per cached instance,
   * so the listener it adds is attached exactly once. Calling a configure method again on the same
   * component would add a second listener, and its hook would fire twice.
   */
  protected JCheckBox getRecoveryAlwaysSyncBox()
  {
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
    // Bounds only hold while the parent has no layout manager. BorderLayout and GridBagLayout
    // overwrite them on the next layout, so the preferred and minimum sizes are what take effect.
    box.setBounds(131, 47, 191, 22);
    box.setPreferredSize(new Dimension(191, 22));
    // GridBagLayout falls back to minimum sizes when the container is too small. Pinning the
    // minimum to the preferred size keeps the box at 191 × 22 instead of shrinking it.
    box.setMinimumSize(box.getPreferredSize());
    box.addActionListener(new RecoveryAlwaysSyncListener());
    return box;
  }
  
  /**
   * Subclasses can override this to supply their own instance. The configure step is still applied
   * to whatever this returns.
   */
  protected JCheckBox createRecoveryAlwaysSyncBox()
  {
    return new JCheckBox();
  }
  
  /**
   * Swing calls this hook on the event dispatch thread whenever the box is toggled by the user or
   * by doClick.
   */
  protected abstract void onRecoveryAlwaysSync(ActionEvent evt);
  
  protected JLabel getGenericLabel()
  {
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
      middleSeparator = createSeparator3();
      configureSeparator(middleSeparator);
    }
    return middleSeparator;
  }
  
  protected JSeparator configureSeparator(JSeparator separator)
  {
    separator.setName("Separator2");
    separator.setBounds(49, 278, 50, 10);
    separator.setPreferredSize(new Dimension(50, 10));
    separator.setMinimumSize(separator.getPreferredSize());
    return separator;
  }
  
  protected JSeparator createSeparator3()
  {
    return new JSeparator();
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
    // A change event fires on every value change, so onMaxBackupsChanged may run many times during
    // one spin.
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
    frame.setResizable(true);
    frame.setTitle("Visual Must Editor - CloseAll");
    frame.setBounds(35, 313, 462, 284);
    // This first call to getCloseAllContentPanel builds the whole close-all component tree, with
    // all its listeners.
    frame.getContentPane().add(getCloseAllContentPanel(), BorderLayout.CENTER);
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
    // There are 5 px gaps between regions. SOUTH gets the action row's preferred 46 px height and
    // CENTER takes the rest.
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
    // There is no top inset and 5 px on the other sides. The three 122 px buttons need 3 × (122 +
    // 5 + 5) = 396 px of the 454 px row, and 36 + 5 = 41 of its 46 px height.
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
    // GridBagLayout.setConstraints stores a copy, so the one constraints object can be changed for
    // the next button without moving the previous one. Only gridx changes, so the three buttons
    // share row 0.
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
    if (closeButton2 == null)
    {
      closeButton2 = createSaveSelectedButton();
      configureSaveSelectedButton(closeButton2);
    }
    return closeButton2;
  }
  
  protected JButton configureSaveSelectedButton(JButton button)
  {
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
    // Discard All cannot become the root pane's default button, so Enter never triggers it. Save
    // Selected keeps the default setting.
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
    if (cancelButton4 == null)
    {
      cancelButton4 = createCancelButton();
      configureCancelButton(cancelButton4);
    }
    return cancelButton4;
  }
  
  protected JButton configureCancelButton(JButton button)
  {
    // Cancel is also kept from being the default button, like Discard All.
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
    // Each call wraps the current border as the outside of a new CompoundBorder, so any border the
    // panel already had stays outermost, then empty, then etched, with padding innermost. With 5 +
    // 2 (etched) + 5, the list, label and select panel sit 12 px in from each edge. Changing the
    // order moves the etched line.
    panel.setBorder(new CompoundBorder(panel.getBorder(), getEmptyBorder()));
    panel.setBorder(new CompoundBorder(panel.getBorder(), getEtchedBorder()));
    panel.setBorder(new CompoundBorder(panel.getBorder(), getPaddingBorder()));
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
    // The vertical bar is always shown, so the viewport width stays the same when the list grows
    // past its height.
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
    list.setName("ListCloseAll");
    return list;
  }
  
  protected JList createCloseAllList()
  {
    // A raw JList is used, so any element type can be put in the model.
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
    // In NORTH only the 22 px height is used, because BorderLayout stretches the label to the
    // panel's width.
    label.setPreferredSize(new Dimension(476, 22));
    return label;
  }
  
  protected JLabel createFilesModifiedLabel()
  {
    return new JLabel();
  }
  
  /**
   * One instance is cached and reused by every caller. getPaddingBorder has the same 5 px insets
   * but is a separate instance with its own override point.
   */
  protected EmptyBorder getEmptyBorder()
  {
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
    // This is the only nonzero weighty in the column, so all extra height goes to row 2. That
    // keeps Select All and Deselect All packed at the top instead of spread apart.
    constraints.weighty = 0.7;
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
    // A mouse click does not take focus, so focus stays on the file list while selecting. Keyboard
    // traversal can still reach the button.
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
    if (cancelButton == null)
    {
      cancelButton = createDeselectAllButton();
      configureDeselectAllButton(cancelButton);
    }
    return cancelButton;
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
    // With no layout manager, children of this panel would be placed by their own bounds.
    // GridBagLayout reserves its 119 × 38 preferred size in row 2.
    panel.setLayout(null);
    return panel;
  }
  
  protected JPanel createButtonsPanel2()
  {
    return new JPanel();
  }
  
  protected EtchedBorder getEtchedBorder()
  {
    if (etchedBorder2 == null)
      etchedBorder2 = createEtchedBorder2();
    return etchedBorder2;
  }
  
  protected EtchedBorder createEtchedBorder2()
  {
    // With null colors, the highlight and shadow are derived from the component's background when
    // painted. The border takes 2 px on each side.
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
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    // The label is anchored EAST so it sits right next to its field in column 1.
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;
    layout.setConstraints(getFindLabel(), constraints);
    panel.add(getFindLabel());
    constraints.gridx = 1;
    constraints.anchor = GridBagConstraints.CENTER;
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
    // Rows 2 to 4 span both columns and keep the CENTER anchor and HORIZONTAL fill set for row 1.
    // Every weightx is 0, so these rows stretch to the combined column width, not to the full
    // panel width.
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
      initFindComboBox(findComboBox);
    }
    return findComboBox;
  }
  
}
