/*
 * Handles the share-to-friend entry: it sets the global view mode to 2 and loads the photo's
 * sample image, and ShareFriendLoadingListener reports and sends once the bitmap arrives.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

class ShareFriendListener implements View.OnClickListener {
	final TimelineAdapter host;
	private final Photo photo;

	ShareFriendListener(TimelineAdapter host, Photo photo) {
		this.host = host;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		GlobalSettings.setViewMode(2);
		ImageLoaderUtils.loadImage(photo.getSampleUrl(),
				new ShareFriendLoadingListener(this));
	}
}
