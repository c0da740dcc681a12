package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  A dialog to choose an image from the project path, the jars classpath, all paths or a URL.
 */
abstract class ImageChooserDialog extends IdeInternalFrame
{
  /* Design Fields */
  private IdeInternalFrame frame;

  private JTabbedPane tabbedPane;
  private JPanel projectPanel;
  private JPanel headerPanel;
  private EmptyBorder headerBorder;
  private JLabel projectLookInLabel;
  private JPanel projectBackPanel;
  private JButton projectBackButton;
  private JPanel projectComboPanel;
  private EmptyBorder projectComboBorder;
  private IdeJComboBox projectComboBox;
  private JPanel projectContentPanel;
  private EmptyBorder projectContentBorder;
  private JPanel projectSidePanel;
  private JPanel projectDiapoPanel;
  private JLabel projectDiapoLabel;
  private JPanel projectButtonPanel;
  private JButton projectOkButton;
  private JButton projectCancelButton;
  private JPanel projectListPanel;
  private JList projectList;
  private JScrollPane projectListScrollPane;
  private JPanel projectFilterPanel;
  private JLabel projectFilterLabel;
  private IdeJComboBox projectFilterComboBox;
  private JPanel projectPathPanel;
  private JLabel projectPathLabel;
  private JLabel projectImagePathLabel;
  private JPanel jarsPanel;
  private JPanel jarsHeaderPanel;
  private EmptyBorder jarsHeaderBorder;
  private JLabel jarsLookInLabel;
  private JPanel jarsComboPanel;
  private EmptyBorder jarsComboBorder;
  private IdeJComboBox jarsComboBox;
  private JPanel jarsBodyPanel;
  private EmptyBorder jarsBodyBorder;
  private JPanel jarsSidePanel;
  private JPanel jarsDiapoPanel;
  private JLabel jarsDiapoLabel;
  private JPanel jarsButtonPanel;
  private JButton jarsOkButton;
  private JButton jarsCancelButton;
  private JPanel jarsListPanel;
  private JList jarsList;
  private JScrollPane jarsListScrollPane;
  private JPanel jarsFooterPanel;
  private JLabel jarsFilterLabel;
  private IdeJComboBox jarsFilterComboBox;
  private JPanel jarsPathPanel;
  private JLabel jarsPathLabel;
  private JLabel jarsImagePathLabel;
  private JPanel fileDirectoryPanel;
  private JPanel fileDirectoryHeaderPanel;
  private EmptyBorder fileDirectoryHeaderBorder;
  private JLabel fileDirectoryLookInLabel;
  private JPanel fileDirectoryNavPanel;
  private JButton fileDirectoryBackButton;
  private JButton fileDirectoryHomeButton;
  private JPanel fileDirectoryComboPanel;
  private EmptyBorder fileDirectoryComboBorder;
  private IdeJComboBox fileDirectoryComboBox;
  private JPanel fileDirectoryContentPanel;
  private EmptyBorder fileDirectoryContentBorder;
  private JPanel fileDirectorySidePanel;
  private JPanel fileDirectoryDiapoPanel;
  private JLabel fileDirectoryDiapoLabel;
  private JPanel fileDirectoryButtonPanel;
  private JButton fileDirectoryOkButton;
  private JButton fileDirectoryCancelButton;
  private JPanel fileDirectoryListPanel;
  private JList fileDirectoryList;
  private JScrollPane fileDirectoryListScrollPane;
  private JPanel fileDirectoryFooterPanel;
  private JLabel fileDirectoryFilterLabel;
  private IdeJComboBox fileDirectoryFilterComboBox;
  private JPanel fileDirectoryPathPanel;
  private JLabel fileDirectoryHardPathLabel;
  private JLabel fileDirectoryImagePathLabel;
  private JPanel urlPanel;
  private JPanel urlHeaderPanel;
  private EmptyBorder urlHeaderBorder;
  private JLabel urlLabel;
  private JTextField urlTextField;
  private JPanel urlBodyPanel;
  private EmptyBorder urlBodyBorder;
  private JPanel urlSidePanel;
  private JPanel urlDiapoPanel;
  private JLabel urlDiapoLabel;
  private JPanel urlButtonPanel;
  private JButton urlOkButton;
  private JButton urlCancelButton;
  private JPanel urlContentPanel;
  private JPanel urlDownloadPanel;
  private JButton urlDownloadButton;
  private JLabel urlDownloadErrorLabel;
  private JLabel urlExampleLabel;
  private JPanel urlPathPanel;
  private JLabel urlHardPathLabel;
  private JLabel urlImagePathLabel;
  private JPanel resetDefaultPanel;
  private JButton resetDefaultButton;
  private EmptyBorder resetDefaultBorder;
  private JPanel imageFiltersPanel;
  private JLabel imageFiltersLabel;
  private JTextField imageFiltersField;
  /* End of Design Fields */

  /** Constructs a dialog to choose an image. */
  protected ImageChooserDialog()
  {
    // Sets the internal frame
    this.frame = configureFrame(this);
  }

  /** @return This internal frame. */
  protected IdeInternalFrame getFrame()
  {
    // Returns this instance, the object the constructor passed to configureFrame.
    return this;
  }

  /**
   *  Sets the ImageChooserDialog's properties.
   *  @see #getFrame
   */
  protected IdeInternalFrame configureFrame(IdeInternalFrame frame)
  {
    // Sets this IdeInternalFrame's properties
    frame.setClosable(true);
    // This method runs from the constructor, before any subclass field initializer. Through
    // getTabbedPane it builds every component of every tab. An override of this method, or of any
    // create or configure method it reaches, therefore sees subclass fields still at their default
    // values. setClosable above gives the title bar the close button that produces the
    // internalFrameClosing event.
    frame.setMaximizable(true);
    frame.setName("IdeImageChooserDialog");
    frame.setResizable(true);
    frame.setTitle("Visual Must - Image Chooser");
    // The position is relative to the containing desktop pane. This method does not pack, so these
    // 530 by 390 bounds, not the children's preferred sizes, give the frame its first size.
    frame.setBounds(5, 45, 530, 390);
    // Adds the tabbed pane
    frame.getContentPane().add(getTabbedPane(), BorderLayout.CENTER);
    // Creates a listener to control the frame's closing
    frame.addInternalFrameListener(new FrameClosingListener(this));
    // Returns the same object it was given, so the constructor's call stores this instance itself.
    return frame;
  }

  /**
   *  Invoked when this frame is closing.
   */
  protected abstract void onInternalFrameClosing(InternalFrameEvent event);

  /** @return This internal frame's tabbed pane. */
  protected JTabbedPane getTabbedPane()
  {
    // Every getter in this class follows the same lazy pattern. The component is created on the
    // first call, stored, then configured, and later calls return the stored instance. The field
    // is assigned before the configure method runs. A configure method that calls its own getter
    // again therefore gets the stored instance instead of recursing.
    if (tabbedPane == null)
    {
      // A subclass substitutes a component by overriding createTabbedPane and adjusts it by
      // overriding configureTabbedPane. Each runs once per dialog, during construction.
      this.tabbedPane =  createTabbedPane();
      // tabbedPane
      configureTabbedPane(this.tabbedPane);
    }
    return this.tabbedPane;
  }

  /** Sets this internal frame's tabbed pane properties. */
  protected JTabbedPane configureTabbedPane(JTabbedPane tabbedPane)
  {
    tabbedPane.setName("TabbedPane");
    tabbedPane.setOpaque(true);
    // insertTab accepts an index no greater than the current tab count, so these calls must stay
    // in ascending order from 0 to 5. Inserting index 5 first would throw
    // IndexOutOfBoundsException. The tip is each panel's own tool tip, which no configure method
    // here sets, so tabs show none unless a subclass sets one. Calling the getter twice returns
    // the same cached panel.
    tabbedPane.insertTab("Project path", null, getProjectPanel(), getProjectPanel().getToolTipText(), 0);
    tabbedPane.insertTab("Jars Classpath", null, getJarsPanel(), getJarsPanel().getToolTipText(), 1);
    tabbedPane.insertTab("All paths", null, getFileDirectoryPanel(), getFileDirectoryPanel().getToolTipText(), 2);
    tabbedPane.insertTab("URL", null, getUrlPanel(), getUrlPanel().getToolTipText(), 3);
    tabbedPane.insertTab("Reset Default", null, getResetDefaultPanel(), getResetDefaultPanel().getToolTipText(), 4);
    tabbedPane.insertTab("Image Filters", null, getImageFiltersPanel(), getImageFiltersPanel().getToolTipText(), 5);
    return tabbedPane;
  }

  /** @return a new instance of this container's tabbedPane. */
  protected JTabbedPane createTabbedPane()
  {
    return new JTabbedPane();
  }

  /** @return This tabbedPane's project panel. */
  protected JPanel getProjectPanel()
  {
    if (projectPanel == null)
    {
      this.projectPanel =  createProjectPanel();
      // ProjectPanel
      configureProjectPanel(this.projectPanel);
    }
    return this.projectPanel;
  }

  /** Sets this tabbedPane's project panel properties. */
  protected JPanel configureProjectPanel(JPanel projectPanel)
  {
    projectPanel.setDoubleBuffered(false);
    projectPanel.setName("ProjectPanel");
    // Horizontal gap 5, vertical gap 0: the header rests directly on the content panel, and any
    // vertical spacing comes from their own empty borders.
    BorderLayout layout = new BorderLayout(5, 0);
    projectPanel.setLayout(layout);
    projectPanel.add(getHeaderPanel(), BorderLayout.NORTH);
    projectPanel.add(getProjectContentPanel(), BorderLayout.CENTER);

    return projectPanel;
  }

  /** @return a new instance of this tabbedPane's project panel. */
  protected JPanel createProjectPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's header panel. */
  protected JPanel getHeaderPanel()
  {
    if (headerPanel == null)
    {
      this.headerPanel =  createHeaderPanel();
      // HeaderPanel
      configureHeaderPanel(this.headerPanel);
    }
    return this.headerPanel;
  }

  /** Sets this tabbedPane's project's header panel properties. */
  protected JPanel configureHeaderPanel(JPanel headerPanel)
  {
    headerPanel.setDoubleBuffered(false);
    headerPanel.setName("JPanel1");
    headerPanel.setBounds(0, 0, 436, 35);
    // The height of 35 includes the border's 5-pixel top and bottom insets, leaving 25 pixels for
    // the row.
    headerPanel.setPreferredSize(new Dimension(436, 35));
    BorderLayout layout = new BorderLayout(5, 5);
    headerPanel.setLayout(layout);
    // The panel's existing border becomes the outer part and the padding the inner part.
    // CompoundBorder accepts null for either side, so this also works when the panel has no
    // border.
    headerPanel.setBorder(new CompoundBorder(headerPanel.getBorder(), getHeaderBorder()));
    headerPanel.add(getProjectLookInLabel(), BorderLayout.WEST);
    headerPanel.add(getProjectBackPanel(), BorderLayout.EAST);
    // Worked width: of the 436-pixel preferred width, 10 go to the border's side insets, 60 to the
    // label, 63 to the back panel and 5 to each of the two gaps. That leaves 293 for the combo
    // panel, since CENTER takes whatever width remains.
    headerPanel.add(getProjectComboPanel(), BorderLayout.CENTER);

    return headerPanel;
  }

  /** @return a new instance of this tabbedPane's project's header panel. */
  protected JPanel createHeaderPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's header panel border. */
  protected EmptyBorder getHeaderBorder()
  {
    // An EmptyBorder holds only its insets, so this one cached instance can pad any number of
    // components.
    if (headerBorder == null)
    {
      this.headerBorder =  createHeaderBorder();
    }
    return this.headerBorder;
  }

