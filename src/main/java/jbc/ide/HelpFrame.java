/*
 * Shows a help page in an internal frame whose bounds are kept under the "HelpBounds" property.
 * The constructor restores those bounds, attaches BoundsSaver to write them back, and installs a
 * HelpPane as the content. HelpPane turns the help file name into a URL, loads it into a read-only
 * editor pane and listens for activated links. A plain link goes through showPage, which sets a
 * wait cursor and queues a PageLoader on the event thread to load the page and then restore the
 * cursor.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.StyleSheet;

class HelpFrame extends IdeInternalFrame {

  static StyleSheet styleSheet  = null;
  IdeProperties     properties  = new IdeProperties();
  
public HelpFrame(String helpfile) {
    super("Visual Must - Help",true,true,false,false);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    URL url_icon = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
    if (url_icon != null) {
    	setFrameIcon(new ImageIcon(url_icon));
    }
    // Reads the key that BoundsSaver writes on every move or resize, so the frame reopens where it
    // was last placed.
    setBounds(properties.getRectangle("HelpBounds"));
    addComponentListener(new BoundsSaver(this));
    setContentPane(new HelpPane(this,helpfile));
}

static class HelpPane extends JScrollPane implements HyperlinkListener {
    JEditorPane editorPane;
	private final HelpFrame helpFrame;

	/**
	 * Tries three sources in turn: a resource on the system class path, the name as an absolute
	 * URL, and the name with "file:" in front. For example, "help/index.html" that is not on the
	 * class path has no protocol, so the second try throws MalformedURLException and the third
	 * gives a file URL relative to the working directory. An early return or a caught failure
	 * leaves editorPane null and the scroll pane empty.
	 */
	public HelpPane(final HelpFrame helpFrame, String helpfile) {
    	super();
    	this.helpFrame = helpFrame;
        try {
            URL url = ClassLoader.getSystemClassLoader().getResource(helpfile);
             if (url == null) {
                try {
                    url = new URL(helpfile);
                } catch (MalformedURLException e_noised) {
                    try {
                      url = new URL("file:" + helpfile);
                    } catch (Throwable t_ignored) {
                      System.out.println ("File not found : " + helpfile);
                      return;
                    }
                } catch (Exception e) {
                    System.out.println ("File not found : " + helpfile);
                    return;
                }
            }
            String helpString = url.toString();
            // The editor's constructor loads the page at once and may throw IOException, which is
            // caught below.
            editorPane = new HelpEditorPane(helpFrame,helpString);
            editorPane.setEditable(false);
            editorPane.addHyperlinkListener(this);
            getViewport().add(editorPane);
        } catch (MalformedURLException e) {
        	System.out.println ("Malformed URL: " + e);
        } catch (IOException e) {
        	System.out.println ("IOException: " + e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * Only clicks count; entered and exited events are ignored. A link inside a frameset is handed
     * to the HTMLDocument so only the target frame changes, while any other link replaces the
     * whole page.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            JEditorPane pane = (JEditorPane) e.getSource();
            if (e instanceof HTMLFrameHyperlinkEvent) {
                HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
                HTMLDocument doc = (HTMLDocument)pane.getDocument();
                doc.processHTMLFrameHyperlinkEvent(evt);
            } else {
                try {
                    showPage(e.getURL());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
    
    /**
     * The load is deferred with invokeLater so the wait cursor is in place before setPage keeps
     * the event thread busy. cursor1 is kept so the loader can put it back.
     */
    protected void showPage(URL url) {
        
        Cursor cursor1 = editorPane.getCursor();
        Cursor cursor2 = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        editorPane.setCursor(cursor2);
        Runnable runnable = new PageLoader(url,cursor1);
        SwingUtilities.invokeLater(runnable);
    }
    
    // Loads the page, then reschedules itself with no URL to restore the cursor.
    class PageLoader implements Runnable {
        URL url;
        Cursor cursor;
        
        PageLoader(URL url,Cursor cursor) {
            this.url = url;
            this.cursor = cursor;
        }
        
        public void run() {
            // This branch runs on the second pass, or on the first pass when the link had no
            // resolvable URL. It restores the saved cursor and repaints the viewport that holds
            // the editor.
            if (url == null) {
                editorPane.setCursor(cursor);
                Component component = editorPane.getParent();
                component.repaint();

            } else {
                // Captured so that a failed load falls back to the page already shown; the beep is
                // the only sign of the failure.
                Document doc = editorPane.getDocument();
                try {
                    editorPane.setPage(url);
                } catch (IOException ioe) {
                    editorPane.setDocument(doc);
                    getToolkit().beep();
                } finally {
                    // Runs on success and failure alike, so the cursor is restored on the
                    // following pass either way.
                    url = null;
                    SwingUtilities.invokeLater(this);
                }
            }
        }
    }
}
	static class HelpEditorPane extends JEditorPane {
		private final HelpFrame helpFrame;

		public HelpEditorPane(HelpFrame helpFrame, String helpString) throws IOException {
			super(helpString);
	    	this.helpFrame = helpFrame;
		}
		
        public void setDocument(Document doc) {
  		  super.setDocument(doc);
        }

	}
	
	static class BoundsSaver extends ComponentAdapter {
		private final HelpFrame helpFrame;

		BoundsSaver (HelpFrame helpFrame) {
			this.helpFrame = helpFrame;
		}
		public final void componentResized(ComponentEvent e) {
			Component comp = (Component)e.getSource();
			helpFrame.properties.put("HelpBounds",comp.getBounds());
	    }
		
		public final void componentMoved(ComponentEvent e) {
			Component comp = (Component)e.getSource();
			helpFrame.properties.put("HelpBounds",comp.getBounds());
		}
		
	}

}
