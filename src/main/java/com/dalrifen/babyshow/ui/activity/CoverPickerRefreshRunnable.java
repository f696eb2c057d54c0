/*
 * Posted refresh that clears the fragment's pending marker first, so a later scheduleRefresh can
 * post again, then reloads the whole grid.
 */
package com.dalrifen.babyshow.ui.activity;

/* package */ class CoverPickerRefreshRunnable implements Runnable{
    final CoverPickerFragment fragment;

    CoverPickerRefreshRunnable(CoverPickerFragment photoFragment) {
        this.fragment = photoFragment;
    }

    @Override
    public void run() {
        fragment.pendingRefresh =null;
        fragment.adapter.notifyDataSetChanged();
    }
}
