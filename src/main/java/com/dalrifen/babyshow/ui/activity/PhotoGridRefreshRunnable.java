/*
 * Posted by scheduleRefresh. It clears the pending marker first so later calls can post again,
 * then redraws the whole grid.
 */
package com.dalrifen.babyshow.ui.activity;

class PhotoGridRefreshRunnable implements Runnable {
	final AlbumPhotoFragment owner;
	PhotoGridRefreshRunnable(AlbumPhotoFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.refreshTask = null;

		owner.adapter.notifyDataSetChanged();

	}
}
