/*
 * Toggles one grid cell. It builds the same Bundle shape that bindPhotoHolder uses and reports the
 * click with photos.size() - 1, the photo count without the header entry. Then it redraws the
 * check mark from the callback's updated state.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.widget.AnimatedClickListener;

class PhotoSelectClickListener extends AnimatedClickListener {
	final AlbumPhotoFragment owner;
	private final PhotoViewHolder holder;
	private final Photo photo;
	PhotoSelectClickListener(AlbumPhotoFragment fragment, Photo photo, PhotoViewHolder holder){
		owner = fragment;
		this.photo = photo;
		this.holder = holder;
	}

	@Override
	public void onClickAnimated(View v) {
		Bundle itemData = new Bundle();
		itemData.putParcelable("data_uriimage",photo);
		owner.callback.onPhotoClicked(itemData, owner.photos.size() - 1);
		owner.setCheckedBackground(itemData,holder.imageView);
	}


}
