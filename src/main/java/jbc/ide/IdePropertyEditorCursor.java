/*
 * Offers the fourteen predefined AWT cursor types as a choice list, using three parallel arrays
 * that share one index: int constants, display names and Java source names. The generated
 * initializer is wrapped in a Cursor constructor call.
 */
package jbc.ide;

import java.awt.Cursor;

class IdePropertyEditorCursor extends IdePropertyEditorGenericChoice {
	/**
	 * Entry i here, in names and in javaConstants must describe the same cursor; adding or
	 * reordering an entry in one array needs the same change in the other two.
	 */
	int values[] = {
		Cursor.CROSSHAIR_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.E_RESIZE_CURSOR,
		Cursor.HAND_CURSOR,
		Cursor.MOVE_CURSOR,
		Cursor.N_RESIZE_CURSOR,
		Cursor.NE_RESIZE_CURSOR,
		Cursor.NW_RESIZE_CURSOR,
		Cursor.S_RESIZE_CURSOR,
		Cursor.SE_RESIZE_CURSOR,
		Cursor.SW_RESIZE_CURSOR,
		Cursor.TEXT_CURSOR,
		Cursor.W_RESIZE_CURSOR,
		Cursor.WAIT_CURSOR,
	};
	String names[] = {
            "Crosshair",
            "Default",
            "East-resize",
            "Hand",
            "Move",
            "North-resize",
            "North-east-resize",
            "North-west-resize",
            "South-resize",
            "South-east-resize",
            "South-west-resize",
            "Text",
            "West-resize",
            "Wait",
	};
        protected int[] getValues() { return values; }
        protected String[] getTagNames() { return names; }
	String javaConstants[] = {
		"java.awt.Cursor.CROSSHAIR_CURSOR",
		"java.awt.Cursor.DEFAULT_CURSOR",
		"java.awt.Cursor.E_RESIZE_CURSOR",
		"java.awt.Cursor.HAND_CURSOR",
		"java.awt.Cursor.MOVE_CURSOR",
		"java.awt.Cursor.N_RESIZE_CURSOR",
		"java.awt.Cursor.NE_RESIZE_CURSOR",
		"java.awt.Cursor.NW_RESIZE_CURSOR",
		"java.awt.Cursor.S_RESIZE_CURSOR",
		"java.awt.Cursor.SE_RESIZE_CURSOR",
		"java.awt.Cursor.SW_RESIZE_CURSOR",
		"java.awt.Cursor.TEXT_CURSOR",
		"java.awt.Cursor.W_RESIZE_CURSOR",
		"java.awt.Cursor.WAIT_CURSOR",
	};
	protected String[] getJavaNames() { return javaConstants; }
    public String getJavaInitializationString() {
		// Whatever the superclass yields is placed inside a constructor call; for example,
		// java.awt.Cursor.HAND_CURSOR becomes new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR), so
		// the generated code builds a Cursor object rather than assigning the int.
		String res = super.getJavaInitializationString();
		return "new java.awt.Cursor("+res+")";
    }
}
