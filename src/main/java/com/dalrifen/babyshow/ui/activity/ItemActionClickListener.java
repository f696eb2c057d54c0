package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.data.bean.MediaItem;

/* package */ class ItemActionClickListener implements View.OnClickListener {
	final PhotoDetailFragment fragment;
	private final MediaItem item;

	ItemActionClickListener(PhotoDetailFragment photoDetailFragment, MediaItem itemTag) {
		this.fragment = photoDetailFragment;
		this.item = itemTag;
	}

	/**
	 * Deletes the comment, keyed by its path, through photoDataSet, then closes the delete menu.
	 */
	@Override
	public void onClick(View v) {
		fragment.photoDataSet.deleteComment(item.getPath(), item);
		fragment.deleteMenuDialog.dismiss();
	}
}
