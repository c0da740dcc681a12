/*
 * Gives the generic choice editor the five Swing horizontal alignments as three parallel arrays:
 * the int constant, its display tag and its Java expression.
 */
package jbc.ide;

import javax.swing.SwingConstants;

public class IdeStringSpinButtonPropertyEditorHorizontalAlignment extends IdePropertyEditorGenericChoice {


    /**
     * Keep the three arrays the same length and order; index i in each names one alignment.
     */
    int [] values = { 
	SwingConstants.LEFT, 
	SwingConstants.CENTER, 
	SwingConstants.RIGHT, 
	SwingConstants.LEADING, 
	SwingConstants.TRAILING
    };

    String [] tags = { "Left", "Center", "Right", "Leading", "Trailing" };

    String [] javaNames = { 
	"javax.swing.SwingConstants.LEFT", 
	"javax.swing.SwingConstants.CENTER", 
	"javax.swing.SwingConstants.RIGHT", 
	"javax.swing.SwingConstants.LEADING", 
	"javax.swing.SwingConstants.TRAILING"
    };

    protected int[] getValues() {
	return values;
    }

    protected String[] getTagNames() {
	return tags;
    }

    protected String[] getJavaNames() {
	return javaNames;
    }

}
