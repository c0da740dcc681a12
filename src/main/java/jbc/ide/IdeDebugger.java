/*
 * Panel that hosts a DebuggerPanel and launches a debug session for a compiled class.
 * startDebugger turns the class, its class path and IDE options into a command array plus quoted
 * source and class paths. Option flags are prepended to the JVM arguments, applets are routed
 * through an applet viewer class, and a class-path placeholder is replaced by this process's own
 * class path. The constructor must run first, because it creates the DebuggerPanel that
 * startDebugger hands everything to.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import jbc.ide.debugger.ui.DebuggerPanel;

//-------------------------------------------------------------------------
public class IdeDebugger
		extends JPanel
{
	IdeProperties properties = new IdeProperties();

	static Class objectClass;
	static Class appletClass;
	/**
	 * Defaults to Object until startDebugger stores the real target class; the Class lookup is
	 * cached in a static field.
	 */
	Class targetClass = ( objectClass == null )
			? ( objectClass = classForName ( "java.lang.Object" ) )
			: objectClass;

	private EditorPanel debugSession;
	private IdeEdtPane edtPane;

	private DebuggerPanel debuggerPanel;

	String className;
	String classPath;
	private JTextArea textArea;

	public IdeDebugger()
	{
		setLayout ( new java.awt.BorderLayout ( 0, 0 ) );
		this.debuggerPanel = new DebuggerPanel();
		add ( debuggerPanel, "Center" );
	}

	public void startDebugger ( IdeEdtPane pane, String className, String classPath, Class targetClass, IdeRMCB rmcb )
	{
		this.edtPane = pane;
		this.targetClass = targetClass;
		this.className = className;
		this.classPath = classPath;

		debugSession = pane.editorPanel;

		String ps = System.getProperty ( "path.separator" );

		StringBuffer sb = new StringBuffer();
		// The user class path gets a trailing separator, so with ":" the path out becomes out:.
		// That string also starts the source path.
		sb.append ( classPath ).append ( ps );
		classPath = sb.toString();
		String userClassPath = classPath;

		String jvmArgs = "";
		String appArgs = "";

		sb = new StringBuffer();
		// Another separator is added before the debugger class path, giving two in a row, e.g.
		// out::X.
		sb.append ( classPath ).append ( ps ).append ( IdeOptions.DebuggerClassPath );
		classPath = sb.toString();

		String mainClass = className;
		boolean stopAtEntryPoint = IdeOptions.DebuggerStopAtEntryPoint;
		boolean loadSource = IdeOptions.DebuggerLoadSourceWhenLoadingClass;
		if ( stopAtEntryPoint )
		{
			// Each flag is prepended, so with both options on the arguments read "-forceLoading
			// -suspended ".
			jvmArgs = new StringBuffer ( "-suspended " ).append ( jvmArgs ).toString();
		}

		if ( loadSource )
		{
			jvmArgs = new StringBuffer ( "-forceLoading " ).append ( jvmArgs ).toString();
		}

		Class targetClass2 = ( appletClass == null )
				? ( appletClass = classForName ( "java.applet.Applet" ) )
				: appletClass;

		// For an Applet subclass, the class name follows -applet in the JVM arguments and also
		// becomes the first program argument, while the main class becomes the applet viewer.
		if ( targetClass2.isAssignableFrom ( targetClass ) )
		{
			jvmArgs = new StringBuffer ( "-applet " )
					.append ( mainClass )
					.append ( " " )
					.append ( jvmArgs )
					.toString();
			appArgs = new StringBuffer()
					.append ( mainClass )
					.append ( " " )
					.append ( appArgs )
					.toString();

			mainClass = "jbc.ide.IdeAppletViewer";
		}

		final String CLASSPATH = "%CLASSPATH%";
		// Only the first %CLASSPATH% is replaced, and $CLASSPATH is tried only when %CLASSPATH% is
		// absent. For example, a:%CLASSPATH%:b becomes a: followed by java.class.path and then :b.
		int index = classPath.indexOf ( CLASSPATH );
		if ( index != -1 )
		{
			String pre = classPath.substring ( 0, index );
			String post = classPath.substring ( index + CLASSPATH.length() );

			classPath = new StringBuffer
					().append ( pre )
					.append ( System.getProperty ( "java.class.path" ) )
					.append ( post )
					.toString();
		}
		else
		{
			final String CLASSPATH2 = "$CLASSPATH";
			index = classPath.indexOf ( CLASSPATH2 );
			if ( index != -1 )
			{
				String pre = classPath.substring ( 0, index );
				String post = classPath.substring ( index + CLASSPATH2.length() );

				classPath = new StringBuffer
						().append ( pre )
						.append ( System.getProperty ( "java.class.path" ) )
						.append ( post )
						.toString();
			}
		}

		// Joins flags, main class and program arguments into one string; the class path is kept
		// out of it and passed separately below.
		sb = new StringBuffer();
		sb.append ( jvmArgs ).append ( " " )
				.append ( mainClass ).append ( " " )
				.append ( appArgs );

		jvmArgs = sb.toString();

		// source path
		sb = new StringBuffer();
		sb.append ( userClassPath );

		if ( IdeOptions.DebuggerUseAdditionalSourcePath )
		{
			sb.append ( ps ).append ( IdeOptions.DebuggerAdditionalSourcePath );
		}
		String sourcePath = sb.toString();

		// Splitting on spaces drops empty tokens, so the doubled spaces left by the joins above
		// produce no empty arguments.
		StringTokenizer st = new StringTokenizer ( jvmArgs, " " );
		String cmds[] = new String[st.countTokens()];
		int i = 0;
		while ( st.hasMoreTokens() )
		{
			cmds[i++] = st.nextToken();
		}

		boolean hindi = IdeOptions.SerialNumber.startsWith ( "0-0-45727" );

		// The source path holds the user class path plus the optional additional source path. Both
		// paths are wrapped in double quotes before being handed over.
		debuggerPanel.startDebugger (
				debugSession,
				rmcb.rc,
				hindi,
				cmds,
				new StringBuffer() // sp
						.append ( "\"" )
						.append ( sourcePath )
						.append ( "\"" )
						.toString(),
				new StringBuffer() // cp
						.append ( "\"" )
						.append ( classPath )
						.append ( "\"" )
						.toString()
		);
	}

	static Class classForName ( String name )
	{
		try
		{
			return Class.forName ( name );
		} catch ( ClassNotFoundException cnf )
		{
			// A missing class surfaces as an Error rather than a checked exception.
			throw new NoClassDefFoundError ( cnf.getMessage() );
		}
	}


}
