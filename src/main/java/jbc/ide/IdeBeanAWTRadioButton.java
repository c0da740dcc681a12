package jbc.ide;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

/**
 * AWT has no radio button class, so the GUI class is java.awt.Checkbox. Exclusivity comes from the
 * Ide-MultipleExclusion flag. The bean starts at 100 by 22.
 */
public class IdeBeanAWTRadioButton extends IdeBean {
  public IdeBeanAWTRadioButton() {
    // Set the GUI class.
    setGuiClass(checkboxClass == null ? (checkboxClass = classForName("java.awt.Checkbox")) : checkboxClass);
    
    // Set the default size.
    setWidth(100);
    setHeight(22);
    
    // label and state are the Checkbox properties, and the state starts unchecked.
    setPropertyValue("label",getDefaultName());
    setPropertyValue("state",Boolean.FALSE);
    
    // Mark the button as mutually exclusive.
    applyFlag("Ide-MultipleExclusion",true);
    setPropertyValue("Ide-MultipleExclusion", Boolean.TRUE);
  }

  public String getDefaultName() {
    return "AwtRadioButton";
  }

   // return the images appropriate for you.
  public ImageIcon getImageIcon32() {
    if (icon == null)
      icon = loadImageIcon("jbc/ide/images/IdeBeanJRadioButton.gif");
    return icon;
  }

  public ImageIcon getImageIcon16() {
    if (disabledIcon == null)
      disabledIcon = loadImageIcon("jbc/ide/images/IdeBeanJRadioButton16.gif");
    return disabledIcon;
  }

  public boolean createGuiComponent() {
    // Now create the gui component.
    setGuiComponentPane(null);
    // The editor shows a JRadioButton standing in for the Checkbox.
    CheckBoxComponent gc = new CheckBoxComponent(this);
    setGuiComponent(gc);
    return super.createGuiComponent();
  }
  /* package */ static Class checkboxClass;
  /* package */ static Class classForName(String spec) {
    try {
      return Class.forName(spec);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * A JRadioButton whose getState and setState map straight onto the selected state.
   */
  static class CheckBoxComponent extends JRadioButton {
    private final IdeBeanAWTRadioButton outer;
    
    CheckBoxComponent(IdeBeanAWTRadioButton ref) {
      super();
      outer = ref;
      setOpaque(true);
    }

    // The button always stays opaque.
    public void setOpaque(boolean isOpaque) {
      super.setOpaque(true);
    }

    // methods used for Checkbox emulation.
    public boolean getState() {
      return isSelected();
    }

    public void setState(boolean enable) {
      setSelected(enable);
    }
  }
}
