/*
 * When the load-more row is tapped, switches the notification list from headers plus that row to
 * every notification.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;

    LoadMoreClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // show all notifications instead of the load-more row
        adapter.endReached = true;
        adapter.notifyItemRemoved(adapter.headerCount);

        // For example, 5 notifications with 2 headers remove the row at index 2 and then insert 3
        // rows there.
        int size = adapter.notifications.size() - adapter.headerCount;
        adapter.notifyItemRangeInserted(adapter.headerCount, size);
    }
}
