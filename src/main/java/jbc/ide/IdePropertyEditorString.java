/*
 * Property editor for String values that never hands out null: null values and null text are
 * stored or reported as an empty string.
 */
package jbc.ide;

public class IdePropertyEditorString extends IdePropertyEditorSupport {

	public void setValue(Object o)
	{
		if (o == null)
			super.setValue("");
		else
			super.setValue(o);
	}

	public void setAsText(String s)
	{
		if (s == null)
			super.setValue("");
		else
			super.setValue(s);
	}

	public Object getValue()
	{
		if (super.getValue() == null)
			return "";

		return super.getValue();
	}

	public String getAsText()
	{
		if (super.getAsText() == null)
			return "";

		return "" + super.getValue();
	}


	/**
	 * Builds a Java string literal. It returns null for empty text, and otherwise wraps the text
	 * in double quotes with quote, backslash, newline, carriage return, tab and backspace escaped,
	 * e.g. a"b becomes "a\"b".
	 */
	public String getJavaInitializationString()
	{
		if (super.getAsText() == null || super.getAsText().length() == 0)
			return null;
//{{{ Correct embedded quotes etc.
		String s = getAsText();
		String ret = "";
		for (int i=0; i<s.length(); i++) {
			if (s.charAt(i) == '"')
				ret += "\\\"";
			else if (s.charAt(i) == '\\')
				ret += "\\\\";
			else if (s.charAt(i) == '\n')
				ret += "\\n";
			else if (s.charAt(i) == '\r')
				ret += "\\r";
			else if (s.charAt(i) == '\t')
				ret += "\\t";
			else if (s.charAt(i) == '\b')
				ret += "\\b";
			else
				ret += s.charAt(i);
		}

		return "\"" + ret + "\"";
//}}}
	}

}
