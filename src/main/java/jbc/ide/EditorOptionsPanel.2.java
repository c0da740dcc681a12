package jbc.ide;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Preferences widgets: each one is created lazily by its get method and set up
 * by its configure method; its events go to the abstract handlers.
 */
abstract class EditorOptionsPanel
{
    /**
     * Each field caches one widget. Its getter sets it on first use, and nothing here clears it.
     * Reach the widgets through the getters, which pair each field with its widget.
     */
    private JList list;
    private JScrollPane listScrollPane;
    private JButton firstButton;
    private IdeJComboBox syntaxFontTypeBox;
    private JPanel fontPanel;
    private JLabel caretOptionsLabel;
    private IdeJComboBox findComboBox2;
    private JLabel searchLabel;
    private JSeparator separator;
    private JCheckBox additionalPathCheckBox;
    private JLabel hintLabel;
    private IdeSpinButton toolTipInitialDelaySpinner;
    private JLabel toolTipDismissDelayLabel;
    private IdeSpinButton toolTipDismissDelaySpinner;
    private JLabel noteLabel;
    private IdeSpinButton findSpinner;
    private JPanel additionalPathRow;
    private JCheckBox lineNumberingBox;
    private JCheckBox fillReplaceModeCaretBox;
    private JCheckBox autoQuoteBox;
    private JLabel findWhatLabel;
    private JLabel caretHeaderLabel;
    private IdeJComboBox currentLineHighlightedBox;
    private JLabel exclusionHintLabel;
    private IdeJComboBox findBox;
    private IdeSpinButton firstSpinButton;
    private IdeSpinButton secondSpinButton;
    private JLabel firstLabel;
    private JPanel firstPanel;
    private JCheckBox firstCheckBox;
    private JCheckBox secondCheckBox;
    private JLabel secondLabel;
    private JPanel secondPanel;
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

    protected JLabel configureFontTypeLabel(JLabel fontTypeLabel)
    {
        fontTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Places the text to the right of any icon; this label sets no icon.
        fontTypeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        fontTypeLabel.setName("Label3");
        fontTypeLabel.setText("Font Type");
        fontTypeLabel.setBounds(315, 1, 124, 22);
        fontTypeLabel.setPreferredSize(new Dimension(124, 22));
        return fontTypeLabel;
    }

    protected JLabel createFontTypeLabel()
    {
        return new JLabel();
    }

    /**
     * Creates and configures the box on the first call only, then returns the same instance. The
     * configure step adds a listener, so running it a second time on one box would deliver each
     * event twice. The null check is not synchronized, so call this on the event dispatch thread,
     * as Swing requires for component work.
     */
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
     * Sets the name, the size and the item listener, then returns the same box so calls can chain.
     * An override that does not call this one also drops the listener.
     */
    protected IdeJComboBox configureSyntaxFontTypeBox(IdeJComboBox syntaxFontTypeBox)
    {
        syntaxFontTypeBox.setName("SyntaxFontType");
        syntaxFontTypeBox.setBounds(315, 25, 124, 22);
        syntaxFontTypeBox.setPreferredSize(new Dimension(124, 22));
        // Each ItemEvent carries SELECTED or DESELECTED. A handler that should act only on the new
        // choice needs to check getStateChange().
        syntaxFontTypeBox.addItemListener(new SyntaxFontTypeListener());
        return syntaxFontTypeBox;
    }

    protected IdeJComboBox createSyntaxFontTypeBox()
    {
        // A subclass can override this to supply its own box; the getter still runs
        // configureSyntaxFontTypeBox on whatever it returns.
        return new IdeJComboBox();
    }

    protected abstract void onSyntaxFontTypeChanged(ItemEvent e);

