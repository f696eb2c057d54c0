/*
 * Connects the pull-to-refresh widget's RefreshCallback to ShareAlbumFragment, so each refresh
 * gesture calls the fragment's startSync directly.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.RefreshCallback;

/**
 * Pull-to-refresh starts a sync. Load-more does nothing.
 */
class ShareAlbumRefreshListener implements RefreshCallback {

	final ShareAlbumFragment gallery;

	ShareAlbumRefreshListener(ShareAlbumFragment g){
		gallery = g;
	}

	@Override
	public void onRefresh() {
		gallery.startSync();
	}

	@Override
	public void onLoadMore() {

	}
}
