/*
 * Holds, for one bean, the data the IDE gathers about it: a primary and an additional BeanInfo,
 * the bean class, an IdeObj, an array of EventSetInfo, an OrderedHashtable of properties, a flag
 * and a LayoutManager. Most members are plain getters and setters. The name, icon and customizer
 * getters instead read through the primary BeanInfo, so setBeanInfo must run before any of those
 * three is called.
 */
package jbc.ide;

import java.awt.Image;
import java.awt.LayoutManager;
import java.beans.BeanInfo;

/**
 * <code>BeanInfoHolder</code> is a class that contains the primary information that the IDE needs to be able to manage
 * information about a given bean.
 *
 */
class BeanInfoHolder {
    private BeanInfo beanInfo;
    /**
     * Kept apart from beanInfo; the name, icon and customizer getters read only the primary
     * BeanInfo, never this one.
     */
    private BeanInfo additionalBeanInfo;
    private Class beanClass;
    /**
     * ideObject, actionArray, propertyHolder and layoutManager start as null and stay null until
     * their setters run, so callers must allow for null.
     */
    private IdeObj ideObject = null;
    private EventSetInfo[] actionArray = null;
    private OrderedHashtable propertyHolder = null;
    /**
     * No meaning is given to this flag here; it starts false and changes only through setFlag.
     */
    private boolean flag = false;
    private LayoutManager layoutManager = null;

    // ===========================================================================
    protected BeanInfo getBeanInfo() {
        return beanInfo;
    }

    // ===========================================================================
    protected void setBeanInfo(BeanInfo beanInfo) {
        this.beanInfo = beanInfo;
    }

    // ===========================================================================
    protected BeanInfo getAdditionalBeanInfo() {
        return additionalBeanInfo;
    }

    // ===========================================================================
    protected void setAdditionalBeanInfo(BeanInfo beanInfo) {
        this.additionalBeanInfo = beanInfo;
    }

    // ===========================================================================
    protected String getBeanName() {
        // Reads the name from the primary BeanInfo's descriptor, so it throws NullPointerException
        // if setBeanInfo has not been called.
        return beanInfo.getBeanDescriptor().getName();
    }

    // ===========================================================================
    public Image getBeanIcon(int kindOfIcon) {
        // kindOfIcon is one of the BeanInfo ICON_ constants, such as BeanInfo.ICON_COLOR_16x16;
        // the result is null when the BeanInfo supplies no icon of that kind.
        return beanInfo.getIcon(kindOfIcon);
    }

    // ===========================================================================
    protected LayoutManager getLayoutManager() {
        return layoutManager;
    }

    // ===========================================================================
    protected void setLayoutManager(LayoutManager mgr) {
        layoutManager = mgr;
    }

    // ===========================================================================
    protected boolean isFlagSet() {
        return flag;
    }

    // ===========================================================================
    protected void setFlag(boolean flag) {
        this.flag = flag;
    }

    // ===========================================================================
    protected Class getCustomizerClass() {
        // Null when the bean descriptor names no customizer class.
        return beanInfo.getBeanDescriptor().getCustomizerClass();
    }

    // ===========================================================================
    protected OrderedHashtable getPropertyHolder() {
        return propertyHolder;
    }

    // ===========================================================================
    protected void setPropertyHolder(OrderedHashtable holder) {
        propertyHolder = holder;
    }

    // ===========================================================================
    protected Class getBeanClass() {
        return beanClass;
    }

    // ===========================================================================
    protected void setBeanClass(Class beanClass) {
        this.beanClass = beanClass;
    }

    // ===========================================================================
    protected IdeObj getIdeObject() {
        return ideObject;
    }

    // ===========================================================================
    protected void setIdeObject(IdeObj obj) {
        ideObject = obj;
    }

    // ===========================================================================
    protected EventSetInfo[] getActionArray() {
        return actionArray;
    }

    // ===========================================================================
    protected void setActionArray(EventSetInfo[] array) {
        // Stores the caller's array itself, so later changes to its elements show through
        // getActionArray.
        actionArray = array;
    }
}
