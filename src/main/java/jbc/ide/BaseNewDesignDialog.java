/*
 * Builds a "new design" internal frame with four radio buttons for the design type, package and
 * main-class combo boxes, and Ok/Cancel buttons, and leaves what each choice does to subclasses
 * through abstract on* hooks. Every component comes from a get method that, on first call, runs a
 * create factory and then a setup method and caches the result in a private field. A subclass can
 * swap a component by overriding its create method, or restyle it by overriding its setup method.
 * The whole component tree is built during construction, because the dialog field's initializer
 * calls setupFrame(this), which calls getMainPanel and, through it, every other getter. The
 * listener classes only forward events to the abstract hooks, and loadIcon is a separate helper
 * that tries three ways to find an image.
 */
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
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

abstract class BaseNewDesignDialog extends IdeInternalFrame {

    /**
     * Field initializers run inside this base constructor, before any subclass field initializer
     * or constructor body. Any overridden create, setup or hook method called from here therefore
     * sees the subclass's fields still at their default values. The field ends up holding this
     * same frame, since setupFrame returns its argument.
     */
    private jbc.ide.IdeInternalFrame dialog = setupFrame(this);

    private javax.swing.JPanel mainPanel;

    private javax.swing.JPanel designTypePanel;
    private javax.swing.JRadioButton newApplicationButton;
    private javax.swing.JRadioButton newAppletButton;
    private javax.swing.JRadioButton newBeanButton;
    private javax.swing.JRadioButton poolObjectsButton;

    private javax.swing.JPanel optionsPanel;
    private javax.swing.JLabel packageLabel;
    private jbc.ide.IdeJComboBox packageNameBox;
    private javax.swing.JLabel mainClassLabel;
    private jbc.ide.IdeJComboBox mainClassBox;

    private javax.swing.JSeparator separator;

    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;

    /**
     * The body is empty because all setup happens in the dialog field initializer, which Java runs
     * at the start of this constructor.
     */
    protected BaseNewDesignDialog () {
    }

    /**
     * Returns this, the same object the dialog field was given by setupFrame.
     */
    protected jbc.ide.IdeInternalFrame getDialog() {
        return this;
    }

    protected jbc.ide.IdeInternalFrame setupFrame( jbc.ide.IdeInternalFrame frame ) {
        // Puts the frame in the layered pane's modal layer, which sits above the default and
        // palette layers, so it stays in front of ordinary internal frames.
        frame.setLayer(JLayeredPane.MODAL_LAYER);
        frame.setName("DialogNewDesign");
        frame.setResizable(true);
        frame.setTitle( "Visual Must - What would you like to do ?" );
        frame.setBounds(22,105,490,405);
        // Calling getMainPanel here is what builds every child component, through the chain of
        // lazy getters.
        frame.getContentPane().add(getMainPanel(), BorderLayout.CENTER);
        // componentShown fires each time the frame changes from hidden to visible, so onFrameShown
        // can run more than once over the frame's life.
        frame.addComponentListener(new FrameShownListener(this));
        return frame;
    }

    protected abstract void onFrameShown( ComponentEvent e );

    /**
     * Being a static nested class, it reaches the dialog through the reference passed in rather
     * than through an implicit outer instance.
     */
    protected static class FrameShownListener extends ComponentAdapter {
        private final BaseNewDesignDialog outer;

        protected FrameShownListener( BaseNewDesignDialog outerObject ) {
            outer = outerObject;
        }

        public void componentShown( ComponentEvent e ) {
            outer.onFrameShown(e);
        }
    }

    /**
     * The first call creates the panel and lays it out, and later calls return the cached panel,
     * so layoutMainPanel runs only once per dialog.
     */
    protected JPanel getMainPanel() {
        if ( mainPanel == null ) {
            mainPanel = createMainPanel();
            layoutMainPanel(mainPanel);
        }
        return mainPanel;
    }

    /**
     * Uses a two-column grid. Rows 0 to 2 span both columns with horizontal fill and hold the
     * design type panel, the options panel and the separator. Row 3 puts Ok in column 0 and Cancel
     * in column 1. One GridBagConstraints object is mutated between components, which works
     * because setConstraints stores a copy.
     */
    protected JPanel layoutMainPanel( javax.swing.JPanel panel ) {
        panel.setName("Panel");
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout( gbl );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5,5,5,5);
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // With every weight at zero, extra space from resizing the frame is left around the grid
        // rather than given to cells, so the grid stays centred at its preferred size.
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbl.setConstraints(getDesignTypePanel(), gbc);
        panel.add(getDesignTypePanel());

        gbc.gridy = 1;
        gbl.setConstraints(getOptionsPanel(), gbc);
        panel.add(getOptionsPanel());

