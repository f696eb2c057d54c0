/*
 * Single-method callback that JobContext.setCancelListener accepts for cancellation.
 */
package com.dalrifen.babyshow.util;

public interface CancelListener {
	public void onCancel();
}
