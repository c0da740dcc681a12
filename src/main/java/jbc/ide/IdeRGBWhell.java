/*
 * Lets the user pick a color with a hue/saturation wheel, a vertical brightness bar and three
 * spinners that show the color either as red/green/blue or as hue/saturation/brightness. All
 * inputs share hsbValues as the single stored color and selectedPoint as the wheel's cross-hair
 * position. Wheel clicks, bar drags, spinner edits and setColor each write hsbValues first. Then
 * syncSpinners pushes the values back into the spinners, the wheel and bar repaint, and
 * fireStateChanged notifies registered ChangeListeners. The default constructor must build every
 * component before updateColor or a mode setter runs, because both touch the spinners, labels and
 * wheel.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeSupport;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The RGBWhell class represents an rgb selector panel.
 */
class IdeRGBWhell extends JPanel implements ChangeListener {
    /**
     * Hue, saturation and brightness as fractions from 0 to 1, the form Color.RGBtoHSB fills in;
     * they start at zero, which is black.
     */
    float hsbValues[] = new float[3];
    int margin = 10;
    /**
     * Cross-hair location in ColorWheel coordinates; updateFromPoint replaces it, while hsbToPoint
     * overwrites it in place.
     */
    Point selectedPoint = new Point(0, 0);

    ColorWheel colorWheel;
    BrightnessBar brightnessBar;
    IdeSpinButton hueSpinner, greenSpinner, blueSpinner;
    JLabel redLabel, greenLabel, blueLabel;
    JRadioButton rgbButton, hsbButton;
    JPanel optionsPanel;
    /**
     * Set while syncSpinners writes values, so stateChanged ignores the change events caused by
     * that write.
     */
    boolean updatingSpinners = false;
    boolean hsbMode = false;
    Point pointer;

    /**
     * Creates a new IdeRGBWhell with the RGB value <i>orig</i>,
     * in RGB mode if <i>rgb</i> is true, else in HSB mode.
     */
    IdeRGBWhell(Color orig, boolean rgb){
		// this() already sets white in RGB mode; the given color then replaces it, and the
		// requested mode is applied last so the spinners show that color in the right units.
		this();
		updateColor(orig);
		if(rgb){
			setRgbMode();
		}else{
			setHsbMode();
		}
	}

    /**
     * Creates a new IdeRGBWhell with the RGB value <i>orig</i>.
     */
    IdeRGBWhell(Color orig){
		this();
		updateColor(orig);
	}

