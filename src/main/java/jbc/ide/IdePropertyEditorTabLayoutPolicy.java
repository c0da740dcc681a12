/*
 * Supplies two tab layout choices as parallel arrays, so that the same index gives a number, a
 * label and a constant name.
 */
package jbc.ide;

class IdePropertyEditorTabLayoutPolicy
    extends IdePropertyEditorGenericChoice
{
    int[]    values    = {0,1};
    String[] labels    = {"Wrap","Scroll"};
    String[] constants = {
      "javax.swing.JTabbedPane.WRAP_TAB_LAYOUT",
      "javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT",
    };

    protected int[]
    getValues() {
	return values;
    }
    protected String[]
    getTagNames() {
	return labels;
    }
    protected String[]
    getJavaNames() {
	return constants;
    }
}
