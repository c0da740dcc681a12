/*
 * Prints a snapshot of one AWT component on a single page. The constructor clears the IDE's
 * focused object, repaints the desktop, paints the component into an image and then starts the
 * thread. run() picks the older PrinterJob dialog path or the attribute-set path by comparing the
 * java.version string. Both paths register this object as the Printable, so print() draws the
 * stored snapshot. The copy count and orientation are read from IdeOptions and written back after
 * the dialogs, so the next print starts from the user's last choices.
 */
package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.ImageIcon;

class ComponentPrinter extends Thread implements Printable 
{
    /**
     * Set once in the constructor before the thread starts, so run() and print() always see the
     * captured image.
     */
    ImageIcon snapshot = null;

    ComponentPrinter(Component component)
    {
        // These steps run before captureComponent, so the snapshot shows the desktop with no
        // pending or focused object.
        IdeBootstrap.pendingObject = null;
        IdeBootstrap.startupProgress.setFocusedObject(null);
        IdeBootstrap.repaintDesktop();

        snapshot = captureComponent(component);
        // The thread starts only after the snapshot is assigned.
        this.start(); 
    }
    public void run() 
    {
        if( IdeOptions.PrintCopies<1 )
            IdeOptions.PrintCopies = 1;
            
        // This is a lexicographic string comparison: "1.3.1" sorts before "1.4" and takes the
        // legacy path, while "1.8.0" and "11" sort after it ('1' after '.') and use attributes.
        if( System.getProperty("java.version").compareTo("1.4")<0 )
            printWithLegacyApi();
        else
            printWithAttributes();
    }
    private void printWithLegacyApi()
    {
        // print our document

        PrinterJob job = PrinterJob.getPrinterJob();
        PageFormat pf = job.defaultPage();

        // 0 maps to landscape, 1 to portrait and any other value to reverse landscape; these match
        // the PageFormat constants that print() stores back through getOrientation().
        if( IdeOptions.PrintOrientation==0)
            pf.setOrientation(PageFormat.LANDSCAPE);
        else
        if( IdeOptions.PrintOrientation==1)
            pf.setOrientation(PageFormat.PORTRAIT);
        else
            pf.setOrientation(PageFormat.REVERSE_LANDSCAPE);


        job.setCopies(IdeOptions.PrintCopies);
        job.setJobName("Visual Must - Desktop");

        // Declining the print dialog prints nothing.
        if( job.printDialog() ) {
            PageFormat pf1 = job.pageDialog(pf);

            // pageDialog returns the original PageFormat object when the user cancels it, so an
            // identical reference means the page dialog was cancelled.
            if( pf == pf1 )
                return;
            else {
                job.setPrintable(this, pf1);

                // Keeps the copy count the user picked so it becomes the next default.
                IdeOptions.PrintCopies = job.getCopies();
                try {
                    job.print();
                }
                catch (PrinterException err) {
                    // Print failures are only written to standard error; nothing is shown to the
                    // user.
                    System.err.println(err);
                }
            }
        }
    }
    private void printWithAttributes()
    {
        // print our document

        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        job.setCopies(IdeOptions.PrintCopies);
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        // Uses the same 0/1/other orientation mapping as the legacy path.
        if( IdeOptions.PrintOrientation==0)
            aset.add(OrientationRequested.LANDSCAPE);
        else
        if( IdeOptions.PrintOrientation==1)
            aset.add(OrientationRequested.PORTRAIT);
        else
            aset.add(OrientationRequested.REVERSE_LANDSCAPE);

        aset.add(new Copies(IdeOptions.PrintCopies));
        aset.add(new JobName("VisualMust-Desktop", null));
        aset.add(PrintQuality.HIGH);

        PrintService printerService = null;
        // The first service found is only the dialog's starting printer; if no services exist,
        // nothing is printed and no message appears.
        PrintService printServices[] = PrinterJob.lookupPrintServices();
        if( printServices.length>0 ) {
            printerService = printServices[0];
            try {
                job.setPrintService(printerService);
                // printDialog(aset) updates aset with the user's choices, and print(aset) then
                // uses those same attributes.
                if( job.printDialog(aset) ) {
                    IdeOptions.PrintCopies = job.getCopies();
                    job.print(aset);
                }
            }
            catch( PrinterException err ) {
                System.err.println(err);
            }
        }
    }
    private ImageIcon captureComponent(Component component)
    {
        // Encode the underlying Component into a BufferedImage

        BufferedImage bi = new BufferedImage(component.getWidth(),component.getHeight(),BufferedImage.TYPE_INT_ARGB);
        // The image above has the component's current size; a component with zero width or height
        // makes the BufferedImage constructor throw IllegalArgumentException.
        Graphics2D g2d = bi.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setComposite(AlphaComposite.SrcOver);
        // Paints the component into the off-screen image with antialiasing and source-over
        // blending, so transparent areas stay transparent.
        component.paint(g2d);
        ImageIcon image = new ImageIcon();
        image.setImage(bi);
        return image;
    }
    public int print(Graphics g, PageFormat pf, int pi)
    {
        // Only page index 0 exists, so every job prints exactly one page per copy.
        if( pi!=0 )
            return Printable.NO_SUCH_PAGE;

        // Saves the orientation the job actually used, for the next print.
        IdeOptions.PrintOrientation = pf.getOrientation();

        // Scale the picture down to fit the page.

        int paperWidth = (int) pf.getImageableWidth();
        int paperHeight = (int) pf.getImageableHeight();
        int imageWidth = snapshot.getIconWidth();
        int imageHeight = snapshot.getIconHeight();

        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        
        // Moves the origin to the printable area's corner so the image is drawn inside the
        // margins.
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        // An image that fits in both dimensions is drawn at its natural size. Otherwise the
        // smaller of the two ratios scales both sides: with paper 468x648 and image 1024x768,
        // scaleX is 0.457 and scaleY is 0.844, so the image is drawn at 468x351.
        if( !(paperWidth<imageWidth || paperHeight<imageHeight) ) {
            imageWidth  = imageWidth;
            imageHeight = imageHeight;
        } else {
            float scaleX = (float) paperWidth / (float) imageWidth;
            float scaleY = (float) paperHeight / (float) imageHeight;
            if( scaleX>scaleY )
                scaleX = scaleY;
            imageWidth = (int) (scaleX * imageWidth);
            imageHeight = (int) (scaleX * imageHeight);
        }
        
        g2d.drawImage(snapshot.getImage(), 0, 0, imageWidth, imageHeight,null);

        return Printable.PAGE_EXISTS;
    }
}
