/*
 * Main editor window that checks the Java version, redirects console output to a log file in the
 * user's home folder, and restores the saved window bounds and look and feel before showing the
 * editor panel. It listens to both UIManager and IdeProperties: a stored look-and-feel name change
 * loads that look and feel, and the UIManager change that follows re-applies colours and refreshes
 * the component tree, each deferred to the event thread. On close it saves options, asks the
 * editor panel for permission, and, if errors were printed since startup, shows the log before
 * exiting.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class IdeMainFrame extends FrameHost implements PropertyChangeListener{
  String lookAndFeel;
  EditorPanel editorPanel;

  UIManager.LookAndFeelInfo[] LAFs;
  IdeProperties ideProperties;

  public IdeMainFrame(String[]argv){
    LAFs = UIManager.getInstalledLookAndFeels();
    ideProperties = new IdeProperties();
    String jvmVersion=System.getProperty("java.version");
    // The version string is compared as plain text, character by character; a lower version shows
    // a warning and exits.
    if(jvmVersion.compareTo("1.3") < 0){
      String vmTxt = "<< WARNING: This package be run with a 1.3 or higher version VM >>";
      System.out.println(vmTxt);
      JOptionPane.showMessageDialog(null,vmTxt);
      System.exit(0);
    }

    jvmVersion=System.getProperty("java.version");
    if(jvmVersion.compareTo("1.6.1") > 0){
      String vmTxt=System.getProperty("java.version");
      vmTxt="JVM Error: Unsupported version "+vmTxt+"\n";
      vmTxt+="This version is obsolete. Please download the latest version.";
      JOptionPane.showMessageDialog(null,vmTxt);
      System.exit(0);
    }
    
    // flags
    boolean disableOutput=false;
    // Either -nolog or /nolog, in any letter case, keeps standard output on the console; standard
    // error always goes to the log.
    for(int i=0;i<argv.length;i++){
      if(argv[i].equalsIgnoreCase("-nolog")){
        disableOutput=true;
      }
      if(argv[i].equalsIgnoreCase("/nolog")){
        disableOutput=true;
      }
    }
    
    IdeOptions options=new IdeOptions();  

    String homeDir=System.getProperty("user.home");
    homeDir+=System.getProperty("file.separator");
    String jbcSubdir=homeDir+".VisualMust";
    jbcSubdir+=System.getProperty("file.separator");
    String logName=jbcSubdir+"VisualMustEdt.log";
    File logFile=new File(logName);

    try{
      // The old log is deleted so each run starts a new file; if the folder is missing, opening
      // the stream fails and the catch below exits.
      logFile.delete();
      FileOutputStream logStream=new FileOutputStream(logFile);
      ErrorPrintStream fileStream=new ErrorPrintStream(logStream, true);
      System.setErr(fileStream);
      if(!disableOutput) System.setOut(fileStream);
      
      // The package and its manifest values may be absent; a missing value is printed as "null".
      Package ideApp=Package.getPackage("jbc.ide");
      if(ideApp!=null){
	    String ideTitle=ideApp.getSpecificationTitle();	    
	    ideTitle+=" - Version ";
	    ideTitle+=ideApp.getSpecificationVersion();  	  
	    ideTitle+=" - Revision ";
	    ideTitle+=ideApp.getImplementationVersion();  
	    ideTitle+=" - www.vendor.example";
	    System.out.println(ideTitle);  		
      }

      String serialSt="(c) Copyright Example Vendor 1999-2006.";
      System.out.println(serialSt);
      serialSt="Licensed Materials - Property of Example Vendor. All Rights Reserved.";
      System.out.println(serialSt);
      serialSt="LicenseTo: "+IdeOptions.LicenseTo;
      System.out.println(serialSt);
      serialSt="SerialNumber: "+IdeOptions.SerialNumber;
      System.out.println(serialSt);
      
      String jvmVersion2=System.getProperty("java.version");
      String jvmVendor=System.getProperty("java.vendor");
      String os=System.getProperty("os.name");
      String osVersion=System.getProperty("os.version");  	  
      String classVersion=System.getProperty("java.class.version");
      String vmVersion=System.getProperty("java.vm.version");
      vmVersion+=", "+System.getProperty("java.vm.info");
      
      System.out.println("Java.version: "+jvmVersion2+" - (Build "+vmVersion+")");
      System.out.println("Class.version: "+classVersion+" - "+jvmVendor);
      System.out.println("Operation System: "+os+" ("+osVersion+")    ");
    }
    catch(Exception e){
      e.printStackTrace(System.out);
      System.exit(0);
    }

    // Registered before loadLookAndFeel runs, so the look-and-feel change it causes also triggers
    // applyLookAndFeel.
    UIManager.addPropertyChangeListener(this);
    ideProperties.addPropertyChangeListener(this);
    Rectangle r=ideProperties.getRectangle("EditorFrameBounds");
    getFrame().setBounds(r);
    new EditorDebuggerDialog(getFrame());
    // The look and feel is set before EditorPanel is built, so the panel is created with it.
    loadLookAndFeel();
    editorPanel=new EditorPanel(false);
    URL imsrc=ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
    if(imsrc!=null){
      ImageIcon imicon=new ImageIcon(imsrc);
      getFrame().setIconImage(imicon.getImage());
    }
    getFrame().getContentPane().add(editorPanel,BorderLayout.CENTER);
    getFrame().setVisible(true);
    // The printed flag is reset after startup, so only errors printed later make onWindowClosing
    // show the log.
    if(System.err instanceof ErrorPrintStream){
      ((ErrorPrintStream)System.err).showOutOfMemoryDialog();
      ((ErrorPrintStream)System.err).setPrinted(false);
    }		
  }     

  /**
   * Stores the active look-and-feel name for the next run, adjusts the active title colours for
   * Motif and Windows looks, then repaints every component in the frame with the new UI.
   */
  protected final void applyLookAndFeel(){
    String lookName=currentLookAndFeelName();
    ideProperties.put("LookAndFeel",lookName);
    if(lookName.equals("CDE/Motif")){
      // highlight color
      UIManager.put("activeCaptionBorder",new ColorUIResource(143,143,204));
      UIManager.put("InternalFrame.activeTitleBackground",new ColorUIResource(143,143,204));
    }
    if(lookName.startsWith("Windows")){
      // highlight color
      UIManager.put("InternalFrame.activeTitleBackground",new ColorUIResource(0,0,128));
    }    

    SwingUtilities.updateComponentTreeUI(getFrame());
  }

  /**
   * Maps the active look-and-feel class to its installed display name, which is the form
   * loadLookAndFeel looks up; if it is not installed, the look and feel's own name is used.
   */
  protected final String currentLookAndFeelName(){
    for(int i=0;i<LAFs.length;i++){
      if(UIManager.getLookAndFeel().getClass().getName().equals(LAFs[i].getClassName())){
        return LAFs[i].getName();
      }
    }
    return UIManager.getLookAndFeel().getName();
  }
  
  /**
   * "CrossPlatform" selects the cross-platform look; an unknown name falls back to the system
   * look. If setting it fails, the current look and feel stays.
   */
  protected final void loadLookAndFeel(){
    String lookName=ideProperties.getString("LookAndFeel");
    String lookClassName=UIManager.getSystemLookAndFeelClassName();
    if(!lookName.equals("CrossPlatform")){
      for(int i=0;i<LAFs.length;i++){
        if(lookName.equals(LAFs[i].getName())){
          lookClassName=LAFs[i].getClassName();
          break;
        }
      }
    }
    else{
      lookClassName=UIManager.getCrossPlatformLookAndFeelClassName();
    }
    try{
      UIManager.setLookAndFeel(lookClassName);
    }
    catch(Throwable e){
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {  
    Object src=evt.getSource();
    String srcName=src.getClass().getName();
    String name=evt.getPropertyName();
    // The two property names differ only in case: "LookAndFeel" comes from IdeProperties and
    // "lookAndFeel" from UIManager. invokeLater lets the current event finish first.
    if((src instanceof IdeProperties) && name.equals("LookAndFeel")){
      SwingUtilities.invokeLater(new Runnable(){
        public void run(){
          loadLookAndFeel();
        }
      });
    }
    if(name.equals("lookAndFeel")){
      SwingUtilities.invokeLater(new Runnable(){
        public void run(){
          applyLookAndFeel();
        }
      });
    }
  }

  protected void handleError(Throwable e){
    e.printStackTrace(System.err);
  }

  protected boolean canClose(){
    // Bounds and options are saved even if the editor panel then refuses to exit.
    ideProperties.put("EditorFrameBounds",getFrame().getBounds());
    ideProperties.saveUserOptions();    
    return editorPanel.exitApplication();
  }

  protected void onWindowClosing(WindowEvent e){
    if(canClose()){
      boolean hasError=false;
      if(System.err instanceof ErrorPrintStream){
        hasError=((ErrorPrintStream)System.err).isPrinted();
        ((ErrorPrintStream)System.err).isOutOfMemory();
      }
      System.out.println("Shutdown.");
      // The log path must match the one built in the constructor. Viewer failures are ignored so
      // shutdown still continues.
      if(hasError){
		try{
		  String home = System.getProperty("user.home");
		  String fname = home + System.getProperty("file.separator");

		  fname += ".VisualMust";
		  fname += System.getProperty("file.separator");
		  fname += "VisualMustEdt.log";

		  LogFileViewer lfv = new LogFileViewer(fname);
		  lfv.centerComponent(getFrame());
		  lfv.showModal(getFrame());
		}catch(Throwable exc){;}
		Toolkit.getDefaultToolkit().beep();
      }
      System.exit(0);      
    }
  }
  
  static class ShutdownHook extends Thread{
    private final IdeMainFrame mainFrame;
    ShutdownHook(IdeMainFrame mainFrame){
      this.mainFrame=mainFrame;
    }
    /**
     * Runtime.halt stops the VM at once, without running other shutdown hooks or finalizers.
     */
    public void run(){
      System.out.println("Virtual-Machine shutdown.");
      Runtime.getRuntime().halt(0);
    }
  }
}
