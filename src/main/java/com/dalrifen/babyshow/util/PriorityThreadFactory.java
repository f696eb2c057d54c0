/*
 * Creates PriorityThreads that share one priority and are named prefix-N, with N counting up from
 * 0 in each factory.
 */
package com.dalrifen.babyshow.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
	private final String namePrefix;
	private final AtomicInteger threadCounter = new AtomicInteger();
	final int priority;
	
	public PriorityThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }
	
	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement keeps names unique even when threads are created concurrently, giving
		// "thread-pool-0", then "thread-pool-1".
		return new PriorityThread(this, r, namePrefix + '-'
                + threadCounter.getAndIncrement());
	}
}
