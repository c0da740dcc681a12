/*
 * Models a JEditorPane whose preview sits in a JScrollPane. The superclass builds the editor, this
 * class then wraps it, and getGuiPaneClassName reports JScrollPane as the pane type. Setting the
 * GUI class also stores both scroll bar policies as ALWAYS.
 */
package jbc.ide;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 Markup holder for JEditorPane.
 <p>
 Adds a JScrollPane around JEditorPane.
 */
public class IdeBeanJEditorPane extends IdeBean {

  static Class jEditorPaneClass;
  static Class jScrollPaneClass;

  public IdeBeanJEditorPane() {
    super();
    setGuiClass(jEditorPaneClass == null ? (jEditorPaneClass = classForName("javax.swing.JEditorPane")) : jEditorPaneClass);
    setWidth(50);
    setHeight(50);
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
    // The policies are stored as Integer property values under Ide- names, next to the bean's
    // ordinary properties.
    setPropertyValue("Ide-HorizontalScrollBarPolicy", new Integer(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
    setPropertyValue("Ide-VerticalScrollBarPolicy", new Integer(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS));
  }

  public String getGuiPaneClassName() {
    return (jScrollPaneClass == null ? (jScrollPaneClass = classForName("javax.swing.JScrollPane")) : jScrollPaneClass).getName();
  }

  public boolean createGuiComponent() {
    // If the superclass fails to build the editor, no scroll pane is created and false is
    // returned.
    if( !super.createGuiComponent() ) {
      return false;
    }
    // Add a JScrollPane.
    JScrollPane pane = new JScrollPane();
    setGuiComponentPane(pane);
    JEditorPane comp = (JEditorPane)getGuiComponent();
    pane.setViewportView(comp);
    // The editor is registered again after the pane is installed and the editor is placed in its
    // viewport.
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
