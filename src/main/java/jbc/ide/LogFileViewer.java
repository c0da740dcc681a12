package jbc.ide;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.SwingUtilities;

/**
 * Shows a log file read-only, headed by its name.
 */
public class LogFileViewer extends LogFrame {

	public LogFileViewer(String logFileName) {
		super();
		Toolkit.getDefaultToolkit().beep();
		try {
			File inputXmlFile = new File(logFileName);
			// A missing or empty file has length 0, which BufferedReader rejects as a buffer size,
			// so the buffer size is at least 1; failures are logged and shown in the text area.
			int length = (int)inputXmlFile.length();
			BufferedReader reader = new BufferedReader(new FileReader(inputXmlFile), Math.max(length, 1));
			StringBuffer sb = new StringBuffer(0);
			sb.ensureCapacity(length);
			sb.append("LogFile: ");
			sb.append(logFileName);
			sb.append("\n\n");
			try {
			while(true) {
				String line = reader.readLine();
				if(line==null)
					break;
				sb.append(line);
				sb.append("\n");
			}
			} finally {
				reader.close();
			}
			sb.append("\n\n\n");
			getTextArea().setText(sb.toString());
            
            // briefly editable so the view and caret can be reset to the top
            getTextArea().setEditable(true);
            getTextArea().scrollRectToVisible(new Rectangle(0,0,1,1));
            getTextArea().setCaretPosition(0);
            getTextArea().setEditable(false);       
            
        } catch (Throwable t) {
			logError(t);
			getTextArea().setText("LogFile: " + logFileName + "\n\n" + t);
		}
	}

    protected void logError(Throwable cause) {
        cause.printStackTrace(System.err);
    }
    protected void onOk(ActionEvent evt) {
        dispose();
    }
    
    /**
     * Deferred so the reset to the top runs after the shown window is laid out.
     */
    protected void onShown(ComponentEvent e) {
		SwingUtilities.invokeLater( new Runnable() {
            public void run() {
		        // briefly editable so the view and caret can be reset to the top
		        getTextArea().setEditable(true);
		        getTextArea().scrollRectToVisible(new Rectangle(0,0,1,1));
		        getTextArea().setCaretPosition(0);
		        getTextArea().setEditable(false);
            }
        });
    }
}
