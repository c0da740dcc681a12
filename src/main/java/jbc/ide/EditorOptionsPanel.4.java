package jbc.ide;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Abstract base that builds the compiler and viewer option screens. Subclasses implement the
 * abstract event hooks and may override any create method to supply their own component. The lazy
 * getters are unsynchronized, so call them from one thread, normally the Swing event thread.
 */
abstract class EditorOptionsPanel
{ protected JPanel createPanel()
  {return new JPanel();
  }

  /**
   * Lazy getter pattern used throughout: create on the first call, configure once, then always
   * return the same instance. Configure runs only inside these getters, so listeners are attached
   * exactly once. Calling a configure method again on the same component would add a second
   * listener, and each hook would then fire twice.
   */
  protected JLabel getFontExampleLabel()
  {if (fontExampleLabel2 == null)
   {fontExampleLabel2 = createFontExampleLabel();
    configureFontExampleLabel(fontExampleLabel2);
   }
   return fontExampleLabel2;
  }
  protected JLabel configureFontExampleLabel(JLabel label)
  {label.setDoubleBuffered(true);
   label.setHorizontalAlignment(SwingConstants.CENTER);
   // The text position relative to an icon matters only once an icon is set, and nothing here sets
   // one.
   label.setHorizontalTextPosition(SwingConstants.RIGHT);
   label.setName("FontExample");
   label.setText("Font Example");
   // These bounds last only until a layout manager positions the label; the preferred size is what
   // a layout uses.
   label.setBounds(7, 18, 314, 73);
   label.setPreferredSize(new Dimension(314, 73));
   return label;
  }
  protected JLabel createFontExampleLabel()
  {return new JLabel();
  }

