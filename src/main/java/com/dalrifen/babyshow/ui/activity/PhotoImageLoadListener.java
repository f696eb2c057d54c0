/*
 * Finishes the second stage of a page's photo load. When the sample image starts loading, the
 * adapter shows the page's spinner. When it completes, any pending display on the view is
 * cancelled, the bitmap is set directly and the spinner is hidden. Cancelled and failed loads do
 * nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import uk.co.senab.photoview.PhotoView;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

class PhotoImageLoadListener implements ImageLoadingListener {
    private final PhotoView photoView;
    private final PhotoPageHolder holder;
    final PhotoPagerAdapter adapter;

    PhotoImageLoadListener(PhotoPagerAdapter adapter, PhotoPageHolder holder, PhotoView photoView) {
        this.adapter = adapter;
        this.holder = holder;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Cancelling first keeps the earlier thumbnail display from overwriting the bitmap set
        // next.
        ImageLoaderUtils.cancelDisplay(photoView);
        photoView.setImageBitmap(bitmap);
        if (holder.loadingView != null) {
            // INVISIBLE keeps the spinner in the layout so showLoadingView can show it again.
            holder.loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String s, View view) {
        adapter.showLoadingView(holder);
    }
}
