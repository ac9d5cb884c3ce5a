/*
 * Runs a background loop that posts repeating tick messages to three registered lists of Handlers.
 * After each pause of interval ms it sends code 1 to every effect handler. It sends code 100 to
 * animation handlers once more than ANIM_TIME has passed, and the heartbeat interval as the
 * message code to socket handlers about every 45 seconds. The add and remove methods and the loop
 * body share this object's lock, so a list never changes while it is being iterated. The
 * overridden start() sets the running flag before the loop begins; setmRuning(false) or
 * destoryed() ends it.
 */
package com.renronex.imrich.ui.components;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class TouchEffectThread extends Thread{
	
	private List<Handler> mHandlers = new ArrayList<Handler>();
	private List<Handler> mAniHandlers = new ArrayList<Handler>();
	private List<Handler> socketHandlers = new ArrayList<Handler>();
	private volatile boolean mRuning = false;
	private int interval = 25;
	
	public int getInterval() {
		return interval;
	}
	
	private long mLastPlayTime = 0;
	private long mLastSocketTime = 0;
	
	private static final int ANIM_TIME = 80;
	
	private int scocketHeart = 45000;
	
	public synchronized void setmRuning(boolean mRuning) {
		this.mRuning = mRuning;
	}
	
	/**
	 * A handler already in the list is not added again, so it gets one tick per pass. After
	 * destoryed() the lists are null, which makes every add and remove do nothing.
	 */
	public synchronized void addEffect(Handler h) {
		if(mHandlers != null && !mHandlers.contains(h))
			mHandlers.add(h);
	}

	public synchronized void removeEffect(Handler h) {
		if(mHandlers != null)
			mHandlers.remove(h);
	}
	
	public synchronized void addAniEffect(Handler h) {
		if(mAniHandlers != null && !mAniHandlers.contains(h))
			mAniHandlers.add(h);
	}

	public synchronized void removeAniEffect(Handler h) {
		if(mAniHandlers != null)
			mAniHandlers.remove(h);
	}
	
	public synchronized void addSocketHeart(Handler h) {
		if(socketHandlers != null && !socketHandlers.contains(h))
			socketHandlers.add(h);
	}
	
	public synchronized void removeSocketHeart(Handler h) {
		if(socketHandlers != null)
			socketHandlers.remove(h);
	}
	
	@Override
	public void run() {
		while (mRuning) {
			try {
				synchronized (this) {
					if (!mRuning) {
						break;
					}
					for (Handler h : mHandlers) {
						h.sendEmptyMessage(1);
					}
					long time = System.currentTimeMillis();
					// The gap must be more than 80 ms, and the check runs only after each pause of
					// at least 25 ms, so animation ticks come about every 100 ms.
					if (time - mLastPlayTime > ANIM_TIME) {
						for (Handler h : mAniHandlers) {
							h.sendEmptyMessage(100);
						}
						mLastPlayTime = time;
					}
					
					// socket heartbeat; the interval itself is sent as the message code
					if (time - mLastSocketTime > scocketHeart) {
						for (Handler h : socketHandlers) {
							h.sendEmptyMessage(scocketHeart);
						}
						mLastSocketTime = time;
					}
				}
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Setting the interrupt flag again lets the loop test mRuning once more; after
				// destoryed() it is false and the thread ends.
				interrupt();
			}
		}
		
	}
	
	@Override
	public synchronized void start() {
		mRuning = true;
		super.start();
	}
	
	public synchronized Boolean isRunning(){
		return mRuning;
	}
	
	/**
	 * Removes tick messages that are queued but not yet delivered, for each kind; the handlers
	 * stay registered.
	 */
	public synchronized void clearHandle(){
		for (Handler h : mAniHandlers) {
			h.removeMessages(100);
		}
		
		for (Handler h : socketHandlers) {
			h.removeMessages(scocketHeart);
		}
		
		for (Handler h : mHandlers) {
			h.removeMessages(1);
		}
	}
	
	public synchronized void destoryed(){
		// The lists are cleared while the lock is held, so no loop pass can be going through them
		// at that moment.
		mHandlers = null;
		mAniHandlers = null;
		socketHandlers = null;
		mRuning = false;
		interrupt();
	}

}
