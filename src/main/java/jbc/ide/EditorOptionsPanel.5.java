package jbc.ide;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Builds option pages lazily: each getX creates its component once through createX, passes it to
 * configureX and caches it. Subclasses can swap a component class or its setup by overriding
 * either hook, and must implement the on* callbacks that the listeners forward to. All building,
 * including the unsynchronized null checks, belongs on the Swing event thread.
 */
abstract class EditorOptionsPanel
{
    private IdeInternalFrame internalFrame;
    private JList optionList;
    private JPanel topHintPanel;
    private JPanel caretPanel;
    private JLabel topHintLabel;
    private JCheckBox syncCheckBox;
    private IdeSpinButton indentSpinButton;
    private JLabel indentPathLabel;
    private JLabel internalOptionsLabel;
    private JLabel previewLabel;
    private JLabel colorLabel;
    private JSeparator separator;
    private JCheckBox autoIndentCheckBox;
    private IdeSpinButton tabSizeSpinButton;
    private JLabel fontLabel;
    private JPanel recoveryHintPanel;
    private JLabel sizeLabel;
    private IdeJComboBox fontComboBox;
    private JPanel editorPanel;
    private JLabel styleLabel;
    private JLabel statusLabel;
    private JButton applyButton;
    private JButton closeButton;
    private JPanel colorPanel;
    private JCheckBox backupCheckBox;
    private JPanel buttonPanel;
    private JButton discardAllButton;
    private JButton resetButton;
    private EmptyBorder emptyBorder;
    private JSeparator bottomSeparator;

    /**
     * Lays out the debugger options as one column of seven rows (0 to 6) inside the given panel,
     * replacing its layout, and returns the same panel. With every weight zero, GridBagLayout
     * keeps cells at preferred size and centers the whole block in any extra space.
     */
    protected JPanel buildDebuggerPanel(final JPanel debuggerPanel)
    {
        // The panel paints without its own offscreen buffer; Swing still buffers through the
        // nearest double-buffered ancestor.
        debuggerPanel.setDoubleBuffered(false);
        debuggerPanel.setName("PanelDebugger");
        final GridBagLayout gbl = new GridBagLayout();
        debuggerPanel.setLayout(gbl);
        // One constraints object is reused for every row. setConstraints stores a copy, so later
        // edits only affect components registered afterwards. Any field set for one row, such as
        // gridy or anchor, stays in force for the rows below until reset.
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
        // From here down the rows are centered in their cells; the two checkboxes above stay left
        // aligned.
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

    /**
     * Builds the checkbox on first call; later calls return the same instance. A Swing component
     * has only one parent, so adding it to a second container takes it out of this one.
     */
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
        // Must follow setPreferredSize so it copies 309 x 22 rather than the computed default.
        // GridBagLayout falls back to minimum sizes when the container is too small for the
        // preferred ones; pinning the minimum keeps the checkbox from shrinking.
        optionCheckBox.setMinimumSize(optionCheckBox.getPreferredSize());
        // A ChangeListener on a button fires for every model change, including rollover, press and
        // arm, not only selection. onLoadSourceChanged may therefore run several times per click,
        // or when the mouse merely passes over, and should read isSelected() rather than count
        // events.
        optionCheckBox.addChangeListener(new EditorOptionsPanel.LoadSourceWhenLoadingListener());
        return optionCheckBox;
    }

    protected JCheckBox createLoadSourceCheckBox()
    {
        return new JCheckBox();
    }

    /**
     * Called on each change event of the load-source checkbox; see the listener note above for how
     * often that happens.
     */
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

