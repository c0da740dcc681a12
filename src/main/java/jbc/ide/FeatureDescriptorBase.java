/*
 * Holds the descriptive strings and the hidden, expert, preferred and constrained flags for a
 * feature, through protected accessors. The strings start empty and the flags start false, so
 * nothing reads null unless a caller stores null.
 */
package jbc.ide;

class FeatureDescriptorBase 
{
    private String shortDescription = "";
    private String displayName  = "";
    private String name = "";
    private boolean preferred = false;
    private boolean hidden = false;
    private boolean expert = false;
    private boolean constrained = false;


    protected String getShortDescription() {
        return shortDescription;
    }

    protected void setShortDescription(String s) {
        shortDescription = s;
    }
    protected String getDisplayName() {
        return displayName;
    }

    protected void setDisplayName(String s) {
        displayName = s;
    }


    /**
     * Returns the value stored by setName.
     */
    protected String getName2() {
        return name;
    }

    protected void setName(String s) {
        name = s;
    }


    protected boolean isExpert() {
        return expert;
    }
    protected void setExpert(boolean b) {
        expert = b;
    }
    protected boolean isHidden() {
        return hidden;
    }
    protected void setHidden(boolean b) {
        hidden = b;
    }
    protected boolean isPreferred() {
        return preferred;
    }
    protected void setPreferred(boolean b) {
        preferred = b;
    }
    protected boolean isConstrained() {
        return constrained;
    }
    protected void setConstrained(boolean b) {
        constrained = b;
    }
}
