package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * The error view's retry: syncs the friends again.
 */
class InviteRetryClickListener implements View.OnClickListener {
	final InviteFragment owner;

	InviteRetryClickListener(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showLoading();
		owner.startLoading();
	}
}
