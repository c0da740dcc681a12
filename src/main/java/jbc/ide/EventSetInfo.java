/*
 * Wraps a java.beans EventSetDescriptor for the IDE by copying its flags, names and listener type
 * into this object's fields on construction. It then builds one MethodInfo per listener method, in
 * the order VectorSorter returns them. The protected getters serve the copied values afterwards,
 * and each MethodInfo is given this object as its owner. A failure while reading the add or remove
 * listener method is shown in a warning dialog and does not stop construction.
 */
package jbc.ide;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

class EventSetInfo extends FeatureDescriptorBase
{
private boolean inDefaultSet;
private boolean unicast;
/**
 * Listener methods in sorted order, each wrapped as a MethodInfo that refers back to this object.
 */
private MethodInfo[] event_methods;
private Class listenerType;
private String addMethodName;
private String removeMethodName;
private java.lang.String description;

EventSetInfo(EventSetDescriptor descriptor)  
{
  this.setName(descriptor.getName());
  this.setExpert(descriptor.isExpert());
  this.setHidden(descriptor.isHidden());
  this.setPreferred(descriptor.isPreferred());
  this.setShortDescription(descriptor.getShortDescription());
  this.setDisplayName(descriptor.getDisplayName());
  this.setUnicast(descriptor.isUnicast());
  this.setInDefaultSet(descriptor.isInDefaultEventSet());      
  this.setListenerType(descriptor.getListenerType());      
  // If getting either listener method or its name throws, any field not yet set stays null and
  // construction goes on, so a partial result is possible: for example, the add name is set and
  // the remove name is null.
  try
  {
    this.setAddMethodName(descriptor.getAddListenerMethod().getName());
    this.setRemoveMethodName(descriptor.getRemoveListenerMethod().getName());
  }
  catch (Throwable throwable)
  {
    // The message is HTML so the dialog shows it with line breaks; the non-breaking spaces add
    // blank rows and widen the listener type row.
    String message = "<html>&nbsp;<br>&nbsp;<br>&nbsp;<br>";

    message = message+"Object = "+descriptor.getClass().getName()+"<br>"; 
    message = message+"Object.getName() = "+descriptor.getName()+"<br>"; 
    message = message+"Object.isExpert() = "+descriptor.isExpert()+"<br>"; 
    message = message+"Object.isHidden() = "+descriptor.isHidden()+"<br>"; 
    message = message+"Object.isPreferred() = "+descriptor.isPreferred()+"<br>"; 
    message = message+"Object.getShortDescription() = "+descriptor.getShortDescription()+"<br>"; 
    message = message+"Object.getDisplayName() = "+descriptor.getDisplayName()+"<br>"; 
    message = message+"Object.isUnicast() = "+descriptor.isUnicast()+"<br>"; 
    message = message+"Object.getListenerType() = "+descriptor.getListenerType()+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br>"; 

    message = message+"<b>Object.getAddListenerMethod() = <font color=red>"+descriptor.getAddListenerMethod()+"</font><br>"; 
    message = message+"Object.getRemoveListenerMethod() = <font color=red>"+descriptor.getRemoveListenerMethod()+"</font><br>"; 
    message = message+"Object.getListenerMethodDescriptors() = <font color=red>"+descriptor.getRemoveListenerMethod()+"</font><br>"; 

    message = message+"&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>"; 


    // The throwable's text becomes the dialog title, and its stack trace also goes to standard
    // error.
    JOptionPane.showMessageDialog(null, message, ">>>>> "+throwable+" <<<<<", JOptionPane.WARNING_MESSAGE);
    throwable.printStackTrace();
  }
  MethodDescriptor[] methodDescriptors = descriptor.getListenerMethodDescriptors();
  // VectorSorter returns the descriptors as a sorted Vector, but the array length is taken from
  // the original array, so both must hold the same count.
  Vector vector = new VectorSorter().sortFeatures(methodDescriptors);
  event_methods = new MethodInfo[methodDescriptors.length];
  int index = 0;
  Enumeration enumeration = vector.elements();
  while (enumeration.hasMoreElements())
  {
    MethodDescriptor methodDescriptor = (MethodDescriptor) enumeration.nextElement();
    // index counts up from 0 in sorted order; this object is passed so each MethodInfo knows its
    // event set.
    this.event_methods[index++] = new MethodInfo(methodDescriptor, this);
  }
}
protected String getAddMethodName()
{
  return addMethodName;
}
protected void setAddMethodName(String addMethodName)
{
  this.addMethodName = addMethodName;
}
protected String getRemoveMethodName()
{
  return removeMethodName;
}
protected void setRemoveMethodName(String removeMethodName)
{
  this.removeMethodName = removeMethodName;
}
protected Class getListenerType()
{
  return listenerType;
}
protected void setListenerType(Class listener_type)
{
  listenerType = listener_type;
}
protected boolean isUnicast()
{
  return unicast;
}
protected void setUnicast(boolean unicast)
{
  this.unicast = unicast;
}
protected boolean isInDefaultSet()
{
  return inDefaultSet;
}
protected void setInDefaultSet(boolean in_default)
{
  inDefaultSet = in_default;
}
/**
 * Returns the internal array itself, so element changes made by a caller are seen by this object.
 */
protected MethodInfo[] getListenerMethods()
{
  return event_methods;
}
}
