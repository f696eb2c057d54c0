/*
 * Holds the icon and title views of one action cell and sizes that cell when the holder is
 * created, so every cell gets the same square size whatever size the inflated layout declared.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.StorageUtils2;

public class ActionItemViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;
    final ActionListAdapter owner;

    public ActionItemViewHolder(ActionListAdapter adapter, View itemView) {
        super(itemView);
        owner = adapter;
        // Square cell, half the screen wide
        int width = StorageUtils2.getScreenWidth(adapter.context) / 2;
        // On a 1080 px wide screen each cell is 540 by 540 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        itemView.setLayoutParams(layoutParams);
        icon = (ImageView)itemView.findViewById(R.id.item_action_icon);
        title = (TextView)itemView.findViewById(R.id.item_action_title);
    }

}
