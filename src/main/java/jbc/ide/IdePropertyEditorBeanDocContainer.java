/*
 * Shows a panel with a documentation button for the bean selected in the properties panel, and
 * opens that bean's HTML documentation when the button is pressed. propertyChange listens to
 * DesignDocument events: it records the owner and, when the active properties panel shows this
 * component, takes the bean class from the panel's first item and enables the button.
 * actionPerformed splits IdeOptions.DocsPath and looks for an HTML file named after the class,
 * then after each superclass, in every path. It either opens a HelpFrame or shows a warning that
 * lists the searched paths. A click does something only once both owner and beanClass are set, and
 * an owner event clears beanClass, so the owner event must come before the panel activation event.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** This component shows the beandoc button in the properties panel.
 *  The button is a help which fires the access to beandoc 
 *  when activated.
 */
public class IdePropertyEditorBeanDocContainer extends JPanel 
                 implements PropertyChangeListener, ActionListener {


    /**
     * Set only by the "setPropertiesPanelOwner" event; actionPerformed ignores clicks while it is
     * null.
     */
    protected IdeObj  owner;
    private IdePropertiesPanel  propertiesPanel;
    private boolean documentationEnabled = false;    
    /**
     * Class whose documentation is looked up first; it comes from the active properties panel and
     * is cleared whenever the owner or the panel changes.
     */
    private Class  beanClass;
	private JButton showDocsButton;

    public IdePropertyEditorBeanDocContainer() {
        // initialize the panel
            setLayout( new BorderLayout() );
	        JPanel p = new JPanel();
    	    p.setLayout( new FlowLayout( FlowLayout.CENTER, 0, 50 ));

			this.showDocsButton = new JButton( "Show Bean's documentation" ); 
	        this.showDocsButton.addActionListener( this );
            this.showDocsButton.setActionCommand( "Show" );
            // Stays disabled until propertyChange sees an active properties panel whose component
            // is this container.
            this.showDocsButton.setEnabled( false );
			this.showDocsButton.setBounds( 40, 40, 210, 40 );
			this.showDocsButton.setHorizontalTextPosition( SwingConstants.LEFT );
    		this.showDocsButton.setIcon( IdeBootstrap.loadIcon( "IdeStar.gif" ));

			p.add( this.showDocsButton );
        	this.add( p, BorderLayout.NORTH );
			JLabel label = new JLabel( "Property of bean's respective owners." );
				label.setIcon( IdeBootstrap.loadIcon( "IdeStar.gif" ));
				label.setHorizontalAlignment( SwingConstants.CENTER );
			this.add( label, BorderLayout.CENTER );
    }

    /**
     * Walks up the parent chain until it finds a Frame or a JInternalFrame and returns null if
     * there is none, which JOptionPane accepts as a parent by falling back to its default frame.
     */
    private Component findFrameAncestor( Component c ) {
        while (! ((c instanceof Frame) || (c instanceof JInternalFrame)) && c != null )
            c = c.getParent();
        return c;
    }

    private void centerOver( Component  toCenter, Component over ) {
        Dimension toCenterSize = toCenter.getSize();
        Dimension overSize = over.getSize();
        Point overLoc = new Point(0, 0);
        SwingUtilities.convertPointToScreen( overLoc, over );
        // overSize is reused to hold the offset from over's screen origin, which is half the size
        // difference; e.g. over at 400x300 and toCenter at 200x100 give an offset of (100, 100).
        overSize.width = overSize.width / 2 - toCenterSize.width / 2;
        overSize.height = overSize.height / 2 - toCenterSize.height / 2;
        toCenter.setLocation( overLoc.x + overSize.width, overLoc.y + overSize.height );
    }

    public final void actionPerformed( ActionEvent ev ) {
        // Accessing the beandoc. Synchronously.
        //
        Object s = ev.getSource();
        // Acts only on the "Show" button, and only after propertyChange has set both owner and
        // beanClass.
        if ( s instanceof JButton  &&  owner != null 
                &&  ((JButton)s).getActionCommand().equals( "Show" )  &&  beanClass != null ) {

            // split the documentation paths, starting the search
            // with the 'bean' class.
            //
                Class target = beanClass;
                // The platform path separator splits DocsPath; e.g. "C:\docs;lib" on a system
                // using ';' yields "C:/docs/" and "lib/" after the normalization below. An empty
                // DocsPath gives no paths, so nothing is found and the warning reports 0
                // parameters.
                String ps = System.getProperty( "path.separator" );
                StringTokenizer pathsBreaker = new StringTokenizer( IdeOptions.DocsPath, ps );
                int nbPath = pathsBreaker.countTokens();
                String paths[] = new String[ nbPath ];
                for ( int i = 0; i < nbPath; i++ ) {
                    paths[i] = pathsBreaker.nextToken();

                    // make sure all the path ends with a file separator
                    paths[i] = paths[i].replace( '\\', '/' );
                    // The trailing slash lets the class path be appended directly.
                    if ( !paths[i].endsWith( "/" ))
                        paths[i] =  paths[i] + "/";
                }


                // Documentations will be searched 'upward' the hierachy until the root class
                // is encountered.
                //
                String className = target.getName();
                // Holds only the starting bean class, for use in the not-found message.
                className = className.replace( '.', '/' );
                while ( target != null ) {

                    // e.g. java.awt.Button becomes java/awt/Button and is checked as
                    // "lib/java/awt/Button.html".
                    String current = target.getName().replace( '.', '/' );
                    for ( int i=0; i < nbPath; i++ ) {

                        String fileName = paths[i] + current + ".html";
                        if ( new File( fileName ).exists() ) {
                            new HelpFrame( "file:" + fileName ).show( this );
                            return;
                        }
                        // alternative
                        fileName = paths[i] + target.getName() + ".html";
                        if ( new File( fileName ).exists() ) {
                            new HelpFrame( "file:" + fileName ).show( this );
                            return;
                        }
                    }
                    // Object's superclass is null, so the loop ends after the root class has been
                    // tried.
                    target = target.getSuperclass();
                }

                // Builds an HTML list of the searched directories, one per line break, for the
                // warning.
                String searched = "";
                for ( int i=0; i < nbPath; i++ )
                    searched = searched + paths[i] + "<br>";
                JOptionPane.showMessageDialog( findFrameAncestor( this ),
                                                        "<html><b>Documentation file not found.</b><br>"+
                                                        "<code>"+className+".html</code><br><p>"+
                                                        "Please, verify the DocsPath paramaters in the preference panel.<br>" +
                                                        "For the moment, it is set with "
                                                        +nbPath+" parameter(s) which are :<br>"+
                                                        "<code>" + searched,
                                                        "Visual Must - Bean's documentation",
                                                        JOptionPane.WARNING_MESSAGE );
        }
    }

    /** update the panel controls, listen to the sub-components events. 
     *  And activate/desactivate existing doc.
     */
    public void propertyChange( PropertyChangeEvent ev ) {
        if ( ev.getSource() instanceof DesignDocument ) {
            // A new owner invalidates the earlier bean class, so the button stays disabled until
            // the properties panel becomes active again.
            if ( ev.getPropertyName().equals("setPropertiesPanelOwner" )) {
                this.owner = (IdeObj) ev.getNewValue();
                this.beanClass = null;
			    this.showDocsButton.setEnabled( false );
            }
            else if ( ev.getPropertyName().equals( "activePropertiesPanel" )) {
			    propertiesPanel = (IdePropertiesPanel) ev.getNewValue();
                // Another component is shown in the active panel, so this container drops its
                // owner and its class.
                if ( propertiesPanel.getComponent() != this ) {
                    this.owner = null;
                    this.beanClass = null;
    				this.showDocsButton.setEnabled( false );
                    return;
                }
                // The first panel item is cast to Class and becomes the start of the search; a
                // non-Class item makes the cast throw.
                this.beanClass = (Class) propertiesPanel.getItems().get(0);
				this.showDocsButton.setEnabled( true );
            }
        }
    }
}
