/*
 * An event carrying a FrameSet, a row index and an enabled flag from its source. getThread returns
 * null when no FrameSet was given.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.ThreadReference;

import java.util.EventObject;

import jbc.ide.debugger.core.FrameSet;

public class DebugEvent extends EventObject
{
	private FrameSet info;
	private int index;
	private boolean enabled;

	public DebugEvent(Object o, FrameSet info, int index, boolean enabled)
	{
		super(o);

		this.info = info;
		this.index = index;
		this.enabled = enabled;
	}

	public ThreadReference getThread()
	{
		return (info == null) ? null : info.getThread();
	}

	public FrameSet getInfo() {
		return info;
	}

	public int getIndex()
	{
		return index;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
