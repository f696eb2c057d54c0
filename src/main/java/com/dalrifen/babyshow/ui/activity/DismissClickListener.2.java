package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/* package */ class DismissClickListener implements View.OnClickListener {
	final PhotoDetailFragment fragment;

	DismissClickListener(PhotoDetailFragment photoDetailFragment) {
		this.fragment = photoDetailFragment;
	}

	/**
	 * Closes the delete menu and leaves the data unchanged.
	 */
	@Override
	public void onClick(View v) {
		fragment.deleteMenuDialog.dismiss();
	}
}