    /**
     * Creates a new default IdeRGBWhell.
     */
    IdeRGBWhell() {
		// The wheel icon is static, so it is loaded from the class path only for the first
		// instance and shared by later ones.
		if (wheelImage == null) {
			URL is = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeRGB197.png");
			if (is != null) {
				wheelImage = new ImageIcon(is);
			}
		 }
		// Fixes the panel at 300 by 340 pixels with the default margin of 10; minimum, maximum and
		// preferred size are all equal, so layout managers cannot resize it.
		setSize(280 + margin*2, 330+margin);
		setMinimumSize(getSize());
		setMaximumSize(getSize());
		setPreferredSize(getSize());
		// The wheel component is sized to the icon, so the rest of the absolute layout follows the
		// image's dimensions.
		Dimension pSize = new Dimension(wheelImage.getIconWidth(), wheelImage.getIconHeight());
		Point pLoc = new Point(margin + 7, margin + 7);

		// Null layout, so every child is placed with explicit coordinates.
		setLayout(null);
		setOpaque(false);

		/* color whell component */
		colorWheel = new ColorWheel(this); // creates the component which contains the color wheel graphics
		colorWheel.setLocation(pLoc);
		colorWheel.setSize(pSize);
		colorWheel.setPreferredSize(pSize);
		add(colorWheel); // the component which contains the color wheel graphics is placed

		// The brightness bar sits 12 pixels right of the wheel, keeps the wheel's height and is 58
		// pixels wide.
		pLoc.x += pSize.width; // moves to the right the next element

		/* brightness bar component */
		pLoc.x += 12;

		pSize.width = 58;
		brightnessBar = new BrightnessBar(this); // creates the component which contains the brightness bar graphics
		brightnessBar.setLocation(pLoc);
		brightnessBar.setSize(pSize);
		brightnessBar.setPreferredSize(pSize);
		add(brightnessBar); // the component which contains the brightness bar graphics is placed

		// The options panel's top edge is the wheel height plus 32.
		pLoc.y = pSize.height;

		/* color options subpanel */
		pLoc.y += 32;

		optionsPanel = new JPanel(); // creates a panel to put all optional elements like spin buttons, radiobutton, labels and boder
		optionsPanel.setOpaque(false);
		optionsPanel.setBounds(margin, pLoc.y, 280, 100); // the panel with all components is placed and gets a size

        //
        // color options panel (contains red,green and blue decriptions)
        //

        optionsPanel.setLayout(null);
        optionsPanel.setBorder(new TitledBorder("Color Options"));
        add(optionsPanel);

        redLabel = new JLabel();
        // The three labels fill 80-pixel columns at x 10, 100 and 190 inside the options panel,
        // and the spinners are centered under them.
        redLabel.setBounds(10, 18, 80, 18);
        redLabel.setHorizontalAlignment(SwingConstants.CENTER);
        optionsPanel.add(redLabel);

        greenLabel = new JLabel();
        greenLabel.setBounds(100, 18, 80, 18);
        greenLabel.setHorizontalAlignment(SwingConstants.CENTER);
        optionsPanel.add(greenLabel);

        blueLabel = new JLabel();
        blueLabel.setBounds(190, 18, 80, 18);
        blueLabel.setHorizontalAlignment(SwingConstants.CENTER);
        optionsPanel.add(blueLabel);

        //
        // spin buttons
        //

        // R/Hue spinbutton
        hueSpinner = new IdeSpinButton(3);
        // Each spinner keeps its own width but gets a height of 22 and is centered in its column;
        // a 50-pixel spinner in the first column lands at 10 + (80 - 50) / 2 = 25.
        Dimension spinBSize = hueSpinner.getSize();
        spinBSize.height = 22;
        hueSpinner.setSize(spinBSize);
        hueSpinner.setLocation(10 + (80-spinBSize.width)/2, 40);
        // stateChanged dispatches on these names; the first spinner holds red in RGB mode and hue
        // in HSB mode, and the other two follow the same pattern.
        hueSpinner.setName("RH");
        hueSpinner.setWrapped(true);
        hueSpinner.addChangeListener(this);
        optionsPanel.add(hueSpinner);

        // G spinbutton
        greenSpinner = new IdeSpinButton(3);
        spinBSize = greenSpinner.getSize();
        spinBSize.height = 22;
        greenSpinner.setSize(spinBSize);
        greenSpinner.setLocation(100 + (80-spinBSize.width)/2, 40);
        greenSpinner.setName("GS");
        greenSpinner.setWrapped(true);
        greenSpinner.addChangeListener(this);
        optionsPanel.add(greenSpinner);

        // B spinbutton
        blueSpinner = new IdeSpinButton(3);
        spinBSize = blueSpinner.getSize();
        spinBSize.height = 22;
        blueSpinner.setSize(spinBSize);
        blueSpinner.setLocation(190 + (80-spinBSize.width)/2, 40);
        blueSpinner.setName("BB");
        blueSpinner.setWrapped(true);
        blueSpinner.addChangeListener(this);
        optionsPanel.add(blueSpinner);

        //
        // mode buttons
        //

        ButtonGroup modeGroup = new ButtonGroup();

        // RGB radiobutton
        rgbButton = new JRadioButton("RGB"){
			// super.updateUI() can restore the look and feel's defaults, so transparency is
			// applied again after every UI update.
			public void updateUI(){
				super.updateUI();
				this.setContentAreaFilled(false);
				this.setOpaque(false);
			}
		};
        rgbButton.setContentAreaFilled(false);
        rgbButton.setOpaque(false);

        rgbButton.setBounds(80, 67, 60, 22);
        rgbButton.addActionListener(new RgbModeListener());
        // The button group keeps exactly one of the two mode buttons selected.
        modeGroup.add(rgbButton);
        optionsPanel.add(rgbButton);

        // HSB radiobutton
        hsbButton = new JRadioButton("HSB"){
			public void updateUI(){
				super.updateUI();
				this.setContentAreaFilled(false);
				this.setOpaque(false);
			}
		};
        hsbButton.setContentAreaFilled(false);
        hsbButton.setOpaque(false);
        hsbButton.setBounds(160, 67, 60, 22);
        hsbButton.addActionListener(new HsbModeListener());
        modeGroup.add(hsbButton);
        optionsPanel.add(hsbButton);

        // hsbValues start as black, so the equality check in updateColor does not skip white, and
        // the spinners get values before the mode is first set.
        updateColor(Color.white);
        setRgbMode();
				}

private boolean isRgbMode() { return !hsbMode; }

/**
 * The ranges are set before syncSpinners writes values in the new units, which are 0 to 255 for
 * every channel.
 */
private void setRgbMode() {
    hsbMode = false;
    rgbButton.setSelected(true);

    hueSpinner.setMinimum(0);
    hueSpinner.setMaximum(255);
    greenSpinner.setMinimum(0);
    greenSpinner.setMaximum(255);
    blueSpinner.setMinimum(0);
    blueSpinner.setMaximum(255);

    redLabel.setText("Red");
    greenLabel.setText("Green");
    blueLabel.setText("Blue");

    syncSpinners();
}

/**
 * Hue is shown in degrees from 0 to 359, and saturation and brightness in percent from 0 to 100.
 */
private void setHsbMode() {
    hsbMode = true;
    hsbButton.setSelected(true);

    hueSpinner.setMinimum(0);
    hueSpinner.setMaximum(359);
    greenSpinner.setMinimum(0);
    greenSpinner.setMaximum(100);
    blueSpinner.setMinimum(0);
    blueSpinner.setMaximum(100);

    redLabel.setText("Hue");
    greenLabel.setText("Saturation");
    blueLabel.setText("Brightness");

    syncSpinners();
}

private class RgbModeListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {setRgbMode();}
}

