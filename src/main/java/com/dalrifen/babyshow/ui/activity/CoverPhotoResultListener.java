package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.model.Photo;

/* package */ class CoverPhotoResultListener implements PhotoChosenListener {
	final SelectAlbumCoverActivity activity;

	CoverPhotoResultListener(SelectAlbumCoverActivity selectAlbumCoverActivity) {
		this.activity = selectAlbumCoverActivity;
	}

	/**
	 * Ignores null extras and extras without "data_uriimage", the key CoverPickerClickListener writes.
	 * The selection is stored before the bottom bar is refreshed.
	 */
	@Override
	public void onPhotoChosen(Bundle extras) {
		if (extras != null && extras.containsKey("data_uriimage")) {
			activity.selectedPhoto = (Photo) extras.getParcelable("data_uriimage");
			activity.updateBottomBar();
		}
	}
}
