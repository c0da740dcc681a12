package jbc.ide;

import java.applet.Applet;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JWindow;

/**
 * 
 * Base class for the Ide visual objects.
 * 
 */
public class IdeObj implements PropertyChangeListener
{

    protected ImageIcon icon = null;
    protected ImageIcon disabledIcon = null;
    private DesignDocument model;
 
    private  ObjectList attributes;

    private PropertyChangeSupport changeSupport; 
    private long timestamp;
  
    private static Component sharedComponent;
    private static Component imagePanel;

    /**
     * -2 is also the value generateLayoutCode restores for GridBag forms.
     */
    private int constraintGridX = -2;
    private int constraintGridY = -2;
    private int constraintGridWidth = -2; 
    private int constraintGridHeight = -2; 
    private int constraintWeightX = -2; 
    private int cachedLayoutValue = -2;
    private int cachedValue = -2;
    private int constraintFill = -2;
    private boolean constraintsPending = false;
    private Cursor customCursor;
    private Cursor cursor;
    private Cursor defaultCursor;
  
    private static Toolkit toolkit;

  /**
   * Generate code for bounds on an object in the main container.
   */
  public void generateBoundsCode(StringBuffer sb)
   {
        Class guiClass = getGuiClass();
        // GUI classes that are not AWT components get no bounds code.
        if (!Component.class.isAssignableFrom(guiClass)) return;

 
        IdeObj parent = getParent();
        int x = getX();
        int y = getY();
        int width = getWidth();
        int height = getHeight();

        if (Applet.class.isAssignableFrom(guiClass) ||
            JWindow.class.isAssignableFrom(guiClass))
        {
            // The emitted size is 30 smaller in each dimension than the stored one; for example, a
            // stored 400x300 becomes self.setSize(370,270).
            width = width - 30;
            height = height - 30;

            sb.append("/* sets Size */");
            newLine(sb);
            sb.append("self.setSize(" + width + "," + height + ");");
            newLine(sb);

            // Applets and windows get only setSize, never setBounds or a preferred size.
            return;
        }


     
        if (parent != null)
        {
            // When the parent refuses resizing, no bounds or sizes are emitted at all.
            if (parent.parentAuthorizeResizing(guiClass))
            { 
              sb.append("/* sets Bounds */");
              newLine(sb);
              sb.append("self.setBounds("+x+","+y+","+width+","+height+");");
              newLine(sb);
            
              if ((isJComponent() || isJApplet()) && parent.parentAuthorizePreferredSize(guiClass))
              { sb.append("self.setPreferredSize(new java.awt.Dimension("+width+","+height+"));");
                newLine(sb);
                
                // Codes 6, 2 and 5 are the GridBag, Box and Flow layouts emitted by
                // generateLayoutCode. For these parents and for toolbars, the minimum size is
                // pinned to the preferred size. The emitted line reads self.getPreferredSize(), so
                // it must follow the setPreferredSize line above.
                if (parent.getLayout() == 6 || 
                    JToolBar.class.isAssignableFrom(parent.getGuiClass()) ||
                    parent.getLayout() == 2 || 
                    parent.getLayout() == 5 )
                { 
                  sb.append("self.setMinimumSize(self.getPreferredSize());");
                  newLine(sb);
                  // Box layouts and toolbars can also stretch a child, so the maximum size is
                  // pinned as well.
                  if (JToolBar.class.isAssignableFrom(parent.getGuiClass()) ||
                      parent.getLayout() == 2)
                  {  
                      sb.append("self.setMaximumSize(self.getPreferredSize());");
                      newLine(sb);
                  }
                }
              }
            }
        }
        else
        { // JComponent objects without a parent get a preferred size
          // besides their bounds.
    
          sb.append("/* sets Bounds */");
          newLine(sb);
          sb.append("self.setBounds(" + x+","+y+","+width+","+height +");");
          newLine(sb);
         
            // The main object never gets a preferred size here. Other parentless JPanels get one
            // only with layout 0, which is the null layout emitted by generateLayoutCode.
            if (isJComponent() && model.getMainObject()!=this)
            {
                if (JPanel.class.isAssignableFrom(getGuiClass())) 
                { 
                  int layoutType = getLayout();
                  if (layoutType == 0)
                  {  
                      sb.append("self.setPreferredSize(new java.awt.Dimension("+width+","+height+"));");
                      newLine(sb);
                  }
                }
            }
        }
 } // end generateBoundsCode


  
  /**
   * Generate the color declarations.
   */
  protected final void generateColorDeclarations(StringBuffer sb)
  { 
        BeanEditor bi = getEditor();
        Enumeration en  = bi.getBindings();

        while (en.hasMoreElements())
        { 
            PropertyBinding prop = (PropertyBinding) en.nextElement();
            PropertyValue pv = bi.getPropertyValue(prop.getPropertyName());
            if (pv != null) 
            { 
              Class type = prop.getDescriptor().getPropertyType();
              if (Color.class.isAssignableFrom(type))
              { 
                String colorTransform = null;
                colorTransform = formatPropertyValue(pv, false);
                sb.append("java.awt.Color " +pv.getPropertyName());
                // The variable name always ends in Color: background gives backgroundColor, while
                // foregroundColor stays as it is.
                if (!pv.getPropertyName().endsWith("Color")) sb.append("Color");
                sb.append(" = "+colorTransform+";");
                newLine(sb);
              }
            } 
        }
  
  } // generate color declarations.

