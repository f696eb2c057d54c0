/*
 * Removes one member from the album when that member's delete button is tapped. Each bound member
 * item gets its own listener holding its Member.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.analytics.UmengReporter;

class MemberClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	private final Member member;
	MemberClickListener(MemberListAdapter adapter, final Member member) {
		this.adapter = adapter;
		this.member = member;
	}
	@Override
	public void onClick(View v) {
		UmengReporter.reportEvent(380018);
		adapter.owner.removeMember(member);
	}
}
