/*
 * Forwards any click it is attached to to CreatAlbumActivity.createAlbum, which holds all the
 * logic.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class CreatAlbumClickListener implements View.OnClickListener {
	final CreatAlbumActivity activity;
	CreatAlbumClickListener(CreatAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.createAlbum();
	}
}
