/*
 * Opens the editor main frame directly, passing it the command-line arguments.
 */
import jbc.ide.IdeMainFrame;

class VisualMustEdt {
    public static void main(String args[]) {


		new IdeMainFrame(args);
   }

    protected void reportError(Throwable t) {
        t.printStackTrace(System.err);
    }
}
