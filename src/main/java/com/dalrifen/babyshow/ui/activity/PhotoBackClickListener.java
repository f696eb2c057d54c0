/*
 * Tap listener for each page's PhotoView that treats a single tap anywhere on the image as Back on
 * the owning PhotoActivity.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoBackClickListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoPagerAdapter adapter;

    PhotoBackClickListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.onBackPressed();
    }
}
