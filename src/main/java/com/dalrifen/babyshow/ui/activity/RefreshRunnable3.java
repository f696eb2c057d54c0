package com.dalrifen.babyshow.ui.activity;

/* package */ class RefreshRunnable3 implements Runnable{
    final AlbumPhotoFragment2 fragment;

    RefreshRunnable3(AlbumPhotoFragment2 photoFragment) {
        this.fragment = photoFragment;
    }

    @Override
    public void run() {
        // Cleared before the refresh, so a scheduleRefresh during it can post again.
        fragment.pendingRefresh =null;
        fragment.adapter.notifyDataSetChanged();
    }
}
