/*
 * Binds a list of Friend rows to list_item_add_member, picking each row's view type from the
 * friend's membership flag. setItems swaps the list without notifying, so callers follow it with
 * notifyDataSetChanged. The add button gets its click listener at bind time, and only on type-0
 * rows.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends for InviteFragment. Friends already in the album (view type 1) show a plain
 * "added" label; the others (type 0) an add button, and a friend whose button was tapped is kept
 * as selected.
 */
class FriendListAdapter extends RecyclerView.Adapter {

	final InviteFragment owner;
	/**
	 * Never null, because setItems replaces null with an empty list, so getItemCount and get can
	 * read it directly.
	 */
	private List items = new ArrayList();
	private final ArrayList selectedFriends = new ArrayList();

	FriendListAdapter(InviteFragment owner) {
		this.owner = owner;
	}

	/**
	 * null counts as no friends.
	 */
	public void setItems(List friends) {
		items = friends == null ? new ArrayList() : friends;
	}

	/**
	 * Returns the field itself, not a copy, so the caller also sees selections made after the
	 * call.
	 */
	public ArrayList getSelectedFriends() {
		return selectedFriends;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return ((Friend) items.get(position)).isIsmember() ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_add_member, parent, false);
		FriendViewHolder holder = new FriendViewHolder(this, view);
		// RecyclerView pools holders by view type, so a holder styled here is only rebound to
		// member rows and keeps this styling.
		if (viewType == 1)
			owner.styleInviteButton(holder.addButton);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		FriendViewHolder holder = (FriendViewHolder) viewHolder;
		Friend friend = (Friend) items.get(position);
		holder.nickName.setText(friend.getNickName());
		// Both branches set the image, so a recycled row never keeps the previous friend's avatar.
		if (!TextUtils.isEmpty(friend.getAvatarUrl()))
			ImageLoaderUtils.displayImage(friend.getAvatarUrl(), holder.avatar);
		else
			holder.avatar.setImageResource(R.drawable.default_avatar);
		// Member rows get no listener, and since holders never change view type, a type-1 holder
		// never carries one.
		if (getItemViewType(position) == 0)
			holder.addButton.setOnClickListener(new FriendAddClickListener(this, friend));
	}
}
