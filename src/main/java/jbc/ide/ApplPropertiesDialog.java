/*
 * Builds an internal frame for application properties. It holds a grid form with a package combo
 * box, a main-object combo box, an externalize-string check box and Ok/Cancel buttons, and below
 * the form a framed "Expert" label with a star icon. Each component comes from a getter that on
 * first use calls a create method and then an init method, and caches the result in a field.
 * Subclasses can override either step, and later calls get the same instance. The constructor runs
 * initDialog, whose call to getRootPanel builds the whole component tree. Showing the frame, Ok
 * and Cancel reach the three abstract hooks through small listener classes.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Subclasses supply onShown, onOkClicked and onCancelClicked.
 */
abstract class ApplPropertiesDialog extends IdeInternalFrame {
    private IdeInternalFrame dialog;
    private JPanel ivjRootPanel;
    private JLabel ivjExpertLabel;
    private EtchedBorder ivjEtchedBorder;
    private EmptyBorder ivjEmptyBorder;
    private JPanel ivjFormPanel;
    private JLabel ivjTitleLabel;
    private JSeparator ivjSeparator;
    private JLabel ivjPackageLabel;
    private IdeJComboBox ivjPackageNameBox;
    private JLabel ivjMainObjectLabel;
    private IdeJComboBox ivjMainObjectBox;
    private JCheckBox ivjExternalizeCheckBox;
    private JButton ivjOkButton;
    private JButton ivjCancelButton;

    protected ApplPropertiesDialog() {
        // Runs from the superclass constructor, so any create or init method a subclass overrides
        // runs before that subclass's own field initializers.
        dialog = initDialog(this);
    }

    /**
     * Returns this; after construction the dialog field holds the same object, because initDialog
     * returns its argument.
     */
    protected IdeInternalFrame getDialog() {
        return this;
    }

    protected IdeInternalFrame initDialog(IdeInternalFrame dialog1) {
          // On a desktop pane, MODAL_LAYER keeps this frame above frames on the default layer.
          dialog1.setLayer(JLayeredPane.MODAL_LAYER);
          dialog1.setName("ApplPropertiesDialog");
          dialog1.setTitle("Visual Must - Application Properties");
          dialog1.setBounds(12,120,482,278);
          // The first call to getRootPanel creates and initializes every child component through
          // the lazy getters.
          dialog1.getContentPane().add(getRootPanel(),"Center");
          // The adapter calls onShown each time the frame becomes visible, not only the first
          // time.
          dialog1.addComponentListener(new ApplShownAdapter(this));
         return dialog1;
    }

    protected abstract void onShown(ComponentEvent e);

    protected JPanel getRootPanel() {
        // The create-then-init order lets a subclass swap the instance in createRootPanel while
        // keeping the standard setup in initRootPanel.
        if ( ivjRootPanel == null) {
            ivjRootPanel = createRootPanel();
            initRootPanel(ivjRootPanel);
        }
        return ivjRootPanel;
    }

    protected JPanel initRootPanel(JPanel ivjRootPanel1) {
        ivjRootPanel1.setName("Panel1");
        // Leaves 5-pixel horizontal and vertical gaps between the regions.
        ivjRootPanel1.setLayout(new BorderLayout(5,5));
        // The expert label takes its preferred height along the bottom, and the form panel fills
        // the rest.
        ivjRootPanel1.add(getExpertLabel(),"South");
        ivjRootPanel1.add(getFormPanel(),"Center");
        return ivjRootPanel1;
    }

    protected JPanel createRootPanel() {
        return new JPanel();
    }

    protected JLabel getExpertLabel() {
        if ( ivjExpertLabel == null) {
            ivjExpertLabel = createExpertLabel();
            initExpertLabel(ivjExpertLabel);
        }
        return ivjExpertLabel;
    }

