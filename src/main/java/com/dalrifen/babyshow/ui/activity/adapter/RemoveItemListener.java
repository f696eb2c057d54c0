/*
 * Dismisses an upload-error row from the timeline, then stores a badge count of 5 in
 * PhotoGroupManager.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.data.cache.PhotoGroupManager;

/**
 * Removes the row at the clicked view's current adapter position, then updates the badge count.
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
		View itemView = host.recyclerView.findContainingItemView(v);
		if (itemView == null) {
			return;
		}
		int adapterPosition = host.recyclerView.getChildAdapterPosition(itemView);
		// RecyclerView positions run one ahead of indexes in items, so position 0 has no entry and
		// is ignored; position 4 removes items[3] and notifies position 4.
		if (adapterPosition < 1) {
			return;
		}
		host.items.remove(adapterPosition - 1);
		host.recyclerView.getAdapter().notifyItemRemoved(adapterPosition);
		PhotoGroupManager.getInstance(host.context).setBadgeCount(5);
	}
}