  /**
   * Generate code for the bean properties. Returns true when the
   * standard property code still has to be generated.
   */
  public boolean generatePropertyCode( PropertyValue pv, StringBuffer sb, boolean useLocalization)
  {
     // Returning false stops the standard setter from being emitted a second time for name.
     if (pv.getPropertyName().equals("name"))
     {// A special case, the objects must have a name property.
      sb.append("self.setName(\"" + getName() + "\");");
      newLine( sb);
      return false;
     }

   // This check must stay before the general "Ide-" prefix test below, or the JSlider client
   // property would be dropped with the other Ide- properties.
   if (pv.getPropertyName().equals("Ide-Filled"))
   { /* special code for JSlider filled which is a client property of the GUI object,
      * not a bean property.
      */
       String filledProp = getPropertyString(pv.getPropertyName());
       if (filledProp != null)
       {
        sb.append("self.putClientProperty(\"JSlider.isFilled\",new Boolean("+filledProp+"));");
        newLine(sb);
       }
       return false; // ignore remaining selector logic.
       
    }
    
    // Ide- properties belong to the designer, not the bean, so no setter exists for them.
    // Returning false stops generateCode from emitting standard code.
    if (pv.getPropertyName().startsWith("Ide-"))
    {
         return false; // Ignore all properties which start with the letters Ide-
    }
    
    return true;
  }
  
  
  /**
   * Return true if a property string is generated.
   */
  public final boolean generateBeanPropertyStandardCode( String beanProperty, StringBuffer sb)
  { 
      PropertyValue pv = getNamedElement(beanProperty);
      if (pv != null)
        return generatePropertyStandardCode(pv, sb, false);
      return false;
  }
  

  /**
   * Return true if a property string is generated. The argument
   * useLocalization indicates whether localization code is generated.
   */
  public final boolean generateBeanPropertyStandardCode( String beanProperty, StringBuffer sb, boolean useLocalization)
  { 
      PropertyValue pv = getNamedElement(beanProperty);
      if (pv != null) 
        return generatePropertyStandardCode(pv, sb, useLocalization);

      return false;
  }
  
  protected String getPropertyString(String beanProperty)
  {
    return getPropertyValueString( beanProperty,false);
  }
  
  protected String getPropertyValueString( String beanProperty,boolean useLocalization)
  {
    PropertyValue pv = getNamedElement(beanProperty);
    if (pv != null)
    { 
      String str= formatPropertyValue( pv, useLocalization);
      return str;
    }
    return null;
  }
  
