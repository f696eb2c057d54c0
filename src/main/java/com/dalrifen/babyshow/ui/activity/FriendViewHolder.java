/*
 * Looks up a friend row's avatar, nickname and add-button views once per inflated row, so
 * FriendListAdapter's binding and styling reach them without repeated findViewById calls.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

/**
 * One friend row of FriendListAdapter.
 */
class FriendViewHolder extends RecyclerView.ViewHolder {
	final FriendListAdapter adapter;
	ImageView avatar;
	TextView nickName;
	TextView addButton;

	FriendViewHolder(FriendListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		avatar = (ImageView) itemView.findViewById(R.id.item_member_avatar);
		nickName = (TextView) itemView.findViewById(R.id.item_member_nick_name);
		// Cast to TextView, so item_member_add must be a TextView or subclass in the row layout.
		addButton = (TextView) itemView.findViewById(R.id.item_member_add);
	}
}
