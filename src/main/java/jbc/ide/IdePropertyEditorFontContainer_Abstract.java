package jbc.ide;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel to edit a Font object.
 */

abstract class IdePropertyEditorFontContainer_Abstract extends JPanel 
{ 
   // Instance Data
   private JPanel rootPanel;
   /**
    * Each component is built once, on first call to its getter, by create* followed by init*.
    * Subclasses can override either step.
    */
   private JPanel chooserPanel;
   private JLabel propertiesNameLabel;
   private IdeJComboBox propertiesNameCombo;
   private JPanel fontBorderPanel;
   private JLabel nameLabel;
   private IdeJComboBox fontNameCombo;
   private JLabel sizeLabel;
   private IdeSpinButton sizeSpinner;
   private JLabel typeLabel;
   private IdeJComboBox fontTypeCombo;
   private JLabel defaultLabel;
   private JButton resetButton;
   private JPanel previewPanel;
   private JLabel exampleLabel;

   /**
    * The overridable init and create methods run inside this super() call, before any subclass
    * field initializers or constructor body. An override must not rely on subclass state.
    */
   protected IdePropertyEditorFontContainer_Abstract() {
      super();
      // initRootPanel returns its argument, so rootPanel is this panel.
      rootPanel = initRootPanel(this);
   }

   /**
    * Returns this panel as the content panel.
    * @return this panel
    */
   protected JPanel getContentPanel() {
      return this;
   }

   /**
    * Method to initialize the content pane for this container panel
    * @param c the container panel
    */
   protected JPanel initRootPanel(JPanel c) {
      // Name this panel
      c.setName("FontChooserPanel");

      // FlowLayout keeps the fixed-size chooser panel centered with no gaps when this panel is
      // wider than 320.
      c.setBounds(78,42,320,400);
      c.setLayout(new FlowLayout(1,0,0)); // 1 = CENTER
         c.add(getChooserPanel());
      return c;
   }

   /**
    * 
    * @return the chooserPanel
    */
   protected JPanel getChooserPanel() {
      if (chooserPanel == null) {
         chooserPanel = createChooserPanel();
         initChooserPanel(chooserPanel);
      }

      return chooserPanel;
   }

   /**
    * Method to initialize this panel.
    * @param c the jPanel
    */
   protected JPanel initChooserPanel(JPanel c) {
      // Name this panel
      c.setName("FontChooser");

      c.setBounds(0,1,320,400);
      c.setPreferredSize(new Dimension(320,400));
      // The fixed preferred and minimum size of 320x400 is what FlowLayout gives the chooser,
      // because a null layout computes no size of its own.
      c.setMinimumSize(c.getPreferredSize());
      // With no layout manager, every child's position comes only from its setBounds call below.
      c.setLayout(null);
         c.add(getPropertiesNameLabel());
         c.add(getPropertiesNameCombo());
         c.add(getFontBorderPanel());
         c.add(getResetButton());
         c.add(getPreviewPanel());
      return c;
   }

   /**
    * 
    * @return the new JPanel
    */
   protected JPanel createChooserPanel() {
      return new JPanel();
   }

   /**
    * 
    * @return the JLabel
    */
   protected JLabel getPropertiesNameLabel() {
      if (propertiesNameLabel == null) {
         propertiesNameLabel = createPropertiesNameLabel();
         initPropertiesNameLabel(propertiesNameLabel);
      }

      return propertiesNameLabel;
   }

   /**
    * 
    * @param c the JLabel
    */
   protected JLabel initPropertiesNameLabel(JLabel c) {
      // Name this component
      c.setHorizontalTextPosition(JLabel.RIGHT);
      c.setName("LabelPropertiesName");
      c.setText("Properties Name :");

      // Coordinates are relative to chooserPanel. This label spans x 22 to 140, and the combo
      // starts at 144.
      c.setBounds(22,30,118,22);
      c.setPreferredSize(new Dimension(118,22));
      return c;
   }

   /**
    * 
    * @return the new JLabel
    */
   protected JLabel createPropertiesNameLabel() {
      return new JLabel();
   }

   /**
    * 
    * @return the IdeJComboBox
    */
   protected IdeJComboBox getPropertiesNameCombo() {
      if (propertiesNameCombo == null) {
         propertiesNameCombo = createPropertiesNameCombo();
         initPropertiesNameCombo(propertiesNameCombo);
      }

      return propertiesNameCombo;
   }

   /**
    * 
    * @param c the IdeJComboBox
    */
   protected IdeJComboBox initPropertiesNameCombo(IdeJComboBox c) {
      // Name this component
      c.setName("ComboBoxPropertiesName");

      c.setBounds(144,30,153,22);
      c.setPreferredSize(new Dimension(153,22));
      // Item listeners also fire on programmatic selection changes, such as those made by
      // setVector and applyFont. Handlers therefore need their target and SELECTED checks.
      c.addItemListener(new PropertiesNameListener());
      return c;
   }