  protected String formatPropertyValue( PropertyValue pv, boolean useLocalization)
  {
      PropertyBinding prop = pv.getBinding();

      String propValueStr = null;
      Object concreteProp = pv.getValue();
      if (concreteProp != null) 
      {
          // Optimized dont generate code if property is same as the usual default.
          String pstr =  "" + concreteProp;
          String pstrDefault = "" + prop.getValue();

          // An empty string whose binding default is null becomes "null", which equals the default
          // text ("" + null), so it is treated as unchanged and yields no code unless localization
          // or GenDefaultOptions forces it.
          if ((prop.getValue() == null) && 
              (pv.getValue() instanceof String) &&
              (pstr.length() == 0))
          {
            pstr = "null";
          }


          // Localized properties are always formatted, even when they equal the default, so every
          // localized string gets a key.
          if (useLocalization || 
              IdeOptions.GenDefaultOptions ||
              !pstr.equals(pstrDefault))
          {
            prop.getDescriptor();
            IdePropertyEditorSupportWrapper editor = prop.getEditor();
            Object owner = editor.getOwner();

            // The editor's owner is cleared while it formats the value and restored afterwards;
            // Throwable is caught, so the restore runs even when getJavaInitializationString
            // fails.
            editor.setOwner(null);

            editor.setValue( pv.getValue());
            try
            {
              propValueStr= editor.getJavaInitializationString();

              // For properties with a null value a property editor may return a null string.
              // Or a property editor may return the string "???".
              if (propValueStr==null || propValueStr.equals("???") || propValueStr.length()==0)
              {
                propValueStr=null;
              }
            }
            catch (Throwable enull)
            {
              // On failure propValueStr stays null, so the caller emits no setter for this
              // property.
              enull.printStackTrace();
            }
            
            editor.setOwner(owner);
          }
      }

      return propValueStr;
  }


  /**
   * Return true if a property string is generated. The argument
   * useLocalization indicates whether localization code is generated.
   */
  private boolean generatePropertyStandardCode( PropertyValue pv, StringBuffer sb, boolean useLocalization)
  { 
      PropertyDescriptor d = pv.getBinding().getDescriptor();
      // The unlocalized value is computed first; it is passed to shouldGenerateProperty and kept
      // as the result when localization does not apply.
      String propValueStr= formatPropertyValue( pv, false);
      Class propValueClass = d.getPropertyType();
      String propertyName = pv.getPropertyName(); 
      
      if (useLocalization &&
          shouldGenerateProperty(propValueClass, propertyName, propValueStr))
      {
        String keyName;
        // A tooltip with no value stays null, so no setter is emitted. Other localized strings
        // fall back to "" below and are always emitted. For example, name button1 and property
        // text give the key "button1_text".
        if (propertyName.equals("toolTipText"))
        {
          keyName = "\""+getName()+"_"+propertyName+"\"";
          propValueStr=formatPropertyValue( pv, true);

          if (propValueStr != null)
          {
            propValueStr = "getLocalizeString("+keyName+","+propValueStr+")";
          }
        }
        else if ( ! propertyName.equals("Ide-TabbedTitle"))
        {
          keyName = "\""+getName()+"_"+propertyName+"\"";
          propValueStr=formatPropertyValue( pv, true);
          if (propValueStr == null) propValueStr="\"\"";
          propValueStr = "getLocalizeString("+keyName+","+propValueStr+")";
        }
      } 

      if (propValueStr!=null)
      {
            sb.append( "self." + d.getWriteMethod().getName() + "(" + propValueStr + ");");
            newLine( sb);
            return true;
      }
      
      return false;
      
  }


  /**
   *
   * Generate localization code for a visual bean object.
   */
  public void generateLocalize(StringBuffer sb)
  {
  }

  /**
   * Return true if the property should be localized: only string
   * properties other than name, Ide-Name and actionCommand are.
   */
  protected boolean shouldGenerateProperty(Class propValueClass, String propertyName,Object bean)
  { 
      // Only String properties are localized.
      if (!String.class.isAssignableFrom(propValueClass)) return false;

      if (propertyName.equals("name")) return false;
      if (propertyName.equals("Ide-Name")) return false;
      if (propertyName.equals("actionCommand")) return false;

      return true;
  }
  
  
  
  /**
   * Generate bean property code.
   */
  private boolean generateBeanPropertyCode( PropertyValue pv, StringBuffer sb, boolean useLocalization)
  {
      return generatePropertyStandardCode(pv, sb, useLocalization);
  }

