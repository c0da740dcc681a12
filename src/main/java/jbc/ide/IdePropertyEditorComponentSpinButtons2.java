/*
 * Shows one label and one wrapping spin button per field name in a centered row, and mirrors the
 * editor's text value in both directions. An edit to any spinner joins all spinner values into a
 * comma-separated string and pushes it with setAsText. An editor property event splits the editor
 * text on commas and spaces and feeds the numbers back into the spinners in order. Each direction
 * first compares the joined spinner values with getAsText and writes only when they differ, so one
 * update is not bounced back and forth between the two listeners.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Row of labelled spin buttons kept in sync with the editor's comma-separated text value.
class IdePropertyEditorComponentSpinButtons2 extends JComponent implements ChangeListener, PropertyChangeListener {
    PropertyEditor editor;
    IdeSpinButton spinButtons[];
    String labels[];

    IdePropertyEditorComponentSpinButtons2(PropertyEditor pe, String fieldNames[]) {
        // Defaults to a width of three characters per spin button.
        this(pe, fieldNames, 3);
    }

    IdePropertyEditorComponentSpinButtons2(PropertyEditor pe, String fieldNames[], int maxChars) {
        int i;
        editor = pe;
        labels = fieldNames;
        setOpaque(true);
        setBackground(UIManager.getColor("control"));
        // Zero gaps make labels and spinners sit flush; the only spacing comes from the blanks
        // added around each label text.
        setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
        // add editor fields and spinners
        spinButtons = new IdeSpinButton[fieldNames.length];
        JLabel spinLabel;
        for (i=0;i<fieldNames.length;i++) {
            spinLabel = new JLabel(" " + fieldNames[i] + " ");
            add(spinLabel);
            spinButtons[i] = new IdeSpinButton(maxChars);
            spinLabel.setLabelFor(spinButtons[i]);
            spinButtons[i].setWrapped(true);
            Dimension ss = spinButtons[i].getPreferredSize();
            // Keeps the spinner's preferred width but pins its height to 18 pixels; FlowLayout
            // sizes children from their preferred size, so this is the size the spinner actually
            // gets.
            ss.height = 18;
            spinButtons[i].setSize(ss);
            spinButtons[i].setPreferredSize(ss);
            spinButtons[i].setMaximumSize(ss);
            add(spinButtons[i]);
            spinButtons[i].addChangeListener(this);
            spinButtons[i].setOpaque(true);
        }
        // Registered only after every spinner exists, because propertyChange reads all of
        // spinButtons.
        editor.addPropertyChangeListener(this);
    }

    public void paint(Graphics g) {
    	if (isOpaque()) {
    	    // fill the clip area with the background colour
    	    Rectangle cb = g.getClipBounds();
    	    Color bc = getBackground();
    	    if (bc == null) {
                bc = UIManager.getColor("control");
            }
    		g.setColor(bc);
    		g.fillRect(cb.x, cb.y, cb.width, cb.height);
    	}
    	super.paint(g);
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (event.getSource() == editor) {
            String before = "";
            // Builds the same text stateChanged writes, for example 3,4 for two fields, with no
            // spaces, so it can be compared directly with getAsText.
            for(int i = 0; i < labels.length; i++) {
                before += "" + spinButtons[i].getValue();
                if(i < labels.length-1) {
                    before += ",";
                }
            }
            if(!editor.getAsText().equals(before)) {
                String valueStr = editor.getAsText();
                // Comma and space are both delimiters, so "3, 4" and "3,4" give the same tokens;
                // tokens fill spinners from index 0 onward, and a non-numeric token throws
                // NumberFormatException.
                StringTokenizer st = new StringTokenizer(valueStr, ", ");
                int fc = 0;
                while(st.hasMoreTokens()) {
                    Integer v;
                    v = new Integer(st.nextToken().trim());
                    spinButtons[fc++].setValue(v);
                }
            }
        }
    }

    public void stateChanged(ChangeEvent ce) {
        String after = "";
        for(int i = 0; i < labels.length; i++) {
            after += "" + spinButtons[i].getValue();
            if(i < labels.length-1) {
                after += ",";
            }
        }
        // Writes only on a real change; if setAsText notifies listeners, propertyChange then finds
        // equal text and leaves the spinners alone.
        if(!editor.getAsText().equals(after)) {
            editor.setAsText(after);
        }
    }
}
