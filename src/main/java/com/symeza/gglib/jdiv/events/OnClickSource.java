/*
 * Keeps an ordered list of click listeners and builds one OnClick event, with this source as its
 * origin, shared by every listener it calls.
 */
package com.symeza.gglib.jdiv.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnClickSource {

	/**
	 * ArrayList keeps duplicates, so a listener added twice is called twice; remove drops only the
	 * first match.
	 */
	private List<OnClickListener> _listeners = new ArrayList<OnClickListener>(); 

	public synchronized void addEventListener(OnClickListener listener)  {
		_listeners.add(listener);
	}

	public synchronized void removeEventListener(OnClickListener listener)   {
		_listeners.remove(listener);
	}

	private synchronized void fireEvent() {
		OnClick event = new OnClick(this);
		Iterator<OnClickListener> i = _listeners.iterator();
		while(i.hasNext()) {
			i.next().handleOnClickEvent(event);
		}
	}
}
