/*
 * Label that keeps the full text in realText and displays a shortened form, with the middle
 * replaced by "....", when the text is too wide. The full text is also returned as the tooltip.
 */
package jbc.ide;

import javax.swing.JLabel;
import javax.swing.ToolTipManager;

class IdePropertyEditorImageComponentURL  extends JLabel{
	String realText = "";
	IdePropertyEditorImageComponentURL(){
		ToolTipManager.sharedInstance().registerComponent(this);
	}
	
	public String getRealText(){
		return realText;
	}

	public void setText(String s){
		realText = s;
		super.setText(fitText(realText));
	}

	public String getToolTipText(){
		if(getRealText() == null || getRealText().length() == 0) return null;
		return getRealText();
	}

	private String fitText(String _currentText){
		if(getFont() == null) return _currentText;
		// reserve the width of three wide characters.
		if(getFontMetrics(getFont()).stringWidth("MMM" + _currentText) < getWidth())
			return _currentText;
		String path = _currentText;
		int length = path.length();
		// Texts shorter than 4 characters are shown whole.
		if(length < 4) return _currentText;
		return fitTextParts
			(path.substring(0,length/2),
			 path.substring(length - length/2));
	}

	/**
	 * Each pass drops two characters from the end of start (while it is longer than 3) and one
	 * from the front of end, until the text fits or end is empty.
	 */
	private String fitTextParts(String start, String end){
		if(	end.length() == 0 || getFontMetrics(getFont()).stringWidth("MMM" + start + end) < getWidth())
			return start + "...." + end;
		String newStart = start;
		if(start.length() > 3) newStart = start.substring(0,start.length() - 2);
		String newEnd = end.substring(1);
		return fitTextParts(newStart,newEnd);
	}
}
