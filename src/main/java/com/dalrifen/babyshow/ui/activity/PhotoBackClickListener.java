package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;

    PhotoBackClickListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Tapping a photo acts as back and leaves the viewer.
     */
    @Override
    public void onClick(View view) {
        adapter.activity.onBackPressed();
    }
}
