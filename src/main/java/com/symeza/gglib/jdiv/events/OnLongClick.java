/*
 * Event object for a long click, carrying the source that fired it.
 */
package com.symeza.gglib.jdiv.events;

import java.util.EventObject;

public class OnLongClick  extends EventObject {
	 public OnLongClick(Object source) {
		 super(source);
	 }
}
