/*
 * Opens MorePhotoActivity for one photo group, passing the group index and the album taken from
 * the PhotoFeedAdapter that created the listener. The index is fixed when the listener is built,
 * so each group's click opens that same group.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.ui.activity.MorePhotoActivity;

class MorePhotoClickListener implements View.OnClickListener {
    final PhotoFeedAdapter adapter;
    private final int groupIndex;

    MorePhotoClickListener(PhotoFeedAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MorePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("group_index", groupIndex);
        bundle.putParcelable("album_obj", adapter.album);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