    protected JLabel initExpertLabel(JLabel ivjExpertLabel1) {
        // loadIcon returns null if the image cannot be found, and setIcon(null) then leaves the
        // label with text only.
        ImageIcon icon = loadIcon( "images/IdeStar.gif" );
          ivjExpertLabel1.setIconTextGap(10);
          ivjExpertLabel1.setIcon(icon);
          ivjExpertLabel1.setName("Label3");
          ivjExpertLabel1.setText("Expert");
          // The root panel's BorderLayout replaces these bounds when it lays out, so the preferred
          // size is what decides the label's height.
          ivjExpertLabel1.setBounds(74,183,315,22);
          ivjExpertLabel1.setPreferredSize(new Dimension(315,22));
          // CompoundBorder puts its first argument outside, so the label's existing border ends up
          // outermost with the etched line inside it.
          ivjExpertLabel1.setBorder(new CompoundBorder(ivjExpertLabel1.getBorder(),getEtchedBorder()));
          // Wraps again, putting the 5-pixel empty border innermost as padding between the etched
          // line and the icon and text.
          ivjExpertLabel1.setBorder(new CompoundBorder(ivjExpertLabel1.getBorder(),getEmptyBorder()));
         return ivjExpertLabel1;
    }

    protected JLabel createExpertLabel() {
        return new JLabel();
    }

    protected EtchedBorder getEtchedBorder() {
        // One etched border is cached and reused for as long as this dialog exists.
        if ( ivjEtchedBorder == null) {
            ivjEtchedBorder = createEtchedBorder();
        }
        return ivjEtchedBorder;
    }

    protected EtchedBorder createEtchedBorder() {
        // Type 1 is EtchedBorder.LOWERED; the null highlight and shadow colors are derived from
        // the component's background when painted.
        return new EtchedBorder(1,null,null);
    }

    protected EmptyBorder getEmptyBorder() {
        if ( ivjEmptyBorder == null) {
            ivjEmptyBorder = createEmptyBorder();
        }
        return ivjEmptyBorder;
    }

    protected EmptyBorder createEmptyBorder() {
        // Gives 5 pixels of padding on each side.
        return new EmptyBorder(new Insets(5,5,5,5));
    }

    protected JPanel getFormPanel() {
        if ( ivjFormPanel == null) {
            ivjFormPanel = createFormPanel();
            initFormPanel(ivjFormPanel);
        }
        return ivjFormPanel;
    }

    protected JPanel initFormPanel(JPanel ivjFormPanel1) {
        ivjFormPanel1.setDoubleBuffered(false);
          ivjFormPanel1.setName("Panel");
          // The root panel's BorderLayout overrides these bounds, so only the 390x225 preferred
          // size affects the layout.
          ivjFormPanel1.setBounds(154,-91,390,225);
          ivjFormPanel1.setPreferredSize(new Dimension(390,225));
          GridBagLayout layout = new GridBagLayout();
          ivjFormPanel1.setLayout(layout);
          // One constraints object is reused for every component. GridBagLayout.setConstraints
          // stores a copy, so each change below only affects components added after it, and any
          // field not reset carries over.
          GridBagConstraints constraints = new GridBagConstraints();
          constraints.insets = new java.awt.Insets(5,5,5,5);
          constraints.gridwidth = 2;
          constraints.gridheight = 1;
          constraints.gridx = 0;
          constraints.gridy = 0;
          constraints.weightx = 0.0;
          constraints.weighty = 0.0;
          // 17 is WEST and 2 is HORIZONTAL, so the title sits in row 0 across both columns and
          // stretches to their width.
          constraints.anchor = 17;
          constraints.fill = 2;
          layout.setConstraints(getTitleLabel(),constraints);
          ivjFormPanel1.add(getTitleLabel());
          // The separator keeps gridwidth 2 from the title. Anchor 10 (CENTER) with fill 0 (NONE)
          // keeps it at its 200-pixel preferred width, centred.
          constraints.gridy = 1;
          constraints.anchor = 10;
          constraints.fill = 0;
          layout.setConstraints(getSeparator(),constraints);
          ivjFormPanel1.add(getSeparator());
          // From row 2 on, labels take column 0 alone. The fill is still NONE from the separator,
          // so the label is not stretched.
          constraints.gridwidth = 1;
          constraints.gridy = 2;
          constraints.anchor = 17;
          layout.setConstraints(getPackageLabel(),constraints);
          ivjFormPanel1.add(getPackageLabel());
          constraints.gridx = 1;
          // The combo box in column 1 stretches horizontally to the column width.
          constraints.fill = 2;
          layout.setConstraints(getPackageNameBox(),constraints);
          ivjFormPanel1.add(getPackageNameBox());
          constraints.gridx = 0;
          constraints.gridy = 3;
          // The fill must go back to NONE here, or the main-object label would inherit HORIZONTAL
          // from the box above.
          constraints.fill = 0;
          layout.setConstraints(getMainObjectLabel(),constraints);
          ivjFormPanel1.add(getMainObjectLabel());
          constraints.gridx = 1;
          constraints.fill = 2;
          layout.setConstraints(getMainObjectBox(),constraints);
          ivjFormPanel1.add(getMainObjectBox());
          // The check box spans both columns in row 4, anchored WEST from the package row, so it
          // lines up with the labels.
          constraints.gridwidth = 2;
          constraints.gridx = 0;
          constraints.gridy = 4;
          constraints.fill = 0;
          layout.setConstraints(getExternalizeCheckBox(),constraints);
          ivjFormPanel1.add(getExternalizeCheckBox());
          constraints.gridwidth = 1;
          constraints.gridy = 5;
          // This is the only nonzero weighty, so row 5 takes all extra height. Anchor 16
          // (SOUTHWEST) keeps Ok at the bottom-left of that space.
          constraints.weighty = 0.01;
          // gridwidth is 1 again, so Ok occupies column 0 only.
          constraints.anchor = 16;
          layout.setConstraints(getOkButton(),constraints);
          ivjFormPanel1.add(getOkButton());
          constraints.gridx = 1;
          // weighty goes back to 0 for Cancel; the row still grows because a row's weight is the
          // largest among its cells. Anchor 14 (SOUTHEAST) puts Cancel bottom-right.
          constraints.weighty = 0.0;
          constraints.anchor = 14;
          layout.setConstraints(getCancelButton(),constraints);
          ivjFormPanel1.add(getCancelButton());
         return ivjFormPanel1;
    }

