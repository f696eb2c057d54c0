/*
 * Click handler on a comment row that opens the fragment's delete menu only when the comment's
 * name equals the current user's remote id, so taps on other comments do nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.data.bean.MediaItem;
import com.dalrifen.babyshow.util.AccountUtils;

/* package */ class CommentDeleteClickListener implements View.OnClickListener {
	final ActivityItemUpdater updater;
	private final MediaItem comment;

	CommentDeleteClickListener(ActivityItemUpdater activityItemUpdater, MediaItem commentItem) {
		this.updater = activityItemUpdater;
		this.comment = commentItem;
	}

	@Override
	public void onClick(View v) {
		// Note: can only delete your own comment.
		String id = AccountUtils.getCurrentUser(updater.fragment.getActivity()).getRemoteId();
		if (id.equals(comment.getName())) {
			updater.fragment.showDeleteMenu(comment);
		}
	}
}
