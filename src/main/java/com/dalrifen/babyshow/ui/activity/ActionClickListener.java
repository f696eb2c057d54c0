/*
 * Forwards a click on its view to the owning InviteFragment's WeChat invite step, keeping no state
 * of its own.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * The "invite by WeChat" row.
 */
class ActionClickListener implements View.OnClickListener {
	final InviteFragment owner;

	ActionClickListener(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.inviteFamiliesByWeChat();
	}
}
