package jbc.ide;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * File filter matching case-insensitive extensions; directories are always accepted.
 */
class ExtensionFileFilter extends FileFilter {
    private static String typeUnknownText = "Type Unknown";
    private static String hiddenFileText = "Hidden File";

    /**
     * Keys are lower-case extensions; the value is only a non-null marker for accept().
     */
    private Hashtable extensionTable = null;
    private String description = null;
    private String cachedDescription = null;
    private boolean extensionListShown = true;

    /**
     * Creates a file filter with no extensions; only directories
     * are accepted until extensions are added.
     */
    public ExtensionFileFilter() {
	extensionTable = new Hashtable();
    }

    /**
     * Creates a file filter that accepts the given extension.
     *
     * @see #addExtension
     */
    public ExtensionFileFilter(String extension) {
	this(extension,null);
    }

    /**
     * Creates a file filter from the given string. The string is
     * treated as a file suffix that is accepted by this filter.
     * Example - to create a filter that accepts only
     * gif and jpg image files, do the following:
     * <pre>
     *     filter = new ExtensionFileFilter("jpg", "JPEG Images");
     *     filter.addExtension("gif");
     *     fileChooser.setFileFilter(filter);
     * </pre>
     *
     * @param extension file suffix
     * @param description textual description for the filter.
     * @see #addExtension
     */
    public ExtensionFileFilter(String extension, String description) {
	this();
	if(extension!=null) addExtension(extension);
	if(description!=null) setDescription(description);
    }

    /**
     * Creates a file filter from the given strings. Strings are
     * treated as file suffixes that are accepted by this filter.
     * Example - to create a filter that accepts only
     * gif and jpg image files, do the following:
     * <pre>
     *     filter = new ExtensionFileFilter(new String[]{"jpg", "gif"});
     *     fileChooser.setFileFilter(filter);
     * </pre>
     * Note that the "." before the suffix is not needed.
     *
     * @param extensions array of file suffixes.
     * @see #addExtension
     */
     public ExtensionFileFilter(String[] extensions) {
	 this(extensions, null);
     }

    /**
     * Creates a file filter from the given strings. The strings are
     * treated as file suffixes that are accepted by this filter.
     * Example - to create a filter that accepts only
     * gif and jpg image files, do the following:
     * <pre>
     *     filter = new ExtensionFileFilter(new String[]{"jpg", "gif"});
     *     fileChooser.setFileFilter(filter);
     * </pre>
     * Note that the "." before the suffix is not needed.
     *
     * @param extensions array of file suffixes.
     * @param description textual description for the filter.
     * @see #addExtension
     */
    public ExtensionFileFilter(String[] extensions, String description) {
	this();
	for (int i = 0; i < extensions.length; i++) {
	    addExtension(extensions[i]);
	}
	if(description!=null) setDescription(description);
    }

    /**
     * Return true if the filename (File f) ends with one of the suffices
     * in the filter, or f is a directory.
     *
     * @return true if file ends with one of the specified suffixes.
     */
    public boolean accept(File f) {
	if(f != null) {
	    if(f.isDirectory()) return true;
	    if(getExtension(f) != null &&
	       extensionTable.get(getExtension(f)) != null){
		return true;
	    }
	}
	return false;
    }

    /**
     * Return the extension portion of the file name.
     *
     * @return lower case extension.
     */
    public String getExtension(File f) {
	if(f != null) {
	    String filename = f.getName();
	    int i = filename.lastIndexOf('.');
	    // A leading dot or a trailing dot gives no extension: ".profile" and "file." both return
	    // null.
	    if(i>0 && i<filename.length()-1) {
		return filename.substring(i+1).toLowerCase();
	    };
	}
	return null;
    }

    /**
     * Adds the suffix to the list of suffices
     * (or extensions) that are accepted by this filter.
     *
     * @param extension file suffix, stored in lower case.
     */
    public void addExtension(String extension) {
	if(extensionTable == null) {
	    extensionTable = new Hashtable(5);
	}
	// Adding a new extension clears the cached description.
	extensionTable.put(extension.toLowerCase(), this);
	cachedDescription=null;
    }

    /**
     * Returns the visual description for this filter. If a
     * description was set and the extension list is not shown,
     * then that value is returned. Otherwise the description is
     * followed by a list of known extensions.
     * @return visual description of extensions accepted by this filter.
     * @see #setDescription
     * @see #isExtensionListShown
     * @see #setExtensionListShown
     */
    public String getDescription() {
	if(cachedDescription == null) {
	    if(description==null || isExtensionListShown()) {
		cachedDescription =
		    description == null? "(" : description + " (";
		// Extensions are listed in Hashtable order, not the order they were added. Example: "JPEG
		// Images (.jpg, .gif)".
		Enumeration extensions = extensionTable.keys();
		if(extensions.hasMoreElements()) {
		    cachedDescription += "." + (String) extensions.nextElement();
		    while (extensions.hasMoreElements()) {
			cachedDescription += ", ." + (String) extensions.nextElement();
		    }
		}
		cachedDescription += ")";
	    } else {
		cachedDescription = description;
	    }
	}
	// The description is rebuilt only after a setter clears the cache.
	return cachedDescription;
    }

    /**
     * Sets the visual description for this filter.
     * @see #setExtensionListShown
     * @see #isExtensionListShown
     */
    public void setDescription(String description) {
	this.description = description;
	cachedDescription=null;
    }

    /**
     * Determines whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     * @see getDescription
     * @see setDescription
     * @see isExtensionListShown
     */
    public void setExtensionListShown(boolean b) {
	this.extensionListShown = b;
	cachedDescription=null;
    }

    /**
     * Returns whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevent if a description was provided in the constructor
     * or using setDescription();
     *
     * @see getDescription
     * @see setDescription
     * @see setExtensionListShown
     */
    public boolean isExtensionListShown() {
	return extensionListShown;
    }
}
