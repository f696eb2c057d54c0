/*
 * Click listener that hands a tap to AlbumDinamicActivity.dismissGuide with guide number 2.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * Closes the second guide overlay.
 */
class ModeTwoClickListener implements View.OnClickListener {

	final AlbumDinamicActivity activity;

	ModeTwoClickListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ModeOneClickListener passes 1 for the other overlay.
		activity.dismissGuide(2);
	}
}
