/*
 * Per-object copy of a property, starting from the shared PropertyBinding's value and hidden flag
 * and then keeping its own value. The value is written and read through the binding. updateValue
 * sets the local value, syncs the binding's editor when it belongs to the same object, then writes
 * to the owner.
 */
package jbc.ide;

class PropertyValue 
{
private Object value;
private PropertyBinding binding;
private boolean hidden;

PropertyValue(PropertyBinding propertyBinding)
{
  this.binding = propertyBinding;
  value = propertyBinding.getValue();
  hidden = propertyBinding.getDescriptor().isHidden();
}
public String toString()
{
  return "Local="+getDisplayName()+",Value="+value;
}
protected String getPropertyName()
{
  return binding.getPropertyName();
}
protected PropertyBinding getBinding()
{
  return binding;
}
protected boolean isHidden()
{
  return hidden;
}
protected void setHidden(boolean hidden)
{
  this.hidden = hidden;
}
protected Object getBoundValue()
{
  return binding.getValue();
}
protected String getDisplayName()
{
  return binding.getDisplayName();
}
protected void setValueFor(IdeObj ideObject, Object value)
{
  this.value = value;
  try
  {
    // The editor is updated only while it edits this object; any exception, including one from a
    // missing editor, is printed and ignored.
    if (binding.getEditor().getOwner() == ideObject) 
      binding.getEditor().setValue(value);
  }
  catch (Throwable ex) 
  {
    ex.printStackTrace();
  }
}
protected Object getValue()
{
  return value;
}
protected void updateValue(IdeObj object, Object owner, Object value)
{
  setValueFor(object, value);
  writeTo(owner);
}
protected void writeTo(Object target)
{
  // debugGraphicsOptions is never written, and a hidden visible property is not pushed to the
  // target.
  if (target == null || getPropertyName().equals("debugGraphicsOptions")) 
    return;
  if (isHidden() && getPropertyName().equals("visible")) 
    return;
  binding.applyValue(target, value);
}
protected Object readValue(Object target)
{
  // Keeps and returns the cached value when the target is null or the property is skipped.
  if (target != null && !getPropertyName().equals("debugGraphicsOptions")) 
    value = binding.readValue(target);
  return value;
}
}
