package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.UIManager;

// AWT frame bean.
// Edited as a JInternalFrame, or as a plain JRootPane when the frame is undecorated.
 
public class IdeBeanAWTFrame extends IdeBean {
  /**
   * The GUI class is java.awt.Frame, looked up once and cached in frameClass. It starts at 250 by
   * 180.
   */
  public IdeBeanAWTFrame() {
    // Set the GUI class.
    setGuiClass(frameClass == null ? (frameClass =
        classForName("java.awt.Frame")) : frameClass);

    // Set the default size.
    setWidth(250);
    setHeight(180);

    // The title defaults to the bean's default name.
    setPropertyValue("title", getDefaultName());
  }

  public String getDefaultName() {
    return "AwtFrame";
  }
  
  public boolean isJComponent() {
    return false;
  }
  
  // return the images appropriate for you.
  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJFrame.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJFrame16.gif");
    return disabledIcon;
  }

  // Applies title, icon and undecorated changes to the live component.
  public void setPropertyValue(String name,Object value) {
    // The title is applied only when it is not null. In the undecorated form there is no title
    // bar, so the value is only stored.
    if (name.equals("title") && value != null) {
      // Only the decorated form has a title bar.
      JInternalFrame f = getMasterGuiComponent() instanceof JInternalFrame
          ? (JInternalFrame) getMasterGuiComponent() : null;
      if (f != null)
        f.setTitle(value.toString());
    }
    if (name.equals("iconImage")) {
      JInternalFrame f = getMasterGuiComponent() instanceof JInternalFrame
          ? (JInternalFrame) getMasterGuiComponent() : null;
      ResourceImageIcon src = new ResourceImageIcon(""+value);
      if (f != null) {
        // Source kind 0 falls back to the look and feel's default internal frame icon rather than
        // loading an image.
        if (src.getSourceKind() == 0)
          f.setFrameIcon(UIManager.getIcon("InternalFrame.icon"));
        else
          f.setFrameIcon(src.loadIcon());
      }
    }
    // Handle all properties here.
    super.setPropertyValue(name,value);
    // undecorated requires a new gui object.
    if (name.equals("undecorated")) {
      // super.setPropertyValue has already stored the new undecorated value, so a component built
      // from here on takes the matching form. With no component yet, nothing needs replacing.
      if (getMasterGuiComponent() != null) {     
        getOwner().onObjectAdded(this);
        // replace the component in the child hierachy.
        getOwner().onObjectRemoved(this);
      }
    }
  }

  // Called to generate the code that constructs a new instance of this object.
  public void generateCreateInstanceCode(StringBuffer sb) {
    // Emits an anonymous subclass that overrides show(). The size is read before the first
    // super.show() and set again after it, so the designed size survives the first show. Later
    // calls only delegate.
    sb.append("return new "+getGuiClassName()+"()"); startBracket(sb);
    
    // Keep the frame's size when it is shown the first time.
    sb.append("java.awt.Dimension size = null;"); newLine(sb);
    sb.append("public void show()"); startBracket(sb);
    sb.append("if (size == null) // If first time shown, adjust size"); startBracket(sb);
      sb.append("size = getSize();"); newLine(sb);
      sb.append("super.show();");     newLine(sb);
      sb.append("setSize(size);");    newLine(sb);
      sb.append("return;");           endBracket(sb," /* End if */");
    sb.append("super.show();");       newLine(sb);
    endBracket(sb," /* End of Method: show */");
    // The trailing ";" ends the return statement that holds the anonymous class body.
    endBracket(sb,"; /* End of Class: "+getGuiClassName()+" */");
  }

  // called to generate the code that adds a child bean to the GUI hierarchy.
  public void generateAddChild(StringBuffer sb,IdeObj child,boolean config) {
    child.getPropertyValueString("Ide-Region",true);
    Class menuBarClass = awtMenuBarClass;
    if (menuBarClass == null) {
      menuBarClass = awtMenuBarClass = classForName("java.awt.MenuBar");
    }     
      
    // MenuBar children are attached with setMenuBar, all others with add. A child named awtMenuBar
    // gives "self.setMenuBar(get_awtMenuBar());".
    if (menuBarClass.isAssignableFrom(child.getGuiClass())) {
      // Template is:  self.setMenuBar(get_awtMenuBar());
      sb.append("self.setMenuBar(get_"+child.getScrollPaneComponentName()+"());");
    }
    else { 
      sb.append("self.add(get_"+child.getScrollPaneComponentName()+"());");
    }
    newLine(sb);
  } 
  
  public void addGuiComponent(IdeObj child) {
    Component ccomp = child.getMasterGuiComponent();
    JRootPane cont = findRootPane();
    // findRootPane gives null only when there is no master component yet. In that case the child
    // is not attached.
    if (cont == null)
      return;
    Class menuBarClass = awtMenuBarClass;
    if (menuBarClass == null) {
      menuBarClass = awtMenuBarClass = classForName("java.awt.MenuBar");
    }     
      
    if (menuBarClass.isAssignableFrom(child.getGuiClass())) {
      // Force the menu bar to be at position 0.
      boolean enable = isRcvEnable();
      setRcvEnable(false);
      if (getChildPosition(child) != 0)
        moveChild(child,0);
      setRcvEnable(enable);
      // The cast requires the edited component of a MenuBar child to be a JMenuBar.
      cont.setJMenuBar((JMenuBar) ccomp);
    } 
    else if (child.isComponent()) {
      // Every other component goes to CENTER. BorderLayout lays out only the last component added
      // there.
      cont.getContentPane().add(ccomp,BorderLayout.CENTER);
    }
  }
  
  /**
   * Any master component that is not a JInternalFrame is cast to JRootPane, and a null component
   * gives null.
   */
  private JRootPane findRootPane(){
    // Root pane of the internal frame, or the undecorated root pane itself.
    JRootPane rp = null;
    if (getMasterGuiComponent() instanceof JInternalFrame) {
      rp = ((JInternalFrame) getMasterGuiComponent()).getRootPane();
    }
    else {
      rp = (JRootPane) getMasterGuiComponent();
    }
    return rp;
  }
  
  /**
   * The content pane is installed before super.createGuiComponent runs.
   */
  private boolean createUndecoratedComponent() {
    // An undecorated frame is shown as a plain JRootPane.
    JRootPane gc = new JRootPane();
    gc.setContentPane(this.createContentPane());
    setGuiComponent(gc);
    return super.createGuiComponent();
  }

  private boolean createDecoratedComponent() {
    setGuiComponentPane(null);
    // Now create the gui component.
    JInternalFrame gc = new JInternalFrame();
    Object t = getPropertyValue("title");
    if (t != null)
      gc.setTitle(t.toString());
    Object o = getPropertyValue("iconImage");
    if (o != null) {
      ResourceImageIcon src = new ResourceImageIcon(o.toString());
      if (src.getSourceKind() == 0)
        gc.setFrameIcon(UIManager.getIcon("InternalFrame.icon"));
      else
        gc.setFrameIcon(src.loadIcon());
     }
    // The decorated form enables every title bar control.
    gc.setResizable(true);
    gc.setIconifiable(true);
    gc.setMaximizable(true);
    gc.setClosable(true);
    gc.setContentPane(this.createContentPane());
    setGuiComponent(gc);
    return super.createGuiComponent();
  }

  public boolean createGuiComponent() {
    // If undecorated then use a component which contains a plain JRootPane,
    // otherwise use an JInternalFrame.
    Object value = getPropertyValue("undecorated");
    // Only a Boolean true selects the undecorated form. Null or any other value gives the internal
    // frame.
    if (value instanceof Boolean && ((Boolean) value).booleanValue()) { 
      return this.createUndecoratedComponent();
    }
    else
      return this.createDecoratedComponent();   
  }

  /* package  */ static Class frameClass;
  /* package  */ static Class awtMenuBarClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      // A missing class becomes an Error, so the static lookups need no checked exception
      // handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
