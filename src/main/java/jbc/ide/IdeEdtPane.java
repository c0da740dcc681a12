package jbc.ide;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;

public class IdeEdtPane extends JEditorPane implements Printable, CaretListener, MouseListener, MouseMotionListener, PropertyChangeListener, AdjustmentListener {
	static boolean insertMode = true;
	static IdeEdtPane debuggerPane;
	static int debuggerLine;

    private PropertyChangeSupport changeSupport;
    private String logPrefix = "";

    IdeProperties properties = new IdeProperties();

    EditorPanel editorPanel = null;
    EditorPopupMenu popupMenu = new EditorPopupMenu(this);

    private JList         logList;         // Compiler output messages
    private JScrollPane   logScrollPane;   // Scroll pane holding the log list
    private JTabbedPane   tabbedPane;
    private JSplitPane    splitPane;
    private JScrollPane   scrollPane;
    private ClassTreePane watchpointPanel;

    protected Vector oldWatchpoints      = new Vector();
    protected Vector oldWatchpointValues = new Vector();

    protected Vector watchpoints      = new Vector();
    protected Vector watchpointValues = new Vector();

    ImageIcon bulletRedIcon   = null;
    ImageIcon bulletGreenIcon = null;

    private String fileName;

    private boolean cloneFlag = false;

    // GUTTER MARGIN
    //------------------------------------------------------------------------
    int gutterBase      = 40;  // Minimum gutter width
    int gutterWidth     = gutterBase;
    int lineNumberWidth = 0;   // Line numbers area width

    // Font metrics
    int    lineHeight = 0;
    int    maxAscent  = 0;

	static Cursor defaultCursor = null;
	static Cursor textCursor = null;
	static Cursor waitCursor = null;

    private Object   currentLineHighlight = null;
    private Object   linesGroupHighlight = null;
    private Object	 braceHighlight = null;

    int groupStart = 0;
    int groupEnd   = 0;


	// Editor properties
	boolean lineNumbering;                   // Show line numbers
	String	highlightMode;                   // "No", "3D-Lowered", "3D-Raised"
	int		insertCaretThickness;
	int     replaceCaretThickness;
	boolean fillReplaceCaret;                // Fill Replace caret
	int     blinkRate;                       // Milliseconds
	boolean protectedLinesEnabled;
	boolean replacing                   = false;     // Set while words are replaced
    boolean suspendUpdates = false;

	// Editor colors
	Color	linesGroupColor       = null;
	Color   backgroundColor       = null;
	Color   selectionColor        = null;
	Color   currentLineColor      = null;
	Color   debuggerLineColor     = null;
	Color   protectedLineColor    = null;
	Color   insertCaretColor      = null;  // Caret color in insert mode
	Color   replaceCaretColor     = null;  // Caret color in replace mode

	Color   braceColor            = null;


    public IdeEdtPane(EditorPanel editorPanel)
    {
    	this();
        this.editorPanel = editorPanel;
	}

    public IdeEdtPane()
    {
		super();
        properties.addPropertyChangeListener(this);

        // Initialize editor properties
        //--------------------------------------------------------------------
        blinkRate         = properties.getInt("BlinkRateCaret");
        lineNumbering     = properties.getBoolean("LineNumbering");
        highlightMode     = properties.getString("CurrentLineHighlighted");
        fillReplaceCaret  = properties.getBoolean("FillReplaceModeCaret");
        protectedLinesEnabled = properties.getBoolean("EnabledProtectedLine");

        backgroundColor     = properties.getColor("BackgroundColor");
        selectionColor      = properties.getColor("SelectionColor");
        currentLineColor    = properties.getColor("CurrentLineColor");
        debuggerLineColor   = properties.getColor("DebuggerCurrentLineColor");
        linesGroupColor     = properties.getColor("LinesGroupColor");
		protectedLineColor  = properties.getColor("ProtectedLineColor");
        insertCaretColor    = properties.getColor("InsertModeCaretColor");
        replaceCaretColor   = properties.getColor("ReplaceModeCaretColor");
        braceColor    		= properties.getColor("EmbeddedBraceColor");

        insertCaretThickness  = properties.getInt("InsertModeCaretThickness");
        replaceCaretThickness = properties.getInt("ReplaceModeCaretThickness");

        setCaret(new CustomCaret(this));
        setCaretColor(insertCaretColor);
        setBackground(backgroundColor);
        setSelectionColor(selectionColor);
        setFont();

        setDocument(createDefaultDocument());
        setTabSize(getTabSize());
        addCaretListener(this);

        defaultCursor = Cursor.getDefaultCursor();
	    textCursor    = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
	    waitCursor    = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        addMouseListener(this);
        addMouseMotionListener(this);

		setCurrentLineHighlightPainter(!highlightMode.equals("No"));

		URL iconUrl = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeEdtBulletRed.gif");
		if (iconUrl != null)
		{
			bulletRedIcon = new ImageIcon(iconUrl);
		}
		iconUrl = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeEdtBulletGreen.gif");
		if (iconUrl != null)
		{
			bulletGreenIcon = new ImageIcon(iconUrl);
		}
        watchpointPanel = new ClassTreePane(this);
    }


    //------------------------------------------------------------------------
    protected void focusTextArea()
    {
     	super.requestFocus();
    }

    public void requestFocus()
    {
    	super.requestFocus();

        if (System.getProperty("java.version").compareTo("1.4") >= 0)
        {
			Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			if (focusOwner == null || focusOwner != this)
			{
		        SwingUtilities.invokeLater(new Runnable()
			    {
	    	    	public void run()
	        	    {
	            	    focusTextArea();
	            	}
		   	    });
			}
		}
    }

	public JTabbedPane getTabbedPane()
	{
		return this.tabbedPane;
	}

	public void setTabbedPane(JTabbedPane tabbedPane)
	{
		this.tabbedPane = tabbedPane;
	}

    public JSplitPane getSplitPane()
    {
        return this.splitPane;
    }

    public void setSplitPane(JSplitPane splitPane)
    {
       this.splitPane = splitPane;
    }

    public JScrollPane getScrollPane()
    {
        return this.scrollPane;
    }

    public void setScrollPane(JScrollPane scrollPane)
    {
       this.scrollPane = scrollPane;
    }

    public JList getLogList()
    {
         return this.logList;
    }

	public void setLogList(JList list)
	{
		this.logList = list;
		this.logScrollPane = (JScrollPane)list.getParent().getParent();
	}

	protected String getLogPrefix()
	{
		return logPrefix;
	}

	protected void setLogPrefix(String logPrefix)
	{
		this.logPrefix = logPrefix;
	}

    protected boolean isSuspendUpdates()
    {
        return this.suspendUpdates;
    }

    protected void setSuspendUpdates(boolean suspendUpdates)
    {
        this.suspendUpdates = suspendUpdates;
    }

	protected void showError(String message)
	{
		editorPanel.showStatusMessage(message);
	}


    //------------------------------------------------------------------------
    public void showDebugTabbedPane(boolean value)
    {
        clearGroupSelection();

        setSuspendUpdates(false);

		if (!value)
		{
            if (watchpointPanel.getParent() instanceof JComponent)
            {
                ((JComponent)watchpointPanel.getParent()).removeAll();
            }
            getSplitPane().setOrientation(JSplitPane.VERTICAL_SPLIT);
	        getSplitPane().setResizeWeight(1.0);
	        getSplitPane().setDividerLocation(1024*4);
	        getSplitPane().setLastDividerLocation(1024*4);
	        getSplitPane().setBottomComponent(logScrollPane);
            requestFocus();
        }
        else
        {
            JTabbedPane tabbedPane = new JTabbedPane();
            tabbedPane.setPreferredSize(new Dimension(0, 0));
            tabbedPane.setMinimumSize(new Dimension(0, 0));
            tabbedPane.insertTab("Methods", null, new ParseTreePane(this, false), null, 0);
            tabbedPane.insertTab("Watchpoint", null, watchpointPanel, null, 1);
            tabbedPane.setSelectedIndex(0);

            getSplitPane().setBottomComponent(tabbedPane);
    		getSplitPane().setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    		getSplitPane().setResizeWeight(1.0);

    		int location = (editorPanel.getWidth() * 78) / 100;

    		getSplitPane().setDividerLocation(location);
    		getSplitPane().setLastDividerLocation(location);
        }
    }

    public synchronized int addWatchpoint(String className)
    {
        int index = watchpoints.indexOf(className);
        if (index >= 0)
        {
            return index;
        }
        // Add node to the tree
        //--------------------------------------------------------------------
        watchpointPanel.createNode(className);

        // Add node to the watchpoints
        //--------------------------------------------------------------------
        int result = watchpoints.size();
        watchpoints.add(className);
        watchpointValues.add(Boolean.FALSE);

		// Restore previous state
		//--------------------------------------------------------------------
        int i = oldWatchpoints.indexOf(className);
        if (i < 0)
        {
            return result;
        }
        Boolean value = (Boolean)oldWatchpointValues.get(i);
	    oldWatchpoints.remove(i);
	    oldWatchpointValues.remove(i);
        setWatchpoint(className, value.booleanValue());

		if (value.booleanValue())
		{
			firePropertyChange("SetWatchpoint", "", className);
		}
		return result;
    }

    public synchronized void setWatchpoint(String className, boolean value)
    {
        int index = addWatchpoint(className);
        if (index != -1)
        {
			watchpointValues.set(index, new Boolean(value));
        }
        watchpointPanel.setChecked(className, value);
    }

	public synchronized void notifyWatchpoint(String className, boolean value)
	{
		CodeDocument doc = (CodeDocument)getDocument();

		int index = watchpoints.indexOf(className);
		if (index >= 0)
		{
			watchpointValues.set(index, new Boolean(value));
			doc.fileTracker.recordWatchpoint(className, value);

			if (value)
			{
				firePropertyChange("SetWatchpoint", "", className);
			}
			else
			{
				firePropertyChange("ResetWatchpoint", "", className);
			}
		}
	}

    public synchronized void setDebuggerCurrentLine(int line)
    {
        IdeEdtPane tmpEdtPane = debuggerPane;
        debuggerPane = this;
        debuggerLine = line;
        caretUpdate(null);
        setUpdatedImage();

        if (tmpEdtPane != null)
        {
            tmpEdtPane.setUpdatedImage();
        }
    }

	public synchronized void resetDebuggerCurrentLine()
	{
		setUpdatedImage();
		if (debuggerPane == this)
		{
			debuggerPane = null;
			debuggerLine = -1;
		}
	}

    protected synchronized int getDebuggerLine()
    {
        if (debuggerPane != this)
        {
            return -1;
        }
        else
        {
            return debuggerLine;
        }
    }

    //------------------------------------------------------------------------
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
		Graphics2D g2d = (Graphics2D) graphics;
		int pageHeight = (int)pageFormat.getImageableHeight();
		int paperHeight = (int)pageFormat.getHeight();
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2d.setColor(Color.black);
		Font font = new Font(getFont().getFontName(), Font.PLAIN, 8);
		g2d.setFont(font);

		int lineHeight = getFontMetrics(font).getHeight();
		FontRenderContext fontRenderContext = g2d.getFontRenderContext();
		int charWidth = (int)g2d.getFont().getMaxCharBounds(fontRenderContext).getWidth();

		String lineSting = "";

		int paintY = lineHeight;
		int drawY  = lineHeight; // Starting position

		int headerHeight = getHeaderHeight(g2d);

		int pageLines = (pageHeight - headerHeight - lineHeight) / lineHeight; // Lines per page
		int lineIndex  = pageLines * pageIndex;

		// Try to print lines beyond last line
		//--------------------------------------------------------------------
		if (lineIndex >= getLineCount())
		{
			return NO_SUCH_PAGE;
		}

		// Draw header
		//--------------------------------------------------------------------
		int totalPages = getLineCount() / pageLines;

		if ((getLineCount() % pageLines) != 0)
		{
			totalPages += 1;
		}
		printHeader(g2d, pageFormat, pageIndex, totalPages);

		// Start below the header
		//--------------------------------------------------------------------
		paintY += headerHeight;


