/*
 * Caches the member count TextView of the header item, which MemberListAdapter shows at position 1
 * and fills using the fragment's memberCountFormat.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
	public TextView countText;
	final MemberListAdapter adapter;
	
	public HeaderViewHolder(MemberListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		countText = (TextView) itemView.findViewById(R.id.member_count);
	}
}
