/*
 * Menu click handler that reports an analytics event, then asks the fragment to confirm deleting
 * the photo at currentIndex, which PagerPageChangeListener keeps in step with the pager.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.model.Photo;

/* package */ class DeletePhotoMenuClickListener implements View.OnClickListener {
	final PhotoDetailFragment fragment;

	DeletePhotoMenuClickListener(PhotoDetailFragment photoDetailFragment) {
		this.fragment = photoDetailFragment;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("photoDetails_delete");
		
		// delete
		Photo photo = (Photo) fragment.photos.get(fragment.currentIndex);
		// TODO: use context menu
		fragment.showDeleteConfirm(photo);
	}
}