    /**
     * Two stacked rows: the enable checkbox left aligned, and the filter field centered below it.
     * Worked width: the 412-pixel panel leaves 412 - 375 - 2 x 5 = 27 pixels beside the field for
     * the titled border.
     */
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
        // Top inset 0 and bottom inset 2 keep both 22-pixel rows, 48 pixels in all, inside the
        // 83-pixel panel height under its title.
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
        // The filter text is only passed on when the field loses focus; typing alone triggers
        // nothing. focusLost also fires on temporary loss, such as switching windows.
        optionTextField.addFocusListener(new EditorOptionsPanel.ClassExclusionFilterFocusListener(this));
        return optionTextField;
    }

    protected JTextField createExclusionFilterField()
    {
        return new JTextField();
    }

    /**
     * Called each time the exclusion filter field loses focus, whether or not its text changed.
     */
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

    /**
     * Places the caught and uncaught checkboxes side by side in row 0, columns 0 and 1. Worked
     * width: 121 + 135 plus four 5-pixel side insets is 276 pixels, which fits the 412-pixel
     * panel.
     */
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
        // Only gridx changes, so the second checkbox shares row 0 and the left anchor.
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

    /**
     * The uncaught-notification checkbox is cached in the field named checkBox.
     */
    protected JCheckBox getNotifyUncaughtCheckBox()
    {
        if (this.checkBox == null)
        {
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
        // The additional-source checkbox is cached in selectionOnlyBox.
        if (this.selectionOnlyBox == null)
        {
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
        // The field starts out holding this path. onAdditionalSourcePathFocusLost sees it only
        // after the field has gained and then lost focus.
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

    /**
     * Single-field panel: FlowLayout centers the class path field with 5-pixel horizontal and
     * 2-pixel vertical gaps.
     */
    protected JPanel configureClassPathPanel(final JPanel newPanel)
    {
        newPanel.setDoubleBuffered(false);
        newPanel.setName("JPanelTitledBorder1");
        newPanel.setBorder(new TitledBorder("ClassPath"));
        newPanel.setBounds(15, 107, 412, 60);
        newPanel.setPreferredSize(new Dimension(412, 60));
        newPanel.setMinimumSize(newPanel.getPreferredSize());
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
        // The Default button is cached in applyButton2.
        if (this.applyButton2 == null)
        {
            this.applyButton2 = this.createDefaultButton();
            this.configureDefaultButton(this.applyButton2);
        }
        return this.applyButton2;
    }

    protected JButton configureDefaultButton(final JButton optionButton)
    {
        // Keeps this button from becoming the root pane's default button, so Enter pressed in one
        // of the path fields does not fire onDefaultButtonClicked.
        optionButton.setDefaultCapable(false);
        optionButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        optionButton.setName("DebuggerButtonDefault");
        optionButton.setText("Default");
        optionButton.setBounds(185, 251, 100, 36);
        optionButton.setPreferredSize(new Dimension(100, 36));
        optionButton.setMinimumSize(optionButton.getPreferredSize());
        // onDefaultButtonClicked runs once per click, unlike the change listeners on the
        // checkboxes.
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

    /**
     * Wraps the documentation-paths panel in a single cell with 5-pixel margins, then names and
     * returns the given panel.
     */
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
        if (this.centerPanel == null)
        {
            this.centerPanel = this.createDocumentationPathsPanel();
            this.configureDocumentationPathsPanel(this.centerPanel);
        }
        return this.centerPanel;
    }

    /**
     * Three rows: the path field and two example labels. HORIZONTAL fill stretches each one to the
     * widest cell in the column, so the 385-pixel field sets the column width and the 356-pixel
     * labels widen to match. Worked width: 431 - 385 - 2 x 5 = 36 pixels are left for the border.
     */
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
        // This example uses ';' separators and drive letters; the Unix label below uses ':'. The
        // field text is not split or checked in this class.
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
        if (this.bodyPanel == null)
        {
            this.bodyPanel = this.createRecoveryManagerPanel();
            this.configureRecoveryManagerPanel(this.bodyPanel);
        }
        return this.bodyPanel;
    }

    /**
     * Two-column grid: the first three rows span both columns (gridwidth 2), then label and
     * control pairs fill rows 3 and 4.
     */
    protected JPanel configureRecoveryManagerPanel(final JPanel newPanel)
    {
        newPanel.setDoubleBuffered(false);
        newPanel.setName("PanelRecoveryManager");

        final GridBagLayout rootContainerLayout = new GridBagLayout();
        newPanel.setLayout(rootContainerLayout);
        final GridBagConstraints rootConstraints = new GridBagConstraints();
        rootConstraints.insets = new Insets(5, 5, 5, 5);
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
        // Lets this row's component stretch across the full two-column span.
        rootConstraints.fill = GridBagConstraints.HORIZONTAL;
        rootContainerLayout.setConstraints(this.getSeparator4(), rootConstraints);
        newPanel.add(this.getSeparator4());

        // Must drop back to one column before the label and control pairs start. Left at 2, the
        // label at gridx 0 would span both columns and overlap the control placed at gridx 1.
        rootConstraints.gridwidth = 1;

        rootConstraints.gridy = 3;
        // Resets the fill used by the separator row, which would otherwise carry over and stretch
        // the labels and controls.
        rootConstraints.fill = GridBagConstraints.NONE;
        rootContainerLayout.setConstraints(this.getBackupsDirLabel(), rootConstraints);
        newPanel.add(this.getBackupsDirLabel());

        rootConstraints.gridx = 1;
        rootContainerLayout.setConstraints(this.getBackupsDirField(), rootConstraints);
        newPanel.add(this.getBackupsDirField());

        // gridx must go back to 0 because the constraints still hold column 1 from the previous
        // control.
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
     * Static, and given its owner explicitly, unlike the change and action listeners. Those are
     * inner classes that reach the panel through EditorOptionsPanel.this. Both forms forward the
     * event to the owner unchanged and keep the owner reachable while the field holds the
     * listener.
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
     * Inner class: each instance is bound to the panel that created it.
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
     * One inner listener per checkbox, each forwarding to its own on* method; the handler, not the
     * listener, decides what a change means.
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
    private JCheckBox notifyCaughtCheckBox;
    private JCheckBox checkBox;
    private JPanel additionalSourcePathPanel;
    private JCheckBox selectionOnlyBox;
    private JTextField additionalSourcePathField;
    private JPanel classPathPanel;
    private JTextField classPathField;
    private JButton applyButton2;
    private JPanel docsPathPanel;
    private JPanel centerPanel;
    private JTextField docsPathField;
    private JLabel docsPathHintLabel;
    private JLabel caretLabel;
    private JPanel bodyPanel;
}
