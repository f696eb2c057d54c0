/*
 * Fills a RecyclerView grid of frame choices from a list of FrameBean entries, one
 * photo_edit_grid_cell per entry. Each cell gets a FrameViewHolder and a FrameClickListener built
 * with this adapter and that holder. Binding sets the name, an asset thumbnail or the shared
 * placeholder, and marks the cell at selectedPosition.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.bean.FrameBean;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;
import com.dalrifen.babyshow.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;

    private List items = new ArrayList<FrameBean>();
    IndexListener listener;
    /**
     * Starts at 0, so the first cell is marked until the value changes.
     */
    int selectedPosition;
    FrameAdapter self;
    private Bitmap placeholder;
    /**
     * Keeps the caller's list itself, not a copy, so getItemCount and binding read that list
     * directly.
     */
    public FrameAdapter(Context context, ArrayList filter, Bitmap placeholder, IndexListener listener){
        this.listener = listener;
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
        View view = LayoutInflater.from(context).inflate(R.layout.photo_edit_grid_cell, null);
        FrameViewHolder holder = new FrameViewHolder(this, view);
        holder.rootView.setOnClickListener(new FrameClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameBean fb = (FrameBean)items.get(position);
        FrameViewHolder stickerHolder = (FrameViewHolder) holder;
        stickerHolder.nameText.setText(fb.getName());
        // An entry with no path shows the placeholder bitmap; otherwise its thumbnail is loaded
        // from the app's assets.
        if (fb.getPath() != null) {
            ImageLoaderUtils.displayImage("assets://" + fb.getThumbPath(), stickerHolder.thumbnail);
        } else {
            stickerHolder.thumbnail.setImageBitmap(placeholder);
        }
        // Every bind sets the mark, so a recycled cell never keeps an earlier cell's mark.
        if (position == selectedPosition) {
            stickerHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            stickerHolder.selectedMark.setVisibility(View.INVISIBLE);
        }
    }

}
