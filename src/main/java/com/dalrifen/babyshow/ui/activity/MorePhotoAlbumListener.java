/*
 * Fills MorePhotoActivity when its album data arrives. It keeps the album and reads the group
 * index and the "all" flag from the launching intent. It then takes either every photo or one
 * group's photos from the data manager, updates the title and hands the photos to the adapter. The
 * list argument is not used.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.model.Album;

import java.util.List;

class MorePhotoAlbumListener implements AlbumChangeListener {
    final MorePhotoActivity activity;

    MorePhotoAlbumListener(MorePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumChanged(List list, Album album) {
        activity.album = album;
        activity.groupIndex = activity.getIntent().getIntExtra("group_index", -1);
        final Bundle extras = activity.getIntent().getExtras();
        if (extras.containsKey("all")) {
            activity.showAll = true;
            activity.photos = activity.dataManager.getAllPhotos();
        } else {
            activity.showAll = false;
            final List photoGroups = activity.dataManager.getPhotoGroups();
            // With no groups, photos and group keep their previous values.
            if (null != photoGroups && photoGroups.size() > 0) {
                // groupIndex must be a valid index into the group list here, for example 0 to 2
                // when there are three groups.
                activity.group = (PhotoGroup) photoGroups.get(activity.groupIndex);
                activity.photos = activity.group.getPhotos();
            }
        }
        activity.updateTitle();

        activity.adapter.setData(activity.context, activity.photos, activity.album, activity.groupIndex);
        activity.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
