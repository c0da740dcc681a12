/*
 * Keeps one source editor in step with a JDI debug session for a single source name. Each loaded
 * ReferenceType is stored in a list, and its position there is the type index the editor gets for
 * executable-line marks. The editor fires property changes with that index as the old value and a
 * zero-based line as the new value. Those changes become textual "stop", "clear", "watch all" and
 * "unwatch all" commands run through a CommandDispatcher. Swapping editors moves the listener and
 * repaints every mark from the stored types.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Field;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.EventRequestManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jbc.ide.IdeEdtPane;

public class BreakpointSync implements PropertyChangeListener {
    
    private IdeEdtPane editor;
    private String sourceName;
    private CommandDispatcher requestHandler;
    private WatchPanel debugSession;
    private boolean enabled = false;
    /**
     * Only appended to, so a type's index never changes; that index is what SetBreakpoint and
     * ResetBreakpoint events send back as their old value.
     */
    private List loadedTypes = new ArrayList();
    private DebugManager debugger;
    
    
    BreakpointSync (DebugManager debugger, String fn) {
        this.debugger = debugger;
        this.sourceName = fn;
        this.requestHandler = new CommandDispatcher(debugger);
        this.debugSession = debugger.getCache();
    }

    public IdeEdtPane getEditor() {
        return editor;
    }

    
    /**
     * Marks are cleared before the types are marked again, so a newly attached editor shows
     * exactly the loaded types' lines, fields and breakpoints and nothing left over.
     */
    public synchronized void setEditor(IdeEdtPane editor) {
        if (this.editor == editor)
            return;
        if (this.editor != null)
            this.editor.removePropertyChangeListener(this);
        this.editor = editor;
        if (editor != null) {
            editor.clearDebuggerLineMarks();
            editor.addPropertyChangeListener(this);
            markAllTypes();
            editor.repaint();
        }
    }

    public void refresh() {
        if (editor != null)
            debugger.getIde().selectEditor(editor);
    }

    public void showLine(int line, boolean isCurrent) {
        if (editor != null) {
            setEnabled(false);
            debugger.getIde().selectEditor(editor);
            editor.gotoLine(line);
            if (isCurrent)
                editor.setDebuggerCurrentLine(line);
        }
    }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean b) { enabled = b; }

    public String getSourceName() {
        return sourceName;
    }

    
    void addType(ReferenceType rt) {
        // Duplicates are found with equals, so a type reported twice keeps its first index and is
        // not marked again.
        if (loadedTypes.indexOf(rt) == -1) {
            loadedTypes.add(rt);
            markTypeLines(rt, loadedTypes.indexOf(rt));
        }
    }

    
    public List getLoadedTypes() {
        return Collections.unmodifiableList(loadedTypes);
    }

    
    private void markAllTypes() {
        int count = 0;
        // count tracks the list position, so each type is marked with the same index addType gave
        // it, for example the second loaded type with 1.
        for (ReferenceType c : (List<ReferenceType>) loadedTypes) {
            markTypeLines(c, count++);
        }
    }

    
    public void applyWatchpoint(String fieldName, boolean forAllFields) {
        if (editor != null)
            editor.setWatchpoint(fieldName, forAllFields);
    }

    
    public void setBreakpointLine(int line, boolean isDebugLine) {
        if (editor != null) {
            editor.setHasBreakpoint(line-1, isDebugLine);
            editor.repaint();
        }
    }

    
    private void setExecutableLine(int line, int type) {
        if (editor != null)
            editor.setExecutable(line-1, type);
    }

    
    private void markTypeLines(ReferenceType rt, int type) {
        if (editor == null)
            return;

        try {
            List ll = rt.allLineLocations();
            
            for (Iterator iter = ll.iterator(); iter.hasNext();) {
                Location n = (Location) iter.next();
                setExecutableLine(n.lineNumber(), type);
            }
        }
        catch (AbsentInformationException aie) {}
        List fs = rt.fields();
        for (Iterator iter = fs.iterator(); iter.hasNext();) {
            Field f = (Field) iter.next();
            // Watchpoint names take the form "TypeName.fieldName", the same text later passed
            // after "watch all".
            String fn = rt.name() + "." + f.name();
            if (editor != null)
                editor.addWatchpoint(fn);
        }
        // mark all currently set breakpoints for this class
        EventRequestManager erm = debugger.getSession().getEventRequestManager();
        List bps = erm.breakpointRequests();
        for (Iterator iter = bps.iterator(); iter.hasNext();) {
            BreakpointRequest n = (BreakpointRequest) iter.next();
            if (n.location() != null) {
                Location l = n.location();
                // Only breakpoint requests declared in this exact type are shown, so a request in
                // another class from the same source file is not shown for this type.
                if (l.declaringType().equals(rt))
                    setBreakpointLine(l.lineNumber(), true);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Object c = evt.getSource();
        String cs = c.getClass().getName();
        String pn = evt.getPropertyName();
        // Events from any source other than an editor pane are ignored.
        if (!(c instanceof IdeEdtPane))
            return;
        if (pn.equals("SetBreakpoint")) {
            // old value is the index of the loaded type, new value the zero-based line
            int oldln = ((Integer)evt.getOldValue()).intValue();
            int ln = ((Integer)evt.getNewValue()).intValue();
            // The editor sends a zero-based row, so row 4 becomes "stop pkg.Foo:5" for the type at
            // the given index.
            ln++;
            String cmd = "stop ";
            // An index outside the list means the type is not loaded yet, so only a deferred
            // message is logged and no command runs.
            if(oldln < 0 || oldln >= loadedTypes.size()) {
                debugger.log(cmd + "- Deferred breakpoint at :" + ln);
                return;
            }
            ReferenceType rt = (ReferenceType) loadedTypes.get(oldln);
            if(rt == null) {
                debugger.log(cmd + "- Deferred breakpoint at :" + ln);
                return;
            }
            try {
                requestHandler.execute(cmd + rt.name() + ":" + ln);
            } catch (VMDisconnectedException ex) {
                debugger.log(cmd + "- Deferred breakpoint at :" + ln);
            } catch (Throwable t) {            
                debugger.log(cmd + "- Breakpoint not set at " + rt.name() + ":" + ln + " - " + t);
            }
        }
        else if (pn.equals("ResetBreakpoint")) {
            int oldln = ((Integer)evt.getOldValue()).intValue();
            int ln = ((Integer)evt.getNewValue()).intValue();
            // Same zero-based to one-based shift as for SetBreakpoint, producing "clear
            // Type:line".
            ln++;
            String cmd = "clear ";
            if(oldln < 0 || oldln >= loadedTypes.size()) {
                debugger.log(cmd + "- Deferred breakpoint at :" + ln);
                return;
            } 
            ReferenceType rt = (ReferenceType) loadedTypes.get(oldln);
            if(rt==null) {
                debugger.log(cmd + "- Deferred breakpoint at :" + ln);
                return;
            }
            try {
                requestHandler.execute(cmd + rt.name() + ":" + ln);
            } catch (VMDisconnectedException ex) {
            } catch(Throwable t) {
            }
        }
        else if (pn.equals("SetWatchpoint")) {
            try {
                String s = evt.getNewValue().toString();
                requestHandler.execute("watch all " + s);
            } catch (VMDisconnectedException ex) {
            } catch(Throwable t) {
            }
        }
        else if (pn.equals("ResetWatchpoint")) {
            try {
                String s = evt.getNewValue().toString();
                requestHandler.execute("unwatch all " + s);
            }   catch (VMDisconnectedException ex) {
            } catch(Throwable t) {         }
        }
        else if (pn.equals("SourceUnloaded") && (editor != null)) {
            // The editor is detached so that no later events from the unloaded source reach this
            // listener.
            setEnabled(true);
            editor.removePropertyChangeListener(this);
            setEditor(null);
        }
    }
}
