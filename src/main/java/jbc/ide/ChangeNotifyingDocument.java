/*
 * Filters text typed or pasted into a Swing plain-text document by a character class and a maximum
 * length, and beeps without inserting when an insertion fails either test. The filter code and the
 * limit come from the constructors or the public fields, and insertString reads them on every
 * call. Each removal and each accepted non-null insertion then calls notifyChanged, an empty hook
 * that subclasses override to react to edits.
 */
package jbc.ide;

import java.awt.Toolkit;
import java.beans.PropertyChangeSupport;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class ChangeNotifyingDocument extends PlainDocument {
  static final int NONE = 0;
  static final int UPPERCASE = 1;
  static final int LOWERCASE = 2;
  static final int DIGITS = 3;
  static final int DECIMAL = 4;
  static final int SIGNED_INTEGER = 5;
  static final int DATE = 6;
  static final int DOTTED_NUMBER = 7;
  static final int SPACES = 8;
  static final int LETTERS = 9;
  static final int ALPHANUMERIC = 10;
  static final int JAVA_IDENTIFIER = 11;
  public int maxLength = Integer.MAX_VALUE;
  /**
   * Holds one of the constants above; 0 (NONE) and any unknown code accept every character.
   */
  public int filterType = 0;
  private PropertyChangeSupport changeSupport;

  ChangeNotifyingDocument() {
  }

  ChangeNotifyingDocument(int filterType) {
    this();
    this.filterType = filterType;
  }

  ChangeNotifyingDocument(int filterType, int maxLength) {
    this(filterType);
    this.maxLength = maxLength;
  }

  // Called after every insert or remove; subclasses may override
  public void notifyChanged() {
    /* empty */
  }

  public void remove(int offset, int length) throws BadLocationException {
    super.remove(offset, length);
    notifyChanged();
  }

  public void insertString(int offset, String string, AttributeSet set)
      throws BadLocationException {
    if (string == null) {
      super.insertString(offset, string, set);
    } else {
      // seenDot lives only for this call, so DECIMAL counts dots within the string being inserted.
      boolean accepted = true;
      boolean seenDot = false;
      char[] cs = string.toCharArray();
      // The whole insertion is judged against the limit before filtering: with maxLength 5 and 3
      // characters present, "ab" passes but "abc" (3 + 3 = 6) is rejected entirely.
      if (cs.length + getLength() <= maxLength) {
        for (int i = 0; i < cs.length; i++) {
          switch (filterType) {
            case 3: /* DIGITS */
              if (!Character.isDigit(cs[i]))
                accepted = false;
              break;
            case 4: /* DECIMAL */
              if (!Character.isDigit(cs[i])) {
                if (cs[i] == '.') {
                  // The first dot is accepted and sets seenDot; a second dot in the same string
                  // makes accepted false and ends the scan.
                  accepted = !seenDot;
                  seenDot = true;
                } else
                  accepted = false;
              }
              break;
            case 5: /* SIGNED_INTEGER */
              if (!Character.isDigit(cs[i]))
                accepted = cs[i] == '-';
              break;
            case 6: /* DATE */
              if (!Character.isDigit(cs[i]))
                accepted = cs[i] == '/';
              break;
            case 7: /* DOTTED_NUMBER */
              if (!Character.isDigit(cs[i]))
                accepted = cs[i] == '.';
              break;
            case 8: /* SPACES */
              if (!Character.isDigit(cs[i]))
                accepted = Character.isSpaceChar(cs[i]);
              break;
            case 9: /* LETTERS */
              if (!Character.isLetter(cs[i]))
                accepted = false;
              break;
            case 10: /* ALPHANUMERIC */
              if (!Character.isLetterOrDigit(cs[i]))
                accepted = false;
              break;
            case 11: /* JAVA_IDENTIFIER */
              if (!Character.isJavaIdentifierPart(cs[i]))
                accepted = false;
              break;
            default:
              break;
          }
          // One rejected character rejects the whole string, so the scan stops there.
          if (!accepted)
            break;
        }
        // The case filters accept any character and only convert the text, after the length test
        // has used the unconverted string.
        switch (filterType) {
          case 1: /* UPPERCASE */
            string = string.toUpperCase();
            break;
          case 2: /* LOWERCASE */
            string = string.toLowerCase();
            break;
        }
      } else
        accepted = false;
      if (accepted) {
        super.insertString(offset, string, set);
        notifyChanged();
      } else
        Toolkit.getDefaultToolkit().beep();
    }
  }
}
