/*
 * Loads the current user's local albums on a background thread for the album list. Albums in state
 * 2 are moved out of the returned list into the static AlbumListFragment.albumList, and the member
 * cache is loaded before the result is returned.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class AlbumListLoader extends AsyncTaskLoader<List<Album>> {

	public AlbumListLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();

		// Reloads every time loading starts instead of reusing a previous result.
		forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	public List<Album> loadInBackground() {
		return loadAlbums();
	}

	public List<Album> loadAlbums() {
		AppLog.logDebug(AlbumListFragment.TAG, "mAlbumLoader.loadInBackground()");
		List<Album> albums = AlbumRepository.getAlbumService().listLocalAlbums(AlbumListFragment.currentUser);
		// albumList is replaced on every load, even when no albums come back.
		AlbumListFragment.albumList = new ArrayList<Album>();
		if (albums != null && albums.size() > 0) {
			// Walking backwards lets remove(i) take items without shifting indices still to visit.
			// For example, [A(2), B(0), C(2)] leaves [B] returned and albumList [C, A].
			for (int i = albums.size() - 1; i >= 0; i--) {
				if (2
						== albums.get(i).getState()) {
					AlbumListFragment.albumList.add(albums.remove(i));
				}
			}
		}

		MemberCache.getInstance().loadMembers();
		return albums;
	}
}
