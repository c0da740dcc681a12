/*
 * Models source code as a tree of Segment2 nodes. Each node marks a whole range (startSrc to
 * endSrc) and a body range (startBody to endBody) as offsets into one Swing Document. remove and
 * insertSegment edit the document text, then shift the offsets of every node under the static
 * currentRoot so the tree keeps matching the text. setAsCurrent or setCurrentRoot must run first,
 * because both edits dereference currentRoot. A single static PropertyChangeSupport, created by
 * the first addChangeListener, is shared by all instances and fires events around each edit.
 */
package jbc.ide;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.Document;
import javax.swing.text.Element;

class Segment2 {
    // 0 used as OK return code, so start with 1
    static final int ERROR_1 = 1;
    /**
     * Consecutive codes: ERROR_1 through ERROR_6 equal 1 through 6.
     */
    static final int ERROR_2 = ERROR_1 + 1;
    static final int ERROR_3 = ERROR_2 + 1;
    static final int ERROR_4 = ERROR_3 + 1;
    static final int ERROR_5 = ERROR_4 + 1;
    static final int ERROR_6 = ERROR_5 + 1;

    /**
     * Bit values tested with & against flags, so one segment may carry both. dump prints CLASS and
     * METHOD for each flag set.
     */
    static final int CLASS_FLAG = 1;
    static final int METHOD_FLAG = 2;

    // merely reserved - not used
    static final int FLAG_FOUR = 4;
    static final int FLAG_EIGHT = 8;

    /**
     * Static switch shared by all segments. It enables console traces in the adjust methods,
     * remove and insertSegment.
     */
    static boolean debug = false;

    /**
     * The constructor sets the end offsets to -1. On a non-empty document, getText on such a
     * segment asks for length -1 and falls into its catch path, returning an empty string.
     */
    int startSrc, startBody, endBody, endSrc;
    String name;
    String description;
    String className;
    int flags;
    int errorCode, position;
    String label;
    int depth;
    Segment2 parent;
    Vector children;
    private Document document;
    /**
     * Static, so one listener set serves every Segment2, whichever tree it belongs to.
     */
    private static PropertyChangeSupport changeSupport;
    private static Segment2 currentRoot;

    Segment2(Document document) {
        this.document = document;
        parent = null;
        children = new Vector();
        name = new String();
        description = new String();
        startSrc = 0;
        startBody = 0;
        endBody = -1;
        endSrc = -1;
        errorCode = 0;
        flags = 0;
        depth = 0;
    }

    public void setAsCurrent() {
        currentRoot = this;
    }

