/*
 * Holds one sticker cell's root view, which gets the click listener, the container whose
 * background StickerAdapter swaps to show selection, and the thumbnail that receives the sticker
 * image.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrifen.babyshow.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail = null;
    View rootView;
    RelativeLayout container;

    final StickerAdapter adapter;
    public StickerViewHolder(StickerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;

        container = (RelativeLayout) rootView.findViewById(R.id.background_cell_bg);
        thumbnail = (ImageView) itemView.findViewById(R.id.photo_edit_cell_image);

    }

}
