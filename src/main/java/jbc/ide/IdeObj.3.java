package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Ide wrapper for one gui bean. It holds its owner, field name, component and flags, and gets bean
 * metadata from a static cache shared by every instance.
 */
public class IdeObj extends Object
      implements PropertyChangeListener
   {
   protected ImageIcon imageIcon=null;
   private IdeOwner owner;
   private String fieldName;
   private Component component;
   private long flags;
   private BeanEditor editor;

   private static Vector propertyDescriptors;
   // bean data per gui class name, shared by all ide objects
   // to avoid recomputation.
   protected static Hashtable beanCache;
   private static java.awt.Component resetPanel=null;
   private static java.awt.Component boundsPanel=null;
   private static java.awt.Component sharedComponent=null;
   private static java.awt.Component beanDocsPanel=null;

   private int constraintX=-2;
   private int constraintY=-2;
   private boolean constraintsPending=false;
   private Cursor cursor;
   static String[] strings;

   // bean property to return the grid.
   private PropertyDescriptor gridXProperty()
      {
      // Each descriptor maps an extra property onto accessors of IdeObj itself. On any failure it
      // prints a trace and returns null, so callers must allow a null descriptor.
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setGridX", parms);
         // A null parameter list finds the no-argument getter.
         Method mget=IdeObj.class.getMethod("getGridX", null);
         // Throws IntrospectionException when getter and setter types do not agree; the catch
         // below turns that into a null result.
         pd = new PropertyDescriptor("Ide-GridX", mget, m);
         pd.setDisplayName("Grid X - Column");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor gridYProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setGridY", parms);
         Method mget=IdeObj.class.getMethod("getGridY", null);
         pd = new PropertyDescriptor("Ide-GridY", mget, m);
         pd.setDisplayName("Grid Y - Row");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor gridWeightXProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         // Weights are passed as int percent, as the display name states, not as fractions.
         Method m=IdeObj.class.getMethod("setGridWeightX", parms);
         Method mget=IdeObj.class.getMethod("getGridWeightX", null);
         pd = new PropertyDescriptor("Ide-GridWeightX", mget, m);
         pd.setDisplayName("Weight X - Percent");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor gridWeightYProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setGridWeightY", parms);
         Method mget=IdeObj.class.getMethod("getGridWeightY", null);
         pd = new PropertyDescriptor("Ide-GridWeightY", mget, m);
         pd.setDisplayName("Weight Y - Percent");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor regionProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ int.class };
         Method m=IdeObj.class.getMethod("setRegion", parms);
         Method mget=IdeObj.class.getMethod("getRegion", null);
         pd = new PropertyDescriptor("Ide-Region", mget, m);
         pd.setDisplayName("Region");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor tabbedEnabledProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ boolean.class };
         Method m=IdeObj.class.getMethod("setTabbedEnabled", parms);
         // The getter and setter are passed in directly, so the is-prefixed getter needs no naming
         // convention.
         Method mget=IdeObj.class.getMethod("isTabbedEnabled", null);
         pd = new PropertyDescriptor("Ide-TabbedEnabled", mget, m);
         pd.setDisplayName("Tabbed Enabled");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tabbedImageProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Icon.class };
         Method m=IdeObj.class.getMethod("setTabbedImage", parms);
         Method mget=IdeObj.class.getMethod("getTabbedImage", null);
         pd = new PropertyDescriptor("Ide-TabbedImage", mget, m);
         pd.setDisplayName("Tabbed Icon");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }

   private PropertyDescriptor tabbedDisabledImageProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Icon.class };
         Method m=IdeObj.class.getMethod("setTabbedDisabledImage", parms);
         Method mget=IdeObj.class.getMethod("getTabbedDisabledImage", null);
         pd = new PropertyDescriptor("Ide-TabbedDisabledImage", mget, m);
         pd.setDisplayName("Tabbed Disabled Icon");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }

   private PropertyDescriptor tabbedTitleProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ String.class };
         Method m=IdeObj.class.getMethod("setTabbedTitle", parms);
         Method mget=IdeObj.class.getMethod("getTabbedTitle", null);
         pd = new PropertyDescriptor("Ide-TabbedTitle", mget, m);
         pd.setDisplayName("Tabbed Text");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tabbedBackgroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTabbedBackground", parms);
         Method mget=IdeObj.class.getMethod("getTabbedBackground", null);
         pd = new PropertyDescriptor("Ide-TabbedBackground", mget, m);
         pd.setDisplayName("Tabbed Background");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tabbedForegroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTabbedForeground", parms);
         Method mget=IdeObj.class.getMethod("getTabbedForeground", null);
         pd = new PropertyDescriptor("Ide-TabbedForeground", mget, m);
         pd.setDisplayName("Tabbed Foreground");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }

   private PropertyDescriptor tableHeaderBackgroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTableHeaderBackground", parms);
         Method mget=IdeObj.class.getMethod("getTableHeaderBackground", null);
         pd = new PropertyDescriptor("Ide-TableHeaderBackground", mget, m);
         pd.setDisplayName("Header Background");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   private PropertyDescriptor tableHeaderForegroundProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Color.class };
         Method m=IdeObj.class.getMethod("setTableHeaderForeground", parms);
         Method mget=IdeObj.class.getMethod("getTableHeaderForeground", null);
         pd = new PropertyDescriptor("Ide-TableHeaderForeground", mget, m);
         pd.setDisplayName("Header Foreground");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   private PropertyDescriptor tableHeaderFontProperty()
      {
      PropertyDescriptor pd=null;
      try
         {
         Class []parms={ Font.class };
         Method m=IdeObj.class.getMethod("setTableHeaderFont", parms);
         Method mget=IdeObj.class.getMethod("getTableHeaderFont", null);
         pd = new PropertyDescriptor("Ide-TableHeaderFont", mget, m);
         pd.setDisplayName("Header Font");
         }
      catch(Throwable t)
         {
         t.printStackTrace();
         }
      return(pd);
      }
   
   
   // placeholder bean properties; they hold no value.
   public String getDummyString()
      { return("");  }
   public void setDummyString(String whatevre)
      { }
   public boolean getDummyBoolean()
      { return(false);  }
   public void setDummyBoolean(boolean whatevre)
      { }
   public Icon getDummyImage()
      { return(null);  }
   public void setDummyImage(Icon whatevre)
      { }
   public Color getDummyColor()
      { return(null);  }
   public void setDummyColor(Color whatevre)
      { }
   
   /**
    * Valid only when bean data loads; a null holder from guiBeanData makes this call fail.
    */
   public BeanInfo getBeanInfo()
      {
      return(guiBeanData().getBeanInfo());
      }
   
   // return the bean table
   private Hashtable beanCacheTable()
      {
      return(beanCache);
      }
   protected BeanInfoHolder guiBeanData()
      {
      // Bean data is keyed by the gui class name, so all objects with the same gui class share one
      // holder.
      return(loadBeanData(this.getGuiClass()));
      }
  
   // load bean data from a fully qualified class name.
   protected BeanInfoHolder beanDataForName(String className)
      {
      Class cl=null;
      // An unknown class name prints a trace and gives a null class, so this method then returns
      // null.
      try { cl=Class.forName(className); }
      catch(Throwable t) { t.printStackTrace(); }
      return(this.loadBeanData(cl));
      }
   
   // load bean data from the class object.
   private BeanInfoHolder loadBeanData(Class cl)
      {
      if ( cl == null ) return(null);

      // When hasFlag(2L) holds, no bean data is loaded or returned, whatever the cache holds.
      if ( this.hasFlag(2L) )
         return(null);
      
      BeanInfoHolder biholder=(BeanInfoHolder )this.beanCacheTable().get(cl.getName());
      if ( biholder != null ) return(biholder);
      biholder=new BeanInfoHolder();
      biholder.setBeanClass(cl);
      // The first ide object to load a class is recorded in the shared holder, and every later
      // object of that class reuses it.
      biholder.setIdeObject(this);
      // The holder is cached before introspection runs, so a failure below leaves this partly
      // filled holder in the shared cache, and later calls for the same class return it without
      // trying again.
      beanCacheTable().put(cl.getName(), biholder);

      try{
         BeanInfo info=(Introspector.getBeanInfo(biholder.getBeanClass()));
         BeanInfo ignoreinfo=null;
         // Optional second introspection that ignores explicit BeanInfo classes; the additional
         // bean info stays null when the option is off.
         if ( IdeOptions.IgnoreAllBeanInfo )
            ignoreinfo=(Introspector.getBeanInfo(biholder.getBeanClass(), Introspector.IGNORE_ALL_BEANINFO));
         biholder.setBeanInfo(info);
         biholder.setAdditionalBeanInfo(ignoreinfo);
         this.introspectProperties(biholder);
         
         //
         // introspect other data for this class
         //
         // description
         info.getBeanDescriptor();
         
         // now, the events
         EventSetDescriptor []descArray=info.getEventSetDescriptors();
         // Events are ordered through VectorSorter before they are wrapped, and the action array
         // keeps that order.
         Vector vt=new VectorSorter().toVector(descArray);         
         // The array is sized from the descriptor count, so the sorted vector must hold no more
         // elements than the descriptors it came from.
         EventSetInfo []actionArray=new EventSetInfo[descArray.length];
         int i=0;
         for(Enumeration e=vt.elements(); e.hasMoreElements();)
            {
            EventSetDescriptor desc=(EventSetDescriptor )e.nextElement();
            actionArray[i++]=new EventSetInfo(desc);
           }
         
         // Properties were introspected before the events, so an exception in the event step
         // leaves a holder with properties but no action array.
         biholder.setActionArray(actionArray);
         return(biholder);
         }
      catch(Throwable tx)
         {
         tx.printStackTrace();
         // we eat the bean information
         }
      // Reached only after an exception; returns the same cached holder, which may lack the action
      // array or more.
      return(biholder);
      }

      
   // return the editor for our gui bean data, created on first use
   protected BeanEditor getEditor()
      {
      if ( editor == null )
         {
         // The editor is built once from the bean data at first use and keeps that holder until
         // resetEditor.
         editor=new BeanEditor(this.guiBeanData());
         }
      return(editor);
      }
   /**
    * The next getEditor builds a fresh editor from the current bean data.
    */
   protected void resetEditor() { editor=null; }
   
   // return the holder for a property
   protected IdeProperty getNamedElement(String name)
      {
      return(getEditor().findProperty(name));
      }
   // return the holder for a property
   protected IdeProperty createNamedElement(String name)
      {
      return(getEditor().getOrCreateProperty(name));
      }
   // set/unset a flag on our property.
   protected boolean applyFlag(String symbolicReference, boolean onOrOff)
      {
      return(getEditor().setFlag(symbolicReference, onOrOff));
      }
   
   // any one of our entries.
   protected PropertyBinding getIntEntry(String name)
      {
      return((PropertyBinding)guiBeanData().getPropertyHolder().get(name));
      }
   // any one of our entries.
   protected PropertyBinding removeIntEntry(String name)
      {
      return((PropertyBinding)guiBeanData().getPropertyHolder().remove(name));
      }
   // any one of our entries. might be null.
   // simply replace the value in the entry
   protected PropertyBinding setIntEntryValue(String name, Object value)
      {
      // An unknown name stores nothing and returns null; no entry is created.
      PropertyBinding fdn=(PropertyBinding)guiBeanData().getPropertyHolder().get(name);
      if ( fdn != null )
         fdn.setValue(value);
      return(fdn);
      }

   protected Enumeration enumerateIntEntries()
      {
      return(guiBeanData().getPropertyHolder().elements());
      }

   // number of new entries
   protected int getNewCount()
      {
      return(getEditor().getNewCount());
      }
   protected int getIntEntryCount()
      {
      BeanInfoHolder bh=guiBeanData();
      // With no bean data, the count is 0 rather than an error.
      if ( bh == null ) return(0);
      return(bh.getPropertyHolder().size());
      }
    }
