package jbc.ide.debugger.ui;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jbc.ide.IdeEdtPane;
import jbc.ide.debugger.event.ClassPrepareEvent;
import jbc.ide.debugger.event.VmEventAdapter;

/**
 * The source side of the debugger: holds the source path and one BreakpointSync per source file
 * on it. A prepared class is added to the link of its source file, and each link is attached to
 * the editor that shows the file, so the editor's breakpoints and watchpoints reach the session.
 */
public class FrameStack extends VmEventAdapter implements PropertyChangeListener {

    private DebugManager manager;
    private ClassPath sourcePath = new ClassPath("");
    private List listeners = new ArrayList();
    /**
     * Links by the canonical file name, with '/' separators.
     */
    private HashMap syncs = new HashMap();

    public FrameStack(DebugManager manager) {
        this.manager = manager;
        manager.getSession().addVmEventListener(this);
        manager.getIde().addPropertyChangeListener(this);
    }

    public ClassPath getClassPath() {
        return sourcePath;
    }

    /**
     * Sets the source path and tells the listeners, which reload what they show of it.
     */
    public void setSourcePath(ClassPath path) {
        sourcePath = path;
        SimpleEvent e = new SimpleEvent(this);
        for (Iterator iter = listeners.iterator(); iter.hasNext();)
            ((StepListener) iter.next()).onEvent(e);
    }

    public void addListener(StepListener l) {
        listeners.add(l);
    }

    /**
     * The source file of a class on the source path, or null.
     */
    File findSource(ReferenceType rt) {
        try {
            List paths = rt.sourcePaths(null);
            if (!paths.isEmpty())
                return sourcePath.findFile((String) paths.get(0));
        } catch (AbsentInformationException ex) {
        }
        return null;
    }

    /**
     * The source file of a class given by name: that of the loaded class, else the file named
     * after its outermost class.
     */
    File findSource(String className) {
        VirtualMachine vm = manager.getSession().getVirtualMachine();
        if (vm != null) {
            List types = vm.classesByName(className);
            if (!types.isEmpty())
                return findSource((ReferenceType) types.get(0));
        }
        int i = className.indexOf('$');
        if (i != -1)
            className = className.substring(0, i);
        return sourcePath.findFile(className.replace('.', '/') + ".java");
    }

    /**
     * Opens the file in the editor unless it is open already, and gives its link.
     */
    BreakpointSync openSource(File file) {
        String name = canonicalName(file);
        BreakpointSync sync = getSync(name);
        if (sync.getEditor() == null) {
            IdeEdtPane pane = manager.getIde().findOpenEditor(name);
            if (pane == null) {
                // Loading the file fires SourceLoaded, which attaches the editor.
                manager.getIde().openFileInto(name, false);
                pane = manager.getIde().findOpenEditor(name);
            }
            sync.setEditor(pane);
        }
        return sync;
    }

    private BreakpointSync getSync(String name) {
        BreakpointSync sync = (BreakpointSync) syncs.get(name);
        if (sync == null) {
            sync = new BreakpointSync(manager, name);
            syncs.put(name, sync);
        }
        return sync;
    }

    private static String canonicalName(File file) {
        try {
            return file.getCanonicalPath().replace('\\', '/');
        } catch (IOException ex) {
            return file.getAbsolutePath().replace('\\', '/');
        }
    }

    /**
     * Adds the class to the link of its source file, attached first to the editor that shows the
     * file, if one does.
     */
    public void classPrepared(ClassPrepareEvent e) {
        ReferenceType rt = e.referenceType();
        File file = findSource(rt);
        if (file == null)
            return;
        String name = canonicalName(file);
        BreakpointSync sync = getSync(name);
        if (sync.getEditor() == null)
            sync.setEditor(manager.getIde().findOpenEditor(name));
        sync.addType(rt);
    }

    /**
     * An editor that loads a file with a link is attached to it while the session runs; when the
     * debugger stops, every link leaves its editor.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String pn = evt.getPropertyName();
        if (pn.equals("SourceLoaded")) {
            if (manager.getSession().getVirtualMachine() == null)
                return;
            BreakpointSync sync = (BreakpointSync) syncs.get(canonicalName(new File(evt.getNewValue().toString())));
            if (sync != null)
                sync.setEditor((IdeEdtPane) evt.getOldValue());
        } else if (pn.equals("StopDebugger")) {
            manager.getIde().removePropertyChangeListener(this);
            for (Iterator iter = syncs.values().iterator(); iter.hasNext();)
                ((BreakpointSync) iter.next()).setEditor(null);
        }
    }
}
