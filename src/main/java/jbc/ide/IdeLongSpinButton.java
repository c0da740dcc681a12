/*
 * Shows a long value in a text field next to a square arrow button that is split diagonally into
 * an up triangle (top-left) and a down triangle (bottom-right). Typing goes through a custom
 * document that accepts only digits and an optional leading minus, and rejects edits that leave
 * the value outside minimum..maximum. Accepted edits fire change events to the registered
 * listeners. Arrow keys, page keys and button presses all call stepValue, which clamps or wraps at
 * the bounds. Holding the button starts a thread that keeps stepping through the event queue until
 * the shared pressed flag is cleared, and the step grows over time unless linear is set.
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

public class IdeLongSpinButton extends JComponent implements SwingConstants {
    JTextField textField;
    SpinArrowButton arrowButton;
    /**
     * Pause in milliseconds between repeated steps while the arrow is held; -1 makes the repeat
     * thread step without pausing.
     */
    int sleepTime = 50;
    /**
     * Inclusive bounds enforced on typing and stepping; setting them does not re-check the text
     * already shown.
     */
    long minimum = Long.MIN_VALUE;
    long maximum = Long.MAX_VALUE;
    /**
     * When true, stepping past one bound carries on from the other; otherwise the value stops at
     * the bound.
     */
    boolean wrapped = false;
    /**
     * When true, held keys and held presses keep a step of one instead of a growing step.
     */
    boolean linear = false;
    /**
     * Caches the ChangeListener Class used as the listener-list key; it is filled on first use
     * through class$.
     */
    static Class class$javax$swing$event$ChangeListener;

    public IdeLongSpinButton() {
        this(5);
    }

    /**
     * The width fits length capital M characters, measured on a plain JTextField before the real
     * SpinTextField replaces it, so the size follows the font and not the initial "0".
     */
    public IdeLongSpinButton(int length) {
        setLayout(null);
        setBackground(getBackground());
        textField = new JTextField();
        String text = "";
        for (int i = 0; i < length; i++)
            text = text + "M";
        textField.setText(text);
        Dimension d = textField.getPreferredSize();
        textField = new SpinTextField(this);
        textField.setPreferredSize(d);
        textField.setText("0");
        textField.setHorizontalAlignment(CENTER);
        add(textField);
        arrowButton = new SpinArrowButton(this);
        add(arrowButton);
        d.height += 0;
        // Widen by the height to leave a square for the arrow button, plus one pixel of gap; a
        // 60x20 text size becomes 81x20, which setSize splits back into a 60-pixel field and an
        // 18x18 button.
        d.width += d.height;
        d.width++;
        setSize(d);
        setPreferredSize(d);
        setVisible(true);
    }

    /**
     * Fills with getBackground, which is the parent's colour once added, before the children paint
     * over it.
     */
    public void paint(Graphics g) {
        if(isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0,0, getWidth(), getHeight());
        }
        super.paint(g);
        return;
    }

    public void updateUI() {
        super.updateUI();
        if(textField != null)
            textField.updateUI();
        if(arrowButton != null)
            arrowButton.updateUI();
    }

    /**
     * Focus goes to the text field, because the arrow button never accepts focus.
     */
    public void requestFocus() {
        if(textField != null)
            textField.requestFocus();
        else
            super.requestFocus();
    }

    public void setEditable(boolean editable) {
        if(textField != null) 
            textField.setEditable(editable);
    }

    public boolean isEditable() {
        if(textField != null)
            return textField.isEditable();
        else
            return true;
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        if(textField != null)
            textField.setToolTipText(text);
        if(arrowButton != null)
            arrowButton.setToolTipText(text);
    }

    /**
     * Once added, reports the parent's colour, so the opaque fill in paint matches the container;
     * the colour stored by setBackground is returned only while there is no parent.
     */
    public Color getBackground() {
        if(getParent() != null) 
            return getParent().getBackground();
        else
            return super.getBackground();
    }

    public void setBackground(Color bg) {
        super.setBackground(bg);
    }

    /**
     * The setters and getters with the TextField suffix act on the inner field; the getters return
     * null when there is no field.
     */
    public void setBackgroundTextField(Color bg) {
        if(textField != null)
            textField.setBackground(bg);
    }

    public void setForegroundTextField(Color fg) {
        if(textField != null)
            textField.setForeground(fg);
    }

    public void setCaretColor(Color c) {
        if(textField != null)
            textField.setCaretColor(c);
    }

    public void setDisabledTextColor(Color c) {
        if(textField != null)
            textField.setDisabledTextColor(c);
    }

    public void setSelectionColor(Color c) {
        if(textField != null)
            textField.setSelectionColor(c);
    }

    public Color getCaretColor() {
        if(textField != null)
            return textField.getCaretColor();
        else
            return null;
    }

    public Color getDisabledTextColor() {
        if(textField != null)
            return textField.getDisabledTextColor();
        else
            return null;
    }

    public Color getSelectionColor() {
        if(textField != null)
            return textField.getSelectionColor();
        else
            return null;
    }

    public Color getBackgroundTextField() {
        if(textField != null)
            return textField.getBackground();
        else
            return null;
    }

    public Color getForegroundTextField() {
        if(textField != null)
            return textField.getForeground();
        else
            return null;
    }

    /**
     * The preferred size measured in the constructor is not recomputed for the new font.
     */
    public void setFont(Font f) {
        super.setFont(f);
        if(textField != null)
            textField.setFont(f);
    }

    /**
     * A disabled field ignores the step keys and a disabled button ignores presses.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(textField != null)
            textField.setEnabled(enabled);
        if(arrowButton != null)
            arrowButton.setEnabled(enabled);
    }

    public void setSleep(int time) {
        sleepTime = time;
    }

    public int getSleep() {
        return sleepTime;
    }

    public void setMinimum(long min) {
        minimum = min;
    }

    public long getMinimum() {
        return minimum;
    }

    public long getMaximum() {
        return maximum;
    }

    public void setMaximum(long max) {
        maximum = max;
    }

    /**
     * A value below minimum shows maximum and one above maximum shows minimum; with minimum 0 and
     * maximum 9, setValue(-1) shows "9". The text passes through the document, which may fire a
     * change event.
     */
    public void setValue(long value) {
        // ignore update if the user is repeat/arrowing
        if(arrowButton.pressed)
            return;
        if(value < minimum)
            textField.setText(maximum+"");
        else if(value > maximum)
            textField.setText(minimum+"");
        else
            textField.setText(value + "");
    }

    /**
     * Empty text, or text that does not parse (such as a lone "-"), reads as 0.
     */
    public long getValue() {
        long value = 0;
        if(textField.getText().length() == 0)
            return value;

        try {
            value = new Long(textField.getText()).longValue();
        } catch(Exception e) { }
        return value;
    }

    public boolean isLinear() {
        return linear;
    }

    public void setLinear(boolean linear) {
        this.linear = linear;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * For height h the field is w-h-1 wide at full height, and the button is a square of side h-2
     * inset by one pixel. With w=81 and h=20, the button sits at x=62 left-to-right, or at x=0
     * with the field at x=20 right-to-left.
     */
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        textField.setSize(w-h-1, h);
        arrowButton.setSize(h-2, h-2);

        if(getComponentOrientation().isLeftToRight()) {
            textField.setLocation(0, 0);
            arrowButton.setLocation(w-h+1, 1);
        } else {
           arrowButton.setLocation(0, 1);
           textField.setLocation(h, 0);
        }
    }

    public void setBounds(Rectangle r) {
        setBounds(r.x, r.y, r.width, r.height);
    }

    /**
     * Repeats the setBounds layout, because a resize can arrive through setSize alone.
     */
    public void setSize(int w, int h) {
        super.setSize(w, h);
        textField.setSize(w-h-1, h);
        arrowButton.setSize(h-2, h-2);

        if(getComponentOrientation().isLeftToRight()) {
            textField.setLocation(0, 0);
            arrowButton.setLocation(w-h+1, 1);
        } else {
           arrowButton.setLocation(0, 1);
           textField.setLocation(h, 0);
        }
    }
 
    public void setSize(Dimension d) {
        setSize(d.width, d.height);
    }

    public JTextField getTextField() {
        return textField;
    }

    /**
     * Runs on the event thread, from the key handler and from the steps the repeat thread posts
     * there. The text set here goes through the document, which fires the change event.
     */
    private synchronized void stepValue(int sign) {
        long value = getValue();
        // The step is the sign times any multiplier the caller has built up. From Long.MAX_VALUE a
        // step of 1 overflows to Long.MIN_VALUE; the check below sees that next did not grow and
        // substitutes minimum when wrapped or maximum when not.
        long next = value + sign;
        // A step past Long.MAX_VALUE or Long.MIN_VALUE counts as passing that bound.
        if((sign > 0) != (next > value))
            next = (sign > 0) == wrapped ? minimum : maximum;
        value = next;

        // Wrapping counts the overshoot from the far bound. With minimum 0 and maximum 9, 8 plus 3
        // gives 11, which becomes 0 + (11 - 9 - 1) = 1. 0 minus 2 gives -2, which becomes 9 - (0 +
        // 2 - 1) = 8.
        if(wrapped) {
            if(value < minimum)
                value = maximum - (minimum - value - 1);
            if(value > maximum)
                 value = minimum + (value - maximum - 1);

            // protect against extreme choices of min / max
            if(value < minimum)
                value = maximum;
            if(value > maximum)
                value = minimum;
        } else {
            // Without wrapping, the value stops at the bound it passed.
            if(value < minimum)
                value = minimum;
            if(value > maximum)
                value = maximum;
        }
        // SpinTextField skips unchanged text, so a step held at a clamped bound fires no change
        // event.
        textField.setText(value + "");
    }

    /**
     * Listeners live in JComponent's listenerList, keyed by the ChangeListener class.
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add(class$javax$swing$event$ChangeListener == null ? (class$javax$swing$event$ChangeListener = class$("javax.swing.event.ChangeListener")) : class$javax$swing$event$ChangeListener, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(class$javax$swing$event$ChangeListener == null ? (class$javax$swing$event$ChangeListener = class$("javax.swing.event.ChangeListener")) : class$javax$swing$event$ChangeListener, l);
    }

    /**
     * Walks the listener array from the end in (class, listener) pairs and creates one shared
     * ChangeEvent only when a listener is found. The document calls this after each accepted edit.
     */
    protected void fireStateChanged() {
        ChangeEvent changeEvent = null;
        Object listeners[] = listenerList.getListenerList();
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] == (class$javax$swing$event$ChangeListener == null ? (class$javax$swing$event$ChangeListener = class$("javax.swing.event.ChangeListener")) : class$javax$swing$event$ChangeListener)) {
                if(changeEvent == null)
                    changeEvent = new ChangeEvent(this);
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
     * A single button whose two triangles act as up and down: contains records which triangle a
     * point falls in, and the press handler reads that to pick the step sign.
     */
    static class SpinArrowButton extends JButton implements MouseListener {
        private final IdeLongSpinButton spinButton;
        /**
         * Gradient drawn behind the button. It is null when the size is zero or no matching combo
         * button exists, and paintComponent then fills with the control colour.
         */
        GradientPaint background;
        Shape leftShape,
                       rightShape;
        /**
         * Bounds at the time the triangles were built; updateShapes compares against them to
         * decide whether to rebuild.
         */
        Shape bounds;
        /**
         * Set by contains to "left" or "right". It starts empty, which the press handler treats as
         * a down step.
         */
        String direction;
        RepeatTask repeatTask;
        /**
         * Thread of the newest repeat task; an older task ends once this no longer names its
         * thread.
         */
        Thread repeatThread;
        /**
         * Set from a press until the release, click or exit. The repeat loop polls it, and
         * setValue refuses updates while it is set.
         */
        boolean pressed;
        Color enabledShadow,
                   disabledShadow;

        public SpinArrowButton(IdeLongSpinButton spinButton) {
            super();
            this.spinButton = spinButton;
            direction = "";
            repeatTask = null;
            pressed = false;
            enabledShadow = new ColorUIResource(Color.black);
            disabledShadow = new ColorUIResource(Color.darkGray);
            addMouseListener(this);
            setContentAreaFilled(false);
            // At construction the size is still zero, so this yields null until setSize gives the
            // button a size.
            background = createBackgroundPaint();
        }

        public void updateUI() {
            super.updateUI();
            background = createBackgroundPaint();
        }

        /**
         * Takes its colour from a combo box arrow button whose class name ends in
         * XPComboBoxButton. It paints that button at its preferred size over dark grey into an
         * image, then averages the centre column over rows 12 to 16. The gradient runs from a
         * brighter shade at the top-left to that average at the bottom-right. When the combo box
         * has no such child, the result is null.
         */
        private GradientPaint createBackgroundPaint() {
            if(getWidth() == 0 || getHeight() == 0)
                return null;
            GradientPaint p;
            JComboBox b = new JComboBox<>();
            for(int i = 0; i < b.getComponentCount(); i++) {
                Component c = b.getComponent(i);
                String className = c.getClass().getName();
                if(!(c instanceof JButton) || !className.endsWith("XPComboBoxButton"))
                    continue;
                c.setSize(c.getPreferredSize());
                int w = c.getWidth();
                int h = c.getHeight();
                BufferedImage image = new BufferedImage(w, h, 2);
                Graphics2D g = image.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(Color.darkGray);
                g.fillRect(0, 0, w, h);
                c.paint(g);
                BufferedImage b2 = image.getSubimage(0, 0, w, h);
                int x = 0;
                int y = 0;
                long red = 0;
                long green = 0;
                long blue = 0;
                int start = 12;
                int end = 17;
                for(y = start; y < end; y++) {
                    Color color = new Color(b2.getRGB(w / 2, y));
                    red += color.getRed();
                    green += color.getGreen();
                    blue += color.getBlue();
                }

                // Five rows were summed, so dividing by end - start gives the mean of each
                // channel.
                red /= end - start;
                green /= end - start;
                blue /= end - start;
                Color color = new Color((int)red, (int)green, (int)blue);
                Color brighter = color.brighter();
                int x2 = getWidth();
                int y2 = getHeight();
                p = new GradientPaint(0.0F, 0.0F, brighter, x2, y2, color);
                return p;
            }

            return null;
        }



        /**
         * Resizing rebuilds the gradient, since its end point is the button's size.
         */
        public void setSize(int w, int h) {
            super.setSize(w, h);
            background = createBackgroundPaint();
        }

        public void setSize(Dimension d) {
            setSize(d.width, d.height);
        }

        /**
         * Paints the gradient over the whole area before normal painting, which leaves the content
         * area unfilled.
         */
        public void paint(Graphics g) {
            if(g instanceof Graphics2D) {
                Graphics2D g2 = (Graphics2D)g;
                g2.setPaint(background);
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
            super.paint(g);
            return;
        }

        public boolean isFocusTraversable() {
            return isFocusable();
        }

        /**
         * Never takes focus, so clicking the arrows keeps keyboard input in the text field.
         */
        public boolean isFocusable() {
            return false;
        }

        /**
         * A press that arrives while pressed is still set only clears the flag, ending the current
         * repeat without a step. Otherwise the step happens at once and a new repeat thread
         * starts. Storing that thread in repeatThread retires any earlier task.
         */
        public void mousePressed(MouseEvent me) {
            if(pressed) {
                pressed = false;
                return;
            }

            // ignore events when disabled
            if(!isEnabled())
                return;
            // The top-left triangle counts up; anything else counts down.
            int sign = direction.equals("left") ? 1 : -1;

            // immediate step
            spinButton.stepValue(sign);
            // setup repeat action
            RepeatTask task = new RepeatTask(sign);
            pressed = true;
            repeatThread = new Thread(task);
            repeatThread.start();
        }

        public void mouseClicked(MouseEvent me) {
            pressed = false;
        }

        /**
         * Clearing the flag ends the repeat loop at its next check.
         */
        public void mouseReleased(MouseEvent me) {
            pressed = false;
        }

        public void mouseEntered(MouseEvent me) {
        }

        // halt repeat thread, when dragged
        public void mouseExited(MouseEvent me) {
            pressed = false;
        }

        /*
        *  Class to manage the repeating arrow press when the mouse is held down
        */
        class RepeatTask implements Runnable {

            /**
             * stepSize holds the sign, multiplier scales it, and counter counts repeats toward the
             * next increase of the multiplier.
             */
            int stepSize;
            int multiplier;
            int counter;

            RepeatTask(int sign) {
                multiplier = 1;
                counter = 0;
                stepSize = sign;
            }

            /**
             * Waits 333 ms first, so a short click steps only once; after that it steps every
             * sleepTime milliseconds until a stop condition holds. Any exception, such as an
             * interrupt during sleep or a failure inside invokeAndWait, ends the task quietly.
             */
            public void run() {
                Thread thisThread = Thread.currentThread();
                try {
                    // wait time before repeat action starts
                    Thread.currentThread().sleep(333);
                    // lower the priority slightly unless already at the minimum
                    if(thisThread.getPriority() != Thread.MIN_PRIORITY)
                        thisThread.setPriority(thisThread.getPriority() - 1);
                    // getParent here is the arrow button's parent, the spinner; the task ends if
                    // there is none.
                    Component parent = getParent();
                    if(!(parent instanceof Component))
                        return;
                    for(;;) {
                        // stop when the button is released
                        if(!pressed)
                            return;
                        // stop when hidden
                        while(!parent.isVisible())
                            return;
                        // supersede a previous task
                        if(thisThread != repeatThread)
                            return;
                        // increase step size every n steps
                        if(!spinButton.isLinear()) {
                            // Counter passes 10 on every eleventh repeat: steps 1 to 10 use the
                            // sign alone, step 11 uses twice it, and step 22 three times it.
                            if(++counter > 10) {
                                counter = 0;
                                multiplier += 1;
                            }
                        }
                        // step by the current multiplier
                        SwingUtilities.invokeAndWait(new Runnable() {
                            // Runs on the event thread while the repeat thread blocks until it
                            // finishes, so steps never overlap and the text field is changed only
                            // on that thread.
                            public void run() {
                                long prev = spinButton.getValue();
                                spinButton.stepValue(stepSize * multiplier);
                                // reset to lowest when wrapping occurs
                                if(spinButton.isWrapped() && prev == spinButton.getValue())
                                   multiplier = 1;
                            }
                        });
                        // -1 means no delay
                        if(spinButton.sleepTime != -1)
                            Thread.currentThread().sleep(spinButton.sleepTime);
                    }
                } catch(Exception e) {
                    return;
                }
            }
        }

        /**
         * Splits the button along the diagonal from top-right to bottom-left. leftShape is the
         * triangle (0,0),(w,0),(0,h) and rightShape is the bottom-right one. Both are rebuilt only
         * when none exist yet or the bounds have changed.
         */
        protected void updateShapes() {
            if(leftShape == null || !bounds.getBounds().equals(getBounds())) {
                bounds = getBounds();
                int dim = 3;
                int xp[] = new int[dim];
                int yp[] = new int[dim];
                xp[0] = 0;
                yp[0] = 0;
                xp[1] = getWidth();
                yp[1] = 0;
                xp[2] = 0;
                yp[2] = getHeight();
                leftShape = new Polygon(xp, yp, dim);
                xp[0] = getWidth();
                yp[0] = getHeight();
                xp[1] = 0;
                yp[1] = getHeight();
                xp[2] = getWidth();
                yp[2] = 0;
                rightShape = new Polygon(xp, yp, dim);
            }
        }


        /**
         * Draws each arrow as a corner of inset/2 short lines, starting one third of the height in
         * from its corner. For an 18-pixel button the inset is 6 and three lines are drawn, the
         * last ones running from (4,4) to (4,8) and to (8,4). A pressed side shifts one pixel down
         * and right. The right arrow uses one number for both x and y, which fits the square the
         * spinner lays out.
         */
        protected void paintComponent(Graphics g2) {
            Color color = UIManager.getColor("control");
            Color shadow = null;
            if(isEnabled()) {
                shadow = UIManager.getColor("controlDkShadow");
                if(shadow == null)
                    shadow = enabledShadow;
            } else {
                shadow = UIManager.getColor("controlShadow");
                if(shadow == null)
                    shadow = disabledShadow;
            }
            g2.setColor(color);
            // The flat fill is used only when no gradient was built.
            if(background == null)
                g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
            int inset = getHeight() / 3;
            int smallSize = inset / 2;
            int start = inset;
            if(pressed && direction.equals("left"))
                start++;
            int y1 = start;
            g2.setColor(shadow);
            for(int i = 0; i < smallSize; i++) {
                g2.drawLine(start, start, start, y1);
                g2.drawLine(start, start, y1, start);
                start--;
                y1++;
            }

            start = getWidth() - inset - 1;
            if(pressed && direction.equals("right"))
                start++;
            y1 = start;
            for(int i = 0; i < smallSize; i++) {
                g2.drawLine(start, start, start, y1);
                g2.drawLine(start, start, y1, start);
                start++;
                y1--;
            }

        }

        /**
         * Draws the diagonal between the triangles and a frame: a raised 3D frame at rest, and
         * when pressed a flat frame whose light and dark lines swap according to the pressed side.
         */
        protected void paintBorder(Graphics g2) {
            Dimension size = getSize();
            int w = size.width - 1;
            int h = size.height - 1;
            if(!pressed) {
                g2.setColor(Color.lightGray.darker());
                g2.drawLine(0, w - 1, h - 1, 0);
                g2.setColor(Color.lightGray.brighter());
                g2.drawLine(0, w, h, 0);
                g2.setColor(Color.lightGray);
                g2.draw3DRect(0, 0, w, h, true);
            } else
            if(pressed && direction.equals("left")) {
                // need to do a nicer teaser shape here
                g2.setColor(Color.lightGray.brighter());
                g2.drawLine(0, w - 1, h - 1, 0);
                g2.drawLine(0, w, h, 0);
                g2.setColor(Color.lightGray.darker());
                g2.drawRect(0, 0, w, h);
            } else
            {
                // need to do a nicer teaser shape here
                g2.setColor(Color.lightGray.darker());
                g2.drawLine(0, w - 1, h - 1, 0);
                g2.drawLine(0, w, h, 0);
                g2.setColor(Color.lightGray.brighter());
                g2.drawRect(0, 0, w, h);
            }
        }

        /**
         * Hit testing doubles as direction tracking: the triangle holding the point is recorded in
         * direction, and points outside both triangles count as outside the button.
         */
        public boolean contains(int x, int y) {
            updateShapes();
            if(leftShape.contains(x, y)) {
                direction = "left";
                return true;
            }
            if(rightShape.contains(x, y)) {
                direction = "right";
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Text field whose document filters input and whose setText skips unchanged text.
     */
    static class SpinTextField extends JTextField {
        private final IdeLongSpinButton spinButton;

        SpinTextField(IdeLongSpinButton spinButton) {
            super();
            this.spinButton = spinButton;
            addKeyListener(new SpinKeyHandler(this));
        }

        SpinTextField(IdeLongSpinButton spinButton, int width) {
            super(width);
            this.spinButton = spinButton;
            addKeyListener(new SpinKeyHandler(this));
        }

        /**
         * Skipping equal text avoids the remove and insert that would otherwise fire another
         * change event.
         */
        public void setText(String text) {
            if(!text.equals(getText())) {
                super.setText(text);
            }
        }

        /**
         * JTextField's constructor calls this, so every SpinTextField gets a SpinDocument.
         */
        protected Document createDefaultModel() {
            return new SpinDocument(this);
        }

        static class SpinDocument extends PlainDocument {
            private final SpinTextField spinField;

            SpinDocument(SpinTextField spintextfield) {
                spinField = spintextfield;
            }

            /**
             * Deleting everything is allowed and fires nothing. Otherwise the shortened text is
             * parsed, and unparsable text reads as 0. If the value falls outside the bounds,
             * setText puts back the earlier text: with minimum 10 and text "15", deleting "5"
             * leaves 1, so "15" returns.
             */
            public void remove(int offset, int length)
            throws BadLocationException {
                String before = getText(0, getLength());
                super.remove(offset, length);
                if(getLength() == 0)
                    return;
                long value = 0;

                // stop the numbers going out of range
                try {
                    value = new Long(getText(0, getLength())).longValue();
                } catch(Exception e) {}
                if(value < spinField.spinButton.minimum) {
                    spinField.setText(before);
                    return;
                }
                if(value > spinField.spinButton.maximum) {
                    spinField.setText(before);
                    return;
                } else {
                    // Change events fire only once the field sits inside the spinner, so the
                    // constructor's initial "0" stays silent.
                    if(spinField.spinButton.textField == null || spinField.spinButton.textField.getParent() == null)
                        return;
                    if(spinField.spinButton.textField.getParent() == null)
                        return;
                    spinField.spinButton.fireStateChanged();
                    return;
                }
            }

            /**
             * Accepts only digits, plus a minus as the first character at offset 0. One bad
             * character rejects the whole string, so pasting "12-3" is refused. Nothing may be
             * inserted in front of an existing minus.
             */
            public void insertString(int offset, String string, AttributeSet attr)
            throws BadLocationException {
                int len;
                char val[];
                if(string == null)
                    return;
                len = string.length();
                if(len == 0)
                    return;
                if(offset == 0 && getLength() > 0 && getText(0, 1).equals("-"))
                    return;
                val = string.toCharArray();
                // process sign in 1st position
                int start = 0;
                if(offset == 0 && val[0] == '-')
                    start = 1;

                for(int pos = start; pos < val.length; pos++)
                    if(val[pos] < '0')
                        return;
                    else
                    if(val[pos] > '9')
                        return;

                // After inserting, the whole text is parsed, and the insertion is taken back out
                // if it is out of range. With maximum 100 and text "10", typing "5" gives 105, so
                // the "5" is removed. Digits beyond the long range fail to parse and are removed
                // the same way.
                super.insertString(offset, new String(val), attr);
                long value = 0;

                // stop the numbers going out of range
                try {
                    // A lone "-" counts as 0 for the range check; other unparsable text is taken back out.
                    value = new Long(getText(0, getLength())).longValue();
                } catch(Exception e) {
                    if(!getText(0, getLength()).equals("-")) {
                        remove(offset, len);
                        return;
                    }
                }
                if(value < spinField.spinButton.minimum) {
                    remove(offset, len);
                    return;
                }
                if(value > spinField.spinButton.maximum) {
                    remove(offset, len);
                    return;
                } else {
                    if(spinField.spinButton.textField == null || spinField.spinButton.textField.getParent() == null)
                        return;
                    if(spinField.spinButton.textField.getParent() == null)
                        return;
                    spinField.spinButton.fireStateChanged();
                    return;
                }
            }
        }

        /**
         * Turns key codes 38 and 33 (KeyEvent.VK_UP, VK_PAGE_UP) into up steps and 40 and 34
         * (VK_DOWN, VK_PAGE_DOWN) into down steps. The multiplier grows while the keys auto-repeat
         * and resets on release.
         */
        static class SpinKeyHandler extends KeyAdapter {
            private final SpinTextField spinField;
            int multiplier;                     // the current multiplier to be applied
            int counter;                           // the current counter before  multiplier is applied

            SpinKeyHandler(SpinTextField spintextfield) {
                spinField = spintextfield;
                multiplier = 1;
                counter = 0;
            }

            public void keyReleased(KeyEvent event) {
                multiplier = 1;
                counter = 0;
            }

            public void keyPressed(KeyEvent event) {
                if (spinField.isEnabled()) {
                    int key = event.getKeyCode();
                    int sign = 0;

                    if (key == 38 || key == 33)
                        sign = 1;
                    else if (key == 40 || key == 34)
                        sign = -1;
                    else
                        return;
                    // Same growth as the repeat task: every eleventh press without a release
                    // raises the multiplier by one.
                    if (!spinField.spinButton.isLinear()) {
                        if (++counter > 10) {
                            counter = 0;
                            multiplier += 1;
                        }
                    }
                    long prev = spinField.spinButton.getValue();
                    spinField.spinButton.stepValue(sign * multiplier);
                    // When a wrapped step ends on the value it started from, the step drops back
                    // to one.
                    if (spinField.spinButton.isWrapped() && prev == spinField.spinButton.getValue())
                        multiplier = 1;
                }
                return;
            }

        }

    }

    /**
     * Looks up a class by name and turns a missing class into NoClassDefFoundError; it fills the
     * cached ChangeListener key.
     */
    static Class class$(String class_name)
    {
		try {
			return Class.forName(class_name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }
}
