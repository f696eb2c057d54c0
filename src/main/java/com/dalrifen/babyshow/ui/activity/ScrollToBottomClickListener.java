/*
 * On each click, schedules a ScrollDownTask to run 300 ms later through a new Handler on the
 * calling thread's looper.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Handler;
import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {
	
	final SharedActivity activity;
	
	ScrollToBottomClickListener(SharedActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Handler mHandler0 = new Handler();
		mHandler0.postDelayed(new ScrollDownTask(this), 300);
	}

}
