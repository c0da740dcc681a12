/*
 * Offers the file chooser's three selection modes (files, directories, or both) as a choice list,
 * keeping the int constants, display names and Java source text in parallel arrays aligned by
 * index.
 */
package jbc.ide;

import javax.swing.JFileChooser;

class IdePropertyEditorFileSelectionMode extends IdePropertyEditorGenericChoice {
    int values[] = {
            JFileChooser.FILES_ONLY,
            JFileChooser.DIRECTORIES_ONLY,
            JFileChooser.FILES_AND_DIRECTORIES,
    };
    String names[] = {
            "Files Only",
            "Directories",
            "Files & Directories",
    };
    protected int[] getValues() { return values; }
    protected String[] getTagNames() { return names; }
    String javaConstants[] = {
        "javax.swing.JFileChooser.FILES_ONLY",
        "javax.swing.JFileChooser.DIRECTORIES_ONLY",
        "javax.swing.JFileChooser.FILES_AND_DIRECTORIES",
    };
    protected String[] getJavaNames() { return javaConstants; }
}
