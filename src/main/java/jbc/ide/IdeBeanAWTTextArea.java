package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class IdeBeanAWTTextArea extends IdeBean {

  static Class textAreaClass;

  /**
   Create a new IdeObj for TextArea
   */
  public IdeBeanAWTTextArea() {
    super();
    // The GUI class is looked up by name once and cached in the static field, so later instances
    // reuse the same Class object.
    setGuiClass(textAreaClass == null ? (textAreaClass = classForName("java.awt.TextArea")) : textAreaClass);
    setWidth(50);
    setHeight(50);

    createNamedElement("caretPosition");
    createNamedElement("columns");
    createNamedElement("selectionEnd");
    createNamedElement("selectionStart");
  }

  public String getDefaultName() {
    return "AwtTextArea";
  }

  /**
   Return the icon for this bean
   */
  public ImageIcon getImageIcon32() {
    if( icon == null ) {
      icon = loadImageIcon("jbc/ide/images/IdeBeanJTextArea.gif");
    }
    return icon;
  }

  /**
   Return the small icon for this bean
   */
  public ImageIcon getImageIcon16() {
    if( disabledIcon == null ) {
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJTextArea16.gif");
    }
    return disabledIcon;
  }

  /**
   Create the GUI component.
   <p>
   A JTextArea is created and placed inside a JScrollPane
   that always shows both scroll bars.
   */
  public boolean createGuiComponent() {
    JScrollPane pane = new JScrollPane();
    pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    setGuiComponentPane(pane);
    JTextArea area = new JTextArea();
    pane.setViewportView(area);
    setGuiComponent(area);
    return super.createGuiComponent();
  }

  /** From a string return a Class object */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      // Converts the checked lookup failure into an unchecked error, so the constructor needs no
      // throws clause.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
