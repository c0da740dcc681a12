/*
 * Lists four tab placements in parallel arrays; index i pairs values[i] with labels[i] and
 * constants[i], e.g. index 1 gives 4, "Right" and the RIGHT constant name.
 */
package jbc.ide;

class IdePropertyEditorTabPlacement
    extends IdePropertyEditorGenericChoice
{
    int[]    values    = {1, 4, 3, 2};
    String[] labels    = {"Top","Right","Bottom","Left"};
    String[] constants = {
        "javax.swing.SwingConstants.TOP",
        "javax.swing.SwingConstants.RIGHT",
        "javax.swing.SwingConstants.BOTTOM",
        "javax.swing.SwingConstants.LEFT",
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