   /**
    * 
    * @return the new IdeJComboBox
    */
   protected IdeJComboBox createPropertiesNameCombo() {
      return new IdeJComboBox();
   }

   /**
    * This method is invoked to handle ItemEvent events.
    * @param e the ItemEvent
    */
   protected abstract void onPropertiesNameChanged(ItemEvent e);

   /**
    * 
    * @return the JPanel
    */
   protected JPanel getFontBorderPanel() {
      if (fontBorderPanel == null) {
         fontBorderPanel = createBorderPanel();
         initFontBorderPanel(fontBorderPanel);
      }

      return fontBorderPanel;
   }

   /**
    * 
    * @param c the JPanel
    */
   protected JPanel initFontBorderPanel(JPanel c) {
      // Name this component
      c.setName("TitledBorderFont");
      c.setBorder(new TitledBorder("Font"));

      // Vertical stack inside the 400-high chooser: this panel covers y 80 to 229, reset 242 to
      // 276, preview 286 to 386.
      c.setBounds(16,80,290,149);
      c.setPreferredSize(new Dimension(290,149));
      c.setLayout(null);
         c.add(getNameLabel());
         c.add(getFontNameCombo());
         c.add(getSizeLabel());
         c.add(getSizeSpinner());
         c.add(getTypeLabel());
         c.add(getFontTypeCombo());
         c.add(getDefaultLabel());
      return c;
   }

   /**
    * 
    * @return the JPanel
    */
   protected JPanel createBorderPanel() {
      return new JPanel();
   }

   /**
    * 
    * @return the JLabel
    */
   protected JLabel getNameLabel() {
      if (nameLabel == null) {
         nameLabel = createNameLabel();
         initNameLabel(nameLabel);
      }

      return nameLabel;
   }

   /**
    * 
    * @param c the JLabel
    */
   protected JLabel initNameLabel(JLabel c) {
      c.setDoubleBuffered(true);
      // Name this component
      c.setHorizontalTextPosition(JLabel.RIGHT);
      c.setName("LabelName");
      c.setText("Name :");

      // Coordinates are relative to fontBorderPanel. The rows sit at y 28 (name), 60 (size), 91 or
      // 92 (type) and 120 (default note).
      c.setBounds(10,28,59,22);
      c.setPreferredSize(new Dimension(59,22));
      return c;
   }

   /**
    * 
    * @return the new JLabel
    */
   protected JLabel createNameLabel() {
      return new JLabel();
   }

   /**
    * 
    * @return the IdeJComboBox
    */
   protected IdeJComboBox getFontNameCombo() {
      if (fontNameCombo == null) {
         fontNameCombo = createFontNameCombo();
         initFontNameCombo(fontNameCombo);
      }

      return fontNameCombo;
   }

   /**
    * 
    * @param c the IdeJComboBox
    */
   protected IdeJComboBox initFontNameCombo(IdeJComboBox c) {
      c.setDoubleBuffered(true);
      // Name this component
      c.setName("FontName");
      c.setOpaque(false);

      c.setBounds(74,28,203,22);
      c.setPreferredSize(new Dimension(203,22));
      // Fires for both the deselected and the selected item on each change.
      c.addItemListener(new FontNameListener());
      return c;
   }

   /**
    * 
    * @return the new IdeJComboBox
    */
   protected IdeJComboBox createFontNameCombo() {
      return new IdeJComboBox();
   }

   /**
    * This method is invoked to handle ItemEvent events.
    * @param e the ItemEvent
    */
   protected abstract void onFontNameChanged(ItemEvent e);

   /**
    * 
    * @return the JLabel
    */
   protected JLabel getSizeLabel() {
      if (sizeLabel == null) {
         sizeLabel = createSizeLabel();
         initSizeLabel(sizeLabel);
      }

      return sizeLabel;
   }

   /**
    * 
    * @param c the JLabel
    */
   protected JLabel initSizeLabel(JLabel c) {
      c.setDoubleBuffered(true);
      // Name this component
      c.setHorizontalTextPosition(JLabel.RIGHT);
      c.setName("LabelSize");
      c.setText("Size :");

      c.setBounds(10,60,59,22);
      c.setPreferredSize(new Dimension(59,22));
      return c;
   }

   /**
    * 
    * @return the new JLabel
    */
   protected JLabel createSizeLabel() {
      return new JLabel();
   }

   /**
    * 
    * @return the IdeSpinButton
    */
   protected IdeSpinButton getSizeSpinner() {
      if (sizeSpinner == null) {
         sizeSpinner = createSizeSpinner();
         initSizeSpinner(sizeSpinner);
      }

      return sizeSpinner;
   }

