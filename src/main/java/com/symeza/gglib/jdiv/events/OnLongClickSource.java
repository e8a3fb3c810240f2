/*
 * Keeps an ordered list of long-click listeners and builds one OnLongClick event, with this source
 * as its origin, shared by every listener it calls.
 */
package com.symeza.gglib.jdiv.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnLongClickSource {

	/**
	 * ArrayList keeps duplicates, so a listener added twice is called twice; remove drops only the
	 * first match, and all three methods share this object's lock.
	 */
	private List<OnLongClickListener> _listeners = new ArrayList<OnLongClickListener>(); 

	public synchronized void addEventListener(OnLongClickListener listener)  {
		_listeners.add(listener);
	}

	public synchronized void removeEventListener(OnLongClickListener listener)   {
		_listeners.remove(listener);
	}

	private synchronized void fireEvent() {
		OnLongClick event = new OnLongClick(this);
		Iterator<OnLongClickListener> i = _listeners.iterator();
		while(i.hasNext()) {
			i.next().handleOnLongClickEvent(event);
		}
	}
}
