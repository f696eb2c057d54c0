/*
 * Shows notifications in several row layouts chosen by each notification's type, and at first
 * shows only the leading run of channel-2 notifications followed by a load-more row.
 * setNotifications counts that run into headerCount and sets endReached. getItemCount and
 * getItemViewType read both values to lay out the rows. LoadMoreClickListener sets endReached and
 * announces the inserted rows. On each bind, image and multi-line rows get an
 * OpenAlbumClickListener for their notification.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.util.DateFormatter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.StorageUtils2;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<NotificationBean> notifications = new ArrayList<NotificationBean>();

    /**
     * Number of leading channel-2 notifications; while endReached is false, only these are shown.
     */
    int headerCount = 0;
    boolean endReached = false;

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    private void bindTextHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationTextViewHolder holder2 = (NotificationTextViewHolder) holder;

        NotificationBean notification = notifications.get(position);

        holder2.titleText.setText(notification.getDate());
        // getStatus is read as seconds; multiplying by the long literal turns it into milliseconds
        // in long arithmetic.
        holder2.timeText.setText(DateFormatter.formatRelativeDateTime(notification.getStatus() * 1000l));
    }

    private void bindImageHolder(RecyclerView.ViewHolder holder, int position) {
        ImageTextViewHolder holder2 = (ImageTextViewHolder) holder;
        NotificationBean notification = notifications.get(position);

        // A new listener is attached on each bind, so a recycled row opens the notification it now
        // shows.
        holder2.itemView.setOnClickListener(new OpenAlbumClickListener(this, notification));

        holder2.titleText.setText(notification.getDate());
        holder2.timeText.setText(DateFormatter.formatRelativeDateTime(notification.getStatus() * 1000l));
        ImageLoaderUtils.displayImage(notification.nickname, holder2.thumbnail);

        ImageLoaderUtils.displayImage(notification.avatarUrl, holder2.avatar);
    }

    private void bindMultiTextHolder(RecyclerView.ViewHolder holder, int position) {
        MultiTextViewHolder holder2 = (MultiTextViewHolder) holder;

        NotificationBean notification = notifications.get(position);
        holder2.itemView.setOnClickListener(new OpenAlbumClickListener(this, notification));

        String content = notification.getDate();
        String[] details = null;
        // Example: "A\nB\nC" puts A in the title and half-width B in the detail, and drops C. Text
        // with no newline leaves the detail empty, and null text blanks both.
        if (content != null) {
            details = content.split("\n");

        }
        if (details != null) {
            holder2.titleText.setText(details[0]);
            if (details.length > 1) {
                holder2.detailText.setText(StorageUtils2.toHalfWidth(details[1]));
            } else {
                holder2.detailText.setText("");
            }
        } else {
            holder2.titleText.setText("");
            holder2.detailText.setText("");
        }
        holder2.timeText.setText(DateFormatter.formatRelativeDateTime(notification.getStatus() * 1000l));
        ImageLoaderUtils.displayImage(notification.nickname, holder2.thumbnail);

        ImageLoaderUtils.displayImage(notification.avatarUrl, holder2.avatar);
    }


    @Override
    public int getItemCount() {
        // Example: 5 notifications whose first 2 have channel 2 give headerCount 2 and 3 rows,
        // notifications 0 and 1 then the load-more row at 2. An empty list gives 0.
        if (endReached || notifications.size() == 0) {
            return notifications.size();
        } else {
            return headerCount + 1;
        }
    }

    // 1001 is the view type of the load-more row
    @Override
    public int getItemViewType(int i) {
        // Rows below headerCount, or any row once endReached is set, use the notification's own
        // type.
        if (endReached || i < headerCount) {
            return notifications.get(i).getType();
        } else {
            return 1001;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view;		// to hold the view of inflated view
        RecyclerView.ViewHolder holderRow = null;
        LayoutInflater layoutInflater;

        // The parameter named position receives the view type. A type with no case leaves
        // holderRow null, and that null is returned.
        switch(position) {

            case 1:
            case 2:
            case 5:
            case 6:
                layoutInflater = LayoutInflater.from(context);

                view = layoutInflater.inflate(R.layout.notification_row_text, viewGroup, false);
                holderRow = new NotificationTextViewHolder(this, view);

                break;

            case 3:
                layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.notification_row_image, viewGroup, false);
                holderRow = new ImageTextViewHolder(this, view);

                break;

            case 4:
                layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.notification_row_multiline_text, viewGroup, false);
                holderRow = new MultiTextViewHolder(this, view);

                break;

            case 1001:
                layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.notification_row_load_more, viewGroup, false);
                // This row gets its listener at creation because it carries no per-notification
                // data.
                view.setOnClickListener(new LoadMoreClickListener(this));
                holderRow = new LoadMoreViewHolder(this, view);
        }



        return holderRow;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Type 1001 has no case, so the load-more row is never bound.
        switch(getItemViewType(position)) {
            case 1:
            case 2:
            case 5:
            case 6:
                bindTextHolder(viewHolder, position);
                break;

            case 3:
                bindImageHolder(viewHolder, position);
                break;

            case 4:
                bindMultiTextHolder(viewHolder, position);
                break;

        }
    }


    public void setNotifications(List<NotificationBean> notifications) {
        this.notifications = notifications;
        this.headerCount = 0;
        // Counting stops at the first notification whose channel is not 2, so later channel-2
        // items are not headers.
        for(NotificationBean n : notifications) {
            if (n.getChannel() == 2) {
                headerCount++;
            } else {
                break;
            }
        }
        // With no headers, or only headers, nothing is hidden. endReached is only ever set to true
        // here, never cleared.
        if (headerCount == 0 || headerCount == this.notifications.size()) {
            this.endReached = true;
        }
    }
}
