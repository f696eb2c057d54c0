/*
 * Moves FlashActivity on when it receives message 1; all other message codes are ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler constructor binds this handler to the looper of the thread that creates
 * it, so navigateNext runs there.
 */
class FlashHandler extends Handler {
	final FlashActivity activity;
	FlashHandler(FlashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.navigateNext();
			break;

		default:
			break;
		}
	}
}
