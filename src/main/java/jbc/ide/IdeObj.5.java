package jbc.ide;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;

// Builds the property panels of an object, reads and writes its property values
// and manages its event bindings.
public class IdeObj implements java.beans.PropertyChangeListener
{
    private static Toolkit toolkit;
    private DesignDocument model;
    private IdeObj parent;
    private ObjectList eventBindings;
    private long timestamp = 0;
    private Vector children;
    
    private javax.swing.border.Border border;
    
    
    private static java.awt.Component nodeComponent;
    private static java.awt.Component resetPanel;
    private static java.awt.Component boundsPanel;
    private static java.awt.Component scrollPanel;
    private static java.awt.Component regionsPanel;
    private static java.awt.Component constraintsPanel;
    private static java.awt.Component colorsPanel;
    private static java.awt.Component fontsPanel;
    private static java.awt.Component imagePanel;
    private static java.awt.Component groupPanel;
    private static java.awt.Component layoutsPanel;
    private static java.awt.Component beanDocsPanel;
    private static java.awt.Component customizerPanel;

    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
        // Only changes from wrapped property editors are applied, so events from other sources on
        // the same support are ignored.
        if(evt.getSource() instanceof IdePropertyEditorSupportWrapper)
            setPropertyValue(evt.getPropertyName(), evt.getNewValue());
    }

    protected boolean isDefaultValue(String p)
    {
       PropertyValue element = getNamedElement(p);
       if(element == null)
           return true;
       return element.isHidden2();
    }
    protected void resetProperty(String p)
    {
        PropertyValue element = getNamedElement(p);
        if(element != null)
        {
            RcvResetUnitOfWork();
            setPropertyValue(p, element.getBoundValue());
        }
    }
    protected boolean isPropertyEditable(String p)
    {
        PropertyValue element = getNamedElement(p);
        if(element != null)
        {
            // A binding is editable only when the low bit of its index is clear, so index 4 is
            // editable and index 5 is not.
            return (element.getBinding().index & 1) == 0;
        }
        return false;
    }

    protected boolean isValueDefault(String p)
    {
       PropertyValue element = getNamedElement(p);
       if(element != null)
       {
           java.beans.PropertyDescriptor d = element.getBinding().getDescriptor();
           if(java.awt.Font.class.isAssignableFrom(d.getPropertyType()))
           {
               FontSpec spec = new FontSpec(element.getValue() + "");
               // A font whose spec style is '0' counts as default whatever the bound value is.
               if(spec.getStyle() == '0')
                   return true;
           }
           if(java.awt.Color.class.isAssignableFrom(d.getPropertyType()))
           {
               ColorValue value = new ColorValue(element.getValue() + "");
               // A color whose type is '0' counts as default whatever the bound value is.
               if(value.getType() == '0')
                   return true;
           }
           String st = element.getValue()+"";
           String boundvalue = element.getBoundValue()+"";
           // A null bound value becomes "null" after concatenation, so an empty string value is
           // mapped to "null" to count as matching it.
           if(element.getBoundValue() == null && element.getValue() instanceof String && st.length()==0)
           {
               st = "null";
           }
           return st.equals(boundvalue);
       }
       return false;
    }

    public void setPropertyValue(String p, Object value)
    {
        if(p.equals("Ide-Name"))
        {
            if(value == null)
                setName(null);
            else                                
                setName(value.toString());
        }
        else if(p.equals("Ide-Region"))
            setRegion((Integer)value);
        else if(p.equals("Ide-X"))
        {
            // The value is parsed from its string form, so a null value or non-numeric text
            // throws. The bounds are updated only when the coordinate really changes.
            Integer v = new Integer(value.toString());
            if(getX() != v.intValue())
            {
                setX(v);
                updateComponentBounds();
            }
        }
        else if(p.equals("Ide-Y"))
        {
            Integer v = new Integer(value.toString());
            if(getY() != v.intValue())
            {
                setY(v);
                updateComponentBounds();
            }
        }
        else if(p.equals("Ide-CX"))
        {
            Integer v = new Integer(value.toString());
            if(getWidth() != v.intValue())
            {
                setWidth(v);
                updateComponentBounds();
            }
        }
        else if(p.equals("Ide-CY"))
        {
            Integer v = new Integer(value.toString());
            if(getHeight() != v.intValue())
            {
                setHeight(v);
                updateComponentBounds();
            }
            
        }
        else if(p.equals("Ide-Layout"))
        {
            Integer v = new Integer(value.toString());
            if(getLayout() != v.intValue())
                setLayout(v);
        }
        else
        {
            PropertyValue element = getNamedElement(p);
            // The identity test and the equals test below both stop an unchanged value from being
            // recorded or reapplied.
            if(element != null && element.getValue() != value)
            {
                if(value != null && element.getValue() != null && element.getValue().equals(value))
                {
                    return;
                }
                // Recording has to happen before updateValue, because genericRecording reads the
                // current value as the undo value.
                genericRecording(p, value);
                // "Ide-" properties are applied to this object. Others go to the GUI component if
                // it matches the GUI class, then to the pane if that matches, and otherwise to the
                // component anyway.
                if(p.startsWith("Ide-"))
                    element.updateValue(this, this, value);
                else
                    if(getGuiComponent() != null && getGuiClass().isAssignableFrom(getGuiComponent().getClass()))
                	    element.updateValue(this, getGuiComponent(), value);
                	else if(getGuiComponentPane() != null && getGuiClass().isAssignableFrom(getGuiComponentPane().getClass()))
                		element.updateValue(this, getGuiComponentPane(), value);                	
                    else
                		element.updateValue(this, getGuiComponent(), value);
            }
        }
        // The parent is notified on every call, even when nothing changed.
        if(getParent() != null)
            getParent().childPropertyChangeValue(this);
    }
    public void childPropertyChangeValue(IdeObj child)
    {
    }
    public Object getPropertyValue(String p)
    {
        if(p.equals("Ide-Name"))
            return getName();

        if(p.equals("Ide-X"))
            return new Integer(getX());
        if(p.equals("Ide-Y"))
            return new Integer(getY());
        if(p.equals("Ide-CX"))
            return new Integer(getWidth());
        if(p.equals("Ide-CY"))
            return new Integer(getHeight());

        PropertyValue element = getNamedElement(p);
        if(element != null)
            return element.getValue();
        else
            return null;
    }
    public Object getDefaultPropertyValue(String p)
    {
        PropertyValue element = getNamedElement(p);
        if(element != null)
            return element.getBoundValue();
        else
            return null;
    }

    /**
     * Each call starts a fresh vector, and the panels and items created during
     * createPropertiesPanels are given that vector. The add methods below rely on it being set
     * first.
     */
    protected final Vector getPropertiesVector()
    {
        children = new Vector();
        createPropertiesPanels();
        return children;
    }
    public final IdePropertiesPanel addPropertiesPanel(String name, javax.swing.ImageIcon image, java.awt.Component panel)
    {
        return new IdePropertiesPanel(children, name, image, panel);
    }
    public final IdePropertiesPanel addPropertiesPanel(String name, String image, java.awt.Component panel)
    {
        return new IdePropertiesPanel(children, name, image, panel);
    }
    public final IdePropertiesPanel addPropertiesPanel(String name, String image, java.awt.Component panel, java.util.Vector data)
    {
        IdePropertiesPanel panel2 = new IdePropertiesPanel(children, name, image, panel);
        panel2.setVectorData(data);
        return panel2;
    }

    /**
     * Returns null if the class cannot be loaded or instantiated, after printing the stack trace.
     * Listener panels are registered with this object's model.
     */
    public final java.awt.Component getPropertiesPanel(String className)
    {
        java.awt.Component result = null;
        try                                                   
        {                                                     
            Class propertyClass = Class.forName(className);
            result = (java.awt.Component)propertyClass.newInstance(); 
            if(result instanceof java.beans.PropertyChangeListener)
                model.getChangeSupport().addPropertyChangeListener((java.beans.PropertyChangeListener)result);

        }                                                     
        catch(Throwable ex)                                       
        {                                                     
            ex.printStackTrace();
        }
        return result;
    }
    public final IdePropertyItem addPropertyItem(String name, Object editor)
    {
        return new IdePropertyItem(children, name, editor);
    }
    /**
     * The class must have a public no-argument constructor and a
     * getPropertyItem(PropertyChangeSupport, Object) method. Any failure yields null.
     */
    protected final IdePropertyInformation createPropertyInformation(String className, Object editor)
    {
        IdePropertyInformation result = null;
        try                                                   
        {                                                     
            Class propertyClass = Class.forName(className);
            Object obj = propertyClass.newInstance();
            java.lang.reflect.Method method = propertyClass.getMethod("getPropertyItem", new Class[] { java.beans.PropertyChangeSupport.class, Object.class });
            result = (IdePropertyInformation)method.invoke(obj, new Object[] { model.getChangeSupport(), editor });
        }                                                     
        catch(Throwable ex)                                  
        {                                                     
            ex.printStackTrace(System.out);
        }
        return result;
    }

    public void createPropertiesPanels()
    {
        // Panels are held in static fields, so one instance is shared by every object. Each is
        // created, and listener-registered, with the model of the first object that needs it.
        if(nodeComponent == null)
            nodeComponent = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        addPropertiesPanel("Properties", "jbc/ide/images/IdeSetting.gif", nodeComponent);

        boolean TabbedFlag = true;
        // The tab properties get false only when the parent's GUI class is a JTabbedPane.
        if(getParent() != null)
        {
            if(javax.swing.JTabbedPane.class.isAssignableFrom(getParent().getGuiClass()))
                TabbedFlag = false;
        }
        applyFlag("Ide-TabbedTitle", TabbedFlag);
        applyFlag("Ide-TabbedImage", TabbedFlag);
        applyFlag("Ide-TabbedDisabledImage", TabbedFlag);
        applyFlag("Ide-TabbedBackground", TabbedFlag);
        applyFlag("Ide-TabbedForeground", TabbedFlag);
        applyFlag("Ide-TabbedEnabled", TabbedFlag);

        if(colorsPanel == null)
            colorsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorColorContainer");
        if(getEditor().hasColorProperties())
            addPropertiesPanel("Colors", "jbc/ide/images/IdeRGB.gif", colorsPanel, null);
       
        if(fontsPanel == null)
            fontsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorFontContainer");
        if(getEditor().hasFontProperties())
            addPropertiesPanel("Fonts", "jbc/ide/images/IdeFont.gif", fontsPanel, null);

        if(boundsPanel == null)
            boundsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        if(isResizable())
        {
            // The Bounds panel is skipped only when the parent has layout 1 and this object's
            // region is 1.
            boolean flag = false;
            flag |= getParent() == null;
            if(getParent() != null)
            {
                flag |= getParent().getLayout() != 1;
                if(getParent().getLayout() == 1 && getRegion() != 1)
                    flag |= true;
            }
            
            if(flag)
            {                
                addPropertiesPanel("Bounds", "jbc/ide/images/IdeSize.gif", boundsPanel);
                applyFlag("Ide-X", true);
                applyFlag("Ide-Y", true);
                // X and Y are first flagged true, then set back to false for a root object, or for
                // a movable object whose parent has layout 0.
                if(getParent() == null) 
                {
                    applyFlag("Ide-X", false);
                    applyFlag("Ide-Y", false);
                }
                else if(isMovable() && getParent().getLayout() == 0) 
                {
                    applyFlag("Ide-X", false);
                    applyFlag("Ide-Y", false);
                }
            }
        }

        if(scrollPanel == null)
            scrollPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        if(getGuiPaneClassName() != null)
            addPropertiesPanel("ScrollPane", "jbc/ide/images/IdeScrollPane.gif", scrollPanel);

        if(getEmbeddedWithinScrollPane()) 
        {
            applyFlag("Ide-ScrollMode", false);
            applyFlag("Ide-VerticalScrollBarPolicy", false);
            applyFlag("Ide-HorizontalScrollBarPolicy", false);
        }
        else
        {
            applyFlag("Ide-ScrollMode", true);
            applyFlag("Ide-VerticalScrollBarPolicy", true);
            applyFlag("Ide-HorizontalScrollBarPolicy", true);
        }


        if(groupPanel == null)
            groupPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorStartGroupContainer");
        // Every sibling that is also a multiple-exclusion object, including this one, is listed in
        // the Group panel.
        if(isMultipleExclusion())
            if(getParent() != null)
            {
                addPropertiesPanel("Group", "jbc/ide/images/IdeGroup.gif", groupPanel, null);
                for(int i = 0, max = getParent().getChildrenCount();i < max;i++)
                {
                    IdeObj item = getParent().getChild(i);
                    if(item.isMultipleExclusion())
                        addPropertyItem("Group", item);
                }
            }

        if(imagePanel == null)
            imagePanel = getPropertiesPanel("jbc.ide.IdePropertyEditorImageContainer");
        if(getEditor().hasImageProperties())
            addPropertiesPanel("Images", "jbc/ide/images/IdeDiapo.gif", imagePanel, null);

        if(regionsPanel == null)
            regionsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        if(constraintsPanel == null)
            constraintsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        if(isComponent())
        {
            if(getParent() != null)
            {
                if(javax.swing.JToolBar.class.isAssignableFrom(getGuiClass())) 
                {
                    addPropertiesPanel("Regions", "jbc/ide/images/IdeRegions.gif", regionsPanel, null);
                    
                    // A JToolBar is expected to have an "orientation" property, since the result
                    // is used without a null check.
                    PropertyValue item = getNamedElement("orientation");                    
                    PropertyBinding bind = item.getBinding();
                    if(!item.isHidden2())                        
                        addPropertyItem("Regions", bind.getEditor());
                }
                else
            	    if(getParent().getLayout() == 1) 
            		    addPropertiesPanel("Regions", "jbc/ide/images/IdeRegions.gif", regionsPanel, null);
            	    else if(getParent().getLayout() == 6) 
            		    addPropertiesPanel("Constraints", "jbc/ide/images/IdeConstraints.gif", constraintsPanel, null);
            }
        }

        if(layoutsPanel == null)
            layoutsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorSupportContainer");
        if(isLayoutSupported())
        {
            addPropertiesPanel("Layouts", 
            				   "jbc/ide/images/IdeLayout.gif", layoutsPanel);
            	
            applyFlag("Ide-LayoutInsets", true);
            applyFlag("Ide-LayoutColumns", true);
            applyFlag("Ide-LayoutRows", true);
            applyFlag("Ide-LayoutHorizontalGap", true);
            applyFlag("Ide-LayoutVerticalGap", true);
            applyFlag("Ide-LayoutAlignment", true);
            applyFlag("Ide-LayoutInsets", true);
            applyFlag("Ide-LayoutAxis", true);

            // All layout flags are set to true first, and then the ones for the current layout are
            // set to false.
            int layout = getLayout();
            if(layout == 6) 
            {
                applyFlag("Ide-LayoutInsets", false);
            }
            else if(layout == 2) 
            {
               	applyFlag("Ide-LayoutAxis", false);
            }
            else if(layout == 7)
            {
                applyFlag("Ide-LayoutColumns", false);
                applyFlag("Ide-LayoutRows", false);
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
            else if(layout == 5) 
            {
                applyFlag("Ide-LayoutAlignment", false);
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
            else if(layout == 1)
            {
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
            else if(layout == 4)
            {
                applyFlag("Ide-LayoutHorizontalGap", false);
                applyFlag("Ide-LayoutVerticalGap", false);
            }
        }
        if(resetPanel == null)
            resetPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorResetContainer");
        // The Reset panel is always added. The loop at the end lists every visible binding's
        // editor here as well.
        addPropertiesPanel("Reset", "jbc/ide/images/IdeReset.gif", resetPanel);

        if(beanDocsPanel == null)
            beanDocsPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorBeanDocContainer");
        if(getGuiClass() != null)
        {   
            addPropertiesPanel("BeanDocs", "jbc/ide/images/IdeInfo.gif", beanDocsPanel);
            addPropertyItem("BeanDocs", getGuiClass());
        }
        if(customizerPanel == null)
            customizerPanel = getPropertiesPanel("jbc.ide.IdePropertyEditorCustomizerContainer");
                    
        if(getGuiComponent() != null && guiBeanData().getCustomizerClass2() != null)
        {
            addPropertiesPanel("Customizer", getImageIcon32(), customizerPanel);
    		addPropertyItem("Customizer", guiBeanData().getCustomizerClass2());
        }
        // The parent's hook runs after this object's own panels, so anything it adds comes after
        // them.
        if(getParent() != null)
            getParent().addChildPropertiesPanels(this);

        BeanEditor editor = getEditor();
        java.util.Enumeration enumx = editor.getBindings();
        while(enumx.hasMoreElements()) 
        {
            PropertyBinding element = (PropertyBinding)enumx.nextElement();
            PropertyValue pe = editor.findValue(element.getPropertyName());
            // Bindings without a value, or whose value is hidden, get no editor item.
            if(!(pe == null || pe.isHidden2()))
            {
                addPropertyItem(element.getEditorName(), element.getEditor());
                addPropertyItem("Reset", element.getEditor());
            }
        }         
    }
    public void addChildPropertiesPanels(IdeObj child)
    {
    }
    public void genericRecording(String p, Object obj)
    {
        // Nothing is recorded when recording is off, the property is unknown, or the new value
        // equals the current one.
        if(!isRcvEnable())
            return;
        PropertyValue element = getNamedElement(p);
        if(element == null)
            return;
        if(obj != null && element.getValue() != null && element.getValue().equals(obj))
            return;
        // When the unit start returns true, the stored value is read instead of written. In both
        // cases the new value follows, giving the old-then-new pair that undo and redo read back.
        if(RcvStartUnitOfWork("Change", "genericRecording", p, element.getDisplayName(), true)) 
        {
            RcvReadObject();
        }
        else
        {
            RcvWriteObject(getPropertyValue(p));
        }        
        RcvWriteObject(obj);
        RcvEndUnitOfWork();
    }
    /**
     * Recording is switched off so that restoring a value does not record a new unit, and the
     * previous flag is restored afterwards. Both values are always read, to keep the stream in
     * step.
     */
    public void genericRecordingUndo(String method, String p)
    {
        boolean flag = isRcvEnable();
        setRcvEnable(false);
        
        Object old = RcvReadObject();
        Object cur = RcvReadObject();
        setPropertyValue(p, old);
        firePropertyChange(p, cur, old);
        setRcvEnable(flag);
    }
    public void genericRecordingRedo(String method, String p)
    {
        boolean flag = isRcvEnable();
        setRcvEnable(false);
        
        Object old = RcvReadObject();
        Object cur = RcvReadObject();
        setPropertyValue(p, cur);
        firePropertyChange(p, old, cur);
        setRcvEnable(flag);
    }

    public void resetBorder()
    {
        if(!(getGuiComponent() instanceof javax.swing.JComponent)) 
            return;
        javax.swing.JComponent content = (javax.swing.JComponent)getGuiComponent();
        javax.swing.border.Border border = getDefaultBorder();
        // The default border is wrapped once per child with a non-null border, in child order.
        // With children A and B the result is Compound(Compound(default, A), B).
        for(int k = 0, max = getChildrenCount();k < max;k++)
        {
            IdeObj child = getChild(k);
            javax.swing.border.Border subborder = child.getBorder();
            if(subborder != null)
            {
                border = new javax.swing.border.CompoundBorder(border,subborder);                    
            }
        }
        content.setBorder(border);
    }
    public boolean isBorder()
    {
        return isBorder(getGuiClass());
    }
    public boolean isBorder(Class guiClass)
    {
        return javax.swing.border.Border.class.isAssignableFrom(guiClass);
    }
    public javax.swing.border.Border getBorder()
    {
        return null;
    }
    
    public boolean isLayoutSupported()
    {
        return getEditor().supportsLayout();
    }
    public boolean isComponent()
    {
        return isComponent(getGuiClass());
    }
    /**
     * Menu components count as components too, even though they are not java.awt.Component.
     */
    public boolean isComponent(Class guiClass)
    {
        if(java.awt.Component.class.isAssignableFrom(guiClass))
            return true;
        if(java.awt.MenuComponent.class.isAssignableFrom(guiClass))
            return true;
        return false;
    }
    public boolean isJComponent()
    {
        return isJComponent(getGuiClass());
    }
    public boolean isJComponent(Class guiClass)
    {
        return javax.swing.JComponent.class.isAssignableFrom(guiClass);
    }
    public boolean isSwingClass()
    {
        return isSwingClass(getGuiClass());
    }
    public boolean isSwingClass(Class guiClass)
    {
        if(isBorder(guiClass))
            return true;
        if(isJComponent(guiClass))
            return true;
        if(isJApplet(guiClass))
            return true;
        if(javax.swing.table.TableColumn.class.isAssignableFrom(guiClass))
            return true;
        if(javax.swing.JFrame.class.isAssignableFrom(guiClass))
            return true;
        if(javax.swing.JDialog.class.isAssignableFrom(guiClass))
            return true;
        if(javax.swing.JWindow.class.isAssignableFrom(guiClass))
            return true;
        return false;
    }
    public boolean isJApplet()
    {
        return isJApplet(getGuiClass());
    }
    public boolean isJApplet(Class guiClass)
    {
        return javax.swing.JApplet.class.isAssignableFrom(guiClass);
    }

    protected final int getEventCount()
    {
        // With no bindings list the count is 0. getEventEntry has no such guard.
        return eventBindings == null ? 0 : eventBindings.getSize();
    }
    
    protected final StringHolder getEventEntry(int index)
    {
        return (StringHolder)eventBindings.get(index);
    }

    // Removes the event binding at the given index together with its handler method
    // and returns the text of that method.
    protected final String getEventValue(int index)
    {
        String result = "";
        // Without a class name only the binding is removed: no method text is collected and no
        // change event is fired.
        if(!model.hasClassName()) 
        {
            eventBindings.removeAt(index);
            return result;
        }

        // Recording is off while the handler segment is removed, so the removal itself is not
        // recorded as a separate unit.
        boolean RcvEnable = isRcvEnable();
        setRcvEnable(false);
        StringHolder holder = getEventEntry(index);
        if(holder != null) 
        {
            String eventname = getEventMethodName(holder.text);
            if(eventname != null)
            {
                Segment2 root = Segment2.getCurrentRoot();
                if(root != null)
                {
                    Segment2 segment = root.findMethod(eventname);                
                    if(segment != null)   
                    {
                        // If no handler method is found the result stays "", but the binding is
                        // still removed.
                        result = segment.getText();
                        segment.remove();
                    }                                            
                }
            }
            eventBindings.removeAt(index);
        }            
        setRcvEnable(RcvEnable);

        model.fireChange("ChangeEvent", null, this);

        return result;
    }
    protected final int indexOfEvent(String text)
    {
        for(int k = 0, max = getEventCount();k < max;k++)
        {
            if(getEventEntry(k).text.equals(text))
                return k;
        }
        return -1;
    }
    protected final String getEventMethodName(String event) 
    {
        MethodInfo method = getEventMethodDescriptor(event);
        if(method == null)
            return null;
        // The handler name is the object name, an underscore, and the method's full name, so
        // "button1" with "actionPerformed" gives "button1_actionPerformed". Null means the event
        // has no method descriptor.
        return new StringBuffer().append(getName()).append("_").append(method.getFullName()).toString();
    }
    protected final void removeEventAndRecord(String event)
    {
        int index = indexOfEvent(event);
        if(index != -1)
        {
            StringHolder holder = getEventEntry(index);

            // The event text is written before the method text, which is the order removeEventUndo
            // reads them in. An unknown event records nothing.
            RcvStartUnitOfWork("Remove event", "removeEvent", event, false);
            RcvWriteString(holder.text);
            String value = getEventValue(index);
            RcvWriteLongString(value);
            RcvEndUnitOfWork();
        }
    }
    /**
     * Rebuilds the event from the recorded text and method body, with recording off so the restore
     * is not recorded again.
     */
    public final void removeEventUndo(String arg, String method)
    {
        boolean RcvEnable = isRcvEnable();
        setRcvEnable(false);

        String event = RcvReadString();
        String value = RcvReadLongString();
        setEvent(event, value);

        setRcvEnable(RcvEnable);
    }
    private StringHolder findEvent(String text)
    {
        for(int k = 0, max = getEventCount();k < max;k++)
        {
            StringHolder holder = getEventEntry(k);
            if(holder.text.equals(text))
                return holder;
        }
        return null;
    }

    private Cursor cursor;
    private static Hashtable editors;

    private int cachedLayoutValue = -2;
    private int cachedValue = -2;

}