private class HsbModeListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {setHsbMode();}
}

/**
 * In HSB mode the 0.001 offset absorbs float error before truncation: a saturation stored as
 * 0.28999 gives 28.999 and would show 28, but with the offset gives 29.099 and shows 29.
 */
private void syncSpinners() {
    updatingSpinners = true;
    if (hsbMode) {
	hueSpinner.setValue( (int)((0.001f + hsbValues[0])*360));
	greenSpinner.setValue((int)((0.001f + hsbValues[1])*100));
	blueSpinner.setValue( (int)((0.001f + hsbValues[2])*100));
    } else {
	// In RGB mode the stored HSB is converted back to a color, and its channels are shown.
	Color c = Color.getHSBColor (hsbValues[0], hsbValues[1], hsbValues[2]);
	hueSpinner.setValue(c.getRed());
	greenSpinner.setValue(c.getGreen());
	blueSpinner.setValue(c.getBlue());
    }

    updatingSpinners = false;
}

/**
 * Holds either the loaded image or the one createWheelImage renders; every ColorWheel paints this
 * same icon.
 */
static private ImageIcon wheelImage = null;
static class ColorWheel extends JComponent implements MouseListener, MouseMotionListener {
    /**
     * Only 85% of half the smaller side maps to saturation, so clicks farther out still give full
     * saturation.
     */
    int radiusPercent;
    /**
     * Elliptical outline of the component, built lazily by contains and used both for hit tests
     * and as the paint clip.
     */
    Shape clipShape;
    private final IdeRGBWhell wheel;

    ColorWheel(IdeRGBWhell wheel){
		this.wheel = wheel;
		radiusPercent = 85;
	addMouseListener(this);
	addMouseMotionListener(this);
    }

    public boolean isFocusTraversable() { return false; }

    public void mousePressed(MouseEvent e) {
	Point pt = e.getPoint();
	// Presses outside the ellipse are ignored, so corners of the square component select nothing.
	if (!contains(pt.x, pt.y)) {
	    return;
	}
	wheel.updateFromPoint(pt);
    }
    public void mouseClicked(MouseEvent e){}