		// Draw page lines
		//--------------------------------------------------------------------
		for (int i = 0; i < pageLines; i++)
		{
			paintY += lineHeight;
			try
			{
				lineSting = getText(getLineStartOffset(lineIndex), getLineEndOffset(lineIndex) - getLineStartOffset(lineIndex) - 1);
			}
			catch (Exception e){ // Bad line index
				e.printStackTrace();
			}
			g2d.drawString(lineSting, 0, paintY);
			drawY += lineHeight;
			lineIndex++;
			if (lineIndex >= getLineCount())
			{
				break;
			}
		}
		return PAGE_EXISTS;
	}

	protected int getHeaderHeight(Graphics2D g2d)
	{
		Font oldFont = g2d.getFont();
		Font headerFont = new Font("Serif", Font.PLAIN, 12);
		g2d.setFont(headerFont);
		FontRenderContext fontRenderContext = g2d.getFontRenderContext();
		Rectangle2D maxCharBounds = g2d.getFont().getMaxCharBounds(fontRenderContext);
		g2d.setFont(oldFont);
		int headerHeight = (int)maxCharBounds.getHeight();
		return headerHeight + (headerHeight / 2); // Header font height + 50%
	}

	public void printHeader(Graphics2D g2d, PageFormat pageFormat, int pageIndex, int totalPages)
	{
		int printWidth = (int)pageFormat.getImageableWidth();
		Font oldFont = g2d.getFont();
		Font font = new Font("Serif", Font.PLAIN, 12);
		g2d.setFont(font);
		FontRenderContext fontRenderContext = g2d.getFontRenderContext();
		int lineHeight = (int)g2d.getFont().getMaxCharBounds(fontRenderContext).getHeight();

	 	// Draw file name
		//--------------------------------------------------------------------
		String file = getFileName();
		if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
		{
			int slashPos = file.lastIndexOf("/");
		    if (slashPos == -1)
		    {
			     slashPos = file.lastIndexOf("\\");
		        if (slashPos == -1)
		        {
		          	slashPos = file.lastIndexOf(":");
	            }
	        }
			file = file.substring(slashPos + 1);
		}
		g2d.drawString("File:  " + file, 0, lineHeight);

		// Draw page number
		//--------------------------------------------------------------------
		int pos = lineHeight;
		String pageNumber = "Page: " + (pageIndex + 1) + " of " + totalPages;
		int numberWidth = getFontMetrics(font).stringWidth(pageNumber);
		g2d.drawString(pageNumber, printWidth - (numberWidth + 4), pos);

		// Draw delimiter line
		//--------------------------------------------------------------------
		pos += (lineHeight / 2);
		g2d.drawLine(0, pos, printWidth, pos);
		g2d.setFont(oldFont);
	}

    // PropertyChange
    //------------------------------------------------------------------------
    public final void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        if (changeSupport != null)
        {
            changeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    public final synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (changeSupport == null)
        {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public final synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (changeSupport != null)
        {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        Object source = event.getSource();
        String className = source.getClass().getName();

        String propertyName = event.getPropertyName();
        if (!(source instanceof IdeProperties))
        {
            return;
        }

        if (propertyName.equals("TabSize"))
        {
            setTabSize(properties.getInt(propertyName));
        }
        else if (propertyName.equals("BackgroundColor"))
        {
            setBackground(properties.getColor(propertyName));
        }
        else if (propertyName.equals("SelectionColor"))
        {
            setSelectionColor(properties.getColor(propertyName));
            repaint();
        }
        else if (propertyName.equals("CurrentLineColor"))
        {
            currentLineColor = properties.getColor(propertyName);
            setCurrentLineHighlightPainter(false);
            setCurrentLineHighlightPainter(!this.highlightMode.equals("No"));
            caretUpdate(null);
            gotoPosition(getCaretPosition());
            repaint();
        }
        else if (propertyName.equals("DebuggerCurrentLineColor"))
        {
       		debuggerLineColor = properties.getColor(propertyName);
       		setCurrentLineHighlightPainter(false);
       		setCurrentLineHighlightPainter(!this.highlightMode.equals("No"));
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
       		repaint();
        }
        else if (propertyName.equals("LinesGroupColor"))
        {
            this.linesGroupColor = properties.getColor(propertyName);
            caretUpdate(null);
            gotoPosition(getCaretPosition());
            repaint();
        }
		else if (propertyName.equals("ProtectedLineColor"))
		{
			protectedLineColor = properties.getColor(propertyName);
			repaint();
		}
        else if (propertyName.equals("InsertModeCaretThickness"))
        {
			insertCaretThickness = properties.getInt(propertyName);
   			insertMode = true;
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
        }
        else if (propertyName.equals("ReplaceModeCaretThickness"))
        {
			replaceCaretThickness = properties.getInt(propertyName);
   			insertMode = false;
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
	    }
        else if (propertyName.equals("InsertModeCaretColor"))
        {
			insertCaretColor = properties.getColor(propertyName);
	        setCaretColor(insertCaretColor);
   			insertMode = true;
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
        }
        else if (propertyName.equals("ReplaceModeCaretColor"))
        {
			replaceCaretColor = properties.getColor(propertyName);
   			insertMode = false;
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
		}
        else if (propertyName.equals("EmbeddedBraceColor"))
        {
			braceColor = properties.getColor(propertyName);
   			insertMode = true;
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
       		repaint();
		}
        else if (propertyName.equals("CurrentLineHighlighted"))
        {
            setCurrentLineHighlightPainter(false);
            highlightMode = properties.getString(propertyName);
            setCurrentLineHighlightPainter(!highlightMode.equals("No"));
			caretUpdate(null);
			gotoPosition(getCaretPosition());
        }
        else if (propertyName.equals("LineNumbering"))
        {
        	int pos = getCaretPosition();
			lineNumbering = properties.getBoolean(propertyName);
			setFont();
			caretUpdate(null);
			gotoPosition(pos);
        }
        else if (propertyName.equals("EnabledProtectedLine"))
        {
        	protectedLinesEnabled = properties.getBoolean(propertyName);
        	repaint();
        }
		else if (propertyName.equals("FillReplaceModeCaret"))
		{
			fillReplaceCaret = properties.getBoolean(propertyName);
   			insertMode = false;
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
        }
		else if (propertyName.equals("TextEditorFontName"))
		{
			setFont();
	    }
		else if (propertyName.equals("TextEditorFontSize"))
		{
			setFont();
	    }
        else if (propertyName.equals("BlinkRateCaret"))
        {
            blinkRate = properties.getInt(propertyName);
    		getCaret().setBlinkRate(blinkRate);
       		caretUpdate(null);
       		gotoPosition(getCaretPosition());
		}
		else if (propertyName.equals("ScrollMode"))
		{
			setScrollMode();
		}
    }

    protected void setReplacing(boolean value)
    {
        replacing = value;
    }

	public int getExecutable(int line)
	{
  		CodeDocument doc = (CodeDocument)getDocument();
		return doc.getErrorLine(line);
	}

    public void setExecutable(int line, int executableLine)
    {
		setSuspendUpdates(true);
   		CodeDocument doc = (CodeDocument)getDocument();
		doc.setErrorLine(line, executableLine);
		if (executableLine != -1)
		{
			if (doc.isFolded(line))
			{
				fireBreakpointChange(line, true);
			}
		}
    }

	public boolean isHasBreakpoint(int line)
	{
	    CodeDocument doc = (CodeDocument)getDocument();
		return doc.isFolded(line);
	}

    public void setHasBreakpoint(int line, boolean flag)
    {
   		CodeDocument doc = (CodeDocument)getDocument();
		doc.setFolded(line, flag);
    }

	public synchronized long getSrcLastModified()
	{
   		CodeDocument doc = (CodeDocument)getDocument();
		return doc.timestamp;
	}

	private void fireBreakpointChange(int line, boolean fold)
	{
		Integer i1 = new Integer(getExecutable(line));
		Integer i2 = new Integer(line);

		if (fold)
		{
			firePropertyChange("SetBreakpoint", i1, i2);
		}
		else
		{
			firePropertyChange("ResetBreakpoint", i1, i2);
		}
	}

    public synchronized void setSrcLastModified(long timestamp)
    {
   		CodeDocument doc = (CodeDocument)getDocument();
		doc.timestamp = timestamp;
    }

    public IdeEdtPane getMasterEdtPane()
    {
   		CodeDocument doc = (CodeDocument)getDocument();
		return doc.editor;
    }

    public void setClone(boolean value)
    {
   		this.cloneFlag = value;
    }

    public boolean isClone()
    {
   		return this.cloneFlag;
    }

    public void setScrollMode ()
    {
	    JViewport viewport = (JViewport) getParent();
		if (viewport == null)
		{
			return;
		}
		String scrollMode = properties.getString("ScrollMode");

		if (scrollMode.equals("Simple"))
		{
		    viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		}
		else if (scrollMode.equals("Blit"))
        {
		    viewport.setScrollMode(JViewport.BLIT_SCROLL_MODE);
        }
		else
		{
		    viewport.setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
		}
    }

    //------------------------------------------------------------------------
    public final void actionPerformed(ActionEvent event)
    {
        Object	source = event.getSource();
        String	command = "";

        if (source instanceof JMenuItem)
        {
            command = ((JMenuItem)source).getActionCommand();
        }
        else if (source instanceof JButton)
        {
            command = ((JButton)source).getActionCommand();
        }
        else
        {
            return;
        }

		if (command.equals("Cut"))
		{
		   	cut();
		   	return;
		}
		else if (command.equals("Copy"))
		{
		   	copy();
		   	return;
		}
		else if (command.equals("Paste"))
		{
		    paste();
		    return;
		}
		else if (command.equals("NextLineMark"))
		{
		   	nextLineMark();
		   	return;
		}
		else if (command.equals("PreviousLineMark"))
		{
		   	previousLineMark();
		   	return;
		}
		else if (command.equals("ToggleLineMark"))
		{
		   	toggleLineMark();
		   	return;
		}
		else if (command.equals("ClearLineMarks"))
		{
		   	clearLineMarks();
		   	return;
		}
		else if (command.equals("NextCompilerLineMark"))
		{
		   	nextCompilerLineMark();
		   	return;
		}
		else if (command.equals("PreviousCompilerLineMark"))
		{
		   	previousCompilerLineMark();
		   	return;
		}
		else if (command.equals("ClearCompilerLineMarks"))
		{
		   	clearCompilerLineMarks();
		   	return;
		}
        else if(command.equals("SelectedLinesGroup"))
        {
            selectLinesGroup();
            return;
        }
		else if (command.equals("CopySelectedLinesGroup"))
		{
			copyLinesGroup();
			return;
		}
		else if (command.equals("MoveSelectedLinesGroup"))
		{
			moveLinesGroup();
			return;
		}
        else if (command.equals("DeleteSelectedLinesGroup"))
        {
			deleteLinesGroup();
        	return;
        }
		else if (command.equals("ShiftRightSelectedLinesGroup"))
		{
			shiftRightLinesGroup();
			return;
		}
		else if (command.equals("ShiftLeftSelectedLinesGroup"))
		{
			shiftLeftLinesGroup();
			return;
		}
		else if (command.equals("UnSelectedLinesGroup"))
		{
			clearGroupSelection();
			return;
		}
		else if (command.equals("UppercaseSelectedWords"))
		{
		    uppercaseSelection();
		    return;
		}
		else if (command.equals("LowercaseSelectedWords"))
		{
		    lowercaseSelection();
		    return;
		}
		CodeDocument fileDocument = (CodeDocument)getDocument();
		int id = event.getID();
		int modifiers = event.getModifiers();
		ActionEvent newEvent = new ActionEvent(this, id, command, modifiers);

		if (command.equals("Undo"))
		{
			CodeDocument.styler.undoAction.actionPerformed(newEvent);
		    return;
		}
		else if (command.equals("Redo"))
		{
			CodeDocument.styler.redoAction.actionPerformed(newEvent);
		    return;
		}

        Action action = this.getActionMap().get(command);

        if (action != null)
        {
		    action.actionPerformed(newEvent);
        }
    }

    //------------------------------------------------------------------------
    protected void selectLinesGroup()
    {
		int caretLine = getCaretLine();

		try
		{
			if (groupStart == groupEnd)
			{
				groupStart = getLineStartOffset(caretLine);
				groupEnd   = getLineEndOffset(caretLine);
			}
			else
			{
				int newLinePos = getLineStartOffset(caretLine);

				if (newLinePos < groupStart)
				{
					groupStart = newLinePos;
			    }
				else
				{
					groupEnd = getLineEndOffset(caretLine);
				}
			}
	        getHighlighter().changeHighlight(linesGroupHighlight, groupStart, groupEnd);
		}
		catch (Exception e){ // BadLocationException
			e.printStackTrace();
		}
    }

   	protected void copyLinesGroup()
   	{
	    if (groupStart == groupEnd)
	    {
	        return;
	    }
	    try
	    {
	       	int caretLine = getCaretLine();

	  	   	if (caretLine != getLineCount()-1)
	  	   	{
			    caretLine += 1; // Copy to next line
	   	    }

	  	   	int newLinePos = getLineStartOffset(caretLine);

	       	String lines = getDocument().getText(groupStart, groupEnd - groupStart);

	   	    getDocument().insertString(newLinePos, lines, null);
			groupStart = newLinePos;
			groupEnd   = groupStart + lines.length();

	        getHighlighter().changeHighlight(linesGroupHighlight, groupStart, groupEnd);
	    }
	    catch (Exception e){ // BadLocationException
			e.printStackTrace();
	    }
    }

   	protected void moveLinesGroup()
   	{
	    if (groupStart == groupEnd)
	    {
	        return;
	    }

		int newLinePos = 0;

		try
		{
			int caretLine = getCaretLine();
	  	   	if (caretLine != getLineCount()-1)
	  	   	{
			    caretLine += 1; // Move to next line
	   	    }

	   	    // Move inside selected block not allowed !!!
	   	    //-----------------------------------------------------------------
			newLinePos = getLineStartOffset(caretLine);
			if (newLinePos >= groupStart && newLinePos <= groupEnd)
			{
				getToolkit().beep();
			    return;
			}
	    }
	    catch (Exception e){ // BadLocationException
			e.printStackTrace();
	    }

	    CodeDocument document = (CodeDocument)getDocument();
	    document.beginCompoundEdit();

	    try
	    {
	        String lines = getDocument().getText(groupStart, groupEnd - groupStart);
	        getHighlighter().changeHighlight(linesGroupHighlight, 0, 0);
	        document.remove(groupStart, groupEnd - groupStart);
	        if (newLinePos > groupStart)
	        {
		        newLinePos -= (groupEnd - groupStart);
	        }
			document.insertString(newLinePos, lines, null);
			groupStart = newLinePos;
			groupEnd   = groupStart + lines.length();
	        getHighlighter().changeHighlight(linesGroupHighlight, groupStart, groupEnd);
		}
		catch (Exception e){ // BadLocationException
			e.printStackTrace();
		}
	    document.endCompoundEdit();
    }

    protected void deleteLinesGroup()
    {
        if (groupStart == groupEnd)
        {
           return;
        }
        try
        {
		    getDocument().remove(groupStart, groupEnd - groupStart);
            clearGroupSelection();
        }
        catch (Exception e){ // BadLocationException
            e.printStackTrace();
        }
    }

    protected void shiftRightLinesGroup()
    {
		if (groupStart != groupEnd)
		{
		    CodeDocument document = (CodeDocument)getDocument();
		    document.beginCompoundEdit();

			try
			{
	   	        int startLine = getLineOfOffset(groupStart);
				int endLine   = getLineOfOffset(groupEnd);

			    while (startLine < endLine)
			    {
					document.insertString(getLineStartOffset(startLine++), " ", null);
			    }
		        getHighlighter().changeHighlight(linesGroupHighlight, groupStart, groupEnd);
			}
			catch (Exception e){ // BadLocationException
				e.printStackTrace();
			}
		    document.endCompoundEdit();
        }

    	if (getSelectionStart() != getSelectionEnd())
    	{
		    CodeDocument document = (CodeDocument)getDocument();
		    document.beginCompoundEdit();

			try
			{
	   	        int startLine = getLineOfOffset(getSelectionStart());
				int endLine   = getLineOfOffset(getSelectionEnd());

			    while (startLine <= endLine)
			    {
					document.insertString(getLineStartOffset(startLine++), " ", null);
			    }
			}
			catch (Exception e){ // BadLocationException
				e.printStackTrace();
			}
		    document.endCompoundEdit();
		}
    }

    protected void shiftLeftLinesGroup()
    {
        if (groupStart != groupEnd)
        {
       	    CodeDocument document = (CodeDocument)getDocument();
		    document.beginCompoundEdit();

            try
            {

			    String ch;
	   	        int startLine = getLineOfOffset(groupStart);
				int endLine   = getLineOfOffset(groupEnd);

			    int lineStartOffset;

			    while (startLine < endLine)
			    {
			    	lineStartOffset = getLineStartOffset(startLine++);
			    	ch = document.getText(lineStartOffset, 1);
				    if (ch.equals(" ") || ch.equals("\t"))
				    {
					    document.remove(lineStartOffset, 1);
				    }
			    }
		        getHighlighter().changeHighlight(linesGroupHighlight, groupStart, groupEnd);
	    	}
	        catch (Exception e){ // BadLocationException
		        e.printStackTrace();
	        }
		    document.endCompoundEdit();
	    }

	    if (getSelectionStart() != getSelectionEnd())
	    {
	    	CodeDocument document = (CodeDocument)getDocument();
		    document.beginCompoundEdit();
		   	try
		   	{
			    String ch;
	   	        int startLine = getLineOfOffset(getSelectionStart());
				int endLine   = getLineOfOffset(getSelectionEnd());

			    int lineStartOffset;

			    while (startLine <= endLine)
			    {
			    	lineStartOffset = getLineStartOffset(startLine++);
			    	ch = document.getText(lineStartOffset, 1);
				    if (ch.equals(" ") || ch.equals("\t"))
				    {
					    document.remove(lineStartOffset, 1);
				    }
			    }
	    	}
	        catch (Exception e){ // BadLocationException
		        e.printStackTrace();
	        }
	    	document.endCompoundEdit();
	    }
    }

    protected void clearGroupSelection()
    {
		groupStart = groupEnd = 0;
		try
		{
	        getHighlighter().changeHighlight(linesGroupHighlight, 0, 0);
		}
		catch (Exception e){ // BadLocationException
			e.printStackTrace();
		}
    }

   	protected void uppercaseSelection()
   	{
	    if (getSelectionStart() != getSelectionEnd())
	    {
	        CodeDocument document = (CodeDocument)getDocument();
	        document.beginCompoundEdit();
	        try
	        {
	            String text = document.getText(getSelectionStart(), getSelectionEnd()-getSelectionStart());

	            text = text.toUpperCase();

				super.replaceSelection(text);
	        }
	        catch (Exception e)
	        {
				e.printStackTrace();
	        }
	        document.endCompoundEdit();
	    }
    }

   	protected void lowercaseSelection()
   	{
	    if (getSelectionStart() != getSelectionEnd())
	    {
	        CodeDocument document = (CodeDocument)getDocument();
	        document.beginCompoundEdit();
	        try
	        {
	            String text = document.getText(getSelectionStart(), getSelectionEnd()-getSelectionStart());

	            text = text.toLowerCase();

				super.replaceSelection(text);
	        }
	        catch (Exception e)
	        {
				e.printStackTrace();
	        }
	        document.endCompoundEdit();
	    }
    }

    protected void scrollLogToLine(int lineNumber)
    {
 		String errMsg;

		String className = getLogPrefix();
		ListModel model  = getLogList().getModel();

		for (int i = 0; i < model.getSize(); i++)
		{
			errMsg = model.getElementAt(i).toString();
			try
			{
				int nextLineNumber = -1;

				if (errMsg.startsWith(className))
				{
					StringTokenizer stk = new StringTokenizer(errMsg.substring(className.length() + 1), ":");

					if (stk.countTokens() > 0)
					{
						nextLineNumber = new Integer(stk.nextToken()).intValue();
					}
				}
				else
				{
					StringTokenizer stk = new StringTokenizer(errMsg, " ");
					if (stk.countTokens() > 0)
					{
						errMsg = stk.nextToken();

						if (errMsg.length() > 1 && errMsg.charAt(errMsg.length() - 1) == '.')
						{
							nextLineNumber = new Integer(errMsg.substring(0, errMsg.length() - 1)).intValue();
						}
					}
				}
				if (nextLineNumber == lineNumber)
				{
					getLogList().setSelectedIndex(i);
					Point p = getLogList().indexToLocation(i);

			        int w = getLogList().getParent().getWidth();
			        int h = getLogList().getParent().getHeight();
					getLogList().scrollRectToVisible(new Rectangle(p.x, p.y, w, h));
					break;
				}
			}
			catch (Exception e){
			}
	  	}
    }

    //------------------------------------------------------------------------
    public void nextLineMark()
    {
    	CodeDocument doc = (CodeDocument)getDocument();

		int line = getCaretLine() + 1;
    	try
    	{
			while (line < getLineCount() && doc.isMarked(line) == false)
			{
				line++;
	    	}

			if (line >= getLineCount())
			{
				Toolkit.getDefaultToolkit().beep();
				return;
		    }
		    gotoLine(line);
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }

    public void previousLineMark()
    {
    	CodeDocument doc = (CodeDocument)getDocument();

		int line = getCaretLine() - 1;
    	try
    	{
			while (line >= 0 && doc.isMarked(line) == false)
			{
				line--;
	    	}

			if (line < 0)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
		    }
		    gotoLine(line);
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }

    public void toggleLineMark()
    {
    	CodeDocument doc = (CodeDocument)getDocument();

    	try
		{
			int line = getCaretLine();
	        doc.setMarked(line, !doc.isMarked(line));
	        repaint();
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }

    public void clearLineMarks()
    {
    	CodeDocument doc = (CodeDocument)getDocument();

    	try
		{
			for (int i = 0; i < getLineCount(); i++)
			{
		        doc.setMarked(i, false);
			}
		    repaint();
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }

    //------------------------------------------------------------------------
    public void nextCompilerLineMark()
    {
    	CodeDocument doc = (CodeDocument)getDocument();

		int line = getCaretLine() + 1;
    	try
    	{
			while (line < getLineCount() && doc.isError(line) == false)
			{
				line++;
	    	}

			if (line >= getLineCount())
			{
				Toolkit.getDefaultToolkit().beep();
				return;
		    }
		    gotoLine(line);
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }

    public void previousCompilerLineMark()
    {
    	CodeDocument doc = (CodeDocument)getDocument();

		int line = getCaretLine() - 1;
    	try
    	{
			while (line >= 0 && doc.isError(line) == false)
			{
				line--;
	    	}

			if (line < 0)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
		    }
		    gotoLine(line);
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }

   	public void clearDebuggerLineMarks()
   	{
        if (debuggerPane == this)
        {
            debuggerPane = null;
        }
        oldWatchpoints = watchpoints;
        oldWatchpointValues = watchpointValues;
		watchpoints = new Vector();
    	watchpointValues = new Vector();
    	watchpointPanel.reset();
    	CodeDocument doc = (CodeDocument)getDocument();
    	try
		{
			for (int i = 0; i < getLineCount(); i++)
			{
		        doc.setErrorLine(i, -1);
			}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
   	}

   	public void clearCompilerLineMarks()
   	{
    	CodeDocument doc = (CodeDocument)getDocument();
    	try
		{
			for (int i = 0; i < getLineCount(); i++)
			{
		        doc.setError(i, false);
			}
			getLogList().setModel(new DefaultListModel());

		    // Hide Log area
		    //-----------------------------------------------------------------
		    Insets insets = splitPane.getInsets();
		    int bottom = insets != null ? insets.bottom : 0;
		    int right  = insets != null ? insets.right : 0;

			if (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT)
		    {
			   splitPane.setDividerLocation(splitPane.getHeight() - bottom);
		    }
		    else
		    {
			   splitPane.setDividerLocation(splitPane.getWidth() - right);
		    }
		    repaint();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    //------------------------------------------------------------------------
    public void setUndoRedo()
    {
	    CodeDocument doc = (CodeDocument)getDocument();
		editorPanel.setUndoEnabled(doc.undoManager.canUndo());
		editorPanel.setRedoEnabled(doc.undoManager.canRedo());
    }

    public int getUpdatedCount()
    {
    	CodeDocument doc = (CodeDocument)getDocument();
    	return doc.updatedCount;
    }

    public void setUpdatedCount(int value)
    {
    	CodeDocument doc = (CodeDocument)getDocument();
    	if (value == 0)
    	{
    		doc.updatedCount = 0;
    	}
    	else
    	{
    		doc.updatedCount += value;
    	}
		if (doc.loading)
		{
		    return;
		}
        setUndoRedo();
	   	if (getUpdatedCount() < 2)
	   	{
	   	  	setUpdatedImage();
	   	}
    }

    public void setUpdatedImage()
    {
        IdeEdtPane editor = getMasterEdtPane();
    	int tabPosition = editorPanel.indexOfEditor(editor);
    	if (tabPosition == -1)
    	{
    		return;
    	}

		if (getDebuggerLine() != -1)
		{
		    tabbedPane.setIconAt(tabPosition, bulletGreenIcon);
	    }
	    else if (getUpdatedCount() == 0)
	    {
		    tabbedPane.setIconAt(tabPosition, null);
	    }
	    else
	    {
		    tabbedPane.setIconAt(tabPosition, bulletRedIcon);
	    }
    }

    //------------------------------------------------------------------------
    public String getPackage()
    {
        return getPackage(false);
    }

    public String getPackage(boolean showErr)
    {
        String source = "";
        String strPackage = "";

		try
		{
		    source = getDocument().getText(0, getDocument().getLength());
		}
		catch (Exception e){
	        e.printStackTrace();
			return "";
		}

		// Pre-parse
		//--------------------------------------------------------------------
		SourceStructureParser parser = new SourceStructureParser(getDocument());

		Segment2 rootNode = parser.parseSource(source, false);

        if (rootNode.hasError() && showErr)
        {
           this.gotoPosition(rootNode.getPosition());

		   int errorCode  = rootNode.getErrorCode();
		   int lineNumber = rootNode.getLineNumber();
		   String srcName = getFileName();

		   Frame frame = JOptionPane.getFrameForComponent(this);

		   Toolkit.getDefaultToolkit().beep();
		   JOptionPane.showMessageDialog(frame,
		   							 		   "Parsing ERROR(" + errorCode + ") at line " + lineNumber +
		   									" , Token \"" + rootNode.getLabel() + "\"" +
		   									"\nSee at line " + parser.getErrorLine() +
		   									"\nFilename : " + srcName,
		   								   	   "Visual Must - Parser.",
		   								   	   JOptionPane.WARNING_MESSAGE);

           return null;
        }

        int packagePos = parser.getPackageOffset();

        if (packagePos == -1)
        {
            return "";
        }

        int offset = packagePos + "package".length();
        String token = "";

		while (true)
		{
			try
			{
			    token = getDocument().getText(offset++, 1);
			}
			catch (Exception e){
			    return "";
			}

			if (token.equals(";") || token.equals("\n"))
			{
			    break;
		    }
	        strPackage += token;
		}
		return strPackage.trim();
    }

    public void setPackage(String packageName)
    {
        String source = "";
        String token = "";

		try
		{
		    source = getDocument().getText(0, getDocument().getLength());
		}
		catch (Exception e){
	        e.printStackTrace();
			return;
		}

		// Pre-parse
		//--------------------------------------------------------------------
		SourceStructureParser parser = new SourceStructureParser(getDocument());

		Segment2 rootNode = parser.parseSource(source, false);

        if (rootNode.hasError()) // Cancel parse
        {
            return;
        }
        int packagePos = parser.getPackageOffset();

        if (packagePos == -1 && packageName.length() == 0)
        {
            return;
        }

        // Remove old package
        //--------------------------------------------------------------------
        if (packagePos != -1)
        {
	        int offset = packagePos + "package".length();

			while (true)
			{
				try
				{
				    token = getDocument().getText(offset++, 1);
				}
				catch (Exception e){
				    break;
				}

				if (token.equals(";"))
				{
				    break;
			    }
     		}
	        try
	        {
				getDocument().remove(packagePos, offset - packagePos);
		        if (packageName.length() != 0)
		        {
			        String newPackage = "package " + packageName + ";";
			        getDocument().insertString(packagePos, newPackage, null);
		        }
		    }
		    catch (Exception e){
		        e.printStackTrace();
		    }
			return;
        }

        // Insert new package if defined
        //--------------------------------------------------------------------
        try
        {
	        if (packageName.length() != 0)
	        {
		        String newPackage = "package " + packageName + ";";
		        getDocument().insertString(0, newPackage, null);
	        }
	    }
	    catch (Exception e){
	        e.printStackTrace();
	    }
    }

    //------------------------------------------------------------------------
    public StringBuffer loadFile(String fileName)
    {
		CodeDocument doc = (CodeDocument)getDocument();

        StringBuffer buffer = new StringBuffer(0);
        setFileName(fileName);
        this.editorPanel.setFrameTitleSuffix(getTitleFileName());

        editorPanel.recordRecentFile(fileName);

        File file = new File(fileName);

        if (!file.exists())
        {
            this.setSrcLastModified(System.currentTimeMillis());
			doc.beginLoad();
            buffer.append("\n");
            setText("\n");
			doc.loadFile();
            setVisible(true);
            editorPanel.attachEditorView(this);
            SwingUtilities.invokeLater(new GotoPositionTask(0));
            return buffer;
        }

        editorPanel.getEditorComponent(this).setCursor(IdeEdtPane.waitCursor);
        editorPanel.setEditorTitle(this, fileName);

        doc.setAsynchronousLoadPriority(-1);
    	this.setVisible(false);
		doc.beginLoad();
        this.setText("");
        updateStatusLine();
	    try
	    {
		    if (file.canWrite())
		    {
		       	this.setEditable(true);
		    }
		    else
		    {
		    	this.setEditable(false);
		    }
		    this.setSrcLastModified(file.lastModified());
		    int fileSize = (int)file.length();
		    BufferedReader input = new BufferedReader(new FileReader(file), Math.max(fileSize, 1));
		    String line;

		    this.editorPanel.setProgressMode((fileSize+1)*2, "Loading ... ");

		    buffer.ensureCapacity(fileSize);
		    try
		    {
		        while ((line = input.readLine()) != null)
		        {
		            buffer.append(line);
		            buffer.append("\n");
		        }
		    }
		    finally
		    {
		        input.close();
		    }
			editorPanel.setProgress(buffer.length());

	        while (buffer.length() > 1)
	        {
	            if (Character.isWhitespace(buffer.charAt(buffer.length()-1)))
	            {
	            	buffer.deleteCharAt(buffer.length()-1);
	            }
	            else
	            {
	                break;
	            }
	        }
	        buffer.append("\n\n\n"); // A little gap at the end

	        setText(buffer.toString());
	    }
		catch(Exception e)
        {
             System.out.println("----------- LOAD SRC EXCEPTION -----------");
             e.printStackTrace(System.out);
             this.setEditable(false); // Keep incomplete text from being saved over the file
             showError("Unable to load file: " + fileName);
        }

		int gotoOffset = doc.loadFile();

        editorPanel.attachEditorView(this);
        setUpdatedImage();
        editorPanel.startProgress(0);
        // Restore source position
        if (gotoOffset == -1)
        {
       	    gotoOffset = 0;
        }
		if (editorPanel.isDebugging())
        {
            this.showDebugTabbedPane(true);
            this.gotoPosition(gotoOffset);
        }
        else
        {
         	this.gotoPosition(gotoOffset);
        }
        SwingUtilities.invokeLater(new VisibilityTask(true));
        editorPanel.getEditorComponent(this).setCursor(IdeEdtPane.defaultCursor);
        editorPanel.getEditorComponent(this).invalidate();
        editorPanel.getEditorComponent(this).validate();
		if (!isEditable())
        {
		    JOptionPane.showMessageDialog(this, "This file is ReadOnly : \n" + getFileName(), "Visual Must Editor - Open file", JOptionPane.INFORMATION_MESSAGE);
		}
		// Notify listeners that the source was loaded
		firePropertyChange("SourceLoaded", this, getFileName());
        return buffer;
    }

    public void asyncLoadFile(String fileName)
    {
        setFileName(fileName);

		SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new LoadFileThread(IdeEdtPane.this, IdeEdtPane.this.getFileName());
            }
        });
    }

    //------------------------------------------------------------------------
    public int closeFile()
    {
        int saved = 0;
        clearCompilerLineMarks();
        if (this.isClone()) // Slave IdeEdtPane
        {
            return getDocument().getLength();
        }

        firePropertyChange("SourceUnloaded", "", this.getFileName());
        resetDebuggerCurrentLine();

 		CodeDocument doc = (CodeDocument)getDocument();

        if (getUpdatedCount() != 0)
        {
            // ---  Always master editor  ----

            Frame frame = Frame.getFrames()[0];
            int result = JOptionPane.showConfirmDialog(frame, getFileName() + "\n" +
    												 		"Contains unsaved changes!\n" +
    												 		"Do you want to save this file before closing?",
                                                     "Visual Must - Close file",
                                                     JOptionPane.YES_NO_CANCEL_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE);

            if (result == JOptionPane.YES_OPTION)
            {
                saved = saveFile(false);
                if (getUpdatedCount() != 0) // Not saved, keep the edits
                {
                    JOptionPane.showMessageDialog(frame, "Unable to save file:\n" + getFileName(), "Visual Must - Close file", JOptionPane.ERROR_MESSAGE);
                    return -1;
                }
            }
            else if (result == JOptionPane.NO_OPTION)
            {
                doc.fileTracker.resetRecovery(); // Discard changes
            }
            else  // Cancel closing
            {
                return -1;
            }
        }
		doc.fileTracker.close();
    	editorPanel.setEditorTitle(this, "");

        setText("");
        doc.clearHistory();
        doc.setUpdatedCount(0);
        setFileName(null);
        setVisible(false);
        return saved;
    }


    protected final boolean copyFile(String sourceName, String targetName)
    {
        try
        {
            File sourceFile = new File(sourceName);

            if (!sourceFile.exists())
            {
				return false;
            }
            long timeStamp    = sourceFile.lastModified();
	    	File targetFile   = new File(targetName);
		    FileInputStream iStream   = new FileInputStream(sourceFile);
		    int  sourceFileLength     = (int)sourceFile.length();
	        BufferedInputStream bIStream = new BufferedInputStream(iStream, Math.max(sourceFileLength, 1));
		    byte buf[] = new byte[sourceFileLength];
		    try
		    {
    		    bIStream.read(buf);
		    }
		    finally
		    {
    		    bIStream.close();
		    }

	        FileOutputStream oStream = new FileOutputStream(targetFile);
		    BufferedOutputStream bOStream = new BufferedOutputStream(oStream, Math.max(sourceFileLength, 1));
		    try
		    {
		        bOStream.write(buf);
		    }
		    finally
		    {
		        bOStream.close();
		    }

		    // Set another file timestamp
		    //------------------------------------------------------------
		    targetFile.setLastModified(timeStamp);
        }
        catch (Exception e){
			return false;
        }
		return true;
    }

    protected final void backupFile(String sourceName)
    {
	    try
	    {
	    	File sourceFile = new File(sourceName);
		   	if (sourceFile.exists() == false)
		   	{
		      	return;
		   	}
		   	String backups = properties.getString("BackupsDirectory");
		   	int maxBackups = properties.getInt("BackupsMaxPerFile");

		   	if (maxBackups == 0)
		   	{
		       	return;
		    }
		   	long sourceTimestamp = sourceFile.lastModified();
	        int pos = sourceName.lastIndexOf("/");
	        if (pos == -1)
	        {
	          	pos = sourceName.lastIndexOf("\\");
	          	if (pos == -1)
	          	{
	            	pos = sourceName.lastIndexOf(":");
	            }
	        }
		   	String userDirectory = sourceName.substring(0, pos);
		   	String appBackupDirectory = userDirectory + '/' + backups;
		   	new File(appBackupDirectory).mkdir();
		   	String fullBackupFilePath = appBackupDirectory + '/' + sourceName.substring(pos + 1);
		   	String firstBackupFile;
		   	for (int i = maxBackups - 1; i > 0; i--)
		   	{
		        firstBackupFile = fullBackupFilePath + "." + (i - 1);
		        String lastBackupFile = fullBackupFilePath + "." + i;
		        File source = new File(firstBackupFile);
		        File target = new File(lastBackupFile);
		        if (target.exists())
		        {
		           target.delete();
		        }
		        source.renameTo(target);
		   	}
   			copyFile(sourceName, fullBackupFilePath + "." + 0);
   			copyFile(fullBackupFilePath + ".rcv", fullBackupFilePath + "." + 0 + ".rcv");
	    }
	    catch (Exception e){ // SecurityException
	        e.printStackTrace();
	    }
    }

    protected final int saveFile(boolean saveAs)
    {
    	String fileName = this.getMasterEdtPane().getFileName();
   		CodeDocument doc = (CodeDocument)getDocument();

        try
        {
            String content = this.getText();
            final int contentLength = content.length();

            if (saveAs || getUpdatedCount() != 0)
            {
		        this.backupFile(fileName);

			    this.setSrcLastModified(0L);
				File file = new File(fileName);
				FileOutputStream fileStream = new FileOutputStream(file);
				BufferedOutputStream bufferedOutputStream =  new BufferedOutputStream(fileStream, Math.max(contentLength, 1));

				PrintStream printStream = new PrintStream(bufferedOutputStream, false); // Disable auto flush
				printStream.println(content);
				printStream.close();
	  		    this.setSrcLastModified(file.lastModified());
            }
			doc.fileTracker.saveSnapshot(this, this.getSrcLastModified());
       	    setUpdatedCount(0);
    	    return contentLength;
        }
	    catch (Exception e)
	    {
            e.printStackTrace();
            return 0;
		}
    }

    //------------------------------------------------------------------------
    protected final void saveToBackup(String fileName)
    {
        try
        {
	        File file = new File(fileName);
			FileOutputStream fileStream = new FileOutputStream(file);
	        String content = this.getText();
	        final int contentLength = content.length();
			BufferedOutputStream bufferedOutputStream =  new BufferedOutputStream(fileStream, Math.max(contentLength, 1));

			PrintStream printStream = new PrintStream(bufferedOutputStream, false); // Disable auto flush
			printStream.println(content);
			printStream.close();

			int pos = fileName.lastIndexOf("/");
		    if (pos == -1)
		    {
		       	pos = fileName.lastIndexOf("\\");
		        if (pos == -1)
		        {
		          	pos = fileName.lastIndexOf(":");
	            }
	        }
			String backups = properties.getString("BackupsDirectory");
			String userDirectory = fileName.substring(0, pos);
			String appBackupDirectory = userDirectory + '/' + backups;
			new File(appBackupDirectory).mkdir();
			String backupFileName = appBackupDirectory + '/' + fileName.substring(pos + 1);
 			File candidate = new File(backupFileName + ".rcv");
    		if (candidate.exists())
    		{
    			candidate.delete();
    		}
        }
        catch (Exception e){
        }
    }

    //------------------------------------------------------------------------
    public EditorPanel getEditorPanel()
    {
        return editorPanel;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return this.fileName;
    }

	public String getTitleFileName()
	{
		if (!isClone())
		{
			return this.fileName;
		}
		else
		{
			return "Instance of: " + this.fileName;
		}
	}

    public void setProgressBarValue(int value)
    {
		editorPanel.setProgress(value);
    }

   	public int getProgressBarValue()
    {
       	return editorPanel.getProgress();
    }

    //------------------------------------------------------------------------
    public void updateUI()
    {
		super.updateUI();

        if (editorPanel == null)
        {
            return;
        }
  	  	SwingUtilities.updateComponentTreeUI(this.logScrollPane);
        SwingUtilities.updateComponentTreeUI(this.watchpointPanel);

		setCurrentLineHighlightPainter(false);
		setCurrentLineHighlightPainter(!this.highlightMode.equals("No"));
		setLinesGroupHighlightPainter();
		setBraceHighlightPainter();

   	    setDocumentActions();
        caretUpdate(null);
    }

    public void setReadOnlyline(int startLine, int endLine, boolean readOnly)
    {
    	if (!(getDocument() instanceof CodeDocument))
    	{
    		return;
    	}
   		CodeDocument doc = (CodeDocument)getDocument();
   		if (endLine == -1)
   		{
   			endLine = doc.getLength();
    	}
    	try
    	{
    		Element rootElement = doc.getDefaultRootElement();
	    	int start = rootElement.getElementIndex(startLine + 1);
	    	int end   = rootElement.getElementIndex(endLine - 1);
	    	for (int i = start; i <= end; i++)
			{
		        doc.setReadOnly(i, readOnly);
	    	}
    	}
    	catch (Exception e){
    	}
    }

    //------------------------------------------------------------------------
    public void setLinesGroupHighlightPainter()
    {
	    try
	    {
	    	if (linesGroupHighlight != null)
	    	{
	        	getHighlighter().removeHighlight(linesGroupHighlight);
	    	}
			LinesGroupHighlightPainter painter = new LinesGroupHighlightPainter();
			linesGroupHighlight = getHighlighter().addHighlight(0, 0, painter);
	    }
		catch (Exception e){
	        e.printStackTrace();
	    }
    }

    //------------------------------------------------------------------------
    public void setBraceHighlightPainter()
    {
	    try
	    {
	    	if (braceHighlight != null)
	    	{
	        	getHighlighter().removeHighlight(braceHighlight);
	    	}
			BraceHighlightPainter painter = new BraceHighlightPainter();
			braceHighlight = getHighlighter().addHighlight(0, 0, painter);
	    }
		catch (Exception e){
	        e.printStackTrace();
	    }
    }

    //------------------------------------------------------------------------
   	public void setDocumentActions()
   	{
        if (getDocument() instanceof CodeDocument)
        {
		    ((CodeDocument)getDocument()).applyStyles();
        }
    }

    public void setFont()
    {
		String fontName = properties.getString("TextEditorFontName");
		int    fontSize = properties.getInt("TextEditorFontSize");

	    setFont(new Font(fontName, Font.PLAIN, fontSize));
    }

	public void setFont(Font font)
	{
		try
		{
			int caretLine = getCaretLine();
			FontMetrics fm = getFontMetrics(font);
			String sampleGutter = "99999";

			this.gutterWidth = this.gutterBase;
			this.lineHeight = fm.getHeight();
			this.maxAscent  = fm.getMaxAscent();

			this.lineNumberWidth = fm.stringWidth(sampleGutter) + 4;

			if (lineNumbering)
			{
				this.gutterWidth += this.lineNumberWidth;
			}
			setMargin(new Insets(0, gutterWidth, 0, 0));
			super.setFont(font);
			if (getLogList() != null)
			{
				getLogList().setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));
			}
			gotoLine(caretLine);
		}
		catch (Exception e){
    	}
	}

    //------------------------------------------------------------------------
    public EditorKit createDefaultEditorKit()
    {
        return new CodeEditorKit(this);
    }

    //------------------------------------------------------------------------
    public Document createDefaultDocument()
    {
        return new CodeDocument(this);
    }

    //------------------------------------------------------------------------
    public void setDocument(Document document)
    {
    	super.setDocument(document);
    }

    //------------------------------------------------------------------------
    public static String getTime()
    {
        long cur = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd  HH:mm:ss");    // MMM -> Sep
        String result = simpleDateFormat.format(new Date(cur)) + " ";
        return result;
    }

    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
    {
        Adjustable source = adjustmentEvent.getAdjustable();
        if (source.getOrientation() == Adjustable.VERTICAL)
        {
			int lHeight = getFontMetrics(getFont()).getHeight();
			int lvPage = getVisibleRect().height / lHeight;
			int value = source.getValue();
			value /= lHeight;
			value *= lHeight;
			source.setValue(value);
			source.setUnitIncrement(lHeight);
			source.setBlockIncrement((lHeight / 2) * lvPage);
        }
    }

	public void setText(String text)
	{
		super.setText(text);
		updateStatusLine();

		if (!isEditable())
        {
			setReadOnlyline(0, -1, true);
		}
		else // Clean read only mode status
   	 	{
   	 		editorPanel.messageLabel.setText("");
   	 		editorPanel.messageLabel.setForeground(java.awt.Color.black);
   	 	}
   	 	repaint();
 	}

	public int getCaretLine()
	{
		try
		{
			return getLineOfOffset(getCaretPosition());
	    }
		catch (Exception ex)
		{
			return 0;
		}
	}

	public int getCaretLineOffset()
		throws BadLocationException
    {
		int offset = getCaretPosition();
	    return (offset - getLineStartOffset(getLineOfOffset(offset)));
    }

	public void setCaretAt(int offset)
    	throws BadLocationException
    {
		SwingUtilities.invokeLater(new CaretMoveTask(offset));
    }

	public void setCaretLine(int line)
    	throws BadLocationException
    {
		SwingUtilities.invokeLater(new CaretMoveTask(getLineStartOffset(line)));
    }

    //------------------------------------------------------------------------
	public int getTokenIndex(int pos)
	{
	    CodeDocument doc = (CodeDocument)this.getDocument();
	    doc.editHandler.scan(pos);
    	return doc.editHandler.getTokenIndex();
    }
	public int getTokenLength(int pos)
	{
	    CodeDocument doc = (CodeDocument)this.getDocument();
	    doc.editHandler.scan(pos);
    	return doc.editHandler.getTokenLength();
    }
    //------------------------------------------------------------------------
	public void gotoPosition(int offset)
	{
    	try
    	{
	        int line = getDocument().getDefaultRootElement().getElementIndex(offset);
	        gotoLine(line, offset - getLineStartOffset(line));
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}

	public void gotoLine(int line)
	{
		gotoLine(line, 0);
	}

	public void gotoLine(int line, int typedOffset)
	{
    	try
    	{
	        int offset = typedOffset + getLineStartOffset(line);

	        Rectangle rect = modelToView(offset);

    	    if (rect != null)
	        {
				getCaret().setVisible(false);
	            Rectangle visibleRect = getVisibleRect();
	            rect.y -= (visibleRect.height / 2);
	            rect.height = visibleRect.height;
				scrollRectToVisible(rect);
	            setCaretPosition(offset);
				getCaret().setSelectionVisible(true);
				getCaret().setVisible(true);
				if (editorPanel.getSelectedEditor() == this)
				{
			        SwingUtilities.invokeLater(new Runnable()
				    {
	    		    	public void run()
		        	    {
		            	    requestFocus();
						}
					});
				}
	        }
    	}
    	catch (BadLocationException e)
    	{
    		Toolkit.getDefaultToolkit().beep();
    	}
	}

	public void setTabSize(int tabSize)
	{
	    Document doc = getDocument();

	    if (doc != null)
	    {
	        int oldTabsize = getTabSize();
	        doc.putProperty("tabSize", new Integer(tabSize));
	        firePropertyChange("tabSize", oldTabsize, tabSize);
	    }
	}

	public int getTabSize()
	{
		return properties.getInt("TabSize");
	}

	public int getLineOfOffset(int offset)
		throws BadLocationException
	{
	    Document doc = getDocument();

	    if (offset < 0)
	    {
	        throw new BadLocationException("Can't translate offset to line", -1);
	    }
	    else if (offset > doc.getLength())
	    {
	        throw new BadLocationException("Can't translate offset to line", doc.getLength() + 1);
	    }
	    else
	    {
	        Element map = getDocument().getDefaultRootElement();
	        return map.getElementIndex(offset);
	    }
	}

	public void selectLine(int line)
		throws BadLocationException
	{
	    if (line < 0)
	    {
	        line = 0;
	    }
	    if (line >= getLineCount())
	    {
	        line = getLineCount() - 1;
	    }
		select(getLineStartOffset(line), getLineEndOffset(line));
	}

	public void selectLines(int startLine, int endLine)
		throws BadLocationException
	{
	    int last = getLineCount() - 1;

	    if (last < 0)
	    {
	        return;
	    }
	    if (startLine < 0)
	    {
	        startLine = 0;
	    }
	    if (startLine > last)
	    {
	        startLine = last;
	    }
	    if (endLine < 0)
	    {
	        endLine = 0;
	    }
	    if (endLine > last)
	    {
	        endLine = last;
	    }
	    if (startLine > endLine)
	    {
	        startLine = endLine;
	    }
	    select(getLineStartOffset(startLine), getLineStartOffset(endLine));
	}

	public int getLineCount()
	{
		if (getDocument() instanceof CodeDocument)
		{
			return ((CodeDocument)getDocument()).getLineCount();
		}
		else
		{
			return 0;
		}
	}

	public int getLineStartOffset(int line)
		throws BadLocationException
	{
	    Element map = getDocument().getDefaultRootElement();

	    if (line < 0)
	    {
	        throw new BadLocationException("Negative line", -1);
	    }
	    else if (line >= map.getElementCount())
	    {
	        throw new BadLocationException("No such line", getDocument().getLength() + 1);
	    }
	    else
	    {
	        Element lineElement = map.getElement(line);
	        return lineElement.getStartOffset();
	    }
	}

	public int getLineEndOffset(int line)
		throws BadLocationException
	{
	    Element map = getDocument().getDefaultRootElement();

	    if (line < 0)
	    {
	        throw new BadLocationException("Negative line", -1);
	    }
	    else if (line >= map.getElementCount())
	    {
	        throw new BadLocationException("No such line", getDocument().getLength() + 1);
	    }
	    else
	    {
	        Element lineElement = map.getElement(line);
	        return lineElement.getEndOffset();
	    }
	}

	private boolean isDelimiter(char ch)
	{
		switch (ch)
		{
			case ' ':
			case '\n':
			case '\t':
			case '_':
			case '\f':
			case '\r':
			case '\u000B':
			case '\u001C':
			case '\u001D':
			case '\u001E':
			case '\u001F':
			case '(':
				return true;
			default :
				return false;
		}
	}

    //------------------------------------------------------------------------
    protected final void replaceWord(String oldWord, String newWord)
    {
		if (newWord == null || newWord.length() == 0)
		{
            return;
        }
		if (oldWord == null || oldWord.length() == 0)
		{
        	return;
        }
        if (oldWord.equals(newWord))
        {
            return;
        }
        String after = " ";
        String before  = " ";
		int caretLine = getCaretLine();

        int firstPos = 0;
        int lastPos = 0;
        int i = 0;
	    int oldWordLength = oldWord.length();
        int newTextLength = newWord.length();
	    CodeDocument doc = (CodeDocument)getDocument();
		doc.beginCompoundEdit();
	   	lastPos   = doc.getLength();
		while (i + oldWordLength < lastPos)
		{
			firstPos = findForward(false, i, lastPos, oldWord, false);
			if (firstPos != -1)
			{
				before = " ";
				after = " ";
				if (firstPos != 0)
				{
					try
					{
						before = doc.getText(firstPos-1, 1);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				if (firstPos + oldWordLength + 1 < lastPos)
				{
					try
					{
						after = doc.getText(firstPos + oldWordLength, 1);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				boolean result = isDelimiter(after.charAt(0));

				if (Character.isWhitespace(before.charAt(0)))
				{
					if (after.charAt(0) != '_')
					{
						result = false;
					}
				}
				else
				{
					if (before.charAt(0) != '_')
					{
						result = false;
					}
				}
				if (result)
		        {
				    try
				    {
						replacing = true;
						doc.remove(firstPos, oldWordLength);
						doc.insertString(firstPos, newWord, null);
						replacing = false;
				    }
				    catch (Exception en)
				    {
				        en.printStackTrace();
				    }
					i = firstPos + newTextLength;
					lastPos = lastPos + newTextLength - oldWordLength;
				}
				else
				{
					i = firstPos + oldWordLength;
				}
			}
			else
			{
				break;
			}
		}
		doc.endCompoundEdit();
		gotoLine(caretLine);
    }

    //------------------------------------------------------------------------
    protected final int findFromStart()
    {
	    setCursor(IdeEdtPane.waitCursor);
        int result = 0;
        CodeDocument doc = (CodeDocument)this.getDocument();
	    boolean ignoreCase    = this.properties.getBoolean("FindIgnoreCase");
  	    int startPos          = 0;
	    int endPos            = getDocument().getDefaultRootElement().getElement(getLineCount() - 1).getEndOffset();
	    String findString     = this.properties.getString("FindString.01");

        result = markAllMatches(ignoreCase, startPos, endPos, findString);
        repaint();
	    setCursor(IdeEdtPane.defaultCursor);
        return result;
    }

    protected final int replaceAll()
    {
        CodeDocument doc = (CodeDocument)this.getDocument();
		doc.beginCompoundEdit();

	    setCursor(IdeEdtPane.waitCursor);
	    boolean ignoreCase   = this.properties.getBoolean("FindIgnoreCase");
  	    int startPos         = 0;
	    int endPos           = getDocument().getDefaultRootElement().getElement(getLineCount() - 1).getEndOffset();
	    String findString    = this.properties.getString("FindString.01");
	    String replaceString = this.properties.getString("ReplaceString.01");
	    if (replaceString == null)
        {
    	    setCursor(IdeEdtPane.defaultCursor);
            doc.endCompoundEdit();
       	    return 0;
        }
	    int findStringLength = findString.length();
	    int replaceTextLength = replaceString.length();
        int retval = 0;
        int pos = 0;
   		while (pos != -1)
   		{
	        pos = findForward(ignoreCase, startPos, endPos, findString, false);
	        if (pos != -1)
	        {
			    try
			    {
					doc.remove(pos, findStringLength);
					doc.insertString(pos, replaceString, null);
			    }
			    catch (Exception e){
			        e.printStackTrace();
			    }
				startPos = pos + replaceTextLength;
				endPos += replaceTextLength - findStringLength;
			    retval++;
	        }
    	}
    	setCursor(IdeEdtPane.defaultCursor);
        doc.endCompoundEdit();
		return retval;
    }

    protected final int findFromCaret()
    {
		boolean ignoreCase   = this.properties.getBoolean("FindIgnoreCase");

		boolean searchBackward = this.properties.getBoolean("FindSearchBackward");
		String  findString   = this.properties.getString("FindString.01");
  	    int startPos = 0;
	    int endPos   = 0;

	    if (!searchBackward)
  	    {
			startPos = this.getCaretPosition();
	    	endPos = getDocument().getDefaultRootElement().getElement(getLineCount() - 1).getEndOffset();
  	    }
  	    else
  	    {
	    	startPos = 0;
 			endPos = this.getCaretPosition();
   	    }

        int result = 0;

	    if (!searchBackward)
	    {
	        result = findForward(ignoreCase, startPos, endPos, findString, true);
	    }
        else
	    {
	        result = findBackward(ignoreCase, startPos, endPos, findString, true);
        }
        return result;
    }

    protected final int replaceSelected(boolean findNext)
    {
		boolean searchBackward = this.properties.getBoolean("FindSearchBackward");
	    String  replaceString  = this.properties.getString("ReplaceString.01");
	    if (replaceString == null)
        {
       	    return -1;
        }

  	    if (getSelectionStart() != getSelectionEnd())
  	    {
            CodeDocument doc = (CodeDocument)this.getDocument();
			doc.beginCompoundEdit();
			int caretPosition = getCaretPosition();
			super.replaceSelection(replaceString);
			if (searchBackward)
			{
			    setCaretPosition(caretPosition);
			}
            doc.endCompoundEdit();
            if (findNext)
			{
			    return findFromCaret();
			}
  	    }
  	    return 0;
    }

   	protected final int markAllMatches(boolean ignoreCase, int startPos, int endPos, String findString)
   	{
        int retval = 0;

		if (findString == null || findString.length() == 0)
		{
        	return retval;
	    }

		if (endPos - startPos < findString.length())
		{
        	return retval;
        }

        Element rootElement = getDocument().getDefaultRootElement();

        Segment searchStrip = new Segment();

        try
        {
			getDocument().getText(startPos, endPos - startPos, searchStrip);
        }
        catch (Exception e){ // BadLocationException
            e.printStackTrace();
            return 0;
        }
		CodeDocument doc = (CodeDocument)getDocument();
		int stripStart = searchStrip.offset; // The array may hold the text at another offset
		while (true)
	    {
	        int index;
	        if (ignoreCase)
	        {
	            index = ignoreCaseIndexOf(searchStrip, findString);
            }
	        else
	        {
	            index = indexOf(searchStrip, findString);
	        }
	        if (index == -1)
	        {
	        	return retval;
	        }
	        searchStrip.count -= index + findString.length();
			int pos = index + searchStrip.offset; // Position in the segment array
			doc.setMarked(rootElement.getElementIndex(startPos + pos - stripStart), true);
			searchStrip.offset = pos + findString.length();
			retval++;
		}
   	}

    protected final int findFromDocumentStart(boolean ignoreCase, String findString)
    {
		int startPos = getDocument().getDefaultRootElement().getElement(0).getStartOffset();
		return findFrom(ignoreCase, startPos, findString);
    }

    protected final int findFrom(boolean ignoreCase, int startPos, String findString)
    {
	    int endPos = getDocument().getDefaultRootElement().getElement(getLineCount() - 1).getEndOffset();
        return findForward(ignoreCase, startPos, endPos, findString, true);
    }

    protected final int findFirstFromStart(boolean ignoreCase, String findString)
    {
		int startPos = getDocument().getDefaultRootElement().getElement(0).getStartOffset();
		return findBackwardFrom(ignoreCase, startPos, findString);
    }

    protected final int findBackwardFrom(boolean ignoreCase, int startPos, String findString)
    {
	    int endPos = getDocument().getDefaultRootElement().getElement(getLineCount() - 1).getEndOffset();
        return findBackward(ignoreCase, startPos, endPos, findString, true);
    }

    protected final int findForward(boolean ignoreCase, int startPos, int endPos, String findString, boolean doSelect)
    {
		if (findString == null || findString.length() == 0)
		{
        	return -1;
	    }

		if (endPos - startPos < findString.length())
		{
        	return -1;
        }
        Element rootElement = getDocument().getDefaultRootElement();

        int startLine = rootElement.getElementIndex(startPos);
        Element lineElement = rootElement.getElement(startLine);
        if (lineElement == null)
        {
        	return -1;
        }
        int endLinePos = lineElement.getEndOffset();
		if (endLinePos > endPos)
		{
			endLinePos = endPos;
		}
		while (endLinePos <= endPos)
		{
			if (endLinePos - startPos >= findString.length())
			{
		        int index = -1;
	            Segment searchStrip = new Segment();
			    try
			    {
					getDocument().getText(startPos, endLinePos - startPos, searchStrip);
			    }
			    catch (Exception e)
			    {
			        e.printStackTrace();
					return -1;
			    }
			    if (ignoreCase)
		        {
					index = ignoreCaseIndexOf(searchStrip, findString);
		        }
				else
				{
				    index = indexOf(searchStrip, findString);
				}
		        if (index != -1) // Pos from the line start
				{
			        int pos = index + startPos;
			        if (doSelect)
			        {
						gotoPosition(pos);
						this.setSelectionStart(pos);
						this.setSelectionEnd(pos + findString.length());
			        }
			        return pos;
				}
			}
		    startLine += 1;
	        lineElement = rootElement.getElement(startLine);
	        if (lineElement == null)
	        {
		        return -1;
	        }
			startPos    = lineElement.getStartOffset();
	        endLinePos  = lineElement.getEndOffset();

	        if (endLinePos > endPos)
	        {
				endLinePos = endPos;
			}
		}
        return -1;
    }

    protected final int findBackward(boolean ignoreCase, int startPos, int endPos, String findString, boolean doSelect)
    {
		if (findString == null || findString.length() == 0)
		{
        	return -1;
	    }

		if (endPos - startPos < findString.length())
		{
        	return -1;
        }
        Element rootElement = getDocument().getDefaultRootElement();

        int endLine = rootElement.getElementIndex(endPos);
        Element lineElement = rootElement.getElement(endLine);
        if (lineElement == null)
        {
        	return -1;
        }
        int startLinePos = lineElement.getStartOffset();
		if (startLinePos < startPos)
		{
			startLinePos = startPos;
		}
		while (startLinePos >= startPos)
		{
 			if (endPos - startLinePos >= findString.length())
			{
		        int index = -1;
	            Segment searchStrip = new Segment();
			    try
			    {
			      	getDocument().getText(startLinePos, endPos - startLinePos, searchStrip);
			    }
			    catch (Exception e)
			    {
			        e.printStackTrace();
					return -1;
			    }
			    if (ignoreCase)
		        {
					index = ignoreCaseLastIndexOf(searchStrip, findString);
		        }
				else
				{
				    index = lastIndexOf(searchStrip, findString);
				}
		        if (index != -1) // Pos from the line start
				{
			        int pos = index + startLinePos;
			        if (doSelect)
			        {
						gotoPosition(pos);
						this.setSelectionStart  (pos);
						this.setSelectionEnd    (pos + findString.length());
						this.setCaretPosition   (pos + findString.length());
						this.moveCaretPosition  (pos);  // Select backward
			        }
			        return pos;
				}
			}
		    endLine -= 1;

		    if (endLine < 0)  // Not found
		    {
		        return -1;
		    }
	        lineElement = rootElement.getElement(endLine);
			startLinePos = lineElement.getStartOffset();
	        endPos = lineElement.getEndOffset();

	        if (startLinePos < startPos)
	        {
				startLinePos = startPos;
			}
		}
        return -1;
    }

	public int indexOf(Segment searchStrip, String findString)
	{
		int endSearchPos = searchStrip.count - findString.length();
		if (endSearchPos < 0 || findString.length() == 0)
		{
			return -1;
 		}
		endSearchPos += searchStrip.offset; // Last possible start position

		char[] sourceStrip = searchStrip.array; // No clone
		char[] findPtr = findString.toCharArray();
        char findPtrFirstChar = findPtr[0];

		int pos = 0;
		int i = searchStrip.offset;
		boolean flag;
    	while (true)
		{
			while (i <= endSearchPos)   // Match first char
	   		{
				if (sourceStrip[i] != findPtrFirstChar)
		        {
		   		    i++;
		        }
				else
				{
					break;
				}
		 	}
			if (i > endSearchPos)
			{
				pos = -1;
				break;
			}
			flag = true;
			int endFindPos = i + findString.length();
			int j = i + 1;
			int k = 1;

			while (j < endFindPos)   // Match the remaining chars
	    	{
				if (sourceStrip[j++] != findPtr[k++])
		  		{
					flag = false;
		    	 	break;
		    	}
	   	 	}
   		 	if (flag)
		 	{
				pos = i - searchStrip.offset; // Pos from segment start
			    break;
		 	}
	 		i++;
		}
		return pos;
	}

	public int ignoreCaseIndexOf(Segment searchStrip, String findString)
	{
		int endSearchPos = searchStrip.count - findString.length();
		if (endSearchPos < 0 || findString.length() == 0)
		{
			return -1;
 		}
		endSearchPos += searchStrip.offset; // Last possible start position

		char[] sourceStrip = searchStrip.array; // No clone
		char[] findPtr = findString.toCharArray();
        char findPtrFirstChar = Character.toUpperCase(findPtr[0]);

		int pos = 0;
		int i = searchStrip.offset;
		boolean flag;
    	while (true)
		{
			while (i <= endSearchPos)   // Match first char
	   		{
				if (Character.toUpperCase(sourceStrip[i]) != findPtrFirstChar)
		        {
		   		    i++;
		        }
				else
				{
					break;
				}
		 	}
			if (i > endSearchPos)
			{
				pos = -1;
				break;
			}
			flag = true;
			int endFindPos = i + findString.length();
			int j = i + 1;
			int k = 1;

			while (j < endFindPos)   // Match the remaining chars
	    	{
				if (Character.toUpperCase(sourceStrip[j++]) != Character.toUpperCase(findPtr[k++]))
		  		{
					flag = false;
		    	 	break;
		    	}
	   	 	}
   		 	if (flag)
		 	{
				pos = i - searchStrip.offset; // Pos from segment start
			    break;
		 	}
	 		i++;
		}
		return pos;
	}

	public int lastIndexOf(Segment searchStrip, String findString)
	{
		int endSearchPos = searchStrip.count - findString.length();
		if (endSearchPos < 0 || findString.length() == 0)
		{
			return -1;
 		}

		char[] sourceStrip = searchStrip.array; // No clone
		char[] findPtr = findString.toCharArray();
		int lastFindIndex = findString.length() - 1;
        char findPtrLastChar = findPtr[lastFindIndex];

		int pos = 0;
		int stopPos = searchStrip.offset + findString.length() - 1; // Lowest position of the last char
		int i = searchStrip.offset + searchStrip.count - 1;
		boolean flag;
    	while (true)
		{
			while (i >= stopPos)   // Match last char
	   		{
				if (sourceStrip[i] != findPtrLastChar)
		        {
		   		    i--;
		        }
				else
				{
					break;
				}
		 	}
			if (i < stopPos)
			{
				pos = -1;
				break;
			}
			flag = true;
			int endFindPos = i - findString.length();
			int j = i - 1;
			int k = lastFindIndex - 1;

			while (j > endFindPos)   // Match the remaining chars backward
	    	{
				if (sourceStrip[j--] != findPtr[k--])
		  		{
					flag = false;
		    	 	break;
		    	}
	   	 	}
   		 	if (flag)
		 	{
				pos = endFindPos + 1 - searchStrip.offset; // Pos from segment start
			    break;
		 	}
	 		i--;
		}
		return pos;
	}

	public int ignoreCaseLastIndexOf(Segment searchStrip, String findString)
	{
		int endSearchPos = searchStrip.count - findString.length();
		if (endSearchPos < 0 || findString.length() == 0)
		{
			return -1;
 		}

		char[] sourceStrip = searchStrip.array; // No clone
		char[] findPtr = findString.toCharArray();
		int lastFindIndex = findString.length() - 1;
        char findPtrLastChar = Character.toUpperCase(findPtr[lastFindIndex]);

		int pos = 0;
		int stopPos = searchStrip.offset + findString.length() - 1; // Lowest position of the last char
		int i = searchStrip.offset + searchStrip.count - 1;
		boolean flag;
    	while (true)
		{
			while (i >= stopPos)   // Match last char
	   		{
				if (Character.toUpperCase(sourceStrip[i]) != findPtrLastChar)
		        {
		   		    i--;
		        }
				else
				{
					break;
				}
		 	}
			if (i < stopPos)
			{
				pos = -1;
				break;
			}
			flag = true;
			int endFindPos = i - findString.length();
			int j = i - 1;
			int k = lastFindIndex - 1;

			while (j > endFindPos)   // Match the remaining chars backward
	    	{
				if (Character.toUpperCase(sourceStrip[j--]) != Character.toUpperCase(findPtr[k--]))
		  		{
					flag = false;
		    	 	break;
		    	}
	   	 	}
   		 	if (flag)
		 	{
				pos = endFindPos + 1 - searchStrip.offset; // Pos from segment start
			    break;
		 	}
	 		i--;
		}
		return pos;
	}

    public void replaceSelection(String text)
	{
		if (!insertMode && getSelectionStart() == getSelectionEnd())
		{
            int pos = getCaretPosition();
            Document doc = getDocument();
        	Element map = doc.getDefaultRootElement();
    		Element lineElement = map.getElement(map.getElementIndex(pos));
    		int endLinePos = lineElement.getEndOffset();
    		if (endLinePos - pos <= text.length())
    		{
    			super.replaceSelection(text);
    			return;
    		}
    	    try   // In Replace mode real keystroke replace only one character
    	    {
				CodeDocument crl = (CodeDocument)getDocument();

				crl.beginCompoundEdit();
	    		doc.remove(pos, text.length());
	    		doc.insertString(pos, text, null);
				crl.endCompoundEdit();
     	    }
     	    catch (Exception e){
	 	    	e.printStackTrace();
	     	}
    	    return;
	    }
        super.replaceSelection(text);
    }

    // Mouse
    //------------------------------------------------------------------------
    public final void mouseClicked(MouseEvent event)
    {
        if (event.getClickCount() == 2)
        {
        }
    }

    public final void mousePressed(MouseEvent event)
    {
        Point point = event.getPoint();
        int gutterClickWidth = gutterWidth - gutterBase / 2;
        Rectangle gutterRect = new Rectangle(0, 0, gutterClickWidth, getHeight());
        try
        {
            if (gutterRect.contains(point))
            {
                if (!SwingUtilities.isRightMouseButton(event))
                {
                    int caretLine = getCaretLine();
                    CodeDocument doc = (CodeDocument)getDocument();
                    if (editorPanel.isDebugging())
                    {
                        // Toggle breakpoint
                        boolean hasBreakpoint = !doc.isFolded(caretLine);
                        if (hasBreakpoint && isSuspendUpdates() && getExecutable(caretLine) == -1)
                        {
                            Toolkit.getDefaultToolkit().beep();
                            return;
                        }
                        doc.setFolded(caretLine, hasBreakpoint);
                        doc.fileTracker.recordLineFlag(caretLine, hasBreakpoint);
                        fireBreakpointChange(caretLine, hasBreakpoint);
                    }
                    else
                    {
                        // Toggle line mark
                        boolean marked = !doc.isMarked(caretLine);
                        doc.setMarked(caretLine, marked);
                        doc.fileTracker.recordBreakpoint(caretLine, marked);
                    }
                }
            }
            else if (SwingUtilities.isRightMouseButton(event))
            {
                popupMenu.show(this, event.getX(), event.getY());
            }
        }
        catch (Exception e){
        }
        caretUpdate(null);
    }

    public final void mouseReleased(MouseEvent event)
    {
    }

    public final void mouseEntered(MouseEvent event)
    {
    }

    public final void mouseExited(MouseEvent event)
    {
    }

    public final void mouseDragged(MouseEvent event)
    {
    }

    public final void mouseMoved(MouseEvent event)
    {
        Point point = event.getPoint();
        int gutterClickWidth = gutterWidth - gutterBase / 2;
        if (new Rectangle(0, 0, gutterClickWidth, getHeight()).contains(point))
        {
            setCursor(defaultCursor);
        }
        else
        {
            setCursor(textCursor);
        }
    }

    //------------------------------------------------------------------------
    class EditorPopupMenu extends JPopupMenu implements MenuListener, ActionListener
    {
       	JMenuItem monitorItem;
       	JMenuItem helpItem;

        private final IdeEdtPane editor;

        EditorPopupMenu(IdeEdtPane editor)
        {
            super();
       		this.editor = editor;
       		helpItem = new JMenuItem("Help about selected field");
    		helpItem.setActionCommand("helpAbout");
       		helpItem.addActionListener(this);
    		add(helpItem);

    		monitorItem = new JMenuItem("Add selected expression to Monitor");
    		monitorItem.setActionCommand("addMonitor");
    		monitorItem.addActionListener(this);
    		add(monitorItem);
       	}

        public final void show(Component client, int x, int y)
        {
			boolean isDebugging = editor.editorPanel.isDebugging();
			boolean hasSelection = editor.getSelectionStart() != editor.getSelectionEnd();

			// Help menu
			//----------------------------------------------------------------
			if (hasSelection)
			{
				helpItem.setEnabled(true);
			}
			else
			{
				helpItem.setEnabled(false);
			}
			// Add to monitor menu
			//----------------------------------------------------------------
			if (hasSelection && isDebugging)
			{
				monitorItem.setEnabled(true);
			}
			else
			{
				monitorItem.setEnabled(false);
			}
  			x += IdeOptions.ShowPopupMenuX;
  			y += IdeOptions.ShowPopupMenuY;
        	SwingUtilities.updateComponentTreeUI(this);
			super.show(client, x, y);
        }

        public void menuCanceled(MenuEvent menuEvent)
        {
        }

        public void menuDeselected(MenuEvent menuEvent)
        {
        }

        public void menuSelected(MenuEvent menuEvent)
        {

        }

    	private void showHelp(String location)
    	{
			String pathSeparator = System.getProperty("path.separator");
			StringTokenizer stk = new StringTokenizer(IdeOptions.DocsPath, pathSeparator);
			int helpCount = stk.countTokens();

			String[] helpLocations = new String[helpCount];
			for (int i = 0; i < helpCount; i++)
			{
				helpLocations[i] = stk.nextToken();
				helpLocations[i] = helpLocations[i].replace('\\', '/');
				if (!helpLocations[i].endsWith("/"))
				{
					helpLocations[i] += "/";
				}
			}
    		String helpPath = location.replace('\\', '/');

            for (int i = 0; i < helpCount; i++)
            {
            	String fileLocation = helpLocations[i] + helpPath;

            	File f = new File(fileLocation);
            	if (f.exists())
            	{
		            HelpFrame helpFrame = new HelpFrame(fileLocation);
					helpFrame.show(this);
				    return;
				}
			}
    		editor.showError("Help for '" + location + "' not found.");
    		Toolkit.getDefaultToolkit().beep();
    	}

        public final void actionPerformed(ActionEvent event)
        {
        	Object source = event.getSource();
	   		String command = "";

    	    if (source instanceof JMenuItem)
        	{
          		command = ((JMenuItem)source).getActionCommand();
            }
            if (command.equals("addMonitor"))
   	        {
   	        	try
				{
					String selectedText = editor.getDocument().getText(editor.getSelectionStart(),
																	   editor.getSelectionEnd() - editor.getSelectionStart());

				    editor.editorPanel.firePropertyChange("CommandInterpreter", "", "monitor " + selectedText);
				}
				catch (Exception e){
				}
		        return;
	        }

            if (command.equals("helpAbout"))
   	        {
	    		try
				{
					String help_location = "";
					String selectedText = editor.getDocument().getText(editor.getSelectionStart(),
																	   editor.getSelectionEnd() - editor.getSelectionStart());
		            help_location = (String)editor.editorPanel.allClasses.get(selectedText);
		            if (help_location == null)
		            {
		            	help_location = selectedText.replace('.', '/').replace('\\', '/');
						help_location += ".html";
					}
					StringTokenizer stk = new StringTokenizer(help_location, ";");
		    		while (stk.hasMoreTokens())
		    		{
	                    showHelp(stk.nextToken());
	                }
				}
				catch (Exception e){
				}
		        return;
	        }
	    }
    }

    //------------------------------------------------------------------------
    // Inner Classes
    //------------------------------------------------------------------------
    class CustomCaret extends DefaultCaret
   	{
   	    int caretWidth;
        CustomCaret selfCaret;

        private final IdeEdtPane editor;

   	    public CustomCaret(IdeEdtPane edtPane)
   	    {
            super();
            editor = edtPane;

            caretWidth = 30;
            selfCaret = this;

			setBlinkRate(edtPane.blinkRate);
   	    }

        public void damage(Rectangle rect)
        {
       	    if (rect != null)
            {
                x      = rect.x - 4;
                y      = rect.y;
                width  = caretWidth + 8; // Extra space
                height = rect.height + 1;
                repaint();
            }
        }

   	   	public void paint(Graphics g)
   	   	{
    	    if (!selfCaret.isVisible())
    	    {
        	    return;
            }

			if (System.getProperty("java.version").compareTo("1.4") >= 0)
			{
				Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	    		if (focusOwner == null || focusOwner != editor)
	    		{
		        	return;
	   		    }
	   		}
		    CodeDocument doc = (CodeDocument)editor.getDocument();

        	if (insertMode) // Insert mode
        	{
                //--------------------------------------------------------------------
           		try
            	{
        	  	   	int pos = getDot();
        			Rectangle caretRect = editor.modelToView(pos);

					char ch = editor.getText(pos, 1).charAt(0);
			        caretRect.width  = g.getFontMetrics().charWidth(ch);
			        if (caretRect.width == 0) // Zero-width char, use a default width
			        {
			        	caretRect.width = g.getFontMetrics().charWidth('W');
			        }
					caretWidth = caretRect.width;

		 			g.setColor(insertCaretColor);

					for (int offset = 1; offset < editor.insertCaretThickness; offset++)
					{
					    g.drawLine(caretRect.x + offset, caretRect.y, caretRect.x + offset, caretRect.y + caretRect.height - 1);
    				}
            	}
            	catch (Exception e){ // Text length is ZERO
            	}
            	super.paint(g);
            }
            else // Replace mode caret
            //------------------------------------------------------------
            {
            	try
                {
        	  	   	int pos = getDot();
        			Rectangle caretRect = editor.modelToView(pos);

					char ch = editor.getText(pos, 1).charAt(0);
			        caretRect.width  = g.getFontMetrics().charWidth(ch);
			        if (caretRect.width == 0) // Zero-width char, use a default width
			        {
    			  	  	caretRect.width = g.getFontMetrics().charWidth('W');
			        }
					caretWidth = caretRect.width;

		 			g.setColor(replaceCaretColor);
					if (!fillReplaceCaret)
					{
						for (int offset = 0; offset < editor.replaceCaretThickness; offset++)
						{
						    g.drawRect(caretRect.x + offset, caretRect.y + offset, caretRect.width - offset - offset, caretRect.height - offset - offset);
	    				}
					}
					else
					{
						g.fillRect(caretRect.x, caretRect.y, caretRect.width, caretRect.height);
					}
            	}
            	catch (Exception e){ // Text length is ZERO
			        e.printStackTrace();
            	}
            }
   	    }
   	}

    //------------------------------------------------------------------------
    class CurrentLineHighlightPainter implements Highlighter.HighlightPainter
    {
        public void paint(Graphics g, int p0, int p1, Shape viewBounds, JTextComponent editor)
        {
            if (p0 == p1)
            {
                return;
            }
            FontMetrics fm = g.getFontMetrics();
            Document doc = getDocument();
            Element map = doc.getDefaultRootElement();
        	int indexLine = map.getElementIndex(p0);
        	Rectangle rectLine = viewBounds.getBounds();
            int rectHeight = fm.getHeight();
            int x  = rectLine.x;
            int y  = rectLine.y + (rectHeight * indexLine);
            int width = rectLine.width;

            // Highlight current line in the Editor
            //----------------------------------------------------------------
            if (indexLine != getDebuggerLine())
            {
            	g.setColor(currentLineColor);
            }
            else
            {
            	g.setColor(debuggerLineColor);
            }
            g.fillRect(x, y + 1, width, rectHeight - 2); // 1 pixel for visible cell spaces

			if (highlightMode.equals("3D-Lowered"))
			{
                g.draw3DRect(x, y, width, rectHeight - 1, false);
			}
			else if (highlightMode.equals("3D-Raised"))
			{
                g.draw3DRect(x, y, width, rectHeight - 1, true);
			}
        }
    }

    // LINES Group Highlight painter
    //------------------------------------------------------------------------
    class LinesGroupHighlightPainter implements Highlighter.HighlightPainter
    {
        // p0 - start group
        // p1 - end group
        //--------------------------------------------------------------------
        public void paint(Graphics g, int p0, int p1, Shape viewBounds, JTextComponent editor)
        {
            if (p0 == p1)
            {
                return;
            }
			try
			{
				g.setColor(linesGroupColor);
                Rectangle rect1 = modelToView(p0);
                Rectangle rect2 = modelToView(p1);
                Rectangle bounds = viewBounds.getBounds();

                if (rect1.y == rect2.y)
                {
                    Rectangle r = rect1.union(rect2);
                    g.fillRect(r.x, r.y, r.width, r.height);
                }
                else
                {
                    int firstLineWidth = bounds.x + bounds.width - rect1.x;
                    g.fillRect(rect1.x, rect1.y, firstLineWidth, rect1.height);

                    if ((rect1.y + rect1.height) != rect2.y)
                    {
                        g.fillRect(bounds.x, rect1.y + rect1.height, bounds.width, rect2.y - (rect1.y + rect1.height));
                    }
                    g.fillRect(bounds.x, rect2.y, rect2.x - bounds.x, rect2.height);
                }
			}
			catch (Exception e){ // Paint error
    		}
        }
    }

	// Highlight brace at caret position
    //------------------------------------------------------------------------
    class BraceHighlightPainter implements Highlighter.HighlightPainter
    {
        // p0 - brace position
        //--------------------------------------------------------------------
        public void paint(Graphics g, int p0, int p1, Shape viewBounds, JTextComponent editor)
        {
            if (p0 == p1)
            {
                return;
            }
			try
			{
	            FontMetrics fm = g.getFontMetrics();
	   			Rectangle caretRect = modelToView(p0);

				String source = getText(p0, 1);
				char delim = source.charAt(0);

				caretRect.width  = g.getFontMetrics().charWidth(delim);
				if (caretRect.width == 0) // Zero-width char, use a default width
				{
					caretRect.width = g.getFontMetrics().charWidth('W');
				}
                g.setColor(braceColor);

				for (int offset = 0; offset < 1; offset++)
				{
					g.drawRect(caretRect.x + offset, caretRect.y + offset, caretRect.width - offset - offset - 1, caretRect.height - offset - offset - 1);
				}
			}
			catch (Exception e){
 			}
        }
   	}

	// Loads a file on a background thread
	class LoadFileThread extends Thread
    {
     	String fileName;
        int priority;
        private final IdeEdtPane owner;

        LoadFileThread(IdeEdtPane owner, String fileName)
        {
            super();
            this.owner = owner;
            this.fileName = fileName;
            this.priority = Thread.currentThread().getPriority();
            start();
        }

        public void run()
        {
            Thread.currentThread().setPriority(priority - 1);
            owner.loadFile(fileName);
        }
	}

    //------------------------------------------------------------------------
    class VisibilityTask implements Runnable
    {
        boolean value = false;

        public VisibilityTask(boolean value)
        {
            this.value = value;
        }

        public void run()
        {
            setVisible(value);
            tabbedPane.updateUI();
            caretUpdate(null);
        }
    }

    //------------------------------------------------------------------------
    class GotoPositionTask implements Runnable
    {
  		int offset = 0;

        public GotoPositionTask(int offset)
		{
		    super();
		    this.offset = offset;
        }

        public void run()
        {
            gotoPosition(this.offset);
   	 	}
    }

    //------------------------------------------------------------------------
    class GotoLineTask implements Runnable
    {
  		int line = 0;

        public GotoLineTask(int line)
		{
		    super();
		    this.line = line;
        }

        public void run()
        {
            gotoLine(this.line);
   	 	}
    }

    //------------------------------------------------------------------------
    class CaretMoveTask implements Runnable
    {
    	int offset = 0;
    	JTextComponent component = null;

        public CaretMoveTask(int offset)
        {
            super();
            this.offset = offset;
        }

        public CaretMoveTask(int offset, JTextComponent component)
        {
            super();
            this.offset    = offset;
            this.component = component;
        }

        public void run()
        {
            setCaretPosition(this.offset);

			if (component != null)
			{
				component.getCaret().setSelectionVisible(true);
				component.getCaret().setVisible(true);
				requestFocus();
			}
   	 	}
    }

   	//------------------------------------------------------------------------
    public void updateStatusLine()
    {
   	    if (editorPanel == null)
   	    {
        	return;
        }
		editorPanel.setEditEnabled(getSelectionStart() !=  getSelectionEnd());
        try
        {
        	editorPanel.infoLabel1.setText  ("Line " + (getCaretLine() + 1));
        	editorPanel.infoLabel2.setText("Column " + (getCaretLineOffset() + 1));

			String mode = "Mode ";
			if (insertMode)
			{
			 	mode += "INS";
			}
			else
			{
		     	mode += "OVR";
			}
        	editorPanel.infoLabel3.setText(mode);
        }
        catch (Exception e){
		}
   	}

    public void setErrorline(int lineNumber)
    {
   		CodeDocument crl = (CodeDocument)this.getDocument();
    	crl.setError(lineNumber, true);
    }

    public void setCompilerLine()
    {
   		CodeDocument crl = (CodeDocument)this.getDocument();
    	crl.renumberLines();
    	getLogList().setModel(new DefaultListModel());
    	repaint();
    }

	public void goCompilerLine(int lineNumber)
	{
   		CodeDocument crl = (CodeDocument)this.getDocument();
    	crl.gotoCompilerLine(lineNumber);
	}


    public void caretUpdate(CaretEvent event)
    {
        updateStatusLine();

    	CodeDocument doc = (CodeDocument)getDocument();
        int pos = getCaretPosition();
        Element map = doc.getDefaultRootElement();
        int indexLine = map.getElementIndex(pos);
        Element lineElement = map.getElement(indexLine);
        int startLinePos = lineElement.getStartOffset();
        int endLinePos   = lineElement.getEndOffset();

		if (this.isEditable())
		{
        }
	   	if (doc.isError(indexLine))
	    {
        	this.scrollLogToLine(doc.getCompilerLine(indexLine));
        }
   		try
   		{
			Rectangle v = modelToView(pos);
			if (v != null && !getVisibleRect().contains(v))
			{
				v.y += v.height;
			    scrollRectToVisible(v);
 			}
   		}
   		catch (Exception e){
   			e.printStackTrace();
   		}

    	try
	    {
			boolean repaintNeeded = false;

	        if (currentLineHighlight != null)
	        {
	        	getHighlighter().changeHighlight(currentLineHighlight, startLinePos, endLinePos);
	        }

        	Rectangle rect1  = modelToView(startLinePos);
        	if (rect1 != null)
        	{
				repaint(0, rect1.y, getWidth(), rect1.height);
			}
			else
			{
				repaintNeeded = true;
			}

            // Highlight brace
            //-----------------------------------------------------------------
            String brace = getText(pos, 1);
			if (!brace.equals("{") && !brace.equals("(") && !brace.equals("["))
            {
                if (braceHighlight != null)
                {
	                getHighlighter().changeHighlight(braceHighlight, 0, 0);
                }
            }
			else
			{
				doc.editHandler.scan(pos);
				int braceLength = doc.editHandler.getTokenLength();
				if (braceHighlight == null)
				{
					setBraceHighlightPainter();
				}
				if (braceLength > 1)
				{
	                getHighlighter().changeHighlight(braceHighlight, pos + braceLength - 1, pos + braceLength);
				}
				else
				{
                	getHighlighter().changeHighlight(braceHighlight, 0, 0);
               		if (event != null)
                	{
                    	Toolkit.getDefaultToolkit().beep();
                		showError("End '" + brace + "' error.");
					}
				}
			    Rectangle rect3  = modelToView(pos);
			    if (rect3 != null)
			    {
					repaint(rect3.x, rect3.y, rect3.width, rect3.height);
				}
				else
				{
					repaintNeeded = true;
				}
			}
			if (repaintNeeded)
			{
				repaint();
			}
	    }
		catch (Exception e){
	        e.printStackTrace();
		}
	}

    public void setCurrentLineHighlightPainter(boolean visible)
    {
	    try
	    {
    	    if (visible)
    	    {
    	    	if (currentLineHighlight != null)
    	    	{
    	        	getHighlighter().removeHighlight(currentLineHighlight);
    	    	}
    	    	CurrentLineHighlightPainter lh = new CurrentLineHighlightPainter();
    			currentLineHighlight = getHighlighter().addHighlight(0, 0, lh);
    	    }
    	    else
    	    {
    	    	if (currentLineHighlight != null)
    	    	{
                	getHighlighter().removeHighlight(currentLineHighlight);
    	    	}
     	    	currentLineHighlight = null;
   	    	}
	    }
		catch (Exception e){
	        e.printStackTrace();
	    }
		setLinesGroupHighlightPainter();
    }
}
