/*
 * Click listener that hands a tap to AlbumDinamicActivity.dismissGuide with guide number 1.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * Closes the first guide overlay.
 */
class ModeOneClickListener implements View.OnClickListener {

	final AlbumDinamicActivity activity;

	ModeOneClickListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ModeTwoClickListener passes 2 for the other overlay.
		activity.dismissGuide(1);
	}
}
