/*
 * Handles the friend sync service result for the fragment. Success marks the friend part of the
 * wait done and loads from the database if the album result has already succeeded. Any other code
 * shows the content and passes the code to ErrorHandler.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ErrorHandler;
import com.dalrifen.babyshow.util.AppLog;

class FriendResultListener implements ServiceCallback {
	final AlbumListFragment fragment;
	FriendResultListener(AlbumListFragment pFragment) {
		fragment = pFragment;
	}
	@Override
	public void onResult(int resultCode, Bundle resultData) {
		AppLog.logDebug(AlbumListFragment.TAG, "mFriendHandler.onReceiveResult()");

		switch (resultCode) {
		case 0:
			fragment.followStarted = true;
			if (fragment.followStarted && fragment.followPending) {
				fragment.loadFromDatabase();
			}
			break;
		default:
			fragment.showContent();
			AppLog.logError(AlbumListFragment.TAG, "error2");
			ErrorHandler.handleErrorCode(fragment.getActivity(), resultCode);
		}
	}
}
