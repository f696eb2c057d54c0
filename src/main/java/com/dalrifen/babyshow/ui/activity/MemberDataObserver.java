/*
 * Relays change notices from MemberDataAdapter to MemberListAdapter, so the RecyclerView redraws
 * every time the member data reports a change.
 */
package com.dalrifen.babyshow.ui.activity;

import android.database.DataSetObserver;

class MemberDataObserver extends DataSetObserver {
	final MemberListAdapter adapter;
	MemberDataObserver(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onChanged() {
		super.onChanged();
		adapter.notifyDataSetChanged();
	}
}
