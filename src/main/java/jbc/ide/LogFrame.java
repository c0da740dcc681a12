package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Title: The Log File
 */
abstract class LogFrame extends IdeInternalFrame
{
  /** The frame */
  private IdeInternalFrame frame;

  /** The main panel */
  private JPanel mainPanel;

  /** The log area */
  private JTextArea logArea;

  /** The scroll pane */
  private JScrollPane scrollPane;

  /** The title text */
  private IdeBevelText titleText;

  /** The button panel */
  private JPanel buttonPanel;

  /** The ok button */
  private JButton okButton;

  /** Constructor */
  protected LogFrame()
  {
    // configureFrame and every lazy getter it reaches run here, before any subclass field
    // initializers, so overrides must not rely on subclass fields.
    this.frame = configureFrame(this);
  }

  /**
   * Gets the frame of this log file.
   *
   * @return The frame of this log file.
   */
  protected IdeInternalFrame getFrame()
  {
    return this;
  }

  /**
   * Configures the subcomponents for the frame.
   *
   * @param frame The frame to configure.
   * @return The configured frame.
   */
  protected IdeInternalFrame configureFrame(IdeInternalFrame frame)
  {
    frame.setClosable(true);
    frame.setName("IdeViewLog");
    frame.setResizable(true);
    frame.setTitle("Visual Must - Log File");
    frame.setBounds(23, 120, 600, 400);
    // Builds the whole component tree on first use: main panel, then scroll pane with text area,
    // title text, and button panel with the OK button.
    frame.getContentPane().add(getMainPanel(), "Center");
    // onShown runs on every componentShown event, that is each time the frame becomes visible
    // again, not only the first time.
    frame.addComponentListener(new ShownListener(this));
    return frame;
  }

  /**
   * Invoked when the log file is shown.
   *
   * @param event the component event.
   */
  protected abstract void onShown(ComponentEvent event);

  /**
   * Gets the main panel of the log file.
   *
   * @return The main panel of the log file.
   */
  protected JPanel getMainPanel()
  {
    // Each getter creates once and stores the instance before configuring it, so later calls,
    // including any made during configuration, return the same component.
    if (mainPanel == null)
    {
      mainPanel = createMainPanel();
      layoutPanel(mainPanel);
    }
    return mainPanel;
  }

  /**
   * Lays out the main panel of the log file.
   *
   * @param panel the main panel of the log file.
   * @return the main panel of the log file.
   */
  protected JPanel layoutPanel(JPanel panel)
  {
    panel.setName("JPanel");
    panel.setLayout(new BorderLayout(5, 5));
    // BorderLayout replaces the children's bounds and reads only their preferred sizes. North gets
    // a height of 37, South gets 50, and Center gets the rest less two 5-pixel gaps.
    panel.add(getScrollPane(), "Center");
    panel.add(getTitleText(), "North");
    panel.add(getButtonPanel(), "South");
    return panel;
  }

  /**
   * Creates the main panel of the log file.
   *
   * @return The main panel of the log file.
   */
  protected JPanel createMainPanel()
  {
    return new JPanel();
  }

  /**
   * Gets the scroll pane of the log file.
   *
   * @return The scroll pane of the log file.
   */
  protected JScrollPane getScrollPane()
  {
    if (scrollPane == null)
    {
      scrollPane = createScrollPane();
      configureScrollPane(scrollPane);
    }
    return scrollPane;
  }

  /**
   * Configures the scroll pane of the log file.
   *
   * @param scrollPane The scroll pane of the log file.
   * @return The scroll pane of the log file.
   */
  protected JScrollPane configureScrollPane(JScrollPane scrollPane)
  {
    scrollPane.setName("TextArea_ScrollPane");
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setViewportView(getTextArea());
    // These bounds are overwritten when the main panel lays out; the layout reads the preferred
    // size of 590 by 328.
    scrollPane.setBounds(0, 41, 590, 328);
    scrollPane.setPreferredSize(new Dimension(590, 328));
    return scrollPane;
  }

  /**
   * Creates the scroll pane of the log file.
   *
   * @return The scroll pane of the log file.
   */
  protected JScrollPane createScrollPane()
  {
    return new JScrollPane();
  }

  /**
   * Gets the text area of the log file in the scroll pane.
   *
   * @return The text area of the log file in the scroll pane.
   */
  protected JTextArea getTextArea()
  {
    if (logArea == null)
    {
      logArea = createTextArea();
      configureTextArea(logArea);
    }
    return logArea;
  }

  /**
   * Configures the text area of the log file.
   *
   * @param textArea The text area of the log file.
   * @return The text area of the log file.
   */
  protected JTextArea configureTextArea(JTextArea textArea)
  {
    // The user cannot type into the log; text only arrives through code.
    textArea.setEditable(false);
    textArea.setName("TextArea");
    return textArea;
  }

  /**
   * Creates the text area of the log file.
   *
   * @return The text area of the logfile.
   */
  protected JTextArea createTextArea()
  {
    return new JTextArea();
  }

  /**
   * Gets the title text of the log file.
   *
   * @return The title text of the log file.
   */
  protected IdeBevelText getTitleText()
  {
    if (titleText == null)
    {
      titleText = createTitleText();
      configureTitleText(titleText);
    }
    return titleText;
  }

