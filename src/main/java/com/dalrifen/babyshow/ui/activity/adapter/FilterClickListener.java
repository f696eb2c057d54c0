package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener{
    private final FilterViewHolder holder;
    final FilterAdapter adapter;

    FilterClickListener(FilterAdapter adapter, FilterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // selectedPosition is passed to notifyItemChanged both before and after it changes, so the
        // old and the new index are both handed over.
        adapter.selfAdapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getPosition();
        adapter.selfAdapter.notifyItemChanged(adapter.selectedPosition);

        // A null listener is allowed; the selection still updates.
        if (adapter.listener != null) {
            adapter.listener.onIndexChanged(holder.getPosition());
        }
    }
}
