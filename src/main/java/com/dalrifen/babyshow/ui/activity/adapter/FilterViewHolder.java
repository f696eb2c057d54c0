/*
 * Finds and holds one filter cell's thumbnail, name label and selection mark, plus its root view,
 * which FilterAdapter gives a click listener.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

class FilterViewHolder extends RecyclerView.ViewHolder{
    ImageView thumbnail;
    TextView nameText;
    View rootView;
    View selectedMark;

    final FilterAdapter adapter;

    public FilterViewHolder(FilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // rootView is the whole cell, so a tap anywhere on it picks the filter.
        rootView = itemView;
        thumbnail = (ImageView) itemView.findViewById(R.id.photo_edit_cell_image);
        nameText = (TextView) itemView.findViewById(R.id.photo_edit_cell_label);
        selectedMark = itemView.findViewById(R.id.photo_edit_cell_selected);
    }
}
