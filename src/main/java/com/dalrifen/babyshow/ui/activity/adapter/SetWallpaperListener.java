/*
 * Handles the wallpaper entry of the more-options dialog: it takes the first photo of the group at
 * the position captured when the options were built, passes it to a new ImageDownloader to set as
 * wallpaper, and closes the dialog.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.ImageDownloader;
import com.dalrifen.babyshow.model.Photo;

class SetWallpaperListener implements View.OnClickListener {
	private final int position;
	final TimelineAdapter host;

	SetWallpaperListener(TimelineAdapter host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Photo photo = (Photo) ((PhotoGroup) host.items.get(position)).getPhotos()
				.get(0);
		ImageDownloader downloader = new ImageDownloader();
		downloader.setAsWallpaper(host.context, photo);
		host.moreOptionsDialog.dismiss();
	}
}
