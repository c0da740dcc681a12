/*
 * Offers five FlowLayout alignments as a choice list; leading and trailing depend on the
 * container's component orientation. The int constants, display names and Java source text are
 * kept in parallel arrays aligned by index.
 */
package jbc.ide;

import java.awt.FlowLayout;

class IdePropertyEditorFlowAlignment extends IdePropertyEditorGenericChoice {
	int values[] = {
            FlowLayout.LEFT,
            FlowLayout.CENTER,
            FlowLayout.RIGHT,
            FlowLayout.LEADING,
            FlowLayout.TRAILING,
	 };
	String names[] = {
            "Left",
            "Center",
            "Right",
            "Leading",
            "Trailing",
	};
    protected int[] getValues() { return values; }
    protected String[] getTagNames() { return names; }
	String javaConstants[] = {
        "java.awt.FlowLayout.LEFT",
        "java.awt.FlowLayout.CENTER",
        "java.awt.FlowLayout.RIGHT",
        "java.awt.FlowLayout.LEADING",
        "java.awt.FlowLayout.TRAILING",
	};
	protected String[] getJavaNames() { return javaConstants; }
}
