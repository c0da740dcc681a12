package jbc.ide;

import javax.swing.JLayeredPane;

/**
 * Choice editor for JLayeredPane layers, from DEFAULT_LAYER up to DRAG_LAYER. Generated code names
 * the JLayeredPane constant, so it keeps following that class rather than a fixed number.
 */
class IdePropertyEditorLayer extends IdePropertyEditorGenericChoice {
	// Values for setValue()
	// Order must match getTagNames()

	int[] values = { JLayeredPane.DEFAULT_LAYER, JLayeredPane.PALETTE_LAYER, JLayeredPane.MODAL_LAYER,
			JLayeredPane.POPUP_LAYER, JLayeredPane.DRAG_LAYER };

	// Text tags for getAsText()
	// Order must match values

	String[] labels = { "Default", "Palette", "Modal", "Popup", "Drag" };

	// Java names for getJavaInitializationString()
	// Order must match values

	String[] constantNames = { "javax.swing.JLayeredPane.DEFAULT_LAYER", "javax.swing.JLayeredPane.PALETTE_LAYER",
			"javax.swing.JLayeredPane.MODAL_LAYER", "javax.swing.JLayeredPane.POPUP_LAYER",
			"javax.swing.JLayeredPane.DRAG_LAYER" };

	protected int[] getValues() {
		return values;
	}
	protected String[] getTagNames() {
		return labels;
	}
	protected String[] getJavaNames() {
		return constantNames;
	}
}