 protected JPanel getCompilerPanel()
  {if (compilerPanel == null)
   {compilerPanel = createCompilerPanel();
    configureCompilerPanel(compilerPanel);
   }
   return compilerPanel;
  }
  protected JPanel configureCompilerPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PanelCompiler");
   GridBagLayout layout = new GridBagLayout();
   panel.setLayout(layout);
   GridBagConstraints constraints = new GridBagConstraints();
   // The top and bottom insets of 15 add up between neighbouring cells. This gives 30 px between
   // the Program box, the Options box and the Default button.
   constraints.insets = new Insets(15, 5, 15, 5);
   constraints.gridwidth = 1;
   constraints.gridheight = 1;
   constraints.gridx = 0;
   constraints.gridy = 0;
   // All weights stay 0, so the grid keeps its preferred size and GridBagLayout centres it in any
   // spare room.
   constraints.weightx = 0;
   constraints.weighty = 0;
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   // GridBagLayout.setConstraints stores a copy of the constraints. That is why one constraints
   // object can be reused here, changing only gridy between the three sections.
   layout.setConstraints(getProgramPanel(), constraints);
   panel.add(getProgramPanel());
   constraints.gridy = 1;
   layout.setConstraints(getOptionsPanel3(), constraints);
   panel.add(getOptionsPanel3());
   constraints.gridy = 2;
   layout.setConstraints(getDefaultCompilerButton(), constraints);
   panel.add(getDefaultCompilerButton());
   return panel;
  }
  protected JPanel createCompilerPanel()
  {return new JPanel();
  }

  protected JPanel getProgramPanel()
  {if (programPanel == null)
   {programPanel = createProgramPanel();
    configureProgramPanel(programPanel);
   }
   return programPanel;
  }
  protected JPanel configureProgramPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PreferencesTitledBorder2");
   panel.setBorder(new TitledBorder("Program"));
   // The parent's GridBagLayout overwrites these bounds on its next layout pass. Only the
   // preferred and minimum sizes decide this box's size.
   panel.setBounds(29, 52, 412, 244);
   panel.setPreferredSize(new Dimension(412, 244));
   // Setting the minimum equal to the preferred size stops GridBagLayout from shrinking the box
   // when the parent is too small for preferred sizes.
   panel.setMinimumSize(panel.getPreferredSize());
   GridBagLayout layout = new GridBagLayout();
   panel.setLayout(layout);
   GridBagConstraints constraints = new GridBagConstraints();
   // A label row is 22 px plus 2+2 insets, so 26 px; the field row is 20+4 = 24 px. The eight rows
   // need 24 + 7*26 = 206 px, which fits inside the 244 px preferred height with room for the
   // titled border.
   constraints.insets = new Insets(2, 5, 2, 5);
   constraints.gridwidth = 1;
   constraints.gridheight = 1;
   constraints.gridx = 0;
   // Rows start at 2. Rows 0 and 1 hold no component, and GridBagLayout gives empty rows no
   // height, so the field still lands at the top.
   constraints.gridy = 2;
   constraints.weightx = 0;
   constraints.weighty = 0;
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getJavacField(), constraints);
   panel.add(getJavacField());
   
   // Rows 3 to 9 are fixed labels: command forms separated by "or" labels.
   constraints.gridy = 3;
   // The anchor stays WEST for every label added after this, so all later rows are left-aligned.
   // The field above was added while the anchor was CENTER.
   constraints.anchor = GridBagConstraints.WEST;
   layout.setConstraints(getJavacLabel(), constraints);
   panel.add(getJavacLabel());
   
   constraints.gridy = 4;
   layout.setConstraints(getOrLabelOne(), constraints);
   panel.add(getOrLabelOne());
   
   constraints.gridy = 5;
   layout.setConstraints(getJavacPathLabel(), constraints);
   panel.add(getJavacPathLabel());
   
   constraints.gridy = 6;
   layout.setConstraints(getOrLabelTwo(), constraints);
   panel.add(getOrLabelTwo());
   
   constraints.gridy = 7;
   layout.setConstraints(getJavaMainLabel(), constraints);
   panel.add(getJavaMainLabel());
   
   constraints.gridy = 8;
   layout.setConstraints(getOrLabelThree(), constraints);
   panel.add(getOrLabelThree());
   
   constraints.gridy = 9;
   layout.setConstraints(getJavawMainLabel(), constraints);
   panel.add(getJavawMainLabel());
   
   return panel;
  }
  protected JPanel createProgramPanel()
  {return new JPanel();
  }
  
  protected JTextField getJavacField()
  {if (javacField == null)
   {javacField = createJavacField();
    configureJavacField(javacField);
   }
   return javacField;
  }
  protected JTextField configureJavacField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaCompiler");
   field.setBounds(20, 27, 372, 20);
   field.setPreferredSize(new Dimension(372, 20));
   field.setMinimumSize(field.getPreferredSize());
   field.addFocusListener(new JavaCompilerFocusListener(this));
   return field;
  }
  protected JTextField createJavacField()
  {return new JTextField();
  }
  /**
   * A static nested class that holds the panel explicitly. focusLost also fires on temporary
   * losses, such as the window deactivating; the hook can tell these apart with e.isTemporary().
   */
  protected static class JavaCompilerFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaCompilerFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavacFocusLost(e);
   }
  }
  /**
   * Subclass hook, called on the Swing event thread whenever the compiler field loses focus,
   * including temporary losses.
   */
  protected abstract void onJavacFocusLost(FocusEvent e);
  
  protected JLabel getJavacLabel()
  {if (javacLabel == null)
   {javacLabel = createJavacLabel();
    configureJavacLabel(javacLabel);
   }
   return javacLabel;
  }
  protected JLabel configureJavacLabel(JLabel label)
  {label.setName("JLabel");
   label.setText("javac");
   label.setBounds(13, 51, 100, 22);
   label.setPreferredSize(new Dimension(100, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavacLabel()
  {return new JLabel();
  }
  
  protected JLabel getOrLabelOne()
  {if (orLabelOne == null)
   {orLabelOne = createOrLabelOne();
    configureOrLabelOne(orLabelOne);
   }
   return orLabelOne;
  }
  protected JLabel configureOrLabelOne(JLabel label)
  {label.setName("JLabel1");
   label.setText("or");
   label.setBounds(23, 82, 51, 22);
   label.setPreferredSize(new Dimension(51, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createOrLabelOne()
  {return new JLabel();
  }
  
  protected JLabel getJavacPathLabel()
  {if (javacPathLabel == null)
   {javacPathLabel = createJavacPathLabel();
    configureJavacPathLabel(javacPathLabel);
   }
   return javacPathLabel;
  }
  protected JLabel configureJavacPathLabel(JLabel label)
  {label.setName("JLabel2");
   label.setText("/j2sdk1.4.2/bin/javac");
   label.setBounds(31, 111, 283, 22);
   label.setPreferredSize(new Dimension(283, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavacPathLabel()
  {return new JLabel();
  }
  
  protected JLabel getOrLabelTwo()
  {if (orLabelTwo == null)
   {orLabelTwo = createOrLabelTwo();
    configureOrLabelTwo(orLabelTwo);
   }
   return orLabelTwo;
  }
  protected JLabel configureOrLabelTwo(JLabel label)
  {label.setName("JLabel6");
   label.setText("or");
   label.setBounds(12, 157, 51, 22);
   label.setPreferredSize(new Dimension(51, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createOrLabelTwo()
  {return new JLabel();
  }
  
  protected JLabel getJavaMainLabel()
  {if (javaMainLabel == null)
   {javaMainLabel = createJavaMainLabel();
    configureJavaMainLabel(javaMainLabel);
   }
   return javaMainLabel;
  }
  protected JLabel configureJavaMainLabel(JLabel label)
  {label.setName("JLabel7");
   label.setText("java com.sun.tools.javac.Main");
   label.setBounds(210, 201, 283, 22);
   label.setPreferredSize(new Dimension(283, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavaMainLabel()
  {return new JLabel();
  }
  
  protected JLabel getOrLabelThree()
  {if (orLabelThree == null)
   {orLabelThree = createOrLabelThree();
    configureOrLabelThree(orLabelThree);
   }
   return orLabelThree;
  }
  protected JLabel configureOrLabelThree(JLabel label)
  {label.setName("JLabel8");
   label.setText("or");
   label.setBounds(159, 214, 51, 22);
   label.setPreferredSize(new Dimension(51, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createOrLabelThree()
  {return new JLabel();
  }
  
  protected JLabel getJavawMainLabel()
  {if (javawMainLabel == null)
   {javawMainLabel = createJavawMainLabel();
    configureJavawMainLabel(javawMainLabel);
   }
   return javawMainLabel;
  }
  protected JLabel configureJavawMainLabel(JLabel label)
  {label.setName("JLabel9");
   label.setText("javaw com.sun.tools.javac.Main");
   label.setBounds(109, 223, 283, 22);
   label.setPreferredSize(new Dimension(283, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createJavawMainLabel()
  {return new JLabel();
  }
  
  protected JPanel getOptionsPanel3()
  {if (findPanel2 == null)
   {findPanel2 = createOptionsPanel3();
    configureOptionsPanel(findPanel2);
   }
   return findPanel2;
  }
  protected JPanel configureOptionsPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PreferencesTitledBorder3");
   panel.setBorder(new TitledBorder("Options"));
   panel.setBounds(15, 107, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   // With a null layout nothing positions the children, so the field's own setBounds places it.
   // Here it spans x 12 to 394 and y 22 to 44 inside the 412 by 60 box, below the title.
   panel.setLayout(null);
   panel.add(getJavacOptionsField());
   return panel;
  }
  protected JPanel createOptionsPanel3()
  {return new JPanel();
  }
  protected JTextField getJavacOptionsField()
  {if (findField == null)
   {findField = createJavacOptionsField();
    configureJavacOptionsField(findField);
   }
   return findField;
  }
  protected JTextField configureJavacOptionsField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaCompilerOptions");
   // The parent has no layout manager, so these bounds are what count. Preferred and minimum sizes
   // are not used to place the field inside this box.
   field.setBounds(12, 22, 382, 22);
   field.setPreferredSize(new Dimension(382, 22));
   field.addFocusListener(new JavaCompilerOptionsFocusListener(this));
   return field;
  }
  protected JTextField createJavacOptionsField()
  {return new JTextField();
  }
  protected static class JavaCompilerOptionsFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaCompilerOptionsFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavacOptionsFocusLost(e);
   }
  }
  /**
   * Subclass hook for the compiler options field, with the same focus rules as the compiler field.
   */
  protected abstract void onJavacOptionsFocusLost(FocusEvent e);

  protected JButton getDefaultCompilerButton()
  {if (closeButton == null)
   {closeButton = createDefaultCompilerButton();
    configureDefaultCompilerButton(closeButton);
   }
   return closeButton;
  }
  protected JButton configureDefaultCompilerButton(JButton button)
  {button.setDefaultCapable(false);
   button.setHorizontalTextPosition(SwingConstants.RIGHT);
   button.setName("DefaultCompiler");
   button.setText("Default");
   button.setBounds(391, 253, 100, 36);
   button.setPreferredSize(new Dimension(100, 36));
   button.setMinimumSize(button.getPreferredSize());
   button.addActionListener(this.new DefaultCompilerButtonListener());
   return button;
  }
  protected JButton createDefaultCompilerButton()
  {return new JButton();
  }
  /**
   * An inner class, so each listener is bound through this.new to the panel that created it and
   * forwards to that panel's hook.
   */
  protected class DefaultCompilerButtonListener implements ActionListener
  {public void actionPerformed(ActionEvent actionEvent)
   {onDefaultCompilerAction(actionEvent);
   }
  }
  /**
   * Subclass hook, run on the Swing event thread each time the compiler Default button is pressed.
   */
  protected abstract void onDefaultCompilerAction(ActionEvent actionEvent);

  protected JPanel getViewerPanel()
  {if (bottomPanel == null)
   {bottomPanel = createViewerPanel();
    configureViewerPanel(bottomPanel);
   }
   return bottomPanel;
  }
  protected JPanel configureViewerPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("PanelViewer");
   
   GridBagLayout layout = new GridBagLayout();
   panel.setLayout(layout);
   GridBagConstraints constraints = new GridBagConstraints();
   // Insets of 5 on every side put 10 px between neighbouring rows.
   constraints.insets = new Insets(5, 5, 5, 5);
   constraints.gridwidth = 1;
   constraints.gridheight = 1;
   constraints.gridx = 0;
   constraints.gridy = 0;
   constraints.weightx = 0;
   constraints.weighty = 0;
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getJavaViewerProgramPanel(), constraints);
   panel.add(getJavaViewerProgramPanel());

   constraints.gridy = 1;
   layout.setConstraints(getJavaViewerOptionsPanel(), constraints);
   panel.add(getJavaViewerOptionsPanel());
   
   // Only the label rows stretch to the column width. Anchor and fill must go back to CENTER and
   // NONE below, or the following boxes and button would be left-aligned and stretched.
   constraints.gridy = 2;
   constraints.anchor = GridBagConstraints.WEST;
   constraints.fill = GridBagConstraints.HORIZONTAL;  
   layout.setConstraints(getBottomLabel(), constraints);
   panel.add(getBottomLabel());

   constraints.gridy = 3;
   // Restores the centred, unstretched placement for the AppletViewer boxes after the label row.
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getAppletViewerProgramPanel(), constraints);
   panel.add(getAppletViewerProgramPanel());

   constraints.gridy = 4;
   layout.setConstraints(getAppletViewerOptionsPanel(), constraints);
   panel.add(getAppletViewerOptionsPanel());

   constraints.gridy = 5;
   constraints.anchor = GridBagConstraints.WEST;
   constraints.fill = GridBagConstraints.HORIZONTAL;
   layout.setConstraints(getBottomLabelTwo(), constraints);
   panel.add(getBottomLabelTwo());

   constraints.gridy = 6;
   // Same reset after the second label row, so the Default button keeps its 100 by 36 size and
   // stays centred.
   constraints.anchor = GridBagConstraints.CENTER;
   constraints.fill = GridBagConstraints.NONE;
   layout.setConstraints(getDefaultViewerButton(), constraints);
   panel.add(getDefaultViewerButton());

   return panel;
  }
  protected JPanel createViewerPanel()
  {return new JPanel();
  }
  
  protected JPanel getJavaViewerProgramPanel()
  {if (javaViewerProgramPanel == null)
   {javaViewerProgramPanel = createJavaViewerProgramPanel();
    configureJavaViewerProgramPanel(javaViewerProgramPanel);
   }
   return javaViewerProgramPanel;
  }
  protected JPanel configureJavaViewerProgramPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder5");
   panel.setBorder(new TitledBorder("JavaViewer Program"));
   panel.setBounds(25, 116, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getJavaViewerField());
   return panel;
  }
  protected JPanel createJavaViewerProgramPanel()
  {return new JPanel();
  }
  protected JTextField getJavaViewerField()
  {if (findTextField == null)
   {findTextField = createJavaViewerField();
    configureJavaViewerField(findTextField);
   }
   return findTextField;
  }
  protected JTextField configureJavaViewerField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaViewer");
   // 12 + 388 = 400, which leaves 12 px before the 412 px right edge of the null-layout parent.
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   field.addFocusListener(new JavaViewerFocusListener(this));
   return field;
  }
  protected JTextField createJavaViewerField()
  {return new JTextField();
  }
  protected static class JavaViewerFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaViewerFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavaViewerFocusLost(e);
   }
  }
  /**
   * Subclass hook for the JavaViewer program field, called on every focus loss.
   */
  protected abstract void onJavaViewerFocusLost(FocusEvent e);

 protected JPanel getJavaViewerOptionsPanel()
  {if (buttonRow == null)
   {buttonRow = createJavaViewerOptionsPanel();
    configureJavaViewerOptionsPanel(buttonRow);
   }
   return buttonRow;
  }
  protected JPanel configureJavaViewerOptionsPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder6");
   panel.setBorder(new TitledBorder("JavaViewer  Options"));
   panel.setBounds(25, 26, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getJavaViewerOptionsField());
   return panel;
  }
  protected JPanel createJavaViewerOptionsPanel()
  {return new JPanel();
  }
  protected JTextField getJavaViewerOptionsField()
  {if (javaViewerOptionsField == null)
   {javaViewerOptionsField = createJavaViewerOptionsField();
    configureJavaViewerOptionsField(javaViewerOptionsField);
   }
   return javaViewerOptionsField;
  }
  protected JTextField configureJavaViewerOptionsField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("JavaViewerOptions");
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   field.addFocusListener(new JavaViewerOptionsFocusListener(this));
   return field;
  }
  protected JTextField createJavaViewerOptionsField()
  {return new JTextField();
  }
  protected static class JavaViewerOptionsFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected JavaViewerOptionsFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onJavaViewerOptionsFocusLost(e);
   }
  }
  protected abstract void onJavaViewerOptionsFocusLost(FocusEvent e);

  protected JLabel getBottomLabel()
  {if (bottomLabel2 == null)
   {bottomLabel2 = createBottomLabel();
    configureBottomLabel(bottomLabel2);
   }
   return bottomLabel2;
  }
  /**
   * Nothing here sets text on this label. Unless a caller sets some, its row is a blank gap of 32
   * px: 22 px plus the 5+5 insets.
   */
  protected JLabel configureBottomLabel(JLabel label)
  {label.setName("Label9");
   label.setBounds(25, 190, 100, 22);
   label.setPreferredSize(new Dimension(100, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createBottomLabel()
  {return new JLabel();
  }

  protected JPanel getAppletViewerProgramPanel()
  {if (appletViewerProgramPanel == null)
   {appletViewerProgramPanel = createAppletViewerProgramPanel();
    configureAppletViewerProgramPanel(appletViewerProgramPanel);
   }
   return appletViewerProgramPanel;
  }
  protected JPanel configureAppletViewerProgramPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder3");
   panel.setBorder(new TitledBorder("AppletViewer Program"));
   panel.setBounds(25, 206, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getAppletViewerField());
   return panel;
  }
  protected JPanel createAppletViewerProgramPanel()
  {return new JPanel();
  }
  protected JTextField getAppletViewerField()
  {if (pathField == null)
   {pathField = createAppletViewerField();
    configureAppletViewerField(pathField);
   }
   return pathField;
  }
  protected JTextField configureAppletViewerField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("AppletViewer");
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   field.addFocusListener(new AppletViewerFocusListener(this));
   return field;
  }
  protected JTextField createAppletViewerField()
  {return new JTextField();
  }
  protected static class AppletViewerFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected AppletViewerFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onAppletViewerFocusLost(e);
   }
  }
  /**
   * Subclass hook for the AppletViewer program field, called on every focus loss.
   */
  protected abstract void onAppletViewerFocusLost(FocusEvent e);

  protected JPanel getAppletViewerOptionsPanel()
  {if (appletViewerOptionsPanel == null)
   {appletViewerOptionsPanel = createAppletViewerOptionsPanel();
    configureAppletViewerOptionsPanel(appletViewerOptionsPanel);
   }
   return appletViewerOptionsPanel;
  }
  protected JPanel configureAppletViewerOptionsPanel(JPanel panel)
  {panel.setDoubleBuffered(false);
   panel.setName("TitledBorder4");
   panel.setBorder(new TitledBorder("AppletViewer  Options"));
   panel.setBounds(25, 206, 412, 60);
   panel.setPreferredSize(new Dimension(412, 60));
   panel.setMinimumSize(panel.getPreferredSize());
   panel.setLayout(null);
   panel.add(getAppletViewerOptionsField());
   return panel;
  }
  protected JPanel createAppletViewerOptionsPanel()
  {return new JPanel();
  }
  protected JTextField getAppletViewerOptionsField()
  {if (appletViewerOptionsField == null)
   {appletViewerOptionsField = createAppletViewerOptionsField();
    configureAppletViewerOptionsField(appletViewerOptionsField);
   }
   return appletViewerOptionsField;
  }
  protected JTextField configureAppletViewerOptionsField(JTextField field)
  {field.setHorizontalAlignment(JTextField.LEFT);
   field.setName("AppletViewerOptions");
   field.setBounds(12, 22, 388, 22);
   field.setPreferredSize(new Dimension(388, 22));
   field.addFocusListener(new AppletViewerOptionsFocusListener(this));
   return field;
  }
  protected JTextField createAppletViewerOptionsField()
  {return new JTextField();
  }
  protected static class AppletViewerOptionsFocusListener extends FocusAdapter
  {private final EditorOptionsPanel panel;
   protected AppletViewerOptionsFocusListener(EditorOptionsPanel panel)
   {this.panel = panel;
   }
   public void focusLost(FocusEvent e)
   {panel.onAppletViewerOptionsFocusLost(e);
   }
  }
  protected abstract void onAppletViewerOptionsFocusLost(FocusEvent e);
 
  protected JLabel getBottomLabelTwo()
  {if (bottomLabelTwo == null)
   {bottomLabelTwo = createBottomLabelTwo();
    configureBottomLabelTwo(bottomLabelTwo);
   }
   return bottomLabelTwo;
  }
  /**
   * Same as the first bottom label: with no text it only takes up a 32 px row between the
   * AppletViewer options and the Default button.
   */
  protected JLabel configureBottomLabelTwo(JLabel label)
  {label.setName("Label10");
   label.setBounds(25, 392, 100, 22);
   label.setPreferredSize(new Dimension(100, 22));
   label.setMinimumSize(label.getPreferredSize());
   return label;
  }
  protected JLabel createBottomLabelTwo()
  {return new JLabel();
  }

  protected JButton getDefaultViewerButton()
  {if (defaultViewerButton == null)
   {defaultViewerButton = createDefaultViewerButton();
    configureDefaultViewerButton(defaultViewerButton);
   }
   return defaultViewerButton;
  }
  protected JButton configureDefaultViewerButton(JButton button)
  {button.setDefaultCapable(false);
   button.setHorizontalTextPosition(SwingConstants.RIGHT);
   button.setName("DefaultViewer");
   button.setText("Default");
   button.setBounds(181, 206, 100, 36);
   button.setPreferredSize(new Dimension(100, 36));
   button.setMinimumSize(button.getPreferredSize());
   button.addActionListener(this.new DefaultViewerButtonListener());
   return button;
  }
  protected JButton createDefaultViewerButton()
  {return new JButton();
  }
  protected class DefaultViewerButtonListener implements ActionListener
  {public void actionPerformed(ActionEvent actionEvent)
   {onDefaultViewerAction(actionEvent);
   }
  }
  /**
   * Subclass hook, run on the Swing event thread each time the viewer Default button is pressed.
   */
  protected abstract void onDefaultViewerAction(ActionEvent actionEvent);

 /**
  * Fills the content panel only on the first call, like the other getters, so buildDebuggerPanel
  * runs once per instance.
  */
 protected JPanel getContentPanel()
  {if (contentPanel == null)
   {contentPanel = createContentPanel();
    buildDebuggerPanel(contentPanel);
   }
   return contentPanel;
  }
 private JList optionList;
 private IdeRGBWhell colorWheel;
 private javax.swing.JButton colorDefaultButton;
 private javax.swing.JPanel javaViewerField;
 private javax.swing.JLabel caretOptionsLabel;
 private javax.swing.JSeparator separator;
 private javax.swing.JLabel hintLabel;
 private javax.swing.JLabel noteLabel;
 private javax.swing.JCheckBox lineNumberingBox;
 private javax.swing.JLabel findWhatLabel;
 private javax.swing.JLabel fontExampleLabel;
 private javax.swing.JLabel browseLabel;
 private IdeSpinButton fontSizeSpinner;
 private javax.swing.JSeparator separatorLine;
 private javax.swing.JCheckBox autoTryCatchBox;
 private IdeSpinButton indentStepSpinner;
 private javax.swing.JScrollPane scrollPane;
 private javax.swing.JLabel fieldLabel;
 private IdeJComboBox fontComboBox;
 private javax.swing.JLabel fontExampleLabel2;
 /**
  * Each component field stays null until its getter first runs. These fields are private, and the
  * getters are the only code here that assigns them.
  */
 private JPanel compilerPanel;
 private JPanel programPanel;
 private javax.swing.JTextField javacField;
 private javax.swing.JLabel javacLabel;
 private javax.swing.JLabel orLabelOne;
 private javax.swing.JLabel javacPathLabel;
 private javax.swing.JLabel orLabelTwo;
 private javax.swing.JLabel javaMainLabel;
 private javax.swing.JLabel orLabelThree;
 private javax.swing.JLabel javawMainLabel;
 private JPanel findPanel2;
 private javax.swing.JTextField findField;
 private javax.swing.JButton closeButton;
 private JPanel bottomPanel;
 private JPanel javaViewerProgramPanel;
 private javax.swing.JTextField findTextField;
 private JPanel buttonRow;
 private javax.swing.JTextField javaViewerOptionsField;
 private javax.swing.JLabel bottomLabel2;
 private JPanel appletViewerProgramPanel;
 private javax.swing.JTextField pathField;
 private JPanel appletViewerOptionsPanel;
 private javax.swing.JTextField appletViewerOptionsField;
 private javax.swing.JLabel bottomLabelTwo;
 private javax.swing.JButton defaultViewerButton;
 private JPanel contentPanel;
 private javax.swing.JCheckBox notifyCaughtCheckBox;
 private javax.swing.JCheckBox checkBox;
 private javax.swing.JPanel classPathPanel;
 private javax.swing.JCheckBox bottomCheckBox;
 private javax.swing.JSeparator middleSeparator;
 private javax.swing.JLabel descriptionLabel;
 private jbc.ide.IdeInternalFrame closeAllDialog;
 private javax.swing.border.EmptyBorder emptyBorder;
 private jbc.ide.IdeInternalFrame findDialog;
 private javax.swing.JPanel javaViewerOptionsPanelTwo;
 private javax.swing.JRadioButton radioButton;
 private javax.swing.JButton closeButton3;
 private javax.swing.JButton applyButton3;
 private javax.swing.JLabel hintLabelFour;
 private javax.swing.JButton cancelButton5;
 private javax.swing.JSeparator lineSeparator;
 private javax.swing.JMenuItem menuItem2;
}
