/*
 * Contract for receiving Event objects and for registering, removing and notifying IObserver
 * instances.
 */
package com.renronex.imrich.event;

public interface IListener {
	public void krEvent(Event evt);
	
	public void registerObserver(IObserver obj);
	
	public void unRegisterObserver(IObserver obj);
	
	public void notifyObservers(int type, int value, Object obj);
}
