package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.PhotoViewActivity;

/**
 * Listener that handles open photo action.
 */
class PhotoOpenListener implements View.OnClickListener {

    /**
     * Adapter row holder, read when tapped; its getPosition() is one ahead of controller.items.
     */
    private final DetailViewHolder position;
    final TimelineAdapter controller;

    PhotoOpenListener(TimelineAdapter controller, DetailViewHolder position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // This switch only picks the stats event. Every view id, listed or not, then opens the
        // same viewer.
        switch (view.getId()) {
            case R.id.text_num:
                UmengReporter.reportEventName("index_clickComment");
                break;
            case R.id.img_big:
                UmengReporter.reportEventName("index_intoDetails");
                break;
        }
        Intent intent = new Intent(controller.context, PhotoViewActivity.class);
        Bundle extras = new Bundle();
        // The viewer always starts at the first photo of the group.
        extras.putInt("index-hint", 0);
        // The entry at getPosition() - 1 must be a PhotoGroup or the cast throws. For example,
        // item index 3 reads items.get(2).
        extras.putParcelableArrayList("photo_list", ((PhotoGroup) controller.items.get(position.getPosition() - 1)).getPhotos());
        extras.putParcelable("album_obj", controller.album);
        intent.putExtras(extras);
        controller.context.startActivity(intent);
    }

}
