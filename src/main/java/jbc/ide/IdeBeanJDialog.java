/*
 * Models a JDialog in the designer. The preview is a closable, resizable JInternalFrame, or a bare
 * JRootPane when the undecorated property is Boolean true, and createGuiComponent picks between
 * the two. Children are routed by type both in generated source and in the live preview. A
 * JMenuBar goes to the menu bar slot, a JToolBar to its stored region, and all others to the
 * content pane at CENTER. The preview reaches the root pane through findRootPane, which handles
 * either form.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 Markup holder for JDialog.
 */
public class IdeBeanJDialog extends IdeBean {

  /**
   * Class objects resolved lazily by classForName and shared by all instances.
   */
  static Class jDialogClass;
  static Class jMenuBarClass;
  static Class jToolBarClass;

  /**
   Create an IdeBean for JDialog
   */
  public IdeBeanJDialog() {
    super();
    setGuiClass(jDialogClass == null ? (jDialogClass = classForName("javax.swing.JDialog")) : jDialogClass);
    setWidth(250);
    setHeight(180);
    // Gives each new dialog a default title.
    setPropertyValue("title", "Title");
  }

  public void setGuiClass(Class type) {
    super.setGuiClass(type);
  }

  public boolean isJComponent() {
    return false;
  }

  public void setPropertyValue(String name, Object value) {
    // When the preview is an internal frame, a non-null title is pushed to it at once, before the
    // superclass stores the value; an undecorated root pane has no title to update.
    if( name.equals("title") && value != null && getMasterGuiComponent() instanceof JInternalFrame ) {
      JInternalFrame frame = (JInternalFrame)getMasterGuiComponent();
      if( frame != null ) {
        frame.setTitle(value.toString());
      }
    }

    super.setPropertyValue(name, value);

    // Reacts only once a GUI component exists, and only after the superclass has stored the new
    // value.
    if( name.equals("undecorated") && getMasterGuiComponent() != null ) {
      // Recreate the GUI component, decorated or not
      getOwner().onObjectAdded(this);
      getOwner().onObjectRemoved(this);
    }
  }

  public void generateAddChild(StringBuffer str, IdeObj child, boolean convert) {
    // The region is inserted verbatim as the add call's second argument for tool bars only.
    String region = child.getPropertyValueString("Ide-Region", true);
    if( (jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass).isAssignableFrom(child.getGuiClass()) ) {
      str.append("self.setJMenuBar(get_");
      str.append(child.getScrollPaneComponentName());
      str.append("());");
    }
    else if( (jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).isAssignableFrom(child.getGuiClass()) ) {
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

    // findRootPane gives null while no master component exists, and in that case the child is not
    // attached.
    JRootPane rootPane = findRootPane();
    if( rootPane == null ) {
      return;
    }

    if( (jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass).isAssignableFrom(child.getGuiClass()) ) {
      // The menu bar is kept as the first child
      boolean flag = isRcvEnable();
      // The isRcvEnable flag is cleared during the move to index 0 and then restored to its prior
      // value.
      setRcvEnable(false);
      if( getChildPosition(child) != 0 ) {
        moveChild(child, 0);
      }
      setRcvEnable(flag);
      rootPane.setJMenuBar((JMenuBar)childComp);
    }
    else if( (jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).isAssignableFrom(child.getGuiClass()) ) {
      rootPane.getContentPane().add(childComp, child.getRegionString());
    }
    else {
      rootPane.getContentPane().add(childComp, BorderLayout.CENTER);
    }
  }

  private JRootPane findRootPane() {
    JRootPane rootPane = null;
    // An internal frame wraps its own root pane, which getRootPane returns; in any other case the
    // master itself is cast to JRootPane, and a null master gives null.
    if( getMasterGuiComponent() instanceof JInternalFrame ) {
      rootPane = ((JInternalFrame)getMasterGuiComponent()).getRootPane();
    }
    else {
      rootPane = (JRootPane)getMasterGuiComponent();
    }

    return rootPane;
  }

  private boolean createUndecoratedGuiComponent() {
    JRootPane rootPane = new JRootPane();

    rootPane.setContentPane(createContentPane());
    setGuiComponent(rootPane);

    return super.createGuiComponent();
  }

  private boolean createInternalFrameGuiComponent() {
    // The internal frame is used directly, with no surrounding pane.
    setGuiComponentPane(null);

    JInternalFrame dialog = new JInternalFrame();
    Object value = getPropertyValue("title");
    if( value != null ) {
      dialog.setTitle(value.toString());
    }
    value = getPropertyValue("iconImage");
    if( value != null ) {
      ResourceImageIcon image = new ResourceImageIcon(value.toString());
      // A source kind of 0 falls back to the look-and-feel's InternalFrame.icon instead of loading
      // the image.
      if( image.getSourceKind() == 0 ) {
        dialog.setFrameIcon(UIManager.getIcon("InternalFrame.icon"));
      }
      else {
        dialog.setFrameIcon(image.loadIcon());
      }
    }
    dialog.setResizable(true);
    dialog.setIconifiable(false);
    dialog.setMaximizable(false);
    dialog.setClosable(true);

    dialog.setContentPane(createContentPane());
    setGuiComponent(dialog);
    return super.createGuiComponent();
  }

  public boolean createGuiComponent() {
    Object value = getPropertyValue("undecorated");
    // Only a Boolean true selects the undecorated form; null, false or a value of another type
    // gives the internal frame.
    if( value instanceof Boolean && ((Boolean)value).booleanValue() ) {
      return createUndecoratedGuiComponent();
    }

    return createInternalFrameGuiComponent();
  }

  /** From a string return a Class object */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch( ClassNotFoundException ex ) {
      // Converts the checked exception so that the inline lazy initialisers need no try block.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
