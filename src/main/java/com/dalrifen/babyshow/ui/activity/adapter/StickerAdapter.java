/*
 * Shows stickers as cells loaded from app assets and marks the selected cell with its own
 * background. StickerClickListener calls notifyItemChanged through self on the old and the new
 * selectedPosition, so both cells rebind with the right background, and passes the new index to
 * the IndexListener.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.bean.StickerItem;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;

    private List items = new ArrayList<StickerItem>();
    IndexListener listener;
    /**
     * Defaults to 0, so the first sticker starts out selected.
     */
    int selectedPosition;
    StickerAdapter self;
    private Bitmap placeholder;
    public StickerAdapter(Context context, ArrayList filter, Bitmap placeholder, IndexListener listener){
        this.listener = listener;
        // Keeps the caller's list by reference; each element must be a StickerItem for the cast in
        // onBindViewHolder.
        items = filter;
        this.context = context;
        this.self = this;
        this.placeholder = placeholder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_edit_background_cell, null);
        StickerViewHolder holder = new StickerViewHolder(this, view);
        holder.rootView.setOnClickListener(new StickerClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerItem fb = (StickerItem)items.get(position);
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        String path = fb.getPath();

        if (path != null) {
            ImageLoaderUtils.cancelDisplay(stickerHolder.thumbnail);
            ImageLoaderUtils.displayImage("assets://" + fb.getLabel(), stickerHolder.thumbnail);
        }
        // Both branches set a background, since a recycled cell may still carry the selected frame
        // from another position.
        if (position == selectedPosition) {
            stickerHolder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_frame_bg));
        } else {
            stickerHolder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.index_tag_bg));
        }
    }
}
