/*
 * Callback contract for album events sent by AlbumEventDispatcher: one call for album changes and
 * two for photo changes, each with an integer event type.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.model.Album;

import java.util.List;

/**
 * AlbumListAlbumListener handles onAlbumUpdated event types 1, 2 and 3 differently.
 */
public interface AlbumListener {
	public void onAlbumUpdated(Album album, int eventType);

	public void onAlbumPhotosChanged(Album album, int eventType,
			List changedPhotos);

	public void onAlbumPhotosLoaded(Album album, int eventType,
			List changedPhotos);

}
