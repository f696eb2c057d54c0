/*
 * Click handler on each comment row built by bindPhotoDetails; it compares the signed-in account's
 * remote id with comment.getName() and, on a match, passes the comment to showDeleteDialog.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;

class OwnCommentClickListener implements View.OnClickListener {
	private final MediaItem comment;
	final PhotoPagerAdapter adapter;
	OwnCommentClickListener(PhotoPagerAdapter adapter, MediaItem comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	@Override
	public void onClick(View v) {
		User user = AccountUtils.getCurrentUser(adapter.context);
		// Only the author of a comment may delete it
		if (user.getRemoteId().equals(comment.getName())) {
			adapter.showDeleteDialog(comment);
		}
	}
}