    public void mouseReleased(MouseEvent e) {
	Point pt = e.getPoint();
	if (!contains(pt.x, pt.y)) {
	    return;
	}else{
		wheel.updateFromPoint(pt);
	}
    }
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    public void mouseDragged(MouseEvent e) {
	Point pt = e.getPoint();
	if (!contains(pt.x, pt.y)) {
	    return;
	}
	wheel.updateFromPoint(pt);
    }
    public void mouseMoved(MouseEvent e) {}

    /**
     * Leaves the point alone if a point 2 pixels diagonally from it lies inside the ellipse.
     * Otherwise it moves the point 3 pixels vertically, or failing that horizontally, toward the
     * inside. The point is changed in place, and it moves at most once.
     */
    public void avoidCursor(Point thumbPt){
		if(contains(thumbPt.x-2, thumbPt.y-2)) return;
		if(contains(thumbPt.x+2, thumbPt.y+2)) return;
		Point cMid = new Point();
		cMid.x = getWidth()/2;
		cMid.y = getHeight()/2;
		if(contains(thumbPt.x, cMid.y)){
	    	if(contains(thumbPt.x, thumbPt.y+3)){
				thumbPt.y += 3;
			}else{
		    	thumbPt.y -= 3;
			}
	    	return;
		}
		if(contains(cMid.x, thumbPt.y)){
			if(contains(thumbPt.x+3, thumbPt.y)){
				thumbPt.x += 3;
			}else{
		    	thumbPt.x -= 3;
			}
	    	return;
		}
	}

    /**
     * Turns a pixel into hue from its angle and saturation from its distance to the center,
     * leaving hsb[2] untouched. For a 200x200 component the radius is 85: pixel (185,100) gives
     * x=100, y=0, angle 0, so hue 0 and saturation 1. Pixel (100,142) gives x=0, y≈49.4, angle 90,
     * so hue 0.25 and saturation ≈0.494.
     */
    private void pointToHsb(Point pt, float[] hsb) {
	double dist, angle;
	Point cMouse = new Point(); // Point in the position of the mouse
	Point cMid = new Point(); // Point in the center of the color wheel image

	cMid.x = getWidth()/2;
	cMid.y = getHeight()/2;
	int wheelRadius;

	if(cMid.x < cMid.y) wheelRadius = cMid.x;
	else wheelRadius = cMid.y;

	wheelRadius = wheelRadius*radiusPercent/100;

	cMouse.x = pt.x;
	cMouse.y = pt.y;
	double x = (cMouse.x - cMid.x)*100.0/wheelRadius;
	double y = (cMouse.y - cMid.y)*100.0/wheelRadius;
	dist = Math.sqrt(x*x + y*y);
	// Avoids dividing by zero at the exact center, which then maps to hue 0.25 with almost no
	// saturation.
	if(dist == 0) dist = 0.001;
	angle = (Math.acos(x/dist)*180/Math.PI);
	// acos only covers 0 to 180 degrees, so points above the center are reflected: x=0, y=-50
	// gives acos 90, and the negative asin turns it into 270. Screen y grows downward, so hue runs
	// clockwise.
	if(Math.asin(y/dist)*180/Math.PI < 0) {
	    angle = 180 - angle +180;
	}

	float hue = (float)angle;
	float sat = (float)dist;

	if (sat > 100){
	    sat = 100;
	}
	if(sat < 0){
	    sat = 0;
	}
	// Values just under 360 wrap back near 0: 359.5 becomes 0.5.
	if(hue > 359){
	    hue = 360 - hue;
	}
	if(hue < 0){
	    hue = 0;
	}

	hsb[0] = hue/360.f;
	hsb[1] = sat/100.f;
    }

    /**
     * Inverse of pointToHsb: distance is saturation times the radius, and the angle is hue times
     * 360 degrees. Brightness is clamped but does not affect the position. For a 200x200
     * component, h=0.25 and s=1 give (100,185).
     */
    private void hsbToPoint(float h, float s, float b, Point pt){
	Point cMid = new Point(); // Point in the center of the color wheel image
	cMid.x = getWidth()/2;
	cMid.y = getHeight()/2;
	int wheelRadius;
	if (cMid.x < cMid.y) wheelRadius = cMid.x;
	else  wheelRadius = cMid.y;
	wheelRadius = wheelRadius*radiusPercent/100;
	if(b > 1) b = 1;
	if(b < 0) b = 0;
	if(s > 1) s = 1;
	if(s < 0) s = 0;
	if(h > 1) h = 0;
	if(h < 0) h = 0;
	double dist = s*wheelRadius;
	double xd = 360*h;
	double yd = 360*h;
	pt.x = (int)(dist*Math.cos(xd*Math.PI/180)) + cMid.x;
	pt.y = (int)(dist*Math.sin(yd*Math.PI/180)) + cMid.y;
	if(pt.x < 0) pt.x = 0;
	if(pt.y < 0) pt.y = 0;
	avoidCursor(pt);
    }

