/*
 * Click handler on a page's arrow button: opens or closes the comment panel, then makes the
 * comment field focusable and gives it focus.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class CommentFocusClickListener implements View.OnClickListener {
	private final EditViewHolder holder;
	final PhotoPagerAdapter adapter;
	CommentFocusClickListener(PhotoPagerAdapter adapter, EditViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		adapter.toggleComments(holder);
		holder.descriptionEdit.setFocusable(true);
		holder.descriptionEdit.requestFocus();
	}
}
