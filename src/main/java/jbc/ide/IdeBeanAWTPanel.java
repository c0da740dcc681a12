/*
 * Describes an AWT panel bean. Its declared GUI class is java.awt.Panel, and the editor shows a
 * Swing JPanel. The background starts out as the background reported by a freshly created AWT
 * Panel.
 */
package jbc.ide;

import java.awt.Panel;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class IdeBeanAWTPanel extends IdeBean {
  public IdeBeanAWTPanel() {
    setGuiClass(panelClass == null ? (panelClass = classForName("java.awt.Panel")) : panelClass);
    setWidth(50);
    setHeight(50);
    // Use the background color of a default AWT panel.
    Panel p = new Panel();
    // The same background value is stored both as an internal entry and as the property value, so
    // the two start out equal.
    this.setIntEntryValue("background", p.getBackground());
    this.setPropertyValue("background", p.getBackground());
  }

  public String getDefaultName() {
    return "AwtPanel";
  }

   // return the images appropriate for you.
  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJPanel.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJPanel16.gif");
    return disabledIcon;
  }

  public boolean createGuiComponent() {
    // Now create the gui component.
    setGuiComponentPane(null);
    // The JPanel is set with no wrapping pane, because the pane is cleared just before.
    setGuiComponent(new JPanel());
    return super.createGuiComponent();
  }
  /* package */ static Class panelClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
