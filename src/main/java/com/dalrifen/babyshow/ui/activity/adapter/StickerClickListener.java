package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class StickerClickListener implements View.OnClickListener{
    private final StickerViewHolder holder;
    final StickerAdapter adapter;

    StickerClickListener(StickerAdapter adapter, StickerViewHolder holder) {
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
