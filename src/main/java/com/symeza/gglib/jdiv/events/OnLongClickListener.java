/*
 * Callback contract for receiving long-click events, one call per event.
 */
package com.symeza.gglib.jdiv.events;

import java.util.EventObject;

public interface OnLongClickListener {
	public void handleOnLongClickEvent(EventObject e);
}
