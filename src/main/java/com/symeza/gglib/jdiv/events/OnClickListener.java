/*
 * Callback contract for receiving click events, one call per event.
 */
package com.symeza.gglib.jdiv.events;

import java.util.EventObject;

public interface OnClickListener {
	public void handleOnClickEvent(EventObject e);
}
