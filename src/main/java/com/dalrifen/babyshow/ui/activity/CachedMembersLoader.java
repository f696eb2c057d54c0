/*
 * Loader that reads the album's cached member list on a background thread, after making sure the
 * member cache is loaded. Each start forces a fresh load. The result is kept in a field and passed
 * on only while the loader is started, and a reset stops loading and drops it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.data.cache.MemberCache;
import com.dalrifen.babyshow.model.Album;

import java.util.List;

public class CachedMembersLoader extends AsyncTaskLoader<List> {

	private Album album;

	public CachedMembersLoader(Context context, Album a) {
		super(context);

		album = a;
	}

	public void deliverPhotos(List items) {
		this.photos = items;
		if (isStarted())
			super.deliverResult(items);
	}

	@Override
	public void deliverResult(List data) {
		deliverPhotos(data);
	}

	@Override
	public List loadInBackground() {
		return loadPhotos();
	}

	public List loadPhotos() {
		MemberCache.getInstance().ensureLoaded();
		return AlbumRepository.getMemberService().listCachedMembers(album);
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();

		if (photos != null) {
			photos = null;
		}
	}

	private List photos;
}
