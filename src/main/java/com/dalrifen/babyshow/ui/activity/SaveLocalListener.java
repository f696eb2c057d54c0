/*
 * Handles the save item of the detail more menu. It reports an analytics event, passes the photo
 * at currentIndex to ImageDownloader.downloadOriginal, then dismisses the menu.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.data.cache.ImageDownloader;
import com.dalrifen.babyshow.model.Photo;

class SaveLocalListener implements View.OnClickListener {
	final PhotoDetailFragment owner;
	SaveLocalListener(PhotoDetailFragment fragment){
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("photoDetails_saveLocal");
		Photo photo = (Photo) owner.photos.get(owner.currentIndex);
		ImageDownloader downloader = new ImageDownloader();
		downloader.downloadOriginal(photo, owner.getActivity());
		owner.moreMenuDialog.dismiss();
	}

}
