/*
 * Caches the views of one AlbumMemberAdapter row; getView fills these fields once when the row is
 * inflated and keeps the holder in the row's tag.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class AlbumMemberViewHolder {
    final AlbumMemberAdapter owner;
    public ImageView avatar;
    public TextView nickName;
    public TextView label;
    public ImageButton deleteButton;
    public ImageView creatorBadge;

    AlbumMemberViewHolder(AlbumMemberAdapter adapter) {
        this.owner = adapter;
    }
}
