package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final PhotoManagerActivity activity;

    SelectAllClickListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Selects all when nothing or only part is selected. Otherwise it calls refreshPhotos with false.
     */
    @Override
    public void onClick(View v) {
        if (activity.selectedPhotos.size() == 0 || (activity.selectedPhotos.size() < activity.selectedCount)) {
            activity.albumFragment.refreshPhotos(true);
        } else {
            activity.albumFragment.refreshPhotos(false);
        }
    }
}
