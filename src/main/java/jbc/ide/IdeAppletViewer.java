/*
 * Runs an applet named by class in a window that exits the process on close. The constructor
 * instantiates the class, adds it to the content pane, calls init and packs. On any load failure a
 * text area with the error fills the window instead.
 */
package jbc.ide;

public class IdeAppletViewer extends javax.swing.JFrame {
	IdeAppletViewer(String className) {
		this.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		
		setName("JFrame");
		setTitle("VisualMust Applet Viewer");
		setBounds(100, 100, 460, 400);
		
		java.applet.Applet applet;
		try {
			applet = (java.applet.Applet)Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			javax.swing.JTextArea ta = new javax.swing.JTextArea(className+" class not found.");
			getContentPane().add(ta, "Center");
			// Returning here skips pack, so the window keeps its 460x400 bounds.
			return;
		} catch (Throwable t) {
			t.printStackTrace();
			javax.swing.JTextArea ta = new javax.swing.JTextArea(className+": "+t);
			getContentPane().add(ta, "Center");
			return;
		}
		this.getContentPane().add(applet, "Center");
		
		applet.init();

		pack();
	}
	public static void main(String args[]) {
		try {
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
			IdeAppletViewer me = new IdeAppletViewer(args[0]);
			me.show();
		} catch (Throwable t) {
			t.printStackTrace(System.err);
		}
	}
}