   /**
    * 
    * @param c the IdeSpinButton
    */
   protected IdeSpinButton initSizeSpinner(IdeSpinButton c) {
      c.setDoubleBuffered(true);
      c.setLinear(true);
      // Name this component
      c.setName("FontSize");

      c.setBounds(74,60,78,22);
      c.setPreferredSize(new Dimension(78,22));
      // The spinner reports through a ChangeListener rather than item events.
      c.addChangeListener(new SizeListener());
      return c;
   }

   /**
    * 
    * @return the new IdeSpinButton
    */
   protected IdeSpinButton createSizeSpinner() {
      return new IdeSpinButton();
   }

   /**
    * This method is invoked to handle ChangeEvent events.
    * @param e the ChangeEvent
    */
   protected abstract void onSizeChanged(ChangeEvent e);

   /**
    * 
    * @return the JLabel
    */
   protected JLabel getTypeLabel() {
      if (typeLabel == null) {
         typeLabel = createTypeLabel();
         initTypeLabel(typeLabel);
      }

      return typeLabel;
   }

   /**
    * 
    * @param c the JLabel
    */
   protected JLabel initTypeLabel(JLabel c) {
      // Name this component
      c.setHorizontalTextPosition(JLabel.RIGHT);
      c.setName("LabelType");
      c.setText("Type :");

      c.setBounds(10,91,59,22);
      c.setPreferredSize(new Dimension(59,22));
      return c;
   }

   /**
    * 
    * @return the new JLabel
    */
   protected JLabel createTypeLabel() {
      return new JLabel();
   }

   /**
    * 
    * @return the IdeJComboBox
    */
   protected IdeJComboBox getFontTypeCombo() {
      if (fontTypeCombo == null) {
         fontTypeCombo = createFontTypeCombo();
         initFontTypeCombo(fontTypeCombo);
      }

      return fontTypeCombo;
   }

   /**
    * 
    * @param c the IdeJComboBox
    */
   protected IdeJComboBox initFontTypeCombo(IdeJComboBox c) {
      // Name this component
      c.setName("FontType");

      c.setBounds(74,92,203,22);
      c.setPreferredSize(new Dimension(203,22));
      c.addItemListener(new FontTypeListener());
      return c;
   }

   /**
    * 
    * @return the new IdeJComboBox
    */
   protected IdeJComboBox createFontTypeCombo() {
      return new IdeJComboBox();
   }

   /**
    * This method is invoked to handle ItemEvent events.
    * @param e the ItemEvent
    */
   protected abstract void onFontTypeChanged(ItemEvent e);

   /**
    * 
    * @return the JLabel
    */
   protected JLabel getDefaultLabel() {
      if (defaultLabel == null) {
         defaultLabel = createDefaultLabel();
         initDefaultLabel(defaultLabel);
      }

      return defaultLabel;
   }

   /**
    * 
    * @param c the JLabel
    */
   protected JLabel initDefaultLabel(JLabel c) {
      c.setHorizontalAlignment(JLabel.CENTER);
      c.setHorizontalTextPosition(JLabel.RIGHT);
      // Name this component
      c.setName("LabelDefault");

      // This label has no text at first. The subclass sets it when the font shown is the default.
      c.setBounds(8,120,276,22);
      c.setPreferredSize(new Dimension(276,22));
      return c;
   }

   /**
    * 
    * @return the new JLabel
    */
   protected JLabel createDefaultLabel() {
      return new JLabel();
   }

   /**
    * 
    * @return the JButton
    */
   protected JButton getResetButton() {
      if (resetButton == null) {
         resetButton = createResetButton();
         initResetButton(resetButton);
      }

      return resetButton;
   }

   /**
    * 
    * @param c the JButton
    */
   protected JButton initResetButton(JButton c) {
      // Not default-capable, so it can never become the root pane's default button and be pressed
      // by Enter.
      c.setDefaultCapable(false);
      c.setHorizontalTextPosition(JButton.RIGHT);
      // Name this component
      c.setName("ButtonResetDefault");
      c.setText("Reset Default");

      c.setBounds(98,242,127,34);
      c.setPreferredSize(new Dimension(127,34));
      c.addActionListener(new ResetButtonListener());
      return c;
   }

   /**
    * 
    * @return the new JButton
    */
   protected JButton createResetButton() {
      return new JButton();
   }

   /**
    * This method is invoked to handle ActionEvent events.
    * @param e the ActionEvent
    */
   protected abstract void onResetDefault(ActionEvent e);

   /**
    * 
    * @return the JPanel
    */
   protected JPanel getPreviewPanel() {
      if (previewPanel == null) {
         previewPanel = createPreviewPanel();
         initPreviewPanel(previewPanel);
      }

      return previewPanel;
   }

