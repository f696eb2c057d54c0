/*
 * Holds one static progress listener; notifyCallback passes position and number to it, and does
 * nothing until setListener is called or after clearListener.
 */
package com.dalrifen.babyshow.util;

import com.dalrifen.babyshow.ui.callback.OnProgressListener;

public class CallbackHolder {
	private static OnProgressListener listener;

	public static void clearListener() {
		listener = null;
	}

	public static void notifyCallback(int position, int number) {
		if (listener != null)
			listener.onProgress(position, number);
	}

	public static void setListener(OnProgressListener listener1) {
		listener = listener1;
	}
}
