package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.ui.widget.refreshRecyclerView.RefreshCallback;

/**
 * Pull to refresh reloads the album's photos; AlbumDinamicCallback ends the refresh. Load-more
 * does nothing.
 */
class RefreshLoadListener implements RefreshCallback {

	final AlbumDinamicActivity activity;

	RefreshLoadListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.albumSession.load(activity);
	}

	@Override
	public void onLoadMore() {
	}
}
