package com.dalrifen.babyshow.ui.activity;

import android.content.Context;

import com.dalrifen.babyshow.data.PhotoManagerMediaSet;
import com.dalrifen.babyshow.model.Album;

import java.util.ArrayList;

/* package */ class PhotoListLoader extends android.support.v4.content.AsyncTaskLoader {
	private ArrayList photos;
	private Album album;
	private PhotoManagerMediaSet mediaSet;

	public PhotoListLoader(Context context, Album album) {
		super(context);
		
		this.album = album;
		// The media set is built once, for this album with 0.
		this.mediaSet = new PhotoManagerMediaSet(this.album, 0);
	}
	
	/**
	 * Loads the photos of the album; runs in a background thread.
	 */
	@Override public Object loadInBackground() {
		return loadPhotos();
	}
	
	public ArrayList loadPhotos() {
		return mediaSet.getPhotos();
	}
	
	@Override public void deliverResult(Object data) {
		deliverPhotos((ArrayList) data);
	}
	
	/**
	 * Handles a request to start the Loader.
	 */
	@Override
	protected void onStartLoading() {
		// A cached list is delivered at once. A new load starts when nothing is cached or when
		// takeContentChanged() is true.
		if (photos != null) {
			// If we currently have a result available, deliver it
			// immediately.
			deliverPhotos(photos);
		}

		if (takeContentChanged() || photos == null) {
			// start a load
			forceLoad();
		}
	}
	
	/**
	 * Called when there is new data to deliver to the client.
	 */
	public void deliverPhotos(ArrayList photos) {
		if (isReset() && photos != null) {
			releasePhotos(photos);
			return;
		}

		// The previous list is kept until the new one is stored and delivered, and is released
		// afterwards.
		ArrayList oldPhotos = this.photos;
		this.photos = photos;

		if (isStarted()) {
			super.deliverResult(photos);
		}

		// the old result is no longer in use
		if (oldPhotos != null) {
			releasePhotos(oldPhotos);
		}
	}

	/**
	 * Handles a request to completely reset the Loader.
	 */
	@Override
	protected void onReset() {
		// After onStopLoading(), the cached list is released and set to null, so the next start in
		// onStartLoading() loads again.
		onStopLoading();

		if (photos != null) {
			releasePhotos(photos);
			photos = null;
		}
	}

	/**
	 * Helper function to take care of releasing resources associated
	 * with an actively loaded data set.
	 */
	protected void releasePhotos(ArrayList photos) {
	}
}
