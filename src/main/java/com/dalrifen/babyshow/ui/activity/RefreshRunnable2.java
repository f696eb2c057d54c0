package com.dalrifen.babyshow.ui.activity;

class RefreshRunnable2 implements Runnable {
	final AlbumPhotoFragment owner;
	RefreshRunnable2(AlbumPhotoFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		// Cleared before notifying, so a scheduleRefresh call can post a new task.
		owner.refreshTask = null;

		owner.adapter.notifyDataSetChanged();

	}
}
