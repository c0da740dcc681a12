/*
 * Shows a modal dialog with HTML text about saved recovery data and lets the user keep or delete
 * that data. Hovering either button writes a hint into a status line at the bottom, and leaving
 * the button clears it. Either button deletes the three side files derived from basePath. Delete
 * also removes the file at the recovery path built from basePath, and both buttons then close the
 * dialog.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

class InfoDialog extends JDialog implements ActionListener,MouseListener,MouseMotionListener
{
    /**
     * Path prefix to which the recovery file extensions are appended.
     */
    String basePath;
    JLabel statusLabel;

    InfoDialog(JDialog parent,String content,String basePath,
	       boolean keepEnabled)
    {
	super(parent,"Visual Must - Information",true);
	setBackground(UIManager.getColor("control"));
        
	this.basePath = basePath;

	JEditorPane infoEditorPane = new JEditorPane();
	infoEditorPane.setBackground(UIManager.getColor("control"));
	infoEditorPane.setEditable(false);
	infoEditorPane.setContentType("text/html");
        
	infoEditorPane.setText(content);
        
	// Width is the HTML's preferred width plus 32 and height is fixed at 380, centred on the
	// screen size. On a 1024x768 screen with preferred width 468, the dialog is 500x380 at
	// 262,194.
	Dimension screenDimension = new Dimension(IdeBootstrap.screenSize);
	Dimension infoDimension = infoEditorPane.getPreferredSize();

	infoDimension.width = infoDimension.width + 32;
	infoDimension.height = 380;

	Point infoLocation = new Point();
	infoLocation.x = (screenDimension.width / 2) - (infoDimension.width / 2);
	infoLocation.y = (screenDimension.height / 2) - (infoDimension.height / 2);

	this.setLocation(infoLocation);
	this.setSize(infoDimension);
	// This scroll pane is temporary: the content pane is replaced by mePanel below, where the same
	// editor pane is wrapped in a new scroll pane.
	this.setContentPane(new JScrollPane(infoEditorPane));
        
	// *----------------------------*
	// *        me panel set        *
	// *----------------------------*

	JPanel mePanel = new JPanel();
	mePanel.setBackground(UIManager.getColor("control"));
	mePanel.setLayout(new BorderLayout());
        
	// *--------------------------------------*
	// *        mePanel label north set       *
	// *--------------------------------------*

	JPanel meLabelPanel = new JPanel();
	meLabelPanel.setBackground(UIManager.getColor("control"));
	meLabelPanel.setLayout(new BorderLayout());

	JLabel meLabel = new JLabel("About Recovery Manager Information : ");
	meLabel.setHorizontalAlignment(JLabel.CENTER);
	meLabelPanel.add(meLabel,BorderLayout.NORTH);

	// *------------------------------------*
	// *        mePanel button center       *
	// *------------------------------------*

	JPanel meButtonPanel = new JPanel();
	meButtonPanel.setBackground(UIManager.getColor("control"));
	meButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

	JButton meKeepButton = new JButton(IdeBootstrap.localizeBundle.getString("Keep"));
	JButton meDelButton = new JButton(IdeBootstrap.localizeBundle.getString("Delete"));

	// Both buttons use this dialog as mouse listener for the status hints and as action listener,
	// and are told apart by their action command.
	meKeepButton.addMouseListener(this);
	meKeepButton.addMouseMotionListener(this);
	meKeepButton.setActionCommand("Keep");
	meKeepButton.addActionListener(this);
	// When keepEnabled is false, only Delete can be chosen.
	meKeepButton.setEnabled(keepEnabled);

	meDelButton.addMouseListener(this);
	meDelButton.addMouseMotionListener(this);
	meDelButton.setEnabled(true);
	meDelButton.setActionCommand("Delete");
	meDelButton.addActionListener(this);

	ButtonGroup bG = new ButtonGroup();
	bG.add(meKeepButton);
	bG.add(meDelButton);

	meButtonPanel.add(meKeepButton);
	meButtonPanel.add(meDelButton);

	meLabelPanel.add(meButtonPanel,BorderLayout.CENTER);

	// *-----------------------------------*
	// *        mePanel status south       *
	// *-----------------------------------*

	statusLabel = new JLabel(" ");
	statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
	meLabelPanel.add(statusLabel,BorderLayout.SOUTH);

	mePanel.add(new JScrollPane(infoEditorPane),BorderLayout.CENTER);
	mePanel.add(meLabelPanel,BorderLayout.SOUTH);

	this.setContentPane(mePanel);

	meKeepButton.requestFocus();
    }

    public final void mouseClicked(MouseEvent em) { ; }
    public final void mousePressed(MouseEvent em) { ; }
    public final void mouseReleased(MouseEvent em) { ; }
    public final void mouseEntered(MouseEvent em)
    { 
	// Picks the hint from the hovered button's action command; other sources leave the status line
	// unchanged.
	Object emo = em.getSource();
            
	if (emo instanceof JButton) {
	    JButton button = (JButton) emo;
	    if (button.getActionCommand().equals("Delete"))
		statusLabel.setText(" Remove all Recovery Manager information...");

	    if (button.getActionCommand().equals("Keep"))
		statusLabel.setText(" Keep Recovery Manager information for possible regression...");
	}
    }
    public final void mouseExited(MouseEvent em) { statusLabel.setText(" "); }
    public final void mouseDragged(MouseEvent em) { ; }
    public final void mouseMoved(MouseEvent em) { ; }


    public final void actionPerformed(ActionEvent ea)
    {
	Object eao = ea.getSource();
	if (eao instanceof JButton) {
				
	    // Removing all files if exists

	    File t = null;

	    // These three deletions happen for Keep and Delete alike, and missing files are skipped.
	    t = new File(basePath+".rcv");
	    if (t.exists()) {
		t.delete();
	    }

	    t = new File(basePath+".bkp_odb");
	    if (t.exists()) {
		t.delete();
	    }

	    t = new File(basePath+".bkp_java");
	    if (t.exists()) {
		t.delete();
	    }
				
	    JButton button = (JButton) eao;
	    // Only Delete also removes the file whose path IdeBootstrap.startupProgress builds from
	    // basePath, so Keep leaves that file in place.
	    if (button.getActionCommand().equals("Delete")) {
		File fzip = new File(IdeBootstrap.startupProgress.buildRecoveryPath(basePath));
		if (fzip.exists()) {
		    fzip.delete();
		}
		dispose();  // Deleted
	    }

	    else if (button.getActionCommand().equals("Keep")) {
		dispose();  // Kept
	    }

	}
    }

}
