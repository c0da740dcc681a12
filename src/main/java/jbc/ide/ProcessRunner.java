package jbc.ide;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Runs an application, or an applet under IdeAppletViewer, in a separate Java VM on its own thread,
 * with the class root as working directory, then shows what it printed. Failures are reported in
 * a dialog owned by the caller's frame.
 */
class ProcessRunner extends Thread
{
    Frame owner;
    String className;
    String classPath;
    boolean isApplet;

    ProcessRunner(Frame owner, String className, String classPath, boolean isApplet)
    {
        this.owner = owner;
        this.className = className;
        this.classPath = classPath;
        this.isApplet = isApplet;
        start();
    }

    public void run()
    {
        String commandLine = "";
        try {
            // Only the first placeholder is replaced, with this IDE's own class path;
            // "%CLASSPATH%" wins over "$CLASSPATH".
            String options = IdeOptions.JavaViewerOptions;
            String placeholder = "%CLASSPATH%";
            int classpathIndex = options.indexOf(placeholder);
            if(classpathIndex==-1) {
                placeholder = "$CLASSPATH";
                classpathIndex = options.indexOf(placeholder);
            }
            if(classpathIndex!=-1) {
                String strBefCP = options.substring(0,classpathIndex);
                String strAftCP = options.substring(classpathIndex+placeholder.length());
                options = strBefCP+System.getProperty("java.class.path")+strAftCP;
            }

            // An applet runs under IdeAppletViewer, which gets the applet class as its argument.
            commandLine = IdeOptions.JavaViewer+" "+options+" ";
            if(isApplet)
                commandLine += "jbc.ide.IdeAppletViewer ";
            commandLine += className;

            File workDir = new File(classPath);
            Process process = Runtime.getRuntime().exec(CompilerRunner.splitCommandLine(commandLine), null, workDir);

            ProcessOutputReader procOutReader = new ProcessOutputReader(process.getInputStream());
            ProcessOutputReader procErrReader = new ProcessOutputReader(process.getErrorStream());
            // Stdin is closed at once so the program never waits for input.
            process.getOutputStream().close();
            int exitCode = process.waitFor();

            // Stderr first, then stdout, then the same summary lines as the compiler log.
            String output = procErrReader.toString()+procOutReader.toString()
                + "Process \""+IdeOptions.JavaViewer+"\" terminated. Return Code ("+exitCode+")\n"
                + "The working directory is "+workDir+"\n"
                + commandLine;
            JTextArea outputArea = new JTextArea(output);
            outputArea.setEditable(false);
            JScrollPane outputPane = new JScrollPane(outputArea);
            outputPane.setPreferredSize(new Dimension(560, 320));
            if(exitCode!=0)
                Toolkit.getDefaultToolkit().beep();
            showMessage(outputPane, exitCode==0 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
        }
        catch (Throwable t) {
            t.printStackTrace(System.out);
            Toolkit.getDefaultToolkit().beep();
            showMessage(t+"\n"+commandLine, JOptionPane.ERROR_MESSAGE);
        }
    }

    private void showMessage(final Object message, final int messageType)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(owner, message, "Visual Must - Run Application.", messageType);
            }
        });
    }
}
//--------------------------------------------------------------------------------------------------
