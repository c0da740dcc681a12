/*
 * Design-time bean for a Swing slider. It caches the slider class, seeds defaults for ticks,
 * labels, spacing, maximum and value, and builds a live JSlider whose orientation follows the
 * stored property. Each property change is pushed to the live slider, which is then revalidated
 * and repainted. An orientation change also posts a ChangeImage event so the palette icon can be
 * swapped. Palette icons come from class-wide caches and are chosen by orientation.
 */
package jbc.ide;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class IdeBeanJSlider extends IdeBean
{
  private static ImageIcon horizontalIcon32 = null;
  private static ImageIcon verticalIcon32 = null;
  private static ImageIcon horizontalIcon16 = null;
  private static ImageIcon verticalIcon16 = null;

  /**
   * Shared by every instance; the first constructor call fills it and later calls reuse it.
   */
  static Class sliderClass;


  public IdeBeanJSlider()
  {
    setGuiClass(sliderClass == null ? (sliderClass = classForName("javax.swing.JSlider"))
                                   : sliderClass);
    setPropertyValue("paintTicks", Boolean.TRUE);
    setPropertyValue("paintLabels", Boolean.TRUE);
    setPropertyValue("majorTickSpacing", new Integer(10));
    setPropertyValue("minorTickSpacing", new Integer(5));
    // With maximum 50, major ticks every 10 and minor ticks every 5, the thumb starts half-way at
    // 25 when the minimum is 0.
    setPropertyValue("maximum", new Integer(50));
    setPropertyValue("value", new Integer(25));
  }

  public void setGuiClass(Class clazz)
  {
    super.setGuiClass(clazz);
  }

  public void setPropertyValue(String propertyName, Object value)
  {
    super.setPropertyValue(propertyName, value);
    if (propertyName.equals("orientation"))
    {  // the image swap is done later on the event thread
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          firePropertyChange("ChangeImage", false, true);
        }
      });
    }
    // JSlider's model pulls the minimum and value into range when a bound moves, so the stored
    // minimum and value are pushed back afterwards, and likewise for a minimum change below. Both
    // branches cast the stored values to Integer, so those properties must already hold Integers.
    if (propertyName.equals("maximum") && getGuiComponent() instanceof JSlider)
    {
       JSlider s = (JSlider) getGuiComponent();
       s.setMinimum(((Integer)getPropertyValue("minimum")).intValue());
       s.setValue(((Integer)getPropertyValue("value")).intValue());
    }
    if (propertyName.equals("minimum") && getGuiComponent() instanceof JSlider)
    {
       JSlider s = (JSlider) getGuiComponent();
       s.setMaximum(((Integer)getPropertyValue("maximum")).intValue());
       s.setValue(((Integer)getPropertyValue("value")).intValue());
    }
    // Runs for every property, so the live component lays itself out again and repaints after any
    // change.
    if(getGuiComponent() != null)
    {
      getGuiComponent().invalidate();
      getGuiComponent().validate();
      getGuiComponent().repaint();
    }
  }

  public void generateCode(StringBuffer buffer, boolean firstPass)
  {
    super.generateCode(buffer, firstPass);
  }

  public ImageIcon getImageIcon32()
  {
    // The four icon caches are static, so each GIF is loaded once for all slider beans. A missing
    // resource falls back to the generic bean icon, which is then cached as well.
    if (horizontalIcon32 == null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSliderH.gif");
      if (imageU == null)
      {
        horizontalIcon32 = super.getImageIcon32();
      }
      else
        horizontalIcon32 = new ImageIcon(imageU);
    }
    if (verticalIcon32 == null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSliderV.gif");
      if (imageU == null)
      {
        verticalIcon32 = super.getImageIcon32();
      }
      else
        verticalIcon32 = new ImageIcon(imageU);
    }
    // Any orientation other than HORIZONTAL yields the vertical icon; the stored value must be an
    // Integer.
    if (((Integer)getPropertyValue("orientation")).intValue() == SwingConstants.HORIZONTAL)
      return horizontalIcon32;
    return verticalIcon32;
  }

  public ImageIcon getImageIcon16()
  {
    if (horizontalIcon16 == null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSliderH16.gif");
      if (imageU == null)
      {
        horizontalIcon16 = super.getImageIcon16();
      }
      else
        horizontalIcon16 = new ImageIcon(imageU);
    }
    if (verticalIcon16 == null)
    {
      URL imageU = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeBeanJSliderV16.gif");
      if (imageU == null)
      {
        verticalIcon16 = super.getImageIcon16();
      }
      else
        verticalIcon16 = new ImageIcon(imageU);
    }
    if (((Integer)getPropertyValue("orientation")).intValue() == SwingConstants.HORIZONTAL)
      return horizontalIcon16;
    return verticalIcon16;
  }

  public boolean createGuiComponent()
  {
    setGuiComponentPane(null);
    JSlider sl = new JSlider();
    setGuiComponent(sl);

    // Orientation is applied to the new slider before the superclass finishes its setup, whose
    // result is returned.
    if (((Integer)getPropertyValue("orientation")).intValue() == SwingConstants.HORIZONTAL)
      sl.setOrientation(SwingConstants.HORIZONTAL);
    else
      sl.setOrientation(SwingConstants.VERTICAL);

    return super.createGuiComponent();
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit inside
   * the constructor's conditional expression.
   */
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
}