    protected JPanel createFormPanel() {
        return new JPanel();
    }

    protected JLabel getTitleLabel() {
        if ( ivjTitleLabel == null) {
            ivjTitleLabel = createTitleLabel();
            initTitleLabel(ivjTitleLabel);
        }
        return ivjTitleLabel;
    }

    protected JLabel initTitleLabel(JLabel ivjTitleLabel1) {
        // Centres the text within the label's width, while the grid anchor places the label
        // itself.
        ivjTitleLabel1.setHorizontalAlignment(JLabel.CENTER);
          ivjTitleLabel1.setName("Label2");
          ivjTitleLabel1.setText("Application Properties");
          ivjTitleLabel1.setBounds(22,171,100,22);
          ivjTitleLabel1.setPreferredSize(new Dimension(100,22));
          // Setting the minimum equal to the preferred size stops GridBagLayout from shrinking the
          // label below 100x22 when the frame is too small.
          ivjTitleLabel1.setMinimumSize(ivjTitleLabel1.getPreferredSize());
         return ivjTitleLabel1;
    }

    protected JLabel createTitleLabel() {
        return new JLabel();
    }

    protected JSeparator getSeparator() {
        if ( ivjSeparator == null) {
            ivjSeparator = createSeparator();
            initSeparator(ivjSeparator);
        }
        return ivjSeparator;
    }

    protected JSeparator initSeparator(JSeparator ivjSeparator1) {
        ivjSeparator1.setName("Separator");
          ivjSeparator1.setBounds(24,187,200,10);
          ivjSeparator1.setPreferredSize(new Dimension(200,10));
          ivjSeparator1.setMinimumSize(ivjSeparator1.getPreferredSize());
         return ivjSeparator1;
    }

    protected JSeparator createSeparator() {
        return new JSeparator();
    }

    protected JLabel getPackageLabel() {
        if ( ivjPackageLabel == null) {
            ivjPackageLabel = createPackageLabel();
            initPackageLabel(ivjPackageLabel);
        }
        return ivjPackageLabel;
    }

    protected JLabel initPackageLabel(JLabel ivjPackageLabel1) {
        // The text sits right of any icon.
        ivjPackageLabel1.setHorizontalTextPosition(JLabel.RIGHT);
          ivjPackageLabel1.setName("Label");
          ivjPackageLabel1.setText("Package :");
          ivjPackageLabel1.setBounds(27,31,95,22);
          ivjPackageLabel1.setPreferredSize(new Dimension(95,22));
          ivjPackageLabel1.setMinimumSize(ivjPackageLabel1.getPreferredSize());
         return ivjPackageLabel1;
    }

    protected JLabel createPackageLabel() {
        return new JLabel();
    }

