package jbc.ide;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Creates and configures the editor's main frame; subclasses handle window closing.
 */
abstract class FrameHost {

  private JFrame frame;

  protected FrameHost() {
    super();
  }

  /**
   * Creates and configures the frame on first use.
   *
   * @return this.frame
   *         , or null if it could not be created
   */
  protected JFrame getFrame() {
    // The frame is built and configured once, on the first call. If creation fails, the failure
    // goes to handleError and null is returned. A later call tries again.
    if (this.frame == null) {
      try {
        this.frame = this.createFrame();
        this.configureFrame(this.frame);
      } catch (Throwable ignored) {
        this.handleError(ignored);
      }
    }

    return this.frame;
  }

  /**
   * Called to configure the frame.
   */
  protected JFrame configureFrame(JFrame theframe) {
    try {
      // Closing the window does nothing by itself. The close is handled only in onWindowClosing.
      theframe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      theframe.setName("Frame");
      theframe.setTitle("Visual Must - Editor");
      // The frame starts at x=2, y=1 with a size of 1024 by 633.
      theframe.setBounds(2, 1, 1024, 633);
      theframe.addWindowListener(new FrameHost.WindowCloseListener());
    } catch (Throwable ignored) {
      this.handleError(ignored);
    }

    return theframe;
  }

  /**
   * Called to create a new frame.
   *
   * @return A new frame, or null on failure
   */
  protected JFrame createFrame() {
    try {
      return new JFrame();
    } catch (Throwable ignored) {
      this.handleError(ignored);
    }

    return null;
  }

  protected abstract void onWindowClosing(WindowEvent evt);

  /**
   * Loads an icon from a class resource, a system resource or a URL.
   */
  protected ImageIcon loadIcon(String name) {
    // Lookup order is a resource relative to this class, then a system class-loader resource, then
    // the name parsed as a URL.
    try {
      ImageIcon ii = new ImageIcon( this.getClass().getResource(name));
      if(ii!=null)return ii;
    } catch (Throwable ignored) {
    }

    URL url = ClassLoader.getSystemResource(name);

    // A name that is neither a resource nor a valid URL gives null after handleError.
    if (url == null) {
      try {
        url = new URL(name);
      } catch (Throwable ignored) {
        this.handleError(ignored);

        return null;
      }
    }

    return new ImageIcon(url);
  }

  /**
   * By default errors are ignored, so getFrame and createFrame can quietly return null.
   */
  protected void handleError(Throwable exception) {
  }

  protected class WindowCloseListener implements WindowListener {
    public void windowActivated(WindowEvent evt) {
    }

    public void windowClosed(WindowEvent evt) {
    }

    public void windowClosing(WindowEvent evt) {
      FrameHost.this.onWindowClosing(evt);
    }

    public void windowDeactivated(WindowEvent evt) {
    }

    public void windowDeiconified(WindowEvent evt) {
    }

    public void windowIconified(WindowEvent evt) {
    }

    public void windowOpened(WindowEvent evt) {
    }

  }
}
