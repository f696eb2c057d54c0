package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.cache.DataListener;

/**
 * Turns the header's loading animation on while the album's photos load, and ends a pull to
 * refresh when they are in.
 */
class AlbumDinamicCallback implements DataListener {

	final AlbumDinamicActivity activity;

	AlbumDinamicCallback(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.recyclerView.setLoadingVisible(true);
	}

	@Override
	public void onLoadComplete() {
		activity.recyclerView.finishRefresh();
	}
}
