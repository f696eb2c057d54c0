package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * The invite button shown after creating an album (from == 1): back to the album page that opened
 * this screen.
 */
class AlbumRedirectClickListener implements View.OnClickListener {
	final InviteFragment owner;

	AlbumRedirectClickListener(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
