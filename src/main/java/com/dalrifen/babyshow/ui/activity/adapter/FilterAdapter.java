/*
 * Shows image filters as cells, each with the filter's name and a preview made by running that
 * filter over a shrunken copy of the source bitmap, and marks the selected cell.
 * FilterClickListener, attached to each cell's root view, changes selectedPosition through the
 * package-visible fields and rebinds the old and new rows.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.ImageFilter.BitmapFilter;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.bean.FilterBean;
import com.dalrifen.babyshow.ui.widget.photoeditview.IndexListener;
import com.dalrifen.babyshow.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;

    Bitmap sourceBitmap;
    private List filters = new ArrayList<FilterBean>();
    IndexListener listener;
    /**
     * Starts at 0, so the first filter shows as selected before any tap.
     */
    int selectedPosition;

    FilterAdapter selfAdapter;

    public FilterAdapter(Context context, ArrayList filter, Bitmap s, IndexListener listener){
        // Scaled once here with 120, and every preview is filtered from this single copy.
        sourceBitmap =  BitmapUtils.scaleBitmap(s, 120);

        this.listener = listener;
        // Keeps the caller's list reference rather than a copy.
        filters = filter;
        this.context = context;
        selfAdapter = this;

    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_edit_grid_cell, null);
        FilterViewHolder holder = new FilterViewHolder(this, view);
        holder.rootView.setOnClickListener(new FilterClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FilterViewHolder filterHolder = (FilterViewHolder) holder;
        // The filter is run again on every bind; no preview is cached.
        filterHolder.thumbnail.setImageBitmap(BitmapFilter.applyFilter(sourceBitmap, ((FilterBean)filters.get(position)).getFilterId()));
        filterHolder.nameText.setText(((FilterBean)filters.get(position)).getName());
        // Both branches set the mark, since a recycled cell may still show it from another
        // position; INVISIBLE keeps its layout space.
        if (position == selectedPosition) {
            filterHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            filterHolder.selectedMark.setVisibility(View.INVISIBLE);
        }
    }


}
