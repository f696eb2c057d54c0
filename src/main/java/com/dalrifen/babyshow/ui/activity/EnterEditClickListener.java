/*
 * Switches the members fragment into edit mode when the management slot of the member list is
 * tapped.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class EnterEditClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	EnterEditClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.owner.setEditMode(true);
	}
}
