/*
 * Handles the add-photo row (group type 4): sets the global sort mode, reports an analytics event
 * and opens the system image picker.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.analytics.UmengReporter;

class PickPhotoListener implements View.OnClickListener {
	final TimelineAdapter host;

	PickPhotoListener(TimelineAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		GlobalSettings.setSortMode(2);
		UmengReporter.reportEventName("index_notification_findNewPhoto");
		// The host context must be an Activity, because the pick result comes back through its
		// onActivityResult with request code 1.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) host.context).startActivityForResult(photoPickerIntent,
				1);
	}
}
