package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener{
    private final BackgroundViewHolder holder;
    final BackgroundAdapter adapter;

    BackgroundClickListener(BackgroundAdapter adapter, BackgroundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // notifyItemChanged receives selectedPosition both before and after the change, so the old
        // and the new index are both handed over.
        adapter.self.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getPosition();
        adapter.self.notifyItemChanged(adapter.selectedPosition);

        if (adapter.listener != null) {
            adapter.listener.onIndexChanged(holder.getPosition());
        }
    }
}
