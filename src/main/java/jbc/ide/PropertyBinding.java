/*
 * Holds one bean property's descriptor together with a stored value and an editor, and writes
 * values to target objects through the descriptor's write method. applyValue first converts the
 * value to fit the property type, with separate handling for strings, icons, images, colours and
 * fonts, using Class objects cached in static fields on first use. After the write, Component
 * targets are re-laid-out and repainted. For some colour and font values the UI is also refreshed
 * and the stored value is re-read from the target. Write errors are caught and printed only when
 * verbose is set.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.UIManager;

class PropertyBinding 
{
private String editorName;
private Object value;
private boolean verbose = false;
private IdePropertyEditorSupportWrapper editor;
private PropertyDescriptor descriptor;
protected int index;

protected static final int MODE_DEFAULT = 1;

PropertyBinding(PropertyDescriptor descriptor, Object initialValue, int index)
{
  this.descriptor = descriptor;
  this.index = index;
  setValue(initialValue);
  // The initial value of a property named cursor is always replaced by Integer 0.
  if (getPropertyName().equals("cursor")) 
    setValue(new Integer(0));
}
public String toString()
{
  return "Global="+getDisplayName()+",Value="+value;
}
protected String getPropertyName()
{
  return descriptor.getName();
}
protected Object getValue()
{
  return value;
}
protected void setValue(Object value)
{
  this.value = value;
}
protected String getDisplayName()
{
  return descriptor.getDisplayName();
}
protected PropertyDescriptor getDescriptor()
{
  return descriptor;
}
protected void setEditor(IdePropertyEditorSupportWrapper editor)
{
  this.editor = editor;
}
protected IdePropertyEditorSupportWrapper getEditor()
{
  return editor;
}
protected void setEditorName(String editorName)
{
  this.editorName = editorName;
}
protected String getEditorName()
{
  return editorName;
}
/**
 * Does nothing for a null target or a property without a write method; the argument is what gets
 * written, while the stored value is only used by the empty-string rule and only replaced when an
 * update is triggered.
 */
