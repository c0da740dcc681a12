/*
 * Shows an undecorated splash window centred on the screen or over a parent window, and closes it
 * from its own background thread. Given a PropertyChangeSupport, it listens for start-up events
 * that set a message, advance a progress bar and finally signal the end. The thread polls a
 * volatile flag set by that last event, then disposes the window. Without one, the thread waits
 * for the parent to show and keeps the splash up for a fixed time, and a mouse press closes it
 * early. The nested SplashPanel lays out the logo, fixed texts and a version line read from
 * package metadata.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

// ------------------------------------------------------------------------------------------------------------ //
// Class SplashWindow
//
class SplashWindow extends JWindow implements Runnable, PropertyChangeListener
{
                              /**
                               * Null unless passed in; when set, buildLayout centres over it
                               * instead of the screen, and run() waits until it is showing.
                               */
                              Window         parent         ;
  /**
   * Static, so it is shared by every splash window in the JVM; it is cleared once a window's wait
   * completes, after which windows without a progress source stay 60 seconds instead of 2.
   */
  static            boolean               firstRun = true ;
  /**
   * Also decides the layout: only when it is non-null are the progress bar and message label built
   * and this window registered as a listener.
   */
  private            PropertyChangeSupport  changeSupport  ;
                   /**
                    * This field and messageLabel exist only when changeSupport was given, the same
                    * case in which propertyChange is registered to write them.
                    */
                   JProgressBar           progressBar      ;
                   JLabel                 messageLabel     ;
                   /**
                    * Written by whichever thread fires Init-End and read by the polling loop in
                    * run(), hence volatile.
                    */
                   volatile boolean       initDone         = false;
                   String                 fontName         = "Verdana";




  SplashWindow()
  {
    super(); buildLayout();
  }
  SplashWindow(Window parent)
  {
    super(parent); this.parent = parent; buildLayout();
  }
  SplashWindow(PropertyChangeSupport changeSupport)
  {
    super();
                                   // Must be assigned before buildLayout, which branches on it and
                                   // starts the thread whose run() branches on it too.
                                   this.changeSupport  = changeSupport;
    changeSupport.addPropertyChangeListener(this);
    buildLayout();
  }
  SplashWindow(Window parent, PropertyChangeSupport changeSupport)
  {
    super(parent); this.parent = parent;
                                   this.changeSupport  = changeSupport;
    changeSupport.addPropertyChangeListener(this);
    buildLayout();
  }
  /**
   * Builds the content, sizes the window to it, centres it and starts the closing thread, so every
   * constructor sets parent and changeSupport before calling it.
   */
  private void buildLayout()
  {
    Color           baseColor;
    JComponent      splashPane                         ;
    JPanel          mainPane, messagesPane             ;
    Point           location   = new Point(0,0)        ;         // Default Location to 0, 0
    Dimension       screenSize = getToolkit().getScreenSize();   // centered on the screen unless a parent is given

      if (parent != null)
      {
        screenSize = parent.getSize();
        location   = parent.getLocation();
      }
    SplashPanel     splasher;
      splasher = new SplashPanel(this); baseColor = new Color(134, 134, 179);
      splasher .setBackground(baseColor);
                 setBackground(baseColor);
      // Build Content Pane
      splashPane = splasher;

      if (changeSupport != null)
      {
        // The Splash Window will have 2 components : image and Panel with Progress Bar and Message Label
        splasher.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        mainPane = new JPanel(); mainPane.setOpaque(false);
        mainPane.setLayout(new BorderLayout());
        mainPane.add(splasher, BorderLayout.CENTER);
        messagesPane = new JPanel();
        mainPane.add(messagesPane, BorderLayout.SOUTH); messagesPane.setLayout(new BorderLayout());
        messagesPane.setOpaque(false);

        progressBar = new IdeProgressBar();
        progressBar.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        progressBar.setOpaque(true);
        progressBar.setBorderPainted(false);

        progressBar.setBackground(baseColor);
        progressBar.setForeground(baseColor);

        messagesPane.add(progressBar, BorderLayout.NORTH);

        messageLabel = new JLabel();
        messageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        messageLabel.setFont(new Font(fontName, Font.PLAIN, 11));
        messageLabel.setPreferredSize(new Dimension(0, 22));
        messageLabel.setOpaque(true);
        messageLabel.setVerticalAlignment(SwingConstants.CENTER);
        messageLabel.setHorizontalTextPosition(JLabel.RIGHT);
        messageLabel.setVerticalTextPosition(JLabel.CENTER);
        messageLabel.setBackground(new Color(70, 70, 94));
        messageLabel.setForeground(Color.white);
        Color lineColor = new Color(255, 255, 255);
        messageLabel.setBorder(new LineBorder(lineColor, 1, true));
        messagesPane.add(messageLabel, BorderLayout.SOUTH);
        splashPane = mainPane;
      }
      setContentPane(splashPane); setSize(splashPane.getPreferredSize());
      // With a 1280 by 1024 screen and a 400 by 200 window the offsets become 640 - 200 = 440 and
      // 512 - 100 = 412; with a parent, they are added to the parent's location.
      screenSize.width  /= 2; screenSize.width  -= getSize().width  / 2;
      screenSize.height /= 2; screenSize.height -= getSize().height / 2;
      setLocation(location.x + screenSize.width, location.y + screenSize.height);
      // The thread starts inside the constructor, so run() may begin before construction finishes;
      // everything it reads is assigned by this point.
      toFront(); new Thread(this).start();
    }
    public String getSubtitle  () { return "For Java(tm) technology";        }
    public String getProductName() { return "Visual Must"; }

    /**
     * Reads the specification and implementation versions of package jbc.ide, normally taken from
     * the jar manifest, and keeps "0.0" for both when the package or its specification version is
     * absent. The implementation version picks the label: "RC2" gives "Version 1.2 - Release
     * Candidate RC2", "0.9" gives "Version 1.2 - Beta 0.9" and "3" gives "Version 1.2 - Revision
     * 3"; without metadata the result is "Version 0.0 - Beta 0.0".
     */
    public String getVersionText()
    {
      String implementationVersion;
      String specVersion  , hotFixPostfix = "";
      String versionPrefix, productName   = "";
      String specName     = "";
      String specTitle    = "";
      String specVendor   = "";
      String implTitle    = "";

      specVersion = "0.0"; implementationVersion = "0.0"; String specVendor_ , implVendor_ ;
      Package currentPackage = Package.getPackage("jbc.ide");
      if (currentPackage != null && currentPackage.getSpecificationVersion() != null)
      {
        specName              =  currentPackage.getName               ();
        specTitle             =  currentPackage.getSpecificationTitle ();
        specVersion           =  currentPackage.getSpecificationVersion();
        specVendor_           =  currentPackage.getSpecificationVendor();
        implTitle             =  currentPackage.getImplementationTitle();
        implementationVersion =  currentPackage.getImplementationVersion();
        implVendor_           =  currentPackage.getImplementationVendor();
      }
      versionPrefix = "Version " + specVersion;
      if (implementationVersion.startsWith("RC"))
        versionPrefix += " - Release Candidate ";
      else
      if (implementationVersion.startsWith("0."))
        versionPrefix += " - Beta ";
      else
        versionPrefix += " - Revision ";
      return versionPrefix + implementationVersion;
    }

    /**
     * Runs on the thread started by buildLayout and owns the window's lifetime: it shows the
     * window, waits in 333 ms steps, lingers, then disposes.
     */
    public void run()
    {
      int lastSize = 0;

      Thread.currentThread(); setVisible(true);
      try
      {
        if (changeSupport != null)
        {
          while (!initDone)
            Thread.sleep(333);
          // Filling the bar to its maximum shows completion even when the increments received fell
          // short of it.
          progressBar.setValue(progressBar.getMaximum());
          Thread.sleep(2 * 1000); // Watch the progressBar for two more seconds..
        }
        else
        {
          // Polls until the parent is both visible and on screen; with no parent the loop is
          // skipped.
          while ((parent != null) && (!parent.isVisible() || !parent.isShowing()))
            Thread.sleep(333);
          if (parent == null) toFront();
          if (firstRun)
              Thread.sleep(2  * 1000); // Watch for two more seconds..
          else
              Thread.sleep(60 * 1000); // Watch for one more minute..
        }
        firstRun = false; // now...
      }

      catch (Exception e) {}

      // If a sleep is interrupted, the empty catch falls through to here, so the window still
      // closes; removing a listener that Init-End already removed has no effect in
      // PropertyChangeSupport.
      if (changeSupport != null) changeSupport.removePropertyChangeListener(this);
      dispose();
    }
    /**
     * Being final, this cannot be overridden. After releasing the window it ends the whole JVM
     * when java.version sorts after "1.6.1" as text, as "1.8.0" does, so both run() and a mouse
     * press on the panel lead here.
     */
    public final void dispose  ()
    {
      super.dispose();
      if (System.getProperty("java.version").compareTo("1.6.1") > 0)
        System.exit(0);
    }

    /**
     * Tests four property names independently and ignores any other name; it is registered only
     * when changeSupport was given, the only case in which progressBar and messageLabel exist.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
      String property = event.getPropertyName();
      if (property.equals("Init-MSG"))
          messageLabel.setText("  " + ((Object) event.getNewValue()).toString());
      if (property.equals("Init-ProgressBarValue"))
      {
        // The event value is an increment, not a position: at 30, an event carrying 10 moves the
        // bar to 40.
        int value = progressBar.getValue() + ((Integer) event.getNewValue()).intValue();
        progressBar.setValue(value);
      }
      if (property.equals("Init-ProgressBarMaxi"))
      {
        int value = ((Integer) event.getNewValue()).intValue();
        progressBar.setMaximum(value);
      }
      if (property.equals("Init-End"))
      {
        // Unregisters at once so later events no longer touch the bar or label, and releases the
        // wait loop in run().
        changeSupport.removePropertyChangeListener(this);
        initDone = true;
      }
    }                                          // SplashWindow.propertyChange(PropertyChangeEvent)
  // --------------------------------------------------------------------------------------- //
  // Nested Class 'SplashPanel'
  //
  static class SplashPanel extends JComponent implements MouseListener

  {

    /**
     * Back reference used for fonts, texts, the changeSupport check and closing on a mouse press.
     */
    private final        SplashWindow window         ;
                         /**
                          * Stays null when the java.version check fails; StyledLabel reads it
                          * through its panel.
                          */
                         RenderingHints renderingHints;
                         ImageIcon      logo;
                         String         productName  ;
                         String         versionText  ;
  // ------------------------------------------------------------------------------------------------------- //
  // Nested class 'StyledLabel'
  //
  static class StyledLabel extends JLabel
  {

    private final SplashPanel  panel;
      StyledLabel(SplashPanel panel) { super(); this.panel = panel; }
      /**
       * Applies the panel's text hints, when present, before normal label painting, so its text
       * uses anti-aliasing and fractional metrics.
       */
      public void paint(Graphics g)
      {
        if (panel.renderingHints != null) ((Graphics2D) g).setRenderingHints(panel.renderingHints);
        super.paint(g);
      }

  } // StyledLabel
  // ------------------------------------------------------------------------------------------------------- //
      SplashPanel(SplashWindow w)
      {
        super();
        int              frameWidth    , fontSize   ;
        int              frameHeight   , yPos       ;
        Color            stdColor= Color.white       ;
        Font             titleFont, hintFont, versionFont;
        JLabel           proposedStr;

        window = w; renderingHints = null;
        fontSize  = 54;
        if (System.getProperty("java.version").compareTo("1.3") >= 0)
        {
          Object antialias, fractionalMetrics;
            antialias = RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
            fractionalMetrics = RenderingHints.VALUE_FRACTIONALMETRICS_ON;
            renderingHints = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, antialias);
            renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, fractionalMetrics);

        }
        titleFont   = new Font(window.fontName, Font.BOLD , fontSize);
        hintFont    = new Font(window.fontName, Font.PLAIN, 12);
        versionFont = new Font(window.fontName, Font.PLAIN, 14);
        productName = window.getProductName();
        versionText = window.getVersionText();
        // The fixed 400 by 200 size is also set as preferred, minimum and maximum, because
        // buildLayout sizes the window from the preferred size and the null layout below computes
        // none.
        frameWidth  = 400; frameHeight = 200;
        setSize(frameWidth, frameHeight);
        setPreferredSize(getSize()); setMaximumSize(getSize()); setMinimumSize(getSize());
        logo = loadLogo();
        setLayout(null);
        // Labels stack downward from y = 75, each spanning the full width with centred text; with
        // 16-pixel label heights they sit at 75, 101, 120 and 139, and after the extra 4 the
        // version line sits at 162.
        yPos = 8 + 67;
        int width       = getSize().width;
        stdColor = new Color(240, 240, 255);

        // "For Java(tm) technology"
        proposedStr = new JLabel();
        proposedStr.setForeground(stdColor);
        proposedStr.setHorizontalAlignment(SwingConstants.CENTER);
        proposedStr.setLocation(0, yPos);
        proposedStr.setFont(versionFont);
        proposedStr.setText(w.getSubtitle());
        // The height is read after the font and text are set, since the preferred size depends on
        // both.
        int lineHeight  = proposedStr.getPreferredSize().height;
        proposedStr.setSize(width,  lineHeight);
        add(proposedStr);
        yPos += 10  + lineHeight;
        stdColor = new Color(240, 240, 255);
        proposedStr = new JLabel();
        proposedStr.setForeground(stdColor); proposedStr.setHorizontalAlignment(SwingConstants.CENTER);
        proposedStr.setLocation(0, yPos);
        proposedStr.setFont(hintFont); proposedStr.setText("(c) Copyright Acme Soft Paul Sample 1999-2006.");
        lineHeight  = proposedStr.getPreferredSize().height;
        proposedStr.setSize(width,  lineHeight);
        yPos += 3  + lineHeight;
        add(proposedStr);
        proposedStr = new JLabel();
        proposedStr.setForeground(stdColor); proposedStr.setHorizontalAlignment(SwingConstants.CENTER);
        proposedStr.setLocation(0, yPos);
        proposedStr.setFont(hintFont); proposedStr.setText("Licensed Materials - All Rights Reserved.");
        lineHeight  = proposedStr.getPreferredSize().height;
        proposedStr.setSize(width,  lineHeight);
        yPos += 3  + lineHeight;
        add(proposedStr);
        proposedStr = new JLabel();
        proposedStr.setForeground(stdColor); proposedStr.setHorizontalAlignment(SwingConstants.CENTER);
        proposedStr.setLocation(0, yPos);
        proposedStr.setFont(hintFont); proposedStr.setText("www.acmesoft.example");
        lineHeight  = proposedStr.getPreferredSize().height;
        proposedStr.setSize(width,  lineHeight);
        yPos += 3  + lineHeight;
        add(proposedStr);
        yPos += 4;
        proposedStr = new JLabel();
        proposedStr.setForeground(stdColor); proposedStr.setHorizontalAlignment(SwingConstants.CENTER);
        proposedStr.setLocation(0, yPos);
        proposedStr.setFont(versionFont); proposedStr.setText(versionText);
        lineHeight  = proposedStr.getPreferredSize().height;
        proposedStr.setSize(width,  lineHeight);
        yPos += 3  + lineHeight;
        add(proposedStr);
        // closing on click is only offered when no progress bar is shown
        if (window.changeSupport == null) addMouseListener(this);
      } // SplashPanel
      public ImageIcon loadLogo()
      {
        // loaded as a class resource so that it is also found inside a jar
          String logoName = "images/IdeLogo.png";
        // The path has no leading slash, so it resolves relative to this class's package, as
        // jbc/ide/images/IdeLogo.png.
        return new ImageIcon(getClass().getResource(logoName));
      } // SplashPanel.loadLogo()
      public void paint(Graphics g)
      {
        int x = 0; int y = 0;
        int w = getWidth(); int h = getHeight();


        // The logo goes first at the top-left, then a white frame on the outermost pixels
        // (drawRect spans width + 1, hence w - 1), then super.paint draws the labels over both.
        logo.paintIcon(this, g, x, y);
        g.setColor(Color.white); g.drawRect(x, y, w -1, h - 1);
        super.paint(g);

      } // SplashPanel.paint(Graphics)

      // Mouse Listener Methods --------------------- //
      public final void mouseClicked (MouseEvent e) {}
      public final void mousePressed (MouseEvent e)
      {
       // close the splash on click
         window.dispose  (); if (window.parent != null) window.parent.repaint();
      }
      public final void mouseReleased(MouseEvent e) {}
      public final void mouseEntered (MouseEvent e) {}
      public final void mouseExited  (MouseEvent e) {}
    // ------------------------------------------------------------------------------------------------------- //

    } // SplashPanel

  } // SplashWindow
