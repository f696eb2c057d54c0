/*
 * Applies album events to the fragment's album list and schedules a list refresh on the fragment's
 * main handler. Event 2 copies the title, state and new-photo count onto the matching album, event
 * 3 removes the album, and event 1 restarts loader 1. Photo events only set the fragment's
 * needRefresh flag.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.model.Album;

import java.util.Iterator;
import java.util.List;

class AlbumListAlbumListener implements AlbumListener {
	final AlbumListFragment fragment;
	AlbumListAlbumListener(AlbumListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onAlbumUpdated(Album newAlbum, int eventType) {
		boolean needRefresh = true;
		if (eventType == 2) {
			needRefresh = true;
			Iterator<Album> it = fragment.albums.iterator();
			while(it.hasNext()) {
				Album  temp = it.next();
				// Ids are compared with ==. An unchanged match stops the scan and cancels the
				// refresh, while a changed match is updated in place and the scan continues.
				if (temp.getId() == newAlbum.getId()) {
					needRefresh = !(temp.getTitle().equals(newAlbum.getTitle()) &&
							temp.getState() == newAlbum.getState() &&
							temp.getNewPhotoCount() == newAlbum
							.getNewPhotoCount());

					if (!needRefresh) {
						break;
					}

					temp.setTitle(newAlbum.getTitle());
					temp.setState(newAlbum.getState());
					temp.setNewPhotoCount(newAlbum
							.getNewPhotoCount());
				}
			}

		} else if (eventType == 3) {
			// Removal uses List.remove(Object), so it depends on how Album defines equality.
			fragment.albums.remove(newAlbum);
		} else if (eventType == 1) {
			fragment.getLoaderManager().restartLoader(1,
					null, fragment.albumLoaderCallbacks);
		}

		// Every event other than 2 posts a refresh. Type 2 posts one unless the matched album was
		// unchanged, and also posts one when no album matched.
		if (needRefresh) {
			fragment.mainHandler.post(new RefreshRunnable(this));
		}
	}

	@Override
	public void onAlbumPhotosChanged(Album album, int eventType,
			List changedPhotos) {
		fragment.needRefresh = true;
	}

	@Override
	public void onAlbumPhotosLoaded(Album album, int eventType,
			List changedPhotos) {
		fragment.needRefresh = true;
	}
}
