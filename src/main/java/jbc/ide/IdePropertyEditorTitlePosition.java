/*
 * Supplies a generic choice editor with the seven title positions of a Swing TitledBorder. Each
 * position has an int value, a display label and a Java constant name, and the three getters hand
 * back arrays that match by index.
 */
package jbc.ide;

class IdePropertyEditorTitlePosition
    extends IdePropertyEditorGenericChoice
{
    /**
     * Each value equals its TitledBorder constant, from DEFAULT_POSITION 0 to BELOW_BOTTOM 6.
     * Value, label and constant share an index.
     */
    int[]    values    = {0,1,2,3,4,5,6};
    String[] labels    = {"Default","Above top","Top","Below top","Above bottom","Bottom","Below bottom"};
    /**
     * Qualified constant names, one per index of values and labels; Java allows the trailing comma
     * after the last entry.
     */
    String[] constants = {
      "javax.swing.border.TitledBorder.DEFAULT_POSITION",
      "javax.swing.border.TitledBorder.ABOVE_TOP",
      "javax.swing.border.TitledBorder.TOP",
      "javax.swing.border.TitledBorder.BELOW_TOP",
      "javax.swing.border.TitledBorder.ABOVE_BOTTOM",
      "javax.swing.border.TitledBorder.BOTTOM",
      "javax.swing.border.TitledBorder.BELOW_BOTTOM",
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
