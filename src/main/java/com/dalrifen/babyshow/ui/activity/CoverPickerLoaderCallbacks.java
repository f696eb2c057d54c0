/*
 * Loader callbacks that create a PhotoListLoader for the fragment's album. When loading finishes
 * they copy the list into the fragment's photos, mark it loaded, post a grid refresh and show the
 * content.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.model.Photo;

import java.util.ArrayList;

/* package */ class CoverPickerLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	final CoverPickerFragment photoFragment;

	CoverPickerLoaderCallbacks(CoverPickerFragment photoFragment) {
		this.photoFragment = photoFragment;
	}

	@Override
	public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
		return new PhotoListLoader(photoFragment.getActivity(), photoFragment.album);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		onPhotosLoaded(loader, (ArrayList) data);
	}

	public void onPhotosLoaded(android.support.v4.content.Loader loader, ArrayList photos) {
		// The fragment's list is cleared and refilled instead of replaced, because the adapter
		// reads that same list object.
		photoFragment.photos.clear();  		
		for (Object obj : photos) {
			Photo photo = (Photo) obj;
			photoFragment.photos.add(photo);
		}

		photoFragment.loaded = true;
		photoFragment.scheduleRefresh();	// call adapter.notifyDataSetChanged
		photoFragment.showContent();
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader loader) {
	}
}
