package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;

/**
 * The add tile after the member avatars: opens the add-member screen for this album.
 */
class AddFamilyClickListener implements View.OnClickListener {

	final AlbumDinamicActivity activity;

	AddFamilyClickListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEvent(380016);
		Intent intent = new Intent(activity, AddMemberActivity.class);
		intent.putExtra(AddMemberActivity.EXTRA_ALBUM, activity.album);
		intent.putExtra("from", 2);
		activity.startActivity(intent);
	}
}