protected void applyValue(Object target, Object value)
{
  if (target == null) 
    return;
  boolean update = false;
  Method writeMethod = descriptor.getWriteMethod();
  Object[] arguments = new Object[] {value};
  arguments[0] = value;
  if (writeMethod != null)
  {
    // The type checks run in order and the first match wins; Icon and Image values are built from
    // the value's string form, so a null value becomes the text null.
    try
    {
      // An empty string is passed as null when the stored value is null.
      if ((stringClass == null ? (stringClass = classOf("java.lang.String")) : stringClass).isAssignableFrom(descriptor.getPropertyType())) 
      {
        if ((value instanceof String) && ((String)value).length() == 0 && this.value == null) 
          arguments[0] = null;
      }
      else if ((iconClass==null?(iconClass = classOf("javax.swing.Icon")):iconClass).isAssignableFrom(descriptor.getPropertyType())) 
        arguments[0] = new ResourceImageIcon(""+value).loadIcon();
      else if ((imageClass==null?(imageClass = classOf("java.awt.Image")):imageClass).isAssignableFrom(descriptor.getPropertyType())) 
        arguments[0] = new ResourceImageIcon(""+value).getImage();
      else if ((colorClass==null?(colorClass = classOf("java.awt.Color")):colorClass).isAssignableFrom(descriptor.getPropertyType())) 
      {
        // A null background falls back to the look and feel's control colour; a Color is wrapped
        // directly, and anything else is parsed from its string form.
        ColorValue colorValue = (value == null && getPropertyName().equals("background")) ? 
          new ColorValue(UIManager.getColor("control")) : 
          (value instanceof Color) ? new ColorValue((Color)value) :
          new ColorValue(""+value);
        arguments[0] = colorValue.getColor();
        // A ColorValue of type '0' sets update, which later makes a JComponent target refresh its
        // UI and re-read the value.
        if (colorValue.getType()=='0') 
          update = true;
      }
      else if ((fontClass==null?(fontClass = classOf("java.awt.Font")):fontClass).isAssignableFrom(descriptor.getPropertyType())) 
      {
        FontSpec fontSpec = (value instanceof Font) ? 
          new FontSpec((Font)value) : 
          new FontSpec(""+value);
        arguments[0] = fontSpec.getFont();
        // The same update rule applies to a FontSpec whose style is '0'.
        if (fontSpec.getStyle()=='0') 
          update = true;
      }

      // Method.invoke wraps anything the setter throws, including a veto, in
      // InvocationTargetException.
      writeMethod.invoke(target, arguments);
    }
    catch (InvocationTargetException iex)
    {
      // Vetoes and other setter failures are swallowed, and are printed only when verbose is true.
      if (iex.getTargetException() instanceof PropertyVetoException)
      {
        if (verbose)
        {
          System.err.println("WARNING: Vetoed; reason is: "+iex.getTargetException().getMessage());
          System.err.println(iex.getTargetException());
        }
      }
      else
      {
        if (verbose)
        {
          System.err.println("InvocationTargetException while updating "+ descriptor.getName()+" Value="+value);
          System.err.println(iex.getTargetException());
        }
      }
    }
    catch (IllegalArgumentException iax)
    {
      // invoke throws IllegalArgumentException when the target is not an instance of the method's
      // declaring class or an argument does not fit. IdeObj targets are not retried; other targets
      // retry with the same-signature public method looked up on their own class.
      if (target instanceof IdeObj)
      {
        if (value != null)
        {
          if (verbose)
          {
            System.err.println("Unexpected exception while updating "+descriptor.getName()+" Value="+value+" class="+value.getClass().getName());
            System.err.println(iax);
          }
        }
      }
      else
      {
        try
        {
          writeMethod = target.getClass().getMethod(writeMethod.getName(), writeMethod.getParameterTypes());
          writeMethod.invoke(target, arguments);
        }
        catch (Throwable ex)
        {
          if (value != null)
          {
            if (verbose)
            {
              System.err.println("Retry - Unexpected exception while updating "+descriptor.getName()+" Value="+value+" class="+value.getClass().getName());
              System.err.println(iax);
            }
          }
        }
      }
    }
    catch (Throwable ex)
    {
      if (value != null)
      {
        if (verbose)
        {
          System.err.println("Unexpected exception while updating "+descriptor.getName()+" Value="+value+" class="+value.getClass().getName());
          System.err.println(ex);
        }
      }
    }
    try
    {
      // Runs whether or not the write succeeded; invalidate then validate makes the layout
      // recompute before the repaint.
      if (target instanceof Component)
      {
        if (update && (target instanceof JComponent))
        {
          ((JComponent)target).updateUI();
          // Re-reading after updateUI keeps the stored value in step with what the component now
          // reports.
          setValue(readValue(target));
        }
        ((Component)target).invalidate();
        ((Component)target).validate();
        ((Component)target).repaint();
      }
    }
    catch (Throwable ex)
    {
      System.out.println(writeMethod.toString()); 
      ex.printStackTrace();
    }
  }
}
/**
 * Returns null for a null target, for a property without a read method, or when the getter throws.
 */
protected Object readValue(Object target)
{
  if (target == null) 
    return null;
  Object value = null;
  Method readMethod = descriptor.getReadMethod();
  if (readMethod != null)
  {
    try
    {
      value = readMethod.invoke(target);
    }
    catch (Throwable exx)
    {
    }
  }
  return value;
}
/**
 * Filled lazily by applyValue and shared by all bindings.
 */
static Class stringClass, iconClass, imageClass, colorClass, fontClass;
/**
 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit inside
 * applyValue's conditional expressions.
 */
static Class classOf(String name) 
{
  try
  {
    return Class.forName(name);
  }
  catch (ClassNotFoundException e)
  {
    throw new NoClassDefFoundError(e.getMessage());
  }
}
}
