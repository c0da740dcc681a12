/*
 * Shows the events of the currently focused design object as a tree in an internal desktop frame:
 * the object is the root, its event sets are the children, and their listener methods are the
 * leaves. Next to the tree, a side panel lets the user create, update or delete the handler method
 * for the selected listener method, and open HTML documentation for it. EventTreePane builds the
 * tree from IdeBootstrap.pendingObject and stores the EventTree in this frame's tree field.
 * EventTree rebuilds its model on events from IdeBootstrap.startupProgress and from the focused
 * IdeObj, and its showSelection sets the button labels that actionPerformed later reads. Frame
 * bounds, visibility and divider positions are copied into IdeOptions static fields as they
 * change.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The event panel frame.
 */
class EventPanelFrame
       extends JInternalFrame
       implements ComponentListener, ActionListener, PropertyChangeListener
{
       /**
        * Assigned by EventTreePane's constructor, not here; the constructor needs it set before it
        * selects row 0, and property events later swap its model.
        */
       JTree             tree;
       JLabel            headerLabel;
       /**
        * Wraps every text in HTML, so descriptions flow over several lines inside the fixed
        * 290-pixel-wide box.
        */
       DescriptionLabel  detailsLabel;
       JButton           createButton;
       JButton           deleteButton;
       JButton           docButton;
       JSplitPane        splitPane;
       JCheckBox         expertBox;
       /**
        * Still null while the JInternalFrame super constructor runs updateUI, which is why
        * updateUI checks it.
        */
       GlassPaneMouseHandler refresher;

   EventPanelFrame()
   {
      super();
      URL resource= ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeVM.gif");
      if(resource != null)
      {
         ImageIcon icon = new ImageIcon(resource);
         setFrameIcon(icon);
      }

      // Zero bounds mark the hidden state; componentResized and componentMoved skip an empty
      // rectangle, so hiding never overwrites the saved bounds in IdeOptions.
      setBounds(0, 0, 0, 0);
      setVisible(false);

      expertBox = new JCheckBox("Expert");
      // Must exist before EventTreePane is built below, because buildTree reads isSelected to hide
      // expert events and methods.
      expertBox.setSelected(IdeBootstrap.settings.getBoolean("Expert"));
      expertBox.setActionCommand("Expert");
      expertBox.addActionListener(this);
      JPanel bottomPanel = new JPanel();
      bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      bottomPanel.add(expertBox, BorderLayout.SOUTH);

      JPanel leftPanel = new JPanel();
      // With no layout manager, each child is placed by hand; topy carries the next free y. Trace:
      // header at y 10, height 32, then topy is 10+10+32 = 52 for the separator; 52+10+2 = 64 for
      // the details box; 64+3+150 = 217 for the button panel.
      leftPanel.setLayout(null);
      int inset = 10;
      int topy = inset;
      int itemwidth = 290;

      headerLabel = new JLabel();
      headerLabel.setBounds(inset, topy, itemwidth, 32);
      leftPanel.add(headerLabel);

      topy += inset;
      topy += headerLabel.getSize().height;

      JSeparator hr1 = new JSeparator();
      hr1.setBounds(0, topy, inset + itemwidth + inset, 2);
      leftPanel.add(hr1);

      detailsLabel = new DescriptionLabel(this);
      topy += 10;
      topy += hr1.getSize().height;
      detailsLabel.setBounds(inset, topy, itemwidth, 150);
      detailsLabel.setBorder(new TitledBorder(IdeBootstrap.localizeBundle.getString("Details")));
      leftPanel.add(detailsLabel);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setBorder(new TitledBorder(IdeBootstrap.localizeBundle.getString("SourceCodeEvents")));
      topy += 3;
      topy += detailsLabel.getSize().height;
      buttonPanel.setLocation(inset, topy);
      // With one row set, GridLayout adds columns as children arrive, so the two buttons sit side
      // by side with equal widths.
      buttonPanel.setLayout(new GridLayout(1, 1, 15, 5));
      EmptyBorder emptyBorder = new EmptyBorder(new Insets(0, 15, 8, 15));
      buttonPanel.setBorder(new CompoundBorder(buttonPanel.getBorder(), emptyBorder));

      // Gap in pixels added before the documentation panel.
      int i = 3;

      // Both start disabled with the localized "N/A" label; showSelection relabels and enables
      // them once a listener method is selected.
      createButton = new JButton(IdeBootstrap.localizeBundle.getString("N/A"));
      deleteButton = new JButton(IdeBootstrap.localizeBundle.getString("N/A"));

      createButton.setDefaultCapable(false);
      createButton.setActionCommand("Create");
      createButton.addActionListener(this);
      createButton.setEnabled(false);
      createButton.setIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
      createButton.setMargin(new Insets(2,2,2,2));

      deleteButton.setDefaultCapable(false);
      deleteButton.setEnabled(false);
      deleteButton.setActionCommand("Delete");
      deleteButton.addActionListener(this);
      deleteButton.setIcon(IdeBootstrap.loadIcon("IdeDestroy.gif"));
      deleteButton.setDisabledIcon(IdeBootstrap.loadIcon("IdeDestroy.gif"));
      deleteButton.setMargin(new Insets(2,2,2,2));

      buttonPanel.add(createButton);
      buttonPanel.add(deleteButton);
      // Only the preferred height is kept; the width is matched to the details box (290) so the
      // boxes line up.
      Dimension dim = buttonPanel.getPreferredSize();
      buttonPanel.setSize(detailsLabel.getSize().width, dim.height);

      topy += buttonPanel.getSize().height;
      leftPanel.add(buttonPanel);

      // Sized here and again after the documentation panel is added; the preferred size is what
      // BorderLayout.EAST uses for the panel's width, 10+290+10 = 310 pixels.
      leftPanel.setSize(inset + itemwidth + inset, topy);
      leftPanel.setPreferredSize(leftPanel.getSize());

      JPanel docPanel = new JPanel();
      docPanel.setBorder(new TitledBorder("Bean's documentation"));
      topy += i;
      docPanel.setLocation(inset, topy);
      docPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      docButton = new JButton("show documentation");
      docButton.setDefaultCapable(false);
      docButton.setActionCommand("ShowAPI");
      docButton.addActionListener(this);
      docButton.setEnabled(false);
      docButton.setIcon(IdeBootstrap.loadIcon("IdeStar.gif"));
      docButton.setDisabledIcon(IdeBootstrap.loadIcon("IdeStar.gif"));
      docButton.setHorizontalTextPosition(SwingConstants.LEFT);
      docPanel.add(docButton);
      JLabel starLabel = new JLabel("Property of bean's respective owners.");
      starLabel.setIcon(IdeBootstrap.loadIcon("IdeStar.gif"));
      starLabel.setFont(new java.awt.Font(starLabel.getFont().getName(), 0, 9));
      docPanel.add(starLabel);

      dim = docPanel.getPreferredSize();
      // The extra 20 pixels leave room beneath the small star notice.
      docPanel.setSize(detailsLabel.getSize().width, dim.height + 20);
      topy += docPanel.getSize().height;
      leftPanel.add(docPanel);
      leftPanel.setSize(inset + itemwidth + inset, topy);
      leftPanel.setPreferredSize(leftPanel.getSize());

      JPanel rightPanel = new JPanel();
      rightPanel.setLayout(new BorderLayout());
      rightPanel.add(leftPanel, BorderLayout.CENTER);
      rightPanel.add(bottomPanel, BorderLayout.SOUTH);

      EventTreePane treePane = new EventTreePane(this);
      treePane.setMinimumSize(new Dimension(0, 0));

      // EventSplitPane keeps its divider position across look-and-feel changes.
      splitPane = new EventSplitPane(this);
      splitPane.setContinuousLayout(true);
      splitPane.setOneTouchExpandable(true);
      // Weight 1.0 gives all extra width to the left view pane, so the event tree on the right
      // keeps its width when the frame is resized.
      splitPane.setResizeWeight(1.0);

      TreeViewPane treeViewPane= new TreeViewPane();
      // Zero minimum sizes let the divider, including one-touch expansion, move all the way to
      // either edge.
      treeViewPane.setMinimumSize(new Dimension(0, 0));

      splitPane.add(treeViewPane, JSplitPane.LEFT);
      splitPane.add(treePane, JSplitPane.RIGHT);

      // Restores the saved positions; the listener is added only afterwards, so restoring does not
      // write the same values back through propertyChange.
      splitPane.setDividerLocation(IdeOptions.EventPanelDiviserLocation);
      splitPane.setLastDividerLocation(IdeOptions.EventPanelLastDiviserLocation);
      splitPane.addPropertyChangeListener(this);

      JPanel contentPane = new JPanel();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(splitPane, BorderLayout.CENTER);
      contentPane.add(rightPanel, BorderLayout.EAST);
      getContentPane().add(contentPane);

      setResizable(true);
      setClosable(true);
      setDefaultCloseOperation(HIDE_ON_CLOSE);
      setTitle(IdeBootstrap.localizeBundle.getString("IdeEventPanelTitle"));

      // The frame is still invisible here, so componentResized and componentMoved will not record
      // bounds from this setBounds; the next line copies the applied bounds back directly.
      addComponentListener(this);
      setBounds(IdeOptions.EventPanelBounds);
      IdeOptions.EventPanelBounds = getBounds();

      // The palette layer keeps this frame above frames on the default desktop layer.
      IdeBootstrap.mainDesktop.add(this, JLayeredPane.PALETTE_LAYER);
      // tree was set by EventTreePane above; selecting row 0 fires valueChanged, which fills the
      // details and buttons for the root.
      tree.scrollRowToVisible(0);
      tree.setSelectionRow(0);

      refresher = new GlassPaneMouseHandler(this);

   }


   /**
    * Also reached during JInternalFrame construction, before refresher exists; on a later
    * look-and-feel switch it strips the listeners the new UI installs again.
    */
   public void updateUI()
   {
      super.updateUI();
      if (refresher != null) refresher.removeBasicListeners();
   }


   /**
    * Handles the Expert checkbox, Create/Update, Delete and ShowAPI; every button action needs an
    * IdeObj at the tree root, so they do nothing while the root holds the "Unselected Object"
    * string.
    */
   public final void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();
      if(source instanceof JCheckBox)
      {
         JCheckBox box = (JCheckBox)source;
         if(box.getActionCommand().equals("Expert"))
         {
            // The setting is saved first, then setExpertMode is fired with old value = not
            // selected; EventTree rebuilds the tree under the new filter when it receives it.
            IdeBootstrap.settings.put("Expert", box.isSelected());
            IdeBootstrap.startupProgress.fireBooleanChange("setExpertMode",
                  !expertBox.isSelected(),
                  expertBox.isSelected());
            return;
         }
      }

      DefaultMutableTreeNode node;
      Object               userObject;
      TreePath             path;

      // The root always holds the object whose events are shown, whichever node is selected.
      userObject = ((DefaultMutableTreeNode)((DefaultTreeModel)tree.getModel()).getRoot()).getUserObject();
      if (!(userObject instanceof IdeObj)) return;
      IdeObj obj = (IdeObj)userObject;

      if(source instanceof JButton)
      {
         JButton button = (JButton)source;
         if(button.getActionCommand().equals("Create"))
         {
            path = tree.getSelectionPath();
            if (path == null) return;

            userObject = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            // Only listener-method leaves can be created; event-set and root nodes are ignored.
            if (userObject instanceof MethodInfo)
            {
               if (!IdeBootstrap.startupProgress.verifyClassExists()) return;

               MethodInfo method = (MethodInfo)userObject;
               method.setConstrained(true);
               boolean open = IdeOptions.ShowMethodWhenCreating;
               // An "Update" label means showSelection found the method already constrained, so
               // the editor always opens even when ShowMethodWhenCreating is off.
               if (createButton.getText().equals(IdeBootstrap.localizeBundle.getString("Update")))
                  open = true;

               // Handler methods are found in the source by the object name, an underscore and the
               // method's full name; the same key is used on double-click.
               String methName = obj.getName() + "_" + method.getFullName();
               Segment2 segment = IdeBootstrap.ideState.findMethod(methName);

               // Code is generated only when the object has no record of the event or the source
               // lacks the method; otherwise the existing handler is left as it is and only
               // opened.
               if (obj.indexOfEvent(method.getFullName()) == -1 || segment == null)
               {
                  obj.setEvent(method, null);
                  segment = IdeBootstrap.ideState.findMethod(methName);
               }

               if (open)
               {
                  IdeBootstrap.panelManager.setMethodsVisible(true);
                  // The token index is computed now, but the tab switch and caret move wait for a
                  // later event-queue pass.
                  final int index = IdeBootstrap.editorPane.getTokenIndex(segment.startBody);
                  SwingUtilities.invokeLater( new Runnable()
                  {
                     public void run()
                     {
                        IdeBootstrap.editorWindow.selectTab(0);
                        IdeBootstrap.editorPane.gotoPosition(index);
                     }
                  });
               }

            }
         }//end Create
         else if(button.getActionCommand().equals("Delete"))
         {
            path = tree.getSelectionPath();
            if (path == null) return;

            userObject = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            if (userObject instanceof MethodInfo)
            {
               MethodInfo method = (MethodInfo)userObject;
               // Clears the event record and the checked state, then resets the labels to the
               // unconstrained state, as showSelection would for this node.
               obj.removeEventAndRecord(method.getFullName());
               method.setConstrained(false);
               tree.repaint();
               createButton.setText(IdeBootstrap.localizeBundle.getString("Create"));
               deleteButton.setEnabled(false);
               deleteButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
            }
         }//end Delete
         else if(button.getActionCommand().equals("ShowAPI"))
         {
            path = tree.getSelectionPath();
            if (path == null) return;

            // Stays empty unless a method node is selected, so the page opens at its top.
            String anchor = "";
            node = (DefaultMutableTreeNode)path.getLastPathComponent();
            userObject = node.getUserObject();
            if (userObject instanceof MethodInfo)
            {
               MethodInfo method = (MethodInfo)userObject;
               // Builds a javadoc-style anchor with fully qualified parameter class names, e.g. a
               // method actionPerformed with one ActionEvent parameter gives
               // "#actionPerformed(java.awt.event.ActionEvent)".
               String s = "#" + method.getMethodName();
               String fullname = s + "(";
               Class params[] = method.getParameterTypes2();
               for(int i1 = 0; i1 < params.length; i1++)
               {
                  fullname += params[i1].getName();
                  if(i1 < params.length - 1) fullname += ",";
               }
               fullname += ")";
               anchor = fullname;
               // A method node's documentation is looked up on its parent event set's listener
               // type, with the anchor pointing at the method.
               node = (DefaultMutableTreeNode)node.getParent();
               userObject = node.getUserObject();
            }

            Class c = null;
            if (userObject instanceof EventSetInfo) c = ((EventSetInfo) userObject).getListenerType();
            else if (userObject instanceof IdeObj) c = ((IdeObj) userObject).getGuiClass();
            // Nodes that are neither event sets nor objects, or objects without a GUI class, have
            // no page to show.
            if (c == null) return;

            String pathSep = System.getProperty("path.separator");
            // DocsPath holds several roots joined by the platform path separator; each is
            // normalized to forward slashes with a trailing slash, e.g. "C:\docs\api" becomes
            // "C:/docs/api/".
            StringTokenizer st = new StringTokenizer(IdeOptions.DocsPath, pathSep);
            int nb = st.countTokens();
            String docPaths[] = new String[nb];
            for(int i = 0; i < nb; i++)
            {
               docPaths[i] = st.nextToken();
               docPaths[i] = docPaths[i].replace('\\', '/');
               if(!docPaths[i].endsWith("/")) docPaths[i] = docPaths[i] + "/";
            }

            // Kept for the not-found message, since c is walked up the superclass chain below.
            String origname = c.getName();
            origname = origname.replace('.', '/');
            String filename;

            // For each class from c upwards, every root is tried twice: first as a package path
            // such as "java/awt/event/ActionListener.html", then as a flat name such as
            // "java.awt.event.ActionListener.html"; the first file that exists is opened.
            // Interfaces return null from getSuperclass, so a listener type is tried only on its
            // own.
            while (c != null)
            {
               filename = c.getName().replace('.', '/');
               for(int i = 0; i < nb; i++)
               {
                  String fn = docPaths[i] + filename + ".html";
                  File file = new File(fn);
                  if(file.exists())
                  {
                     // The anchor is appended to the file URL so the help frame can jump to the
                     // method entry.
                     HelpFrame helpFrame = new HelpFrame("file:" + fn + anchor);
                     helpFrame.show(this);
                     return;
                  }

                  fn = docPaths[i] + c.getName() + ".html";
                  file = new File(fn);
                  if(file.exists())
                  {
                     HelpFrame helpFrame = new HelpFrame("file:" + fn + anchor);
                     helpFrame.show(this);
                     return;
                  }
               }
               c = c.getSuperclass();
            }

            // Reached only when no root holds a page for the class or any superclass; the warning
            // lists the original class path and each configured root, showing a count of 0 when
            // DocsPath is empty.
            String abc = "";
            for(int i = 0; i < nb; i++) abc += docPaths[i] + "<br>";
            String msg =
                  "<html><b>Documentation file not found.</b>" +
                  "<br><code>" + origname + ".html</code><br>" +
                  "<p>Please, verify the DocsPath paramaters in the preference panel." +
                  "<br>For the moment, it is set with " + nb + " parameter(s) which are :" +
                  "<br><code>" + abc;
            JOptionPane.showMessageDialog(EventPanelFrame.this, msg, "Visual Must - Bean's documentation",
                  JOptionPane.WARNING_MESSAGE);

         }//end ShowAPI
      }
   }


   /**
    * Records bounds only in the normal state: visible, not iconified, not maximized and not the
    * zero rectangle used while hidden; componentShown restores exactly this value.
    */
   public final void componentResized(ComponentEvent event)
   {
      JInternalFrame theFrame = (JInternalFrame)event.getSource();
      if (theFrame.isVisible() &&
            !theFrame.isIcon() &&
            !theFrame.isMaximum() &&
            !getBounds().equals(new Rectangle()))
      {
         IdeOptions.EventPanelBounds = getBounds();
      }
   }

   /**
    * Same rule as componentResized, so moving an iconified or maximized frame leaves the saved
    * normal bounds alone.
    */
   public final void componentMoved(ComponentEvent event)
   {
      JInternalFrame theFrame = (JInternalFrame)event.getSource();
      if (theFrame.isVisible() &&
            !theFrame.isIcon() &&
            !theFrame.isMaximum() &&
            !getBounds().equals(new Rectangle()))
      {
         IdeOptions.EventPanelBounds = getBounds();
      }
   }

   /**
    * Replaces the zero bounds set on hide with the saved ones and tells listeners the events frame
    * is shown.
    */
   public final void componentShown(ComponentEvent e)
   {
      IdeOptions.EventPanelIsVisible = true;
      setBounds(IdeOptions.EventPanelBounds);
      IdeBootstrap.startupProgress.fireBooleanChange("ShowEventsIFrame", false, true);
   }

   /**
    * Zero bounds here are skipped by the resize and move handlers, so the saved bounds survive
    * until the next show.
    */
   public final void componentHidden(ComponentEvent e)
   {
      IdeOptions.EventPanelIsVisible = false;
      setBounds(0, 0, 0, 0);
      IdeBootstrap.startupProgress.fireBooleanChange("ShowEventsIFrame", true, false);
   }


   /**
    * Closing only hides the frame, so it and every listener it registered stay alive and it can be
    * shown again.
    */
   public final void setClosed(boolean bool)
   {
      setVisible(false);
   }


   /**
    * The one-touch buttons and divider drags update lastDividerLocation; both the last and the
    * current positions are saved so the constructor can restore them.
    */
   public final void propertyChange(PropertyChangeEvent event)
   {
      Object src = event.getSource();
      if(event.getPropertyName().equals("lastDividerLocation"))
      {
         IdeOptions.EventPanelLastDiviserLocation = ((java.lang.Integer)event.getNewValue()).intValue();
         IdeOptions.EventPanelDiviserLocation = splitPane.getDividerLocation();
      }
   }









   /**
    * Every text is placed in an HTML body, so Swing renders it as HTML and wraps it to the label's
    * fixed width; top alignment keeps short texts at the top of the 150-pixel box.
    */
   static class DescriptionLabel extends JLabel
   {
      String htmlPrefix;
      private final EventPanelFrame frame;

      public DescriptionLabel(EventPanelFrame pane)
      {
         frame = pane;
         htmlPrefix = "<html><body style='font-size:100%;'>";
         setVerticalAlignment(SwingConstants.TOP);
      }

      public void setText(String s)
      {
         // Even an empty string becomes an empty HTML body, which keeps the HTML rendering in
         // place.
         super.setText(htmlPrefix + s + "</body></html>");
      }

      public final void updateUI()
      {
         super.updateUI();
         // Let the UI configure us, then use the font of a plain text area.
         JTextArea temp = new JTextArea();
         Font f = temp.getFont();
         setFont(f);
      }
   }

   /**
    * Installing a new UI can reset the divider, so updateUI saves the position before the switch
    * and restores it afterwards.
    */
   static class EventSplitPane extends JSplitPane
   {
      private final EventPanelFrame frame;

      EventSplitPane(EventPanelFrame panel)
      {
         frame = panel;
      }

      public final void updateUI()
      {
         int i = getDividerLocation();
         super.updateUI();
         setDividerLocation(i);
      }
   }


   /**
    * Builds the event tree for IdeBootstrap.pendingObject and puts it in this scroll pane.
    * buildTree writes to the outer frame's headerLabel and reads its expertBox, so the frame must
    * create both before this pane.
    */
   static class EventTreePane extends JScrollPane
   {
      private final EventPanelFrame frame;

       EventTreePane(EventPanelFrame panel)
      {
         frame = panel;
         DefaultMutableTreeNode root = buildTree(IdeBootstrap.pendingObject);
         // This is where the outer frame's tree field gets set; expandNodes below reads it.
         panel.tree = new EventTree(this, root);
         panel.tree.putClientProperty("JTree.lineStyle", IdeOptions.TreeLineStyle);
         panel.tree.setCellRenderer(new EventTreeCellRenderer(this));
         expandNodes();
         setViewportView(panel.tree);
      }

      /**
       * Expands the root row whenever it has children, then follows IdeOptions.EventPaneExpanding:
       * "None" stops there, "All" expands every row, and any other value opens only the event sets
       * holding at least one handled method.
       */
      private void expandNodes()
      {
         DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((DefaultTreeModel) frame.tree.getModel()).getRoot();
         int count = root.getChildCount();
         if (count > 0) frame.tree.expandRow(0);

         if (IdeOptions.EventPaneExpanding.equals("None")) return;
         if (IdeOptions.EventPaneExpanding.equals("All"))
         {
            // getRowCount grows as rows expand, so one forward pass also reaches the rows of nodes
            // it has just opened.
            for (int i1 = 0; i1 < frame.tree.getRowCount(); i1++) frame.tree.expandRow(i1);
            return;
         }

         for (int i = 0; i < count; i++)
         {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
            if (node.getUserObject() instanceof EventSetInfo)
            {
               expandSelectedChildren(node);
            }
         }
      }

      /**
       * One constrained method is enough to open its event set; the loop returns on the first one
       * it finds.
       */
      private void expandSelectedChildren(DefaultMutableTreeNode node)
      {
         int count = node.getChildCount();
         for (int i = 0; i < count; i++)
         {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            Object obj = child.getUserObject();
            if (obj instanceof MethodInfo && ((MethodInfo) obj).isConstrained())
            {
               TreePath path = new TreePath(node.getPath());
               frame.tree.expandPath(path);
               return;
            }
         }
      }

      /**
       * Outside expert mode, expert methods are left out of the tree entirely; the node's user
       * object is the MethodInfo itself, which the renderer and action handlers expect.
       */
      private void addMethodNode(DefaultMutableTreeNode parent, MethodInfo method)
      {
         if(!frame.expertBox.isSelected() && method.isExpert()) return;
         DefaultMutableTreeNode child = new DefaultMutableTreeNode(method.getDisplayName());
         child.setUserObject(method);
         parent.add(child);
      }

      private void addEventNode(DefaultMutableTreeNode parent, EventSetInfo eventInfo)
      {
         // An expert event set is skipped together with all its listener methods, even those that
         // are not expert.
         if(!frame.expertBox.isSelected() && eventInfo.isExpert()) return;
         DefaultMutableTreeNode child = new DefaultMutableTreeNode(eventInfo.getDisplayName());
         child.setUserObject(eventInfo);
         parent.add(child);

         MethodInfo children[] = (MethodInfo[]) eventInfo.getListenerMethods();
         for(int i = 0; i < children.length; i++) addMethodNode(child, children[i]);
      }

      /**
       * For a null object it returns a childless root holding the "Unselected Object" string and
       * leaves the header untouched, so callers clear the header themselves where needed.
       */
      private DefaultMutableTreeNode buildTree(IdeObj object)
      {
         DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");

         if (object == null)
         {
            root.setUserObject("Unselected Object");
            return root;
         }
         
         frame.headerLabel.setIcon(object.getImageIcon32());
         frame.headerLabel.setText(object.getName());
         root.setUserObject(object);

         // markUsedEvents supplies the event sets, and the methods it marks as constrained are the
         // ones shown checked and expanded.
         EventSetInfo events[] = object.markUsedEvents();
         for(int i = 0; i < events.length; i++)
         {
            MethodInfo children[] = (MethodInfo[]) events[i].getListenerMethods();
            addEventNode(root, events[i]);
         }

         return root;
      }

      /**
       * Draws a checked or unchecked box before each listener method. The checked icon depends on
       * the look and feel, and EventTree.updateUI creates a new renderer so that choice is made
       * again after a switch.
       */
      static class EventTreeCellRenderer extends DefaultTreeCellRenderer
      {
         private ImageIcon   currentIcon;
         private ImageIcon   iconOn1;
         private ImageIcon   iconOn0;
         private ImageIcon   iconOff;
         private final EventTreePane frame;

         EventTreeCellRenderer(EventTreePane panel)
         {
            super();
            frame = panel;
            String fileName = "jbc/ide/images/IdeCheckedOff.gif";
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            java.net.URL url = classLoader.getResource(fileName);
            if(url != null) iconOff = new ImageIcon(url);

            url = classLoader.getResource("jbc/ide/images/IdeCheckedOn0.gif");
            if(url != null) iconOn0 = new ImageIcon(url);

            url = classLoader.getResource("jbc/ide/images/IdeCheckedOn1.gif");
            if(url != null) iconOn1 = new ImageIcon(url);

            // The Motif look and feel gets the alternate checked icon; every other one gets the
            // default.
            if(UIManager.getLookAndFeel().getName().equals("CDE/Motif")) currentIcon = iconOn1;
            else currentIcon = iconOn0;
         }

         public final Component getTreeCellRendererComponent(JTree jtree, Object obj, boolean selected, boolean expanded, boolean leaf, int row, boolean focus)
         {
            // The default text comes from the node's toString, which for these user objects is
            // replaced below by their display names or the object name.
            String  s       = jtree.convertValueToText(obj, selected, expanded, leaf, row, focus);
            JLabel  l       = (JLabel)super.getTreeCellRendererComponent(jtree, obj, selected, expanded, leaf, row, focus);
            ImageIcon icon  = null;
            Object  userObj = ((DefaultMutableTreeNode)obj).getUserObject();

            if(userObj instanceof MethodInfo)
            {
               MethodInfo method = (MethodInfo) userObj;
               // The checked icon shows that a handler exists for the method; event-set and root
               // nodes get no icon.
               if(method.isConstrained()) icon = currentIcon;
               else icon = iconOff;
               s = method.getDisplayName();
            }
            else if(userObj instanceof EventSetInfo)
            {
               EventSetInfo event = (EventSetInfo) userObj;
               s = event.getDisplayName();
            }
            else if(userObj instanceof IdeObj)
            {
               IdeObj obj1 = (IdeObj) userObj;
               s = obj1.getName();
            }

            l.setText(s);
            l.setToolTipText(s);
            l.setIcon(icon);
            Dimension d = l.getSize();
            // Row height is fixed to the unchecked icon's height plus 6 pixels and set on the tree
            // each time a cell renders, so every row is the same height under any look and feel.
            d.height = iconOff.getIconHeight() + 6;
            l.setSize(d);
            jtree.setRowHeight(d.height);
            return l;
         }
      }



      /**
       * Single-selection tree; it hears IDE-wide events through startupProgress and per-object
       * events by adding itself to the focused IdeObj on FocusGained.
       */
      static class EventTree extends JTree implements MouseListener, MouseMotionListener, PropertyChangeListener, TreeSelectionListener
      {
         private final EventTreePane frame;

         public final void updateUI()
         {
            super.updateUI();
            // Also called from the JTree constructor before frame is assigned; the renderer only
            // stores that reference.
            setCellRenderer(new EventTreeCellRenderer(frame));
         }

         EventTree(EventTreePane panel)
         {
            super();
            frame = panel;
            getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            addMouseListener(this);
            addMouseMotionListener(this);
            addTreeSelectionListener(this);
            IdeBootstrap.startupProgress.addPropertyListener(this);
         }

         EventTree(EventTreePane panel, TreeNode root)
         {
            super(root);
            frame = panel;
            getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            addMouseListener(this);
            addMouseMotionListener(this);
            addTreeSelectionListener(this);
            IdeBootstrap.startupProgress.addPropertyListener(this);
         }

         /**
          * Fills the details box and buttons for the selected node. The Create button reads
          * "Update" for a method that already has a handler, and actionPerformed relies on that
          * label.
          */
         private void showSelection(TreePath path)
         {
            if (path == null) return;
            Object userObject = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            if(userObject instanceof MethodInfo)
            {
               MethodInfo method = (MethodInfo)userObject;
               String desc = method.getShortDescription();
               frame.frame.docButton.setEnabled(true);
               try
               {
                  // When the description just repeats the name, it is replaced by the bundle entry
                  // keyed by that name; if the lookup throws, the plain text stays.
                  if (desc.equals(method.getName2())) desc = IdeBootstrap.localizeBundle.getString(method.getName2());
               }
               catch (Exception e) {/*ignore -- it probably wasn't localized*/}
               frame.frame.detailsLabel.setText(desc);
               frame.frame.createButton.setEnabled(true);
               if(!method.isConstrained())
               {
                  frame.frame.createButton.setText(IdeBootstrap.localizeBundle.getString("Create"));
                  frame.frame.createButton.setIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
                  frame.frame.createButton.setDisabledIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
                  frame.frame.deleteButton.setEnabled(false);
                  frame.frame.deleteButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
               }
               else
               {
                  frame.frame.createButton.setText(IdeBootstrap.localizeBundle.getString("Update"));
                  frame.frame.createButton.setIcon(IdeBootstrap.loadIcon("IdePen.gif"));
                  frame.frame.createButton.setDisabledIcon(IdeBootstrap.loadIcon("IdePen.gif"));
                  frame.frame.deleteButton.setEnabled(true);
                  frame.frame.deleteButton.setText(IdeBootstrap.localizeBundle.getString("Delete"));
               }
            }
            else if(userObject instanceof EventSetInfo)
            {
               EventSetInfo method = (EventSetInfo)userObject;
               String desc = method.getShortDescription();
               frame.frame.docButton.setEnabled(true);
               try
               {
                  // Event-set keys add "Event" to the name, keeping them apart from method keys.
                  if (desc.equals(method.getName2())) desc = IdeBootstrap.localizeBundle.getString(method.getName2() + "Event");
               }
               catch (Exception e) {/*ignore -- it probably wasn't localized*/}
               frame.frame.detailsLabel.setText(desc);
               frame.frame.createButton.setEnabled(false);
               frame.frame.createButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
               frame.frame.createButton.setIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
               frame.frame.createButton.setDisabledIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
               frame.frame.deleteButton.setEnabled(false);
               frame.frame.deleteButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
            }
            else if(userObject instanceof IdeObj)
            {
               IdeObj obj = (IdeObj)userObject;
               // Documentation needs a GUI class; the details show its class name, plus " extends
               // " and the superclass name when that name differs from the class name.
               frame.frame.docButton.setEnabled(obj.getGuiClass() != null);
               try
               {
                  String s = obj.getGuiClassName();
                  if (obj.getGuiClass() != null &&
                        obj.getGuiClass().getSuperclass() != null &&
                        !obj.getGuiClass().getSuperclass().getName().equals(s))
                  {
                     s = s + " extends " + obj.getGuiClass().getSuperclass().getName();
                  }
                  frame.frame.detailsLabel.setText(s);
                  frame.frame.createButton.setEnabled(false);
                  frame.frame.createButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
                  frame.frame.createButton.setIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
                  frame.frame.createButton.setDisabledIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
                  frame.frame.deleteButton.setEnabled(false);
                  frame.frame.deleteButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
               }
               catch (Exception e) {}
            }
            else try
            {
               frame.frame.docButton.setEnabled(false);
               frame.frame.createButton.setEnabled(false);
               frame.frame.createButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
               frame.frame.createButton.setIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
               frame.frame.createButton.setDisabledIcon(IdeBootstrap.loadIcon("IdeMethod.gif"));
               frame.frame.detailsLabel.setText("");
               frame.frame.deleteButton.setEnabled(false);
               frame.frame.deleteButton.setText(IdeBootstrap.localizeBundle.getString("N/A"));
            }
            catch (Exception e) {}
         }

         public final void valueChanged(TreeSelectionEvent event)
         {
            // A cleared selection has no lead path; returning keeps the panel showing the last
            // node instead of blanking it.
            if (event.getNewLeadSelectionPath() == null) return;
            showSelection(event.getPath());
         }


         public final void propertyChange(PropertyChangeEvent event)
         {
            Object src = event.getSource();

            if (src instanceof DesignDocument)
            {
               // Handled before the null-tree check: the tree is rebuilt under the new expert
               // filter, and the checkbox is synced only when it differs, which covers changes
               // made outside this frame.
               if (event.getPropertyName().equals("setExpertMode"))
               {
                  Boolean expert = (Boolean)event.getNewValue();
                  setModel(new DefaultTreeModel(frame.buildTree(IdeBootstrap.pendingObject)));
                  frame.expandNodes();
                  frame.frame.tree.scrollRowToVisible(0);
                  frame.frame.tree.setSelectionRow(0);
                  if (frame.frame.expertBox.isSelected() != expert.booleanValue())
                     frame.frame.expertBox.setSelected(expert);
                  return;
               }
            }

            // Events can arrive before the outer frame has its tree assigned.
            if (frame.frame.tree == null) return;

            if (src instanceof DesignDocument)
            {
               if(event.getPropertyName().equals("setPropertiesPanelOwner"))
               {
                  // A null owner means nothing is selected in the designer, so the tree falls back
                  // to the placeholder root.
                  if (event.getNewValue() == null)
                  {
                     frame.frame.tree.setModel(new DefaultTreeModel(frame.buildTree((IdeObj) null)));
                     frame.frame.tree.scrollRowToVisible(0);
                     frame.frame.tree.setSelectionRow(0);
                     frame.frame.headerLabel.setIcon(null);
                     frame.frame.headerLabel.setText("Unselected Object");
                  }
               }
               else if(event.getPropertyName().equals("FocusGained"))
               {
                  IdeObj obj = (IdeObj)event.getNewValue();
                  // Removing first keeps a repeated FocusGained from adding this listener twice to
                  // the same object.
                  obj.removePropertyChangeListener(this);
                  obj.addPropertyChangeListener(this);
                  Object rootObj = ((DefaultMutableTreeNode)treeModel.getRoot()).getUserObject();
                  // Refocusing the object already shown keeps the current tree, selection and
                  // expansion.
                  if (event.getNewValue() == rootObj) return;
                  DefaultTreeModel model = new DefaultTreeModel(frame.buildTree(obj));
                  frame.frame.tree.setModel(model);
                  frame.expandNodes();
                  frame.frame.tree.scrollRowToVisible(0);
                  frame.frame.tree.setSelectionRow(0);
               }
               else if(event.getPropertyName().equals("FocusLost"))
               {
                  IdeObj obj = (IdeObj)event.getNewValue();
                  obj.removePropertyChangeListener(this);
               }
               else if(event.getPropertyName().equals("ChangeEvent"))
               {
                  IdeObj obj = (IdeObj)event.getNewValue();
                  Object rootObj = ((DefaultMutableTreeNode)treeModel.getRoot()).getUserObject();
                  if (!(rootObj instanceof IdeObj)) return;
                  // For the object already shown, only the used-event marks and the displayed
                  // selection are refreshed, so expansion and selection are kept; any other object
                  // gets a newly built tree.
                  if (obj == rootObj)
                  {
                     obj.markUsedEvents();
                     showSelection(frame.frame.tree.getSelectionPath());
                     frame.frame.tree.treeDidChange();
                     frame.frame.tree.repaint();
                     return;
                  }
                  DefaultTreeModel model = new DefaultTreeModel(frame.buildTree(obj));
                  frame.frame.tree.setModel(model);
                  frame.expandNodes();
                  frame.frame.tree.scrollRowToVisible(0);
                  frame.frame.tree.setSelectionRow(0);
               }
               else if(event.getPropertyName().equals("Delete"))
               {
                  Object rootObj = ((DefaultMutableTreeNode)((DefaultTreeModel)frame.frame.tree.getModel()).getRoot()).getUserObject();
                  if (!(rootObj instanceof IdeObj)) return;
                  // The tree is cleared when the deleted object is the one shown or one of its
                  // ancestors.
                  if (event.getNewValue() == rootObj ||
                        ((IdeObj) rootObj).isDescendingFrom((IdeObj) event.getNewValue()))
                  {
                     frame.frame.tree.setModel(new DefaultTreeModel(frame.buildTree((IdeObj) null)));
                     frame.frame.tree.scrollRowToVisible(0);
                     frame.frame.tree.setSelectionRow(0);
                     frame.frame.headerLabel.setIcon(null);
                     frame.frame.headerLabel.setText("Unselected Object");
                  }
               }
               else if(event.getPropertyName().equals("Setup"))
               {
                  frame.frame.tree.setModel(new DefaultTreeModel(frame.buildTree((IdeObj)null)));
                  frame.frame.tree.scrollRowToVisible(0);
                  frame.frame.tree.setSelectionRow(0);
               }
               else if(event.getPropertyName().equals("Cleanup"))
               {
                  frame.frame.tree.setModel(new DefaultTreeModel(frame.buildTree((IdeObj)null)));
                  frame.frame.tree.scrollRowToVisible(0);
                  frame.frame.tree.setSelectionRow(0);
               }
               else if (event.getPropertyName().equals("ChangeLineStyle"))
               {
                  frame.frame.tree.putClientProperty("JTree.lineStyle", IdeOptions.TreeLineStyle);
                  frame.frame.tree.repaint();
               }
               else if (event.getPropertyName().equals("ChangeExpandStyle"))
               {
                  // Collapsing from row 1 upwards leaves only the root's direct children as rows,
                  // so every event set closes before expandNodes applies the new style.
                  for (int i = 1; i < frame.frame.tree.getRowCount(); i++) frame.frame.tree.collapseRow(i);
                  frame.expandNodes();
               }
            }
            else if (src instanceof IdeObj)
            {
               // Object events are ignored until the document has a class name, and also when they
               // come from an object other than the tree's root.
               if (!IdeBootstrap.startupProgress.hasClassName()) return;
               IdeObj obj = (IdeObj)src;
               Object rootObject = ((DefaultMutableTreeNode)
                     ((DefaultTreeModel)frame.frame.tree.getModel()).getRoot()).getUserObject();
               if (!(rootObject instanceof IdeObj)) return;
               IdeObj rootObj = (IdeObj) rootObject;
               if (obj != rootObj) return;
                     
               if(event.getPropertyName().equals("Rename"))
               {
                  frame.frame.headerLabel.setText(obj.getName());
                  frame.frame.tree.treeDidChange();
                  // Hiding, revalidating and showing the tree forces every row to be laid out
                  // again, so node widths fit the renamed object.
                  frame.frame.tree.setVisible(false);
                  frame.frame.tree.invalidate();
                  frame.frame.tree.validate();
                  frame.frame.tree.repaint();
                  frame.frame.tree.setVisible(true);
               }
               else if(event.getPropertyName().equals("Dispose"))
                  obj.removePropertyChangeListener(this);
               else if(event.getPropertyName().equals("ChangeImage"))
                  frame.frame.headerLabel.setIcon(obj.getImageIcon32());
            }
         }

         public final void mouseClicked(MouseEvent event)
         {
            int i = frame.frame.tree.getRowForLocation(event.getX(), event.getY());
            TreePath path = frame.frame.tree.getPathForLocation(event.getX(), event.getY());
            // A row index of -1 means the click hit no row, which also guarantees path is not null
            // below.
            if(event.getClickCount() == 2 && i != -1)
            {
               Object userObject = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
               if(userObject instanceof MethodInfo)
               {
                  MethodInfo method = (MethodInfo)userObject;
                  if(method.isConstrained())
                  {
                     Object rootObj = ((DefaultMutableTreeNode)
                           ((DefaultTreeModel)frame.frame.tree.getModel()).getRoot()).getUserObject();
                     if (!(rootObj instanceof IdeObj)) return;
                     IdeObj obj = (IdeObj) rootObj;
                     // This lookup uses the full name, as Create does. The caret moves at once,
                     // while editor focus waits for a later event-queue pass.
                     String methName = obj.getName() + "_" + method.getFullName();
                     Segment2 segment = IdeBootstrap.ideState.findMethod(methName);
                     // A constrained method whose handler is not found in the source does nothing.
                     if (segment == null) return;

                     IdeBootstrap.panelManager.setMethodsVisible(true);
                     final int index = IdeBootstrap.editorPane.getTokenIndex(segment.startBody);
                     IdeBootstrap.editorPane.gotoPosition(index);
                     SwingUtilities.invokeLater( new Runnable()
                     {
                        public void run()
                        {
                           IdeBootstrap.editorWindow.selectTab(0);
                        }
                     });
                  }
               }
            }
         }

         public final void mousePressed(MouseEvent event)
         {
         }

         public final void mouseReleased(MouseEvent e)
         {
            // No popup is shown while an IDE restart is pending.
            if (IdeBootstrap.restartPending) return;

            int i = frame.frame.tree.getRowForLocation(e.getX(), e.getY());
            TreePath path = frame.frame.tree.getPathForLocation(e.getX(), e.getY());
            IdeObj obj = null;
            // Path component 0 is the root, so a right-click on any row opens the menu for the
            // object the tree shows, not for the clicked node.
            Object userObject = (i != -1) ? ((DefaultMutableTreeNode) path.getPathComponent(0)).getUserObject() : null;
            if (userObject instanceof IdeObj) obj = (IdeObj) userObject;

            if(SwingUtilities.isRightMouseButton(e))
            {
               if(obj != null && i != -1)
               {
                  ObjectPopupMenu popup = new ObjectPopupMenu(obj);
                  Point p = e.getPoint();
                  popup.show(this, p.x, p.y);
               }
               else
               {
                  // A right-click outside any row, or on the placeholder tree, falls back to the
                  // desktop menu.
                  DesktopPopupMenu popup = new DesktopPopupMenu();
                  Point p = e.getPoint();
                  popup.show(this, p.x, p.y);
               }
            }
         }

         public final void mouseEntered(MouseEvent mouseevent)
         {
         }

         public final void mouseExited(MouseEvent mouseevent)
         {
         }

         public final void mouseDragged(MouseEvent e)
         {
         }

         public final void mouseMoved(MouseEvent e)
         {
         }
      }
   }
}