  public void generateCode(StringBuffer sb, boolean useLocalization)
  {
      
      boolean updatePending = false;
      
      sb.append("/* Bean Properties */");
      newLine(sb);
     
      BeanEditor bi = getEditor();
      Enumeration en  = bi.getBindings();

      
      while (en.hasMoreElements())
      { 
          PropertyBinding prop = (PropertyBinding) en.nextElement();
          PropertyValue pv = bi.getPropertyValue(prop.getPropertyName());
          if (pv != null)
          {
            boolean useProperty = generatePropertyCode( pv, sb, isLocalized());
            if (useProperty)
            generateBeanPropertyCode( pv, sb, isLocalized());
          }
      }
    
      newLine(sb);

      // An object inside a scroll pane gets no bounds here; generatePaneCode emits the bounds on
      // the pane instead.
      if (!getEmbeddedWithinScrollPane())
      {// When a window is embedded within a scroll pane, dont
       // emit code to set its bounds.
        generateBoundsCode( sb);
      }

      
      if (isLayoutSupported())
        generateLayoutCode(sb, useLocalization);

      if (updatePending)
      {
        sb.append("self.updateUI();");
        newLine(sb);
      }

      newLine(sb);
      
  }


  /**
  * Generate code which sets layouts for the form
  * (Not its children, each child should generate this code
  * by itself.)
  */
  public void generateLayoutCode(StringBuffer sb, boolean useLocalization)
  {
     /* Layout tab */
     sb.append("/* set Layout */");
     newLine(sb);
     
     int layout=getLayout();

     // Generate initializations based on layoutMode.
     if (layout==0)
     {
        sb.append("self.setLayout(null);");
        newLine(sb);
     }
     else if (layout==1)
     {
        sb.append("self.setLayout(new java.awt.BorderLayout("+
            getLayoutHorizontalGap()+","+getLayoutVerticalGap()+"));");
        newLine(sb);
     }
     else if (layout==4)
     { 
        sb.append("self.setLayout(new java.awt.CardLayout("+
             getLayoutHorizontalGap()+","+getLayoutVerticalGap()+"));");
        newLine(sb);
     }
     else if (layout==5)
     {  
        String hAlignStr;
        
        hAlignStr = getPropertyValueString("Ide-LayoutAlignment", true);
        
         sb.append("self.setLayout(new java.awt.FlowLayout("+ 
              hAlignStr+","+getLayoutHorizontalGap()+","+getLayoutVerticalGap()+"));");
              newLine(sb);
      }
      else if ( layout==7)
      {  
         sb.append("self.setLayout(new java.awt.GridLayout("+
             getLayoutRows()+","+
             getLayoutColumns()+","+
             getLayoutHorizontalGap()+","+
             getLayoutVerticalGap()+"));");
         newLine(sb);
      }
      else if (layout==6)
      {
        sb.append("java.awt.GridBagLayout gridBagLayout = new java.awt.GridBagLayout();");
        newLine(sb);
        sb.append("self.setLayout(gridBagLayout);");
        newLine(sb);
        sb.append("java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();");
        newLine(sb);

        String insets = getPropertyValueString( "Ide-LayoutInsets", true);

         sb.append( "java.awt.Insets defaultInsets = "+insets+";");  
         newLine(sb);

         /* Reset the cached constraint values.
         */
         constraintGridX=-2;
         constraintGridY=-2;
         constraintGridWidth=-2; 
         constraintGridHeight=-2; 
         constraintWeightX=-2; 
         cachedLayoutValue=-2;
         cachedValue=-2;
         constraintFill=-2;
         constraintsPending = false;

      }
      else if ( layout==8)
      {
        sb.append("self.setLayout(new javax.swing.OverlayLayout(self));");
        newLine(sb);
      }
      else if (layout==2)
      {
          int axis = getLayoutAxis();
          // Axis 0 selects X_AXIS; every other value selects Y_AXIS.
          if (axis == 0)
          {
            sb.append("self.setLayout(new javax.swing.BoxLayout(self, javax.swing.BoxLayout.X_AXIS));");
            newLine(sb);
          }
          else
          {
            sb.append("self.setLayout(new javax.swing.BoxLayout(self, javax.swing.BoxLayout.Y_AXIS));");
            newLine(sb);
          }
      }
 }
  

