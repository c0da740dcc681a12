/*
 * Edits java.util.Date properties through a spin panel only, never through text. setValue and
 * getValue substitute the current time for anything that is not a Date, so getAsText and the
 * initializer always have a Date to format. DateSpinPanel listens to both the editor and its own
 * spinners and copies the date across only when the two differ.
 */
package jbc.ide;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * PropertyEditor for Date object
 *
 */
public class IdePropertyEditorDate extends IdePropertyEditorSupport {

    DateSpinPanel customEditor;

    /**
     * @return	the customized editor used with this property editor
     */
    public Component getCustomEditor() {
    	// Built once and reused, so repeated calls return the same panel and it registers with the
    	// editor only once.
    	if (customEditor == null) {
    	    customEditor = new DateSpinPanel(this, this);
    	}
    	return customEditor;
    }

    /**
     * Text input is not supported; always throws java.lang.IllegalArgumentException.
     * @param text  The rejected string.
     */
    public void setAsText(String text) {
        throw new IllegalArgumentException(text);
    }

    /**
     * @return Date value as string
     */
    public String getAsText() {
        Date arg = (Date)getValue();
        // Uses the default locale's short date and short time styles, joined by " - ".
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        return df.format(arg) + " - " + tf.format(arg);
    }

    public void setValue(Object arg) {
        Date d = null;
        if(arg instanceof Date) {
            d = (Date)arg;
        } else {
            // Any argument that is not a Date, null included, is replaced by the current time.
            d = new Date();
        }
        super.setValue(d);
    }

    public Object getValue() {
        Object d = null;
        if(super.getValue() instanceof Date) {
            d = (Date)super.getValue();
        } else {
            d = new Date();
        }
        return d;
    }

    public String getJavaInitializationString() throws IllegalArgumentException {
		Date obj = (Date)getValue();
		// The millisecond count is written with a trailing L so the generated literal compiles as
		// a long, since such values lie beyond int range.
		return "new java.util.Date("+obj.getTime()+"L)";
    }

	static class DateSpinPanel extends SpinPanelBase implements ChangeListener, PropertyChangeListener {
        PropertyEditor editor;
        private final IdePropertyEditorDate outer;

    	DateSpinPanel(IdePropertyEditorDate owner, PropertyEditor pe) {
    		outer = owner;
    		setStyle(DateFormat.SHORT);
    		editor = pe;
            setOpaque(true);
    		editor.addPropertyChangeListener(this);
    		addChangeListener(this);
    	}
        public void propertyChange(PropertyChangeEvent event) {
            if (event.getSource() == editor) {
                Date before = (Date)editor.getValue();
                // Both directions run an equality check first, so an update that arrives back from
                // the other side is not written again.
                if(!before.equals(getDate())) {
                    setDate(before);
                }
            }
		}
        public void stateChanged(ChangeEvent ce) {
		  	// editor is the owning IdePropertyEditorDate, whose getValue never returns null, so
		  	// equals always has a receiver.
		  	Date newDate = (Date)editor.getValue();
			if(!newDate.equals(getDate())) {
				editor.setValue(getDate());
			}
		}
    }
}
