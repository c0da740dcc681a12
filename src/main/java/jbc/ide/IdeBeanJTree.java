package jbc.ide;

import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 Markup holder for JTree.
 <p>
 Adds a JScrollPane around JTree.
 */
public class IdeBeanJTree extends IdeBean {

  static Class jTreeClass;
  static Class jScrollPaneClass;

  public IdeBeanJTree() {
    super();
    setGuiClass(jTreeClass == null ? (jTreeClass = classForName("javax.swing.JTree")) : jTreeClass);
    setWidth(50);
    setHeight(50);
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
    // Stored as properties on every setGuiClass call: the scroll bars show as needed.
    setPropertyValue("Ide-HorizontalScrollBarPolicy", new Integer(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
    setPropertyValue("Ide-VerticalScrollBarPolicy", new Integer(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED));
  }

  /**
   * Generated code uses JScrollPane as the pane class.
   */
  public String getGuiPaneClassName() {
    return (jScrollPaneClass == null ? (jScrollPaneClass = classForName("javax.swing.JScrollPane")) : jScrollPaneClass).getName();
  }

  public boolean createGuiComponent() {
    // The superclass builds the tree first, with JTree's sample model; if that fails, no scroll
    // pane is added.
    if( !super.createGuiComponent() ) {
      return false;
    }
    // Add a JScrollPane.
    JScrollPane pane = new JScrollPane();
    setGuiComponentPane(pane);
    JTree comp = (JTree)getGuiComponent();
    pane.setViewportView(comp);
    setGuiComponent(comp);
    return true;
  }

  /** From a string return a Class object. */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
