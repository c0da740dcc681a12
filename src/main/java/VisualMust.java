/*
 * Refuses to start on a VM whose version string sorts below "1.3", warning on the console and in a
 * dialog before exiting; otherwise a Launcher gets the command-line arguments.
 */
import jbc.ide.Launcher;

//
//  VisualMust.java - VisualMust Application
//

public class VisualMust {

	public static void main(String args[]) {
		
		// The comparison is lexicographic, so "1.2.2" sorts before "1.3".
		if (System.getProperty("java.version").compareTo("1.3") < 0) {
			String msg;
			msg =  "<< WARNING: This package must be run with a 1.3 or higher version VM >>";
			System.out.println(msg);
			javax.swing.JOptionPane.showMessageDialog(null, msg);
			System.exit(0);
		}
			
		if (System.getProperty("java.version").compareTo("1.3") < 0) {
			String msg;
			msg =  "<< WARNING: You are recommended to use Java(tm) 1.3. or higher version VM >>";
			System.out.println(msg);
			javax.swing.JOptionPane.showMessageDialog(null, msg);
		}
		

		Launcher launcher = new Launcher(args);
	}
}
