/*
 * Reads a suspended thread's frames on first use and caches them. The owner calls invalidate when
 * the thread may run again, so any later read throws instead of giving stale frames.
 */
package jbc.ide.debugger.core;

import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

import java.util.List;

/**
 * The frames of a suspended thread, index 0 being the top. They are read once and stay valid
 * until the session resumes (DebugContext.getFrameSet gives a new set after each stop).
 */
public class FrameSet {
    private ThreadReference thread;
    private List<StackFrame> frames;
    /**
     * Once cleared by invalidate it never becomes true again, so callers must get a new set after
     * a resume.
     */
    private boolean valid = true;

    FrameSet(ThreadReference thread) {
        this.thread = thread;
    }

    public ThreadReference getThread() {
        return thread;
    }

    public int getFrameCount() throws FrameUnavailableException {
        return frames().size();
    }

    public StackFrame getFrame(int index) throws FrameUnavailableException {
        List<StackFrame> l = frames();
        // For a stack of 3 frames, only indexes 0 to 2 pass; -1 or 3 throws.
        if (index < 0 || index >= l.size())
            throw new FrameUnavailableException("No frame " + index + " in " + thread.name());
        return l.get(index);
    }

    private List<StackFrame> frames() throws FrameUnavailableException {
        // Checked on every call, even with cached frames, so a thread resumed by other means is
        // refused as well.
        if (!valid || !thread.isSuspended())
            throw new FrameUnavailableException("Thread " + thread.name() + " is not suspended");
        // The first successful read is kept, and later calls return the same list without asking
        // the VM again.
        if (frames == null) {
            try {
                frames = thread.frames();
            } catch (IncompatibleThreadStateException ex) {
                throw new FrameUnavailableException("Thread " + thread.name() + " is not suspended");
            }
        }
        return frames;
    }

    /**
     * From here on every frame query throws, and the cached list is dropped.
     */
    void invalidate() {
        valid = false;
        frames = null;
    }
}
