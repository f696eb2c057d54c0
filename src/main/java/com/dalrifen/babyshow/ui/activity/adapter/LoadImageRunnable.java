/*
 * Deferred image load for a page that is not the current one: bindPhotoView posts it 50 ms later,
 * and run just forwards to adapter.loadPhotoImage.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.widget.ImageView;

import com.dalrifen.babyshow.model.Photo;

class LoadImageRunnable implements Runnable {
	final PhotoPagerAdapter adapter;
	LoadImageRunnable(PhotoPagerAdapter adapter, EditViewHolder holder, ImageView view, Photo photo) {
		this.adapter = adapter;
		this.holder = holder;
		this.view = view;
		this.photo = photo;
	}

	@Override
	public void run() {
		adapter.loadPhotoImage(holder, view, photo, false);
	}

	private final EditViewHolder holder;
	private final ImageView view;
	private final Photo photo;
}