        gbc.gridy = 2;
        gbl.setConstraints(getSeparator(), gbc);
        panel.add(getSeparator());

        // From row 3 on, each cell is one column wide and not stretched, so the buttons keep their
        // 99x44 preferred size.
        gbc.gridwidth = 1;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints(getOkButton(), gbc);
        panel.add(getOkButton());

        gbc.gridx = 1;
        // Anchoring east pushes Cancel to the right edge of column 1, while Ok keeps the west
        // anchor set earlier.
        gbc.anchor = GridBagConstraints.EAST;

        gbl.setConstraints(getCancelButton(), gbc);
        panel.add(getCancelButton());

        return panel;
    }

    protected JPanel createMainPanel() {
        return new JPanel();
    }

    protected JPanel getDesignTypePanel() {
        if ( designTypePanel == null ) {
            designTypePanel = createDesignTypePanel();
            setupDesignTypePanel(designTypePanel);
        }
        return designTypePanel;
    }

    protected JPanel setupDesignTypePanel( JPanel panel ) {
        panel.setName("TitledBorder");
        panel.setBorder( new TitledBorder("Design type") );
        // The enclosing GridBagLayout recomputes position and size, so the preferred and minimum
        // sizes set next decide this panel's size. The minimum is made equal to the preferred size
        // so the layout does not shrink the panel when space is short.
        panel.setBounds(13, 32, 378, 156);
        panel.setPreferredSize(new Dimension(378, 156));
        panel.setMinimumSize(panel.getPreferredSize());
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout( gbl );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3,3,3,3);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints(getNewApplicationButton(), gbc);
        panel.add(getNewApplicationButton());

        // The ButtonGroup makes the four radio buttons mutually exclusive. It is only a local
        // variable, but the buttons' models keep a reference to it. Because the getter runs this
        // setup once, each button joins exactly one group.
        ButtonGroup group = new ButtonGroup();
        group.add(getNewApplicationButton());

        gbc.gridy = 1;
        gbl.setConstraints(getNewAppletButton(), gbc);
        panel.add(getNewAppletButton());
        group.add(getNewAppletButton());

        gbc.gridy = 2;
        gbl.setConstraints(getNewBeanButton(), gbc);
        panel.add(getNewBeanButton());
        group.add(getNewBeanButton());

        gbc.gridy = 3;
        gbl.setConstraints(getPoolObjectsButton(), gbc);
        panel.add(getPoolObjectsButton());
        group.add(getPoolObjectsButton());

        return panel;
    }

    protected JPanel createDesignTypePanel() {
        return new JPanel();
    }

    /**
     * The action listener is attached in setup, which the getter runs once, so the button gets a
     * single listener.
     */
    protected JRadioButton getNewApplicationButton() {
        if ( newApplicationButton == null ) {
            newApplicationButton = createNewApplicationButton();
            setupNewApplicationButton(newApplicationButton);
        }
        return newApplicationButton;
    }

    protected JRadioButton setupNewApplicationButton( JRadioButton button ) {
        button.setName("NewApplication");
        button.setText("Create a new Application");
        button.setBounds(51,81,204,22);
        button.setPreferredSize(new Dimension(204, 22));
        button.setMinimumSize(button.getPreferredSize());
        // A radio button fires an action on every click, including a click on it while it is
        // already selected, so onNewApplication can be called repeatedly for the same choice.
        button.addActionListener(new NewApplicationListener());
        return button;
    }

    protected JRadioButton createNewApplicationButton() {
        return new JRadioButton();
    }

    protected abstract void onNewApplication( ActionEvent e );

    /**
     * As a non-static inner class, it calls onNewApplication on the enclosing dialog instance.
     */
    protected class NewApplicationListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
            onNewApplication(e);
        }
    }

    /**
     * Follows the same lazy create-then-setup pattern as getNewApplicationButton.
     */
    protected JRadioButton getNewAppletButton() {
        if ( newAppletButton == null ) {
            newAppletButton = createNewAppletButton();
            setupNewAppletButton(newAppletButton);
        }
        return newAppletButton;
    }

    protected JRadioButton setupNewAppletButton( JRadioButton button ) {
        button.setName("NewApplet");
        button.setText("Create a new Applet");
        button.setBounds(51,97,204,22);
        button.setPreferredSize(new Dimension(204, 22));
        button.setMinimumSize(button.getPreferredSize());
        button.addActionListener(new NewAppletListener());
        return button;
    }

    protected JRadioButton createNewAppletButton() {
        return new JRadioButton();
    }

    protected abstract void onNewApplet( ActionEvent e );

    protected class NewAppletListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
            onNewApplet(e);
        }
    }

    /**
     * Follows the same lazy create-then-setup pattern as getNewApplicationButton.
     */
    protected JRadioButton getNewBeanButton() {
        if ( newBeanButton == null ) {
            newBeanButton = createNewBeanButton();
            setupNewBeanButton(newBeanButton);
        }
        return newBeanButton;
    }

    protected JRadioButton setupNewBeanButton( JRadioButton button ) {
        button.setName("NewBean");
        button.setText("Create a new Bean");
        button.setBounds(90,98,204,22);
        button.setPreferredSize(new Dimension(204, 22));
        button.setMinimumSize(button.getPreferredSize());
        button.addActionListener(new NewBeanListener());
        return button;
    }

    protected JRadioButton createNewBeanButton() {
        return new JRadioButton();
    }

    protected abstract void onNewBean( ActionEvent e );

    protected class NewBeanListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
            onNewBean(e);
        }
    }

    /**
     * Follows the same lazy create-then-setup pattern as getNewApplicationButton.
     */
    protected JRadioButton getPoolObjectsButton() {
        if ( poolObjectsButton == null ) {
            poolObjectsButton = createPoolObjectsButton();
            setupPoolObjectsButton(poolObjectsButton);
        }
        return poolObjectsButton;
    }

    protected JRadioButton setupPoolObjectsButton( JRadioButton button ) {
        button.setName("NewPoolObjects");
        button.setText("Create a pool of objects");
        button.setBounds(213,106,204,22);
        button.setPreferredSize(new Dimension(204, 22));
        button.setMinimumSize(button.getPreferredSize());
        button.addActionListener(new PoolObjectsListener());
        return button;
    }

    protected JRadioButton createPoolObjectsButton() {
        return new JRadioButton();
    }

    protected abstract void onPoolObjects( ActionEvent e );

    protected class PoolObjectsListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
            onPoolObjects(e);
        }
    }

    protected JPanel getOptionsPanel() {
        if ( optionsPanel == null ) {
            optionsPanel = createOptionsPanel();
            setupOptionsPanel(optionsPanel);
        }
        return optionsPanel;
    }

    /**
     * Builds a 2x2 grid: labels in column 0 stay unstretched, and the combo boxes in column 1 fill
     * their cells horizontally. fill is set back to NONE before each label because the shared
     * constraints object still holds HORIZONTAL from the previous box.
     */
    protected JPanel setupOptionsPanel( javax.swing.JPanel panel ) {
        panel.setName("TitledBorder1");
        panel.setBorder( new TitledBorder("Options") );
        panel.setBounds(40,181,440,110);
        panel.setPreferredSize(new Dimension(440, 110));
        panel.setMinimumSize(panel.getPreferredSize());
        
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout( gbl );

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5,5,5,5);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints(getPackageLabel(), gbc);
        panel.add(getPackageLabel());

        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbl.setConstraints(getPackageNameBox(), gbc);
        panel.add(getPackageNameBox());

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints(getMainClassLabel(), gbc);
        panel.add(getMainClassLabel());

        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbl.setConstraints(getMainClassBox(), gbc);
        panel.add(getMainClassBox());

        return panel;
    }

    protected JPanel createOptionsPanel() {
        return new JPanel();
    }

    protected JLabel getPackageLabel() {
        if ( packageLabel == null ) {
            packageLabel = createPackageLabel();
            setupPackageLabel(packageLabel);
        }
        return packageLabel;
    }

    protected JLabel setupPackageLabel( JLabel label ) {
        label.setName("Label");
        label.setText("Package :");
        label.setBounds(13,41,84,22);
        label.setPreferredSize(new Dimension(84, 22));
        label.setMinimumSize(label.getPreferredSize());
        return label;
    }

    protected JLabel createPackageLabel() {
        return new JLabel();
    }

    protected IdeJComboBox getPackageNameBox() {
        if ( packageNameBox == null ) {
            packageNameBox = createPackageNameBox();
            setupPackageNameBox(packageNameBox);
        }
        return packageNameBox;
    }

    /**
     * Only the name and size are set here, and the box gets no items. Its contents are left to a
     * subclass or caller.
     */
    protected IdeJComboBox setupPackageNameBox( IdeJComboBox box ) {
        box.setName("PackageName");
        box.setBounds(353,52,268,22);
        box.setPreferredSize(new Dimension(268, 22));
        box.setMinimumSize(box.getPreferredSize());
        return box;
    }

    protected IdeJComboBox createPackageNameBox() {
        return new IdeJComboBox();
    }

    protected JLabel getMainClassLabel() {
        if ( mainClassLabel == null ) {
            mainClassLabel = createMainClassLabel();
            setupMainClassLabel(mainClassLabel);
        }
        return mainClassLabel;
    }

    protected JLabel setupMainClassLabel( JLabel label ) {
        label.setName("Label1");
        label.setText("Main class model :");
        label.setBounds(63,89,127,22);
        label.setPreferredSize(new Dimension(127, 22));
        label.setMinimumSize(label.getPreferredSize());
        return label;
    }

    protected JLabel createMainClassLabel() {
        return new JLabel();
    }

    protected IdeJComboBox getMainClassBox() {
        if ( mainClassBox == null ) {
            mainClassBox = createMainClassBox();
            setupMainClassBox(mainClassBox);
        }
        return mainClassBox;
    }

    /**
     * As with the package box, only the name and size are set here, and the box is left empty.
     */
    protected IdeJComboBox setupMainClassBox( IdeJComboBox box ) {
        box.setName("MainClass");
        box.setBounds(159, 81, 187, 22);
        box.setPreferredSize(new Dimension(187, 22));
        box.setMinimumSize(box.getPreferredSize());
        return box;
    }

    protected IdeJComboBox createMainClassBox() {
        return new IdeJComboBox();
    }

    protected JSeparator getSeparator() {
        if ( separator == null ) {
            separator = createSeparator();
            setupSeparator(separator);
        }
        return separator;
    }

    /**
     * The 40x10 preferred size only sets the height in practice, because the main layout fills the
     * separator horizontally across both columns.
     */
    protected JSeparator setupSeparator( JSeparator separator ) {
        separator.setName("Separator");
        separator.setBounds(417, 245, 40, 10);
        separator.setPreferredSize(new Dimension(40, 10));
        separator.setMinimumSize(separator.getPreferredSize());
        return separator;
    }

    protected JSeparator createSeparator() {
        return new JSeparator();
    }

    protected JButton getOkButton() {
        if ( okButton == null ) {
            okButton = createOkButton();
            setupOkButton(okButton);
        }
        return okButton;
    }

    protected JButton setupOkButton( JButton button ) {
        button.setName("ButtonOk");
        button.setText("Ok");
        button.setBounds(13,346,99,44);
        button.setPreferredSize(new Dimension(99, 44));
        button.setMinimumSize(button.getPreferredSize());
        button.addActionListener(new OkListener());
        return button;
    }

    protected JButton createOkButton() {
        return new JButton();
    }

    /**
     * Called on each click of Ok, through OkListener.
     */
    protected abstract void onOk( ActionEvent mainEvent );

    protected class OkListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
            onOk(e);
        }
    }

    protected JButton getCancelButton() {
        if ( cancelButton == null ) {
            cancelButton = createCancelButton();
            setupCancelButton(cancelButton);
        }
        return cancelButton;
    }

    protected JButton setupCancelButton( JButton button ) {
        // Not being default-capable, Cancel cannot become the root pane's default button, so
        // default-button handling never triggers it.
        button.setDefaultCapable(false);
        button.setName("ButtonCancel");
        button.setText("Cancel");
        button.setBounds(103,349,99,44);
        button.setPreferredSize(new Dimension(99, 44));
        button.setMinimumSize(button.getPreferredSize());
        button.addActionListener(new CancelListener());
        return button;
    }

    protected JButton createCancelButton() {
        return new JButton();
    }

    protected abstract void onCancel( ActionEvent mainEvent );

    protected class CancelListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
            onCancel(e);
        }
    }

    /**
     * Tries three lookups in turn: a resource relative to the runtime class given by getClass(), a
     * system class loader resource, and then iconFile parsed as a URL. For example, a relative
     * name such as "images/a.gif" is first resolved against the concrete subclass's package. The
     * method returns null only when the last step fails to build a URL, after handing the
     * exception to handleError.
     */
    protected ImageIcon loadIcon(String iconFile ) {
        URL url = null;
        try {
            // If this lookup throws, the exception is swallowed and the system class loader is
            // tried next.
            ImageIcon ii = new ImageIcon( getClass().getResource(iconFile) );
            if ( ii != null )
                return ii;
        }
        catch ( Throwable e ) {
        }
        try {
            url = ClassLoader.getSystemResource( iconFile );
        }
        catch (Throwable e ) {
        }
        // This step runs only when neither resource lookup produced a URL. A string that is not a
        // well-formed URL throws here.
        if ( url == null ) {
            try {
                url = new URL( iconFile );
            }
            catch ( Throwable e ) {
                handleError(e);
                return null;
            }
        }
        return new ImageIcon( url );
    }

    /**
     * An empty hook that subclasses can override to report icon-loading failures.
     */
    protected void handleError( Throwable e ) {
    }
}
