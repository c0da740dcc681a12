/*
 * Shows the IDE's HTML documentation in an internal frame, with a contents tree beside an HTML
 * viewer and back and forward buttons. Tree selections, link clicks, the buttons and the
 * constructor all pass a URL to DocsScrollPane.showPage, which sends it to
 * DocsEditorPane.loadPage. When a page arrives, the pane's "page" property change records its URL
 * in history, advances historyIndex and restores any scroll position saved in viewRects. The index
 * text, style sheet, page cache and lock are static, so every frame shares them.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Frame-wide navigation state lives in this class; each nested class reaches it through the
 * DocsFrame reference it holds.
 */
class DocsFrame extends IdeInternalFrame
{
   /**
    * Source and store of the saved frame bounds under the key DocsBounds.
    */
   IdeProperties properties = new IdeProperties();
   /**
    * Saved visible rectangle of the editor for each history slot. propertyChange keeps it the same
    * size as history, and it is written just before a page is left so that going back or forward
    * can restore the scroll position.
    */
   Vector viewRects = new Vector();
   /**
    * URL strings of visited pages; entries at and beyond historyIndex are forward pages until a
    * new navigation truncates them.
    */
   Vector history = new Vector();
   /**
    * Count of history entries up to and including the current page, so the current URL sits at
    * historyIndex-1 and 0 means nothing has loaded yet.
    */
   int historyIndex = 0;
   /**
    * Parsed documents keyed by URL path without the reference part, shared by every frame, so
    * revisiting a page swaps in the stored Document instead of reloading it.
    */
   static Hashtable pageCache = new Hashtable();
   /**
    * Guards history and historyIndex; being static, one lock serves all frames.
    */
   private static Object lock = new Object();

   /**
    * These are static and filled on first use: styleSheet by DocsEditorPane.setDocument,
    * docsAvailable and indexText by loadDocsIndex.
    */
   static StyleSheet styleSheet = null;
   static Boolean docsAvailable = null;
   static String indexText = null;

   /**
    * Shared by the tree, its renderer and the editor background.
    */
   Color background = new Color(58,58,78);
   Color foreground = new Color(255,255,255);
   Color lineColor = new Color(204,204,255);

   DocsScrollPane htmlPane;
   JTree tree;
   JButton backButton;
   JButton forwardButton;

   /**
    * file is a page name relative to the docs folder, or to the basic help folder when no docs
    * index exists.
    */
   public DocsFrame(String file)
   {
      // The frame is resizable and closable, but neither maximizable nor iconifiable.
      super("Visual Must - Docs", true, true, false, false);
      setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

      // Set our small icon
      URL iconURL = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
      if (iconURL != null)
         setFrameIcon(new ImageIcon(iconURL));

      // FrameBoundsListener keeps this property current as the frame moves and resizes.
      setBounds(properties.getRectangle("DocsBounds"));

      addComponentListener(new FrameBoundsListener(this));


      htmlPane = new DocsScrollPane(this);


      tree = new DocsTree(this);

      JPanel topPanel = new JPanel();
      topPanel.setLayout(new BorderLayout());

      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new BorderLayout());

