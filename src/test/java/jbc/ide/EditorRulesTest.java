package jbc.ide;

import static org.junit.Assert.*;

import javax.swing.JTextArea;
import javax.swing.text.PlainDocument;

import org.junit.Test;

/** The rules under the editor's jobs, on their own classes: no program start. */
public class EditorRulesTest {

    /** The macro formatted by BraceFormatter into "<>" at 1, as Ctrl+M inserts it. */
    static JTextArea format(String macro, int level, boolean newlineBraces) {
        IdeOptions.OpeningBracesBeginNewline = newlineBraces;
        IdeOptions.IndentationStep = 3;
        IdeOptions.IndentationBraces = 1;
        JTextArea area = new JTextArea("<>");
        new BraceFormatter(area, macro, 1, level);
        return area;
    }

    @Test
    public void braceFormatterIndentsBlocksInEitherStyleAndSelectsTheMarker() {
        JTextArea a = format("if (#) {x;}", 0, true);
        assertEquals("<if (#)\n   {\n    x;\n   }\n>", a.getText());
        assertEquals("#", a.getSelectedText());
        assertEquals("<if (#) {\n       x;\n    }\n    >", format("if (#) {x;}", 4, false).getText());
        // "});" closes an anonymous class as one unit
        assertEquals("<x(new R() {\n   void r() {\n      #\n   }\n});\n>",
                format("x(new R() {void r() {#}});", 0, false).getText());
        // runs of blanks collapse, blank lines stay, an unmatched brace falls back to the margin
        assertEquals("<a b\n\n  c\n}\n>", format("a   b\n\n  c}", 2, false).getText());
    }

    /** A parser over a document holding the source, as the editor's tree view makes it. */
    static SourceStructureParser parser(String src) throws Exception {
        PlainDocument doc = new PlainDocument();
        doc.insertString(0, src, null);
        return new SourceStructureParser(doc);
    }

    static String child(Segment2 s, int i) {
        Segment2 c = (Segment2) s.children.get(i);
        return c.name + "(" + c.description + ")" + c.flags;
    }

    @Test
    public void sourceParserBuildsTheTreeOfClassesAndMethods() throws Exception {
        String src = "package p;\n/** doc */\nclass A extends B implements C {\n  int x;\n"
                + "  void f(int a, String s) throws E {\n    if (a) { g(\"}\"); }\n  }\n  class In {\n    In() {}\n  }\n}\n";
        SourceStructureParser parser = parser(src);
        Segment2 root = parser.parseSource(src, true);
        assertFalse(root.hasError());
        assertEquals(0, parser.getPackageOffset());
        assertEquals(1, root.children.size());
        Segment2 a = (Segment2) root.children.get(0);
        assertEquals("A()1", child(root, 0));
        // the if block is no child; the brace in the string ends nothing
        assertEquals(2, a.children.size());
        assertEquals("f(int a , String s)2", child(a, 0));
        assertEquals("In()1", child(a, 1));
        assertEquals("In()2", child((Segment2) a.children.get(1), 0));
        Segment2 f = (Segment2) a.children.get(0);
        assertEquals(src.indexOf("    if"), f.startBody);
        assertEquals(src.indexOf("}\n  class") + 1, f.endBody);
    }

    @Test
    public void sourceParserReportsUnterminatedTextAndMissingBraces() throws Exception {
        String src = "class A {\n  String s = \"open;\n}\n";
        SourceStructureParser parser = parser(src);
        Segment2 root = parser.parseSource(src, true);
        assertTrue(root.hasError());
        assertEquals(2, parser.getErrorLine());
        // a class header with no body, as while it is typed
        src = "class A extends B\n";
        root = parser(src).parseSource(src, true);
        assertEquals(3, root.getErrorCode());
        assertEquals("{", root.getLabel());
    }

    /** The names of the root's classes and of their children, as "A[f g]". */
    static String tree(String src) throws Exception {
        Segment2 root = parser(src).parseSource(src, true);
        String t = root.hasError() ? "error " : "";
        for (Object o : root.children) {
            Segment2 c = (Segment2) o;
            t += c.name + "[";
            for (Object m : c.children)
                t += ((Segment2) m).name + " ";
            t = t.trim() + "]";
        }
        return t;
    }

    @Test(timeout = 10000)
    public void sourceParserTakesOneLineClassesBodilessMethodsAndOddBodies() throws Exception {
        // a whole class on a line that is not the first
        assertEquals("A[]", tree("package p;\nclass A {}\n"));
        // "throws E;" ends a bodiless method, so the next method keeps its body; so does the end of text
        assertEquals("A[g]", tree("abstract class A {\n abstract void f() throws E;\n void g() {}\n}\n"));
        assertEquals("", tree("void f() throws E"));
        // "/*/" opens a comment only; adjacent inner blocks are both skipped
        assertEquals("A[f g]", tree("class A {\n /*/ don't */\n void f() { /*/ don't */ }\n void g() {}\n}"));
        assertEquals("A[f g]", tree("class A {\n void f() { {}{ } }\n void g() {}\n}"));
        assertEquals("A[R]", tree("class A {\n R r = new R((int)(x)) {};\n}"));
    }

    static int token(String text) {
        return new SourceScanner(text.toCharArray()).tokenLength(0, text.length());
    }

    @Test
    public void sourceScannerTakesLiteralsCommentsAndGroupsAsOneToken() {
        assertEquals(6, token("\"a\\\"b\" x"));
        assertEquals(4, token("'\\'' x"));
        assertEquals(7, token("/* c */ x"));
        assertEquals(4, token("// c\nx"));
        assertEquals(7, token("(a(b)c) x"));
        assertEquals(3, token("abc.def"));
        assertEquals(-1, token("\"abc"));
        assertEquals(-1, token("/* abc"));
        assertEquals(-1, token("/*/"));
        assertEquals(10, token("{a{b}{c}d} x"));
        assertEquals(10, token("[a[b][c]d] x"));
        assertEquals(10, token("(a(b)(c)d) x"));
        assertEquals(3, new SourceScanner(" \t x".toCharArray()).skipWhitespace(0, 4));
    }

    @Test
    public void boundedSlotListKeepsIndicesAndRefillsHoles() {
        BoundedSlotList l = new BoundedSlotList();
        l.set("a", -1);
        l.set("b", -1);
        l.set("c", -1);
        l.removeAt(1);
        assertEquals("3 a null c", l.getSize() + " " + l.get(0) + " " + l.get(1) + " " + l.get(2));
        l.set("d", -1);
        assertEquals("3 a d c", l.getSize() + " " + l.get(0) + " " + l.get(1) + " " + l.get(2));
        // the array is exactly full now: an index of -1 or of the size removes nothing
        l.removeAt(-1);
        l.removeAt(3);
        assertEquals("3 a d c", l.getSize() + " " + l.get(0) + " " + l.get(1) + " " + l.get(2));
        l.set("e", -1);
        assertEquals("4 e", l.getSize() + " " + l.get(3));
    }
}
