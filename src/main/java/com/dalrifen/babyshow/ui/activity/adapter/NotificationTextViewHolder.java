/*
 * Caches the type icon, title and timestamp views of a plain text notification row, used for types
 * 1, 2, 5 and 6; bindTextHolder fills only the title and timestamp.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

class NotificationTextViewHolder extends RecyclerView.ViewHolder{
    final NotificationAdapter adapter;

    ImageView thumbnail;
    TextView titleText, timeText;

    public NotificationTextViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        thumbnail = (ImageView) itemView.findViewById(R.id.notification_type_icon);
        titleText = (TextView) itemView.findViewById(R.id.notification_title);
        timeText = (TextView) itemView.findViewById(R.id.notification_timestamp);
    }
}
