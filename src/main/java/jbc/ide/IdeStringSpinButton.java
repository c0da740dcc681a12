/*
 * Implements a spin control over a list of strings: a text field shows the selected entry, and a
 * square button split diagonally into two arrows moves the selection. Arrow clicks and the up/down
 * or page keys go through step, which clamps or wraps the index and passes it to setValue, which
 * writes the text and fires a change event. Holding the arrow starts a thread that repeats steps
 * on the event thread, and held keys repeat through key events; both speed up unless linear is
 * set. The field's document auto-completes typed text against the strings and keeps the index in
 * step.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class IdeStringSpinButton extends JComponent implements SwingConstants {
    /** Text field */
    JTextField textField;

    /** Arrow button */
    ArrowButton arrowButton;

    /** Sleep */
    int sleepTime = 50;

    /** Wrapped flag */
    boolean wrapped = false;

    /** Acceleration flag */
    boolean linear = false;

    /** Strings */
    String[] strings = null;

    /** Selection index */
    int index = -1;

    /** Updating */
    boolean updating = false;

    /** Cached ChangeListener class */
    static Class changeListenerClass;

    public IdeStringSpinButton() {
	this(5);
    }

    public IdeStringSpinButton(int columns) {

      // Use absolute layout
      setLayout(null);

      // Get bgcolor from parent
      setBackground(getBackground());

      // Text field
      textField = new JTextField();
      // Preferred size is measured on a plain field holding one M per column, e.g. "MMMMM" for 5
      // columns; the SpinTextField that replaces it keeps that size but starts empty.
      String str = "";
      for (int i = 0; i < columns; i++) str += "M";
      textField.setText(str);
      Dimension tfSize = textField.getPreferredSize();
      textField = new SpinTextField(this);
      textField.setPreferredSize(tfSize);
      textField.setText("");
      add(textField);

      // Arrows
      arrowButton = new ArrowButton(this);
      add(arrowButton);

      int bottom = 0;

      tfSize.height += bottom;
      // Adds a square of the field's height plus one gap pixel for the arrow button, e.g. a 50x20
      // field gives a 71x20 component; setSize then places both children.
      tfSize.width += 1 + tfSize.height;
      setSize(tfSize);
      setPreferredSize(tfSize);

      setVisible(true);
    }

    public void paint(Graphics g) {
	// getBackground reports the parent's colour whenever there is a parent; the children are
	// painted on top of this fill.
	if(isOpaque()) {
	    g.setColor(getBackground());
	    g.fillRect(0, 0, getWidth(), getHeight());
	}
	super.paint(g);
    }

    public void updateUI() {
	super.updateUI();
	if(textField != null) textField.updateUI();
	if(arrowButton != null) arrowButton.updateUI();
    }

    public void requestFocus() {
	// The arrow button refuses focus, so keyboard focus goes to the text field, where the up/down
	// keys step.
	if(textField != null) textField.requestFocus();
	else super.requestFocus();
    }

    public void setEditable(boolean aFlag) {
	if(textField != null) textField.setEditable(aFlag);
    }

    public boolean isEditable() {
	if(textField != null) return textField.isEditable();
	return true;
    }

    public void setToolTipText(String text) {
	super.setToolTipText(text);
	// Passed to both children because they cover the component's area.
	if(textField != null) textField.setToolTipText(text);
        if(arrowButton != null) arrowButton.setToolTipText(text);
    }

    public Color getBackground() {
      if(getParent() != null) return getParent().getBackground();
      else return super.getBackground();
    }

    public void setBackground(Color bgcolor) {
      super.setBackground(bgcolor);
    }

    public void setBackgroundTextField(Color bgcolor) {
      if(textField != null) textField.setBackground(bgcolor);
    }

    public void setForegroundTextField(Color fgcolor) {
      if(textField != null) textField.setForeground(fgcolor);
    }

    public void setCaretColor(Color fgcolor) {
      if(textField != null) textField.setCaretColor(fgcolor);
    }

    public void setDisabledTextColor(Color fgcolor) {
      if(textField != null) textField.setDisabledTextColor(fgcolor);
    }

    public void setSelectionColor(Color fgcolor) {
      if(textField != null) textField.setSelectionColor(fgcolor);
    }

    public Color getCaretColor() {
      if(textField != null) return textField.getCaretColor();
      else return null;
    }

    public Color getDisabledTextColor() {
      if(textField != null) return textField.getDisabledTextColor();
      else return null;
    }

    public Color getSelectionColor() {
      if(textField != null) return textField.getSelectionColor();
      else return null;
    }

    public Color getBackgroundTextField() {
      if(textField != null) return textField.getBackground();
      else return null;
    }

    public Color getForegroundTextField() {
      if(textField != null) return textField.getForeground();
      else return null;
    }

    public void setFont(Font font) {
	super.setFont(font);
	if(textField != null) textField.setFont(font);
    }

    public void setEnabled (boolean enabled) {
	super.setEnabled(enabled);
	if(textField != null) textField.setEnabled(enabled);
	if(arrowButton != null) arrowButton.setEnabled(enabled);
    }

    /** Sets sleep time between items changing */
    public void setSleep(int sleep) { sleepTime = sleep; }

    /** Returns sleep time between items changing */
    public int getSleep() { return sleepTime; }

    /** Returns array of loaded strings */
    public String[] getStrings() { return strings; }

    /**
     * Sets new strings.
     * Index selection is reset to 0 if it is out of range.
     */
    public void setStrings(String[] strs) {
      // Keeps the caller's array. With no strings the index becomes -1; an index past the end
      // resets to 0. An index of -1 with strings present is wrapped by setValue to the last entry,
      // e.g. the first call with 3 strings shows index 2.
      strings = strs;
      if(strings == null || strings.length == 0) {
	index = -1;
      }
      else {
	if(index >= strings.length) index = 0;
      }
      // While the arrow button is held, setValue returns at once and the text is not refreshed.
      setValue(index);
    }

    /**
     * Sets new strings.
     * Index selection is reset to 0 if it is out of range.
     */
    public void setStrings(Vector strs) {
      // Each element is copied as its toString into a new array; the index rules match the array
      // version.
      if(strs == null || strs.size() == 0) {
	strings = null;
        index = -1;
      }
      else {
	strings = new String[strs.size()];
	for(int i = 0; i < strs.size(); i++)
	  strings[i] = strs.get(i).toString();
        if(index >= strings.length) index = 0;
      }
      setValue(index);
    }

    /**
     * Sets string to view
     */
    public void setString(String str) {
      // Search already loaded items
      if(strings != null && strings.length != 0) {
	// The first entry equal to str is selected through setValue, which also fires the change
	// event.
	for(int i = 0; i < strings.length; i++) {
	  if(strings[i].equals(str)) {
            setValue(i);
	    return;
	  }
	}
      }
      // Not found - set raw string
      index = -1;
      // Free text has no index. Raising updating keeps the document from auto-completing or firing
      // for this write; the event is fired here instead, unless a caller already holds updating,
      // so nested writes fire once, at the outermost level.
      boolean oldUpdating = updating;
      updating = true;
      textField.setText(str);
      if(!oldUpdating) fireStateChanged();
      updating = oldUpdating;
    }

    /** Returns string */
    public String getString() { return textField.getText(); }

    /** Sets newval to index variable, wrapping out-of-range values. */
    public void setValue(int newval) {
      // Calls from outside are ignored while the arrow is held; step lowers pressed around its own
      // call to get through.
      if(arrowButton.pressed) return;
      // With no strings the text is left as it is.
      if(strings == null || strings.length == 0) {
	index = -1;
	return;
      }
      // Out-of-range values go to the opposite end, e.g. with 4 strings -3 gives 3 and 9 gives 0.
      if (newval < 0) index = strings.length - 1;
      else if (newval > strings.length - 1) index = 0;
      else index = newval;

      boolean oldUpdating = updating;
      updating = true;
      // Under updating, the document's remove and insert for this setText neither clear the index
      // nor re-match.
      textField.setText(strings[index]);
      if(!oldUpdating) fireStateChanged();
      updating = oldUpdating;
    }

    /** Returns index value. */
    public int getValue() {
      // -1 when no strings are loaded or the text was not taken from the list.
      return index;
    }

    /** Is acceleration mode linear? */
    public boolean isLinear() { return linear; }

    /** Sets acceleration mode linear or not */
    public void setLinear(boolean linear) {this.linear = linear; }

    /** Returns wrap settings. */
    public boolean isWrapped() { return wrapped; }

    /** Enables or disables wrap settings. */
    public void setWrapped(boolean wrapped) {this.wrapped = wrapped; }

    public void setBounds(int x, int y, int w, int h) {
      super.setBounds(x, y, w, h);
      // The field takes the width minus a square of height h and one pixel; the arrow is an (h-2)
      // square inset by one, e.g. w=71, h=20 gives a 50x20 field and an 18x18 arrow at (52,1).
      // Right-to-left puts the arrow first.
      textField.setSize(w - h - 1, h);
      arrowButton.setSize(h - 2, h - 2);
      if (getComponentOrientation().isLeftToRight()) {
	textField.setLocation(0, 0);
	arrowButton.setLocation(w - h + 1, 1);
      } else {
	arrowButton.setLocation(0, 1);
	textField.setLocation(h, 0);
      }
    }

    public void setBounds(Rectangle r) {
      setBounds(r.x, r.y, r.width, r.height);
    }

    public void setSize(int w, int h) {
      super.setSize(w, h);
      // Same layout as setBounds, so either call keeps the children placed.
      textField.setSize(w - h - 1, h);
      arrowButton.setSize(h - 2, h - 2);
      if (getComponentOrientation().isLeftToRight()) {
	textField.setLocation(0, 0);
	arrowButton.setLocation(w - h + 1, 1);
      } else {
	arrowButton.setLocation(0, 1);
	textField.setLocation(h, 0);
      }
    }

    public void setSize(Dimension s) {
        setSize(s.width, s.height);
    }

    public JTextField getTextField() { return textField; }

    /** Step function */
    private synchronized void step(int direction) {
      // Runs on the event thread; the arrow's repeat thread hands its steps over to it.
      // Without wrap the value clamps at the ends; with wrap an overshoot jumps to the opposite
      // end instead of wrapping by the remainder, e.g. 8 + 3 with 10 strings gives 0.
      if(strings == null || strings.length == 0) return;
      // Free text has index -1, so +1 lands on 0 and -1 gives -2, which clamps to 0 or wraps to
      // the last entry.
      int maxvalue = strings.length - 1;
      int newval = getValue() + direction;
      if (wrapped) {
	if (newval < 0) newval = maxvalue;
	if (newval > maxvalue) newval = 0;
      } else {
	if (newval < 0) newval = 0;
 	if (newval > maxvalue) newval = maxvalue;
      }
      // An unchanged index fires nothing.
      if (getValue() != newval) {
	// setValue ignores calls while pressed is set, so it is lowered just for this call and
	// restored so the repeat loop keeps running.
	boolean oldPressed = arrowButton.pressed;
	arrowButton.pressed = false;
	setValue(newval);
	arrowButton.pressed = oldPressed;
      }
    }

    /** Adds ChangeListener */
    public void addChangeListener(ChangeListener l) {
      // The listener class is looked up once and cached; listenerList keeps class and listener in
      // pairs.
      listenerList.add((changeListenerClass != null) ? changeListenerClass : (changeListenerClass = classForName("javax.swing.event.ChangeListener")), l);
    }

    /** Removes ChangeListener */
    public void removeChangeListener(ChangeListener l) {
      listenerList.remove((changeListenerClass != null) ? changeListenerClass : (changeListenerClass = classForName("javax.swing.event.ChangeListener")), l);
    }

    /** Fires state changed */
    protected void fireStateChanged() {
      ChangeEvent changeEvent = null;
      Object[] listeners = listenerList.getListenerList();
      // Pairs are walked from the end, so the latest-added listener is told first; one event is
      // created lazily and shared by all.
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
	if (listeners[i] == ((changeListenerClass != null) ? changeListenerClass : (changeListenerClass = classForName("javax.swing.event.ChangeListener")))) {
	  if ( changeEvent == null ) changeEvent = new ChangeEvent(this);
	  ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
	}
      }
    }

  public void setHorizontalAlignment(int alignment) {
    textField.setHorizontalAlignment(alignment);
  }

  public int getHorizontalAlignment() {
    return textField.getHorizontalAlignment();
  }

  /**
   * A missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String n) {
    try {
      return Class.forName(n);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  //-----------------------------------------------------------------------------
  //----------------------- IN Classes ------------------------------------------
  //-----------------------------------------------------------------------------

  static class ArrowButton extends JButton implements MouseListener {
    /**
     * Null until the button has a size, or when no matching combo box button is found;
     * paintComponent then fills with the plain control colour.
     */
    GradientPaint gradient;
    /**
     * Upper-left and lower-right triangles for hit testing, rebuilt by updateShapes when the
     * bounds differ from cachedBounds.
     */
    Shape leftShape;
    Shape rightShape;
    Shape cachedBounds;
    /**
     * Set by contains to "left" or "right" from the last point tested; mousePressed and the
     * painting read it.
     */
    String direction;
    RepeatTask repeater;
    /**
     * The newest repeat thread; an older one leaves its loop once this no longer refers to it.
     */
    Thread repeatThread;
    /**
     * True while the arrow is held; read by the repeat thread and by the parent's step and
     * setValue, and cleared by release, click, exit or a second press.
     */
    boolean pressed;
    Color darkShadow;
    Color shadow;
    private final IdeStringSpinButton spinButton;

    public ArrowButton(IdeStringSpinButton spinButton) {
      this.spinButton = spinButton;

      direction = "";

      repeater = null;
      pressed = false;
      darkShadow = new ColorUIResource(Color.black);
      shadow = new ColorUIResource(Color.darkGray);

      addMouseListener(this);
      setContentAreaFilled(false);

      // Returns null here since the button has no size yet; setSize computes it again.
      gradient = createGradient();
    }

    public void updateUI() {
      super.updateUI();
      gradient = createGradient();
    }

    private GradientPaint createGradient() {

      if(getWidth() == 0 || getHeight() == 0) return null;

      // Borrows the combo box button colour of the current look and feel: a child JButton whose
      // class name ends in XPComboBoxButton is painted off-screen at its preferred size; other
      // look and feels give null.
      JComboBox comboBox = new JComboBox();
      for(int i = 0; i < comboBox.getComponentCount(); i++) {
        Component component = comboBox.getComponent(i);
        String className = component.getClass().getName();
        if(!(component instanceof JButton) || !className.endsWith("XPComboBoxButton")) continue;
        component.setSize(component.getPreferredSize());

        int w = (int)component.getWidth();
        int h = (int)component.getHeight();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gimg = img.createGraphics();
        gimg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gimg.setColor(Color.darkGray);
        // Painted over dark gray, so transparent pixels count as dark gray in the average.
        gimg.fillRect(0,0,w,h);
        component.paint(gimg);
        BufferedImage gImg = img.getSubimage(0, 0, w, h);

        // Averages the centre column over rows 12 to 16, five pixels, e.g. red values summing to
        // 500 give red 100.
        int startY = 12;
        int endY = 17;
        Color pixel = null;
        long red = 0, green = 0, blue = 0;
        for(int y = startY; y < endY; y++) {
          pixel = new Color(gImg.getRGB(w / 2, y));
          red += pixel.getRed();
          green += pixel.getGreen();
          blue += pixel.getBlue();
        }

        red /= endY - startY;
        green /= endY - startY;
        blue /= endY - startY;

        Color c0 = new Color((int)red, (int)green, (int)blue);
        // The gradient runs from the brighter colour at the top-left to the sampled one at this
        // button's bottom-right.
        Color c1 = c0.brighter();

        return new GradientPaint(0, 0, c1, this.getWidth(), this.getHeight(), c0);
      }
      return null;
    }

    public void setSize(int w, int h) {
	super.setSize(w, h);
      // The gradient spans the button's size, so it is rebuilt on every resize.
      gradient = createGradient();
    }

    public void setSize(Dimension s) {
        setSize(s.width, s.height);
    }

    public void paint(Graphics g) {
      // Gradient first; the normal painting then draws the arrows and border over it.
      if(g instanceof Graphics2D) {
        ((Graphics2D)g).setPaint(gradient);
        ((Graphics2D)g).fillRect(0,0,getWidth(), getHeight());
      }

      super.paint(g);
    }

    public boolean isFocusTraversable() {
        return isFocusable();
    }

    public boolean isFocusable() {
        // Keeps clicks from taking focus away from the text field.
        return false;
    }

    // MouseListener methods.
    public void mousePressed(MouseEvent e) {
      // A press while still marked pressed only clears the flag, which ends any repeat loop, and
      // does not step.
      if(pressed) {
        pressed = false;
        return;
      }

      if (isEnabled() == false) return;

      // The upper-left triangle steps up by one, the lower-right one down.
      int dir = 0;
      if (direction.equals("left")) dir = 1;
      else dir = -1;
      // One step at once; the thread repeats only after its initial delay and while pressed stays
      // true.
      spinButton.step(dir);
      RepeatTask repeater = new RepeatTask(dir);
      pressed = true;
      // Replacing repeatThread makes any older thread leave its loop.
      repeatThread = new Thread(repeater);
      repeatThread.start();
    }

    public void mouseClicked(MouseEvent e) {
      // Click, release or leaving the button ends repeating by clearing pressed.
      pressed = false;
    }

    public void mouseReleased(MouseEvent e) {
      pressed = false;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
      pressed = false;
    }

    //--------------------------------------------------------------------

    protected void updateShapes() {
      // Create the arrow shapes.
      if (leftShape == null || !cachedBounds.getBounds().equals(getBounds())) {
	// leftShape is null only before the first build, so cachedBounds is read only once set; shapes
	// are rebuilt when the bounds change.
	cachedBounds = getBounds();

	int length = 3;
	int[] x = new int[length];
	int[] y = new int[length];
	x[0] = 0;
	y[0] = 0;
	x[1] = getWidth();
	y[1] = 0;
	x[2] = 0;
	y[2] = getHeight();

        // Triangle (0,0),(w,0),(0,h): the upper-left half, above the anti-diagonal.
        leftShape = new Polygon(x, y, length);

	x[0] = getWidth();
	y[0] = getHeight();
	x[1] = 0;
	y[1] = getHeight();
	x[2] = getWidth();
	y[2] = 0;

	// Triangle (w,h),(0,h),(w,0): the lower-right half.
	rightShape = new Polygon(x, y, length);
      }
    }

    protected void paintComponent(Graphics g) {
	Color background = UIManager.getColor("control");
	Color color;
	if (isEnabled()) {
	    color = UIManager.getColor("controlDkShadow");
	    if (color == null) color = darkShadow;
	} else {
	    color = UIManager.getColor("controlShadow");
	    if (color == null) color = shadow;
	}
	g.setColor(background);
        // Plain fill only without a gradient; paint has already filled with it otherwise.
        if(gradient == null) g.fillRect(0,0,getWidth()-1,getHeight()-1);

	// Each arrow is a stack of corner marks, e.g. height 18 gives size 6 and three marks drawn
	// outward from (6,6) toward the upper-left corner; the held side shifts one pixel.
	int size = getHeight() / 3;
	int size2 = size / 2;
	int x = size;
        if(pressed && direction.equals("left")) x++;
	int y = x;
	g.setColor(color);

	for (int i = 0; i < size2; i++) {
	    // The same value serves as x and y coordinate, relying on the square shape the parent's
	    // layout gives.
	    g.drawLine(x, x, x, y);
	    g.drawLine( x, x, y, x);
	    x--; y++;
	}
	// The second arrow starts at width-size-1 on the diagonal and grows toward the lower-right
	// corner.
	x = getWidth() - size - 1;
	if(pressed && direction.equals("right")) x++;
	y = x;
	for (int i = 0; i < size2; i++) {
	    g.drawLine(x, x, x, y);
	    g.drawLine( x, x, y, x);
	    x++; y--;
	}
    }

  protected void paintBorder(Graphics g) {
    Dimension d = getSize();
    // The diagonal between the two arrows uses w and h interchangeably, which the square layout
    // allows.
    int w = d.width - 1;
    int h = d.height - 1;
    // Unpressed draws a two-tone diagonal and a raised frame; when pressed, the diagonal and frame
    // take opposite light and dark shades depending on which side is held.
    if(!pressed) {
      g.setColor(Color.lightGray.darker());
      g.drawLine(0, w - 1, h - 1, 0);
      g.setColor(Color.lightGray.brighter());
      g.drawLine(0, w, h, 0);
      g.setColor(Color.lightGray);
      g.draw3DRect(0,0,w,h,true);
    } else {
      if(pressed && direction.equals("left")) {
        g.setColor(Color.lightGray.brighter());
        g.drawLine(0, w - 1, h - 1, 0);
        g.drawLine(0, w, h, 0);
        g.setColor(Color.lightGray.darker());
        g.drawRect(0, 0, w, h);
      }
      else {
        g.setColor(Color.lightGray.darker());
        g.drawLine(0, w - 1, h - 1, 0);
        g.drawLine(0, w, h, 0);
        g.setColor(Color.lightGray.brighter());
        g.drawRect(0, 0, w, h);
      }
    }
  }

    public boolean contains(int x, int y) {
      // The upper-left triangle is the "left" arrow, the lower-right one the "right" arrow.
      updateShapes();
      // Hit testing also picks the direction: the triangle containing the point sets it, and a
      // point in neither returns false.
      if (leftShape.contains(x, y)) {
	direction = "left";
	return true;
      }
      if (rightShape.contains(x, y)) {
	direction = "right";
	return true;
      }
      return false;
    }

    //--- INNER CLASS-----------------------------------------------------------

    class RepeatTask implements Runnable {

      int direction;
      int multiplier = 1;
      int count = 0;

      RepeatTask(int dir) {
	direction = dir;
      }

      public void run() {
	Thread thisThread = Thread.currentThread();

	try {
	  // Waits a third of a second before repeating, so a short click steps once.
	  Thread.sleep(333);
	  // Drops one priority level below the starting one, unless already at the minimum.
	  if (thisThread.getPriority() != Thread.MIN_PRIORITY) {
	    thisThread.setPriority(thisThread.getPriority() - 1);
	  }
	  Component parent = getParent();
	  // instanceof is false for null, so a button with no parent does not repeat.
	  if(!(parent instanceof Component)) return;

	  while (pressed && parent.isVisible()) {
	    // Stop if another thread has been started.
	    if (thisThread != repeatThread) break;
	    // Without linear, every eleventh pass raises the step: ten steps of 1, then eleven of 2,
	    // then eleven of 3, and so on.
	    if(!spinButton.isLinear()) {
              count++;
              if(count > 10) {
                count = 0;
                multiplier++;
              }
            }

	    // invokeAndWait runs the step on the event thread and blocks until it ends, so steps never
	    // queue up; pressed is checked again there since it may have changed meanwhile.
	    SwingUtilities.invokeAndWait(new Runnable() {
	      public void run() {
	        if (!pressed) return;
	        int old = spinButton.getValue();

	        spinButton.step(direction * multiplier);

	        // With wrap, an overshoot from the end already shown leaves the value unchanged, e.g.
	        // 3 strings at index 0 with step 5 gives 0 again, so the step resets to 1.
	        if(spinButton.isWrapped() && old == spinButton.getValue()) multiplier = 1;
	      }
	    });

	    // -1 removes the pause between steps.
	    if (spinButton.sleepTime != -1) Thread.sleep(spinButton.sleepTime);
	  }

	} catch (Exception e) {
	  // Interrupted or failed: stop repeating.
	}
      }
    }
  }

  /**
   * Document that auto-completes input from the loaded strings.
   */
  static class MatchingDocument extends PlainDocument {
    /**
     * The owning field, through which the spin component's strings, index and updating flag are
     * reached.
     */
    private final SpinTextField spinTextField;

    MatchingDocument(SpinTextField spinTextField) {
      super();
      this.spinTextField = spinTextField;
    }

    // Searches loaded strings and if there are any matches,
    // auto-completes text field and highlights extension
    // to input, and sets text field caret position
    protected int findMatch() {

      // If there are no loaded strings, nothing to do
      if(spinTextField.spinButton.strings == null || spinTextField.spinButton.strings.length == 0) {
	// -1 means no match and becomes the index in insertString.
	return -1;
      }

      // Get current string in text field
      String str = spinTextField.getText();
      if(str == null || str.length() == 0) {
	return -1;
      }

      // Search for match
      for(int i = 0; i < spinTextField.spinButton.strings.length; i++) {
        // If there is exact match, do nothing
        if(spinTextField.spinButton.strings[i].equals(str)) {
          // Strings are scanned in order and the first hit wins, exact or prefix, e.g. with
          // {"Apple","Ap"} typing "Ap" completes to "Apple" at index 0.
          return i;
        }

        // Set string in text field and highlight
        if((spinTextField.spinButton.strings[i].length() > str.length()) &&
           spinTextField.spinButton.strings[i].startsWith(str)) {
          // Caret before completion, normally just after the typed text.
          int caretPos = spinTextField.getCaretPosition();

          boolean oldUpdating = spinTextField.spinButton.updating;
          // updating keeps this setText from re-entering matching or firing; the index and event
          // come from insertString.
          spinTextField.spinButton.updating = true;
          spinTextField.setText(spinTextField.spinButton.strings[i]);
          spinTextField.spinButton.updating = oldUpdating;

          spinTextField.setSelectionStart(str.length());
          spinTextField.setSelectionEnd(spinTextField.spinButton.strings[i].length());

          // Ending with moveCaretPosition leaves the selection from the end back to the old caret,
          // so the next key replaces the completed tail, e.g. "Ap" in "Apricot" selects "ricot".
          spinTextField.setCaretPosition(spinTextField.spinButton.strings[i].length());
          spinTextField.moveCaretPosition(caretPos);

          return i;
        }
      }

      // No match
      return -1;
    }

    public void remove(int offs, int len)
    throws BadLocationException {
      super.remove(offs, len);
      // Any user deletion detaches the text from the list, even if it still equals an entry.
      if(!spinTextField.spinButton.updating) {
	spinTextField.spinButton.index = -1;
	spinTextField.spinButton.fireStateChanged();
      }
    }

    public void insertString(int offs, String str, AttributeSet a)
    throws BadLocationException {
      super.insertString(offs, str, a);
      // User typing re-matches and fires; text written by the component itself is skipped.
      if(!spinTextField.spinButton.updating) {
	spinTextField.spinButton.index = findMatch();
	spinTextField.spinButton.fireStateChanged();
      }
    }

  }

  /**
   * JTextField for IdeStringSpinButton.
   */
  static class SpinTextField extends JTextField {
    private final IdeStringSpinButton spinButton;

    SpinTextField(IdeStringSpinButton spinButton) {
      super();
      this.spinButton = spinButton;
      addKeyListener(new KeyRepeatHandler(this));
    }

    SpinTextField(IdeStringSpinButton spinButton, int columns) {
      super(columns);
      this.spinButton = spinButton;
      addKeyListener(new KeyRepeatHandler(this));
    }

    protected Document createDefaultModel() {
      // JTextField's constructor calls this before spinButton is assigned, so the document keeps
      // the field and reads spinButton only when edited.
      return new MatchingDocument(this);
    }

    // KeyListener for acceleration with help of up&down keys
    static class KeyRepeatHandler extends KeyAdapter {
      /**
       * Step size, raised as key repeat continues and reset on release.
       */
      int multiplier;
      int count;
      private final SpinTextField spinTextField;

      KeyRepeatHandler(SpinTextField spinTextField) {
	this.spinTextField = spinTextField;
	multiplier = 1;
	count = 0;
      }

      public void keyReleased(KeyEvent e) {
	multiplier = 1;
	count = 0;
      }

      public void keyPressed(KeyEvent e) {
	if(spinTextField.isEnabled() == false) return;
	int keyCode = e.getKeyCode();
	int direction = 0;
	// Up and PageUp step +1, like the upper-left arrow; Down and PageDown step -1; other keys are
	// left to the text field.
	if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_PAGE_UP) {
	  direction = 1;
	}
	else if(keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_PAGE_DOWN) {
	  direction = -1;
	}
	else {
	  return;
	}

	// Same acceleration as the arrow's repeat: held keys send repeated presses, and every eleventh
	// raises the step.
	if(!spinTextField.spinButton.isLinear()) {
	  count++;
	  if(count > 10) {
	    count = 0;
	    multiplier++;
	  }
	}

	int old = spinTextField.spinButton.getValue();
	spinTextField.spinButton.step(direction * multiplier);
	// Resets the step when a wrapped overshoot left the value unchanged.
	if(spinTextField.spinButton.isWrapped() && old == spinTextField.spinButton.getValue()) multiplier = 1;
      }
    }
  }
}
