/*
 * Event object for a click, carrying the source that fired it.
 */
package com.symeza.gglib.jdiv.events;

import java.util.EventObject;

public class OnClick  extends EventObject {
	 public OnClick(Object source) {
		 super(source);
	 }
}
