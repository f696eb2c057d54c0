package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.model.Album;

import java.util.List;

/**
 * Keeps the feed's album in step with changes made on other screens: a new title or cover (2)
 * redraws the header, and a removal (3) closes the feed on resume.
 */
class DinamicAlbumListener implements AlbumListener {

	final AlbumDinamicActivity activity;

	DinamicAlbumListener(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAlbumUpdated(Album album, int eventType) {
		if (activity.album.getId() != album.getId())
			return;
		if (eventType == 2) {
			activity.album.setTitle(album.getTitle());
			activity.album.setCoverUrl(album.getCoverUrl());
			activity.refreshHeader();
		} else if (eventType == 3) {
			activity.album.setState(album.getState());
		}
	}

	@Override
	public void onAlbumPhotosChanged(Album album, int eventType, List changedPhotos) {
	}

	@Override
	public void onAlbumPhotosLoaded(Album album, int eventType, List changedPhotos) {
	}
}
