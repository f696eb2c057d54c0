/*
 * Connects loader id 1 to AlbumPhotoFragment. It creates a PhotoLoader for the fragment's album
 * and, when that finishes, copies the result into the fragment's photos, marks the data loaded,
 * schedules an adapter refresh and shows the content.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dalrifen.babyshow.model.Photo;

import java.util.ArrayList;

class PhotoGridLoaderCallbacks implements
		LoaderManager.LoaderCallbacks {
	final AlbumPhotoFragment owner;
	PhotoGridLoaderCallbacks(AlbumPhotoFragment fragment) {
		owner = fragment;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {

		return new PhotoLoader(owner.getActivity(), owner.album);
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		deliverPhotos(loader, (ArrayList<Photo>) data);
	}

	public void deliverPhotos(Loader loader,
			ArrayList<Photo> result) {

		// Cleared and refilled in place, since the adapter reads this same list object.
		owner.photos.clear();
		for (Photo pm : result) {
			owner.photos.add(pm);
		}
		owner.dataLoaded = true;
		owner.scheduleRefresh();
		owner.showContent();

	}
}
