/*
 * Caches the avatar, thumbnail, title and timestamp views of an image notification row, so
 * bindImageHolder can fill them on each bind without searching the layout again.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

class ImageTextViewHolder extends RecyclerView.ViewHolder{
    final NotificationAdapter adapter;

    BezelImageView avatar;
    ImageView thumbnail;
    TextView titleText, timeText;

    public ImageTextViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // The avatar id must belong to a BezelImageView in this row's layout, or the cast fails.
        avatar = (BezelImageView) itemView.findViewById(R.id.notification_avatar);
        titleText = (TextView) itemView.findViewById(R.id.notification_title);
        timeText = (TextView) itemView.findViewById(R.id.notification_timestamp);
        thumbnail = (ImageView) itemView.findViewById(R.id.notification_thumbnail);
    }
}
