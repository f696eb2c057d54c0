/*
 * Loads an album's photos on a background thread through a PhotoManagerMediaSet and caches the
 * last result, following the usual AsyncTaskLoader pattern. deliverResult goes through setResults,
 * which stores the new list, passes it on only while the loader is started, and releases the
 * previous list.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.data.PhotoManagerMediaSet;
import com.dalrifen.babyshow.model.Album;

import java.util.ArrayList;

class PhotoLoader extends AsyncTaskLoader {

	private ArrayList results;
	private Album album;
	private PhotoManagerMediaSet mediaSet;
	public PhotoLoader(Context context,Album album) {
		super(context);
		this.album = album;
		mediaSet = new PhotoManagerMediaSet(this.album,1);
	}

	public void setResults(ArrayList data) {
		// After a reset, a late result is released and dropped instead of stored.
		if (isReset() && data != null) {
			releaseData(data);
			return;
		}

		ArrayList oldResults = results;
		results = data;

		if (isStarted()) {
			super.deliverResult(data);
		}

		if (oldResults != null) {
			releaseData(oldResults);
		}
	}

	@Override
	public void deliverResult(Object data) {

		setResults((ArrayList) data);
	}

	protected void releaseData(ArrayList data) {
	}

	@Override
	public Object loadInBackground() {
		return getPhotos();
	}
	
	public ArrayList getPhotos(){
		ArrayList photos = mediaSet.loadPhotos();
		return photos;
	}

	@Override
	protected void onStartLoading() {
		// A cached result is redelivered at once on restart; a fresh load runs only when nothing
		// is cached or the content has changed.
		if (results != null) {

			setResults(results);
		}

		if (takeContentChanged() || results == null) {
			forceLoad();
		}
	}

	@Override
	protected void onReset() {
		onStopLoading();
		if (results != null) {
			releaseData(results);
			results = null;
		}
	}

}
