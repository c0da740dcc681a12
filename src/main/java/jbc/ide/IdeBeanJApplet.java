/*
 * Models a JApplet in the designer, using a bordered JRootPane as its preview, and emits code that
 * attaches children to the applet. Children are routed by type in two matching places:
 * generateAddChild writes source text and addGuiComponent updates the live preview. In both, a
 * JMenuBar goes to the menu bar slot, a JToolBar goes to the content pane at its stored region,
 * and anything else goes to the content pane at CENTER. createGuiComponent must run before
 * addGuiComponent, because the latter casts the master component to JRootPane.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 IDE element for JApplet.
 */
public class IdeBeanJApplet extends IdeBean {

  /**
   * Class objects resolved lazily by classForName on first use, then reused by every instance
   * instead of being looked up again.
   */
  static Class jAppletClass;
  static Class jMenuBarClass;
  static Class jToolBarClass;

  public IdeBeanJApplet() {
    super();
    setGuiClass(jAppletClass == null ? (jAppletClass = classForName("javax.swing.JApplet")) : jAppletClass);
    setWidth(250);
    setHeight(180);
  }

  /**
   * JApplet is a top-level container rather than a JComponent, so this bean reports false.
   */
  public boolean isJComponent() {
    return false;
  }

  public void setPropertyValue(String name, Object value) {
    if( name.equals("title") ) {
    }

    super.setPropertyValue(name, value);
  }

  public boolean generatePropertyCode(PropertyValue property, StringBuffer str, boolean convert) {
    return super.generatePropertyCode(property, str, convert);
  }

  public void generateCode(StringBuffer str, boolean convert) {
    super.generateCode(str, convert);
  }

  public void generateAddChild(StringBuffer str, IdeObj child, boolean convert) {
    // The region value is inserted verbatim as the second argument of the generated add call for
    // tool bars; the other two branches ignore it.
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
    // A child that is not a component has no Swing counterpart to attach, so it is skipped.
    if( !child.isComponent() ) {
      return;
    }
    Component childComp = child.getMasterGuiComponent();

    JRootPane rootPane = (JRootPane)getMasterGuiComponent();

    if( (jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass).isAssignableFrom(child.getGuiClass()) ) {
      // The menu bar is kept as the first child
      boolean flag = isRcvEnable();
      // The isRcvEnable flag is cleared while the menu bar is moved to index 0 and then restored
      // to its previous value, so the reorder happens with that flag off.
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

  public boolean createGuiComponent() {
    setGuiComponentPane(null);
    JRootPane rootPane = new JRootPane();
    LineBorder line = new LineBorder(Color.white, 1, false);
    // CompoundBorder takes the root pane's existing border as the outside and a 1-pixel white line
    // as the inside; the next wrap repeats this, placing a 14-pixel colored line innermost.
    CompoundBorder compound = new CompoundBorder(rootPane.getBorder(), line);
    rootPane.setBorder(compound);
    Color color = new Color(0x7C, 0x7C, 0xB4);
    line = new LineBorder(color, 14, false);
    compound = new CompoundBorder(rootPane.getBorder(), line);
    rootPane.setBorder(compound);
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
      // Turns the checked ClassNotFoundException into an unchecked error, so the lazy field
      // initialisers can call this inline.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
