package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Remembers where an image reference came from and keeps a path for display or storage; the image
 * itself is loaded on demand by loadIcon(). The kind is one of the constants below.
 */
class ResourceImageIcon extends ImageIcon {

    // Keeps track of where this came from
    static final int UNKNOWN_SOURCE = 0;
    static final int FILE_SOURCE = 1;
    static final int JAR_SOURCE = 2;
    static final int RELATIVE_FILE_SOURCE = 3;
    static final int HTTP_SOURCE = 4;
    private int sourceKind = UNKNOWN_SOURCE;

    private String resourcePath = "";
    private String fullUrl = "";

    // ==============================================================================================================================================================
    public ResourceImageIcon(String imageName) {
        // Null or empty names leave the kind UNKNOWN_SOURCE with both paths empty.
        if ((imageName == null) || (imageName.length() == 0)) {
            return;
        }

        /*
         * we have to see what kind of resource we've been handed so that we know how to handle it when we need an
         * icon/image
         */
        URL src = null;
        try {
            // A malformed name throws here and is swallowed, leaving the kind UNKNOWN_SOURCE and
            // both paths empty. Other protocols, such as https, also stay unknown but keep the URL
            // and its file part.
            src = new URL(imageName);
            fullUrl = src.toString();
            resourcePath = src.getFile();

            String protocol = src.getProtocol();
            if (protocol.equals("file")) {
                // we have a straight up reference to a file somewhere on the system (e.g. file:/directory/myimage.gif)
                sourceKind = FILE_SOURCE;
                /* by default the resourcePath will be the same as the fullUrl */
                resourcePath = fullUrl;

                /* but if we can make it relative to our current project, we'd rather do that */
                String projectRoot = new File(IdeOptions.ProjectPath).getPath().toLowerCase().replace('\\', '/');

                // The project root is lowercased, so the prefix test is case-insensitive, while
                // the relative path keeps the image's own case.
                String imagePath = new File(src.getPath()).getPath().replace('\\', '/');
                // Example: root "/work/proj" and image "/work/proj/img/a.gif" give "img/a.gif";
                // the +1 drops the slash.
                if (imagePath.toLowerCase().startsWith(projectRoot + "/")) {
                    /* build the actual relative path */
                    resourcePath = imagePath.substring((projectRoot.length() + 1)); // Skip the
                                                                                    // separator also
                    sourceKind = RELATIVE_FILE_SOURCE;
                }
            } else if (protocol.equals("jar")) {
                sourceKind = JAR_SOURCE;

                // e.g. jar:file:/D:/projects/testjar.jar!/package/rot.gif
                int locOfSep = fullUrl.indexOf("!/");
                if (locOfSep != -1) {
                    // The part after "!/" is the entry inside the jar; the example above gives
                    // "package/rot.gif". Without "!/" the path stays the URL's file part.
                    resourcePath = fullUrl.substring(locOfSep + 2);

                    // check to see if we need to trim off the current package name
                    String pkgName = IdeOptions.LastPackageName;
                    if (pkgName.length() != 0) {
                        pkgName += "/";
                        pkgName = pkgName.replace('\\', '/');
                        // Dots become slashes, so "package" trims "package/rot.gif" to "rot.gif",
                        // and "com.acme" would trim a leading "com/acme/".
                        pkgName = pkgName.replace('.', '/');
                        if (resourcePath.startsWith(pkgName)) {
                            resourcePath = resourcePath.substring(pkgName.length());
                        }
                    }
                }

            } else if (protocol.equals("http")) {
                // we have a straight up reference to a file somewhere out there on the web
                sourceKind = HTTP_SOURCE;
                resourcePath = fullUrl;
            }
        } catch (Exception exc) {
            // consider this a non-fatal error
        }
    }


    // ==============================================================================================================================================================
    public String getDisplayPath() {

        // Jar and project-relative images show their short path; everything else, including
        // unknown, shows the full URL.
        if ((sourceKind == JAR_SOURCE) || (sourceKind == RELATIVE_FILE_SOURCE)) {
            return resourcePath;
        } else {
            return fullUrl;
        }
    }

    // ==============================================================================================================================================================
    public String getResourcePath() {

        // we don't track unknowns so if we don't have one we basically return nothing!
        if (sourceKind == UNKNOWN_SOURCE) {
            return null;
        }

        return fullUrl;
    }

    // ==============================================================================================================================================================
    public int getSourceKind() {
        return sourceKind;
    }

    // ==============================================================================================================================================================
    public String getRelativePath() {
        return resourcePath;
    }

    // ==============================================================================================================================================================
    public String toString() {
        return fullUrl;
    }

    // ==============================================================================================================================================================
    // Load the icon from the system class path or, failing that, from the URL itself
    public ImageIcon loadIcon() {
        URL src;

        // without a known source we can't load the image so we bail immediately
        if (getSourceKind() == ResourceImageIcon.UNKNOWN_SOURCE) {
            return null;
        }

        // The full URL is first tried as a resource name on the system class path; only if that
        // finds nothing is it parsed as a URL.
        src = ClassLoader.getSystemResource(fullUrl);
        if (src == null) {
            try {
                // This rewrites the stored URL, so getResourcePath() and toString() return it
                // without backslashes afterwards.
                fullUrl = fullUrl.replace('\\', '/');
                src = new URL(fullUrl);
            } catch (Exception exc) {
                return null;
            }
        }

        ImageIcon createdIcon = new ImageIcon(src);
        // Any status but COMPLETE, such as ERRORED or ABORTED, yields null.
        if (createdIcon.getImageLoadStatus() != MediaTracker.COMPLETE) {
            return null;
        }

        // animated images are kept as loaded, others are copied into an ARGB image
        if (IdeOptions.EnabledAnimatedImage) {
            return createdIcon;
        } else {
            return toArgbIcon(createdIcon);
        }
    }

    // ==============================================================================================================================================================
    // Get the java.awt.Image out of the loaded icon
    public Image getImage() {
        // Loads the image anew on every call; nothing is cached.
        ImageIcon loadedIcon = loadIcon();
        if (loadedIcon == null) {
            return null;
        } // pass it along if it didn't load

        return loadedIcon.getImage();
    }

    // Copies the icon's image into an ARGB buffered image
    private ImageIcon toArgbIcon(ImageIcon ii) {
        // The copy has the icon's reported size; SrcOver onto a fully transparent buffer keeps the
        // source alpha.
        BufferedImage bi = new BufferedImage(ii.getIconWidth(), ii.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = bi.createGraphics();
        g2.setComposite(AlphaComposite.SrcOver);
        Image i = ii.getImage();
        g2.drawImage(i, 0, 0, i.getWidth(null), i.getHeight(null), null);
        g2.dispose();

        ImageIcon rIcon = new ImageIcon();
        rIcon.setImage(bi);
        return rIcon;
    }
}
