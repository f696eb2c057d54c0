/*
 * Click handler that closes the fragment's delete menu dialog, which must already exist when the
 * click arrives.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/* package */ class DeleteMenuDismissListener implements View.OnClickListener {
	final PhotoDetailFragment fragment;

	DeleteMenuDismissListener(PhotoDetailFragment photoDetailFragment) {
		this.fragment = photoDetailFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteMenuDialog.dismiss();
	}
}
