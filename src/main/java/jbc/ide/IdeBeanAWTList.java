/*
 * Describes an AWT list bean. Its declared GUI class is java.awt.List, while the editor shows a
 * Swing JList of sample items inside a JScrollPane. The constructor records the class and the
 * default size, and createGuiComponent builds the live component before handing over to the
 * superclass.
 */
package jbc.ide;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class IdeBeanAWTList extends IdeBean {
  public String getDefaultName() {
    return "AwtList";
  }


  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJList.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJList16.gif");
    return disabledIcon;
  }

  public IdeBeanAWTList() {
    // The class object is looked up on first construction and kept in the static listClass field,
    // which later instances reuse.
    setGuiClass(listClass == null ? listClass =
        classForName("java.awt.List") : listClass);
    // Set the default width and height of a list
    setWidth(50);
    setHeight(50);
    createNamedElement("multipleSelections");
  }

  public boolean createGuiComponent() {
    // Get our JScrollPane and put a JList inside.
    JScrollPane sp = new JScrollPane();
    // The scroll pane becomes the component pane, and the JList inside it becomes the GUI
    // component.
    setGuiComponentPane(sp);

    // Fill the model with sample items.
    DefaultListModel model = new DefaultListModel();
    // Adds twenty entries, "Item 0" through "Item 19".
    for(int i = 0; i < 20; i++)
      model.addElement("Item "+i);
    // create the list
    JList gc = new JList(model);
    // Preselects the second entry, "Item 1".
    gc.setSelectedIndex(1);
    sp.setViewportView(gc);
    setGuiComponent(gc);
    return super.createGuiComponent();
  }

  /* package */ static Class listClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      // A missing class becomes an unchecked NoClassDefFoundError with the same message, so
      // callers need no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
