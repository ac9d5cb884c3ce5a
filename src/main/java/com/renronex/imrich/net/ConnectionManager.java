package com.renronex.imrich.net;

import java.util.ArrayList;

/**
 * Runs the queued connections on background threads, at most MAX_CONNECTIONS at a time. With one
 * at a time the replies arrive in the order the requests were sent. Each connection calls
 * didComplete when it ends, which starts the next one.
 */
public class ConnectionManager {

	private static final int MAX_CONNECTIONS = 1;
	private static ConnectionManager instance;

	private final ArrayList<Runnable> active = new ArrayList<Runnable>();
	private final ArrayList<Runnable> queue = new ArrayList<Runnable>();

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public synchronized void push(Runnable runnable) {
		queue.add(runnable);
		if (active.size() < MAX_CONNECTIONS) {
			startNext();
		}
	}

	public synchronized void didComplete(Runnable runnable) {
		active.remove(runnable);
		startNext();
	}

	private void startNext() {
		if (!queue.isEmpty()) {
			Runnable next = queue.remove(0);
			active.add(next);
			new Thread(next).start();
		}
	}
}
