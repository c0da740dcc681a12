/*
 * Builds an internal frame for editing desktop preferences out of lazily created Swing components,
 * and hands the events from its controls to abstract hooks that a subclass implements. The
 * constructor calls initFrame, which asks getMainPanel for the content. Each getter builds its
 * component on first use by calling create and then init, and each init pulls in its children
 * through their getters, so the north and options trees exist once construction returns. The
 * listener inner classes and FrameAdapter only forward events to the matching on... method. The
 * colors panel, with its gradient, list and wheel children, and the images chooser panel are built
 * the same way, but only when their getters are called.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Abstract base for the internal frame that 
 * lets the user change desktop properties 
 * in the Ide environment.
 */
abstract class DesktopPreferenceFrame extends JInternalFrame
{
	/**
	 * Set once by the constructor to whatever initFrame returns; the default initFrame returns its
	 * argument, so this holds this frame.
	 */
	private JInternalFrame frame;

	/**
	 * Each component field stays null until its getter's first call, which creates, initializes
	 * and stores it; later calls return that same object.
	 */
	private JPanel mainPanel;

	private JPanel northPanel;

	private JPanel desktopModePanel;

	private JRadioButton windowModeButton;

	private JRadioButton fullScreenModeButton;

	private JPanel backgroundTypePanel;

	private IdeJComboBox backgroundTypeCombo;

	private JPanel desktopOptionPanel;

	private JCheckBox showMenuBarCheckBox;

	/**
	 * Border fields are cached the same way but have only a create step, so repeated getter calls
	 * share one border instance.
	 */
	private EtchedBorder northBorder;

	private JPanel optionsPanel;

	private EtchedBorder optionsBorder;

	private EmptyBorder optionsInsetsBorder;

	private JLabel wallpaperLabel;

	private JPanel colorsPanel;

	private JPanel colorOptionsPanel;

	private JPanel gradientPanel;

	private EmptyBorder gradientInsetsBorder;

	private JRadioButton topToBottomButton;

	private JRadioButton topLeftButton;

	private JRadioButton leftRightButton;

	private JRadioButton bottomLeftButton;

	private JPanel buttonPanel;

	private JButton defaultButton;

	private JPanel listPanel;

	private JLabel colorLabel;

	private JList colorList;

	private JScrollPane colorListScrollPane;

	private EtchedBorder colorListBorder;

	private EmptyBorder colorPanelBorder;

	private IdeRGBWhell colorWheel;

	private JPanel imagesChooserPanel;

	private EtchedBorder imagesChooserBorder;

	private EmptyBorder imagesChooserPadding;

	/**
	 * Default Constructor
	 */
	protected DesktopPreferenceFrame()
	{
		// This runs before any subclass field initializer or constructor body, so subclass
		// overrides of initFrame and of the create and init methods see their own fields still at
		// default values.
		frame = initFrame( this );
	}

	/**
	 * @return this internal frame
	 */
	protected JInternalFrame getFrame()
	{
		return this;
	}

	/**
	 * Initializes this Container object.
	 * eg., initialize the size and location of this frame.
	 */
	protected JInternalFrame initFrame( JInternalFrame frame )
	{
		frame.setClosable( true );
		// Closing only hides the frame, and hiding fires componentHidden through FrameAdapter, so
		// onFrameHidden is where a close is observed and the same instance can be shown again.
		frame.setDefaultCloseOperation( javax.swing.WindowConstants.HIDE_ON_CLOSE );
		// loadIcon returns null when all three lookups fail.
		frame.setFrameIcon( loadIcon( "images/IdeVM.gif" ) );
		frame.setName( "IdeDesktopPreferenceIFrame" );
		frame.setTitle( "VisualMust - Desktop Preferences" );
		frame.setBounds( 7, 6, 535, 553 );
		// The first call to getMainPanel here builds the north and options panels with all their
		// controls and listeners.
		frame.getContentPane().add( getMainPanel(), java.awt.BorderLayout.CENTER );

		// Registered after the content exists; FrameAdapter passes visibility changes to
		// onFrameShown and onFrameHidden.
		frame.addComponentListener( new FrameAdapter( this ) );

		return frame;
	}

	/**
	 * Handle ComponentEvent when the container is hidden.
	 */
	protected abstract void onFrameHidden( ComponentEvent event );

	/**
	 * Handle ComponentEvent when the container is shown.
	 */
	protected abstract void onFrameShown( ComponentEvent event );

	/**
	 * Creates and initializes the main panel on first call.
	 * 
	 * @return Ide components main panel
	 */
	protected JPanel getMainPanel()
	{
		// The field is assigned before init runs, so if an init reaches this getter again it gets
		// the stored panel instead of building a second one.
		if ( mainPanel == null )
		{
			mainPanel = createMainPanel();
			initMainPanel( mainPanel );
		}
		return mainPanel;
	}

