/*
 * A check box that keeps an opaque background in the look-and-feel's "control" colour, reapplied
 * after every UI update.
 */
package jbc.ide;

import javax.swing.JCheckBox;
import javax.swing.UIManager;

// jbc.ide.IdePropertyEditorStartGroupContainer$1

class IdePropertyEditorStartGroupContainer$1 extends JCheckBox
{
	private final IdePropertyEditorStartGroupContainer container;
    
    IdePropertyEditorStartGroupContainer$1(final IdePropertyEditorStartGroupContainer container) {
		super();
		
		this.container = container;
	}

    /**
     * super.updateUI installs look-and-feel defaults, so opacity and background are set afterwards
     * or they could be overwritten.
     */
    public void updateUI()
    {
    	super.updateUI();
        setOpaque(true);
        setBackground(UIManager.getColor("control"));
    }


}
