/*
 * Declares two no-argument callbacks, onShow and onHide, each left to the implementer.
 */
package com.dalrifen.babyshow.app;

public interface ActivityLifecycle {
	public void onShow();

	public void onHide();
}
