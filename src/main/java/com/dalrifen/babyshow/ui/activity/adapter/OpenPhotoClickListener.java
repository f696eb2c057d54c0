/*
 * Opens PhotoActivity for full-screen viewing when a photo is tapped, after reporting an analytics
 * event.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.PhotoActivity;

class OpenPhotoClickListener implements View.OnClickListener {
	final PhotoPagerAdapter adapter;
	OpenPhotoClickListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("photoDetails_fullScreenPhoto");

		Intent intent = new Intent(adapter.context, PhotoActivity.class);
		Bundle bundle = new Bundle();
		// The whole list goes in under "photos", with adapter.currentIndex under "index"; the list
		// elements must be Parcelable for putParcelableArrayList.
		bundle.putParcelableArrayList("photos", adapter.photos);
		bundle.putInt("index", adapter.currentIndex);
		intent.putExtras(bundle);
		((Activity) adapter.context).startActivityForResult(intent, 0);
	}
}
