/*
 * Provides a Swing editor kit that draws source text with syntax colouring and a left gutter
 * holding line numbers, marker icons and a position pointer. The kit is its own ViewFactory, so
 * every element gets a SyntaxView. That view's drawLine reads the kit's keyword table, style
 * array, font cache and flags on each line it paints. The kit listens to its IdeProperties and
 * responds to changes: it updates flags, reloads styles and repaints, or drops the font cache,
 * which drawLine rebuilds lazily from the current Graphics font. The constructor loads styles and
 * keywords before any view can draw, so drawLine never sees an empty style array.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Editor kit and view factory in one object; it holds the shared highlighting state that every
 * SyntaxView it creates reads while painting.
 */
class CodeEditorKit extends DefaultEditorKit
              implements ViewFactory, PropertyChangeListener {

  /**
   * Own settings object created by the constructor; it supplies every colour, flag and style
   * value, and its change events drive propertyChange.
   */
  IdeProperties properties;

  /**
   * Prefix that marks a token as a block comment; drawLine also prepends it to lines that continue
   * a comment from the line above.
   */
  String commentStart = "/*";

  /**
   * Maps exact, case-sensitive token text to an Integer style index; each load method replaces the
   * whole table rather than adding to it.
   */
  Hashtable keywords;

  /**
   * Style indices into syntaxStyles, also used as the two-digit suffix of the property keys, e.g.
   * KEYWORD 3 reads "SyntaxFont.03" and "SyntaxColor.03".
   */
  final int PLAIN             = 0;
  final int COMMENT           = 1;
  final int LINE_COMMENT      = 2;
  final int KEYWORD           = 3;
  final int PREPROCESSOR      = 4;
  final int TYPE_KEYWORD      = 5;
  final int PUNCTUATION       = 6;
  final int STRING_LITERAL    = 7;
  final int CONSTANT          = 8;
  final int SEPARATOR         = 9;
  final int OPERATOR          = 10;
  final int NUMBER            = 11;
  final int METHOD_CALL       = 12;
  final int CLASS_NAME        = 13;
  final int COMMENT_END       = 14;
  final int MODIFIER          = 15;

  /**
   * One SyntaxStyle per index 0 to 14, filled by loadSyntaxStyles.
   */
  SyntaxStyle syntaxStyles[] = new SyntaxStyle[15];
  /**
   * Lazily built font cache; null means stale. Entries follow Font style bits: 0 plain, 1 bold, 2
   * italic, 3 bold italic, so a style's fontStyle value is used directly as the index.
   */
  Font syntaxFonts[] = null;

  /**
   * Cached copies of property values, refreshed by propertyChange so drawLine need not query the
   * properties for every line.
   */
  Color  protectedLineColor;
  boolean protectedLineEnabled;
  boolean lineNumbering;

  /**
   * Pane repainted after a syntax font or colour setting changes.
   */
  IdeEdtPane editor;

  /**
   * The listener is registered before the initial values are read. Styles and keywords are loaded
   * here, so views created later find a complete table.
   */
  public CodeEditorKit(IdeEdtPane e) {
    super();
    properties = new IdeProperties();
    editor = e;
    properties.addPropertyChangeListener(this);
    protectedLineColor = properties.getColor("ProtectedLineColor");
    protectedLineEnabled =
        properties.getBoolean("EnabledProtectedLine");
    lineNumbering = properties.getBoolean("LineNumbering");
    loadSyntaxStyles();
    loadKeywords();
  }

  /**
   * Acts only on events whose source is an IdeProperties, and reads the new value from this kit's
   * own properties object rather than from the event. Flag and colour changes take effect on the
   * next paint without a repaint being requested here.
   */
  public void propertyChange(PropertyChangeEvent pce) {
    Object obj = pce.getSource();
    String objName = obj.getClass().getName();
    String name = pce.getPropertyName();
    if(obj instanceof IdeProperties)
    {
      if(name.equals("EnabledProtectedLine"))
      {
        protectedLineEnabled = properties.getBoolean(name);
      }
      else if(name.equals("TextEditorFontName"))
      {
        // Dropping the cache makes the next drawLine rebuild all four fonts from the Graphics font
        // then in use; the font size change below works the same way.
        syntaxFonts = null;
      }
      else if(name.equals("TextEditorFontSize"))
      {
        syntaxFonts = null;
      }
      else if(name.equals("ProtectedLineColor"))
      {
        protectedLineColor = properties.getColor(name);
      }
      else if(name.equals("LineNumbering"))
      {
        lineNumbering = properties.getBoolean(name);
      }
      else if(name.startsWith("SyntaxFont."))
      {
        // All 15 styles are reloaded even though only one key changed; the repaint shows the new
        // style at once.
        loadSyntaxStyles();
        editor.repaint();
      }
      else if(name.startsWith("SyntaxColor."))
      {
        loadSyntaxStyles();
        editor.repaint();
      }
    }
  }

  /**
   * Returning the kit itself routes every view request to create.
   */
  public ViewFactory getViewFactory() {
    return this;
  }

  /**
   * Every element gets a SyntaxView; drawLine treats this element's children as the text lines.
   */
  public View create(Element elem) {
    return new SyntaxView(this, elem);
  }

  /**
   * With an empty table no token gets a keyword style, but comments, strings, brackets and numbers
   * are still styled because drawLine tests them by prefix or by parsing.
   */
  protected void clearKeywords()
  {
    keywords = new Hashtable();
  }

  /**
   * Builds the Java table. Each entry is matched against a whole token, so a token such as "==",
   * if the scanner returns it as one token, finds no entry and stays plain.
   */
  protected void loadKeywords()
  {
    // A fresh table drops every entry from the previously loaded language.
    keywords = new Hashtable();

    /*JAVA*/
    /* Preprocessor */    keywords.put("package", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("import", new Integer(PREPROCESSOR));

    /* Type Key */        keywords.put("byte", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("char", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("short", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("int", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("long", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("float", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("double", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("boolean", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("void", new Integer(TYPE_KEYWORD));

    /* Type Key */        keywords.put("class", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("interface", new Integer(TYPE_KEYWORD));

    /* Modifier */        keywords.put("abstract", new Integer(KEYWORD));
    /* Modifier */        keywords.put("final", new Integer(KEYWORD));
    /* Modifier */        keywords.put("private", new Integer(KEYWORD));
    /* Modifier */        keywords.put("protected", new Integer(KEYWORD));
    /* Modifier */        keywords.put("public", new Integer(KEYWORD));
    /* Modifier */        keywords.put("static", new Integer(KEYWORD));
    /* Modifier */        keywords.put("synchronized", new Integer(KEYWORD));
    /* Modifier */        keywords.put("volatile", new Integer(KEYWORD));
    /* Modifier */        keywords.put("transient", new Integer(KEYWORD));

    /* Keyword */         keywords.put("break", new Integer(KEYWORD));
    /* Keyword */         keywords.put("case", new Integer(KEYWORD));
    /* Keyword */         keywords.put("continue", new Integer(KEYWORD));
    /* Keyword */         keywords.put("default", new Integer(KEYWORD));
    /* Keyword */         keywords.put("do", new Integer(KEYWORD));
    /* Keyword */         keywords.put("else", new Integer(KEYWORD));
    /* Keyword */         keywords.put("for", new Integer(KEYWORD));
    /* Keyword */         keywords.put("if", new Integer(KEYWORD));
    /* Keyword */         keywords.put("instanceof", new Integer(KEYWORD));
    /* Keyword */         keywords.put("new", new Integer(KEYWORD));
    /* Keyword */         keywords.put("return", new Integer(KEYWORD));
    /* Keyword */         keywords.put("switch", new Integer(KEYWORD));
    /* Keyword */         keywords.put("while", new Integer(KEYWORD));

    /* Keyword */         keywords.put("throw", new Integer(KEYWORD));
    /* Keyword */         keywords.put("try", new Integer(KEYWORD));
    /* Keyword */         keywords.put("catch", new Integer(KEYWORD));

    /* Keyword */         keywords.put("extends", new Integer(KEYWORD));
    /* Keyword */         keywords.put("finally", new Integer(KEYWORD));
    /* Keyword */         keywords.put("implements", new Integer(KEYWORD));
    /* Keyword */         keywords.put("throws", new Integer(KEYWORD));

    /* Constant */        keywords.put("this", new Integer(CONSTANT));
    /* Constant */        keywords.put("null", new Integer(CONSTANT));
    /* Constant */        keywords.put("super", new Integer(CONSTANT));
    /* Constant */        keywords.put("true", new Integer(CONSTANT));
    /* Constant */        keywords.put("false", new Integer(CONSTANT));

    /* Class */           keywords.put("Object", new Integer(CLASS_NAME));
    /* Class */           keywords.put("System", new Integer(CLASS_NAME));
    /* Class */           keywords.put("String", new Integer(CLASS_NAME));
    /* Class */           keywords.put("StringBuffer", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Boolean", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Byte", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Character", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Short", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Integer", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Long", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Double", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Float", new Integer(CLASS_NAME));

    /* Class */           keywords.put("Exception", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Throwable", new Integer(CLASS_NAME));
    /* Class */           keywords.put("SQLException", new Integer(CLASS_NAME));

    /* Class */           keywords.put("ImageIcon", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Icon", new Integer(CLASS_NAME));
    /* Class */           keywords.put("ClassLoader", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Thread", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Enumeration", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Vector", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Hashtable", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Rectangle", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Point", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Dimension", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Insets", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Color", new Integer(CLASS_NAME));
    /* Class */           keywords.put("Font", new Integer(CLASS_NAME));

    /* Operator */        keywords.put("=", new Integer(OPERATOR));
    /* Operator */        keywords.put("+", new Integer(OPERATOR));
    /* Operator */        keywords.put("-", new Integer(OPERATOR));
    /* Operator */        keywords.put("*", new Integer(OPERATOR));
    /* Operator */        keywords.put("/", new Integer(OPERATOR));
    /* Operator */        keywords.put("!", new Integer(OPERATOR));
    /* Operator */        keywords.put("<", new Integer(OPERATOR));
    /* Operator */        keywords.put(">", new Integer(OPERATOR));
    /* Operator */        keywords.put("&", new Integer(OPERATOR));

    /* Operator */        keywords.put("|", new Integer(OPERATOR));
    /* Operator */        keywords.put("^", new Integer(OPERATOR));

    /* Operator */        keywords.put(".", new Integer(OPERATOR));
    /* Operator */        keywords.put(",", new Integer(OPERATOR));
    /* Operator */        keywords.put(";", new Integer(OPERATOR));

    /* Operator */        keywords.put("%", new Integer(OPERATOR));
    /* Operator */        keywords.put("~", new Integer(OPERATOR));

    /*.end.*/
  }

  /**
   * Builds the C table, replacing the current one. The "#" directives match only if the scanner
   * keeps the '#' in the same token as the word.
   */
  protected void loadCKeywords()
  {
    // Replaces rather than merges, so Java-only words lose their styles.
    keywords = new Hashtable();

    /*C*/
    /* Type Key */        keywords.put("char", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("double", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("enum", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("float", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("int", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("long", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("short", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("signed", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("struct", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("typedef", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("union", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("unsigned", new Integer(TYPE_KEYWORD));
    /* Type Key */        keywords.put("void", new Integer(TYPE_KEYWORD));

    /* Type Key */        keywords.put("class", new Integer(TYPE_KEYWORD));

    /* Modifier */        keywords.put("auto", new Integer(KEYWORD));
    /* Modifier */        keywords.put("const", new Integer(KEYWORD));
    /* Modifier */        keywords.put("extern", new Integer(KEYWORD));
    /* Modifier */        keywords.put("register", new Integer(KEYWORD));
    /* Modifier */        keywords.put("static", new Integer(KEYWORD));

    /* Modifier */        keywords.put("private", new Integer(KEYWORD));
    /* Modifier */        keywords.put("protected", new Integer(KEYWORD));
    /* Modifier */        keywords.put("public", new Integer(KEYWORD));
    /* Modifier */        keywords.put("virtual", new Integer(KEYWORD));
    /* Modifier */        keywords.put("volatile", new Integer(KEYWORD));

    /* Keyword */         keywords.put("break", new Integer(KEYWORD));
    /* Keyword */         keywords.put("case", new Integer(KEYWORD));
    /* Keyword */         keywords.put("continue", new Integer(KEYWORD));
    /* Keyword */         keywords.put("default", new Integer(KEYWORD));
    /* Keyword */         keywords.put("do", new Integer(KEYWORD));
    /* Keyword */         keywords.put("else", new Integer(KEYWORD));
    /* Keyword */         keywords.put("for", new Integer(KEYWORD));
    /* Keyword */         keywords.put("goto", new Integer(KEYWORD));
    /* Keyword */         keywords.put("if", new Integer(KEYWORD));
    /* Keyword */         keywords.put("return", new Integer(KEYWORD));
    /* Keyword */         keywords.put("sizeof", new Integer(KEYWORD));
    /* Keyword */         keywords.put("switch", new Integer(KEYWORD));
    /* Keyword */         keywords.put("while", new Integer(KEYWORD));

    /* Preprocessor */    keywords.put("asm", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("asmlinkage", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("far", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("huge", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("inline", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("near", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("pascal", new Integer(PREPROCESSOR));

    /* Constant */        keywords.put("true", new Integer(CONSTANT));
    /* Constant */        keywords.put("false", new Integer(CONSTANT));
    /* Constant */        keywords.put("NULL", new Integer(CONSTANT));

    /* Preprocessor */    keywords.put("#include", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("#if", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("#else", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("#elseif", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("#ifndef", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("#endif", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("#define", new Integer(PREPROCESSOR));
    /* Preprocessor */    keywords.put("#pragma", new Integer(PREPROCESSOR));

    /* CLASS */           keywords.put("String", new Integer(CLASS_NAME));

    /* OPERATOR */        keywords.put("=", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("+", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("-", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("*", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("/", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("!", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("<", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put(">", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("&", new Integer(OPERATOR));

    /* OPERATOR */        keywords.put("|", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("^", new Integer(OPERATOR));

    /* OPERATOR */        keywords.put(".", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put(",", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put(";", new Integer(OPERATOR));

    /* OPERATOR */        keywords.put("%", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put("~", new Integer(OPERATOR));
    /* OPERATOR */        keywords.put(":", new Integer(OPERATOR));

     /*.end.*/
  }

  /**
   * For each id 0 to 14 it reads a font style and a colour under zero-padded keys, e.g. id 7 reads
   * "SyntaxFont.07" and "SyntaxColor.07". A null colour is allowed, and drawLine then uses the
   * container foreground. The stored int must be 0 to 3, because drawLine indexes syntaxFonts with
   * it.
   */
  public void loadSyntaxStyles()
  {
    int styleID;
    // The "00" pattern pads to two digits, so id 3 becomes "03" and matches the stored key.
    DecimalFormat formatter = new DecimalFormat("00");
    for(styleID = 0; styleID < 15; styleID++)
    {
       String fontKey = new StringBuffer().append("SyntaxFont.")
                            .append(formatter.format(styleID)).toString();
       int fontStyle = properties.getInt(fontKey);
       String colorKey = new StringBuffer().append("SyntaxColor.")
                            .append(formatter.format(styleID)).toString();
       Color lineColor = properties.getColor(colorKey);
       // A new object replaces each slot, so views that read the array see the new values on their
       // next paint.
       SyntaxStyle syntaxStyle = new SyntaxStyle(fontStyle, lineColor);
       syntaxStyles[styleID] = syntaxStyle;
    }
  }

  /**
   * Pairs a syntaxFonts index with a colour; a null colour means draw with the pane's foreground.
   */
  class SyntaxStyle {
    public int fontStyle;
    public Color color;

    public SyntaxStyle(int a, Color p) {
      fontStyle = a;
      color = p;
    }
  }

  /**
   * Line view that paints the gutter and then the tokens of one line. The class is static, so it
   * reaches the kit's tables through an explicit reference instead of an enclosing instance.
   */
  static class SyntaxView extends PlainView {
    /**
     * Reused for every line: getText fills it with the line's characters, and its offset advances
     * as tokens are drawn.
     */
    private Segment segment;

    /**
     * Each icon stays null if its image resource is not found, and every drawing branch in
     * drawLine checks its icon before use.
     */
    ImageIcon squareIcon;
    ImageIcon hereIcon;
    ImageIcon errorIcon;
    ImageIcon executableIcon;
    ImageIcon breakpointIcon;
    ImageIcon deferredBreakpointIcon;
    ImageIcon hereRedIcon;

    /**
     * Fallback text colour when UIManager has no "controlText" entry.
     */
    Color defaultColor;

    private final CodeEditorKit kit;

    /**
     * Loads the gutter images once per view. The first lookup fills hereIcon; each later lookup
     * fills the field named in its branch.
     */
    public SyntaxView(CodeEditorKit program, Element element) {
      super(element);
      kit = program;
      squareIcon = null;
      hereIcon = null;
      errorIcon = null;
      executableIcon = null;
      breakpointIcon = null;
      deferredBreakpointIcon = null;
      hereRedIcon = null;
      defaultColor = new ColorUIResource(Color.black);
      segment = new Segment();
      final String squareName = "jbc/ide/images/IdeEdtHereMini.gif";
      URL imgURL;
      // The system class loader resolves the paths, so the images must be on the application
      // classpath.
      ClassLoader loader = ClassLoader.getSystemClassLoader();
      imgURL = loader.getResource(squareName);
      if (imgURL != null) {
        hereIcon = new ImageIcon(imgURL);
      }
      imgURL = loader.getResource("jbc/ide/images/IdeEdtSqr.gif");
      if (imgURL != null) {
        squareIcon = new ImageIcon(imgURL);
      }
      imgURL = loader.getResource("jbc/ide/images/IdeEdtErr.gif");
      if (imgURL != null) {
        errorIcon = new ImageIcon(imgURL);
      }
      imgURL = loader.getResource("jbc/ide/images/IdeEdtExecutable.gif");
      if (imgURL != null) {
        executableIcon = new ImageIcon(imgURL);
      }
      imgURL = loader.getResource("jbc/ide/images/IdeEdtBreakpoint.gif");
      if (imgURL != null) {
        breakpointIcon = new ImageIcon(imgURL);
      }
      imgURL = loader.getResource("jbc/ide/images/IdeEdtBreakpointDeferred.gif");
      if (imgURL != null) {
        deferredBreakpointIcon = new ImageIcon(imgURL);
      }
      imgURL = loader.getResource("jbc/ide/images/IdeEdtHereRed.gif");
      if (imgURL != null) {
        hereRedIcon = new ImageIcon(imgURL);
      }
    }

    /**
     * Paints line lnum with its baseline at y. The gutter is drawn from x = 0: number column, then
     * marker column, then pointer. After that come the protected-line background and the tokens,
     * left to right from x, with x advanced by each draw.
     */
    public void drawLine(int lnum, Graphics g, int x, int y) {
      int dx = 0;
      int dy = 0;
      Element line;
      CodeDocument doc;
      doc = (CodeDocument)getDocument();
      // Nothing is drawn while the document is loading.
      if(doc.loading) return;
      IdeEdtPane pane = (IdeEdtPane)getContainer();
      Graphics g2 = g;
      // Gutter fill and 3D border use the same colour, so the border shows only through
      // draw3DRect's shading.
      Color backgroundColor = UIManager.getColor("control");
      Color highlightColor = UIManager.getColor("control");
      Color hiliteColor = UIManager.getColor("controlText");
      if(hiliteColor == null) hiliteColor = defaultColor;
      Color shadowColor = getContainer().getForeground();
      int xwidth = 0;
      int height = pane.lineHeight;
      // y is the baseline, so subtracting the maximum ascent gives the top of the row.
      int lineTop = y - pane.maxAscent;
      int lineLeft = 0;
      boolean isDebugging = doc.editor.editorPanel.isDebugging();

      // The number column starts at x 0 with width lineNumberWidth. The number shown is lnum + 1
      // because element lines are 0-based.
      if(kit.lineNumbering)
      {
        // background
        xwidth = pane.lineNumberWidth;
        g.setColor(backgroundColor);
        g.fillRect(lineLeft, lineTop, xwidth, height);
        g.setColor(highlightColor);
        g.draw3DRect(lineLeft + 1, lineTop, xwidth - 2, height - 1, true);
        // line number
        g.setColor(hiliteColor);
        g.setFont(getContainer().getFont());
        g.drawString(""+(lnum + 1), lineLeft + 2, y);
      }
      // The marker column starts where the number column ends, or at 0 when numbering is off, and
      // is half the gutter width. E.g. lineNumberWidth 30 and gutterWidth 20 give a column from 30
      // to 40.
      if(squareIcon != null)
      {
        lineLeft = xwidth;
        xwidth = pane.gutterWidth/2;
        // background
        g.setColor(backgroundColor);
        g.fillRect(lineLeft, lineTop, xwidth, height);
        g.setColor(highlightColor);
        g.draw3DRect(lineLeft + 1, lineTop, xwidth - 2, height - 1, true);
      }

      // The first matching branch wins. While debugging, a folded line shows the deferred icon if
      // getErrorLine returns -1 and the breakpoint icon otherwise. An unfolded line with a
      // getErrorLine result shows the executable icon. Outside those cases, error lines beat
      // marked lines.
      if(squareIcon != null && errorIcon != null)
      {
        if(isDebugging && doc.isFolded(lnum) && deferredBreakpointIcon != null &&
           doc.getErrorLine(lnum) == -1)
        {
          // Centres the icon in the cell, e.g. lineTop 100, height 16 and icon height 8 give dy =
          // 100 + 8 - 4 = 104.
          dy = lineTop + height/2 - deferredBreakpointIcon.getIconHeight()/2;
          dx = lineLeft + xwidth/2 -
               deferredBreakpointIcon.getIconWidth()/2;
          g2.drawImage(deferredBreakpointIcon.getImage(), dx, dy, null);
        }
        else if(isDebugging && doc.isFolded(lnum) && breakpointIcon != null &&
           doc.getErrorLine(lnum) != -1)
        {
          dy = lineTop + height/2 - breakpointIcon.getIconHeight()/2;
          dx = lineLeft + xwidth/2 -
               breakpointIcon.getIconWidth()/2;
          g2.drawImage(breakpointIcon.getImage(), dx, dy, null);
        }
        else if(isDebugging && executableIcon != null && doc.getErrorLine(lnum) != -1)
        {
          dy = lineTop + height/2 - executableIcon.getIconHeight()/2;
          dx = lineLeft + xwidth/2 -
               executableIcon.getIconWidth()/2;
          g2.drawImage(executableIcon.getImage(), dx, dy, null);
        }
        else if(doc.isError(lnum))
        {
          dy = lineTop + height/2 - errorIcon.getIconHeight()/2;
          dx = lineLeft + xwidth/2 -
               errorIcon.getIconWidth()/2;
          g2.drawImage(errorIcon.getImage(), dx, dy, null);
        }
        else if(doc.isMarked(lnum))
        {
          dy = lineTop + height/2 - squareIcon.getIconHeight()/2;
          dx = lineLeft + xwidth/2 -
               squareIcon.getIconWidth()/2;
          g2.drawImage(squareIcon.getImage(), dx, dy, null);
        }
      }

      // The pointer sits half a gutter width past lineLeft, plus 2 pixels. The debugger's current
      // line shows the red icon and takes precedence over the caret icon. The caret icon is drawn
      // only on lines that are not read-only.
      if(hereRedIcon != null && doc.editor.getDebuggerLine() == lnum)
      {
        dy = lineTop + height/2 - hereRedIcon.getIconHeight()/2;
        dx = lineLeft + pane.gutterWidth/2;
        g2.drawImage(hereRedIcon.getImage(), dx + 2, dy, null);
      }
      else if(hereIcon != null && !doc.isReadOnly(lnum) &&
          lnum == pane.getCaretLine())
      {
        dy = lineTop + height/2 - hereIcon.getIconHeight()/2;
        dx = lineLeft + pane.gutterWidth/2;
        g2.drawImage(hereIcon.getImage(), dx + 2, dy, null);
      }

      // Any exception while fetching or drawing the line is printed and the rest of that line is
      // left undrawn.
      try {
        int tabSize = 0;
        int spaceAdded;
        Element elem = getElement();
        line =elem.getElement(lnum);
        int begOffs = line.getStartOffset();
        int endOffs = line.getEndOffset();

        // The length leaves out the element's trailing newline, e.g. start 10 and end 21 give 10
        // characters. The segment feeds drawTabbedText, while the String below is what the scanner
        // reads.
        doc.getText(begOffs, endOffs - (begOffs + 1), segment);

        String data = doc.getText(begOffs, endOffs - (begOffs + 1));

        // The result is used only to request a repaint after the line is drawn.
        boolean startInComment = doc.updateMultilineFrom(lnum);
        boolean continuedFromOtherLine = doc.isMultiline(lnum - 1);
        // If the line above leaves a comment open, the comment prefix is prepended so that the
        // scanner sees the first token as a comment. spaceAdded records the two extra characters
        // so that drawing offsets can be shifted back into segment coordinates.
        if(!data.startsWith(kit.commentStart) && continuedFromOtherLine)
        {
          data = new StringBuffer().append(kit.commentStart).
                                    append(data).toString();
          spaceAdded = 2;
        } else {
          spaceAdded = 0;
        }
        // Read-only lines get a fill across the pane width whenever protected lines are enabled or
        // the pane is not editable. Brighter and darker edges draw a raised band around each run
        // of consecutive read-only lines.
        if(
        (kit.protectedLineEnabled || !pane.isEditable()) &&
          doc.isReadOnly(lnum))
        {
          int lineWidth = pane.getWidth();
          int lineHeight = pane.lineHeight;
          int lineX = x;
          int lineY = y - pane.maxAscent;
          g.setColor(kit.protectedLineColor);
          g.fillRect(lineX, lineY, lineWidth, lineHeight);
          if(lnum == 0 || !doc.isReadOnly(lnum - 1))
          {
            g.setColor(kit.protectedLineColor.brighter());
            g.drawLine(lineX, lineY, lineX + lineWidth, lineY);
            g.drawLine(lineX, lineY, lineX, lineY + lineHeight);
          }
          // If the next line is also read-only, no bottom edge is drawn, so the run looks
          // continuous; the last line of a run gets the darker bottom edge.
          if(lnum < doc.getLineCount() && doc.isReadOnly(lnum + 1))
          {
            g.setColor(kit.protectedLineColor.brighter());
            g.drawLine(lineX, lineY, lineX, lineY + lineHeight);
          } else {
            g.setColor(kit.protectedLineColor.darker());
            g.drawLine(lineX, lineY + lineHeight - 1,
                       lineX + lineWidth, lineY + lineHeight - 1);
            g.setColor(kit.protectedLineColor.brighter());
            g.drawLine(lineX, lineY, lineX, lineY + lineHeight);
          }
        }

        SyntaxStyle syntaxStyle;
        char values[] = data.toCharArray();
        SourceScanner tokenMaker = new SourceScanner(values);
        int max = values.length;
        int tokenStartIndex;
        int token_len;
        // i moves to the end of the previous token, so leading whitespace is consumed by the next
        // skipWhitespace. The loop stops at the end of the data, on a negative index, or on a
        // zero-length token.
        for(int i = 0; i < max && i >= 0; i = tokenStartIndex + token_len) {
          int srcOffs = i;
          tokenStartIndex = tokenMaker.skipWhitespace(i,max);
          int nextDelimeterIndex = tokenMaker.tokenLength(tokenStartIndex,max);
          token_len = nextDelimeterIndex;
          // A negative length from the scanner means the token runs to the end of the line.
          if(token_len < 0) token_len = values.length - tokenStartIndex;
          if(token_len == 0) break;
          syntaxStyle = null;
          String token = new String(values, tokenStartIndex, token_len);
          // Applies only to the first token, because the flag is cleared after the first draw.
          // Shifting srcOffs and tokenStartIndex by 2 and shortening token_len by 2 maps the token
          // back into segment coordinates. The next i = tokenStartIndex + token_len still lands at
          // the token's end in the prepended data.
          if(continuedFromOtherLine) {
            // Compensate for the comment start added in front of the line
            srcOffs += spaceAdded;
            tokenStartIndex += spaceAdded;
            token_len -= spaceAdded;
          }
          // Prefixes are tested in order and the first match wins. Brackets force token_len to 1,
          // so only the bracket is drawn, and the next pass starts right after it; e.g. a token
          // "(x" draws "(" and then scans from "x".
          if(token.startsWith(kit.commentStart)) {
            syntaxStyle = kit.syntaxStyles[kit.COMMENT];
          } else if(token.startsWith("//")) {
            syntaxStyle = kit.syntaxStyles[kit.LINE_COMMENT];
          } else if(token.startsWith("\"")) {
            syntaxStyle = kit.syntaxStyles[kit.STRING_LITERAL];
          } else if(token.startsWith("'")) {
            syntaxStyle = kit.syntaxStyles[kit.STRING_LITERAL];
          } else if(token.startsWith("*/")) {
            syntaxStyle = kit.syntaxStyles[kit.COMMENT_END];
          } else if(token.startsWith("{")) {
            syntaxStyle = kit.syntaxStyles[kit.PUNCTUATION];
            token_len = 1;
          } else if(token.startsWith("}")) {
            syntaxStyle = kit.syntaxStyles[kit.PUNCTUATION];
            token_len = 1;
          } else if(token.startsWith("(")) {
            syntaxStyle = kit.syntaxStyles[kit.PUNCTUATION];
            token_len = 1;
          } else if(token.startsWith(")")) {
            syntaxStyle = kit.syntaxStyles[kit.PUNCTUATION];
            token_len = 1;
          } else if(token.startsWith("[")) {
            syntaxStyle = kit.syntaxStyles[kit.OPERATOR];
            token_len = 1;
          } else if(token.startsWith("]")) {
            syntaxStyle = kit.syntaxStyles[kit.OPERATOR];
            token_len = 1;
          } else {
            // A missing entry yields null, which fails instanceof, so the style stays null for the
            // checks below.
            Integer v = (Integer)kit.keywords.get(token);
            if(v instanceof Integer) { // keyword
              syntaxStyle = kit.syntaxStyles[v.intValue()];
            }
          }
          // Any token that parses as an int, e.g. "42" or "-7", gets the NUMBER style and
          // overrides a table match. "3.5", "0x1F" and values outside int range throw, and the
          // earlier style is kept.
          try
          {
            new Integer(token);
            syntaxStyle = kit.syntaxStyles[kit.NUMBER];
          } catch(Exception e) {}
          // A token with no other style is a method call when the next token starts with '('. The
          // index is range-checked because skipWhitespace may return max or a negative value at
          // the end of the line.
          if (syntaxStyle == null) {
            syntaxStyle = kit.syntaxStyles[kit.PLAIN];
            int checkIndex = tokenMaker.skipWhitespace(tokenStartIndex + token_len, max);
            if (checkIndex < max && checkIndex >=0) {
              if (values[checkIndex] == '(') {
                syntaxStyle = kit.syntaxStyles[kit.METHOD_CALL];
              }
            }
          }
          // A null style colour falls back to the container's foreground.
          g.setColor(syntaxStyle.color == null ? shadowColor :
                     syntaxStyle.color);
          // Built from the current Graphics font the first time a token is drawn after the cache
          // is invalidated; the cache then lives in the kit and is shared by all its views.
          if(kit.syntaxFonts == null)
          {
            String fontName = g.getFont().getName();
            int fontSize = g.getFont().getSize();
            kit.syntaxFonts = new Font[4];
            kit.syntaxFonts[0] = new Font(fontName, Font.PLAIN, fontSize);
            kit.syntaxFonts[1] = new Font(fontName, Font.BOLD, fontSize);
            kit.syntaxFonts[2] = new Font(fontName, Font.ITALIC, fontSize);
            kit.syntaxFonts[3] = new Font(fontName, Font.ITALIC | Font.BOLD, fontSize);
          }
          g.setFont(kit.syntaxFonts[syntaxStyle.fontStyle]);
          // The count spans the skipped whitespace plus the token, so gaps are drawn in the
          // token's style and tabs expand correctly from srcOffs. E.g. srcOffs 4, tokenStartIndex
          // 6 and token_len 3 give count 5, and the offset then advances by 5.
          segment.count = token_len + (tokenStartIndex - srcOffs);
          x = Utilities.drawTabbedText(segment, x, y, g, this, srcOffs);
          segment.offset += token_len + (tokenStartIndex - srcOffs);
          // Only the first token needs the prefix compensation.
          continuedFromOtherLine = false;
        }
        // Requests a repaint when the comment-state update reports it, so other lines can be
        // redrawn with the new state.
        if(startInComment) pane.repaint();
      } catch (Exception e) { e.printStackTrace(); }
    }
  }

}
