/*
 * Reformats a snippet with brace-aware indentation and inserts it into a Swing text component at a
 * given offset. The constructor copies the snippet into a buffer in one pass and hands braces and
 * newlines to the block helpers. Those helpers share indentLevel and the cached indentString to
 * indent each new line. A '#' in the snippet marks a spot that is left selected after insertion.
 */
package jbc.ide;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

class BraceFormatter
{

    /**
     * levelIn is the starting indent in columns. For example, with IndentationStep 4 and same-line
     * braces, 'if(x){\nfoo();\n}' at level 0 becomes 'if(x) {\n    foo();\n}\n'. Whitespace before
     * braces and newlines is trimmed, and the helpers add their own.
     */
    BraceFormatter(JTextComponent jtc, String addition, int dot, int levelIn)
    {
        indentString = "";
        indentLevel = 0;
        markerOffset = -1;
        indentLevel = levelIn;
        Document doc = jtc.getDocument();
        StringBuffer buf = new StringBuffer(addition.length());
        for(int i = 0; i < addition.length(); i++)
        {
            char ch = addition.charAt(i);
            switch(ch)
            {
            default:
                buf.append(ch);
                break;

            case 123: // '{'
                int j = buf.length();
                for(; j > 0 && buf.charAt(j - 1) <= ' '; j--);
                buf.setLength(j);
                openBlock(buf);
                break;

            case 125: // '}'
                int k = buf.length();
                for(; k > 0 && buf.charAt(k - 1) <= ' '; k--);
                buf.setLength(k);
                // A '});' is emitted as one closing line, and adding 2 skips the ')' and ';' so
                // the loop does not copy them again.
                if(addition.substring(i).startsWith("});"))
                {
                    closeBlockWith(buf, ");");
                    i += 2;
                    break;
                }
                closeBlock(buf);
                break;

            case 10: // '\n'
                int lines = 1;
                // Runs of newlines are counted, leaving i on the last one, so '\n\n' reaches
                // appendNewlines once with lines = 2.
                for(; i + 1 < addition.length() && addition.charAt(i + 1) == '\n'; i++)
                    lines++;

                appendNewlines(buf, lines);
                break;

            case 32: // ' '
                int l = buf.length();
                // A space is kept only after a non-whitespace character, so leading spaces on a
                // line are dropped and runs collapse to one.
                if(l > 0 && buf.charAt(l - 1) > ' ')
                    buf.append(ch);
                break;

            case 35: // '#'
                // marks where the caret is placed after insertion
                markerOffset = dot + buf.length();
                buf.append(ch);
                break;
            }
        }

        try
        {
            doc.insertString(dot, buf.toString(), null);
            if(markerOffset != -1)
            {
                // Placing the caret after the '#' and then moving the dot back leaves the '#'
                // selected, so the next keystroke replaces it.
                jtc.setCaretPosition(markerOffset + 1);
                jtc.getCaret().moveDot(markerOffset);
            }
        }
        catch(Throwable take)
        {
            // Any failure is swallowed; if insertString fails, nothing is inserted.
            return;
        }
    }

    private StringBuffer newline(StringBuffer buf)
    {
        return appendNewlines(buf, 1);
    }

    private void resetIndent()
    {
        indentLevel = 0;
    }

    private void increaseIndent()
    {
        indentLevel += IdeOptions.IndentationStep;
        if(IdeOptions.OpeningBracesBeginNewline)
            indentLevel += IdeOptions.IndentationBraces;
    }

    private void decreaseIndent()
    {
        indentLevel -= IdeOptions.IndentationStep;
        if(IdeOptions.OpeningBracesBeginNewline)
            indentLevel -= IdeOptions.IndentationBraces;
        if(indentLevel < 0)
            indentLevel = 0;
    }

    /**
     * Trailing whitespace, earlier newlines included, is trimmed first, so blank lines come only
     * from lines > 1. indentString grows in 16-space steps until it is long enough: level 20 grows
     * it to 32 spaces and uses the first 20. A negative level is clamped to 0 before slicing.
     */
    private StringBuffer appendNewlines(StringBuffer buf, int lines)
    {
        int j = buf.length();
        for(; j > 0 && buf.charAt(j - 1) <= ' '; j--);
        buf.setLength(j);
        for(int i = 0; i < lines; i++)
            buf.append("\n");

        for(; indentString.length() < indentLevel; indentString = (new StringBuffer()).append(indentString).append("                ").toString());
        if(indentLevel < 0)
            indentLevel = 0;
        buf.append(indentString.substring(0, indentLevel));
        return buf;
    }

    private StringBuffer openBlock(StringBuffer buf)
    {
        return openBlockFull(buf, 1, null);
    }

    private StringBuffer openBlockLines(StringBuffer buf, int lines)
    {
        return openBlockFull(buf, lines, null);
    }

    private StringBuffer openBlockWith(StringBuffer buf, String after)
    {
        return openBlockFull(buf, 1, after);
    }

    /**
     * With braces on their own line, the '{' sits one IndentationStep deeper than the statement
     * and the body IndentationBraces deeper again. Otherwise ' {' follows the statement and the
     * body is one step deeper; after is appended right behind the brace.
     */
    protected final StringBuffer openBlockFull(StringBuffer buf, int lines, String after)
    {
        if(IdeOptions.OpeningBracesBeginNewline)
        {
            indentLevel += IdeOptions.IndentationStep;
            newline(buf);
            if(after == null)
                buf.append("{");
            else
                buf.append((new StringBuffer()).append("{").append(after).toString());
            indentLevel += IdeOptions.IndentationBraces;
            appendNewlines(buf, lines);
        } else
        {
            if(after == null)
                buf.append(" {");
            else
                buf.append((new StringBuffer()).append(" {").append(after).toString());
            indentLevel += IdeOptions.IndentationStep;
            appendNewlines(buf, lines);
        }
        return buf;
    }

    private StringBuffer closeBlock(StringBuffer buf)
    {
        return closeBlockFull(buf, 1, null);
    }

    private StringBuffer closeBlockLines(StringBuffer buf, int lines)
    {
        return closeBlockFull(buf, lines, null);
    }

    private StringBuffer closeBlockWith(StringBuffer buf, String after)
    {
        return closeBlockFull(buf, 1, after);
    }

    /**
     * Subtracts in the reverse order of openBlockFull so the '}' lines up with its '{'. The level
     * may go negative here and is clamped when the next indent is produced.
     */
    private StringBuffer closeBlockFull(StringBuffer buf, int lines, String after)
    {
        if(IdeOptions.OpeningBracesBeginNewline)
        {
            indentLevel -= IdeOptions.IndentationBraces;
            appendNewlines(buf, lines);
            if(after == null)
                buf.append("}");
            else
                buf.append((new StringBuffer()).append("}").append(after).toString());
            indentLevel -= IdeOptions.IndentationStep;
            appendNewlines(buf, lines);
        } else
        {
            indentLevel -= IdeOptions.IndentationStep;
            appendNewlines(buf, lines);
            if(after == null)
                buf.append("}");
            else
                buf.append((new StringBuffer()).append("}").append(after).toString());
            appendNewlines(buf, lines);
        }
        return buf;
    }

    String indentString;
    int indentLevel;
    /**
     * -1 means the snippet had no '#'.
     */
    int markerOffset;
}
