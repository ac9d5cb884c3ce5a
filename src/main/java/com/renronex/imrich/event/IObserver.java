/*
 * Callback contract receiving a message code, an integer argument and an object.
 */
package com.renronex.imrich.event;

public interface IObserver {	
	public void handleEvent(int msg, int arg, Object obj);
}
