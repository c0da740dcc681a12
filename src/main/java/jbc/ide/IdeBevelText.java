package jbc.ide;

import javax.swing.JLabel;

/**
 * The large title of the IDE's frames and wait dialogs: a label whose text is centred. Callers set
 * the font and wrap its border in their own.
 */
class IdeBevelText extends JLabel
{
	IdeBevelText()
	{
		super("", JLabel.CENTER);
	}
}
