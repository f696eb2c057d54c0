/*
 * Builds, on a background thread, a map from album local id to the photos the photo service
 * returns for the current user; album tiles use it for their slideshows. It reloads on every
 * start, and results are delivered only while the loader is started.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.data.info.AlbumRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumPhotosLoader extends AsyncTaskLoader<HashMap<Long, ArrayList<Photo>>> {

	public AlbumPhotosLoader(Context context, User user) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	public void deliverResult(HashMap<Long, ArrayList<Photo>> result) {
		deliverPhotoMap(result);
	}

	public void deliverPhotoMap(HashMap<Long, ArrayList<Photo>> photoMap) {
		// A result that arrives while the loader is stopped is dropped, not kept for the next
		// start.
		if (isStarted()) {
			super.deliverResult(photoMap);
		}
	}

	@Override
	public HashMap<Long, ArrayList<Photo>> loadInBackground() {
		return loadPhotoMap();

	}

	public HashMap<Long, ArrayList<Photo>> loadPhotoMap() {
		HashMap<Long, ArrayList<Photo>> photoMap = 
				new HashMap<Long, ArrayList<Photo>>();
		List<Photo> photos = AlbumRepository.getPhotoService()
				.listPhotosByPage(AlbumListFragment.currentUser, 3);
		if (photos != null && photos.size() > 0) {
			for (Photo photo : photos) {
				// Photos are grouped in service order. For example, p1(a1), p2(a2), p3(a1) gives
				// {a1: [p1, p3], a2: [p2]}.
				ArrayList<Photo> photoList = photoMap
						.get(photo.getAlbumLocalId());
				if (photoList == null) {
					photoList = new ArrayList<Photo>();
				}
				photoList.add(photo);
				photoMap.put(photo.getAlbumLocalId(), 
						photoList);
			}
			// A null or empty service result gives an empty map, never null.
			return photoMap;
		} else {
			return photoMap;
		}

	}
}
