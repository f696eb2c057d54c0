/*
 * Caches the avatar, nickname and delete button of one member-grid item. MemberListAdapter uses
 * the same holder for real members and for the add and management slots, and resets listeners,
 * filters and visibility on every bind.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

public class MemberViewHolder extends RecyclerView.ViewHolder {
	public ImageView avatar;
	public TextView nickName;
	public ImageButton deleteButton;
	final MemberListAdapter adapter;

	public MemberViewHolder(MemberListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		avatar = (ImageView) itemView.findViewById(R.id.avatar);
		nickName = (TextView) itemView.findViewById(R.id.nickname);
		deleteButton = (ImageButton) itemView.findViewById(R.id.delete);
	}
}