  /**
   *
   * Generate the code to obtain an instance of the embedded Panel
   * or the scroll window. When a bean is embedded in a pane, the
   * scroll pane is returned rather than the pane itself.
   * 
   */
  public void generateCreatePaneInstanceCode(StringBuffer sb)
  {
        // Only objects embedded in a scroll pane return a new pane instance; all others emit
        // nothing.
        if (!getEmbeddedWithinScrollPane()) return;
        
        sb.append("return new "+ getGuiPaneClassName()+"();");
        newLine(sb);
  }
  
  
  /**
   *
   * Generate the code of the scroll pane which embeds this object.
   * Does nothing when the object is not embedded within a scroll pane.
   * 
   */
  public void generatePaneCode(StringBuffer sb)
  {
        if (!getEmbeddedWithinScrollPane()) return;
          
        /* Bean Properties */
        sb.append("/* Bean Properties */");
        newLine(sb);

        sb.append("self.setName(\"" + getName()+"_ScrollPane" + "\");");
        newLine( sb);

        generateBeanPropertyStandardCode("Ide-HorizontalScrollBarPolicy", sb);
        generateBeanPropertyStandardCode("Ide-VerticalScrollBarPolicy", sb);
           
        String scrollMode = getPropertyString("Ide-ScrollMode");
        if (scrollMode != null)
        {
          // The emitted code calls setScrollMode only when the java.version string compares at or
          // above "1.3". This is a plain string comparison.
          sb.append("if (System.getProperty(\"java.version\").compareTo(\"1.3\") >= 0)");
          startBracket(sb);
          sb.append("self.getViewport().setScrollMode("+scrollMode+");");
          endBracket(sb);
        }

        sb.append("self.setViewportView(get_"+getName()+"());");
        newLine(sb);
        
        generateBoundsCode(sb);
        newLine(sb);
  }
  

 
  /**
   * Return the name of the component, or of its scroll pane
   * when it is embedded within one.
   */
  protected final String getScrollPaneComponentName()
  { 
      String componentName = getName();

      if (getEmbeddedWithinScrollPane())
          componentName = componentName + "_ScrollPane";

      return componentName;
  }
  
  
   
  /**
   * Return the icon scaled to sz x sz.
   */
  public ImageIcon getScaledImageIcon(ImageIcon icon, int sz)
  {
    // A null icon fails instanceof and is returned unchanged.
    if ( !(icon instanceof ImageIcon)) return icon;
    
    ImageIcon icon2 = icon;
    // Scaling ignores the aspect ratio; a 24x16 icon becomes 32x32.
    if (icon2.getIconWidth() != sz || icon2.getIconHeight() != sz)
    {// scale the icon into a sz x sz icon if necessary    
      icon2 = new ImageIcon( icon2.getImage().getScaledInstance(sz,sz,         
                                    Image.SCALE_DEFAULT));
    }

    return icon2;
  }
  
  
  /**
   * Return an ImageIcon either 32x32 or 16x16 depending
   * on IdeOptions.TreeviewLargeIcon
   */
  public ImageIcon getImageIcon()
  {
      return getImageIcon(IdeOptions.TreeviewLargeIcon);
  }

