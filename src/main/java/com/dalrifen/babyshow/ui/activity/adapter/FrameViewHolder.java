/*
 * Holds one frame cell's views, found once by id in the inflated photo_edit_grid_cell, so that
 * FrameAdapter's binding can set the thumbnail, label and selection mark without searching the
 * layout each time.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

public class FrameViewHolder extends RecyclerView.ViewHolder{
    ImageView thumbnail = null;
    TextView nameText = null;
    View rootView;
    View selectedMark;

    final FrameAdapter adapter;

    public FrameViewHolder(FrameAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;
        thumbnail = (ImageView) itemView.findViewById(R.id.photo_edit_cell_image);
        nameText = (TextView) itemView.findViewById(R.id.photo_edit_cell_label);
        selectedMark = itemView.findViewById(R.id.photo_edit_cell_selected);
    }

}
