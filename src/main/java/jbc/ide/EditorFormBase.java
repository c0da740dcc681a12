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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Abstract base that builds the Find and Replace controls and the Goto Line frame, and routes
 * their events to the abstract on* hooks that subclasses implement. Each component follows one
 * pattern: the get* method builds it on first call and caches it, create* is an overridable
 * factory, and init* sets it up. The getters are not synchronized, so call them on the Swing event
 * thread, as Swing requires.
 */
abstract class EditorFormBase
{
     private JPanel contentPanel ;
     private JList list ;
     private IdeRGBWhell colorWheel ;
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
     private JScrollPane scrollPane ;
     private JLabel label12 ;
     private JButton button1 ;
     private IdeJComboBox comboBox3 ;
     private JLabel replacementLabel ;
     private IdeJComboBox replaceBox ;
     private JPanel scopePanel ;
     private JPanel optionsPanel ;
     private JCheckBox searchBackwardBox ;
     private JCheckBox ignoreCaseBox ;
     private JCheckBox findFromPositionBox ;
     private JPanel documentsPanel ;
     private JRadioButton selectedDocumentButton ;
     private JRadioButton wrapAllButton ;
     private JPanel buttonsPanel ;
     private JButton okButton ;
     private JButton markAllButton ;
     private JButton changeAllButton ;
     private JButton cancelButton ;
     private JLabel helpLabel ;
     private EtchedBorder etchedBorder ;
     private EmptyBorder emptyBorder3 ;
     private IdeInternalFrame gotoFrame ;
     private JPanel gotoPanel ;
     private JLabel lineLabel ;
     private IdeSpinButton lineSpinner ;
     private JButton gotoButton ;
     private JButton gotoCancelButton ;
     private JPopupMenu popupMenu ;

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

     /** Listener for showing of Goto frame. */
     protected static class FrameVisibilityListener extends ComponentAdapter
     {
           /**
            * Because this is a static nested class, the owner is passed in explicitly rather than
            * taken from an enclosing instance.
            */
           private final EditorFormBase owner;

           protected FrameVisibilityListener(EditorFormBase owner)
           {
                  super();
                  this.owner = owner;
           }

           /**
            * componentShown fires every time the frame becomes visible, not only the first time,
            * so onGotoFrameShown runs once per showing.
            */
           public void componentShown(ComponentEvent event)
           {
                  owner.onGotoFrameShown( event );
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
           // An editable combo box accepts typed text that is not among its items.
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
           // Minimum size is fixed to preferred size so a layout manager does not shrink the box.
           findComboBox.setMinimumSize( findComboBox.getPreferredSize() );
           // Returns its argument so a caller can chain the call.
           return findComboBox;
     }

     /**
      * Factory hook. Override it to supply a subclass instance, which initFindComboBox then sets
      * up.
      */
     protected IdeJComboBox createFindComboBox()
     {
           return new IdeJComboBox();
     }

     protected JLabel getReplacementLabel()
     {
           // The component is built and set up only on the first call. Every later call returns
           // the same instance.
           if ( replacementLabel == null )
           {
                  replacementLabel = createReplacementLabel();
                  initReplacementLabel( replacementLabel );
           }
           return replacementLabel;
     }

