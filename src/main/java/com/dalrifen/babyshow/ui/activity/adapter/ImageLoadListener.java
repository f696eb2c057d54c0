/*
 * Receives the result of loading a photo's sample image and shows it in place of the thumbnail,
 * showing the page's progress bar when loading starts.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

class ImageLoadListener implements ImageLoadingListener {

	private final EditViewHolder holder;
	final PhotoPagerAdapter adapter;
	ImageLoadListener(PhotoPagerAdapter adapter, EditViewHolder holder, ImageView view) {
		this.adapter = adapter;
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		this.holder.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// loadPhotoImage already passed this view to displayImage for the thumbnail, so that
		// display is cancelled first and the sample bitmap is then set directly.
		ImageLoaderUtils.cancelDisplay(this.view);
		this.view.setImageBitmap(bitmap);
		this.holder.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
	}

	private final ImageView view;
}