    public boolean hasError() {
        if (errorCode != 0) {
            return true;
        }
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public int getLineNumber() {
        // Document Root Element is a Line
        Element root = document.getDefaultRootElement();
        // getElementIndex gives the zero-based line containing position, so an offset on the third
        // line gives 2, reported as 3.
        int lineNumber = root.getElementIndex(position) + 1; // no zero lines
        return lineNumber;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCurrentRoot(Segment2 root) {
        currentRoot = root;
    }

    static public Segment2 getCurrentRoot() {
        return currentRoot;
    }

    public String getText() {
        String s = "";

        try {
            int max = document.getLength();
            if (max == 0) {
                return s; // empty document but OK
            }
            // If endSrc equals startSrc, the text is empty and charAt(0) throws. The catch path
            // then prints the offsets and the method returns "".
            s = document.getText(startSrc, endSrc - startSrc);

            // Guarantee that the source segment starts and ends with "\n"
            if (s.charAt(0) != '\n') {
                // Example: a range holding "int x;" is returned as "\nint x;\n"; text already
                // bounded by newlines is returned unchanged.
                s = "\n" + s;
            }

            if (s.charAt(s.length() - 1) != '\n') {
                s = s + "\n";
            }
        }
        catch (Exception ex) {
            int max = document.getLength();
            System.out.println(max + " - " + name + " " + startSrc + " " + endSrc + " - " + startBody + " " + endBody);
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Each offset strictly greater than start moves left by len, and the same shift recurses into
     * every child. With start 10 and len 5, an offset of 20 becomes 15, while 10 stays 10.
     */
    private void adjustForRemove(int start, int len) {
        if (debug) {
            System.out.println("       UPDATE-remove 1 " + this.toString());
        }

        if (start < startSrc) {
            startSrc = startSrc - len;
        }
        if (start < startBody) {
            startBody = startBody - len;
        }
        if (start < endBody) {
            endBody = endBody - len;
        }
        if (start < endSrc) {
            endSrc = endSrc - len;
        }
        if (debug) {
            System.out.println("                     2 " + this.toString());
        }
        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            ((Segment2) e.nextElement()).adjustForRemove(start, len);
        }
    }

    /**
     * Offsets greater than start move right by len. endBody also moves when equal to start, so
     * text inserted exactly at the body's end falls inside the body. With start 50 and len 8, an
     * endBody of 50 becomes 58, but a startSrc of 50 stays 50.
     */
    private void adjustForInsert(int start, int len) {
        if (debug) {
            System.out.println("       UPDATE-insert 1 " + this.toString());
        }

        if (start < startSrc) {
            startSrc = startSrc + len;
        }
        if (start < startBody) {
            startBody = startBody + len;
        }
        if (start <= endBody) {
            endBody = endBody + len;
        }
        if (start < endSrc) {
            endSrc = endSrc + len;
        }
        if (debug) {
            System.out.println("                     2 " + this.toString());
        }
        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            ((Segment2) e.nextElement()).adjustForInsert(start, len);
        }
    }

    /** Delete source code text in document corresponding to this Segment2 and it's children.
     *  Adjust start/end of the other Segment2's in the current root tree.
     */
    public void remove() {
        // oldLen is taken before any offset changes, because the tree adjustment below alters this
        // segment's own offsets too.
        int oldLen = endSrc - startSrc;

        // broadcast change events
        if (changeSupport != null) {
            changeSupport.firePropertyChange("setInterfaceBuilderControls", false, true);

            // null => no longer PROTECTED
            changeSupport.firePropertyChange("setUnprotectedSrcSegment", null, this);
        }

        try {
            // If the document removal fails, the controls flag is set back and the method returns
            // before the tree is touched.
            document.remove(startSrc, oldLen);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (changeSupport != null) {
                changeSupport.firePropertyChange("setInterfaceBuilderControls", true, false);
            }
            return;
        }

        if (debug) {
            System.out.println("****** REMOVE " + this.toString());
        }

        // startSrc is passed as a value before adjustForRemove runs, so the shift uses the
        // pre-removal start.
        currentRoot.adjustForRemove(startSrc, oldLen);

        if (parent != null) {
            parent.children.remove(this);
        }

        // broadcast change events
        if (changeSupport != null) {
            changeSupport.firePropertyChange("setInterfaceBuilderControls", true, false);

            // target is null => source no longer exists
            changeSupport.firePropertyChange("ChangeSrcSegment", this, null);
        }
    }

    public void addChildFirst(Segment2 child) {
        child.parent = this;
        children.add(0, child);
    }

    public void addChildLast(Segment2 child) {
        child.parent = this;
        children.add(child);
    }

    /** Parse the given source and insert it into the document, either after the end of
     *  this segment's body or before its start. The first parsed segment becomes a child
     *  of this segment and is returned.
     */
    public Segment2 insertSegment(String segment, boolean afterlastMethod) {
        String src = segment;

        // Returns null without editing anything for empty input, a null parse, a parser error
        // code, or a parse with no child segment. The last case dumps this tree first.
        if (src == null || src.length() == 0) {
            return null;
        }

        SourceStructureParser parser = new SourceStructureParser(document);

        Segment2 segRootNew = parser.parseSource(src, false);

        if (segRootNew == null) {
            return null;
        }
        if (segRootNew.errorCode != 0) {
            if (debug) {
                System.out.println("Parser Error = " + segRootNew.errorCode);
                System.out.println(segment);
            }
            return null;
        }

        if (segRootNew.children.size() < 1) {
            if (debug) {
                System.out.println("Parser Error = " + "Segment ZERO not found");
                System.out.println(segment);
            }
            dump();
            return null;
        }

        Segment2 newRootClassSegment = (Segment2) segRootNew.children.get(0);

        int len = src.length();
        int delta = 0;
        if (afterlastMethod) {
            // Example: with startBody 100, text goes in at 99; with afterlastMethod set, it goes
            // in at endBody.
            delta = endBody - 0; // Insert after the end of the body
        }
        else {
            delta = startBody - 1; // Insert before the start of the body
        }
        // Delta for all source offsets
        newRootClassSegment.startSrc = delta;

        // The parsed offsets count from the start of src. With delta 200 and a 40-character src,
        // startSrc becomes 200 and endSrc 240, and a parsed body of 10 to 35 becomes 210 to 235.
        newRootClassSegment.startBody += delta;
        newRootClassSegment.endBody += delta;
        newRootClassSegment.endSrc = delta + len;
        // A start of -1 lies below every offset of 0 or more, so each child offset is shifted by
        // delta.
        Enumeration ce = newRootClassSegment.children.elements();
        while (ce.hasMoreElements()) {
            ((Segment2) ce.nextElement()).adjustForInsert(-1, delta);
        }

        // broadcast change events
        if (changeSupport != null) {
            changeSupport.firePropertyChange("setInterfaceBuilderControls", false, true);
        }

        // Update root document source
        try {
            document.insertString(delta, src, null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (changeSupport != null) {
                changeSupport.firePropertyChange("setInterfaceBuilderControls", true, false);
            }
            return null;
        }

        // broadcast change events
        if (changeSupport != null) {
            changeSupport.firePropertyChange("setInterfaceBuilderControls", true, false);
        }

        if (debug) {
            System.out.println("****** ADD " + newRootClassSegment.toString());
        }

        // Runs before the new segment is attached to this tree, so its freshly placed offsets are
        // not shifted a second time.
        currentRoot.adjustForInsert(delta, len);

        newRootClassSegment.parent = this;
        newRootClassSegment.depth = this.depth + 1;
        if (afterlastMethod) {
            children.add(newRootClassSegment);
        }
        else {
            children.add(0, newRootClassSegment);
        }

        // broadcast change events
        if (changeSupport != null) {
            // new source is PROTECTED
            changeSupport.firePropertyChange("setProtectedSrcSegment", null, newRootClassSegment);

            changeSupport.firePropertyChange("ChangeSrcSegment", this, newRootClassSegment);
        }

        return newRootClassSegment;
    }

    public String toString() {
        String ret = "Name=\"" + name + "\",StartSrc=" + startSrc + ",EndSrc=" + endSrc + ",StartBody=" + startBody + ",EndBody=" + endBody;
        return ret;
    }

    public Segment2 findMethod(String selector) {
        // Depth-first pre-order search; the first METHOD segment whose name equals the selector is
        // returned, else null. findClass works the same way with CLASS_FLAG.
        if ((flags & METHOD_FLAG) != 0 && name.equals(selector)) {
            return this;
        }

        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            Segment2 seg = (Segment2) e.nextElement();
            seg = seg.findMethod(selector);
            if (seg != null) {
                return seg;
            }
        }

        return null;
    }

    public Segment2 findClass(String selector) {
        if ((flags & CLASS_FLAG) != 0 && name.equals(selector)) {
            return this;
        }

        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            Segment2 seg = (Segment2) e.nextElement();
            seg = seg.findClass(selector);
            if (seg != null) {
                return seg;
            }
        }

        return null;
    }

    public void dump() {
        String tabs = "";
        // Indents three spaces per depth level. depth here is set only by insertSegment, as the
        // parent's depth plus one.
        for (int i = 0; i < depth; i++) {
            tabs = tabs + "   ";
        }
        if ((flags & CLASS_FLAG) != 0) {
            tabs = tabs + "CLASS ";
        }
        if ((flags & METHOD_FLAG) != 0) {
            tabs = tabs + "METHOD ";
        }
        String message = tabs + name;
        message = message + "[" + startSrc + "-" + endSrc + "] ";
        message = message + "[" + startBody + "-" + endBody + "] ";
        if ((flags & METHOD_FLAG) != 0) {
            message = message + "(" + description + ")";
        }
        System.out.println(message);

        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            Segment2 seg = (Segment2) e.nextElement();
            seg.dump();
        }
    }

    public Segment2 getRoot() {
        // Follows parent links up to the segment that has no parent.
        if (parent != null) {
            return parent.getRoot();
        }
        return this;
    }

    public Vector getChildren() {
        // Returns the live vector, so changes made by callers alter this tree.
        return children;
    }

    public synchronized void addChangeListener(PropertyChangeListener listener) {
        // The event source is the root of this segment at the time of the first registration.
        // Later listeners, from any segment, join that same support object.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(getRoot());
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public synchronized void removeChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }
}
