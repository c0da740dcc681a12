/*
 * Choice editor for JTable's auto-resize mode, offering five options through parallel arrays of
 * constant values, display labels and Java source names.
 */
package jbc.ide;

class IdePropertyEditorAutoResizeMode extends IdePropertyEditorGenericChoice {

    /**
     * All five entries line up across values, labels and awtKeys; adding a mode means adding it at
     * the same position in all three arrays.
     */
    int values[] = new int[] {
        javax.swing.JTable.AUTO_RESIZE_OFF,
	javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN,
	javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS,
	javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN,
	javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS
    };
    String labels[] = new String[] {
        "Off",
	"Next column",
	"Subsequent columns",
	"Last column",
	"All columns"
    };
    String awtKeys[] = new String[] {
        "javax.swing.JTable.AUTO_RESIZE_OFF",
        "javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN",
        "javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS",
        "javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN",
        "javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS"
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
