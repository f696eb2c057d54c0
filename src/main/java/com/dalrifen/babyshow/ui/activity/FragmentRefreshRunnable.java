/*
 * Refreshes the upload-status row when run, and does nothing while the fragment has no adapter.
 */
package com.dalrifen.babyshow.ui.activity;

class FragmentRefreshRunnable implements Runnable {
	final AlbumListFragment fragment;
	FragmentRefreshRunnable(AlbumListFragment pFragment) {
		fragment = pFragment;
	}
	@Override
	public void run() {
		if (fragment.albumAdapter != null) {
			fragment.albumAdapter.updateUploadStatus();
		}
	}
}