  public ImageIcon getImageIcon(boolean isLarge)
  {
      if (isLarge)
         return getImageIcon32();
      else
         return getImageIcon16();
  }

  
  /**
   * Return an ImageIcon for the object
   */
  protected ImageIcon getImageIcon32()
  {
    // The 32-pixel icon is built once and cached in icon. The sources are tried in order: bean
    // info, then an image named after the class, then IdeBeanNull.gif.
    if (icon == null)
    { 
      BeanInfoHolder beaninfoData = guiBeanData();
         if (beaninfoData != null)
         { 
             Image image = beaninfoData.getBeanIcon(2);
             if (image != null)
             { 
                 icon = new ImageIcon(image);
                 icon = getScaledImageIcon( icon, 32);
                 if (icon != null) return icon;
             }
         }

         {  
           String className = getClass().getName();
           int i = className.lastIndexOf( ".");
           if (i != -1)
           {
             // The substring keeps the leading dot, so the test matches only simple class names
             // starting with IdeBean. The second substring drops the dot; for example,
             // jbc.ide.IdeBeanJButton loads jbc/ide/images/IdeBeanJButton.gif.
             String shortClassName = className.substring( i, className.length());
             if (shortClassName.startsWith(".IdeBean"))
             { 
                shortClassName = className.substring( i+1, className.length());
               icon = loadImageIcon( "jbc/ide/images/"+shortClassName+".gif"); 
               icon = getScaledImageIcon( icon, 32);
               // A non-null icon stays non-null after scaling. Only a failed load falls through to
               // IdeBeanNull.gif.
               if (icon != null) return icon;
             }
           } 
        }


       if (icon == null)
       {
         icon = loadImageIcon( "jbc/ide/images/IdeBeanNull.gif");
         icon = getScaledImageIcon( icon, 32);
       }
    }
    return icon;
  }


  /**
  * Return an ImageIcon for the 16x16 object.
  */
  protected ImageIcon getImageIcon16()
  {
    // The 16-pixel icon is cached in disabledIcon and uses the same fallback order, with a 16
    // suffix on file names.
    if (disabledIcon == null)
    { 
      BeanInfoHolder beaninfoData = guiBeanData();
       if (beaninfoData != null)
       { 
           Image image = beaninfoData.getBeanIcon(1);
           if (image != null)
           { 
               disabledIcon = new ImageIcon( image);
               disabledIcon = getScaledImageIcon( disabledIcon, 16);
               if (disabledIcon != null) return disabledIcon;
           }
         }

         {  
           String className = getClass().getName();
           int i = className.lastIndexOf( ".");
           if (i != -1)
           {
             String shortClassName = className.substring( i, className.length());
             if (shortClassName.startsWith(".IdeBean"))
             { 
               shortClassName = className.substring( i+1, className.length());
               disabledIcon = loadImageIcon( "jbc/ide/images/"+shortClassName+"16.gif"); 
               disabledIcon= getScaledImageIcon( disabledIcon, 16);
               if (disabledIcon != null) return disabledIcon;
             }
           } 
       }


       if (disabledIcon == null)
       {
           disabledIcon = loadImageIcon( "jbc/ide/images/IdeBeanNull16.gif");
           disabledIcon = getScaledImageIcon( disabledIcon, 16);
       }
    }

    return disabledIcon;
  }


 

/**
 * Load an icon image with the specified location string.
 */
protected ImageIcon loadImageIcon( String location)
{
    String tmp;
    URL url=null;

    // A location is first looked up as a system class path resource. Otherwise it is parsed as a
    // URL with backslashes turned into slashes.
    url = ClassLoader.getSystemResource( location);
    if (url == null)
    {
        try
        {
            tmp = location.replace('\\', '/');
            url = new URL(tmp);
        }
        catch (Throwable e)
        {
          // A plain path that is not on the class path has no protocol, so URL parsing fails and
          // null is returned.
          return null;
        }
    }

    ImageIcon icon =  new ImageIcon(url);
    return icon;
}


  
  /**
   * Return an Image for the object.
   */
  public Image getImage32()
  {
       ImageIcon icon = getImageIcon32(); 

       // The fallback is read as a file path relative to the working directory, not as a resource.
       if (icon == null)
          icon = new ImageIcon( "jbc/ide/images/IdeBeanJPanel.gif");
       
       return icon.getImage();
  }

