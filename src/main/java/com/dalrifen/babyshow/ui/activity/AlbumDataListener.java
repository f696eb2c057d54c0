/*
 * Passes album change notifications on to the activity's photo fragment, which rebuilds its album
 * view; nothing happens while that fragment is null.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.model.Album;

import java.util.List;

class AlbumDataListener implements AlbumChangeListener {
	
	final PhotoViewActivity activity;

	AlbumDataListener(PhotoViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAlbumChanged(List items, Album currentAlbum) {
		if (activity.photoFragment != null) {
			activity.photoFragment.reloadData();
		}
	}
	
}
