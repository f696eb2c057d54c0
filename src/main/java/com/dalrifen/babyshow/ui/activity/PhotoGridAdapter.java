/*
 * RecyclerView adapter for AlbumPhotoFragment's grid. It reads the fragment's photos list and
 * hands holder creation and binding back to the fragment. Position 0 has view type 0 and gets the
 * text header; every other position has type 1 and gets a photo cell bound from photos at that
 * same position.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalrifen.babyshow.util.AppLog;

class PhotoGridAdapter extends RecyclerView.Adapter {
	final AlbumPhotoFragment owner;
	PhotoGridAdapter(AlbumPhotoFragment fragment) {
		owner = fragment;
	}

	@Override
	public int getItemCount() {
		return owner.photos.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with PhotoSpanSizeLookup, which gives type 0 all three columns.
		return  (position == 0)? 0 : 1 ;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case 0:
			holder = owner.createTextHolder(parent);
			break;
		case 1:
			holder = owner.createPhotoHolder(parent);
			break;
		}

		return holder;

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
			int position) {
		// Header holders need no binding, so only type 1 is bound.
		switch (getItemViewType(position)) {
		case 1:
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			owner.bindPhotoHolder(holder, position);
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
		AppLog.logDebug(AlbumPhotoFragment.TAG, "onViewDetachedFromWindow()" + viewHolder.getPosition());
		super.onViewDetachedFromWindow(viewHolder);
		if (viewHolder.getItemViewType() == 1) {
			PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
			
		}
	}
}
