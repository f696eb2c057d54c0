/*
 * Applies the factory's priority inside run(), because Process.setThreadPriority(int) affects the
 * calling thread, then runs the wrapped runnable.
 */
package com.dalrifen.babyshow.util;

import android.os.Process;

class PriorityThread extends Thread {
	final PriorityThreadFactory factory;

	PriorityThread(PriorityThreadFactory factory, Runnable runnable,
			String name) {
		super(runnable, name);
		this.factory = factory;
	}

	@Override
	public void run() {
		Process.setThreadPriority(factory.priority);
		super.run();
	}
}
