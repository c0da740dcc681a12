/*
 * Offers three window close operations as a choice list; the int constants, display names and Java
 * source names sit in parallel arrays that share one index.
 */
package jbc.ide;

import javax.swing.WindowConstants;

class IdePropertyEditorDefaultCloseOperation extends IdePropertyEditorGenericChoice {
	int values[] = {
		WindowConstants.DO_NOTHING_ON_CLOSE,
		WindowConstants.HIDE_ON_CLOSE,
		WindowConstants.DISPOSE_ON_CLOSE,
	};
	String names[] = {
            "Do Nothing on close",
            "Hide on close",
            "Dispose on close",
	};
    protected int[] getValues() { return values; }
    protected String[] getTagNames() { return names; }
	String javaConstants[] = {
		"javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE",
		"javax.swing.WindowConstants.HIDE_ON_CLOSE",
		"javax.swing.WindowConstants.DISPOSE_ON_CLOSE",
	};
	protected String[] getJavaNames() { return javaConstants; }
}
