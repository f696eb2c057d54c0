/*
 * Deferred runnable that loads one photo into a pager page through the adapter without preview;
 * bindPhoto posts it for pages other than the current one.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.model.Photo;

class PhotoLoadTask implements Runnable {
    private final Photo photo;
    private final PhotoPageHolder holder;
    final PhotoPagerAdapter adapter;

    PhotoLoadTask(PhotoPagerAdapter adapter, PhotoPageHolder holder, Photo photo) {
        this.adapter = adapter;
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public void run() {
        adapter.loadPhoto(holder, photo, false);
    }
}
