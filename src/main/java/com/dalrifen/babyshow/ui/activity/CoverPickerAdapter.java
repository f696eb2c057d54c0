/*
 * Grid adapter for CoverPickerFragment that reads the fragment's photos list and hands holder
 * creation and binding back to the fragment. Position 0 is the header type and every other
 * position a photo, and only photo positions are bound. When a photo cell leaves the window, its
 * pending image load is cancelled.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;

/* package */ class CoverPickerAdapter extends RecyclerView.Adapter {
	static final int HEADER = 0;
	static final int PHOTO=1;
	final CoverPickerFragment fragment;

	CoverPickerAdapter(CoverPickerFragment photoFragment) {
		this.fragment = photoFragment;
	}

	@Override
	public int getItemCount() {
		return fragment.photos.size();	// 只管单相册图片
	}
	
	@Override
	public int getItemViewType(int position) {
        // HeaderSpanSizeLookup reads this type, so the header cell also takes all three columns.
        return position == 0 ? HEADER : PHOTO;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		
		switch (viewType) {
		case HEADER:
			holder = fragment.createHeaderHolder(parent);
			break;
		case PHOTO:
			holder = fragment.createPhotoHolder(parent);
			break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
		case PHOTO: {
			CoverPickerViewHolder photoHolder = (CoverPickerViewHolder) holder;
			fragment.bindPhotoHolder(photoHolder, position);
			break;
		}
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder vh) {
		AppLog.logDebug(CoverPickerFragment.TAG, "onViewDetachedFromWindow()"+vh.getAdapterPosition());
		
		super.onViewDetachedFromWindow(vh);
		if (vh.getItemViewType() == PHOTO) {
			CoverPickerViewHolder holder = (CoverPickerViewHolder) vh;
			// Cancels the colorView load so a detached cell does not receive a late image.
			ImageLoaderUtils.cancelDisplay(holder.colorView);
		}
	}
}
