/*
 * Lists nine window decoration styles as numbers 0 to 8 in parallel arrays, so that each index
 * gives one number, the label shown for it and the qualified constant name.
 */
package jbc.ide;

class IdePropertyEditorWindowDecorationStyle
    extends IdePropertyEditorGenericChoice
{
    int[]    values    = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Labels are written with spaces and capitals, so they differ from the constant names they
     * pair with, e.g. "Plain dialog" at index 2 against PLAIN_DIALOG.
     */
    String[] labels    = {"None","Frame","Plain dialog", 
                         "Information dialog","Error dialog",
                         "Color chooser","File chooser",
                         "Question dialog","Warning dialog"};
    String[] constants = {
      "javax.swing.JRootPane.NONE",
      "javax.swing.JRootPane.FRAME",
      "javax.swing.JRootPane.PLAIN_DIALOG",
      "javax.swing.JRootPane.INFORMATION_DIALOG",
      "javax.swing.JRootPane.ERROR_DIALOG",
      "javax.swing.JRootPane.COLOR_CHOOSER_DIALOG",
      "javax.swing.JRootPane.FILE_CHOOSER_DIALOG",
      "javax.swing.JRootPane.QUESTION_DIALOG",
      "javax.swing.JRootPane.WARNING_DIALOG",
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
