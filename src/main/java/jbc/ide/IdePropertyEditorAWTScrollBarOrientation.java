/*
 * Choice editor for AWT Scrollbar orientation, with two options described by three parallel
 * arrays.
 */
package jbc.ide;

class IdePropertyEditorAWTScrollBarOrientation 
		extends IdePropertyEditorGenericChoice {

    /**
     * The arrays are kept in the same order: entry k of each describes the same orientation
     * constant.
     */
    int values[] = new int[] {
        java.awt.Scrollbar.HORIZONTAL,
	java.awt.Scrollbar.VERTICAL
    };
    String labels[] = new String[] {
        "Horizontal",
        "Vertical"
    };
    String awtKeys[] = new String[] {
        "java.awt.Scrollbar.HORIZONTAL",
	"java.awt.Scrollbar.VERTICAL"
    };

    protected int[] getValues() {
	return values;
    }

    protected String[] getTagNames() {
	return labels;
    }

    protected String[] getJavaNames() {
	return awtKeys;
    }
}
