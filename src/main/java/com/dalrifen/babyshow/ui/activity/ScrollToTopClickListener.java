package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * A double tap on the toolbar scrolls the feed back to the top.
 */
class ScrollToTopClickListener implements View.OnClickListener {

	final AlbumDinamicActivity activity;

	ScrollToTopClickListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetScroll();
	}
}
