/*
 * Lists the three JViewport scroll modes as parallel arrays: index i gives the int value, the
 * display label and the Java constant name of one choice for the generic choice editor.
 */
package jbc.ide;

import javax.swing.JViewport;

class IdePropertyEditorScrollMode extends IdePropertyEditorGenericChoice {
	int values[] = {
		JViewport.BLIT_SCROLL_MODE,
		JViewport.BACKINGSTORE_SCROLL_MODE,
		JViewport.SIMPLE_SCROLL_MODE
	};

	String labels[] = {
		"Blit",
		"Backingstore",
		"Simple"
	};

	String names[] = {
		"javax.swing.JViewport.BLIT_SCROLL_MODE",
		"javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE",
		"javax.swing.JViewport.SIMPLE_SCROLL_MODE"
	};

	protected int[] getValues()
	{
		return values;
	}

	protected String[] getTagNames()
	{
		return labels;
	}

	protected String[] getJavaNames()
	{
		return names;
	}

}
