/*
 * Wraps an output stream as a PrintStream that watches the text passed to print and println for
 * String and Object values. Each of these calls sets the printed flag. Text beginning with
 * "java.lang.OutOfMemoryError" triggers handleOutOfMemory, which drops a 100 KB reserve, requests
 * garbage collection and shows the warning dialog. The dialog is shown only if
 * showOutOfMemoryDialog has built it beforehand. When beeping is enabled, text whose first token
 * names a loadable Throwable class also sounds a beep.
 */
package jbc.ide;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class ErrorPrintStream extends PrintStream
{
	String outOfMemoryMessage = "The Java Virtual Machine cannot allocate an object\n"+
						"because it is out of memory, and no more memory\n"+
						"could be made available by the garbage collector.\n\n"+
						"Please restart Java Virtual Machine with the appropriate\nparameters :\n"+
						"   -Xms<size>        set initial Java heap size\n"+
		                "   -Xmx<size>        set maximum Java heap size\n";
	
	String dialogTitle = "Ide - OutOfMemoryError";
	JDialog dialog = null;
	/**
	 * Released in handleOutOfMemory so there is some free heap for showing the warning.
	 */
	byte[] memoryReserve = new byte[100*1024];  // memory for our last error message
	boolean printed = false;
	boolean outOfMemory = false;
	boolean beepEnabled = false;
	
    ErrorPrintStream(OutputStream out)
    {
		super(out);
	}

    ErrorPrintStream(OutputStream out,boolean flush)
    {
		super(out,flush);
	}
    
	protected void setBeepEnabled(boolean state){
		this.beepEnabled = state;
	}

	protected boolean isBeepEnabled(){
		return this.beepEnabled;
	}
	
	protected void setOutOfMemory(boolean state){
		this.outOfMemory = state;
	}
	
	protected boolean isOutOfMemory(){
		return this.outOfMemory;
	}
	
	protected void setPrinted(boolean state){
		this.printed = state;
	}
	
	protected boolean isPrinted(){
		return this.printed;
	}
	
	/**
	 * Builds the modal, centered dialog but does not show it; handleOutOfMemory shows it later.
	 */
	protected void showOutOfMemoryDialog(){
		JOptionPane pane = new JOptionPane(outOfMemoryMessage, JOptionPane.WARNING_MESSAGE);
        dialog = new JDialog();
        dialog.getContentPane().add(pane);
        pane.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent e) {
        		// Hides the dialog once the user picks a value, then resets the value so the same
        		// choice fires a property change again the next time the dialog is shown.
        		if( JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName())
        				&& e.getNewValue() != JOptionPane.UNINITIALIZED_VALUE && dialog != null ){
        			dialog.setVisible(false);
        			((JOptionPane) e.getSource()).setValue(JOptionPane.UNINITIALIZED_VALUE);
        		}
        	}
        });
        dialog.setModal(true);
        dialog.setTitle(dialogTitle);
        dialog.pack();
        
        Dimension ss = dialog.getToolkit().getScreenSize();
        // Centers the dialog: on a 1920x1080 screen, a 400x200 dialog is placed at (760, 440).
        dialog.setLocation((ss.width / 2) - (dialog.getWidth() / 2),
        				   (ss.height / 2) - (dialog.getHeight() / 2));
	}
	
	/**
	 * Can run once for every matching line; after the first call the reserve is already null, so
	 * only the GC request and the dialog repeat.
	 */
	protected void handleOutOfMemory(){
		outOfMemory = true;
		memoryReserve = null;
		System.gc();
		if( dialog != null )
			dialog.show();
	}
	
	public void println(String x){
		printed = true;
		// The text is written before the checks run, so the error line is already in the output
		// when the dialog appears.
		super.print(x); super.println();
		if( x != null ){
			if( x.startsWith("java.lang.OutOfMemoryError") )
				handleOutOfMemory();
		}
		if( beepEnabled && isThrowableText(x) )
			Toolkit.getDefaultToolkit().beep();
	}

	public void print(String x){
		printed = true;
		super.print(x);
		if( x != null ){
			if( x.startsWith("java.lang.OutOfMemoryError") )
				handleOutOfMemory();
		}
		if( beepEnabled && isThrowableText(x) )
			Toolkit.getDefaultToolkit().beep();
	}

	public void println(Object x){
		printed = true;
		super.print(x); super.println();
		if( x != null ){
			// Relies on toString, which for a Throwable starts with its class name.
			if( x.toString().startsWith("java.lang.OutOfMemoryError") )
				handleOutOfMemory();
		}
		if( beepEnabled && isThrowableText(x) )
			Toolkit.getDefaultToolkit().beep();
	}

	public void print(Object x){
		printed = true;
		super.print(x);
		if( x != null ){
			if( x.toString().startsWith("java.lang.OutOfMemoryError") )
				handleOutOfMemory();
		}
		if( beepEnabled && isThrowableText(x) )
			Toolkit.getDefaultToolkit().beep();
	}
	
	/**
	 * A null object becomes "null" and returns false. "java.lang.NullPointerException: x" yields
	 * the first token "java.lang.NullPointerException", a Throwable, so it returns true.
	 * "java.lang.String" or an unknown class name returns false, because any failure is caught.
	 */
	private boolean isThrowableText(Object o){
		String s = "" + o;

		if( s.startsWith("java.lang.") ){
			try {
				StringTokenizer st = new StringTokenizer(s, " :-(),;/\"'\t\n\r\\[]{}%&=+#@~`<>");
				Class throwableThrowClass = Class.forName(st.nextToken());
				if( Throwable.class.isAssignableFrom(throwableThrowClass) )
					return true;
			} catch (Throwable t) {
			}
		}
		return false;
	}
}
