package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.util.Log2;

import java.util.List;

class FriendInfoListener implements FriendListener {
	final AlbumListFragment fragment;
	FriendInfoListener(AlbumListFragment pFragment) {
		fragment = pFragment;
	}
	@Override
	public void onFriendsNotified(List newUser, int eventType) {
		Log2.logInfo("FriendInfo", "onFriendsNotified");
		fragment.getLoaderManager().restartLoader(4,
				null, fragment.friendLoaderCallbacks);
	}

}
