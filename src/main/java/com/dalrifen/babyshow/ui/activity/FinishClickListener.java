/*
 * On click, finishes the whole activity hosting the InviteFragment, not only the fragment.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * The "more" row closes the screen.
 */
class FinishClickListener implements View.OnClickListener {
	final InviteFragment owner;

	FinishClickListener(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
