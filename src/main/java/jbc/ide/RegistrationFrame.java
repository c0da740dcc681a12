/*
 * Builds a registration window with a title, two mutually exclusive radio buttons, a bordered
 * block of three labelled text fields and an Ok button. What each button does is left to
 * subclasses through onOk, onRegistration and onEvaluation. Each component comes from a lazy
 * getter that, on first call, runs a create method that only constructs it and then an init method
 * that sets its name, text and sizes; subclasses can override either step. The whole tree is built
 * during construction, when the frame field's initializer calls initFrame, which asks for the main
 * panel and through it every other component.
 */
package jbc.ide;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

abstract class RegistrationFrame extends IdeInternalFrame {
  /**
   * Field initializers run before any constructor body and in declaration order, so this builds
   * every component while the later fields still hold their defaults. Giving any of those fields
   * an explicit initializer, even null, would overwrite the component built here. It also runs
   * before a subclass's own fields are set, so overridden create or init methods must not depend
   * on them.
   */
  private IdeInternalFrame    frame                    = initFrame(this);
  private JPanel              mainPanel; 
  private IdeBevelText        titleText; 
  private JSeparator          separator; 
  private JPanel              buttonPanel; 
  private JRadioButton        registrationButton; 
  private JRadioButton        evaluationButton; 
  private JPanel              dataPanel;
  private TitledBorder        dataBorder;
  private JLabel              licenseToLabel;
  private JTextField          licenseToField;
  private JLabel              serialNumberLabel;
  private JTextField          serialNumberField;
  private JLabel              keyLabel;
  private JTextField          licenseKeyField;
  private JPanel              okPanel; 
  private JButton             okButton;

/**
 * The frame field's initializer has already built and attached the content by the time this body
 * runs.
 */
protected RegistrationFrame() {
  super();
}
protected IdeInternalFrame getFrame() {
  return this;
}
/**
 * Sets the fixed title and size and puts the main panel in the center region of the content pane.
 * It returns the same instance so it can serve as a field initializer.
 */
protected IdeInternalFrame initFrame(IdeInternalFrame inst) {
	inst.setName("IdeRegistration");
	inst.setTitle("Visual Must - Registration");
	inst.setBounds(63, 222, 571, 391);
	inst.getContentPane().add(getMainPanel(), "Center");
	return inst;
}
protected JPanel getMainPanel() {
	if (mainPanel == null) {
		mainPanel = createMainPanel();
		layoutMainPanel(mainPanel);
	}
	return mainPanel;
}
/**
 * A single column of rows: title at row 0, separator at row 1, radio buttons at row 2, data panel
 * at row 3 and Ok panel at row 5. Row 4 holds nothing, so GridBagLayout gives it no height and the
 * Ok panel sits right under the data panel. The one constraints object is reused, so every change
 * carries over to the components placed after it; for example, the data panel keeps BOTH fill from
 * the row above but switches back to the WEST anchor.
 */
protected JPanel layoutMainPanel(JPanel inst) {
	inst.setDoubleBuffered(false);
	inst.setName("Panel");
	
	GridBagLayout gbl = new GridBagLayout();
	inst.setLayout(gbl);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets                                       = new Insets(5, 5, 5, 5);
	gbc.gridwidth                                    = 1;
	gbc.gridheight                                   = 1;
	gbc.gridx                                        = 0;
	gbc.gridy                                        = 0;
	gbc.weightx                                      = 0;
	gbc.weighty                                      = 0;
	gbc.anchor                                       = GridBagConstraints.WEST;
	gbc.fill                                         = GridBagConstraints.HORIZONTAL;
	gbl.setConstraints(getTitleText(), gbc);
	inst.add(getTitleText());
	gbc.gridy                                        = 1;
	gbl.setConstraints(getSeparator(), gbc);
	inst.add(getSeparator());
	gbc.gridy                                        = 2;
	gbc.anchor                                       = GridBagConstraints.CENTER;
	gbc.fill                                         = GridBagConstraints.BOTH;
	gbl.setConstraints(getButtonPanel(), gbc);
	inst.add(getButtonPanel());
	gbc.gridy                                        = 3;
	gbc.anchor                                       = GridBagConstraints.WEST;
	gbl.setConstraints(getDataPanel(), gbc);
	inst.add(getDataPanel());
	gbc.gridy                                        = 5;
	gbc.anchor                                       = GridBagConstraints.CENTER;
	gbl.setConstraints(getOkPanel(), gbc);
	inst.add(getOkPanel());
	return inst;
}
protected JPanel createMainPanel() {
	return new JPanel();
}
protected IdeBevelText getTitleText() {
	if (titleText == null) {
		titleText = createTitleText();
		initTitleText(titleText);
	}
	return titleText;
}
protected IdeBevelText initTitleText(IdeBevelText inst) {
	// Once the layout manager runs, it replaces these explicit bounds. GridBagLayout uses the
	// preferred and minimum sizes, and setting the minimum equal to the preferred keeps the title
	// from shrinking when space is short; the same holds for the other components below.
	inst.setFont(Font.decode("Dialog-Bold-36"));
	inst.setName("BevelText");
	inst.setText("Visual Must - Registration");
	inst.setBounds(20, 21, 533, 38);
	inst.setPreferredSize(new java.awt.Dimension(533, 38));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected IdeBevelText createTitleText() {
	return new IdeBevelText();
}
protected JSeparator getSeparator() {
	if (separator == null) {
		separator = createSeparator();
		initSeparator(separator);
	}
	return separator;
}
protected JSeparator initSeparator(JSeparator inst) {
	inst.setName("Separator");
	inst.setBounds(30, 144, 533, 2);
	inst.setPreferredSize(new Dimension(533, 2));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected JSeparator createSeparator() {
	return new JSeparator();
}
protected JPanel getButtonPanel() {
	if (buttonPanel == null) {
		buttonPanel = createButtonPanel();
		initButtonPanel(buttonPanel);
	}
	return buttonPanel;
}
protected JPanel initButtonPanel(JPanel inst) {
	inst.setName("JPanel");
	inst.setBounds(10, 140, 357, 39);
	inst.setPreferredSize(new Dimension(357, 39));
	inst.setMinimumSize(inst.getPreferredSize());
	inst.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 5, 5));
	inst.add(getRegistrationButton());
	// Putting both radio buttons in one group makes selecting one deselect the other. This code
	// selects neither, so the first onRegistration or onEvaluation call comes from a user click.
	ButtonGroup bg = new ButtonGroup();
	bg.add(getRegistrationButton());
	inst.add(getEvaluationButton());
	bg.add(getEvaluationButton());
	return inst;
}
protected JPanel createButtonPanel() {
	return new JPanel();
}
protected JRadioButton getRegistrationButton() {
	if (registrationButton == null) {
		registrationButton = createRegistrationButton();
		initRegistrationButton(registrationButton);
	}
	return registrationButton;
}
protected JRadioButton initRegistrationButton(JRadioButton inst) {
	inst.setName("RadioButtonRegistration");
	inst.setText("Registration");
	inst.setBounds(269, 5, 114, 22);
	inst.setPreferredSize(new Dimension(114, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	inst.addActionListener(new RegistrationListener());
	return inst;
}
protected JRadioButton createRegistrationButton() {
	return new JRadioButton();
}
protected JRadioButton getEvaluationButton() {
	if (evaluationButton == null) {
		evaluationButton = createEvaluationButton();
		initEvaluationButton(evaluationButton);
	}
	return evaluationButton;
}
protected JRadioButton initEvaluationButton(JRadioButton inst) {
	inst.setName("RadioButtonEvaluation");
	inst.setText("Evaluation");
	inst.setBounds(241, 5, 93, 22);
	inst.setPreferredSize(new Dimension(93, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	inst.addActionListener(new EvaluationListener());
	return inst;
}
protected JRadioButton createEvaluationButton() {
	return new JRadioButton();
}
protected JPanel getDataPanel() {
	if (dataPanel == null) {
	  dataPanel = createDataPanel();
	  initDataPanel(dataPanel);
	}
	return dataPanel;
}
/**
 * Labels go in column 1 and fields in column 2, on rows 1 to 3. GridBagLayout gives empty rows and
 * columns no size, so starting at 1 instead of 0 changes nothing. With fill NONE, each field keeps
 * its preferred width. The WEST anchor on the serial number row pushes that 260-pixel field to the
 * left edge of the 353-pixel column, and the CENTER anchor restored for the key row centers the
 * remaining cells.
 */
protected JPanel initDataPanel(JPanel inst) {
	inst.setName("JPanel1");
	inst.setBounds(20, 179, 533, 131);
	inst.setPreferredSize(new Dimension(533, 131));
	inst.setMinimumSize(inst.getPreferredSize());
	
	GridBagLayout gbl = new GridBagLayout();
	inst.setLayout(gbl);
	GridBagConstraints gbc = new GridBagConstraints();
	Insets insets                                    = new Insets(5, 5, 5, 5);
	// Keeps the panel's existing border as the outer border and nests the titled border inside it.
	inst.setBorder(new CompoundBorder(inst.getBorder(), getDataBorder()));
	
	gbc.insets                                       = insets;
	gbc.gridwidth                                    = 1;
	gbc.gridheight                                   = 1;
	gbc.gridx                                        = 1;
	gbc.gridy                                        = 1;
	gbc.weightx                                      = 0;
	gbc.weighty                                      = 0;
	gbc.anchor                                       = GridBagConstraints.CENTER;
	gbc.fill                                         = GridBagConstraints.NONE;
	gbl.setConstraints(getLicenseToLabel(), gbc);
	inst.add(getLicenseToLabel());
	gbc.gridx                                        = 2;
	gbl.setConstraints(getLicenseToField(), gbc);
	inst.add(getLicenseToField());
	gbc.gridx                                        = 1;
	gbc.gridy                                        = 2;
	gbl.setConstraints(getSerialNumberLabel(), gbc);
	inst.add(getSerialNumberLabel());
	gbc.gridx                                        = 2;
	gbc.anchor                                       = GridBagConstraints.WEST;
	gbl.setConstraints(getSerialNumberField(), gbc);
	inst.add(getSerialNumberField());
	gbc.gridx                                        = 1;
	gbc.gridy                                        = 3;
	gbc.anchor                                       = GridBagConstraints.CENTER;
	gbl.setConstraints(getKeyLabel(), gbc);
	inst.add(getKeyLabel());
	gbc.gridx                                        = 2;
	gbl.setConstraints(getLicenseKeyField(), gbc);
	inst.add(getLicenseKeyField());
	return inst;
}	
protected JPanel createDataPanel() {
	return new JPanel();
}
/**
 * Built once and reused. Unlike the components, it has no separate init step, because
 * createDataBorder already sets the title, justification and position.
 */
protected TitledBorder getDataBorder() {
	if (dataBorder == null) {
	  dataBorder = createDataBorder();
	}
	return dataBorder;
}
protected TitledBorder createDataBorder() {
	TitledBorder inst = new TitledBorder("Registration Data");
	inst.setTitleJustification(TitledBorder.LEADING);
	inst.setTitlePosition(TitledBorder.TOP);
	return inst;
}
protected JLabel getLicenseToLabel() {
	if (licenseToLabel == null) {
	  licenseToLabel = createLicenseToLabel();	
	  initLicenseToLabel(licenseToLabel);
	}
	return licenseToLabel;
}
protected JLabel initLicenseToLabel(JLabel inst) {
	// Places the text to the right of any icon. Only the key label gets an icon, so only there is
	// this visible.
	inst.setHorizontalTextPosition(SwingConstants.RIGHT);
	inst.setName("LabelLicenseTo");
	inst.setText("License To :");
	inst.setBounds(158, 22, 131, 22);
	inst.setPreferredSize(new Dimension(131, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected JLabel createLicenseToLabel() {
	return new JLabel();
}
protected JTextField getLicenseToField() {
	if (licenseToField == null) {
	  licenseToField = createLicenseToField();
	  initLicenseToField(licenseToField);
	}
	return licenseToField;
}
protected JTextField initLicenseToField(JTextField inst) {
	inst.setHorizontalAlignment(JTextField.LEFT);
	inst.setName("LicenseTo");
	inst.setBounds(160, 64, 353, 22);
	inst.setPreferredSize(new Dimension(353, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected JTextField createLicenseToField() {
	return new JTextField();
}
protected JLabel getSerialNumberLabel() {
	if (serialNumberLabel == null) {
	  serialNumberLabel = createSerialNumberLabel();
	  initSerialNumberLabel(serialNumberLabel);
	}
	return serialNumberLabel;
}
protected JLabel initSerialNumberLabel(JLabel inst) {
	inst.setHorizontalTextPosition(SwingConstants.RIGHT);
	inst.setName("LabelSerialNumber");
	inst.setText("Serial Number :");
	inst.setBounds(156, 86, 131, 22);
	inst.setPreferredSize(new Dimension(131, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected JLabel createSerialNumberLabel() {
	return new JLabel();
}
protected JTextField getSerialNumberField() {
	if (serialNumberField == null) {
	  serialNumberField = createSerialNumberField();
	  initSerialNumberField(serialNumberField);
	}
	return serialNumberField;
}
protected JTextField initSerialNumberField(JTextField inst) {
	inst.setHorizontalAlignment(JTextField.LEFT);
	inst.setName("SerialNumber");
	inst.setBounds(160, 96, 260, 22);
	inst.setPreferredSize(new Dimension(260, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected JTextField createSerialNumberField() {
	return new JTextField();
}
protected JLabel getKeyLabel() {
	if (keyLabel == null) {
	  keyLabel = createKeyLabel();
	  initKeyLabel(keyLabel);
	}
	return keyLabel;
}
protected JLabel initKeyLabel(JLabel inst) {
	inst.setHorizontalTextPosition(SwingConstants.RIGHT);
	// loadIcon may return null, in which case the label shows only its text.
	inst.setIcon(loadIcon("images/IdeKey.gif"));
	inst.setName("LabelLicenseKey");
	inst.setText("Key :");
	inst.setBounds(161, 125, 131, 22);
	inst.setPreferredSize(new Dimension(131, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected JLabel createKeyLabel() {
	return new JLabel();
}
protected JTextField getLicenseKeyField() {
	if (licenseKeyField == null) {
	  licenseKeyField = createLicenseKeyField();
	  initLicenseKeyField(licenseKeyField);
	}
	return licenseKeyField;
}
protected JTextField initLicenseKeyField(JTextField inst) {
	inst.setHorizontalAlignment(JTextField.LEFT);
	inst.setName("LicenseKey");
	inst.setBounds(229, 111, 353, 22);
	inst.setPreferredSize(new Dimension(353, 22));
	inst.setMinimumSize(inst.getPreferredSize());
	return inst;
}
protected JTextField createLicenseKeyField() {
	return new JTextField();
}
protected JPanel getOkPanel() {
	if (okPanel == null) {
		okPanel = createOkPanel();
		initOkPanel(okPanel);
	}
	return okPanel;
}
/**
 * FlowLayout centers the single Ok button with 5-pixel gaps, whatever bounds are set on the panel.
 */
protected JPanel initOkPanel(JPanel inst) {
	inst.setName("Panel1");
	inst.setBounds(279, 325, 416, 48);
	inst.setPreferredSize(new Dimension(416, 48));
	inst.setMinimumSize(inst.getPreferredSize());
	inst.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 5, 5));
	inst.add(getOkButton());
	return inst;
}
protected JPanel createOkPanel() {
	return new JPanel();
}
protected JButton getOkButton() {
	if (okButton == null) {
		okButton = createOkButton();
		initOkButton(okButton);
	}
	return okButton;
}
protected JButton initOkButton(JButton inst) {
	// Marks the button as one the root pane should not make its default button.
	inst.setDefaultCapable(false);
	inst.setHorizontalTextPosition(SwingConstants.LEFT);
	inst.setName("ButtonOk");
	inst.setText("Ok");
	inst.setBounds(101, -9, 125, 37);
	inst.setPreferredSize(new Dimension(125, 37));
	inst.setMinimumSize(inst.getPreferredSize());
	
	inst.addActionListener(new OkListener());
	return inst;
}
protected JButton createOkButton() {
	return new JButton();
}
/**
 * Hooks that the three listener classes at the end call, each receiving the button's ActionEvent
 * unchanged.
 */
protected abstract void onOk(ActionEvent event);
protected abstract void onRegistration(ActionEvent event);
protected abstract void onEvaluation(ActionEvent event);
// Looks the image up relative to this class, then on the system class path, then as a URL.
protected ImageIcon loadIcon(String picture) {
	URL url = null;
	try {
		// getResource resolves the name against the package of the runtime class, which may be a
		// subclass in another package. A missing resource gives a null URL, and the exception the
		// ImageIcon constructor then throws is swallowed so the next lookup runs.
		ImageIcon image = new ImageIcon(getClass().getResource(picture));
		if (image != null) {
			return image;
		}
	} catch (Throwable t) {
	}
	try {
		// The system class loader looks the name up from the class path root rather than relative
		// to a package.
		url = ClassLoader.getSystemResource(picture);
	} catch (Throwable t) {
	}
	// As a last resort the name is treated as a URL. A name with no protocol, such as
	// "images/IdeKey.gif", throws MalformedURLException, which goes to handleError and makes the
	// method return null.
	if (url == null) {
		try {
			url = new URL(picture);
		} catch (Throwable t) {
			handleError(t);
			return null;
		}
	}
	return new ImageIcon(url);
}
/**
 * Empty here, so failures in loadIcon pass silently unless a subclass overrides this method.
 */
protected void handleError(Throwable exception) {
}
/**
 * Each listener only forwards its event to the matching abstract hook, so the component setup
 * above carries no behavior of its own.
 */
protected class OkListener implements ActionListener {
  public void actionPerformed(ActionEvent event) {
    onOk(event);  
  }  
}
protected class RegistrationListener implements ActionListener {
  public void actionPerformed(ActionEvent event) {
    onRegistration(event);  
  }  
}
protected class EvaluationListener implements ActionListener {
  public void actionPerformed(ActionEvent event) {
    onEvaluation(event);  
  }  
}
}
