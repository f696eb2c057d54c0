package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.model.Album;

import java.util.List;

/**
 * Shows the album's freshly loaded photo groups in the feed and redraws the header, whose member
 * avatars come from the member cache the load fills.
 */
class AlbumDataCallback implements AlbumChangeListener {

	final AlbumDinamicActivity activity;

	AlbumDataCallback(AlbumDinamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAlbumChanged(List items, Album album) {
		activity.items = activity.albumSession.getPhotoGroups();
		activity.photoAdapter.setItems(activity.items);
		activity.recyclerView.getAdapter().notifyDataSetChanged();
		activity.refreshHeader();
	}
}