      backButton = new JButton();
      backButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               synchronized (lock)
               {
                  // Back needs a page before the current one, which exists only when historyIndex
                  // is at least 2.
                  if (historyIndex > 1)
                  {
                     Rectangle viewRect = htmlPane.editor.getVisibleRect();

                     // Saves the current scroll position in the current page's slot before leaving
                     // it.
                     viewRects.set(historyIndex-1, viewRect);

                     // Steps back two because the "page" handler stores the URL at the new index
                     // and then adds one. Example: history [A,B,C] with index 3; the index becomes
                     // 1, B loads, propertyChange writes B to slot 1, sets the index to 2 and
                     // restores viewRects[1].
                     setHistoryIndex(historyIndex-2);
                     String backUrl = (String)history.get(historyIndex);
                     htmlPane.showPage(resolveUrl(backUrl));
                  }
               }
            }
         });
      backButton.setToolTipText("Back");
      backButton.setEnabled(false);
      backButton.setIcon(new ImageIcon(getClass().getResource("images/IdePrevMini.gif")));

      forwardButton = new JButton();
      forwardButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               synchronized (lock)
               {
                  // Forward is possible while a page follows the current one. The index is not
                  // changed here, because loading the page at slot historyIndex makes
                  // propertyChange advance it by one.
                  if (historyIndex < history.size())
                  {
                     Rectangle viewRect = htmlPane.editor.getVisibleRect();

                     viewRects.set(historyIndex-1, viewRect);

                     String forwardUrl = (String)history.get(historyIndex);
                     htmlPane.showPage(resolveUrl(forwardUrl));
                  }
               }
            }
         });
      forwardButton.setToolTipText("Forward");
      forwardButton.setEnabled(false);
      forwardButton.setIcon(new ImageIcon(getClass().getResource("images/IdeNextMini.gif")));

      buttonPane.add(backButton, BorderLayout.WEST);
      buttonPane.add(forwardButton, BorderLayout.EAST);

      topPanel.add(buttonPane,BorderLayout.NORTH);
      topPanel.add(new JScrollPane(tree), BorderLayout.CENTER);


      JSplitPane splitPane = new JSplitPane();
      splitPane.setContinuousLayout(true);
      splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
      splitPane.setOneTouchExpandable(true);
      splitPane.setLeftComponent(topPanel);
      splitPane.setRightComponent(htmlPane);
      // Gives the contents tree 210 pixels at first.
      splitPane.setDividerLocation(210);



      setContentPane(splitPane);


      URL url = null;
      // Pages come from the full docs folder when the index resource exists, and otherwise from
      // the basic help files.
      if (loadDocsIndex())
         url = resolveUrl("jbc/ide/docs/" + file);
      else
         url = resolveUrl("jbc/ide/helpfiles/" + file);
      htmlPane.showPage(url);
   }

   protected boolean loadDocsIndex()
   {
      // Reads the index only while indexText is still null. Once it has been read it stays set, so
      // later calls just return docsAvailable. If the resource is missing, indexText stays null
      // and the next call looks again.
      if (indexText == null)
      {
         docsAvailable = new Boolean(false);
         try
         {
            InputStream inputStream = getClass().getResourceAsStream("docs/IdeDocs.index");

            if (inputStream != null)
            {
               BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
               // Because indexText starts null, the first append yields the text null followed by
               // a newline; buildTreeFromIndex skips that token.
               String nextLine = "";
               while (nextLine != null)
               {
                  indexText += nextLine + "\n";
                  nextLine = br.readLine();
               }
               br.close();
               docsAvailable = new Boolean(true);
            }
         }
         catch (Throwable ignore) {}
      }
      // An error while reading leaves docsAvailable false, as it was set before the attempt.
      return docsAvailable.booleanValue();
   }

   /**
    * Back is enabled from index 2 upward, and forward while the index is below the history size.
    */
   protected void setHistoryIndex(int newIndex)
   {
      historyIndex = newIndex;

      backButton.setEnabled(historyIndex > 1);
      forwardButton.setEnabled(historyIndex < history.size());
   }
   /**
    * Restores the scroll position saved for a history slot. An index outside viewRects or an empty
    * slot makes it do nothing.
    */
   protected void scrollToSaved(int saveIndex)
   {
      Rectangle viewRect = null;
      try
      {
         viewRect = (Rectangle)viewRects.get(saveIndex);
      }
      catch (Throwable ignore) {}

      if (viewRect != null)
      {
         // Caps the rectangle's width and height at its offset plus the pane size. Example: x 0,
         // width 900 and a pane 600 pixels wide give width 600.
         if (viewRect.width > viewRect.x + htmlPane.getWidth())
            viewRect.width = viewRect.x + htmlPane.getWidth();

         if (viewRect.height > viewRect.y + htmlPane.getHeight())
            viewRect.height = viewRect.y + htmlPane.getHeight();

         htmlPane.editor.scrollRectToVisible(viewRect);
      }
   }


   /**
    * Resolves a name and keeps any #reference on the result.
    */
   public URL resolveUrl(String filename)
   {
      return resolveUrlWithRef(filename, true);
   }

   /**
    * Splits off a #reference, then tries the name as a resource on the system class path, then as
    * a URL, then as a file path. Example: "jbc/ide/docs/Intro.html#top" looks up the resource
    * "jbc/ide/docs/Intro.html" and, with resolveRef set, appends "#top" to its URL. Returns null
    * for a null or empty name or when no form can be built.
    */
   public URL resolveUrlWithRef(String filename, boolean resolveRef)
   {
      try
      {
         if (filename == null || filename.length() == 0)
            return null;

         String newFilename = filename;
         String ref = "";

         int index = filename.indexOf("#");
         if (index != -1)
         {
            newFilename = filename.substring(0, index);
            ref = filename.substring(index);
         }

         URL url = ClassLoader.getSystemClassLoader().getResource(newFilename);
         if (url == null)
         {
            try
            {
               // Only a MalformedURLException leads on to the file: form; any other failure ends
               // with null.
               url = new URL(newFilename);
            }
            catch (MalformedURLException me)
            {
               try
               {
                  url = new URL("file:" + newFilename);
               }
               catch (Throwable t)
               {
                  System.out.println("File not found : " + newFilename);
                  return null;
               }
            }
            catch (Throwable t)
            {
               System.out.println("File not found : " + newFilename);
               return null;
            }
         }

         // The reference keeps its leading #, so it is appended as it is.
         if (resolveRef && ref.length() != 0)
            url = new URL(url. toString() + ref);

         return url;
      }
      catch (Throwable t)
      {
         t.printStackTrace();
         return null;
      }
   }

   /**
    * Opens the URL in an external program: on Windows through url.dll's FileProtocolHandler, and
    * elsewhere by running netscapeCommand with the URL in place of {0}. Failures are printed, not
    * thrown.
    */
   private void openInBrowser(String url)
   {
      String netscapeCommand = "netscape {0}";
      Object[] messageArguments = {url};

      String cmd = null;

      try
      {
         if (System.getProperty("os.name").startsWith("Windows"))
         {
            cmd = "rundll32 url.dll,FileProtocolHandler \"" + url + "\"";

            Runtime.getRuntime().exec(cmd);
         }
         else
         {
            MessageFormat formatter = null;
            cmd = MessageFormat.format(netscapeCommand, messageArguments);

            Runtime.getRuntime().exec(cmd);
         }
      }
      catch (Throwable t)
      {
         System.err.println("Could not bring up browser by calling\n" + cmd);
         System.err.println("\tCaught: " + t);
      }
   }

   /**
    * DocsEditorPane calls this on every page change; the sound plays on its own thread.
    */
   public void playAlarm()
   {
      new SoundPlayer("jbc/ide/sounds/IdeSoftAlarm.au");
   }

   /**
    * soundFilename is a resource name on the system class path.
    */
   public void playSound(String soundFilename)
   {
      new SoundPlayer(soundFilename);
   }

   /**
    * Starts playing as soon as it is constructed, on a new thread, so callers do not wait for the
    * sound.
    */
   class SoundPlayer implements Runnable
   {
      String soundPath;
      SoundPlayer(String soundName)
      {
         soundPath = soundName;
         new Thread(this).start();
      }

      public void run()
      {
         // Compares version strings as text: "1.4.2" sorts below "1.5.0" and picks playClip, while
         // "1.8.0" sorts above it and picks playPcm.
         if (System.getProperty("java.version").compareTo("1.5.0") >= 0)
            playPcm();
         else
            playClip();
      }

      /**
       * Streams the sound in 128000-byte chunks into a SourceDataLine until read returns -1. drain
       * waits for the queued audio to finish before the line closes. Errors end playback silently,
       * and finally closes the line and the stream on every path.
       */
      public void playPcm()
      {
         AudioInputStream inputStream = null;
         SourceDataLine in = null;
         try
         {
            inputStream = AudioSystem.getAudioInputStream(ClassLoader.getSystemResource(soundPath));

            AudioFormat format = inputStream.getFormat();

            in = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format));

            in.open(format);
            in.start();

            byte[] data = new byte[128000];
            int numbytes = 0;
            while (numbytes != -1)
            {
               numbytes = inputStream.read(data, 0, data.length);
               if (numbytes >= 0)
                  in.write(data, 0, numbytes);
            }
            in.drain();
            in.close();
            return;
         }
         catch (Throwable t) {}
         finally
         {
            if (in != null)
               in.close();
            if (inputStream != null)
               try {inputStream.close();} catch (IOException ignore) {}
         }
      }

      public void playClip()
      {
         AudioInputStream inputStream = null;
         Clip in = null;
         try
         {
            inputStream = AudioSystem.getAudioInputStream(ClassLoader.getSystemResource(soundPath));

            AudioFormat format = inputStream.getFormat();



            // A-law and mu-law samples are widened to big-endian signed PCM with twice the sample
            // and frame size. Example: 8-bit mono at frame size 1 becomes 16-bit at frame size 2.
            if (format.getEncoding() == AudioFormat.Encoding.ULAW || format.getEncoding() == AudioFormat.Encoding.ALAW)
            {
               AudioFormat newFormat = new AudioFormat(
                  AudioFormat.Encoding.PCM_SIGNED,
                  format.getSampleRate(),
                  format.getSampleSizeInBits() * 2,
                  format.getChannels(),
                  format.getFrameSize() * 2,
                  format.getFrameRate(),
                  true);

               inputStream = AudioSystem.getAudioInputStream(newFormat, inputStream);

               format = newFormat;
            }

            in = (Clip) AudioSystem.getLine(new DataLine.Info(Clip.class, inputStream.getFormat(), (int)inputStream.getFrameLength() * format.getFrameSize()));

            // The line info asks for a buffer of frame length times frame size bytes, enough for
            // the whole sound; open reads all of it before start.
            in.open(inputStream);

            in.start();

            // Give the clip a few ms to activate
            Thread.currentThread().sleep(99);
            // Polls every 99 ms until the clip stops, so this thread holds the clip open for the
            // full length of the sound. An interrupted sleep ends the wait.
            while (in.isActive())
            {
               try
               {
                  Thread.currentThread().sleep(99);
               }
               catch (Exception ex) {break;};
            }
            Thread.currentThread().sleep(99);
            in.stop();
            in.close();
            return;
         }
         catch (Exception ex) {}
         finally
         {
            if (in != null)
               in.close();
            if (inputStream != null)
               try {inputStream.close();} catch (IOException ignore) {}
         }
      }
   }



   /**
    * Contents tree of the docs; selecting a node shows its page in the frame's viewer.
    */
   static class DocsTree extends JTree implements TreeSelectionListener
   {
      private final DocsFrame docsFrame;
	  
      DocsTree(DocsFrame docsFrame)
      {
         this.docsFrame = docsFrame;
		 
         putClientProperty("JTree.lineStyle", "Angled");
         setFont(new Font("Dialog", Font.PLAIN, 16));
         setBackground(docsFrame.background);
         setForeground(docsFrame.foreground);
         addTreeSelectionListener(this);

         DocNode rootNode = null;

         // Build the tree
         if (docsFrame.loadDocsIndex())
            rootNode = buildTreeFromIndex();
         else
            rootNode = buildStaticTree();

         setModel(new DefaultTreeModel(rootNode));

         // Expand all the nodes
         for (int i = 0; i < getRowCount(); i++)
         {
            // getRowCount grows as rows expand, so the loop also reaches and expands every nested
            // row.
            expandRow(i);
         }

         scrollRowToVisible(0);
   
         // Losing focus clears the selection, so selecting the same node later fires valueChanged
         // again.
         addFocusListener(new TreeFocusListener(this));
         updateUI();
      }

      ////
      // Build the default "basic docs" tree
      ////
      private DocNode buildStaticTree()
      {
         DocNode rootNode = new DocNode(this,"Welcome", "Welcome.html");

         addChild(rootNode, "Docs Installation", "DocsInstallation.html");
         addChild(rootNode, "License", "License.html");
         addChild(rootNode, "Trademarks", "Trademarks.html");

         return rootNode;
      }

      /**
       * Builds the tree from indexText, whose tokens are split at ';', newline, carriage return
       * and tab. Each title token is followed by its file token; a "{" token goes one level deeper
       * and "}" one level up. Example: "Welcome;Welcome.html", "{", "Setup;Setup.html", "}" makes
       * Setup a child of Welcome.
       */
      private DocNode buildTreeFromIndex()
      {

         DocNode rootNode = null;

         // Holds the latest node at each level; the node at level n-1 is the parent for nodes at
         // level n.
         Vector children = new Vector();

         int currLevel = 0;

         StringTokenizer st = new StringTokenizer(docsFrame.indexText, ";\n\r\t");
         while (st.hasMoreTokens())
         {
            String snip = st.nextToken().trim();
            // Skips the text null that loadDocsIndex leaves at the start of indexText.
            if (snip.equals("null"))
               continue;

            if (snip.equals("{"))
            {
               currLevel++;
               continue;
            }
            else if (snip.equals("}"))
            {
               currLevel--;
               continue;
            }

            // The file token must follow its title; when it is missing, nextToken throws
            // NoSuchElementException.
            String docFile = st.nextToken().trim();

            DocNode currNode;

            // A level-0 entry becomes the root that is returned.
            if (currLevel == 0)
               currNode = rootNode = new DocNode(this, snip, docFile);
            else
               currNode = addChild((DocNode)children.get(currLevel-1), snip, docFile);

            // Grows the vector so the slot for this level exists before set is called.
            if (children.size() <= currLevel)
               children.setSize(currLevel+1);

            children.set(currLevel, currNode);
         }

         return rootNode;
      };

      private DocNode addChild(DocNode parentNode, String title, String filename)
      {
         DocNode newnode = new DocNode(this,title, filename);
         parentNode.add(newnode);
         return newnode;
      }

      public void updateUI()
      {
         super.updateUI();

         // Set a slicker look if it's a Basic one...
         ComponentUI currentUI = getUI();
         // Any BasicTreeUI, including its subclasses, is replaced with TreeUI, which draws its own
         // icons and lines.
         if (currentUI instanceof BasicTreeUI)
            setUI(new TreeUI(this));

         // The frame is not yet set while the JTree constructor runs
         if (docsFrame != null)
            setCellRenderer(new TreeCellRenderer(docsFrame, this));
      }

      ////
      // React to a selected tree element
      ////
      public final void valueChanged(TreeSelectionEvent e)
      {
         // Clearing the selection also fires this event, with a null lead path; in that case the
         // method just returns.
         TreePath newpath = e.getNewLeadSelectionPath();

         if (newpath == null)
            return;

         DocNode currNode = (DocNode)e.getPath().getLastPathComponent();

         synchronized (lock)
         {
            // Drops the forward history so the new page is appended after the current one.
            docsFrame.history.setSize(docsFrame.historyIndex);
         }

         Rectangle viewRect = docsFrame.htmlPane.editor.getVisibleRect();

         // Saves the scroll position of the page being left.
         docsFrame.viewRects.set(docsFrame.historyIndex-1, viewRect);

         docsFrame.htmlPane.showPage(docsFrame.resolveUrl(currNode.docPath));
      }

      /**
       * Draws tree lines in the frame's line color and uses box-shaped expand and collapse icons.
       */
      static class TreeUI extends BasicTreeUI
      {
         private final DocsTree docsTree;

         TreeUI(DocsTree docsTree)
         {
            this.docsTree = docsTree;
         }

         ////
         // Replace the expand/collapse icons with our own
         ////
         protected void installDefaults()
         {
            // Sets the indents only when the current look and feel defines none, before super
            // reads them.
            if (UIManager.get("Tree.leftChildIndent") == null)
            {
               UIManager.put("Tree.leftChildIndent", new Integer(7));
               UIManager.put("Tree.rightChildIndent", new Integer(13));
            }
            super.installDefaults();

            // Set the default icons


            setExpandedIcon(new BoxIcon());
            setCollapsedIcon(new PlusIcon());
         }

         ////
         // Draw the tree lines in the frame's line color
         ////
         protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom)
            {if (top <= bottom) {g.setColor(docsTree.docsFrame.lineColor); g.drawLine(x, top, x, bottom);}}

         protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right)
            {g.setColor(docsTree.docsFrame.lineColor); g.drawLine(left, y, right, y);}





         /**
          * Collapsed-node icon: the box and its minus bar, plus a two-pixel vertical bar at the
          * same center from y+3 to y+10, which together form a plus.
          */
         public class PlusIcon extends BoxIcon
         {
            public PlusIcon() {super();}

            public void paintIcon(Component c, Graphics g, int x, int y)
            {
               super.paintIcon(c, g, x, y);
               g.drawLine(x+centerOffset-1, y+3, x+centerOffset-1, y+10);
               g.drawLine(x+centerOffset, y+3, x+centerOffset, y+10);
            }
         }

                  /**
                   * Square expander icon, 14 pixels wide, with light top and left edges, dark
                   * bottom and right edges, a filled face and a two-pixel horizontal bar through
                   * rows 6 and 7. Its colors are fixed when the icon is built.
                   */
                  public class BoxIcon implements Icon, Serializable
         {
            Color baseColor;
            Color lineColor;
            Color highlightColor;
            Color shadowColor;

            final int iconSize = 14;
            final int centerOffset = 7;

            public BoxIcon()
            {

               baseColor = docsTree.getBackground();
               if (baseColor == null)
                  baseColor = UIManager.getColor("control");
               // Brightens twice so the face stands out against the tree background.
               baseColor = baseColor.brighter().brighter();

               lineColor = docsTree.getForeground();
               if (lineColor == null)
                  lineColor = Color.black;


               // UIManager colors are used when present; otherwise they are derived from
               // baseColor.
               highlightColor = UIManager.getColor("Tree.iconHighlight");
               if (highlightColor == null)
                  highlightColor = baseColor.brighter();

               shadowColor = UIManager.getColor("Tree.iconShadow");
               if (shadowColor == null)
                  shadowColor = baseColor.darker();
            }

            public void paintIcon(Component c, Graphics g, int x, int y)
            {
               g.setColor(highlightColor);
               g.drawLine(x, y, x+iconSize-1, y);
               g.drawLine(x, y+1, x, y+iconSize-1);

               g.setColor(shadowColor);
               g.drawLine(x+iconSize-1, y+1, x+iconSize-1, y+iconSize-1);
               g.drawLine(x+1, y+iconSize-1, x+iconSize-1, y+iconSize-1);


               g.setColor(baseColor);
               g.fillRect(x+1, y+1, iconSize-2, iconSize-2);

               g.setColor(lineColor);
               g.drawLine(x+3, y+centerOffset-1, x+iconSize-4, y+centerOffset-1);
               g.drawLine(x+3, y+centerOffset, x+iconSize-4, y+centerOffset);
            }
            public int getIconWidth() {return iconSize;}
            public int getIconHeight() {return iconSize;}
         }

      }

      /**
       * The node's name is the title shown, and docPath is the class-path resource name of its
       * page.
       */
      static class DocNode extends DefaultMutableTreeNode
      {
         private final DocsTree docsTree;

         String docPath;

         DocNode(DocsTree docsTree, String name, String filename)
         {
            super(name);

            this.docsTree = docsTree;

            // Uses the same index check as the frame, so the nodes and the first page come from
            // the same folder.
            if (docsTree.docsFrame.loadDocsIndex())
               docPath = "jbc/ide/docs/" + filename;
            else
               docPath = "jbc/ide/helpfiles/" + filename;
         }
      }
   }

   /**
    * Renders each title in the frame's colors with no icons, so selected and unselected rows look
    * alike.
    */
   static class TreeCellRenderer extends DefaultTreeCellRenderer
   {
      private final DocsFrame docsFrame;

      TreeCellRenderer(DocsFrame docsFrame, JTree tree)
      {
         this.docsFrame = docsFrame;
		 
         setFont(tree.getFont());

         // Use the frame's colors whether selected or not.
         setTextSelectionColor(docsFrame.foreground);
         setTextNonSelectionColor(docsFrame.foreground);
         setBorderSelectionColor(docsFrame.foreground);

         setBackgroundSelectionColor(docsFrame.background);
         setBackgroundNonSelectionColor(docsFrame.background);
         setBackground(docsFrame.background);
         setClosedIcon(null);
         setLeafIcon(null);
         setOpenIcon(null);
      }

      public Component getTreeCellRendererComponent(
         JTree tree,
         Object value,
         boolean selected,
         boolean expanded,
         boolean leaf,
         int row,
         boolean hasFocus)
      {
         String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);

         JLabel component = (JLabel)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

         // Each rendered cell sets the tree's row height to its label height plus two, so all rows
         // take the height of the last cell rendered.
         Dimension size = component.getPreferredSize();

         // adjust the size for the nubbie
         size.height+= 2;

         component.setSize(size);
         tree.setRowHeight(size.height);

         return component;
      }
   }

   /**
    * Saves the frame's bounds under DocsBounds whenever it is moved or resized while visible and
    * neither iconified nor maximized.
    */
   static class FrameBoundsListener extends ComponentAdapter
   {
      private final DocsFrame docsFrame;

      FrameBoundsListener(DocsFrame docsFrame)
      {
         this.docsFrame = docsFrame;
      }

      public final void componentResized(ComponentEvent evt)
      {
         JInternalFrame frame = (JInternalFrame)evt.getSource();

         if (!frame.isVisible() || frame.isIcon() || frame.isMaximum())
            return;

         // Skips saving while the bounds still equal the empty rectangle that new Rectangle()
         // gives.
         if (!docsFrame.getBounds().equals(new Rectangle()))
            docsFrame.properties.put("DocsBounds", frame.getBounds());
      }

      public final void componentMoved(ComponentEvent evt)
      {
         JInternalFrame frame = (JInternalFrame)evt.getSource();

         if (!frame.isVisible() || frame.isIcon() || frame.isMaximum())
            return;

         if (!docsFrame.getBounds().equals(new Rectangle()))
            docsFrame.properties.put("DocsBounds", frame.getBounds());
      }
   }

   ////
   // HTML Viewer
   ////
   static class DocsScrollPane extends JScrollPane implements HyperlinkListener
   {
      DocsEditorPane editor;
      private final DocsFrame docsFrame;

      /**
       * Builds the non-editable HTML editor and places it in a see-through viewport.
       */
      public DocsScrollPane(DocsFrame docsFrame)
      {
         super(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
         this.docsFrame = docsFrame;
         try
         {
            setOpaque(false);

            editor = new DocsEditorPane(docsFrame);
            editor.setContentType("text/html");
            editor.loading = false;
            editor.setBackground(docsFrame.background);
            editor.setEditable(false);
            editor.addHyperlinkListener(this);

            JViewport textViewport = getViewport();
            textViewport.setOpaque(false);
            textViewport.add(editor);
         }
         catch (Throwable t)
         {
            t.printStackTrace();
         }
      }

      /**
       * Only activated links are handled; entering and leaving a link are ignored.
       */
      public void hyperlinkUpdate(HyperlinkEvent e)
      {
         if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
         {
            Rectangle viewRect = ((JEditorPane)e.getSource()).getVisibleRect();

            // Stores the current scroll position before the page is left.
            docsFrame.viewRects.set(docsFrame.historyIndex-1, viewRect);

            // Clearing the tree selection lets a later click on the same node fire valueChanged
            // again.
            docsFrame.tree.clearSelection();
            try
            {
               // An http link opens outside the viewer and leaves the history as it is.
               if (e.getURL() == null || !e.getURL().getProtocol().equals("http"))
               synchronized (docsFrame.lock)
               {
                  docsFrame.history.setSize(docsFrame.historyIndex);
               }
               showPage(e.getURL());
            }
            catch (Throwable t)
            {
               t.printStackTrace();
            }
         }
      }

      /**
       * All navigation enters here; loadPage chooses between the browser, the cache and a fresh
       * load.
       */
      protected void showPage(URL url)
      {
          editor.loadPage(url);
      }
   }

   static class DocsEditorPane extends JEditorPane implements PropertyChangeListener
   {
      /**
       * Horizontal gradient from dark at x 0 to light at x 1024; past 1024 it keeps the light
       * color.
       */
      GradientPaint backgroundPaint;
      private final DocsFrame docsFrame;
      ImageIcon loadingIcon;
      /**
       * True from the start of a fresh load until the "page" event; during that time paint shows
       * loadingIcon instead of the HTML.
       */
      protected boolean loading;

      DocsEditorPane(DocsFrame docsFrame)
      {
         super();

         this.docsFrame = docsFrame;

         setOpaque(true);

         loading = false;
         setMargin(new Insets(0,0,0,0));

         // The backdrop image covers the whole screen so that it fills the pane at any size.
         Dimension dms = getToolkit().getScreenSize();
         int width = dms.width;
         int height = dms.height;

         Color blue = new Color(172, 172, 230);
         Color charcole = new Color(58, 58, 78);

         backgroundPaint = new GradientPaint((float)0, (float)0, charcole, (float)1024, (float)0, blue);

         BufferedImage back = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
         Graphics2D g = back.createGraphics();
         g.setPaint(backgroundPaint);
         g.fillRect(0, 0, width, height);
         loadingIcon = new ImageIcon();
         loadingIcon.setImage(back);

         addPropertyChangeListener(this);
      }

      /**
       * Adds the shared default style sheet to each HTML document and sets the token threshold to
       * Integer.MAX_VALUE, so the parser inserts the whole document in one pass instead of in
       * batches.
       */
      public void setDocument(Document doc)
      {
         if (doc instanceof HTMLDocument)
         {
            // The style sheet resource is read once. A missing or unreadable file leaves an empty
            // style sheet, which is still added.
            if (styleSheet == null)
            {
               styleSheet = new StyleSheet();

               try
               {
                  InputStream in = getClass().getResourceAsStream("helpfiles/DefaultStyleSheet.css");
                  BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                  styleSheet.loadRules(rd, null);
                  rd.close();
                  rd = null;
                  in = null;
               }
               catch (Throwable ignore) {}
            }

            HTMLDocument html = (HTMLDocument)doc;
            html.getStyleSheet().addStyleSheet(styleSheet);
            html.setTokenThreshold(Integer.MAX_VALUE);
         }

         super.setDocument(doc);
      }

      /**
       * On each "page" change, records the URL in history, advances the index, and restores the
       * saved scroll position when the page came from an existing slot. Example for a new page:
       * history [A] with index 1 grows to size 2, B goes into slot 1, the index becomes 2, and no
       * scroll is restored.
       */
      public void propertyChange(PropertyChangeEvent evt)
      {
         String theClass = evt.getSource().getClass().getName();

         if (evt.getPropertyName().equals("page"))
         {
            docsFrame.playAlarm();

            String urlString = evt.getNewValue().toString();

            URL newURL = (URL)evt.getNewValue();

            int viewIndex;

            synchronized (lock)
            {
               // Caches the document under the URL path, which excludes the #reference, so later
               // visits to any anchor on the page reuse it.
               pageCache.put(newURL.getFile(), getDocument());

               // At the end of history the vectors grow by one and there is no saved view;
               // otherwise a slot whose view was saved is being revisited.
               if (docsFrame.history.size() <= docsFrame.historyIndex)
               {
                  docsFrame.history.setSize(docsFrame.historyIndex + 1);
                  docsFrame.viewRects.setSize(docsFrame.history.size());
                  viewIndex = -1;
               }
               else
                  viewIndex = docsFrame.historyIndex;

               docsFrame.history.set(docsFrame.historyIndex, urlString);
               docsFrame.setHistoryIndex(docsFrame.historyIndex+1);
            }

            if (viewIndex != -1)
               docsFrame.scrollToSaved(viewIndex);

            loading = false;
            // Repaints later on the event thread so the HTML replaces the loading image.
            SwingUtilities.invokeLater(new RepaintRunnable(this));
         }
      }

      /**
       * Returning null makes JEditorPane.setPage treat every URL as a new page, so it reloads it
       * and fires "page" even for the current one.
       */
      public URL getPage()
      {
         return null;
      }

      /**
       * Overridden to fill the background with an image while loading
       * @param g the graphics context to use for the painting.
       */
      public void paint(Graphics g)
      {
         try
         {
            // While loading, paints the gradient image in place of the document; painting errors
            // are ignored.
            if (loading)
               loadingIcon.paintIcon(this, g, 0, 0);
            else
               super.paint(g);
         }
         catch (Throwable t) {}
      }

      protected void loadPage(URL url)
      {
         URL trypageUrl = url;
			
         // http links go to the external browser and never enter history.
         if (url != null && url.getProtocol().equals("http"))
         {
            docsFrame.openInBrowser(url.toString());
            return;
         }

         // A null URL falls back to the basic Welcome page.
         if (trypageUrl == null)
            trypageUrl = docsFrame.resolveUrl("jbc/ide/helpfiles/Welcome.html");

         // Looks up by URL path, the same key that propertyChange stores under.
         Document newPage = (Document)pageCache.get(trypageUrl.getFile());

         if (newPage != null)
         {
            setVisible(false);
            setDocument(newPage);

            String refString = trypageUrl.getRef();
            if (refString != null)
               scrollToReference(refString);
            else
               scrollRectToVisible(new Rectangle(0, 0, 1, 1));

            // setDocument fires no "page" event, so it is fired here to run the history update in
            // propertyChange.
            firePropertyChange("page", null, trypageUrl);

            setVisible(true);

            return;
         }


         try
         {
            // setPage loads HTML in the background and reports no missing page: open it here first.
            trypageUrl.openStream().close();
            // loading is set only once the page is known to open; the "page" event clears it.
            loading = true;
            setPage(trypageUrl);
         }
         catch (IOException fe)
         {
            try
            {
               // A missing Welcome page falls back to the basic one, and any other missing page
               // shows NotFound.html. Both go straight to setPage without the openStream check.
               if (trypageUrl.toString().endsWith("Welcome.html"))
                  trypageUrl = docsFrame.resolveUrl("jbc/ide/helpfiles/Welcome.html");
               else
                  trypageUrl = docsFrame.resolveUrl("jbc/ide/helpfiles/NotFound.html");

               if (trypageUrl != null)
                  setPage(trypageUrl);
            }
            catch (java.lang.Throwable t)
            {
               loading = false;
            }
            finally
            {
               // Beeps when even the fallback page cannot be resolved.
               if (trypageUrl == null)
                  getToolkit().beep();
            }
         }
         catch (Throwable t)
         {
            // Couldn't do something.  Just give up.
            t.printStackTrace();
            getToolkit().beep();
            loading = false;
         }
      }
   }
}
