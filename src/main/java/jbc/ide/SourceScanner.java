package jbc.ide;

class SourceScanner
{
    private char[] text;

    public SourceScanner(char[] text)
    {
        this.text = text;
    }

    // looks backwards over whitespace for the end of a block comment and returns its start
    private int findPrecedingComment(int start, int limit)
    {
        int i = start - 1;
        while( i>2 ) {
            if( i-1>1 && text[i-1]=='*' && text[i]=='/' )
                return findBlockCommentStart(i-2,limit);
            if( !isWhitespace(text[i]) )
                return -1;
            i--;
        }
        return -1;
    }
    private int findBlockCommentStart(int start, int limit)
    {
        int i=start;
        while( i>0 ) {
            if( i-1<limit && text[i-1]=='/' && text[i]=='*' )
                return i-1;
            i--;
        }
        return -1;
    }
    private int skipString(int start, int limit)
    {
        int i=start;
        while( i<limit && i>=0 ) {
            if( text[i] == '"' )
                return i+1;
            else if( i+1<limit && text[i] == '\\' && !isWhitespace(text[i+1]) )
                i++;
            i++;
        }
        return -1;
    }
    private int skipCharLiteral(int start, int limit)
    {
       int i=start;
       while( i<limit && i>=0 )  {
            if( text[i]=='\'' )
               return i+1;
            else if( i+1<limit && text[i]=='\\' && !isWhitespace(text[i+1]) )
               i++;
            i++;
       }
        return -1;
    }
    private int findBlockCommentEnd(int start, int limit)
    {
        int i=start;
        while( i<limit && i>=0 ) {
            if( i+1<limit && text[i]=='*' && text[i+1]=='/' )
                return i+2;
            i++;
        }
        return -1;
    }
    private int findLineEnd(int start, int limit)
    {
        int i = start;
        while( i<limit && i>=0 ){
            if( text[i]=='\n' )
                return i;
            i++;
        }
        return limit;
    }
    private int findLineStart(int start, int limit)
    {
        int i = start-1;
        while( i>=0 ) {
            if( text[i]=='\n' )
                return i+1;
            i--;
        }
        return 0;
    }
    private int nextNonWhitespace(int start, int limit)
    {
        int i = start;
        while( i<limit && i>=0 ) {
            if( !isWhitespace(text[i]) )
                break;
            i++;
        }
        return i;
    }
    private int findOpenBrace(int start, int limit)
    {
        int i = start;
        while( i<limit && i>=0 ){
            i = skipWhitespace(i,limit);
            if( text[i] == '{' )
                return i;
            i++;
        }
        return -1;
    }
    private int findMatchingBrace(int start, int limit)
    {
        int i = start;
        while( i<limit && i>0 ){
            i=skipWhitespace(i,limit);
            if( i>=limit || i<=0 )
                return -1;
            if( text[i] == '{' ){
                i=findMatchingBrace(i+1,limit);
                if( i>=limit || i<=0 )
                    return -1;
                continue;
            }
            if( text[i] == '}' )
                return i+1;
            i++;
        }
        return -1;
    }
    private int findOpenBracket(int start, int limit)
    {
        int i = start;
        while( i<limit && i>=0 ){
            i = skipWhitespace(i,limit);
            if( text[i] == '[' )
                return i;
            i++;
        }
        return -1;
    }
    private int findMatchingBracket(int start, int limit)
    {
        int i = start;
        while( i<limit && i>0 ) {
            i=skipWhitespace(i,limit);
            if( i>=limit || i<=0 )
                return -1;
            if( text[i] == '[' ) {
                i=findMatchingBracket(i+1,limit);
                if( i>=limit || i<=0 )
                    return -1;
                continue;
            }
            if( text[i] == ']' )
                return i+1;
            i++;
        }
        return -1;
    }

    private int findOpenParen(int start, int limit)
    {
        int i=start;
        while( i<limit&&i>=0 ) {
            i = skipWhitespace(i,limit);
            if( text[i] == '(' )
                return i;
            i++;
        }
        return -1;
    }

