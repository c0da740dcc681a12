/*
 * An integer spinner made of a text field and a square arrow button, laid out by hand in setBounds
 * and setSize. The value lives only as text: getValue parses it, and step adds a delta, clamps or
 * wraps the result into minimum..maximum and writes it back. The field's NumericDocument rejects
 * any edit that leaves a non-integer or out-of-range text, and it notifies ChangeListeners after
 * each accepted edit. A press on either triangle of the arrow steps once and starts a thread that,
 * after a delay, posts further steps to the event thread while the button is held. Arrow and page
 * keys step the same way, and both speed up unless linear is set.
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

public
class IdeSpinButton extends JComponent
                                implements SwingConstants
{
   JTextField textField;
   ArrowButton arrowButton;

   /**
    * sleep is the pause in milliseconds between repeat steps while an arrow is held, with -1
    * meaning no pause. minimum and maximum are inclusive bounds used by step, setValue and typed
    * text.
    */
   int sleep = 50, minimum = Integer.MIN_VALUE, maximum = Integer.MAX_VALUE;
   /**
    * wrapped makes step roll past one bound to the other instead of clamping; linear turns off the
    * speed-up of held arrows and repeated keys.
    */
   boolean wrapped = false, linear = false;

   /**
    * Constructs a Spin Edit with a default width of 5 digits wide.
    */
   public
   IdeSpinButton()
   {
      this(5);
   }

   /**
    * Constructs a Spin Edit the width specified the by the parameter.
    * digitalWidth = 5 give a spin edit width of 5 digital, MMMMM.
    */
   public
   IdeSpinButton(int digitalWidth)
   {
      setLayout(null);
      setBackground(getBackground());
      textField = new JTextField();
      // A plain field holding a minus and digitalWidth M characters is only measured for its
      // preferred size, which the real SpinTextField then takes; with the default of 5 the probe
      // text is -MMMMM.
      String s = "-";
      for (int i=0 ; i < digitalWidth ; i++)
         s += "M";
      textField.setText(s);
      Dimension d = textField.getPreferredSize();
      textField = new SpinTextField(this);
      textField.setPreferredSize(d);
      textField.setText("0");
      textField.setHorizontalAlignment(SwingConstants.CENTER);
      add(textField);
      arrowButton = new ArrowButton(this);
      add(arrowButton);
      d.height += 0;
      // The component adds one pixel plus a square as wide as the field's height, which leaves
      // room for the arrow beside the text.
      d.width += 1 + d.height;
      setSize(d);
      setPreferredSize(d);
      setVisible(true);
   }

   public void paint(Graphics g)
   {
      // Opaque spinners fill their whole area first, because the children leave gaps around the
      // inset arrow.
      if (isOpaque())
      {
         g.setColor(getBackground());
         g.fillRect(0, 0, getWidth(), getHeight());
      }

      super.paint(g);
   }

   public void updateUI()
   {
      super.updateUI();
      if (textField != null)
         textField.updateUI();
      if (arrowButton != null)
         arrowButton.updateUI();
   }

   public void requestFocus()
   {
      if (textField != null)
         textField.requestFocus();
      else
         super.requestFocus();
   }

   public void setEditable(boolean edit)
   {
      if (textField != null)
         textField.setEditable(edit);
   }

   public boolean isEditable()
   {
      if (textField != null)
         return textField.isEditable();

      return true;
   }

   public void setToolTipText(String tip)
   {
      super.setToolTipText(tip);
      if (textField != null)
         textField.setToolTipText(tip);
      if (arrowButton != null)
         arrowButton.setToolTipText(tip);
   }

   public Color getBackground()
   {
      // Follows the parent's background once added, so the gaps filled in paint match the
      // container.
      if (getParent() != null)
         return getParent().getBackground();

      return super.getBackground();
   }

   public void setBackground(Color color)
   {
      super.setBackground(color);
   }

   public void setBackgroundTextField(Color color)
   {
      if (textField != null)
         textField.setBackground(color);
   }

   public void setForegroundTextField(Color color)
   {
      if (textField != null)
         textField.setForeground(color);
   }

   public void setCaretColor(Color color)
   {
      if (textField != null)
         textField.setCaretColor(color);
   }

   public void setDisabledTextColor(Color color)
   {
      if (textField != null)
         textField.setDisabledTextColor(color);
   }

   public void setSelectionColor(Color color)
   {
      if (textField != null)
         textField.setSelectionColor(color);
   }

   public Color getCaretColor()
   {
      if (textField != null)
         return textField.getCaretColor();

      return null;
   }

   public Color getDisabledTextColor()
   {
      if (textField != null)
         return textField.getDisabledTextColor();

      return null;
   }

   public Color getSelectionColor()
   {
      if (textField != null)
         return textField.getSelectionColor();

      return null;
   }

   public Color getBackgroundTextField()
   {
      if (textField != null)
         return textField.getBackground();

      return null;
   }

   public Color getForegroundTextField()
   {
      if (textField != null)
         return textField.getForeground();

      return null;
   }

   public void setFont(Font f)
   {
      super.setFont(f);
      if (textField != null)
         textField.setFont(f);
   }

   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      if (textField != null)
         textField.setEnabled(enabled);
      if (arrowButton != null)
         arrowButton.setEnabled(enabled);
   }

   public void setSleep(int i)
   {
      sleep = i;
   }

   public int getSleep()
   {
      return sleep;
   }

   public void setMinimum(int i)
   {
      minimum = i;
   }

   public int getMinimum()
   {
      return minimum;
   }

   public int getMaximum()
   {
      return maximum;
   }

   public void setMaximum(int i)
   {
      maximum = i;
   }

   public void setValue(int i)
   {
      // Ignored while an arrow is held, so a running repeat is not overwritten.
      if (arrowButton.pressed)
         return;

      // Out-of-range values jump to the opposite bound: with 0..10, setValue(-1) shows 10 and
      // setValue(11) shows 0.
      if (i < minimum)
         textField.setText("" + maximum);
      else if (i > maximum)
         textField.setText("" + minimum);
      else
         textField.setText("" + i);
   }

   public int getValue()
   {
      int value = 0;

      // Empty text, or text that does not parse such as a lone minus, gives 0.
      if (textField.getText().length() == 0)
         return value;

      try
      {
         value = new Integer(textField.getText()).intValue();
      }
      catch (Exception e)
      {
         value = 0;
      }

      return value;
   }

   public boolean isLinear()
   {
      return linear;
   }

   public void setLinear(boolean ena)
   {
      linear = ena;
   }

   public boolean isWrapped()
   {
      return wrapped;
   }

   public void setWrapped(boolean ena)
   {
      wrapped = ena;
   }

   /**
    * The layout is null, so the children are placed here. The field gets width minus height minus
    * 1, and the arrow gets a square of height-2 inset by one pixel. For 80x20 left to right, the
    * field is 59x20 at 0 and the arrow is 18x18 at (61,1). Right to left, the arrow sits at (0,1)
    * and the field at x 20.
    */
   public void setBounds(int x, int y, int width, int height)
   {
      super.setBounds(x, y, width, height);

      textField.setSize(width - height - 1, height);

      arrowButton.setSize(height - 2, height - 2);

      if (getComponentOrientation().isLeftToRight())
      {
         textField.setLocation(0,0);
         arrowButton.setLocation(width-height + 1,1);
      }
      else
      {
         arrowButton.setLocation(0,1);
         textField.setLocation(height,0);
      }
   }

   public void setBounds(Rectangle rect)
   {
      setBounds(rect.x, rect.y, rect.width, rect.height);
   }

   public void setSize(int width, int height)
   {
      // Repeats the layout of setBounds, because the constructor sizes the component through
      // setSize.
      super.setSize(width, height);

      textField.setSize(width - height - 1, height);

      arrowButton.setSize(height - 2, height - 2);

      if (getComponentOrientation().isLeftToRight())
      {
         textField.setLocation(0,0);
         arrowButton.setLocation(width-height + 1,1);
      }
      else
      {
         arrowButton.setLocation(0,1);
         textField.setLocation(height,0);
      }
   }

   public void setSize(Dimension d)
   {
      setSize(d.width, d.height);
   }

   public JTextField getTextField()
   {
      return textField;
   }

   /**
    * Called from event handlers, including the steps the arrow's repeat thread posts to the event thread.
    */
   private
   synchronized void step(int i)
   {
      // Works in long so that getValue plus a large delta cannot overflow int before the bounds
      // are applied.
      long value = (long) getValue() + i;

      if (wrapped)
      {
         // Wrapping counts the steps past a bound from the other end: with 0..9, 7+5 gives
         // 0+(12-9-1)=2 and 1-3 gives 9-(0+2-1)=8. A delta longer than the range can still be
         // outside after one wrap; the second pair of checks then pins it to the opposite bound,
         // so 5+30 gives 25 and then 0.
         if (value < minimum)
            value = maximum - (minimum - value - 1);
         if (value > maximum)
            value = minimum + (value - maximum - 1);

         if (value < minimum)
           value = maximum;
         if (value > maximum)
           value = minimum;
      }
      else
      {
         // Without wrapping, the result is clamped to minimum..maximum.
         if (value < minimum)
            value = minimum;

         if (value > maximum)
            value = maximum;
      }

      // The text passes through NumericDocument, which fires the change listeners once the field
      // sits in this component.
      textField.setText(value + "");
   }

   public
   void addChangeListener(ChangeListener l)
   {
      // The ChangeListener class is looked up by name once and cached in changeListenerClass,
      // where it serves as the key for listeners in the inherited listenerList.
      listenerList.add(changeListenerClass == null ?
          changeListenerClass = loadClass("javax.swing.event.ChangeListener") :
          changeListenerClass,l);
   }

   public
   void removeChangeListener(ChangeListener l)
   {
      listenerList.remove(changeListenerClass == null ?
          changeListenerClass = loadClass("javax.swing.event.ChangeListener") :
          changeListenerClass, l);
   }

   protected
   void fireStateChanged()
   {
      ChangeEvent changeEvent = null;

      Object[] listeners = listenerList.getListenerList();

      // listenerList holds class/listener pairs, so the walk goes back two entries at a time from
      // the last pair and builds one shared ChangeEvent on the first match.
      for (int i = listeners.length-2; i>=0; i-=2)
      {
         if (listeners[i]==(changeListenerClass == null ?
             changeListenerClass = loadClass("javax.swing.event.ChangeListener") :
             changeListenerClass))
         {
            if (changeEvent == null)
               changeEvent = new ChangeEvent(this);
            ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
         }
      }
   }

   public void setHorizontalAlignment(int alignment)
   {
      textField.setHorizontalAlignment(alignment);
   }

   public int getHorizontalAlignment()
   {
      return textField.getHorizontalAlignment();
   }

   static Class changeListenerClass;

   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         // A missing class is turned into the unchecked NoClassDefFoundError.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * One button split along its diagonal: the upper-left triangle steps up and the lower-right one
    * steps down, as chosen in contains. pressed is volatile because the repeat thread reads it
    * while mouse handlers on the event thread clear it.
    */
   static class ArrowButton extends JButton implements MouseListener
   {
      GradientPaint shading;
      Shape upArrowShape, downArrowShape, lastBounds;

      /**
       * Holds "left" or "right" for the triangle hit by the last contains test, and is empty
       * before the first test.
       */
      String direction;
      RepeatTask repeatTask;
      /**
       * The thread of the latest press; an older RepeatTask stops once it sees that it has been
       * replaced.
       */
      Thread repeater;
      volatile boolean pressed;

      private final IdeSpinButton spinButton;

      public
      ArrowButton(IdeSpinButton spinButton)
      {
         this.spinButton = spinButton;
         direction = "";
         repeatTask = null;
         pressed = false;

         darkColor = new ColorUIResource(Color.black);
         shadowColor = new ColorUIResource(Color.darkGray);

         addMouseListener(this);
         setContentAreaFilled(false);

         shading = createGradientPaint();
      }

      public void updateUI()
      {
         super.updateUI();

         shading = createGradientPaint();
      }

      /**
       * Looks in a sample combo box for a child JButton whose class name ends in XPComboBoxButton,
       * paints it over dark gray into an image, and averages the middle column over rows 12 to 16.
       * The gradient runs from a brighter copy at the top left to that average at the bottom
       * right. Returns null while this button has no size or when no such child exists.
       */
      private GradientPaint createGradientPaint()
      {
         if (getWidth() == 0 || getHeight() == 0)
            return null;

         JComboBox combo = new JComboBox();
         Component comp;
         String className;

         for (int i=0 ; i < combo.getComponentCount() ; i++)
         {
            comp = combo.getComponent(i);
            className = comp.getClass().getName();

            if (!(comp instanceof JButton) || !className.endsWith("XPComboBoxButton"))
               continue;

            comp.setSize(comp.getPreferredSize());
            // Create Test Image
            int w = comp.getWidth();
            int h = comp.getHeight();

            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

            // Paint at offscreen buffer
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(Color.darkGray);
            g2d.fillRect(0, 0, w, h);

            comp.paint(g2d);

            // Get Sub-Image (Color Lines)
            BufferedImage subImage = image.getSubimage(0, 0, w, h);

            Shape shape = null;
            Color newColor = null;
            long red = 0, green = 0, blue = 0;
            Color color;
            int beginY = 12;
            int endY = 17;
            for (int j=beginY ; j < endY ; j++)
            {
               color = new Color(subImage.getRGB(w/2, j));
               red += color.getRed();
               green += color.getGreen();
               blue += color.getBlue();
            }

            red /= endY - beginY;
            green /= endY - beginY;
            blue /= endY - beginY;

            Color color1 = new Color((int) red, (int) green, (int) blue);
            Color color2 = color1.brighter();

            int width = getWidth();
            int height = getHeight();

            return new GradientPaint(0, 0, color2, width, height, color1);
         }

         return null;
      }

      public void setSize(int width, int height)
      {
         super.setSize(width, height);
         // Rebuilt on each resize because the gradient spans the current width and height.
         shading = createGradientPaint();
      }

      public void setSize(Dimension size)
      {
         setSize(size.width, size.height);
      }

      public void paint(Graphics g)
      {
         // The gradient is filled before the normal button painting draws the arrows and border on
         // top.
         if (g instanceof Graphics2D)
         {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setPaint(shading);
            g2d.fillRect(0, 0, getWidth(), getHeight());
         }

         super.paint(g);
      }

      public boolean isFocusTraversable()
      {
         return isFocusable();
      }

      public boolean isFocusable()
      {
         // Never takes focus, so clicking the arrow leaves the caret in the text field.
         return false;
      }

      public void
      mousePressed(MouseEvent e)
      {
         // A press while pressed is still set only clears it, which stops the repeat.
         if (pressed)
         {
            pressed = false;
            return;
         }

         if (!isEnabled())
            return;

         // The upper-left triangle gives +1 and the other gives -1. One step happens at once, and
         // a new RepeatTask repeats it while the button stays down; release, click or exit clear
         // pressed and end its loop.
         int value = direction.equals("left") ? 1 : -1;

         spinButton.step(value);

         RepeatTask task = new RepeatTask(value);
         pressed = true;
         repeater = new Thread(task);
         repeater.start();
      }

      public void
      mouseClicked(MouseEvent e)
      {
         pressed = false;
      }

      public void
      mouseReleased(MouseEvent e)
      {
         pressed = false;
      }

      public void
      mouseEntered(MouseEvent e)
      {
      }

      public void
      mouseExited(MouseEvent e)
      {
         pressed = false;
      }

      class RepeatTask implements Runnable
      {
         /**
          * delta is the sign of the step. mul grows by one on the 11th repeat and every 11th
          * after, unless the spinner is linear, so repeats 1 to 10 move by 1, repeats 11 to 21 by
          * 2 and repeats 22 to 32 by 3.
          */
         int delta, mul = 1, count = 0;

         RepeatTask(int delta){
            this.delta = delta;
         }

         public void
         run()
         {
            Thread thisThread = Thread.currentThread();
            try
            {
               // Give thread initial delay.
               Thread.sleep(333);

               // Lowers its own priority by one level unless it is already at the minimum.
               if (thisThread.getPriority() != Thread.MIN_PRIORITY)
                  thisThread.setPriority(thisThread.getPriority() - 1);

               // Without a parent the task ends at once, and the loop also stops when the parent
               // is hidden.
               Component parent = getParent();
               if (!(parent instanceof Component))
                  return;

               while (pressed && parent.isVisible())
               {
                  // A newer press has started another repeater, so this older task stops.
                  if (thisThread != repeater)
                     break;

                  if (!spinButton.isLinear())
                  {
                     if (++count > 10)
                     {
                        count = 0;
                        mul++;
                     }
                  }

                  // Steps run on the event thread, like typing and key presses.
                  SwingUtilities.invokeAndWait(new Runnable()
                  {
                     public void run()
                     {
                        // invokeAndWait blocks until the step is done; if a wrapped step leaves
                        // the value unchanged, the multiplier drops back to 1.
                        int value = spinButton.getValue();
                        spinButton.step(delta * mul);

                        if (spinButton.isWrapped() && value == spinButton.getValue())
                           mul = 1;
                     }
                  });

                  // With the default of 50 this gives at most 20 steps a second; -1 steps with no
                  // pause.
                  if (spinButton.sleep != -1)
                     Thread.sleep(spinButton.sleep);
               }
            }
            catch (Exception e)
            {
               // IGNORE
            }
         }
      }

      Color darkColor, shadowColor;

      /**
       * Caches the two halves split by the diagonal from top right to bottom left: up is
       * (0,0),(w,0),(0,h) and down is (w,h),(0,h),(w,0). Both are rebuilt whenever the bounds
       * differ from the last ones seen.
       */
      protected
      void updateArrowShapes()
      {
         if (upArrowShape == null || !lastBounds.getBounds().equals(getBounds())) {

            lastBounds = getBounds();

            int[] xp = new int[3];
            int[] yp = new int[3];

            xp[0] = 0; yp[0] = 0;
            xp[1] = getWidth(); yp[1] = 0;
            xp[2] = 0; yp[2] = getHeight();

            upArrowShape = new Polygon(xp, yp, 3);

            xp[0] = getWidth(); yp[0] = getHeight();
            xp[1] = 0; yp[1] = getHeight();
            xp[2] = getWidth(); yp[2] = 0;

            downArrowShape = new Polygon(xp, yp, 3);
         }
      }

      protected
      void paintComponent(Graphics g)
      {
         // The UIManager colours are used when present, with the fixed dark and shadow colours as
         // fallbacks for the arrow marks.
         Color bg = UIManager.getColor("control");
         Color shadow = null;

         if (isEnabled())
         {
            shadow = UIManager.getColor("controlDkShadow");
            if (shadow == null)
               shadow = darkColor;
         }
         else
         {
            shadow = UIManager.getColor("controlShadow");
            if (shadow == null)
               shadow = shadowColor;
         }

         g.setColor(bg);

         // Without a gradient, the control colour fills the face instead.
         if (shading == null)
            g.fillRect(0, 0, getWidth()-1, getHeight()-1);

         // Each mark is a set of nested corners, where h is a third of the height and count is
         // half of h. For a height of 18, h is 6 and count is 3, giving corners at 6, 5 and 4
         // whose tips point to the top left. The down mark mirrors this from width-h-1 with tips
         // to the bottom right. The mark of the pressed half moves one pixel.
         int h = getHeight() / 3;
         int count = h / 2;

         int x = h;
         if (pressed && direction.equals("left"))
            x++;
         int y = x;

         g.setColor(shadow);
         for (int i=0 ; i < count ; i++)
         {
            g.drawLine(x, x, x, y);
            g.drawLine(x, x, y, x);
            x--;
            y++;
         }

         x = getWidth() - h - 1;
         if (pressed && direction.equals("right"))
            x++;
         y = x;

         for (int i=0 ; i < count ; i++)
         {
            g.drawLine(x, x, x, y);
            g.drawLine(x, x, y, x);
            x++;
            y--;
         }
      }

      protected
      void paintBorder(Graphics g)
      {
         // The diagonal and the frame swap light and dark to show the pressed half: a raised 3D
         // frame when idle, a dark frame with a light diagonal for the upper half, and a light
         // frame with a dark diagonal for the lower half.
         Dimension size = getSize();

         int width = size.width - 1;
         int height = size.height - 1;

         if (!pressed)
         {
            g.setColor(Color.lightGray.darker());
            g.drawLine(0, width - 1, height - 1, 0);
            g.setColor(Color.lightGray.brighter());
            g.drawLine(0, width, height, 0);

            g.setColor(Color.lightGray);
            g.draw3DRect(0, 0, width, height, true);
         }
         else if (pressed && direction.equals("left"))
         {
            g.setColor(Color.lightGray.brighter());
            g.drawLine(0, width - 1, height - 1, 0);
            g.drawLine(0, width, height, 0);

            g.setColor(Color.lightGray.darker());
            g.drawRect(0, 0, width, height);
         }
         else
         {
            g.setColor(Color.lightGray.darker());
            g.drawLine(0, width - 1, height - 1, 0);
            g.drawLine(0, width, height, 0);

            g.setColor(Color.lightGray.brighter());
            g.drawRect(0, 0, width, height);
         }
      }

      public
      boolean contains(int x, int y)
      {
         // Besides answering the hit test, this records in direction which triangle holds the
         // point; a point outside both reports false.
         updateArrowShapes();
         if (upArrowShape.contains(x, y))
            direction = "left";
         else if (downArrowShape.contains(x, y))
            direction = "right";
         else
            return false;

         return true;
      }
   }

   /**
    * Text field whose document only accepts integers in the spinner's range, and whose arrow and
    * page keys step the value.
    */
   static class SpinTextField extends JTextField
   {
      private final IdeSpinButton spinButton;

      SpinTextField(IdeSpinButton spinButton)
      {
         super();
         this.spinButton = spinButton;
         addKeyListener(new KeyHandler(this));
      }

      SpinTextField(IdeSpinButton spinButton, int columns)
      {
         super(columns);
         this.spinButton = spinButton;
         addKeyListener(new KeyHandler(this));
      }

      public
      void setText(String newText)
      {
         // Equal text returns early, which avoids a remove and insert pair and the change event
         // that would follow when step or setValue land on the current value.
         if (newText.equals(getText()))
            return;

         super.setText(newText);
      }

      protected
      Document createDefaultModel()
      {
         return new NumericDocument(this);
      }

      /**
       * Every edit is checked against the whole resulting text. An edit that leaves a non-number
       * or a value outside minimum..maximum is rolled back; an accepted edit fires the spinner's
       * listeners only once the spinner's text field has a parent, so the constructor's initial
       * "0" stays silent.
       */
      static class NumericDocument extends PlainDocument
      {
         private final SpinTextField spinTextField;

         NumericDocument(SpinTextField spinTextField)
         {
            super();
            this.spinTextField = spinTextField;
         }

         public
         void remove(int offs, int len)
            throws BadLocationException
         {
            // The old text is kept so that an out-of-range result can be put back.
            String oldText = getText(0, getLength());
            super.remove(offs, len);

            // Emptying the field is always allowed and fires nothing; getValue then reads it as 0.
            if (getLength() == 0)
               return;

            int value = 0;

            try
            {
               value = new Integer(getText(0, getLength())).intValue();
            }
            catch (Exception e)
            {
               // A lone minus does not parse and counts as 0 in the range check.
               value = 0;
            }

            if (value < spinTextField.spinButton.minimum || value > spinTextField.spinButton.maximum)
            {
               // Restoring goes through SpinTextField.setText, so it passes through this document
               // again.
               spinTextField.setText(oldText);
               return;
            }

            if (spinTextField.spinButton.textField == null)
               return;

            if (spinTextField.spinButton.textField.getParent() == null)
               return;

            spinTextField.spinButton.fireStateChanged();
         }

         public
         void insertString(int offs, String value, AttributeSet attr)
            throws BadLocationException
         {
            if (value == null)
               return;

            int length = value.length();
            if (length == 0)
               return;

            // Nothing may be inserted in front of a leading minus.
            if (offs == 0 && getLength() > 0)
               if (getText(0, 1).equals("-")) return;

            char[] source = value.toCharArray();
            int i = 0;
            // A minus is accepted only as the first character of text inserted at offset 0, and
            // every other character must be a digit, or the whole insert is dropped. So "-12" at
            // offset 0 passes and "1-2" does not.
            if (offs == 0 && source[0] == '-') i++;
            for (; i < source.length; i++)
            {
               if (source[i] < '0') return;
               if (source[i] > '9') return;
            }

            super.insertString(offs, new String(source), attr);
            int v = 0;
            try
            {
               v = new Integer(getText(0, getLength())).intValue();
            }
            catch (Exception e)
            {
               // The whole text must parse after inserting: a value beyond int range is undone,
               // while text that is only a minus is kept and treated as 0.
               if (!getText(0, getLength()).equals("-"))
               {
                  // The rollback uses the overridden remove above, which rechecks what is left and
                  // can fire a change event itself.
                  remove(offs, length);
                  return;
               }
               v = 0;
            }
            // With minimum 0, typing "-" into an empty field stays because it counts as 0, but a
            // following "5" gives -5 and is removed again.
            if (v < spinTextField.spinButton.minimum || v > spinTextField.spinButton.maximum)
            {
               remove(offs, length);
               return;
            }

            if (spinTextField.spinButton.textField == null)
               return;

            if (spinTextField.spinButton.textField.getParent() == null)
               return;

            spinTextField.spinButton.fireStateChanged();
         }
      }

      /**
       * Up and Page Up step by +1, and Down and Page Down step by -1. Unless the spinner is
       * linear, multiplier grows on the 11th press and every 11th after, as long as no key is
       * released; any release resets it.
       */
      static class KeyHandler extends KeyAdapter
      {
         int multiplier, accelerationCount;

         private final SpinTextField spinTextField;

         KeyHandler(SpinTextField spinTextField)
         {
            super();
            this.spinTextField = spinTextField;
            multiplier = 1;
            accelerationCount = 0;
         }

         public
         void keyReleased(KeyEvent e)
         {
            multiplier = 1;
            accelerationCount = 0;
         }

         public
         void keyPressed(KeyEvent e)
         {
            int delta;
            int keyCode;

            // Disabled fields ignore the keys. Other keys return untouched and are edited as
            // normal text.
            if (!spinTextField.isEnabled())
               return;

            keyCode = e.getKeyCode();

            boolean pgKeySeen = false;
            if (keyCode == KeyEvent.VK_UP  || keyCode == KeyEvent.VK_PAGE_UP)
               delta = 1;
            else if (keyCode == KeyEvent.VK_DOWN ||
                 keyCode == KeyEvent.VK_PAGE_DOWN)
               delta = -1;
            else
               return;

            if (!spinTextField.spinButton.isLinear())
            {
               if (++accelerationCount > 10)
               {
                  accelerationCount = 0;
                  multiplier++;
               }
            }
            int value = spinTextField.spinButton.getValue();
            spinTextField.spinButton.step(delta * multiplier);
            // As with the arrow, a wrapped step that leaves the value unchanged resets the
            // multiplier to 1.
            if (spinTextField.spinButton.isWrapped() && value == spinTextField.spinButton.getValue())
               multiplier = 1;
         }
      }
   }
}
