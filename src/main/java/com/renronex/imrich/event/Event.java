/*
 * Event with a public integer type code.
 */
package com.renronex.imrich.event;

import java.util.EventObject;

public class Event extends EventObject {
	private static final long serialVersionUID = 1L;
	/**type*/
	public int type;

	public Event() {
		// EventObject rejects a null source, so a fresh placeholder Object is passed instead.
		this(new Object());		
	}

	/**construct with object*/
	public Event(Object obj) {
		super(obj);
	}
}
