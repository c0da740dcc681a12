/*
 * Copies a bean MethodDescriptor's name, flags and descriptions, plus its Method's name, parameter
 * types and return type, into plain fields. It keeps the owning EventSetInfo so the method can be
 * named together with its event set. The constrained flag is not copied and stays false.
 */
package jbc.ide;

import java.beans.MethodDescriptor;

class MethodInfo extends FeatureDescriptorBase {
    String    methodName;
    EventSetInfo    parent;
    Class[]   parameterTypes;
    Class     returnType;


    /**
     * Every value is read once here; later changes to the descriptor are not reflected.
     */
    MethodInfo(java.beans.MethodDescriptor itsProperty, EventSetInfo parent) {
        super();
        setName( itsProperty.getName() );
        setExpert( itsProperty.isExpert() );
        setHidden( itsProperty.isHidden() );
        setPreferred( itsProperty.isPreferred() );
        setShortDescription( itsProperty.getShortDescription() );
        setDisplayName( itsProperty.getDisplayName() );
        setMethodName(itsProperty.getMethod().getName());
        setParameterTypes(itsProperty.getMethod().getParameterTypes());
        setReturnType(itsProperty.getMethod().getReturnType());
        this.parent = parent;
    }

    protected String getMethodName() {
        return methodName;
    }
    private void setMethodName(String pName) {
        methodName = pName;
    }
    protected Class getReturnType2() {
        return returnType;
    }
    private void setReturnType(Class pName) {
        returnType = pName;
    }
    protected Class[] getParameterTypes2() {
        return parameterTypes;
    }
    private void setParameterTypes(Class[] pName) {
        parameterTypes = pName;
    }
    protected EventSetInfo getParent() {
        return parent;
    }
    /**
     * Joins the parent's name and this name with an underscore, for example "action" and
     * "actionPerformed" give "action_actionPerformed"; a null parent throws NullPointerException.
     */
    protected String getFullName() {
        StringBuffer fullName = new StringBuffer();
        fullName.append(parent.getName2());
        fullName.append("_");
        fullName.append(getName2());
        return fullName.toString();
    }
}
