package jbc.ide;

import java.util.Hashtable;

import javax.swing.text.Document;

/**
 * Builds a tree of Segment2 blocks for classes and method-like bodies. All offsets index chars,
 * which must hold the document's text, since error lines are looked up in the document.
 */
class SourceStructureParser {

	/**
	 * Both offsets keep the first value recorded; parseSource does not reset them.
	 */
	int packageOffset = -1;
	int unterminatedOffset = -1;
	private Document document;
	char[] chars; // the parallel array for the doc.
	String commentOpener = "/*";
	Hashtable controlKeywords; // blocks headed by these keywords are not
	// added as children: "if, for, catch, while, switch"

	SourceStructureParser(Document doc) {
		document = doc;

		controlKeywords = new Hashtable();
		controlKeywords.put("if", new Integer(0));
		controlKeywords.put("for", new Integer(0));
		controlKeywords.put("catch", new Integer(0));
		controlKeywords.put("while", new Integer(0));
		controlKeywords.put("switch", new Integer(0));
	}

	public Segment2 parseSource(String src, boolean recurse) {
		Segment2 rootSeg = null;
		chars = src.toCharArray();
		int i = 0, size = src.length();
		long t1 = System.currentTimeMillis();
		rootSeg = new Segment2(document);
		rootSeg.startSrc = i;
		rootSeg.startBody = i;
		rootSeg.endBody = size;
		rootSeg.endSrc = size;
		rootSeg.name = "* Root *";
		// Error codes: 1 unterminated token, 3 class without an open brace, 6 paren group with
		// nothing after it. A nested block's code, position and label are copied up to each
		// ancestor. Class bodies are always parsed; recurse only controls method bodies.
		rootSeg.errorCode = parseBlock(rootSeg, recurse);
		if (rootSeg.errorCode != 0) {
		}

		return rootSeg;
	}

