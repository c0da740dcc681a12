package jbc.ide;

import java.awt.Component;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class IdePropertyEditorLocale extends IdePropertyEditorSupport {
	IdePropertyEditorComponentJComboBox customEditor;
	private Locale[] locales;
	private String[] displayNames;

	/**
	 * Constructs the Locale Editor.
	 */
	public IdePropertyEditorLocale() {

		// Get the list of available locales
		Calendar.getInstance();
		// The list comes from Calendar, so only locales that Calendar reports as available are
		// offered.
		locales = Calendar.getAvailableLocales();

		// Get the list locale display names
		displayNames = new String[locales.length];
		for (int i = 0; i < locales.length; i++)
			displayNames[i] = locales[i].getDisplayName();

		// Sort the list
		Vector vector = new VectorSorter().sortObjects(displayNames);
			// Writes the sorted names back over displayNames, which getTags() returns as the
			// choice list.
			int i = 0;
		Enumeration enumeration = vector.elements();
		String str;
		while (enumeration.hasMoreElements()) {
			str = enumeration.nextElement().toString();
			displayNames[i++] = str;
		}
	}

	/**
	 * Gets the list of locale display names.
	 */
	@Override
	public String[] getTags() {
		// These names are sorted, but locales keeps its original order, so an index into one array
		// does not select the same locale in the other.
		return displayNames;
	}

	/**
	 * Gets the custom editor.
	 */
	@Override
	public Component getCustomEditor() {

		if (customEditor == null)
			customEditor = new IdePropertyEditorComponentJComboBox(this);

		return customEditor;
	}

	// ###################################################################
	// Implementation of PropertyEditor methods

	/*
	 * Set the string value. Sets the selected locale by looking for the given
	 * text as the display name in the loaded list of locales.
	 * 
	 * @param str Searches for this string in the list of locales.
	 * 
	 * @exception IllegalArgumentException is thrown if the given string is not
	 * found in the list.
	 */
	@Override
	public void setAsText(String str) {

		for (int i = 0; i < locales.length; i++) {
			// Matches on display name. If two locales share a name, the first in locales wins.
			if (str.equals(locales[i].getDisplayName())) {
				setValue(locales[i]);
				return;
			}
		}

		throw new java.lang.IllegalArgumentException(str);
	}

	/*
	 * Get the string value based on the selected locale.
	 */
	@Override
	public String getAsText() {
		Locale locale = (Locale) super.getValue();
		if (!(locale instanceof Locale))
			locale = Locale.getDefault();
		return locale.getDisplayName();
	}

	/**
	 * Gets the java initialization string.
	 */
	@Override
	public String getJavaInitializationString() throws IllegalArgumentException {

		// Not initialized then default to system locale
		Locale locale = (Locale) super.getValue();
		// Falls back to the default locale when no value is set, since a null value fails
		// instanceof.
		if (!(locale instanceof Locale))
			locale = Locale.getDefault();

		// Example: language "en", country "US" and no variant give new
		// java.util.Locale("en","US","").
		String str = "new java.util.Locale" + "(\""+ locale.getLanguage() + "\"";
		str += ",\"" + locale.getCountry() + "\"";
		str += ",\"" + locale.getVariant() + "\"";
		str += ")";

		return str;
	}
}
