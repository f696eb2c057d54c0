package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.data.cache.PhotoGroupManager;

/**
 * Removes the row at the position captured when it was bound, then updates the badge count.
 */
class RemoveItemListener implements View.OnClickListener {
	final TimelineAdapter host;
	private final int position;

	RemoveItemListener(TimelineAdapter host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		host.items.remove(position);
		host.recyclerView.getAdapter().notifyItemRemoved((position + 1));
		PhotoGroupManager.getInstance(host.context).setBadgeCount(5);
	}
}
