package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

abstract class ToolBarCustomizerFrame
    extends JInternalFrame
{
    // Outer container used for housing window content, configured on construction
    private JInternalFrame frame = configureFrame(this);

    // Inner container for housing populated form panels
    private JPanel mainPanel;

    // Secondary container for selection/installation panels
    private JPanel centerPanel;
    private JPanel selectionPane;  // picture and search filters
    private JPanel selectionCenterPanel;
    private JPanel headerPanel;
    private IdeBevelText bevelText;
    private EtchedBorder bevelBorder;
    private JPanel filterPanel;
    private JCheckBox manifestCheckBox;
    private JCheckBox beanInfoCheckBox;
    private JButton searchButton;
    private IdeProgressBar itemProgressBar;
    private IdeProgressBar totalProgressBar;
    private JLabel currentFileLabel;

    private JPanel southPanel;  // button bar
    private EtchedBorder southBorder;
    private EmptyBorder southPadding;
    private JButton previousButton;
    private JButton nextButton;
    private JLabel pageLabel;

    // Installation area, beans table, and editable bean trees, etc
    private JSplitPane splitPane;
    private JPanel beansTablePanel;
    private JTable beansTable;
    private JScrollPane tableScrollPane;
    private TableColumn typeColumn;
    private TableColumn installedColumn;
    private TableColumn nameColumn;
    private TableColumn classColumn;
    private TableColumn errorColumn;
    private TableColumn noteColumn;
    private JLabel beansContainerLabel;
    private EtchedBorder beansContainerBorder;
    private JLabel dragHintLabel;
    private EtchedBorder dragHintBorder;
    private EmptyBorder dragHintPadding;
    private EtchedBorder tableBorder;
    private JPanel activePanel;
    private JTree activeTree;
    private JScrollPane activeScrollPane;
    private JLabel installedLabel;
    private EtchedBorder installedBorder;
    private JLabel moveHintLabel;
    private EtchedBorder moveHintBorder;
    private EmptyBorder moveHintPadding;
    private JPanel buttonPanel;
    private JButton createButton;
    private JButton renameButton;
    private JButton separatorButton;
    private JButton removeButton;
    private EtchedBorder activeBorder;

    // Configuration is done by the field initializer of frame
    protected ToolBarCustomizerFrame()
    {
    }

    // Populated instance for display
    protected JInternalFrame getFrame()
    {
        // Returns this rather than the frame field, so a configureFrame override that returns some
        // other object changes only the field, never what getFrame callers receive.
        return this;
    }

    // Configure properties of the newly created instance
    protected JInternalFrame configureFrame( JInternalFrame frame )
    {
        frame.setClosable(true);
        // Closing hides the frame instead of disposing it, so it can be shown again with its
        // contents intact, and the hide reaches onComponentHidden through the component listener.
        frame.setDefaultCloseOperation(HIDE_ON_CLOSE);
        frame.setFrameIcon(loadIcon("images/IdeVM.gif"));
        // MODAL_LAYER keeps the frame above frames in lower layers of the enclosing layered pane.
        // It does not by itself block input to the frames beneath.
        frame.setLayer(JLayeredPane.MODAL_LAYER);
        frame.setName("IdeToolBarCustomizerIFrame");
        frame.setResizable(true);
        frame.setTitle("Visual Must - ToolBar Customizer");
        frame.setBounds(18,22,600,588);
        // A JInternalFrame content pane uses BorderLayout, so CENTER gives the main panel the
        // whole inner area of the frame.
        frame.getContentPane().add(getMainPanel(),BorderLayout.CENTER);

        // Configure event handlers when frame initialized
        frame.addComponentListener( new ComponentHandler(this) );

        // Return frame populated with values and constraints
        return frame;
    }

    // Customizable callback invoked when the ToolBarCustomizer is concealed from
    // view
    protected abstract void onComponentHidden( ComponentEvent evt );

    // Customizable callback invoked when the ToolBarCustomizer is relocated at
    // runtime on a screen
    protected abstract void onComponentMoved( ComponentEvent evt );

    // Customizable callback invoked when the ToolBarCustomizer is resized
    protected abstract void onComponentResized( ComponentEvent evt );

    // Customizable callback invoked when the ToolBarCustomizer is brought into
    // view
    protected abstract void onComponentShown( ComponentEvent evt );

    // Get the blank container for all content
    protected JPanel getMainPanel()
    {
        if( mainPanel == null ) {
            // The field is assigned before configure runs, so a configure step that reaches this
            // getter again gets the same instance instead of creating a second one. Every caller
            // shares the one component. This create-assign-configure order is kept by every lazy
            // getter in the class.
            mainPanel = createMainPanel();
            configureMainPanel(mainPanel);
        }

        return mainPanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureMainPanel( JPanel pnl )
    {
        pnl.setName("ToolBarCustomizerPanel");
        // 5 px gaps separate the centre and south regions.
        pnl.setLayout(new BorderLayout(5,5));
        pnl.add(getCenterPanel(),BorderLayout.CENTER);
        pnl.add(getSouthPanel(),BorderLayout.SOUTH);

        return pnl;
    }

    // Allow for derivative creation of mainPanel
    protected JPanel createMainPanel()
    {
        return new JPanel();
    }

    // Get blank container for header and content
    protected JPanel getCenterPanel()
    {
        if( centerPanel == null ) {
            centerPanel = createCenterPanel();
            configureCenterPanel(centerPanel);
        }

        return centerPanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureCenterPanel( JPanel pnl )
    {
        pnl.setName("ToolBarCustomizerCenterPanel");
        // A layout manager resets this position and size on the next layout, so the preferred size
        // set next is what decides the panel's space. The same holds for every setBounds call on a
        // child component in this class.
        pnl.setBounds(0,-1,594,372);
        pnl.setPreferredSize(new Dimension(594,372));
        pnl.setLayout(new BorderLayout(5,5));
        pnl.add(getSelectionPane(),BorderLayout.CENTER);

        return pnl;
    }

    // Allow for derivative creation of centerPanel
    protected JPanel createCenterPanel()
    {
        return new JPanel();
    }

    // Get hybrid panel for initial search and feedback messaging
    protected JPanel getSelectionPane()
    {
        if( selectionPane == null ) {
            selectionPane = createSelectionPane();
            configureSelectionPane(selectionPane);
        }

        return selectionPane;
    }

    // Configure properties of the newly created instance
    protected JPanel configureSelectionPane( JPanel pnlS )
    {
        pnlS.setName("SelectionPane");
        pnlS.setBounds(169,84,305,239);
        pnlS.setPreferredSize(new Dimension(305,239));
        pnlS.setLayout( new BorderLayout(5,5) );
        pnlS.add(getSelectionCenterPanel(),BorderLayout.CENTER);

        return pnlS;
    }

    // Allow for derivative creation of selectionPane
    protected JPanel createSelectionPane()
    {
        return new JPanel();
    }

    // Get center panel of selectionPane holding optional components
    protected JPanel getSelectionCenterPanel()
    {
        if( selectionCenterPanel == null ) {
            selectionCenterPanel = createSelectionCenterPanel();
            configureSelectionCenterPanel(selectionCenterPanel);
        }

        return selectionCenterPanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureSelectionCenterPanel( JPanel pnl )
    {
        pnl.setName("SelectionCenterPanel");
        pnl.setBounds(1,-0,333,216);
        pnl.setPreferredSize(new Dimension(333,216));

        GridBagLayout gbl = new GridBagLayout();
        pnl.setLayout(gbl);

        // GridBagLayout.setConstraints stores a copy, which is why this one object can be mutated
        // and reused for every row. Each change carries on to all later rows until it is set
        // again, so changing an earlier assignment shifts the layout of the rows after it.
        GridBagConstraints constraints = new GridBagConstraints();
        // 10 px above and below every cell puts neighbouring rows 20 px apart.
        constraints.insets = new Insets(10,5,10,5);
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.gridx = 0;
        constraints.gridy = 0;
        // With all weights at 0 no cell receives extra space; the grid keeps its preferred size
        // and sits centred in the panel.
        constraints.weightx = 0D;
        constraints.weighty = 0D;
        // Only the header row is left-aligned. The filter panel and search button that follow are
        // centred.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;

        gbl.setConstraints(getHeaderPanel(),constraints);
        pnl.add(getHeaderPanel());

        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        gbl.setConstraints(getFilterPanel(),constraints);
        pnl.add(getFilterPanel());

        constraints.gridy = 2;
        gbl.setConstraints(getSearchButton(),constraints);
        pnl.add(getSearchButton());

        constraints.gridwidth = 2;
        constraints.gridy = 3;
        // Left alignment and horizontal fill carry on to both progress bars and to the file label
        // in row 5, so all three are stretched to the column width.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(getItemProgressBar(),constraints);
        pnl.add(getItemProgressBar());

        constraints.gridy = 4;
        gbl.setConstraints(getTotalProgressBar(),constraints);
        pnl.add(getTotalProgressBar());

        constraints.gridwidth = 1;
        constraints.gridy = 5;
        gbl.setConstraints(getCurrentFileLabel(),constraints);
        pnl.add(getCurrentFileLabel());

        return pnl;
    }

    // Allow for derivative creation of selectionCenterPanel
    protected JPanel createSelectionCenterPanel()
    {
        return new JPanel();
    }

    // Get header panel containing header graphic for ToolBarCustomizer
    protected JPanel getHeaderPanel()
    {
        if( headerPanel == null ) {
            headerPanel = createHeaderPanel();
            configureHeaderPanel(headerPanel);
        }

        return headerPanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureHeaderPanel( JPanel pnl )
    {
        pnl.setName("JPanel");
        pnl.setBounds(66,72,368,70);
        pnl.setPreferredSize(new Dimension(368,70));
        // GridBagLayout falls back to minimum sizes when its container is smaller than the
        // preferred layout; pinning the minimum to the preferred size keeps this component from
        // shrinking then. The same reasoning applies to the other setMinimumSize calls here.
        pnl.setMinimumSize(pnl.getPreferredSize());
        pnl.setLayout( new FlowLayout(FlowLayout.CENTER,5,5) );
        pnl.add(getBevelText());

        return pnl;
    }

    // Allow for derivative creation of headerPanel
    protected JPanel createHeaderPanel()
    {
        return new JPanel();
    }

    // Get header text used in the headerPanel
    protected IdeBevelText getBevelText()
    {
        if( bevelText == null ) {
            bevelText = createBevelText();
            configureBevelText(bevelText);
        }

        return bevelText;
    }

    // Configure properties of the newly created instance
    protected IdeBevelText configureBevelText( IdeBevelText bvt )
    {
        // Dialog family, bold, 36 point.
        bvt.setFont( Font.decode("Dialog-Bold-36") );
        bvt.setName("BevelText");
        bvt.setText("Beans Installer");
        bvt.setBounds(-1,0,308,94);
        bvt.setPreferredSize(new Dimension(308,94));
        bvt.setMinimumSize(bvt.getPreferredSize());
        // CompoundBorder puts the existing border outside and the etched line inside it.
        bvt.setBorder( new CompoundBorder(bvt.getBorder(),getBevelBorder()) );

        return bvt;
    }

    // Allow for derivative creation of bevelText
    protected IdeBevelText createBevelText()
    {
        return new IdeBevelText();
    }

    // Get border surrounding the beveltext instance
    protected EtchedBorder getBevelBorder()
    {
        if( bevelBorder == null ) {
            bevelBorder = createBevelBorder();
        }

        return bevelBorder;
    }

    // Allow for derivative creation of bevelBorder
    protected EtchedBorder createBevelBorder()
    {
        // Null highlight and shadow colours make the etch derive both from the component's
        // background each time it is painted. Every border created in this class uses this form.
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Get selection filter panel containing check boxes and constraints
    protected JPanel getFilterPanel()
    {
        if( filterPanel == null ) {
            filterPanel = createFilterPanel();
            configureFilterPanel(filterPanel);
        }

        return filterPanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureFilterPanel( JPanel pnl )
    {
        pnl.setName("SelectionPanelTitledBorder");
        pnl.setBorder( new TitledBorder("Selection Filter") );
        pnl.setBounds(158,172,273,122);
        pnl.setPreferredSize(new Dimension(273,122));
        pnl.setMinimumSize(pnl.getPreferredSize());

        GridBagLayout gbl = new GridBagLayout();
        pnl.setLayout(gbl);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5,5,5,5);
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0D;
        constraints.weighty = 0D;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;

        gbl.setConstraints(getManifestCheckBox(),constraints);
        pnl.add(getManifestCheckBox());

        constraints.gridy = 1;
        gbl.setConstraints(getBeanInfoCheckBox(),constraints);
        pnl.add(getBeanInfoCheckBox());

        return pnl;
    }

    // Allow for derivative creation of filterPanel
    protected JPanel createFilterPanel()
    {
        return new JPanel();
    }

    // Get manifest checkbox attribute
    protected JCheckBox getManifestCheckBox()
    {
        if( manifestCheckBox == null ) {
            manifestCheckBox = createManifestCheckBox();
            configureManifestCheckBox(manifestCheckBox);
        }

        return manifestCheckBox;
    }

    // Configure properties of the newly created instance
    protected JCheckBox configureManifestCheckBox( JCheckBox chk )
    {
        chk.setName("ManifestAttribute");
        // The manifest filter starts selected; the BeanInfo filter starts cleared.
        chk.setSelected(true);
        chk.setText("Manifest attribute");
        chk.setBounds(23,30,179,22);
        chk.setPreferredSize(new Dimension(179,22));
        chk.setMinimumSize(chk.getPreferredSize());

        return chk;
    }

    // Allow for derivative creation of manifestCheckBox
    protected JCheckBox  createManifestCheckBox()
    {
        return new JCheckBox();
    }

    // Get beaninfo checkbox attribute
    protected JCheckBox getBeanInfoCheckBox()
    {
        if( beanInfoCheckBox == null ) {
            beanInfoCheckBox = createBeanInfoCheckBox();
            configureBeanInfoCheckBox(beanInfoCheckBox);
        }

        return beanInfoCheckBox;
    }

    // Configure properties of the newly created instance
    protected JCheckBox configureBeanInfoCheckBox( JCheckBox chk )
    {
        chk.setName("BeanInfoAttribute");
        chk.setText("BeanInfo attribute");
        chk.setBounds(40,61,179,22);
        chk.setPreferredSize(new Dimension(179,22));
        chk.setMinimumSize(chk.getPreferredSize());

        return chk;
    }

    // Allow for derivative creation of beanInfoCheckBox
    protected JCheckBox createBeanInfoCheckBox()
    {
        return new JCheckBox();
    }

    // Get search button
    protected JButton getSearchButton()
    {
        if( searchButton == null ) {
            searchButton = createSearchButton();
            configureSearchButton(searchButton);
        }

        return searchButton;
    }

    // Configure properties of the newly created instance
    protected JButton configureSearchButton( JButton btn )
    {
        // Not default-capable, so the root pane never picks this button as its default button and
        // Enter does not press it.
        btn.setDefaultCapable(false);
        btn.setName("SelectionSearch");
        btn.setText("Search");
        btn.setBounds(234,303,125,45);
        btn.setPreferredSize(new Dimension(125,45));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.addActionListener(new SearchListener());

        return btn;
    }

    // Allow for derivative creation of searchButton
    protected JButton createSearchButton()
    {
        return new JButton();
    }

    // Customizable callback invoked when searchButton is pressed
    protected abstract void onSearch( ActionEvent evt );

    // Get item progress bar for visualizing file progress
    protected IdeProgressBar getItemProgressBar()
    {
        if( itemProgressBar == null ) {
            itemProgressBar = createItemProgressBar();
            configureItemProgressBar(itemProgressBar);
        }

        return itemProgressBar;
    }

    // Configure properties of the newly created instance
    protected IdeProgressBar configureItemProgressBar( IdeProgressBar bar )
    {
        bar.setName("ProgressBarItem");
        bar.setBounds(268,421,368,16);
        bar.setPreferredSize(new Dimension(368,16));
        bar.setMinimumSize(bar.getPreferredSize());

        return bar;
    }

    // Allow for derivative creation of itemProgressBar
    protected IdeProgressBar createItemProgressBar()
    {
        return new IdeProgressBar();
    }

    // Get total progress bar for visualizing search progress
    protected IdeProgressBar getTotalProgressBar()
    {
        if( totalProgressBar == null ) {
            totalProgressBar = createTotalProgressBar();
            configureTotalProgressBar(totalProgressBar);
        }

        return totalProgressBar;
    }

    // Configure properties of the newly created instance
    protected IdeProgressBar configureTotalProgressBar( IdeProgressBar bar )
    {
        bar.setName("ProgressBarTTL");
        bar.setBounds(111,383,368,16);
        bar.setPreferredSize(new Dimension(368,16));
        bar.setMinimumSize(bar.getPreferredSize());

        return bar;
    }

    // Allow for derivative creation of totalProgressBar
    protected IdeProgressBar createTotalProgressBar()
    {
        return new IdeProgressBar();
    }

    // Get current file label for showing file processing/scanning
    protected JLabel getCurrentFileLabel()
    {
        if( currentFileLabel == null ) {
            currentFileLabel = createCurrentFileLabel();
            configureCurrentFileLabel(currentFileLabel);
        }

        return currentFileLabel;
    }

    // Configure properties of the newly created instance
    protected JLabel configureCurrentFileLabel( JLabel lbl )
    {
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setName("CurrentFile");
        lbl.setBounds(152,406,100,22);
        lbl.setPreferredSize(new Dimension(100,22));
        lbl.setMinimumSize(lbl.getPreferredSize());

        return lbl;
    }

    // Allow for derivative creation of currentFileLabel
    protected JLabel createCurrentFileLabel()
    {
        return new JLabel();
    }

    // Get lower panel containing navigation and status label
    protected JPanel getSouthPanel()
    {
        if( southPanel == null ) {
            southPanel = createSouthPanel();
            configureSouthPanel(southPanel);
        }

        return southPanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureSouthPanel( JPanel pnl )
    {
        pnl.setName("ToolBarCustomizerSouthPanel");
        pnl.setBounds(0,496,594,63);
        pnl.setPreferredSize(new Dimension(594,63));
        pnl.setLayout( new BorderLayout(5,5) );
        // The order of the two wraps matters. The etched line is added first and the padding
        // second, so the padding lies inside the line; swapping them would put the empty space
        // outside the etched edge.
        pnl.setBorder( new CompoundBorder(pnl.getBorder(),getSouthBorder()) );
        // Worked size: 594x63 minus the etched line's 2 px per side and 55/7 px padding leaves
        // 594-4-110 = 480 by 63-4-14 = 45, matching the 45 px buttons and label. BorderLayout
        // gives the label 480-117-117-2*5 = 236 px between the buttons.
        pnl.setBorder( new CompoundBorder(pnl.getBorder(),getSouthPadding()) );
        pnl.add(getPreviousButton(),BorderLayout.WEST);
        pnl.add(getNextButton(),BorderLayout.EAST);
        pnl.add(getPageLabel(),BorderLayout.CENTER);

        return pnl;
    }

    // Allow for derivative creation of southPanel
    protected JPanel createSouthPanel()
    {
        return new JPanel();
    }

    // Get border surrounding southPanel
    protected EtchedBorder getSouthBorder()
    {
        if( southBorder == null ) {
            southBorder = createSouthBorder();
        }

        return southBorder;
    }

    // Allow for derivative creation of southBorder
    protected EtchedBorder createSouthBorder()
    {
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Get padding to position southPanel components
    protected EmptyBorder getSouthPadding()
    {
        if( southPadding == null ) {
            southPadding = createSouthPadding();
        }

        return southPadding;
    }

    // Allow for derivative creation of southPadding
    protected EmptyBorder createSouthPadding()
    {
        return new EmptyBorder( new Insets(7,55,7,55) );
    }

    // Get previous page button
    protected JButton getPreviousButton()
    {
        if( previousButton == null ) {
            previousButton = createPreviousButton();
            configurePreviousButton(previousButton);
        }

        return previousButton;
    }

    // Configure properties of the newly created instance
    protected JButton configurePreviousButton( JButton btn )
    {
        btn.setDefaultCapable(false);
        // With the same image set as the disabled icon, that image is shown while the button is
        // disabled instead of Swing's greyed copy.
        btn.setDisabledIcon( loadIcon("images/IdePrevMini.gif") );
        // Starts disabled and nothing in this class enables it, so enabling is left to subclasses.
        // The same holds for Next, Create and Rename.
        btn.setEnabled(false);
        btn.setIcon( loadIcon("images/IdePrevMini.gif") );
        btn.setName("Previous");
        btn.setText("Previous");
        btn.setBounds(57,8,117,45);
        btn.setPreferredSize(new Dimension(117,45));
        btn.addActionListener( new PreviousListener() );

        return btn;
    }

    // Allow for derivative creation of previousButton
    protected JButton createPreviousButton()
    {
        return new JButton();
    }

    // Customizable callback invoked when previousButton is pressed
    protected abstract void onPrevious( ActionEvent evt );

    // Get next page button
    protected JButton getNextButton()
    {
        if( nextButton == null ) {
            nextButton = createNextButton();
            configureNextButton(nextButton);
        }

        return nextButton;
    }

    // Configure properties of the newly created instance
    protected JButton configureNextButton( JButton btn )
    {
        btn.setDefaultCapable(false);
        btn.setDisabledIcon( loadIcon("images/IdeNextMini.gif") );
        btn.setEnabled(false);
        // Text to the left of the icon, mirroring the Previous button on the other side.
        btn.setHorizontalTextPosition(SwingConstants.LEFT);
        btn.setIcon( loadIcon("images/IdeNextMini.gif") );
        btn.setName("Next");
        btn.setText("Next");
        btn.setBounds(446,9,117,45);
        btn.setPreferredSize(new Dimension(117,45));
        btn.addActionListener( new NextListener() );

        return btn;
    }

    // Allow for derivative creation of nextButton
    protected JButton createNextButton()
    {
        return new JButton();
    }

    // Customizable callback invoked when the nextButton is pressed
    protected abstract void onNext(ActionEvent evt);

    // Get status label showing the current page
    protected JLabel getPageLabel()
    {
        if( pageLabel == null ) {
            pageLabel = createPageLabel();
            configurePageLabel(pageLabel);
        }

        return pageLabel;
    }

    // Configure properties of the newly created instance
    protected JLabel configurePageLabel( JLabel lbl )
    {
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setName("PageLabel");
        // Initial text only; it stays until a subclass sets another.
        lbl.setText("1/2");
        lbl.setBounds(188,9,216,45);
        lbl.setPreferredSize(new Dimension(216,45));

        return lbl;
    }

    // Allow for derivative creation of pageLabel
    protected JLabel createPageLabel()
    {
        return new JLabel();
    }

    // Get splitPane that splits beans table from editable active tree
    protected JSplitPane getSplitPane()
    {
        if( splitPane == null ) {
            splitPane = createSplitPane();
            configureSplitPane(splitPane);
        }

        return splitPane;
    }

    // Configure properties of the newly created instance
    protected JSplitPane configureSplitPane( JSplitPane spn )
    {
        spn.setContinuousLayout(true);
        spn.setDividerLocation(235);
        // Recording 235 as the last location too means the one-touch arrows return the divider to
        // 235 after a collapse.
        spn.setLastDividerLocation(235);
        spn.setName("ToolBarCustomizerSplitPane");
        spn.setOneTouchExpandable(true);
        spn.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spn.setBounds(5,7,469,548);
        // new JSplitPane() starts with two placeholder buttons; adding with TOP and BOTTOM
        // replaces both. In a vertical split these are the same slots as LEFT and RIGHT.
        spn.add(getBeansTablePanel(),JSplitPane.TOP);
        spn.add(getActivePanel(),JSplitPane.BOTTOM);

        // Configure listeners for residing components
        spn.addPropertyChangeListener( new SplitPaneChangeHandler() );

        return spn;
    }

    // Allow for derivative creation of splitPane
    protected JSplitPane createSplitPane()
    {
        return new JSplitPane();
    }

    // Customizable callback invoked when a property of the splitPane changes
    protected abstract void onSplitPaneChange( PropertyChangeEvent evt );

    // Get panel for containing scrollpane for table of beans
    protected JPanel getBeansTablePanel()
    {
        if( beansTablePanel == null ) {
            beansTablePanel = createBeansTablePanel();
            configureBeansTablePanel(beansTablePanel);
        }

        return beansTablePanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureBeansTablePanel( JPanel pnl )
    {
        pnl.setName("PanelTableBeans");
        pnl.setBounds(1,1,467,235);
        pnl.setLayout( new BorderLayout(0,0) );
        pnl.setBorder( new CompoundBorder(pnl.getBorder(),getTableBorder()) );
        pnl.add(getTableScrollPane(),BorderLayout.CENTER);
        pnl.add(getBeansContainerLabel(),BorderLayout.NORTH);
        pnl.add(getDragHintLabel(),BorderLayout.SOUTH);

        return pnl;
    }

    // Allow for derivative creation of beansTablePanel
    protected JPanel createBeansTablePanel()
    {
        return new JPanel();
    }

    // Get scrollpane for beans table
    protected JScrollPane getTableScrollPane()
    {
        if( tableScrollPane == null ) {
            tableScrollPane = createTableScrollPane();
            configureTableScrollPane(tableScrollPane);
        }

        return tableScrollPane;
    }

    // Configure properties of the newly created instance
    protected JScrollPane configureTableScrollPane( JScrollPane pn )
    {
        pn.setName("TableBeans_ScrollPane");
        pn.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pn.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // As the viewport view, the table places its header in the scroll pane's column header
        // once it is added to the component hierarchy.
        pn.setViewportView(getBeansTable());
        pn.setBounds(104,-50,515,204);
        pn.setPreferredSize(new Dimension(515,204));

        return pn;
    }

    // Allow for derivative creation of tableScrollPane
    protected JScrollPane createTableScrollPane()
    {
        return new JScrollPane();
    }

    // Get table of beans
    protected JTable getBeansTable()
    {
        if( beansTable == null ) {
            beansTable = createBeansTable();
            configureBeansTable(beansTable);
        }

        return beansTable;
    }

    // Configure properties of the newly created instance
    protected JTable configureBeansTable( JTable tbl )
    {
        // This must be set before the model columns are added below. Each
        // DefaultTableModel.addColumn fires a structure change, and with auto-creation on, the
        // table would rebuild its columns from the model and drop the six configured TableColumns
        // with their widths and headers.
        tbl.setAutoCreateColumnsFromModel(false);
        tbl.setAutoscrolls(false);
        tbl.setName("TableBeans");
        tbl.setRowSelectionAllowed(false);
        tbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbl.setShowGrid(true);

        // Add table columns to table for storing related values
        tbl.addColumn( getTypeColumn() );
        // The view column order here, the model indices 0 to 5 set in each configure method, and
        // the order of the model columns added below must stay aligned; reordering one alone shows
        // a column's cells under another's header.
        tbl.addColumn( getInstalledColumn() );
        tbl.addColumn( getNameColumn() );
        tbl.addColumn( getClassColumn() );
        tbl.addColumn( getErrorColumn() );
        tbl.addColumn( getNoteColumn() );

        // If the table uses a DefaultTableModel, add matching columns to the
        // model as well
        if( tbl.getModel() instanceof DefaultTableModel ) {
            DefaultTableModel model = (DefaultTableModel) tbl.getModel();
            // The header values become the model's column names, so later changes to a column's
            // header do not rename the model column.
            model.addColumn( getTypeColumn().getHeaderValue() );
            model.addColumn( getInstalledColumn().getHeaderValue() );
            model.addColumn( getNameColumn().getHeaderValue() );
            model.addColumn( getClassColumn().getHeaderValue() );
            model.addColumn( getErrorColumn().getHeaderValue() );
            model.addColumn( getNoteColumn().getHeaderValue() );
        }

        return tbl;
    }

    // Allow for derivative creation of beansTable
    protected JTable createBeansTable()
    {
        return new JTable();
    }

    // Get "Type" column
    protected TableColumn getTypeColumn()
    {
        if( typeColumn == null ) {
            typeColumn = createTypeColumn();
            configureTypeColumn(typeColumn);
        }

        return typeColumn;
    }

    // Configure properties of the newly created instance
    protected TableColumn configureTypeColumn( TableColumn tcl )
    {
        tcl.setHeaderValue("Type");
        // Equal minimum, maximum and preferred widths plus setResizable(false) keep this column at
        // exactly 36 px whatever the table width.
        tcl.setMaxWidth(36);
        tcl.setMinWidth(36);
        tcl.setPreferredWidth(36);
        tcl.setResizable(false);
        tcl.setWidth(36);
        tcl.setModelIndex(0);

        return tcl;
    }

    // Allow for derivative creation of typeColumn
    protected TableColumn createTypeColumn()
    {
        return new TableColumn();
    }

    // Get "Installed" column for tracking installed beans
    protected TableColumn getInstalledColumn()
    {
        if( installedColumn == null ) {
            installedColumn = createInstalledColumn();
            configureInstalledColumn(installedColumn);
        }

        return installedColumn;
    }

    // Configure properties of the newly created instance
    protected TableColumn configureInstalledColumn( TableColumn tcl )
    {
        tcl.setHeaderValue("Installed");
        tcl.setMaxWidth(60);
        tcl.setMinWidth(60);
        tcl.setPreferredWidth(60);
        tcl.setResizable(false);
        tcl.setWidth(60);
        tcl.setModelIndex(1);

        return tcl;
    }

    // Allow for derivative creation of installedColumn
    protected TableColumn createInstalledColumn()
    {
        return new TableColumn();
    }

    // Get "Name" column for tracking bean name
    protected TableColumn getNameColumn()
    {
        if( nameColumn == null ) {
            nameColumn = createNameColumn();
            configureNameColumn(nameColumn);
        }

        return nameColumn;
    }

    // Configure properties of the newly created instance
    protected TableColumn configureNameColumn( TableColumn tcl )
    {
        tcl.setHeaderValue("Name");
        // Preferred widths total 36+60+143+209+39+161 = 648 against the scroll pane's preferred
        // 515. JTable's default auto-resize mode fits the columns to the viewport width, and the
        // fixed Type, Installed and Error columns cannot change, so the difference is taken up by
        // Name, Class and Note.
        tcl.setPreferredWidth(143);
        tcl.setWidth(143);
        tcl.setModelIndex(2);

        return tcl;
    }

    // Allow for derivative creation of nameColumn
    protected TableColumn createNameColumn()
    {
        return new TableColumn();
    }

    // Get "Class" column for tracking class name
    protected TableColumn getClassColumn()
    {
        if( classColumn == null ) {
            classColumn = createClassColumn();
            configureClassColumn(classColumn);
        }

        return classColumn;
    }

    // Configure properties of the newly created instance
    protected TableColumn configureClassColumn( TableColumn tcl )
    {
        tcl.setHeaderValue("Class");
        tcl.setPreferredWidth(209);
        tcl.setWidth(209);
        tcl.setModelIndex(3);

        return tcl;
    }

    // Allow for derivative creation of classColumn
    protected TableColumn createClassColumn()
    {
        return new TableColumn();
    }

    // Get "Error" column
    protected TableColumn getErrorColumn()
    {
        if( errorColumn == null ) {
            errorColumn = createErrorColumn();
            configureErrorColumn(errorColumn);
        }

        return errorColumn;
    }

    // Configure properties of the newly created instance
    protected TableColumn configureErrorColumn( TableColumn tcl )
    {
        tcl.setHeaderValue("Error");
        tcl.setMaxWidth(39);
        // Minimum 38 and maximum 39 with resizing off confine this column to those two widths.
        tcl.setMinWidth(38);
        tcl.setPreferredWidth(39);
        tcl.setResizable(false);
        tcl.setWidth(39);
        tcl.setModelIndex(4);

        return tcl;
    }

    // Allow for derivative creation of errorColumn
    protected TableColumn createErrorColumn()
    {
        return new TableColumn();
    }

    // Get "Note" column for containing auxiliary info
    protected TableColumn getNoteColumn()
    {
        if( noteColumn == null ) {
            noteColumn = createNoteColumn();
            configureNoteColumn(noteColumn);
        }

        return noteColumn;
    }

    // Configure properties of the newly created instance
    protected TableColumn configureNoteColumn( TableColumn tcl )
    {
        tcl.setHeaderValue("Note");
        tcl.setPreferredWidth(161);
        tcl.setWidth(161);
        tcl.setModelIndex(5);

        return tcl;
    }

    // Allow for derivative creation of noteColumn
    protected TableColumn createNoteColumn()
    {
        return new TableColumn();
    }

    // Get label describing beans container window
    protected JLabel getBeansContainerLabel()
    {
        if( beansContainerLabel == null ) {
            beansContainerLabel = createBeansContainerLabel();
            configureBeansContainerLabel(beansContainerLabel);
        }

        return beansContainerLabel;
    }

    // Configure properties of the newly created instance
    protected JLabel configureBeansContainerLabel( JLabel lbl )
    {
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setName("Label2");
        lbl.setText("ClassPath Beans Container");
        lbl.setBounds(1,-1,515,23);
        lbl.setPreferredSize(new Dimension(515,23));
        lbl.setBorder( new CompoundBorder(lbl.getBorder(),getBeansContainerBorder()) );

        return lbl;
    }

    // Allow for derivative creation of beansContainerLabel
    protected JLabel createBeansContainerLabel()
    {
        return new JLabel();
    }

    // Get border surrounding beansContainerLabel
    protected EtchedBorder getBeansContainerBorder()
    {
        if( beansContainerBorder == null ) {
            beansContainerBorder = createBeansContainerBorder();
        }

        return beansContainerBorder;
    }

    // Allow for derivative creation of beansContainerBorder
    protected EtchedBorder createBeansContainerBorder()
    {
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Get label describing drag and drop installer functionality
    protected JLabel getDragHintLabel()
    {
        if( dragHintLabel == null ) {
            dragHintLabel = createDragHintLabel();
            configureDragHintLabel(dragHintLabel);
        }

        return dragHintLabel;
    }

    // Configure properties of the newly created instance
    protected JLabel configureDragHintLabel( JLabel lbl )
    {
        lbl.setIcon( loadIcon("images/IdeStar.gif") );
        lbl.setName("Label3");
        lbl.setText("Use DragAndDrop to add beans to 'Installed Beans Container' and ToolBar");
        lbl.setBounds(1,216,515,22);
        lbl.setPreferredSize(new Dimension(515,22));
        lbl.setBorder( new CompoundBorder(lbl.getBorder(),getDragHintBorder()) );
        // Same nesting as the south panel: the etched line is outside and the 4 px left padding
        // inside, between the line and the icon.
        lbl.setBorder( new CompoundBorder(lbl.getBorder(),getDragHintPadding()) );

        return lbl;
    }

    // Allow for derivative creation of dragHintLabel
    protected JLabel createDragHintLabel()
    {
        return new JLabel();
    }

    // Get border surrounding dragHintLabel
    protected EtchedBorder getDragHintBorder()
    {
        if( dragHintBorder == null ) {
            dragHintBorder = createDragHintBorder();
        }

        return dragHintBorder;
    }

    // Allow for derivative creation of dragHintBorder
    protected EtchedBorder createDragHintBorder()
    {
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Get blank border that pads the dragHintLabel
    protected EmptyBorder getDragHintPadding()
    {
        if( dragHintPadding == null ) {
            dragHintPadding = createDragHintPadding();
        }

        return dragHintPadding;
    }

    // Allow for derivative creation of dragHintPadding
    protected EmptyBorder createDragHintPadding()
    {
        return new EmptyBorder( new Insets(0,4,0,0) );
    }

    // Get beansTablePanel border
    protected EtchedBorder getTableBorder()
    {
        if( tableBorder == null ) {
            tableBorder = createTableBorder();
        }

        return tableBorder;
    }

    // Allow for derivative creation of tableBorder
    protected EtchedBorder createTableBorder()
    {
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Get active panel containing active bean tree and label
    protected JPanel getActivePanel()
    {
        if( activePanel == null ) {
            activePanel = createActivePanel();
            configureActivePanel(activePanel);
        }

        return activePanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureActivePanel( JPanel pnl )
    {
        pnl.setName("PanelActiveBeans");
        pnl.setBounds(1,255,467,292);
        pnl.setLayout( new BorderLayout(0,0) );
        pnl.setBorder( new CompoundBorder(pnl.getBorder(),getActiveBorder()) );
        pnl.add(getActiveScrollPane(),BorderLayout.CENTER);
        pnl.add(getInstalledLabel(),BorderLayout.NORTH);
        pnl.add(getMoveHintLabel(),BorderLayout.SOUTH);
        pnl.add(getButtonPanel(),BorderLayout.EAST);

        return pnl;
    }

    // Allow for derivative creation of activePanel
    protected JPanel createActivePanel()
    {
        return new JPanel();
    }

    // Get scrollpane of active tree containing bean folder hierarchy
    protected JScrollPane getActiveScrollPane()
    {
        if( activeScrollPane == null ) {
            activeScrollPane = createActiveScrollPane();
            configureActiveScrollPane(activeScrollPane);
        }

        return activeScrollPane;
    }

    // Configure properties of the newly created instance
    protected JScrollPane configureActiveScrollPane( JScrollPane pn )
    {
        pn.setName("TreeActiveBeans_ScrollPane");
        pn.setViewportView(getActiveTree());
        pn.setBounds(0,21,317,243);
        pn.setPreferredSize(new Dimension(317,243));

        return pn;
    }

    // Allow for derivative creation of activeScrollPane
    protected JScrollPane createActiveScrollPane()
    {
        return new JScrollPane();
    }

    // Get active tree container of beans and folders
    protected JTree getActiveTree()
    {
        if( activeTree == null ) {
            activeTree = createActiveTree();
            configureActiveTree(activeTree);
        }

        return activeTree;
    }

    // Configure properties of the newly created instance
    protected JTree configureActiveTree( JTree tre )
    {
        tre.setEditable(true);
        // An edit interrupted by a selection change or a tree change is committed through
        // stopCellEditing instead of being discarded. Typed folder names therefore survive a click
        // elsewhere.
        tre.setInvokesStopCellEditing(true);
        tre.setName("TreeActiveBeans");
        // With the root hidden, its children form the visible top level. Until a model is set,
        // JTree() shows Swing's sample tree data.
        tre.setRootVisible(false);

        // Configure active tree listener to track user selection of bean or folder
        tre.addTreeSelectionListener( new TreeSelectionHandler() );

        return tre;
    }

    // Allow for derivative creation of activeTree
    protected JTree createActiveTree()
    {
        return new JTree();
    }

    // Customizable callback invoked when selection changes in the activeTree
    protected abstract void onTreeSelectionChanged( TreeSelectionEvent evt );

    // Get label heading the installed beans container
    protected JLabel getInstalledLabel()
    {
        if( installedLabel == null ) {
            installedLabel = createInstalledLabel();
            configureInstalledLabel(installedLabel);
        }

        return installedLabel;
    }

    // Configure properties of the newly created instance
    protected JLabel configureInstalledLabel( JLabel lbl )
    {
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setName("Label1");
        lbl.setText("Installed Beans Container");
        lbl.setBounds(1,-1,515,22);
        lbl.setPreferredSize(new Dimension(515,22));
        lbl.setBorder( new CompoundBorder(lbl.getBorder(),getInstalledBorder()) );

        return lbl;
    }

    // Allow for derivative creation of installedLabel
    protected JLabel createInstalledLabel()
    {
        return new JLabel();
    }

    // Get border surrounding installedLabel
    protected EtchedBorder getInstalledBorder()
    {
        if( installedBorder == null ) {
            installedBorder = createInstalledBorder();
        }

        return installedBorder;
    }

    // Allow for derivative creation of installedBorder
    protected EtchedBorder createInstalledBorder()
    {
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Get label explaining drag and drop move functionality
    protected JLabel getMoveHintLabel()
    {
        if( moveHintLabel == null ) {
            moveHintLabel = createMoveHintLabel();
            configureMoveHintLabel(moveHintLabel);
        }

        return moveHintLabel;
    }

    // Configure properties of the newly created instance
    protected JLabel configureMoveHintLabel( JLabel lbl )
    {
        lbl.setIcon( loadIcon("images/IdeStar.gif") );
        lbl.setName("Label");
        lbl.setText("Use DragAndDrop to move object and change ToolBar");
        lbl.setBounds(0,110,515,22);
        lbl.setPreferredSize( new Dimension(515,22) );
        lbl.setBorder( new CompoundBorder(lbl.getBorder(), getMoveHintBorder()) );
        // The etched line is outside and the 4 px left padding inside it.
        lbl.setBorder( new CompoundBorder(lbl.getBorder(), getMoveHintPadding()) );

        return lbl;
    }

    // Allow for derivative creation of moveHintLabel
    protected JLabel createMoveHintLabel()
    {
        return new JLabel();
    }

    // Get border surrounding moveHintLabel
    protected EtchedBorder getMoveHintBorder()
    {
        if( moveHintBorder == null ) {
            moveHintBorder = createMoveHintBorder();
        }

        return moveHintBorder;
    }

    // Allow for derivative creation of moveHintBorder
    protected EtchedBorder createMoveHintBorder()
    {
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Get blank border to pad moveHintLabel
    protected EmptyBorder getMoveHintPadding()
    {
        if( moveHintPadding == null ) {
            moveHintPadding = createMoveHintPadding();
        }

        return moveHintPadding;
    }

    // Allow for derivative creation of moveHintPadding
    protected EmptyBorder createMoveHintPadding()
    {
        return new EmptyBorder( new Insets(0,4,0,0) );
    }

    // Get button panel used for editing the active tree
    protected JPanel getButtonPanel()
    {
        if( buttonPanel == null ) {
            buttonPanel = createButtonPanel();
            configureButtonPanel(buttonPanel);
        }

        return buttonPanel;
    }

    // Configure properties of the newly created instance
    protected JPanel configureButtonPanel( JPanel pnl )
    {
        pnl.setName("TitledBorder");
        // With an empty title the titled border draws only its frame.
        pnl.setBorder( new TitledBorder("") );
        pnl.setBounds(317,21,150,27);
        pnl.setPreferredSize( new Dimension(150,27) );
        // The panel sits in the EAST region, which uses its preferred width of 150 and the full
        // height. That width leaves room for one 128 px button per row but not two (128+128 plus
        // three 4 px gaps = 268), so FlowLayout stacks the four buttons vertically.
        pnl.setLayout( new FlowLayout(FlowLayout.CENTER,4,4) );
        pnl.add( getCreateButton() );
        pnl.add( getRenameButton() );
        pnl.add( getSeparatorButton() );
        pnl.add( getRemoveButton() );

        return pnl;
    }

    // Allow for derivative creation of buttonPanel
    protected JPanel createButtonPanel()
    {
        return new JPanel();
    }

    // Get button used for creating a new folder
    protected JButton getCreateButton()
    {
        if( createButton == null ) {
            createButton = createCreateButton();
            configureCreateButton(createButton);
        }

        return createButton;
    }

    // Configure properties of the newly created instance
    protected JButton configureCreateButton( JButton btn )
    {
        btn.setDefaultCapable(false);
        btn.setDisabledIcon( loadIcon("images/IdeOpenFile.gif") );
        // Create and Rename start disabled, while Separator and Remove start enabled.
        btn.setEnabled(false);
        btn.setIcon( loadIcon("images/IdeOpenFile.gif") );
        btn.setName("CreateButton");
        btn.setText("Create");
        btn.setToolTipText("Create a new Folder");
        btn.setBounds(11,10,128,53);
        btn.setPreferredSize(new Dimension(128,53));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.addActionListener(new CreateListener());

        return btn;
    }

    // Allow for derivative creation of createButton
    protected JButton createCreateButton()
    {
        return new JButton();
    }

    // Customizable callback invoked when createButton is pressed
    protected abstract void onCreate( ActionEvent evt );

    // Get rename button used for renaming selected folders
    protected JButton getRenameButton()
    {
        if( renameButton == null ) {
            renameButton = createRenameButton();
            configureRenameButton(renameButton);
        }

        return renameButton;
    }

    // Configure properties of the newly created instance
    protected JButton configureRenameButton( JButton btn )
    {
        btn.setDefaultCapable(false);
        btn.setDisabledIcon( loadIcon("images/IdePen.gif") );
        btn.setEnabled(false);
        btn.setIcon( loadIcon("images/IdePen.gif") );
        btn.setName("RenameButton");
        btn.setText("Rename");
        btn.setToolTipText("Rename Folder");
        btn.setBounds(189,21,128,53);
        btn.setPreferredSize(new Dimension(128,53));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.addActionListener(new RenameListener());

        return btn;
    }

    // Allow for derivative creation of renameButton
    protected JButton createRenameButton()
    {
        return new JButton();
    }

    // Customizable callback invoked when the renameButton is pressed
    protected abstract void onRename( ActionEvent evt );

    // Get separator button used for adding custom separators
    protected JButton getSeparatorButton()
    {
        if( separatorButton == null ) {
            separatorButton = createSeparatorButton();
            configureSeparatorButton(separatorButton);
        }

        return separatorButton;
    }

    // Configure properties of the newly created instance
    protected JButton configureSeparatorButton( JButton btn )
    {
        btn.setDefaultCapable(false);
        btn.setDisabledIcon( loadIcon("images/IdeBeanJSeparator.gif") );
        btn.setIcon( loadIcon("images/IdeBeanJSeparator.gif") );
        btn.setName("SeparatorButton");
        btn.setText("Separator");
        btn.setToolTipText("Add a new Separator");
        btn.setBounds(46,148,128,53);
        btn.setPreferredSize(new Dimension(128,53));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.addActionListener(new SeparatorListener());

        return btn;
    }

    // Allow for derivative creation of separatorButton
    protected JButton createSeparatorButton()
    {
        return new JButton();
    }

    // Customizable callback invoked when separatorButton is pressed
    protected abstract void onSeparator( ActionEvent evt );

    // Get remove button used for removing selected bean elements
    protected JButton getRemoveButton()
    {
        if( removeButton == null ) {
            removeButton = createRemoveButton();
            configureRemoveButton(removeButton);
        }

        return removeButton;
    }

    // Configure properties of the newly created instance
    protected JButton configureRemoveButton( JButton btn )
    {
        btn.setDefaultCapable(false);
        btn.setDisabledIcon( loadIcon("images/IdeDestroy.gif") );
        btn.setIcon( loadIcon("images/IdeDestroy.gif") );
        btn.setName("RemoveButton");
        btn.setText("Remove");
        btn.setToolTipText("Remove Object");
        btn.setBounds(11,124,128,53);
        btn.setPreferredSize(new Dimension(128,53));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.addActionListener(new RemoveListener());

        return btn;
    }

    // Allow for derivative creation of removeButton
    protected JButton createRemoveButton()
    {
        return new JButton();
    }

    // Customizable callback invoked when the removeButton is pressed
    protected abstract void onRemove( ActionEvent evt );

    // Get activePanel border
    protected EtchedBorder getActiveBorder()
    {
        if( activeBorder == null ) {
            activeBorder = createActiveBorder();
        }

        return activeBorder;
    }

    // Allow for derivative creation of activeBorder
    protected EtchedBorder createActiveBorder()
    {
        return new EtchedBorder(EtchedBorder.LOWERED,null,null);
    }

    // Internal resource loader resolving an icon relative to this class, then
    // through the system classloader, and finally as a URL
    protected ImageIcon loadIcon( String location )
    {
        URL r = null;

        // Firstly attempt to reference resource relative to this class
        try {
            // getClass() is the runtime subclass, so a relative location such as
            // "images/IdeVM.gif" resolves against the subclass's package, not jbc.ide. A missing
            // resource gives a null URL, the ImageIcon constructor throws on it, and the catch
            // moves on to the next lookup.
            ImageIcon icon = new ImageIcon( getClass().getResource(location) );
            if( icon!=null ) {
                return icon;
            }
        } catch( Throwable t ) {
            // Ignored, try the next way
        }

        // Then attempt to reference resource using the system classloader
        try {
            // The system class loader reads the location from the classpath root, so an
            // "images/..." path is found here when it does not sit beside the subclass.
            r = ClassLoader.getSystemResource(location);
        } catch( Throwable t ) {
            // Ignored, try the next way
        }

        // As last resort treat the location as URL
        if( r==null ) {
            try {
                // A relative path has no protocol, so this constructor throws for it. After both
                // lookups fail the method reports the error and returns null; callers then set a
                // null icon, which simply shows none.
                r = new URL(location);
            } catch( Throwable t ) {
                handleError(t);
                return null;
            }
        }

        // A URL that yields no image data still produces an ImageIcon here, with a failed load
        // status, rather than an exception.
        return new ImageIcon(r);
    }

    // Customizable callback invoked when an error is encountered
    protected void handleError( Throwable t )
    {
        // Do nothing
    }

    // Internal listener for forwarding component events to callbacks
    protected static class ComponentHandler
        extends ComponentAdapter
    {
        // Owning instance associated with this handler
        private final ToolBarCustomizerFrame owner;

        // Owning constructor
        protected ComponentHandler( ToolBarCustomizerFrame owner )
        {
            // A static nested class has no enclosing instance, so the owner passed here is the
            // only link to the callbacks; configureFrame passes this.
            this.owner = owner;
        }

        // Forward event to callback
        public void componentHidden( ComponentEvent evt )
        {
            owner.onComponentHidden(evt);
        }

        // Forward event to callback
        public void componentMoved( ComponentEvent evt )
        {
            owner.onComponentMoved(evt);
        }

        // Forward event to callback
        public void componentResized( ComponentEvent evt )
        {
            owner.onComponentResized(evt);
        }

        // Forward event to callback
        public void componentShown( ComponentEvent evt )
        {
            owner.onComponentShown(evt);
        }
    }

    // Internal listener for forwarding search button events to callback
    protected class SearchListener
        implements ActionListener
    {
        // Forward event to callback
        public void actionPerformed( ActionEvent evt )
        {
            // The inner listener classes call the abstract callback on the enclosing instance that
            // created them.
            onSearch(evt);
        }
    }

    // Internal listener for forwarding previous button events to callback
    protected class PreviousListener
        implements ActionListener
    {
        // Forward event to callback
        public void actionPerformed( ActionEvent evt )
        {
            onPrevious(evt);
        }
    }

    // Internal listener for forwarding next button events to callback
    protected class NextListener
        implements ActionListener
    {
        // Forward event to callback
        public void actionPerformed( ActionEvent evt )
        {
            onNext(evt);
        }
    }

    // Internal listener for forwarding property changes in the splitpane
    protected class SplitPaneChangeHandler
        implements PropertyChangeListener
    {
        // Forward event to callback
        public void propertyChange( PropertyChangeEvent evt )
        {
            onSplitPaneChange(evt);
        }
    }

    // Internal listener for forwarding tree selection to callback
    protected class TreeSelectionHandler
        implements TreeSelectionListener
    {
        // Forward event to callback
        public void valueChanged( TreeSelectionEvent evt )
        {
            onTreeSelectionChanged(evt);
        }
    }

    // Internal listener for forwarding create button events to callback
    protected class CreateListener
        implements ActionListener
    {
        // Forward event to callback
        public void actionPerformed( ActionEvent evt )
        {
            onCreate(evt);
        }
    }

    // Internal listener for forwarding rename button events to callback
    protected class RenameListener
        implements ActionListener
    {
        // Forward event to callback
        public void actionPerformed( ActionEvent evt )
        {
            onRename(evt);
        }
    }

    // Internal listener for forwarding separator button events to callback
    protected class SeparatorListener
        implements ActionListener
    {
        // Forward event to callback
        public void actionPerformed( ActionEvent evt )
        {
            onSeparator(evt);
        }
    }

    // Internal listener for forwarding remove button events to callback
    protected class RemoveListener
        implements ActionListener
    {
        // Forward event to callback
        public void actionPerformed( ActionEvent evt )
        {
            onRemove(evt);
        }
    }
}
