/*
 * Models a JComboBox whose preview is shown holding one placeholder item. A selectedIndex element
 * is created each time the GUI class is set, yet no code is generated for any property whose name
 * starts with selectedIndex.
 */
package jbc.ide;

import javax.swing.JComboBox;

/**
 IdeObj for JComboBox
 */
public class IdeBeanJComboBox extends IdeBean {

  static Class jComboBoxClass;

  /**
   Create an IdeObj for JComboBox
   */
  public IdeBeanJComboBox() {
    super();
    setGuiClass(jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass);
    setWidth(100);
    setHeight(22);
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
    createNamedElement("selectedIndex");
  }

  public boolean generatePropertyCode(PropertyValue property, StringBuffer str, boolean convert) {
    boolean flag;
    String name = property.getPropertyName();
    // A property name beginning with selectedIndex yields false with nothing appended; every other
    // property goes to the default generator.
    if( !name.startsWith("selectedIndex") ) {
      flag = super.generatePropertyCode(property, str, convert);
    }
    else {
      flag = false;
    }
    return flag;
  }

  public boolean createGuiComponent() {
    setGuiComponentPane(null);
    JComboBox box = new JComboBox();
    setGuiComponent(box);
    // The placeholder entry keeps the preview from showing an empty box.
    box.addItem("Item");
    box.setMaximumRowCount(10);
    return super.createGuiComponent();
  }

  /** From a string return a Class object */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
