package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JRootPane;

/**
 Markup holder for JWindow.
 <p>
 A window has no title bar, so the design view is a plain JRootPane. It holds tool bars but no
 menu bar.
 */
public class IdeBeanJWindow extends IdeBean {

  static Class jWindowClass;
  static Class jToolBarClass;

  /**
   Create an IdeBean for JWindow
   */
  public IdeBeanJWindow() {
    super();
    setGuiClass(jWindowClass == null ? (jWindowClass = classForName("javax.swing.JWindow")) : jWindowClass);
    setWidth(250);
    setHeight(180);
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
  }

  public boolean isJComponent() {
    return false;
  }

  public void generateAddChild(StringBuffer str, IdeObj child, boolean convert) {
    String region = child.getPropertyValueString("Ide-Region", true);
    // A tool bar goes to its Ide-Region, and anything else goes to CENTER.
    if( (jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).isAssignableFrom(child.getGuiClass()) ) {
      str.append("self.getContentPane().add(get_");
      str.append(child.getScrollPaneComponentName());
      str.append("(),");
      str.append(region);
      str.append(");");
    }
    else {
      str.append("self.getContentPane().add(get_");
      str.append(child.getScrollPaneComponentName());
      str.append("(),java.awt.BorderLayout.CENTER);");
    }
    newLine(str);
  }

  public void addGuiComponent(IdeObj child) {
    if( !child.isComponent() ) {
      return;
    }
    Component childComp = child.getMasterGuiComponent();

    // Null only when no master component exists yet; then the child is not placed.
    JRootPane rootPane = (JRootPane)getMasterGuiComponent();
    if( rootPane == null ) {
      return;
    }

    if( (jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).isAssignableFrom(child.getGuiClass()) ) {
      rootPane.getContentPane().add(childComp, child.getRegionString());
    }
    else {
      rootPane.getContentPane().add(childComp, BorderLayout.CENTER);
    }
  }

  public boolean createGuiComponent() {
    JRootPane rootPane = new JRootPane();

    rootPane.setContentPane(createContentPane());
    setGuiComponent(rootPane);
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
