package jbc.ide;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.beans.BeanInfo;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JTree;

/**
 * The property descriptor list and the editor table are static, so every IdeObj shares them. Each
 * instance keeps its own model and cursor.
 */
public class IdeObj implements PropertyChangeListener {
    protected ImageIcon icon = null;
    private DesignDocument model;
    private long timestamp;
    private static Vector propertyDescriptors;
    private static Hashtable editors;
    private static Component cachedComponent;
    private static Component sharedComponent;
    private Cursor cursor;

    /**
     * Builds the ordered property table for the bean class. The bean's own descriptors come first,
     * followed by the IDE's shared descriptors, grouped by category and chosen by the component
     * type.
     */
    private void introspectProperties(BeanInfoHolder info) {
        BeanInfo beanInfo = info.getBeanInfo();
        BeanInfo additionalBeanInfo = info.getAdditionalBeanInfo();
        beanInfo.getBeanDescriptor();
        PropertyDescriptor[] ppd = beanInfo.getPropertyDescriptors();
        Class beanClass = info.getBeanClass();
        Object jBean = null;
        // The 64 extra slots leave room for the shared IDE properties added after the bean's own
        // descriptors.
        info.setPropertyHolder(new OrderedHashtable(ppd.length + 64));
        resetEditor();
        getEditor();
        try {
            // A throwaway instance is created only to read starting values through the getters. If
            // creation fails, it stays null.
            jBean = info.getBeanClass().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            System.out.println(new StringBuffer().append("<<<<<< ERROR >>>>>> Introspector: ").append(getName()).append(" ").append(getDefaultName()).append(new StringBuffer().append(" ").append(info.getBeanClass().getName()).append("\n").toString()).toString());
        }
        if (additionalBeanInfo != null) {
            PropertyDescriptor[] additionalPPD = additionalBeanInfo.getPropertyDescriptors();
            for (int pCtr = 0; pCtr < additionalPPD.length; pCtr++) {
                addProperty(additionalPPD[pCtr], jBean, info);
            }
        }
        // The flag is cleared only after the additional descriptors have run. Only a
        // layout-manager property from the main descriptors, or from the IDE's own list, can set
        // it again, and only on a non-applet JPanel or Panel.
        info.setFlag(false);
        for (int i = 0; i < ppd.length; i++) {
            addProperty(ppd[i], jBean, info);
        }
        // These shared descriptors are bound to this IdeObj rather than to the bean, so their
        // starting values come from this object. The indexes must match the order of the shared
        // propertyDescriptors list, and the largest one used is 44, so the list needs at least 45
        // entries.
        addPropertyWithEditor((PropertyDescriptor) propertyDescriptors.get(0), this, info, "Properties", 1);
        if (JComponent.class.isAssignableFrom(beanClass)) {
            addProperty((PropertyDescriptor) propertyDescriptors.get(3), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(4), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(5), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(6), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(7), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(8), this, info);
        }
        if (JSlider.class.isAssignableFrom(beanClass)) {
            addProperty((PropertyDescriptor) propertyDescriptors.get(10), this, info);
        }
        if (JTable.class.isAssignableFrom(beanClass)) {
            addProperty((PropertyDescriptor) propertyDescriptors.get(37), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(38), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(42), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(43), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(44), this, info);
        }
        // The scroll pane entries apply to JTable, JList, JTextArea, JEditorPane, JTree and their
        // subclasses.
        if (JTable.class.isAssignableFrom(beanClass) || JList.class.isAssignableFrom(beanClass) || JTextArea.class.isAssignableFrom(beanClass) || JEditorPane.class.isAssignableFrom(beanClass) || JTree.class.isAssignableFrom(beanClass)) {
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(35), this, info, "ScrollPane", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(36), this, info, "ScrollPane", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(40), this, info, "ScrollPane", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(39), this, info, "ScrollPane", 1);
        }
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(31), this, info, "Bounds", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(32), this, info, "Bounds", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(33), this, info, "Bounds", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(34), this, info, "Bounds", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(14), this, info, "Regions", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(15), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(16), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(17), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(18), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(19), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(20), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(21), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(22), this, info, "Constraints", 1);
        addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(41), this, info, "Constraints", 1);
        // Layout properties only for plain panels, not applets
        if (!Applet.class.isAssignableFrom(beanClass) && (JPanel.class.isAssignableFrom(beanClass) || Panel.class.isAssignableFrom(beanClass))) {
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(29), this, info, "Layouts", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(30), this, info, "Layouts", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(28), this, info, "Layouts", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(23), this, info, "Layouts", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(24), this, info, "Layouts", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(25), this, info, "Layouts", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(26), this, info, "Layouts", 1);
            addPropertyInCategory((PropertyDescriptor) propertyDescriptors.get(27), this, info, "Layouts", 1);
        }
        // Indexes 2 and 1 go to radio buttons, radio button menu items, AWT Checkbox, and any
        // other JToggleButton that is not a JCheckBox.
        if (!JRadioButtonMenuItem.class.isAssignableFrom(beanClass) && !JRadioButton.class.isAssignableFrom(beanClass) && !Checkbox.class.isAssignableFrom(beanClass)) {
            if (!JCheckBoxMenuItem.class.isAssignableFrom(beanClass) && !JCheckBox.class.isAssignableFrom(beanClass) && JToggleButton.class.isAssignableFrom(info.getBeanClass())) {
                addProperty((PropertyDescriptor) propertyDescriptors.get(2), this, info);
                addProperty((PropertyDescriptor) propertyDescriptors.get(1), this, info);
            }
        } else {
            addProperty((PropertyDescriptor) propertyDescriptors.get(2), this, info);
            addProperty((PropertyDescriptor) propertyDescriptors.get(1), this, info);
        }
        setIntEntryValue("showGrid", Boolean.FALSE);
        resetEditor();
    }

    // Turns a camel-case property name into a spaced, capitalized display name
    private void humanizeDisplayName(PropertyDescriptor pd) {
        // A display name that differs from the name was set explicitly and is kept as it is.
        if (!pd.getName().equals(pd.getDisplayName())) {
            return;
        }
        String nm = "";
        char[] nmc = pd.getName().toCharArray();
        // Lower-casing the first letter keeps a leading capital from turning into a leading space.
        // Each capital and each digit starts a new word: "preferredSize" becomes "Preferred Size",
        // "URL" becomes "U R L", and "x12" becomes "X 1 2".
        nmc[0] = Character.toLowerCase(nmc[0]);
        for (int i = 0; i < nmc.length; i++) {
            if (Character.isUpperCase(nmc[i])) {
                nm = new StringBuffer().append(nm).append(" ").append(Character.toUpperCase(nmc[i])).toString();
            } else if (Character.isDigit(nmc[i])) {
                nm = new StringBuffer().append(nm).append(" ").append(nmc[i]).toString();
            } else {
                nm = new StringBuffer().append(nm).append(nmc[i]).toString();
            }
        }
        char[] nmc2 = nm.toCharArray();
        nmc2[0] = Character.toUpperCase(nmc2[0]);
        pd.setDisplayName(new String(nmc2));
    }

    private void addProperty(PropertyDescriptor pd, Object bean, BeanInfoHolder info) {
        addPropertyInCategory(pd, bean, info, "Properties");
    }

    private void addPropertyInCategory(PropertyDescriptor pd, Object bean, BeanInfoHolder info, String category) {
        addPropertyWithEditor(pd, bean, info, category, 0);
    }

    private void addPropertyWithEditor(PropertyDescriptor pd, Object bean, BeanInfoHolder info, String category, int offset) {
        PropertyEditor ed = null;
        Object initialValue = null;
        Method getter = pd.getReadMethod();
        Method setter = pd.getWriteMethod();
        Class editorClass = pd.getPropertyType();
        humanizeDisplayName(pd);
        // Only writable properties get a binding. A property with no setter, no property type, or
        // no editor found is left out of the table without any message.
        if (setter != null) {
            if (pd.getName().equals("visible")) {
            }
            if (editorClass != null) {
                try {
                    if (!(bean == null || getter == null)) {
                        // If the bean could not be created, or the getter throws, the starting
                        // value stays null and the property is still added.
                        initialValue = getter.invoke(bean, null);
                    }
                } catch (Throwable e) {
                }
                // Once the descriptor names an editor class, the editors table is not consulted.
                // If that class cannot be built, the lookup goes straight to
                // PropertyEditorManager.
                Class pdCl = pd.getPropertyEditorClass();
                if (pdCl != null) {
                    try {
                        ed = (PropertyEditor) pdCl.newInstance();
                    } catch (Throwable e2) {
                    }
                } else {
                    // A bean-specific key such as "beanName.propName" wins over a key that is just
                    // the property name.
                    ed = (PropertyEditor) editors.get(new StringBuffer().append(info.getBeanName()).append(".").append(pd.getName()).toString());
                    if (ed == null) {
                        ed = (PropertyEditor) editors.get(pd.getName());
                    }
                }
                if (ed == null) {
                    ed = PropertyEditorManager.findEditor(editorClass);
                }
                if (ed == null && getter != null && getter.getDeclaringClass() != null && getter.getDeclaringClass().getName().indexOf("java.") != 0 && !Icon.class.isAssignableFrom(editorClass) && !Image.class.isAssignableFrom(editorClass)) {
                }
                // The property's starting value is stored as the layout manager for every bean
                // type. The flag is updated only for non-applet panels.
                if (!(editorClass == null || !LayoutManager.class.isAssignableFrom(editorClass))) {
                    if (!Applet.class.isAssignableFrom(info.getBeanClass())) {
                        if (JPanel.class.isAssignableFrom(info.getBeanClass()) || Panel.class.isAssignableFrom(info.getBeanClass())) {
                            info.setFlag(!pd.isHidden());
                        }
                    }
                    info.setLayoutManager((LayoutManager) initialValue);
                }
                // Icon, Image, Color and Font properties always get the IDE's own editors, even
                // when the descriptor names an editor class. They go under a fixed editor name
                // instead of the given category. Icon is tested first, so a type that is both Icon
                // and Image gets the icon editor.
                if (!(editorClass == null || !Icon.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd = new IdePropertyEditorImageIcon();
                    JComponent selectedEditor = (JComponent) ddEd.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw = new IdePropertyEditorSupportWrapper(pd, ddEd, selectedEditor);
                    PropertyBinding pb = new PropertyBinding(pd, initialValue, offset);
                    pb.setEditor(psw);
                    pb.setEditorName("Images");
                    info.getPropertyHolder().put(pd.getName(), pb);
                } else if (!(editorClass == null || !Image.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd2 = new IdePropertyEditorImage();
                    JComponent selectedEditor2 = (JComponent) ddEd2.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw2 = new IdePropertyEditorSupportWrapper(pd, ddEd2, selectedEditor2);
                    PropertyBinding pb2 = new PropertyBinding(pd, initialValue, offset);
                    pb2.setEditor(psw2);
                    pb2.setEditorName("Images");
                    info.getPropertyHolder().put(pd.getName(), pb2);
                } else if (!(editorClass == null || !Color.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd3 = new IdePropertyEditorColor();
                    JComponent selectedEditor3 = (JComponent) ddEd3.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw3 = new IdePropertyEditorSupportWrapper(pd, ddEd3, selectedEditor3);
                    PropertyBinding pb3 = new PropertyBinding(pd, initialValue, offset);
                    pb3.setEditor(psw3);
                    pb3.setEditorName("Colors");
                    info.getPropertyHolder().put(pd.getName(), pb3);
                } else if (!(editorClass == null || !Font.class.isAssignableFrom(editorClass))) {
                    PropertyEditor ddEd4 = new IdePropertyEditorFont();
                    JComponent selectedEditor4 = (JComponent) ddEd4.getCustomEditor();
                    IdePropertyEditorSupportWrapper psw4 = new IdePropertyEditorSupportWrapper(pd, ddEd4, selectedEditor4);
                    PropertyBinding pb4 = new PropertyBinding(pd, initialValue, offset);
                    pb4.setEditor(psw4);
                    pb4.setEditorName("Fonts");
                    info.getPropertyHolder().put(pd.getName(), pb4);
                } else if (ed != null) {
                    Object presetValue = null;
                    JComponent selectedEditor5 = null;
                    if (ed.getCustomEditor() instanceof JPanel) {
                        selectedEditor5 = new IdePropertyEditorComponentJDialog(ed);
                    } else if (ed.getCustomEditor() instanceof JComponent) {
                        selectedEditor5 = (JComponent) ed.getCustomEditor();
                    } else if (ed.getCustomEditor() instanceof Component) {
                        selectedEditor5 = new IdePropertyEditorComponentJDialog(ed);
                    } else if (ed.getCustomEditor() != null) {
                        selectedEditor5 = new IdePropertyEditorComponentJLabel(ed);
                    } else if (editorClass == Boolean.TYPE && pdCl != null && ed.getTags() != null) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Boolean.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentJCheckBox(ed);
                    } else if (presetValue == null && ed.getTags() != null) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == String.class) {
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed);
                    } else if (editorClass == String[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Long.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentLongSpinButton(ed);
                    } else if (editorClass == long[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Integer.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentSpinButton(ed);
                    } else if (editorClass == int[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Short.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentShortSpinButton(ed);
                    } else if (editorClass == short[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Character.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed, 1);
                    } else if (editorClass == char[].class) {
                        selectedEditor5 = new IdePropertyEditorComponentJComboBox(ed);
                    } else if (editorClass == Float.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed);
                    } else if (editorClass == Double.TYPE) {
                        selectedEditor5 = new IdePropertyEditorComponentJTextField(ed);
                    } else {
                        selectedEditor5 = new IdePropertyEditorComponentJLabel(ed);
                    }
                    // The text is replaced only for a custom editor that is not a Component.
                    // Labels made by the final fallback keep their own text.
                    if ((selectedEditor5 instanceof JLabel) && ed.getCustomEditor() != null) {
                        ((JLabel) selectedEditor5).setText("Editor not Component");
                    }
                    if (selectedEditor5 instanceof JCheckBox) {
                        ((JCheckBox) selectedEditor5).setText(pd.getDisplayName());
                    }
                    if (selectedEditor5 != null) {
                        IdePropertyEditorSupportWrapper psw5 = new IdePropertyEditorSupportWrapper(pd, ed, selectedEditor5);
                        PropertyBinding pb5 = new PropertyBinding(pd, initialValue, offset);
                        pb5.setEditor(psw5);
                        pb5.setEditorName(category);
                        info.getPropertyHolder().put(pd.getName(), pb5);
                    }
                }
            }
        }
    }

    /**
     * An object counts as descending from itself. The walk follows the parent chain up to the
     * root.
     */
    public final boolean isDescendingFrom(IdeObj up) {
        if (up == null) {
            return false;
        }
        if (up == this) {
            return true;
        }
        if (getParent() == null) {
            return false;
        }
        return getParent().isDescendingFrom(up);
    }

    public void prepareShow() {
    }

    public final IdeObj getActiveObj() {
        return this.model.getFocusedObject();
    }

    public Object getBeanProperty(String prop) {
        return getBeanProperty(prop, getGuiComponent());
    }

    /**
     * Names that start with "Ide-" are read from this IdeObj, and all others from the given bean.
     * An unknown name gives null.
     */
    public Object getBeanProperty(String prop, Object bean) {
        PropertyValue pv = getNamedElement(prop);
        if (pv == null) {
            return null;
        }
        if (prop.startsWith("Ide-")) {
            return pv.readValue(this);
        }
        return pv.readValue(bean);
    }

    public void getBeanProperties(boolean undo) {
        Component cp = getGuiComponent();
        if (cp != null) {
            getBeanProperties(cp, undo);
        }
    }

    /**
     * Values are only read back here. A change is recorded for undo only when undo is requested,
     * the old value is not null, and the new value is not equal to it, so a change from null is
     * never recorded.
     */
    public void getBeanProperties(Object cps, boolean undo) {
        BeanEditor be = getEditor();
        Enumeration enum2 = be.bindings();
        while (enum2.hasMoreElements()) {
            PropertyBinding pb = (PropertyBinding) enum2.nextElement();
            PropertyValue pv = be.findValue(pb.getPropertyName());
            if (pv != null) {
                Object oldValue = pv.getValue();
                Object newValue = getBeanProperty(pv.getPropertyName(), cps);
                if (undo && oldValue != newValue && oldValue != null && !oldValue.equals(newValue)) {
                    // Each recorded change is one unit of work ending with the new value. The old
                    // value is written before it only when the start call returns false; otherwise
                    // RcvReadObject is called in its place.
                    if (RcvStartUnitOfWork("Change", "genericRecording", pv.getPropertyName(), pv.getDisplayName(), true)) {
                        RcvReadObject();
                    } else {
                        RcvWriteObject(oldValue);
                    }
                    RcvWriteObject(newValue);
                    RcvEndUnitOfWork();
                }
            }
        }
    }

    public void setBeanProperties() {
        Component cp = getGuiComponent();
        if (cp != null) {
            setBeanProperties(cp);
        }
    }

    /**
     * As in reading, "Ide-" properties are written to this IdeObj rather than to the component.
     */
    public void setBeanProperties(Object cps) {
        BeanEditor be = getEditor();
        Enumeration enum2 = be.bindings();
        while (enum2.hasMoreElements()) {
            PropertyBinding pb = (PropertyBinding) enum2.nextElement();
            PropertyValue pv = be.findValue(pb.getPropertyName());
            if (pv != null) {
                if (pv.getPropertyName().startsWith("Ide-")) {
                    setBeanProperty(pv, this);
                } else {
                    setBeanProperty(pv, cps);
                }
            }
        }
    }

    public void setBeanProperty(String prop) {
        setBeanProperty(prop, getGuiComponent());
    }

    public void setBeanProperty(String prop, Object bean) {
        setBeanProperty(getNamedElement(prop), bean);
    }

    /**
     * A null value or a null bean makes this a no-op, so unknown property names are ignored.
     */
    public void setBeanProperty(PropertyValue pv, Object bean) {
        if (pv != null && bean != null) {
            pv.writeTo(bean);
        }
    }

}
