/*
 * Offers the four focus-lost behaviours of a formatted text field as a choice list, keeping the
 * int constants, display names and Java source text in parallel arrays that share one index.
 */
package jbc.ide;

import javax.swing.JFormattedTextField;

class IdePropertyEditorFocusLostBehavior extends IdePropertyEditorGenericChoice {
	int values[] = {
            JFormattedTextField.COMMIT_OR_REVERT,
            JFormattedTextField.REVERT,
            JFormattedTextField.COMMIT,
            JFormattedTextField.PERSIST,
	};
	String names[] = {
            "Commit or Revert",
            "Revert",
            "Commit",
            "Persist",
	};
    protected int[] getValues() { return values; }
    protected String[] getTagNames() { return names; }	
	String javaConstants[] = {
		"javax.swing.JFormattedTextField.COMMIT_OR_REVERT",
		"javax.swing.JFormattedTextField.REVERT",
		"javax.swing.JFormattedTextField.COMMIT",
		"javax.swing.JFormattedTextField.PERSIST",
	};
	protected String[] getJavaNames() { return javaConstants; }
}
