package jbc.ide;

/**
 * Scans the document text from a position: the start of the next token after any whitespace, and
 * its length as SourceScanner counts it (a brace, bracket or parenthesis runs to its match, -1 if
 * it has none).
 */
class EditHandler {
     CodeDocument doc;
     int tokenIndex;
     int tokenLength;

     EditHandler(CodeDocument doc) {
          this.doc = doc;
     }

     void scan(int pos) {
          char text[];
          try {
               text = doc.getText(0, doc.getLength()).toCharArray();
          } catch (Exception e) {
               text = new char[0];
          }
          SourceScanner scanner = new SourceScanner(text);
          tokenIndex = scanner.skipWhitespace(pos, text.length);
          tokenLength = scanner.tokenLength(tokenIndex, text.length);
     }

     int getTokenIndex() {
          return tokenIndex;
     }

     int getTokenLength() {
          return tokenLength;
     }
}