  /** @return a new instance of this tabbedPane's project's header panel border. */
  protected EmptyBorder createHeaderBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }

  /** @return This tabbedPane's project's header panel's label. */
  protected JLabel getProjectLookInLabel()
  {
    if (projectLookInLabel == null)
    {
      this.projectLookInLabel =  createProjectLookInLabel();
      // ProjectLookInLabel
      configureProjectLookInLabel(this.projectLookInLabel);
    }
    return this.projectLookInLabel;
  }

  /** Sets this tabbedPane's project's header panel's label properties. */
  protected JLabel configureProjectLookInLabel(JLabel projectLookInLabel)
  {
    projectLookInLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    projectLookInLabel.setName("JLabel");
    projectLookInLabel.setText("Look in :");
    projectLookInLabel.setBounds(26, 6, 60, 24);
    projectLookInLabel.setPreferredSize(new Dimension(60, 24));
    return projectLookInLabel;
  }

  /** @return a new instance of this tabbedPane's project's header panel's label. */
  protected JLabel createProjectLookInLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's project's header panel's back panel for the back button. */
  protected JPanel getProjectBackPanel()
  {
    if (projectBackPanel == null)
    {
      this.projectBackPanel =  createProjectBackPanel();
      // ProjectBackPanel
      configureProjectBackPanel(this.projectBackPanel);
    }
    return this.projectBackPanel;
  }

  /** Sets this tabbedPane's project's header panel's back panel properties. */
  protected JPanel configureProjectBackPanel(JPanel projectBackPanel)
  {
    projectBackPanel.setDoubleBuffered(false);
    projectBackPanel.setName("JPanel");
    projectBackPanel.setBounds(355, 15, 63, 24);
    // A null-layout panel does not compute a preferred size from its children. This 63 by 24 is
    // what the header's BorderLayout reserves in its EAST slot.
    projectBackPanel.setPreferredSize(new Dimension(63, 24));
    // With a null layout nothing positions the back button except its own setBounds: x 5, y 0, 24
    // by 24. Resizing the button means changing those bounds, not only its preferred size.
    projectBackPanel.setLayout(null);
    projectBackPanel.add(getProjectBackButton());

    return projectBackPanel;
  }

  /** @return a new instance of this tabbedPane's project's header panel's back panel for the back button. */
  protected JPanel createProjectBackPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's header panel's back button. */
  protected JButton getProjectBackButton()
  {
    if (projectBackButton == null)
    {
      this.projectBackButton =  createProjectBackButton();
      // ProjectBackButton
      configureProjectBackButton(this.projectBackButton);
    }
    return this.projectBackButton;
  }

  /** Sets this tabbedPane's project's header panel's back button properties. */
  protected JButton configureProjectBackButton(JButton projectBackButton)
  {
    projectBackButton.setDefaultCapable(false);
    projectBackButton.setFocusPainted(false);
    projectBackButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    projectBackButton.setMargin(new Insets(2, 2, 2, 2));
    projectBackButton.setName("ProjectBack");
    projectBackButton.setToolTipText("Back");
    // These bounds place the button, because its parent panel has a null layout.
    projectBackButton.setBounds(5, 0, 24, 24);
    projectBackButton.setPreferredSize(new Dimension(24, 24));
    // the <listener> to create the action listener on the back button is added
    projectBackButton.addActionListener(new ProjectBackListener());
    return projectBackButton;
  }

  /** @return a new instance of this tabbedPane's project's back's header panel's button. */
  protected JButton createProjectBackButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the project back button is pressed and released.
   *  @see #getProjectBackButton
   */
  protected abstract void onProjectBackClicked(ActionEvent event);

  /** @return This tabbedPane's project's header panel's combo panel. */
  protected JPanel getProjectComboPanel()
  {
    if (projectComboPanel == null)
    {
      this.projectComboPanel =  createProjectComboPanel();
      // ProjectComboPanel
      configureProjectComboPanel(this.projectComboPanel);
    }
    return this.projectComboPanel;
  }

  /** Sets this tabbedPane's project's header panel's combo panel properties. */
  protected JPanel configureProjectComboPanel(JPanel projectComboPanel)
  {
    projectComboPanel.setName("JPanel15");
    projectComboPanel.setBounds(209, -14, 519, 34);
    projectComboPanel.setPreferredSize(new Dimension(519, 34));
    BorderLayout layout = new BorderLayout(5, 5);
    projectComboPanel.setLayout(layout);
    // The inner border is 1 pixel above and below, so the combo box gets the panel's height minus
    // 2.
    projectComboPanel.setBorder(new CompoundBorder(projectComboPanel.getBorder(), getProjectComboBorder()));
    projectComboPanel.add(getProjectComboBox(), BorderLayout.CENTER);

    return projectComboPanel;
  }

  /** @return a new instance of this tabbedPane's project's header panel's combo panel. */
  protected JPanel createProjectComboPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's header panel's combo panel border. */
  protected EmptyBorder getProjectComboBorder()
  {
    if (projectComboBorder == null)
    {
      this.projectComboBorder =  createProjectComboBorder();
    }
    return this.projectComboBorder;
  }

  /** @return a new instance of this tabbedPane's project's header panel's combo panel border. */
  protected EmptyBorder createProjectComboBorder()
  {
    return new EmptyBorder(new Insets(1, 0, 1, 0));
  }

  /** @return This tabbedPane's project's header panel's combo. */
  protected IdeJComboBox getProjectComboBox()
  {
    if (projectComboBox == null)
    {
      this.projectComboBox =  createProjectComboBox();
      // ProjectComboBox
      configureProjectComboBox(this.projectComboBox);
    }
    return this.projectComboBox;
  }

  /** Sets this tabbedPane's project's header panel's combo properties. */
  protected IdeJComboBox configureProjectComboBox(IdeJComboBox projectComboBox)
  {
    projectComboBox.setName("ProjectComboBox");
    projectComboBox.setBounds(1, 2, 376, 24);
    projectComboBox.setPreferredSize(new Dimension(376, 24));
    // the <listener> to create the item listener on the combo box is added
    projectComboBox.addItemListener(new ProjectComboListener());
    return projectComboBox;
  }

  /** @return a new instance of this tabbedPane's project's header panel's combo. */
  protected IdeJComboBox createProjectComboBox()
  {
    return new IdeJComboBox();
  }

  /**
   *  Invoked when the project combo box' item state changes.
   *  @see #getProjectComboBox
   */
  protected abstract void onProjectComboChanged(ItemEvent event);

  /** @return This tabbedPane's project's content panel. */
  protected JPanel getProjectContentPanel()
  {
    if (projectContentPanel == null)
    {
      this.projectContentPanel =  createProjectContentPanel();
      // ProjectContentPanel
      configureProjectContentPanel(this.projectContentPanel);
    }
    return this.projectContentPanel;
  }

  /** Sets this tabbedPane's project's content panel properties. */
  protected JPanel configureProjectContentPanel(JPanel projectContentPanel)
  {
    projectContentPanel.setDoubleBuffered(false);
    projectContentPanel.setName("JPanel5");
    projectContentPanel.setBounds(1, 39, 318, 211);
    projectContentPanel.setPreferredSize(new Dimension(318, 211));
    BorderLayout layout = new BorderLayout(5, 5);
    projectContentPanel.setLayout(layout);
    projectContentPanel.setBorder(new CompoundBorder(projectContentPanel.getBorder(), getProjectContentBorder()));
    projectContentPanel.add(getProjectSidePanel(), BorderLayout.EAST);
    projectContentPanel.add(getProjectListPanel(), BorderLayout.CENTER);
    // BorderLayout gives the EAST side panel its preferred width of 147 and the SOUTH path row its
    // preferred height of 20. The list panel in the center gets what remains after those, the
    // 5-pixel gaps and the 5-pixel border on every side.
    projectContentPanel.add(getProjectPathPanel(), BorderLayout.SOUTH);

    return projectContentPanel;
  }

  /** @return a new instance of this tabbedPane's project's content panel. */
  protected JPanel createProjectContentPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's content panel border. */
  protected EmptyBorder getProjectContentBorder()
  {
    if (projectContentBorder == null)
    {
      this.projectContentBorder =  createProjectContentBorder();
    }
    return this.projectContentBorder;
  }

  /** @return a new instance of this tabbedPane's project's content panel border. */
  protected EmptyBorder createProjectContentBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }

  /** @return This tabbedPane's project's content panel's side buttons. */
  protected JPanel getProjectSidePanel()
  {
    if (projectSidePanel == null)
    {
      this.projectSidePanel =  createProjectSidePanel();
      // ProjectSidePanel
      configureProjectSidePanel(this.projectSidePanel);
    }
    return this.projectSidePanel;
  }

  /** Sets this tabbedPane's project's content panel's side buttons properties. */
  protected JPanel configureProjectSidePanel(JPanel projectSidePanel)
  {
    projectSidePanel.setDoubleBuffered(false);
    projectSidePanel.setName("JPanel4");
    projectSidePanel.setBounds(284, 0, 147, 219);
    projectSidePanel.setPreferredSize(new Dimension(147, 219));
    BorderLayout layout = new BorderLayout(5, 5);
    projectSidePanel.setLayout(layout);
    projectSidePanel.add(getProjectDiapoPanel(), BorderLayout.CENTER);
    // The button panel keeps its preferred height of 86 at the bottom. The preview panel above
    // takes the remaining height minus the 5-pixel gap.
    projectSidePanel.add(getProjectButtonPanel(), BorderLayout.SOUTH);

    return projectSidePanel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's side buttons. */
  protected JPanel createProjectSidePanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's content panel's diapo panel. */
  protected JPanel getProjectDiapoPanel()
  {
    if (projectDiapoPanel == null)
    {
      this.projectDiapoPanel =  createProjectDiapoPanel();
      // ProjectDiapoPanel
      configureProjectDiapoPanel(this.projectDiapoPanel);
    }
    return this.projectDiapoPanel;
  }

  /** Sets this tabbedPane's project's content panel's diapo panel properties. */
  protected JPanel configureProjectDiapoPanel(JPanel projectDiapoPanel)
  {
    projectDiapoPanel.setDoubleBuffered(false);
    projectDiapoPanel.setName("JPanel2");
    projectDiapoPanel.setBounds(0, 0, 147, 130);
    projectDiapoPanel.setPreferredSize(new Dimension(147, 130));
    BorderLayout layout = new BorderLayout(5, 5);
    projectDiapoPanel.setLayout(layout);
    projectDiapoPanel.add(getProjectDiapoLabel(), BorderLayout.CENTER);

    return projectDiapoPanel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's diapo panel. */
  protected JPanel createProjectDiapoPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's content panel's diapo panel's diapo label. */
  protected JLabel getProjectDiapoLabel()
  {
    if (projectDiapoLabel == null)
    {
      this.projectDiapoLabel =  createProjectDiapoLabel();
      // ProjectDiapoLabel
      configureProjectDiapoLabel(this.projectDiapoLabel);
    }
    return this.projectDiapoLabel;
  }

  /** Sets this tabbedPane's project's content panel's diapo panel's diapo label properties. */
  protected JLabel configureProjectDiapoLabel(JLabel projectDiapoLabel)
  {
    projectDiapoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // Both positions are centered. An icon set later sits in the middle of the preview area, and
    // any text still present is drawn over the icon's center.
    projectDiapoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    projectDiapoLabel.setName("ProjectDiapo");
    projectDiapoLabel.setText("Diapo");
    projectDiapoLabel.setBounds(24, 23, 100, 71);
    projectDiapoLabel.setPreferredSize(new Dimension(100, 71));
    return projectDiapoLabel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's diapo panel's diapo label. */
  protected JLabel createProjectDiapoLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's project's content panel's buttons panel. */
  protected JPanel getProjectButtonPanel()
  {
    if (projectButtonPanel == null)
    {
      this.projectButtonPanel =  createProjectButtonPanel();
      // ProjectButtonPanel
      configureProjectButtonPanel(this.projectButtonPanel);
    }
    return this.projectButtonPanel;
  }

  /** Sets this tabbedPane's project's content panel's buttons panel properties. */
  protected JPanel configureProjectButtonPanel(JPanel projectButtonPanel)
  {
    projectButtonPanel.setDoubleBuffered(false);
    projectButtonPanel.setName("JPanel3");
    projectButtonPanel.setBounds(0, 178, 147, 86);
    projectButtonPanel.setPreferredSize(new Dimension(147, 86));
    // Worked size: each button is 100 by 33 with 5-pixel insets on all sides, so each grid cell is
    // 110 by 43. Two rows need 2 × 43 = 86 pixels, the panel's preferred height. The 147-pixel
    // width leaves 37 pixels spare.
    GridBagLayout layout = new GridBagLayout();
    projectButtonPanel.setLayout(layout);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    // Both weights are 0, so the grid takes no extra space, and GridBagLayout centers the two-row
    // block inside the panel. fill NONE keeps each button at its own size. anchor WEST only places
    // it within its cell.
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    // setConstraints stores a copy of the constraints object. Changing gridy on the same object
    // for the Cancel button below therefore does not move the Ok button. The plain add() that
    // follows passes no constraints, and GridBagLayout then keeps the ones already set for the
    // component.
    layout.setConstraints(getProjectOkButton(), constraints);
    projectButtonPanel.add(getProjectOkButton());
    // Only gridy changes. The Cancel button goes in the row under Ok and shares every other
    // constraint.
    constraints.gridy = 1;
    layout.setConstraints(getProjectCancelButton(), constraints);
    projectButtonPanel.add(getProjectCancelButton());

    return projectButtonPanel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's buttons panel. */
  protected JPanel createProjectButtonPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's content panel's buttons panel's ok button. */
  protected JButton getProjectOkButton()
  {
    if (projectOkButton == null)
    {
      this.projectOkButton =  createProjectOkButton();
      // ProjectOkButton
      configureProjectOkButton(this.projectOkButton);
    }
    return this.projectOkButton;
  }

  /** Sets this tabbedPane's project's content panel's buttons panel's ok button properties. */
  protected JButton configureProjectOkButton(JButton projectOkButton)
  {
    // The button is never made the root pane's default button, so Enter does not press it.
    projectOkButton.setDefaultCapable(false);
    projectOkButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    projectOkButton.setName("ProjectOk");
    projectOkButton.setText("Ok");
    projectOkButton.setBounds(11, 6, 100, 33);
    projectOkButton.setPreferredSize(new Dimension(100, 33));
    // This line must come after setPreferredSize, because it copies the 100 by 33 just set.
    // GridBagLayout switches to minimum sizes when the panel is smaller than the preferred layout.
    // This line keeps the button at 100 by 33 in that case instead of letting it shrink to its
    // text.
    projectOkButton.setMinimumSize(projectOkButton.getPreferredSize());
    // <listener> to create the action listener on the ok button is added
    projectOkButton.addActionListener(new ProjectOkListener());
    return projectOkButton;
  }

  /** @return a new instance of this tabbedPane's project's content panel's buttons panel's ok button. */
  protected JButton createProjectOkButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the project ok button is pressed and released.
   *  @see #getProjectOkButton
   */
  protected abstract void onProjectOkClicked(ActionEvent event);

  /** @return This tabbedPane's project's content panel's buttons panel's cancel button. */
  protected JButton getProjectCancelButton()
  {
    if (projectCancelButton == null)
    {
      this.projectCancelButton =  createProjectCancelButton();
      // ProjectCancelButton
      configureProjectCancelButton(this.projectCancelButton);
    }
    return this.projectCancelButton;
  }

  /** Sets this tabbedPane's project's content panel's buttons panel's cancel button properties. */
  protected JButton configureProjectCancelButton(JButton projectCancelButton)
  {
    projectCancelButton.setDefaultCapable(false);
    projectCancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    projectCancelButton.setName("ProjectCancel");
    projectCancelButton.setText("Cancel");
    projectCancelButton.setBounds(10, 50, 100, 33);
    projectCancelButton.setPreferredSize(new Dimension(100, 33));
    projectCancelButton.setMinimumSize(projectCancelButton.getPreferredSize());
    // the <listener> to create the action listener on the cancel button is added
    projectCancelButton.addActionListener(new ProjectCancelListener());
    return projectCancelButton;
  }

  /** @return a new instance of this tabbedPane's project's content panel's buttons panel's cancel button. */
  protected JButton createProjectCancelButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the project cancel button is pressed and released.
   *  @see #getProjectCancelButton
   */
  protected abstract void onProjectCancelClicked(ActionEvent event);

  /** @return This tabbedPane's project's content panel's list panel. */
  protected JPanel getProjectListPanel()
  {
    if (projectListPanel == null)
    {
      this.projectListPanel =  createProjectListPanel();
      // ProjectListPanel
      configureProjectListPanel(this.projectListPanel);
    }
    return this.projectListPanel;
  }

  /** Sets this tabbedPane's project's content panel's list panel properties. */
  protected JPanel configureProjectListPanel(JPanel projectListPanel)
  {
    projectListPanel.setName("JPanel9");
    projectListPanel.setBounds(67, 46, 329, 109);
    projectListPanel.setPreferredSize(new Dimension(329, 109));
    // A vertical gap of 10 separates the scrolling list from the filter row below it.
    BorderLayout layout = new BorderLayout(5, 10);
    projectListPanel.setLayout(layout);
    projectListPanel.add(getProjectListScrollPane(), BorderLayout.CENTER);
    projectListPanel.add(getProjectFilterPanel(), BorderLayout.SOUTH);

    return projectListPanel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's list panel. */
  protected JPanel createProjectListPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's content panel's list panel scroll pane. */
  protected JScrollPane getProjectListScrollPane()
  {
    if (projectListScrollPane == null)
    {
      this.projectListScrollPane =  createProjectListScrollPane();
      // ProjectListScrollPane
      configureProjectListScrollPane(this.projectListScrollPane);
    }
    return this.projectListScrollPane;
  }

  /** Sets this tabbedPane's project's content panel's list panel scroll pane properties. */
  protected JScrollPane configureProjectListScrollPane(JScrollPane projectListScrollPane)
  {
    projectListScrollPane.setName("ProjectList_ScrollPane");
    projectListScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The vertical bar is always shown, so the viewport width stays the same whether or not the
    // list overflows. The horizontal bar appears only for entries wider than the viewport.
    projectListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    projectListScrollPane.setViewportView(getProjectList());
    projectListScrollPane.setBounds(59, -132, 357, 250);
    projectListScrollPane.setPreferredSize(new Dimension(357, 250));
    return projectListScrollPane;
  }

  /** @return a new instance of this tabbedPane's project's content panel's list panel scroll pane. */
  protected JScrollPane createProjectListScrollPane()
  {
    return new JScrollPane();
  }

  /** @return This tabbedPane's project's content panel's list panel list. */
  protected JList getProjectList()
  {
    if (projectList == null)
    {
      this.projectList =  createProjectList();
      // ProjectList
      configureProjectList(this.projectList);
    }
    return this.projectList;
  }

  /** Sets this tabbedPane's project's content panel's list panel list properties. */
  protected JList configureProjectList(JList projectList)
  {
    projectList.setName("ProjectList");
    // At most one entry can be selected, so the selection handler never sees a range.
    projectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // the <listener> to create the list selection listener is added to that list
    projectList.addListSelectionListener(new ProjectListSelectionListener());
    // the <listener> to create the mouse listener is added to that list
    projectList.addMouseListener(new ProjectListMouseListener(this));
    return projectList;
  }

  /** @return a new instance of this tabbedPane's project's content panel's list panel list. */
  protected JList createProjectList()
  {
    return new JList();
  }

  /**
   *  Invoked when the project list's selection changes.
   *  @see #getProjectList
   */
  protected abstract void onProjectListSelected(ListSelectionEvent event);

  /**
   *  Invoked when the project list is clicked.
   *  @see #getProjectList
   */
  protected abstract void onProjectListClicked(MouseEvent event);

  /** @return This tabbedPane's project's content panel's list panel's <code>File</code> filter panel. */
  protected JPanel getProjectFilterPanel()
  {
    if (projectFilterPanel == null)
    {
      this.projectFilterPanel =  createProjectFilterPanel();
      // ProjectFilterPanel
      configureProjectFilterPanel(this.projectFilterPanel);
    }
    return this.projectFilterPanel;
  }

  /** Sets this tabbedPane's project's content panel's list panel's <code>File</code> filter panel properties. */
  protected JPanel configureProjectFilterPanel(JPanel projectFilterPanel)
  {
    projectFilterPanel.setDoubleBuffered(false);
    projectFilterPanel.setName("JPanel6");
    projectFilterPanel.setBounds(0, 240, 357, 23);
    projectFilterPanel.setPreferredSize(new Dimension(357, 23));
    BorderLayout layout = new BorderLayout(5, 5);
    projectFilterPanel.setLayout(layout);
    projectFilterPanel.add(getProjectFilterLabel(), BorderLayout.WEST);
    // The label keeps its preferred width of 90 in WEST. The combo box in the center takes the
    // rest of the row minus the 5-pixel gap.
    projectFilterPanel.add(getProjectFilterComboBox(), BorderLayout.CENTER);

    return projectFilterPanel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's list panel's <code>File</code> filter panel. */
  protected JPanel createProjectFilterPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's content panel's list panel's <code>File</code> filter panel's label. */
  protected JLabel getProjectFilterLabel()
  {
    if (projectFilterLabel == null)
    {
      this.projectFilterLabel =  createProjectFilterLabel();
      // ProjectFilterLabel
      configureProjectFilterLabel(this.projectFilterLabel);
    }
    return this.projectFilterLabel;
  }

  /** Sets this tabbedPane's project's content panel's list panel's <code>File</code> filter panel's label properties. */
  protected JLabel configureProjectFilterLabel(JLabel projectFilterLabel)
  {
    projectFilterLabel.setName("JLabel2");
    projectFilterLabel.setText("Files of type :");
    projectFilterLabel.setBounds(0, -1, 90, 22);
    projectFilterLabel.setPreferredSize(new Dimension(90, 22));
    return projectFilterLabel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's list panel's <code>File</code> filter panel's label. */
  protected JLabel createProjectFilterLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's project's content panel's list panel's <code>File</code> filter panel's combo. */
  protected IdeJComboBox getProjectFilterComboBox()
  {
    if (projectFilterComboBox == null)
    {
      this.projectFilterComboBox =  createProjectFilterComboBox();
      // ProjectFilterComboBox
      configureProjectFilterComboBox(this.projectFilterComboBox);
    }
    return this.projectFilterComboBox;
  }

  /** Sets this tabbedPane's project's content panel's list panel's <code>File</code> filter panel's combo properties. */
  protected IdeJComboBox configureProjectFilterComboBox(IdeJComboBox projectFilterComboBox)
  {
    projectFilterComboBox.setName("ProjectFilters");
    projectFilterComboBox.setBounds(6, 5, 188, 22);
    projectFilterComboBox.setPreferredSize(new Dimension(188, 22));
    // the <listener> to create the item listener on the combo box is added
    projectFilterComboBox.addItemListener(new ProjectFilterListener());
    return projectFilterComboBox;
  }

  /** @return a new instance of this tabbedPane's project's content panel's list panel's <code>File</code> filter panel's combo. */
  protected IdeJComboBox createProjectFilterComboBox()
  {
    return new IdeJComboBox();
  }

  /**
   *  Invoked when the project filter combo box' item state changes.
   *  @see #getProjectFilterComboBox
   */
  protected abstract void onProjectFilterChanged(ItemEvent event);

  /** @return This tabbedPane's project's content panel's path panel. */
  protected JPanel getProjectPathPanel()
  {
    if (projectPathPanel == null)
    {
      this.projectPathPanel =  createProjectPathPanel();
      // ProjectPathPanel
      configureProjectPathPanel(this.projectPathPanel);
    }
    return this.projectPathPanel;
  }

  /** Sets this tabbedPane's project's content panel's path panel properties. */
  protected JPanel configureProjectPathPanel(JPanel projectPathPanel)
  {
    projectPathPanel.setName("JPanel11");
    projectPathPanel.setBounds(142, 260, 309, 20);
    projectPathPanel.setPreferredSize(new Dimension(309, 20));
    BorderLayout layout = new BorderLayout(5, 5);
    projectPathPanel.setLayout(layout);
    projectPathPanel.add(getProjectPathLabel(), BorderLayout.WEST);
    // The path text in the center gets the row width left after the 50-pixel "Path : " label and
    // the 5-pixel gap.
    projectPathPanel.add(getProjectImagePathLabel(), BorderLayout.CENTER);

    return projectPathPanel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's path panel. */
  protected JPanel createProjectPathPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's project's content panel's path panel's label "Path :". */
  protected JLabel getProjectPathLabel()
  {
    if (projectPathLabel == null)
    {
      this.projectPathLabel =  createProjectPathLabel();
      // ProjectPathLabel
      configureProjectPathLabel(this.projectPathLabel);
    }
    return this.projectPathLabel;
  }

  /** Sets this tabbedPane's project's content panel's path panel's label properties. */
  protected JLabel configureProjectPathLabel(JLabel projectPathLabel)
  {
    projectPathLabel.setName("JLabel3");
    projectPathLabel.setText("Path : ");
    projectPathLabel.setBounds(32, -2, 50, 22);
    projectPathLabel.setPreferredSize(new Dimension(50, 22));
    return projectPathLabel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's path panel's label. */
  protected JLabel createProjectPathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's project's content panel's path panel's <code>File</code> path label. */
  protected JLabel getProjectImagePathLabel()
  {
    if (projectImagePathLabel == null)
    {
      this.projectImagePathLabel =  createProjectImagePathLabel();
      // ProjectImagePathLabel
      configureProjectImagePathLabel(this.projectImagePathLabel);
    }
    return this.projectImagePathLabel;
  }

  /** Sets this tabbedPane's project's content panel's path panel's <code>File</code> path label. */
  protected JLabel configureProjectImagePathLabel(JLabel projectImagePathLabel)
  {
    projectImagePathLabel.setName("ProjectImagePath");
    projectImagePathLabel.setBounds(0, 27, 509, -5);
    projectImagePathLabel.setPreferredSize(new Dimension(509, -5));
    return projectImagePathLabel;
  }

  /** @return a new instance of this tabbedPane's project's content panel's path panel's <code>File</code> path label. */
  protected JLabel createProjectImagePathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's jars panel. */
  protected JPanel getJarsPanel()
  {
    if (jarsPanel == null)
    {
      this.jarsPanel =  createJarsPanel();
      // JarsPanel
      configureJarsPanel(this.jarsPanel);
    }
    return this.jarsPanel;
  }

  /** Sets this tabbedPane's jars panel properties. */
  protected JPanel configureJarsPanel(JPanel jarsPanel)
  {
    jarsPanel.setDoubleBuffered(false);
    jarsPanel.setName("JarsPanel");
    // Same split as the project tab: the header rests directly on the body, with no vertical gap.
    BorderLayout layout = new BorderLayout(5, 0);
    jarsPanel.setLayout(layout);
    jarsPanel.add(getJarsHeaderPanel(), BorderLayout.NORTH);
    jarsPanel.add(getJarsBodyPanel(), BorderLayout.CENTER);

    return jarsPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel. */
  protected JPanel createJarsPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's header panel. */
  protected JPanel getJarsHeaderPanel()
  {
    if (jarsHeaderPanel == null)
    {
      this.jarsHeaderPanel =  createJarsHeaderPanel();
      // JarsHeaderPanel
      configureJarsHeaderPanel(this.jarsHeaderPanel);
    }
    return this.jarsHeaderPanel;
  }

  /** Sets this tabbedPane's jars panel's header panel properties. */
  protected JPanel configureJarsHeaderPanel(JPanel jarsHeaderPanel)
  {
    jarsHeaderPanel.setDoubleBuffered(false);
    jarsHeaderPanel.setName("JarsPanel1");
    jarsHeaderPanel.setBounds(0, 0, 443, 35);
    jarsHeaderPanel.setPreferredSize(new Dimension(443, 35));
    BorderLayout layout = new BorderLayout(5, 5);
    jarsHeaderPanel.setLayout(layout);
    jarsHeaderPanel.setBorder(new CompoundBorder(jarsHeaderPanel.getBorder(), getJarsHeaderBorder()));
    jarsHeaderPanel.add(getJarsLookInLabel(), BorderLayout.WEST);
    // Unlike the project header, nothing sits in EAST. Worked width: 443 − 5 − 15 = 423 inside the
    // border, minus the 60-pixel label and a 5-pixel gap, leaves 358 for the combo panel.
    jarsHeaderPanel.add(getJarsComboPanel(), BorderLayout.CENTER);

    return jarsHeaderPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's header panel. */
  protected JPanel createJarsHeaderPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's header panel border. */
  protected EmptyBorder getJarsHeaderBorder()
  {
    if (jarsHeaderBorder == null)
    {
      this.jarsHeaderBorder =  createJarsHeaderBorder();
    }
    return this.jarsHeaderBorder;
  }

  /** @return a new instance of this tabbedPane's jars panel's header panel border. */
  protected EmptyBorder createJarsHeaderBorder()
  {
    // 5 pixels on top, left and bottom, and 15 on the right.
    return new EmptyBorder(new Insets(5, 5, 5, 15));
  }

  /** @return This tabbedPane's jars panel's header panel's "Look in :" label. */
  protected JLabel getJarsLookInLabel()
  {
    if (jarsLookInLabel == null)
    {
      this.jarsLookInLabel =  createJarsLookInLabel();
      // JarsLookInLabel
      configureJarsLookInLabel(this.jarsLookInLabel);
    }
    return this.jarsLookInLabel;
  }

  /** Sets this tabbedPane's jars panel's header panel's "Look in :" label. */
  protected JLabel configureJarsLookInLabel(JLabel jarsLookInLabel)
  {
    // TRAILING follows the component orientation: right-aligned in left-to-right locales and
    // left-aligned in right-to-left ones. The other "Look in :" labels use a fixed RIGHT.
    jarsLookInLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    jarsLookInLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    jarsLookInLabel.setName("Label2");
    jarsLookInLabel.setText("Look in :");
    jarsLookInLabel.setBounds(26, 6, 60, 23);
    jarsLookInLabel.setPreferredSize(new Dimension(60, 23));
    return jarsLookInLabel;
  }

  /** @return a new instance of this tabbedPane's jars panel's header panel's "Look in :" label. */
  protected JLabel createJarsLookInLabel()
  {
    return new JLabel();
  }

  /** @return this tabbedPane's jars panel's header panel's combo panel's panel. */
  protected JPanel getJarsComboPanel()
  {
    if (jarsComboPanel == null)
    {
      this.jarsComboPanel =  createJarsComboPanel();
      // JarsComboPanel
      configureJarsComboPanel(this.jarsComboPanel);
    }
    return this.jarsComboPanel;
  }

  /** Sets this tabbedPane's jars panel's header panel's combo panel's panel properties. */
  protected JPanel configureJarsComboPanel(JPanel jarsComboPanel)
  {
    jarsComboPanel.setName("JPanel16");
    jarsComboPanel.setBounds(263, -32, 520, 50);
    jarsComboPanel.setPreferredSize(new Dimension(520, 50));
    BorderLayout layout = new BorderLayout(5, 5);
    jarsComboPanel.setLayout(layout);
    jarsComboPanel.setBorder(new CompoundBorder(jarsComboPanel.getBorder(), getJarsComboBorder()));
    jarsComboPanel.add(getJarsComboBox(), BorderLayout.CENTER);

    return jarsComboPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's header panel's combo panel's panel. */
  protected JPanel createJarsComboPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's header panel's combo panel's border */
  protected EmptyBorder getJarsComboBorder()
  {
    if (jarsComboBorder == null)
    {
      this.jarsComboBorder =  createJarsComboBorder();
    }
    return this.jarsComboBorder;
  }

  /** @return a new instance of this tabbedPane's jars panel's header panel's combo panel's border */
  protected EmptyBorder createJarsComboBorder()
  {
    return new EmptyBorder(new Insets(1, 0, 1, 0));
  }

  /** @return This tabbedPane's jars panel's header panel's combo panel's combo box. */
  protected IdeJComboBox getJarsComboBox()
  {
    if (jarsComboBox == null)
    {
      this.jarsComboBox =  createJarsComboBox();
      // JarsComboBox
      configureJarsComboBox(this.jarsComboBox);
    }
    return this.jarsComboBox;
  }

  /** Sets this tabbedPane's jars panel's header panel's combo panel's combo box properties. */
  protected IdeJComboBox configureJarsComboBox(IdeJComboBox jarsComboBox)
  {
    jarsComboBox.setName("JarsComboBox");
    jarsComboBox.setBounds(137, 6, 444, 24);
    jarsComboBox.setPreferredSize(new Dimension(444, 24));
    // the <listener> to create the item listener to the combo box is added
    jarsComboBox.addItemListener(new JarsComboListener());
    return jarsComboBox;
  }

  /** @return a new instance of this tabbedPane's jars panel's header panel's combo box. */
  protected IdeJComboBox createJarsComboBox()
  {
    return new IdeJComboBox();
  }

  /**
   *  Invoked when the jars combo box' item state changes.
   *  @see #getJarsComboBox
   */
  protected abstract void onJarsComboChanged(ItemEvent event);

  /** @return This tabbedPane's jars panel's body panel. */
  protected JPanel getJarsBodyPanel()
  {
    if (jarsBodyPanel == null)
    {
      this.jarsBodyPanel =  createJarsBodyPanel();
      // JarsBodyPanel
      configureJarsBodyPanel(this.jarsBodyPanel);
    }
    return this.jarsBodyPanel;
  }

  /** Sets this tabbedPane's jars panel's body panel properties. */
  protected JPanel configureJarsBodyPanel(JPanel jarsBodyPanel)
  {
    jarsBodyPanel.setDoubleBuffered(false);
    jarsBodyPanel.setName("JarsPanel2");
    jarsBodyPanel.setBounds(0, 59, 433, 208);
    jarsBodyPanel.setPreferredSize(new Dimension(433, 208));
    BorderLayout layout = new BorderLayout(5, 5);
    jarsBodyPanel.setLayout(layout);
    jarsBodyPanel.setBorder(new CompoundBorder(jarsBodyPanel.getBorder(), getJarsBodyBorder()));
    jarsBodyPanel.add(getJarsSidePanel(), BorderLayout.EAST);
    jarsBodyPanel.add(getJarsListPanel(), BorderLayout.CENTER);
    // Same arrangement as the project content panel, so the Ok and Cancel buttons sit in the same
    // place on each source tab.
    jarsBodyPanel.add(getJarsPathPanel(), BorderLayout.SOUTH);

    return jarsBodyPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel. */
  protected JPanel createJarsBodyPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's body panel border. */
  protected EmptyBorder getJarsBodyBorder()
  {
    if (jarsBodyBorder == null)
    {
      this.jarsBodyBorder =  createJarsBodyBorder();
    }
    return this.jarsBodyBorder;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel border. */
  protected EmptyBorder createJarsBodyBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }

  /** @return This tabbedPane's jars panel's body panel's side panel. */
  protected JPanel getJarsSidePanel()
  {
    if (jarsSidePanel == null)
    {
      this.jarsSidePanel =  createJarsSidePanel();
      // JarsSidePanel
      configureJarsSidePanel(this.jarsSidePanel);
    }
    return this.jarsSidePanel;
  }

  /** Sets this tabbedPane's jars panel's body panel's side panel properties. */
  protected JPanel configureJarsSidePanel(JPanel jarsSidePanel)
  {
    jarsSidePanel.setDoubleBuffered(false);
    jarsSidePanel.setName("Panel312");
    jarsSidePanel.setBounds(432, -86, 147, 219);
    jarsSidePanel.setPreferredSize(new Dimension(147, 219));
    BorderLayout layout = new BorderLayout(5, 5);
    jarsSidePanel.setLayout(layout);
    jarsSidePanel.add(getJarsDiapoPanel(), BorderLayout.CENTER);
    jarsSidePanel.add(getJarsButtonPanel(), BorderLayout.SOUTH);

    return jarsSidePanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's side panel. */
  protected JPanel createJarsSidePanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's body panel's side panel's diapo panel. */
  protected JPanel getJarsDiapoPanel()
  {
    if (jarsDiapoPanel == null)
    {
      this.jarsDiapoPanel =  createJarsDiapoPanel();
      // JarsDiapoPanel
      configureJarsDiapoPanel(this.jarsDiapoPanel);
    }
    return this.jarsDiapoPanel;
  }

  /** Sets this tabbedPane's jars panel's body panel's side panel's diapo panel properties. */
  protected JPanel configureJarsDiapoPanel(JPanel jarsDiapoPanel)
  {
    jarsDiapoPanel.setDoubleBuffered(false);
    jarsDiapoPanel.setName("Panel611");
    jarsDiapoPanel.setBounds(0, 0, 147, 131);
    jarsDiapoPanel.setPreferredSize(new Dimension(147, 131));
    BorderLayout layout = new BorderLayout(5, 5);
    jarsDiapoPanel.setLayout(layout);
    jarsDiapoPanel.add(getJarsDiapoLabel(), BorderLayout.CENTER);

    return jarsDiapoPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's side panel's diapo panel. */
  protected JPanel createJarsDiapoPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's body panel's side panel's diapo panel's diapo label. */
  protected JLabel getJarsDiapoLabel()
  {
    if (jarsDiapoLabel == null)
    {
      this.jarsDiapoLabel =  createJarsDiapoLabel();
      // JarsDiapoLabel
      configureJarsDiapoLabel(this.jarsDiapoLabel);
    }
    return this.jarsDiapoLabel;
  }

  /** Sets this tabbedPane's jars panel's body panel's side panel's diapo panel's diapo label properties. */
  protected JLabel configureJarsDiapoLabel(JLabel jarsDiapoLabel)
  {
    jarsDiapoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    jarsDiapoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    jarsDiapoLabel.setName("JarsDiapo");
    jarsDiapoLabel.setText("Diapo");
    jarsDiapoLabel.setBounds(61, 46, 100, 22);
    jarsDiapoLabel.setPreferredSize(new Dimension(100, 22));
    return jarsDiapoLabel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's side panel's diapo panel's diapo label. */
  protected JLabel createJarsDiapoLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's jars panel's body panel's side panel's button panel. */
  protected JPanel getJarsButtonPanel()
  {
    if (jarsButtonPanel == null)
    {
      this.jarsButtonPanel =  createJarsButtonPanel();
      // JarsButtonPanel
      configureJarsButtonPanel(this.jarsButtonPanel);
    }
    return this.jarsButtonPanel;
  }

  /** Sets this tabbedPane's jars panel's body panel's side panel's button panel properties. */
  protected JPanel configureJarsButtonPanel(JPanel jarsButtonPanel)
  {
    jarsButtonPanel.setDoubleBuffered(false);
    jarsButtonPanel.setName("Panel511");
    jarsButtonPanel.setBounds(0, 120, 147, 86);
    jarsButtonPanel.setPreferredSize(new Dimension(147, 86));
    GridBagLayout layout = new GridBagLayout();
    jarsButtonPanel.setLayout(layout);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    // Same grid as on the project tab: two 110 by 43 cells stacked into the 86-pixel height.
    // setConstraints copies the constraints, so changing gridy afterwards affects only the Cancel
    // button.
    layout.setConstraints(getJarsOkButton(), constraints);
    jarsButtonPanel.add(getJarsOkButton());
    constraints.gridy = 1;
    layout.setConstraints(getJarsCancelButton(), constraints);
    jarsButtonPanel.add(getJarsCancelButton());

    return jarsButtonPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's side panel's button panel. */
  protected JPanel createJarsButtonPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's body panel's side panel's button panel's ok button. */
  protected JButton getJarsOkButton()
  {
    if (jarsOkButton == null)
    {
      this.jarsOkButton =  createJarsOkButton();
      // JarsOkButton
      configureJarsOkButton(this.jarsOkButton);
    }
    return this.jarsOkButton;
  }

  /** Sets this tabbedPane's jars panel's body panel's side panel's button panel's ok button properties. */
  protected JButton configureJarsOkButton(JButton jarsOkButton)
  {
    jarsOkButton.setDefaultCapable(false);
    jarsOkButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    jarsOkButton.setName("JarsOk");
    jarsOkButton.setText("Ok");
    jarsOkButton.setBounds(11, 6, 100, 33);
    jarsOkButton.setPreferredSize(new Dimension(100, 33));
    // Copies the 100 by 33 preferred size just set, so GridBagLayout cannot shrink the button
    // below it.
    jarsOkButton.setMinimumSize(jarsOkButton.getPreferredSize());
    // The <listener> to create the action listener to the ok button is added
    jarsOkButton.addActionListener(new JarsOkListener());
    return jarsOkButton;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's side panel's button panel's ok button. */
  protected JButton createJarsOkButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the jars ok button is pressed and released.
   *  @see #getJarsOkButton
   */
  protected abstract void onJarsOkClicked(ActionEvent event);

  /** @return This tabbedPane's jars panel's body panel's side panel's button panel's cancel button. */
  protected JButton getJarsCancelButton()
  {
    if (jarsCancelButton == null)
    {
      this.jarsCancelButton =  createJarsCancelButton();
      // JarsCancelButton
      configureJarsCancelButton(this.jarsCancelButton);
    }
    return this.jarsCancelButton;
  }

  /** Sets this tabbedPane's jars panel's body panel's side panel's button panel's cancel button properties. */
  protected JButton configureJarsCancelButton(JButton jarsCancelButton)
  {
    jarsCancelButton.setDefaultCapable(false);
    jarsCancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    jarsCancelButton.setName("JarsCancel");
    jarsCancelButton.setText("Cancel");
    jarsCancelButton.setBounds(10, 50, 100, 33);
    jarsCancelButton.setPreferredSize(new Dimension(100, 33));
    jarsCancelButton.setMinimumSize(jarsCancelButton.getPreferredSize());
    // The <listener> to create the action listener to the cancel button is added
    jarsCancelButton.addActionListener(new JarsCancelListener());
    return jarsCancelButton;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's side panel's button panel's cancel button. */
  protected JButton createJarsCancelButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the jars cancel button is pressed and released.
   *  @see #getJarsCancelButton
   */
  protected abstract void onJarsCancelClicked(ActionEvent event);

  /** @return This tabbedPane's jars panel's body panel's list panel. */
  protected JPanel getJarsListPanel()
  {
    if (jarsListPanel == null)
    {
      this.jarsListPanel =  createJarsListPanel();
      // JarsListPanel
      configureJarsListPanel(this.jarsListPanel);
    }
    return this.jarsListPanel;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel properties. */
  protected JPanel configureJarsListPanel(JPanel jarsListPanel)
  {
    jarsListPanel.setName("JPanel10");
    jarsListPanel.setBounds(5, 5, 357, 250);
    jarsListPanel.setPreferredSize(new Dimension(357, 250));
    BorderLayout layout = new BorderLayout(5, 10);
    jarsListPanel.setLayout(layout);
    jarsListPanel.add(getJarsListScrollPane(), BorderLayout.CENTER);
    jarsListPanel.add(getJarsFooterPanel(), BorderLayout.SOUTH);
    return jarsListPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel. */
  protected JPanel createJarsListPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's body panel's list panel's scroll panel. */
  protected JScrollPane getJarsListScrollPane()
  {
    if (jarsListScrollPane == null)
    {
      this.jarsListScrollPane =  createJarsListScrollPane();
      // JarsListScrollPane
      configureJarsListScrollPane(this.jarsListScrollPane);
    }
    return this.jarsListScrollPane;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's scroll panel properties. */
  protected JScrollPane configureJarsListScrollPane(JScrollPane jarsListScrollPane)
  {
    jarsListScrollPane.setName("JarsList_ScrollPane");
    jarsListScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The vertical bar is always reserved, so the list width does not jump when entries start to
    // overflow.
    jarsListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jarsListScrollPane.setViewportView(getJarsList());
    jarsListScrollPane.setBounds(45, -146, 357, 250);
    jarsListScrollPane.setPreferredSize(new Dimension(357, 250));
    return jarsListScrollPane;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's scroll panel. */
  protected JScrollPane createJarsListScrollPane()
  {
    return new JScrollPane();
  }

  /** @return This tabbedPane's jars panel's body panel's list panel's list. */
  protected JList getJarsList()
  {
    if (jarsList == null)
    {
      this.jarsList =  createJarsList();
      // JarsList
      configureJarsList(this.jarsList);
    }
    return this.jarsList;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's list properties. */
  protected JList configureJarsList(JList jarsList)
  {
    jarsList.setName("JarsList");
    jarsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The <listener> to create the list selection listener is added to that list
    jarsList.addListSelectionListener(new JarsListSelectionListener());
    // The <listener> to create the mouse listener is added to that list
    jarsList.addMouseListener(new JarsListMouseListener(this));
    return jarsList;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's list. */
  protected JList createJarsList()
  {
    return new JList();
  }

  /**
   *  Invoked when the jars list's selection changes.
   *  @see #getJarsList
   */
  protected abstract void onJarsListSelected(ListSelectionEvent event);

  /**
   *  Invoked when the jars list is clicked.
   *  @see #getJarsList
   */
  protected abstract void onJarsListClicked(MouseEvent event);

  /** @return This tabbedPane's jars panel's body panel's list panel's file's filter panel. */
  protected JPanel getJarsFooterPanel()
  {
    if (jarsFooterPanel == null)
    {
      this.jarsFooterPanel =  createJarsFooterPanel();
      // JarsFooterPanel
      configureJarsFooterPanel(this.jarsFooterPanel);
    }
    return this.jarsFooterPanel;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's file's filter panel properties. */
  protected JPanel configureJarsFooterPanel(JPanel jarsFooterPanel)
  {
    jarsFooterPanel.setDoubleBuffered(false);
    jarsFooterPanel.setName("JarsPanel3");
    jarsFooterPanel.setBounds(1, 240, 519, 23);
    jarsFooterPanel.setPreferredSize(new Dimension(519, 23));
    BorderLayout layout = new BorderLayout(5, 5);
    jarsFooterPanel.setLayout(layout);
    jarsFooterPanel.add(getJarsFilterLabel(), BorderLayout.WEST);
    jarsFooterPanel.add(getJarsFilterComboBox(), BorderLayout.CENTER);
    return jarsFooterPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's file's filter panel. */
  protected JPanel createJarsFooterPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's body panel's list panel's file's filter panel's label. */
  protected JLabel getJarsFilterLabel()
  {
    if (jarsFilterLabel == null)
    {
      this.jarsFilterLabel =  createJarsFilterLabel();
      // JarsFilterLabel
      configureJarsFilterLabel(this.jarsFilterLabel);
    }
    return this.jarsFilterLabel;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's file's filter panel's label properties. */
  protected JLabel configureJarsFilterLabel(JLabel jarsFilterLabel)
  {
    jarsFilterLabel.setName("Label11");
    jarsFilterLabel.setText("Files of type :");
    jarsFilterLabel.setBounds(26, 6, 90, 23);
    jarsFilterLabel.setPreferredSize(new Dimension(90, 23));
    return jarsFilterLabel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's file's filter panel's label. */
  protected JLabel createJarsFilterLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's jars panel's body panel's list panel's file's filter panel's combo. */
  protected IdeJComboBox getJarsFilterComboBox()
  {
    if (jarsFilterComboBox == null)
    {
      this.jarsFilterComboBox =  createJarsFilterComboBox();
      // JarsFilterComboBox
      configureJarsFilterComboBox(this.jarsFilterComboBox);
    }
    return this.jarsFilterComboBox;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's file's filter panel's combo properties. */
  protected IdeJComboBox configureJarsFilterComboBox(IdeJComboBox jarsFilterComboBox)
  {
    jarsFilterComboBox.setName("JarsFilters");
    jarsFilterComboBox.setBounds(74, 0, 188, 22);
    jarsFilterComboBox.setPreferredSize(new Dimension(188, 22));
    // The <listener> to create the item listener is added to that combo box
    jarsFilterComboBox.addItemListener(new JarsFilterListener());
    return jarsFilterComboBox;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's file's filter panel's combo. */
  protected IdeJComboBox createJarsFilterComboBox()
  {
    return new IdeJComboBox();
  }

  /**
   *  Invoked when the jars filter combo box' item state changes.
   *  @see #getJarsFilterComboBox
   */
  protected abstract void onJarsFilterChanged(ItemEvent event);

  /** @return This tabbedPane's jars panel's body panel's list panel's path panel. */
  protected JPanel getJarsPathPanel()
  {
    if (jarsPathPanel == null)
    {
      this.jarsPathPanel =  createJarsPathPanel();
      // JarsPathPanel
      configureJarsPathPanel(this.jarsPathPanel);
    }
    return this.jarsPathPanel;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's path panel properties. */
  protected JPanel configureJarsPathPanel(JPanel jarsPathPanel)
  {
    jarsPathPanel.setName("JPanel12");
    jarsPathPanel.setBounds(5, 5, 509, 20);
    jarsPathPanel.setPreferredSize(new Dimension(509, 20));
    BorderLayout layout = new BorderLayout(5, 5);
    jarsPathPanel.setLayout(layout);
    jarsPathPanel.add(getJarsPathLabel(), BorderLayout.WEST);
    jarsPathPanel.add(getJarsImagePathLabel(), BorderLayout.CENTER);

    return jarsPathPanel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's path panel. */
  protected JPanel createJarsPathPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's jars panel's body panel's list panel's path panel's "Path :" label. */
  protected JLabel getJarsPathLabel()
  {
    if (jarsPathLabel == null)
    {
      this.jarsPathLabel =  createJarsPathLabel();
      // JarsPathLabel
      configureJarsPathLabel(this.jarsPathLabel);
    }
    return this.jarsPathLabel;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's path panel's "Path :" label properties. */
  protected JLabel configureJarsPathLabel(JLabel jarsPathLabel)
  {
    jarsPathLabel.setName("JLabel5");
    jarsPathLabel.setText("Path : ");
    jarsPathLabel.setBounds(47, -2, 50, 22);
    jarsPathLabel.setPreferredSize(new Dimension(50, 22));
    return jarsPathLabel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's path panel's "Path :" label. */
  protected JLabel createJarsPathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's jars panel's body panel's list panel's path panel's image path label. */
  protected JLabel getJarsImagePathLabel()
  {
    if (jarsImagePathLabel == null)
    {
      this.jarsImagePathLabel =  createJarsImagePathLabel();
      // JarsImagePathLabel
      configureJarsImagePathLabel(this.jarsImagePathLabel);
    }
    return this.jarsImagePathLabel;
  }

  /** Sets this tabbedPane's jars panel's body panel's list panel's path panel's image path label properties. */
  protected JLabel configureJarsImagePathLabel(JLabel jarsImagePathLabel)
  {
    jarsImagePathLabel.setName("JarsImagePath");
    jarsImagePathLabel.setBounds(83, -8, 509, 22);
    jarsImagePathLabel.setPreferredSize(new Dimension(509, 22));
    return jarsImagePathLabel;
  }

  /** @return a new instance of this tabbedPane's jars panel's body panel's list panel's path panel's image path label. */
  protected JLabel createJarsImagePathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's all paths panel. */
  protected JPanel getFileDirectoryPanel()
  {
    if (fileDirectoryPanel == null)
    {
      this.fileDirectoryPanel =  createFileDirectoryPanel();
      // FileDirectoryPanel
      configureFileDirectoryPanel(this.fileDirectoryPanel);
    }
    return this.fileDirectoryPanel;
  }

  /** Sets this tabbedPane's all paths panel properties. */
  protected JPanel configureFileDirectoryPanel(JPanel fileDirectoryPanel)
  {
    fileDirectoryPanel.setDoubleBuffered(false);
    fileDirectoryPanel.setName("FileDirectoryPanel");
    // Same vertical stacking as the other source tabs, with no gap between header and content.
    BorderLayout layout = new BorderLayout(5, 0);
    fileDirectoryPanel.setLayout(layout);
    fileDirectoryPanel.add(getFileDirectoryHeaderPanel(), BorderLayout.NORTH);
    fileDirectoryPanel.add(getFileDirectoryContentPanel(), BorderLayout.CENTER);

    return fileDirectoryPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel. */
  protected JPanel createFileDirectoryPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's header panel. */
  protected JPanel getFileDirectoryHeaderPanel()
  {
    if (fileDirectoryHeaderPanel == null)
    {
      this.fileDirectoryHeaderPanel =  createFileDirectoryHeaderPanel();
      // FileDirectoryHeaderPanel
      configureFileDirectoryHeaderPanel(this.fileDirectoryHeaderPanel);
    }
    return this.fileDirectoryHeaderPanel;
  }

  /** Sets this tabbedPane's all paths panel's header panel properties. */
  protected JPanel configureFileDirectoryHeaderPanel(JPanel fileDirectoryHeaderPanel)
  {
    fileDirectoryHeaderPanel.setDoubleBuffered(false);
    fileDirectoryHeaderPanel.setName("Panel");
    fileDirectoryHeaderPanel.setBounds(0, 0, 436, 35);
    fileDirectoryHeaderPanel.setPreferredSize(new Dimension(436, 35));
    BorderLayout layout = new BorderLayout(5, 5);
    fileDirectoryHeaderPanel.setLayout(layout);
    fileDirectoryHeaderPanel.setBorder(new CompoundBorder(fileDirectoryHeaderPanel.getBorder(), getFileDirectoryHeaderBorder()));
    fileDirectoryHeaderPanel.add(getFileDirectoryLookInLabel(), BorderLayout.WEST);
    fileDirectoryHeaderPanel.add(getFileDirectoryNavPanel(), BorderLayout.EAST);
    // CENTER is added last but still takes only the width left between the "Look in :" label and
    // the back and home panel. Add order does not matter with BorderLayout.
    fileDirectoryHeaderPanel.add(getFileDirectoryComboPanel(), BorderLayout.CENTER);

    return fileDirectoryHeaderPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's header panel. */
  protected JPanel createFileDirectoryHeaderPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's header panel border. */
  protected EmptyBorder getFileDirectoryHeaderBorder()
  {
    if (fileDirectoryHeaderBorder == null)
    {
      this.fileDirectoryHeaderBorder =  createFileDirectoryHeaderBorder();
    }
    return this.fileDirectoryHeaderBorder;
  }

  /** @return a new instance of this tabbedPane's all paths panel's header panel border. */
  protected EmptyBorder createFileDirectoryHeaderBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }

  /** @return This tabbedPane's all paths panel's header panel's dialog label "Look in:". */
  protected JLabel getFileDirectoryLookInLabel()
  {
    if (fileDirectoryLookInLabel == null)
    {
      this.fileDirectoryLookInLabel =  createFileDirectoryLookInLabel();
      // FileDirectoryLookInLabel
      configureFileDirectoryLookInLabel(this.fileDirectoryLookInLabel);
    }
    return this.fileDirectoryLookInLabel;
  }

  /** Sets this tabbedPane's all paths panel's header panel's dialog label properties. */
  protected JLabel configureFileDirectoryLookInLabel(JLabel fileDirectoryLookInLabel)
  {
    fileDirectoryLookInLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    fileDirectoryLookInLabel.setName("Label");
    fileDirectoryLookInLabel.setText("Look in :");
    fileDirectoryLookInLabel.setBounds(26, 6, 60, 24);
    fileDirectoryLookInLabel.setPreferredSize(new Dimension(60, 24));
    return fileDirectoryLookInLabel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's header panel's dialog label "Look in:". */
  protected JLabel createFileDirectoryLookInLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's all paths panel's nav panel to back and go home. */
  protected JPanel getFileDirectoryNavPanel()
  {
    if (fileDirectoryNavPanel == null)
    {
      this.fileDirectoryNavPanel =  createFileDirectoryNavPanel();
      // FileDirectoryNavPanel
      configureFileDirectoryNavPanel(this.fileDirectoryNavPanel);
    }
    return this.fileDirectoryNavPanel;
  }

  /** Sets this tabbedPane's all paths panel's nav panel to back and go home properties. */
  protected JPanel configureFileDirectoryNavPanel(JPanel fileDirectoryNavPanel)
  {
    fileDirectoryNavPanel.setDoubleBuffered(false);
    fileDirectoryNavPanel.setName("Panel7");
    fileDirectoryNavPanel.setBounds(355, 15, 63, 24);
    fileDirectoryNavPanel.setPreferredSize(new Dimension(63, 24));
    // Null layout. The back button sits at x 5 and the home button at x 34, both 24 wide. The home
    // button ends at 34 + 24 = 58, inside the 63-pixel panel, with a 5-pixel gap after the back
    // button's end at 29.
    fileDirectoryNavPanel.setLayout(null);
    fileDirectoryNavPanel.add(getFileDirectoryBackButton());
    fileDirectoryNavPanel.add(getFileDirectoryHomeButton());

    return fileDirectoryNavPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's nav panel to back and go home. */
  protected JPanel createFileDirectoryNavPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's back button. */
  protected JButton getFileDirectoryBackButton()
  {
    if (fileDirectoryBackButton == null)
    {
      this.fileDirectoryBackButton =  createFileDirectoryBackButton();
      // FileDirectoryBackButton
      configureFileDirectoryBackButton(this.fileDirectoryBackButton);
    }
    return this.fileDirectoryBackButton;
  }

  /** Sets this tabbedPane's all paths panel's back button properties. */
  protected JButton configureFileDirectoryBackButton(JButton fileDirectoryBackButton)
  {
    fileDirectoryBackButton.setDefaultCapable(false);
    fileDirectoryBackButton.setFocusPainted(false);
    fileDirectoryBackButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    fileDirectoryBackButton.setMargin(new Insets(2, 2, 2, 2));
    fileDirectoryBackButton.setName("FileDirectoryBack");
    fileDirectoryBackButton.setToolTipText("Back");
    fileDirectoryBackButton.setBounds(5, 0, 24, 24);
    fileDirectoryBackButton.setPreferredSize(new Dimension(24, 24));
    // the <listener> to create the action listener on the back button is added
    fileDirectoryBackButton.addActionListener(new FileDirectoryBackListener());
    return fileDirectoryBackButton;
  }

  /** @return a new instance of this tabbedPane's all paths panel's back button. */
  protected JButton createFileDirectoryBackButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the all paths back button is pressed and released.
   *  @see #getFileDirectoryBackButton
   */
  protected abstract void onFileDirectoryBackClicked(ActionEvent event);

  /** @return This tabbedPane's all paths panel's home button. */
  protected JButton getFileDirectoryHomeButton()
  {
    if (fileDirectoryHomeButton == null)
    {
      this.fileDirectoryHomeButton =  createFileDirectoryHomeButton();
      // FileDirectoryHomeButton
      configureFileDirectoryHomeButton(this.fileDirectoryHomeButton);
    }
    return this.fileDirectoryHomeButton;
  }

  /** Sets this tabbedPane's all paths panel's home button properties. */
  protected JButton configureFileDirectoryHomeButton(JButton fileDirectoryHomeButton)
  {
    fileDirectoryHomeButton.setDefaultCapable(false);
    fileDirectoryHomeButton.setFocusPainted(false);
    fileDirectoryHomeButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    fileDirectoryHomeButton.setMargin(new Insets(2, 2, 2, 2));
    fileDirectoryHomeButton.setName("FileDirectoryHome");
    fileDirectoryHomeButton.setToolTipText("Home");
    // The button is positioned inside the null-layout nav panel. Moving it left of x 29 would
    // overlap the back button.
    fileDirectoryHomeButton.setBounds(34, 0, 24, 24);
    fileDirectoryHomeButton.setPreferredSize(new Dimension(24, 24));
    // the <listener> to create the action listener on the home button is added
    fileDirectoryHomeButton.addActionListener(new FileDirectoryHomeListener());
    return fileDirectoryHomeButton;
  }

  /** @return a new instance of this tabbedPane's all paths panel's home button. */
  protected JButton createFileDirectoryHomeButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the all paths home button is pressed and released.
   *  @see #getFileDirectoryHomeButton
   */
  protected abstract void onFileDirectoryHomeClicked(ActionEvent event);

  /** @return this tabbedPane's all paths panel's directory combo panel. */
  protected JPanel getFileDirectoryComboPanel()
  {
    if (fileDirectoryComboPanel == null)
    {
      this.fileDirectoryComboPanel =  createFileDirectoryComboPanel();
      // FileDirectoryComboPanel
      configureFileDirectoryComboPanel(this.fileDirectoryComboPanel);
    }
    return this.fileDirectoryComboPanel;
  }

  /** Sets this tabbedPane's all paths panel's directory combo panel properties. */
  protected JPanel configureFileDirectoryComboPanel(JPanel fileDirectoryComboPanel)
  {
    fileDirectoryComboPanel.setName("JPanel17");
    fileDirectoryComboPanel.setBounds(243, -30, 520, 50);
    fileDirectoryComboPanel.setPreferredSize(new Dimension(520, 50));
    BorderLayout layout = new BorderLayout(5, 5);
    fileDirectoryComboPanel.setLayout(layout);
    // The inner border is 1 pixel above and below, as on the other tabs, so the combo boxes line
    // up.
    fileDirectoryComboPanel.setBorder(new CompoundBorder(fileDirectoryComboPanel.getBorder(), getFileDirectoryComboBorder()));
    fileDirectoryComboPanel.add(getFileDirectoryComboBox(), BorderLayout.CENTER);

    return fileDirectoryComboPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's directory combo panel. */
  protected JPanel createFileDirectoryComboPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's directory combo panel border. */
  protected EmptyBorder getFileDirectoryComboBorder()
  {
    if (fileDirectoryComboBorder == null)
    {
      this.fileDirectoryComboBorder =  createFileDirectoryComboBorder();
    }
    return this.fileDirectoryComboBorder;
  }

  /** @return a new instance of this tabbedPane's all paths panel's directory combo panel border. */
  protected EmptyBorder createFileDirectoryComboBorder()
  {
    return new EmptyBorder(new Insets(1, 0, 1, 0));
  }

  /** @return This tabbedPane's all paths panel's directory combo box. */
  protected IdeJComboBox getFileDirectoryComboBox()
  {
    if (fileDirectoryComboBox == null)
    {
      this.fileDirectoryComboBox =  createFileDirectoryComboBox();
      // FileDirectoryComboBox
      configureFileDirectoryComboBox(this.fileDirectoryComboBox);
    }
    return this.fileDirectoryComboBox;
  }

  /** Sets this tabbedPane's all paths panel's directory combo box properties. */
  protected IdeJComboBox configureFileDirectoryComboBox(IdeJComboBox fileDirectoryComboBox)
  {
    fileDirectoryComboBox.setName("FileDirectoryComboBox");
    fileDirectoryComboBox.setBounds(84, 4, 376, 24);
    fileDirectoryComboBox.setPreferredSize(new Dimension(376, 24));
    // the <listener> to create the item listener on the combo box is added
    fileDirectoryComboBox.addItemListener(new FileDirectoryComboListener());
    return fileDirectoryComboBox;
  }

  /** @return a new instance of this tabbedPane's all paths panel's directory combo box. */
  protected IdeJComboBox createFileDirectoryComboBox()
  {
    return new IdeJComboBox();
  }

  /**
   *  Invoked when the all paths directory combo box' item state changes.
   *  @see #getFileDirectoryComboBox
   */
  protected abstract void onFileDirectoryComboChanged(ItemEvent event);

  /** @return This tabbedPane's all paths panel's content panel. */
  protected JPanel getFileDirectoryContentPanel()
  {
    if (fileDirectoryContentPanel == null)
    {
      this.fileDirectoryContentPanel =  createFileDirectoryContentPanel();
      // FileDirectoryContentPanel
      configureFileDirectoryContentPanel(this.fileDirectoryContentPanel);
    }
    return this.fileDirectoryContentPanel;
  }

  /** Sets this tabbedPane's all paths panel's content panel properties. */
  protected JPanel configureFileDirectoryContentPanel(JPanel fileDirectoryContentPanel)
  {
    fileDirectoryContentPanel.setDoubleBuffered(false);
    fileDirectoryContentPanel.setName("Panel2");
    fileDirectoryContentPanel.setBounds(0, 58, 318, 211);
    fileDirectoryContentPanel.setPreferredSize(new Dimension(318, 211));
    BorderLayout layout = new BorderLayout(5, 5);
    fileDirectoryContentPanel.setLayout(layout);
    fileDirectoryContentPanel.setBorder(new CompoundBorder(fileDirectoryContentPanel.getBorder(), getFileDirectoryContentBorder()));
    fileDirectoryContentPanel.add(getFileDirectorySidePanel(), BorderLayout.EAST);
    fileDirectoryContentPanel.add(getFileDirectoryListPanel(), BorderLayout.CENTER);
    fileDirectoryContentPanel.add(getFileDirectoryPathPanel(), BorderLayout.SOUTH);

    return fileDirectoryContentPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel. */
  protected JPanel createFileDirectoryContentPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's content panel border. */
  protected EmptyBorder getFileDirectoryContentBorder()
  {
    if (fileDirectoryContentBorder == null)
    {
      this.fileDirectoryContentBorder =  createFileDirectoryContentBorder();
    }
    return this.fileDirectoryContentBorder;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel border. */
  protected EmptyBorder createFileDirectoryContentBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }

  /** @return This tabbedPane's all paths panel's content panel's side panel. */
  protected JPanel getFileDirectorySidePanel()
  {
    if (fileDirectorySidePanel == null)
    {
      this.fileDirectorySidePanel =  createFileDirectorySidePanel();
      // FileDirectorySidePanel
      configureFileDirectorySidePanel(this.fileDirectorySidePanel);
    }
    return this.fileDirectorySidePanel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's side panel properties. */
  protected JPanel configureFileDirectorySidePanel(JPanel fileDirectorySidePanel)
  {
    fileDirectorySidePanel.setDoubleBuffered(false);
    fileDirectorySidePanel.setName("Panel3");
    fileDirectorySidePanel.setBounds(284, 0, 147, 219);
    fileDirectorySidePanel.setPreferredSize(new Dimension(147, 219));
    BorderLayout layout = new BorderLayout(5, 5);
    fileDirectorySidePanel.setLayout(layout);
    fileDirectorySidePanel.add(getFileDirectoryDiapoPanel(), BorderLayout.CENTER);
    fileDirectorySidePanel.add(getFileDirectoryButtonPanel(), BorderLayout.SOUTH);

    return fileDirectorySidePanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's side panel. */
  protected JPanel createFileDirectorySidePanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's content panel's side panel's diapo panel. */
  protected JPanel getFileDirectoryDiapoPanel()
  {
    if (fileDirectoryDiapoPanel == null)
    {
      this.fileDirectoryDiapoPanel =  createFileDirectoryDiapoPanel();
      // FileDirectoryDiapoPanel
      configureFileDirectoryDiapoPanel(this.fileDirectoryDiapoPanel);
    }
    return this.fileDirectoryDiapoPanel;
  }

  /**
   *  Sets this tabbedPane's all paths panel's content panel's side panel's diapo panel properties.
   *  @see #getFileDirectoryDiapoPanel
   */
  protected JPanel configureFileDirectoryDiapoPanel(JPanel fileDirectoryDiapoPanel)
  {
    fileDirectoryDiapoPanel.setDoubleBuffered(false);
    fileDirectoryDiapoPanel.setName("Panel6");
    fileDirectoryDiapoPanel.setBounds(0, 0, 147, 130);
    fileDirectoryDiapoPanel.setPreferredSize(new Dimension(147, 130));
    BorderLayout layout = new BorderLayout(5, 5);
    fileDirectoryDiapoPanel.setLayout(layout);
    fileDirectoryDiapoPanel.add(getFileDirectoryDiapoLabel(), BorderLayout.CENTER);

    return fileDirectoryDiapoPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's side panel's diapo panel. */
  protected JPanel createFileDirectoryDiapoPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's content panel's side panel's diapo panel's diapo label. */
  protected JLabel getFileDirectoryDiapoLabel()
  {
    if (fileDirectoryDiapoLabel == null)
    {
      this.fileDirectoryDiapoLabel =  createFileDirectoryDiapoLabel();
      // FileDirectoryDiapoLabel
      configureFileDirectoryDiapoLabel(this.fileDirectoryDiapoLabel);
    }
    return this.fileDirectoryDiapoLabel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's side panel's diapo panel's diapo label properties. */
  protected JLabel configureFileDirectoryDiapoLabel(JLabel fileDirectoryDiapoLabel)
  {
    fileDirectoryDiapoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fileDirectoryDiapoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    fileDirectoryDiapoLabel.setName("FileDirectoryDiapo");
    fileDirectoryDiapoLabel.setText("Diapo");
    fileDirectoryDiapoLabel.setBounds(24, 23, 100, 71);
    fileDirectoryDiapoLabel.setPreferredSize(new Dimension(100, 71));
    return fileDirectoryDiapoLabel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's side panel's diapo panel's diapo label. */
  protected JLabel createFileDirectoryDiapoLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's all paths panel's content panel's side panel's button panel. */
  protected JPanel getFileDirectoryButtonPanel()
  {
    if (fileDirectoryButtonPanel == null)
    {
      this.fileDirectoryButtonPanel =  createFileDirectoryButtonPanel();
      // FileDirectoryButtonPanel
      configureFileDirectoryButtonPanel(this.fileDirectoryButtonPanel);
    }
    return this.fileDirectoryButtonPanel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's side panel's button panel properties. */
  protected JPanel configureFileDirectoryButtonPanel(JPanel fileDirectoryButtonPanel)
  {
    fileDirectoryButtonPanel.setDoubleBuffered(false);
    fileDirectoryButtonPanel.setName("Panel5");
    fileDirectoryButtonPanel.setBounds(0, 120, 147, 86);
    fileDirectoryButtonPanel.setPreferredSize(new Dimension(147, 86));
    GridBagLayout layout = new GridBagLayout();
    fileDirectoryButtonPanel.setLayout(layout);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    // Same 110 by 43 cells as on the other tabs. The shared constraints object is copied by
    // setConstraints, so it can be reused.
    layout.setConstraints(getFileDirectoryOkButton(), constraints);
    fileDirectoryButtonPanel.add(getFileDirectoryOkButton());
    constraints.gridy = 1;
    layout.setConstraints(getFileDirectoryCancelButton(), constraints);
    fileDirectoryButtonPanel.add(getFileDirectoryCancelButton());

    return fileDirectoryButtonPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's side panel's button panel. */
  protected JPanel createFileDirectoryButtonPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's content panel's side panel's button panel's ok button. */
  protected JButton getFileDirectoryOkButton()
  {
    if (fileDirectoryOkButton == null)
    {
      this.fileDirectoryOkButton =  createFileDirectoryOkButton();
      // FileDirectoryOkButton
      configureFileDirectoryOkButton(this.fileDirectoryOkButton);
    }
    return this.fileDirectoryOkButton;
  }

  /** Sets this tabbedPane's all paths panel's content panel's side panel's button panel's ok button properties. */
  protected JButton configureFileDirectoryOkButton(JButton fileDirectoryOkButton)
  {
    fileDirectoryOkButton.setDefaultCapable(false);
    fileDirectoryOkButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    fileDirectoryOkButton.setName("FileDirectoryOk");
    fileDirectoryOkButton.setText("Ok");
    fileDirectoryOkButton.setBounds(11, 6, 100, 33);
    fileDirectoryOkButton.setPreferredSize(new Dimension(100, 33));
    // Copies the 100 by 33 preferred size so GridBagLayout keeps the button at full size in a
    // small panel.
    fileDirectoryOkButton.setMinimumSize(fileDirectoryOkButton.getPreferredSize());
    // the <listener> to create the action listener to the ok button is added
    fileDirectoryOkButton.addActionListener(new FileDirectoryOkListener());
    return fileDirectoryOkButton;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's side panel's button panel's ok button. */
  protected JButton createFileDirectoryOkButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the all paths ok button is pressed and released.
   *  @see #getFileDirectoryOkButton
   */
  protected abstract void onFileDirectoryOkClicked(ActionEvent event);

  /** @return This tabbedPane's all paths panel's content panel's side panel's button panel's cancel button. */
  protected JButton getFileDirectoryCancelButton()
  {
    if (fileDirectoryCancelButton == null)
    {
      this.fileDirectoryCancelButton =  createFileDirectoryCancelButton();
      // FileDirectoryCancelButton
      configureFileDirectoryCancelButton(this.fileDirectoryCancelButton);
    }
    return this.fileDirectoryCancelButton;
  }

  /** Sets this tabbedPane's all paths panel's content panel's side panel's button panel's cancel button properties. */
  protected JButton configureFileDirectoryCancelButton(JButton fileDirectoryCancelButton)
  {
    fileDirectoryCancelButton.setDefaultCapable(false);
    fileDirectoryCancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    fileDirectoryCancelButton.setName("FileDirectoryCancel");
    fileDirectoryCancelButton.setText("Cancel");
    fileDirectoryCancelButton.setBounds(10, 50, 100, 33);
    fileDirectoryCancelButton.setPreferredSize(new Dimension(100, 33));
    fileDirectoryCancelButton.setMinimumSize(fileDirectoryCancelButton.getPreferredSize());
    // the <listener> to create the action listener on the cancel button is added
    fileDirectoryCancelButton.addActionListener(new FileDirectoryCancelListener());
    return fileDirectoryCancelButton;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's side panel's button panel's cancel button. */
  protected JButton createFileDirectoryCancelButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the all paths cancel button is pressed and released.
   *  @see #getFileDirectoryCancelButton
   */
  protected abstract void onFileDirectoryCancelClicked(ActionEvent event);

  /** @return This tabbedPane's all paths panel's content panel's list panel. */
  protected JPanel getFileDirectoryListPanel()
  {
    if (fileDirectoryListPanel == null)
    {
      this.fileDirectoryListPanel =  createFileDirectoryListPanel();
      // FileDirectoryListPanel
      configureFileDirectoryListPanel(this.fileDirectoryListPanel);
    }
    return this.fileDirectoryListPanel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's list panel properties. */
  protected JPanel configureFileDirectoryListPanel(JPanel fileDirectoryListPanel)
  {
    fileDirectoryListPanel.setName("JPanel7");
    fileDirectoryListPanel.setBounds(5, 5, 357, 250);
    fileDirectoryListPanel.setPreferredSize(new Dimension(357, 250));
    BorderLayout layout = new BorderLayout(5, 10);
    fileDirectoryListPanel.setLayout(layout);
    fileDirectoryListPanel.add(getFileDirectoryListScrollPane(), BorderLayout.CENTER);
    fileDirectoryListPanel.add(getFileDirectoryFooterPanel(), BorderLayout.SOUTH);

    return fileDirectoryListPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's list panel. */
  protected JPanel createFileDirectoryListPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's content panel's list panel's scroll panel. */
  protected JScrollPane getFileDirectoryListScrollPane()
  {
    if (fileDirectoryListScrollPane == null)
    {
      this.fileDirectoryListScrollPane =  createFileDirectoryListScrollPane();
      // FileDirectoryListScrollPane
      configureFileDirectoryListScrollPane(this.fileDirectoryListScrollPane);
    }
    return this.fileDirectoryListScrollPane;
  }

  /** Sets this tabbedPane's all paths panel's content panel's list panel's scroll panel properties. */
  protected JScrollPane configureFileDirectoryListScrollPane(JScrollPane fileDirectoryListScrollPane)
  {
    fileDirectoryListScrollPane.setName("FileDirectoryList_ScrollPane");
    fileDirectoryListScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    fileDirectoryListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    fileDirectoryListScrollPane.setViewportView(getFileDirectoryList());
    fileDirectoryListScrollPane.setBounds(94, -68, 357, 223);
    fileDirectoryListScrollPane.setPreferredSize(new Dimension(357, 223));
    return fileDirectoryListScrollPane;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's list panel's scroll panel. */
  protected JScrollPane createFileDirectoryListScrollPane()
  {
    return new JScrollPane();
  }

  /** @return This tabbedPane's all paths panel's content panel's list panel's list. */
  protected JList getFileDirectoryList()
  {
    if (fileDirectoryList == null)
    {
      this.fileDirectoryList =  createFileDirectoryList();
      // FileDirectoryList
      configureFileDirectoryList(this.fileDirectoryList);
    }
    return this.fileDirectoryList;
  }

  /** Sets this tabbedPane's all paths panel's content panel's list panel's list properties. */
  protected JList configureFileDirectoryList(JList fileDirectoryList)
  {
    fileDirectoryList.setName("FileDirectoryList");
    fileDirectoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // the <listener> to create the list selection listener is added to that list
    fileDirectoryList.addListSelectionListener(new FileDirectoryListSelectionListener());
    // the <listener> to create the mouse listener is added to that list
    fileDirectoryList.addMouseListener(new FileDirectoryListMouseListener(this));
    return fileDirectoryList;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's list panel's list. */
  protected JList createFileDirectoryList()
  {
    return new JList();
  }

  /**
   *  Invoked when the all paths list's selection changes.
   *  @see #getFileDirectoryList
   */
  protected abstract void onFileDirectoryListSelected(ListSelectionEvent event);

  /**
   *  Invoked when the all paths list is clicked.
   *  @see #getFileDirectoryList
   */
  protected abstract void onFileDirectoryListClicked(MouseEvent event);

  /** @return This tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel. */
  protected JPanel getFileDirectoryFooterPanel()
  {
    if (fileDirectoryFooterPanel == null)
    {
      this.fileDirectoryFooterPanel =  createFileDirectoryFooterPanel();
      // FileDirectoryFooterPanel
      configureFileDirectoryFooterPanel(this.fileDirectoryFooterPanel);
    }
    return this.fileDirectoryFooterPanel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel properties. */
  protected JPanel configureFileDirectoryFooterPanel(JPanel fileDirectoryFooterPanel)
  {
    fileDirectoryFooterPanel.setDoubleBuffered(false);
    fileDirectoryFooterPanel.setName("Panel1");
    fileDirectoryFooterPanel.setBounds(77, 214, 519, 23);
    fileDirectoryFooterPanel.setPreferredSize(new Dimension(519, 23));
    BorderLayout layout = new BorderLayout(5, 5);
    fileDirectoryFooterPanel.setLayout(layout);
    fileDirectoryFooterPanel.add(getFileDirectoryFilterLabel(), BorderLayout.WEST);
    fileDirectoryFooterPanel.add(getFileDirectoryFilterComboBox(), BorderLayout.CENTER);
    return fileDirectoryFooterPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel. */
  protected JPanel createFileDirectoryFooterPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel's label. */
  protected JLabel getFileDirectoryFilterLabel()
  {
    if (fileDirectoryFilterLabel == null)
    {
      this.fileDirectoryFilterLabel =  createFileDirectoryFilterLabel();
      // FileDirectoryFilterLabel
      configureFileDirectoryFilterLabel(this.fileDirectoryFilterLabel);
    }
    return this.fileDirectoryFilterLabel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel's label properties. */
  protected JLabel configureFileDirectoryFilterLabel(JLabel fileDirectoryFilterLabel)
  {
    fileDirectoryFilterLabel.setName("Label1");
    fileDirectoryFilterLabel.setText("Files of type :");
    fileDirectoryFilterLabel.setBounds(26, 6, 90, 23);
    fileDirectoryFilterLabel.setPreferredSize(new Dimension(90, 23));
    return fileDirectoryFilterLabel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel's label. */
  protected JLabel createFileDirectoryFilterLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel's combo. */
  protected IdeJComboBox getFileDirectoryFilterComboBox()
  {
    if (fileDirectoryFilterComboBox == null)
    {
      this.fileDirectoryFilterComboBox =  createFileDirectoryFilterComboBox();
      // FileDirectoryFilterComboBox
      configureFileDirectoryFilterComboBox(this.fileDirectoryFilterComboBox);
    }
    return this.fileDirectoryFilterComboBox;
  }

  /** Sets this tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel's combo properties. */
  protected IdeJComboBox configureFileDirectoryFilterComboBox(IdeJComboBox fileDirectoryFilterComboBox)
  {
    fileDirectoryFilterComboBox.setName("FileDirectoryFilters");
    fileDirectoryFilterComboBox.setBounds(95, 5, 188, 22);
    fileDirectoryFilterComboBox.setPreferredSize(new Dimension(188, 22));
    // the <listener> to create the item listener on the combo box is added
    fileDirectoryFilterComboBox.addItemListener(new FileDirectoryFilterListener());
    return fileDirectoryFilterComboBox;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's list panel's <code>File</code> filter panel's combo. */
  protected IdeJComboBox createFileDirectoryFilterComboBox()
  {
    return new IdeJComboBox();
  }

  /**
   *  Invoked when the all paths filter combo box' item state changes.
   *  @see #getFileDirectoryFilterComboBox
   */
  protected abstract void onFileDirectoryFilterChanged(ItemEvent event);

  /** @return This tabbedPane's all paths panel's content panel's path panel. */
  protected JPanel getFileDirectoryPathPanel()
  {
    if (fileDirectoryPathPanel == null)
    {
      this.fileDirectoryPathPanel =  createFileDirectoryPathPanel();
      // FileDirectoryPathPanel
      configureFileDirectoryPathPanel(this.fileDirectoryPathPanel);
    }
    return this.fileDirectoryPathPanel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's path panel properties. */
  protected JPanel configureFileDirectoryPathPanel(JPanel fileDirectoryPathPanel)
  {
    fileDirectoryPathPanel.setName("JPanel13");
    fileDirectoryPathPanel.setBounds(5, 5, 509, 20);
    fileDirectoryPathPanel.setPreferredSize(new Dimension(509, 20));
    BorderLayout layout = new BorderLayout(5, 5);
    fileDirectoryPathPanel.setLayout(layout);
    fileDirectoryPathPanel.add(getFileDirectoryHardPathLabel(), BorderLayout.WEST);
    fileDirectoryPathPanel.add(getFileDirectoryImagePathLabel(), BorderLayout.CENTER);

    return fileDirectoryPathPanel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's path panel. */
  protected JPanel createFileDirectoryPathPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's all paths panel's content panel's path panel's hard-coded path label. */
  protected JLabel getFileDirectoryHardPathLabel()
  {
    if (fileDirectoryHardPathLabel == null)
    {
      this.fileDirectoryHardPathLabel =  createFileDirectoryHardPathLabel();
      // FileDirectoryHardPathLabel
      configureFileDirectoryHardPathLabel(this.fileDirectoryHardPathLabel);
    }
    return this.fileDirectoryHardPathLabel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's path panel's hard-coded path label properties. */
  protected JLabel configureFileDirectoryHardPathLabel(JLabel fileDirectoryHardPathLabel)
  {
    // Pure red, 255 red and no green or blue, set apart from the default-colored "Path : " labels
    // of the first two tabs.
    fileDirectoryHardPathLabel.setForeground(new Color(255, 0, 0));
    fileDirectoryHardPathLabel.setName("FileDirectoryPanelLabelPath");
    fileDirectoryHardPathLabel.setText("Hard-coded Path : ");
    fileDirectoryHardPathLabel.setBounds(0, -1, 120, 22);
    fileDirectoryHardPathLabel.setPreferredSize(new Dimension(120, 22));
    return fileDirectoryHardPathLabel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's path panel's hard-coded path label. */
  protected JLabel createFileDirectoryHardPathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's all paths panel's content panel's path panel's <code>File</code> path label. */
  protected JLabel getFileDirectoryImagePathLabel()
  {
    if (fileDirectoryImagePathLabel == null)
    {
      this.fileDirectoryImagePathLabel =  createFileDirectoryImagePathLabel();
      // FileDirectoryImagePathLabel
      configureFileDirectoryImagePathLabel(this.fileDirectoryImagePathLabel);
    }
    return this.fileDirectoryImagePathLabel;
  }

  /** Sets this tabbedPane's all paths panel's content panel's path panel's <code>File</code> path label properties. */
  protected JLabel configureFileDirectoryImagePathLabel(JLabel fileDirectoryImagePathLabel)
  {
    fileDirectoryImagePathLabel.setName("FileDirectoryImagePath");
    fileDirectoryImagePathLabel.setBounds(183, -8, 509, 22);
    fileDirectoryImagePathLabel.setPreferredSize(new Dimension(509, 22));
    return fileDirectoryImagePathLabel;
  }

  /** @return a new instance of this tabbedPane's all paths panel's content panel's path panel's <code>File</code> path label. */
  protected JLabel createFileDirectoryImagePathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's url panel. */
  protected JPanel getUrlPanel()
  {
    if (urlPanel == null)
    {
      this.urlPanel =  createUrlPanel();
      // URLPanel
      configureUrlPanel(this.urlPanel);
    }
    return this.urlPanel;
  }

  /** Sets this tabbedPane's url panel properties. */
  protected JPanel configureUrlPanel(JPanel urlPanel)
  {
    urlPanel.setDoubleBuffered(false);
    urlPanel.setName("URLPanel");
    // The URL tab keeps the header-over-body split of the other tabs, with no vertical gap.
    BorderLayout layout = new BorderLayout(5, 0);
    urlPanel.setLayout(layout);
    urlPanel.add(getUrlHeaderPanel(), BorderLayout.NORTH);
    urlPanel.add(getUrlBodyPanel(), BorderLayout.CENTER);

    return urlPanel;
  }

  /** @return a new instance of this tabbedPane's url panel. */
  protected JPanel createUrlPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's header panel. */
  protected JPanel getUrlHeaderPanel()
  {
    if (urlHeaderPanel == null)
    {
      this.urlHeaderPanel =  createUrlHeaderPanel();
      // URLHeaderPanel
      configureUrlHeaderPanel(this.urlHeaderPanel);
    }
    return this.urlHeaderPanel;
  }

  /** Sets this tabbedPane's url panel's header panel properties. */
  protected JPanel configureUrlHeaderPanel(JPanel urlHeaderPanel)
  {
    urlHeaderPanel.setDoubleBuffered(false);
    urlHeaderPanel.setName("Panel12");
    urlHeaderPanel.setBounds(64, 50, 436, 35);
    urlHeaderPanel.setPreferredSize(new Dimension(436, 35));
    BorderLayout layout = new BorderLayout(5, 5);
    urlHeaderPanel.setLayout(layout);
    urlHeaderPanel.setBorder(new CompoundBorder(urlHeaderPanel.getBorder(), getUrlHeaderBorder()));
    urlHeaderPanel.add(getUrlLabel(), BorderLayout.WEST);
    urlHeaderPanel.add(getUrlTextField(), BorderLayout.CENTER);

    return urlHeaderPanel;
  }

  /** @return a new instance of this tabbedPane's url panel's header panel. */
  protected JPanel createUrlHeaderPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's header panel border. */
  protected EmptyBorder getUrlHeaderBorder()
  {
    if (urlHeaderBorder == null)
    {
      this.urlHeaderBorder =  createUrlHeaderBorder();
    }
    return this.urlHeaderBorder;
  }

  /** @return a new instance of this tabbedPane's url panel's header panel border. */
  protected EmptyBorder createUrlHeaderBorder()
  {
    // Top and bottom insets of 6 leave 35 − 12 = 23 pixels of height, the label's preferred
    // height. The right inset is 15.
    return new EmptyBorder(new Insets(6, 5, 6, 15));
  }

  /** @return This tabbedPane's url panel's header panel's label "URL : ". */
  protected JLabel getUrlLabel()
  {
    if (urlLabel == null)
    {
      this.urlLabel =  createUrlLabel();
      // URLLabel
      configureUrlLabel(this.urlLabel);
    }
    return this.urlLabel;
  }

  /** Sets this tabbedPane's url panel's header panel's label "URL : " properties. */
  protected JLabel configureUrlLabel(JLabel urlLabel)
  {
    urlLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    // The text sits to the right of the icon. With right alignment, icon and text together stay
    // next to the text field.
    urlLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    // loadIcon may return null, and setIcon(null) then shows the label without an icon. The
    // relative path is looked up first beside the concrete subclass's class.
    urlLabel.setIcon(loadIcon("images/IdeStar.gif"));
    urlLabel.setName("Label12");
    urlLabel.setText("URL : ");
    urlLabel.setBounds(26, 6, 60, 23);
    urlLabel.setPreferredSize(new Dimension(60, 23));
    return urlLabel;
  }

  /** @return a new instance of this tabbedPane's url panel's header panel's label "URL : ". */
  protected JLabel createUrlLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's url panel's header panel's url text field. */
  protected JTextField getUrlTextField()
  {
    if (urlTextField == null)
    {
      this.urlTextField =  createUrlTextField();
      // URLTextField
      configureUrlTextField(this.urlTextField);
    }
    return this.urlTextField;
  }

  /** Sets this tabbedPane's url panel's header panel's url text field properties. */
  protected JTextField configureUrlTextField(JTextField urlTextField)
  {
    urlTextField.setHorizontalAlignment(SwingConstants.LEFT);
    urlTextField.setName("URLTextField");
    urlTextField.setBounds(104, 15, 385, 24);
    urlTextField.setPreferredSize(new Dimension(385, 24));
    return urlTextField;
  }

  /** @return a new instance of this tabbedPane's url panel's header panel's url text field. */
  protected JTextField createUrlTextField()
  {
    return new JTextField();
  }

  /** @return This tabbedPane's url panel's body panel. */
  protected JPanel getUrlBodyPanel()
  {
    if (urlBodyPanel == null)
    {
      this.urlBodyPanel =  createUrlBodyPanel();
      // URLBodyPanel
      configureUrlBodyPanel(this.urlBodyPanel);
    }
    return this.urlBodyPanel;
  }

  /** Sets this tabbedPane's url panel's body panel properties. */
  protected JPanel configureUrlBodyPanel(JPanel urlBodyPanel)
  {
    urlBodyPanel.setDoubleBuffered(false);
    urlBodyPanel.setName("URLPanel21");
    urlBodyPanel.setBounds(94, -70, 433, 208);
    urlBodyPanel.setPreferredSize(new Dimension(433, 208));
    BorderLayout layout = new BorderLayout(5, 5);
    urlBodyPanel.setLayout(layout);
    urlBodyPanel.setBorder(new CompoundBorder(urlBodyPanel.getBorder(), getUrlBodyBorder()));
    urlBodyPanel.add(getUrlSidePanel(), BorderLayout.EAST);
    urlBodyPanel.add(getUrlContentPanel(), BorderLayout.CENTER);
    // Same EAST, CENTER and SOUTH arrangement as the other source tabs, so Ok and Cancel sit in
    // the same place here too.
    urlBodyPanel.add(getUrlPathPanel(), BorderLayout.SOUTH);

    return urlBodyPanel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel. */
  protected JPanel createUrlBodyPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's body panel border. */
  protected EmptyBorder getUrlBodyBorder()
  {
    if (urlBodyBorder == null)
    {
      this.urlBodyBorder =  createUrlBodyBorder();
    }
    return this.urlBodyBorder;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel border. */
  protected EmptyBorder createUrlBodyBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }

  /** @return This tabbedPane's url panel's body panel's side panel. */
  protected JPanel getUrlSidePanel()
  {
    if (urlSidePanel == null)
    {
      this.urlSidePanel =  createUrlSidePanel();
      // URLSidePanel
      configureUrlSidePanel(this.urlSidePanel);
    }
    return this.urlSidePanel;
  }

  /** Sets this tabbedPane's url panel's body panel's side panel properties. */
  protected JPanel configureUrlSidePanel(JPanel urlSidePanel)
  {
    urlSidePanel.setDoubleBuffered(false);
    urlSidePanel.setName("Panel3121");
    urlSidePanel.setBounds(432, -86, 147, 219);
    urlSidePanel.setPreferredSize(new Dimension(147, 219));
    BorderLayout layout = new BorderLayout(5, 5);
    urlSidePanel.setLayout(layout);
    urlSidePanel.add(getUrlDiapoPanel(), BorderLayout.CENTER);
    urlSidePanel.add(getUrlButtonPanel(), BorderLayout.SOUTH);

    return urlSidePanel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's side panel. */
  protected JPanel createUrlSidePanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's body panel's side panel's diapo panel. */
  protected JPanel getUrlDiapoPanel()
  {
    if (urlDiapoPanel == null)
    {
      this.urlDiapoPanel =  createUrlDiapoPanel();
      // URLDiapoPanel
      configureUrlDiapoPanel(this.urlDiapoPanel);
    }
    return this.urlDiapoPanel;
  }

  /** Sets this tabbedPane's url panel's body panel's side panel's diapo panel properties. */
  protected JPanel configureUrlDiapoPanel(JPanel urlDiapoPanel)
  {
    urlDiapoPanel.setDoubleBuffered(false);
    urlDiapoPanel.setName("Panel6111");
    urlDiapoPanel.setBounds(0, 0, 147, 131);
    urlDiapoPanel.setPreferredSize(new Dimension(147, 131));
    BorderLayout layout = new BorderLayout(5, 5);
    urlDiapoPanel.setLayout(layout);
    urlDiapoPanel.add(getUrlDiapoLabel(), BorderLayout.CENTER);

    return urlDiapoPanel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's side panel's diapo panel. */
  protected JPanel createUrlDiapoPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's body panel's side panel's diapo panel's label. */
  protected JLabel getUrlDiapoLabel()
  {
    if (urlDiapoLabel == null)
    {
      this.urlDiapoLabel =  createUrlDiapoLabel();
      // URLDiapoLabel
      configureUrlDiapoLabel(this.urlDiapoLabel);
    }
    return this.urlDiapoLabel;
  }

  /** Sets this tabbedPane's url panel's body panel's side panel's diapo panel's label properties. */
  protected JLabel configureUrlDiapoLabel(JLabel urlDiapoLabel)
  {
    urlDiapoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    urlDiapoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    urlDiapoLabel.setName("URLDiapo");
    urlDiapoLabel.setText("Diapo");
    urlDiapoLabel.setBounds(61, 46, 100, 22);
    urlDiapoLabel.setPreferredSize(new Dimension(100, 22));
    return urlDiapoLabel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's side panel's diapo panel's label. */
  protected JLabel createUrlDiapoLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's url panel's body panel's side panel's button panel. */
  protected JPanel getUrlButtonPanel()
  {
    if (urlButtonPanel == null)
    {
      this.urlButtonPanel =  createUrlButtonPanel();
      // URLButtonPanel
      configureUrlButtonPanel(this.urlButtonPanel);
    }
    return this.urlButtonPanel;
  }

  /** Sets this tabbedPane's url panel's body panel's side panel's button panel properties. */
  protected JPanel configureUrlButtonPanel(JPanel urlButtonPanel)
  {
    urlButtonPanel.setDoubleBuffered(false);
    urlButtonPanel.setName("Panel5111");
    urlButtonPanel.setBounds(0, 120, 147, 86);
    urlButtonPanel.setPreferredSize(new Dimension(147, 86));
    GridBagLayout layout = new GridBagLayout();
    urlButtonPanel.setLayout(layout);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    // Same 110 by 43 cells stacked into 86 pixels as on the other tabs. setConstraints copies the
    // constraints before gridy changes for Cancel.
    layout.setConstraints(getUrlOkButton(), constraints);
    urlButtonPanel.add(getUrlOkButton());
    constraints.gridy = 1;
    layout.setConstraints(getUrlCancelButton(), constraints);
    urlButtonPanel.add(getUrlCancelButton());

    return urlButtonPanel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's side panel's button panel. */
  protected JPanel createUrlButtonPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's body panel's side panel's button panel's ok button. */
  protected JButton getUrlOkButton()
  {
    if (urlOkButton == null)
    {
      this.urlOkButton =  createUrlOkButton();
      // URLOkButton
      configureUrlOkButton(this.urlOkButton);
    }
    return this.urlOkButton;
  }

  /** Sets this tabbedPane's url panel's body panel's side panel's button panel's ok button properties. */
  protected JButton configureUrlOkButton(JButton urlOkButton)
  {
    urlOkButton.setDefaultCapable(false);
    urlOkButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    urlOkButton.setName("URLOk");
    urlOkButton.setText("Ok");
    urlOkButton.setBounds(11, 6, 100, 33);
    urlOkButton.setPreferredSize(new Dimension(100, 33));
    // Copies the 100 by 33 preferred size just set, so the button keeps full size in a small
    // panel.
    urlOkButton.setMinimumSize(urlOkButton.getPreferredSize());
    // <listener> to create the action listener on the ok button is added
    urlOkButton.addActionListener(new UrlOkListener());
    return urlOkButton;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's side panel's button panel's ok button. */
  protected JButton createUrlOkButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the url ok button is pressed and released.
   *  @see #getUrlOkButton
   */
  protected abstract void onUrlOkClicked(ActionEvent event);

  /** @return This tabbedPane's url panel's body panel's side panel's button panel's cancel button. */
  protected JButton getUrlCancelButton()
  {
    if (urlCancelButton == null)
    {
      this.urlCancelButton =  createUrlCancelButton();
      // URLCancelButton
      configureUrlCancelButton(this.urlCancelButton);
    }
    return this.urlCancelButton;
  }

  /** Sets this tabbedPane's url panel's body panel's side panel's button panel's cancel button properties. */
  protected JButton configureUrlCancelButton(JButton urlCancelButton)
  {
    urlCancelButton.setDefaultCapable(false);
    urlCancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    urlCancelButton.setName("URLCancel");
    urlCancelButton.setText("Cancel");
    urlCancelButton.setBounds(10, 50, 100, 33);
    urlCancelButton.setPreferredSize(new Dimension(100, 33));
    urlCancelButton.setMinimumSize(urlCancelButton.getPreferredSize());
    // the <listener> to create the action listener on the cancel button is added
    urlCancelButton.addActionListener(new UrlCancelListener());
    return urlCancelButton;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's side panel's button panel's cancel button. */
  protected JButton createUrlCancelButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the url cancel button is pressed and released.
   *  @see #getUrlCancelButton
   */
  protected abstract void onUrlCancelClicked(ActionEvent event);

  /** @return This tabbedPane's url panel's body panel's content panel. */
  protected JPanel getUrlContentPanel()
  {
    if (urlContentPanel == null)
    {
      this.urlContentPanel =  createUrlContentPanel();
      // URLContentPanel
      configureUrlContentPanel(this.urlContentPanel);
    }
    return this.urlContentPanel;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel properties. */
  protected JPanel configureUrlContentPanel(JPanel urlContentPanel)
  {
    urlContentPanel.setDoubleBuffered(false);
    urlContentPanel.setName("Panel4");
    urlContentPanel.setBounds(5, 4, 357, 261);
    urlContentPanel.setPreferredSize(new Dimension(357, 261));
    BorderLayout layout = new BorderLayout(5, 5);
    urlContentPanel.setLayout(layout);
    urlContentPanel.add(getUrlDownloadPanel(), BorderLayout.CENTER);
    // The example line keeps its preferred height of 23 at the bottom. The download area above
    // takes the rest of the height minus the 5-pixel gap.
    urlContentPanel.add(getUrlExampleLabel(), BorderLayout.SOUTH);

    return urlContentPanel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel. */
  protected JPanel createUrlContentPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's body panel's content panel's download panel. */
  protected JPanel getUrlDownloadPanel()
  {
    if (urlDownloadPanel == null)
    {
      this.urlDownloadPanel =  createUrlDownloadPanel();
      // URLDownloadPanel
      configureUrlDownloadPanel(this.urlDownloadPanel);
    }
    return this.urlDownloadPanel;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel's download panel properties. */
  protected JPanel configureUrlDownloadPanel(JPanel urlDownloadPanel)
  {
    urlDownloadPanel.setName("JPanel8");
    urlDownloadPanel.setBounds(-1, 0, 357, 143);
    urlDownloadPanel.setPreferredSize(new Dimension(357, 143));
    // Null layout: both children are placed only by their own bounds. The download button spans y
    // 58 to 58 + 33 = 91, and the error label starts at y 107, 16 pixels lower. Both start at x
    // 25.
    urlDownloadPanel.setLayout(null);
    urlDownloadPanel.add(getUrlDownloadButton());
    urlDownloadPanel.add(getUrlDownloadErrorLabel());
    return urlDownloadPanel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel's download panel. */
  protected JPanel createUrlDownloadPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's body panel's content panel's download panel's button. */
  protected JButton getUrlDownloadButton()
  {
    if (urlDownloadButton == null)
    {
      this.urlDownloadButton =  createUrlDownloadButton();
      // URLDownloadButton
      configureUrlDownloadButton(this.urlDownloadButton);
    }
    return this.urlDownloadButton;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel's download panel's button properties. */
  protected JButton configureUrlDownloadButton(JButton urlDownloadButton)
  {
    urlDownloadButton.setDefaultCapable(false);
    urlDownloadButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    urlDownloadButton.setName("URLDownload");
    urlDownloadButton.setText("Download");
    urlDownloadButton.setBounds(25, 58, 100, 33);
    urlDownloadButton.setPreferredSize(new Dimension(100, 33));
    // <listener> to create the action listener on the download button is added
    urlDownloadButton.addActionListener(new UrlDownloadListener());
    return urlDownloadButton;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel's download panel's button. */
  protected JButton createUrlDownloadButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the url download button is pressed and released.
   *  @see #getUrlDownloadButton
   */
  protected abstract void onUrlDownloadClicked(ActionEvent event);

  /** @return This tabbedPane's url panel's body panel's content panel's download panel's error label. */
  protected JLabel getUrlDownloadErrorLabel()
  {
    if (urlDownloadErrorLabel == null)
    {
      this.urlDownloadErrorLabel =  createUrlDownloadErrorLabel();
      // URLDownloadErrorLabel
      configureUrlDownloadErrorLabel(this.urlDownloadErrorLabel);
    }
    return this.urlDownloadErrorLabel;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel's download panel's error label properties. */
  protected JLabel configureUrlDownloadErrorLabel(JLabel urlDownloadErrorLabel)
  {
    // The same pure red as the hard-coded path labels.
    urlDownloadErrorLabel.setForeground(new Color(255, 0, 0));
    urlDownloadErrorLabel.setName("DownloadErrorLabel");
    // A short message stays at the top of the 117-pixel-tall area instead of being vertically
    // centered.
    urlDownloadErrorLabel.setVerticalAlignment(SwingConstants.TOP);
    urlDownloadErrorLabel.setBounds(25, 107, 307, 117);
    urlDownloadErrorLabel.setPreferredSize(new Dimension(307, 117));
    return urlDownloadErrorLabel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel's download panel's error label. */
  protected JLabel createUrlDownloadErrorLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's url panel's body panel's content panel's example label. */
  protected JLabel getUrlExampleLabel()
  {
    if (urlExampleLabel == null)
    {
      this.urlExampleLabel =  createUrlExampleLabel();
      // URLExampleLabel
      configureUrlExampleLabel(this.urlExampleLabel);
    }
    return this.urlExampleLabel;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel's example label properties. */
  protected JLabel configureUrlExampleLabel(JLabel urlExampleLabel)
  {
    // Same icon as the "URL : " label, loaded the same way, so it is simply absent when loadIcon
    // returns null.
    urlExampleLabel.setIcon(loadIcon("images/IdeStar.gif"));
    urlExampleLabel.setName("Label4");
    urlExampleLabel.setText("e.g. http://www.logo-site.example/Logo.png");
    urlExampleLabel.setBounds(13, 214, 323, 23);
    urlExampleLabel.setPreferredSize(new Dimension(323, 23));
    return urlExampleLabel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel's example label. */
  protected JLabel createUrlExampleLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's url panel's body panel's content panel's path panel. */
  protected JPanel getUrlPathPanel()
  {
    if (urlPathPanel == null)
    {
      this.urlPathPanel =  createUrlPathPanel();
      // URLPathPanel
      configureUrlPathPanel(this.urlPathPanel);
    }
    return this.urlPathPanel;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel's path panel properties. */
  protected JPanel configureUrlPathPanel(JPanel urlPathPanel)
  {
    urlPathPanel.setName("JPanel14");
    urlPathPanel.setBounds(5, 5, 509, 20);
    urlPathPanel.setPreferredSize(new Dimension(509, 20));
    BorderLayout layout = new BorderLayout(5, 5);
    urlPathPanel.setLayout(layout);
    urlPathPanel.add(getUrlHardPathLabel(), BorderLayout.WEST);
    urlPathPanel.add(getUrlImagePathLabel(), BorderLayout.CENTER);

    return urlPathPanel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel's path panel. */
  protected JPanel createUrlPathPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's url panel's body panel's content panel's path panel's hard-coded path label. */
  protected JLabel getUrlHardPathLabel()
  {
    if (urlHardPathLabel == null)
    {
      this.urlHardPathLabel =  createUrlHardPathLabel();
      // URLHardPathLabel
      configureUrlHardPathLabel(this.urlHardPathLabel);
    }
    return this.urlHardPathLabel;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel's path panel's hard-coded path label properties. */
  protected JLabel configureUrlHardPathLabel(JLabel urlHardPathLabel)
  {
    urlHardPathLabel.setForeground(new Color(255, 0, 0));
    urlHardPathLabel.setName("JLabel7");
    urlHardPathLabel.setText("Hard-coded Path : ");
    urlHardPathLabel.setBounds(0, 0, 120, 22);
    urlHardPathLabel.setPreferredSize(new Dimension(120, 22));
    return urlHardPathLabel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel's path panel's hard-coded path label. */
  protected JLabel createUrlHardPathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's url panel's body panel's content panel's path panel's path label. */
  protected JLabel getUrlImagePathLabel()
  {
    if (urlImagePathLabel == null)
    {
      this.urlImagePathLabel =  createUrlImagePathLabel();
      // URLImagePathLabel
      configureUrlImagePathLabel(this.urlImagePathLabel);
    }
    return this.urlImagePathLabel;
  }

  /** Sets this tabbedPane's url panel's body panel's content panel's path panel's path label properties. */
  protected JLabel configureUrlImagePathLabel(JLabel urlImagePathLabel)
  {
    urlImagePathLabel.setName("URLImagePath");
    urlImagePathLabel.setBounds(116, 0, 509, 22);
    urlImagePathLabel.setPreferredSize(new Dimension(509, 22));
    return urlImagePathLabel;
  }

  /** @return a new instance of this tabbedPane's url panel's body panel's content panel's path panel's path label. */
  protected JLabel createUrlImagePathLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's reset default panel. */
  protected JPanel getResetDefaultPanel()
  {
    if (resetDefaultPanel == null)
    {
      this.resetDefaultPanel =  createResetDefaultPanel();
      // ResetDefaultPanel
      configureResetDefaultPanel(this.resetDefaultPanel);
    }
    return this.resetDefaultPanel;
  }

  /** Sets this tabbedPane's reset default panel properties. */
  protected JPanel configureResetDefaultPanel(JPanel resetDefaultPanel)
  {
    resetDefaultPanel.setDoubleBuffered(false);
    resetDefaultPanel.setName("ResetDefaultPanel");
    // FlowLayout also puts its vertical gap above the first row. The button's top therefore sits 5
    // (border) + 50 = 55 pixels below the panel's top, horizontally centered. FlowLayout sizes the
    // button from its preferred 179 by 37.
    FlowLayout layout = new FlowLayout(FlowLayout.CENTER, 5, 50);
    resetDefaultPanel.setLayout(layout);
    resetDefaultPanel.setBorder(new CompoundBorder(resetDefaultPanel.getBorder(), getResetDefaultBorder()));
    resetDefaultPanel.add(getResetDefaultButton());

    return resetDefaultPanel;
  }

  /** @return a new instance of this tabbedPane's reset default panel. */
  protected JPanel createResetDefaultPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's reset default panel's button. */
  protected JButton getResetDefaultButton()
  {
    if (resetDefaultButton == null)
    {
      this.resetDefaultButton =  createResetDefaultButton();
      // ResetDefaultButton
      configureResetDefaultButton(this.resetDefaultButton);
    }
    return this.resetDefaultButton;
  }

  /** Sets this tabbedPane's reset default panel's button properties. */
  protected JButton configureResetDefaultButton(JButton resetDefaultButton)
  {
    resetDefaultButton.setDefaultCapable(false);
    resetDefaultButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    resetDefaultButton.setName("ResetDefaultImage");
    resetDefaultButton.setText("Reset Default Image");
    resetDefaultButton.setBounds(95, 19, 179, 37);
    resetDefaultButton.setPreferredSize(new Dimension(179, 37));
    resetDefaultButton.setMinimumSize(resetDefaultButton.getPreferredSize());
    // the <listener> to create the action listener on the reset default button is added
    resetDefaultButton.addActionListener(new ResetDefaultListener());
    return resetDefaultButton;
  }

  /** @return a new instance of this tabbedPane's reset default panel's button. */
  protected JButton createResetDefaultButton()
  {
    return new JButton();
  }

  /**
   *  Invoked when the reset default button is pressed and released.
   *  @see #getResetDefaultButton
   */
  protected abstract void onResetDefaultClicked(ActionEvent event);

  /** @return This tabbedPane's reset default panel's border. */
  protected EmptyBorder getResetDefaultBorder()
  {
    if (resetDefaultBorder == null)
    {
      this.resetDefaultBorder =  createResetDefaultBorder();
    }
    return this.resetDefaultBorder;
  }

  /** @return a new instance of this tabbedPane's reset default panel's border. */
  protected EmptyBorder createResetDefaultBorder()
  {
    return new EmptyBorder(new Insets(5, 5, 5, 5));
  }

  /** @return This tabbedPane's image filters panel. */
  protected JPanel getImageFiltersPanel()
  {
    if (imageFiltersPanel == null)
    {
      this.imageFiltersPanel =  createImageFiltersPanel();
      // ImageFiltersPanel
      configureImageFiltersPanel(this.imageFiltersPanel);
    }
    return this.imageFiltersPanel;
  }

  /** Sets this tabbedPane's image filters panel properties. */
  protected JPanel configureImageFiltersPanel(JPanel imageFiltersPanel)
  {
    imageFiltersPanel.setName("PanelImageFilters");
    // No border on this panel, so the row starts 55 pixels from the top. On one row, label and
    // field need 100 + 5 + 236 = 341 pixels plus a 5-pixel gap at each edge, 351 in all. In a
    // narrower tab FlowLayout wraps the field onto a second row.
    FlowLayout layout = new FlowLayout(FlowLayout.CENTER, 5, 55);
    imageFiltersPanel.setLayout(layout);
    imageFiltersPanel.add(getImageFiltersLabel());
    imageFiltersPanel.add(getImageFiltersField());

    return imageFiltersPanel;
  }

  /** @return a new instance of this tabbedPane's image filters panel. */
  protected JPanel createImageFiltersPanel()
  {
    return new JPanel();
  }

  /** @return This tabbedPane's image filters panel's label ("Image Filters").*/
  protected JLabel getImageFiltersLabel()
  {
    if (imageFiltersLabel == null)
    {
      this.imageFiltersLabel =  createImageFiltersLabel();
      // ImageFiltersLabel
      configureImageFiltersLabel(this.imageFiltersLabel);
    }
    return this.imageFiltersLabel;
  }

  /** Sets this tabbedPane's image filters panel's label ("Image Filters") properties. */
  protected JLabel configureImageFiltersLabel(JLabel imageFiltersLabel)
  {
    imageFiltersLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    imageFiltersLabel.setName("Label3");
    imageFiltersLabel.setText("Image Filters : ");
    imageFiltersLabel.setBounds(87, 158, 100, 22);
    imageFiltersLabel.setPreferredSize(new Dimension(100, 22));
    imageFiltersLabel.setMinimumSize(imageFiltersLabel.getPreferredSize());
    return imageFiltersLabel;
  }

  /** @return a new instance of this tabbedPane's image filters panel's label ("Image Filters").*/
  protected JLabel createImageFiltersLabel()
  {
    return new JLabel();
  }

  /** @return This tabbedPane's image filters panel's field. */
  protected JTextField getImageFiltersField()
  {
    if (imageFiltersField == null)
    {
      this.imageFiltersField =  createImageFiltersField();
      // ImageFiltersField
      configureImageFiltersField(this.imageFiltersField);
    }
    return this.imageFiltersField;
  }

  /** Sets this tabbedPane's image filters panel's field properties. */
  protected JTextField configureImageFiltersField(JTextField imageFiltersField)
  {
    imageFiltersField.setName("ImageFilters");
    imageFiltersField.setBounds(128, 53, 236, 22);
    imageFiltersField.setPreferredSize(new Dimension(236, 22));
    imageFiltersField.setMinimumSize(imageFiltersField.getPreferredSize());
    // the <listener> to create the focus listener on the image filters text field is added
    imageFiltersField.addFocusListener(new ImageFiltersFocusListener(this));
    return imageFiltersField;
  }

  /** @return a new instance of this tabbedPane's image filters panel's field. */
  protected JTextField createImageFiltersField()
  {
    return new JTextField();
  }

  /**
   *  Invoked when the image filters text field loses its focus.
   *  @see #getImageFiltersField
   */
  protected abstract void onImageFiltersFocusLost(FocusEvent event);

  /** Loads the image of the given path from the class' resources, the system resources or a URL. */
  protected ImageIcon loadIcon(String path)
  {
    // url stays null until the second or third step finds a source. The last line then builds the
    // icon from that URL.
    URL url = null;
    try
    {
      // getClass() is the runtime class, so a relative path such as "images/IdeStar.gif" resolves
      // against the package of the concrete subclass, not of ImageChooserDialog. If the resource
      // is missing, getResource returns null and the ImageIcon constructor throws on the null URL.
      // The catch below turns that into a fall-through to the next source.
      ImageIcon icon = new ImageIcon(getClass().getResource(path));
      if (icon != null)
      {
        return icon;
      }
    }
    catch (Throwable t)
    {}
    try
    {
      // The system class loader resolves the path from the classpath root, with no package prefix.
      // A resource reachable only through another class loader is not found by this step.
      url = ClassLoader.getSystemResource(path);
    }
    catch (Throwable t)
    {}
    // Reached only when neither class lookup found the path. The path is then read as a complete
    // URL string. "images/IdeStar.gif" has no protocol, so it fails with MalformedURLException and
    // the method returns null.
    if (url == null)
    {
      try
      {
        url = new URL(path);
      }
      catch (Throwable t)
      {
        // Only this third step reports to handleLoadError, which does nothing unless a subclass
        // overrides it. Failures in the first two steps are swallowed, because each one just moves
        // on to the next source.
        handleLoadError(t);
        // Callers such as configureUrlLabel then call setIcon(null), which leaves the label
        // showing text only.
        return null;
      }
    }
    // ImageIcon waits for the image to load before returning, so a network URL blocks the calling
    // thread, normally the event dispatch thread. A URL that cannot be read or decoded still
    // yields a non-null icon. That icon's getImageLoadStatus is MediaTracker.ERRORED and its width
    // and height are -1.
    return new ImageIcon(url);    
  }

  /** Handles the load error. */
  protected void handleLoadError(Throwable t)
  {}



  // -> Inner classes

  /**
   *  A frame closing listener.
   *  You get the internalFrameClosing event when the user clicks on the "Close" button.
   */
  protected static class FrameClosingListener extends InternalFrameAdapter
  {
    /**
     * This class is static, so it holds the dialog passed to its constructor. Each listener keeps
     * that dialog reachable for as long as the frame holds the listener.
     */
    private final ImageChooserDialog dialog;

    /** Creates this InternalFrameListener for the given dialog. */
    protected FrameClosingListener(ImageChooserDialog dialog)
    {
      this.dialog = dialog;
    }

    /**
     *  Invoked when an internal frame is in the process of being closed.
     *  @see #onInternalFrameClosing
     */
    public void internalFrameClosing(InternalFrameEvent event)
    {
      // internalFrameClosing is sent before the frame closes. Whether the frame then closes, hides
      // or stays open is decided by its default close operation, not by this listener.
      this.dialog.onInternalFrameClosing(event);
    }
  }

  /**
   *  Listens to the project back button.
   *  @see #onProjectBackClicked
   */
  protected class ProjectBackListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      // Non-static inner listeners call the hook on their enclosing dialog. They can only be
      // created from inside an ImageChooserDialog instance.
      onProjectBackClicked(event);
    }
  }

  /**
   *  Listens to the project combo box.
   *  @see #onProjectComboChanged
   */
  protected class ProjectComboListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      onProjectComboChanged(event);
    }
  }

  /**
   *  Listens to the project ok button.
   *  @see #onProjectOkClicked
   */
  protected class ProjectOkListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      // Runs on the event dispatch thread, like every hook called from these listeners.
      onProjectOkClicked(event);
    }
  }

  /**
   *  Listens to the project cancel button.
   *  @see #onProjectCancelClicked
   */
  protected class ProjectCancelListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onProjectCancelClicked(event);
    }
  }

  /**
   *  Listens to the project list's selection.
   *  @see #onProjectListSelected
   */
  protected class ProjectListSelectionListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent event)
    {
      // Forwards every selection event, adjusting ones included.
      onProjectListSelected(event);
    }
  }

  /**
   *  Listens to the clicks on the project list.
   *  @see #onProjectListClicked
   */
  protected static class ProjectListMouseListener extends MouseAdapter
  {
    private final ImageChooserDialog dialog;

    /** @see #onProjectListClicked */
    protected ProjectListMouseListener(ImageChooserDialog dialog)
    {
      this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent event)
    {
      // Every click is forwarded, including clicks on empty space below the last entry. There,
      // JList.locationToIndex still returns the nearest index, so a handler that needs the entry
      // under the pointer checks getCellBounds as well.
      this.dialog.onProjectListClicked(event);
    }
  }

  /**
   *  Listens to the project filter combo box.
   *  @see #onProjectFilterChanged
   */
  protected class ProjectFilterListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      onProjectFilterChanged(event);
    }
  }

  /**
   *  Listens to the jars combo box.
   *  @see #onJarsComboChanged
   */
  protected class JarsComboListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      onJarsComboChanged(event);
    }
  }

  /**
   *  Listens to the jars ok button.
   *  @see #onJarsOkClicked
   */
  protected class JarsOkListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onJarsOkClicked(event);
    }
  }

  /**
   *  Listens to the jars cancel button.
   *  @see #onJarsCancelClicked
   */
  protected class JarsCancelListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onJarsCancelClicked(event);
    }
  }

  /**
   *  Listens to the jars list's selection.
   *  @see #onJarsListSelected
   */
  protected class JarsListSelectionListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent event)
    {
      onJarsListSelected(event);
    }
  }

  /**
   *  Listens to the clicks on the jars list.
   *  @see #onJarsListClicked
   */
  protected static class JarsListMouseListener extends MouseAdapter
  {
    private final ImageChooserDialog dialog;

    /** @see #onJarsListClicked */
    protected JarsListMouseListener(ImageChooserDialog dialog)
    {
      this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent event)
    {
      this.dialog.onJarsListClicked(event);
    }
  }

  /**
   *  Listens to the jars filter combo box.
   *  @see #onJarsFilterChanged
   */
  protected class JarsFilterListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      onJarsFilterChanged(event);
    }
  }

  /**
   *  Listens to the all paths back button.
   *  @see #onFileDirectoryBackClicked
   */
  protected class FileDirectoryBackListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onFileDirectoryBackClicked(event);
    }
  }

  /**
   *  Listens to the all paths home button.
   *  @see #onFileDirectoryHomeClicked
   */
  protected class FileDirectoryHomeListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onFileDirectoryHomeClicked(event);
    }
  }

  /**
   *  Listens to the all paths filter combo box.
   *  @see #onFileDirectoryFilterChanged
   */
  protected class FileDirectoryFilterListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      onFileDirectoryFilterChanged(event);
    }
  }

  /**
   *  Listens to the clicks on the all paths list.
   *  @see #onFileDirectoryListClicked
   */
  protected static class FileDirectoryListMouseListener extends MouseAdapter
  {
    private final ImageChooserDialog dialog;

    /** @see #onFileDirectoryListClicked */
    protected FileDirectoryListMouseListener(ImageChooserDialog dialog)
    {
      this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent event)
    {
      this.dialog.onFileDirectoryListClicked(event);
    }
  }

  /**
   *  Listens to the all paths list's selection.
   *  @see #onFileDirectoryListSelected
   */
  protected class FileDirectoryListSelectionListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent event)
    {
      onFileDirectoryListSelected(event);
    }
  }

  /**
   *  Listens to the all paths cancel button.
   *  @see #onFileDirectoryCancelClicked
   */
  protected class FileDirectoryCancelListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onFileDirectoryCancelClicked(event);
    }
  }

  /**
   *  Listens to the all paths ok button.
   *  @see #onFileDirectoryOkClicked
   */
  protected class FileDirectoryOkListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onFileDirectoryOkClicked(event);
    }
  }

  /**
   *  Listens to the all paths directory combo box.
   *  @see #onFileDirectoryComboChanged
   */
  protected class FileDirectoryComboListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      onFileDirectoryComboChanged(event);
    }
  }

  /**
   *  Listens to the url download button.
   *  @see #onUrlDownloadClicked
   */
  protected class UrlDownloadListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onUrlDownloadClicked(event);
    }
  }

  /**
   *  Listens to the url cancel button.
   *  @see #onUrlCancelClicked
   */
  protected class UrlCancelListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onUrlCancelClicked(event);
    }
  }

  /**
   *  Listens to the url ok button.
   *  @see #onUrlOkClicked
   */
  protected class UrlOkListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onUrlOkClicked(event);
    }
  }

  /**
   *  Listens to the reset default button.
   *  @see #onResetDefaultClicked
   */
  protected class ResetDefaultListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      onResetDefaultClicked(event);
    }
  }

  /**
   *  Listens to the image filters field's focus lost event.
   *  @see #onImageFiltersFocusLost
   */
  protected static class ImageFiltersFocusListener extends FocusAdapter
  {
    private final ImageChooserDialog dialog;

    /** @see #onImageFiltersFocusLost */
    protected ImageFiltersFocusListener(ImageChooserDialog dialog)
    {
      this.dialog = dialog;
    }

    public void focusLost(FocusEvent event)
    {
      // Forwards every focus loss, temporary ones included.
      this.dialog.onImageFiltersFocusLost(event);
    }
  }
}