    protected IdeJComboBox getPackageNameBox() {
        if ( ivjPackageNameBox == null) {
            ivjPackageNameBox = createPackageNameBox();
            initPackageNameBox(ivjPackageNameBox);
        }
        return ivjPackageNameBox;
    }

    protected IdeJComboBox initPackageNameBox(IdeJComboBox ivjPackageNameBox1) {
        ivjPackageNameBox1.setName( "PackageName" );
          ivjPackageNameBox1.setBounds( -31,37,286,22 );
          ivjPackageNameBox1.setPreferredSize( new Dimension( 286,22 ) );
          // Pins the minimum to 286x22 so a small frame does not collapse the box to a sliver.
          ivjPackageNameBox1.setMinimumSize( ivjPackageNameBox1.getPreferredSize() );
         return ivjPackageNameBox1;
    }

    protected IdeJComboBox createPackageNameBox() {
        return new IdeJComboBox();
    }

    protected JLabel getMainObjectLabel() {
        if ( ivjMainObjectLabel == null) {
            ivjMainObjectLabel = createMainObjectLabel();
            initMainObjectLabel(ivjMainObjectLabel);
        }
        return ivjMainObjectLabel;
    }

    protected JLabel initMainObjectLabel(JLabel ivjMainObjectLabel1) {
        // Each call builds a new ImageIcon from the same resource, separate from the one on the
        // expert label.
        ImageIcon icon = loadIcon( "images/IdeStar.gif" );
          // The text sits left of the star icon with a 10-pixel gap.
          ivjMainObjectLabel1.setHorizontalTextPosition(JLabel.LEFT);
          ivjMainObjectLabel1.setIconTextGap(10);
          ivjMainObjectLabel1.setIcon(icon);
          ivjMainObjectLabel1.setName("Label1");
          ivjMainObjectLabel1.setText("Main Object :");
          ivjMainObjectLabel1.setToolTipText("Setting the main class in the project");
          ivjMainObjectLabel1.setBounds(147,57,100,22);
          ivjMainObjectLabel1.setPreferredSize(new Dimension(100,22));
          ivjMainObjectLabel1.setMinimumSize(ivjMainObjectLabel1.getPreferredSize());
         return ivjMainObjectLabel1;
    }

    protected JLabel createMainObjectLabel() {
        return new JLabel();
    }

    protected IdeJComboBox getMainObjectBox() {
        if ( ivjMainObjectBox == null) {
            ivjMainObjectBox = createMainObjectBox();
            initMainObjectBox(ivjMainObjectBox);
        }
        return ivjMainObjectBox;
    }

    protected IdeJComboBox initMainObjectBox(IdeJComboBox ivjMainObjectBox1) {
        ivjMainObjectBox1.setName("ComboBoxMainObject");
          // Uses the same tooltip as the main-object label, so hovering either one shows the same
          // hint.
          ivjMainObjectBox1.setToolTipText("Setting the main class in the project");
          ivjMainObjectBox1.setBounds(23,140,234,22);
          ivjMainObjectBox1.setPreferredSize(new Dimension(234,22));
          ivjMainObjectBox1.setMinimumSize(ivjMainObjectBox1.getPreferredSize());
         return ivjMainObjectBox1;
    }

    protected IdeJComboBox createMainObjectBox() {
        return new IdeJComboBox();
    }

    protected JCheckBox getExternalizeCheckBox() {
        if ( ivjExternalizeCheckBox == null) {
            ivjExternalizeCheckBox = createExternalizeCheckBox();
            initExternalizeCheckBox(ivjExternalizeCheckBox);
        }
        return ivjExternalizeCheckBox;
    }

    protected JCheckBox initExternalizeCheckBox(JCheckBox ivjExternalizeCheckBox1) {
        // The component name is separate from the visible text set on the next line.
        ivjExternalizeCheckBox1.setName("ExternalizeString");
          ivjExternalizeCheckBox1.setText("Externalize String");
          ivjExternalizeCheckBox1.setBounds(22,153,174,22);
          ivjExternalizeCheckBox1.setPreferredSize(new Dimension(174,22));
          ivjExternalizeCheckBox1.setMinimumSize(ivjExternalizeCheckBox1.getPreferredSize());
         return ivjExternalizeCheckBox1;
    }

    protected JCheckBox createExternalizeCheckBox() {
        return new JCheckBox();
    }