   /**
    * 
    * @param c the JPanel
    */
   protected JPanel initPreviewPanel(JPanel c) {
      c.setDoubleBuffered(false);
      // Name this component
      c.setName("TitledBorderPreview");
      c.setBorder(new TitledBorder("Font Preview"));

      c.setBounds(16,286,290,100);
      c.setPreferredSize(new Dimension(290,100));
      c.setLayout(null);
         c.add(getExampleLabel());
      return c;
   }

   /**
    * 
    * @return the new JPanel
    */
   protected JPanel createPreviewPanel() {
      return new JPanel();
   }

   /**
    * 
    * @return the JLabel
    */
   protected JLabel getExampleLabel() {
      if (exampleLabel == null) {
         exampleLabel = createExampleLabel();
         initExampleLabel(exampleLabel);
      }

      return exampleLabel;
   }

   /**
    * 
    * @param c the JLabel
    */
   protected JLabel initExampleLabel(JLabel c) {
      c.setDoubleBuffered(true);
      c.setHorizontalAlignment(JLabel.CENTER);
      c.setHorizontalTextPosition(JLabel.RIGHT);
      // Name this component
      c.setName("FontExample");
      c.setText("Font Example");

      // Relative to previewPanel: x 9 plus width 267 is 276, inside the 290 width and clear of the
      // titled border.
      c.setBounds(9,18,267,73);
      c.setPreferredSize(new Dimension(267,73));
      return c;
   }

   /**
    * 
    * @return the new JLabel
    */
   protected JLabel createExampleLabel() {
      return new JLabel();
   }

   /**
    * 
    * @param path the resource containing the icon
    * @return the new ImageIcon
    */
   protected ImageIcon loadIcon (String path) {
      // Tries three sources in order: a resource relative to this class, a system class loader
      // resource, then path as a URL. A Throwable from the first two is swallowed, and the next
      // source is tried.
      ImageIcon     icon = null;
      URL           url = null;

      try {
         icon = new ImageIcon(getClass().getResource(path));
         if (icon != null) {
             return icon;
         }
      }
      catch (Throwable f) {
      }

      try {
         url = ClassLoader.getSystemResource(path);
      }
      catch (Throwable e) {
      }

      if (url == null) {
         try {
            url = new URL(path);
         }
         catch (Throwable e) {
            // Only a path that is also not a valid URL reaches handleError, and then null is
            // returned.
            handleError(e);
            return null;
         }
      }
      icon = new ImageIcon(url);
      return icon;
   }

   /**
    * The default handling routine for Throwables; does nothing.
    * @param t the thing to handle
    */
   protected void handleError(Throwable t) {
   }

   // Inner Classes
   /**
    * The ActionListener for ActionEvents fired by the resetButton
    */
   protected class ResetButtonListener implements ActionListener {
      /**
       * This method is invoked when the resetButton fires an ActionEvent
       * @param e the ActionEvent object created by the resetButton
       */
      public void actionPerformed(ActionEvent e) {
         // Each listener only forwards to the matching abstract handler, so all behavior lives in
         // the subclass.
         onResetDefault(e);
      }
   }

   /**
    * The ItemListener for ItemEvents fired by the fontTypeCombo
    */
   protected class FontTypeListener implements ItemListener {
      /**
       * This method is invoked when the fontTypeCombo fires an ItemEvent
       * @param e the ItemEvent object created by the fontTypeCombo
       */
      public void itemStateChanged(ItemEvent e) {
         onFontTypeChanged(e);
      }
   }

   /**
    * The ChangeListener for ChangeEvents fired by the sizeSpinner
    */
   protected class SizeListener implements ChangeListener {
      /**
       * This method is invoked when the sizeSpinner fires an ChangeEvent
       * @param e the ChangeEvent object created by the sizeSpinner
       */
      public void stateChanged(ChangeEvent e) {
         onSizeChanged(e);
      }
   }

   /**
    * The ItemListener for ItemEvents fired by the fontNameCombo
    */
   protected class FontNameListener implements ItemListener {
      /**
       * This method is invoked when the fontNameCombo fires an ItemEvent
       * @param e the ItemEvent object created by the fontNameCombo
       */
      public void itemStateChanged(ItemEvent e) {
         onFontNameChanged(e);
      }
   }

   /**
    * The ItemListener for ItemEvents fired by the propertiesNameCombo
    */
   protected class PropertiesNameListener implements ItemListener {
      /**
       * This method is invoked when the propertiesNameCombo fires an ItemEvent
       * @param e the ItemEvent object created by the propertiesNameCombo
       */
      public void itemStateChanged(ItemEvent e) {
         onPropertiesNameChanged(e);
      }
   }
}
