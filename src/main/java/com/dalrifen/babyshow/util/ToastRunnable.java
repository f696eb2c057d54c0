/*
 * Main-thread step of ToastHelper.show: cancels the previous toast, then creates and shows a new
 * one stored as the helper's current toast, so rapid calls replace toasts instead of queueing
 * them.
 */
package com.dalrifen.babyshow.util;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final ToastHelper owner;
	private final String message;
	private final int duration;
	
	ToastRunnable(ToastHelper owner, String message, int duration) {
		this.owner = owner;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		owner.cancelToast();
		owner.currentToast = Toast.makeText(owner.appContext, message, duration);
		owner.currentToast.show();
	}
}
