/*
 * Hosts the shared editor window and keeps the editor in step with design and document events. The
 * constructor registers this panel as a listener on the design document, the editor document and,
 * when present, the IDE state, then applies read-only protection once. propertyChange dispatches
 * on the event source's type and then on the property name. Segment2 events lock or unlock segment
 * lines, toggle replacing or clear the editor document's history. CodeDocument events write the
 * source file or hide the methods panel, and DesignDocument events clear history or detach from or
 * re-attach to the IDE state.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

class SourceSyncPanel extends JPanel implements PropertyChangeListener {
    SourceSyncPanel() {
        super();
        setLayout(new BorderLayout());
        add(IdeBootstrap.editorWindow, BorderLayout.CENTER);
        //----------------------------------------------------------------------
        //--- Add to Listen for Code Changes. --------------------------------------
        IdeBootstrap.startupProgress.addPropertyListener(this);
        IdeBootstrap.editorDocument.addPropertyChangeListener(this);
        //----------------------------------------------------------------------
        if (IdeBootstrap.ideState != null) IdeBootstrap.ideState.addChangeListener(this);
        // Applies protection once at construction, for whichever root is already current.
        refreshReadOnlyLines();
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        Object evtSrc = evt.getSource();
        if (evtSrc instanceof Segment2) {
            if (evt.getPropertyName().equals("setProtectedSrcSegment")) {
                Segment2 seg = (Segment2) evt.getNewValue();
                // Locks the segment's header and trailer lines, leaving the body between startBody
                // and endBody editable.
                IdeBootstrap.editorPane.setReadOnlyline(seg.startSrc, seg.startBody, true);
                IdeBootstrap.editorPane.setReadOnlyline(seg.endBody, seg.endSrc, true);
            } else if (evt.getPropertyName().equals("setUnprotectedSrcSegment")) {
                Segment2 seg = (Segment2) evt.getNewValue();
                // Unlocks the whole segment from startSrc to endSrc.
                IdeBootstrap.editorPane.setReadOnlyline(seg.startSrc, seg.endSrc, false);
            } else if (evt.getPropertyName().equals("setInterfaceBuilderControls")) {
                // The new value must be a Boolean; anything else throws here.
                final boolean showDesktop = ((Boolean) evt.getNewValue()).booleanValue();
                IdeBootstrap.editorPane.setReplacing(showDesktop);
            } else if (evt.getPropertyName().equals("ChangeSrcSegment")) {
                IdeBootstrap.editorDocument.clearHistory();
            }
        } else if (evtSrc instanceof CodeDocument) {
            if (evt.getPropertyName().equals("runJavaCompiler")) {
                // Writes only when the event carries the shared editor pane itself, compared by
                // reference.
                if (evt.getNewValue() == IdeBootstrap.editorPane) IdeBootstrap.startupProgress.writeSourceFile();
            } else if (evt.getPropertyName().equals("ShowInterfaceBuilderDesktop")) {
                IdeBootstrap.panelManager.setMethodsVisible(false);
                IdeBootstrap.startupProgress.fireBooleanChange("ShowMethodsPanel", true, false);
            }
        } else if (evtSrc instanceof DesignDocument) {
            if (evt.getPropertyName().equals("RenameSrcCode")) {
                IdeBootstrap.editorDocument.clearHistory();
            } else if (evt.getPropertyName().equals("Cleanup")) {
                if (IdeBootstrap.ideState != null) IdeBootstrap.ideState.removeChangeListener(this);
            } else if (evt.getPropertyName().equals("SrcCleanup")) {
                if (IdeBootstrap.ideState != null) IdeBootstrap.ideState.removeChangeListener(this);
            } else if (evt.getPropertyName().equals("SrcSetup")) {
                // Registers again for state changes and reapplies protection for the newly set up
                // source.
                IdeBootstrap.ideState.addChangeListener(this);
                refreshReadOnlyLines();
            }
        }
    }

    //--------------------------------------------------------------------------
    //--- Protect the generated parts of the event methods from editing --------
    protected void refreshReadOnlyLines() {
        Segment2 root = Segment2.getCurrentRoot();
        if (root == null) return;
        // Only the root's header range is unlocked here; method ranges locked earlier are not
        // cleared.
        IdeBootstrap.editorPane.setReadOnlyline(root.startSrc, root.startBody, false);
        DesignDocument dd = IdeBootstrap.startupProgress;
        // For each object's event entries, the handler's name is looked up in the root segment
        // under the document's class name; handlers without a segment are left alone.
        for (int x = 0; x < dd.getObjectCount(); ++x) {
            IdeObj obj = dd.getObject(x);
            if (obj == null)
                continue;
            String funcName, className;
            Segment2 srcSegment;
            final int eventCount = obj.getEventCount();
            for (var eventIndex = 0; eventIndex < eventCount; ++eventIndex) {
                StringHolder entry = obj.getEventEntry(eventIndex);
                funcName = obj.getEventMethodName(entry.text);
                className = dd.getClassName();
                root.setClassName(className);
                srcSegment = root.findMethod(funcName);
                if (srcSegment != null) {
                    IdeBootstrap.editorPane.setReadOnlyline(srcSegment.startSrc, srcSegment.startBody, true);
                    IdeBootstrap.editorPane.setReadOnlyline(srcSegment.endBody, srcSegment.endSrc, true);
                }
            }
        }
    }
}
