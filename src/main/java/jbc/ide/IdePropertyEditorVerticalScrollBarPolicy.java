/*
 * Lists three vertical scroll bar policies in parallel arrays, so that index 0 pairs 22 with
 * "Always" and the VERTICAL_SCROLLBAR_ALWAYS constant name.
 */
package jbc.ide;

class IdePropertyEditorVerticalScrollBarPolicy
    extends IdePropertyEditorGenericChoice
{
    int[]    values    = {22, 20, 21};
    String[] labels    = {"Always", "As_Needed", "Never" };
    String[] constants = {
        "javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS",
        "javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED",
        "javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER",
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
