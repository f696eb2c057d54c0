/*
 * For any friend notification, whatever its event type, logs it and restarts the fragment's loader
 * 4 with friendLoaderCallbacks so friend data is reloaded.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.util.AppLog;

import java.util.List;

class FriendInfoListener implements FriendListener {
	final AlbumListFragment fragment;
	FriendInfoListener(AlbumListFragment pFragment) {
		fragment = pFragment;
	}
	@Override
	public void onFriendsNotified(List newUser, int eventType) {
		AppLog.logInfo("FriendInfo", "onFriendsNotified");
		fragment.getLoaderManager().restartLoader(4,
				null, fragment.friendLoaderCallbacks);
	}

}
