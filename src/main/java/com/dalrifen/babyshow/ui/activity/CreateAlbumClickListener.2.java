package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * Each click asks the activity to create the album.
 */
class CreateAlbumClickListener implements View.OnClickListener {
	final CreatAlbumActivity activity;
	CreateAlbumClickListener(CreatAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.createAlbum();
	}
}
