/*
 * Opens the photo viewer for the tapped photo. It gathers the photos of every group of the
 * fragment's album into one list, sorts it newest first, and passes the album, the list and a
 * start index. The viewer is then started for result with request code 32896.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.widget.AnimatedClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PhotoListClickListener extends AnimatedClickListener {

	final PhotoListAdapter adapter;

	// 图片
	private final Photo photo;

	PhotoListClickListener(PhotoListAdapter a, Photo p) {
		adapter = a;
		photo = p;
	}

	@Override
	public void onClickAnimated(View v) {
		// 此相片在组种的位置
		int photoGroupIndex = photo.getImageSetIndex();

		Intent intent = new Intent(adapter.gallery.getActivity(),
				PhotoViewActivity.class);
		Bundle args = new Bundle();
		args.putParcelable("album_obj",
				adapter.gallery.album);

		final List<PhotoGroup> photoGroups = AlbumDataManagerFactory.getInstance()
				.getManager(adapter.gallery.album).getPhotoGroups();

		ArrayList<Photo> photoList = new ArrayList<Photo>();
		for (PhotoGroup group : photoGroups) {
			photoList.addAll(group.getPhotos());
		}
		Collections.sort(photoList, new PhotoDateComparator(this));
		// The index is the photo's position in the flattened, sorted list.
		int photoListIndex = photoList.indexOf(photo);
		// When the photo is not in the list, indexOf gives -1 and the photo's own index within its
		// image set is used instead.
		args.putInt("index-hint", photoListIndex >= 0 ? photoListIndex : photoGroupIndex);
		args.putParcelableArrayList("photo_list",
				photoList);
		intent.putExtras(args);

		adapter.gallery.startActivityForResult(intent,
				32896);
	}
}