  /**
   * Configures the title text of the log file.
   *
   * @param titleText The title text of the log file.
   * @return The title text of the log file.
   */
  protected IdeBevelText configureTitleText(IdeBevelText titleText)
  {
    titleText.setFont(Font.decode("Dialog-Bold-28"));
    titleText.setName("BevelText");
    titleText.setText("Visual Must - Log File");
    titleText.setBounds(0, 0, 590, 37);
    titleText.setPreferredSize(new Dimension(590, 37));
    return titleText;
  }

  /**
   * Creates the title text of the log file.
   *
   * @return The title text of the log file.
   */
  protected IdeBevelText createTitleText()
  {
    return new IdeBevelText();
  }

  /**
   * Gets the button panel of the log file.
   *
   * @return The button panel of the log file.
   */
  protected JPanel getButtonPanel()
  {
    if (buttonPanel == null)
    {
      buttonPanel = createButtonPanel();
      configureButtonPanel(buttonPanel);
    }
    return buttonPanel;
  }

  /**
   * Configures the button panel of the log file.
   *
   * @param buttonPanel The button panel of the log file.
   * @return The button panel of the log file.
   */
  protected JPanel configureButtonPanel(JPanel buttonPanel)
  {
    buttonPanel.setName("JPanel1");
    buttonPanel.setBounds(0, 321, 590, 50);
    buttonPanel.setPreferredSize(new Dimension(590, 50));
    // The FlowLayout centers the button with 5-pixel gaps, so the bounds set on the button are
    // replaced.
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    buttonPanel.add(getOkButton());
    return buttonPanel;
  }

  /**
   * Creates the button panel of the log file.
   *
   * @return The button panel of the log file.
   */
  protected JPanel createButtonPanel()
  {
    return new JPanel();
  }

  /**
   * Gets the OK button of the log file.
   *
   * @return The OK button of the log file.
   */
  protected JButton getOkButton()
  {
    if (okButton == null)
    {
      okButton = createOkButton();
      configureOkButton(okButton);
    }
    return okButton;
  }

  /**
   * Configures the OK button of the log file.
   *
   * @param okButton The OK button of the log file.
   * @return The OK button of the log file.
   */
  protected JButton configureOkButton(JButton okButton)
  {
    okButton.setName("JButton");
    okButton.setText("Ok");
    okButton.setBounds(242, -8, 80, 36);
    okButton.setPreferredSize(new Dimension(80, 36));
    // Minimum equals preferred, 80 by 36, so a layout that honors minimum sizes does not shrink
    // the button.
    okButton.setMinimumSize(okButton.getPreferredSize());
    // Pressing the button only calls onOk; anything else, such as closing the frame, is left to
    // the subclass.
    okButton.addActionListener(new OkListener());
    return okButton;
  }

  /**
   * Creates the OK button of the log file.
   *
   * @return The OK button of the log file.
   */
  protected JButton createOkButton()
  {
    return new JButton();
  }

  /**
   * Invoked when the OK button of the log file is pressed.
   *
   * @param event The action event.
   */
  protected abstract void onOk(ActionEvent event);

  /**
   * Loads an icon, looking first for a resource relative to this class,
   * then for a system resource and finally treating the name as a URL.
   *
   * @param name The resource name or URL of the icon.
   * @return The icon, or null if the name is no valid URL.
   */
  protected ImageIcon loadIcon(String name)
  {
    // Lookup order: a resource next to this class, then the system class loader, then the name
    // parsed as a URL. Only a URL parse failure reaches logError.
    URL url = null;
    try
    {
      // An absent resource makes getResource return null, which this constructor rejects; the
      // exception is swallowed and the search goes on. A constructor never yields null, so the
      // check below always returns.
      ImageIcon result = new ImageIcon(getClass().getResource(name));
      if (result != null) return result;
    }
    catch (Throwable err) {}
    try
    {
      url = ClassLoader.getSystemResource(name);
    }
    catch (Throwable err) {}
    if (url == null)
    {
      try
      {
        // A name that is neither a resource nor a well-formed URL ends here and yields null.
        url = new URL(name);
      }
      catch (Throwable err)
      {
        logError(err);
        return null;
      }
    }
    return new ImageIcon(url);
  }

  /** Hook invoked when an icon could not be loaded. */
  protected void logError(Throwable err) {}

  /**
   * Specifies the listener for the OK button and passes the event
   * on to onOk.
   */
  protected class OkListener implements ActionListener
  {
    /**
     * Invoked when the OK button is pressed.
     *
     * @param event The action event.
     */
    public void actionPerformed(ActionEvent event)
    {
      onOk(event);
    }
  }

  /** Specifies the listener to dispatch the component shown event */
  protected static class ShownListener extends ComponentAdapter
  {
    /** The log file for which the event was received. */
    private final LogFrame logFrame;

    /**
     * Constructor
     *
     * @param logFrame The log file for which the event was received.
     */
    protected ShownListener(LogFrame logFrame)
    {
      this.logFrame = logFrame;
    }

    /**
     * Dispatches the componentShown event.
     *
     * @param event The component event.
     */
    public void componentShown(ComponentEvent event)
    {
      logFrame.onShown(event);
    }
  }

}
