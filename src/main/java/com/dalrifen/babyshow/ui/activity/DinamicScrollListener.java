package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Adds up the feed's scroll offset, back to 0 at the very top, and fades the toolbar by it.
 */
class DinamicScrollListener extends RecyclerView.OnScrollListener {

	final AlbumDinamicActivity activity;

	DinamicScrollListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (!activity.canScrollUp(recyclerView))
			activity.totalDy = 0;
		else
			activity.totalDy = activity.totalDy + dy;
		activity.scrollY = activity.totalDy;
		activity.updateTitleBar(activity.scrollY);
	}
}
