/*
 * Handles the wallpaper item of the detail more menu. It hands the photo at currentIndex to
 * ImageDownloader.setAsWallpaper, then dismisses the menu; currentIndex must be a valid index into
 * photos.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.data.cache.ImageDownloader;
import com.dalrifen.babyshow.model.Photo;

class SetWallpaperListener implements View.OnClickListener {
	final PhotoDetailFragment owner;
	SetWallpaperListener(PhotoDetailFragment fragment){
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		Photo photo = (Photo) owner.photos.get(owner.currentIndex);
		ImageDownloader downloader = new ImageDownloader();
		downloader.setAsWallpaper(owner.getActivity(), photo);
		owner.moreMenuDialog.dismiss();
	}

}