	/**
	 * Replaces the whole text of the document with src, protected lines included, and returns the
	 * tree of src, made the current root.
	 */
	public Segment2 createDocument(String src, boolean recurse) {
		CodeDocument doc = (CodeDocument) document;
		boolean replacing = doc.editor.replacing;
		doc.editor.setReplacing(true);
		doc.beginCompoundEdit();
		try {
			doc.remove(0, doc.getLength());
			doc.insertString(0, src, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		doc.endCompoundEdit();
		doc.editor.setReplacing(replacing);
		Segment2 root = parseSource(src, recurse);
		root.setAsCurrent();
		return root;
	}

	public int getUnterminatedOffset() { return unterminatedOffset; }

	// returns the 1-based line number of the first unterminated element
	// that caused the error:
	public int getErrorLine() {
		int line = document.getDefaultRootElement().getElementIndex(
			unterminatedOffset);
		return line + 1;
	}

	protected int getPackageOffset() { return packageOffset; }

	private int parseBlock(Segment2 parentBlock, boolean recurse) {
		int index = 0;
		int i = parentBlock.startBody;
		int size = parentBlock.endBody;
		int commentStartOffset = -1, startSpaceOffset = -1;
		Segment2 nextBlock = null;
		String prevToken = "";

		// Start of the gap before the current token; used as a block's source start when no
		// comment precedes it.
		startSpaceOffset = i;
		while (i < size && i >= 0) {
			i = skipWhitespace(i, size);
			// prevention for parse errors:
			if (i >= size || i < 0)
				break;

			// Bracketed groups, literals and comments come back as one token, so "(" below stands
			// for a whole parameter list and "{" for a whole body.
			index = tokenLength(i, size);
			if (index < 0) {
				parentBlock.position = i;
				parentBlock.label = new String(chars, i, 1);
				parentBlock.errorCode = 1; // unterminated token
				return parentBlock.errorCode;
			}
			String token = new String(chars, i, index);
			// A comment is remembered so the next block's source range starts with it; a ';' or
			// '(' drops it, because the comment belonged to an earlier statement.
			if (token.startsWith(commentOpener))
				commentStartOffset = i;
			if (token.equals(";") || token.equals("(")) {
				commentStartOffset = -1;
			}

			// find the package statement:
			else if (packageOffset == -1 && token.equals("package")) {
				packageOffset = i;
			}
			// class declaration:
			else if (
			token.equals("class")) {
				int nameOffset2 = skipCommentsAndStrings(i + index, size);
				int index2 = tokenLength(nameOffset2, size);
				nextBlock = new Segment2(document);
				nextBlock.name = new String(chars, nameOffset2, index2);

				if (commentStartOffset == -1)
					commentStartOffset = startSpaceOffset;
				nextBlock.startSrc = findLineStart(commentStartOffset, size);
				commentStartOffset = -1;

				// iterate past any extends/implements clauses to get to the open brace
				int iname = nameOffset2;
				// Steps whole tokens, so parenthesised or bracketed parts of the header are
				// skipped as units.
				for (; iname < size && iname >= 0; iname += tokenLength(iname, size)) {
					iname = skipCommentsAndStrings(iname, size);
					if (iname < 0 || iname >= size || chars[iname] == '{')
						break;
				}

				// get the length of the braced body:
				int index3 = tokenLength(iname, size);
				if (index3 < 1) {
					parentBlock.errorCode = 3; // missing open brace
					parentBlock.position = iname;
					parentBlock.label = "{";
					return parentBlock.errorCode;
				}

				// fill the nextBlock object:
				nextBlock.errorCode = 0;
				nextBlock.flags = 1; // class
				nextBlock.depth = parentBlock.depth + 1;
				// Example: "class A {\n  int x;\n}\n" has '{' at 8 and gives startBody 10, endBody
				// 18 (the newline before the '}' line) and endSrc 19, so the parent resumes on '}'
				// as a one-character token.
				nextBlock.startBody = skipToLineEnd(iname, size);
				nextBlock.endBody = iname + index3;
				nextBlock.endBody = findLineStart(nextBlock.endBody, size);
				nextBlock.endSrc = skipToLineEnd(nextBlock.endBody, size);
				parentBlock.addChildLast(nextBlock);
				int errCode = parseBlock(nextBlock, recurse);
				if (errCode != 0) {
					parentBlock.position = nextBlock.position;
					parentBlock.label = nextBlock.label;
					parentBlock.errorCode = nextBlock.errorCode;
					return errCode;
				}
				else {
					i = nextBlock.endSrc > i ? nextBlock.endSrc : iname + index3;
				}

				index = 0;
			}
			// method header:
			else if ((chars[i] == '(')) {
				// find the token after the parens:
				int iname = skipCommentsAndStrings(i + index, size);
				int index2 = tokenLength(iname, size);

				// tokenLength returns 0 only at the end of the range.
				if (index2 < 1) {
					parentBlock.position = i; // error offset
					parentBlock.label = new String(chars, i, 1); // error label
					parentBlock.errorCode = 6; // nothing after the parens
					return parentBlock.errorCode;
				}
				String token2 = new String(chars, iname, index2);

				// possibly skip over "throws <exception class names>", if any:
				if (token2.equals("throws")) {
					for (; iname < size && iname >= 0; iname += tokenLength(iname, size)) {
						iname = skipCommentsAndStrings(iname, size);
						if (iname < 0 || iname >= size || chars[iname] == '{' || chars[iname] == ';')
							break;
					}
					if (iname < 0) {
						parentBlock.position = i; // error offset
						parentBlock.label = new String(chars, i, 1); // error label
						parentBlock.errorCode = 1; // unterminated token
						return parentBlock.errorCode;
					}
					index2 = tokenLength(iname, size);
					token2 = new String(chars, iname, index2);
				}

				// Anything else after the parens, such as ';' after a call, makes no block, and
				// scanning goes on after the group.
				if (iname < size && chars[iname] == '{') {
					// found a method block:
					nextBlock = new Segment2(document);

					nextBlock.name = prevToken;
					nextBlock.description = "";
					// end0 is the offset of ')'. The description is the tokens between the parens
					// joined by single spaces, so "(int x, String s)" gives "int x , String s".
					int idesc = i + 1;
					int end0 = idesc + tokenLength(i, size) - 2;
					for (; idesc < end0 && end0 >= 0; idesc += tokenLength(idesc, end0)) {
						idesc = skipCommentsAndStrings(idesc, end0);
						int idesc2 = tokenLength(idesc, end0);
						token2 = new String(chars, idesc, idesc2);
						nextBlock.description += token2;
						nextBlock.description += " ";
					}
					nextBlock.description = nextBlock.description.trim();

					if (commentStartOffset == -1)
						commentStartOffset = startSpaceOffset;
					nextBlock.startSrc = findLineStart(commentStartOffset, size);
					commentStartOffset = -1;

					// fill the nextBlock object: : "void foo(int x)"
					nextBlock.errorCode = 0;
					nextBlock.flags = 2; // method
					nextBlock.depth = parentBlock.depth + 1;
					nextBlock.startBody = skipToLineEnd(iname, size);
					// Unlike classes, endBody is the offset just past the closing '}'.
					nextBlock.endBody = iname + index2;
					nextBlock.endSrc = skipToLineEnd(nextBlock.endBody, size);

					// back up onto the line end:
					if (nextBlock.endSrc != size) nextBlock.endSrc--;

					// Blank lines after the method are absorbed: endSrc moves to the newline
					// ending the last blank line, unless the text ends first.
					int endSrc2 = skipWhitespace(nextBlock.endSrc, size);
					endSrc2 = findLineStart(endSrc2, size);
					if (endSrc2 > nextBlock.endSrc && endSrc2 < size)
						nextBlock.endSrc = endSrc2;

					// filter out java control blocks (if, for, catch):
					if (controlKeywords.get(nextBlock.name) == null) {
						parentBlock.addChildLast(nextBlock);
					}

					// Runs for unattached control blocks too, so their errors still abort the
					// parse.
					if (recurse) {
						// recursion - parse the body for any nested blocks:
						int errCode = parseBlock(nextBlock, recurse);
						if (errCode != 0) {
							parentBlock.position = nextBlock.position;
							parentBlock.label = nextBlock.label;
							parentBlock.errorCode = nextBlock.errorCode;
							return errCode;
						}
					}
					i = nextBlock.endSrc;
					index = 0;
				}
			}

			// index is 0 after a block, because i already points past it.
			i += index;
			startSpaceOffset = i;
			prevToken = token;

		}

		return parentBlock.errorCode;
	}

	// returns offset after ending quote, -1 if not closed before the line end
	private int skipStringLiteral(int i, int size) {
		// i is just past the opening quote and is the offset recorded on failure. A string may not
		// span a newline; a backslash before a non-space character skips that character, so \"
		// does not end it.
		int i1 = i;
		while (i < size && i >= 0 && chars[i] != '\n') {
			if (chars[i] == '"') {
				return i + 1;
			}
			if (i + 1 < size && chars[i] == '\\' && !isWhitespace(chars[i + 1])) {
				i++; // skip the escaped char
			}
			i++;
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1;
		return -1;
	}

	// returns offset after ending symbol, or -1 if didn't find ending '
	// before the line end
	private int skipCharLiteral(int i, int size) {
		// Same rules as string literals, with ' as the closing mark.
		int i1 = i;
		while (i < size && i >= 0 && chars[i] != '\n') {
			if (chars[i] == '\'') {
				return i + 1;
			}
			if (i + 1 < size && chars[i] == '\\' && !isWhitespace(chars[i + 1])) {
				i++; // skip the escaped char
			}
			i++;
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1;
		return -1;
	}

	// returns offset after ending comment chars, -1 if didn't find ending
	private int skipBlockComment(int i, int size) {
		int i1 = i;
		while (i < size && i >= 0) {
			if (i + 1 < size && chars[i] == '*' && chars[i + 1] == '/') {
				return i + 2;
			}
			i++;
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1;
		return -1;
		// didn't find ending comment marker
	}

	private int skipToLineEnd(int i, int size) {
		while (i < size && i >= 0) {
			if (chars[i] == '\n')
				return i + 1;
			i++;
		}
		return size;
	}

	/**
	 * Returns the offset of the nearest '\n' strictly before i1, not the first character after it,
	 * or 0 when there is none.
	 */
	private int findLineStart(int i1, int size) {
		int i = i1;
		i -= 1;
		while (i >= 0) {
			if (chars[i] == '\n')
				return i;
			i--;
		}
		return 0;
	}

	private int skipSpaces(int i, int size) {
		int i1 = i;
		while (i < size && i >= 0) {
			if (!isWhitespace(chars[i])) {
				return i;
			}
			i++;
		}
		return i;
	}

	// returns offset of open brace as if it were first token > i1
	private int findOpenBrace(int i1, int size) {
		int i = i1;
		while (i < size && i >= 0) {
			i = skipCommentsAndStrings(i, size);
			if (chars[i] == '{')
				return i;
			i++;
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1;
		return -1; // didn't find opening brace
	}

	// ignores space and comments, returns offset after matching close brace
	private int skipBraces(int i1, int size) {
		// i1 starts just past '{'. Nested braces recurse, and the innermost search that runs out
		// of text records its own start.
		int i1b = i1;
		while (i1 < size && i1 > 0) {
			i1 = skipCommentsAndStrings(i1, size);

			if (i1 < size && i1 > 0) {
				if (chars[i1] == '{') {
					// skip over and parse balanced inner block:
					i1 = skipBraces(i1 + 1, size);

					if (i1 >= size || i1 <= 0) {
						if (unterminatedOffset == -1)
							unterminatedOffset = i1b;
						return -1;
					}
					continue;
				}

				if (chars[i1] == '}') {
					return i1 + 1;
				}

				i1++;
			}
			else {
				if (unterminatedOffset == -1)
					unterminatedOffset = i1b;
				return -1;
			}
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1b;

		return -1;
	}

	private int findOpenBracket(int i1, int size) {
		int i = i1;
		while (i < size && i >= 0) {
			i = skipCommentsAndStrings(i, size);
			if (chars[i] == '[')
				return i;
			i++;
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1;
		return -1; // didn't find opening array subscript bracket
	}

	private int skipBrackets(int i1, int size) {
		// Same scheme as skipBraces, for square brackets.
		int i1b = i1;
		while (i1 < size && i1 > 0) {
			i1 = skipCommentsAndStrings(i1, size);
			if (i1 < size && i1 > 0) {
				if (chars[i1] == '[') {
					// skip over and parse balanced inner block:
					i1 = skipBrackets(i1 + 1, size);
					if (i1 >= size || i1 <= 0) {
						if (unterminatedOffset == -1)
							unterminatedOffset = i1b;
						return -1;
					}
					continue;
				}
				if (chars[i1] == ']') {
					return i1 + 1;
				}
				i1++;
			}
			else {
				if (unterminatedOffset == -1)
					unterminatedOffset = i1b;
				return -1;
			}
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1b;
		return -1;
	}

	private int findOpenParen(int i1, int size) {
		int i = i1;
		while (i < size && i >= 0) {
			i = skipCommentsAndStrings(i, size);
			if (chars[i] == '(')
				return i;
			i++;
		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1;
		return -1; // didn't find opening paren

	}

	private int skipParens(int i1, int size) {
		// Same scheme as skipBraces, for parentheses.
		int i1b = i1;
		while (i1 < size && i1 > 0) {
			i1 = skipCommentsAndStrings(i1, size);
			if (i1 < size && i1 > 0) {
				if (chars[i1] == '(') {
					// skip over and parse balanced inner block:
					i1 = skipParens(i1 + 1, size);
					if (i1 >= size || i1 <= 0) {
						if (unterminatedOffset == -1)
							unterminatedOffset = i1b;
						return -1;
					}
					continue;
				}
				if (chars[i1] == ')') {
					return i1 + 1;
				}
				i1++;
			}
			else {
				if (unterminatedOffset == -1)
					unterminatedOffset = i1b;
				return -1;
			}

		}
		if (unterminatedOffset == -1)
			unterminatedOffset = i1b;
		return -1;
	}

	private int skipWhitespace(int i, int size) {
		if (i >= size || i < 0)
			return i;
		while (i < size && isWhitespace(chars[i])) {
			i += 1;
		}
		return i;
	}

	/**
	 * Loops because comments and literals may follow one another. An unterminated one yields -1,
	 * which skipWhitespace passes through and this returns unchanged.
	 */
	private int skipCommentsAndStrings(int i, int size) {
		int i1 = i;
		boolean b = true;
		while (b) {
			i1 = skipWhitespace(i1, size);
			if (i1 >= size || i1 < 0)
				return i1;

			boolean b2 = i1 + 1 < size;
			if (b2 && chars[i1] == '/' && chars[i1 + 1] == '/') {
				i1 = skipToLineEnd(i1, size);
				b = true;
			}
			else if (b2 && chars[i1] == '/' && chars[i1 + 1] == '*') {
				i1 = skipBlockComment(i1 + 2, size);
				b = true;
			}
			else if (chars[i1] == '\'') {
				i1 = skipCharLiteral(i1 + 1, size);
				b = true;
			}
			else if (chars[i1] == '"') {
				i1 = skipStringLiteral(i1 + 1, size);
				b = true;
			}
			else {
				b = false;
			}
		}
		return i1;
	}

	/**
	 * Returns 0 at or past size, -1 for an unterminated literal, comment or group, otherwise the
	 * token's length. Characters absent from isDelimiterAt, such as '.', stay inside a word, so
	 * "a.b" is one token.
	 */
	private int tokenLength(int i, int size) {
		if (i >= size || i < 0)
			return 0;
		int i1 = i;

		boolean b2 = (i + 1) < size;
		if (b2 && chars[i] == '/' && chars[i + 1] == '/') {
			i = skipToLineEnd(i1, size);
		}
		// check for block comment:
		else if (b2 && chars[i] == '/' && chars[i + 1] == '*') {
			i = skipBlockComment(i1 + 2, size);
		}
		else if (b2 && chars[i] == '*' && chars[i + 1] == '/') {
			i += 2;
		}
		else if (b2 && chars[i] == '\\' && !isWhitespace(chars[i + 1])) {
			i += 2; // backslash followed by any other char
		}
		else if (b2
			&& chars[i] == '\\'
			&& isWhitespace(chars[i + 1])) {
			i++; // backslash followed by whitespace
		}
		else if (chars[i] == '"') {
			i = skipStringLiteral(i1 + 1, size);
		}
		else if (chars[i] == '\'') {
			i = skipCharLiteral(i1 + 1, size);
		}
		else if (chars[i] == '(') {
			i = skipParens(i1 + 1, size);
		}
		else if (chars[i] == '[') {
			i = skipBrackets(i1 + 1, size);
		}
		else if (chars[i] == '{') {
			i = skipBraces(i1 + 1, size);
		}
		else {
			while (!isDelimiterAt(i, size)) {
				i += 1;
			}
		}
		// error:
		if (i == -1)
			return -1;

		// a lone delimiter is a one-char token
		if (i == i1) {
			return 1;
		}

		int len = i - i1;
		return len;
	}

	private boolean isWhitespace(char c) {
		switch (c) {
		case ' ': // space
			return true;
		case '\n': // line feed
			return true;
		case '\t': // tab
			return true;
		case '\f': // form feed
			return true;
		case '\r': // carriage return
			return true;
		case 0x1C: // file separator
			return true;
		case 0x1D: // group separator
			return true;
		case 0x1E: // record separator
			return true;
		case 0x1F: // unit separator
			return true;
		case 0x0B:
			return true; // vertical tab
		}
		return false;
	}

	private boolean isDelimiterAt(int i, int size) {
		// Out of range counts as a delimiter, so the word loop stops at size.
		if (i >= size || i < 0)
			return true;
		boolean b = false;
		switch (chars[i]) {
		case ' ':
		case '\n':
		case '\t':
		case '\f': // form feed
			b = true;
			break;
		case 0x1C: // file separator
			b = true;
			break;
		case 0x1D: // group separator
			b = true;
			break;
		case 0x1E: // record separator
			b = true;
			break;
		case 0x1F: // unit separator
			b = true;
			break;
		case 0x0B: // vertical tab
			b = true;
			break;
		case '\r': // carriage return
			b = true;
			break;
		case '\'':
		case '"':
		case '!':
		case ',':
		case '*':
		case '-':
		case '+':
		case '=':
		case '(':
		case ')':
		case '[':
		case ']':
		case '{':
		case '}':
		case '<':
		case '>':
		case ';':
		case '/':
			b = true;
		}
		return b;
	}

}
