/*
 * Paints a progress bar as a rounded tube whose colours all come from the foreground hue. paint
 * calls updateColors first, which caches the last foreground and height in fields and rebuilds the
 * palette and gradients only when one of them changes. paint then draws two vertical gradient
 * halves, optional end caps and the progress string.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

/*
 * Progress bar look and feel delegate
 */

class IdeProgressBarUI extends BasicProgressBarUI {

    /**
     * The null and -1 starting values force the first updateColors call to build the palette.
     */
    Color lastForeground = null;
    int lastHeight = -1;
    /**
     * These defaults serve until updateColors replaces them; the gradients stay null until then.
     */
    Color lightFill = new Color(0x6666cc);
    Color midLight = new Color(0x9999ff);
    Color highlight = new Color(0xccccff);
    Color shadow = new Color(0x333399);
    Color darkEdge = new Color(0x000055);
    GradientPaint topGradient;
    GradientPaint bottomGradient;
    GradientPaint leftCapGradient;
    GradientPaint rightCapGradient;

    void updateColors () {
        // all graphics colours are derived from the progress bar's foreground value

        if (progressBar==null) return;
        // Compares references, so colours and gradients are rebuilt only when a different
        // foreground Color is set or the height changes.
        if (lastForeground == progressBar.getForeground() && lastHeight == progressBar.getHeight()) {
            return;
        }
        lastHeight = progressBar.getHeight();

        float foregroundSat = 0.075F;
        float foregroundLum = 0.57F;
        float foregroundAlpha = 0.95F;

        lastForeground = progressBar.getForeground();

        // Only the hue is kept; fixed saturation and brightness values follow, so any two
        // foregrounds of equal hue give the same palette.
        float hue = Color.RGBtoHSB(
            lastForeground.getRed(), lastForeground.getGreen(), lastForeground.getBlue(), null)[0];

        lightFill = Color.getHSBColor(hue, foregroundLum, foregroundAlpha);
        midLight = Color.getHSBColor(hue, 0.38F, 1);
        highlight = Color.getHSBColor(hue, 0.2F, 1);
        shadow = Color.getHSBColor(hue, 0.66F, 0.6F);
        darkEdge = Color.getHSBColor(hue, 1, 0.33F);
        // For height 20 the top runs from darkEdge at y=0 to highlight at y=10, and the bottom
        // gradient mirrors it back to darkEdge at y=20.
        topGradient = new GradientPaint(
            0, 0, darkEdge,
            0, progressBar.getHeight()/2,
            highlight);
        bottomGradient = new GradientPaint(
            0, progressBar.getHeight()/2, highlight,
            0, progressBar.getHeight(),
            darkEdge);
        leftCapGradient = new GradientPaint(
            0, 0, darkEdge,
            progressBar.getHeight()/4, 0,
            highlight);
        }

    public void paint (Graphics g, JComponent c) {

        if (progressBar==null) {
            return;
            }
        updateColors();
        // The returned model is not used.
        progressBar.getModel();

        // x,y is top-left and w,h is size
        final int outlineWidth = 1;
        int x = outlineWidth;
        int y = outlineWidth;
        // For a 200x20 bar with insets of 2 on every side: x=3, y=3, w=199-(2+3)=194, h=19-5=14.
        int w = progressBar.getWidth() - 1;
        int h = progressBar.getHeight() - 1;
        Insets b = progressBar.getInsets(); // area for border
        x += b.left;
        y += b.top;
        w -= (b.right + x);
        h -= (b.bottom + y);

        // With no progress only the background is filled, and no gradients are needed.
        if (progressBar.getValue() == 0) {
            g.setColor(progressBar.getBackground());
            g.fillRect(x,y,w,h);
            return;
            }
        int cellLength = getCellLength();
        int cellSpacing = getCellSpacing();
        // Length in pixels of the filled part, from the bar's completion fraction.
        int amountFull = getAmountFull (b, w, h);
        Graphics2D g2 = (Graphics2D) g;
        Paint originalPaint = g2.getPaint();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Built on every paint because it starts at the current fill end.
        rightCapGradient = new GradientPaint(
            x + amountFull, 0, highlight,
            x + amountFull + progressBar.getHeight()/4, 0,
            darkEdge);

        g2.setPaint(topGradient);
        // Both fills start one pixel up and left, into the outline area.
        g2.fillRect(x-1,y-1,amountFull+1,h+1);
        g2.setPaint(bottomGradient);
        g2.fillRect(x-1,y+h/2,amountFull+1,1+1+h/2);

        // pie end
        if ((amountFull-b.left) > (h/2)) {
            // Half ellipse, a quarter of the height wide, drawn once the fill exceeds half the
            // height.
            Arc2D.Float arc = new Arc2D.Float(x-1-h/4,y-0,h/2,h,-90,180,Arc2D.CHORD );
            g2.setPaint(leftCapGradient);
            g2.fill(arc);
            }

        // round end
        if ((amountFull-b.left) > h) {
            // Bulge beyond the fill end; with h=14 it appears once the fill minus the left inset
            // exceeds 14.
            Arc2D.Float arc = new Arc2D.Float(x+amountFull,y-0,h/2,h,-90,-180,Arc2D.CHORD);
            g2.setPaint(rightCapGradient);
            g2.fill(arc);
            }

        if (progressBar.isStringPainted()) {
            g.setColor(progressBar.getForeground());
            paintString(g, x, y, w, h, amountFull, b);
            }

        g2.setPaint(originalPaint);

        }

    }
