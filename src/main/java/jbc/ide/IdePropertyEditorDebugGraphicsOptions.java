/*
 * Lists DebugGraphics option sets as named choices: no option, all three flags together, each
 * single flag and each pair. Values, names and Java source strings are parallel arrays matched by
 * index. The combined entries are precomputed with bitwise OR, and their source text spells out
 * the same OR expression so the generated code produces the same int.
 */
package jbc.ide;

import javax.swing.DebugGraphics;

// Debug options are bit flags; combinations are offered as separate choices.
class IdePropertyEditorDebugGraphicsOptions extends IdePropertyEditorGenericChoice {
	/**
	 * Order must match names and javaConstants; for example, "All" at index 1 pairs with the
	 * three-flag OR at the same index.
	 */
	int values[] = {
        DebugGraphics.NONE_OPTION,
        (DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION | DebugGraphics.BUFFERED_OPTION),
        DebugGraphics.LOG_OPTION,
        DebugGraphics.FLASH_OPTION,
        DebugGraphics.BUFFERED_OPTION,
        (DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION),
        (DebugGraphics.LOG_OPTION | DebugGraphics.BUFFERED_OPTION),
        (DebugGraphics.FLASH_OPTION | DebugGraphics.BUFFERED_OPTION)
	};
	String names[] = {
            "None",
            "All",
            "Log",
            "Flash",
            "Buffered ",
            "Log and Flash",
            "Log and Buffered",
            "Flash and Buffered"
	};
    protected int[] getValues() { return values; }
    protected String[] getTagNames() { return names; }
	String javaConstants[] = {
		"javax.swing.DebugGraphics.NONE_OPTION",
        "javax.swing.DebugGraphics.LOG_OPTION | javax.swing.DebugGraphics.FLASH_OPTION | javax.swing.DebugGraphics.BUFFERED_OPTION",
        "javax.swing.DebugGraphics.LOG_OPTION",
        "javax.swing.DebugGraphics.FLASH_OPTION",
        "javax.swing.DebugGraphics.BUFFERED_OPTION",
        "javax.swing.DebugGraphics.LOG_OPTION | javax.swing.DebugGraphics.FLASH_OPTION",
        "javax.swing.DebugGraphics.LOG_OPTION | javax.swing.DebugGraphics.BUFFERED_OPTION",
        "javax.swing.DebugGraphics.FLASH_OPTION | javax.swing.DebugGraphics.BUFFERED_OPTION",
	};
	protected String[] getJavaNames() { return javaConstants; }
}
