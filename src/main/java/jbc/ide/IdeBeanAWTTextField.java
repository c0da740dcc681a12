package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

public class IdeBeanAWTTextField extends IdeBean {

  static Class textFieldClass;

  /**
   Create a new IdeObj for TextField
   */
  public IdeBeanAWTTextField() {
    super();
    // The class is resolved by name only on first construction and cached for every later
    // instance.
    setGuiClass(textFieldClass == null ? (textFieldClass = classForName("java.awt.TextField")) : textFieldClass);
    setWidth(100);
    setHeight(22);

    createNamedElement("caretPosition");
    createNamedElement("columns");
    createNamedElement("selectionEnd");
    createNamedElement("selectionStart");
  }

  public String getDefaultName() {
    return "AwtTextField";
  }

  /**
   Return the icon for this bean
   */
  public ImageIcon getImageIcon32() {
    if( icon == null ) {
      icon = loadImageIcon("jbc/ide/images/IdeBeanJTextField.gif");
    }
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if( disabledIcon == null ) {
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJTextField16.gif");
    }
    return disabledIcon;
  }

  /**
   Create the GUI component.
   <p>
   A plain JTextField is used, without a surrounding pane.
   */
  public boolean createGuiComponent() {
    // Clearing the pane places the text field directly, with no scroll pane around it.
    setGuiComponentPane(null);
    setGuiComponent(new JTextField());
    return super.createGuiComponent();
  }

  /** From a string return a Class object */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      // Rethrown as an unchecked error so callers need not handle ClassNotFoundException.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
