package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Base for the preferences panels. Each component is built lazily by its getter, which calls
 * create* once and then configure*, so a subclass can override create* to supply its own instance
 * and still get the standard setup. Subclasses react to user input only through the abstract on*
 * methods. The getters are unsynchronized, so call them from one thread.
 */
abstract class IdePreferencesBase {

	private JTabbedPane tabbedPane;

	private JCheckBox autoEndBracketsBox;

	private JPanel contentPanel;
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
	private IdeInternalFrame internalFrame;
	private JButton frameButton;
	private EtchedBorder etchedBorder;
	private IdeJComboBox selectionComboBox;
	private JButton actionButton1;
	private JButton actionButton2;
	private JMenuItem menuItem;

	/**
	 * Returns its argument so calls can be chained. It adds a new listener on every call, so
	 * configuring the same box twice doubles the events.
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
		// This must follow setPreferredSize, so the minimum size becomes 178x22 rather than the
		// label's natural size.
		pAutoEndBracketsBox.setMinimumSize(pAutoEndBracketsBox.getPreferredSize());
		// An ActionListener fires on user clicks and doClick, but not on setSelected, so loading a
		// stored value programmatically does not reach onAutoEndBracketsAction.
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

	private JCheckBox autoCommentBox;

	/**
	 * The box is created and configured on the first call only; later calls return the same
	 * instance.
	 */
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
		pAutoCommentBox.addActionListener(new AutoCommentActionListener());
		return pAutoCommentBox;
	}

	protected JCheckBox createAutoCommentBox() {
		return new JCheckBox();
	}
	
	/**
	 * Called on user toggles of the AutoComment box; setSelected alone does not fire it.
	 */
	protected abstract void onAutoCommentAction(ActionEvent e);

	private JLabel dialogLabel;
	
	protected JLabel getSpacerLabel2() {
		if (dialogLabel == null) {
			dialogLabel = createSpacerLabel2();
			configureSpacerLabel(dialogLabel);
		}
		return dialogLabel;
	}
	
	protected JLabel configureSpacerLabel(JLabel pSpacerLabel) {
		pSpacerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		pSpacerLabel.setName("Label8");
		// The label has no text, so with a 2 px height it acts as a thin spacer at x=118.
		pSpacerLabel.setBounds(118, 374, 100, 2);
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
			autoCaseBreakHelperLabel = createSeparator();
			configureSeparator2(autoCaseBreakHelperLabel);
		}
		return autoCaseBreakHelperLabel;
	}
	
	protected JSeparator configureSeparator2(JSeparator pSeparator) {
		pSeparator.setName("Separator");
		// These bounds, like the other setBounds calls here, take effect only in a parent with no
		// layout manager.
		pSeparator.setBounds(118, 373, 227, 12);
		pSeparator.setPreferredSize(new Dimension(227, 12));
		pSeparator.setMinimumSize(pSeparator.getPreferredSize());
		return pSeparator;
	}
	
	protected JSeparator createSeparator() {
		return new JSeparator();
	}

	private JLabel tabSizeLabel;
	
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
		// Each label sits at x=66 with width 139 and ends at x=205. Its spinner starts at x=268 on
		// the same row, and the rows are about 32 px apart (y=310, 342, 375).
		pTabSizeLabel.setBounds(66, 310, 139, 22);
		pTabSizeLabel.setPreferredSize(new Dimension(139, 22));
		pTabSizeLabel.setMinimumSize(pTabSizeLabel.getPreferredSize());
		return pTabSizeLabel;
	}
	
	protected JLabel createTabSizeLabel() {
		return new JLabel();
	}

	/**
	 * Backing field for getTabSizeSpinner; it is null until the first call.
	 */
	private IdeSpinButton exceptionSpinner;

	protected IdeSpinButton getTabSizeSpinner() {
		if (exceptionSpinner == null) {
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
		pTabSizeSpinner.addChangeListener(new TabSizeChangeListener());
		return pTabSizeSpinner;
	}

	protected IdeSpinButton createTabSizeSpinner() {
		return new IdeSpinButton();
	}

	/**
	 * Forwarded from the tab size spinner's ChangeListener, which is added when it is configured.
	 */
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

	private IdeSpinButton indentStepSpinner;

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
		pIndentStepSpinner.addChangeListener(new IndentationStepChangeListener());
		return pIndentStepSpinner;
	}

	protected IdeSpinButton createIndentStepSpinner() {
		return new IdeSpinButton();
	}

	/**
	 * Forwarded from the indentation step spinner's ChangeListener.
	 */
	protected abstract void onIndentStepChanged(ChangeEvent e);

	private JLabel captionLabel;

	protected JLabel getIndentBracesLabel() {
		if (captionLabel == null) {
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

	/**
	 * Forwarded from the indentation braces spinner's ChangeListener.
	 */
	protected abstract void onIndentBracesChanged(ChangeEvent e);

	private JPanel macrosPanel;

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
		// In BorderLayout the split pane takes all remaining space, and the south button panel
		// keeps its preferred height of 35.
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
		splitter.setContinuousLayout(true);
		// In a vertical split the divider location is measured from the top, so the table area
		// gets 231 px. That matches the top panel's height of 229 and the text pane starting at
		// y=236.
		splitter.setDividerLocation(231);
		// Setting the last location too means the one-touch arrows restore the divider to 231
		// after a collapse.
		splitter.setLastDividerLocation(231);
		splitter.setName("MacroSplitPane");
		splitter.setOneTouchExpandable(true);
		// VERTICAL_SPLIT stacks the two children, so the TOP and BOTTOM constraints used below
		// place the table above the macro text.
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
	 * The listener is registered without a property name, so this receives every bound property
	 * change of the split pane, not only divider moves. Filter on evt.getPropertyName().
	 */
	protected abstract void onSplitterPropertyChanged(java.beans.PropertyChangeEvent evt);

	private JPanel sourcePanelBody;

	protected JPanel getTopPanel() {
		if (sourcePanelBody == null) {
			sourcePanelBody = createTopPanel();
			configureTopPanel(sourcePanelBody);
		}
		return sourcePanelBody;
	}

	/**
	 * BorderLayout sets its children's bounds when it lays out, so the setBounds calls on the
	 * table scroll pane and the footer label are overridden. Their preferred sizes are what count.
	 */
	protected JPanel configureTopPanel(JPanel pTopPanel) {
		pTopPanel.setName("JPanel1");
		pTopPanel.setBounds(1, 1, 468, 229);
		// Leaves a 5 px gap between the table and the footer label.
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

	private JScrollPane scrollPane;

	/**
	 * Get the JScrollPane containing the macro list
	 * @return JScrollPane
	 */
	protected JScrollPane getTableScrollPane() {
		if (scrollPane == null) {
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
		// This must stay false. Otherwise the model columns added below would make JTable rebuild
		// its columns from the model, discarding the "Name" and "Title" columns with their widths.
		macroTable.setAutoCreateColumnsFromModel(false);
		macroTable.setName("TableMacros");
		macroTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		macroTable.setShowGrid(true);
		// These are the same lazily built instances used again below for the header values.
		macroTable.addColumn(getNameColumn());
		macroTable.addColumn(getTitleColumn());
		// Model columns are added only for a DefaultTableModel. A table from an overridden
		// createMacroTable with another model must already provide model indices 0 and 1.
		if (macroTable.getModel() instanceof DefaultTableModel) {
			DefaultTableModel tableModel = (DefaultTableModel) macroTable.getModel();
			// Model columns are added in the same order as the view columns' model indices: "Name"
			// is 0 and "Title" is 1.
			tableModel.addColumn(getNameColumn().getHeaderValue());
			tableModel.addColumn(getTitleColumn().getHeaderValue());
		}
		// Only mouse releases reach the subclass; presses and clicks are not forwarded.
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

	private TableColumn nameColumn;

	protected TableColumn getNameColumn() {
		if (nameColumn == null) {
			nameColumn = createNameColumn();
			configureNameColumn(nameColumn);
		}
		return nameColumn;
	}

	protected TableColumn configureNameColumn(TableColumn nameColumn) {
		nameColumn.setHeaderValue("Name");
		// Name and title widths start at a ratio of 20:192. The table's auto-resize mode may
		// redistribute them once the table is sized.
		nameColumn.setPreferredWidth(20);
		nameColumn.setWidth(20);
		// Must match the position of the "Name" column in the model, which is added first.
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

	/**
	 * The model index 1 here must match "Title" being the second model column.
	 */
	protected TableColumn configureTitleColumn(TableColumn pTitleColumn) {
		pTitleColumn.setHeaderValue("Title");
		pTitleColumn.setPreferredWidth(192);
		pTitleColumn.setWidth(192);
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
		// Overridden by the top panel's BorderLayout; only the preferred height of 22 matters
		// there.
		topLabel.setBounds(0, 140, 465, 22);

		// Set the prefered size
		topLabel.setPreferredSize(new Dimension(465, 22));

		// Set the borders
		topLabel.setBorder(new CompoundBorder(topLabel.getBorder(), getSoftBevelBorder()));
		// The two wraps nest as follows, outermost first: the label's original border, then the
		// lowered bevel, then 5 px of padding on the left and right inside the bevel.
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
			softBorder = createSoftBevelBorder();
		}
		return softBorder;
	}

	protected SoftBevelBorder createSoftBevelBorder() {
		// With null colors, BevelBorder derives its highlight and shadow from the component's
		// background when painting.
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
		// Adds horizontal padding only: top 0, left 5, bottom 0, right 5.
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
		// Font.decode reads this as name-style-size, which gives the logical font DialogInput,
		// plain, 12 pt.
		macroContentArea.setFont(Font.decode("DialogInput-Plain-12"));

		// Keeps text 5 px below the top edge and 10 px from the left.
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
		// With a null layout the checkbox needs explicit bounds. At (14,6) with a height of 22 it
		// ends at y=28, inside the panel's height of 35.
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
		// A ChangeListener on a checkbox fires on every button-model change, such as rollover,
		// armed and pressed, and also on setSelected. The handler may run several times per click
		// with the selection unchanged.
		cb.addChangeListener(new OpeningBracesChangeListener());
		return cb;
	}

	protected JCheckBox createOpeningBracesBox() {
		return new JCheckBox();
	}

	/**
	 * Read the checkbox's selection instead of assuming each event is a toggle.
	 */
	protected abstract void onOpeningBracesChanged(ChangeEvent e);

	private JPanel documentationHintRow;

	protected JPanel getFontSettingsPanel() {
		if (documentationHintRow == null) {
			documentationHintRow = createFontSettingsPanel();
			configureFontSettingsPanel(documentationHintRow);
		}
		return documentationHintRow;
	}

	protected JPanel configureFontSettingsPanel(JPanel panel) {
		panel.setName("PanelFont");

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		// Reusing one constraints object for both children is fine, because setConstraints stores
		// its own copy.
		GridBagConstraints c = new GridBagConstraints();

		// The Font Panel
		c.insets = new Insets(50, 5, 50, 5);
		// Both children share these settings except gridwidth and gridy. The 50 px insets above
		// and below therefore apply to each one.
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0d;
		c.weighty = 0d;
		// With zero weights and fill NONE, both panels stay at their preferred sizes (328x106 and
		// 328x100), centered in the spare space.
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		// The getter returns the same instance both times, so the constraints apply to the panel
		// that is added.
		layout.setConstraints(getFontTitledPanel(), c);
		panel.add(getFontTitledPanel());

		// Font Example
		c.gridwidth = 512;
		c.gridy = 1;
		layout.setConstraints(getFontExamplePanel(), c);
		panel.add(getFontExamplePanel());

		return panel;
	}

	protected JPanel createFontSettingsPanel() {
		return new JPanel();
	}

	private JPanel buttonPanel;

	protected JPanel getFontTitledPanel() {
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
		// The children are placed by absolute bounds: labels at x=20, combos at x=120, rows at
		// y=28 and y=60. All of them fit within 328x106.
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

	private JLabel fieldLabel;

	protected JLabel getNameLabel() {
		if (fieldLabel == null) {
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

	private IdeJComboBox comboBox2;

	protected IdeJComboBox getFontNameBox() {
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
		// For each selection change an ItemListener receives two events, DESELECTED for the old
		// item and SELECTED for the new one. setSelectedItem fires them too.
		combo.addItemListener(new FontNameItemListener());
		return combo;
	}

	protected IdeJComboBox createFontNameBox() {
		return new IdeJComboBox();
	}

	/**
	 * Check e.getStateChange() to act only once per selection change.
	 */
	protected abstract void onFontNameChanged(ItemEvent e);

	private JLabel sizeLabel;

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

	private IdeJComboBox fontComboBox;

	protected IdeJComboBox getFontSizeBox() {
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

	/**
	 * Receives both the DESELECTED and the SELECTED event for each change of size.
	 */
	protected abstract void onFontSizeChanged(ItemEvent e);

	private JPanel fontExamplePanel;

	protected JPanel getFontExamplePanel() {
		if (fontExamplePanel == null) {
			fontExamplePanel = createFontExamplePanel();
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
		// The example panel uses absolute positioning, so its child must carry its own bounds.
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

	protected class SplitterPropertyListener implements PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			onSplitterPropertyChanged(evt);
		}
	}

	/**
	 * Static, so it holds its owner through the explicit reference passed to the constructor.
	 */
	protected static class MacroTableMouseListener extends MouseAdapter {
		private final IdePreferencesBase outer;

		protected MacroTableMouseListener(IdePreferencesBase outer) {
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

}
