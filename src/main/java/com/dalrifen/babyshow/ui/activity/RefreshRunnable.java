/*
 * Posted by AlbumListAlbumListener so the fragment's batchNotifyDataSetChanged runs on the main
 * handler's thread.
 */
package com.dalrifen.babyshow.ui.activity;

class RefreshRunnable implements Runnable {
	final AlbumListAlbumListener albumListener;
	RefreshRunnable(AlbumListAlbumListener pAlbumListener) {
		albumListener = pAlbumListener;
	}
	@Override
	public void run() {
		albumListener.fragment.batchNotifyDataSetChanged();
	}
}