    /**
     * Renders a wheel pixel by pixel at full brightness, because pointToHsb never writes hsb[2],
     * and fills pixels outside the ellipse with light gray. The result replaces the shared static
     * icon.
     */
    private void createWheelImage() {

	BufferedImage bi = null;
	if (bi == null) {
	    Point	pt =new Point();
	    int width = getWidth();
	    int height = getHeight();
	    int rgb = Color.lightGray.getRGB();
	    bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	    float[] hsb = new float[3];
	    hsb[0] = hsb[1] = hsb[2] = 1;
	    for (pt.x = 0; pt.x < width; pt.x++) {
		for (pt.y = 0; pt.y < height; pt.y++) {
		    if (contains(pt.x, pt.y)) {
			pointToHsb(pt, hsb);
			int pixel = Color.HSBtoRGB(hsb[0],hsb[1],hsb[2]);
			bi.setRGB(pt.x, pt.y, pixel);
		    } else {
			bi.setRGB(pt.x, pt.y, rgb);
		    }
		}
	    }
	}
	wheelImage = new ImageIcon();
	wheelImage.setImage(bi);
    }

    /**
     * The icon is drawn unclipped; the clip is applied afterwards, so the cross-hair lines through
     * selectedPoint stop at the wheel's edge.
     */
    public void paint(Graphics g){
	wheelImage.paintIcon(this, g, 0, 0);
	Point selectedPt = wheel.selectedPoint;
	g.setClip(clipShape);
	g.setColor(Color.gray.darker());
	g.drawLine( 0, selectedPt.y, getWidth(), selectedPt.y);
	g.drawLine( selectedPt.x, 0, selectedPt.x, getHeight());
    }

    /**
     * Replaces the rectangular hit test with the ellipse; Arc2D with a full 360-degree sweep is an
     * ellipse. The shape is built at (0,0) in component coordinates and rebuilt whenever the
     * bounds check fails.
     */
    public boolean contains(int x, int y) {
	if (clipShape == null || !clipShape.getBounds().equals(getBounds())) {
	    clipShape = new Arc2D.Float(0, 0, getWidth(), getHeight(), 0, 360, Arc2D.CHORD);
	}
	return clipShape.contains(x, y);
    }
}

static class BrightnessBar extends JComponent implements MouseListener, MouseMotionListener {
    /**
     * Used as both the gradient inset (half of it on each side) and the cursor height.
     */
    int barThickness;
    private final IdeRGBWhell wheel;

    BrightnessBar(IdeRGBWhell wheel){
    	this.wheel = wheel;
		barThickness = 18;
		addMouseListener(this);
		addMouseMotionListener(this);
    }

    public boolean isFocusTraversable() { return true; }

