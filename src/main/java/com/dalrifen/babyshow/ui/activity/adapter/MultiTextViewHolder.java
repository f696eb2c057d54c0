/*
 * Caches the avatar, thumbnail, title, detail and timestamp views of a multi-line notification
 * row, which bindMultiTextHolder fills by splitting the notification text.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

class MultiTextViewHolder extends RecyclerView.ViewHolder{
    final NotificationAdapter adapter;

    BezelImageView avatar;
    ImageView thumbnail;
    TextView titleText, detailText, timeText;

    public MultiTextViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        avatar = (BezelImageView) itemView.findViewById(R.id.notification_avatar);
        titleText = (TextView) itemView.findViewById(R.id.notification_title);
        // detailText is the view this holder has beyond ImageTextViewHolder, and takes the text's
        // second line.
        detailText = (TextView) itemView.findViewById(R.id.notification_detail);
        timeText = (TextView) itemView.findViewById(R.id.notification_timestamp);
        thumbnail = (ImageView) itemView.findViewById(R.id.notification_thumbnail);
    }
}
