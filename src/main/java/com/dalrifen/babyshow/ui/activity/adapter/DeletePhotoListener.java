/*
 * Click handler for the delete entry of the more-options dialog: it stores the row's index in the
 * static pendingDeletePosition, which DeletePhotoHandler reads once deletion finishes, then asks
 * for confirmation.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.analytics.UmengReporter;

class DeletePhotoListener implements View.OnClickListener {
	final TimelineAdapter host;
	private final int position;
	private final Photo photo;

	DeletePhotoListener(TimelineAdapter host, int position, Photo photo) {
		this.host = host;
		this.position = position;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("index_clickMore_delete");
		host.pendingDeletePosition = position;
		host.showDeleteDialog(photo);
	}
}