	/**
	 * Initializes this Container object.
	 * eg., initialize the layout and content of this panel.
	 */
	protected JPanel initMainPanel( JPanel panel )
	{
		panel.setName( "JPanelMain" );
		// The north panel keeps its preferred 153-pixel height, and the options panel in CENTER
		// gets the rest of the height minus the 5-pixel gap.
		panel.setLayout( new BorderLayout( 5, 5 ) );

		panel.add( getNorthPanel(), java.awt.BorderLayout.NORTH );
		panel.add( getOptionsPanel(), java.awt.BorderLayout.CENTER );

		return panel;
	}

	/**
	 * Select which implementation of the main panel 
	 * will be in use for this container.
	 */
	protected JPanel createMainPanel()
	{
		// Overriding this lets a subclass supply a JPanel subclass that initMainPanel then
		// configures.
		return new JPanel();
	}

	protected JPanel getNorthPanel()
	{
		if ( northPanel == null )
		{
			northPanel = createNorthPanel();
			initNorthPanel( northPanel );
		}
		return northPanel;
	}

	protected JPanel initNorthPanel( JPanel panel )
	{
		panel.setName( "JPanelNorth" );
		// The parent BorderLayout overwrites these bounds at layout time; the preferred size is
		// what fixes the 153-pixel height.
		panel.setBounds( 0, -1, 524, 153 );
		panel.setPreferredSize( new Dimension( 524, 153 ) );

		java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
		panel.setLayout( layout );
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();

		Insets insets = new java.awt.Insets( 5, 5, 5, 5 );
		// The existing border stays outermost and the etched border is drawn inside it.
		panel.setBorder( new CompoundBorder( panel.getBorder(), getNorthBorder() ) );

		// GridBagLayout.setConstraints stores a copy, so this one constraints object can be
		// changed and reused for each cell.
		constraints.insets = insets;
		// Row 0 has the mode panel spanning both columns, and HORIZONTAL fill widens it to their
		// combined width. With every weight zero, the grid stays at its preferred size, centered
		// in the panel.
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		layout.setConstraints( getDesktopModePanel(), constraints );
		panel.add( getDesktopModePanel() );

		// Row 1, column 0 holds the background type panel at its own size (fill NONE), anchored
		// WEST with 5-pixel insets.
		constraints.gridwidth = 1;
		constraints.gridy = 1;
		constraints.fill = java.awt.GridBagConstraints.NONE;
		layout.setConstraints( getBackgroundTypePanel(), constraints );
		panel.add( getBackgroundTypePanel() );

		// Only gridx changes, so the option panel takes row 1, column 1 with the same insets,
		// anchor and fill.
		constraints.gridx = 1;
		layout.setConstraints( getDesktopOptionPanel(), constraints );
		panel.add( getDesktopOptionPanel() );

		return panel;
	}

	protected JPanel createNorthPanel()
	{
		return new JPanel();
	}

	protected JPanel getDesktopModePanel()
	{
		if ( desktopModePanel == null )
		{
			desktopModePanel = createDesktopModePanel();
			initDesktopModePanel( desktopModePanel );
		}
		return desktopModePanel;
	}

