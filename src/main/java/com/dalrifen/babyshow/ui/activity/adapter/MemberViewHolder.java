/*
 * Caches the avatar, nickname and delete button of one MemberListAdapter row; getView fills it
 * once per inflated row and keeps it in the tag.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
    final MemberListAdapter owner;
    public ImageView avatar;
    public TextView nickName;
    public ImageView deleteButton;

    MemberViewHolder(MemberListAdapter adapter) {
        this.owner = adapter;
    }
}
