/*
 * A PlainDocument for a component-name field that accepts only Java identifier characters, beeping
 * and dropping any insert that breaks this. After every edit it asks the component's object
 * whether the whole name is valid and not a duplicate, and paints the field red if either check
 * fails, black otherwise.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IdePropertyNameDocument extends PlainDocument {
	IdePropertyEditorComponentName component;
	
	IdePropertyNameDocument(IdePropertyEditorComponentName comp) {
	    component = comp;
	}

	public void
	remove(int offset,int length) throws BadLocationException {
            // The removal is always applied; the checks below only change the colour and never
            // undo the edit.
            super.remove(offset,length);
	    IdeObj idc = component.getObj();
            // With no object attached there is nothing to check the name against, so the colour is
            // left as it is.
            if( idc == null )
            	return;
            String name = getText(0,getLength());
            // An empty field skips both checks and keeps its current colour.
            if( getLength() == 0 )
                return;
	    if( ! idc.isValidCharactersForName(name) ) {
		component.setForeground(Color.red);
                return;
            }
	    if( idc.duplicateName(name) ) {
		component.setForeground(Color.red);
                return;
            }
	    component.setForeground(Color.black);
	}

	public void
	insertString(int j,String s,AttributeSet attrset)
	        throws BadLocationException {

	    // Null or empty text is handed to the superclass without any checks.
	    if( s == null || s.length() == 0 ) {
		super.insertString(j,s,attrset);
		return;
	    }
	    char[] ac = s.toCharArray();
	    // Only an insert at offset 0 must begin with an identifier start, e.g. typing "1ab" into
	    // an empty field beeps and inserts nothing.
	    if( j == 0 && !Character.isJavaIdentifierStart(ac[0]) ) {
	        Toolkit.getDefaultToolkit().beep();
	        return;
	    }
	    // A single bad character rejects the whole string, e.g. pasting "a b" inserts nothing
	    // because of the space.
	    for(int k = 0; k < ac.length; k++)
	        if( !Character.isJavaIdentifierPart(ac[k]) ) {
	            Toolkit.getDefaultToolkit().beep();
	            return;
	        }
	    super.insertString(j,s,attrset);

	    IdeObj idc = component.getObj();
            if( idc == null )
            	return;
            String name = getText(0,getLength());
	    // The checks apply to the full text after the insert, not just the inserted piece.
	    if( ! idc.isValidCharactersForName(name) ) {
		component.setForeground(Color.red);
                return;
            }
	    if( idc.duplicateName(name) ) {
		component.setForeground(Color.red);
                return;
            }
	    component.setForeground(Color.black);
	}
}
