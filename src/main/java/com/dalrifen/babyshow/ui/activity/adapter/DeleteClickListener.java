/*
 * Click handler for the delete entry of the dialog: removes the given comment from the store,
 * keyed by its path, and then dismisses the dialog.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.data.bean.MediaItem;

class DeleteClickListener implements View.OnClickListener {
	private final MediaItem comment;
	final PhotoPagerAdapter adapter;

	DeleteClickListener(PhotoPagerAdapter adapter,MediaItem comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.photoStore.deleteComment(comment.getPath(), comment);
		adapter.dialog.dismiss();
	}
}
