/*
 * Describes an AWT scrollbar bean. Its declared GUI class is java.awt.Scrollbar, and the editor
 * shows a Swing JScrollBar whose direction follows the "orientation" property. Icons for both
 * directions are loaded on first request into static fields shared by every instance, and each
 * getter picks one by the current orientation. Setting orientation queues a "ChangeImage" property
 * change on the event thread. The horizontal and vertical subclasses preset the orientation.
 */
package jbc.ide;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

public class IdeBeanAWTScrollBar extends IdeBean
{
  public IdeBeanAWTScrollBar() {
    // Set the GUI class.
    setGuiClass(scrollbarClass == null ? (scrollbarClass = classForName("java.awt.Scrollbar")) : scrollbarClass);
  }

  public String getDefaultName() {
    return "AwtScrollBar";
  }

  private static ImageIcon verticalImageIcon = null;
  private static ImageIcon horizontalImageIcon = null;
  private static ImageIcon verticalImageIcon16 = null;
  private static ImageIcon horizontalImageIcon16 = null;

  public ImageIcon getImageIcon32() {
    // Each icon is loaded once and then reused, since the static fields are filled only while they
    // are null.
    if (verticalImageIcon == null) {
      // Resources come from the system class loader. A missing image falls back to
      // the superclass getter of the same size.
      URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJScrollBarV.gif");
      if (url != null)
        verticalImageIcon = new ImageIcon(url);
      else
        verticalImageIcon = super.getImageIcon32();
    }
    if (horizontalImageIcon == null) {
      URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJScrollBarH.gif");
      if (url != null)
        horizontalImageIcon = new ImageIcon(url);
      else
        horizontalImageIcon = super.getImageIcon32();
    }
    // The orientation property must already hold an Integer. HORIZONTAL picks the horizontal icon,
    // and any other value, such as VERTICAL, picks the vertical one.
    Integer i = (Integer) this.getPropertyValue("orientation");
    return (i.intValue() == JScrollBar.HORIZONTAL) ? horizontalImageIcon : verticalImageIcon;
  }

  public ImageIcon getImageIcon16() {
    if (verticalImageIcon16 == null) {
      URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJScrollBarV16.gif");
      if (url != null)
        verticalImageIcon16 = new ImageIcon(url);
      else
        verticalImageIcon16 = super.getImageIcon16();
    }
    if (horizontalImageIcon16 == null) {
      URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJScrollBarH16.gif");
      if (url != null)
        horizontalImageIcon16 = new ImageIcon(url);
      else
        horizontalImageIcon16 = super.getImageIcon16();
    }
    Integer i = (Integer) this.getPropertyValue("orientation");
    return (i.intValue() == JScrollBar.HORIZONTAL) ? horizontalImageIcon16 : verticalImageIcon16;
  }

  public void setPropertyValue(String name,Object value) {
     // The new value is stored first, so the listener that runs later on the event thread sees the
     // updated orientation.
     super.setPropertyValue(name,value);
     if (name.equals("orientation")) {
        // Let listeners refresh the orientation-dependent icon.
        SwingUtilities.invokeLater(
          new Runnable() {
            public void run() {
              // The old value false and the new value true differ, so the change event is not
              // dropped as a no-op.
              firePropertyChange("ChangeImage",false,true);
            }
          });
     }
  }

  public boolean createGuiComponent() {
    setGuiComponentPane(null);
    // Now create the gui component.
    JScrollBar gc = new JScrollBar();
    setGuiComponent(gc);
    // The value is compared with JScrollBar.HORIZONTAL, which equals the
    // java.awt.Scrollbar.HORIZONTAL that the horizontal subclass stores. Any other value gives a
    // vertical bar.
    if (((Integer) getPropertyValue("orientation")).intValue() == JScrollBar.HORIZONTAL)
      gc.setOrientation(JScrollBar.HORIZONTAL);
    else
      gc.setOrientation(JScrollBar.VERTICAL);
    return super.createGuiComponent();
  }

  /* package */ static Class scrollbarClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
