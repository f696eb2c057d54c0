/*
 * Starts AlbumSettingActivity for the feed's current album, passing the activity's album object
 * under AlbumSettingActivity.extraAlbum.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The toolbar's manage button: opens the album's settings and members.
 */
class AlbumManageClickListener implements View.OnClickListener {

	final AlbumDinamicActivity activity;

	AlbumManageClickListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AlbumSettingActivity.class);
		// The album field is read at click time, so any title or cover changes already made to it
		// go along.
		intent.putExtra(AlbumSettingActivity.extraAlbum, activity.album);
		activity.startActivity(intent);
	}
}
