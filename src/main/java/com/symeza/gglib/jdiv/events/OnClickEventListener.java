/*
 * Abstract base that leaves the click handler for subclasses to implement.
 */
package com.symeza.gglib.jdiv.events;

import java.util.EventObject;

public abstract class OnClickEventListener implements OnClickListener {
	public abstract void handleOnClickEvent(EventObject e);
}
