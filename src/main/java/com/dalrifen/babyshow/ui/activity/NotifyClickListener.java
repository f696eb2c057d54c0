/*
 * Ends edit mode if it is on, reports an analytics event and asks the members fragment to notify
 * the album members. It is bound to the row with id forward.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;

class NotifyClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	NotifyClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.owner.editMode) { // 退出管理
			adapter.owner.setEditMode(false);
		}
		UmengReporter.reportEvent(380040);
		adapter.owner.notifyMembers();
	}
}
