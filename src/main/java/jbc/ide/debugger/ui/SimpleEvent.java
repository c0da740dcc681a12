/*
 * An event carrying only its source object, with no further data.
 */
package jbc.ide.debugger.ui;

import java.util.EventObject;

public class SimpleEvent extends EventObject
{
	public SimpleEvent(Object o) {
		super(o);
	}
}