    /**
     * Redraws a gradient from full brightness at the top to black at the bottom for the current
     * hue and saturation, inset by 9 pixels; a 58-pixel-wide bar gives a gradient 39 pixels wide.
     */
    public void paint(Graphics g) {
		int bw = barThickness/2;
		int bh = barThickness/2;
		int w = getWidth()-barThickness-1;
		int h = getHeight()-barThickness-1;
		float[] hsb = new float[3];
		hsb[0] = wheel.hsbValues[0];
		hsb[1] = wheel.hsbValues[1];
		hsb[2] = 1;
		Color color1 = new Color(Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]));
		hsb[2] = 0;
		Color color2 = new Color(Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]));
		GradientPaint backGrad = new GradientPaint(w, 0, color1, w, h, color2);
		BufferedImage bim = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB);

		Graphics2D gbab = bim.createGraphics();
		gbab.setPaint( backGrad);
		gbab.fillRect( 0, 0, w, h);
		ImageIcon bai = new ImageIcon();
		bai.setImage(bim);
		bai.paintIcon( this, g, bw, bh);

		g.setColor(Color.black);
		g.drawRect( bw, bh, w-1, h-1);
		paintCursor(g);
		}

    public void paintCursor(Graphics g) {
		int x = 0;
		// Brightness 1 puts the cursor at the top and 0 puts it at height minus 18; for height 200
		// and brightness 0.5, y = 91.
		int y = (int)((1 - wheel.hsbValues[2])*(getHeight() - barThickness));
		int w = getWidth();
		int h = barThickness;
		g.setColor(new Color(Color.HSBtoRGB(
				wheel.hsbValues[0], wheel.hsbValues[1], wheel.hsbValues[2])));
		g.fillRect(x, y, w, h);
		Color temp;
		temp = new Color(Color.HSBtoRGB(wheel.hsbValues[0], wheel.hsbValues[1],0.8f));
		g.setColor(temp);
		g.draw3DRect(x, y, w-1, h-1, true);
		g.setColor(temp);
		g.drawRect(x+1, y+1, w-3, h-3);
		g.drawRect(x+2, y+2, w-5, h-5);
		g.draw3DRect(x+3, y+3, w-7, h-7, false);
    }

    /**
     * A press or release is handled like a drag, so a single click sets brightness.
     */
    public void mousePressed(MouseEvent e) { mouseDragged(e); }
    public void mouseClicked(MouseEvent e){}
    public void mouseReleased(MouseEvent e) { mouseDragged(e); }
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    /**
     * Centers the cursor on the pointer and clamps it to 0..height-19, then maps it to brightness
     * as 1 - y/(height-18). For height 200, a pointer at 191 clamps to y=181 and gives ≈0.0055,
     * which the 0.01 cutoff snaps to 0. A pointer at 9 gives 1.
     */
    public void mouseDragged(MouseEvent e) {
	Point pt = e.getPoint();
	int y = pt.y - (barThickness/2);
	int yMax = getHeight() - barThickness-1;
	if (y < 0) {
	    y = 0;
	}else{
	    if (y > yMax) {
		y = yMax;
	    }
	}
	float h = (float)y / (float)(getHeight() - barThickness);
	h = 1 - h;
	if (h > 1) h = 1;
	if (h < 0.01) h = 0;
	wheel.hsbValues[2] = h;
	// Only brightness changes here, so selectedPoint stays put; spinners sync before listeners are
	// notified.
	wheel.syncSpinners();
	repaint();

	wheel.fireStateChanged();
    }
    public void mouseMoved(MouseEvent e) {}
}

/**
 * Built from the stored HSB, so it can differ slightly from a color passed to setColor.
 */
public Color getColor() {
    int rgb = Color.HSBtoRGB(hsbValues[0], hsbValues[1], hsbValues[2]);
    return new Color(rgb);
}

public void setColor(int r, int g, int b) {
    Color c = new Color(r, g, b);
    setColor(c);
}

/**
 * Reads a packed 0xRRGGBB value and ignores the top byte: 0x336699 gives r=51, g=102, b=153.
 */
public void setColor(int c) {
    int r = (c >> 16) & 0xff;
    int g = (c >> 8) & 0xff;
    int b = (c) & 0xff;
    setColor(r, g, b);
}

public void setColor(Color displayedColor) {
    updateColor(displayedColor);
}

private void updateColor(Color color) {
    if (color == null) color = Color.white;
    // Does nothing, including firing no event, when the stored HSB already converts to the same
    // RGB. HSBtoRGB always sets alpha to 0xff, so only opaque colors can match.
    if (Color.HSBtoRGB(hsbValues[0], hsbValues[1], hsbValues[2]) == color.getRGB()) return;
    Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsbValues);
    // selectedPoint is moved in place to the new hue and saturation.
    colorWheel.hsbToPoint( hsbValues[0], hsbValues[1], hsbValues[2], selectedPoint);

    syncSpinners();
    colorWheel.repaint();
    brightnessBar.repaint();
    fireStateChanged();
}

