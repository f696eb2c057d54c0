package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class FrameClickListener implements View.OnClickListener{
    private final FrameViewHolder holder;
    final FrameAdapter adapter;

    FrameClickListener(FrameAdapter adapter, FrameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // notifyItemChanged gets the selected position both before and after the update, so the old
        // and the new index are both passed.
        adapter.self.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getPosition();
        adapter.self.notifyItemChanged(adapter.selectedPosition);

        // A null listener is allowed; the selection still changes.
        if (adapter.listener != null) {
            adapter.listener.onIndexChanged(holder.getPosition());
        }
    }
}
