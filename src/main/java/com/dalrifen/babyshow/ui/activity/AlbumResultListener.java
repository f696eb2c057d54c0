/*
 * Handles the result of the album sync service for the fragment. On code 0 it re-reads the current
 * user, stores the new refresh time, saves the user and marks the album part of a two-part wait
 * done. Any other code shows the content and passes the code to ErrorHandler. The list is
 * refreshed in both cases.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.notify.KeepAliveNotifyService;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ErrorHandler;
import com.dalrifen.babyshow.util.AppLog;

class AlbumResultListener implements ServiceCallback {
	final AlbumListFragment fragment;
	AlbumResultListener(AlbumListFragment pFragment) {
		fragment = pFragment;
	}
	@Override
	public void onResult(int resultCode, Bundle resultData) {
		AppLog.logDebug(AlbumListFragment.TAG, "mAlbumHandler.onReceiveResult()");

		switch (resultCode) {
		case 0:
			// The user is re-read before the refresh time is set, so the saved user carries the
			// new value.
			AlbumListFragment.currentUser = AccountUtils.getCurrentUser(fragment
					.getActivity());
			AlbumListFragment.currentUser.setLastRefreshTime(resultData
					.getLong("RESULT_DATA_ALBUM_LIST_REFRESH_TIME"));
			AccountUtils.saveUser(GalleryAppImpl.getAppContext(),
					AlbumListFragment.currentUser);

			// loadFromDatabase runs once both this success and FriendResultListener's success have
			// arrived; whichever result arrives second triggers it.
			fragment.followPending = true;
			if (fragment.followStarted && fragment.followPending) {
				fragment.loadFromDatabase();
			}

			KeepAliveNotifyService.start(false);
			break;
		default:
			fragment.showContent();
			AppLog.logError(AlbumListFragment.TAG, "error3");
			ErrorHandler.handleErrorCode(fragment.getActivity(), resultCode);
		}
		fragment.refreshList();
	}

}