     protected JLabel initReplacementLabel( JLabel replacementLabel )
     {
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
        // This panel uses GridBagLayout, so the layout manager replaces these bounds. Only the
        // preferred and minimum sizes below affect placement.
        findOptionsPanel.setBounds( 6, 58, 462, 108 );
        findOptionsPanel.setPreferredSize( new Dimension( 462, 108 ) );
        // Minimum size is set equal to preferred size so that GridBagLayout, which falls back to
        // minimum sizes when space is short, never shrinks the panel below 462 x 108.
        findOptionsPanel.setMinimumSize( findOptionsPanel.getPreferredSize() );

        GridBagLayout gb = new GridBagLayout();
        findOptionsPanel.setLayout( gb );
        // One constraints object is reused for every child. This works because
        // GridBagLayout.setConstraints stores a copy, so changing gridx or gridy afterwards does
        // not affect components that were already registered.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets( 5, 5, 5, 5 );
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        // With every weight at zero, GridBagLayout does not hand extra width or height to any
        // cell. The grid stays at its preferred size and is centred in the panel.
        c.weightx = 0.0;
        c.weighty = 0.0;
        // SOUTHWEST and SOUTHEAST pin the two panels to the lower corners of their cells.
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        // getOptionsPanel caches its result, so both calls return the same instance. The component
        // registered with the constraints is the one that gets added.
        gb.setConstraints( this.getOptionsPanel(), c );
        findOptionsPanel.add( this.getOptionsPanel() );

        // The second panel goes in column 1 of the same row, and the shared insets still apply.
        // The width works out as 216 + 216 + 4 x 5 = 452, which fits inside the 462 panel width.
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
        if ( optionsPanel == null )
        {
            optionsPanel = createOptionsPanel2();
            initOptionsPanel( optionsPanel );
        }
        return optionsPanel;
    }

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
        c.insets = new Insets( 0, 0, 0, 0 );
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // Check boxes keep their preferred size (fill NONE) and are left-aligned within their
        // cells.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        gb.setConstraints( this.getSearchBackwardBox(), c );
        optionsPanel.add( this.getSearchBackwardBox() );
        // Rows 0 to 2 give the top-to-bottom order of the options.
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
        // Non-opaque, so the titled panel's background shows through behind the check box.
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

        // The group makes the two radio buttons mutually exclusive. Neither button is selected
        // here, so both start unselected until one is clicked or set elsewhere. The group lives on
        // only through the button models that join it.
        ButtonGroup taskGroup = new ButtonGroup();
        taskGroup.add( this.getSelectedDocumentButton() );
        // The second radio button sits one row below the first in the same column.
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
        // Five pixels on each side leaves 10 pixels between neighbouring buttons. Columns 0 to 3
        // set the left-to-right order.
        c.insets = new Insets( 0, 5, 0, 5 );
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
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
        // Mark all, Change all and Cancel cannot become the root pane's default button. Ok keeps
        // the JButton default of being default-capable.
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
        // This text is display only. No key bindings are registered in this class.
        helpLabel.setText(
               "Find Next = F3    -    Change = F4    -    Change and Find Next = F5" );
        helpLabel.setBounds( 12,
               244,
               456,
               22 );
        helpLabel.setPreferredSize( new Dimension( 456,
               22 ) );
        helpLabel.setMinimumSize( helpLabel.getPreferredSize() );
        // The label's current border stays outermost and the etched line goes inside it.
        helpLabel.setBorder( new CompoundBorder( helpLabel.getBorder(),
               getEtchedBorder3() ) );
        // Wrapping a second time puts the 5-pixel padding inside the etched line. Swapping the two
        // calls would put the padding outside the etch.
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
           // The border is built once and shared by every caller of this getter.
           if ( etchedBorder == null )
           {
                  etchedBorder = createEtchedBorder();
           }
           return etchedBorder;
     }

     protected EtchedBorder createEtchedBorder()
     {
           // With null highlight and shadow colours, EtchedBorder derives both from the
           // component's background each time it paints, so the etch follows the look and feel.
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
           // The panel fills the centre region of the frame's content pane.
           gotoFrame.getContentPane().add( getGotoPanel(),
                  BorderLayout.CENTER );
           // Adds a new listener each time initGotoFrame runs. The cached getGotoFrame calls it
           // only once per instance.
           gotoFrame.addComponentListener(
                  new FrameVisibilityListener( this ) );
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
           // With a null layout, the setBounds values on the children are the only thing that
           // positions them, unlike the GridBagLayout panels.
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
           // The label spans x 4 to 65, leaving an 8-pixel gap before the spinner at x 73.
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
           // Goto spans x 11 to 105 and Cancel spans x 125 to 219. That leaves a 20-pixel gap
           // between them and keeps both inside the 234-pixel frame width.
           gotoButton.setBounds( 11,
                  74,
                  94,
                  36 );
           gotoButton.setPreferredSize( new Dimension( 94,
                  36 ) );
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
           // The Goto Cancel button cannot become the root pane's default button.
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
           // Menu entries appear in the order they are added, with the separators splitting them
           // into groups.
           macrosPopupMenu.add( getSortMenuItem() );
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


}
