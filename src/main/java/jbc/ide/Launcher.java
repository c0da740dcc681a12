/*
 * Starts the application from command-line arguments, all inside the constructor. It turns flags
 * into static switches on IdeBootstrap and a bit set, and adds the intro bit when registration
 * data is incomplete. It then redirects standard output and error to a log file unless told not
 * to, writes a header of version and runtime details, and finally constructs IdeBootstrap with the
 * bits.
 */
package jbc.ide;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

public class Launcher {

	public Launcher(String[] args) {
		// Set to 1 by -nolog and -noerr; while 0, the matching standard stream is redirected to
		// the log.
		int javalog = 0;
		int javaerr = 0;
		int cmdflags = 0;

		String LatestJavaVersion = "1.6.1";
		if ((System.getProperty("java.version").compareTo(LatestJavaVersion))>0)
		 {
		 	String ErrorMessage;
		 	String Version = System.getProperty("java.version");
			 ErrorMessage = "JVM Error: Unsupported version " + Version + "\n";
		 	ErrorMessage += "This version is obsolete. Please download the latest version.";
		 	JOptionPane.showMessageDialog(null, ErrorMessage);
		 	System.exit(0);
		 }

		// /noerr - Do not redirect the System.err stream to the Log
		// /nolog - Do not redirect the System.out stream to the Log
		// flags
		for( int i=0; i < args.length ; i++) {
			// Each option is matched case-insensitively with either a dash or a slash prefix;
			// unknown arguments are ignored, and a repeated option has no further effect.
			if( args[i].equalsIgnoreCase("-trace")) {
				IdeBootstrap.debugOutput = true;
			}
			if( args[i].equalsIgnoreCase("/trace")) {
				IdeBootstrap.debugOutput = true;
			}
			if( args[i].equalsIgnoreCase("-debug")) {
				IdeBootstrap.logEnabled = true;
			}
			if( args[i].equalsIgnoreCase("/debug")) {
				IdeBootstrap.logEnabled = true;
			}
			if( args[i].equalsIgnoreCase("-nolog")) {
				javalog = 1;
			}
			if( args[i].equalsIgnoreCase("/nolog")) {
				javalog = 1;
			}
			if( args[i].equalsIgnoreCase("-noerr")) {
				javaerr = 1;
			}
			if( args[i].equalsIgnoreCase("/noerr")) {
				javaerr = 1;
			}
			if( args[i].equalsIgnoreCase("-reg")) {
				cmdflags |= IdeBootstrap.flagShowIntro;
			}
			if( args[i].equalsIgnoreCase("/reg")) {
				cmdflags |= IdeBootstrap.flagShowIntro;
			}
			if( args[i].equalsIgnoreCase("-bg_red")) {
				cmdflags |= IdeBootstrap.flagRedBackground;
			}
			if( args[i].equalsIgnoreCase("/bg_red")) {
				cmdflags |= IdeBootstrap.flagRedBackground;
			}
		}

		// Check Registration Status
		IdeOptions reg = new IdeOptions();
		// An empty serial number or licence key forces the intro bit, as if -reg had been given.
		if(reg.SerialNumber.length() == 0  || reg.LicenseKey.length() == 0)
			cmdflags |= IdeBootstrap.flagShowIntro;

		String home = System.getProperty("user.home");
		home = home + System.getProperty("file.separator");
		home = home + ".VisualMust";
		home = home + System.getProperty("file.separator");
		home = home + "VisualMust.log";
		File log = new File(home);

		try {
			// The old log is removed so each start writes a fresh file; if its directory does not
			// exist, FileOutputStream throws and the catch exits.
			log.delete();
			FileOutputStream log2 = new FileOutputStream(log);
			ErrorPrintStream ep = new ErrorPrintStream (log2, true);
			ep.setBeepEnabled(IdeBootstrap.logEnabled);
			if(javaerr == 0) System.setErr(ep);
			if(javalog == 0) System.setOut(ep);
	
			Package licenseInfortmation = Package.getPackage("jbc.ide");
			if (licenseInfortmation != null) {
				String v = licenseInfortmation.getSpecificationTitle();
				v += " - Version " + licenseInfortmation.getSpecificationVersion();
				v += " - Revision " + licenseInfortmation.getImplementationVersion();
				v += " - www.samplecorp.example";
				System.out.println(v);
			}
			System.out.println("(c) Copyright Sample Corp Alex Sample 1999-2006.");
			System.out.println("Licensed Materials - Property of Sample Corp. All Rights Reserved.");
			System.out.println("LicenseTo: " + reg.LicenseTo);
			System.out.println("SerialNumber: " + reg.SerialNumber);
			String jv = System.getProperty("java.version");
			String jvv = System.getProperty("java.vendor");
			String osn = System.getProperty("os.name");
			String osv = System.getProperty("os.version");
			String cv = System.getProperty("java.class.version");
			String vv = System.getProperty("java.vm.version");
			vv += ", " + System.getProperty("java.vm.info");
	
			System.out.println("Java.version: " +jv+ " - (Build " + vv + ")");
			System.out.println("Class.version: " +cv+ " - " + jvv);
			System.out.println("Operation System: " +osn +" (" + osv +")"+ "    ");
		}
		catch (Exception e) {
			// System.out may already point at the log by now, so the trace can end up there rather
			// than on the console.
			e.printStackTrace(System.out);
			System.exit( 0 );
		}

		// Bootstrap
		new IdeBootstrap(cmdflags);
	}

}
