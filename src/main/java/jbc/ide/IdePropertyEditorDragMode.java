/*
 * Offers the desktop pane's live and outline drag modes as a choice list, with int constants,
 * display names and Java source names held in parallel arrays that share one index.
 */
package jbc.ide;

import javax.swing.JDesktopPane;

class IdePropertyEditorDragMode extends IdePropertyEditorGenericChoice {
    int values[] = {
        JDesktopPane.LIVE_DRAG_MODE,
        JDesktopPane.OUTLINE_DRAG_MODE,
    };
    String names[] = {
        "Live",
        "Outline",
    };
    protected int[] getValues() { return values; }
    protected String[] getTagNames() { return names; }
    String javaConstants[] = {
        "javax.swing.JDesktopPane.LIVE_DRAG_MODE",
        "javax.swing.JDesktopPane.OUTLINE_DRAG_MODE",
    };
    protected String[] getJavaNames() { return javaConstants; }
}
