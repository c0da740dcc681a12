/*
 * Fills the screen-sized label behind the desktop according to IdeOptions.DesktopBackgroundType:
 * the splash image, a scaled or tiled image read from a URL, a gradient, a gradient baked into an
 * image, or just the background colour. The constructor registers the label with IdeBootstrap and
 * calls refresh, which rebuilds icon, gradient and mode from the options; paintBackground then
 * draws according to the mode that refresh settled on.
 */
package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** in charge of the desktop background.
 * Paints it into a JLabel covering the screen.
 * Uses SplashImage as the default image.
 */
 
class DesktopBackground extends JLabel
{
    GradientPaint gradient;
    ImageIcon defaultIcon;
    ImageIcon icon;
    /**
     * Codes read from IdeOptions.DesktopBackgroundType; MODE_TILED_IMAGE and MODE_IMAGE_TILE share
     * value 4, so both select the same branches.
     */
    static final int MODE_ICON=0;
    static final int MODE_NONE=1;
    static final int MODE_GRADIENT=-1;
	static final int MODE_GRADIENT_IMAGE=2;
    static final int MODE_SCALED_IMAGE=3;
	static final int MODE_TILED_IMAGE=4;
	static final int MODE_IMAGE_TILE=4;
   
    int mode=MODE_ICON;
    Color fallbackColor=new Color(124,124,180);

    DesktopBackground()
    {
        IdeBootstrap.backgroundPanel=this;

        Dimension  desktopSize=getToolkit().getScreenSize();

        defaultIcon=new SplashImage();
                  
        setSize(desktopSize);
        setLocation(0,0);

        setOpaque(true);
 
        // setFocusable first exists in 1.4, so the call is guarded by a lexicographic comparison
        // of the version string.
        if(System.getProperty("java.version").compareTo("1.4")>=0) 
		    setFocusable(false);
 		
		refresh(); 	
    }
	
