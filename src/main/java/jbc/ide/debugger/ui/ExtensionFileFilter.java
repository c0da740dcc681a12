package jbc.ide.debugger.ui;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter based on file extension.
 * Extension is a string such as "jpg" of "zip", not "*.xxx".
 */
public class ExtensionFileFilter
        extends FileFilter
{
    private static String typeUnknownDescription = "Type Unknown";

    private static String hiddenFileDescription = "Hidden File";

    // Accepted extensions, in lower case.
    private Hashtable extensions = null;

    private String description = null;

    private String fullDescription = null;

    private boolean showHidden = true;

    /**
     * Creates a file filter with no extension. A file will be accepted if it is a
     * directory or its type is recognized. At least one extension should be added.
     * <p>
     * Example: ExtensionFileFilter filter = new ExtensionFileFilter();
     * filter.addExtension("jpg"); filter.addExtension("gif"); this will only accept
     * files of type "*.jpg" and "*.gif"
     */
    public ExtensionFileFilter()
    {
        this.extensions = new Hashtable();
    }

    /**
     * Creates a new file filter for a given extension. Example: ExtensionFileFilter
     * filter = new ExtensionFileFilter("jpg"); this will accept all files of type ".jpg"
     * and all directories.
     *
     * @param extension
     *            the extension of files accepted by the filter.
     */
    public ExtensionFileFilter(final String extension)
    {
        this(extension, null);
    }

    /**
     * Creates a new file filter from a given extension and a description. Example:
     * ExtensionFileFilter filter = new ExtensionFileFilter("jpg", "JPEG File"); this will
     * accept all files of type ".jpg", and use "JPEG File" as the base of its
     * description.
     *
     * @param extension
     *            the extension of files accepted by the filter.
     * @param description
     *            a description for the filter.
     */
    public ExtensionFileFilter(final String extension, final String description)
    {
        this();
        // A null extension is skipped, leaving a filter that accepts only directories.
        if (extension != null)
        {
            addExtension(extension);
        }
        if (description != null)
        {
            setDescription(description);
        }
    }

    /**
     * Creates a new file filter accepting each of the given extensions.
     *
     * @param filter
     *            the extensions of files accepted by the filter
     */
    public ExtensionFileFilter(final String[] filter)
    {
        this(filter, null);
    }

    /**
     * Creates a new file filter accepting each of the given extensions, with a
     * description.
     *
     * @param filter
     *            the extensions of files accepted by the filter
     * @param description
     *            description for the filter
     */
    public ExtensionFileFilter(final String[] filter, final String description)
    {
        this();
        for (int i = 0; i < filter.length; i++)
        {
            // add filters one by one
            addExtension(filter[i]);
        }
        if (description != null)
        {
            setDescription(description);
        }
    }

    /**
     * Accepts a file if it is a directory or if its extension matches.
     *
     * @param file1
     *            (File) The file we want to test for filtering.
     */
    public boolean accept(File file1)
    {
        if (file1 != null)
        {
            if (file1.isDirectory())
            {
                // Directories are always accepted, so a file chooser can still navigate into them.
                return true;
            }
            String extension = getExtension(file1);
            // Both sides are lower case, so "PHOTO.JPG" matches an extension added as "jpg".
            if (extension != null && extensions.get(getExtension(file1)) != null)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the extension of a file in lower case. Example: for a file letter.html, this
     * function will return "html". The extension is the text after the last dot of the
     * file name. A name with no dot, a dot as first character or a dot as last character
     * has no extension, and null is returned.
     *
     * @param file2
     *            (File) The file we want to get the extension from
     * @return the extension of this file.
     */
    public String getExtension(File file2)
    {
        if (file2 != null)
        {
            String filename = file2.getName();
            int i = filename.lastIndexOf('.');
            // A leading dot (".profile") or a trailing dot ("notes.") gives no extension.
            // "Archive.TAR.GZ" gives "gz".
            if (i > 0 && i < filename.length() - 1)
            {
                return filename.substring(i + 1).toLowerCase();
            }
        }
        return null;
    }

    /**
     * Adds a file type extension to the filter.
     *
     * @param extension
     *            the new extension to add to the filter.
     */
    public void addExtension(String extension)
    {
        if (extensions == null)
        {
            extensions = new Hashtable(5);
        }
        // Stored in lower case. The value is the filter itself and only marks the key as present.
        // The cached description is cleared because the extension list changed.
        extensions.put(extension.toLowerCase(), this);
        fullDescription = null;
    }

    /**
     * Returns a full description of this filter. If no description has been set, or if
     * the extensions are to be shown, the full description is the description (if any)
     * followed by the list of extensions in parentheses, for example:
     * <blockquote>
     * <tt>Images (.jpg, .png)</tt>
     * </blockquote>
     * Otherwise it is the description alone.
     *
     * @return the description of this filter
     */
    public String getDescription()
    {
        if (fullDescription == null)
        {
            // If no description has been used
            if (this.description == null || isShowHidden())
            {
                // With description "Images" and extensions jpg and png this gives "Images (.jpg,
                // .png)". The order follows Hashtable enumeration, not insertion, and with no
                // extensions the result is "Images ()".
                fullDescription = description == null ? "(" : description + " (";
                // build the description from the extension list
                Enumeration extensions = this.extensions.keys();
                if (extensions.hasMoreElements())
                {
                    fullDescription += "." + (String) extensions.nextElement();
                    while (extensions.hasMoreElements())
                    {
                        fullDescription += ", ." + (String) extensions.nextElement();
                    }
                }
                fullDescription += ")";

                // If a custom description has been set
            }
            else
            {
                fullDescription = description;
            }
        }
        return fullDescription;
    }

    /**
     * Defines the description of this filter
     *
     * @param description
     *            The description of the filter.
     */
    public void setDescription(String description)
    {
        this.description = description;
        this.fullDescription = null;
    }

    /**
     * Defines if the file type has to be appended to the description message when
     * the filter is used in a file chooser dialog.
     *
     * @param hidden True value to append the filetype to the description message,
     * false otherwise.
     */
    public void setShowHidden(boolean hidden)
    {
        this.showHidden = hidden;
        fullDescription = null;
    }

    /**
     * Do we have to append the file type in the description message ?
     */
    public boolean isShowHidden()
    {
        return showHidden;
    }
}
