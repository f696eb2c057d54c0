package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ErrorHandler;

import java.util.ArrayList;

/**
 * Result of adding friends to the album. On success the new members join the member cache, the
 * album's screens are told (code 1), and the friend list reloads to show them as added.
 */
class AddFriendServiceListener implements ServiceCallback {
	final InviteFragment owner;

	AddFriendServiceListener(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		if (owner.getActivity() == null)
			return;
		switch (resultCode) {
		case 0:
			resultData.setClassLoader(Album.class.getClassLoader());
			ArrayList<Member> members = resultData.getParcelableArrayList("members");
			MemberCache.getInstance().ensureLoaded();
			for (Member member : members) {
				MemberCache.getInstance().addMember(member);
			}
			AlbumEventDispatcher.notifyAlbumPhotosLoaded(owner.album, 1, members);
			owner.getLoaderManager().restartLoader(1, null, owner.loaderCallbacks);
			break;
		default:
			ErrorHandler.handleErrorCode(owner.getActivity(), resultCode);
			break;
		}
	}
}