	protected void refresh()
	{
		// Hidden during the rebuild; the setVisible(true) at the end shows the label again with
		// the new icon.
		setVisible(false);
		
		mode=IdeOptions.DesktopBackgroundType;
		
		if(mode==MODE_ICON)
			icon=defaultIcon;			
		
		if(mode==MODE_SCALED_IMAGE)
		{
	    Dimension  desktopSize=getToolkit().getScreenSize();
	    int w=desktopSize.width;
	    int h=desktopSize.height;
	        try
		    {
	            URL url=new URL(IdeOptions.DesktopBackgroundImage);

	            // Only a URL whose path names an existing local file is loaded, otherwise the
	            // splash icon returns; the image is stretched to the screen without keeping its
	            // aspect ratio.
	            if(new File(url.getPath()).exists())
	            {
	                icon=new ImageIcon(url);
					icon=new ImageIcon(icon.getImage().getScaledInstance(w,h,Image.SCALE_DEFAULT));
	            }
	                else
	            {
	            	mode=MODE_ICON;
	            	icon=defaultIcon;
	            }

		    }
	            catch(Throwable e)
	        {
	            // fall back to the splash image
	            icon=defaultIcon;	    		
	        }
		}
	   
		if(mode==MODE_TILED_IMAGE)
		{
	    Dimension  desktopSize=getToolkit().getScreenSize();
	    int w=desktopSize.width;
	    int h=desktopSize.height;
	        try
		    {
	            URL url=new URL(IdeOptions.DesktopBackgroundImage);

	            if(new File(url.getPath()).exists())
	            {
	                ImageIcon source=new ImageIcon(url);                	               
	                Image image = (Image) source.getImage();
	                int width=source.getIconWidth();
	                int height=source.getIconHeight();
	                int x=0;
	                int y=0;
	                // Copies of the source are laid left to right, row by row, into a screen-sized
	                // ARGB buffer: a 300x200 tile on a 1280x1024 screen gives 5 columns and 6
	                // rows, the last ones clipped.
	                BufferedImage tileIMG=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
	                Graphics2D g=tileIMG.createGraphics();
	                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	                g.setComposite(AlphaComposite.SrcOver);
	                // an image that failed to load reports a negative size
	                if(width>0&&height>0)
	                {
	                    while(y<h)
	                    {
	                        while(x<w)
	                        {
	                            g.drawImage(image,x,y,width,height,null);
	                            x+=width;
	                        }
	                        y+=height;
	                        x=0;
	                    }
	                }
	                icon = new ImageIcon();
	                icon.setImage(tileIMG);		                    	
	            }
	                else
	            {
	            	icon=defaultIcon;
	    	    }

		    }
	            catch(Throwable e)
	        {
	    	    mode=MODE_ICON;
	    	    icon=defaultIcon;
	        }
    	    
		}
       
		if(mode==MODE_GRADIENT||mode==MODE_GRADIENT_IMAGE)
		{
			Dimension desktopSize=getToolkit().getScreenSize();
	        int w=desktopSize.width;
	        int h=desktopSize.height;
	        int x=0;
	        int y=0;
	        Color fill=new Color(124,124,180);
	        fill.darker();
			// Orientation sets the end points from the left colour to the right colour. On
			// 1280x1024, 0 runs (0,0) to (0,1024) downward, 2 runs (0,0) to (1280,0) across, 3
			// runs (0,1024) to (1280,0), and any other value runs (0,0) to (1280,1024).
			if (IdeOptions.DesktopBackgroundGradientOrientation==0) w=0;
			else if (IdeOptions.DesktopBackgroundGradientOrientation==2) h=0;
			else if (IdeOptions.DesktopBackgroundGradientOrientation==3) {y=h;h=0;}
	    	gradient = new GradientPaint(x,y,IdeOptions.DesktopBackgroundGradientLeft,w,h,IdeOptions.DesktopBackgroundGradientRight);
	  
		}

		if(mode==MODE_GRADIENT_IMAGE)
		{		
    	    Dimension desktopSize=getToolkit().getScreenSize();
   	      	int w=desktopSize.width;
           	int h=desktopSize.height;		
           	// Bakes the gradient computed above into an opaque screen-sized image, so this mode
           	// paints like the image modes.
           	BufferedImage bi=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
   		   	Graphics2D g=bi.createGraphics();
   		   	g.setPaint(gradient);
   		   	g.fillRect(0,0,w,h);
           	icon=new ImageIcon();
   		   	icon.setImage(bi);
		}
		
		
        if(mode==MODE_NONE)
            	icon=null;

	        // Without an icon the label is opaque so its background colour shows; with one it is
	        // left transparent.
	        if(icon==null)
    	        setOpaque(true);
        	else
                setOpaque(false);

        	setIcon(icon);
    	    setBackground(IdeOptions.DesktopBackgroundColor);
		
		setVisible(true);
	}
	
	
    public void paintBackground(Graphics g)
    {
        if(g instanceof Graphics2D)
        {
            int x,y;
            int w,h;

	    // MODE_GRADIENT fills only the clip rectangle, the image modes paint the icon at the
	    // origin, and other modes use the superclass paint; a context that is not Graphics2D gets
	    // nothing.
	    switch(mode)
	    {
    		case MODE_GRADIENT:
    		    ((Graphics2D)g).setPaint(gradient);
        	    Rectangle area=g.getClipBounds();
        	    g.fillRect(area.x,area.y,area.width,area.height);
        	break;

		    case MODE_ICON:
        	case MODE_GRADIENT_IMAGE:
           	case MODE_SCALED_IMAGE:
           	case MODE_TILED_IMAGE:
	            x=0;
    	        y=0; 
        	    w=getWidth();
            	h=getHeight();
	            icon.paintIcon(this,g,x,y);
        	break;

        	default:
	            super.paint(g);
        }
        }
    }
    
}
