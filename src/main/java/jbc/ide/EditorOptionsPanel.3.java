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
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * Options form built from lazily created Swing parts. Each getter creates its part through the
 * matching create method on first call, passes it to the matching configure method, and caches it.
 * Subclasses can override either step, and must supply the on handlers the listeners forward to.
 */
abstract class EditorOptionsPanel {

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
	private JPanel sourceCodePanel;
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
	private JPanel fontPanel;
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
	private JPanel colorPanel;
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
	 * Each listener class only forwards its event to the matching abstract handler of the
	 * enclosing panel, so the reaction lives in the subclass.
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

	protected class ScrollModeListener
		implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			EditorOptionsPanel.this.onScrollModeChanged(e);

		}
	}

	protected IdeJComboBox configureScrollModeBox(final IdeJComboBox box) {
		box.setDoubleBuffered(true);
		box.setName("ScrollMode");
		box.setOpaque(false);
		// setBounds counts only while no layout manager positions the box. Preferred and minimum
		// size are what a layout manager reads.
		box.setBounds(370, 178, 148, 22);
		box.setPreferredSize(new Dimension(148, 22));
		// Minimum equals preferred, so a layout that falls back to minimum sizes when space is
		// short still gives the box its full 148 x 22.
		box.setMinimumSize(box.getPreferredSize());

		// Each call adds another listener, so configuring the same box twice makes
		// onScrollModeChanged run twice per event.
		box.addItemListener(new ScrollModeListener());
		return box;
	}
	protected IdeJComboBox createScrollModeBox() {
		return new IdeJComboBox();
	}
	/**
	 * A JComboBox selection change sends two ItemEvents, one DESELECTED for the old item and one
	 * SELECTED for the new. Check getStateChange to act once per change.
	 */
	protected abstract void onScrollModeChanged(final ItemEvent e);

	protected JLabel getInsertModeCaretThicknessLabel() {
		// The field is assigned before configure runs, so a configure step that calls back into
		// this getter gets the same instance instead of building another. The null check is not
		// synchronized; first calls belong on the event dispatch thread, as with all Swing work.
		if (this.insertModeCaretThicknessLabel == null) {
			this.insertModeCaretThicknessLabel = this.createInsertModeCaretThicknessLabel();
			this.configureInsertModeCaretThicknessLabel(this.insertModeCaretThicknessLabel);
		}
		return this.insertModeCaretThicknessLabel;
	}

	protected JLabel configureInsertModeCaretThicknessLabel(final JLabel label) {
		// Places the text relative to the icon. It has no visible effect while the label has no
		// icon.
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

		// As with the other configure steps, a second call on the same spinner registers a second
		// listener.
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
		// With no text and a fixed 100 x 4 size, this label only takes up space.
		label.setBounds(35, 399, 100, 4);
		label.setPreferredSize(new Dimension(100, 4));
		label.setMinimumSize(label.getPreferredSize());

		return label;
	}

	protected JLabel createSeparatorWithHorizontalLineLabel() {
		return new JLabel();
	}
	protected JSeparator getSeparator3() {
		if (this.separator3 == null) {
			this.separator3 = this.createSeparator3();
			this.configureSeparator3(this.separator3);
		}
		return this.separator3;
	}

	protected JSeparator configureSeparator3(final JSeparator component) {
		component.setName("Separator3");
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
		label.setIcon(this.loadIcon("images/IdeStar.gif"));
		label.setName("LabelMsgIB");
		label.setText("Available with Visual Must Interface Builder only.");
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

	/**
	 * The children come from the cached getters, so the first call builds them. An AWT component
	 * has one parent at a time, so configuring a second panel with this method would move the same
	 * children into it.
	 */
	protected JPanel configureSourceCodePanel(final JPanel panel) {
		panel.setName("PanelSourceCode");
		GridBagLayout gr2 = new GridBagLayout();
		panel.setLayout(gr2);
		// One constraints object is reused for every cell. GridBagLayout.setConstraints stores a
		// copy, so later edits do not reach cells already placed. Every field that is not reset
		// carries over to the next cell, which is why gridx, gridwidth, anchor and fill are
		// restored by hand further down.
		GridBagConstraints gc2 = new GridBagConstraints();
		// Each cell gets 3 px above and below and 5 px at each side, so two 22 px rows sit 28 px
		// apart, 6 px of that being gap.
		gc2.insets = new Insets(3,5,3,5);

		// The grid has four columns. Rows 0 and 6 to 10 span all four. Rows 1 to 5 put the divider
		// in column 0 and an option across columns 1 to 3. Rows 11 to 13 put a label across
		// columns 0 and 1 and a spinner in column 2, so column 3 stays empty there.
		gc2.gridwidth = 4;
		gc2.gridheight = 1;
		gc2.gridx = 0;
		gc2.gridy = 0;
		// All weights stay 0 throughout. The grid keeps its preferred size, and any extra room in
		// the panel is left around it rather than given to a row or column.
		gc2.weightx = 0;
		gc2.weighty = 0;
		gc2.anchor = GridBagConstraints.WEST;
		gc2.fill = GridBagConstraints.NONE;
		gr2.setConstraints(getAutoEndBracesBox(), gc2);
		panel.add(this.getAutoEndBracesBox());

			// the divider spans the five indented options next to it
			gc2.gridwidth = 1;
			gc2.gridheight = 5;
			// gridx is still 0 from row 0, so the divider lands in column 0.
			gc2.gridy = 1;
			gr2.setConstraints(this.getVerticalDividerLabel(), gc2);
			panel.add(this.getVerticalDividerLabel());
			gc2.gridwidth = 3;
			gc2.gridheight = 1;
			// gridx stays 1 for rows 2 to 5 because only gridy changes below.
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

		gc2.gridwidth = 4;
		// Back to column 0. Without this, rows 6 onward would start in the indented column left
		// over from rows 1 to 5.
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



		// Row 9 holds the spacer label between the option boxes and the separator.
		gc2.gridy = 9;
		gr2.setConstraints(this.getSpacerLabel2(), gc2);
		panel.add(this.getSpacerLabel2());

		gc2.gridy = 10;
		// Only the separator stretches across the width. Fill goes back to NONE on the next row;
		// otherwise the tab size label would stretch too.
		gc2.fill = GridBagConstraints.HORIZONTAL;
		gr2.setConstraints(this.getSeparator2(), gc2);
		panel.add(this.getSeparator2());

		gc2.gridwidth = 2;
		gc2.gridy = 11;
		gc2.fill = GridBagConstraints.NONE;
		gr2.setConstraints(this.getTabSizeLabel(), gc2);
		panel.add(this.getTabSizeLabel());
			// The spinner takes column 2 alone, beside the label spanning columns 0 and 1.
			gc2.gridwidth = 1;
			gc2.gridx = 2;
			// CENTER centres the spinner in its column. Anchor must return to WEST before the next
			// label, as each following row does.
			gc2.anchor = GridBagConstraints.CENTER;
			gr2.setConstraints(this.getTabSizeSpinner(), gc2);
			panel.add(this.getTabSizeSpinner());

		gc2.gridwidth = 2;
		gc2.gridx = 0;
		gc2.gridy = 12;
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
		// Non-opaque, so the panel background shows behind the box.
		component.setOpaque(false);
		component.setText("AutoEndBraces");
		component.setBounds(66, 54, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

		// Action events come only from user clicks or doClick, not from setSelected. Loading saved
		// values into the boxes therefore does not call onAutoEndBracesAction; the same holds for
		// every checkbox here.
		component.addActionListener(new AutoEndBracesListener());
		return component;
	}
	protected JCheckBox createAutoEndBracesBox() {
		return new JCheckBox();
	}
	/**
	 * Runs on user toggles only; see the listener registration above.
	 */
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
		// Inside the source code panel, GridBagLayout sets the real bounds. Its cell spans rows 1
		// to 5: five 22 px boxes with 6 px gaps give about 140 px. With fill NONE, the 54 px label
		// sits centred vertically in that cell.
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
		// The focus ring is turned off for this box and AutoEndParenthesis only; the other boxes
		// keep it.
		component.setFocusPainted(false);
		component.setHorizontalTextPosition(SwingConstants.RIGHT);
		component.setName("AutoTryCatch");
		component.setOpaque(false);
		component.setText("AutoTryCatch");
		component.setBounds(91, 85, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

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
		// In the source code panel, GridBagLayout replaces these bounds and puts the box in the
		// indented column with its neighbours.
		component.setBounds(151, 213, 178, 22);
		component.setPreferredSize(new Dimension(178, 22));
		component.setMinimumSize(component.getPreferredSize());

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
			// The instance cached here comes from createAutoEndBracketsBox and
			// configureAutoEndBracketsBox, so overriding those two is what changes this box.
			this.autoIndentBox = this.createAutoEndBracketsBox();
			this.configureAutoEndBracketsBox(this.autoIndentBox);
		}
		return this.autoIndentBox;
	}
}