private void updateFromPoint(Point pt) {
    colorWheel.avoidCursor(pt);
    // The point is nudged inward first and then copied, so selectedPoint does not share the
    // caller's object; brightness is kept.
    this.selectedPoint = new Point(pt);
    colorWheel.pointToHsb(this.selectedPoint, this.hsbValues);
    syncSpinners();
    colorWheel.repaint();
    brightnessBar.repaint();

    fireStateChanged();
}

/**
 * stateChanged passes hsbValues itself, in which case the copies change nothing.
 */
private void updateFromHsb(float[] hsb) {
    hsbValues[0] = hsb[0];
    hsbValues[1] = hsb[1];
    hsbValues[2] = hsb[2];

    colorWheel.hsbToPoint( hsbValues[0], hsbValues[1], hsbValues[2], selectedPoint);

    syncSpinners();
    colorWheel.repaint();
    brightnessBar.repaint();

    fireStateChanged();
}

public void stateChanged(ChangeEvent e) {
    // Ignores events echoed from syncSpinners, and any source other than a spinner.
    if (updatingSpinners) return;
    Object obj = e.getSource();
    if (!(obj instanceof IdeSpinButton)) return;
    IdeSpinButton comp = (IdeSpinButton)obj;
    int value = new Integer(comp.getValue()).intValue();

    if (hsbMode) {
	// The current values are truncated into spinner units, so an unchanged spinner returns early
	// without firing an event.
	int h = (int)(hsbValues[0] * 360);
	int g = (int)(hsbValues[1] * 100);
	int bl = (int)(hsbValues[2] * 100);

	if (comp.getName().equals("RH")){
	    if (h == value) return;
	    h = value;
	    hsbValues[0] = h/360.f;
	}else{
	    if (comp.getName().equals("GS")){
		if (g == value) return;
		g = value;
		hsbValues[1] = g/100.f;
	    }else{
		if(comp.getName().equals("BB")){
		    if (bl == value) return;
		    bl = value;
		    hsbValues[2] = bl/100.f;
		}
	    }
	}
	updateFromHsb(hsbValues);
	return;
    } else {
	// In RGB mode the current color is rebuilt with one channel replaced, and updateColor converts
	// it back to HSB.
	int rgb = Color.HSBtoRGB(hsbValues[0], hsbValues[1], hsbValues[2]);
	Color c = new Color(rgb);
	int r = c.getRed();
	int g = c.getGreen();
	int b = c.getBlue();
	if (comp.getName().equals("RH")){
	    if (r == value) return;
	    r = value;
	}else{
	    if (comp.getName().equals("GS")){
		if (g == value) return;
		g = value;
	    }else{
		if (comp.getName().equals("BB")) {
		    if (b == value) return;
		    b = value;
		}
	    }
	}
	updateColor(new Color(r, g, b));
    }
}

/**
 * Listeners are stored in JComponent's listenerList under the ChangeListener class object, which
 * is loaded once and cached in a static field.
 */
public void addChangeListener(ChangeListener l) {
    listenerList.add((changeListenerClass == null ?
			    (changeListenerClass = loadClass("javax.swing.event.ChangeListener")) :
			    changeListenerClass),
		     l);
}

public void removeChangeListener(ChangeListener l) {
    listenerList.remove((changeListenerClass == null ?
			       (changeListenerClass = loadClass("javax.swing.event.ChangeListener")) :
			       changeListenerClass),
			l);
}

static Class changeListenerClass;

/**
 * Turns a missing class into a NoClassDefFoundError.
 */
static Class loadClass(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
}

/**
 * listenerList holds pairs of class and listener, walked from the end, so the last listener added
 * hears first. One event object is created lazily and shared by all matching listeners.
 */
protected void fireStateChanged() {
    ChangeEvent event = null;
    Object[] list = listenerList.getListenerList();
    for (int i = list.length-2; i >= 0; i-=2) {
	if (list[i] == (changeListenerClass == null ?
			(changeListenerClass = loadClass("javax.swing.event.ChangeListener")) :
			changeListenerClass)) {
	    if (event == null) event = new ChangeEvent(this);
	    ((ChangeListener)list[i+1]).stateChanged(event);
	}
    }
}

private PropertyChangeSupport changeSupport;

}
