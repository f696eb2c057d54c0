/*
 * Runs the wrapped listener only when two clicks land less than 500 ms apart.
 */
package com.dalrifen.babyshow.ui.widget;

import android.view.View;

class DoubleClickListener implements View.OnClickListener {

	final XToolbar toolbar;
	private final View.OnClickListener listener;
	private long lastClickTime;

	DoubleClickListener(XToolbar bar, View.OnClickListener l) {
		this.toolbar = bar;
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		if (System.currentTimeMillis() - this.lastClickTime < 500L) {
			if (null != this.listener) {
				this.listener.onClick(v);
			}
		}
		// Updated on every click, so clicks at 0, 300 and 600 ms fire the listener twice.
		this.lastClickTime = System.currentTimeMillis();
	}
}
