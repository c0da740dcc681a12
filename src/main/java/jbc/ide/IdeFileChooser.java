package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.filechooser.FileSystemView;

/**
 * A JFileChooser that is shown inside an IdeInternalFrame which is 
 * modal to the parent frame, instead of inside a dialog.*/
public class IdeFileChooser extends JFileChooser
{
	/**
	 * Reset by showDialog and set by approveSelection and cancelSelection; closing the frame
	 * from its title bar leaves ERROR_OPTION, which showDialog returns.
	 */
	private int result = JFileChooser.ERROR_OPTION;
	/**
	 * Non-null only while showDialog runs; approveSelection and cancelSelection dispose it, so
	 * they must only be called while the frame is open.
	 */
	private IdeInternalFrame dialog;
	
	public IdeFileChooser() { super(); }
	public IdeFileChooser(String currentDirectoryPath) {
		super(currentDirectoryPath, (FileSystemView)null); }
	public IdeFileChooser(File currentDirectory) {
		super(currentDirectory, (FileSystemView)null); }
	public IdeFileChooser(FileSystemView fsv) {
		super((File)null, fsv); }
		
	public IdeFileChooser(File currentDirectory, FileSystemView fsv) {	
		super(currentDirectory, fsv); }

	public IdeFileChooser(String currentDirectoryPath, FileSystemView fsv) {	
		super(currentDirectoryPath, fsv); }
	
	
	/** Enables or disables lightweight popups on all combo boxes inside comp (JRE 1.4.0 and later). */
	private void applyLightWeightPopups(Component comp, boolean enable)
	{
		String jreVersion = System.getProperty("java.version");
		// Lexicographic check: "1.3.1" sorts before "1.4.0" and returns early, leaving popups
		// unchanged.
		if (jreVersion.compareTo("1.4.0") < 0) return;
		if (comp instanceof JComboBox) ((JComboBox)comp).setLightWeightPopupEnabled(enable);
		if (comp instanceof Container) {
			Container cont = (Container)comp; 
			for(int x=0, n=cont.getComponentCount(); x<n; x++)
				applyLightWeightPopups(cont.getComponent(x), enable); }
	}
	
	
	/** Uses heavyweight popups only for the non-classic Windows look and feel. */
	public void updateUI() {
		// Runs first so the popup setting reaches the components the newly installed UI creates.
		super.updateUI();
		
		String jreVersion = System.getProperty("java.version");
		if (jreVersion.compareTo("1.4.0") < 0) return;
		
		LookAndFeel lf = UIManager.getLookAndFeel();
		// The Windows look and feel (and its Classic variant) has the ID "Windows".
		if ("Windows".equals(lf.getID())) {
			// Classic Windows (version 4.0 and older) keeps lightweight popups; later versions get heavyweight ones.
			if (Float.parseFloat(System.getProperty("os.version")) <= 4.0f) applyLightWeightPopups(this, true);
			else applyLightWeightPopups(this, false);
		}
		else applyLightWeightPopups(this, true);
	}
	
	/** Shows this chooser in a modal internal frame centered over the parent's frame.
	 * A non-null <code>approveButtonText</code> turns the chooser into a custom dialog
	 * with that approve button text.
	 * @param parent  the component whose frame owns the internal frame
	 * @return one of APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION
	 */
	public int showDialog(Component parent, String approveButtonText) {
		
		updateUI();
		
		if(approveButtonText != null) {
			setApproveButtonText(approveButtonText);
			setDialogType(JFileChooser.CUSTOM_DIALOG);
		}
		
		// The parent must be a Frame or lie inside one; otherwise owner is null and the centering
		// below throws NullPointerException.
		Frame owner = (parent instanceof Frame) ? (Frame)parent :
			(Frame)SwingUtilities.getAncestorOfClass((frameClass == null)? 
			(frameClass = classForName("java.awt.Frame")): frameClass, parent);
				
		Object bestOwner = null;
		
		String title = (getDialogTitle() != null) ? getDialogTitle() :
			getUI().getDialogTitle(this);
		
		dialog = new IdeInternalFrame(title, true,true,true,false) {
			// always unmaximize the internal frame before it is disposed
			public final void dispose() {
				// A veto on unmaximizing is ignored so dispose still runs.
				if(isMaximum()) {
					try { setMaximum(false); }
					catch(Exception pve) {}
				}
				super.dispose(); }
		};
		
		dialog.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		dialog.addInternalFrameListener(new InternalFrameCloser(this));
		
		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(this, BorderLayout.CENTER);
		contentPane.setBackground(getBackground());
		
		dialog.pack();
		
		rescanCurrentDirectory();
		
		// center over the owner frame
		if (true) {
			Dimension prefSize = getPreferredSize();
			Dimension frameSize = owner.getSize();
			Point fileOffset = new Point(0,0);
			// An 800x600 frame and a 400x300 chooser give (200, 150); a chooser larger than the
			// frame gets negative coordinates.
			frameSize.width /= 2; frameSize.width -= prefSize.width/2;
			frameSize.height /= 2; frameSize.height -= prefSize.height /2;
			dialog.setLocation(fileOffset.x+frameSize.width, fileOffset.y+frameSize.height);
		}
		
		result = JFileChooser.ERROR_OPTION;
		dialog.showModal(owner);
		
		dialog = null;
		return result;
	}
	
	/** Unmaximizes the internal frame when it is being closed. */
	protected static final class InternalFrameCloser extends InternalFrameAdapter
	{
		final private IdeFileChooser chooser;
		
		protected InternalFrameCloser(IdeFileChooser dialog)
			{ this.chooser = dialog; }
		
		public final void internalFrameClosing(InternalFrameEvent ife)
			{ JInternalFrame dialog = (JInternalFrame)ife.getSource();
				if(dialog.isMaximum()) {
					try { dialog.setMaximum(false); }
					catch(Exception pve) {} } }
	}

	
	/**@see JFileChooser#approveSelection()*/
	public void approveSelection() {
		super.approveSelection();
		// Set after the superclass fires its action event and before the frame is disposed.
		result = JFileChooser.APPROVE_OPTION;
		dialog.dispose(); }
	
	/**@see JFileChooser#cancelSelection()*/
	public void cancelSelection() {
		super.cancelSelection();
		result = JFileChooser.CANCEL_OPTION;
		dialog.dispose(); }


	static Class frameClass;
	/**
	 * Turns the checked exception into an error so the conditional expression in showDialog needs
	 * no try block.
	 */
	static Class classForName(String cn) {
		try { return Class.forName(cn); } 
		catch(ClassNotFoundException cnf) {
			throw new NoClassDefFoundError(cnf.getMessage()); } }

}
