/*
 * Click handler for the cancel entry of the delete dialog; it only dismisses adapter.dialog.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class CancelClickListener  implements View.OnClickListener {
	final PhotoPagerAdapter adapter;
	CancelClickListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
}
