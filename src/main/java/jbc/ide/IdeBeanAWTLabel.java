package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

// AWT label bean, edited as a JLabel whose text can be left, right or center aligned.

public class IdeBeanAWTLabel extends IdeBean
{
  /**
   * The GUI class is java.awt.Label, cached in labelClass. It starts at 100 by 22.
   */
  public IdeBeanAWTLabel() {
    // Set the GUI class.
    setGuiClass(labelClass == null ? labelClass =
        classForName("java.awt.Label") : labelClass);
    
    // Set the default size.
    setWidth(100);
    setHeight(22);
    // The text defaults to the bean's default name.
    setPropertyValue("text", getDefaultName());
  }

  public String getDefaultName() {
    return "AwtLabel";
  }

   // return the images appropriate for you.
  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJLabel.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJLabel16.gif");
    return disabledIcon;
  }

  public boolean createGuiComponent() {
    // Now create the gui component.
    setGuiComponentPane(null);
    LabelComponent gc = new LabelComponent(this);
    setGuiComponent(gc);
    return super.createGuiComponent();
  }

  /* package */ static Class labelClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  static class LabelComponent extends JLabel
  {
    private final IdeBeanAWTLabel outer;

    public LabelComponent(IdeBeanAWTLabel ref) {
      outer  = ref;
      setOpaque(true);
    }

    // The label always stays opaque.
    public void setOpaque(boolean isOpaque) {
      super.setOpaque(true);
    }

    // Alignment codes: 0 = left, 1 = center, 2 = right.
    public void setAlignment(int code) {
      // The codes match java.awt.Label LEFT, CENTER and RIGHT (0, 1, 2). Any other code falls back
      // to left.
      switch (code)
      {
      case 1:
        this.setHorizontalAlignment(CENTER);
        break;
      case 2:
        this.setHorizontalAlignment(RIGHT);
        break;
      default:
        this.setHorizontalAlignment(LEFT);
      }
    }

    public int getAlignment() {
      // LEFT, LEADING and TRAILING all map to 0. Codes 0 to 2 round-trip, for example
      // setAlignment(2) followed by getAlignment() returns 2.
      switch (this.getHorizontalAlignment())
      {
      case CENTER:
        return 1;
      case RIGHT:
        return 2;
      default:
        return 0;
      }
    }
  }
}
