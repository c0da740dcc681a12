/*
 * Choice editor for AWT Label alignment, offering three options through parallel arrays of
 * constant values, display labels and Java source names.
 */
package jbc.ide;

class IdePropertyEditorAWTAlignment extends IdePropertyEditorGenericChoice {

    /**
     * Index k must name the same option in values, labels and awtKeys, so reordering one array
     * means reordering all three.
     */
    int values[] = new int[] {
        java.awt.Label.LEFT,
        java.awt.Label.CENTER,
        java.awt.Label.RIGHT,
    };
    String labels[] = new String[] {
        "Left",
        "Center",
        "Right",
    };
    String awtKeys[] = new String[] {
        "java.awt.Label.LEFT",
        "java.awt.Label.CENTER",
        "java.awt.Label.RIGHT",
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
