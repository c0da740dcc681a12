/*
 * Paints an analog clock from a Calendar: a shaded outer disc, a second shaded disc inset by
 * margin, sixty tick squares, kite-shaped hour and minute hands, an optional red second hand and a
 * small dark centre dot. All geometry comes from getCenter and getRadius, which measure the area
 * inside the insets, so every shape scales with the component's size. Angles are degrees clockwise
 * from twelve o'clock, and getHandPoint turns them into points. Time setters change the shared
 * Calendar and then call setCalendar, whose repaint shows the new time.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

class ClockPanel extends JComponent {
    /**
     * Values for faceStyle and ringStyle; paintComponent treats any value other than RAISED or
     * SUNKEN as flat.
     */
    public static final int FACE_RAISED = 0;
    public static final int FACE_SUNKEN = 1;
    public static final int FACE_FLAT = 2;
    /**
     * Read on every paint; getCalendar hands out this same instance, so changes made through it
     * show only after the next repaint.
     */
    Calendar time;
    /**
     * Besides showing the red hand, this makes the minute hand advance with the seconds.
     */
    boolean secondsVisible = true;
    int faceStyle = FACE_SUNKEN;
    int ringStyle = FACE_RAISED;
    /**
     * Pixel inset of the inner disc from the outer edge; it also shortens the ticks and all hands.
     */
    int margin = 8;
    /**
     * Added to every angle in getHandPoint; 270 makes angle 0 point straight up because screen y
     * grows downward.
     */
    int startAngle = 270;
    Color defaultForeground = new Color(128, 128, 255);

    public ClockPanel() {
        super();
        time = Calendar.getInstance();
        // Goes through the override below, which installs defaultForeground as a ColorUIResource.
        setForeground(null);
        setSize(180, 180);
        setPreferredSize(getSize());
        // Non-opaque, so paint skips the background fill and only the round shapes are drawn.
        setOpaque(false);
    }

    /**
     * Midpoint of the area inside the insets; a 180 by 180 component without insets gives (90,
     * 90).
     */
    private Point getCenter() {
        Point point = new Point();
        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = getWidth() - insets.right - insets.left;
        int height = getHeight() - insets.bottom - insets.top;
        point.x = x + width / 2;
        point.y = y + height / 2;
        return point;
    }

    /**
     * Half the smaller inner side after taking 1 off each, so the circle's right and bottom edges
     * stay inside; 180 by 180 gives 179 / 2 = 89.
     */
    private int getRadius() {
        int radius;
        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = getWidth() - 1 - insets.right - insets.left;
        int height = getHeight() - 1 - insets.bottom - insets.top;
        if (width < height) {
            radius = width / 2;
        } else {
            radius = height / 2;
        }
        return radius;
    }

    /**
     * Top-left corner of the square around a circle shrunk by inset on every side; with centre 90
     * and radius 89 this is (1 + inset, 1 + inset).
     */
    private Point getPointOnRadius(int inset) {
        Point point = getCenter();
        int radius = getRadius();
        point = new Point(point.x - radius + inset, point.y - radius + inset);
        return point;
    }

    private Shape getCircle(int inset) {
        return getArc(inset, 0f, 360f, Arc2D.CHORD);
    }

    /**
     * The bounding square has side 2 * (radius - inset); radius 89 and inset 7 give a 164-pixel
     * square at (8, 8), and an inset equal to the radius gives a zero-size shape.
     */
    private Shape getArc(int inset, float angle, float extent, int pie) {
        Point point = getCenter();
        int radius = getRadius();
        point = getPointOnRadius(inset);
        Arc2D.Float arc = new Arc2D.Float(point.x, point.y,
                radius * 2 - inset * 2, radius * 2 - inset * 2,
                angle, extent, pie);
        return arc;
    }

    /**
     * Runs corner to corner across the whole face square, with the begin colour at top-left.
     */
    private GradientPaint makeFaceGradient(Color begin, Color end) {
        return makeGradient(0, getRadius() * 2, begin, end);
    }

    /**
     * Starts at the top-left corner of the inset circle's square and ends offset pixels further
     * right and down.
     */
    private GradientPaint makeGradient(int inset, int offset, Color begin, Color end) {
        Point point = getPointOnRadius(inset);
        int x1 = point.x;
        int y1 = point.y;
        int x2 = point.x + offset;
        int y2 = point.y + offset;
        return new GradientPaint(x1, y1, begin, x2, y2, end);
    }

    /**
     * Turns an angle and a distance from the centre into a point; angle 90 (three o'clock) becomes
     * 360 degrees, with cos 1 and sin 0, so the point lies adjacent pixels right of centre. Casts
     * truncate toward zero and negative coordinates are clamped to 0.
     */
    private Point getHandPoint(float angle, double adjacent) {
        Point center = getCenter();
        int radius = getRadius();
        Point point = new Point();
        angle += (float) startAngle;
        point.x = (int) (adjacent * Math.cos(angle * Math.PI / 180)) + center.x;
        point.y = (int) (adjacent * Math.sin(angle * Math.PI / 180)) + center.y;
        if (point.x < 0) point.x = 0;
        if (point.y < 0) point.y = 0;
        return point;
    }

    public void paint(Graphics g) {
        // paintComponent draws only round shapes, so an opaque clock needs its corners filled with
        // the look-and-feel control colour first.
        if (isOpaque()) {
            g.setColor(UIManager.getColor("control"));
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paint(g);
    }

    protected synchronized void paintComponent(Graphics g) {
        // Without a Graphics2D nothing of the clock is drawn; the previous paint is saved here and
        // restored at the end.
        if (g instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) g;
            Paint save = g2d.getPaint();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Color color = getBackground();
            Color brighter = color.brighter();
            Color darker = color.darker();
            int radius = getRadius();
            // Raised puts the lighter colour at top-left, sunken the darker one.
            if (faceStyle == FACE_RAISED) {
                g2d.setPaint(makeFaceGradient(brighter, darker));
            } else if (faceStyle == FACE_SUNKEN) {
                g2d.setPaint(makeFaceGradient(darker, brighter));
            } else {
                g2d.setColor(color);
            }
            Shape face = getCircle(0);
            g2d.fill(face);
            if (ringStyle == FACE_RAISED) {
                g2d.setPaint(makeFaceGradient(brighter, darker));
            } else if (ringStyle == FACE_SUNKEN) {
                g2d.setPaint(makeFaceGradient(darker, brighter));
            } else {
                g2d.setColor(color);
            }
            // Painted over the face, so faceStyle stays visible only in the outer band of width
            // margin - 1, and ringStyle fills everything inside it.
            g2d.fill(getCircle(margin - 1));
            boolean sides;
            int minSide = 2;
            int maxSide = 4;
            int x, y, side;
            Point point;
            // Sixty ticks, one every 6 degrees; every fifth one (angle divisible by 30) is a
            // 4-pixel raised square in the foreground colour, and the rest are 2-pixel lowered
            // squares in the background colour.
            for (float angle = 0; angle < 360; angle += 6) {
                sides = false;
                if (angle % 30 == 0) {
                    side = maxSide;
                    g2d.setColor(getForeground());
                    sides = true;
                } else {
                    side = minSide;
                    g2d.setColor(color);
                }
                // The distance radius - margin - 2 - side keeps each tick inside the inner disc;
                // subtracting side moves from the computed point to the square's top-left.
                point = getHandPoint(angle, radius - margin - 2 - side);
                x = point.x - side;
                y = point.y - side;
                // Only the large ticks from 0 to 180 degrees are nudged: with side 4 the shift in
                // x and y is (2, 1) before 90, (1, 1) at 90 and (1, 2) after it.
                if (angle <= 180 && side != minSide) {
                    if (angle == 90) {
                        y += side / 4;
                        x += side / 4;
                    } else if (angle < 90) {
                        y += side / 4;
                        x += side / 2;
                    } else {
                        x += side / 4;
                        y += side / 2;
                    }
                }
                g2d.draw3DRect(x, y, side, side, sides);
            }
            // The hour 0 to 11 times 30, plus minute / 2 in integer maths; 3:45 gives 90 + 22 =
            // 112 degrees. With radius 89 and margin 8 the hand is 89 - 8 - 29 = 52 pixels long.
            drawHand(g2d, (float) (time.get(Calendar.HOUR) * 30) + time.get(Calendar.MINUTE) / 2, radius - margin - radius / 3);
            float minute = (float) (time.get(Calendar.MINUTE) * 6);
            // Integer division makes the hand step one degree every ten seconds; 30 minutes 45
            // seconds gives 180 + 4 = 184 degrees.
            if (isSecondsVisible()) minute += (float) (time.get(Calendar.SECOND) / 10);
            drawHand(g2d, minute, radius - margin - radius / 6);
            if (isSecondsVisible()) {
                float second = (float) (time.get(Calendar.SECOND) * 6);
                // Same length as the minute hand, plus a tail of radius / 6 on the opposite side,
                // both drawn as lines to the centre.
                point = getHandPoint(second, radius - margin - radius / 6);
                x = point.x;
                y = point.y;
                Point center = getCenter();
                int centerX = center.x;
                int centerY = center.y;
                g2d.setColor(Color.red);
                g2d.drawLine(x, y, centerX, centerY);
                point = getHandPoint(second + 180, radius / 6);
                g2d.drawLine(point.x, point.y, centerX, centerY);
            }
            g2d.setColor(Color.darkGray);
            // An inset of radius - 2 leaves a 4-pixel circle over the point where the hands meet.
            g2d.fill(getCircle(radius - 2));
            g2d.setPaint(save);
        }
        super.paintComponent(g);
    }

    /**
     * Builds a four-point kite: a tip radius pixels out along angle, two side points step pixels
     * out at plus and minus 45 degrees, and a tail radius / 3 out in the opposite direction;
     * radius 89 and margin 8 give a step of 8.1. The gradient runs from brighter to darker
     * foreground, from maxRadius - radius pixels up and left of the centre to the centre itself,
     * and the outline is dark grey.
     */
    private void drawHand(Graphics2D g2d, float angle, double radius) {
        Paint paint = g2d.getPaint();
        int maxRadius = getRadius();
        float step = (float) (maxRadius - margin) / 10f;
        int[] xpoints = new int[4];
        int[] ypoints = new int[xpoints.length];
        Point point = getHandPoint(angle, radius);
        xpoints[0] = point.x;
        ypoints[0] = point.y;
        point = getHandPoint(angle + 45f, step);
        xpoints[1] = point.x;
        ypoints[1] = point.y;
        point = getHandPoint(angle + 180f, radius / 3);
        xpoints[2] = point.x;
        ypoints[2] = point.y;
        point = getHandPoint(angle - 45f, step);
        xpoints[3] = point.x;
        ypoints[3] = point.y;
        Color color = getForeground();
        g2d.setPaint(makeGradient((int) radius, (int) (maxRadius - radius), color.brighter(), color.darker()));
        Polygon p = new Polygon(xpoints, ypoints, xpoints.length);
        g2d.fill(p);
        g2d.setColor(Color.darkGray);
        g2d.draw(p);
        g2d.setPaint(paint);
    }

    public int getFaceStyle() {
        return faceStyle;
    }

    public void setFaceStyle(int newStyle) {
        faceStyle = newStyle;
        repaint();
    }

    public int getRingStyle() {
        return ringStyle;
    }

    public void setRingStyle(int newStyle) {
        ringStyle = newStyle;
        repaint();
    }

    /**
     * Returns the live calendar; changing it does not repaint.
     */
    public Calendar getCalendar() {
        return time;
    }

    public void setCalendar(Calendar calendar) {
        time = calendar;
        repaint();
    }

    public Date getDate() {
        return time.getTime();
    }

    /**
     * Changes the current calendar in place, then calls setCalendar(time) only for its repaint.
     */
    public void setDate(Date date) {
        time.setTime(date);
        setCalendar(time);
    }

    public long getMillis() {
        return time.getTime().getTime();
    }

    public void setMillis(long millis) {
        time.setTime(new Date(millis));
        setCalendar(time);
    }

    public void setHour(int hour) {
        // For non-negative input, hour % 24 gives 0 to 23; 25 becomes 1.
        time.set(Calendar.HOUR_OF_DAY, hour % 24);
        setCalendar(time);
    }

    public int getHour() {
        return time.get(Calendar.HOUR_OF_DAY);
    }

    public void setMinute(int minute) {
        time.set(Calendar.MINUTE, minute % 60);
        setCalendar(time);
    }

    public int getMinute() {
        return time.get(Calendar.MINUTE);
    }

    public void setSecond(int second) {
        time.set(Calendar.SECOND, second % 60);
        setCalendar(time);
    }

    public int getSecond() {
        return time.get(Calendar.SECOND);
    }

    public boolean isSecondsVisible() {
        return secondsVisible;
    }

    /**
     * Nothing is repainted here; the change shows at the next paint.
     */
    public void setSecondsVisible(boolean flag) {
        secondsVisible = flag;
    }

    public void setMargin(int margin) {
        this.margin = margin;
        repaint();
    }

    public int getMargin() {
        return margin;
    }

    public Color getForeground() {
        return super.getForeground();
    }

    public void setForeground(Color color) {
        // A null or look-and-feel colour is replaced by defaultForeground, marked as a UIResource
        // so a later look-and-feel change resets it again; an explicit plain Color is kept.
        if (color == null || color instanceof ColorUIResource) {
            color = new ColorUIResource(defaultForeground);
        }
        super.setForeground(color);
    }
}
