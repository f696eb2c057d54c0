/*
 * Wraps the padded frame built by PhotoGridAdapter.onCreateViewHolder and takes its first child as
 * the photo view. The item view therefore has to be a FrameLayout whose child at index 0 is a
 * RandomColorView.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrifen.babyshow.ui.widget.RandomColorView;

public class PhotoGridViewHolder extends RecyclerView.ViewHolder {

    RandomColorView photoView;
    final PhotoGridAdapter owner;

    public PhotoGridViewHolder(PhotoGridAdapter adapter, View itemView) {
        super(itemView);
        owner = adapter;
        FrameLayout frameLayout = (FrameLayout)itemView;
        photoView = (RandomColorView)frameLayout.getChildAt(0);
    }
}
