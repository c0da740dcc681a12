package jbc.ide;

/**
 * Create a mechanism to link images on the diskette, on Jars or through the Web and load them.
 * @see ResourceImageIcon
 */
class IdePropertyEditorImage extends IdePropertyEditorImageIcon {	
	/**
	 * Return a string to initialize this property set.
	 */
	public String getJavaInitializationString() {
		// Unlike the icon editor, the expression ends with getImage(), yielding an Image; no image
		// yields "???".
		ResourceImageIcon icon = new ResourceImageIcon("" + getValue());
		// source kind 0 means no image
		if(icon.getSourceKind() != 0)
			return "getImageIcon(\"" + icon.getDisplayPath() + "\").getImage()";
		return "???";
	}

}
