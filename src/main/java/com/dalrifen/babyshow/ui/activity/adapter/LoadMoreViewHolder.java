/*
 * Wraps the load-more row's view; it caches no child views because that row only reacts to taps.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LoadMoreViewHolder extends RecyclerView.ViewHolder{
    final NotificationAdapter adapter;

    LoadMoreViewHolder(NotificationAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }
}
