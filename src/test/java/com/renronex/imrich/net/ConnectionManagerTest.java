/*
 * Checks that ConnectionManager runs pushed runnables one at a time and in push order. Six
 * runnables are pushed, and the earliest sleeps the longest, so any overlap would let a later one
 * finish first. Each runnable records its index, counts down the latch and then reports back
 * through didComplete. The test waits on the latch and then checks both the peak concurrency and
 * the finishing order.
 */
package com.renronex.imrich.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Requests run one at a time, so their replies come back in the order they were sent. */
public class ConnectionManagerTest {

	@Test
	public void queuedConnectionsRunOneAtATimeInOrder() throws Exception {
		// With n = 6, index 0 sleeps 120 ms and index 5 sleeps 20 ms. Any parallel run would
		// therefore reorder the done list.
		final int n = 6;
		// Synchronized because the runnables append to it from whatever thread the manager uses,
		// not the test thread.
		final List<Integer> done = Collections.synchronizedList(new ArrayList<Integer>());
		final AtomicInteger running = new AtomicInteger();
		final AtomicInteger maxRunning = new AtomicInteger();
		final CountDownLatch latch = new CountDownLatch(n);
		for (int i = 0; i < n; i++) {
			final int index = i;
			ConnectionManager.getInstance().push(new Runnable() {
				@Override
				public void run() {
					// Keeps the highest number of runnables seen inside run at once. The test
					// expects this peak to be 1.
					maxRunning.set(Math.max(maxRunning.get(), running.incrementAndGet()));
					try {
						// The earlier requests take longer, as a slow reply would.
						Thread.sleep((n - index) * 20L);
					} catch (InterruptedException e) {
						// Restores the interrupt flag so the interruption is not swallowed. The
						// runnable still records itself and completes.
						Thread.currentThread().interrupt();
					}
					done.add(index);
					running.decrementAndGet();
					latch.countDown();
					// Called last, after the latch count, so each runnable reports completion to
					// the manager only after all of its own work is recorded.
					ConnectionManager.getInstance().didComplete(this);
				}
			});
		}
		// Bounded wait, so a queue that stalls fails the test after 10 seconds instead of hanging
		// it.
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		assertEquals(1, maxRunning.get());
		for (int i = 0; i < n; i++) {
			// Finishing order must match push order exactly: position i holds index i.
			assertEquals(Integer.valueOf(i), done.get(i));
		}
	}
}