    /**
     * This is an inner, non-static class. It calls the abstract handler on the enclosing panel, so
     * the subclass override receives the event, and each listener keeps that panel reachable.
     */
    protected class SyntaxFontTypeListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onSyntaxFontTypeChanged(e);
        }
    }

    /**
     * The configure step calls the getter of every child widget, so the first call to this getter
     * builds the whole panel with all its widgets and listeners.
     */
    protected JPanel getLookAndFeelPanel()
    {
        if (fontPanel == null)
        {
            fontPanel = createLookAndFeelPanel();
            configureLookAndFeelPanel(fontPanel);
        }
        return fontPanel;
    }

    /**
     * Lays out a two-column grid. Row 0 holds the look-and-feel label and box, row 1 a spacer, row
     * 2 a separator and row 3 the tool tip check box. Rows 4 to 6 pair each delay label with its
     * spinner. From the sizes set here the preferred size works out to 348 x 194: the columns are
     * 180+10 and 148+10 wide, five rows are 22+10 high, the spacer row is 4+10 and the separator
     * row is 10+10.
     */
    protected JPanel configureLookAndFeelPanel(JPanel fontPanel)
    {
        fontPanel.setName("PanelLookandFeel");

        GridBagLayout layout = new GridBagLayout();
        fontPanel.setLayout(layout);
        // setConstraints stores a clone of these constraints, so this one object is changed and
        // reused for every cell. Each field keeps its last value, so every cell inherits whatever
        // the previous cell set. A cell that differs must reset each field it changed, as the fill
        // and anchor resets below do.
        GridBagConstraints gbc = new GridBagConstraints();
        // Five pixels on each side of every cell. That gives 10 pixels between neighbouring
        // widgets and 5 pixels at the panel edge.
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Every weight is zero, so no cell receives extra space. When the panel is larger than the
        // grid, the grid keeps its preferred size and sits centred in the panel.
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;

        // The getter is called twice, and both calls return the same cached widget. So the
        // constraints are set on the very component that is then added.
        layout.setConstraints(getLookAndFeelLabel(), gbc);
        fontPanel.add(getLookAndFeelLabel());
        gbc.gridx = 1;
        layout.setConstraints(getLookAndFeelBox(), gbc);
        fontPanel.add(getLookAndFeelBox());

        // gridwidth 2 makes the spacer, the separator and the check box span both columns. It
        // stays 2 until it is reset at row 4.
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 1;
        layout.setConstraints(getSpacerLabel(), gbc);
        fontPanel.add(getSpacerLabel());

        gbc.gridy = 2;
        // Only the separator stretches across both columns. Fill goes back to NONE on the next
        // row; without that reset the check box and every later cell would stretch too.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(getSeparator(), gbc);
        fontPanel.add(getSeparator());

        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.NONE;
        layout.setConstraints(getToolTipEnabledBox(), gbc);
        fontPanel.add(getToolTipEnabledBox());

        // Back to one column, so each delay label shares its row with its spinner.
        gbc.gridwidth = 1;
        gbc.gridy = 4;
        // The labels in rows 4 to 6 are centred in column 0, while the spinners go back to WEST.
        // The anchor is set for every cell because the last value carries over.
        gbc.anchor = GridBagConstraints.CENTER; 
        layout.setConstraints(getToolTipInitialDelayLabel(), gbc);
        fontPanel.add(getToolTipInitialDelayLabel());
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        layout.setConstraints(getToolTipInitialDelaySpinner(), gbc);
        fontPanel.add(getToolTipInitialDelaySpinner());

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
            caretOptionsLabel = createLookAndFeelLabel();
            configureLookAndFeelLabel(caretOptionsLabel);
        }
        return caretOptionsLabel;
    }

    protected JLabel configureLookAndFeelLabel(
        JLabel caretOptionsLabel)
    {
        caretOptionsLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        caretOptionsLabel.setName("PreferencesLabel7");
        caretOptionsLabel.setText("Look And Feel :");
        // These bounds only hold in a container without a layout manager. Inside the GridBagLayout
        // panels here the layout replaces them, so only the preferred and minimum sizes count.
        caretOptionsLabel.setBounds(20, 30, 180, 22);
        caretOptionsLabel.setPreferredSize(new Dimension(180, 22));
        // GridBagLayout falls back to minimum sizes when the panel is smaller than its preferred
        // layout. Pinning the minimum to the preferred size keeps this label at 180 x 22 rather
        // than letting it shrink.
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
            searchLabel = createSpacerLabel();
            configureSpacerLabel2(searchLabel);
        }
        return searchLabel;
    }

    protected JLabel configureSpacerLabel2(JLabel searchLabel)
    {
        searchLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        searchLabel.setName("PreferencesLabel9");
        // This label has no text and is 4 pixels high. With the 5 pixel insets, its row adds a 14
        // pixel gap above the separator.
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
            separator = createSeparator2();
            configureSeparator3(separator);
        }
        return separator;
    }

    protected JSeparator configureSeparator3(JSeparator separator)
    {
        separator.setName("Separator1");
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
        // Not opaque, so the panel background shows through the check box.
        additionalPathCheckBox.setOpaque(false);
        additionalPathCheckBox.setText("ToolTip Enabled");
        additionalPathCheckBox.setBounds(20, 60, 180, 22);
        additionalPathCheckBox.setPreferredSize(new Dimension(180, 22));
        additionalPathCheckBox.setMinimumSize(additionalPathCheckBox.getPreferredSize());
        // Action events come from user clicks and doClick; calling setSelected in code does not
        // fire them. The handler therefore runs only for those events, and it should read
        // isSelected() to get the new state.
        additionalPathCheckBox.addActionListener(new ToolTipEnabledListener());
        return additionalPathCheckBox;
    }

    protected JCheckBox createToolTipEnabledBox()
    {
        return new JCheckBox();
    }

    /**
     * Called for every action event of the tool tip check box. A concrete subclass must implement
     * it even if it ignores the event.
     */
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
        toolTipInitialDelaySpinner.setBounds(252, 90, 88, 22);
        toolTipInitialDelaySpinner.setPreferredSize(new Dimension(88, 22));
        toolTipInitialDelaySpinner.setMinimumSize(toolTipInitialDelaySpinner.getPreferredSize());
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

    /**
     * As with the look-and-feel panel, the first call builds every child widget through its
     * getter.
     */
    protected JPanel getOptionsPanel2()
    {
        if (additionalPathRow == null)
        {
            additionalPathRow = createOptionsPanel();
            configureOptionsPanel2(additionalPathRow);
        }
        return additionalPathRow;
    }

    /**
     * Uses the same single, reused constraints object as the look-and-feel panel. Rows 0 and 1
     * hold check boxes spanning both columns. Rows 2 to 9 pair a widget in column 0 with one in
     * column 1. A spacer, a separator and a footer then span both columns again. The anchor stays
     * WEST for every cell.
     */
    protected JPanel configureOptionsPanel2(JPanel additionalPathRow)
    {
        additionalPathRow.setName("PanelOptions");
        
        GridBagLayout layout = new GridBagLayout();
        additionalPathRow.setLayout(layout);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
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

        // Back to one column, so the protected-line box and the star icon share row 2.
        gbc.gridwidth = 1;
        gbc.gridy = 2;
        layout.setConstraints(getEnabledProtectedLineBox(), gbc);
        additionalPathRow.add(getEnabledProtectedLineBox());
        gbc.gridx = 1;
        layout.setConstraints(getStarIconLabel(), gbc);
        additionalPathRow.add(getStarIconLabel());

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
        layout.setConstraints(getFirstSpinnerLabel(), gbc);
        additionalPathRow.add(getFirstSpinnerLabel());
        gbc.gridx = 1;
        layout.setConstraints(getFirstSpinner(), gbc);
        additionalPathRow.add(getFirstSpinner());

        gbc.gridx = 0;
        gbc.gridy = 6;
        layout.setConstraints(getSecondSpinnerLabel(), gbc);
        additionalPathRow.add(getSecondSpinnerLabel());
        gbc.gridx = 1;
        layout.setConstraints(getSecondSpinner(), gbc);
        additionalPathRow.add(getSecondSpinner());

        gbc.gridx = 0;
        gbc.gridy = 7;
        layout.setConstraints(getThirdSpinnerLabel(), gbc);
        additionalPathRow.add(getThirdSpinnerLabel());
        gbc.gridx = 1;
        layout.setConstraints(getThirdSpinner(), gbc);
        additionalPathRow.add(getThirdSpinner());

        gbc.gridx = 0;
        gbc.gridy = 8;
        layout.setConstraints(getFourthSpinnerLabel(), gbc);
        additionalPathRow.add(getFourthSpinnerLabel());
        gbc.gridx = 1;
        layout.setConstraints(getFourthSpinner(), gbc);
        additionalPathRow.add(getFourthSpinner());

        gbc.gridx = 0;
        gbc.gridy = 9;
        layout.setConstraints(getFifthSpinnerLabel(), gbc);
        additionalPathRow.add(getFifthSpinnerLabel());
        gbc.gridx = 1;
        layout.setConstraints(getFifthSpinner(), gbc);
        additionalPathRow.add(getFifthSpinner());

        // Both columns again for the closing rows; fill is still NONE at this point.
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 10;
        layout.setConstraints(getOptionsSpacerLabel(), gbc);
        additionalPathRow.add(getOptionsSpacerLabel());

        gbc.gridy = 11;
        // Only the separator stretches; fill goes back to NONE for the footer.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(getOptionsSeparator(), gbc);
        additionalPathRow.add(getOptionsSeparator());

        gbc.gridy = 12;
        gbc.fill = GridBagConstraints.NONE;
        layout.setConstraints(getOptionsFooterLabel(), gbc);
        additionalPathRow.add(getOptionsFooterLabel());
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
        // No focus rectangle is painted around the text while the box has focus.
        lineNumberingBox.setFocusPainted(false);
        lineNumberingBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        lineNumberingBox.setName("LineNumbering");
        lineNumberingBox.setOpaque(false);
        lineNumberingBox.setText("Line Numbering");
        lineNumberingBox.setBounds(20, 30, 235, 22);
        lineNumberingBox.setPreferredSize(new Dimension(235, 22));
        lineNumberingBox.setMinimumSize(lineNumberingBox.getPreferredSize());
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
        // The label shows only this icon and sets no text.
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

}
