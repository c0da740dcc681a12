/*
 * Paints a splash picture into an off-screen RGB image the size of the screen or of a given
 * dimension. It fills a diagonal gradient background, draws a title three times in offset colours
 * to give a shadow and a white outline, and draws a smaller subtitle centred under the title. The
 * finished image becomes this icon's image, so it can be shown anywhere an ImageIcon is accepted.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

// ------------------------------------------------------------------------------------------------------------ //
// Class SplashImage
// ----------------------------------------------------------------------------------------------------------- //
//                                                                                                                //
class SplashImage extends ImageIcon
{
  SplashImage()
    { this(Toolkit.getDefaultToolkit().getScreenSize()); }
  SplashImage(Dimension size)
  {

                           RenderingHints   renderingHints      = null                   ;
        String             attribute = "Verdana";
        Font               titleFont = new Font(attribute, Font.BOLD , 54),
                           hintFont                                                      ;
                           String            title = "Visual Must"                       ;
        String             subTitle  = "For Java(tm) technology"                         ;

        hintFont    = new Font(attribute, Font.PLAIN, 14);
        GradientPaint    gradientPaint;
        // java.version is compared as text, so "1.8.0" passes; the anti-aliasing and
        // fractional-metrics hints built here are applied when the title is drawn.
        if (System.getProperty("java.version").compareTo("1.3") >= 0)
        {
          Object antialias, fractionalMetrics;
            antialias = RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
            fractionalMetrics = RenderingHints.VALUE_FRACTIONALMETRICS_ON;
            renderingHints = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, antialias);
            renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, fractionalMetrics);
        }
        int w = size.width, h = size.height;
        Color c1 = new Color(190, 190, 255), c2 = new Color(57, 57, 77);
        // For a 1200 by 900 image the gradient runs from the light colour at the top-left corner
        // to the dark colour at (800, 900); w / 3 * 2 divides first, so w = 1000 gives 666.
        gradientPaint = new GradientPaint(0, 0, c1, w / 3 * 2, h, c2);
        BufferedImage bimage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bimage.createGraphics();
                   g.setRenderingHints(renderingHints);
        g.setPaint(gradientPaint); g.fillRect(0, 0, w, h);

        // Both widths are measured only to centre the subtitle under the title further down.
        Rectangle2D    boundedString = titleFont.getStringBounds(title,
                                                                  new FontRenderContext(null, true, true));

        double widthTitleStr = boundedString.getWidth();
        Rectangle2D    boundedSubtitle = hintFont.getStringBounds(subTitle,
                                                                     new FontRenderContext(null, false, false));
        double widthSubtitleStr = boundedSubtitle.getWidth();
        g.setFont(titleFont);
        int xPos = 70, yPos = 110;

        // shadow, white outline and face of the title
        c2 = new Color(132, 132, 204).darker().darker();
        c1 = new Color(132, 132, 204);
      {
        // Drawing order matters: the dark copy 2 pixels down and right comes first, then the white
        // copy at the origin, then the face 1 pixel down and right, which covers most of the white
        // and leaves a white edge on the top-left.
        g.setColor(c2); g.drawString(title, xPos + 2, yPos + 2);
        g.setColor(Color.white) ; g.drawString(title, xPos    , yPos);
        g.setColor(c1) ; g.drawString(title, xPos + 1, yPos + 1);
      }

        // subtitle centered under the title
        xPos += (int) (widthTitleStr / 2 - widthSubtitleStr / 2);
        yPos += 35;
      {
      Object    RH_TEXT_ANTIALIASOFF = RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;

      // This replaces all earlier hints, so the subtitle is drawn without anti-aliasing.
      g.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RH_TEXT_ANTIALIASOFF));

      }

        g.setFont(hintFont);

      c1 = new Color(240, 240, 255);
      g.setColor(c1); g.drawString(subTitle, xPos, yPos);
      setImage(bimage);

  } // SplashImage
} // SplashImage                                                            // jbc.ide