	protected JPanel initDesktopModePanel( JPanel panel )
	{
		panel.setName( "JPanelTitledBorder" );
		panel.setBorder( new javax.swing.border.TitledBorder( "Desktop Mode" ) );
		panel.setBounds( 17, 11, 305, 59 );

		panel.setPreferredSize( new Dimension( 305, 59 ) );
		// GridBagLayout falls back to minimum sizes when the north panel is smaller than its
		// preferred size, so pinning minimum to preferred keeps this panel from shrinking.
		panel.setMinimumSize( panel.getPreferredSize() );

		// Centered flow with 20-pixel gaps between the two radio buttons and none vertically.
		panel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 0 ) );
		panel.add( getWindowModeButton() );

		// A local group is enough because ButtonGroup.add stores the group in each button's model,
		// which keeps it reachable; selecting one of the two buttons deselects the other.
		ButtonGroup group = new ButtonGroup();

		// getWindowModeButton returns the cached button, so the same instance is both placed on
		// the panel and grouped.
		group.add( getWindowModeButton() );
		panel.add( getFullScreenModeButton() );
		group.add( getFullScreenModeButton() );

		return panel;
	}

	protected JPanel createDesktopModePanel()
	{
		return new JPanel();
	}

	protected JRadioButton getWindowModeButton()
	{
		if ( windowModeButton == null )
		{
			windowModeButton = createWindowModeButton();
			initWindowModeButton( windowModeButton );
		}
		return windowModeButton;
	}

	protected JRadioButton initWindowModeButton( JRadioButton button )
	{
		button.setName( "JRadioButtonDesktopWindowMode" );
		button.setText( "Window Mode" );
		button.setBounds( 36, 13, 158, 22 );

		button.setPreferredSize( new Dimension( 158, 22 ) );
		button.setMinimumSize( button.getPreferredSize() );

		// The listener is added in init, which runs once per created button, so the button carries
		// exactly one listener of this kind.
		button.addActionListener( new WindowModeListener() );

		return button;
	}

	protected JRadioButton createWindowModeButton()
	{
		return new JRadioButton();
	}

	/**
	 * Declared as an inner class so it can call the enclosing frame's hook. An ActionEvent fires
	 * on every click, including a click on a button that is already selected.
	 */
	protected class WindowModeListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onWindowModeAction( event );
		}
	}

	protected abstract void onWindowModeAction( java.awt.event.ActionEvent event );

	protected JRadioButton getFullScreenModeButton()
	{
		if ( fullScreenModeButton == null )
		{
			fullScreenModeButton = createFullScreenModeButton();
			initFullScreenModeButton( fullScreenModeButton );
		}
		return fullScreenModeButton;
	}

	protected JRadioButton initFullScreenModeButton( JRadioButton button )
	{
		button.setName( "JRadioButtonDesktopFullScreenMode" );
		button.setText( "FullScreen Mode" );
		button.setBounds( 105, 16, 158, 22 );

		button.setPreferredSize( new Dimension( 158, 22 ) );
		button.setMinimumSize( button.getPreferredSize() );

		// As with the window mode button, this is attached once and fires on every click.
		button.addActionListener( new FullScreenModeListener() );

		return button;
	}

	protected JRadioButton createFullScreenModeButton()
	{
		return new JRadioButton();
	}

	protected class FullScreenModeListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onFullScreenModeAction( event );
		}
	}

	protected abstract void onFullScreenModeAction( java.awt.event.ActionEvent event );

	protected JPanel getBackgroundTypePanel()
	{
		if ( backgroundTypePanel == null )
		{
			backgroundTypePanel = createBackgroundTypePanel();
			initBackgroundTypePanel( backgroundTypePanel );
		}
		return backgroundTypePanel;
	}

	protected JPanel initBackgroundTypePanel( JPanel panel )
	{
		panel.setName( "JPanelTitledBorder1" );
		panel.setBorder( new javax.swing.border.TitledBorder( "Background Type" ) );
		panel.setBounds( 18, 77, 302, 59 );

		panel.setPreferredSize( new Dimension( 302, 59 ) );
		panel.setMinimumSize( panel.getPreferredSize() );

		panel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 0 ) );
		// The combo is the panel's only child, centered by the flow layout.
		panel.add( getBackgroundTypeCombo() );

		return panel;
	}

	protected JPanel createBackgroundTypePanel()
	{
		return new JPanel();
	}

	protected IdeJComboBox getBackgroundTypeCombo()
	{
		if ( backgroundTypeCombo == null )
		{
			backgroundTypeCombo = createBackgroundTypeCombo();
			initBackgroundTypeCombo( backgroundTypeCombo );
		}
		return backgroundTypeCombo;
	}

	protected IdeJComboBox initBackgroundTypeCombo( IdeJComboBox combo )
	{
		combo.setName( "JComboBoxBackgroundType" );
		combo.setBounds( 263, 21, 233, 22 );

		combo.setPreferredSize( new Dimension( 233, 22 ) );
		combo.setMinimumSize( combo.getPreferredSize() );

		// Every item state change on the combo is forwarded unfiltered to onBackgroundTypeChanged.
		combo.addItemListener( new BackgroundTypeListener() );

		return combo;
	}

	/**
	 * Select which implementation of this component will be in 
	 * use for this container.
	 */
	protected IdeJComboBox createBackgroundTypeCombo()
	{
		// Overriding this lets a subclass supply its own IdeJComboBox before
		// initBackgroundTypeCombo names it, sizes it and attaches the listener.
		return new IdeJComboBox();
	}

	protected class BackgroundTypeListener implements java.awt.event.ItemListener
	{
		public void itemStateChanged( java.awt.event.ItemEvent event )
		{
			onBackgroundTypeChanged( event );
		}
	}

	protected abstract void onBackgroundTypeChanged( java.awt.event.ItemEvent event );

	protected JPanel getDesktopOptionPanel()
	{
		if ( desktopOptionPanel == null )
		{
			desktopOptionPanel = createDesktopOptionPanel();
			initDesktopOptionPanel( desktopOptionPanel );
		}
		return desktopOptionPanel;
	}

	protected JPanel initDesktopOptionPanel( JPanel panel )
	{
		panel.setName( "JPanelTitledBorder2" );
		panel.setBorder( new javax.swing.border.TitledBorder( "Desktop Option" ) );
		panel.setBounds( 334, 12, 175, 59 );

		panel.setPreferredSize( new Dimension( 175, 59 ) );
		panel.setMinimumSize( panel.getPreferredSize() );

		panel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 0 ) );
		panel.add( getShowMenuBarCheckBox() );

		return panel;
	}

	protected JPanel createDesktopOptionPanel()
	{
		return new JPanel();
	}

	protected JCheckBox getShowMenuBarCheckBox()
	{
		if ( showMenuBarCheckBox == null )
		{
			showMenuBarCheckBox = createShowMenuBarCheckBox();
			initShowMenuBarCheckBox( showMenuBarCheckBox );
		}
		return showMenuBarCheckBox;
	}

	protected JCheckBox initShowMenuBarCheckBox( JCheckBox box )
	{
		box.setName( "ShowMenuBar" );
		box.setText( "Show MenuBar" );
		box.setBounds( 16, 21, 146, 22 );

		box.setPreferredSize( new Dimension( 146, 22 ) );
		box.setMinimumSize( box.getPreferredSize() );

		// Each click toggles the box before the ActionEvent arrives, so the hook can read the new
		// state from the box's isSelected.
		box.addActionListener( new ShowMenuBarListener() );

		return box;
	}

	protected JCheckBox createShowMenuBarCheckBox()
	{
		return new JCheckBox();
	}

	protected class ShowMenuBarListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onShowMenuBarAction( event );
		}
	}

	protected abstract void onShowMenuBarAction( java.awt.event.ActionEvent event );

	protected EtchedBorder getNorthBorder()
	{
		if ( northBorder == null )
		{
			northBorder = createNorthBorder();
		}
		return northBorder;
	}

	protected EtchedBorder createNorthBorder()
	{
		// With null highlight and shadow colors, the etched border derives both from the
		// component's background each time it paints.
		return new EtchedBorder( EtchedBorder.LOWERED, null, null );
	}

	protected JPanel getOptionsPanel()
	{
		if ( optionsPanel == null )
		{
			optionsPanel = createOptionsPanel();
			initOptionsPanel( optionsPanel );
		}
		return optionsPanel;
	}

	protected JPanel initOptionsPanel( JPanel panel )
	{
		panel.setName( "JPanelOptions" );
		panel.setBounds( 107, -27, 510, 362 );
		panel.setPreferredSize( new Dimension( 510, 362 ) );
		panel.setLayout( new BorderLayout( 5, 5 ) );
		// Two wraps in order: the existing border stays outermost, then the etched line, then the
		// 5-pixel empty padding innermost, so the wallpaper label sits 5 pixels inside the etched
		// line.
		panel.setBorder( new CompoundBorder( panel.getBorder(), getOptionsBorder() ) );
		panel.setBorder( new CompoundBorder( panel.getBorder(), getOptionsInsetsBorder() ) );

		// CENTER gives the label all the space left inside the borders.
		panel.add( getWallpaperLabel(), java.awt.BorderLayout.CENTER );

		return panel;
	}

	protected JPanel createOptionsPanel()
	{
		return new JPanel();
	}

	protected EtchedBorder getOptionsBorder()
	{
		if ( optionsBorder == null )
		{
			optionsBorder = createOptionsBorder();
		}
		return optionsBorder;
	}

	protected EtchedBorder createOptionsBorder()
	{
		return new javax.swing.border.EtchedBorder( javax.swing.border.EtchedBorder.LOWERED, null, null );
	}

	protected EmptyBorder getOptionsInsetsBorder()
	{
		if ( optionsInsetsBorder == null )
		{
			optionsInsetsBorder = createOptionsInsetsBorder();
		}
		return optionsInsetsBorder;
	}

	protected EmptyBorder createOptionsInsetsBorder()
	{
		return new EmptyBorder( new java.awt.Insets( 5, 5, 5, 5 ) );
	}

	protected JLabel getWallpaperLabel()
	{
		if ( wallpaperLabel == null )
		{
			wallpaperLabel = createWallpaperLabel();
			initWallpaperLabel( wallpaperLabel );
		}
		return wallpaperLabel;
	}

	protected JLabel initWallpaperLabel( JLabel label )
	{
		label.setName( "JLabelDefaultWallpaper" );
		// A JLabel is not opaque by default, so without this its background color would not be
		// painted and the panel behind it would show through.
		label.setOpaque( true );
		label.setBounds( 8, 7, 516, 355 );
		label.setPreferredSize( new Dimension( 516, 355 ) );

		return label;
	}

	protected JLabel createWallpaperLabel()
	{
		return new JLabel();
	}

	protected JPanel getColorsPanel()
	{
		if ( colorsPanel == null )
		{
			colorsPanel = createColorsPanel();
			initColorsPanel( colorsPanel );
		}
		return colorsPanel;
	}

	protected JPanel initColorsPanel( JPanel panel )
	{
		panel.setName( "JPanelColors" );
		panel.setBounds( 236, 261, 515, 355 );
		panel.setLayout( new BorderLayout( 5, 5 ) );
		// The etched border from getColorListBorder and the padding from getColorPanelBorder wrap
		// this whole panel, etched outside and padding inside.
		panel.setBorder( new CompoundBorder( panel.getBorder(), getColorListBorder() ) );
		panel.setBorder( new CompoundBorder( panel.getBorder(), getColorPanelBorder() ) );

		// BorderLayout gives WEST and EAST their preferred widths, 181 for the options column and
		// 300 for the wheel; CENTER is left empty.
		panel.add( getColorOptionsPanel(), java.awt.BorderLayout.WEST );
		panel.add( getColorWheel(), java.awt.BorderLayout.EAST );

		return panel;
	}

	protected JPanel createColorsPanel()
	{
		return new JPanel();
	}

	protected JPanel getColorOptionsPanel()
	{
		if ( colorOptionsPanel == null )
		{
			colorOptionsPanel = createColorOptionsPanel();
			initColorOptionsPanel( colorOptionsPanel );
		}
		return colorOptionsPanel;
	}

	protected JPanel initColorOptionsPanel( JPanel panel )
	{
		panel.setName( "JPanelColorOptions" );
		panel.setBounds( 0, 0, 181, 367 );
		panel.setPreferredSize( new Dimension( 181, 367 ) );
		panel.setLayout( new java.awt.BorderLayout( 5, 5 ) );

		// Worked height at the preferred 367 pixels with 5-pixel gaps: NORTH takes the gradient
		// panel's 144, SOUTH takes the button panel's 50, and the list panel in CENTER gets 367 −
		// 144 − 50 − 10 = 163.
		panel.add( getGradientPanel(), java.awt.BorderLayout.NORTH );
		panel.add( getButtonPanel(), java.awt.BorderLayout.SOUTH );
		panel.add( getListPanel(), java.awt.BorderLayout.CENTER );

		return panel;
	}

	protected JPanel createColorOptionsPanel()
	{
		return new JPanel();
	}

	protected JPanel getGradientPanel()
	{
		if ( gradientPanel == null )
		{
			gradientPanel = createGradientPanel();
			initGradientPanel( gradientPanel );
		}
		return gradientPanel;
	}

	protected JPanel initGradientPanel( JPanel panel )
	{
		panel.setName( "TitledBorderDradientOritation" );
		panel.setBorder( new TitledBorder( "Gradient" ) );
		panel.setBounds( 0, -1, 181, 144 );
		panel.setPreferredSize( new Dimension( 181, 144 ) );

		// Each radio button is 156 pixels wide inside a 181-pixel panel minus its border insets,
		// so no two fit on one row and the four stack. That gives 3 + 4 × (22 + 3) = 103 pixels of
		// rows plus insets, within the 144-pixel preferred height.
		panel.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 3 ) );
		// The padding sits inside the titled border, and its 12-pixel left edge indents the
		// buttons.
		panel.setBorder( new CompoundBorder( panel.getBorder(), getGradientInsetsBorder() ) );

		// The order of the add calls sets the row order. The setBounds values in each button's
		// init have no effect under FlowLayout.
		panel.add( getTopToBottomButton() );

		// One group covers all four direction buttons, so at most one is selected at a time.
		ButtonGroup group = new ButtonGroup();

		group.add( getTopToBottomButton() );

		panel.add( getTopLeftButton() );
		group.add( getTopLeftButton() );

		panel.add( getLeftRightButton() );
		group.add( getLeftRightButton() );

		panel.add( getBottomLeftButton() );
		group.add( getBottomLeftButton() );

		return panel;
	}

	protected JPanel createGradientPanel()
	{
		return new JPanel();
	}

	protected EmptyBorder getGradientInsetsBorder()
	{
		if ( gradientInsetsBorder == null )
		{
			gradientInsetsBorder = createGradientInsetsBorder();
		}
		return gradientInsetsBorder;
	}

	protected EmptyBorder createGradientInsetsBorder()
	{
		return new EmptyBorder( new java.awt.Insets( 5, 12, 5, 5 ) );
	}

	protected JRadioButton getTopToBottomButton()
	{
		if ( topToBottomButton == null )
		{
			topToBottomButton = createTopToBottomButton();
			initTopToBottomButton( topToBottomButton );
		}
		return topToBottomButton;
	}

	protected JRadioButton initTopToBottomButton( JRadioButton button )
	{
		button.setName( "GradientTopBottom" );
		button.setText( "Top to Bottom" );
		button.setBounds( 18, 105, 156, 22 );

		button.setPreferredSize( new Dimension( 156, 22 ) );
		button.setMinimumSize( button.getPreferredSize() );

		button.addActionListener( new TopBottomButtonListener() );

		return button;
	}

	protected JRadioButton createTopToBottomButton()
	{
		return new JRadioButton();
	}

	protected class TopBottomButtonListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onTopToBottomAction( event );
		}
	}

	protected abstract void onTopToBottomAction( java.awt.event.ActionEvent event );

	protected JRadioButton getTopLeftButton()
	{
		if ( topLeftButton == null )
		{
			topLeftButton = createTopLeftButton();
			initTopLeftButton( topLeftButton );
		}
		return topLeftButton;
	}

	protected JRadioButton initTopLeftButton( JRadioButton button )
	{
		button.setName( "GradientTopLeft" );
		button.setText( "Top-Left to Right" );
		button.setBounds( 18, 30, 156, 22 );

		button.setPreferredSize( new Dimension( 156, 22 ) );
		button.setMinimumSize( button.getPreferredSize() );

		button.addActionListener( new TopLeftButtonListener() );

		return button;
	}

	protected JRadioButton createTopLeftButton()
	{
		return new JRadioButton();
	}

	protected class TopLeftButtonListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onTopLeftAction( event );
		}
	}

	protected abstract void onTopLeftAction( java.awt.event.ActionEvent event );

	protected JRadioButton getLeftRightButton()
	{
		if ( leftRightButton == null )
		{
			leftRightButton = createLeftRightButton();
			initLeftRightButton( leftRightButton );
		}
		return leftRightButton;
	}

	protected JRadioButton initLeftRightButton( JRadioButton button )
	{
		button.setName( "GradientLeftRight" );
		button.setText( "Left to Right" );
		button.setBounds( 33, 52, 156, 22 );

		button.setPreferredSize( new Dimension( 156, 22 ) );
		button.setMinimumSize( button.getPreferredSize() );

		button.addActionListener( new LeftRightButtonListener() );

		return button;
	}

	protected JRadioButton createLeftRightButton()
	{
		return new JRadioButton();
	}

	protected class LeftRightButtonListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onLeftRightAction( event );
		}
	}

	protected abstract void onLeftRightAction( java.awt.event.ActionEvent event );

	protected JRadioButton getBottomLeftButton()
	{
		if ( bottomLeftButton == null )
		{
			bottomLeftButton = createBottomLeftButton();
			initBottomLeftButton( bottomLeftButton );
		}
		return bottomLeftButton;
	}

	protected JRadioButton initBottomLeftButton( JRadioButton button )
	{
		button.setName( "GradientBottomLeft" );
		button.setText( "Bottom-Left to Right" );
		button.setBounds( 5, 86, 156, 22 );

		button.setPreferredSize( new Dimension( 156, 22 ) );
		button.setMinimumSize( button.getPreferredSize() );

		button.addActionListener( new BottomLeftButtonListener() );

		return button;
	}

	protected JRadioButton createBottomLeftButton()
	{
		return new JRadioButton();
	}

	protected class BottomLeftButtonListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onBottomLeftAction( event );
		}
	}

	protected abstract void onBottomLeftAction( java.awt.event.ActionEvent event );

	protected JPanel getButtonPanel()
	{
		if ( buttonPanel == null )
		{
			buttonPanel = createButtonPanel();
			initButtonPanel( buttonPanel );
		}
		return buttonPanel;
	}

	protected JPanel initButtonPanel( JPanel panel )
	{
		panel.setName( "JPanel" );
		panel.setBounds( 0, 284, 181, 50 );
		panel.setPreferredSize( new Dimension( 181, 50 ) );
		// With a null layout the panel never moves its children, so the default button's own
		// bounds are its placement: x from 19 to 155 and y from 3 to 46, inside the 181 × 50
		// panel.
		panel.setLayout( null );

		panel.add( getDefaultButton() );

		return panel;
	}

	protected JPanel createButtonPanel()
	{
		return new JPanel();
	}

	protected JButton getDefaultButton()
	{
		if ( defaultButton == null )
		{
			defaultButton = createDefaultButton();
			initDefaultButton( defaultButton );
		}
		return defaultButton;
	}

	protected JButton initDefaultButton( JButton button )
	{
		button.setName( "JButtonDefault" );
		button.setText( "Default" );
		// These bounds are used as given because the button panel has no layout manager.
		button.setBounds( 19, 3, 136, 43 );

		button.setPreferredSize( new Dimension( 136, 43 ) );

		button.addActionListener( new DefaultButtonListener() );

		return button;
	}

	protected JButton createDefaultButton()
	{
		return new JButton();
	}

	protected class DefaultButtonListener implements java.awt.event.ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			onDefaultButtonAction( event );
		}
	}

	protected abstract void onDefaultButtonAction( java.awt.event.ActionEvent event );

	protected JPanel getListPanel()
	{
		if ( listPanel == null )
		{
			listPanel = createListPanel();
			initListPanel( listPanel );
		}
		return listPanel;
	}

	protected JPanel initListPanel( JPanel panel )
	{
		panel.setName( "JPanel1" );
		panel.setBounds( 94, -1, 236, 217 );
		panel.setPreferredSize( new Dimension( 236, 217 ) );
		// The label in NORTH keeps its 22-pixel height, and the scroll pane in CENTER takes the
		// rest of the 217 pixels minus the 5-pixel gap.
		panel.setLayout( new BorderLayout( 5, 5 ) );

		panel.add( getColorLabel(), java.awt.BorderLayout.NORTH );
		panel.add( getColorListScrollPane(), java.awt.BorderLayout.CENTER );

		return panel;
	}

	protected JPanel createListPanel()
	{
		return new JPanel();
	}

	protected JLabel getColorLabel()
	{
		if ( colorLabel == null )
		{
			colorLabel = createColorLabel();
			initColorLabel( colorLabel );
		}
		return colorLabel;
	}

	protected JLabel initColorLabel( JLabel label )
	{
		label.setName( "JLabel" );
		label.setText( "Color :" );
		label.setBounds( 45, 32, 100, 22 );
		label.setPreferredSize( new Dimension( 100, 22 ) );

		return label;
	}

	protected JLabel createColorLabel()
	{
		return new JLabel();
	}

	protected JScrollPane getColorListScrollPane()
	{
		if ( colorListScrollPane == null )
		{
			colorListScrollPane = createColorListScrollPane();
			initColorListScrollPane( colorListScrollPane );
		}
		return colorListScrollPane;
	}

	protected JScrollPane initColorListScrollPane( JScrollPane pane )
	{
		pane.setName( "ListColorArea_ScrollPane" );
		// Scroll bars appear only when the list's preferred size exceeds the viewport.
		pane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		pane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );

		// getColorList builds the list on its first call, and the viewport then shows that one
		// instance.
		pane.setViewportView( getColorList() );
		pane.setBounds( 75, -19, 181, 134 );
		pane.setPreferredSize( new Dimension( 181, 134 ) );

		return pane;
	}

	protected JScrollPane createColorListScrollPane()
	{
		return new JScrollPane();
	}

	protected JList getColorList()
	{
		if ( colorList == null )
		{
			colorList = createColorList();
			initColorList( colorList );
		}
		return colorList;
	}

	protected JList initColorList( JList list )
	{
		list.setName( "ListColorArea" );
		// valueChanged fires repeatedly while the mouse drags, with getValueIsAdjusting true until
		// the drag ends, and it also fires for selection changes made in code.
		list.addListSelectionListener( new ColorListSelectionListener() );

		return list;
	}

	protected JList createColorList()
	{
		// No model data is supplied here, so the list starts empty until items are set elsewhere.
		return new JList<>();
	}

	protected class ColorListSelectionListener implements javax.swing.event.ListSelectionListener
	{
		public void valueChanged( javax.swing.event.ListSelectionEvent event )
		{
			onColorSelectionChanged( event );
		}
	}

	protected abstract void onColorSelectionChanged( javax.swing.event.ListSelectionEvent event );

	protected EtchedBorder getColorListBorder()
	{
		if ( colorListBorder == null )
		{
			colorListBorder = createColorListBorder();
		}
		return colorListBorder;
	}

	protected EtchedBorder createColorListBorder()
	{
		return new javax.swing.border.EtchedBorder( javax.swing.border.EtchedBorder.LOWERED, null, null );
	}

	protected EmptyBorder getColorPanelBorder()
	{
		if ( colorPanelBorder == null )
		{
			colorPanelBorder = createColorPanelBorder();
		}
		return colorPanelBorder;
	}

	protected EmptyBorder createColorPanelBorder()
	{
		return new EmptyBorder( new java.awt.Insets( 5, 5, 5, 5 ) );
	}

	protected IdeRGBWhell getColorWheel()
	{
		if ( colorWheel == null )
		{
			colorWheel = createColorWheel();
			initColorWheel( colorWheel );
		}
		return colorWheel;
	}

	protected IdeRGBWhell initColorWheel( IdeRGBWhell whell )
	{
		whell.setName( "RGBWhell" );
		whell.setBounds( 343, -196, 300, 340 );
		whell.setPreferredSize( new Dimension( 300, 340 ) );
		// The listener is attached once, when the wheel is first created through getColorWheel.
		whell.addChangeListener( new RgbWheelChangeListener() );

		return whell;
	}

	protected IdeRGBWhell createColorWheel()
	{
		return new IdeRGBWhell();
	}

	protected class RgbWheelChangeListener implements javax.swing.event.ChangeListener
	{
		public void stateChanged( javax.swing.event.ChangeEvent event )
		{
			onColorWheelChanged( event );
		}
	}

	protected abstract void onColorWheelChanged( javax.swing.event.ChangeEvent event );

	protected JPanel getImagesChooserPanel()
	{
		if ( imagesChooserPanel == null )
		{
			imagesChooserPanel = createImagesChooserPanel();
			initImagesChooserPanel( imagesChooserPanel );
		}
		return imagesChooserPanel;
	}

	protected JPanel initImagesChooserPanel( JPanel panel )
	{
		panel.setName( "JPanelImagesChooser" );
		panel.setBounds( 110, 273, 496, 348 );
		// No children are added here; the panel gets only its layout and two borders, etched
		// outside with 5-pixel padding inside.
		panel.setLayout( new BorderLayout( 5, 5 ) );
		panel.setBorder( new CompoundBorder( panel.getBorder(), getImagesChooserBorder() ) );
		panel.setBorder( new CompoundBorder( panel.getBorder(), getImagesChooserPadding() ) );

		return panel;
	}

	protected JPanel createImagesChooserPanel()
	{
		return new JPanel();
	}

	protected EtchedBorder getImagesChooserBorder()
	{
		if ( imagesChooserBorder == null )
		{
			imagesChooserBorder = createImagesChooserBorder();
		}
		return imagesChooserBorder;
	}

	protected EtchedBorder createImagesChooserBorder()
	{
		return new javax.swing.border.EtchedBorder( javax.swing.border.EtchedBorder.LOWERED, null, null );
	}

	protected EmptyBorder getImagesChooserPadding()
	{
		if ( imagesChooserPadding == null )
		{
			imagesChooserPadding = createImagesChooserPadding();
		}
		return imagesChooserPadding;
	}

	protected EmptyBorder createImagesChooserPadding()
	{
		return new EmptyBorder( new java.awt.Insets( 5, 5, 5, 5 ) );
	}

	/**
	 * Loads an icon from the class resources, then the system 
	 * resources, and finally treats the path as a URL.
	 */
	protected ImageIcon loadIcon( String path )
	{
		// This stays null unless the system class loader or the URL constructor supplies one.
		URL url = null;

		try
		{
			// getClass() is the runtime subclass, so a relative path such as images/IdeVM.gif
			// resolves against that subclass's package. A missing resource gives null, ImageIcon's
			// URL constructor then throws, and the empty catch lets the next lookup run.
			ImageIcon icon = new ImageIcon( getClass().getResource( path ) );

			if ( icon != null )
			{
				return icon;
			}
		}
		catch ( Throwable t )
		{
		}

		try
		{
			// The system class loader resolves the path from the classpath root, with no package
			// prefix.
			url = ClassLoader.getSystemResource( path );
		}
		catch ( Throwable t )
		{
		}

		if ( url == null )
		{
			try
			{
				// As a last resort the path is treated as a full URL. A plain relative path has no
				// protocol, so this throws MalformedURLException.
				url = new URL( path );
			}
			catch ( Throwable t )
			{
				// Only this final step reports a failure; failures of the two resource lookups are
				// swallowed without calling handleError.
				handleError( t );
				return null;
			}
		}
		// ImageIcon waits for the image to load from the URL, and a failed load shows up in
		// getImageLoadStatus rather than as an exception.
		return new ImageIcon( url );
	}

	/**
	 * Called when an icon cannot be loaded; does nothing by default.
	 */
	protected void handleError( Throwable t )
	{
	}

	/**
	 * A static nested class holding an explicit owner, unlike the inner listener classes.
	 * initFrame creates one with this frame as the owner.
	 */
	protected static class FrameAdapter extends ComponentAdapter
	{
		private final DesktopPreferenceFrame owner;

		protected FrameAdapter( DesktopPreferenceFrame owner )
		{
			this.owner = owner;
		}

		/**
		 * This fires when the frame becomes hidden, including after a close under HIDE_ON_CLOSE.
		 */
		public void componentHidden( ComponentEvent event )
		{
			owner.onFrameHidden( event );
		}

		/**
		 * This fires when a hidden frame becomes visible, so it runs again each time the frame is
		 * reopened after a close.
		 */
		public void componentShown( ComponentEvent event )
		{
			owner.onFrameShown( event );
		}
	}
}
