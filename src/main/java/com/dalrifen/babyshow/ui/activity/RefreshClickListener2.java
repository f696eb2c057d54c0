package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * The error view's retry: syncs the friends again.
 */
class RefreshClickListener2 implements View.OnClickListener {
	final InviteFragment owner;

	RefreshClickListener2(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showLoading();
		owner.startLoading();
	}
}
