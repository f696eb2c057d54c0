/*
 * Save button handler. With a photo selected, it shows progress, reports which entry point was
 * used, sets the album's cover to the photo's sample URL and starts the album update service,
 * whose result reaches saveCallback through saveReceiver. Without a selection the click does
 * nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.AccountUtils;

/* package */ class SaveCoverClickListener implements View.OnClickListener {
	final SelectAlbumCoverActivity activity;

	SaveCoverClickListener(SelectAlbumCoverActivity selectAlbumCoverActivity) {
		this.activity = selectAlbumCoverActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPhoto != null) {
			activity.showProgressDialog();
			if (activity.fromCover) {
				UmengReporter.reportEventWithParam("album_editCover", "entry", "nomal_cover");
			} else {
				if (GlobalSettings.isOfflineMode()) {
					UmengReporter.reportEventWithParam("album_editCover", "entry", "old_setting");
				} else {
					UmengReporter.reportEventWithParam("album_editCover", "entry", "nomal_setting");
				}
			}
			
			activity.album.setCoverUrl(activity.selectedPhoto.getSampleUrl());
			
			// The callback is attached before the service starts, so an early result is not
			// missed.
			activity.saveReceiver.setCallback(activity.saveCallback);
			SaveServiceStarter.startUpdateAlbum(activity, 
					AccountUtils.getCurrentUser(activity), activity.saveReceiver, activity.album);
		}
	}
}
