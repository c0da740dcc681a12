/*
 * Compiles the file open in an editor pane with an external Java compiler on a background thread,
 * while a modal wait dialog blocks the user interface. The constructor builds the dialog, starts
 * the thread and then shows the dialog. It stays blocked in that call until run, after loading the
 * shared icons and calling compile, disposes the dialog. compile finds the working directory from
 * the file path and package, runs the compiler, fills the pane's log list and marks error lines.
 * The listeners and the cell renderer all use parseLineNumber to find the source line a log line
 * refers to.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;

class CompilerRunner extends Thread implements ListSelectionListener, MouseListener {

    /**
     * Icons shared by all instances and loaded once in run. Any icon whose resource is not found
     * stays null, so that cell is drawn without an icon.
     */
    static ImageIcon selectedLineErrorIcon   = null;
	static ImageIcon selectedNoLineErrorIcon = null;
	static ImageIcon noLineErrorIcon         = null;
	static ImageIcon lineErrorIcon           = null;

    JDialog   dialog;
    Thread    thread;
    int       priority;
    /**
     * Package-relative file name set by compile, e.g. "a/b/X.java" for package a.b.
     * parseLineNumber uses it to recognise log lines of the form "a/b/X.java:12: ...".
     */
    String    fileName;
    IdeEdtPane ideEdtPane = null;
    String    packageName;
	
    
	IdeProperties properties = new IdeProperties();
    
	/**
	 * The dialog is modal, so the setVisible(true) at the end blocks until run disposes it. The
	 * thread is started before that call because nothing after it runs on this thread until the
	 * dialog closes.
	 */
	CompilerRunner(IdeEdtPane ideEdtPane) {
        super();
        
		this.ideEdtPane      = ideEdtPane;
		this.packageName = ideEdtPane.getPackage();

        this.thread = this;
        this.priority = Thread.currentThread().getPriority();

        dialog = new JDialog(findFrame(ideEdtPane), "Visual Must - Please wait...", true);
        IdeBevelText label = new IdeBevelText();
        label.setText("Compiler is in progress...");

        // The nesting gives, from the outside in: the label's own border, 6 pixels of space, a
        // lowered bevel, then 10 pixels of space around the text.
        Border b11  = label.getBorder();
		Border b12  = new EmptyBorder(6,6,6,6);
		Border b1   = new CompoundBorder(b11, b12);
    	Border b2   = BorderFactory.createLoweredBevelBorder();
    	Border b3   = new CompoundBorder(b1, b2);
    	Border b4   = new EmptyBorder(10, 10, 10, 10);
    	Border b5   = new CompoundBorder(b3, b4);
		
        label.setBorder(b5);
		label.setFont(new Font("Default", Font.BOLD, 32));
		dialog.getContentPane().add(label);

        dialog.pack();
        // Centres the dialog on the screen: a 1920x1080 screen and a 400x100 dialog give the
        // location (760, 490).
        Dimension plafSize = new Dimension(dialog.getToolkit().getScreenSize());
        Dimension compSize = dialog.getSize();
        Point location = new Point((plafSize.width/2)-(compSize.width/2), (plafSize.height/2)-(compSize.height/2));
        dialog.setLocation(location);

        dialog.setResizable(false);
        this.start();

		dialog.setBackground(UIManager.getColor("control"));
		dialog.setVisible(true);
    }

    /**
     * Walks up the parent chain until it reaches a Frame, and returns null if no ancestor is one.
     */
    private static java.awt.Frame findFrame(java.awt.Component c) {
        Component c1 = c;
        while (!(c1 instanceof Frame) && (c1 != null) ) {
            c1 = c1.getParent();
        }
        return (Frame)c1;
    }
    

	/**
	 * The wait loop makes sure dispose comes after setVisible has shown the dialog. If dispose
	 * came earlier, the modal dialog would open afterwards and nothing would close it.
	 */
	public void run() {
		((CodeDocument)(ideEdtPane.getDocument())).fireProperty("runJavaCompiler", null, ideEdtPane);
		
		try {
			java.lang.Thread currThread = java.lang.Thread.currentThread();
			
			// wait until the modal dialog is on screen
			while (!dialog.isShowing()) {
				Thread.sleep(33);
			}
			
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
        
		// Only selectedLineErrorIcon decides whether the icons are loaded; the four resources are
		// looked up through the system class loader.
		if (selectedLineErrorIcon == null) {
			String s1               = "jbc/ide/images/IdeEdtSelectedLineError.gif";
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();
			URL imageUrl            = classLoader.getResource(s1);
			if (imageUrl != null) {
				selectedLineErrorIcon = new ImageIcon(imageUrl);
			}
			imageUrl                = classLoader.getResource("jbc/ide/images/IdeEdtSelectedNoLineError.gif");
			if (imageUrl != null) {
				selectedNoLineErrorIcon = new ImageIcon(imageUrl);
			}
			imageUrl                = classLoader.getResource("jbc/ide/images/IdeEdtNoLineError.gif");
			if (imageUrl != null) {
				noLineErrorIcon = new ImageIcon(imageUrl);
			}
			imageUrl                = classLoader.getResource("jbc/ide/images/IdeEdtLineError.gif");
			if (imageUrl != null) {
				lineErrorIcon = new ImageIcon(imageUrl);
			}
		}
        
		compile();
		
		// Disposing the dialog releases the constructor, which is blocked in setVisible.
		if (dialog != null) {
			dialog.dispose();
		}
	}

	/**
	 * Returns true whenever the compiler process ran, even with a non-zero exit code. It returns
	 * false only when something throws, and in that case an error dialog has been shown.
	 */
	protected final boolean compile() {
		String commandLine  = "";
		File   workDir      = null;
		int exitCode        = -1;
		
		try {
			ideEdtPane.setCompilerLine();
			
			char separatorChar = System.getProperty("file.separator").charAt(0);
            
            String myClypath = System.getProperty("java.class.path");

            String workDirName = ideEdtPane.getFileName();
            // Turning backslashes into slashes lets the package directories be searched with
            // slashes only.
            workDirName  = workDirName.replace('\\', '/');       
			
			// split the path into the package root directory and the package-relative file name
			int workDirPakStartedIndex = -1;
			if(packageName!=null && packageName.length()!=0) {
                // Package "a.b" becomes "/a/b/", and the slashes on both sides make only whole
                // directory names match. For "/src/a/b/X.java" the index is 4, giving fileName
                // "a/b/X.java" and package root "/src".
                workDirPakStartedIndex = workDirName.lastIndexOf(("."+packageName+".").replace('.','/'));
				if(workDirPakStartedIndex!=-1) {
					fileName    = workDirName.substring(workDirPakStartedIndex+1);
					workDirName = workDirName.substring(0,workDirPakStartedIndex);
				}
			}

			// Used when there is no package or its directories are not in the path: the name
			// splits at the last separator, and the directory holding the file becomes the working
			// directory.
			if(workDirPakStartedIndex==-1) {
                // File doesn't have a package

                int index3 = -1;
                index3 = workDirName.lastIndexOf("/");
                if(index3==-1) {
                    index3 = workDirName.lastIndexOf("\\");
                    if(index3==-1)
                        index3 = workDirName.lastIndexOf(":");
                }
				fileName     = workDirName.substring(index3+1);
				workDirName      = workDirName.substring(0,index3);
			}

			ideEdtPane.setLogPrefix(fileName);
            
            // Appends a separator and converts both slash kinds to the platform separator, so the
            // file checks below can simply append a name.
            String workDirNameFileSeparated = workDirName+System.getProperty("file.separator");
			String f1 = workDirNameFileSeparated.replace('/',separatorChar);
			String f2 = f1.replace('\\',separatorChar);
			workDirNameFileSeparated = f2;
			String compilationUnit = fileName;

			// compile a matching <Name>_Abstract.java together with the file when it exists
			int idexExt = compilationUnit.lastIndexOf(".");
			if(idexExt!=-1) {
				String compilationUnitNoExt = compilationUnit.substring(0,idexExt);
				String absCompUnit = compilationUnitNoExt+"_Abstract.java";
                
				File finl = new File(workDirNameFileSeparated+absCompUnit);
				if(finl.exists())
					compilationUnit = absCompUnit+" "+compilationUnit;
			}

			// substitute the class path placeholder in the compiler options
			commandLine = properties.getString("JavaCompilerOptions");
			// Only the first placeholder is replaced, and with the IDE's own java.class.path.
			// $CLASSPATH is tried only when %CLASSPATH% is absent.
			int classpathIndex = commandLine.indexOf("%CLASSPATH%");
			if(classpathIndex!=-1) {
                String strBefCP = commandLine.substring(0,classpathIndex);
                String strAftCP = commandLine.substring(classpathIndex+"%CLASSPATH%".length());
				commandLine = strBefCP+myClypath+strAftCP;
			} else {
				classpathIndex = commandLine.indexOf("$CLASSPATH");
				if(classpathIndex!=-1) {
                    String strBefCP = commandLine.substring(0,classpathIndex);
                    String strAftCP = commandLine.substring(classpathIndex+"$CLASSPATH".length());
					commandLine = strBefCP+myClypath+strAftCP;
				}
			}
			
			// split into arguments by splitCommandLine, so a quoted argument may contain spaces.
			commandLine = properties.getString("JavaCompiler")+ " "+commandLine+" "+compilationUnit;
            
			Thread compiler = Thread.currentThread();
			
			workDir = new File(workDirNameFileSeparated);
			// A null environment makes the child inherit this process's environment. Running in
			// the package root lets the package-relative file name resolve.
			Process javaCompiler = Runtime.getRuntime().exec(splitCommandLine(commandLine), null, workDir);
			
			ProcessOutputReader procOutReader = new ProcessOutputReader(javaCompiler.getInputStream());
			ProcessOutputReader procErrReader = new ProcessOutputReader(javaCompiler.getErrorStream());
			// Nothing is written to the compiler, so its standard input is closed at once.
			javaCompiler.getOutputStream().close();
            
			findFrame(ideEdtPane).toFront();
			// Waiting here blocks this worker thread only; the event thread stays busy with the
			// modal dialog.
			javaCompiler.waitFor();
			exitCode = javaCompiler.exitValue();

			// The log holds standard error lines first, then standard output lines, then the
			// summary lines added below.
			BufferedReader stderrBr = new BufferedReader(new StringReader(procErrReader.toString()));
			DefaultListModel logMessages = new DefaultListModel();
			String messageLine;
			while ((messageLine = stderrBr.readLine())!=null) {
				logMessages.addElement(messageLine);
			}

			BufferedReader stdoutBr = new BufferedReader(new StringReader(procOutReader.toString()));
			String stdOutLine;
			while ((stdOutLine = stdoutBr.readLine())!=null) {
				logMessages.addElement(stdOutLine);
			}

			// limit the divider to 80% of the split pane height
			int logPanelHeight = (ideEdtPane.getSplitPane().getHeight()*80)/100;
			if(ideEdtPane.getSplitPane().getDividerLocation()>logPanelHeight) {
				ideEdtPane.getSplitPane().setDividerLocation(logPanelHeight);
				ideEdtPane.getSplitPane().setLastDividerLocation(logPanelHeight);
			}
            
			String procNameLabel = "Process \""+properties.getString("JavaCompiler")+"\"";
			String exitCodeLabel = procNameLabel+" terminated. Return Code ("+exitCode+")";

			if(exitCode !=0 )
				logMessages.addElement("");  // blank separator line only on failure
			logMessages.addElement(exitCodeLabel);
			String workDirMessage = "The working directory is "+workDir;
			if(packageName!=null && packageName.length()!=0)
				workDirMessage += " for package "+packageName;
			logMessages.addElement(workDirMessage);
			logMessages.addElement(commandLine);

            
			Font listFont = ideEdtPane.getFont();
			// The log uses the editor font's name and size in plain style.
			Font newFont = new Font(listFont.getName(), Font.PLAIN, listFont.getSize());
			ideEdtPane.getLogList().setFont(newFont);
			ideEdtPane.getLogList().setModel(logMessages);
            
			ideEdtPane.getLogList().setCellRenderer(new LogCellRenderer(this));
			// The listeners of an earlier compile go, so a click is handled once.
			ListSelectionListener[] oldListeners = ideEdtPane.getLogList().getListSelectionListeners();
			for (int i = 0; i < oldListeners.length; i++) {
				if (oldListeners[i] instanceof CompilerRunner) {
					ideEdtPane.getLogList().removeListSelectionListener(oldListeners[i]);
					ideEdtPane.getLogList().removeMouseListener((CompilerRunner) oldListeners[i]);
				}
			}
			// After the loop above, this instance is the only CompilerRunner listening on the
			// list.
			ideEdtPane.getLogList().addListSelectionListener(this);
			ideEdtPane.getLogList().addMouseListener(this);

			ideEdtPane.getLogList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// This selection already reaches the valueChanged just registered, so a first line
			// carrying a line number moves the editor there.
			if(logMessages.getSize()!=0)
				ideEdtPane.getLogList().setSelectedIndex(0);
            
            
			// On success the log is shown and no error lines are marked.
			if (exitCode == 0)   // When compiler is successful return here  
				return true;
            
            
			java.awt.Toolkit.getDefaultToolkit().beep();
			// Each log line with a number above zero marks that line zero-based: "a/b/X.java:12:
			// error" calls setErrorline(11).
			for (int i = 0; i < logMessages.getSize(); i++) {
				int compilerLineNumber = parseLineNumber(logMessages.getElementAt(i).toString());
				if (compilerLineNumber > 0) {
					ideEdtPane.setErrorline(compilerLineNumber -1);
				}
			}
            ideEdtPane.repaint();
			return true;

		} catch (Throwable e) {
			e.printStackTrace(System.out);
            
            String errMsg;
			errMsg = ": "+e.getMessage();
			int idex = errMsg.indexOf(properties.getString("JavaCompiler"));
			if(idex!=-1)
				errMsg = errMsg.substring(0, idex);
			String msg;
            msg = errMsg +"\n"+properties.getString("JavaCompiler");
			java.awt.Toolkit.getDefaultToolkit().beep();
			javax.swing.JOptionPane.showMessageDialog(findFrame(ideEdtPane), e.getClass().getName()+msg, "Visual Must Editor - Java Compiler", javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
    
	/**
	 * Does nothing when the selection is cleared. It jumps only when the caret's one-based line
	 * differs from the parsed number, and ignores errors from the jump.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		JList list = (JList) e.getSource();
        
		if (list.getSelectedIndex()==-1)
			return;
		Object statusSrc = list.getSelectedValue();
        
		int lineNum = parseLineNumber(statusSrc.toString());
		if(lineNum>0) {
			try {
				if(ideEdtPane.getCaretLine()+1!=lineNum)
					ideEdtPane.goCompilerLine(lineNum);
			} catch (Throwable t) {}
		}
	}



	public void mouseEntered(MouseEvent e)       {}
	public void mouseExited(MouseEvent e)        {}
	/**
	 * Unlike valueChanged, this jumps even when the caret is already on that line, then gives
	 * focus back to the editor. locationToIndex returns the nearest cell and -1 only for an empty
	 * list.
	 */
	public void mousePressed(MouseEvent e) {
		int index = ideEdtPane.getLogList().locationToIndex(e.getPoint());
		if (index == -1)
			return;
		Object statusSrc = ideEdtPane.getLogList().getModel().getElementAt(index);
		int lineNum = parseLineNumber(statusSrc.toString());
		if(lineNum>0) {
			try {
				ideEdtPane.goCompilerLine(lineNum);
			} catch (Throwable t) {}
		}
		ideEdtPane.requestFocus();
	}
	public void mouseReleased(MouseEvent e)      {}
	public void mouseClicked(MouseEvent e)       {}

	/**
	 * Splits a command line at blanks outside double quotes and drops the quotes, e.g.
	 * -classpath ".:a b.jar" X.java gives -classpath, .:a b.jar and X.java.
	 */
	static String[] splitCommandLine(String commandLine) {
		// Whitespace runs outside quotes only end an argument, so they never yield empty ones. A
		// pair of quotes with nothing between yields one empty argument, and an unclosed quote
		// keeps the rest of the line as one argument.
		java.util.Vector args = new java.util.Vector();
		StringBuffer arg = null;
		boolean quoted = false;
		for (int i = 0; i < commandLine.length(); i++) {
			char ch = commandLine.charAt(i);
			if (!quoted && Character.isWhitespace(ch)) {
				if (arg != null)
					args.addElement(arg.toString());
				arg = null;
				continue;
			}
			if (arg == null)
				arg = new StringBuffer();
			if (ch == '"')
				quoted = !quoted;
			else
				arg.append(ch);
		}
		if (arg != null)
			args.addElement(arg.toString());
		String[] result = new String[args.size()];
		args.copyInto(result);
		return result;
	}

	// returns the line number referenced by a log line, or 0 if none
	protected int parseLineNumber(String s) {
		int result = 0;
		// With fileName "a/b/X.java", the line "a/b/X.java:12: error" leaves "12: error", whose
		// first token gives 12. A token that is not a number throws, is caught, and the result
		// stays 0.
		if (s.startsWith(fileName)) {  // "<file>:<line>:..."
			try {
				StringTokenizer st = new StringTokenizer(s.substring(fileName.length()+1), ":");
				if(st.countTokens() > 0) {
					result = new Integer(st.nextToken());
				}
			} catch (Throwable t) {
			}
		} else { // "<line>. ..."
			// "12. ERROR in X.java" has the first token "12.", which gives 12. A lone "." is
			// skipped by the length check.
			StringTokenizer st = new StringTokenizer(s, " ");
			try {
				if (st.countTokens() < 1)
					return result;
				String on = st.nextToken();
				if(on.length() >1 )
					if(on.charAt(on.length()-1)=='.')
						result = new Integer(on.substring(0, on.length()-1));
			} catch (Throwable t) {
			}
		}
		return result;
	}

	/**
	 * Returns itself as the label for every cell and chooses the icon from whether the line parses
	 * to a number above zero and whether the cell is selected.
	 */
	static class LogCellRenderer extends DefaultListCellRenderer {
        private final CompilerRunner compilerRunner;
        
		LogCellRenderer(CompilerRunner compilerRunner) {
            super();
			this.compilerRunner = compilerRunner;
			Font font = compilerRunner.ideEdtPane.getLogList().getFont();
			FontMetrics fontMetrics = compilerRunner.ideEdtPane.getLogList().getFontMetrics(font);
			int cellHeight = fontMetrics.getHeight();
		}
        
		public final Component getListCellRendererComponent(JList list,
                                                            Object value,  // value to display
                                                            int index,     // cell index
                                                            boolean iss,   // is selected
                                                            boolean chf) { // cell has focus?
            
			// With the label not opaque, no selection background is painted, so a selected cell
			// stands out only through its icon.
			list.setBackground(UIManager.getColor("control"));

			String itemText = value.toString();
            
			JLabel result = this;
			result.setOpaque(false);
			result.setBackground(UIManager.getColor("control"));
			result.setText(itemText);
			result.setFont(list.getFont());
            
			int lineNumber = compilerRunner.parseLineNumber(itemText);
            
			if (lineNumber > 0) {
				if (iss) {
					result.setIcon(selectedLineErrorIcon);
				} else {
					result.setIcon(lineErrorIcon);
				}
			} else {
				if (iss) {
					result.setIcon(selectedNoLineErrorIcon);
				} else {
					result.setIcon(noLineErrorIcon);
				}
			}
            
			return result;
		}
	}
}
