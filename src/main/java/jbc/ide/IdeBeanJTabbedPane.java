/*
 * Design-time bean for a Swing tabbed pane. Each child becomes a tab at its GUI position, with
 * title, icon, colours and enabled state taken from the child. addGuiComponent applies these to
 * the live pane, and generateAddChild writes matching insertTab and setter calls. The live pane is
 * a PlaceholderTabbedPane, which paints a notice while it has no components.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class IdeBeanJTabbedPane extends IdeBean
{
  static Class tabbedPaneClass;

  public IdeBeanJTabbedPane()
  {
    setGuiClass(tabbedPaneClass  == null ? (tabbedPaneClass  = classForName("javax.swing.JTabbedPane"))
                                   : tabbedPaneClass);
    setWidth(50);
    setHeight(50);
  }

  public void setGuiClass(Class clazz)
  {
    super.setGuiClass(clazz);
    createNamedElement("selectedIndex");
  }

  public void generateAddChild(StringBuffer buffer, IdeObj child, boolean local)
  {
    int position = getChildGuiPosition(child);
    String title = child.getTabbedTitle();
    // escape the title for the generated string literal
    title = title.replace("\\", "\\\\").replace("\"", "\\\"");
    // Property strings are pasted verbatim as code expressions; a missing image becomes the
    // literal null.
    String image = child.getPropertyString("Ide-TabbedImage");
    if(image == null)
      image = "null";

    // Local mode looks the title up under the key <name>_tabbedTitle, uses the escaped title as
    // fallback, and passes a null tooltip. Otherwise the title is a literal and the tooltip is
    // read through the child's generated getter.
    if (local)
    {
      String idTitle = "\""+child.getName() + "_tabbedTitle\"";
      String enTitle = "\""+title+"\"";

      buffer.append("self.insertTab(getLocalizeString("+idTitle+","+enTitle+"),"+
                    image+
                    ",get_"+child.getScrollPaneComponentName()+"()"+
                    ",null,"+
                    position+
                    ");");
    }
    else
    {
      buffer.append("self.insertTab(\""+title+"\","+
                    image+
                    ",get_"+child.getScrollPaneComponentName()+"()"+
                    ",get_"+child.getName()+"().getToolTipText()"+","+
                    position+
                    ");");
    }
    newLine(buffer);

    // Each optional setter is written only when its property string exists, and it uses the same
    // position as insertTab.
    String disabledImage = child.getPropertyString("Ide-TabbedDisabledImage");
    if (disabledImage != null)
    {
      buffer.append("self.setDisabledIconAt("+position+","+disabledImage+");");
      newLine(buffer);
    }

    String background = child.getPropertyString("Ide-TabbedBackground");
    if (background != null)
    {
      buffer.append("self.setBackgroundAt("+position+","+background+");");
      newLine(buffer);
    }
    String foreground = child.getPropertyString("Ide-TabbedForeground");
    if (foreground != null)
    {
      buffer.append("self.setForegroundAt("+position+","+foreground+");");
      newLine(buffer);
    }
    String enabled = child.getPropertyString("Ide-TabbedEnabled");
    if (enabled != null)
    {
      buffer.append("self.setEnabledAt("+position+","+enabled+");");
      newLine(buffer);
    }
  }

  public void addGuiComponent(IdeObj child)
  {
    if (child.isComponent() == false) return;
    Component comp = child.getMasterGuiComponent();
    int position = getChildGuiPosition(child);
    String title = child.getTabbedTitle();
    Icon    image = child.getTabbedImage();

    // The live tab never gets a tooltip, unlike the non-local generated code.
    String tip = null;

    Icon  disImage = child.getTabbedDisabledImage();
    Color background = child.getTabbedBackground();
    Color foreground = child.getTabbedForeground();
    boolean enabled = child.isTabbedEnabled();

    JTabbedPane pane = (JTabbedPane)getMasterGuiComponent();

    // The per-tab setters must follow insertTab because they address the tab by the index it has
    // just been given.
    pane.insertTab(title, image, comp, tip, position);

    pane.setDisabledIconAt(position, disImage);
    pane.setBackgroundAt(position, background);
    pane.setForegroundAt(position, foreground);
    pane.setEnabledAt(position, enabled);

    pane.doLayout();
  }

  public boolean createGuiComponent()
  {
    setGuiComponentPane(null); // a tabbed pane does not need one
    setGuiComponent(new PlaceholderTabbedPane(this)); // paints a placeholder while empty
    boolean b = super.createGuiComponent();
    return b;
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static class PlaceholderTabbedPane extends JTabbedPane
  {
    private final IdeBeanJTabbedPane pane;

    PlaceholderTabbedPane(IdeBeanJTabbedPane pane)
    {
      this.pane = pane;
    }

    public void paint(Graphics g)
    {
      super.paint(g);
      // The notice is drawn only while the pane has no child components.
      if (getComponentCount() != 0) return; // only for PlaceHolder
      String s = "Place holder for missing Page.";
      g.setFont(new Font("SansSerif", Font.PLAIN, 10));
      // Half the text width is subtracted from the centre x, so width 200 and text width 140 give
      // x = 100 - 70 = 30; the baseline sits at half the height.
      int stringWidth = g.getFontMetrics(g.getFont()).stringWidth(s)/2;
      g.drawString(s, getWidth()/2 - stringWidth, getHeight()/2);
    }
  }
}
