/*
 * Click handler for the cancel entry of the detail fragment's more menu; it only dismisses that
 * dialog.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class CancelMenuListener implements View.OnClickListener {
	final PhotoDetailFragment owner;
	CancelMenuListener(PhotoDetailFragment fragment){
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.moreMenuDialog.dismiss();
	}
}
