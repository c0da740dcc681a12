/*
 * Lists three vertical alignment choices in parallel arrays; the values are not in ascending
 * order, so index 1 pairs 0 with "Center".
 */
package jbc.ide;

class IdePropertyEditorVerticalAlignment
    extends IdePropertyEditorGenericChoice
{
    int[]    values    = {1,0,3};
    String[] labels    = {"Top","Center","Bottom" };
    String[] constants = {
      "javax.swing.SwingConstants.TOP",
      "javax.swing.SwingConstants.CENTER",
      "javax.swing.SwingConstants.BOTTOM",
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
