/*
 * Holds the views of one comment row for PhotoFeedAdapter, looked up once when the holder is
 * built.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.xiangjia.widget.bezelimageview.BezelImageView;

class CommentViewHolder  extends android.support.v7.widget.RecyclerView.ViewHolder {
	final PhotoFeedAdapter owner;
    BezelImageView avatar;
    TextView nickName;
    TextView time;
    TextView body;
    TextView likeCount;
    LinearLayout likeContainer;
    TextView commentCount;
    View actionView;

    public CommentViewHolder( PhotoFeedAdapter adapter, View v) {
        super(v);
        owner = adapter;
        // Each lookup first finds photo_author_row or action_bar_row and then searches only inside
        // that row, so the layout must contain both rows; if a row is missing, the chained
        // findViewById call throws a NullPointerException.
        avatar = (BezelImageView) v.findViewById(R.id.photo_author_row).findViewById(R.id.comment_avatar);
        nickName = (TextView) v.findViewById(R.id.photo_author_row).findViewById(R.id.comment_nickname);
        time = (TextView) v.findViewById(R.id.photo_author_row).findViewById(R.id.photo_menu_duration);
        // Body, like count, like container, comment count and the action view come from
        // action_bar_row, while avatar, nickname and time come from photo_author_row.
        body = (TextView) v.findViewById(R.id.action_bar_row).findViewById(R.id.comment_body);
        likeCount = (TextView) v.findViewById(R.id.action_bar_row).findViewById(R.id.comment_like_count);
        likeContainer = (LinearLayout) v.findViewById(R.id.action_bar_row).findViewById(R.id.plike_container);
        commentCount = (TextView) v.findViewById(R.id.action_bar_row).findViewById(R.id.comment_count);
        actionView = v.findViewById(R.id.action_bar_row).findViewById(R.id.action_row);

    }
}
