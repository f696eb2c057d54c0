/*
 * Runs the fragment's server sync when a message with what == 2 is dispatched, after the normal
 * Handler dispatch has handled it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
	final AlbumListFragment fragment;
	ActivityHandler(AlbumListFragment pFragment) {
		fragment = pFragment;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 2:
			fragment.syncFromServer();
			break;
		}
	}
}
