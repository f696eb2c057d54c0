/*
 * Opens AddMemberActivity for the fragment's album when the add slot of the member list is tapped,
 * after reporting an analytics event.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;

class AddMemberClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	AddMemberClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		UmengReporter.reportEvent(380016);
		// The fragment supplies the context and starts the activity, because a RecyclerView
		// adapter has no context of its own.
		Intent intent = new Intent(adapter.owner.getActivity(), AddMemberActivity.class);
		intent.putExtra(AddMemberActivity.EXTRA_ALBUM, adapter.owner.album);
		intent.putExtra("from", 2);
		adapter.owner.startActivity(intent);
	}
}