  /**
   * Return an Image for the object.
   */
  public Image getImage16()
  {
       ImageIcon icon = getImageIcon16(); 

       if (icon == null)
          icon = new ImageIcon( "jbc/ide/images/IdeBeanJPanel16.gif");
       
       return icon.getImage();
  }

 
  /**
  * Creates a cursor from the bean image. Falls back to the
  * crosshair cursor when a custom cursor can't be created.
  */
  protected final Cursor createCustomCursor()
  {
    // The cursor is built once. A crosshair fallback is cached too, so creation is not retried.
    if (customCursor != null) return customCursor;

    Image image = getImage32();
    int iconWidth = image.getWidth(null);
    int iconHeight = image.getHeight(null);

    // The canvas has the toolkit's preferred cursor size. An image that does not fit is drawn at
    // natural size and cropped to the canvas.
    Dimension size = toolkit.getBestCursorSize(iconWidth,iconHeight);
    int cutoutWidth = size.width;
    int cutoutHeight = size.height;

    java.awt.image.BufferedImage bi2 =
    new java.awt.image.BufferedImage(cutoutWidth, cutoutHeight,
          java.awt.image.BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = bi2.createGraphics();

    // Set graphics mode for alpha transparency
    g2d.setComposite(AlphaComposite.SrcOver);

    if (cutoutWidth >= iconWidth && cutoutHeight >= iconHeight)
    {
      g2d.drawImage(image,0,0,iconWidth,iconHeight,null);
    }
    else
    {
      g2d.drawImage(image,0,0,null);
    }

    ImageIcon icon = new ImageIcon();
    icon.setImage(bi2);
    Image scaledImage = icon.getImage();

    try
    {
      /* use reflection to access createCustomCursor */

      Object params[] = new Object[3];
      params[0] = scaledImage; 
      // Toolkit.createCustomCursor throws when the hot spot (17,17) lies outside the image, as
      // with a cursor size of 16x16. That failure ends in the crosshair below.
      params[1] = new Point(17,17);
      params[2] = getName();
      // The method is looked up by reflection, so a toolkit without it also falls back to the
      // crosshair.
      Method m = toolkit.getClass().getMethod("createCustomCursor", 
                                              new Class[] {Image.class,
                                                    Point.class, 
                                                    String.class});
      customCursor = (Cursor) m.invoke(toolkit, params);                  
    }
    catch (Throwable ex)
    {
       customCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
     }
    return customCursor;
  } //createCustomCursor
  

  /*
   * Return the bean image overlaid with an arrow as a cursor.
   */
  protected final Cursor createArrowCursor()
  {
    // The arrow cursor is built once and cached in cursor, separately from customCursor.
    if (cursor != null) return cursor;

    Image image = getImage32();
    ImageIcon iconStatic = null;
    URL url = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeArrow1.gif"); 
    if (url != null)
        iconStatic =  new ImageIcon(url);

    Image imageStatic =iconStatic.getImage();

    int iconWidth = image.getWidth(null);
    int iconHeight = image.getHeight(null);

    Dimension size = toolkit.getBestCursorSize(iconWidth,iconHeight);
    int cutoutWidth = size.width;
    int cutoutHeight = size.height;

    java.awt.image.BufferedImage bi2 =
    new java.awt.image.BufferedImage(cutoutWidth, cutoutHeight,
          java.awt.image.BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = bi2.createGraphics();

    // Set graphics mode for alpha transparency
    g2d.setComposite(AlphaComposite.SrcOver);

    if (cutoutWidth >= iconWidth && cutoutHeight >= iconHeight)
    {
      g2d.drawImage(image,0,0,iconWidth,iconHeight,null);
      // The arrow is drawn after the bean image, so it covers the image where they overlap.
      g2d.drawImage(imageStatic,0,0, iconWidth,iconHeight,null);
    }
    else
    {
      g2d.drawImage(image,0,0,null);
      g2d.drawImage(imageStatic,0,0, null);
    }

    ImageIcon icon = new ImageIcon();
    icon.setImage(bi2);
    Image scaledImage = icon.getImage();
    

    try
    {
      /* use reflection to access method createCustomCursor, as in
       * createCustomCursor.
       */

      Object params[] = new Object[3];
      params[0] = scaledImage;
      params[1] = new Point(17,17);
      params[2] = getName();
      Method m = toolkit.getClass().getMethod("createCustomCursor", 
                                   new Class[] {Image.class,
                                                    Point.class, 
                                                    String.class});
      cursor = (Cursor) m.invoke(toolkit, params);                  
    }
    catch (Throwable ex)
    {
      cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }
  
    return cursor;
  }
  
} // class IdeObj
