/*
 * Process-wide registry, a lazily created singleton, mapping a photo's local path to its
 * UploadStateListener and holding one RecycleCallback under the key recycle. Upload tasks look
 * listeners up on every event, so registering or removing one takes effect at the next callback.
 */
package com.dalrifen.babyshow.upload;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {
	private Map callbacks;
	private Map tasks;
	private static volatile TaskRegistry instance;

	private TaskRegistry() {
	}

	private static TaskRegistry getInstance() {
		// Double-checked locking; the volatile field makes the constructed instance visible to
		// other threads.
		if (instance == null) {
			synchronized (TaskRegistry.class) {
				if (instance == null) {
					instance = new TaskRegistry();
				}
			}
		}
		return instance;
	}

	private UploadStateListener findTask(String key) {
		if (key == null || tasks == null) {
			return null;
		}
		return (UploadStateListener) tasks.get(key);
	}

	private void dropTask(String key) {
		if (key == null || tasks == null) {
			return;
		}
		tasks.remove(key);
	}

	private void storeTask(String key, UploadStateListener listener) {
		if (key == null) {
			return;
		}
		if (tasks == null) {
			tasks = new HashMap();
		}
		tasks.put(key, listener);
	}

	private void storeRecycleCallback(RecycleCallback callback) {
		if (callbacks == null) {
			callbacks = new HashMap();
		}
		callbacks.put("recycle", callback);
	}

	public static void removeTask(String key) {
		getInstance().dropTask(key);
	}

	public static void putTask(String key, UploadStateListener listener) {
		getInstance().storeTask(key, listener);
	}

	public static UploadStateListener getTask(String key) {
		return getInstance().findTask(key);
	}

	public static void setRecycleCallback(RecycleCallback callback) {
		getInstance().storeRecycleCallback(callback);
	}

	/**
	 * Returns the live map, null until setRecycleCallback is first called.
	 */
	public static Map getCallbackMap() {
		return getInstance().getCallbacks();
	}

	public Map getCallbacks() {
		return callbacks;
	}
}