    private int findMatchingParen(int start, int limit)
    {
        int i=start;
        while( i<limit && i>0 ) {
            i=skipWhitespace(i,limit);
            if( i>=limit || i<=0 )
                return -1;
            if( text[i] == '(' ){
                i=findMatchingParen(i+1,limit);
                if( i>=limit || i<=0 )
                    return -1;
                continue;
            }
            if( text[i] == ')' )
                return i+1;
            i++;
        }
        return -1;
    }

    protected int skipWhitespace(int start, int limit)
    {
        if(start>=limit || start<0) return start;
        int i = start;
        while( i<limit && isWhitespace(text[i]) )
            i++;
        return i;
    }
    private int skipNonCode(int start, int limit)
    {
        int i = start;
        while( true ) {
            i = skipWhitespace(i,limit);
            if( i>=limit || i<0 )
                break;
            boolean canPeek = (i+1)<limit;
            if( canPeek && text[i]=='/'&&text[i+1]=='/' )
                i = findLineEnd(i,limit);
            else if (canPeek && text[i]=='/'&&text[i+1]=='*' )
                i = findBlockCommentEnd(i,limit);
            else  if( text[i] == '\'' )
                i = skipCharLiteral(i+1,limit);
            else if( text[i] == '"' )
                i = skipString(i+1,limit);
            else
                break;
        }
        return i;
    }
    // length of the token starting at start, -1 if it is not terminated
    protected int tokenLength(int start, int limit)
    {
        if( start<limit && start >=0 ) {
            int i = start;
            boolean canPeek = i+1<limit;
            if(canPeek && text[i]=='/'&&text[i+1]=='/' )
                i = findLineEnd(i,limit);
            else  if(canPeek && text[i]=='/'&&text[i+1]=='*' )
                i = findBlockCommentEnd(i+2,limit);
            else  if(canPeek && text[i]=='*'&&text[i+1]=='/' )
                i+=2;
            else  if(canPeek && text[i]=='\\'&&!isWhitespace(text[i+1]) )
                i+=2;
            else  if(canPeek && text[i]=='\\'&&isWhitespace(text[i+1]) )
                i++;
            else  if( text[i] == '"' )
                i = skipString(i+1,limit);
            else  if( text[i] == '\'' )
                i = skipCharLiteral(i+1,limit);
            else  if( text[i] == '(' )
                i = findMatchingParen(i+1,limit);
            else  if( text[i] == '[' )
                i = findMatchingBracket(i+1,limit);
            else  if( text[i] == '{' )
                i = findMatchingBrace(i+1,limit);
            else
                while( i<limit && !isDelimiter(i,limit) )
                    i++;
            if( i==-1 ) return -1;
            if( i == start ) return 1;
            return i-start;
        }
        return 0;
    }

    public boolean isWhitespace(char c)
    {
        switch( c ) {
          case '\t':
          case '\n':
          case '\u000b':
          case '\f':
          case '\r':
          case ' ':
          case '\u001c':
          case '\u001d':
          case '\u001e':
          case '\u001f':
            return true;
          default:
            return false;
        }
    }
    private boolean isDelimiter(int start, int limit)
    {
        if( start<limit && start>=0 ) {
            switch( text[start] ) {
                case '\t':
                case '\n':
                case '\u000b':
                case '\f':
                case '\r':
                case ' ':
                case '\u001c':
                case '\u001d':
                case '\u001e':
                case '\u001f':
                case '!':
                case '"':
                case '%':
                case '&':
                case '\'':
                case '(':
                case ')':
                case '*':
                case '+':
                case ',':
                case '-':
                case '.':
                case '/':
                case ':':
                case ';':
                case '<':
                case '=':
                case '>':
                case '[':
                case ']':
                case '^':
                case '{':
                case '|':
                case '}':
                case '~':
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }
}
