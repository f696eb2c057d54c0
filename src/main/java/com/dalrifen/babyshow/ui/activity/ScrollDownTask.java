/*
 * Runnable that scrolls the activity's scroll view fully to the bottom.
 */
package com.dalrifen.babyshow.ui.activity;

import android.widget.ScrollView;

class ScrollDownTask implements Runnable {

	final ScrollToBottomClickListener clickListener;

	ScrollDownTask(ScrollToBottomClickListener c) {
		clickListener = c;
	}

	@Override
	public void run() {
		clickListener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
