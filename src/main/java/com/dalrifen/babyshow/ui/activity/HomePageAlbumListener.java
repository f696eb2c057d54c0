package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.data.cache.AlbumChangeListener;
import com.dalrifen.babyshow.model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HomePageAlbumListener implements AlbumChangeListener {
    final HomePageActivity activity;

    HomePageAlbumListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumChanged(List list, Album album) {
        if (null != list) {
            activity.photoItems.clear();
            activity.photoItems.addAll(list);

            activity.timelineItems.clear();
            activity.timelineItems.addAll(list);

            // Groups come from the cache's group map and are sorted by PhotoGroup's own ordering.
            // Afterwards timelineItems holds the sorted groups followed by every photo.
            final List photoGroups = new ArrayList<PhotoGroup>();

            for (Map.Entry photoGroupEntry : (Set<Map.Entry>) activity.photoGroupManager.getGroups().entrySet()) {
                photoGroups.add((PhotoGroup) photoGroupEntry.getValue());
            }

            Collections.sort(photoGroups);

            // Photo groups go before the photos
            activity.timelineItems.addAll(0, photoGroups);
        }

        // This also runs when list is null. The adapter then gets the previous timelineItems again, with
        // activity.album rather than the album argument.
        activity.timelineAdapter.setData(activity.timelineItems, activity.album);
        activity.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
