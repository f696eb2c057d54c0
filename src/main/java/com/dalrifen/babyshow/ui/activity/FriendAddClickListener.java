/*
 * Sends one friend to SaveService's insert-member action for the fragment's user and album.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.service.SaveService;

import java.util.ArrayList;

/**
 * A friend's add button: asks SaveService to add the friend to the album; AddFriendServiceListener
 * gets the result.
 */
class FriendAddClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final Friend friend;

	FriendAddClickListener(FriendListAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		InviteFragment owner = adapter.owner;
		UmengReporter.reportEventName("album_manage_addFriend_over");
		// The friend is first marked as selected in the adapter.
		adapter.getSelectedFriends().add(friend);
		// A fresh one-element list is sent, so each click adds just this friend and not every
		// selected one.
		ArrayList<Friend> friends = new ArrayList<Friend>();
		friends.add(friend);
		// The callback is attached to the receiver before the service starts, so the service's
		// result reaches secondSaveCallback.
		owner.secondSaveReceiver.setCallback(owner.secondSaveCallback);
		Intent intent = new Intent(owner.getActivity(), SaveService.class);
		intent.setAction(SaveService.actionInsertMember);
		intent.putExtra(SaveService.userExtra, owner.user);
		intent.putExtra(SaveService.receiverExtra, owner.secondSaveReceiver);
		intent.putExtra(SaveService.albumExtra, owner.album);
		intent.putParcelableArrayListExtra(SaveService.friendListExtra, friends);
		owner.getActivity().startService(intent);
	}
}
