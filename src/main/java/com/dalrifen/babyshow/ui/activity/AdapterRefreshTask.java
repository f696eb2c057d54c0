/*
 * Clears the fragment's pending refresh handle, redraws the whole photo list, then starts sync
 * once photos and members are loaded and no refresh has happened yet.
 */
package com.dalrifen.babyshow.ui.activity;

class AdapterRefreshTask implements Runnable {

	final ShareAlbumFragment gallery;

	AdapterRefreshTask(ShareAlbumFragment g) {
		gallery = g;
	}

	@Override
	public void run() {
		gallery.refreshRunnable = null;

		gallery.recyclerView.getAdapter().notifyDataSetChanged();

		// after loading finished, start sync
		if (gallery.photosLoaded && gallery.membersLoaded
				&& !gallery.dataRefreshed) {
			gallery.startSync();
		}
	}
}