    protected JButton getOkButton() {
        if ( ivjOkButton == null) {
            ivjOkButton = createOkButton();
            initOkButton(ivjOkButton);
        }
        return ivjOkButton;
    }

    protected JButton initOkButton(JButton ivjOkButton1) {
        ivjOkButton1.setHorizontalTextPosition(JButton.RIGHT);
          ivjOkButton1.setName("ButtonOk");
          ivjOkButton1.setText("Ok");
          ivjOkButton1.setBounds(27,166,100,40);
          ivjOkButton1.setPreferredSize(new Dimension(100,40));
          ivjOkButton1.setMinimumSize(ivjOkButton1.getPreferredSize());
          // Each click on Ok goes to onOkClicked on this dialog.
          ivjOkButton1.addActionListener(new ApplOkListener());
         return ivjOkButton1;
    }

    protected JButton createOkButton() {
        return new JButton();
    }

    protected abstract void onOkClicked(ActionEvent e);

    protected JButton getCancelButton() {
        if ( ivjCancelButton == null) {
            ivjCancelButton = createCancelButton();
            initCancelButton(ivjCancelButton);
        }
        return ivjCancelButton;
    }

    protected JButton initCancelButton(JButton ivjCancelButton1) {
        // Cancel cannot become the root pane's default button, so Enter never triggers it through
        // that mechanism.
        ivjCancelButton1.setDefaultCapable(false);
          ivjCancelButton1.setHorizontalTextPosition(JButton.RIGHT);
          ivjCancelButton1.setName("ButtonCancel");
          ivjCancelButton1.setText("Cancel");
          ivjCancelButton1.setBounds(264,164,100,40);
          ivjCancelButton1.setPreferredSize(new Dimension(100,40));
          ivjCancelButton1.setMinimumSize(ivjCancelButton1.getPreferredSize());
          // Each click on Cancel goes to onCancelClicked on this dialog.
          ivjCancelButton1.addActionListener(new ApplCancelListener());
         return ivjCancelButton1;
    }

    protected JButton createCancelButton() {
        return new JButton();
    }

    protected abstract void onCancelClicked(ActionEvent e);

    /**
     * Tries three lookups in order: a resource relative to the runtime class, then a system class
     * path resource, then the name as a full URL. It returns null only when all three fail.
     */
    protected ImageIcon loadIcon( String name ) {
        URL iconURL = null;
        try {
            // getClass() is the runtime subclass, so a relative name resolves against that
            // subclass's package. A missing resource makes getResource return null and the
            // ImageIcon constructor throw, which the catch below absorbs.
            ImageIcon icon = new ImageIcon( getClass().getResource( name ) );
            // A constructor never yields null, so reaching here means the resource URL was found,
            // and its icon is returned.
            if ( icon  != null )
                return icon;
        } catch ( Throwable t ) {};
        try {
            // The system class loader treats the name as a path from the root of the class path.
            iconURL = ClassLoader.getSystemResource( name );
        } catch ( Throwable t ) {};
        if ( iconURL == null ) {
            try {
                // A bare path such as "images/IdeStar.gif" has no protocol, so this throws
                // MalformedURLException. That goes to handleIconError, and null is returned.
                iconURL = new URL( name );
            } catch ( Throwable t ) {
                handleIconError( t );
                return null;
            }
        }
        return new ImageIcon( iconURL );
    }

    /**
     * Does nothing by default; a subclass can override it to report icons that fail to load.
     */
    protected void handleIconError( Throwable e ) {}

    /**
     * A static nested class, so it holds an explicit reference to the dialog and can be created
     * from initDialog with this.
     */
    protected static class ApplShownAdapter extends java.awt.event.ComponentAdapter {
        private final ApplPropertiesDialog outer;

        protected ApplShownAdapter(ApplPropertiesDialog outer) {
            this.outer = outer;
        }

        public void componentShown(java.awt.event.ComponentEvent e) {
            outer.onShown( e );
        }
    }

    /**
     * An inner class, so it calls the hook on the enclosing dialog instance.
     */
    protected class ApplOkListener implements java.awt.event.ActionListener {
        public void actionPerformed( java.awt.event.ActionEvent e ) {
            onOkClicked( e );
        }
    }

    protected class ApplCancelListener implements java.awt.event.ActionListener {
        public void actionPerformed( java.awt.event.ActionEvent e ) {
            onCancelClicked( e );
        }
    }
}
