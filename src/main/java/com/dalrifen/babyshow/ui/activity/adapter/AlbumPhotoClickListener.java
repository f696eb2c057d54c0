/*
 * Opens PhotoViewActivity when a photo in an album feed is tapped, passing the tapped image index,
 * the photos of one photo group and the album in a Bundle.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.AlbumDataManagerFactory;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.ui.activity.PhotoViewActivity;

public class AlbumPhotoClickListener implements View.OnClickListener
{

	final PhotoFeedAdapter adapter;
	int index;
	Album album;
	int position;
	
	/**
	 * docDex is stored as position and selects the photo group; imageIndex is stored as index and
	 * is sent as the index hint.
	 */
	public AlbumPhotoClickListener(PhotoFeedAdapter ad, int docDex, int imageIndex, Album album) {
		this.adapter = ad;
		this.index = imageIndex;
		this.album = album;
		this.position = docDex;
	}
	
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
		Bundle bundle = new Bundle();
		
		bundle.putInt("index-hint", index);
		
		// The list comes from the cached manager for the adapter's album, not from the album
		// field, and position must be a valid index into its getPhotoGroups().
		bundle.putParcelableArrayList("photo_list",((PhotoGroup)AlbumDataManagerFactory.getInstance().getManager(adapter.album).getPhotoGroups().get(position)).getPhotos());
		bundle.putParcelable("album_obj", album);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		
	}
}
