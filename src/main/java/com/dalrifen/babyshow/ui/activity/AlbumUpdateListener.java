/*
 * Keeps the fragment's album in step with events for the album with the same id: change mode 2
 * copies the title, mode 3 copies the state, and any other mode changes nothing. A photos-loaded
 * event for that album marks the fragment for reload, and photo-change events are ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.model.Album;

import java.util.List;

class AlbumUpdateListener implements AlbumListener {
	
	final ShareAlbumFragment gallery;

	AlbumUpdateListener(ShareAlbumFragment g){
		gallery = g;
	}

	@Override
	public void onAlbumUpdated(Album album, int changeMode) {
		if (gallery.album.getId() == album.getId()) {
			if (changeMode == 2){
				gallery.album.setTitle(album.getTitle());
			}else if (changeMode == 3) {
				gallery.album.setState(album.getState());
			}

		}
	}

	@Override
	public void onAlbumPhotosChanged(Album album, int changeMode,
			List photos) {
		// ignore
	}

	@Override
	public void onAlbumPhotosLoaded(Album album, int changeMode,
			List photos) {
		if (gallery.album.getId() == album.getId()) {
			gallery.needsReload = true;
		}
	}

}
