/*
 * Lists six title justification choices in three arrays of equal length, so that one index gives
 * the number, the shown label and the qualified constant name for the same choice.
 */
package jbc.ide;

class IdePropertyEditorTitleJustification
    extends IdePropertyEditorGenericChoice
{
    int[]    values    = {0,1,2,3,4,5};
    String[] labels    = {"Default","Left","Center","Right","Leading","Trailing"};
    String[] constants = {
      "javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION",
      "javax.swing.border.TitledBorder.LEFT",
      "javax.swing.border.TitledBorder.CENTER",
      "javax.swing.border.TitledBorder.RIGHT",
      "javax.swing.border.TitledBorder.LEADING",
      "javax.swing.border.TitledBorder.TRAILING",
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
