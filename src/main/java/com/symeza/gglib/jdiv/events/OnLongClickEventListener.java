/*
 * Abstract base that leaves the long-click handler for subclasses to implement.
 */
package com.symeza.gglib.jdiv.events;

import java.util.EventObject;

public abstract class OnLongClickEventListener implements OnLongClickListener {
	public abstract void handleOnLongClickEvent(EventObject e);
}
